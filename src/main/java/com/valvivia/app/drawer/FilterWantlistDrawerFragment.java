/*
 * Drives the wantlist's filter drawer: a list of filter rows backed by the local Realm wantlist
 * database, with the current choice for each filter kept in fields on the fragment. generateDrawer
 * fills the shared filterItems list with the top-level menu of header, view, link and footer rows.
 * onClick swaps that list for a picker of distinct values, each narrowed by the other active
 * filters. Picking a value or an "all" row updates one field, reports every selection through
 * FilterWantlistDrawerCallbacks.onApply, and rebuilds the menu. getTotal and getCount count
 * matching wantlist entries for the adapter, and setUp must be given the DrawerLayout before the
 * drawer can open or close.
 */
package com.valvivia.app.drawer;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.Artist;
import com.valvivia.app.database.realm.objects.profile.Format;
import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Label;
import com.valvivia.app.database.realm.objects.profile.Release;
import com.valvivia.app.database.realm.objects.profile.Style;
import com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.objects.account.wantlist.Notes;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The overridden getTotal, onApply, onBack, onCancel, onClick and onView are not Fragment methods,
 * so they are this class's half of the adapter callback interface; the adapter is handed this
 * fragment through setCallbacks in onCreate and onCreateView.
 */
public class FilterWantlistDrawerFragment extends Fragment implements FilterWantlistDrawerAdapter.FilterWantlistDrawerAdapterCallbacks {

    /**
     * Mixed-type row list that the adapter is constructed with: FilterHeader, FilterView,
     * FilterLink, FilterFooter and FilterAll rows, or Artist, Format, Label, Release, Genre, Style
     * and Notes values. It is always cleared and refilled in place and never reassigned after
     * onCreate, followed by notifyDataSetChanged.
     */
    public List<Object> filterItems;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private FilterWantlistDrawerAdapter drawerAdapter;
    private FilterWantlistDrawerCallbacks mCallbacks;
    /**
     * Current filter selections: null means that filter is off. All seven of artist through note
     * are counted by getFilterCount and passed to onApply.
     */
    private Artist artist = null;
    private Format format = null;
    private Label label = null;
    private Integer year = null;
    private Genre genre = null;
    private Style style = null;
    private String note = null;
    /**
     * Null makes generateDrawer show StaticValues.layout_list; onView and reloadData set it,
     * onCancel resets it.
     */
    private String viewType = null;
    /**
     * Free-text search term loaded by reloadData and cleared by onCancel; no drawer row edits it,
     * yet every query in getCount and onClick applies it.
     */
    private String textFilter = null;

