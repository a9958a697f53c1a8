/*
 * Connects the Style model to a table named "Style" that stores one string column, "name", and
 * exposes "release" as a backlink from the "styles" field of Release. Column keys are looked up
 * once per schema into StyleColumnInfo. Each proxy takes its column info and ProxyState from the
 * current thread's object context in b(), and its getters and setters then work on the underlying
 * row through that state. Static helpers wrap rows in proxies, copy unmanaged Style objects into a
 * Realm with OsObjectBuilder, fill objects from JSON and build detached copies. The copy and
 * detach helpers use identity caches, so each source object is handled once per call.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.Release;
import com.valvivia.app.database.realm.objects.profile.Style;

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

public class com_valvivia_app_database_realm_objects_profile_StyleRealmProxy extends Style
        implements io.realm.internal.RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_StyleRealmProxyInterface {

    // Column indices of the "Style" table.
    static final class StyleColumnInfo extends io.realm.internal.ColumnInfo {
        /**
         * Key of the "name" column, found by name in the "Style" object schema when this info is
         * built.
         */
        long nameColKey;

        StyleColumnInfo(OsSchemaInfo schemaInfo) {
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Style");
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            // Registers "release" as a backlink: the Release objects whose "styles" field points
            // at this row.
            addBacklinkDetails(schemaInfo, "release", "Release", "styles");
        }

        @Override
        protected final void copy(io.realm.internal.ColumnInfo rawSrc, io.realm.internal.ColumnInfo rawDst) {
            final com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.StyleColumnInfo src = (com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.StyleColumnInfo) rawSrc;
            final com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.StyleColumnInfo dst = (com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.StyleColumnInfo) rawDst;
            dst.nameColKey = src.nameColKey;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.StyleColumnInfo columnInfo;
    private ProxyState<Style> proxyState;
    /**
     * Holds the release backlink results. They are created on the first realmGet$release call and
     * the same collection is returned afterwards.
     */
    private RealmResults<Release> releaseBacklinks;

    com_valvivia_app_database_realm_objects_profile_StyleRealmProxy() {
        this.proxyState.i();
    }

    @SuppressWarnings("cast")

    public static com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.StyleColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.StyleColumnInfo(osSchemaInfo);
    }

    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares "Style" with the stored "name" string property and a "release" property that
        // follows Release.styles backwards.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Style", false, 1, 1);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("release", "Release", "styles");
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public void b() {
        if (this.proxyState != null) {
            return;
        }

        final io.realm.BaseRealm.RealmObjectContext context = io.realm.BaseRealm.objectContext.get();
        this.columnInfo = (com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.StyleColumnInfo) context.c();
        this.proxyState = new ProxyState<Style>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        Class clazz = o.getClass();
        if (com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.class != clazz) return false;

        com_valvivia_app_database_realm_objects_profile_StyleRealmProxy aStyle = (com_valvivia_app_database_realm_objects_profile_StyleRealmProxy)o;

        io.realm.BaseRealm otherRealm = aStyle.proxyState.c();
        String path = proxyState.c().getPath();
        String otherPath = otherRealm.getPath();
        // A null path on both sides counts as a match; a null on only one side does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (proxyState.c().k() != otherRealm.k()) return false;
        if (!proxyState.c().d.getVersionID().equals(otherRealm.d.getVersionID())) return false;

        String tableName = proxyState.d().f().f();
        String otherTableName = aStyle.proxyState.d().f().f();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.d().o() != aStyle.proxyState.d().o()) return false;

        return true;
    }

    @Override
    public ProxyState<?> f() {
        return proxyState;
    }

    @Override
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

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.nameColKey);
    }

    @Override
    public RealmResults<Release> realmGet$release() {
        final io.realm.BaseRealm realm = proxyState.c();
        realm.c();
        proxyState.d().m();
        // Built only when the cache field is still null; later calls skip the query setup and
        // return the stored results.
        if (releaseBacklinks == null) {
            releaseBacklinks = RealmResults.a(
                    realm,
                    proxyState.d(),
                    Release.class,
                    "styles");
        }
        return releaseBacklinks;
    }

    @Override
    public void realmSet$name(String value) {
        // When proxyState.f() is true, the value is dropped silently if proxyState.a() is false.
        // Otherwise the table is written directly with the row key and a trailing true flag,
        // rather than through the row.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            io.realm.internal.Row row = proxyState.d();
            // Null goes through a separate null-writing call instead of the string write, in both
            // branches.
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

    @SuppressWarnings("cast")
    @Override
    public String toString() {
        // Returns a fixed text for an invalid object instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // A style named Jazz prints as Style = proxy[{name:Jazz}], and a null name prints the word
        // null.
        return "Style = proxy[" +
                "{name:" +
                (realmGet$name() != null ? realmGet$name() : "null") +
                "}" +
                "]";
    }

    /**
     * Always makes a new Style rather than looking up an existing one. The name is changed only
     * when the JSON has a "name" key, and an explicit JSON null sets it to null.
     */
    public static Style createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        Style obj = realm.a(Style.class, true, excludeFields);

        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name(json.getString("name"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    static com_valvivia_app_database_realm_objects_profile_StyleRealmProxy newProxyInstance(io.realm.BaseRealm realm, io.realm.internal.Row row) {
        io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();
        objectContext.a(realm, row,
                realm.h().a(Style.class),
                false, Collections.<String>emptyList());
        com_valvivia_app_database_realm_objects_profile_StyleRealmProxy obj = new com_valvivia_app_database_realm_objects_profile_StyleRealmProxy();
        objectContext.a();
        return obj;
    }

    @SuppressWarnings("cast")
    public static Style copyOrUpdate(Realm realm, com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.StyleColumnInfo columnInfo, Style object, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed, non-frozen proxy is refused with IllegalArgumentException when otherRealm.b
        // differs from realm.b, and it is returned unchanged when its Realm has the same path.
        // Anything else falls through to the per-call cache and then to copy.
        if (object instanceof io.realm.internal.RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final io.realm.internal.RealmObjectProxy cachedRealmObjectProxy = (io.realm.internal.RealmObjectProxy)object;
            if (cachedRealmObjectProxy.f().c() != null) {
                final io.realm.BaseRealm otherRealm = ((io.realm.internal.RealmObjectProxy)object).f().c();
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Style) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes name through an OsObjectBuilder on the Style table, builds the row and wraps it in a
     * new proxy. The release backlink is computed from Release rows, so nothing is written for it.
     */
    public static Style copy(Realm realm, com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.StyleColumnInfo columnInfo, Style newObject, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Style) cachedRealmObject;
        }

        Table table = realm.b(Style.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.a(columnInfo.nameColKey, newObject.realmGet$name());

        com_valvivia_app_database_realm_objects_profile_StyleRealmProxy realmObjectCopy = newProxyInstance(realm, builder.a());
        // Recording the source here makes a second reference to the same object in one copy call
        // return this proxy instead of inserting another row.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Returns null past maxDepth or for null input. cachedObject.a holds the depth at which a
     * source was cached. A hit at the same or a greater depth returns the earlier copy as is. A
     * hit at a shallower depth reuses the copy, lowers the stored depth and refills the copy: an
     * object cached at depth 2 and met again at depth 1 is refilled and stored with depth 1.
     */
    public static Style createDetachedCopy(Style realmObject, int currentDepth, int maxDepth, Map<RealmModel, io.realm.internal.RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        io.realm.internal.RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Style unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Style();
            cache.put(realmObject, new io.realm.internal.RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (Style) cachedObject.b;
            } else {
                unmanagedObject = (Style) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        return unmanagedObject;
    }

}
