/*
 * Declares accessor pairs for a stored forecast entry: id, gadgetId, title and city, plus a
 * position given as text.
 */
package io.realm;

public interface RealmForecastItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    /**
     * Latitude and longitude are Strings here, unlike the Double or double used by other records,
     * so numeric use needs parsing, and a malformed value is stored as it is.
     */
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
}
