/*
 * Shows the app's gadgets as a menu list, with one fixed home row at the top. The constructor
 * copies colours and the light flag from the AppContentSettings singleton into inherited fields.
 * Binding uses those fields for each row's pressed and normal background and for the divider
 * colour. getItemCount and getItem shift every position by one, so row n shows the base adapter's
 * item n - 1. The home row has no gadget, so tapping it passes null to onItemClicked.
 */
package com.lannoren.appmakerstorenative.adapters;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.gadget_list.GadgetListBaseAdapter;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;

public class SlidingMenuAdapter extends GadgetListBaseAdapter<SlidingMenuAdapter.ViewHolder> {
    private static final int HOME_POSITION = 0;

    public SlidingMenuAdapter(Context context) {
        super(context);

        // The settings are read only once, here, so later changes to the settings do not reach
        // rows this adapter has already built.
        AppContentSettings settings = AppContentSettings.getInstance();
        normalColor = settings.getBackgroundColor();
        pressedColor = settings.getSecondaryBackgroundColor();
        isLight = settings.isLight();

    }

    /**
     * Builds a new drawable on every call, and binding calls it for each row. The two
     * ShapeDrawables share one RectShape but each has its own Paint, so their colours stay
     * separate.
     */
    public StateListDrawable getStateListDrawable() {
        RectShape rect = new RectShape();
        ShapeDrawable backgroundRect = new ShapeDrawable(rect);
        backgroundRect.getPaint().setColor(normalColor);
        ShapeDrawable pressedRect = new ShapeDrawable(rect);
        pressedRect.getPaint().setColor(pressedColor);

        StateListDrawable states = new StateListDrawable();
        // The pressed state must be added before the empty state set. StateListDrawable uses the
        // first entry that matches, and the empty set matches every state, so the pressed colour
        // would never show if the empty set came first.
        states.addState(new int[]{android.R.attr.state_pressed}, pressedRect);
        states.addState(new int[]{}, backgroundRect);
        return states;
    }


    // One extra row for the "home" entry at the top
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public RealmGadget getItem(int position) {
        // Position 0 gives null. Any other position is moved back by one, so position 3 returns
        // the base adapter's item 2.
        return position == HOME_POSITION ? null : super.getItem(position - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_view_item_sliding_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stays null for the home row, so the click listener below hands null to onItemClicked,
        // and that method has to accept null.
        RealmGadget gadget = null;
        if (position == HOME_POSITION) {
            holder.tvTitle.setText(R.string.sliding_menu_home_btn);
            // Clears the icon because a recycled holder may still show the icon of the gadget it
            // was last bound to.
            holder.ivIcon.setImageDrawable(null);
        } else {
            gadget = getItem(position);
            holder.tvTitle.setText(gadget.getTitle());
            loadIcon(gadget, holder.ivIcon);
        }

        setTextViewStyle(holder.tvTitle);
        ViewCompat.setBackground(holder.llContainer, getStateListDrawable());

        // A final copy is needed so the anonymous listener can capture it; gadget itself is
        // reassigned inside the if.
        final RealmGadget clickedGadget = gadget;
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(clickedGadget);
            }
        });

        // The divider uses the pressed colour, so it matches the pressed background of the rows.
        holder.divider.setBackgroundColor(pressedColor);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvEventsCount;
        LinearLayout llContainer;
        View divider;
        View dividerContainer;

        /**
         * Looks up the row's child views once per inflated layout, so binding does not search the
         * view tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(android.R.id.icon);
            tvTitle = (TextView) itemView.findViewById(android.R.id.text1);
            divider = itemView.findViewById(R.id.vDivider);
            dividerContainer = itemView.findViewById(R.id.flDividerContainer);
            tvEventsCount = (TextView) itemView.findViewById(R.id.text_view_title_events_count);
            llContainer = (LinearLayout) itemView.findViewById(R.id.llContainer);
        }
    }
}
