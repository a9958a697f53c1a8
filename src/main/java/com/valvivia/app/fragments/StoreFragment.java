/*
 * Shows the detail screen for one map store. It builds a JSON address from the selected item, then
 * loads the store and, when image downloads are enabled, a second store record with photos and
 * visitor counts, each on a background task. StoreTask reports back through storeComplete or
 * storeError, and VinylHubStoreTask reports through vinylHubStoreComplete. Both results are kept
 * in fields, so onResume can redraw them after the view is rebuilt, since the instance is
 * retained. drawStore fills the title, region, description, address with distance, phone,
 * also-sells, hours and link rows, and updateMyLocation converts the distance to the user's chosen
 * unit. The fragment relies on its host being MainActivity, whose title, map fragment, typefaces
 * and settings it uses throughout.
 */
package com.valvivia.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.crashlytics.android.Crashlytics;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.fragments.items.pagination.EmptyFragment;
import com.valvivia.app.fragments.items.ImageStoreSlideFragment;
import com.valvivia.app.misc.DepthPageTransformer;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.AppActivity;
import com.valvivia.app.objects.maps.Hour;
import com.valvivia.app.objects.maps.Item;
import com.valvivia.app.objects.maps.Store;
import com.valvivia.app.objects.maps.Url;
import com.valvivia.app.objects.maps.VinylHub.VinylHubImage;
import com.valvivia.app.objects.maps.VinylHub.VinylHubStore;
import com.valvivia.app.tasks.maps.StoreTask;
import com.valvivia.app.tasks.maps.VinylHubStoreTask;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Implements both task listener interfaces so the two background loads call straight back into
 * this fragment; the callbacks touch views, so they rely on onCreateView having run.
 */
public class StoreFragment extends Fragment implements StoreTask.StoreListener, VinylHubStoreTask.VinylHubStoreListener {

    /**
     * Inflated layout; drawStore and vinylHubStoreComplete look up further views from it, and
     * every snackbar is anchored to it.
     */
    private View rootView;
    private ViewPager mPager;
    private ImageSlidePagerAdapter mPagerAdapter;
    /**
     * Image URLs from the second store record; the pager adapter reads them with a one-page
     * offset, so the list must be filled before the adapter is set.
     */
    private List<String> images = new ArrayList<>();
    private WebView fragment_store_progress;
    private LinearLayout fragment_store_info;
    private TextView fragment_store_title;
    private TextView fragment_store_location;
    private TextView fragment_store_closed;
    private TextView fragment_store_profile_text;
    private Store store;
    private LinearLayout fragment_store_hours;
    private LinearLayout fragment_store_hours_content;
    private LinearLayout fragment_store_urls;
    private LinearLayout fragment_store_urls_content;
    private ViewGroup container;
    private LayoutInflater inflater;
    private LinearLayout fragment_store_address;
    private LinearLayout fragment_store_phone;
    private LinearLayout fragment_store_also_sells;
    /**
     * Selected map item passed in the "item" argument; when null, onCreateView shows only an error
     * message and no load is started. Its coordinates drive the distance, the directions link and
     * the map zoom.
     */
    private Item item;
    private ImageView fragment_store_image;
    /**
     * Sub text of the address row, created by drawStore and filled by updateMyLocation.
     */
    private TextView locationTextView;
    private TypefaceService typefaceService;
    /**
     * JSON address of the store; the image task and the store-page link use it with its last five
     * characters, the ".json" suffix, removed.
     */
    private String url = "";
    /**
     * Failed store loads since the last manual retry; storeError retries on its own while this is
     * 0, 1 or 2.
     */
    private int tries = 0;
    private StoreTask storeTask;
    private VinylHubStoreTask vinylHubStoreTask;
    /**
     * Last result from VinylHubStoreTask, kept so onResume can reapply it to a rebuilt view.
     */
    private VinylHubStore vinylHubStore;

