/*
 * Shows the masters and releases of one artist, taken from the "artistId" argument, as a paged
 * list that can be sorted, filtered and text-searched, with a header card for the artist. onCreate
 * builds one ArtistListVersions object holding sorting, text search, pagination, facets and
 * results, and the adapter and filter drawer both read that same object. onCreateView inflates the
 * drawer layout and starts ArtistTask for the header, and onResume calls fetchItems while there
 * are no results. fetchItems builds the search URL from the artist id, sorting, the params filter
 * map and the encoded query, then runs ArtistListTask. artistListComplete merges each response
 * into the shared object, and notifyDataSetChanged redraws the list, the filter bar and the
 * drawer. Search, sort and filter actions each change that state and then call fetchItems again,
 * while paging follows the pagination's next URL.
 */
package com.valvivia.app.fragments.items;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ArtistListAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.drawer.FilterArtistListDrawerFragment;
import com.valvivia.app.fragments.marketplace.MarketplaceListingsFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.artist.Artist;
import com.valvivia.app.objects.search.artist.ArtistListVersions;
import com.valvivia.app.tasks.items.ArtistListTask;
import com.valvivia.app.tasks.items.ArtistTask;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens to the adapter (item clicks and fetch-more), to both network tasks and to the filter
 * drawer, so every result and user action returns to this class.
 */
