/*
 * Maps the Collection model onto a database row whose username string column is the primary key.
 * The row also holds a list link to CollectionInstance rows, a single link to a CollectionFilters
 * row and a nullable date. CollectionColumnInfo resolves the four column keys from the
 * "Collection" schema, and every accessor reads or writes the row through those keys. The static
 * factories fill the BaseRealm.f_3 object context, construct the proxy so b() can pick that
 * context up, and then reset it. copyOrUpdate routes an object to update when a row with the same
 * username exists and to copy otherwise, while createDetachedCopy turns a row back into a plain
 * Collection up to a depth limit.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.collection.Collection;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionFilters;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy extends Collection
    implements RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface {

    /**
     * Holds the four column keys of the "Collection" table, each looked up by a field name that is
     * the same string on the Java side and in the schema; super(4) matches the four
     * addColumnDetails calls, so adding a field means changing both.
     */
    static final class CollectionColumnInfo extends ColumnInfo {
        long usernameColKey;
        long collectionInstancesColKey;
        long collectionFiltersColKey;
        long dateSyncedColKey;

        CollectionColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Collection");
            this.usernameColKey = addColumnDetails("username", "username", objectSchemaInfo);
            this.collectionInstancesColKey = addColumnDetails("collectionInstances", "collectionInstances", objectSchemaInfo);
            this.collectionFiltersColKey = addColumnDetails("collectionFilters", "collectionFilters", objectSchemaInfo);
            this.dateSyncedColKey = addColumnDetails("dateSynced", "dateSynced", objectSchemaInfo);
        }

        /**
         * Both arguments must be com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.CollectionColumnInfo instances, or the casts throw ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Overwrites every key in dst with the one in src, so dst afterwards resolves exactly
            // the same columns; nothing is merged.
            final com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.CollectionColumnInfo src = (com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.CollectionColumnInfo) rawSrc;
            final com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.CollectionColumnInfo dst = (com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.CollectionColumnInfo) rawDst;
            dst.usernameColKey = src.usernameColKey;
            dst.collectionInstancesColKey = src.collectionInstancesColKey;
            dst.collectionFiltersColKey = src.collectionFiltersColKey;
            dst.dateSyncedColKey = src.dateSyncedColKey;
        }
    }

    /**
     * Both stay null until b() runs, and every accessor dereferences them, so a proxy used before
     * b() throws NullPointerException.
     */
    private com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.CollectionColumnInfo columnInfo;
    private ProxyState<Collection> proxyState;
    /**
     * Cache for the wrapper built by realmGet$collectionInstances; once set it is returned as is,
     * so callers of that getter share one RealmList instance.
     */
    private RealmList<CollectionInstance> collectionInstancesRealmList;
    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo, so every caller
     * gets the same schema description object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * proxyState must already be set when this body runs, or the i() call throws
     * NullPointerException; the factories below only call this constructor while the object
     * context is filled.
     */
    com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy() {
        this.proxyState.i();
    }

    /**
     * Runs at most once per proxy, because later calls return early. The static factories fill the
     * BaseRealm.f_3 context before calling new com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy() and reset it afterwards, so this must run
     * while the context is filled.
     */
    @Override
    public void b() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.f_3.get();
        // The context's c() value is cast to this class's CollectionColumnInfo, so the context
        // must have been filled with Collection's column info, as each factory here does via
        // h().a(Collection.class) or a passed-in columnInfo.
        this.columnInfo = (com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.CollectionColumnInfo) context.c();
        // The state is created and loaded from the context once; a later b() call returns at the
        // null check above, so these values are never re-read from the context.
        this.proxyState = new ProxyState<Collection>(this);
        this.proxyState.a(context.e());
        this.proxyState.b(context.f());
        this.proxyState.a(context.b());
        this.proxyState.a(context.d());
    }

    @Override
    public ProxyState<?> f() {
        return this.proxyState;
    }

    @Override
    public String realmGet$username() {
        this.proxyState.c().c();
        return this.proxyState.d().o(this.columnInfo.usernameColKey);
    }

    /**
     * The value is ignored on both paths: when f() is true the call does nothing, otherwise it
     * always throws, so username is only written when a row is created (OsObjectBuilder in copy
     * and update, or the key given to realm.a in createOrUpdateUsingJsonObject).
     */
    @Override
    public void realmSet$username(String value) {
        if (this.proxyState.f()) {
            // Primary Key
        } else {
            this.proxyState.c().c();
            throw new RealmException("Primary key field 'username' cannot be changed after object was created.");
        }
    }

    @Override
    public RealmList<CollectionInstance> realmGet$collectionInstances() {
        // The wrapper is built on the first call from the row's list for this column and stored in
        // collectionInstancesRealmList; later calls skip the lookup and return that same instance.
        this.proxyState.c().c();
        if (collectionInstancesRealmList != null) {
            return collectionInstancesRealmList;
        }
        OsList osList = this.proxyState.d().e(this.columnInfo.collectionInstancesColKey);
        collectionInstancesRealmList = new RealmList<CollectionInstance>(CollectionInstance.class, osList, this.proxyState.c());
        return collectionInstancesRealmList;
    }

    @Override
    public void realmSet$collectionInstances(RealmList<CollectionInstance> value) {
        // Only the f() path converts the incoming list, and it returns early without writing when
        // a() is false or when b() names "collectionInstances".
        if (this.proxyState.f()) {
            if (!this.proxyState.a() || this.proxyState.b().contains("collectionInstances")) {
                return;
            }
            // A fresh RealmList is built so the caller's list is left unchanged; already managed
            // items go in as they are, and each unmanaged item is first copied in with
            // realm.a(item) and no import flags. Example: [managed A, unmanaged B] becomes [A,
            // copy of B].
            if (value != null && !value.D()) {
                final Realm realm = (Realm) this.proxyState.c();
                RealmList<CollectionInstance> original = value;
                value = new RealmList<CollectionInstance>();
                for (CollectionInstance item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        CollectionInstance copiedItem = realm.a(item, new ImportFlag[0]);
                        value.add(copiedItem);
                    }
                }
            }
        }

        this.proxyState.c().c();
        OsList osList = this.proxyState.d().e(this.columnInfo.collectionInstancesColKey);
        // For lists of equal lengths, set each element directly
        // instead of clearing the entire list and re-adding it.
        if (value != null && value.size() == osList.h()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CollectionInstance linkedObject = (CollectionInstance) value.get(i);
                // Each element is passed to proxyState.a and then cast to RealmObjectProxy to read
                // its row's o() value; on the non-f() path nothing was copied, so an unmanaged
                // element is not a RealmObjectProxy and cannot pass that cast.
                this.proxyState.a(linkedObject);
                osList.d(i, ((RealmObjectProxy) linkedObject).f().d().o());
            }
        } else {
            // Different lengths, or a null value, take this path: g() runs first, a null value
            // then returns with nothing appended, and otherwise each element is appended with b()
            // in list order. Example: 3 stored items and a 2-item value give g() followed by two
            // appends, while 3 and 3 would use the per-index d() writes instead.
            osList.g();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CollectionInstance linkedObject = (CollectionInstance) value.get(i);
                this.proxyState.a(linkedObject);
                osList.b(((RealmObjectProxy) linkedObject).f().d().o());
            }
        }
    }

    @Override
    public CollectionFilters realmGet$collectionFilters() {
        this.proxyState.c().c();
        // A true i() on the link column returns null without any lookup; otherwise the
        // CollectionFilters object is resolved from the column's m() value. Nothing is cached
        // here, unlike the list getter, so each call repeats the lookup.
        if (this.proxyState.d().i(this.columnInfo.collectionFiltersColKey)) {
            return null;
        }
        return this.proxyState.c().a(CollectionFilters.class, this.proxyState.d().m(this.columnInfo.collectionFiltersColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$collectionFilters(CollectionFilters value ) {
        // This f() path honours the b() name list like the list setter and copies an unmanaged
        // value in with realm.a before linking, so a plain CollectionFilters may be passed here.
        if (this.proxyState.f()) {
            if (!this.proxyState.a() || this.proxyState.b().contains("collectionFilters")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) this.proxyState.c();
                value = realm.a(value, new ImportFlag[0]);
            }
            final Row row = this.proxyState.d();
            // A null value clears the link with h(); a non-null value is cast to RealmObjectProxy
            // so its row's o() value can be stored, which the copy above makes possible for
            // unmanaged values on this path only.
            if (value == null) {
                row.h(this.columnInfo.collectionFiltersColKey);
            } else {
                this.proxyState.a(value);
                row.f().a(this.columnInfo.collectionFiltersColKey, row.o(), ((RealmObjectProxy) value).f().d().o(), true);
            }
        } else {
            this.proxyState.c().c();
            if (value == null) {
                this.proxyState.d().h(this.columnInfo.collectionFiltersColKey);
            } else {
                this.proxyState.a(value);
                this.proxyState.d().a(this.columnInfo.collectionFiltersColKey, ((RealmObjectProxy) value).f().d().o());
            }
        }
    }

    @Override
    public Date realmGet$dateSynced() {
        this.proxyState.c().c();
        if (this.proxyState.d().g(this.columnInfo.dateSyncedColKey)) {
            return null;
        }
        return this.proxyState.d().f(this.columnInfo.dateSyncedColKey);
    }

    @Override
    public void realmSet$dateSynced(Date value ) {
        // This path checks only a(); the b() name check that both link setters make is absent for
        // this plain date column.
        if (this.proxyState.f()) {
            if (!this.proxyState.a()) {
                return;
            }
            final Row row = this.proxyState.d();
            if (value == null) {
                row.f().a(this.columnInfo.dateSyncedColKey, row.o(), true);
            } else {
                row.f().a(this.columnInfo.dateSyncedColKey, row.o(), value, true);
            }
        } else {
            this.proxyState.c().c();
            if (value == null) {
                this.proxyState.d().j(this.columnInfo.dateSyncedColKey);
            } else {
                this.proxyState.d().a(this.columnInfo.dateSyncedColKey, value);
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 4 matches the four builder.a calls below and the four keys in CollectionColumnInfo.
        // The list link targets the schema name "CollectionInstance", while the collectionFilters
        // link targets the schema name "Filters".
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Collection", false, 4, 0);
        builder.a("username", RealmFieldType.STRING, true, false, false);
        builder.a("collectionInstances", RealmFieldType.LIST, "CollectionInstance");
        builder.a("collectionFilters", RealmFieldType.OBJECT, "Filters");
        builder.a("dateSynced", RealmFieldType.DATE, false, false, false);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new CollectionColumnInfo, resolving all four keys again from the given
     * schema.
     */
    public static com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.CollectionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.CollectionColumnInfo(schemaInfo);
    }


    /**
     * Reuses an existing row only when update is true and a row with the JSON's username is found;
     * otherwise it creates a row keyed by that username. Afterwards only keys present in the JSON
     * are written, so absent keys keep their stored values on a reused row. Example:
     * {"username":"u1","dateSynced":1000} with update true and a stored u1 row changes only
     * dateSynced, to 1000 ms after the epoch.
     */
    public static Collection createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(2);
        Collection obj = null;
        if (update) {
            Table table = realm.b(Collection.class);
            com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.CollectionColumnInfo columnInfo = (com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.CollectionColumnInfo) realm.h().a(Collection.class);
            long pkColumnIndex = columnInfo.usernameColKey;
            long rowIndex;
            // org.json's isNull is also true for a missing key, so with update true a JSON without
            // "username" looks up the row whose username is null through table.b.
            if (json.isNull("username")) {
                rowIndex = table.b(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, json.getString("username"));
            }
            // -1L is the not-found result; obj then stays null and the create path below runs even
            // though update was requested.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.f_3.get();
                try {
                    objectContext.a(realm, table.g(rowIndex), realm.h().a(Collection.class), false, Collections.<String>emptyList());
                    obj = new com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy();
                } finally {
                    // The context is reset in finally, so a failing constructor does not leave it
                    // filled for the next factory call.
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            // Link keys present in the JSON are passed to realm.a in excludeFields and are written
            // by the blocks below once the row exists.
            if (json.has("collectionInstances")) {
                excludeFields.add("collectionInstances");
            }
            if (json.has("collectionFilters")) {
                excludeFields.add("collectionFilters");
            }
            // With no existing row, a missing "username" key ends in IllegalArgumentException,
            // while an explicit JSON null creates a row with a null key.
            if (json.has("username")) {
                if (json.isNull("username")) {
                    obj = (com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy) realm.a(Collection.class, null, true, excludeFields);
                } else {
                    obj = (com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy) realm.a(Collection.class, json.getString("username"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'username'.");
            }
        }
        if (json.has("collectionInstances")) {
            if (json.isNull("collectionInstances")) {
                ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) obj).realmSet$collectionInstances(null);
            } else {
                ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) obj).realmGet$collectionInstances().clear();
                // The stored list was cleared above and is refilled in array order. Each element
                // goes through the CollectionInstance proxy's JSON factory with the same update
                // flag, and a non-object element makes getJSONObject throw JSONException with the
                // earlier items already appended.
                JSONArray array = json.getJSONArray("collectionInstances");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    CollectionInstance collectionInstancesItem = com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) obj).realmGet$collectionInstances().add(collectionInstancesItem);
                }
            }
        }
        if (json.has("collectionFilters")) {
            if (json.isNull("collectionFilters")) {
                ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) obj).realmSet$collectionFilters(null);
            } else {
                // The nested object is created or updated with the same update flag first, so the
                // setter below always receives an object that already has a row.
                CollectionFilters collectionFiltersObj = com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("collectionFilters"), update);
                ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) obj).realmSet$collectionFilters(collectionFiltersObj);
            }
        }
        if (json.has("dateSynced")) {
            if (json.isNull("dateSynced")) {
                ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) obj).realmSet$dateSynced(null);
            } else {
                // A string is parsed by JsonUtils.b; any other value is read with getLong as
                // milliseconds since the epoch, so 1500 becomes 1.5 seconds after it. A value that
                // is neither a string nor a number makes getLong throw JSONException.
                Object timestamp = json.get("dateSynced");
                if (timestamp instanceof String) {
                    ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) obj).realmSet$dateSynced(JsonUtils.b((String) timestamp));
                } else {
                    ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) obj).realmSet$dateSynced(new Date(json.getLong("dateSynced")));
                }
            }
        }
        return obj;
    }

    /**
     * Returns the object itself when it is a non-frozen proxy already attached to a realm with the
     * same path. Otherwise a cache hit wins; then, with update true, a username match sends the
     * object to update, and a miss or update false sends it to copy.
     */
    public static Collection copyOrUpdate(Realm realm, com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.CollectionColumnInfo columnInfo, Collection object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).f().c() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).f().c();
            // When the b values of the two realms differ the call throws, per the exception
            // message; equal b values with a different path fall through and the object is copied.
            if (otherRealm.b != realm.b) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f_3.get();
        // The cache maps source objects to their copies for the whole copy operation, so an object
        // reached twice through links is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Collection) cachedRealmObject;
        }

        Collection realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.b(Collection.class);
            long pkColumnIndex = columnInfo.usernameColKey;
            String value = ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) object).realmGet$username();
            long rowIndex;
            if (value == null) {
                rowIndex = table.b(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, value);
            }
            // No row with this username: canUpdate becomes false and copy creates a new row, but
            // copy still receives the original update flag and passes it on to linked objects.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.a(realm, table.g(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy();
                    // The existing row's proxy is cached before update runs, so linked objects
                    // that point back to this object resolve to it instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                }  finally {
                    objectContext.a();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    // Creates a managed proxy bound to the given row.
    static com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Uses the column info registered for Collection through h().a rather than a
        // caller-supplied one, and fills the context only around the constructor call.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f_3.get();
        objectContext.a(realm, row, realm.h().a(Collection.class), false, Collections.<String>emptyList());
        com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy proxy = new com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy();
        objectContext.a();
        return proxy;
    }

    /**
     * Builds a new row from the two scalar fields, username and dateSynced, caches its proxy, then
     * fills the two links. Each list item comes from the cache when already copied and otherwise
     * goes through the CollectionInstance proxy's copyOrUpdate with the caller's update flag.
     * Example: a two-item list whose first item was copied earlier in the same operation reuses
     * that copy and copies only the second.
     */
    public static Collection copy(Realm realm, com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.CollectionColumnInfo columnInfo, Collection newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Collection) cachedRealmObject;
        }

        Table table = realm.b(Collection.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.a(columnInfo.usernameColKey, ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) newObject).realmGet$username());
        builder.a(columnInfo.dateSyncedColKey, ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) newObject).realmGet$dateSynced());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.a();
        com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<CollectionInstance> collectionInstancesList = ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) newObject).realmGet$collectionInstances();
        if (collectionInstancesList != null) {
            RealmList<CollectionInstance> collectionInstancesRealmList = realmObjectCopy.realmGet$collectionInstances();
            // The new row's list is cleared before appending, so the copy holds exactly the source
            // list's items in source order.
            collectionInstancesRealmList.clear();
            for (int i = 0; i < collectionInstancesList.size(); i++) {
                CollectionInstance collectionInstancesItem = collectionInstancesList.get(i);
                CollectionInstance cachecollectionInstances = (CollectionInstance) cache.get(collectionInstancesItem);
                if (cachecollectionInstances != null) {
                    collectionInstancesRealmList.add(cachecollectionInstances);
                } else {
                    collectionInstancesRealmList.add(com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.CollectionInstanceColumnInfo) realm.h().a(CollectionInstance.class), collectionInstancesItem, update, cache, flags));
                }
            }
        }

        CollectionFilters collectionFiltersObj = ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) newObject).realmGet$collectionFilters();
        // A null source link is written as null explicitly; otherwise the cached copy or a fresh
        // copyOrUpdate result is linked.
        if (collectionFiltersObj == null) {
            realmObjectCopy.realmSet$collectionFilters(null);
        } else {
            CollectionFilters cachecollectionFilters = (CollectionFilters) cache.get(collectionFiltersObj);
            if (cachecollectionFilters != null) {
                realmObjectCopy.realmSet$collectionFilters(cachecollectionFilters);
            } else {
                realmObjectCopy.realmSet$collectionFilters(com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.CollectionFiltersColumnInfo) realm.h().a(CollectionFilters.class), collectionFiltersObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Returns null past maxDepth or for null input. The cache keeps the depth at which each object
     * was copied: a revisit at the same or a greater depth returns the stored copy unchanged. A
     * revisit at a smaller depth refills that copy and records the smaller depth, since it can now
     * reach further down. Example: an object first seen at depth 2 and later at depth 1 is
     * refilled, and its recorded depth becomes 1.
     */
    public static Collection createDetachedCopy(Collection realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Collection unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Collection();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Collection) cachedObject.b;
            } else {
                unmanagedObject = (Collection) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) unmanagedObject).realmSet$username(((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) realmObject).realmGet$username());
        // At the depth limit the list is set to null rather than copied, because its items would
        // sit one level beyond maxDepth. Below the limit each item is detached at currentDepth + 1
        // into a new list. With maxDepth 0 the top-level copy therefore gets a null list.
        if (currentDepth == maxDepth) {
            ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) unmanagedObject).realmSet$collectionInstances(null);
        } else {
            RealmList<CollectionInstance> managedcollectionInstancesList = ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) realmObject).realmGet$collectionInstances();
            RealmList<CollectionInstance> unmanagedcollectionInstancesList = new RealmList<CollectionInstance>();
            ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) unmanagedObject).realmSet$collectionInstances(unmanagedcollectionInstancesList);
            int nextDepth = currentDepth + 1;
            int size = managedcollectionInstancesList.size();
            for (int i = 0; i < size; i++) {
                CollectionInstance item = com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.createDetachedCopy(managedcollectionInstancesList.get(i), nextDepth, maxDepth, cache);
                unmanagedcollectionInstancesList.add(item);
            }
        }
        ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) unmanagedObject).realmSet$collectionFilters(com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.createDetachedCopy(((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) realmObject).realmGet$collectionFilters(), currentDepth + 1, maxDepth, cache));
        ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) unmanagedObject).realmSet$dateSynced(((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) realmObject).realmGet$dateSynced());
        return unmanagedObject;
    }

    /**
     * Overwrites the row already found for newObject's username with every field of newObject, so
     * no field keeps its old value. A null source list becomes an empty list and a null filters
     * link is cleared through builder.e. Uncached linked objects are copied with update true
     * whatever flag reached copyOrUpdate. builder.b() runs only after all values are collected,
     * and the proxy cached by copyOrUpdate is returned.
     */
    static Collection update(Realm realm, com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.CollectionColumnInfo columnInfo, Collection realmObject, Collection newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.b(Collection.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.a(columnInfo.usernameColKey, ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) newObject).realmGet$username());
        RealmList<CollectionInstance> collectionInstancesList = ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) newObject).realmGet$collectionInstances();
        if (collectionInstancesList != null) {
            RealmList<CollectionInstance> collectionInstancesRealmList = new RealmList<CollectionInstance>();
            for (int i = 0; i < collectionInstancesList.size(); i++) {
                CollectionInstance collectionInstancesItem = collectionInstancesList.get(i);
                CollectionInstance cachecollectionInstances = (CollectionInstance) cache.get(collectionInstancesItem);
                if (cachecollectionInstances != null) {
                    collectionInstancesRealmList.add(cachecollectionInstances);
                } else {
                    collectionInstancesRealmList.add(com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.CollectionInstanceColumnInfo) realm.h().a(CollectionInstance.class), collectionInstancesItem, true, cache, flags));
                }
            }
            builder.a(columnInfo.collectionInstancesColKey, collectionInstancesRealmList);
        } else {
            builder.a(columnInfo.collectionInstancesColKey, new RealmList<CollectionInstance>());
        }
        CollectionFilters collectionFiltersObj = ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) newObject).realmGet$collectionFilters();
        if (collectionFiltersObj == null) {
            builder.e(columnInfo.collectionFiltersColKey);
        } else {
            CollectionFilters cachecollectionFilters = (CollectionFilters) cache.get(collectionFiltersObj);
            if (cachecollectionFilters != null) {
                builder.a(columnInfo.collectionFiltersColKey, cachecollectionFilters);
            } else {
                builder.a(columnInfo.collectionFiltersColKey, com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.CollectionFiltersColumnInfo) realm.h().a(CollectionFilters.class), collectionFiltersObj, true, cache, flags));
            }
        }
        builder.a(columnInfo.dateSyncedColKey, ((com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxyInterface) newObject).realmGet$dateSynced());
        builder.b();
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object prints "Invalid object" without reading any column. Otherwise links
        // are summarised, the list by its size and filters by type name or "null", e.g. Collection
        // =
        // proxy[{username:u1},{collectionInstances:RealmList<CollectionInstance>[2]},{collectionFilters:null},{dateSynced:null}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Collection = proxy[");
        stringBuilder.append("{username:");
        stringBuilder.append(realmGet$username() != null ? realmGet$username() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{collectionInstances:");
        stringBuilder.append("RealmList<CollectionInstance>[").append(realmGet$collectionInstances().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{collectionFilters:");
        stringBuilder.append(realmGet$collectionFilters() != null ? "CollectionFilters" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateSynced:");
        stringBuilder.append(realmGet$dateSynced() != null ? realmGet$dateSynced() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines the realm path, the table name and the row index with the 17/31 scheme. The
        // long index is folded to an int by XOR-ing its two halves, so index 5 contributes 5 and
        // index 2^32 contributes 1. The version is left out, which keeps equal objects hashing
        // equal because equals checks these same three values as well.
        String realmName = this.proxyState.c().getPath();
        String tableName = this.proxyState.d().f().f();
        long index = this.proxyState.d().o();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (index ^ (index >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only for the same proxy class, the same path, equal k() values, the same
        // d.getVersionID(), the same table name and the same row index, so two proxies of one row
        // taken at different versions are not equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy aCollection = (com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy)o;

        String path = this.proxyState.c().getPath();
        String otherPath = aCollection.proxyState.c().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (this.proxyState.c().k() != aCollection.proxyState.c().k()) return false;
        if (!this.proxyState.c().d.getVersionID().equals(aCollection.proxyState.c().d.getVersionID())) return false;

        String tableName = this.proxyState.d().f().f();
        String otherTableName = aCollection.proxyState.d().f().f();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        if (this.proxyState.d().o() != aCollection.proxyState.d().o()) return false;

        return true;
    }
}
