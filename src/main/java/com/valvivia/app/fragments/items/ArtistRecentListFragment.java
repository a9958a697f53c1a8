/*
 * Lists an artist's recent releases in a RecyclerView, fetching them with an ArtistListTask and
 * drawing them through ArtistRecentListAdapter, which is given one ArtistDiscogsReleases object.
 * onCreate builds the image loader, that empty container (sorted "year,desc") and the adapter.
 * onCreateView inflates the list, and onResume starts a fetch only while the container holds no
 * rows. The task reports back through artistListComplete or artistListError, which either merge
 * rows into the shared container or show an "about" panel with a message. The sort dialog changes
 * the sorting, cancels any running fetch, starts a new one and empties the list, while a row tap
 * opens a master's versions or a single release.
 */
package com.valvivia.app.fragments.items;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ArtistRecentListAdapter;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.imagehandling.ImageLoader;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.artist.ArtistDiscogsRelease;
import com.valvivia.app.objects.search.artist.ArtistDiscogsReleases;
import com.valvivia.app.objects.search.release.Master;
import com.valvivia.app.tasks.ArtistListTask;
import com.flurry.android.FlurryAgent;

public class ArtistRecentListFragment extends Fragment implements ArtistRecentListAdapter.MyArtistListAdapter, ArtistListTask.ArtistListListener {

    public String filtering = null;
    private ViewGroup container;
    private LayoutInflater inflater;
    private View rootView;
    private ArtistListTask artistListTask;
    private ImageLoader imageLoader;
    /**
     * Passed to the adapter in onCreate; artistListComplete fills this same object rather than
     * assigning a new one whenever it is non-null.
     */
    private ArtistDiscogsReleases releases;

    private RecyclerView artist_list_list_view;
    private ArtistRecentListAdapter artist_list_list_adapter;
    private LinearLayoutManager mLayoutManager;

    private String artistName;
    private Integer artistId;

    private LinearLayout fragment_artist_list_about;
    private ImageView fragment_artist_list_about_image;
    private TextView fragment_artist_list_about_text;

