/*
 * Realm entity for a drop-down choice keyed by id, with its options and two flags mapped from the
 * JSON keys is_obligatory and is_delivery_related. A newly constructed object starts with both
 * flags false.
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TADropDown extends RealmObject {

    @SuppressWarnings("unused")
    @PrimaryKey
    private long id;
    private String name;
    @SuppressWarnings("unused")
    private RealmList<TADropDownOption> options;
    @SuppressWarnings("unused")
    @SerializedName("is_obligatory")
    private boolean isObligatory = false;
    @SuppressWarnings("unused")
    @SerializedName("is_delivery_related")
    private boolean isDeliveryRelated = false;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isObligatory() {
        return isObligatory;
    }

    public boolean isDeliveryRelated() {
        return isDeliveryRelated;
    }

    public RealmList<TADropDownOption> getOptions() {
        return options;
    }

    /**
     * Deletes only the option rows from Realm, inside the caller's write transaction; the
     * drop-down itself stays, and options must not be null.
     */
    public void deleteCascade() {
        options.deleteAllFromRealm();
    }
}
