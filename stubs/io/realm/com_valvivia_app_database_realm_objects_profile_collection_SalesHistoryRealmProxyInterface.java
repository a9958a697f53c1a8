// Stand-in for the interface that Realm's annotation processor generates for
// com.valvivia.app.database.realm.objects.profile.collection.SalesHistory: its field accessors. No proxy implements it here; the model class does.
package io.realm;

public interface com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxyInterface {
    public com.valvivia.app.database.realm.objects.profile.collection.Price realmGet$max();
    public com.valvivia.app.database.realm.objects.profile.collection.Price realmGet$median();
    public com.valvivia.app.database.realm.objects.profile.collection.Price realmGet$min();
    public void realmSet$max(com.valvivia.app.database.realm.objects.profile.collection.Price value);
    public void realmSet$median(com.valvivia.app.database.realm.objects.profile.collection.Price value);
    public void realmSet$min(com.valvivia.app.database.realm.objects.profile.collection.Price value);
}
