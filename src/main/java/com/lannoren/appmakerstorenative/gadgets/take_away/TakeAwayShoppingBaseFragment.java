/*
 * Base fragment for take-away shopping screens: it resolves the current category or item (from
 * arguments, from saved state, or by a network request) and then hands it to subclass hooks.
 * onCreate restores the item and decides the category picker mode. onActivityCreated either marks
 * the item ready at once or fetches it first. Once ready, the fragment binds the action bar
 * category picker and starts a cart change listener, which onDestroy removes. Child navigation
 * goes through the hosting activity, and a per-category item cache and auto-scroll positions are
 * kept on TakeAwayActivity, so they outlive a single fragment.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayCategoryRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayItemRequest;
import com.lannoren.appmakerstorenative.data.realm.RealmCart;
import com.lannoren.appmakerstorenative.data.realm.RealmGadgetItem;
import com.lannoren.appmakerstorenative.fragments.OnGadgetChildFragmentInteractionListener;
import com.octo.android.robospice.request.SpiceRequest;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public abstract class TakeAwayShoppingBaseFragment extends TakeAwayBaseFragment {
    /**
     * Bundle keys written by loadChildFragment for the child fragment and read back in onCreate
     * and checkCategoryPickerMode.
     */
    public static final String ARG_CAT_PICKER_RETURN_TO_ROOT = "arg_cat_picker_return_to_root";
    public static final String ARG_PRODUCT = "arg_product";

    /**
     * Current category or item; when null, the screen acts as the gadget root (gadget name as
     * title, root subgadgets).
     */
    protected RealmTakeAwayItem mTakeAwayGadgetItem;

    /**
     * When true, tapping the picker goes back to the root instead of opening the category chooser;
     * the value is passed on to every child fragment.
     */
    private boolean mCategoryPickerModeReturnToRoot;
    private RealmResults<RealmCart> mCartResults;
    /**
     * Set when a child fragment is requested; reset to false on each onActivityCreated.
     */
    private boolean mIsChildLoading;

    private TextView tvCategoryTitle;
    private TextView tvCategorySubtitle;

    /**
     * Every Realm change to the cart results is forwarded to the subclass through onCartUpdated.
     */
    private RealmChangeListener<RealmResults<RealmCart>> mCartListener = results -> onCartUpdated();

    private View.OnClickListener mOnCategoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In return-to-root mode, a tap at the root itself (item null) does nothing; otherwise
            // the chooser opens starting from the current item, which may be null.
            if (mCategoryPickerModeReturnToRoot) {
                if (mTakeAwayGadgetItem != null) {
                    openRootLevel();
                }
            } else {
                openCategoryChooser(mTakeAwayGadgetItem);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh creation takes the item from arguments; a recreation uses the copy written by
        // onSaveInstanceState instead.
        if (savedInstanceState == null){
            checkArguments();
        } else {
            mTakeAwayGadgetItem = savedInstanceState.getParcelable(ARG_PRODUCT);
        }
        // Must run after the item is restored, because the mode depends on whether the item is
        // null.
        checkCategoryPickerMode();
    }

    private void checkArguments() {
        if (getArguments() != null) {
            mTakeAwayGadgetItem = getArguments().getParcelable(ARG_PRODUCT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ARG_PRODUCT, mTakeAwayGadgetItem);
    }

    /**
     * A non-root screen inherits the mode from its parent's arguments (default false). At the root
     * the gadget's category rows are counted. With 1 category the count is 1, so return-to-root is
     * true; with 3 it is false and the chooser is used.
     */
    private void checkCategoryPickerMode() {
        if (mTakeAwayGadgetItem != null) {
            mCategoryPickerModeReturnToRoot = getArguments().getBoolean(ARG_CAT_PICKER_RETURN_TO_ROOT, false);
        } else {
            long rootItemsCount = getRealm().where(RealmGadgetItem.class)
                    .equalTo("gadgetId", getGadgetId())
                    .equalTo("type", "category")
                    .count();
            mCategoryPickerModeReturnToRoot = rootItemsCount <= 1;
        }
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsChildLoading = false;
        // No fetch is made when the item is already known, the parent id is not positive, or the
        // parent is the gadget itself; the item then stays as it is, possibly null.
        if (mTakeAwayGadgetItem != null || getParentId() <= 0 || getParentId() == getGadgetId()) {
            onCurrentItemReady();
        } else {
            fetchCurrentItem(getParentId());
        }
    }

    /**
     * Order matters: the subclass hook runs first, then the picker binds its views and sets the
     * title, then the cart listener starts and immediately calls onCartUpdated.
     */
    private void onCurrentItemReady() {
        onCurrentItemReady(mTakeAwayGadgetItem);
        adjustCategoryPicker();
        initCartListener();
    }

    private void fetchCurrentItem(long itemId) {
        startProgress();
        SpiceRequest<RealmTakeAwayItem> request;
        // The request type follows the concrete subclass: item screens load a single item, all
        // others load a category.
        if (this instanceof TakeAwayItemFragment) {
            request = new TakeAwayItemRequest(getActivity(), getGadgetId(), itemId);
        } else {
            request = new TakeAwayCategoryRequest(getActivity(), getGadgetId(), itemId);
        }
        getSpiceManager().execute(request, new BaseErrorRequestListener<RealmTakeAwayItem>(getActivity()) {
            @Override
            public void onRequestFinished(boolean success) {
                super.onRequestFinished(success);
                // Progress stops on both outcomes, but the ready steps run only from
                // onRequestSuccess, so after a failed request no picker or cart listener is set
                // up.
                stopProgress(false);
            }

            @Override
            public void onRequestSuccess(RealmTakeAwayItem takeAwayGadgetItem) {
                super.onRequestSuccess(takeAwayGadgetItem);
                mTakeAwayGadgetItem = takeAwayGadgetItem;
                onCurrentItemReady();
            }
        });
    }

    private void initCartListener() {
        // Watches every cart row, so onCartUpdated fires for changes to any item in the cart.
        mCartResults = getRealm().where(RealmCart.class).findAll();
        mCartResults.addChangeListener(mCartListener);
        // Invoked once by hand so the subclass sees the current cart contents before any change
        // arrives.
        mCartListener.onChange(mCartResults);
    }

    protected void setActionBarTitle() {
        if (isAdded()) {
            AppCompatActivity activity = getSupportActivity();
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            // The title views are bound only by adjustCategoryPicker and only when the activity
            // has the picker layout; without them, only the default title is hidden.
            if (tvCategoryTitle == null || tvCategorySubtitle == null) return;

            if (mTakeAwayGadgetItem != null) {
                String categoryName;
                // The title is the root item's name, or the gadget name when there is no root
                // item; the subtitle is the item's own name, and an empty string hides its view.
                if (mTakeAwayGadgetItem.getRootItem() != null) {
                    categoryName = mTakeAwayGadgetItem.getRootItem().getName();
                } else {
                    categoryName = getGadgetName();
                }
                String subcategoryName = mTakeAwayGadgetItem.getName();

                if (TextUtils.isEmpty(categoryName)) {
                    tvCategoryTitle.setVisibility(View.GONE);
                } else {
                    tvCategoryTitle.setVisibility(View.VISIBLE);
                    tvCategoryTitle.setText(categoryName);
                }
                if (TextUtils.isEmpty(subcategoryName)) {
                    tvCategorySubtitle.setVisibility(View.GONE);
                } else {
                    tvCategorySubtitle.setVisibility(View.VISIBLE);
                    tvCategorySubtitle.setText(subcategoryName);
                }
            } else {
                String actionBarTitle = getGadgetName();
                tvCategoryTitle.setText(actionBarTitle);
                tvCategoryTitle.setVisibility(View.VISIBLE);
                tvCategorySubtitle.setVisibility(View.GONE);
            }
        }
    }

    private void adjustCategoryPicker() {
        // Turns off the custom action bar view, then shows the activity's picker layout and binds
        // its title views and click handler.
        ActionBar actionBar = getSupportActivity().getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        View categoryView = getActivity().findViewById(R.id.llCategoryPicker);
        if (categoryView != null) {
            categoryView.setVisibility(View.VISIBLE);
            tvCategoryTitle = (TextView) categoryView.findViewById(R.id.tvTitle);
            tvCategorySubtitle = (TextView) categoryView.findViewById(R.id.tvSubtitle);
            categoryView.setOnClickListener(mOnCategoryClickListener);
        }
        setActionBarTitle();
    }

    /**
     * Unknown types map to null, in which case loadChildFragment does nothing.
     */
    protected Class<? extends Fragment> getChildFragment(RealmTakeAwayItem item) {
        Class childClass;
        switch (item.getType()) {
            case "category":
                childClass = TakeAwayMainFragment.class;
                break;
            case "item":
                childClass = TakeAwayItemFragment.class;
                break;
            default:
                childClass = null;
                break;
        }
        return childClass;
    }

    public boolean isChildLoading() {
        return mIsChildLoading;
    }

    /**
     * The bundle carries the item and the current picker mode, which the child reads in onCreate.
     * mIsChildLoading is set even when the activity does not implement the listener and no
     * navigation happens.
     */
    protected void loadChildFragment(RealmTakeAwayItem item, boolean addToBackStack) {
        Class<? extends Fragment> childFragment = getChildFragment(item);
        if (childFragment != null) {
            mIsChildLoading = true;

            Bundle bundle = new Bundle();
            bundle.putLong("gadget_id", getGadgetId());
            bundle.putParcelable(ARG_PRODUCT, item);
            bundle.putBoolean(ARG_CAT_PICKER_RETURN_TO_ROOT, mCategoryPickerModeReturnToRoot);

            if (getActivity() instanceof OnGadgetChildFragmentInteractionListener) {
                OnGadgetChildFragmentInteractionListener listener
                        = (OnGadgetChildFragmentInteractionListener) getActivity();
                listener.onGadgetChildSelected(childFragment, bundle, addToBackStack);
            }
        }
    }

    protected void adjustSubgadgetsPanel() {
        if (!isAdded()) {
            return;
        }

        // With no current item, the root subgadgets are shown instead of the item's own.
        if (mTakeAwayGadgetItem != null) {
            initSubgadgets(mTakeAwayGadgetItem.getSubGadgetIds());
        } else {
            initRootSubgadgets();
        }
    }

    protected void openCategoryChooser(RealmTakeAwayItem item) {
        Intent intent = new Intent(getActivity(), ChooseCategoryActivity.class);
        intent.putExtra("category_id_arg", item);
        intent.putExtra("gadget_id", getGadgetId());
        // This request code is the one onActivityResult checks before handling the chooser result.
        startActivityForResult(intent, 22);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry an intent reach processCategoryChooserResult, and the item
        // can still be null when the extra is absent.
        if (requestCode == 22
                && resultCode == Activity.RESULT_OK
                && data != null) {
            RealmTakeAwayItem item = data.getParcelableExtra("category_arg");
            processCategoryChooserResult(item);
        }
    }

    /**
     * Returns null outside TakeAwayActivity or when nothing is cached; a null category id is
     * looked up under key 0.
     */
    public List<RealmTakeAwayItem> getCachedItems(Long categoryId) {
        if (getActivity() instanceof TakeAwayActivity) {
            return ((TakeAwayActivity)getActivity()).getCachedItems().get(getCachedCategoryId(categoryId));
        } else {
            return null;
        }
    }

    public void setCachedItems(List<RealmTakeAwayItem> items, Long categoryId) {
        if (getActivity() instanceof TakeAwayActivity) {
            ((TakeAwayActivity)getActivity()).getCachedItems().put(getCachedCategoryId(categoryId), items);
        }
    }

    public void addCachedItem(RealmTakeAwayItem item, Long categoryId) {
        // Items are de-duplicated by id: if one with the same id is already cached, the call
        // returns unchanged. Otherwise the item is appended and the list is stored back, which is
        // needed when a new list was created.
        List<RealmTakeAwayItem> items = getCachedItems(getCachedCategoryId(categoryId));

        if (items == null) {
            items = new ArrayList<>();
        }

        if (!items.isEmpty())
            for (RealmTakeAwayItem i : items) {
                if (i.getId() == item.getId()) {
                    return;
                }
            }
        items.add(item);
        setCachedItems(items, getCachedCategoryId(categoryId));
    }

    private long getCachedCategoryId(Long categoryId) {
        // Null maps to 0, so the root and a category with id 0 share one cache entry.
        return (categoryId == null) ? 0 : categoryId;
    }

    /**
     * Read-once: the stored position is cleared to null after being read, so a second call returns
     * null until setAutoScrollPositionId is called again.
     */
    public Long getAutoScrollPositionId(Long categoryId) {
        Long positionId = null;
        if (getActivity() instanceof TakeAwayActivity) {
            positionId = ((TakeAwayActivity)getActivity()).getAutoScrollPositions().get(categoryId);
            ((TakeAwayActivity)getActivity()).getAutoScrollPositions().put(categoryId, null);
        }
        return positionId;
    }

    public void setAutoScrollPositionId(Long categoryId, Long positionId) {
        if (getActivity() instanceof TakeAwayActivity) {
            ((TakeAwayActivity)getActivity()).getAutoScrollPositions().put(categoryId, positionId);
        }
    }

    @Override
    public void onDestroy() {
        // Null when the item never became ready, for example if the fetch did not succeed, so
        // there is no listener to remove.
        if (mCartResults != null) {
            mCartResults.removeChangeListener(mCartListener);
        }
        super.onDestroy();
    }

    /**
     * Receives the category picked in ChooseCategoryActivity.
     */
    protected abstract void processCategoryChooserResult(RealmTakeAwayItem item);
    /**
     * Called once the item is resolved; null means the gadget root.
     */
    protected abstract void onCurrentItemReady(@Nullable RealmTakeAwayItem currentItem);
    /**
     * Called once when the cart listener starts, then on every cart change.
     */
    protected abstract void onCartUpdated();
}
