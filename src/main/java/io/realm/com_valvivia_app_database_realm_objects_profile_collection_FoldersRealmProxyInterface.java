package io.realm;

import com.valvivia.app.database.realm.objects.profile.collection.Folder;

/**
 * Accessors for Folders fields; com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy implements them over a stored row.
 */
public interface com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxyInterface {
    public RealmList<Folder> realmGet$folders();
    public void realmSet$folders(RealmList<Folder> value);
    public String realmGet$username();
    public void realmSet$username(String value);
}
