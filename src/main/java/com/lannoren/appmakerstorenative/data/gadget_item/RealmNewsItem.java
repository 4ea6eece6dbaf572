/*
 * Realm-stored news entry of a gadget, holding a title, URL and sort position, linked to the
 * owning gadget through the plain gadgetId number rather than a Realm link.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmNewsItem extends RealmObject implements RealmItem, RealmListItem {
    public static final String FIELD_TITLE = "title";

    @PrimaryKey
    private long id;
    private String title;
    private String url;
    private int position;
    private long gadgetId;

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

    public int getPosition() {
        return position;
    }

    public long getGadgetId() {
        return gadgetId;
    }

    @Override
    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    /**
     * Nothing to delete here, since every field is a primitive or a string and the item owns no
     * linked Realm object.
     */
    @Override
    public void deleteCascade() {

    }

    @Override
    public String getListTitle() {
        return title;
    }
}
