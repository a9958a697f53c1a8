/*
 * Robolectric tests that drive MainActivity's search screen end to end: open the drawer's Explore
 * entry, type a query, submit it with the keyboard's search action, then poll the results list
 * until the expected rows appear and tap through to a release, a suggestion or the search history.
 * Every test starts the local server in setUp and stops it in tearDown, so no test sees another's
 * server. The helpers work together: shown reads the fragment now in the container, texts flattens
 * the visible text of a view tree, and each TestApp.waitFor polls a condition built from them. The
 * tall w360dp-h1400dp screen lets the RecyclerViews lay out more rows as children at once, and the
 * loops over getChildAt depend on that.
 */
package com.valvivia.app.search;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.TestApp;
import com.valvivia.app.drawer.DrawerItem;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.fragments.search.SearchFragment;
import com.valvivia.app.fragments.search.SearchHistoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Search the catalogue from the drawer's Explore row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /**
     * Gives null while the container holds no fragment, and instanceof on null is false, so the
     * waits built on it keep polling instead of throwing.
     */
    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static SearchFragment openExplore(MainActivity activity) {
        // "Explore".equals tolerates a null title, and with no break every item with that title is
        // selected; if none matches, nothing is selected at all.
        List<DrawerItem> items = activity.mNavigationDrawerFragment.drawerItems;
        for (int i = 0; i < items.size(); i++)
            if ("Explore".equals(items.get(i).getTitle()))
                activity.mNavigationDrawerFragment.selectItem(i);
        TestApp.waitFor(() -> shown(activity) instanceof SearchFragment);
        // The cast holds only once the wait above has seen a SearchFragment in the container.
        return (SearchFragment) shown(activity);
    }

    static void typeAndSearch(SearchFragment search, String query) {
        search.editText.setText(query);
        // onEditorAction runs the text view's editor-action listener with the search action, as
        // the keyboard's search key would, so setText alone only changes the field and never
        // searches.
        search.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Depth-first in child order, gathering the non-empty text of every TextView, which includes
     * buttons and edit fields. A view that is not VISIBLE drops its whole subtree, so hidden rows
     * and overlays add nothing. Only the given view's own visibility is checked, not its
     * ancestors', so call it on a view whose parents are visible. Example: a row holding a title
     * "A - B" and a subtitle "Rock" gives ["A - B", "Rock"].
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    @Test
    public void searchFromTheDrawerShowsRowsAndARowOpensTheRelease() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = openExplore(activity);
        typeAndSearch(search, "night ferry");
        RecyclerView list = search.getView().findViewById(R.id.fragment_search_recycler_view);
        TestApp.waitFor(() -> texts(list).contains("The Velvet Lanterns - Night Ferry"));

        // the first such row is the release; the master row of the same title comes after it
        View row = null;
        // The row == null test keeps the first matching child even though the loop runs to the
        // end.
        for (int i = 0; i < list.getChildCount(); i++)
            if (row == null && texts(list.getChildAt(i)).contains("The Velvet Lanterns - Night Ferry"))
                row = list.getChildAt(i);
        TestApp.tap(row.findViewById(R.id.item_explore_row_title));
        // The && checks the fragment type first, so the text of a fragment other than
        // ReleaseFragment is never read.
        TestApp.waitFor(() -> shown(activity) instanceof ReleaseFragment && texts(shown(activity).getView()).contains("Night Ferry"));
        assertTrue(texts(shown(activity).getView()).contains("Genre: Rock"));
    }

    @Test
    public void aUsernameAddsAUserRowAndNoMatchSaysSo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = openExplore(activity);
        RecyclerView list = search.getView().findViewById(R.id.fragment_search_recycler_view);
        typeAndSearch(search, "bob");
        TestApp.waitFor(() -> texts(list).contains("bob"));
        assertTrue(texts(list).contains("4 items for sale"));

        typeAndSearch(search, "zzqx");
        TestApp.waitFor(() -> texts(search.getView()).contains("Could not find any items"));
        // At most one item, so bob's rows are gone; either an empty adapter or a single row for
        // the no-match message passes.
        assertTrue(list.getAdapter().getItemCount() <= 1);

        // the bar's clear action empties the field
        TestApp.tap(activity.toolbar.getMenu().findItem(R.id.action_clear).getActionView().findViewById(R.id.menuitem_clear_icon));
        assertTrue(search.editText.getText().length() == 0);
    }

    /** Typing asks for suggestions; a suggestion opens its item. */
    @Test
    public void typingShowsSuggestionsAndOneOpensItsItem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = openExplore(activity);
        View overlay = search.getView().findViewById(R.id.fragment_search_history_content);
        search.editText.requestFocus();
        search.editText.setText("Pul");
        TestApp.waitFor(() -> texts(overlay).contains("DJ Kestrel - Pulse Grid"));
        assertTrue(texts(overlay).contains("Suggestions"));

        ViewGroup rows = (ViewGroup) overlay;
        // The break stops after the first matching row, so only one suggestion is tapped.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (texts(rows.getChildAt(i)).contains("DJ Kestrel - Pulse Grid")) {
                TestApp.tap(rows.getChildAt(i).findViewById(R.id.item_suggestion_hit));
                break;
            }
        TestApp.waitFor(() -> shown(activity) instanceof ReleaseFragment && texts(shown(activity).getView()).contains("Pulse Grid"));
    }

    /** Searches are kept; the empty search field lists them, and the history screen too. */
    @Test
    public void pastSearchesAreListedInTheHistory() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = openExplore(activity);
        RecyclerView list = search.getView().findViewById(R.id.fragment_search_recycler_view);
        typeAndSearch(search, "night ferry");
        TestApp.waitFor(() -> texts(list).contains("The Velvet Lanterns - Night Ferry"));
        typeAndSearch(search, "low tide");
        TestApp.waitFor(() -> texts(list).contains("Mira Sol - Low Tide"));

        search.editText.requestFocus();
        // Emptying the focused field is what makes the overlay switch from suggestions to the
        // saved searches.
        search.editText.setText("");
        View overlay = search.getView().findViewById(R.id.fragment_search_history_content);
        TestApp.waitFor(() -> texts(overlay).contains("Search History"));
        assertTrue(texts(overlay).containsAll(List.of("night ferry", "low tide")));
        TestApp.tap(overlay.findViewById(R.id.fragment_item_row_2_select));
        TestApp.waitFor(() -> shown(activity) instanceof SearchHistoryFragment);
        // "2 items" counts the two searches run above.
        assertTrue(texts(shown(activity).getView()).containsAll(List.of("2 items", "night ferry", "low tide")));

        // a finger on a past search runs it again
        ViewGroup rows = shown(activity).getView().findViewById(R.id.fragment_filter_recycler_view);
        // With no break, every row showing "night ferry" is tapped. This uses the local tap, which
        // sends touch events through the window rather than calling TestApp.tap.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (texts(rows.getChildAt(i)).contains("night ferry"))
                tap(activity, rows.getChildAt(i).findViewById(R.id.item_row_two_icon_title));
        TestApp.waitFor(() -> shown(activity) instanceof SearchFragment && texts(shown(activity).getView()).contains("The Velvet Lanterns - Night Ferry"));
    }

    /** A touch at the middle of the view, through the window as a finger gives it. */
    static void tap(MainActivity activity, View view) {
        int[] at = new int[2];
        // The window coordinates match the decor view's own coordinates, which are the ones it
        // reads from the events below.
        view.getLocationInWindow(at);
        // The midpoint is the top-left corner plus half the size: a 200×48 view at (20, 300) is
        // tapped at (120, 324).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share the same down time and are 50 ms apart, so they form one short tap at
        // the same point. The metastate 0 means no modifier keys.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
