package com.lannoren.appmakerstorenative.gcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The private preferences holding the push registration token and the app version it was saved
 * with.
 */
class Prefs {

    private static final String NAME = "gcm_prefs";

    static SharedPreferences get(Context context) {
        // The application context makes every caller open the same private file, whatever context
        // it passes.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
