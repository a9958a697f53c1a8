// Stand-in for the interface that Realm's annotation processor generates for
// com.valvivia.app.database.realm.objects.profile.user.Friend: its field accessors. No proxy implements it here; the model class does.
package io.realm;

public interface com_valvivia_app_database_realm_objects_profile_user_FriendRealmProxyInterface {
    public java.util.Date realmGet$added();
    public com.valvivia.app.database.realm.objects.profile.user.User realmGet$user();
    public void realmSet$added(java.util.Date value);
    public void realmSet$user(com.valvivia.app.database.realm.objects.profile.user.User value);
}
