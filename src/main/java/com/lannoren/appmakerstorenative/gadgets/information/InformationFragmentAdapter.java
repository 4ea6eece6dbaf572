/*
 * Drives a RecyclerView of information items that can hold, in order, a search-results banner, a
 * header for the current item, the direct items, a "more results" row and, once expanded, the
 * nested extra items. The row layout is derived from shared state: mIsDataFiltered adds the banner
 * and, when mMoreData is non-empty, the more-results row; mRealmInformationItem adds the header;
 * mIsMoreShown decides whether mMoreData rows are counted. getItemViewType and getItemCount build
 * the sections from these counts, and setItemView maps an adapter position back to an index in
 * mData or mMoreData using the same counts. Setters other than setData do not notify, so their
 * changes show only at the next bind or refresh.
 */
package com.lannoren.appmakerstorenative.gadgets.information;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmInformationItem;
import com.lannoren.appmakerstorenative.data.realm.InfoRating;
import com.lannoren.appmakerstorenative.utils.Glider;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.view.RatingView;

import java.util.List;

class InformationFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callbacks for row clicks; onShowMoreClick receives the adapter position at which the
     * expansion starts.
     */
    public interface OnItemClickListener {
        void onItemClick(long itemId);

        void onRatingClick();

        void onShowMapClick();

        void onShowMoreClick(int position);
    }

    /**
     * View type ids returned by getItemViewType; TYPE_ITEM rows come from mData and TYPE_ITEM_MORE
     * rows from mMoreData, and both use the same item layout.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_SEARCH_RESULTS = 3;
    private static final int TYPE_MORE_SEARCH_RESULTS = 4;
    private static final int TYPE_ITEM_MORE = 5;
    private RealmInformationItem mRealmInformationItem;
    private List<RealmInformationItem> mData;
    private List<RealmInformationItem> mMoreData;
    private Activity mContext;
    private OnItemClickListener mOnItemClickListener;
    private boolean mHasRatings;
    private String mRatingImageUrl;
    private boolean mIsDataFiltered;
    private boolean mShowMoreEnabled;
    private boolean mHideQty;
    private boolean mIsItemRated;
    private boolean mIsMoreShown;

    public InformationFragmentAdapter(Activity context) {
        mContext = context;
    }

    void setHasRatings(boolean hasRatings, String ratingImageUrl) {
        mHasRatings = hasRatings;
        mRatingImageUrl = ratingImageUrl;
    }

    public void setHideQty(boolean hideQty) {
        mHideQty = hideQty;
    }

    /**
     * Replaces both lists and the filtered flag, then redraws; mIsMoreShown is left as it was.
     */
    public void setData(List<RealmInformationItem> data, List<RealmInformationItem> moreData, boolean isDataFiltered) {
        mIsDataFiltered = isDataFiltered;
        mData = data;
        mMoreData = moreData;

        notifyDataSetChanged();
    }

    void setIsItemRated(boolean isItemRated) {
        mIsItemRated = isItemRated;
    }

    /**
     * Each section count is 0 or 1, and these counts are the offsets that every position
     * calculation subtracts.
     */
    private int getHeaderCount() {
        return mRealmInformationItem == null ? 0 : 1;
    }

    private int getSearchResultsViewCount() {
        return mIsDataFiltered ? 1 : 0;
    }

    private int getMoreSearchResultsViewCount() {
        // The more-results row appears only in filtered mode, and only if there is nested data to
        // offer.
        return (mIsDataFiltered && !ListUtils.isEmpty(mMoreData)) ? 1 : 0;
    }

    void setRealmInformationItem(RealmInformationItem mRealmInformationItem) {
        this.mRealmInformationItem = mRealmInformationItem;
    }

    private void setItemView(ViewHolder viewHolder, int position, boolean isItem) {
        // Worked example with filtered data, a header, three direct items and two nested items
        // shown: position 0 is the banner, 1 the header, 2-4 the items, 5 the more-results row and
        // 6-7 the nested items. Position 3 gives 3-1-1 = 1, so mData[1]; position 6 gives
        // 6-1-1-3-1 = 0, so mMoreData[0].
        int positionToUse = position - getHeaderCount() - getSearchResultsViewCount();
        if (!isItem) {
            positionToUse = positionToUse - getDataSize() - getMoreSearchResultsViewCount();
        }

        RealmInformationItem item;
        if (isItem) {
            item = mData.get(positionToUse);
        } else {
            item = mMoreData.get(positionToUse);
        }

        //photo
        final String url = item.getLargePhoto();
        // A null or empty photo URL hides the image, so a recycled row does not keep an old
        // picture.
        if (!TextUtils.isEmpty(url)) {
            viewHolder.imageView.setVisibility(View.VISIBLE);

            Glider.show(mContext, url, viewHolder.imageView);
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
        }

        //title
        viewHolder.textViewTitle.setText(item.getTitle());

        //description from tags

        CharSequence tagsString = item.getTagsFromList();
        // The tag text follows the same show-or-hide rule: null or empty text hides the
        // description.
        if (tagsString != null && tagsString.length() != 0) {
            viewHolder.textViewDescription.setVisibility(View.VISIBLE);
            viewHolder.textViewDescription.setText(tagsString);
        } else {
            viewHolder.textViewDescription.setVisibility(View.GONE);
        }

        int itemSize;
        if (item.getItems() != null) {
            itemSize = item.getItems().size();
        } else {
            itemSize = 0;
        }

        // The child count is hidden when it is zero or when mHideQty is set.
        if (itemSize > 0 && !mHideQty) {
            viewHolder.textViewCount.setVisibility(View.VISIBLE);
            viewHolder.textViewCount.setText(String.valueOf(itemSize));
        } else {
            viewHolder.textViewCount.setVisibility(View.GONE);
        }

        final RealmInformationItem finalRealmInformationItem = item;

        // The click passes the item's id, captured at bind time; with no listener set, the click
        // does nothing.
        viewHolder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(finalRealmInformationItem.getId());
            }
        });

        // Ratings show only when enabled and the item's type string is "item"; the rating view is
        // sized from a dimension resource, set to the average from RatingBarUtils and given the
        // shared rating image URL.
        if (mHasRatings && "item".equals(item.getType())) {
            List<InfoRating> infoRatingList = item.getRatings();
            int mAverageRating = RatingBarUtils.getAverageRating(infoRatingList);
            int height = mContext.getResources().getDimensionPixelSize(R.dimen.info_gadget_small_rating_img_size);
            viewHolder.ratingView.setHeight(height);
            viewHolder.ratingView.setRating(mAverageRating);
            viewHolder.ratingView.loadImage(mRatingImageUrl);

            // Shows the count as " (n)", where n is the number of ratings on the item.
            viewHolder.tvRatingsCount.setText(" (" + infoRatingList.size() + ")");

            viewHolder.llRating.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llRating.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions are checked in order, and the banner comes before the header, so with
        // filtering on, position 0 is always the banner. Anything past the direct items and the
        // more-results row is TYPE_ITEM_MORE.
        return position < getSearchResultsViewCount() ? TYPE_SEARCH_RESULTS :
                position < getHeaderCount() + getSearchResultsViewCount() ? TYPE_HEADER :
                        position < getHeaderCount() + getSearchResultsViewCount() + getDataSize() ?
                                TYPE_ITEM :
                                position < getHeaderCount() + getSearchResultsViewCount() + getDataSize() + getMoreSearchResultsViewCount() ?
                                        TYPE_MORE_SEARCH_RESULTS : TYPE_ITEM_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // TYPE_ITEM and TYPE_ITEM_MORE both fall through to the last branch and share ViewHolder.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_gadget_information_header, viewGroup, false);
            viewHolder = new HeaderViewHolder(view);
        } else if (viewType == TYPE_SEARCH_RESULTS) {
            View mSearchResultsView =
                    LayoutInflater.from(mContext).inflate(R.layout.fragment_gadget_information_search_results, viewGroup, false);
            viewHolder = new SearchResultsViewHolder(mSearchResultsView);
        } else if (viewType == TYPE_MORE_SEARCH_RESULTS) {
            View layoutMoreSearchResultsView =
                    LayoutInflater.from(mContext).inflate(R.layout.fragment_gadget_information_more_search_results, viewGroup, false);
            viewHolder = new MoreSearchResultsViewHolder(layoutMoreSearchResultsView);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_gadget_information_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case TYPE_HEADER:
                setHeaderView((HeaderViewHolder) viewHolder);
                break;
            case TYPE_ITEM:
            case TYPE_ITEM_MORE:
                // The flag tells setItemView which list and which offset to use.
                boolean isItem = viewHolder.getItemViewType() == TYPE_ITEM;
                setItemView((ViewHolder) viewHolder, position, isItem);
                break;
            case TYPE_SEARCH_RESULTS:
                ((SearchResultsViewHolder) viewHolder).setSearchResult();
                break;
            case TYPE_MORE_SEARCH_RESULTS:
                initMoreSearchResultsHolder((MoreSearchResultsViewHolder) viewHolder);
                break;
        }
    }

    private void initMoreSearchResultsHolder(MoreSearchResultsViewHolder holder) {
        // Once expanded, the row changes from a button into a label showing the nested result
        // count.
        if (mIsMoreShown) {
            holder.setSearchResult();
            holder.tvSearchResultsCount.setVisibility(View.VISIBLE);
            holder.btnShowMore.setVisibility(View.GONE);
        } else {
            holder.tvSearchResultsCount.setVisibility(View.GONE);

            holder.btnShowMore.setVisibility(View.VISIBLE);
            holder.btnShowMore.setOnClickListener(view -> {
                // Guards against a second click before the rebind hides the button.
                if (!mIsMoreShown) {
                    // This is taken before mIsMoreShown flips, so it is the last position of the
                    // unexpanded list. In the example above, 3+0+1+1+1 = 6 rows gives 5, the
                    // more-results row, and the nested items begin right after it.
                    int startPosition = Math.max(0, getItemCount() - 1);
                    mIsMoreShown = true;
                    notifyDataSetChanged();

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onShowMoreClick(startPosition);
                    }

                    view.postDelayed(() -> {
                    }, 200);
                }
            });
        }
    }

    private int getDataSize() {
        return mData == null ? 0 : mData.size();
    }

    private int getMoreDataSize() {
        // Nested items count toward the total only after "show more" has been pressed.
        return (mMoreData == null || !mIsMoreShown) ? 0 : mMoreData.size();
    }

    @Override
    public int getItemCount() {
        // The total is the sum of all sections; the expanded example gives 3+2+1+1+1 = 8.
        return getDataSize() + getMoreDataSize() + getHeaderCount() + getSearchResultsViewCount() + getMoreSearchResultsViewCount();
    }

    private void setHeaderView(HeaderViewHolder holder) {
        // This is bound only when a header row exists, and a header row requires a non-null item.
        if (mRealmInformationItem != null) {
            holder.setHeaderView(mContext, mRealmInformationItem);
            holder.initMapButton(mContext, mRealmInformationItem.getLatitude(), mRealmInformationItem.getLongitude(), mOnItemClickListener);

            // The rating bar is set up only for non-category items, and only when ratings are
            // enabled.
            if (mHasRatings && !mRealmInformationItem.isCategory()) {
                holder.initRatingBar(mContext, mRealmInformationItem, mRatingImageUrl, mOnItemClickListener, mIsItemRated);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textViewTitle;
        TextView textViewDescription;
        TextView textViewCount;
        LinearLayout llRating;
        RatingView ratingView;
        TextView tvRatingsCount;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            textViewTitle = (TextView) itemView.findViewById(android.R.id.text1);
            textViewDescription = (TextView) itemView.findViewById(android.R.id.text2);
            textViewCount = (TextView) itemView.findViewById(R.id.count);
            llRating = (LinearLayout) itemView.findViewById(R.id.llRating);
            ratingView = (RatingView) itemView.findViewById(R.id.ratingView);
            tvRatingsCount = (TextView) itemView.findViewById(R.id.tvRatingsCount);
        }
    }

    public class SearchResultsViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSearchResultsCount;

        SearchResultsViewHolder(View v) {
            super(v);
            tvSearchResultsCount = (TextView) v.findViewById(R.id.tvSearchResultsCount);
        }

        void setSearchResult() {
            String resultsCount;
            final int dataSize = getDataSize();

            // When filtering found nothing at this level but nested results exist, a hint replaces
            // the "0 results" count.
            if (dataSize == 0 && !ListUtils.isEmpty(mMoreData)) {
                resultsCount = mContext.getString(R.string.info_no_results_on_current_level_see_nested);
            } else {
                resultsCount = String.format(mContext.getString(R.string.search_results_count),
                        String.valueOf(dataSize));
            }

            tvSearchResultsCount.setText(resultsCount);
        }
    }

    public class MoreSearchResultsViewHolder extends RecyclerView.ViewHolder {
        private Button btnShowMore;
        private TextView tvSearchResultsCount;

        MoreSearchResultsViewHolder(View v) {
            super(v);

            btnShowMore = (Button) v.findViewById(R.id.btnShowMore);
            tvSearchResultsCount = (TextView) v.findViewById(R.id.tvSearchResultsCount);
        }

        void setSearchResult() {
            // Counts the nested list whether or not it has been expanded; a null list reads as 0.
            int resultsCount = mMoreData == null ? 0 : mMoreData.size();
            String formattedResult = String.format(mContext.getString(R.string.search_more_results_count),
                    String.valueOf(resultsCount));
            tvSearchResultsCount.setText(formattedResult);
        }
    }

    void setShowMoreEnabled(boolean showMoreEnabled) {
        mShowMoreEnabled = showMoreEnabled;
    }

}
