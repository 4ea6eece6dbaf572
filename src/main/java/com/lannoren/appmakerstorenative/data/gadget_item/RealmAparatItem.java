package com.lannoren.appmakerstorenative.data.gadget_item;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

/**
 * Aparat channel or video row; urlType ("channel" or "video") tells them apart, and a video's
 * parentId is the id of its channel.
 */
public class RealmAparatItem extends RealmObject implements RealmItem, RealmListItem {

    @PrimaryKey
    private long id;
    private long gadgetId;
    /**
     * For a video, this is its channel's id.
     */
    private long parentId;
    @SerializedName("url_type")
    private String urlType;
    private String title;
    private String image;
    /**
     * Address of the embeddable player page of a video.
     */
    private String frame;

    /**
     * Shape of the channel's video list as parsed by Gson.
     */
    public static class RealmAparatItemsWrapper {
        /**
         * Null when the answer has no items key.
         */
        public List<RealmAparatItem> items;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    /**
     * Expected values are "channel" and "video", which tell the rows apart.
     */
    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getFrame() {
        return frame;
    }

    /**
     * Nothing is linked, so nothing is cascaded.
     */
    @Override
    public void deleteCascade() {

    }

    /**
     * The row shows the title as is. A null title gives null row text.
     */
    @Override
    public String getListTitle() {
        return title;
    }
}
