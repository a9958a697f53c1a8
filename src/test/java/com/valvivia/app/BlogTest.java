/*
 * Robolectric tests for the blog list and a single post, both reached from Explore. Each test
 * starts the server and boots MainActivity. openExplore() then picks Explore from the drawer by
 * its title and waits until the spotlight posts are stored in the "discogs" preferences, because
 * the blog list is built from them. The list is measured and laid out by hand so that its view
 * holders exist to read or click. Stopping the server partway through checks the failure paths: a
 * refresh that fails leaves one row linking to the blog's website, and an unreachable post shows
 * an error text.
 */
package com.valvivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.drawer.DrawerItem;
import com.valvivia.app.fragments.blog.BlogItemFragment;
import com.valvivia.app.fragments.blog.BlogItemsFragment;
import com.valvivia.app.fragments.search.SearchFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The blog list and a blog post, from Explore's spotlight and its blog link. */
@RunWith(RobolectricTestRunner.class)
public class BlogTest {

    /**
     * Set by openExplore(); shown() and the tests read it only after that call.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Some tests stop the server partway through, and tearDown stops it again at the end.
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    private Fragment shown() {
        // Yields null until a fragment is attached to the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Starts the app and opens Explore from the drawer. */
    private void openExplore() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor(() -> shown() != null);
        // Counts drawer items until the one titled "Explore", and selectItem then opens that
        // index.
        int i = 0;
        for (DrawerItem item : activity.mNavigationDrawerFragment.drawerItems) {
            if ("Explore".equals(item.getTitle()))
                break;
            i++;
        }
        activity.mNavigationDrawerFragment.selectItem(i);
        TestApp.waitFor(() -> shown() instanceof SearchFragment);
        // Explore fetches the spotlight posts and keeps them for the blog list
        TestApp.waitFor(() -> activity.getSharedPreferences("discogs", 0).getString("spotlightPosts", null) != null);
    }

    /** Scrolls Explore to its "All blog posts" link, as a user does, and taps it. */
    private void openBlog() {
        View link = activity.findViewById(R.id.explore_blog_text);
        // Passing immediate as true scrolls the ancestors at once, so the link is on screen when
        // it is tapped.
        link.requestRectangleOnScreen(new Rect(0, 0, link.getWidth(), link.getHeight()), true);
        TestApp.tap(link);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Exact specs of 1080 by 6000 give even a five-row list room to bind every row.
        // findViewHolderForAdapterPosition returns null for rows that are not bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** Scrolls the list to a post's row, as a user does, and taps its title. */
    private static void tapRow(RecyclerView list, int position) {
        // The scroll takes effect on a later layout pass, so the tap waits until the row's holder
        // exists and is shown.
        list.scrollToPosition(position);
        TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null
                && list.findViewHolderForAdapterPosition(position).itemView.isShown());
        TestApp.tapShown(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_blogitem_title));
    }

    private static String title(RecyclerView list, int position) {
        // Lays the list out again before each lookup, so a title can be read even before the list
        // has been drawn.
        return ((TextView) laidOut(list).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.item_blogitem_title)).getText().toString();
    }

    /**
     * Walks the view tree depth first and returns true at the first TextView whose text contains
     * the fragment.
     */
    static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (showsText(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    @Test
    public void blogListRefreshesAndOpensAPost() {
        openExplore();
        openBlog();
        TestApp.waitFor(() -> shown() instanceof BlogItemsFragment);
        RecyclerView list = activity.findViewById(R.id.fragment_blog_items_view);
        // the spotlight posts first, then every post, newest first, on a pull to refresh
        assertEquals("App spotlight: scanning barcodes", title(list, 0));
        ((BlogItemsFragment) shown()).onRefresh();
        // The refresh replaces the spotlight rows with every post plus a final link row, for five
        // rows in all; position 4 is that link row.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("Ten ambient records for rainy days", title(list, 0));
        assertEquals("Inside a pressing plant", title(list, 3));
        // every post shown: the last row links to the blog's website
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The last row does not open a post screen; it starts a view intent to the blog's site.
        assertEquals("https://valvivia.com/digs", shadowOf(activity).getNextStartedActivity().getDataString());

        tapRow(list, 3);
        TestApp.waitFor(() -> shown() instanceof BlogItemFragment);
        TextView title = activity.findViewById(R.id.fragment_blog_item_title);
        TestApp.waitFor(() -> title.getText().length() > 0);
        assertEquals("Inside a pressing plant", title.getText().toString());
        WebView web = activity.findViewById(R.id.fragment_blog_item_webview);
        // The post body goes into the WebView through loadDataWithBaseURL, and the shadow keeps
        // the data of the last such call.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>We visited a plant that presses 4,000 records a day.</p>"));
    }

    @Test
    public void failedRefreshKeepsTheBlogLink() {
        openExplore();
        openBlog();
        TestApp.waitFor(() -> shown() instanceof BlogItemsFragment);
        RecyclerView list = activity.findViewById(R.id.fragment_blog_items_view);
        // With the server down the refresh fails, and the list falls back to the single link row.
        TestApp.stopServer();
        ((BlogItemsFragment) shown()).onRefresh();
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The lone row is bound only after layout, so the list is laid out before the click.
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://valvivia.com/digs", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void spotlightCardOpensItsPost() {
        openExplore();
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.fragment_search_explore_spotlight_pager);
        // Waits for more than one page so there is something to swipe through.
        TestApp.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        // swipes the spotlight on to the wantlist's card, as a user does, and taps it
        View card = null;
        // Jumps to each page without animation until the card is found. waitFor(() -> true) lets
        // the main looper lay out the pager. Neighbouring pages are also children, so only the
        // child whose left edge equals scrollX counts as the current card.
        for (int page = 0; card == null && page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            TestApp.waitFor(() -> true);
            for (int i = 0; i < pager.getChildCount(); i++)
                if (pager.getChildAt(i).getLeft() == pager.getScrollX() && showsText(pager.getChildAt(i), "your wantlist"))
                    card = pager.getChildAt(i);
        }
        // If no page showed the text, card is still null here and the tap fails the test.
        TestApp.tapShown(card);
        TestApp.waitFor(() -> shown() instanceof BlogItemFragment);
        TextView title = activity.findViewById(R.id.fragment_blog_item_title);
        TestApp.waitFor(() -> title.getText().length() > 0);
        assertEquals("App spotlight: your wantlist", title.getText().toString());
    }

    @Test
    public void unreachableBlogEmptiesTheListAndThePostSaysSo() {
        openExplore();
        openBlog();
        TestApp.waitFor(() -> shown() instanceof BlogItemsFragment);
        RecyclerView list = activity.findViewById(R.id.fragment_blog_items_view);
        // Before the server stops, the list holds three rows, built from the stored spotlight
        // posts.
        assertEquals(3, list.getAdapter().getItemCount());
        TestApp.stopServer();

        // The post fetch fails with the server down, so the post screen shows its error text
        // instead of the post.
        tapRow(list, 0);
        TestApp.waitFor(() -> showsText(activity.getWindow().getDecorView(), "Could not fetch blog post."));
        // Going back returns to the list, and the refresh that follows also fails, leaving only
        // the link row.
        activity.onBackPressed();
        TestApp.waitFor(() -> shown() instanceof BlogItemsFragment);
        ((BlogItemsFragment) shown()).onRefresh();
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
