/*
 * Lays out gadgets as tiles in a horizontal list, each with an icon and a title. A tile's width
 * depends on how many gadgets there are. The screen width and a default tile width are read once
 * in the constructor. Only the gadget whose key is "events" can show a count badge. The badge's
 * text colour and background both follow isLight.
 */
package com.lannoren.appmakerstorenative.adapters.gadget_list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;

public class GadgetListAdapterNewYork extends GadgetListBaseAdapter<GadgetListAdapterNewYork.ViewHolder> {
    /**
     * At this many items or fewer, the items share the screen width. Above it, each item takes the
     * fixed default width.
     */
    public static final int COUNT_FOR_WRAP_CONTENT = 3;

    public static final String DRAWABLE = "drawable";

    /**
     * The screen width in pixels, read from the display metrics when the adapter is created.
     */
    private int mScreenWidth;
    private int mDefaultWidth;

    public GadgetListAdapterNewYork(Context context) {
        super(context);

        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mDefaultWidth = context.getResources().getDimensionPixelSize(R.dimen.width_item_in_horizontal_list_view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_subgadgets_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RealmGadget gadget = getItem(position);

        // Few items share the screen width; more items use a fixed width
        if (getItemCount() <= COUNT_FOR_WRAP_CONTENT) {
            // Integer division splits the screen evenly. For example, 3 items on a 1080px screen
            // get 360px each. A 4th item switches every item to mDefaultWidth, and the list then
            // has to scroll.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(mScreenWidth
                    / getItemCount(), RecyclerView.LayoutParams.MATCH_PARENT));
        } else {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(mDefaultWidth,
                    RecyclerView.LayoutParams.MATCH_PARENT));
        }
        loadIcon(gadget, holder.ivIcon);

        TextView textViewTitle = holder.tvTitle;
        setTextViewStyle(textViewTitle);
        textViewTitle.setText(gadget.getTitle());

        TextView eventsCountTextView = holder.tvEventsCount;
        // Hidden first, because a recycled holder may still show the badge of the "events" gadget
        // it was last bound to.
        eventsCountTextView.setVisibility(View.GONE);
        if ("events".equals(gadget.getKey())) {
            long eventsCount = gadget.getEventsCount();
            // A count of 0 keeps the badge hidden, but the colour and background below are still
            // applied.
            if (eventsCount > 0) {
                eventsCountTextView.setVisibility(View.VISIBLE);
                eventsCountTextView.setText(String.valueOf(eventsCount));
            }
            // Chosen from the same isLight flag as the background in setBadgeBackground, so the
            // text colour and the badge colour change together.
            eventsCountTextView.setTextColor((isLight) ? Color.WHITE : Color.BLACK);
            setBadgeBackground(eventsCountTextView);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(gadget);
            }
        });
    }

    /**
     * Picks one of two badge background resources by isLight and loads a fresh drawable from the
     * context on every bind.
     */
    private void setBadgeBackground(TextView eventsCountTextView) {
        int backgroundResId = (isLight) ? R.drawable.background_events_count_new_york_black
                : R.drawable.background_events_count_new_york_white;

        Drawable drawable = ContextCompat.getDrawable(getContext(), backgroundResId);
        ViewCompat.setBackground(eventsCountTextView, drawable);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvEventsCount;

        /**
         * Looks up the icon, title and badge views once for each inflated tile.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(android.R.id.icon);
            tvTitle = (TextView) itemView.findViewById(android.R.id.text1);
            tvEventsCount = (TextView) itemView.findViewById(R.id.text_view_title_events_count);
        }
    }
}
