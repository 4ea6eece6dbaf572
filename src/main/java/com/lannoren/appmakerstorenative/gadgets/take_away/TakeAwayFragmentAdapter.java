/*
 * Adapts take-away catalogue data for a RecyclerView: an optional header row, then category cells
 * and product cells, drawn in list or grid layouts. setAllTabData stores the full item list and
 * calls showTab. showTab points mData at either that list (tab 0) or one of the three lists held
 * by TakeAwayTabsGadgetItems. getItemViewType turns a position into a header, category or product
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Cart
 * counts come from CartController through the shared Realm and gadget id. Add and remove clicks
 * pass stock and per-order limits before they reach OnInnerButtonClickListener.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems;
import com.lannoren.appmakerstorenative.glide_transformations.LogoTransformation;
import com.lannoren.appmakerstorenative.managers.CartController;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.CustomWebView;
import com.bumptech.glide.Glide;

import io.realm.Realm;

import java.util.List;
import java.util.Locale;

public class TakeAwayFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header and category cells use these constants, while product cells use the mode value itself
     * (1 list, 2 grid) as their view type, so these constants must stay clear of 1 and 2.
     */
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_PROGRESS = 3;
    public static final int VIEW_TYPE_GRID_CATEGORY = 4;
    public static final int VIEW_TYPE_LIST_CATEGORY = 5;

    public interface OnItemClickListener {
        void onItemClicked(RealmTakeAwayItem data);
    }

    /**
     * Rows currently shown, after any header, as picked by showTab; when null, getItemCount
     * reports only the header count.
     */
    private List<RealmTakeAwayItem> mData;
    /**
     * Full item list for tab 0, set by setAllTabData.
     */
    private List<RealmTakeAwayItem> mTakeAwayGadgetItems;
    private TakeAwayTabsGadgetItems mTakeAwayTabsGadgetItems;
    private OnItemClickListener mOnItemClickListener;
    private OnInnerButtonClickListener mOnInnerButtonClickListener;
    private Fragment mContext;
    private String mCurrency;
    /**
     * Item bound into the header row; the header appears only while this is non-null and tab 0 is
     * shown.
     */
    private RealmTakeAwayItem mHeaderViewItem;
    private Realm mRealm;
    private long mGadgetId;
    /**
     * Selected tab: 0 is the full list, and 1 to 3 are the newest, hot and discounted lists.
     */
    private int mCurrentTab = 0;
    /**
     * Layout mode: 1 is list and 2 is grid, as the switch cases below use it; product rows return
     * it directly as their view type.
     */
    private int mCurrentMode;
    /**
     * When false, the add and remove buttons are hidden for items whose price is not above zero.
     */
    private boolean mAllowPurchaseWithZeroPrice;
    /**
     * Only chooses which string the max-quantity-per-order toast shows.
     */
    private boolean mApplyFFG;
    private boolean mShowCategoryPhoto;

    public TakeAwayFragmentAdapter(Realm realm, Fragment context, String currency, long gadgetId) {
        mContext = context;
        mCurrency = currency;
        mRealm = realm;
        mGadgetId = gadgetId;
    }

    /**
     * Reapplies the current tab so that mData points at the new list when tab 0 is selected; other
     * tabs keep reading from mTakeAwayTabsGadgetItems.
     */
    public void setAllTabData(List<RealmTakeAwayItem> data) {
        mTakeAwayGadgetItems = data;
        if (!ListUtils.isEmpty(mTakeAwayGadgetItems)) {
        }
        showTab(mCurrentTab);
    }

    /**
     * Asks Glide to fetch each item's large photo URL ahead of display and skips items without
     * one; it iterates mTakeAwayGadgetItems, so that list must be set first.
     */
    private void preloadImages() {
        for (RealmTakeAwayItem item : mTakeAwayGadgetItems) {
            String url = item.getLargePhoto();
            if (!TextUtils.isEmpty(url)) {
                Glide.with(mContext).load(url).preload();
            }
        }
    }

    public void setAllowPurchaseWithZeroPrice(boolean allowPurchaseWithZeroPrice) {
        mAllowPurchaseWithZeroPrice = allowPurchaseWithZeroPrice;
    }

    public void setApplyFFG(boolean applyFFG) {
        mApplyFFG = applyFFG;
    }

    public void setCurrentMode(int currentMode) {
        mCurrentMode = currentMode;
    }

    /**
     * Positions below getHeadersCount are the header; every other position is offset into mData.
     * For example, with a header, position 3 reads mData index 2. Categories pick the list or grid
     * category layout from the mode, and products use the mode number as their type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return VIEW_TYPE_HEADER;
        }
        RealmTakeAwayItem item = getItem(position);
        if (item.isCategory()) {
            // mode 1 is the list mode
            if (mCurrentMode == 1) {
                return TakeAwayFragmentAdapter.VIEW_TYPE_LIST_CATEGORY;
            }
            return TakeAwayFragmentAdapter.VIEW_TYPE_GRID_CATEGORY;
        }

        return mCurrentMode;
    }

    /**
     * Category and product types share the ViewHolder class and differ only in the layout they
     * inflate; only the header gets HeaderViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext.getActivity());
        switch (viewType) {
            case VIEW_TYPE_LIST_CATEGORY:
                View listCategoryView = inflater.inflate(R.layout.fragment_gadget_take_away_item_category, parent, false);
                viewHolder = new ViewHolder(listCategoryView);
                break;
            case 1: // list
                View linearView = inflater.inflate(R.layout.fragment_gadget_take_away_item, parent, false);
                viewHolder = new ViewHolder(linearView);
                break;

            case VIEW_TYPE_GRID_CATEGORY:
                View gridCategoryView = inflater.inflate(R.layout.fragment_gadget_take_away_grid_item_category, parent, false);
                viewHolder = new ViewHolder(gridCategoryView);
                break;
            case 2: // grid
                View gridView = inflater.inflate(R.layout.fragment_gadget_take_away_grid_item, parent, false);
                viewHolder = new ViewHolder(gridView);
                break;

            case VIEW_TYPE_HEADER:
                View headerView = inflater.inflate(R.layout.fragment_gadget_take_away_list_header, parent, false);
                viewHolder = new HeaderViewHolder(headerView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the position so each cast matches the holder class
        // onCreateViewHolder made for that type.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                setHeaderView((HeaderViewHolder) holder);
                break;

            case VIEW_TYPE_GRID_CATEGORY:
            case VIEW_TYPE_LIST_CATEGORY:
                setRecyclerViewCategoryItem((ViewHolder) holder, position);
                break;

            case 1: // list
            case 2: // grid
                setRecyclerViewItem((ViewHolder) holder, position);
                break;
        }
    }

    /**
     * Subtracts the header row, so position 0 must never reach here while a header is shown.
     */
    private RealmTakeAwayItem getItem(int position) {
        return mData.get(position - getHeadersCount());
    }

    /**
     * Recycled holders keep the visibility left by their last item, so a product bind first hides
     * every optional view and then shows only those the current item needs.
     */
    private void initViewHolder(ViewHolder viewHolder, int visibility) {
        viewHolder.tvPrice.setVisibility(visibility);
        viewHolder.tvStatus.setVisibility(visibility);
        viewHolder.tvPiecesInPack.setVisibility(visibility);
        viewHolder.tvPiecesInPackLabel.setVisibility(visibility);
        viewHolder.tvBarcode1.setVisibility(visibility);
        viewHolder.tvQuantity.setVisibility(visibility);
        viewHolder.tvQuantityLabel.setVisibility(visibility);
        viewHolder.tvDiscount.setVisibility(visibility);
        viewHolder.saleBadgeContainer.setVisibility(visibility);
        viewHolder.tvDiscountLabel.setVisibility(visibility);
        viewHolder.tvSubtitle.setVisibility(visibility);
        viewHolder.tvCountInCart.setVisibility(visibility);
        viewHolder.tvTotalCountInCart.setVisibility(visibility);
        viewHolder.imageView.setVisibility(visibility);
        viewHolder.tvBaseQty.setVisibility(visibility);
    }

    /**
     * Category cells show the title, the subtitle (INVISIBLE when empty, which keeps its space),
     * the item count and the photo. A tap hands the category item to the click listener.
     */
    private void setRecyclerViewCategoryItem(ViewHolder holder, int position) {
        final RealmTakeAwayItem item = getItem(position);
        holder.tvTitle.setText(item.getName());

        String subtitle = item.getSubtitle();
        if (!TextUtils.isEmpty(subtitle)) {
            holder.tvSubtitle.setVisibility(View.VISIBLE);
            holder.tvSubtitle.setText(subtitle);
        } else {
            holder.tvSubtitle.setVisibility(View.INVISIBLE);
        }

        holder.tvCount.setText(String.valueOf(item.getItemsCount()));
        loadImage(holder, item);
        holder.rootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(item);
                }
            }
        });
    }

    /**
     * Loads the large photo with the small one as a thumbnail request; with no photo or no large
     * URL the image view is removed from layout.
     */
    private void loadImage(ViewHolder holder, RealmTakeAwayItem item) {
        Photo photo = item.getPhoto();
        if (photo != null && !TextUtils.isEmpty(photo.getLarge())) {
            holder.imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(photo.getLarge())
                    .thumbnail(Glide.with(mContext).load(photo.getSmall()))
                    .dontAnimate()
                    .into(holder.imageView);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a product cell: it resets the optional views, then works out the price, cart buttons,
     * discount, status, barcode, pack size and cart counts, and loads the image.
     */
    private void setRecyclerViewItem(final ViewHolder holder, int position) {
        final RealmTakeAwayItem item = getItem(position);
        long id = item.getId();
        initViewHolder(holder, View.GONE);

        holder.tvTitle.setText(item.getName());

        String subtitle = item.getSubtitle();
        if (!TextUtils.isEmpty(subtitle)) {
            holder.tvSubtitle.setVisibility(View.VISIBLE);
            holder.tvSubtitle.setText(subtitle);
        }

        // Without priced sizes, price stays the item's own; formattedPrice stays null unless the
        // price is above zero or the item asks to show a zero price.
        float price = item.getPrice();
        float discount = item.getDiscount();
        String formattedPrice = null;
        boolean hasPricedSize = !ListUtils.isEmpty(item.getPricedSizes());
        // The first priced size sets the shown price. With a discount, the pre-discount price is
        // worked back from it: a 45.00 size at 10% gives 45 * 100 / 90 = 50.00, stored with
        // setInitialPrice.
        if (hasPricedSize) { //PRICE FROM PRICED SIZES
            float zeroPrice = item.getPricedSizes().get(0).price;
            if (zeroPrice > 0 || item.isShowPriceIfZero()) {
                price = zeroPrice;
                formattedPrice = String.format(Locale.getDefault(), "%.2f", zeroPrice);
            }
            if (discount > 0) {
                item.setInitialPrice(zeroPrice * 100f / (100f - discount));
            }
        } else if (price > 0 || item.isShowPriceIfZero()) {
            formattedPrice = item.getFormattedPrice();
        }
        // The buttons show only when the item is in stock (unlimited or remaining above zero) and
        // either the price is above zero or zero-price purchase is allowed.
        boolean canAddToCart = item.isRemainingQuantityNotLimited() || item.getRemainingQuantityForCalculations() > 0;
        if ((!mAllowPurchaseWithZeroPrice && !(price > 0)) || !canAddToCart) {
            holder.btnAddToCart.setVisibility(View.GONE);
            holder.btnRemoveFromCart.setVisibility(View.GONE);
        } else {
            holder.btnAddToCart.setVisibility(View.VISIBLE);
            holder.btnRemoveFromCart.setVisibility(View.VISIBLE);
            holder.btnAddToCart.setOnClickListener(new ButtonClickListener(item, true));
            holder.btnRemoveFromCart.setOnClickListener(new ButtonClickListener(item, false));

            // The minimum-order hint appears only for a base quantity above 1, and only alongside
            // visible cart buttons.
            if (item.getBaseQty() != null && item.getBaseQty() > 1) {
                holder.tvBaseQty.setVisibility(View.VISIBLE);
                holder.tvBaseQty.setText(mContext.getString(R.string.minimum_amount_to_order_is_d, item.getBaseQty()));
            }
        }

        if (formattedPrice != null) {
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvPrice.setText(formattedPrice + " " + mCurrency);
        }

        // List mode shows the discount in its own labelled field; grid mode shows it in the sale
        // badge instead.
        if (discount > 0) {
            String formattedDiscount = String.valueOf(item.getFormattedDiscount() + "%");
            // mode 1 is the list mode
            if (mCurrentMode == 1) {
                holder.tvDiscount.setVisibility(View.VISIBLE);
                holder.tvDiscountLabel.setVisibility(View.VISIBLE);
                holder.tvDiscount.setText(formattedDiscount);
            } else {
                holder.saleBadgeContainer.setVisibility(View.VISIBLE);
                holder.tvSaleBadge.setText(formattedDiscount);
            }

            // process price
            if (formattedPrice != null) {
                String formattedInitialPrice = item.getFormattedInitialPrice();
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                stringBuilder.append(formattedPrice);
                stringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 0, formattedPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(" ");
                stringBuilder.append(formattedInitialPrice);
                stringBuilder.setSpan(new StrikethroughSpan(), stringBuilder.length() - formattedInitialPrice.length(), stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(" ");
                stringBuilder.append(String.valueOf(mCurrency));
                holder.tvPrice.setText(stringBuilder);
            }

        }

        // Status text shows only when the status object exists and has a non-empty name.
        if (item.getStatus() != null && !TextUtils.isEmpty(item.getStatus().getName())) {
            holder.tvStatus.setText(item.getStatus().getName());
            holder.tvStatus.setVisibility(View.VISIBLE);
        }

        String barcode1 = item.getBarcode1();
        if (!TextUtils.isEmpty(barcode1)) {
            holder.tvBarcode1.setVisibility(View.VISIBLE);
            holder.tvBarcode1.setText(barcode1);
        }

        // Pack size shows when a pack holds more than one piece, or when the item's flag asks to
        // show packs of one.
        int quantityInPack = item.getQuantityInPack();
        if (quantityInPack > 1 || item.isShowPacksForOne()) {
            holder.tvPiecesInPack.setText(String.format(mContext.getString(R.string.take_away_pieces_in_pack), quantityInPack));
            holder.tvPiecesInPack.setVisibility(View.VISIBLE);
            holder.tvPiecesInPackLabel.setVisibility(View.VISIBLE);
        }

        // The cart count is shown in packs, and for multi-piece packs a piece total is also shown:
        // 3 packs of 6 show 3 and 18.
        int countInCart = getCountInCart(id);
        if (countInCart > 0) {
            holder.tvCountInCart.setText(String.valueOf(countInCart));
            holder.tvCountInCart.setVisibility(View.VISIBLE);
            if (item.getQuantityInPack() > 1) {
                holder.tvTotalCountInCart.setVisibility(View.VISIBLE);
                holder.tvTotalCountInCart.setText(String.valueOf(item.getQuantityInPack() * countInCart));
            }
        }

        loadImage(holder, item);

        holder.rootContainer.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked(item);
            }
        });

        // Only in list mode, and only when the app font setting equals this exact font name, the
        // row is given the taller fixed height from R.dimen.take_away_big_list_item.
        if (mCurrentMode == 1 && "Courier New".equals(AppContentSettings.getInstance().getFont())) {
            holder.itemView.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(R.dimen.take_away_big_list_item);
        }
    }

    /**
     * Reads the product's total count in the cart for this gadget through the adapter's Realm
     * instance.
     */
    private int getCountInCart(long productId) {
        return CartController.getInstance().getTotalProductCount(mRealm, mGadgetId, productId);
    }

    @Override
    public int getItemCount() {
        // Header count plus the current rows; a null mData still allows a lone header.
        return mData == null ? getHeadersCount() : mData.size() + getHeadersCount();
    }

    public int getHeadersCount() {
        // At most one header: it needs a header item and the full-list tab.
        return (mHeaderViewItem == null || mCurrentTab != 0) ? 0 : 1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Called only for the header type, which getHeadersCount allows only when mHeaderViewItem is
     * non-null. The category photo appears only when showing it is enabled, capped at half the
     * screen height.
     */
    private void setHeaderView(HeaderViewHolder viewHolder) {
        String title = mHeaderViewItem.getName();
        String description = mHeaderViewItem.getDescription();
        viewHolder.tvTitle.setText(title);
        Photo photo = mHeaderViewItem.getPhoto();

        if (photo != null && mShowCategoryPhoto) {

            int maxHeight = mContext.getResources().getDisplayMetrics().heightPixels / 2;

            viewHolder.ivPicture.setMaxHeight(maxHeight);

            // Loads the tablet-size bitmap with the large bitmap as an animated thumbnail, and
            // runs both through LogoTransformation before showing the result.
            Glide.with(mContext).load(photo.getTablet()).asBitmap()
                    .thumbnail(Glide.with(mContext).load(photo.getLarge()).asBitmap().animate(R.anim.image_appear))
                    .dontAnimate()
                    .transform(new LogoTransformation(mContext.getActivity()))
                    .into(viewHolder.ivPicture);
        }

        // The description is loaded into the web view as given, and the view is removed when there
        // is no description.
        if (!TextUtils.isEmpty(description)) {
            viewHolder.webViewDescription.loadData(description);
        } else {
            viewHolder.webViewDescription.setVisibility(View.GONE);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private CustomWebView webViewDescription;
        private TextView tvTitle;
        private ImageView ivPicture;


        public HeaderViewHolder(View itemView) {
            super(itemView);

            webViewDescription = (CustomWebView) itemView.findViewById(R.id.text_view_description);
            tvTitle = (TextView) itemView.findViewById(R.id.text_view);
            ivPicture = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    public void setHeaderViewItem(RealmTakeAwayItem item) {
        mHeaderViewItem = item;
    }

    /**
     * Gates cart changes before forwarding them. Nothing happens without a listener, and a remove
     * with none in the cart is ignored. An add is refused with a toast when stock is limited and
     * the cart already holds the remaining quantity (5 in cart, 5 remaining). It is also refused
     * when a per-order maximum exists and the cart count has reached the calculated maximum.
     */
    private class ButtonClickListener implements android.view.View.OnClickListener {
        private RealmTakeAwayItem item;
        private boolean isAdd;

        public ButtonClickListener(RealmTakeAwayItem item, boolean isAdd) {
            this.item = item;
            this.isAdd = isAdd;
        }

        @Override
        public void onClick(View v) {
            if (mOnInnerButtonClickListener != null) {
                // The count is read at click time, not at bind time, so repeated taps are checked
                // against the current cart.
                int countInCart = getCountInCart(item.getId());
                if (isAdd || countInCart != 0) {
                    if (isAdd && !item.isRemainingQuantityNotLimited() && countInCart >= item.getRemainingQuantityForCalculations()) {
                        Toaster.showShort(mContext.getActivity(), R.string.take_away_such_quantity_is_not_available);
                    } else {
                        int maxQModifier = item.getMaxQuantityPerOrderForCalc();
                        if (isAdd && item.getMaxQuantityPerOrder() != null && countInCart >= maxQModifier) {
                            int errorId = mApplyFFG ? R.string.error_reached_max_quantity_per_order_ffg : R.string.error_reached_max_quantity_per_order;
                            Toaster.showShort(mContext.getActivity(), errorId);
                        } else {
                            mOnInnerButtonClickListener.onAddRemoveItemClicked(item, isAdd);
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the views of all four category and product layouts; each bind method uses only the
     * views that its layout type needs.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView tvTitle;
        private TextView tvCount;
        private TextView tvPrice;
        private TextView tvSubtitle;
        private TextView tvBarcode1;
        private TextView tvBarcode2;
        private View btnAddToCart;
        private View btnRemoveFromCart;
        private TextView tvDiscount, tvDiscountLabel, tvSaleBadge;
        private TextView tvStatus;
        private TextView tvPiecesInPack, tvPiecesInPackLabel;
        private ViewGroup rootContainer;
        private TextView tvQuantity, tvQuantityLabel;
        private TextView tvCountInCart;
        private TextView tvTotalCountInCart;
        private ViewGroup saleBadgeContainer;
        private TextView tvBaseQty;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.image);
            tvTitle = (TextView) itemView.findViewById(android.R.id.text1);
            tvCount = (TextView) itemView.findViewById(R.id.count);
            tvPrice = (TextView) itemView.findViewById(R.id.take_away_price);
            tvSubtitle = (TextView) itemView.findViewById(R.id.text_view_subtitle);
            tvBarcode1 = (TextView) itemView.findViewById(R.id.tvBarcode1);
            tvBarcode2 = (TextView) itemView.findViewById(R.id.tvBarcode2);
            btnRemoveFromCart = itemView.findViewById(R.id.btnRemoveFromCart);
            btnAddToCart = itemView.findViewById(R.id.btnAddToCart);
            tvDiscount = (TextView) itemView.findViewById(R.id.tvDiscount);
            tvDiscountLabel = (TextView) itemView.findViewById(R.id.tvDiscountLabel);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            tvPiecesInPack = (TextView) itemView.findViewById(R.id.tvPiecesInPack);
            tvPiecesInPackLabel = (TextView) itemView.findViewById(R.id.tvPiecesInPackLabel);
            rootContainer = (ViewGroup) itemView.findViewById(R.id.rootContainer);
            tvQuantity = (TextView) itemView.findViewById(R.id.tvQuantity);
            tvQuantityLabel = (TextView) itemView.findViewById(R.id.tvQuantityLabel);
            tvCountInCart = (TextView) itemView.findViewById(R.id.tvCountInCart);
            tvTotalCountInCart = (TextView) itemView.findViewById(R.id.tvTotalCountInCart);
            tvSaleBadge = (TextView) itemView.findViewById(R.id.tvSale);
            saleBadgeContainer = (ViewGroup) itemView.findViewById(R.id.llSaleBadge);
            tvBaseQty = (TextView) itemView.findViewById(R.id.tvBaseQty);
        }
    }

    /**
     * Read only when the header binds, to decide whether the header photo is loaded.
     */
    public void setShowCategoryPhoto(boolean value) {
        mShowCategoryPhoto = value;
    }


    /**
     * Must be set before showTab selects tabs 1 to 3; otherwise those tabs show no rows.
     */
    public void setTakeAwayTabsGadgetItems(TakeAwayTabsGadgetItems takeAwayTabsGadgetItems) {
        mTakeAwayTabsGadgetItems = takeAwayTabsGadgetItems;
    }

    /**
     * Swaps mData only and does not notify the RecyclerView, so callers refresh it afterwards. Tab
     * values other than 0 to 3 leave mData as it was, while mCurrentTab still changes, which also
     * hides the header.
     */
    public void showTab(int tab) {
        mCurrentTab = tab;
        if (mCurrentTab == 0) {
            mData = mTakeAwayGadgetItems;
            return;
        }

        if (mTakeAwayTabsGadgetItems == null) {
            mData = null;
            return;
        }

        switch (mCurrentTab) {
            case 1:
                mData = mTakeAwayTabsGadgetItems.getNewestItems();
                break;
            case 2:
                mData = mTakeAwayTabsGadgetItems.getHotItems();
                break;
            case 3:
                mData = mTakeAwayTabsGadgetItems.getDiscountedItems();
                break;
        }

    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * Receives add and remove clicks only after ButtonClickListener's stock and per-order checks
     * pass.
     */
    public void setOnInnerButtonClicked(OnInnerButtonClickListener onInnerButtonClickListener) {
        mOnInnerButtonClickListener = onInnerButtonClickListener;
    }

    /**
     * add is true for the add button and false for the remove button.
     */
    public interface OnInnerButtonClickListener {
        void onAddRemoveItemClicked(RealmTakeAwayItem item, boolean add);
    }
}
