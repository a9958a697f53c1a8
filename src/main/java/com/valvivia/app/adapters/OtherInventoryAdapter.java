/*
 * Feeds a RecyclerView with a seller's inventory, showing either the listings of an OtherInventory
 * or the items of an InventoryWants list, chosen by inventory.isFilteringWants(). When the
 * shipping policy offers free shipping, a banner fills position 0 and moves every data row down by
 * one; a fetch-more row can follow the last data row. getItemCount, getItemViewType and
 * onBindViewHolder each recompute the same banner offset and fetch-more condition, so they must
 * stay in agreement. Binding the fetch-more row calls the host to load the next page, and row taps
 * report the chosen listing or want through MyOtherInventoryAdapterClicks.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.adapters.holders.InventoryFreeShippingItem;
import com.valvivia.app.adapters.holders.InventoryItem;
import com.valvivia.app.adapters.holders.InventoryWantItem;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.account.inventory.InventoryWant;
import com.valvivia.app.objects.account.inventory.InventoryWants;
import com.valvivia.app.objects.account.inventory.Listing;
import com.valvivia.app.objects.account.inventory.OtherInventory;
import com.valvivia.app.objects.marketplace.shippingpolicies.ShippingPolicy;

public class OtherInventoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to load the fade-in animation for the badge on listing rows; setMainActivity can
     * replace it with a fragment's activity.
     */
    private Context context;
    private RequestManager glide;
    /**
     * Rebuilt on each want-row bind with that row's placeholder, so it carries nothing from one
     * row to the next.
     */
    private RequestOptions options;
    private OtherInventory inventory;
    private InventoryWants inventoryWants;
    private MyOtherInventoryAdapterClicks myAdapter;
    /**
     * Null until setShippingPolicy is called; while it reports free shipping, the banner takes
     * position 0 and every data index is offset by one.
     */
    private ShippingPolicy shippingPolicy;

    public OtherInventoryAdapter(Context context, OtherInventory inventory, InventoryWants inventoryWants, MyOtherInventoryAdapterClicks myAdapterClicks, RequestManager glide) {
        this.context = context;
        this.inventory = inventory;
        this.inventoryWants = inventoryWants;
        myAdapter = myAdapterClicks;
        this.glide = glide;
    }

    /**
     * Host callbacks. A click passes exactly one non-null argument: the Listing for a listing row
     * or the InventoryWant for a want row. onOtherInventoryFetchMore fires whenever the fetch-more
     * row is bound, so the host may receive it more than once for the same page.
     */
    public interface MyOtherInventoryAdapterClicks {
        void onOtherInventoryAdapterClick(Listing listing, InventoryWant want);
        void onOtherInventoryFetchMore();
    }

    @Override
    public int getItemCount() {
        int size = 0;

        if (shippingPolicy != null && shippingPolicy.getFree_shipping()) {
            size++;
        }

        if (inventory != null && inventory.getListings() != null &&
                inventory.getListings().size() > 0 && !inventory.isFilteringWants()) {
            size = size + inventory.getListings().size();

            // A missing pagination or URL object throws here; the catch only suppresses the
            // fetch-more row, and the data rows already counted stay counted.
            try {
                if (inventory.getListings().size() >= inventory.getPagination().getItems()) {
                    // hey... we have all the items, don't add the fetch more...
                } else if (inventory.getPagination().getUrls().getNext() != null) {
                    size++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (inventoryWants != null && inventoryWants.getItems() != null &&
                inventoryWants.getItems().size() > 0 && inventory.isFilteringWants()) {
            size = size + inventoryWants.getItems().size();

            try {
                // For wants, as for listings, a fetch-more row also needs a next-page URL besides
                // fewer items being loaded than the pagination total.
                if (inventoryWants.getItems().size() >= inventoryWants.getPagination().getItems()) {
                    // hey... we have all the items, don't add the fetch more...
                } else if (inventoryWants.getPagination().getUrls().getNext() != null) {
                    size++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && shippingPolicy != null && shippingPolicy.getFree_shipping()) {
            return 5;
        }

        // is it time to fetch more yet...
        try {
            // With no banner the fetch-more index equals the listing count and lands in this
            // branch. With the banner, newPosition is one past any position allowed here, so that
            // case is handled by the else branch. Example: 50 listings, no banner, position 50
            // returns 1; with the banner, position 51 reaches the else branch, where 51 == 50 + 1.
            if (position <= inventory.getListings().size()) {
                int newPosition = inventory.getListings().size() +
                        (shippingPolicy != null && shippingPolicy.getFree_shipping() ? 1 : 0);

                if (position == newPosition &&
                        inventory.getListings().size() < inventory.getPagination().getItems() &&
                        !inventory.isFilteringWants() &&
                        inventory.getPagination().getUrls().getNext() != null) {
                    // time to fetch more
                    return 1;
                }
            } else {
                if (position == (inventory.getListings().size() + 1) &&
                        inventory.getListings().size() < inventory.getPagination().getItems() &&
                        !inventory.isFilteringWants() &&
                        inventory.getPagination().getUrls().getNext() != null) {
                    // time to fetch more
                    return 1;
                }
            }
        } catch (Exception e) {
            // A null listing list or pagination lands here; the position then falls through to the
            // want check and the default row type.
            e.printStackTrace();
        }

        // is it time to fetch more yet...
        try {
            // Same placement rule for the want list, gated on the opposite isFilteringWants()
            // state, so only one of the two blocks can return 1.
            if (position <= inventoryWants.getItems().size()) {
                int newPosition = inventoryWants.getItems().size() +
                        (shippingPolicy != null && shippingPolicy.getFree_shipping() ? 1 : 0);
                if (position == newPosition &&
                        inventoryWants.getItems().size() < inventoryWants.getPagination().getItems() &&
                        inventory.isFilteringWants() &&
                        inventoryWants.getPagination().getUrls().getNext() != null) {
                    // time to fetch more
                    return 1;
                }
            } else {
                if (position == (inventoryWants.getItems().size() + 1) &&
                        inventoryWants.getItems().size() < inventoryWants.getPagination().getItems() &&
                        inventory.isFilteringWants() &&
                        inventoryWants.getPagination().getUrls().getNext() != null) {
                    // time to fetch more
                    return 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every remaining position is a data row of whichever list is active.
        if (inventory.isFilteringWants()) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FetchMore) {
            // Because the next-page load starts when this row is bound, it begins as soon as the
            // row is laid out, e.g. when the user scrolls to the end.
            myAdapter.onOtherInventoryFetchMore();
        } else if (holder instanceof InventoryFreeShippingItem) {
            final InventoryFreeShippingItem shipping = (InventoryFreeShippingItem) holder;

            if (shippingPolicy != null && shippingPolicy.getFree_shipping()) {
                // The minimum order value comes preformatted from the policy and is inserted into
                // the HTML unchanged.
                shipping.text.setText(Html.fromHtml("Seller offers <strong><font color='#F37519'>free shipping</font></strong> on orders <strong><font color='#BF3A38'>" + shippingPolicy.getFormatted_free_shipping_min_order_val() + "</font></strong> or more."));
            }
        } else if (holder instanceof InventoryWantItem) {
            if (getItemCount() <= (position - (shippingPolicy != null && shippingPolicy.getFree_shipping() ? 1 : 0))) {
                // position is past the loaded data; nothing to bind
                return;
            }

            InventoryWantItem item = (InventoryWantItem) holder;

            // Index example: with the banner shown, adapter position 1 maps to want 0.
            final InventoryWant want = inventoryWants.getItems().get(
                    position - (shippingPolicy != null && shippingPolicy.getFree_shipping() ? 1 : 0));

            // The listener is set again on every bind so that a recycled holder reports the want
            // it now shows, not the one it showed before.
            item.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myAdapter.onOtherInventoryAdapterClick(null, want);
                }
            });

            item.title.setText(want.getTitle());
            item.image.setContentDescription(want.getTitle());

            item.price.setText(want.getItem_price().getFormatted());

            // When there is no converted price, the converted line is hidden as well as emptied,
            // so a recycled row does not show an old value.
            if (want.getItem_price().getConverted() != null &&
                    want.getItem_price().getConverted().getFormatted() != null) {
                item.price_converted_text.setText("(~ " + want.getItem_price().getConverted().getFormatted() + ")");
                item.price_converted.setVisibility(View.VISIBLE);
            } else {
                item.price_converted_text.setText("");
                item.price_converted.setVisibility(View.GONE);
            }

            item.condition_media.setText("Media: " + want.getCondition());
            item.condition_sleeve.setText("Sleeve: " + want.getSleeve_condition());

            int placeholder = R.drawable.default_release_small;

            // Any exception in this block leaves the default placeholder in place.
            try {
                // The order of checks matters: a title containing both "cass" and "cd" gets the
                // cassette image because "cass" is tested first. Matching is a plain lowercase
                // substring test, so any word containing "cd" selects the CD image.
                if (want.getTitle() != null && want.getTitle().toLowerCase().contains("cass")) {
                    placeholder = R.drawable.default_release_cass_small;
                } else if (want.getTitle() != null && want.getTitle().toLowerCase().contains("cd")) {
                    placeholder = R.drawable.default_release_cd_small;
                } else if (want.getTitle() != null && want.getTitle().toLowerCase().contains("file")) {
                    placeholder = R.drawable.default_release_file_small;
                } else {
                    placeholder = R.drawable.default_release_small;
                }
            } catch (Exception e) {
            }

            // Disk caching is off, so a thumbnail is downloaded again once Glide's memory cache no
            // longer holds it.
            options = new RequestOptions()
                    .placeholder(placeholder)
                    .fallback(placeholder)
                    .error(placeholder)
                    .centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);


            // A null thumbnail loads the placeholder drawable itself, without the centerCrop
            // options.
            if (want.getThumbnail() != null) {
                glide.load(want.getThumbnail())
                        .apply(options)
                        .into(item.image);
            } else {
                glide.load(placeholder)
                        .into(item.image);
            }
        } else {
            // Any holder not matched above is treated as a listing row, view type 2.
            if (getItemCount() <= (position - (shippingPolicy != null && shippingPolicy.getFree_shipping() ? 1 : 0))) {
                // position is past the loaded data; nothing to bind
                return;
            }

            InventoryItem item = (InventoryItem) holder;

            final Listing listing = inventory.getListings().get(
                    position - (shippingPolicy != null && shippingPolicy.getFree_shipping() ? 1 : 0));

            item.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myAdapter.onOtherInventoryAdapterClick(listing, null);
                }
            });

            // The release description serves as title, image content description and placeholder
            // selector; the line limit is set again on every bind.
            item.title.setText(listing.getRelease().getDescription());
            item.title.setMaxLines(5);
            item.image.setContentDescription(listing.getRelease().getDescription());

            item.price.setText(listing.getOriginal_price().getFormatted());

            // A missing shipping price shows a fixed text instead of an empty field.
            if (listing.getOriginal_shipping_price() != null &&
                    listing.getOriginal_shipping_price().getFormatted() != null) {
                item.price_shipping_value.setText(listing.getOriginal_shipping_price().getFormatted());
            } else {
                item.price_shipping_value.setText("To be determined by seller");
            }

            // The converted shipping text is filled in only inside this branch, so it appears only
            // when the item price also has a converted value. Example: a converted item price with
            // no converted shipping shows the item conversion and an empty shipping conversion.
            if (listing.getOriginal_price().getConverted() != null &&
                    listing.getOriginal_price().getConverted().getFormatted() != null) {
                item.price_converted.setText(
                        "(~ " + listing.getOriginal_price().getConverted().getFormatted() + ")");
                item.price_converted.setVisibility(View.VISIBLE);

                if (listing.getOriginal_shipping_price() != null &&
                        listing.getOriginal_shipping_price().getConverted() != null &&
                        listing.getOriginal_shipping_price().getConverted().getFormatted() != null) {
                    item.price_shipping_converted.setText(
                            "(~ " + listing.getOriginal_shipping_price().getConverted().getFormatted() + ")");
                } else {
                    item.price_shipping_converted.setText("");
                }

            } else {
                item.price_shipping_converted.setText("");
                item.price_converted.setVisibility(View.GONE);
            }

            item.media_text.setText(listing.getCondition());
            item.sleeve_text.setText(listing.getSleeve_condition());

            int placeholder = R.drawable.default_release_small;

            try {
                if (listing.getRelease().getDescription() != null &&
                        listing.getRelease().getDescription().toLowerCase().contains("cass")) {
                    placeholder = R.drawable.default_release_cass_small;
                } else if (listing.getRelease().getDescription() != null &&
                        listing.getRelease().getDescription().toLowerCase().contains("cd")) {
                    placeholder = R.drawable.default_release_cd_small;
                } else if (listing.getRelease().getDescription() != null &&
                        listing.getRelease().getDescription().toLowerCase().contains("file")) {
                    placeholder = R.drawable.default_release_file_small;
                } else {
                    placeholder = R.drawable.default_release_small;
                }
            } catch (Exception e) {
            }

            // Built into a local variable here, unlike the want branch, which stores its options
            // in the field.
            RequestOptions listingOptions = new RequestOptions()
                    .placeholder(placeholder)
                    .fallback(placeholder)
                    .error(placeholder)
                    .centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);


            if (listing.getRelease().getThumbnail() != null) {
                glide.load(listing.getRelease().getThumbnail())
                        .apply(listingOptions)
                        .into(item.image);
            } else {
                glide.load(placeholder)
                        .into(item.image);
            }

            // Collection and wantlist badges are looked up by release id only for a logged-in
            // user. The fade_in animation restarts on every bind that shows a badge.
            if (RealmService.isLoggedIn()) {
                Skittles skittles = RealmService.getSkittles(listing.getRelease().getId(), "release");

                if (skittles.isInCollection() || skittles.isInWantlist()) {
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                    item.skittles.startAnimation(anim);
                    item.skittles.setVisibility(View.VISIBLE);

                    if (skittles.isInCollection()) {
                        item.skittles_collection.setVisibility(View.VISIBLE);
                    } else {
                        item.skittles_collection.setVisibility(View.GONE);
                    }

                    if (skittles.isInWantlist()) {
                        item.skittles_wantlist.setVisibility(View.VISIBLE);
                    } else {
                        item.skittles_wantlist.setVisibility(View.GONE);
                    }
                } else {
                    item.skittles.setVisibility(View.GONE);
                    item.skittles_collection.setVisibility(View.GONE);
                    item.skittles_wantlist.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fetch_more, parent, false);
            return new FetchMore(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inventory_want_row, parent, false);
            return new InventoryWantItem(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory_free_shipping, parent, false);
            return new InventoryFreeShippingItem(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inventory_row, parent, false);
            return new InventoryItem(view);
        }
    }

    /**
     * Ties context and Glide to the given fragment, so image loads follow that fragment's
     * lifecycle; replaces the values given to the constructor.
     */
    public void setMainActivity(Fragment context) {
        this.context = context.getActivity();
        this.glide = Glide.with(context);
    }

    /**
     * Toggles the banner row; when free shipping changes, the item count and every data position
     * shift by one.
     */
    public void setShippingPolicy(ShippingPolicy shippingPolicy) {
        this.shippingPolicy = shippingPolicy;
    }

}
