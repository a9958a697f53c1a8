/*
 * Keeps one user's list of collection folders, keyed by username, and looks folders up by id.
 */
package com.valvivia.app.database.realm.objects.profile.collection;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Folders extends RealmObject implements Serializable {
    private RealmList<Folder> folders;
    @PrimaryKey
    private String username;


    public Folders() { }
    public void setUsername(String username) { this.username = username; }
    public RealmList<Folder> getFolders() {
        return folders;
    }
    public String getUsername () {
        return username;
    }
    /**
     * Scans the list in order and returns the first folder with the given id, or null if none
     * matches. A null folder list throws inside the try, which prints the exception and also
     * yields null.
     */
    public Folder getFolderById(int folderId) {

        try {
            for (Folder folder : folders) {
                if (folder.getId() == folderId) {
                    return folder;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
