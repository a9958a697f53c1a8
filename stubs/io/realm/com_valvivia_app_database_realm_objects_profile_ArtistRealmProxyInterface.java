// Stand-in for the interface that Realm's annotation processor generates for
// com.valvivia.app.database.realm.objects.profile.Artist: its field accessors. No proxy implements it here; the model class does.
package io.realm;

public interface com_valvivia_app_database_realm_objects_profile_ArtistRealmProxyInterface {
    public String realmGet$anv();
    public int realmGet$id();
    public String realmGet$join();
    public String realmGet$name();
    public String realmGet$newRole();
    public RealmResults realmGet$release();
    public String realmGet$resource_url();
    public String realmGet$role();
    public String realmGet$thumbnail_url();
    public String realmGet$tracks();
    public void realmSet$anv(String value);
    public void realmSet$id(int value);
    public void realmSet$join(String value);
    public void realmSet$name(String value);
    public void realmSet$newRole(String value);
    public void realmSet$release(RealmResults value);
    public void realmSet$resource_url(String value);
    public void realmSet$role(String value);
    public void realmSet$thumbnail_url(String value);
    public void realmSet$tracks(String value);
}
