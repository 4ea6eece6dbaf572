/*
 * Declares get and set accessors for a name and a float price.
 */
package io.realm;

public interface DeliveryOptionRealmProxyInterface {
    String realmGet$name();

    void realmSet$name(String value);

    float realmGet$price();

    void realmSet$price(float value);
}
