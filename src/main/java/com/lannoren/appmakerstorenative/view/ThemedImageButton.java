/*
 * Image button whose background is replaced with the app's rounded button drawable, keeping the
 * padding it was given.
 */
package com.lannoren.appmakerstorenative.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

import com.lannoren.appmakerstorenative.utils.AppThemeUtils;

public class ThemedImageButton extends AppCompatImageButton {

    public ThemedImageButton(Context context) {
        super(context);
        init();
    }

    public ThemedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int paddingTop = getPaddingTop();

        // A new background can replace the view's padding with the drawable's own. The values read
        // above are therefore restored right after.
        ViewCompat.setBackground(this, AppThemeUtils.getRoundedButtonDrawable(getContext()));

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
