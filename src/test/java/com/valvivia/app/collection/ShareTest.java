package com.valvivia.app.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.valvivia.app.R;
import com.valvivia.app.TestApp;
import com.valvivia.app.fragments.profile.collection.CollectionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** #43 Share my collection: the mosaic is stored, then the link to the collection page is shared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ShareTest extends AppTestBase {

    @Test
    public void sharingTheCollectionSendsALinkToItsPage() {
        startSynced();
        openDrawerRow("Collection");
        TestApp.waitFor(() -> top() instanceof CollectionFragment);
        shadowOf(activity).clickMenuItem(R.id.action_collection_share);
        android.view.View card = ShadowDialog.getLatestDialog().findViewById(R.id.card_share_button);
        // the covers come in before the user taps Share
        android.view.ViewGroup covers = ShadowDialog.getLatestDialog().findViewById(R.id.card_share_covers_grid);
        TestApp.waitFor(() -> ((android.widget.ImageView) covers.getChildAt(covers.getChildCount() - 1)).getDrawable() != null);
        card.performClick();
        TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri link = Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://www.valvivia.com/user/alice/collection", link.getQueryParameter("link"));
        assertEquals("Check out alice's collection", link.getQueryParameter("st"));
        assertTrue(link.getQueryParameter("si"), link.getQueryParameter("si").endsWith("share/collection/alice.jpg"));
    }
}
