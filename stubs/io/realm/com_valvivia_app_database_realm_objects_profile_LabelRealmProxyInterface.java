// Stand-in for the interface that Realm's annotation processor generates for
// com.valvivia.app.database.realm.objects.profile.Label: its field accessors. No proxy implements it here; the model class does.
package io.realm;

public interface com_valvivia_app_database_realm_objects_profile_LabelRealmProxyInterface {
    public String realmGet$catno();
    public String realmGet$entity_type();
    public String realmGet$entity_type_name();
    public int realmGet$id();
    public String realmGet$name();
    public RealmResults realmGet$release();
    public String realmGet$resource_url();
    public void realmSet$catno(String value);
    public void realmSet$entity_type(String value);
    public void realmSet$entity_type_name(String value);
    public void realmSet$id(int value);
    public void realmSet$name(String value);
    public void realmSet$release(RealmResults value);
    public void realmSet$resource_url(String value);
}
