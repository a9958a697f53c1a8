/*
 * Holds one release in Realm with its artists, formats, labels, genres and styles as linked lists,
 * plus backlinks to the collection and wantlist instances that point at it. Most helpers turn
 * those lists into display text: artist names with join words, formats through
 * Format.getTextFormat, and label names with catalog numbers. Separate string fields such as
 * artistsString hold text stored through the setters at the end; that text is read back as is and
 * never recomputed here. cascadeDelete removes the release together with its formats, artists and
 * labels.
 */
package com.valvivia.app.database.realm.objects.profile;

import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;
import io.realm.com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxyInterface;
import io.realm.annotations.Index;
import io.realm.annotations.LinkingObjects;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class Release extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxyInterface {
    private RealmList<Artist> artists;
    /**
     * Stored display text; getArtistsString returns it unchanged, unlike getArtistsAsString, which
     * builds text from the list.
     */
    private String artistsString;
    private String catnosString;
    /**
     * Filled by Realm with every CollectionInstance whose release field points here;
     * wantlistInstances below works the same way for WantlistInstance.
     */
    @LinkingObjects("release")
    private RealmResults<CollectionInstance> collectionInstances;
    private String cover_image;
    private RealmList<Format> formats;
    private String formatsString;
    private RealmList<String> formats_desc;
    private RealmList<Genre> genres;
    @Index
    private int id;
    private RealmList<Label> labels;
    private String labelsString;
    /**
     * Boxed, so it may be null; year below is also boxed.
     */
    private Integer master_id;
    private String master_url;
    private String resource_url;
    private RealmList<Style> styles;
    private String thumb;
    private String title;
    @LinkingObjects("release")
    private RealmResults<WantlistInstance> wantlistInstances;
    private Integer year;

    public Release() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Backlinks exist only on stored objects, so a plain instance starts with both of them
        // left null.
        realmSet$collectionInstances(null);
        realmSet$wantlistInstances(null);
    }

    /**
     * Deletes the linked Format, Artist and Label objects before the release itself, since a
     * deleted release can no longer read its lists. Realm allows this only inside a write
     * transaction. Genres and styles are kept, and any other release linking the same Artist,
     * Label or Format objects loses them too.
     */
    public void cascadeDelete() {
        realmGet$formats().deleteAllFromRealm();
        realmGet$artists().deleteAllFromRealm();
        realmGet$labels().deleteAllFromRealm();
        deleteFromRealm();
    }

    public RealmList<Artist> getArtists() {
        return realmGet$artists();
    }

    /**
     * Builds a lowercase, accent-free key for sorting by artist and moves a leading The to the
     * end. Example: The Band joined by & to Élan gives band, the & elan. An artist whose name is
     * null throws inside the try, is printed and left out, while the others remain.
     */
    public String getArtistsAsSortString() {
        StringBuilder sb = new StringBuilder();
        if (getArtists() != null) {
            for (int i = 0; i < getArtists().size(); i++) {
                try {
                    Artist artist = getArtists().get(i);
                    String name = artist.getName();
                    if (name.startsWith("The ")) {
                        name = name.substring(4) + ", The";
                    }
                    String join = null;
                    // The join word of the last artist is dropped, so the text never ends with a
                    // dangling connector.
                    if (artist.getJoin() != null && i + 1 < getArtists().size()) {
                        join = " " + artist.getJoin() + " ";
                    }
                    sb.append(name).append(join == null ? "" : join);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return StringUtils.stripAccents(sb.toString().toLowerCase());
    }

    /**
     * Uses the same joining as the sort key but keeps case, accents and a leading The. With
     * anvUse, an artist whose anv is non-empty shows it with an asterisk, so name Foo with anv F.
     * prints F.*; an empty or null anv falls back to the name.
     */
    public String getArtistsAsString(boolean anvUse) {
        StringBuilder sb = new StringBuilder();
        if (getArtists() != null) {
            for (int i = 0; i < getArtists().size(); i++) {
                try {
                    Artist artist = getArtists().get(i);
                    String join = null;
                    if (artist.getJoin() != null && i + 1 < getArtists().size()) {
                        join = " " + artist.getJoin() + " ";
                    }
                    String name = artist.getName();
                    if (anvUse) {
                        name = artist.getAnv() != null && artist.getAnv().length() > 0 ? artist.getAnv() + "*" : artist.getName();
                    }
                    sb.append(name).append(join == null ? "" : join);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public String getArtistsString() {
        return realmGet$artistsString();
    }

    /**
     * Joins every label's catno with single spaces, so ABC 1 and XYZ-2 give ABC 1 XYZ-2; the final
     * trim removes the last space.
     */
    public String getCatnosAsString() {
        StringBuilder sb = new StringBuilder();
        for (Label label : (RealmList<Label>) realmGet$labels()) {
            sb.append(label.getCatno());
            sb.append(" ");
        }
        return sb.toString().trim();
    }

    public String getCatnosString() {
        return realmGet$catnosString();
    }

    public String getCover_image() {
        return realmGet$cover_image();
    }

    /**
     * Returns the first label's catno trimmed, or an empty string when there are no labels.
     */
    public String getFirstCatnoAsString() {
        String s = "";
        if (realmGet$labels() != null && realmGet$labels().size() > 0) {
            s = s + ((Label) realmGet$labels().get(0)).getCatno();
        }
        return s.trim();
    }

    /**
     * Returns the first label's name, or an empty string when the labels list is null or empty.
     */
    public String getFirstLabelAsString() {
        String s = "";
        return realmGet$labels() != null && realmGet$labels().size() > 0 ? ((Label) realmGet$labels().get(0)).getName() : s;
    }

    public RealmList<Format> getFormats() {
        return realmGet$formats();
    }

    /**
     * Joins the getTextFormat text of the formats with commas, up to amount entries; null means no
     * limit. Example: formats Vinyl (2xLP) and CD give Vinyl (2xLP) with amount 1 and Vinyl
     * (2xLP), CD with null, while amount 0 gives an empty string.
     */
    public String getFormatsAsString(Integer amount) {
        StringBuilder sb = new StringBuilder();
        if (realmGet$formats() != null && realmGet$formats().size() > 0) {
            for (int i = 0; i < realmGet$formats().size(); i++) {
                if (amount != null && i >= amount) break;
                sb.append(((Format) realmGet$formats().get(i)).getTextFormat());
                sb.append(", ");
            }
        }
        // Cutting two characters removes the trailing comma and space left after the last format.
        if (sb.length() > 2) {
            return sb.substring(0, sb.length() - 2);
        }
        return sb.toString().trim();
    }

    public RealmList<String> getFormatsDesc() {
        return realmGet$formats_desc();
    }

    /**
     * Returns a new unmanaged list, not a string, holding every description of every format in
     * order with duplicates kept; a failure while copying one format's descriptions is printed and
     * the loop moves on.
     */
    public RealmList<String> getFormatsDescAsString() {
        RealmList<String> temp = new RealmList<String>();
        if (realmGet$formats() != null && realmGet$formats().size() > 0) {
            for (Format format : (RealmList<Format>) realmGet$formats()) {
                if (format.getDescriptions() != null && format.getDescriptions().size() > 0) {
                    try {
                        temp.addAll(format.getDescriptions());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return temp;
    }

    public String getFormatsString() {
        return realmGet$formatsString();
    }

    public RealmList<Genre> getGenres() {
        return realmGet$genres();
    }

    public int getId() {
        return realmGet$id();
    }

    /**
     * Joins label names with commas, keeping the first occurrence of each, so A, B, A gives A, B.
     * With no labels the empty builder makes the final substring throw, so the result is unknown;
     * a null labels list ends there too.
     */
    public String getLabelNamesAsString() {
        try {
            StringBuilder sb = new StringBuilder();
            String[] allNames = new String[getLabels().size()];
            for (int i = 0; i < realmGet$labels().size(); i++) {
                allNames[i] = ((Label) realmGet$labels().get(i)).getName();
            }
            // LinkedHashSet removes duplicate names while keeping the order in which they first
            // appear.
            Set<String> nonDupStrings = new LinkedHashSet<String>(Arrays.asList(allNames));
            String[] nonDups = nonDupStrings.toArray(new String[nonDupStrings.size()]);

            for (String s : nonDups) {
                sb.append(s);
                sb.append(", ");
            }
            return sb.substring(0, sb.length() - 2);
        } catch (Exception e) {
            return "unknown";
        }
    }

    public RealmList<Label> getLabels() {
        return realmGet$labels();
    }

    /**
     * Each label becomes its name and catno separated by a space, joined by commas, as in A 1, B
     * 2; with no labels the result is empty.
     */
    public String getLabelsAsString() {
        StringBuilder sb = new StringBuilder();
        for (Label label : (RealmList<Label>) realmGet$labels()) {
            sb.append(label.getName());
            sb.append(" ");
            sb.append(label.getCatno());
            sb.append(", ");
        }
        if (sb.toString().endsWith(", "))
            sb = new StringBuilder(sb.substring(0, sb.length() - 2));
        return sb.toString().trim();
    }

    public String getLabelsString() {
        return realmGet$labelsString();
    }

    public Integer getMaster_id() {
        return realmGet$master_id();
    }

    public String getMaster_url() {
        return realmGet$master_url();
    }

    public String getResource_url() {
        return realmGet$resource_url();
    }

    public RealmList<Style> getStyles() {
        return realmGet$styles();
    }

    public String getThumb() {
        return realmGet$thumb();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public Integer getYear() {
        return realmGet$year();
    }

    /**
     * True only when there is exactly one format and its name is exactly File; File plus CD gives
     * false, and a null name is caught and also gives false.
     */
    public boolean isFormatOnlyFile() {
        try {
            if (getFormats() != null && getFormats().size() == 1 && getFormats().get(0).getName().equals("File"))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The realmGet$ and realmSet$ methods below read and write only the Java fields; Realm's proxy
     * overrides them for a stored release, which is why the helpers above call them instead of the
     * fields.
     */
    public RealmList realmGet$artists() {
        return this.artists;
    }

    public String realmGet$artistsString() {
        return this.artistsString;
    }

    public String realmGet$catnosString() {
        return this.catnosString;
    }

    public RealmResults realmGet$collectionInstances() {
        return this.collectionInstances;
    }

    public String realmGet$cover_image() {
        return this.cover_image;
    }

    public RealmList realmGet$formats() {
        return this.formats;
    }

    public String realmGet$formatsString() {
        return this.formatsString;
    }

    public RealmList realmGet$formats_desc() {
        return this.formats_desc;
    }

    public RealmList realmGet$genres() {
        return this.genres;
    }

    public int realmGet$id() {
        return this.id;
    }

    public RealmList realmGet$labels() {
        return this.labels;
    }

    public String realmGet$labelsString() {
        return this.labelsString;
    }

    public Integer realmGet$master_id() {
        return this.master_id;
    }

    public String realmGet$master_url() {
        return this.master_url;
    }

    public String realmGet$resource_url() {
        return this.resource_url;
    }

    public RealmList realmGet$styles() {
        return this.styles;
    }

    public String realmGet$thumb() {
        return this.thumb;
    }

    public String realmGet$title() {
        return this.title;
    }

    public RealmResults realmGet$wantlistInstances() {
        return this.wantlistInstances;
    }

    public Integer realmGet$year() {
        return this.year;
    }

    public void realmSet$artists(RealmList artists) {
        this.artists = artists;
    }

    public void realmSet$artistsString(String artistsString) {
        this.artistsString = artistsString;
    }

    public void realmSet$catnosString(String catnosString) {
        this.catnosString = catnosString;
    }

    public void realmSet$collectionInstances(RealmResults collectionInstances) {
        this.collectionInstances = collectionInstances;
    }

    public void realmSet$cover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void realmSet$formats(RealmList formats) {
        this.formats = formats;
    }

    public void realmSet$formatsString(String formatsString) {
        this.formatsString = formatsString;
    }

    public void realmSet$formats_desc(RealmList formats_desc) {
        this.formats_desc = formats_desc;
    }

    public void realmSet$genres(RealmList genres) {
        this.genres = genres;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public void realmSet$labels(RealmList labels) {
        this.labels = labels;
    }

    public void realmSet$labelsString(String labelsString) {
        this.labelsString = labelsString;
    }

    public void realmSet$master_id(Integer master_id) {
        this.master_id = master_id;
    }

    public void realmSet$master_url(String master_url) {
        this.master_url = master_url;
    }

    public void realmSet$resource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public void realmSet$styles(RealmList styles) {
        this.styles = styles;
    }

    public void realmSet$thumb(String thumb) {
        this.thumb = thumb;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$wantlistInstances(RealmResults wantlistInstances) {
        this.wantlistInstances = wantlistInstances;
    }

    public void realmSet$year(Integer year) {
        this.year = year;
    }

    /**
     * These setters store precomputed display strings; nothing in this class keeps them in line
     * with the artists, labels or formats lists.
     */
    public void setArtistsString(String artistsString) {
        realmSet$artistsString(artistsString);
    }

    public void setCatnosString(String catnosString) {
        realmSet$catnosString(catnosString);
    }

    /**
     * Stores the given list as formats_desc; getFormatsDescAsString can supply one built from the
     * formats.
     */
    public void setFormatsDesc(RealmList<String> formatsDesc) {
        realmSet$formats_desc(formatsDesc);
    }

    public void setFormatsString(String formatsString) {
        realmSet$formatsString(formatsString);
    }

    public void setLabelsString(String labelsString) {
        realmSet$labelsString(labelsString);
    }
}
