/*
 * Stores one credited artist of a release as a Realm record: string fields such as name, anv, join
 * and role, plus an indexed numeric id. Each public getter reads through its realmGet$ accessor,
 * and the constructor prepares a managed instance before anything is read. The release field is a
 * backlink that Realm fills from the artists list of Release, so this class only ever sets it to
 * null.
 */
package com.valvivia.app.database.realm.objects.profile;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_valvivia_app_database_realm_objects_profile_ArtistRealmProxyInterface;
import io.realm.annotations.Index;
import io.realm.annotations.LinkingObjects;

import java.io.Serializable;

public class Artist extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_profile_ArtistRealmProxyInterface {
    private String anv;
    /**
     * The index speeds up queries by id but does not make it unique, so two rows may share an id.
     */
    @Index
    private int id;
    private String join;
    private String name;
    private String newRole;
    /**
     * Lists every Release whose artists list holds this artist; it is read-only and maintained by
     * Realm, not by this class.
     */
    @LinkingObjects("artists")
    private RealmResults<Release> release;
    private String resource_url;
    private String role;
    private String thumbnail_url;
    private String tracks;

    public Artist() {
        // Only a managed proxy instance gets its Realm context injected; a plain Java instance
        // skips this and keeps its values in the fields below.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // On a plain instance the backlink stays null, since backlinks only exist for objects
        // stored in a Realm.
        realmSet$release(null);
    }

    /**
     * Getters go through realmGet$ rather than the field, so a managed proxy, which overrides the
     * accessor, returns the stored value.
     */
    public String getAnv() {
        return realmGet$anv();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getJoin() {
        return realmGet$join();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getNewRole() {
        return realmGet$newRole();
    }

    public String getResource_url() {
        return realmGet$resource_url();
    }

    public String getRole() {
        return realmGet$role();
    }

    public String getThumbnail_url() {
        return realmGet$thumbnail_url();
    }

    public String getTracks() {
        return realmGet$tracks();
    }

    public String realmGet$anv() {
        return this.anv;
    }

    public int realmGet$id() {
        return this.id;
    }

    public String realmGet$join() {
        return this.join;
    }

    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$newRole() {
        return this.newRole;
    }

    public RealmResults realmGet$release() {
        return this.release;
    }

    public String realmGet$resource_url() {
        return this.resource_url;
    }

    public String realmGet$role() {
        return this.role;
    }

    public String realmGet$thumbnail_url() {
        return this.thumbnail_url;
    }

    public String realmGet$tracks() {
        return this.tracks;
    }

    public void realmSet$anv(String anv) {
        this.anv = anv;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public void realmSet$join(String join) {
        this.join = join;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$newRole(String newRole) {
        this.newRole = newRole;
    }

    public void realmSet$release(RealmResults release) {
        this.release = release;
    }

    public void realmSet$resource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public void realmSet$role(String role) {
        this.role = role;
    }

    public void realmSet$thumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public void realmSet$tracks(String tracks) {
        this.tracks = tracks;
    }
}
