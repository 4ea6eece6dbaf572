package com.lannoren.appmakerstorenative.utils;

import android.util.Log;

/**
 * Logs with the caller's class name as the tag: callers pass {@code this}.
 */
public class TagLog {

    public static void d(Object source, String message) {
        // A null message is logged as the text "null".
        Log.d(tag(source), String.valueOf(message));
    }

    public static void e(Object source, String message) {
        Log.e(tag(source), String.valueOf(message));
    }

    public static void i(Object source, String message) {
        Log.i(tag(source), String.valueOf(message));
    }

    /**
     * Anonymous classes have no simple name, so the binary name without its package is used,
     * e.g. "MainActivity$1".
     */
    private static String tag(Object source) {
        if (source == null) {
            return "TagLog";
        }
        // Static methods pass a Class, which tags with that class instead of java.lang.Class.
        Class<?> clazz = source instanceof Class ? (Class<?>) source : source.getClass();
        String name = clazz.getName();
        // Without a package lastIndexOf answers -1, so the whole name stays.
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
