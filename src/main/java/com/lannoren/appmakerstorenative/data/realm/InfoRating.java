/*
 * Holds one rating of an information item: the item and user ids, the author's name, score,
 * comment, creation time and whether it is confirmed, with JSON names mapped through
 * SerializedName. The two constants are Realm field names for querying ratings by item or by user.
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class InfoRating extends RealmObject {
    public static final String FIELD_ITEM_ID = "itemId";
    public static final String FIELD_USER_ID = "userId";

    /**
     * Id of the rated item, read from "information_data_id".
     */
    @SerializedName("information_data_id")
    private long itemId;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("created_at")
    private long createdAt;
    /**
     * Primary key, so storing a rating with an existing id targets that same row.
     */
    @PrimaryKey
    private long id;
    private String name;
    /**
     * Stored as given; no range is enforced here.
     */
    private int rate;
    private String comment;
    /**
     * Confirmation state, read from "is_confirmed" and changeable through setConfirmed.
     */
    @SerializedName("is_confirmed")
    private boolean isConfirmed;

    public InfoRating() {
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isConfirmed() {
        return isConfirmed;
    }

    public void setConfirmed(boolean confirmed) {
        isConfirmed = confirmed;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRate() {
        return rate;
    }

    public String getComment() {
        return comment;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
