/*
 * Realm-stored photo entry of a gadget, pairing a linked Photo object with a name, description and
 * sort position; the name doubles as its list title.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.managers.RealmUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmPhotoItem extends RealmObject implements RealmItem, RealmListItem {
    @PrimaryKey
    private long id;
    private String name;
    private Photo photo;
    private String description;
    private int position;
    private long gadgetId;

    @Override
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Photo getPhoto() {
        return photo;
    }

    public String getDescription() {
        return description;
    }

    public int getPosition() {
        return position;
    }

    public long getGadgetId() {
        return gadgetId;
    }

    @Override
    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    /**
     * Realm does not delete linked objects along with their owner, so the Photo record is handed
     * to RealmUtils.deleteNotNull before this item goes.
     */
    @Override
    public void deleteCascade() {
        RealmUtils.deleteNotNull(photo);
    }

    @Override
    public String getListTitle() {
        return name;
    }
}
