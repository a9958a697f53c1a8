package com.valvivia.app.database.realm.objects.profile.user;

import io.realm.a3_2;
import io.realm.e1_2;
import io.realm.internal.o_2;
import io.realm.y0_2;

import java.io.Serializable;

public class Friends extends e1_2 implements Serializable, a3_2 {

    private y0_2<Friend> friends;
    private Integer userId;

    public Friends() {
        if (this instanceof o_2) {
            ((o_2) this).a();
        }
        // Runs after the instanceof check, so a newly built Friends starts with an empty list
        // rather than null.
        realmSet$friends(new y0_2<>());
    }

    /**
     * Deletes each friend's User, then calls q on the list, then deletes this object. The users
     * are reached only through this list, so the loop runs first. A friend without a user throws
     * partway through, after earlier users are already deleted.
     */
    public void cascadeDelete(){
        if(realmGet$friends()!=null){
            for(Friend friend : (y0_2<Friend>) realmGet$friends()){
                friend.deleteUser();
            }
            realmGet$friends().q();
        }
        deleteFromRealm();
    }

    public y0_2<Friend> getFriends() {
        return realmGet$friends();
    }

    public Integer getUserId() {
        return realmGet$userId();
    }

    @Override
    public y0_2 realmGet$friends() {
        return friends;
    }

    @Override
    public Integer realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$friends(y0_2 friends) {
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
