/*
 * Puts one key and string value into a Bundle sized for exactly that single entry.
 */
package com.lannoren.appmakerstorenative.utils;

import android.os.Bundle;

/**
 * Fragment arguments holding a single string.
 */
public class OneParamBundle {

    public static Bundle newInstance(String key, String value) {
        Bundle bundle = new Bundle(1);
        bundle.putString(key, value);
        return bundle;
    }
}
