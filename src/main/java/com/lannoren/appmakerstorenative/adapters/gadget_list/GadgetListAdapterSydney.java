/*
 * Renders each gadget row as a rounded card by overriding the superclass hooks for creating and
 * binding item holders. Binding sets the themed title, transparency and events badge, installs a
 * pressed/normal background, and sends clicks to the base adapter's onItemClicked. The corner
 * shape is built once in the constructor. Each bind clones it three times to layer an inset
 * colored rectangle over a white one, giving every row a thin white rim.
 */
package com.lannoren.appmakerstorenative.adapters.gadget_list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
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

public class GadgetListAdapterSydney extends HeaderFooterGadgetListBaseAdapter {

    /**
     * Prototype shape that is never drawn itself; copyRoundRectShape hands out clones of it.
     */
    private RoundRectShape roundRectShape;

    public GadgetListAdapterSydney(Context context) {
        super(context);

        // Built once in the constructor and copied for every ShapeDrawable made in
        // getStateListDrawable, so the radius dimension is read only one time.
        initShapeDrawables();
    }

    @Override
    RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_item_sydney, parent, false));
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        final RealmGadget gadget = getItem(position);

        setTextViewStyle(itemHolder.tvTitle);
        itemHolder.tvTitle.setText(gadget.getTitle());

        applyTransparency(itemHolder.llContainer);
        setEventsCounter(gadget, itemHolder.tvEventsCount);

        // A new drawable is built on every bind, so no two rows hold the same StateListDrawable
        // instance.
        ViewCompat.setBackground(itemHolder.llContainer, getStateListDrawable());
        // The lambda captures the gadget of this bind, so a recycled holder reports the gadget it
        // was last bound to.
        itemHolder.llContainer.setOnClickListener((v) -> onItemClicked(gadget));
    }

    private void initShapeDrawables() {
        final float r = getContext().getResources().getDimension(R.dimen.list_item_sydney_corner_radius);
        // Eight values are the x/y radius pairs for the four corners. With null inset and inner
        // radii the shape is a solid rounded rectangle.
        final float[] outerR = new float[] {r, r, r, r, r, r, r, r};
        roundRectShape = new RoundRectShape(outerR, null, null);
    }

    private StateListDrawable getStateListDrawable() {
        // The white shape fills the full bounds, and the same instance sits under both the normal
        // and the pressed layer stacks.
        ShapeDrawable whiteShape = new ShapeDrawable(copyRoundRectShape());
        whiteShape.getPaint().setColor(Color.WHITE);
        ShapeDrawable shapeDrawable = new ShapeDrawable(copyRoundRectShape());
        shapeDrawable.getPaint().setColor(normalColor);
        ShapeDrawable shapeDrawablePressed = new ShapeDrawable(copyRoundRectShape());
        shapeDrawablePressed.getPaint().setColor(pressedColor);

        final int inset = getContext().getResources().getDimensionPixelSize(R.dimen.default_margin_half_tiny);
        // The colored shape is inset on every side. With an inset of 2 px, the color starts 2 px
        // inside each edge, leaving a 2 px white border.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{whiteShape, new InsetDrawable(shapeDrawable, inset)});
        LayerDrawable layerDrawablePressed = new LayerDrawable(new Drawable[]{whiteShape, new InsetDrawable(shapeDrawablePressed, inset)});

        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable takes the first state set that matches. The empty set matches
        // everything, so the pressed entry must be added before it.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawablePressed);
        stateListDrawable.addState(new int[]{}, layerDrawable);
        return stateListDrawable;
    }

    private RoundRectShape copyRoundRectShape() {
        try {
            // Each ShapeDrawable gets its own shape object, because a ShapeDrawable resizes its
            // shape to its own bounds.
            return roundRectShape.clone();
        } catch (CloneNotSupportedException e) {
            // Rethrows the checked clone exception as an unchecked one, so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View llContainer;
        TextView tvTitle;
        TextView tvEventsCount;

        public ViewHolder(View rootView) {
            super(rootView);

            // The views are looked up once per holder, so rebinding does no further findViewById
            // calls.
            llContainer = rootView.findViewById(R.id.llContainer);
            tvTitle = (TextView) rootView.findViewById(android.R.id.text1);
            tvEventsCount = (TextView) rootView.findViewById(R.id.text_view_title_events_count);
        }
    }
}
