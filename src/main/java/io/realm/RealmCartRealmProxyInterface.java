/*
 * Declares accessor pairs for one cart line keyed by productId, holding count and quantityInPack
 * as separate ints and the added widget ids as RealmLong wrappers, each carrying one long in
 * value.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.RealmLong;

public interface RealmCartRealmProxyInterface {
    public long realmGet$productId();
    public void realmSet$productId(long value);
    public int realmGet$count();
    public void realmSet$count(int value);
    public int realmGet$quantityInPack();
    public void realmSet$quantityInPack(int value);
    public RealmList<RealmLong> realmGet$addedWidgetIds();
    public void realmSet$addedWidgetIds(RealmList<RealmLong> value);
}
