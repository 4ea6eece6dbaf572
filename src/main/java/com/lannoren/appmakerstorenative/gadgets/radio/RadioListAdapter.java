/*
 * Lists the stored radio stations, one row each with the station title and a status icon. Only the
 * row whose item id equals the last id given to setPlayingStatus shows the pause icon; every other
 * row shows play. Row taps go to the click listener registered on the base adapter.
 */
package com.lannoren.appmakerstorenative.gadgets.radio;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmRadioItem;

public class RadioListAdapter extends BaseRealmAdapter<RealmRadioItem> {
    /**
     * Id of the station marked as playing; -1 matches no row, so every row shows play.
     */
    private long mLastPlayingId = -1;

    public RadioListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_gadget_radio_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder genericHolder, int position) {
        final ViewHolder holder = (ViewHolder) genericHolder;
        final RealmRadioItem item = getItem(position);

        holder.tvTitle.setText(item.getListTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getOnItemClickListener() != null) {
                    // Reads the position at click time rather than the bound position, which may
                    // be stale if rows moved since binding.
                    getOnItemClickListener().onItemClick(genericHolder.getAdapterPosition(), item);
                }

            }
        });

        final boolean isPlaying = item.getId() == mLastPlayingId;
        if (isPlaying) {
            holder.ivStatus.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_media_pause));
        } else {
            holder.ivStatus.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_media_play));
        }
    }

    public void setPlayingStatus(long playingId) {
        mLastPlayingId = playingId;
        // Rebinds every row, because both the row that was marked and the newly marked row must
        // change icon.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final ImageView ivStatus;

        private ViewHolder(View v) {
            super(v);
            // The title view uses the platform id text1 inside the item layout.
            tvTitle = (TextView) v.findViewById(android.R.id.text1);
            ivStatus = (ImageView) v.findViewById(R.id.status);
        }
    }
}
