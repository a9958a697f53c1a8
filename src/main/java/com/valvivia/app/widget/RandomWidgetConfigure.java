/*
 * Configuration screen shown when a random-release widget is placed. It reports a cancelled result
 * until a choice is made and reads the widget id from the launch intent. Each of its two buttons
 * stores the "widget_collection_banner" preference, pushes the bare random-widget layout to the
 * widget and returns RESULT_OK with the id. RandomWidgetProvider reads the stored flag when it
 * next fills the widget. The translucent navigation flag added on create is removed again on stop.
 */
package com.valvivia.app.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RemoteViews;

import androidx.appcompat.app.AppCompatActivity;

import com.valvivia.app.R;

public class RandomWidgetConfigure extends AppCompatActivity {

    /**
     * Stays null when the launch intent has no extras; otherwise it holds the host's id, or
     * INVALID_APPWIDGET_ID when the extras lack it.
     */
    private Integer mAppWidgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stack_widget_config);

        // Adding the window flag can fail without stopping the screen, so errors are only printed.
        try {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent resultIntent = new Intent();

        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        // Set first so that leaving by back, or by any path other than the buttons, reports
        // cancellation to the host; the buttons replace it with RESULT_OK. mAppWidgetId has not
        // been read yet at this point.
        setResult(Activity.RESULT_CANCELED, resultIntent);

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        findViewById(R.id.activity_stack_widget_config_with)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences.Editor spEditor = getSharedPreferences("discogs", Context.MODE_PRIVATE).edit();
                        spEditor.putBoolean("widget_collection_banner", true);
                        spEditor.apply();

                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(RandomWidgetConfigure.this);
                        // This layout carries no title, artist or cover yet; those are filled only
                        // when the provider's onUpdate runs.
                        RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_collection_random);

                        appWidgetManager.updateAppWidget(mAppWidgetId, views);

                        Intent resultIntent = new Intent();

                        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                        setResult(RESULT_OK, resultIntent);

                        finish();
                    }
                });

        findViewById(R.id.activity_stack_widget_config_without).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences.Editor spEditor = getSharedPreferences("discogs", Context.MODE_PRIVATE).edit();
                        spEditor.putBoolean("widget_collection_banner", false);
                        spEditor.apply();

                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(RandomWidgetConfigure.this);
                        RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_collection_random);

                        // Unlike the other button, this one skips the widget update when no id was
                        // read.
                        if (mAppWidgetId != null) {
                            appWidgetManager.updateAppWidget(mAppWidgetId, views);
                        }

                        Intent resultIntent = new Intent();

                        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                        setResult(RESULT_OK, resultIntent);

                        finish();
                    }
                });
    }

    @Override
    protected void onStop() {
        // Clears the flag added in onCreate once the screen is no longer visible.
        super.onStop();
        try {
            Window mWindow = this.getWindow();
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
