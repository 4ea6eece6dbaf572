/*
 * Realm-stored model, filled by Gson from the "created_at" and "user" keys, for the creation time
 * and author of a retweeted tweet.
 */
package com.lannoren.appmakerstorenative.gadgets.twitter.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RetweetedStatus extends RealmObject {

    @SerializedName("created_at")
    private String createdAt;
    private TwitterUser user;

    public String getCreatedAt() {
        return createdAt;
    }

    public TwitterUser getUser() {
        return user;
    }
}
