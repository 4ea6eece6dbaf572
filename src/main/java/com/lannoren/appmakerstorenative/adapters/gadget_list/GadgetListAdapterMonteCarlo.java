/*
 * Shows each gadget as a tile with all four corners rounded, which takes a pressed colour when
 * touched. One RoundRectShape is built in the constructor and shared by every ShapeDrawable this
 * adapter makes; only their paints differ. Binding sets the title, its style, the inherited
 * transparency, the events counter and the background, and forwards clicks to onItemClicked.
 */
package com.lannoren.appmakerstorenative.adapters.gadget_list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;

public class GadgetListAdapterMonteCarlo extends HeaderFooterGadgetListBaseAdapter {

    /**
     * This one shape is shared by all row drawables, so the corner radius is read from resources
     * once and not on each bind.
     */
    private RoundRectShape roundRectShape;

    public GadgetListAdapterMonteCarlo(Context context) {
        super(context);
        // Needs the context passed to super, because getContext is used to read the radius
        // dimension.
        initShapeDrawables();
    }

    @Override
    RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_item_monte_carlo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RealmGadget gadget = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        TextView textViewTitle = viewHolder.tvTitle;
        textViewTitle.setText(gadget.getTitle());
        setTextViewStyle(textViewTitle);
        applyTransparency(viewHolder.itemView);
        setEventsCounter(gadget, viewHolder.tvEventsCount);

        Drawable drawable = getStateListDrawable();
        ViewCompat.setBackground(viewHolder.itemView, drawable);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(gadget);
            }
        });
    }

    private void initShapeDrawables() {
        // Uses the same outer radius dimension as the Hong Kong style, here on all four corners,
        // so every tile is rounded alike.
        final float roundness = getContext().getResources().getDimension(R.dimen.list_item_hong_kong_outer_radius);
        float[] outerRadii = new float[]{roundness, roundness, roundness, roundness
                , roundness, roundness, roundness, roundness};

        roundRectShape = new RoundRectShape(outerRadii, null, null);
    }

    private StateListDrawable getStateListDrawable() {
        // New ShapeDrawables are made per call, each with its own Paint, so the normal and pressed
        // colours do not overwrite each other even though they share the shape.
        ShapeDrawable normalDrawable = new ShapeDrawable(roundRectShape);
        normalDrawable.getPaint().setColor(normalColor);
        ShapeDrawable pressedDrawable = new ShapeDrawable(roundRectShape);
        pressedDrawable.getPaint().setColor(pressedColor);

        StateListDrawable states = new StateListDrawable();
        // Pressed goes first because StateListDrawable takes the first match, and the empty set
        // matches everything.
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[]{}, normalDrawable);
        return states;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvEventsCount;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(android.R.id.text1);
            tvEventsCount = (TextView) itemView.findViewById(R.id.text_view_title_events_count);
        }
    }
}
