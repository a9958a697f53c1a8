/*
 * Robolectric tests of the inbox. MainActivity is launched with the "openInbox" extra as signed-in
 * alice on a very tall screen, so that every row of the first page is laid out. setUp waits until
 * InboxFragment shows the seeded message. Tests then tap rows, row menus, folder filters and the
 * compose button, and confirm each change on the local server with TestApp.get against the
 * messages endpoints. settle runs the main looper while it waits, so posted work and delayed UI
 * updates get to run. row finds a laid-out row by its exact title, and rowMenu picks an entry from
 * that row's popup list by index.
 */
package com.valvivia.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.fragments.inbox.InboxFragment;
import com.valvivia.app.fragments.inbox.InboxMessageComposeFragment;
import com.valvivia.app.fragments.inbox.InboxMessageFragment;
import com.valvivia.app.fragments.marketplace.OrderFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Inbox (opened by the "openInbox" intent), read a message, compose. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class InboxTest {

    /**
     * Kept so that tearDown can take the same activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
        TestApp.signIn("alice");
        // a user who has seen the drawer once: it stays closed, and back leaves the screen
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("navigation_drawer_learned", true).commit();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("openInbox", true)).setup();
        // Reports the window as focused, as a device does once the activity is on screen.
        controller.windowFocusChanged(true);
        activity = controller.get();
        // Waits for both the fragment and its loaded rows, so no test starts against an empty
        // list.
        settle(() -> shown() instanceof InboxFragment && screen().contains("Night Ferry pressing"));
    }

    @After
    public void tearDown() {
        // The activity's lifecycle is ended before the server stops.
        controller.pause().stop().destroy();
        TestApp.stopServer();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * On each poll the main looper first runs 100 ms of simulated time, then the condition is
     * tested. Without that step, work posted to the main thread would not run between checks and
     * conditions on the UI could never become true.
     */
    private void settle(BooleanSupplier condition) {
        TestApp.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private List<String> screen() {
        return ProfileScreensTest.texts(activity.findViewById(R.id.container));
    }

    /**
     * Only the children the RecyclerView has attached are searched, so a row scrolled off screen
     * is not found. The title must match in full, so "Re: Night Ferry pressing" does not match
     * "Night Ferry pressing", and the first match wins.
     */
    private View row(String subject) {
        ViewGroup rows = activity.findViewById(R.id.inbox_recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.messages_row_title);
            if (title != null && title.getText().toString().equals(subject))
                return rows.getChildAt(i);
        }
        // The failure message lists the container's texts, which shows what was on screen instead.
        throw new AssertionError("no row " + subject + " in " + screen());
    }

    @Test
    public void inboxListsMessagesAndOpensOneWhichIsThenRead() throws Exception {
        // The first page shows the order message and both senders, while the reply, which lives in
        // the Sent folder, is absent from the inbox.
        assertTrue(screen().toString(), screen().containsAll(List.of("Order 1001-1", "bob", "carol")));
        assertTrue(screen().toString(), !screen().contains("Re: Night Ferry pressing"));

        TestApp.tap(row("Night Ferry pressing").findViewById(R.id.messages_row_title));
        settle(() -> shown() instanceof InboxMessageFragment && screen().contains("Night Ferry pressing") && screen().contains("bob"));
        // the message shows before the server has it read: back in the inbox, one unread is left
        activity.onBackPressed();
        settle(() -> shown() instanceof InboxFragment && screen().contains("Unread (1)"));
        // The opened message, id 9001 in the server's data, must no longer be among alice's unread
        // messages; the server's answer is the failure message.
        assertTrue(TestApp.get("messages?folder=inbox&unread_only=true", "alice"), !TestApp.get("messages?folder=inbox&unread_only=true", "alice").contains("9001"));
    }

    @Test
    public void aMessageFromAUserShowsItsHtmlBodyWithItsLineBreaks() throws Exception {
        TestApp.tap(row("Night Ferry pressing").findViewById(R.id.messages_row_title));
        // The body is checked through the WebView's last loadDataWithBaseURL call, so the wait
        // also needs that call to have happened, not just the header texts.
        settle(() -> shown() instanceof InboxMessageFragment && screen().contains("bob")
                && shadowOf((android.webkit.WebView) activity.findViewById(R.id.fragment_inbox_message_content_web)).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf((android.webkit.WebView) activity.findViewById(R.id.fragment_inbox_message_content_web)).getLastLoadDataWithBaseURL().data;
        // The line break after the greeting must reach the page as a <br> tag.
        assertTrue(page, page.contains("Hi Alice,<br>"));
    }

    @Test
    public void deleteFromARowsMenuMovesTheMessageToTrash() throws Exception {
        // Entry 1 of the row menu deletes; checking the server's trash folder shows the message
        // was moved, not erased.
        rowMenu("Night Ferry pressing", 1);
        settle(() -> !screen().contains("Night Ferry pressing"));
        assertTrue(TestApp.get("messages?folder=trash", "alice").contains("Night Ferry pressing"));
    }

    @Test
    public void moveToInboxFromATrashedMessageRestoresIt() throws Exception {
        rowMenu("Night Ferry pressing", 1);
        settle(() -> !screen().contains("Night Ferry pressing"));
        // The trash filter lists the deleted message again.
        TestApp.tap(activity.findViewById(R.id.inbox_filter_trash));
        settle(() -> screen().contains("Night Ferry pressing"));
        TestApp.tap(row("Night Ferry pressing").findViewById(R.id.messages_row_title));
        // The button is waited on until it has a click listener, because it is wired up only once
        // the message has loaded and an earlier tap would do nothing; for a trashed message it
        // reads "Move to Inbox".
        settle(() -> shown() instanceof InboxMessageFragment && screen().contains("Move to Inbox")
                && activity.findViewById(R.id.fragment_inbox_message_delete).hasOnClickListeners());
        TestApp.tap(activity.findViewById(R.id.fragment_inbox_message_delete_text));
        // back in the list once the server has taken the change
        settle(() -> shown() instanceof InboxFragment);
        // The server's inbox holds the message again.
        assertTrue(TestApp.get("messages?folder=inbox", "alice").contains("Night Ferry pressing"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void scrollingToTheEndLoadsTheNextPage() {
        // On this shorter screen not every row is laid out, so reaching the end depends on a real
        // scroll.
        RecyclerView rows = activity.findViewById(R.id.inbox_recycler_view);
        assertTrue(screen().toString(), !screen().contains("Blue Hours: inner sleeve included"));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // The count reaching 26 marks the next page as appended to the list.
        settle(() -> rows.getAdapter().getItemCount() == 26);
        // Position 25 is the last one, so the row that arrived with the new page is laid out and
        // its text becomes visible.
        rows.scrollToPosition(25);
        settle(() -> screen().contains("Blue Hours: inner sleeve included"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anEmptyNextPageAfterADeleteKeepsTheLoadedMessages() {
        // one message fewer: the second page the list asks for at its end comes back empty
        RecyclerView rows = activity.findViewById(R.id.inbox_recycler_view);
        // The subject is read from the first laid-out row, so the test does not depend on which
        // message comes first.
        String first = ((TextView) rows.getChildAt(0).findViewById(R.id.messages_row_title)).getText().toString();
        rowMenu(first, 1);
        settle(() -> !screen().contains(first));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // Each settle(() -> true) still runs one 100 ms step of the main looper; settleTasks in
        // between lets the page request finish, and the last step delivers its result to the list.
        settle(() -> true);
        TestApp.settleTasks();
        settle(() -> true);
        // Twenty-five items remain and the empty notice is absent, so an empty page neither clears
        // the list nor is shown as an empty inbox.
        assertTrue(screen().toString(), rows.getAdapter().getItemCount() == 25 && !screen().contains("There are no messages here"));
    }

    @Test
    public void markUnreadThenReadFromARowsMenu() throws Exception {
        // Entry 0 flips the read state: on a read message it marks it unread, and the same entry
        // on the now unread message marks it read again.
        rowMenu("Night Ferry: still for sale", 0);
        // The row's indicator is visible only while the message is unread.
        settle(() -> row("Night Ferry: still for sale").findViewById(R.id.messages_row_indicator).getVisibility() == View.VISIBLE);
        assertTrue(TestApp.get("messages?folder=inbox&unread_only=true", "alice").contains("Night Ferry: still for sale"));

        rowMenu("Night Ferry: still for sale", 0);
        settle(() -> row("Night Ferry: still for sale").findViewById(R.id.messages_row_indicator).getVisibility() != View.VISIBLE);
        // On the server the message has left alice's unread list again.
        assertTrue(!TestApp.get("messages?folder=inbox&unread_only=true", "alice").contains("Night Ferry: still for sale"));
    }

    /**
     * Taps the row's more icon, runs the looper so the popup dialog shows, then clicks the item at
     * the given index in the first ListView found in that dialog's view tree.
     */
    private void rowMenu(String subject, int item) {
        TestApp.tap(row(subject).findViewById(R.id.messages_row_more_icon));
        ShadowLooper.idleMainLooper();
        shadowOf(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).performItemClick(item);
    }

    @Test
    public void composeSendsAMessageAndAnUnknownRecipientIsReported() throws Exception {
        // The floating button opens the compose screen.
        TestApp.tap(activity.findViewById(R.id.fragment_inbox_fab));
        settle(() -> shown() instanceof InboxMessageComposeFragment);
        send("bob");
        // After a successful send the inbox is shown again, and bob's inbox on the server holds
        // the subject that send always uses.
        settle(() -> shown() instanceof InboxFragment);
        assertTrue(TestApp.get("messages?folder=inbox", "bob").contains("About the gatefold"));

        TestApp.tap(activity.findViewById(R.id.fragment_inbox_fab));
        settle(() -> shown() instanceof InboxMessageComposeFragment);
        send("nobody");
        // Only the start of the error text is fixed here, so the dialog's texts are matched by
        // prefix.
        settle(() -> ProfileScreensTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .anyMatch(t -> t.startsWith("Could not send message to nobody.")));
    }

    @Test
    public void replyToAMessageAndOpenAnOrderMessagesOrder() throws Exception {
        TestApp.tap(row("Night Ferry pressing").findViewById(R.id.messages_row_title));
        settle(() -> shown() instanceof InboxMessageFragment && screen().contains("bob")
                && activity.findViewById(R.id.fragment_inbox_message_reply).hasOnClickListeners());
        // Reply opens compose; after sending, the app returns to the message rather than to the
        // list.
        TestApp.tap(activity.findViewById(R.id.fragment_inbox_message_reply_text));
        settle(() -> shown() instanceof InboxMessageComposeFragment);
        send("bob");
        settle(() -> shown() instanceof InboxMessageFragment);
        assertTrue(TestApp.get("messages?folder=inbox", "bob").contains("About the gatefold"));

        activity.onBackPressed();
        settle(() -> shown() instanceof InboxFragment && screen().contains("Order 1001-1"));
        // The row for the order message opens OrderFragment for that order, not a message screen.
        TestApp.tap(row("Order 1001-1").findViewById(R.id.messages_row_title));
        settle(() -> shown() instanceof OrderFragment && screen().contains("Order # 1001-1"));
    }

    @Test
    public void foldersAndDeleteFromAMessageBackInTheInbox() {
        TestApp.tap(activity.findViewById(R.id.inbox_filter_sent));
        // The Sent folder shows the reply and not the order message, which is in the inbox only;
        // this proves the filter changed the list.
        settle(() -> screen().contains("Re: Night Ferry pressing") && !screen().contains("Order 1001-1"));

        TestApp.tap(activity.findViewById(R.id.inbox_filter_inbox));
        settle(() -> screen().contains("Night Ferry pressing"));
        TestApp.tap(row("Night Ferry pressing").findViewById(R.id.messages_row_title));
        settle(() -> shown() instanceof InboxMessageFragment && screen().contains("bob")
                && activity.findViewById(R.id.fragment_inbox_message_reply).hasOnClickListeners());
        // Deleting from the open message returns to the list, where the message is gone.
        TestApp.tap(activity.findViewById(R.id.fragment_inbox_message_delete_text));
        settle(() -> shown() instanceof InboxFragment && screen().contains("Order 1001-1"));
        assertTrue(screen().toString(), !screen().contains("Night Ferry pressing"));

        TestApp.tap(activity.findViewById(R.id.inbox_filter_trash));
        // The trash filter shows the deleted message and none of the inbox's messages.
        settle(() -> screen().contains("Night Ferry pressing") && !screen().contains("Order 1001-1"));
    }

    /**
     * Fills in recipient, subject and body, then calls the shown fragment's onOptionsItemSelected
     * with a RoboMenuItem for the send action, without going through an action bar. The looper
     * runs so the confirmation dialog shows, and its positive button confirms. Every send uses the
     * same subject, which is what the server checks look for.
     */
    private void send(String to) {
        ((EditText) activity.findViewById(R.id.fragment_inbox_compose_to_input)).setText(to);
        ((EditText) activity.findViewById(R.id.fragment_inbox_compose_subject_input)).setText("About the gatefold");
        ((EditText) activity.findViewById(R.id.fragment_inbox_compose_message_input)).setText("Is the gatefold in good shape?");
        shown().onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_send));
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search: the view itself if it is of the given type, otherwise the first match
     * among its children in order, or null when nothing in the tree matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }
}
