/*
 * Declares Realm accessors for a group status with updated, created, state and message fields, all
 * kept as Strings, so even the timestamps are stored as text.
 */
package io.realm;

public interface GroupStatusRealmProxyInterface
{
    public String realmGet$updated();

    public void realmSet$updated(String value);

    public String realmGet$created();

    public void realmSet$created(String value);

    public String realmGet$state();

    public void realmSet$state(String value);

    public String realmGet$message();

    public void realmSet$message(String value);
}
