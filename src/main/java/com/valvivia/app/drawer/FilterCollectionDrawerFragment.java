/*
 * Runs a right-hand filter drawer over a collection stored in Realm. It holds one current choice
 * for each filter dimension (folder, artist, format, label, year, genre, style, collection field)
 * plus a text filter, and builds rows for them into filterItems, the list given to a
 * FilterCollectionDrawerAdapter. Adapter callbacks come back here: tapping a link row swaps the
 * list for candidate values queried from Realm and narrowed by the current choices, and tapping a
 * value stores it and reports every choice through FilterCollectionDrawerCallbacks.onApply.
 * getTotal and getCount supply per-row counts of matching CollectionInstance records. setUp must
 * run before the drawer is opened or closed, and setCallback must run before anything that reaches
 * mCallbacks.
 */
package com.valvivia.app.drawer;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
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
import com.valvivia.app.database.realm.objects.profile.collection.Collection;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionNote;
import com.valvivia.app.database.realm.objects.profile.collection.Field;
import com.valvivia.app.database.realm.objects.profile.collection.Folder;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;

import io.realm.RealmQuery;
import io.realm.Case;
import io.realm.Sort;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the adapter's callback target. Row taps, view changes, back, cancel, apply and
 * count requests from the adapter all arrive in the overridden methods below.
 */
public class FilterCollectionDrawerFragment extends Fragment implements FilterCollectionDrawerAdapter.FilterCollectionDrawerAdapterCallbacks {

