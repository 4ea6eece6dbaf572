/*
 * Shows one level of Aparat items from Realm: either the gadget's root list or the videos under
 * one parent, with the level and URL type taken from fragment arguments. At a child level it also
 * fetches the parent's videos from the network. It then replaces the stored children in one Realm
 * transaction, and the Realm-backed list shows them. Tapping a video opens it through
 * LinksContentFragment in a new gadget activity. Tapping any other item pushes a video list for
 * that item onto the back stack.
 */
package com.lannoren.appmakerstorenative.gadgets.aparat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmAparatItem;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.AparatVideosRequest;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;
import com.lannoren.appmakerstorenative.gadgets.links.LinksContentFragment;
import com.lannoren.appmakerstorenative.utils.ListUtils;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AparatListFragment extends BaseRealmGadgetListFragment<RealmAparatItem> {

    public static final String ARG_URL_TYPE = "arg_url_type";

    private String mUrlType;

    /**
     * Packs all three values into arguments so they survive fragment re-creation; urlType is read
     * back in onCreate.
     */
    public static AparatListFragment newInstance(long gadgetId, long parentId, String urlType) {
        Bundle args = new Bundle();
        args.putString(ARG_URL_TYPE, urlType);
        args.putLong("gadget_id", gadgetId);
        args.putLong("param_id", parentId);
        AparatListFragment fragment = new AparatListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrlType = getArguments().getString(ARG_URL_TYPE);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // A video list is laid out as a two-column grid with no divider decoration. Other types
        // keep the base class's layout manager and decoration.
        return isVideoType() ? null : super.getItemDecoration();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return isVideoType()
                ? new GridLayoutManager(getActivity(), 2)
                : super.getLayoutManager();
    }

    private boolean isVideoType() {
        return "video".equals(mUrlType);
    }

    @Override
    @NotNull
    public BaseRealmAdapter<RealmAparatItem> getNewAdapter() {
        return new AparatListAdapter(getActivity(), mUrlType);
    }

    @Override
    public RealmQuery<RealmAparatItem> getRealmQuery() {
        // Items are filtered first by URL type, then by parent at a child level or by gadget at
        // root. For example, a list opened for item 7 with type "video" shows only video rows
        // whose parentId is 7.
        RealmQuery<RealmAparatItem> query = getRealm().where(getRealmClass()).equalTo("urlType", mUrlType);

        if (!isRootLevel()) {
            query = query.equalTo("parentId", getParentId());
        } else {
            query = query.equalTo("gadgetId", getGadgetId());
        }
        return query;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isRootLevel()) {
            // The parent row is looked up first, and videos are fetched only if it exists. The
            // fetch uses its id, which equals getParentId().
            RealmAparatItem item = getRealm().where(getRealmClass())
                    .equalTo("id", getParentId())
                    .findFirst();
            if (item != null) {
                fetchVideos(item.getId());
            }
        }
    }

    private void fetchVideos(long channelId) {
        getSpiceManager().execute(
                new AparatVideosRequest(getActivity(), channelId, getGadgetId()),
                new BaseErrorRequestListener<RealmAparatItem.RealmAparatItemsWrapper>(
                        getActivity()) {
                    @Override
                    public void onRequestSuccess(
                            RealmAparatItem.RealmAparatItemsWrapper realmAparatItems) {

                        // A null or empty response leaves the stored items untouched, so an empty
                        // fetch does not wipe the current list.
                        if (realmAparatItems != null && !ListUtils.isEmpty(
                                realmAparatItems.items)) {
                            updateAparatItems(realmAparatItems.items);
                        }
                    }
                });
    }

    private void updateAparatItems(List<RealmAparatItem> realmAparatItems) {
        // Each fetched item is tagged with the current parent and the type "video" so that it
        // matches this fragment's query.
        for (RealmAparatItem item : realmAparatItems) {
            item.setParentId(getParentId());
            item.setUrlType("video");
        }

        getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deleting every row under this parent before inserting drops videos the response
                // no longer contains. Both steps run in one transaction, so the list never sees a
                // half-updated state.
                realm.where(RealmAparatItem.class).equalTo("parentId", getParentId()).findAll().deleteAllFromRealm();
                realm.insertOrUpdate(realmAparatItems);
            }
        });
    }

    @Override
    public void onItemClick(int position, RealmAparatItem item) {
        if (isVideoType()) {
            // Only the new fragment's class name and arguments are handed to GadgetActivity. The
            // instance made here serves just to build those arguments.
            Fragment fragment = LinksContentFragment.newInstance(getGadgetId(), item.getId(),
                    item.getTitle(), item.getFrame(), false);
            GadgetActivity.start(getActivity(), fragment.getClass().getName(),
                    fragment.getArguments());
        } else {
            openListFragment(item.getId());
        }
    }

    @Override
    public Fragment getChildFragment(RealmAparatItem item) {
        return null;
    }

    @Override
    @NotNull
    public Class<RealmAparatItem> getRealmClass() {
        return RealmAparatItem.class;
    }

    @Override
    public void initRootSubgadgets() {

    }

    private void openListFragment(long parentId) {
        // getFragmentManager() is the manager this fragment is attached to. The pushed list
        // therefore replaces this one in the same container, and back returns to it.
        getFragmentManager().beginTransaction()
                .replace(R.id.container,
                        AparatListFragment.newInstance(getGadgetId(), parentId,
                                "video"))
                .addToBackStack(null)
                .commit();
    }

    @Override
    protected boolean isReplaceOneItem() {
        return false;
    }
}
