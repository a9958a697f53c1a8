package com.valvivia.app.misc.imagehandling;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads one image into an ImageView with Glide and tells the listener, with the image's palette,
 * once it is shown (the caller then hides its progress bar).
 */
public class ImageLoaderWithProgress {

    private final Context context;

    public interface ImageLoadListener {
        void imageLoadedComplete(Palette palette);
    }

    /**
     * The two flags of the older loader (full-size images, on Wi-Fi) are taken as given: Glide
     * sizes and caches the image itself.
     */
    public ImageLoaderWithProgress(boolean fullSize, Context context, boolean onWifi) {
        this.context = context;
    }

    public void DisplayImage(String url, ImageView imageView, final ImageLoadListener listener) {
        Glide.with(context).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                           DataSource dataSource, boolean isFirstResource) {
                listener.imageLoadedComplete(Palette.from(resource).generate());
                return false;
            }
        }).into(imageView);
    }
}
