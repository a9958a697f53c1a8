/*
 * Holds one record label: name, profile, contact info, links, images, its parent label and the
 * names of its sublabels. getPrimaryImage chooses which image to show. The other getters return
 * fields as given to the full constructor, and the no-argument constructor leaves every field null
 * or zero.
 */
package com.valvivia.app.objects.account.submissions;

import com.valvivia.app.objects.Image;
import com.valvivia.app.objects.search.label.Sublabel;

import java.io.Serializable;
import java.util.List;

public class Label implements Serializable {

    private String contact_info;
    private String data_quality;
    private int id;
    private List<Image> images;
    private String name;
    /**
     * The parent label is held as a Sublabel object, while sublabels below holds plain strings.
     */
    private Sublabel parent_label;
    private String profile;
    private String releases_url;
    private String resource_url;
    private List<String> sublabels;
    private String uri;
    private List<String> urls;

    public Label() {

    }

    public String getContact_info() {
        return contact_info;
    }

    public String getData_quality() {
        return data_quality;
    }

    public int getId() {
        return id;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public Sublabel getParent_label() {
        return parent_label;
    }

    /**
     * Scans the images in order and returns the first whose type equals "primary". With no such
     * image it falls back to the first image, and with a null or empty list it returns null. For
     * types [secondary, secondary] it returns the first one.
     */
    public Image getPrimaryImage() {
        if (images != null) {
            for (Image i : images) {
                if (i.getType().equals("primary")) {
                    return i;
                }
            }
            if (images.size() > 0) {
                return images.get(0);
            }
        }
        return null;
    }

    public String getProfile() {
        return profile;
    }

    public String getReleases_url() {
        return releases_url;
    }

    public String getResource_url() {
        return resource_url;
    }

    public List<String> getSublabels() {
        return sublabels;
    }

    public String getUri() {
        return uri;
    }

    public List<String> getUrls() {
        return urls;
    }

    public Label(int id,
                 String profile,
                 String releases_url,
                 String name,
                 String contact_info,
                 String uri,
                 Sublabel parent_label,
                 List<String> sublabels,
                 List<String> urls,
                 List<Image> images,
                 String resource_url,
                 String data_quality) {
        this.id = id;
        this.profile = profile;
        this.releases_url = releases_url;
        this.name = name;
        this.contact_info = contact_info;
        this.uri = uri;
        this.parent_label = parent_label;
        this.sublabels = sublabels;
        this.urls = urls;
        this.images = images;
        this.resource_url = resource_url;
        this.data_quality = data_quality;
    }
}
