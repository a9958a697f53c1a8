/*
 * Configures Glide for the whole app when Glide finds this module through its annotation.
 */
package com.valvivia.app.misc;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The Application's {@link AppGlideModule}, used to configure Glide.
 */

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Sets the minimum level of Glide's own log messages that reach the log.
        builder.setLogLevel(6);
    }
}
