/*
 * Declares Realm accessors for an int points total, together with one linked PointDetails named
 * app and a RealmList of PointDetails named widgets.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.user_realm.PointDetails;

public interface PointsRealmProxyInterface
{
    public int realmGet$totalPoints();

    public void realmSet$totalPoints(int value);

    public PointDetails realmGet$app();

    public void realmSet$app(PointDetails value);

    public RealmList<PointDetails> realmGet$widgets();

    public void realmSet$widgets(RealmList<PointDetails> value);
}
