/*
 * Maps a gadget key to a fragment class name and creates that fragment by reflection with the
 * platform Fragment.instantiate. The name is PACKAGE_NAME, then the key as a subpackage, then the
 * key in CamelCase plus "MainFragment", so "photo_gallery" gives
 * gadgets.photo_gallery.PhotoGalleryMainFragment.
 */
package com.lannoren.appmakerstorenative.gadgets;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.apache.commons.lang3.text.WordUtils;

public class GadgetLoader {

    private static final String PACKAGE_NAME = GadgetLoader.class.getPackage().getName();
    private static HashMap<CacheKey, Type> cache;

    private static String className(String key) {
        // capitalizeFully lowercases each '_'-separated word and uppercases its first letter, so
        // "NEWS_feed" becomes "News_Feed" and then "NewsFeed".
        return WordUtils.capitalizeFully(key, '_').replace("_", "");
    }

    public static Fragment getFragmentByKey(Context context, String key,
                                            Bundle arguments) throws Fragment.InstantiationException {
        // Throws Fragment.InstantiationException when no class of that name exists or it cannot be
        // created.
        return Fragment.instantiate(context, getFragmentNameByKey(key), arguments);
    }

    public static String getFragmentNameByKey(String key) {
        return PACKAGE_NAME + "." + key + "." + className(key) + "MainFragment";
    }

    public static Fragment getFragmentByKey(Context context,
                                            String key) throws Fragment.InstantiationException {
        return getFragmentByKey(context, key, Bundle.EMPTY);
    }

    /**
     * Value key pairing a gadget key with a class name; equals and hashCode both read the two
     * fields, so neither may be null.
     */
    private static class CacheKey {
        private String key;
        private String clazz;

        private CacheKey(String key, String clazz) {
            this.key = key;
            this.clazz = clazz;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            CacheKey cacheKey = (CacheKey) o;

            return clazz.equals(cacheKey.clazz) && key.equals(cacheKey.key);

        }

        @Override
        public int hashCode() {
            int result = key.hashCode();
            return 31 * result + clazz.hashCode();
        }
    }
}
