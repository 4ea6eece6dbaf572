/*
 * Stores one web link of a gadget, a title and a URL, as a Realm row. The title doubles as its
 * list title, and FIELD_TITLE names that field for queries.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmGotowebItem extends RealmObject implements RealmItem, RealmListItem {

    @PrimaryKey
    private long id;

    private long gadgetId;

    private String title;

    private String url;

    @Override
    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getGadgetId() {
        return gadgetId;
    }

    @Override
    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    /**
     * Owns no child rows, so nothing beyond the item itself needs deleting.
     */
    @Override
    public void deleteCascade() {

    }

    @Override
    public String getListTitle() {
        return title;
    }

    public static final String FIELD_TITLE = "title";
}
