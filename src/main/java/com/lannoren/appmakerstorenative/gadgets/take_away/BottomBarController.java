/*
 * Drives a three-button bottom bar that lives in the host activity's layout. One click listener
 * serves all three buttons. Each button's background fills with the app's background color when
 * selected or pressed and is white otherwise. A single selected id keeps at most one button
 * highlighted, survives recreation through the Bundle methods, and a text badge shows a count that
 * is hidden at zero.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;

public class BottomBarController {

    interface BottomBarInteractionListener {
        void openFragmentById(int id);

        BottomBarController getBottomBarController();
    }

    public static final String ARG_SELECTION = "arg_selection";

    private TextView tvBadgeCount;
    private ImageButton btnProducts;
    private ImageButton btnOrderHistory;
    private ImageButton btnCart;
    private View llBottomBar;
    /**
     * View id of the highlighted button; it starts at 0, which matches no button, so the first
     * real setSelection always takes effect.
     */
    private int mSelectedId;

    /**
     * The activity's content view must already be set, because every view is found by id here and
     * the buttons are used at once; the given listener gets clicks from all three buttons and can
     * tell them apart by view id.
     */
    public BottomBarController(Activity activity, View.OnClickListener itemId) {
        tvBadgeCount = (TextView) activity.findViewById(R.id.tvCount);
        btnProducts = (ImageButton) activity.findViewById(R.id.btnProducts);
        btnOrderHistory = (ImageButton) activity.findViewById(R.id.btnHistory);
        btnCart = (ImageButton) activity.findViewById(R.id.btnCart);
        llBottomBar =  activity.findViewById(R.id.llBottomBar);

        btnProducts.setOnClickListener(itemId);
        btnCart.setOnClickListener(itemId);
        btnOrderHistory.setOnClickListener(itemId);

        // getStateListDrawable runs once per button, so each view gets its own drawable and its
        // own state.
        btnProducts.setBackground(getStateListDrawable());
        btnOrderHistory.setBackground(getStateListDrawable());
        btnCart.setBackground(getStateListDrawable());
    }

    private StateListDrawable getStateListDrawable() {
        final int selectedColor = AppContentSettings.getInstance().getBackgroundColor();
        final int normalColor = Color.WHITE;

        RectShape rect = new RectShape();
        ShapeDrawable white = new ShapeDrawable(rect);
        white.getPaint().setColor(normalColor);
        ShapeDrawable grey = new ShapeDrawable(rect);
        grey.getPaint().setColor(selectedColor);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match, so the selected and pressed
        // entries must come before the empty catch-all white entry, or the buttons would never
        // change color.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, grey);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, grey);
        stateListDrawable.addState(new int[]{}, white);
        return stateListDrawable;
    }

    public void setVisible(boolean visible) {
        llBottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing the current id again does nothing; otherwise all buttons are cleared first, and an
     * id outside the three cases is still recorded but leaves every button unselected.
     */
    public void setSelection(int id) {
        if (id != mSelectedId) {
            btnProducts.setSelected(false);
            btnOrderHistory.setSelected(false);
            btnCart.setSelected(false);
            mSelectedId = id;

            switch (id) {
                case R.id.btnProducts:
                    btnProducts.setSelected(true);
                    break;
                case R.id.btnHistory:
                    btnOrderHistory.setSelected(true);
                    break;
                case R.id.btnCart:
                    btnCart.setSelected(true);
                    break;
            }
        }
    }

    public int getSelectedId() {
        return mSelectedId;
    }

    void onSaveInstanceState(Bundle outState) {
        outState.putInt(ARG_SELECTION, mSelectedId);
    }

    void onRestoreSavedInstanceState(Bundle savedInstanceState) {
        // Bundle.getInt returns 0 when the key is absent, which clears all buttons unless
        // mSelectedId is already 0.
        int mSelectedFragmentId = savedInstanceState.getInt(ARG_SELECTION);
        setSelection(mSelectedFragmentId);
    }

    /**
     * Skipped when the layout has no tvCount view; a count of 0 or less hides the badge.
     */
    void updateBadgeCount(int itemsCount) {
        if(tvBadgeCount != null) {
            tvBadgeCount.setText(String.valueOf(itemsCount));
            tvBadgeCount.setVisibility(itemsCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only a true status swaps the cart button's image for the labelled cart selector; false
     * leaves the image as it is.
     */
    public void applyFFG(boolean status){
        if(status) {
            Context ctx = btnCart.getContext();
            btnCart.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_cart_selector_label));
        }
    }

}
