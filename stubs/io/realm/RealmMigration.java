// Stand-in for io.realm.RealmMigration (Realm Java 10.x). The in-memory stores start empty and
// keep no schema on disk, so no migration is ever run.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
