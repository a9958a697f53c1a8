/*
 * Maps the Address model onto a database table with nine String columns. AddressColumnInfo
 * resolves each column key from the schema, and createExpectedObjectSchemaInfo declares the same
 * nine columns, so the two must change together. Getters and setters reach the bound row through
 * proxyState, which b() fills from the per-thread object context; newProxyInstance therefore loads
 * that context before it constructs a proxy. copyOrUpdate returns an object that already lives in
 * this realm and otherwise hands it to copy, which builds a row through OsObjectBuilder.
 * createOrUpdateUsingJsonObject fills an object from JSON, and createDetachedCopy turns a managed
 * object into a plain Address, both copy paths sharing a cache map so a source is copied once.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.user.Address;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy extends Address
    implements io.realm.internal.RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxyInterface {

    // Column keys of the "Address" table.
    static final class AddressColumnInfo extends io.realm.internal.ColumnInfo {
        /**
         * Each key is set once in the constructor from the schema and is passed to the row by
         * every getter, setter and copy in the outer class; copy below is the only other place
         * that writes these fields.
         */
        long cityIndex;
        long nameIndex;
        long address1Index;
        long address2Index;
        long phoneIndex;
        long stateIndex;
        long postal_codeIndex;
        long countryIndex;
        long paypal_emailIndex;

        AddressColumnInfo(OsSchemaInfo schemaInfo) {
            // The 9 passed to super is the number of columns registered below, so adding or
            // removing a column means changing this count, the addColumnDetails calls, copy and
            // the builder count in createExpectedObjectSchemaInfo together.
            super(9);
            // Uses the same "Address" table name that createExpectedObjectSchemaInfo gives to its
            // builder.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Address");
            // Each call passes the same string twice, once as the Java field name and once as the
            // column name, and stores the key it returns.
            this.cityIndex = addColumnDetails("city", "city", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.address1Index = addColumnDetails("address1", "address1", objectSchemaInfo);
            this.address2Index = addColumnDetails("address2", "address2", objectSchemaInfo);
            this.phoneIndex = addColumnDetails("phone", "phone", objectSchemaInfo);
            this.stateIndex = addColumnDetails("state", "state", objectSchemaInfo);
            this.postal_codeIndex = addColumnDetails("postal_code", "postal_code", objectSchemaInfo);
            this.countryIndex = addColumnDetails("country", "country", objectSchemaInfo);
            this.paypal_emailIndex = addColumnDetails("paypal_email", "paypal_email", objectSchemaInfo);
        }

        // Copies all column keys from rawSrc into rawDst.
        @Override
        protected final void copy(io.realm.internal.ColumnInfo rawSrc, io.realm.internal.ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either argument is some other ColumnInfo
            // subclass.
            final com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy.AddressColumnInfo src = (com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy.AddressColumnInfo) rawSrc;
            final com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy.AddressColumnInfo dst = (com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy.AddressColumnInfo) rawDst;
            // Every one of the nine fields must be copied here, or dst keeps a stale key for any
            // field left out.
            dst.cityIndex = src.cityIndex;
            dst.nameIndex = src.nameIndex;
            dst.address1Index = src.address1Index;
            dst.address2Index = src.address2Index;
            dst.phoneIndex = src.phoneIndex;
            dst.stateIndex = src.stateIndex;
            dst.postal_codeIndex = src.postal_codeIndex;
            dst.countryIndex = src.countryIndex;
            dst.paypal_emailIndex = src.paypal_emailIndex;
        }
    }

    /**
     * Built once when the class is initialised and shared by every call to
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy.AddressColumnInfo columnInfo;
    /**
     * Set only by b(), together with columnInfo; f() hands out this same instance.
     */
    private ProxyState<Address> proxyState;

    com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy() {
        proxyState.i();
    }

    // Creates the column info for this table from the given schema.
    public static com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy.AddressColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy.AddressColumnInfo(schemaInfo);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 9 matches the nine a(...) calls below and the count in AddressColumnInfo; each call
        // names one column, all of type RealmFieldType.STRING with identical flag values.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Address", false, 9, 0);
        builder.a("city", RealmFieldType.STRING, false, false, false);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("address1", RealmFieldType.STRING, false, false, false);
        builder.a("address2", RealmFieldType.STRING, false, false, false);
        builder.a("phone", RealmFieldType.STRING, false, false, false);
        builder.a("state", RealmFieldType.STRING, false, false, false);
        builder.a("postal_code", RealmFieldType.STRING, false, false, false);
        builder.a("country", RealmFieldType.STRING, false, false, false);
        builder.a("paypal_email", RealmFieldType.STRING, false, false, false);

        // The final no-argument a() produces the OsObjectSchemaInfo kept in
        // expectedObjectSchemaInfo.
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    // Binds this proxy to the object context of the current thread.
    @SuppressWarnings("cast")
    @Override
    public void b() {
        // Returns at once when already bound, so repeated calls leave the first binding in place.
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread context, which the caller must have loaded first, as
        // newProxyInstance does before constructing the proxy.
        final io.realm.BaseRealm.RealmObjectContext context = io.realm.BaseRealm.objectContext.get();
        // The cast assumes the context holds an AddressColumnInfo and throws ClassCastException
        // otherwise.
        this.columnInfo = (com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy.AddressColumnInfo) context.c();
        this.proxyState = new ProxyState<Address>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    /**
     * Two proxies are equal only when they share file path, k() result, version, table name and
     * row key. An unmanaged Address is never equal, because the class check requires com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy.class != o.getClass()) return false;

        com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy aAddress = (com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy) o;

        // Both proxies must already be bound by b(), since their proxyState fields are
        // dereferenced here.
        final io.realm.BaseRealm realm = this.proxyState.c();
        final io.realm.BaseRealm otherRealm = aAddress.proxyState.c();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Two null paths count as equal; a null path against a non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.k() != otherRealm.k()) {
            return false;
        }
        // Compares version IDs, so the same row seen through realms at different versions is
        // unequal.
        if (!realm.d.getVersionID().equals(otherRealm.d.getVersionID())) {
            return false;
        }

        String tableName = proxyState.d().f().f();
        String otherTableName = aAddress.proxyState.d().f().f();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The last test compares the row keys returned by o() on each row.
        return proxyState.d().o() == aAddress.proxyState.d().o();
    }

    @Override
    public ProxyState<?> f() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Mixes only path, table name and row key; the version and k() tested in equals are left
        // out, and equal proxies still get equal hashes.
        String realmName = proxyState.c().getPath();
        String tableName = proxyState.d().f().f();
        long rowIndex = proxyState.d().o();

        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // Folds the 64-bit row key into 32 bits by XOR of its halves: key 5 gives 5, while key
        // 4294967297 (2^32 + 1) gives 1 ^ 1 = 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$address1() {
        // Each getter first calls c() on the bound realm, then reads the column by its key through
        // the row's o(long) and casts the result to String.
        proxyState.c().c();
        return (java.lang.String) proxyState.d().o(columnInfo.address1Index);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$address2() {
        proxyState.c().c();
        return (java.lang.String) proxyState.d().o(columnInfo.address2Index);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$city() {
        proxyState.c().c();
        return (java.lang.String) proxyState.d().o(columnInfo.cityIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$country() {
        proxyState.c().c();
        return (java.lang.String) proxyState.d().o(columnInfo.countryIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$name() {
        proxyState.c().c();
        return (java.lang.String) proxyState.d().o(columnInfo.nameIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$paypal_email() {
        proxyState.c().c();
        return (java.lang.String) proxyState.d().o(columnInfo.paypal_emailIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$phone() {
        proxyState.c().c();
        return (java.lang.String) proxyState.d().o(columnInfo.phoneIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$postal_code() {
        proxyState.c().c();
        return (java.lang.String) proxyState.d().o(columnInfo.postal_codeIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$state() {
        proxyState.c().c();
        // Like the other eight getters, its result is tested for null by toString before use.
        return (java.lang.String) proxyState.d().o(columnInfo.stateIndex);
    }

    @Override
    public void realmSet$address1(String value) {
        // Two paths: when proxyState.f() is true the write goes through the row's table with a
        // trailing true flag and is skipped entirely if proxyState.a() is false; otherwise the
        // realm's c() runs first and the row is written directly.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.d();
            // A null value uses the overload without a value argument, never the String one.
            if (value == null) {
                row.f().a(columnInfo.address1Index, row.o(), true);
            } else {
                row.f().a(columnInfo.address1Index, row.o(), value, true);
            }
            return;
        }
        proxyState.c().c();
        if (value == null) {
            // Null is written through j(column) and non-null through a(column, value); the other
            // eight setters follow this same layout with their own column key.
            proxyState.d().j(columnInfo.address1Index);
        } else {
            proxyState.d().a(columnInfo.address1Index, value);
        }
    }

    @Override
    public void realmSet$address2(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.address2Index, row.o(), true);
            } else {
                row.f().a(columnInfo.address2Index, row.o(), value, true);
            }
            return;
        }
        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.address2Index);
        } else {
            proxyState.d().a(columnInfo.address2Index, value);
        }
    }

    @Override
    public void realmSet$city(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.cityIndex, row.o(), true);
            } else {
                row.f().a(columnInfo.cityIndex, row.o(), value, true);
            }
            return;
        }
        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.cityIndex);
        } else {
            proxyState.d().a(columnInfo.cityIndex, value);
        }
    }

    @Override
    public void realmSet$country(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.countryIndex, row.o(), true);
            } else {
                row.f().a(columnInfo.countryIndex, row.o(), value, true);
            }
            return;
        }
        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.countryIndex);
        } else {
            proxyState.d().a(columnInfo.countryIndex, value);
        }
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.nameIndex, row.o(), true);
            } else {
                row.f().a(columnInfo.nameIndex, row.o(), value, true);
            }
            return;
        }
        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.nameIndex);
        } else {
            proxyState.d().a(columnInfo.nameIndex, value);
        }
    }

    @Override
    public void realmSet$paypal_email(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.paypal_emailIndex, row.o(), true);
            } else {
                row.f().a(columnInfo.paypal_emailIndex, row.o(), value, true);
            }
            return;
        }
        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.paypal_emailIndex);
        } else {
            proxyState.d().a(columnInfo.paypal_emailIndex, value);
        }
    }

    @Override
    public void realmSet$phone(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.phoneIndex, row.o(), true);
            } else {
                row.f().a(columnInfo.phoneIndex, row.o(), value, true);
            }
            return;
        }
        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.phoneIndex);
        } else {
            proxyState.d().a(columnInfo.phoneIndex, value);
        }
    }

    @Override
    public void realmSet$postal_code(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.postal_codeIndex, row.o(), true);
            } else {
                row.f().a(columnInfo.postal_codeIndex, row.o(), value, true);
            }
            return;
        }
        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.postal_codeIndex);
        } else {
            proxyState.d().a(columnInfo.postal_codeIndex, value);
        }
    }

    @Override
    public void realmSet$state(String value) {
        // Only the column key differs from realmSet$address1, so a setter for a new column must
        // change the key in all four write calls.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.stateIndex, row.o(), true);
            } else {
                row.f().a(columnInfo.stateIndex, row.o(), value, true);
            }
            return;
        }
        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.stateIndex);
        } else {
            proxyState.d().a(columnInfo.stateIndex, value);
        }
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Invalid objects return early so that none of the getters below read from the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Address = proxy[");
        stringBuilder.append("{city:");
        // Null fields print as the text null, and each non-null field is read twice, once for the
        // test and once to append; for city "Oslo" with all else null the output starts Address =
        // proxy[{city:Oslo},{name:null}, and ends {paypal_email:null}].
        stringBuilder.append(realmGet$city() != null ? realmGet$city() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{address1:");
        stringBuilder.append(realmGet$address1() != null ? realmGet$address1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{address2:");
        stringBuilder.append(realmGet$address2() != null ? realmGet$address2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phone:");
        stringBuilder.append(realmGet$phone() != null ? realmGet$phone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        stringBuilder.append(realmGet$state() != null ? realmGet$state() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{postal_code:");
        stringBuilder.append(realmGet$postal_code() != null ? realmGet$postal_code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{country:");
        stringBuilder.append(realmGet$country() != null ? realmGet$country() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paypal_email:");
        stringBuilder.append(realmGet$paypal_email() != null ? realmGet$paypal_email() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    // Creates a managed Address from the given JSON object.
    public static Address createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // update is never read in this method, so the steps are the same for true and false.
        Address obj = realm.a(Address.class, true, Collections.<String> emptyList());
        // Per key: an absent key leaves the column untouched, JSON null writes null through the
        // setter, and any other value goes through getString.
        if (json.has("city")) {
            if (json.isNull("city")) {
                obj.realmSet$city(null);
            } else {
                obj.realmSet$city((String) json.getString("city"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("address1")) {
            if (json.isNull("address1")) {
                obj.realmSet$address1(null);
            } else {
                obj.realmSet$address1((String) json.getString("address1"));
            }
        }
        if (json.has("address2")) {
            if (json.isNull("address2")) {
                obj.realmSet$address2(null);
            } else {
                obj.realmSet$address2((String) json.getString("address2"));
            }
        }
        if (json.has("phone")) {
            if (json.isNull("phone")) {
                obj.realmSet$phone(null);
            } else {
                obj.realmSet$phone((String) json.getString("phone"));
            }
        }
        if (json.has("state")) {
            if (json.isNull("state")) {
                obj.realmSet$state(null);
            } else {
                obj.realmSet$state((String) json.getString("state"));
            }
        }
        if (json.has("postal_code")) {
            if (json.isNull("postal_code")) {
                obj.realmSet$postal_code(null);
            } else {
                obj.realmSet$postal_code((String) json.getString("postal_code"));
            }
        }
        if (json.has("country")) {
            if (json.isNull("country")) {
                obj.realmSet$country(null);
            } else {
                obj.realmSet$country((String) json.getString("country"));
            }
        }
        if (json.has("paypal_email")) {
            if (json.isNull("paypal_email")) {
                obj.realmSet$paypal_email(null);
            } else {
                obj.realmSet$paypal_email((String) json.getString("paypal_email"));
            }
        }
        // Fields are set one call at a time, so a JSONException from getString partway through
        // leaves the earlier fields already set on obj.
        return obj;
    }

    // Returns the object itself if it already belongs to this Realm, else a managed copy.
    @SuppressWarnings("cast")
    public static Address copyOrUpdate(Realm realm, com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy.AddressColumnInfo columnInfo, Address object, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects and unmanaged Address instances skip this block and are either taken from
        // the cache or copied.
        if (object instanceof io.realm.internal.RealmObjectProxy && !RealmObject.isFrozen(object)) {
            io.realm.internal.RealmObjectProxy proxy = (io.realm.internal.RealmObjectProxy) object;
            io.realm.BaseRealm otherRealm = proxy.f().c();
            if (otherRealm != null) {
                // Objects from a realm whose b field differs from this realm's are rejected before
                // any row is written.
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // A matching path means the object already belongs to this realm's file, so it is
                // returned as is rather than duplicated.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final io.realm.BaseRealm.RealmObjectContext context = io.realm.BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already made in this pass, so an object reached
        // twice is copied once.
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Address) cachedRealmObject;
        } else {
            // update and flags pass through unchanged to copy.
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    // Creates a proxy bound to the given row.
    static com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy newProxyInstance(io.realm.BaseRealm realm, io.realm.internal.Row row) {
        final io.realm.BaseRealm.RealmObjectContext context = io.realm.BaseRealm.objectContext.get();
        // The context receives the realm, the row and the value of realm.h().a(Address.class)
        // before the constructor runs, so a later b() on this proxy reads them from this thread's
        // context.
        context.a(realm, row, realm.h().a(Address.class), false, Collections.<String>emptyList());
        com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy obj = new com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy();
        // context.a() is called only after construction, keeping the loaded values in the context
        // while the proxy is built.
        context.a();
        return obj;
    }

    // Inserts a new row holding the values of newObject and returns its proxy.
    public static Address copy(Realm realm, com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy.AddressColumnInfo columnInfo, Address newObject, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again here because copy is public and can be called without going through
        // copyOrUpdate.
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Address) cachedRealmObject;
        }

        // Columns are written into the builder by key; a null field value is passed through as
        // null.
        Table table = realm.b(Address.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.a(columnInfo.cityIndex, newObject.realmGet$city());
        builder.a(columnInfo.nameIndex, newObject.realmGet$name());
        builder.a(columnInfo.address1Index, newObject.realmGet$address1());
        builder.a(columnInfo.address2Index, newObject.realmGet$address2());
        builder.a(columnInfo.phoneIndex, newObject.realmGet$phone());
        builder.a(columnInfo.stateIndex, newObject.realmGet$state());
        builder.a(columnInfo.postal_codeIndex, newObject.realmGet$postal_code());
        builder.a(columnInfo.countryIndex, newObject.realmGet$country());
        builder.a(columnInfo.paypal_emailIndex, newObject.realmGet$paypal_email());

        // builder.a() yields the row that newProxyInstance binds the returned proxy to.
        com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy realmObject = newProxyInstance(realm, builder.a());
        // Recorded before returning so later lookups of newObject in the same cache reuse this
        // proxy instead of building another row.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    // Creates an unmanaged copy of realmObject, or returns null beyond maxDepth.
    public static Address createDetachedCopy(Address realmObject, int currentDepth, int maxDepth, Map<RealmModel, io.realm.internal.RealmObjectProxy.CacheData<RealmModel>> cache) {
        // With maxDepth 0, the top call at currentDepth 0 copies and any call at depth 1 returns
        // null; a null realmObject also yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        io.realm.internal.RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Address unmanagedObject;
        // A first visit stores a new Address in the cache, with currentDepth passed to the
        // CacheData constructor alongside it.
        if (cachedObject == null) {
            unmanagedObject = new Address();
            cache.put(realmObject, new io.realm.internal.RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An entry reached at the same or a deeper level is returned unchanged, for example
            // cached at 2 and reached at 3; reached at 1 instead, the same Address is reused, a is
            // set to 1 and its fields are written again.
            if (currentDepth >= cachedObject.a) {
                return (Address) cachedObject.b;
            }
            unmanagedObject = (Address) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // All nine String columns are copied through the getters into the unmanaged Address.
        unmanagedObject.realmSet$city(realmObject.realmGet$city());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$address1(realmObject.realmGet$address1());
        unmanagedObject.realmSet$address2(realmObject.realmGet$address2());
        unmanagedObject.realmSet$phone(realmObject.realmGet$phone());
        unmanagedObject.realmSet$state(realmObject.realmGet$state());
        unmanagedObject.realmSet$postal_code(realmObject.realmGet$postal_code());
        unmanagedObject.realmSet$country(realmObject.realmGet$country());
        unmanagedObject.realmSet$paypal_email(realmObject.realmGet$paypal_email());
        return unmanagedObject;
    }
}
