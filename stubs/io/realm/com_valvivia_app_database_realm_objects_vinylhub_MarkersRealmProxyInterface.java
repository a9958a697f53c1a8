// Stand-in for the interface that Realm's annotation processor generates for
// com.valvivia.app.database.realm.objects.vinylhub.Markers: its field accessors. No proxy implements it here; the model class does.
package io.realm;

public interface com_valvivia_app_database_realm_objects_vinylhub_MarkersRealmProxyInterface {
    public Integer realmGet$distanceUnit();
    public Boolean realmGet$hidePermanentlyClosed();
    public RealmList realmGet$results();
    public void realmSet$distanceUnit(Integer value);
    public void realmSet$hidePermanentlyClosed(Boolean value);
    public void realmSet$results(RealmList value);
}
