/*
 * Describes one user-defined collection field: its numeric id, name, whether it is public, its
 * display position, type, list of options and a selected value. It has no primary key, so Realm
 * can hold several rows with the same id. Lookups by id go through Fields.getFieldById or match
 * against CollectionNote field ids.
 */
package com.valvivia.app.database.realm.objects.profile.collection;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;
import java.util.List;

public class Field extends RealmObject implements Serializable {

    private int id;
    private String name;
    private boolean publicField;
    private int position;
    private RealmList<String> options;
    private String type;
    private String selected;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * Hands back the stored Realm list typed as List, without copying it.
     */
    public List<String> getOptions() {
        return options;
    }
    public void setOptions(RealmList<String> options) {
        this.options = options;
    }
    public boolean isPublicField() {
        return publicField;
    }
    public void setPublicField(boolean publicField) {
        this.publicField = publicField;
    }
    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getSelected() {
        return selected;
    }
    public void setSelected(String selected) {
        this.selected = selected;
    }
}
