/*
 * Realm entity mapping a channel name, which is the primary key, to a channel id and an upload id.
 * FIELD_NAME must stay equal to the field name so string-based queries find it, and two rows can
 * never share one name.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class YouTubeChannel extends RealmObject {

    public static final String FIELD_NAME = "name";

    @PrimaryKey
    private String name;

    private String channelId;

    private String uploadId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
}
