// Stand-in for the interface that Realm's annotation processor generates for
// com.valvivia.app.database.realm.objects.vinylhub.Marker: its field accessors. No proxy implements it here; the model class does.
package io.realm;

public interface com_valvivia_app_database_realm_objects_vinylhub_MarkerRealmProxyInterface {
    public Float realmGet$distance();
    public String realmGet$html();
    public com.valvivia.app.database.realm.objects.vinylhub.LatLng realmGet$latlng();
    public Boolean realmGet$permanently_closed();
    public String realmGet$title();
    public void realmSet$distance(Float value);
    public void realmSet$html(String value);
    public void realmSet$latlng(com.valvivia.app.database.realm.objects.vinylhub.LatLng value);
    public void realmSet$permanently_closed(Boolean value);
    public void realmSet$title(String value);
}
