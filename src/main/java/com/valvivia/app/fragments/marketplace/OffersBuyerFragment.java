/*
 * Shows the signed-in user's offers as a buyer in a pull-to-refresh list, loaded one page at a
 * time through an authenticated background task. The fragment keeps one Offers object that the
 * adapter shares. Results from the task are merged into that object in place, and the adapter is
 * then told to redraw. A refresh replaces the list with the first page for the current status and
 * sorting, while a fetch-more appends the next page. An empty or failed result shows an about
 * panel below the first list row, and tapping an offer opens a dialog that leads to its listing,
 * release or seller.
 */
package com.valvivia.app.fragments.marketplace;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valvivia.app.adapters.OffersAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.offers.Offer;
import com.valvivia.app.objects.account.offers.Offers;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.marketplace.seller.offers.OffersTask;
import com.google.android.material.snackbar.Snackbar;

public class OffersBuyerFragment extends Fragment implements OffersAdapter.MyOffersAdapter, SwipeRefreshLayout.OnRefreshListener, OffersTask.OffersListener {

	//Activity
	private MainActivity mainActivity;

	//Networking
	private OffersTask offersTask;

	//Variables
	private RecyclerView offers_list_view;
	/**
	 * Created in onCreate and handed to the adapter, so its items are cleared and refilled in
	 * place rather than the object being swapped; the adapter keeps rendering the same list.
	 */
	private Offers offers;
	private OffersAdapter offers_list_adapter;
	public String filtering = null;

	//Views
	private SwipeRefreshLayout rootView;
	/**
	 * Empty-state and error panel; each time it is shown its top margin is set to the first row's
	 * height so it sits below that row.
	 */
	private LinearLayout fragment_offers_about;
	private ImageView fragment_offers_about_image;
	private TextView fragment_offers_about_text;