    /**
     * Implemented by the host. onApply always receives all eight current choices. Its flag is
     * false only when a FilterAll row clears a dimension; value rows and the adapter's apply pass
     * true.
     */
    public interface FilterCollectionDrawerCallbacks {
        void onView(String view);
        void onApply(Folder folder, Artist artist, Format format, Label label, Integer year, Genre genre, Style style, Field field, boolean apply);
        void onCancel();
        void onClose();
    }
    /**
     * Set through setCallback and cleared in onDetach. closeDrawer, onView, onCancel, onApply and
     * the value-row branches of onClick call it without a null check. Only reloadData tests it
     * first.
     */
    private FilterCollectionDrawerCallbacks mCallbacks;

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Created in onCreate, released in onDestroy, and rebuilt in onCreateView if it is null.
     */
    private FilterCollectionDrawerAdapter drawerAdapter;
    /**
     * Holds mixed row objects. The main list is a FilterHeader, a FilterView, FilterLink rows and
     * a FilterFooter. A sub-list is a FilterHeader, usually a FilterAll row, and detached model
     * objects. Every builder puts a FilterHeader at index 0, and isOptionsOpen relies on that.
     */
    public List<Object> filterItems;
    /**
     * A null value is shown, and reset on load, as StaticValues.layout_list.
     */
    private String viewType;
    /**
     * The model-typed choices below are copyFromRealm copies, or rows taken from lists built from
     * such copies. They stay readable after the Realm instance that produced them is closed.
     */
    private Folder folder;
    private Artist artist;
    private Format format;
    private Label label;
    /**
     * A null value means no year filter. Otherwise it holds the year of the Release row that was
     * picked.
     */
    private Integer year;
    private Genre genre;
    private Style style;
    /**
     * The chosen collection field. The chosen option value is stored in its selected property, and
     * generateDrawer treats the field as active only when that property is non-null.
     */
    private Field field;
    /**
     * Only reloadData sets this, from the stored filters, and onCancel clears it. Every candidate
     * query and every count adds it as a case-insensitive substring group.
     */
    private String textFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list is created before the adapter because the adapter is constructed around this
        // same instance.
        filterItems = new ArrayList<>();
        drawerAdapter = new FilterCollectionDrawerAdapter(getActivity(), filterItems);
        drawerAdapter.setCallbacks(FilterCollectionDrawerFragment.this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView v = (RecyclerView) inflater.inflate(
                R.layout.fragment_filter_collection_drawer, container, false);
        v.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Rebuilds the adapter with the same list and callback wiring as onCreate if onDestroy has
        // cleared it.
        if (drawerAdapter == null) {
            drawerAdapter = new FilterCollectionDrawerAdapter(getActivity(), filterItems);
            drawerAdapter.setCallbacks(FilterCollectionDrawerFragment.this);
        }
        v.setAdapter(drawerAdapter);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment receive options-menu events, so the drawer toggle can handle the home
        // button in onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroy() {
        // Detaches the fragment from the adapter before dropping it, so the adapter no longer
        // holds a callback into a destroyed fragment.
        if (drawerAdapter != null) drawerAdapter.setCallbacks(null);
        drawerAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, any path that calls mCallbacks without a guard would throw a
        // NullPointerException.
        mCallbacks = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle exists only after setUp was given a non-null activity, hence the null check.
        if (mDrawerToggle != null) mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle != null) {
            // The toggle handles the item first. When it consumes the item (the home/drawer
            // button), true is returned without reaching the superclass.
            return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isDrawerOpen() {
        try {
            // Checks the END side, where this drawer opens. Before setUp the layout is null and
            // the result is false. Any exception is logged and also reported as closed.
            return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isOptionsOpen() {
        try {
            // Sub-list headers are built with true as their second argument, and the main
            // "Filters" header with false. The result depends on showBack of the row at index 0.
            // An empty list throws, the exception is logged, and false is returned.
            if (filterItems.get(0).getClass() == FilterHeader.class && ((FilterHeader)filterItems.get(0)).showBack()) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void openDrawer() {
        if (mDrawerLayout != null) {
            // Rebuilds the main list before opening, so the drawer never opens on a sub-list left
            // over from an earlier visit.
            generateDrawer();
            mDrawerLayout.openDrawer(Gravity.END);
        }
    }

    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.END);
            // The host is told only when a layout exists. A drawer that was never set up closes
            // silently.
            mCallbacks.onClose();
        }
    }

    /**
     * Counts the active dimensions for the header title; the text filter is not counted. A folder
     * counts only when it is valid and its id is not 0. For example, folder id 0 plus an artist
     * and a year gives 2.
     */
    public int getFilterCount() {
        int ct = 0;
        if (folder!=null && folder.isValid() && folder.getId()!=0) ct++;
        if (artist!=null) ct++;
        if (format!=null) ct++;
        if (label!=null) ct++;
        if (year!=null) ct++;
        if (genre!=null) ct++;
        if (style!=null) ct++;
        if (field!=null) ct++;
        return ct;
    }

    public String getViewType() {
        return viewType;
    }

    /**
     * Stores the layout, wires the toggle and listeners when an activity is given, then loads the
     * stored filters and builds the main list. reloadData runs before generateDrawer so the first
     * list already shows the stored choices.
     */
    public void setUp(final MainActivity activity, DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        if (activity != null) {
            // On open and on close the toggle invalidates the options menu, but only while the
            // fragment is added. A detached fragment leaves the activity menu untouched.
            mDrawerToggle = new ActionBarDrawerToggle(activity, mDrawerLayout,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    if (!isAdded())
                        return;
                    activity.supportInvalidateOptionsMenu();
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    // Hides the soft keyboard of whatever view has focus when the drawer opens.
                    // Any exception or error is swallowed, so the drawer still opens.
                    try {
                        View view = activity.getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {}

                    if (!isAdded())
                        return;
                    activity.supportInvalidateOptionsMenu();
                }
            };
            mDrawerLayout.addDrawerListener(mDrawerToggle);
            // syncState is posted so it runs on a later pass of the UI thread's message queue,
            // after the layout has settled its open or closed state.
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    mDrawerToggle.syncState();
                }
            });
            // A second listener resets the drawer to the main list whenever it closes. Leaving a
            // sub-list by closing the drawer therefore also returns to the top level.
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
            // Builds the arrow indicator from the toolbar's context, so activity.toolbar must
            // already exist when setUp is called.
            mDrawerToggle.setHomeAsUpIndicator(new androidx.appcompat.graphics.drawable.DrawerArrowDrawable(activity.toolbar.getContext()));
        }
        reloadData();
        generateDrawer();
    }

    /**
     * The adapter reports a new layout choice here. It is stored, passed to the host, and the main
     * list is rebuilt so the View row shows it.
     */
    @Override
    public void onView(String view) {
        viewType = view;
        mCallbacks.onView(view);
        generateDrawer();
    }

    @Override
    public void onBack() {
        // Leaving a sub-list only rebuilds the main list. No choice changes, and the host is not
        // told.
        generateDrawer();
    }

    /**
     * Resets every choice, the view type and the text filter. The order matters: onApply first
     * sends eight nulls with flag true, then the list is rebuilt with the default list layout,
     * then the host gets onCancel.
     */
    @Override
    public void onCancel() {
        viewType = null;
        folder = null;
        artist = null;
        format = null;
        label = null;
        year = null;
        field = null;
        genre = null;
        style = null;
        textFilter = null;
        onApply();
        generateDrawer();
        mCallbacks.onCancel();
    }

    @Override
    public void onApply() {
        // Reports the current choices unchanged, with flag true.
        mCallbacks.onApply(folder, artist, format, label, year, genre, style, field, true);
    }

    /**
     * Loads the stored filter state from the first Collection record, if one exists. Objects are
     * copied out of Realm so they outlive the close below. With no Collection record, the current
     * fields keep their values. An exception partway through leaves the fields read so far
     * updated. A null view type resets to the list layout through onView, but only once a callback
     * is set.
     */
    public void reloadData() {
        Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());
        try {
            Collection filters = realm.where(Collection.class).findFirst();
            if (filters != null) {
                viewType = filters.getFilters().getViewType();
                folder = filters.getFilters().getFolder()==null?null:realm.copyFromRealm(filters.getFilters().getFolder());
                artist = filters.getFilters().getArtist()==null?null:realm.copyFromRealm(filters.getFilters().getArtist());
                format = filters.getFilters().getFormat()==null?null:realm.copyFromRealm(filters.getFilters().getFormat());
                label = filters.getFilters().getLabel()==null?null:realm.copyFromRealm(filters.getFilters().getLabel());
                year = filters.getFilters().getYear();
                genre = filters.getFilters().getGenre()==null?null:realm.copyFromRealm(filters.getFilters().getGenre());
                style = filters.getFilters().getStyle()==null?null:realm.copyFromRealm(filters.getFilters().getStyle());
                field = filters.getFilters().getField()==null?null:realm.copyFromRealm(filters.getFilters().getField());
                textFilter = filters.getFilters().getTextSearch()==null?null:filters.getFilters().getTextSearch();
                // onView reaches the host and also rebuilds the drawer, so a stored state without
                // a view type gets a default one on the first reload after setCallback.
                if (mCallbacks != null && viewType == null)
                    onView(StaticValues.layout_list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        realm.close();
        // Refreshes the adapter even when nothing was loaded.
        notifyDataSetChanged();
    }

    /**
     * Dispatches on the exact runtime class of the tapped row, using == on getClass, so subclasses
     * never match. Query results are added as copyFromRealm copies, whose class is the model class
     * itself. A bad position or any other exception is logged and ignored.
     */
    @Override
    public void onClick(int position) {
        try {
            if (filterItems.get(position).getClass() == FilterLink.class) {
                // One Realm instance serves whichever link sub-list gets built, and finally closes
                // it on every path.
                Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());
                try {
                    // The folder sub-list lists every folder, sorted by name, with no FilterAll
                    // row, and the current choices do not narrow it. The header carries the
                    // current folder.
                    if (((FilterLink)filterItems.get(position)).getTitle().equals("Folder")) {
                        filterItems.clear();
                        filterItems.add(new FilterHeader("Folder", true, false, folder));
                        List<Folder> folderList = realm.copyFromRealm(realm.where(Folder.class).sort("name").findAll());
                        Folder uncat = null;
                        Folder all = null;
                        // Finds the folders with id 0 and id 1. If an id repeats, the last match
                        // wins.
                        for (int i = 0; i<folderList.size(); i++) {
                            if (folderList.get(i).getId()==0) uncat = folderList.get(i);
                            else if (folderList.get(i).getId()==1) all = folderList.get(i);
                        }
                        // Moves id 1 to the front, then id 0 in front of it. For example, sorted
                        // [A(5), B(1), C(0), D(7)] becomes [B, A, C, D], then [C, B, A, D].
                        if (all!=null) {
                            folderList.remove(all);
                            folderList.add(0, all);
                        }
                        if (uncat!=null) {
                            folderList.remove(uncat);
                            folderList.add(0, uncat);
                        }
                        filterItems.addAll(folderList);
                        notifyDataSetChanged();
                    } else if (((FilterLink)filterItems.get(position)).getTitle().equals("Artist")) {
                        filterItems.clear();
                        filterItems.add(new FilterHeader("Artist", true, false, artist));
                        filterItems.add(new FilterAll(Artist.class));
                        // The artist sub-list has one row per artist id, sorted by name. Each
                        // active choice, including the current artist, adds an equality condition
                        // through the release link. An artist is listed only if some release of
                        // theirs meets all of them.
                        RealmQuery query = realm.where(Artist.class).distinct("id").sort("name");
                        if (folder!=null) query.equalTo("release.collectionInstances.folder_id", folder.getId());
                        if (artist!=null) query.equalTo("release.artists.id", artist.getId());
                        if (format!=null) query.equalTo("release.formats.name", format.getName());
                        if (label!=null) query.equalTo("release.labels.id", label.getId());
                        if (year!=null) query.equalTo("release.year", year);
                        if (genre!=null) query.equalTo("release.genres.name", genre.getName());
                        if (style!=null) query.equalTo("release.styles.name", style.getName());
                        // The field condition needs a collection note with this field's id and a
                        // non-empty value on some collection instance of the release.
                        if (field!=null)
                            query.equalTo("release.collectionInstances.collectionNotes.field_id", field.getId())
                                    .and().isNotEmpty("release.collectionInstances.collectionNotes.value");
                        // The OR alternatives sit inside a group that is joined to the earlier
                        // conditions with AND. Without beginGroup/endGroup, the ORs would bind to
                        // the conditions before them.
                        if (textFilter!=null) {
                            query.and()
                                    .beginGroup()
                                    .contains("release.title", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.artists.name", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.artists.anv", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.formats.name", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.formats.text", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.labels.name", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.labels.catno", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.collectionInstances.collectionNotes.value", textFilter, Case.INSENSITIVE)
                                    .endGroup();
                        }
                        // Detached copies are added so the rows stay usable after finally closes
                        // the Realm instance.
                        filterItems.addAll(realm.copyFromRealm(query.findAll()));
                        notifyDataSetChanged();
                    } else if (((FilterLink)filterItems.get(position)).getTitle().equals("Format")) {
                        filterItems.clear();
                        filterItems.add(new FilterHeader("Format", true, false, format));
                        filterItems.add(new FilterAll(Format.class));
                        // The format sub-list is distinct by name, so formats that share a name
                        // collapse into one row. A format choice is matched by name everywhere.
                        RealmQuery query = realm.where(Format.class).distinct("name").sort("name");
                        if (folder!=null) query.equalTo("release.collectionInstances.folder_id", folder.getId());
                        if (artist!=null) query.equalTo("release.artists.id", artist.getId());
                        if (format!=null) query.equalTo("release.formats.name", format.getName());
                        if (label!=null) query.equalTo("release.labels.id", label.getId());
                        if (year!=null) query.equalTo("release.year", year);
                        if (genre!=null) query.equalTo("release.genres.name", genre.getName());
                        if (style!=null) query.equalTo("release.styles.name", style.getName());
                        if (field!=null)
                            query.equalTo("release.collectionInstances.collectionNotes.field_id", field.getId())
                                    .and().isNotEmpty("release.collectionInstances.collectionNotes.value");
                        if (textFilter!=null) {
                            query.and()
                                    .beginGroup()
                                    .contains("release.title", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.artists.name", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.artists.anv", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.formats.name", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.formats.text", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.labels.name", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.labels.catno", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.collectionInstances.collectionNotes.value", textFilter, Case.INSENSITIVE)
                                    .endGroup();
                        }
                        filterItems.addAll(realm.copyFromRealm(query.findAll()));
                        notifyDataSetChanged();
                    } else if (((FilterLink)filterItems.get(position)).getTitle().equals("Label")) {
                        filterItems.clear();
                        filterItems.add(new FilterHeader("Label", true, false, label));
                        filterItems.add(new FilterAll(Label.class));
                        // The label sub-list is distinct by id and sorted by name, narrowed by the
                        // same conditions as the other sub-lists.
                        RealmQuery query = realm.where(Label.class).distinct("id").sort("name");
                        if (folder!=null) query.equalTo("release.collectionInstances.folder_id", folder.getId());
                        if (artist!=null) query.equalTo("release.artists.id", artist.getId());
                        if (format!=null) query.equalTo("release.formats.name", format.getName());
                        if (label!=null) query.equalTo("release.labels.id", label.getId());
                        if (year!=null) query.equalTo("release.year", year);
                        if (genre!=null) query.equalTo("release.genres.name", genre.getName());
                        if (style!=null) query.equalTo("release.styles.name", style.getName());
                        if (field!=null)
                            query.equalTo("release.collectionInstances.collectionNotes.field_id", field.getId())
                                    .and().isNotEmpty("release.collectionInstances.collectionNotes.value");
                        if (textFilter!=null) {
                            query.and()
                                    .beginGroup()
                                    .contains("release.title", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.artists.name", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.artists.anv", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.formats.name", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.formats.text", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.labels.name", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.labels.catno", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.collectionInstances.collectionNotes.value", textFilter, Case.INSENSITIVE)
                                    .endGroup();
                        }
                        filterItems.addAll(realm.copyFromRealm(query.findAll()));
                        notifyDataSetChanged();
                    } else if (((FilterLink)filterItems.get(position)).getTitle().equals("Year")) {
                        filterItems.clear();
                        filterItems.add(new FilterHeader("Year", true, false, year));
                        filterItems.add(new FilterAll(Release.class));
                        // Years come from Release objects, one per distinct year, newest first.
                        // Each row is a Release that stands for its year. The field paths drop the
                        // "release." prefix because the query starts on Release itself.
                        RealmQuery query = realm.where(Release.class).distinct("year").sort("year", Sort.DESCENDING);
                        if (folder!=null) query.equalTo("collectionInstances.folder_id", folder.getId());
                        if (artist!=null) query.equalTo("artists.id", artist.getId());
                        if (format!=null) query.equalTo("formats.name", format.getName());
                        if (label!=null) query.equalTo("labels.id", label.getId());
                        if (year!=null) query.equalTo("year", year);
                        if (genre!=null) query.equalTo("genres.name", genre.getName());
                        if (style!=null) query.equalTo("styles.name", style.getName());
                        if (field!=null)
                            query.equalTo("collectionInstances.collectionNotes.field_id", field.getId())
                                    .and().isNotEmpty("collectionInstances.collectionNotes.value");
                        if (textFilter!=null) {
                            query.and()
                                    .beginGroup()
                                    .contains("title", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("artists.name", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("artists.anv", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("formats.name", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("formats.text", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("labels.name", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("labels.catno", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("collectionInstances.collectionNotes.value", textFilter, Case.INSENSITIVE)
                                    .endGroup();
                        }
                        filterItems.addAll(realm.copyFromRealm(query.findAll()));
                        notifyDataSetChanged();
                    } else if (((FilterLink)filterItems.get(position)).getTitle().equals("Genre")) {
                        filterItems.clear();
                        filterItems.add(new FilterHeader("Genre", true, false, genre));
                        filterItems.add(new FilterAll(Genre.class));
                        // The genre sub-list is distinct by name and sorted ascending. Genres are
                        // matched by name in every query.
                        RealmQuery query = realm.where(Genre.class).distinct("name").sort("name", Sort.ASCENDING);
                        if (folder!=null) query.equalTo("release.collectionInstances.folder_id", folder.getId());
                        if (artist!=null) query.equalTo("release.artists.id", artist.getId());
                        if (format!=null) query.equalTo("release.formats.name", format.getName());
                        if (label!=null) query.equalTo("release.labels.id", label.getId());
                        if (year!=null) query.equalTo("release.year", year);
                        if (genre!=null) query.equalTo("release.genres.name", genre.getName());
                        if (style!=null) query.equalTo("release.styles.name", style.getName());
                        if (field!=null)
                            query.equalTo("release.collectionInstances.collectionNotes.field_id", field.getId())
                                    .and().isNotEmpty("release.collectionInstances.collectionNotes.value");
                        if (textFilter!=null) {
                            query.and()
                                    .beginGroup()
                                    .contains("release.title", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.artists.name", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.artists.anv", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.formats.name", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.formats.text", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.labels.name", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.labels.catno", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.collectionInstances.collectionNotes.value", textFilter, Case.INSENSITIVE)
                                    .endGroup();
                        }
                        filterItems.addAll(realm.copyFromRealm(query.findAll()));
                        notifyDataSetChanged();
                    } else if (((FilterLink)filterItems.get(position)).getTitle().equals("Style")) {
                        filterItems.clear();
                        filterItems.add(new FilterHeader("Style", true, false, style));
                        filterItems.add(new FilterAll(Style.class));
                        // The style sub-list is distinct by name and sorted ascending, like
                        // genres.
                        RealmQuery query = realm.where(Style.class).distinct("name").sort("name", Sort.ASCENDING);
                        if (folder!=null) query.equalTo("release.collectionInstances.folder_id", folder.getId());
                        if (artist!=null) query.equalTo("release.artists.id", artist.getId());
                        if (format!=null) query.equalTo("release.formats.name", format.getName());
                        if (label!=null) query.equalTo("release.labels.id", label.getId());
                        if (year!=null) query.equalTo("release.year", year);
                        if (genre!=null) query.equalTo("release.genres.name", genre.getName());
                        if (style!=null) query.equalTo("release.styles.name", style.getName());
                        if (field!=null)
                            query.equalTo("release.collectionInstances.collectionNotes.field_id", field.getId())
                                    .and().isNotEmpty("release.collectionInstances.collectionNotes.value");
                        if (textFilter!=null) {
                            query.and()
                                    .beginGroup()
                                    .contains("release.title", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.artists.name", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.artists.anv", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.formats.name", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.formats.text", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.labels.name", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.labels.catno", textFilter, Case.INSENSITIVE)
                                    .or()
                                    .contains("release.collectionInstances.collectionNotes.value", textFilter, Case.INSENSITIVE)
                                    .endGroup();
                        }
                        filterItems.addAll(realm.copyFromRealm(query.findAll()));
                        notifyDataSetChanged();
                    } else if (((FilterLink)filterItems.get(position)).getTitle().equals("Collection field")) {
                        filterItems.clear();
                        filterItems.add(new FilterHeader("Collection field", true, false, field));
                        filterItems.add(new FilterAll(Field.class));
                        // Lists every collection field, one per id, sorted by id. The current
                        // choices do not narrow this list.
                        filterItems.addAll(realm.copyFromRealm(realm.where(Field.class).distinct("id").sort("id").findAll()));
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    realm.close();
                }
            } else if (filterItems.get(position).getClass() == Folder.class) {
                // Tapping a value stores it, reports all choices with flag true, and returns to
                // the main list. The other value branches below follow the same three steps.
                folder = (Folder)filterItems.get(position);
                mCallbacks.onApply(folder, artist, format, label, year, genre, style, field, true);
                generateDrawer();
            } else if (filterItems.get(position).getClass() == Artist.class) {
                artist = (Artist)filterItems.get(position);
                mCallbacks.onApply(folder, artist, format, label, year, genre, style, field, true);
                generateDrawer();
            } else if (filterItems.get(position).getClass() == Format.class) {
                format = (Format)filterItems.get(position);
                mCallbacks.onApply(folder, artist, format, label, year, genre, style, field, true);
                generateDrawer();
            } else if (filterItems.get(position).getClass() == Label.class) {
                label = (Label)filterItems.get(position);
                mCallbacks.onApply(folder, artist, format, label, year, genre, style, field, true);
                generateDrawer();
            } else if (filterItems.get(position).getClass() == Release.class) {
                // A year row is a Release, so only its year is kept, not the object.
                year = ((Release)filterItems.get(position)).getYear();
                mCallbacks.onApply(folder, artist, format, label, year, genre, style, field, true);
                generateDrawer();
            } else if (filterItems.get(position).getClass() == Genre.class) {
                genre = (Genre)filterItems.get(position);
                mCallbacks.onApply(folder, artist, format, label, year, genre, style, field, true);
                generateDrawer();
            } else if (filterItems.get(position).getClass() == Style.class) {
                style = (Style)filterItems.get(position);
                mCallbacks.onApply(folder, artist, format, label, year, genre, style, field, true);
                generateDrawer();
            } else if (filterItems.get(position).getClass() == Field.class) {
                // A field row opens a second-level list of its values and applies nothing yet.
                // Predefined options are used when the field has any. Otherwise the list uses the
                // field's distinct note values, sorted.
                field = (Field)filterItems.get(position);
                try {
                    List<FilterField> list = new ArrayList<>();
                    if (field.getOptions()!=null && field.getOptions().size()>0) {
                        for (String item : field.getOptions()) {
                            FilterField filterField = new FilterField();
                            filterField.setTitle(item);
                            filterField.setField_id(field.getId());
                            list.add(filterField);
                        }
                    } else {
                        Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());
                        try {
                            for (CollectionNote item : realm.copyFromRealm(realm.where(CollectionNote.class).equalTo("field_id", field.getId()).distinct("value").sort("value").findAll())) {
                                // Distinct values can include null or empty text. These are
                                // skipped so every row has a usable title.
                                if (item.getValue()!=null && item.getValue().length()>0) {
                                    FilterField filterField = new FilterField();
                                    filterField.setTitle(item.getValue());
                                    filterField.setField_id(item.getField_id());
                                    list.add(filterField);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            realm.close();
                        }
                    }
                    // The list is replaced only after the options are gathered. A failure while
                    // gathering leaves the current list on screen, but field is already set.
                    filterItems.clear();
                    filterItems.add(new FilterHeader(field.getName(), true, false, field));
                    filterItems.add(new FilterAll(FilterField.class));
                    filterItems.addAll(list);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (filterItems.get(position).getClass() == FilterField.class) {
                // Writes the chosen value into the stored Field's selected property inside a
                // transaction, then keeps a detached copy. If no Field has that id, field becomes
                // null, the setter throws, and the transaction is cancelled. The host then
                // receives a null field.
                FilterField filterField = (FilterField)filterItems.get(position);
                Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());
                try {
                    realm.beginTransaction();
                    field = realm.where(Field.class).equalTo("id", filterField.getField_id()).findFirst();
                    field.setSelected(filterField.getTitle());
                    realm.commitTransaction();
                    // The copy is taken after the commit, so it carries the new selected value and
                    // survives the close in finally.
                    field = realm.copyFromRealm(field);
                }
                catch (Exception e) {
                    realm.cancelTransaction();
                    e.printStackTrace();
                } finally {
                    realm.close();
                }

                mCallbacks.onApply(folder, artist, format, label, year, genre, style, field, true);
                generateDrawer();
            } else if (filterItems.get(position).getClass() == FilterAll.class) {
                // A FilterAll row clears only the dimension of its type. Both Field and
                // FilterField types clear the collection field. The host gets flag false.
                FilterAll all = (FilterAll)filterItems.get(position);
                if (all.getType()==Folder.class) {
                    folder = null;
                } else if (all.getType()==Artist.class) {
                    artist = null;
                } else if (all.getType()==Format.class) {
                    format = null;
                } else if (all.getType()==Label.class) {
                    label = null;
                } else if (all.getType()==Release.class) {
                    year = null;
                } else if (all.getType()==Genre.class) {
                    genre = null;
                } else if (all.getType()==Style.class) {
                    style = null;
                } else if (all.getType()==Field.class || all.getType()==FilterField.class) {
                    field = null;
                }
                mCallbacks.onApply(folder, artist, format, label, year, genre, style, field, false);
                generateDrawer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the main list in a fixed order: header, View, Folder, Artist, Format, Label, Year,
     * optional Genre and Style, Collection field, then footer. A link whose value is null shows no
     * current choice.
     */
    public void generateDrawer() {
        filterItems.clear();
        String filterCt = "";
        try {
            // With three active dimensions the header reads "Filters (3)". With none it reads just
            // "Filters".
            if (getFilterCount() > 0)
                filterCt = " (" + getFilterCount() + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }
        filterItems.add(new FilterHeader("Filters"+ filterCt, false, false, null));
        filterItems.add(new FilterView("View", viewType==null? StaticValues.layout_list: viewType));
        filterItems.add(new FilterLink("Folder", folder==null?null:folder.getName()));
        filterItems.add(new FilterLink("Artist", artist==null?null:artist.getName()));
        filterItems.add(new FilterLink("Format", format==null?null:format.getName()));
        filterItems.add(new FilterLink("Label", label==null?null:label.getName()));
        filterItems.add(new FilterLink("Year", year==null?null:String.valueOf(year)));
        Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());
        try {
            // The Genre and Style links appear only when the database holds at least one row of
            // that type. If the query fails, both are left out.
            if (realm.where(Genre.class).count() > 0)
                filterItems.add(new FilterLink("Genre", genre==null?null:genre.getName()));
            if (realm.where(Style.class).count() > 0)
                filterItems.add(new FilterLink("Style", style==null?null:style.getName()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        // The collection field shows as "name: value" only once an option is selected. A field
        // picked without an option still shows as empty.
        if (field!=null && field.getSelected()!=null) filterItems.add(new FilterLink("Collection field", field==null?null: field.getName()+ ": " +field.getSelected()));
        else filterItems.add(new FilterLink("Collection field", null));
        filterItems.add(new FilterFooter());
        notifyDataSetChanged();
    }

    /**
     * The adapter is null after onDestroy, so a call arriving then does nothing.
     */
    public void notifyDataSetChanged() {
        try {
            if (drawerAdapter != null)
                drawerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallback(FilterCollectionDrawerCallbacks callback) {
        mCallbacks = callback;
    }

    /**
     * Supplies the count shown beside a row. A value row counts instances matching that value
     * together with the other current choices. A FilterAll row counts instances with that one
     * dimension removed. Null or any other row type gets the count for all current choices.
     */
    @Override
    public int getTotal(Object object) {
        //Folder
        if (object!=null && object.getClass() == Folder.class) {
            Folder fold = (Folder)object;
            // Folder id 0 is passed as no folder. Because partial is true, the count then falls
            // back to the current folder choice, if one exists.
            return getCount(fold.getId()==0?null:fold, null, null, null, null, null, null, null, null, true);
        }
        //Artist
        else if (object!=null && object.getClass() == Artist.class) return getCount(null, (Artist)object, null, null, null, null, null, null, null, true);
        //Format
        else if (object!=null && object.getClass() == Format.class) return getCount(null, null, (Format)object, null, null, null, null, null, null, true);
        //Label
        else if (object!=null && object.getClass() == Label.class) return getCount(null, null, null, (Label)object, null, null, null, null, null, true);
        //Year
        else if (object!=null && object.getClass() == Release.class) return getCount(null, null, null, null, ((Release)object).getYear(), null, null, null, null, true);
        //Genre
        else if (object!=null && object.getClass() == Genre.class) return getCount(null, null, null, null, null, (Genre)object, null, null, null, true);
        //Style
        else if (object!=null && object.getClass() == Style.class) return getCount(null, null, null, null, null, null, (Style)object, null, null, true);
        //Field
        else if (object!=null && object.getClass() == Field.class) return getCount(null, null, null, null, null, null, null, (Field)object, null, true);
        //Filter field
        else if (object!=null && object.getClass() == FilterField.class) return getCount(null, null, null, null, null, null, null, null, (FilterField)object, true);
        //All
        else if (object!=null && object.getClass() == FilterAll.class) {
            FilterAll all = (FilterAll)object;
            // partial is false, so the dimension passed as null stays unfiltered instead of
            // falling back to the current choice. A FilterField row keeps the current field, while
            // a Field row drops it.
            if (all.getType()==Folder.class) return getCount(null, artist, format, label, year, genre, style, field, null, false);
            else if (all.getType()==Artist.class) return getCount(folder, null, format, label, year, genre, style, field, null, false);
            else if (all.getType()==Format.class) return getCount(folder, artist, null, label, year, genre, style, field, null, false);
            else if (all.getType()==Label.class) return getCount(folder, artist, format, null, year, genre, style, field, null, false);
            else if (all.getType()==Release.class) return getCount(folder, artist, format, label, null, genre, style, field, null, false);
            else if (all.getType()==Genre.class) return getCount(folder, artist, format, label, year, null, style, field, null, false);
            else if (all.getType()==Style.class) return getCount(folder, artist, format, label, year, genre, null, field, null, false);
            else if (all.getType()==Field.class) return getCount(folder, artist, format, label, year, genre, style, null, null, false);
            else if (all.getType()==FilterField.class) return getCount(folder, artist, format, label, year, genre, style, field, null, false);
        }
        return getCount(folder, artist, format, label, year, genre, style, field, null, true);
    }

    /**
     * Counts CollectionInstance records. For each dimension the argument wins. When the argument
     * is null, the fragment's own choice is used only if partial is true. and() and bare
     * conditions both join with AND. Any exception gives 0, and the Realm instance is closed in
     * every case.
     */
    public int getCount(Folder folder, Artist artist, Format format, Label label, Integer year, Genre genre, Style style, Field field, FilterField option, boolean partial) {
        //Get count
        Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());
        try {
            RealmQuery query = realm.where(CollectionInstance.class);
            if (folder != null)
                query.equalTo("folder_id", folder.getId());
            else if (this.folder != null && partial)
                query.equalTo("folder_id", this.folder.getId());
            if (artist != null)
                query.and().equalTo("release.artists.id", artist.getId());
            else if (this.artist != null && partial)
                query.equalTo("release.artists.id", this.artist.getId());
            if (format != null)
                query.equalTo("release.formats.name", format.getName());
            else if (this.format != null && partial)
                query.equalTo("release.formats.name", this.format.getName());
            if (label != null)
                query.and().equalTo("release.labels.id", label.getId());
            else if (this.label != null && partial)
                query.equalTo("release.labels.id", this.label.getId());
            if (year != null)
                query.and().equalTo("release.year", year);
            else if (this.year != null && partial)
                query.equalTo("release.year", this.year);
            if (genre != null)
                query.and().equalTo("release.genres.name", genre.getName());
            else if (this.genre != null && partial)
                query.equalTo("release.genres.name", this.genre.getName());
            if (style != null)
                query.and().equalTo("release.styles.name", style.getName());
            else if (this.style != null && partial)
                query.equalTo("release.styles.name", this.style.getName());
            // An instance matches when one of its collection notes belongs to the field and has a
            // non-empty value.
            if (field != null)
                query.equalTo("collectionNotes." + "field_id", field.getId()).and().isNotEmpty("collectionNotes." + "value");
            else if (this.field != null && partial)
                query.equalTo("collectionNotes." + "field_id", this.field.getId()).and().isNotEmpty("collectionNotes." + "value");
            // For an option, gathers the ids of notes with that value and field. The instance must
            // then own one of those notes.
            if (option != null) {
                List<String> ids = new ArrayList<>();
                for (CollectionNote note : realm.where(CollectionNote.class).equalTo("value", option.getTitle()).and().equalTo("field_id", option.getField_id()).findAll()) {
                    ids.add(note.getId());
                }
                // When no note matches, the single id "-1" is used, so in() receives a non-empty
                // array and matches only notes with that id.
                if (ids.size()==0) ids.add("-1");
                query.and().in("collectionNotes." + "id", ids.toArray(new String[0]));
            }
            // Applies the same text group as the candidate lists, with paths rooted at
            // CollectionInstance.
            if (textFilter!=null) {
                query.and()
                        .beginGroup()
                        .contains("release.title", textFilter, Case.INSENSITIVE)
                        .or()
                        .contains("release.artists.name", textFilter, Case.INSENSITIVE)
                        .or()
                        .contains("release.artists.anv", textFilter, Case.INSENSITIVE)
                        .or()
                        .contains("release.formats.name", textFilter, Case.INSENSITIVE)
                        .or()
                        .contains("release.formats.text", textFilter, Case.INSENSITIVE)
                        .or()
                        .contains("release.labels.name", textFilter, Case.INSENSITIVE)
                        .or()
                        .contains("release.labels.catno", textFilter, Case.INSENSITIVE)
                        .or()
                        .contains("collectionNotes.value", textFilter, Case.INSENSITIVE)
                        .endGroup();
            }
            // Realm returns the count as a long, and it is narrowed to int here.
            return (int)query.count();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return 0;
    }
}
