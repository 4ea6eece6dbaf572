/*
 * Declares get and set accessor pairs for a long id, a title and a boolean flag.
 */
package io.realm;

public interface CustomOrderFieldRealmProxyInterface {
    long realmGet$id();

    void realmSet$id(long value);

    String realmGet$title();

    void realmSet$title(String value);

    boolean realmGet$isObligatory();

    void realmSet$isObligatory(boolean value);
}
