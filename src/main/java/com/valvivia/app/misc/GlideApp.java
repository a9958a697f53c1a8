/*
 * Static facade over Glide whose with overloads hand back the app's GlideRequests type instead of
 * the plain request manager. Each overload passes its lifecycle owner (activity, fragment, context
 * or view) to the matching Glide.with and casts the result; the other methods forward straight to
 * Glide's singleton setup, teardown and cache-directory lookup.
 */
package com.valvivia.app.misc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry points that delegate to Glide and return {@link GlideRequests}.
 */
@SuppressWarnings({"PMD", "unused"})
public final class GlideApp {
  private GlideApp() {
  }

  public static Glide get(Context context) {
    return Glide.get(context);
  }

  @Deprecated
  @NonNull
  public static GlideRequests with(Activity activity) {
    // The cast holds only if Glide's request manager is a GlideRequests; otherwise it throws
    // ClassCastException here.
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests with(FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @Deprecated
  public static GlideRequests with(android.app.Fragment fragment) {
    // The framework android.app.Fragment is a separate class from the AndroidX Fragment overload
    // above.
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  public static GlideRequests with(Context context) {
    return (GlideRequests) Glide.with(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull View view) {
    return (GlideRequests) Glide.with(view);
  }

  public static File getPhotoCacheDir(Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  // Returns null, as annotated, when no cache directory is available.
  @Nullable
  public static File getPhotoCacheDir(Context context, @NonNull String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  @Deprecated
  @SuppressLint("VisibleForTests")
  public static void init(Glide glide) {
    Glide.init(glide);
  }

  @SuppressLint("VisibleForTests")
  public static void init(Context context, GlideBuilder builder) {
    Glide.init(context, builder);
  }

  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    // tearDown releases the Glide singleton so a later get builds a new one, which init can shape
    // with a builder before first use.
    Glide.tearDown();
  }

  @SuppressLint("VisibleForTests")
  public static void enableHardwareBitmaps() {
    Glide.enableHardwareBitmaps();
  }
}
