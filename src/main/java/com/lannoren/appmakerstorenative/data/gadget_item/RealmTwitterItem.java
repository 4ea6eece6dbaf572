/*
 * Realm-persisted record that holds one username for a gadget and is keyed by its primary-key id.
 * gadgetId is the only field with a setter.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmTwitterItem extends RealmObject implements RealmItem {
    @PrimaryKey
    private long id;

    private String username;

    private long gadgetId;

    public String getUsername() {
        return username;
    }

    @Override
    public long getId() {
        return id;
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
}
