/*
 * Narrows the return type of the chained builder calls it overrides on Glide's RequestBuilder to
 * GlideRequest, so option and load calls can be chained without losing the subclass type. Each
 * override forwards unchanged to the superclass and casts the result. The cast holds only while
 * the superclass hands back this builder or a clone of it, because a clone keeps the GlideRequest
 * runtime class. Loading goes through two layers: the load overloads return Object and forward to
 * the numbered load_ variants, which do the typed cast. Instances come from GlideRequests.as() or
 * from the copy constructor here.
 */
package com.valvivia.app.misc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * Extension of {@link RequestBuilder} whose chained option methods return {@link GlideRequest}.
 */
public class GlideRequest<TranscodeType> extends
        RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Copies the state of another builder under a new transcode class; getDownloadOnlyRequest uses
     * this to turn the current request into a File request.
     */
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Creates a fresh request bound to a Glide instance and its RequestManager; GlideRequests.as()
     * calls this for each typed request it hands out.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> addListener(
            @Nullable RequestListener<TranscodeType> listener) {
        // addListener appends to the listeners already set, while listener below replaces them all
        // with the one given.
        return (GlideRequest<TranscodeType>) super.addListener(listener);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> listener(
            @Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> apply(
            @NonNull com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        // The options passed in are merged over this builder's current options, and for the same
        // setting the value applied later wins.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> thumbnail(
            @Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        // The thumbnail request runs alongside the main request, and its result is shown until the
        // main result is ready.
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> thumbnail(
            @Nullable List<RequestBuilder<TranscodeType>> thumbnailRequests) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequests);
    }

    @SuppressWarnings("unchecked")
    @Override
    @SafeVarargs
    @CheckResult
    public final GlideRequest<TranscodeType> thumbnail(
            RequestBuilder<TranscodeType>... thumbnailRequests) {
        // Java allows @SafeVarargs on an instance method only if the method is final or private,
        // which is why this overload alone is final.
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequests);
    }

    @Override
    @CheckResult
    @Deprecated
    public GlideRequest<TranscodeType> thumbnail(
            float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> error(
            @Nullable RequestBuilder<TranscodeType> errorRequest) {
        // The error request is started only if the main request fails.
        return (GlideRequest<TranscodeType>) super.error(errorRequest);
    }

    @Override
    @SuppressWarnings("unchecked")
    @CheckResult
    protected GlideRequest<File> getDownloadOnlyRequest() {
        // Builds a new File-typed request that copies this builder's state through the copy
        // constructor, then applies the superclass's DOWNLOAD_ONLY_OPTIONS. The outer cast is
        // needed because apply returns the general builder type.
        return (GlideRequest<File>) new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> autoClone() {
        // After autoClone, later option calls work on a copy rather than on this instance, so a
        // shared base request can serve as a template without being changed.
        return (GlideRequest<TranscodeType>) super.autoClone();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        // The clone keeps the runtime class, so the cast holds; clone lets one base request branch
        // into several variants.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult
    public <Y> GlideRequest<TranscodeType> transform(
            @NonNull Class<Y> transcodeClass, @NonNull com.bumptech.glide.load.Transformation<Y> transformation) {
        // The transformation applies only to resources decoded as class Y.
        return (GlideRequest<TranscodeType>) super.transform(transcodeClass, transformation);
    }

    @Override
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> transform(
            @NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    @Override
    @SuppressWarnings("unchecked")
    @CheckResult
    public GlideRequest<TranscodeType> transform(
            @NonNull com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
        // Several transformations run in the order given, each working on the output of the one
        // before.
        return (GlideRequest<TranscodeType>) super.transform(transformations);
    }

    @Override
    @SuppressWarnings("unchecked")
    @CheckResult
    @Deprecated
    public GlideRequest<TranscodeType> transforms(
            @NonNull com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>) super.transforms(transformations);
    }

    @Override
    @SuppressWarnings("unchecked")
    @CheckResult
    public GlideRequest<TranscodeType> optionalTransform(
            @NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        // The optional variants apply the transformation only where the decoded resource type
        // supports it, and otherwise skip it instead of failing the request.
        return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
    }

    @Override
    @CheckResult
    public <Y> GlideRequest<TranscodeType> optionalTransform(
            @NonNull Class<Y> transcodeClass, @NonNull com.bumptech.glide.load.Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(
                transcodeClass, transformation);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> decode(
            @NonNull Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> timeout(int value) {
        // The value is a timeout in milliseconds for the network fetch.
        return (GlideRequest<TranscodeType>) super.timeout(value);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> downsample(
            @NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> signature(
            @NonNull Key key) {
        // The key becomes part of the cache key, so changing it makes earlier cached results miss
        // and forces a new load.
        return (GlideRequest<TranscodeType>) super.signature(key);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Scales the target size, for example 0.5 on a 200x100 target decodes at 100x50.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        // With true, the request fails rather than fetching when the resource is not already in a
        // cache.
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> diskCacheStrategy(
            @NonNull DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> priority(
            @NonNull com.bumptech.glide.Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(
            @Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(
            @DrawableRes int resourceId) {
        // Takes a drawable resource id, resolved when the placeholder is shown.
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> fallback(
            @Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.fallback(drawable);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> fallback(
            @DrawableRes int resourceId) {
        // The fallback is shown when the model is null, while error covers loads that fail.
        return (GlideRequest<TranscodeType>) super.fallback(resourceId);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> error(
            @Nullable Object o) {
        return (GlideRequest<TranscodeType>) super.error(o);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> error(
            @Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> theme(
            @Nullable Resources.Theme theme) {
        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> skipMemoryCache(
            boolean skipMemoryCache) {
        // With true, the result is neither read from nor written to the memory cache; disk caching
        // is set separately through diskCacheStrategy.
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Fixes the target size in pixels instead of taking it from the view.
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> override(int size) {
        // Uses one value for both sides, so 100 requests a 100x100 target.
        return (GlideRequest<TranscodeType>) super.override(size);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> lock() {
        // After lock, any further option call on this instance throws unless autoClone was used.
        return (GlideRequest<TranscodeType>) super.lock();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequest<TranscodeType>) super.encodeFormat(format);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> frame(
            @IntRange(from = 0) long value) {
        // The value is a video frame time in microseconds, and must not be negative.
        return (GlideRequest<TranscodeType>) super.frame(value);
    }

    @Override
    @CheckResult
    public <Y> GlideRequest<TranscodeType> set(
            @NonNull Option<Y> option, @NonNull Y value) {
        // Values are keyed by the Option object, so setting the same option again replaces the
        // earlier value.
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> dontTransform() {
        // Drops any transformations set earlier on this request.
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> format(
            @NonNull DecodeFormat format) {
        return (GlideRequest<TranscodeType>) super.format(format);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        // Keeps result bitmaps out of hardware memory so their pixels can be read or drawn in
        // software.
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> encodeQuality(
            @IntRange(from = 0, to = 100) int value) {
        // Quality runs from 0 to 100 and goes with encodeFormat when bitmaps are written to the
        // disk cache.
        return (GlideRequest<TranscodeType>) super.encodeQuality(value);
    }

    // The untyped load overloads delegate to the numbered typed variants below.
    @Override
    public Object load(@Nullable String arg1) {
        // Each untyped overload must forward to the numbered variant with the same parameter type.
        // The numbering differs from GlideRequests: String maps to load_5 here but to load_4
        // there.
        return load_5(arg1);
    }

    @Override
    public Object load(@Nullable Bitmap arg1) {
        return load_3(arg1);
    }

    @Override
    public Object load(@Nullable Drawable arg1) {
        return load_4(arg1);
    }

    @Override
    public Object load(@Nullable Uri arg1) {
        return load_6(arg1);
    }

    @Override
    public Object load(@Nullable File arg1) {
        return load_7(arg1);
    }

    @Override
    public Object load(
            @Nullable @DrawableRes @RawRes Integer arg1) {
        return load_8(arg1);
    }

    @Override
    @CheckResult
    @Deprecated
    public Object load(@Nullable URL arg1) {
        return load_9(arg1);
    }

    @Override
    public Object load(@Nullable byte[] arg1) {
        return load_10(arg1);
    }

    @Override
    public Object load(@Nullable Object arg1) {
        // The Object overload is the catch-all for model types that have no dedicated overload.
        return load_2(arg1);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load_2(@Nullable Object model) {
        // The typed variants differ only in the static type they pass to super.load, which selects
        // the matching superclass overload.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load_3(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load_4(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load_5(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load_6(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load_7(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load_8(
            @Nullable @DrawableRes @RawRes Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @Override
    @CheckResult
    @Deprecated
    public GlideRequest<TranscodeType> load_9(@Nullable URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load_10(@Nullable byte[] model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }
}
