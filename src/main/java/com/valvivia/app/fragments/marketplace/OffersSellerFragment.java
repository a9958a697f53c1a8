/*
 * Shows the signed-in user's offers as a seller, with the same shared Offers object, page merging
 * and empty or error panel as the buyer list. It differs in three ways: it requests a different
 * endpoint, a tap opens a detail screen for the single offer, and the first load starts directly
 * in onResume. If that first load cannot even be started, it shows a snackbar and leaves the
 * screen. Refresh results replace the items, fetch-more results append to them, and every result
 * or error stops the spinner.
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
import com.valvivia.app.tasks.profile.marketplace.seller.offers.OffersTask;
import com.google.android.material.snackbar.Snackbar;

public class OffersSellerFragment extends Fragment implements OffersAdapter.MyOffersAdapter, SwipeRefreshLayout.OnRefreshListener, OffersTask.OffersListener {

	//Activity
	private MainActivity mainActivity;

	//Networking
	private OffersTask offersTask;

	//Variables
	private RecyclerView offers_list_view;
	/**
	 * Created in onCreate and given to the adapter; results are merged into it in place, so the
	 * adapter keeps rendering this same object.
	 */
	private Offers offers;
	private OffersAdapter offers_list_adapter;
	public String filtering = null;

	//Views
	private SwipeRefreshLayout rootView;
	/**
	 * Panel for empty and error messages, positioned below the first row whenever it is shown.
	 */
	private LinearLayout fragment_offers_about;
	private ImageView fragment_offers_about_image;
	private TextView fragment_offers_about_text;

	//Getting swipe refresh list view
	private SwipeRefreshLayout getListView(LayoutInflater inflater, ViewGroup container) {
		rootView = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_marketplace_offers, container, false);
		rootView.setOnRefreshListener(this);
		// Pixel offsets with no scaling: the spinner starts at 200 and settles at 250.
		rootView.setProgressViewOffset(false, 200, 250);
		rootView.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected, R.color.myActionSelected);
		offers_list_view = (RecyclerView) rootView.findViewById(R.id.marketplace_offers_recycler_view);
		offers_list_view.setHasFixedSize(true);
		RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
		offers_list_view.setLayoutManager(layoutManager);
		// The adapter from onCreate outlives each view because the instance is retained.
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
		// Set before onRefresh runs, because the request URL is built from this status.
		offers.setStatus(string);
		try {
			if (offers != null)
				offers.getItems().clear();
			rootView.setRefreshing(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With a null status no request is made, so the list stays cleared.
		if (string != null)
			onRefresh();
		try {
			// Hides a previous empty or error message while the new status loads.
			fragment_offers_about.setVisibility(View.GONE);
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Bundle params = new Bundle();
			params.putString("content", offers.getStatus());
			Analytics.log("offer_seller_filter", params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Redraws every row; the null check covers calls made before onCreate has built the adapter.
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

		// An empty refresh result clears the list and shows the about panel; an empty next page on a
		// non-empty list is handled as an append.
		if (offers != null && offers.getItems() != null && offers.getItems().size() == 0
				&& !(fetch && this.offers != null && this.offers.getItems() != null && this.offers.getItems().size() > 0)) {
			// Clears only on a refresh; the null checks here also guard the items list, so a
			// missing list falls through to showing the panel.
			if (!fetch && this.offers != null && this.offers.getItems() != null) {
				this.offers.getItems().clear();
				notifyDataSetChanged();
			}
			fragment_offers_about.setVisibility(View.VISIBLE);
			fragment_offers_about_image.setVisibility(View.VISIBLE);
			try {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_offers_about.getLayoutParams();
				// Offsets the panel by the first attached row's height; with no rows attached this
				// throws and is caught, leaving the old margin.
				params.setMargins(0, offers_list_view.getChildAt(0).getHeight(), 0, 0);
				fragment_offers_about.setLayoutParams(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// "All" gets the short text. Other statuses have %20 turned into spaces, so "X%20Y"
			// shows as "X Y".
			if (offers.getStatus().equals("All")) {
				fragment_offers_about_text.setText("You have no offers. ");
			} else {
				fragment_offers_about_text.setText("You have no offers \nwith the status " + offers.getStatus().replace("%20"," "));
			}
		} else {
			try {
				fragment_offers_about.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (this.offers == null) {
				this.offers = offers;
				notifyDataSetChanged();
			} else {
				// A refresh drops old items before adding the new page. A fetch keeps them, and
				// the new pagination drives the next onFetchMore.
				if (!fetch) {
					this.offers.getItems().clear();
				}
				this.offers.setPagination(offers.getPagination());
				this.offers.getItems().addAll(offers.getItems());
				notifyDataSetChanged();
			}
		}
		try {
			// Runs after both branches so the spinner always stops.
			rootView.setRefreshing(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts the error text in the panel and scrolls to position 0 so the panel below the first row
	 * can be seen.
	 */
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
		// Retains this instance so offers and the adapter are built once and survive view
		// recreation.
		setRetainInstance(true);
		setHasOptionsMenu(false);
		offers = new Offers();
		// Same construction as the buyer list except the last argument is true.
		offers_list_adapter = new OffersAdapter(getContext(), offers, this, Glide.with(this),true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = getListView(inflater, container);

		try {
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
				offers_list_view.setAdapter(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (offersTask != null) {
			try {
				// Stops an unfinished request and clears the reference.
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
			Analytics.log("offer_seller_click_item", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The detail screen reads the offer id under "offerId". It is added to the back stack,
			// with no fragment tag and no custom animations.
			Fragment fragment = new OfferSellerFragment();
			Bundle args = new Bundle();
			args.putLong("offerId", offer.getId());
			fragment.setArguments(args);
			mainActivity.getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.container, fragment)
					.addToBackStack(MyFragments.Offer.name())
					.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	//Refresh Offers
	@Override
	public void onRefresh() {
		try {
			// Replaces the task reference with a new refresh request; false marks the result as a
			// refresh.
			rootView.setRefreshing(true);
			offersTask = new OffersTask(this, getContext(), false);
			OkHttpWrapper.runAuthenticated(
					offersTask,
					new String[]{
							"https://api.valvivia.com/offers?per_page=25&status=" + offers.getStatus() + offers.getSorting(),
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
		// The drawer is regenerated only when the view is visible.
		if (isVisible()) mainActivity.generateDrawer();
		if (offers_list_adapter != null) {
			offers_list_adapter.setMainActivity(this);
		}

		// Becomes true only if creating or starting the request throws; a spinner failure is
		// caught separately and does not count.
		boolean snack = false;
		try {
			offersTask = new OffersTask(this, getContext(), false);
			OkHttpWrapper.runAuthenticated(
					offersTask,
					new String[]{
							"https://api.valvivia.com/offers?per_page=25&status=" + offers.getStatus() + offers.getSorting(),
							offers.getStatus(),
							offers.getSorting()
					}
			);
			try {
				// The spinner is turned on after the request has been started, in its own try
				// block so a failure here does not set snack.
				rootView.setRefreshing(true);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		} catch (Exception e) {
			snack = true;
		}
		// When the load could not be started, tells the user and leaves the screen, falling back
		// to getActivity() after onDetach has cleared mainActivity.
		if (snack) {
			try {
				Snackbar snackbar = Snackbar.make(rootView, "Could not fetch offers. Please try again.", Snackbar.LENGTH_LONG);
				snackbar.show();
				if (mainActivity != null) {
					mainActivity.onBackPressed();
				} else {
					if (getActivity() != null)
						getActivity().onBackPressed();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Logs a screen view on each resume.
		try {
			Bundle params = new Bundle();
			params.putString("screen_name", "Offer Seller");
			params.putString("screen_class", "OfferSellerFragment");
			Analytics.log("screen_view", params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
