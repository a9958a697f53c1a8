/*
 * A side drawer that shows map filter settings stored in the first Realm Markers record: a header,
 * a distance unit row, a hide-permanently-closed switch and a footer. generateDrawer rebuilds the
 * shared filterItems list from that record and refreshes the adapter; it runs when the drawer is
 * set up, opened or closed, and after each setting change. Each change is written back in a Realm
 * transaction, and then the host is told through FilterMapDrawerCallbacks.onChange. setUp must
 * supply the DrawerLayout before openDrawer, closeDrawer or isDrawerOpen do anything, since each
 * checks mDrawerLayout for null.
 */
package com.valvivia.app.drawer;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.vinylhub.Markers;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class FilterMapDrawerFragment extends Fragment implements FilterMapDrawerAdapter.FilterMapDrawerAdapterCallbacks {

	/**
	 * Host listener, supplied by setCallback and cleared in onDetach.
	 */
	private FilterMapDrawerCallbacks mCallbacks;

	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerListView;
	private FilterMapDrawerAdapter drawerAdapter;
	/**
	 * The adapter is built over this list in onCreate, so generateDrawer clears and refills it in
	 * place instead of reassigning it, and then notifies the adapter.
	 */
	public List<FilterItem> filterItems;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this, onOptionsItemSelected would not receive action bar clicks, so the toggle
		// could not react to the home icon.
		setHasOptionsMenu(true);
	}

	@Override
	public void onClose() {
		generateDrawer();
		mCallbacks.onClose();
	}

	@Override
	public void filterClosed(Boolean hide) {
		//Save setting to database
		Realm realm = Realm.getInstance(RealmService.getVinylHubConfiguration());
		try {
			realm.beginTransaction();
			realm.where(Markers.class).findFirst().setHidePermanentlyClosed(hide);
			realm.commitTransaction();
		} catch (Exception e) {
			realm.cancelTransaction();
			e.printStackTrace();
		} finally {
			realm.close();
		}
		mCallbacks.onChange();
		generateDrawer();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The toggle stays null until setUp runs with a non-null activity.
		if (mDrawerToggle != null)
			mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		filterItems = new ArrayList<>();
		// Creating the adapter here means it exists before onCreateView attaches it and before any
		// generateDrawer call notifies it.
		drawerAdapter = new FilterMapDrawerAdapter(getActivity(), filterItems);
		if (drawerAdapter!=null) drawerAdapter.setCallbacks(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        mDrawerListView = (ListView) inflater.inflate(
        		R.layout.fragment_filter_map_drawer, container, false);
        // The click is handled first, then the keyboard is hidden using the clicked row's window
        // token.
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
                try {
                    InputMethodManager imm =
                            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mDrawerListView.setAdapter(drawerAdapter);
		return mDrawerListView;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
        mCallbacks = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			if (mDrawerToggle != null) {
				// The toggle consumes home icon clicks to open or close the drawer; any other item
				// falls through to the default handling.
				return mDrawerToggle.onOptionsItemSelected(item) || super
						.onOptionsItemSelected(item);
			}
		} catch (Exception e) {
			//
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Builds the adapter over the same filterItems list and registers this fragment on it if
		// none exists yet.
		if (drawerAdapter == null) {
			drawerAdapter = new FilterMapDrawerAdapter(getActivity(), filterItems);
			if (drawerAdapter!=null) drawerAdapter.setCallbacks(this);
		}
	}
	
	public void closeDrawer() {
		// Does nothing until both setUp and onCreateView have run.
		if (mDrawerLayout != null && mDrawerListView != null) mDrawerLayout.closeDrawer(mDrawerListView);
	}
	
	/**
	 * With no Markers record, the distance index defaults to 0 and the switch to false. The Realm
	 * is closed before the rows are built because only these primitive copies are used. Row titles
	 * must match the strings selectItem compares against.
	 */
	public void generateDrawer() {
		if (getActivity() != null) {
			//Get markers settings
			Realm realm = Realm.getInstance(RealmService.getVinylHubConfiguration());
			String subTitle = "";
			int realmIndex = 0;
			boolean realmBool = false;
			Markers realmMarkers = realm.where(Markers.class).findFirst();
			if (realmMarkers != null) {
				realmBool = realmMarkers.hidePermanentlyClosed();
				realmIndex = realmMarkers.getDistanceUnit();
			}
			realm.close();
			
			filterItems.clear();
			filterItems.add(new FilterItem("Settings", null, null, FilterMapDrawerAdapter.type_header, null, null));

			// For example, a stored index of 2 gives "Imperial (Yards, etc)"; any value outside 0
			// to 2 leaves the subtitle empty.
			if (realmIndex == 0) {
				subTitle = "Based on locale";
			} else if (realmIndex == 1) {
				subTitle = "International (Meters, etc)";
			} else if (realmIndex == 2) {
				subTitle = "Imperial (Yards, etc)";
			}
			filterItems.add(new FilterItem("Distance unit", subTitle, null, FilterMapDrawerAdapter.type_link, null, null));
			// The switch state travels in the subtitle slot as the string "true" or "false".
			filterItems.add(new FilterItem("Hide permanently closed", String.valueOf(realmBool), null, FilterMapDrawerAdapter.type_switch, null, null));
			filterItems.add(new FilterItem("Done", null, null, FilterMapDrawerAdapter.type_footer, null, null));
			notifyDataSetChanged();
		}
	}
	
	public boolean isDrawerOpen() {
		boolean isOpen = false;
		try {
			// Any exception is printed and the drawer is reported as closed.
			isOpen = mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mDrawerListView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOpen;
	}
		
	public void notifyDataSetChanged() {
		try {
			if (drawerAdapter!=null) {
				drawerAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			//
		}
	}

	public void openDrawer() {
		if (mDrawerLayout != null && mDrawerListView != null){
			// Rebuilding before opening makes the drawer show the current stored values.
			generateDrawer();
			mDrawerLayout.openDrawer(mDrawerListView);
		}
	}

    /**
     * Only the "Distance unit" row acts; other titles are ignored. A position outside the list
     * throws, and the outer catch prints it.
     */
    public void selectItem(int position) {
        try {
        	String item = filterItems.get(position).getTitle();

        	if (item.equals("Distance unit")) {
        		//Update distance units
        		try {
        			if (getActivity()!=null && !getActivity().isFinishing()) {

						// The label order matches the stored index 0 to 2 and the subtitle mapping
						// in generateDrawer, because the dialog's clicked position is saved
						// directly as the unit.
						String[] items = {"Based on locale", "International (Meters, etc)", "Imperial (Yards, etc)"};

						Realm realm = Realm.getInstance(RealmService.getVinylHubConfiguration());
						int currentChoice;
						try {
							currentChoice = realm.where(Markers.class).findFirst().getDistanceUnit();
						} finally {
							realm.close();
						}

						// For example, a stored 1 turns the second label into "International
						// (Meters, etc) - Current choice". The array is local, so the drawer
						// subtitle keeps the plain label. A stored value outside 0 to 2 throws
						// here and is caught below.
						items[currentChoice] = items[currentChoice] + " - Current choice";

            			MaterialDialog.Builder distanceDialog = new MaterialDialog.Builder(getActivity());
            			distanceDialog.title("Distance units");
            			distanceDialog.items(items);
            			distanceDialog.content("Select which units you want to use for calculating distances:\n");
            			distanceDialog.theme(Theme.LIGHT);
            			distanceDialog.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf");
            			distanceDialog.itemsCallback(new MaterialDialog.ListCallback() {
							@Override
							public void onSelection(MaterialDialog dialog,
                                                    View view,
                                                    int i,
                                                    CharSequence text) {
								//Save choice to database
								Realm realm = Realm.getInstance(RealmService.getVinylHubConfiguration());
								try {
									realm.beginTransaction();
									// The clicked position i becomes the stored distance unit.
									realm.where(Markers.class).findFirst().setDistanceUnit(i);
									realm.commitTransaction();
								} catch (Exception e) {
									realm.cancelTransaction();
									e.printStackTrace();
								} finally {
									realm.close();
								}
								
								//Update map
								mCallbacks.onChange();
								generateDrawer();
							}
						});
            			distanceDialog.show();

                    	// This runs right after the dialog shows, not after a choice is made; the
                    	// selection callback rebuilds again once the new unit is saved.
                    	generateDrawer();
        			}
        		} catch (Exception e) {
					e.printStackTrace();
        		}
        	}
        } catch (Exception e) {
			e.printStackTrace();
		}
    }

	public void setCallback(FilterMapDrawerCallbacks callbacks) {
	    this.mCallbacks = callbacks;
	}
	
	/**
	 * Registers this fragment again as the adapter's callbacks, then rebuilds the rows from the
	 * stored settings.
	 */
	public void setMapUpdated() {
		if (drawerAdapter!=null) drawerAdapter.setCallbacks(this);
		generateDrawer();
		notifyDataSetChanged();
	}

	/**
	 * The layout is always stored and the rows always generated; the toggle and drawer listeners
	 * are only created when an activity is given.
	 */
	public void setUp(final MainActivity mainActivity, DrawerLayout drawerLayout) {
	    mDrawerLayout = drawerLayout;

	    // set a custom shadow that overrides the default shadow
	    mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

	    if (mainActivity != null) {
	        // ActionBarDrawerToggle ties together the proper interactions
	        // between the sliding drawer and the action bar app icon
	        mDrawerToggle = new ActionBarDrawerToggle(
	                mainActivity,                    /* host Activity */
	                mDrawerLayout,                    /* DrawerLayout object */
	                R.string.navigation_drawer_open, /* "open drawer" description for accessibility */
	                R.string.navigation_drawer_close /* "close drawer" description for accessibility */
	        ) {
	            @Override
	            public void onDrawerClosed(View drawerView) {
	                super.onDrawerClosed(drawerView);
	                // Skips menu invalidation once the fragment is no longer added.
	                if (!isAdded()) return;

	                mainActivity.supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
	            }

	            @Override
	            public void onDrawerOpened(View drawerView) {
	                super.onDrawerOpened(drawerView);
					try {
						// Hides the keyboard from whichever view has focus when the drawer opens;
						// any exception or error is ignored.
						View v = mainActivity.getCurrentFocus();
						if (v != null) {
							InputMethodManager imm = (InputMethodManager)mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						}
					} catch (Exception | Error e) {
						//
					}
	                if (!isAdded()) return;

	                mainActivity.supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
	            }
	        };

	        // Posting syncState defers it until the layout has run, so the indicator matches
	        // whether the drawer is open or closed.
	        mDrawerLayout.post(new Runnable() {
				@Override
				public void run() {
					mDrawerToggle.syncState();
				}
			});

	        mDrawerLayout.addDrawerListener(mDrawerToggle);

	        // A second listener rebuilds the rows on every close, separately from the toggle.
	        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
				@Override
				public void onDrawerClosed(View view) {
					generateDrawer();
				}
				@Override
				public void onDrawerOpened(View view) {
				}
				@Override
				public void onDrawerSlide(View drawerView, float slideOffset) {
				}
				@Override
				public void onDrawerStateChanged(int newState) {
				}
			});

	        // Building the arrow from the toolbar's context lets it take the toolbar's themed
	        // colors.
	        mDrawerToggle.setHomeAsUpIndicator(new DrawerArrowDrawable(mainActivity.toolbar.getContext()));
	    }
	    
	    generateDrawer();
	}
	
	/**
	 * onChange fires after a setting is saved so the host can refresh the map; onClose is
	 * forwarded from the adapter's close callback.
	 */
	public interface FilterMapDrawerCallbacks {
        void onChange();
        void onClose();
    }
}
