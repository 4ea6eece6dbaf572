/*
 * Records, per event id, whether that event is still marked new, and which gadget it belongs to.
 * The string constants are Realm field names for queries and must stay equal to the field names
 * below.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class EventStatus extends RealmObject {
    public static final String PRIMARY_KEY = "id";
    public static final String FIELD_GADGET_ID = "gadgetId";
    public static final String FIELD_IS_NEW = "isNew";

    /**
     * Primary key, so each event has at most one status row.
     */
    @PrimaryKey
    private long id;
    private long gadgetId;
    private boolean isNew;

    public EventStatus() {
    }

    public EventStatus(long id, long gadgetId, boolean isNew) {
        this.id = id;
        this.gadgetId = gadgetId;
        this.isNew = isNew;
    }

    public long getId() {
        return id;
    }

    public long getGadgetId() {
        return gadgetId;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
