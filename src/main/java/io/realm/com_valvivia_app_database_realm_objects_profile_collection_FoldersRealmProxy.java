/*
 * Backs a Folders object with a stored table row. The username string is the primary key, and
 * folders is a list of links to Folder rows. FoldersColumnInfo holds the column indexes that every
 * accessor uses. Static helpers build proxies by filling the thread-local BaseRealm.f_3 context,
 * calling the constructor, then clearing the context. Data enters through createOrUpdateFromJson,
 * or through copyOrUpdate, which picks copy or updateFromCopy. A cache map links each source
 * object to one stored object, and nested Folder items go to the Folder proxy. createDetachedCopy
 * goes the other way, building unmanaged copies down to a depth limit.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.collection.Folder;
import com.valvivia.app.database.realm.objects.profile.collection.Folders;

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
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy extends Folders
    implements RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxyInterface {

    /**
     * Column indexes for the two Folders fields are looked up by name in the "Folders" object
     * schema, not fixed in code. The 2 given to super matches the two addColumnDetails calls.
     */
    static final class FoldersColumnInfo extends ColumnInfo {
        long usernameIndex;
        long foldersIndex;

        FoldersColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Folders");
            this.usernameIndex = addColumnDetails("username", "username", objectSchemaInfo);
            this.foldersIndex = addColumnDetails("folders", "folders", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be FoldersColumnInfo, or the casts throw ClassCastException.
            // Only the two index fields are copied.
            final FoldersColumnInfo src = (FoldersColumnInfo) rawSrc;
            final FoldersColumnInfo dst = (FoldersColumnInfo) rawDst;
            dst.usernameIndex = src.usernameIndex;
            dst.foldersIndex = src.foldersIndex;
        }
    }

    /**
     * columnInfo and proxyState are set once, by b(), from the thread-local context.
     * foldersRealmList is created lazily by realmGet$folders and reused afterwards.
     */
    private com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy.FoldersColumnInfo columnInfo;
    private ProxyState<Folders> proxyState;
    private RealmList<Folder> foldersRealmList;
    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo always returns this same
     * instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * proxyState must already be non-null here. Every caller below fills the thread-local object
     * context just before new com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy() and clears it afterwards.
     */
    com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy() {
        proxyState.i();
    }

    public static com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy.FoldersColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy.FoldersColumnInfo(schemaInfo);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 2 matches the two properties added below: username as a STRING and folders as a LIST
        // linking to the "Folder" class.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Folders", false, 2, 0);
        builder.a("username", RealmFieldType.STRING, true, false, false);
        builder.a("folders", RealmFieldType.LIST, "Folder");
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public void b() {
        // The early return makes a second call a no-op, so state already set up is never replaced
        // by whatever the context holds later.
        if (proxyState != null) {
            return;
        }
        // Reads the context that createOrUpdateFromJson, copyOrUpdate and insert fill before
        // constructing a proxy. The five values are copied out here because those callers clear
        // the context right after construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.f_3.get();
        columnInfo = (com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy.FoldersColumnInfo) context.c();

        proxyState = new ProxyState<Folders>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class check means a plain Folders, or any other class, never equals a proxy,
        // even with the same data.
        if (o == null || com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy.class != o.getClass()) {
            return false;
        }
        com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy that = (com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy) o;
        // Two proxies are equal only if five things match: realm path, k() result, version ID,
        // table name, and row index o(). Failing any single check returns false.
        BaseRealm thisRealm = this.proxyState.c();
        BaseRealm otherRealm = that.proxyState.c();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) {
            return false;
        }

        if (thisRealm.k() != otherRealm.k()) {
            return false;
        }

        // Comparing version IDs means the same row seen at two different versions compares
        // unequal.
        if (!thisRealm.d.getVersionID().equals(otherRealm.d.getVersionID())) {
            return false;
        }
        String tableName = this.proxyState.d().f().f();
        String otherTableName = that.proxyState.d().f().f();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) {
            return false;
        }

        if (this.proxyState.d().o() != that.proxyState.d().o()) {
            return false;
        }

        return true;
    }

    @Override
    public ProxyState<?> f() {
        return proxyState;
    }

    @Override
    @SuppressWarnings("cast")
    public int hashCode() {
        // The hash uses the path, table name and row index but not the version. Objects that are
        // equal share all three values, so they always hash alike. The long row index is folded
        // into an int as (rowIndex ^ rowIndex >>> 32). For row 5 this gives 5.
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
    public RealmList<com.valvivia.app.database.realm.objects.profile.collection.Folder> realmGet$folders() {
        // proxyState.c().c() runs on the realm before the row is read, as in every accessor here.
        proxyState.c().c();
        // The RealmList wrapper is built on the first call from the row's OsList. Later calls
        // return that same instance.
        if (foldersRealmList != null) {
            return foldersRealmList;
        } else {
            OsList osList = proxyState.d().e(columnInfo.foldersIndex);
            foldersRealmList = new RealmList<com.valvivia.app.database.realm.objects.profile.collection.Folder>(Folder.class, osList, proxyState.c());
            return foldersRealmList;
        }
    }

    @Override
    public String realmGet$username() {
        proxyState.c().c();
        // The string is read straight from the row on every call. Unlike folders, nothing is
        // cached.
        return proxyState.d().o(columnInfo.usernameIndex);
    }

    @Override
    public void realmSet$folders(RealmList<com.valvivia.app.database.realm.objects.profile.collection.Folder> value) {
        // While proxyState.f() is true, the setter does nothing if proxyState.a() is false or
        // "folders" is in the exclusion list b(). createOrUpdateFromJson puts "folders" in that
        // list so it can fill the list itself after creation.
        if (proxyState.f()) {
            if (!proxyState.a() || proxyState.b().contains("folders")) {
                return;
            }
            // Builds a new list in the same order. Null items and managed items go in as they are;
            // the others are first copied in through realm.a.
            if (value != null && !value.D()) {
                Realm realm = (Realm) proxyState.c();
                RealmList<com.valvivia.app.database.realm.objects.profile.collection.Folder> original = value;
                value = new RealmList<com.valvivia.app.database.realm.objects.profile.collection.Folder>();
                for (com.valvivia.app.database.realm.objects.profile.collection.Folder item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item, new ImportFlag[]{}));
                    }
                }
            }
        }

        proxyState.c().c();
        OsList links = proxyState.d().e(columnInfo.foldersIndex);
        // If the new list has the same size as the stored one, each link is overwritten in place
        // with d(i, row). Otherwise the list is cleared with g() and refilled with b(row). For
        // example, 3 stored links and 3 new items give three in-place writes, while 3 stored links
        // and 2 new items give a clear and two appends.
        if (value != null && value.size() == links.h()) {
            int objects = value.size();
            for (int i = 0; i < objects; ++i) {
                com.valvivia.app.database.realm.objects.profile.collection.Folder linkedObject = value.get(i);
                // proxyState.a runs on each item before its row index is read through its own
                // proxy state.
                proxyState.a(linkedObject);
                links.d(i, ((RealmObjectProxy) linkedObject).f().d().o());
            }
        } else {
            links.g();
            // A null value has already cleared the list, so null leaves folders empty.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; ++i) {
                com.valvivia.app.database.realm.objects.profile.collection.Folder linkedObject =  value.get(i);
                proxyState.a(linkedObject);
                links.b(((RealmObjectProxy) linkedObject).f().d().o());
            }
        }
    }

    @Override
    public void realmSet$username(String value) {
        // The setter returns silently while proxyState.f() is true. Otherwise it always throws, so
        // a stored username can never be changed.
        if (proxyState.f()) {
            // Primary Key
            return;
        }
        proxyState.c().c();
        throw new RealmException("Primary key field 'username' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String toString() {
        // An invalid object returns early, so no accessor runs on it. A valid one prints like
        // Folders = proxy[{username:u1},{folders:RealmList<Folder>[2]}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Folders = proxy[");
        stringBuilder.append("{username:");
        stringBuilder.append(realmGet$username() != null ? realmGet$username() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{folders:");
        stringBuilder.append("RealmList<Folder>[").append(realmGet$folders().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @SuppressWarnings("cast")
    public static com.valvivia.app.database.realm.objects.profile.collection.Folders createOrUpdateFromJson(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The capacity is 1 because "folders" is the only field that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        com.valvivia.app.database.realm.objects.profile.collection.Folders obj = null;
        // With update set, the existing row is looked up by username. A JSON null key searches
        // with table.b, and a string key searches with table.a. A result of -1 means no row was
        // found.
        if (update) {
            Table table = realm.b(com.valvivia.app.database.realm.objects.profile.collection.Folders.class);
            long pkColumnIndex = ((com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy.FoldersColumnInfo) realm.h().a(com.valvivia.app.database.realm.objects.profile.collection.Folders.class)).usernameIndex;
            long rowIndex;
            if (json.isNull("username")) {
                rowIndex = table.b(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, json.getString("username"));
            }
            if (rowIndex != -1L) {
                // The context holds the found row and the Folders column info only for the
                // constructor call. The finally block clears it even if construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.f_3.get();
                try {
                    objectContext.a(realm, table.g(rowIndex), realm.h().a(com.valvivia.app.database.realm.objects.profile.collection.Folders.class), false, Collections.<String> emptyList());
                    obj = new com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        // When no existing row was found, or update is false, a new object is created with the
        // JSON username as its key. A null key is allowed. A missing username key throws
        // IllegalArgumentException.
        if (obj == null) {
            if (json.has("folders")) {
                excludeFields.add("folders");
            }
            if (json.has("username")) {
                if (json.isNull("username")) {
                    obj = (com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy) realm.a(com.valvivia.app.database.realm.objects.profile.collection.Folders.class, null, true, excludeFields);
                } else {
                    obj = (com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy) realm.a(com.valvivia.app.database.realm.objects.profile.collection.Folders.class, json.getString("username"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'username'.");
            }
        }

        final com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxyInterface objProxy = (com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxyInterface) obj;
        if (json.has("folders")) {
            // An explicit JSON null for folders passes through realmSet$folders(null), which
            // empties the list.
            if (json.isNull("folders")) {
                objProxy.realmSet$folders(null);
            } else {
                // Existing links are dropped first, so the list ends up matching the array in
                // order. Each item goes through com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy with the same update flag.
                objProxy.realmGet$folders().clear();
                JSONArray array = json.getJSONArray("folders");
                for (int i = 0; i < array.length(); ++i) {
                    // Each array element must be a JSON object; getJSONObject throws JSONException
                    // otherwise.
                    final JSONObject item = array.getJSONObject(i);
                    com.valvivia.app.database.realm.objects.profile.collection.Folder folderObj = com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy.createOrUpdateFromJson(realm, item, update);
                    objProxy.realmGet$folders().add(folderObj);
                }
            }
        }
        return obj;
    }

    public static com.valvivia.app.database.realm.objects.profile.collection.Folders copyOrUpdate(Realm realm, com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy.FoldersColumnInfo columnInfo, com.valvivia.app.database.realm.objects.profile.collection.Folders object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An unfrozen proxy that already has a realm is checked first. If its realm's b differs
        // from this realm's b, it throws. If both paths match, the object is returned unchanged
        // and nothing is copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.f().c() != null) {
                final BaseRealm otherRealm = proxy.f().c();
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f_3.get();
        // A cache hit returns the object stored earlier for this source. A source object reached
        // twice in one copy therefore yields one stored object, not two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.valvivia.app.database.realm.objects.profile.collection.Folders) cachedRealmObject;
        }
        com.valvivia.app.database.realm.objects.profile.collection.Folders realmObject = null;
        boolean canUpdate = update;
        // With update set, the row holding the same username is looked up. If found, it is
        // wrapped, cached and passed to updateFromCopy. If not, canUpdate becomes false and copy
        // runs instead; copy still gets the original update flag for the nested Folder items.
        if (canUpdate) {
            Table table = realm.b(com.valvivia.app.database.realm.objects.profile.collection.Folders.class);
            long pkColumnIndex = columnInfo.usernameIndex;
            String value = ((com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxyInterface) object).realmGet$username();
            long rowIndex;
            if (value == null) {
                rowIndex = table.b(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                        objectContext.a(realm, table.g(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }
        return (canUpdate) ? updateFromCopy(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Wraps an existing row in a new proxy, using the Folders column info from realm.h(). The
     * context is cleared once the constructor returns.
     */
    static com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy insert(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f_3.get();
        objectContext.a(realm, row, realm.h().a(com.valvivia.app.database.realm.objects.profile.collection.Folders.class), false, Collections.<String> emptyList());
        com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy obj = new com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy();
        objectContext.a();
        return obj;
    }

    public static com.valvivia.app.database.realm.objects.profile.collection.Folders copy(Realm realm, com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy.FoldersColumnInfo columnInfo, com.valvivia.app.database.realm.objects.profile.collection.Folders newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.valvivia.app.database.realm.objects.profile.collection.Folders) cachedRealmObject;
        }
        // The new row is inserted with only its username. It is cached before the folders are
        // copied, so any later lookup of newObject during the nested copies returns this row.
        Table table = realm.b(com.valvivia.app.database.realm.objects.profile.collection.Folders.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.a(columnInfo.usernameIndex, ((com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxyInterface) newObject).realmGet$username());

        com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy realmObject = insert(realm, builder.a());
        cache.put(newObject, realmObject);

        RealmList<com.valvivia.app.database.realm.objects.profile.collection.Folder> foldersList = ((com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxyInterface) newObject).realmGet$folders();
        // A null source list leaves the folders column untouched. Otherwise the stored list is
        // cleared and refilled in source order.
        if (foldersList != null) {
            RealmList<com.valvivia.app.database.realm.objects.profile.collection.Folder> foldersRealmList = realmObject.realmGet$folders();
            foldersRealmList.clear();
            for (int i = 0; i < foldersList.size(); i++) {
                com.valvivia.app.database.realm.objects.profile.collection.Folder foldersItem = foldersList.get(i);
                com.valvivia.app.database.realm.objects.profile.collection.Folder cachefolders = (com.valvivia.app.database.realm.objects.profile.collection.Folder) cache.get(foldersItem);
                if (cachefolders != null) {
                    foldersRealmList.add(cachefolders);
                } else {
                    // An item with no cached copy goes through the Folder proxy's copyOrUpdate,
                    // using this call's update flag.
                    foldersRealmList.add(com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy.FolderColumnInfo) realm.h().a(Folder.class), foldersItem, update, cache, flags));
                }
            }
        }

        return realmObject;
    }

    public static com.valvivia.app.database.realm.objects.profile.collection.Folders createDetachedCopy(com.valvivia.app.database.realm.objects.profile.collection.Folders realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A depth beyond maxDepth, or a null object, gives null. For example, with maxDepth 0 the
        // copy gets its username and a null folders list. With maxDepth 1 its list holds Folder
        // copies made at depth 1.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.valvivia.app.database.realm.objects.profile.collection.Folders unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.valvivia.app.database.realm.objects.profile.collection.Folders();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy cached at the same or a smaller depth is returned as is. A copy cached deeper
            // is reused: its depth is lowered and its fields are filled again. For example, an
            // object first reached at depth 2 with maxDepth 2 has null folders; reached again at
            // depth 0, its list is filled in.
            if (currentDepth >= cachedObject.a) {
                return (com.valvivia.app.database.realm.objects.profile.collection.Folders) cachedObject.b;
            } else {
                unmanagedObject = (com.valvivia.app.database.realm.objects.profile.collection.Folders) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        unmanagedObject.realmSet$username(((com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxyInterface) realmObject).realmGet$username());
        // At the depth limit, the links are cut with null instead of being followed.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$folders(null);
        } else {
            RealmList<com.valvivia.app.database.realm.objects.profile.collection.Folder> managedfoldersList = ((com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxyInterface) realmObject).realmGet$folders();
            RealmList<com.valvivia.app.database.realm.objects.profile.collection.Folder> unmanagedfoldersList = new RealmList<com.valvivia.app.database.realm.objects.profile.collection.Folder>();
            // The empty list is attached before being filled, so the copy already holds it while
            // the Folder copies recurse.
            unmanagedObject.realmSet$folders(unmanagedfoldersList);
            int nextDepth = currentDepth + 1;
            int size = managedfoldersList.size();
            for (int i = 0; i < size; i++) {
                com.valvivia.app.database.realm.objects.profile.collection.Folder item = com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy.createDetachedCopy(managedfoldersList.get(i), nextDepth, maxDepth, cache);
                unmanagedfoldersList.add(item);
            }
        }
        return unmanagedObject;
    }

    /**
     * Writes username and the whole folders list onto the existing row through one
     * OsObjectBuilder. builder.b() runs once, after all columns are set, and realmObject is
     * returned.
     */
    static com.valvivia.app.database.realm.objects.profile.collection.Folders updateFromCopy(Realm realm, com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy.FoldersColumnInfo columnInfo, com.valvivia.app.database.realm.objects.profile.collection.Folders realmObject, com.valvivia.app.database.realm.objects.profile.collection.Folders newObject, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.b(com.valvivia.app.database.realm.objects.profile.collection.Folders.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.a(columnInfo.usernameIndex, ((com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxyInterface) newObject).realmGet$username());

        RealmList<com.valvivia.app.database.realm.objects.profile.collection.Folder> foldersList = ((com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxyInterface) newObject).realmGet$folders();
        if (foldersList != null) {
            RealmList<com.valvivia.app.database.realm.objects.profile.collection.Folder> foldersRealmList = new RealmList<com.valvivia.app.database.realm.objects.profile.collection.Folder>();
            for (int i = 0; i < foldersList.size(); i++) {
                com.valvivia.app.database.realm.objects.profile.collection.Folder foldersItem = foldersList.get(i);
                // Items already in the cache are reused. Other items go through the Folder proxy's
                // copyOrUpdate with update fixed at true, unlike in copy, which passes the
                // caller's flag on.
                com.valvivia.app.database.realm.objects.profile.collection.Folder cachefolders = (com.valvivia.app.database.realm.objects.profile.collection.Folder) cache.get(foldersItem);
                if (cachefolders != null) {
                    foldersRealmList.add(cachefolders);
                } else {
                    foldersRealmList.add(com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy.FolderColumnInfo) realm.h().a(Folder.class), foldersItem, true, cache, flags));
                }
            }
            builder.a(columnInfo.foldersIndex, foldersRealmList);
        } else {
            // A null source list writes an empty list, so any links already stored are dropped.
            builder.a(columnInfo.foldersIndex, new RealmList<com.valvivia.app.database.realm.objects.profile.collection.Folder>());
        }

        builder.b();
        return realmObject;
    }
}
