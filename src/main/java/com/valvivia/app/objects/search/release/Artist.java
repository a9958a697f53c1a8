/*
 * Serializable, mutable artist credit on a release, identified by its Integer id. Ordering and
 * equality both compare the id alone. Two getters reshape stored values for display: getName moves
 * a trailing ", The" to the front, and getRole falls back to "Artist".
 */
package com.valvivia.app.objects.search.release;

import java.io.Serializable;
import java.util.Objects;

public class Artist implements Serializable, Comparable {

    private String anv;
    private String join;
    private String name;
    private String newRole;
    /**
     * Boxed, so it is null until set; compareTo and equals read it.
     */
    private Integer id;
    private String resource_url;
    private String role;
    private String thumbnail_url;
    private String tracks;

    public Artist() {
    }

    /**
     * Orders by descending id: returns 0 for equal ids, 1 when the other id is larger and -1
     * otherwise. Comparing id 3 with id 7 gives 1. A null id on only one side throws on unboxing,
     * and a non-Artist argument fails the cast.
     */
    @Override
    public int compareTo(Object o) {
        Artist other = (Artist) o;

        if (Objects.equals(other.getId(), id))
            return 0;

        if (other.getId() > id)
            return 1;

        return -1;
    }

    /**
     * Two artists are equal when their ids compare equal; a null id on either artist throws
     * instead of returning false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof Artist))
            return false;

        Artist c = (Artist) o;
        return c.getId().compareTo(getId()) == 0;
    }

    public String getAnv() {
        return anv;
    }

    public Integer getId() {
        return id;
    }

    public String getJoin() {
        return join;
    }

    /**
     * Rewrites a stored name ending in ", The" with a leading "The", so "Beatles, The" becomes
     * "The Beatles". Null names, and names of five characters or fewer, come back unchanged.
     */
    public String getName() {
        if (name != null && name.length() > 5) {
            if (name.substring(name.length() - 5, name.length()).equals(", The")) {
                return "The " + name.substring(0, name.length() - 5);
            }
            return name;
        }
        else {
            return name;
        }
    }

    public String getNewRole() {
        return newRole;
    }

    public String getResource_url() {
        return resource_url;
    }

    /**
     * Falls back to "Artist" when no role is stored, so this getter never returns null or empty.
     */
    public String getRole() {
        if(role == null || role.length() == 0)
            return "Artist";

        return role;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getTracks() {
        return tracks;
    }

    public void setAnv(String anv) {
        this.anv = anv;
    }

    /**
     * Takes a primitive int that is boxed into the Integer field, so an id set here is never null.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setJoin(String join) {
        this.join = join;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewRole(String newRole) {
        this.newRole = newRole;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public void setTracks(String tracks) {
        this.tracks = tracks;
    }
}
