/*
 * Moves a Realm schema forward one version at a time, for stored versions 1 through 7. Each step
 * checks prev, makes its changes through the DynamicRealm's RealmSchema, then increments prev so
 * the next step's check matches. One call therefore runs every step from the stored version
 * onward. The steps for 1 through 5 let a NullPointerException propagate unchanged, while the last
 * section wraps any exception in a RuntimeException.
 */
package com.valvivia.app.database.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.Date;

/**
 * equals() and hashCode() depend only on the class, so the separate new RealmMigrations() objects
 * built by each configuration getter compare equal.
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
     * prev is the stored version and is advanced locally. current is never read, so the steps run
     * up to version 7 whatever it holds; prev 3, for example, runs the steps for 3, 4, 5, 6 and 7
     * in order.
     */
    public void migrate(DynamicRealm realm, long prev, long current) {
        RealmSchema schema = realm.getSchema();
        // A missing Collection class makes schema.get() return null, so addField() throws a
        // NullPointerException, which the catch rethrows and which ends the migration.
        if (prev == 1) {
            try {
                schema.get("Collection").addField("dateSynced", Date.class);
                prev++;
            } catch (NullPointerException e) {
                throw e;
            }
        }
        // Genre and Style are created before the Release, Filters and WantlistFilters fields that
        // link to them, because each link field takes its target from schema.get().
        if (prev == 2) {
            try {
                schema.create("Genre");
                schema.create("Style");
                schema.get("Genre").addField("name", String.class);
                schema.get("Style").addField("name", String.class);
                schema.get("Release").addRealmListField("genres", schema.get("Genre"));
                schema.get("Release").addRealmListField("styles", schema.get("Style"));
                schema.get("Filters").addRealmObjectField("genre", schema.get("Genre"));
                schema.get("Filters").addRealmObjectField("style", schema.get("Style"));
                schema.get("WantlistFilters").addRealmObjectField("genre", schema.get("Genre"));
                schema.get("WantlistFilters").addRealmObjectField("style", schema.get("Style"));
                prev++;
            } catch (NullPointerException e2) {
                throw e2;
            }
        }
        if (prev == 3) {
            try {
                schema.get("WantlistFilters").addField("note", String.class);
                prev++;
            } catch (NullPointerException e3) {
                throw e3;
            }
        }
        // User is created before Friend links to it, and Friend before Friends lists it; User's
        // own fields can come after those links because the class already exists.
        if (prev == 4) {
            try {
                schema.create("User");
                schema.create("Friend");
                schema.create("Friends");
                schema.get("Friend").addField("added", Date.class);
                schema.get("Friend").addRealmObjectField("user", schema.get("User"));
                schema.get("Friends").addRealmListField("friends", schema.get("Friend"));
                schema.get("Friends").addField("userId", Integer.class);
                schema.get("User").addField("id", Integer.class);
                schema.get("User").addField("username", String.class);
                schema.get("User").addField("name", String.class);
                schema.get("User").addField("avatar_url", String.class);
                schema.get("User").addField("resource_url", String.class);
                prev++;
            } catch (NullPointerException e4) {
                throw e4;
            }
        }
        if (prev == 5) {
            try {
                schema.create("Address");
                schema.get("Address").addField("city", String.class);
                schema.get("Address").addField("name", String.class);
                schema.get("Address").addField("address1", String.class);
                schema.get("Address").addField("address2", String.class);
                schema.get("Address").addField("phone", String.class);
                schema.get("Address").addField("state", String.class);
                schema.get("Address").addField("postal_code", String.class);
                schema.get("Address").addField("country", String.class);
                schema.get("Address").addField("paypal_email", String.class);
                prev++;
            } catch (NullPointerException e5) {
                throw e5;
            }
        }
        // Version 6 has no schema change of its own and only advances prev to 7, so a realm at 6
        // goes straight on to the SalesHistory step.
        try {
            if (prev == 6) {
                prev++;
            }
            // The version 7 step runs only when schema.get("SalesHistory") returns null.
            if (prev == 7 && schema.get("SalesHistory") == null) {
                schema.create("SalesHistory");
                // Each name is passed to c() before schema.get() is called on it, so SalesHistory
                // and Price exist before min, median and max refer to Price.
                schema.get("CollectionInstance").addRealmObjectField("sales_history", schema.get("SalesHistory"));
                // Price is created after CollectionInstance links to SalesHistory but before the
                // three SalesHistory fields that point at it.
                schema.create("Price");
                schema.get("SalesHistory").addRealmObjectField("min", schema.get("Price"));
                schema.get("SalesHistory").addRealmObjectField("median", schema.get("Price"));
                schema.get("SalesHistory").addRealmObjectField("max", schema.get("Price"));
                schema.get("Price").addField("curr_abbr", String.class);
                schema.get("Price").addField("formatted", String.class);
                schema.get("Price").addField("value", Double.class);
                schema.get("Price").addField("curr_id", Integer.class);
            }
        } catch (Exception e6) {
            throw new RuntimeException(e6);
        }
    }
}
