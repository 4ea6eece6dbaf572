/*
 * Declares Realm accessor pairs for an RSS item: three long values and eleven String properties,
 * with no links to other Realm objects.
 */
package io.realm;

public interface RssItemRealmProxyInterface {
    /**
     * The publication date is kept both as this long and as the String pubDate below, and each has
     * its own setter, so the two are stored independently.
     */
    public long realmGet$pubDateMillis();
    public void realmSet$pubDateMillis(long value);
    public long realmGet$parentId();
    public void realmSet$parentId(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public String realmGet$contentType();
    public void realmSet$contentType(String value);
    public String realmGet$contentUrl();
    public void realmSet$contentUrl(String value);
    public String realmGet$urlImage();
    public void realmSet$urlImage(String value);
    public String realmGet$author();
    public void realmSet$author(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$link();
    public void realmSet$link(String value);
    public String realmGet$pubDate();
    public void realmSet$pubDate(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    /**
     * enclosureUrl and enclosureType form a second URL and type pair of Strings, separate from
     * contentUrl and contentType above.
     */
    public String realmGet$enclosureUrl();
    public void realmSet$enclosureUrl(String value);
    public String realmGet$enclosureType();
    public void realmSet$enclosureType(String value);
}
