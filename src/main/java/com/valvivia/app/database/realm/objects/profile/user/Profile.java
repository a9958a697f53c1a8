/*
 * Holds one user profile as a Realm object keyed by its integer id. Its public getters, and
 * setters for a subset of the num_ counts, go through realmGet$/realmSet$ accessor pairs instead
 * of touching the fields directly. A detached instance keeps its values in the plain fields below,
 * while a Realm-managed proxy overrides the accessors so the same calls read and write the stored
 * row; the constructor prepares such a proxy before use. Every getter for a boxed Integer count
 * turns a missing value into 0, and getRegistered turns the stored timestamp into a phrase
 * relative to now, falling back to the raw text when parsing fails.
 */
package com.valvivia.app.database.realm.objects.profile.user;

import android.text.format.DateUtils;

import io.realm.RealmObject;
import io.realm.com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implementing the Realm proxy interface declares the realmGet$/realmSet$ pairs below, so the
 * public getters and setters work unchanged whether the object is detached or backed by a stored
 * row.
 */
public class Profile extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxyInterface {

    private String username;
    private String resource_url;
    /**
     * Realm primary key: each stored Profile has a distinct id, so a plain insert of a second
     * object with an existing id is rejected, and lookups and updates can match on it.
     */
    @PrimaryKey
    private int id;
    /**
     * Primitive fields map to required columns that read as 0, 0.0 or false when never set,
     * whereas the boxed Integer and Boolean fields can hold null.
     */
    private int num_collection;
    private String avatar_url;
    private String curr_abbr;
    private String profile_html;
    private String location;
    private String home_page;
    /**
     * Nullable count; getNum_i_want reports null as 0, so callers cannot tell an absent count from
     * a real zero.
     */
    private Integer num_i_want;
    private int num_wantlist;
    /**
     * Kept as the raw timestamp text; only getRegistered turns it into a relative phrase, while
     * realmGet$registered returns it untouched.
     */
    private String registered;
    private String profile;
    private Integer num_offers;
    private double buyer_rating;
    private int num_lists;
    private int seller_num_ratings;
    private int rank;
    private Integer num_cart;
    private Integer num_orders;
    private String name;
    private String banner_url;
    /**
     * Nullable flag with no substitution: isStaff passes null straight through, so callers that
     * unbox it into a boolean need a null check first.
     */
    private Boolean is_staff;
    private double buyer_rating_stars;
    private String collection_folders_url;
    private String wantlist_url;
    private Integer num_purchases;
    private Integer num_offers_buyer;
    private boolean activated;
    private double rating_avg;
    private Integer num_unread;
    private int buyer_num_ratings;
    private String collection_fields_url;
    private String inventory_url;
    private String email;
    private boolean public_collection;
    private double seller_rating;
    private int num_for_sale;
    private String uri;
    private boolean public_wantlist;
    private int num_pending;
    private double seller_rating_stars;

    private int releases_contributed;
    private int releases_rated;

    public String getAvatar_url() {
        return realmGet$avatar_url();
    }

    public String getBanner_url() {
        return realmGet$banner_url();
    }

    public int getBuyer_num_ratings() {
        return realmGet$buyer_num_ratings();
    }

    public double getBuyer_rating() {
        return realmGet$buyer_rating();
    }

    public double getBuyer_rating_stars() {
        return realmGet$buyer_rating_stars();
    }

    public String getCollection_fields_url() {
        return realmGet$collection_fields_url();
    }

    public String getCollection_folders_url() {
        return realmGet$collection_folders_url();
    }

    public String getCurr_abbr() {
        return realmGet$curr_abbr();
    }

    public String getEmail() {
        return realmGet$email();
    }

