/*
 * Shows a fixed Images set as zoomable PhotoView pages in a ViewPager. Each page is loaded
 * fit-centre by Glide with both disk and memory caching bypassed. Each page gets an accessibility
 * label giving its place in the set, and a long press hands that page's Image to the host.
 */
package com.valvivia.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvivia.app.R;
import com.valvivia.app.objects.Image;
import com.valvivia.app.objects.search.Images;
import com.github.chrisbanes.photoview.PhotoView;

public class ArtworkDetailsAdapter extends PagerAdapter {

    public interface ArtworkDetailsAdapterCallback {
        void onArtworkDetailsLongPressed(Image image);
    }

    private RequestManager glide;
    private ArtworkDetailsAdapter.ArtworkDetailsAdapterCallback callback;
    private String title = "";
    private Images images;

    public ArtworkDetailsAdapter(ArtworkDetailsAdapter.ArtworkDetailsAdapterCallback callback, Images images, String title, RequestManager glide) {
        this.callback = callback;
        this.glide = glide;
        this.images = images;
        this.title = title;

    }

    @Override
    public int getCount() {
        if (images != null) {
            return images.getImages().size();
        } else
            return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoView view = (PhotoView) LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_image_slide_details, container, false);
        // Reads, for example, "1 out of 5. Primary " for the first page and "3 out of 5" for the
        // third; only position 0 is labelled primary.
        view.setContentDescription((position + 1) + " out of " + getCount() +
                (position == 0 ? ". Primary " : ""));
        // With disk and memory caches both skipped, every instantiation fetches the image again
        // instead of reusing a cached copy.
        this.glide.load(images.getImages().get(position).getUri()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).fitCenter().into(view);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view)
            {
                // Returning true consumes the long press, so no click is delivered after it.
                callback.onArtworkDetailsLongPressed(images.getImages().get(position));
                return true;
            }
        });

        container.addView(view);

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as stale, so notifyDataSetChanged recreates all of them.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // A removal failure is printed and ignored, leaving the pager running.
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            // Catches a NullPointerException from the superclass and prints a line instead of
            // crashing.
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }
}
