/*
 * Implements the stored SalesHistory model as a proxy over one row with three links, min, max and
 * median, each pointing to a Price object. Getters return null for an empty link; otherwise they
 * ask the owning realm for a Price over the linked row. Setters store the linked Price's row.o()
 * value. On the f() path, an unmanaged Price is first passed through realm.a before linking.
 * Static helpers describe the schema, import from JSON, copy unmanaged graphs in and make
 * depth-limited detached copies. The copy and detached-copy helpers call the Price proxy for each
 * link and pass one identity cache through, so a Price reached through several links is copied
 * once. Instances are only built by newProxyInstance, which fills the thread-local context that
 * b() reads.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.collection.Price;
import com.valvivia.app.database.realm.objects.profile.collection.SalesHistory;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm proxy for persisting {@link SalesHistory} objects.
 */
@SuppressWarnings("all")
public class com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy extends SalesHistory
    implements io.realm.internal.RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxyInterface {

    /**
     * Looks up the keys for the min, max and median columns in the "SalesHistory" object schema.
     * The 3 passed to super matches these three columns.
     */
    static final class SalesHistoryColumnInfo extends io.realm.internal.ColumnInfo {
        long minColKey;
        long maxColKey;
        long medianColKey;

        SalesHistoryColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SalesHistory");
            this.minColKey = addColumnDetails("min", "min", objectSchemaInfo);
            this.maxColKey = addColumnDetails("max", "max", objectSchemaInfo);
            this.medianColKey = addColumnDetails("median", "median", objectSchemaInfo);
        }

        /**
         * Must move all three keys; a key left out would keep whatever value the destination
         * already had.
         */
        @Override
        protected final void copy(io.realm.internal.ColumnInfo rawSrc, io.realm.internal.ColumnInfo rawDst) {
            final com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.SalesHistoryColumnInfo src = (com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.SalesHistoryColumnInfo) rawSrc;
            final com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.SalesHistoryColumnInfo dst = (com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.SalesHistoryColumnInfo) rawDst;
            dst.minColKey = src.minColKey;
            dst.maxColKey = src.maxColKey;
            dst.medianColKey = src.medianColKey;
        }
    }

    /**
     * Null until b() runs, like proxyState; each getter and setter dereferences both.
     */
    private com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.SalesHistoryColumnInfo columnInfo;
    private ProxyState<SalesHistory> proxyState;

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy() {
        // This dereferences proxyState, so b() must already have run; newProxyInstance(io.realm.BaseRealm, row) fills the
        // context it reads.
        proxyState.i();
    }

    /**
     * Same one-time binding from the thread-local context as in the Genre proxy. Because of the
     * null check, later calls return without touching the existing state.
     */
    @Override
    public void b() {
        if (this.proxyState != null) {
            return;
        }
        final io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();
        this.columnInfo = (com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.SalesHistoryColumnInfo) objectContext.c();
        this.proxyState = new ProxyState<SalesHistory>(this);
        proxyState.a(objectContext.e());
        proxyState.b(objectContext.f());
        proxyState.a(objectContext.b());
        proxyState.a(objectContext.d());
    }

    /**
     * Returns null when row.i(minColKey) reports the link as empty. Otherwise it asks the realm
     * for a Price over the row that row.m(minColKey) returns, with no excluded fields.
     */
    @Override
    @SuppressWarnings("cast")
    public Price realmGet$min() {
        proxyState.c().c();
        if (proxyState.d().i(columnInfo.minColKey)) {
            return null;
        }
        return proxyState.c().a(Price.class, proxyState.d().m(columnInfo.minColKey), false, Collections.<String>emptyList());
    }

    /**
     * On the f() path the write is dropped when proxyState.a() is false or when "min" is in
     * proxyState.b(). An unmanaged Price is first replaced by what realm.a returns. Null clears
     * the link with row.h. Any other value is passed to proxyState.a before the link is written at
     * row.o() to the Price row's o() value. The other path calls the realm first and writes
     * through the row directly.
     */
    @Override
    public void realmSet$min(Price value) {
        final Realm realm = (Realm) proxyState.c();
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            if (proxyState.b().contains("min")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.a(value, new ImportFlag[0]);
            }

            final io.realm.internal.Row row = proxyState.d();
            if (value == null) {
                row.h(columnInfo.minColKey);
            } else {
                proxyState.a(value);
                row.f().a(columnInfo.minColKey, row.o(), ((io.realm.internal.RealmObjectProxy)value).f().d().o(), true);
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().h(columnInfo.minColKey);
            } else {
                proxyState.a(value);
                proxyState.d().a(columnInfo.minColKey, ((io.realm.internal.RealmObjectProxy) value).f().d().o());
            }
        }
    }

    /**
     * Same lookup as realmGet$min, using maxColKey.
     */
    @Override
    @SuppressWarnings("cast")
    public Price realmGet$max() {
        proxyState.c().c();
        if (proxyState.d().i(columnInfo.maxColKey)) {
            return null;
        }
        return proxyState.c().a(Price.class, proxyState.d().m(columnInfo.maxColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$min, except the exclusion check is for "max" and the writes use
     * maxColKey.
     */
    @Override
    public void realmSet$max(Price value) {
        final Realm realm = (Realm) proxyState.c();
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            if (proxyState.b().contains("max")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.a(value, new ImportFlag[0]);
            }

            final io.realm.internal.Row row = proxyState.d();
            if (value == null) {
                row.h(columnInfo.maxColKey);
            } else {
                proxyState.a(value);
                row.f().a(columnInfo.maxColKey, row.o(), ((io.realm.internal.RealmObjectProxy)value).f().d().o(), true);
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().h(columnInfo.maxColKey);
            } else {
                proxyState.a(value);
                proxyState.d().a(columnInfo.maxColKey, ((io.realm.internal.RealmObjectProxy) value).f().d().o());
            }
        }
    }

    /**
     * Same lookup as realmGet$min, using medianColKey.
     */
    @Override
    @SuppressWarnings("cast")
    public Price realmGet$median() {
        proxyState.c().c();
        if (proxyState.d().i(columnInfo.medianColKey)) {
            return null;
        }
        return proxyState.c().a(Price.class, proxyState.d().m(columnInfo.medianColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$min, except the exclusion check is for "median" and the writes use
     * medianColKey.
     */
    @Override
    public void realmSet$median(Price value) {
        final Realm realm = (Realm) proxyState.c();
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            if (proxyState.b().contains("median")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.a(value, new ImportFlag[0]);
            }

            final io.realm.internal.Row row = proxyState.d();
            if (value == null) {
                row.h(columnInfo.medianColKey);
            } else {
                proxyState.a(value);
                row.f().a(columnInfo.medianColKey, row.o(), ((io.realm.internal.RealmObjectProxy)value).f().d().o(), true);
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().h(columnInfo.medianColKey);
            } else {
                proxyState.a(value);
                proxyState.d().a(columnInfo.medianColKey, ((io.realm.internal.RealmObjectProxy) value).f().d().o());
            }
        }
    }

    /**
     * Declares three stored OBJECT properties, each linking to "Price". The 3, 0 given to the
     * builder matches three stored and no computed properties.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SalesHistory", false, 3, 0);
        builder.a("min", RealmFieldType.OBJECT, "Price");
        builder.a("max", RealmFieldType.OBJECT, "Price");
        builder.a("median", RealmFieldType.OBJECT, "Price");
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.SalesHistoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.SalesHistoryColumnInfo(schemaInfo);
    }

    /**
     * For the input {"min": null, "median": {...}}, min and median are excluded at creation. Then
     * min is cleared, median is linked to a Price built from the nested object, and max stays as
     * created. getJSONObject throws JSONException when a present, non-null value is not a JSON
     * object.
     */
    @SuppressWarnings("cast")
    public static SalesHistory createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Linked fields present in the JSON are set after the object is created
        final List<String> excludeFields = new ArrayList<String>(3);
        if (json.has("min")) {
            excludeFields.add("min");
        }
        if (json.has("max")) {
            excludeFields.add("max");
        }
        if (json.has("median")) {
            excludeFields.add("median");
        }
        SalesHistory obj = realm.a(SalesHistory.class, true, excludeFields);
        if (json.has("min")) {
            // An explicit JSON null clears the link; otherwise the nested object from com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.createOrUpdateUsingJsonObject is
            // linked, with the same update flag passed on.
            if (json.isNull("min")) {
                obj.realmSet$min(null);
            } else {
                final Price minObj = com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("min"), update);
                obj.realmSet$min(minObj);
            }
        }
        // max follows the same three cases as min: key absent, JSON null, or nested object.
        if (json.has("max")) {
            if (json.isNull("max")) {
                obj.realmSet$max(null);
            } else {
                final Price maxObj = com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("max"), update);
                obj.realmSet$max(maxObj);
            }
        }
        // median follows the same three cases as min.
        if (json.has("median")) {
            if (json.isNull("median")) {
                obj.realmSet$median(null);
            } else {
                final Price medianObj = com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("median"), update);
                obj.realmSet$median(medianObj);
            }
        }
        return obj;
    }

    /**
     * Returns the object itself if it is a proxy that is not frozen and whose realm has the same
     * path as realm. Such a proxy whose realm has a different b field throws
     * IllegalArgumentException. Anything else is resolved from the cache or passed to copy, which
     * also copies its links.
     */
    public static SalesHistory copyOrUpdate(Realm realm, com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.SalesHistoryColumnInfo columnInfo, SalesHistory object, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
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
            return (SalesHistory) cachedRealmObject;
        }
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Same construction sequence as the Genre proxy: fill the context with the SalesHistory column
     * info from realm.h(), construct the proxy, then call objectContext.a().
     */
    static com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy newProxyInstance(io.realm.BaseRealm realm, io.realm.internal.Row row) {
        final io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();
        objectContext.a(realm, row, realm.h().a(SalesHistory.class), false, Collections.<String>emptyList());
        com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy obj = new com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * The new row is created and newObject is recorded in cache before any link is followed, so
     * any later path back to newObject during the same copy finds the managed copy instead of
     * starting another. Each link is then set in turn. A null link is cleared. A Price already in
     * cache reuses its managed copy. Any other Price goes to the Price proxy's copyOrUpdate, with
     * the Price column info from realm.h() and the same cache and flags.
     */
    public static SalesHistory copy(Realm realm, com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.SalesHistoryColumnInfo columnInfo, SalesHistory newObject, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SalesHistory) cachedRealmObject;
        }
        Table table = realm.b(SalesHistory.class);
        // No values are added to the builder; all three links are written afterwards through the
        // setters below.
        com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy managedCopy = newProxyInstance(realm, new OsObjectBuilder(table, flags).a());
        cache.put(newObject, managedCopy);

        Price minObj = newObject.realmGet$min();
        if (minObj == null) {
            managedCopy.realmSet$min(null);
        } else {
            final Price cachedminObj = (Price) cache.get(minObj);
            if (cachedminObj != null) {
                managedCopy.realmSet$min(cachedminObj);
            } else {
                managedCopy.realmSet$min(com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.PriceColumnInfo) realm.h().a(Price.class), minObj, update, cache, flags));
            }
        }
        Price maxObj = newObject.realmGet$max();
        if (maxObj == null) {
            managedCopy.realmSet$max(null);
        } else {
            final Price cachedmaxObj = (Price) cache.get(maxObj);
            if (cachedmaxObj != null) {
                managedCopy.realmSet$max(cachedmaxObj);
            } else {
                managedCopy.realmSet$max(com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.PriceColumnInfo) realm.h().a(Price.class), maxObj, update, cache, flags));
            }
        }
        Price medianObj = newObject.realmGet$median();
        if (medianObj == null) {
            managedCopy.realmSet$median(null);
        } else {
            final Price cachedmedianObj = (Price) cache.get(medianObj);
            if (cachedmedianObj != null) {
                managedCopy.realmSet$median(cachedmedianObj);
            } else {
                managedCopy.realmSet$median(com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.PriceColumnInfo) realm.h().a(Price.class), medianObj, update, cache, flags));
            }
        }
        return managedCopy;
    }

    /**
     * Uses the same depth-tagged caching as the Genre version: null past maxDepth, reuse at the
     * same or a deeper depth, refill at a shallower depth. A refilled copy gets its three links
     * rebuilt. Each link is copied by the Price proxy at currentDepth + 1, with the same maxDepth
     * and cache.
     */
    @SuppressWarnings("cast")
    public static SalesHistory createDetachedCopy(SalesHistory realmObject, int currentDepth, int maxDepth, Map<RealmModel, io.realm.internal.RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        final io.realm.internal.RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        final SalesHistory standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new SalesHistory();
            cache.put(realmObject, new io.realm.internal.RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (SalesHistory) cachedObject.b;
            }
            standaloneObject = (SalesHistory) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        final int nextDepth = currentDepth + 1;
        standaloneObject.realmSet$min(com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.createDetachedCopy(realmObject.realmGet$min(), nextDepth, maxDepth, cache));
        standaloneObject.realmSet$max(com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.createDetachedCopy(realmObject.realmGet$max(), nextDepth, maxDepth, cache));
        standaloneObject.realmSet$median(com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.createDetachedCopy(realmObject.realmGet$median(), nextDepth, maxDepth, cache));
        return standaloneObject;
    }

    /**
     * Links print only as the word Price or null, never their contents. For example: "SalesHistory
     * = proxy[{min:Price},{max:null},{median:Price}]".
     */
    @Override
    @SuppressWarnings("cast")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        final StringBuilder stringBuilder = new StringBuilder("SalesHistory = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("min:");
        stringBuilder.append(realmGet$min() != null ? "Price" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("max:");
        stringBuilder.append(realmGet$max() != null ? "Price" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("median:");
        stringBuilder.append(realmGet$median() != null ? "Price" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state that b() set; copyOrUpdate reads it through RealmObjectProxy to find the
     * object's realm.
     */
    @Override
    public ProxyState<?> f() {
        return proxyState;
    }

    /**
     * Same mix of path, table name and folded row.o() as the Genre proxy. A row value of 5 folds
     * to 5, since its upper half is 0.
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
     * Equal only to an instance of exactly this class that matches on realm path, realm k(), the
     * version ID of the realm's d field, table name and row.o(). A null path or table name matches
     * only null.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.class != o.getClass()) return false;

        com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy aSalesHistory = (com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy)o;

        String path = proxyState.c().getPath();
        String otherPath = aSalesHistory.proxyState.c().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (proxyState.c().k() != aSalesHistory.proxyState.c().k()) return false;
        if (!proxyState.c().d.getVersionID().equals(aSalesHistory.proxyState.c().d.getVersionID())) {
            return false;
        }

        String tableName = proxyState.d().f().f();
        String otherTableName = aSalesHistory.proxyState.d().f().f();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.d().o() != aSalesHistory.proxyState.d().o()) return false;

        return true;
    }

}
