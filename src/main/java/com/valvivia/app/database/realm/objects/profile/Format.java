/*
 * Holds one format entry of a release in Realm: a name, a quantity, free text and a list of
 * description strings, linked back to Release through its formats list. getTextFormat combines
 * these into one display label, which Release uses when it lists formats.
 */
package com.valvivia.app.database.realm.objects.profile;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_valvivia_app_database_realm_objects_profile_FormatRealmProxyInterface;
import io.realm.RealmList;
import io.realm.annotations.LinkingObjects;

import java.io.Serializable;

public class Format extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_profile_FormatRealmProxyInterface {
    private RealmList<String> descriptions;
    private String name;
    private int qty;
    /**
     * Backlink filled by Realm from the formats list of each Release; it is null on a plain
     * instance after the constructor runs.
     */
    @LinkingObjects("formats")
    private RealmResults<Release> release;
    private String text;

    public Format() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$release(null);
    }

    public RealmList<String> getDescriptions() {
        return realmGet$descriptions();
    }

    public String getName() {
        return realmGet$name();
    }

    public int getQty() {
        return realmGet$qty();
    }

    public String getText() {
        return realmGet$text();
    }

    /**
     * Builds the name followed by an optional bracketed detail. Example: name Vinyl, qty 2,
     * descriptions LP and Album, no text gives Vinyl (2xLP, Album); qty 1, description LP and text
     * Red gives Vinyl (LP, Red), since the text follows the last comma without a separator.
     */
    public String getTextFormat() {
        StringBuilder sb = new StringBuilder();
        // A quantity of 1 or less adds no prefix, so a single item never shows 1x.
        if (realmGet$qty() > 1) {
            sb.append(realmGet$qty());
            sb.append("x");
        }
        if (realmGet$descriptions() != null && realmGet$descriptions().size() > 0) {
            for (String st : (RealmList<String>) realmGet$descriptions()) {
                sb.append(st);
                sb.append(", ");
            }
        }
        if (realmGet$text() != null && realmGet$text().length() > 0) {
            sb.append(realmGet$text());
        }
        // Trimming drops the trailing space, and cutting at the untrimmed length minus two then
        // drops the comma as well.
        if (sb.toString().endsWith(", ")) {
            sb = new StringBuilder(sb.toString().trim().substring(0, sb.length() - 2));
        }
        // When quantity, descriptions and text add nothing, the bare name is returned with no
        // brackets.
        if (sb.length() > 0) {
            return realmGet$name() + " (" + sb + ")";
        } else {
            return realmGet$name();
        }
    }

    public RealmList realmGet$descriptions() {
        return this.descriptions;
    }

    public String realmGet$name() {
        return this.name;
    }

    public int realmGet$qty() {
        return this.qty;
    }

    public RealmResults realmGet$release() {
        return this.release;
    }

    public String realmGet$text() {
        return this.text;
    }

    public void realmSet$descriptions(RealmList descriptions) {
        this.descriptions = descriptions;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$qty(int qty) {
        this.qty = qty;
    }

    public void realmSet$release(RealmResults release) {
        this.release = release;
    }

    public void realmSet$text(String text) {
        this.text = text;
    }
}
