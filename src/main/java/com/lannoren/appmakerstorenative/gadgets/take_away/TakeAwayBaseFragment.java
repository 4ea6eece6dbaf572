/*
 * Base for the take-away fragments. It reads the gadget's settings once in onCreate into protected
 * flags and a currency, hides the activity's category picker, and gives subclasses navigation
 * through the host activity's bottom bar. After an order is added on the server, openCart stores
 * it in Realm under the gadget it belongs to. It then offers a dialog that opens that cart, either
 * as a tab here or in a new TakeAwayActivity.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayOrder;
import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;
import com.lannoren.appmakerstorenative.data.realm.GadgetSettings;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.managers.CartController;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.utils.Toaster;

public abstract class TakeAwayBaseFragment extends BaseRealmGadgetFragment {
    protected boolean allowCustomPrices;
    protected boolean allowPurchaseWithZeroPrice;
    protected boolean applyFFG;
    protected boolean showSubProducts;
    protected boolean showCategoryPhoto;
    protected String currency;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGadgetSettings();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View spinner = getActivity().findViewById(R.id.llCategoryPicker);
        if (spinner != null) {
            spinner.setVisibility(View.GONE);
        }
    }

    /**
     * When no settings exist, the fields keep their defaults: false flags and a null currency.
     */
    private void initGadgetSettings() {
        GadgetSettings gadgetSettings = getGadgetSettings();
        if (gadgetSettings != null) {
            currency = gadgetSettings.getCurrency().getCode();
            showSubProducts = gadgetSettings.isShowSubproducts();
            showCategoryPhoto = gadgetSettings.isShowPhotoOnCategoryDetailsPage();
            applyFFG = gadgetSettings.isApplyFFG();
            allowCustomPrices = gadgetSettings.isAllowCustomPrices();
            allowPurchaseWithZeroPrice = gadgetSettings.isAllowPurchaseWithZeroPrice();
        }
    }

    protected String getGadgetName() {
        RealmGadget realmGadget = getRealmGadget();
        return realmGadget != null ? realmGadget.getTitle() : null;
    }

    public void openCart(TakeAwayOrder takeAwayOrder, int itemsRemoved) {
        // A null order or one with no items means nothing was added, so an error is shown and
        // Realm is not touched.
        if (takeAwayOrder == null || ListUtils.isEmpty(takeAwayOrder.items)) {
            Toaster.showError(getActivity(), applyFFG ? getString(R.string.error_unable_add_products_to_cart_ffg) : getString(R.string.error_unable_add_products_to_cart));
            return;
        }

        final long tiedGadgetId = getTAGadgetIdToOpen(takeAwayOrder);

        // Zero means the order lists no gadget, so the cart is neither stored nor offered.
        if (tiedGadgetId == 0) {
            return;
        }

        final boolean tiedToCurrentCart = tiedGadgetId == getGadgetId();

        // The order is stored under the id of the gadget it is tied to.
        CartController.getInstance().updateCart(takeAwayOrder, getRealm(), tiedGadgetId);

        String msg = getString(applyFFG ? R.string.take_away_add_to_cart_success_ffg : R.string.take_away_add_to_cart_success);
        // itemsRemoved only adds a note that some products are no longer available; it does not
        // change what is stored.
        if (itemsRemoved > 0) {
            msg += ".\n";
            msg += getString(R.string.some_products_are_not_available_anymore);
        }

        final int viewCartText = applyFFG ? R.string.take_away_view_cart_ffg : R.string.take_away_view_cart;
        new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton(viewCartText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A cart of this gadget opens as a tab in the current activity. Another
                        // gadget's cart opens in a new TakeAwayActivity started with the cart
                        // shown.
                        if (tiedToCurrentCart) {
                            openCart();
                        } else {
                            TakeAwayActivity.startFromCart(getActivity(), tiedGadgetId, true);
                        }
                    }
                })
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    protected long getTAGadgetIdToOpen(TakeAwayOrder takeAwayOrder) {
        long tiedGadgetId = 0;

        // Example: widgets [7, 12] gives 12 when the current gadget is 12, and 7 when it is 5. A
        // null or empty list gives 0.
        if (takeAwayOrder != null && takeAwayOrder.widgets != null && !takeAwayOrder.widgets.isEmpty()) {
            // Does order contain current gadget id?
            if (takeAwayOrder.widgets.contains(getGadgetId())) {
                // Open current cart
                tiedGadgetId = getGadgetId();
            } else {
                // No current gadget id in order, it's tied to another gadget
                // Open cart from that gadget
                tiedGadgetId = takeAwayOrder.widgets.get(0);
            }
        }

        return tiedGadgetId;
    }

    protected void openCart() {
        // Does nothing when the host activity does not implement the bar listener.
        if (getActivity() instanceof BottomBarController.BottomBarInteractionListener) {
            ((BottomBarController.BottomBarInteractionListener) getActivity()).openFragmentById(R.id.btnCart);
        }
    }

    protected void openRootLevel() {
        if (getActivity() instanceof BottomBarController.BottomBarInteractionListener) {
            ((BottomBarController.BottomBarInteractionListener) getActivity()).openFragmentById(R.id.btnProducts);
        }
    }

    public AppSpiceManager getSingleThreadSpiceManager() {
        FragmentActivity activity = getActivity();
        // Throws when the fragment is detached or hosted by another activity, since only
        // TakeAwayActivity owns this manager.
        if (activity == null || !(activity instanceof TakeAwayActivity))
            throw new IllegalStateException("If you call getSingleThreadSpiceManager(), parent activity should extend TakeAwayActivity");

        return ((TakeAwayActivity) activity).getSingleThreadSpiceManager();
    }
}
