// Stand-in for the interface that Realm's annotation processor generates for
// com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters: its field accessors. No proxy implements it here; the model class does.
package io.realm;

public interface com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxyInterface {
    public com.valvivia.app.database.realm.objects.profile.Artist realmGet$artist();
    public com.valvivia.app.database.realm.objects.profile.Format realmGet$format();
    public com.valvivia.app.database.realm.objects.profile.Genre realmGet$genre();
    public com.valvivia.app.database.realm.objects.profile.Label realmGet$label();
    public String realmGet$note();
    public Integer realmGet$sorting();
    public com.valvivia.app.database.realm.objects.profile.Style realmGet$style();
    public String realmGet$textSearch();
    public String realmGet$viewType();
    public Integer realmGet$year();
    public void realmSet$artist(com.valvivia.app.database.realm.objects.profile.Artist value);
    public void realmSet$format(com.valvivia.app.database.realm.objects.profile.Format value);
    public void realmSet$genre(com.valvivia.app.database.realm.objects.profile.Genre value);
    public void realmSet$label(com.valvivia.app.database.realm.objects.profile.Label value);
    public void realmSet$note(String value);
    public void realmSet$sorting(Integer value);
    public void realmSet$style(com.valvivia.app.database.realm.objects.profile.Style value);
    public void realmSet$textSearch(String value);
    public void realmSet$viewType(String value);
    public void realmSet$year(Integer value);
}
