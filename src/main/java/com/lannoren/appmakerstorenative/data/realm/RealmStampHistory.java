package com.lannoren.appmakerstorenative.data.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One filled (or filling) stamp card of an issuance: how many stamps were collected of the limit,
 * and when the card started and finished (epoch seconds).
 */
public class RealmStampHistory extends RealmObject {

    /**
     * Server id and primary key, so no two cards can share one.
     */
    @PrimaryKey
    private long id;
    /**
     * Read together with limitAmount: 7 collected of a limit of 10 leaves 3 to go.
     */
    @SerializedName("collected_amount")
    private int collectedAmount;
    @SerializedName("limit_amount")
    private int limitAmount;
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("finish_time")
    private long finishTime;
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("updated_at")
    private long updatedAt;

    public int getCollectedAmount() {
        return collectedAmount;
    }

    public int getLimitAmount() {
        return limitAmount;
    }
}
