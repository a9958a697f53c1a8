/*
 * Models one release instance in a user's collection: folder, instance id, rating, date added,
 * notes, sales history and basic information. getFilterString joins the basic information's text
 * fields and the note values into one lower-cased string. getNoteByFieldId and getNotesAsString
 * both walk the same notes list and treat a null list as empty.
 */
package com.valvivia.app.objects.account.collection;

import com.valvivia.app.objects.account.BasicInformation;
import com.valvivia.app.objects.account.Note;
import com.valvivia.app.objects.search.release.SalesHistory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Release implements Serializable {

    private int id;

    private int folder_id;
    private int instance_id;
    private int rating;

    private Date date_added;
    private List<Note> notes;
    private SalesHistory sales_history;
    private BasicInformation basic_information;

    public Release() {}

    public BasicInformation getBasic_information() {
        return basic_information;
    }

    public Date getDate_added() {
        return date_added;
    }

    /**
     * Appends title, artists as returned for true and for false, year, labels, formats, catalogue
     * numbers and note values, each followed by a space, then lower-cases and trims. A null title
     * becomes the text "null". Any exception, such as from a null basic information, is printed
     * and the text built up to that point is returned, so a null basic information gives "".
     */
    public String getFilterString() {
        String out = "";
        try {
            out = out + getBasic_information().getTitle() + " ";
            out = out + getBasic_information().getArtistsAsString(true) + " ";
            out = out + getBasic_information().getArtistsAsString(false) + " ";
            out = out + getBasic_information().getYear() + " ";
            out = out + getBasic_information().getLabelsAsString() + " ";
            out = out + getBasic_information().getFormatsAsString() + " ";
            out = out + getBasic_information().getCatnosAsString() + " ";
            out = out + getNotesAsString() + " ";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out.toLowerCase().trim();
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

    /**
     * Returns the first note whose field id equals fieldId, or null when there are no notes or
     * none match.
     */
    public Note getNoteByFieldId(int fieldId) {
        if (getNotes() != null) {
            for (Note note : getNotes()) {
                if (note.getField_id() == fieldId) {
                    return note;
                }
            }
        }
        return null;
    }

    public List<Note> getNotes() {
        return notes;
    }

    /**
     * Appends each note's value and then ", ", so notes "a" and "b" give "a, b, " with a trailing
     * separator, and a null list gives "".
     */
    public String getNotesAsString() {
        StringBuilder out = new StringBuilder();
        if (getNotes() != null) {
            for (Note note : getNotes()) {
                out.append(note.getValue()).append(", ");
            }
        }
        return out.toString();
    }

    public int getRating() {
        return rating;
    }

    public SalesHistory getSales_history() {
        return sales_history;
    }

    public void setDate_added(Date date_added) {
        this.date_added = date_added;
    }

    public void setFolder_id(int folder_id) {
        this.folder_id = folder_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstance_id(int instance_id) {
        this.instance_id = instance_id;
    }

    public void setNotes(ArrayList<Note> notes) {
        this.notes = notes;
    }

    /**
     * The Integer is unboxed here, so passing null throws a NullPointerException.
     */
    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public Release(int id) {
        this.id = id;
    }
}
