/*
 * Realm-persisted record of a channel link with a display position, tied to its owning gadget
 * through gadgetId. In lists it shows the channel string as its title, and gadgetId is the only
 * field with a setter.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmTelegramItem extends RealmObject implements RealmItem, RealmListItem {
    /**
     * Realm field name for queries that filter items by channel.
     */
    public static final String FIELD_CHANNEL = "channel";

    @PrimaryKey
    private long id;

    private String channel;

    private String url;

    private int position;

    private long gadgetId;

    @Override
    public long getId() {
        return id;
    }

    public String getChannel() {
        return channel;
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
    public void deleteCascade() {

    }

    @Override
    public String getListTitle() {
        return channel;
    }

    @Override
    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }
}
