/*
 * Realm record of a banner with two image sets, a target URL, a type string and an id and key for
 * a widget or item; deleteCascade removes the nested image records.
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Banner extends RealmObject {

    /**
     * These are the expected values of type, but nothing in this class checks that type holds one
     * of them.
     */
    public static final String TYPE_URL = "url";
    public static final String TYPE_CATEGORY = "category";
    public static final String TYPE_ITEM = "item";
    public static final String TYPE_WIDGET = "widget";

    private BannerImage images;
    @SerializedName("mobile_images")
    private BannerImage mobileImages;
    private String url;
    private String type;
    @SerializedName("added_widget_id")
    private long gadgetId;
    /**
     * Filled from the JSON key id, not from an item-specific key.
     */
    @SerializedName("id")
    private long itemId;
    @SerializedName("key")
    private String gadgetKey;

    public long getGadgetId() {
        return gadgetId;
    }

    public long getItemId() {
        return itemId;
    }

    public String getGadgetKey() {
        return gadgetKey;
    }

    public String getType() {
        return type;
    }

    public BannerImage getImages() {
        return images;
    }

    public BannerImage getMobileImages() {
        return mobileImages;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Deletes only the two nested image records from Realm and leaves the banner itself, so call
     * it before deleting the banner or the images stay behind.
     */
    public void deleteCascade() {
        RealmUtils.deleteNotNull(mobileImages);
        RealmUtils.deleteNotNull(images);
    }
}
