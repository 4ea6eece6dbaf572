/*
 * Renders a shopping cart from a flat list of CartItem rows, each carrying its own view type:
 * section headers for available and unavailable items, products, and sub-products. Binding a
 * product row looks up its RealmGadget, using a per-adapter cache of detached copies, to get the
 * currency symbol and a title prefix. Each bound row then gets a fresh CartItemListener that
 * handles the remove button and QuantityPicker callbacks. That listener checks quantities against
 * the base quantity, the per-order maximum and the remaining stock, summing every product row for
 * the same product, and reports changes through CartCallback: onCartItemRemoved, then recalculate.
 */
package com.lannoren.appmakerstorenative.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.OrderItem;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.view.QuantityPicker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.realm.Realm;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

    public static final int TYPE_PRODUCT = 1;
    public static final int TYPE_SUBPRODUCT = 2;
    public static final int TYPE_AVAILABLE_HEADER = 3;
    public static final int TYPE_UNAVAILABLE_HEADER = 4;

    private Context mContext;
    private CartCallback mCartCallback;
    private List<CartItem> mData;
    private Realm mRealm;
    /**
     * Maps gadget id to a copy detached from Realm, so each gadget is queried once and then read
     * from memory on later binds.
     */
    private LongSparseArray<RealmGadget> mGadgetsArray = new LongSparseArray<>(1);

    public CartAdapter(Context context, Realm realm) {
        mContext = context;
        mRealm = realm;
    }

    public void setData(List<CartItem> data) {
        mData = data;
        if (!ListUtils.isEmpty(data)) {
            // A non-empty list is announced as an insertion of all its rows starting at 0, which
            // lets RecyclerView animate them in; an empty list falls back to a full refresh.
            notifyItemRangeInserted(0, data.size());
        } else {
            notifyDataSetChanged();
        }
    }
    public List<CartItem> getData() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        CartItem cartItem = mData.get(position);
        // The view type is whatever the CartItem was built with, expected to be one of the four
        // TYPE_ constants.
        return cartItem.type;
    }

    @Override
    public CartAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_AVAILABLE_HEADER:
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_gadget_take_away_cart_available_header, parent, false);
                break;
            case TYPE_UNAVAILABLE_HEADER:
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_gadget_take_away_cart_unavailable_header, parent, false);
                break;
            case TYPE_PRODUCT:
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_gadget_take_away_cart_product, parent, false);
                break;
            case TYPE_SUBPRODUCT:
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_gadget_take_away_cart_sub_product, parent, false);
                break;
        }
        // ViewHolder looks up every id for every layout, so fields whose view is absent from this
        // layout stay null; setProduct null-checks the optional ones before hiding them.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_PRODUCT:
            case TYPE_SUBPRODUCT:
                setProduct(holder, position);
                break;
            case TYPE_UNAVAILABLE_HEADER:
                initUnavailableHeader(holder, position);
                break;
            // The available-items header has nothing to bind.
            default:
        }
    }

    private void initUnavailableHeader(ViewHolder holder, int position) {
        holder.btnRemoveUnavailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCartCallback != null) {
                    mCartCallback.onRemoveAllUnavailable();
                }
            }
        });
    }

    private void setProduct(ViewHolder holder, int position) {
        CartItem cartItem = mData.get(position);
        OrderItem item = cartItem.orderItem;

        RealmGadget gadget = mGadgetsArray.get(cartItem.gadgetId);
        if (gadget == null) {
            // On a cache miss, the gadget is fetched by id and copied out with copyFromRealm, so
            // the cached object is unmanaged and can be read independently of the live Realm.
            gadget = mRealm.where(RealmGadget.class).equalTo("id", cartItem.gadgetId).findFirst();
            if (gadget != null) {
                gadget = mRealm.copyFromRealm(gadget);
            }
            mGadgetsArray.put(cartItem.gadgetId, gadget);
        }
        String currency = null;
        String gadgetName = "";
        if (gadget != null) {
            currency = gadget.getCurrencySymbol();
            // The gadget title becomes a prefix of the product name, e.g. title "Cafe" and product
            // "Latte" show as "Cafe. Latte".
            gadgetName = gadget.getTitle() + ". ";
        }
        // The literal 2 is the value of TYPE_SUBPRODUCT.
        boolean isSubProduct = (cartItem.type == 2);

        // The pack size is shown when a pack holds more than one piece or the product asks for it
        // even for one. The formatted count appears twice: short, prefixed with "x", and long,
        // after a label.
        if (item.product != null && (item.product.getQuantityInPack() > 1 || item.product.isShowPacksForOne())) {
            String pieces = String.format(mContext.getString(R.string.take_away_pieces_in_pack), item.product.getQuantityInPack());
            holder.tvPiecesInPack.setText("x" + pieces);
            holder.tvPiecesInPack.setVisibility(View.VISIBLE);

            holder.tvPiecesInPackFull.setText(mContext.getString(R.string.take_away_pieces_in_pack_label) + " " + pieces);
            holder.tvPiecesInPackFull.setVisibility(View.VISIBLE);
        } else {
            // Not every row layout may contain these views, so they are null-checked before being
            // hidden.
            if (holder.tvPiecesInPack != null) {
                holder.tvPiecesInPack.setVisibility(View.GONE);
            }
            if (holder.tvPiecesInPackFull != null) {
                holder.tvPiecesInPackFull.setVisibility(View.GONE);
            }
        }
        // A stored quantity of 0 is raised to 1 and written back to the model, so the picker and
        // order totals never start from zero.
        item.quantity = item.quantity == 0 ? 1 : item.quantity;

        if (item.size != null) {
            holder.tvSize.setVisibility(View.VISIBLE);
            holder.tvSize.setText(mContext.getString(R.string.take_away_size, item.size.name));
        } else if (holder.tvSize != null) {
            holder.tvSize.setVisibility(View.GONE);
        }

        if (isSubProduct) {
            // Sub-products show price and currency together in one view, with no discount styling.
            holder.tvPrice.setText(item.getFormattedPrice() + " " + currency);
        } else {
            if (item.price > 0) {
                // A discount shows the initial price struck through and the current price in red.
                // The other branch resets the colour to black and clears the initial price,
                // because recycled holders keep styling from their previous row.
                if (item.discount > 0) {
                    holder.tvInitPrice.setText(String.valueOf(item.initialPrice));
                    holder.tvInitPrice.setPaintFlags(holder.tvInitPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tvPrice.setTextColor(Color.RED);
                } else {
                    holder.tvPrice.setTextColor(Color.BLACK);
                    holder.tvInitPrice.setText(null);
                }
                holder.tvCurrency.setText(String.valueOf(currency));
                holder.tvPrice.setText(item.getFormattedPrice());
            }
        }

        if (!isSubProduct) {
            // Only product rows load an image, a name with the gadget prefix and quantity limits;
            // sub-product rows reach this branch without touching item.product.
            String url = item.product.getPhoto().getLarge();
            Glide.with(mContext).load(url)
                    .into(holder.ivPicture);
            gadgetName += item.product.getName();
            holder.tvName.setText(gadgetName);
            holder.tvName.setBackgroundColor(AppContentSettings.getInstance().getBackgroundColor());

            boolean quantityNotLimited = item.product.isQuantityNotLimited();
            holder.quantityPicker.setQuantityNotLimited(quantityNotLimited);
            // A limited product caps the picker at its maximum available quantity; an unlimited
            // one sets no cap.
            if (!quantityNotLimited) {
                holder.quantityPicker.setMaxQuantity(item.product.getMaxAvailableQuantity());
            }
        } else {
            holder.tvName.setText(item.subProduct.name);
        }

        // The listener is created per bind and tied to this CartItem, so remove and quantity
        // events always act on the row currently shown in this holder.
        CartItemListener listener = new CartItemListener(cartItem);
        if (item.product != null) {
            holder.quantityPicker.setBaseQuantity(item.product.getBaseQty());
        }

        if (item.available) {
            holder.flUnavailable.setVisibility(View.GONE);
            holder.quantityPicker.setVisibility(View.VISIBLE);
            holder.quantityPicker.setQuantity(item.quantity);
            holder.quantityPicker.setQuantityPickerListener(listener);
        } else {
            holder.flUnavailable.setVisibility(View.VISIBLE);
            holder.tvName.setBackgroundColor(Color.LTGRAY);
            holder.quantityPicker.setVisibility(View.GONE);
        }

        holder.btnRemove.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setCartCallback(CartCallback cartCallback) {
        mCartCallback = cartCallback;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvCurrency;
        TextView tvPrice;
        TextView tvSize;
        QuantityPicker quantityPicker;
        TextView tvInitPrice;
        View btnRemove;
        TextView tvPiecesInPack;
        TextView tvPiecesInPackFull;
        ImageView ivPicture;
        Button btnRemoveUnavailable;
        View flUnavailable;

        public ViewHolder(View view) {
            super(view);
            tvPiecesInPackFull = (TextView) view.findViewById(R.id.tvPiecesInPackFull);
            tvPiecesInPack = (TextView) view.findViewById(R.id.tvPiecesInPack);
            tvInitPrice = (TextView) view.findViewById(R.id.take_away_initial_price);
            tvCurrency = (TextView) view.findViewById(R.id.take_away_currency);
            tvName = (TextView) view.findViewById(R.id.take_away_name);
            tvPrice = (TextView) view.findViewById(R.id.take_away_price);
            tvSize = (TextView) view.findViewById(R.id.take_away_product_size);
            quantityPicker = (QuantityPicker) view.findViewById(R.id.take_away_quantity);
            btnRemove = view.findViewById(R.id.take_away_remove_position);
            ivPicture = (ImageView) view.findViewById(R.id.image);
            btnRemoveUnavailable = (Button) view.findViewById(R.id.btnRemoveUnavailable);
            flUnavailable = view.findViewById(R.id.flUnavailable);
        }
    }

    /**
     * One cart row: its view type, the order item it shows, the gadget whose currency and title it
     * uses, the order item id, and whether it can still be ordered.
     */
    public static class CartItem {
        private int type;
        private OrderItem orderItem;
        private Long gadgetId;
        private long orderItemId;
        private boolean available;

        public CartItem(int type, OrderItem orderItem, Long gadgetId, long orderItemId, boolean available) {
            this.type = type;
            this.orderItem = orderItem;
            this.gadgetId = gadgetId;
            this.orderItemId = orderItemId;
            this.available = available;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }

        public boolean isAvailable() {
            return available;
        }

        public long getOrderItemId() {
            return orderItemId;
        }

        public int getType() {
            return type;
        }

        public boolean isProduct() {
            // The literal 1 is the value of TYPE_PRODUCT.
            return type == 1;
        }

        public OrderItem getOrderItem() {
            return orderItem;
        }
    }

    /**
     * Implemented by the screen that owns the cart. A removal always calls onCartItemRemoved
     * before recalculate, and onRemoveAllUnavailable comes only from the unavailable-section
     * header button.
     */
    public interface CartCallback {
        void onCartItemRemoved(CartItem cartItem);
        void recalculate();
        void onRemoveAllUnavailable();
    }

    /**
     * Receives both the row's remove click and its QuantityPicker events, so removal through the
     * button and through reaching the minimum goes down the same path.
     */
    private class CartItemListener implements View.OnClickListener, QuantityPicker.QuantityPickerListener {

        private CartItem cartItem;
        private OrderItem item;
        private boolean isProduct;

        private int maxPerOrder;
        private int remainingQuantity;

        public CartItemListener(CartItem cartItem) {
            this.cartItem = cartItem;
            this.item = cartItem.orderItem;
            this.isProduct = cartItem.getType() == 1;
            // The order limit and remaining stock are captured once at bind time, and only for
            // product rows; sub-product rows leave both at 0 and skip the limit checks.
            if (isProduct) {
                maxPerOrder = item.product.getMaxQuantityPerOrderForCalc();
                remainingQuantity = item.product.getRemainingQuantity();
            }
        }

        @Override
        public void onClick(View v) {
            removeItem();
        }

        private void removeItem() {
            if (mCartCallback != null) {
                mCartCallback.onCartItemRemoved(cartItem);
                mCartCallback.recalculate();
            }
        }

        /**
         * When the picker goes below its minimum, the row is removed exactly as if the remove
         * button were tapped.
         */
        @Override
        public void onMinReached() {
            removeItem();
        }

        @Override
        public void onCountChanged(int count) {
            if (mCartCallback != null) {
                mCartCallback.recalculate();
            }
        }

        /**
         * Called with the quantity the picker proposes; the returned value is the one it accepts.
         * The new count is stored in item.quantity first, so getTotalCountInOrder already includes
         * it. A count below the product's base quantity snaps up to that base. Otherwise, if the
         * summed count for this product exceeds the per-order limit (when one is set) or the
         * remaining stock (when stock is limited), the count is stepped back by one. Example:
         * limit 5, another row of the same product holds 3, and this row goes from 2 to 3: the
         * total is 6, above 5, so 2 is returned.
         */
        @Override
        public int onValidate(int count) {
            item.quantity = count;
            if (isProduct) {
                if (item.product.getBaseQty() != null && count < item.product.getBaseQty()) {
                    item.quantity = item.product.getBaseQty();
                    count = item.product.getBaseQty();
                } else {
                    int totalCount = getTotalCountInOrder();
                    // Whether a per-order limit exists is decided by getMaxQuantityPerOrder(),
                    // while the comparison uses the maxPerOrder value captured in the constructor.
                    if (((item.product.getMaxQuantityPerOrder() != null && totalCount > maxPerOrder) || (!item.product.isRemainingQuantityNotLimited() && totalCount > remainingQuantity))
                            && count > 0) {
                        item.quantity = --count;
                    }
                }
            }
            return count;
        }

        /**
         * Sums quantities across all product rows whose product id matches this row's product, so
         * several rows of one product share a single limit; sub-product rows are never counted.
         */
        private int getTotalCountInOrder() {
            int count = 0;
            for (CartItem cartItem : mData) {
                if (cartItem.getType() == TYPE_PRODUCT && cartItem.getOrderItem().product.getId() == item.product.getId()) {
                    count += cartItem.getOrderItem().quantity;
                }
            }
            return count;
        }
    }

    private class GlideListener implements RequestListener<String, GlideDrawable> {

        private static final String TAG = "cart_glide";

        String mUrl;

        GlideListener(String url) {
            mUrl = url;
        }

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            if (e != null) {
                Log.e(TAG, "resource exception: " + mUrl);
                Log.e(TAG, "resource exception: " + e.getMessage());
                e.printStackTrace();
            } else {
                Log.e(TAG, "null exception");
            }

            // Both callbacks only log and return false, which leaves Glide to apply the image or
            // its failure handling as usual.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            Log.d(TAG, "resource is ready: " + mUrl);

            return false;
        }
    }
}
