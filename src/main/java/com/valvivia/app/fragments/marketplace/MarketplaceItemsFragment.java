/*
 * Lists marketplace items from the serialized Items in the "items" argument in a RecyclerView.
 * Sorting comes from the options menu and text filtering is triggered through the adapter
 * callback. Sorting and filtering both change the single Items object the adapter was built with,
 * then notify the adapter. The fragment retains its instance, and a non-empty `filtering` value is
 * applied again on each resume. Tapping an item replaces the container with a
 * MarketplaceItemFragment and adds it to the back stack.
 */
package com.valvivia.app.fragments.marketplace;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.MarketplaceItemsAdapter;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.objects.marketplace.Item;
import com.valvivia.app.objects.marketplace.Items;

import java.util.ArrayList;

public class MarketplaceItemsFragment extends Fragment implements MarketplaceItemsAdapter.MyMarketplaceItemsAdapterClicks {
	private MarketplaceItemsAdapter items_list_adapter;

	private LayoutInflater inflater;
	private ViewGroup container;
	private View rootView;
	/**
	 * Public and never set here: it is read on resume and cleared in onDestroy. filterItemsByText
	 * does not update it.
	 */
	public String filtering = null;
	private RecyclerView items_list_view;
	private LinearLayoutManager mLayoutManager;

	private Items items;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance keeps the adapter and Items across activity recreation. In that case
		// onCreate does not run again.
		this.setRetainInstance(true);
		setHasOptionsMenu(true);
		this.items = (Items) getArguments().getSerializable("items");
		
		// The adapter is built once. onResume updates its activity reference because a retained
		// fragment outlives the activity it was created with.
		items_list_adapter = new MarketplaceItemsAdapter((MainActivity) getActivity(), items, this);
	}
	
	@Override
	public View onCreateView(LayoutInflater infl, ViewGroup cont, Bundle savedInstanceState) {
		inflater = infl;
		container = cont;

		rootView = getListView();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The drawer is regenerated only when the fragment is visible; the title is set every
		// time.
		if (this.isVisible()) {
			((MainActivity) getActivity()).generateDrawer();
		}
		((MainActivity) getActivity()).setTitles("Marketplace items");
		if (filtering != null && filtering.length() > 0) {
			filterItemsByText(filtering);
		}
		if (items_list_adapter != null) {
			items_list_adapter.setMainActivity((MainActivity) getActivity());
		}
	}
	
	private void filterItemsByText(String filter) {
		// Matching is a case-insensitive substring test against ships-from, seller username,
		// condition and sleeve condition, in that order. The else-if chain adds each item at most
		// once, so the filter "mint" adds an item with condition "Near Mint" once even if its
		// sleeve condition matches too. A null or empty filter resets the filtered list to null.
		if (filter != null && filter.length() > 0) {
			items.setItemsFiltered(new ArrayList<>());
			for (Item i : items.getItems()) {
				if (i.getShips_from().toLowerCase().contains(filter.toLowerCase())) {
					items.getItemsFiltered().add(i);
				} else if (i.getSeller().getUsername().toLowerCase().contains(filter.toLowerCase())) {
					items.getItemsFiltered().add(i);
				} else if (i.getCondition().toLowerCase().contains(filter.toLowerCase())) {
					items.getItemsFiltered().add(i);
				} else if (i.getSleeve_condition().toLowerCase().contains(filter.toLowerCase())) {
					items.getItemsFiltered().add(i);
				}
			}
		} else {
			items.setItemsFiltered(null);
		}
		notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		filtering = null;
		super.onDestroy();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
		inflater.inflate(R.menu.marketplace_items, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item is matched by its title text "Sort" rather than by its resource id.
		if (item.getTitle().equals("Sort")) {
			showSortItems();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	private void showSortItems() {
		new MaterialDialog.Builder(getActivity())
        .items(R.array.sortMarketplaceItems)
        .itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
				if (MarketplaceItemsFragment.this.items != null) {
					// which is the index into R.array.sortMarketplaceItems, and its meaning is
					// left to Items.sort. The list then scrolls to the top so the first sorted
					// entry is visible.
					MarketplaceItemsFragment.this.items.sort(which);
				}
				notifyDataSetChanged();
				if (items_list_view != null) {
					items_list_view.scrollToPosition(0);
				}
            }
        }).theme(Theme.LIGHT)
		.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
		.show();
	}

	private View getListView() {
		// Uses the inflater and container stored by onCreateView, so it must only be called from
		// there.
		rootView = inflater.inflate(R.layout.fragment_marketplace_items, container, false);
		items_list_view = (RecyclerView) rootView.findViewById(R.id.marketplace_items_recycler_view);
		items_list_view.setHasFixedSize(true);
		mLayoutManager = new LinearLayoutManager(getActivity());
		items_list_view.setLayoutManager(mLayoutManager);
		items_list_view.setAdapter(items_list_adapter);
		return rootView;
	}
	
	private void notifyDataSetChanged() {
		if (items_list_adapter != null) {
			items_list_adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onMyMarketplaceItemsAdapterClick(Item item) {
		try {
			MarketplaceItemFragment marketplaceItemFragment = new MarketplaceItemFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("marketplaceItem", item);
			marketplaceItemFragment.setArguments(bundle);
			// The transaction is tagged with the MarketplaceItem name. Any exception, such as
			// committing after state was saved, is only logged.
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, marketplaceItemFragment).addToBackStack(MyFragments.MarketplaceItem.name()).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMyMarketplaceItemsFilter(String filter) {
		// The adapter calls this with the user's filter text; an empty string clears the filter.
		filterItemsByText(filter);
	}
	
}
