/*
 * Tab bar styled from app settings: a white bar, black tab text that turns the inverse theme color
 * when selected, and an indicator in the secondary background color. Each new tab also gets a
 * background that shows the settings background color while selected or pressed, and white
 * otherwise. That background is applied to the tab's internal view through reflection.
 */
package com.lannoren.appmakerstorenative.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.View;

import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.lannoren.appmakerstorenative.utils.AppThemeUtils;

import java.lang.reflect.Field;

public class ThemedTabLayout extends TabLayout {

    public ThemedTabLayout(Context context) {
        super(context);
        init();
    }

    public ThemedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        AppContentSettings contentSettings = AppContentSettings.getInstance();
        setBackgroundColor(Color.WHITE);
        setTabTextColors(Color.BLACK, AppThemeUtils.getInverseColor());
        setSelectedTabIndicatorColor(contentSettings.getSecondaryBackgroundColor());
    }

    @Override
    @NonNull
    public Tab newTab() {
        Tab tab = super.newTab();
        try {
            // getDeclaredField searches only the tab's own runtime class. If the field is missing
            // or not accessible, the stack trace is printed and the tab keeps its default
            // background.
            Field field = tab.getClass().getDeclaredField("mView");
            field.setAccessible(true);
            View tabView = (View) field.get(tab);
            tabView.setBackground(getStateListDrawable());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return tab;
    }

    private Drawable getStateListDrawable() {
        AppContentSettings settings = AppContentSettings.getInstance();
        // States match in order and the first hit wins, so the white wildcard entry must come
        // last. Each call builds a new drawable, so tabs share no instance.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(settings.getBackgroundColor()));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(settings.getBackgroundColor()));
        stateListDrawable.addState(StateSet.WILD_CARD, new ColorDrawable(Color.WHITE));
        return stateListDrawable;
    }

}
