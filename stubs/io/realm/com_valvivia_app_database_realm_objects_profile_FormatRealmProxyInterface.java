// Stand-in for the interface that Realm's annotation processor generates for
// com.valvivia.app.database.realm.objects.profile.Format: its field accessors. No proxy implements it here; the model class does.
package io.realm;

public interface com_valvivia_app_database_realm_objects_profile_FormatRealmProxyInterface {
    public RealmList realmGet$descriptions();
    public String realmGet$name();
    public int realmGet$qty();
    public RealmResults realmGet$release();
    public String realmGet$text();
    public void realmSet$descriptions(RealmList value);
    public void realmSet$name(String value);
    public void realmSet$qty(int value);
    public void realmSet$release(RealmResults value);
    public void realmSet$text(String value);
}
