/*
 * Declares Realm accessors for a stored geofence that holds only a String id.
 */
package io.realm;

public interface PoiStoredGeofenceRealmProxyInterface
{
    public String realmGet$id();

    public void realmSet$id(String value);
}
