/*
 * Shows a swipeable pager of artwork images and lets the user download the current image or open
 * it in a browser, from either the options menu or a long-press dialog. onCreate reads the
 * starting index, the image list (Gson-deserialized from JSON) and a title from the arguments, and
 * onCreateView hands them to an ArtworkDetailsAdapter that receives this fragment as its callback.
 * Both download paths check write permission first; when it is missing they park the URI in
 * tempImageUri and request it, and onRequestPermissionsResult later finishes the download. Each
 * page change is pushed to the Release, Master, Artist and Label fragments when they exist.
 */
package com.valvivia.app.fragments.items;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ArtworkDetailsAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.PhotoViewPager;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.Image;
import com.valvivia.app.objects.search.Images;
import com.google.android.material.snackbar.Snackbar;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public class ImageArtworkFragment extends Fragment implements ArtworkDetailsAdapter.ArtworkDetailsAdapterCallback
{
    private View rootView;
    private ArtworkDetailsAdapter artworkDetailsAdapter;
    private PhotoViewPager photoViewPager;
    /**
     * Stays null when the "images" argument is absent, so every later access is wrapped in a try
     * or a null check.
     */
    private Images images;
    private String title;
    /**
     * Filled from getInt in onCreate, which yields 0 for a missing key, so the pager then opens on
     * its first page.
     */
    private Integer current;
    /**
     * Holds the URI between a permission request and its result; only one is kept, so a second
     * request before the answer overwrites the first.
     */
    private String tempImageUri;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to recognise the
     * storage prompt's answer.
     */
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL = 123;

    /**
     * Queues a system DownloadManager download into the public Downloads folder and shows a
     * snackbar; any failure, such as a null or unparsable URI, is caught and reported as "Could
     * not download image".
     */
    private void downloadImage(String uri)
    {
        try
        {
            // Setup download manager
            Uri parseUri = Uri.parse(uri);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(uri));
            request.setTitle(parseUri.getPathSegments().get(parseUri.getPathSegments().size() - 1).trim());
            // Lets the media scanner index the saved file so gallery apps can see it.
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, parseUri.getPathSegments().get(parseUri.getPathSegments().size() - 1).trim());

            DownloadManager downloadManager = (DownloadManager)getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);

            // Kept in its own try so a snackbar failure, for example a null rootView, is not
            // reported as a failed download after the request was already queued.
            try
            {
                Snackbar.make(rootView, "Downloading image", Snackbar.LENGTH_SHORT).show();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            try
            {
                Snackbar.make(rootView, "Could not download image", Snackbar.LENGTH_SHORT).show();
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
        }
    }

    /**
     * When a long press is detected in the artwork images
     * @param image of the image
     */
    @Override
    public void onArtworkDetailsLongPressed(Image image)
    {
        // The dialog is only shown while the activity is alive, focused and this fragment is
        // visible; otherwise the long press is ignored.
        if (getActivity() != null && !getActivity().isFinishing() && getActivity().hasWindowFocus() && isVisible())
        {
            // Show download / open options
            View mView;
            // Inflated with a null parent because the dialog, not this fragment's layout, hosts
            // the view.
            mView = getLayoutInflater().inflate(R.layout.card_image_long, null, false);
            TextView title = (TextView) mView.findViewById(R.id.card_image_long_title);
            final MaterialDialog longDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                    .customView(mView, false)
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();

            // Shows just the file name; if the URI cannot be parsed or has no path segments, the
            // full URI string is shown instead.
            try
            {
                Uri parseUri = Uri.parse(image.getUri());
                title.setText(parseUri.getPathSegments().get(parseUri.getPathSegments().size() - 1));
            }
            catch (Exception e)
            {
                title.setText(image.getUri());
            }

            TextView downloadText = (TextView) mView.findViewById(R.id.card_image_long_download_text);
            mView.findViewById(R.id.card_image_long_download).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Close dialog
                    if (longDialog != null)
                    {
                        // The dialog is dismissed before acting so it does not stay over the
                        // permission prompt or the browser.
                        try { longDialog.dismiss(); }
                        catch (Exception e) { e.printStackTrace(); }
                    }

                    // Try downloading artwork
                    try
                    {
                        // Without write permission the URI is stored and the system prompt is
                        // shown; onRequestPermissionsResult starts the download once the user
                        // answers.
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        {
                            tempImageUri = image.getUri();
                            requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL);
                        }
                        else
                        {
                            downloadImage(image.getUri());
                        }
                    }
                    catch (Exception e)
                    {
                        try { Snackbar.make(rootView, "Could not download image", Snackbar.LENGTH_LONG).show(); }
                        catch (Exception f) { f.printStackTrace(); }
                    }
                }
            });

            TextView openText = (TextView) mView.findViewById(R.id.card_image_long_open_text);
            mView.findViewById(R.id.card_image_long_open).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Close dialog
                    if (longDialog != null)
                    {
                        try { longDialog.dismiss(); }
                        catch (Exception e) { e.printStackTrace(); }
                    }

                    // Open artwork in external web browser
                    try
                    {
                        // Analytics is logged in a separate try so a logging failure never stops
                        // the browser from opening.
                        Bundle paramsView = new Bundle();
                        paramsView.putString("source", image.getUri());
                        Analytics.log("view_website", paramsView);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try
                    {
                        // If no app can handle ACTION_VIEW for this URI, startActivity throws and
                        // the exception is only printed.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(image.getUri()));
                        startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            try
            {
                // Typefaces are applied after the dialog is shown; a failure here leaves the
                // default font and does not close the dialog.
                title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                downloadText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                openText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Retain this fragment across configuration changes.
        setRetainInstance(true);
        // Needed for onCreateOptionsMenu to run and contribute the download and browser items.
        setHasOptionsMenu(true);

        current = getArguments().getInt("current");

        // The image list travels as a JSON string; when missing, images stays null and the adapter
        // receives null.
        String images = getArguments().getString("images", null);
        title = getArguments().getString("title", null);

        if (images != null)
        {
            this.images = GsonSingleton.getInstance().fromJson(images, Images.class);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.image, menu);

        try
        {

            // Converts dp to pixels: at density 2.0 the icon gets 24 px top and bottom and 20 px
            // on the left, and the int cast truncates fractions. A missing search item or action
            // view throws and is caught, leaving the default padding.
            final float scale = getResources().getDisplayMetrics().density;
            MenuItem menuItemSearch = menu.findItem(R.id.action_search);
            View testactionview = menuItemSearch.getActionView();
            View searchIcon = testactionview.findViewById(R.id.menuitem_search_icon);

            int dpPaddingy = (int) (12 * scale);
            int dpPaddingx = (int) (10 * scale);

            searchIcon.setPadding(dpPaddingx, dpPaddingy, 0, dpPaddingy);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_item_artwork_images, container, false);
        // The adapter gets this fragment as its long-press callback and a Glide request manager
        // tied to the fragment's lifecycle.
        artworkDetailsAdapter = new ArtworkDetailsAdapter(this, images, title, Glide.with(this));
        photoViewPager = (PhotoViewPager)rootView.findViewById(R.id.fragment_item_artwork_images_pager);
        // Keeps one page on each side of the visible one built, so neighbours are ready when
        // swiping.
        photoViewPager.setOffscreenPageLimit(1);

        photoViewPager.setAdapter(artworkDetailsAdapter);

        if (title != null)
        {
            photoViewPager.setContentDescription(title);
        }

        if (current != null)
        {
            // Set after setAdapter so the pager has pages to select from.
            photoViewPager.setCurrentItem(current);
        }

        // Add dot's indicator
        if (images != null && images.getImages().size() > 1)
        {
            // The indicator is only wired up for two or more images, so a single image shows no
            // dots.
            WormDotsIndicator dotsIndicator = (WormDotsIndicator)rootView.findViewById(R.id.worm_dots_indicator);
            dotsIndicator.setViewPager(photoViewPager);
        }

        photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i2)
            {

            }

            // Sends the newly selected index and its URI to each of the four fragments found by
            // tag; any that are not in the fragment manager are skipped.
            @Override
            public void onPageSelected(int i)
            {
                // Update previous image position
                try
                {
                    // A null activity or null images list throws here or below and is caught, so
                    // the page change is then not reported.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                    ReleaseFragment releaseFragment = (ReleaseFragment)fragmentManager.findFragmentByTag(MyFragments.Release.name());
                    if (releaseFragment != null)
                    {
                        releaseFragment.setPrevImage(i, images.getImages().get(i).getUri());
                    }
                    MasterFragment masterFragment = (MasterFragment)fragmentManager.findFragmentByTag(MyFragments.Master.name());
                    if (masterFragment != null)
                    {
                        masterFragment.setPrevImage(i, images.getImages().get(i).getUri());
                    }
                    ArtistFragment artistFragment = (ArtistFragment)fragmentManager.findFragmentByTag(MyFragments.Artist.name());
                    if (artistFragment != null)
                    {
                        artistFragment.setPrevImage(i, images.getImages().get(i).getUri());
                    }
                    LabelFragment labelFragment = (LabelFragment)fragmentManager.findFragmentByTag(MyFragments.Label.name());
                    if (labelFragment != null)
                    {
                        labelFragment.setPrevImage(i, images.getImages().get(i).getUri());
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {

            }
        });
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // photoViewPager is null if the view was never created; the resulting exception is caught.
        try
        {
            // Reset adapters
            artworkDetailsAdapter = null;
            photoViewPager.setAdapter(null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Runs after the fields were already parsed in onCreate; because the instance is retained,
        // onCreate is not repeated on configuration changes, so the cleared arguments are not read
        // again in that case.
        getArguments().clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Image image;
        try
        {
            int id = item.getItemId();
            // Only the home branch returns true; the download and browser branches run and then
            // fall through to return false.
            if (id == android.R.id.home)
            {
                if (getActivity() != null)
                {
                    getActivity().onBackPressed();
                    return true;
                }
            }
            else if (id == R.id.action_image_download)
            {
                // The image is picked by the pager's current index; a null images list throws and
                // is swallowed by the outer catch, so nothing happens.
                image = images.getImages().get(photoViewPager.getCurrentItem());
                try
                {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    {
                        tempImageUri = image.getUri();
                        requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL);
                    }
                    else
                    {
                        downloadImage(image.getUri());
                    }
                }
                catch (Exception e)
                {
                    try
                    {
                        Snackbar.make(rootView, "Could not download image", Snackbar.LENGTH_LONG).show();
                    }
                    catch (Exception f)
                    {
                        f.printStackTrace();
                    }
                }
            }
            else if (id == R.id.action_image_browser)
            {
                // Same lookup as the download branch: the browser opens whichever image is on
                // screen.
                image = images.getImages().get(photoViewPager.getCurrentItem());

                try
                {
                    Bundle paramsView = new Bundle();
                    paramsView.putString("source", image.getUri());
                    Analytics.log("view_website", paramsView);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(image.getUri()));
                    startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Try re-downloading artwork once user allows permission to store files
     * @param requestCode of the permissions request
     * @param permissions that will be requested
     * @param grantResults of the permissions granted
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // The case has no break and falls into default, which only breaks, so other request codes
        // are ignored.
        switch (requestCode)
        {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL:
                try
                {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0 &&
                            grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        // Permission was granted, download the pending image.
                        downloadImage(tempImageUri);
                        // Cleared after queuing so a later grant cannot reuse a stale URI; a null
                        // value here makes downloadImage show its failure snackbar.
                        tempImageUri = null;
                        Snackbar.make(rootView, "Permission granted", Snackbar.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // Covers both a denial and a cancelled prompt, which delivers empty result
                        // arrays.
                        Snackbar.make(rootView, "Cannot download image without write permission", Snackbar.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            default:
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Logs a screen view on every resume, not only the first, so returning from the browser
        // logs again.
        try
        {
            // Log analytics
            Bundle params = new Bundle();
            params.putString("screen_name", "Image Artwork");
            params.putString("screen_class", "ImageArtworkFragment");
            Analytics.log("screen_view", params);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
