/*
 * Backs a WantlistFilters with a stored row: each realmGet$/realmSet$ override reads or writes one
 * column of the "WantlistFilters" table through proxyState, using the column keys held in
 * columnInfo. Five properties are strings or nullable integers, and five are links to Artist,
 * Format, Label, Genre and Style rows. A proxy gets its realm, row and column keys from the
 * context returned by BaseRealm.f_3.get(), which newProxyInstance fills before it constructs the
 * proxy so that b() can read it. The static helpers build the expected schema, create or update a
 * row from JSON, copy an object into a realm (row first, links after, with a cache for cycles) and
 * make a depth-limited detached copy.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.Artist;
import com.valvivia.app.database.realm.objects.profile.Format;
import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Label;
import com.valvivia.app.database.realm.objects.profile.Style;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters;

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
 * Subclass of WantlistFilters whose accessors are redirected to a stored row; columnInfo and
 * proxyState are both set by b(), and every accessor and the equals/hashCode/toString overrides
 * assume they are non-null.
 */
public class com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy extends WantlistFilters
    implements RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxyInterface {

  /**
   * Maps each of the ten WantlistFilters properties to the long column key that the accessors pass
   * to the row, so no property name is resolved per call.
   */
  static final class WantlistFiltersColumnInfo extends ColumnInfo {
    long viewTypeColKey;
    long artistColKey;
    long formatColKey;
    long labelColKey;
    long yearColKey;
    long genreColKey;
    long styleColKey;
    long noteColKey;
    long sortingColKey;
    long textSearchColKey;

    WantlistFiltersColumnInfo(OsSchemaInfo schemaInfo) {
      // The count 10 must match the keys set below. Adding a property means updating this count,
      // the fields, the copy method and createExpectedObjectSchemaInfo() together.
      super(10);
      // Every key below is read from this single object schema, and each name is passed twice; the
      // same ten strings are the ones registered in createExpectedObjectSchemaInfo().
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WantlistFilters");
      this.viewTypeColKey = addColumnDetails("viewType", "viewType", objectSchemaInfo);
      this.artistColKey = addColumnDetails("artist", "artist", objectSchemaInfo);
      this.formatColKey = addColumnDetails("format", "format", objectSchemaInfo);
      this.labelColKey = addColumnDetails("label", "label", objectSchemaInfo);
      this.yearColKey = addColumnDetails("year", "year", objectSchemaInfo);
      this.genreColKey = addColumnDetails("genre", "genre", objectSchemaInfo);
      this.styleColKey = addColumnDetails("style", "style", objectSchemaInfo);
      this.noteColKey = addColumnDetails("note", "note", objectSchemaInfo);
      this.sortingColKey = addColumnDetails("sorting", "sorting", objectSchemaInfo);
      this.textSearchColKey = addColumnDetails("textSearch", "textSearch", objectSchemaInfo);
    }

    /**
     * Copies all ten keys from src to dst; a key left out would keep dst pointing at an old
     * column. Both arguments must be com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.WantlistFiltersColumnInfo or the casts throw.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final void copy(ColumnInfo src, ColumnInfo dst) {
      final com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.WantlistFiltersColumnInfo src2 = (com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.WantlistFiltersColumnInfo) src;
      final com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.WantlistFiltersColumnInfo dst2 = (com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.WantlistFiltersColumnInfo) dst;
      dst2.viewTypeColKey = src2.viewTypeColKey;
      dst2.artistColKey = src2.artistColKey;
      dst2.formatColKey = src2.formatColKey;
      dst2.labelColKey = src2.labelColKey;
      dst2.yearColKey = src2.yearColKey;
      dst2.genreColKey = src2.genreColKey;
      dst2.styleColKey = src2.styleColKey;
      dst2.noteColKey = src2.noteColKey;
      dst2.sortingColKey = src2.sortingColKey;
      dst2.textSearchColKey = src2.textSearchColKey;
    }
  }

  /**
   * Built once when the class loads and shared by every call to getExpectedObjectSchemaInfo().
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Column keys this proxy uses for every read and write; assigned only in b(), from the same
   * context that supplies the row.
   */
  private com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.WantlistFiltersColumnInfo columnInfo;
  /**
   * Holds this object's realm (proxyState.c()) and row (proxyState.d()); it stays null until b()
   * runs, and b() uses that null as its test for whether setup has already happened.
   */
  private ProxyState<WantlistFilters> proxyState;

  /**
   * proxyState has no initializer, so this line depends on b() having stored it before the
   * constructor body runs. The context it reads must already hold this row, as newProxyInstance(BaseRealm, Row)
   * arranges before calling new com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy().
   */
  com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy() {
    proxyState.i();
  }

  /**
   * Fills columnInfo and proxyState from the context exactly once; any later call returns at the
   * first check, so the state built for this row is never replaced. The four context values are
   * handed to the new ProxyState right after it is created and before any accessor can run.
   */
  @Override
  public void b() {
    if (this.proxyState != null) {
      return;
    }

    final BaseRealm.RealmObjectContext context = BaseRealm.f_3.get();
    // The cast requires the context to hold a com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.WantlistFiltersColumnInfo; any other ColumnInfo fails here with
    // ClassCastException.
    this.columnInfo = (com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.WantlistFiltersColumnInfo) context.c();
    // proxyState is created only after columnInfo is set, so both are in place by the time b()
    // returns.
    this.proxyState = new ProxyState<WantlistFilters>(this);
    proxyState.a(context.e());
    proxyState.b(context.f());
    proxyState.a(context.b());
    proxyState.a(context.d());
  }

  /**
   * Reads the string column straight from the row; a null column comes back as null with no
   * conversion. Every getter in this class calls proxyState.c().c() on the object's realm before
   * it touches the row.
   */
  @SuppressWarnings("cast")
  public String realmGet$viewType() {
    proxyState.c().c();
    return (java.lang.String) proxyState.d().o(columnInfo.viewTypeColKey);
  }

  /**
   * Two write paths: when proxyState.f() is true the write goes through the row's table, row.f(),
   * addressed by the row index row.o(), and nothing at all is written unless proxyState.a() is
   * also true; otherwise the row itself is written after proxyState.c().c(). In both paths null
   * clears the column instead of storing a value. The other string and integer setters follow this
   * same shape.
   */
  public void realmSet$viewType(String value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      Row row = this.proxyState.d();
      if (value == null) {
        row.f().a(columnInfo.viewTypeColKey, row.o(), true);
      } else {
        row.f().a(columnInfo.viewTypeColKey, row.o(), value, true);
      }
      return;
    }
    proxyState.c().c();
    if (value == null) {
      proxyState.d().j(columnInfo.viewTypeColKey);
    } else {
      proxyState.d().a(columnInfo.viewTypeColKey, value);
    }
  }

  /**
   * The integer column is tested with g() before it is read, so a null column returns null instead
   * of a number; otherwise the stored long is cast to int, e.g. a stored 3 returns Integer 3. A
   * stored value outside the int range would wrap under that cast.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$sorting() {
    proxyState.c().c();
    if (proxyState.d().g(columnInfo.sortingColKey)) {
      return null;
    }
    return (int) proxyState.d().d(columnInfo.sortingColKey);
  }

  /**
   * Integer values are written with b(...) on the table or the row, where string setters use
   * a(...); the null calls are the same ones the string setters use. The Integer is unboxed only
   * on the non-null branches, so null never reaches b(...).
   */
  public void realmSet$sorting(Integer value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      Row row = this.proxyState.d();
      if (value == null) {
        row.f().a(columnInfo.sortingColKey, row.o(), true);
      } else {
        row.f().b(columnInfo.sortingColKey, row.o(), value, true);
      }
      return;
    }
    proxyState.c().c();
    if (value == null) {
      proxyState.d().j(columnInfo.sortingColKey);
    } else {
      proxyState.d().b(columnInfo.sortingColKey, value);
    }
  }

  /**
   * Same null-test-then-cast read as realmGet$sorting(), applied to the year column.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$year() {
    proxyState.c().c();
    if (proxyState.d().g(columnInfo.yearColKey)) {
      return null;
    }
    return (int) proxyState.d().d(columnInfo.yearColKey);
  }

  /**
   * Writes year exactly as realmSet$sorting() writes sorting, with the same two paths and the same
   * handling of null.
   */
  public void realmSet$year(Integer value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      Row row = this.proxyState.d();
      if (value == null) {
        row.f().a(columnInfo.yearColKey, row.o(), true);
      } else {
        row.f().b(columnInfo.yearColKey, row.o(), value, true);
      }
      return;
    }
    proxyState.c().c();
    if (value == null) {
      proxyState.d().j(columnInfo.yearColKey);
    } else {
      proxyState.d().b(columnInfo.yearColKey, value);
    }
  }

  /**
   * Same direct string read as realmGet$viewType(), applied to the note column.
   */
  @SuppressWarnings("cast")
  public String realmGet$note() {
    proxyState.c().c();
    return (java.lang.String) proxyState.d().o(columnInfo.noteColKey);
  }

  /**
   * Same two-path string write as realmSet$viewType(); null clears note rather than storing an
   * empty string.
   */
  public void realmSet$note(String value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      Row row = this.proxyState.d();
      if (value == null) {
        row.f().a(columnInfo.noteColKey, row.o(), true);
      } else {
        row.f().a(columnInfo.noteColKey, row.o(), value, true);
      }
      return;
    }
    proxyState.c().c();
    if (value == null) {
      proxyState.d().j(columnInfo.noteColKey);
    } else {
      proxyState.d().a(columnInfo.noteColKey, value);
    }
  }

  /**
   * Same direct string read as realmGet$viewType(), applied to the textSearch column.
   */
  @SuppressWarnings("cast")
  public String realmGet$textSearch() {
    proxyState.c().c();
    return (java.lang.String) proxyState.d().o(columnInfo.textSearchColKey);
  }

  /**
   * Same two-path string write as realmSet$viewType(), applied to textSearch.
   */
  public void realmSet$textSearch(String value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      Row row = this.proxyState.d();
      if (value == null) {
        row.f().a(columnInfo.textSearchColKey, row.o(), true);
      } else {
        row.f().a(columnInfo.textSearchColKey, row.o(), value, true);
      }
      return;
    }
    proxyState.c().c();
    if (value == null) {
      proxyState.d().j(columnInfo.textSearchColKey);
    } else {
      proxyState.d().a(columnInfo.textSearchColKey, value);
    }
  }

  /**
   * A link column holds a reference to another row, not an object: i() tests for an empty link and
   * returns null, otherwise the realm builds an Artist for the key read with m(), passing false
   * and an empty list of excluded fields.
   */
  @SuppressWarnings("cast")
  public Artist realmGet$artist() {
    proxyState.c().c();
    if (proxyState.d().i(columnInfo.artistColKey)) {
      return null;
    }
    return proxyState.c().a(Artist.class, proxyState.d().m(columnInfo.artistColKey), false, Collections.<String>emptyList());
  }

  /**
   * The first path skips the property entirely when proxyState.b() lists "artist", and otherwise
   * passes an unmanaged Artist through realm.a(value) and links the object it returns. The direct
   * path does no such conversion, so there the value must already be a RealmObjectProxy or the
   * cast throws. In both paths the stored link is the target's row index, value.f().d().o().
   */
  public void realmSet$artist(Artist value) {
    Realm realm = (Realm) proxyState.c();
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      // A field named in proxyState.b() is left as it is; both null and non-null values are
      // ignored for it in this path.
      if (!proxyState.b().contains("artist")) {
        if (value != null && !RealmObject.isManaged(value)) {
          value = ((Realm) realm).a(value, new ImportFlag[] {});
        }
        Row row = this.proxyState.d();
        if (value == null) {
          // Null removes the link with h() instead of writing a row index.
          row.h(columnInfo.artistColKey);
        } else {
          proxyState.a(value);
          row.f().a(columnInfo.artistColKey, row.o(), ((RealmObjectProxy) value).f().d().o(), true);
        }
      }
      return;
    }
    // Direct path: after the check on the realm, null clears the link and any other value is
    // linked by the row index of its own proxy state.
    proxyState.c().c();
    if (value == null) {
      proxyState.d().h(columnInfo.artistColKey);
    } else {
      proxyState.a(value);
      proxyState.d().a(columnInfo.artistColKey, ((RealmObjectProxy) value).f().d().o());
    }
  }

  /**
   * Same link read as realmGet$artist(), returning a Style for the key in the style column.
   */
  @SuppressWarnings("cast")
  public Style realmGet$style() {
    proxyState.c().c();
    if (proxyState.d().i(columnInfo.styleColKey)) {
      return null;
    }
    return proxyState.c().a(Style.class, proxyState.d().m(columnInfo.styleColKey), false, Collections.<String>emptyList());
  }

  /**
   * Same checks and two write paths as realmSet$artist(), keyed on the name "style" and the style
   * column.
   */
  public void realmSet$style(Style value) {
    Realm realm = (Realm) proxyState.c();
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      if (!proxyState.b().contains("style")) {
        if (value != null && !RealmObject.isManaged(value)) {
          value = ((Realm) realm).a(value, new ImportFlag[] {});
        }
        Row row = this.proxyState.d();
        if (value == null) {
          row.h(columnInfo.styleColKey);
        } else {
          proxyState.a(value);
          row.f().a(columnInfo.styleColKey, row.o(), ((RealmObjectProxy) value).f().d().o(), true);
        }
      }
      return;
    }
    proxyState.c().c();
    if (value == null) {
      proxyState.d().h(columnInfo.styleColKey);
    } else {
      proxyState.a(value);
      proxyState.d().a(columnInfo.styleColKey, ((RealmObjectProxy) value).f().d().o());
    }
  }

  /**
   * Same link read as realmGet$artist(), returning a Format for the key in the format column.
   */
  @SuppressWarnings("cast")
  public Format realmGet$format() {
    proxyState.c().c();
    if (proxyState.d().i(columnInfo.formatColKey)) {
      return null;
    }
    return proxyState.c().a(Format.class, proxyState.d().m(columnInfo.formatColKey), false, Collections.<String>emptyList());
  }

  /**
   * Same checks and two write paths as realmSet$artist(), keyed on the name "format" and the
   * format column.
   */
  public void realmSet$format(Format value) {
    Realm realm = (Realm) proxyState.c();
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      if (!proxyState.b().contains("format")) {
        if (value != null && !RealmObject.isManaged(value)) {
          value = ((Realm) realm).a(value, new ImportFlag[] {});
        }
        Row row = this.proxyState.d();
        if (value == null) {
          row.h(columnInfo.formatColKey);
        } else {
          proxyState.a(value);
          row.f().a(columnInfo.formatColKey, row.o(), ((RealmObjectProxy) value).f().d().o(), true);
        }
      }
      return;
    }
    proxyState.c().c();
    if (value == null) {
      proxyState.d().h(columnInfo.formatColKey);
    } else {
      proxyState.a(value);
      proxyState.d().a(columnInfo.formatColKey, ((RealmObjectProxy) value).f().d().o());
    }
  }

  /**
   * Same link read as realmGet$artist(), returning a Genre for the key in the genre column.
   */
  @SuppressWarnings("cast")
  public Genre realmGet$genre() {
    proxyState.c().c();
    if (proxyState.d().i(columnInfo.genreColKey)) {
      return null;
    }
    return proxyState.c().a(Genre.class, proxyState.d().m(columnInfo.genreColKey), false, Collections.<String>emptyList());
  }

  /**
   * Same checks and two write paths as realmSet$artist(), keyed on the name "genre" and the genre
   * column.
   */
  public void realmSet$genre(Genre value) {
    Realm realm = (Realm) proxyState.c();
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      if (!proxyState.b().contains("genre")) {
        if (value != null && !RealmObject.isManaged(value)) {
          value = ((Realm) realm).a(value, new ImportFlag[] {});
        }
        Row row = this.proxyState.d();
        if (value == null) {
          row.h(columnInfo.genreColKey);
        } else {
          proxyState.a(value);
          row.f().a(columnInfo.genreColKey, row.o(), ((RealmObjectProxy) value).f().d().o(), true);
        }
      }
      return;
    }
    proxyState.c().c();
    if (value == null) {
      proxyState.d().h(columnInfo.genreColKey);
    } else {
      proxyState.a(value);
      proxyState.d().a(columnInfo.genreColKey, ((RealmObjectProxy) value).f().d().o());
    }
  }

  /**
   * Same link read as realmGet$artist(), returning a Label for the key in the label column.
   */
  @SuppressWarnings("cast")
  public Label realmGet$label() {
    proxyState.c().c();
    if (proxyState.d().i(columnInfo.labelColKey)) {
      return null;
    }
    return proxyState.c().a(Label.class, proxyState.d().m(columnInfo.labelColKey), false, Collections.<String>emptyList());
  }

  /**
   * Same checks and two write paths as realmSet$artist(), keyed on the name "label" and the label
   * column.
   */
  public void realmSet$label(Label value) {
    Realm realm = (Realm) proxyState.c();
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      if (!proxyState.b().contains("label")) {
        if (value != null && !RealmObject.isManaged(value)) {
          value = ((Realm) realm).a(value, new ImportFlag[] {});
        }
        Row row = this.proxyState.d();
        if (value == null) {
          row.h(columnInfo.labelColKey);
        } else {
          proxyState.a(value);
          row.f().a(columnInfo.labelColKey, row.o(), ((RealmObjectProxy) value).f().d().o(), true);
        }
      }
      return;
    }
    proxyState.c().c();
    if (value == null) {
      proxyState.d().h(columnInfo.labelColKey);
    } else {
      proxyState.a(value);
      proxyState.d().a(columnInfo.labelColKey, ((RealmObjectProxy) value).f().d().o());
    }
  }

  /**
   * Declares the ten properties under the same names used by WantlistFiltersColumnInfo: the five
   * string and integer properties with their type and three false flags, and the five links as
   * OBJECT columns naming their target class.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // 10 is the number of properties added below and must equal the count given to ColumnInfo's
    // super(10); the other arguments are fixed constants.
    final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WantlistFilters", false, 10, 0);
    builder.a("viewType", RealmFieldType.STRING, false, false, false);
    builder.a("artist", RealmFieldType.OBJECT, "Artist");
    builder.a("format", RealmFieldType.OBJECT, "Format");
    builder.a("label", RealmFieldType.OBJECT, "Label");
    builder.a("year", RealmFieldType.INTEGER, false, false, false);
    builder.a("genre", RealmFieldType.OBJECT, "Genre");
    builder.a("style", RealmFieldType.OBJECT, "Style");
    builder.a("note", RealmFieldType.STRING, false, false, false);
    builder.a("sorting", RealmFieldType.INTEGER, false, false, false);
    builder.a("textSearch", RealmFieldType.STRING, false, false, false);
    return builder.a();
  }

  /**
   * Returns the single schema built at class load rather than a new one on each call.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Each call builds a new column-key map from schemaInfo; copy and copyOrUpdate take such a map
   * as their columnInfo argument.
   */
  public static com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.WantlistFiltersColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.WantlistFiltersColumnInfo(schemaInfo);
  }

  /**
   * Creates a new WantlistFilters in the realm and then sets only the keys present in json: a JSON
   * null clears the property, and an absent key leaves the new object's value unset by this
   * method. Link values are first created or updated by the target type's own
   * createOrUpdateUsingJsonObject and then linked; update is used only by those nested calls.
   */
  public static WantlistFilters createOrUpdateUsingJsonObject(Realm realm,
      JSONObject json, boolean update) throws JSONException {
    // Capacity 5 matches the five link properties; the list names just those present in json, e.g.
    // {"artist":{...},"year":1999} gives ["artist"].
    final List<String> excludeFields = new ArrayList<String>(5);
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
    // The excluded link names go in with the new object's creation; their values are still set
    // afterwards by the realmSet$ calls below.
    WantlistFilters obj = realm.a(WantlistFilters.class, true, excludeFields);

    // The object from realm.a(...) must implement the proxy interface or this cast throws; every
    // property below is written through its setters.
    final com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxyInterface objProxy = (com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxyInterface) obj;
    if (json.has("viewType")) {
      if (json.isNull("viewType")) {
        objProxy.realmSet$viewType(null);
      } else {
        objProxy.realmSet$viewType((String) json.getString("viewType"));
      }
    }
    if (json.has("artist")) {
      if (json.isNull("artist")) {
        objProxy.realmSet$artist(null);
      } else {
        // The nested Artist is created or updated before it is linked; a value that is not a JSON
        // object makes getJSONObject throw JSONException, leaving the rest of the keys unset.
        Artist artistObj = com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("artist"), update);
        objProxy.realmSet$artist(artistObj);
      }
    }
    if (json.has("format")) {
      if (json.isNull("format")) {
        objProxy.realmSet$format(null);
      } else {
        Format formatObj = com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("format"), update);
        objProxy.realmSet$format(formatObj);
      }
    }
    if (json.has("label")) {
      if (json.isNull("label")) {
        objProxy.realmSet$label(null);
      } else {
        Label labelObj = com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("label"), update);
        objProxy.realmSet$label(labelObj);
      }
    }
    if (json.has("year")) {
      if (json.isNull("year")) {
        objProxy.realmSet$year(null);
      } else {
        // getInt throws JSONException when the value cannot be read as a number, which stops the
        // remaining keys from being applied.
        objProxy.realmSet$year((int) json.getInt("year"));
      }
    }
    if (json.has("genre")) {
      if (json.isNull("genre")) {
        objProxy.realmSet$genre(null);
      } else {
        Genre genreObj = com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("genre"), update);
        objProxy.realmSet$genre(genreObj);
      }
    }
    if (json.has("style")) {
      if (json.isNull("style")) {
        objProxy.realmSet$style(null);
      } else {
        Style styleObj = com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("style"), update);
        objProxy.realmSet$style(styleObj);
      }
    }
    if (json.has("note")) {
      if (json.isNull("note")) {
        objProxy.realmSet$note(null);
      } else {
        objProxy.realmSet$note((String) json.getString("note"));
      }
    }
    if (json.has("sorting")) {
      if (json.isNull("sorting")) {
        objProxy.realmSet$sorting(null);
      } else {
        objProxy.realmSet$sorting((int) json.getInt("sorting"));
      }
    }
    if (json.has("textSearch")) {
      if (json.isNull("textSearch")) {
        objProxy.realmSet$textSearch(null);
      } else {
        objProxy.realmSet$textSearch((String) json.getString("textSearch"));
      }
    }
    // Returns the managed object, whose properties now reflect each JSON key that was present.
    return obj;
  }

  /**
   * Returns object itself when it is already a non-frozen proxy of a realm with the same path, and
   * throws IllegalArgumentException when its realm's b field differs from realm.b. Anything else
   * is looked up in cache, and only an uncached object is copied, so one source object yields at
   * most one new row per copy operation.
   */
  public static WantlistFilters copyOrUpdate(Realm realm, com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.WantlistFiltersColumnInfo columnInfo, WantlistFilters object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
      // A proxy whose proxy state has no realm skips both checks and continues to the cache lookup
      // and copy.
      if (cachedRealmObject.f().c() != null) {
        final BaseRealm otherRealm = ((RealmObjectProxy)cachedRealmObject).f().c();
        if (otherRealm.b != realm.b) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
              " threads cannot be copied into this Realm instance.");
        }
        // A matching b but a different path falls through, so the object is copied into realm
        // rather than returned.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    BaseRealm.RealmObjectContext objectContext = BaseRealm.f_3.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (WantlistFilters) cachedRealmObject;
    } else {
      return copy(realm, columnInfo, object, update, cache, flags);
    }
  }

  // Wraps an existing row in a new proxy instance
  static com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.f_3.get();
    // The context must be filled before new com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy() so that b() picks up this realm, row and column
    // keys when the proxy is built.
    objectContext.a(otherRealm, row, otherRealm.h().a(WantlistFilters.class), false, Collections.<String>emptyList());
    com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy obj = new com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy();
    objectContext.a();
    return obj;
  }

  /**
   * Writes the five string and integer fields in one builder pass, creates the row, and only then
   * sets the five links. The cache check comes first, so a source object already copied during
   * this operation returns its earlier copy instead of producing a second row.
   */
  public static WantlistFilters copy(Realm realm, com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.WantlistFiltersColumnInfo columnInfo, WantlistFilters newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (WantlistFilters) cachedRealmObject;
    }

    // Table for WantlistFilters in this realm; flags are handed to the builder unchanged.
    Table table = realm.b(WantlistFilters.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.a(columnInfo.viewTypeColKey, ((com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxyInterface) newObject).realmGet$viewType());
    builder.a(columnInfo.yearColKey, ((com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxyInterface) newObject).realmGet$year());
    builder.a(columnInfo.noteColKey, ((com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxyInterface) newObject).realmGet$note());
    builder.a(columnInfo.sortingColKey, ((com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxyInterface) newObject).realmGet$sorting());
    builder.a(columnInfo.textSearchColKey, ((com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxyInterface) newObject).realmGet$textSearch());

    // Create the underlying object and cache it before setting any object/objectlist references
    // This will allow us to break any circular dependencies by using the object cache.
    Row row = builder.a();
    // newProxyInstance fills the context before constructing, so the returned proxy is bound to
    // the row just created.
    com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    // Caching before any link is set means a chain of links that leads back to newObject finds
    // this copy instead of copying it again.
    cache.put(newObject, realmObjectCopy);

    // Finally add all fields that reference other Realm Objects, either directly or through a list
    Artist artistObj = ((com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxyInterface) newObject).realmGet$artist();
    // Each link is set to null, to the copy already cached for its target, or to the result of the
    // target type's copyOrUpdate called with the same realm, update, cache and flags.
    if (artistObj == null) {
      realmObjectCopy.realmSet$artist(null);
    } else {
      // A target reached earlier in this copy, including one that points back to this object,
      // resolves from the cache and is not copied twice.
      Artist cacheartist = (Artist) cache.get(artistObj);
      if (cacheartist != null) {
        realmObjectCopy.realmSet$artist(cacheartist);
      } else {
        // The target's column keys come from realm.h().a(Artist.class) and are cast to the Artist
        // ColumnInfo type that its copyOrUpdate expects.
        realmObjectCopy.realmSet$artist(com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.ArtistColumnInfo) realm.h().a(Artist.class), artistObj, update, cache, flags));
      }
    }

    Format formatObj = ((com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxyInterface) newObject).realmGet$format();
    if (formatObj == null) {
      realmObjectCopy.realmSet$format(null);
    } else {
      Format cacheformat = (Format) cache.get(formatObj);
      if (cacheformat != null) {
        realmObjectCopy.realmSet$format(cacheformat);
      } else {
        realmObjectCopy.realmSet$format(com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.FormatColumnInfo) realm.h().a(Format.class), formatObj, update, cache, flags));
      }
    }

    Label labelObj = ((com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxyInterface) newObject).realmGet$label();
    if (labelObj == null) {
      realmObjectCopy.realmSet$label(null);
    } else {
      Label cachelabel = (Label) cache.get(labelObj);
      if (cachelabel != null) {
        realmObjectCopy.realmSet$label(cachelabel);
      } else {
        realmObjectCopy.realmSet$label(com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.LabelColumnInfo) realm.h().a(Label.class), labelObj, update, cache, flags));
      }
    }

    Genre genreObj = ((com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxyInterface) newObject).realmGet$genre();
    if (genreObj == null) {
      realmObjectCopy.realmSet$genre(null);
    } else {
      Genre cachegenre = (Genre) cache.get(genreObj);
      if (cachegenre != null) {
        realmObjectCopy.realmSet$genre(cachegenre);
      } else {
        realmObjectCopy.realmSet$genre(com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.GenreColumnInfo) realm.h().a(Genre.class), genreObj, update, cache, flags));
      }
    }

    Style styleObj = ((com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxyInterface) newObject).realmGet$style();
    if (styleObj == null) {
      realmObjectCopy.realmSet$style(null);
    } else {
      Style cachestyle = (Style) cache.get(styleObj);
      if (cachestyle != null) {
        realmObjectCopy.realmSet$style(cachestyle);
      } else {
        realmObjectCopy.realmSet$style(com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.StyleColumnInfo) realm.h().a(Style.class), styleObj, update, cache, flags));
      }
    }

    return realmObjectCopy;
  }

  /**
   * Builds plain WantlistFilters objects from a managed one, going at most maxDepth link levels
   * deep. String and integer fields are copied at each level reached, and each link is copied by
   * the target type's createDetachedCopy with currentDepth + 1; with maxDepth 0 this call at depth
   * 0 copies its own fields and asks for each link at depth 1.
   */
  public static WantlistFilters createDetachedCopy(WantlistFilters realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Null input or a depth past maxDepth returns null, e.g. currentDepth 3 with maxDepth 2 gives
    // null for this property.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    WantlistFilters unmanagedObject;
    final RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    // An object already copied at the same or a shallower depth is returned as is. One first
    // copied deeper, e.g. at depth 2, and now met at depth 1 keeps its instance but has its
    // recorded depth lowered and every field copied again, so links cut off before can now reach
    // one level further.
    if (cachedObject != null) {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        return (WantlistFilters)cachedObject.b;
      } else {
        unmanagedObject = (WantlistFilters)cachedObject.b;
        cachedObject.a = currentDepth;
      }
    } else {
      // The new object is cached before its links are copied, so a cycle leading back to
      // realmObject finds it instead of recursing without end.
      unmanagedObject = new WantlistFilters();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    }
    // Deep copy of viewType
    unmanagedObject.realmSet$viewType(realmObject.realmGet$viewType());

    // Deep copy of artist
    unmanagedObject.realmSet$artist(com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.createDetachedCopy(realmObject.realmGet$artist(), currentDepth + 1, maxDepth, cache));

    // Deep copy of format
    unmanagedObject.realmSet$format(com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.createDetachedCopy(realmObject.realmGet$format(), currentDepth + 1, maxDepth, cache));

    // Deep copy of label
    unmanagedObject.realmSet$label(com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.createDetachedCopy(realmObject.realmGet$label(), currentDepth + 1, maxDepth, cache));

    // Deep copy of year
    unmanagedObject.realmSet$year(realmObject.realmGet$year());

    // Deep copy of genre
    unmanagedObject.realmSet$genre(com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.createDetachedCopy(realmObject.realmGet$genre(), currentDepth + 1, maxDepth, cache));

    // Deep copy of style
    unmanagedObject.realmSet$style(com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.createDetachedCopy(realmObject.realmGet$style(), currentDepth + 1, maxDepth, cache));

    // Deep copy of note
    unmanagedObject.realmSet$note(realmObject.realmGet$note());

    // Deep copy of sorting
    unmanagedObject.realmSet$sorting(realmObject.realmGet$sorting());

    // Deep copy of textSearch
    unmanagedObject.realmSet$textSearch(realmObject.realmGet$textSearch());

    // The same instance the cache holds for realmObject, so callers sharing the cache see one copy
    // per source object.
    return unmanagedObject;
  }

  /**
   * Returns "Invalid object" when RealmObject.isValid(this) is false, without reading the row;
   * otherwise lists each property in schema order, showing links only as their type name or
   * "null", e.g. WantlistFilters = proxy[{viewType:x},{artist:Artist},{format:null},...].
   */
  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("WantlistFilters = proxy[");
    stringBuilder.append("{viewType:");
    stringBuilder.append(realmGet$viewType() != null ? realmGet$viewType() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{artist:");
    stringBuilder.append(realmGet$artist() != null ? "Artist" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{format:");
    stringBuilder.append(realmGet$format() != null ? "Format" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{label:");
    stringBuilder.append(realmGet$label() != null ? "Label" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{year:");
    stringBuilder.append(realmGet$year() != null ? realmGet$year() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{genre:");
    stringBuilder.append(realmGet$genre() != null ? "Genre" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{style:");
    stringBuilder.append(realmGet$style() != null ? "Style" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{note:");
    stringBuilder.append(realmGet$note() != null ? realmGet$note() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{sorting:");
    stringBuilder.append(realmGet$sorting() != null ? realmGet$sorting() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{textSearch:");
    stringBuilder.append(realmGet$textSearch() != null ? realmGet$textSearch() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Exposes proxyState to code holding only a RealmObjectProxy; copyOrUpdate and the link setters
   * read another object's realm and row through it.
   */
  @Override
  public ProxyState<?> f() {
    return proxyState;
  }

  /**
   * Combines the realm path, the table name and the row index, three of the values equals
   * compares, so equal proxies hash alike; the version and k() checks in equals are not hashed.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.c().getPath();
    String tableName = proxyState.d().f().f();
    long rowIndex = proxyState.d().o();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into 32 bits: index 5 gives 5, and index 4294967296 gives 1.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only when they have the same class, realms with the same path, the same
   * k() and the same version ID, the same table name and the same row index. Two proxies for one
   * row read at different versions are therefore not equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    // Exact class match, so a plain WantlistFilters or any other subclass is never equal to a
    // proxy.
    if (com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.class != o.getClass()) return false;

    com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy aWantlistFilters = (com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy)o;

    final BaseRealm realm = proxyState.c();
    final BaseRealm otherRealm = aWantlistFilters.proxyState.c();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    // Null-safe path compare: two null paths count as equal, one null path does not.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.k() != otherRealm.k()) {
      return false;
    }
    if (!realm.d.getVersionID().equals(otherRealm.d.getVersionID())) {
      return false;
    }

    String tableName = proxyState.d().f().f();
    String otherTableName = aWantlistFilters.proxyState.d().f().f();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Row index comes last, after the realm and table already match, since on its own it does not
    // identify a row.
    if (proxyState.d().o() != aWantlistFilters.proxyState.d().o()) return false;

    return true;
  }

}
