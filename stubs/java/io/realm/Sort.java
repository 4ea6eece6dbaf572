// Stand-in for Realm Java 4.3's Sort: the order of sorted results.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
