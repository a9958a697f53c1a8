package com.valvivia.app.misc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

import java.io.File;

/**
 * Static entry points that delegate to Glide and return {@link GlideRequests}.
 */
@SuppressWarnings({"PMD", "unused"})
public final class GlideApp {
  // Only static members exist, and the private constructor prevents instances.
  private GlideApp() {
  }

  public static c_2 get(Context context) {
    return c_2.d(context);
  }

  @Deprecated
  @NonNull
  public static GlideRequests with(Activity activity) {
    // Each with() casts the returned object to GlideRequests. If another type comes back, the cast
    // throws ClassCastException here.
    return (GlideRequests) c_2.z(activity);
  }

  @NonNull
  public static GlideRequests with(FragmentActivity activity) {
    return (GlideRequests) c_2.E(activity);
  }

  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) c_2.D(fragment);
  }

  @Deprecated
  public static GlideRequests with(android.app.Fragment fragment) {
    return (GlideRequests) c_2.A(fragment);
  }

  @NonNull
  public static GlideRequests with(Context context) {
    return (GlideRequests) c_2.B(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull View view) {
    return (GlideRequests) c_2.C(view);
  }

  public static File getPhotoCacheDir(Context context) {
    return c_2.k(context);
  }

  @Nullable
  public static File getPhotoCacheDir(Context context, @NonNull String cacheName) {
    return c_2.l(context, cacheName);
  }

  @Deprecated
  @SuppressLint("VisibleForTests")
  public static void init(c_2 glide) {
    c_2.q(glide);
  }

  @SuppressLint("VisibleForTests")
  public static void init(Context context, d_2 builder) {
    c_2.p(context, builder);
  }

  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    c_2.v();
  }

  @SuppressLint("VisibleForTests")
  public static void enableHardwareBitmaps() {
    c_2.c();
  }
}
