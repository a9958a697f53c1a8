/*
 * Declares paired realmGet$ and realmSet$ accessors for six fields: catno, entity_type,
 * entity_type_name, name and resource_url as String, and id as int.
 */
package io.realm;

public interface z0 {
    String realmGet$catno();
    String realmGet$entity_type();
    String realmGet$entity_type_name();
    int realmGet$id();
    String realmGet$name();
    String realmGet$resource_url();
    void realmSet$catno(String value);
    void realmSet$entity_type(String value);
    void realmSet$entity_type_name(String value);
    void realmSet$id(int value);
    void realmSet$name(String value);
    void realmSet$resource_url(String value);
}
