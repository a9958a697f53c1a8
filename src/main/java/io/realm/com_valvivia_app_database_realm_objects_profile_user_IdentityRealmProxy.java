/*
 * Binds the Identity model to rows of the "Identity" table, which has an integer id that serves as
 * primary key and three nullable string columns. Column keys are resolved once into
 * IdentityColumnInfo, and each proxy reads and writes its row through proxyState using those keys.
 * A proxy gets its realm, row and column info from BaseRealm.objectContext, which b() copies out,
 * so newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject fill that context around the
 * constructor and clear it afterwards. The static helpers bring unmanaged objects or JSON in, as
 * new rows or as updates to the row whose id matches, and createDetachedCopy turns a managed
 * object back into a plain Identity.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.user.Identity;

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

public class com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy extends Identity
    implements io.realm.internal.RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxyInterface {

    // Column keys of the "Identity" table
    static final class IdentityColumnInfo extends io.realm.internal.ColumnInfo {
        /**
         * Every getter, setter and builder call in this file finds its column through these keys.
         * Adding a column means a field here, a call in the constructor, a line in copy(), and
         * keeping the 4 given to super in step with the number of columns.
         */
        long idColKey;
        long usernameColKey;
        long resource_urlColKey;
        long consumer_nameColKey;

        IdentityColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Identity");
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.usernameColKey = this.addColumnDetails("username", "username", objectSchemaInfo);
            this.resource_urlColKey = this.addColumnDetails("resource_url", "resource_url", objectSchemaInfo);
            this.consumer_nameColKey = this.addColumnDetails("consumer_name", "consumer_name", objectSchemaInfo);
        }

        @Override
        protected final void copy(io.realm.internal.ColumnInfo rawSrc, io.realm.internal.ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either argument belongs to a different
            // ColumnInfo subclass.
            final com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.IdentityColumnInfo src = (com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.IdentityColumnInfo) rawSrc;
            final com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.IdentityColumnInfo dst = (com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.IdentityColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.usernameColKey = src.usernameColKey;
            dst.resource_urlColKey = src.resource_urlColKey;
            dst.consumer_nameColKey = src.consumer_nameColKey;
        }
    }

    /**
     * Both fields stay null until b() runs. Getters, setters, equals and hashCode use them without
     * a null check.
     */
    private com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.IdentityColumnInfo columnInfo;
    private ProxyState<Identity> proxyState;

    com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy() {
        this.proxyState.i();
    }

    public static com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.IdentityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.IdentityColumnInfo(schemaInfo);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 4 matches the four properties added below. Only id is INTEGER and declared with true
        // flags, while the three string columns share the same all-false flags.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Identity", false, 4, 0);
        builder.a("id", RealmFieldType.INTEGER, true, false, true);
        builder.a("username", RealmFieldType.STRING, false, false, false);
        builder.a("resource_url", RealmFieldType.STRING, false, false, false);
        builder.a("consumer_name", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo() hands out this same instance every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    @Override
    public void b() {
        // Runs only once per proxy. The state comes from the context in io.realm.BaseRealm.objectContext, so it must
        // be called while that context is filled, as the row-wrapping newProxyInstance() does around "new com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy()".
        if (this.proxyState != null) {
            return;
        }
        final io.realm.BaseRealm.RealmObjectContext context = io.realm.BaseRealm.objectContext.get();
        // This cast assumes the context was filled with an IdentityColumnInfo, as the callers in
        // this file do via realm.h().a(Identity.class) or the columnInfo passed to them.
        this.columnInfo = (com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.IdentityColumnInfo) context.c();
        this.proxyState = new ProxyState<Identity>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared, so a plain Identity or another subclass never equals a
        // proxy.
        if (o == null || com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.class != o.getClass()) return false;
        final com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy aIdentity = (com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy) o;

        final io.realm.BaseRealm realm = this.proxyState.c();
        final io.realm.BaseRealm otherRealm = aIdentity.proxyState.c();
        final String path = realm.getPath();
        final String otherPath = otherRealm.getPath();
        // Two proxies are equal only when all of these match: realm path, k() of the realm, the
        // version ID, the table name, and o() of the row. Two proxies for the same row read at
        // different versions are therefore unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.k() != otherRealm.k()) return false;
        if (!realm.d.getVersionID().equals(otherRealm.d.getVersionID())) return false;

        final String tableName = this.proxyState.d().f().f();
        final String otherTableName = aIdentity.proxyState.d().f().f();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (this.proxyState.d().o() != aIdentity.proxyState.d().o()) return false;

        return true;
    }

    @Override
    public ProxyState<?> f() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Mixes the path, the table name and the row key, but not the version, so objects that
        // equals accepts always get the same hash.
        int result = 17;

        final String realmName = this.proxyState.c().getPath();
        final String tableName = this.proxyState.d().f().f();
        final long rowIndex = this.proxyState.d().o();

        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The high and low 32 bits of the row key are folded together. For example, 0x100000002
        // becomes 0x100000002 ^ 0x1 = 0x100000003, which casts to 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));

        return result;
    }

    @Override
    public java.lang.String realmGet$consumer_name() {
        this.proxyState.c().c();
        return this.proxyState.d().o(this.columnInfo.consumer_nameColKey);
    }

    @Override
    public int realmGet$id() {
        this.proxyState.c().c();
        // The column value arrives as a long, and the cast keeps only its low 32 bits.
        return (int) this.proxyState.d().d(this.columnInfo.idColKey);
    }

    @Override
    public java.lang.String realmGet$resource_url() {
        this.proxyState.c().c();
        return this.proxyState.d().o(this.columnInfo.resource_urlColKey);
    }

    @Override
    public java.lang.String realmGet$username() {
        this.proxyState.c().c();
        return this.proxyState.d().o(this.columnInfo.usernameColKey);
    }

    @Override
    public void realmSet$consumer_name(java.lang.String value) {
        // When f() is false, the write goes straight to the row, and a null value goes through j()
        // instead of a(). When f() is true, the write goes through the row's table with its o()
        // key, and only when a() is also true. Otherwise the value is dropped without an error.
        if (!this.proxyState.f()) {
            this.proxyState.c().c();
            if (value == null) {
                this.proxyState.d().j(this.columnInfo.consumer_nameColKey);
            } else {
                this.proxyState.d().a(this.columnInfo.consumer_nameColKey, value);
            }
        } else if (this.proxyState.a()) {
            final io.realm.internal.Row row = this.proxyState.d();
            if (value == null) {
                row.f().a(this.columnInfo.consumer_nameColKey, row.o(), true);
            } else {
                row.f().a(this.columnInfo.consumer_nameColKey, row.o(), value, true);
            }
        }
    }

    @Override
    public void realmSet$id(int value) {
        // When f() is false this always throws, after c() on the realm. When f() is true the call
        // does nothing, so a managed proxy's id can never be changed through this setter.
        if (!this.proxyState.f()) {
            this.proxyState.c().c();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public void realmSet$resource_url(java.lang.String value) {
        if (!this.proxyState.f()) {
            this.proxyState.c().c();
            if (value == null) {
                this.proxyState.d().j(this.columnInfo.resource_urlColKey);
            } else {
                this.proxyState.d().a(this.columnInfo.resource_urlColKey, value);
            }
        } else if (this.proxyState.a()) {
            final io.realm.internal.Row row = this.proxyState.d();
            if (value == null) {
                row.f().a(this.columnInfo.resource_urlColKey, row.o(), true);
            } else {
                row.f().a(this.columnInfo.resource_urlColKey, row.o(), value, true);
            }
        }
    }

    @Override
    public void realmSet$username(java.lang.String value) {
        if (!this.proxyState.f()) {
            this.proxyState.c().c();
            if (value == null) {
                this.proxyState.d().j(this.columnInfo.usernameColKey);
            } else {
                this.proxyState.d().a(this.columnInfo.usernameColKey, value);
            }
        } else if (this.proxyState.a()) {
            final io.realm.internal.Row row = this.proxyState.d();
            if (value == null) {
                row.f().a(this.columnInfo.usernameColKey, row.o(), true);
            } else {
                row.f().a(this.columnInfo.usernameColKey, row.o(), value, true);
            }
        }
    }

    @Override
    public String toString() {
        // For a valid object the output looks like "Identity =
        // proxy[{id:5},{username:null},{resource_url:x},{consumer_name:null}]", with null strings
        // printed as the word null. Each string getter is called twice, and so reads its row
        // twice.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Identity = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(this.realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{username:");
        stringBuilder.append((this.realmGet$username() != null) ?
            this.realmGet$username() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resource_url:");
        stringBuilder.append((this.realmGet$resource_url() != null) ?
            this.realmGet$resource_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{consumer_name:");
        stringBuilder.append((this.realmGet$consumer_name() != null) ?
            this.realmGet$consumer_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public static Identity createOrUpdateUsingJsonObject(Realm realm, JSONObject jsonObject,
        boolean update) throws JSONException {
        // No fields are excluded when a new object is created from JSON.
        final List<String> excludeFields = Collections.emptyList();
        com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy obj = null;

        if (update) {
            final Table table = realm.b(Identity.class);
            final com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.IdentityColumnInfo columnInfo = (com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.IdentityColumnInfo) realm.h().a(Identity.class);
            final long primaryKeyIndex = columnInfo.idColKey;

            long rowIndex = -1L;
            // JSONObject.isNull is also true when "id" is missing, so rowIndex stays -1 and
            // control falls through to the has("id") check below, which throws.
            if (!jsonObject.isNull("id")) {
                rowIndex = table.a(primaryKeyIndex, jsonObject.getLong("id"));
            }

            // A found row is wrapped in a proxy so that the field setters below update it in
            // place.
            if (rowIndex != -1L) {
                final io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();
                try {
                    objectContext.a(realm, table.g(rowIndex), realm.h().a(Identity.class), false, Collections.emptyList());
                    obj = new com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy();
                } finally {
                    // Runs in finally, so the context is cleared even if the constructor throws.
                    objectContext.a();
                }
            }
        }

        if (obj == null) {
            // A JSON object without an "id" key is rejected whenever no existing row was found,
            // whatever the value of update.
            if (!jsonObject.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (jsonObject.isNull("id")) {
                // An explicit JSON null id is passed on as a null primary key. Any other value is
                // read with getInt.
                obj = (com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy) realm.a(Identity.class, null, true, excludeFields);
            } else {
                obj = (com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy) realm.a(Identity.class, Integer.valueOf(jsonObject.getInt("id")), true, excludeFields);
            }
        }

        // Each field is touched only if its key is present. A present null clears the column, and
        // an absent key leaves an updated row's value as it was.
        if (jsonObject.has("username")) {
            if (jsonObject.isNull("username")) {
                obj.realmSet$username(null);
            } else {
                obj.realmSet$username(jsonObject.getString("username"));
            }
        }
        if (jsonObject.has("resource_url")) {
            if (jsonObject.isNull("resource_url")) {
                obj.realmSet$resource_url(null);
            } else {
                obj.realmSet$resource_url(jsonObject.getString("resource_url"));
            }
        }
        if (jsonObject.has("consumer_name")) {
            if (jsonObject.isNull("consumer_name")) {
                obj.realmSet$consumer_name(null);
            } else {
                obj.realmSet$consumer_name(jsonObject.getString("consumer_name"));
            }
        }

        return obj;
    }

    public static Identity copyOrUpdate(Realm realm, com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.IdentityColumnInfo columnInfo, Identity object, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A proxy that is not frozen and belongs to a realm with the same path is returned
        // unchanged, with no copy made. A different b value on the two realms makes the call throw
        // instead.
        if (object instanceof io.realm.internal.RealmObjectProxy
                && !RealmObject.isFrozen(object)) {
            final io.realm.internal.RealmObjectProxy proxy = (io.realm.internal.RealmObjectProxy) object;
            if (proxy.f().c() != null) {
                final io.realm.BaseRealm otherRealm = proxy.f().c();
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }

                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final io.realm.BaseRealm.RealmObjectContext context = io.realm.BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies already made in this operation, so an
        // object reached twice yields one row.
        final io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Identity) cachedRealmObject;
        }

        com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy realmObject = null;
        boolean canUpdate = update;

        if (canUpdate) {
            final Table table = realm.b(Identity.class);
            final long pkColumnIndex = columnInfo.idColKey;
            final long rowIndex = table.a(pkColumnIndex, object.realmGet$id());
            // No row holds this id, so the object falls through to copy() and gets a new row.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    context.a(realm, table.g(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy();
                    // The proxy is cached before update() runs, so any later lookup of the same
                    // source object in this operation returns it.
                    cache.put(object, realmObject);
                } finally {
                    context.a();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    static com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy newProxyInstance(io.realm.BaseRealm realm, io.realm.internal.Row row) {
        final io.realm.BaseRealm.RealmObjectContext context = io.realm.BaseRealm.objectContext.get();
        // Unlike the other context users in this file, no try/finally wraps the constructor here.
        context.a(realm, row,
                realm.h().a(Identity.class),
                false,
                Collections.emptyList()
        );
        final com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy obj = new com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy();
        context.a();
        return obj;
    }

    public static Identity copy(Realm realm, com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.IdentityColumnInfo columnInfo, Identity newObject, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        final io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Identity) cachedRealmObject;
        }

        final Table table = realm.b(Identity.class);
        // All four values, including the id and any null strings, go into the builder. The row
        // from builder.a() is then wrapped by newProxyInstance.
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.a(columnInfo.idColKey, Integer.valueOf(newObject.realmGet$id()));
        builder.a(columnInfo.usernameColKey, newObject.realmGet$username());
        builder.a(columnInfo.resource_urlColKey, newObject.realmGet$resource_url());
        builder.a(columnInfo.consumer_nameColKey, newObject.realmGet$consumer_name());

        final com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy realmObject = newProxyInstance(realm, builder.a());
        // Caching here makes a second copy of the same unmanaged object within one operation
        // return this proxy instead of another row.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    public static Identity createDetachedCopy(Identity realmObject, int currentDepth, int maxDepth, Map<RealmModel, io.realm.internal.RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A depth past maxDepth yields null. For example, with maxDepth 0, depth 0 copies the
        // object and depth 1 returns null.
        if ((currentDepth > maxDepth) || (realmObject == null)) {
            return null;
        }
        final io.realm.internal.RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        final Identity unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Identity();
            cache.put(realmObject, new io.realm.internal.RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A cached copy made at this depth or shallower is returned as it is. One made deeper
            // is refilled, and its recorded depth is lowered to the current one.
            if (currentDepth >= cachedObject.a) {
                return (Identity) cachedObject.b;
            }
            unmanagedObject = (Identity) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$username(realmObject.realmGet$username());
        unmanagedObject.realmSet$resource_url(realmObject.realmGet$resource_url());
        unmanagedObject.realmSet$consumer_name(realmObject.realmGet$consumer_name());
        return unmanagedObject;
    }

    static Identity update(Realm realm, com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.IdentityColumnInfo columnInfo, Identity realmObject, Identity newObject, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        final Table table = realm.b(Identity.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Every field of newObject, including the unchanged id and any null strings, is handed to
        // the builder for the existing row.
        builder.a(columnInfo.idColKey, Integer.valueOf(newObject.realmGet$id()));
        builder.a(columnInfo.usernameColKey, newObject.realmGet$username());
        builder.a(columnInfo.resource_urlColKey, newObject.realmGet$resource_url());
        builder.a(columnInfo.consumer_nameColKey, newObject.realmGet$consumer_name());
        builder.b();
        // The proxy passed in is returned rather than a new one, so callers keep the instance
        // already placed in the cache.
        return realmObject;
    }
}
