/*
 * Declares get and set accessor pairs for a long id, a title, an isObligatory flag and a string
 * value.
 */
package io.realm;

public interface DeliveryCustomFieldRealmProxyInterface {
    long realmGet$id();

    void realmSet$id(long value);

    String realmGet$title();

    void realmSet$title(String value);

    boolean realmGet$isObligatory();

    void realmSet$isObligatory(boolean value);

    String realmGet$value();

    void realmSet$value(String value);
}
