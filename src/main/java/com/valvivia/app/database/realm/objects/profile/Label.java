package com.valvivia.app.database.realm.objects.profile;

import io.realm.e1_2;
import io.realm.h1_2;
import io.realm.internal.o_2;
import io.realm.w1_2;

import java.io.Serializable;

public class Label extends e1_2 implements Serializable, w1_2 {
    private String catno;
    private String entity_type;
    private String entity_type_name;
    private int id;
    private String name;
    private h1_2<Release> release;
    private String resource_url;

    public Label() {
        if (this instanceof o_2) {
            ((o_2) this).a();
        }
        realmSet$release(null);
    }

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

    public h1_2 realmGet$release() {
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

    public void realmSet$release(h1_2 release) {
        this.release = release;
    }

    public void realmSet$resource_url(String resource_url) {
        this.resource_url = resource_url;
    }
}
