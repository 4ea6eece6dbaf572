/*
 * Declares Realm accessor pairs for a radio item: the long id and gadgetId, three String
 * properties and an int position, which as a primitive reads as 0 when never set.
 */
package io.realm;

public interface RealmRadioItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$urlOgg();
    public void realmSet$urlOgg(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public int realmGet$position();
    public void realmSet$position(int value);
}
