// Stand-in for the interface that Realm's annotation processor generates for
// com.valvivia.app.database.realm.objects.profile.user.Address: its field accessors. No proxy implements it here; the model class does.
package io.realm;

public interface com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxyInterface {
    public String realmGet$address1();
    public String realmGet$address2();
    public String realmGet$city();
    public String realmGet$country();
    public String realmGet$name();
    public String realmGet$paypal_email();
    public String realmGet$phone();
    public String realmGet$postal_code();
    public String realmGet$state();
    public void realmSet$address1(String value);
    public void realmSet$address2(String value);
    public void realmSet$city(String value);
    public void realmSet$country(String value);
    public void realmSet$name(String value);
    public void realmSet$paypal_email(String value);
    public void realmSet$phone(String value);
    public void realmSet$postal_code(String value);
    public void realmSet$state(String value);
}
