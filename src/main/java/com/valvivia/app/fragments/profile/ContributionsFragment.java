/*
 * Shows a user's contributions as a pull-to-refresh list of releases and pages through them from
 * the web API. One UserContributions object is shared with the adapter. Refresh, first resume and
 * sort load page 1 and replace the list, while the adapter's fetch-more callback appends the next
 * page; both run a UserContributionsTask with authentication through OkHttpWrapper. Results return
 * to userContributionsComplete or userContributionsError, which update the shared list, notify the
 * adapter, show or hide the about panel and stop the spinner. The username comes from the
 * arguments or else the stored profile; with neither, the fragment backs out.
 */
package com.valvivia.app.fragments.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ContributionsAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.contributions.UserContributions;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.tasks.profile.UserContributionsTask;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * Gets task results, swipe gestures and adapter callbacks (row click, fetch more, sort) through
 * the three interfaces it implements.
 */
public class ContributionsFragment extends Fragment implements UserContributionsTask.UserContributionsListener,
		SwipeRefreshLayout.OnRefreshListener, ContributionsAdapter.MyContributionsAdapter {
	
	private RelativeLayout rootView;
	private RecyclerView contributions_view;
	private ContributionsAdapter contributions_adapter;
	private TextView fragment_contributions_about_text;
	private ImageView fragment_contributions_about_image;
	private SwipeRefreshLayout swipeView;
	private RelativeLayout fragment_contributions_about;
	/**
	 * The one task the fragment tracks; refresh and fetch-more replace it, and onStop cancels it.
	 */
	private UserContributionsTask userContributionsTask;
	/**
	 * When this object is non-null it is changed in place rather than replaced, so the object
	 * given to the adapter in onCreate is the one that gets updated.
	 */
	private UserContributions userContributions;
	private String username;
	
    /**
     * Runs from onCreateView after onCreate, so the adapter attached here already exists.
     */
    private RelativeLayout getListView(LayoutInflater inflater, ViewGroup container) {
		rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_contributions, container, false);

		swipeView = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_contributions_swipe);
		swipeView.setOnRefreshListener(this);
		// The pull spinner travels from 200 to 250 pixels below the top.
		swipeView.setProgressViewOffset(false, 200, 250);
		swipeView.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected,
				R.color.myActionSelected);

		contributions_view = (RecyclerView) rootView.findViewById(R.id.lists_recycler_view);
		contributions_view.setHasFixedSize(true);

		WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);
		contributions_view.setLayoutManager(linearLayoutManager);

		// Since the instance is retained, a rebuilt view reattaches the same adapter and data
		// after a configuration change.
		contributions_view.setAdapter(contributions_adapter);

		fragment_contributions_about = (RelativeLayout) rootView.findViewById(R.id.fragment_contributions_about);
		
		fragment_contributions_about_image = (ImageView) rootView.findViewById(R.id.fragment_contributions_about_image);
		fragment_contributions_about_image.setImageResource(R.drawable.ic_action_clear);
		
		fragment_contributions_about_text = (TextView) rootView.findViewById(R.id.fragment_contributions_about_text);
		// If the typeface cannot be loaded, the error is only logged and the text keeps its
		// default font.
		try {
			fragment_contributions_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;

	}

    /**
     * Does nothing before onCreate has built the adapter, and any error from the adapter is
     * logged, not thrown.
     */
    public void notifyDataSetChanged() {
		if (contributions_adapter != null)
			try {
				contributions_adapter.notifyDataSetChanged();
			} catch (Exception e) { e.printStackTrace(); }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the fields (data, adapter, task) across configuration changes; only the views are
		// rebuilt.
		this.setRetainInstance(true);
		setHasOptionsMenu(true);

		userContributions = new UserContributions();

		contributions_adapter = new ContributionsAdapter(getContext(), userContributions,
				ContributionsFragment.this, Glide.with(this));

		// The "username" argument takes priority; the stored profile is only the fallback.
		if (getArguments() != null)
			username = getArguments().getString("username");

		if (username == null) {
			if (RealmService.getProfile() != null)
				username = RealmService.getProfile().getUsername();
		}

		// Backing out does not stop this method, which still returns normally with username null.
		if (username == null)
			if (getActivity() != null)
				getActivity().onBackPressed();

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = getListView(inflater, container);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Detaching the adapter lets the RecyclerView release the adapter before the fragment is
		// destroyed.
		try {
			if (contributions_view != null)
				contributions_view.setAdapter(null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// swipeView is null if no view was ever created; the exception is caught.
			swipeView.setRefreshing(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	public void onMyContributionsAdapterClick(Release release, ImageView image) {
		try {
			// Builds a search row that points at the release's API resource so the main activity
			// can open the release screen.
			SearchRow searchItem = new SearchRow(release.getId(),
					"https://api.valvivia.com/releases/" + release.getId());
			
			// A release without a primary image still opens, just without a thumbnail.
			try {
				searchItem.setThumb(release.getPrimaryImage().getUri150());
			} catch (Exception e) { e.printStackTrace(); }
			
			((MainActivity) getActivity()).onItemSelected(MyFragments.Release, searchItem, image);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMyContributionsFetchMore() {
		try {
			// A new page is requested only when no task is running, so repeated calls from the
			// adapter while scrolling cannot start duplicate requests; a task that has finished is
			// cancelled and dropped first.
			if (userContributionsTask == null ||
					(userContributionsTask != null &&
							userContributionsTask.getStatus() != AsyncTask.Status.RUNNING)) {
				
				if (userContributionsTask != null) {
					try {
						userContributionsTask.cancel(true);
						userContributionsTask = null;
					} catch (Exception e) { e.printStackTrace(); }
				}
				
				// A null next URL means the last page has been loaded, so nothing is fetched.
				// Otherwise the current sort is appended, e.g. next URL +
				// "&sort=year&sort_order=asc".
				if (userContributions.getPagination().getUrls().getNext() != null) {
					// The true flag tells the completion callback to append this page instead of
					// replacing the list.
					userContributionsTask = new UserContributionsTask(ContributionsFragment.this, getContext(), true);
					OkHttpWrapper.runAuthenticated(userContributionsTask,
							new String[]{userContributions.getPagination().getUrls().getNext() + userContributions.getSorting()});
				}
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			getActivity().onBackPressed();
		}
		
		// Returns true for every item, so all menu items are consumed here, not only home.
		return true;
	}

	@Override
	public void onRefresh() {
		try {
			swipeView.setRefreshing(true);
			// Any earlier task, including a fetch-more, is cancelled before page 1 (25 items,
			// current sort) is requested with the replace flag.
			if (userContributionsTask != null)
				userContributionsTask.cancel(true);
			userContributionsTask = new UserContributionsTask(ContributionsFragment.this, getContext(), false);
			OkHttpWrapper.runAuthenticated(userContributionsTask,
				new String[]{"https://api.valvivia.com/v3/users/" + username + "/contributions?page=1&per_page=25" +
						userContributions.getSorting()});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		((MainActivity) getActivity()).setStatusBarPadding(true);

		// The drawer is rebuilt only while the fragment is visible.
		if (isVisible()) {
			((MainActivity) getActivity()).generateDrawer();
		}
		
		((MainActivity) getActivity()).setTitles("Contributions");
		
		if (contributions_adapter != null)
			contributions_adapter.setMainActivity(ContributionsFragment.this);

		// Fetches only when there is no data, so coming back to a retained fragment with rows
		// keeps them without a new request.
		if (userContributions == null || userContributions.getContributions() == null
				|| userContributions.getContributions().size() == 0) {
			userContributionsTask = new UserContributionsTask(ContributionsFragment.this, getContext(), false);
			OkHttpWrapper.runAuthenticated(userContributionsTask,
					new String[]{"https://api.valvivia.com/v3/users/" + username + "/contributions?page=1&per_page=25" +
							userContributions.getSorting()});
			
			try {
				swipeView.setRefreshing(true);
			} catch (Exception e) { e.printStackTrace(); }
		}
		
		try {
			Bundle params = new Bundle();
			params.putString("screen_name", "Contributions");
			params.putString("screen_class",	"ContributionsFragment");
			Analytics.log("screen_view", params);
		} catch (Exception e) { e.printStackTrace(); }
	}

	@Override
	public void onStop() {
		super.onStop();
		
		// A page cancelled here is not reloaded on resume unless the list is empty; further pages
		// depend on the adapter calling fetch-more again.
		if (userContributionsTask != null) {
			try {
				userContributionsTask.cancel(true);
				userContributionsTask = null;
			} catch (Exception e) { e.printStackTrace(); }
		}
		
		try {
			swipeView.setRefreshing(false);
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	@Override
	public void sort() {
		new MaterialDialog.Builder(getActivity())
	                .title("Sort by")
	                .items(R.array.sortContributions)
	                .itemsCallback(new MaterialDialog.ListCallback() {
	                    @Override
	                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
	                    	
	                    	// The dialog index maps to query parameters in the order of
	                    	// R.array.sortContributions, e.g. index 10 gives
	                    	// "&sort=year&sort_order=asc". An index outside 0..13 leaves the
	                    	// string empty, so no sort parameters are sent.
	                    	String sort = "";
	                    	
	                    	if (which == 0)
	                    		sort = "&sort=title&sort_order=asc";
	                    	else if (which == 1)
	                    		sort = "&sort=title&sort_order=desc";
	                    	else if (which == 2)
	                    		sort = "&sort=artist&sort_order=asc";
	                    	else if (which == 3)
	                    		sort = "&sort=artist&sort_order=desc";
	                    	else if (which == 4)
	                    		sort = "&sort=label&sort_order=asc";
	                    	else if (which == 5)
	                    		sort = "&sort=label&sort_order=desc";
	                    	else if (which == 6)
	                    		sort = "&sort=catno&sort_order=asc";
	                    	else if (which == 7)
	                    		sort = "&sort=catno&sort_order=desc";
	                    	else if (which == 8)
	                    		sort = "&sort=format&sort_order=asc";
	                    	else if (which == 9)
	                    		sort = "&sort=format&sort_order=desc";
	                    	else if (which == 10)
	                    		sort = "&sort=year&sort_order=asc";
	                    	else if (which == 11)
	                    		sort = "&sort=year&sort_order=desc";
	                    	else if (which == 12)
	                    		sort = "&sort=added&sort_order=desc";
	                    	else if (which == 13)
	                    		sort = "&sort=added&sort_order=asc";
	                    	
	                    	// The stored sort is reused by later fetch-more requests, then the
	                    	// list reloads from page 1.
	                    	userContributions.setSorting(sort);
	                    	
	                    	onRefresh();
   
	                    }
	                }).theme(Theme.LIGHT)
	                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
	                .show();
	}

	@Override
	public void userContributionsComplete(UserContributions response, boolean append) {

		// When the fragment is detached the views are left alone, but the spinner is still stopped
		// at the end.
		if (isAdded()) {
			// An empty list in the response shows the about panel with an explanation and a link
			// instead of rows.
			if (response != null && response.getContributions() != null
					&& response.getContributions().size() == 0) {

				try {
					fragment_contributions_about.setVisibility(View.VISIBLE);
					fragment_contributions_about_image.setVisibility(View.VISIBLE);
					fragment_contributions_about_text.setText("You don't have any contributions yet. " +
							"\n\nClick here to learn how to contribute to Discogs.");

					// The click logs an analytics event and opens the help page in a browser; if
					// no activity can handle it, a snackbar reports the failure.
					fragment_contributions_about_text.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								Bundle params = new Bundle();
								params.putString("source",
										StaticValues.discogsWebBaseUrl + "help/doc/contributing");
								Analytics.log("view_website", params);
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								Intent browserIntent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(StaticValues.discogsWebBaseUrl + "help/doc/contributing"));
								startActivity(browserIntent);
							} catch (Exception e) {
								try {
									Snackbar.make(rootView, "Could not open link",
											Snackbar.LENGTH_LONG).show();
								} catch (Exception e2) {
									e2.printStackTrace();
								}
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The margin moves the panel below the first visible row. With no rows,
				// getChildAt(0) is null, the exception is caught and the margin stays the same.
				try {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_contributions_about.getLayoutParams();
					params.setMargins(0, contributions_view.getChildAt(0).getHeight(), 0, 0);
					fragment_contributions_about.setLayoutParams(params);
				} catch (Exception e) { e.printStackTrace(); }

				if (userContributions == null) {
					userContributions = response;
					notifyDataSetChanged();
				} else {
					// An empty response clears the list even when append is true.
					userContributions.getContributions().clear();
					userContributions.getContributions().addAll(response.getContributions());
					userContributions.setPagination(response.getPagination());
					notifyDataSetChanged();
				}
			} else {
				try {
					fragment_contributions_about.setVisibility(View.GONE);
				} catch (Exception e) { e.printStackTrace(); }
				
				if (userContributions == null) {
					userContributions = response;
					notifyDataSetChanged();
				} else {
					// A page-1 load replaces the rows; an appended page keeps the earlier ones.
					if (!append) {
						if (userContributions.getContributions() == null)
							userContributions.setContributions(new ArrayList<>());
						
						userContributions.getContributions().clear();
					}

					userContributions.getContributions().addAll(response.getContributions());
					userContributions.setPagination(response.getPagination());

					try {
						// The range start is worked out from the new size: with 25 rows and a
						// 25-row page, the size becomes 50 and the insert is reported from 50 - 25
						// + 1 = 26 for 25 items.
						if (append)
							contributions_adapter.notifyItemRangeInserted(
									userContributions.getContributions().size() - response.getContributions().size() + 1,
									response.getContributions().size());
						else
							notifyDataSetChanged();
					} catch (Exception | Error e) { notifyDataSetChanged(); }
				}
			}
		}

		// Runs whether or not the fragment is added, so the spinner never stays on after a
		// response.
		try {
			swipeView.setRefreshing(false);
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Shows the error text in the about panel under the first row and scrolls the list back to the
	 * top; all view errors are caught so the spinner is still stopped.
	 */
	@Override
	public void userContributionsError(String string) {
		try {
			fragment_contributions_about.setVisibility(View.VISIBLE);
			fragment_contributions_about_image.setVisibility(View.VISIBLE);
			fragment_contributions_about_text.setText(string);
			
			try {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_contributions_about.getLayoutParams();
				params.setMargins(0, contributions_view.getChildAt(0).getHeight(), 0, 0);
				fragment_contributions_about.setLayoutParams(params);
			} catch (Exception e) { e.printStackTrace(); }

			LinearLayoutManager llm = (LinearLayoutManager) contributions_view.getLayoutManager();
			llm.scrollToPositionWithOffset(0, 0);
		} catch (Exception e) { e.printStackTrace(); }

		try {
			swipeView.setRefreshing(false);
		} catch (Exception e) { e.printStackTrace(); }
	}

}
