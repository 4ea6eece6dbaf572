package com.lannoren.appmakerstorenative.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.lannoren.appmakerstorenative.utils.AppContentSettings;

/**
 * Action bar helpers for screens. Calls from a fragment no longer attached (null activity) or
 * for an activity without an action bar leave the bar alone.
 */
public class ActionBarUtils {

    public static void setTitle(Activity activity, String title) {
        if (activity == null) {
            return;
        }
        // The activity title is kept in step, so getTitle answers the same text the bar shows.
        activity.setTitle(title);
        ActionBar actionBar = getActionBar(activity);
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Paints the bar in the app's main background color from the server; the theme (light or
     * dark action bar) was chosen from the same color.
     */
    public static void setColor(ActionBar actionBar) {
        if (actionBar != null) {
            // Read on every call, so each screen gets the setting as it stands at that moment.
            int color = AppContentSettings.getInstance().getMainBackgroundColor();
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * Hides the bar, e.g. while a video plays full screen, or shows it again.
     */
    public static void show(Activity activity, boolean show) {
        // A null activity, or one that isn't an AppCompatActivity, finds no bar here and nothing
        // changes.
        ActionBar actionBar = getActionBar(activity);
        if (actionBar != null) {
            if (show) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    private static ActionBar getActionBar(Activity activity) {
        // Only AppCompat activities have a support action bar. null fails instanceof and answers
        // null.
        if (activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getSupportActionBar();
        }
        return null;
    }
}
