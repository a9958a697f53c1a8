/*
 * Robolectric tests that build the messaging host's RECEIVE intent by hand, run MessagingService
 * on it, read back the notification it posted, and fire that notification's content PendingIntent
 * to see where a tap leads. push and deliver share the service plumbing, and shown reads the
 * result from the shadow NotificationManager. Tests that check navigation first set up
 * MainActivity and wait for a fragment in its container. They then feed the started intent back
 * through controller.newIntent, the path a tap takes into an already running activity. Each test
 * starts the test server in setUp and stops it in tearDown.
 */
package com.valvivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.valvivia.app.fragments.inbox.InboxFragment;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.notifications.MessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A push message, handed to MessagingService as the host does, shows a notification whose tap opens its link or the inbox. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() throws Exception {
        // Declared to throw because startServer may; each test gets the server started before it
        // and stopped after it.
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /** The message as the messaging host delivers it: notification keys and data entries as extras. */
    private static void push(String channel, String title, String url) {
        // Keys under gcm.notification are those the messaging library reads as the shown
        // notification, while plain keys such as url are the data payload.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("gcm.notification.title", title)
                .putExtra("gcm.notification.body", "Two copies for sale near you")
                .putExtra("url", url);
        // A null channel leaves the key out, so the service chooses the channel; the first test
        // shows that choice to be the marketing channel.
        if (channel != null)
            message.putExtra("gcm.notification.android_channel_id", channel);
        deliver(message);
    }

    /** Hands the message to the service and waits until it has handled it (on its worker thread). */
    private static void deliver(Intent message) {
        // buildService attaches the intent, create runs onCreate, and startCommand(0, 1) passes
        // flags 0 and start id 1 to onStartCommand; get returns the live instance so its shadow
        // can be checked.
        MessagingService service = Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1).get();
        // isStoppedBySelf turns true only once the service has called stopSelf, so this marks the
        // end of handling rather than its start.
        TestApp.waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    private static Notification shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when nothing was posted under id 0, which the opt-in test relies on.
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void tappingThePushOpensTheReleaseOfItsLink() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Waiting for the first screen means the later newIntent reaches an activity that has
        // finished starting.
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);

        push(null, "Pulse Grid is back", "https://www.valvivia.com/release/5004-Pulse-Grid");
        Notification notification = shown();
        assertEquals("Pulse Grid is back", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The message named no channel, yet the notification lands on the marketing channel.
        assertEquals("notification_channel_marketing", notification.getChannelId());

        // the tap: the system resolves the notification's intent to MainActivity, running on top
        notification.contentIntent.send();
        // The shadow application records each startActivity the PendingIntent makes;
        // getNextStartedActivity takes the oldest and removes it.
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolving through the package manager checks where the system would send the intent,
        // whether it names the class or only carries the link.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(tapped, 0).activityInfo.name);
        // newIntent hands the intent to the existing activity through onNewIntent instead of
        // building a second one.
        controller.newIntent(tapped);
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ReleaseFragment
                && BlogTest.showsText(activity.getSupportFragmentManager().findFragmentById(R.id.container).getView(), "Pulse Grid"));
    }

    @Test
    public void tappingAPushWithOpenInboxOpensTheInbox() throws Exception {
        // The inbox needs a signed-in user, so the session is set before the activity starts.
        TestApp.signIn("alice");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);

        // Built without push, so it has no url extra; openInbox set to the string true is what
        // sends the tap to the inbox.
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("gcm.notification.title", "New message from bob")
                .putExtra("openInbox", "true"));
        shown().contentIntent.send();
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The order text proves the inbox loaded its messages, not only that the fragment exists.
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof InboxFragment
                && BlogTest.showsText(activity.getSupportFragmentManager().findFragmentById(R.id.container).getView(), "Order 1001-1"));
    }

    @Test
    public void theNotificationsLinkNotItsImageIsWhatTheTapOpens() throws Exception {
        // An image, a notification link and a data url are all present; the tap must open the
        // link, so it wins over url and the image address is never the destination.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("gcm.notification.title", "Low Tide repress")
                .putExtra("gcm.notification.image", "https://i.valvivia.com/r/5006.jpg")
                .putExtra("gcm.notification.link", "https://www.valvivia.com/release/5006-Low-Tide")
                .putExtra("url", "https://www.valvivia.com/release/5001");
        deliver(message);
        shown().contentIntent.send();
        assertEquals("https://www.valvivia.com/release/5006-Low-Tide",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aDataOnlyPushIsShownAndOpensItsUrl() throws Exception {
        // No gcm.notification keys at all: a notification is still posted from the data payload
        // alone.
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("url", "https://www.valvivia.com/release/5001"));
        shown().contentIntent.send();
        assertEquals("https://www.valvivia.com/release/5001",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void marketingPushesShowOnlyAfterTheUserOptedIn() {
        push(MessagingService.notification_channel_marketing, "Record Store Day", "https://www.valvivia.com/release/5001");
        // Without the opt-in, a push on the marketing channel posts nothing.
        assertNull(shown());
        // commit writes before returning, so the second push already sees the opt-in flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("discogs", 0).edit().putBoolean("accepts_marketing_push", true).commit();
        push(MessagingService.notification_channel_marketing, "Record Store Day", "https://www.valvivia.com/release/5001");
        assertEquals("Record Store Day", shown().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
