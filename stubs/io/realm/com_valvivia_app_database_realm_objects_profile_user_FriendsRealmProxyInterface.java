// Stand-in for the interface that Realm's annotation processor generates for
// com.valvivia.app.database.realm.objects.profile.user.Friends: its field accessors. No proxy implements it here; the model class does.
package io.realm;

public interface com_valvivia_app_database_realm_objects_profile_user_FriendsRealmProxyInterface {
    public RealmList realmGet$friends();
    public Integer realmGet$userId();
    public void realmSet$friends(RealmList value);
    public void realmSet$userId(Integer value);
}
