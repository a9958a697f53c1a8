package com.valvivia.app.misc;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.d_2;

import r4.a_2;

/**
 * The Application's {@link r4.a_2}, used to configure Glide.
 */

@GlideModule
public final class MyAppGlideModule extends a_2 {

    /**
     * Glide calls this while building its singleton, before any request runs.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull d_2 builder) {
        builder.b(6);
    }
}
