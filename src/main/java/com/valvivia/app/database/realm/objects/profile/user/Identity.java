package com.valvivia.app.database.realm.objects.profile.user;

import io.realm.c3_2;
import io.realm.e1_2;
import io.realm.internal.o_2;

import java.io.Serializable;

/**
 * Account identity made of id, username, consumer_name and resource_url. The String fields may be
 * null.
 */
public class Identity extends e1_2 implements Serializable, c3_2 {

    private String consumer_name;
    /**
     * This is a primitive int, unlike the boxed ids elsewhere. It reads 0 when never set, so getId
     * cannot tell a missing id from 0.
     */
    private int id;
    private String resource_url;
    private String username;

    public Identity() {
        if (this instanceof o_2) {
            ((o_2) this).a();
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
