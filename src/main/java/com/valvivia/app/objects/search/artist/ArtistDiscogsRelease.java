/*
 * Holds one discography row, set and read field by field through getters and setters. catno,
 * country and resource_url have setters only. getLabelNamesAsString is the one derived value: it
 * turns the labels list into a single display string.
 */
package com.valvivia.app.objects.search.artist;

import com.valvivia.app.objects.account.Skittles;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of an artist's discography page. type is "master" or "release"; year is -1 when not known.
 */
public class ArtistDiscogsRelease implements Serializable {

    private Integer id;
    private String type;
    private String title;
    private String image;
    /**
     * A plain int, so a row built without setYear reads 0 rather than the -1 used for unknown.
     */
    private int year;
    /**
     * May be null when no labels were set; getLabelNamesAsString checks for this.
     */
    private ArrayList<String> labels;
    private String catno;
    private String country;
    private String format;
    private String versions;
    private String credits;
    private String resource_url;
    /**
     * Stored and returned as the same object, with no copy or change.
     */
    private Skittles skittles;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }

    /**
     * catno has no getter, so once set it cannot be read back through this class.
     */
    public void setCatno(String catno) {
        this.catno = catno;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    /**
     * Like catno and country, resource_url has a setter but no getter.
     */
    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public Skittles getSkittles() {
        return skittles;
    }

    public void setSkittles(Skittles skittles) {
        this.skittles = skittles;
    }

    /**
     * The label names joined with ", ", or "" when there are none.
     */
    public String getLabelNamesAsString() {
        // Without this check, String.join would throw on a null list.
        if (labels == null) {
            return "";
        }
        // For example, ["A", "B"] gives "A, B" and an empty list gives "". A null element is
        // written as the text "null".
        return String.join(", ", labels);
    }
}
