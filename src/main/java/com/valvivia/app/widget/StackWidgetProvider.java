package com.valvivia.app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.valvivia.app.R;

/**
 * Stack widget of the collection: the StackView's cards come from StackWidgetService. A tap on a
 * card is a broadcast to RandomWidgetProvider, whose RELEASE_CLICKED opens the release.
 */
public class StackWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int i = 0; i < appWidgetIds.length; i++) {

            Intent intent = new Intent(context, StackWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews widget = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            widget.setRemoteAdapter(R.id.stack_view, intent);
            widget.setEmptyView(R.id.stack_view, R.id.empty_view);

            // The cards' fill-in intents add RandomWidgetProvider.EXTRA_ITEM, so the template stays mutable
            Intent clickIntent = new Intent(context, RandomWidgetProvider.class);
            clickIntent.setAction("releaseClicked");
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
            widget.setPendingIntentTemplate(R.id.stack_view,
                    PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | flags));

            appWidgetManager.updateAppWidget(appWidgetIds[i], widget);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
