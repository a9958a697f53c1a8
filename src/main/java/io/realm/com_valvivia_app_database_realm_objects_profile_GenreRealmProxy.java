/*
 * Implements the stored Genre model as a proxy that reads and writes one database row through its
 * ProxyState, plus static helpers that describe the schema, build column keys, import from JSON,
 * copy unmanaged objects in and make detached copies. A proxy is only built through
 * newProxyInstance, which fills the thread-local object context before running the constructor.
 * The constructor dereferences proxyState, so b() must have read that context first. The single
 * stored column is name, a string. release is a backlink computed from the genres field of Release
 * objects; it is queried on first use and then cached in the proxy.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Release;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm proxy for persisting {@link Genre} objects.
 */
@SuppressWarnings("all")
public class com_valvivia_app_database_realm_objects_profile_GenreRealmProxy extends Genre
    implements io.realm.internal.RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_GenreRealmProxyInterface {

    /**
     * Looks up the key for the name column in the "Genre" object schema and registers the backlink
     * from Release.genres so release can be queried. The 1 passed to super matches the one stored
     * column.
     */
    static final class GenreColumnInfo extends io.realm.internal.ColumnInfo {
        long nameColKey;

        GenreColumnInfo(OsSchemaInfo schemaInfo) {
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Genre");
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            addBacklinkDetails(schemaInfo, "release", "Release", "genres");
        }

        /**
         * Both arguments are cast to GenreColumnInfo, so passing another model's ColumnInfo throws
         * ClassCastException.
         */
        @Override
        protected final void copy(io.realm.internal.ColumnInfo rawSrc, io.realm.internal.ColumnInfo rawDst) {
            final com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.GenreColumnInfo src = (com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.GenreColumnInfo) rawSrc;
            final com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.GenreColumnInfo dst = (com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.GenreColumnInfo) rawDst;
            dst.nameColKey = src.nameColKey;
        }
    }

    /**
     * Both this field and proxyState stay null until b() sets them together; every accessor
     * dereferences them.
     */
    private com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.GenreColumnInfo columnInfo;
    private ProxyState<Genre> proxyState;
    /**
     * Null until the first realmGet$release call; after that, every call returns this same
     * RealmResults instead of building a new query.
     */
    private RealmResults<Release> releaseBacklinks;

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo returns this instance every
     * time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    com_valvivia_app_database_realm_objects_profile_GenreRealmProxy() {
        // This dereferences proxyState, so b() must already have run; newProxyInstance(io.realm.BaseRealm, row) fills the
        // thread-local context that b() reads.
        proxyState.i();
    }

    /**
     * Binds the proxy to what the thread-local object context holds: the column info, cast to
     * GenreColumnInfo, and the values passed to proxyState. The null check at the top makes any
     * later call a no-op, so a proxy can never be rebound to another row after construction.
     */
    @Override
    public void b() {
        if (this.proxyState != null) {
            return;
        }
        final io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();
        this.columnInfo = (com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.GenreColumnInfo) objectContext.c();
        this.proxyState = new ProxyState<Genre>(this);
        proxyState.a(objectContext.e());
        proxyState.b(objectContext.f());
        proxyState.a(objectContext.b());
        proxyState.a(objectContext.d());
    }

    /**
     * Reads the string from the row under nameColKey after a call on the owning realm; a stored
     * null comes back as null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.c().c();
        return (java.lang.String) proxyState.d().o(columnInfo.nameColKey);
    }

    /**
     * There are two write paths. When proxyState.f() is true, the write is dropped if
     * proxyState.a() is false, and otherwise goes through the row's table at row.o() with a
     * trailing true. In the other path, the realm is called first and then the row is written
     * directly. In both paths null uses its own call instead of being passed as a value.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            final io.realm.internal.Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.nameColKey, row.o(), true);
            } else {
                row.f().a(columnInfo.nameColKey, row.o(), value, true);
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().j(columnInfo.nameColKey);
            } else {
                proxyState.d().a(columnInfo.nameColKey, value);
            }
        }
    }

    /**
     * The realm call and the row call run on every read, before the cache check. Only the first
     * call builds the results, from Release objects whose genres field refers to this row.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmResults<Release> realmGet$release() {
        final io.realm.BaseRealm realm = proxyState.c();
        realm.c();
        proxyState.d().m();
        if (releaseBacklinks == null) {
            releaseBacklinks = RealmResults.a(realm, proxyState.d(), Release.class, "genres");
        }
        return releaseBacklinks;
    }

    /**
     * Declares one stored property, name of type STRING, and one computed property, release,
     * backed by Release.genres. The two 1s given to the builder match those two counts.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Genre", false, 1, 1);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("release",
            "Release",
            "genres");
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.GenreColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.GenreColumnInfo(schemaInfo);
    }

    /**
     * Creates a new Genre in realm with no excluded fields, then sets name only if the key is
     * present. A JSON null stores null; any other value is read with getString. An absent key
     * leaves the new object as created.
     */
    @SuppressWarnings("cast")
    public static Genre createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        Genre obj = realm.a(Genre.class, true, excludeFields);
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        return obj;
    }

    /**
     * Loads the thread-local context with realm, row and the Genre column info from realm.h(),
     * then constructs the proxy, whose b() reads those values. It calls objectContext.a() only
     * after the proxy exists.
     */
    static com_valvivia_app_database_realm_objects_profile_GenreRealmProxy newProxyInstance(io.realm.BaseRealm realm, io.realm.internal.Row row) {
        final io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();
        objectContext.a(realm, row, realm.h().a(Genre.class), false, Collections.<String>emptyList());
        com_valvivia_app_database_realm_objects_profile_GenreRealmProxy obj = new com_valvivia_app_database_realm_objects_profile_GenreRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Returns the object itself if it is a proxy that is not frozen and whose realm has the same
     * path as realm. Such a proxy whose realm has a different b field throws
     * IllegalArgumentException. Frozen objects, unmanaged objects and proxies from another path
     * fall through to the cache, then to copy.
     */
    public static Genre copyOrUpdate(Realm realm, com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.GenreColumnInfo columnInfo, Genre object, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof io.realm.internal.RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final io.realm.internal.RealmObjectProxy proxy = (io.realm.internal.RealmObjectProxy) object;
            if (proxy.f().c() != null) {
                final io.realm.BaseRealm otherRealm = proxy.f().c();
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Already managed by this Realm
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        io.realm.BaseRealm.objectContext.get();
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Genre) cachedRealmObject;
        }
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Inserts one row holding newObject's name, wraps it with newProxyInstance, and records
     * newObject as a key in cache. A second copy of the same unmanaged Genre with the same cache
     * then returns the first managed copy instead of inserting a second row.
     */
    public static Genre copy(Realm realm, com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.GenreColumnInfo columnInfo, Genre newObject, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Genre) cachedRealmObject;
        }
        Table table = realm.b(Genre.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.a(columnInfo.nameColKey, newObject.realmGet$name());
        com_valvivia_app_database_realm_objects_profile_GenreRealmProxy managedCopy = newProxyInstance(realm, builder.a());
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Returns null past maxDepth or for null input. The cache stores each copy with the depth at
     * which it was made. Seeing the object again at the same or a deeper depth returns that copy
     * as it is. Seeing it at a shallower depth refills the copy and lowers the stored depth. For
     * example, an object cached at depth 2 and seen again at depth 1 is refilled and stored as
     * depth 1; seen at depth 3, it is returned unchanged.
     */
    @SuppressWarnings("cast")
    public static Genre createDetachedCopy(Genre realmObject, int currentDepth, int maxDepth, Map<RealmModel, io.realm.internal.RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        final io.realm.internal.RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        final Genre standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new Genre();
            cache.put(realmObject, new io.realm.internal.RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (Genre) cachedObject.b;
            }
            standaloneObject = (Genre) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        standaloneObject.realmSet$name(realmObject.realmGet$name());
        return standaloneObject;
    }

    /**
     * A valid proxy whose name is Rock prints as "Genre = proxy[{name:Rock}]". A null name prints
     * as the word null, and an invalid object prints only "Invalid object".
     */
    @Override
    @SuppressWarnings("cast")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        final StringBuilder stringBuilder = new StringBuilder("Genre = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state that b() set; copyOrUpdate reads it through RealmObjectProxy to find the
     * realm an object belongs to.
     */
    @Override
    public ProxyState<?> f() {
        return proxyState;
    }

    /**
     * Mixes the realm path, the table name and row.o(), starting at 17 and multiplying by 31 at
     * each step. The long row value is folded into an int by XOR-ing its upper and lower halves,
     * so 0x100000001 folds to 0. All three inputs are also checked by equals, so equal proxies get
     * equal hashes.
     */
    @Override
    @SuppressWarnings("cast")
    public int hashCode() {
        String realmName = proxyState.c().getPath();
        String tableName = proxyState.d().f().f();
        long rowIndex = proxyState.d().o();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Only another instance of exactly this proxy class can be equal. It must then match on realm
     * path, realm k(), the version ID of the realm's d field, table name and row.o(). A null path
     * or table name matches only null. The same row read at two different versions therefore
     * compares unequal.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.class != o.getClass()) return false;

        com_valvivia_app_database_realm_objects_profile_GenreRealmProxy aGenre = (com_valvivia_app_database_realm_objects_profile_GenreRealmProxy)o;

        String path = proxyState.c().getPath();
        String otherPath = aGenre.proxyState.c().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (proxyState.c().k() != aGenre.proxyState.c().k()) return false;
        if (!proxyState.c().d.getVersionID().equals(aGenre.proxyState.c().d.getVersionID())) {
            return false;
        }

        String tableName = proxyState.d().f().f();
        String otherTableName = aGenre.proxyState.d().f().f();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.d().o() != aGenre.proxyState.d().o()) return false;

        return true;
    }

}
