/*
 * Stores a price as a Realm object: a currency abbreviation and id, a preformatted display string
 * and a numeric value. Public getters read through the realmGet$ accessors rather than the fields,
 * so a managed instance's Realm proxy can supply stored values, while an unmanaged one returns the
 * plain fields. With no public setters, values are written only through the realmSet$ methods.
 */
package com.valvivia.app.database.realm.objects.profile.collection;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxyInterface;

import java.io.Serializable;

public class Price extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxyInterface {

    private String curr_abbr;
    private Integer curr_id;
    private String formatted;
    private Double value;

    /**
     * Only proxy instances get their object context injected here; an instance created with new is
     * not a proxy and skips this step.
     */
    public Price() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCurr_abbr() {
        return realmGet$curr_abbr();
    }

    public Integer getCurr_id() {
        return realmGet$curr_id();
    }

    public String getFormatted() {
        return realmGet$formatted();
    }

    public Double getValue() {
        return realmGet$value();
    }

    @Override
    public String realmGet$curr_abbr() {
        return curr_abbr;
    }

    @Override
    public Integer realmGet$curr_id() {
        return curr_id;
    }

    @Override
    public String realmGet$formatted() {
        return formatted;
    }

    @Override
    public Double realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$curr_abbr(String curr_abbr) {
        this.curr_abbr = curr_abbr;
    }

    @Override
    public void realmSet$curr_id(Integer curr_id) {
        this.curr_id = curr_id;
    }

    @Override
    public void realmSet$formatted(String formatted) {
        this.formatted = formatted;
    }

    @Override
    public void realmSet$value(Double value) {
        this.value = value;
    }
}
