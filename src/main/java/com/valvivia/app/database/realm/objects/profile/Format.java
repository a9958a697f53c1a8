package com.valvivia.app.database.realm.objects.profile;

import io.realm.e1_2;
import io.realm.h1_2;
import io.realm.internal.o_2;
import io.realm.s1_2;
import io.realm.y0_2;

import java.io.Serializable;

public class Format extends e1_2 implements Serializable, s1_2 {
    private y0_2<String> descriptions;
    private String name;
    private int qty;
    private h1_2<Release> release;
    private String text;

    public Format() {
        if (this instanceof o_2) {
            ((o_2) this).a();
        }
        realmSet$release(null);
    }

    public y0_2<String> getDescriptions() {
        return realmGet$descriptions();
    }

    public String getName() {
        return realmGet$name();
    }

    public int getQty() {
        return realmGet$qty();
    }

    public String getText() {
        return realmGet$text();
    }

    public String getTextFormat() {
        StringBuilder sb = new StringBuilder();
        if (realmGet$qty() > 1) {
            sb.append(realmGet$qty());
            sb.append("x");
        }
        if (realmGet$descriptions() != null && realmGet$descriptions().size() > 0) {
            for (String st : (y0_2<String>) realmGet$descriptions()) {
                sb.append(st);
                sb.append(", ");
            }
        }
        if (realmGet$text() != null && realmGet$text().length() > 0) {
            sb.append(realmGet$text());
        }
        if (sb.toString().endsWith(", ")) {
            sb = new StringBuilder(sb.toString().trim().substring(0, sb.length() - 2));
        }
        if (sb.length() > 0) {
            return realmGet$name() + " (" + sb + ")";
        } else {
            return realmGet$name();
        }
    }

    public y0_2 realmGet$descriptions() {
        return this.descriptions;
    }

    public String realmGet$name() {
        return this.name;
    }

    public int realmGet$qty() {
        return this.qty;
    }

    public h1_2 realmGet$release() {
        return this.release;
    }

    public String realmGet$text() {
        return this.text;
    }

    public void realmSet$descriptions(y0_2 descriptions) {
        this.descriptions = descriptions;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$qty(int qty) {
        this.qty = qty;
    }

    public void realmSet$release(h1_2 release) {
        this.release = release;
    }

    public void realmSet$text(String text) {
        this.text = text;
    }
}
