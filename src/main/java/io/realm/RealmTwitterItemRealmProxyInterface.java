/*
 * Declares the smallest accessor set here: the long id and gadgetId and one String username, each
 * through a realmGet$/realmSet$ pair.
 */
package io.realm;

public interface RealmTwitterItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public String realmGet$username();
    public void realmSet$username(String value);
}
