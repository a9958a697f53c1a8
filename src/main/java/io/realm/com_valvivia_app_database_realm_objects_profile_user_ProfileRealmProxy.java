/*
 * Maps Profile onto a 44-column table: a nested column-info class resolves each column key by name
 * once, and each realmGet$ or realmSet$ method reads or writes one column of the row held in
 * proxyState. Every construction site here first fills the shared object context with a realm, a
 * row and column info, then constructs the proxy, then clears the context; b() takes its values
 * from that context. JSON import writes through the setters, copy inserts a row, update rewrites
 * the row found by id, and createDetachedCopy reads a row back into a plain Profile.
 */
package io.realm;

import com.valvivia.app.database.realm.objects.profile.user.Profile;

import io.realm.exceptions.RealmException;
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
 * Proxy over one row of the Profile table. Its getters and setters read and write that row rather
 * than any field inherited from Profile. An instance is only built while the shared object context
 * holds a realm, a row and a com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo.
 */
public class com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy extends Profile implements RealmObjectProxy, com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxyInterface {

    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo().
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Neither columnInfo nor proxyState has an initializer. Java runs field initializers only
     * after the superclass constructor returns, so adding one here would wipe out a value that b()
     * set during that constructor.
     */
    private com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo columnInfo;
    /**
     * Every accessor, equals and hashCode dereference this field and f() hands it out, so none of
     * them work on a proxy until b() has set it; once it is set, b() never replaces it.
     */
    private ProxyState<Profile> proxyState;

    /**
     * Package-private, so proxies are created from io.realm code. Each construction site in this
     * class fills the object context right before this call and clears it right after.
     */
    com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy() {
        // proxyState has no initializer, so this call relies on b() having set it before the
        // constructor body runs. Without a filled object context the field is still null here and
        // this line throws NullPointerException.
        proxyState.i();
    }

