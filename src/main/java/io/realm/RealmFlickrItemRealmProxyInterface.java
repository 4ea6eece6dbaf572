/*
 * Declares accessor pairs for a stored Flickr entry: id, gadgetId, url, title, dataType and
 * photosetId. photosetId is a String, not a long, so it keeps whatever text it was stored with.
 */
package io.realm;

public interface RealmFlickrItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$dataType();
    public void realmSet$dataType(String value);
    public String realmGet$photosetId();
    public void realmSet$photosetId(String value);
}
