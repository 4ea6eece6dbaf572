package com.lannoren.appmakerstorenative.utils;

import java.util.Collection;

public class ListUtils {

    /**
     * True for null as well as for an empty list (RealmList, RealmResults, jsoup Elements, ...).
     */
    public static boolean isEmpty(Collection<?> collection) {
        // The null test comes first, so isEmpty() is never called on null.
        return collection == null || collection.isEmpty();
    }
}
