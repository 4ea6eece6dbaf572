/*
 * Declares get and set accessors for a long id, a name and a float percent.
 */
package io.realm;

public interface DiscountRealmProxyInterface {
    long realmGet$id();

    void realmSet$id(long value);

    String realmGet$name();

    void realmSet$name(String value);

    float realmGet$percent();

    void realmSet$percent(float value);
}
