/*
 * Declares paired Realm accessors for a forecast settings record, where each field has one
 * realmGet$ that reads it and one realmSet$ of the same type that replaces it.
 */
package io.realm;

public interface ForecastSettingsRealmProxyInterface
{
    public long realmGet$id();

    public void realmSet$id(long value);

    public long realmGet$gadgetId();

    public void realmSet$gadgetId(long value);

    public String realmGet$title();

    public void realmSet$title(String value);

    /**
     * Coordinates are stored as Strings, so any code that needs them as numbers must parse them
     * itself.
     */
    public String realmGet$latitude();

    public void realmSet$latitude(String value);

    public String realmGet$longitude();

    public void realmSet$longitude(String value);

    public String realmGet$city();

    public void realmSet$city(String value);

    public boolean realmGet$isCelsius();

    public void realmSet$isCelsius(boolean value);
}
