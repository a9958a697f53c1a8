/*
 * Stores a compact Realm record of a user's id, names and two URLs. Its getters read through
 * realmGet$, so a managed proxy serves stored values. It has no public setters, so its fields
 * change only through the realmSet$ methods.
 */
package com.valvivia.app.database.realm.objects.profile.user;

import io.realm.RealmObject;
import io.realm.com_valvivia_app_database_realm_objects_profile_user_UserRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class User extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_profile_user_UserRealmProxyInterface {

    private String resource_url;
    private String avatar_url;
    /**
     * Boxed and not marked as a primary key, so id may be null and several stored User objects may
     * share one value.
     */
    private Integer id;
    private String name;
    private String username;

    public String getAvatar_url() {
        return realmGet$avatar_url();
    }

    public Integer getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getResource_url() {
        return realmGet$resource_url();
    }

    public String getUsername() {
        return realmGet$username();
    }

    /**
     * Injects the object context only when the instance is a Realm proxy; a plain new User() skips
     * this and stays detached.
     */
    public User(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void realmSet$avatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$resource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }

    @Override
    public String realmGet$avatar_url() {
        return avatar_url;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$resource_url() {
        return resource_url;
    }

    @Override
    public String realmGet$username() {
        return username;
    }
}
