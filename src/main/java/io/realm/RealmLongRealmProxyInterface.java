/*
 * Wraps one non-null long in value, so lists of ids can be stored as RealmList<RealmLong>.
 */
package io.realm;

public interface RealmLongRealmProxyInterface {
    public long realmGet$value();
    public void realmSet$value(long value);
}
