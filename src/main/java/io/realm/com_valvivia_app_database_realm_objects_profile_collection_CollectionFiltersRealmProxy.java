/*
 * Maps the CollectionFilters model onto a table named Filters with eleven columns: two nullable
 * strings, two nullable integers and seven single links to other model types. Column keys are
 * looked up once into a CollectionFiltersColumnInfo, and each proxy keeps a reference to it, so
 * every accessor turns a property into a Row or Table call on the row held in proxyState.
 * newProxyInstance fills the thread's object context, runs the constructor and clears the context;
 * injectObjectContext reads the realm, row, column info and setter flags from that context.
 * createOrUpdateUsingJsonObject builds a stored object from JSON, and copyOrUpdate and copy store
 * an unmanaged object graph using an identity cache to stop cycles. createDetachedCopy goes the
 * other way, building unmanaged copies down to a depth limit.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.Artist;
import com.valvivia.app.database.realm.objects.profile.Format;
import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Label;
import com.valvivia.app.database.realm.objects.profile.Style;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionFilters;
import com.valvivia.app.database.realm.objects.profile.collection.Field;
import com.valvivia.app.database.realm.objects.profile.collection.Folder;

import io.realm.internal.ColumnInfo;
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
 * Extends CollectionFilters so it can be used wherever the model type is expected. Every realmGet$
 * and realmSet$ accessor is overridden to read or write the bound row instead of plain fields.
 */
