// Stand-in for the interface that Realm's annotation processor generates for
// com.valvivia.app.database.realm.objects.profile.user.Identity: its field accessors. No proxy implements it here; the model class does.
package io.realm;

public interface com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxyInterface {
    public String realmGet$consumer_name();
    public int realmGet$id();
    public String realmGet$resource_url();
    public String realmGet$username();
    public void realmSet$consumer_name(String value);
    public void realmSet$id(int value);
    public void realmSet$resource_url(String value);
    public void realmSet$username(String value);
}
