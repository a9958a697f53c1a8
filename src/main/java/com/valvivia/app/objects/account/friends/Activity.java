/*
 * Describes one friend activity: its type text, its date, a User from the realm profile package,
 * and artist, label and release objects from this package. The fields are exposed only through
 * getters, and the class has no setters or argument constructors.
 */
package com.valvivia.app.objects.account.friends;

import com.valvivia.app.database.realm.objects.profile.user.User;

import java.io.Serializable;
import java.util.Date;

public class Activity implements Serializable {

    private Artist artist;
    private Date date;
    private Label label;
    private Release release;
    private String type;
    private User user;

    public Artist getArtist() {
        return artist;
    }

    public Date getDate() {
        return date;
    }

    public Label getLabel() {
        return label;
    }

    public Release getRelease() {
        return release;
    }

    public String getType() {
        return type;
    }

    public User getUser() {
        return user;
    }
}
