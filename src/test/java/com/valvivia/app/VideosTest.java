/*
 * Robolectric test that opens seeded release 5001, switches its bottom navigation to Videos and
 * checks the first video row's title. It also checks that tapping that row starts an ACTION_VIEW
 * intent for the video's YouTube link. Each test gets a fresh stub server from TestApp and stops
 * it afterwards.
 */
package com.valvivia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.fragments.items.pagination.VideosFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** A release's videos: the Videos page lists them and a tap opens the video's link. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    @Test
    public void videosPageOpensTheTappedVideo() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ReleaseFragment release = ScrobbleTest.openRelease(controller, 5001, "Night Ferry");
        TestApp.tap(release.getView().findViewById(R.id.bottom_navigation_menu_videos));
        // idleFor moves the main looper's clock ahead by 500 ms, so delayed posts run too, not
        // only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ScrobbleTest.slide(release.getView().findViewById(R.id.fragment_release_pager));

        View row = null;
        // Keeps the first child view of the last loaded VideosFragment that has rows; row stays
        // null when none has, and the next line then throws.
        for (Fragment child : release.getChildFragmentManager().getFragments())
            if (child instanceof VideosFragment && ((ViewGroup) child.getView()).getChildCount() > 0)
                row = ((ViewGroup) child.getView()).getChildAt(0);
        assertEquals("Night Ferry (live)", ((android.widget.TextView) row.findViewById(R.id.item_row_video_title)).getText().toString());
        // Scrolls the title into sight first, since tap fails on a view that shows no area.
        TestApp.tapShown(row.findViewById(R.id.item_row_video_title));
        // The tap starts its activity at once, so the intent is read straight after it.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.youtube.com/watch?v=aaaaaaaaaaa", opened.getDataString());
    }
}
