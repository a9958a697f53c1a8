/*
 * Wraps a list of Folder objects and finds one by id with a linear scan.
 */
package com.valvivia.app.objects.account.collection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The no-argument constructor starts with an empty list, while the other constructor and
 * setFolders store the given list as is.
 */
public class Folders implements Serializable {

    private List<Folder> folders;

    public Folders() {
        folders = new ArrayList<>();
    }

    /**
     * Returns the first folder whose id matches, or null when none does. With duplicate ids, the
     * earliest in list order wins.
     */
    public Folder getFolderById(int id) {
        for (Folder folder : folders) {
            if (folder.getId() == id) {
                return folder;
            }
        }
        return null;
    }

    public List<Folder> getFolders() {
        return folders;
    }

    public void setFolders(List<Folder> folders) {
        this.folders = folders;
    }

    public Folders(List<Folder> folders) {
        this.folders = folders;
    }
}
