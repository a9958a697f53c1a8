/*
 * Holds one custom note value for a collection instance, tied to a custom field by field_id, which
 * CollectionInstance.getNoteByFieldId matches on.
 */
package com.valvivia.app.database.realm.objects.profile.collection;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.UUID;

public class CollectionNote extends RealmObject implements Serializable {
    @PrimaryKey
    public String id;
    private int field_id;
    private String value;
    @LinkingObjects("collectionNotes")
    private final RealmResults<CollectionInstance> instance;

    public CollectionNote() {
        // Gives each new note a random UUID string as its primary key, so every constructed note
        // has a distinct key even when no id is set.
        this.id = UUID.randomUUID().toString();
        this.instance = null;
    }

    public int getField_id() { return field_id; }
    public String getValue() { return value; }
    public void setField_id(int field_id) { this.field_id = field_id; }
    public void setValue(String value) { this.value = value; }
    public String getId() { return id; }
}
