/*
 * Stores the filter, sort and view choices for a wantlist as a Realm object: optional artist,
 * format, label, year, genre, style, free-text and note criteria, plus a sort code and a layout
 * name. Unset values are null. getSorting and getViewType replace null with defaults (code 2 and
 * StaticValues.layout_list). getSortingString turns the code into a label, and showGrid derives
 * the layout choice from the view type. size counts the active criteria. All access goes through
 * the realmGet$/realmSet$ accessors, so a Realm proxy can redirect it to stored data.
 */
package com.valvivia.app.database.realm.objects.profile.wantlist;

import com.valvivia.app.database.realm.objects.profile.Artist;
import com.valvivia.app.database.realm.objects.profile.Format;
import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Label;
import com.valvivia.app.database.realm.objects.profile.Style;
import com.valvivia.app.misc.StaticValues;

import io.realm.RealmObject;
import io.realm.com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class WantlistFilters extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxyInterface {

    /**
     * The eight fields from artist through note are the criteria counted by size(). sorting and
     * viewType are display settings and are not counted.
     */
    private Artist artist;
    private Format format;
    private Label label;
    private Integer year;
    private Genre genre;
    private Style style;
    private String textSearch;
    private String note;
    private Integer sorting;
    private String viewType;

    public WantlistFilters() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Stored as null explicitly, so getSorting reports its default of 2 until a code is set.
        realmSet$sorting(null);
    }

    public Artist getArtist() {
        return realmGet$artist();
    }

    public Format getFormat() {
        return realmGet$format();
    }

    public Genre getGenre() {
        return realmGet$genre();
    }

    public Label getLabel() {
        return realmGet$label();
    }

    public String getNote() {
        return realmGet$note();
    }

    /**
     * A null stored code reads as 2, which getSortingString labels "Artist (A - Z)". Any other
     * stored value is returned unchanged, including values outside 0..15.
     */
    public Integer getSorting() {
        if(realmGet$sorting() == null)
            return 2;
        else
            return realmGet$sorting();
    }

    /**
     * Codes come in pairs per field, with the even code first and the odd code the reverse order.
     * For example, code 5 gives "Year (Oldest)" and 12 gives "Newest added". Each comparison calls
     * getSorting, so a null code is already 2. Values outside 0..15, such as 16 or -1, fall
     * through to "(Unknown)".
     */
    public String getSortingString() {
        if(getSorting() == 0)
            return "Title (A - Z)";
        else if(getSorting() == 1)
            return "Title (Z - A)";
        else if(getSorting() == 2)
            return "Artist (A - Z)";
        else if(getSorting() == 3)
            return "Artist (Z - A)";
        else if(getSorting() == 4)
            return "Year (Newest)";
        else if(getSorting() == 5)
            return "Year (Oldest)";
        else if(getSorting() == 6)
            return "Format (A - Z)";
        else if(getSorting() == 7)
            return "Format (Z - A)";
        else if(getSorting() == 8)
            return "Label (A - Z)";
        else if(getSorting() == 9)
            return "Label (Z - A)";
        else if(getSorting() == 10)
            return "Cat No. (A - Z)";
        else if(getSorting() == 11)
            return "Cat No. (Z - A)";
        else if(getSorting() == 12)
            return "Newest added";
        else if(getSorting() == 13)
            return "Oldest added";
        else if(getSorting() == 14)
            return "Rating (5 - 0)";
        else if(getSorting() == 15)
            return "Rating (0 - 5)";

        // Reached only when no code from 0 to 15 matched.
        return "(Unknown)";
    }

    public Style getStyle() {
        return realmGet$style();
    }

    public String getTextSearch() {
        return realmGet$textSearch();
    }

    /**
     * A null view type reads as the list layout, so a fresh filters object displays as a list.
     */
    public String getViewType() {
        if(realmGet$viewType() == null)
            return StaticValues.layout_list;
        else return realmGet$viewType();
    }

    public Integer getYear() {
        return realmGet$year();
    }

    public void setArtist(Artist artist) {
        realmSet$artist(artist);
    }

    public void setFormat(Format format) {
        realmSet$format(format);
    }

    public void setGenre(Genre genre) {
        realmSet$genre(genre);
    }

    public void setLabel(Label label) {
        realmSet$label(label);
    }

    public void setNote(String note) {
        realmSet$note(note);
    }

    /**
     * Passing null restores the default, because getSorting then reports 2.
     */
    public void setSorting(Integer sorting) {
        realmSet$sorting(sorting);
    }

    public void setStyle(Style style) {
        realmSet$style(style);
    }

    public void setTextSearch(String textSearch) {
        realmSet$textSearch(textSearch);
    }

    /**
     * Passing null reverts the display to the list layout through getViewType.
     */
    public void setViewType(String viewType) {
        realmSet$viewType(viewType);
    }

    public void setYear(Integer year) {
        realmSet$year(year);
    }

    /**
     * True for any view type other than StaticValues.layout_list, including an unrecognised
     * string. A null view type counts as list, because getViewType substitutes the default before
     * equals is called.
     */
    public boolean showGrid() {
        return !getViewType().equals(StaticValues.layout_list);
    }

    /**
     * Counts only null checks across the eight criteria, so the result ranges from 0 to 8. An
     * empty textSearch or note string still counts as active. Example: artist and year set,
     * everything else null, gives 2.
     */
    public int size() {
        int count = 0;
        if (realmGet$artist() != null) {
            count++;
        }
        if (realmGet$format() != null) {
            count++;
        }
        if (realmGet$label() != null) {
            count++;
        }
        if (realmGet$year() != null) {
            count++;
        }
        if (realmGet$genre() != null) {
            count++;
        }
        if (realmGet$style() != null) {
            count++;
        }
        if (realmGet$textSearch() != null) {
            count++;
        }
        if (realmGet$note() != null) {
            count++;
        }

        return count;
    }

	@Override
    public Artist realmGet$artist() {
        return artist;
    }

	@Override
    public Format realmGet$format() {
        return format;
    }

	@Override
    public Genre realmGet$genre() {
        return genre;
    }

	@Override
    public Label realmGet$label() {
        return label;
    }

	@Override
    public String realmGet$note() {
        return note;
    }

	@Override
    public Integer realmGet$sorting() {
        return sorting;
    }

	@Override
    public Style realmGet$style() {
        return style;
    }

	@Override
    public String realmGet$textSearch() {
        return textSearch;
    }

	@Override
    public String realmGet$viewType() {
        return viewType;
    }

	@Override
    public Integer realmGet$year() {
        return year;
    }

	@Override
    public void realmSet$artist(Artist artist) {
        this.artist = artist;
    }

	@Override
    public void realmSet$format(Format format) {
        this.format = format;
    }

	@Override
    public void realmSet$genre(Genre genre) {
        this.genre = genre;
    }

	@Override
    public void realmSet$label(Label label) {
        this.label = label;
    }

	@Override
    public void realmSet$note(String note) {
        this.note = note;
    }

	@Override
    public void realmSet$sorting(Integer sorting) {
        this.sorting = sorting;
    }

	@Override
    public void realmSet$style(Style style) {
        this.style = style;
    }

	@Override
    public void realmSet$textSearch(String textSearch) {
        this.textSearch = textSearch;
    }

	@Override
    public void realmSet$viewType(String viewType) {
        this.viewType = viewType;
    }

	@Override
    public void realmSet$year(Integer year) {
        this.year = year;
    }
}
