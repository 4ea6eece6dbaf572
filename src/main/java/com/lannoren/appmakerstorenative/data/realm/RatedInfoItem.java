/*
 * Realm record keyed by user id that lists the ids of the items that user has rated, each wrapped
 * in a RealmLong.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RatedInfoItem extends RealmObject {

    public static final String FIELD_USER_ID = "userId";
    /**
     * A path into the wrapped list values, for queries asking whether an item id was rated.
     */
    public static final String FIELD_ITEM_ID = "ratedItemsIds.value";

    @PrimaryKey
    private long userId;

    private RealmList<RealmLong> ratedItemsIds;

    public RatedInfoItem() {
    }

    public RatedInfoItem(long userId) {
        this.userId = userId;
    }

    public RealmList<RealmLong> getRatedItemsIds() {
        return ratedItemsIds;
    }

    /**
     * Appends without checking for duplicates. The list must already exist.
     */
    public void addRatedItem(long id) {
        ratedItemsIds.add(new RealmLong(id));
    }
}
