/*
 * Shows a marketplace list of wanted items in a RecyclerView. A filter header sits at position 0,
 * one row follows for each loaded listing, and a fetch-more footer comes after the last listing
 * when pagination reports more pages. getItemCount, getItemViewType and onCreateViewHolder share
 * the view-type codes 0 for the header, 2 for a row and 1 for the footer. Every user action is
 * passed to the MyMarketplaceWantsAdapter callback, which does the loading, filtering and sorting:
 * choosing a condition or genre, opening the country or sort choice, tapping a row, or binding the
 * footer. Clicks cast the context to MainActivity, so it must be one.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.adapters.holders.MarketplaceWantItem;
import com.valvivia.app.adapters.holders.filtering.MarketplaceWantsFilter;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.objects.Country;
import com.valvivia.app.objects.account.inventory.InventoryWant;
import com.valvivia.app.objects.account.inventory.InventoryWants;
import com.valvivia.app.objects.search.explore.Genres;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Keeps no list of its own beyond the InventoryWants it is given. Every count, type and bind call
 * reads that object directly, so the caller must notify the adapter after changing it.
 */
public class MarketplaceWantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null. In that case only the header is counted, and its four labels keep whatever text
     * they already show.
     */
    private InventoryWants wants;
    /**
     * Receives every user action from the header, the footer and the rows.
     */
    private MyMarketplaceWantsAdapter myMarketplaceWantsAdapter;
    /**
     * Loads every image this adapter shows. setMainActivity replaces it with a request manager
     * tied to a fragment.
     */
    private RequestManager glide;
    /**
     * Rebuilt on each row bind because the placeholder depends on that row's title. Only the
     * options of the most recently bound row remain here.
     */
    private RequestOptions options;
    /**
     * Built once. It crops to a circle, skips the disk cache, and uses the same round avatar
     * drawable as placeholder, fallback and error image.
     */
    private RequestOptions options_avatar;
    private Context context;
    /**
     * "#,###" groups thousands with commas. For example, 12345 becomes "12,345" and 800 stays
     * "800".
     */
    private DecimalFormat formatter;

    public MarketplaceWantsAdapter(Context context, InventoryWants wants, MyMarketplaceWantsAdapter myMarketplaceWantsAdapter, RequestManager glide) {
        this.context = context;
        this.wants = wants;
        this.myMarketplaceWantsAdapter = myMarketplaceWantsAdapter;
        this.glide = glide;
        formatter = new DecimalFormat("#,###");
        options_avatar = new RequestOptions().placeholder(R.drawable.avatar_small_round).fallback(R.drawable.avatar_small_round).error(R.drawable.avatar_small_round).circleCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
    }

    /**
     * Returns one for the header plus one per loaded item, plus one more for the footer when fewer
     * items are loaded than the pagination total and a next URL exists. Null or empty items give
     * 1, the header alone. Example: 10 items of 25 with a next URL gives 12, and 25 of 25 gives
     * 26. If reading pagination throws, the exception is printed and the count stays at items plus
     * one, with no footer.
     */
    @Override
    public int getItemCount() {
        int count = 1;
        if(wants != null && wants.getItems() != null && wants.getItems().size() > 0) {
            int itemsSize = wants.getItems().size();
            count = itemsSize + 1;
            try {
                if (wants.getItems().size() < wants.getPagination().getItems() && wants.getPagination().getUrls() != null && wants.getPagination().getUrls().getNext() != null) {
                    count = itemsSize + 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Uses the same more-pages test as getItemCount, so the footer type appears only at the
     * position that count reserves for it. Example: with 10 items and more pages, position 0 is 0,
     * positions 1 to 10 are 2 and position 11 is 1. Without more pages, position 11 does not
     * exist. Any other position, and any case where the test throws, falls back to the row type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        try {
            if (position == wants.getItems().size() + 1) {
                if (wants.getItems().size() < wants.getPagination().getItems() && wants.getPagination().getUrls() != null && wants.getPagination().getUrls().getNext() != null)
                    return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Chooses the branch by holder class. Holders are recycled, so each branch sets or clears
     * every field it touches; otherwise a row would show values left over from an earlier listing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MarketplaceWantsFilter) {
            final MarketplaceWantsFilter header = (MarketplaceWantsFilter) holder;
            header.condition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Skips the dialog when there is no context or the activity is finishing. The
                    // cast throws if the context is not a MainActivity.
                    if(context != null && !((MainActivity) context).isFinishing()) {

                        final String[] conditions = context.getResources().getStringArray(R.array.conditionsMedia);
                        // Replaces the first label with "All". Choosing it passes "All" to the
                        // callback, and any other choice passes the label text itself.
                        conditions[0] = "All";
                        new MaterialDialog.Builder(context)
                                .title("Select condition")
                                .items(conditions)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        try {
                                            // The callback receives the label string, not the
                                            // index.
                                            myMarketplaceWantsAdapter.onMyMarketplaceWantsAdapterFilterCondition(conditions[which]);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .show();

                    }

                }
            });
            // Labels are set before each content description is built, because each description
            // reads the label text back.
            if (wants != null)
                header.condition_text.setText(wants.getConditionString());
            header.condition.setContentDescription("Condition, " + header.condition_text.getText());
            header.genre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(context != null && !((MainActivity) context).isFinishing()) {

                        // Reads JSON from the Remote Config key "genres" and parses it with the
                        // shared Gson instance. The result is used without a null check.
                        String genresJson = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("genres");
                        final Genres genres = GsonSingleton.getInstance().fromJson(genresJson, Genres.class);
                        // Leaves one extra slot at the front for "All". Example: three genres give
                        // ["All", g0, g1, g2], so choice k passes genre k-1, and choice 0 passes
                        // "All".
                        final String[] genresStrings = new String[genres.getGenres().size() + 1];
                        genresStrings[0] = "All";
                        for (int i = 0; i < genres.getGenres().size(); i++) {
                            genresStrings[i + 1] = genres.getGenres().get(i).getName();
                        }
                        new MaterialDialog.Builder(context)
                                .title("Select genre")
                                .items(genresStrings)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        try {
                                            myMarketplaceWantsAdapter.onMyMarketplaceWantsAdapterFilterGenre(genresStrings[which]);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .show();

                    }
                }
            });
            if (wants != null)
                header.genre_text.setText(wants.getGenreString());
            header.genre.setContentDescription("Genre, " + header.genre_text.getText());
            header.ships_from.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The country choice is left entirely to the callback.
                    myMarketplaceWantsAdapter.filterCountry();
                }
            });
            if (wants != null)
                header.ships_from_text.setText(wants.getCountryString());
            header.ships_from.setContentDescription("Ships from, " + header.ships_from_text.getText());
            header.sorting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sort choice is also left to the callback.
                    myMarketplaceWantsAdapter.sort();
                }
            });
            if (wants != null)
                header.sorting_text.setText(wants.getSortingText());
            header.sorting.setContentDescription("Sorting, " + header.sorting_text.getText());
        } else if (holder instanceof FetchMore) {
            // Binding the footer is what asks for the next page. It runs again whenever the footer
            // is rebound, including before the new items have arrived.
            myMarketplaceWantsAdapter.onMyMarketplaceWantsAdapterFetchMore();
        } else {

            final MarketplaceWantItem item = (MarketplaceWantItem) holder;
            // Subtracts one because the header takes position 0. For example, position 1 shows
            // item 0.
            final InventoryWant listing = wants.getItems().get(position - 1);

            item.title.setText(listing.getTitle());
            item.price.setText(listing.getItem_price().getFormatted());

            // Shows the converted price with a leading "~" only when one exists. Otherwise the
            // line is emptied and hidden.
            if (listing.getItem_price().getConverted() != null && listing.getItem_price().getConverted().getFormatted() != null) {
                item.price_converted.setText("~ " + listing.getItem_price().getConverted().getFormatted());
                item.price_converted.setVisibility(View.VISIBLE);
            } else {
                item.price_converted.setText("");
                item.price_converted.setVisibility(View.GONE);
            }

            // A known shipping price shows its icon and "+ amount". An unknown one hides the icon
            // and reads "+ shipping".
            if (listing.getShipping_price() != null && listing.getShipping_price().getFormatted() != null) {
                item.price_shipping_icon.setVisibility(View.VISIBLE);
                item.price_shipping.setText("+ " + listing.getShipping_price().getFormatted());
            } else {
                item.price_shipping_icon.setVisibility(View.GONE);
                item.price_shipping.setText("+ shipping");
            }

            // The total icon starts hidden and is shown only by a branch that displays a total.
            // Either displayed total also hides the converted item price set above.
            item.price_total_icon.setVisibility(View.GONE);
            if (listing.getTotal_price() != null) {
                // Prefers the converted total, unless it matches the converted item price.
                // Example: item ~$11 and total ~$15 shows "= $15" and hides "~ $11". If both are
                // ~$11, this branch is skipped and the unconverted total is compared next.
                if (listing.getTotal_price().getConverted() != null && listing.getTotal_price().getConverted().getFormatted() != null && (listing.getItem_price().getConverted() == null || !listing.getTotal_price().getConverted().getFormatted().equals(listing.getItem_price().getConverted().getFormatted()))) {
                    item.price_total.setText("= " + listing.getTotal_price().getConverted().getFormatted());
                    item.price_total.setVisibility(View.VISIBLE);
                    item.price_total_icon.setVisibility(View.VISIBLE);
                    item.price_converted.setText("");
                    item.price_converted.setVisibility(View.GONE);
                } else if (listing.getTotal_price() != null && listing.getTotal_price().getFormatted() != null && !listing.getTotal_price().getFormatted().equals(listing.getItem_price().getFormatted())) {
                    item.price_total.setText("= " + listing.getTotal_price().getFormatted());
                    item.price_total.setVisibility(View.VISIBLE);
                    item.price_total_icon.setVisibility(View.VISIBLE);
                    item.price_converted.setText("");
                    item.price_converted.setVisibility(View.GONE);
                } else {
                    item.price_total.setText("");
                    item.price_total.setVisibility(View.GONE);
                }
            } else {
                item.price_total.setText("");
                item.price_total.setVisibility(View.GONE);
            }

            // The condition values are shown as given, including the text "null" when absent.
            item.condition_media.setText("Media: " + listing.getCondition());
            item.condition_sleeve.setText("Sleeve: " + listing.getSleeve_condition());

            // Picks a placeholder from title keywords, ignoring case, and checks them in order. A
            // title containing both "cass" and "cd" gets the cassette image, and a title with none
            // of the keywords keeps the default.
            int placeholder = R.drawable.default_release_small;
            try {
                if (listing.getTitle() != null && listing.getTitle().toLowerCase().contains("cass")) {
                    placeholder = R.drawable.default_release_cass_small;
                } else if (listing.getTitle() != null && listing.getTitle().toLowerCase().contains("cd")) {
                    placeholder = R.drawable.default_release_cd_small;
                } else if (listing.getTitle() != null && listing.getTitle().toLowerCase().contains("file")) {
                    placeholder = R.drawable.default_release_file_small;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            options = new RequestOptions().placeholder(placeholder).fallback(placeholder).error(placeholder).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
            // A null thumbnail loads the placeholder directly, without the options.
            if (listing.getThumbnail() != null) {
                glide.load(listing.getThumbnail()).apply(options).into(item.image);
            } else {
                glide.load(placeholder).into(item.image);
            }

            // A null or empty avatar URL shows the default round avatar. The seller itself is
            // assumed to be present.
            if (listing.getSeller().getAvatar_url() != null && listing.getSeller().getAvatar_url().length() > 0) {
                glide.load(listing.getSeller().getAvatar_url()).apply(options_avatar).into(item.seller_avatar);
            } else {
                glide.load(R.drawable.avatar_small_round).into(item.seller_avatar);
            }

            item.seller.setText(listing.getSeller().getUsername());

            // Example: rating 98 and total 1234 give "98% positive (1,234 ratings)". Any non-null
            // stats therefore give a non-empty line, and null stats hide it.
            String stats = "";
            if (listing.getSeller().getStats() != null)
                stats = listing.getSeller().getStats().getRating() + "% positive (" + formatter.format(listing.getSeller().getStats().getTotal()) + " ratings)";
            if (stats.length() > 0) {
                item.seller_stats.setText(stats);
                item.seller_stats.setVisibility(View.VISIBLE);
            } else {
                item.seller_stats.setText("");
                item.seller_stats.setVisibility(View.GONE);
            }

            // Adds " for amount" only when a shipping price is known. Otherwise the line is just
            // "Ships from" and the place.
            String ships_from_suffix = "";
            if (listing.getShipping_price() != null && listing.getShipping_price().getFormatted() != null)
                ships_from_suffix = " for " + listing.getShipping_price().getFormatted();
            item.seller_ships_from.setText("Ships from " + listing.getShips_from() + ships_from_suffix);
            try {
                // Looks up the country by the shipping name, then loads assets/flags/<code>.png.
                // The code is lowercased with Locale.ROOT, so the device language cannot change
                // the file name. An unknown country or any exception, including a failed cast,
                // hides the flag.
                Country country = ((MainActivity) context).getCountries().getCountryByName(listing.getShips_from());
                if(country != null) {
                    glide.load(Uri.parse("file:///android_asset/flags/" + country.getCode().toLowerCase(java.util.Locale.ROOT) + ".png")).transition(DrawableTransitionOptions.withCrossFade()).into(item.seller_ships_from_flag);
                    item.seller_ships_from_flag.setVisibility(View.VISIBLE);
                } else {
                    item.seller_ships_from_flag.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                item.seller_ships_from_flag.setVisibility(View.GONE);
            }

            String also_has = "";
            // One other wanted item gives the singular wording and more give the plural. Zero or
            // less hides the line.
            if (listing.getNum_wants_from_seller() > 0) {
                also_has = "Has ";
                if (listing.getNum_wants_from_seller() == 1)
                    also_has += "1 more item I want";
                else
                    also_has += listing.getNum_wants_from_seller() + " more items I want";
            }

            if (also_has.length() > 0) {
                item.seller_also_has.setText(also_has);
                item.seller_also_has.setVisibility(View.VISIBLE);
            } else {
                item.seller_also_has.setText("");
                item.seller_also_has.setVisibility(View.GONE);
            }

            // Matches the stars value exactly, in half steps from 0.5 to 5. Null stats give five
            // empty stars and no stats line. Any other value, such as 0 or 4.25, falls to the last
            // branch.
            if (listing.getSeller().getStats() == null) {
                item.star_1.setImageResource(R.drawable.ic_star);
                item.star_2.setImageResource(R.drawable.ic_star);
                item.star_3.setImageResource(R.drawable.ic_star);
                item.star_4.setImageResource(R.drawable.ic_star);
                item.star_5.setImageResource(R.drawable.ic_star);
            } else if (listing.getSeller().getStats().getStars() == 0.5) {
                item.star_1.setImageResource(R.drawable.ic_star_half_full);
                item.star_2.setImageResource(R.drawable.ic_star);
                item.star_3.setImageResource(R.drawable.ic_star);
                item.star_4.setImageResource(R.drawable.ic_star);
                item.star_5.setImageResource(R.drawable.ic_star);
            } else if (listing.getSeller().getStats().getStars() == 1) {
                item.star_1.setImageResource(R.drawable.ic_star_full);
                item.star_2.setImageResource(R.drawable.ic_star);
                item.star_3.setImageResource(R.drawable.ic_star);
                item.star_4.setImageResource(R.drawable.ic_star);
                item.star_5.setImageResource(R.drawable.ic_star);
            } else if (listing.getSeller().getStats().getStars() == 1.5) {
                item.star_1.setImageResource(R.drawable.ic_star_full);
                item.star_2.setImageResource(R.drawable.ic_star_half_full);
                item.star_3.setImageResource(R.drawable.ic_star);
                item.star_4.setImageResource(R.drawable.ic_star);
                item.star_5.setImageResource(R.drawable.ic_star);
            } else if (listing.getSeller().getStats().getStars() == 2) {
                item.star_1.setImageResource(R.drawable.ic_star_full);
                item.star_2.setImageResource(R.drawable.ic_star_full);
                item.star_3.setImageResource(R.drawable.ic_star);
                item.star_4.setImageResource(R.drawable.ic_star);
                item.star_5.setImageResource(R.drawable.ic_star);
            } else if (listing.getSeller().getStats().getStars() == 2.5) {
                item.star_1.setImageResource(R.drawable.ic_star_full);
                item.star_2.setImageResource(R.drawable.ic_star_full);
                item.star_3.setImageResource(R.drawable.ic_star_half_full);
                item.star_4.setImageResource(R.drawable.ic_star);
                item.star_5.setImageResource(R.drawable.ic_star);
            } else if (listing.getSeller().getStats().getStars() == 3) {
                item.star_1.setImageResource(R.drawable.ic_star_full);
                item.star_2.setImageResource(R.drawable.ic_star_full);
                item.star_3.setImageResource(R.drawable.ic_star_full);
                item.star_4.setImageResource(R.drawable.ic_star);
                item.star_5.setImageResource(R.drawable.ic_star);
            } else if (listing.getSeller().getStats().getStars() == 3.5) {
                item.star_1.setImageResource(R.drawable.ic_star_full);
                item.star_2.setImageResource(R.drawable.ic_star_full);
                item.star_3.setImageResource(R.drawable.ic_star_full);
                item.star_4.setImageResource(R.drawable.ic_star_half_full);
                item.star_5.setImageResource(R.drawable.ic_star);
            } else if (listing.getSeller().getStats().getStars() == 4) {
                item.star_1.setImageResource(R.drawable.ic_star_full);
                item.star_2.setImageResource(R.drawable.ic_star_full);
                item.star_3.setImageResource(R.drawable.ic_star_full);
                item.star_4.setImageResource(R.drawable.ic_star_full);
                item.star_5.setImageResource(R.drawable.ic_star);
            } else if (listing.getSeller().getStats().getStars() == 4.5) {
                item.star_1.setImageResource(R.drawable.ic_star_full);
                item.star_2.setImageResource(R.drawable.ic_star_full);
                item.star_3.setImageResource(R.drawable.ic_star_full);
                item.star_4.setImageResource(R.drawable.ic_star_full);
                item.star_5.setImageResource(R.drawable.ic_star_half_full);
            } else if (listing.getSeller().getStats().getStars() == 5) {
                item.star_1.setImageResource(R.drawable.ic_star_full);
                item.star_2.setImageResource(R.drawable.ic_star_full);
                item.star_3.setImageResource(R.drawable.ic_star_full);
                item.star_4.setImageResource(R.drawable.ic_star_full);
                item.star_5.setImageResource(R.drawable.ic_star_full);
            } else {
                item.star_1.setImageResource(R.drawable.ic_star);
                item.star_2.setImageResource(R.drawable.ic_star);
                item.star_3.setImageResource(R.drawable.ic_star);
                item.star_4.setImageResource(R.drawable.ic_star);
                item.star_5.setImageResource(R.drawable.ic_star);
                // Replaces the ratings text built above. The line stays visible because non-null
                // stats made it visible.
                item.seller_stats.setText("New seller (0 ratings)");
            }

            // Captures this bind's listing, so a tap on a recycled row reports the listing it was
            // last bound to. If the callback throws, a short snackbar is shown on the activity's
            // window.
            item.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        myMarketplaceWantsAdapter.onMyMarketplaceWantsAdapterClick(listing);
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            Snackbar.make(((MainActivity) context).getWindow().getDecorView(), "Cannot open the selected item", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                }
            });

            // Reads back the texts already set on this row, so it must stay after all of them. The
            // "out of" figure is the number of loaded items, leaving out the header and any footer.
            // Example: 10 items with a footer reads "Item 1 out of 10".
            try {
                item.click.setContentDescription("Item " + position + " out of " + wants.getItems().size() + ". " + item.title.getText() + ". " + item.condition_media.getText() + " " + item.condition_sleeve.getText() + ". Item price " + item.price.getText() + ", Shipping " + item.price_shipping.getText() + ", Total price " + item.price_total.getText() + ". Seller " + item.seller.getText() + ", " + item.seller_stats.getText() + ", " + item.seller_ships_from.getText() + ". " + (item.seller_also_has.getText().length() > 0 ? item.seller_also_has.getText() + ". " : ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Maps view-type codes to layouts: 1 is the fetch-more footer and 0 is the filter header.
     * Every other code gets a listing row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fetch_more, parent, false);
            return new FetchMore(itemView);
        } else if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.marketplace_wants_filter, parent, false);
            return new MarketplaceWantsFilter(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.marketplace_want_row, parent, false);
            return new MarketplaceWantItem(itemView);
        }
    }

    /**
     * Rebinds the adapter to a fragment. The context becomes the fragment's activity, which is
     * null when the fragment is not attached; the header clicks then do nothing, because they
     * check the context for null. Glide requests then follow the fragment's lifecycle.
     */
    public void setMainActivity(Fragment fragment) {
        context = fragment.getActivity();
        glide = Glide.with(fragment);
    }

    /**
     * Implemented by the screen that owns the list. This adapter only reports the user's choices
     * through it and leaves the data and refreshing to the implementer.
     */
    public interface MyMarketplaceWantsAdapter {

        /**
         * Called with the tapped listing. An exception thrown here shows the snackbar instead of
         * reaching the caller.
         */
        void onMyMarketplaceWantsAdapterClick(final InventoryWant listing);

        /**
         * Called each time the footer is bound.
         */
        void onMyMarketplaceWantsAdapterFetchMore();

        /**
         * Receives the selected condition label, or "All".
         */
        void onMyMarketplaceWantsAdapterFilterCondition(String condition);

        /**
         * Receives the selected genre name, or "All".
         */
        void onMyMarketplaceWantsAdapterFilterGenre(String genre);

        /**
         * Called when the ships-from header item is tapped.
         */
        void filterCountry();

        /**
         * Called when the sorting header item is tapped.
         */
        void sort();

    }

}
