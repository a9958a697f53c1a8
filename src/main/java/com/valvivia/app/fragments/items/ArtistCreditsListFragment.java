/*
 * Shows a paged list of the credits for one artist, filtered by a credit subtype and a sort order.
 * Each fetch builds a page-1 URL from the artist id, sort order and subtype and runs it on an
 * ArtistListTask, which reports back through artistListComplete or artistListError. The releases
 * object is handed to the adapter once in onCreate and is then changed in place. Fetching more
 * pages, sorting and filtering mutate it and notify the adapter rather than swapping it out.
 * Sorting and filtering cancel the running task and restart from page 1; scrolling near the end
 * fetches the pagination's next URL and appends it.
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
import com.valvivia.app.adapters.ArtistCreditsListAdapter;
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

public class ArtistCreditsListFragment extends Fragment implements ArtistCreditsListAdapter.MyArtistListAdapter, ArtistListTask.ArtistListListener {

	private ArtistCreditsListAdapter artist_list_list_adapter;
	public String filtering = null;
	private LayoutInflater inflater;
	/**
	 * Latest fetch; each new fetch cancels and replaces it, and it stays null until the first
	 * fetch starts.
	 */
	private ArtistListTask artistListTask;
	private ViewGroup container;
	private View rootView;
	private RecyclerView artist_list_list_view;
	private LinearLayoutManager mLayoutManager;
	private LinearLayout fragment_artist_list_about;
	private ImageView fragment_artist_list_about_image;
	private TextView fragment_artist_list_about_text;
	private String artistName;
	private Integer artistId;
    private ImageLoader imageLoader;
	/**
	 * Same instance the adapter was built with, so its release list, pagination, status (subtype)
	 * and sorting are the state behind every request and every displayed row.
	 */
	private ArtistDiscogsReleases releases;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is retained across configuration changes, so releases and the adapter
		// survive and onResume skips refetching when rows are already loaded.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		boolean onWifi = false;
		// If the activity is not a MainActivity the cast throws, and images load as if not on
		// Wi-Fi.
		try {
			onWifi = ((MainActivity) getActivity()).isOnWifi();
		} catch (Exception e){e.printStackTrace();}
        imageLoader = new ImageLoader(false, (MainActivity) getActivity(), onWifi);
		artistName = getArguments().getString("artistName");
		artistId = getArguments().getInt("artistId");
		releases = new ArtistDiscogsReleases();
		// The initial subtype, sent as the subtype query parameter of the first request.
		releases.setStatus("Vocals");
		artist_list_list_adapter = new ArtistCreditsListAdapter((MainActivity) getActivity(), releases, imageLoader, this);

		FlurryAgent.logEvent("Artist_List_Credits", null);
	}
	
	@Override
	public View onCreateView(LayoutInflater infl, ViewGroup cont, Bundle savedInstanceState) {
		inflater = infl;
		container = cont;
		// getListView reads the inflater and container fields, so they must be assigned first.
		rootView = getListView();
		try {
			Snackbar.make(rootView, "Fetching releases", Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isVisible())
			((MainActivity) getActivity()).generateDrawer();
		((MainActivity) getActivity()).setTitles(artistName + " credits");
		// The adapter outlives activity instances because the fragment is retained, so it is given
		// the current activity on every resume.
		if (artist_list_list_adapter != null)
			artist_list_list_adapter.setMainActivity((MainActivity) getActivity());
		// Fetches only when nothing is loaded, so coming back to this fragment keeps the list and
		// scroll position.
		if (releases == null || releases.getReleases() == null || releases.getReleases().size() == 0) {
			artistListTask = new ArtistListTask(this, getActivity(), false);
			// On Honeycomb and later, AsyncTask runs tasks one at a time by default. The thread
			// pool executor lets this fetch run beside other tasks.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				artistListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StaticValues.discogsWebBaseUrl + "artist/" + artistId + "?sort=" + releases.getSorting() + "&limit=25&subtype=" + releases.getStatus() + "&type=Credits&page=1", releases.getStatus(), releases.getSorting());
			else
				artistListTask.execute(StaticValues.discogsWebBaseUrl + "artist/" + artistId + "?sort=" + releases.getSorting() + "&limit=25&subtype=" + releases.getStatus() + "&type=Credits&page=1", releases.getStatus(), releases.getSorting());
			try {
				Snackbar.make(rootView, "Fetching releases..", Snackbar.LENGTH_LONG).show();
			} catch (Exception e) {}
		}
	}

	@Override
	public void onStop() {
        // The try blocks absorb the case where no task was ever started and the field is still
        // null.
        try {
            artistListTask.cancel(true);
        } catch (Exception e){}
        try {
            imageLoader.cancel();
        } catch (Exception e) {}
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		try {
			// Detaches the retained adapter from a RecyclerView that is being destroyed.
			if (artist_list_list_view != null)
				artist_list_list_view.setAdapter(null);
		} catch (Exception e) {}
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		try {
			if (artist_list_list_view != null)
				artist_list_list_view.setAdapter(null);
		} catch (Exception e) {}
        try {
            imageLoader.cancel();
        } catch (Exception e) {}
		filtering = null;
		super.onDestroy();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    super.onCreateOptionsMenu(menu, inflater);
	    // Clears items added by the activity or other fragments, so only the lists menu shows.
	    menu.clear();
		inflater.inflate(R.menu.lists, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item is matched by its visible title, so renaming that menu title breaks sorting.
		if (item.getTitle().equals("Sort items")) {
			showSortItems();
			return true;
		}
		else
			return super.onOptionsItemSelected(item);
	}

	private void showSortItems() {
	    new MaterialDialog.Builder(getActivity())
	    	.items(R.array.sortArtistList)
	    	.itemsCallback(new MaterialDialog.ListCallback() {
				@Override
				public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
					try {
						Snackbar.make(rootView, "Sorting releases", Snackbar.LENGTH_LONG).show();
					} catch (Exception e) {
						try {
							Toast.makeText(getActivity(), "Sorting releases", Toast.LENGTH_LONG).show();
						} catch (Exception e2) {}
					}
					// Dialog positions 0 to 5 map to title, label and year, each ascending then
					// descending. Any other position leaves the sorting unchanged but still
					// refetches.
					if (position == 0)
						releases.setSorting("title,asc");
					else if (position == 1)
						releases.setSorting("title,desc");
					else if (position == 2)
						releases.setSorting("label,asc");
					else if (position == 3)
						releases.setSorting("label,desc");
					else if (position == 4)
						releases.setSorting("year,asc");
					else if (position == 5)
						releases.setSorting("year,desc");
					// Cancels the previous fetch so that a late result for the old order cannot
					// land after the new one.
					try { artistListTask.cancel(true); } catch (Exception e) {}
					artistListTask = new ArtistListTask(ArtistCreditsListFragment.this, getActivity(), false);
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						artistListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StaticValues.discogsWebBaseUrl + "artist/" + String.valueOf(artistId) + "?sort=" + releases.getSorting() + "&limit=25&subtype=" + releases.getStatus() + "&type=Credits&page=1", releases.getStatus(), releases.getSorting());
					else
						artistListTask.execute(StaticValues.discogsWebBaseUrl + "artist/" + String.valueOf(artistId) + "?sort=" + releases.getSorting() + "&limit=25&subtype=" + releases.getStatus() + "&type=Credits&page=1", releases.getStatus(), releases.getSorting());
					// Hides any empty or error panel and clears the rows while the new page loads.
					// A missing view or list is ignored.
					try {
						fragment_artist_list_about.setVisibility(View.GONE);
						releases.getReleases().clear();
						notifyDataSetChanged();
					} catch (Exception e) {}
				}
			})
	    	.theme(Theme.LIGHT)
	    	.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
	    	.show();
	}
	
	@Override
	public void onArtistListClick(ArtistDiscogsRelease release, ImageView imageView) {
		// Masters open a MasterListFragment on their versions endpoint and go on the back stack.
		// Everything else is treated as a release and handed to the activity with the clicked
		// image view.
		if (release.getType().equals("master"))
		{
			MasterListFragment masterListFragment = new MasterListFragment();
			Bundle bundle = new Bundle();
			Master master = new Master(release.getTitle(), StaticValues.discogsApiBaseUrl + "masters/" + release.getId() + "/versions");
			bundle.putSerializable("master", master);
			masterListFragment.setArguments(bundle);
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, masterListFragment).addToBackStack(MyFragments.Master.name()).commit();
		} else {
			SearchRow row = new SearchRow(release.getId(), StaticValues.discogsApiBaseUrl + "releases/" + release.getId());
    		((MainActivity) getActivity()).onItemSelected(MyFragments.Release, row, imageView, this);
		}
	}
	
	@Override
	public void onMyArtistListFetchMore() {
		try {
			// Starts a request only when no task is running, so repeated end-of-list callbacks
			// during a load do not stack requests. The true flag tells the completion callback to
			// append.
			if (artistListTask == null || (artistListTask != null && artistListTask.getStatus() != AsyncTask.Status.RUNNING)) {
				try { artistListTask.cancel(true); } catch (Exception e) {}
				artistListTask = new ArtistListTask(this, getActivity(), true);
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					artistListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, releases.getPagination().getUrls().getNext(), releases.getStatus(), releases.getSorting());
				else
					artistListTask.execute(releases.getPagination().getUrls().getNext(), releases.getStatus(), releases.getSorting());
			}
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	@Override
	public void filter(String filter) {
		// The filter becomes the new subtype, and the list restarts at page 1 with the current
		// sort order.
		releases.setStatus(filter);
		try { artistListTask.cancel(true); } catch (Exception e) {}
		artistListTask = new ArtistListTask(this, getActivity(), false);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			artistListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StaticValues.discogsWebBaseUrl + "artist/" + artistId + "?sort=" + releases.getSorting() + "&limit=25&subtype=" + releases.getStatus() + "&type=Credits&page=1", releases.getStatus(), releases.getSorting());
		else
			artistListTask.execute(StaticValues.discogsWebBaseUrl + "artist/" + artistId + "?sort=" + releases.getSorting() + "&limit=25&subtype=" + releases.getStatus() + "&type=Credits&page=1", releases.getStatus(), releases.getSorting());
		try {
			fragment_artist_list_about.setVisibility(View.GONE);
			releases.getReleases().clear();
			notifyDataSetChanged();
		} catch (Exception e) {}
		try {
			Snackbar.make(rootView, "Fetching releases", Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {}
	}
	
	private View getListView() {
		// The view is built fresh on each call, but the same adapter and its existing rows are
		// attached.
		rootView = inflater.inflate(R.layout.fragment_item_artist_list, container, false);
		
		artist_list_list_view = (RecyclerView) rootView.findViewById(R.id.fragment_artist_list_recycler_view);
		artist_list_list_view.setHasFixedSize(true);
	    mLayoutManager = new LinearLayoutManager(getActivity());
	    artist_list_list_view.setLayoutManager(mLayoutManager);
		artist_list_list_view.setAdapter(artist_list_list_adapter);
		
		fragment_artist_list_about = (LinearLayout) rootView.findViewById(R.id.fragment_artist_list_about);		
		fragment_artist_list_about_image = (ImageView) rootView.findViewById(R.id.fragment_artist_list_about_image);
		
		fragment_artist_list_about_text = (TextView) rootView.findViewById(R.id.fragment_artist_list_about_text);
		// The typeface lookup needs MainActivity's typefaceService. On failure the default font
		// stays.
		try { fragment_artist_list_about_text.setTypeface(((MainActivity) getActivity()).typefaceService.getTypeface(TypefaceService.myTypeface.Light)); } catch (Exception e) {}
		
		return rootView;
	}

	public void notifyDataSetChanged() {
		if (artist_list_list_adapter != null) {
			try {
				artist_list_list_adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * When fetchMore is false the new page replaces the rows; when true it is appended. The
	 * pagination is replaced either way, so the next fetch-more uses the newest next URL.
	 */
	@Override
	public void artistListComplete(ArtistDiscogsReleases r, boolean fetchMore) {
		// An empty, non-null result shows the panel instead of rows. For example, a status of
		// "a_b%20c" is shown as "a b c".
		if (r != null && r.getReleases() != null && r.getReleases().size() == 0)
		{
			fragment_artist_list_about.setVisibility(View.VISIBLE);
			fragment_artist_list_about_image.setVisibility(View.VISIBLE);
			try {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_artist_list_about.getLayoutParams();
				// Pushes the panel down by the height of the list's first child. With no child,
				// getChildAt returns null and the margin is left unchanged.
				params.setMargins(0, artist_list_list_view.getChildAt(0).getHeight(), 0, 0);
				fragment_artist_list_about.setLayoutParams(params);
			} catch (Exception e) {}
			fragment_artist_list_about_text.setText("There are no items \nwith status " + r.getStatus().replace("%20", " ").replace("_", " "));
		}
		else
		{
			try { fragment_artist_list_about.setVisibility(View.GONE); } catch (Exception e) {}
			// Only reached if releases was nulled elsewhere. The result then becomes the list,
			// though the adapter still holds the old instance.
			if (releases == null) {
				releases = r;
				notifyDataSetChanged();
			} else {
				if (fetchMore == false)
					releases.getReleases().clear();
				releases.setPagination(r.getPagination());
				releases.getReleases().addAll(r.getReleases());
				try {
					// Trace: with 25 rows and 25 fetched, the size becomes 50 and the insert
					// starts at 50 - 25 + 1 = 26 for 25 items. Any Exception or Error falls back
					// to a full refresh.
					if (fetchMore)
						artist_list_list_adapter.notifyItemRangeInserted(releases.getReleases().size() - r.getReleases().size() + 1, r.getReleases().size());
					else
						notifyDataSetChanged();
				} catch (Exception|Error e) {
					notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void artistListError(String message) {
		try {
			// Shows the message in the panel, empties the list and scrolls back to the top. The
			// outer try drops everything if the views do not exist yet.
			fragment_artist_list_about.setVisibility(View.VISIBLE);
			fragment_artist_list_about_image.setVisibility(View.VISIBLE);
			fragment_artist_list_about_text.setText(message);
			try {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_artist_list_about.getLayoutParams();
				params.setMargins(0, artist_list_list_view.getChildAt(0).getHeight(), 0, 0);
				fragment_artist_list_about.setLayoutParams(params);
			} catch (Exception e) {}
			try {
				releases.getReleases().clear();
				notifyDataSetChanged();
			} catch (Exception e) {}
			 mLayoutManager.scrollToPositionWithOffset(0, 0);
		} catch (Exception e) {}
	}

	@Override
	public String tokenGetVersion() {
		// Falls back to the literal "token" when the activity is missing or is not a MainActivity.
		String token = "token";
		try {
			token = ((MainActivity) getActivity()).tokenGetVersion();
		} catch (Exception e){}
		return token;
	}
}
