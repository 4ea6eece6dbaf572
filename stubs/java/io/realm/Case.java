// Stand-in for Realm Java 4.3's Case: whether string conditions heed letter case.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