    /**
     * Retaining the instance keeps store, vinylHubStore and the running tasks across configuration
     * changes, so the views are rebuilt without refetching.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(false);

        item = (Item) getArguments().getSerializable("item");
        // The "url" argument is only a fallback for when no address can be built from the item's
        // HTML.
        String url = null;
        try {
            url = getArguments().getString("url");
        } catch (Exception e) {

        }

        if (item != null) {

            // Builds the address from the first link in the item's HTML, so an href of /x becomes
            // the site host plus /x.json. If the HTML has no link, get(0) throws and the fallback
            // argument is used.
            try {
                Document doc = Jsoup.parse(item.getHtml());
                Elements links = doc.select("a[href]");
                this.url = "http://www.vinylhub.com" + links.get(0).attr("href") + ".json";
            } catch (Exception e) {
                this.url = url;
            } catch (Error e) {
                this.url = url;
                Crashlytics.log(item.getHtml());
                Crashlytics.logException(e);
            }
        } else {
            if (this.url != null) {
                this.url = url;
            }
        }

        // The cast requires the host activity to be MainActivity; any other host throws here.
        typefaceService = ((MainActivity) getActivity()).typefaceService;
    }


    /**
     * Keeps the inflater and container for drawStore, which inflates row layouts later, after this
     * method has returned.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.inflater = inflater;
        this.container = container;

        rootView = inflater.inflate(
                R.layout.fragment_map_store, container, false);

        // Without an item there is nothing to load, so only the title and location views are bound
        // and they show an error text; drawStore is not reached in this case.
        if (item == null) {

            fragment_store_title = (TextView) rootView.findViewById(R.id.fragment_store_title);
            fragment_store_location = (TextView) rootView.findViewById(R.id.fragment_store_location);
            fragment_store_closed = (TextView) rootView.findViewById(R.id.fragment_store_closed);

            try {
                fragment_store_title.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                fragment_store_location.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                fragment_store_closed.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
            }

            fragment_store_title.setText("Error");
            fragment_store_location.setText("Could not fetch store\nPlease try again");

        } else {

            // store is still set when a retained instance rebuilds its view, so the fetch runs
            // only while nothing is cached; the redraw then comes from onResume.
            if (store == null) {
                storeTask = new StoreTask(this, getActivity());
                // From Honeycomb on, plain execute runs tasks one at a time; naming the thread
                // pool executor lets this load run alongside the image load.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    storeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                } else {
                    storeTask.execute(url);
                }

                // The second load, which supplies photos, counts and the closed state, runs only
                // when MainActivity's downloadImages setting allows it; it receives the address
                // without ".json".
                boolean downloadImage = ((MainActivity) getActivity()).downloadImages();
                if (downloadImage) {
                    vinylHubStoreTask = new VinylHubStoreTask(getActivity(), this);
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        vinylHubStoreTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url.substring(0, url.length() - 5));
                    } else {
                        vinylHubStoreTask.execute(url.substring(0, url.length() - 5));
                    }
                }
            }

            fragment_store_image = (ImageView) rootView.findViewById(R.id.fragment_store_image);
            // Shifts the header image up until drawStore resets the margins to zero once the store
            // has loaded.
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) fragment_store_image.getLayoutParams();
            p.setMargins(0, -93, 0, 0);

            // Tapping the header image acts like the back button; the try guards against the
            // fragment having lost its activity.
            fragment_store_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        getActivity().onBackPressed();
                    } catch (Exception e) {
                    }
                }
            });


            // A local HTML page with JavaScript enabled serves as the loading indicator; drawStore
            // hides it and storeError shows it again on retry.
            fragment_store_progress = (WebView) rootView.findViewById(R.id.fragment_store_progress);
            fragment_store_progress.getSettings().setJavaScriptEnabled(true);
            fragment_store_progress.loadUrl("file:///android_asset/loading.html");
            fragment_store_info = (LinearLayout) rootView.findViewById(R.id.fragment_store_info);

            fragment_store_title = (TextView) rootView.findViewById(R.id.fragment_store_title);
            fragment_store_location = (TextView) rootView.findViewById(R.id.fragment_store_location);
            fragment_store_closed = (TextView) rootView.findViewById(R.id.fragment_store_closed);
            fragment_store_profile_text = (TextView) rootView.findViewById(R.id.fragment_store_profile_text);

            // Typeface loading is best effort: any failure leaves the default typeface and does
            // not stop the view from being built.
            try {
                fragment_store_title.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                fragment_store_location.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                fragment_store_closed.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                fragment_store_profile_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
            }

            // Section containers and their content lists are bound once here; drawStore clears and
            // refills the content each time it runs.
            fragment_store_hours = (LinearLayout) rootView.findViewById(R.id.fragment_store_hours);
            fragment_store_hours_content = (LinearLayout) rootView.findViewById(R.id.fragment_store_hours_content);

            fragment_store_urls = (LinearLayout) rootView.findViewById(R.id.fragment_store_urls);
            fragment_store_urls_content = (LinearLayout) rootView.findViewById(R.id.fragment_store_urls_content);

            fragment_store_info = (LinearLayout) rootView.findViewById(R.id.fragment_store_info);
            fragment_store_address = (LinearLayout) rootView.findViewById(R.id.fragment_store_address);
            fragment_store_phone = (LinearLayout) rootView.findViewById(R.id.fragment_store_phone);
            fragment_store_also_sells = (LinearLayout) rootView.findViewById(R.id.fragment_store_also_sells);
        }

        return rootView;
    }


    /**
     * A cached store is redrawn into the new view. If none exists and no task is held, the fetch
     * restarts; this happens after onStop has cancelled the previous task and cleared the field.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setTitles("");

        if (store != null) {
            drawStore(store, true);
        } else if (item != null && storeTask == null) {
            storeTask = new StoreTask(this, getActivity());
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                storeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            } else {
                storeTask.execute(url);
            }
        }
        // Reapplies the cached second record so the pager and counts appear again in the rebuilt
        // view.
        if (vinylHubStore != null) {
            vinylHubStoreComplete(vinylHubStore);
        }
    }

    /**
     * Clears the map fragment's marker, cancels both loads and resets the title. Everything is
     * wrapped so that a missing activity or a task that never started does not crash.
     */
    @Override
    public void onStop() {

        try {
            if (getActivity() != null && ((MainActivity) getActivity()).mapFragment != null) {
                ((MainActivity) getActivity()).mapFragment.marker = null;
            }
            try {
                // storeTask is cleared only when cancel succeeds; a task that already finished
                // stays set, which stops onResume from starting a new fetch.
                if (storeTask.cancel(true)) {
                    storeTask = null;
                }
            } catch (Exception e) {

            }
            try {
                vinylHubStoreTask.cancel(true);
            } catch (Exception e) {

            }
            ((MainActivity) getActivity()).setTitles("Record Stores");
        } catch (Exception e) {

        }

        super.onStop();
    }

