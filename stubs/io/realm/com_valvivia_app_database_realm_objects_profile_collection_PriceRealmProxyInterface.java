// Stand-in for the interface that Realm's annotation processor generates for
// com.valvivia.app.database.realm.objects.profile.collection.Price: its field accessors. No proxy implements it here; the model class does.
package io.realm;

public interface com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxyInterface {
    public String realmGet$curr_abbr();
    public Integer realmGet$curr_id();
    public String realmGet$formatted();
    public Double realmGet$value();
    public void realmSet$curr_abbr(String value);
    public void realmSet$curr_id(Integer value);
    public void realmSet$formatted(String value);
    public void realmSet$value(Double value);
}
