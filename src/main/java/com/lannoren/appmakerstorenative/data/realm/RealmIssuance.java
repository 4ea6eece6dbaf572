/*
 * Realm model of one issuance, keyed by id, read from JSON via Gson with its session, cleared
 * flag, optional coordinates, timestamps and a linked RealmStampHistory; the string constants name
 * fields for Realm queries.
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmIssuance extends RealmObject {
    public final static String FIELD_UPDATED_AT = "updatedAt";
    /**
     * Link path to the linked stamp history's id, for querying issuances by history.
     */
    public final static String FIELD_STAMP_HISTORY_ID = "stampHistory.id";
    public final static String FIELD_IS_CLEARED = "isCleared";

    @PrimaryKey
    private long id;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("is_cleared")
    private boolean isCleared;
    /**
     * Boxed Double so a missing coordinate stays null rather than reading as 0.
     */
    private Double longitude;
    private Double latitude;
    @SerializedName("updated_at")
    private long updatedAt;
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("stamp_history")
    private RealmStampHistory stampHistory;

    public RealmIssuance() {
    }

    public long getId() {
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isCleared() {
        return isCleared;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public RealmStampHistory getStampHistory() {
        return stampHistory;
    }

    /**
     * Removes only the linked stamp history; the issuance row must be deleted by the caller.
     */
    public void deleteCascade() {
        RealmUtils.deleteNotNull(stampHistory);
    }
}
