/*
 * Represents one wanted release in a wantlist, stored in Realm under its integer id together with
 * a rating, the date added, notes and release details read from the JSON key "basic_information".
 * The wantlists field is a Realm backlink listing the Wantlist objects whose wantlistInstances
 * contain this entry. cascadeDelete removes the linked release through its own cascadeDelete and
 * then this entry.
 */
package com.valvivia.app.database.realm.objects.profile.wantlist;

import com.valvivia.app.database.realm.objects.profile.Release;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_valvivia_app_database_realm_objects_profile_wantlist_WantlistInstanceRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.LinkingObjects;

import java.io.Serializable;
import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class WantlistInstance extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_profile_wantlist_WantlistInstanceRealmProxyInterface {

    @SerializedName("basic_information")
    private Release release;

    /**
     * As primary key, each entry's id must be unique within Realm.
     */
    @PrimaryKey
    private int id;
    private int rating;
    private Date date_added;
    private String notes;
    /**
     * A backlink is read-only and is derived by Realm from Wantlist.wantlistInstances; only the
     * raw accessor below assigns it.
     */
    @LinkingObjects("wantlistInstances")
    private RealmResults<Wantlist> wantlists;

    public WantlistInstance() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Starts as null on a plain object.
        realmSet$wantlists(null);
    }

    /**
     * The release is deleted first, while this entry is still valid to reach it; after
     * deleteFromRealm this object can no longer be read. A null release throws
     * NullPointerException before anything is deleted. deleteFromRealm needs a managed object
     * inside a write transaction.
     */
    public void cascadeDelete() {
        realmGet$release().cascadeDelete();
        deleteFromRealm();
    }

    public Date getDate_added() {
        return realmGet$date_added();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getNotes() {
        return realmGet$notes();
    }

    public int getRating() {
        return realmGet$rating();
    }

    public Release getRelease() {
        return realmGet$release();
    }

    public void setNotes(String notes) {
        realmSet$notes(notes);
    }

    public void setRating(int rating) {
        realmSet$rating(rating);
    }

	@Override
    public Date realmGet$date_added() {
        return date_added;
    }

	@Override
    public int realmGet$id() {
        return id;
    }

	@Override
    public String realmGet$notes() {
        return notes;
    }

	@Override
    public int realmGet$rating() {
        return rating;
    }

	@Override
    public Release realmGet$release() {
        return release;
    }

    public RealmResults realmGet$wantlists() {
        return wantlists;
    }

	@Override
    public void realmSet$date_added(Date date_added) {
        this.date_added = date_added;
    }

	@Override
    public void realmSet$id(int id) {
        this.id = id;
    }

	@Override
    public void realmSet$notes(String notes) {
        this.notes = notes;
    }

	@Override
    public void realmSet$rating(int rating) {
        this.rating = rating;
    }

	@Override
    public void realmSet$release(Release release) {
        this.release = release;
    }

    public void realmSet$wantlists(RealmResults wantlists) {
        this.wantlists = wantlists;
    }
}
