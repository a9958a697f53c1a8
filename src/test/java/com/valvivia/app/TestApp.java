package com.valvivia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Identity;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.ApiRedirect;
import com.valvivia.app.misc.network.AuthStateSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.GrantTypeValues;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import server.StubServer;

/**
 * What the Robolectric tests share: the stub API server (stubs/server) in this JVM, with the app's
 * setting pointed at it, a signed-in user as sign-in would leave it, and waiting for the app's
 * AsyncTasks.
 */
public final class TestApp {

    private static int port;
    private static StubServer server;
    private static final List<Activity> activities = new ArrayList<>();

    private TestApp() {
    }

    /**
     * A fresh server (data as seeded) on this JVM's port, and no screen or user data left from an
     * earlier test. The app reads the setting once, so the port stays the same for every test class.
     */
    public static StubServer startServer() throws IOException {
        stopServer();
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        }
        endScreens();
        clearRealm();
        resetSignInState();
        resetSnackbars();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { activities.add(activity); }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { activities.remove(activity); }
        });
        server = new StubServer(port).start();
        System.setProperty(ApiRedirect.PROPERTY, server.getBaseUrl());
        return server;
    }

    /**
     * The app keeps the sign-in state and the clients built for it in statics, which outlive a
     * test in this JVM: each test starts with them unread, as a fresh process would.
     */
    private static void resetSignInState() {
        OkHttpSingleton.clearClients();
        try {
            Field state = AuthStateSingleton.class.getDeclaredField("authState");
            state.setAccessible(true);
            state.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The snackbar queue is a static too: a snackbar an earlier test left showing (its timeout never
     * came) would hold back this test's snackbars. A fresh process starts with an empty queue.
     */
    private static void resetSnackbars() {
        try {
            Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void stopServer() {
        if (server != null) {
            // the app's tasks still under way would write this test's user into the next test's Realm
            settleTasks();
            server.stop();
            server = null;
        }
    }

    /**
     * Ends the screens an earlier test left open, so that their Realms are closed before Realm is
     * cleared (a Realm file can't be deleted while it is open).
     */
    private static void endScreens() {
        for (Activity activity : activities) {
            if (activity instanceof FragmentActivity && !activity.isDestroyed()) {
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                FragmentTransaction transaction = fm.beginTransaction();
                for (Fragment fragment : fm.getFragments())
                    transaction.remove(fragment);
                transaction.commitNowAllowingStateLoss();
            }
        }
        activities.clear();
    }

    /** Empties the user's Realm files (user, collection, wantlist). */
    public static void clearRealm() {
        Realm.init(RuntimeEnvironment.getApplication());
        for (RealmConfiguration configuration : new RealmConfiguration[]{RealmService.getUserConfiguration(),
                RealmService.getCollectionConfiguration(), RealmService.getWantlistConfiguration()}) {
            try {
                Realm.deleteRealm(configuration);
            } catch (IllegalStateException stillOpen) {
                // an earlier test's background work still holds it: drop the in-memory store itself
                forgetStore(configuration.getRealmFileName());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void forgetStore(String name) {
        try {
            Field stores = Class.forName("io.realm.RealmStore").getDeclaredField("STORES");
            stores.setAccessible(true);
            synchronized (stores.get(null)) {
                ((java.util.Map<String, ?>) stores.get(null)).remove(name);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static StubServer server() {
        return server;
    }

    /** A GET on the stub server as the given user, for reading back what the app changed. */
    public static String get(String path, String username) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + server.token(username));
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A request without a body on the stub server as the given user (what another user does meanwhile); returns the status. */
    public static int send(String method, String path, String username) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + server.token(username));
        return connection.getResponseCode();
    }

    /**
     * Signs the user in as the sign-in screen leaves it: an authorized AppAuth state in the "auth"
     * preferences and the user's profile in Realm. Call before the activity starts.
     */
    public static void signIn(String username) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        String base = server.getBaseUrl();
        AuthorizationServiceConfiguration configuration = new AuthorizationServiceConfiguration(
                Uri.parse(base + "oauth2/auth"), Uri.parse(base + "oauth2/token"));
        String token = server.token(username);
        TokenRequest request = new TokenRequest.Builder(configuration, "app")
                .setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken(token).build();
        AuthState state = new AuthState(configuration);
        TokenResponse response = new TokenResponse.Builder(request).setTokenType("bearer").setAccessToken(token)
                .setRefreshToken(token).setAccessTokenExpirationTime(System.currentTimeMillis() + 3600_000L)
                .build();
        state.update(response, null);
        context.getSharedPreferences("auth", Context.MODE_PRIVATE).edit()
                .putString("stateJson", state.jsonSerializeString()).commit();
        // the app reads the state once per JVM: an earlier test's user must not stay signed in
        AuthStateSingleton.getInstance(context).update(response, null);
        Realm.init(context);
        RealmService.setIdentity(GsonSingleton.getInstance().fromJson(get("oauth/identity", username), Identity.class));
        RealmService.setProfile(GsonSingleton.getInstance().fromJson(get("users/" + username, username), Profile.class));
    }

    /**
     * Touches the centre of what the user sees of the view (down, then up, through its window), as a
     * finger does: the tap goes to whatever lies there. Fails when the view shows no area to touch.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        Rect visible = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(visible) || visible.isEmpty())
            throw new AssertionError("nothing of " + view + " shows to tap");
        View root = view.getRootView();
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time + (action == MotionEvent.ACTION_UP ? 40 : 0), action,
                    visible.exactCenterX(), visible.exactCenterY(), 0);
            root.dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Scrolls the view into the screen first, as a user does, then taps what shows of it. */
    public static void tapShown(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        tap(view);
    }

    /** Lets the app's background tasks end and the screen redraw: a redraw replaces the views found before it. */
    public static void settleTasks() {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    /** Lets the main looper run until the condition holds (background tasks post their results to it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for the app");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
