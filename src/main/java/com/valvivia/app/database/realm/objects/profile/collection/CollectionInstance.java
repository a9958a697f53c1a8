/*
 * Represents one copy of a release in a user's collection, keyed by instance id, with rating, date
 * added, folder id, sales history and custom notes. The Gson keys basic_information and notes map
 * onto the release and the note list. The collections backlink lists the Collection objects whose
 * instance list holds this entry.
 */
package com.valvivia.app.database.realm.objects.profile.collection;

import com.valvivia.app.database.realm.objects.profile.Release;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

public class CollectionInstance extends RealmObject implements Serializable {

    @PrimaryKey
    private int instance_id;
    private int rating;
    private Date date_added;
    @SerializedName("basic_information")
    private Release release; // Release object

    private SalesHistory sales_history;
    private int folder_id;
    @SerializedName("notes")
    private RealmList<CollectionNote> collectionNotes;

    @LinkingObjects("collectionInstances")
    private final RealmResults<Collection> collections = null;

    public CollectionInstance() { }

    public void setCollectionNotes(RealmList<CollectionNote> notes) { this.collectionNotes = notes; }
    public void setFolder_id(int folderId) { this.folder_id = folderId; }
    public void setRating(int rating) { this.rating = rating; }
    /**
     * Deletes the release and all notes before the instance itself, since after deleteFromRealm
     * this object is invalid and its links can no longer be read. It must run inside a Realm write
     * transaction and expects both a release and a notes list to be present.
     */
    public void cascadeDelete() {
        getRelease().cascadeDelete();
        getCollectionNotes().deleteAllFromRealm();
        deleteFromRealm();
    }

    public int getInstance_id() { return instance_id; }
    public int getRating() { return rating; }
    public Date getDate_added() { return date_added; }
    public Release getRelease() { return release; }
    public SalesHistory getSales_history() { return sales_history; }
    public RealmList<CollectionNote> getCollectionNotes() { return collectionNotes; }
    public int getFolder_id() { return folder_id; }
    /**
     * Returns the first note whose field_id equals the given id, or null when there are no notes
     * or none match.
     */
    public CollectionNote getNoteByFieldId(int fieldId) {

        if (getCollectionNotes() != null) {
            for (CollectionNote cn : getCollectionNotes()) {
                if (cn.getField_id() == fieldId) {
                    return cn;
                }
            }
        }

        return null;
    }
    /**
     * Appends each note value followed by a comma and space, so two notes give Mint, Signed, with
     * the trailing separator kept; no notes give an empty string.
     */
    public String getNotesAsString() {
        StringBuilder sb = new StringBuilder();

        if (getCollectionNotes() != null) {
            for (CollectionNote cn : getCollectionNotes()) {
                sb.append(cn.getValue());
                sb.append(", ");
            }
        }

        return sb.toString();
    }

}
