/*
 * Shows one take-away product in detail and lets the user add it to the cart, remove it, share it,
 * pick priced sizes and sub-products, or set a custom price. When the base fragment supplies the
 * current item, initMainView fills every view from it. Over-scrolling the ScrollView moves to the
 * previous or next product, which is prefetched into prevItem/nextItem links. When a category runs
 * out of products, the fragment climbs to neighbouring categories through parent and root links.
 * Cart changes go first into CartController and then to the server, and are rolled back when the
 * server refuses them or the request fails.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartEntity;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartResponse;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayAddRemoveCartFastRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayAddToCartRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayGadgetItemsRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayNextCategoryRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayNextItemRequest;
import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.realm.SubProduct;
import com.lannoren.appmakerstorenative.data.realm.TakeAwayPrice;
import com.lannoren.appmakerstorenative.data.realm.TakeAwayStatus;
import com.lannoren.appmakerstorenative.glide_transformations.LogoTransformation;
import com.lannoren.appmakerstorenative.managers.CartController;
import com.lannoren.appmakerstorenative.utils.CheckInternetConnection;
import com.lannoren.appmakerstorenative.utils.EndlessRecyclerViewScrollListener;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.utils.ShareUtils;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.utils.ZoomImageViewerActivity;
import com.lannoren.appmakerstorenative.view.CustomWebView;
import com.bumptech.glide.Glide;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.everything.android.ui.overscroll.IOverScrollState;
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter;

import org.jetbrains.annotations.Nullable;

/**
 * Holds view references and per-item UI state. initMainView rebuilds the sub-product views and the
 * price spinner adapter for each item, and getRequestEntity reads them back when adding to the
 * cart.
 */
public class TakeAwayItemFragment extends TakeAwayShoppingBaseFragment implements OnPriceReadyCallback {
    /**
     * Minimum gap in milliseconds between two accepted clicks on the add or remove buttons.
     */
    public static final int SEND_RESPONSE_THRESHOLD = 500;
    /**
     * Largest vertical finger movement, in density-independent pixels, that still counts as a tap
     * on the product image.
     */
    public static final int IMAGE_CLICK_THRESHOLD = 10;
    public static final String SHOW_PHOTO_ON_CATEGORY_DETAILS_PAGE = "show_photo_on_category_details_page";
    public static final String TAG = TakeAwayItemFragment.class.getSimpleName();

    private ScrollView scrollView;
    private ViewGroup mSubProductsView;
    private TextView mTitleView, mSubtitleView;
    private ImageView mImageView;
    private TextView mStatusView, mVendorViewValue, mCategoryView;
    private LinearLayout mStatusLayout;
    private LinearLayout mCategoryContainer;
    private LinearLayout mVendorLayout;
    private TextView tvPrice;
    private Spinner mPriceSpinnerView;
    private CustomWebView mDescriptionView;

    private Button btnAddToCart;
    private TextView tvPriceLabel;
    private TextView tvPiecesInPack;
    private TextView tvPiecesInPackLabel;
    private TextView tvRemainItemsAlert;
    private TextView tvForOnePiece;
    private TextView tvNotAvailableForOrder;
    private TextView tvBarcode1;
    private TextView tvBarcode2;
    private TextView tvBaseQty;
    private TextView tvRemainQuantity;
    private TextView tvRemainQuantityLabel;
    private TextView tvOldPrice;
    private TextView tvCurrency;
    private TextView tvSaleBadge;
    private TextView tvEditPrice;
    private TextView tvDiscount;
    private LinearLayout llDiscount;
    private ViewGroup saleBadgeContainer;
    private View btnRemoveFromCartFast;
    private View btnAddToCartFast;
    private TextView tvCountInCart;
    private TextView tvTotalCountInCart;
    /**
     * Time of the last click accepted by mAddRemoveClickListener, used to drop repeated clicks.
     */
    private long mLastRequestTime;

    /**
     * Over-scroll decorator on scrollView. The image touch listener also feeds it events, so a
     * swipe that starts on the image still turns the page.
     */
    private VerticalOverScrollBounceEffectDecorator mScrollDecor;
    /**
     * Set once a drag has pulled more than 50 pixels past an edge. It is cleared and acted on when
     * the view bounces back, so a single drag opens at most one neighbour.
     */
    private boolean mActivateSwipe;
    /**
     * Null unless the current item has priced sizes. getRequestEntity uses it to find the id of
     * the selected size.
     */
    private PricesSpinnerAdapter mPriceSpinnerAdapter;

    /**
     * One entry per sub-product group of the current item, in display order. Each entry is either
     * a RadioGroup (single choice) or a list of CheckBoxes (multiple choice). Null when the item
     * has no sub-products.
     */
    private ArrayList<SubProductsViews> mSubProductsViewsArrayList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view once. All three cart buttons share one listener, which tells them apart
        // by view id.
        View root = inflater.inflate(R.layout.fragment_gadget_take_away_detail, container, false);

        mSubProductsView = (ViewGroup) root.findViewById(R.id.take_away_subproducts);

        //init views
        mTitleView = (TextView) root.findViewById(android.R.id.text1);

        mStatusLayout = (LinearLayout) root.findViewById(R.id.take_away_status_layout);
        mStatusView = (TextView) root.findViewById(R.id.take_away_status_value);

        mCategoryView = (TextView) root.findViewById(R.id.take_away_category_value);
        mCategoryContainer = (LinearLayout) root.findViewById(R.id.take_away_category_container);

