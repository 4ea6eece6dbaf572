/*
 * Realm entity for one video keyed by videoKey, holding its title, the name of its channel and an
 * uploaded value.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class YouTubeChannelVideo extends RealmObject {

    /**
     * These constants are used as field names in Realm queries and must stay equal to channelName
     * and uploaded, or such queries fail.
     */
    public static final String FIELD_CHANNEL_NAME = "channelName";
    public static final String FIELD_UPLOADED = "uploaded";

    /**
     * The channel is held as plain text rather than a Realm reference, so matching videos to a
     * channel means querying on this string.
     */
    private String channelName;

    @PrimaryKey
    private String videoKey;

    private String videoTitle;

    private long uploaded;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public long getUploaded() {
        return uploaded;
    }

    public void setUploaded(long uploaded) {
        this.uploaded = uploaded;
    }
}
