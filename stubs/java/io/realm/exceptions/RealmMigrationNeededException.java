// Stand-in for Realm Java 4.3's RealmMigrationNeededException. The in-memory stand-in keeps no
// files between runs, so no schema ever needs a migration and nothing throws this.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    /**
     * Unlike Realm, which keeps the path apart for getPath(), this appends it to the message.
     */
    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage + " (" + canonicalRealmPath + ")");
    }
}
