/*
 * Hosts the take-away screens, where a bottom bar switches between products, cart and order
 * history, and each one opens as the single root fragment after the back stack is cleared. On
 * creation it opens either the fragment named in the launching intent or the cart. It then watches
 * the local Realm cart to keep the bar's badge count current, and requests the tab data from the
 * server. When that data arrives, added TakeAwayUpdatesListener fragments are notified. Cart
 * requests go through a second spice manager that runs between onStart and onStop, and the cached
 * item lists and scroll positions are kept here for fragments to share while the activity lives.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.LongSparseArray;
import android.view.View;

import com.lannoren.appmakerstorenative.BaseGadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayOrder;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.network.ApiSpiceSingleThreadService;
import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayShowCartItemsRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayTabsItemsRequest;
import com.lannoren.appmakerstorenative.data.realm.GadgetSettings;
import com.lannoren.appmakerstorenative.data.realm.RealmCart;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems;
import com.lannoren.appmakerstorenative.managers.CartController;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TakeAwayActivity extends BaseGadgetActivity implements BottomBarController.BottomBarInteractionListener,
        TakeAwayDeliveryChooserFragment.DeliveryChooserListener {
    public static final int TAB_ALL = 0, TAB_NEW = 1, TAB_HOT = 2, TAB_SALE = 3;

    private static final String OPEN_CART_ARG = "open_cart_arg";

    // region Fields

    protected BottomBarController mBottomBarController;

    private TakeAwayTabsGadgetItems mTabsGadgetItems;
    private RealmResults<RealmCart> mCartResults;
    private LongSparseArray<List<RealmTakeAwayItem>> mCachedItems;
    private Map<Long, Long> mAutoScrollPositions;

    private View subgadgets, progress;

    private boolean mShowCart;

    private AppSpiceManager mSingleThreadSpiceManager = new AppSpiceManager(ApiSpiceSingleThreadService.class);

    // endregion

    // region Init

    public static void start(Context context, boolean isItem, Bundle params) {
        // isItem picks the item detail fragment; otherwise the main list opens. The class travels
        // by name in the intent, and onCreate hands that name to the transaction helper.
        Class<? extends Fragment> fragmentCLass = isItem ? TakeAwayItemFragment.class : TakeAwayMainFragment.class;

        Intent intent = new Intent(context, TakeAwayActivity.class);
        intent.putExtra("fragmentName", fragmentCLass.getName());
        intent.putExtra("bundle", params);
        context.startActivity(intent);
    }

    /**
     * Both parent and gadget id are set to the given id. showCart is stored in the params bundle
     * under OPEN_CART_ARG, which onCreate reads to open the cart tab instead of the product list.
     */
    public static void startFromCart(Context context, long gadgetId, boolean showCart) {
        GadgetParamBundle gadgetParamBundle = new GadgetParamBundle();
        gadgetParamBundle.setParentId(gadgetId);
        gadgetParamBundle.setGadgetId(gadgetId);
        gadgetParamBundle.getBundle().putBoolean(OPEN_CART_ARG, showCart);

        start(context, false, gadgetParamBundle.getBundle());
    }

    // endregion

    // region Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so it takes effect before the layout is
        // inflated.
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_away);
        initBaseUI();

        subgadgets = findViewById(R.id.subgadgets);
        progress = findViewById(android.R.id.progress);

        mBottomBarController = new BottomBarController(this, mBottomBarClickListener);

        mCachedItems = new LongSparseArray<>();
        mAutoScrollPositions = new HashMap<>();

        // Registers the cart listener before any fragment opens and fires it once, so the badge
        // shows the stored count immediately rather than after the first change.
        initCartListener();

        // A fresh start opens the initial fragment. After recreation the fragment manager restores
        // fragments itself, so only the bar selection and tab visibility are rebuilt here.
        if (savedInstanceState == null) {
            mBottomBarController.setSelection(R.id.btnProducts);
            Bundle params = null;
            String fragmentName = TakeAwayMainFragment.class.getName();

            if (getIntent() != null) {
                params = getIntent().getBundleExtra("bundle");
                fragmentName = getIntent().getStringExtra("fragmentName");
                mShowCart = params.getBoolean(OPEN_CART_ARG, false);
            }

            // When opened for the cart, openFragmentById switches the bar from products to the
            // cart tab, and fetchCart is not called here. Otherwise the requested fragment opens
            // as root and the server cart is fetched into Realm.
            if (mShowCart) {
                openFragmentById(R.id.btnCart);
            } else {
                gadgetTransactionImpl.onGadgetChildSelected(fragmentName, params, false);
                fetchCart();
            }
        } else {
            mBottomBarController.onRestoreSavedInstanceState(savedInstanceState);
            checkTabsVisibility();
        }

        checkBottomBarSettings();

        // mTabsGadgetItems is not saved in the bundle, so it is null on every creation and the
        // tabs are fetched again, including after recreation.
        initTabs();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mBottomBarController.onSaveInstanceState(outState);
    }

    private void initTabs() {
        if (mTabsGadgetItems == null)
            fetchTabsItems();
    }

    private void initCartListener() {
        mCartResults = getRealm().where(RealmCart.class).findAll();
        mCartResults.addChangeListener(mCartListener);
        mCartListener.onChange(mCartResults);
    }

    /**
     * Leaves the bar as it is when no RealmGadget has mGadgetId. Otherwise the bar shows if the
     * gadget enables it, or if zero-price purchases are allowed even when showBottomBar is false.
     */
    private void checkBottomBarSettings() {
        RealmGadget realmGadgets = getRealm().where(RealmGadget.class)
                .equalTo("id", mGadgetId)
                .findFirst();
        if (realmGadgets != null) {
            GadgetSettings gadgetSettings = realmGadgets.getSettings();
            boolean showBottomBar = realmGadgets.getShowBottomBar();
            mBottomBarController.setVisible(showBottomBar || gadgetSettings.isAllowPurchaseWithZeroPrice());
            mBottomBarController.applyFFG(gadgetSettings.isApplyFFG());
        }
    }

    private void checkTabsVisibility() {
        // Sub-gadget tabs are shown only while the products button is selected.
        boolean showSubgadgets = mBottomBarController.getSelectedId() == R.id.btnProducts;
        setSubgadgetVisible(showSubgadgets);
    }

    @Override
    public void openFragmentById(final int buttonId) {
        // The selection is set first because checkTabsVisibility reads it, and the back stack is
        // cleared so the chosen screen becomes the only level. An unknown id still changes the
        // selection and clears the stack, but opens nothing.
        mBottomBarController.setSelection(buttonId);
        clearBackStack();
        checkTabsVisibility();
        switch (buttonId) {
            case R.id.btnCart:
                openFragment(TakeAwayCartFragment.class);
                break;
            case R.id.btnHistory:
                openFragment(TakeAwayOrderHistory.class);
                break;
            case R.id.btnProducts:
                openFragment(TakeAwayMainFragment.class);
                break;
            default:
                break;
        }
    }

    private void setSubgadgetVisible(boolean visible) {
        subgadgets.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGadgetChildSelected(Class<? extends Fragment> fragmentClass, Bundle params, boolean addToBackStack) {
        // Clears the back stack first so the new fragment is not stacked above earlier levels.
        if (!addToBackStack)
            clearBackStack();

        super.onGadgetChildSelected(fragmentClass, params, addToBackStack);
    }


    /**
     * Remove all fragments from back stack
     */
    private void clearBackStack() {
        // The do-while pops once even when the stack is empty, where popBackStackImmediate just
        // returns false; the loop ends when the entry count reaches zero.
        do {
            getSupportFragmentManager().popBackStackImmediate();
        } while (getSupportFragmentManager().getBackStackEntryCount() > 0);
    }


    private void openFragment(Class<? extends Fragment> clazz) {
        // The bundle carries only the gadget id, and the fragment never goes on the back stack.
        gadgetTransactionImpl.onGadgetChildSelected(clazz, getBundle(), false);
    }

    private View.OnClickListener mBottomBarClickListener = v -> openFragmentById(v.getId());

    // endregion

    // region Data

    private void fetchTabsItems() {
        // Progress is hidden on both outcomes. On failure mTabsGadgetItems stays null and no
        // fragment is notified.
        showProgress(true);
        getSpiceManager().execute(new TakeAwayTabsItemsRequest(this, mGadgetId), new RequestListener<TakeAwayTabsGadgetItems>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                showProgress(false);
            }

            @Override
            public void onRequestSuccess(TakeAwayTabsGadgetItems takeAwayTabsGadgetItems) {
                mTabsGadgetItems = takeAwayTabsGadgetItems;
                showProgress(false);
                populateTabsUpdates();
            }
        });
    }

    public void fetchCart() {
        // Failures are ignored. On success the server cart is written to Realm under mGadgetId; if
        // that changes the RealmCart results, mCartListener updates the badge.
        getSingleThreadSpiceManager().execute(new TakeAwayShowCartItemsRequest(this, mGadgetId), new RequestListener<TakeAwayOrder>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
            }

            @Override
            public void onRequestSuccess(TakeAwayOrder takeAwayOrder) {
                CartController.getInstance().updateCart(takeAwayOrder, getRealm(), mGadgetId);
            }
        });
    }

    private void populateTabsUpdates() {
        // Only fragments that are added and implement TakeAwayUpdatesListener are told that new
        // tab data is available through getTATabsItems. The null check guards against a manager
        // that returns no list.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof TakeAwayUpdatesListener && fragment.isAdded()) {
                    ((TakeAwayUpdatesListener) fragment).onTAUpdate();
                }
            }
        }
    }

    /**
     * The passed results are not read. Instead, the count for mGadgetId is recomputed through
     * CartController whenever any RealmCart changes.
     */
    private RealmChangeListener<RealmResults<RealmCart>> mCartListener = new RealmChangeListener<RealmResults<RealmCart>>() {
        @Override
        public void onChange(RealmResults<RealmCart> realmCarts) {
            int totalCount = CartController.getInstance().getTotalCount(getRealm(), mGadgetId);
            mBottomBarController.updateBadgeCount(totalCount);
        }
    };

    // endregion

    // region Other

    @Override
    public BottomBarController getBottomBarController() {
        return mBottomBarController;
    }

    /**
     * Null until the tabs request succeeds, including after a failed request.
     */
    public TakeAwayTabsGadgetItems getTATabsItems() {
        return mTabsGadgetItems;
    }

    @Override
    public void onDeliveryChosen(Intent data) {
        // Forwards the result only to the process-order fragment found by tag, and only if it is
        // added and implements the listener; otherwise the choice is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_fragment_process_order");
        if (fragment != null && fragment.isAdded() && fragment instanceof TakeAwayDeliveryChooserFragment.DeliveryChooserListener)
            ((TakeAwayDeliveryChooserFragment.DeliveryChooserListener) fragment).onDeliveryChosen(data);
    }

    /**
     * Created empty in each onCreate, so the cached lists and the positions from
     * getAutoScrollPositions are shared by fragments only within this activity instance and are
     * lost on recreation.
     */
    public LongSparseArray<List<RealmTakeAwayItem>> getCachedItems() {
        return mCachedItems;
    }

    public Map<Long, Long> getAutoScrollPositions() {
        return mAutoScrollPositions;
    }

    // endregion

    // region Utils

    private void showProgress(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private Bundle getBundle() {
        // Holds only the gadget id, so fragments opened from the bottom bar get no parent id or
        // cart flag.
        GadgetParamBundle bundle = new GadgetParamBundle();
        bundle.setGadgetId(mGadgetId);
        return bundle.getBundle();
    }

    // endregion

    // region SpiceManager

    @Override
    protected void onStart() {
        // Started before super.onStart and asked to stop in onStop, so cart requests through
        // getSingleThreadSpiceManager run only while the activity is started.
        mSingleThreadSpiceManager.start(this);
        super.onStart();
    }

    public AppSpiceManager getSingleThreadSpiceManager() {
        return mSingleThreadSpiceManager;
    }

    @Override
    protected void onStop() {
        mSingleThreadSpiceManager.shouldStop();
        super.onStop();
    }

    // endregion

    @Override
    protected void onDestroy() {
        // Detaches the listener so Realm changes no longer reach a destroyed activity.
        if (mCartResults != null)
            mCartResults.removeChangeListener(mCartListener);

        super.onDestroy();
    }

    /**
     * Implemented by fragments that need the tab data; it is called after each successful tabs
     * fetch.
     */
    interface TakeAwayUpdatesListener {
        void onTAUpdate();
    }
}
