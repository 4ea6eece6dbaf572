/*
 * RecyclerView adapter that shows RealmYouTubeItem rows as grid cells, each with the item's title
 * and an HQ thumbnail built from its movie key. It loads the image through Glider with the YouTube
 * drawable as placeholder. Taps are passed to the click listener held by BaseRealmAdapter,
 * together with the item.
 */
package com.lannoren.appmakerstorenative.gadgets.you_tube;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmYouTubeItem;
import com.lannoren.appmakerstorenative.utils.Glider;

public class VideoAdapter extends BaseRealmAdapter<RealmYouTubeItem> {

    public VideoAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        View view = getInflater().inflate(R.layout.youtube_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder genericHolder, int position) {
        ViewHolder holder = (ViewHolder) genericHolder;
        final RealmYouTubeItem item = getItem(position);
        holder.tvTitle.setText(item.getTitle());
        // The thumbnail URL is derived from the movie key alone, so items with the same key show
        // the same picture.
        String imageUrl = YouTubeUtils.makeHqThumbnailUrl(item.getMovieKey());
        Glider.showWithPlaceholder(getContext(), imageUrl, holder.ivPicture, R.drawable.youtube);
        // The listener is set again on every bind, because a recycled view must report the item it
        // now shows rather than the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener() != null) {
                    // The adapter position is read at click time, so it reflects any moves since
                    // the bind. The item passed is the one captured when the view was bound.
                    getOnItemClickListener().onItemClick(genericHolder.getAdapterPosition(), item);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPicture;
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            // The youtube_grid_item layout must use the framework ids icon and text1 for its image
            // and title.
            ivPicture = (ImageView) itemView.findViewById(android.R.id.icon);
            tvTitle = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
