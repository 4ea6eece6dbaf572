/*
 * Realm model of a gadget item that can nest further RealmGadgetItems, with a parent gadget id and
 * sub-gadget id links; it implements RealmItem and RealmChildItem so shared code can walk the tree
 * through getItems and set the parent with setGadgetId.
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmChildItem;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmItem;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class RealmGadgetItem extends RealmObject implements RealmItem, RealmChildItem {
    public static final String FIELD_ID = "id";
    public static final String FIELD_TYPE = "type";

    private long id;
    private String title;
    private String type;
    private long gadgetId;
    private RealmList<RealmGadgetItem> items;
    @SerializedName("sub_gadget_ids")
    private RealmList<RealmLong> subGadgetIds;
    @SerializedName("updated_at")
    private long updatedAt;

    public RealmGadgetItem() {
    }

    @Override
    public long getId() {
        return id;
    }

    public RealmList<RealmLong> getSubGadgetIds() {
        return subGadgetIds;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public long getGadgetId() {
        return gadgetId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    @Override
    public void deleteCascade() {
        subGadgetIds.deleteAllFromRealm();
        for(RealmGadgetItem gadgetItem : items) {
            gadgetItem.deleteCascade();
        }
        items.deleteAllFromRealm();
    }

    @Override
    public List<? extends RealmItem> getItems() {
        // Exposes the Realm list under the interface type.
        return items;
    }
}
