/*
 * Feeds a RecyclerView with promo rows: an optional top header, per-gadget group headers, category
 * rows and product rows that carry add and remove cart buttons. The setData overloads or
 * setListData fill mData, getItemViewType picks a layout for each position, and onBindViewHolder
 * sends each holder to its matching set* method. Positions are shifted by one when a header item
 * is set, and getItem undoes that shift for all list lookups. Cart counts are read from
 * CartController with the shared Realm each time a row is bound. Cart button taps are checked
 * against stock and per-order limits before they reach OnInnerButtonClickListener.
 */
package com.lannoren.appmakerstorenative.gadgets.promo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmPromoItem;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.realm.PromoGadget;
import com.lannoren.appmakerstorenative.glide_transformations.LogoTransformation;
import com.lannoren.appmakerstorenative.managers.CartController;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.CustomWebView;
import com.bumptech.glide.Glide;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PromoFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_PROGRESS = 3;
    public static final int VIEW_TYPE_GROUP_HEADER = 4;
    public static final int VIEW_TYPE_LIST_CATEGORY = 5;
    public static final int VIEW_TYPE_GRID_CATEGORY = 6;

    /**
     * Caps how many items each gadget contributes in the one-argument setData, so a gadget's
     * section shows a short preview.
     */
    private static final int ITEMS_LIMIT = 6;
    /**
     * Row model for every position after the optional header; null until one of the set or add
     * methods runs.
     */
    private List<ListItem> mData;
    private Context mContext;
    /**
     * Realm handed to CartController for each cart count lookup made while binding or clicking.
     */
    private Realm mRealm;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Read both as a layout mode and, for plain items, as the view type itself; 1 picks list
     * layouts, and any other value picks grid layouts for categories.
     */
    private int mCurrentMode = 1; // default list
    private OnInnerButtonClickListener mOnInnerButtonClickListener;
    /**
     * When non-null, position 0 becomes the header row and every other position moves down by one.
     */
    private RealmPromoItem mHeaderViewItem;
    /**
     * Gadget id under which per-product cart counts are looked up in getCountInCart, whatever
     * gadget a row belongs to.
     */
    private long mGadgetId;

    public PromoFragmentAdapter(Context context, Realm realm, long gadgetId) {
        mContext = context;
        mRealm = realm;
        mGadgetId = gadgetId;
    }

    /**
     * Builds sections for every gadget that has items: one group-header row whose promoItem is
     * null, then at most ITEMS_LIMIT item rows. For example, a gadget with 9 items yields 1 header
     * row plus 6 item rows, for 7 entries; a gadget with a null or empty list adds nothing.
     */
    public void setData(List<PromoGadget> data) {
        mData = new ArrayList<>(); // create new mData
        if (data != null) {
            for (PromoGadget gadget : data) {
                List<RealmTakeAwayItem> itemsList = gadget.getItems();
                if (itemsList != null && !itemsList.isEmpty()) {
                    mData.add(new ListItem(null, gadget));
                    for (int i = 0; i < itemsList.size(); i++) {
                        if (i < ITEMS_LIMIT) {

                            RealmTakeAwayItem item = itemsList.get(i);
                            mData.add(new ListItem(item, gadget));
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps only the gadget whose id matches gadgetId and adds all of its items, with no
     * group-header row and no ITEMS_LIMIT cap.
     */
    public void setData(List<PromoGadget> data, long gadgetId) {
        mData = new ArrayList<>(); // create new mData
        if (data != null) {
            for (PromoGadget gadget : data) {
                List<RealmTakeAwayItem> itemsList = gadget.getItems();
                if (itemsList != null && !itemsList.isEmpty() && gadgetId == gadget.getId()) {
                    for (int i = 0; i < itemsList.size(); i++) {
                        RealmTakeAwayItem item = itemsList.get(i);
                        mData.add(new ListItem(item, gadget));
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setListData(List<ListItem> adapterData) {
        // Holds the caller's list by reference, so later changes the caller makes to that list
        // show up here on the next refresh.
        mData = adapterData;
        notifyDataSetChanged();
    }

    public void addListData(List<ListItem> adapterData) {
        // Starts a list on first use, so appending before any set call works.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(adapterData);
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list; the new mode takes effect once rows are rebound, because
     * getItemViewType and setRecyclerViewItem read it while binding.
     */
    public void setCurrentMode(int mode) {
        mCurrentMode = mode;
    }

    /**
     * Header first; then a null promoItem means a group header; categories map to the list or grid
     * category type; other items return mCurrentMode. Mode 1 and 2 sit between the header and
     * progress constants, so they do not clash with the named types.
     */
    @Override
    public int getItemViewType(final int position) {
        final int viewType;
        if (position < getHeadersCount()) {
            viewType = VIEW_TYPE_HEADER;
        } else {
            // getItem subtracts the header offset, so with a header set, position 1 reads
            // mData[0].
            if (getItem(position).promoItem == null) {
                viewType = VIEW_TYPE_GROUP_HEADER;
            } else {
                if (getItem(position).promoItem.isCategory()) {
                    if (mCurrentMode == 1) {
                        viewType = VIEW_TYPE_LIST_CATEGORY;
                    } else {
                        viewType = VIEW_TYPE_GRID_CATEGORY;
                    }
                } else {
                    viewType = mCurrentMode;
                }
            }
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Each view type is paired with its layout; both category types and both item modes share
        // the ViewHolder class and differ only in the inflated layout.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                vh = new HeaderViewHolder(inflater.inflate(R.layout.fragment_gadget_promo_header, parent, false));
                break;
            case VIEW_TYPE_LIST_CATEGORY:
                vh = new ViewHolder(inflater.inflate(R.layout.fragment_gadget_take_away_item_category, parent, false));
                break;
            case VIEW_TYPE_GRID_CATEGORY:
                vh = new ViewHolder(inflater.inflate(R.layout.fragment_gadget_take_away_grid_item_category, parent, false));
                break;

            case 1:
                vh = new ViewHolder(inflater.inflate(R.layout.fragment_gadget_take_away_item, parent, false));
                break;
            case 2:
                vh = new ViewHolder(inflater.inflate(R.layout.fragment_gadget_take_away_grid_item, parent, false));
                break;
            case VIEW_TYPE_GROUP_HEADER:
                vh = new GroupHeaderViewHolder(inflater.inflate(R.layout.fragment_gadget_promo_group_header, parent, false));
                break;

        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The type is computed again from the position rather than read from the holder, so it
        // matches the type used in onCreateViewHolder only while mData and mCurrentMode are
        // unchanged between the two calls.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                setHeaderView(((HeaderViewHolder) viewHolder));
                break;

            case VIEW_TYPE_LIST_CATEGORY:
            case VIEW_TYPE_GRID_CATEGORY:
                setRecyclerViewCategoryItem(((ViewHolder) viewHolder), position);
                break;

            case 1:
            case 2:
                setRecyclerViewItem((ViewHolder) viewHolder, position);
                break;
            case VIEW_TYPE_GROUP_HEADER:
                setGroupHeader(((GroupHeaderViewHolder) viewHolder), position);
                break;
        }
    }

    /**
     * Binds a gadget section header: the title, "more" and cart taps forwarded with the gadget,
     * the app background colour, and a badge with the gadget's total cart count.
     */
    private void setGroupHeader(GroupHeaderViewHolder holder, final int position) {
        ListItem listItem = getItem(position);
        final PromoGadget gadget = listItem.gadget;
        holder.tvTitle.setText(gadget.getTitle());
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onMoreClicked(gadget);
                }
            }
        });
        holder.btnCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onCartClicked(gadget);
                }
            }
        });
        ColorDrawable colorDrawable = new ColorDrawable(AppContentSettings.getInstance().getBackgroundColor());
        ViewCompat.setBackground(holder.itemView, colorDrawable);

        // calculate count
        int totalCount = CartController.getInstance().getTotalCount(mRealm, gadget.getId());
        if (totalCount > 0) {
            holder.tvCountInCart.setVisibility(View.VISIBLE);
            holder.tvCountInCart.setText(String.valueOf(totalCount));
        } else {
            holder.tvCountInCart.setVisibility(View.GONE);
        }

    }


    /**
     * Converts an adapter position to an mData index by removing the header offset; callers must
     * not pass the header position itself.
     */
    private ListItem getItem(int position) {
        return mData.get(position - getHeadersCount());
    }

    /**
     * Sets every optional field of a product row to one visibility. Holders are recycled, so
     * setRecyclerViewItem first hides them all and then shows only what the current item has;
     * otherwise values from an earlier item would stay on screen.
     */
    private void initViewHolder(ViewHolder holder, int visibility) {
        holder.tvPrice.setVisibility(visibility);
        holder.tvStatus.setVisibility(visibility);
        holder.tvPiecesInPack.setVisibility(visibility);
        holder.tvPiecesInPackLabel.setVisibility(visibility);
        holder.tvBarcode1.setVisibility(visibility);
        holder.tvQuantity.setVisibility(visibility);
        holder.tvQuantityLabel.setVisibility(visibility);
        holder.saleBadgeContainer.setVisibility(visibility);
        holder.tvDiscount.setVisibility(visibility);
        holder.tvDiscountLabel.setVisibility(visibility);
        holder.tvSubtitle.setVisibility(visibility);
        holder.tvCountInCart.setVisibility(visibility);
        holder.tvTotalCountInCart.setVisibility(visibility);
        holder.tvBaseQty.setVisibility(visibility);


    }

    /**
     * Binds a category row with name, subtitle, item count and image; taps go to onItemClicked
     * just as they do for products.
     */
    private void setRecyclerViewCategoryItem(final ViewHolder holder, final int position) {
        final RealmTakeAwayItem item = getItem(position).promoItem;

        // set text
        holder.tvTitle.setText(item.getName());
        String itemSubtitle = item.getSubtitle();
        if (!TextUtils.isEmpty(itemSubtitle)) {
            holder.tvSubtitle.setVisibility(View.VISIBLE);
            holder.tvSubtitle.setText(itemSubtitle);
        } else {
            // INVISIBLE rather than GONE keeps the subtitle's space, so category rows keep the
            // same height with or without one.
            holder.tvSubtitle.setVisibility(View.INVISIBLE);
        }
        holder.tvCount.setText(String.valueOf(item.getItemsCount()));
        loadImage(holder, item);
        holder.rootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(item);
                }
            }
        });

    }

    /**
     * Shows the image view only when a large photo URL exists. Glide loads the small photo as a
     * thumbnail while the large one arrives, and dontAnimate makes the image swap in without a
     * fade.
     */
    private void loadImage(final ViewHolder holder, final RealmTakeAwayItem item) {
        String largePhoto = item.getLargePhoto();

        if (!TextUtils.isEmpty(largePhoto)) {
            holder.imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(largePhoto)
                    .thumbnail(Glide.with(mContext).load(item.getSmallPhoto()))
                    .dontAnimate()
                    .into(holder.imageView);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a product row in order: reset the optional views, fill the text, work out the price,
     * show or hide the cart buttons, apply the discount styling, then status, barcode, pack size,
     * cart counts, image, tap handling and the font-based height.
     */
    private void setRecyclerViewItem(final ViewHolder holder, final int position) {
        final RealmTakeAwayItem item = getItem(position).promoItem;
        PromoGadget gadget = getItem(position).gadget;
        final String currency = gadget.getCurrencySymbol();
        final long id = item.getId();
        initViewHolder(holder, View.GONE);

        // set text

        holder.tvTitle.setText(item.getName());
        String itemSubtitle = item.getSubtitle();
        if (!TextUtils.isEmpty(itemSubtitle)) {
            holder.tvSubtitle.setVisibility(View.VISIBLE);
            holder.tvSubtitle.setText(itemSubtitle);
        }

        // Price text comes from the first priced size when any exist, for example 12.5 formatted
        // as "12.50" with the locale's decimal sign; otherwise from getFormattedPrice when price
        // is above zero. Otherwise it stays null and tvPrice stays hidden.
        float price = item.getPrice();
        float discount = item.getDiscount();
        String priceValue = null;
        boolean hasPricedSize = false;
        if (item.getPricedSizes() != null && !item.getPricedSizes().isEmpty()) {
            hasPricedSize = true;
        }
        if (hasPricedSize) {
            float initialPricedSize = item.getPricedSizes().get(0).price;
            priceValue = String.format(Locale.getDefault(), "%.2f", initialPricedSize);
        } else if (price > 0f) {
            priceValue = item.getFormattedPrice();
        }

        // An item is blocked only when its stock is limited and the remaining count is exactly
        // zero.
        boolean notAvailableForOrder = !item.isRemainingQuantityNotLimited() && item.getRemainingQuantityForCalculations() == 0;
        // Cart buttons need a non-zero price, no priced sizes, and stock that is not blocked;
        // items with sizes get no inline buttons.
        if (price != 0 && !hasPricedSize && !notAvailableForOrder) {
            holder.btnAddToCart.setVisibility(View.VISIBLE);
            holder.btnRemoveFromCart.setVisibility(View.VISIBLE);
            holder.btnAddToCart.setOnClickListener(new ButtonClickListener(gadget, item, true));
            holder.btnRemoveFromCart.setOnClickListener(new ButtonClickListener(gadget, item, false));

            // The minimum-order hint appears only for a base quantity above 1, and only on rows
            // that show the cart buttons.
            if (item.getBaseQty() != null && item.getBaseQty() > 1) {
                holder.tvBaseQty.setVisibility(View.VISIBLE);
                holder.tvBaseQty.setText(mContext.getString(R.string.minimum_amount_to_order_is_d, item.getBaseQty()));
            }
        } else {
            holder.btnAddToCart.setVisibility(View.GONE);
            holder.btnRemoveFromCart.setVisibility(View.GONE);
        }

        if (priceValue != null) {
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvPrice.setText(priceValue + " " + currency);
        }

        // List mode shows the discount as a labelled field; any other mode shows the sale badge
        // instead.
        if (discount > 0f) {
            String discountValue = String.valueOf(item.getFormattedDiscount() + "%");
            if (mCurrentMode == 1) {
                holder.tvDiscount.setVisibility(View.VISIBLE);
                holder.tvDiscountLabel.setVisibility(View.VISIBLE);
                holder.tvDiscount.setText(discountValue);
            } else {
                holder.saleBadgeContainer.setVisibility(View.VISIBLE);
                holder.tvSaleBadge.setText(discountValue);
            }
            // Replaces the plain price with "new old currency", with the new price red and the old
            // one struck through. For example "8.00", "10.00" and "$" give "8.00 10.00 $": red
            // covers [0,4), and after the space the length is 5, so the strike covers [10-5,10) =
            // [5,10).
            if (priceValue != null) {
                String oldPriceValue = item.getFormattedInitialPrice();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(priceValue);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 0, priceValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(" ");
                spannableStringBuilder.append(oldPriceValue);
                spannableStringBuilder.setSpan(new StrikethroughSpan(), spannableStringBuilder.length() - oldPriceValue.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(" ");
                spannableStringBuilder.append(String.valueOf(currency));
                holder.tvPrice.setText(spannableStringBuilder);
            }
        }

        if (item.getStatus() != null && !TextUtils.isEmpty(item.getStatus().getName())) {
            holder.tvStatus.setText(item.getStatus().getName());
            holder.tvStatus.setVisibility(View.VISIBLE);
        }

        String barcode1 = item.getBarcode1();
        if (!TextUtils.isEmpty(barcode1)) {
            holder.tvBarcode1.setVisibility(View.VISIBLE);
            holder.tvBarcode1.setText(barcode1);
        }

        // The pack line appears only for packs larger than one piece; the resource string supplies
        // the format for the count.
        int quantityInPack = item.getQuantityInPack();
        if (quantityInPack > 1) {
            holder.tvPiecesInPack.setText(String.format(mContext.getString(R.string.take_away_pieces_in_pack), quantityInPack));
            holder.tvPiecesInPack.setVisibility(View.VISIBLE);
            holder.tvPiecesInPackLabel.setVisibility(View.VISIBLE);
        }

        // in cart
        int countInCart = getCountInCart(id);
        if (countInCart > 0) {
            holder.tvCountInCart.setText(String.valueOf(countInCart));
            holder.tvCountInCart.setVisibility(View.VISIBLE);
            // For packs, the second figure is total pieces; for example, 3 packs of 6 show 18.
            if (item.getQuantityInPack() > 1) {
                holder.tvTotalCountInCart.setVisibility(View.VISIBLE);
                holder.tvTotalCountInCart.setText(String.valueOf(item.getQuantityInPack() * countInCart));
            }
        }

        loadImage(holder, item);

        // on item clicked
        holder.rootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(item);
                }
            }
        });

        // In list mode, a "Courier New" font setting makes the row use the taller
        // take_away_big_list_item height; the layout params are changed in place on the holder's
        // view.
        if (mCurrentMode == 1) {
            final AppContentSettings appContentSettings = AppContentSettings.getInstance();
            if ("Courier New".equals(appContentSettings.getFont())) {
                holder.itemView.getLayoutParams().height = mContext.getResources()
                        .getDimensionPixelSize(R.dimen.take_away_big_list_item);
            }
        }

    }

    /**
     * Asks CartController for the count of one product under mGadgetId, using the shared Realm.
     */
    private int getCountInCart(final long id) {
        return CartController.getInstance().getTotalProductCount(mRealm, mGadgetId, id);
    }

    @Override
    public int getItemCount() {
        // With no data yet, only the header row, if any, is counted, so an adapter holding just a
        // header still shows it.
        return null == mData ? getHeadersCount() : mData.size() + getHeadersCount();
    }


    /**
     * Either 0 or 1; every position conversion in this adapter depends on this value.
     */
    private int getHeadersCount() {
        return mHeaderViewItem == null ? 0 : 1;
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Only reached when mHeaderViewItem is non-null, since getItemViewType gives the header type
     * only in that case. The photo goes through LogoTransformation as a bitmap, and the
     * description web view is hidden when the text is empty.
     */
    private void setHeaderView(HeaderViewHolder holder) {
        String textDescription = mHeaderViewItem.getDescription();
        if (!TextUtils.isEmpty(mHeaderViewItem.getOriginalPhoto())) {
            Glide.with(mContext).load(mHeaderViewItem.getOriginalPhoto())
                    .asBitmap()
                    .transform(new LogoTransformation(mContext))
                    .into(holder.ivPicture);
        }
        if (!TextUtils.isEmpty(textDescription)) {
            holder.webViewDescription.loadData(textDescription);
            holder.webViewDescription.setVisibility(View.VISIBLE);
        } else {
            holder.webViewDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the header count and so shifts every row position; the list must be refreshed
     * afterwards, because this method does not notify the RecyclerView.
     */
    public void setHeaderViewItem(RealmPromoItem headerViewItem) {
        mHeaderViewItem = headerViewItem;
    }

    /**
     * Without this listener the cart buttons do nothing at all, since ButtonClickListener checks
     * for it before doing anything else.
     */
    public void setOnInnerButtonClicked(OnInnerButtonClickListener onInnerButtonClickListener) {
        mOnInnerButtonClickListener = onInnerButtonClickListener;
    }

    /**
     * Receives taps on product and category rows and on a group header's "more" and cart controls.
     */
    public interface OnItemClickListener {
        void onItemClicked(RealmTakeAwayItem item);

        void onCartClicked(PromoGadget promoGadget);

        void onMoreClicked(PromoGadget promoGadget);
    }

    public interface OnInnerButtonClickListener {
        /**
         * Called only after ButtonClickListener's stock and per-order checks pass; isAdd tells
         * adding apart from removing.
         */
        void onAddRemoveItemClicked(PromoGadget gadget, RealmTakeAwayItem item, boolean isAdd);
    }

    /**
     * One mData entry. A null promoItem marks a group-header row for gadget; otherwise the row
     * shows promoItem, with prices in gadget's currency.
     */
    public static class ListItem {
        RealmTakeAwayItem promoItem;
        PromoGadget gadget;

        public ListItem(RealmTakeAwayItem promoItem, PromoGadget gadget) {
            this.promoItem = promoItem;
            this.gadget = gadget;
        }
    }

    /**
     * One instance per button per bind, carrying the item, its gadget and the direction; the
     * current cart count is read at tap time, not bind time.
     */
    private class ButtonClickListener implements View.OnClickListener {

        private boolean isAdd;
        private RealmTakeAwayItem item;
        private PromoGadget gadget;

        public ButtonClickListener(PromoGadget gadget, RealmTakeAwayItem item, boolean isAdd) {
            this.isAdd = isAdd;
            this.gadget = gadget;
            this.item = item;

        }

        @Override
        public void onClick(View v) {
            if (mOnInnerButtonClickListener != null) {

                // A remove tap with nothing in the cart is ignored. An add is refused with a toast
                // when stock is limited and the cart already holds the remaining amount, for
                // example 5 in the cart against 5 remaining.
                int countInCart = getCountInCart(item.getId());
                if (isAdd || countInCart != 0) {
                    if (isAdd && !item.isRemainingQuantityNotLimited() && countInCart >= item.getRemainingQuantityForCalculations()) {
                        // The toast needs mContext to be an Activity, so the adapter must be built
                        // with an Activity context.
                        Toaster.showShort((Activity) mContext, R.string.take_away_such_quantity_is_not_available);
                    } else {
                        // The computed maximum is compared only when getMaxQuantityPerOrder is
                        // non-null, so items without a per-order limit skip this check.
                        int maxQuantityPerOrder = item.getMaxQuantityPerOrderForCalc();
                        if (isAdd && item.getMaxQuantityPerOrder() != null && countInCart >= maxQuantityPerOrder) {
                            Toaster.showShort((Activity) mContext, R.string.error_reached_max_quantity_per_order);
                        } else mOnInnerButtonClickListener.onAddRemoveItemClicked(gadget, item, isAdd);
                    }
                }
            }
        }

    }

    /**
     * Holds the top header's description web view and picture.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private CustomWebView webViewDescription;
        private ImageView ivPicture;

        public HeaderViewHolder(View view) {
            super(view);

            webViewDescription = (CustomWebView) view.findViewById(R.id.webViewDescription);
            ivPicture = (ImageView) view.findViewById(R.id.ivPicture);
        }
    }


    /**
     * Holds a gadget section's title, "more" link, cart button and cart count badge.
     */
    public static class GroupHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvMore;
        private TextView tvCountInCart;
        private ImageButton btnCart;

        public GroupHeaderViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvCountInCart = (TextView) view.findViewById(R.id.tvCountInCart);
            tvMore = (TextView) view.findViewById(R.id.tvMore);
            btnCart = (ImageButton) view.findViewById(R.id.btnCart);
        }
    }

    /**
     * Shared by the list, grid and both category layouts; findViewById leaves a field null when
     * the inflated layout has no view with that id, so which fields can be used depends on the
     * layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvCount;
        private ImageView imageView;
        private TextView tvSubtitle;
        private TextView tvBarcode1;
        private TextView tvBarcode2;
        private View btnRemoveFromCart;
        private View btnAddToCart;
        private TextView tvDiscount;
        private TextView tvStatus;
        private TextView tvPiecesInPack;
        private TextView tvPiecesInPackLabel;
        private ViewGroup rootContainer;
        private TextView tvQuantity;
        private TextView tvQuantityLabel;
        private TextView tvDiscountLabel;
        private TextView tvCountInCart;
        private TextView tvTotalCountInCart;
        private TextView tvSaleBadge;
        private ViewGroup saleBadgeContainer;
        private TextView tvBaseQty;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image);
            tvTitle = (TextView) view.findViewById(android.R.id.text1);
            tvCount = (TextView) view.findViewById(R.id.count);
            tvPrice = (TextView) view.findViewById(R.id.take_away_price);
            tvSubtitle = (TextView) view.findViewById(R.id.text_view_subtitle);
            tvBarcode1 = (TextView) view.findViewById(R.id.tvBarcode1);
            tvBarcode2 = (TextView) view.findViewById(R.id.tvBarcode2);
            btnRemoveFromCart = view.findViewById(R.id.btnRemoveFromCart);
            btnAddToCart = view.findViewById(R.id.btnAddToCart);
            tvDiscount = (TextView) view.findViewById(R.id.tvDiscount);
            tvDiscountLabel = (TextView) view.findViewById(R.id.tvDiscountLabel);
            tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            tvPiecesInPack = (TextView) view.findViewById(R.id.tvPiecesInPack);
            tvPiecesInPackLabel = (TextView) view.findViewById(R.id.tvPiecesInPackLabel);
            rootContainer = (ViewGroup) view.findViewById(R.id.rootContainer);
            tvQuantity = (TextView) view.findViewById(R.id.tvQuantity);
            tvQuantityLabel = (TextView) view.findViewById(R.id.tvQuantityLabel);
            tvCountInCart = (TextView) view.findViewById(R.id.tvCountInCart);
            tvTotalCountInCart = (TextView) view.findViewById(R.id.tvTotalCountInCart);
            tvSaleBadge = (TextView) view.findViewById(R.id.tvSale);
            saleBadgeContainer = (ViewGroup) view.findViewById(R.id.llSaleBadge);
            tvBaseQty = (TextView) view.findViewById(R.id.tvBaseQty);
        }
    }
}
