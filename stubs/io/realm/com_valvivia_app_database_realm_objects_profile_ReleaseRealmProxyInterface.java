// Stand-in for the interface that Realm's annotation processor generates for
// com.valvivia.app.database.realm.objects.profile.Release: its field accessors. No proxy implements it here; the model class does.
package io.realm;

/**
 * Every list and backlink accessor here takes and returns a raw RealmList or RealmResults, whereas
 * Realm's generated interface names the element class in each.
 */
public interface com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxyInterface {
    public RealmList realmGet$artists();
    public String realmGet$artistsString();
    public String realmGet$catnosString();
    public RealmResults realmGet$collectionInstances();
    public String realmGet$cover_image();
    public RealmList realmGet$formats();
    public String realmGet$formatsString();
    public RealmList realmGet$formats_desc();
    public RealmList realmGet$genres();
    public int realmGet$id();
    public RealmList realmGet$labels();
    public String realmGet$labelsString();
    public Integer realmGet$master_id();
    public String realmGet$master_url();
    public String realmGet$resource_url();
    public RealmList realmGet$styles();
    public String realmGet$thumb();
    public String realmGet$title();
    public RealmResults realmGet$wantlistInstances();
    public Integer realmGet$year();
    public void realmSet$artists(RealmList value);
    public void realmSet$artistsString(String value);
    public void realmSet$catnosString(String value);
    public void realmSet$collectionInstances(RealmResults value);
    public void realmSet$cover_image(String value);
    public void realmSet$formats(RealmList value);
    public void realmSet$formatsString(String value);
    public void realmSet$formats_desc(RealmList value);
    public void realmSet$genres(RealmList value);
    public void realmSet$id(int value);
    public void realmSet$labels(RealmList value);
    public void realmSet$labelsString(String value);
    public void realmSet$master_id(Integer value);
    public void realmSet$master_url(String value);
    public void realmSet$resource_url(String value);
    public void realmSet$styles(RealmList value);
    public void realmSet$thumb(String value);
    public void realmSet$title(String value);
    public void realmSet$wantlistInstances(RealmResults value);
    public void realmSet$year(Integer value);
}
