/*
 * Shows the current profile's wantlist, stored locally in Realm, in a RecyclerView that is either
 * a list or a grid of covers. A header above it shows the item count, the sort order, how many
 * filters are active and a free-text search box, and a filter drawer opens from the right. Sort,
 * filter, search and view choices are written into the Wantlist's filters object inside Realm
 * transactions. reloadWantlist then builds a query from those filters, replaces the Wantlist's
 * instances with the results and refreshes the adapter, header and drawer. The Realm is opened in
 * onCreateView and closed in onDestroyView. Tasks for removing an item, adding it to the
 * collection and looking up its marketplace price report back into this fragment, and a shake or
 * the menu opens a dialog with a random item.
 */
package com.valvivia.app.fragments.profile.wantlist;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.WantlistRecyclerViewAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.Artist;
import com.valvivia.app.database.realm.objects.profile.Format;
import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Label;
import com.valvivia.app.database.realm.objects.profile.Style;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;
import com.valvivia.app.drawer.FilterWantlistDrawerFragment;
import com.valvivia.app.fragments.marketplace.MarketplaceListingsFragment;
import com.valvivia.app.fragments.profile.collection.CollectionItemsFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.MyGridLayoutManager;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.misc.share.DynamicLinkHelper;
import com.valvivia.app.misc.share.ShareType;
import com.valvivia.app.misc.share.ShareView;
import com.valvivia.app.objects.NotificationMessage;
import com.valvivia.app.objects.marketplace.Items;
import com.valvivia.app.objects.marketplace.Price;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.CollectionAddTask;
import com.valvivia.app.tasks.profile.WantlistDeleteTask;
import com.valvivia.app.tasks.profile.marketplace.MarketplaceItemsTask;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;

import com.squareup.seismic.ShakeDetector;

/**
 * The fragment is itself the callback for the filter drawer, for the adapter's row click and
 * "more" button, for the delete, collection-add and marketplace tasks, for pull-to-refresh and for
 * the shake detector. So every one of those paths ends in a method of this class, and they all
 * share the realm, wantlist and view fields below.
 */
public class WantlistFragment extends Fragment implements ShakeDetector.Listener, FilterWantlistDrawerFragment.FilterWantlistDrawerCallbacks, WantlistRecyclerViewAdapter.MyWantlistRecyclerViewAdapterCallback, WantlistDeleteTask.WantlistDeleteListener, CollectionAddTask.CollectionAddListener, SwipeRefreshLayout.OnRefreshListener, MarketplaceItemsTask.MarketplaceItemsListener {

	//General variables
	private MainActivity mainActivity;
	/**
	 * Root of the inflated layout. It is a DrawerLayout so the filter drawer fragment can be set
	 * up against it, and every header, snackbar, progress bar and about-block lookup goes through
	 * it.
	 */
	private DrawerLayout rootView;
	/**
	 * Opened with the wantlist configuration in onCreateView, and closed and set to null in
	 * onDestroyView. Every transaction and query in this class goes through it, so a call that
	 * comes after the view is destroyed finds it null.
	 */
	private Realm realm;
	/**
	 * Managed Realm object for the current profile's username. reloadWantlist rewrites its
	 * instances list so that it holds only the filtered, sorted results, and its filters object
	 * stores the sorting code, view type, search text and field filters that shape that query.
	 */
	private Wantlist wantlist;
	/**
	 * Child fragment taken from the layout. onResume calls setUp and setCallback on it again, and
	 * its getFilterCount drives the filter label in the header.
	 */
	public FilterWantlistDrawerFragment filterWantlistDrawerFragment;
	/**
	 * One-shot flag: onResume opens the filter drawer when it is true, then always sets it back to
	 * false.
	 */
	public boolean openDrawer = false;
	/**
	 * Set to true by the filterWantlistByArtist, filterWantlistByLabel and filterWantlistByText
	 * methods. When true, onDestroyView clears the label, artist, format, year, genre, style and
	 * text-search filters, so a filter applied from outside this screen does not stay in effect.
	 * Sorting, view type and note are kept.
	 */
	private boolean clearFiltersOnExit = false;
	//Adapter specific variables
	private WantlistRecyclerViewAdapter adapter;
	/**
	 * Kept as a field so onView can change the span count in place, without building a new layout
	 * manager.
	 */
	private MyGridLayoutManager gridLayoutManager;
	/**
	 * The scroll listener below and reloadWantlist both use this field, and onDestroy detaches its
	 * adapter.
	 */
	private RecyclerView recyclerView;
	//Tasks & dialogs
	private MaterialDialog randomDialog;
	/**
	 * Actions dialog for one row. Its click handlers dismiss it, and onDestroy dismisses it if it
	 * is still showing.
	 */
	private MaterialDialog moreDialog;
	/**
	 * Dismissed from the share card's completion listener once a link has been created.
	 */
	private MaterialDialog shareDialog;
	/**
	 * Holds the latest remove request, started either from the actions dialog or from the dialog
	 * that follows a successful collection add.
	 */
	private WantlistDeleteTask wantlistDeleteTask;
	/**
	 * Started from the actions dialog; its result arrives in collectionAddComplete or
	 * collectionAddError.
	 */
	private CollectionAddTask collectionAddTask;
	/**
	 * At most one price lookup is meant to run at a time: opening a new actions dialog cancels a
	 * running one, and onStop cancels it and sets the field to null.
	 */
	private MarketplaceItemsTask marketplaceItemsTask;
	//Shake listener
	private ShakeDetector shakeDetector;
	/**
	 * Both this field and shakeDetector are filled only when the delayed start in onResume runs
	 * and succeeds. Until then they are null, which is why onPause and hearShake stop them inside
	 * try blocks.
	 */
	private SensorManager sensorManager;
	/**
	 * Runs the delayed start of the shake listener, so that onPause can drop a start still pending.
	 */
	private final Handler shakeHandler = new Handler(Looper.getMainLooper());
	/**
	 * Time in milliseconds of the last shake, used with lastShakeHeardTooSoon to debounce.
	 * Cancelling the random dialog resets both fields to 0.
	 */
	private long lastShakeHeard = 0;
	/**
	 * Counts the shakes in a row that arrived less than 500 ms after the previous one. Only an
	 * accepted shake or cancelling the random dialog sets it back to zero.
	 */
	private int lastShakeHeardTooSoon = 0;
	/**
	 * Marketplace row of the most recently opened actions dialog. It is kept as a field so
	 * marketplaceItemsComplete can write the count and lowest price into it when the search
	 * returns later.
	 */
	private TextView card_wantlist_row_actions_marketplace_text;

	/**
	 * Its own spinner is turned off as soon as a refresh starts; the wantlist_progress bar shows
	 * sync progress instead.
	 */
	private SwipeRefreshLayout wantlist_refresh_layout;


