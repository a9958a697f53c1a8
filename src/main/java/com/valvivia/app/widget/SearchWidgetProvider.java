/*
 * A home-screen widget provider whose search, scan and title buttons each broadcast a named action
 * back to this provider. onUpdate wires the three click intents into every widget instance.
 * onReceive matches the incoming action and opens the search-input activity, or the main activity
 * with a scan extra, or the main activity plain. Unmatched actions, including system widget
 * updates, go to the base class, which dispatches them to onUpdate.
 */
package com.valvivia.app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.WidgetInputActivity;
import com.valvivia.app.analytics.Analytics;

public class SearchWidgetProvider extends AppWidgetProvider {

    /**
     * Action names used both to tag the click broadcasts and to match them in onReceive, so each
     * pair must stay identical.
     */
    private final String APP_CLICKED = "widgetAppButtonClicked";
    private final String SCAN_CLICKED = "widgetScanButtonClicked";
    private final String SEARCH_CLICKED = "widgetSearchButtonClicked";

    /**
     * Builds a broadcast aimed at this provider with the given action. Request code 0 is shared,
     * but the three actions differ, so the system keeps three separate PendingIntents.
     * FLAG_IMMUTABLE is only passed on API 23 and above, where the flag exists.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, SearchWidgetProvider.class);
        intent.setAction(action);
        PendingIntent pending;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        else
            pending = PendingIntent.getBroadcast(context, 0, intent, 0);
        return pending;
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
        if (intent.getAction().equals(SCAN_CLICKED)) {

            try {
                // Logging is wrapped so an analytics failure cannot stop the scan screen from
                // opening.
                Analytics.log("widget_search_barcode", null);
            } catch (Exception e){
                e.printStackTrace();
            }

            Intent activityIntent = new Intent(context, MainActivity.class);
            // Marks this launch of MainActivity as coming from the scan button.
            activityIntent.putExtra("SCAN", "SCAN");
            // NEW_TASK is required because a broadcast receiver context is not an Activity;
            // CLEAR_TOP reuses an existing MainActivity instead of stacking another copy.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(activityIntent);
        } else if (intent.getAction().equals(SEARCH_CLICKED)){
            Intent activityIntent = new Intent(context, WidgetInputActivity.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(activityIntent);

        } else if (intent.getAction().equals(APP_CLICKED)){
            Intent activityIntent = new Intent(context, MainActivity.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(activityIntent);
        }
        // Passes standard widget broadcasts on so the base class can call onUpdate, onDeleted and
        // the other callbacks.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There could be multiple widgets active, so this loops thru each one

        for (int i = 0; i < appWidgetIds.length; i++) {

            Intent intent = new Intent(context, StackWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            // Extras alone do not make two intents differ, so encoding the intent into its data
            // URI keeps a separate intent for each widget id.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews widget = new RemoteViews(context.getPackageName(), R.layout.widget_layout_search);

            // Each button fires a broadcast to this provider instead of starting an activity
            // directly, so onReceive can choose the target.
            widget.setOnClickPendingIntent(R.id.action_search, getPendingSelfIntent(context, SEARCH_CLICKED));
            widget.setOnClickPendingIntent(R.id.action_scan, getPendingSelfIntent(context, SCAN_CLICKED));
            widget.setOnClickPendingIntent(R.id.widget_search_title, getPendingSelfIntent(context, APP_CLICKED));

            // Sends the configured views to the widget with this id; nothing appears until this
            // call.
            appWidgetManager.updateAppWidget(appWidgetIds[i], widget);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
