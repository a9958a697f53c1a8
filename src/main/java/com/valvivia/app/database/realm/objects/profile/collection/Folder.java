/*
 * Stores one collection folder, keyed by id, with its name, item count and resource URL. No
 * setters exist, so values come from deserialization or from Realm. The folders backlink lists the
 * Folders objects containing it.
 */
package com.valvivia.app.database.realm.objects.profile.collection;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Folder extends RealmObject implements Serializable {

    @PrimaryKey
    private int id;
    private int count;
    private String name;
    private String resource_url;

    @LinkingObjects("folders")
    private RealmResults<Folders> folders;

    public Folder() {
        this.folders = null;
    }

    public int getId () { return id; }
    public String getName () { return name; }
    public String getResource_url () { return resource_url; }
    public int getCount () { return count; }
}
