/*
 * Declares accessor pairs for a stored link entry: id, gadgetId, url, title and an int position,
 * with no links to other objects.
 */
package io.realm;

public interface RealmLinksItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public int realmGet$position();
    public void realmSet$position(int value);
}