	//Getting swipe refresh list view
	private SwipeRefreshLayout getListView(LayoutInflater inflater, ViewGroup container) {
		// attachToRoot is false because the fragment manager adds the returned view itself.
		rootView = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_marketplace_offers, container, false);
		rootView.setOnRefreshListener(this);
		// With scale false these are raw pixel offsets: the spinner starts at 200 and comes to
		// rest at 250 from the top.
		rootView.setProgressViewOffset(false, 200, 250);
		rootView.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected, R.color.myActionSelected);
		offers_list_view = (RecyclerView) rootView.findViewById(R.id.marketplace_offers_recycler_view);
		offers_list_view.setHasFixedSize(true);
		// mainActivity is set in onAttach, which runs before onCreateView.
		RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
		offers_list_view.setLayoutManager(layoutManager);
		// With a retained instance, the adapter built once in onCreate is reattached to every
		// newly inflated list.
		offers_list_view.setAdapter(offers_list_adapter);
		fragment_offers_about = (LinearLayout) rootView.findViewById(R.id.fragment_offers_about);
		fragment_offers_about_image = (ImageView) rootView.findViewById(R.id.fragment_offers_about_image);
		fragment_offers_about_text = (TextView) rootView.findViewById(R.id.fragment_offers_about_text);
		try {
			fragment_offers_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	@Override
	public void filter(String string) {
		// The status is stored first because onRefresh builds its request from offers.getStatus().
		offers.setStatus(string);
		try {
			if (offers != null)
				offers.getItems().clear();
			rootView.setRefreshing(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null status skips the request, so the list stays cleared and the spinner stays on.
		if (string != null)
			onRefresh();
		try {
			// Hides any earlier empty or error message while the new status loads.
			fragment_offers_about.setVisibility(View.GONE);
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Bundle params = new Bundle();
			// Logs the status now stored on offers, which is the value just passed in.
			params.putString("content", offers.getStatus());
			Analytics.log("offer_buyer_filter", params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Full redraw of the list; callers reach it after the shared items have changed.
	 */
	public void notifyDataSetChanged() {
		if (offers_list_adapter != null) {
			try {
				offers_list_adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void offersComplete(Offers offers, boolean fetch) {

		// An empty first page shows the about panel and clears the list; filter also clears the
		// items before asking for a new status. An empty next page on a non-empty list is appended.
		if (offers != null && offers.getItems() != null && offers.getItems().size() == 0
				&& !(fetch && this.offers != null && this.offers.getItems().size() > 0)) {
			// Only a refresh result clears what is shown. A fetch that reaches here found the list
			// already empty, so there is nothing to clear.
			if (!fetch && this.offers != null) {
				this.offers.getItems().clear();
				notifyDataSetChanged();
			}
			fragment_offers_about.setVisibility(View.VISIBLE);
			fragment_offers_about_image.setVisibility(View.VISIBLE);
			try {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_offers_about.getLayoutParams();
				// Uses the first attached row's height; when the list has no attached rows,
				// getChildAt(0) returns null and the catch leaves the margin as it was.
				params.setMargins(0, offers_list_view.getChildAt(0).getHeight(), 0, 0);
				fragment_offers_about.setLayoutParams(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Status "All" gets the short message. Any other status has each %20 replaced by a
			// space, so "A%20B" reads "A B".
			if (offers.getStatus().equals("All")) {
				fragment_offers_about_text.setText("You have no offers. ");
			} else {
				fragment_offers_about_text.setText("You have no offers \nwith the status " + offers.getStatus().replace("%20", " "));
			}
		} else {
			try {
				fragment_offers_about.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// onCreate always sets offers, so the usual path is the else branch, which merges into
			// the existing object.
			if (this.offers == null) {
				this.offers = offers;
				notifyDataSetChanged();
			} else {
				// A refresh replaces the items and a fetch appends to them. Pagination is always
				// taken from the newest page, so the next onFetchMore follows that page's next
				// URL.
				if (!fetch) {
					this.offers.getItems().clear();
				}
				this.offers.setPagination(offers.getPagination());
				this.offers.getItems().addAll(offers.getItems());
				notifyDataSetChanged();
			}
		}
		try {
			// Stops the spinner whichever branch ran.
			rootView.setRefreshing(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void offersError(String error) {
		try {
			rootView.setRefreshing(false);
			fragment_offers_about.setVisibility(View.VISIBLE);
			fragment_offers_about_image.setVisibility(View.VISIBLE);
			fragment_offers_about_text.setText(error);
			try {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_offers_about.getLayoutParams();
				params.setMargins(0, offers_list_view.getChildAt(0).getHeight(), 0, 0);
				fragment_offers_about.setLayoutParams(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			LinearLayoutManager layoutManager = ((LinearLayoutManager) offers_list_view.getLayoutManager());
			layoutManager.scrollToPositionWithOffset(0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes, so offers and the adapter built below
		// survive while only the view is rebuilt.
		setRetainInstance(true);
		setHasOptionsMenu(false);
		offers = new Offers();
		// Receives the same offers object the fragment mutates, so changes appear after
		// notifyDataSetChanged.
		offers_list_adapter = new OffersAdapter(getContext(), offers, this, Glide.with(this),false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = getListView(inflater, container);

		try {
			// Only a notice; the request itself starts from onResume through onRefresh.
			Snackbar snackbar = Snackbar.make(rootView, "Fetching offers", Snackbar.LENGTH_SHORT);
			snackbar.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		if (offers_list_view != null) {
			try {
				// Detaches the adapter from the list before the fragment goes away.
				offers_list_view.setAdapter(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (offersTask != null) {
			try {
				// Cancels any request still running and drops the reference.
				offersTask.cancel(Boolean.TRUE);
				offersTask = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			rootView.setRefreshing(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		filtering = null;
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mainActivity = null;
	}

	//Fetch more offers
	@Override
	public void onFetchMore() {
		try {
			if (offers != null) {
				offersTask = new OffersTask(this, getContext(), true);
				OkHttpWrapper.runAuthenticated(offersTask, new String[]{offers.getPagination().getUrls().getNext(), offers.getStatus(), offers.getSorting()});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Offer Click
	@Override
	public void onOfferClick(final Offer offer) {

		try {
			Bundle params = new Bundle();
			params.putString("content", String.valueOf(offer.getId()));
			Analytics.log("offer_buyer_click_item", params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// The dialog callback's index 0, 1 or 2 maps to these labels in this order.
			final String[] listView = new String[]{"Marketplace Listing", "View Release", "View Seller"};
			new MaterialDialog.Builder(mainActivity)
					.title(offer.getItem().getRelease().getArtist() + " - " + offer.getItem().getRelease().getTitle())
					.items(listView)
					.theme(Theme.LIGHT)
					.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
					.itemsCallback(new MaterialDialog.ListCallback() {
						@Override
						public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {

							if (i == 0) {
								try {
									Fragment fragment = new MarketplaceItemFragment();
									Bundle args = new Bundle();
									// The listing screen reads the item id under "itemId". The
									// transaction is tagged and added to the back stack under the
									// same name, so back returns here.
									args.putLong("itemId", offer.getItem().getId());
									fragment.setArguments(args);
									mainActivity.getSupportFragmentManager()
											.beginTransaction()
											.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
											.replace(R.id.container, fragment, MyFragments.MarketplaceItem.name())
											.addToBackStack(MyFragments.MarketplaceItem.name())
											.commit();
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if (i == 1) {
								try {
									// intValue narrows the release's Long id for SearchRow, while
									// the URL keeps the full id.
									SearchRow searchRow = new SearchRow(offer.getItem().getRelease().getId().intValue(), "https://api.valvivia.com/releases/" + offer.getItem().getRelease().getId());
									mainActivity.onItemSelected(MyFragments.Release, searchRow, null);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if (i == 2) {
								try {
									// Opens the seller's profile by username.
									mainActivity.onItemSelectedOthers(MyFragments.Profile, offer.getSeller().getUsername());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
					}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	//Refresh Offers
	@Override
	public void onRefresh() {
		// Cancels the previous request so an older result cannot overwrite the newer one.
		if (offersTask != null) {
			try {
				offersTask.cancel(Boolean.TRUE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			rootView.setRefreshing(true);
			offersTask = new OffersTask(this, getContext(), false);
			// Asks for 25 offers per page. The sorting string is appended straight after the
			// status with no separator added, and false marks the result as a refresh.
			OkHttpWrapper.runAuthenticated(
					offersTask,
					new String[]{
							"https://api.valvivia.com/offers/buyer?per_page=25&status=" + offers.getStatus() + offers.getSorting(),
							offers.getStatus(),
							offers.getSorting()
					}
			);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		mainActivity.setStatusBarPadding(true);
		// The drawer is rebuilt only when this fragment's view is shown.
		if (isVisible()) mainActivity.generateDrawer();
		if (offers_list_adapter != null) {
			// Points the adapter's listener back at this fragment.
			offers_list_adapter.setMainActivity(this);
		}

		// Reloads on every resume, so coming back from a detail screen or the dialog's targets
		// refreshes the list.
		onRefresh();

		try {
			Bundle params = new Bundle();
			params.putString("screen_name", "Offers Buyer");
			params.putString("screen_class", "OffersBuyerFragment");
			Analytics.log("screen_view", params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
