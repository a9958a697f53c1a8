/*
 * Maps the CollectionInstance model onto stored rows. Each realmGet$/realmSet$ override reads or
 * writes a column of the Row held in proxyState, using keys that CollectionInstanceColumnInfo
 * resolves from the schema. The static helpers move data in and out of storage:
 * createOrUpdateUsingJsonObject finds or creates a row from JSON, copyOrUpdate picks between copy
 * (new row) and update (existing row matched by instance_id), and createDetachedCopy builds a
 * plain CollectionInstance down to a depth limit. A proxy is made by filling the thread-local
 * BaseRealm.f_3 context, calling the constructor and then calling the context's a(); b() reads
 * that context. equals and hashCode go by realm path, table name and row index, not by field
 * values.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.Release;
import com.valvivia.app.database.realm.objects.profile.collection.Collection;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionNote;
import com.valvivia.app.database.realm.objects.profile.collection.SalesHistory;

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

/**
 * Subclasses the model so it can be handed out wherever a CollectionInstance is expected. Every
 * field access on it goes through the overrides below instead of the inherited fields.
 */
public class com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy extends CollectionInstance
    implements RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxyInterface {

    /**
     * Holds the column keys of the seven stored CollectionInstance properties, in
     * schema order. A property added to the schema needs a field here, a line in the constructor
     * and a line in the copy method.
     */
    static final class CollectionInstanceColumnInfo extends ColumnInfo {
        /**
         * The constructor fills these keys from the schema and copy() can overwrite them. The
         * accessors and copy helpers pass them to Row, OsObjectBuilder and Table calls.
         */
        long instance_idColKey;
        long ratingColKey;
        long releaseColKey;
        long date_addedColKey;
        long collectionNotesColKey;
        long folder_idColKey;
        long sales_historyColKey;

        CollectionInstanceColumnInfo(OsSchemaInfo schemaInfo) {
            // The 7 matches the seven addColumnDetails calls below, so it must change along with
            // them.
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CollectionInstance");
            this.instance_idColKey = addColumnDetails("instance_id", "instance_id", objectSchemaInfo);
            this.ratingColKey = addColumnDetails("rating", "rating", objectSchemaInfo);
            this.releaseColKey = addColumnDetails("release", "release", objectSchemaInfo);
            this.date_addedColKey = addColumnDetails("date_added", "date_added", objectSchemaInfo);
            this.collectionNotesColKey = addColumnDetails("collectionNotes", "collectionNotes", objectSchemaInfo);
            this.folder_idColKey = addColumnDetails("folder_id", "folder_id", objectSchemaInfo);
            this.sales_historyColKey = addColumnDetails("sales_history", "sales_history", objectSchemaInfo);
            // collections is not a stored column. It is the inverse of
            // Collection.collectionInstances, registered here so realmGet$collections can query
            // it.
            addBacklinkDetails(schemaInfo, "collections", "Collection", "collectionInstances");
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.CollectionInstanceColumnInfo srcInfo = (com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.CollectionInstanceColumnInfo) src;
            final com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.CollectionInstanceColumnInfo dstInfo = (com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.CollectionInstanceColumnInfo) dst;
            // Every key is copied field by field, and a key left out here would keep its old value
            // in dst.
            dstInfo.instance_idColKey = srcInfo.instance_idColKey;
            dstInfo.ratingColKey = srcInfo.ratingColKey;
            dstInfo.releaseColKey = srcInfo.releaseColKey;
            dstInfo.date_addedColKey = srcInfo.date_addedColKey;
            dstInfo.collectionNotesColKey = srcInfo.collectionNotesColKey;
            dstInfo.folder_idColKey = srcInfo.folder_idColKey;
            dstInfo.sales_historyColKey = srcInfo.sales_historyColKey;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.CollectionInstanceColumnInfo columnInfo;
    private ProxyState<CollectionInstance> proxyState;
    /**
     * Built on the first realmGet$collectionNotes call and returned as is afterwards, so callers
     * share one RealmList instance per proxy.
     */
    private RealmList<CollectionNote> collectionNotesRealmList;
    /**
     * Built lazily by realmGet$collections and then reused in the same way.
     */
    private RealmResults<Collection> collectionsBacklinks;

    com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy() {
        proxyState.i();
    }

    /**
     * Only the first call takes effect. It reads the thread-local context that the factory methods
     * fill before calling new com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy().
     */
    @Override
    public void b() {
        if (this.proxyState != null) {
            return;
        }
        // The cast below needs context.c() to hold a CollectionInstanceColumnInfo. The callers in
        // this class pass one as the third argument of objectContext.a(...) before they construct
        // the proxy.
        final BaseRealm.e context = BaseRealm.f_3.get();
        this.columnInfo = (com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.CollectionInstanceColumnInfo) context.c();
        this.proxyState = new ProxyState<CollectionInstance>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$instance_id() {
        proxyState.c().c();
        // The value read through Row.d is narrowed by the (int) cast, so only int-range values
        // come back intact.
        return (int) proxyState.d().d(columnInfo.instance_idColKey);
    }

    @Override
    public void realmSet$instance_id(int value) {
        // instance_id acts as the primary key. The only non-throwing path is when proxyState.f()
        // is true, and even there nothing is written. Otherwise the realm's c() call runs and the
        // exception is thrown. Rows get their key at creation, through realm.a in
        // createOrUpdateUsingJsonObject or the builder in copy, not through this setter.
        if (proxyState.f()) {
            return;
        } else {
            proxyState.c().c();
            throw new RealmException("Primary key field 'instance_id' cannot be changed after object was created.");
        }

    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$rating() {
        proxyState.c().c();
        return (int) proxyState.d().d(columnInfo.ratingColKey);
    }

    @Override
    public void realmSet$rating(int value) {
        // There are two write paths. When proxyState.f() is true, the value is written only if
        // proxyState.a() is also true, and it goes through row.f() keyed by row.o(). Otherwise the
        // realm's c() call runs first and the value goes straight into the row with Row.b.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().b(columnInfo.ratingColKey, row.o(), value , true);
        } else {
            proxyState.c().c();
            proxyState.d().b(columnInfo.ratingColKey, value);
        }
    }

    @Override
    public Release realmGet$release() {
        proxyState.c().c();
        // An empty link, tested with Row.i, yields null. Otherwise the Release is fetched through
        // the realm's a() call, using the key from Row.m and an empty exclusion list.
        if (proxyState.d().i(columnInfo.releaseColKey)) {
            return null;
        }
        return proxyState.c().a(Release.class, proxyState.d().m(columnInfo.releaseColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$release(Release value) {
        Realm realm = (Realm) proxyState.c();
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            // Properties named in proxyState.b() are left untouched. createOrUpdateUsingJsonObject
            // builds a list of this kind (excludeFields) for the link fields it sets separately.
            if (proxyState.b().contains("release")) {
                return;
            }
            // The link write below casts value to RealmObjectProxy to get its row key. An
            // unmanaged Release is therefore first copied into the realm with realm.a, and value
            // is replaced by that managed copy.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.a(value, new ImportFlag[]{});
            }
            final Row row = proxyState.d();
            if (value == null) {
                // A null value empties the link column with Row.h instead of writing a key.
                row.h(columnInfo.releaseColKey);
            } else {
                proxyState.a(value);
                // The row key of the target, ((RealmObjectProxy)value).f().d().o(), is what gets
                // stored in the link column, not the object itself.
                row.f().a(columnInfo.releaseColKey, row.o(), ((RealmObjectProxy)value).f().d().o(), true);
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().h(columnInfo.releaseColKey);
            } else {
                proxyState.a(value);
                proxyState.d().a(columnInfo.releaseColKey, ((RealmObjectProxy)value).f().d().o());
            }
        }
    }

    @Override
    public Date realmGet$date_added() {
        proxyState.c().c();
        // date_added is the one nullable scalar here. Row.g reports the null case, which maps to a
        // Java null instead of a Date.
        if (proxyState.d().g(columnInfo.date_addedColKey)) {
            return null;
        }
        return proxyState.d().f(columnInfo.date_addedColKey);
    }

    @Override
    public void realmSet$date_added(Date value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            // Null and non-null dates use different row.f().a overloads. In the direct path below,
            // null goes through Row.j instead.
            if (value == null) {
                row.f().a(columnInfo.date_addedColKey, row.o(), true);
            } else {
                row.f().a(columnInfo.date_addedColKey, row.o(), value, true);
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().j(columnInfo.date_addedColKey);
            } else {
                proxyState.d().a(columnInfo.date_addedColKey, value);
            }
        }
    }

    @Override
    public RealmList<CollectionNote> realmGet$collectionNotes() {
        proxyState.c().c();
        // use the cached value if available
        if (collectionNotesRealmList != null) {
            return collectionNotesRealmList;
        } else {
            // The OsList from Row.e is wrapped once. Because of the cache field, later calls skip
            // this branch and return the same RealmList.
            OsList osList = proxyState.d().e(columnInfo.collectionNotesColKey);
            collectionNotesRealmList = new RealmList<CollectionNote>(CollectionNote.class, osList, proxyState.c());
            return collectionNotesRealmList;
        }
    }

    @Override
    public void realmSet$collectionNotes(RealmList<CollectionNote> value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            if (proxyState.b().contains("collectionNotes")) {
                return;
            }
            // When value.D() is false, the elements are rebuilt into a fresh list. Null entries
            // and managed notes are kept as they are, and other notes are first copied into the
            // realm with realm.a, so every non-null entry can be cast to RealmObjectProxy below.
            if (value != null && !value.D()) {
                Realm realm = (Realm) proxyState.c();
                RealmList<CollectionNote> original = value;
                value = new RealmList<CollectionNote>();
                for (CollectionNote collectionNote : original) {
                    if (collectionNote == null || RealmObject.isManaged(collectionNote)) {
                        value.add(collectionNote);
                    } else {
                        CollectionNote item = realm.a(collectionNote, new ImportFlag[]{});
                        value.add(item);
                    }
                }
            }
        }

        // Both branches reach this point. The f() branch only returns early on the two guards
        // above; otherwise it just prepares value for the write that follows.
        proxyState.c().c();
        OsList osList = proxyState.d().e(columnInfo.collectionNotesColKey);
        // For example, with 3 stored notes and 3 input notes, slots 0 to 2 are overwritten one by
        // one with osList.d(i, key). With 2 input notes, osList.g() runs and then osList.b appends
        // each key. A null input stops right after osList.g().
        if (value != null && value.size() == osList.h()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CollectionNote linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.d(i, ((RealmObjectProxy) linkedObject).f().d().o());
            }
        } else {
            osList.g();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CollectionNote linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.b(((RealmObjectProxy) linkedObject).f().d().o());
            }
        }
    }

    @Override
    public RealmResults<Collection> realmGet$collections() {
        // Unlike the other getters, this one calls Row.m with no argument after the realm check
        // and before building the results.
        final BaseRealm realm = proxyState.c();
        realm.c();
        proxyState.d().m();
        if (collectionsBacklinks == null) {
            // Queries the Collection rows whose collectionInstances property points at this row,
            // matching the backlink registered in the column info and schema. The result is kept
            // in collectionsBacklinks for later calls.
            collectionsBacklinks = RealmResults.a(realm, proxyState.d(), Collection.class, "collectionInstances");
        }
        return collectionsBacklinks;
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$folder_id() {
        // Read the same way as rating: through Row.d and narrowed to int.
        proxyState.c().c();
        return (int) proxyState.d().d(columnInfo.folder_idColKey);
    }

    @Override
    public void realmSet$folder_id(int value) {
        // Same two paths as realmSet$rating: a guarded write through row.f() when proxyState.f()
        // is true, otherwise a direct Row.b write.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().b(columnInfo.folder_idColKey, row.o(), value , true);
        } else {
            proxyState.c().c();
            proxyState.d().b(columnInfo.folder_idColKey, value);
        }
    }

    @Override
    public SalesHistory realmGet$sales_history() {
        proxyState.c().c();
        // Resolved the same way as realmGet$release, but with the SalesHistory class and the
        // sales_history column.
        if (proxyState.d().i(columnInfo.sales_historyColKey)) {
            return null;
        }
        return proxyState.c().a(SalesHistory.class, proxyState.d().m(columnInfo.sales_historyColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$sales_history(SalesHistory value) {
        Realm realm = (Realm) proxyState.c();
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            // Same guards and conversion as realmSet$release. Excluded properties are skipped, and
            // an unmanaged SalesHistory is copied into the realm so its row key can be linked.
            if (proxyState.b().contains("sales_history")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.a(value, new ImportFlag[]{});
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.h(columnInfo.sales_historyColKey);
            } else {
                proxyState.a(value);
                row.f().a(columnInfo.sales_historyColKey, row.o(), ((RealmObjectProxy)value).f().d().o(), true);
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().h(columnInfo.sales_historyColKey);
            } else {
                proxyState.a(value);
                proxyState.d().a(columnInfo.sales_historyColKey, ((RealmObjectProxy)value).f().d().o());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 7 and 1 match the seven property calls and the single backlink call below. Both
        // counts must change if a property is added.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CollectionInstance", false, 7, 1);
        builder.a("instance_id", RealmFieldType.INTEGER, true, false, true);
        builder.a("rating", RealmFieldType.INTEGER, false, false, true);
        builder.a("release", RealmFieldType.OBJECT, "Release");
        // date_added is the only scalar whose last flag is false. It is also the only scalar whose
        // getter and setter handle null.
        builder.a("date_added", RealmFieldType.DATE, false, false, false);
        builder.a("collectionNotes", RealmFieldType.LIST, "CollectionNote");
        builder.a("folder_id", RealmFieldType.INTEGER, false, false, true);
        builder.a("sales_history", RealmFieldType.OBJECT, "SalesHistory");
        // Declares collections as computed from Collection.collectionInstances, so it gets no
        // stored column of its own.
        builder.a("collections", "Collection", "collectionInstances");
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * The keys in the result are what every accessor and copy helper here uses to index rows, so
     * it has to be built from the schema of the realm being used.
     */
    public static com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.CollectionInstanceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.CollectionInstanceColumnInfo(schemaInfo);
    }

    @SuppressWarnings("cast")
    public static CollectionInstance createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The capacity of 3 matches the three link fields that may be added to the exclusion list
        // below.
        final List<String> excludeFields = new ArrayList<String>(3);
        com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy obj = null;
        // With update set, an existing row is looked up by instance_id. A missing or null key
        // leaves colIndex at NO_MATCH, and the code falls through to creation.
        if (update) {
            Table table = realm.b(CollectionInstance.class);
            long pkColumnIndex = ((com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.CollectionInstanceColumnInfo) realm.h().a(CollectionInstance.class)).instance_idColKey;
            long colIndex = Table.NO_MATCH;
            if (!json.isNull("instance_id")) {
                colIndex = table.a(pkColumnIndex, json.getLong("instance_id"));
            }
            if (colIndex != Table.NO_MATCH) {
                final BaseRealm.e objectContext = BaseRealm.f_3.get();
                try {
                    // The context is filled just before the constructor, and objectContext.a()
                    // runs in finally even if construction throws.
                    objectContext.a(realm, table.g(colIndex), realm.h().a(CollectionInstance.class), false, Collections.<String> emptyList());
                    obj = new com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        // Link fields present in the JSON are excluded at creation because they are set
        // afterwards, once the row exists. For example, {"instance_id":5,"release":{...}} gives
        // excludeFields = ["release"].
        if (obj == null) {
            if (json.has("release")) {
                excludeFields.add("release");
            }
            if (json.has("collectionNotes")) {
                excludeFields.add("collectionNotes");
            }
            if (json.has("sales_history")) {
                excludeFields.add("sales_history");
            }
            // Creating a row requires the key. A JSON null passes a null key, a number goes
            // through getInt, and a missing field throws.
            if (json.has("instance_id")) {
                if (json.isNull("instance_id")) {
                    obj = (com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy) realm.a(CollectionInstance.class, null, true, excludeFields);
                } else {
                    obj = (com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy) realm.a(CollectionInstance.class, Integer.valueOf(json.getInt("instance_id")), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'instance_id'.");
            }
        }
        // rating and folder_id cannot be null, so an explicit JSON null throws. A missing field
        // leaves the current value unchanged.
        if (json.has("rating")) {
            if (json.isNull("rating")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rating' to null.");
            } else {
                obj.realmSet$rating((int) json.getInt("rating"));
            }
        }
        if (json.has("release")) {
            if (json.isNull("release")) {
                obj.realmSet$release(null);
            } else {
                // The nested JSON object is created or updated recursively with the same update
                // flag, then linked.
                Release releaseObj = com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("release"), update);
                obj.realmSet$release(releaseObj);
            }
        }
        if (json.has("date_added")) {
            if (json.isNull("date_added")) {
                obj.realmSet$date_added(null);
            } else {
                Object timestamp = json.get("date_added");
                // String timestamps are parsed with JsonUtils.b. A number is taken as
                // milliseconds, so 1000 becomes new Date(1000).
                if (timestamp instanceof String) {
                    obj.realmSet$date_added(JsonUtils.b((String) timestamp));
                } else {
                    obj.realmSet$date_added(new Date(json.getLong("date_added")));
                }
            }
        }
        if (json.has("collectionNotes")) {
            if (json.isNull("collectionNotes")) {
                obj.realmSet$collectionNotes(null);
            } else {
                // The stored notes are cleared first, then each array element is created or
                // updated and appended, so the final order follows the JSON array.
                obj.realmGet$collectionNotes().clear();
                JSONArray array = json.getJSONArray("collectionNotes");
                for (int i = 0; i < array.length(); i++) {
                    CollectionNote item = com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$collectionNotes().add(item);
                }
            }
        }
        if (json.has("folder_id")) {
            if (json.isNull("folder_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'folder_id' to null.");
            } else {
                obj.realmSet$folder_id((int) json.getInt("folder_id"));
            }
        }
        if (json.has("sales_history")) {
            if (json.isNull("sales_history")) {
                obj.realmSet$sales_history(null);
            } else {
                SalesHistory salesHistoryObj = com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("sales_history"), update);
                obj.realmSet$sales_history(salesHistoryObj);
            }
        }
        // obj is non-null here. It was either found by key or created, and the only other outcome
        // is an exception.
        return obj;
    }

    /**
     * Follows the same order as the other proxy-building sites: fill the thread-local context,
     * construct, then call objectContext.a().
     */
    static com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.e objectContext = BaseRealm.f_3.get();
        objectContext.a(realm, row, realm.h().a(CollectionInstance.class), false, Collections.<String> emptyList());
        com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy proxy = new com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy();
        objectContext.a();
        return proxy;
    }

    public static CollectionInstance copyOrUpdate(Realm realm, com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.CollectionInstanceColumnInfo columnInfo, CollectionInstance object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Managed, non-frozen input is checked first. If realm.b differs between the two realms,
        // an exception is thrown. If both realms share a path, the object is returned unchanged
        // and nothing is copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.f().c() != null) {
                BaseRealm otherRealm = proxy.f().c();
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.e objectContext = BaseRealm.f_3.get();
        // The cache maps source objects to the managed proxies produced for them. A hit is
        // returned directly, so an object reached twice in one graph yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CollectionInstance) cachedRealmObject;
        }

        CollectionInstance realmObject = null;
        boolean canUpdate = update;
        // With update, the row is found by instance_id. A match gets a proxy that is cached and
        // then overwritten by update(). No match switches canUpdate to false, and copy() creates a
        // new row instead.
        if (canUpdate) {
            Table table = realm.b(CollectionInstance.class);
            long pkColumnIndex = columnInfo.instance_idColKey;
            long rowIndex = table.a(pkColumnIndex, object.realmGet$instance_id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.a(realm, table.g(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        // The original update flag is passed to copy even when canUpdate became false, so linked
        // objects are still copied in update mode.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static CollectionInstance copy(Realm realm, com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.CollectionInstanceColumnInfo columnInfo, CollectionInstance newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CollectionInstance) cachedRealmObject;
        }

        final OsObjectBuilder builder;
        Table table = realm.b(CollectionInstance.class);
        builder = new OsObjectBuilder(table, flags);

        // Only the four scalar columns go into the builder. Links and the notes list are set on
        // the proxy after the row exists.
        builder.a(columnInfo.instance_idColKey, Integer.valueOf(newObject.realmGet$instance_id()));
        builder.a(columnInfo.ratingColKey, Integer.valueOf(newObject.realmGet$rating()));
        builder.a(columnInfo.date_addedColKey, newObject.realmGet$date_added());
        builder.a(columnInfo.folder_idColKey, Integer.valueOf(newObject.realmGet$folder_id()));

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.a();
        com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // The proxy is cached before any links are followed, so a nested object that points back
        // to this one finds it in the cache instead of recursing again.
        cache.put(newObject, realmObjectCopy);

        Release releaseObj = newObject.realmGet$release();
        if (releaseObj == null) {
            realmObjectCopy.realmSet$release(null);
        } else {
            // Each link is resolved from the cache first. Otherwise the target's own copyOrUpdate
            // runs with the same update flag, cache and flags.
            Release cachereleaseObj = (Release) cache.get(releaseObj);
            if (cachereleaseObj != null) {
                realmObjectCopy.realmSet$release(cachereleaseObj);
            } else {
                realmObjectCopy.realmSet$release(com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.ReleaseColumnInfo) realm.h().a(Release.class), releaseObj, update, cache, flags));
            }
        }

        RealmList<CollectionNote> collectionNotesList = newObject.realmGet$collectionNotes();
        // A null source list skips this block. Otherwise the new row's list is cleared and
        // refilled in source order, resolving each note through the cache or CollectionNote's
        // copyOrUpdate.
        if (collectionNotesList != null) {
            RealmList<CollectionNote> collectionNotesRealmList = realmObjectCopy.realmGet$collectionNotes();
            collectionNotesRealmList.clear();
            for (int i = 0; i < collectionNotesList.size(); i++) {
                CollectionNote collectionNotesItem = collectionNotesList.get(i);
                CollectionNote cachecollectionNotes = (CollectionNote) cache.get(collectionNotesItem);
                if (cachecollectionNotes != null) {
                    collectionNotesRealmList.add(cachecollectionNotes);
                } else {
                    collectionNotesRealmList.add(com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.CollectionNoteColumnInfo) realm.h().a(CollectionNote.class), collectionNotesItem, update, cache, flags));
                }
            }
        }

        SalesHistory sales_historyObj = newObject.realmGet$sales_history();
        if (sales_historyObj == null) {
            realmObjectCopy.realmSet$sales_history(null);
        } else {
            SalesHistory cachesales_historyObj = (SalesHistory) cache.get(sales_historyObj);
            if (cachesales_historyObj != null) {
                realmObjectCopy.realmSet$sales_history(cachesales_historyObj);
            } else {
                realmObjectCopy.realmSet$sales_history(com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.SalesHistoryColumnInfo) realm.h().a(SalesHistory.class), sales_historyObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    public static CollectionInstance createDetachedCopy(CollectionInstance realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Links are followed at currentDepth + 1, and anything past maxDepth becomes null. For
        // example, with maxDepth 0 the top object is copied but its notes list is set to null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CollectionInstance unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CollectionInstance();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                @SuppressWarnings("unchecked")
                CollectionInstance cachedRealmObject = (CollectionInstance) cachedObject.b;
                return cachedRealmObject;
            }
            unmanagedObject = (CollectionInstance) cachedObject.b;
            // When the object is reached again at a lower depth, the cached copy is refilled and
            // its recorded depth lowered. For example, with maxDepth 2, first seen at depth 2
            // means notes are null; seen again at depth 1, the notes are copied at depth 2.
            cachedObject.a = currentDepth;
        }
        unmanagedObject.realmSet$instance_id(realmObject.realmGet$instance_id());
        unmanagedObject.realmSet$rating(realmObject.realmGet$rating());

        // Deep copy of release
        unmanagedObject.realmSet$release(com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.createDetachedCopy(realmObject.realmGet$release(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$date_added(realmObject.realmGet$date_added());

        // Deep copy of collectionNotes
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$collectionNotes(null);
        } else {
            RealmList<CollectionNote> managedcollectionNotesList = realmObject.realmGet$collectionNotes();
            RealmList<CollectionNote> unmanagedcollectionNotesList = new RealmList<CollectionNote>();
            // The empty list is set on the object first, and the items are then appended to that
            // same list object.
            unmanagedObject.realmSet$collectionNotes(unmanagedcollectionNotesList);
            int nextDepth = currentDepth + 1;
            int size = managedcollectionNotesList.size();
            for (int i = 0; i < size; i++) {
                CollectionNote item = com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.createDetachedCopy(managedcollectionNotesList.get(i), nextDepth, maxDepth, cache);
                unmanagedcollectionNotesList.add(item);
            }
        }
        unmanagedObject.realmSet$folder_id(realmObject.realmGet$folder_id());

        // Deep copy of sales_history
        unmanagedObject.realmSet$sales_history(com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.createDetachedCopy(realmObject.realmGet$sales_history(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Every column is staged in a builder. Links are resolved through the cache or copyOrUpdate
     * with update forced to true, and null links are staged with builder.e. The method returns the
     * existing realmObject, not a new proxy.
     */
    static CollectionInstance update(Realm realm, com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.CollectionInstanceColumnInfo columnInfo, CollectionInstance realmObject, CollectionInstance newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        final OsObjectBuilder builder;
        Table table = realm.b(CollectionInstance.class);
        builder = new OsObjectBuilder(table, flags);

        builder.a(columnInfo.instance_idColKey, Integer.valueOf(newObject.realmGet$instance_id()));
        builder.a(columnInfo.ratingColKey, Integer.valueOf(newObject.realmGet$rating()));

        Release releaseObj = newObject.realmGet$release();
        if (releaseObj == null) {
            builder.e(columnInfo.releaseColKey);
        } else {
            Release cachereleaseObj = (Release) cache.get(releaseObj);
            if (cachereleaseObj != null) {
                builder.a(columnInfo.releaseColKey, cachereleaseObj);
            } else {
                builder.a(columnInfo.releaseColKey, com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.ReleaseColumnInfo) realm.h().a(Release.class), releaseObj, true, cache, flags));
            }
        }
        builder.a(columnInfo.date_addedColKey, newObject.realmGet$date_added());

        RealmList<CollectionNote> collectionNotesList = newObject.realmGet$collectionNotes();
        if (collectionNotesList != null) {
            RealmList<CollectionNote> collectionNotesManagedCopy = new RealmList<CollectionNote>();
            for (int i = 0; i < collectionNotesList.size(); i++) {
                CollectionNote collectionNotesItem = collectionNotesList.get(i);
                CollectionNote cachecollectionNotes = (CollectionNote) cache.get(collectionNotesItem);
                if (cachecollectionNotes != null) {
                    collectionNotesManagedCopy.add(cachecollectionNotes);
                } else {
                    collectionNotesManagedCopy.add(com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.CollectionNoteColumnInfo) realm.h().a(CollectionNote.class), collectionNotesItem, true, cache, flags));
                }
            }
            builder.a(columnInfo.collectionNotesColKey, collectionNotesManagedCopy);
        } else {
            // A null source list stages an empty list, whereas copy() leaves the new row's list as
            // it was created.
            builder.a(columnInfo.collectionNotesColKey, new RealmList<CollectionNote>());
        }
        builder.a(columnInfo.folder_idColKey, Integer.valueOf(newObject.realmGet$folder_id()));

        SalesHistory sales_historyObj = newObject.realmGet$sales_history();
        if (sales_historyObj == null) {
            builder.e(columnInfo.sales_historyColKey);
        } else {
            SalesHistory cachesales_historyObj = (SalesHistory) cache.get(sales_historyObj);
            if (cachesales_historyObj != null) {
                builder.a(columnInfo.sales_historyColKey, cachesales_historyObj);
            } else {
                builder.a(columnInfo.sales_historyColKey, com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.SalesHistoryColumnInfo) realm.h().a(SalesHistory.class), sales_historyObj, true, cache, flags));
            }
        }

        // Nothing above writes to realmObject directly. This builder call is the step that applies
        // the staged values to the table.
        builder.b();

        return realmObject;
    }

    @Override
    public ProxyState<?> f() {
        return proxyState;
    }

    @Override
    public String toString() {
        // Invalid objects stop here, before any getter runs. Links print only as their class name
        // or "null", and the list prints as its size, for example
        // {collectionNotes:RealmList<CollectionNote>[2]}.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CollectionInstance = proxy[");
        stringBuilder.append("{instance_id:");
        stringBuilder.append(realmGet$instance_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rating:");
        stringBuilder.append(realmGet$rating());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{release:");
        stringBuilder.append(realmGet$release() != null ? "Release" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date_added:");
        stringBuilder.append(realmGet$date_added() != null ? realmGet$date_added() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{collectionNotes:");
        stringBuilder.append("RealmList<CollectionNote>[").append(realmGet$collectionNotes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{folder_id:");
        stringBuilder.append(realmGet$folder_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sales_history:");
        stringBuilder.append(realmGet$sales_history() != null ? "SalesHistory" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public int hashCode() {
        // The hash uses the same realm path, table name and row index that equals compares, so
        // equal proxies hash alike.
        String realmName = proxyState.c().getPath();
        String tableName = proxyState.d().f().f();
        long rowIndex = proxyState.d().o();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into an int by XOR-ing its high and low halves before
        // being mixed in with the 17/31 scheme.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires the exact proxy class, so a plain unmanaged CollectionInstance is never equal
        // to a proxy, even with the same field values.
        if (com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.class != o.getClass()) return false;

        com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy aCollectionInstance = (com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy)o;

        final BaseRealm otherRealm = aCollectionInstance.proxyState.c();
        final BaseRealm realm = proxyState.c();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) {return false;}
        // Besides the path, both realms must agree on k() and on d.getVersionID(). Two proxies for
        // the same row read at different versions therefore compare unequal.
        if (realm.k() != otherRealm.k()) {return false;}
        if (!realm.d.getVersionID().equals(otherRealm.d.getVersionID())) {return false;}

        String tableName = proxyState.d().f().f();
        String otherTableName = aCollectionInstance.proxyState.d().f().f();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {return false;}

        // The row index is the final check, after realm and table have matched.
        if (proxyState.d().o() != aCollectionInstance.proxyState.d().o()) {return false;}

        return true;
    }
}
