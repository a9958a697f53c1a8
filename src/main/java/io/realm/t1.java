package io.realm;

import com.valvivia.app.database.realm.objects.profile.collection.Folder;

/**
 * Accessors for Folders fields; s1 implements them over a stored row.
 */
public interface t1 {
    public RealmList<Folder> realmGet$folders();
    public void realmSet$folders(RealmList<Folder> value);
    public String realmGet$username();
    public void realmSet$username(String value);
}
