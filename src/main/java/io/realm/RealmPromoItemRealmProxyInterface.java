/*
 * Declares the Realm accessor pairs for a promo item: the long id and gadgetId, a String
 * description and a single linked Photo, each read and written through its realmGet$ and realmSet$
 * methods.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.Photo;

public interface RealmPromoItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public com.lannoren.appmakerstorenative.data.realm.Photo realmGet$photo();
    public void realmSet$photo(com.lannoren.appmakerstorenative.data.realm.Photo value);
    public String realmGet$description();
    public void realmSet$description(String value);
}
