package com.valvivia.app.objects.account.collection;

import com.valvivia.app.database.realm.objects.profile.collection.Field;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The collection fields of a user, as kept in the SQLite cache.
 */
public class Fields implements Serializable {

    private List<Field> fields;

    public Fields() {
        fields = new ArrayList<>();
    }

    /**
     * Linear search that returns the first field with a matching id, or null if none matches.
     */
    public Field getFieldById(int id) {
        for (Field field : fields) {
            if (field.getId() == id) {
                return field;
            }
        }
        return null;
    }

    public List<Field> getFields() {
        return fields;
    }

    public void setFields(List<Field> fields) {
        this.fields = fields;
    }
}