        mVendorLayout = (LinearLayout) root.findViewById(R.id.take_away_vendor_layout);
        mVendorViewValue = (TextView) root.findViewById(R.id.take_away_vendor_value);

        tvPrice = (TextView) root.findViewById(R.id.take_away_price);
        mPriceSpinnerView = (Spinner) root.findViewById(R.id.take_away_price_spinner);

        mDescriptionView = (CustomWebView) root.findViewById(android.R.id.text2);

        mImageView = (ImageView) root.findViewById(R.id.image);
        btnAddToCart = (Button) root.findViewById(R.id.take_away_add_cart);
        tvPriceLabel = (TextView) root.findViewById(R.id.text_view_price_label);

        mSubtitleView = (TextView) root.findViewById(R.id.text_view_subtitle);

        tvPiecesInPack = (TextView) root.findViewById(R.id.tvPiecesInPack);
        tvPiecesInPackLabel = (TextView) root.findViewById(R.id.tvPiecesInPackLabel);
        tvRemainItemsAlert = (TextView) root.findViewById(R.id.tvRemainItemsAlert);
        tvForOnePiece = (TextView) root.findViewById(R.id.tvForOnePiece);
        tvNotAvailableForOrder = (TextView) root.findViewById(R.id.tvNotAvailableForOrder);
        tvBarcode1 = (TextView) root.findViewById(R.id.tvBarcode1);
        tvBarcode2 = (TextView) root.findViewById(R.id.tvBarcode2);
        tvRemainQuantity = (TextView) root.findViewById(R.id.tvRemainQuantity);
        tvRemainQuantityLabel = (TextView) root.findViewById(R.id.tvRemainQuantityLabel);
        llDiscount = (LinearLayout) root.findViewById(R.id.llDiscount);
        tvOldPrice = (TextView) root.findViewById(R.id.take_away_initial_price);
        tvCurrency = (TextView) root.findViewById(R.id.take_away_currency);
        tvDiscount = (TextView) root.findViewById(R.id.tvDiscount);
        btnRemoveFromCartFast = root.findViewById(R.id.btnRemoveFromCart);
        btnAddToCartFast = root.findViewById(R.id.btnAddToCart);
        tvCountInCart = (TextView) root.findViewById(R.id.tvCountInCart);
        tvTotalCountInCart = (TextView) root.findViewById(R.id.tvTotalCountInCart);
        scrollView = (ScrollView) root.findViewById(R.id.scrollView);
        tvSaleBadge = (TextView) root.findViewById(R.id.tvSale);
        tvBaseQty = (TextView) root.findViewById(R.id.tvBaseQty);
        saleBadgeContainer = (ViewGroup) root.findViewById(R.id.llSaleBadge);
        tvEditPrice = (TextView) root.findViewById(R.id.btnEditPrice);
        // The large button and both fast buttons all go through mAddRemoveClickListener, so they
        // share its click throttle.
        btnAddToCart.setOnClickListener(mAddRemoveClickListener);
        btnRemoveFromCartFast.setOnClickListener(mAddRemoveClickListener);
        btnAddToCartFast.setOnClickListener(mAddRemoveClickListener);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView so that scrollView exists when the over-scroll decorator wraps
        // it. It also starts prefetching neighbours for whatever item is current at this point.
        adjustSwipeRefreshLayout();
    }

    @Override
    protected void onCurrentItemReady(RealmTakeAwayItem item) {
        // The base fragment calls this when the item is available, and all rendering happens in
        // initMainView.
        initMainView(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.share_action, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Share builds a web link from the app's API key, the gadget id and the current item id.
        // The menu event is consumed even when no item is loaded and nothing is shared.
        if (item.getItemId() == R.id.menu_item_share) {
            if (mTakeAwayGadgetItem != null) {
                String url = "https://apps.share-host.example/appm/" + getString(R.string.api_key) + "/#!/take_away/" + getGadgetId() + "/item/" + mTakeAwayGadgetItem.getId();
                ShareUtils.shareText(getActivity(), url);
            }
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onCartUpdated() {
        // The badge reads quantities for the current item, so it is refreshed only when one is
        // loaded. The edit-price state is checked either way.
        if (mTakeAwayGadgetItem != null) {
            updateBadge();
        }
        checkCustomPriceBtnState();
    }

    private void checkCustomPriceBtnState() {
        // A custom price can be edited only while none of the product is in the cart. For example,
        // after one unit is added the quantity is 1 and the link is disabled until the cart is
        // emptied again.
        if (allowCustomPrices) {
            tvEditPrice.setEnabled(getAddedQuantity() == 0);
        }
    }

    private View.OnClickListener mAddRemoveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks closer than SEND_RESPONSE_THRESHOLD to the last accepted one are ignored
            // without updating mLastRequestTime. For example, with an accepted click at 1000 ms, a
            // click at 1300 ms is dropped and one at 1600 ms is accepted.
            long requestTime = System.currentTimeMillis();
            if (mTakeAwayGadgetItem == null || Math.abs(mLastRequestTime - requestTime) < SEND_RESPONSE_THRESHOLD) {
                return;
            }
            mLastRequestTime = requestTime;

            switch (v.getId()) {
                case R.id.btnAddToCart:
                    addItemToCart();
                    break;
                case R.id.btnRemoveFromCart:
                    checkBaseQtyAndRemove();
                    break;
                // The large button adds the first unit. Once the product is in the cart, the same
                // button opens the cart instead.
                case R.id.take_away_add_cart:
                    int addedQuantity = getAddedQuantity();
                    if (addedQuantity == 0) {
                        addItemToCart();
                    } else {
                        openCart();
                    }
                    break;
            }
        }
    };

    /**
     * Links a fetched neighbour both ways to the item it was fetched from, so moving back and
     * forth reuses cached objects. Only items fetched in the next direction are also registered
     * with addCachedItem under their parent id.
     */
    private void setCachedItem(RealmTakeAwayItem initialItem, RealmTakeAwayItem fetchedItem, boolean isNext) {
        if (isNext) {
            fetchedItem.setPrevItem(initialItem);
            initialItem.setNextItem(fetchedItem);
            addCachedItem(fetchedItem, fetchedItem.getParentId());
        } else {
            fetchedItem.setNextItem(initialItem);
            initialItem.setPrevItem(fetchedItem);
        }
    }

    /**
     * Prefetches whichever of the two neighbours is not linked yet, without switching to it, so a
     * later swipe can open it from the cache.
     */
    private void startCaching() {
        if (mTakeAwayGadgetItem != null) {
            if (mTakeAwayGadgetItem.getPrevItem() == null) {
                fetchNeighborItem(mTakeAwayGadgetItem, false, false);
            }
            if (mTakeAwayGadgetItem.getNextItem() == null) {
                fetchNeighborItem(mTakeAwayGadgetItem, true, false);
            }
        }
    }

    /**
     * Returns null when the neighbour in that direction has not been fetched yet or the request
     * failed.
     */
    private RealmTakeAwayItem getCachedItem(boolean isNext) {
        return isNext ? mTakeAwayGadgetItem.getNextItem() : mTakeAwayGadgetItem.getPrevItem();
    }

    private void adjustSwipeRefreshLayout() {
        startCaching();
        mScrollDecor = new VerticalOverScrollBounceEffectDecorator(new ScrollViewOverScrollDecorAdapter(scrollView));
        mScrollDecor.setOverScrollUpdateListener((decor, state, offset) -> {
            // A drag more than 50 pixels past either edge arms the swipe. The page changes only
            // when the view bounces back after an armed drag. A negative offset opens the next
            // item and any other offset opens the previous one.
            if (Math.abs(offset) > 50 && (state == IOverScrollState.STATE_DRAG_START_SIDE || state == IOverScrollState.STATE_DRAG_END_SIDE)) {
                mActivateSwipe = true;
            } else if (state == IOverScrollState.STATE_BOUNCE_BACK && mActivateSwipe) {
                mActivateSwipe = false;
                openNeighbor(offset < 0);
            }
        });
    }

    /**
     * Uses the cached neighbour when one exists. Otherwise it fetches the neighbour and switches
     * to it when the response arrives.
     */
    private void openNeighbor(boolean isNext) {
        if (mTakeAwayGadgetItem == null) {
            return;
        }

        RealmTakeAwayItem item = getCachedItem(isNext);
        if (item == null) {
            fetchNeighborItem(mTakeAwayGadgetItem, isNext, true);
        } else {
            updateCurrentItem(item, true);
        }
    }

    /**
     * update is false for background prefetching and true when the user swiped. Only a swipe moves
     * on to another category after a 404, and a response is ignored once the fragment is detached.
     */
    private void fetchNeighborItem(RealmTakeAwayItem initialItem, boolean isNext, boolean update) {
        getSpiceManager().execute(new TakeAwayNextItemRequest(getActivity(), getGadgetId(), initialItem.getId(), isNext), new AppSpiceManager.ErrorRequestListener<RealmTakeAwayItem>() {
            @Override
            public void onRequestSuccess(RealmTakeAwayItem fetchedItem) {
                if (isAdded()) {
                    setCachedItem(initialItem, fetchedItem, isNext);
                    if (update) {
                        updateCurrentItem(fetchedItem, true);
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, ErrorResponse error) {
                if (isAdded()) {
                    // A 404 for a requested neighbour means the current category has no more items
                    // in that direction, so the search moves to the neighbouring category.
                    // Prefetch 404s only leave the link empty.
                    if (code == 404 && update) {
                        openNeighborCategory(isNext, mTakeAwayGadgetItem);
                    }
                }
            }

            @Override
            public void onNoNetwork() {

            }
        });
    }

    /**
     * Asks for the category next to parentCategory's parent in the given direction. Each 404
     * repeats the request one level higher through getRootItem, and the chain stops when a level
     * has no root item.
     */
    private void openNeighborCategory(boolean isNext, RealmTakeAwayItem parentCategory) {
        if (parentCategory == null) return;
        getSpiceManager().execute(new TakeAwayNextCategoryRequest(getActivity(), getGadgetId(), parentCategory.getParentId(), isNext), new AppSpiceManager.ErrorRequestListener<RealmTakeAwayItem>() {
            @Override
            public void onRequestSuccess(RealmTakeAwayItem result) {
                if (isAdded()) {
                    openNeighborCategoryFirstItem(isNext, result);
                }
            }

            @Override
            public void onRequestFailure(int code, ErrorResponse error) {
                if (isAdded()) {
                    if (code == 404) {
                        openNeighborCategory(isNext, parentCategory.getRootItem());//open higher level category
                    }
                }
            }

            @Override
            public void onNoNetwork() {

            }
        });
    }

    /**
     * Descends into a category to find the product nearest to the swipe direction. Moving forward
     * requests one entry from the starting page index. Moving back starts at the count, so a
     * category with 7 products asks for page size 1 starting at 7. A category that holds only
     * subcategories fetches one subcategory and recurses into it. A category with neither does
     * nothing.
     */
    private void openNeighborCategoryFirstItem(boolean isNext, RealmTakeAwayItem categoryItem) {
        if (categoryItem.getProductsCount() > 0) {
            int directionStart = isNext ? EndlessRecyclerViewScrollListener.STARTING_PAGE_INDEX : categoryItem.getProductsCount();
            startProgress();
            getSpiceManager().execute(new TakeAwayGadgetItemsRequest(getActivity(), getGadgetId(), categoryItem.getId(), 1, directionStart, "items"), new RequestListener<RealmTakeAwayItem.TakeAwayGadgetItemWrapper>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    stopProgress(false);
                }

                @Override
                public void onRequestSuccess(RealmTakeAwayItem.TakeAwayGadgetItemWrapper data) {
                    stopProgress(false);
                    if (isAdded() && data != null && !ListUtils.isEmpty(data.items)) {
                        RealmTakeAwayItem item = data.items.get(0);
                        // Links the fetched product to the category it came from, so a later 404
                        // can climb from there.
                        item.setRootItem(categoryItem);
                        updateCurrentItem(item, false);
                    }
                }
            });
        } else if (categoryItem.getItemsCount() > 0) {
            int directionStart = isNext ? EndlessRecyclerViewScrollListener.STARTING_PAGE_INDEX : categoryItem.getItemsCount();
            startProgress();
            getSpiceManager().execute(new TakeAwayGadgetItemsRequest(getActivity(), getGadgetId(), categoryItem.getId(), 1, directionStart, "categories"), new RequestListener<RealmTakeAwayItem.TakeAwayGadgetItemWrapper>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    stopProgress(false);
                }

                @Override
                public void onRequestSuccess(RealmTakeAwayItem.TakeAwayGadgetItemWrapper data) {
                    stopProgress(false);
                    if (isAdded() && data != null && !ListUtils.isEmpty(data.items)) {
                        RealmTakeAwayItem item = data.items.get(0);
                        // The subcategory records its parent category as root before the
                        // recursion, which keeps the chain of root links unbroken for later
                        // climbs.
                        item.setRootItem(categoryItem);
                        openNeighborCategoryFirstItem(isNext, item);
                    }
                }
            });
        }
    }

    /**
     * copyRootItem keeps the previous item's root category for neighbours in the same category.
     * Items reached through a category jump already have their root set. The field is replaced
     * before rendering because initMainView and the title read it, and startCaching runs last so
     * it prefetches around the new item.
     */
    private void updateCurrentItem(RealmTakeAwayItem item, boolean copyRootItem) {
        if (copyRootItem && mTakeAwayGadgetItem != null) {
            item.setRootItem(mTakeAwayGadgetItem.getRootItem());
        }
        setAutoScrollPositionId(item.getParentId(), item.getId());
        mTakeAwayGadgetItem = item;
        initMainView(item);
        setActionBarTitle();
        startCaching();
    }

    /**
     * Records the product in the local cart store. The cart views read quantities from it, and it
     * is updated before the server confirms.
     */
    private void addProductToCartController(RealmTakeAwayItem product, boolean add) {
        CartController.getInstance().addProduct(getRealm(), getGadgetId(), product, add);
    }

    /**
     * Does nothing when the product is not in the cart. If removing would take the quantity below
     * the product's base quantity (the cart holds exactly that amount), the user must confirm
     * first, and Cancel keeps the cart unchanged.
     */
    private void checkBaseQtyAndRemove() {
        RealmTakeAwayItem product = mTakeAwayGadgetItem;
        int addedQuantity = getAddedQuantity();
        if (getAddedQuantity() != 0) {
            if (product.getBaseQty() != null && addedQuantity == product.getBaseQty()) {
                new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getString(R.string.warning_cart_minimum_amount_of_product, product.getBaseQty()))
                        .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> removeItemFromCart())
                        .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> {

                        })
                        .show();
            } else {
                removeItemFromCart();
            }
        }
    }

    /**
     * Removes one unit locally first, then asks the server. The unit is added back when the
     * request fails or when the server reports that nothing was removed.
     */
    public void removeItemFromCart() {
        RealmTakeAwayItem product = mTakeAwayGadgetItem;
        addProductToCartController(product, false);

        getSingleThreadSpiceManager().execute(new TakeAwayAddRemoveCartFastRequest(getActivity(), getGadgetId(), product, false), new RequestListener<TakeAwayAddToCartResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                addProductToCartController(product, true);
            }

            @Override
            public void onRequestSuccess(TakeAwayAddToCartResponse result) {
                if (isAdded() && result != null && result.itemsRemoved == 0) {
                    addProductToCartController(product, true);
                }
            }
        });
    }

    /**
     * Checks run in order. Remaining stock comes first: with 3 left and 3 already added, the user
     * only sees a toast. The per-order maximum is checked only when one is set. Adding the first
     * unit of a product that allows a custom price but has none opens the price dialog instead of
     * adding. Only after all three checks pass is one unit added.
     */
    private void addItemToCart() {
        int addedQuantity = getAddedQuantity();
        if (!mTakeAwayGadgetItem.isRemainingQuantityNotLimited()
                && addedQuantity >= mTakeAwayGadgetItem.getRemainingQuantityForCalculations()) {
            Toaster.showShort(getActivity(), R.string.take_away_such_quantity_is_not_available);
        } else {
            int quantityLimit = mTakeAwayGadgetItem.getMaxQuantityPerOrderForCalc();
            if (mTakeAwayGadgetItem.getMaxQuantityPerOrder() != null && addedQuantity >= quantityLimit) {
                int message = applyFFG ? R.string.error_reached_max_quantity_per_order_ffg : R.string.error_reached_max_quantity_per_order;
                Toaster.showShort(getActivity(), message);
            } else if (addedQuantity == 0 && customPriceCanBeSet(mTakeAwayGadgetItem) && mTakeAwayGadgetItem.getCustomPrice() == null) {
                showCustomPriceDialog(mTakeAwayGadgetItem);
            } else {
                RealmTakeAwayItem product = mTakeAwayGadgetItem;

                // The optimistic local add happens even offline. The server request is sent only
                // when a connection is available, and is otherwise not sent at all.
                addProductToCartController(mTakeAwayGadgetItem, true);

                if (CheckInternetConnection.isConnected(getActivity())) {
                    TakeAwayAddToCartRequest addToCartRequest = new TakeAwayAddToCartRequest(getActivity(), getGadgetId(), getRequestEntity());
                    getSingleThreadSpiceManager().execute(addToCartRequest, new BaseErrorRequestListener<TakeAwayAddToCartResponse>(getActivity()) {
                        @Override
                        public void onRequestFailure(int code, ErrorResponse error) {
                            if (getView() != null) {
                                // A rejected request takes the optimistic unit back out and shows
                                // the server's message, but only while the fragment still has a
                                // view.
                                addProductToCartController(product, false);
                                Snackbar.make(getView(), error.error.message, Snackbar.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onRequestSuccess(TakeAwayAddToCartResponse takeAwayAddToCartResponse) {
                            // The product is captured before the request, so a later swipe does
                            // not change which product is rolled back.
                            processTakeAwayCartResponse(takeAwayAddToCartResponse, product);
                        }
                    });
                }
            }
        }
    }

    /**
     * The server can succeed and still add nothing, for example when stock has run out. In that
     * case the local unit is removed and the user is told the product is unavailable. A null
     * response changes nothing.
     */
    private void processTakeAwayCartResponse(TakeAwayAddToCartResponse takeAwayAddToCartResponse, RealmTakeAwayItem product) {
        if (takeAwayAddToCartResponse != null && getView() != null) {
            if (takeAwayAddToCartResponse.itemsAdded < 1) {
                addProductToCartController(product, false);
                Toaster.showLong(getActivity(), getString(R.string.take_away_product_not_available_msg));
            }
        }
    }

    @Override
    protected void processCategoryChooserResult(RealmTakeAwayItem item) {
        if (item.getProductsCount() > 0) {
            startProgress();
            getSpiceManager().execute(new TakeAwayGadgetItemsRequest(getActivity(), getGadgetId(), item.getId(), 1, EndlessRecyclerViewScrollListener.STARTING_PAGE_INDEX, "items"), new RequestListener<RealmTakeAwayItem.TakeAwayGadgetItemWrapper>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    stopProgress(false);
                }

                @Override
                public void onRequestSuccess(RealmTakeAwayItem.TakeAwayGadgetItemWrapper data) {
                    stopProgress(false);
                    if (isAdded() && data != null && !ListUtils.isEmpty(data.items)) {
                        RealmTakeAwayItem firstItemInSelectedCategory = data.items.get(0);
                        if (mTakeAwayGadgetItem != null) {
                            firstItemInSelectedCategory.setRootItem(mTakeAwayGadgetItem.getRootItem());
                            openChildFragment(firstItemInSelectedCategory);
                        }
                    }
                }
            });
        } else {
            openChildFragment(item);
        }
    }

    private void openChildFragment(RealmTakeAwayItem item) {
        loadChildFragment(item, false);
    }

    /**
     * Example: with 2 packs in the cart and 6 pieces per pack, tvCountInCart shows 2 and
     * tvTotalCountInCart shows 12. The total is hidden for single-piece packs, and both counts are
     * hidden when the cart holds none of the product.
     */
    private void updateBadge() {
        int count = getAddedQuantity();
        if (count > 0) {
            btnAddToCart.setText(R.string.button_continue);
            tvCountInCart.setText(String.valueOf(count));
            tvCountInCart.setVisibility(View.VISIBLE);
            if (mTakeAwayGadgetItem.getQuantityInPack() > 1) {
                tvTotalCountInCart.setText(String.valueOf(mTakeAwayGadgetItem.getQuantityInPack() * count));
                tvTotalCountInCart.setVisibility(View.VISIBLE);
            } else {
                tvTotalCountInCart.setVisibility(View.GONE);
            }
        } else {
            btnAddToCart.setText(applyFFG ? R.string.take_away_add_to_cart_ffg : R.string.take_away_add_to_cart);
            tvCountInCart.setVisibility(View.GONE);
            tvTotalCountInCart.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the given item into every view. The sub-product views and the spinner adapter are
     * reset first, so an item without them does not send the previous item's selections with the
     * next add.
     */
    private void initMainView(RealmTakeAwayItem item) {
        adjustSubgadgetsPanel();
        updateBadge();

        mSubProductsViewsArrayList = null;
        mPriceSpinnerAdapter = null;
        if (item != null) {
            // Initializing main data
            int remainQuantity = item.getRemainingQuantity();
            int piecesInPack = item.getQuantityInPack();
            int quantityAlert = item.getRemainingQuantityAlert();
            boolean notLimitedQuantity = item.isRemainingQuantityNotLimited();

            if (notLimitedQuantity) {                               // Unlimited Quantity case
                tvRemainItemsAlert.setVisibility(View.GONE);
            } else {                                                // Limited case
                // The low-stock alert appears only for limited stock strictly between zero and the
                // alert level. For example, 2 left with an alert level of 5 shows it, while 0 left
                // shows the not-available notice instead.
                if (remainQuantity < quantityAlert && remainQuantity > 0) {   //Quantity alert case
                    tvRemainItemsAlert.setText(String.format(getString(R.string.take_away_remain_items_alert), remainQuantity));
                    tvRemainItemsAlert.setVisibility(View.VISIBLE);
                } else {
                    tvRemainItemsAlert.setVisibility(View.GONE);
                }
            }

            if (notLimitedQuantity) {                               // Unlimited Quantity case
                tvRemainQuantityLabel.setVisibility(View.GONE);
                tvRemainQuantity.setVisibility(View.GONE);
            } else {                                                // Limited case
                tvRemainQuantityLabel.setVisibility(View.VISIBLE);
                tvRemainQuantity.setVisibility(View.VISIBLE);

                tvRemainQuantity.setText(String.valueOf(remainQuantity));
            }

            // The pieces-per-pack row is shown for packs of more than one piece, or when the item
            // asks for it even with single pieces.
            if (piecesInPack > 1 || item.isShowPacksForOne()) {
                tvPiecesInPack.setText(String.format(getString(R.string.take_away_pieces_in_pack), piecesInPack));
                tvPiecesInPack.setVisibility(View.VISIBLE);
                tvPiecesInPackLabel.setVisibility(View.VISIBLE);
            } else {
                tvPiecesInPack.setVisibility(View.GONE);
                tvPiecesInPackLabel.setVisibility(View.GONE);
            }

            // An item is orderable when its stock is unlimited or above zero. Otherwise a notice
            // stays on screen and a toast appears every time the item is rendered.
            boolean available = notLimitedQuantity || remainQuantity > 0;
            if (available) {
                tvNotAvailableForOrder.setVisibility(View.GONE);
            } else {                                                // Not available case
                tvNotAvailableForOrder.setVisibility(View.VISIBLE);
                Toaster.showShort(getActivity(), R.string.take_away_product_not_available_msg);
            }

            String title = item.getName();
            String subtitle = item.getSubtitle();

            if (!TextUtils.isEmpty(subtitle)) {
                mSubtitleView.setVisibility(View.VISIBLE);
                mSubtitleView.setText(subtitle);
            } else {
                mSubtitleView.setVisibility(View.GONE);
            }

            String barcode1 = item.getBarcode1();
            String barcode2 = item.getBarcode2();

            if (!TextUtils.isEmpty(barcode1)) {
                tvBarcode1.setVisibility(View.VISIBLE);
                tvBarcode1.setText(barcode1);
            } else {
                tvBarcode1.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(barcode2)) {
                tvBarcode2.setVisibility(View.VISIBLE);
                tvBarcode2.setText("(" + barcode2 + ")");
            } else {
                tvBarcode2.setVisibility(View.GONE);
            }

            TakeAwayStatus status = item.getStatus();
            if (status == null || TextUtils.isEmpty(status.getName())) {
                mStatusLayout.setVisibility(View.GONE);
            } else {
                mStatusLayout.setVisibility(View.VISIBLE);
                mStatusView.setText(status.getName());
            }

            String category = item.getCategoryName();
            if (TextUtils.isEmpty(category)) {
                mCategoryContainer.setVisibility(View.GONE);
            } else {
                mCategoryContainer.setVisibility(View.VISIBLE);
                mCategoryView.setText(category);
            }

            String vendor = item.getVendor();
            if (!TextUtils.isEmpty(vendor)) {
                mVendorLayout.setVisibility(View.VISIBLE);
                mVendorViewValue.setText(vendor);
            } else {
                mVendorLayout.setVisibility(View.GONE);
            }

            String description = item.getDescription();

            // set values into views
            mTitleView.setText(title);
            // A null description hides the web view. An empty but non-null description is still
            // loaded.
            if (description != null) {
                mDescriptionView.setVisibility(View.VISIBLE);
                mDescriptionView.loadData(description);
            } else {
                mDescriptionView.setVisibility(View.GONE);
            }

            loadImage(item);

            float price = item.getPrice();
            boolean hasPricedSizes = !ListUtils.isEmpty(item.getPricedSizes());

            // Items with priced sizes show prices in the spinner, one per size, and the single
            // price row is hidden.
            if (hasPricedSizes) {
                mPriceSpinnerView.setVisibility(View.VISIBLE);
                mPriceSpinnerAdapter = new PricesSpinnerAdapter(getResources(), item, currency);
                mPriceSpinnerView.setAdapter(mPriceSpinnerAdapter);
            } else {
                mPriceSpinnerView.setVisibility(View.GONE);
            }

            // Set product price
            if (!hasPricedSizes && (price > 0 || item.isShowPriceIfZero())) {
                tvPrice.setText(item.getFormattedPrice());
                tvCurrency.setText(String.valueOf(currency));

                tvPrice.setVisibility(View.VISIBLE);
                tvPriceLabel.setVisibility(View.VISIBLE);
                tvOldPrice.setVisibility(View.VISIBLE);
                tvCurrency.setVisibility(View.VISIBLE);

                if (item.getDiscount() > 0) {                 // Item has discount
                    String labelValue = String.valueOf(item.getFormattedDiscount() + "%");
                    saleBadgeContainer.setVisibility(View.VISIBLE);
                    tvSaleBadge.setText(labelValue);

                    tvOldPrice.setText(item.getFormattedInitialPrice());    // Set old price
                    tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvPrice.setTextColor(Color.RED);                        // Set new price in RED
                } else {                                                    // Item doesn't have discount
                    saleBadgeContainer.setVisibility(View.GONE);
                    llDiscount.setVisibility(View.GONE);

                    tvPrice.setTextColor(Color.BLACK);
                    tvOldPrice.setText(null);
                }
            } else {
                tvPrice.setVisibility(View.GONE);
                tvPriceLabel.setVisibility(View.GONE);
                tvOldPrice.setVisibility(View.GONE);
                tvCurrency.setVisibility(View.GONE);
            }

            // The cart buttons are hidden when the item is unavailable. They are also hidden at a
            // zero or negative price unless zero-price purchases are allowed or sizes carry the
            // prices. For example, a price of 0 with no sizes and zero-price purchases disallowed
            // hides all three.
            if (!available || (price <= 0 && !allowPurchaseWithZeroPrice && !hasPricedSizes)) {   //check if it's available for purchase
                btnAddToCart.setVisibility(View.GONE);
                btnAddToCartFast.setVisibility(View.GONE);
                btnRemoveFromCartFast.setVisibility(View.GONE);
                tvBaseQty.setVisibility(View.GONE);
            } else {
                btnAddToCart.setVisibility(View.VISIBLE);
                btnAddToCartFast.setVisibility(View.VISIBLE);
                btnRemoveFromCartFast.setVisibility(View.VISIBLE);

                // tvBaseQty is shown only for items with a minimum order above one.
                if (item.getBaseQty() != null && item.getBaseQty() > 1) {
                    tvBaseQty.setText(getString(R.string.minimum_amount_to_order_is_d, item.getBaseQty()));
                    tvBaseQty.setVisibility(View.VISIBLE);
                } else {
                    tvBaseQty.setVisibility(View.GONE);
                }
            }

            // Sub-product views are rebuilt for each item, and the container is cleared when the
            // item has none.
            if (item.getSubproducts() != null) {
                initSubProductsView(item);
            } else {
                mSubProductsView.removeAllViews();
            }

            // The underlined edit-price link appears only under customPriceCanBeSet. The click
            // handler captures the item being rendered, and checkCustomPriceBtnState disables the
            // link while units are in the cart.
            if (customPriceCanBeSet(item)) {
                SpannableString content = new SpannableString(getString(R.string.edit_price));
                content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                tvEditPrice.setText(content);
                tvEditPrice.setVisibility(View.VISIBLE);
                tvEditPrice.setOnClickListener(v -> showCustomPriceDialog(item));
                checkCustomPriceBtnState();
            } else {
                tvEditPrice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A custom price replaces the single price, so it is offered only when custom prices are
     * enabled and the item has neither sub-products nor priced sizes.
     */
    private boolean customPriceCanBeSet(RealmTakeAwayItem item) {
        return allowCustomPrices
                && ListUtils.isEmpty(item.getSubproducts())
                && ListUtils.isEmpty(item.getPricedSizes());
    }

    private void showCustomPriceDialog(RealmTakeAwayItem item) {
        // The dialog starts from the item's current price and is told whether zero is allowed.
        // This fragment is set as its target under the dialog's request code.
        EditCustomPriceDialog dialog = EditCustomPriceDialog.Companion.newInstance(item.getPrice(), currency, allowPurchaseWithZeroPrice);
        dialog.setTargetFragment(this, EditCustomPriceDialog.Companion.getREQUEST_CODE());
        dialog.show(getFragmentManager(), EditCustomPriceDialog.Companion.getTAG());
    }

    private void loadImage(RealmTakeAwayItem item) {
        // load main image
        final Photo photo = item.getPhoto();
        // The image is shown only when an original URL exists. The tablet-size image loads with
        // the large one as an animated thumbnail, and height is capped at half the screen.
        if (photo != null && !TextUtils.isEmpty(photo.getOriginal())) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setMaxHeight(getResources().getDisplayMetrics().heightPixels / 2);

            Glide.with(this)
                    .load(photo.getTablet())
                    .asBitmap()
                    .thumbnail(Glide.with(this)
                            .load(photo.getLarge())
                            .asBitmap()
                            .animate(R.anim.image_appear))
                    .dontAnimate()
                    .transform(new LogoTransformation(getActivity()))
                    .into(mImageView);
            // Every touch is forwarded to the over-scroll decorator before tap detection, and all
            // events are consumed. A gesture counts as a tap when the finger moves less than
            // IMAGE_CLICK_THRESHOLD dp vertically; on a density of 3 that is under 30 pixels. A
            // tap opens the zoom viewer with the original image.
            mImageView.setOnTouchListener(new View.OnTouchListener() {
                private float firstY = -1;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mScrollDecor != null) {
                        mScrollDecor.onTouch(v, event);
                    }
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        firstY = event.getY();
                    } else if (action == MotionEvent.ACTION_UP) {
                        float yDelta = Math.abs(event.getY() - firstY);
                        float px = IMAGE_CLICK_THRESHOLD * getResources().getDisplayMetrics().density;
                        if (yDelta < px) {
                            ZoomImageViewerActivity.start(getActivity(), photo.getOriginal());
                        }
                    }
                    return true;
                }
            });
        } else {
            mImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one expandable section per sub-product group. Each option's view id is set from its
     * id cast to int, and getRequestEntity later reads those ids back as the selected sub-product
     * ids.
     */
    private void initSubProductsView(RealmTakeAwayItem rootItem) {
        List<SubProduct> subProducts = rootItem.getSubproducts();

        mSubProductsViewsArrayList = new ArrayList<>();
        mSubProductsView.removeAllViews();

        int marginInPixels = getResources().getDimensionPixelOffset(R.dimen.default_margin);

        for (SubProduct subProduct : subProducts) {
            ExpandableLayout expandableLayout = (ExpandableLayout) View.inflate(getActivity(), R.layout.fragment_gadget_take_away_detail_expanded_layout, null);
            expandableLayout.setPadding(0, marginInPixels, 0, 0);

            // set parent of subproducts
            TextView header = (TextView) expandableLayout.getHeaderLayout().findViewById(R.id.header_text);
            header.setText(subProduct.getName());

            LinearLayout container = (LinearLayout) expandableLayout.getContentLayout().findViewById(R.id.content_layout);

            // init single-select or multi-select subproducts
            if (subProduct.isLimited()) {   // Single - select
                RadioGroup radioGroup = new RadioGroup(getActivity());

                for (TakeAwayPrice child : subProduct.getChildren()) {
                    RadioButton radioButton = new RadioButton(getActivity());
                    String checkBoxText = child.name;

                    // Option prices are formatted with US locale to two decimals. A child named
                    // Cheese priced 1.5 is labelled Cheese - 1.50 followed by the currency. A zero
                    // price is left out unless the item shows zero prices.
                    if (child.price > 0 || rootItem.isShowPriceIfZero()) {
                        checkBoxText += String.format(Locale.US, " - %.2f %s", child.price, currency);
                    }

                    radioButton.setText(checkBoxText);
                    radioButton.setId((int) child.id);
                    radioGroup.addView(radioButton);
                }

                container.addView(radioGroup);
                mSubProductsViewsArrayList.add(new SubProductsViews(1, radioGroup));
            } else {    // Multi - select
                ArrayList<CheckBox> list = new ArrayList<>();

                for (TakeAwayPrice child : subProduct.getChildren()) {
                    CheckBox checkBox = new CheckBox(getActivity());
                    String checkBoxText = child.name;

                    if (child.price > 0 || rootItem.isShowPriceIfZero()) {
                        checkBoxText += String.format(Locale.US, " - %.2f %s", child.price, currency);
                    }

                    checkBox.setText(checkBoxText);
                    checkBox.setId((int) child.id);
                    list.add(checkBox);

                    container.addView(checkBox);
                }
                mSubProductsViewsArrayList.add(new SubProductsViews(0, list));
            }

            // Sections start expanded only when showSubProducts is set, and otherwise stay
            // collapsed until tapped.
            if (showSubProducts) {
                expandableLayout.show();
            }
            mSubProductsView.addView(expandableLayout);
        }
    }

    /**
     * Collects the selection made on screen into a one-unit add request. Each request carries
     * quantity 1, so repeated adds send repeated requests. The request holds the checked
     * sub-product ids, the selected size id when a spinner exists, the product id, and the custom
     * price when custom prices are enabled.
     */
    private TakeAwayAddToCartEntity getRequestEntity() {
        TakeAwayAddToCartEntity takeAwayAddToCartEntity = new TakeAwayAddToCartEntity();
        TakeAwayAddToCartEntity.Item entity = takeAwayAddToCartEntity.item;
        entity.subProductIds = new ArrayList<>();
        if (mSubProductsViewsArrayList != null) {
            for (SubProductsViews viewsElement : mSubProductsViewsArrayList) {
                // add items to Request entity
                if (viewsElement.getIsLimited() == 1) { //add selected items from radioGroup
                    int checkedId = viewsElement.getRadioGroup().getCheckedRadioButtonId();
                    // getCheckedRadioButtonId returns -1 when no option is chosen, and that group
                    // then adds nothing.
                    if (checkedId != -1) entity.subProductIds.add(checkedId);
                } else {                                //add multiple items from CheckBoxes
                    ArrayList<CheckBox> checkBoxes = viewsElement.getCheckBoxArrayList();
                    for (CheckBox elem : checkBoxes) {
                        if (elem.isChecked()) {
                            entity.subProductIds.add(elem.getId());
                        }
                    }
                }
            }
        }

        if (mPriceSpinnerAdapter != null) {
            // The spinner adapter exists only when priced sizes were rendered, so its selected
            // position points into the current item's sizes.
            entity.pricedSizeId = mPriceSpinnerAdapter.getItem(mPriceSpinnerView.getSelectedItemPosition()).id;
        }
        if (mTakeAwayGadgetItem != null) {
            entity.productId = mTakeAwayGadgetItem.getId();
            if (allowCustomPrices) {
                entity.customPrice = mTakeAwayGadgetItem.getCustomPrice();
            }
        }
        entity.quantity = 1;

        return takeAwayAddToCartEntity;
    }

    private int getAddedQuantity() {
        // Falls back to the parent id while no item is loaded, so the count can still be read
        // before onCurrentItemReady.
        long productId = mTakeAwayGadgetItem == null ? getParentId() : mTakeAwayGadgetItem.getId();
        return CartController.getInstance().getTotalProductCount(getRealm(), getGadgetId(), productId);
    }

    @Override
    public void onPriceReady(@Nullable Float price) {
        if (price != null && mTakeAwayGadgetItem != null) {
            mTakeAwayGadgetItem.setCustomPrice(price);
            tvPrice.setText(String.format(Locale.US, "%.2f", price));
            tvPrice.setTextColor(Color.BLACK);
            tvOldPrice.setVisibility(View.GONE);
        }
    }
}