	//Overridden methods
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast means this fragment can only be attached to a MainActivity; any other host
		// throws ClassCastException here.
		this.mainActivity = (MainActivity) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Set to null so work that arrives after detach can see it has gone; openRandom,
		// showSorting and the actions dialog check for null before using it.
		mainActivity = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Persists Fragment during navigation
		setRetainInstance(true);
		// The retained instance keeps fields such as wantlist, adapter and
		// filterWantlistDrawerFragment across configuration changes, while the view is rebuilt.
		// That is why onCreateView reopens the Realm when it is null or closed. The options-menu
		// flag makes the system call onCreateOptionsMenu and onOptionsItemSelected here.
		setHasOptionsMenu(true);
	}

	@SuppressLint("RestrictedApi")
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		//[hack] removes unintended overflow menu item
		try {
			if (menu.findItem(R.id.overflow) != null)
				menu.removeItem(R.id.overflow);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		//[hack] Create menu items dynamically
		if (mainActivity != null) {
			// The empty branch leaves the wantlist items out of the menu when there is no valid
			// wantlist or it has no instances, so random and share appear only when at least one
			// instance is displayed.
			if (wantlist == null || !wantlist.isValid() || wantlist.getInstances().size() <= 0) {
			} else {
				//Inflate the menu
				inflater.inflate(R.menu.wantlist, menu);

				//Create the menu icons
				try {
					//Random
					menu.findItem(R.id.action_wantlist_random).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				//Search
				try {
					// Padding is given in dp and converted to pixels with the screen density. For
					// example, at density 3.0 the top and bottom become 36 px, the left 30 px and
					// the right 0.
					float scale = getResources().getDisplayMetrics().density;
					int topBottom = (int) (12 * scale);
					int left = (int) (10 * scale);
					int right = (int) (0 * scale);

					// Reaches into the search item's custom action view to pad its icon; if the
					// action view or icon is missing, the exception is only logged.
					View displayView = menu.findItem(R.id.action_search).getActionView().findViewById(R.id.menuitem_search_icon);
					displayView.setPadding(left, topBottom, right, topBottom);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//Pass over to the main menu click handler
		if (item.getItemId() == R.id.action_wantlist_random) {
			openRandom();
			return true;
		}
		if (item.getItemId() == R.id.action_wantlist_share) {
			openShare();
			return true;
		}
		if (item.getTitle().equals("Buy Items from Wantlist")) {
			mainActivity.onItemSelected(MyFragments.MarketplaceWants);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCancel() {
		// Drawer callback for cancelling: closes the drawer and redraws the header, so the filter
		// count there matches whatever the drawer left in place.
		if (filterWantlistDrawerFragment != null)
			filterWantlistDrawerFragment.closeDrawer();
		drawHeader();
	}

	/**
	 * Lets the caller route the back button here. It returns true when it used the press, going
	 * back from an open options view inside the drawer, or else closing the drawer. It returns
	 * false when the drawer is closed, missing, or an exception occurs, so the caller handles the
	 * press.
	 */
	public boolean back() {
		try {
			if (filterWantlistDrawerFragment != null && filterWantlistDrawerFragment.isDrawerOpen()) {
				if (filterWantlistDrawerFragment.isOptionsOpen())
					filterWantlistDrawerFragment.onBack();
				else
					filterWantlistDrawerFragment.closeDrawer();
				return true;
			} else
				return false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Initialize the realm if we need to
		if (realm == null || realm.isClosed()) {
			// The Realm has to be open before the reloadWantlist call below, which reads the
			// Wantlist through it. On the first creation the adapter, recyclerView and rootView
			// are still null, so that reload only fetches and queries.
			realm = Realm.getInstance(RealmService.getWantlistConfiguration());
		}

		//Fetch the wantlist from the realm database
		reloadWantlist(true, true);

		//Inflate the layout for this fragment
		rootView = (DrawerLayout) inflater.inflate(R.layout.fragment_wantlist, container, false);

		wantlist_refresh_layout = (SwipeRefreshLayout) rootView.findViewById(R.id.wantlist_refresh_layout);
		wantlist_refresh_layout.setOnRefreshListener(this);
		// Start and end offsets, in pixels, of the refresh spinner's travel, followed by a single
		// color used for all three spinner colors.
		wantlist_refresh_layout.setProgressViewOffset(false, 225, 285);
		wantlist_refresh_layout.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected, R.color.myActionSelected);

		// Shown here by default; the check after the drawer setup decides its final visibility.
		rootView.findViewById(R.id.fragment_wantlist_about).setVisibility(View.VISIBLE);

		//Setup recyclerview
		recyclerView = (RecyclerView) rootView.findViewById(R.id.wantlist_recycler_view);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
				// Only positive deltas (scrolling right or down) hide the keyboard, and only while
				// the input method is accepting text; scrolling up leaves it open.
				if (dx > 0 || dy > 0) {
					super.onScrolled(recyclerView, dx, dy);

					//hide the keyboard if we're scrolling. that way it's out of the way
					try {
						InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm.isAcceptingText())
							imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});


		//Setup the Wantlist recycler view adapter
		adapter = new WantlistRecyclerViewAdapter(mainActivity, wantlist, this, Glide.with(this));
		// The column count comes from the stored view type: list gives 1, large covers 2, medium
		// covers 3, small covers 4, and anything else 1.
		gridLayoutManager = new MyGridLayoutManager(mainActivity, calculateNoOfColumns());

		// Grids get 4 dp of side padding and the main color behind them; the list gets no padding
		// and the background color. onView repeats this block when the view type changes, so the
		// two must be kept in step.
		if (calculateNoOfColumns() > 1) {
			int padding = (int) (4 * mainActivity.getResources().getDisplayMetrics().density);
			recyclerView.setPadding(padding, 0, padding, 0);
			rootView.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myMain));
			recyclerView.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myMain));
		} else {
			rootView.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myBackground));
			recyclerView.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myBackground));
			recyclerView.setPadding(0, 0, 0, 0);
		}
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(adapter);
		// Fixed size tells the RecyclerView that changes to the adapter's contents do not change
		// its own size.
		recyclerView.setHasFixedSize(true);

		//Setup the drawer layout
		filterWantlistDrawerFragment = (FilterWantlistDrawerFragment) getChildFragmentManager().findFragmentById(R.id.fragment_wantlist_drawer_right);
		// onResume makes both calls again, so the drawer is pointed at the current activity and
		// root view after the view is rebuilt.
		filterWantlistDrawerFragment.setUp(
				(MainActivity) getActivity(),
				rootView);
		filterWantlistDrawerFragment.setCallback(this);

		// The about block shows when there is no wantlist, or when a valid wantlist has no
		// instances and its filters size() is zero. An invalid wantlist, or one with items or
		// active filters, hides it.
		if (wantlist == null || (wantlist.isValid() && wantlist.getInstances().size() == 0 && wantlist.getFilters().size() == 0))
			rootView.findViewById(R.id.fragment_wantlist_about).setVisibility(View.VISIBLE);
		else
			rootView.findViewById(R.id.fragment_wantlist_about).setVisibility(View.GONE);

		try {
			// Any failure to load the light typeface is only logged, and the text views keep their
			// layout typeface.
			TextView fragment_wantlist_about_text = (TextView) rootView.findViewById(R.id.fragment_wantlist_about_text);
			fragment_wantlist_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

			TextView fragment_wantlist_about_text_desc = (TextView) rootView.findViewById(R.id.fragment_wantlist_about_text_desc);
			fragment_wantlist_about_text_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rootView;
	}

	@Override
	public void onStop() {
		super.onStop();

		//Task cleanup
		if (marketplaceItemsTask != null) {
			try {
				// Cancelled with interruption, and the reference is dropped, so the next actions
				// dialog starts a fresh lookup instead of cancelling this one.
				marketplaceItemsTask.cancel(true);
				marketplaceItemsTask = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		//Dialog cleanup
		if (randomDialog != null) {
			try {
				// The random dialog is also dismissed in onPause. The null check makes whichever
				// of the two runs second do nothing.
				randomDialog.dismiss();
				randomDialog = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Does nothing more when the Realm is already closed. The filter reset below needs an open
		// Realm to start its transaction, so it runs before the close at the end.
		if (realm != null && realm.isClosed())
			return;

		//Clear filters if the user opted to
		if (clearFiltersOnExit) {
			try {
				// Only the seven fields written here are reset, as one transaction; on failure
				// cancelTransaction rolls back any part already written.
				realm.beginTransaction();
				wantlist.getFilters().setLabel(null);
				wantlist.getFilters().setArtist(null);
				wantlist.getFilters().setFormat(null);
				wantlist.getFilters().setYear(null);
				wantlist.getFilters().setGenre(null);
				wantlist.getFilters().setStyle(null);
				wantlist.getFilters().setTextSearch(null);
				realm.commitTransaction();
			} catch (Exception ex) {
				realm.cancelTransaction();
				ex.printStackTrace();
			}
		}

		//We close the Realm back up when we're done
		if (realm != null) {
			// Closing here pairs with the open in onCreateView. Nulling the field makes the next
			// onCreateView open a fresh Realm even though the instance is retained.
			realm.close();
			realm = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Detaching the adapter drops the RecyclerView's hold on it when the fragment itself is
		// destroyed.
		if (recyclerView != null)
			recyclerView.setAdapter(null);

		//Hide dialogs
		if (moreDialog != null) {
			try {
				// Dismissed only if it is showing; the field is set to null either way.
				if (moreDialog.isShowing())
					moreDialog.dismiss();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			moreDialog = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Both activity calls run on every resume, so the main drawer and status bar padding are
		// reset for this screen each time it comes back. mainActivity must already be attached
		// here.
		mainActivity.generateDrawer();
		mainActivity.setStatusBarPadding(true);

		if (filterWantlistDrawerFragment != null) {
			filterWantlistDrawerFragment.setUp(
					(MainActivity) getActivity(),
					rootView);
			filterWantlistDrawerFragment.setCallback(this);

			// The drawer is re-attached before it is opened, so a pending openDrawer request acts
			// on the current view.
			if (openDrawer)
				filterWantlistDrawerFragment.openDrawer();
		}
		// Cleared whether or not the drawer fragment exists, so a request never carries over to a
		// later resume.
		openDrawer = false;

		//set header with count and filters
		drawHeader();

		//Setup the shake listener
		boolean shakeEnabled = true;
		try {
			// Shake stays on unless the "enableshake" preference is stored as false; if reading
			// the preferences fails, the default of true is kept.
			shakeEnabled = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE).getBoolean("enableshake", true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The detector is built half a second after resume. onPause drops a start still pending
		// and tears it down inside a try block, because at that point shakeDetector may still be
		// null.
		if (shakeEnabled) {
			shakeHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						// getActivity() may return null if the fragment detaches during the
						// half-second delay. The exception is then logged and no detector is
						// built.
						sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
						shakeDetector = new ShakeDetector(WantlistFragment.this);
						// Sensitivity and sensor rate are passed to the library's detector as they
						// are; hearShake is called on this fragment for each shake it detects.
						shakeDetector.setSensitivity(11);
						shakeDetector.start(sensorManager, SensorManager.SENSOR_DELAY_GAME);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}, 500);
		}

		//Send to analytics
		try {
			Bundle bundle = new Bundle();
			// Logs a screen_view event with the screen name and class on every resume.
			bundle.putString("screen_name", "Wantlist");
			bundle.putString("screen_class", "WantlistFragment");
			Analytics.log("screen_view", bundle);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		//Hide dialogs
		if (randomDialog != null) {
			try {
				// A random item dialog never outlives the pause; cancelling or dismissing it sets
				// the field to null, so openRandom builds a new one next time.
				randomDialog.dismiss();
				randomDialog = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		//Teardown the shake listener
		shakeHandler.removeCallbacksAndMessages(null);
		try {
			// The detector and sensor manager fields are not set to null here, so hearShake or a
			// later pause can still reach the stopped objects.
			shakeDetector.stop();
			sensorManager.unregisterListener(shakeDetector);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	//Options menu
	private void showSorting() {
		// No dialog opens unless the activity is alive and its window has focus, which keeps
		// sorting from stacking on top of another focused window.
		if (mainActivity != null && !mainActivity.isFinishing() && getActivity() != null && getActivity().hasWindowFocus()) {
			new MaterialDialog.Builder(mainActivity)
					.title("Sort by")
					.items(R.array.sortWantlist)
					.itemsCallback(new MaterialDialog.ListCallback() {
						@Override
						public void onSelection(final MaterialDialog dialog, View itemView, final int which, CharSequence text) {
							try {
								// `which` is the tapped row's index, and it is stored as the
								// sorting code that applySorting reads, so the order of
								// R.array.sortWantlist must match codes 0 to 15. The write runs
								// 100 ms later, through a Handler on the current thread's looper.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										try {
											realm.beginTransaction();
											wantlist.getFilters().setSorting(which);
											realm.commitTransaction();
										} catch (Exception ex) {
											// A failed write is rolled back and reported in a
											// snackbar, but the reload and header redraw still run
											// with the old sorting.
											realm.cancelTransaction();
											ex.printStackTrace();

											Snackbar.make(rootView, "Could not sort. " + ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
										}

										//Reload fragment
										reloadWantlist(false, true);
										// reloadWantlist(false, true) keeps the same Wantlist
										// object, reruns the query with the new sort and scrolls
										// to the top. drawHeader then shows the new sorting text.
										drawHeader();

										//Track the event
										try {
											Bundle bundle = new Bundle();
											// getSortingString gives the readable name of the
											// chosen sort for the analytics event.
											bundle.putString("content", wantlist.getFilters().getSortingString());
											Analytics.log("wantlist_sort", bundle);
										} catch (Exception ex) {
											ex.printStackTrace();
										}
									}
								}, 100);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					})
					.theme(Theme.LIGHT)
					.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
					.show();
		}
	}

	private void showFilter() {
		// Opens the right-hand filter drawer; the header's filter row is wired to call this.
		if (mainActivity != null && !mainActivity.isFinishing())
			if (filterWantlistDrawerFragment != null)
				filterWantlistDrawerFragment.openDrawer();
	}


	//Extra methods
	private int calculateNoOfColumns() {
		//Compute the number of columns
		try {
			// List is the default. The stored view type is read only when filters exist, and any
			// exception, such as a null view type, also gives one column.
			String viewType = StaticValues.layout_list;
			if (wantlist != null && wantlist.getFilters() != null)
				viewType = wantlist.getFilters().getViewType();
			if (viewType.equals(StaticValues.layout_list))
				return 1;
			else if (viewType.equals(StaticValues.layout_covers_large))
				return 2;
			else if (viewType.equals(StaticValues.layout_covers_medium))
				return 3;
			else if (viewType.equals(StaticValues.layout_covers_small))
				return 4;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 1;
	}

	private void drawHeader() {
		// Returns at once without a valid wantlist. Each call looks up the header views again and
		// sets their text, click listeners and typefaces, so it can be called after any change to
		// the data or filters.
		if (wantlist == null || !wantlist.isValid())
			return;

		//Find the views
		TextView wantlist_header_count = (TextView) rootView.findViewById(R.id.wantlist_header_count);
		TextView wantlist_header_filter_title = (TextView) rootView.findViewById(R.id.wantlist_header_filter_title);
		TextView wantlist_header_filter_text = (TextView) rootView.findViewById(R.id.wantlist_header_filter_text);
		TextView wantlist_header_sorting_title = (TextView) rootView.findViewById(R.id.wantlist_header_sorting_title);
		TextView wantlist_header_sorting_text = (TextView) rootView.findViewById(R.id.wantlist_header_sorting_text);

		//Draw header views
		drawHeaderCount();

		//Set sorting text
		if (wantlist != null && wantlist.getFilters() != null) {
			// Shows the readable name of the current sort from the filters object.
			wantlist_header_sorting_text.setText(wantlist.getFilters().getSortingString());
		}
		View wantlist_header_sorting = rootView.findViewById(R.id.wantlist_header_sorting);
		// The clickable row gets a content description that joins its title and current value with
		// a space, so screen readers announce both together.
		wantlist_header_sorting.setContentDescription(wantlist_header_sorting_title.getText() + " " + wantlist_header_sorting_text.getText());
		wantlist_header_sorting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSorting();
			}
		});

		//Set filter text
		if (filterWantlistDrawerFragment != null && filterWantlistDrawerFragment.getFilterCount() > 0) {
			wantlist_header_filter_text.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
			if (filterWantlistDrawerFragment.getFilterCount() == 1)
				wantlist_header_filter_text.setText("1 filter");
			else
				wantlist_header_filter_text.setText(filterWantlistDrawerFragment.getFilterCount() + " filters");
		} else {
			wantlist_header_filter_text.setTextColor(ContextCompat.getColor(getContext(), R.color.myGrayLighter));
			wantlist_header_filter_text.setText("All");
		}
		View wantlist_header_filter = rootView.findViewById(R.id.wantlist_header_filter);
		// Same pattern as the sorting row: title and current value together form the description
		// read for the clickable filter row.
		wantlist_header_filter.setContentDescription(wantlist_header_filter_title.getText() + " " + wantlist_header_filter_text.getText());
		wantlist_header_filter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFilter();
			}
		});

		//Set custom search
		final EditText wantlist_input_edittext = (EditText) rootView.findViewById(R.id.wantlist_input_edittext);
		final ImageView wantlist_input_clear = (ImageView) rootView.findViewById(R.id.wantlist_input_clear);
		// A saved search is put back into the box, and the clear icon shown, only when it is
		// non-empty; otherwise both keep whatever state they had.
		if (wantlist != null && wantlist.getFilters() != null && wantlist.getFilters().getTextSearch() != null && wantlist.getFilters().getTextSearch().length() > 0) {
			wantlist_input_edittext.setText(wantlist.getFilters().getTextSearch());
			wantlist_input_clear.setVisibility(View.VISIBLE);
		}
		wantlist_input_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			// Each finished edit is logged, written into the filters in a transaction and followed
			// by a reload that scrolls to the top. Text is stored only while non-empty; an emptied
			// box stores null, which applyTextSearch treats as no search.
			@Override
			public void afterTextChanged(Editable s) {
				//Track search query
				try {
					Bundle bundle = new Bundle();
					bundle.putString("content", s.toString());
					Analytics.log("wantlist_search", bundle);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// For example, typing "blu" stores "blu" and shows the clear icon, while deleting
				// the last character stores null and makes the icon invisible, not gone, so the
				// layout does not shift.
				if (s.toString().length() > 0) {
					wantlist_input_clear.setVisibility(View.VISIBLE);

					//Add the search input to the custom filter and reload the wantlist
					try {
						realm.beginTransaction();
						wantlist.getFilters().setTextSearch(s.toString());
						realm.commitTransaction();
					} catch (Exception ex) {
						realm.cancelTransaction();
						ex.printStackTrace();
					}
					reloadWantlist(false, true);
				} else {
					wantlist_input_clear.setVisibility(View.INVISIBLE);

					//Remove the search input from the custom filter and reload the wantlist
					try {
						realm.beginTransaction();
						wantlist.getFilters().setTextSearch(null);
						realm.commitTransaction();
					} catch (Exception ex) {
						realm.cancelTransaction();
						ex.printStackTrace();
					}
					reloadWantlist(false, true);
				}
			}
		});
		wantlist_input_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Setting empty text fires afterTextChanged above, which clears the stored search,
				// hides this icon and reloads the list.
				wantlist_input_edittext.setText("");

				//Hide the keyboard
				try {
					InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(wantlist_input_edittext.getWindowToken(), 0);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Sends a focus event so accessibility services move to the emptied search box.
				wantlist_input_edittext.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
			}
		});

		//Try and set typeface
		try {
			wantlist_header_count.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

			wantlist_header_filter_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			wantlist_header_filter_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

			wantlist_header_sorting_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			wantlist_header_sorting_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

			wantlist_input_edittext.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The "#,###" pattern groups thousands, so 1234 instances show as "1,234 releases". The
	 * "filtered" wording appears when the filters object's size() is above zero. Without a root
	 * view it does nothing, and without a valid wantlist it clears the text.
	 */
	private void drawHeaderCount() {
		if (rootView != null) {
			TextView wantlist_header_count = (TextView) rootView.findViewById(R.id.wantlist_header_count);

			if (wantlist != null && wantlist.isValid() && wantlist.getInstances() != null) {
				DecimalFormat formatter = new DecimalFormat("#,###");

				//set header with count
				if (wantlist.getFilters().size() > 0)
					wantlist_header_count.setText(formatter.format(wantlist.getInstances().size()) + " filtered releases");
				else
					wantlist_header_count.setText(formatter.format(wantlist.getInstances().size()) + " releases");
			} else {
				wantlist_header_count.setText("");
			}
		}
	}

	/**
	 * Rebuilds what is shown. When reloadFromRealm is true, or no Wantlist is held, it refetches
	 * the Wantlist for the profile's username, then applies filters, text search and sorting to a
	 * WantlistInstance query in that order. The adapter, scroll position, about block, header
	 * count and drawer data follow the new results. Any exception is logged and the remaining
	 * steps are skipped.
	 */
	private void reloadWantlist(boolean reloadFromRealm, boolean scrollToTop) {
		try {
			//Reload from Realm
			if (wantlist == null || reloadFromRealm) {
				try {
					// If the profile lookup throws, the exception is logged and wantlist keeps its
					// previous value, which the validity check below then judges.
					wantlist = realm.where(Wantlist.class)
							.equalTo("username", RealmService.getProfile().getUsername())
							.findFirst();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// Without a valid Wantlist nothing is queried, and the views keep what they last
			// showed.
			if (wantlist == null || !wantlist.isValid())
				return;

			//Setup query
			RealmQuery<WantlistInstance> query = realm.where(WantlistInstance.class);

			//Apply wantlist filters
			applyFilters(query);
			// Filters go on first and the OR group of the text search after them, so the search is
			// ANDed with every field filter; sorting comes last because it orders the final
			// result.
			applyTextSearch(query);
			applySorting(query);

			//Fetch the results
			RealmResults<WantlistInstance> realmResults = query.findAll();

			//Replace the instances of the wantlist
			try {
				// Clearing and refilling the list in one transaction keeps the stored instances
				// equal to the latest query. If the write fails it is rolled back and the previous
				// contents stay.
				realm.beginTransaction();
				wantlist.getInstances().clear();
				wantlist.getInstances().addAll(realmResults);
				realm.commitTransaction();
			} catch (Exception ex) {
				realm.cancelTransaction();
				ex.printStackTrace();
			}

			//Update the adapter if it has been initialized
			if (adapter != null) {
				// The adapter is handed the Wantlist object again before being told to redraw, so
				// it reads the rewritten instances list.
				adapter.setWantlist(wantlist);
				adapter.notifyDataSetChanged();
			}

			//Scroll to top
			if (recyclerView != null) {
				// Callers pass false after sync updates and artist filtering so the user keeps
				// their place, and true after sort, search and most filter changes.
				if (scrollToTop)
					recyclerView.scrollToPosition(0);
			}

			//Update visibility of the about block
			if (rootView != null) {
				// Three cases: no instances and no active filters show the about block. No
				// instances with active filters show a snackbar and leave the about block as it
				// was. Any instances hide it.
				if (wantlist == null || (wantlist.getInstances().size() == 0 && wantlist.getFilters().size() == 0))
					rootView.findViewById(R.id.fragment_wantlist_about).setVisibility(View.VISIBLE);
				else if (wantlist.getInstances().size() == 0 && wantlist.getFilters().size() > 0) {
					try {
						Snackbar.make(rootView, "No items found with the selected filters", Snackbar.LENGTH_SHORT).show();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					rootView.findViewById(R.id.fragment_wantlist_about).setVisibility(View.GONE);
				}
			}

			//Update header count
			drawHeaderCount();

			// The drawer reloads its own data from the same Realm so its lists match the new
			// results.
			if (filterWantlistDrawerFragment != null)
				filterWantlistDrawerFragment.reloadData();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Adds one OR group that matches the search text, ignoring case, as a substring of the title,
	 * an artist's name or anv, a format's name or text, a label's name or catno, or the notes. For
	 * example, "print" matches a release whose title contains "Printed", or whose label is called
	 * "Blueprint".
	 */
	private void applyTextSearch(RealmQuery<WantlistInstance> query) {
		try {
			//Apply text search
			if (wantlist.getFilters() != null && wantlist.getFilters().getTextSearch() != null) {
				query.and().beginGroup().contains("release.title", wantlist.getFilters().getTextSearch(), Case.INSENSITIVE)
						.or().contains("release.artists.name", wantlist.getFilters().getTextSearch(), Case.INSENSITIVE)
						.or().contains("release.artists.anv", wantlist.getFilters().getTextSearch(), Case.INSENSITIVE)
						.or().contains("release.formats.name", wantlist.getFilters().getTextSearch(), Case.INSENSITIVE)
						.or().contains("release.formats.text", wantlist.getFilters().getTextSearch(), Case.INSENSITIVE)
						.or().contains("release.labels.name", wantlist.getFilters().getTextSearch(), Case.INSENSITIVE)
						.or().contains("release.labels.catno", wantlist.getFilters().getTextSearch(), Case.INSENSITIVE)
						.or().contains("notes", wantlist.getFilters().getTextSearch(), Case.INSENSITIVE)
						.endGroup();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Maps the stored code to sort fields: 0/1 title, 2/3 artists, 4/5 year, 6/7 formats, 8/9
	 * labels, 10/11 catalogue numbers, 12/13 date added, 14/15 rating. The first key of each pair
	 * is ascending, except year, date added and rating, where the even code is descending.
	 * Tie-breaking keys are always ascending. For example, code 3 orders by artistsString
	 * descending, then by title and year ascending within each artist. A null code, or a number
	 * outside 0 to 15, leaves the query unsorted.
	 */
	private void applySorting(RealmQuery<WantlistInstance> query) {
		//Apply sorting
		if (wantlist == null) return;
		Integer selectedSorting = wantlist.getFilters().getSorting();
		if (selectedSorting != null) {
			if (selectedSorting == 0)
				query.sort(new String[]{"release.title", "release.artistsString", "release.year"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING});
			else if (selectedSorting == 1)
				query.sort(new String[]{"release.title", "release.artistsString", "release.year"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING, Sort.ASCENDING});
			else if (selectedSorting == 2)
				query.sort(new String[]{"release.artistsString", "release.title", "release.year"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING});
			else if (selectedSorting == 3)
				query.sort(new String[]{"release.artistsString", "release.title", "release.year"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING, Sort.ASCENDING});
			else if (selectedSorting == 4)
				query.sort(new String[]{"release.year", "release.title"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING});
			else if (selectedSorting == 5)
				query.sort(new String[]{"release.year", "release.title"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
			else if (selectedSorting == 6)
				query.sort(new String[]{"release.formatsString", "release.catnosString"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
			else if (selectedSorting == 7)
				query.sort(new String[]{"release.formatsString", "release.catnosString"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING});
			else if (selectedSorting == 8)
				query.sort(new String[]{"release.labelsString", "release.catnosString"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
			else if (selectedSorting == 9)
				query.sort(new String[]{"release.labelsString", "release.catnosString"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING});
			else if (selectedSorting == 10)
				query.sort(new String[]{"release.catnosString", "release.title"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
			else if (selectedSorting == 11)
				query.sort(new String[]{"release.catnosString", "release.title"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING});
			else if (selectedSorting == 12)
				query.sort(new String[]{"date_added", "release.artistsString", "release.title"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING, Sort.ASCENDING});
			else if (selectedSorting == 13)
				query.sort(new String[]{"date_added", "release.artistsString", "release.title"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING});
			else if (selectedSorting == 14)
				query.sort(new String[]{"rating", "release.artistsString", "release.title"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING, Sort.ASCENDING});
			else if (selectedSorting == 15)
				query.sort(new String[]{"rating", "release.artistsString", "release.title"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING});
		}
	}

	/**
	 * Adds one equality condition for each filter that is set. Successive conditions on a Realm
	 * query are combined with AND whether or not and() is written, so every active filter must
	 * match. On list links such as release.artists.id, a release matches when any of its elements
	 * matches. Format, genre and style match by name, artist and label by id, year by value, and
	 * note by exact text.
	 */
	private void applyFilters(RealmQuery<WantlistInstance> query) {
		try {
			//Apply wantlist filters
			if (wantlist.getFilters() != null) {
				if (wantlist.getFilters().getFormat() != null)
					query.equalTo("release.formats.name", wantlist.getFilters().getFormat().getName());
				if (wantlist.getFilters().getArtist() != null)
					query.and().equalTo("release.artists.id", wantlist.getFilters().getArtist().getId());
				if (wantlist.getFilters().getLabel() != null)
					query.and().equalTo("release.labels.id", wantlist.getFilters().getLabel().getId());
				if (wantlist.getFilters().getYear() != null)
					query.and().equalTo("release.year", wantlist.getFilters().getYear());
				if (wantlist.getFilters().getGenre() != null)
					query.equalTo("release.genres.name", wantlist.getFilters().getGenre().getName());
				if (wantlist.getFilters().getStyle() != null)
					query.equalTo("release.styles.name", wantlist.getFilters().getStyle().getName());
				if (wantlist.getFilters().getNote() != null)
					query.equalTo("notes", wantlist.getFilters().getNote());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Picks a random WantlistInstance from every instance stored in the Realm, not from the
	 * filtered list, and shows it in a card dialog; tapping the card opens that release.
	 */
	private void openRandom() {
		//Make sure parent is still available (didn't rotate)
		if (mainActivity == null || mainActivity.isFinishing())
			return;

		//Track the event
		try {
			Analytics.log("wantlist_random_item", null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			// With no stored instances, nextInt(0) throws IllegalArgumentException, and the outer
			// catch shows the error snackbar.
			if (wantlist != null && wantlist.getInstances() != null) {
				Random random = new Random();
				RealmResults<WantlistInstance> instances = realm.where(WantlistInstance.class).findAll();
				final WantlistInstance randomWantlistInstance = instances.get(random.nextInt(instances.size()));

				if (randomWantlistInstance != null) {
					final View layout = getLayoutInflater().inflate(R.layout.card_collection_random, rootView, false);

					TextView card_collection_random_info = (TextView) layout.findViewById(R.id.card_collection_random_info);
					card_collection_random_info.setText("Random wantlist item");

					TextView card_collection_random_title = (TextView) layout.findViewById(R.id.card_collection_random_title);
					card_collection_random_title.setText(randomWantlistInstance.getRelease().getTitle());

					TextView card_wantlist_row_title_artist = (TextView) layout.findViewById(R.id.card_collection_random_artist);
					card_wantlist_row_title_artist.setText(randomWantlistInstance.getRelease().getArtistsAsString(true));

					final ImageView card_collection_random_cover = (ImageView) layout.findViewById(R.id.card_collection_random_cover);
					// The cover gets a transition name built from the instance id, and the same
					// view is handed to onItemSelected when the card is tapped.
					card_collection_random_cover.setTransitionName("release-" + randomWantlistInstance.getId());

					// A non-empty cover URL is loaded center-cropped with the disk cache turned
					// off, and the default drawable is used for placeholder, fallback and error.
					// Without a URL the default drawable is loaded directly.
					if (randomWantlistInstance.getRelease().getCover_image() != null && randomWantlistInstance.getRelease().getCover_image().length() > 0) {
						GlideApp.with(this).load(randomWantlistInstance.getRelease().getCover_image())
								.diskCacheStrategy(DiskCacheStrategy.NONE)
								.centerCrop()
								.placeholder(R.drawable.default_release_small)
								.fallback(R.drawable.default_release_small)
								.error(R.drawable.default_release_small)
								.into(card_collection_random_cover);
					} else if (getActivity() != null) {
						GlideApp.with(this).load(R.drawable.default_release_small).into(card_collection_random_cover);
					}

					// Tapping the card logs the release id, dismisses the dialog and then opens
					// the release; each step has its own try, so one failing step does not stop
					// the next.
					layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//Track the event
							try {
								Bundle bundle = new Bundle();
								bundle.putString("item_id", String.valueOf(randomWantlistInstance.getRelease().getId()));
								Analytics.log("wantlist_click_random_item", bundle);
							} catch (Exception ex) {
								ex.printStackTrace();
							}

							try {
								if (randomDialog != null) {
									randomDialog.dismiss();
									randomDialog = null;
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}

							try {
								// The SearchRow carries the release id and resource URL that the
								// release screen is opened with.
								SearchRow searchRow = new SearchRow(randomWantlistInstance.getRelease().getId(), randomWantlistInstance.getRelease().getResource_url());
								mainActivity.onItemSelected(MyFragments.Release, searchRow, card_collection_random_cover);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					});

					//Set the typeface
					try {
						card_collection_random_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						card_wantlist_row_title_artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						card_collection_random_info.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

						TextView card_collection_random_click = (TextView) layout.findViewById(R.id.card_collection_random_click);
						card_collection_random_click.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

						card_collection_random_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					//Dismiss the dialog
					try {
						// Any earlier random dialog is dismissed first, so randomDialog only ever
						// tracks the newest one.
						if (randomDialog != null) {
							randomDialog.dismiss();
							randomDialog = null;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					try {
						// Checked again here because a dialog cannot be shown on a finishing
						// activity; the card is then built but never shown.
						if (!mainActivity.isFinishing())
							randomDialog = new MaterialDialog.Builder(mainActivity)
									.customView(layout, false)
									.theme(Theme.LIGHT)
									.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
									.cancelListener(new DialogInterface.OnCancelListener() {
										@Override
										public void onCancel(DialogInterface dialog) {
											// Resetting both counters makes the next shake count
											// as a fresh one, even if the detector had been
											// counting rapid shakes.
											lastShakeHeard = 0;
											lastShakeHeardTooSoon = 0;
											try {
												if (randomDialog != null) {
													randomDialog.dismiss();
													randomDialog = null;
												}
											} catch (Exception ex) {
												ex.printStackTrace();
											}
										}
									})
									.show();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		} catch (Exception ex) {
			// Any failure while picking or building the card ends here, including an empty store
			// or a release without data.
			try {
				Snackbar.make(rootView, "Error fetching random item from wantlist", Snackbar.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Collects distinct thumbnail URLs from randomly chosen instances among all stored ones,
	 * drawing with replacement. An instance without a thumb adds an empty string, at most once.
	 * The loop tries to reach 18 entries, or fewer for a small store, and runs at most once per
	 * stored instance.
	 */
	private List<String> randomImageUrls() {
		//Initialize collections
		List<String> formatted = new ArrayList<>();

		//Fetch values from realm
		RealmResults<WantlistInstance> instances = realm.where(WantlistInstance.class).findAll();

		int maxLength;
		int run = 0;
		// Worked cases. With 30 instances it stops at 18 distinct thumbs; if 30 draws leave 9 to
		// 17 it keeps the first 8, and with 3 to 7 it keeps the first 2. With 10 instances it also
		// stops as soon as 8 are collected. With 2 instances it stops at 2, and with 1 instance
		// after one draw. An empty store makes nextInt(0) throw.
		do {
			WantlistInstance instance = instances.get(new Random().nextInt(instances.size()));
			String thumb = "";
			if (instance.getRelease().getThumb() != null && instance.getRelease().getThumb().length() > 0)
				thumb = instance.getRelease().getThumb();

			if (!formatted.contains(thumb))
				formatted.add(thumb);

			//Set up our loop to break when we hit 18 or hit the end of the instance count
			maxLength = 18;
			run++;
			if (run >= instances.size()) {
				if (formatted.size() < 18 && formatted.size() > 8)
					formatted = formatted.subList(0, 8);
				else if (formatted.size() < 8 && formatted.size() > 2)
					formatted = formatted.subList(0, 2);
				break;
			}
		} while (formatted.size() != maxLength
				&& (instances.size() >= 18 || formatted.size() != 8)
				&& (instances.size() >= 3 || formatted.size() != 2)
				&& (instances.size() != 1 || formatted.size() != 1));

		return formatted;
	}

	/**
	 * Checks in order that the profile exists, the displayed list is not empty, the profile's
	 * wantlist is public and more than one item is shown. The first failing check either returns
	 * quietly or shows a dialog. Otherwise it builds a share card from random thumbnails and shows
	 * it in shareDialog.
	 */
	public void openShare() {
		//Track the event
		try {
			Bundle bundle = new Bundle();
			bundle.putString("content_type", "wantlist");
			Analytics.log("share", bundle);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		Profile user = RealmService.getProfile();
		if (user == null) return;
		if (wantlist == null || wantlist.getInstances() == null || wantlist.getInstances().size() == 0) return;
		// A private wantlist gets an explanation whose negative button opens the privacy settings
		// page in a browser through an ACTION_VIEW intent.
		if (!user.isPublic_wantlist()) {
			new MaterialDialog.Builder(mainActivity)
					.title("Share wantlist")
					.content("In order to share your Wantlist, please update your Privacy Settings to \"Allow others to browse my wantlist\".")
					.theme(Theme.LIGHT)
					.positiveText("Ok")
					.positiveColorRes(R.color.discogsBlue)
					.negativeText("Privacy Settings")
					.positiveColorRes(R.color.discogsBlue)
					.onNegative(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							try {
								String url = "https://www.valvivia.com/settings/privacy?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App";
								Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								startActivity(i);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					})
					.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
					.show();
			return;
		}
		// Since the empty case returned above, this dialog appears only when exactly one item is
		// displayed.
		if (wantlist.getInstances().size() <= 1) {
			new MaterialDialog.Builder(mainActivity)
					.title("Share wantlist")
					.content("In order to share your Wantlist, you must have items in in.")
					.theme(Theme.LIGHT)
					.positiveText("Ok")
					.positiveColorRes(R.color.discogsBlue)
					.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
					.show();
			return;
		}

		//Create the ShareView
		final ShareView cardShare = new ShareView(getContext(), ShareType.Wantlist);
		//Handle the completed task
		cardShare.setOnCompleteListener(new OnCompleteListener() {
			@Override
			public void onComplete(Task task) {
				// The button's text comes back and its icon is hidden whatever the outcome. On
				// success, the task result cast to Uri is passed as the last argument to
				// createDynamicLink, together with the web wantlist address for the profile's
				// username and a title and description. Failure shows a snackbar and leaves the
				// dialog open.
				cardShare.findViewById(R.id.card_share_button_text).setVisibility(View.VISIBLE);
				cardShare.findViewById(R.id.card_share_button_icon).setVisibility(View.GONE);
				if (task.isSuccessful()) {
					//Create the "share" url
					DynamicLinkHelper.createDynamicLink(
							getContext(),
							Uri.parse(StaticValues.discogsWebBaseUrl + "wantlist?user=" + RealmService.getProfile().getUsername()), "Check out " + RealmService.getProfile().getUsername() + "'s wantlist",
							"Check out " + RealmService.getProfile().getUsername() + "'s wantlist on Discogs, the largest online music marketplace in the world! !",
							(Uri) task.getResult());
					//Dismiss the dialog
					if (shareDialog != null)
						shareDialog.dismiss();
				} else {
					Snackbar.make(rootView, "Could not create shareable link", Snackbar.LENGTH_SHORT).show();
				}
			}

		});

		//Shuffle images if the user asks us to
		//Generate the view
		cardShare.generateView(randomImageUrls());
		// Shuffle only draws a new set of thumbnails into the existing card; the share callback
		// and dialog stay the same.
		cardShare.findViewById(R.id.card_share_shuffle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Analytics.log("wantlist_click_share_shuffle", null);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				cardShare.generateThumbs(randomImageUrls());
			}
		});

		//Show in a dialog
		shareDialog = new MaterialDialog.Builder(mainActivity)
				.customView(cardShare, false)
				.theme(Theme.LIGHT)
				.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
				.show();
	}

	public void onWantlistUpdated() {
		// Refetches the Wantlist from Realm but keeps the scroll position, then redraws the
		// header.
		reloadWantlist(true, false);
		drawHeader();
	}

	/**
	 * Sync progress messages starting with "Fetching user wantlist. Page " drive a determinate
	 * bar, set through post so the view is changed on the UI thread. The max is getMax() + 1, so
	 * page 3 of max 5 shows as 3 of 6. Any other message, or null, hides the bar and reloads from
	 * Realm, keeping the scroll position.
	 */
	public void onWantlistUpdatedWithMessage(final NotificationMessage message) {
		final ProgressBar wantlist_progress = (ProgressBar) rootView.findViewById(R.id.wantlist_progress);
		final FrameLayout wantlist_progress_container = (FrameLayout) rootView.findViewById(R.id.wantlist_progress_container);

		//Check for progress
		if (message != null) {
			if (message.getMessage().startsWith("Fetching user wantlist. Page ")) {
				//Show the progress bar
				wantlist_progress.post(new Runnable() {
					@Override
					public void run() {
						wantlist_progress.setIndeterminate(false);
						wantlist_progress.setMax(message.getMax() + 1);
						wantlist_progress.setProgress(message.getCurrent());
						wantlist_progress.setVisibility(View.VISIBLE);
						wantlist_progress_container.setVisibility(View.VISIBLE);
					}
				});
			} else {
				//Hide the progress bar
				wantlist_progress.setIndeterminate(true);
				wantlist_progress.setMax(0);
				wantlist_progress.setProgress(0);
				wantlist_progress.setVisibility(View.INVISIBLE);
				wantlist_progress_container.setVisibility(View.GONE);

				reloadWantlist(true, false);
				drawHeader();
			}
		} else {
			//Hide the progress bar
			wantlist_progress.setIndeterminate(true);
			wantlist_progress.setMax(0);
			wantlist_progress.setProgress(0);
			wantlist_progress.setVisibility(View.INVISIBLE);
			wantlist_progress_container.setVisibility(View.GONE);

			reloadWantlist(true, false);
			drawHeader();
		}

		// The drawer is notified after either branch, so its lists follow the data even while a
		// sync is only partway through.
		if (filterWantlistDrawerFragment != null)
			filterWantlistDrawerFragment.notifyDataSetChanged();
	}

	/**
	 * Replaces all field filters and the search with one artist, looked up by id in this
	 * fragment's Realm; the note filter is left as it is. If no Artist matches, null is stored,
	 * which removes the artist filter too. Unlike the label and text versions, this reload keeps
	 * the scroll position.
	 */
	public void filterWantlistByArtist(Integer artistId) {
		if (wantlist != null && artistId != null) {
			//Apply the filter to the wantlist
			try {
				realm.beginTransaction();
				Artist artist = realm.where(Artist.class).equalTo("id", artistId).findFirst();
				wantlist.getFilters().setArtist(artist);
				wantlist.getFilters().setLabel(null);
				wantlist.getFilters().setFormat(null);
				wantlist.getFilters().setYear(null);
				wantlist.getFilters().setGenre(null);
				wantlist.getFilters().setStyle(null);
				wantlist.getFilters().setTextSearch(null);
				realm.commitTransaction();
			} catch (Exception ex) {
				realm.cancelTransaction();
				ex.printStackTrace();
			}
			// Set even when the transaction failed, so onDestroyView still clears the fields on
			// exit.
			clearFiltersOnExit = true;

			//Reload the wantlist
			reloadWantlist(false, false);

			if (filterWantlistDrawerFragment != null)
				filterWantlistDrawerFragment.notifyDataSetChanged();
			drawHeader();
		}
	}

	/**
	 * Same pattern as filterWantlistByArtist, but with one label looked up by id; this reload
	 * scrolls to the top.
	 */
	public void filterWantlistByLabel(Integer labelId) {
		if (wantlist != null && labelId != null) {
			//Apply the filter to the wantlist
			try {
				realm.beginTransaction();
				Label label = realm.where(Label.class).equalTo("id", labelId).findFirst();
				wantlist.getFilters().setLabel(label);
				wantlist.getFilters().setArtist(null);
				wantlist.getFilters().setFormat(null);
				wantlist.getFilters().setYear(null);
				wantlist.getFilters().setGenre(null);
				wantlist.getFilters().setStyle(null);
				wantlist.getFilters().setTextSearch(null);
				realm.commitTransaction();
			} catch (Exception ex) {
				realm.cancelTransaction();
				ex.printStackTrace();
			}
			clearFiltersOnExit = true;

			//Reload the wantlist
			reloadWantlist(false, true);

			if (filterWantlistDrawerFragment != null)
				filterWantlistDrawerFragment.notifyDataSetChanged();
			drawHeader();
		}
	}

	/**
	 * Clears the artist, label, format, year, genre and style filters and keeps only the given
	 * search text; the note filter is left. Null or empty text does nothing.
	 */
	public void filterWantlistByText(String searchText) {
		if (wantlist != null && searchText != null && searchText.length() > 0) {
			//Apply the filter to the wantlist
			try {
				realm.beginTransaction();
				wantlist.getFilters().setArtist(null);
				wantlist.getFilters().setLabel(null);
				wantlist.getFilters().setFormat(null);
				wantlist.getFilters().setYear(null);
				wantlist.getFilters().setGenre(null);
				wantlist.getFilters().setStyle(null);
				wantlist.getFilters().setTextSearch(searchText);
				realm.commitTransaction();
			} catch (Exception ex) {
				realm.cancelTransaction();
				ex.printStackTrace();
			}

			//Reload the wantlist
			reloadWantlist(false, true);
			// Set after the reload here, while the artist and label versions set it before; either
			// way it only matters in onDestroyView.
			clearFiltersOnExit = true;

			if (filterWantlistDrawerFragment != null)
				filterWantlistDrawerFragment.notifyDataSetChanged();
			drawHeader();
		}
	}

	/**
	 * The new view type is stored first because calculateNoOfColumns reads it back from the
	 * filters. If the write fails, the rollback leaves the old type in place and the columns stay
	 * as they were.
	 */
	@Override
	public void onView(String viewType) {
		//Update adapter for new type
		try {
			realm.beginTransaction();
			wantlist.getFilters().setViewType(viewType);
			realm.commitTransaction();
		} catch (Exception ex) {
			realm.cancelTransaction();
		}

		//Track event
		try {
			Bundle bundle = new Bundle();
			bundle.putString("content", wantlist.getFilters().getViewType());
			Analytics.log("wantlist_view", bundle);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		//Update the column count
		gridLayoutManager.setSpanCount(calculateNoOfColumns());

		//Set background for the list view
		if (calculateNoOfColumns() > 1) {
			int padding = (int) (4 * mainActivity.getResources().getDisplayMetrics().density);
			recyclerView.setPadding(padding, 0, padding, 0);
			rootView.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myMain));
			recyclerView.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myMain));
		} else {
			rootView.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myBackground));
			recyclerView.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myBackground));
			recyclerView.setPadding(0, 0, 0, 0);
		}


		//Update the adapter if we can
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Debounces shakes. A shake within 500 ms of the previous one is dropped and counted, and the
	 * time is updated. After a longer gap the count is reset and a random item opens. Once the
	 * count passes 10, the next shake of any timing stops the detector until the next resume
	 * starts a new one. For example, an accepted shake followed by 11 shakes 200 ms apart brings
	 * the count to 11, and the 12th stops listening.
	 */
	@Override
	public void hearShake() {
		//Check to see if we've heard a shake too recently
		try {
			if (lastShakeHeardTooSoon > 10) {
				try {
					shakeDetector.stop();
					sensorManager.unregisterListener(shakeDetector);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				Snackbar.make(rootView, "Stopped shake gesture listener because too many shakes were registered too quickly", Snackbar.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		//Try and prevent multiple rapid fire shakes from persisting
		try {
			// Each rapid shake moves lastShakeHeard forward, so a steady stream of shakes keeps
			// being dropped until a gap of 500 ms or more occurs.
			if (System.currentTimeMillis() - lastShakeHeard < 500) {
				lastShakeHeard = System.currentTimeMillis();
				lastShakeHeardTooSoon++;
				return;
			} else {
				lastShakeHeard = System.currentTimeMillis();
				lastShakeHeardTooSoon = 0;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		//Do action
		openRandom();
	}

	/**
	 * Opens the release screen for a tapped row, after logging the click and hiding the keyboard.
	 * The row's image view is passed along with the SearchRow.
	 */
	@Override
	public void myWantlistRecyclerViewAdapterCallbackClick(WantlistInstance instance, ImageView imageView) {
		//Track the event
		try {
			Bundle bundle = new Bundle();
			bundle.putString("item_id", String.valueOf(instance.getRelease().getId()));
			Analytics.log("wantlist_click_item", bundle);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		//Hide the keyboard
		try {
			InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			SearchRow searchRow = new SearchRow(instance.getRelease().getId(), instance.getRelease().getResource_url());

			//Check for user defined thumb URL.
			try {
				// Copying the thumb is tried separately so that a failure there still opens the
				// release.
				searchRow.setThumb(instance.getRelease().getThumb());
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			mainActivity.onItemSelected(MyFragments.Release, searchRow, imageView);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the actions dialog for one row. It starts a lowest-price lookup, then wires the
	 * remove, edit item, add to collection, marketplace, artist and label actions. It returns
	 * early when the activity is gone, finishing or unfocused, or when the instance's Realm is
	 * closed; an exception from that Realm check is ignored.
	 */
	@Override
	public void myWantlistRecyclerViewAdapterCallbackMore(final WantlistInstance instance) {
		if (mainActivity == null || getActivity() == null || mainActivity.isFinishing() || !mainActivity.hasWindowFocus())
			return;

		try {
			if (instance.getRealm().isClosed())
				return;
		} catch (Exception ignored) {
		}

		if (mainActivity == null)
			mainActivity = (MainActivity) getActivity();

		//Hide the keyboard
		try {
			InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		//Fetch marketplace stats
		try {
			// The search asks for a single listing sorted by ascending price, so the first item
			// holds the lowest price and the pagination holds the total count.
			// marketplaceItemsComplete writes both into the marketplace text view that is set
			// further down.
			if (marketplaceItemsTask != null && marketplaceItemsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
				marketplaceItemsTask.cancel(true);
			}
			marketplaceItemsTask = new MarketplaceItemsTask(this, mainActivity, false, false);
			OkHttpWrapper.runAuthenticated(marketplaceItemsTask, new String[]{"https://api.valvivia.com/v3/marketplace/search?release_id=" + instance.getId() + "&sort=price&order=asc&per_page=1&facet_limit=1"});
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Inflated with rootView as the layout parent but not attached to it; the dialog shows it
		// as its custom view.
		View moreView = getLayoutInflater().inflate(R.layout.card_wantlist_row_actions, rootView, false);

		try {
			moreDialog = new MaterialDialog.Builder(mainActivity)
					.customView(moreView, false)
					.theme(Theme.LIGHT)
					.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
					.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		//Release title
		TextView card_wantlist_row_actions_title = (TextView) moreView.findViewById(R.id.card_wantlist_row_actions_title);
		try {
			card_wantlist_row_actions_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
		} catch (Exception ex) {
			// Falls back to the platform bold typeface when the app's bold typeface cannot be
			// loaded.
			card_wantlist_row_actions_title.setTypeface(Typeface.DEFAULT_BOLD);
		}
		card_wantlist_row_actions_title.setText(instance.getRelease().getTitle());

		//Wantlist
		TextView card_wantlist_row_actions_wantlist_text = (TextView) moreView.findViewById(R.id.card_wantlist_row_actions_wantlist_text);
		try {
			card_wantlist_row_actions_wantlist_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		LinearLayout card_wantlist_row_actions_wantlist = (LinearLayout) moreView.findViewById(R.id.card_wantlist_row_actions_wantlist);
		card_wantlist_row_actions_wantlist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Sends the remove request for this release under the profile's username. The
					// local row is deleted later, in wantlistDeleteComplete, so the list changes
					// only when that callback runs.
					String[] urls = {"https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/wants/" + instance.getRelease().getId()};
					wantlistDeleteTask = new WantlistDeleteTask(WantlistFragment.this, getContext(), instance.getRelease().getId());
					OkHttpWrapper.runAuthenticated(wantlistDeleteTask, urls);

					//Log the event
					try {
						Bundle bundle = new Bundle();
						bundle.putString("item_id", String.valueOf(instance.getRelease().getId()));
						Analytics.log("remove_from_wantlist", bundle);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					if (moreDialog != null)
						moreDialog.dismiss();

					try {
						Snackbar.make(rootView, "Removing item from wantlist", Snackbar.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception ex) {
					try {
						Snackbar.make(rootView, "Could not remove item from wantlist", Snackbar.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		//Wantlist item
		TextView card_wantlist_row_actions_wantlist_item_text = (TextView) moreView.findViewById(R.id.card_wantlist_row_actions_wantlist_item_text);
		try {
			card_wantlist_row_actions_wantlist_item_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		LinearLayout card_wantlist_row_actions_wantlist_item = (LinearLayout) moreView.findViewById(R.id.card_wantlist_row_actions_wantlist_item);
		card_wantlist_row_actions_wantlist_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (moreDialog != null)
					try {
						moreDialog.dismiss();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				try {
					// Opens the item editor for this release, passed as the "releaseId" argument.
					// The slide animations are set before replace, and the same name is used as
					// the tag and back stack entry, so back returns here.
					Fragment mFragment = new WantlistItemFragment();
					Bundle b = new Bundle();
					b.putInt("releaseId", instance.getRelease().getId());
					mFragment.setArguments(b);
					FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
					FragmentTransaction transaction = fragmentManager.beginTransaction();

					//Slide in from the right and exit to the right
					transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

					transaction.replace(R.id.container, mFragment, MyFragments.WantlistItem.name()).addToBackStack(MyFragments.WantlistItem.name()).commit();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		//Add to collection
		TextView card_wantlist_row_actions_collection_text = (TextView) moreView.findViewById(R.id.card_wantlist_row_actions_collection_text);
		try {
			card_wantlist_row_actions_collection_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		LinearLayout card_wantlist_row_actions_collection = (LinearLayout) moreView.findViewById(R.id.card_wantlist_row_actions_collection);
		card_wantlist_row_actions_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adds the release to the profile's default collection folder.
				// collectionAddComplete then stores the result and offers to remove the item from
				// the wantlist.
				String[] urls = {"https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/collection/folders/" + RealmService.getCollectionDefaultFolder(mainActivity) + "/releases/" + instance.getRelease().getId()};
				collectionAddTask = new CollectionAddTask(WantlistFragment.this, getContext());
				OkHttpWrapper.runAuthenticated(collectionAddTask, urls);

				//Log the event
				try {
					Bundle bundle = new Bundle();
					bundle.putString("item_id", String.valueOf(instance.getRelease().getId()));
					Analytics.log("add_to_collection", bundle);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				try {
					Snackbar.make(rootView, "Adding item to collection", Snackbar.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (moreDialog != null)
					moreDialog.dismiss();
			}
		});

		//Marketplace
		card_wantlist_row_actions_marketplace_text = (TextView) moreView.findViewById(R.id.card_wantlist_row_actions_marketplace_text);
		try {
			card_wantlist_row_actions_marketplace_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		LinearLayout card_wantlist_row_actions_marketplace = (LinearLayout) moreView.findViewById(R.id.card_wantlist_row_actions_marketplace);
		card_wantlist_row_actions_marketplace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (moreDialog != null)
						moreDialog.dismiss();

					// Opens the listings for this release, with no custom animation and no tag;
					// the back stack entry is named after MarketplaceBuy.
					Fragment mFragment = new MarketplaceListingsFragment();
					Bundle b = new Bundle();
					b.putInt("releaseId", instance.getRelease().getId());
					mFragment.setArguments(b);
					FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.replace(R.id.container, mFragment).addToBackStack(MyFragments.MarketplaceBuy.name()).commit();
				} catch (Exception ex) {
				}
			}
		});

		//Artist
		TextView card_wantlist_row_actions_artist_text = (TextView) moreView.findViewById(R.id.card_wantlist_row_actions_artist_text);
		try {
			card_wantlist_row_actions_artist_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		LinearLayout card_wantlist_row_actions_artist = (LinearLayout) moreView.findViewById(R.id.card_wantlist_row_actions_artist);
		card_wantlist_row_actions_artist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (moreDialog != null)
						moreDialog.dismiss();

					// One artist opens directly. With several, a picker lists their names with
					// duplicates removed by a LinkedHashSet, which keeps the first-seen order. For
					// example, the names [A, B, A] appear as [A, B].
					if (instance.getRelease().getArtists().size() == 1) {
						SearchRow searchRow = new SearchRow(instance.getRelease().getArtists().get(0).getId(), instance.getRelease().getArtists().get(0).getResource_url());
						mainActivity.onItemSelected(MyFragments.Artist, searchRow, null);
					} else {
						String[] artistNames = new String[instance.getRelease().getArtists().size()];
						for (int i = 0; i < instance.getRelease().getArtists().size(); i++) {
							artistNames[i] = instance.getRelease().getArtists().get(i).getName();
						}
						// The picker's `which` index is used to look up an artist in the release's
						// artist list below.
						String[] uniqueArtistNames = new LinkedHashSet<>(Arrays.asList(artistNames)).toArray(new String[0]);

						new MaterialDialog.Builder(mainActivity)
								.title("Show artist")
								.items(uniqueArtistNames)
								.theme(Theme.LIGHT)
								.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
								.itemsCallback(new MaterialDialog.ListCallback() {
									@Override
									public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
										SearchRow searchRow = new SearchRow(instance.getRelease().getArtists().get(which).getId(), instance.getRelease().getArtists().get(which).getResource_url());
										mainActivity.onItemSelected(MyFragments.Artist, searchRow, null);
									}
								})
								.show();
					}
				} catch (Exception ex) {
				}
			}
		});

		//Label
		TextView card_wantlist_row_actions_label_text = (TextView) moreView.findViewById(R.id.card_wantlist_row_actions_label_text);
		try {
			card_wantlist_row_actions_label_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception ex) {
		}
		LinearLayout card_wantlist_row_actions_label = (LinearLayout) moreView.findViewById(R.id.card_wantlist_row_actions_label);
		card_wantlist_row_actions_label.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (moreDialog != null)
						try {
							moreDialog.dismiss();
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					// Same flow as the artist action, applied to the release's labels and the
					// Label screen.
					if (instance.getRelease().getLabels().size() == 1) {
						SearchRow searchRow = new SearchRow(instance.getRelease().getLabels().get(0).getId(), instance.getRelease().getLabels().get(0).getResource_url());
						mainActivity.onItemSelected(MyFragments.Label, searchRow, null);
					} else {
						String[] labelNames = new String[instance.getRelease().getLabels().size()];
						for (int i = 0; i < instance.getRelease().getLabels().size(); i++) {
							labelNames[i] = instance.getRelease().getLabels().get(i).getName();
						}
						String[] uniqueLabelNames = new LinkedHashSet<>(Arrays.asList(labelNames)).toArray(new String[0]);

						new MaterialDialog.Builder(mainActivity)
								.title("Show label")
								.items(uniqueLabelNames)
								.theme(Theme.LIGHT)
								.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
								.itemsCallback(new MaterialDialog.ListCallback() {
									@Override
									public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
										SearchRow searchRow = new SearchRow(instance.getRelease().getLabels().get(which).getId(), instance.getRelease().getLabels().get(which).getResource_url());
										mainActivity.onItemSelected(MyFragments.Label, searchRow, null);
									}
								})
								.show();
					}
				} catch (Exception ignored) {
					ignored.printStackTrace();
				}
			}
		});
	}

	/**
	 * Each chosen object is looked up again in this fragment's Realm, by id or name, before it is
	 * stored, so the filters link to objects managed by the same Realm. A choice with no match is
	 * stored as null. Year and note are stored as given, and a null argument clears that filter.
	 */
	@Override
	public void onApply(Artist artist, Format format, Label label, Integer year, Genre genre, Style style, String note, boolean closeDrawer) {
		try {
			//Apply the filter to the wantlist
			realm.beginTransaction();

			Artist wantlist_artist_filter = null;
			if (artist != null)
				wantlist_artist_filter = realm.where(Artist.class).equalTo("id", artist.getId()).findFirst();
			else
				wantlist_artist_filter = artist;
			wantlist.getFilters().setArtist(wantlist_artist_filter);

			Format wantlist_format_filter = null;
			if (format != null)
				wantlist_format_filter = realm.where(Format.class).equalTo("name", format.getName()).findFirst();
			else
				wantlist_format_filter = format;
			wantlist.getFilters().setFormat(wantlist_format_filter);

			Label wantlist_label_filter = null;
			if (label != null)
				wantlist_label_filter = realm.where(Label.class).equalTo("id", label.getId()).findFirst();
			else
				wantlist_label_filter = label;
			wantlist.getFilters().setLabel(wantlist_label_filter);

			wantlist.getFilters().setYear(year);

			Genre wantlist_genre_filter = null;
			if (genre != null)
				wantlist_genre_filter = realm.where(Genre.class).equalTo("name", genre.getName()).findFirst();
			else
				wantlist_genre_filter = genre;
			wantlist.getFilters().setGenre(wantlist_genre_filter);

			Style wantlist_style_filter = null;
			if (style != null)
				wantlist_style_filter = realm.where(Style.class).equalTo("name", style.getName()).findFirst();
			else
				wantlist_style_filter = style;

			wantlist.getFilters().setStyle(wantlist_style_filter);
			wantlist.getFilters().setNote(note);
			realm.commitTransaction();
		} catch (Exception ex) {
			realm.cancelTransaction();
			ex.printStackTrace();
		}
		// The drawer closes only when the callback asks for it, so applying from inside the drawer
		// can leave it open.
		if (closeDrawer)
			filterWantlistDrawerFragment.closeDrawer();

		// Reloads with the stored Wantlist object and scrolls to the top, then redraws the header
		// so the filter count and label update.
		reloadWantlist(false, true);
		drawHeader();

		//Track the event
		try {
			Bundle bundle = new Bundle();
			// The filters object's toString is logged as the content of the filter event.
			bundle.putString("content", wantlist.getFilters().toString());
			Analytics.log("wantlist_filter", bundle);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Runs after a remove request: it shows a snackbar and lowers the profile's wantlist counter
	 * by one, ignoring any Exception or Error from that update. It then deletes the matching
	 * instance through a separate Realm instance, which the finally block closes on every path,
	 * and redraws the adapter.
	 */
	@Override
	public void wantlistDeleteComplete(boolean success, Integer releaseId) {
		try {
			Snackbar.make(rootView, "Release removed from wantlist", Snackbar.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		//Update the wantlist count on profile
		try {
			if (RealmService.getProfile() != null)
				RealmService.getProfile().setNum_wantlist(RealmService.getProfile().getNum_wantlist() - 1);
		} catch (Exception | Error ignored) {
		}

		//Remove the instance from the realm
		Realm backgroundRealm = Realm.getInstance(RealmService.getWantlistConfiguration());
		try {
			backgroundRealm.beginTransaction();
			// Matches the instance's id field against the release id. A missing row makes result
			// null, and the exception rolls the transaction back.
			WantlistInstance result = backgroundRealm.where(WantlistInstance.class).equalTo("id", releaseId).findFirst();
			result.cascadeDelete();
			backgroundRealm.commitTransaction();
		} catch (Exception ex) {
			backgroundRealm.cancelTransaction();
			ex.printStackTrace();
		} finally {
			backgroundRealm.close();
		}

		//Redraw the adapter
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void wantlistDeleteError(String message, Integer releaseId) {
		try {
			// The task's message is appended to the snackbar text; nothing local changes on error.
			Snackbar.make(rootView, "Could not remove item from your wantlist: " + message, Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the new collection instance, then asks whether to also remove the release from the
	 * wantlist. Yes sends the same remove request as the row action, No does nothing, and View
	 * opens the collection items screen for the release.
	 */
	@Override
	public void collectionAddComplete(final CollectionInstance instance) {
		//Add the instance to the realm
		RealmService.addCollectionInstance(instance);

		//Ask the user if they'd like to have it removed from their wantlist
		try {
			new MaterialDialog.Builder(mainActivity)
					.title("Success")
					.content("The release was added to your collection.\n\nDo you also want to remove it from your wantlist? ")
					.theme(Theme.LIGHT)
					.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
					.positiveText("Yes")
					.positiveColor(getResources().getColor(R.color.myAction))
					.negativeText("No")
					.negativeColor(getResources().getColor(R.color.myAction))
					.neutralText("View")
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							try {
								String[] urls = {"https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/wants/" + instance.getRelease().getId()};
								wantlistDeleteTask = new WantlistDeleteTask(WantlistFragment.this, getContext(), instance.getRelease().getId());
								OkHttpWrapper.runAuthenticated(wantlistDeleteTask, urls);

								//Log the event
								try {
									Bundle bundle = new Bundle();
									bundle.putString("item_id", String.valueOf(instance.getRelease().getId()));
									Analytics.log("remove_from_wantlist", bundle);
								} catch (Exception ex) {
									ex.printStackTrace();
								}

								if (moreDialog != null)
									moreDialog.dismiss();

								try {
									Snackbar.make(rootView, "Removing item from wantlist", Snackbar.LENGTH_SHORT).show();
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (Exception ex) {
								try {
									Snackbar.make(rootView, "Could not remove item from wantlist", Snackbar.LENGTH_LONG).show();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					})
					.onNeutral(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							try {
								Fragment mFragment = new CollectionItemsFragment();
								Bundle b = new Bundle();
								b.putInt("releaseId", instance.getRelease().getId());
								mFragment.setArguments(b);
								FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
								FragmentTransaction transaction = fragmentManager.beginTransaction();

								//Slide in from the right and exit to the right
								transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

								// The tag and back stack name are CollectionItems, with the same
								// slide animations as the item editor.
								transaction.replace(R.id.container, mFragment, MyFragments.CollectionItems.name()).addToBackStack(MyFragments.CollectionItems.name()).commit();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					})
					.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void collectionAddError(String message, Integer releaseId) {
		try {
			// Shows the task's message; the wantlist itself is not changed.
			Snackbar.make(rootView, "There was an error adding the release to your collection: " + message, Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		// The swipe spinner stops at once, and the indeterminate progress bar is shown instead
		// while the activity syncs the wantlist. onWantlistUpdatedWithMessage is where that bar is
		// switched to determinate or hidden again.
		wantlist_refresh_layout.setRefreshing(false);

		//Sync the wantlist
		if (mainActivity != null)
			mainActivity.syncInBackground("wantlist");

		//Show progress bar
		try {
			final ProgressBar wantlist_progress = (ProgressBar) rootView.findViewById(R.id.wantlist_progress);
			final FrameLayout wantlist_progress_container = (FrameLayout) rootView.findViewById(R.id.wantlist_progress_container);
			wantlist_progress.setIndeterminate(true);
			wantlist_progress.setVisibility(View.VISIBLE);
			wantlist_progress_container.setVisibility(View.VISIBLE);
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	/**
	 * Fills the marketplace row of the current actions dialog. The converted price is preferred
	 * when it has a formatted string; for example 12 items starting at a converted price give
	 * "View 12 items for sale (From " plus that formatted price plus ")". With no items the
	 * default text stays.
	 */
	@Override
	public void marketplaceItemsComplete(Items items, boolean hasMore) {
		try {
			if (items != null && items.getItems().size() > 0) {
				Price price = items.getItems().get(0).getItem_price();
				if (price.getConverted() != null && price.getConverted().getFormatted() != null)
					price = price.getConverted();
				card_wantlist_row_actions_marketplace_text.setText("View " + items.getPagination().getItems() + " items for sale (From " + price.getFormatted() + ")");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Errors leave the marketplace row with its default text.
	 */
	@Override
	public void marketplaceItemsError(String message) {
	}

}
