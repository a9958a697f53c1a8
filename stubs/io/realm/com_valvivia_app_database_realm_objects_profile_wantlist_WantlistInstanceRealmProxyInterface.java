// Stand-in for the interface that Realm's annotation processor generates for
// com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance: its field accessors. No proxy implements it here; the model class does.
package io.realm;

public interface com_valvivia_app_database_realm_objects_profile_wantlist_WantlistInstanceRealmProxyInterface {
    public java.util.Date realmGet$date_added();
    public int realmGet$id();
    public String realmGet$notes();
    public int realmGet$rating();
    public com.valvivia.app.database.realm.objects.profile.Release realmGet$release();
    public RealmResults realmGet$wantlists();
    public void realmSet$date_added(java.util.Date value);
    public void realmSet$id(int value);
    public void realmSet$notes(String value);
    public void realmSet$rating(int value);
    public void realmSet$release(com.valvivia.app.database.realm.objects.profile.Release value);
    public void realmSet$wantlists(RealmResults value);
}
