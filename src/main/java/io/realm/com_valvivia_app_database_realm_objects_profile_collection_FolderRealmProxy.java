/*
 * Maps Folder objects onto rows of the "Folder" table. FolderColumnInfo resolves each field's
 * column key from the schema; the realmGet$ and realmSet$ methods read and write the proxy's row
 * through proxyState. Every new proxy is built only after the shared object context in
 * BaseRealm.f_3 has been filled, because b() takes its realm, row and column info from that
 * context; the static helpers fill and clear it around each construction. id serves as the primary
 * key, and a lookup by id decides between overwriting a stored row (update) and inserting a new
 * one (copy). equals compares the realm path, the realm's version, the string from the row's
 * f().f() and the row's o() value; hashCode uses the same values except the version.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.collection.Folder;
import com.valvivia.app.database.realm.objects.profile.collection.Folders;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.ColumnInfo;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy extends Folder
    implements RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxyInterface {

    // Column keys of the "Folder" table.
    static final class FolderColumnInfo extends ColumnInfo {
        /**
         * Each key is resolved once by field name in the constructor; a field added here must also
         * be set there and in copy, or it keeps a stale key.
         */
        long idColKey;
        long countColKey;
        long nameColKey;
        long resource_urlColKey;

        FolderColumnInfo(OsSchemaInfo schemaInfo) {
            // The 4 equals the number of addColumnDetails calls that follow.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Folder");
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.countColKey = this.addColumnDetails("count", "count", objectSchemaInfo);
            this.nameColKey = this.addColumnDetails("name", "name", objectSchemaInfo);
            this.resource_urlColKey = this.addColumnDetails("resource_url", "resource_url", objectSchemaInfo);
            // Registers the inverse of the folders field of Folders, which realmGet$folders later
            // queries by the same name.
            this.addBacklinkDetails(schemaInfo, "folders", "Folders", "folders");
        }

        @Override
                protected final void copy(ColumnInfo columnInfo, ColumnInfo columnInfo2) {
            // Direction is from columnInfo into columnInfo2, and every key must be copied; a key
            // left out keeps the target's previous value.
            final FolderColumnInfo folderColumnInfo = (FolderColumnInfo) columnInfo;
            final FolderColumnInfo folderColumnInfo2 = (FolderColumnInfo) columnInfo2;
            folderColumnInfo2.idColKey = folderColumnInfo.idColKey;
            folderColumnInfo2.countColKey = folderColumnInfo.countColKey;
            folderColumnInfo2.nameColKey = folderColumnInfo.nameColKey;
            folderColumnInfo2.resource_urlColKey = folderColumnInfo.resource_urlColKey;
        }
    }

    /**
     * Built once when the class loads, and shared by all proxies.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * columnInfo and proxyState stay null until b() runs, and every accessor dereferences them.
     */
    private FolderColumnInfo columnInfo;
    private ProxyState<Folder> proxyState;
    /**
     * Filled by the first realmGet$folders call and reused afterwards.
     */
    private RealmResults<Folders> foldersBacklinks;


    com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy() {
        proxyState.i();
    }

    public static FolderColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FolderColumnInfo(schemaInfo);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Four stored fields and one backlink, with the same names that class FolderColumnInfo reads. name and
        // resource_url are the nullable columns that their setters clear on null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Folder", false, 4, 1);
        // Only id sets the first boolean flag, and the rest of the class treats id as the primary
        // key.
        builder.a("id", RealmFieldType.INTEGER, true, false, true);
        builder.a("count", RealmFieldType.INTEGER, false, false, true);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("resource_url", RealmFieldType.STRING, false, false, false);
        builder.a("folders", "Folders", "folders");
        return builder.a();
    }

    // Binds this proxy to the realm, row and column info of the current object context.
    @Override
    public void b() {
        // Once bound, the proxy ignores later calls and keeps its first realm and row.
        if (proxyState != null) {
            return;
        }
        // Callers fill this context just before new com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy() and clear it afterwards, as the copy and
        // JSON methods below do. The proxy takes its realm, row and column info from it.
        final BaseRealm.e objectContext = BaseRealm.f_3.get();
        columnInfo = (FolderColumnInfo) objectContext.c();
        proxyState = new ProxyState<>(this);
        proxyState.a(objectContext.e());
        proxyState.b(objectContext.f());
        proxyState.a(objectContext.b());
        proxyState.a(objectContext.d());
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    @Override
    public int realmGet$id() {
        this.proxyState.c().c();
        // The narrowing cast wraps a stored value outside the int range. For example, 2^32 + 5
        // reads back as 5.
        return (int) this.proxyState.d().d(this.columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(int value) {
        // While proxyState.f() is true the call is ignored. Otherwise it runs the realm check and
        // always throws, so id is set only when the row is created.
        if (this.proxyState.f()) {
            return;
        }
        proxyState.c().c();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public int realmGet$count() {
        this.proxyState.c().c();
        return (int) this.proxyState.d().d(this.columnInfo.countColKey);
    }

    @Override
    public void realmSet$count(int value) {
        // Two write paths. When proxyState.f() is true, the value is written only if
        // proxyState.a() is also true, through the row's f() with the row's o() value. Otherwise
        // the realm's c() runs first and the row is written directly.
        if (this.proxyState.f()) {
            if (!this.proxyState.a()) {
                return;
            }
            final Row row = this.proxyState.d();
            row.f().b(this.columnInfo.countColKey, row.o(), value, true);
            return;
        }
        this.proxyState.c().c();
        this.proxyState.d().b(this.columnInfo.countColKey, value);
    }

    @Override
    public String realmGet$name() {
        this.proxyState.c().c();
        return this.proxyState.d().o(this.columnInfo.nameColKey);
    }

    @Override
    public void realmSet$name(String value) {
        // Uses the same two-path scheme as realmSet$count, and a null never reaches the non-null
        // string write on either path.
        if (this.proxyState.f()) {
            if (!this.proxyState.a()) {
                return;
            }
            final Row row = this.proxyState.d();
            // Null takes a separate call on both paths; name is declared nullable in createExpectedObjectSchemaInfo().
            if (value == null) {
                row.f().a(this.columnInfo.nameColKey, row.o(), true);
                return;
            }
            row.f().a(this.columnInfo.nameColKey, row.o(), value, true);
            return;
        }
        this.proxyState.c().c();
        if (value == null) {
            this.proxyState.d().j(this.columnInfo.nameColKey);
            return;
        }
        this.proxyState.d().a(this.columnInfo.nameColKey, value);
    }

    @Override
    public String realmGet$resource_url() {
        this.proxyState.c().c();
        return this.proxyState.d().o(this.columnInfo.resource_urlColKey);
    }

    @Override
    public void realmSet$resource_url(String value) {
        // Mirrors realmSet$name, including the separate call for null.
        if (this.proxyState.f()) {
            if (!this.proxyState.a()) {
                return;
            }
            final Row row = this.proxyState.d();
            if (value == null) {
                row.f().a(this.columnInfo.resource_urlColKey, row.o(), true);
                return;
            }
            row.f().a(this.columnInfo.resource_urlColKey, row.o(), value, true);
            return;
        }
        this.proxyState.c().c();
        if (value == null) {
            this.proxyState.d().j(this.columnInfo.resource_urlColKey);
            return;
        }
        this.proxyState.d().a(this.columnInfo.resource_urlColKey, value);
    }

    @Override
    public RealmResults<Folders> realmGet$folders() {
        final BaseRealm realm = this.proxyState.c();
        realm.c();
        // m() on the row runs on every call, even when the cached results are returned.
        this.proxyState.d().m();
        // Results are built once per proxy from the Folders class and the "folders" field name;
        // later calls get the same object.
        if (this.foldersBacklinks == null) {
            this.foldersBacklinks = RealmResults.a(realm, this.proxyState.d(), Folders.class, "folders");
        }
        return this.foldersBacklinks;
    }

    @Override
    public ProxyState<?> f() {
        return proxyState;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Instances of subclasses or of other proxy types never compare equal, even if they wrap
        // the same row.
        if (o == null || o.getClass() != com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy.class) {
            return false;
        }
        final com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy folderRealmProxy = (com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy)o;
        final BaseRealm realm = this.proxyState.c();
        final BaseRealm realm2 = folderRealmProxy.proxyState.c();
        final String path = realm.getPath();
        final String path2 = realm2.getPath();
        // A null path matches only another null path; the same rule applies to the name below.
        if (path == null) {
            if (path2 != null) {
                return false;
            }
        }
        else if (!path.equals(path2)) {
            return false;
        }
        if (realm.k() != realm2.k()) {
            return false;
        }
        // Two proxies for the same row read at different versions are unequal. hashCode ignores
        // the version, so they still hash alike, which keeps the equals/hashCode contract.
        if (!realm.d.getVersionID().equals(realm2.d.getVersionID())) {
            return false;
        }
        final String name = this.proxyState.d().f().f();
        final String name2 = folderRealmProxy.proxyState.d().f().f();
        if (name == null) {
            if (name2 != null) {
                return false;
            }
        }
        else if (!name.equals(name2)) {
            return false;
        }
        return this.proxyState.d().o() == folderRealmProxy.proxyState.d().o();
    }

    @Override
    public int hashCode() {
        final String path = this.proxyState.c().getPath();
        final String name = this.proxyState.d().f().f();
        final long objectKey = this.proxyState.d().o();
        // With a null path, a null name and a key of 0, the result is ((0 + 527) * 31 + 0) * 31 +
        // 0 = 506447.
        int hashCode = 0;
        int hashCode2;
        if (path != null) {
            hashCode2 = path.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        int hashCode3;
        if (name != null) {
            hashCode3 = name.hashCode();
        }
        else {
            hashCode3 = 0;
        }
        if (objectKey != 0L) {
            // Folds the long to 32 bits. A key of 2^32 + 1 gives (2^32 + 1) ^ 1 = 2^32, which
            // truncates to 0.
            hashCode = (int)(objectKey ^ objectKey >>> 32);
        }
        return ((hashCode2 + 527) * 31 + hashCode3) * 31 + hashCode;
    }

    @Override
    public String toString() {
        // An invalid object prints fixed text without touching its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output for id 7, count 2, name "Work" and a null resource_url: Folder =
        // proxy[{id:7},{count:2},{name:Work},{resource_url:null}].
        final StringBuilder sb = new StringBuilder("Folder = proxy[");
        sb.append("{id:");
        sb.append(this.realmGet$id());
        sb.append("}");
        sb.append(",");
        sb.append("{count:");
        sb.append(this.realmGet$count());
        sb.append("}");
        sb.append(",");
        sb.append("{name:");
        String string;
        // Each string getter runs twice here, once for the null test and once for the value.
        if (this.realmGet$name() != null) {
            string = this.realmGet$name();
        }
        else {
            string = "null";
        }
        sb.append(string);
        sb.append("}");
        sb.append(",");
        sb.append("{resource_url:");
        String string2;
        if (this.realmGet$resource_url() != null) {
            string2 = this.realmGet$resource_url();
        }
        else {
            string2 = "null";
        }
        sb.append(string2);
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }

    // Creates a Folder from JSON, reusing the stored one with the same id when update is set.
    public static Folder createOrUpdateUsingJsonObject(final Realm realm, final JSONObject jsonObject, final boolean update) throws JSONException {
        final List<String> emptyList = Collections.emptyList();
        com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy folderRealmProxy = null;
        // A row index of -1 means no stored Folder has this id.
        if (update) {
            final Table table = realm.b(Folder.class);
            final long idIndex = ((FolderColumnInfo)realm.h().a(Folder.class)).idColKey;
            long rowIndex = -1L;
            // A JSON null id skips the lookup, so it always falls through to creating a new object
            // with a null key.
            if (!jsonObject.isNull("id")) {
                rowIndex = table.a(idIndex, jsonObject.getLong("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.e objectContext = BaseRealm.f_3.get();
                // The finally block clears the context even when the constructor throws, so the
                // next proxy does not inherit this row.
                try {
                    objectContext.a(realm, table.g(rowIndex), realm.h().a(Folder.class), false, Collections.<String>emptyList());
                    folderRealmProxy = new com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy();
                }
                finally {
                    objectContext.a();
                }
            }
        }
        if (folderRealmProxy == null) {
            // The id key is required whenever no stored row was found, even when update is set.
            if (!jsonObject.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (jsonObject.isNull("id")) {
                folderRealmProxy = (com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy)realm.a(Folder.class, (Object)null, true, emptyList);
            }
            else {
                folderRealmProxy = (com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy)realm.a(Folder.class, Integer.valueOf(jsonObject.getInt("id")), true, emptyList);
            }
        }
        // Absent keys leave fields as they are: defaults on a new object, stored values on an
        // updated one. For example, {"id":5,"name":null} with update on stored row 5 keeps count
        // and clears name. A null count throws because count is not nullable.
        if (jsonObject.has("count")) {
            if (jsonObject.isNull("count")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'count' to null.");
            }
            folderRealmProxy.realmSet$count(jsonObject.getInt("count"));
        }
        if (jsonObject.has("name")) {
            if (jsonObject.isNull("name")) {
                folderRealmProxy.realmSet$name((String)null);
            }
            else {
                folderRealmProxy.realmSet$name(jsonObject.getString("name"));
            }
        }
        if (jsonObject.has("resource_url")) {
            if (jsonObject.isNull("resource_url")) {
                folderRealmProxy.realmSet$resource_url((String)null);
            }
            else {
                folderRealmProxy.realmSet$resource_url(jsonObject.getString("resource_url"));
            }
        }
        return folderRealmProxy;
    }

    // Copies the folder into the realm, updating the stored row with the same id when update is set.
    public static Folder copyOrUpdate(final Realm realm, final FolderColumnInfo folderColumnInfo, final Folder folder, final boolean update, final Map<RealmModel, RealmObjectProxy> map, final Set<ImportFlag> set) {
        // Frozen objects always take the copy path. An unfrozen proxy whose realm has the same
        // path as the target is returned unchanged.
        if (folder instanceof RealmObjectProxy && !RealmObject.isFrozen(folder)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy)folder;
            if (realmObjectProxy.f().c() != null) {
                final BaseRealm realm2 = realmObjectProxy.f().c();
                // The realms' b fields are compared by reference; the message ties a mismatch to
                // another thread. With the same b but a different path, the object is copied.
                if (realm2.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (realm2.getPath().equals(realm.getPath())) {
                    return folder;
                }
            }
        }
        final BaseRealm.e objectContext = BaseRealm.f_3.get();
        // The map records the sources already handled with their proxies, so an object reached
        // twice yields one proxy and one row.
        final RealmObjectProxy realmObjectProxy2 = map.get(folder);
        if (realmObjectProxy2 != null) {
            return (Folder)realmObjectProxy2;
        }
        com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy folderRealmProxy = null;
        boolean canUpdate = update;
        if (update) {
            final Table table = realm.b(Folder.class);
            // The lookup uses the source's id. -1 turns the update into an insert through copy,
            // which still receives update unchanged.
            final long firstLong = table.a(folderColumnInfo.idColKey, folder.realmGet$id());
            if (firstLong == -1L) {
                canUpdate = false;
            }
            else {
                try {
                    objectContext.a(realm, table.g(firstLong), folderColumnInfo, false, Collections.<String>emptyList());
                    folderRealmProxy = new com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy();
                    // The pair is recorded before update runs, so a repeated source in the same
                    // call gets this proxy.
                    map.put(folder, folderRealmProxy);
                }
                finally {
                    objectContext.a();
                }
            }
        }
        Folder folderRealmProxy3;
        if (canUpdate) {
            final com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy folderRealmProxy2 = folderRealmProxy;
            final Folder folder2 = folder;
            folderRealmProxy3 = update(realm, folderColumnInfo, folderRealmProxy2, folder2, map, set);
        }
        else {
            folderRealmProxy3 = copy(realm, folderColumnInfo, folder, update, map, set);
        }
        return folderRealmProxy3;
    }

    // Wraps an existing row in a new proxy.
    static com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy newProxyInstance(final BaseRealm baseRealm, final Row realmRow) {
        // Same context protocol as the other constructions, with the realm's own column info for
        // Folder.
        final BaseRealm.e objectContext = BaseRealm.f_3.get();
        objectContext.a(baseRealm, realmRow, baseRealm.h().a(Folder.class), false, Collections.<String>emptyList());
        final com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy folderRealmProxy = new com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy();
        objectContext.a();
        return folderRealmProxy;
    }

    // Inserts a new row built from the folder's values.
    public static Folder copy(final Realm realm, final FolderColumnInfo c, final Folder folder, final boolean update, final Map<RealmModel, RealmObjectProxy> map, final Set<ImportFlag> set) {
        // Checked again here because copy can also be called directly, not only through
        // copyOrUpdate.
        final RealmObjectProxy realmObjectProxy = map.get(folder);
        if (realmObjectProxy != null) {
            return (Folder)realmObjectProxy;
        }
        // All four columns go into the builder, and osObjectBuilder.a() yields the Row that
        // newProxyInstance wraps.
        final OsObjectBuilder osObjectBuilder = new OsObjectBuilder(realm.b(Folder.class), set);
        osObjectBuilder.a(c.idColKey, Integer.valueOf(folder.realmGet$id()));
        osObjectBuilder.a(c.countColKey, Integer.valueOf(folder.realmGet$count()));
        osObjectBuilder.a(c.nameColKey, folder.realmGet$name());
        osObjectBuilder.a(c.resource_urlColKey, folder.realmGet$resource_url());
        final com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy folderRealmProxy = newProxyInstance(realm, osObjectBuilder.a());
        map.put(folder, folderRealmProxy);
        return folderRealmProxy;
    }

    // Returns an unmanaged copy of the folder, or null past the maximum depth.
    public static Folder createDetachedCopy(final Folder folder, final int i, final int j, final Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        // Returns null when i exceeds j or folder is null. For example, i = 3 with j = 2 gives
        // null.
        if (i <= j && folder != null) {
            final RealmObjectProxy.CacheData<RealmModel> cacheData = map.get(folder);
            Folder folder2 = null;
            if (cacheData == null) {
                folder2 = new Folder();
                map.put(folder, new RealmObjectProxy.CacheData<RealmModel>(i, folder2));
            }
            else {
                // A copy cached at a depth (a) no greater than i is returned as is. A deeper one
                // is refilled and its depth lowered to i; for example, cached at 2 and reached
                // again at 1 means refill.
                if (i >= cacheData.a) {
                    return (Folder)cacheData.b;
                }
                folder2 = (Folder)cacheData.b;
                cacheData.a = i;
            }
            // Every field, id included, is read from the source; the detached copy keeps no link
            // to the row.
            folder2.realmSet$id(folder.realmGet$id());
            folder2.realmSet$count(folder.realmGet$count());
            folder2.realmSet$name(folder.realmGet$name());
            folder2.realmSet$resource_url(folder.realmGet$resource_url());
            return folder2;
        }
        return null;
    }

    // Overwrites the stored row with the values of the source folder.
    static Folder update(final Realm realm, final FolderColumnInfo c, final Folder folder, final Folder folder2, final Map<RealmModel, RealmObjectProxy> map, final Set<ImportFlag> set) {
        // Values come from folder2, the source; folder is the stored proxy that gets returned.
        // osObjectBuilder.b() applies all four columns to the row, rewriting id with the value it
        // was found by.
        final OsObjectBuilder osObjectBuilder = new OsObjectBuilder(realm.b(Folder.class), set);
        osObjectBuilder.a(c.idColKey, Integer.valueOf(folder2.realmGet$id()));
        osObjectBuilder.a(c.countColKey, Integer.valueOf(folder2.realmGet$count()));
        osObjectBuilder.a(c.nameColKey, folder2.realmGet$name());
        osObjectBuilder.a(c.resource_urlColKey, folder2.realmGet$resource_url());
        osObjectBuilder.b();
        return folder;
    }
}
