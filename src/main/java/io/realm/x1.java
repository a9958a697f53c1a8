package io.realm;

import com.valvivia.app.database.realm.objects.profile.collection.Price;

/**
 * Accessors for the fields of the SalesHistory model.
 */
public interface x1 {
    /**
     * Gets the current value of the "min" field.
     *
     * @return The current value of the field.
     */
    Price realmGet$min();

    /**
     * Sets the value of the "min" field.
     *
     * @param value The new value to be assigned to the field.
     */
    void realmSet$min(Price value);

    /**
     * Gets the current value of the "max" field.
     *
     * @return The current value of the field.
     */
    Price realmGet$max();

    /**
     * Sets the value of the "max" field.
     *
     * @param value The new value to be assigned to the field.
     */
    void realmSet$max(Price value);

    /**
     * Gets the current value of the "median" field.
     *
     * @return The current value of the field.
     */
    Price realmGet$median();

    /**
     * Sets the value of the "median" field.
     *
     * @param value The new value to be assigned to the field.
     */
    void realmSet$median(Price value);
}
