/*
 * Realm-stored promo gadget with an id, a title, settings and a list of take-away items. Callers
 * get the price currency through the settings, and deleteCascade removes those settings.
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;

import io.realm.RealmList;
import io.realm.RealmObject;

public class PromoGadget extends RealmObject {

    /**
     * The field name used to match this gadget's id in Realm queries.
     */
    public static final String KEY = "id";

    private long id;

    private String title;

    private GadgetSettings settings;

    private RealmList<RealmTakeAwayItem> items;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public RealmList<RealmTakeAwayItem> getItems() {
        return items;
    }

    /**
     * Returns null when there are no settings. Otherwise it prefers the currency symbol and falls
     * back to the code, so a null symbol with code "EUR" gives "EUR". The settings must hold a
     * non-null currency.
     */
    public String getCurrencySymbol() {
        String currencySymbol = null;
        if (settings != null) {
            Currency currency = settings.getCurrency();
            currencySymbol = currency.getSymbol() != null
                    ? currency.getSymbol() : currency.getCode();
        }
        return currencySymbol;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSettings(GadgetSettings settings) {
        this.settings = settings;
    }

    /**
     * Hands off to the settings' own cascade and does nothing when the settings are null.
     */
    public void deleteCascade() {
        if (settings != null) {
            settings.deleteCascade();
        }
    }
}
