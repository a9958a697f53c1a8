// Stand-in for the interface that Realm's annotation processor generates for
// com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist: its field accessors. No proxy implements it here; the model class does.
package io.realm;

public interface com_valvivia_app_database_realm_objects_profile_wantlist_WantlistRealmProxyInterface {
    public String realmGet$username();
    public com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters realmGet$wantlistFilters();
    public RealmList realmGet$wantlistInstances();
    public void realmSet$username(String value);
    public void realmSet$wantlistFilters(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters value);
    public void realmSet$wantlistInstances(RealmList value);
}
