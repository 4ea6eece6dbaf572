/*
 * Declares Realm accessor pairs for the long id and gadgetId and five String properties (channel,
 * url, urlType, title and movieKey), with no links to other Realm objects.
 */
package io.realm;

public interface RealmYouTubeItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public String realmGet$channel();
    public void realmSet$channel(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$urlType();
    public void realmSet$urlType(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$movieKey();
    public void realmSet$movieKey(String value);
}
