package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmObject;

/**
 * Boxes a String so it can sit in a RealmList.
 */
public class RealmString extends RealmObject {
    private String value;

    /**
     * Realm needs this no-argument constructor to build stored instances.
     */
    public RealmString() {
    }

    public RealmString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
