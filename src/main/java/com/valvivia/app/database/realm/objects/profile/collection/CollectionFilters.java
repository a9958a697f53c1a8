/*
 * Stores the browsing state for a collection view as a Realm object under the table name Filters:
 * the selected folder, artist, format, label, style, genre, custom field, year and text search,
 * plus a sort code and a list or grid view type. The sorting and view type getters fill in
 * defaults when nothing is stored. getSortingString, toString, showGrid and size all read through
 * the getters, so those defaults carry into labels, summaries and layout choice.
 */
package com.valvivia.app.database.realm.objects.profile.collection;

import com.valvivia.app.constants.CollectionSorting;
import com.valvivia.app.database.realm.objects.profile.Artist;
import com.valvivia.app.database.realm.objects.profile.Format;
import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Label;
import com.valvivia.app.database.realm.objects.profile.Style;
import com.valvivia.app.misc.StaticValues;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass(name = "Filters")
public class CollectionFilters extends RealmObject implements Serializable {
    private Folder folder;
    private Artist artist;
    private Format format;
    private Label label;
    private Style style;
    private Genre genre;
    private Field field;
    private Integer year;
    private String textSearch;
    /**
     * Sort code, where null means unset and getSorting turns it into 2. Codes 0 to 15 are the
     * fixed orders listed in getSortingString, and codes above 80 and below 90 are matched against
     * CollectionSorting ids.
     */
    private Integer sorting;
    /**
     * Layout key compared with StaticValues.layout_list; null is read as the list layout.
     */
    private String viewType;

    /**
     * Leaves sorting null so the default in getSorting applies until setSorting is called.
     */
    public CollectionFilters() { sorting = null; }
    public Folder getFolder() { return folder; }
    public void setFolder(Folder folder) { this.folder = folder; }
    public Artist getArtist() { return artist; }
    public void setArtist(Artist artist) { this.artist = artist; }
    public Format getFormat() { return format; }
    public void setFormat(Format format) { this.format = format; }
    public Label getLabel() { return label; }
    public void setLabel(Label label) { this.label = label; }
    public Field getField() {
        return field;
    }
    public void setField(Field field) { this.field = field; }
    public Integer getYear() {
        return year;
    }
    public void setYear(Integer year) { this.year = year; }
    public Genre getGenre() { return genre; }
    public void setGenre(Genre genre) { this.genre = genre; }
    public Style getStyle() { return style; }
    public void setStyle(Style style) { this.style = style; }
    public String getTextSearch() {
        return textSearch;
    }
    public void setTextSearch(String textSearch) { this.textSearch = textSearch; }
    // Defaults to "Artist (A - Z)" when no sorting is stored
    public Integer getSorting() { return sorting == null ? 2 : sorting; }
    public void setSorting(Integer sorting) {
        this.sorting = sorting;
    }
    public String getViewType() { return viewType == null ? StaticValues.layout_list : viewType; }
    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
    /**
     * Returns true for every view type other than the list layout; since a null view type reads as
     * layout_list, an unset value gives false.
     */
    public boolean showGrid() {
        return !getViewType().equals(StaticValues.layout_list);
    }

    /**
     * Maps the current sort code to a label by comparing it against each known code in turn. An
     * unset code reads as 2 and gives Artist (A - Z), and any code not matched, such as 16 or 95,
     * gives (Unknown).
     */
    public String getSortingString () {
        if (getSorting() == 0) { return "Title (A - Z)"; }
        if (getSorting() == 1) { return "Title (Z - A)"; }
        if (getSorting() == 2) { return "Artist (A - Z)"; }
        if (getSorting() == 3) { return "Artist (Z - A)"; }
        if (getSorting() == 4) { return "Year (Newest)"; }
        if (getSorting() == 5) { return "Year (Oldest)"; }
        if (getSorting() == 6) { return "Format (A - Z)"; }
        if (getSorting() == 7) { return "Format (Z - A)"; }
        if (getSorting() == 8) { return "Label (A - Z)"; }
        if (getSorting() == 9) { return "Label (Z - A)"; }
        if (getSorting() == 10) { return "Cat No. (A - Z)"; }
        if (getSorting() == 11) { return "Cat No. (Z - A)"; }
        if (getSorting() == 12) { return "Newest added"; }
        if (getSorting() == 13) { return "Oldest added"; }
        if (getSorting() == 14) { return "Rating (5 - 0)"; }
        if (getSorting() == 15) { return "Rating (0 - 5)"; }
        // Only codes strictly between 80 and 90 reach the CollectionSorting comparisons, so a
        // value-sort id outside that range falls through to (Unknown).
        if (getSorting() > 80 && getSorting() < 90) {
            if (getSorting() == CollectionSorting.ValueMinLowToHigh.getId()) { return "Min value (Low to High)"; }
            if (getSorting() == CollectionSorting.ValueMinHightToLow.getId()) { return "Min value (High to Low)"; }
            if (getSorting() == CollectionSorting.ValueMedLowToHigh.getId()) { return "Med value (Low to High)"; }
            if (getSorting() == CollectionSorting.ValueMedHightToLow.getId()) { return "Med value (High to Low)"; }
            if (getSorting() == CollectionSorting.ValueMaxLowToHigh.getId()) { return "Max value (Low to High)"; }
            if (getSorting() == CollectionSorting.ValueMaxHightToLow.getId()) { return "Max value (High to Low)"; }
        }

        return "(Unknown)";
    }

    @Override
    public String toString () {
        String out = "";

        if (getFolder() != null) { out += "Folder: " + getFolder().getName() + ", "; }
        if (getArtist() != null) { out += "Artist: " + getArtist().getName() + ", "; }
        if (getFormat() != null) { out += "Format: " + getFormat().getName() + ", "; }
        if (getLabel() != null) { out += "Label: " + getLabel().getName() + ", "; }
        if (getYear() != null) { out += "Year: " + getYear() + ", "; }
        if (getGenre() != null) { out += "Genre: " + getGenre().getName() + ", "; }
        if (getStyle() != null) { out += "Style: " + getStyle().getName() + ", "; }
        if (getField() != null) { out += "Field: " + getField().getName() + ", "; }

        if (out.length() > 0) { out = out.substring(0, out.length() - 2); }

        return out;
    }

    /**
     * Counts the filters that are set, treating only null as unset: folder, artist, format, label,
     * year, field, genre, style and text search, so nine at most. Unlike toString it counts text
     * search, while sorting and view type never count.
     */
    public int size () {
        int out = 0;

        if (getFolder() != null) { out++; }
        if (getArtist() != null) { out++; }
        if (getFormat() != null) { out++; }
        if (getLabel() != null) { out++; }
        if (getYear() != null) { out++; }
        if (getField() != null) { out++; }
        if (getGenre() != null) { out++; }
        if (getStyle() != null) { out++; }
        if (getTextSearch() != null) { out++; }

        return out;
    }
}
