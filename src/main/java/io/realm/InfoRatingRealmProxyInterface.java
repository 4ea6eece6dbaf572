/*
 * Declares Realm accessors for one rating entry, which links a userId and an itemId to a name, an
 * int rate, a comment, a creation time and a confirmation flag.
 */
package io.realm;

public interface InfoRatingRealmProxyInterface
{
    public long realmGet$id();

    public void realmSet$id(long value);

    public long realmGet$userId();

    public void realmSet$userId(long value);

    public long realmGet$itemId();

    public void realmSet$itemId(long value);

    public String realmGet$name();

    public void realmSet$name(String value);

    /**
     * rate is an int, so only whole-number ratings can be stored.
     */
    public int realmGet$rate();

    public void realmSet$rate(int value);

    public String realmGet$comment();

    public void realmSet$comment(String value);

    public long realmGet$createdAt();

    public void realmSet$createdAt(long value);

    public boolean realmGet$isConfirmed();

    public void realmSet$isConfirmed(boolean value);
}
