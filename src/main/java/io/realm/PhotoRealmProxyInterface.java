/*
 * Declares Realm accessors for one photo's four String references, one for each size: small,
 * large, original and tablet.
 */
package io.realm;

public interface PhotoRealmProxyInterface
{
    public String realmGet$small();

    public void realmSet$small(String value);

    public String realmGet$large();

    public void realmSet$large(String value);

    public String realmGet$original();

    public void realmSet$original(String value);

    public String realmGet$tablet();

    public void realmSet$tablet(String value);
}
