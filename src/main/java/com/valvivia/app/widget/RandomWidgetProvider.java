/*
 * Drives the home-screen widget that shows one random release from the stored collection. onUpdate
 * picks a release for each widget through getRandomRelease and fills in the title, artist and
 * banner visibility. It then loads the cover asynchronously through Glide into an AppWidgetTarget.
 * It also wires two taps: a refresh button that broadcasts an update for every widget of this
 * provider, and a cover tap that broadcasts RELEASE_CLICKED carrying the release as JSON.
 * onReceive turns that tap into a launch of MainActivity and passes every intent to the base
 * class, which dispatches updates back to onUpdate.
 */
package com.valvivia.app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.objects.search.SearchRow;
import com.google.gson.GsonBuilder;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.Random;

import com.bumptech.glide.request.target.AppWidgetTarget;

import com.bumptech.glide.request.transition.Transition;

public class RandomWidgetProvider extends AppWidgetProvider {

    /**
     * Extra key holding the release as a JSON SearchRow; it is set here and in
     * StackRemoteViewsFactory's fill-in intents.
     */
    public static final String EXTRA_ITEM = "com.valvivia.app.widget.EXTRA_ITEM";

    /**
     * Private action names; only broadcasts built by this class carry them.
     */
    private final String RELEASE_CLICKED = "releaseClicked";
    private final String RANDOM_CLICKED = "randomClicked";

