/*
 * Declares accessor pairs for a stored blog entry: id and gadgetId, title, body, createdAt, a
 * commentsAllowed flag and an optional Photo link. Primitive fields cannot be null, so an unset
 * long reads as 0 and an unset flag reads as false.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.Photo;

public interface RealmBlogItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public String realmGet$body();
    public void realmSet$body(String value);
    public boolean realmGet$commentsAllowed();
    public void realmSet$commentsAllowed(boolean value);
    public Photo realmGet$photo();
    public void realmSet$photo(Photo value);
}
