/*
 * Lists delivery locations, each row with a title, address and optional edit icon, kept sorted by
 * the natural order of DeliveryLocation each time the data changes. Tapping a row hands that
 * location to the click listener. processActivityResult merges a single location coming back in an
 * Intent into the list, adding, replacing or deleting it by result code, then re-sorts and
 * refreshes the whole list.
 */
package com.lannoren.appmakerstorenative.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation;

import java.util.Collections;
import java.util.Iterator;

public class DeliveryLocationsAdapter extends RecyclerView.Adapter<DeliveryLocationsAdapter.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private DeliveryLocation.DeliveryLocationList mData;
    private boolean mShowEditIcon;

    public DeliveryLocationsAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(DeliveryLocation.DeliveryLocationList data) {
        mData = data;
        if (mData != null) {
            // The list is sorted in place, so the caller's own list object is reordered too, since
            // mData holds that same reference.
            Collections.sort(mData);
        }
        notifyDataSetChanged();
    }

    public DeliveryLocation.DeliveryLocationList getData() {
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_delivery_location_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DeliveryLocation location = mData.get(position);
        holder.tvTitle.setText(location.getTitle());
        holder.tvAddress.setText(location.getAddress());
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // The location captured at bind time is passed on, so the listener gets the
                    // exact object shown in that row.
                    mOnItemClickListener.onItemClick(location);
                }
            }
        });

        // The edit icon is only ever made visible here.
        if (mShowEditIcon) {
            holder.ivEditIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setShowEditIcon(boolean showEditIcon) {
        // No refresh is triggered, so the flag only affects rows bound after this call.
        mShowEditIcon = showEditIcon;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvAddress;
        RelativeLayout rlContainer;
        ImageView ivEditIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rlContainer);
            ivEditIcon = (ImageView) itemView.findViewById(R.id.ivEditIcon);
        }
    }

    /**
     * Nothing happens without an Intent. The location is read from the "delivery_location_arg"
     * extra and matched against existing entries by id.
     */
    public void processActivityResult(int resultCode, Intent data) {
        if (data != null) {
            DeliveryLocation deliveryLocation = data.getParcelableExtra("delivery_location_arg");

            if (mData == null) {
                // A list is created on demand so that an added location has somewhere to go even
                // if setData was never called.
                mData = new DeliveryLocation.DeliveryLocationList();
            }
            // 3: changed, 4: added, 5: deleted
            switch (resultCode) {
                case 4:
                    mData.add(deliveryLocation);
                    break;
                case 5:
                    // Removal goes through the iterator so the list can change while it is being
                    // walked, and it stops at the first entry with a matching id.
                    Iterator<DeliveryLocation> iterator = mData.iterator();
                    while (iterator.hasNext()) {
                        DeliveryLocation iteratorLocation = iterator.next();
                        if (iteratorLocation.getId() == deliveryLocation.getId()) {
                            iterator.remove();
                            break;
                        }
                    }
                    break;
                case 3:
                    for (DeliveryLocation location : mData) {
                        if (location.getId() == deliveryLocation.getId()) {
                            // set only replaces an element rather than changing the list's size,
                            // and the loop exits right after the first id match.
                            mData.set(mData.indexOf(location), deliveryLocation);
                            break;
                        }
                    }
                    break;
            }
            // Every result code reaches this point, including ones that changed nothing, so the
            // list is always re-sorted and fully rebound.
            Collections.sort(mData);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(DeliveryLocation location);
    }
}
