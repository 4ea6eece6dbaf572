/*
 * Realm-stored promo entry of a gadget: a linked Photo with a description, exposing the photo's
 * original and large strings through null-safe getters instead of the Photo itself.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.managers.RealmUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmPromoItem extends RealmObject implements RealmItem {
    @PrimaryKey
    private long id;
    private Photo photo;
    private String description;
    private long gadgetId;

    @Override
    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns null instead of throwing when no Photo is linked; getLargePhoto follows the same
     * rule.
     */
    public String getOriginalPhoto() {
        return photo != null ? photo.getOriginal() : null;
    }

    public String getLargePhoto() {
        return photo != null ? photo.getLarge() : null;
    }

    /**
     * Realm does not cascade deletes, so the linked Photo is removed here explicitly.
     */
    @Override
    public void deleteCascade() {
        RealmUtils.deleteNotNull(photo);
    }

    @Override
    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

}
