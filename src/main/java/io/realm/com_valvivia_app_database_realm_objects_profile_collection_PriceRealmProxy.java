/*
 * Backs a Price model object with one row of the "Price" table, through the column keys in
 * PriceColumnInfo and the state in proxyState. b() takes both from the BaseRealm.f_3 context that
 * newProxyInstance fills before it constructs a proxy. All four fields accept null: the strings
 * directly, and value and curr_id as boxed Double and Integer, which their getters report null
 * through g(). copyOrUpdate and copy turn an object into a new row, createOrUpdateUsingJsonObject
 * fills a new object from JSON, and createDetachedCopy copies a row back into a plain Price.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.collection.Price;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed proxy for {@link Price}.
 */
public class com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy extends Price
    implements RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxyInterface {

    // Column keys of the "Price" table: curr_abbr, formatted, value, curr_id.
    static final class PriceColumnInfo extends ColumnInfo {
        long curr_abbrColKey;
        long formattedColKey;
        long valueColKey;
        long curr_idColKey;

        /**
         * super(4) covers the four persisted columns, each key looked up by name in the "Price"
         * object schema. There is no backlink, unlike Format.
         */
        PriceColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Price");
            this.curr_abbrColKey = this.addColumnDetails("curr_abbr", "curr_abbr", objectSchemaInfo);
            this.formattedColKey = this.addColumnDetails("formatted", "formatted", objectSchemaInfo);
            this.valueColKey = this.addColumnDetails("value", "value", objectSchemaInfo);
            this.curr_idColKey = this.addColumnDetails("curr_id", "curr_id", objectSchemaInfo);
        }

        /**
         * Copies every column key from src to dst; a new column in PriceColumnInfo needs a line
         * here too.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.PriceColumnInfo src1 = (com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.PriceColumnInfo) src;
            final com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.PriceColumnInfo dst1 = (com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.PriceColumnInfo) dst;
            dst1.curr_abbrColKey = src1.curr_abbrColKey;
            dst1.formattedColKey = src1.formattedColKey;
            dst1.valueColKey = src1.valueColKey;
            dst1.curr_idColKey = src1.curr_idColKey;
        }
    }

    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo().
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.PriceColumnInfo columnInfo;
    private ProxyState<Price> proxyState;

    com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy() {
        proxyState.i();
    }

    public static com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.PriceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.PriceColumnInfo(schemaInfo);
    }

    @Override
    public void b() {
        // An existing proxyState stops a second call from replacing the columnInfo and state
        // already in use.
        if (this.proxyState != null) {
            return;
        }

        // Reads the thread's BaseRealm.f_3 context, so this only gets the right row while
        // newProxyInstance has it filled.
        final BaseRealm.e context = BaseRealm.f_3.get();
        this.columnInfo = (com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.PriceColumnInfo) context.c();
        this.proxyState = new ProxyState<Price>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$curr_abbr() {
        proxyState.c().c();
        return (java.lang.String) proxyState.d().o(columnInfo.curr_abbrColKey);
    }

    @Override
    public void realmSet$curr_abbr(String value) {
        // When proxyState.f() is true, the write goes directly to the row's f() with the row's o()
        // and a trailing true, and it is silently skipped when proxyState.a() is false; otherwise
        // the lower path writes through the row.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                // The null form carries no value argument, which the nullable curr_abbr column
                // allows.
                row.f().a(columnInfo.curr_abbrColKey, row.o(), true);
            } else {
                row.f().a(columnInfo.curr_abbrColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        // Null clears the cell with j(); every Price field is nullable in createExpectedObjectSchemaInfo(), so each setter has
        // this branch.
        if (value == null) {
            proxyState.d().j(columnInfo.curr_abbrColKey);
        } else {
            proxyState.d().a(columnInfo.curr_abbrColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$formatted() {
        proxyState.c().c();
        return (java.lang.String) proxyState.d().o(columnInfo.formattedColKey);
    }

    @Override
    public void realmSet$formatted(String value) {
        // Same two-path write as curr_abbr, applied to the formatted column.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.formattedColKey, row.o(), true);
            } else {
                row.f().a(columnInfo.formattedColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.formattedColKey);
        } else {
            proxyState.d().a(columnInfo.formattedColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$value() {
        proxyState.c().c();
        // Checks g() first, so a stored null comes back as a null Double instead of a number.
        if (proxyState.d().g(columnInfo.valueColKey)) {
            return null;
        }
        // Only non-null cells reach here; the result is cast to double and then boxed to Double.
        return (double) proxyState.d().l(columnInfo.valueColKey);
    }

    @Override
    public void realmSet$value(Double value) {
        // Unboxes with doubleValue() only after the null check, so a null argument never throws
        // NullPointerException here.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.valueColKey, row.o(), true);
            } else {
                row.f().a(columnInfo.valueColKey, row.o(), value.doubleValue(), true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.valueColKey);
        } else {
            proxyState.d().a(columnInfo.valueColKey, value.doubleValue());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$curr_id() {
        proxyState.c().c();
        // A null cell returns null; otherwise the stored value is narrowed to int with a plain
        // cast and boxed.
        if (proxyState.d().g(columnInfo.curr_idColKey)) {
            return null;
        }
        return (int) proxyState.d().d(columnInfo.curr_idColKey);
    }

    @Override
    public void realmSet$curr_id(Integer value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.curr_idColKey, row.o(), true);
            } else {
                // curr_id is written with b and intValue(), the same call qty uses in Format,
                // while value uses a and doubleValue().
                row.f().b(columnInfo.curr_idColKey, row.o(), value.intValue(), true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.curr_idColKey);
        } else {
            proxyState.d().b(columnInfo.curr_idColKey, value.intValue());
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 4 persisted properties and 0 computed ones, since Price declares no backlink.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Price", false, 4, 0);
        // All four fields pass false for the last flag, which is why each setter and the JSON
        // import accept null.
        builder.a("curr_abbr", RealmFieldType.STRING, false, false, false);
        builder.a("formatted", RealmFieldType.STRING, false, false, false);
        builder.a("value", RealmFieldType.DOUBLE, false, false, false);
        builder.a("curr_id", RealmFieldType.INTEGER, false, false, false);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Equality needs the same exact class, realm path, k() value, version ID, table name and row
     * o(). Two proxies of one row taken at different version IDs compare unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so a plain Price never equals a proxy, even when their field values
        // agree.
        if (com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.class != obj.getClass()) {
            return false;
        }

        final com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy aPrice = (com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy) obj;
        final BaseRealm otherRealm = aPrice.proxyState.c();

        final String path = proxyState.c().getPath();
        final String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }
        if (proxyState.c().k() != otherRealm.k()) {
            return false;
        }
        // Compares the version IDs of the two realms' d fields; a mismatch alone is enough for
        // false.
        if (!proxyState.c().d.getVersionID().equals(otherRealm.d.getVersionID())) {
            return false;
        }

        final String tableName = proxyState.d().f().f();
        final String otherTableName = aPrice.proxyState.d().f().f();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }

        // Only this last comparison looks at the row itself, after the realm and table checks have
        // passed.
        return this.proxyState.d().o() == aPrice.proxyState.d().o();
    }

    @Override
    public ProxyState<?> f() {
        return proxyState;
    }

    /**
     * Uses path, table name and row o() only, all of which equals also requires to match, so the
     * equals and hashCode contract holds.
     */
    @Override
    public int hashCode() {
        final String realmName = proxyState.c().getPath();
        final String tableName = proxyState.d().f().f();
        final long rowIndex = proxyState.d().o();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Mixes both halves of the 64-bit value. For example, 2^32 + 1 gives 1 ^ (2^32 + 1) =
        // 2^32, which casts to 0, while 7 stays 7.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // An invalid object is described without touching any getter.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Price = proxy[");
        stringBuilder.append("{curr_abbr:");
        stringBuilder.append(realmGet$curr_abbr() != null ? realmGet$curr_abbr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{formatted:");
        stringBuilder.append(realmGet$formatted() != null ? realmGet$formatted() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value:");
        // A present value is appended as a Double, e.g. "12.5"; null prints the text "null".
        stringBuilder.append(realmGet$value() != null ? realmGet$value() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{curr_id:");
        stringBuilder.append(realmGet$curr_id() != null ? realmGet$curr_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * No field is excluded when the object is created, since Price has no list fields. Only keys
     * present in the JSON are then set on the new object.
     */
    public static Price createOrUpdateUsingJsonObject(final Realm realm, final JSONObject json, final boolean update)
        throws JSONException {
        final Price obj = realm.a(Price.class, true, Collections.<String> emptyList());
        final Price objProxy = obj;
        if (json.has("curr_abbr")) {
            if (json.isNull("curr_abbr")) {
                objProxy.realmSet$curr_abbr(null);
            } else {
                objProxy.realmSet$curr_abbr((String) json.getString("curr_abbr"));
            }
        }
        if (json.has("formatted")) {
            if (json.isNull("formatted")) {
                objProxy.realmSet$formatted(null);
            } else {
                objProxy.realmSet$formatted((String) json.getString("formatted"));
            }
        }
        if (json.has("value")) {
            if (json.isNull("value")) {
                // A JSON null is valid for every Price field and clears it, unlike qty in Format.
                objProxy.realmSet$value(null);
            } else {
                // getDouble can throw JSONException for a non-numeric value; the result is boxed
                // for the Double setter.
                objProxy.realmSet$value((double) json.getDouble("value"));
            }
        }
        if (json.has("curr_id")) {
            if (json.isNull("curr_id")) {
                objProxy.realmSet$curr_id(null);
            } else {
                // getInt's result is boxed for the Integer setter; a non-integer value surfaces as
                // the declared JSONException.
                objProxy.realmSet$curr_id((int) json.getInt("curr_id"));
            }
        }
        return obj;
    }

    public static Price copyOrUpdate(Realm realm, com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.PriceColumnInfo columnInfo, Price object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only unfrozen proxies are checked; a frozen one always falls through to a fresh copy.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.f().c() != null) {
                final BaseRealm otherRealm = objProxy.f().c();
                // Differing b values make this throw, as the message describes, instead of
                // copying.
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the object already lives in this realm, so it is returned
                // without a new row.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.e context = BaseRealm.f_3.get();
        // An object already copied in this pass returns its earlier copy, so repeated references
        // share one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Price) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    @SuppressWarnings("cast")
    static com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.e objectContext = BaseRealm.f_3.get();
        // Fills the thread's BaseRealm.f_3 context with this realm, the row and the Price column
        // info before construction, since b() takes its state from that context. The call to a()
        // afterwards follows construction.
        objectContext.a(realm, row, realm.h().a(Price.class), false, Collections.<String> emptyList());
        com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy obj = new com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy();
        objectContext.a();
        return obj;
    }

    public static Price copy(Realm realm, com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.PriceColumnInfo columnInfo, Price newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again here, so callers that reach copy directly still get one row per source
        // object.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Price) cachedRealmObject;
        }
        final Table table = realm.b(Price.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.a(columnInfo.curr_abbrColKey, newObject.realmGet$curr_abbr());
        builder.a(columnInfo.formattedColKey, newObject.realmGet$formatted());
        // value and curr_id are passed boxed, so a null source value goes to the builder as null.
        builder.a(columnInfo.valueColKey, newObject.realmGet$value());
        builder.a(columnInfo.curr_idColKey, newObject.realmGet$curr_id());

        com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy realmObjectCopy = newProxyInstance(realm, builder.a());
        // Cached only after builder.a() has produced the row, mapping the source to the new proxy
        // for later lookups.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Produces a plain Price from a managed one, down to maxDepth levels. The cache keeps, per
     * source, the copy in b and the shallowest depth reached in a.
     */
    public static Price createDetachedCopy(Price realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or with no source, the result is null. With maxDepth 1, depth 2
        // returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        Price unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Price();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at a shallower or equal depth is reused as is. A shallower visit refills
            // it and records the smaller depth.
            if (currentDepth >= cachedObject.a) {
                return (Price) cachedObject.b;
            }
            unmanagedObject = (Price) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Price unmanagedCopy = unmanagedObject;
        Price realmSource = realmObject;
        // Each field is copied as it stands, so null strings and boxed nulls carry over into the
        // detached object.
        unmanagedCopy.realmSet$curr_abbr(realmSource.realmGet$curr_abbr());
        unmanagedCopy.realmSet$formatted(realmSource.realmGet$formatted());
        unmanagedCopy.realmSet$value(realmSource.realmGet$value());
        unmanagedCopy.realmSet$curr_id(realmSource.realmGet$curr_id());

        return unmanagedObject;
    }

}
