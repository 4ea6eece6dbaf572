// Stand-in for Realm Java 4.3's RealmModel: the marker interface of every Realm model class.
package io.realm;

public interface RealmModel {
}
