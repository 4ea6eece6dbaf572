/*
 * Persists one cart line per product, keyed by productId, holding the number of packs, the pack
 * size and the linked widget ids; the string constants name fields for Realm queries, and clear()
 * wipes every line.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class RealmCart extends RealmObject {
    public final static String FIELD_PRODUCT_ID = "productId";
    public final static String FIELD_COUNT = "count";
    /**
     * A link path through addedWidgetIds into RealmLong.value, for matching carts by one of their
     * linked ids.
     */
    public final static String FIELD_ADDED_GADGET_ID = "addedWidgetIds.value";

    @PrimaryKey
    private long productId;
    private int count;
    private int quantityInPack;
    private RealmList<RealmLong> addedWidgetIds;

    public RealmCart() {
    }

    public RealmCart(long productId, RealmList<RealmLong> addedWidgetIds, int count, int quantityInPack) {
        this.productId = productId;
        this.count = count;
        this.quantityInPack = quantityInPack;
        this.addedWidgetIds = addedWidgetIds;
    }

    /**
     * Opens its own default Realm and closes it after the transaction, so it must not be called
     * while a write transaction is already open on this thread.
     */
    public static void clear() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(transactionRealm ->
                transactionRealm.delete(RealmCart.class));
        realm.close();
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getCount() {
        return count;
    }

    /**
     * Counts units, not packs: count 3 with quantityInPack 6 gives 18.
     */
    public int getTotalCount() { return count * quantityInPack; }

    public void setCount(int count) {
        this.count = count;
    }

    public void setQuantityInPack(int quantityInPack) {
        this.quantityInPack = quantityInPack;
    }

    public void setAddedWidgetIds(RealmList<RealmLong> addedWidgetIds) {
        this.addedWidgetIds = addedWidgetIds;
    }

    public List<RealmLong> getAddedWidgetIds() {
        return addedWidgetIds;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj == this) || ((obj instanceof RealmCart) && (((RealmCart)obj).getProductId() == productId));
    }
}
