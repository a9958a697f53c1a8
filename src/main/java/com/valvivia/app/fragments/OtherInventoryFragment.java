/*
 * Shows another user's marketplace inventory in a paged list and loads it from the server in the
 * background. onResume, the sort dialog and the adapter's fetch-more callback each start an
 * InventoryOtherTask, which reports back through inventoryOtherComplete or inventoryOtherError.
 * otherInventory is the object handed to the adapter in onCreate, and results are merged into that
 * same object before the adapter is notified. Because the fragment is retained, the adapter and
 * loaded listings outlive a recreated view, so a return visit does not refetch.
 */
package com.valvivia.app.fragments;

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
import com.valvivia.app.adapters.OtherInventoryAdapter;
import com.valvivia.app.fragments.marketplace.MarketplaceItemFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.imagehandling.ImageLoader;
import com.valvivia.app.objects.account.inventory.Inventory;
import com.valvivia.app.objects.account.inventory.Listing;
import com.valvivia.app.objects.marketplace.Item;
import com.valvivia.app.tasks.profile.marketplace.InventoryOtherTask;
import com.flurry.android.FlurryAgent;

/**
 * Acts as the listener both for the fetch task's results and for the adapter's row clicks and
 * fetch-more requests.
 */
public class OtherInventoryFragment extends Fragment implements InventoryOtherTask.InventoryOtherListener,
    OtherInventoryAdapter.MyOtherInventoryAdapterClicks {

  /**
   * Kept from onCreateView so getListView can inflate the layout without parameters.
   */
  private LayoutInflater inflater;
  private ViewGroup container;
  private String otherUsername = null;
  /**
   * Starts empty; its status and sorting values build every request URL, and a sort choice changes
   * its sorting before the next request.
   */
  public Inventory otherInventory = new Inventory();
  private OtherInventoryAdapter inventory_list_adapter;
  private RecyclerView inventory_recycler_view;
  private LinearLayoutManager mLayoutManager;
  private LinearLayout fragment_inventory_about;
  private ImageView fragment_inventory_about_image;
  private TextView fragment_inventory_about_text;
  private ImageLoader imageLoader;
  private View rootView;
  private InventoryOtherTask inventoryOtherTask;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A retained instance keeps otherInventory, the adapter and the running task across activity
    // recreation, which is why onResume checks for existing listings.
    setRetainInstance(true);
    setHasOptionsMenu(true);

    // Falls back to false when the activity is not a MainActivity or the call throws.
    boolean onWifi = false;
    try {
      onWifi = ((MainActivity) getActivity()).isOnWifi();
    } catch (Exception e) {
      e.printStackTrace();
    }
    this.imageLoader = new ImageLoader(false, getActivity(), onWifi);

    Bundle bundle = this.getArguments();
    // The fragment must be created with arguments holding "username", or getArguments returns null
    // and this line throws.
    otherUsername = bundle.getString("username");

    // Built once here rather than in onCreateView, so a recreated view reattaches the same adapter
    // and its data.
    inventory_list_adapter = new OtherInventoryAdapter((MainActivity) getActivity(), otherInventory,
        imageLoader, this);

    FlurryAgent.logEvent("Inventory Else", null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.inflater = inflater;
    this.container = container;

    rootView = getListView();
    return rootView;
  }

  @Override public void onResume() {
    super.onResume();
    if (isVisible()) {
      ((MainActivity) getActivity()).generateDrawer();
    }

    ((MainActivity) getActivity()).setTitles(otherUsername + "'s inventory");

    if (inventory_list_adapter != null) {
      // After recreation the activity is a new object, so the retained adapter is pointed at it
      // again.
      inventory_list_adapter.setMainActivity((MainActivity) getActivity());
    }

    // Fetches only when nothing is loaded; returning from an item screen with 25 listings already
    // present skips the request.
    if (otherInventory == null
        || otherInventory.getListings() == null
        || otherInventory.getListings().size() == 0) {
      inventoryOtherTask = new InventoryOtherTask(this, getActivity(), false);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        // On newer platforms the task runs on the thread pool instead of the default serial
        // executor. With sorting "&sort=price&sort_order=asc" the URL ends
        // "/inventory?per_page=25&status=" plus the status plus that sorting, and status and
        // sorting are also passed as separate parameters.
        inventoryOtherTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
            StaticValues.discogsApiBaseUrl
                + "users/"
                + otherUsername
                + "/inventory?per_page=25&status="
                + otherInventory.getStatus()
                + otherInventory.getSorting(), otherInventory.getStatus(),
            otherInventory.getSorting());
      } else {
        inventoryOtherTask.execute(StaticValues.discogsApiBaseUrl
                + "users/"
                + otherUsername
                + "/inventory?per_page=25&status="
                + otherInventory.getStatus()
                + otherInventory.getSorting(), otherInventory.getStatus(),
            otherInventory.getSorting());
      }
      // rootView may be missing while the view is being rebuilt, so a failed Snackbar is ignored.
      try {
        Snackbar.make(rootView, "Fetching "
            + otherUsername
            + "'s inventory..", Snackbar.LENGTH_SHORT).show();
      } catch (Exception e) {
      }
    }
  }

  @Override public void onStop() {
    try {
      // The task is null if no fetch has started; the resulting exception is swallowed along with
      // any from cancel.
      inventoryOtherTask.cancel(true);
    } catch (Exception e) {
    }
    try {
      imageLoader.cancel();
    } catch (Exception e) {
    }
    super.onStop();
  }

  @Override public void onDestroyView() {
    try {
      // Detaching the retained adapter lets the destroyed RecyclerView be released while the
      // adapter lives on.
      if (inventory_recycler_view != null) inventory_recycler_view.setAdapter(null);
    } catch (Exception e) {
    }
    super.onDestroyView();
  }

  @Override public void onDestroy() {
    try {
      if (inventory_recycler_view != null) inventory_recycler_view.setAdapter(null);
    } catch (Exception e) {
    }
    try {
      imageLoader.cancel();
    } catch (Exception e) {
    }
    super.onDestroy();
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Clearing first drops items added by the activity or other fragments, leaving only the
    // inventory menu.
    menu.clear();

    inflater.inflate(R.menu.inventory, menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean returnValue = true;
    // Matched by title text, so renaming the "Sort" item in the menu resource would stop the
    // dialog from opening.
    if (item.getTitle().equals("Sort")) {
      showSortInventory();
    } else {
      returnValue = super.onOptionsItemSelected(item);
    }
    return returnValue;
  }

  /** Show a dialog that has the ability to sort the inventory. */
  private void showSortInventory() {
    // Each index of R.array.sortInventory maps to one sorting string below, so that array's order
    // must match these branches.
    new MaterialDialog.Builder(getActivity()).items(R.array.sortInventory)
        .itemsCallback(new MaterialDialog.ListCallback() {
          @Override public void onSelection(MaterialDialog dialog, View view, int which,
              CharSequence text) {
            // If the Snackbar cannot be shown, a Toast is tried instead.
            try {
              Snackbar.make(rootView, "Sorting inventory",
                  Snackbar.LENGTH_SHORT).show();
            } catch (Exception e) {
              try {
                Toast.makeText(getActivity(), "Sorting inventory",
                    Toast.LENGTH_SHORT)
                    .show();
              } catch (Exception el) {
              }
            }

            /** switch on selection. */
            if (which == 0) {
              // For example, choosing the ninth entry (which == 8) sets
              // "&sort=price&sort_order=asc"; an index above 11 keeps the previous sorting.
              otherInventory.setSorting("&sort=listed&sort_order=desc");
            } else if (which == 1) {
              otherInventory.setSorting("&sort=listed&sort_order=asc");
            } else if (which == 2) {
              otherInventory.setSorting("&sort=item&sort_order=asc");
            } else if (which == 3) {
              otherInventory.setSorting("&sort=item&sort_order=desc");
            } else if (which == 4) {
              otherInventory.setSorting("&sort=artist&sort_order=asc");
            } else if (which == 5) {
              otherInventory.setSorting("&sort=artist&sort_order=desc");
            } else if (which == 6) {
              otherInventory.setSorting("&sort=label&sort_order=asc");
            } else if (which == 7) {
              otherInventory.setSorting("&sort=label&sort_order=desc");
            } else if (which == 8) {
              otherInventory.setSorting("&sort=price&sort_order=asc");
            } else if (which == 9) {
              otherInventory.setSorting("&sort=price&sort_order=desc");
            } else if (which == 10) {
              otherInventory.setSorting("&sort=catno&sort_order=asc");
            } else if (which == 11) {
              otherInventory.setSorting("&sort=catno&sort_order=desc");
            }
            try {
              // Stops any request still running before starting one with the new sorting.
              inventoryOtherTask.cancel(true);
            } catch (Exception e) {
            }
            inventoryOtherTask = new InventoryOtherTask(OtherInventoryFragment.this, getActivity(), false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
              inventoryOtherTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                  StaticValues.discogsApiBaseUrl
                      + "users/"
                      + otherUsername
                      + "/inventory?per_page=25&status="
                      + otherInventory.getStatus()
                      + otherInventory.getSorting(), otherInventory.getStatus(),
                  otherInventory.getSorting());
            } else {
              inventoryOtherTask.execute(StaticValues.discogsApiBaseUrl
                      + "users/"
                      + otherUsername
                      + "/inventory?per_page=25&status="
                      + otherInventory.getStatus()
                      + otherInventory.getSorting(),
                  otherInventory.getStatus(), otherInventory.getSorting());
            }
            // Hides the empty or error panel and empties the list at once, so old order is not
            // shown while the sorted page loads.
            try {
              fragment_inventory_about.setVisibility(View.GONE);
              otherInventory.getListings().clear();
              notifyDataSetChanged();
            } catch (Exception e) {
            }
          }
        })
        .theme(Theme.LIGHT)
        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
  }

  /**
   * Only the listing id is copied into the Item; the detail fragment replaces this one and is
   * added to the back stack, so Back returns here.
   */
  @Override public void onOtherInventoryAdapterClick(Listing justList, ImageView listing_pic) {
    try {
      Item item = new Item();
      item.setId(justList.getId());
      MarketplaceItemFragment marketplaceItemFragment = new MarketplaceItemFragment();
      Bundle bundle = new Bundle();
      bundle.putSerializable("marketplaceItem", item);
      marketplaceItemFragment.setArguments(bundle);
      getActivity().getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.container, marketplaceItemFragment)
          .addToBackStack(MyFragments.MarketplaceItem.name())
          .commit();
    } catch (Exception e) {
      Toast.makeText(getActivity(), "Could not open marketplace item", Toast.LENGTH_LONG).show();
    }
  }

  @Override public void onOtherInventoryFetchMore() {
    try {
      // A new page request starts only when no task is running, so repeated fetch-more callbacks
      // during one load do not start duplicate requests.
      if (inventoryOtherTask == null
          || (inventoryOtherTask != null && inventoryOtherTask.getStatus() != AsyncTask.Status.RUNNING)) {
        try {
          inventoryOtherTask.cancel(true);
        } catch (Exception e) {
        }
        inventoryOtherTask = new InventoryOtherTask(OtherInventoryFragment.this, getActivity(), true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          // The next-page URL comes from the last response's pagination; if pagination is absent
          // the exception is caught and logged.
          inventoryOtherTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
              otherInventory.getPagination().getUrls().getNext(),
              otherInventory.getStatus(), otherInventory.getSorting());
        } else {
          inventoryOtherTask.execute(otherInventory.getPagination().getUrls().getNext(),
              otherInventory.getStatus(), otherInventory.getSorting());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private View getListView() {
    rootView = inflater.inflate(R.layout.fragment_inventory, container, false);
    inventory_recycler_view = (RecyclerView) rootView.findViewById(R.id.inventory_recycler_view);

    // Row content changes do not resize the RecyclerView itself, so layout can skip remeasuring
    // it.
    inventory_recycler_view.setHasFixedSize(true);
    mLayoutManager = new LinearLayoutManager(getActivity());
    inventory_recycler_view.setLayoutManager(mLayoutManager);
    inventory_recycler_view.setAdapter(inventory_list_adapter);

    fragment_inventory_about = (LinearLayout) rootView.findViewById(R.id.fragment_inventory_about);
    fragment_inventory_about_image = (ImageView) rootView.findViewById(R.id.fragment_inventory_about_image);
    fragment_inventory_about_text = (TextView) rootView.findViewById(R.id.fragment_inventory_about_text);

    // The about text keeps its default typeface if the activity or its typeface service is
    // unavailable.
    try {
      TypefaceService typefaceService = ((MainActivity) getActivity()).typefaceService;
      fragment_inventory_about_text.setTypeface(
          typefaceService.getTypeface(TypefaceService.myTypeface.Light));
    } catch (Exception e) {
    }
    return rootView;
  }

  /** Notify data change. */
  public void notifyDataSetChanged() {
    // Exceptions from notifying are logged instead of crashing the callback that called this.
    if (inventory_list_adapter != null) {
      try {
        inventory_list_adapter.notifyDataSetChanged();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /** Inventory other complete. */
  @Override
  public void inventoryOtherComplete(Inventory inventory, boolean fetchMore) {
    // An empty result only shows the no-items panel and leaves otherInventory untouched; a null
    // inventory falls through to the else branch.
    if (inventory != null
        && inventory.getListings() != null
        && inventory.getListings().size() == 0) {
        /* Handle no items layout specifics */
      fragment_inventory_about.setVisibility(View.VISIBLE);
      fragment_inventory_about_image.setVisibility(View.VISIBLE);
      fragment_inventory_about_text.setText(
          "This user does not currently have any items for sale.");
    } else {
      try {
        fragment_inventory_about.setVisibility(View.GONE);
      } catch (Exception e) {
      }
      // If otherInventory was null, the returned inventory becomes the list and the whole adapter
      // is refreshed.
      if (otherInventory == null) {
        otherInventory = inventory;
        notifyDataSetChanged();
      } else {
        // A normal fetch replaces the listings, while a fetch-more result is appended after them.
        if (!fetchMore) otherInventory.getListings().clear();
        otherInventory.setPagination(inventory.getPagination());
        // A page fetch happens only while a next page exists, so the count ends with the fetch-more row.
        int insertStart = inventory_list_adapter.getItemCount() - 1;
        // For example, with 25 listings plus the fetch-more row the count is 26, so insertStart is
        // 25 and a new page of 25 fills positions 25 through 49.
        otherInventory.getListings().addAll(inventory.getListings());
        try {
          if (fetchMore) {
            inventory_list_adapter.notifyItemRangeInserted(
                insertStart, inventory.getListings().size());
          } else {
            notifyDataSetChanged();
          }
        } catch (Exception | Error e) {
          notifyDataSetChanged();
        }
      }
    }
  }

  /** Inventory other error. */
  @Override public void inventoryOtherError(String message) {
    // The error text reuses the no-items panel, and the whole method is guarded because the view
    // may already be gone.
    try {
      fragment_inventory_about.setVisibility(View.VISIBLE);
      fragment_inventory_about_image.setVisibility(View.VISIBLE);
      fragment_inventory_about_text.setText(message);
      try {
        // The top margin equals the first visible row's height so the panel sits below it; with no
        // rows getChildAt(0) is null and the margin is left as it was.
        RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) fragment_inventory_about.getLayoutParams();
        params.setMargins(0, inventory_recycler_view.getChildAt(0).getHeight(), 0, 0);
        fragment_inventory_about.setLayoutParams(params);
      } catch (Exception e) {
      }
      // Scrolls to the top so the panel, placed near the start of the list, is in view.
      mLayoutManager.scrollToPositionWithOffset(0, 0);
    } catch (Exception e) {
    }
  }

  /** Get token version. */
  @Override public String tokenGetVersion() {
    // Returns "token" when the activity cannot supply a value.
    String returnValue = "token";
    try {
      returnValue = ((MainActivity) getActivity()).tokenGetVersion();
    } catch (Exception e) {
    }
    return returnValue;
  }
}
