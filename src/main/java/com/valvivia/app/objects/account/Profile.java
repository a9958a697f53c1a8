/*
 * Holds a user's profile: identity, URLs, buyer and seller ratings, and counters for collection,
 * wantlist, cart, offers, orders and messages. Boxed counters may be unset, and their getters
 * report those as 0. The setters let counters be updated after the object is built. getRegistered
 * turns the stored timestamp into text relative to the current time instead of returning the raw
 * string.
 */
package com.valvivia.app.objects.account;

import android.text.format.DateUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Profile implements Serializable
{
	private boolean activated;
	private String avatar_url;
	private String banner_url;
	private int buyer_num_ratings;
	private double buyer_rating;
	private double buyer_rating_stars;
	private String collection_fields_url;
	private String collection_folders_url;
	private String curr_abbr;
	private String email;
	private String home_page;
	private int id;
	private String inventory_url;
	private String location;
	private String name;
	/**
	 * The boxed counters can be null, unlike the int counters that default to 0; each boxed getter
	 * maps null to 0.
	 */
	private Integer num_cart;
	private int num_collection;
	private int num_for_sale;
	private Integer num_i_want;
	private int num_lists;
	private Integer num_offers;
	private Integer num_offers_buyer;
	private Integer num_orders;
	private int num_pending;
	private Integer num_purchases;
	private Integer num_unread;
	private int num_wantlist;
	private String profile;
	private String profile_html;
	private boolean public_collection;
	private boolean public_wantlist;
	private int rank;
	private double rating_avg;
	/**
	 * Raw timestamp string; it is only exposed after parsing in getRegistered.
	 */
	private String registered;
	private int releases_contributed;
	private int releases_rated;
	private String resource_url;
	private int seller_num_ratings;
	private double seller_rating;
	private double seller_rating_stars;
	private String uri;
	private String username;
	private String wantlist_url;
	private Boolean is_staff;

	public String getAvatar_url() {
		return avatar_url;
	}

	public String getBanner_url() {
		return banner_url;
	}

	public int getBuyer_num_ratings() {
		return buyer_num_ratings;
	}

	public double getBuyer_rating() {
		return buyer_rating;
	}

	public double getBuyer_rating_stars() {
		return buyer_rating_stars;
	}

	public String getCollection_fields_url() {
		return collection_fields_url;
	}

	public String getCollection_folders_url() {
		return collection_folders_url;
	}

	public String getCurr_abbr() {
		return curr_abbr;
	}

	public String getEmail() {
		return email;
	}

	public String getHome_page() {
		return home_page;
	}

	public int getId() {
		return id;
	}

	public String getInventory_url() {
		return inventory_url;
	}

	public String getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public Integer getNum_cart() {
		// Null becomes 0, so callers can unbox and compare without a null check.
		return (num_cart == null ? 0 : num_cart);
	}

	public int getNum_collection() {
		return num_collection;
	}

	public int getNum_for_sale() {
		return num_for_sale;
	}

	public Integer getNum_i_want() {
		return (num_i_want == null ? 0 : num_i_want);
	}

	public int getNum_lists() {
		return num_lists;
	}

	public Integer getNum_offers() {
		return (num_offers == null ? 0 : num_offers);
	}

	public Integer getNum_offers_buyer() {
		return (num_offers_buyer == null ? 0 : num_offers_buyer);
	}

	public Integer getNum_orders() {
		return (num_orders == null ? 0 : num_orders);
	}

	public int getNum_pending() {
		return num_pending;
	}

	public Integer getNum_purchases() {
		return (num_purchases == null ? 0 : num_purchases);
	}

	public Integer getNum_unread() {
		return (num_unread == null ? 0 : num_unread);
	}

	public int getNum_wantlist() {
		return num_wantlist;
	}

	public String getProfile() {
		return profile;
	}

	public String getProfile_html() {
		return profile_html;
	}

	public int getRank() {
		return rank;
	}

	public double getRating_avg() {
		return rating_avg;
	}

	public String getRegistered() {

		String date = null;

		try {
			// Locale.ENGLISH keeps parsing independent of the device locale; the pattern expects a
			// date, a literal T, a time and a numeric zone offset.
			Date myDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).parse(registered);
			// The parsed instant is turned into text relative to the current time.
			date = DateUtils.getRelativeTimeSpanString(myDate.getTime()).toString();
		} catch (Exception e) {
		}

		return date;
	}

	public int getReleases_contributed() {
		return releases_contributed;
	}

	public int getReleases_rated() {
		return releases_rated;
	}

	public String getResource_url() {
		return resource_url;
	}

	public int getSeller_num_ratings() {
		return seller_num_ratings;
	}

	public double getSeller_rating() {
		return seller_rating;
	}

	public double getSeller_rating_stars() {
		return seller_rating_stars;
	}

	public String getUri() {
		return uri;
	}

	public String getUsername() {
		return username;
	}

	public String getWantlist_url() {
		return wantlist_url;
	}

	public boolean isActivated() {
		return activated;
	}

	public boolean isPublic_collection() {
		return public_collection;
	}

	public boolean isPublic_wantlist() {
		return public_wantlist;
	}

	/**
	 * Unlike the counters, this flag is returned as stored and can be null.
	 */
	public Boolean isStaff() {
		return is_staff;
	}

	// Setters
	public void setNum_cart(Integer num_cart) {
		this.num_cart = num_cart;
	}

	public void setNum_collection(int num_collection) {
		this.num_collection = num_collection;
	}

	public void setNum_for_sale(int num_for_sale) {
		this.num_for_sale = num_for_sale;
	}

	/**
	 * Setting null is allowed; the matching getter turns it back into 0.
	 */
	public void setNum_i_want(Integer num_i_want) {
		this.num_i_want = num_i_want;
	}

	public void setNum_offers(Integer num_offers) {
		this.num_offers = num_offers;
	}

	/**
	 * Takes an int that is boxed on store, so this setter cannot clear the value to null.
	 */
	public void setNum_offers_buyer(int num_offers_buyer) {
		this.num_offers_buyer = num_offers_buyer;
	}

	public void setNum_orders(Integer num_orders) {
		this.num_orders = num_orders;
	}

	public void setNum_purchases(Integer num_purchases) {
		this.num_purchases = num_purchases;
	}

	public void setNum_unread(Integer num_unread) {
		this.num_unread = num_unread;
	}

	public void setNum_wantlist(int num_wantlist) {
		this.num_wantlist = num_wantlist;
	}
}
