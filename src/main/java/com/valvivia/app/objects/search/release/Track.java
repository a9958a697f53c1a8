/*
 * Holds one track of a release as read from JSON by Gson, where type_ maps to the key "type_",
 * plus an AppleMusicTrack that callers attach afterwards through the only setter. Sub-tracks nest
 * further Track objects. Besides plain getters, it reshapes the two artist lists for display: a
 * credit string, a map from artist to roles, and a map from role to artists. Artists are keyed and
 * sorted by display name, which is the ANV with a trailing asterisk when present, else the plain
 * name.
 */
package com.valvivia.app.objects.search.release;

import com.valvivia.app.objects.media.applemusic.AppleMusicTrack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Track implements Serializable {

    @Expose
    @SerializedName("type_")
    private String type_;
    private String title;
    private String duration;
    private String position;
    private AppleMusicTrack appleMusicTrack;
    private List<Track> sub_tracks;
    private List<Artist> extraartists;
    private List<Artist> artists;

    public AppleMusicTrack getAppleMusicTrack() {
        return appleMusicTrack;
    }

    public List<Artist> getArtists() {
        return artists;
    }

    // Get Artist Name in Track (ANV) - prefer Artist ANV in Track - track (Tracks: '4-7' 'blah')
    public String getArtistsToString() {
        // Builds one line per artist from the ANV plus "*" when the ANV is non-empty, else the
        // name, then " (Tracks: X)" when a track range is set; for example ANV "J. Doe" with
        // tracks "4-7" gives "J. Doe* (Tracks: 4-7)". A null or empty list yields "".
        if (getArtists() == null || getArtists().size() == 0)
            return "";
        final StringBuilder names = new StringBuilder();
        for (Artist artists : artists) {
            if (artists.getTracks() != null && !artists.getTracks().equals(""))
                if (artists.getAnv() != null && artists.getAnv().length() > 0)
                    names.append(artists.getAnv()).append("* (Tracks: ").append(artists.getTracks()).append(")\n");
                else
                    names.append(artists.getName()).append(" (Tracks: ").append(artists.getTracks()).append(")\n");
            else if (artists.getAnv() != null && artists.getAnv().length() > 0)
                names.append(artists.getAnv()).append("*").append("\n");
            else
                names.append(artists.getName()).append("\n");
        }
        // trim drops the final newline left by the last appended line.
        return (names.length() > 0) ? names.toString().trim() : names.toString();
    }

    public String getDuration() {
        return duration;
    }

    public List<Artist> getExtraartists() {
        return extraartists;
    }

    /**
     * Adds main artists first, only when includeArtists is true, then extra artists, collecting
     * one role per credit with a missing role stored as ""; main artist "A" plus extra artist "A"
     * as "Mixed By" gives A → ["", "Mixed By"].
     */
    public Map<Artist, ArrayList> getExtraartistsGroupedArtist(boolean includeArtists) {
        // containsKey uses sortArtist, so distinct Artist objects sharing a display name merge,
        // and the first one stays as the key.
        Map<Artist, ArrayList> extraArtists = new TreeMap<>(new sortArtist());
        if (includeArtists && artists != null) {
            for (Artist a : artists) {
                String role = (a.getRole() != null && !a.getRole().equals("")) ? a.getRole() : "";
                if (extraArtists.containsKey(a)) {
                    extraArtists.get(a).add(role);
                } else {
                    ArrayList<String> rl = new ArrayList<>(Collections.singletonList(role));
                    extraArtists.put(a, rl);
                }
            }
        }
        if (extraartists != null) {
            for (Artist a : extraartists) {
                String role = (a.getRole() != null && !a.getRole().equals("")) ? a.getRole() : "";
                if (extraArtists.containsKey(a)) {
                    extraArtists.get(a).add(role);
                } else {
                    ArrayList<String> rl = new ArrayList<>(Collections.singletonList(role));
                    extraArtists.put(a, rl);
                }
            }
        }
        return extraArtists;
    }

    /**
     * Groups extra artists by role in natural string order, keeping input order within each list;
     * a null role makes the TreeMap throw NullPointerException.
     */
    public Map<String, ArrayList> getExtraartistsGroupedRole() {
        Map<String, ArrayList> extraArtists = new TreeMap<>();
        if (extraartists != null) {
            for (Artist a : extraartists) {
                if (extraArtists.containsKey(a.getRole())) {
                    extraArtists.get(a.getRole()).add(a);
                } else {
                    ArrayList<Artist> ra = new ArrayList<>(Collections.singletonList(a));
                    extraArtists.put(a.getRole(), ra);
                }
            }
        }
        return extraArtists;
    }

    public String getPosition() {
        return position;
    }

    public List<Track> getSub_tracks() {
        return sub_tracks;
    }

    public String getTitle() {
        return title;
    }

    public String getType_() {
        return type_;
    }

    public void setAppleMusicTrack(AppleMusicTrack appleMusicTrack) {
        this.appleMusicTrack = appleMusicTrack;
    }

    /**
     * Compares display keys case-sensitively, so ANV "Bob" ("Bob*") sorts after an artist named
     * "Bob", and equal keys compare as 0.
     */
    private static class sortArtist implements Comparator<Artist> {
        @Override
        public int compare(Artist s, Artist t1) {
            String anv1 = ((s.getAnv() != null && s.getAnv().length() > 0)) ?  s.getAnv() + "*" : s.getName();
            String anv2 = ((t1.getAnv() != null && t1.getAnv().length() > 0)) ?  t1.getAnv() + "*" : t1.getName();
            return anv1.compareTo(anv2);
        }
    }
}