    public ArtistRecentListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance across configuration changes, so releases and the adapter
        // survive and onResume does not refetch while rows are already loaded.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        boolean onWifi = false;
        // Any failure here, such as a missing activity or one that is not a MainActivity, leaves
        // onWifi false for the ImageLoader.
        try {
            onWifi = ((MainActivity) getActivity()).isOnWifi();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        imageLoader = new ImageLoader(false, (MainActivity) getActivity(), onWifi);
        // Both arguments are required; a missing "artistId" makes Bundle.getInt return 0, which is
        // then put into the request URL.
        artistName = getArguments().getString("artistName");
        artistId = getArguments().getInt("artistId");
        releases = new ArtistDiscogsReleases();
        releases.setSorting("year,desc");

        // Created once, before any view exists, so each later getListView call can attach the same
        // adapter and its rows.
        artist_list_list_adapter = new ArtistRecentListAdapter((MainActivity) getActivity(), releases, imageLoader, this);

        FlurryAgent.logEvent("Artist_List_Recent", null);
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parentContainer, Bundle savedInstanceState) {
        this.inflater = layoutInflater;
        this.container = parentContainer;
        // getListView reads the inflater and container stored just above, so these assignments
        // must come first.
        rootView = getListView();
        try {
            // Snackbar.make throws when the view has no suitable parent; the notice is simply
            // dropped in that case.
            Snackbar.make(rootView, "Fetching releases", Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
        }
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) ((MainActivity) getActivity()).generateDrawer();
        ((MainActivity) getActivity()).setTitles(artistName + " recent releases");
        // With a retained instance the activity may have been recreated, so the adapter is handed
        // the current one on every resume.
        if (artist_list_list_adapter != null)
            artist_list_list_adapter.setMainActivity((MainActivity) getActivity());

        // Fetches only when there is nothing to show. With artistId 42 and the default sorting the
        // URL ends in "artist/42?sort=year,desc&limit=500&recent=true&page=1", and status and
        // sorting are passed again as extra task parameters.
        if (releases == null || releases.getReleases() == null || releases.getReleases().size() == 0) {
            artistListTask = new ArtistListTask(this, getActivity(), false);
            // From Honeycomb on, the thread pool executor runs this task in parallel with other
            // AsyncTasks instead of queueing it behind them; older platforms fall back to
            // execute().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                artistListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StaticValues.discogsWebBaseUrl + "artist/" + artistId + "?sort=" + releases.getSorting() + "&limit=" + 500 + "&recent=true&page=1", releases.getStatus(), releases.getSorting());
            } else {
                artistListTask.execute(StaticValues.discogsWebBaseUrl + "artist/" + artistId + "?sort=" + releases.getSorting() + "&limit=" + 500 + "&recent=true&page=1", releases.getStatus(), releases.getSorting());
            }
            try {
                Snackbar.make(rootView, "Fetching releases..", Snackbar.LENGTH_LONG).show();
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onStop() {
        try {
            // The field is null if no fetch was ever started; the resulting exception is
            // swallowed, as is any failure from the image loader below.
            artistListTask.cancel(true);
        } catch (Exception ex) {
        }
        try {
            imageLoader.cancel();
        } catch (Exception ex) {
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        try {
            // Detaching unregisters the retained adapter from the destroyed RecyclerView, so the
            // next view can attach it afresh.
            if (artist_list_list_view != null) artist_list_list_view.setAdapter(null);
        } catch (Exception ex) {
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        try {
            if (artist_list_list_view != null) artist_list_list_view.setAdapter(null);
        } catch (Exception ex) {
        }
        try {
            imageLoader.cancel();
        } catch (Exception ex) {
        }
        filtering = null;
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Drops items added by the activity or by earlier fragments before inflating this
        // fragment's list menu.
        menu.clear();
        inflater.inflate(R.menu.lists, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Matched by visible title, so renaming the menu item's title stops the sort dialog from
        // opening.
        if (item.getTitle().equals("Sort items")) {
            showSortItems();
            handled = true;
        }
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Dialog positions map directly to sort keys, so their order must match the entries of
     * R.array.sortArtistList; for example position 3 sets "label,desc". A position outside 0 to 5
     * keeps the current sorting but still refetches.
     */
    private void showSortItems() {
        new MaterialDialog.Builder(getActivity())
                .items(R.array.sortArtistList)
                .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                            try {
                                Snackbar.make(rootView, "Sorting releases", Snackbar.LENGTH_LONG).show();
                            } catch (Exception e) {
                                try {
                                    Toast.makeText(getActivity(), "Sorting releases", Toast.LENGTH_LONG).show();
                                } catch (Exception e2) {
                                }
                            }

                            if (which == 0) {
                                releases.setSorting("title,asc");
                            } else if (which == 1) {
                                releases.setSorting("title,desc");
                            } else if (which == 2) {
                                releases.setSorting("label,asc");
                            } else if (which == 3) {
                                releases.setSorting("label,desc");
                            } else if (which == 4) {
                                releases.setSorting("year,asc");
                            } else if (which == 5) {
                                releases.setSorting("year,desc");
                            }
                            // Cancelling the previous task keeps its result from being delivered
                            // after this new request's.
                            try {
                                artistListTask.cancel(true);
                            } catch (Exception e) {
                            }
                            artistListTask = new ArtistListTask(ArtistRecentListFragment.this, getActivity(), false);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                artistListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StaticValues.discogsWebBaseUrl + "artist/" + String.valueOf(artistId) + "?sort=" + releases.getSorting() + "&limit=" + 500 + "&recent=true&page=1", releases.getStatus(), releases.getSorting());
                            } else {
                                artistListTask.execute(StaticValues.discogsWebBaseUrl + "artist/" + String.valueOf(artistId) + "?sort=" + releases.getSorting() + "&limit=" + 500 + "&recent=true&page=1", releases.getStatus(), releases.getSorting());
                            }

                            // Empties the list so the old order disappears until new results
                            // arrive; this is skipped silently if the view does not exist yet.
                            try {
                                fragment_artist_list_about.setVisibility(View.GONE);
                                releases.getReleases().clear();
                                notifyDataSetChanged();
                            } catch (Exception ex) {
                            }
                        }
                    })
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .show();
    }

    @Override
    public void onArtistListClick(ArtistDiscogsRelease item, ImageView artist_list_list_item_image) {
        // Masters open a MasterListFragment pointed at their versions; for id 123 the URL ends in
        // "masters/123/versions". Every other type is sent as a release row to MainActivity, along
        // with the tapped image view.
        if (item.getType().equals("master")) {
            MasterListFragment wantlistFragment = new MasterListFragment();
            Bundle bundle = new Bundle();
            Master master = new Master(item.getTitle(), StaticValues.discogsApiBaseUrl + "masters/" + item.getId() + "/versions");
            bundle.putSerializable("master", master);
            wantlistFragment.setArguments(bundle);
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, wantlistFragment)
                    .addToBackStack(MyFragments.Master.name())
                    .commit();
        } else {
            SearchRow row = new SearchRow(item.getId(), StaticValues.discogsApiBaseUrl + "releases/" + item.getId());
            ((MainActivity) getActivity()).onItemSelected(MyFragments.Release, row, artist_list_list_item_image, this);
        }
    }

