// Stand-in for io.realm.Realm (Realm Java 10.x), whose native library does not load on a desktop
// JVM. Each instance is a handle on the in-memory store of its configuration's file name
// (RealmStore); the store lives until deleteRealm. Only one thread writes to a store at a time.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class Realm implements Closeable {
    private static Context applicationContext;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.open(configuration.getRealmFileName(), this);
    }

    /**
     * The context is only stored in this stub; real Realm.init also loads Realm's native library.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Each call makes a new handle on the shared store in this stub, whereas real Realm hands back
     * the same cached instance to repeated calls on one thread.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    /** Drops the stored data of that configuration; all its instances must be closed. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.drop(configuration.getRealmFileName());
    }

    /**
     * Only closing is checked in this stub; real Realm also throws when an instance is used from a
     * thread other than the one that opened it.
     */
    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        store.checkInTransaction();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.getRealmFileName());
        }
        store.begin(this);
    }

    public void commitTransaction() {
        checkOpen();
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changes cannot be committed: Not in a write-transaction.");
        }
        store.commit();
    }

    public void cancelTransaction() {
        checkOpen();
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction");
        }
        store.cancel();
    }

    public boolean isInTransaction() {
        return !closed && store.writeLock.isHeldByCurrentThread();
    }

    public boolean isClosed() {
        return closed;
    }

    /** A transaction this instance left open is cancelled. A second close does nothing. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (store.writer == this && store.writeLock.isHeldByCurrentThread()) {
            store.cancel();
        }
        closed = true;
        store.release(this);
    }

    /**
     * The flags are ignored in this stub; real Realm, given CHECK_SAME_VALUES_BEFORE_SET, skips
     * writing fields whose stored value is already equal.
     */
    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return (E) store.importObject((RealmObject) object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects, ImportFlag... flags) {
        checkInTransaction();
        List<E> copies = new ArrayList<>();
        for (E object : toList(objects)) {
            copies.add(copyToRealm(object));
        }
        return copies;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkHasPrimaryKey(object.getClass());
        return (E) store.importObject((RealmObject) object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        checkValidObjectForDetach(realmObject);
        return (E) store.copyOut(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        if (realmObjects == null) {
            return new ArrayList<>();
        }
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            checkValidObjectForDetach(object);
            copies.add((E) store.copyOut(object, done));
        }
        return copies;
    }

    /** Deletes every object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.delete(store.all(clazz));
    }

    /** Reads a JSON array of objects by field name and stores them, updating by primary key. */
    public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, String json) {
        checkInTransaction();
        if (clazz == null || json == null || json.isEmpty()) {
            return;
        }
        checkHasPrimaryKey(clazz);
        IdentityHashMap<Object, RealmObject> done = new IdentityHashMap<>();
        for (Object object : store.fromJson(clazz, json)) {
            store.importObject((RealmObject) object, true, done);
        }
    }

    private static void checkHasPrimaryKey(Class<?> clazz) {
        if (RealmStore.model(clazz).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.toString());
        }
    }

    private static void checkValidObjectForDetach(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (!(object instanceof RealmObject) || ((RealmObject) object).realm$store == null || ((RealmObject) object).realm$deleted) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    private static <E> List<E> toList(Iterable<E> objects) {
        List<E> list = new ArrayList<>();
        if (objects != null) {
            for (E object : objects) {
                list.add(object);
            }
        }
        return list;
    }
}
