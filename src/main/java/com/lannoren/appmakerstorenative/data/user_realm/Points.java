/*
 * Realm record that groups an app-level PointDetails with a list of per-widget PointDetails and a
 * point total.
 */
package com.lannoren.appmakerstorenative.data.user_realm;

import com.lannoren.appmakerstorenative.managers.RealmUtils;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Points extends RealmObject {
    private PointDetails app;
    private int totalPoints;
    private RealmList<PointDetails> widgets;

    public Points() {
    }

    public PointDetails getApp() {
        return app;
    }

    public RealmList<PointDetails> getWidgets() {
        return widgets;
    }

    /**
     * Deletes the children before itself: app only when non-null, then every widget row, then this
     * object. It must run inside a write transaction, as RealmUser.deleteCascade is.
     */
    public void deleteCascade() {
        RealmUtils.deleteNotNull(app);
        widgets.deleteAllFromRealm();
        deleteFromRealm();
    }
}
