/*
 * Holds the Friend entries for one user id as a Realm object, and cascadeDelete removes the whole
 * structure: first each friend's User, then the Friend rows, then this object itself.
 */
package com.valvivia.app.database.realm.objects.profile.user;

import io.realm.com_valvivia_app_database_realm_objects_profile_user_FriendsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;

import java.io.Serializable;

public class Friends extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_profile_user_FriendsRealmProxyInterface {

    private RealmList<Friend> friends;
    private Integer userId;

    public Friends() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Starts with an empty list so an unmanaged instance can be filled without a null check;
        // the injection above runs first so a proxy has its context before this setter call.
        realmSet$friends(new RealmList<>());
    }

    public void cascadeDelete(){
        if(realmGet$friends()!=null){
            // Users are deleted in this loop before deleteAllFromRealm removes the Friend rows
            // that link to them; every entry needs a non-null user.
            for(Friend friend : (RealmList<Friend>) realmGet$friends()){
                friend.deleteUser();
            }
            realmGet$friends().deleteAllFromRealm();
        }
        deleteFromRealm();
    }

    public RealmList<Friend> getFriends() {
        return realmGet$friends();
    }

    public Integer getUserId() {
        return realmGet$userId();
    }

    @Override
    public RealmList realmGet$friends() {
        return friends;
    }

    @Override
    public Integer realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$friends(RealmList friends) {
        this.friends = friends;
    }

    @Override
    public void realmSet$userId(Integer userId) {
        this.userId = userId;
    }

    public void setUserId(Integer userId) {
        realmSet$userId(userId);
    }
}
