package com.valvivia.app.database.realm.objects.profile.user;

import io.realm.e1_2;
import io.realm.internal.o_2;
import io.realm.y2_2;

import java.io.Serializable;
import java.util.Date;

/**
 * Pairs a User with the date that user was added.
 */
public class Friend extends e1_2 implements Serializable, y2_2 {

    private Date added;
    private User user;

    public Friend() {
        if (this instanceof o_2) {
            ((o_2) this).a();
        }
    }

    /**
     * Calls deleteFromRealm on the linked User, while this Friend itself stays. Throws
     * NullPointerException when no user is linked.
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
