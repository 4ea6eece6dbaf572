/*
 * Realm entity for one drop-down option keyed by id, with its text and a price that stays zero
 * when never set.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TADropDownOption extends RealmObject {

    @SuppressWarnings("unused")
    @PrimaryKey
    private long id;

    @SuppressWarnings("unused")
    private String option;

    @SuppressWarnings("unused")
    private float price = 0;

    public long getId() {
        return id;
    }

    public String getOption() {
        return option;
    }

    public float getPrice() {
        return price;
    }
}
