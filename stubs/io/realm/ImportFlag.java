// Stand-in for io.realm.ImportFlag (Realm Java 10.x). The in-memory store ignores the flags.
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
