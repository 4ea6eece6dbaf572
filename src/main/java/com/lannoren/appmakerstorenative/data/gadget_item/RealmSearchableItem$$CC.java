package com.lannoren.appmakerstorenative.data.gadget_item;

public abstract class RealmSearchableItem$$CC {
    /**
     * Null-tolerant upper-casing: null input gives null rather than throwing. It uses the default
     * locale.
     */
    public static String getInUpperCase$$STATIC$$(String data) {
        if (data != null)
            return data.toUpperCase();
        else
            return null;
    }
}
