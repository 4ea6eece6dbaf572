/*
 * Realm-persisted record of a video or channel link that belongs to one gadget, with a title, url,
 * movie key, channel, and a urlType that tells which kind of link it is. Through Gson's
 * SerializedName, the JSON keys movie_key and url_type map onto movieKey and urlType, while the
 * other fields keep their own names. The title is the text shown for the item in lists.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmYouTubeItem extends RealmObject implements RealmItem, RealmListItem {
    /**
     * Realm field name of urlType, for queries that filter items by kind of link.
     */
    public static final String FIELD_URL_TYPE = "urlType";

    /**
     * Expected urlType values; setUrlType stores any string without checking it against these.
     */
    public static final String TYPE_CHANNEL = "channel";
    public static final String TYPE_VIDEO = "video";

    @PrimaryKey
    private long id;

    private String title;

    private String url;

    @SerializedName("movie_key")
    private String movieKey;

    @SerializedName("url_type")
    private String urlType;

    private String channel;

    private long gadgetId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMovieKey() {
        return movieKey;
    }

    public void setMovieKey(String movieKey) {
        this.movieKey = movieKey;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public long getId() {
        return id;
    }

    public long getGadgetId() {
        return gadgetId;
    }

    @Override
    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    @Override
    public void deleteCascade() {

    }

    @Override
    public String getListTitle() {
        return title;
    }
}