    public String getHome_page() {
        return realmGet$home_page();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getInventory_url() {
        return realmGet$inventory_url();
    }

    public String getLocation() {
        return realmGet$location();
    }

    public String getName() {
        return realmGet$name();
    }

    /**
     * Reads through the accessor rather than the field so a managed proxy serves the stored value;
     * a stored null returns 0 and a stored 4 returns 4. The same null-to-zero rule applies in the
     * other Integer count getters.
     */
    public Integer getNum_cart() {
        if(realmGet$num_cart() == null){
            return Integer.valueOf(0);
        }
        return realmGet$num_cart();
    }

    public int getNum_collection() {
        return realmGet$num_collection();
    }

    public int getNum_for_sale() {
        return realmGet$num_for_sale();
    }

    public Integer getNum_i_want() {
        if(realmGet$num_i_want() == null){
            return Integer.valueOf(0);
        }
        return realmGet$num_i_want();
    }

    public int getNum_lists() {
        return realmGet$num_lists();
    }

    public Integer getNum_offers() {
        if(realmGet$num_offers() == null){
            return Integer.valueOf(0);
        }
        return realmGet$num_offers();
    }

    public Integer getNum_offers_buyer() {
        if(realmGet$num_offers_buyer() == null){
            return Integer.valueOf(0);
        }
        return realmGet$num_offers_buyer();
    }

    public Integer getNum_orders() {
        if(realmGet$num_orders() == null){
            return Integer.valueOf(0);
        }
        return realmGet$num_orders();
    }

    public int getNum_pending() {
        return realmGet$num_pending();
    }

    public Integer getNum_purchases() {
        if(realmGet$num_purchases() == null){
            return Integer.valueOf(0);
        }
        return realmGet$num_purchases();
    }

    public Integer getNum_unread() {
        if(realmGet$num_unread() == null){
            return Integer.valueOf(0);
        }
        return realmGet$num_unread();
    }

    public int getNum_wantlist() {
        return realmGet$num_wantlist();
    }

    public String getProfile() {
        return realmGet$profile();
    }

    public String getProfile_html() {
        return realmGet$profile_html();
    }

    public int getRank() {
        return realmGet$rank();
    }

    public double getRating_avg() {
        return realmGet$rating_avg();
    }

    public String getRegistered() {
        // The pattern expects text such as 2014-03-09T18:05:42-0800, meaning the date, a literal
        // T, the time, then a numeric offset. A new SimpleDateFormat is built on each call, so no
        // formatter instance is shared between threads. The fixed English locale keeps parsing
        // independent of the device settings.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", java.util.Locale.ENGLISH);
            // parse throws NullPointerException when nothing is stored and ParseException when the
            // text does not match the pattern; both end in the catch below.
            Date dateObj = sdf.parse(realmGet$registered());
            // Measures the parsed instant against the current time, so the same stored value
            // yields a different phrase as time passes.
            return DateUtils.getRelativeTimeSpanString(dateObj.getTime()).toString();
        }
        catch (Exception e){
            // Any failure returns the stored string unchanged, which is null when nothing was
            // stored.
            return realmGet$registered();
        }
    }

    public int getReleases_contributed() {
        return realmGet$releases_contributed();
    }

    public int getReleases_rated() {
        return realmGet$releases_rated();
    }

    public String getResource_url() {
        return realmGet$resource_url();
    }

    public int getSeller_num_ratings() {
        return realmGet$seller_num_ratings();
    }

    public double getSeller_rating() {
        return realmGet$seller_rating();
    }

    public double getSeller_rating_stars() {
        return realmGet$seller_rating_stars();
    }

    public String getUri() {
        return realmGet$uri();
    }

    public String getUsername() {
        return realmGet$username();
    }

    public String getWantlist_url() {
        return realmGet$wantlist_url();
    }

    public boolean isActivated() {
        return realmGet$activated();
    }

    public boolean isPublic_collection() {
        return realmGet$public_collection();
    }

    public boolean isPublic_wantlist() {
        return realmGet$public_wantlist();
    }

    /**
     * Returns the nullable Boolean as is, unlike the count getters, which substitute 0 for null.
     */
    public Boolean isStaff() {
        return realmGet$is_staff();
    }

    /**
     * These setters delegate to realmSet$ so that a managed proxy writes the column. Realm allows
     * that only inside a write transaction. On a detached instance, they just set the field.
     */
    public void setNum_cart(Integer num_cart) {
        this.realmSet$num_cart(num_cart);
    }

    public void setNum_collection(int num_collection) {
        this.realmSet$num_collection(num_collection);
    }

    public void setNum_for_sale(int num_for_sale) {
        this.realmSet$num_for_sale(num_for_sale);
    }

    public void setNum_i_want(Integer num_i_want) {
        this.realmSet$num_i_want(num_i_want);
    }

    /**
     * Passing null clears the count, which getNum_offers then reports as 0.
     */
    public void setNum_offers(Integer num_offers) {
        this.realmSet$num_offers(num_offers);
    }

    /**
     * Takes a primitive int that is boxed for realmSet$, so unlike setNum_offers this setter
     * cannot store null.
     */
    public void setNum_offers_buyer(int num_offers_buyer) {
        this.realmSet$num_offers_buyer(num_offers_buyer);
    }

