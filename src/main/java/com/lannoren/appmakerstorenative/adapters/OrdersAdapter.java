/*
 * Shows take-away order history rows. Each row has the order number with its total item quantity,
 * the price with currency, a local date, a status badge and a strip of gadget-name chips. The map
 * from gadget id to name is built once at construction from the spinner items. setData supplies
 * the orders together with a gadget filter id, and chips are shown only when that filter is 0.
 * Clicks on the row and on the cart button pass the order to the listener, which is read at click
 * time. setApplyFFG does not notify, so it should be set before rows are bound.
 */
package com.lannoren.appmakerstorenative.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.OrderItem;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayOrder;
import com.lannoren.appmakerstorenative.gadgets.take_away.TakeAwayOrderHistory;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.google.api.client.util.DateTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.ViewHolder> {
    private Activity mContext;
    private String mCurrency;
    private List<TakeAwayOrder> mData;
    private SimpleDateFormat localSdf;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Month abbreviation, day and 24-hour time. getDate then uppercases the result and strips
     * dots, so "Mar 05 14:30" becomes "MAR 05 14:30".
     */
    private final String LOCAL_DATE_FORMAT = "MMM dd HH:mm";
    private LongSparseArray<String> mGadgetsMap;
    /**
     * 0 means no gadget filter. Only in that case are gadget-name chips built for each order.
     */
    private long mGadgetFilterId = 0L;
    /**
     * When true, every bound row switches its cart button to the price icon and the buy-again
     * label.
     */
    private boolean mApplyFFG;

    public OrdersAdapter(Activity context, List<SpinnerAdapter.SpinnerItem> allGadgetsList, String currency) {
        mContext = context;
        mCurrency = currency;
        initGadgetNames(allGadgetsList);
        localSdf = new SimpleDateFormat(LOCAL_DATE_FORMAT, Locale.getDefault());
    }

    public void setApplyFFG(boolean applyFFG) {
        mApplyFFG = applyFFG;
    }

    /**
     * A null list leaves the map empty, so every lookup misses and no chips are shown.
     */
    private void initGadgetNames(List<SpinnerAdapter.SpinnerItem> allGadgetsList) {
        mGadgetsMap = new LongSparseArray<>();
        if (allGadgetsList != null) {
            for (SpinnerAdapter.SpinnerItem item : allGadgetsList) {
                mGadgetsMap.put(item.id, item.title);
            }
        }
    }

    public void setData(List<TakeAwayOrder> list, long gadgetFilterId) {
        this.mGadgetFilterId = gadgetFilterId;
        mData = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_gadget_take_away_orders_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TakeAwayOrder item = mData.get(position);
        // Sums quantities rather than counting lines. Two items with quantities 2 and 3 give a
        // title ending in "(5)".
        int orderItemCount = 0;
        if (item.items != null) {
            for (OrderItem orderItem : item.items) {
                orderItemCount += orderItem.quantity;
            }
        }
        holder.tvTitle.setText("ORD #" + item.id + " (" + orderItemCount + ")");
        // Two decimals in the default locale, followed by a space and the currency string. For
        // example, 12.5 becomes "12.50 " plus mCurrency.
        holder.tvPrice.setText(String.format("%.2f", item.totalPrice) + " " + mCurrency);
        holder.tvDate.setText(getDate(item.createdAt));
        holder.tvStatus.setText(TakeAwayOrderHistory.getStatus(mContext, item.status));
        // The badge background is chosen by the same status value as its text.
        holder.tvStatus.setBackground(TakeAwayOrderHistory.getBackground(mContext, item.status));
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(item);
                }
            }
        });
        // The chips are rebuilt on every bind because the container is recycled along with the
        // holder.
        initGadgetNamesContainer(item, holder.llGadgetNamesContainer);
        holder.btnAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCartClick(item);
                }
            }
        });
        if (mApplyFFG) {
            holder.btnAddToCart.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_price, 0, 0, 0);
            holder.btnAddToCart.setText(R.string.order_history_buy_again_ffg);
        }
    }

    /**
     * Adds one chip for each widget id that has a known name and skips unknown ids. It hides the
     * container when no chip was added and returns the number of chips.
     */
    private int initGadgetNamesContainer(TakeAwayOrder item, LinearLayout container) {
        int defaultMarginSmall = mContext.getResources().getDimensionPixelSize(R.dimen.default_margin_tiny);
        int defaultMarginVerySmall = mContext.getResources().getDimensionPixelSize(R.dimen.default_margin_half_tiny);
        // This settings value is passed to getBackground in the slot a status takes, so the chips
        // reuse a badge drawable chosen by it.
        int backgroundIndex = AppContentSettings.getInstance().getSecondaryBackgroundColor();
        // Clears the chips left over from whatever order this container showed before.
        container.removeAllViews();
        int count = 0;
        // A non-zero filter suppresses all chips, and the container is then hidden below.
        if (mGadgetFilterId == 0 && item.widgets != null) {
            for (Long id : item.widgets) {
                String gadgetName = mGadgetsMap.get(id);
                if (gadgetName != null) {
                    count++;
                    TextView tvGadgetName = new TextView(mContext);
                    tvGadgetName.setPadding(defaultMarginSmall, defaultMarginVerySmall, defaultMarginSmall, defaultMarginVerySmall);
                    tvGadgetName.setText(gadgetName);
                    tvGadgetName.setTextColor(Color.WHITE);
                    tvGadgetName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tvGadgetName.setSingleLine();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Only a right margin, so the chips sit in a row with a gap between them.
                    layoutParams.setMargins(0, 0, defaultMarginSmall, 0);
                    tvGadgetName.setBackground(TakeAwayOrderHistory.getBackground(mContext, backgroundIndex));
                    container.addView(tvGadgetName, layoutParams);
                }
            }
        }
        // GONE rather than INVISIBLE, so an order without chips leaves no blank space.
        if (count > 0) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
        return count;
    }

    /**
     * Parses an RFC 3339 timestamp and formats it with localSdf. On a NumberFormatException it
     * returns null, and setText then shows empty text.
     */
    private String getDate(String strDate) {
        String date = null;
        try {
            DateTime dateTime = DateTime.parseRfc3339(strDate);
            Date d = new Date(dateTime.getValue());
            // Uppercasing uses the default locale, and removing dots drops any trailing period
            // from the month abbreviation.
            date = localSdf.format(d).toUpperCase().replace(".", "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView btnAddToCart;
        TextView tvPrice;
        TextView tvStatus;
        TextView tvTitle;
        TextView tvDate;
        RelativeLayout rlContainer;
        LinearLayout llGadgetNamesContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rlContainer);
            llGadgetNamesContainer = (LinearLayout) itemView.findViewById(R.id.llGadgetNamesContainer);
            btnAddToCart = (TextView) itemView.findViewById(R.id.btnAddToCart);
        }
    }

    /**
     * onClick fires for the row body, and onCartClick fires for the add-to-cart button.
     */
    public interface OnItemClickListener {
        void onClick(TakeAwayOrder item);

        void onCartClick(TakeAwayOrder item);
    }
}
