/*
 * Supplies the rows of the stack widget's collection view. onCreate reads the first stored
 * Collection once, detaches it from Realm and turns each instance's release into a WidgetItem.
 * When nothing is stored, it adds a single release-less item instead. getViewAt builds each row
 * from that list: banner visibility from the shared preference, a cover fetched synchronously
 * through Glide, title and artist text, and a fill-in intent with the release as JSON. Because
 * onDataSetChanged does nothing, the list changes only when the factory is created again.
 */
package com.valvivia.app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.core.content.ContextCompat;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.collection.Collection;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.objects.search.SearchRow;
import com.google.gson.GsonBuilder;
import com.bumptech.glide.request.FutureTarget;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * The RemoteViewsFactory that builds the stack widget's views
 * from the releases in the user's collection.
 */
class StackRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private int myMain;
    private Context mContext;
    private int mAppWidgetId;
    /**
     * Filled in onCreate and cleared in onDestroy; a position in this list is both the row
     * position and its item id.
     */
    private List<WidgetItem> mWidgetItems = new ArrayList<>();

    public StackRemoteViewsFactory(Context context, Intent intent) {
        mContext = context;
        myMain = ContextCompat.getColor(context, R.color.myMain);
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    // Initialize the data set.
    @Override
    public void onCreate() {
        RealmConfiguration c = RealmService.getCollectionConfiguration();
        // Without a collection configuration the list stays empty, so getCount returns 0.
        if (c == null)
            return;

        Realm r = Realm.getInstance(c);
        Collection collection = null;
        try {
            // Only the first Collection object is read, and copyFromRealm detaches it, so its
            // instances can be used after the realm closes.
            collection = r.where(Collection.class).findFirst();
            if (collection != null)
                collection = r.copyFromRealm(collection);
        } catch (Exception e) {
            e.printStackTrace();
            collection = null;
        }
        // The realm is closed before the instances of collection are read below. A failed query
        // leaves collection null and leads to the empty-collection item.
        r.close();

        if (collection == null || collection.getInstances() == null || collection.getInstances().size() <= 0) {
            mWidgetItems.clear();

            // A single item without a release stands for an empty collection
            mWidgetItems.add(new WidgetItem(null));
        }
        else {
            // An instance whose release cannot be read is skipped, so the list can be shorter than
            // the instance count.
            for (int i=0; i<collection.getInstances().size(); i++) {
                try {
                    mWidgetItems.add(new WidgetItem(collection.getInstances().get(i).getRelease()));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Doing nothing here means a notifyAppWidgetViewDataChanged call keeps the list loaded in
     * onCreate.
     */
    @Override
    public void onDataSetChanged() {
        // This is triggered when you call AppWidgetManager notifyAppWidgetViewDataChanged
        // on the collection view corresponding to this factory.
    }

    @Override
    public void onDestroy() {
        if (mWidgetItems != null) {
            mWidgetItems.clear();
        }
    }

    @Override
    public int getCount() {
        return mWidgetItems != null ? mWidgetItems.size() : 0;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // position will always range from 0 to getCount() - 1.

        if (mWidgetItems.size() == 0) {
            // Guards an empty list, as left by a missing configuration or by onDestroy.
            return null;
        }

        RemoteViews rv = new RemoteViews(mContext.getPackageName(),
                R.layout.widget_item);

        try {
            SharedPreferences sp = mContext.getSharedPreferences("discogs", Context.MODE_PRIVATE);
            if (sp.getBoolean("widget_collection_banner", true)) {
                rv.setViewVisibility(R.id.widget_item_banner, View.VISIBLE);
            } else {
                rv.setViewVisibility(R.id.widget_item_banner, View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first item decides the mode: a release on item 0 means real rows, and none means the
        // single empty-collection item from onCreate. Example: an empty collection gives one item
        // with a null release, so position 0 falls through to the "Could not find items" row.
        if (mWidgetItems.get(0) != null && mWidgetItems.get(0).release != null) {
            WidgetItem item = null;
            try {
                // An out-of-range position is caught here and leads to a null return instead of an
                // exception.
                item = mWidgetItems.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (item == null) {
                return null;
            }

            try {
                // Logged for every real row built, including rebuilds of the same row.
                Analytics.log("widget_collection_new", null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String mImageUrl = null;
            // Same rule as the random widget: the cover image wins over the thumb, and an empty
            // string counts as absent.
            if (item.release.getCover_image() != null && item.release.getCover_image().length() > 0) {
                mImageUrl = item.release.getCover_image();
            }
            else if (item.release.getThumb() != null && item.release.getThumb().length() > 0) {
                mImageUrl = item.release.getThumb();
            }

            int placeholder = R.drawable.default_release_small;
            try {
                // Same cass, cd, file order as in RandomWidgetProvider. Example: "File, MP3"
                // lowercases to "file, mp3", which contains neither "cass" nor "cd", so the file
                // placeholder is chosen.
                if (item.release.getFormatsAsString(null).toLowerCase().contains("cass")) {
                    placeholder = R.drawable.default_release_cass_small;
                } else if (item.release.getFormatsAsString(null).toLowerCase().contains("cd")) {
                    placeholder = R.drawable.default_release_cd_small;
                } else if (item.release.getFormatsAsString(null).toLowerCase().contains("file")) {
                    placeholder = R.drawable.default_release_file_small;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mImageUrl != null && mImageUrl.length() > 0) {
                if (!mImageUrl.endsWith("spacer.gif")) {
                    // Integer.MIN_VALUE requests the original image size
                    FutureTarget<Bitmap> futureTarget =
                            GlideApp.with(mContext.getApplicationContext())
                                    .asBitmap()
                                    .load(mImageUrl)
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .placeholder(placeholder)
                                    .fallback(placeholder)
                                    .error(placeholder)
                                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    // get() blocks until Glide finishes. RemoteViewsFactory calls arrive off the
                    // main thread, so waiting here is allowed, and the row is returned with its
                    // image already set. On failure, the image view keeps what the layout defines.
                    try {
                        Bitmap b = futureTarget.get();
                        // The copy is taken before clear() in finally hands the loaded bitmap back
                        // to Glide for reuse, so the views keep a bitmap of their own.
                        rv.setImageViewBitmap(R.id.widget_image, b.copy(b.getConfig(), false));
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    } finally {
                        GlideApp.with(mContext.getApplicationContext()).clear(futureTarget);
                    }
                } else {
                    // A spacer.gif URL counts as no image and gets the format placeholder.
                    rv.setImageViewResource(R.id.widget_image, placeholder);
                }
            } else {
                rv.setImageViewResource(R.id.widget_image, placeholder);
            }

            String mTitle = "";
            // The fill-in intent carries -1 and empty strings if reading the release throws.
            int mId = -1;
            String mResource = "";
            String mArtists = "";
            try {
                mId = item.release.getId();
                mTitle = item.release.getTitle();
                mArtists = item.release.getArtistsAsString(true);
                mResource = item.release.getResource_url();
            } catch (Exception e) {
                e.printStackTrace();
            }

            rv.setTextViewText(R.id.widget_item_title, mTitle);
            rv.setTextViewText(R.id.widget_item_artist, mArtists);

            // Fill-in intent carrying the selected release for the collection's pending intent template
            Bundle extras = new Bundle();
            SearchRow result = new SearchRow(mId, mResource);
            extras.putString(RandomWidgetProvider.EXTRA_ITEM, new GsonBuilder().create().toJson(result));
            Intent fillInIntent = new Intent();
            fillInIntent.putExtras(extras);
            // The same fill-in intent goes on the title, artist and image, so a tap on any of them
            // opens the same release.
            rv.setOnClickFillInIntent(R.id.widget_item_title, fillInIntent);
            rv.setOnClickFillInIntent(R.id.widget_item_artist, fillInIntent);
            rv.setOnClickFillInIntent(R.id.widget_image, fillInIntent);

            return rv;
        }

        // Row for the empty collection: the generic cover with a fixed message.
        rv.setImageViewBitmap(R.id.widget_image, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_release_small));
        rv.setTextViewText(R.id.widget_item_title, "");
        rv.setTextViewText(R.id.widget_item_artist, "Could not find items");

        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // No custom loading view
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids. With hasStableIds true, this holds because the list is never
        // reordered after onCreate.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
