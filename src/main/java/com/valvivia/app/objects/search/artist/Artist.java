/*
 * Holds an artist record: names and name variations, aliases, profile text in plain and HTML form,
 * related URLs, images, and two lists of Member entries. Most fields are set only through the full
 * constructor; the setters cover just id, images, name, resource URL and URI. getName shows a
 * stored trailing ", The" as a leading article, the same rule Member and SearchRow apply.
 */
package com.valvivia.app.objects.search.artist;

import com.valvivia.app.objects.Image;

import java.io.Serializable;
import java.util.List;

public class Artist implements Serializable {

    private String name;
    private List<String> namevariations;
    private List<Alias> aliases;
    private String realname;
    private String profile;
    private String profile_html;
    private String releases_url;
    private String resource_url;
    private String uri;
    private List<String> urls;
    private String data_quality;
    private int id;
    private List<Image> images;
    /**
     * Members and groups both use the Member type, so each entry in either list carries an id, a
     * name, URLs and an active flag.
     */
    private List<Member> members;
    private List<Member> groups;

    public List<Alias> getAliases() {
        return aliases;
    }

    public String getData_quality() {
        return data_quality;
    }

    public List<Member> getGroups() {
        return groups;
    }

    public int getId() {
        return id;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<Member> getMembers() {
        return members;
    }

    /**
     * Rewrites "Band, The" as "The Band" by removing the last five characters and prefixing "The
     * ". Names of five characters or fewer, including ", The" itself, come back unchanged, as do
     * null names.
     */
    public String getName() {

        String returnName = this.name;

        if (name != null && name.length() > 5 && name.substring(name.length() - 5, name.length()).equals(", The")) {
            String newName = "The ";
            newName += this.name.substring(0, this.name.length() - 5);
            returnName = newName;
        }

        return returnName;
    }

    public List<String> getNamevariations() {
        return namevariations;
    }

    public String getProfile() {
        return profile;
    }

    public String getProfile_html() {
        return profile_html;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Stores every argument as given, with no null checks, so the lists passed in are the same
     * objects the caller holds.
     */
    public Artist(String name, List<String> namevariations, List<Alias> aliases, String realname, String profile, String profile_html, String releases_url, String resource_url, String uri, List<String> urls, String data_quality, int id, List<Image> images, List<Member> members, List<Member> groups) {
        this.name = name;
        this.namevariations = namevariations;
        this.aliases = aliases;
        this.realname = realname;
        this.profile = profile;
        this.profile_html = profile_html;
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

    /**
     * Leaves every field at its default, null for references and 0 for id, until the setters run.
     */
    public Artist() {

    }
}
