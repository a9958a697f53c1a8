/*
 * Holds one search hit: its id, title, subtitle, url, two thumbnail strings and a list of extra
 * strings. Everything is set at once by the seven-argument constructor and read through getters;
 * the empty constructor leaves all fields null.
 */
package com.valvivia.app.objects.maps.VinylHub;

import java.io.Serializable;
import java.util.List;

public class VinylHubSearchItem implements Serializable {

    private String item_id, title, subtitle, url, thumbnail_md, thumbnail_sm;
    private List<String> extra;

    public VinylHubSearchItem()
    {

    }

    /**
     * Argument order differs from field order: extra comes before the thumbnails, and both
     * thumbnails are Strings, so swapping them still compiles.
     */
    public VinylHubSearchItem(String item_id, String title, String subtitle, String url,
                              List<String> extra, String thumbnail_md, String thumbnail_sm)
    {
        this.item_id = item_id;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.extra = extra;
        this.thumbnail_md = thumbnail_md;
        this.thumbnail_sm = thumbnail_sm;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getExtra() {
        return extra;
    }

    public String getThumbnail_md() {
        return thumbnail_md;
    }

    public String getThumbnail_sm() {
        return thumbnail_sm;
    }
}
