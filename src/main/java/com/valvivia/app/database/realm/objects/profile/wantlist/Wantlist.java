/*
 * Holds one user's wantlist as a Realm object keyed by username: the list of wanted entries, one
 * filter-settings object, and a pagination value that Realm does not store. The public getters and
 * setters go through the realmGet$/realmSet$ accessors rather than the fields, so when a Realm
 * proxy subclass overrides those accessors, reads and writes reach the database instead of these
 * plain fields. The constructor gives each new instance its own empty WantlistFilters.
 */
package com.valvivia.app.database.realm.objects.profile.wantlist;

import com.valvivia.app.objects.Pagination;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_valvivia_app_database_realm_objects_profile_wantlist_WantlistRealmProxyInterface;
import io.realm.RealmList;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Ignore;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Wantlist extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_profile_wantlist_WantlistRealmProxyInterface {

    @Ignore
    private Pagination pagination;

    /**
     * Gson fills this list from the JSON key "wants".
     */
    @SerializedName("wants")
    private RealmList<WantlistInstance> wantlistInstances;
    private WantlistFilters wantlistFilters;
    /**
     * As primary key, the username allows at most one stored wantlist per user.
     */
    @PrimaryKey
    private String username;
 
    public Wantlist() {
        // Context injection applies only to proxy instances; a plain new Wantlist() skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Set through the accessor so a proxy stores the default as well; getFilters is non-null
        // after construction until setFilters(null) is called.
        realmSet$wantlistFilters(new WantlistFilters());
    }

    public WantlistFilters getFilters() {
        return realmGet$wantlistFilters();
    }

    public RealmList<WantlistInstance> getInstances() {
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

    public void setInstances(RealmList<WantlistInstance> instances) {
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
    public RealmList realmGet$wantlistInstances() {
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
    public void realmSet$wantlistInstances(RealmList wantlistInstances) {
        this.wantlistInstances = wantlistInstances;
    }
}
