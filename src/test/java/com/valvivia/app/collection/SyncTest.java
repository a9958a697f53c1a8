/*
 * Runs the collection and wantlist sync both ways the app starts it: from Home's menu and from the
 * background alarm. The test server can be set to return one item a page, be stopped, or report
 * the collection unchanged. Each test checks what reached Realm, and some also check the progress
 * messages, the notification and the collection screen afterwards. backgroundSyncAlarm replays the
 * alarm path: it fires the pending alarm, checks the job that alarm schedules, cancels it, and
 * calls SyncBackgroundService.onHandleWork itself on a worker thread.
 */
package com.valvivia.app.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.TestApp;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.collection.Collection;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;
import com.valvivia.app.fragments.profile.collection.CollectionFragment;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.misc.synchronizing.BroadcastObserver;
import com.valvivia.app.misc.synchronizing.SyncBackgroundService;
import com.valvivia.app.objects.NotificationMessage;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Observer;

/** Manual sync from Home's menu, background sync from its alarm: every page into Realm, progress, the 304 skip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SyncTest extends AppTestBase {

    /**
     * Makes Robolectric's ConnectivityManager report a connected Wi-Fi network, both as the active
     * network and as the TYPE_WIFI entry, so either kind of lookup sees it.
     */
    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    /**
     * Opens a Realm instance only for the count and closes it through try-with-resources.
     */
    static long count(Class<? extends io.realm.RealmModel> type, io.realm.RealmConfiguration configuration) {
        try (Realm realm = Realm.getInstance(configuration)) {
            return realm.where(type).count();
        }
    }

    @Test
    public void manualSyncFromHomeStoresEveryPageAndTheCollectionListsThem() {
        TestApp.server().maxPerPage(1); // one item a page: alice's 4 releases and 2 wants span pages
        onWifi();
        start();
        List<String> progress = new ArrayList<>();
        // Progress arrives either as NotificationMessage objects or as plain values such as the
        // finished marker. Both are turned into strings so the list can be matched.
        Observer observer = (o, arg) -> progress.add(arg instanceof NotificationMessage ? ((NotificationMessage) arg).getMessage() : String.valueOf(arg));
        BroadcastObserver.getInstance().addObserver(observer);
        try {
            shadowOf(activity).clickMenuItem(R.id.action_home_sync);
            runSyncService();
        } finally {
            // Removed in finally so the shared BroadcastObserver instance does not keep feeding
            // this test's list in later tests.
            BroadcastObserver.getInstance().deleteObserver(observer);
        }
        // With one item a page, four collection items give "Page 4 of 4" and two wants give "Page
        // 2 of 2", which proves every page was fetched. The progress list serves as the failure
        // message.
        assertTrue(progress.toString(), progress.containsAll(List.of("Fetching user collection. Page 4 of 4",
                "Fetching user wantlist. Page 2 of 2", "finished")));
        assertEquals(4, count(CollectionInstance.class, RealmService.getCollectionConfiguration()));
        assertEquals(2, count(WantlistInstance.class, RealmService.getWantlistConfiguration()));
        assertEquals("Finished synchronizing", shadowOf(shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0)).getContentText());

        openDrawerRow("Collection");
        TestApp.waitFor(() -> top() instanceof CollectionFragment);
        RecyclerView list = top().getView().findViewById(R.id.collection_recycler_view);
        TestApp.waitFor(() -> list.getChildCount() == 4);
        assertEquals(List.of("Pulse Grid", "Low Tide", "Blue Hours", "Night Ferry"), CollectionOfflineTest.titles(list));
    }

    @Test
    public void aSyncThatCannotReachTheServerIsReported() {
        start();
        // With the server stopped, every request the sync makes fails.
        TestApp.stopServer();
        activity.sync();
        runSyncService();
        snackbar("Error synchronizing fields");
        assertEquals("Synchronize error", shadowOf(shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0)).getContentText());
    }

    @Test
    public void aSyncThatCannotFetchTheFirstPagesKeepsTheListsStoredBefore() throws Exception {
        startSynced();
        // Swaps the shared OkHttp client through reflection for one whose interceptor throws on
        // any path ending in /releases or /wants. Only the list fetches fail: a path ending /wants
        // matches, while one ending /releases/5002 does not.
        Field client = OkHttpSingleton.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, OkHttpSingleton.getInstance(activity).newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().matches(".*/(releases|wants)")) throw new IOException("offline");
            return chain.proceed(chain.request());
        }).build());
        activity.sync();
        runSyncService();
        // The failed fetches leave in Realm the four copies and two wants stored by the earlier
        // sync.
        assertEquals(4, count(CollectionInstance.class, RealmService.getCollectionConfiguration()));
        assertEquals(2, count(WantlistInstance.class, RealmService.getWantlistConfiguration()));
    }

    /**
     * The alarm MainActivity set goes off: BackgroundSyncReceiver enqueues SyncBackgroundService's
     * work, which the host then runs (on its own thread, as JobIntentService does).
     */
    void backgroundSyncAlarm() throws Exception {
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // JobIntentService keeps the job scheduler it met first in a static: an earlier test's one
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        // Fires the alarm's PendingIntent as AlarmManager would.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        TestApp.waitFor(() -> true);
        JobScheduler jobs = activity.getSystemService(JobScheduler.class);
        // The receiver must have scheduled a job for SyncBackgroundService under its JOB_ID.
        JobInfo job = jobs.getPendingJob(SyncBackgroundService.JOB_ID);
        assertEquals(SyncBackgroundService.class.getName(), job.getService().getClassName());
        // The job is cancelled because its work is run by hand below, not through the scheduler.
        jobs.cancel(job.getId());
        SyncBackgroundService service = Robolectric.buildService(SyncBackgroundService.class).create().get();
        Method work = SyncBackgroundService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        // onHandleWork runs on its own thread, as on a device, so the main thread stays free for
        // waitFor while the sync blocks.
        Thread worker = new Thread(() -> {
            try {
                work.invoke(service, new Intent());
            } catch (ReflectiveOperationException e) {
                // Wrapped so that a reflective failure surfaces as an unchecked exception from the
                // worker thread.
                throw new IllegalStateException(e);
            }
        });
        worker.start();
        TestApp.waitFor(() -> !worker.isAlive());
    }

    static Date dateSynced() {
        try (Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration())) {
            // Reads the stored sync time from the first Collection record. findFirst returns null
            // before any sync, so this would then throw.
            return realm.where(Collection.class).findFirst().getDateSynced();
        }
    }

    @Test
    public void backgroundSyncFromItsAlarmStoresEveryPageAndTheCollectionListsThem() throws Exception {
        TestApp.server().maxPerPage(1);
        onWifi();
        start();
        backgroundSyncAlarm();
        assertEquals(4, count(CollectionInstance.class, RealmService.getCollectionConfiguration()));

        openDrawerRow("Collection");
        TestApp.waitFor(() -> top() instanceof CollectionFragment);
        RecyclerView list = top().getView().findViewById(R.id.collection_recycler_view);
        TestApp.waitFor(() -> list.getChildCount() == 4);
    }

    /** The collection unchanged on the server since the last sync (304) is not fetched again; changed, it is. */
    @Test
    public void backgroundSyncSkipsTheCollectionWhileTheServerHasNotChangedIt() throws Exception {
        onWifi();
        startSynced();
        Date synced = dateSynced();
        backgroundSyncAlarm();
        // An unchanged date means the 304 reply led the sync to skip the collection.
        assertEquals(synced, dateSynced());

        Thread.sleep(1100); // If-Modified-Since has whole seconds: the change comes in a later one
        // Adding a copy of 5002 on the server changes the collection. The next sync fetches it
        // again, so the date moves forward and Realm holds five copies.
        assertEquals(201, TestApp.send("POST", "users/alice/collection/folders/1/releases/5002", "alice"));
        backgroundSyncAlarm();
        assertTrue(dateSynced().after(synced));
        assertEquals(5, count(CollectionInstance.class, RealmService.getCollectionConfiguration()));
    }
}
