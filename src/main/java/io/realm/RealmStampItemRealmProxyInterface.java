/*
 * Declares the Realm accessor pairs for a stamp item. It mixes plain values, two to-one Photo
 * links (photo and lastPhoto) and two to-many RealmList links to RealmIssuance and
 * RealmStampLocation objects. Callers reach each persisted property only through its
 * realmGet$/realmSet$ pair, and a proxy must implement every pair with exactly the types shown.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.realm.RealmIssuance;
import com.lannoren.appmakerstorenative.data.realm.RealmStampLocation;

public interface RealmStampItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$issuedMessage();
    public void realmSet$issuedMessage(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public com.lannoren.appmakerstorenative.data.realm.Photo realmGet$photo();
    public void realmSet$photo(com.lannoren.appmakerstorenative.data.realm.Photo value);
    public int realmGet$quantity();
    public void realmSet$quantity(int value);
    /**
     * A primitive boolean held next to the int quantity, so it cannot be null and reads false when
     * unset.
     */
    public boolean realmGet$isUnlimited();
    public void realmSet$isUnlimited(boolean value);
    /**
     * RealmList is Realm's type for to-many links; on a managed object it is a live list, so
     * adding to it inside a write transaction changes the stored relation.
     */
    public RealmList<com.lannoren.appmakerstorenative.data.realm.RealmIssuance> realmGet$issuances();
    public void realmSet$issuances(RealmList<com.lannoren.appmakerstorenative.data.realm.RealmIssuance> value);
    public RealmList<com.lannoren.appmakerstorenative.data.realm.RealmStampLocation> realmGet$locations();
    public void realmSet$locations(RealmList<com.lannoren.appmakerstorenative.data.realm.RealmStampLocation> value);
    public String realmGet$timeIntervalAccuracy();
    public void realmSet$timeIntervalAccuracy(String value);
    public int realmGet$intervalMinutes();
    public void realmSet$intervalMinutes(int value);
    public String realmGet$address();
    public void realmSet$address(String value);
    /**
     * Latitude and longitude are boxed Double, unlike the primitive int radius, so each can be
     * null when no value is stored.
     */
    public Double realmGet$latitude();
    public void realmSet$latitude(Double value);
    public Double realmGet$longitude();
    public void realmSet$longitude(Double value);
    public int realmGet$radius();
    public void realmSet$radius(int value);
    public com.lannoren.appmakerstorenative.data.realm.Photo realmGet$lastPhoto();
    public void realmSet$lastPhoto(com.lannoren.appmakerstorenative.data.realm.Photo value);
    public String realmGet$code();
    public void realmSet$code(String value);
}