    /**
     * Does nothing until setUp has supplied mDrawerLayout; the drawer sits on the END edge, the
     * same one openDrawer and isDrawerOpen use.
     */
    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    /**
     * Rebuilds the top-level menu from the current fields, in this order: header, view row,
     * Artist, Format, Label, Year, optional Genre and Style, Note, footer. The link titles are the
     * exact strings onClick compares against, so renaming one here breaks its picker.
     */
    public void generateDrawer() {
        filterItems.clear();
        String filters = "";
        try {
            // The header shows the number of active filters; with artist and year set,
            // getFilterCount is 2 and the title becomes "Filters (2)". With none set it stays
            // "Filters".
            if (getFilterCount() > 0) {
                filters = " (" + getFilterCount() + ")";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        filterItems.add(new FilterHeader("Filters" + filters, false, false, null));

        filterItems.add(new FilterView("View", viewType != null ? viewType : StaticValues.layout_list));
        filterItems.add(new FilterLink("Artist", artist != null ? artist.getName() : null));
        filterItems.add(new FilterLink("Format", format != null ? format.getName() : null));
        filterItems.add(new FilterLink("Label", label != null ? label.getName() : null));
        filterItems.add(new FilterLink("Year", year != null ? String.valueOf(year) : null));

        // A Realm instance is opened just to check whether any Genre or Style records exist; if a
        // table is empty its row is left out of the menu. The instance is closed in finally even
        // when a query throws.
        final Realm realm = Realm.getInstance(RealmService.getWantlistConfiguration());
        try {
            if (realm.where(Genre.class).count() > 0) {
                filterItems.add(new FilterLink("Genre", genre != null ? genre.getName() : null));
            }
            if (realm.where(Style.class).count() > 0) {
                filterItems.add(new FilterLink("Style", style != null ? style.getName() : null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }

        filterItems.add(new FilterLink("Note", note != null ? note : null));
        filterItems.add(new FilterFooter());

        // The adapter is only told about the new rows here, after all of them have been added.
        notifyDataSetChanged();
    }

    /**
     * Counts WantlistInstance rows matching a set of filters. For each field, a non-null argument
     * wins; if the argument is null, the matching field on this fragment is used only when
     * addFilter is true. For example, getCount(null, null, someLabel, null, null, null, null,
     * true) with this.artist set counts entries matching that artist and someLabel. Any exception
     * is printed and the method returns 0.
     */
    public int getCount(Artist artist, Format format, Label label, Integer year, Genre genre, Style style, String note, boolean addFilter) {
        int count = 0;
        final Realm realm = Realm.getInstance(RealmService.getWantlistConfiguration());
        try {
            // Artist and label are matched by id, format, genre and style by name, year by value
            // and note by exact string equality on the instance's notes.
            RealmQuery query = realm.where(WantlistInstance.class);

            if (artist != null) {
                query.and().equalTo("release.artists.id", artist.getId());
            } else if (this.artist != null && addFilter) {
                query.equalTo("release.artists.id", this.artist.getId());
            }

            if (format != null) {
                query.equalTo("release.formats.name", format.getName());
            } else if (this.format != null && addFilter) {
                query.equalTo("release.formats.name", this.format.getName());
            }

            if (label != null) {
                query.and().equalTo("release.labels.id", label.getId());
            } else if (this.label != null && addFilter) {
                query.equalTo("release.labels.id", this.label.getId());
            }

            if (year != null) {
                query.and().equalTo("release.year", year);
            } else if (this.year != null && addFilter) {
                query.equalTo("release.year", this.year);
            }

            if (genre != null) {
                query.and().equalTo("release.genres.name", genre.getName());
            } else if (this.genre != null && addFilter) {
                query.equalTo("release.genres.name", this.genre.getName());
            }

            if (style != null) {
                query.and().equalTo("release.styles.name", style.getName());
            } else if (this.style != null && addFilter) {
                query.equalTo("release.styles.name", this.style.getName());
            }

            if (note != null) {
                query.and().equalTo("notes", note);
            } else if (this.note != null && addFilter) {
                query.equalTo("notes", this.note);
            }

            // textFilter is applied whatever addFilter says, so even the "all" counts in getTotal
            // stay limited to the current text search.
            if (textFilter != null) {
                // beginGroup/endGroup keep the eight case-insensitive substring tests together, so
                // one matching field is enough and the OR chain cannot absorb the AND conditions
                // before it.
                query.and().beginGroup().contains("release.title", textFilter, Case.INSENSITIVE).or().contains("release.artists.name", textFilter, Case.INSENSITIVE).or().contains("release.artists.anv", textFilter, Case.INSENSITIVE).or().contains("release.formats.name", textFilter, Case.INSENSITIVE).or().contains("release.formats.text", textFilter, Case.INSENSITIVE).or().contains("release.labels.name", textFilter, Case.INSENSITIVE).or().contains("release.labels.catno", textFilter, Case.INSENSITIVE).or().contains("release.wantlistInstances.notes", textFilter, Case.INSENSITIVE).endGroup();
            }

            // Realm's count is a long and is narrowed to int here.
            count = (int) query.count();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return count;
    }

    /**
     * Counts the active filters among the seven selection fields, so the result ranges from 0 to
     * 7; viewType and textFilter are not counted.
     */
    public int getFilterCount() {
        int count = 0;
        if (artist != null) {
            count++;
        }
        if (format != null) {
            count++;
        }
        if (label != null) {
            count++;
        }
        if (year != null) {
            count++;
        }
        if (genre != null) {
            count++;
        }
        if (style != null) {
            count++;
        }
        if (note != null) {
            count++;
        }
        return count;
    }

    /**
     * Gives the adapter a match count for a row. Rows are matched by exact class (getClass() ==),
     * and the items in filterItems come from copyFromRealm or are built here, so they are
     * instances of the model classes themselves. A value row is counted as if that value replaced
     * its own filter while the other active filters stay on; a Release row supplies only its year.
     */
    @Override
    public int getTotal(Object object) {
        int total = 0;

        if (object != null && object.getClass() == Artist.class) {
            total = getCount((Artist) object, null, null, null, null, null, null, true);
        } else if (object != null && object.getClass() == Format.class) {
            total = getCount(null, (Format) object, null, null, null, null, null, true);
        } else if (object != null && object.getClass() == Label.class) {
            total = getCount(null, null, (Label) object, null, null, null, null, true);
        } else if (object != null && object.getClass() == Release.class) {
            total = getCount(null, null, null, ((Release) object).getYear(), null, null, null, true);
        } else if (object != null && object.getClass() == Genre.class) {
            total = getCount(null, null, null, null, (Genre) object, null, null, true);
        } else if (object != null && object.getClass() == Style.class) {
            total = getCount(null, null, null, null, null, (Style) object, null, true);
        } else if (object != null && object.getClass() == Notes.class) {
            total = getCount(null, null, null, null, null, null, ((Notes) object).getNotes(), true);
        } else if (object != null && object.getClass() == FilterAll.class) {
            // For a FilterAll row, its filter is dropped and the rest are passed explicitly with
            // addFilter false. With artist and year set, FilterAll(Release.class) calls
            // getCount(artist, format, label, null, genre, style, note, false) and counts entries
            // for that artist only, plus any text search. String.class stands for the note filter.
            if (((FilterAll) object).getType() == Artist.class) {
                total = getCount(null, format, label, year, genre, style, note, false);
            } else if (((FilterAll) object).getType() == Format.class) {
                total = getCount(artist, null, label, year, genre, style, note, false);
            } else if (((FilterAll) object).getType() == Label.class) {
                total = getCount(artist, format, null, year, genre, style, note, false);
            } else if (((FilterAll) object).getType() == Release.class) {
                total = getCount(artist, format, label, null, genre, style, note, false);
            } else if (((FilterAll) object).getType() == Genre.class) {
                total = getCount(artist, format, label, year, null, style, note, false);
            } else if (((FilterAll) object).getType() == Style.class) {
                total = getCount(artist, format, label, year, genre, null, note, false);
            } else if (((FilterAll) object).getType() == String.class) {
                total = getCount(artist, format, label, year, genre, style, null, false);
            } else {
                total = getCount(artist, format, label, year, genre, style, note, true);
            }
        } else {
            // Any other row, such as a header or link, or a null object, gets the count under all
            // current filters.
            total = getCount(artist, format, label, year, genre, style, note, true);
        }
        return total;
    }

    /**
     * Returns false before setUp, and if the DrawerLayout call throws.
     */
    public boolean isDrawerOpen() {
        try {
            return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True when the first row is a FilterHeader whose showBack() holds. The pickers in onClick
     * build their header with true as the second argument and generateDrawer uses false. An empty
     * list throws inside the try and yields false.
     */
    public boolean isOptionsOpen() {
        try {
            return filterItems.get(0).getClass() == FilterHeader.class && ((FilterHeader) filterItems.get(0)).showBack();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * drawerAdapter is null after onDestroy, so calls made after that do nothing.
     */
    public void notifyDataSetChanged() {
        try {
            if (drawerAdapter != null) {
                drawerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opts the fragment into options-menu events so that onOptionsItemSelected can pass them to
     * the drawer toggle.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Re-sends the current selection with expand set to true, unchanged; onCancel uses this after
     * clearing the fields.
     */
    @Override
    public void onApply() {
        mCallbacks.onApply(artist, format, label, year, genre, style, note, true);
    }

    /**
     * Leaves a picker by rebuilding the top-level menu; the fields are untouched because a picker
     * only changes them when a value or "all" row is clicked.
     */
    @Override
    public void onBack() {
        generateDrawer();
    }

    /**
     * Clears every field, including viewType and textFilter. Those cleared values are reported
     * through onApply first, then the menu is rebuilt with the default view row, and onCancel is
     * called last. mCallbacks.onView is not called for the viewType reset.
     */
    @Override
    public void onCancel() {
        viewType = null;
        artist = null;
        format = null;
        label = null;
        year = null;
        genre = null;
        style = null;
        note = null;
        textFilter = null;
        onApply();
        generateDrawer();
        mCallbacks.onCancel();
    }

    /**
     * Handles a tapped row by its exact class. A FilterLink opens that filter's picker. A value
     * row sets one field, reports it with expand true and returns to the menu. A FilterAll row
     * clears one field, reports it with expand false and returns to the menu. Any exception,
     * including a bad position, is printed and swallowed.
     */
    @Override
    public void onClick(int position) {
        try {
            if (filterItems.get(position).getClass() == FilterLink.class) {
                // This Realm instance serves only the picker queries and is closed in the finally
                // below; value and "all" rows never open one.
                final Realm realm = Realm.getInstance(RealmService.getWantlistConfiguration());
                try {
                    if (((FilterLink) filterItems.get(position)).getTitle().equals("Artist")) {
                        filterItems.clear();
                        // Each picker replaces the whole list with a back-capable header carrying
                        // the current selection, then an "all" row whose type tells getTotal and
                        // onClick which field it clears, then the values.
                        filterItems.add(new FilterHeader("Artist", true, false, artist));
                        filterItems.add(new FilterAll(Artist.class));
                        // Distinct by id and sorted by name. Every active filter narrows the
                        // choices, including the artist filter itself, so with an artist set the
                        // choices are limited to artists linked through the same releases.
                        RealmQuery query = realm.where(Artist.class).distinct("id").sort("name");

                        if (artist != null) {
                            query.equalTo("release.artists.id", artist.getId());
                        }
                        if (format != null) {
                            query.equalTo("release.formats.name", format.getName());
                        }
                        if (label != null) {
                            query.equalTo("release.labels.id", label.getId());
                        }
                        if (year != null) {
                            query.equalTo("release.year", year);
                        }
                        if (genre != null) {
                            query.equalTo("release.genres.name", genre.getName());
                        }
                        if (style != null) {
                            query.equalTo("release.styles.name", style.getName());
                        }
                        if (note != null) {
                            query.equalTo("release.wantlistInstances.notes", note);
                        }
                        if (textFilter != null) {
                            query.and().beginGroup().contains("release.title", textFilter, Case.INSENSITIVE).or().contains("release.artists.name", textFilter, Case.INSENSITIVE).or().contains("release.artists.anv", textFilter, Case.INSENSITIVE).or().contains("release.formats.name", textFilter, Case.INSENSITIVE).or().contains("release.formats.text", textFilter, Case.INSENSITIVE).or().contains("release.labels.name", textFilter, Case.INSENSITIVE).or().contains("release.labels.catno", textFilter, Case.INSENSITIVE).or().contains("release.wantlistInstances.notes", textFilter, Case.INSENSITIVE).endGroup();
                        }
                        // copyFromRealm detaches the results so the rows stay usable after
                        // realm.close() in the finally block; live Realm objects become invalid
                        // once their instance is closed.
                        filterItems.addAll(realm.copyFromRealm(query.findAll()));
                        notifyDataSetChanged();
                    } else if (((FilterLink) filterItems.get(position)).getTitle().equals("Format")) {
                        filterItems.clear();
                        filterItems.add(new FilterHeader("Format", true, false, format));
                        filterItems.add(new FilterAll(Format.class));
                        // Distinct by name, so several Format records with the same name appear as
                        // one row; this matches getCount and the other pickers, which filter
                        // formats by name.
                        RealmQuery query = realm.where(Format.class).distinct("name").sort("name");

                        if (artist != null) {
                            query.equalTo("release.artists.id", artist.getId());
                        }
                        if (format != null) {
                            query.equalTo("release.formats.name", format.getName());
                        }
                        if (label != null) {
                            query.equalTo("release.labels.id", label.getId());
                        }
                        if (year != null) {
                            query.equalTo("release.year", year);
                        }
                        if (genre != null) {
                            query.equalTo("release.genres.name", genre.getName());
                        }
                        if (style != null) {
                            query.equalTo("release.styles.name", style.getName());
                        }
                        if (note != null) {
                            query.equalTo("release.wantlistInstances.notes", note);
                        }
                        if (textFilter != null) {
                            query.and().beginGroup().contains("release.title", textFilter, Case.INSENSITIVE).or().contains("release.artists.name", textFilter, Case.INSENSITIVE).or().contains("release.artists.anv", textFilter, Case.INSENSITIVE).or().contains("release.formats.name", textFilter, Case.INSENSITIVE).or().contains("release.formats.text", textFilter, Case.INSENSITIVE).or().contains("release.labels.name", textFilter, Case.INSENSITIVE).or().contains("release.labels.catno", textFilter, Case.INSENSITIVE).or().contains("release.wantlistInstances.notes", textFilter, Case.INSENSITIVE).endGroup();
                        }
                        filterItems.addAll(realm.copyFromRealm(query.findAll()));
                        notifyDataSetChanged();
                    } else if (((FilterLink) filterItems.get(position)).getTitle().equals("Label")) {
                        filterItems.clear();
                        filterItems.add(new FilterHeader("Label", true, false, label));
                        filterItems.add(new FilterAll(Label.class));
                        // Labels are deduplicated by id rather than name, so two labels with the
                        // same name but different ids both appear.
                        RealmQuery query = realm.where(Label.class).distinct("id").sort("name");

                        if (artist != null) {
                            query.equalTo("release.artists.id", artist.getId());
                        }
                        if (format != null) {
                            query.equalTo("release.formats.name", format.getName());
                        }
                        if (label != null) {
                            query.equalTo("release.labels.id", label.getId());
                        }
                        if (year != null) {
                            query.equalTo("release.year", year);
                        }
                        if (genre != null) {
                            query.equalTo("release.genres.name", genre.getName());
                        }
                        if (style != null) {
                            query.equalTo("release.styles.name", style.getName());
                        }
                        if (note != null) {
                            query.equalTo("release.wantlistInstances.notes", note);
                        }
                        if (textFilter != null) {
                            query.and().beginGroup().contains("release.title", textFilter, Case.INSENSITIVE).or().contains("release.artists.name", textFilter, Case.INSENSITIVE).or().contains("release.artists.anv", textFilter, Case.INSENSITIVE).or().contains("release.formats.name", textFilter, Case.INSENSITIVE).or().contains("release.formats.text", textFilter, Case.INSENSITIVE).or().contains("release.labels.name", textFilter, Case.INSENSITIVE).or().contains("release.labels.catno", textFilter, Case.INSENSITIVE).or().contains("release.wantlistInstances.notes", textFilter, Case.INSENSITIVE).endGroup();
                        }

                        filterItems.addAll(realm.copyFromRealm(query.findAll()));
                        notifyDataSetChanged();
                    } else if (((FilterLink) filterItems.get(position)).getTitle().equals("Year")) {
                        filterItems.clear();
                        filterItems.add(new FilterHeader("Year", true, false, year));
                        // Release.class stands for the year filter throughout: here, in getTotal,
                        // and in the FilterAll branch below.
                        filterItems.add(new FilterAll(Release.class));

                        // The query starts at Release, so the field paths below drop the
                        // "release." prefix used elsewhere. Distinct years are listed newest
                        // first, and each row is a full Release from which only getYear is later
                        // read.
                        RealmQuery query = realm.where(Release.class).distinct("year").sort("year", Sort.DESCENDING);

                        if (artist != null) {
                            query.equalTo("artists.id", artist.getId());
                        }
                        if (format != null) {
                            query.equalTo("formats.name", format.getName());
                        }

                        if (label != null) {
                            query.equalTo("labels.id", label.getId());
                        }
                        if (year != null) {
                            query.equalTo("year", year);
                        }

                        if (genre != null) {
                            query.equalTo("genres.name", genre.getName());
                        }
                        if (style != null) {
                            query.equalTo("styles.name", style.getName());
                        }
                        if (note != null) {
                            query.equalTo("wantlistInstances.notes", note);
                        }
                        if (textFilter != null) {
                            query.and().beginGroup().contains("title", textFilter, Case.INSENSITIVE).or().contains("artists.name", textFilter, Case.INSENSITIVE).or().contains("artists.anv", textFilter, Case.INSENSITIVE).or().contains("formats.name", textFilter, Case.INSENSITIVE).or().contains("formats.text", textFilter, Case.INSENSITIVE).or().contains("labels.name", textFilter, Case.INSENSITIVE).or().contains("labels.catno", textFilter, Case.INSENSITIVE).or().contains("wantlistInstances.notes", textFilter, Case.INSENSITIVE).endGroup();
                        }

                        filterItems.addAll(realm.copyFromRealm(query.findAll()));
                        notifyDataSetChanged();
                    } else if (((FilterLink) filterItems.get(position)).getTitle().equals("Genre")) {
                        filterItems.clear();
                        filterItems.add(new FilterHeader("Genre", true, false, genre));

                        filterItems.add(new FilterAll(Genre.class));
                        // Genres and styles are deduplicated and sorted by name, matching the
                        // name-based filtering in getCount.
                        RealmQuery query = realm.where(Genre.class).distinct("name").sort("name", Sort.ASCENDING);
                        if (artist != null) {
                            query.equalTo("release.artists.id", artist.getId());
                        }
                        if (format != null) {
                            query.equalTo("release.formats.name", format.getName());
                        }
                        if (label != null) {
                            query.equalTo("release.labels.id", label.getId());
                        }
                        if (year != null) {
                            query.equalTo("release.year", year);
                        }

                        if (genre != null) {
                            query.equalTo("release.genres.name", genre.getName());
                        }
                        if (style != null) {
                            query.equalTo("release.styles.name", style.getName());
                        }
                        if (note != null) {
                            query.equalTo("release.wantlistInstances.notes", note);
                        }
                        if (textFilter != null) {
                            query.and().beginGroup().contains("release.title", textFilter, Case.INSENSITIVE).or().contains("release.artists.name", textFilter, Case.INSENSITIVE).or().contains("release.artists.anv", textFilter, Case.INSENSITIVE).or().contains("release.formats.name", textFilter, Case.INSENSITIVE).or().contains("release.formats.text", textFilter, Case.INSENSITIVE).or().contains("release.labels.name", textFilter, Case.INSENSITIVE).or().contains("release.labels.catno", textFilter, Case.INSENSITIVE).or().contains("release.wantlistInstances.notes", textFilter, Case.INSENSITIVE).endGroup();
                        }
                        filterItems.addAll(realm.copyFromRealm(query.findAll()));
                        notifyDataSetChanged();
                    } else if (((FilterLink) filterItems.get(position)).getTitle().equals("Style")) {
                        filterItems.clear();
                        filterItems.add(new FilterHeader("Style", true, false, style));

                        filterItems.add(new FilterAll(Style.class));
                        RealmQuery query = realm.where(Style.class).distinct("name").sort("name", Sort.ASCENDING);
                        if (artist != null) {
                            query.equalTo("release.artists.id", artist.getId());
                        }
                        if (format != null) {
                            query.equalTo("release.formats.name", format.getName());
                        }
                        if (label != null) {
                            query.equalTo("release.labels.id", label.getId());
                        }
                        if (year != null) {
                            query.equalTo("release.year", year);
                        }

                        if (genre != null) {
                            query.equalTo("release.genres.name", genre.getName());
                        }
                        if (style != null) {
                            query.equalTo("release.styles.name", style.getName());
                        }
                        if (note != null) {
                            query.equalTo("release.wantlistInstances.notes", note);
                        }
                        if (textFilter != null) {
                            query.and().beginGroup().contains("release.title", textFilter, Case.INSENSITIVE).or().contains("release.artists.name", textFilter, Case.INSENSITIVE).or().contains("release.artists.anv", textFilter, Case.INSENSITIVE).or().contains("release.formats.name", textFilter, Case.INSENSITIVE).or().contains("release.formats.text", textFilter, Case.INSENSITIVE).or().contains("release.labels.name", textFilter, Case.INSENSITIVE).or().contains("release.labels.catno", textFilter, Case.INSENSITIVE).or().contains("release.wantlistInstances.notes", textFilter, Case.INSENSITIVE).endGroup();
                        }
                        filterItems.addAll(realm.copyFromRealm(query.findAll()));
                        notifyDataSetChanged();
                    } else if (((FilterLink) filterItems.get(position)).getTitle().equals("Note")) {
                        filterItems.clear();
                        filterItems.add(new FilterHeader("Note", true, false, note));

                        // String.class stands for the note filter, the same type getTotal and the
                        // FilterAll branch check.
                        filterItems.add(new FilterAll(String.class));
                        // Note values are read from WantlistInstance rows, one per distinct notes
                        // string, so the note filter below compares "notes" directly instead of
                        // going through release.
                        RealmQuery query = realm.where(WantlistInstance.class).distinct("notes").sort("notes", Sort.ASCENDING);
                        if (artist != null) {
                            query.equalTo("release.artists.id", artist.getId());
                        }
                        if (format != null) {
                            query.equalTo("release.formats.name", format.getName());
                        }
                        if (label != null) {
                            query.equalTo("release.labels.id", label.getId());
                        }
                        if (year != null) {
                            query.equalTo("release.year", year);
                        }
                        if (genre != null) {
                            query.equalTo("release.genres.name", genre.getName());
                        }
                        if (style != null) {
                            query.equalTo("release.styles.name", style.getName());
                        }
                        if (note != null) {
                            query.equalTo("notes", note);
                        }
                        if (textFilter != null) {
                            query.and().beginGroup().contains("release.title", textFilter, Case.INSENSITIVE).or().contains("release.artists.name", textFilter, Case.INSENSITIVE).or().contains("release.artists.anv", textFilter, Case.INSENSITIVE).or().contains("release.formats.name", textFilter, Case.INSENSITIVE).or().contains("release.formats.text", textFilter, Case.INSENSITIVE).or().contains("release.labels.name", textFilter, Case.INSENSITIVE).or().contains("release.labels.catno", textFilter, Case.INSENSITIVE).or().contains("notes", textFilter, Case.INSENSITIVE).endGroup();
                        }

                        // Only non-empty notes become selectable entries
                        List<Notes> notes = new ArrayList<>();
                        // Each distinct instance is copied out of Realm and its note text wrapped
                        // in a Notes row, so the picker holds plain strings and not wantlist
                        // entries.
                        for (Iterator iterator = realm.copyFromRealm(query.findAll()).iterator(); iterator.hasNext(); ) {
                            WantlistInstance instance = (WantlistInstance) iterator.next();
                            if (instance.getNotes() != null && instance.getNotes().length() > 0) {
                                notes.add(new Notes(instance.getNotes()));
                            }
                        }

                        filterItems.addAll(notes);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    realm.close();
                }
            } else if (filterItems.get(position).getClass() == Artist.class) {
                this.artist = (Artist) filterItems.get(position);
                mCallbacks.onApply(artist, format, label, year, genre, style, note, true);
                generateDrawer();
            } else if (filterItems.get(position).getClass() == Format.class) {
                this.format = (Format) filterItems.get(position);
                mCallbacks.onApply(artist, format, label, year, genre, style, note, true);
                generateDrawer();
            } else if (filterItems.get(position).getClass() == Label.class) {
                this.label = (Label) filterItems.get(position);
                mCallbacks.onApply(artist, format, label, year, genre, style, note, true);
                generateDrawer();
            } else if (filterItems.get(position).getClass() == Release.class) {
                // Only the year of the tapped Release is kept; the rest of that Release is
                // discarded.
                this.year = ((Release) filterItems.get(position)).getYear();
                mCallbacks.onApply(artist, format, label, year, genre, style, note, true);
                generateDrawer();
            } else if (filterItems.get(position).getClass() == Genre.class) {
                this.genre = (Genre) filterItems.get(position);
                mCallbacks.onApply(artist, format, label, year, genre, style, note, true);
                generateDrawer();
            } else if (filterItems.get(position).getClass() == Style.class) {
                this.style = (Style) filterItems.get(position);
                mCallbacks.onApply(artist, format, label, year, genre, style, note, true);
                generateDrawer();
            } else if (filterItems.get(position).getClass() == Notes.class) {
                // The note filter stores the string inside the Notes row, not the Notes object.
                this.note = ((Notes) filterItems.get(position)).getNotes();
                mCallbacks.onApply(artist, format, label, year, genre, style, note, true);
                generateDrawer();
            } else if (filterItems.get(position).getClass() == FilterAll.class) {
                if (((FilterAll) filterItems.get(position)).getType() == Artist.class) {
                    this.artist = null;
                } else if (((FilterAll) filterItems.get(position)).getType() == Format.class) {
                    this.format = null;
                } else if (((FilterAll) filterItems.get(position)).getType() == Label.class) {
                    this.label = null;
                } else if (((FilterAll) filterItems.get(position)).getType() == Release.class) {
                    this.year = null;
                } else if (((FilterAll) filterItems.get(position)).getType() == Genre.class) {
                    this.genre = null;
                } else if (((FilterAll) filterItems.get(position)).getType() == Style.class) {
                    this.style = null;
                } else if (((FilterAll) filterItems.get(position)).getType() == String.class) {
                    this.note = null;
                }
                // expand is false only on this path, where a filter was removed rather than
                // chosen.
                mCallbacks.onApply(artist, format, label, year, genre, style, note, false);
                generateDrawer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes configuration changes to the toggle so its indicator stays in step; the toggle exists
     * only once setUp has run with a non-null activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * The list and adapter are created here, before any view, so that reloadData and
     * generateDrawer called from setUp have a list to fill.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterItems = new ArrayList<>();
        drawerAdapter = new FilterWantlistDrawerAdapter(getActivity(), filterItems);
        drawerAdapter.setCallbacks(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout's root must be a RecyclerView, otherwise this cast throws.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(
                R.layout.fragment_filter_wantlist_drawer, container, false);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Rebuilds the adapter if onDestroy has already cleared it, so a recreated view still gets
        // an adapter with callbacks attached.
        if (drawerAdapter == null) {
            drawerAdapter = new FilterWantlistDrawerAdapter(getActivity(), filterItems);
            drawerAdapter.setCallbacks(this);
        }

        recyclerView.setAdapter(drawerAdapter);
        return recyclerView;
    }

    @Override
    public void onDestroy() {
        // Clears the adapter's callbacks before the adapter is dropped, so it no longer calls back
        // into this fragment; notifyDataSetChanged is a no-op after this.
        if (drawerAdapter != null) {
            drawerAdapter.setCallbacks(null);
        }
        drawerAdapter = null;

        super.onDestroy();
    }

    /**
     * Once mCallbacks is null, reloadData skips its onView call, while onApply, onView and
     * onCancel call it without a check.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    /**
     * Gives the drawer toggle the first chance to handle the item, such as the home indicator
     * press; without a toggle the superclass handles it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle != null)
            return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the chosen layout, passes it on, and rebuilds so the view row shows the new value.
     */
    @Override
    public void onView(String viewType) {
        this.viewType = viewType;
        mCallbacks.onView(viewType);
        generateDrawer();
    }

    /**
     * Rebuilds the top-level menu before opening, so the drawer always opens on the menu and never
     * on a picker left over from the last time. It does nothing before setUp.
     */
    public void openDrawer() {
        if (mDrawerLayout != null) {
            generateDrawer();
            mDrawerLayout.openDrawer(GravityCompat.END);
        }
    }

    /**
     * Loads the filters saved on the first Wantlist record into the fields. Realm objects are
     * copied so they stay valid after the close below, while year, note and textFilter are plain
     * values. If there is no Wantlist, the fields keep their values.
     */
    public void reloadData() {
        final Realm realm = Realm.getInstance(RealmService.getWantlistConfiguration());
        try {
            final Wantlist wantlist = realm.where(Wantlist.class).findFirst();
            if (wantlist != null) {
                viewType = realm.where(Wantlist.class).findFirst().getFilters().getViewType();
                artist = wantlist.getFilters().getArtist() != null ? realm.copyFromRealm(wantlist.getFilters().getArtist()) : null;
                format = wantlist.getFilters().getFormat() != null ? realm.copyFromRealm(wantlist.getFilters().getFormat()) : null;
                label = wantlist.getFilters().getLabel() != null ? realm.copyFromRealm(wantlist.getFilters().getLabel()) : null;
                year = wantlist.getFilters().getYear() != null ? wantlist.getFilters().getYear() : null;
                genre = wantlist.getFilters().getGenre() != null ? realm.copyFromRealm(wantlist.getFilters().getGenre()) : null;
                style = wantlist.getFilters().getStyle() != null ? realm.copyFromRealm(wantlist.getFilters().getStyle()) : null;
                note = wantlist.getFilters().getNote() != null ? wantlist.getFilters().getNote() : null;
                textFilter = wantlist.getFilters().getTextSearch() != null ? wantlist.getFilters().getTextSearch() : null;
                // A saved filter set with no view type is given the list layout through onView,
                // which also rebuilds the menu. This only happens when callbacks are already
                // registered.
                if (mCallbacks != null && viewType == null) {
                    onView(StaticValues.layout_list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        realm.close();
        // Only refreshes the adapter over the existing rows; setUp calls generateDrawer next so
        // the rows show the loaded values.
        notifyDataSetChanged();
    }

    /**
     * Must be called before any row can be clicked or cancelled, because those paths call
     * mCallbacks directly.
     */
    public void setCallback(FilterWantlistDrawerCallbacks mCallbacks) {
        this.mCallbacks = mCallbacks;
    }

    /**
     * drawerLayout must be non-null because it is used at once. A null mainActivity leaves
     * mDrawerToggle null, which onConfigurationChanged and onOptionsItemSelected allow for. The
     * order matters: the saved filters are loaded first so the first generateDrawer shows them.
     */
    public void setUp(final MainActivity mainActivity, DrawerLayout drawerLayout) {
        // Set up the drawer.
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        if (mainActivity != null) {
            // The toggle refreshes the activity's options menu each time the drawer opens or
            // closes, but only while this fragment is still added.
            mDrawerToggle = new ActionBarDrawerToggle(mainActivity, mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    if (!isAdded()) {
                        return;
                    }
                    mainActivity.supportInvalidateOptionsMenu();
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    try {
                        // Opening the drawer hides the soft keyboard of whatever view currently
                        // has focus, so it does not cover the filter list.
                        View curView = mainActivity.getCurrentFocus();
                        if (curView != null) {
                            InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(curView.getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                    }

                    if (!isAdded()) {
                        return;
                    }
                    mainActivity.supportInvalidateOptionsMenu();
                }
            };

            mDrawerLayout.addDrawerListener(mDrawerToggle);

            // syncState is posted rather than called now so that it runs after the DrawerLayout
            // has laid out and restored its open or closed state.
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    mDrawerToggle.syncState();
                }
            });

            // This second listener rebuilds the menu each time the drawer closes, so an open
            // picker is dropped even if the user never tapped back.
            mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    generateDrawer();
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }
            });
            // The arrow indicator is created from the toolbar's context so that it picks up the
            // toolbar's theme.
            mDrawerToggle.setHomeAsUpIndicator(new DrawerArrowDrawable(mainActivity.toolbar.getContext()));
        }

        reloadData();
        generateDrawer();
    }

    /**
     * Implemented by the host to receive filter changes. onApply always gets all seven current
     * values, with expand true after a value is chosen or the filters are re-sent, and false after
     * an "all" row clears one. onCancel follows a full reset, and onView follows a layout change.
     */
    public interface FilterWantlistDrawerCallbacks {

        void onApply(Artist artist, Format format, Label label, Integer year, Genre genre, Style style, String note, boolean expand);

        void onCancel();

        void onView(String view);

    }

}
