package io.realm;

/**
 * One String getter and setter per Address column, implemented by com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy. Names must match the
 * schema's column names.
 */
public interface z1 {
    String realmGet$address1();
    String realmGet$address2();
    String realmGet$city();
    String realmGet$country();
    String realmGet$name();
    String realmGet$paypal_email();
    String realmGet$phone();
    String realmGet$postal_code();
    String realmGet$state();
    void realmSet$address1(String value);
    void realmSet$address2(String value);
    void realmSet$city(String value);
    void realmSet$country(String value);
    void realmSet$name(String value);
    void realmSet$paypal_email(String value);
    void realmSet$phone(String value);
    void realmSet$postal_code(String value);
    void realmSet$state(String value);
}
