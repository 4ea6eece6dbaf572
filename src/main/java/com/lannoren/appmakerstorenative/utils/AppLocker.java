package com.lannoren.appmakerstorenative.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;

/**
 * Keeps the "app blocked" state that the server reports. The lock is stored in shared preferences,
 * so it holds across starts, until a later good content answer unlocks it.
 */
public class AppLocker {
    private static final String PREFS_NAME = "app_locker";
    private static final String KEY_LOCKED = "is_locked";

    /**
     * Application context remembered from the last call that had an activity, so a lock reported
     * after the activity is gone can still be stored.
     */
    private static Context sAppContext;

    /**
     * Used while no context is known yet; it only lives as long as the process.
     */
    private static boolean sLockedInMemory;

    /**
     * @return the lock screen when the app is locked, else null
     */
    public static Fragment checkIfAppLockedAndGetLockFragment(Activity activity) {
        return isLocked(activity) ? getLockFragment() : null;
    }

    public static void lockApp(Activity activity) {
        setLocked(activity, true);
    }

    public static void unlockApp(Activity activity) {
        setLocked(activity, false);
    }

    public static Fragment getLockFragment() {
        return new LockFragment();
    }

    private static boolean isLocked(Activity activity) {
        SharedPreferences prefs = getPrefs(activity);
        // With no context ever known, the in-memory flag answers; it is false again once it has
        // been moved into the prefs.
        return prefs != null ? prefs.getBoolean(KEY_LOCKED, false) : sLockedInMemory;
    }

    private static void setLocked(Activity activity, boolean locked) {
        SharedPreferences prefs = getPrefs(activity);
        if (prefs != null) {
            // apply() writes to disk in the background, but a read in this process sees the new
            // value at once.
            prefs.edit().putBoolean(KEY_LOCKED, locked).apply();
        } else {
            sLockedInMemory = locked;
        }
    }

    /**
     * Besides returning the prefs, this remembers the context and moves a pending in-memory lock
     * into them. It returns null only while no activity has ever been passed.
     */
    private static SharedPreferences getPrefs(Activity activity) {
        if (activity != null) {
            // The application context is kept, not the activity, so the static field does not hold
            // on to a closed screen.
            sAppContext = activity.getApplicationContext();
        }
        if (sAppContext == null) {
            return null;
        }
        SharedPreferences prefs = sAppContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A lock reported while no context was known is written down at the first chance.
        if (sLockedInMemory) {
            prefs.edit().putBoolean(KEY_LOCKED, true).apply();
            sLockedInMemory = false;
        }
        return prefs;
    }

    /**
     * Plain screen with the "app blocked" message; it offers nothing else.
     */
    public static class LockFragment extends Fragment {

        /**
         * The system re-creates fragments through this empty constructor, for example after a
         * configuration change.
         */
        public LockFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView textView = new TextView(getActivity());
            int padding = getResources().getDimensionPixelSize(R.dimen.default_margin);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setText(R.string.app_blocked);
            return textView;
        }
    }
}
