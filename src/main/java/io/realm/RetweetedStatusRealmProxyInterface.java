/*
 * Declares Realm accessor pairs for a String createdAt and a linked TwitterUser, the one model
 * type here that comes from the gadgets.twitter.realm package.
 */
package io.realm;

import com.lannoren.appmakerstorenative.gadgets.twitter.realm.TwitterUser;

public interface RetweetedStatusRealmProxyInterface {
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public com.lannoren.appmakerstorenative.gadgets.twitter.realm.TwitterUser realmGet$user();
    public void realmSet$user(com.lannoren.appmakerstorenative.gadgets.twitter.realm.TwitterUser value);
}
