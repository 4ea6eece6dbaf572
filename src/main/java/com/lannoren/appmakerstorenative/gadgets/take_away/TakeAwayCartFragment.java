/*
 * Displays the take-away cart for one gadget and lets the user edit it before checkout. The view
 * fetches the cart from the server and saves it through CartController. It flattens the order into
 * adapter rows: products, their sub-products, and, under one setting, header rows that split
 * unavailable from available items. Removals and totals change the shared mTakeAwayOrder in place,
 * and each removal starts a server request. Quantities are sent back on pause or on Continue, and
 * a successful Continue opens the process-order screen.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.CartAdapter;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.OrderItem;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayOrder;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayUpdateCartEntity;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayRemoveItemFromCartRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayShowCartItemsRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayUpdateCartItemsRequest;
import com.lannoren.appmakerstorenative.data.realm.GadgetSettings;
import com.lannoren.appmakerstorenative.managers.CartController;
import com.lannoren.appmakerstorenative.utils.CustomAppVerifier;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class TakeAwayCartFragment extends TakeAwayBaseFragment implements View.OnClickListener {

    static final String GADGET_ID = "gadget_id";
    public static final String TAG = "TakeAwayCartFragment";
    /**
     * Set only when a response has at least one item. Its items list is changed in place by
     * quantity trimming and removals, and calcAndSetTotal and getCartEntity read that same list.
     */
    private TakeAwayOrder mTakeAwayOrder;
    private TextView mTaxView;
    private TextView mTotalView;
    private CartAdapter mCartAdapter;
    /**
     * Set true each time the view is created and false once checkout starts, so onPause stops
     * resending quantities while the process-order screen is opening.
     */
    private boolean mAutoUpdateCart;
    private RecyclerView rvProducts;
    private ViewGroup mButtonBar;
    /**
     * Both flags keep their default false when getGadgetSettings returns null.
     */
    private boolean mAllowUnavailable;
    private boolean mUpdatedCartLogic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected receives the home button.
        setHasOptionsMenu(true);
        initSettings();
    }

    private void initSettings() {
        GadgetSettings s = getGadgetSettings();
        if (s != null) {
            mAllowUnavailable = s.isAllowUnavailable();
            mUpdatedCartLogic = s.isUpdatedCartLogic();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_gadget_take_away_cart, container, false);
        mTaxView = (TextView) rootView.findViewById(R.id.take_away_tax);
        mTotalView = (TextView) rootView.findViewById(R.id.take_away_total);
        rvProducts = (RecyclerView) rootView.findViewById(R.id.rvProducts);
        mButtonBar = (ViewGroup) rootView.findViewById(R.id.llBottomContainer);
        rvProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvProducts.setItemAnimator(new DefaultItemAnimator());
        rvProducts.setNestedScrollingEnabled(false);
        rootView.findViewById(R.id.button_continue).setOnClickListener(this);
        TextView tvEmpty = (TextView) rootView.findViewById(android.R.id.empty);
        tvEmpty.setText(applyFFG ? R.string.take_away_cart_empty_ffg : R.string.take_away_cart_empty);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including a return from the back stack, so the cart is
        // fetched again each time it is shown.
        mAutoUpdateCart = true;
        initAndStartRequest();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActionBar();
    }

    /**
     * Turns off any custom action bar view left by another screen and shows the cart title,
     * choosing the label variant by applyFFG.
     */
    private void initActionBar() {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(false);
            }
        }
        final int labelId = applyFFG ? R.string.take_away_cart_ffg : R.string.take_away_cart;
        ActionBarUtils.setTitle(getActivity(), getString(labelId));
    }

    //---------------------------------------------------------------------------
    // region:           [      REQUESTS       ]
    //---------------------------------------------------------------------------
    public void initAndStartRequest() {
        // Progress hides the button bar until a callback calls stopProgress. On failure this
        // happens only when the view still exists.
        startProgress();
        getSingleThreadSpiceManager().execute(new TakeAwayShowCartItemsRequest(getActivity(), getGadgetId()),
            new BaseErrorRequestListener<TakeAwayOrder>(getActivity()) {

                @Override
                public void onRequestFailure(int code, ErrorResponse errorResponse) {
                    if (getView() != null) {
                        Snackbar.make(getView(), errorResponse.error.message, Snackbar.LENGTH_LONG).show();
                        stopProgress(true);
                    }
                }

                @Override
                public void onRequestSuccess(TakeAwayOrder takeAwayOrder) {
                    if (isAdded()) {
                        // Saves the server cart locally before drawing it. The isAdded check keeps
                        // a late response from touching a detached fragment.
                        CartController.getInstance().updateCart(takeAwayOrder, getRealm(), getGadgetId());
                        processCartResponse(takeAwayOrder);
                    }
                }
            });
    }

    /**
     * Keeps only products whose available flag equals isAvailable. Each product gets a type 1 row
     * followed by type 2 rows for its sub-products. Sub-product rows copy the parent's widget id,
     * item id and availability, which later lets removal and filtering treat a product and its
     * sub-products as one group.
     */
    private List<CartAdapter.CartItem> getAvailableOrders(List<OrderItem> items, boolean isAvailable) {
        List<CartAdapter.CartItem> cartItems = new ArrayList<>();
        for (final OrderItem item : items) {
            if (item.available == isAvailable) {
                Long widgetId = null;
                if (item.product != null) {
                    widgetId = item.product.getAddedWidgetId();
                }
                cartItems.add(new CartAdapter.CartItem(1, item, widgetId, item.itemId, item.available));
                if (item.subProducts != null) {
                    for (final OrderItem subProductsItem : item.subProducts) {
                        cartItems.add(new CartAdapter.CartItem(2, subProductsItem, widgetId, item.itemId, item.available));
                    }
                }
            }
        }
        return cartItems;
    }

    /**
     * Changes both the list it gets and the items in it. Items whose product is unavailable, or
     * whose product has a limited quantity with a maximum of 0, are dropped through the iterator
     * and also removed on the server. Otherwise a limited quantity is capped. For example,
     * quantity 5 with a maximum of 3 becomes 3. Items without a product are kept unchanged.
     */
    private List<CartAdapter.CartItem> getAllOrdersWithTrimmedQuantity(List<OrderItem> items) {
        List<CartAdapter.CartItem> cartItems = new ArrayList<>();
        Iterator<OrderItem> i = items.iterator();
        while (i.hasNext()) {
            final OrderItem item = i.next();
            Long widgetId = null;
            if (item.product != null) {
                widgetId = item.product.getAddedWidgetId();
                if (!item.available) {
                    startRemoveRequest(item);
                    i.remove();
                    continue;
                }
                if (!item.product.isQuantityNotLimited()) {
                    int availableQuantity = item.product.getMaxAvailableQuantity();
                    if (availableQuantity == 0) {
                        startRemoveRequest(item);
                        i.remove();
                        continue;
                    }
                    // An Integer.MAX_VALUE maximum is never used as a cap.
                    if (availableQuantity < Integer.MAX_VALUE && item.quantity > availableQuantity) {
                        item.quantity = availableQuantity;
                    }
                }
            }
            cartItems.add(new CartAdapter.CartItem(1, item, widgetId, item.itemId, item.available));
            if (item.subProducts != null) {
                for (final OrderItem subProductsItem : item.subProducts) {
                    cartItems.add(new CartAdapter.CartItem(2, subProductsItem, widgetId, item.itemId, item.available));
                }
            }
        }
        return cartItems;
    }

    /**
     * Builds a new adapter for every response. A null order, or one with no items, shows the empty
     * state and leaves mTakeAwayOrder unchanged.
     */
    private void processCartResponse(TakeAwayOrder takeAwayOrder) {
        if (takeAwayOrder != null && !ListUtils.isEmpty(takeAwayOrder.items)) {
            mTakeAwayOrder = takeAwayOrder;
            List<CartAdapter.CartItem> cartItems;

            // In this mode nothing is trimmed or removed. Unavailable rows come first under a type
            // 4 row. A type 3 row comes before the available rows only when there are any. With no
            // unavailable items, the list is the available rows alone.
            if (mUpdatedCartLogic && CustomAppVerifier.Companion.isWeGou()) {
                List<CartAdapter.CartItem> availableOrders = getAvailableOrders(mTakeAwayOrder.items, true);
                List<CartAdapter.CartItem> unavailableOrders = getAvailableOrders(mTakeAwayOrder.items, false);

                if (unavailableOrders.isEmpty()) {
                    cartItems = availableOrders;
                } else {
                    // The extra 2 slots are for the two header rows.
                    cartItems = new ArrayList<>(availableOrders.size() + unavailableOrders.size() + 2);
                    cartItems.add(new CartAdapter.CartItem(4, null, null, 0L, false));
                    cartItems.addAll(unavailableOrders);
                    if (!availableOrders.isEmpty()) {
                        cartItems.add(new CartAdapter.CartItem(3, null, null, 0L, false));
                        cartItems.addAll(availableOrders);
                    }
                }
            } else {
                cartItems = getAllOrdersWithTrimmedQuantity(mTakeAwayOrder.items);
            }

            mCartAdapter = new CartAdapter(getActivity(), getRealm());
            rvProducts.setAdapter(mCartAdapter);
            mCartAdapter.setData(cartItems);
            mCartAdapter.setCartCallback(new CartAdapter.CartCallback() {

                @Override
                public void onRemoveAllUnavailable() {
                    removeAllUnavailable();
                }

                // A product row shares its order item id with its sub-product rows, so the whole
                // group is removed. A sub-product row is removed alone.
                private void removeCartItemFromAdapter(CartAdapter.CartItem cartItem) {
                    OrderItem orderItem = cartItem.getOrderItem();
                    if (cartItem.isProduct()) {
                        // if we're have here product we need remove it and all it's subProducts
                        int i = 0;
                        int j = 0;
                        for (Iterator<CartAdapter.CartItem> it = mCartAdapter.getData().iterator(); it.hasNext(); i++) {
                            CartAdapter.CartItem item = it.next();
                            if (item.getOrderItemId() == orderItem.itemId) {
                                it.remove();
                                // i counts positions in the old list, and j counts rows already
                                // removed, so i - j is the current position. For example, with
                                // rows A, A-sub, B and A removed, both removals notify position 0.
                                mCartAdapter.notifyItemRemoved(i - j);
                                j++;
                            }
                        }
                    } else {
                        int i = mCartAdapter.getData().indexOf(cartItem);
                        mCartAdapter.getData().remove(cartItem);
                        mCartAdapter.notifyItemRemoved(i);
                    }
                }

                // Header rows have no order item, so nothing else removes them. One full refresh
                // is enough because several rows may go at once.
                private void removeHeaders() {
                    boolean needUpdate = false;
                    for (Iterator<CartAdapter.CartItem> it = mCartAdapter.getData().iterator(); it.hasNext();) {
                        CartAdapter.CartItem item = it.next();
                        if (item.getType() == 3 || item.getType() == 4) {
                            it.remove();
                            needUpdate = true;
                        }
                    }
                    if (needUpdate) {
                        mCartAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onCartItemRemoved(CartAdapter.CartItem cartItem) {
                    removeCartItemFromAdapter(cartItem);
                    removeItem(cartItem);
                    // isUnavailableProductsInCart reads mTakeAwayOrder, so it must run after
                    // removeItem has updated the order.
                    if (!isUnavailableProductsInCart()) {
                        removeHeaders();
                    }
                }

                @Override
                public void recalculate() {
                    calcAndSetTotal();
                }
            });
            calcAndSetTotal();
            // In the trimming path every item may have been removed, and then the empty state is
            // shown.
            stopProgress(cartItems.isEmpty());
        } else {
            stopProgress(true);
        }
    }

    /**
     * Header rows are built as unavailable, so they are dropped here along with unavailable
     * products and their sub-product rows. Only rows with an order item reach removeItem, which
     * changes the order and calls the server.
     */
    private void removeAllUnavailable() {
        for (Iterator<CartAdapter.CartItem> it = mCartAdapter.getData().iterator(); it.hasNext();) {
            CartAdapter.CartItem cartItem = it.next();
            if (!cartItem.isAvailable()) {
                it.remove();

                if (cartItem.getOrderItem() != null) {
                    removeItem(cartItem);
                }
            }
        }
        mCartAdapter.notifyDataSetChanged();
    }

    private void removeItem(CartAdapter.CartItem cartItem) {
        OrderItem orderItem = cartItem.getOrderItem();
        boolean isProduct = cartItem.isProduct();

        // Products are removed from the order list and the local cart. Sub-products trigger the
        // server removal and are removed from their parent's subProducts.
        if (isProduct) {
            mTakeAwayOrder.items.remove(orderItem);
            CartController.getInstance().removeProduct(getRealm(), getGadgetId(), orderItem.product);
        } else {
            for (OrderItem parent : mTakeAwayOrder.items) {
                if (parent.itemId == cartItem.getOrderItemId() && parent.subProducts != null) {
                    parent.subProducts.remove(orderItem);
                }
            }
        }

        // The server removal starts after the local change and does not wait for a reply.
        startRemoveRequest(orderItem);

        // Once the last product is gone, stopProgress with true hides the button bar.
        if (isProduct && mTakeAwayOrder.items.isEmpty()) {
            stopProgress(true);
        }
    }

    /**
     * The request is sent without waiting, and its outcome never changes the cart shown. Errors
     * and lack of network are left to BaseErrorRequestListener.
     */
    private void startRemoveRequest(OrderItem orderItem) {
        TakeAwayRemoveItemFromCartRequest rq = new TakeAwayRemoveItemFromCartRequest(getActivity(), getGadgetId(), orderItem.itemType, orderItem.itemId);
        BaseErrorRequestListener<Void> listener = new BaseErrorRequestListener<Void>(getActivity()) {
            @Override
            public void onRequestFailure(int code, ErrorResponse errorResponse) {
                super.onRequestFailure(code, errorResponse);
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
            }

            @Override
            public void onRequestSuccess(Void aVoid) {
                // nothing to do on success
            }
        };
        getSingleThreadSpiceManager().execute(rq, listener);
    }

    /**
     * Also updates the activity's quantity badge and saves the order through CartController. The
     * count it returns includes sub-products, while the badge sums product quantities only.
     */
    private int calcAndSetTotal() {
        if (mTakeAwayOrder == null) {
            return 0;
        }
        int totalCount = 0, totalQuantity = 0;

        List<OrderItem> orders = mTakeAwayOrder.items;
        final float taxPercent = mTakeAwayOrder.taxPercent;
        // The local flag is the inverse of the order's taxIsIncluded. When it is true, tax is
        // added on top of the prices. When it is false, tax is treated as already inside them.
        final boolean isTaxIncluded = !mTakeAwayOrder.taxIsIncluded;
        float totalPrice = 0;

        for (final OrderItem item : orders) {
            totalCount++;
            totalQuantity += item.quantity;
            // Products use getQuantity() and sub-products use the raw quantity field.
            totalPrice += item.price * item.getQuantity();
            if (item.subProducts != null) {
                for (final OrderItem subProductsItem : item.subProducts) {
                    totalCount++;
                    totalPrice += subProductsItem.price * subProductsItem.quantity;
                }
            }
        }

        // The badge is looked up in the activity layout and is skipped when that layout has none.
        TextView tvCount = (TextView) getActivity().findViewById(R.id.tvCount);

        if (tvCount != null) {
            if (totalQuantity > 0) {
                tvCount.setText(String.valueOf(totalQuantity));
                tvCount.setVisibility(View.VISIBLE);
            } else {
                tvCount.setVisibility(View.GONE);
            }
        }

        if (taxPercent > 0) {
            mTaxView.setVisibility(View.VISIBLE);
            String taxTempTitle = mTakeAwayOrder.taxTitle;

            if (TextUtils.isEmpty(taxTempTitle)) {
                taxTempTitle = getString(R.string.take_away_including_tax_label);
            }

            float percent = mTakeAwayOrder.taxPercent;

            float result;

            // For a 100 total at 10 percent: added tax is 100 * 0.10 = 10.00 and the total becomes
            // 110.00. Included tax is 100 * 10 / 110 = 9.09 and the total stays 100.00.
            if (isTaxIncluded) {
                result = totalPrice * (percent / 100);
            } else {
                result = totalPrice * percent / (100 + percent);
            }

            // Gives text such as "Tax 10.0%: 9.09" plus the currency. The percent is shown as a
            // raw float and the amount with two decimals in US format.
            taxTempTitle = taxTempTitle + " " + percent + "%: " + String.format(Locale.US, "%.2f", result) + " " + currency;
            mTaxView.setText(taxTempTitle);
        }

        // The tax row is shown only when the percent is positive. Here a zero percent adds
        // nothing.
        if (isTaxIncluded) {
            totalPrice += totalPrice * (taxPercent / 100);
        }

        String textPrice = String.format(Locale.US, "%.2f", totalPrice);
        textPrice = getString(applyFFG ? R.string.take_away_total_ffg : R.string.take_away_total, textPrice) + " " + currency;
        mTotalView.setText(textPrice);

        CartController.getInstance().updateCart(mTakeAwayOrder, getRealm(), getGadgetId());

        return totalCount;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Quietly sends current quantities when leaving the screen. The updateOrder(false) path
        // shows no progress and does not navigate.
        if (mAutoUpdateCart) {
            updateOrder(false);
        }
    }

    /**
     * Checks product availability in the order, not adapter rows. It needs mTakeAwayOrder to be
     * set.
     */
    private boolean isUnavailableProductsInCart() {
        for (final OrderItem item : mTakeAwayOrder.items) {
            if (!item.available) {
                return true;
            }
        }
        return false;
    }

    private void showUnavailableProductsRemovalDialog() {
        // The positive button removes unavailable rows and continues, or shows the empty state if
        // nothing is left. The negative button continues with them. The neutral button only closes
        // the dialog. Without mAllowUnavailable the user gets only an error toast.
        if (mAllowUnavailable) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(R.string.alert_need_to_delete_unavailable_products)
                    .setPositiveButton(R.string.button_delete_and_continue, (dialog, which) -> {
                        removeAllUnavailable();
                        if (mCartAdapter.getItemCount() == 0) {
                            stopProgress(true);
                        } else {
                            updateOrder(true);
                        }
                    })
                    .setNegativeButton(R.string.button_continue_without_deleting, (dialog, which) -> updateOrder(true))
                    .setNeutralButton(R.string.button_delete_manually, (dialog, which) -> {
                    })
                    .show();
        } else {
            Toaster.showError(getActivity(), R.string.alert_need_to_delete_unavailable_products);
        }

    }

    /**
     * Does nothing before a cart has loaded. With goToProcessOrder true it shows progress, stops
     * auto-update and opens checkout on success. With false it only syncs.
     */
    private void updateOrder(final boolean goToProcessOrder) {
        if (mTakeAwayOrder != null) {
            if (goToProcessOrder) {
                mAutoUpdateCart = false;
                startProgress();
            }
            getSingleThreadSpiceManager().execute(new TakeAwayUpdateCartItemsRequest(getActivity(), getGadgetId(), getCartEntity()),
                    new BaseErrorRequestListener<Void>(getActivity()) {
                        @Override
                        public void onRequestFailure(int code, ErrorResponse errorResponse) {
                            // Only a checkout attempt uses the base listener's error handling. A
                            // background sync just restores the UI.
                            if (goToProcessOrder) {
                                super.onRequestFailure(code, errorResponse);
                            } else {
                                stopProgress(mTakeAwayOrder.items.isEmpty());
                            }
                        }
                        @Override
                        public void onRequestFinished(boolean fromCache) {
                            super.onRequestFinished(fromCache);
                            // Progress is stopped after every outcome. The button bar is shown
                            // again only while the cart still has items.
                            stopProgress(mTakeAwayOrder.items.isEmpty());
                        }

                        @Override
                        public void onRequestSuccess(Void aVoid) {
                            super.onRequestSuccess(aVoid);
                            // isAdded guards against opening a fragment from an activity the user
                            // has already left.
                            if (goToProcessOrder && isAdded()) {
                                openProcessOrderFragment();
                            }
                        }
                    });
        }
    }

    // region:           [      UTILS       ]
    //---------------------------------------------------------------------------
    private TakeAwayUpdateCartEntity getCartEntity() {
        // Sends quantities for available items only, keyed by item id as text. Items with a size
        // go into sizes, the rest into products, and their sub-products into subProducts. Each map
        // is created only on first use, so a kind with no entries stays null. An item id seen
        // again replaces the earlier quantity.
        TakeAwayUpdateCartEntity res = new TakeAwayUpdateCartEntity();
        TakeAwayUpdateCartEntity.Cart cart = res.cart;
        List<OrderItem> orders = mTakeAwayOrder.items;
        for (final OrderItem orderItem : orders) {
            if (orderItem.available) {
                if (orderItem.size != null) {
                    if (cart.quantities.sizes == null) {
                        cart.quantities.sizes = new LinkedHashMap<>(orders.size());
                    }
                    cart.quantities.sizes.put(Long.toString(orderItem.itemId), orderItem.quantity);
                } else {
                    if (cart.quantities.products == null) {
                        cart.quantities.products = new LinkedHashMap<>(orders.size());
                    }
                    cart.quantities.products.put(Long.toString(orderItem.itemId), orderItem.quantity);
                }
                if (orderItem.subProducts != null) {
                    for (final OrderItem subProductsItem : orderItem.subProducts) {
                        if (cart.quantities.subProducts == null) {
                            cart.quantities.subProducts = new LinkedHashMap<>();
                        }
                        cart.quantities.subProducts.put(Long.toString(subProductsItem.itemId), subProductsItem.quantity);
                    }
                }
            }
        }
        return res;
    }
    // endregion

    @Override
    public void startProgress() {
        super.startProgress();
        // The button bar stays hidden during any request, so Continue cannot be pressed twice.
        mButtonBar.setVisibility(View.GONE);
    }

    @Override
    public void stopProgress(boolean isEmpty) {
        // Callbacks can arrive after the fragment is detached, and then the UI is left alone. An
        // empty cart keeps the button bar hidden.
        if (isAdded()) {
            super.stopProgress(isEmpty);
            mButtonBar.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_continue:
                onContinuePressed();
                break;
        }
    }

    /**
     * Unavailable items must be dealt with, through the dialog or a toast, before checkout
     * quantities are sent.
     */
    private void onContinuePressed() {
        if (isUnavailableProductsInCart()) {
            showUnavailableProductsRemovalDialog();
        } else {
            updateOrder(true);
        }
    }

    private void openProcessOrderFragment() {
        Fragment f = TakeAwayProcessOrderFragment.newInstance(getArguments(), mTakeAwayOrder);
        // The cart is replaced and kept on the back stack, so Back returns here and the cart is
        // fetched again.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, f, "tag_fragment_process_order")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed;
        switch (item.getItemId()) {
            // Home acts as the activity's Back, and every other item goes to the default handling.
            case android.R.id.home:
                isConsumed = true;
                getActivity().onBackPressed();
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return isConsumed;
    }

}
