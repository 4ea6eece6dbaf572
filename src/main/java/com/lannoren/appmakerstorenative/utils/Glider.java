package com.lannoren.appmakerstorenative.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads images into views through Glide. Nothing is loaded for a missing context or an activity
 * already finishing, which Glide would refuse.
 */
public class Glider {

    public static void show(Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    public static void show(Context context, File file, ImageView imageView) {
        if (canLoad(context)) {
            Glide.with(context).load(file).into(imageView);
        }
    }

    /**
     * The placeholder shows while loading and stays when the url is empty or the load fails.
     */
    public static void showWithPlaceholder(Context context, String url, ImageView imageView,
                                           int placeholderRes) {
        if (canLoad(context)) {
            Glide.with(context)
                    .load(url)
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .into(imageView);
        }
    }

    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Both a finishing and a destroyed activity are skipped, since that screen will not
            // show the image.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Other contexts, such as the application, are always accepted; their loads follow the
        // application's life rather than a screen's.
        return true;
    }
}
