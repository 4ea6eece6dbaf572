// Stand-in for Realm Java 4.3's RealmChangeListener: called with the changed results.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
