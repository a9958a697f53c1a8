/*
 * Bundle keys for analytics event parameters, grouped by app area. Firebase.handleBundle writes
 * LOGGED_IN and SCREEN_ORIENTATION into each bundle it finishes. The commerce handlers there use
 * CURRENCY, SLEEVE_CONDITION and MEDIA_CONDITION alongside Firebase's own parameter names.
 */
package com.valvivia.app.analytics;

public class Parameters {

    public static final String ACTION = "action";
    public static final String SOURCE = "source";
    public static final String RATING = "rating";

    // Collection/Wantlist
    public static final String COLLECTION_COUNT = "collection_count";
    public static final String WANTLIST_COUNT = "wantlist_count";

    // Marketplace
    public static final String INVENTORY_COUNT = "inventory_count";
    public static final String IS_SELLER = "is_seller";

    // Settings
    public static final String SCREEN_ORIENTATION = "screen_orientation";
    public static final String LOGGED_IN = "logged_in";
    public static final String PUBLIC_COLLECTION = "public_collection";
    public static final String PUBLIC_WANTLIST = "public_wantlist";
    public static final String ACCEPTS_MARKETING_PUSH = "accepts_marketing_push";

    // Store
    public static final String CURRENCY = "currency";
    public static final String SLEEVE_CONDITION = "sleeve_condition";
    public static final String MEDIA_CONDITION = "media_condition";
}
