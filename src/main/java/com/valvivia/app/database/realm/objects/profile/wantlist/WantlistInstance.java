package com.valvivia.app.database.realm.objects.profile.wantlist;

import com.valvivia.app.database.realm.objects.profile.Release;

import io.realm.e1_2;
import io.realm.h1_2;
import io.realm.internal.o_2;
import io.realm.k3_2;

import java.io.Serializable;
import java.util.Date;

import ub.c_2;

/**
 * One wanted release plus the user's rating, notes and date added. id and rating are primitives,
 * so unset values read as 0, not null.
 */
public class WantlistInstance extends e1_2 implements Serializable, k3_2 {

    @c_2("basic_information")
    private Release release;

    private int id;
    private int rating;
    private Date date_added;
    private String notes;
    private h1_2<Wantlist> wantlists;

    public WantlistInstance() {
        if (this instanceof o_2) {
            ((o_2) this).a();
        }
        realmSet$wantlists(null);
    }

    /**
     * The release is reached through this object, so it has to be deleted before this entry is
     * removed. If release is null, this throws NullPointerException before anything is deleted.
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

    public h1_2 realmGet$wantlists() {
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

    public void realmSet$wantlists(h1_2 wantlists) {
        this.wantlists = wantlists;
    }
}
