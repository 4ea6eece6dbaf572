/*
 * Declares accessor pairs for a stored issuance record: id, createdAt and updatedAt, a sessionId
 * string, an isCleared flag and an optional link to a RealmStampHistory.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.RealmStampHistory;

public interface RealmIssuanceRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
    /**
     * Longitude and latitude are boxed Double and each can be null, so a record with no position
     * can still be stored.
     */
    public Double realmGet$longitude();
    public void realmSet$longitude(Double value);
    public Double realmGet$latitude();
    public void realmSet$latitude(Double value);
    public String realmGet$sessionId();
    public void realmSet$sessionId(String value);
    public RealmStampHistory realmGet$stampHistory();
    public void realmSet$stampHistory(RealmStampHistory value);
    public boolean realmGet$isCleared();
    public void realmSet$isCleared(boolean value);
}
