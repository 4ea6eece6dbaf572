/*
 * Declares paired Realm accessors for a form location: an int id plus a title, an address and
 * coordinates, all of them held as Strings.
 */
package io.realm;

public interface FormEditorLocationRealmProxyInterface
{
    public int realmGet$id();

    public void realmSet$id(int value);

    public String realmGet$title();

    public void realmSet$title(String value);

    public String realmGet$address();

    public void realmSet$address(String value);

    public String realmGet$latitude();

    public void realmSet$latitude(String value);

    public String realmGet$longitude();

    public void realmSet$longitude(String value);
}
