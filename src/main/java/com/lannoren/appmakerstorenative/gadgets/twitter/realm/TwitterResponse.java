/*
 * Realm-stored model of one tweet, filled by Gson from JSON keys such as "id_str", "created_at"
 * and "retweeted_status". It links to a TwitterUser author and, when present, a RetweetedStatus.
 * The nested list type holds several tweets.
 */
package com.lannoren.appmakerstorenative.gadgets.twitter.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

public class TwitterResponse extends RealmObject {

    // Realm query path to the user's screen name
    public static final String FIELD_USER_SCREEN_NAME = "user.screenName";

    /**
     * The primary key means Realm holds at most one stored row per tweet id.
     */
    @SerializedName("id_str")
    @PrimaryKey
    private long idStr;
    private String text;
    @SerializedName("created_at")
    private String createdAt;
    private TwitterUser user;
    @SerializedName("retweeted_status")
    private RetweetedStatus retweetedStatus;

    public long getIdStr() {
        return idStr;
    }

    public String getText() {
        return text;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public TwitterUser getUser() {
        return user;
    }

    public RetweetedStatus getRetweetedStatus() {
        return retweetedStatus;
    }

    /**
     * Gives a concrete subclass of ArrayList<TwitterResponse>, so a whole JSON array of tweets can
     * be deserialized by naming this class instead of a generic type.
     */
    public static class TwitterResponseList extends ArrayList<TwitterResponse> {
    }
}
