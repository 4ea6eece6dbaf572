/*
 * Realm model of one contact entry with a label and a value, read from JSON through Gson, where
 * item_type fills itemType; as a RealmListItem it shows its label as the list title.
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmListItem;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RealmContact extends RealmObject implements RealmListItem {
    public final static String EMAIL = "email";
    public final static String PHONE = "phone";
    public final static String LINK = "link";

    /**
     * No setters exist here; the fields are filled by Gson's field mapping.
     */
    @SerializedName("item_type")
    private String itemType;
    private long id;
    private String label;
    private String value;

    public RealmContact() {
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String getListTitle() {
        return label;
    }

    public String getItemType() {
        return itemType;
    }

    public long getId() {
        return id;
    }
}
