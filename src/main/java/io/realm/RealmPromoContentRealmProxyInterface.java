/*
 * Declares accessor pairs for a stored promo content record keyed by commonId, with an updatedAt
 * value and four lists, promo, hot, discounted and newest, all holding PromoGadget links. Because
 * the lists hold links, one PromoGadget can appear in several of them at once.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.PromoGadget;

public interface RealmPromoContentRealmProxyInterface {
    public long realmGet$commonId();
    public void realmSet$commonId(long value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
    public RealmList<PromoGadget> realmGet$promo();
    public void realmSet$promo(RealmList<PromoGadget> value);
    public RealmList<PromoGadget> realmGet$hot();
    public void realmSet$hot(RealmList<PromoGadget> value);
    public RealmList<PromoGadget> realmGet$discounted();
    public void realmSet$discounted(RealmList<PromoGadget> value);
    public RealmList<PromoGadget> realmGet$newest();
    public void realmSet$newest(RealmList<PromoGadget> value);
}
