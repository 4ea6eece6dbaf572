/*
 * Declares Realm accessor pairs for a stamp history record: a long id, two int amounts and four
 * further long values. Every property is a primitive, so none can hold null and an unset one reads
 * as zero.
 */
package io.realm;

public interface RealmStampHistoryRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public int realmGet$collectedAmount();
    public void realmSet$collectedAmount(int value);
    public int realmGet$limitAmount();
    public void realmSet$limitAmount(int value);
    public long realmGet$startTime();
    public void realmSet$startTime(long value);
    public long realmGet$finishTime();
    public void realmSet$finishTime(long value);
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
}
