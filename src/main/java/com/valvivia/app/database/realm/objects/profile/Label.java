/*
 * Stores one label credit of a release in Realm: label name, catalog number in catno, entity type
 * fields, a resource URL and an indexed numeric id. Public getters read through the realmGet$
 * accessors, and Release builds its label and catalog number strings from these getters.
 */
package com.valvivia.app.database.realm.objects.profile;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_valvivia_app_database_realm_objects_profile_LabelRealmProxyInterface;
import io.realm.annotations.Index;
import io.realm.annotations.LinkingObjects;

import java.io.Serializable;

public class Label extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_profile_LabelRealmProxyInterface {
    private String catno;
    private String entity_type;
    private String entity_type_name;
    /**
     * Indexed for fast lookup by id; the index does not enforce uniqueness.
     */
    @Index
    private int id;
    private String name;
    /**
     * Filled by Realm with every Release whose labels list holds this label; cascadeDelete on any
     * of those releases deletes this object.
     */
    @LinkingObjects("labels")
    private RealmResults<Release> release;
    private String resource_url;

    /**
     * A managed proxy gets its Realm context injected first; on a plain instance the backlink is
     * then left null because only stored objects have backlinks.
     */
    public Label() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$release(null);
    }

    /**
     * Getters call realmGet$ so a managed proxy can supply stored values in their place.
     */
    public String getCatno() {
        return realmGet$catno();
    }

    public String getEntity_type() {
        return realmGet$entity_type();
    }

    public String getEntity_type_name() {
        return realmGet$entity_type_name();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getResource_url() {
        return realmGet$resource_url();
    }

    public String realmGet$catno() {
        return this.catno;
    }

    public String realmGet$entity_type() {
        return this.entity_type;
    }

    public String realmGet$entity_type_name() {
        return this.entity_type_name;
    }

    public int realmGet$id() {
        return this.id;
    }

    public String realmGet$name() {
        return this.name;
    }

    public RealmResults realmGet$release() {
        return this.release;
    }

    public String realmGet$resource_url() {
        return this.resource_url;
    }

    public void realmSet$catno(String catno) {
        this.catno = catno;
    }

    public void realmSet$entity_type(String entity_type) {
        this.entity_type = entity_type;
    }

    public void realmSet$entity_type_name(String entity_type_name) {
        this.entity_type_name = entity_type_name;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$release(RealmResults release) {
        this.release = release;
    }

    public void realmSet$resource_url(String resource_url) {
        this.resource_url = resource_url;
    }
}
