/*
 * Pages through an Images set in a ViewPager, one ImageView per image, loaded with Glide using a
 * single shared RequestOptions. The image set and the scale mode are set after construction.
 * Because getItemPosition always returns POSITION_NONE, notifyDataSetChanged rebuilds every page
 * so such changes appear. Page taps go back to the host with their position.
 */
package com.valvivia.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.objects.search.Images;

public class ArtworkAdapter extends PagerAdapter {

    public interface ArtworkAdapterCallback {
        void onArtworkClicked(int position);
    }

    private Images images;
    private RequestManager glide;
    private ArtworkAdapter.ArtworkAdapterCallback callback;
    private String title = "";
    /**
     * Starts as fitCenter. setCenterCrop mutates this same object, so only loads started
     * afterwards use the new scale.
     */
    private RequestOptions options;

    public ArtworkAdapter(ArtworkAdapter.ArtworkAdapterCallback callback, RequestManager glide, String title, int position) {
        this.callback = callback;
        this.glide = glide;
        this.title = title;
        this.options = new RequestOptions();
        this.options.fitCenter();
    }

    @Override
    public int getCount() {
        // No pages until setImages supplies a set.
        if (images != null) {
            return images.getImages().size();
        } else
            return 0;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCenterCrop(boolean isCenterCropped) {
        if (isCenterCropped) {
            this.options.centerCrop();
        } else {
            this.options.fitCenter();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Returns null without adding a view when there is no image at this position.
        if (images == null || images.getImages() == null || images.getImages().size() == 0 || images.getImages().get(position) == null)
            return null;

        ImageView view = (ImageView) LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_image_slide, container, false);

        // Disk caching is off, so pages are not reused from disk.
        this.glide.load(images.getImages().get(position).getUri())
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onArtworkClicked(position);
            }
        });

        container.addView(view);

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as stale, so after notifyDataSetChanged the pager destroys and
        // recreates all pages, for example after setImages or setCenterCrop.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Any failure while removing the page, such as an object that is not a View, is
            // printed and ignored.
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            // A NullPointerException from the superclass is caught and printed instead of crashing
            // the pager.
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }
}
