/*
 * Backs a Format model object with one row of the "Format" table. Each realmGet$/realmSet$
 * accessor reads or writes a column through proxyState, using the keys held in FormatColumnInfo.
 * b() fills columnInfo and proxyState from the BaseRealm.f_3 context, which newProxyInstance sets
 * just before it constructs a proxy, so the accessors depend on that order. copyOrUpdate and copy
 * write an object into a new row through OsObjectBuilder, createOrUpdateUsingJsonObject fills a
 * new object from JSON, and createDetachedCopy copies a row back into a plain Format. The
 * descriptions list and the release backlink results are built on first use and cached per
 * instance.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.Format;
import com.valvivia.app.database.realm.objects.profile.Release;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed proxy for {@link Format}.
 */
public class com_valvivia_app_database_realm_objects_profile_FormatRealmProxy extends Format
    implements RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_FormatRealmProxyInterface {

    // Column keys of the "Format" table: descriptions, name, qty, text.
    static final class FormatColumnInfo extends ColumnInfo {
        long descriptionsColKey;
        long nameColKey;
        long qtyColKey;
        long textColKey;

        /**
         * super(4) sizes the info for the four persisted columns, whose keys are looked up by name
         * in the "Format" object schema; the backlink is registered separately and has no key
         * field here.
         */
        FormatColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Format");
            this.descriptionsColKey = this.addColumnDetails("descriptions", "descriptions", objectSchemaInfo);
            this.nameColKey = this.addColumnDetails("name", "name", objectSchemaInfo);
            this.qtyColKey = this.addColumnDetails("qty", "qty", objectSchemaInfo);
            this.textColKey = this.addColumnDetails("text", "text", objectSchemaInfo);
            // Declares the computed "release" property as the set of Release objects whose
            // "formats" field points at this row.
            this.addBacklinkDetails(schemaInfo, "release", "Release", "formats");
        }

        /**
         * Copies all four column keys; a new column added to FormatColumnInfo must also be copied
         * here, or dst keeps its old key.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.FormatColumnInfo src1 = (com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.FormatColumnInfo) src;
            final com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.FormatColumnInfo dst1 = (com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.FormatColumnInfo) dst;
            dst1.descriptionsColKey = src1.descriptionsColKey;
            dst1.nameColKey = src1.nameColKey;
            dst1.qtyColKey = src1.qtyColKey;
            dst1.textColKey = src1.textColKey;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo() returns this same instance every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.FormatColumnInfo columnInfo;
    private ProxyState<Format> proxyState;
    /**
     * Filled on the first realmGet$descriptions call and returned as the same instance afterwards.
     */
    private RealmList<String> descriptionsRealmList;
    /**
     * Built once by realmGet$release and reused on later calls.
     */
    private RealmResults<Release> releaseBacklinks;

    com_valvivia_app_database_realm_objects_profile_FormatRealmProxy() {
        proxyState.i();
    }

    public static com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.FormatColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.FormatColumnInfo(schemaInfo);
    }

    @Override
    public void b() {
        // Returning early keeps the first columnInfo and proxyState, so repeated calls cannot
        // replace the state of a live proxy.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.e context = BaseRealm.f_3.get();
        this.columnInfo = (com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.FormatColumnInfo) context.c();
        this.proxyState = new ProxyState<Format>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<String> realmGet$descriptions() {
        proxyState.c().c();
        // use the cached value if available
        if (descriptionsRealmList != null) {
            return descriptionsRealmList;
        } else {
            // The list is opened as STRING_LIST on the descriptions column; a different field type
            // here would not match the schema declared in createExpectedObjectSchemaInfo().
            OsList osList = proxyState.d().a(columnInfo.descriptionsColKey, RealmFieldType.STRING_LIST);
            descriptionsRealmList = new RealmList<String>(String.class, osList, proxyState.c());
            return descriptionsRealmList;
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.c().c();
        return (java.lang.String) proxyState.d().o(columnInfo.nameColKey);
    }

    @Override
    public void realmSet$name(String value) {
        // When proxyState.f() is true, the write goes straight to the row's f() with the row's o()
        // and a trailing true, and it is dropped entirely when proxyState.a() is false; the normal
        // path below runs only when f() is false.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                // Null takes the three-argument form with no value, which relies on name being
                // nullable.
                row.f().a(columnInfo.nameColKey, row.o(), true);
            } else {
                row.f().a(columnInfo.nameColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        // A null name clears the cell with j(); name is declared nullable in createExpectedObjectSchemaInfo().
        if (value == null) {
            proxyState.d().j(columnInfo.nameColKey);
        } else {
            proxyState.d().a(columnInfo.nameColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$qty() {
        proxyState.c().c();
        // The column value is narrowed to int with a plain cast.
        return (int) proxyState.d().d(columnInfo.qtyColKey);
    }

    @Override
    public void realmSet$qty(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            // qty has no null branch, because an int parameter cannot be null.
            row.f().b(columnInfo.qtyColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        proxyState.d().b(columnInfo.qtyColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$text() {
        proxyState.c().c();
        return (java.lang.String) proxyState.d().o(columnInfo.textColKey);
    }

    @Override
    public void realmSet$text(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.textColKey, row.o(), true);
            } else {
                row.f().a(columnInfo.textColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.textColKey);
        } else {
            proxyState.d().a(columnInfo.textColKey, value);
        }
    }

    /**
     * Results are the Release rows linking here through their "formats" field. They are created
     * once and then returned unchanged, so callers share one results object.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmResults<Release> realmGet$release() {
        proxyState.c().c();
        proxyState.d().m();
        if (releaseBacklinks == null) {
            releaseBacklinks = RealmResults.a(proxyState.c(), proxyState.d(), Release.class, "formats");
        }
        return releaseBacklinks;
    }

    /**
     * Replaces the whole descriptions list rather than appending to it.
     */
    @Override
    public void realmSet$descriptions(RealmList<String> realmList) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            // Skips the write when proxyState.b() names "descriptions", the same name
            // createOrUpdateUsingJsonObject puts in excludeFields when the JSON carries that key.
            if (proxyState.b().contains("descriptions")) {
                return;
            }
        }

        proxyState.c().c();
        OsList osList = proxyState.d().a(columnInfo.descriptionsColKey, RealmFieldType.STRING_LIST);
        // g() runs before the null check, so a null argument still reaches g() on the stored list
        // and then returns with nothing added.
        osList.g();
        if (realmList == null) {
            return;
        }

        for (String linkedObject : realmList) {
            // Null elements go through the no-argument a() and strings through a(String), so nulls
            // in the source list are kept in place. For example, ["x", null] makes two calls.
            if (linkedObject == null) {
                osList.a();
            } else {
                osList.a(linkedObject);
            }
        }
    }

    /**
     * The counts 4 and 1 match the four persisted fields and the single "release" backlink added
     * below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Format", false, 4, 1);
        builder.a("descriptions", RealmFieldType.STRING_LIST, false);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        // qty is the only field here whose final flag is true. This matches its primitive int type
        // and the JSON null check in createOrUpdateUsingJsonObject.
        builder.a("qty", RealmFieldType.INTEGER, false, false, true);
        builder.a("text", RealmFieldType.STRING, false, false, false);
        builder.a("release", "Release", "formats");
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Two proxies are equal only for the same class, realm path, k() value, version ID, table name
     * and row o(). The same row read at two different version IDs is therefore not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class check, so a plain Format or another subclass never equals a proxy.
        if (com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.class != obj.getClass()) {
            return false;
        }

        final com_valvivia_app_database_realm_objects_profile_FormatRealmProxy aFormat = (com_valvivia_app_database_realm_objects_profile_FormatRealmProxy) obj;
        final BaseRealm otherRealm = aFormat.proxyState.c();

        final String path = proxyState.c().getPath();
        final String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }
        if (proxyState.c().k() != otherRealm.k()) {
            return false;
        }
        if (!proxyState.c().d.getVersionID().equals(otherRealm.d.getVersionID())) {
            return false;
        }

        final String tableName = proxyState.d().f().f();
        final String otherTableName = aFormat.proxyState.d().f().f();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }

        // Reached only once every realm and table check has passed, so matching o() values alone
        // never decide equality.
        return this.proxyState.d().o() == aFormat.proxyState.d().o();
    }

    @Override
    public ProxyState<?> f() {
        return proxyState;
    }

    /**
     * Hashes the realm path, table name and row o(), a subset of what equals compares, so equal
     * proxies always get equal hashes.
     */
    @Override
    public int hashCode() {
        final String realmName = proxyState.c().getPath();
        final String tableName = proxyState.d().f().f();
        final long rowIndex = proxyState.d().o();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit value into 32 bits. For 5 this gives 5; for 4294967297 (2^32 + 1) it
        // gives 1 ^ 4294967297 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Returns before any getter runs, so no accessor is called on an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Format = proxy[");
        stringBuilder.append("{descriptions:");
        // Prints only the list size, e.g. "RealmList<String>[3]", not its elements.
        stringBuilder.append("RealmList<String>[").append(realmGet$descriptions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{qty:");
        stringBuilder.append(realmGet$qty());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{text:");
        stringBuilder.append(realmGet$text() != null ? realmGet$text() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Creates a new object through realm.a and then sets only the keys present in the JSON; absent
     * keys leave the new object's values untouched.
     */
    public static Format createOrUpdateUsingJsonObject(final Realm realm, final JSONObject json, final boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        // Lists "descriptions" in excludeFields only when the JSON has it, which is the name the
        // descriptions setter checks in proxyState.b().
        if (json.has("descriptions")) {
            excludeFields.add("descriptions");
        }
        final Format obj = realm.a(Format.class, true, excludeFields);

        final Format objProxy = obj;
        // Called whether or not the JSON has "descriptions", with the key name passed through to
        // a0.a.
        a0.a(objProxy.realmGet$descriptions(), json, "descriptions");
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("qty")) {
            // Unlike name and text, a JSON null for qty throws instead of clearing the field,
            // since an int field cannot hold null.
            if (json.isNull("qty")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'qty' to null.");
            } else {
                // getInt can throw JSONException for a value that is not a number; this method
                // declares it rather than catching it.
                objProxy.realmSet$qty((int) json.getInt("qty"));
            }
        }
        if (json.has("text")) {
            if (json.isNull("text")) {
                objProxy.realmSet$text(null);
            } else {
                objProxy.realmSet$text((String) json.getString("text"));
            }
        }
        return obj;
    }

    public static Format copyOrUpdate(Realm realm, com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.FormatColumnInfo columnInfo, Format object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip these checks and are always copied as new rows.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.f().c() != null) {
                final BaseRealm otherRealm = objProxy.f().c();
                // Objects from a realm whose b differs are rejected rather than copied, as the
                // message states.
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already managed by a realm with the same path is returned as is, with
                // no new row.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.e context = BaseRealm.f_3.get();
        // The cache lets an object reached twice in one copy map to a single new row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Format) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    @SuppressWarnings("cast")
    static com_valvivia_app_database_realm_objects_profile_FormatRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.e objectContext = BaseRealm.f_3.get();
        // Sets the shared BaseRealm.f_3 context with this realm, row and Format column info before
        // construction, because b() reads these values from that context. The no-argument a()
        // follows once the proxy exists.
        objectContext.a(realm, row, realm.h().a(Format.class), false, Collections.<String> emptyList());
        com_valvivia_app_database_realm_objects_profile_FormatRealmProxy obj = new com_valvivia_app_database_realm_objects_profile_FormatRealmProxy();
        objectContext.a();
        return obj;
    }

    public static Format copy(Realm realm, com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.FormatColumnInfo columnInfo, Format newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Repeats the cache check from copyOrUpdate, so a direct caller also gets one row per
        // source object.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Format) cachedRealmObject;
        }
        final Table table = realm.b(Format.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.b(columnInfo.descriptionsColKey, newObject.realmGet$descriptions());
        builder.a(columnInfo.nameColKey, newObject.realmGet$name());
        // qty is boxed because the builder takes an object value, matching the boxed values passed
        // for the other columns.
        builder.a(columnInfo.qtyColKey, Integer.valueOf(newObject.realmGet$qty()));
        builder.a(columnInfo.textColKey, newObject.realmGet$text());

        com_valvivia_app_database_realm_objects_profile_FormatRealmProxy realmObjectCopy = newProxyInstance(realm, builder.a());
        // Recorded after the row is built so later references to newObject in the same pass reuse
        // this copy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Builds a plain Format from a managed one, down to maxDepth levels. The cache maps each
     * source to its copy and to the shallowest depth it was copied at.
     */
    public static Format createDetachedCopy(Format realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth past the limit yields null. With maxDepth 0, depth 0 is copied and depth 1 returns
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        Format unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Format();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy first made at depth 2 is returned as is at depth 3. Reached again at depth 1,
            // it is refilled and its stored depth in a drops to 1.
            if (currentDepth >= cachedObject.a) {
                return (Format) cachedObject.b;
            }
            unmanagedObject = (Format) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Format unmanagedCopy = unmanagedObject;
        Format realmSource = realmObject;

        // Gets a new standalone list and copies the strings into it, so the detached object does
        // not share the managed list.
        unmanagedCopy.realmSet$descriptions(new RealmList<String>());
        unmanagedCopy.realmGet$descriptions().addAll(realmSource.realmGet$descriptions());

        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$qty(realmSource.realmGet$qty());
        unmanagedCopy.realmSet$text(realmSource.realmGet$text());

        return unmanagedObject;
    }

}
