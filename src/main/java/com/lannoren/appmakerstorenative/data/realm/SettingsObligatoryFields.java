package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Names of the fields an order must fill in, for example "delivery_type", "text" or "discount".
 */
public class SettingsObligatoryFields extends RealmObject {

    private RealmList<RealmString> order;

    public RealmList<RealmString> getOrder() {
        return order;
    }

    /**
     * Deletes the names and then this object.
     */
    public void deleteCascade() {
        // Names first, because once this object is deleted its list can no longer be read. Needs a
        // write transaction.
        order.deleteAllFromRealm();
        deleteFromRealm();
    }
}
