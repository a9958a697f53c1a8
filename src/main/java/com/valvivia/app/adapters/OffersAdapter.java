/*
 * Feeds a RecyclerView of marketplace offers: position 0 is always a filter header, then one row
 * per offer, then a fetch-more row when fewer offers are loaded than the pagination total. The
 * header highlights the button for the current status with a rounded black background. On a tap it
 * moves the highlight at once and passes the chosen status string to the listener's filter method.
 * Each offer row shows the release title, a relative date, a colored status badge, the price, the
 * other party and a thumbnail. The seller flag picks wording and which party is named, and
 * setMainActivity rebinds the context and Glide manager to a fragment.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.adapters.holders.OfferItem;
import com.valvivia.app.adapters.holders.filtering.OffersItemFilter;
import com.valvivia.app.objects.account.offers.Offer;
import com.valvivia.app.objects.account.offers.Offers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Positions are shifted by one against the offer list because of the header, so offer k sits at
 * position k+1.
 */
public class OffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Offers offers;
    private MyOffersAdapter myOffersAdapter;
    /**
     * When true, dates read "Received" and the row names the buyer after " by ". When false, dates
     * read "Sent" and the row names the seller after " for ".
     */
    private Boolean seller;
    private RequestManager glide;
    /**
     * Rebuilt for every bound offer that has a release, so it only holds the options of the last
     * such row.
     */
    private RequestOptions options;

    public OffersAdapter(Context context, Offers offers, MyOffersAdapter myOffersAdapter, RequestManager glide, Boolean seller) {
        this.context = context;
        this.offers = offers;
        this.myOffersAdapter = myOffersAdapter;
        this.glide = glide;
        this.seller = seller;
    }

    @Override
    public int getItemCount() {
        // With no offers the list holds only the header, and no fetch-more row is added even when
        // the pagination total is higher. Example: 10 offers of 25 gives 1 + 10 + 1 = 12 items,
        // and 25 of 25 gives 26.
        int itemCount = 1; // Always add header filter
        if (offers != null && offers.getItems() != null && offers.getItems().size() > 0) {
            itemCount = itemCount + offers.getItems().size();
            try { if (offers.getItems().size() < offers.getPagination().getItems()) itemCount++; } catch (Exception e) { }
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 of 25 offers loaded, position 0 is the header (type 0), positions 1 to 10 are
        // offers (type 2) and position 11 is fetch-more (type 1). A throwing lookup falls through
        // to type 2.
        if (position == 0) return 0; // Filter
        try { if (offers != null && offers.getItems() != null && offers.getItems().size() > 0 && position == offers.getItems().size()+1 && offers.getItems().size() < offers.getPagination().getItems()) return 1; } catch (Exception e) { e.printStackTrace(); }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof OffersItemFilter) {
            OffersItemFilter filter = (OffersItemFilter)holder;
            try {
                // All five backgrounds are cleared first because a recycled header keeps its last
                // highlight, and then exactly one is set. A null or unrecognized status highlights
                // "All".
                String status = offers.getStatus();
                filter.all.setBackground(null);
                filter.pending.setBackground(null);
                filter.expired.setBackground(null);
                filter.accepted.setBackground(null);
                filter.declined.setBackground(null);
                if (status != null && status.equals("Pending")) filter.pending.setBackground(context.getResources().getDrawable(R.drawable.rounded_black));
                else if (status != null && status.equals("Expired")) filter.expired.setBackground(context.getResources().getDrawable(R.drawable.rounded_black));
                else if (status != null && status.equals("Accepted")) filter.accepted.setBackground(context.getResources().getDrawable(R.drawable.rounded_black));
                else if (status != null && status.equals("Declined")) filter.declined.setBackground(context.getResources().getDrawable(R.drawable.rounded_black));
                else filter.all.setBackground(context.getResources().getDrawable(R.drawable.rounded_black));
            } catch (Exception e) { e.printStackTrace(); }

            // Each button moves the highlight itself before calling filter, so the selection shows
            // at once without waiting for a rebind. The strings it passes are the same ones tested
            // against offers.getStatus above.
            filter.all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        filter.all.setBackground(context.getResources().getDrawable(R.drawable.rounded_black));
                        filter.pending.setBackground(null);
                        filter.expired.setBackground(null);
                        filter.accepted.setBackground(null);
                        filter.declined.setBackground(null);
                        myOffersAdapter.filter("All");
                    } catch (Exception e) { e.printStackTrace(); }
                }
            });

            filter.pending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        filter.all.setBackground(null);
                        filter.pending.setBackground(context.getResources().getDrawable(R.drawable.rounded_black));
                        filter.expired.setBackground(null);
                        filter.accepted.setBackground(null);
                        filter.declined.setBackground(null);
                        myOffersAdapter.filter("Pending");
                    } catch (Exception e) { e.printStackTrace(); }
                }
            });

            filter.expired.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        filter.all.setBackground(null);
                        filter.pending.setBackground(null);
                        filter.expired.setBackground(context.getResources().getDrawable(R.drawable.rounded_black));
                        filter.accepted.setBackground(null);
                        filter.declined.setBackground(null);
                        myOffersAdapter.filter("Expired");
                    } catch (Exception e) { e.printStackTrace(); }
                }
            });

            filter.accepted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        filter.all.setBackground(null);
                        filter.pending.setBackground(null);
                        filter.expired.setBackground(null);
                        filter.accepted.setBackground(context.getResources().getDrawable(R.drawable.rounded_black));
                        filter.declined.setBackground(null);
                        myOffersAdapter.filter("Accepted");
                    } catch (Exception e) { e.printStackTrace(); }
                }
            });

            filter.declined.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        filter.all.setBackground(null);
                        filter.pending.setBackground(null);
                        filter.expired.setBackground(null);
                        filter.accepted.setBackground(null);
                        filter.declined.setBackground(context.getResources().getDrawable(R.drawable.rounded_black));
                        myOffersAdapter.filter("Declined");
                    } catch (Exception e) { e.printStackTrace(); }
                }
            });

        } else if (holder instanceof FetchMore) {
            // Runs on every bind of the fetch-more row, such as each time it scrolls back into
            // view, not once per page.
            myOffersAdapter.onFetchMore();
        } else if (holder instanceof OfferItem) {
            OfferItem offerItem = (OfferItem)holder;
            // Subtracts one because the header occupies position 0.
            Offer offer = offers.getItems().get(i-1);

            offerItem.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myOffersAdapter.onOfferClick(offer);
                }
            });

            // The position-based name keeps each row's image distinct for transitions.
            offerItem.image.setTransitionName("imageTransitionOffer"+i);
            if (offer.getItem() != null && offer.getItem().getRelease() != null) offerItem.title.setText(offer.getItem().getRelease().getArtist() + " - " + offer.getItem().getRelease().getTitle());
            else offerItem.title.setText("");

            // Reset to visible because the fallback path below can hide the date on a recycled
            // holder.
            offerItem.date.setVisibility(View.VISIBLE);
            try {
                // A pending offer shows time until expiration in black, and every other status
                // shows when the offer was made in gray, worded by the seller flag. Both strings
                // must fit the pattern with a numeric zone offset, or the catch block takes over.
                if (offer.getStatus().equals("Pending")) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
                    Date date = format.parse(offer.getExpiration());
                    offerItem.date.setText("Expires " + DateUtils.getRelativeTimeSpanString(date.getTime()));
                    offerItem.date.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
                    Date date = format.parse(offer.getTs());
                    if (seller) offerItem.date.setText("Received "+DateUtils.getRelativeTimeSpanString(date.getTime()));
                    else offerItem.date.setText("Sent "+DateUtils.getRelativeTimeSpanString(date.getTime()));
                    offerItem.date.setTextColor(ContextCompat.getColor(context, R.color.myGray));
                }
            } catch (Exception e) {
                // When the timestamp cannot be parsed, the raw string is shown after "Expires" or
                // "Created". If that string is null or empty, the date view is hidden instead.
                if (offer.getStatus().equals("Pending")) {
                    if (offer.getExpiration() != null && !offer.getExpiration().equals("")) offerItem.date.setText("Expires "+offer.getExpiration());
                    else offerItem.date.setVisibility(View.GONE);
                    offerItem.date.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                } else {
                    if (offer.getTs() != null && !offer.getTs().equals("")) offerItem.date.setText("Created "+offer.getTs());
                    else offerItem.date.setVisibility(View.GONE);
                    offerItem.date.setTextColor(ContextCompat.getColor(context, R.color.myGray));
                }
            }

            try {
                // Each known status gets its own background, text color and icon glyph. An unknown
                // status is logged and styled like Expired, with the icon text cleared.
                offerItem.status.setVisibility(View.VISIBLE);
                // The raw status text is set before the styling branches, so the badge reads the
                // status whichever branch runs.
                offerItem.status_text.setText(offer.getStatus());
                if (offer.getStatus().equals("Pending")) {
                    offerItem.status.setBackground(context.getResources().getDrawable(R.drawable.offer_pending));
                    offerItem.status_text.setTextColor(ContextCompat.getColor(context, R.color.offer_pending_text));
                    offerItem.status_icon.setTextColor(ContextCompat.getColor(context, R.color.offer_pending_text));
                    offerItem.status_icon.setText("\uf017");
                } else if (offer.getStatus().equals("Expired")) {
                    offerItem.status.setBackground(context.getResources().getDrawable(R.drawable.offer_expired));
                    offerItem.status_text.setTextColor(ContextCompat.getColor(context, R.color.offer_expired_text));
                    offerItem.status_icon.setTextColor(ContextCompat.getColor(context, R.color.offer_expired_text));
                    offerItem.status_icon.setText("\uf273");
                } else if (offer.getStatus().equals("Accepted")) {
                    offerItem.status.setBackground(context.getResources().getDrawable(R.drawable.offer_accepted));
                    offerItem.status_text.setTextColor(ContextCompat.getColor(context, R.color.offer_accepted_text));
                    offerItem.status_icon.setTextColor(ContextCompat.getColor(context, R.color.offer_accepted_text));
                    offerItem.status_icon.setText("\uf05d");
                } else if (offer.getStatus().equals("Declined")) {
                    offerItem.status.setBackground(context.getResources().getDrawable(R.drawable.offer_declined));
                    offerItem.status_text.setTextColor(ContextCompat.getColor(context, R.color.offer_declined_text));
                    offerItem.status_icon.setTextColor(ContextCompat.getColor(context, R.color.offer_declined_text));
                    offerItem.status_icon.setText("\uf05e");
                } else {
                    Log.i("Unknown offer status", offer.getStatus());
                    offerItem.status_icon.setText("");
                    offerItem.status.setBackground(context.getResources().getDrawable(R.drawable.offer_expired));
                    offerItem.status_text.setTextColor(ContextCompat.getColor(context, R.color.offer_expired_text));
                    offerItem.status_icon.setTextColor(ContextCompat.getColor(context, R.color.offer_expired_text));
                }
            } catch (Exception e) {
                // If any styling call throws, the badge stays visible with its raw text but keeps
                // whatever colors and icon the holder had from an earlier bind.
                offerItem.status.setVisibility(View.VISIBLE);
                offerItem.status_text.setText(offer.getStatus());
                e.printStackTrace();
            }

            // Shows the price string exactly as the offer's price object formats it, with no local
            // formatting.
            offerItem.price.setText(offer.getPrice().getFormatted());

            // As a seller the row names the buyer. Otherwise it names the seller, or leaves the
            // name blank when the offer has no seller.
            if (seller) {
                offerItem.buyer_by.setText(" by ");
                offerItem.buyer.setText(offer.getBuyer().getUsername());
            } else {
                offerItem.buyer_by.setText(" for ");
                if (offer.getSeller() != null) offerItem.buyer.setText(offer.getSeller().getUsername());
                else offerItem.buyer.setText("");
            }

            // The placeholder follows the release's format string, tested for "cass", then "cd",
            // then "file", with the first match winning. RESOURCE caching keeps the transformed
            // thumbnail on disk.
            try {
                if (offer.getItem() != null && offer.getItem().getRelease() != null) {
                    int placeholder = R.drawable.default_release_small;
                    try {
                        if (offer.getItem().getRelease().getFormat() != null && offer.getItem().getRelease().getFormat().toLowerCase().contains("cass")) placeholder = R.drawable.default_release_cass_small;
                        else if (offer.getItem().getRelease().getFormat() != null && offer.getItem().getRelease().getFormat().toLowerCase().contains("cd")) placeholder = R.drawable.default_release_cd_small;
                        else if (offer.getItem().getRelease().getFormat() != null && offer.getItem().getRelease().getFormat().toLowerCase().contains("file")) placeholder = R.drawable.default_release_file_small;
                    } catch (Exception e2) { }
                    options = new RequestOptions().placeholder(placeholder).fallback(placeholder).error(placeholder).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    if (offer.getItem().getRelease().getThumbnail() != null) glide.load(offer.getItem().getRelease().getThumbnail()).apply(options).into(offerItem.image);
                    else glide.load(placeholder).into(offerItem.image);
                } else {
                    // With no item or release, or on any failure while building the request, the
                    // generic small placeholder is loaded directly.
                    glide.load(R.drawable.default_release_small).into(offerItem.image);
                }
            } catch (Exception e) {
                glide.load(R.drawable.default_release_small).into(offerItem.image);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Maps the three types from getItemViewType to their layouts, and any other type returns
        // null.
        if (viewType == 1) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fetch_more, viewGroup, false);
            return new FetchMore(v);
        } else if (viewType == 0) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.offers_filter, viewGroup, false);
            return new OffersItemFilter(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.offer_row, viewGroup, false);
            return new OfferItem(v);
        } else {
            return null;
        }
    }

    /**
     * Replaces the context used for drawables and colors with the fragment's activity, and ties
     * image loading to the fragment's lifecycle.
     */
    public void setMainActivity(Fragment fragment) {
        context = fragment.getActivity();
        glide = Glide.with(fragment);
    }

    /**
     * Implemented by the host screen. filter receives "All", "Pending", "Expired", "Accepted" or
     * "Declined" from the header buttons.
     */
    public interface MyOffersAdapter {
        public void onOfferClick(Offer offer);
        public void onFetchMore();
        public void filter(String status);
    }

}