    public void setNum_orders(Integer num_orders) {
        this.realmSet$num_orders(num_orders);
    }

    public void setNum_purchases(Integer num_purchases) {
        this.realmSet$num_purchases(num_purchases);
    }

    public void setNum_unread(Integer num_unread) {
        this.realmSet$num_unread(num_unread);
    }

    public void setNum_wantlist(int num_wantlist) {
        this.realmSet$num_wantlist(num_wantlist);
    }

    /**
     * On a Realm-managed proxy subclass this gives the proxy its object context before any
     * accessor runs. A plain new Profile() is not a proxy, so the call is skipped and the object
     * stays detached.
     */
    public Profile(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * These overrides read and write the plain fields and are what a detached instance uses. A
     * managed proxy replaces them with column reads and writes and leaves the fields at their
     * defaults. That is why every public getter calls realmGet$ instead of reading the field.
     */
    @Override
    public int realmGet$buyer_num_ratings() {
        return buyer_num_ratings;
    }

    @Override
    public void realmSet$activated(boolean activated) {
        this.activated = activated;
    }

    @Override
    public void realmSet$banner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    @Override
    public void realmSet$buyer_num_ratings(int buyer_num_ratings) {
        this.buyer_num_ratings = buyer_num_ratings;
    }

    @Override
    public void realmSet$buyer_rating(double buyer_rating) {
        this.buyer_rating = buyer_rating;
    }

    @Override
    public void realmSet$buyer_rating_stars(double buyer_rating_stars) {
        this.buyer_rating_stars = buyer_rating_stars;
    }

    @Override
    public void realmSet$collection_fields_url(String collection_fields_url) {
        this.collection_fields_url = collection_fields_url;
    }

    @Override
    public void realmSet$collection_folders_url(String collection_folders_url) {
        this.collection_folders_url = collection_folders_url;
    }

    @Override
    public void realmSet$curr_abbr(String curr_abbr) {
        this.curr_abbr = curr_abbr;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$home_page(String home_page) {
        this.home_page = home_page;
    }

    @Override
    public void realmSet$inventory_url(String inventory_url) {
        this.inventory_url = inventory_url;
    }

    @Override
    public void realmSet$is_staff(Boolean is_staff) {
        this.is_staff = is_staff;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$num_cart(Integer num_cart) {
        this.num_cart = num_cart;
    }

    @Override
    public void realmSet$num_collection(int num_collection) {
        this.num_collection = num_collection;
    }

    @Override
    public void realmSet$num_for_sale(int num_for_sale) {
        this.num_for_sale = num_for_sale;
    }

    @Override
    public void realmSet$num_i_want(Integer num_i_want) {
        this.num_i_want = num_i_want;
    }

    @Override
    public void realmSet$num_lists(int num_lists) {
        this.num_lists = num_lists;
    }

    @Override
    public void realmSet$num_offers(Integer num_offers) {
        this.num_offers = num_offers;
    }

    /**
     * Accepts null, unlike the int-typed public setter that calls it.
     */
    @Override
    public void realmSet$num_offers_buyer(Integer num_offers_buyer) {
        this.num_offers_buyer = num_offers_buyer;
    }

    @Override
    public void realmSet$num_orders(Integer num_orders) {
        this.num_orders = num_orders;
    }

    @Override
    public void realmSet$num_pending(int num_pending) {
        this.num_pending = num_pending;
    }

    @Override
    public void realmSet$num_purchases(Integer num_purchases) {
        this.num_purchases = num_purchases;
    }

    @Override
    public void realmSet$num_unread(Integer num_unread) {
        this.num_unread = num_unread;
    }

    @Override
    public void realmSet$num_wantlist(int num_wantlist) {
        this.num_wantlist = num_wantlist;
    }

    @Override
    public void realmSet$profile(String profile) {
        this.profile = profile;
    }

    @Override
    public void realmSet$profile_html(String profile_html) {
        this.profile_html = profile_html;
    }

    @Override
    public void realmSet$public_collection(boolean public_collection) {
        this.public_collection = public_collection;
    }

    @Override
    public void realmSet$public_wantlist(boolean public_wantlist) {
        this.public_wantlist = public_wantlist;
    }

    @Override
    public void realmSet$rank(int rank) {
        this.rank = rank;
    }

    @Override
    public void realmSet$rating_avg(double rating_avg) {
        this.rating_avg = rating_avg;
    }

    @Override
    public void realmSet$registered(String registered) {
        this.registered = registered;
    }

    @Override
    public void realmSet$releases_contributed(int releases_contributed) {
        this.releases_contributed = releases_contributed;
    }

    @Override
    public void realmSet$releases_rated(int releases_rated) {
        this.releases_rated = releases_rated;
    }

    @Override
    public void realmSet$resource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    @Override
    public void realmSet$seller_num_ratings(int seller_num_ratings) {
        this.seller_num_ratings = seller_num_ratings;
    }

    @Override
    public void realmSet$seller_rating(double seller_rating) {
        this.seller_rating = seller_rating;
    }

    @Override
    public void realmSet$seller_rating_stars(double seller_rating_stars) {
        this.seller_rating_stars = seller_rating_stars;
    }

    @Override
    public void realmSet$uri(String uri) {
        this.uri = uri;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }

    @Override
    public void realmSet$wantlist_url(String wantlist_url) {
        this.wantlist_url = wantlist_url;
    }

    @Override
    public void realmSet$avatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    /**
     * Realm refuses to change the primary key of a managed object, so a new id can only be given
     * to a detached instance before it is stored.
     */
    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public boolean realmGet$activated() {
        return activated;
    }

    @Override
    public String realmGet$avatar_url() {
        return avatar_url;
    }

    @Override
    public String realmGet$banner_url() {
        return banner_url;
    }

    @Override
    public double realmGet$buyer_rating() {
        return buyer_rating;
    }

    @Override
    public double realmGet$buyer_rating_stars() {
        return buyer_rating_stars;
    }

    @Override
    public String realmGet$collection_fields_url() {
        return collection_fields_url;
    }

    @Override
    public String realmGet$collection_folders_url() {
        return collection_folders_url;
    }

    @Override
    public String realmGet$curr_abbr() {
        return curr_abbr;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$home_page() {
        return home_page;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$inventory_url() {
        return inventory_url;
    }

    /**
     * Can return null; isStaff forwards this value without a default.
     */
    @Override
    public Boolean realmGet$is_staff() {
        return is_staff;
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Integer realmGet$num_cart() {
        return num_cart;
    }

    @Override
    public int realmGet$num_collection() {
        return num_collection;
    }

    @Override
    public int realmGet$num_for_sale() {
        return num_for_sale;
    }

    @Override
    public Integer realmGet$num_i_want() {
        return num_i_want;
    }

    @Override
    public int realmGet$num_lists() {
        return num_lists;
    }

    @Override
    public Integer realmGet$num_offers() {
        return num_offers;
    }

    @Override
    public Integer realmGet$num_offers_buyer() {
        return num_offers_buyer;
    }

    @Override
    public Integer realmGet$num_orders() {
        return num_orders;
    }

    @Override
    public int realmGet$num_pending() {
        return num_pending;
    }

    @Override
    public Integer realmGet$num_purchases() {
        return num_purchases;
    }

    @Override
    public Integer realmGet$num_unread() {
        return num_unread;
    }

    @Override
    public int realmGet$num_wantlist() {
        return num_wantlist;
    }

    @Override
    public String realmGet$profile() {
        return profile;
    }

    @Override
    public String realmGet$profile_html() {
        return profile_html;
    }

    @Override
    public int realmGet$rank() {
        return rank;
    }

    @Override
    public double realmGet$rating_avg() {
        return rating_avg;
    }

    /**
     * Returns the raw stored text, not the relative phrase produced by getRegistered.
     */
    @Override
    public String realmGet$registered() {
        return registered;
    }

    @Override
    public int realmGet$releases_contributed() {
        return releases_contributed;
    }

    @Override
    public int realmGet$releases_rated() {
        return releases_rated;
    }

    @Override
    public String realmGet$resource_url() {
        return resource_url;
    }

    @Override
    public int realmGet$seller_num_ratings() {
        return seller_num_ratings;
    }

    @Override
    public double realmGet$seller_rating() {
        return seller_rating;
    }

    @Override
    public double realmGet$seller_rating_stars() {
        return seller_rating_stars;
    }

    @Override
    public String realmGet$uri() {
        return uri;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public String realmGet$wantlist_url() {
        return wantlist_url;
    }

    /**
     * Reads false when never set, because the field is a primitive boolean rather than a nullable
     * Boolean.
     */
    @Override
    public boolean realmGet$public_collection() {
        return public_collection;
    }

    @Override
    public boolean realmGet$public_wantlist() {
        return public_wantlist;
    }
}
