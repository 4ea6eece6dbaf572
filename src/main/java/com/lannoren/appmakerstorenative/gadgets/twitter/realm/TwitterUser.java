/*
 * Realm-stored model of a tweet author, keyed by screen name and filled by Gson from the
 * "screen_name" and "profile_image_url" keys. TwitterResponse and RetweetedStatus link to it.
 */
package com.lannoren.appmakerstorenative.gadgets.twitter.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TwitterUser extends RealmObject {

    /**
     * Field name for queries run directly on TwitterUser, whereas
     * TwitterResponse.FIELD_USER_SCREEN_NAME reaches the same field through a tweet.
     */
    public static final String FIELD_USER_SCREEN_NAME = "screenName";

    private String name;
    /**
     * Screen name is the primary key, so there is at most one stored user per screen name.
     */
    @SerializedName("screen_name")
    @PrimaryKey
    private String screenName;
    @SerializedName("profile_image_url")
    private String profileImageUrl;

    public TwitterUser() {
    }

    public TwitterUser(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Leaves screenName, the primary key, unset (null).
     */
    public TwitterUser(String name, String profileImageUrl) {
        this.name = name;
        this.profileImageUrl = profileImageUrl;
    }

    public String getName() {
        return name;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }
}
