/*
 * Caches one credentials record in a static field, loading it lazily from the default Realm and
 * saving replacements through a Realm transaction. getInstance reads the first stored row on its
 * first call, detaches it, and keeps it. update swaps the cached object at once and writes it with
 * insertOrUpdate, so later getInstance calls return the new object without reading the database.
 */
package com.lannoren.appmakerstorenative.data.entity;

import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AppCredentials extends RealmObject {

    @PrimaryKey
    private long id;

    @SerializedName("fb_app_id")
    private String facebookAppId;

    @SerializedName("stripe_public_key")
    private String stripePublicKey;

    @SerializedName("domain_facebook_app_id")
    private String domainFbAppId;

    private static AppCredentials sInstance;

    public AppCredentials() {
    }

    public static AppCredentials getInstance() {
        // When no row is stored, sInstance stays null and the next call queries the Realm again.
        if (sInstance == null) {
            Realm realm = Realm.getDefaultInstance();
            sInstance = realm.where(AppCredentials.class).findFirst();
            if (sInstance != null) {
                // copyFromRealm makes a detached copy, so the object stays readable after the
                // Realm is closed on the next lines.
                sInstance = realm.copyFromRealm(sInstance);
            }
            realm.close();
        }
        return sInstance;
    }

    public static void update(final AppCredentials appCredentials) {
        // A null argument is ignored, so both the cache and the stored record stay unchanged.
        if (appCredentials != null) {
            sInstance = appCredentials;
            RealmUtils.executeSingleTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(appCredentials);
                }
            });
        }
    }

    public String getFacebookAppId() {
        return facebookAppId;
    }

    public String getStripePublicKey() {
        return stripePublicKey;
    }

    public String getDomainFbAppId() {
        return domainFbAppId;
    }
}
