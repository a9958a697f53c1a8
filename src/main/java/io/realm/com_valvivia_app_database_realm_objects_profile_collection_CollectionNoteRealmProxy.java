/*
 * Maps the CollectionNote model onto a Realm table with a string primary key id, an int field_id,
 * a nullable string value, and a computed backlink instance from
 * CollectionInstance.collectionNotes. Each proxy reads and writes its row through the ProxyState
 * and column keys that b() pulls from the shared object context. The paths here that build a proxy
 * directly (newProxyInstance and the existing-row branches of the JSON import and copyOrUpdate)
 * set that context before the constructor runs and clear it afterwards. The static helpers move
 * data in and out: JSON and unmanaged objects are written into rows, and rows are copied back into
 * plain CollectionNote objects. Caches keyed by the source object stop one object from producing
 * two rows.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionNote;

import io.realm.exceptions.RealmException;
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

// Realm proxy for CollectionNote
public class com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy extends CollectionNote
    implements io.realm.internal.RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxyInterface {

    // Column keys of the CollectionNote table
    static final class CollectionNoteColumnInfo extends io.realm.internal.ColumnInfo {
        /**
         * Each key comes from addColumnDetails in the constructor, looked up by column name in the
         * CollectionNote schema, and copy is the only other place these keys change.
         */
        long idColKey;
        long field_idColKey;
        long valueColKey;

        CollectionNoteColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity 3 matches the three persisted columns registered below; the backlink is
            // recorded separately.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CollectionNote");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.field_idColKey = addColumnDetails("field_id", "field_id", objectSchemaInfo);
            this.valueColKey = addColumnDetails("value", "value", objectSchemaInfo);
            // The instance backlink gets no key field here; it is recorded by source class and by
            // the collectionNotes field that points at this table, and realmGet$instance queries
            // it by that same field name.
            addBacklinkDetails(schemaInfo, "instance", "CollectionInstance", "collectionNotes");
        }

        /**
         * Transfers only the three column keys, and both arguments must be
         * CollectionNoteColumnInfo or the casts throw ClassCastException.
         */
        @Override
        protected final void copy(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dst) {
            final com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.CollectionNoteColumnInfo srcInfo = (com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.CollectionNoteColumnInfo) src;
            final com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.CollectionNoteColumnInfo dstInfo = (com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.CollectionNoteColumnInfo) dst;
            dstInfo.idColKey = srcInfo.idColKey;
            dstInfo.field_idColKey = srcInfo.field_idColKey;
            dstInfo.valueColKey = srcInfo.valueColKey;
        }
    }

    /**
     * Built once when the class loads, and every call to getExpectedObjectSchemaInfo() returns this same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by b() from the object context and read by every getter and setter; it is null until b()
     * has run.
     */
    private com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.CollectionNoteColumnInfo columnInfo;
    /**
     * b() treats a non-null value as already set up and returns early, so the first context a
     * proxy sees is the one it keeps.
     */
    private ProxyState<CollectionNote> proxyState;
    /**
     * Built on the first realmGet$instance call and then reused, so later calls return the same
     * RealmResults object.
     */
    private RealmResults<CollectionInstance> instanceBacklinks;

    com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy() {
        proxyState.i();
    }

    /**
     * Copies the column info and the context's other values into a fresh ProxyState. If proxyState
     * is already set, nothing changes, so a proxy stays bound to the row it was first given.
     */
    @Override
    public void b() {
        if (this.proxyState != null) {
            return;
        }
        final io.realm.BaseRealm.RealmObjectContext context = io.realm.BaseRealm.objectContext.get();
        this.columnInfo = (com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.CollectionNoteColumnInfo) context.c();
        this.proxyState = new ProxyState<CollectionNote>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    public static com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.CollectionNoteColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.CollectionNoteColumnInfo(schemaInfo);
    }

    // Builds the expected schema of the CollectionNote table
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder counts 3 and 1 match the three persisted properties and the single backlink
        // added below.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CollectionNote", false, 3, 1);
        // Of the three columns, only id has the first flag set and only field_id has the last.
        // field_id is also the one field the JSON import refuses to set to null.
        builder.a("id", RealmFieldType.STRING, true, false, false);
        builder.a("field_id", RealmFieldType.INTEGER, false, false, true);
        builder.a("value", RealmFieldType.STRING, false, false, false);
        builder.a("instance", "CollectionInstance", "collectionNotes");
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * The string is read from the row on every call and nothing is cached in the proxy, so it
     * always reflects the row's current content.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.idColKey);
    }

    /**
     * When proxyState.f() is true the call does nothing and the argument is dropped. id reaches a
     * row only through the object builder in copy and update, or through the key passed to
     * context.a(...) in the JSON import. Otherwise it throws RealmException.
     */
    @Override
    public void realmSet$id(String value) {
        // The primary key can only be set while the object is still being built
        if (!proxyState.f()) {
            proxyState.c().c();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * The column is an INTEGER read as a long and narrowed to int, so only the low 32 bits
     * survive: a stored 4294967297 comes back as 1.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$field_id() {
        proxyState.c().c();
        return (int) proxyState.d().d(columnInfo.field_idColKey);
    }

    /**
     * There are two write paths. When proxyState.f() is true, the value goes to the row's table by
     * row key, and is skipped entirely if proxyState.a() is false. Otherwise it is written on the
     * row directly.
     */
    @Override
    public void realmSet$field_id(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            io.realm.internal.Row row = proxyState.d();
            row.f().b(columnInfo.field_idColKey, row.o(), value, true);
        } else {
            proxyState.c().c();
            proxyState.d().b(columnInfo.field_idColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$value() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.valueColKey);
    }

    /**
     * Uses the same two paths as realmSet$field_id, but null is allowed and is written through a
     * separate null-setting call on each path instead of being passed as a value.
     */
    @Override
    public void realmSet$value(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            io.realm.internal.Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.valueColKey, row.o(), true);
            } else {
                row.f().a(columnInfo.valueColKey, row.o(), value, true);
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().j(columnInfo.valueColKey);
            } else {
                proxyState.d().a(columnInfo.valueColKey, value);
            }
        }
    }

    /**
     * The backlink results are created only on the first call, from CollectionInstance rows whose
     * collectionNotes field links to this row, and the same RealmResults is returned afterwards.
     * The two preceding calls run every time, whether the results are cached or not.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmResults<CollectionInstance> realmGet$instance() {
        proxyState.c().c();
        proxyState.d().m();
        if (instanceBacklinks == null) {
            instanceBacklinks = RealmResults.a(proxyState.c(), proxyState.d(), CollectionInstance.class, "collectionNotes");
        }
        return instanceBacklinks;
    }

    // Creates or updates a CollectionNote from a JSON object
    public static CollectionNote createOrUpdateUsingJsonObject(Realm context,
                                   JSONObject json,
                                   boolean update)
        throws JSONException {
        // No fields are excluded when a new object is created from JSON.
        final List<String> excludeFields;
        excludeFields = Collections.emptyList();
        com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy obj = null;
        // An existing row is looked up only when update is true. JSONObject.isNull is also true
        // for a missing key, so with update set, a JSON object without id searches for the row
        // whose id is null.
        if (update) {
            Table table = context.b(CollectionNote.class);
            long pkColumnIndex = ((com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.CollectionNoteColumnInfo) context.h().a(CollectionNote.class)).idColKey;
            long rowIndex;
            if (json.isNull("id")) {
                rowIndex = table.b(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, json.getString("id"));
            }
            // -1 means no row has that key; obj then stays null and a new object is made below.
            if (rowIndex != -1L) {
                final io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();
                try {
                    objectContext.a(context, table.g(rowIndex), context.h().a(CollectionNote.class), false, Collections.<String> emptyList());
                    obj = new com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        // The id check runs only when no existing row was found, so a new object always needs the
        // id key, even when its value is null.
        if (obj == null) {
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                obj = (com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy) context.a(CollectionNote.class, null, true, excludeFields);
            } else {
                obj = (com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy) context.a(CollectionNote.class, json.getString("id"), true, excludeFields);
            }
        }

        // Each field is touched only when its key is present, so absent keys keep the row's
        // current value. For example, {"id":"n1","value":null} with update true and an existing n1
        // row leaves field_id as it is and clears value, while a null field_id throws
        // IllegalArgumentException.
        if (json.has("field_id")) {
            if (json.isNull("field_id")) {
                throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'field_id' to null.");
            } else {
                obj.realmSet$field_id((int) json.getInt("field_id"));
            }
        }
        if (json.has("value")) {
            if (json.isNull("value")) {
                obj.realmSet$value(null);
            } else {
                obj.realmSet$value((String) json.getString("value"));
            }
        }
        return obj;
    }

    // Copies an object into the Realm, or updates the existing row with the same primary key
    public static CollectionNote copyOrUpdate(Realm context, com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.CollectionNoteColumnInfo columnInfo,
                                   CollectionNote object, boolean update,
                                   Map<RealmModel, io.realm.internal.RealmObjectProxy> cache,
                                   Set<ImportFlag> flags) {
        // A managed, non-frozen object already in a Realm at the same path is returned unchanged,
        // and one whose Realm differs from context in field b is rejected. Frozen objects skip
        // these checks and are handled like unmanaged ones.
        if (object instanceof io.realm.internal.RealmObjectProxy && !RealmObject.isFrozen(object)) {
            io.realm.internal.RealmObjectProxy proxy = (io.realm.internal.RealmObjectProxy) object;
            if (proxy.f().c() != null) {
                io.realm.BaseRealm otherRealm = proxy.f().c();
                if (otherRealm.b != context.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(context.getPath())) {
                    return object;
                }
            }
        }
        final io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();
        // The cache maps source objects to the rows already produced in this operation, so an
        // object met twice yields one row.
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CollectionNote) cachedRealmObject;
        }

        CollectionNote realmObject = null;
        // canUpdate drops to false when no row has the key, which sends the object to copy; the
        // update argument itself is still passed on unchanged.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = context.b(CollectionNote.class);
            long pkColumnIndex = columnInfo.idColKey;
            long rowIndex;
            String primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = table.b(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.a(context, table.g(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy();
                    // The found row is cached before update runs, so later references to the same
                    // object reuse it.
                    cache.put(object, (io.realm.internal.RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        return (canUpdate) ? update(context, columnInfo, realmObject, object, cache, flags) : copy(context, columnInfo, object, update, cache, flags);
    }

    // Wraps an existing row in a new proxy
    static com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy newProxyInstance(io.realm.BaseRealm realm, io.realm.internal.Row row) {
        final io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();
        // The context must be in place before new com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy() and cleared afterwards.
        objectContext.a(realm, row, realm.h().a(CollectionNote.class), false, Collections.<String> emptyList());
        com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy obj = new com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy();
        objectContext.a();
        return obj;
    }

    // Creates a new row holding the values of the given object
    public static CollectionNote copy(Realm context, com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.CollectionNoteColumnInfo columnInfo,
                                   CollectionNote newObject, boolean update,
                                   Map<RealmModel, io.realm.internal.RealmObjectProxy> cache,
                                   Set<ImportFlag> flags) {
        // This re-check is needed because copy is public and can be called without going through
        // copyOrUpdate.
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CollectionNote) cachedRealmObject;
        }

        Table table = context.b(CollectionNote.class);
        // All three values, including the id primary key, are staged on the builder, and
        // builder.a() returns the Row that newProxyInstance then wraps.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.a(columnInfo.idColKey, newObject.realmGet$id());
        builder.a(columnInfo.field_idColKey, newObject.realmGet$field_id());
        builder.a(columnInfo.valueColKey, newObject.realmGet$value());

        // Create the underlying object and cache it
        io.realm.internal.Row row = builder.a();
        com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy realmObjectCopy = newProxyInstance(context, row);
        // Cached under the source object, so a second reference to it in the same call returns
        // this proxy instead of adding another row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    // Creates an unmanaged copy, returning null beyond maxDepth
    public static CollectionNote createDetachedCopy(CollectionNote realmObject, int currentDepth, int maxDepth, Map<RealmModel, io.realm.internal.RealmObjectProxy.CacheData<RealmModel>> cache) {
        // With maxDepth 0, the top call at currentDepth 0 copies, while any call at depth 1
        // returns null; a null input also gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        io.realm.internal.RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CollectionNote unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CollectionNote();
            cache.put(realmObject, new io.realm.internal.RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse object for cycles.
            if (currentDepth >= cachedObject.a) {
                return (CollectionNote) cachedObject.b;
            }
            unmanagedObject = (CollectionNote) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // Deep value copy of all non-Realm reference objects
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$field_id(realmObject.realmGet$field_id());
        unmanagedObject.realmSet$value(realmObject.realmGet$value());
        return unmanagedObject;
    }

    // Overwrites the row of realmObject with the values of newObject
    static CollectionNote update(Realm context, com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.CollectionNoteColumnInfo columnInfo, CollectionNote realmObject, CollectionNote newObject, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Unlike copy, it checks no cache and builds no new proxy. The values of newObject, id
        // included, are staged on a builder over the CollectionNote table and finished with
        // builder.b(), and the given realmObject is returned.
        Table table = context.b(CollectionNote.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.a(columnInfo.idColKey, newObject.realmGet$id());
        builder.a(columnInfo.field_idColKey, newObject.realmGet$field_id());
        builder.a(columnInfo.valueColKey, newObject.realmGet$value());

        builder.b();
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid proxy is reported without touching its row. Otherwise the output looks like
        // CollectionNote = proxy[{id:n1},{field_id:7},{value:null}], with null strings printed as
        // the word null.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CollectionNote = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{field_id:");
        stringBuilder.append(realmGet$field_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value:");
        stringBuilder.append(realmGet$value() != null ? realmGet$value() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state set by b(); copyOrUpdate reads another proxy's Realm through this method.
     */
    @Override
    public ProxyState<?> f() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Built only from the Realm path, table name and row key, so objects that equals treats as
        // equal hash alike. The row key's high and low 32 bits are folded together: key 5
        // contributes 5, and key 2^32 contributes 1.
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
        // Requires the exact proxy class, so a plain unmanaged CollectionNote never equals a
        // proxy, even with the same values.
        if (com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.class != o.getClass()) return false;

        com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy aCollectionNote = (com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy) o;

        io.realm.BaseRealm otherRealm = aCollectionNote.proxyState.c();
        io.realm.BaseRealm thisRealm = proxyState.c();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Equality needs the same Realm path, the same k() result and version ID, the same table
        // name and the same row key; field values are never compared.
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (thisRealm.k() != otherRealm.k()) return false;
        if (!thisRealm.d.getVersionID().equals(otherRealm.d.getVersionID())) return false;

        String tableName = proxyState.d().f().f();
        String otherTableName = aCollectionNote.proxyState.d().f().f();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.d().o() != aCollectionNote.proxyState.d().o()) return false;

        return true;
    }
}
