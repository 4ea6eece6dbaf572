/*
 * Binds POI rows to list items showing the title and, when one exists, the large logo image, and
 * forwards taps to the listener held by the base adapter.
 */
package com.lannoren.appmakerstorenative.gadgets.poi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmPoiItem;
import com.lannoren.appmakerstorenative.utils.Glider;

public class PoiMainFragmentAdapter extends BaseRealmAdapter<RealmPoiItem> {

    public PoiMainFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = getInflater().inflate(R.layout.fragment_gadget_poi_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder genericHolder, final int position) {
        final ViewHolder holder = (ViewHolder) genericHolder;
        final RealmPoiItem item = getItem(position);
        holder.tvTitle.setText(item.getListTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener() != null) {
                    // The position is read with getAdapterPosition at click time, so it reflects
                    // inserts or moves since binding; the item passed is the one captured at bind
                    // time.
                    getOnItemClickListener().onItemClick(genericHolder.getAdapterPosition(), item);
                }
            }
        });
        // A null logo and a null large URL both hide the image.
        String imageUrl = item.getLogo() == null ? null : item.getLogo().getLarge();
        if (imageUrl != null) {
            // Visibility is set in both branches because recycled holders may carry the previous
            // row's state.
            holder.imageView.setVisibility(View.VISIBLE);
            Glider.show(getContext(), imageUrl, holder.imageView);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the image and title views once per inflated row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            // The title uses the platform text1 id, so the item layout must declare that id.
            tvTitle = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
