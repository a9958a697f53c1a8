/*
 * Maps the Artist model onto a Realm table row: each realmGet$/realmSet$ accessor reads or writes
 * one column through proxyState, using the column keys that ArtistColumnInfo resolves from the
 * "Artist" schema, and realmGet$release exposes the Release objects whose artists link points at
 * this row. The static helpers move data in and out of the database: createOrUpdateUsingJsonObject
 * fills a new managed object from JSON, copyOrUpdate and copy insert an unmanaged Artist through
 * an OsObjectBuilder and wrap the new row with newProxyInstance, and createDetachedCopy reads a
 * managed one back into a plain Artist. newProxyInstance fills the thread's shared object context
 * before running the constructor, and b() takes its column info and state from that context, so
 * the two must run in that order. A proxy's identity is its realm path, table name and row key,
 * which equals and hashCode compare.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.Artist;
import com.valvivia.app.database.realm.objects.profile.Release;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy extends Artist
    implements RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_ArtistRealmProxyInterface {

    /**
     * Holds one column key per persisted Artist field, in the same order as the schema built in
     * createExpectedObjectSchemaInfo(); the "release" backlink has no key here.
     */
    static final class ArtistColumnInfo extends ColumnInfo {
        long idColKey;
        long joinColKey;
        long nameColKey;
        long anvColKey;
        long tracksColKey;
        long roleColKey;
        long newRoleColKey;
        long resource_urlColKey;
        long thumbnail_urlColKey;

        ArtistColumnInfo(OsSchemaInfo schemaInfo) {
            // The 9 must match the number of column keys registered below and copied in
            // copy(ColumnInfo, ColumnInfo).
            super(9);
            // Each addColumnDetails call below looks up its key in this object schema and passes
            // the same name twice, so every Java field name equals its stored column name.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Artist");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.joinColKey = addColumnDetails("join", "join", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.anvColKey = addColumnDetails("anv", "anv", objectSchemaInfo);
            this.tracksColKey = addColumnDetails("tracks", "tracks", objectSchemaInfo);
            this.roleColKey = addColumnDetails("role", "role", objectSchemaInfo);
            this.newRoleColKey = addColumnDetails("newRole", "newRole", objectSchemaInfo);
            this.resource_urlColKey = addColumnDetails("resource_url", "resource_url", objectSchemaInfo);
            this.thumbnail_urlColKey = addColumnDetails("thumbnail_url", "thumbnail_url", objectSchemaInfo);
            // "release" is a backlink from Release.artists
            addBacklinkDetails(schemaInfo, "release", "Release", "artists");
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException unless source and destination are
            // ArtistColumnInfo instances; a key field added to the class but left out of this list
            // would keep its old value in dst.
            final com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.ArtistColumnInfo src = (com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.ArtistColumnInfo) rawSrc;
            final com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.ArtistColumnInfo dst = (com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.ArtistColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.joinColKey = src.joinColKey;
            dst.nameColKey = src.nameColKey;
            dst.anvColKey = src.anvColKey;
            dst.tracksColKey = src.tracksColKey;
            dst.roleColKey = src.roleColKey;
            dst.newRoleColKey = src.newRoleColKey;
            dst.resource_urlColKey = src.resource_urlColKey;
            dst.thumbnail_urlColKey = src.thumbnail_urlColKey;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo().
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both columnInfo and proxyState stay null until b() runs, and every accessor dereferences
     * them, so no accessor works before then.
     */
    private com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.ArtistColumnInfo columnInfo;
    private ProxyState<Artist> proxyState;
    /**
     * Filled on the first realmGet$release call and then kept for the life of this proxy.
     */
    private RealmResults<Release> releaseBacklinks;

    com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy() {
        proxyState.i();
    }

    @Override
    public void b() {
        // The early return means a repeat call changes nothing: the state and column info from the
        // first call are kept.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // Column keys and the other state come from the shared object context, so it must already
        // be filled, as newProxyInstance(BaseRealm, Row) does, before this runs.
        this.columnInfo = (com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.ArtistColumnInfo) context.c();
        this.proxyState = new ProxyState<Artist>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    /**
     * proxyState.c().c() runs before every read here and in the other getters; the row value is
     * then narrowed to int by the cast.
     */
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.c().c();
        return (int) proxyState.d().d(columnInfo.idColKey);
    }

    /**
     * Setters take one of two paths chosen by proxyState.f(): on the true path nothing is written
     * unless proxyState.a() is also true, and the write goes through the row's table with the row
     * key from row.o() and a final true; on the false path proxyState.c().c() runs first and the
     * value is set on the row directly.
     */
    public void realmSet$id(int value) {
        if (proxyState.f()) {
            if (proxyState.a()) {
                Row row = proxyState.d();
                row.f().b(columnInfo.idColKey, row.o(), value, true);
            }
        } else {
            proxyState.c().c();
            proxyState.d().b(columnInfo.idColKey, value);
        }
    }

    public String realmGet$join() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.joinColKey);
    }

    /**
     * Follows the same two paths as realmSet$id, but a null value takes its own call on each path
     * (the three-argument table call, or j on the row) rather than being passed to the value
     * overload.
     */
    public void realmSet$join(String value) {
        if (proxyState.f()) {
            if (proxyState.a()) {
                Row row = proxyState.d();
                if (value == null) {
                    row.f().a(columnInfo.joinColKey, row.o(), true);
                } else {
                    row.f().a(columnInfo.joinColKey, row.o(), value, true);
                }
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().j(columnInfo.joinColKey);
            } else {
                proxyState.d().a(columnInfo.joinColKey, value);
            }
        }
    }

    public String realmGet$name() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.nameColKey);
    }

    /**
     * Same shape as realmSet$join and the other string setters below; only the column key differs.
     */
    public void realmSet$name(String value) {
        if (proxyState.f()) {
            if (proxyState.a()) {
                Row row = proxyState.d();
                if (value == null) {
                    row.f().a(columnInfo.nameColKey, row.o(), true);
                } else {
                    row.f().a(columnInfo.nameColKey, row.o(), value, true);
                }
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

    public String realmGet$anv() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.anvColKey);
    }

    public void realmSet$anv(String value) {
        if (proxyState.f()) {
            if (proxyState.a()) {
                Row row = proxyState.d();
                if (value == null) {
                    row.f().a(columnInfo.anvColKey, row.o(), true);
                } else {
                    row.f().a(columnInfo.anvColKey, row.o(), value, true);
                }
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().j(columnInfo.anvColKey);
            } else {
                proxyState.d().a(columnInfo.anvColKey, value);
            }
        }
    }

    public String realmGet$tracks() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.tracksColKey);
    }

    public void realmSet$tracks(String value) {
        if (proxyState.f()) {
            if (proxyState.a()) {
                Row row = proxyState.d();
                if (value == null) {
                    row.f().a(columnInfo.tracksColKey, row.o(), true);
                } else {
                    row.f().a(columnInfo.tracksColKey, row.o(), value, true);
                }
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().j(columnInfo.tracksColKey);
            } else {
                proxyState.d().a(columnInfo.tracksColKey, value);
            }
        }
    }

    public String realmGet$role() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.roleColKey);
    }

    public void realmSet$role(String value) {
        if (proxyState.f()) {
            if (proxyState.a()) {
                Row row = proxyState.d();
                if (value == null) {
                    row.f().a(columnInfo.roleColKey, row.o(), true);
                } else {
                    row.f().a(columnInfo.roleColKey, row.o(), value, true);
                }
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().j(columnInfo.roleColKey);
            } else {
                proxyState.d().a(columnInfo.roleColKey, value);
            }
        }
    }

    public String realmGet$newRole() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.newRoleColKey);
    }

    public void realmSet$newRole(String value) {
        if (proxyState.f()) {
            if (proxyState.a()) {
                Row row = proxyState.d();
                if (value == null) {
                    row.f().a(columnInfo.newRoleColKey, row.o(), true);
                } else {
                    row.f().a(columnInfo.newRoleColKey, row.o(), value, true);
                }
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().j(columnInfo.newRoleColKey);
            } else {
                proxyState.d().a(columnInfo.newRoleColKey, value);
            }
        }
    }

    public String realmGet$resource_url() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.resource_urlColKey);
    }

    public void realmSet$resource_url(String value) {
        if (proxyState.f()) {
            if (proxyState.a()) {
                Row row = proxyState.d();
                if (value == null) {
                    row.f().a(columnInfo.resource_urlColKey, row.o(), true);
                } else {
                    row.f().a(columnInfo.resource_urlColKey, row.o(), value, true);
                }
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().j(columnInfo.resource_urlColKey);
            } else {
                proxyState.d().a(columnInfo.resource_urlColKey, value);
            }
        }
    }

    public String realmGet$thumbnail_url() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.thumbnail_urlColKey);
    }

    public void realmSet$thumbnail_url(String value) {
        if (proxyState.f()) {
            if (proxyState.a()) {
                Row row = proxyState.d();
                if (value == null) {
                    row.f().a(columnInfo.thumbnail_urlColKey, row.o(), true);
                } else {
                    row.f().a(columnInfo.thumbnail_urlColKey, row.o(), value, true);
                }
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().j(columnInfo.thumbnail_urlColKey);
            } else {
                proxyState.d().a(columnInfo.thumbnail_urlColKey, value);
            }
        }
    }

    /**
     * Unlike the column getters, this also calls m() on the row on every call, even when the
     * stored results are returned. The query lists Release objects whose "artists" field links to
     * this row; there is no matching setter here, and copy and createDetachedCopy carry nothing
     * for it.
     */
    public RealmResults<Release> realmGet$release() {
        BaseRealm realm = proxyState.c();
        realm.c();
        proxyState.d().m();
        // backlink results are created once and then reused
        if (releaseBacklinks == null) {
            releaseBacklinks = RealmResults.a(realm, proxyState.d(), Release.class, "artists");
        }
        return releaseBacklinks;
    }

    /**
     * Returns the state set by b(), or null if b() has not run yet.
     */
    @Override
    public ProxyState<?> f() {
        return proxyState;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 9 and 1 equal the number of typed properties and of backlinks added below; id is the
        // only INTEGER property and is added with flags different from the eight STRING ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Artist", false, 9, 1);
        builder.a("id", RealmFieldType.INTEGER, false, true, true);
        builder.a("join", RealmFieldType.STRING, false, false, false);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("anv", RealmFieldType.STRING, false, false, false);
        builder.a("tracks", RealmFieldType.STRING, false, false, false);
        builder.a("role", RealmFieldType.STRING, false, false, false);
        builder.a("newRole", RealmFieldType.STRING, false, false, false);
        builder.a("resource_url", RealmFieldType.STRING, false, false, false);
        builder.a("thumbnail_url", RealmFieldType.STRING, false, false, false);
        // Names the Release class and its artists field, matching addBacklinkDetails in
        // ArtistColumnInfo and the query in realmGet$release.
        builder.a("release", "Release", "artists");
        return builder.a();
    }

    /**
     * Returns the single instance built at class load, so all callers share it.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh ArtistColumnInfo on each call, with keys resolved against whichever schema is
     * passed in.
     */
    public static com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.ArtistColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.ArtistColumnInfo(schemaInfo);
    }

    /**
     * Creates the managed object first, then applies only the keys present in json: an absent key
     * leaves that field as created, an explicit null on a string field stores null, and an
     * explicit null id throws IllegalArgumentException. For {"id": 7, "name": null} the id becomes
     * 7, name becomes null and the other seven fields are untouched. A non-numeric id makes getInt
     * throw JSONException; fields set before any throw stay set on the created object.
     */
    @SuppressWarnings("cast")
    public static Artist createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Artist obj = realm.a(Artist.class, true, Collections.<String> emptyList());

        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            } else {
                obj.realmSet$id((int) json.getInt("id"));
            }
        }
        if (json.has("join")) {
            if (json.isNull("join")) {
                obj.realmSet$join(null);
            } else {
                obj.realmSet$join((String) json.getString("join"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("anv")) {
            if (json.isNull("anv")) {
                obj.realmSet$anv(null);
            } else {
                obj.realmSet$anv((String) json.getString("anv"));
            }
        }
        if (json.has("tracks")) {
            if (json.isNull("tracks")) {
                obj.realmSet$tracks(null);
            } else {
                obj.realmSet$tracks((String) json.getString("tracks"));
            }
        }
        if (json.has("role")) {
            if (json.isNull("role")) {
                obj.realmSet$role(null);
            } else {
                obj.realmSet$role((String) json.getString("role"));
            }
        }
        if (json.has("newRole")) {
            if (json.isNull("newRole")) {
                obj.realmSet$newRole(null);
            } else {
                obj.realmSet$newRole((String) json.getString("newRole"));
            }
        }
        if (json.has("resource_url")) {
            if (json.isNull("resource_url")) {
                obj.realmSet$resource_url(null);
            } else {
                obj.realmSet$resource_url((String) json.getString("resource_url"));
            }
        }
        if (json.has("thumbnail_url")) {
            if (json.isNull("thumbnail_url")) {
                obj.realmSet$thumbnail_url(null);
            } else {
                obj.realmSet$thumbnail_url((String) json.getString("thumbnail_url"));
            }
        }
        return obj;
    }

    /**
     * Returns the argument itself when it is a non-frozen proxy whose realm has the same path, and
     * throws when that realm's b differs from the target's; a proxy whose c() is null skips both
     * checks. Otherwise, frozen proxies included, an entry already in cache wins, and only then is
     * copy called.
     */
    public static Artist copyOrUpdate(Realm realm, com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.ArtistColumnInfo columnInfo, Artist object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.f().c() != null) {
                final BaseRealm objectRealm = proxy.f().c();
                if (objectRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (objectRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Artist) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    static com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The context is filled with this realm and row before the constructor runs so that b()
        // can read it, and objectContext.a() is called once the proxy exists.
        objectContext.a(realm, row, realm.h().a(Artist.class), false, Collections.<String> emptyList());
        com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy proxyObject = new com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy();
        objectContext.a();
        return proxyObject;
    }

    /**
     * Repeats the cache check from copyOrUpdate so direct callers also get one managed row per
     * source object per cache map. All nine values are read through newObject's getters, the
     * builder creates the row, and the new proxy is wrapped by newProxyInstance.
     */
    public static Artist copy(Realm realm, com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.ArtistColumnInfo columnInfo, Artist newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Artist) cachedRealmObject;
        }

        Table table = realm.b(Artist.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.a(columnInfo.idColKey, Integer.valueOf(newObject.realmGet$id()));
        builder.a(columnInfo.joinColKey, newObject.realmGet$join());
        builder.a(columnInfo.nameColKey, newObject.realmGet$name());
        builder.a(columnInfo.anvColKey, newObject.realmGet$anv());
        builder.a(columnInfo.tracksColKey, newObject.realmGet$tracks());
        builder.a(columnInfo.roleColKey, newObject.realmGet$role());
        builder.a(columnInfo.newRoleColKey, newObject.realmGet$newRole());
        builder.a(columnInfo.resource_urlColKey, newObject.realmGet$resource_url());
        builder.a(columnInfo.thumbnail_urlColKey, newObject.realmGet$thumbnail_url());

        com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy realmObjectCopy = newProxyInstance(realm, builder.a());
        // Recording the copy under its source lets a later copy or copyOrUpdate with the same
        // cache return this proxy instead of adding a second row.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Returns null when realmObject is null or currentDepth exceeds maxDepth; with maxDepth 1,
     * depths 0 and 1 are copied and depth 2 yields null. The cache maps each source to one
     * unmanaged Artist and the lowest depth at which it was reached.
     */
    public static Artist createDetachedCopy(Artist realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Artist unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Artist();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // already copied at the same or a lower depth
            if (currentDepth >= cachedObject.a) {
                return (Artist) cachedObject.b;
            }
            // Reached again at a lower depth: the same unmanaged object is refilled below and its
            // recorded depth lowered, so one cached at 3 and now reached at 1 records 1.
            unmanagedObject = (Artist) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // Only the nine columns are copied; the release backlink is not carried over.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$join(realmObject.realmGet$join());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$anv(realmObject.realmGet$anv());
        unmanagedObject.realmSet$tracks(realmObject.realmGet$tracks());
        unmanagedObject.realmSet$role(realmObject.realmGet$role());
        unmanagedObject.realmSet$newRole(realmObject.realmGet$newRole());
        unmanagedObject.realmSet$resource_url(realmObject.realmGet$resource_url());
        unmanagedObject.realmSet$thumbnail_url(realmObject.realmGet$thumbnail_url());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object prints "Invalid object" without reading any column. Otherwise the text
        // looks like Artist = proxy[{id:7},{join:null},{name:...},...], with a null string shown
        // as null; each non-null string getter is called twice.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Artist = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{join:");
        stringBuilder.append(realmGet$join() != null ? realmGet$join() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anv:");
        stringBuilder.append(realmGet$anv() != null ? realmGet$anv() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tracks:");
        stringBuilder.append(realmGet$tracks() != null ? realmGet$tracks() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{role:");
        stringBuilder.append(realmGet$role() != null ? realmGet$role() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{newRole:");
        stringBuilder.append(realmGet$newRole() != null ? realmGet$newRole() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resource_url:");
        stringBuilder.append(realmGet$resource_url() != null ? realmGet$resource_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumbnail_url:");
        stringBuilder.append(realmGet$thumbnail_url() != null ? realmGet$thumbnail_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines realm path, table name and row key with the 17/31 scheme; the row key is folded
        // to 32 bits by xoring its two halves, so 0x100000002 gives 3. equals checks these same
        // three values and more, so equal proxies always get equal hashes.
        String realmName = proxyState.c().getPath();
        String tableName = proxyState.d().f().f();
        long rowIndex = proxyState.d().o();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Exact class match: a plain Artist or any subclass never equals a proxy, even with the
        // same field values.
        if (com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.class != o.getClass()) return false;

        com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy aArtist = (com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy)o;

        BaseRealm otherRealm = aArtist.proxyState.c();
        BaseRealm thisRealm = this.proxyState.c();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Null-safe comparison: two null paths count as equal.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // Besides the path, both realms must agree on k() and on the getVersionID() value reached
        // through d, so proxies with different version IDs compare unequal.
        if (thisRealm.k() != otherRealm.k()) return false;
        if (!thisRealm.d.getVersionID().equals(otherRealm.d.getVersionID())) return false;

        String tableName1 = this.proxyState.d().f().f();
        String tableName2 = aArtist.proxyState.d().f().f();
        if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;

        // Matching row key is the last requirement; field values are never compared, so two
        // distinct rows with identical data are unequal.
        if (this.proxyState.d().o() != aArtist.proxyState.d().o()) return false;

        return true;
    }
}
