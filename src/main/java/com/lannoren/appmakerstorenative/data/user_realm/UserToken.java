/*
 * Persists the auth token in the user Realm and mirrors it in a static field, which getStaticToken
 * and isAuthorized read without opening Realm. init has to run before those reads so that a stored
 * token is loaded. saveUserToken updates the field and writes the row in one step.
 */
package com.lannoren.appmakerstorenative.data.user_realm;

import android.text.TextUtils;

import com.lannoren.appmakerstorenative.managers.RealmUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserToken extends RealmObject {

    /**
     * No constructor here sets it, so each saved token keeps id 0 and insertOrUpdate overwrites
     * that one row.
     */
    @PrimaryKey
    private long id;
    private String token;

    private static String sToken;

    public UserToken() {
    }

    public static void init() {
        Realm realm = RealmUtils.getUserRealm();
        UserToken managedToken = realm.where(UserToken.class).findFirst();
        if (managedToken != null) {
            setStaticToken(managedToken.getToken());
        }
        realm.close();
    }

    public UserToken(String token) {
        this.token = token;
    }

    public static String getStaticToken() {
        return sToken;
    }

    public static boolean isAuthorized() {
        // A null or empty token counts as not authorized.
        return !TextUtils.isEmpty(sToken);
    }

    public static void setStaticToken(String token) {
        sToken = token;
    }

    public static void saveUserToken(final String token) {
        sToken = token;
        Realm realm = RealmUtils.getUserRealm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                UserToken userToken = new UserToken(token);
                realm.insertOrUpdate(userToken);
            }
        });
        realm.close();
    }

    public String getToken() {
        return token;
    }
}
