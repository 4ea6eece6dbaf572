package com.lannoren.appmakerstorenative.data.gadget_item;

/**
 * Item with upper-cased copies of its text fields, so searches can compare against them.
 */
public interface RealmSearchableItem {

    void updateSearchFieldsToUpperCase();

    /**
     * Null-tolerant upper-casing: null input gives null rather than throwing. It uses the default
     * locale.
     */
    static String getInUpperCase(String data) {
        // Default locale: under Turkish, "i" becomes "İ", so results vary with the device locale.
        if (data != null)
            return data.toUpperCase();
        else
            return null;
    }
}
