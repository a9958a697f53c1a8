/*
 * Shows the items of one user list in a pull-to-refresh RecyclerView, with an info panel used for
 * an empty list and for errors. onCreate builds an empty list object and its adapter, and derives
 * the list's resource URL from the listsItemId argument. onResume starts a ListTask while no items
 * are held, and a swipe starts one explicitly. listComplete and listError update the panel, the
 * data and the spinner. Item taps route through MainActivity to release, master, artist or label
 * screens, user taps go to a profile, and onStop cancels the task in flight.
 */
package com.valvivia.app.fragments.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ListAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.lists.DiscogsList;
import com.valvivia.app.objects.account.lists.DiscogsListsItem;
import com.valvivia.app.objects.account.lists.ListItem;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.ListTask;
import com.google.android.material.snackbar.Snackbar;

public class ListFragment extends Fragment implements ListTask.ListListener, ListAdapter.MyListAdapter, SwipeRefreshLayout.OnRefreshListener {
	private RecyclerView list_view;
	private ListAdapter list_adapter;
	private SwipeRefreshLayout rootView;

	private RelativeLayout fragment_list_about;
	private ImageView fragment_list_about_image;
	private TextView fragment_list_about_text;

	/**
	 * Latest fetch, kept so that onStop can cancel it.
	 */
	private ListTask listTask;
	/**
	 * Data the adapter reads. listComplete swaps in the fetched object, and setMainActivity then
	 * rebinds the adapter to it.
	 */
	private DiscogsList list;
	/**
	 * Only its resource URL is used, as the base of every fetch.
	 */
	private DiscogsListsItem listItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With the instance retained, onCreate runs once, so the adapter and the held data survive
		// configuration changes while onCreateView attaches the same adapter to a new
		// RecyclerView.
		this.setRetainInstance(true);
		this.setHasOptionsMenu(true);

		// Default list object
		this.list = new DiscogsList();

		// Prepare the list adapter
		this.list_adapter = new ListAdapter(getContext(), this.list, this, Glide.with(this));

