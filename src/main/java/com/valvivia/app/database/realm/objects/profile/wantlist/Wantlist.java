package com.valvivia.app.database.realm.objects.profile.wantlist;

import com.valvivia.app.objects.Pagination;

import io.realm.e1_2;
import io.realm.internal.o_2;
import io.realm.m3_2;
import io.realm.y0_2;

import java.io.Serializable;

import ub.c_2;

/**
 * Wantlist data: the wanted items, their filter settings and the paging info. Every field goes
 * through its realmGet$/realmSet$ pair except pagination, which is read and written directly.
 */
public class Wantlist extends e1_2 implements Serializable, m3_2 {

    private Pagination pagination;

    @c_2("wants")
    private y0_2<WantlistInstance> wantlistInstances;
    private WantlistFilters wantlistFilters;
    private String username;
 
    public Wantlist() {
        if (this instanceof o_2) {
            ((o_2) this).a();
        }
        // Each new Wantlist gets its own fresh filter set, so getFilters() is non-null until
        // setFilters(null) is called.
        realmSet$wantlistFilters(new WantlistFilters());
    }

    public WantlistFilters getFilters() {
        return realmGet$wantlistFilters();
    }

    public y0_2<WantlistInstance> getInstances() {
        return realmGet$wantlistInstances();
    }

    public Pagination getPagination() {
        return pagination;
    }

    public String getUsername() {
        return realmGet$username();
    }

    public void setFilters(WantlistFilters filters) {
        realmSet$wantlistFilters(filters);
    }

    public void setInstances(y0_2<WantlistInstance> instances) {
        realmSet$wantlistInstances(instances);
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setUsername(String username) {
        realmSet$username(username);
    }

	@Override
    public String realmGet$username() {
        return username;
    }

	@Override
    public WantlistFilters realmGet$wantlistFilters() {
        return wantlistFilters;
    }

	@Override
    public y0_2 realmGet$wantlistInstances() {
        return wantlistInstances;
    }

	@Override
    public void realmSet$username(String username) {
        this.username = username;
    }

	@Override
    public void realmSet$wantlistFilters(WantlistFilters filters) {
        this.wantlistFilters = filters;
    }

	@Override
    public void realmSet$wantlistInstances(y0_2 wantlistInstances) {
        this.wantlistInstances = wantlistInstances;
    }
}
