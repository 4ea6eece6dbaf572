// Stand-in for Realm Java 4.3's RealmObject: the base of the models. A managed object is the model
// instance itself, held by an in-memory RealmStore; its state lives in the model's own fields.
// The fields here are transient so that Gson, which walks superclass fields, skips them.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {
    /** The store holding this object, or null while unmanaged or after deletion. */
    transient RealmStore realmStore;
    /** True once the object was deleted from its store. */
    transient boolean realmDeleted;

    public final void deleteFromRealm() {
        RealmStore store = realmStore;
        if (store == null) {
            if (realmDeleted) {
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
            }
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkWrite();
        store.delete(Collections.singletonList(this));
    }
}
