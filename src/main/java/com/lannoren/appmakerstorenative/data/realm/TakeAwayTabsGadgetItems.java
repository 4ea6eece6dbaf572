/*
 * Realm entity grouping three lists of take-away items, filled from the JSON keys newest, hot and
 * discounted, stored under one id together with an updatedAt value. The getters return the live
 * lists typed as List, and deleteCascade clears the items of each list through RealmUtils.
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class TakeAwayTabsGadgetItems extends RealmObject {

    /**
     * String name of the primary-key field for Realm queries; it must stay equal to the field name
     * id.
     */
    public static final String FIELD_ID = "id";

    @SerializedName("newest")
    private RealmList<RealmTakeAwayItem> newestItems;

    @SerializedName("hot")
    private RealmList<RealmTakeAwayItem> hotItems;

    @SerializedName("discounted")
    private RealmList<RealmTakeAwayItem> discountedItems;

    @PrimaryKey
    private long id;

    /**
     * Has no SerializedName and is set through setUpdatedAt rather than read from the JSON keys
     * above.
     */
    private long updatedAt;

    public List<RealmTakeAwayItem> getNewestItems() {
        return newestItems;
    }

    public List<RealmTakeAwayItem> getHotItems() {
        return hotItems;
    }

    public List<RealmTakeAwayItem> getDiscountedItems() {
        return discountedItems;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Each of the three lists is handed to RealmUtils.deleteListCascade in turn; this object
     * itself is not deleted here.
     */
    public void deleteCascade() {
        RealmUtils.deleteListCascade(newestItems);
        RealmUtils.deleteListCascade(hotItems);
        RealmUtils.deleteListCascade(discountedItems);
    }
}
