/*
 * Keeps one session token per user id in the user Realm, with a static cache. getSessionToken
 * returns the cache or loads the row for the current user, where id 0 means nobody is signed in.
 * If no token exists, it stores a random UUID. assignSessionTokenToUser moves the id-0 token to a
 * newly signed-in user, and clearSessionToken deletes the current user's row along with the cache.
 */
package com.lannoren.appmakerstorenative.data.user_realm;

import android.text.TextUtils;

import com.lannoren.appmakerstorenative.managers.RealmUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class SessionToken extends RealmObject {

    public static final String FIELD_SESSION_TOKEN = "sessionToken";
    public static final String FIELD_USER_ID = "userId";
    /**
     * Static cache shared by every method here; clearStaticToken resets it without touching Realm.
     */
    private static String sessionToken;
    public static final int NOT_SIGNED_IN_USER = 0;

    private String token;

    @PrimaryKey
    private long userId;

    public SessionToken() {
    }

    public SessionToken(String token, long userId) {
        this.token = token;
        this.userId = userId;
    }

    public static void clearSessionToken() {
        sessionToken = null;
        Realm realm = RealmUtils.getUserRealm();
        realm.executeTransaction(realm1 -> {
            RealmResults<SessionToken> oldTokens = realm1.where(SessionToken.class)
                    .equalTo(FIELD_USER_ID, getUserId()).findAll();
            oldTokens.deleteAllFromRealm();
        });
        realm.close();
    }

    public static void clearStaticToken() {
        sessionToken = null;
    }

    /**
     * Returns NOT_SIGNED_IN_USER (0) when no user is stored, so a guest's token stays under id 0
     * until assignSessionTokenToUser moves it.
     */
    private static long getUserId() {
        RealmUser user = RealmUser.getUser();
        return user == null ? NOT_SIGNED_IN_USER : user.getId();
    }

    public static void assignSessionTokenToUser(RealmUser realmUser) {
        Realm realm = RealmUtils.getUserRealm();
        realm.executeTransaction(realm1 -> {
            SessionToken notAssigedSessionToken = realm.where(SessionToken.class)
                    .equalTo(FIELD_USER_ID, NOT_SIGNED_IN_USER).findFirst();
            // Empty tokens are left in place. Otherwise the copy under the user's id is written
            // before the id-0 row is deleted, while its value can still be read.
            if (notAssigedSessionToken != null && !TextUtils.isEmpty(notAssigedSessionToken.getToken())) {
                sessionToken = notAssigedSessionToken.getToken();
                realm1.insertOrUpdate(new SessionToken(sessionToken, realmUser.getId()));
                notAssigedSessionToken.deleteFromRealm();
            }
        });
        realm.close();
    }

    public static String getSessionToken() {
        if (TextUtils.isEmpty(sessionToken)) {
            long userId = getUserId();
            Realm realm = RealmUtils.getUserRealm();
            SessionToken managedSessionToken = realm.where(SessionToken.class).
                    equalTo(FIELD_USER_ID, userId).findFirst();
            if (managedSessionToken != null) {
                sessionToken = managedSessionToken.getToken();
            }
            // Covers both a missing row and an empty stored token. For example, a first launch
            // with no user creates a UUID and stores it under id 0.
            if (TextUtils.isEmpty(sessionToken)) {
                sessionToken = UUID.randomUUID().toString();
                realm.executeTransaction(realm1 -> realm1.insertOrUpdate(new SessionToken(sessionToken, userId)));
            }
            realm.close();
        }
        return sessionToken;

    }

    public String getToken() {
        return token;
    }
}
