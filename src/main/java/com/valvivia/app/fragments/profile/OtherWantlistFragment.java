/*
 * Shows another user's wantlist as a scrolling list, with a header card for that user's profile.
 * On resume it starts an authenticated wantlist request and, if no profile is held yet, a profile
 * request. Results come back through the listener callbacks, which run their UI work on the main
 * thread. Wantlist pages are appended to the single otherWantlist instance that the adapter was
 * built on in onCreate, so the adapter sees new items without being rebuilt. Sorting clears that
 * list and fetches again from the first page. When the adapter asks for more, the next page is
 * fetched from the stored pagination URL.
 */
package com.valvivia.app.fragments.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.OtherWantlistAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.wantlist.Release;
import com.valvivia.app.objects.account.wantlist.Wantlist;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.ProfileTask;
import com.valvivia.app.tasks.profile.WantlistTask;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * Acts as the listener for both network tasks and for the adapter's clicks and fetch-more
 * requests, so these callbacks decide all list and header updates.
 */
public class OtherWantlistFragment extends Fragment implements WantlistTask.WantlistListener, OtherWantlistAdapter.MyWantlistAdapterClicks, ProfileTask.ProfileListener {

    /**
     * Created once in onCreate over otherWantlist and reused by every view this fragment inflates.
     */
    private OtherWantlistAdapter wantlist_list_adapter;

    /**
     * Read from the "username" argument in onCreate and used in request URLs, status texts and
     * share text.
     */
    private String otherUsername = null;
    /**
     * The adapter holds this same object, so callers must mutate its wants list in place rather
     * than assign a new Wantlist, or the list stops updating.
     */
    public Wantlist otherWantlist = new Wantlist();
    private View rootView;
    private RecyclerView wantlist_list_view;

    private LinearLayout fragment_wantlist_about;
    private TextView fragment_wantlist_about_text;
    /**
     * Holds the latest wantlist request so it can be cancelled when a sort restarts loading or the
     * fragment is destroyed.
     */
    private WantlistTask wantlistTask;
    /**
     * Stays null until profileComplete runs; onResume uses null to decide whether to request the
     * profile or just redraw it.
     */
    private Profile profile;
    private ProfileTask profileTask;


    /**
     * Fills the header with the profile's avatar, username, optional real name and wantlist count,
     * and does nothing until both a profile and a host activity exist.
     */
    private void drawProfile() {
        if (this.profile == null || getActivity() == null) return;

        // Falls back to the default artist image when the URL is null or fails to load, crops the
        // avatar to a circle and caches it on disk.
        RequestOptions options = new RequestOptions()
                .fallback(R.drawable.default_artist_small).error(R.drawable.default_artist_small)
                .circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL);

