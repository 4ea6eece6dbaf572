/*
 * Declares accessor pairs for a stored information entry: text fields, type and categoryId, an
 * optional Photo, lists of ratings, contacts and tags, a position, a distance and the team flags.
 * It can hold child RealmInformationItem links in items and also record a parentId, so nesting is
 * described in two separate fields.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmInformationItem;
import com.lannoren.appmakerstorenative.data.realm.InfoRating;
import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.realm.RealmContact;
import com.lannoren.appmakerstorenative.data.realm.RealmString;

public interface RealmInformationItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    /**
     * searchableTitle is a field of its own beside title; each setter writes only its own field,
     * so changing title leaves searchableTitle as it was.
     */
    public String realmGet$searchableTitle();
    public void realmSet$searchableTitle(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public long realmGet$categoryId();
    public void realmSet$categoryId(long value);
    public Photo realmGet$photo();
    public void realmSet$photo(Photo value);
    public RealmList<InfoRating> realmGet$ratings();
    public void realmSet$ratings(RealmList<InfoRating> value);
    public RealmList<RealmContact> realmGet$contacts();
    public void realmSet$contacts(RealmList<RealmContact> value);
    /**
     * Coordinates are boxed Double, so a missing location is stored as null, and unboxing without
     * a null check throws NullPointerException.
     */
    public Double realmGet$longitude();
    public void realmSet$longitude(Double value);
    public Double realmGet$latitude();
    public void realmSet$latitude(Double value);
    public int realmGet$position();
    public void realmSet$position(int value);
    public RealmList<RealmInformationItem> realmGet$items();
    public void realmSet$items(RealmList<RealmInformationItem> value);
    public boolean realmGet$isTeamAdding();
    public void realmSet$isTeamAdding(boolean value);
    public boolean realmGet$isTeamEditing();
    public void realmSet$isTeamEditing(boolean value);
    /**
     * distance is a stored int like any other field, not worked out when it is read.
     */
    public int realmGet$distance();
    public void realmSet$distance(int value);
    /**
     * Tags are RealmString wrappers held in a link list, not plain strings.
     */
    public RealmList<RealmString> realmGet$tags();
    public void realmSet$tags(RealmList<RealmString> value);
    public long realmGet$parentId();
    public void realmSet$parentId(long value);
}
