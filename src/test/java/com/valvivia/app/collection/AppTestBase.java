package com.valvivia.app.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.TestApp;
import com.valvivia.app.drawer.DrawerItem;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.misc.synchronizing.SyncService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** What the collection, wantlist and widget tests share: alice signed in, the app started and closed. */
abstract class AppTestBase {

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
        TestApp.signIn("alice");
    }

    @After
    public void tearDown() {
        // the screens' Realms must be closed before the next test clears Realm
        if (controller != null)
            controller.pause().stop().destroy();
        TestApp.stopServer();
        // no pooled connection to this server is left for the next test's server
        OkHttpSingleton.clearClients();
    }

    MainActivity start() {
        activity = (controller = Robolectric.buildActivity(MainActivity.class)).setup().windowFocusChanged(true).get();
        TestApp.waitFor(() -> top() != null);
        return activity;
    }

    /** Starts the app and syncs as MainActivity.sync() asks: the service it starts, run by the host. */
    MainActivity startSynced() {
        start();
        activity.sync();
        runSyncService();
        return activity;
    }

    /** Runs the sync service the app has just started, as the host would, until the app has heard it finish. */
    void runSyncService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SyncService.class.getName(), started.getComponent().getClassName());
        org.robolectric.android.controller.IntentServiceController<SyncService> service =
                Robolectric.buildIntentService(SyncService.class, started).create().startCommand(0, 1);
        TestApp.waitFor(() -> !activity.isSynchronizing());
        service.destroy();
    }

    Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    void openDrawerRow(String title) {
        List<DrawerItem> items = activity.mNavigationDrawerFragment.drawerItems;
        for (int i = 0; i < items.size(); i++)
            if (title.equals(items.get(i).getTitle()))
                activity.mNavigationDrawerFragment.selectItem(i);
        TestApp.waitFor(() -> true);
    }

    /** The first text view under root with this id (any id for 0) whose text starts with the given text, or null. */
    static TextView find(View root, int id, String text) {
        if ((id == 0 || root.getId() == id) && root instanceof TextView && ((TextView) root).getText().toString().startsWith(text))
            return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The texts of the text views under root, each followed by "|". */
    static String texts(View root) {
        StringBuilder all = new StringBuilder(root instanceof TextView ? ((TextView) root).getText() + "|" : "");
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                all.append(texts(((ViewGroup) root).getChildAt(i)));
        return all.toString();
    }

    /** Taps, as a finger does, the text view whose text starts with the given text. */
    static void clickText(View root, String text) {
        TestApp.settleTasks();
        TestApp.tap(find(root, 0, text));
        TestApp.waitFor(() -> true);
    }

    /** Taps the toolbar's More, then the row of its menu whose title starts with the given text (a list row answers once its press has shown, so time passes). */
    void tapMenuRow(String title) {
        java.util.ArrayList<View> more = new java.util.ArrayList<>();
        activity.toolbar.findViewsWithText(more, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        TestApp.tap(more.get(0));
        TestApp.tap(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 0, title));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        TestApp.waitFor(() -> true);
    }

    /** Scrolls a view into sight (the release page's icons can lie below a phone's screen), then taps it as a finger does. */
    static void tapShown(View view) {
        TestApp.settleTasks();
        TestApp.tapShown(view);
    }

    /** Under Robolectric a drawer slides only while frames are drawn: lets this screen's drawer come to rest before a tap. */
    static void settleDrawer(View drawerLayout) {
        for (int i = 0; i < 6; i++) {
            drawerLayout.computeScroll();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
        TestApp.waitFor(() -> true);
    }

    /** The snackbar's text shown in the activity, once it starts with the given text (time passes: a note shown before it ends first). */
    TextView snackbar(String text) {
        TestApp.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, text) != null;
        });
        return find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, text);
    }

    /** Picks the row of the latest dialog's list whose text starts with the given text. */
    static void pickInDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (String.valueOf(list.getAdapter().getItem(i)).startsWith(text)) {
                list.performItemClick(null, i, i);
                TestApp.waitFor(() -> true);
                return;
            }
        throw new AssertionError("no dialog row " + text);
    }

    static android.widget.ListView findList(View root) {
        if (root instanceof android.widget.ListView)
            return (android.widget.ListView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.widget.ListView found = findList(((ViewGroup) root).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }
}