public class ArtistListFragment extends Fragment implements ArtistListAdapter.MyArtistListAdapter, ArtistListTask.ArtistListListener,
        FilterArtistListDrawerFragment.FilterArtistListDrawerCallbacks, ArtistTask.ArtistListener {

    /**
     * Set in onAttach and cleared in onDetach, so callbacks that arrive after detach must check it
     * before use, as drawArtist and onArtistListClickMore do.
     */
    private MainActivity mainActivity;
    /**
     * Looked up once in getListView through the child fragment manager and rebound to each new
     * root view in onResume.
     */
    private FilterArtistListDrawerFragment filterArtistListDrawerFragment;

    /**
     * Created once in onCreate over the shared artistListVersions object, so the list changes by
     * mutating that object's results and then notifying.
     */
    private ArtistListAdapter artist_list_list_adapter;
    private RecyclerView artist_list_list_view;

    private LinearLayout fragment_artist_list_about;
    private ImageView fragment_artist_list_about_image;
    private TextView fragment_artist_list_about_text;
    private LinearLayoutManager mLayoutManager;

    private DrawerLayout rootView;

    /**
     * At most one list task is tracked: fetchItems cancels the previous one before starting
     * another, fetch-more skips while one is running, and onStop cancels it.
     */
    private ArtistListTask artistListTask;
    /**
     * Holds sorting and text search as query fragments, plus the latest pagination, facets and the
     * accumulated results.
     */
    private ArtistListVersions artistListVersions;
    private ArtistTask artistTask;
    /**
     * Read from the arguments in onCreate; fetchItems returns at once while it is null.
     */
    private Long artistId;
    /**
     * Kept so drawFilterHeader, which runs on every data change, can remove its previous watcher
     * before adding a new one; without this, watchers would pile up on the same EditText.
     */
    private TextWatcher filterInputWatcher;

    /**
     * Maps filter names to values that fetchItems appends to the URL as they are; onCancel sets it
     * to null, and onApply creates a new map when it finds null.
     */
    private HashMap<String, String> params = new HashMap<String, String>();

    /**
     * Fills the header card with the artist's image, name, real name and kind, and makes the card
     * open the full artist screen. It returns early when there is no artist or the activity is
     * gone, because the image load and click target need a live activity.
     */
    private void drawArtist(final Artist artist) {

        if (artist == null || mainActivity == null || mainActivity.isFinishing()) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions()
                .fallback(R.drawable.default_artist_small)
                .error(R.drawable.default_artist_small)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        ImageView releaseHeaderThumb = rootView.findViewById(R.id.release_header_thumb);
        // Fixes the thumbnail at 150 by 150 pixels before loading, so the card keeps its size
        // whether or not an image arrives.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) releaseHeaderThumb.getLayoutParams();
        params.height = 150;
        params.width = 150;
        releaseHeaderThumb.setLayoutParams(params);
        rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);

        // A click logs an event and then opens the artist screen through MainActivity with the
        // artist's id and resource URL; each step has its own catch, so a logging failure does not
        // block navigation.
        rootView.findViewById(R.id.release_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(artist.getId()));
                    Analytics.log("artist_releases_click_artist", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    SearchRow row = new SearchRow(artist.getId(), artist.getResource_url());
                    mainActivity.onItemSelected(MyFragments.Artist, row, null);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });

        // Only the first image is used, and only when it has the small URI; with no images, no
        // load starts and the view keeps its layout drawable.
        if (artist.getImages() != null && artist.getImages().size() > 0 && artist.getImages().get(0).getUri150() != null) {
            GlideApp.with(ArtistListFragment.this)
                    .load(artist.getImages().get(0).getUri150())
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(releaseHeaderThumb);
        }

        TextView releaseHeaderTitle = rootView.findViewById(R.id.release_header_title);
        TextView releaseHeaderFormat = rootView.findViewById(R.id.release_header_format);
        TextView releaseHeaderReleased = rootView.findViewById(R.id.release_header_released);
        TextView releaseHeaderLabel = rootView.findViewById(R.id.release_header_label);

        releaseHeaderTitle.setText(artist.getName());

        // A missing or empty real name uses GONE, so the line gives up its space instead of
        // leaving a gap.
        if (artist.getRealname() != null && artist.getRealname().length() > 0) {
            releaseHeaderFormat.setText(artist.getRealname());
            releaseHeaderFormat.setVisibility(View.VISIBLE);
        } else {
            releaseHeaderFormat.setVisibility(View.GONE);
        }

        // A non-empty members list labels the artist "Group"; otherwise it is labelled "Artist".
        if (artist.getMembers() != null && artist.getMembers().size() > 0) {
            releaseHeaderReleased.setText("Group");
        } else {
            releaseHeaderReleased.setText("Artist");
        }

        // The label line is never shown in this header.
        releaseHeaderLabel.setVisibility(View.GONE);

        try {
            releaseHeaderTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            releaseHeaderFormat.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            releaseHeaderReleased.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            releaseHeaderLabel.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the bar above the list: the item count, the sorting value, the filter count and the
     * search box with its clear button. It runs from notifyDataSetChanged and onResume, so it must
     * be safe to repeat; click listeners are simply replaced, and the text watcher is swapped
     * rather than added again.
     */
    private void drawFilterHeader() {

        final RelativeLayout rl = rootView.findViewById(R.id.explore_filter_include);

        try {
            rl.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myGrayDarker50));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        final TextView exploreCount = rl.findViewById(R.id.explore_count);

        // The count comes from pagination items, e.g. 1 gives "1 item" and 1234 gives "1,234
        // items"; without pagination it shows "-".
        if (artistListVersions != null && artistListVersions.getPagination() != null) {
            if (artistListVersions.getPagination().getItems() == 1) {
                exploreCount.setText("1 item");
            } else {
                exploreCount.setText(new DecimalFormat("#,###").format(artistListVersions.getPagination().getItems()) + " items");
            }
        } else {
            exploreCount.setText("-");
        }

        final TextView sortingTitle = rl.findViewById(R.id.explore_sorting_title);
        final TextView sortingText = rl.findViewById(R.id.explore_sorting_text);
        sortingText.setText(artistListVersions.getSortingType());
        rl.findViewById(R.id.explore_sorting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterArtistListDrawerFragment.openDrawerSort();
            }
        });

        // Joins title and current value so a screen reader announces both on the sorting button.
        rootView.findViewById(R.id.explore_sorting).setContentDescription(sortingTitle.getText() + ", " + sortingText.getText());

        final TextView filterTitle = rl.findViewById(R.id.explore_filter_title);
        final TextView filterText = rl.findViewById(R.id.explore_filter_text);
        // size stays null only while params is null, between onCancel and the map being recreated,
        // and then the filter text keeps its previous value.
        Integer size = null;
        try {
            if (params != null) {
                size = 0;
                size += params.size();
            }
        } catch (Exception ignored) {
        }

        // e.g. 0 filters show "All", 1 shows "1 filter", and 3 show "3 filters".
        if (size != null) {
            if (size == 0) {
                filterText.setText("All");
            } else if (size == 1) {
                filterText.setText("1 filter");
            } else {
                filterText.setText(size + " filters");
            }
        }

        rl.findViewById(R.id.explore_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterArtistListDrawerFragment.openDrawer();
            }
        });

        rootView.findViewById(R.id.explore_filter).setContentDescription(filterTitle.getText() + ", " + filterText.getText());

        final EditText fragment_explore_filter_input_edittext = rootView.findViewById(R.id.explore_filter_input_edittext);
        final ImageView fragment_explore_filter_input_clear = rootView.findViewById(R.id.explore_filter_input_clear);

        fragment_explore_filter_input_edittext.setHint("Search items");
        // Setting empty text and then appending puts the cursor after the restored query; with no
        // stored search, the field keeps whatever is typed.
        if (artistListVersions != null && artistListVersions.getTextSearch() != null && artistListVersions.getTextSearch().length() > 0) {
            fragment_explore_filter_input_edittext.setText("");
            fragment_explore_filter_input_edittext.append(artistListVersions.getTextSearch());
            fragment_explore_filter_input_clear.setVisibility(View.VISIBLE);
        }

        // Removes the watcher from the previous call before adding the new one, so only one
        // watcher toggles the clear button.
        if (filterInputWatcher != null) {
            fragment_explore_filter_input_edittext.removeTextChangedListener(filterInputWatcher);
        }
        filterInputWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the button's space, so the text field does not
                // shift as text appears and disappears.
                if (s.toString().length() > 0) {
                    fragment_explore_filter_input_clear.setVisibility(View.VISIBLE);
                } else {
                    fragment_explore_filter_input_clear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };
        fragment_explore_filter_input_edittext.addTextChangedListener(filterInputWatcher);
        // Only the keyboard's search action is handled: it logs the query, hides the keyboard,
        // stores the text and refetches, and returns true to consume the event; any other action
        // returns false for default handling.
        fragment_explore_filter_input_edittext.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.CONTENT, fragment_explore_filter_input_edittext.getText().toString());
                        Analytics.log("label_releases_search", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        InputMethodManager cimm = (InputMethodManager) mainActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        cimm.hideSoftInputFromWindow(fragment_explore_filter_input_edittext.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // An empty field stores an empty string, so fetchItems still adds "&q=" with
                    // no value, whereas the clear button stores null and drops the parameter.
                    artistListVersions.setTextSearch(fragment_explore_filter_input_edittext.getText().toString());
                    fetchItems();
                    return true;
                }

                return false;
            }
        });
        // Clearing empties the field and sets the search to null before refetching, so the next
        // request carries no q parameter at all.
        fragment_explore_filter_input_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment_explore_filter_input_edittext.setText("");
                artistListVersions.setTextSearch(null);
                fetchItems();

                try {
                    InputMethodManager cimm = (InputMethodManager) mainActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    cimm.hideSoftInputFromWindow(fragment_explore_filter_input_edittext.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                fragment_explore_filter_input_edittext.sendAccessibilityEvent(8);
            }
        });

        try {
            exploreCount.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            sortingTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            sortingText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            filterTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            filterText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Starts a fresh first-page request for the current sorting, filters and search, and empties
     * the list while it loads. Nothing happens until artistId is set.
     */
    private void fetchItems() {

        if (artistId == null) {
            return;
        }

        // Cancels and drops any running list task so only the new request is tracked.
        if (artistListTask != null) {
            try {
                artistListTask.cancel(true);
                artistListTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String query = "";
        // The query is URL-encoded as UTF-8, e.g. "blue note" becomes "&q=blue+note"; the raw text
        // is used only if that encoding is reported as unsupported.
        if (artistListVersions != null && artistListVersions.getTextSearch() != null) {
            try {
                query = "&q=" + URLEncoder.encode(artistListVersions.getTextSearch(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                query = "&q=" + artistListVersions.getTextSearch();
            }
        }
        StringBuilder parameters = new StringBuilder();

        // Each filter is appended as "&name=value" without encoding, in HashMap iteration order,
        // which is unspecified.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                parameters.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
        }

        // false marks a first-page fetch, so artistListComplete replaces the results instead of
        // appending.
        artistListTask = new ArtistListTask(ArtistListFragment.this, getContext(), false);
        // Parameter order is artist id, type master and release, master_id=0, then sorting,
        // filters and query; e.g. year-ascending sorting, filter format=Vinyl and query "live" end
        // the URL with "&master_id=0&sort=year&sort_order=asc&format=Vinyl&q=live". The sorting
        // string is also passed to the task as a second element.
        OkHttpWrapper.runAuthenticated(artistListTask,
                new String[]{"https://api.valvivia.com/v3/database/search?artist_id=" + artistId + "&type=master,release&master_id=0" + artistListVersions.getSorting() + parameters + query,
                        artistListVersions.getSorting()});

        // The old results are cleared and the list shown before any response arrives, and the
        // refresh redraws the bar, which still shows the old pagination count until the new result
        // lands.
        try {
            fragment_artist_list_about.setVisibility(View.GONE);
            artist_list_list_view.setVisibility(View.VISIBLE);
            artistListVersions.getResults().clear();
            notifyDataSetChanged();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        try {
            Snackbar.make(rootView, "Fetching items..", Snackbar.LENGTH_SHORT).show();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Inflates the drawer layout, attaches the RecyclerView to the adapter made in onCreate, finds
     * the empty-state views, sets up the filter drawer once and starts loading the artist header.
     * With a retained instance, this runs again for each new view while the adapter and state
     * carry over.
     */
    private DrawerLayout getListView(LayoutInflater inflater, ViewGroup container) {

        rootView = (DrawerLayout) inflater.inflate(R.layout.fragment_item_artist_list, container, false);

        artist_list_list_view = (RecyclerView) rootView.findViewById(R.id.fragment_artist_list_recycler_view);
        // Tells RecyclerView that adapter changes do not change its own size, so it skips a full
        // relayout on each update.
        artist_list_list_view.setHasFixedSize(true);
        mLayoutManager = new WrapContentLinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
        artist_list_list_view.setLayoutManager(mLayoutManager);
        artist_list_list_view.setAdapter(artist_list_list_adapter);

        fragment_artist_list_about = (LinearLayout) rootView.findViewById(R.id.fragment_artist_list_about);
        fragment_artist_list_about_image = (ImageView) rootView.findViewById(R.id.fragment_artist_list_about_image);
        fragment_artist_list_about_text = (TextView) rootView.findViewById(R.id.fragment_artist_list_about_text);
        try {
            fragment_artist_list_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The drawer is looked up and bound only the first time; later views are rebound in
        // onResume.
        if (filterArtistListDrawerFragment == null) {
            filterArtistListDrawerFragment = (FilterArtistListDrawerFragment)
                    getChildFragmentManager().findFragmentById(R.id.filter_artist_list_drawer_right);
            filterArtistListDrawerFragment.setUp((MainActivity) getActivity(), rootView);
            filterArtistListDrawerFragment.setCallback(this);
        }

        final RelativeLayout rl = rootView.findViewById(R.id.explore_filter_include);

        rl.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myGrayDarker50));
        rl.findViewById(R.id.explore_sorting).setVisibility(View.VISIBLE);
        rl.findViewById(R.id.explore_filter).setVisibility(View.VISIBLE);

        // The header is requested on every view creation; artistComplete draws it only while the
        // fragment is visible.
        if (artistId != null) {

            artistTask = new ArtistTask(ArtistListFragment.this, getContext());
            OkHttpWrapper.runAuthenticated(artistTask,
                    new String[]{"https://api.valvivia.com/artists/" + artistId});
        }

        return rootView;

    }

    /**
     * Shows a dialog over the sortArtistList array and maps positions 0 to 7 to sorting fragments;
     * e.g. position 6 gives "&sort=year&sort_order=asc", the default set in onCreate. Any other
     * position keeps the previous sorting, but still logs and refetches.
     */
    private void showSortItems() {

        new MaterialDialog.Builder(mainActivity)
                .items(R.array.sortArtistList)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == 0) {
                            artistListVersions.setSorting("");

                        } else if (which == 1) {
                            artistListVersions.setSorting("&sort=have");

                        } else if (which == 2) {
                            artistListVersions.setSorting("&sort=want");

                        } else if (which == 3) {
                            artistListVersions.setSorting("&sort=hot");

                        } else if (which == 4) {
                            artistListVersions.setSorting("&sort=title&sort_order=asc");

                        } else if (which == 5) {
                            artistListVersions.setSorting("&sort=title&sort_order=desc");

                        } else if (which == 6) {
                            artistListVersions.setSorting("&sort=year&sort_order=asc");

                        } else if (which == 7) {
                            artistListVersions.setSorting("&sort=year&sort_order=desc");

                        }

                        try {
                            Bundle params = new Bundle();
                            params.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(artistId));
                            params.putString(FirebaseAnalytics.Param.CONTENT, artistListVersions.getSorting());
                            Analytics.log("artist_releases_sort", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        fetchItems();

                    }
                })
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .show();

    }

    /**
     * Drawing is skipped when the fragment is hidden or has no view, for example when the header
     * response arrives after the view is gone.
     */
    @Override
    public void artistComplete(Artist artist) {

        if (isVisible() && rootView != null) {
            drawArtist(artist);
        }

    }

    /**
     * Header errors are ignored, so the header stays as laid out.
     */
    @Override
    public void artistError(String message) {

    }

    /**
     * Merges a list response into the shared state. A null response, null results or non-empty
     * results go through the merge path; only a non-null, empty results list shows the "No items
     * found" message.
     */
    @Override
    public void artistListComplete(ArtistListVersions artistListVersions, boolean fetchMore) {

        if (artistListVersions == null || artistListVersions.getResults() == null || artistListVersions.getResults().size() != 0) {

            try {
                fragment_artist_list_about.setVisibility(View.GONE);
                artist_list_list_view.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            // Later responses are copied into the existing object rather than replacing it,
            // because the adapter and drawer hold that same instance.
            if (this.artistListVersions == null) {
                this.artistListVersions = artistListVersions;
                notifyDataSetChanged();
            } else {
                // A fetch-more response is appended and a fresh one replaces the results; e.g. 50
                // loaded rows plus a 50-row next page make 100 rows.
                if (!fetchMore) {
                    this.artistListVersions.getResults().clear();
                }
                this.artistListVersions.setPagination(artistListVersions.getPagination());
                this.artistListVersions.getResults().addAll(artistListVersions.getResults());
                // Facets are replaced on each response, so the drawer offers options that match
                // the latest query.
                this.artistListVersions.setFilter_facets(artistListVersions.getFilter_facets());
                notifyDataSetChanged();
            }

            // The drawer is refreshed separately after the shared refresh.
            if (filterArtistListDrawerFragment != null) {
                filterArtistListDrawerFragment.notifyDataSetChanged();
            }
        } else {
            fragment_artist_list_about.setVisibility(View.VISIBLE);
            fragment_artist_list_about_image.setVisibility(View.VISIBLE);
            fragment_artist_list_about_text.setText("No items found");
            artist_list_list_view.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the error message in the empty-state area, clears any results and scrolls to the top,
     * so a later successful load starts at the first row.
     */
    @Override
    public void artistListError(String message) {

        try {
            fragment_artist_list_about.setVisibility(View.VISIBLE);
            fragment_artist_list_about_image.setVisibility(View.VISIBLE);
            artist_list_list_view.setVisibility(View.GONE);
            fragment_artist_list_about_text.setText(message);
            if (artistListVersions != null) {
                try {
                    artistListVersions.getResults().clear();
                    notifyDataSetChanged();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
            mLayoutManager.scrollToPositionWithOffset(0, 0);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Returns true when it closed an open filter drawer, so the caller stops handling back;
     * otherwise, or if the drawer is not set up and the check throws, it returns false.
     */
    public boolean back() {

        try {
            if (filterArtistListDrawerFragment.isDrawerOpen()) {
                filterArtistListDrawerFragment.closeDrawer();
                return true;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return false;

    }

    /**
     * The one refresh path: it notifies the adapter, redraws the filter bar and hands the shared
     * object to the drawer, each step in its own guard so one failure does not skip the rest.
     */
    public void notifyDataSetChanged() {

        if (artist_list_list_adapter != null) {
            try {
                artist_list_list_adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        drawFilterHeader();

        try {
            if (filterArtistListDrawerFragment != null) {
                filterArtistListDrawerFragment.setArtistDiscogsReleases(artistListVersions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null value removes an existing filter, a non-null value replaces it, and a new name is
     * added only when both name and value are non-null; e.g. ("format","Vinyl") and then
     * ("format",null) leaves the map empty. Each call then refetches, rebuilds the drawer and
     * closes it.
     */
    @Override
    public void onApply(String filterName, String filterValue) {

        if (params == null) {
            params = new HashMap<String, String>();
        }
        if (params.containsKey(filterName)) {
            if (filterValue == null) {
                params.remove(filterName);
            } else {
                params.remove(filterName);
                params.put(filterName, filterValue);
            }
        } else {
            if (filterName != null && filterValue != null) {
                params.put(filterName, filterValue);
            }
        }

        fetchItems();

        try {
            filterArtistListDrawerFragment.generateDrawer();
            filterArtistListDrawerFragment.closeDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onApplyType(String type) {

    }

    /**
     * Logs the tap with its position and opens the row: "master" rows open the master screen, and
     * every other type opens the release screen with its thumbnail and the tapped image view
     * passed along.
     */
    @Override
    public void onArtistListClick(SearchRow release, ImageView imageView, int position) {

        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.INDEX, String.valueOf(position));
            params.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(artistId));
            Analytics.log("artist_releases_click_item", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (release.getType().equals("master")) {

            SearchRow row = new SearchRow(release.getId(), "https://api.valvivia.com/masters/" + release.getId());
            mainActivity.onItemSelected(MyFragments.Master, row, imageView);
        } else {
            SearchRow row = new SearchRow(release.getId(), "https://api.valvivia.com/releases/" + release.getId());
            row.setThumb(release.getThumb());
            mainActivity.onItemSelected(MyFragments.Release, row, imageView);
        }
    }

    /**
     * Shows an action sheet for one row. The collection and wantlist actions are hidden,
     * marketplace is always offered, and a versions action appears only for non-master rows with a
     * positive id. The outer catch means any failure while building the sheet only prints.
     */
    @Override
    public void onArtistListClickMore(final SearchRow release) {

        try {

            if (mainActivity == null || mainActivity.isFinishing()) {
                return;
            }

            View view = getLayoutInflater().inflate(R.layout.card_search_row_actions, rootView, false);

            final MaterialDialog dialog = new MaterialDialog.Builder(mainActivity)
                    .customView(view, false)
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();

            TextView title = (TextView) view.findViewById(R.id.card_search_row_actions_title);

            try {
                title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            } catch (Exception ignored) {
                title.setTypeface(Typeface.DEFAULT_BOLD);
            }

            title.setText(release.getTitle());

            view.findViewById(R.id.card_search_row_actions_collection).setVisibility(View.GONE);
            view.findViewById(R.id.card_search_row_actions_wantlist).setVisibility(View.GONE);

            final TextView description = (TextView) view.findViewById(R.id.card_search_row_actions_marketplace_text);

            try {
                description.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            LinearLayout marketplace = (LinearLayout) view.findViewById(R.id.card_search_row_actions_marketplace);

            final LinearLayout master = (LinearLayout) view.findViewById(R.id.card_search_row_actions_master);

            marketplace.setVisibility(View.VISIBLE);
            // The "1 out of 2" and "2 out of 2" suffixes tell screen-reader users where each
            // action sits in the sheet.
            marketplace.setContentDescription(description.getText() + ". 1 out of 2");
            marketplace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(artistId));
                        Analytics.log("artist_releases_click_for_sale", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        dialog.dismiss();

                        // Opens marketplace listings with the row id under "masterId", replacing
                        // the container and adding the change to the back stack; any failure shows
                        // a snackbar instead.
                        Fragment fragment = new MarketplaceListingsFragment();
                        Bundle args = new Bundle();
                        args.putInt("masterId", release.getId());
                        fragment.setArguments(args);
                        mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                                .addToBackStack(MyFragments.MarketplaceBuy.name()).commit();

                    } catch (Exception ignored) {
                        try {
                            Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                }
            });

            // A master row has no separate versions list to open, so that action is hidden.
            if (release.getType().equals("master")) {
                view.findViewById(R.id.card_search_row_actions_master).setVisibility(View.GONE);
            } else {

                TextView description2 = (TextView) view.findViewById(R.id.card_search_row_actions_master_text);
                try {
                    description2.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                if (release.getId() > 0) {
                    master.setVisibility(View.VISIBLE);
                    master.setContentDescription(description2.getText() + ". 2 out of 2");
                    master.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            try {
                                Bundle params = new Bundle();
                                params.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(artistId));
                                Analytics.log("artist_releases_click_versions", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {

                                if (dialog != null) {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception ignored) {
                                        ignored.printStackTrace();
                                    }
                                }

                                // Opens the version list with a tag and back-stack name from
                                // MyFragments.MasterList, so it can later be found by that name.
                                Fragment fragment = new MasterListFragment();
                                Bundle args = new Bundle();
                                args.putInt("masterId", release.getId());
                                fragment.setArguments(args);
                                mainActivity.getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.container, fragment, MyFragments.MasterList.name())
                                        .addToBackStack(MyFragments.MasterList.name()).commit();

                            } catch (Exception ignored) {
                                try {
                                    Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    });

                } else {
                    master.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast means only MainActivity can host this fragment; any other host throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    /**
     * Drops every filter by nulling the map; onApply(null, null) then recreates an empty map, adds
     * nothing, refetches, rebuilds the drawer and closes it.
     */
    @Override
    public void onCancel() {
        params = null;
        onApply(null, null);
    }

    @Override
    public void onCloseFilter() {
        // Return accessibility focus to the filter button once the drawer closes
        rootView.findViewById(R.id.explore_filter).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        rootView.findViewById(R.id.explore_filter).performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        rootView.findViewById(R.id.explore_filter).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    @Override
    public void onCloseSort() {

    }

    /**
     * With the instance retained, onCreate runs once across configuration changes, so the state
     * object, adapter and artist id survive while views are rebuilt. Bundle.getLong returns 0 for
     * a missing key, so artistId is never null here and the guard in fetchItems does not stop a 0
     * id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        artistId = getArguments().getLong("artistId");

        artistListVersions = new ArtistListVersions();
        artistListVersions.setSorting("&sort=year&sort_order=asc");

        // The adapter shares the same artistListVersions instance that later responses are merged
        // into.
        artist_list_list_adapter = new ArtistListAdapter(getContext(), artistListVersions, this, Glide.with(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getListView(inflater, container);
        return rootView;
    }

    /**
     * Detaches the adapter from the RecyclerView before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {

        try {
            if (artist_list_list_view != null) {
                artist_list_list_view.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Clears the arguments after the view is destroyed; the artist id has already been copied in
     * onCreate, which a retained instance does not rerun.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        getArguments().clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    /**
     * Loads the next page when the adapter asks for it, but returns at once while a list task is
     * running, so repeated scroll triggers do not start duplicate requests. It requests the
     * pagination's next URL with fetchMore true; a missing pagination object ends in the catch
     * block and nothing is fetched.
     */
    @Override
    public void onMyArtistListFetchMore() {

        try {

            if (artistListTask != null) {

                if (artistListTask.getStatus() == AsyncTask.Status.RUNNING) {
                    return;
                }

                try {
                    artistListTask.cancel(true);
                    artistListTask = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            artistListTask = new ArtistListTask(ArtistListFragment.this, getContext(), true);
            OkHttpWrapper.runAuthenticated(artistListTask,
                    new String[]{artistListVersions.getPagination().getUrls().getNext(), artistListVersions.getSorting()});

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs after every return to the screen: it fetches only when there are no results, so a
     * loaded list is kept when coming back from a detail screen. It also rebinds the drawer to the
     * current root view, redraws the bar and logs a screen view.
     */
    @Override
    public void onResume() {
        super.onResume();

        mainActivity.setStatusBarPadding(true);

        if (isVisible()) {
            mainActivity.generateDrawer();
        }

        if (artist_list_list_adapter != null) {
            artist_list_list_adapter.setMainActivity(this);
        }

        if (artistListVersions == null || artistListVersions.getResults() == null || artistListVersions.getResults().size() == 0) {
            fetchItems();
        }

        filterArtistListDrawerFragment.setUp(mainActivity, rootView);
        filterArtistListDrawerFragment.setCallback(this);

        if (filterArtistListDrawerFragment != null) {
            filterArtistListDrawerFragment.setUp((MainActivity) getActivity(), rootView);
            filterArtistListDrawerFragment.setCallback(this);
        }

        drawFilterHeader();

        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Artist Releases");
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, ArtistListFragment.class.getSimpleName());
            Analytics.log(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps a drawer sorting label to its query fragment, e.g. "Most Wanted" gives
     * "&sort=want&sort_order=desc"; "Relevance" and any unknown label give an empty string, which
     * adds no sort parameter. It then logs, refetches and closes the drawer.
     */
    @Override
    public void onSort(String sortingValue) {

        String sort = "";
        if (sortingValue.equals("Year - Newest First")) {
            sort = "&sort=year&sort_order=desc";
        } else if (sortingValue.equals("Year - Oldest First")) {
            sort = "&sort=year&sort_order=asc";
        } else if (sortingValue.equals("Title A-Z")) {
            sort = "&sort=title&sort_order=asc";
        } else if (sortingValue.equals("Title Z-A")) {
            sort = "&sort=title&sort_order=desc";
        } else if (sortingValue.equals("Trending")) {
            sort = "&sort=hot&sort_order=desc";
        } else if (sortingValue.equals("Most Collected")) {
            sort = "&sort=have&sort_order=desc";
        } else if (sortingValue.equals("Most Wanted")) {
            sort = "&sort=want&sort_order=desc";
        } else if (sortingValue.equals("Relevance")) {
            sort = "";
        }

        artistListVersions.setSorting(sort);

        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.CONTENT, artistListVersions.getSorting());
            Analytics.log("artist_releases_sort", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        fetchItems();

        filterArtistListDrawerFragment.closeDrawer();

    }

    /**
     * Cancels a pending list task when the screen stops; if that leaves no results, onResume
     * fetches again.
     */
    @Override
    public void onStop() {

        if (artistListTask != null) {
            try {
                artistListTask.cancel(true);
                artistListTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onStop();
    }

}