public class com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy extends CollectionFilters
    implements RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxyInterface {

    /**
     * Holds one column key per property of the Filters table. Proxies share one instance rather
     * than holding their own copies, so the keys are resolved once per schema and not per object.
     */
    static final class CollectionFiltersColumnInfo extends ColumnInfo {
        /**
         * Each key is set once by name in the constructor and can later be overwritten by
         * copy(...). Accessors pass these keys straight to Row and Table, so a key from a
         * different schema would address the wrong column.
         */
        long viewTypeColKey;
        long folderColKey;
        long artistColKey;
        long formatColKey;
        long labelColKey;
        long yearColKey;
        long genreColKey;
        long styleColKey;
        long fieldColKey;
        long sortingColKey;
        long textSearchColKey;

        /**
         * Reads the object schema for Filters from the given schema info and registers each of the
         * eleven columns. Both name arguments are the same because the Java field names and the
         * stored column names coincide here.
         */
        CollectionFiltersColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 11 matches the eleven columns registered below and the eleven
            // properties declared in createExpectedObjectSchemaInfo().
            super(11);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Filters");
            this.viewTypeColKey = addColumnDetails("viewType", "viewType", objectSchemaInfo);
            this.folderColKey = addColumnDetails("folder", "folder", objectSchemaInfo);
            this.artistColKey = addColumnDetails("artist", "artist", objectSchemaInfo);
            this.formatColKey = addColumnDetails("format", "format", objectSchemaInfo);
            this.labelColKey = addColumnDetails("label", "label", objectSchemaInfo);
            this.yearColKey = addColumnDetails("year", "year", objectSchemaInfo);
            this.genreColKey = addColumnDetails("genre", "genre", objectSchemaInfo);
            this.styleColKey = addColumnDetails("style", "style", objectSchemaInfo);
            this.fieldColKey = addColumnDetails("field", "field", objectSchemaInfo);
            this.sortingColKey = addColumnDetails("sorting", "sorting", objectSchemaInfo);
            this.textSearchColKey = addColumnDetails("textSearch", "textSearch", objectSchemaInfo);
        }

        /**
         * Overwrites all eleven keys of dst with those of src, one field at a time. Because
         * proxies keep a reference to the instance and not a copy, refreshing an existing instance
         * in place is seen by every proxy that holds it. Either cast throws ClassCastException if
         * given a ColumnInfo of another type.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.CollectionFiltersColumnInfo srcInfo = (com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.CollectionFiltersColumnInfo) src;
            final com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.CollectionFiltersColumnInfo dstInfo = (com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.CollectionFiltersColumnInfo) dst;
            dstInfo.viewTypeColKey = srcInfo.viewTypeColKey;
            dstInfo.folderColKey = srcInfo.folderColKey;
            dstInfo.artistColKey = srcInfo.artistColKey;
            dstInfo.formatColKey = srcInfo.formatColKey;
            dstInfo.labelColKey = srcInfo.labelColKey;
            dstInfo.yearColKey = srcInfo.yearColKey;
            dstInfo.genreColKey = srcInfo.genreColKey;
            dstInfo.styleColKey = srcInfo.styleColKey;
            dstInfo.fieldColKey = srcInfo.fieldColKey;
            dstInfo.sortingColKey = srcInfo.sortingColKey;
            dstInfo.textSearchColKey = srcInfo.textSearchColKey;
        }
    }

    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo() always returns this same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by injectObjectContext, from the column info placed in the object context. In
     * newProxyInstance that is the instance returned by
     * realm.getSchema().getColumnInfo(CollectionFilters.class), kept as is.
     */
    private com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.CollectionFiltersColumnInfo columnInfo;
    /**
     * Null until injectObjectContext runs; every accessor reads it without a null check, so an
     * accessor called before injection throws NullPointerException.
     */
    private ProxyState<CollectionFilters> proxyState;

    /**
     * proxyState must already be set when this runs, or this line throws NullPointerException.
     * newProxyInstance(BaseRealm, Row) fills the thread's object context before calling this constructor for that
     * reason.
     */
    com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy() {
        // After this call the setters stop taking their construction branch and instead validate
        // the realm and write through the Row.
        proxyState.setConstructionFinished();
    }

    /**
     * Binds the proxy to the realm, row, column info and setter flags that newProxyInstance placed
     * in the thread's object context.
     */
    @Override
    public void injectObjectContext() {
        // A second call is a no-op, so the first context that was read stays bound even if the
        // thread's context changes later.
        if (this.proxyState != null) {
            return;
        }
        // Reads the context for the current thread. The values are only meaningful between
        // objectContext.set(...) and objectContext.clear() in newProxyInstance.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.CollectionFiltersColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<CollectionFilters>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // newProxyInstance passes false here, so any realmSet$ call made while construction is
        // unfinished returns without writing anything.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // The link setters skip these names during construction. createOrUpdateUsingJsonObject
        // fills the list with every link key found in its JSON, so those links are set only after
        // creation.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The validity check comes before the row is touched, so a realm that is no longer usable
     * fails before any column is read. There is no isNull check because the string value itself
     * carries null.
     */
    @Override
    public String realmGet$viewType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.viewTypeColKey);
    }

    /**
     * Two paths exist. During construction the value goes through the Table with the default-value
     * flag and no validity check. After construction the realm is checked and the write goes
     * through the Row.
     */
    @Override
    public void realmSet$viewType(String value) {
        if (proxyState.isUnderConstruction()) {
            // When default values are not accepted, the value is dropped silently rather than
            // written.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true is the default-value flag of the Table write. Null goes
                // through setNull because setString is only given non-null strings.
                row.getTable().setNull(columnInfo.viewTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.viewTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // This is the path after construction. The column is nullable because required is
            // false in createExpectedObjectSchemaInfo, so writing null here is allowed.
            proxyState.getRow$realm().setNull(columnInfo.viewTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.viewTypeColKey, value);
    }

    /**
     * A null link gives null. Otherwise the stored object key is turned into a managed Folder
     * through realm.get, passing the same false and empty exclusion list that newProxyInstance
     * puts into the object context.
     */
    @Override
    public Folder realmGet$folder() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.folderColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Folder.class, proxyState.getRow$realm().getLink(columnInfo.folderColKey), false, Collections.<String>emptyList());
    }

    /**
     * During construction the value must pass four gates: default values accepted, the link not
     * excluded, conversion of an unmanaged value, and checkValidObject. Only then is the object
     * key stored with the default-value flag. After construction, null clears the link; any other
     * value is checked and its key stored.
     */
    @Override
    public void realmSet$folder(Folder value) {
        // The realm is only used by the realm.a call in the construction branch, but the cast runs
        // on every call.
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // For example, JSON holding "folder" and "genre" yields the exclusion list [folder,
            // genre], so only those two setters return here. createOrUpdateUsingJsonObject sets
            // them itself after the object exists.
            if (proxyState.getExcludeFields$realm().contains("folder")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                // Only values that are not yet managed are passed through realm.a with an empty
                // ImportFlag array; the returned object replaces value, and its row is the one
                // linked. Managed values are linked as given.
                value = realm.a(value, new ImportFlag[0]);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.folderColKey);
                return;
            }
            // Runs before the target's object key is read, so a target that checkValidObject
            // rejects never reaches setLink.
            proxyState.checkValidObject(value);

            // A link column stores only the target row's object key, taken from the target's own
            // proxy state.
            row.getTable().setLink(columnInfo.folderColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.folderColKey);
            return;
        }
        proxyState.checkValidObject(value);

        // After construction, unmanaged values are not passed through realm.a; the value goes
        // straight to checkValidObject and its proxy's object key is stored.
        proxyState.getRow$realm().setLink(columnInfo.folderColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Same lookup as realmGet$folder, resolving artistColKey into an Artist.
     */
    @Override
    public Artist realmGet$artist() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.artistColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Artist.class, proxyState.getRow$realm().getLink(columnInfo.artistColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same steps as realmSet$folder, with "artist" as the exclusion name and artistColKey as the
     * column.
     */
    @Override
    public void realmSet$artist(Artist value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("artist")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.a(value, new ImportFlag[0]);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.artistColKey);
                return;
            }
            proxyState.checkValidObject(value);

            row.getTable().setLink(columnInfo.artistColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.artistColKey);
            return;
        }
        proxyState.checkValidObject(value);

        proxyState.getRow$realm().setLink(columnInfo.artistColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Same lookup as realmGet$folder, resolving formatColKey into a Format.
     */
    @Override
    public Format realmGet$format() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.formatColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Format.class, proxyState.getRow$realm().getLink(columnInfo.formatColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same steps as realmSet$folder, with "format" as the exclusion name and formatColKey as the
     * column.
     */
    @Override
    public void realmSet$format(Format value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("format")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.a(value, new ImportFlag[0]);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.formatColKey);
                return;
            }
            proxyState.checkValidObject(value);

            row.getTable().setLink(columnInfo.formatColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.formatColKey);
            return;
        }
        proxyState.checkValidObject(value);

        proxyState.getRow$realm().setLink(columnInfo.formatColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Same lookup as realmGet$folder, resolving labelColKey into a Label.
     */
    @Override
    public Label realmGet$label() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.labelColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Label.class, proxyState.getRow$realm().getLink(columnInfo.labelColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same steps as realmSet$folder, with "label" as the exclusion name and labelColKey as the
     * column.
     */
    @Override
    public void realmSet$label(Label value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("label")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.a(value, new ImportFlag[0]);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.labelColKey);
                return;
            }
            proxyState.checkValidObject(value);

            row.getTable().setLink(columnInfo.labelColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.labelColKey);
            return;
        }
        proxyState.checkValidObject(value);

        proxyState.getRow$realm().setLink(columnInfo.labelColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Nullable integer read. The stored value is a long, so the null check must come first.
     */
    @Override
    public Integer realmGet$year() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.yearColKey)) {
            return null;
        }
        // The (int) cast keeps the low 32 bits of the stored long. The setters here only store
        // Integer values, so those come back unchanged; for example, 1999 written reads back as
        // 1999.
        return (int) proxyState.getRow$realm().getLong(columnInfo.yearColKey);
    }

    /**
     * The null check comes before setLong because setLong(value) unboxes the Integer, and unboxing
     * null would throw NullPointerException.
     */
    @Override
    public void realmSet$year(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.yearColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.yearColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.yearColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.yearColKey, value);
    }

    /**
     * Same lookup as realmGet$folder, resolving genreColKey into a Genre.
     */
    @Override
    public Genre realmGet$genre() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.genreColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Genre.class, proxyState.getRow$realm().getLink(columnInfo.genreColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same steps as realmSet$folder, with "genre" as the exclusion name and genreColKey as the
     * column.
     */
    @Override
    public void realmSet$genre(Genre value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("genre")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.a(value, new ImportFlag[0]);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.genreColKey);
                return;
            }
            proxyState.checkValidObject(value);

            row.getTable().setLink(columnInfo.genreColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.genreColKey);
            return;
        }
        proxyState.checkValidObject(value);

        proxyState.getRow$realm().setLink(columnInfo.genreColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Same lookup as realmGet$folder, resolving styleColKey into a Style.
     */
    @Override
    public Style realmGet$style() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.styleColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Style.class, proxyState.getRow$realm().getLink(columnInfo.styleColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same steps as realmSet$folder, with "style" as the exclusion name and styleColKey as the
     * column.
     */
    @Override
    public void realmSet$style(Style value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("style")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.a(value, new ImportFlag[0]);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.styleColKey);
                return;
            }
            proxyState.checkValidObject(value);

            row.getTable().setLink(columnInfo.styleColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.styleColKey);
            return;
        }
        proxyState.checkValidObject(value);

        proxyState.getRow$realm().setLink(columnInfo.styleColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Same lookup as realmGet$folder, resolving fieldColKey into a Field.
     */
    @Override
    public Field realmGet$field() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.fieldColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Field.class, proxyState.getRow$realm().getLink(columnInfo.fieldColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same steps as realmSet$folder, with "field" as the exclusion name and fieldColKey as the
     * column.
     */
    @Override
    public void realmSet$field(Field value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("field")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.a(value, new ImportFlag[0]);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.fieldColKey);
                return;
            }
            proxyState.checkValidObject(value);

            row.getTable().setLink(columnInfo.fieldColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.fieldColKey);
            return;
        }
        proxyState.checkValidObject(value);

        proxyState.getRow$realm().setLink(columnInfo.fieldColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Read the same way as year: a null check, then the long narrowed to int.
     */
    @Override
    public Integer realmGet$sorting() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.sortingColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.sortingColKey);
    }

    /**
     * Same two-path write as realmSet$year. Null must be handled before the Integer is unboxed for
     * setLong.
     */
    @Override
    public void realmSet$sorting(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sortingColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.sortingColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sortingColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.sortingColKey, value);
    }

    /**
     * Read the same way as viewType: getString returns the nullable column value directly.
     */
    @Override
    public String realmGet$textSearch() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.textSearchColKey);
    }

    /**
     * Same two-path write as realmSet$viewType, on textSearchColKey.
     */
    @Override
    public void realmSet$textSearch(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.textSearchColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.textSearchColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.textSearchColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.textSearchColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Eleven persisted properties and no computed ones. The table is named Filters, not after
        // the class, and the column lookup in com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.CollectionFiltersColumnInfo must use the same name.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Filters", false, 11, 0);
        // The three false flags mark the property as not a primary key, not indexed and not
        // required. Not being required is what lets every setter here store null.
        builder.addPersistedProperty("viewType", RealmFieldType.STRING, false, false, false);
        // Each link property names the table of its target type. With no property marked as
        // primary key, nothing in this file matches an incoming object against an existing Filters
        // row.
        builder.addPersistedLinkProperty("folder", RealmFieldType.OBJECT, "Folder");
        builder.addPersistedLinkProperty("artist", RealmFieldType.OBJECT, "Artist");
        builder.addPersistedLinkProperty("format", RealmFieldType.OBJECT, "Format");
        builder.addPersistedLinkProperty("label", RealmFieldType.OBJECT, "Label");
        builder.addPersistedProperty("year", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedLinkProperty("genre", RealmFieldType.OBJECT, "Genre");
        builder.addPersistedLinkProperty("style", RealmFieldType.OBJECT, "Style");
        builder.addPersistedLinkProperty("field", RealmFieldType.OBJECT, "Field");
        builder.addPersistedProperty("sorting", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("textSearch", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the single instance built at class load, so callers share it.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column-key holder each call, resolving the keys against the schema info that
     * is passed in.
     */
    public static com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.CollectionFiltersColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.CollectionFiltersColumnInfo(schemaInfo);
    }

    /**
     * Each call creates a new Filters object, since createObjectInternal runs unconditionally.
     * Only keys present in the JSON are written, and a JSON null writes null. The update flag is
     * not used for this object; it is passed only to the nested imports.
     */
    public static CollectionFilters createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The capacity of 7 equals the number of link properties that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(7);
        if (json.has("folder")) {
            excludeFields.add("folder");
        }
        if (json.has("artist")) {
            excludeFields.add("artist");
        }
        if (json.has("format")) {
            excludeFields.add("format");
        }
        if (json.has("label")) {
            excludeFields.add("label");
        }
        if (json.has("genre")) {
            excludeFields.add("genre");
        }
        if (json.has("style")) {
            excludeFields.add("style");
        }
        if (json.has("field")) {
            excludeFields.add("field");
        }
        // Passing the exclusion list means the construction setters leave the listed links alone;
        // the blocks below then set those links from the JSON.
        CollectionFilters obj = realm.createObjectInternal(CollectionFilters.class, true, excludeFields);
        if (json.has("viewType")) {
            // has() is true even for a JSON null, so isNull() separates "clear the value" from
            // "set a string".
            if (json.isNull("viewType")) {
                obj.realmSet$viewType(null);
            } else {
                obj.realmSet$viewType(json.getString("viewType"));
            }
        }
        if (json.has("folder")) {
            if (json.isNull("folder")) {
                obj.realmSet$folder(null);
            } else {
                // Nested JSON objects are imported through their own type's createOrUpdateUsingJsonObject(...) with the same
                // update flag, and the result is then linked here.
                Folder folderObj = com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("folder"), update);
                obj.realmSet$folder(folderObj);
            }
        }
        if (json.has("artist")) {
            if (json.isNull("artist")) {
                obj.realmSet$artist(null);
            } else {
                Artist artistObj = com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("artist"), update);
                obj.realmSet$artist(artistObj);
            }
        }
        if (json.has("format")) {
            if (json.isNull("format")) {
                obj.realmSet$format(null);
            } else {
                Format formatObj = com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("format"), update);
                obj.realmSet$format(formatObj);
            }
        }
        if (json.has("label")) {
            if (json.isNull("label")) {
                obj.realmSet$label(null);
            } else {
                Label labelObj = com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("label"), update);
                obj.realmSet$label(labelObj);
            }
        }
        if (json.has("year")) {
            if (json.isNull("year")) {
                obj.realmSet$year(null);
            } else {
                // JSONObject.getInt also accepts a numeric string, so "1999" is stored as 1999. A
                // value that is not numeric throws JSONException, leaving the already created
                // object partly filled.
                obj.realmSet$year(json.getInt("year"));
            }
        }
        if (json.has("genre")) {
            if (json.isNull("genre")) {
                obj.realmSet$genre(null);
            } else {
                Genre genreObj = com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("genre"), update);
                obj.realmSet$genre(genreObj);
            }
        }
        if (json.has("style")) {
            if (json.isNull("style")) {
                obj.realmSet$style(null);
            } else {
                Style styleObj = com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("style"), update);
                obj.realmSet$style(styleObj);
            }
        }
        if (json.has("field")) {
            if (json.isNull("field")) {
                obj.realmSet$field(null);
            } else {
                Field fieldObj = com_valvivia_app_database_realm_objects_profile_collection_FieldRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("field"), update);
                obj.realmSet$field(fieldObj);
            }
        }
        // Handled like year: JSON null clears the value and anything else goes through getInt.
        if (json.has("sorting")) {
            if (json.isNull("sorting")) {
                obj.realmSet$sorting(null);
            } else {
                obj.realmSet$sorting(json.getInt("sorting"));
            }
        }
        if (json.has("textSearch")) {
            if (json.isNull("textSearch")) {
                obj.realmSet$textSearch(null);
            } else {
                obj.realmSet$textSearch(json.getString("textSearch"));
            }
        }
        return obj;
    }

    /**
     * A managed, non-frozen object from the same thread and the same realm file is returned as is,
     * without copying. One from another thread throws. Frozen objects, unmanaged objects and
     * objects from another file fall through to the cache check and then copy.
     */
    public static CollectionFilters copyOrUpdate(Realm realm, com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.CollectionFiltersColumnInfo columnInfo, CollectionFilters object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Only proxies bound to a realm take part in the thread and path checks.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Equal paths mean the object already lives in this realm file, so the same
                // instance is returned and not a copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object, so an object reached twice in one graph is
        // stored only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CollectionFilters) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Copies scalars first, then creates and caches the row, then copies each link by looking in
     * the cache first and recursing into the target type's copyOrUpdate otherwise. The same
     * update, cache and flags are passed down the graph.
     */
    public static CollectionFilters copy(Realm realm, com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.CollectionFiltersColumnInfo columnInfo, CollectionFilters newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // Checked again because copy(...) can also be called directly, for example by other types
        // copying their own link to this one.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CollectionFilters) cachedRealmObject;
        }

        // All scalar values are gathered in the builder and written together by createNewObject,
        // which uses the given import flags.
        Table table = realm.getTable(CollectionFilters.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.viewTypeColKey, newObject.realmGet$viewType());
        builder.addInteger(columnInfo.yearColKey, newObject.realmGet$year());
        builder.addInteger(columnInfo.sortingColKey, newObject.realmGet$sorting());
        builder.addString(columnInfo.textSearchColKey, newObject.realmGet$textSearch());

        // Create the underlying object and cache it before setting any object references
        // This will allow us to break any circular dependencies by using the object cache.
        com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Caching must happen before any link is followed; a later cache lookup for newObject then
        // returns this copy instead of starting another one.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm objects
        Folder folderObj = newObject.realmGet$folder();
        if (folderObj == null) {
            realmObjectCopy.realmSet$folder(null);
        } else {
            // A cache hit means the linked object was already copied earlier in this walk, so that
            // copy is linked instead of making a second one.
            Folder cachefolder = (Folder) cache.get(folderObj);
            if (cachefolder != null) {
                realmObjectCopy.realmSet$folder(cachefolder);
            } else {
                // Each link type has its own column-key holder, fetched from this realm's schema
                // for the recursive call.
                com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy.FolderColumnInfo folderColumnInfo = (com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy.FolderColumnInfo) realm.getSchema().getColumnInfo(Folder.class);
                Folder copyfolder = com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy.copyOrUpdate(realm, folderColumnInfo, folderObj, update, cache, flags);
                realmObjectCopy.realmSet$folder(copyfolder);
            }
        }
        // Handled like folder: null clears the link, a cached copy is reused, and otherwise
        // ArtistRealmProxy.copyOrUpdate makes the copy.
        Artist artistObj = newObject.realmGet$artist();
        if (artistObj == null) {
            realmObjectCopy.realmSet$artist(null);
        } else {
            Artist cacheartist = (Artist) cache.get(artistObj);
            if (cacheartist != null) {
                realmObjectCopy.realmSet$artist(cacheartist);
            } else {
                com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.ArtistColumnInfo artistColumnInfo = (com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.ArtistColumnInfo) realm.getSchema().getColumnInfo(Artist.class);
                Artist copyartist = com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.copyOrUpdate(realm, artistColumnInfo, artistObj, update, cache, flags);
                realmObjectCopy.realmSet$artist(copyartist);
            }
        }
        // Handled like folder, through FormatRealmProxy.copyOrUpdate.
        Format formatObj = newObject.realmGet$format();
        if (formatObj == null) {
            realmObjectCopy.realmSet$format(null);
        } else {
            Format cacheformat = (Format) cache.get(formatObj);
            if (cacheformat != null) {
                realmObjectCopy.realmSet$format(cacheformat);
            } else {
                com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.FormatColumnInfo formatColumnInfo = (com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.FormatColumnInfo) realm.getSchema().getColumnInfo(Format.class);
                Format copyformat = com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.copyOrUpdate(realm, formatColumnInfo, formatObj, update, cache, flags);
                realmObjectCopy.realmSet$format(copyformat);
            }
        }
        // Handled like folder, through LabelRealmProxy.copyOrUpdate.
        Label labelObj = newObject.realmGet$label();
        if (labelObj == null) {
            realmObjectCopy.realmSet$label(null);
        } else {
            Label cachelabel = (Label) cache.get(labelObj);
            if (cachelabel != null) {
                realmObjectCopy.realmSet$label(cachelabel);
            } else {
                com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.LabelColumnInfo labelColumnInfo = (com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.LabelColumnInfo) realm.getSchema().getColumnInfo(Label.class);
                Label copylabel = com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.copyOrUpdate(realm, labelColumnInfo, labelObj, update, cache, flags);
                realmObjectCopy.realmSet$label(copylabel);
            }
        }
        // Handled like folder, through GenreRealmProxy.copyOrUpdate.
        Genre genreObj = newObject.realmGet$genre();
        if (genreObj == null) {
            realmObjectCopy.realmSet$genre(null);
        } else {
            Genre cachegenre = (Genre) cache.get(genreObj);
            if (cachegenre != null) {
                realmObjectCopy.realmSet$genre(cachegenre);
            } else {
                com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.GenreColumnInfo genreColumnInfo = (com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.GenreColumnInfo) realm.getSchema().getColumnInfo(Genre.class);
                Genre copygenre = com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.copyOrUpdate(realm, genreColumnInfo, genreObj, update, cache, flags);
                realmObjectCopy.realmSet$genre(copygenre);
            }
        }
        // Handled like folder, through StyleRealmProxy.copyOrUpdate.
        Style styleObj = newObject.realmGet$style();
        if (styleObj == null) {
            realmObjectCopy.realmSet$style(null);
        } else {
            Style cachestyle = (Style) cache.get(styleObj);
            if (cachestyle != null) {
                realmObjectCopy.realmSet$style(cachestyle);
            } else {
                com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.StyleColumnInfo styleColumnInfo = (com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.StyleColumnInfo) realm.getSchema().getColumnInfo(Style.class);
                Style copystyle = com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.copyOrUpdate(realm, styleColumnInfo, styleObj, update, cache, flags);
                realmObjectCopy.realmSet$style(copystyle);
            }
        }
        // Handled like folder, through FieldRealmProxy.copyOrUpdate.
        Field fieldObj = newObject.realmGet$field();
        if (fieldObj == null) {
            realmObjectCopy.realmSet$field(null);
        } else {
            Field cachefield = (Field) cache.get(fieldObj);
            if (cachefield != null) {
                realmObjectCopy.realmSet$field(cachefield);
            } else {
                com_valvivia_app_database_realm_objects_profile_collection_FieldRealmProxy.FieldColumnInfo fieldColumnInfo = (com_valvivia_app_database_realm_objects_profile_collection_FieldRealmProxy.FieldColumnInfo) realm.getSchema().getColumnInfo(Field.class);
                Field copyfield = com_valvivia_app_database_realm_objects_profile_collection_FieldRealmProxy.copyOrUpdate(realm, fieldColumnInfo, fieldObj, update, cache, flags);
                realmObjectCopy.realmSet$field(copyfield);
            }
        }
        return realmObjectCopy;
    }

    /**
     * Builds an unmanaged copy whose links are followed at currentDepth + 1. With maxDepth 1, this
     * object is copied at depth 0, its linked objects at depth 1, and their links at depth 2 come
     * back null. The cache is keyed by the managed object and records the shallowest depth at
     * which each copy was filled.
     */
    public static CollectionFilters createDetachedCopy(CollectionFilters realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null realmObject gives null, which is how a missing link becomes a null field in the
        // copy. Going past maxDepth also gives null, cutting the link at the limit.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CollectionFilters unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CollectionFilters();
            // Reference the Unmanaged copy in the cache even before setting the values
            // to allow us to correctly link objects, even if they are referencing each other.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Object is already in the cache. But is the cached copy up to date?
            if (currentDepth >= cachedObject.minDepth) {
                // No further work needed. Cache contains an up-to-date copy of this object.
                return (CollectionFilters) cachedObject.object;
            }
            // Refill the cached copy from this shallower depth.
            unmanagedObject = (CollectionFilters) cachedObject.object;
            // For example, a copy cached at minDepth 2 and reached again at depth 1 is refilled
            // here, so its links now reach one level further. Lowering minDepth makes later visits
            // at depth 1 or deeper return early.
            cachedObject.minDepth = currentDepth;
        }
        // Scalar values are copied at any depth; only the links depend on the depth limit.
        unmanagedObject.realmSet$viewType(realmObject.realmGet$viewType());
        // Deep copy of folder
        unmanagedObject.realmSet$folder(com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy.createDetachedCopy(realmObject.realmGet$folder(), currentDepth + 1, maxDepth, cache));
        // Deep copy of artist
        unmanagedObject.realmSet$artist(com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.createDetachedCopy(realmObject.realmGet$artist(), currentDepth + 1, maxDepth, cache));
        // Deep copy of format
        unmanagedObject.realmSet$format(com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.createDetachedCopy(realmObject.realmGet$format(), currentDepth + 1, maxDepth, cache));
        // Deep copy of label
        unmanagedObject.realmSet$label(com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.createDetachedCopy(realmObject.realmGet$label(), currentDepth + 1, maxDepth, cache));
        // Integer is copied as the boxed value, so null stays null in the unmanaged copy.
        unmanagedObject.realmSet$year(realmObject.realmGet$year());
        // Deep copy of genre
        unmanagedObject.realmSet$genre(com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.createDetachedCopy(realmObject.realmGet$genre(), currentDepth + 1, maxDepth, cache));
        // Deep copy of style
        unmanagedObject.realmSet$style(com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.createDetachedCopy(realmObject.realmGet$style(), currentDepth + 1, maxDepth, cache));
        // Deep copy of field
        unmanagedObject.realmSet$field(com_valvivia_app_database_realm_objects_profile_collection_FieldRealmProxy.createDetachedCopy(realmObject.realmGet$field(), currentDepth + 1, maxDepth, cache));
        // The last scalars are copied the same way; the returned object holds no reference to the
        // realm row.
        unmanagedObject.realmSet$sorting(realmObject.realmGet$sorting());
        unmanagedObject.realmSet$textSearch(realmObject.realmGet$textSearch());
        return unmanagedObject;
    }

    /**
     * The context must be set before the constructor runs, because construction reads proxyState.
     * It is cleared afterwards so a later construction on this thread cannot pick up this realm
     * and row.
     */
    static com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Passes false for default values and an empty exclusion list, so construction of an
        // existing row writes nothing.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(CollectionFilters.class), false, Collections.<String> emptyList());
        com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy obj = new com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Two proxies are equal only if they share the exact class, realm path, frozen state, realm
     * version, table name and object key. The same row seen at two different versions is therefore
     * not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass() is compared exactly, so an unmanaged CollectionFilters is never equal to a
        // proxy.
        if (o == null || com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.class != o.getClass()) {
            return false;
        }
        com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy other = (com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy) o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = other.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Checks path equality in a null-tolerant way: two null paths count as equal, and one null
        // path against a non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }
        if (realm.isFrozen() != otherRealm.isFrozen()) {
            return false;
        }
        // Comparing version IDs keeps a frozen snapshot apart from a live object, and two
        // snapshots apart from each other, even when they point at the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = other.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }

        // Object keys are primitive longs, so == compares their values.
        return proxyState.getRow$realm().getObjectKey() == other.proxyState.getRow$realm().getObjectKey();
    }

    /**
     * Hashes only the path, table name and object key. Objects that equals() accepts share all
     * three, so they also get the same hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        // The usual seed of 17 and multiplier of 31. A null path or table name adds 0 instead of
        // throwing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR-ing its upper half into its lower half; for a
        // key of 5, the upper half is 0, so 5 is added.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }
}
