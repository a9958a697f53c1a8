/*
 * Shows another user's record collection as a scrolling list, with a profile header above it. On
 * resume it starts an authenticated collection request only when otherCollection has no releases,
 * and a profile request only when no profile is cached. The task callbacks fill otherCollection
 * and profile. The adapter holds the same Collection object created in onCreate, so callbacks
 * append to its release list in place and then notify the adapter, and the adapter's fetch-more
 * callback requests the next page. The options menu can re-sort the list, which clears it and
 * fetches again, open a random loaded release, or share a link; onDestroy cancels both tasks.
 */
package com.valvivia.app.fragments.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.OtherCollectionAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.collection.Collection;
import com.valvivia.app.objects.account.collection.Release;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.CollectionTask;
import com.valvivia.app.tasks.profile.ProfileTask;
import com.google.android.material.snackbar.Snackbar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * Acts as the listener for both network tasks and for the list adapter. The collection and error
 * callbacks post their view work through runOnUiThread before touching any view.
 */
public class OtherCollectionFragment extends Fragment implements CollectionTask.CollectionListener,
        OtherCollectionAdapter.MyCollectionAdapterClicks, ProfileTask.ProfileListener {
    /**
     * This is the one list instance shared with the adapter. It is cleared and appended in place
     * rather than replaced, so the adapter always sees current data. onDestroy sets it to null.
     */
    public Collection otherCollection;
    private CollectionTask collectionTask;
    private RecyclerView collection_list_view;

    private LinearLayout fragment_collection_about;
    private TextView fragment_collection_about_text;

    private View rootView;
    private OtherCollectionAdapter collection_list_adapter;
    /**
     * Read from the "username" argument in onCreate; used in every request URL, in the share text
     * and in the status messages.
     */
    private String otherUsername = null;
    /**
     * Cached after profileComplete; while it is non-null, onResume redraws the header instead of
     * fetching it again.
     */
    private Profile profile;
    private ProfileTask profileTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps otherCollection and profile across configuration changes,
        // which lets onResume skip both fetches once data is loaded.
        this.setRetainInstance(true);
        setHasOptionsMenu(true);
        Bundle args = this.getArguments();
        // Assumes arguments were set with a "username" key; there is no null check on args here.
        otherUsername = args.getString("username");
        otherCollection = new Collection();

        // The adapter is created once, before any view exists, and wraps the same Collection
        // object; getListView attaches it to the RecyclerView.
        collection_list_adapter = new OtherCollectionAdapter(otherCollection, this, Glide.with(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setStatusBarPadding(true);
        // The drawer is rebuilt only while the fragment is actually visible.
        if (isVisible()) {
            ((MainActivity) getActivity()).generateDrawer();
        }

        try {
            // Fetching only when the list is empty stops a return to this screen from appending
            // the first page a second time, because collectionComplete appends rather than
            // replaces.
            if (otherCollection == null || otherCollection.getReleases() == null || otherCollection.getReleases().size() == 0) {
                // The first page passes false here; the next-page request in
                // onMyCollectionAdapterFetchMore passes true.
                collectionTask = new CollectionTask(this, getContext(), false);
                OkHttpWrapper.runAuthenticated(collectionTask, new String[]{"https://api.valvivia.com/users/" + otherUsername + "/collection/folders/0/releases?per_page=100&sort=added&sort_order=desc"});
            }
        } catch (Exception e) {
            try {
                // On failure it shows a message and leaves the screen. The nested try covers a
                // null rootView or activity.
                Snackbar.make(rootView, "Could not fetch collection. Please try again.", Snackbar.LENGTH_LONG).show();
                getActivity().onBackPressed();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        try {
            if (profile == null) {
                profileTask = new ProfileTask(this, this.getContext(), false);
                // The profile task is given only the username, not a full URL.
                OkHttpWrapper.runAuthenticated(profileTask, new String[]{otherUsername});
            } else {
                drawProfile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Refreshes the list so retained releases reappear after the view is recreated.
        if (collection_list_adapter != null) {
            collection_list_adapter.notifyDataSetChanged();
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Other Collection");
            bundle.putString("screen_class", "OtherCollectionFragment");
            Analytics.log("screen_view", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        menuInflater.inflate(R.menu.collection_other, menu);
        try {
            // Tints the icon of the second entry in the random-item submenu white; any missing
            // item, submenu or icon is swallowed by the catch.
            menu.findItem(R.id.action_collection_random).getSubMenu().getItem(1).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Converts dp to pixels: at density 2.0, 12dp becomes 24px and 10dp becomes 20px; the
            // int cast truncates fractions.
            float scale = getResources().getDisplayMetrics().density;
            int dpAsPixels = (int) (12 * scale);
            int dpAsPixels10 = (int) (10 * scale);

            MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
            View ab = myActionMenuItem.getActionView().findViewById(R.id.menuitem_search_icon);
            // Padding is 10dp on the left, 12dp top and bottom, and 0 on the right.
            ab.setPadding(dpAsPixels10, dpAsPixels, 0, dpAsPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSelected = false;

        // Items are matched by title text rather than by id, so renaming a menu title silently
        // sends that item to super instead.
        if (item.getTitle().equals("Sort collection")) {
            showSort();
            isSelected = true;
        } else if (item.getTitle().equals("Random item")) {
            openRandom();
            isSelected = true;
        } else if (item.getTitle().equals("Share collection")) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("content_type", "collection");
                Analytics.log("share", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, otherUsername + "'s record collection");
            // The link is built from the configured web base URL plus the user's collection path.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out " + otherUsername + "'s record collection:\n" + StaticValues.discogsWebBaseUrl + "user/" + otherUsername + "/collection" + "\nShared from the Discogs App");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share using:"));
            isSelected = true;
        }

        // Returns true for the three handled titles; anything else is passed to the superclass.
        return isSelected || super.onOptionsItemSelected(item);
    }

    private void openRandom() {
        try {
            // Picks only when at least one release is loaded, and only from pages already fetched,
            // not from the whole collection.
            if (otherCollection != null && otherCollection.getReleases() != null && otherCollection.getReleases().size() > 0) {
                // randInt(1, n) yields 1..n, so subtracting 1 gives a valid index; with 100 loaded
                // releases the index is 0..99.
                int random = randInt(1, otherCollection.getReleases().size());
                Release release = otherCollection.getReleases().get(random-1);
                SearchRow searchRow = new SearchRow(release.getId(), release.getBasic_information().getResource_url());
                ((MainActivity) getActivity()).onItemSelected(MyFragments.Release, searchRow, null);
            }
        } catch (Exception e) {
            try {
                Snackbar.make(rootView, "Error fetching random item from collection", Snackbar.LENGTH_LONG).show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    // Random number between min and max, both inclusive
    private int randInt(int min, int max) {
        Random rand = new Random();
        // nextInt(bound) returns 0..bound-1; for min 1 and max 3, nextInt(3) + 1 gives 1, 2 or 3.
        return rand.nextInt((max - min) + 1) + min;
    }

    private void showSort() {
        // Dialog positions map to query suffixes, so the order of R.array.sortOthers must match
        // the indices 0 to 11 below.
        new MaterialDialog.Builder(getActivity()).items(R.array.sortOthers).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                String sort = null;
                if (which == 0) {
                    sort = "&sort=title&sort_order=asc";
                } else if (which == 1) {
                    sort = "&sort=title&sort_order=desc";
                } else if (which == 2) {
                    sort = "&sort=artist&sort_order=asc";
                } else if (which == 3) {
                    sort = "&sort=artist&sort_order=desc";
                } else if (which == 4) {
                    // Year puts descending before ascending, unlike the title, artist, format and
                    // label pairs.
                    sort = "&sort=year&sort_order=desc";
                } else if (which == 5) {
                    sort = "&sort=year&sort_order=asc";
                } else if (which == 6) {
                    sort = "&sort=format&sort_order=asc";
                } else if (which == 7) {
                    sort = "&sort=format&sort_order=desc";
                } else if (which == 8) {
                    sort = "&sort=label&sort_order=asc";
                } else if (which == 9) {
                    sort = "&sort=label&sort_order=desc";
                }  else if (which == 10) {
                    sort = "&sort=added&sort_order=desc";
                } else if (which == 11) {
                    sort = "&sort=added&sort_order=asc";
                }

                // Reached for any position outside 0 to 11.
                if (sort == null) {
                    try {
                        Snackbar.make(rootView, "Could not sort collection", Snackbar.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    fragment_collection_about_text.setText("Fetching collection for " + otherUsername);
                    fragment_collection_about.setVisibility(View.VISIBLE);

                    (otherCollection.getReleases()).clear();
                    notifyDataSetChanged();
                    if (collection_list_view != null) {
                        collection_list_view.scrollToPosition(0);
                    }

                    // Cancels any request still running so its page is not appended to the newly
                    // sorted list.
                    if (collectionTask != null) {
                        try {
                            collectionTask.cancel(true);
                            collectionTask = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    collectionTask = new CollectionTask(OtherCollectionFragment.this, getContext(), false);
                    // The base URL carries no sort here; the chosen suffix supplies both sort and
                    // sort_order.
                    OkHttpWrapper.runAuthenticated(collectionTask, new String[]{"https://api.valvivia.com/users/" + otherUsername + "/collection/folders/0/releases?per_page=100" + sort});
                }
            }
        }).theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
    }

    /**
     * Reuses the own-collection layout: it hides the collection header, the input field and the
     * description line, disables pull-to-refresh, and shows release_header, which drawProfile
     * fills with the profile.
     */
    private View getListView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_collection, container, false);
        collection_list_view = (RecyclerView) rootView.findViewById(R.id.collection_recycler_view);
        collection_list_view.setHasFixedSize(true);

        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        collection_list_view.setLayoutManager(mLayoutManager);
        SwipeRefreshLayout fragment_collection_mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.collection_refresh_layout);
        fragment_collection_mSwipeRefreshLayout.setEnabled(false);

        fragment_collection_about = (LinearLayout) rootView.findViewById(R.id.fragment_collection_about);
        rootView.findViewById(R.id.fragment_collection_about_text_desc).setVisibility(View.GONE);
        fragment_collection_about_text = (TextView) rootView.findViewById(R.id.fragment_collection_about_text);
        try {
            fragment_collection_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        rootView.findViewById(R.id.collection_header).setVisibility(View.GONE);

        rootView.findViewById(R.id.collection_input).setVisibility(View.GONE);
        rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);

        // Shows the "Fetching" placeholder while no releases are loaded. Every path attaches the
        // same adapter.
        if (otherUsername != null && (otherCollection == null || otherCollection.getReleases().size() == 0)) {
            fragment_collection_about_text.setText("Fetching collection for " + otherUsername);
            fragment_collection_about.setVisibility(View.VISIBLE);

            collection_list_view.setAdapter(collection_list_adapter);
            notifyDataSetChanged();

            return rootView;
        } else if (otherCollection != null || otherCollection.getReleases().size() > 0) {
            fragment_collection_about.setVisibility(View.GONE);
        } else {
            fragment_collection_about.setVisibility(View.GONE);
        }

        collection_list_view.setAdapter(collection_list_adapter);
        notifyDataSetChanged();

        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getListView(inflater, container);
        return rootView;
    }

    @Override
    public void onMyCollectionAdapterFetchMore() {
        collectionTask = new CollectionTask(this, getContext(), true);
        // Uses the next-page URL from the pagination stored by the last collectionComplete, so at
        // least one page must already be loaded.
        OkHttpWrapper.runAuthenticated(collectionTask, new String[]{otherCollection.getPagination().getUrls().getNext()});
    }

    @Override
    public void onMyCollectionAdapterClick(Release release, ImageView imageView) {
        try {
            // Each field that SearchRow needs is checked first; a tap on an incomplete release
            // does nothing.
            if (getActivity() != null && release != null && release.getBasic_information() != null && release.getBasic_information().getResource_url() != null) {
                if (getActivity() != null) {
                    SearchRow searchRow = new SearchRow(release.getId(), release.getBasic_information().getResource_url());
                    // The thumbnail URL and the tapped ImageView are both passed on to the
                    // activity's navigation.
                    searchRow.setThumb(release.getBasic_information().getThumb());
                    ((MainActivity) getActivity()).onItemSelected(MyFragments.Release, searchRow, imageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMyCollectionAdapterMoreClick(Release release) {

    }

    @Override
    public void collectionComplete(final Collection collection, boolean isAddition) {
        // Results that arrive after the fragment has been detached are dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                notifyDataSetChanged();

                try {
                    fragment_collection_about.setVisibility(View.GONE);

                    // Appends the page to the shared list, then replaces the pagination so the
                    // next fetch-more uses the new next URL.
                    otherCollection.getReleases().addAll(collection.getReleases());
                    OtherCollectionFragment.this.otherCollection.setPagination(collection.getPagination());
                    try {
                        if (isAddition) {
                            if (collection_list_adapter != null) {
                                // With 100 releases already shown and a new page of 100, the size
                                // becomes 200, so insertion starts at 200 - 100 = 100 with a count
                                // of 100.
                                collection_list_adapter.notifyItemRangeInserted(otherCollection.getReleases().size() - collection.getReleases().size(), collection.getReleases().size());
                            }
                        } else {
                            notifyDataSetChanged();
                        }
                    } catch (Exception | Error e) {
                        notifyDataSetChanged();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void collectionError(final String errorMsg) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    fragment_collection_about.setVisibility(View.VISIBLE);
                    // The error text appears in the placeholder area below a status line that
                    // includes the username.
                    fragment_collection_about_text.setText("Could not fetch collection for " + otherUsername + "\n\n" + errorMsg);
                    rootView.findViewById(R.id.collection_progress_container).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void notifyDataSetChanged() {
        try {
            // Acts only when releases are loaded: it hides the placeholder and refreshes the
            // adapter on the UI thread. A null activity is caught by the outer try.
            if (otherCollection != null && otherCollection.getReleases().size() > 0) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            fragment_collection_about.setVisibility(View.GONE);
                            if (collection_list_adapter != null) {
                                collection_list_adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing these along with cancelling the tasks drops the data once the fragment is
        // finally destroyed.
        otherCollection = null;
        otherUsername = null;

        if (collectionTask != null) {
            try {
                collectionTask.cancel(true);
                collectionTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (profileTask != null) {
            try {
                profileTask.cancel(true);
                profileTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void drawProfile() {
        // Does nothing until a profile has arrived and the fragment is attached.
        if (profile == null || getActivity() == null) {
            return;
        }

        // The avatar is cropped to a circle and not stored in the disk cache; a null or failed
        // load falls back to the default small artist image.
        RequestOptions requestOptions = new RequestOptions()
                .fallback(R.drawable.default_artist_small)
                .error(R.drawable.default_artist_small)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        ImageView release_thumb = (ImageView) rootView.findViewById(R.id.release_header_thumb);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) release_thumb.getLayoutParams();
        // The size is set in raw pixels (150), not dp.
        params.height = 150;
        params.width = 150;
        release_thumb.setLayoutParams(params);

        rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);

        // An empty or missing avatar URL loads the bundled small avatar instead.
        if (profile.getAvatar_url() != null && profile.getAvatar_url().length() > 0 && getActivity() != null) {
            GlideApp.with(this)
                    .load(profile.getAvatar_url())
                    .apply(requestOptions)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(release_thumb);
        } else {
            GlideApp.with(this)
                    .load(R.drawable.avatar_small)
                    .apply(requestOptions)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(release_thumb);
        }

        TextView release_header_title = (TextView) rootView.findViewById(R.id.release_header_title);
        TextView release_header_format = (TextView) rootView.findViewById(R.id.release_header_format);
        TextView release_header_released = (TextView) rootView.findViewById(R.id.release_header_released);
        TextView release_header_label = (TextView) rootView.findViewById(R.id.release_header_label);

        // The release header fields are repurposed: title shows the username, format the real
        // name, released the item count, and label is hidden.
        release_header_title.setText(profile.getUsername());
        release_thumb.setContentDescription(profile.getUsername());

        if (profile.getName() != null && profile.getName().length() > 0) {
            release_header_format.setText(profile.getName());
            release_header_format.setVisibility(View.VISIBLE);
        } else {
            release_header_format.setVisibility(View.GONE);
        }
        // Exactly one item uses the singular; other counts are grouped, so 1234 becomes "1,234
        // items" and 0 becomes "0 items".
        if (profile.getNum_collection() == 1) {
            release_header_released.setText(profile.getNum_collection() + " item");
        } else {
            release_header_released.setText(new DecimalFormat("#,###").format(profile.getNum_collection()) + " items");
        }
        release_header_label.setVisibility(View.GONE);

        try {
            release_header_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            release_header_format.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            release_header_released.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            release_header_label.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void profileComplete(Profile profile) {
        // Caches the profile so later resumes redraw it without a new request.
        this.profile = profile;
        drawProfile();
    }

    @Override
    public void profileError(String errMsg, String content) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // On a profile failure the whole header is hidden, leaving only the list.
                    rootView.findViewById(R.id.release_header).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
