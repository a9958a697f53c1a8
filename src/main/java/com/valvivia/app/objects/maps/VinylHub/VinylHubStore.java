/*
 * Models a store record with an id, site, update time, a closed flag, images and named lists.
 * Three lookups scan lists for a fixed name and return the matching VinylHubList, so callers reach
 * one list without walking the collection. The constructor sets id, lists, images and site;
 * updated and closed stay null until their setters run.
 */
package com.valvivia.app.objects.maps.VinylHub;

import java.io.Serializable;
import java.util.List;

public class VinylHubStore implements Serializable {

    private String _id, site, updated;
    private List<VinylHubList> lists;
    private List<VinylHubImage> images;
    private Boolean closed;

    public VinylHubStore()
    {

    }

    public VinylHubStore(String _id, List<VinylHubList> lists,
                         List<VinylHubImage> images, String site)
    {
        this._id = _id;
        this.lists = lists;
        this.images = images;
        this.site = site;
    }

    public String get_id()
    {
        return _id;
    }

    public void set_id(String _id)
    {
        this._id = _id;
    }

    public List<VinylHubList> getLists() {
        return lists;
    }

    /**
     * Returns the first entry named "following", or null when lists is null or holds no such
     * entry; a null element or null name throws NullPointerException, since getName() is called on
     * each.
     */
    public VinylHubList getFollowers()
    {
        if (lists != null)
        {
            for (VinylHubList list : lists)
            {
                if (list.getName().equals("following"))
                    return list;
            }
            return null;
        }
        return null;
    }

    /**
     * Same scan as getFollowers, matching "visited" exactly and case-sensitively, so "Visited" is
     * not found.
     */
    public VinylHubList getVisited()
    {
        if (lists != null)
        {
            for (VinylHubList list : lists)
            {
                if (list.getName().equals("visited"))
                    return list;
            }
            return null;
        }
        return null;
    }

    /**
     * Same scan for "wanttovisit"; with two such entries only the first in list order is returned.
     */
    public VinylHubList getWants()
    {
        if (lists != null)
        {
            for (VinylHubList list : lists)
            {
                if (list.getName().equals("wanttovisit"))
                    return list;
            }
            return null;
        }
        return null;
    }

    public void setLists(List<VinylHubList> lists) {
        this.lists = lists;
    }

    public List<VinylHubImage> getImages() {
        return images;
    }

    public void setImages(List<VinylHubImage> images) {
        this.images = images;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    /**
     * Boxed, so null means the value was never set, as after either constructor.
     */
    public Boolean getClosed() {
        return closed;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }
}
