/*
 * Holds one user's synced record collection as a Realm object keyed by username: a list of
 * collection instances, the filter settings that apply to it, the time of the last sync, and
 * paging information that is kept only in memory. CollectionInstance entries link back to it
 * through their collections backlink.
 */
package com.valvivia.app.database.realm.objects.profile.collection;

import com.valvivia.app.objects.Pagination;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Ignore;

import java.io.Serializable;
import java.util.Date;

public class Collection extends RealmObject implements Serializable {
    private Date dateSynced;
    @Ignore
    private Pagination pagination;
    @SerializedName("releases")
    private RealmList<CollectionInstance> collectionInstances;
    @PrimaryKey
    private String username;
    private CollectionFilters collectionFilters;

    /**
     * Gives every newly constructed object an empty filter set, so getFilters is not null before
     * any filters are assigned.
     */
    public Collection() {
        this.collectionFilters = new CollectionFilters();
    }

    public void setFilters(CollectionFilters collectionFilters) {
        this.collectionFilters = collectionFilters;
    }

    public CollectionFilters getFilters() {
        return collectionFilters;
    }

    public RealmList<CollectionInstance> getInstances() {
        return collectionInstances;
    }

    public void setInstances(RealmList<CollectionInstance> instances) {
        this.collectionInstances = instances;
    }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    public Pagination getPagination() {
        return pagination;
    }
    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public Date getDateSynced() { return dateSynced; }
    public void setDateSynced(Date newdateSynced) {dateSynced = newdateSynced; }
}
