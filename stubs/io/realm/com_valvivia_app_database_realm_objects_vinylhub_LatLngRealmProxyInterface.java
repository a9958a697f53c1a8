// Stand-in for the interface that Realm's annotation processor generates for
// com.valvivia.app.database.realm.objects.vinylhub.LatLng: its field accessors. No proxy implements it here; the model class does.
package io.realm;

public interface com_valvivia_app_database_realm_objects_vinylhub_LatLngRealmProxyInterface {
    public float realmGet$lat();
    public float realmGet$lng();
    public void realmSet$lat(float value);
    public void realmSet$lng(float value);
}
