// Stand-in for io.realm.RealmObject (Realm Java 10.x). A model object is managed while an
// in-memory store (RealmStore) holds it; it turns invalid once deleted from that store.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient RealmStore realm$store;
    transient boolean realm$deleted;

    public final void deleteFromRealm() {
        if (realm$store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (realm$deleted) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        realm$store.checkInTransaction();
        realm$store.delete(java.util.Collections.singletonList(this));
    }

    /** An unmanaged object is always valid; a managed one until it is deleted. */
    public final boolean isValid() {
        return !realm$deleted;
    }

    /** Null for an unmanaged object; throws when its Realm is closed or the object deleted. */
    public Realm getRealm() {
        if (realm$store == null) {
            return null;
        }
        Realm realm = realm$store.handle();
        if (realm$deleted) {
            throw new IllegalStateException("the object is already deleted.");
        }
        return realm;
    }

    public boolean isManaged() {
        return realm$store != null;
    }
}
