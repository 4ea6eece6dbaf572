/*
 * Binds RSS items to list rows that show a title, a plain-text description, a publication date and
 * a picture, and reports row clicks to a listener. setData swaps in the list and redraws every
 * row, and the caller may re-notify when that list changes. The picture comes from the first image
 * url found in the description's HTML, or else from the item's own image url. The row hides its
 * picture when neither exists.
 */
package com.lannoren.appmakerstorenative.gadgets.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.realm.RssItem;
import com.lannoren.appmakerstorenative.utils.Glider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsListItemAdapter extends RecyclerView.Adapter<NewsListItemAdapter.ViewHolder> {
    private Context mContext;
    private List<RssItem> mData;
    /**
     * Formats as the day number, the full month name and the four-digit year, using the device's
     * locale at the time the adapter is created.
     */
    private SimpleDateFormat mLocalDateFormat = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
    private BaseRealmAdapter.OnItemClickListener<RssItem> mOnItemClickListener;
    /**
     * Compiled on first use by getImageUrlPattern and reused for every later row.
     */
    private Pattern mImageUrlPattern;

    public NewsListItemAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(BaseRealmAdapter.OnItemClickListener<RssItem> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<RssItem> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.fragment_gadget_news_secondary_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // mData is non-null here because getItemCount reports zero rows while it is null.
        final RssItem rssItem = mData.get(position);
        holder.tvTitle.setText(rssItem.getTitle());

        String imageUrl = null;

        String description = rssItem.getDescription();
        if (!TextUtils.isEmpty(description)) {
            // Tags are removed before Html.fromHtml, so only entities such as &amp; are decoded.
            // The search for an image url below still runs on the raw description, tags included.
            holder.tvDescription.setText(Html.fromHtml(description.replaceAll("<.*?>", "")));

            Matcher matcher = getImageUrlPattern().matcher(description);
            if (matcher.find()) {
                // group() returns the whole match, from the http scheme through the image
                // extension, so an img tag's src value is taken without its quotes.
                imageUrl = matcher.group();
            }
        }

        // Zero or a negative value means the publication date is unknown, and the date text is not
        // set.
        if (rssItem.getPubDateMillis() > 0) {
            holder.tvDate.setText(mLocalDateFormat.format(new Date(rssItem.getPubDateMillis())));
        }

        if (imageUrl == null) {
            imageUrl = rssItem.getUrlImage();
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            holder.ivPicture.setVisibility(View.VISIBLE);
            Glider.show(mContext, imageUrl, holder.ivPicture);
        } else {
            holder.ivPicture.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it follows later inserts and moves,
                    // while the item is the one captured when the row was bound.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), rssItem);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private Pattern getImageUrlPattern() {
        if (mImageUrlPattern == null) {
            // Matches http or https, then one or more path segments, then .jpg, .gif or .png.
            // Matching is case-sensitive, so an upper-case extension is not found, and a .jpeg
            // ending is not matched either.
            mImageUrlPattern = Pattern.compile("(http(s?):/)(/[^/]+)+\\.(?:jpg|gif|png)");
        }
        return mImageUrlPattern;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPicture;
        TextView tvTitle;
        TextView tvDescription;
        TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDate = itemView.findViewById(R.id.tvDate);
            ivPicture = itemView.findViewById(R.id.ivPicture);
            tvDescription = itemView.findViewById(R.id.tvDescription);
        }
    }
}
