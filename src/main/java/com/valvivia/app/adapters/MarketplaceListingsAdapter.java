/*
 * Shows a paged list of marketplace listings in a RecyclerView, with a "fetch more" footer row
 * after the last listing while the pagination data reports more pages. getItemCount and
 * getItemViewType together decide whether that footer exists and where it sits, and
 * onCreateViewHolder inflates the matching layout. When the footer is bound, the adapter asks its
 * MyListingsAdapter listener for the next page. Listing rows are filled with seller name, rating
 * stars, conditions, prices, shipping and origin, and row and avatar clicks go back to the same
 * listener. decimalFormat is created only in setMainActivity, so that call must come before any
 * row with seller stats is bound.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.adapters.holders.MarketplaceItem;
import com.valvivia.app.objects.Country;
import com.valvivia.app.objects.marketplace.Item;
import com.valvivia.app.objects.marketplace.Items;

import java.text.DecimalFormat;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class MarketplaceListingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Groups thousands for the rating count, e.g. 1234 becomes "1,234"; stays null until
     * setMainActivity runs.
     */
    private DecimalFormat decimalFormat;
    /**
     * Current page model; while it or its item list is null the adapter reports zero rows.
     */
    private Items items;
    /**
     * context is cast to MainActivity for the country flag lookup, and glide loads every avatar
     * and flag image.
     */
    private RequestOptions options; private RequestManager glide; private Context context;
    /**
     * Receives row clicks, avatar clicks and footer fetch-more requests.
     */
    private MyListingsAdapter myListsAdapter;

    /**
     * Does not create decimalFormat, so setMainActivity is still needed before rows with ratings
     * are bound.
     */
    public MarketplaceListingsAdapter(Context context, MyListingsAdapter myListsAdapter, Items items, RequestManager glide) {
        this.context = context;
        this.items = items;
        this.myListsAdapter = myListsAdapter;
        this.glide = glide;
    }

    /**
     * Counts listings plus one footer row only when the list is non-empty and page < pages.
     * Example: 20 items on page 1 of 3 gives 21 rows, page 3 of 3 gives 20, and an empty list
     * gives 0 even if more pages exist.
     */
    @Override public int getItemCount() { int count = 0;

        if (items != null && items.getItems() != null) {

            if (items != null && items.getItems() != null)
                count = items.getItems().size();

            // one extra row for the "fetch more" footer while more pages remain
            if (items != null && items.getPagination() != null && items.getItems().size() > 0 && items.getPagination().getPage() < items.getPagination().getPages())
                count++;

        } return count;
    }

    /**
     * Returns 1 (footer) only when getItemCount added the extra row and position equals the item
     * count. With 20 items and 21 rows, position 20 is the footer and positions 0 to 19 return 0.
     */
    @Override public int getItemViewType(int position) { if (items.getItems().size() > 0 && items.getItems().size() == getItemCount() - 1 && items.getItems().size() == position) { return 1; } return 0; }

    /**
     * Binding the footer calls onMyListingsAdapterFetchMore each time it is bound, which is how
     * the next page is requested; any other holder is treated as a listing row.
     */
    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FetchMore) { myListsAdapter.onMyListingsAdapterFetchMore(); } else {

            MarketplaceItem row = (MarketplaceItem) holder;
            // A null item returns early without touching the row, so its views keep whatever they
            // showed when last bound.
            final Item item = items.getItems().get(position); if (item == null) return;

            // Appending the position keeps each avatar's shared-element transition name unique
            // across rows.
            row.seller_avatar.setTransitionName("imageTransitionListing" + position);
            row.seller.setText(item.getSeller().getUsername());
            row.seller_avatar.setContentDescription(item.getSeller().getUsername());

            // Example: rating 98 and total 1234 gives "98% positive (1,234 ratings)"; with no
            // stats the string is empty.
            String sellerInfo = item.getSeller().getStats() != null ? item.getSeller().getStats().getRating() + "% positive (" + decimalFormat.format(item.getSeller().getStats().getTotal()) + " ratings)" : "";

            // Ratings text and stars are shown only when stats exist and the total is above zero;
            // otherwise every star is empty and the row says "New seller (0 ratings)".
            if (sellerInfo.length() > 0 && item.getSeller().getStats().getTotal() > 0) {
                row.seller_stats.setText(sellerInfo);

                // Stars are matched exactly against half steps from 0.5 to 5; any other value,
                // such as 0 or 3.2, falls through to five empty stars. Every branch sets all five
                // images because rows are recycled and would otherwise keep an earlier seller's
                // stars.
                if (item.getSeller().getStats().getStars() == 0.5) {
                    row.star_1.setImageResource(R.drawable.ic_star_half_full);
                    row.star_2.setImageResource(R.drawable.ic_star);
                    row.star_3.setImageResource(R.drawable.ic_star);
                    row.star_4.setImageResource(R.drawable.ic_star);
                    row.star_5.setImageResource(R.drawable.ic_star);
                }else if (item.getSeller().getStats().getStars() == 1) {
                    row.star_1.setImageResource(R.drawable.ic_star_full);
                    row.star_2.setImageResource(R.drawable.ic_star);
                    row.star_3.setImageResource(R.drawable.ic_star);
                    row.star_4.setImageResource(R.drawable.ic_star);
                    row.star_5.setImageResource(R.drawable.ic_star);
                }else if (item.getSeller().getStats().getStars() == 1.5) {
                    row.star_1.setImageResource(R.drawable.ic_star_full);
                    row.star_2.setImageResource(R.drawable.ic_star_half_full);
                    row.star_3.setImageResource(R.drawable.ic_star);
                    row.star_4.setImageResource(R.drawable.ic_star);
                    row.star_5.setImageResource(R.drawable.ic_star);
                }else if (item.getSeller().getStats().getStars() == 2) {
                    row.star_1.setImageResource(R.drawable.ic_star_full);
                    row.star_2.setImageResource(R.drawable.ic_star_full);
                    row.star_3.setImageResource(R.drawable.ic_star);
                    row.star_4.setImageResource(R.drawable.ic_star);
                    row.star_5.setImageResource(R.drawable.ic_star);
                }else if (item.getSeller().getStats().getStars() == 2.5) {
                    row.star_1.setImageResource(R.drawable.ic_star_full);
                    row.star_2.setImageResource(R.drawable.ic_star_full);
                    row.star_3.setImageResource(R.drawable.ic_star_half_full);
                    row.star_4.setImageResource(R.drawable.ic_star);
                    row.star_5.setImageResource(R.drawable.ic_star);
                }else if (item.getSeller().getStats().getStars() == 3) {
                    row.star_1.setImageResource(R.drawable.ic_star_full);
                    row.star_2.setImageResource(R.drawable.ic_star_full);
                    row.star_3.setImageResource(R.drawable.ic_star_full);
                    row.star_4.setImageResource(R.drawable.ic_star);
                    row.star_5.setImageResource(R.drawable.ic_star);
                }else if (item.getSeller().getStats().getStars() == 3.5) {
                    row.star_1.setImageResource(R.drawable.ic_star_full);
                    row.star_2.setImageResource(R.drawable.ic_star_full);
                    row.star_3.setImageResource(R.drawable.ic_star_full);
                    row.star_4.setImageResource(R.drawable.ic_star_half_full);
                    row.star_5.setImageResource(R.drawable.ic_star);
                }else if (item.getSeller().getStats().getStars() == 4) {
                    row.star_1.setImageResource(R.drawable.ic_star_full);
                    row.star_2.setImageResource(R.drawable.ic_star_full);
                    row.star_3.setImageResource(R.drawable.ic_star_full);
                    row.star_4.setImageResource(R.drawable.ic_star_full);
                    row.star_5.setImageResource(R.drawable.ic_star);
                }else if (item.getSeller().getStats().getStars() == 4.5) {
                    row.star_1.setImageResource(R.drawable.ic_star_full);
                    row.star_2.setImageResource(R.drawable.ic_star_full);
                    row.star_3.setImageResource(R.drawable.ic_star_full);
                    row.star_4.setImageResource(R.drawable.ic_star_full);
                    row.star_5.setImageResource(R.drawable.ic_star_half_full);
                }else if (item.getSeller().getStats().getStars() == 5) {
                    row.star_1.setImageResource(R.drawable.ic_star_full);
                    row.star_2.setImageResource(R.drawable.ic_star_full);
                    row.star_3.setImageResource(R.drawable.ic_star_full);
                    row.star_4.setImageResource(R.drawable.ic_star_full);
                    row.star_5.setImageResource(R.drawable.ic_star_full);
                }else {
                    row.star_1.setImageResource(R.drawable.ic_star);
                    row.star_2.setImageResource(R.drawable.ic_star);
                    row.star_3.setImageResource(R.drawable.ic_star);
                    row.star_4.setImageResource(R.drawable.ic_star);
                    row.star_5.setImageResource(R.drawable.ic_star);
                }

            }else{
                row.star_1.setImageResource(R.drawable.ic_star);
                row.star_2.setImageResource(R.drawable.ic_star);
                row.star_3.setImageResource(R.drawable.ic_star);
                row.star_4.setImageResource(R.drawable.ic_star);
                row.star_5.setImageResource(R.drawable.ic_star);
                row.seller_stats.setText("New seller (0 ratings)");
            }

            // Rebuilt on every bind; the small round avatar serves as placeholder, error and
            // fallback image, and disk caching is turned off for avatars.
            options = new RequestOptions()
                    .fallback(R.drawable.avatar_small_round)
                    .error(R.drawable.avatar_small_round)
                    .placeholder(R.drawable.avatar_small_round)
                    .circleCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);

            // A null avatar URL loads the bundled round avatar instead, and any exception from the
            // image load is only printed.
            try { if (item.getSeller().getAvatar_url() != null)
                glide.load(item.getSeller().getAvatar_url())
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(row.seller_avatar);
            else glide.load(R.drawable.avatar_small_round)
                    .apply(RequestOptions.circleCropTransform())
                    .into(row.seller_avatar); } catch (Exception e) { e.printStackTrace(); }

            // The listener receives the seller's username, captured from this row's item at bind
            // time.
            row.seller_avatar.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { myListsAdapter.onMyListingsAdapterUserClick(item.getSeller().getUsername()); } });

            // Null or empty media and sleeve conditions both show "Unknown condition".
            if (item.getCondition() != null && !item.getCondition().equals("")) { row.media_text.setText(item.getCondition()); } else { row.media_text.setText("Unknown condition"); }
            if (item.getSleeve_condition() != null && !item.getSleeve_condition().equals("")) { row.sleeve_text.setText(item.getSleeve_condition()); } else{ row.sleeve_text.setText("Unknown condition"); }

            // The converted price, when its formatted text exists, is shown below with a "~ "
            // prefix; otherwise that view is cleared and hidden.
            row.price.setText(item.getItem_price().getFormatted());

            if (item.getItem_price().getConverted() != null && item.getItem_price().getConverted().getFormatted() != null) {
                row.price_converted.setText("~ " + item.getItem_price().getConverted().getFormatted());
                row.price_converted.setVisibility(View.VISIBLE);
            } else {
                row.price_converted.setText("");
                row.price_converted.setVisibility(View.GONE);
            }

            // The gray color is reset first because a recycled row may still be black from an
            // earlier free-shipping listing.
            row.shipping.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.myGrayDark));

            // A shipping value of 0 shows "Free shipping" in black, any other value shows "+
            // <formatted> shipping", and a missing shipping price shows "+ shipping".
            if (item.getShipping_price() != null && item.getShipping_price().getFormatted() != null) {
                if (item.getShipping_price().getValue() == 0) {
                    row.shipping.setText("Free shipping");
                    row.shipping.setTextColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.black));
                }
                else
                    row.shipping.setText("+ " + item.getShipping_price().getFormatted() + " shipping");
            } else row.shipping.setText("+ shipping");

            // The seller's free-shipping line starts hidden and is shown only by the threshold
            // branch below.
            row.seller_free_shipping.setText("");
            row.seller_free_shipping.setVisibility(View.GONE);

            // The Boolean is checked for null before unboxing. A minimum order of 0 overrides the
            // shipping text with "Free shipping" in black; any other or null minimum shows "Free
            // shipping on orders over" plus the formatted threshold.
            if (item.getSeller().getFree_shipping_status() != null && item.getSeller().getFree_shipping_status().getFree_shipping() != null && item.getSeller().getFree_shipping_status().getFree_shipping()) {

                if (item.getSeller().getFree_shipping_status().getFree_shipping_min_order_val() != null && item.getSeller().getFree_shipping_status().getFree_shipping_min_order_val() == 0) {
                    row.shipping.setText("Free shipping");
                    row.shipping.setTextColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.black));
                }else {
                    row.seller_free_shipping.setText("Free shipping on orders over " + item.getSeller().getFree_shipping_status().getFormatted_free_shipping_min_order_val());
                    row.seller_free_shipping.setVisibility(View.VISIBLE);
                }

            }

            // The flag is hidden first and shown only after a country is found by name. The path
            // uses the lowercase country code with Locale.ROOT, so code "DE" loads flags/de.png
            // from the app assets. Any exception, including a context that is not MainActivity,
            // leaves the flag hidden.
            row.shipping_from_flag.setVisibility(View.GONE);
            if (item.getShips_from() != null && item.getShips_from().length()>0) {
                row.shipping_from.setText("From " + item.getShips_from());
                row.shipping_from.setVisibility(View.VISIBLE);

                try {
                    Country country = ((MainActivity) context).getCountries().getCountryByName(item.getShips_from());
                    if (country != null) {
                        glide.load(Uri.parse("file:///android_asset/flags/" + country.getCode().toLowerCase(java.util.Locale.ROOT) + ".png"))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(row.shipping_from_flag);
                        row.shipping_from_flag.setVisibility(View.VISIBLE);
                    }
                }catch(Exception e){
                    row.shipping_from_flag.setVisibility(View.GONE);
                }
            }else
                row.shipping_from.setVisibility(View.GONE);

            // The whole Item is passed to the listener, captured at bind time.
            row.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myListsAdapter.onMyListingsAdapterClick(item);
                }
            });

            // getShipping_price() may be null, so it is checked again here. Any exception
            // is logged and the description keeps its previous value.
            try { row.click.setContentDescription("Seller. " + row.seller.getText() + ". " + row.seller_stats.getText() + " " + row.seller_extra.getText() + ". Media condition " + item.getCondition() + ". Sleeve condition " + item.getSleeve_condition() + ". " + (item.getItem_price().getConverted() != null && item.getItem_price().getConverted().getFormatted() != null ? "Converted price" + item.getItem_price().getConverted().getFormatted() : "Price " + item.getItem_price().getFormatted()) + (item.getShipping_price() == null ? "" : (item.getShipping_price().getConverted() != null && item.getShipping_price().getConverted().getFormatted() != null ? "Converted shipping" + item.getShipping_price().getConverted().getFormatted() : "Shipping " + item.getShipping_price().getFormatted())) + ", from " + row.shipping_from.getText() + " "); } catch (Exception e) { e.printStackTrace(); }

        }

    }

    /**
     * View type 1 inflates the fetch_more layout with a FetchMore holder; every other type gets a
     * listing row with a MarketplaceItem holder.
     */
    @Override public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) { switch (viewType) {
           case 1: { View fetchView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fetch_more, parent, false); return new FetchMore(fetchView); }
           default: { View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_marketplace, parent, false); return new MarketplaceItem(view); }
        }
    }

    /**
     * Replaces the items, takes the context from the fragment's activity, ties Glide to the
     * fragment's lifecycle and creates the number format. No change notification is sent from
     * here.
     */
    public void setMainActivity(Items items, Fragment fragment) { this.items = items; this.context = fragment.getActivity(); this.glide = Glide.with(fragment); decimalFormat = new DecimalFormat("#,###"); }

    /**
     * Callbacks for the host: a listing row click with its Item, an avatar click with the seller's
     * username, and a fetch-more request when the footer is bound.
     */
    public interface MyListingsAdapter{ void onMyListingsAdapterClick(Item item); void onMyListingsAdapterUserClick(String seller); void onMyListingsAdapterFetchMore();}
}
