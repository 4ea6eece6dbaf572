/*
 * Declares get and set accessor pairs for a record with a long id and four strings: name,
 * nameSearch, iso2 and phoneCode.
 */
package io.realm;

public interface CountryRealmProxyInterface {
    long realmGet$id();

    void realmSet$id(long value);

    String realmGet$name();

    void realmSet$name(String value);

    String realmGet$nameSearch();

    void realmSet$nameSearch(String value);

    String realmGet$iso2();

    void realmSet$iso2(String value);

    String realmGet$phoneCode();

    void realmSet$phoneCode(String value);
}
