package com.valvivia.app.database.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.Date;

/**
 * Every instance equals every other and all share one hash code, so separately created
 * RealmMigrations objects compare as equal.
 */
public class RealmMigrations implements RealmMigration {
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return obj instanceof RealmMigrations;
    }

    public int hashCode() {
        return RealmMigrations.class.hashCode();
    }

    /**
     * Steps run in ascending order, and each one ends by incrementing prev. A file at version 1
     * therefore passes through every later step in a single call.
     */
    public void migrate(DynamicRealm realm, long prev, long current) {
        RealmSchema schema = realm.m();
        if (prev == 1) {
            try {
                schema.e("Collection").a("dateSynced", Date.class);
                prev++;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (prev == 2) {
            try {
                schema.c("Genre");
                schema.c("Style");
                schema.e("Genre").a("name", String.class);
                schema.e("Style").a("name", String.class);
                schema.e("Release").b("genres", schema.e("Genre"));
                schema.e("Release").b("styles", schema.e("Style"));
                schema.e("Filters").c("genre", schema.e("Genre"));
                schema.e("Filters").c("style", schema.e("Style"));
                schema.e("WantlistFilters").c("genre", schema.e("Genre"));
                schema.e("WantlistFilters").c("style", schema.e("Style"));
                prev++;
            } catch (NullPointerException e2) {
                e2.printStackTrace();
            }
        }
        if (prev == 3) {
            try {
                schema.e("WantlistFilters").a("note", String.class);
                prev++;
            } catch (NullPointerException e3) {
                e3.printStackTrace();
            }
        }
        if (prev == 4) {
            try {
                schema.c("User");
                schema.c("Friend");
                schema.c("Friends");
                schema.e("Friend").a("added", Date.class);
                schema.e("Friend").c("user", schema.e("User"));
                schema.e("Friends").b("friends", schema.e("Friend"));
                schema.e("Friends").a("userId", Integer.class);
                schema.e("User").a("id", Integer.class);
                schema.e("User").a("username", String.class);
                schema.e("User").a("name", String.class);
                schema.e("User").a("avatar_url", String.class);
                schema.e("User").a("resource_url", String.class);
                prev++;
            } catch (NullPointerException e4) {
                e4.printStackTrace();
            }
        }
        if (prev == 5) {
            try {
                schema.c("Address");
                schema.e("Address").a("city", String.class);
                schema.e("Address").a("name", String.class);
                schema.e("Address").a("address1", String.class);
                schema.e("Address").a("address2", String.class);
                schema.e("Address").a("phone", String.class);
                schema.e("Address").a("state", String.class);
                schema.e("Address").a("postal_code", String.class);
                schema.e("Address").a("country", String.class);
                schema.e("Address").a("paypal_email", String.class);
                prev++;
            } catch (NullPointerException e5) {
                e5.printStackTrace();
            }
        }
        // Unlike the earlier steps, this block catches any Exception, not only
        // NullPointerException.
        try {
            // Version 6 has no schema change. It only advances prev so that the version 7 step can
            // run.
            if (prev == 6) {
                prev++;
            }
            // The version 7 step runs only when schema.e("SalesHistory") returns null.
            if (prev == 7 && schema.e("SalesHistory") == null) {
                schema.c("SalesHistory");
                // Each name is passed to c() before schema.e() is called on it, so SalesHistory
                // and Price exist before min, median and max refer to Price.
                schema.e("CollectionInstance").c("sales_history", schema.e("SalesHistory"));
                schema.c("Price");
                schema.e("SalesHistory").c("min", schema.e("Price"));
                schema.e("SalesHistory").c("median", schema.e("Price"));
                schema.e("SalesHistory").c("max", schema.e("Price"));
                schema.e("Price").a("curr_abbr", String.class);
                schema.e("Price").a("formatted", String.class);
                schema.e("Price").a("value", Double.class);
                schema.e("Price").a("curr_id", Integer.class);
            }
        } catch (Exception e6) {
            e6.printStackTrace();
        }
    }
}
