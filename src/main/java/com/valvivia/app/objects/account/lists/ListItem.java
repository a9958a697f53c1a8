/*
 * One list entry read through getters. skittles is the only field with a setter, so it may be
 * attached after the entry is read.
 */
package com.valvivia.app.objects.account.lists;

import com.valvivia.app.objects.account.Skittles;

import java.io.Serializable;

/**
 * One entry of a list: a release, master, artist or label, with the owner's comment.
 */
public class ListItem implements Serializable {

    /**
     * Boxed, so it is null when unset.
     */
    private Integer id;
    /**
     * A free string naming the kind of entry; nothing here checks it against known kinds.
     */
    private String type;
    private String image_url;
    private String display_title;
    private String comment;
    private String resource_url;
    private Skittles skittles;

    public Integer getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getDisplay_title() {
        return display_title;
    }

    public String getComment() {
        return comment;
    }

    public String getResource_url() {
        return resource_url;
    }

    public Skittles getSkittles() {
        return skittles;
    }

    public void setSkittles(Skittles skittles) {
        this.skittles = skittles;
    }
}