    /**
     * Delegates to MainActivity and returns the literal "token" whenever that call throws, for
     * example while the fragment is detached.
     */
    public String tokenGetVersion() {
        try {
            return ((MainActivity) getActivity()).tokenGetVersion();
        } catch (Exception e) {

        }
        return "token";
    }


    /**
     * Draws the store, then records the view as a recent activity entry in the app's private
     * shared preferences.
     */
    @Override
    public void storeComplete(Store store) {
        drawStore(store, false);

        // Any failure while saving the history is only printed; the screen already drawn is not
        // affected.
        try {
            SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("discogs", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();

            // When no set exists yet, as on first use, the result is null and an empty set is
            // started.
            Set<String> recentActivity = mySharedPreferences.getStringSet("recentactivity", null);

            // The set returned by getStringSet must not be modified, so its entries are copied
            // into a new set before adding.
            Set<String> sets = new HashSet<String>();
            if (recentActivity != null) {
                sets.addAll(recentActivity);
            }

            Gson gson = new GsonBuilder().create();
            // Each entry is the Gson JSON of an AppActivity with the store title, the current
            // time, the view-store type and this fragment's url; identical strings would collapse
            // into one set entry.
            sets.add(gson.toJson(new AppActivity(null, store.getTitle(), new Date(), AppActivity.ActivityType.VIEW_STORE, url)));

            editor.putStringSet("recentactivity", sets);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a loaded store on screen and caches it in the field so onResume can redraw it. Each
     * list section is cleared before rows are added, so running it again on the same view does not
     * duplicate rows. It also centres the map on the item and slides the info block in.
     */
    private void drawStore(Store store, boolean fromMap) {

        this.store = store;
        // Swaps the loading page for the info block.
        fragment_store_progress.setVisibility(View.GONE);
        fragment_store_info.setVisibility(View.VISIBLE);

        ((MainActivity) getActivity()).setTitles(this.store.getTitle());

        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        fragment_store_info.startAnimation(animation);
        fragment_store_title.setText(this.store.getTitle());
        // Long-pressing the title copies the store name through MainActivity's clipboard helper.
        fragment_store_title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((MainActivity) getActivity()).copyToClipboard(fragment_store_title.getText().toString(), "Store name");
                return true;
            }
        });

        mPager = (ViewPager) rootView.findViewById(R.id.fragment_store_image_pager);

        // Region names are joined with ", " and the trailing comma is cut: A and B give "A, B, ",
        // which trims to "A, B," and is cut to "A, B". An empty list leaves an empty string and
        // hides the view, as do a missing list or missing linked docs.
        if (this.store.getLinked_docs() != null) {
            if (this.store.getLinked_docs().get_region() != null) {
                String locations = "";
                for (String location : this.store.getLinked_docs().get_region()) {
                    locations += location + ", ";
                }

                locations = locations.trim();
                if (locations.length() > 0) {
                    fragment_store_location.setText(locations.substring(0, locations.length() - 1));
                } else {
                    fragment_store_location.setVisibility(View.GONE);
                }
            } else {
                fragment_store_location.setVisibility(View.GONE);
            }
        } else {
            fragment_store_location.setVisibility(View.GONE);
        }

        if (this.store.getDesc() != null && this.store.getDesc().length() > 0) {
            fragment_store_profile_text.setVisibility(View.VISIBLE);
            fragment_store_profile_text.setText(this.store.getDesc().trim());
        } else {
            fragment_store_profile_text.setVisibility(View.GONE);
        }

        // Undoes the negative top margin set in onCreateView now that content is shown.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment_store_image.getLayoutParams();
        params.setMargins(0, 0, 0, 0);

        // The address row is built only for a non-empty address; its sub text stays hidden until
        // updateMyLocation has a distance to show.
        if (this.store.getAddress() != null && this.store.getAddress().length() > 0) {

            fragment_store_address.removeAllViews();
            View newView = inflater.inflate(R.layout.item_row_2, null, false);
            ImageView newImage = (ImageView) newView.findViewById(R.id.fragment_item_row_2_image);
            newImage.setImageResource(R.drawable.ic_action_direction);
            TextView textView = (TextView) newView.findViewById(R.id.fragment_item_row_2_text);
            textView.setText(this.store.getAddress().trim());
            locationTextView = (TextView) newView.findViewById(R.id.fragment_item_row_2_sub_text);
            locationTextView.setVisibility(View.GONE);

            try {
                textView.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                locationTextView.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
            }

            // Uses the map fragment's current location, if any, to show the distance at once;
            // failures are only logged.
            try {
                updateMyLocation(((MainActivity) getActivity()).mapFragment.getMyLocation());
            } catch (Exception e) {
                e.printStackTrace();
            }

            newView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Directions use the item's latitude and longitude, not the address text;
                        // if starting the activity throws, the snackbar reports it instead.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + item.getLatlng().getLat() + "," + item.getLatlng().getLng()));
                        startActivity(intent);
                    } catch (Exception e) {
                        try {
                            Snackbar.make(rootView, "Cannot open map", Snackbar.LENGTH_LONG).show();
                        } catch (Exception ee) {

                        }
                    }
                }
            });

            fragment_store_address.addView(newView);
        }

        if (this.store.getPhone() != null && this.store.getPhone().length() > 0) {

            fragment_store_phone.removeAllViews();
            View newView = inflater.inflate(R.layout.item_row_2_inverse, null, false);
            ImageView newImage = (ImageView) newView.findViewById(R.id.fragment_item_row_2_image);
            newImage.setImageResource(R.drawable.ic_action_call);
            TextView headerText = (TextView) newView.findViewById(R.id.fragment_item_row_2_sub_text);
            headerText.setText("Phone number");
            TextView textView = (TextView) newView.findViewById(R.id.fragment_item_row_2_text);

            try {
                headerText.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                textView.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
            }

            textView.setText(this.store.getPhone().trim());

            newView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + store.getPhone()));
                        startActivity(intent);
                    } catch (Exception e) {
                        try {
                            Snackbar.make(rootView, "Cannot open phone", Snackbar.LENGTH_LONG).show();
                        } catch (Exception ee) {

                        }
                    }
                }
            });

            fragment_store_phone.addView(newView);
        }

        // Also-sells entries are joined one per line and the final newline is trimmed; the row is
        // not clickable and its select marker is hidden.
        if (this.store.getAlso_sells() != null && this.store.getAlso_sells().size() > 0) {

            fragment_store_also_sells.removeAllViews();
            View newView = inflater.inflate(R.layout.item_row_2_inverse, null, false);
            ImageView newImage = (ImageView) newView.findViewById(R.id.fragment_item_row_2_image);
            newImage.setImageResource(R.drawable.ic_drawer_inventory);
            TextView headerText = (TextView) newView.findViewById(R.id.fragment_item_row_2_sub_text);
            headerText.setText("Also sells");
            TextView textView = (TextView) newView.findViewById(R.id.fragment_item_row_2_text);

            try {
                headerText.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                textView.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
            }

            String alsoSells = "";
            for (String sells : this.store.getAlso_sells()) {
                alsoSells += sells + "\n";
            }

            textView.setText(alsoSells.trim());
            newView.setClickable(false);
            newView.findViewById(R.id.fragment_item_row_2_select).setVisibility(View.GONE);

            fragment_store_also_sells.addView(newView);
        }

        // One row per opening-hours entry, with the day as sub text and "open - close" as the main
        // text; the shared slide animation is started on this section too.
        if (this.store.getHours() != null && this.store.getHours().size() > 0) {
            fragment_store_hours_content.removeAllViews();
            fragment_store_hours.setVisibility(View.VISIBLE);
            fragment_store_hours.startAnimation(animation);

            for (Hour hour : this.store.getHours()) {

                View newView = inflater.inflate(R.layout.item_row_2_inverse, null, false);
                ImageView newImageView = (ImageView) newView.findViewById(R.id.fragment_item_row_2_image);
                newImageView.setImageResource(R.drawable.ic_item_time);
                TextView textView = (TextView) newView.findViewById(R.id.fragment_item_row_2_text);
                textView.setText(hour.getOpen() + " - " + hour.getClose());
                TextView textView1 = (TextView) newView.findViewById(R.id.fragment_item_row_2_sub_text);
                textView1.setText(hour.getDay());

                try {
                    textView.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    textView1.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                }

                newView.setClickable(false);
                newView.findViewById(R.id.fragment_item_row_2_select).setVisibility(View.GONE);
                fragment_store_hours_content.addView(newView);
            }
        }

        // One row per external link, with its notes as sub text.
        if (this.store.getExternal_links() != null && this.store.getExternal_links().size() > 0) {
            fragment_store_urls_content.removeAllViews();
            fragment_store_urls.setVisibility(View.VISIBLE);
            fragment_store_urls.startAnimation(animation);

            for (final Url url : this.store.getExternal_links()) {
                View newView = inflater.inflate(R.layout.item_row_2, null, false);
                ImageView newImageView = (ImageView) newView.findViewById(R.id.fragment_item_row_2_image);
                newImageView.setImageResource(R.drawable.ic_item_link);

                TextView textView = (TextView) newView.findViewById(R.id.fragment_item_row_2_text);
                textView.setText(url.getUrl());
                TextView textView1 = (TextView) newView.findViewById(R.id.fragment_item_row_2_sub_text);

                try {
                    textView.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    textView1.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                }

                textView1.setText(url.getNotes());

                newView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.getUrl()));
                            // The link opens only if some app resolves it and that app is not this
                            // one, so the URL is not handed back into this app; otherwise the tap
                            // does nothing.
                            if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                if (!browserIntent.resolveActivity(getActivity().getPackageManager()).getPackageName().equals(getActivity().getPackageName())) {
                                    startActivity(browserIntent);
                                }
                            }
                        } catch (Exception e) {
                            try {
                                Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_LONG).show();
                            } catch (Exception ee) {

                            }
                        }
                    }
                });

                fragment_store_urls_content.addView(newView);
            }
        }

        // The store-page link opens the url without its ".json" suffix, with the same resolver
        // check as the external links; failures are ignored silently.
        rootView.findViewById(R.id.fragment_store_links).setVisibility(View.VISIBLE);
        try {
            ((TextView) rootView.findViewById(R.id.fragment_store_link_discogs_text)).setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
        }
        rootView.findViewById(R.id.fragment_store_link_discogs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.substring(0, url.length() - 5)));
                    if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        if (!browserIntent.resolveActivity(getActivity().getPackageManager()).getPackageName().equals(getActivity().getPackageName())) {
                            startActivity(browserIntent);
                        }
                    }
                } catch (Exception e) {

                }

            }
        });

        // Centres the map on the item's coordinates; without a map fragment or item this only logs
        // the exception.
        try {
            ((MainActivity) getActivity()).mapFragment.zoomToMarker(new LatLng(item.getLatlng().getLat(), item.getLatlng().getLng()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the straight-line distance from the given location to the item, in meters, yards,
     * kilometers or miles. Does nothing if the location, activity or item is missing.
     */
    public void updateMyLocation(Location location) {

        try {
            if (location != null && getActivity() != null && item != null) {

                Location storeLocation = new Location("gps");
                storeLocation.setLatitude(item.getLatlng().getLat());
                storeLocation.setLongitude(item.getLatlng().getLng());

                float distance = location.distanceTo(storeLocation);

                SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("discogs", Activity.MODE_PRIVATE);
                // Setting 0 picks the unit from the locale, 2 forces yards, and any other value
                // keeps meters.
                int distanceunit = mySharedPreferences.getInt("distanceunit", 0); // 0 = Automatic - Default

                String unit = "meters";
                if (distanceunit == 0) {

                    try {

                        Locale locale;
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            locale = getResources().getConfiguration().getLocales().get(0);
                        } else {
                            locale = getResources().getConfiguration().locale;
                        }

                        // Only locales whose ISO3 country is USA, MMR or GBR switch to yards; a
                        // failure while reading the country is caught and leaves meters.
                        if (locale.getISO3Country().equalsIgnoreCase("usa") || locale.getISO3Country().equalsIgnoreCase("mmr") || locale.getISO3Country().equalsIgnoreCase("gbr")) {
                            // Divides by 0.9144 meters per yard, so 914.4 m becomes 1000 yards.
                            distance = (float) (distance / 0.9144);
                            unit = "yards";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (distanceunit == 2) {
                    distance = (float) (distance / 0.9144);
                    unit = "yards";
                }

                // The threshold is tested after conversion to yards, so 950 m gives about 1039
                // yards and switches to miles, about 0.59, shown as 1; in meters, 1500 becomes 1.5
                // and rounds to 2 kilometers.
                if (distance > 1000) {
                    if (unit.equals("meters")) {
                        distance /= 1000;
                        unit = "kilometers";
                    } else {
                        distance /= 1760;
                        unit = "miles";
                    }
                }

                int finalDistance = Math.round(distance);
                locationTextView.setText("About " + finalDistance + " " + unit + " away from you");

                locationTextView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure hides the distance text rather than leaving an old value visible.
            locationTextView.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    /**
     * The first three failures (tries 0, 1 and 2) restart the load and show the progress page
     * again; the fourth shows a dialog. The counter is raised after either branch, so it is 4
     * while the dialog is open.
     */
    @Override
    public void storeError(String error) {

        if (tries > 2) {
            fragment_store_progress.setVisibility(View.GONE);
            // Network access is assumed when the check itself fails, so the server error text is
            // shown instead of the offline message.
            boolean hasNetworkAccess = true;
            try {
                hasNetworkAccess = ((MainActivity) getActivity()).hasNetworkAccess();
            } catch (Exception e) {
            }

            try {
                String message;
                if (hasNetworkAccess) {
                    message = "There was an error fetching the store\n\n" + error;
                } else {
                    message = "You're offline. \n\nPlease check your connection and try again.";
                }

                // The dialog cannot be dismissed without a button: "Ok" goes back and "Try again"
                // restarts the load.
                new MaterialDialog.Builder(getActivity())
                        .content(message)
                        .positiveText("Ok")
                        .positiveColor(getResources().getColor(R.color.myAction))
                        .negativeText("Try again")
                        .negativeColor(getResources().getColor(R.color.myAction))
                        .cancelable(false)
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNegative(MaterialDialog dialog) {

                                storeTask = new StoreTask(StoreFragment.this, getActivity());
                                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                                    storeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                                } else {
                                    storeTask.execute(url);
                                }

                                fragment_store_progress.setVisibility(View.VISIBLE);
                                // Resetting to 0 here, after the increment that followed the
                                // dialog, gives the user's retry three more automatic retries.
                                tries = 0;
                            }

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                try {
                                    getActivity().onBackPressed();
                                } catch (Exception e) {

                                }
                            }
                        })
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            storeTask = new StoreTask(this, getActivity());
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                storeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            } else {
                storeTask.execute(url);
            }
            fragment_store_progress.setVisibility(View.VISIBLE);
        }

        tries++;

    }

    /**
     * Caches the record for onResume, then fills two parts in separate try blocks, so a failure in
     * the image pager does not stop the counts from showing.
     */
    @Override
    public void vinylHubStoreComplete(VinylHubStore vinylHubStore) {

        this.vinylHubStore = vinylHubStore;
        try {

            // getClosed returns a Boolean, so null counts as not closed.
            if (vinylHubStore.getClosed() != null && vinylHubStore.getClosed()) {
                fragment_store_closed.setVisibility(View.VISIBLE);
            } else {
                fragment_store_closed.setVisibility(View.GONE);
            }

            // A fresh list replaces the old one; the new adapter created below reads it for page
            // content.
            images = new ArrayList<>();
            for (VinylHubImage listImage : vinylHubStore.getImages()) {
                images.add(listImage.getUrl());
            }

            // The adapter uses the child fragment manager because its pages are fragments nested
            // inside this one.
            mPagerAdapter = new ImageSlidePagerAdapter(getChildFragmentManager());
            mPager = (ViewPager) rootView.findViewById(R.id.fragment_store_image_pager);
            mPager.setPageTransformer(true, new DepthPageTransformer());
            // One page more than there are images, because page 0 is an empty placeholder; 3
            // images give 4 pages.
            mPagerAdapter.setItems(images.size() + 1);
            mPager.setAdapter(mPagerAdapter);

            // The circle indicator follows the pager's pages, including the placeholder.
            CirclePageIndicator mIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
            mIndicator.setViewPager(mPager);


        } catch (Exception e) {
            // We don't care about this exception
            // Prevent the app from crashing
            e.printStackTrace();
        }

        try {

            // The followers, visited and wants counts are shown only when the record has at least
            // one list.
            if (vinylHubStore.getLists() != null && vinylHubStore.getLists().size() > 0) {
                rootView.findViewById(R.id.fragment_store_vinylhub).setVisibility(View.VISIBLE);

                TextView headerText = (TextView) rootView.findViewById(R.id.fragment_store_vinylhub_followers_title);
                TextView textString = (TextView) rootView.findViewById(R.id.fragment_store_vinylhub_followers_text);
                // Each count has its own label text from the record; a missing followers, visited
                // or wants object throws, leaves the rest unset and is caught below.
                headerText.setText(vinylHubStore.getFollowers().getIn_text());
                textString.setText(vinylHubStore.getFollowers().getCount() + "");

                headerText = (TextView) rootView.findViewById(R.id.fragment_store_vinylhub_visited_title);
                textString = (TextView) rootView.findViewById(R.id.fragment_store_vinylhub_visited_text);
                headerText.setText(vinylHubStore.getVisited().getIn_text());
                textString.setText(vinylHubStore.getVisited().getCount() + "");

                headerText = (TextView) rootView.findViewById(R.id.fragment_store_vinylhub_want_title);
                textString = (TextView) rootView.findViewById(R.id.fragment_store_vinylhub_want_text);
                headerText.setText(vinylHubStore.getWants().getIn_text());
                textString.setText(vinylHubStore.getWants().getCount() + "");

                // The updated text is shown with "This page was" replaced by "Store"; a null or
                // empty value leaves the view as the layout set it.
                if (vinylHubStore.getUpdated() != null && !vinylHubStore.getUpdated().equals("")) {
                    textString = (TextView) rootView.findViewById(R.id.fragment_store_vinylhub_updated);
                    try {
                        textString.setText(((vinylHubStore.getUpdated() + "").replace("This page was", "Store")));
                        try {
                            textString.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        } catch (Exception e) {
                        }
                        textString.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        textString.setVisibility(View.GONE);
                    }
                }

                try {
                    headerText = (TextView) rootView.findViewById(R.id.fragment_store_vinylhub_followers_title);
                    textString = (TextView) rootView.findViewById(R.id.fragment_store_vinylhub_followers_text);
                    headerText.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    textString.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    headerText = (TextView) rootView.findViewById(R.id.fragment_store_vinylhub_visited_title);
                    textString = (TextView) rootView.findViewById(R.id.fragment_store_vinylhub_visited_text);
                    headerText.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    textString.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    headerText = (TextView) rootView.findViewById(R.id.fragment_store_vinylhub_want_title);
                    textString = (TextView) rootView.findViewById(R.id.fragment_store_vinylhub_want_text);
                    headerText.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    textString.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            // We don't care about this exception
            // Prevent the app from crashing

            e.printStackTrace();
        }
    }

    /**
     * Pager adapter over a placeholder page plus one page for each image URL in the fragment's
     * images list.
     */
    private class ImageSlidePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Page count, set from outside through setItems; it must not exceed images.size() plus
         * one, or getItem reads past the list.
         */
        public int items = 0;

        public ImageSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public CharSequence getPageTitle(int position) {
            return "";
        }

        /**
         * Position 0 is the empty placeholder; position n shows images.get(n - 1) and is marked
         * not clickable.
         */
        @Override
        public Fragment getItem(int position) {

            Fragment slide = null;
            if (position == 0) {
                slide = new EmptyFragment();
            } else {
                slide = new ImageStoreSlideFragment();
                Bundle args = new Bundle();
                args.putSerializable("url", images.get(position - 1));
                args.putBoolean("first", position == 0);
                args.putBoolean("clickable", false);
                slide.setArguments(args);
            }
            return slide;
        }

        @Override
        public int getCount() {
            return items;
        }

        public void setItems(int items) {
            this.items = items;
        }

        /**
         * Does nothing, so pages are rebuilt through getItem instead of being restored.
         */
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // The base class's bundle is reused, so only its page-state entry is cleared.
            Bundle bundle = (Bundle) super.saveState();
            bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
            return bundle;
        }
    }

}
