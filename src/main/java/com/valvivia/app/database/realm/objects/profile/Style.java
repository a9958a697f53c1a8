package com.valvivia.app.database.realm.objects.profile;

import io.realm.a2_2;
import io.realm.e1_2;
import io.realm.h1_2;
import io.realm.internal.o_2;

import java.io.Serializable;

public class Style extends e1_2 implements Serializable, a2_2 {
    private String name;
    private h1_2<Release> release;

    public Style() {
        if (this instanceof o_2) {
            ((o_2) this).a();
        }
        realmSet$release(null);
    }

    public String getName() {
        return realmGet$name();
    }

    public String realmGet$name() {
        return this.name;
    }

    public h1_2 realmGet$release() {
        return this.release;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$release(h1_2 release) {
        this.release = release;
    }

    public void setName(String name) {
        realmSet$name(name);
    }
}
