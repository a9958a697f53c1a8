/*
 * RecyclerView adapter that shows the listings of an Inventory, followed by one fetch-more row
 * while fewer listings are loaded than the pagination total reports. Binding that row asks the
 * host for the next page. Each listing row shows the artist part of the release description, its
 * price, conditions and status, and loads a thumbnail with a placeholder picked from the
 * description text. Row taps go to the host with the listing and its image view.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.adapters.holders.InventoryItem;
import com.valvivia.app.objects.account.inventory.Inventory;
import com.valvivia.app.objects.account.inventory.Listing;

public class InventoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private RequestManager glide;
    private Inventory inventory;

    private RequestOptions options;
    private MyInventoryAdapter myInventoryAdapter;

    public InventoryAdapter(Context context, Inventory inventory, MyInventoryAdapter myInventoryAdapter, RequestManager glide) {
        this.context = context;
        this.inventory = inventory;
        this.myInventoryAdapter = myInventoryAdapter;
        this.glide = glide;
    }

    /**
     * With no listings loaded the count is 0, so the fetch-more row cannot appear and the first
     * page must come from elsewhere.
     */
    @Override
    public int getItemCount() {
        int count = 0;

        if (inventory != null && inventory.getListings() != null && inventory.getListings().size() > 0) {
            count = inventory.getListings().size();
            try {
                // For example, 50 of 120 listings loaded gives 51 rows; if reading the pagination
                // throws, only the listing rows count.
                if (inventory.getListings().size() < inventory.getPagination().getItems())
                    count++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {

        try {
            // Fetch more is the row right after the last listing; every other row is type 2, a
            // listing.
            if (position == inventory.getListings().size() && inventory.getListings().size() < inventory.getPagination().getItems())
                return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 2;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof FetchMore) {

            // Reaching this row while scrolling triggers the next page load.
            myInventoryAdapter.onMyInventoryFetchMore();

        } else {

            final InventoryItem holder = (InventoryItem) viewHolder;

            final Listing listing = inventory.getListings().get(position);
            holder.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myInventoryAdapter.onMyInventoryAdapterClick(listing, holder.image);
                }
            });

            String artist = null, title = null;
            try {
                // Splits a description such as "Foo - Bar (LP)": the last "(" is at index 10, so
                // artist is characters 0 to 8, "Foo - Bar", and title is "LP". With no "(" the
                // substring index goes negative and throws, leaving both null.
                int lastIndex = listing.getRelease().getDescription().lastIndexOf("(");
                artist = listing.getRelease().getDescription().substring(0, lastIndex - 1);
                title = listing.getRelease().getDescription().substring(lastIndex + 1, listing.getRelease().getDescription().length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the artist part is shown; if parsing failed, the whole description is used as
            // the title and image description.
            if (title != null && artist != null) {
                holder.title.setText(artist);
                holder.image.setContentDescription(artist);
            } else {
                holder.title.setText(listing.getRelease().getDescription());
                holder.image.setContentDescription(listing.getRelease().getDescription());
            }

            holder.title.setMaxLines(5);
            // Converted price and shipping views are always hidden here, and cleared because
            // holders are recycled.
            holder.price.setText(listing.getOriginal_price().getFormatted());
            holder.price_converted.setVisibility(View.GONE);
            holder.price_converted.setText("");
            holder.price_shipping.setVisibility(View.GONE);

            holder.media_text.setText(listing.getCondition());
            holder.sleeve_text.setText(listing.getSleeve_condition());

            // If reading the status throws, the status view is hidden and cleared.
            try {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText(listing.getStatus());
            } catch (Exception e) {
                holder.status.setVisibility(View.GONE);
                holder.status.setText("");
            }


            // Placeholder by format text in the description, checked in order: "cass" wins over
            // "cd", and "cd" over "file"; for example "Foo (CD, Album)" gets the CD image.
            int placeholder = R.drawable.default_release_small;
            try {
                if (listing.getRelease().getDescription() != null && listing.getRelease().getDescription().toLowerCase().contains("cass"))
                    placeholder = R.drawable.default_release_cass_small;
                else if (listing.getRelease().getDescription() != null && listing.getRelease().getDescription().toLowerCase().contains("cd"))
                    placeholder = R.drawable.default_release_cd_small;
                else if (listing.getRelease().getDescription() != null && listing.getRelease().getDescription().toLowerCase().contains("file"))
                    placeholder = R.drawable.default_release_file_small;
            } catch (Exception e) {
                e.printStackTrace();
            }

            options = new RequestOptions()
                    .placeholder(placeholder)
                    .fallback(placeholder)
                    .error(placeholder)
                    .centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

            // A missing thumbnail loads the placeholder itself, without the crop and cache
            // options.
            if (listing.getRelease().getThumbnail() != null) {
                glide.load(listing.getRelease().getThumbnail())
                        .apply(options)
                        .into(holder.image);
            } else {
                glide.load(placeholder)
                        .into(holder.image);
            }
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        if (viewType == 1) {
            // Fetch more
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fetch_more, parent, false);
            viewHolder = new FetchMore(view);
        } else {
            // Listing row
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inventory_row, parent, false);
            viewHolder = new InventoryItem(view);
        }

        return viewHolder;
    }

    /**
     * Points the context and image loader at the given fragment so image loads follow its
     * lifecycle.
     */
    public void setMainActivity(Fragment mainActivity) {
        context = mainActivity.getActivity();
        glide = Glide.with(mainActivity);
    }

    /**
     * Callbacks the host implements for listing taps, which pass the row image for transitions,
     * and for page loading.
     */
    public interface MyInventoryAdapter {
        void onMyInventoryAdapterClick(Listing listing, ImageView image);

        void onMyInventoryFetchMore();
    }
}
