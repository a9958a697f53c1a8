package io.realm;

/**
 * Accessors com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy implements for Price; value and curr_id are boxed so they can hold null.
 */
public interface v1 {
    public String realmGet$curr_abbr();
    public void realmSet$curr_abbr(String value);
    public String realmGet$formatted();
    public void realmSet$formatted(String value);
    public Double realmGet$value();
    public void realmSet$value(Double value);
    public Integer realmGet$curr_id();
    public void realmSet$curr_id(Integer value);
}
