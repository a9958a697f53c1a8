/*
 * Maps the Label model onto a Realm table row. Each realmGet$ and realmSet$ accessor reads or
 * writes one column through proxyState, using the column keys held in LabelColumnInfo. b() fills
 * columnInfo and proxyState from the object context returned by BaseRealm.f_3, which
 * newProxyInstance fills, so accessors depend on b() having run first. Objects are written in
 * through copyOrUpdate and copy, which build a row with OsObjectBuilder and wrap it through
 * newProxyInstance, or through createOrUpdateUsingJsonObject; createDetachedCopy goes the other
 * way, into a plain Label. One static schema describes six columns plus a "release" backlink from
 * Release.labels, and equals and hashCode identify a proxy by realm path, table name and row key.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.Label;
import com.valvivia.app.database.realm.objects.profile.Release;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Label so a proxy can stand wherever a Label is expected, overriding the realmGet$ and
 * realmSet$ accessors so they go to the stored row instead of Java fields.
 */
@SuppressWarnings("all")
public class com_valvivia_app_database_realm_objects_profile_LabelRealmProxy extends Label
        implements RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_LabelRealmProxyInterface {

    /**
     * The schema is built once when the class loads and shared by every getExpectedObjectSchemaInfo() call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this proxy's table, assigned in b() from the object context and read by
     * every accessor.
     */
    private com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.LabelColumnInfo columnInfo;
    /**
     * Stays null until b() runs, and b() uses that null check so its setup happens only once.
     */
    private ProxyState<Label> proxyState;

    /**
     * Cached result of realmGet$release(), created on the first call and returned on every later
     * one.
     */
    private RealmResults<Release> releaseBacklinks;

    com_valvivia_app_database_realm_objects_profile_LabelRealmProxy() {
        proxyState.i();
    }

    @Override
    @SuppressWarnings("cast")
    public void b() {
        // A second call returns here and leaves the existing column info and state untouched.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.f_3.get();
        // The cast requires the context to hold a LabelColumnInfo; any other ColumnInfo subtype
        // throws ClassCastException here.
        this.columnInfo = (com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.LabelColumnInfo) context.c();
        this.proxyState = new ProxyState<Label>(this);
        // These values come from the same context as the column info, so they describe the realm
        // and row that newProxyInstance placed there.
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds the schema for class "Label" as six column entries followed by one "release" entry
     * that points at Release's "labels" field; the 6 and 1 given to the Builder agree with those
     * two counts.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Label", false, 6, 1);
        // id is the only entry whose last two flags are true, and it is the only field that
        // createOrUpdateUsingJsonObject refuses to set to null.
        builder.a("id", RealmFieldType.INTEGER, false, true, true);
        builder.a("catno", RealmFieldType.STRING, false, false, false);
        builder.a("entity_type", RealmFieldType.STRING, false, false, false);
        builder.a("entity_type_name", RealmFieldType.STRING, false, false, false);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("resource_url", RealmFieldType.STRING, false, false, false);
        builder.a("release", "Release", "labels");
        return builder.a();
    }

    /**
     * Returns a new LabelColumnInfo on each call, with its keys looked up in the given schema.
     */
    public static com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.LabelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.LabelColumnInfo(schemaInfo);
    }

    /**
     * Returns the state set up by b(), or null if b() has not run yet.
     */
    @Override
    public ProxyState<?> f() {
        return proxyState;
    }
    @Override
    public int realmGet$id() {
        proxyState.c().c();
        // The value read from the row passes through an (int) cast to match the int type of the
        // field.
        return (int) proxyState.d().d(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(int value) {
        // There are two write paths: when proxyState.f() holds, the value goes through the row's
        // table f() at row.o() with a trailing true flag, and is skipped entirely unless
        // proxyState.a() also holds; otherwise it is written straight to the row.
        if (proxyState.f()) {
            if (proxyState.a()) {
                Row row = proxyState.d();
                row.f().b(this.columnInfo.idColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        proxyState.d().b(this.columnInfo.idColKey, value);
    }

    @Override
    public String realmGet$catno() {
        proxyState.c().c();
        // A null column value comes back as null; the cast only fixes the static type.
        return (java.lang.String) proxyState.d().o(columnInfo.catnoColKey);
    }

    @Override
    public void realmSet$catno(String value) {
        if (proxyState.f()) {
            if (proxyState.a()) {
                Row row = proxyState.d();
                // A null value is sent through a separate call with no value argument instead of
                // being passed as null; the same split is repeated on the direct row path below
                // and in every String setter.
                if (value == null) {
                    row.f().a(this.columnInfo.catnoColKey, row.o(), true);
                    return ;
                }
                row.f().a(this.columnInfo.catnoColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        // On the direct path, null goes through the row's j() instead of a() with a null value.
        if (value == null) {
            proxyState.d().j(this.columnInfo.catnoColKey);
            return;
        }

        proxyState.d().a(this.columnInfo.catnoColKey, (java.lang.String) value);
    }

    @Override
    public String realmGet$entity_type() {
        proxyState.c().c();
        return (java.lang.String) proxyState.d().o(columnInfo.entity_typeColKey);
    }

    @Override
    public void realmSet$entity_type(String value) {
        // Same two-path and null-split pattern as realmSet$catno, applied to the entity_type
        // column.
        if (proxyState.f()) {
            if (proxyState.a()) {
                Row row = proxyState.d();
                if (value == null) {
                    row.f().a(this.columnInfo.entity_typeColKey, row.o(), true);
                    return ;
                }
                row.f().a(this.columnInfo.entity_typeColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(this.columnInfo.entity_typeColKey);
            return;
        }

        proxyState.d().a(this.columnInfo.entity_typeColKey, (java.lang.String) value);
    }

    @Override
    public String realmGet$entity_type_name() {
        proxyState.c().c();
        return (java.lang.String) proxyState.d().o(columnInfo.entity_type_nameColKey);
    }

    @Override
    public void realmSet$entity_type_name(String value) {
        // Same pattern again, on the entity_type_name column key.
        if (proxyState.f()) {
            if (proxyState.a()) {
                Row row = proxyState.d();
                if (value == null) {
                    row.f().a(this.columnInfo.entity_type_nameColKey, row.o(), true);
                    return ;
                }
                row.f().a(this.columnInfo.entity_type_nameColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(this.columnInfo.entity_type_nameColKey);
            return;
        }

        proxyState.d().a(this.columnInfo.entity_type_nameColKey, (java.lang.String) value);
    }

    @Override
    public String realmGet$name() {
        proxyState.c().c();
        return (java.lang.String) proxyState.d().o(columnInfo.nameColKey);
    }

    @Override
    public void realmSet$name(String value) {
        // Same pattern again, on the name column key.
        if (proxyState.f()) {
            if (proxyState.a()) {
                Row row = proxyState.d();
                if (value == null) {
                    row.f().a(this.columnInfo.nameColKey, row.o(), true);
                    return ;
                }
                row.f().a(this.columnInfo.nameColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(this.columnInfo.nameColKey);
            return;
        }

        proxyState.d().a(this.columnInfo.nameColKey, (java.lang.String) value);
    }

    @Override
    public String realmGet$resource_url() {
        proxyState.c().c();
        return (java.lang.String) proxyState.d().o(columnInfo.resource_urlColKey);
    }

    @Override
    public void realmSet$resource_url(String value) {
        // Same pattern again, on the resource_url column key.
        if (proxyState.f()) {
            if (proxyState.a()) {
                Row row = proxyState.d();
                if (value == null) {
                    row.f().a(this.columnInfo.resource_urlColKey, row.o(), true);
                    return ;
                }
                row.f().a(this.columnInfo.resource_urlColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(this.columnInfo.resource_urlColKey);
            return;
        }

        proxyState.d().a(this.columnInfo.resource_urlColKey, (java.lang.String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public RealmResults<Release> realmGet$release() {
        BaseRealm realm = proxyState.c();
        // The realm and row calls run before the cache check, so they happen on every call, not
        // only the first.
        realm.c();
        proxyState.d().m();
        if (releaseBacklinks == null) {
            // Built once from Release.class and its "labels" field, the same pair registered as
            // the "release" backlink in the schema; later calls return this same RealmResults
            // instance.
            releaseBacklinks = RealmResults.a(realm, proxyState.d(), Release.class, "labels");
        }
        return releaseBacklinks;
    }

    @Override
    public String toString() {
        // No field is read for an invalid object; the fixed text is returned instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Null strings print as the word null, for example Label =
        // proxy[{id:7},{catno:null},...,{resource_url:null}].
        return new StringBuilder("Label = proxy[")
            .append("{id:").append(realmGet$id()).append("}").append(",")
            .append("{catno:").append(realmGet$catno() != null ? realmGet$catno() : "null").append("}").append(",")
            .append("{entity_type:").append(realmGet$entity_type() != null ? realmGet$entity_type() : "null").append("}").append(",")
            .append("{entity_type_name:").append(realmGet$entity_type_name() != null ? realmGet$entity_type_name() : "null").append("}").append(",")
            .append("{name:").append(realmGet$name() != null ? realmGet$name() : "null").append("}").append(",")
            .append("{resource_url:").append(realmGet$resource_url() != null ? realmGet$resource_url() : "null").append("}")
            .append("]").toString();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.c().getPath();
        String tableName = proxyState.d().f().f();
        long rowIndex = proxyState.d().o();

        // Starting from 17, the realm path, the table name and the row key are each folded in as
        // result = 31 * result + part, with a null path or name counting as 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The row key's high 32 bits are XORed into its low bits before the int cast, so
        // 0x100000001 becomes 0x100000000 and then 0, while 5 stays 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison, so a plain Label or another subclass never equals a proxy, even
        // when its values match.
        if (o == null || com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.class != o.getClass()) {
            return false;
        }
        com_valvivia_app_database_realm_objects_profile_LabelRealmProxy aLabel = (com_valvivia_app_database_realm_objects_profile_LabelRealmProxy)o;

        BaseRealm otherRealm = aLabel.proxyState.c();

        String path = proxyState.c().getPath();
        String otherPath = otherRealm.getPath();
        // Paths must match, and two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // The k() results and the version IDs read through each realm's d must also agree, so two
        // proxies for the same row can still be unequal; hashCode leaves these out, which keeps
        // equal objects hashing alike.
        if (otherRealm.k() != proxyState.c().k()) {
            return false;
        }
        if (!otherRealm.d.getVersionID().equals(proxyState.c().d.getVersionID())) {
            return false;
        }

        String tableName = proxyState.d().f().f();
        String otherTableName = aLabel.proxyState.d().f().f();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Last, the row keys from o() must be the same.
        if (proxyState.d().o() != aLabel.proxyState.d().o()) {
            return false;
        }

        return true;
    }

    public static Label createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        // A new Label is created before any key is read, and only keys present in json are written
        // afterwards, so absent keys keep whatever values the new object starts with.
        Label obj = realm.a(Label.class, true, excludeFields);
        if (json.has("id")) {
            // An explicit JSON null for id throws IllegalArgumentException, while a null for any
            // String field below clears that field.
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            } else {
                // org.json getInt also accepts a numeric string such as "42", and it throws
                // JSONException when the value cannot be turned into a number.
                obj.realmSet$id((int) json.getInt("id"));
            }
        }
        if (json.has("catno")) {
            if (json.isNull("catno")) {
                obj.realmSet$catno(null);
            } else {
                obj.realmSet$catno((String) json.getString("catno"));
            }
        }
        if (json.has("entity_type")) {
            if (json.isNull("entity_type")) {
                obj.realmSet$entity_type(null);
            } else {
                obj.realmSet$entity_type((String) json.getString("entity_type"));
            }
        }
        if (json.has("entity_type_name")) {
            if (json.isNull("entity_type_name")) {
                obj.realmSet$entity_type_name(null);
            } else {
                obj.realmSet$entity_type_name((String) json.getString("entity_type_name"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("resource_url")) {
            if (json.isNull("resource_url")) {
                obj.realmSet$resource_url(null);
            } else {
                obj.realmSet$resource_url((String) json.getString("resource_url"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static Label copyOrUpdate(Realm realm, com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.LabelColumnInfo columnInfo, Label object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only non-frozen proxies get this check; an unmanaged or frozen Label goes on to the
        // cache lookup and copy.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy)object).f().c() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)object).f().c();
                // When the b fields of the two realms differ, the call ends with
                // IllegalArgumentException before any path is compared.
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // A proxy already in a realm with the same path is returned as is, and no new row
                // is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f_3.get();
        // A proxy already made for this object with the same cache map is returned, so each source
        // object yields only one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Label) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static Label createDetachedCopy(Label realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // For example, with maxDepth 2, calls at depth 0, 1 and 2 copy and a call at depth 3
        // returns null; a null input also returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Label unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Label();
            // The cache records the depth at which each source object was first copied.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Label)cachedObject.b;
            } else {
                // If the object was first seen at depth 2 and is now reached at depth 1, the same
                // Label is refilled and its stored depth drops to 1; reached again at depth 3, it
                // is returned unchanged.
                unmanagedObject = (Label)cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }

        // Deep copy of id
        unmanagedObject.realmSet$id(realmObject.realmGet$id());

        // Deep copy of catno
        unmanagedObject.realmSet$catno(realmObject.realmGet$catno());

        // Deep copy of entity_type
        unmanagedObject.realmSet$entity_type(realmObject.realmGet$entity_type());

        // Deep copy of entity_type_name
        unmanagedObject.realmSet$entity_type_name(realmObject.realmGet$entity_type_name());

        // Deep copy of name
        unmanagedObject.realmSet$name(realmObject.realmGet$name());

        // Deep copy of resource_url
        unmanagedObject.realmSet$resource_url(realmObject.realmGet$resource_url());

        // The result is a plain Label holding only the six scalar values; the release backlink is
        // not carried over.
        return unmanagedObject;
    }

    @SuppressWarnings("cast")
    static com_valvivia_app_database_realm_objects_profile_LabelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not applied to the new proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f_3.get();
        // b() copies realm, row and column info from this context, so the context has to be filled
        // before new com_valvivia_app_database_realm_objects_profile_LabelRealmProxy() runs.
        objectContext.a(realm, row,
                realm.h().a(Label.class),
                false, Collections.<String>emptyList());
        com_valvivia_app_database_realm_objects_profile_LabelRealmProxy obj = new com_valvivia_app_database_realm_objects_profile_LabelRealmProxy();
        // The no-argument a() on the context runs only after the proxy is constructed, and the
        // column info used above comes from realm.h() for Label.class instead of a caller-supplied
        // LabelColumnInfo.
        objectContext.a();
        return obj;
    }

    public static Label copy(Realm realm, com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.LabelColumnInfo columnInfo, Label object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Same cache check as in copyOrUpdate, so direct callers of copy also get one row per
        // source object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Label) cachedRealmObject;
        }
        Table table = realm.b(Label.class);
        // The six values are collected in an OsObjectBuilder for the Label table with the given
        // flags, and its a() result is the Row handed to newProxyInstance.
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        osObjectBuilder.a(columnInfo.idColKey, Integer.valueOf(object.realmGet$id()));
        osObjectBuilder.a(columnInfo.catnoColKey, object.realmGet$catno());
        osObjectBuilder.a(columnInfo.entity_typeColKey, object.realmGet$entity_type());
        osObjectBuilder.a(columnInfo.entity_type_nameColKey, object.realmGet$entity_type_name());
        osObjectBuilder.a(columnInfo.nameColKey, object.realmGet$name());
        osObjectBuilder.a(columnInfo.resource_urlColKey, object.realmGet$resource_url());

        com_valvivia_app_database_realm_objects_profile_LabelRealmProxy realmObjectProxy = newProxyInstance(realm, osObjectBuilder.a());
        // Maps the source object to its new proxy, which later copy or copyOrUpdate calls using
        // this map will return.
        cache.put(object, realmObjectProxy);

        return realmObjectProxy;
    }

    /**
     * This holds the column keys for the six persisted Label fields, in the same order as
     * the schema entries.
     */
    static final class LabelColumnInfo extends ColumnInfo {
        long idColKey;
        long catnoColKey;
        long entity_typeColKey;
        long entity_type_nameColKey;
        long nameColKey;
        long resource_urlColKey;

        /**
         * super(6) matches the six addColumnDetails calls, and each call passes the same text as
         * both field name and column name.
         */
        LabelColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Label");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.catnoColKey = addColumnDetails("catno", "catno", objectSchemaInfo);
            this.entity_typeColKey = addColumnDetails("entity_type", "entity_type", objectSchemaInfo);
            this.entity_type_nameColKey = addColumnDetails("entity_type_name", "entity_type_name", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.resource_urlColKey = addColumnDetails("resource_url", "resource_url", objectSchemaInfo);
            // Registers release as a backlink from Release.labels, matching the schema entry; it
            // has no column key field in this class.
            addBacklinkDetails(schemaInfo, "release", "Release", "labels");
        }

        @Override
        @SuppressWarnings("cast")
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.LabelColumnInfo src1 = (com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.LabelColumnInfo) src;
            final com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.LabelColumnInfo dst1 = (com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.LabelColumnInfo) dst;
            dst1.idColKey = src1.idColKey;
            dst1.catnoColKey = src1.catnoColKey;
            dst1.entity_typeColKey = src1.entity_typeColKey;
            dst1.entity_type_nameColKey = src1.entity_type_nameColKey;
            dst1.nameColKey = src1.nameColKey;
            dst1.resource_urlColKey = src1.resource_urlColKey;
        }
    }
}
