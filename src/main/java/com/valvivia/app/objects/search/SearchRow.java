/*
 * Holds one row of a search response, with scalar fields and string lists, plus accessors that
 * clean values for display. The image getters hide missing or placeholder pictures behind null.
 * The list getters join entries into comma-separated text. getTitle moves a trailing ", The" to
 * the front.
 */
package com.valvivia.app.objects.search;

import com.valvivia.app.objects.UserData;
import com.valvivia.app.objects.community.Community;

import java.io.Serializable;
import java.util.List;

public class SearchRow implements Serializable {

    private int id;
    private String resource_url;
    private String type;
    private List<String> label;
    private List<String> format;
    private String catno;
    private String title;
    private String thumb;
    private String country;
    private String year;
    private Community community;
    private List<String> genre;
    private List<String> style;
    private Integer master_id;
    private String cover_image;
    private String uri;
    private Integer format_quantity;
    private UserData user_data;
    private String description_excerpt;

    public SearchRow() {}

    public SearchRow(int id, String resourceUrl) {
        this.id = id;
        this.resource_url = resourceUrl;
    }

    public String getCatno() {
        return catno;
    }

    public Community getCommunity() {
        return community;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns null when the cover is missing, empty or the spacer image, so callers need only one
     * null check before loading a picture.
     */
    public String getCover_image() {
        if (cover_image == null || cover_image.equals("") || cover_image.equals("https://img.valvivia.com/images/spacer.gif")) {
            return null;
        }
        return cover_image;
    }

    public String getDescription_excerpt() {
        return description_excerpt;
    }

    public List<String> getFormat() {
        return format;
    }

    /**
     * Joins the formats with ", " and shows "Shop" as "Record Store", then drops the trailing
     * separator; for example, ["Vinyl", "Shop"] gives "Vinyl, Record Store". An empty list leaves
     * nothing to drop, so the substring call throws and the result is null.
     */
    public String getFormatAsString () {
        StringBuilder stringBuilder  = new StringBuilder();
        for (String element : format) {
            if (element.equals("Shop")) {
                stringBuilder.append("Record Store, ");
            } else {
                stringBuilder.append(element).append(", ");
            }
        }
        String value;
        try {
            value = stringBuilder.substring(0, stringBuilder.length() - 2);
        } catch (Exception e) {
            value = null;
        }

        return value;
    }

    public Integer getFormat_quantity() {
        return format_quantity;
    }

    public List<String> getGenre() {
        return genre;
    }

    public int getId() {
        return id;
    }

    public List<String> getLabel() {
        return label;
    }

    /**
     * Joins label names with ", ", trims the trailing space and cuts at the untrimmed length minus
     * two. For ["A", "B"] the builder holds "A, B, " (6 chars); trimming gives "A, B," and cutting
     * at 4 gives "A, B". An empty or null label list ends in the catch and yields "unknown".
     */
    public String getLabelNamesAsString () {
        String value;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            for (String element : label) {
                stringBuilder.append(element).append(", ");
            }
            value = stringBuilder.toString().trim().substring(0, stringBuilder.length() - 2);
        }
        catch (Exception e) {
            value = "unknown";
        }
        return value;
    }

    public Integer getMaster_id() {
        return master_id;
    }

    public String getResource_url() {
        return resource_url;
    }

    public List<String> getStyle() {
        return style;
    }

    /**
     * Uses the same join as getFormatAsString but without the "Shop" rename. An empty style list
     * makes the substring call throw, so the result is null.
     */
    public String getStyleAsString () {
        StringBuilder stringBuilder  = new StringBuilder();
        for (String element : style) {
            stringBuilder.append(element).append(", ");
        }
        String value;
        try {
            value = stringBuilder.substring(0, stringBuilder.length() - 2);
        } catch (Exception e) {
            value = null;
        }

        return value;
    }

    /**
     * Follows the same rule as getCover_image: null, empty or the spacer image all come back as
     * null.
     */
    public String getThumb() {
        if (thumb == null || thumb.equals("") || thumb.equals("https://img.valvivia.com/images/spacer.gif")) {
            return null;
        } else {
            return thumb;
        }
    }

    /**
     * Turns a stored form like "Band, The" into "The Band" by dropping the last five characters
     * and prefixing "The ". A title of exactly ", The" has five characters, fails the length check
     * and is returned unchanged, as is a null title.
     */
    public String getTitle() {

        String returnTitle = this.title;

        if (title != null && title.length() > 5 && title.substring(title.length() - 5, title.length()).equals(", The")) {
            String newTitle = "The ";
            newTitle += this.title.substring(0, this.title.length() - 5);
            returnTitle = newTitle;
        }

        return returnTitle;
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public String getYear() {
        return year;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setFormat(List<String> format) {
        this.format = format;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
