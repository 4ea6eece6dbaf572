/*
 * Declares Realm accessor pairs for this item: the long id and gadgetId, the String channel and
 * url, and an int position that reads 0 when unset.
 */
package io.realm;

public interface RealmTelegramItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public String realmGet$channel();
    public void realmSet$channel(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public int realmGet$position();
    public void realmSet$position(int value);
}
