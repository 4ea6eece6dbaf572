/*
 * Declares accessor pairs for one contact entry: a long id and three strings, itemType, label and
 * value, with no further structure.
 */
package io.realm;

public interface RealmContactRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$itemType();
    public void realmSet$itemType(String value);
    public String realmGet$label();
    public void realmSet$label(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