    /**
     * Picks one collection instance uniformly at random from all stored ones. The Realm is opened
     * for the call and closed in finally, so the result is a detached copy that stays readable
     * afterwards. Returns null when the collection is empty or the query throws; errors are
     * printed, not rethrown. Example: with 5 instances, nextInt(5) yields an index from 0 to 4.
     */
    private CollectionInstance getRandomRelease() {

        try {
            // Logged on every pick, so once per widget on each update.
            Analytics.log("widget_random_collection_new", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        CollectionInstance randomRelease = null;
        Realm r = Realm.getInstance(RealmService.getCollectionConfiguration());
        try {
            RealmResults<CollectionInstance> dbInstances = r.where(
                    CollectionInstance.class)
                    .findAll();

            // Returns an item from the database but unmanaged
            if (dbInstances.size() > 0)
                randomRelease = r.copyFromRealm(dbInstances.get(new Random(System.nanoTime()).nextInt(dbInstances.size())));

        }
        catch (Error e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            r.close();
        }

        return randomRelease;
    }


    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Cover taps arrive as RELEASE_CLICKED. Every other action first calls Realm.init, and its
        // failures are only printed.
        if (intent.getAction().equals(RELEASE_CLICKED)) {

            try {
                Analytics.log("widget_random_collection_click", null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The JSON string from the cover's pending intent is forwarded unchanged to
            // MainActivity under "SEARCH_ROW".
            String item = intent.getStringExtra(EXTRA_ITEM);

            Intent clickIntent = new Intent(context, MainActivity.class);
            clickIntent.putExtra("SEARCH_ROW", item);
            // NEW_TASK is needed because a broadcast receiver's context has no task to start an
            // activity into.
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(clickIntent);
        } else {
            try {
                // Initialises Realm before the update path opens a Realm in getRandomRelease,
                // which is reached through super.onReceive below.
                Realm.init(context);
            }
            catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
        // For ACTION_APPWIDGET_UPDATE, including the refresh button's broadcast, the base class
        // calls onUpdate with the ids from the extra.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        // There may be multiple widgets active, so update all of them

        for (int i = 0; i < appWidgetIds.length; i++) {

            // Construct the RemoteViews object
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_collection_random);

            // Each widget draws its own pick, so two widgets usually show different releases. When
            // the pick is null, that widget is left unchanged.
            CollectionInstance item = getRandomRelease();

            if (item != null) {
                // Empty strings keep the text views blank if reading the release fails.
                String mTitle = "";
                String mArtists = "";
                try {
                    mTitle = item.getRelease().getTitle();
                    mArtists = item.getRelease().getArtistsAsString(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    SharedPreferences sp = context.getSharedPreferences("discogs", Context.MODE_PRIVATE);
                    // Defaults to visible when the configuration screen has not stored a choice.
                    if (sp.getBoolean("widget_collection_banner", true)) {
                        views.setViewVisibility(R.id.widget_collection_random, View.VISIBLE);
                    } else {
                        views.setViewVisibility(R.id.widget_collection_random, View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                views.setTextViewText(R.id.widget_collection_random_title, mTitle);
                views.setTextViewText(R.id.widget_collection_random_artist, mArtists);

                // Bound to this one widget id, so the loaded bitmap goes into this same views
                // object and is pushed only to this widget, possibly after the update at the end
                // of the loop.
                final AppWidgetTarget target = new AppWidgetTarget(context, R.id.widget_collection_random_cover, views, new int[]{appWidgetIds[i]}){
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                    }
                };

                String mImageUrl = null;
                // The cover image wins over the thumb, and an empty string counts as absent.
                if (item.getRelease().getCover_image() != null && item.getRelease().getCover_image().length() > 0) {
                    mImageUrl = item.getRelease().getCover_image();
                } else if (item.getRelease().getThumb() != null && item.getRelease().getThumb().length() > 0) {
                    mImageUrl = item.getRelease().getThumb();
                }

                int placeholder = R.drawable.default_release_small;
                try {
                    // Checks run in the order cass, cd, file on the lowercased formats string, and
                    // the first hit wins. Example: "CD, Cassette" becomes "cd, cassette", which
                    // contains "cass", so the cassette placeholder is used. With no match, the
                    // generic placeholder stays.
                    if (item.getRelease().getFormatsAsString(null).toLowerCase().contains("cass")) {
                        placeholder = R.drawable.default_release_cass_small;
                    } else if (item.getRelease().getFormatsAsString(null).toLowerCase().contains("cd")) {
                        placeholder = R.drawable.default_release_cd_small;
                    } else if (item.getRelease().getFormatsAsString(null).toLowerCase().contains("file")) {
                        placeholder = R.drawable.default_release_file_small;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mImageUrl != null && mImageUrl.length() > 0) {
                    // A URL ending in spacer.gif is treated like no image, and only the
                    // placeholder is drawn.
                    if (!mImageUrl.endsWith("spacer.gif")) {

                        if (context.getApplicationContext() != null) {
                            // Uses the application context so the load is not tied to the
                            // short-lived receiver context.
                            GlideApp.with(context.getApplicationContext()).asBitmap()
                                    .load(mImageUrl)
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .placeholder(placeholder)
                                    .fallback(placeholder)
                                    .error(placeholder)
                                    .into(target);
                        }
                    } else {
                        if (context.getApplicationContext() != null) {
                            GlideApp.with(context.getApplicationContext()).asBitmap()
                                    .load(placeholder)
                                    .centerCrop()
                                    .into(target);
                        }
                    }
                } else {
                    if (context.getApplicationContext() != null) {
                        GlideApp.with(context.getApplicationContext()).asBitmap()
                                .load(placeholder)
                                .centerCrop()
                                .into(target);
                    }
                }


                // The id list is read when this widget is built, so a widget added later is
                // refreshed by this button only after this widget has been rebuilt.
                Intent intentQuery = new Intent(context, RandomWidgetProvider.class);
                intentQuery.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                intentQuery.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context)
                        .getAppWidgetIds(new ComponentName(context, RandomWidgetProvider.class)));

                // The button asks all widgets of this provider to update
                PendingIntent pi;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Request code 0 is shared by every widget, and FLAG_UPDATE_CURRENT lets the
                    // most recently built widget's id list replace the extras.
                    pi = PendingIntent.getBroadcast(context, 0, intentQuery, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                }
                else {
                    pi = PendingIntent.getBroadcast(context, 0, intentQuery, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                views.setOnClickPendingIntent(R.id.widget_collection_random_button, pi);

                //Client click intent
                Intent clientClickIntent = new Intent(context, RandomWidgetProvider.class);
                clientClickIntent.setAction(RELEASE_CLICKED);
                Bundle bundle = new Bundle();
                // Only the id and resource URL travel in the tap intent; no title or artist is
                // passed on.
                SearchRow result = new SearchRow(item.getRelease().getId(), item.getRelease().getResource_url());
                bundle.putString(EXTRA_ITEM, new GsonBuilder().create().toJson(result));
                clientClickIntent.putExtras(bundle);

                PendingIntent clientClickPI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // PendingIntents match on action, component and request code but not on
                    // extras. The widget id is the request code, so each widget has its own, and
                    // FLAG_UPDATE_CURRENT makes it carry the extras from that widget's latest build.
                    clientClickPI = PendingIntent.getBroadcast(context, appWidgetIds[i], clientClickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                }
                else {
                    clientClickPI = PendingIntent.getBroadcast(context, appWidgetIds[i], clientClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                views.setOnClickPendingIntent(R.id.widget_collection_random_cover, clientClickPI);

                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(appWidgetIds[i], views);
            }
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