    // Creates the column info of the Profile table
    public static com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // The com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo constructor looks up the Profile entry of schemaInfo and resolves all 44 column
        // keys from it.
        return new com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo(schemaInfo);
    }

    /**
     * Loads columnInfo and proxyState from the shared object context. It returns at once when
     * proxyState is already set, so repeated calls keep the first state. The context must have
     * been filled by objectContext.a(realm, row, columnInfo, ...) beforehand, and its c() must
     * hold a com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo, otherwise the cast below throws ClassCastException.
     */
    @Override
    public void b() {
        if (proxyState != null) {
            return;
        }
        // The realm, row and column info never arrive as arguments. b() takes all of them from
        // this context object, which is why each construction site in this class fills the context
        // before calling the constructor.
        final BaseRealm.RealmObjectContext context = BaseRealm.f_3.get();
        // The cast needs Profile column info in the context: newProxyInstance and the JSON import
        // put realm.h().a(Profile.class) there, and copyOrUpdate puts its own columnInfo argument.
        // Every accessor later reads its column key from this field.
        columnInfo = (com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo) context.c();
        // proxyState is assigned before the four transfers below, so if one of them throws, the
        // state is already non-null and a later b() returns at the early check without retrying
        // the transfers.
        proxyState = new ProxyState<>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    /**
     * Column keys of the Profile table, one long per column in the order createExpectedObjectSchemaInfo() declares them: id;
     * the strings name to email; the required numbers rank to buyer_num_ratings; curr_abbr and
     * banner_url; the nullable counts num_orders to num_unread; the booleans activated to
     * is_staff.
     */
    static final class ProfileColumnInfo extends ColumnInfo {
        /**
         * The primary-key column key. copyOrUpdate and the JSON import pass it with an id to
         * table.a to find an existing row, and realmSet$id refuses to change the value behind it.
         */
        long idColKey;
        long nameColKey;
        long usernameColKey;
        long profileColKey;
        long profile_htmlColKey;
        long home_pageColKey;
        long locationColKey;
        /**
         * registered is declared STRING in createExpectedObjectSchemaInfo(), so its value is held
         * as text; nothing in this class parses or checks it.
         */
        long registeredColKey;
        long uriColKey;
        long resource_urlColKey;
        long collection_folders_urlColKey;
        long collection_fields_urlColKey;
        long wantlist_urlColKey;
        long inventory_urlColKey;
        long avatar_urlColKey;
        long emailColKey;
        long rankColKey;
        long num_pendingColKey;
        long num_for_saleColKey;
        long releases_contributedColKey;
        /**
         * One of five DOUBLE columns, with seller_rating, seller_rating_stars, buyer_rating and
         * buyer_rating_stars. Their getters read with l() and return the value with no cast, while
         * the integer getters read with d() and narrow to int.
         */
        long rating_avgColKey;
        long releases_ratedColKey;
        long num_collectionColKey;
        long num_listsColKey;
        long num_wantlistColKey;
        long seller_ratingColKey;
        long seller_rating_starsColKey;
        long seller_num_ratingsColKey;
        long buyer_ratingColKey;
        long buyer_rating_starsColKey;
        long buyer_num_ratingsColKey;
        /**
         * curr_abbr follows the required numbers in declaration order but is a nullable STRING,
         * handled like name by its setter, by toString and by the JSON import.
         */
        long curr_abbrColKey;
        long banner_urlColKey;
        /**
         * First of seven nullable INTEGER columns, num_orders through num_unread. Their getters
         * return Integer and test g() before reading, and their setters accept null.
         */
        long num_ordersColKey;
        long num_purchasesColKey;
        long num_i_wantColKey;
        long num_cartColKey;
        long num_offersColKey;
        long num_offers_buyerColKey;
        long num_unreadColKey;
        /**
         * First of four BOOLEAN columns. activated, public_collection and public_wantlist are
         * required and use primitive boolean; only is_staff is nullable.
         */
        long activatedColKey;
        long public_collectionColKey;
        long public_wantlistColKey;
        /**
         * The 44th and last key. A new column needs at least a field here, an addColumnDetails
         * call, a line in copy(), a builder.a call in createExpectedObjectSchemaInfo() and both
         * counts of 44 raised; the accessors, copy, update, toString, the JSON import and
         * createDetachedCopy list the columns one by one as well.
         */
        long is_staffColKey;

        /**
         * All 44 keys are resolved here once, when the column info is built, so no getter or
         * setter ever looks a column up by name; they only pass the stored longs.
         */
        ProfileColumnInfo(OsSchemaInfo schemaInfo) {
            // 44 is the column count, one key field per column. It must
            // match the count passed in createExpectedObjectSchemaInfo() and the number of addColumnDetails(...) calls below.
            super(44);
            // The literal must equal the class name given to the schema builder in
            // createExpectedObjectSchemaInfo(); if the two diverged, this lookup would no longer
            // find the entry the builder describes.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Profile");
            // Both name arguments are the same for every column here. Each key is resolved against
            // the Profile entry of schemaInfo, and the stored long is what every getter and setter
            // passes as its column.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            // Both name arguments must spell the column exactly as the schema builder does, for
            // example profile_html with its underscore; the same strings appear as JSON keys in
            // createOrUpdateUsingJsonObject.
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.usernameColKey = addColumnDetails("username", "username", objectSchemaInfo);
            this.profileColKey = addColumnDetails("profile", "profile", objectSchemaInfo);
            this.profile_htmlColKey = addColumnDetails("profile_html", "profile_html", objectSchemaInfo);
            this.home_pageColKey = addColumnDetails("home_page", "home_page", objectSchemaInfo);
            this.locationColKey = addColumnDetails("location", "location", objectSchemaInfo);
            this.registeredColKey = addColumnDetails("registered", "registered", objectSchemaInfo);
            this.uriColKey = addColumnDetails("uri", "uri", objectSchemaInfo);
            this.resource_urlColKey = addColumnDetails("resource_url", "resource_url", objectSchemaInfo);
            this.collection_folders_urlColKey = addColumnDetails("collection_folders_url", "collection_folders_url", objectSchemaInfo);
            this.collection_fields_urlColKey = addColumnDetails("collection_fields_url", "collection_fields_url", objectSchemaInfo);
            this.wantlist_urlColKey = addColumnDetails("wantlist_url", "wantlist_url", objectSchemaInfo);
            this.inventory_urlColKey = addColumnDetails("inventory_url", "inventory_url", objectSchemaInfo);
            this.avatar_urlColKey = addColumnDetails("avatar_url", "avatar_url", objectSchemaInfo);
            this.emailColKey = addColumnDetails("email", "email", objectSchemaInfo);
            this.rankColKey = addColumnDetails("rank", "rank", objectSchemaInfo);
            this.num_pendingColKey = addColumnDetails("num_pending", "num_pending", objectSchemaInfo);
            this.num_for_saleColKey = addColumnDetails("num_for_sale", "num_for_sale", objectSchemaInfo);
            this.releases_contributedColKey = addColumnDetails("releases_contributed", "releases_contributed", objectSchemaInfo);
            this.rating_avgColKey = addColumnDetails("rating_avg", "rating_avg", objectSchemaInfo);
            this.releases_ratedColKey = addColumnDetails("releases_rated", "releases_rated", objectSchemaInfo);
            this.num_collectionColKey = addColumnDetails("num_collection", "num_collection", objectSchemaInfo);
            this.num_listsColKey = addColumnDetails("num_lists", "num_lists", objectSchemaInfo);
            this.num_wantlistColKey = addColumnDetails("num_wantlist", "num_wantlist", objectSchemaInfo);
            this.seller_ratingColKey = addColumnDetails("seller_rating", "seller_rating", objectSchemaInfo);
            this.seller_rating_starsColKey = addColumnDetails("seller_rating_stars", "seller_rating_stars", objectSchemaInfo);
            this.seller_num_ratingsColKey = addColumnDetails("seller_num_ratings", "seller_num_ratings", objectSchemaInfo);
            this.buyer_ratingColKey = addColumnDetails("buyer_rating", "buyer_rating", objectSchemaInfo);
            this.buyer_rating_starsColKey = addColumnDetails("buyer_rating_stars", "buyer_rating_stars", objectSchemaInfo);
            this.buyer_num_ratingsColKey = addColumnDetails("buyer_num_ratings", "buyer_num_ratings", objectSchemaInfo);
            this.curr_abbrColKey = addColumnDetails("curr_abbr", "curr_abbr", objectSchemaInfo);
            this.banner_urlColKey = addColumnDetails("banner_url", "banner_url", objectSchemaInfo);
            this.num_ordersColKey = addColumnDetails("num_orders", "num_orders", objectSchemaInfo);
            this.num_purchasesColKey = addColumnDetails("num_purchases", "num_purchases", objectSchemaInfo);
            this.num_i_wantColKey = addColumnDetails("num_i_want", "num_i_want", objectSchemaInfo);
            this.num_cartColKey = addColumnDetails("num_cart", "num_cart", objectSchemaInfo);
            this.num_offersColKey = addColumnDetails("num_offers", "num_offers", objectSchemaInfo);
            this.num_offers_buyerColKey = addColumnDetails("num_offers_buyer", "num_offers_buyer", objectSchemaInfo);
            this.num_unreadColKey = addColumnDetails("num_unread", "num_unread", objectSchemaInfo);
            // The four BOOLEAN keys are resolved last, in the same order in which the schema
            // builder declares activated, public_collection, public_wantlist and is_staff.
            this.activatedColKey = addColumnDetails("activated", "activated", objectSchemaInfo);
            this.public_collectionColKey = addColumnDetails("public_collection", "public_collection", objectSchemaInfo);
            this.public_wantlistColKey = addColumnDetails("public_wantlist", "public_wantlist", objectSchemaInfo);
            this.is_staffColKey = addColumnDetails("is_staff", "is_staff", objectSchemaInfo);
        }

        // Copies all column keys from one column info to another
        @Override
        protected final void copy(ColumnInfo sourceInfo, ColumnInfo targetInfo) {
            // Every field must be copied here. A field left out keeps dst's old key, so a proxy
            // would read and write the wrong column. Both arguments must be com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo, otherwise the
            // casts throw ClassCastException.
            final com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo src = (com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo) sourceInfo;
            final com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo dst = (com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo) targetInfo;
            dst.idColKey = src.idColKey;
            dst.nameColKey = src.nameColKey;
            dst.usernameColKey = src.usernameColKey;
            dst.profileColKey = src.profileColKey;
            dst.profile_htmlColKey = src.profile_htmlColKey;
            dst.home_pageColKey = src.home_pageColKey;
            dst.locationColKey = src.locationColKey;
            dst.registeredColKey = src.registeredColKey;
            dst.uriColKey = src.uriColKey;
            dst.resource_urlColKey = src.resource_urlColKey;
            dst.collection_folders_urlColKey = src.collection_folders_urlColKey;
            dst.collection_fields_urlColKey = src.collection_fields_urlColKey;
            dst.wantlist_urlColKey = src.wantlist_urlColKey;
            dst.inventory_urlColKey = src.inventory_urlColKey;
            dst.avatar_urlColKey = src.avatar_urlColKey;
            dst.emailColKey = src.emailColKey;
            dst.rankColKey = src.rankColKey;
            dst.num_pendingColKey = src.num_pendingColKey;
            dst.num_for_saleColKey = src.num_for_saleColKey;
            dst.releases_contributedColKey = src.releases_contributedColKey;
            dst.rating_avgColKey = src.rating_avgColKey;
            dst.releases_ratedColKey = src.releases_ratedColKey;
            dst.num_collectionColKey = src.num_collectionColKey;
            dst.num_listsColKey = src.num_listsColKey;
            dst.num_wantlistColKey = src.num_wantlistColKey;
            dst.seller_ratingColKey = src.seller_ratingColKey;
            dst.seller_rating_starsColKey = src.seller_rating_starsColKey;
            dst.seller_num_ratingsColKey = src.seller_num_ratingsColKey;
            dst.buyer_ratingColKey = src.buyer_ratingColKey;
            dst.buyer_rating_starsColKey = src.buyer_rating_starsColKey;
            dst.buyer_num_ratingsColKey = src.buyer_num_ratingsColKey;
            dst.curr_abbrColKey = src.curr_abbrColKey;
            dst.banner_urlColKey = src.banner_urlColKey;
            dst.num_ordersColKey = src.num_ordersColKey;
            dst.num_purchasesColKey = src.num_purchasesColKey;
            dst.num_i_wantColKey = src.num_i_wantColKey;
            dst.num_cartColKey = src.num_cartColKey;
            dst.num_offersColKey = src.num_offersColKey;
            dst.num_offers_buyerColKey = src.num_offers_buyerColKey;
            dst.num_unreadColKey = src.num_unreadColKey;
            dst.activatedColKey = src.activatedColKey;
            dst.public_collectionColKey = src.public_collectionColKey;
            dst.public_wantlistColKey = src.public_wantlistColKey;
            dst.is_staffColKey = src.is_staffColKey;
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        // Getters have a single path: proxyState.c().c() runs, then the row is read. Unlike the
        // setters, no getter tests proxyState.f(), so a getter behaves the same whichever branch a
        // setter would take.
        proxyState.c().c();
        // (int) keeps only the low 32 bits of the stored long. A stored 4294967297 (2^32 + 1)
        // would come back as 1. The same cast applies to every int and Integer getter in this
        // class.
        return (int) proxyState.d().d(columnInfo.idColKey);
    }

    /**
     * The id can only get past the proxyState.f() branch, and that branch ignores value entirely.
     * Every other call throws RealmException after proxyState.c().c(), so the stored key never
     * changes through this setter.
     */
    @Override
    public void realmSet$id(int value) {
        // The test comes before proxyState.c().c(), so on this path nothing else runs and no
        // exception reports that the value was not stored.
        if (proxyState.f()) {
            return;
        }

        proxyState.c().c();
        // The JSON import and copy never set id through this method: the import hands the id to
        // realm.a when it creates the row, and copy and update put it into the builder.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$name() {
        proxyState.c().c();
        // The o() result is returned unchanged; a null here means the nullable name column is
        // empty. copy and update pass that null to the builder, and toString prints it as the word
        // null.
        return proxyState.d().o(columnInfo.nameColKey);
    }

    /**
     * There are two write paths. While proxyState.f() is true, the value goes through the row's
     * table with the row key and a trailing true, and nothing is written at all when
     * proxyState.a() is false. Otherwise proxyState.c().c() runs first and the row is written
     * directly. Null gets its own call on both paths because name is declared nullable in createExpectedObjectSchemaInfo(). The
     * other String, Integer and Boolean setters follow the same shape.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                // On this path the null write is the three-argument call with no value; the
                // non-null write below adds value before the trailing true that both calls share.
                row.f().a(columnInfo.nameColKey, row.o(), true);
                return;
            }
            row.f().a(columnInfo.nameColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            // j() is the null write on the direct path, and a() below writes a non-null string;
            // every nullable setter in this class, String, Integer or Boolean, clears its column
            // with j() the same way.
            proxyState.d().j(columnInfo.nameColKey);
            return;
        }
        proxyState.d().a(columnInfo.nameColKey, value);
    }

    @Override
    public String realmGet$username() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.usernameColKey);
    }

    @Override
    public void realmSet$username(String value) {
        // The JSON import calls this only when the username key exists, passing null for a JSON
        // null, so an explicit null clears the column while a missing key leaves it alone.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.usernameColKey, row.o(), true);
                return;
            }
            row.f().a(columnInfo.usernameColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.usernameColKey);
            return;
        }
        proxyState.d().a(columnInfo.usernameColKey, value);
    }

    @Override
    public String realmGet$profile() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.profileColKey);
    }

    /**
     * profile and profile_html are separate columns; this setter writes only profileColKey, so
     * setting profile never changes the stored profile_html.
     */
    @Override
    public void realmSet$profile(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.profileColKey, row.o(), true);
                return;
            }
            row.f().a(columnInfo.profileColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.profileColKey);
            return;
        }
        proxyState.d().a(columnInfo.profileColKey, value);
    }

    @Override
    public String realmGet$profile_html() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.profile_htmlColKey);
    }

    /**
     * Nothing in this class derives profile_html from profile or the reverse; each is filled only
     * by its own setter, by copy, by update or by the JSON import.
     */
    @Override
    public void realmSet$profile_html(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.profile_htmlColKey, row.o(), true);
                return;
            }
            row.f().a(columnInfo.profile_htmlColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.profile_htmlColKey);
            return;
        }
        proxyState.d().a(columnInfo.profile_htmlColKey, value);
    }

    @Override
    public String realmGet$home_page() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.home_pageColKey);
    }

    @Override
    public void realmSet$home_page(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.home_pageColKey, row.o(), true);
                return;
            }
            row.f().a(columnInfo.home_pageColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.home_pageColKey);
            return;
        }
        proxyState.d().a(columnInfo.home_pageColKey, value);
    }

    @Override
    public String realmGet$location() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.locationColKey);
    }

    @Override
    public void realmSet$location(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.locationColKey, row.o(), true);
                return;
            }
            row.f().a(columnInfo.locationColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.locationColKey);
            return;
        }
        proxyState.d().a(columnInfo.locationColKey, value);
    }

    @Override
    public String realmGet$registered() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.registeredColKey);
    }

    /**
     * No check in this class rejects a value before it is written; the column is STRING, so text
     * in any format is stored as passed.
     */
    @Override
    public void realmSet$registered(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.registeredColKey, row.o(), true);
                return;
            }
            row.f().a(columnInfo.registeredColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.registeredColKey);
            return;
        }
        proxyState.d().a(columnInfo.registeredColKey, value);
    }

    @Override
    public String realmGet$uri() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.uriColKey);
    }

    @Override
    public void realmSet$uri(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.uriColKey, row.o(), true);
                return;
            }
            row.f().a(columnInfo.uriColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.uriColKey);
            return;
        }
        proxyState.d().a(columnInfo.uriColKey, value);
    }

    @Override
    public String realmGet$resource_url() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.resource_urlColKey);
    }

    @Override
    public void realmSet$resource_url(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.resource_urlColKey, row.o(), true);
                return;
            }
            row.f().a(columnInfo.resource_urlColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.resource_urlColKey);
            return;
        }
        proxyState.d().a(columnInfo.resource_urlColKey, value);
    }

    /**
     * collection_folders_url and collection_fields_url are distinct columns with similar names;
     * this getter reads only collection_folders_urlColKey, and its setter below writes only that
     * key.
     */
    @Override
    public String realmGet$collection_folders_url() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.collection_folders_urlColKey);
    }

    @Override
    public void realmSet$collection_folders_url(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.collection_folders_urlColKey, row.o(), true);
                return;
            }
            row.f().a(columnInfo.collection_folders_urlColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.collection_folders_urlColKey);
            return;
        }
        proxyState.d().a(columnInfo.collection_folders_urlColKey, value);
    }

    @Override
    public String realmGet$collection_fields_url() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.collection_fields_urlColKey);
    }

    @Override
    public void realmSet$collection_fields_url(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.collection_fields_urlColKey, row.o(), true);
                return;
            }
            row.f().a(columnInfo.collection_fields_urlColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.collection_fields_urlColKey);
            return;
        }
        proxyState.d().a(columnInfo.collection_fields_urlColKey, value);
    }

    @Override
    public String realmGet$wantlist_url() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.wantlist_urlColKey);
    }

    @Override
    public void realmSet$wantlist_url(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.wantlist_urlColKey, row.o(), true);
                return;
            }
            row.f().a(columnInfo.wantlist_urlColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.wantlist_urlColKey);
            return;
        }
        proxyState.d().a(columnInfo.wantlist_urlColKey, value);
    }

    @Override
    public String realmGet$inventory_url() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.inventory_urlColKey);
    }

    @Override
    public void realmSet$inventory_url(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.inventory_urlColKey, row.o(), true);
                return;
            }
            row.f().a(columnInfo.inventory_urlColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.inventory_urlColKey);
            return;
        }
        proxyState.d().a(columnInfo.inventory_urlColKey, value);
    }

    @Override
    public String realmGet$avatar_url() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.avatar_urlColKey);
    }

    @Override
    public void realmSet$avatar_url(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.avatar_urlColKey, row.o(), true);
                return;
            }
            row.f().a(columnInfo.avatar_urlColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.avatar_urlColKey);
            return;
        }
        proxyState.d().a(columnInfo.avatar_urlColKey, value);
    }

    @Override
    public String realmGet$email() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.emailColKey);
    }

    @Override
    public void realmSet$email(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.emailColKey, row.o(), true);
                return;
            }
            row.f().a(columnInfo.emailColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.emailColKey);
            return;
        }
        proxyState.d().a(columnInfo.emailColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$rank() {
        proxyState.c().c();
        // No g() test: rank is a required column, so the read goes straight to d() and the int
        // cast; copy and update box this int with Integer.valueOf.
        return (int) proxyState.d().d(columnInfo.rankColKey);
    }

    /**
     * Takes a primitive, so there is no null path. rank is declared required in createExpectedObjectSchemaInfo(), and a JSON
     * null for it is rejected in the import method before this setter could be reached. The other
     * int, double and boolean setters work the same way.
     */
    @Override
    public void realmSet$rank(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            // Integer columns are written through the table's b(), while string, double and
            // boolean writes use overloads of a(); the num_* Integer setters also use b() for
            // non-null values.
            row.f().b(columnInfo.rankColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        // The direct path mirrors the table call above with the row's own b(), passing only the
        // column key and the value.
        proxyState.d().b(columnInfo.rankColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$num_pending() {
        proxyState.c().c();
        return (int) proxyState.d().d(columnInfo.num_pendingColKey);
    }

    @Override
    public void realmSet$num_pending(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().b(columnInfo.num_pendingColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        proxyState.d().b(columnInfo.num_pendingColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$num_for_sale() {
        proxyState.c().c();
        return (int) proxyState.d().d(columnInfo.num_for_saleColKey);
    }

    @Override
    public void realmSet$num_for_sale(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().b(columnInfo.num_for_saleColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        proxyState.d().b(columnInfo.num_for_saleColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$releases_contributed() {
        proxyState.c().c();
        return (int) proxyState.d().d(columnInfo.releases_contributedColKey);
    }

    @Override
    public void realmSet$releases_contributed(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().b(columnInfo.releases_contributedColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        proxyState.d().b(columnInfo.releases_contributedColKey, value);
    }

    @Override
    public double realmGet$rating_avg() {
        proxyState.c().c();
        // l() is the double read, returned with no cast, unlike the int getters that narrow the
        // result of d(); rating_avg is required, so there is no g() test.
        return proxyState.d().l(columnInfo.rating_avgColKey);
    }

    @Override
    public void realmSet$rating_avg(double value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            // Because value is a double, this call resolves to the double overload of a(); the
            // String and boolean setters call a() with the same argument layout, so changing a
            // parameter type would select another overload without any compile error.
            row.f().a(columnInfo.rating_avgColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        proxyState.d().a(columnInfo.rating_avgColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$releases_rated() {
        proxyState.c().c();
        return (int) proxyState.d().d(columnInfo.releases_ratedColKey);
    }

    @Override
    public void realmSet$releases_rated(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().b(columnInfo.releases_ratedColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        proxyState.d().b(columnInfo.releases_ratedColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$num_collection() {
        proxyState.c().c();
        return (int) proxyState.d().d(columnInfo.num_collectionColKey);
    }

    @Override
    public void realmSet$num_collection(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().b(columnInfo.num_collectionColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        proxyState.d().b(columnInfo.num_collectionColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$num_lists() {
        proxyState.c().c();
        return (int) proxyState.d().d(columnInfo.num_listsColKey);
    }

    @Override
    public void realmSet$num_lists(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().b(columnInfo.num_listsColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        proxyState.d().b(columnInfo.num_listsColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$num_wantlist() {
        proxyState.c().c();
        return (int) proxyState.d().d(columnInfo.num_wantlistColKey);
    }

    @Override
    public void realmSet$num_wantlist(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().b(columnInfo.num_wantlistColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        proxyState.d().b(columnInfo.num_wantlistColKey, value);
    }

    @Override
    public double realmGet$seller_rating() {
        proxyState.c().c();
        return proxyState.d().l(columnInfo.seller_ratingColKey);
    }

    @Override
    public void realmSet$seller_rating(double value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().a(columnInfo.seller_ratingColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        proxyState.d().a(columnInfo.seller_ratingColKey, value);
    }

    @Override
    public double realmGet$seller_rating_stars() {
        proxyState.c().c();
        return proxyState.d().l(columnInfo.seller_rating_starsColKey);
    }

    @Override
    public void realmSet$seller_rating_stars(double value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().a(columnInfo.seller_rating_starsColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        proxyState.d().a(columnInfo.seller_rating_starsColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$seller_num_ratings() {
        proxyState.c().c();
        // seller_num_ratings is an int count, while seller_rating and seller_rating_stars are
        // doubles; this getter narrows the result of d() like rank does.
        return (int) proxyState.d().d(columnInfo.seller_num_ratingsColKey);
    }

    @Override
    public void realmSet$seller_num_ratings(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().b(columnInfo.seller_num_ratingsColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        proxyState.d().b(columnInfo.seller_num_ratingsColKey, value);
    }

    @Override
    public double realmGet$buyer_rating() {
        proxyState.c().c();
        return proxyState.d().l(columnInfo.buyer_ratingColKey);
    }

    @Override
    public void realmSet$buyer_rating(double value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().a(columnInfo.buyer_ratingColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        proxyState.d().a(columnInfo.buyer_ratingColKey, value);
    }

    @Override
    public double realmGet$buyer_rating_stars() {
        proxyState.c().c();
        return proxyState.d().l(columnInfo.buyer_rating_starsColKey);
    }

    @Override
    public void realmSet$buyer_rating_stars(double value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().a(columnInfo.buyer_rating_starsColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        proxyState.d().a(columnInfo.buyer_rating_starsColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$buyer_num_ratings() {
        proxyState.c().c();
        return (int) proxyState.d().d(columnInfo.buyer_num_ratingsColKey);
    }

    @Override
    public void realmSet$buyer_num_ratings(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().b(columnInfo.buyer_num_ratingsColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        proxyState.d().b(columnInfo.buyer_num_ratingsColKey, value);
    }

    @Override
    public String realmGet$curr_abbr() {
        proxyState.c().c();
        // curr_abbr sits after the required numbers in the schema yet is a nullable STRING, so
        // this getter may return null and toString guards it like name.
        return proxyState.d().o(columnInfo.curr_abbrColKey);
    }

    @Override
    public void realmSet$curr_abbr(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.curr_abbrColKey, row.o(), true);
                return;
            }
            row.f().a(columnInfo.curr_abbrColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.curr_abbrColKey);
            return;
        }
        proxyState.d().a(columnInfo.curr_abbrColKey, value);
    }

    @Override
    public String realmGet$banner_url() {
        proxyState.c().c();
        return proxyState.d().o(columnInfo.banner_urlColKey);
    }

    @Override
    public void realmSet$banner_url(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.banner_urlColKey, row.o(), true);
                return;
            }
            row.f().a(columnInfo.banner_urlColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.banner_urlColKey);
            return;
        }
        proxyState.d().a(columnInfo.banner_urlColKey, value);
    }

    /**
     * The null check must come before the read, because the long read alone can never yield null.
     * The other Integer getters and realmGet$is_staff rely on the same order.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$num_orders() {
        proxyState.c().c();
        if (proxyState.d().g(columnInfo.num_ordersColKey)) {
            return null;
        }
        return (int) proxyState.d().d(columnInfo.num_ordersColKey);
    }

    /**
     * Unlike the int setters, this accepts null and stores it as null, which matches the
     * not-required flag for num_orders in createExpectedObjectSchemaInfo(). A non-null value is unboxed into the integer write.
     */
    @Override
    public void realmSet$num_orders(Integer value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                // The null write is the same three-argument a() call the String setters use, so
                // clearing a value does not depend on the column type.
                row.f().a(columnInfo.num_ordersColKey, row.o(), true);
                return;
            }
            row.f().b(columnInfo.num_ordersColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.num_ordersColKey);
            return;
        }
        proxyState.d().b(columnInfo.num_ordersColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$num_purchases() {
        proxyState.c().c();
        // Returns null for an empty column and otherwise narrows the result of d(), so a stored 3
        // gives Integer 3.
        if (proxyState.d().g(columnInfo.num_purchasesColKey)) {
            return null;
        }
        return (int) proxyState.d().d(columnInfo.num_purchasesColKey);
    }

    @Override
    public void realmSet$num_purchases(Integer value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.num_purchasesColKey, row.o(), true);
                return;
            }
            row.f().b(columnInfo.num_purchasesColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.num_purchasesColKey);
            return;
        }
        proxyState.d().b(columnInfo.num_purchasesColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$num_i_want() {
        proxyState.c().c();
        if (proxyState.d().g(columnInfo.num_i_wantColKey)) {
            return null;
        }
        return (int) proxyState.d().d(columnInfo.num_i_wantColKey);
    }

    @Override
    public void realmSet$num_i_want(Integer value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.num_i_wantColKey, row.o(), true);
                return;
            }
            row.f().b(columnInfo.num_i_wantColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.num_i_wantColKey);
            return;
        }
        proxyState.d().b(columnInfo.num_i_wantColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$num_cart() {
        proxyState.c().c();
        if (proxyState.d().g(columnInfo.num_cartColKey)) {
            return null;
        }
        return (int) proxyState.d().d(columnInfo.num_cartColKey);
    }

    @Override
    public void realmSet$num_cart(Integer value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.num_cartColKey, row.o(), true);
                return;
            }
            row.f().b(columnInfo.num_cartColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.num_cartColKey);
            return;
        }
        proxyState.d().b(columnInfo.num_cartColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$num_offers() {
        proxyState.c().c();
        if (proxyState.d().g(columnInfo.num_offersColKey)) {
            return null;
        }
        return (int) proxyState.d().d(columnInfo.num_offersColKey);
    }

    @Override
    public void realmSet$num_offers(Integer value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.num_offersColKey, row.o(), true);
                return;
            }
            row.f().b(columnInfo.num_offersColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.num_offersColKey);
            return;
        }
        proxyState.d().b(columnInfo.num_offersColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$num_offers_buyer() {
        proxyState.c().c();
        if (proxyState.d().g(columnInfo.num_offers_buyerColKey)) {
            return null;
        }
        return (int) proxyState.d().d(columnInfo.num_offers_buyerColKey);
    }

    @Override
    public void realmSet$num_offers_buyer(Integer value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.num_offers_buyerColKey, row.o(), true);
                return;
            }
            row.f().b(columnInfo.num_offers_buyerColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.num_offers_buyerColKey);
            return;
        }
        proxyState.d().b(columnInfo.num_offers_buyerColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$num_unread() {
        proxyState.c().c();
        if (proxyState.d().g(columnInfo.num_unreadColKey)) {
            return null;
        }
        return (int) proxyState.d().d(columnInfo.num_unreadColKey);
    }

    @Override
    public void realmSet$num_unread(Integer value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.num_unreadColKey, row.o(), true);
                return;
            }
            row.f().b(columnInfo.num_unreadColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.num_unreadColKey);
            return;
        }
        proxyState.d().b(columnInfo.num_unreadColKey, value);
    }

    @Override
    public boolean realmGet$activated() {
        proxyState.c().c();
        // c() is the boolean read; realmGet$is_staff uses the same call once its g() test says the
        // column holds a value.
        return proxyState.d().c(columnInfo.activatedColKey);
    }

    @Override
    public void realmSet$activated(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            // value is a primitive boolean here, so this call resolves to the boolean overload of
            // a(), distinct from the double and String overloads used elsewhere with the same
            // argument layout.
            row.f().a(columnInfo.activatedColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        proxyState.d().a(columnInfo.activatedColKey, value);
    }

    @Override
    public boolean realmGet$public_collection() {
        proxyState.c().c();
        return proxyState.d().c(columnInfo.public_collectionColKey);
    }

    @Override
    public void realmSet$public_collection(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().a(columnInfo.public_collectionColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        proxyState.d().a(columnInfo.public_collectionColKey, value);
    }

    @Override
    public boolean realmGet$public_wantlist() {
        proxyState.c().c();
        return proxyState.d().c(columnInfo.public_wantlistColKey);
    }

    @Override
    public void realmSet$public_wantlist(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().a(columnInfo.public_wantlistColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        proxyState.d().a(columnInfo.public_wantlistColKey, value);
    }

    /**
     * This is the only nullable boolean. activated, public_collection and public_wantlist are
     * primitive and can never report null.
     */
    @Override
    public Boolean realmGet$is_staff() {
        proxyState.c().c();
        if (proxyState.d().g(columnInfo.is_staffColKey)) {
            return null;
        }
        // The result of c() is autoboxed to Boolean on return; this line runs only when g() did
        // not report a null column.
        return proxyState.d().c(columnInfo.is_staffColKey);
    }

    @Override
    public void realmSet$is_staff(Boolean value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.is_staffColKey, row.o(), true);
                return;
            }
            row.f().a(columnInfo.is_staffColKey, row.o(), value, true);
            return;
        }

        proxyState.c().c();
        if (value == null) {
            proxyState.d().j(columnInfo.is_staffColKey);
            return;
        }
        proxyState.d().a(columnInfo.is_staffColKey, value);
    }

    /**
     * Returns the schema that createExpectedObjectSchemaInfo() built once at class load. Every caller gets this same instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    // Describes the expected schema of the Profile table
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 44 must equal the number of builder.a calls below and the super(44) in com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo. The order
        // of the calls must stay aligned with the fields of com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Profile", false, 44, 0);
        // The third argument is true only for id, the column this class looks up as the primary
        // key. The last argument is true exactly for the columns whose setters take primitives and
        // whose JSON import rejects null.
        builder.a("id", RealmFieldType.INTEGER, true, false, true);
        // The fourth argument is false for all 44 columns. name opens the run of STRING columns,
        // each with the last flag false, which is what lets their setters store null.
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("username", RealmFieldType.STRING, false, false, false);
        builder.a("profile", RealmFieldType.STRING, false, false, false);
        builder.a("profile_html", RealmFieldType.STRING, false, false, false);
        builder.a("home_page", RealmFieldType.STRING, false, false, false);
        builder.a("location", RealmFieldType.STRING, false, false, false);
        builder.a("registered", RealmFieldType.STRING, false, false, false);
        builder.a("uri", RealmFieldType.STRING, false, false, false);
        builder.a("resource_url", RealmFieldType.STRING, false, false, false);
        builder.a("collection_folders_url", RealmFieldType.STRING, false, false, false);
        builder.a("collection_fields_url", RealmFieldType.STRING, false, false, false);
        builder.a("wantlist_url", RealmFieldType.STRING, false, false, false);
        builder.a("inventory_url", RealmFieldType.STRING, false, false, false);
        builder.a("avatar_url", RealmFieldType.STRING, false, false, false);
        builder.a("email", RealmFieldType.STRING, false, false, false);
        // rank opens the fifteen required numeric columns running to buyer_num_ratings; ten are
        // INTEGER and five DOUBLE, and each has the last flag true.
        builder.a("rank", RealmFieldType.INTEGER, false, false, true);
        builder.a("num_pending", RealmFieldType.INTEGER, false, false, true);
        builder.a("num_for_sale", RealmFieldType.INTEGER, false, false, true);
        builder.a("releases_contributed", RealmFieldType.INTEGER, false, false, true);
        // DOUBLE here pairs with the double accessors, the getDouble reads in the JSON import, and
        // the Double.valueOf boxing in copy and update.
        builder.a("rating_avg", RealmFieldType.DOUBLE, false, false, true);
        builder.a("releases_rated", RealmFieldType.INTEGER, false, false, true);
        builder.a("num_collection", RealmFieldType.INTEGER, false, false, true);
        builder.a("num_lists", RealmFieldType.INTEGER, false, false, true);
        builder.a("num_wantlist", RealmFieldType.INTEGER, false, false, true);
        builder.a("seller_rating", RealmFieldType.DOUBLE, false, false, true);
        builder.a("seller_rating_stars", RealmFieldType.DOUBLE, false, false, true);
        builder.a("seller_num_ratings", RealmFieldType.INTEGER, false, false, true);
        builder.a("buyer_rating", RealmFieldType.DOUBLE, false, false, true);
        builder.a("buyer_rating_stars", RealmFieldType.DOUBLE, false, false, true);
        builder.a("buyer_num_ratings", RealmFieldType.INTEGER, false, false, true);
        builder.a("curr_abbr", RealmFieldType.STRING, false, false, false);
        builder.a("banner_url", RealmFieldType.STRING, false, false, false);
        // Same type as rank, but with the last flag false; num_orders through num_unread are the
        // seven INTEGER columns whose Integer setters and JSON import accept null.
        builder.a("num_orders", RealmFieldType.INTEGER, false, false, false);
        builder.a("num_purchases", RealmFieldType.INTEGER, false, false, false);
        builder.a("num_i_want", RealmFieldType.INTEGER, false, false, false);
        builder.a("num_cart", RealmFieldType.INTEGER, false, false, false);
        builder.a("num_offers", RealmFieldType.INTEGER, false, false, false);
        builder.a("num_offers_buyer", RealmFieldType.INTEGER, false, false, false);
        builder.a("num_unread", RealmFieldType.INTEGER, false, false, false);
        // activated is BOOLEAN with the last flag true, matching its primitive accessors and the
        // JSON import's rejection of null for it.
        builder.a("activated", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("public_collection", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("public_wantlist", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("is_staff", RealmFieldType.BOOLEAN, false, false, false);
        return builder.a();
    }

    /**
     * Exposes proxyState. copyOrUpdate(Realm, ...) reaches the owning realm of another proxy through this
     * method.
     */
    @Override
    public ProxyState<?> f() {
        return proxyState;
    }

    /**
     * Two proxies are equal only when they share the realm path, k(), the version ID, the table
     * name and the row key. Two proxies for the same row read at different versions are therefore
     * not equal. A plain Profile, or any other class, never equals a proxy, because getClass must
     * match exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // A null argument returns false before either proxyState is touched.
        if (o == null) return false;

        // getClass must match exactly, so even a subclass of this proxy is never equal to it.
        if (com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.class != o.getClass()) return false;

        com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy aProfile = (com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy) o;

        // Both proxies' states are read from here on, so the comparison needs b() to have set
        // proxyState on each of them; a null state throws NullPointerException.
        BaseRealm realm = proxyState.c();
        BaseRealm otherRealm = aProfile.proxyState.c();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // A null path matches only another null path. The table-name check below treats null the
        // same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.k() != otherRealm.k()) return false;
        // Version IDs are compared with equals rather than ==, so two distinct ID objects can
        // still match.
        if (!realm.d.getVersionID().equals(otherRealm.d.getVersionID())) return false;

        // The f().f() chain on each row yields the value held as tableName; it is compared
        // null-safely below, the same way as the path.
        String tableName = proxyState.d().f().f();
        String otherTableName = aProfile.proxyState.d().f().f();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same row key in the same table, realm and version means both proxies point at one
        // row.
        return proxyState.d().o() == aProfile.proxyState.d().o();
    }

    /**
     * Hashes the path, the table name and the row key only. Everything hashed is also compared in
     * equals, so equal proxies always hash alike. Proxies that differ only in version share a
     * hash, which the contract allows.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.c().getPath();
        String tableName = proxyState.d().f().f();
        // The o() value folded into the hash below is the same one equals compares with == as its
        // last step.
        long rowIndex = proxyState.d().o();

        int result = 17;
        // A null path or table name contributes 0 rather than throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        // Worked example: with path hash h and a null table name, result is 31 * 17 + h = 527 + h
        // after the path, then 31 * (527 + h) + 0 after the table name, before the row key is
        // folded in.
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. For example, a key of 0x100000002 gives 2 ^ 1 = 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Validity is checked before any getter runs, so an invalid object yields the fixed text
     * instead of a row read. Valid output looks like Profile = proxy[{id:5},{name:null},...].
     * Nullable fields print the word null, and each non-null nullable value is read twice.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // After the label, all 44 fields follow in schema order, each written as {field:value} and
        // separated by commas.
        StringBuilder stringBuilder = new StringBuilder("Profile = proxy[");
        stringBuilder.append("{id:");
        // id is a primitive int, appended with no null test, for example {id:42}.
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{username:");
        stringBuilder.append(realmGet$username() != null ? realmGet$username() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{profile:");
        stringBuilder.append(realmGet$profile() != null ? realmGet$profile() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{profile_html:");
        stringBuilder.append(realmGet$profile_html() != null ? realmGet$profile_html() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{home_page:");
        stringBuilder.append(realmGet$home_page() != null ? realmGet$home_page() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{location:");
        stringBuilder.append(realmGet$location() != null ? realmGet$location() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{registered:");
        stringBuilder.append(realmGet$registered() != null ? realmGet$registered() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uri:");
        stringBuilder.append(realmGet$uri() != null ? realmGet$uri() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resource_url:");
        stringBuilder.append(realmGet$resource_url() != null ? realmGet$resource_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{collection_folders_url:");
        stringBuilder.append(realmGet$collection_folders_url() != null ? realmGet$collection_folders_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{collection_fields_url:");
        stringBuilder.append(realmGet$collection_fields_url() != null ? realmGet$collection_fields_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wantlist_url:");
        stringBuilder.append(realmGet$wantlist_url() != null ? realmGet$wantlist_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inventory_url:");
        stringBuilder.append(realmGet$inventory_url() != null ? realmGet$inventory_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avatar_url:");
        stringBuilder.append(realmGet$avatar_url() != null ? realmGet$avatar_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{email:");
        stringBuilder.append(realmGet$email() != null ? realmGet$email() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rank:");
        // Required int appended directly; a stored 0 prints {rank:0}, never null.
        stringBuilder.append(realmGet$rank());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{num_pending:");
        stringBuilder.append(realmGet$num_pending());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{num_for_sale:");
        stringBuilder.append(realmGet$num_for_sale());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{releases_contributed:");
        stringBuilder.append(realmGet$releases_contributed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rating_avg:");
        // StringBuilder.append(double) prints a whole value with a decimal point, so a stored 4
        // appears as {rating_avg:4.0}.
        stringBuilder.append(realmGet$rating_avg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{releases_rated:");
        stringBuilder.append(realmGet$releases_rated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{num_collection:");
        stringBuilder.append(realmGet$num_collection());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{num_lists:");
        stringBuilder.append(realmGet$num_lists());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{num_wantlist:");
        stringBuilder.append(realmGet$num_wantlist());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{seller_rating:");
        stringBuilder.append(realmGet$seller_rating());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{seller_rating_stars:");
        stringBuilder.append(realmGet$seller_rating_stars());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{seller_num_ratings:");
        stringBuilder.append(realmGet$seller_num_ratings());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{buyer_rating:");
        stringBuilder.append(realmGet$buyer_rating());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{buyer_rating_stars:");
        stringBuilder.append(realmGet$buyer_rating_stars());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{buyer_num_ratings:");
        stringBuilder.append(realmGet$buyer_num_ratings());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{curr_abbr:");
        stringBuilder.append(realmGet$curr_abbr() != null ? realmGet$curr_abbr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{banner_url:");
        stringBuilder.append(realmGet$banner_url() != null ? realmGet$banner_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{num_orders:");
        // The conditional mixes Integer and String, so append(Object) is used: a stored 7 prints
        // {num_orders:7}, an empty column {num_orders:null}.
        stringBuilder.append(realmGet$num_orders() != null ? realmGet$num_orders() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{num_purchases:");
        stringBuilder.append(realmGet$num_purchases() != null ? realmGet$num_purchases() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{num_i_want:");
        stringBuilder.append(realmGet$num_i_want() != null ? realmGet$num_i_want() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{num_cart:");
        stringBuilder.append(realmGet$num_cart() != null ? realmGet$num_cart() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{num_offers:");
        stringBuilder.append(realmGet$num_offers() != null ? realmGet$num_offers() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{num_offers_buyer:");
        stringBuilder.append(realmGet$num_offers_buyer() != null ? realmGet$num_offers_buyer() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{num_unread:");
        stringBuilder.append(realmGet$num_unread() != null ? realmGet$num_unread() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{activated:");
        // Primitive boolean, printed as true or false.
        stringBuilder.append(realmGet$activated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{public_collection:");
        stringBuilder.append(realmGet$public_collection());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{public_wantlist:");
        stringBuilder.append(realmGet$public_wantlist());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_staff:");
        // The only boolean that can print null, since is_staff is the only nullable BOOLEAN
        // column.
        stringBuilder.append(realmGet$is_staff() != null ? realmGet$is_staff() : "null");
        stringBuilder.append("}");
        // Closes the list; is_staff is the one field not followed by a comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    // Creates or updates a Profile from a JSON object
    public static Profile createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Keys missing from json leave their fields untouched: an existing row keeps its values
        // and a new row keeps what creation gave it. A key present with JSON null clears a
        // nullable field but throws IllegalArgumentException for a required one. Fields are
        // applied in order, so such a throw leaves every earlier field already written to obj.
        final List<String> excludeFields = Collections.emptyList();
        // Stays null until the lookup below finds a row or the creation path makes one; all field
        // writes afterwards go through this proxy's setters.
        com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy obj = null;
        if (update) {
            // With update, a row with the same id is reused. isNull is also true when the id key
            // is absent, so rowIndex then stays -1 and the creation path below decides what
            // happens.
            Table table = realm.b(Profile.class);
            com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo columnInfo = (com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo) realm.h().a(Profile.class);
            long pkColumnIndex = columnInfo.idColKey;
            long rowIndex = -1L;
            if (!json.isNull("id")) {
                // The lookup reads the id with getLong, while the creation path further down reads
                // it with getInt.
                rowIndex = table.a(pkColumnIndex, json.getLong("id"));
            }
            // -1 is the not-found result of the primary-key lookup.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.f_3.get();
                // The try/finally clears the context even if new com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy() throws, so a stale row is
                // never left behind for the next proxy built on this context.
                try {
                    // The column info placed in the context is fetched again from
                    // realm.h().a(Profile.class) rather than taken from the columnInfo variable
                    // above, which came from the same call.
                    objectContext.a(realm, table.g(rowIndex), realm.h().a(Profile.class), false, Collections.<String> emptyList());
                    // new com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy() picks up the realm, the row and the column info from the context
                    // filled on the line above.
                    obj = new com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }

        // Reached when update is false or when no row matched. The id key must be present: a
        // missing id throws IllegalArgumentException before any field is written.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy) realm.a(Profile.class, null, true, excludeFields);
                } else {
                    // getInt coerces its value, so the string "12" gives 12 and the number 12.9
                    // gives 12. Text that is not a number throws JSONException.
                    obj = (com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy) realm.a(Profile.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // These calls go through the proxy's own setters, so each write picks the proxyState.f()
        // branch or the direct path just as any other caller's write would. Example: with update
        // true, json {"id": 7, "username": null} and a stored row with id 7, the lookup finds that
        // row, name is skipped because its key is absent, and username is cleared.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                // getString turns non-string values into text, so a JSON number 42 is stored as
                // "42".
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("username")) {
            if (json.isNull("username")) {
                obj.realmSet$username(null);
            } else {
                obj.realmSet$username((String) json.getString("username"));
            }
        }
        if (json.has("profile")) {
            if (json.isNull("profile")) {
                obj.realmSet$profile(null);
            } else {
                obj.realmSet$profile((String) json.getString("profile"));
            }
        }
        if (json.has("profile_html")) {
            if (json.isNull("profile_html")) {
                obj.realmSet$profile_html(null);
            } else {
                obj.realmSet$profile_html((String) json.getString("profile_html"));
            }
        }
        if (json.has("home_page")) {
            if (json.isNull("home_page")) {
                obj.realmSet$home_page(null);
            } else {
                obj.realmSet$home_page((String) json.getString("home_page"));
            }
        }
        if (json.has("location")) {
            if (json.isNull("location")) {
                obj.realmSet$location(null);
            } else {
                obj.realmSet$location((String) json.getString("location"));
            }
        }
        if (json.has("registered")) {
            if (json.isNull("registered")) {
                obj.realmSet$registered(null);
            } else {
                obj.realmSet$registered((String) json.getString("registered"));
            }
        }
        if (json.has("uri")) {
            if (json.isNull("uri")) {
                obj.realmSet$uri(null);
            } else {
                obj.realmSet$uri((String) json.getString("uri"));
            }
        }
        if (json.has("resource_url")) {
            if (json.isNull("resource_url")) {
                obj.realmSet$resource_url(null);
            } else {
                obj.realmSet$resource_url((String) json.getString("resource_url"));
            }
        }
        if (json.has("collection_folders_url")) {
            if (json.isNull("collection_folders_url")) {
                obj.realmSet$collection_folders_url(null);
            } else {
                obj.realmSet$collection_folders_url((String) json.getString("collection_folders_url"));
            }
        }
        if (json.has("collection_fields_url")) {
            if (json.isNull("collection_fields_url")) {
                obj.realmSet$collection_fields_url(null);
            } else {
                obj.realmSet$collection_fields_url((String) json.getString("collection_fields_url"));
            }
        }
        if (json.has("wantlist_url")) {
            if (json.isNull("wantlist_url")) {
                obj.realmSet$wantlist_url(null);
            } else {
                obj.realmSet$wantlist_url((String) json.getString("wantlist_url"));
            }
        }
        if (json.has("inventory_url")) {
            if (json.isNull("inventory_url")) {
                obj.realmSet$inventory_url(null);
            } else {
                obj.realmSet$inventory_url((String) json.getString("inventory_url"));
            }
        }
        if (json.has("avatar_url")) {
            if (json.isNull("avatar_url")) {
                obj.realmSet$avatar_url(null);
            } else {
                obj.realmSet$avatar_url((String) json.getString("avatar_url"));
            }
        }
        if (json.has("email")) {
            if (json.isNull("email")) {
                obj.realmSet$email(null);
            } else {
                obj.realmSet$email((String) json.getString("email"));
            }
        }
        // rank is a required column. A JSON null throws here instead of storing a default, and the
        // fields set above stay set.
        if (json.has("rank")) {
            if (json.isNull("rank")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rank' to null.");
            } else {
                // realmSet$rank is reached only after the isNull test, so the primitive setter
                // never has to represent a missing value; {"rank": 3} stores 3.
                obj.realmSet$rank((int) json.getInt("rank"));
            }
        }
        if (json.has("num_pending")) {
            if (json.isNull("num_pending")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'num_pending' to null.");
            } else {
                obj.realmSet$num_pending((int) json.getInt("num_pending"));
            }
        }
        if (json.has("num_for_sale")) {
            if (json.isNull("num_for_sale")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'num_for_sale' to null.");
            } else {
                obj.realmSet$num_for_sale((int) json.getInt("num_for_sale"));
            }
        }
        if (json.has("releases_contributed")) {
            if (json.isNull("releases_contributed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'releases_contributed' to null.");
            } else {
                obj.realmSet$releases_contributed((int) json.getInt("releases_contributed"));
            }
        }
        if (json.has("rating_avg")) {
            if (json.isNull("rating_avg")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rating_avg' to null.");
            } else {
                // getDouble is used for all five DOUBLE columns; {"rating_avg": 4.5} passes 4.5 to
                // the primitive double setter.
                obj.realmSet$rating_avg((double) json.getDouble("rating_avg"));
            }
        }
        if (json.has("releases_rated")) {
            if (json.isNull("releases_rated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'releases_rated' to null.");
            } else {
                obj.realmSet$releases_rated((int) json.getInt("releases_rated"));
            }
        }
        if (json.has("num_collection")) {
            if (json.isNull("num_collection")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'num_collection' to null.");
            } else {
                obj.realmSet$num_collection((int) json.getInt("num_collection"));
            }
        }
        if (json.has("num_lists")) {
            if (json.isNull("num_lists")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'num_lists' to null.");
            } else {
                obj.realmSet$num_lists((int) json.getInt("num_lists"));
            }
        }
        if (json.has("num_wantlist")) {
            if (json.isNull("num_wantlist")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'num_wantlist' to null.");
            } else {
                obj.realmSet$num_wantlist((int) json.getInt("num_wantlist"));
            }
        }
        if (json.has("seller_rating")) {
            if (json.isNull("seller_rating")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'seller_rating' to null.");
            } else {
                obj.realmSet$seller_rating((double) json.getDouble("seller_rating"));
            }
        }
        if (json.has("seller_rating_stars")) {
            if (json.isNull("seller_rating_stars")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'seller_rating_stars' to null.");
            } else {
                obj.realmSet$seller_rating_stars((double) json.getDouble("seller_rating_stars"));
            }
        }
        if (json.has("seller_num_ratings")) {
            if (json.isNull("seller_num_ratings")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'seller_num_ratings' to null.");
            } else {
                obj.realmSet$seller_num_ratings((int) json.getInt("seller_num_ratings"));
            }
        }
        if (json.has("buyer_rating")) {
            if (json.isNull("buyer_rating")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'buyer_rating' to null.");
            } else {
                obj.realmSet$buyer_rating((double) json.getDouble("buyer_rating"));
            }
        }
        if (json.has("buyer_rating_stars")) {
            if (json.isNull("buyer_rating_stars")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'buyer_rating_stars' to null.");
            } else {
                obj.realmSet$buyer_rating_stars((double) json.getDouble("buyer_rating_stars"));
            }
        }
        if (json.has("buyer_num_ratings")) {
            if (json.isNull("buyer_num_ratings")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'buyer_num_ratings' to null.");
            } else {
                obj.realmSet$buyer_num_ratings((int) json.getInt("buyer_num_ratings"));
            }
        }
        // curr_abbr and banner_url follow the required numbers but take the nullable String path,
        // so a JSON null clears them rather than throwing.
        if (json.has("curr_abbr")) {
            if (json.isNull("curr_abbr")) {
                obj.realmSet$curr_abbr(null);
            } else {
                obj.realmSet$curr_abbr((String) json.getString("curr_abbr"));
            }
        }
        if (json.has("banner_url")) {
            if (json.isNull("banner_url")) {
                obj.realmSet$banner_url(null);
            } else {
                obj.realmSet$banner_url((String) json.getString("banner_url"));
            }
        }
        if (json.has("num_orders")) {
            if (json.isNull("num_orders")) {
                // Unlike the required columns above, a JSON null is accepted here and clears
                // num_orders through the null path of the Integer setter.
                obj.realmSet$num_orders(null);
            } else {
                // getInt returns an int, which autoboxes to Integer for the setter, so this branch
                // never reaches the setter's null path.
                obj.realmSet$num_orders((int) json.getInt("num_orders"));
            }
        }
        if (json.has("num_purchases")) {
            if (json.isNull("num_purchases")) {
                obj.realmSet$num_purchases(null);
            } else {
                obj.realmSet$num_purchases((int) json.getInt("num_purchases"));
            }
        }
        if (json.has("num_i_want")) {
            if (json.isNull("num_i_want")) {
                obj.realmSet$num_i_want(null);
            } else {
                obj.realmSet$num_i_want((int) json.getInt("num_i_want"));
            }
        }
        if (json.has("num_cart")) {
            if (json.isNull("num_cart")) {
                obj.realmSet$num_cart(null);
            } else {
                obj.realmSet$num_cart((int) json.getInt("num_cart"));
            }
        }
        if (json.has("num_offers")) {
            if (json.isNull("num_offers")) {
                obj.realmSet$num_offers(null);
            } else {
                obj.realmSet$num_offers((int) json.getInt("num_offers"));
            }
        }
        if (json.has("num_offers_buyer")) {
            if (json.isNull("num_offers_buyer")) {
                obj.realmSet$num_offers_buyer(null);
            } else {
                obj.realmSet$num_offers_buyer((int) json.getInt("num_offers_buyer"));
            }
        }
        if (json.has("num_unread")) {
            if (json.isNull("num_unread")) {
                obj.realmSet$num_unread(null);
            } else {
                obj.realmSet$num_unread((int) json.getInt("num_unread"));
            }
        }
        if (json.has("activated")) {
            if (json.isNull("activated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'activated' to null.");
            } else {
                // getBoolean accepts true and false, and also the strings "true" and "false" in
                // any letter case. Any other value throws JSONException.
                obj.realmSet$activated((boolean) json.getBoolean("activated"));
            }
        }
        if (json.has("public_collection")) {
            if (json.isNull("public_collection")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'public_collection' to null.");
            } else {
                obj.realmSet$public_collection((boolean) json.getBoolean("public_collection"));
            }
        }
        if (json.has("public_wantlist")) {
            if (json.isNull("public_wantlist")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'public_wantlist' to null.");
            } else {
                obj.realmSet$public_wantlist((boolean) json.getBoolean("public_wantlist"));
            }
        }
        if (json.has("is_staff")) {
            if (json.isNull("is_staff")) {
                // is_staff is the only boolean where a JSON null is stored instead of rejected.
                obj.realmSet$is_staff(null);
            } else {
                // The primitive result of getBoolean autoboxes to Boolean, so this branch always
                // passes true or false.
                obj.realmSet$is_staff((boolean) json.getBoolean("is_staff"));
            }
        }
        // obj is always non-null here, because every branch above either assigns it or throws.
        return obj;
    }

    // Copies the object into the realm, or updates the stored one with the same id
    @SuppressWarnings("cast")
    public static Profile copyOrUpdate(Realm realm, com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo columnInfo, Profile object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns object itself when it is already a live proxy of a realm with the same path.
        // Frozen proxies skip this check and are copied like unmanaged objects, and so is a proxy
        // whose state has no realm.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.f().c() != null) {
                BaseRealm otherRealm = realmObjectProxy.f().c();
                // A proxy whose realm differs from realm in b is rejected with
                // IllegalArgumentException before anything is copied.
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path as the target realm: the object is already stored there, so it is
                // returned with no lookup, no copy and no cache entry.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Fetched before the cache check, but only used when update is requested and a row with
        // the id exists.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.f_3.get();
        // The cache maps each source object to its managed result. A hit returns the earlier copy,
        // so a source object that is reached twice in one call still yields a single row.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        // Consulted only after the same-realm shortcut, so objects already in this realm are
        // neither looked up in nor added to the cache.
        if (cachedRealmObject != null) {
            return (Profile) cachedRealmObject;
        }

        Profile realmObject = null;
        // canUpdate starts as update and can only be cleared below, never set; with update false,
        // no id lookup happens at all.
        boolean canUpdate = update;
        if (canUpdate) {
            // The table is fetched here only for the id lookup; copy and update each fetch it
            // again for their builders.
            Table table = realm.b(Profile.class);
            long pkColumnIndex = columnInfo.idColKey;
            // Uses the id of object as the primary key. -1 means no row holds that id, so
            // canUpdate is cleared and the object is inserted instead.
            long rowIndex = table.a(pkColumnIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The caller's columnInfo goes into the context, so b() in the new proxy casts
                    // exactly that object, whereas newProxyInstance fetches its column info from
                    // realm.h().
                    objectContext.a(realm, table.g(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy();
                    // Cached before the fields are copied, so later lookups of object in the same
                    // cache reach this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        // Worked cases: update true and row 7 exists, so update rewrites it and returns the proxy
        // made above; update true and no row 7, so copy inserts one; update false, so copy inserts
        // without any lookup.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    // Wraps a row of the Profile table in a new proxy
    static com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The order is required. The context is filled first, then new com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy() reads it through b(),
        // and only then is it cleared. Clearing it before the constructor would leave the proxy
        // without a row.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.f_3.get();
        // The column info comes from realm.h().a(Profile.class), not from a parameter, so callers
        // such as copy supply only the realm and the row.
        objectContext.a(realm, row, realm.h().a(Profile.class), false, Collections.<String> emptyList());
        com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy outputObject = new com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy();
        objectContext.a();
        return outputObject;
    }

    // Inserts a new row holding the values of newObject
    public static Profile copy(Realm realm, com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo columnInfo, Profile newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A cache hit returns the earlier copy without inserting again. All 44 columns go to the
        // builder. Primitives are boxed with valueOf, and nullable fields pass through as they
        // are, null included. builder.a() produces the row that the new proxy wraps.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        // copy repeats the cache check because it is public and can be called without
        // copyOrUpdate's check; a hit skips the insert entirely.
        if (cachedRealmObject != null) {
            return (Profile) cachedRealmObject;
        }

        Table table = realm.b(Profile.class);
        // The flags from the caller go straight into the builder; this class never inspects them.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Every value is read through newObject's realmGet$ methods, so for a proxy source each
        // value comes from that source's own row.
        builder.a(columnInfo.idColKey, Integer.valueOf(newObject.realmGet$id()));
        builder.a(columnInfo.nameColKey, newObject.realmGet$name());
        builder.a(columnInfo.usernameColKey, newObject.realmGet$username());
        builder.a(columnInfo.profileColKey, newObject.realmGet$profile());
        builder.a(columnInfo.profile_htmlColKey, newObject.realmGet$profile_html());
        builder.a(columnInfo.home_pageColKey, newObject.realmGet$home_page());
        builder.a(columnInfo.locationColKey, newObject.realmGet$location());
        builder.a(columnInfo.registeredColKey, newObject.realmGet$registered());
        builder.a(columnInfo.uriColKey, newObject.realmGet$uri());
        builder.a(columnInfo.resource_urlColKey, newObject.realmGet$resource_url());
        builder.a(columnInfo.collection_folders_urlColKey, newObject.realmGet$collection_folders_url());
        builder.a(columnInfo.collection_fields_urlColKey, newObject.realmGet$collection_fields_url());
        builder.a(columnInfo.wantlist_urlColKey, newObject.realmGet$wantlist_url());
        builder.a(columnInfo.inventory_urlColKey, newObject.realmGet$inventory_url());
        builder.a(columnInfo.avatar_urlColKey, newObject.realmGet$avatar_url());
        builder.a(columnInfo.emailColKey, newObject.realmGet$email());
        builder.a(columnInfo.rankColKey, Integer.valueOf(newObject.realmGet$rank()));
        builder.a(columnInfo.num_pendingColKey, Integer.valueOf(newObject.realmGet$num_pending()));
        builder.a(columnInfo.num_for_saleColKey, Integer.valueOf(newObject.realmGet$num_for_sale()));
        builder.a(columnInfo.releases_contributedColKey, Integer.valueOf(newObject.realmGet$releases_contributed()));
        builder.a(columnInfo.rating_avgColKey, Double.valueOf(newObject.realmGet$rating_avg()));
        builder.a(columnInfo.releases_ratedColKey, Integer.valueOf(newObject.realmGet$releases_rated()));
        builder.a(columnInfo.num_collectionColKey, Integer.valueOf(newObject.realmGet$num_collection()));
        builder.a(columnInfo.num_listsColKey, Integer.valueOf(newObject.realmGet$num_lists()));
        builder.a(columnInfo.num_wantlistColKey, Integer.valueOf(newObject.realmGet$num_wantlist()));
        builder.a(columnInfo.seller_ratingColKey, Double.valueOf(newObject.realmGet$seller_rating()));
        builder.a(columnInfo.seller_rating_starsColKey, Double.valueOf(newObject.realmGet$seller_rating_stars()));
        builder.a(columnInfo.seller_num_ratingsColKey, Integer.valueOf(newObject.realmGet$seller_num_ratings()));
        builder.a(columnInfo.buyer_ratingColKey, Double.valueOf(newObject.realmGet$buyer_rating()));
        builder.a(columnInfo.buyer_rating_starsColKey, Double.valueOf(newObject.realmGet$buyer_rating_stars()));
        builder.a(columnInfo.buyer_num_ratingsColKey, Integer.valueOf(newObject.realmGet$buyer_num_ratings()));
        builder.a(columnInfo.curr_abbrColKey, newObject.realmGet$curr_abbr());
        builder.a(columnInfo.banner_urlColKey, newObject.realmGet$banner_url());
        builder.a(columnInfo.num_ordersColKey, newObject.realmGet$num_orders());
        builder.a(columnInfo.num_purchasesColKey, newObject.realmGet$num_purchases());
        builder.a(columnInfo.num_i_wantColKey, newObject.realmGet$num_i_want());
        builder.a(columnInfo.num_cartColKey, newObject.realmGet$num_cart());
        builder.a(columnInfo.num_offersColKey, newObject.realmGet$num_offers());
        builder.a(columnInfo.num_offers_buyerColKey, newObject.realmGet$num_offers_buyer());
        builder.a(columnInfo.num_unreadColKey, newObject.realmGet$num_unread());
        // Boolean.valueOf keeps a required false as false; only is_staff, passed below without
        // boxing, can reach the builder as null.
        builder.a(columnInfo.activatedColKey, Boolean.valueOf(newObject.realmGet$activated()));
        builder.a(columnInfo.public_collectionColKey, Boolean.valueOf(newObject.realmGet$public_collection()));
        builder.a(columnInfo.public_wantlistColKey, Boolean.valueOf(newObject.realmGet$public_wantlist()));
        builder.a(columnInfo.is_staffColKey, newObject.realmGet$is_staff());

        // The builder's result is wrapped by newProxyInstance, which fills and clears the object
        // context around the constructor.
        com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy realmObject = newProxyInstance(realm, builder.a());
        // Cached only after the row exists, keyed by the source object.
        cache.put(newObject, realmObject);
        // newObject is only read, never changed, so the caller reaches the stored row only through
        // this returned proxy.
        return realmObject;
    }

    // Creates an unmanaged copy, going no deeper than maxDepth
    public static Profile createDetachedCopy(Profile realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null past maxDepth and for a null source. An object already copied at the same
        // or a shallower depth is returned as it is. An object now reached at a shallower depth
        // reuses its earlier copy, records the new depth and copies the fields again. For example,
        // an object first copied at depth 3 and met again at depth 1 is refreshed and stored with
        // depth 1. Profile has only scalar columns, so the depth never cuts off a nested copy
        // here; it only decides whether anything is returned at all.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Keyed by the source object, so a source reached along several paths maps to one plain
        // copy.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Profile unmanagedObject;
        if (cachedObject == null) {
            // A plain Profile rather than a proxy, so later writes to the copy go to its own
            // fields and not to any row.
            unmanagedObject = new Profile();
            // Cached with the current depth before any field is read, so a later lookup for the
            // same source during this traversal finds this copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                // Returned without refilling, so its fields keep the values from the earlier copy.
                return (Profile) cachedObject.b;
            } else {
                unmanagedObject = (Profile) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        // These are the setters of a plain Profile, not the proxy setters of com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy, so writing the id
        // here does not hit the primary-key check in realmSet$id.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$username(realmObject.realmGet$username());
        unmanagedObject.realmSet$profile(realmObject.realmGet$profile());
        unmanagedObject.realmSet$profile_html(realmObject.realmGet$profile_html());
        unmanagedObject.realmSet$home_page(realmObject.realmGet$home_page());
        unmanagedObject.realmSet$location(realmObject.realmGet$location());
        unmanagedObject.realmSet$registered(realmObject.realmGet$registered());
        unmanagedObject.realmSet$uri(realmObject.realmGet$uri());
        unmanagedObject.realmSet$resource_url(realmObject.realmGet$resource_url());
        unmanagedObject.realmSet$collection_folders_url(realmObject.realmGet$collection_folders_url());
        unmanagedObject.realmSet$collection_fields_url(realmObject.realmGet$collection_fields_url());
        unmanagedObject.realmSet$wantlist_url(realmObject.realmGet$wantlist_url());
        unmanagedObject.realmSet$inventory_url(realmObject.realmGet$inventory_url());
        unmanagedObject.realmSet$avatar_url(realmObject.realmGet$avatar_url());
        unmanagedObject.realmSet$email(realmObject.realmGet$email());
        // Primitive getters feed primitive setters directly; for example, rank 12 on the row
        // becomes rank 12 on the copy.
        unmanagedObject.realmSet$rank(realmObject.realmGet$rank());
        unmanagedObject.realmSet$num_pending(realmObject.realmGet$num_pending());
        unmanagedObject.realmSet$num_for_sale(realmObject.realmGet$num_for_sale());
        unmanagedObject.realmSet$releases_contributed(realmObject.realmGet$releases_contributed());
        unmanagedObject.realmSet$rating_avg(realmObject.realmGet$rating_avg());
        unmanagedObject.realmSet$releases_rated(realmObject.realmGet$releases_rated());
        unmanagedObject.realmSet$num_collection(realmObject.realmGet$num_collection());
        unmanagedObject.realmSet$num_lists(realmObject.realmGet$num_lists());
        unmanagedObject.realmSet$num_wantlist(realmObject.realmGet$num_wantlist());
        unmanagedObject.realmSet$seller_rating(realmObject.realmGet$seller_rating());
        unmanagedObject.realmSet$seller_rating_stars(realmObject.realmGet$seller_rating_stars());
        unmanagedObject.realmSet$seller_num_ratings(realmObject.realmGet$seller_num_ratings());
        unmanagedObject.realmSet$buyer_rating(realmObject.realmGet$buyer_rating());
        unmanagedObject.realmSet$buyer_rating_stars(realmObject.realmGet$buyer_rating_stars());
        unmanagedObject.realmSet$buyer_num_ratings(realmObject.realmGet$buyer_num_ratings());
        unmanagedObject.realmSet$curr_abbr(realmObject.realmGet$curr_abbr());
        unmanagedObject.realmSet$banner_url(realmObject.realmGet$banner_url());
        // Integer values pass through as Integer, so a null num_orders stays null on the copy.
        unmanagedObject.realmSet$num_orders(realmObject.realmGet$num_orders());
        unmanagedObject.realmSet$num_purchases(realmObject.realmGet$num_purchases());
        unmanagedObject.realmSet$num_i_want(realmObject.realmGet$num_i_want());
        unmanagedObject.realmSet$num_cart(realmObject.realmGet$num_cart());
        unmanagedObject.realmSet$num_offers(realmObject.realmGet$num_offers());
        unmanagedObject.realmSet$num_offers_buyer(realmObject.realmGet$num_offers_buyer());
        unmanagedObject.realmSet$num_unread(realmObject.realmGet$num_unread());
        unmanagedObject.realmSet$activated(realmObject.realmGet$activated());
        unmanagedObject.realmSet$public_collection(realmObject.realmGet$public_collection());
        unmanagedObject.realmSet$public_wantlist(realmObject.realmGet$public_wantlist());
        // is_staff is the last of the 44 fields, passed as a Boolean that may be null; a column
        // added to the schema needs a line here, or detached copies never receive its value.
        unmanagedObject.realmSet$is_staff(realmObject.realmGet$is_staff());
        return unmanagedObject;
    }

    // Overwrites the stored row of realmObject with the values of newObject
    static Profile update(Realm realm, com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo columnInfo, Profile realmObject, Profile newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Every column is rewritten from newObject, including id. copyOrUpdate() looked up the row by
        // newObject's own id, so the id written here matches. The method ends with builder.b()
        // rather than builder.a() and returns the realmObject it was given; no new proxy is made.
        Table table = realm.b(Profile.class);
        // A fresh builder over the same Profile table with the caller's flags; nothing in this
        // method reads realmObject's row.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // All 44 values come from newObject; realmObject is not read and is only returned at the
        // end.
        builder.a(columnInfo.idColKey, Integer.valueOf(newObject.realmGet$id()));
        builder.a(columnInfo.nameColKey, newObject.realmGet$name());
        builder.a(columnInfo.usernameColKey, newObject.realmGet$username());
        builder.a(columnInfo.profileColKey, newObject.realmGet$profile());
        builder.a(columnInfo.profile_htmlColKey, newObject.realmGet$profile_html());
        builder.a(columnInfo.home_pageColKey, newObject.realmGet$home_page());
        builder.a(columnInfo.locationColKey, newObject.realmGet$location());
        builder.a(columnInfo.registeredColKey, newObject.realmGet$registered());
        builder.a(columnInfo.uriColKey, newObject.realmGet$uri());
        builder.a(columnInfo.resource_urlColKey, newObject.realmGet$resource_url());
        builder.a(columnInfo.collection_folders_urlColKey, newObject.realmGet$collection_folders_url());
        builder.a(columnInfo.collection_fields_urlColKey, newObject.realmGet$collection_fields_url());
        builder.a(columnInfo.wantlist_urlColKey, newObject.realmGet$wantlist_url());
        builder.a(columnInfo.inventory_urlColKey, newObject.realmGet$inventory_url());
        builder.a(columnInfo.avatar_urlColKey, newObject.realmGet$avatar_url());
        builder.a(columnInfo.emailColKey, newObject.realmGet$email());
        builder.a(columnInfo.rankColKey, Integer.valueOf(newObject.realmGet$rank()));
        builder.a(columnInfo.num_pendingColKey, Integer.valueOf(newObject.realmGet$num_pending()));
        builder.a(columnInfo.num_for_saleColKey, Integer.valueOf(newObject.realmGet$num_for_sale()));
        builder.a(columnInfo.releases_contributedColKey, Integer.valueOf(newObject.realmGet$releases_contributed()));
        builder.a(columnInfo.rating_avgColKey, Double.valueOf(newObject.realmGet$rating_avg()));
        builder.a(columnInfo.releases_ratedColKey, Integer.valueOf(newObject.realmGet$releases_rated()));
        builder.a(columnInfo.num_collectionColKey, Integer.valueOf(newObject.realmGet$num_collection()));
        builder.a(columnInfo.num_listsColKey, Integer.valueOf(newObject.realmGet$num_lists()));
        builder.a(columnInfo.num_wantlistColKey, Integer.valueOf(newObject.realmGet$num_wantlist()));
        builder.a(columnInfo.seller_ratingColKey, Double.valueOf(newObject.realmGet$seller_rating()));
        builder.a(columnInfo.seller_rating_starsColKey, Double.valueOf(newObject.realmGet$seller_rating_stars()));
        builder.a(columnInfo.seller_num_ratingsColKey, Integer.valueOf(newObject.realmGet$seller_num_ratings()));
        builder.a(columnInfo.buyer_ratingColKey, Double.valueOf(newObject.realmGet$buyer_rating()));
        builder.a(columnInfo.buyer_rating_starsColKey, Double.valueOf(newObject.realmGet$buyer_rating_stars()));
        builder.a(columnInfo.buyer_num_ratingsColKey, Integer.valueOf(newObject.realmGet$buyer_num_ratings()));
        builder.a(columnInfo.curr_abbrColKey, newObject.realmGet$curr_abbr());
        builder.a(columnInfo.banner_urlColKey, newObject.realmGet$banner_url());
        builder.a(columnInfo.num_ordersColKey, newObject.realmGet$num_orders());
        builder.a(columnInfo.num_purchasesColKey, newObject.realmGet$num_purchases());
        builder.a(columnInfo.num_i_wantColKey, newObject.realmGet$num_i_want());
        builder.a(columnInfo.num_cartColKey, newObject.realmGet$num_cart());
        builder.a(columnInfo.num_offersColKey, newObject.realmGet$num_offers());
        builder.a(columnInfo.num_offers_buyerColKey, newObject.realmGet$num_offers_buyer());
        builder.a(columnInfo.num_unreadColKey, newObject.realmGet$num_unread());
        builder.a(columnInfo.activatedColKey, Boolean.valueOf(newObject.realmGet$activated()));
        builder.a(columnInfo.public_collectionColKey, Boolean.valueOf(newObject.realmGet$public_collection()));
        builder.a(columnInfo.public_wantlistColKey, Boolean.valueOf(newObject.realmGet$public_wantlist()));
        builder.a(columnInfo.is_staffColKey, newObject.realmGet$is_staff());
        builder.b();
        return realmObject;
    }
}
