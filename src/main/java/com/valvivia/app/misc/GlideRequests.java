/*
 * Narrows the request-starting calls of Glide's RequestManager so each returns a GlideRequest.
 * as() is where requests are created; the superclass's asBitmap, asDrawable, asGif, asFile and
 * downloadOnly build their requests through it, which is what makes the casts in those overrides
 * hold. Default options are always stored as GlideOptions. The load overloads follow the same
 * two-layer pattern as GlideRequest, forwarding Object-returning calls to numbered variants typed
 * as GlideRequest<Drawable>.
 */
package com.valvivia.app.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

import com.bumptech.glide.manager.RequestManagerTreeNode;

public class GlideRequests extends RequestManager {
    /**
     * The lifecycle passed in decides when this manager's requests are paused, resumed and
     * cleared.
     */
    public GlideRequests(Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<File> download(@Nullable Object arg1) {
        // download is downloadOnly followed by load, so the model is fetched into the cache and
        // the result is a File.
        return (GlideRequest<File>) super.download(arg1);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Each request begins as a new GlideRequest tied to this manager, so every as-method above
        // ends up with the subclass type.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // Options that are already GlideOptions are stored as they are; any other RequestOptions
        // are copied onto a new GlideOptions first, so the stored defaults always keep that type.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    @Override
    @NonNull
    @CheckResult
    public synchronized GlideRequests applyDefaultRequestOptions(
            @NonNull RequestOptions options) {
        // apply merges the given options over the current defaults, while set below replaces them;
        // both are synchronized like the superclass methods they override.
        return (GlideRequests) super.applyDefaultRequestOptions(options);
    }

    @Override
    @NonNull
    public synchronized GlideRequests setDefaultRequestOptions(
            @NonNull RequestOptions options) {
        return (GlideRequests) super.setDefaultRequestOptions(options);
    }

    @Override
    @NonNull
    public GlideRequests addDefaultRequestListener(RequestListener<Object> listener) {
        // The listener is added to every request started from this manager.
        return (GlideRequests) super.addDefaultRequestListener(listener);
    }

    // The untyped load overloads delegate to the numbered typed variants below.
    @Override
    public Object load(@Nullable Bitmap bitmap) {
        // The numbering here differs from GlideRequest's, so any new overload must be paired with
        // the numbered variant of the same parameter type in this class.
        return load_2(bitmap);
    }

    @Override
    public Object load(@Nullable Drawable drawable) {
        return load_3(drawable);
    }

    @Override
    public Object load(@Nullable Uri uri) {
        return load_5(uri);
    }

    @Override
    public Object load(@Nullable File file) {
        return load_6(file);
    }

    @Override
    public Object load(@Nullable @DrawableRes @RawRes Integer resourceId) {
        return load_7(resourceId);
    }

    @Override
    public Object load(@Nullable Object model) {
        return load_10(model);
    }

    @Override
    public Object load(@Nullable String string) {
        return load_4(string);
    }

    @Override
    @Deprecated
    public Object load(@Nullable URL url) {
        return load_8(url);
    }

    @Override
    public Object load(@Nullable byte[] model) {
        return load_9(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_2(@Nullable Bitmap bitmap) {
        // super.load starts from a Drawable request, so these variants return
        // GlideRequest<Drawable>; to get another type, call asBitmap or a similar method first.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_3(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_4(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_5(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_6(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @Override
    @SuppressWarnings("deprecation")
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_7(
            @Nullable @DrawableRes @RawRes Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Override
    @SuppressWarnings("deprecation")
    @Deprecated
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_8(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_9(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_10(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }
}
