/*
 * Holds one artist record: names and name variations, aliases, real name, profile, links, group
 * memberships and images. Two getters derive their values. getName moves a trailing ", The" to the
 * front for display, and getPrimaryImage picks an image to show, preferring one typed "primary".
 * The other getters return fields as set by the full constructor or by setName.
 */
package com.valvivia.app.objects.account.submissions;

import com.valvivia.app.objects.Image;

import java.io.Serializable;
import java.util.List;

public class Artist implements Serializable {
    private List<String> aliases;
    private String data_quality;
    private List<String> groups;
    private int id;
    private List<Image> images;
    private List<String> members;
    private String name;
    private List<String> namevariations;
    private String profile;
    private String realname;
    private String releases_url;
    private String resource_url;
    private String uri;
    private List<String> urls;

    public Artist() {
    }

    public List<String> getAliases() {
        return aliases;
    }

    public String getData_quality() {
        return data_quality;
    }

    public List<String> getGroups() {
        return groups;
    }

    public int getId() {
        return id;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<String> getMembers() {
        return members;
    }

    /**
     * Only names longer than five characters are checked, so a name that is exactly ", The" comes
     * back unchanged. For "Beatles, The" (12 characters), the last five are ", The", so the result
     * is "The " plus the first 7 characters, giving "The Beatles". A null name is returned as
     * null.
     */
    public String getName() {
        if (name != null && name.length() > 5) {
            if (name.substring(name.length() - 5, name.length()).equals(", The")) {
                return "The " + name.substring(0, name.length() - 5);
            }
            return name;
        }
        return name;
    }

    public List<String> getNamevariations() {
        return namevariations;
    }

    /**
     * Returns the first image whose type is "primary". If there is none, it returns the first
     * image in the list, and it returns null when the list is null or empty. For types [secondary,
     * primary] it returns the second image.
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

    public String getRealname() {
        return realname;
    }

    public String getReleases_url() {
        return releases_url;
    }

    public String getResource_url() {
        return resource_url;
    }

    public String getUri() {
        return uri;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Artist(String name,
                  List<String> namevariations,
                  List<String> aliases,
                  String realname,
                  String profile,
                  String releases_url,
                  String resource_url,
                  String uri,
                  List<String> urls,
                  String data_quality,
                  int id,
                  List<Image> images,
                  List<String> members,
                  List<String> groups) {
        this.name = name;
        this.namevariations = namevariations;
        this.aliases = aliases;
        this.realname = realname;
        this.profile = profile;
        this.releases_url = releases_url;
        this.resource_url = resource_url;
        this.uri = uri;
        this.urls = urls;
        this.data_quality = data_quality;
        this.id = id;
        this.images = images;
        this.members = members;
        this.groups = groups;
    }
}
