/*
 * Binds each RealmPhotoItem in the grid to an ImageView, loading the large photo URL through Glide
 * with a placeholder, and forwards taps to the item click listener.
 */
package com.lannoren.appmakerstorenative.gadgets.photo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmPhotoItem;
import com.bumptech.glide.Glide;

public class PhotoMainFragmentAdapter extends BaseRealmAdapter<RealmPhotoItem> {

    public PhotoMainFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_gadget_photo_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        final ViewHolder holder = (ViewHolder) genericHolder;
        final RealmPhotoItem item = getItem(position);
        // The placeholder shows until Glide delivers the image, so a recycled cell does not keep
        // showing the previous photo.
        Glide.with(getContext())
                .load(item.getPhoto().getLarge())
                .placeholder(R.drawable.photo_placeholder)
                .into(holder.ivPicture);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time rather than bind time, so the index
                // stays current if rows move after binding; with no listener set, the tap is
                // dropped.
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(genericHolder.getAdapterPosition(), item);
                }
            }
        });
    }

    /**
     * Default view holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPicture;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            ivPicture = (ImageView) itemView.findViewById(R.id.ivPicture);
        }
    }

}
