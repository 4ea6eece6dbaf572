package com.lannoren.appmakerstorenative.data.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Content of the promo gadget: four lists of take-away gadgets with their items (promo, hot,
 * discounted, newest). Only one is kept, under the fixed key commonId.
 */
public class RealmPromoContent extends RealmObject {

    @PrimaryKey
    private long commonId;
    @SerializedName("updated_at")
    private long updatedAt;
    private RealmList<PromoGadget> promo;
    private RealmList<PromoGadget> hot;
    private RealmList<PromoGadget> discounted;
    private RealmList<PromoGadget> newest;

    public RealmPromoContent() {
    }

    public RealmList<PromoGadget> getPromo() {
        return promo;
    }

    public RealmList<PromoGadget> getHot() {
        return hot;
    }

    public RealmList<PromoGadget> getDiscounted() {
        return discounted;
    }

    public RealmList<PromoGadget> getNewest() {
        return newest;
    }

    /**
     * Deletes the four lists' gadgets (with their settings) and then this content; the take-away
     * items they link to stay.
     */
    public void deleteCascade() {
        deleteGadgets(promo);
        deleteGadgets(hot);
        deleteGadgets(discounted);
        deleteGadgets(newest);
        // Last, because a deleted object's lists can no longer be read. The whole method must run
        // inside a Realm write transaction.
        deleteFromRealm();
    }

    /**
     * Each gadget's own cascade runs before the list delete, while the gadgets in the list are
     * still valid objects.
     */
    private static void deleteGadgets(RealmList<PromoGadget> gadgets) {
        for (PromoGadget gadget : gadgets) {
            gadget.deleteCascade();
        }
        gadgets.deleteAllFromRealm();
    }
}
