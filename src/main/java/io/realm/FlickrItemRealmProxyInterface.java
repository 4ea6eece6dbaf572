/*
 * Declares the getter and setter pairs Realm uses to read and write a stored Flickr image entry: a
 * title, a nickname, two image URLs and a numeric parentId.
 */
package io.realm;

public interface FlickrItemRealmProxyInterface
{
    public String realmGet$title();

    public void realmSet$title(String value);

    public String realmGet$nickname();

    public void realmSet$nickname(String value);

    public String realmGet$urlImage();

    public void realmSet$urlImage(String value);

    public String realmGet$urlSmallImage();

    public void realmSet$urlSmallImage(String value);

    public long realmGet$parentId();

    public void realmSet$parentId(long value);
}
