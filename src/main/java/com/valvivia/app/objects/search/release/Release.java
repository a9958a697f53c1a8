/*
 * Holds one release record and builds display values from its lists: artist, genre, style, format
 * and label text, the total tracklist time, the set of track artists and track counts. Most
 * getters return the stored field, while getCompanies and getExtraartists build a new merged list
 * on each call. The Parcelable code carries only the scalar fields, strings, string lists, the
 * three nullable numbers and the blocked flag. The nested lists, the dates, community and stats
 * are not written, so a Release rebuilt from a Parcel has them null. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.valvivia.app.objects.search.release;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.Image;
import com.valvivia.app.objects.Video;
import com.valvivia.app.objects.community.Community;
import com.valvivia.app.objects.search.stats.Stats;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Release implements Parcelable {

    private int id;
    private String title;
    private String data_quality;
    private String thumb;
    private String country;
    private int estimated_weight;
    private int format_quantity;
    private List<String> genres;
    private int master_id;
    private String master_url;
    private String notes;
    private String notes_html;
    private String released;
    private String released_formatted;
    private String resource_url;
    private String status;
    private List<String> styles;
    private String uri;
    /**
     * Main credited artists; getArtistsAsString reads only these, while getExtraartists returns
     * them followed by extraartists.
     */
    private List<Artist> artists;
    private List<Artist> extraartists;
    private List<Format> formats;
    private List<Identifier> identifiers;
    private List<Image> images;
    private List<Label> labels;
    private List<Video> videos;
    private List<Company> companies;
    private List<Company> series;
    private List<Track> tracklist;
    /**
     * Boxed so a missing year stays null; writeToParcel marks it with a presence byte and
     * getDecadeString falls back to an empty string.
     */
    private Integer year;
    private Date date_added;
    private Date date_changed;
    private Integer num_for_sale;
    private Double lowest_price;
    /**
     * Three states (null, true, false); isBlocked_from_sale reads null as false and the Parcel
     * code keeps all three.
     */
    private Boolean blocked_from_sale;
    private Community community;
    private Stats stats;

    /**
     * Converts "s", "m:s" or "h:m:s" to seconds, e.g. "1:02:03" gives 3 + 2*60 + 1*3600 = 3723.
     * More than three parts returns 0. A part that fails to parse throws inside the try, and the
     * seconds added so far are returned: "xx:05" gives 5, and "", "5:xx" or a null input give 0.
     */
    private int getTrackLength(String trackLength) {
        int seconds = 0;
        try {
            String[] length = trackLength.split(":");
            if (length.length == 1) {
                seconds = Integer.parseInt(length[0]);
            } else if (length.length == 2) {
                seconds = Integer.parseInt(length[1]);
                seconds += (Integer.parseInt(length[0]) * 60);
            } else if (length.length == 3) {
                seconds = Integer.parseInt(length[2]);
                seconds += (Integer.parseInt(length[1]) * 60);
                seconds += (Integer.parseInt(length[0]) * 3600);
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return seconds;
    }

    public List<Artist> getArtists() {
        return artists;
    }


    /**
     * Appends each artist's name followed by its join word padded with spaces, e.g. A with join
     * "&" then B gives "A & B". The join is dropped after the last artist. With forMe, a non-empty
     * anv replaces the name and is marked with "*". An exception while handling one artist is
     * printed and the loop moves on. A null list gives "".
     */
    public String getArtistsAsString(boolean forMe) {
        StringBuilder t = new StringBuilder();
        if (getArtists() != null) {
            for (int i = 0; i < getArtists().size(); i++) {
                try {
                    Artist a = getArtists().get(i);
                    String join;
                    if (a.getJoin() != null && i + 1 < getArtists().size())
                        join = " " + (a.getJoin()) + " ";
                    else
                        join = null;
                    String name = a.getName();
                    if (forMe) {
                        name = (a.getAnv() != null && a.getAnv().length() > 0 ? a.getAnv() + "*" : a.getName());
                    }
                    t.append(name);
                    t.append(join == null ? "" : join);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return t.toString().trim();
    }

    public Community getCommunity() {
        return community;
    }

    /**
     * Returns a new list: each label is converted into a Company with entity type "Label", and
     * these come before the companies list. A null labels or companies list adds nothing, so the
     * result is never null.
     */
    public List<Company> getCompanies() {
        List<Company> tempCompanies = new ArrayList<>();
        if (labels != null) {
            for (Label l : labels) {
                Company c = new Company();
                c.setId(l.getId());
                c.setCatno(l.getCatno());
                c.setEntity_type_name("Label");
                c.setName(l.getName());
                c.setResource_url(l.getResource_url());
                c.setThumbnail_url(l.getThumbnail_url());
                tempCompanies.add(c);
            }
        }
        if (companies != null) {
            tempCompanies.addAll(companies);
        }
        return tempCompanies;
    }

    public String getCountry() {
        return country;
    }

    public String getData_quality() {
        return data_quality;
    }

    public Date getDate_added() {
        return date_added;
    }

    public Date getDate_changed() {
        return date_changed;
    }

    /**
     * Keeps the first three digits of the year and appends 0, e.g. 1987 gives 1980 and returns
     * "1980-1989". A null year, or one with fewer than three digits, fails in the substring or
     * parse step and returns "".
     */
    public String getDecadeString() {
        try {
            int s = Integer.valueOf(String.valueOf(getYear()).substring(0, 2) + String.valueOf(getYear()).substring(2, 3) + "0");
            return s + "-" + (s + 9);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public int getEstimated_weight() {
        return estimated_weight;
    }

    /**
     * Builds a new list with the main artists first and then the extra artists. A null list is
     * skipped.
     */
    public List<Artist> getExtraartists() {
        List<Artist> both = new ArrayList<>();
        if (artists != null) {
            both.addAll(artists);
        }
        if (extraartists != null) {
            both.addAll(extraartists);
        }
        return both;
    }

    public int getFormat_quantity() {
        return format_quantity;
    }

    public List<Format> getFormats() {
        return formats;
    }

    /**
     * Joins each format's text with ", " and then cuts the trailing separator, e.g. two formats
     * give "Vinyl, LP". No formats gives "".
     */
    public String getFormatsAsString() {
        StringBuilder f = new StringBuilder();
        if (formats != null)
        for (Format format : formats) {
            f.append(format.getTextFormat());
            f.append(", ");
        }
        String formatList;
        if (f.length() > 2)
            formatList = f.substring(0, f.length() - 2);
        else
            formatList = f.toString().trim();
        return formatList;
    }

    public List<String> getGenres() {
        return genres;
    }

    /**
     * Joins genres with " • ". When max is set, the loop stops at index max and appends the number
     * left, e.g. five genres with max 2 give "A • B • 3 more". A max of 0 gives just "5 more".
     */
    public String getGenresReleaseString(Integer max) {
        StringBuilder t = new StringBuilder();
        if (getGenres() != null && getGenres().size() > 0) {
            for (int i = 0; i < getGenres().size(); i++) {
                if (max != null && i >= max) {
                    if (getGenres().size() > i) {
                        t.append(getGenres().size() - i);
                        t.append(" more");
                    }
                    break;
                }
                t.append(getGenres().get(i));
                t.append(" • ");
            }
        }
        // Removes the trailing " • " left after the last genre when the loop ran to the end
        // without reaching max.
        return (t.toString().endsWith(" • ") ? new StringBuilder(t.substring(0, t.length() - 3)) : t).toString();
    }

    /**
     * Joins genres with "," or ", ". With truncate, only the first three are kept (the loop breaks
     * at i = 3). A null or empty list returns "".
     */
    public String getGenresString(boolean truncate, boolean spaces) {
        StringBuilder genreList = new StringBuilder();
        if (getGenres() != null && getGenres().size() > 0) {
            for (int i = 0; i < getGenres().size(); i++) {
                if (truncate && (i > 2)) {
                    break;
                }
                genreList.append(getGenres().get(i));
                genreList.append(",");
                genreList.append(spaces ? " " : "");
            }
            // Removes the trailing separator: one character without spaces, two with spaces.
            genreList = new StringBuilder(genreList.substring(0, genreList.length() - (!spaces ? 1 : 2)));
        }
        return genreList.toString();
    }

    public int getId() {
        return id;
    }

    public List<Identifier> getIdentifiers() {
        return identifiers;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<Label> getLabels() {
        return labels;
    }

    /**
     * Each label becomes "name catno", or just "name" when the catno is null, empty or the text
     * "none". Labels are joined by ", ", e.g. "LabelA 123, LabelB".
     */
    public String getLabelsAsString() {
        StringBuilder notes = new StringBuilder();
        if (labels != null) {
            for (Label l : labels) {
                if (l.getCatno() == null || l.getCatno().length() <= 0 || l.getCatno().equals("none")) {
                    notes.append(l.getName());
                    notes.append(", ");
                } else {
                    notes.append(l.getName());
                    notes.append(" ");
                    notes.append(l.getCatno());
                    notes.append(", ");
                }
            }
            if (notes.toString().endsWith(", "))
                notes = new StringBuilder(notes.substring(0, notes.length() - 2));
        }
        return notes.toString().trim();
    }

    public Double getLowest_price() {
        return lowest_price;
    }

    public int getMaster_id() {
        return master_id;
    }

    public String getMaster_url() {
        return master_url;
    }

    public String getNotes() {
        return notes;
    }

    public String getNotes_html() {
        return notes_html;
    }

    public Integer getNum_for_sale() {
        return num_for_sale;
    }

    /**
     * Returns the first image whose type is "primary". If none has that type, it returns the first
     * image, and it returns null when the list is null or empty.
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

    public String getReleased() {
        return released;
    }

    public String getReleased_formatted() {
        return released_formatted;
    }

    public String getResource_url() {
        return resource_url;
    }

    public List<Company> getSeries() {
        return series;
    }

    public Stats getStats() {
        return stats;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getStyles() {
        return styles;
    }

    /**
     * Same construction as getGenresReleaseString, applied to styles.
     */
    public String getStylesReleaseString(Integer max) {
        StringBuilder t = new StringBuilder();
        if (getStyles() != null && getStyles().size() > 0) {
            for (int i = 0; i < getStyles().size(); i++) {
                if (max != null && i >= max) {
                    if (getStyles().size() > i) {
                        t.append(getStyles().size() - i);
                        t.append(" more");
                    }
                    break;
                }
                t.append(getStyles().get(i));
                t.append(" • ");
            }
        }
        return (t.toString().endsWith(" • ") ? new StringBuilder(t.substring(0, t.length() - 3)) : t).toString();
    }

    /**
     * Same construction as getGenresString, applied to styles: up to three entries when truncate
     * is set, with the trailing separator removed.
     */
    public String getStylesString(boolean truncate, boolean spaces) {
        StringBuilder t = new StringBuilder();
        if (getStyles() != null && getStyles().size() > 0) {
            for (int i = 0; i < getStyles().size(); i++) {
                if (truncate && (i > 2)) {
                    break;
                }
                t.append(getStyles().get(i));
                t.append(",");
                t.append(spaces ? " " : "");
            }
            t = new StringBuilder(t.substring(0, t.length() - (!spaces ? 1 : 2)));
        }
        return t.toString();
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public List<Track> getTracklist() {
        return tracklist;
    }

    /**
     * Collects the artists from every track, skipping IDs listed in StaticValues.blockedArtistIds
     * and merging duplicates by Artist.equals. Each kept artist gets a tracks value holding its
     * tracks, one per line, as "position - title". The Artist objects stored are the tracks' own,
     * so their tracks field is reset at the first occurrence and then extended on every call.
     */
    public List<Artist> getTracklistArtists() {
        List<Artist> uniqueArtists = new ArrayList<>();
        if (tracklist != null)
        for (Track t : tracklist) {
            if (t.getArtists() != null) {
                for (Artist a : t.getArtists()) {
                    if (!StaticValues.blockedArtistIds.contains(a.getId())) {
                        String track = (t.getPosition() != null && t.getPosition().length() > 0 ? t.getPosition() + " - " : "") + t.getTitle();
                        if (uniqueArtists.contains(a)) {
                            for (Artist ua : uniqueArtists) {
                                if (ua.equals(a)) {
                                    ua.setTracks(ua.getTracks() + "\n" + track);
                                    break;
                                }
                            }
                        } else {
                            a.setTracks(track);
                            uniqueArtists.add(a);
                        }
                    }
                }
            }
        }
        return uniqueArtists;
    }

    /**
     * True as soon as any track lists at least one artist. A null tracklist gives false.
     */
    public boolean getTracklistContainsArtists() {
        if (tracklist != null) {
            for (Track t : tracklist) {
                if (t.getArtists() != null && t.getArtists().size() > 0)
                    return true;
            }
        }
        return false;
    }

    /**
     * True if any track has an Apple Music track whose attributes contain at least one preview.
     * Each link in that chain is checked for null.
     */
    public boolean getTracklistContainsPreviews() {
        if (tracklist != null && tracklist.size() > 0) {
            for (Track t : tracklist) {
                if (t.getAppleMusicTrack() != null && t.getAppleMusicTrack().getAttributes() != null && t.getAppleMusicTrack().getAttributes().getPreviews() != null && t.getAppleMusicTrack().getAttributes().getPreviews().size() > 0)
                    return true;
            }
        }
        return false;
    }

    /**
     * Adds up the durations of entries of type "track" that have a duration. Any other entry,
     * including a track with no duration, contributes its sub-tracks' durations instead. Returns
     * null when the tracklist is null or empty, or when the total is 0.
     */
    public String getTracklistLength() {
        String duration = null;
        if (tracklist != null && tracklist.size() > 0) {
            int totalDuration = 0;
            for (Track t : tracklist) {
                if (t.getType_().equals("track") && t.getDuration() != null && t.getDuration().length() > 0) {
                    try {
                        int trackDuration = getTrackLength(t.getDuration());
                        totalDuration = totalDuration + trackDuration;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (t.getSub_tracks() != null && t.getSub_tracks().size() > 0) {
                    for (Track s : t.getSub_tracks()) {
                        if (s.getType_().equals("track") && s.getDuration() != null && s.getDuration().length() > 0) {
                            try {
                                int trackDuration = getTrackLength(s.getDuration());
                                totalDuration = totalDuration + trackDuration;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            if (totalDuration == 0) return null;
            int mod, hours, minutes, seconds;
            // Splits the total into parts, e.g. 3723 gives mod 123, seconds 3, minutes 2, hours 1,
            // then "01:02:03". Hours are left out when zero, so 245 gives "04:05".
            mod = totalDuration % 3600;
            seconds = mod % 60;
            minutes = (int) Math.floor(mod / 60);
            hours = (int) Math.floor(totalDuration / 3600);
            String totalHours = hours < 10 ? "0" + hours : String.valueOf(hours);
            String totalMinutes = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
            String totalSeconds = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
            duration = (!totalHours.equals("00") ? totalHours + ":" : "") + totalMinutes + ":" + totalSeconds;
        }
        return duration;
    }

    /**
     * Gives the 1-based position of thisTrack among the entries of type "track", matched by
     * position and title. Other entry types are not counted. Returns 0 when nothing matches.
     */
    public int getTracklistRealPosition(Track thisTrack) {
        int i = 0;
        if (tracklist != null && tracklist.size() > 0) {
            for (Track t : tracklist) {
                if (t.getType_().equals("track")) {
                    i++;
                    // The empty branch means no match, so the loop goes on; a match returns the
                    // running count.
                    if (!(thisTrack.getPosition().equals(t.getPosition()) && thisTrack.getTitle().equals(t.getTitle()))) {
                    } else {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Counts only the entries of type "track", so headings and other entry types are excluded.
     */
    public int getTracklistRealSize() {
        int i = 0;
        if (tracklist != null && tracklist.size() > 0) {
            for (Track t : tracklist) {
                if (t.getType_().equals("track")) {
                    i++;
                }
            }
        }
        return i;
    }

    public String getUri() {
        return uri;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public Integer getYear() {
        return year;
    }

    /**
     * True if any label has a non-empty catno. Unlike getLabelsAsString, a catno of "none" counts
     * here.
     */
    public boolean hasLabelsWithCatno() {
        if (labels != null && labels.size() > 0) {
            for (Label l : labels) {
                if (l.getCatno() != null && l.getCatno().length() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public Boolean isBlocked_from_sale() {
        return blocked_from_sale == null ? false : blocked_from_sale;
    }

    /**
     * True only when there is exactly one format and its name is "File". Any exception is printed
     * and the result is false.
     */
    public boolean isFormatOnlyFile() {
        boolean isOnlyFile = false;
        try {
            if (getFormats() != null && getFormats().size() == 1) {
                if (getFormats().get(0).getName().equals("File")) {
                    isOnlyFile = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOnlyFile;
    }

    public boolean isUnOfficial() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.data_quality);
        dest.writeString(this.thumb);
        dest.writeString(this.country);
        dest.writeInt(this.estimated_weight);
        dest.writeInt(this.format_quantity);
        dest.writeStringList(this.genres);
        dest.writeInt(this.master_id);
        dest.writeString(this.master_url);
        dest.writeString(this.notes);
        dest.writeString(this.notes_html);
        dest.writeString(this.released);
        dest.writeString(this.released_formatted);
        dest.writeString(this.resource_url);
        dest.writeString(this.status);
        dest.writeStringList(this.styles);
        dest.writeString(this.uri);
        // Writes a presence byte (0 absent, 1 present) before each nullable number, so the reader
        // knows whether a value follows.
        if (this.year == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.year);
        }
        if (this.num_for_sale == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.num_for_sale);
        }
        if (this.lowest_price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.lowest_price);
        }
        // Stores the nullable Boolean in one byte: 0 for null, 1 for true, 2 for false.
        dest.writeByte(this.blocked_from_sale == null ? (byte) 0 : this.blocked_from_sale ? (byte) 1 : (byte) 2);
    }

    public Release() {
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them. Fields that are not written,
     * such as the nested lists, dates, community and stats, stay null.
     */
    protected Release(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.data_quality = in.readString();
        this.thumb = in.readString();
        this.country = in.readString();
        this.estimated_weight = in.readInt();
        this.format_quantity = in.readInt();
        this.genres = in.createStringArrayList();
        this.master_id = in.readInt();
        this.master_url = in.readString();
        this.notes = in.readString();
        this.notes_html = in.readString();
        this.released = in.readString();
        this.released_formatted = in.readString();
        this.resource_url = in.readString();
        this.status = in.readString();
        this.styles = in.createStringArrayList();
        this.uri = in.readString();
        if (in.readByte() == 0) {
            this.year = null;
        } else {
            this.year = in.readInt();
        }
        if (in.readByte() == 0) {
            this.num_for_sale = null;
        } else {
            this.num_for_sale = in.readInt();
        }
        if (in.readByte() == 0) {
            this.lowest_price = null;
        } else {
            this.lowest_price = in.readDouble();
        }
        byte tmpBlocked_from_sale = in.readByte();
        // Turns the byte back into a value: 0 gives null, and any other byte gives true only when
        // it equals 1.
        this.blocked_from_sale = tmpBlocked_from_sale == 0 ? null : tmpBlocked_from_sale == 1;
    }

    /**
     * Android uses this to rebuild a Release from a Parcel through the protected constructor and
     * to create typed arrays.
     */
    public static final Parcelable.Creator<Release> CREATOR = new Parcelable.Creator<Release>() {
        @Override
        public Release createFromParcel(Parcel source) {
            return new Release(source);
        }

        @Override
        public Release[] newArray(int size) {
            return new Release[size];
        }
    };
}
