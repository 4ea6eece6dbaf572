/*
 * Realm-stored link entry of a gadget: a titled URL with a sort position, tied to its gadget only
 * by the gadgetId number and shown in lists under its title.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmLinksItem extends RealmObject implements RealmItem, RealmListItem {
    /**
     * Equals the Java name of the title field, which Realm uses as its field name, so queries
     * built on it break if the field is renamed alone.
     */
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

    @Override
    public void deleteCascade() {

    }

    @Override
    public String getListTitle() {
        return title;
    }
}
