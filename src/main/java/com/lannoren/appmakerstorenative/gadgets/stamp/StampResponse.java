package com.lannoren.appmakerstorenative.gadgets.stamp;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmStampItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A stamp gadget's card as the server returns it (one item).
 */
public class StampResponse {
    /**
     * Filled by Gson and null when the response has no items key.
     */
    private List<RealmStampItem> items;

    public List<RealmStampItem> getItems() {
        return items;
    }

    /**
     * Answer to collecting or clearing a stamp: the card as it stands afterwards.
     */
    public static class StampCreate {
        /**
         * The JSON key differs from the field name, so it is mapped by name.
         */
        @SerializedName("stamp_data")
        private RealmStampItem stampData;

        public RealmStampItem getStampData() {
            return stampData;
        }
    }
}
