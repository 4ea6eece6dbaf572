/*
 * Shows booking services in a RecyclerView, optionally preceded by a single header view at
 * position 0. Every adapter position after the header is shifted back by getHeadersCount() to
 * index mData, so getItem, getItemCount and the click handler all use the same offset. Each
 * service row shows its name and duration in minutes, and a tap on its button reports the adapter
 * position and the service to the listener.
 */
package com.lannoren.appmakerstorenative.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.realm.BookingService;

import java.util.List;

public class BookingServicesAdapter extends RecyclerView.Adapter<BookingServicesAdapter.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEADER = 1;

    private Context mContext;
    private List<BookingService> mData;
    private BaseRealmAdapter.OnItemClickListener<BookingService> mListener;
    private View mHeaderView;

    public BookingServicesAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header set, only position 0 is TYPE_HEADER; without one, every position is an
        // item.
        return position < getHeadersCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    public void setData(List<BookingService> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    /**
     * Turns an adapter position into a list index: with a header, position 3 reads mData index 2.
     * Header positions must not be passed here.
     */
    public BookingService getItem(int position) {
        return mData.get(position - getHeadersCount());
    }

    public void setOnItemClickListener(BaseRealmAdapter.OnItemClickListener<BookingService> listener) {
        this.mListener = listener;
    }

    public int getHeadersCount() {
        return (mHeaderView == null) ? 0 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header holders wrap the same mHeaderView instance given to setHeaderView. Their lookups
        // of the android.R ids find nothing in a view that lacks them, which does no harm because
        // onBindViewHolder skips headers.
        return (viewType == TYPE_HEADER) ? new ViewHolder(mHeaderView) : new ViewHolder(getServiceView(parent));
    }

    public View getServiceView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.booking_service_item, parent, false);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder.getItemViewType() == TYPE_ITEM) {
            final BookingService service = getItem(position);
            holder.tvTitle.setText(service.getName());
            holder.tvSubtitle.setText(mContext.getString(R.string.duration_minutes, service.getIntervalMinutes()));
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is read at click time rather than captured at bind time, so
                        // the reported item stays right after rows shift. NO_POSITION means the
                        // holder is no longer tied to a row, so the click is dropped.
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        mListener.onItemClick(position, getItem(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list still counts the header, so the count is then 0 or 1.
        return mData == null ? getHeadersCount() : mData.size() + getHeadersCount();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvSubtitle;
        Button button;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(android.R.id.text1);
            tvSubtitle = (TextView) itemView.findViewById(android.R.id.text2);
            button = (Button) itemView.findViewById(android.R.id.button1);
        }
    }
}
