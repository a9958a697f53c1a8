// Stand-in for the interface that Realm's annotation processor generates for
// com.valvivia.app.database.realm.objects.profile.Style: its field accessors. No proxy implements it here; the model class does.
package io.realm;

public interface com_valvivia_app_database_realm_objects_profile_StyleRealmProxyInterface {
    public String realmGet$name();
    public RealmResults realmGet$release();
    public void realmSet$name(String value);
    public void realmSet$release(RealmResults value);
}
