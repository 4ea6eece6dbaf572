/*
 * Realm record of a delivery option: a name and a float price, both read-only.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmObject;

public class DeliveryOption extends RealmObject {

    private String name;
    private float price;

    public float getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }
}
