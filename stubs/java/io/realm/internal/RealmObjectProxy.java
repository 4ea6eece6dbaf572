// Stand-in for Realm Java 4.3's io.realm.internal.RealmObjectProxy, the interface of generated
// proxy classes. The stand-in store keeps plain model instances, so no object implements it; models
// only test for it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
