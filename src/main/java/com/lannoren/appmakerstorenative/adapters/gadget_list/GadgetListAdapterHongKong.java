/*
 * Draws gadget rows so that the items together look like one rounded card. Header and footer
 * handling lives in HeaderFooterGadgetListBaseAdapter, and this class supplies the item holder and
 * the item binding. Each row's background is built from its position. The outer corners are
 * rounded only where the group starts or ends. A white border layer, or a gray one when pressed,
 * shows through inset edges. The divider below a row is hidden for a single item or the last item.
 */
package com.lannoren.appmakerstorenative.adapters.gadget_list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;

public class GadgetListAdapterHongKong extends HeaderFooterGadgetListBaseAdapter {
    public GadgetListAdapterHongKong(Context context) {
        super(context);
    }

    @Override
    RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_item_hong_kong, parent, false);
        return new ViewHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RealmGadget gadget = getItem(position);
        ((ViewHolder) holder).tvTitle.setText(gadget.getTitle());
        setTextViewStyle(((ViewHolder) holder).tvTitle);
        applyTransparency(holder.itemView);
        setEventsCounter(gadget, ((ViewHolder) holder).tvEventsCount);
        loadIcon(gadget, ((ViewHolder) holder).ivIcon);
        // A new drawable is built for every bind because its corners and insets depend on the
        // position. Reusing one for all rows would round every row alike.
        ViewCompat.setBackground(((ViewHolder) holder).llContainer, getStateListDrawable(position));

        ((ViewHolder) holder).llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(gadget);
            }
        });

        ((ViewHolder) holder).divider.setBackgroundColor(pressedColor);

        // No divider below a single item or the last item
        boolean hideDivider = getItemCount() == getHeaderFooterCount() + 1
                || position == getItemCount() - getHeaderFooterCount();
        ((ViewHolder) holder).dividerContainer.setVisibility((hideDivider ? View.INVISIBLE : View.VISIBLE));
    }

    /**
     * Each state is a two-layer LayerDrawable: a border round rect and, on top, a background round
     * rect. The background is always inset by firstLayerOffset on the left and right. It is inset
     * at the top only for the first item and at the bottom only for the last item. This way the
     * border frames the whole group and does not show between rows.
     */
    public StateListDrawable getStateListDrawable(int position) {
        final float roundness = getContext().getResources().getDimension(R.dimen.list_item_hong_kong_outer_radius);
        int firstLayerOffset = (int) getContext().getResources().getDimension(R.dimen.list_item_hong_kong_inset);
        int bottomOffset = 0;
        int topOffset = bottomOffset;

        // Round the outer corners of the first and last items only
        float[] outerRadii = null;
        // The single-item case is checked first. That item is both the first and the last, so it
        // needs all eight radii and insets on all four sides.
        if (getItemCount() == getHeaderFooterCount() + 1) {
            outerRadii = new float[]{roundness, roundness, roundness, roundness
                    , roundness, roundness, roundness, roundness};
            topOffset = firstLayerOffset;
            bottomOffset = firstLayerOffset;
        } else if (position == getHeaderCount()) {
            outerRadii = new float[]{roundness, roundness, roundness, roundness
                    , 0, 0, 0, 0};
            // Only the first item is inset at the top, so the border shows above the group and not
            // between rows.
            topOffset = firstLayerOffset;
        } else if (position == getItemCount() - getHeaderFooterCount()) {
            outerRadii = new float[]{0, 0, 0, 0,
                    roundness, roundness, roundness, roundness};
            // Only the last item is inset at the bottom, which closes the border frame below the
            // group.
            bottomOffset = firstLayerOffset;
        }

        // RoundRectShape takes eight radii, as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left. {r,r,r,r,0,0,0,0} therefore rounds only the top. Middle rows keep
        // outerRadii null and get square corners.
        final RoundRectShape shape = new RoundRectShape(outerRadii, null, null);

        ShapeDrawable borderRect = new ShapeDrawable(shape);
        borderRect.getPaint().setColor(Color.WHITE);
        ShapeDrawable backgroundRect = new ShapeDrawable(new RoundRectShape(outerRadii, null, null));
        backgroundRect.getPaint().setColor(normalColor);
        LayerDrawable normalDrawable = new LayerDrawable(new Drawable[]{borderRect, backgroundRect});
        // Layer index 1 is the background. Its inset arguments run left, top, right, bottom, so a
        // middle row has a border only at its sides.
        normalDrawable.setLayerInset(1, firstLayerOffset, topOffset, firstLayerOffset, bottomOffset);

        ShapeDrawable pressedBorderRect = new ShapeDrawable(new RoundRectShape(outerRadii, null, null));
        pressedBorderRect.getPaint().setColor(Color.GRAY);
        ShapeDrawable pressedBackgroundRect = new ShapeDrawable(new RoundRectShape(outerRadii, null, null));
        pressedBackgroundRect.getPaint().setColor(pressedColor);
        LayerDrawable pressedDrawable = new LayerDrawable(new Drawable[]{pressedBorderRect, pressedBackgroundRect});
        pressedDrawable.setLayerInset(1, firstLayerOffset, topOffset, firstLayerOffset, bottomOffset);

        StateListDrawable states = new StateListDrawable();
        // Pressed comes first because the empty state set that follows matches every state.
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[]{}, normalDrawable);

        return states;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvEventsCount;
        LinearLayout llContainer;
        View divider;
        View dividerContainer;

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
