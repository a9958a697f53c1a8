/*
 * Typed request options for Glide: subclassing RequestOptions means each chained call hands back a
 * GlideOptions, so option chains keep this type end to end. Every instance method only forwards to
 * RequestOptions and casts the result, which is this object or, once auto-cloning is on, a
 * modified copy. Static factories start a chain from a new instance, except the six no-argument
 * ones, which lazily build one shared auto-cloning instance each and return it on later calls, so
 * modifying calls on those shared objects yield copies and leave the cached one as it was.
 */
package com.valvivia.app.misc;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Request options whose chained calls return {@link GlideOptions}.
 */
@SuppressWarnings({"deprecation", "PMD", "CheckResult", "unused"})
public final class GlideOptions extends RequestOptions implements Cloneable {
  // Cached result of fitCenterTransform, null until its first call; the five fields below play the
  // same role for their own factories.
  private static GlideOptions fitCenterTransform0;

  private static GlideOptions centerCropTransform2;

  private static GlideOptions centerInsideTransform1;

  private static GlideOptions circleCropTransform3;

  private static GlideOptions noTransformation4;

  private static GlideOptions noAnimation5;

  @Override
  @CheckResult
  @NonNull
  public GlideOptions clone() {
    // Object.clone keeps the runtime class, so the copy from RequestOptions.clone is a
    // GlideOptions and the cast cannot fail.
    return (GlideOptions) super.clone();
  }

  /**
   * @see RequestOptions#fitCenter()
   */
  @NonNull
  @CheckResult
  public static GlideOptions fitCenterTransform() {
    if (fitCenterTransform0 == null) {
      // autoClone locks the shared instance and makes any later modifying call on it work on a
      // copy, so one caller's chain cannot change what the next caller of fitCenterTransform
      // receives.
      fitCenterTransform0 = new GlideOptions().fitCenter().autoClone();
    }
    return fitCenterTransform0;
  }

  /**
   * @see RequestOptions#centerCrop()
   */
  @NonNull
  @CheckResult
  public static GlideOptions centerCropTransform() {
    if (centerCropTransform2 == null) {
      // Center crop scales the image to fill the target and trims what overflows; cached like
      // fitCenterTransform.
      centerCropTransform2 = new GlideOptions().centerCrop().autoClone();
    }
    return centerCropTransform2;
  }

  /**
   * @see RequestOptions#centerInside()
   */
  @NonNull
  @CheckResult
  public static GlideOptions centerInsideTransform() {
    if (centerInsideTransform1 == null) {
      // Center inside scales down only when the image is larger than the target, never up.
      centerInsideTransform1 = new GlideOptions().centerInside().autoClone();
    }
    return centerInsideTransform1;
  }

  /**
   * @see RequestOptions#circleCrop()
   */
  @NonNull
  @CheckResult
  public static GlideOptions circleCropTransform() {
    if (circleCropTransform3 == null) {
      // Circle crop cuts the bitmap to a circle within its bounds.
      circleCropTransform3 = new GlideOptions().circleCrop().autoClone();
    }
    return circleCropTransform3;
  }

