package com.lannoren.appmakerstorenative.data.gadget_item;

/**
 * Item with upper-cased copies of its text fields, so searches can compare against them.
 */
public interface RealmSearchableItem {

    void updateSearchFieldsToUpperCase();

    /**
     * Null-tolerant upper-casing; the body lives in the companion RealmSearchableItem$$CC.
     */
    static String getInUpperCase(String data) {
        return RealmSearchableItem$$CC.getInUpperCase$$STATIC$$(data);
    }
}
