/*
 * Shows the signed-in user's wantlist as either a RecyclerView list with sticky headers or a
 * GridView. It reads every want from the hosting MainActivity's shared wantlist and keeps no copy
 * of its own. onCreate builds the image loaders and the list adapter, and onCreateView picks a
 * layout from a preference or argument. onResume reapplies the saved sort and filter and starts a
 * ProfileTask whose callback asks the activity to fetch the wantlist. The row actions dialog
 * records releaseClicked and starts delete or collection-add tasks. Their callbacks update the
 * activity's model, the local database and the drawer, then call notifyDataSetChanged.
 */
package com.valvivia.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.WantlistAdapter;
import com.valvivia.app.adapters.WantlistGridAdapter;
import com.valvivia.app.adapters.helpers.StickyRecyclerHeadersDecoration;
import com.valvivia.app.database.DataSourceHelper;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.imagehandling.ImageLoader;
import com.valvivia.app.misc.imagehandling.ImageLoaderWithPalette;
import com.valvivia.app.objects.Instance;
import com.valvivia.app.objects.account.Profile;
import com.valvivia.app.objects.account.wantlist.Release;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.CollectionAddTask;
import com.valvivia.app.tasks.profile.ProfileTask;
import com.valvivia.app.tasks.profile.WantlistDeleteTask;
import com.valvivia.app.tasks.profile.WantlistTask;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Random;

/**
 * Serves as the click target for both adapters and as the listener for the delete, collection-add
 * and profile tasks, so every task result arrives here and is applied to this fragment's views and
 * the activity's shared data.
 */
