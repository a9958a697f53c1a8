/*
 * Serializable record of one user's integer rating of a release, with username and avatar URL; the
 * three-argument constructor leaves the avatar URL null until setAvatar_url is called.
 */
package com.valvivia.app.objects.search.release;

import java.io.Serializable;

public class UserRating implements Serializable {

    private int release_id;
    private String username;
    private String avatar_url;
    /**
     * No range check is applied here; any int is stored as given.
     */
    private int rating;

    public UserRating() {}

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getRating() {
        return rating;
    }

    public int getRelease_id() {
        return release_id;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setRelease_id(int release_id) {
        this.release_id = release_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public UserRating(int release_id, String username, int rating) {
        this.release_id = release_id;
        this.username = username;
        this.rating = rating;
    }

}
