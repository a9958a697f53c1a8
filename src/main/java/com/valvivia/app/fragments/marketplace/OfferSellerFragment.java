/*
 * Shows one marketplace offer to its seller and lets the seller accept or decline it while it is
 * pending. The offer id comes from the fragment arguments. On each resume the fragment either
 * fetches the offer through an authenticated OfferTask or redraws the copy it already holds.
 * Results come back through the listener methods at the bottom, and each successful one stores or
 * changes the offer and calls drawItem to rebuild the screen. All of these methods share the
 * offer, rootView and mainActivity fields. onAttach must run before onResume or any callback uses
 * mainActivity, and onCreateView must run before drawItem reads rootView.
 */
package com.valvivia.app.fragments.marketplace;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.fragments.profile.FeedbackFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.offers.Offer;
import com.valvivia.app.objects.account.offers.OfferAccepted;
import com.valvivia.app.tasks.profile.marketplace.seller.offers.OfferAcceptTask;
import com.valvivia.app.tasks.profile.marketplace.seller.offers.OfferDeclineTask;
import com.valvivia.app.tasks.profile.marketplace.seller.offers.OfferTask;
import com.google.android.material.snackbar.Snackbar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The fragment is passed as the listener to the load, accept and decline tasks, so their results
 * arrive in the callback methods below rather than being returned to the caller.
 */
public class OfferSellerFragment extends Fragment implements OfferTask.OfferListener, OfferDeclineTask.DeleteListingListener, OfferAcceptTask.DeleteListingListener {

    /**
     * Set in onAttach and cleared in onDetach. drawItem and the callbacks use it to read colors,
     * show dialogs and change fragments, and drawItem treats null as "no longer attached".
     */
    private MainActivity mainActivity;
    private View rootView;
    /**
     * Read from the "offerId" argument. Bundle.getLong returns 0 when the key is absent, so a
     * bundle without the key yields 0 here rather than null. It is also sent with the analytics
     * events for accept and decline.
     */
    private Long offerId;
    /**
     * Only the load task is kept in a field, so that onStop can cancel it. The accept and decline
     * tasks are started without a reference and are never cancelled here.
     */
    private OfferTask offerTask;
    /**
     * Null until offerComplete stores the fetched offer. onResume uses this null check to decide
     * between fetching and redrawing. Because the instance is retained, the value survives
     * activity recreation.
     */
    private Offer offer;

    /**
     * The content container stays hidden behind the progress bar until drawItem swaps the two.
     */
    private LinearLayout fragment_marketplace_offer;
    private ProgressBar fragment_marketplace_offer_progress;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, including offer and offerId, when the activity is
        // recreated. A later onResume can then redraw from memory instead of fetching the offer
        // again.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // Without arguments offerId stays null.
        if (getArguments() != null) {
            offerId = getArguments().getLong("offerId");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself. The reference is kept because drawItem and the Snackbar callbacks
        // look up views through it.
        rootView = inflater.inflate(R.layout.fragment_marketplace_offer, container, false);

        fragment_marketplace_offer = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_offer);
        fragment_marketplace_offer_progress = (ProgressBar) rootView.findViewById(R.id.fragment_marketplace_offer_progress);

