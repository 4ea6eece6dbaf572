/*
 * Lists loyalty point details with one row per entry of a LongSparseArray. A summary header is
 * added on top when the app uses shared take-away points. The constructor reads the shared totals
 * once from the user Realm and closes the Realm. In shared mode each item shows only its earned
 * points, because spent and available are shown as pooled totals in the header. Otherwise each
 * item shows earned, spent and available. Item taps call a listener method that takes no
 * arguments.
 */
package com.lannoren.appmakerstorenative.adapters;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.user_realm.PointDetails;
import com.lannoren.appmakerstorenative.fragments.login.LoginPointsListFragment;
import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;

import io.realm.Realm;

public class PointsAdapter extends RecyclerView.Adapter<PointsAdapter.ViewHolder> {
    private Context mContext;
    private LongSparseArray<LoginPointsListFragment.PointsInfo> mData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The shared totals stay 0 when there is no shared-mode record.
     */
    private int sharedEarned;
    private int sharedSpent;
    private int sharedAvailable;
    private boolean isSharedTAPoints;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    public PointsAdapter(Context context) {
        mContext = context;
        // Read once, so the header count stays fixed for the adapter's lifetime.
        isSharedTAPoints = AppContentSettings.getInstance().isSharedTAPoints();
        if (isSharedTAPoints) {
            Realm realm = RealmUtils.getUserRealm();
            // The record with gadgetId 0 is taken as the source of the pooled totals.
            PointDetails details = realm.where(PointDetails.class)
                    .equalTo("gadgetId", 0)
                    .findFirst();
            if (details != null) {
                sharedAvailable = details.getAvailable();
                sharedEarned = details.getTotal();
                sharedSpent = details.getSpent();
            }
            // Closed only after the three int values have been copied out, so no Realm-managed
            // object is used later.
            realm.close();
        }
    }

    public void setData(LongSparseArray<LoginPointsListFragment.PointsInfo> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // In shared mode position 0 is the header; otherwise every position is an item.
        return position < getHeadersCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_login_points_list_header, parent, false))
                : new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_login_points_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            setHeaderView(holder, position);
        } else {
            setItemView(holder, position);
        }
    }

    /**
     * Header text is three lines: total earned, total spent and total available.
     */
    private void setHeaderView(ViewHolder holder, int position) {
        StringBuilder builder = new StringBuilder();
        builder.append(mContext.getString(R.string.total_earned_points)).append(": ").append(sharedEarned)
                .append("\n").append(mContext.getString(R.string.total_spent_points)).append(": ").append(sharedSpent)
                .append("\n").append(mContext.getString(R.string.total_available_points)).append(": ").append(sharedAvailable);
        holder.tvDescription.setText(builder.toString());
    }

    private void setItemView(ViewHolder holder, int position) {
        // valueAt walks the array by index, and LongSparseArray keeps its keys sorted ascending.
        // With a header, position 1 reads index 0.
        LoginPointsListFragment.PointsInfo pointsInfo = mData.valueAt(position - getHeadersCount());
        holder.tvTitle.setText(pointsInfo.getTitle());
        // The amount and the currency are joined with no separator between them.
        String amountForPoints = pointsInfo.getAmountForPoints() + pointsInfo.getCurrency();
        StringBuilder builder = new StringBuilder();
        String pointsDescription = mContext.getString(R.string.total_points_item_description, pointsInfo.getPointsReward(), amountForPoints);
        PointDetails pointDetails = pointsInfo.getPointDetails();
        // Each count stays 0 when this entry has no PointDetails.
        int total = 0;
        int spent = 0;
        int available = 0;
        if (pointDetails != null) {
            total = pointDetails.getTotal();
            spent = pointDetails.getSpent();
            available = pointDetails.getAvailable();
        }
        builder.append(pointsDescription).append("\n").append(mContext.getString(R.string.earned_points_item_description)).append(": ").append(total);
        // In shared mode spent and available are left out, since the header shows them as pooled
        // totals.
        if (!isSharedTAPoints) {
            builder.append("\n").append(mContext.getString(R.string.spent_points_item_description)).append(": ").append(spent)
                    .append("\n").append(mContext.getString(R.string.available_points_item_description)).append(": ").append(available);
        }
        holder.tvDescription.setText(builder.toString());
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick();
                }
            }
        });
    }

    private int getHeadersCount() {
        return isSharedTAPoints ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // With no data, only the header row (if any) is counted.
        return mData == null ? getHeadersCount() : mData.size() + getHeadersCount();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDescription;
        LinearLayout llContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDescription =  (TextView) itemView.findViewById(R.id.tvDescription);
            llContainer =  (LinearLayout) itemView.findViewById(R.id.llContainer);
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
