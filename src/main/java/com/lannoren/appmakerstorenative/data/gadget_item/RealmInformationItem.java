/*
 * Stores one node of a gadget's information tree in Realm, where type tells a category from an
 * item. Categories hold child nodes in items, which getItems exposes through the RealmChildItem
 * interface. Each node may carry a photo, tags, ratings, contacts, an address and coordinates,
 * plus a distance that can be set at run time. searchableTitle is an upper-cased copy of title,
 * refreshed by updateSearchFieldsToUpperCase for searches. The FIELD_ constants name stored fields
 * for building Realm queries.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import android.text.SpannableStringBuilder;

import com.lannoren.appmakerstorenative.data.realm.InfoRating;
import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.realm.RealmContact;
import com.lannoren.appmakerstorenative.data.realm.RealmString;
import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class RealmInformationItem extends RealmObject implements RealmItem, RealmChildItem, RealmSearchableItem {

    public static final String TYPE_ITEM = "item";
    public static final String TYPE_CATEGORY = "category";

    /**
     * Names of stored fields for Realm queries. FIELD_USER_RATING is a link path into the userId
     * field of each rating in ratings. Renaming a Java field without updating its constant breaks
     * these queries at run time rather than at compile time.
     */
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_ID = "id";
    public static final String FIELD_POSITION = "position";
    public static final String FIELD_DISTANCE = "distance";
    public static final String FIELD_SEARCHABLE_TITLE = "searchableTitle";
    public static final String FIELD_USER_RATING = "ratings.userId";
    public static final String FIELD_LATITUDE = "latitude";
    public static final String FIELD_LONGITUDE = "longitude";

    @PrimaryKey
    private long id;

    private long gadgetId;

    @SerializedName("parent_id")
    private long parentId;

    @SerializedName("category_id")
    private long categoryId;

    private String type;

    private String title;

    private String description;

    private String address;

    @SerializedName("is_team_editing")
    private boolean isTeamEditing;

    @SerializedName("is_team_adding")
    private boolean isTeamAdding;

    /**
     * Derived copy of title, written only by updateSearchFieldsToUpperCase. It goes stale if title
     * changes and that method is not called.
     */
    private String searchableTitle;

    private int position;

    private RealmList<RealmInformationItem> items;

    private RealmList<RealmString> tags;

    private RealmList<InfoRating> ratings;

    private Photo photo;

    private int distance;

    /**
     * Boxed Double so that Realm keeps the value nullable. A missing coordinate stays null, and
     * unboxing it without a check throws.
     */
    private Double latitude;

    private Double longitude;

    private RealmList<RealmContact> contacts;

    @Override
    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isTeamEditing() {
        return isTeamEditing;
    }

    public boolean isTeamAdding() {
        return isTeamAdding;
    }

    @Override
    public List<? extends RealmItem> getItems() {
        return items;
    }

    public RealmList<RealmContact> getContacts() {
        return contacts;
    }

    @Override
    public long getId() {
        return id;
    }

    public long getGadgetId() {
        return gadgetId;
    }

    public long getParentId() {
        return parentId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getType() {
        return type;
    }

    /**
     * Null-safe, because the constant is the receiver of equals: a null type compares false, so
     * that node counts as not a category.
     */
    public boolean isCategory() {
        return TYPE_CATEGORY.equals(type);
    }

    public Photo getPhoto() {
        return photo;
    }

    public RealmList<RealmString> getTags() {
        return tags;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public RealmList<InfoRating> getRatings() {
        return ratings;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getOriginalPhoto() {
        return photo != null ? photo.getOriginal() : null;
    }

    public String getLargePhoto() {
        return photo != null ? photo.getLarge() : null;
    }

    /**
     * Removes the photo and all rating and contact rows owned by this node; child nodes in items
     * are not deleted here. It needs an open write transaction and must run while this node is
     * still valid.
     */
    @Override
    public void deleteCascade() {
        RealmUtils.deleteNotNull(photo);
        ratings.deleteAllFromRealm();
        contacts.deleteAllFromRealm();
    }

    /**
     * Joins tag values with ", " and adds no trailing separator. For example, tags a, b, c give
     * "a, b, c". An empty list gives an empty builder, while a null list gives null, so callers
     * must handle both cases.
     */
    public CharSequence getTagsFromList() {
        SpannableStringBuilder result;
        if (tags == null) {
            result = null;
        } else {
            result = new SpannableStringBuilder();
            for (int i = 0; i < tags.size(); i++) {
                result.append(tags.get(i).getValue());
                if (i < tags.size() - 1) {
                    result.append(", ");
                }
            }
        }
        return result;
    }

    @Override
    public void updateSearchFieldsToUpperCase() {
        searchableTitle = RealmSearchableItem.getInUpperCase(title);
    }
}
