package com.lannoren.appmakerstorenative.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Toast;

/**
 * Shows messages as toasts. A null context or view (for example a fragment already detached when
 * a request answers) shows nothing.
 */
public class Toaster {

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * getString needs the context, so the null check comes before the lookup.
     */
    public static void showShort(Context context, @StringRes int messageRes) {
        if (context != null) {
            showShort(context, context.getString(messageRes));
        }
    }

    /**
     * A view that is gone or never found arrives as null here.
     */
    public static void showShort(View view, String message) {
        if (view != null) {
            showShort(view.getContext(), message);
        }
    }

    public static void showShort(View view, @StringRes int messageRes) {
        if (view != null) {
            showShort(view.getContext(), messageRes);
        }
    }

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, @StringRes int messageRes) {
        if (context != null) {
            showLong(context, context.getString(messageRes));
        }
    }

    public static void showLong(View view, String message) {
        if (view != null) {
            showLong(view.getContext(), message);
        }
    }

    public static void showLong(View view, @StringRes int messageRes) {
        if (view != null) {
            showLong(view.getContext(), messageRes);
        }
    }

    /**
     * Errors stay on screen for the long duration.
     */
    public static void showError(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showError(Context context, @StringRes int messageRes) {
        if (context != null) {
            showError(context, context.getString(messageRes));
        }
    }

    /**
     * For messages joined from several lines, e.g. one line per invalid field; trailing line
     * breaks are dropped.
     */
    public static void showMultilineError(Context context, String message) {
        // trim also drops leading blanks and breaks. A null message passes through unchanged.
        showError(context, message == null ? null : message.trim());
    }

    public static void showLongAndGravity(Context context, String message, int gravity) {
        // Goes through make, so a null context shows nothing here either.
        Toast toast = make(context, message, Toast.LENGTH_LONG);
        if (toast != null) {
            // Offsets of 0 put the toast right at the gravity, e.g. Gravity.CENTER.
            toast.setGravity(gravity, 0, 0);
            toast.show();
        }
    }

    private static void show(Context context, String message, int duration) {
        Toast toast = make(context, message, duration);
        if (toast != null) {
            toast.show();
        }
    }

    private static Toast make(Context context, String message, int duration) {
        // This is the detached-screen case from the class comment.
        if (context == null) {
            return null;
        }
        // The application context keeps the toast from holding on to a finishing activity.
        return Toast.makeText(context.getApplicationContext(), message, duration);
    }
}
