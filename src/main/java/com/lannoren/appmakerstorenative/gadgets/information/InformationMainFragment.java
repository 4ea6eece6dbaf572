/*
 * Shows one level of the information gadget's item tree from Realm, with search, tag filtering and
 * distance order. onViewCreated loads the open item from the parent id in the arguments (none at
 * the root), sets up the buttons and the adapter, and calls showData. showData runs again on each
 * search edit, on each tag result from the tags dialog arriving through onActivityResult, and on
 * each location fix. These paths share the open item, the tag list with its any/all switch, and
 * the last location. Opening a child replaces this fragment with a new instance whose parent id is
 * the clicked item.
 */
package com.lannoren.appmakerstorenative.gadgets.information;

import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.ShowUserActivity;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmInformationItem;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmSearchableItem;
import com.lannoren.appmakerstorenative.data.realm.RealmString;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.managers.LocationChecker;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;
import com.lannoren.appmakerstorenative.utils.IntentUtils;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The information gadget: one level of its directory (the root's categories, a category's items)
 * under the header of the category or item opened, with search by title, a tags filter (any or
 * all of the ticked tags) and nearest-first order. Matches on the levels below come after a "show
 * more" row.
 */
public class InformationMainFragment extends BaseRealmGadgetFragment implements
        InformationFragmentAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * This request code is set on the tags dialog, and onActivityResult acts only on results that
     * carry it.
     */
    private static final int RC_TAGS = 21;

    private RecyclerView rvItems;
    private EditText etSearch;
    private InformationFragmentAdapter mAdapter;
    private RealmInformationItem mCurrentItem;
    /**
     * Empty until the tags dialog returns, so at first no tag filter applies; the list the dialog
     * sends back replaces it as a whole.
     */
    private ArrayList<TagInfoHolder> mTags = new ArrayList<>();
    /**
     * True means an item needs any one ticked tag, and false means it needs all of them. It starts
     * as any, and the dialog result also falls back to any when the extra is missing.
     */
    private boolean mOrCondition = true;
    /**
     * Null until findLocation gets a fix; while it is null, sort keeps the position order.
     */
    private Location mLocation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gadget_information_main, container, false);
        rvItems = (RecyclerView) view.findViewById(R.id.rvItems);
        rvItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        etSearch = (EditText) view.findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit rebuilds the whole list from Realm, so the filter follows each
                // keystroke.
                showData();
            }
        });
        // All four buttons share onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.btnTags, R.id.btnNearest, R.id.btnAddItem, R.id.btnEditItem}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // At the root no item is looked up. Otherwise the open item is this gadget's item whose id
        // equals the parent id, and it stays null if Realm has none, which also leads to the
        // default title.
        mCurrentItem = isRootLevel() ? null : getRealm().where(RealmInformationItem.class)
                .equalTo("gadgetId", getGadgetId()).equalTo("id", getParentId()).findFirst();
        if (mCurrentItem == null) {
            setDefaultTitle();
        } else {
            ActionBarUtils.setTitle(getActivity(), mCurrentItem.getTitle());
        }
        boolean isItem = mCurrentItem != null && !mCurrentItem.isCategory();
        boolean signedIn = UserToken.isAuthorized();
        view.findViewById(R.id.llFilters).setVisibility(isItem ? View.GONE : View.VISIBLE);
        // The add button shows even when no one is signed in; onClick then sends the user to log
        // in instead of opening the form.
        view.findViewById(R.id.btnAddItem).setVisibility(mCurrentItem != null && mCurrentItem.isCategory()
                && mCurrentItem.isTeamAdding() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btnEditItem).setVisibility(isItem && signedIn && mCurrentItem.isTeamEditing()
                ? View.VISIBLE : View.GONE);

        mAdapter = new InformationFragmentAdapter(getActivity());
        // Ratings are shown only when the gadget has a rating image; a null or empty URL turns
        // them off.
        String ratingImage = RatingBarUtils.getImageUrl(getRealm(), getGadgetId());
        mAdapter.setHasRatings(!TextUtils.isEmpty(ratingImage), ratingImage);
        if (mCurrentItem != null) {
            // The adapter gets a detached copy made by copyFromRealm, not the live Realm object.
            mAdapter.setRealmInformationItem(getRealm().copyFromRealm(mCurrentItem));
            mAdapter.setIsItemRated(RatingBarUtils.isItemRated(getRealm(), mCurrentItem.getId()));
        }
        mAdapter.setShowMoreEnabled(true);
        mAdapter.setOnItemClickListener(this);
        rvItems.setAdapter(mAdapter);
        showData();
    }

    /**
     * The items of this level that pass the search and the tags, and those of the levels below,
     * nearest first once the location is known.
     */
    private void showData() {
        // Returns early while mAdapter is null, which is the case until onViewCreated creates it.
        if (mAdapter == null) {
            return;
        }
        // Loads every item of the gadget in position order as detached copies, so sort can set
        // distances on them without a Realm write transaction.
        List<RealmInformationItem> all = getRealm().copyFromRealm(getRealm().where(RealmInformationItem.class)
                .equalTo("gadgetId", getGadgetId()).findAllSorted(RealmInformationItem.FIELD_POSITION));
        // This id-to-item map lets isBelow walk up parent chains without further queries.
        Map<Long, RealmInformationItem> byId = new HashMap<>();
        for (RealmInformationItem item : all) {
            byId.put(item.getId(), item);
        }
        // A parent id of 0 marks the root level, so items whose parentId is 0 are the root's
        // children.
        long levelId = mCurrentItem == null ? 0 : mCurrentItem.getId();
        // The query and the titles both go through getInUpperCase, so matching ignores case; a
        // query that is empty after trimming means there is no text filter.
        String query = RealmSearchableItem.getInUpperCase(etSearch.getText().toString().trim());
        List<String> tags = new ArrayList<>();
        for (TagInfoHolder tag : mTags) {
            if (tag.isChecked()) {
                tags.add(tag.getName());
            }
        }
        // With no query and no ticked tag, this level shows all of its children and the deeper
        // levels show nothing.
        boolean isFiltered = !TextUtils.isEmpty(query) || !tags.isEmpty();

        List<RealmInformationItem> data = new ArrayList<>();
        List<RealmInformationItem> moreData = new ArrayList<>();
        for (RealmInformationItem item : all) {
            // Direct children go to data. Deeper descendants go to moreData only while a filter is
            // active; for example, at the root a search hit two levels down is listed after the
            // "show more" row.
            if (item.getParentId() == levelId) {
                if (!isFiltered || matches(item, query, tags)) {
                    data.add(item);
                }
            } else if (isFiltered && isBelow(item, levelId, byId) && matches(item, query, tags)) {
                moreData.add(item);
            }
        }
        // The two lists are sorted separately, so every deeper match stays after every direct
        // child, whatever the distances.
        sort(data);
        sort(moreData);
        mAdapter.setData(data, moreData, isFiltered);
    }

    private boolean matches(RealmInformationItem item, String query, List<String> tags) {
        String title = RealmSearchableItem.getInUpperCase(item.getTitle());
        // A non-empty query must appear inside the upper-cased title, and an item with a null
        // title fails any query.
        if (!TextUtils.isEmpty(query) && (title == null || !title.contains(query))) {
            return false;
        }
        // When no tags are ticked, the title test alone decides.
        if (tags.isEmpty()) {
            return true;
        }
        List<String> itemTags = new ArrayList<>();
        if (item.getTags() != null) {
            for (RealmString tag : item.getTags()) {
                itemTags.add(tag.getValue());
            }
        }
        // In any mode an item passes if it shares at least one tag: item tags [a, b] with ticked
        // [b, c] pass. In all mode every ticked tag must be present, so the same item fails. Once
        // a tag is ticked, an item with no tags fails in both modes.
        if (mOrCondition) {
            return !Collections.disjoint(itemTags, tags);
        }
        return itemTags.containsAll(tags);
    }

    /**
     * Walks up from the item's parent. It returns true on reaching the open item, or, at the root,
     * on reaching any item whose parent is 0. A parent id missing from the map ends the walk with
     * false. Direct children never get here, because showData handles them first.
     */
    private static boolean isBelow(RealmInformationItem item, long levelId, Map<Long, RealmInformationItem> byId) {
        RealmInformationItem parent = byId.get(item.getParentId());
        while (parent != null) {
            if (parent.getId() == levelId || levelId == 0 && parent.getParentId() == 0) {
                return true;
            }
            parent = byId.get(parent.getParentId());
        }
        return false;
    }

    /**
     * Keeps the position order until the location is known, then orders by distance (metres)
     * from the user; items without a place come last.
     */
    private void sort(List<RealmInformationItem> items) {
        // Distances are worked out again on every call, since the location may have changed.
        for (RealmInformationItem item : items) {
            if (mLocation != null && item.getLatitude() != null && item.getLongitude() != null) {
                float[] distance = new float[1];
                Location.distanceBetween(mLocation.getLatitude(), mLocation.getLongitude(),
                        item.getLatitude(), item.getLongitude(), distance);
                // distanceBetween gives metres as a float, and the cast cuts off the fraction,
                // e.g. 1234.9 becomes 1234.
                item.setDistance((int) distance[0]);
            } else {
                // Integer.MAX_VALUE puts items without coordinates at the end of the order once a
                // location is known.
                item.setDistance(Integer.MAX_VALUE);
            }
        }
        if (mLocation != null) {
            // Collections.sort is stable, so items at equal distances, including all items without
            // a place, keep their position order.
            Collections.sort(items, (a, b) -> Integer.compare(a.getDistance(), b.getDistance()));
        }
    }

    @Override
    public void onItemClick(long itemId) {
        // Copies this fragment's arguments and changes only the parent id, so the gadget id and
        // the other parameters carry over to the child level.
        GadgetParamBundle params = new GadgetParamBundle(getArguments());
        params.setParentId(itemId);
        InformationMainFragment fragment = new InformationMainFragment();
        fragment.setArguments(params.getBundle());
        replaceFragment(fragment, true);
    }

    @Override
    public void onRatingClick() {
        // When there are no ratings yet, the user goes straight to writing one; otherwise the
        // ratings list opens.
        if (mCurrentItem.getRatings().isEmpty()) {
            replaceFragment(InfoCreateRatingFragment.newInstance(getGadgetId(), mCurrentItem.getId()), true);
        } else {
            replaceFragment(InfoRatingsListFragment.newInstance(getGadgetId(), mCurrentItem.getId()), true);
        }
    }

    @Override
    public void onShowMapClick() {
        // Builds a geo URI that uses the coordinates as both the centre and the query, e.g.
        // "geo:52.1,4.3?q=52.1,4.3", so a map app can mark the place.
        String place = mCurrentItem.getLatitude() + "," + mCurrentItem.getLongitude();
        IntentUtils.openLink(getActivity(), "geo:" + place + "?q=" + place);
    }

    @Override
    public void onShowMoreClick(int position) {
        rvItems.scrollToPosition(position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTags:
                openTags();
                break;
            case R.id.btnNearest:
                findLocation();
                break;
            case R.id.btnAddItem:
                // Adding needs a signed-in user; otherwise the login screen opens with this
                // fragment passed as the caller.
                if (UserToken.isAuthorized()) {
                    replaceFragment(CreateItemFragment.newInstance(getGadgetId(), mCurrentItem.getId(), false), true);
                } else {
                    ShowUserActivity.startWithLogin(this);
                }
                break;
            case R.id.btnEditItem:
                // Opens the same form as adding, but with true to edit the open item; this button
                // is visible only to a signed-in user when team editing is on.
                replaceFragment(CreateItemFragment.newInstance(getGadgetId(), mCurrentItem.getId(), true), true);
                break;
        }
    }

    /**
     * Every tag of the gadget's items, keeping those already ticked.
     */
    private void openTags() {
        // Keeps the ticked names so the ticks survive when the list is rebuilt from the current
        // Realm data; a tag that no item has any more drops out.
        List<String> ticked = new ArrayList<>();
        for (TagInfoHolder tag : mTags) {
            if (tag.isChecked()) {
                ticked.add(tag.getName());
            }
        }
        ArrayList<TagInfoHolder> tags = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (RealmInformationItem item : getRealm().where(RealmInformationItem.class).equalTo("gadgetId", getGadgetId()).findAll()) {
            if (item.getTags() != null) {
                for (RealmString tag : item.getTags()) {
                    // names keeps each tag once, in the order it first appears across the items.
                    if (!names.contains(tag.getValue())) {
                        names.add(tag.getValue());
                        tags.add(new TagInfoHolder(tag.getValue(), ticked.contains(tag.getValue())));
                    }
                }
            }
        }
        // The current any/all mode goes with the list, and the target fragment makes the dialog's
        // result arrive in onActivityResult under RC_TAGS.
        InformationDialogTagsFragment fragment = InformationDialogTagsFragment.newInstance(tags, mOrCondition);
        fragment.setTargetFragment(this, RC_TAGS);
        fragment.show(getFragmentManager(), null);
    }

    private void findLocation() {
        LocationChecker locationChecker = new LocationChecker(getActivity());
        locationChecker.setCallback(new LocationChecker.LocationCheckerCallback() {
            @Override
            public void onLocationChanged(@NotNull Location location) {
                // Storing the fix and running showData again switches both lists to distance
                // order.
                mLocation = location;
                showData();
            }

            @Override
            public void onAddressReceived(Address address) {
            }

            @Override
            public void onError() {
                // Without a fix mLocation stays as it was, so the list keeps its current order.
                Toaster.showError(getActivity(), R.string.info_no_location);
            }
        });
        locationChecker.connect(false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without the tag list extra leaves the filter as it was.
        if (requestCode == RC_TAGS && data != null && data.hasExtra(InformationDialogTagsFragment.ARRAY_LIST_TAGS)) {
            mTags = data.getParcelableArrayListExtra(InformationDialogTagsFragment.ARRAY_LIST_TAGS);
            mOrCondition = data.getBooleanExtra(InformationDialogTagsFragment.SELECTED_OR_CONDITION, true);
            showData();
        }
    }
}
