/*
 * Binds stored Aparat items to RecyclerView rows and picks one of two row layouts from the URL
 * type given at construction. Each row shows a title and a Glide-loaded picture. A tap is passed
 * to the item-click listener held by the base adapter.
 */
package com.lannoren.appmakerstorenative.gadgets.aparat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmAparatItem;
import com.bumptech.glide.Glide;

public class AparatListAdapter extends BaseRealmAdapter<RealmAparatItem> {

    /**
     * Fixed for the adapter's lifetime. Only the exact value "video" changes behaviour; any other
     * value, including null, gets the plain list row.
     */
    private String mUrlType;

    public AparatListAdapter(Context context, String urlType) {
        super(context);
        mUrlType = urlType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (isVideoType()) {
            // Both layouts must contain views with android.R.id.text1 and android.R.id.icon,
            // because ViewHolder looks them up by those framework ids.
            view = getInflater().inflate(R.layout.youtube_grid_item, parent, false);
        } else {
            view = getInflater().inflate(R.layout.fragment_gadget_aparat_item, parent, false);
        }

        return new ViewHolder(view);
    }

    private boolean isVideoType() {
        return "video".equals(mUrlType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder genericHolder, int position) {
        ViewHolder holder = (ViewHolder) genericHolder;

        final RealmAparatItem item = getItem(position);
        holder.tvTitle.setText(item.getTitle());

        // The placeholder drawable stays visible until Glide has loaded the image from the item's
        // URL.
        Glide.with(getContext())
                .load(item.getImage())
                .placeholder(R.drawable.video_placeholder)
                .into(holder.ivPicture);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener() != null) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it stays correct if rows have moved since binding.
                    getOnItemClickListener().onItemClick(genericHolder.getAdapterPosition(), item);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView ivPicture;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(android.R.id.text1);
            ivPicture = (ImageView) itemView.findViewById(android.R.id.icon);
        }
    }
}
