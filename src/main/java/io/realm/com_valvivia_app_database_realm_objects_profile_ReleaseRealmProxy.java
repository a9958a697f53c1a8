/*
 * Maps the Release model onto stored rows: the getters and setters read or write single columns of
 * this proxy's row through proxyState, using the column keys that ReleaseColumnInfo looks up by
 * property name. createExpectedObjectSchemaInfo() declares the 18 stored properties and 2
 * backlinks that those keys must match. A proxy gets its state in b() from the context returned by
 * BaseRealm.f_3.get(), which newProxyInstance() fills before constructing it, so context setup,
 * construction and then objectContext.a() must come in that order. The static methods move data in
 * from JSON, in from unmanaged objects, and out to unmanaged copies, following the five link lists
 * into the Format, Label, Artist, Genre and Style proxies.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.Artist;
import com.valvivia.app.database.realm.objects.profile.Format;
import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Label;
import com.valvivia.app.database.realm.objects.profile.Release;
import com.valvivia.app.database.realm.objects.profile.Style;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;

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

/**
 * Proxy for Release. Every field is read and written through proxyState and the column keys in
 * columnInfo, replacing Release's own storage. Lists and backlink results are created once per
 * proxy and then reused.
 */
@SuppressWarnings("all")
public class com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy extends Release
        implements RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxyInterface {

    /**
     * Column keys of the "Release" table, one field per persisted property, in schema
     * order. super(18) must equal the number of fields. The two backlinks are registered but get
     * no key field.
     */
    static final class ReleaseColumnInfo extends ColumnInfo {
        /**
         * Each key is set once by the constructor from the property name and otherwise changes
         * only through copy(). Every accessor passes one of these keys to the row calls, so a
         * wrong key reads or writes another column.
         */
        long idColKey;
        long titleColKey;
        long yearColKey;
        long resource_urlColKey;
        long thumbColKey;
        long cover_imageColKey;
        long formatsColKey;
        long formats_descColKey;
        long formatsStringColKey;
        long catnosStringColKey;
        long labelsColKey;
        long labelsStringColKey;
        long artistsColKey;
        long artistsStringColKey;
        long master_idColKey;
        long master_urlColKey;
        long genresColKey;
        long stylesColKey;

        /**
         * The "Release" schema is fetched once, and each property is registered with the same name
         * for both name arguments of addColumnDetails. The returned key is kept. The calls follow
         * the same order as the declarations in createExpectedObjectSchemaInfo().
         */
        ReleaseColumnInfo(OsSchemaInfo schemaInfo) {
            super(18);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Release");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.titleColKey = addColumnDetails("title", "title", objectSchemaInfo);
            this.yearColKey = addColumnDetails("year", "year", objectSchemaInfo);
            this.resource_urlColKey = addColumnDetails("resource_url", "resource_url", objectSchemaInfo);
            this.thumbColKey = addColumnDetails("thumb", "thumb", objectSchemaInfo);
            this.cover_imageColKey = addColumnDetails("cover_image", "cover_image", objectSchemaInfo);
            this.formatsColKey = addColumnDetails("formats", "formats", objectSchemaInfo);
            this.formats_descColKey = addColumnDetails("formats_desc", "formats_desc", objectSchemaInfo);
            this.formatsStringColKey = addColumnDetails("formatsString", "formatsString", objectSchemaInfo);
            this.catnosStringColKey = addColumnDetails("catnosString", "catnosString", objectSchemaInfo);
            this.labelsColKey = addColumnDetails("labels", "labels", objectSchemaInfo);
            this.labelsStringColKey = addColumnDetails("labelsString", "labelsString", objectSchemaInfo);
            this.artistsColKey = addColumnDetails("artists", "artists", objectSchemaInfo);
            this.artistsStringColKey = addColumnDetails("artistsString", "artistsString", objectSchemaInfo);
            this.master_idColKey = addColumnDetails("master_id", "master_id", objectSchemaInfo);
            this.master_urlColKey = addColumnDetails("master_url", "master_url", objectSchemaInfo);
            this.genresColKey = addColumnDetails("genres", "genres", objectSchemaInfo);
            this.stylesColKey = addColumnDetails("styles", "styles", objectSchemaInfo);
            // Each backlink names the linking class and its field "release". The same three names
            // appear in the schema builder and in the two backlink getters, so a rename has to
            // change all of them together.
            addBacklinkDetails(schemaInfo, "collectionInstances", "CollectionInstance", "release");
            addBacklinkDetails(schemaInfo, "wantlistInstances", "WantlistInstance", "release");
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            // Every key field must be copied here. A field added to the class but left out of this
            // method would keep a stale key after the copy.
            final com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.ReleaseColumnInfo src1 = (com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.ReleaseColumnInfo) src;
            // Both arguments are cast to ReleaseColumnInfo before anything is copied, so column
            // info of another class throws ClassCastException here and leaves dst unchanged.
            final com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.ReleaseColumnInfo dst1 = (com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.ReleaseColumnInfo) dst;
            dst1.idColKey = src1.idColKey;
            dst1.titleColKey = src1.titleColKey;
            dst1.yearColKey = src1.yearColKey;
            dst1.resource_urlColKey = src1.resource_urlColKey;
            dst1.thumbColKey = src1.thumbColKey;
            dst1.cover_imageColKey = src1.cover_imageColKey;
            dst1.formatsColKey = src1.formatsColKey;
            dst1.formats_descColKey = src1.formats_descColKey;
            dst1.formatsStringColKey = src1.formatsStringColKey;
            dst1.catnosStringColKey = src1.catnosStringColKey;
            dst1.labelsColKey = src1.labelsColKey;
            dst1.labelsStringColKey = src1.labelsStringColKey;
            dst1.artistsColKey = src1.artistsColKey;
            dst1.artistsStringColKey = src1.artistsStringColKey;
            dst1.master_idColKey = src1.master_idColKey;
            dst1.master_urlColKey = src1.master_urlColKey;
            dst1.genresColKey = src1.genresColKey;
            dst1.stylesColKey = src1.stylesColKey;
        }
    }

    /**
     * Assigned only in b(), from the context. All accessors read their column keys from it.
     */
    private com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.ReleaseColumnInfo columnInfo;
    /**
     * Stays null until b() runs. Because b() returns early once it is set, the values from the
     * first call are kept for the life of the proxy.
     */
    private ProxyState<Release> proxyState;
    /**
     * Each list cache stays null until its getter first runs. The setters fetch a fresh OsList for
     * every write and never read or replace these fields.
     */
    private RealmList<Format> formatsRealmList;
    private RealmList<String> formats_descRealmList;
    private RealmList<Label> labelsRealmList;
    private RealmList<Artist> artistsRealmList;
    private RealmList<Genre> genresRealmList;
    private RealmList<Style> stylesRealmList;
    /**
     * Backlink results, built on the first call of their getter and returned unchanged afterwards.
     */
    private RealmResults<CollectionInstance> collectionInstancesBacklinks;
    private RealmResults<WantlistInstance> wantlistInstancesBacklinks;

    /**
     * proxyState has no initializer, so a value assigned to it before this body runs is kept. Only
     * b() assigns it, so b() must already have run, or this line throws NullPointerException.
     */
    com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy() {
        proxyState.i();
    }

    /**
     * Builds a new key set from the given schema on each call. Nothing is cached here, so every
     * call repeats the lookups by name.
     */
    public static com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.ReleaseColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.ReleaseColumnInfo(schemaInfo);
    }

    /**
     * Built once when the class is initialized. getExpectedObjectSchemaInfo() then hands out this
     * same instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 18 persisted and 2 computed properties. Both counts must match the declarations below
        // and the key fields in com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.ReleaseColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Release", false, 18, 2);
        // id is the only property with the last two flags set. It is non-nullable, which matches
        // its int getter and the null rejection in the JSON import.
        builder.a("id", RealmFieldType.INTEGER, false, true, true);
        // From here on no scalar property sets any of the three flags. year and master_id share
        // id's INTEGER type, but their accessors take and return Integer and handle null with the
        // separate null-check and clear calls.
        builder.a("title", RealmFieldType.STRING, false, false, false);
        builder.a("year", RealmFieldType.INTEGER, false, false, false);
        builder.a("resource_url", RealmFieldType.STRING, false, false, false);
        builder.a("thumb", RealmFieldType.STRING, false, false, false);
        builder.a("cover_image", RealmFieldType.STRING, false, false, false);
        // Link lists name their target class. The same classes are used when the getters wrap the
        // OsList and when copy() and the JSON import call into the target proxies.
        builder.a("formats", RealmFieldType.LIST, "Format");
        // formats_desc is the single list of plain strings. It is declared as STRING_LIST, and its
        // accessors fetch it with that type given explicitly.
        builder.a("formats_desc", RealmFieldType.STRING_LIST, false);
        builder.a("formatsString", RealmFieldType.STRING, false, false, false);
        builder.a("catnosString", RealmFieldType.STRING, false, false, false);
        builder.a("labels", RealmFieldType.LIST, "Label");
        builder.a("labelsString", RealmFieldType.STRING, false, false, false);
        builder.a("artists", RealmFieldType.LIST, "Artist");
        builder.a("artistsString", RealmFieldType.STRING, false, false, false);
        builder.a("master_id", RealmFieldType.INTEGER, false, false, false);
        builder.a("master_url", RealmFieldType.STRING, false, false, false);
        builder.a("genres", RealmFieldType.LIST, "Genre");
        builder.a("styles", RealmFieldType.LIST, "Style");
        // These two entries are the computed properties counted by the builder's last argument.
        // Each names the source class and that class's field that points at a Release.
        builder.a("collectionInstances", "CollectionInstance", "release");
        builder.a("wantlistInstances", "WantlistInstance", "release");
        // The finished schema returned here becomes expectedObjectSchemaInfo.
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public void b() {
        // A second call returns at once, so columnInfo and proxyState keep what the first call
        // set.
        if (this.proxyState != null) {
            return;
        }

        // newProxyInstance() fills this context just before constructing the proxy and passes
        // realm.h().a(Release.class) into it. The cast below therefore succeeds only when the
        // context was filled for Release.
        final BaseRealm.RealmObjectContext context = BaseRealm.f_3.get();
        this.columnInfo = (com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.ReleaseColumnInfo) context.c();
        // proxyState is created first. Each of the four calls after it then passes one more value
        // from the context into it.
        this.proxyState = new ProxyState<Release>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        // Every getter, and the second branch of every setter, calls proxyState.c().c() before
        // reaching the row. A new accessor should keep that call first.
        proxyState.c().c();
        // The stored value is narrowed to int. A long outside the int range keeps only its low 32
        // bits, for example 4294967297 reads back as 1.
        return (int) proxyState.d().d(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(int value) {
        // In this branch the write goes through row.f() at the row's key, and the method returns.
        // When proxyState.a() is false, the value is dropped without any error.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = proxyState.d();
            // id has no null path because its type is a primitive int. It is written through the
            // same call that year and master_id use for their non-null values.
            row.f().b(columnInfo.idColKey, row.o(), value, true);
            return;
        }

        // Outside the proxyState.f() branch, the write goes straight to the row returned by
        // proxyState.d(), after the same proxyState.c().c() call the getters make.
        proxyState.c().c();
        proxyState.d().b(columnInfo.idColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.c().c();
        // The row read is cast to String. title has no null check here because the setter stores
        // null through a call of its own.
        return (java.lang.String) proxyState.d().o(columnInfo.titleColKey);
    }

    @Override
    public void realmSet$title(String value) {
        // Each String setter has this shape. In either branch a null value goes through the call
        // that takes no value, and anything else goes through the call that takes the string.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.titleColKey, row.o(), true);
            } else {
                row.f().a(columnInfo.titleColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            // In this branch j() is the call used for null on every nullable scalar column, string
            // or integer.
            proxyState.d().j(columnInfo.titleColKey);
        } else {
            proxyState.d().a(columnInfo.titleColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$year() {
        proxyState.c().c();
        // The null test must come before the read, so that an empty cell comes back as null rather
        // than through the int read below. master_id follows the same order.
        if (proxyState.d().g(columnInfo.yearColKey)) {
            return null;
        }
        return (int) proxyState.d().d(columnInfo.yearColKey);
    }

    @Override
    public void realmSet$year(Integer value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = proxyState.d();
            // The null test must come first, because value.intValue() on a null Integer throws
            // NullPointerException. Null instead goes through the call that takes no value.
            if (value == null) {
                row.f().a(columnInfo.yearColKey, row.o(), true);
            } else {
                row.f().b(columnInfo.yearColKey, row.o(), value.intValue(), true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.yearColKey);
        } else {
            // Here too intValue() runs only after the null test, so a null Integer clears the
            // column instead of throwing.
            proxyState.d().b(columnInfo.yearColKey, value.intValue());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$resource_url() {
        proxyState.c().c();
        // Same read as realmGet$title(), on the resource_url key.
        return (java.lang.String) proxyState.d().o(columnInfo.resource_urlColKey);
    }

    @Override
    public void realmSet$resource_url(String value) {
        // Follows realmSet$title() exactly, on the resource_url key. Only the column key changes.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.resource_urlColKey, row.o(), true);
            } else {
                row.f().a(columnInfo.resource_urlColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.resource_urlColKey);
        } else {
            proxyState.d().a(columnInfo.resource_urlColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$thumb() {
        proxyState.c().c();
        // Same read as realmGet$title(), on the thumb key.
        return (java.lang.String) proxyState.d().o(columnInfo.thumbColKey);
    }

    @Override
    public void realmSet$thumb(String value) {
        // Follows realmSet$title() exactly, on the thumb key.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.thumbColKey, row.o(), true);
            } else {
                row.f().a(columnInfo.thumbColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.thumbColKey);
        } else {
            proxyState.d().a(columnInfo.thumbColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$cover_image() {
        proxyState.c().c();
        // Same read as realmGet$title(), on the cover_image key.
        return (java.lang.String) proxyState.d().o(columnInfo.cover_imageColKey);
    }

    @Override
    public void realmSet$cover_image(String value) {
        // Follows realmSet$title() exactly, on the cover_image key.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.cover_imageColKey, row.o(), true);
            } else {
                row.f().a(columnInfo.cover_imageColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.cover_imageColKey);
        } else {
            proxyState.d().a(columnInfo.cover_imageColKey, value);
        }
    }

    /**
     * The list is built on the first call and kept, so every later call returns the same RealmList
     * instance.
     */
    @Override
    public RealmList<Format> realmGet$formats() {
        proxyState.c().c();
        // use the cached value if available
        if (formatsRealmList != null) {
            return formatsRealmList;
        } else {
            // e() is the lookup used for all five link lists. The string list uses a(key,
            // RealmFieldType.STRING_LIST) instead.
            OsList osList = proxyState.d().e(columnInfo.formatsColKey);
            // The new RealmList is built on this row's OsList and proxyState.c(), rather than on a
            // copy of the items, so the returned list works on the stored links.
            formatsRealmList = new RealmList<Format>(Format.class, osList, proxyState.c());
            return formatsRealmList;
        }
    }

    @Override
    public void realmSet$formats(RealmList<Format> value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            // Names in proxyState.b() are skipped without writing. The JSON import below collects
            // the same list names into excludeFields for the lists present in the JSON, and then
            // fills those lists itself.
            if (proxyState.b().contains("formats")) {
                return;
            }
            // copy unmanaged items into the Realm before linking them
            if (value != null && !value.D()) {
                final Realm realm = (Realm) proxyState.c();
                final RealmList<Format> original = value;
                // The items go into a new list, so the caller's list is not changed by the
                // replacement.
                value = new RealmList<Format>();
                for (Format item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item, new ImportFlag[0]));
                    }
                }
            }
        }

        proxyState.c().c();
        // Only the first branch runs before this point. The remaining write path is shared by both
        // branches of proxyState.f().
        OsList osList = proxyState.d().e(columnInfo.formatsColKey);
        // A null value counts as zero objects, which can never take the in-place path, because
        // that path also requires a non-null value.
        int objects = (value == null) ? 0 : value.size();
        // When the new list has the same length as the stored one, each slot is overwritten in
        // place. Otherwise the stored list is cleared and refilled. A null value clears the list
        // and leaves it empty, not null.
        if (value != null && objects == osList.h()) {
            int i = 0;
            for (i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.a(linkedObject);
                // The element must be a RealmObjectProxy by this point, or the cast throws
                // ClassCastException. Unmanaged items were copied in only in the first branch
                // above.
                osList.d(i, ((RealmObjectProxy) linkedObject).f().d().o());
            }
        } else {
            // Worked example: with 3 stored links, a new list of 3 takes the in-place path above,
            // while a list of 2 or 4 clears all 3 links and then appends each new key in order
            // with b().
            osList.g();
            if (value == null) {
                return;
            }
            int i = 0;
            for (i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.a(linkedObject);
                // The key appended is o() of the linked object's row, the same per-row value that
                // hashCode() and equals() use.
                osList.b(((RealmObjectProxy) linkedObject).f().d().o());
            }
        }
    }

    @Override
    public RealmList<String> realmGet$formats_desc() {
        proxyState.c().c();
        // use the cached value if available
        if (formats_descRealmList != null) {
            return formats_descRealmList;
        } else {
            // Unlike the link lists, this string list is fetched with its field type
            // RealmFieldType.STRING_LIST given explicitly.
            OsList osList = proxyState.d().a(columnInfo.formats_descColKey, RealmFieldType.STRING_LIST);
            // The assignment inside the return caches the list, so later calls reuse it just as
            // the link-list getters reuse theirs.
            return this.formats_descRealmList = new RealmList<String>(String.class, osList, proxyState.c());
        }
    }

    @Override
    public void realmSet$formats_desc(RealmList<String> value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            // No import step follows, since plain strings are written directly and need no managed
            // copy.
            if (proxyState.b().contains("formats_desc")) {
                return;
            }
        }

        proxyState.c().c();
        OsList osList = proxyState.d().a(columnInfo.formats_descColKey, RealmFieldType.STRING_LIST);
        // The string list is always cleared and rebuilt, with no in-place path. A null value
        // leaves it empty. Null items go through the no-argument osList.a() instead of
        // osList.a(item).
        osList.g();

        if (value == null) {
            return;
        }

        // Items keep their order. For example, ["LP", null] becomes one string entry followed by
        // one null entry.
        for (java.lang.String item : value) {
            if (item == null) {
                osList.a();
            } else {
                osList.a(item);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$formatsString() {
        proxyState.c().c();
        // Same read as realmGet$title(), on the formatsString key.
        return (java.lang.String) proxyState.d().o(columnInfo.formatsStringColKey);
    }

    @Override
    public void realmSet$formatsString(String value) {
        // Follows realmSet$title() exactly, on the formatsString key.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.formatsStringColKey, row.o(), true);
            } else {
                row.f().a(columnInfo.formatsStringColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.formatsStringColKey);
        } else {
            proxyState.d().a(columnInfo.formatsStringColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$catnosString() {
        proxyState.c().c();
        // Same read as realmGet$title(), on the catnosString key.
        return (java.lang.String) proxyState.d().o(columnInfo.catnosStringColKey);
    }

    @Override
    public void realmSet$catnosString(String value) {
        // Follows realmSet$title() exactly, on the catnosString key.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.catnosStringColKey, row.o(), true);
            } else {
                row.f().a(columnInfo.catnosStringColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.catnosStringColKey);
        } else {
            proxyState.d().a(columnInfo.catnosStringColKey, value);
        }
    }

    @Override
    public RealmList<Label> realmGet$labels() {
        // Same lazy caching as realmGet$formats(), with labelsRealmList as the cache and Label as
        // the element class.
        proxyState.c().c();
        // use the cached value if available
        if (labelsRealmList != null) {
            return labelsRealmList;
        } else {
            OsList osList = proxyState.d().e(columnInfo.labelsColKey);
            labelsRealmList = new RealmList<Label>(Label.class, osList, proxyState.c());
            return labelsRealmList;
        }
    }

    @Override
    public void realmSet$labels(RealmList<Label> value) {
        // Follows realmSet$formats() step for step: the return when proxyState.b() holds "labels",
        // the import of unmanaged items, then an in-place overwrite when the sizes match and a
        // clear and refill otherwise.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            if (proxyState.b().contains("labels")) {
                return;
            }
            // copy unmanaged items into the Realm before linking them
            if (value != null && !value.D()) {
                final Realm realm = (Realm) proxyState.c();
                final RealmList<Label> original = value;
                value = new RealmList<Label>();
                for (Label item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item, new ImportFlag[0]));
                    }
                }
            }
        }

        proxyState.c().c();
        OsList osList = proxyState.d().e(columnInfo.labelsColKey);
        int objects = (value == null) ? 0 : value.size();
        // As with formats, only a non-null list with exactly as many items as the stored list is
        // written in place, one slot at a time.
        if (value != null && objects == osList.h()) {
            int i = 0;
            for (i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.d(i, ((RealmObjectProxy) linkedObject).f().d().o());
            }
        } else {
            // The clear runs before the null test, so null leaves the labels list empty rather
            // than unchanged.
            osList.g();
            if (value == null) {
                return;
            }
            int i = 0;
            for (i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.b(((RealmObjectProxy) linkedObject).f().d().o());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$labelsString() {
        proxyState.c().c();
        // Same read as realmGet$title(), on the labelsString key.
        return (java.lang.String) proxyState.d().o(columnInfo.labelsStringColKey);
    }

    @Override
    public void realmSet$labelsString(String value) {
        // Follows realmSet$title() exactly, on the labelsString key.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.labelsStringColKey, row.o(), true);
            } else {
                row.f().a(columnInfo.labelsStringColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.labelsStringColKey);
        } else {
            proxyState.d().a(columnInfo.labelsStringColKey, value);
        }
    }

    @Override
    public RealmList<Artist> realmGet$artists() {
        // Same lazy caching as realmGet$formats(), with artistsRealmList as the cache and Artist
        // as the element class.
        proxyState.c().c();
        // use the cached value if available
        if (artistsRealmList != null) {
            return artistsRealmList;
        } else {
            OsList osList = proxyState.d().e(columnInfo.artistsColKey);
            artistsRealmList = new RealmList<Artist>(Artist.class, osList, proxyState.c());
            return artistsRealmList;
        }
    }

    @Override
    public void realmSet$artists(RealmList<Artist> value) {
        // Follows realmSet$formats() step for step, for "artists". Unmanaged Artist items are
        // imported into a new list before any link is written.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            if (proxyState.b().contains("artists")) {
                return;
            }
            // copy unmanaged items into the Realm before linking them
            if (value != null && !value.D()) {
                final Realm realm = (Realm) proxyState.c();
                final RealmList<Artist> original = value;
                value = new RealmList<Artist>();
                for (Artist item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item, new ImportFlag[0]));
                    }
                }
            }
        }

        proxyState.c().c();
        OsList osList = proxyState.d().e(columnInfo.artistsColKey);
        int objects = (value == null) ? 0 : value.size();
        // Equal sizes overwrite each slot with d(i, key). Any other size clears the list and
        // appends with b().
        if (value != null && objects == osList.h()) {
            int i = 0;
            for (i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.d(i, ((RealmObjectProxy) linkedObject).f().d().o());
            }
        } else {
            osList.g();
            if (value == null) {
                return;
            }
            int i = 0;
            for (i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.b(((RealmObjectProxy) linkedObject).f().d().o());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$artistsString() {
        proxyState.c().c();
        // Same read as realmGet$title(), on the artistsString key.
        return (java.lang.String) proxyState.d().o(columnInfo.artistsStringColKey);
    }

    @Override
    public void realmSet$artistsString(String value) {
        // Follows realmSet$title() exactly, on the artistsString key.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.artistsStringColKey, row.o(), true);
            } else {
                row.f().a(columnInfo.artistsStringColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.artistsStringColKey);
        } else {
            proxyState.d().a(columnInfo.artistsStringColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$master_id() {
        proxyState.c().c();
        if (proxyState.d().g(columnInfo.master_idColKey)) {
            return null;
        }
        return (int) proxyState.d().d(columnInfo.master_idColKey);
    }

    @Override
    public void realmSet$master_id(Integer value) {
        // Follows realmSet$year() exactly, on the master_id key, including the null test ahead of
        // intValue().
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.master_idColKey, row.o(), true);
            } else {
                row.f().b(columnInfo.master_idColKey, row.o(), value.intValue(), true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.master_idColKey);
        } else {
            proxyState.d().b(columnInfo.master_idColKey, value.intValue());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$master_url() {
        proxyState.c().c();
        // Same read as realmGet$title(), on the master_url key.
        return (java.lang.String) proxyState.d().o(columnInfo.master_urlColKey);
    }

    @Override
    public void realmSet$master_url(String value) {
        // Follows realmSet$title() exactly, on the master_url key.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.master_urlColKey, row.o(), true);
            } else {
                row.f().a(columnInfo.master_urlColKey, row.o(), value, true);
            }
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.master_urlColKey);
        } else {
            proxyState.d().a(columnInfo.master_urlColKey, value);
        }
    }

    @Override
    public RealmList<Genre> realmGet$genres() {
        // Same lazy caching as realmGet$formats(), with genresRealmList as the cache and Genre as
        // the element class.
        proxyState.c().c();
        // use the cached value if available
        if (genresRealmList != null) {
            return genresRealmList;
        } else {
            OsList osList = proxyState.d().e(columnInfo.genresColKey);
            genresRealmList = new RealmList<Genre>(Genre.class, osList, proxyState.c());
            return genresRealmList;
        }
    }

    @Override
    public void realmSet$genres(RealmList<Genre> value) {
        // Follows realmSet$formats() step for step, for "genres". The JSON import lists "genres"
        // in excludeFields when the key is present.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            if (proxyState.b().contains("genres")) {
                return;
            }
            // copy unmanaged items into the Realm before linking them
            if (value != null && !value.D()) {
                final Realm realm = (Realm) proxyState.c();
                final RealmList<Genre> original = value;
                value = new RealmList<Genre>();
                for (Genre item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item, new ImportFlag[0]));
                    }
                }
            }
        }

        proxyState.c().c();
        OsList osList = proxyState.d().e(columnInfo.genresColKey);
        int objects = (value == null) ? 0 : value.size();
        // Equal sizes overwrite each slot in place. Other sizes, or null, go to the clear below.
        if (value != null && objects == osList.h()) {
            int i = 0;
            for (i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.d(i, ((RealmObjectProxy) linkedObject).f().d().o());
            }
        } else {
            osList.g();
            if (value == null) {
                return;
            }
            int i = 0;
            for (i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.b(((RealmObjectProxy) linkedObject).f().d().o());
            }
        }
    }

    @Override
    public RealmList<Style> realmGet$styles() {
        // Same lazy caching as realmGet$formats(), with stylesRealmList as the cache and Style as
        // the element class.
        proxyState.c().c();
        // use the cached value if available
        if (stylesRealmList != null) {
            return stylesRealmList;
        } else {
            OsList osList = proxyState.d().e(columnInfo.stylesColKey);
            stylesRealmList = new RealmList<Style>(Style.class, osList, proxyState.c());
            return stylesRealmList;
        }
    }

    @Override
    public void realmSet$styles(RealmList<Style> value) {
        // Follows realmSet$formats() step for step, for "styles", the last of the five link lists.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            if (proxyState.b().contains("styles")) {
                return;
            }
            // copy unmanaged items into the Realm before linking them
            if (value != null && !value.D()) {
                final Realm realm = (Realm) proxyState.c();
                final RealmList<Style> original = value;
                value = new RealmList<Style>();
                for (Style item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item, new ImportFlag[0]));
                    }
                }
            }
        }

        proxyState.c().c();
        OsList osList = proxyState.d().e(columnInfo.stylesColKey);
        int objects = (value == null) ? 0 : value.size();
        // Equal sizes overwrite each slot in place. Other sizes, or null, go to the clear below.
        if (value != null && objects == osList.h()) {
            int i = 0;
            for (i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.d(i, ((RealmObjectProxy) linkedObject).f().d().o());
            }
        } else {
            osList.g();
            if (value == null) {
                return;
            }
            int i = 0;
            for (i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.b(((RealmObjectProxy) linkedObject).f().d().o());
            }
        }
    }

    @Override
    public RealmResults<CollectionInstance> realmGet$collectionInstances() {
        final BaseRealm realm = proxyState.c();
        realm.c();
        // realm.c() and the row's m() run on every call, including calls that return the cached
        // results. The results hold the CollectionInstance objects whose "release" field points at
        // this row. This is one of the two computed properties declared in createExpectedObjectSchemaInfo(), so it has no
        // setter.
        this.proxyState.d().m();
        if (collectionInstancesBacklinks == null) {
            // The query is given this row and the field name "release", the same pair registered
            // as the backlink in ReleaseColumnInfo.
            collectionInstancesBacklinks = RealmResults.a(realm, proxyState.d(), CollectionInstance.class, "release");
        }
        return collectionInstancesBacklinks;
    }

    @Override
    public RealmResults<WantlistInstance> realmGet$wantlistInstances() {
        // Mirrors realmGet$collectionInstances() for WantlistInstance. The two caches are separate
        // fields, so each is built on its own first call.
        final BaseRealm realm = proxyState.c();
        realm.c();
        this.proxyState.d().m();
        if (wantlistInstancesBacklinks == null) {
            wantlistInstancesBacklinks = RealmResults.a(realm, proxyState.d(), WantlistInstance.class, "release");
        }
        return wantlistInstancesBacklinks;
    }

    @Override
    public ProxyState<?> f() {
        // Returns the proxyState field itself, which is null until b() has run. The link setters
        // and copyOrUpdate() read other proxies' state through this method.
        return proxyState;
    }

    /**
     * Creates a Release from JSON. The list fields present in json are passed as excludeFields,
     * with capacity 6 for the six lists. A field absent from json keeps the value the new object
     * starts with, while a JSON null clears it. update is only forwarded to the nested importers.
     */
    public static Release createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Worked example: for json {"formats": [], "title": "x"} the list holds only "formats", so
        // the setter for that list returns without writing, and the array handling below fills it
        // instead.
        final List<String> excludeFields = new ArrayList<String>(6);
        if (json.has("formats")) {
            excludeFields.add("formats");
        }
        if (json.has("formats_desc")) {
            excludeFields.add("formats_desc");
        }
        if (json.has("labels")) {
            excludeFields.add("labels");
        }
        if (json.has("artists")) {
            excludeFields.add("artists");
        }
        if (json.has("genres")) {
            excludeFields.add("genres");
        }
        if (json.has("styles")) {
            excludeFields.add("styles");
        }
        // Every later step writes into the Release returned here. Fields are then set one key at a
        // time in schema order, so an exception part way through stops after the fields already
        // written.
        Release obj = realm.a(Release.class, true, excludeFields);

        if (json.has("id")) {
            if (json.isNull("id")) {
                // A JSON null id is refused with IllegalArgumentException, since id cannot hold
                // null.
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            } else {
                // getInt also accepts numeric strings and truncates fractions, for example 1999.9
                // becomes 1999. A non-numeric value throws JSONException.
                obj.realmSet$id(json.getInt("id"));
            }
        }
        // Each nullable string follows one pattern: an absent key leaves the field untouched, a
        // JSON null sets null, and anything else is set from getString.
        if (json.has("title")) {
            if (json.isNull("title")) {
                obj.realmSet$title(null);
            } else {
                obj.realmSet$title(json.getString("title"));
            }
        }
        // year is read with getInt like id, but being nullable it takes a JSON null as null
        // instead of throwing.
        if (json.has("year")) {
            if (json.isNull("year")) {
                obj.realmSet$year(null);
            } else {
                obj.realmSet$year(json.getInt("year"));
            }
        }
        if (json.has("resource_url")) {
            if (json.isNull("resource_url")) {
                obj.realmSet$resource_url(null);
            } else {
                obj.realmSet$resource_url(json.getString("resource_url"));
            }
        }
        if (json.has("thumb")) {
            if (json.isNull("thumb")) {
                obj.realmSet$thumb(null);
            } else {
                obj.realmSet$thumb(json.getString("thumb"));
            }
        }
        if (json.has("cover_image")) {
            if (json.isNull("cover_image")) {
                obj.realmSet$cover_image(null);
            } else {
                obj.realmSet$cover_image(json.getString("cover_image"));
            }
        }
        if (json.has("formats")) {
            // A JSON null clears the stored list through the setter. An array first clears the
            // list, so it replaces rather than extends it, and an empty array leaves the list
            // empty. Any element that is not a JSON object throws JSONException.
            if (json.isNull("formats")) {
                obj.realmSet$formats(null);
            } else {
                obj.realmGet$formats().clear();
                JSONArray array = json.getJSONArray("formats");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is imported by the Format proxy's own JSON method with the same
                    // realm and update value and is added in array order. A failure stops the
                    // loop, with the earlier items already added.
                    Format item = com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$formats().add(item);
                }
            }
        }
        // formats_desc is the only list handled by the shared helper ProxyUtils.a, which receives
        // the managed list, the json and the key.
        ProxyUtils.a(obj.realmGet$formats_desc(), json, "formats_desc");
        if (json.has("formatsString")) {
            if (json.isNull("formatsString")) {
                obj.realmSet$formatsString(null);
            } else {
                obj.realmSet$formatsString(json.getString("formatsString"));
            }
        }
        if (json.has("catnosString")) {
            if (json.isNull("catnosString")) {
                obj.realmSet$catnosString(null);
            } else {
                obj.realmSet$catnosString(json.getString("catnosString"));
            }
        }
        if (json.has("labels")) {
            if (json.isNull("labels")) {
                obj.realmSet$labels(null);
            } else {
                // Same handling as formats: the list is cleared and then filled from the array
                // through Label's importer.
                obj.realmGet$labels().clear();
                JSONArray array = json.getJSONArray("labels");
                for (int i = 0; i < array.length(); i++) {
                    Label item = com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$labels().add(item);
                }
            }
        }
        if (json.has("labelsString")) {
            if (json.isNull("labelsString")) {
                obj.realmSet$labelsString(null);
            } else {
                obj.realmSet$labelsString(json.getString("labelsString"));
            }
        }
        if (json.has("artists")) {
            if (json.isNull("artists")) {
                obj.realmSet$artists(null);
            } else {
                // Same handling as formats, with Artist's importer. A JSON null clears the list
                // through realmSet$artists(null).
                obj.realmGet$artists().clear();
                JSONArray array = json.getJSONArray("artists");
                for (int i = 0; i < array.length(); i++) {
                    Artist item = com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$artists().add(item);
                }
            }
        }
        if (json.has("artistsString")) {
            if (json.isNull("artistsString")) {
                obj.realmSet$artistsString(null);
            } else {
                obj.realmSet$artistsString(json.getString("artistsString"));
            }
        }
        if (json.has("master_id")) {
            if (json.isNull("master_id")) {
                obj.realmSet$master_id(null);
            } else {
                // Like year: getInt for a value and null for a JSON null, so master_id never
                // throws on null.
                obj.realmSet$master_id(json.getInt("master_id"));
            }
        }
        if (json.has("master_url")) {
            if (json.isNull("master_url")) {
                obj.realmSet$master_url(null);
            } else {
                obj.realmSet$master_url(json.getString("master_url"));
            }
        }
        if (json.has("genres")) {
            if (json.isNull("genres")) {
                obj.realmSet$genres(null);
            } else {
                // Same handling as formats, with Genre's importer.
                obj.realmGet$genres().clear();
                JSONArray array = json.getJSONArray("genres");
                for (int i = 0; i < array.length(); i++) {
                    Genre item = com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$genres().add(item);
                }
            }
        }
        if (json.has("styles")) {
            if (json.isNull("styles")) {
                obj.realmSet$styles(null);
            } else {
                // Same handling as formats, with Style's importer, and the last list read from
                // json.
                obj.realmGet$styles().clear();
                JSONArray array = json.getJSONArray("styles");
                for (int i = 0; i < array.length(); i++) {
                    Style item = com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$styles().add(item);
                }
            }
        }
        // The object returned is the one produced by realm.a(...) near the start, after every
        // present key has been applied.
        return obj;
    }

    public static Release copyOrUpdate(Realm realm, com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.ReleaseColumnInfo columnInfo, Release object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are always copied. A live proxy is refused with
        // IllegalArgumentException when the two realms' b fields differ. It is returned unchanged
        // when its Realm has the same path as this one.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // The realm checks apply only when proxy.f().c() is non-null. Other proxies fall
            // through to the cache lookup.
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
        // A source already copied earlier in this call tree returns its managed copy here, before
        // copy() is reached.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Release) cachedRealmObject;
        }

        // update is passed on unchanged. copy() uses it only when calling the nested copyOrUpdate
        // methods.
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * The context must be filled before new com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy() runs, because the constructor needs proxyState
     * and b() reads it from this context. objectContext.a() is called only after construction.
     */
    static com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f_3.get();
        // Stages realm, row, the column info from realm.h().a(Release.class), false and an empty
        // list for b() to read during construction.
        objectContext.a(realm, row, realm.h().a(Release.class), false, Collections.emptyList());
        com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy proxyObject = new com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy();
        objectContext.a();
        return proxyObject;
    }

    /**
     * Copies an unmanaged Release into the Realm. Scalar columns go through one OsObjectBuilder,
     * and the link lists are filled afterwards. The cache maps each source object to its managed
     * copy and is passed to every nested copy, so within one call tree a source object is written
     * only once.
     */
    public static Release copy(Realm realm, com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.ReleaseColumnInfo columnInfo, Release newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache lookup from copyOrUpdate() is repeated, so calling copy() directly still
        // returns an existing managed copy instead of writing a second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Release) cachedRealmObject;
        }

        Table table = realm.b(Release.class);
        // The flags given by the caller go to the builder as well as to every nested copy below.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // id is boxed because its getter returns a primitive int. The five link lists are left out
        // of the builder and copied below, but formats_desc, a list of plain strings, goes into
        // the builder directly.
        builder.a(columnInfo.idColKey, Integer.valueOf(newObject.realmGet$id()));
        builder.a(columnInfo.titleColKey, newObject.realmGet$title());
        builder.a(columnInfo.yearColKey, newObject.realmGet$year());
        builder.a(columnInfo.resource_urlColKey, newObject.realmGet$resource_url());
        builder.a(columnInfo.thumbColKey, newObject.realmGet$thumb());
        builder.a(columnInfo.cover_imageColKey, newObject.realmGet$cover_image());
        builder.b(columnInfo.formats_descColKey, newObject.realmGet$formats_desc());
        builder.a(columnInfo.formatsStringColKey, newObject.realmGet$formatsString());
        builder.a(columnInfo.catnosStringColKey, newObject.realmGet$catnosString());
        builder.a(columnInfo.labelsStringColKey, newObject.realmGet$labelsString());
        builder.a(columnInfo.artistsStringColKey, newObject.realmGet$artistsString());
        builder.a(columnInfo.master_idColKey, newObject.realmGet$master_id());
        builder.a(columnInfo.master_urlColKey, newObject.realmGet$master_url());

        // builder.a() returns the Row that newProxyInstance() wraps, so all scalar columns and
        // formats_desc are written before the proxy exists.
        com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy managedCopy = newProxyInstance(realm, builder.a());
        // The entry is registered before any list is copied. A nested copy that leads back to
        // newObject then gets managedCopy from the cache instead of starting a second copy, which
        // would recurse without end.
        cache.put(newObject, managedCopy);

        RealmList<Format> formatsUnmanagedList = newObject.realmGet$formats();
        // A null list in the source leaves the managed list as it was created. A non-null list
        // replaces its contents, and an unmanaged item that appears twice maps to the one managed
        // copy held in the cache.
        if (formatsUnmanagedList != null) {
            RealmList<Format> formatsManagedList = managedCopy.realmGet$formats();
            formatsManagedList.clear();
            for (int i = 0; i < formatsUnmanagedList.size(); i++) {
                Format formatsUnmanagedItem = formatsUnmanagedList.get(i);
                Format cachedFormat = (Format) cache.get(formatsUnmanagedItem);
                if (cachedFormat != null) {
                    formatsManagedList.add(cachedFormat);
                } else {
                    // An item not yet cached goes through the Format proxy's copyOrUpdate, with
                    // Format's column info from realm.h().a(Format.class) and the same cache and
                    // flags, so its own links are also written once.
                    formatsManagedList.add(com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.FormatColumnInfo) realm.h().a(Format.class), formatsUnmanagedItem, update, cache, flags));
                }
            }
        }

        RealmList<Label> labelsUnmanagedList = newObject.realmGet$labels();
        if (labelsUnmanagedList != null) {
            // Same pattern as formats: the managed list is cleared, then each item is taken from
            // the cache or copied through the Label proxy.
            RealmList<Label> labelsManagedList = managedCopy.realmGet$labels();
            labelsManagedList.clear();
            for (int i = 0; i < labelsUnmanagedList.size(); i++) {
                Label labelsUnmanagedItem = labelsUnmanagedList.get(i);
                Label cachedLabel = (Label) cache.get(labelsUnmanagedItem);
                if (cachedLabel != null) {
                    labelsManagedList.add(cachedLabel);
                } else {
                    labelsManagedList.add(com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.LabelColumnInfo) realm.h().a(Label.class), labelsUnmanagedItem, update, cache, flags));
                }
            }
        }

        RealmList<Artist> artistsUnmanagedList = newObject.realmGet$artists();
        if (artistsUnmanagedList != null) {
            // Same pattern for artists. A null source list leaves the managed list as the new row
            // holds it.
            RealmList<Artist> artistsManagedList = managedCopy.realmGet$artists();
            artistsManagedList.clear();
            for (int i = 0; i < artistsUnmanagedList.size(); i++) {
                Artist artistsUnmanagedItem = artistsUnmanagedList.get(i);
                Artist cachedArtist = (Artist) cache.get(artistsUnmanagedItem);
                if (cachedArtist != null) {
                    artistsManagedList.add(cachedArtist);
                } else {
                    artistsManagedList.add(com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.ArtistColumnInfo) realm.h().a(Artist.class), artistsUnmanagedItem, update, cache, flags));
                }
            }
        }

        RealmList<Genre> genresUnmanagedList = newObject.realmGet$genres();
        if (genresUnmanagedList != null) {
            // Same pattern for genres, through the Genre proxy's copyOrUpdate.
            RealmList<Genre> genresManagedList = managedCopy.realmGet$genres();
            genresManagedList.clear();
            for (int i = 0; i < genresUnmanagedList.size(); i++) {
                Genre genresUnmanagedItem = genresUnmanagedList.get(i);
                Genre cachedGenre = (Genre) cache.get(genresUnmanagedItem);
                if (cachedGenre != null) {
                    genresManagedList.add(cachedGenre);
                } else {
                    genresManagedList.add(com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.GenreColumnInfo) realm.h().a(Genre.class), genresUnmanagedItem, update, cache, flags));
                }
            }
        }

        RealmList<Style> stylesUnmanagedList = newObject.realmGet$styles();
        if (stylesUnmanagedList != null) {
            // Same pattern for styles, the last of the five link lists.
            RealmList<Style> stylesManagedList = managedCopy.realmGet$styles();
            stylesManagedList.clear();
            for (int i = 0; i < stylesUnmanagedList.size(); i++) {
                Style stylesUnmanagedItem = stylesUnmanagedList.get(i);
                Style cachedStyle = (Style) cache.get(stylesUnmanagedItem);
                if (cachedStyle != null) {
                    stylesManagedList.add(cachedStyle);
                } else {
                    stylesManagedList.add(com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.StyleColumnInfo) realm.h().a(Style.class), stylesUnmanagedItem, update, cache, flags));
                }
            }
        }

        // The proxy returned is the one already registered in cache as newObject's copy.
        return managedCopy;
    }

    /**
     * Builds an unmanaged copy down to maxDepth. It returns null for a null input and once
     * currentDepth exceeds maxDepth.
     */
    public static Release createDetachedCopy(Release realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Worked example with maxDepth 1: the top Release at depth 0 gets its link lists filled
        // with items copied at depth 1 by their own proxies. A call that starts at depth 2 returns
        // null at once.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Release unmanagedObject;
        // On a first visit the new copy is recorded with its depth before any field is filled. A
        // path that leads back to realmObject therefore reuses this instance instead of recursing.
        if (cachedObject == null) {
            unmanagedObject = new Release();
            // The depth stored with the copy is what the reuse test below compares against on
            // later visits.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // reuse the cached copy unless it was made at a greater depth
            if (currentDepth >= cachedObject.a) {
                return (Release) cachedObject.b;
            }
            // Worked example with maxDepth 2: an object first met at depth 2 gets null link lists.
            // Met again at depth 1, the same instance is rewritten and its recorded depth becomes
            // 1, so its lists now reach depth 2.
            unmanagedObject = (Release) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // Scalar values are read from the managed object and passed to the copy's setters in
        // schema order, between the list blocks.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$title(realmObject.realmGet$title());
        unmanagedObject.realmSet$year(realmObject.realmGet$year());
        unmanagedObject.realmSet$resource_url(realmObject.realmGet$resource_url());
        unmanagedObject.realmSet$thumb(realmObject.realmGet$thumb());
        unmanagedObject.realmSet$cover_image(realmObject.realmGet$cover_image());

        // At maxDepth the link lists are set to null rather than to empty lists, so a caller can
        // tell an unloaded list from an empty one.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$formats(null);
        } else {
            RealmList<Format> managedFormatsList = realmObject.realmGet$formats();
            // The copy gets a new list, which is attached before it is filled. The managed list is
            // only read.
            RealmList<Format> unmanagedFormatsList = new RealmList<Format>();
            unmanagedObject.realmSet$formats(unmanagedFormatsList);
            // Items are copied at nextDepth, which is never beyond maxDepth in this branch. Items
            // at that depth come back with null link lists of their own.
            int nextDepth = currentDepth + 1;
            int size = managedFormatsList.size();
            for (int i = 0; i < size; i++) {
                Format item = com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.createDetachedCopy(managedFormatsList.get(i), nextDepth, maxDepth, cache);
                unmanagedFormatsList.add(item);
            }
        }

        // formats_desc holds plain strings, so it is copied in full at every depth, maxDepth
        // included.
        unmanagedObject.realmSet$formats_desc(new RealmList<String>());
        // addAll copies the managed strings in their stored order into the list just attached.
        unmanagedObject.realmGet$formats_desc().addAll(realmObject.realmGet$formats_desc());
        unmanagedObject.realmSet$formatsString(realmObject.realmGet$formatsString());
        unmanagedObject.realmSet$catnosString(realmObject.realmGet$catnosString());

        if (currentDepth == maxDepth) {
            // Same depth rule as formats: null at maxDepth, and otherwise a new list filled with
            // items copied at nextDepth.
            unmanagedObject.realmSet$labels(null);
        } else {
            RealmList<Label> managedLabelsList = realmObject.realmGet$labels();
            RealmList<Label> unmanagedLabelsList = new RealmList<Label>();
            unmanagedObject.realmSet$labels(unmanagedLabelsList);
            int nextDepth = currentDepth + 1;
            int size = managedLabelsList.size();
            for (int i = 0; i < size; i++) {
                Label item = com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.createDetachedCopy(managedLabelsList.get(i), nextDepth, maxDepth, cache);
                unmanagedLabelsList.add(item);
            }
        }
        unmanagedObject.realmSet$labelsString(realmObject.realmGet$labelsString());

        if (currentDepth == maxDepth) {
            // Same depth rule for artists. The same cache is shared with the Artist proxy, so an
            // artist reached twice maps to one copy.
            unmanagedObject.realmSet$artists(null);
        } else {
            RealmList<Artist> managedArtistsList = realmObject.realmGet$artists();
            RealmList<Artist> unmanagedArtistsList = new RealmList<Artist>();
            unmanagedObject.realmSet$artists(unmanagedArtistsList);
            int nextDepth = currentDepth + 1;
            int size = managedArtistsList.size();
            for (int i = 0; i < size; i++) {
                Artist item = com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.createDetachedCopy(managedArtistsList.get(i), nextDepth, maxDepth, cache);
                unmanagedArtistsList.add(item);
            }
        }
        unmanagedObject.realmSet$artistsString(realmObject.realmGet$artistsString());
        unmanagedObject.realmSet$master_id(realmObject.realmGet$master_id());
        unmanagedObject.realmSet$master_url(realmObject.realmGet$master_url());

        if (currentDepth == maxDepth) {
            // Same depth rule for genres.
            unmanagedObject.realmSet$genres(null);
        } else {
            RealmList<Genre> managedGenresList = realmObject.realmGet$genres();
            RealmList<Genre> unmanagedGenresList = new RealmList<Genre>();
            unmanagedObject.realmSet$genres(unmanagedGenresList);
            int nextDepth = currentDepth + 1;
            int size = managedGenresList.size();
            for (int i = 0; i < size; i++) {
                Genre item = com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.createDetachedCopy(managedGenresList.get(i), nextDepth, maxDepth, cache);
                unmanagedGenresList.add(item);
            }
        }

        if (currentDepth == maxDepth) {
            // Same depth rule for styles, the last list to be copied.
            unmanagedObject.realmSet$styles(null);
        } else {
            RealmList<Style> managedStylesList = realmObject.realmGet$styles();
            RealmList<Style> unmanagedStylesList = new RealmList<Style>();
            unmanagedObject.realmSet$styles(unmanagedStylesList);
            int nextDepth = currentDepth + 1;
            int size = managedStylesList.size();
            for (int i = 0; i < size; i++) {
                Style item = com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.createDetachedCopy(managedStylesList.get(i), nextDepth, maxDepth, cache);
                unmanagedStylesList.add(item);
            }
        }

        // The same instance is returned on a revisit at a lower depth, now refilled from that
        // depth.
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // This check comes first, so an invalid object prints a fixed text without reading its
        // row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Worked example: id 5 with every nullable field null and every list empty prints Release
        // = proxy[{id:5},{title:null},{year:null},...,{styles:RealmList<Style>[0]}].
        StringBuilder stringBuilder = new StringBuilder("Release = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        // Each string getter is called twice, once for the test and once for the value, so each
        // such field is read from the row twice.
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{year:");
        // The (Object) cast lets the conditional mix an Integer with the "null" string, so the
        // number is appended through append(Object).
        stringBuilder.append(realmGet$year() != null ? (Object) realmGet$year() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resource_url:");
        stringBuilder.append(realmGet$resource_url() != null ? realmGet$resource_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumb:");
        stringBuilder.append(realmGet$thumb() != null ? realmGet$thumb() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cover_image:");
        stringBuilder.append(realmGet$cover_image() != null ? realmGet$cover_image() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{formats:");
        // Lists appear only as their type and size, for example three formats print as
        // RealmList<Format>[3].
        stringBuilder.append("RealmList<Format>[").append(realmGet$formats().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{formats_desc:");
        stringBuilder.append("RealmList<String>[").append(realmGet$formats_desc().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{formatsString:");
        stringBuilder.append(realmGet$formatsString() != null ? realmGet$formatsString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{catnosString:");
        stringBuilder.append(realmGet$catnosString() != null ? realmGet$catnosString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{labels:");
        stringBuilder.append("RealmList<Label>[").append(realmGet$labels().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{labelsString:");
        stringBuilder.append(realmGet$labelsString() != null ? realmGet$labelsString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{artists:");
        stringBuilder.append("RealmList<Artist>[").append(realmGet$artists().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{artistsString:");
        stringBuilder.append(realmGet$artistsString() != null ? realmGet$artistsString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{master_id:");
        stringBuilder.append(realmGet$master_id() != null ? (Object) realmGet$master_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{master_url:");
        stringBuilder.append(realmGet$master_url() != null ? realmGet$master_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{genres:");
        stringBuilder.append("RealmList<Genre>[").append(realmGet$genres().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{styles:");
        stringBuilder.append("RealmList<Style>[").append(realmGet$styles().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash uses the Realm path, the table name and the object key, not the field values, so it
     * stays the same while fields change. The key folds to an int as key ^ (key >>> 32), for
     * example 4294967297 gives 0.
     */
    @Override
    public int hashCode() {
        String realmPath = proxyState.c().getPath();
        String tableName = proxyState.d().f().f();
        long objectKey = proxyState.d().o();

        int result = 17;
        // A null path or table name adds 0 instead of throwing.
        result = 31 * result + ((realmPath != null) ? realmPath.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The three inputs are folded in order as result = 31 * result + part, starting from 17.
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only the exact proxy class matches, so a plain Release is never equal to a proxy.
        if (o == null || com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.class != o.getClass()) {
            return false;
        }
        com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy other = (com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy) o;

        BaseRealm realm = proxyState.c();
        BaseRealm otherRealm = other.proxyState.c();
        String path = realm.getPath();
        // Comparison goes from the realm outward to the row: path, then k(), then version, then
        // table name, and the object key last.
        String otherPath = otherRealm.getPath();
        // Two null paths count as equal to each other.
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }
        // The k() values of the two realms must match exactly, or the objects are unequal.
        if (realm.k() != otherRealm.k()) {
            return false;
        }
        // The same row read at two different getVersionID() values is not equal. hashCode ignores
        // the version, which the hash contract allows.
        if (!realm.d.getVersionID().equals(otherRealm.d.getVersionID())) {
            return false;
        }

        String tableName = proxyState.d().f().f();
        String otherTableName = other.proxyState.d().f().f();
        // A null table name equals only another null table name, with the same rule as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }

        // Equal objects share path, table name and object key, which are the three inputs of
        // hashCode(), so the two methods stay consistent.
        return proxyState.d().o() == other.proxyState.d().o();
    }
}
