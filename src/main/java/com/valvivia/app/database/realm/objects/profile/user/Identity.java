/*
 * Describes one account identity (consumer name, resource URL and username) as a Realm object
 * keyed by an integer id. Public getters read through the realmGet$ accessors so a managed proxy
 * supplies stored values; with no public setters, values are written only through the realmSet$
 * methods.
 */
package com.valvivia.app.database.realm.objects.profile.user;

import io.realm.com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Identity extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxyInterface {

    private String consumer_name;
    /**
     * Realm primary key: each stored Identity needs a distinct id. Because this is a primitive
     * int, an unset id is 0, so two identities saved without one share the same key.
     */
    @PrimaryKey
    private int id;
    private String resource_url;
    private String username;

    public Identity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getConsumer_name() {
        return realmGet$consumer_name();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getResource_url() {
        return realmGet$resource_url();
    }

    public String getUsername() {
        return realmGet$username();
    }

    @Override
    public String realmGet$consumer_name() {
        return consumer_name;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$resource_url() {
        return resource_url;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public void realmSet$consumer_name(String value) {
        this.consumer_name = value;
    }

    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public void realmSet$resource_url(String value) {
        this.resource_url = value;
    }

    @Override
    public void realmSet$username(String value) {
        this.username = value;
    }
}
