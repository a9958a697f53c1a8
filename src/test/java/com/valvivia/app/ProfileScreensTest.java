/*
 * Tests the profile screens from MainActivity down to the text they show, against the local server
 * with the test user signed in before the activity is built. Each test reaches a screen through
 * the drawer, a menu item, a tap or onItemSelectedOthers. It then calls settle, which advances the
 * main looper in 100 ms steps until the fragment in R.id.container has the expected class and the
 * collected texts contain the expected strings. texts walks a view tree and gathers the text of
 * each shown TextView; screen, titles and find build on this to read the container, list rows and
 * dialog lists. The tall screen qualifier lets the lists lay out more of their rows as child
 * views, and titles reads only those rows.
 */
package com.valvivia.app;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.fragments.ActivityFragment;
import com.valvivia.app.fragments.profile.ContributionsFragment;
import com.valvivia.app.fragments.profile.FeedbackFragment;
import com.valvivia.app.fragments.profile.FriendsFragment;
import com.valvivia.app.fragments.profile.HomeFragment;
import com.valvivia.app.fragments.profile.ListFragment;
import com.valvivia.app.fragments.profile.ListsFragment;
import com.valvivia.app.fragments.profile.OtherCollectionFragment;
import com.valvivia.app.fragments.profile.OtherWantlistFragment;
import com.valvivia.app.fragments.items.ArtistFragment;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.fragments.profile.ProfileFragment;
import com.valvivia.app.fragments.profile.SubmissionsFragment;
import com.valvivia.app.fragments.search.SearchFragment;
import com.valvivia.app.misc.MyFragments;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Home, another user's profile, their collection and wantlist, lists, contributions, feedback, recent activity: from MainActivity to what the screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ProfileScreensTest {

    /**
     * Shared by setUp, the tests and tearDown; recreate replaces the activity, so a test that
     * rotates must read activity again from the controller.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
        // Sign-in happens before the activity is built, so the activity opens on Home for the
        // signed-in user, and setUp waits for that screen.
        TestApp.signIn("alice");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TestApp.waitFor(() -> shown() instanceof HomeFragment);
    }

    @After
    public void tearDown() {
        // The activity is taken through pause, stop and destroy while the server is still running,
        // and the server is stopped only after that.
        controller.pause().stop().destroy();
        TestApp.stopServer();
    }

    private Fragment shown() {
        // Returns the fragment currently in the container; tests compare its class to tell which
        // screen is up, and it can be null before the first fragment is added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The screens post some of their work with a short delay: the clock moves on while waiting. */
    private void settle(BooleanSupplier condition) {
        TestApp.waitFor(() -> {
            // Each poll moves the main looper clock 100 ms forward, so delayed posts get to run;
            // without this, a condition that depends on them could never become true.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /**
     * Collects, depth first, the text of every shown TextView from view and its descendants;
     * EditText and Button are TextViews too, so typed input and button labels are included.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown())
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    private List<String> screen() {
        // Reads only the container's tree, so notes and dialogs are checked through the window's
        // decor view instead.
        return texts(activity.findViewById(R.id.container));
    }

    @Test
    public void homeShowsOwnProfileRecentItemsValueCountsAndFriends() {
        // Waits for the profile's name lines, counts, recent items, values and rating together
        // with the friends section; only then is the friends content checked for the friend's
        // username.
        settle(() -> screen().containsAll(List.of("alice", "Alice Moreau", "View all 4", "View all 2", "Night Ferry",
                "Blue Hours", "Harbor Sessions", "€223.00", "€205.00", "100.0% (1 ratings)"))
                && activity.findViewById(R.id.fragment_home_friends).isShown());
        assertTrue(screen().toString(), texts(activity.findViewById(R.id.fragment_home_friends_content)).contains("bob"));
    }

    @Test
    public void anotherUsersProfileShowsTheirItemsAndAnUnknownUserIsReported() {
        // Opens another user's profile by enum entry and username; the wait holds until the
        // profile's value figure appears.
        activity.onItemSelectedOthers(MyFragments.Profile, "bob");
        settle(() -> shown() instanceof ProfileFragment && screen().contains("€120.00"));
        assertTrue(screen().toString(), screen().containsAll(List.of("Bob Lindqvist", "Malmo, Sweden", "Night Ferry", "Blue Hours")));

        activity.onItemSelectedOthers(MyFragments.Profile, "nobody");
        // The error for an unknown username is looked for in the whole window, not only in the
        // container, and is matched by its opening words.
        settle(() -> texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Could not fetch profile")));
    }

    @Test
    public void listsFromTheDrawerOpenAListWithItsItems() {
        List<String> titles = new ArrayList<>();
        // The drawer item is chosen by the index of its title, so a change in the drawer's order
        // does not break this lookup.
        activity.mNavigationDrawerFragment.drawerItems.forEach(item -> titles.add(item.getTitle()));
        activity.mNavigationDrawerFragment.selectItem(titles.indexOf("Lists"));
        settle(() -> shown() instanceof ListsFragment && screen().contains("Late night records"));
        assertTrue(screen().toString(), screen().contains("To digitise"));

        ViewGroup rows = activity.findViewById(R.id.lists_recycler_view);
        // The first laid-out row is tapped; the checks that follow expect it to be the list
        // containing Start here.
        TestApp.tap(rows.getChildAt(0).findViewById(R.id.item_lists_row_title));
        settle(() -> shown() instanceof ListFragment && screen().contains("Start here"));
        assertTrue(screen().toString(), screen().contains("Anything by them"));
    }

    @Test
    public void sellerFeedbackFromAProfile() {
        activity.onItemSelectedOthers(MyFragments.Profile, "bob");
        settle(() -> shown() instanceof ProfileFragment && screen().contains("100.0% (1 ratings)"));
        TestApp.tap(activity.findViewById(R.id.fragment_home_ratings_seller_title));
        settle(() -> shown() instanceof FeedbackFragment && screen().contains("alice"));
        // The feedback screen shows the count as "1 rating", while the profile shows "1 ratings";
        // each string is matched exactly as that screen shows it.
        assertTrue(screen().toString(), screen().containsAll(List.of("1 items", "100.0% (1 rating)")));
    }
    @Test
    public void friendsFromHomeListAndAddAFriend() throws Exception {
        settle(() -> activity.findViewById(R.id.fragment_home_friends).isShown());
        TestApp.tap(activity.findViewById(R.id.fragment_home_friends_title));
        settle(() -> shown() instanceof FriendsFragment && screen().contains("Added May 5, 2022"));
        assertTrue(screen().toString(), screen().containsAll(List.of("1 friend", "bob")));

        TestApp.tap(activity.findViewById(R.id.fragment_friends_add));
        // The add dialog is the most recent dialog; its decor view is kept so that later taps and
        // text checks read inside it.
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestApp.tap(card.findViewById(R.id.card_friend_add_button));
        // Tapping Add with the input empty shows a note inside the card.
        settle(() -> texts(card).contains("You must enter a username"));
        // the note goes before the next tap, as a user waits for it: it lies over the Add button
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        ((EditText) card.findViewById(R.id.card_friend_add_input)).setText("carol");
        TestApp.tap(card.findViewById(R.id.card_friend_add_button));
        settle(() -> screen().contains("carol"));
        // The server's friend list for the test user confirms that the add reached the API.
        assertTrue(TestApp.get("users/alice/friends", "alice").contains("carol"));
    }
    /** After a rotation, a friend added on the Friends screen shows in its list. */
    @Test
    public void friendAddedAfterARotationShowsInTheList() {
        settle(() -> activity.findViewById(R.id.fragment_home_friends).isShown());
        TestApp.tap(activity.findViewById(R.id.fragment_home_friends_title));
        settle(() -> shown() instanceof FriendsFragment && screen().contains("Added May 5, 2022"));
        // recreate destroys and rebuilds the activity as a rotation does; the old reference is
        // stale, so activity is read again and the Friends screen is awaited again before the add.
        controller.recreate();
        activity = controller.get();
        settle(() -> shown() instanceof FriendsFragment && screen().contains("Added May 5, 2022"));
        TestApp.tap(activity.findViewById(R.id.fragment_friends_add));
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) card.findViewById(R.id.card_friend_add_input)).setText("carol");
        TestApp.tap(card.findViewById(R.id.card_friend_add_button));
        settle(() -> screen().contains("carol"));
    }
    @Test
    public void friendsListShowsAFriendsName() {
        settle(() -> activity.findViewById(R.id.fragment_home_friends).isShown());
        TestApp.tap(activity.findViewById(R.id.fragment_home_friends_title));
        settle(() -> shown() instanceof FriendsFragment && screen().contains("Added May 5, 2022"));
        assertTrue(screen().toString(), screen().containsAll(List.of("bob", "Bob Lindqvist")));
    }
    @Test
    public void removeAndAddAFriendFromTheirProfileMenu() throws Exception {
        settle(() -> activity.findViewById(R.id.fragment_home_friends).isShown());
        activity.onItemSelectedOthers(MyFragments.Profile, "bob");
        settle(() -> shown() instanceof ProfileFragment && screen().contains("Bob Lindqvist"));

        // The same menu item toggles the friendship: the first call removes the friend, and the
        // second call below adds them back.
        shown().onOptionsItemSelected(new RoboMenuItem(R.id.action_profile_friends));
        settle(() -> texts(activity.getWindow().getDecorView()).contains("Friend removed. "));
        assertTrue(!TestApp.get("users/alice/friends", "alice").contains("bob"));

        settle(() -> !RealmService.isFriends("bob")); // the stored friends the menu reads
        // This second call is made only after the local store shows the removal, so the toggle
        // reads the friendship as absent and adds it.
        shown().onOptionsItemSelected(new RoboMenuItem(R.id.action_profile_friends));
        settle(() -> texts(activity.getWindow().getDecorView()).contains("Friend added. "));
        assertTrue(TestApp.get("users/alice/friends", "alice").contains("bob"));
    }

    /** bob's collection and wantlist from his profile: his releases, re-sorted by the server, and a random pick. */
    @Test
    public void anotherUsersCollectionSortedWithARandomPickAndTheirWantlist() throws Exception {
        // Two releases are added to folder 1 of the other user's collection through the API first,
        // which brings the collection to three items.
        for (int release : new int[]{5006, 5008})
            TestApp.send("POST", "users/bob/collection/folders/1/releases/" + release, "bob");
        activity.onItemSelectedOthers(MyFragments.Profile, "bob");
        settle(() -> shown() instanceof ProfileFragment && screen().contains("Bob Lindqvist"));
        TestApp.tap(activity.findViewById(R.id.fragment_home_collection_title));
        settle(() -> shown() instanceof OtherCollectionFragment && titles().size() == 3);
        assertTrue(screen().toString(), screen().containsAll(List.of("bob", "3 items")));

        // The menu item is matched by its title here, so the RoboMenuItem carries only a title and
        // no id.
        shown().onOptionsItemSelected(new RoboMenuItem().setTitle("Sort collection"));
        // The row at position 5 of the dialog's list is chosen; the three titles that follow in
        // the expected order confirm that the server returned them re-sorted.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 5, 5); // Year (oldest first)
        settle(() -> titles().equals(List.of("Harbor Sessions", "Night Ferry", "Low Tide")));

        // Random item opens one of the collection's releases; only the screen's class is checked,
        // because the pick varies from run to run.
        shown().onOptionsItemSelected(new RoboMenuItem().setTitle("Random item"));
        settle(() -> shown() instanceof ReleaseFragment);

        // Pops the back stack inclusive to the entry named after MyFragments.Collection, which
        // leaves the profile screen on top again.
        activity.getSupportFragmentManager().popBackStackImmediate(MyFragments.Collection.name(), androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        settle(() -> shown() instanceof ProfileFragment && screen().contains("Bob Lindqvist"));
        TestApp.tap(activity.findViewById(R.id.fragment_home_wantlist_title));
        settle(() -> shown() instanceof OtherWantlistFragment && titles().equals(List.of("Blue Hours")));

        activity.onItemSelectedOthers(MyFragments.Collection, "carol"); // a private collection
        // For a private collection, the collection screen itself shows a message naming the user.
        settle(() -> shown() instanceof OtherCollectionFragment && screen().stream().anyMatch(t -> t.startsWith("Could not fetch collection for carol")));
    }

    /**
     * Reads the titles of the rows currently laid out in the collection list, or in the wantlist
     * list when the screen has no collection list; rows without a title view are skipped.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        ViewGroup rows = shown().getView().findViewById(R.id.collection_recycler_view);
        if (rows == null)
            rows = shown().getView().findViewById(R.id.wantlist_recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.item_search_row_title);
            if (title != null)
                titles.add(title.getText().toString());
        }
        return titles;
    }

    /**
     * Returns the first ListView found depth first under view, or null; when a child's subtree
     * holds one, the search runs again on that child to return it.
     */
    private static ListView find(View view) {
        if (view instanceof ListView)
            return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (find(((ViewGroup) view).getChildAt(i)) != null)
                    return find(((ViewGroup) view).getChildAt(i));
        return null;
    }

    /** The releases alice contributed, from Home. */
    @Test
    public void contributionsFromHome() {
        settle(() -> activity.findViewById(R.id.fragment_home_contributions).isShown());
        TestApp.tap(activity.findViewById(R.id.fragment_home_contributions_title));
        settle(() -> shown() instanceof ContributionsFragment && screen().contains("2 items"));
        // The years are separate texts with a leading space, so they are matched with that space
        // included.
        assertTrue(screen().toString(), screen().containsAll(List.of("Night Ferry - The Velvet Lanterns", " (1978)", " (2015)")));
    }

    /** The releases alice submitted, from Home's submissions row, under their sorting; the filter picks another type. */
    @Test
    public void submissionsFromHome() {
        settle(() -> activity.findViewById(R.id.fragment_home_submissions).isShown());
        TestApp.tap(activity.findViewById(R.id.fragment_home_submissions_title));
        settle(() -> shown() instanceof SubmissionsFragment && screen().contains("2 items"));
        assertTrue(screen().toString(), screen().containsAll(List.of(" Newest Added", "Night Ferry - The Velvet Lanterns")));
        // pull to refresh reads the submissions again
        ((SubmissionsFragment) shown()).onRefresh();
        settle(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) activity.findViewById(R.id.fragment_submissions_swipe)).isRefreshing());
        assertTrue(screen().toString(), screen().contains("Night Ferry - The Velvet Lanterns"));

        TestApp.tap(activity.findViewById(R.id.explore_filter));
        ListView types = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        List<String> rows = new ArrayList<>();
        // The filter's rows are read through the adapter with getItemAtPosition, so every entry is
        // checked whether or not it is laid out.
        for (int i = 0; i < types.getCount(); i++)
            rows.add(types.getItemAtPosition(i).toString());
        assertTrue(rows.toString(), rows.equals(List.of("Releases", "Artists", "Labels")));
        // Position 2, Labels, is chosen; the screen then shows that type's heading along with its
        // count.
        types.performItemClick(null, 2, 2);
        settle(() -> screen().containsAll(List.of("Labels", "2 items")));
    }

    /** The artists alice submitted, chosen in the filter, each name a row that opens its artist page. */
    @Test
    public void submittedArtistOpensItsPage() {
        settle(() -> activity.findViewById(R.id.fragment_home_submissions).isShown());
        TestApp.tap(activity.findViewById(R.id.fragment_home_submissions_title));
        settle(() -> shown() instanceof SubmissionsFragment && screen().contains("2 items"));
        TestApp.tap(activity.findViewById(R.id.explore_filter));
        // The second laid-out child of the dialog's list, Artists, is tapped as a view rather than
        // picked through performItemClick.
        TestApp.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getChildAt(1)); // Artists
        settle(() -> screen().containsAll(List.of("Artists", "The Velvet Lanterns", "Otto Brandt")));
        // Artist rows are expected to show no Formats line.
        assertTrue(screen().toString(), !screen().contains("Formats: "));

        ViewGroup rows = activity.findViewById(R.id.lists_recycler_view);
        // The row at index 2 is tapped; the artist page that opens must carry the last name
        // awaited above as its title.
        TestApp.tap(rows.getChildAt(2).findViewById(R.id.item_explore_row_click));
        settle(() -> shown() instanceof ArtistFragment
                && ((TextView) shown().getView().findViewById(R.id.fragment_artist_info_title)).getText().toString().equals("Otto Brandt"));
    }

    /** bob's submissions, from his profile's submissions row. */
    @Test
    public void anotherUsersSubmissionsFromTheirProfile() {
        activity.onItemSelectedOthers(MyFragments.Profile, "bob");
        settle(() -> shown() instanceof ProfileFragment && screen().contains("Bob Lindqvist"));
        TestApp.tap(activity.findViewById(R.id.fragment_home_submissions_title));
        // The other user's submissions show a count of three, unlike the signed-in user's two.
        settle(() -> shown() instanceof SubmissionsFragment && screen().contains("3 items"));
        assertTrue(screen().toString(), screen().contains("Low Tide - Mira Sol"));
    }

    /** A search that found rows is kept in the recent activity that Settings opens. */
    @Test
    public void recentActivityFromSettingsListsASearch() {
        // Opens Explore from the drawer by its title, using SettingsTest's helper.
        SettingsTest.drawer(activity, "Explore");
        settle(() -> shown() instanceof SearchFragment);
        ((SearchFragment) shown()).editText.setText("harbor");
        ((SearchFragment) shown()).editText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle(() -> screen().stream().anyMatch(t -> t.contains("Harbor Sessions")));

        // Settings, then its profile entry, then recent activity: each tap names the entry by its
        // key.
        SettingsTest.tap(SettingsTest.openSettings(activity), "profilebutton");
        SettingsTest.tap((com.valvivia.app.fragments.SettingsFragment) shown(), "recentactivity");
        // The recent activity lists the query text, harbor, that returned rows.
        settle(() -> shown() instanceof ActivityFragment && screen().contains("harbor"));
    }
}
