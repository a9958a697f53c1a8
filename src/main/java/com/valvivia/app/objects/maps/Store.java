/*
 * Describes one store: its address and full address, description, phone, images, genres, external
 * links, opening hours and linked documents. Most fields have both a getter and a setter. closed
 * and full_address have getters only, so nothing in this class can assign them. isEmptyHours
 * combines the list of Hour entries with Hour.isEmpty to decide whether any usable opening-hours
 * data exists.
 */
package com.valvivia.app.objects.maps;

import java.util.List;

public class Store {
    private String address;
    private List<String> also_sells;
    /**
     * Nullable Boolean with a getter and no setter; callers must handle null as well as true and
     * false.
     */
    private Boolean closed;
    private String desc;
    private List<Url> external_links;
    private FullAddress full_address;
    private List<String> genres;
    /**
     * Each entry is checked by isEmptyHours through Hour.isEmpty, so entries holding only a day
     * still count as no hours.
     */
    private List<Hour> hours;
    private List<String> images;
    private LinkedDocs linked_docs;
    private String phone;
    private String thumb;
    private String title;

    public String getAddress() {
        return address;
    }

    public List<String> getAlso_sells() {
        return also_sells;
    }

    public Boolean getClosed() {
        return closed;
    }

    public String getDesc() {
        return desc;
    }

    public List<Url> getExternal_links() {
        return external_links;
    }

    public FullAddress getFull_address() {
        return full_address;
    }

    public List<String> getGenres() {
        return genres;
    }

    public List<Hour> getHours() {
        return hours;
    }

    public List<String> getImages() {
        return images;
    }

    public LinkedDocs getLinked_docs() {
        return linked_docs;
    }

    public String getPhone() {
        return phone;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns true for a null or empty list, and also when every entry is empty; it stops at the
     * first non-empty Hour. For example, [Hour(day "Mon"), Hour(open "09:00")] returns false at
     * the second entry, while [Hour(day "Mon")] returns true.
     */
    public boolean isEmptyHours() {
        if (hours != null && hours.size() > 0) {
            for (Hour hour : hours) {
                if (!hour.isEmpty()) {
                    return false;
                }
            }
        }

        return true;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlso_sells(List<String> also_sells) {
        this.also_sells = also_sells;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExternal_links(List<Url> external_links) {
        this.external_links = external_links;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public void setHours(List<Hour> hours) {
        this.hours = hours;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setLinked_docs(LinkedDocs linked_docs) {
        this.linked_docs = linked_docs;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