    /**
     * Inflates the layout, wires the RecyclerView to the shared adapter and finds the about panel;
     * it also assigns rootView itself, and it needs inflater and container set by onCreateView.
     */
    private View getListView() {
        rootView = inflater.inflate(R.layout.fragment_item_artist_list, container, false);
        artist_list_list_view = (RecyclerView) rootView.findViewById(R.id.fragment_artist_list_recycler_view);
        //time savers
        artist_list_list_view.setHasFixedSize(true);
        //layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        artist_list_list_view.setLayoutManager(mLayoutManager);

        artist_list_list_view.setAdapter(artist_list_list_adapter);

        fragment_artist_list_about = (LinearLayout) rootView.findViewById(R.id.fragment_artist_list_about);
        fragment_artist_list_about_image = (ImageView) rootView.findViewById(R.id.fragment_artist_list_about_image);

        fragment_artist_list_about_text = (TextView) rootView.findViewById(R.id.fragment_artist_list_about_text);
        try {
            // The light typeface is optional; without the activity's typeface service the text
            // keeps its default font.
            fragment_artist_list_about_text.setTypeface(((MainActivity) getActivity()).typefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception ex) {
        }

        return rootView;
    }

    /**
     * Adapter refresh failures are printed rather than thrown, so callers can use this from
     * lifecycle and task callbacks without guarding.
     */
    public void notifyDataSetChanged() {
        if (artist_list_list_adapter != null) {
            try {
                artist_list_list_adapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void artistListComplete(ArtistDiscogsReleases releases, boolean fetchMore) {
        // An empty but valid result shows the about panel instead of changing the rows.
        if (releases != null && releases.getReleases() != null && releases.getReleases().size() == 0) {
            fragment_artist_list_about.setVisibility(View.VISIBLE);
            fragment_artist_list_about_image.setVisibility(View.VISIBLE);

            try {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fragment_artist_list_about.getLayoutParams();
                // Pushes the panel below the list's first visible child; with no children
                // getChildAt(0) is null, the exception is swallowed and the margin stays as it
                // was.
                lp.setMargins(0, artist_list_list_view.getChildAt(0).getHeight(), 0, 0);
                fragment_artist_list_about.setLayoutParams(lp);
            } catch (Exception ex) {
            }

            // Makes the status readable, for example "in%20collection" becomes "in collection".
            fragment_artist_list_about_text.setText("There are no items \nwith status " + releases.getStatus().replace("%20", " ").replace("_", " "));
        } else {
            try {
                fragment_artist_list_about.setVisibility(View.GONE);

            } catch (Exception ex) {
            }

            if (this.releases == null) {
                this.releases = releases;
                notifyDataSetChanged();
            } else {
                // A plain fetch replaces the rows; with fetchMore the new rows are appended after
                // the existing ones and the pagination is updated either way.
                if (!fetchMore) this.releases.getReleases().clear();
                this.releases.setPagination(releases.getPagination());
                this.releases.getReleases().addAll(releases.getReleases());
                try {
                    if (fetchMore) {
                        // Announces only the appended block; with 50 old rows and 20 new ones the
                        // size is 70, so the insert starts at 70 - 20 = 50 with count 20. Any
                        // failure falls back to a full refresh.
                        artist_list_list_adapter.notifyItemRangeInserted(this.releases.getReleases().size() - releases.getReleases().size(), releases.getReleases().size());
                    } else {
                        notifyDataSetChanged();
                    }
                } catch (Exception | Error e) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void artistListError(String message) {
        try {
            fragment_artist_list_about.setVisibility(View.VISIBLE);
            fragment_artist_list_about_image.setVisibility(View.VISIBLE);
            fragment_artist_list_about_text.setText(message);

            try {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fragment_artist_list_about.getLayoutParams();
                lp.setMargins(0, artist_list_list_view.getChildAt(0).getHeight(), 0, 0);
                fragment_artist_list_about.setLayoutParams(lp);
            } catch (Exception ex) {
            }

            try {
                releases.getReleases().clear();
                notifyDataSetChanged();
            } catch (Exception ex) {
            }

            mLayoutManager.scrollToPositionWithOffset(0, 0);
        } catch (Exception ex) {
        }
    }

    @Override
    public String tokenGetVersion() {
        try {
            return ((MainActivity) getActivity()).tokenGetVersion();
        } catch (Exception ex) {
        }
        return "token";
    }
}
