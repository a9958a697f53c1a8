/*
 * Links a User to the date it was added as a friend, stored as a Realm object, and lets that User
 * be deleted from the database through deleteUser.
 */
package com.valvivia.app.database.realm.objects.profile.user;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_valvivia_app_database_realm_objects_profile_user_FriendRealmProxyInterface;

import java.io.Serializable;
import java.util.Date;

public class Friend extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_profile_user_FriendRealmProxyInterface {

    private Date added;
    private User user;

    public Friend() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Removes only the linked User and leaves this Friend row in place. It needs a non-null user
     * and, like any deleteFromRealm call, a managed object inside a write transaction;
     * Friends.cascadeDelete calls it for each entry.
     */
    public void deleteUser(){
        realmGet$user().deleteFromRealm();
    }

    public Date getAdded() {
        return realmGet$added();
    }

    public User getUser() {
        return realmGet$user();
    }

    @Override
    public Date realmGet$added() {
        return added;
    }

    @Override
    public User realmGet$user() {
        return user;
    }

    @Override
    public void realmSet$added(Date added) {
        this.added = added;
    }

    @Override
    public void realmSet$user(User user) {
        this.user = user;
    }
}
