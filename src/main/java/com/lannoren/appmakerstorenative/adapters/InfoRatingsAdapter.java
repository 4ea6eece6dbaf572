/*
 * Shows rating entries in a RecyclerView, optionally preceded by one header view supplied by the
 * caller. setData replaces the list and refreshes the view. When a header is set it takes position
 * 0, so every item position is shifted by getHeadersCount before mData is read. setHeaderView does
 * not notify the RecyclerView, so it should be called before rows are laid out. Each row shows the
 * name, comment, date and a RatingView drawn with the one image URL given to the constructor.
 */
package com.lannoren.appmakerstorenative.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.realm.InfoRating;
import com.lannoren.appmakerstorenative.view.RatingView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InfoRatingsAdapter extends RecyclerView.Adapter<InfoRatingsAdapter.ViewHolder> {
    /**
     * Rows that are not the header use the default view type from super.getItemViewType, which is
     * 0, so the two types never collide.
     */
    public static final int TYPE_HEADER = 1;
    private List<InfoRating> mData;
    private Context mContext;
    /**
     * Formats row dates as day.month.year.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    private int mRatingImageSize;
    private String mImageUrl;
    private View headerView;

    public InfoRatingsAdapter(Context context, String imageUrl) {
        mContext = context;
        // Pixel size read once here and applied to every RatingView when it is bound.
        this.mRatingImageSize = context.getResources().getDimensionPixelSize(R.dimen.info_gadget_small_rating_img_size);
        this.mImageUrl = imageUrl;
    }

    public void setData(List<InfoRating> list) {
        mData = list;
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if (viewType == TYPE_HEADER) {
            // The header row wraps the caller's view. Its tvTitle and other lookups are never
            // used, because onBindViewHolder returns early for header rows.
            viewHolder = new ViewHolder(headerView);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_gadget_information_ratings_list_item, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, only position 0 is the header; without one, no position is.
        if (getHeadersCount() > 0 && position < getHeadersCount()) {
            return TYPE_HEADER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            return;
        }
        // Removes the header offset. With a header, position 3 reads mData index 2.
        InfoRating infoRating = mData.get(position - getHeadersCount());
        holder.tvTitle.setText(infoRating.getName());
        holder.tvMessage.setText(infoRating.getComment());
        // createdAt is treated as seconds since the epoch. The long literal keeps the
        // multiply-by-1000 conversion to milliseconds in long arithmetic.
        Date date = new Date(infoRating.getCreatedAt() * 1000L);
        holder.tvDate.setText(dateFormat.format(date));
        // Clamps the rating to at least 1, so a rate of 0 or below is drawn as one star unit.
        int rating = Math.max(1, infoRating.getRate());
        holder.ratingView.setHeight(mRatingImageSize);
        holder.ratingView.setRating(rating);
        holder.ratingView.loadImage(mImageUrl);
    }

    @Override
    public int getItemCount() {
        // With no data set yet, only the header row (if any) is counted.
        return mData == null ? getHeadersCount() : mData.size() + getHeadersCount();
    }

    private int getHeadersCount() {
        return headerView == null ? 0 : 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvMessage;
        TextView tvDate;
        RatingView ratingView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvMessage = (TextView) itemView.findViewById(R.id.tvMessage);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            ratingView = (RatingView) itemView.findViewById(R.id.ratingView);
        }
    }
}
