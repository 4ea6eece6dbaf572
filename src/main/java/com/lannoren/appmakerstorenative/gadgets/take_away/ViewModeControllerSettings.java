/*
 * Realm model that stores one view mode per gadget; gadgetId is the primary key, so saving again
 * overwrites the earlier value.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ViewModeControllerSettings extends RealmObject {

    /**
     * Must match the field name, because queries filter on it.
     */
    public static final String PRIMARY_KEY = "gadgetId";

    @PrimaryKey
    private long gadgetId;

    private int viewMode;

    /**
     * Realm needs a public no-argument constructor.
     */
    public ViewModeControllerSettings() {
    }

    public ViewModeControllerSettings(long gadgetId, int viewMode) {
        this.gadgetId = gadgetId;
        this.viewMode = viewMode;
    }

    public long getGadgetId() {
        return gadgetId;
    }

    public int getViewMode() {
        return viewMode;
    }
}
