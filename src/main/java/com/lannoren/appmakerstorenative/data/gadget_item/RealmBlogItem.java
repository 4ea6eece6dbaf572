/*
 * A blog post stored as a Realm row and filled by Gson from JSON, keyed by id and tagged with its
 * gadget through setGadgetId. The post links to a Photo row, so deleteCascade removes that photo
 * while the caller deletes the post itself. The getters expose the post's text, date, comment flag
 * and original photo address to the screens that show it.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Blog post of a blog gadget; createdAt is in epoch seconds.
 */
public class RealmBlogItem extends RealmObject implements RealmItem, RealmListItem {

    /**
     * Realm keys rows by this id, so a post saved again with the same id updates the existing row
     * when the update variants of Realm's copy calls are used.
     */
    @PrimaryKey
    private long id;
    private long gadgetId;
    private String title;
    @SerializedName("created_at")
    private long createdAt;
    private String body;
    @SerializedName("comments_allowed")
    private boolean commentsAllowed;
    private Photo photo;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    public String getTitle() {
        return title;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getBody() {
        return body;
    }

    public boolean isCommentsAllowed() {
        return commentsAllowed;
    }

    /**
     * A post without a photo gives null here instead of throwing.
     */
    public String getOriginalPhoto() {
        return photo != null ? photo.getOriginal() : null;
    }

    /**
     * Deleting a Realm object does not delete the objects it links to, so without this step the
     * Photo row would stay behind, orphaned, after its post is gone.
     */
    @Override
    public void deleteCascade() {
        RealmUtils.deleteNotNull(photo);
    }

    @Override
    public String getListTitle() {
        return title;
    }
}
