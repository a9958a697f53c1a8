/*
 * Hosts the app's home-screen widgets in Robolectric's shadow AppWidgetManager and drives them end
 * to end. It covers the random collection widget with its configure screen and click-through, and
 * two random widgets that keep separate picks. It also covers the search widget with its input
 * activity, and the stack widget with its configure screen and RemoteViews service. A widget click
 * is recorded as an activity started from the application. The test hands that intent to the main
 * activity's controller with newIntent, then waits for the matching fragment.
 */
package com.valvivia.app.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService;
import android.widget.StackView;
import android.widget.TextView;

import com.valvivia.app.R;
import com.valvivia.app.TestApp;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.widget.RandomWidgetConfigure;
import com.valvivia.app.widget.RandomWidgetProvider;
import com.valvivia.app.widget.SearchWidgetProvider;
import com.valvivia.app.widget.StackWidgetConfigure;
import com.valvivia.app.widget.StackWidgetProvider;
import com.valvivia.app.widget.StackWidgetService;
import com.valvivia.app.WidgetInputActivity;
import com.valvivia.app.fragments.search.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import io.realm.Realm;

import java.util.List;

/** Home-screen widgets, hosted by Robolectric's AppWidgetManager. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest extends AppTestBase {

    @Test
    public void randomWidgetShowsACollectionItemAndItsClickOpensTheRelease() {
        startSynced();
        // Widgets are created and updated against the application context, as a launcher host
        // would use it, not against the activity.
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(context));
        // Returns the new widget id, which the configure screen and the update below both use.
        int id = host.createWidget(RandomWidgetProvider.class, R.layout.widget_collection_random);

        // the configure screen's banner choice: "without" then "with" again
        for (int button : new int[]{R.id.activity_stack_widget_config_without, R.id.activity_stack_widget_config_with}) {
            // Each round builds a fresh configure activity for the same widget id, as reopening
            // the configuration would.
            ActivityController<RandomWidgetConfigure> configure = Robolectric.buildActivity(RandomWidgetConfigure.class,
                    new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
            // The tap goes to the first child of the choice's container.
            TestApp.tap(((android.view.ViewGroup) configure.get().findViewById(button)).getChildAt(0));
            // A choice finishes the configure screen; the controller is then torn down before the
            // next round builds another.
            assertTrue(configure.get().isFinishing());
            configure.pause().stop().destroy();
        }
        // The default of false makes a missing key fail the assert, so the flag must really have
        // been written.
        assertTrue(context.getSharedPreferences("discogs", Context.MODE_PRIVATE).getBoolean("widget_collection_banner", false));

        // the host's periodic update
        new RandomWidgetProvider().onUpdate(context, AppWidgetManager.getInstance(context), new int[]{id});
        View widget = host.getViewFor(id);
        String title = ((TextView) widget.findViewById(R.id.widget_collection_random_title)).getText().toString();
        // The pick is random, so the title is only checked against the four synced collection
        // titles.
        assertTrue(title, List.of("Pulse Grid", "Low Tide", "Blue Hours", "Night Ferry").contains(title));
        // The widget's root is visible, so it shows the item and not an empty state.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_collection_random).getVisibility());

        // the host's view is in no window here, so TestApp.tap can't reach it
        widget.findViewById(R.id.widget_collection_random_cover).performClick();
        TestApp.waitFor(() -> true);
        // The cover's click is recorded by Robolectric as an activity started from the
        // application.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The extra holds the search row as JSON, hence the id field; the whole extra is the
        // failure message.
        assertTrue(open.getStringExtra("SEARCH_ROW"), open.getStringExtra("SEARCH_ROW").contains("\"id\":"));
        // The intent goes to the running main activity as a new intent, as a relaunch from the
        // widget would.
        controller.newIntent(open);
        TestApp.waitFor(() -> top() instanceof ReleaseFragment && top().getView() != null
                && title.equals(((TextView) top().getView().findViewById(R.id.fragment_release_title)).getText().toString()));
    }

    @Test
    public void twoRandomWidgetsEachKeepTheirPickAndOpenIt() {
        startSynced();
        // releases with no cover image: the widget loads its placeholder, a load that succeeds here
        Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());
        realm.beginTransaction();
        for (CollectionInstance instance : realm.where(CollectionInstance.class).findAll()) {
            instance.getRelease().realmSet$cover_image(null);
            instance.getRelease().realmSet$thumb(null);
        }
        realm.commitTransaction();
        realm.close();
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(context));
        // Two widgets of the same provider, each with its own id and host view.
        int first = host.createWidget(RandomWidgetProvider.class, R.layout.widget_collection_random);
        int second = host.createWidget(RandomWidgetProvider.class, R.layout.widget_collection_random);

        // the host's update, again until the two random picks differ
        String[] titles = {"", ""};
        // At most 20 update rounds; the loop stops as soon as the two random titles differ.
        for (int round = 0; round < 20 && titles[0].equals(titles[1]); round++) {
            new RandomWidgetProvider().onUpdate(context, AppWidgetManager.getInstance(context), new int[]{first, second});
            // Both covers must have a drawable, meaning the placeholder load finished, before the
            // titles are read.
            TestApp.waitFor(() -> ((ImageView) host.getViewFor(first).findViewById(R.id.widget_collection_random_cover)).getDrawable() != null
                    && ((ImageView) host.getViewFor(second).findViewById(R.id.widget_collection_random_cover)).getDrawable() != null);
            for (int i = 0; i < 2; i++)
                titles[i] = ((TextView) host.getViewFor(i == 0 ? first : second).findViewById(R.id.widget_collection_random_title)).getText().toString();
        }
        assertNotEquals(titles[0], titles[1]);

        // Clicking the first widget must open its own pick, titles[0], and not the second
        // widget's.
        host.getViewFor(first).findViewById(R.id.widget_collection_random_cover).performClick();
        TestApp.waitFor(() -> true);
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The wait needs only a non-empty title, and the exact match is asserted after it, so a
        // wrong release fails at once rather than leaving the wait unmet.
        TestApp.waitFor(() -> top() instanceof ReleaseFragment && top().getView() != null
                && ((TextView) top().getView().findViewById(R.id.fragment_release_title)).getText().length() > 0);
        assertEquals(titles[0], ((TextView) top().getView().findViewById(R.id.fragment_release_title)).getText().toString());
    }

    @Test
    public void searchWidgetTakesAQueryAndOpensTheSearch() {
        // A plain start, without syncing, is enough for the search widget.
        start();
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(context));
        int id = host.createWidget(SearchWidgetProvider.class, R.layout.widget_layout_search);

        // The widget's search button starts WidgetInputActivity, which the next assert checks by
        // class name.
        host.getViewFor(id).findViewById(R.id.action_search).performClick();
        TestApp.waitFor(() -> true);
        Intent input = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WidgetInputActivity.class.getName(), input.getComponent().getClassName());
        // The input activity is built from the recorded intent, as the system would start it.
        ActivityController<WidgetInputActivity> entry = Robolectric.buildActivity(WidgetInputActivity.class, input).setup();
        EditText field = entry.get().findViewById(R.id.widget_search_field);
        field.setText("lanterns");
        // IME_ACTION_SEARCH stands for the keyboard's search key, which submits the query.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The input activity is torn down; the search intent it started stays recorded for the
        // main activity.
        entry.pause().stop().destroy();

        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestApp.waitFor(() -> top() instanceof SearchFragment && top().getView() != null
                && find(top().getView().findViewById(R.id.fragment_search_recycler_view), 0, "The Velvet Lanterns - Night Ferry") != null);
    }

    @Test
    public void searchWidgetFieldLeavesTypedKeysToTheInputMethod() {
        // Built without an intent, since this test only types into the field.
        ActivityController<WidgetInputActivity> entry = Robolectric.buildActivity(WidgetInputActivity.class).setup();
        View decor = entry.get().getWindow().getDecorView();
        // as the framework delivers a key: the pre-IME stage, then (unconsumed) the input method and the views
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_L);
            // False means the pre-IME stage did not consume the key, so it goes on to the input
            // method and the views.
            assertFalse(decor.dispatchKeyEventPreIme(key));
            decor.dispatchKeyEvent(key);
        }
        // The down and up events of one key together type a single "l".
        assertEquals("l", ((EditText) entry.get().findViewById(R.id.widget_search_field)).getText().toString());
        entry.pause().stop().destroy();
    }

    /** A stack widget just placed, which the host does not update while it is configured: the choice builds it. */
    @Test
    public void stackWidgetConfigureBuildsTheNewWidget() {
        // Id 7 is bound to the provider directly instead of through createWidget, so the host
        // sends no update of its own and only the configure choice can build the widget.
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(context));
        // Re-creating the views on each update applies the full RemoteViews, including the stack's
        // remote adapter.
        host.setAlwaysRecreateViewsDuringUpdate(true);
        host.bindAppWidgetId(7, new ComponentName(context, StackWidgetProvider.class));
        ActivityController<StackWidgetConfigure> configure = Robolectric.buildActivity(StackWidgetConfigure.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup();
        // The "without" choice is tapped through its container's first child.
        TestApp.tap(((android.view.ViewGroup) configure.get().findViewById(R.id.activity_stack_widget_config_without)).getChildAt(0));
        assertTrue(configure.get().isFinishing());
        configure.pause().stop().destroy();
        // A RemoteViewsAdapter on the stack shows that the configure choice built the widget with
        // its service-backed list.
        assertTrue(((StackView) host.getViewFor(7).findViewById(R.id.stack_view)).getAdapter() instanceof RemoteViewsAdapter);
    }

    @Test
    public void stackWidgetProviderAttachesTheServiceThatListsTheCollection() throws Exception {
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // the host's first update, applied in a host view: the provider sets StackWidgetService as the stack's adapter
        host.setAlwaysRecreateViewsDuringUpdate(true);
        // The returned id gives access to the host view, whose stack now carries the provider's
        // adapter.
        int id = host.createWidget(StackWidgetProvider.class, R.layout.widget_layout);
        StackView stack = host.getViewFor(id).findViewById(R.id.stack_view);
        // nothing synced yet: the one card that says so
        assertEquals(1, stack.getAdapter().getCount());
        assertEquals("Could not find items", ((TextView) stack.getCurrentView().findViewById(R.id.widget_item_artist)).getText().toString());

        startSynced();
        // The intent the adapter would bind with is reused to build StackWidgetService directly,
        // outside any host.
        Intent intent = ((RemoteViewsAdapter) stack.getAdapter()).getRemoteViewsServiceIntent();
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(StackWidgetService.class, intent)
                .create().get().onGetViewFactory(intent);
        // onCreate must run before getCount so the factory has read the synced collection.
        factory.onCreate();
        // Four cards, one for each synced collection item.
        assertEquals(4, factory.getCount());
        // the host asks for the cards on a binder thread
        RemoteViews[] views = new RemoteViews[1];
        Thread binder = new Thread(() -> views[0] = factory.getViewAt(0));
        binder.start();
        // join waits for the binder thread, so views[0] is set and visible here before it is read.
        binder.join();
        // Applying with a null parent inflates the card as a standalone view for inspection.
        View item = views[0].apply(RuntimeEnvironment.getApplication(), null);
        assertTrue(List.of("Pulse Grid", "Low Tide", "Blue Hours", "Night Ferry")
                .contains(((TextView) item.findViewById(R.id.widget_item_title)).getText().toString()));
    }
}
