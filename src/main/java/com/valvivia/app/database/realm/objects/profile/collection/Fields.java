/*
 * Keeps one user's list of custom fields, keyed by username, with a linear lookup by field id.
 */
package com.valvivia.app.database.realm.objects.profile.collection;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Fields extends RealmObject implements Serializable {
    private RealmList<Field> fields;
    @PrimaryKey
    private String username;

    public Fields() { }

    /**
     * Returns the first field whose id matches, or null when none does. If the list is null the
     * for-each throws, the exception is printed, and null is returned as well.
     */
    public Field getFieldById(int id) {
        try {
            for (Field f : fields) {
                if (f.getId() == id) {
                    return f;
                }
            }
        } catch (Exception e) { e.printStackTrace(); }

        return null;
    }

    public RealmList<Field> getFields() {
        return fields;
    }

    public void setFields(RealmList<Field> fields) {
        this.fields = fields;
    }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
}