  /**
   * @see RequestOptions#transform(Transformation)
   */
  @NonNull
  @CheckResult
  public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
    // No cache here because the transformation comes from the caller, so each call builds a new
    // unlocked instance that further calls change in place.
    return new GlideOptions().transform(transformation);
  }

  /**
   * @see RequestOptions#dontTransform()
   */
  @NonNull
  @CheckResult
  public static GlideOptions noTransformation() {
    if (noTransformation4 == null) {
      // dontTransform clears every transformation, including any Glide would add from an
      // ImageView's scale type.
      noTransformation4 = new GlideOptions().dontTransform().autoClone();
    }
    return noTransformation4;
  }

  /**
   * @see RequestOptions#dontAnimate()
   */
  @NonNull
  @CheckResult
  public static GlideOptions noAnimation() {
    if (noAnimation5 == null) {
      // dontAnimate turns off the transition shown when the loaded image replaces the placeholder.
      noAnimation5 = new GlideOptions().dontAnimate().autoClone();
    }
    return noAnimation5;
  }

  /**
   * @see RequestOptions#set(Option, Object)
   */
  @NonNull
  @CheckResult
  public static <T> GlideOptions option(@NonNull Option<T> option, @NonNull T value) {
    // Options are keyed by the Option object, so setting the same option again overwrites the
    // earlier value.
    return new GlideOptions().set(option, value);
  }

  /**
   * @see RequestOptions#decode(Class)
   */
  @NonNull
  @CheckResult
  public static GlideOptions decodeTypeOf(@NonNull Class<?> clazz) {
    // Restricts the resource class the load must produce, e.g. Bitmap.class.
    return new GlideOptions().decode(clazz);
  }

  /**
   * @see RequestOptions#format(DecodeFormat)
   */
  @NonNull
  @CheckResult
  public static GlideOptions formatOf(@NonNull DecodeFormat format) {
    return new GlideOptions().format(format);
  }

  /**
   * @see RequestOptions#frame(long)
   */
  @NonNull
  @CheckResult
  public static GlideOptions frameOf(@IntRange(from = 0) long value) {
    // The value is a video frame time in microseconds, 0 or more.
    return new GlideOptions().frame(value);
  }

  /**
   * @see RequestOptions#downsample(DownsampleStrategy)
   */
  @NonNull
  @CheckResult
  public static GlideOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
    return new GlideOptions().downsample(strategy);
  }

  /**
   * @see RequestOptions#timeout(int)
   */
  @NonNull
  @CheckResult
  public static GlideOptions timeoutOf(@IntRange(from = 0) int value) {
    // The timeout is in milliseconds and applies to HTTP fetches.
    return new GlideOptions().timeout(value);
  }

  /**
   * @see RequestOptions#encodeQuality(int)
   */
  @NonNull
  @CheckResult
  public static GlideOptions encodeQualityOf(@IntRange(from = 0, to = 100) int value) {
    // Quality runs from 0 to 100, as Bitmap.compress expects.
    return new GlideOptions().encodeQuality(value);
  }

  /**
   * @see RequestOptions#encodeFormat(Bitmap.CompressFormat)
   */
  @NonNull
  @CheckResult
  public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
    return new GlideOptions().encodeFormat(format);
  }

  /**
   * @see RequestOptions#diskCacheStrategy(DiskCacheStrategy)
   */
  @NonNull
  @CheckResult
  public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy) {
    return new GlideOptions().diskCacheStrategy(strategy);
  }

  /**
   * @see RequestOptions#priority(Priority)
   */
  @NonNull
  @CheckResult
  public static GlideOptions priorityOf(@NonNull Priority value) {
    return new GlideOptions().priority(value);
  }

  /**
   * @see RequestOptions#placeholder(int)
   */
  @NonNull
  @CheckResult
  public static GlideOptions placeholderOf(@DrawableRes int value) {
    return new GlideOptions().placeholder(value);
  }

  /**
   * @see RequestOptions#placeholder(Drawable)
   */
  @NonNull
  @CheckResult
  public static GlideOptions placeholderOf(@Nullable Drawable value) {
    return new GlideOptions().placeholder(value);
  }

  /**
   * @see RequestOptions#error(int)
   */
  @NonNull
  @CheckResult
  public static GlideOptions errorOf(@DrawableRes int value) {
    return new GlideOptions().error(value);
  }

  /**
   * @see RequestOptions#error(Drawable)
   */
  @NonNull
  @CheckResult
  public static GlideOptions errorOf(@Nullable Drawable value) {
    return new GlideOptions().error(value);
  }

  /**
   * @see RequestOptions#skipMemoryCache(boolean)
   */
  @NonNull
  @CheckResult
  public static GlideOptions skipMemoryCacheOf(boolean skip) {
    return new GlideOptions().skipMemoryCache(skip);
  }

  /**
   * @see RequestOptions#override(int, int)
   */
  @NonNull
  @CheckResult
  public static GlideOptions overrideOf(int width, int height) {
    // Width and height in pixels replace the target's measured size for this load.
    return new GlideOptions().override(width, height);
  }

  /**
   * @see RequestOptions#override(int)
   */
  @NonNull
  @CheckResult
  public static GlideOptions overrideOf(int value) {
    // One value sets both sides, so overrideOf(200) equals overrideOf(200, 200).
    return new GlideOptions().override(value);
  }

  /**
   * @see RequestOptions#signature(Key)
   */
  @NonNull
  @CheckResult
  public static GlideOptions signatureOf(@NonNull Key signature) {
    // The signature is mixed into cache keys, so a new signature makes earlier cached results
    // miss.
    return new GlideOptions().signature(signature);
  }

  /**
   * @see RequestOptions#sizeMultiplier(float)
   */
  @NonNull
  @CheckResult
  public static GlideOptions sizeMultiplierOf(@FloatRange(from = 0.0, to = 1.0) float value) {
    // Scales the target size by 0 to 1, e.g. 0.5 on a 400x300 target decodes at 200x150.
    return new GlideOptions().sizeMultiplier(value);
  }

  // Copies the options that o sets onto this chain; options o leaves unset keep their current
  // values here.
  @NonNull
  @CheckResult
  @Override
  public GlideOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> o) {
    return (GlideOptions) super.apply(o);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions lock() {
    // After lock, modifying calls throw IllegalStateException instead of changing this object.
    return (GlideOptions) super.lock();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions autoClone() {
    // Locks and turns on auto-cloning in one step; afterwards each modifying call returns a
    // modified copy.
    return (GlideOptions) super.autoClone();
  }

  @NonNull
  @Override
  @CheckResult
  public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideOptions) super.set(option, value);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions sizeMultiplier(float sizeMultiplier) {
    // Same 0 to 1 range as sizeMultiplierOf; a value outside it makes RequestOptions throw.
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions priority(@NonNull Priority priority) {
    // Priority orders this load against others waiting at the same time.
    return (GlideOptions) super.priority(priority);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions placeholder(@Nullable Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions placeholder(@DrawableRes int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions fallback(@Nullable Drawable drawable) {
    // The fallback drawable is shown when the model to load is null, while error covers loads that
    // fail.
    return (GlideOptions) super.fallback(drawable);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions fallback(@DrawableRes int resourceId) {
    return (GlideOptions) super.fallback(resourceId);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions error(@Nullable Drawable drawable) {
    return (GlideOptions) super.error(drawable);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions error(@DrawableRes int resourceId) {
    return (GlideOptions) super.error(resourceId);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions theme(@Nullable Resources.Theme theme) {
    return (GlideOptions) super.theme(theme);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions skipMemoryCache(boolean skip) {
    // true bypasses the memory cache for this load; diskCacheStrategy governs the disk cache
    // separately.
    return (GlideOptions) super.skipMemoryCache(skip);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions override(int size) {
    return (GlideOptions) super.override(size);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions signature(@NonNull Key key) {
    return (GlideOptions) super.signature(key);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions onlyRetrieveFromCache(boolean flag) {
    // With the flag set, a load missing from every cache fails instead of fetching from its
    // source.
    return (GlideOptions) super.onlyRetrieveFromCache(flag);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions useAnimationPool(boolean flag) {
    return (GlideOptions) super.useAnimationPool(flag);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (GlideOptions) super.encodeFormat(format);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions encodeQuality(int quality) {
    return (GlideOptions) super.encodeQuality(quality);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions frame(@IntRange(from = 0) long value) {
    return (GlideOptions) super.frame(value);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions format(@NonNull DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions disallowHardwareConfig() {
    // Keeps decoded bitmaps out of the hardware config, so their pixels stay readable from
    // software.
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @NonNull
  @Override
  @CheckResult
  @SafeVarargs
  public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
    // Two or more transformations are combined into one and run in the order given.
    return (GlideOptions) super.transform(transformations);
  }

  @Override
  @CheckResult
  @Deprecated
  @SafeVarargs
  public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
    // Deprecated alias of the varargs transform; both forward the same array.
    return (GlideOptions) super.transforms(transformations);
  }

  @NonNull
  @Override
  @CheckResult
  public <Y> GlideOptions transform(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
    // The transformation applies only to resources of resourceClass, and Y ties the two together
    // at compile time.
    return (GlideOptions) super.transform(resourceClass, transformation);
  }

  @NonNull
  @Override
  @CheckResult
  public <Y> GlideOptions optionalTransform(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
    // Same type pairing as transform(Class, Transformation).
    return (GlideOptions) super.optionalTransform(resourceClass, transformation);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    // Optional transforms are skipped for resource types that cannot take them, instead of failing
    // the load.
    return (GlideOptions) super.optionalTransform(transformation);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions timeout(@IntRange(from = 0) int timeout) {
    return (GlideOptions) super.timeout(timeout);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions optionalCenterCrop() {
    // The four optional variants here follow that same skip rule for center crop, fit center,
    // center inside and circle crop.
    return (GlideOptions) super.optionalCenterCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions decode(@NonNull Class<?> resourceClass) {
    // As with every override here, returning GlideOptions keeps a chain such as
    // decode(...).centerCrop() typed as GlideOptions.
    return (GlideOptions) super.decode(resourceClass);
  }
}