        ImageView release_header_thumb = (ImageView) rootView.findViewById(R.id.release_header_thumb);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) release_header_thumb.getLayoutParams();
        // Sets the size in raw pixels, not density-independent units, so the avatar looks smaller
        // on denser screens.
        layoutParams.height = 150;
        layoutParams.width = 150;
        release_header_thumb.setLayoutParams(layoutParams);

        rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);

        // An empty or missing avatar URL loads the bundled small avatar instead, so the fallback
        // image is never used for that case.
        if (profile.getAvatar_url() == null || profile.getAvatar_url().length() <= 0 || getActivity() == null) {
            GlideApp.with(this)
                    .load(R.drawable.avatar_small)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(release_header_thumb);
        } else {
            GlideApp.with(this)
                    .load(profile.getAvatar_url())
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(release_header_thumb);
        }

        TextView release_header_title = (TextView) rootView.findViewById(R.id.release_header_title);
        TextView release_header_format = (TextView) rootView.findViewById(R.id.release_header_format);
        TextView release_header_released = (TextView) rootView.findViewById(R.id.release_header_released);
        TextView release_header_label = (TextView) rootView.findViewById(R.id.release_header_label);

        // The username doubles as the thumbnail's content description for screen readers.
        release_header_title.setText(profile.getUsername());
        release_header_thumb.setContentDescription(profile.getUsername());

        // The real name goes in the format line and that line is removed from the layout when no
        // name is set.
        if (profile.getName() != null && profile.getName().length() > 0) {
            release_header_format.setText(profile.getName());
            release_header_format.setVisibility(View.VISIBLE);
        } else {
            release_header_format.setVisibility(View.GONE);
        }

        // Uses the singular for exactly one item; any other count, zero included, is grouped in
        // thousands, e.g. 1234 becomes "1,234 items".
        if (profile.getNum_wantlist() == 1) {
            release_header_released.setText("1 item");
        } else {
            release_header_released.setText(new DecimalFormat("#,###").format(profile.getNum_wantlist()) + " items");
        }

        // The label line has no use in a profile header, so it is hidden.
        release_header_label.setVisibility(View.GONE);

        // A typeface lookup failure only leaves the default font and does not stop the header from
        // showing.
        try {
            release_header_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            release_header_format.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            release_header_released.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            release_header_label.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the list layout, wires the recycler view to the shared adapter and chooses the
     * status text, returning the root view for onCreateView.
     */
    private View getListView(final LayoutInflater inflater, ViewGroup container) {
        // View Inflate
        rootView = inflater.inflate(R.layout.fragment_wantlist, container, false);

        //Recycler View
        wantlist_list_view = (RecyclerView) rootView.findViewById(R.id.wantlist_recycler_view);
        // Fixed size is allowed because the list's own bounds do not change with the number of
        // items.
        wantlist_list_view.setHasFixedSize(true);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        wantlist_list_view.setLayoutManager(mLayoutManager);

        // Pull to refresh is turned off here, so reloading only happens through sorting or a new
        // fetch.
        final SwipeRefreshLayout pullToRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.wantlist_refresh_layout);
        pullToRefreshLayout.setEnabled(false);

        fragment_wantlist_about = (LinearLayout) rootView.findViewById(R.id.fragment_wantlist_about);
        View fragment_wantlist_about_text_desc = rootView.findViewById(R.id.fragment_wantlist_about_text_desc);
        fragment_wantlist_about_text_desc.setVisibility(View.GONE);

        fragment_wantlist_about_text = (TextView) rootView.findViewById(R.id.fragment_wantlist_about_text);
        try {
            fragment_wantlist_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
        }

        // Hides the header and input rows and shows the profile header.
        rootView.findViewById(R.id.wantlist_header).setVisibility(View.GONE);
        rootView.findViewById(R.id.wantlist_input).setVisibility(View.GONE);
        rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);

        // When a user is set but no items are loaded yet, the "Fetching" text shows until
        // wantlistComplete or wantlistError replaces it.
        if (otherUsername != null && (otherWantlist == null || otherWantlist.getWants().size() == 0)) {
            fragment_wantlist_about_text.setText("Fetching wantlist for " + otherUsername);
            fragment_wantlist_about.setVisibility(View.VISIBLE);
            wantlist_list_view.setAdapter(wantlist_list_adapter);
            notifyDataSetChanged();
            return rootView;
        }

        if (otherWantlist == null || otherWantlist.getWants().size() <= 0) {
            fragment_wantlist_about.setVisibility(View.GONE);
        } else {
            fragment_wantlist_about.setVisibility(View.GONE);
        }

        wantlist_list_view.setAdapter(wantlist_list_adapter);
        notifyDataSetChanged();
        return rootView;
    }

    /**
     * Opens the release page for one wantlist item picked at random from the pages loaded so far.
     */
    private void openRandom() {
        try {
            // An empty or missing list returns without any message.
            if (otherWantlist == null || otherWantlist.getWants() == null || otherWantlist.getWants().size() <= 0) {
                return;
            }

            int max = otherWantlist.getWants().size();
            // randInt(1, max) gives 1..max and the -1 maps it to a valid index; with 3 items the
            // index is 0, 1 or 2.
            int random = randInt(1, max);
            Release randomRelease = otherWantlist.getWants().get(random - 1);
            // The search row is built from the release id and its resource URL, which the release
            // page needs to load details.
            SearchRow searchRow = new SearchRow(randomRelease.getId(), randomRelease.getBasic_information().getResource_url());
            ((MainActivity) getActivity()).onItemSelected(MyFragments.Release, searchRow, null);
        } catch (Exception e) {
            // Any failure, such as missing basic information, shows a snackbar rather than
            // crashing.
            try {
                Snackbar.make(rootView, "Error fetching random item from wantlist", Snackbar.LENGTH_LONG).show();
            } catch (Exception q) {
                q.printStackTrace();
            }
        }
    }

    /**
     * Returns a number from min to max inclusive: for min 1 and max 3, nextInt(3) gives 0..2, then
     * +1 gives 1..3.
     */
    private int randInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Shows a list of sort choices and reloads the wantlist from the first page in the chosen
     * order.
     */
    private void showSort() {
        new MaterialDialog.Builder(getActivity())
                .items(R.array.sortOthers)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                        // The position must match the order of entries in the sortOthers array; a
                        // position outside 0..11 leaves this null and only shows an error
                        // snackbar.
                        String sortString = null;
                        if (position == 0)
                            sortString = "&sort=title&sort_order=asc";
                        else if (position == 1)
                            sortString = "&sort=title&sort_order=desc";
                        else if (position == 2)
                            sortString = "&sort=artist&sort_order=asc";
                        else if (position == 3)
                            sortString = "&sort=artist&sort_order=desc";
                        else if (position == 4)
                            sortString = "&sort=year&sort_order=desc";
                        else if (position == 5)
                            sortString = "&sort=year&sort_order=asc";
                        else if (position == 6)
                            sortString = "&sort=format&sort_order=asc";
                        else if (position == 7)
                            sortString = "&sort=format&sort_order=desc";
                        else if (position == 8)
                            sortString = "&sort=label&sort_order=asc";
                        else if (position == 9)
                            sortString = "&sort=label&sort_order=desc";
                        else if (position == 10)
                            sortString = "&sort=added&sort_order=desc";
                        else if (position == 11)
                            sortString = "&sort=added&sort_order=asc";

                        if (sortString == null) {
                            try {
                                Snackbar.make(rootView, "Could not sort wantlist", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception q) {
                            }
                        } else {
                            //Refetch completely.
                            fragment_wantlist_about_text.setText("Fetching wantlist for " + otherUsername);
                            fragment_wantlist_about.setVisibility(View.VISIBLE);
                            // Clears the shared list in place so the adapter empties at once, then
                            // jumps back to the top before the new first page arrives.
                            otherWantlist.getWants().clear();
                            if (wantlist_list_adapter != null) wantlist_list_adapter.notifyDataSetChanged();
                            if (wantlist_list_view != null) wantlist_list_view.scrollToPosition(0);
                            // Any earlier request is cancelled before the new one starts.
                            if (wantlistTask != null) {
                                try {
                                    wantlistTask.cancel(true);
                                    wantlistTask = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // false marks this as a fresh load, so wantlistComplete calls
                            // notifyDataSetChanged instead of inserting a range.
                            wantlistTask = new WantlistTask(OtherWantlistFragment.this, getContext(), false);
                            OkHttpWrapper.runAuthenticated(wantlistTask, "https://api.valvivia.com/users/" + otherUsername + "/wants?per_page=100" + sortString);
                        }
                    }
                })
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .show();
    }

    /**
     * Hides the status panel and refreshes the adapter on the main thread, but only when items
     * exist; with an empty list it returns and leaves the panel as it is.
     */
    public void notifyDataSetChanged() {
        try {
            if (otherWantlist == null || otherWantlist.getWants().size() <= 0) return;

            // Runs on the UI thread because callers include task callbacks; if there is no
            // activity, the exception is caught and the call does nothing.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        fragment_wantlist_about.setVisibility(View.GONE);
                        if (wantlist_list_adapter != null) wantlist_list_adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }); //END THREAD
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retains the instance so the loaded list, profile and tasks survive a configuration change
     * and onResume does not fetch again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
        otherUsername = getArguments().getString("username");
        otherWantlist = new Wantlist();
        // The adapter is given the same Wantlist object that later pages are added into.
        wantlist_list_adapter = new OtherWantlistAdapter(otherWantlist, this, Glide.with(this));
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.wantlist_other, menu);
        try {
            // Tints the icon of the second entry of the random submenu white; failures are only
            // logged.
            menu.findItem(R.id.action_wantlist_random).getSubMenu().getItem(1).getIcon().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
        } catch (Exception qe) {
            qe.printStackTrace();
        }

        try {
            // Converts dp to pixels: with density 2.0 the padding is 24 px at top and bottom and
            // 20 px at the start.
            float scale = getResources().getDisplayMetrics().density;
            int paddingTopBottom = (int) (12 * scale);
            int paddingStart = (int) (10 * scale);

            View v = menu.findItem(R.id.action_search).getActionView();
            View searchImageView = v.findViewById(R.id.menuitem_search_icon);
            searchImageView.setPadding(paddingStart, paddingTopBottom, 0, paddingTopBottom);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getListView(inflater, container);
        return rootView;
    }

    /**
     * Clears the data and cancels both requests so late results have no pending task behind them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        otherWantlist = null;
        otherUsername = null;
        if (wantlistTask != null) {
            try {
                wantlistTask.cancel(true);
                wantlistTask = null;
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

    /**
     * Opens the release page for a tapped item, passing its thumbnail view and thumb URL along
     * with the release.
     */
    @Override
    public void onMyWantlistAdapterClick(Release want, ImageView thumb) {
        try {
            // Items without basic information or a resource URL are ignored, since the release
            // page cannot be opened without that URL.
            if (getActivity() != null && want != null && want.getBasic_information() != null &&
                    want.getBasic_information().getResource_url() != null && getActivity() != null) {

                final SearchRow searchRow = new SearchRow(want.getId(), want.getBasic_information().getResource_url());
                searchRow.setThumb(want.getBasic_information().getThumb());
                ((MainActivity) getActivity()).onItemSelected(MyFragments.Release, searchRow, thumb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an appending request for the URL of the next page taken from the most recently stored
     * pagination.
     */
    @Override
    public void onMyWantlistAdapterFetchMore() {
        wantlistTask = new WantlistTask(this, getContext(), true);
        OkHttpWrapper.runAuthenticated(wantlistTask, otherWantlist.getPagination().getUrls().getNext());
    }

    @Override
    public void onMyWantlistAdapterMoreClick(Release want) {

    }

    /**
     * Menu items are matched by their visible titles, so these strings must equal the titles in
     * the menu resource.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getTitle().equals("Sort wantlist")) {
            showSort();
            return true;
        } else if (item.getTitle().equals("Random item")) {
            openRandom();
            return true;
        } else if (item.getTitle().equals("Share wantlist")) {
            // Analytics failures are logged and do not stop sharing.
            try {
                Bundle bundle = new Bundle();
                bundle.putString("content_type", "wantlist");
                Analytics.log("share", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_SUBJECT, otherUsername + "'s record wantlist");
            // Shares a web link to the user's wantlist built from the base URL and the username.
            i.putExtra(Intent.EXTRA_TEXT, "Check out " + otherUsername + "'s record wantlist:\n" + StaticValues.discogsWebBaseUrl + "wantlist?user=" + otherUsername + "\nShared from the Discogs App");
            i.setType("text/plain");
            startActivity(Intent.createChooser(i, "Share using:"));

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads whatever is still missing each time the fragment resumes and logs a screen view.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setStatusBarPadding(true);

        // The drawer is rebuilt only when this fragment is visible.
        if (this.isVisible()) {
            ((MainActivity) getActivity()).generateDrawer();
        }

        try {
            // Only an empty or missing list triggers a fetch, so a retained or already loaded list
            // is kept; the first page is sorted newest added first.
            if (otherWantlist == null || otherWantlist.getWants() == null || otherWantlist.getWants().size() == 0) {
                wantlistTask = new WantlistTask(this, getContext(), false);
                OkHttpWrapper.runAuthenticated(wantlistTask, "https://api.valvivia.com/users/" + otherUsername + "/wants?per_page=100&sort=added&sort_order=desc");
            }
        } catch (Exception e) {
            // If starting the fetch throws, a snackbar is shown and the fragment is closed with a
            // back press.
            try {
                Snackbar.make(rootView, "Could not fetch wantlist. Please try again.", Snackbar.LENGTH_LONG).show();
                getActivity().onBackPressed();
            } catch (Exception q) {
                q.printStackTrace();
            }
        }

        try {
            if (profile == null) {
                profileTask = new ProfileTask(OtherWantlistFragment.this, getContext(), false);
                // The username is passed to the profile task in place of a full URL.
                OkHttpWrapper.runAuthenticated(profileTask, otherUsername);
            } else {
                drawProfile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (wantlist_list_adapter != null) wantlist_list_adapter.notifyDataSetChanged();

        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Other Wantlist");
            bundle.putString("screen_class", "OtherWantlistFragment");
            Analytics.log("screen_view", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the profile so later resumes only redraw it, then draws the header.
     */
    @Override
    public void profileComplete(Profile profile) {
        this.profile = profile;
        drawProfile();
    }

    /**
     * Hides the whole profile header when loading the profile fails.
     */
    @Override
    public void profileError(String error, String url) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    rootView.findViewById(R.id.release_header).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds a fetched page into the shared list and updates the adapter, either by inserting a
     * range for appended pages or by a full refresh for a fresh load.
     */
    @Override
    public void wantlistComplete(final Wantlist wantlist, final boolean append) {

        // A result that arrives after the fragment has left its activity is dropped.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                notifyDataSetChanged();

                try {
                    fragment_wantlist_about.setVisibility(View.GONE);
                    // Items are added to the existing list instead of replacing it, so after a
                    // sort the list must already be cleared before this runs.
                    otherWantlist.getWants().addAll(wantlist.getWants());
                    // Storing the new pagination makes the next fetch-more request use this page's
                    // next URL.
                    otherWantlist.setPagination(wantlist.getPagination());

                    try {
                        if (append) {
                            if (wantlist_list_adapter != null)
                                wantlist_list_adapter.notifyItemRangeInserted(otherWantlist.getWants().size() - wantlist.getWants().size(), wantlist.getWants().size());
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

    /**
     * Replaces the status text with the error message for this user and hides the progress
     * indicator.
     */
    @Override
    public void wantlistError(final String error) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    fragment_wantlist_about.setVisibility(View.VISIBLE);
                    fragment_wantlist_about_text.setText("Could not fetch wantlist for " + otherUsername + "\n\n" + error);
                    rootView.findViewById(R.id.wantlist_progress_container).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