        // Only the fixed labels are styled here; drawItem styles the data rows. The try block
        // means a TypefaceService failure leaves these labels in the default font instead of
        // stopping view creation.
        try {
            /* text views */
            final TextView fragment_marketplace_offer_accept_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_accept_text);
            fragment_marketplace_offer_accept_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            final TextView fragment_marketplace_offer_decline_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_decline_text);
            fragment_marketplace_offer_decline_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            final TextView fragment_marketplace_offer_buyer_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_title);
            fragment_marketplace_offer_buyer_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            final TextView fragment_marketplace_offer_listed_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_listed_title);
            fragment_marketplace_offer_listed_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            final TextView fragment_marketplace_offer_listed_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_listed_text);
            fragment_marketplace_offer_listed_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            final TextView fragment_marketplace_offer_amount_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_amount_title);
            fragment_marketplace_offer_amount_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            final TextView fragment_marketplace_offer_amount_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_amount_text);
            fragment_marketplace_offer_amount_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // This cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException during attach.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the back stack, so the status bar padding
        // is applied again after another screen has changed it.
        mainActivity.setStatusBarPadding(true);
        try {
            // onResume follows onCreateView, so a retained offer is redrawn into the newly
            // inflated view tree. Without an offer, the request is sent and the result arrives in
            // offerComplete or offerError.
            if (offer == null) {
                offerTask = new OfferTask(OfferSellerFragment.this, getContext());
                // The request URL is the offers endpoint with offerId appended, and the task runs
                // through the authenticated wrapper.
                OkHttpWrapper.runAuthenticated(offerTask,
                        "https://api.valvivia.com/offers/" + offerId);
            } else {
                drawItem();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // A screen_view event is logged on every resume, so coming back to this screen from the
        // back stack counts as another view.
        try {
            final Bundle bundle = new Bundle();
            bundle.putString(
                    "screen_name", "Offer Seller");
            bundle.putString(
                    "screen_class", "OfferSellerFragment");
            Analytics.log("screen_view", bundle);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A load that is still running when the fragment stops is cancelled and the field cleared.
        // offer then stays null, so the next onResume sends the request again.
        if (offerTask != null) {
            try {
                offerTask.cancel(true);
                offerTask = null;

            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the whole screen from the current offer. It expects offer, its item, release,
     * prices and buyer stats to be present. It can run more than once, after the first load and
     * again after an accept or decline, so every view's state is set explicitly each time. It draws
     * nothing once the fragment has detached, as an accept or decline can answer after that.
     */
    private void drawItem() {
        if (mainActivity == null) return;
        // On the first draw this replaces the progress bar with the content. On later draws both
        // calls leave the views as they are.
        fragment_marketplace_offer.setVisibility(View.VISIBLE);
        fragment_marketplace_offer_progress.setVisibility(View.GONE);
        final ImageView fragment_marketplace_offer_release_cover = (ImageView) rootView.findViewById(R.id.fragment_marketplace_offer_release_cover);
        // A remote cover is requested only when the item, its release and a non-empty thumbnail
        // URL are all present. Otherwise the bundled default cover is loaded, so an earlier image
        // does not linger in the view.
        if (mainActivity != null && offer.getItem() != null && offer.getItem().getRelease() != null && offer.getItem().getRelease().getThumbnail() != null && offer.getItem().getRelease().getThumbnail().length() > 0) {
            // DiskCacheStrategy.NONE keeps the image out of Glide's disk cache. Placeholder,
            // fallback and error all use the same default drawable, so the cover slot shows that
            // image while loading, for a null URL and after a failed load.
            GlideApp.with(this)
                    .load(offer.getItem().getRelease().getThumbnail())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.default_release_small)
                    .fallback(R.drawable.default_release_small)
                    .error(R.drawable.default_release_small)
                    .into(fragment_marketplace_offer_release_cover);
        } else {
            GlideApp.with(this)
                    .load(R.drawable.default_release_small)
                    .into(fragment_marketplace_offer_release_cover);
        }
        final TextView fragment_marketplace_offer_release_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_release_title);
        final TextView fragment_marketplace_offer_release_artist = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_release_artist);
        final TextView fragment_marketplace_offer_release_format = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_release_format);
        fragment_marketplace_offer_release_title.setText(offer.getItem().getRelease().getTitle());
        // The release title doubles as the content description of the cover image, for
        // accessibility services.
        fragment_marketplace_offer_release_cover.setContentDescription(offer.getItem().getRelease().getTitle());
        fragment_marketplace_offer_release_artist.setText(offer.getItem().getRelease().getArtist());
        fragment_marketplace_offer_release_format.setText(offer.getItem().getRelease().getFormat());
        final TextView fragment_marketplace_offer_release_date = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_release_date);
        // For a pending offer the row shows the time until expiry in black; for any other status
        // it shows the time since creation in gray. Both timestamps are parsed with the same
        // pattern, where Z expects a numeric zone offset. If either parse fails, or the status or
        // timestamp is null, the catch hides the row.
        try {
            if (offer.getStatus().equals("Pending")) {
                fragment_marketplace_offer_release_date.setText("Expires " + DateUtils.getRelativeTimeSpanString(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).parse(offer.getExpiration()).getTime()));
                fragment_marketplace_offer_release_date.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, android.R.color.black));
            } else {
                fragment_marketplace_offer_release_date.setText("Created " + DateUtils.getRelativeTimeSpanString(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).parse(offer.getTs()).getTime()));
                fragment_marketplace_offer_release_date.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myGray));
            }
        } catch (final Exception e) {
            fragment_marketplace_offer_release_date.setVisibility(View.GONE);
        }

        final View fragment_marketplace_offer_release_click = rootView.findViewById(R.id.fragment_marketplace_offer_release_click);
        // A listener is set on every draw and replaces the previous one. A tap opens
        // InventoryListingFragment for the offer's item id in the main container and adds the
        // transaction to the back stack under the Listing name.
        fragment_marketplace_offer_release_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    final InventoryListingFragment inventoryListingFragment = new InventoryListingFragment();
                    final Bundle bundle = new Bundle();
                    bundle.putLong("listingId", offer.getItem().getId());
                    inventoryListingFragment.setArguments(bundle);
                    mainActivity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, inventoryListingFragment)
                            .addToBackStack(MyFragments.Listing.name()).commit();
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        });

        final TextView fragment_marketplace_offer_listed_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_listed_text);
        final TextView fragment_marketplace_offer_amount_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_amount_text);
        // Two prices are shown: the item's listed price, then the amount the buyer offered. Both
        // use the formatted strings supplied by the price objects.
        fragment_marketplace_offer_listed_text.setText(offer.getItem().getPrice().getFormatted());
        fragment_marketplace_offer_amount_text.setText(offer.getPrice().getFormatted());

        final ImageView fragment_marketplace_offer_buyer_avatar = (ImageView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_avatar);
        // The avatar follows the same pattern as the cover: a remote, circle-cropped image when
        // the URL is non-empty, and the bundled round avatar otherwise.
        if (offer.getBuyer().getAvatar_url() != null && offer.getBuyer().getAvatar_url().length() > 0) {
            GlideApp.with(this)
                    .load(offer.getBuyer().getAvatar_url())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .placeholder(R.drawable.avatar_small_round)
                    .fallback(R.drawable.avatar_small_round)
                    .error(R.drawable.avatar_small_round)
                    .into(fragment_marketplace_offer_buyer_avatar);
        } else if (mainActivity != null) {
            GlideApp.with(this)
                    .load(R.drawable.avatar_small_round)
                    .circleCrop()
                    .into(fragment_marketplace_offer_buyer_avatar);
        }
        // A tap passes the buyer's username to MainActivity so that it opens that user's profile.
        fragment_marketplace_offer_buyer_avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    mainActivity.onItemSelectedOthers(MyFragments.Profile, offer.getBuyer().getUsername());
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        });

        final TextView fragment_marketplace_offer_buyer_username = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_username);
        fragment_marketplace_offer_buyer_username.setText(offer.getBuyer().getUsername());
        final TextView fragment_marketplace_offer_buyer_number = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_number);
        // Exactly one rating uses the singular form. Any other total goes through DecimalFormat
        // "#,###", which adds thousands separators. For example, a rating of 98 with a total of
        // 1234 gives "98% (1,234 ratings)", and a total of 0 gives "98% (0 ratings)" unless the
        // star branch below replaces the text.
        if (offer.getBuyer().getStats().getTotal() == 1) {
            fragment_marketplace_offer_buyer_number.setText(offer.getBuyer().getStats().getRating() + "% (1 rating)");
        } else {
            final NumberFormat formatter = new DecimalFormat("#,###");
            fragment_marketplace_offer_buyer_number.setText(offer.getBuyer().getStats().getRating() + "% (" + formatter.format(offer.getBuyer().getStats().getTotal()) + " ratings)");
        }
        final LinearLayout fragment_marketplace_offer_buyer_stars = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_stars);
        final ImageView fragment_marketplace_offer_buyer_star_1 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_star_1);
        final ImageView fragment_marketplace_offer_buyer_star_2 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_star_2);
        final ImageView fragment_marketplace_offer_buyer_star_3 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_star_3);
        final ImageView fragment_marketplace_offer_buyer_star_4 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_star_4);
        final ImageView fragment_marketplace_offer_buyer_star_5 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_star_5);
        // The stars are matched by exact equality against half-step values from 5 down to 0.5. For
        // example, 3.5 gives three full stars, one half star and one empty star. Every branch sets
        // all five icons, so a redraw never keeps stale ones. Any value not on that list,
        // including 0 or something like 3.7, reaches the else branch.
        if (offer.getBuyer().getStats().getStars() == 5) {
            fragment_marketplace_offer_buyer_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_3.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_4.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_5.setImageResource(R.drawable.ic_star_full);
        } else if (offer.getBuyer().getStats().getStars() == 4.5) {
            fragment_marketplace_offer_buyer_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_3.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_4.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_5.setImageResource(R.drawable.ic_star_half_full);
        } else if (offer.getBuyer().getStats().getStars() == 4) {
            fragment_marketplace_offer_buyer_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_3.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_4.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_5.setImageResource(R.drawable.ic_star);
        } else if (offer.getBuyer().getStats().getStars() == 3.5) {
            fragment_marketplace_offer_buyer_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_3.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_4.setImageResource(R.drawable.ic_star_half_full);
            fragment_marketplace_offer_buyer_star_5.setImageResource(R.drawable.ic_star);
        } else if (offer.getBuyer().getStats().getStars() == 3) {
            fragment_marketplace_offer_buyer_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_3.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_4.setImageResource(R.drawable.ic_star);
            fragment_marketplace_offer_buyer_star_5.setImageResource(R.drawable.ic_star);
        } else if (offer.getBuyer().getStats().getStars() == 2.5) {
            fragment_marketplace_offer_buyer_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_3.setImageResource(R.drawable.ic_star_half_full);
            fragment_marketplace_offer_buyer_star_4.setImageResource(R.drawable.ic_star);
            fragment_marketplace_offer_buyer_star_5.setImageResource(R.drawable.ic_star);
        } else if (offer.getBuyer().getStats().getStars() == 2) {
            fragment_marketplace_offer_buyer_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_3.setImageResource(R.drawable.ic_star);
            fragment_marketplace_offer_buyer_star_4.setImageResource(R.drawable.ic_star);
            fragment_marketplace_offer_buyer_star_5.setImageResource(R.drawable.ic_star);
        } else if (offer.getBuyer().getStats().getStars() == 1.5) {
            fragment_marketplace_offer_buyer_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_2.setImageResource(R.drawable.ic_star_half_full);
            fragment_marketplace_offer_buyer_star_3.setImageResource(R.drawable.ic_star);
            fragment_marketplace_offer_buyer_star_4.setImageResource(R.drawable.ic_star);
            fragment_marketplace_offer_buyer_star_5.setImageResource(R.drawable.ic_star);
        } else if (offer.getBuyer().getStats().getStars() == 1) {
            fragment_marketplace_offer_buyer_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_marketplace_offer_buyer_star_2.setImageResource(R.drawable.ic_star);
            fragment_marketplace_offer_buyer_star_3.setImageResource(R.drawable.ic_star);
            fragment_marketplace_offer_buyer_star_4.setImageResource(R.drawable.ic_star);
            fragment_marketplace_offer_buyer_star_5.setImageResource(R.drawable.ic_star);
        } else if (offer.getBuyer().getStats().getStars() == 0.5) {
            fragment_marketplace_offer_buyer_star_1.setImageResource(R.drawable.ic_star_half_full);
            fragment_marketplace_offer_buyer_star_2.setImageResource(R.drawable.ic_star);
            fragment_marketplace_offer_buyer_star_3.setImageResource(R.drawable.ic_star);
            fragment_marketplace_offer_buyer_star_4.setImageResource(R.drawable.ic_star);
            fragment_marketplace_offer_buyer_star_5.setImageResource(R.drawable.ic_star);
        } else {
            fragment_marketplace_offer_buyer_star_1.setImageResource(R.drawable.ic_star);
            fragment_marketplace_offer_buyer_star_2.setImageResource(R.drawable.ic_star);
            fragment_marketplace_offer_buyer_star_3.setImageResource(R.drawable.ic_star);
            fragment_marketplace_offer_buyer_star_4.setImageResource(R.drawable.ic_star);
            fragment_marketplace_offer_buyer_star_5.setImageResource(R.drawable.ic_star);
            fragment_marketplace_offer_buyer_number.setText("No buyer ratings");
        }
        // A tap opens FeedbackFragment with the buyer's name, avatar, a "buyer" type and the
        // rating figures. The rating is passed as a string built by concatenating it with an empty
        // string, and the fragment is pushed onto the back stack under the BuyerRatings name.
        fragment_marketplace_offer_buyer_stars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final FeedbackFragment feedbackFragment = new FeedbackFragment();
                    final Bundle bundle = new Bundle();
                    bundle.putString("username", offer.getBuyer().getUsername());
                    bundle.putString("avatar", offer.getBuyer().getAvatar_url());
                    bundle.putString("type", "buyer");
                    bundle.putInt("ratingTotal", offer.getBuyer().getStats().getTotal());
                    bundle.putDouble("ratingStars", offer.getBuyer().getStats().getStars());
                    bundle.putString("ratingString", offer.getBuyer().getStats().getRating() + "");
                    feedbackFragment.setArguments(bundle);
                    mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, feedbackFragment).addToBackStack(MyFragments.BuyerRatings.name()).commit();
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        });

        final TextView fragment_marketplace_offer_shipping_address = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_buyer_shipping_address);
        // The address is trimmed before display and hidden when it is null or empty. An address
        // made only of whitespace passes the length check and shows as an empty visible line.
        if (offer.getShipping_address() != null && offer.getShipping_address().length() > 0) {
            fragment_marketplace_offer_shipping_address.setText(offer.getShipping_address().trim());
            fragment_marketplace_offer_shipping_address.setVisibility(View.VISIBLE);
        } else {
            fragment_marketplace_offer_shipping_address.setVisibility(View.GONE);
        }

        final TextView fragment_marketplace_offer_comment_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_comment_title);
        final TextView fragment_marketplace_offer_comment_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_comment_text);
        // The comment heading and the comment text are shown or hidden together, so a missing
        // comment leaves no heading without text.
        if (offer.getComments() != null && !offer.getComments().equals("")) {
            fragment_marketplace_offer_comment_text.setText(offer.getComments());
            fragment_marketplace_offer_comment_title.setVisibility(View.VISIBLE);
            fragment_marketplace_offer_comment_text.setVisibility(View.VISIBLE);
        } else {
            fragment_marketplace_offer_comment_title.setVisibility(View.GONE);
            fragment_marketplace_offer_comment_text.setVisibility(View.GONE);
        }

        final LinearLayout fragment_marketplace_offer_accept = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_offer_accept);
        final LinearLayout fragment_marketplace_offer_decline = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_offer_decline);
        final LinearLayout fragment_marketplace_offer_status = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_offer_status);
        final TextView fragment_marketplace_offer_status_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_offer_status_text);
        // The raw status string is shown as the badge text, including statuses the branches below
        // do not recognize.
        fragment_marketplace_offer_status_text.setText(offer.getStatus());
        // The container's four padding values are read before setBackgroundColor runs on it, and
        // are copied onto the status text once the colors are set.
        final int status_paddingLeft = fragment_marketplace_offer_status.getPaddingLeft();
        final int status_paddingTop = fragment_marketplace_offer_status.getPaddingTop();
        final int status_paddingRight = fragment_marketplace_offer_status.getPaddingRight();
        final int status_paddingBottom = fragment_marketplace_offer_status.getPaddingBottom();
        // Pending, Expired, Accepted and Declined each get their own background and text colors.
        // Any other status is logged and drawn with a light gray background and the pending text
        // color.
        if (offer.getStatus().equals("Pending")) {
            fragment_marketplace_offer_status.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.offer_pending_background));
            fragment_marketplace_offer_status_text.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.offer_pending_text));
            fragment_marketplace_offer_status_text.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.offer_pending_text));
        } else if (offer.getStatus().equals("Expired")) {
            fragment_marketplace_offer_status.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myGrayLighter));
            fragment_marketplace_offer_status_text.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.offer_expired_text));
            fragment_marketplace_offer_status_text.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.offer_expired_text));
        } else if (offer.getStatus().equals("Accepted")) {
            fragment_marketplace_offer_status.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.offer_accepted_background));
            fragment_marketplace_offer_status_text.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.offer_accepted_text));
            fragment_marketplace_offer_status_text.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.offer_accepted_text));
        } else if (offer.getStatus().equals("Declined")) {
            fragment_marketplace_offer_status.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.offer_declined_background));
            fragment_marketplace_offer_status_text.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.offer_declined_text));
            fragment_marketplace_offer_status_text.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.offer_declined_text));
        } else {
            Log.i("Unknown offer status", offer.getStatus());
            fragment_marketplace_offer_status.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myGrayLighter));
            fragment_marketplace_offer_status_text.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.offer_pending_text));
            fragment_marketplace_offer_status_text.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.offer_pending_text));
        }
        fragment_marketplace_offer_status_text.setPadding(status_paddingLeft, status_paddingTop, status_paddingRight, status_paddingBottom);
        // A pending offer shows the accept and decline buttons and hides the badge; every other
        // status hides the buttons and shows the badge. After offerAcceptComplete changes the
        // status to "Accepted" and redraws, this branch removes the buttons.
        if (offer.getStatus().equals("Pending")) {
            fragment_marketplace_offer_accept.setVisibility(View.VISIBLE);
            fragment_marketplace_offer_decline.setVisibility(View.VISIBLE);
            fragment_marketplace_offer_status.setVisibility(View.GONE);
        } else {
            fragment_marketplace_offer_accept.setVisibility(View.GONE);
            fragment_marketplace_offer_decline.setVisibility(View.GONE);
            fragment_marketplace_offer_status.setVisibility(View.VISIBLE);
        }
        // The confirmation dialog shows the offered amount. Only the positive button acts: it
        // starts OfferAcceptTask with the whole offer, whose result arrives in offerAcceptComplete
        // or offerAcceptError, and logs an accept event with offerId. Cancel only dismisses the
        // dialog.
        fragment_marketplace_offer_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(mainActivity)
                        .content("Are you sure you want to ACCEPT this offer for " + offer.getPrice().getFormatted() + "?")
                        .positiveText("Okay").negativeText("Cancel")
                        .positiveColor(getResources().getColor(R.color.myAction)).negativeColor(getResources().getColor(R.color.myGrayDark))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // This task is not stored in offerTask, so onStop does not cancel
                                // it, and its callback can arrive after the screen has stopped.
                                OkHttpWrapper.runAuthenticated(new OfferAcceptTask(OfferSellerFragment.this, getContext()), offer);
                                try {
                                    final Bundle bundle = new Bundle();
                                    bundle.putString("item_id", String.valueOf(offerId));
                                    Analytics.log("offer_seller_accepted", bundle);
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .show();
            }
        });

        // Works the same way as accept, but runs OfferDeclineTask. Its result arrives in
        // offerDeleteComplete or offerDeleteError, and a rejected event is logged.
        fragment_marketplace_offer_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(mainActivity).title("Confirm")
                        .content("Are you sure you want to DECLINE this offer for " + offer.getPrice().getFormatted() + "?")
                        .positiveText("Okay").negativeText("Cancel")
                        .positiveColor(getResources().getColor(R.color.myAction)).negativeColor(getResources().getColor(R.color.myGrayDark))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                OkHttpWrapper.runAuthenticated(new OfferDeclineTask(OfferSellerFragment.this, getContext()), offer);
                                try {
                                    final Bundle bundle = new Bundle();
                                    bundle.putString("item_id", String.valueOf(offerId));
                                    Analytics.log("offer_seller_rejected", bundle);
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .show();
            }
        });

        /* text views */
        try {
            // The data rows are styled on every draw. The try block means a TypefaceService
            // failure leaves the content already set in place and only loses the fonts.
            fragment_marketplace_offer_release_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            fragment_marketplace_offer_release_artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_marketplace_offer_release_format.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_marketplace_offer_release_date.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_marketplace_offer_buyer_username.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_marketplace_offer_buyer_number.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_marketplace_offer_comment_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_marketplace_offer_comment_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_marketplace_offer_shipping_address.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_marketplace_offer_status_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void offerComplete(final Offer offer) {
        this.offer = offer;
        drawItem();
    }

    @Override
    public void offerError(String error) {
        // Only the progress bar is hidden. The content container stays hidden because only
        // drawItem shows it, so after a failed load the screen stays empty apart from the
        // Snackbar. The error text passed in is not displayed.
        fragment_marketplace_offer_progress.setVisibility(View.GONE);
        try {
            Snackbar.make(rootView, "Could not get the offers from the Discogs server. ", Snackbar.LENGTH_SHORT).show();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void offerAcceptComplete(final OfferAccepted response) {
        try {
            Snackbar.make(rootView, "The offer has been accepted. ", Snackbar.LENGTH_LONG).show();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // The status is changed on the local copy rather than refetched. The accept button exists
        // only after a draw, so offer is already set when this runs.
        offer.setStatus("Accepted");
        drawItem();
        try {
            // The new order's id comes from the accept response and is passed as "orderId" to
            // OrderFragment. OrderFragment replaces this screen and is added to the back stack
            // under the Order name, so Back returns here showing the Accepted badge.
            final OrderFragment orderFragment = new OrderFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("orderId", response.getOrder().getId());
            orderFragment.setArguments(bundle);
            mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, orderFragment)
                    .addToBackStack(MyFragments.Order.name()).commit();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        try {
            // ordersFragment is checked for null because the orders screen may never have been
            // created. Both checks keep a detached fragment from calling into the activity.
            if (mainActivity != null && mainActivity.ordersFragment  != null) {
                mainActivity.ordersFragment.setOrderUpdated();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void offerAcceptError(final String error) {
        try {
            Snackbar.make(rootView, "Could not accept offer.\n" + error, Snackbar.LENGTH_LONG).show();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void offerDeleteComplete(final Offer offer) {
        try {
            Snackbar.make(rootView, "The offer has been declined. ", Snackbar.LENGTH_LONG).show();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        this.offer = offer;
        drawItem();
        try {
            // popBackStack is asynchronous, so the redraw above runs before this fragment is
            // removed.
            mainActivity.getSupportFragmentManager().popBackStack();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        try {
            if (mainActivity != null && mainActivity.ordersFragment  != null) {
                mainActivity.ordersFragment.setOrderUpdated();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void offerDeleteError(String error) {
        try {
            Snackbar.make(rootView, "Could not decline offer.\n" + error, Snackbar.LENGTH_LONG).show();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference makes drawItem and the ordersFragment checks treat late task
        // results as belonging to a detached fragment, and stops the fragment from holding onto
        // the activity.
        mainActivity = null;
    }
}
