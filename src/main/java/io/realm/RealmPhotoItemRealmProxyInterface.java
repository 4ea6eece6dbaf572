/*
 * Declares accessor pairs for a stored photo entry: id, gadgetId, name, description, an int
 * position and a link to a Photo object that may be null.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.Photo;

public interface RealmPhotoItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public Photo realmGet$photo();
    public void realmSet$photo(Photo value);
    public int realmGet$position();
    public void realmSet$position(int value);
}
