package io.realm;

/**
 * Accessors for the fields of the Genre model.
 */
public interface x0 {
    /**
     * Gets the current value of the "name" field.
     *
     * @return The current value of the field.
     */
    String realmGet$name();

    /**
     * Sets the value of the "name" field.
     *
     * @param value The new value to be assigned to the field.
     */
    void realmSet$name(String value);
}