public class WantlistFragment extends Fragment implements
WantlistAdapter.MyWantlistAdapterClicks,
WantlistDeleteTask.WantlistDeleteListener,
CollectionAddTask.CollectionAddListener,
WantlistGridAdapter.MyWantlistAdapterClicks,
ProfileTask.ProfileListener
{
	/**
	 * Saved in onCreateView together with container so getListView, getGridView and the actions
	 * dialog can inflate layouts later, outside that callback.
	 */
	private LayoutInflater inflater;
	private ViewGroup container;
	private MainActivity mainActivity;
	private ImageLoader imageLoader;
	private ImageLoaderWithPalette imageLoaderWithPalette;
	private View rootView;
	/**
	 * True when the grid layout is in use; it decides which view builder runs and which adapter
	 * wantlistFinished rebinds.
	 */
	private boolean grid = false;
	/**
	 * Info panel shown when the user is not logged in, the wantlist is empty, or a sync is still
	 * running.
	 */
	private LinearLayout fragment_wantlist_about;
	private TextView fragment_wantlist_about_text;
	private TextView fragment_wantlist_about_text_desc;
	/**
	 * Sort index kept between stop and resume: loaded from preferences in onCreateView, captured
	 * from the wantlist in onStop, reapplied in onResume, and set to null in onDestroy, which
	 * disables the reapply.
	 */
	private Integer sorting = null;
	/**
	 * Text filter set from outside this class; onResume and wantlistFinished reapply it through
	 * the activity.
	 */
	public String filtering = null;
	private WantlistDeleteTask wantlistDeleteTask;
	private CollectionAddTask collectionAddTask;
	private ProfileTask profileTask;
	private Snackbar snackbar;
	/**
	 * The release whose actions dialog was opened last; wantlistDeleteComplete removes this id
	 * locally, whichever delete task finished.
	 */
	private Release releaseClicked;
	private TypefaceService typefaceService;
	private WantlistAdapter wantlist_list_adapter;
	private RecyclerView wantlist_list_view;
	private WantlistGridAdapter wantlist_grid_adapter;
	private GridView wantlist_grid_view;
	private LinearLayoutManager mLayoutManager;
	/**
	 * Sticky header decoration created in getListView; the data observer registered in onCreate
	 * invalidates its cached headers.
	 */
	private StickyRecyclerHeadersDecoration headers;
    private WantlistTask wantlistTask;

	public WantlistFragment() {}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a MainActivity; any other activity throws
		// ClassCastException here.
		mainActivity = (MainActivity) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so task callbacks arriving after detach hit the mainActivity null checks instead
		// of a dead activity.
		mainActivity = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With a retained instance, the adapters, tasks, sorting and filtering survive
		// configuration changes, while onAttach supplies the new activity.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		FlurryAgent.logEvent("Wantlist");
		// Relies on the platform calling onAttach before onCreate, so mainActivity is already set.
		typefaceService = mainActivity.typefaceService;

		// Defaults to not on Wi-Fi if the check throws; the flag is passed only to the list's
		// ImageLoader.
		boolean onWifi = false;
		try {
			onWifi = ((MainActivity)getActivity()).isOnWifi();
		} catch (Exception e) {
			e.printStackTrace();
		}

		imageLoader = new ImageLoader(false, mainActivity, onWifi);
		imageLoaderWithPalette = new ImageLoaderWithPalette(false, mainActivity);
		wantlist_list_adapter = new WantlistAdapter(mainActivity, imageLoader, this);
		// Any full data change makes the sticky headers recompute, so section headers follow a new
		// sort or a removal.
		wantlist_list_adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				headers.invalidateHeaders();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		this.container = container;
		try {
			// The "listview" preference defaults to true, meaning list, so grid is its negation;
			// if reading fails, grid keeps its previous value.
			grid = !PreferenceManager.getDefaultSharedPreferences(mainActivity).getBoolean("listview", true);
		} catch (Exception e) {
		}
		try {
			SharedPreferences preferences = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
			// Falls back to sort index 2 when no sort has been saved under "sorting".
			sorting = preferences.getInt("sorting", 2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Bundle args = getArguments();
		// Arguments override the preference; Bundle.getBoolean returns false when the "grid" key
		// is absent, so arguments without it give the list.
		if (args != null) {
			grid = args.getBoolean("grid");
		}

		if (grid) {
			rootView = getGridView();
		}
		else {
			rootView = getListView();
		}

		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Cleared first so items already placed by the activity or an earlier fragment are not
		// duplicated.
		menu.clear();
		// The wantlist menu appears only when the wantlist holds at least one want; otherwise the
		// general main menu is inflated.
		if (mainActivity != null && mainActivity.wantlist != null && mainActivity.wantlist.getWants().size() != 0) {
			inflater.inflate(R.menu.wantlist, menu);
			try {
				// The second entry of the first item's submenu is the view toggle; the titles set
				// here must match the strings onOptionsItemSelected compares against.
				MenuItemImpl view_items_wantlist = (MenuItemImpl) menu.getItem(0).getSubMenu().getItem(1);
				if (grid) {
					view_items_wantlist.setIcon(mainActivity.getResources().getDrawable(R.drawable.ic_drawer_lists));
					view_items_wantlist.setTitle("View as a list");
				}
				else {
					view_items_wantlist.setIcon(mainActivity.getResources().getDrawable(R.drawable.ic_item_grid));
					view_items_wantlist.setTitle("View as a grid");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			inflater.inflate(R.menu.main, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Items are dispatched by their title text, not by id, so these strings must stay
		// identical to the menu resource and to the toggle titles above.
		if (item.getTitle().equals("View as a grid")) {
			openGrid(true);
		}
		else if (item.getTitle().equals("View as a list")) {
			openGrid(false);
		}
		else if (item.getTitle().equals("Sort wantlist")) {
			showSort();
		}
		else if (item.getTitle().equals("Random item")) {
			openRandom();
		}
		else if (item.getTitle().equals("Share wantlist")) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My record collection wantlist");
			// The shared link is the web base URL plus the profile's username; it needs
			// mainActivity.profile to be set.
			sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out my wantlist:\n" + StaticValues.discogsWebBaseUrl + "wantlist?user=" + mainActivity.profile.getUsername() + "\nShared from the Discogs app");
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, "Share using:"));
			FlurryAgent.logEvent("Share_Wantlist", null);
		}
		else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The drawer is rebuilt only when this fragment is actually shown.
		if (isVisible()) mainActivity.generateDrawer();
		mainActivity.setTitles("Wantlist");

		// Reapplies the remembered sort when the activity's list is ordered differently; for
		// example, a saved 5 against a current 2 triggers sort(5). Exceptions, such as no wantlist
		// loaded yet, are ignored.
		if (sorting != null) {
			try {
				if (mainActivity.wantlist.getSorting() != sorting) {
					mainActivity.wantlist.sort(sorting);
				}
			} catch (Exception e) {
			}
		}

		if (filtering != null && filtering.length() > 0) {
			mainActivity.filterWantlistByText(filtering);
		}

		// Rebinding is needed because a retained fragment keeps its adapters across activity
		// instances.
		if (wantlist_list_adapter != null) wantlist_list_adapter.setMainActivity(mainActivity);
		if (wantlist_grid_adapter != null) wantlist_grid_adapter.setMainActivity(mainActivity);

		// Refreshes the profile only when no sync is running and an identity is known;
		// profileComplete continues by fetching the wantlist.
		if (mainActivity != null && !mainActivity.isSynchronizing() && mainActivity.identity != null) {
			try {
				profileTask = new ProfileTask(this, getActivity());
				// On API 11 and later, the task runs on the thread pool so it does not wait behind
				// other AsyncTasks on the default serial executor.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					profileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mainActivity.identity.getUsername());
				else
					profileTask.execute(mainActivity.identity.getUsername());
			} catch (Exception e) {

			}
		}

		try {
			// During a sync, when the profile reports wants but the local wantlist is missing or
			// empty, the info panel asks the user to wait; these views exist only after
			// onCreateView.
			if (mainActivity != null && mainActivity.isSynchronizing() && mainActivity.profile.getNum_wantlist() > 0 && (mainActivity.wantlist == null || mainActivity.wantlist.getWants() == null || mainActivity.wantlist.getWants().size() == 0)) {
				fragment_wantlist_about.setVisibility(View.VISIBLE);
				fragment_wantlist_about_text.setText("Please wait");
				fragment_wantlist_about_text_desc.setText("There is an ongoing sync, and in order to view your wantlist this sync must finish. ");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop() {
        // Each step sits in its own try so a null task or loader does not stop the steps after it.
        try {collectionAddTask.cancel(true);} catch (Exception e) {}
        try {wantlistDeleteTask.cancel(true);} catch (Exception e) {}
        // Captures the current order so onResume can restore it after the fragment returns.
        try {sorting = mainActivity.wantlist.getSorting();} catch (Exception e) {}
        try {wantlistTask.cancel(true);} catch (Exception e) {}
        try {wantlistTask = null;} catch (Exception e){}
        try {snackbar.dismiss(); snackbar = null;} catch (Exception e){}
        try {imageLoader.cancel();} catch (Exception e) {}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Cleared on destroy so neither the sort nor the filter is reapplied from this instance.
		sorting = null;
		filtering = null;
        try {imageLoader.cancel();} catch (Exception e) {}
		super.onDestroy();
	}

	@Override
	public void onMyWantlistAdapterClick(Release release, ImageView view) {
		try {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (mainActivity != null) {
				if (release != null) {
					if (release.getBasic_information() != null) {
						if (release.getBasic_information().getResource_url() != null) {
							SearchRow searchRow = new SearchRow(release.getId(), release.getBasic_information().getResource_url());
							mainActivity.onItemSelected(MyFragments.Release, searchRow, view, this, null, release);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onMyWantlistAdapterMoreClick(final Release release) {
		try {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}


		releaseClicked = release;

		// Inflated against the saved container without attaching, since the dialog owns the view.
		final View acts = inflater.inflate(R.layout.card_wantlist_row_actions, container, false);
		final MaterialDialog dialog = new MaterialDialog.Builder(mainActivity)
		.customView(acts, false)
		.theme(Theme.LIGHT)
		.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
		.show();

		final TextView card_wantlist_row_actions_title = (TextView) acts.findViewById(R.id.card_wantlist_row_actions_title);
		// Falls back to the platform bold face if the typeface service is unavailable.
		try {card_wantlist_row_actions_title.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Bold));}
		catch (Exception e) {card_wantlist_row_actions_title.setTypeface(Typeface.DEFAULT_BOLD);}
		card_wantlist_row_actions_title.setText(release.getBasic_information().getTitle());

		TextView card_wantlist_row_actions_wantlistr_text = (TextView) acts.findViewById(R.id.card_wantlist_row_actions_wantlistr_text);
		try {card_wantlist_row_actions_wantlistr_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));}
		catch (Exception e) {}
		LinearLayout card_wantlist_row_actions_wantlist = (LinearLayout) acts.findViewById(R.id.card_wantlist_row_actions_wantlist);
		card_wantlist_row_actions_wantlist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p1) {
				try {
					// The wants URL for this release under the user's account; the task reports
					// back through wantlistDeleteComplete or wantlistDeleteError.
					final String url = StaticValues.discogsApiBaseUrl + "users/" + mainActivity.profile.getUsername() + "/wants/" + release.getId();
					wantlistDeleteTask = new WantlistDeleteTask(WantlistFragment.this, mainActivity);
					wantlistDeleteTask.execute(url);
					// On any exception before this point, an error snackbar is shown and the
					// method returns, skipping the progress message.
					dialog.dismiss();
				} catch (Exception e) {
					try {
						Snackbar.make(rootView, "Could not remove item from wantlist", Snackbar.LENGTH_LONG).show();
					} catch (Exception e1) {
					}
					return;
				}
				try {Snackbar.make(rootView, "Removing item from wantlist", Snackbar.LENGTH_SHORT).show();} catch (Exception e) {}
			}
		});

		TextView card_wantlist_row_actions_collection_text = (TextView) acts.findViewById(R.id.card_wantlist_row_actions_collection_text);
		try {card_wantlist_row_actions_collection_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));}
		catch (Exception e) {}
		LinearLayout card_wantlist_row_actions_collection = (LinearLayout) acts.findViewById(R.id.card_wantlist_row_actions_collection);
		card_wantlist_row_actions_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p1) {
				try {
					// the first folder ("All") is skipped
					Integer[] folderIds = new Integer[mainActivity.folders.getFolders().size() - 1];
					String[] folderNames = new String[mainActivity.folders.getFolders().size() - 1];
					Integer[] folderCount = new Integer[mainActivity.folders.getFolders().size() - 1];
					String[] folders = new String[mainActivity.folders.getFolders().size() - 1];
					for (int i = 1; i < mainActivity.folders.getFolders().size(); i++){
						folderIds[i - 1] = mainActivity.folders.getFolders().get(i).getId();
						folderNames[i - 1] = mainActivity.folders.getFolders().get(i).getName();
						folderCount[i - 1] = mainActivity.folders.getFolders().get(i).getCount();
						folders[i - 1] = folderNames[i - 1] + " (" + folderCount[i - 1] + ")";
					}

					// While syncing, the collection is not changed; the user only sees a notice.
					if (mainActivity.isSynchronizing()) {
						new MaterialDialog.Builder(mainActivity)
						.content("Cannot modify your collection while it's synchronizing.")
						.positiveText("Ok")
						.positiveColor(getResources().getColor(R.color.myAction))
						.theme(Theme.LIGHT)
						.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
						.show();
					}
					else if (folderCount.length >= 2) {
						new MaterialDialog.Builder(mainActivity)
						.title("Select folder")
						.items(folders)
						.itemsCallback(new MaterialDialog.ListCallback() {
							@Override
							public void onSelection(MaterialDialog materialDialog, View view, int position, CharSequence charSequence) {
								String url = StaticValues.discogsApiBaseUrl + "users/" + mainActivity.profile.getUsername() + "/collection/folders/" + String.valueOf(folderIds[position]) + "/releases/" + release.getId();
								collectionAddTask = new CollectionAddTask(WantlistFragment.this, mainActivity);
								// The wantlist removal starts at once, running alongside the add,
								// without waiting for the add's result.
								collectionAddTask.execute(url);

								url = StaticValues.discogsApiBaseUrl + "users/" + mainActivity.profile.getUsername() + "/wants/" + release.getId();
								wantlistDeleteTask = new WantlistDeleteTask(WantlistFragment.this, mainActivity);
								wantlistDeleteTask.execute(url);
								try {Snackbar.make(rootView, "Adding item to collection", Snackbar.LENGTH_SHORT).show();} catch (Exception e) {}
							}
						})
						.theme(Theme.LIGHT)
						.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
						.show();
					}
					else {
						// With zero or one selectable folder, the release goes straight to folder
						// id 1.
						String url = StaticValues.discogsApiBaseUrl + "users/" + mainActivity.profile.getUsername() + "/collection/folders/1/releases/" + release.getId();
						collectionAddTask = new CollectionAddTask(WantlistFragment.this, mainActivity);
						collectionAddTask.execute(url);

						url = StaticValues.discogsApiBaseUrl + "users/" + mainActivity.profile.getUsername() + "/wants/" + release.getId();
						wantlistDeleteTask = new WantlistDeleteTask(WantlistFragment.this, mainActivity);
						wantlistDeleteTask.execute(url);
						try {Snackbar.make(rootView, "Adding item to collection", Snackbar.LENGTH_SHORT).show();} catch (Exception e) {}
					}
				} catch (Exception e) {
					// Fallback when the folder data cannot be read: the release is added to folder
					// 1 and removed from the wantlist, as in the normal path.
					String url = StaticValues.discogsApiBaseUrl + "users/" + mainActivity.profile.getUsername() + "/collection/folders/1/releases/" + release.getId();

					collectionAddTask = new CollectionAddTask(WantlistFragment.this, mainActivity);
					collectionAddTask.execute(url);
					try {Snackbar.make(rootView, "Adding item to collection", Snackbar.LENGTH_SHORT).show();} catch (Exception e1) {}

					url = StaticValues.discogsApiBaseUrl + "users/" + mainActivity.profile.getUsername() + "/wants/" + release.getId();
					wantlistDeleteTask = new WantlistDeleteTask(WantlistFragment.this, mainActivity);
					wantlistDeleteTask.execute(url);
				}

				// The actions dialog closes in every branch, including after the folder picker has
				// been opened.
				dialog.dismiss();
			}
		});

		TextView card_wantlist_row_actions_artist_text = (TextView) acts.findViewById(R.id.card_wantlist_row_actions_artist_text);
		try {card_wantlist_row_actions_artist_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));}
		catch (Exception e) {}
		LinearLayout card_wantlist_row_actions_artist = (LinearLayout) acts.findViewById(R.id.card_wantlist_row_actions_artist);
		card_wantlist_row_actions_artist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p1) {
				try {
					dialog.dismiss();
					// A single artist opens directly; otherwise the user picks from a list of
					// names.
					if (release.getBasic_information().getArtists().size() == 1) {
						SearchRow searchRow = new SearchRow(release.getBasic_information().getArtists().get(0).getId(), release.getBasic_information().getArtists().get(0).getResource_url());
						mainActivity.onItemSelected(MyFragments.Artist, searchRow, null, WantlistFragment.this);
					}
					else {
						String[] artists = new String[release.getBasic_information().getArtists().size()];
						for (int i = 0; i < release.getBasic_information().getArtists().size(); i++){
							artists[i] = release.getBasic_information().getArtists().get(i).getName();
						}

						// The full name list keeps original positions for lookup, while the
						// LinkedHashSet removes duplicates in first-seen order. For example, [A,
						// B, A] is shown as A, B, and picking B gives index 1.
						final ArrayList<String> artistNames = new ArrayList<String>(Arrays.asList(artists));
						LinkedHashSet<String> artists_set = new LinkedHashSet<String>(Arrays.asList(artists));
						artists = artists_set.toArray(new String[0]);

						new MaterialDialog.Builder(mainActivity)
						.title("Show artist")
						.items(artists)
						.theme(Theme.LIGHT)
						.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
						.itemsCallback(new MaterialDialog.ListCallback() {
							@Override
							public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
								// The position in the deduplicated list differs from the artist
								// list, so the index is recovered by name; a repeated name
								// resolves to its first occurrence.
								int index = artistNames.indexOf(text.toString());
								SearchRow searchRow = new SearchRow(release.getBasic_information().getArtists().get(index).getId(), release.getBasic_information().getArtists().get(index).getResource_url());
								mainActivity.onItemSelected(MyFragments.Artist, searchRow, null, WantlistFragment.this);
							}
						})
						.show();
					}
				} catch (Exception e) {
				}
			}
		});

		TextView card_wantlist_row_actions_label_text = (TextView) acts.findViewById(R.id.card_wantlist_row_actions_label_text);
		try {card_wantlist_row_actions_label_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));}
		catch (Exception e) {}
		LinearLayout card_wantlist_row_actions_label = (LinearLayout) acts.findViewById(R.id.card_wantlist_row_actions_label);
		card_wantlist_row_actions_label.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p1) {
				try {
					dialog.dismiss();
					// Labels follow the same single, or pick-from-deduplicated-list, pattern as
					// artists.
					if (release.getBasic_information().getLabels().size() == 1) {
						SearchRow searchRow = new SearchRow(release.getBasic_information().getLabels().get(0).getId(), release.getBasic_information().getLabels().get(0).getResource_url());
						mainActivity.onItemSelected(MyFragments.Label, searchRow, null, WantlistFragment.this);
					}
					else {
						String[] labels = new String[release.getBasic_information().getLabels().size()];
						for (int i = 0; i < release.getBasic_information().getLabels().size(); i++){
							labels[i] = release.getBasic_information().getLabels().get(i).getName();
						}

						final ArrayList<String> labelNames = new ArrayList<String>(Arrays.asList(labels));
						LinkedHashSet<String> labels_set = new LinkedHashSet<String>(Arrays.asList(labels));
						labels = labels_set.toArray(new String[0]);

						new MaterialDialog.Builder(mainActivity)
						.title("Show label")
						.items(labels)
						.theme(Theme.LIGHT)
						.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
						.itemsCallback(new MaterialDialog.ListCallback() {
							@Override
							public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
								int index = labelNames.indexOf(text.toString());
								SearchRow searchRow = new SearchRow(release.getBasic_information().getLabels().get(index).getId(), release.getBasic_information().getLabels().get(index).getResource_url());
								mainActivity.onItemSelected(MyFragments.Label, searchRow, null, WantlistFragment.this);
							}
						})
						.show();
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Inflates the list layout and sets the info panel state. It then installs the layout manager,
	 * the keyboard-hiding scroll listener, the headers and the adapter, and finally runs
	 * notifyDataSetChanged.
	 */
	private View getListView() {

		rootView = inflater.inflate(R.layout.fragment_wantlist, container, false);
		wantlist_list_view = (RecyclerView) rootView.findViewById(R.id.wantlist_recycler_view);
		wantlist_list_view.setHasFixedSize(true);

		fragment_wantlist_about = (LinearLayout) rootView.findViewById(R.id.fragment_wantlist_about);
		fragment_wantlist_about_text = (TextView) rootView.findViewById(R.id.fragment_wantlist_about_text);
		fragment_wantlist_about_text_desc = (TextView) rootView.findViewById(R.id.fragment_wantlist_about_text_desc);

		try {
			fragment_wantlist_about_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
			fragment_wantlist_about_text_desc.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {}

		// Logged-out users get explanatory text; a logged-in user with no wants sees the panel
		// with its layout's default text.
		if (!mainActivity.isLoggedIn()) {
			fragment_wantlist_about.setVisibility(View.VISIBLE);
			fragment_wantlist_about_text_desc.setText("In order to manage your wantlist you need to be logged in to a Discogs account. \n\nTo log in, click the menu icon in the top left and select 'Not logged in, Sign into Discogs'.");
		}
		else if (mainActivity.wantlist == null || (mainActivity.wantlist != null && mainActivity.wantlist.getWants().size() == 0)) {
			fragment_wantlist_about.setVisibility(View.VISIBLE);
		}
		else {
			fragment_wantlist_about.setVisibility(View.GONE);
		}

		mLayoutManager = new LinearLayoutManager(mainActivity);
		wantlist_list_view.setLayoutManager(mLayoutManager);

		try {
			wantlist_list_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);

					// Scrolling toward later items by more than 5 pixels in one step hides the
					// soft keyboard.
					if (dy > 5) {
						try {
							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
						} catch (Exception e) {
						}
					}
				}
			});
		} catch (Exception e) {
		}

		// A new decoration is created for each freshly inflated view, wrapping the list adapter
		// built once in onCreate.
		headers = new StickyRecyclerHeadersDecoration(wantlist_list_adapter);
		wantlist_list_view.addItemDecoration(headers);
		// The list adapter is reused across view recreations, so its data binding carries over to
		// the new RecyclerView.
		if (wantlist_list_view.getAdapter() == null) wantlist_list_view.setAdapter(wantlist_list_adapter);

		// Sets the panel's final visibility from the data and refreshes the adapter.
		this.notifyDataSetChanged();

		return rootView;
	}

	private View getGridView() {

		rootView = inflater.inflate(R.layout.fragment_wantlist_grid, container, false);

		wantlist_grid_view = (GridView) rootView.findViewById(R.id.wantlist_grid_view);

		fragment_wantlist_about = (LinearLayout) rootView.findViewById(R.id.fragment_wantlist_about);
		fragment_wantlist_about_text = (TextView) rootView.findViewById(R.id.fragment_wantlist_about_text);
		fragment_wantlist_about_text_desc = (TextView) rootView.findViewById(R.id.fragment_wantlist_about_text_desc);

		try {
			fragment_wantlist_about_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
			fragment_wantlist_about_text_desc.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {}
		try {
			if (!mainActivity.isLoggedIn()) {
				fragment_wantlist_about.setVisibility(View.VISIBLE);
				fragment_wantlist_about_text_desc.setText("In order to manage your wantlist you need to be logged in to a Discogs account. \n\nTo log in, click the menu icon in the top left and select 'Not logged in, Sign into Discogs'.");
			}
			else if (mainActivity.wantlist == null || (mainActivity.wantlist != null && mainActivity.wantlist.getWants().size() == 0)) {
				fragment_wantlist_about.setVisibility(View.VISIBLE);
			}
			else {
				fragment_wantlist_about.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// If the visibility logic throws, the panel is hidden rather than left in its layout
			// state.
			if (fragment_wantlist_about != null) fragment_wantlist_about.setVisibility(View.GONE);
		}

		// The grid adapter is rebuilt with each grid view, using the palette-aware image loader.
		wantlist_grid_adapter = new WantlistGridAdapter(mainActivity, imageLoaderWithPalette, this);
		try {
			Handler handler = new Handler();
			// The adapter is attached 100 ms after the view is returned, so the grid starts out
			// empty for that interval.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					wantlist_grid_view.setAdapter(wantlist_grid_adapter);
				}
			}, 100);
		} catch (Exception e) {
		}

		return rootView;
	}

	private void openGrid(boolean s) {
		try {
			// Asks the activity to reopen the wantlist screen, with true meaning grid and false
			// meaning list.
			mainActivity.onItemSelected(MyFragments.Wantlist, s);
		} catch (Exception e) {}
	}

	private void showSort() {
		// The same string array feeds the dialog items and the confirmation message, so an index
		// maps to its label.
		String[] sort = getResources().getStringArray(R.array.sort);
		final ArrayList<String> newSort = new ArrayList<String>(Arrays.asList(sort));
		new MaterialDialog.Builder(mainActivity)
		.items(R.array.sort)
		.itemsCallback(new MaterialDialog.ListCallback() {
			@Override
			public void onSelection(MaterialDialog materialDialog, View view, final int which, CharSequence charSequence) {

				try {
					// Options 12 and 13 need added dates, which are checked only on the first
					// want. If that want lacks them, the user is told and nothing is sorted; an
					// empty wantlist throws here, is caught, and sorting continues.
					if ((which == 12 || which == 13)
							&& (mainActivity.wantlist.getWants().get(0).getDate_added() == null
							|| mainActivity.wantlist.getWants().get(0).getAddedPosition() == null)) {
							new MaterialDialog.Builder(mainActivity)
							.content("Cannot find any added dates for your wantlist. Try to synchronize your account again and it should work. But if the problem persists, please contact us. ")
							.positiveText("Ok")
							.positiveColor(getResources().getColor(R.color.myAction))
							.theme(Theme.LIGHT)
							.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.show();
						return;
					}
				} catch (Exception e) {}

				try {
					Snackbar
					.make(rootView, "Sorting by " + newSort.get(which), Snackbar.LENGTH_SHORT)
					.show();
				} catch (Exception e) {
					// Falls back to a Toast when the snackbar cannot be shown, for example when
					// there is no root view.
					try {Toast.makeText(getActivity(), "Sorting by " + newSort.get(which), Toast.LENGTH_SHORT).show();} catch (Exception e1) {}
				}

				try {
					// After 100 ms the list is sorted, refreshed and scrolled to the top in
					// whichever view exists. The index is then saved under the same "sorting" key
					// that onCreateView reads.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (mainActivity.wantlist != null) mainActivity.wantlist.sort(which);
							notifyDataSetChanged();
							if (wantlist_list_view != null) wantlist_list_view.scrollToPosition(0);
							if (wantlist_grid_view != null) wantlist_grid_view.setSelection(0);

							try {
								SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = mySharedPreferences.edit();
								editor.putInt("sorting", which);
								editor.apply();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, 100);
				} catch (Exception e) {}
			}
		})
		.theme(Theme.LIGHT)
		.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
		.show();
	}

	/**
	 * Picks a uniform random want and opens it, then returns. A missing or empty wantlist falls
	 * through to the empty-wantlist message, and an exception shows the error message instead.
	 */
	private void openRandom() {
		try {
			if (mainActivity.wantlist != null) {
				if (mainActivity.wantlist.getWants() != null) {
					if (mainActivity.wantlist.getWants().size() > 0) {
						// randInt(1, n) minus one gives an index from 0 to n-1; with n = 3, the
						// values 1 to 3 map to indices 0 to 2.
						int randomValue = randInt(1, mainActivity.wantlist.getWants().size());
						Release release = mainActivity.wantlist.getWants().get(randomValue - 1);
						SearchRow searchRow = new SearchRow(release.getId(), release.getBasic_information().getResource_url());
						mainActivity.onItemSelected(MyFragments.Release, searchRow, null, this);
						return;
					}
				}
			}
		} catch (Exception e) {
			try {Snackbar.make(rootView, "Error fetching random item from wantlist", Snackbar.LENGTH_LONG).show();} catch (Exception e1) {}
			return;
		}

		try {
			Snackbar.make(rootView, "Cannot fetch random release from empty wantlist", Snackbar.LENGTH_LONG).show();} catch (Exception e) {}
	}

	/**
	 * Both bounds are inclusive: nextInt(max - min + 1) yields 0 to max-min, shifted by min, so
	 * (1, 3) returns 1, 2 or 3.
	 */
	private int randInt(int min, int max) {
		Random rand = new Random();
		return rand.nextInt((max - min) + 1) + min;
	}

	/**
	 * Shows the info panel when the activity's wantlist is missing or empty and hides it
	 * otherwise, then notifies each adapter whose view exists. If the panel itself is null because
	 * no view has been made, it returns early.
	 */
	public void notifyDataSetChanged() {

		try {
			if (mainActivity != null && mainActivity.wantlist != null && mainActivity.wantlist.getWants().size() != 0) {
				fragment_wantlist_about.setVisibility(View.GONE);
			}
			else fragment_wantlist_about.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			try {
				fragment_wantlist_about.setVisibility(View.VISIBLE);
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}
		}

		try {
			// Only the adapter for a view that has been built is notified, since the grid adapter
			// is null until getGridView runs.
			if (wantlist_list_view != null) {
				try {
					wantlist_list_adapter.notifyDataSetChanged();
				} catch (Exception e) {}
			}
			if (wantlist_grid_view != null) {
				try {
					wantlist_grid_adapter.notifyDataSetChanged();
				} catch (Exception e) {}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void profileComplete(Profile profile) {
		try {
			if (mainActivity != null) {
				mainActivity.profile = profile;
				mainActivity.fetchWantlist();
				mainActivity.generateDrawer();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void profileError(String error) {

	}

	@Override
	public String tokenGetVersion() {
		// Returns the literal "token" when the activity cannot supply a value.
		String token = "token";
		try {
			token = mainActivity.tokenGetVersion();
		} catch (Exception e) {
		}
		return token;
	}

	@Override
	public void collectionAddComplete(Instance instance, com.valvivia.app.objects.account.collection.Release release) {
		FlurryAgent.logEvent("Collection_Added");

		//skittle it
		try {
			DataSourceHelper datasource = new DataSourceHelper(getActivity());
			try {
				datasource.open();
				datasource.addSkittle(release.getId(), "skittles_collection", "_id");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing in finally releases the database even when the insert fails.
				datasource.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Stops after the database step when the fragment is detached, leaving the in-memory
			// model untouched.
			if (mainActivity == null) return;
			mainActivity.getProfile();
			// The pagination total and the profile count each grow by one, keeping them in step
			// with the release appended below.
			mainActivity.collection.getPagination().setItems(mainActivity.collection.getPagination().getItems() + 1);
			mainActivity.profile.setNum_collection(mainActivity.profile.getNum_collection() + 1);

			mainActivity.collection.getReleases().add(release);
			try {Snackbar.make(rootView, "Moved release to your collection", Snackbar.LENGTH_LONG).show();} catch (Exception e) {}

			mainActivity.generateDrawer();

			notifyDataSetChanged();

		} catch (Exception e) {
			// If any in-memory update fails, the user is told to resync, and the return skips the
			// sort.
			try {Snackbar.make(rootView, "Moved release to your collection, but there was an error. Please synchronize your account.", Snackbar.LENGTH_LONG).show();} catch (Exception e1) {}
			return;
		}

		try {
			// Only collections under 2000 releases are re-sorted; larger ones keep the new release
			// at the end.
			if (mainActivity != null && mainActivity.collection != null && mainActivity.collection.getReleases() != null
					&& mainActivity.collection.getReleases().size() < 2000) {
				mainActivity.collection.sort();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void collectionAddError(String message) {
		try {Snackbar.make(rootView, "There was an error adding the release to your collection\n" + message, Snackbar.LENGTH_LONG).show();} catch (Exception e) {}
	}

	@Override
	public void wantlistDeleteComplete(boolean output) {
		FlurryAgent.logEvent("Wantlist_Removed");

		//skittle it
		try {
			DataSourceHelper datasource = new DataSourceHelper(getActivity());
			try {
				datasource.open();
				// Removes the release id from the local skittles_wantlist table.
				datasource.deleteSkittle(releaseClicked.getId(), "skittles_wantlist", "_id");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				datasource.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (mainActivity != null) mainActivity.getProfile();
			Integer position = mainActivity.wantlist.getWantPosition(releaseClicked.getId());
			// intValue() makes this call List.remove(int index) rather than remove(Object), which
			// would look for an equal Integer element.
			if (position != null) mainActivity.wantlist.getWants().remove(position.intValue());
			// Both counts drop by one even when the release was not found in the local list.
			mainActivity.wantlist.getPagination().setItems(mainActivity.wantlist.getPagination().getItems() - 1);
			mainActivity.profile.setNum_wantlist(mainActivity.profile.getNum_wantlist() - 1);
			mainActivity.generateDrawer();

			if (mainActivity.wantlist != null) {
				// Re-sorted after the removal, which also triggers the header observer through
				// notifyDataSetChanged.
				mainActivity.wantlist.sort();
			}
			notifyDataSetChanged();
		} catch (Exception e) {}

		// The success message is shown even if the in-memory update above threw.
		try {Snackbar.make(rootView, "Removed release from your wantlist", Snackbar.LENGTH_LONG).show();} catch (Exception e) {}
	}

	@Override
	public void wantlistDeleteError(String message) {
		try {Snackbar.make(rootView, "There was an error removing the release from your wantlist\n" + message, Snackbar.LENGTH_LONG).show();} catch (Exception e) {}
	}

	/**
	 * reFetched is unboxed, so it must be non-null. When it is true, only the adapter for the
	 * current layout is rebound to the activity.
	 */
	public void wantlistFinished(Boolean reFetched) {
		try {
			// Reapplies the text filter on new data; unlike onResume, an empty filter string is
			// passed through as well.
			if (filtering != null) mainActivity.filterWantlistByText(filtering);
		} catch (Exception e) {
		}

		if (reFetched) {
            if (grid) {
                wantlist_grid_adapter.setMainActivity(mainActivity);
            }
            else {
                wantlist_list_adapter.setMainActivity(mainActivity);
            }
        }

		notifyDataSetChanged();
	}
	
	public void wantlistFetched() {
		// Rebinds both existing adapters and refreshes the views, then rebuilds the drawer and
		// asks the activity to fetch the wantlist.
		if (wantlist_list_adapter != null) wantlist_list_adapter.setMainActivity(mainActivity);
		if (wantlist_grid_adapter != null) wantlist_grid_adapter.setMainActivity(mainActivity);
		this.notifyDataSetChanged();

		try {mainActivity.generateDrawer();} catch (Exception e) {}
        try {mainActivity.fetchWantlist();} catch (Exception e) {}
	}

}
