// Stand-in for io.realm.Case (Realm Java 10.x).
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
