/*
 * Adapts the Fields model to Realm storage by mapping a nullable string primary key, username, and
 * a link list of Field objects onto a table row. Getters and setters read and write the row
 * through proxyState and the column keys in FieldsColumnInfo, once realm$injectObjectContext has
 * filled them from the shared object context. The static helpers move data between unmanaged
 * objects, JSON and the Realm. copyOrUpdate chooses between copy and update, createDetachedCopy
 * builds unmanaged copies to a depth limit, and all of them thread a cache so that shared or
 * cyclic Field references resolve to one object.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.collection.Field;
import com.valvivia.app.database.realm.objects.profile.collection.Fields;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unchecked", "cast", "rawtypes"})
public class com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy extends Fields
        implements RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxyInterface {

    // Holds the column keys for username and fields. copy transfers both keys.
    static final class FieldsColumnInfo extends ColumnInfo {
        /**
         * Keys are resolved from the live schema at construction; usernameColKey also serves as
         * the primary-key column for row lookups in copyOrUpdate and
         * createOrUpdateUsingJsonObject.
         */
        long usernameColKey;
        long fieldsColKey;

        FieldsColumnInfo(OsSchemaInfo schemaInfo) {
            // Capacity 2 matches the two columns registered below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Fields");
            this.usernameColKey = this.addColumnDetails("username", "username", objectSchemaInfo);
            this.fieldsColKey = this.addColumnDetails("fields", "fields", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.FieldsColumnInfo source = (com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.FieldsColumnInfo)src;
            com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.FieldsColumnInfo target = (com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.FieldsColumnInfo)dst;
            target.usernameColKey = source.usernameColKey;
            target.fieldsColKey = source.fieldsColKey;
        }
    }

    // Null until realm$injectObjectContext runs; every getter and setter dereferences it.
    private ProxyState<Fields> proxyState;
    private com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.FieldsColumnInfo columnInfo;
    // Lazily built on the first realmGet$fields call and reused afterwards, so callers share one
    // RealmList view per proxy.
    private RealmList<Field> fieldsRealmList;

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    
    // Declares the schema this proxy expects: two persisted properties and no computed ones.
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Fields", false, 2, 0);
        // Registered as a non-required string primary key, which is why lookups below use
        // findFirstNull for a null username.
        builder.addPersistedProperty("username", RealmFieldType.STRING, true, false, false);
        // A LIST link property whose elements are rows of the "Field" table.
        builder.addPersistedLinkProperty("fields", RealmFieldType.LIST, "Field");
        return builder.build();
    }

    // Marking construction finished means setter calls from here on skip the under-construction
    // branch of realmSet$fields and make realmSet$username throw.
    com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    public static com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.FieldsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.FieldsColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    @Override
    public void realm$injectObjectContext() {
        // Injection runs at most once per proxy; later calls keep the first realm, row and column
        // info.
        if (this.proxyState != null) return;
        // Reads the context that callers such as newProxyInstance set just before constructing a
        // proxy and clear right after.
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
        this.columnInfo = (com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.FieldsColumnInfo)objectContext.getColumnInfo();
        this.proxyState = new ProxyState(this);
        this.proxyState.setRealm$realm(objectContext.getRealm());
        this.proxyState.setRow$realm(objectContext.getRow());
        this.proxyState.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(objectContext.getExcludeFields());
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.class == object.getClass()) {
            com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy proxyObject = (com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy)object;
            BaseRealm baseRealm = this.proxyState.getRealm$realm();
            BaseRealm otherBaseRealm = proxyObject.proxyState.getRealm$realm();
            String realmPath = baseRealm.getPath();
            String otherRealmPath = otherBaseRealm.getPath();
            // Paths are compared null-safely, so two realms both without a path still count as the
            // same file.
            if (realmPath == null) {
                if (otherRealmPath != null) {
                    return false;
                }
            } else if (!realmPath.equals(otherRealmPath)) {
                return false;
            }

            // Objects from a frozen and a live realm, or from different snapshot versions, differ
            // even when they point at the same row.
            if (baseRealm.isFrozen() != otherBaseRealm.isFrozen()) {
                return false;
            } else if (!baseRealm.sharedRealm.getVersionID().equals(otherBaseRealm.sharedRealm.getVersionID())) {
                return false;
            } else {
                String tableName = this.proxyState.getRow$realm().getTable().getName();
                String otherTableName = proxyObject.proxyState.getRow$realm().getTable().getName();
                if (tableName == null) {
                    if (otherTableName != null) {
                        return false;
                    }
                } else if (!tableName.equals(otherTableName)) {
                    return false;
                }

                // With realm, version and table matching, identity comes down to the row's object
                // key.
                if (this.proxyState.getRow$realm().getObjectKey() != proxyObject.proxyState.getRow$realm().getObjectKey()) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getObjectKey();
        int realmNameHashCode = realmName != null ? realmName.hashCode() : 0;
        int tableNameHashCode = tableName != null ? tableName.hashCode() : 0;
        // Uses the 17/31 scheme (527 is 17 times 31); for key 5 the last term is (int)(5 ^ 0) = 5,
        // and the high and low 32 bits of a long key are folded together. Frozen state and version
        // are left out, so any two equal proxies still hash the same.
        return 31 * (31 * (527 + realmNameHashCode) + tableNameHashCode) + (int)(rowIndex ^ rowIndex >>> 32);
    }

    @Override
    public RealmList<Field> realmGet$fields() {
        this.proxyState.getRealm$realm().checkIfValid();
        // Returns the cached list, so later reads still see the same native list.
        if (this.fieldsRealmList != null) {
            return this.fieldsRealmList;
        } else {
            Class<Field> clazz = Field.class;
            OsList osList = this.proxyState.getRow$realm().getModelList(this.columnInfo.fieldsColKey);
            this.fieldsRealmList = new RealmList(clazz, osList, this.proxyState.getRealm$realm());
            return this.fieldsRealmList;
        }
    }

    @Override
    public String realmGet$username() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.usernameColKey);
    }

    @Override
    public void realmSet$fields(RealmList<Field> fields) {
        // During construction, input is only applied when defaults are accepted and this field is
        // not excluded; otherwise the call is ignored.
        if (this.proxyState.isUnderConstruction()) {

            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            // createOrUpdateUsingJsonObject adds "fields" here so the JSON values, not the model's
            // default list, fill the list.
            if (this.proxyState.getExcludeFields$realm().contains("fields")) {
                return;
            }

            // Unmanaged items are copied into the Realm before they are linked.
            if (fields != null && !fields.isManaged()) {
                Realm realm = (Realm) this.proxyState.getRealm$realm();
                RealmList<Field> fieldList = new RealmList();
                Iterator iterator = fields.iterator();
                while (iterator.hasNext()) {
                    Field field = (Field) iterator.next();
                    if (field == null || RealmObject.isManaged(field)) {
                        fieldList.add(field);
                    } else {
                        fieldList.add(realm.copyToRealm(field));
                    }
                }
                fields = fieldList;
            }
        }

        // Under construction, control falls through here with the converted list, so both paths
        // share the write below.
        this.proxyState.getRealm$realm().checkIfValid();
        OsList osList = this.proxyState.getRow$realm().getModelList(this.columnInfo.fieldsColKey);
        // Equal sizes are overwritten slot by slot: an existing 3-link list given 3 items gets
        // setRow for indexes 0, 1 and 2.
        if (fields != null && fields.size() == osList.size()) {
            int size = fields.size();

            for (int i = 0; i < size; ++i) {
                Field field = fields.get(i);
                // Each element must be a valid object of this realm before its proxy state is read
                // for the object key.
                this.proxyState.checkValidObject(field);
                osList.setRow((long) i, ((RealmObjectProxy) field).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Different sizes rebuild the list: 3 links replaced by 2 items means removeAll, then
            // two addRow calls.
            osList.removeAll();
            // A null argument leaves the stored list empty rather than removing the column.
            if (fields == null) {
                return;
            }

            int size = fields.size();

            for (int i = 0; i < size; ++i) {
                Field field = fields.get(i);
                this.proxyState.checkValidObject(field);
                osList.addRow(((RealmObjectProxy) field).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public void realmSet$username(String username) {
        // The primary key can only be set while the object is being created.
        if (!this.proxyState.isUnderConstruction()) {
            // A closed or invalid realm is reported before the primary-key error.
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'username' cannot be changed after object was created.");
        }
    }

    @Override
    public String toString() {
        // Reading a deleted or closed object would fail, so an invalid proxy prints a fixed text
        // instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }

        // For username "u1" with three links this builds "Fields =
        // proxy[{username:u1},{fields:RealmList<Field>[3]}]"; only the list size is printed, not
        // its items.
        StringBuilder builder = new StringBuilder("Fields").append(" = ").append("proxy").append("[");
        builder.append("{username:");
        builder.append(this.realmGet$username() != null ? this.realmGet$username() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{fields:");
        builder.append("RealmList<Field>").append("[").append(this.realmGet$fields().size()).append("]");
        builder.append("}");
        builder.append("]");

        return builder.toString();
    }

    // With update set, an existing row with the JSON username is reused; otherwise a new row is
    // created, and the method throws IllegalArgumentException when "username" is absent.
    public static Fields createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        List excludeFields = new ArrayList(1);
        com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Fields.class);
            long pkColumnIndex = ((com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.FieldsColumnInfo)realm.getSchema().getColumnInfo(Fields.class)).usernameColKey;

            long rowIndex;
            // A JSON null username is matched against the row whose key is null.
            if (json.isNull("username")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("username"));
            }

            if (rowIndex != -1L) {
                BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();

                try {
                    // The context must be set before the constructor and cleared in finally so no
                    // stale row leaks into the next proxy built on this thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Fields.class), false, Collections.emptyList());
                    obj = new com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Reached when update is false or no matching row exists.
        if (obj == null) {
            if (json.has("fields")) {
                // Excluding "fields" stops the creation step from writing the default list, since
                // it is filled below.
                excludeFields.add("fields");
            }

            if (json.has("username")) {
                if (json.isNull("username")) {
                    obj = (com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy)realm.createObjectInternal(Fields.class, null, true, excludeFields);
                } else {
                    obj = (com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy)realm.createObjectInternal(Fields.class, json.getString("username"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'username'.");
            }
        }

        // A missing "fields" key leaves the list as it is, while an explicit null empties it
        // through realmSet$fields.
        if (json.has("fields")) {
            if (json.isNull("fields")) {
                obj.realmSet$fields(null);
            } else {
                // Clearing first makes the JSON array replace the list rather than append to it.
                obj.realmGet$fields().clear();
                JSONArray array = json.getJSONArray("fields");

                for (int i = 0; i < array.length(); ++i) {
                    // Each element goes through the Field proxy's JSON import with the same update
                    // flag.
                    Field item = com_valvivia_app_database_realm_objects_profile_collection_FieldRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$fields().add(item);
                }
            }
        }

        return obj;
    }

    public static Fields copyOrUpdate(Realm realm, com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.FieldsColumnInfo columnInfo, Fields object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {

        // A live managed object owned by a realm on another thread is refused. Frozen objects,
        // unmanaged objects and those on this thread go on.
        if (!(object instanceof RealmObjectProxy) || RealmObject.isFrozen(object) || ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() == null || ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId == realm.threadId) {
            // A live managed object already in a realm with the same path is returned as is,
            // without copying.
            if (!(object instanceof RealmObjectProxy) || RealmObject.isFrozen(object) || ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() == null || !((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {

                BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
                // The cache maps source objects to their managed counterparts so repeated or
                // cyclic references reuse one row.
                RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(object);
                if (cachedRealmObject != null) {
                    return (Fields)cachedRealmObject;
                } else {
                    com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy realmObject = null;
                    boolean canUpdate = update;
                    // With update set, an existing row with the same username is looked up; a null
                    // username matches the null-key row.
                    if (update) {
                        Table table = realm.getTable(Fields.class);
                        long pkColumnIndex = columnInfo.usernameColKey;

                        long rowIndex;
                        if (object.realmGet$username() == null) {
                            rowIndex = table.findFirstNull(pkColumnIndex);
                        } else {
                            rowIndex = table.findFirstString(pkColumnIndex, object.realmGet$username());
                        }

                        // No matching row turns the update into a plain copy that inserts a new
                        // row.
                        if (rowIndex == -1L) {
                            canUpdate = false;
                        } else {
                            try {
                                objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                                realmObject = new com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy();
                                // Caching the wrapper before update runs lets nested references
                                // back to this object resolve to it.
                                cache.put(object, realmObject);
                            } finally {
                                objectContext.clear();
                            }
                        }
                    }

                    // update overwrites the found row; copy inserts a new one and passes the
                    // original update flag on to its children.
                    return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
                }
            } else {
                return object;
            }
        } else {
            // The message text covers the other-thread case from the first check.
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
    }

    // Wraps an existing row in a proxy by filling the object context for the constructor and
    // clearing it afterwards.
    static com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Fields.class), false, Collections.emptyList());
        com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy proxy = new com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy();
        objectContext.clear();
        return proxy;
    }

    public static Fields copy(Realm realm, com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.FieldsColumnInfo columnInfo, Fields newObject, boolean shouldUpdate, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source object already copied in this pass returns its earlier copy, so cycles end
        // here.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Fields)cachedRealmObject;
        } else {
            Table table = realm.getTable(Fields.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            // Only the primary key goes into the builder; the link list is filled after the row
            // exists.
            builder.addString(columnInfo.usernameColKey, newObject.realmGet$username());
            com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // The copy is cached before the children are processed so that a Field linking back to
            // this object finds it.
            cache.put(newObject, realmObjectCopy);
            RealmList<Field> fieldList = newObject.realmGet$fields();
            if (fieldList != null) {
                RealmList<Field> fieldRealmList = realmObjectCopy.realmGet$fields();
                fieldRealmList.clear();

                for(int i = 0; i < fieldList.size(); ++i) {
                    Field item = (Field)fieldList.get(i);
                    // Children already copied in this pass are linked directly; others go through
                    // the Field proxy's copyOrUpdate.
                    Field cacheItem = (Field)cache.get(item);
                    if (cacheItem != null) {
                        fieldRealmList.add(cacheItem);
                    } else {
                        fieldRealmList.add(com_valvivia_app_database_realm_objects_profile_collection_FieldRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_FieldRealmProxy.FieldColumnInfo)realm.getSchema().getColumnInfo(Field.class), item, shouldUpdate, cache, flags));
                    }
                }
            }

            return realmObjectCopy;
        }
    }

    // Returns null when realmObject is null or currentDepth exceeds maxDepth; otherwise it returns
    // an unmanaged Fields whose nested lists stop at maxDepth.
    public static Fields createDetachedCopy(Fields realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<Fields> cachedObject = (RealmObjectProxy.CacheData)cache.get(realmObject);
            Fields unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new Fields();
                cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
            } else {
                // A cached copy made at the same or a shallower depth already holds at least as
                // much, so it is reused as is.
                if (currentDepth >= cachedObject.minDepth) {
                    return (Fields)cachedObject.object;
                }

                // A copy first reached at a deeper level is refilled from this shallower depth so
                // that more of its links are kept.
                unmanagedObject = (Fields)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }

            unmanagedObject.realmSet$username(realmObject.realmGet$username());
            // At the depth limit the list is set to null. With maxDepth 0 only username is copied;
            // with maxDepth 1 each Field is copied at depth 1 and its own links are cut.
            if (currentDepth == maxDepth) {
                unmanagedObject.realmSet$fields((RealmList)null);
            } else {
                RealmList<Field> managedFieldsList = realmObject.realmGet$fields();
                RealmList<Field> unmanagedFieldsList = new RealmList();
                // The list is attached before it is filled, so a cycle that revisits this object
                // through the cache sees the same list.
                unmanagedObject.realmSet$fields(unmanagedFieldsList);
                int nextDepth = currentDepth + 1;
                int size = managedFieldsList.size();

                for (int i = 0; i < size; ++i) {
                    Field item = com_valvivia_app_database_realm_objects_profile_collection_FieldRealmProxy.createDetachedCopy((Field)managedFieldsList.get(i), nextDepth, maxDepth, cache);
                    unmanagedFieldsList.add(item);
                }
            }

            return unmanagedObject;
        } else {
            return null;
        }
    }

    // Overwrites the row wrapped by realmObject with newObject's values and returns realmObject;
    // the link list is always replaced as a whole.
    static Fields update(Realm realm, com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.FieldsColumnInfo columnInfo, Fields realmObject, Fields newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(Fields.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The primary key is written too; it equals the lookup value, so the builder can match the
        // existing row.
        builder.addString(columnInfo.usernameColKey, newObject.realmGet$username());
        RealmList<Field> fieldList = newObject.realmGet$fields();
        if (fieldList != null) {
            RealmList<Field> fieldRealmList = new RealmList();

            for(int i = 0; i < fieldList.size(); ++i) {
                Field item = (Field)fieldList.get(i);
                Field cacheItem = (Field)cache.get(item);
                if (cacheItem != null) {
                    fieldRealmList.add(cacheItem);
                } else {
                    // Nested Field objects are always copied with update set, whatever flag
                    // reached the caller.
                    fieldRealmList.add(com_valvivia_app_database_realm_objects_profile_collection_FieldRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_FieldRealmProxy.FieldColumnInfo)realm.getSchema().getColumnInfo(Field.class), item, true, cache, flags));
                }
            }

            builder.addObjectList(columnInfo.fieldsColKey, fieldRealmList);
        } else {
            // A null source list is stored as an empty list, so old links are removed.
            builder.addObjectList(columnInfo.fieldsColKey, new RealmList());
        }

        // Writing the builder's values to the row that has the same primary key applies the
        // update.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

}
