/*
 * Reads the widget id from the launch intent and reports a cancelled result until a button is
 * pressed. Either button stores the banner choice, runs a fresh StackWidgetProvider's onUpdate for
 * this one id and returns RESULT_OK with the id. The translucent navigation flag is added in
 * onCreate and cleared in onStop.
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

import androidx.appcompat.app.AppCompatActivity;

import com.valvivia.app.R;

/**
 * Configuration screen for the stack widget. Both buttons write "widget_collection_banner", which
 * StackRemoteViewsFactory and RandomWidgetProvider read when they next build views, and build the
 * new widget as StackWidgetProvider does, since the host sends no update while this screen runs.
 */
public class StackWidgetConfigure extends AppCompatActivity {

    /**
     * Null until read from the extras; INVALID_APPWIDGET_ID when extras exist without the id.
     */
    private Integer mAppWidgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stack_widget_config);

        try {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent resultIntent = new Intent();

        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        // Set before any button is pressed, so backing out tells the host the widget was not
        // configured; mAppWidgetId is still null here.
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
                        // apply() updates the in-memory preferences at once, so any read made
                        // during the update below already sees the new value.
                        spEditor.apply();
                        // A plain provider instance works because onUpdate is called directly
                        // rather than through a broadcast; the single-element array limits the
                        // rebuild to this widget.
                        new StackWidgetProvider().onUpdate(StackWidgetConfigure.this, AppWidgetManager.getInstance(StackWidgetConfigure.this), new int[]{mAppWidgetId});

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
                        // Same as the first button, with the banner turned off.
                        new StackWidgetProvider().onUpdate(StackWidgetConfigure.this, AppWidgetManager.getInstance(StackWidgetConfigure.this), new int[]{mAppWidgetId});

                        Intent resultIntent = new Intent();

                        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                        setResult(RESULT_OK, resultIntent);

                        finish();
                    }
                });
    }

    @Override
    protected void onStop() {
        // Removes the flag added in onCreate once the screen stops being visible.
        super.onStop();
        try {
            Window mWindow = this.getWindow();
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
