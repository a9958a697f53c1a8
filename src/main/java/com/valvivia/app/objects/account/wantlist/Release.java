/*
 * Holds one listed release: its id, instance and folder ids, a rating, notes, an optional date
 * added and a BasicInformation with the release details. getFilterString flattens those details
 * and the notes into one lowercase, space-separated string. Wantlist's comparators read the
 * details, rating and date added to order entries.
 */
package com.valvivia.app.objects.account.wantlist;

import com.valvivia.app.objects.account.BasicInformation;

import java.io.Serializable;
import java.util.Date;

public class Release implements Serializable {


    /**
     * *********************
     * Variables
     * *********************
     */
    private BasicInformation basic_information;
    /**
     * Stays null unless the seven-argument constructor or setDate_added supplies it; Wantlist's
     * date sorts substitute a fixed time for null.
     */
    private Date date_added;
    private int folder_id;
    private int id;
    private int instance_id;
    private String notes;
    private int rating;

    /**
     * *********************
     * Constructors
     * *********************
     */
    public Release() {
    }

    public Release(int id, int instance_id, int folder_id, int rating, BasicInformation basic_information,
                   String notes) {
        this.id = id;
        this.instance_id = instance_id;
        this.folder_id = folder_id;
        this.rating = rating;
        this.basic_information = basic_information;
        this.notes = notes;
    }

    public Release(int id, int instance_id, int folder_id, int rating, BasicInformation basic_information,
                   String notes, Date date_added) {
        this.id = id;
        this.instance_id = instance_id;
        this.folder_id = folder_id;
        this.rating = rating;
        this.basic_information = basic_information;
        this.notes = notes;
        this.date_added = date_added;
    }

    /**
     * Leaves every other field at 0 or null, so getFilterString on such an entry returns an empty
     * string.
     */
    public Release(int id) {
        this.id = id;
    }


    /**
     * *********************
     * Methods
     * *********************
     */
    public BasicInformation getBasic_information() {
        return basic_information;
    }

    public Date getDate_added() {
        return date_added;
    }

    public String getFilterString() {
        // Pieces go in a fixed order, each with a trailing space. A failure part way keeps what
        // was already appended, and a null basic_information fails on the first getter, leaving
        // the result empty.
        String returnSearch = "";
        try {
            returnSearch += getBasic_information().getTitle() + " ";
            returnSearch += getBasic_information().getArtistsAsString(true) + " ";
            returnSearch += getBasic_information().getArtistsAsString(false) + " ";
            returnSearch += getBasic_information().getYear() + " ";
            returnSearch += getBasic_information().getLabelsAsString() + " ";
            returnSearch += getBasic_information().getFormatsAsString() + " ";
            returnSearch += getBasic_information().getCatnosAsString() + " ";
            // A null notes value is concatenated as the text null.
            returnSearch += getNotes() + " ";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: title Blue Train and year 1957 contribute blue train and 1957; trim then drops
        // the final space.
        return returnSearch.toLowerCase().trim();
    }

    public int getFolder_id() {
        return folder_id;
    }

    public int getId() {
        return id;
    }

    public int getInstance_id() {
        return instance_id;
    }

    public String getNotes() {
        return notes;
    }

    public int getRating() {
        return rating;
    }

    public void setDate_added(Date date_added) {
        this.date_added = date_added;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * A null argument throws NullPointerException when unboxed into the int field.
     */
    public void setRating(Integer rating) {
        this.rating = rating;
    }
}