		// List item object
		this.listItem = new DiscogsListsItem();
		// Requires an arguments Bundle. For listsItemId 42 the URL ends in lists/42, and a missing
		// key gives 0, so the URL ends in lists/0.
		this.listItem.setResource_url("https://api.valvivia.com/lists/" + getArguments().getInt("listsItemId"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Get the correct view
		this.rootView = this.getListView();
		return this.rootView;
	}

	@Override
	public void onDestroy() {
		// The retained adapter outlives each view hierarchy, so it is detached from the last
		// RecyclerView before the fragment is destroyed.
		try {
			if (list_view != null) {
				list_view.setAdapter(null);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			rootView.setRefreshing(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		super.onDestroy();
	}

	/**
	 * Inflates fresh views on every call and wires the refresh listener, the panel fields and the
	 * shared adapter. The previous rootView, null on first use, is passed only as the parent for
	 * layout parameters, since attachToRoot is false.
	 */
	private SwipeRefreshLayout getListView() {
		// Get the correct view
		this.rootView = (SwipeRefreshLayout) getLayoutInflater().inflate(R.layout.fragment_list, this.rootView, false);
		this.rootView.setOnRefreshListener(this);
		// The spinner starts 200 px from the top and settles at 250 px, without scaling.
		this.rootView.setProgressViewOffset(false, 200, 250);
		this.rootView.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected, R.color.myActionSelected);

		// Prepare the recycler view
		this.list_view = (RecyclerView) this.rootView.findViewById(R.id.list_recycler_view);
		// Info layout
		fragment_list_about = (RelativeLayout) this.rootView.findViewById(R.id.fragment_list_about);
		fragment_list_about_image = (ImageView) this.rootView.findViewById(R.id.fragment_list_about_image);
		fragment_list_about_text = (TextView) this.rootView.findViewById(R.id.fragment_list_about_text);

		this.list_view.setHasFixedSize(true);

		// Layoutmanager
		WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		this.list_view.setLayoutManager(layoutManager);

		// Adapter
		this.list_view.setAdapter(this.list_adapter);

		try {
			fragment_list_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch(Exception ex) {
			ex.printStackTrace();
		}

		return this.rootView;
	}

	/**
	 * When the fragment is no longer added, neither views nor data are touched, but the spinner is
	 * still stopped.
	 */
	@Override
	public void listComplete(DiscogsList list) {
		// This callback is sent when the list is fetched
		if (isAdded()) {
			// Only a non-null list whose non-null items have size zero counts as empty; every
			// other result takes the content branch.
			if (list != null && list.getItems() != null && list.getItems().size() == 0) {
				// Empty list
				try {
					fragment_list_about.setVisibility(View.VISIBLE);
					fragment_list_about_image.setVisibility(View.VISIBLE);
					fragment_list_about_text.setText("Could not find any list content. \n\nLearn how to create a list.");
					fragment_list_about_text.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								Bundle myBundle = new Bundle();
								myBundle.putString("source", StaticValues.discogsWebBaseUrl + "help/doc/lists");
								Analytics.log("view_website", myBundle);
							} catch (Exception ex) {
								ex.printStackTrace();
							}

							// If no activity can handle the view intent, startActivity throws and
							// the user sees a snackbar instead.
							Intent browserIntent = null;
							try {
								browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl + "help/doc/lists"));
								startActivity(browserIntent);
							} catch (Exception ex) {
								try {
									Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_LONG).show();
								} catch (Exception ex2) {
									ex2.printStackTrace();
								}
							}
						}
					});
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				try {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_list_about.getLayoutParams();
					// Moves the panel below the first laid-out row; a first row 120 px tall gives
					// a top margin of 120. With no row laid out, getChildAt returns null, the
					// exception is printed, and the margin stays unchanged.
					params.setMargins(0, list_view.getChildAt(0).getHeight(), 0, 0);
					fragment_list_about.setLayoutParams(params);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// The empty result still replaces the held list, so every later onResume sees zero
				// items and fetches again.
				this.list = list;
				list_adapter.setMainActivity(this.list, this);
				notifyDataSetChanged();
			} else {
				// Content list
				try {
					fragment_list_about.setVisibility(View.GONE);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// When a list is already held, its items are refilled from the result, the
				// reference then switches to the fetched object, and setMainActivity rebinds the
				// adapter so it reads that object.
				if (this.list == null) {
					this.list = list;
					notifyDataSetChanged();
				} else {
					// Make the updated list
					this.list.getItems().clear();
					this.list.getItems().addAll(list.getItems());
					this.list = list;
					list_adapter.setMainActivity(this.list, this);
					notifyDataSetChanged();
				}
			}
		}

		try {
			this.rootView.setRefreshing(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Reuses the info panel to show the message, places it under the first row as in the empty
	 * case, and scrolls to the top so the panel is visible. The spinner is stopped even if the
	 * panel steps fail.
	 */
	@Override
	public void listError(String message) {
		try {
			fragment_list_about.setVisibility(View.VISIBLE);
			fragment_list_about_image.setVisibility(View.VISIBLE);
			fragment_list_about_text.setText(message);

			try {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_list_about.getLayoutParams();
				params.setMargins(0, list_view.getChildAt(0).getHeight(), 0, 0);
				fragment_list_about.setLayoutParams(params);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Scroll to the top
			((LinearLayoutManager) list_view.getLayoutManager()).scrollToPositionWithOffset(0, 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			this.rootView.setRefreshing(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Routes a tapped entry by its type. For type release and id 7 the built URL ends in
	 * releases/7, and MainActivity opens the Release screen with the shared image. An entry with a
	 * null id or type, or with any type other than the four handled, is only logged.
	 */
	@Override
	public void onMyListAdapterClick(ListItem listItem, ImageView image) {
		try {
			Bundle myBundle = new Bundle();
			myBundle.putString("item_id", String.valueOf(listItem.getId()));
			Analytics.log("list_click_item", myBundle);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			if (getActivity() != null) {
				if (listItem.getId() != null && listItem.getType() != null) {
					SearchRow searchRow = new SearchRow(listItem.getId().intValue(), "https://api.valvivia.com/" + listItem.getType() + "s/" + listItem.getId());
					searchRow.setThumb(listItem.getImage_url());

					if (listItem.getType().equals("release")) {
						((MainActivity) getActivity()).onItemSelected(MyFragments.Release, searchRow, image);
					} else if (listItem.getType().equals("master")) {
						((MainActivity) getActivity()).onItemSelected(MyFragments.Master, searchRow, image);
					} else if (listItem.getType().equals("artist")) {
						((MainActivity) getActivity()).onItemSelected(MyFragments.Artist, searchRow, image);
					} else if (listItem.getType().equals("label")) {
						((MainActivity) getActivity()).onItemSelected(MyFragments.Label, searchRow, image);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onMyListAdapterFetchMore() {

	}

	/**
	 * Opens the profile for the tapped user name; if the cast or the navigation throws, a snackbar
	 * reports it.
	 */
	@Override
	public void onMyListAdapterUserClick(String listItem) {
		try {
			Bundle myBundle = new Bundle();
			myBundle.putString("content", listItem);
			Analytics.log("list_click_user", myBundle);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			((MainActivity) getActivity()).onItemSelectedOthers(MyFragments.Profile, listItem);
		} catch (Exception ex) {
			try {
				Snackbar.make(rootView, "Could not open items", Snackbar.LENGTH_SHORT).show();
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}
	}

	/**
	 * Does nothing while no adapter exists, and adapter exceptions are printed, not thrown.
	 */
	public void notifyDataSetChanged() {
		if (list_adapter != null) {
			try {
				this.list_adapter.notifyDataSetChanged();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * A swipe always starts a new fetch with per_page set to 100, whatever data is already held.
	 */
	@Override
	public void onRefresh() {
		try {
			rootView.setRefreshing(true);
			this.listTask = new ListTask(this, getContext());
			OkHttpWrapper.runAuthenticated(listTask, new String[]{listItem.getResource_url() + "?per_page=100"});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity) getActivity()).setStatusBarPadding(true);

		// Generate the drawer
		if (isVisible()) {
			((MainActivity) getActivity()).generateDrawer();
		}

		((MainActivity) getActivity()).setTitles("List");

		// Rebinding on each resume keeps the adapter pointed at the currently held list and at
		// this fragment as its listener.
		if (this.list_adapter != null) {
			this.list_adapter.setMainActivity(this.list, this);
		}

		// Fetches only while nothing is held, so returning to a loaded screen makes no network
		// call, while an empty result is fetched again on each resume.
		if (this.list == null || this.list.getItems() == null || this.list.getItems().size() == 0) {
			// No content yet. Start fetching content
			this.listTask = new ListTask(this, getContext());
			OkHttpWrapper.runAuthenticated(this.listTask, new String[]{listItem.getResource_url() + "?per_page=100"});

			try {
				rootView.setRefreshing(true);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		try {
			Bundle myBundle = new Bundle();
			myBundle.putString("screen_name", "List");
			myBundle.putString("screen_class", "ListFragment");
			Analytics.log("screen_view", myBundle);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		// Stop the list task if necessary
		super.onStop();
		// The task is cancelled and its reference cleared. Nothing restarts it except a later
		// onResume that finds no items held.
		if (this.listTask != null) {
			try {
				this.listTask.cancel(true);
				this.listTask = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		try {
			rootView.setRefreshing(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
