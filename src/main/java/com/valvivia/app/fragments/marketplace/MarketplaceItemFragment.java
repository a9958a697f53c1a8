/*
 * Shows one marketplace listing. Each time the screen resumes it fetches the listing by id, then
 * fills the seller, rating, shipping origin, payment, price, condition, description and release
 * header views from the returned item. The fragment is the listener for its network tasks. The
 * listing fetch reports back through marketplaceItemComplete or marketplaceItemError. drawItem
 * starts the seller-wants lookup, which reports through inventoryWantsComplete or
 * inventoryWantsError. The purchase buttons start a cart add that reports through cartAddComplete
 * or cartAddError. The field item holds the last fetched listing and every click handler reads it,
 * so drawItem only runs after it is set. Each button replaces this fragment in the activity
 * container with another screen and pushes that change on the back stack.
 */
package com.valvivia.app.fragments.marketplace;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.fragments.inbox.InboxMessageComposeFragment;
import com.valvivia.app.fragments.profile.FeedbackFragment;
import com.valvivia.app.fragments.profile.ProfileFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.TypefaceService.myTypeface;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.Country;
import com.valvivia.app.objects.account.inventory.InventoryWants;
import com.valvivia.app.objects.marketplace.MarketplaceItem;
import com.valvivia.app.objects.marketplace.cart.CartItem;
import com.valvivia.app.objects.marketplace.cart.Item;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.marketplace.InventoryWantsTask;
import com.valvivia.app.tasks.profile.marketplace.MarketplaceItemTask;
import com.valvivia.app.tasks.profile.marketplace.buyer.cart.CartItemAddTask;
import com.valvivia.app.tasks.profile.marketplace.buyer.cart.CartItemDeleteTask;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;

/**
 * Hosts the listing screen and implements the four task listener interfaces, so the tasks call
 * straight back into it on completion. Because onCreate retains the instance, item and itemId
 * survive a configuration change while the views are rebuilt in onCreateView and redrawn on the
 * next resume.
 */
public class MarketplaceItemFragment extends Fragment implements MarketplaceItemTask.MarketplaceItemListener, CartItemAddTask.CartAddListener, CartItemDeleteTask.CartDeleteListener, InventoryWantsTask.InventoryWantsListener {
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     * That is why several paths check it, or fall back to getActivity(), before navigating or
     * reading currencies and countries.
     */
    private MainActivity mainActivity;
    /**
     * The inflated layout. drawItem, drawRelease and every task callback find their views through
     * it, so it must exist before any of those callbacks draws.
     */
    private View rootView;
    private LinearLayout fragment_marketplace_item_seller, fragment_marketplace_item_stars, fragment_marketplace_item_release;
    private TextView fragment_marketplace_item_username, fragment_marketplace_item_number;
    private TextView fragment_marketplace_item_info;
    private ProgressBar fragment_marketplace_item_progress;
    /**
     * The listing fetch in flight. A new one replaces it on each resume and after a cart delete,
     * and onStop cancels and clears it.
     */
    private MarketplaceItemTask marketplaceItemTask;
    /**
     * Read from the "itemId" argument in onCreate. It stays null only when the fragment was
     * created without arguments, and that value is then passed to every fetch.
     */
    private Long itemId;
    /**
     * Assigned only when the seller row is clicked. It holds the profile screen that replaced this
     * one.
     */
    private ProfileFragment profileFragment;
    /**
     * The last listing delivered by the fetch, null until the first callback. Click handlers read
     * this field when they are clicked, not when they are registered, so a later fetch changes
     * which listing they act on.
     */
    private MarketplaceItem item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance is what keeps item across rotation. setHasOptionsMenu makes the
        // Up button reach onOptionsItemSelected. getLong returns 0 when the bundle exists but has
        // no "itemId" key.
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            itemId = getArguments().getLong("itemId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are only looked up and given fonts here. Their content comes later from drawItem
        // once an item exists, so a freshly inflated layout shows whatever the XML defines until
        // then.
        rootView = inflater.inflate(R.layout.fragment_marketplace_item, container, false);
        fragment_marketplace_item_seller = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_item_seller);
        fragment_marketplace_item_stars = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_item_stars);
        fragment_marketplace_item_number = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_number);
        fragment_marketplace_item_username = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_username);
        fragment_marketplace_item_release = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_item_release);
        fragment_marketplace_item_progress = (ProgressBar) rootView.findViewById(R.id.fragment_marketplace_item_progress);
        fragment_marketplace_item_info = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_info);

        // Set fonts
        try {
            // A font loading failure is caught and printed, so the screen still inflates with
            // default fonts.
            fragment_marketplace_item_number.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            fragment_marketplace_item_username.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));
            fragment_marketplace_item_info.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            ((TextView) rootView.findViewById(R.id.fragment_marketplace_item_username_title)).setTypeface(TypefaceService.getTypeface(myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means the host activity must be a MainActivity. Any other host throws a
        // ClassCastException when the fragment attaches.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar padding is applied before anything is drawn. The drawer is regenerated only
        // when the fragment is already visible.
        mainActivity.setStatusBarPadding(true);

        if (isVisible()) {
            mainActivity.generateDrawer();
        }

        try {
            // A fresh fetch starts on every resume. Because the instance is retained, an unsold item
            // from an earlier fetch is drawn at once and drawn again when marketplaceItemComplete
            // delivers the new one. If starting the task throws, the retained item is not drawn
            // either, since both share this try.
            marketplaceItemTask = new MarketplaceItemTask(this, getContext());
            OkHttpWrapper.runAuthenticated(marketplaceItemTask, itemId);

            if (item != null && !"Sold".equals(item.getStatus())) {
                drawItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Google Analytics
        try {
            // Set screen name.
            // This allows us to know what screen the user is currently in
            Bundle bundle = new Bundle();
            // The screen view event is logged under a fixed screen name and class. It is in its
            // own try, so an analytics failure does not affect the fetch above.
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Marketplace Item");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MarketplaceItemFragment");
            Analytics.log(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancelling here keeps the fetch from calling back into stopped views. Nulling the field
        // lets the next onResume start a fresh task. The refetch in cartItemDeleteComplete is
        // stored in the same field, so it is cancelled here as well.
        if (marketplaceItemTask != null) {
            try {
                marketplaceItemTask.cancel(true);
                marketplaceItemTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, code must check mainActivity or use getActivity(), as the click handlers and
        // callbacks do.
        mainActivity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Only the home item triggers navigation. The method still returns true for every
            // item, so the fragment reports any menu selection as handled.
            if (mainActivity != null) {
                mainActivity.onBackPressed();
            } else if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }

        return true;
    }

        @Override
        public void marketplaceItemComplete (MarketplaceItem thisItem){
            // The item is stored before branching so later clicks see it. The status test is an
            // exact, case-sensitive match on "Sold". A sold item only shows the info message and
            // leaves the detail views hidden; any other status draws the full listing.
            item = thisItem;

            if (item.getStatus().equals("Sold")) {
                fragment_marketplace_item_progress.setVisibility(View.GONE);
                fragment_marketplace_item_info.setVisibility(View.VISIBLE);
                fragment_marketplace_item_info.setText("Sorry, the item you tried to view is not currently for sale. ");
            } else {
                // drawItem already hides progress and info. Repeating it afterwards keeps the
                // final state right even if drawing stopped partway.
                drawItem();
                fragment_marketplace_item_progress.setVisibility(View.GONE);
                fragment_marketplace_item_info.setVisibility(View.GONE);
            }
        }

        @Override
        public void marketplaceItemError (String stringError){
            // Hide progress
            fragment_marketplace_item_progress.setVisibility(View.GONE);

            // Display message
            if (stringError != null && !stringError.equals("")) {
                fragment_marketplace_item_info.setText(stringError);
            } else {
                fragment_marketplace_item_info.setText("Could not get the listing from the Discogs server. ");
            }

            rootView.findViewById(R.id.fragment_marketplace_item_image).setVisibility(View.VISIBLE);
        }

        /**
         * Opens the compose screen filled in for the seller. The recipient is the seller's
         * username. The subject joins the listing id and the release description: id 123 with
         * description "Title (LP)" gives "Question regarding item 123 - Title (LP)". The body
         * contains a link to the listing built from the same id. It needs item and mainActivity to
         * be non-null; otherwise the exception is printed and nothing opens.
         */
        public void sendSellerMessage () {
            // Google Analytics
            try {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT, item.getSeller().getUsername());
                Analytics.log("listing_click_seller_message", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Create an instance of the fragment
                InboxMessageComposeFragment inboxMessageComposeFragment = new InboxMessageComposeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("to", item.getSeller().getUsername());
                // item.getRelease() must be non-null here, or the exception stops the whole
                // navigation.
                bundle.putString("subject", "Question regarding item " + item.getId() + " - " + item.getRelease().getDescription());
                bundle.putString("body", "Hello,\n\nI have a question about the following item you have for sale on Discogs:\n\nhttps://www.valvivia.com/sell/item/" + item.getId() + "\n\n");
                inboxMessageComposeFragment.setArguments(bundle);

                // Create a new Fragment to be placed in the activity layout
                FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();

                // Animations
                fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                        // Swap the fragment
                        .replace(R.id.container, inboxMessageComposeFragment)
                        .addToBackStack(MyFragments.InboxMessageCompose.name())
                        .commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    /**
     * Fills the whole listing from item in a fixed order. Each accessibility description is built
     * from a view's text after that text is set, so moving a description line above its text lines
     * would make it read stale or empty text. Every call also starts the seller-wants request and
     * registers fresh click listeners. A resume followed by the fetch callback therefore draws
     * twice and issues two wants requests.
     */
    private void drawItem() {
        // Show seller
        fragment_marketplace_item_seller.setVisibility(View.VISIBLE);

        // Display release
        fragment_marketplace_item_release.setVisibility(View.VISIBLE);

        // Hide progress
        fragment_marketplace_item_progress.setVisibility(View.GONE);
        // Hiding progress and info here also covers the onResume redraw from a retained item,
        // where marketplaceItemComplete has not run yet.
        fragment_marketplace_item_info.setVisibility(View.GONE);

        // Show purchase button
        rootView.findViewById(R.id.fragment_marketplace_item_purchase).setVisibility(View.VISIBLE);

        try {
        // The second purchase button appears when the seller has non-empty shipping HTML, or else
        // non-empty plain shipping text. If neither is set, or the seller lookup throws, it keeps
        // its layout visibility.
        if (item.getSeller().getShipping_html() != null && !item.getSeller().getShipping_html().equals("")) {
                rootView.findViewById(R.id.fragment_marketplace_item_purchase_2).setVisibility(View.VISIBLE);
        } else if (item.getSeller().getShipping() != null && !item.getSeller().getShipping().equals("")) {
                rootView.findViewById(R.id.fragment_marketplace_item_purchase_2).setVisibility(View.VISIBLE);

        }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The release header is drawn first. drawRelease returns without drawing when the item,
        // its release or the activity is unavailable.
        drawRelease();

        // Currency symbols and their abbreviations, used when no currency list is loaded
        String[] currencies = new String[0];
        String[] moneys = new String[0];

        if (mainActivity != null && mainActivity.getResources() != null) {
            currencies = mainActivity.getResources().getStringArray(R.array.currencyValues);
            moneys = mainActivity.getResources().getStringArray(R.array.currencyAbbr);
        }

        // currentCurrency starts as the abbreviation, so a code with no match is still shown. For
        // example, "ABC" priced 12.5 would read "ABC12.50".
        String currentCurrency = item.getPrice().getCurrency();

        // A loaded currency list takes priority over the resource arrays. In the fallback,
        // currencyAbbr and currencyValues are matched by index: a match at moneys[3] picks
        // currencies[3], and the loop stops at the first match.
        if (mainActivity != null && mainActivity.getCurrencies() != null
                && mainActivity.getCurrencies().getCurrencies() != null
                && mainActivity.getCurrencies().getCurrencies().size() > 0) {
            currentCurrency = mainActivity.getCurrencies().getCurrencyByAbbr(item.getPrice().getCurrency()).getSymbol();
        } else {
            try {
                for (int i = 0; i < moneys.length; i++) {
                    if (item.getPrice().getCurrency().equals(moneys[i])) {
                        currentCurrency = currencies[i];
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Data
        fragment_marketplace_item_username.setText(item.getSeller().getUsername());

        // Both views are made visible before the rating chain runs, because its last branch may
        // hide the stars again.
        fragment_marketplace_item_stars.setVisibility(View.VISIBLE);
        fragment_marketplace_item_number.setVisibility(View.VISIBLE);

        // Rating
        ImageView star1 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_item_star_1);
        ImageView star2 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_item_star_2);
        ImageView star3 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_item_star_3);
        ImageView star4 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_item_star_4);
        ImageView star5 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_item_star_5);

        // Each branch compares for exact equality in half steps from 5.0 down to 0. Full stars
        // match the whole part, one half star covers a remaining .5, and the rest are empty. For
        // example, 3.5 gives three full, one half and one empty star. Any other value, such as
        // 4.3, hides the stars. The fallback text it sets is then replaced by the count text
        // below.
        if (item.getSeller().getStats().getStars() == 5.0) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star_full);
            star5.setImageResource(R.drawable.ic_star_full);
        } else if (item.getSeller().getStats().getStars() == 4.5) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star_full);
            star5.setImageResource(R.drawable.ic_star_half_full);
        } else if (item.getSeller().getStats().getStars() == 4.0) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star_full);
            star5.setImageResource(R.drawable.ic_star);
        } else if (item.getSeller().getStats().getStars() == 3.5) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star_half_full);
            star5.setImageResource(R.drawable.ic_star);
        } else if (item.getSeller().getStats().getStars() == 3.0) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else if (item.getSeller().getStats().getStars() == 2.5) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_half_full);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else if (item.getSeller().getStats().getStars() == 2.0) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else if (item.getSeller().getStats().getStars() == 1.5) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_half_full);
            star3.setImageResource(R.drawable.ic_star);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else if (item.getSeller().getStats().getStars() == 1.0) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star);
            star3.setImageResource(R.drawable.ic_star);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else if (item.getSeller().getStats().getStars() == 0.5) {
            star1.setImageResource(R.drawable.ic_star_half_full);
            star2.setImageResource(R.drawable.ic_star);
            star3.setImageResource(R.drawable.ic_star);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else if (item.getSeller().getStats().getStars() == 0) {
            star1.setImageResource(R.drawable.ic_star);
            star2.setImageResource(R.drawable.ic_star);
            star3.setImageResource(R.drawable.ic_star);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else {
            fragment_marketplace_item_stars.setVisibility(View.GONE);
            fragment_marketplace_item_number.setText("Could not fetch any seller ratings");
        }

        try {
            // The count text's font is set again here. The count itself is written just below.
            fragment_marketplace_item_number.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A total of zero shows the new-seller text. Otherwise the text is the rating string, a
        // percent sign and the total grouped by "#,###". Rating "99.8" with total 12345 gives
        // "99.8% (12,345 ratings)" in an English locale.
        if (item.getSeller().getStats().getTotal() == 0) {
            fragment_marketplace_item_number.setText("New seller (0 ratings)");
        } else {
            DecimalFormat formatter = new DecimalFormat("#,###");
            fragment_marketplace_item_number.setText(item.getSeller().getStats().getRating() + "% (" + formatter.format(item.getSeller().getStats().getTotal()) + " ratings)");
        }

        // Ships from
        TextView shipsFrom = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_shipsfrom);
        TextView shipsFromTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_shipsfrom_title);
        ImageView shipsFromFlag = (ImageView) rootView.findViewById(R.id.fragment_marketplace_item_shipsfrom_flag);

        try {
            shipsFrom.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            shipsFromTitle.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The literal text "null" is treated the same as a missing location: the placeholder text
        // is shown and the title is hidden.
        if (item.getShips_from() != null && !item.getShips_from().equals("null")) {
            shipsFrom.setText(item.getShips_from());

            // Flag
            try {
                // The country is looked up by its display name. The flag comes from the app
                // assets, named by the lower-cased country code, so code "DE" loads flags/de.png.
                // Locale.ROOT keeps that lower-casing the same on every device language. Any
                // Exception or Error, including a null mainActivity, hides the flag. A missing
                // country leaves the flag at its layout visibility.
                Country country = mainActivity.getCountries().getCountryByName(item.getShips_from());

                if (country != null) {
                    GlideApp.with(this)
                            .load(Uri.parse("file:///android_asset/flags/" + country.getCode().toLowerCase(java.util.Locale.ROOT) + ".png"))
                            .transition(withCrossFade())
                            .into(shipsFromFlag);
                    shipsFromFlag.setVisibility(View.VISIBLE);
                }

            } catch (Exception | Error e) {
                shipsFromFlag.setVisibility(View.GONE);
            }
        } else {
            shipsFrom.setText("No shipping location specified");
            shipsFromTitle.setVisibility(View.GONE);
        }
        // The content description is built only after the title and text are final, so it reads
        // the placeholder when no location is given.
        rootView.findViewById(R.id.fragment_marketplace_item_shipsfrom_parent).setContentDescription(shipsFromTitle.getText() + " " + shipsFrom.getText());

        // Payments
        TextView payments = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_payments);
        TextView paymentsTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_payments_title);

        try {
            payments.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            paymentsTitle.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item.getSeller() != null && item.getSeller().getPayment() != null
                && !item.getSeller().getPayment().equals("null")) {
            // Payment methods are shown one per line: "Cash, Bank Transfer" becomes "Cash" and
            // "Bank Transfer" on separate lines. Surrounding whitespace is trimmed.
            String trimmed = item.getSeller().getPayment().replace(", ", "\n").trim();
            payments.setText(trimmed);
        } else {
            payments.setText("No payment methods specified");
            paymentsTitle.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.fragment_marketplace_item_payments_parent).setContentDescription(paymentsTitle.getText() + " " + payments.getText());

        // Listing
        TextView originalPrice = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_price_original_text);
        TextView originalShipping = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_price_original_shipping_plus_text);
        TextView convertedPrice = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_price_converted_text);
        TextView convertedShipping = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_price_converted_shipping_plus_text);
        TextView media = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_media_text);
        TextView sleeve = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_sleeve_text);
        TextView posted = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_posted_text);
        TextView audio = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_audio_text);
        LinearLayout audioLayout = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_item_audio);

        try {
            originalPrice.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));
            convertedPrice.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            media.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            sleeve.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            audio.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            posted.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            ((TextView) rootView.findViewById(R.id.fragment_marketplace_item_price_title)).setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            ((TextView) rootView.findViewById(R.id.fragment_marketplace_item_media_title)).setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            ((TextView) rootView.findViewById(R.id.fragment_marketplace_item_sleeve_title)).setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            ((TextView) rootView.findViewById(R.id.fragment_marketplace_item_audio_title)).setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            ((TextView) rootView.findViewById(R.id.fragment_marketplace_item_posted_title)).setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            ((TextView) rootView.findViewById(R.id.fragment_marketplace_item_message_1)).setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            ((TextView) rootView.findViewById(R.id.fragment_marketplace_item_message_2)).setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            ((TextView) rootView.findViewById(R.id.fragment_marketplace_item_shipping_text)).setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            originalShipping.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            convertedShipping.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The original price is shown only when its value is positive. Zero or a missing price
        // shows "-".
        if (item.getOriginal_price() != null && item.getOriginal_price().getValue() > 0) {
            try {
                originalPrice.setText(item.getOriginal_price().getFormatted());
            } catch (Exception e) {
                originalPrice.setText(item.getOriginal_price().getFormatted());
            }
        } else {
            originalPrice.setText("-");
        }

        if (item.getPrice() != null && item.getPrice().getValue() != null) {
            try {
                // The amount is formatted to two decimals with the default locale, so some devices
                // use a comma separator: 12.5 becomes "12.50" after the symbol. If formatting
                // throws, the text falls back to the abbreviation, a space and the raw value.
                convertedPrice.setText(currentCurrency + String.format("%.2f", item.getPrice().getValue()));
            } catch (Exception e) {
                convertedPrice.setText(item.getPrice().getCurrency() + " " + item.getPrice().getValue());
            }

            try {
                // When the listing currency equals the original price's currency abbreviation, the
                // converted line would repeat the original, so both converted views are hidden. If
                // the original price is missing, the exception leaves them visible.
                if (item.getPrice().getCurrency().equals(item.getOriginal_price().getCurr_abbr())) {
                    convertedPrice.setVisibility(View.GONE);
                    convertedShipping.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            convertedPrice.setVisibility(View.GONE);
        }

        if (item.getOriginal_shipping_price() != null && item.getOriginal_shipping_price().getFormatted() != null) {
            // An exact 0.0 shipping value is shown as free shipping in black. Any other value uses
            // the formatted amount, as in "+ 4.00 shipping". Without a formatted value the text is
            // only "+ shipping".
            if (item.getOriginal_shipping_price().getValue() == 0.0) {
                originalShipping.setText("+ free shipping");
                originalShipping.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.black));
            } else {
                originalShipping.setText("+ " + item.getOriginal_shipping_price().getFormatted() + " shipping");
            }

        } else {
            originalShipping.setText("+ shipping");
        }

        try {
            // The posted time is shown relative to now, such as "3 days ago". A missing date
            // throws, and the whole posted row is then hidden.
            posted.setText(DateUtils.getRelativeTimeSpanString(item.getPosted().getTime()));
            rootView.findViewById(R.id.fragment_marketplace_item_posted).setContentDescription("Posted " + posted.getText());
        } catch (Exception e) {
            rootView.findViewById(R.id.fragment_marketplace_item_posted).setVisibility(View.GONE);
        }

        // Converted shipping shows only positive values; zero leaves empty text while the view
        // stays visible. Without a shipping price, "+ shipping" appears only if the converted
        // price is still visible. That check depends on the currency-match hiding above having
        // already run.
        if (item.getShipping_price() != null && item.getShipping_price().getCurrency() != null) {
            if (item.getShipping_price().getValue() > 0) {
                try {
                    convertedShipping.setText("+ " + currentCurrency + String.format("%.2f", item.getShipping_price().getValue()) + " shipping");
                } catch (Exception e) {
                    convertedShipping.setText("+ " + currentCurrency + item.getShipping_price().getValue() + " shipping");
                }
            } else {
                convertedShipping.setText("");
            }


        } else {
            if (convertedPrice.getVisibility() == View.VISIBLE) {
                convertedShipping.setText("+ shipping");
            } else {
                convertedShipping.setVisibility(View.GONE);
            }
        }
        // The converted part joins the spoken price only while the converted price is visible. A
        // hidden converted line adds nothing.
        rootView.findViewById(R.id.fragment_marketplace_item_price_parent).setContentDescription(
                "Price " + originalPrice.getText() + " " + originalShipping.getText() + ". "
                        + (convertedPrice.getVisibility() == View.VISIBLE ? "Converted price " + convertedPrice.getText() + " " + convertedShipping.getText() + ". " : "")
        );

        // The condition values are shown exactly as received, with no mapping.
        media.setText(item.getCondition());
        sleeve.setText(item.getSleeve_condition());
        rootView.findViewById(R.id.fragment_marketplace_item_media).setContentDescription("Media condition " + media.getText());

        rootView.findViewById(R.id.fragment_marketplace_item_sleeve).setContentDescription("Sleeve condition " + sleeve.getText());

        try {
            // The audio row appears only when the flag is true. If reading the flag throws, the
            // row is hidden just as for false.
            if (item.isAudio()) {
                audioLayout.setVisibility(View.VISIBLE);
                audioLayout.setContentDescription("Has audio, yes");
            } else {
                audioLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            audioLayout.setVisibility(View.GONE);
        }

        // Description
        TextView descText = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_desc_text);
        TextView descTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_desc_title);

        try {
            descTitle.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Null, empty or whitespace-only comments hide both the title and the text.
            // Html.fromHtml followed by toString keeps only the text, so "Near <b>mint</b>" shows
            // as "Near mint". If parsing throws, the raw comment is shown instead.
            if (item.getComments() != null && !item.getComments().equals("") && !item.getComments().trim().equals("")) {
                try {
                    descText.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    descText.setText(Html.fromHtml(item.getComments()).toString());
                } catch (Exception e) {
                    descText.setText(item.getComments());
                }

                rootView.findViewById(R.id.fragment_marketplace_item_desc).setContentDescription(descTitle.getText() + ". " + descText.getText());
            } else {
                descTitle.setVisibility(View.GONE);
                descText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            descTitle.setVisibility(View.GONE);
            descText.setVisibility(View.GONE);
        }

        // Buttons
        TextView message2 = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_message_2);
        // The message button names the seller. Its click runs sendSellerMessage, which reads item
        // at click time.
        message2.setText("For " + item.getSeller().getUsername());

        View message = rootView.findViewById(R.id.fragment_marketplace_item_message);
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSellerMessage();
            }
        });

        TextView shippingIcon = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_shipping_icon);
        // The glyph only renders with the icon typeface. If loading that typeface throws, the text
        // is never set.
        try {
            shippingIcon.setTypeface(TypefaceService.getTypeface(myTypeface.Awesome));
            shippingIcon.setText("\uf0d1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Opens the seller's shipping terms, passing only the seller's username. The screen is
        // added with a tag and a back stack entry of the same name.
        rootView.findViewById(R.id.fragment_marketplace_item_shipping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Google Analytics
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(item.getId()));
                    Analytics.log("listing_click_seller_wants", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Create an instance of the fragment
                    SellerShippingTermsFragment fragment = new SellerShippingTermsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("username", item.getSeller().getUsername());
                    fragment.setArguments(bundle);

                    // Create a new Fragment to be placed in the activity layout
                    FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();

                    // Animations
                    fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                            // Swap the fragment
                            .replace(R.id.container, fragment, MyFragments.SellerShippingTerms.name())
                            .addToBackStack(MyFragments.SellerShippingTerms.name()).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The wants lookup is filtered by the seller's uid and passes false and null as the task's
        // extra arguments. Its result arrives in inventoryWantsComplete or inventoryWantsError,
        // which fill or hide the other-items row.
        InventoryWantsTask task = new InventoryWantsTask(this, getContext(), false, null);
        OkHttpWrapper.runAuthenticated(task, "https://api.valvivia.com/marketplace/mywants?per_page=25&seller_uid=" + item.getSeller().getUid());

        // Load in avatar
        ImageView avatar = (ImageView) rootView.findViewById(R.id.fragment_marketplace_item_avatar);
        // An alpha of 0 makes the colour filter fully transparent, so the avatar shows unchanged.
        avatar.setColorFilter(Color.argb(0, 255, 255, 255));

        // Check if the seller has an avatar
        if (item.getSeller().getAvatar_url() != null && item.getSeller().getAvatar_url().length() > 0 && getActivity() != null) {
            GlideApp.with(this)
                    .load(item.getSeller().getAvatar_url())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .circleCrop()
                    .placeholder(R.drawable.avatar_small_round)
                    .fallback(R.drawable.avatar_small_round)
                    .error(R.drawable.avatar_small_round)
                    .into(avatar);}
        else {
            if (getActivity() != null) {
                GlideApp.with(this)
                        .load(R.drawable.avatar_small_round).circleCrop().into(avatar);
            }
        }

        // Seller Profile
        View layoutSeller = rootView.findViewById(R.id.fragment_marketplace_item_username_parent);
        layoutSeller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open Other User's Profile
                if (item != null && item.getSeller().getUsername() != null && !item.getSeller().getUsername().equals("Discogs")) {
                    try {
                        // Google Analytics
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.CONTENT, item.getSeller().getUsername());
                        Analytics.log("listing_click_seller", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    profileFragment = new ProfileFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("username", item.getSeller().getUsername());
                    profileFragment.setArguments(bundle);

                    mainActivity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, profileFragment)
                            .addToBackStack(MyFragments.Profile.name())
                            .commit();
                }
            }
        });
        rootView.findViewById(R.id.fragment_marketplace_item_username_parent).setContentDescription("Seller " + fragment_marketplace_item_username.getText());

        View layoutRatings = rootView.findViewById(R.id.fragment_marketplace_item_stars_parent);
        // Opens seller feedback and passes the username, avatar URL, the type "seller" and the
        // rating total, stars and rating string from the loaded stats.
        layoutRatings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open Seller Feedback
                try {
                    // Google Analytics
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(item.getId()));
                    Analytics.log("listing_click_seller_ratings", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Initiate fragment
                    FeedbackFragment fragment = new FeedbackFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("username", item.getSeller().getUsername());
                    bundle.putString("avatar", item.getSeller().getAvatar_url());
                    bundle.putString("type", "seller");
                    bundle.putInt("ratingTotal", item.getSeller().getStats().getTotal());
                    bundle.putDouble("ratingStars", item.getSeller().getStats().getStars());
                    bundle.putString("ratingString", item.getSeller().getStats().getRating());
                    fragment.setArguments(bundle);

                    mainActivity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, fragment)
                            .addToBackStack(MyFragments.SellerRatings.name())
                            .commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The stars row is read aloud as the rating count text, which by this point holds the
        // final count.
        rootView.findViewById(R.id.fragment_marketplace_item_stars_parent).setContentDescription(fragment_marketplace_item_number.getText());

        // Purchase
        LinearLayout purchase = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_item_purchase);
        TextView purchase_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_purchase_text);
        LinearLayout purchase2 = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_item_purchase_2);
        TextView purchase2_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_purchase_2_text);

        // Padding is read before the background colours change and written back afterwards, so the
        // buttons keep their layout padding whatever the colour change does to it.
        int paddingLeft = purchase.getPaddingLeft();
        int paddingTop = purchase.getPaddingTop();
        int paddingRight = purchase.getPaddingRight();
        int paddingBottom = purchase.getPaddingBottom();

        if (mainActivity != null) {

            // A listing not yet in the cart gets green "Add to Cart" buttons; one already in the
            // cart gets gray "In cart" buttons. When mainActivity is null neither branch runs and
            // the layout colours remain.
            if (!item.getIn_cart()) {
                purchase.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myGreenAlt));
                purchase2.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myGreenAlt));
                purchase_text.setText("Add to Cart");
                purchase2_text.setText("Add to Cart");
                purchase_text.setTextColor(getResources().getColor(android.R.color.white));
                purchase2_text.setTextColor(getResources().getColor(android.R.color.white));
            } else {
                purchase.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myGrayLighter));
                purchase2.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myGrayLighter));
                purchase_text.setText("In cart");
                purchase2_text.setText("In cart");
                purchase_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.myMain));
                purchase2_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.myMain));
            }
        }
        // Set button padding
        purchase.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        purchase2.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);


        // Not in the cart: a cart add task starts with the listing id. Already in the cart: the
        // cart opens at this seller. The "Adding to cart" snackbar follows in both branches. The
        // listener on purchase2 below repeats this logic, so both need to be changed together.
        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Google Analytics
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(item.getId()));
                    Analytics.log("listing_click_add_cart", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!item.getIn_cart()) {
                        CartItemAddTask cartItemAddTask = new CartItemAddTask(MarketplaceItemFragment.this, getContext());
                        OkHttpWrapper.runAuthenticated(cartItemAddTask, item.getId());
                    } else {
                        // Is in cart, so open cart
                        if (mainActivity != null) {
                            mainActivity.openCartToSeller(item.getSeller().getUsername());
                        } else if (getActivity() != null) {
                            ((MainActivity) getActivity()).openCartToSeller(item.getSeller().getUsername());
                        }
                    }

                    Snackbar.make(rootView, "Adding to cart", Snackbar.LENGTH_SHORT)
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        purchase2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Google Analytics
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(item.getId()));
                    Analytics.log("listing_click_add_cart", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!item.getIn_cart()) {
                        CartItemAddTask cartItemAddTask = new CartItemAddTask(MarketplaceItemFragment.this, getContext());
                        OkHttpWrapper.runAuthenticated(cartItemAddTask, item.getId());
                    } else {
                        // Is in cart, so open cart
                        if (mainActivity != null) {
                            mainActivity.openCartToSeller(item.getSeller().getUsername());
                        } else if (getActivity() != null) {
                            ((MainActivity) getActivity()).openCartToSeller(item.getSeller().getUsername());
                        }
                    }

                    Snackbar.make(rootView, "Adding to cart", Snackbar.LENGTH_SHORT)
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Other listings of this release
        rootView.findViewById(R.id.fragment_marketplace_item_others).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.fragment_marketplace_item_others).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Google Analytics
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(item.getId()));
                    Analytics.log("listing_click_more_for_sale", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    MarketplaceListingsFragment marketplaceListingsFragment = new MarketplaceListingsFragment();

                    Bundle bundle = new Bundle();
                    bundle.putInt("releaseId", item.getRelease().getId());
                    marketplaceListingsFragment.setArguments(bundle);

                    FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.container, marketplaceListingsFragment).addToBackStack(MyFragments.MarketplaceBuy.name()).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Offers
        try {
            // Both offer buttons call promptOffer and are shown or hidden together. If reading the
            // offer flag throws, both keep their layout visibility.
            if (item.isAllow_offers()) {
                rootView.findViewById(R.id.fragment_marketplace_item_offer).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.fragment_marketplace_item_offer).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        promptOffer();
                    }
                });
                rootView.findViewById(R.id.fragment_marketplace_item_offer_2).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.fragment_marketplace_item_offer_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        promptOffer();
                    }
                });
            } else {
                rootView.findViewById(R.id.fragment_marketplace_item_offer).setVisibility(View.GONE);
                rootView.findViewById(R.id.fragment_marketplace_item_offer_2).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Own listing
        LinearLayout ownContainer = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_item_own_container);
        LinearLayout own = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_item_own);

        try {
            // When the logged-in profile's username equals the seller's, the edit container
            // appears and the parent rows of both purchase buttons are hidden, so the user cannot
            // buy their own listing. A missing profile throws here and leaves the purchase buttons
            // visible.
            if (RealmService.isLoggedIn() && RealmService.getProfile().getUsername().equals(item.getSeller().getUsername())) {
                // Show own button instead

                ownContainer.setVisibility(View.VISIBLE);
                own.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Google Analytics
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(item.getId()));
                            Analytics.log("listing_click_edit", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Go to editor
                        try {
                            // Create a fragment instance
                            InventoryListingFragment fragment = new InventoryListingFragment();
                            Bundle bundle = new Bundle();
                            // The editor receives the listing id under "listingId". The fragment
                            // manager comes from getActivity(), so a click after detach throws and
                            // is caught.
                            bundle.putLong("listingId", item.getId());
                            fragment.setArguments(bundle);

                            // Create a new Fragment to be placed in the activity layout
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    // Swap the fragment
                                    .replace(R.id.container, fragment)
                                    .addToBackStack(MyFragments.Listing.name())
                                    .commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                ((LinearLayout) purchase.getParent()).setVisibility(View.GONE);
                ((LinearLayout) purchase2.getParent()).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the offer screen with the whole listing passed as a Serializable under
     * "marketplaceItem". Both its tag and its back stack entry use the OfferMake name.
     * getActivity() returning null throws inside the try, so nothing opens.
     */
    private void promptOffer() {
        // Google Analytics
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(item.getId()));
            Analytics.log("listing_click_make_offer", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Offers
        try {
            // Create an instance of the fragment
            OfferBuyerFragment fragment = new OfferBuyerFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable("marketplaceItem", item);
            fragment.setArguments(bundle);

            // Create a new Fragment to be placed in the activity layout
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

            // Animations
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                    // Swap the fragment
                    .replace(R.id.container, fragment, MyFragments.OfferMake.name())
                    .addToBackStack(MyFragments.OfferMake.name())
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawRelease() {
        // Nothing is drawn unless the item, its release and an attached activity that is not
        // finishing are all present. The header then stays at its layout visibility.
        if (item != null && item.getRelease() != null && mainActivity != null && !mainActivity.isFinishing()) {

            rootView.findViewById(R.id.release_header).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Google Analytics
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(item.getRelease().getId()));
                        Analytics.log("listing_click_release", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The release id and resource URL are wrapped in a SearchRow and handed to
                        // the activity as a Release selection. mainActivity is read at click time,
                        // so a click after detach throws and is caught.
                        SearchRow row = new SearchRow(item.getRelease().getId(), item.getRelease().getResource_url());
                        mainActivity.onItemSelected(MyFragments.Release, row, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // The same options serve both paths: a default image on a null model or error, center
            // crop, and disk caching of the downloaded data. The no-thumbnail path loads that
            // default image directly.
            RequestOptions options = new RequestOptions()
                    .fallback(R.drawable.default_release_small)
                    .error(R.drawable.default_release_small)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);

            ImageView thumb = (ImageView) rootView.findViewById(R.id.release_header_thumb);
            View release_header = rootView.findViewById(R.id.release_header);

            release_header.setVisibility(View.VISIBLE);

            // Check if the release has a thumbnail
            if (item.getRelease().getThumbnail() != null && item.getRelease().getThumbnail().length() > 0) {
                GlideApp.with(this)
                        .load(item.getRelease().getThumbnail())
                        .apply(options)
                        .transition(withCrossFade())
                        .into(thumb);
            } else {
                if (getActivity() != null) {
                    GlideApp.with(this)
                            .load(R.drawable.default_release_small)
                            .apply(options)
                            .into(thumb);
                }
            }

            TextView title = (TextView) rootView.findViewById(R.id.release_header_title);
            TextView format = (TextView) rootView.findViewById(R.id.release_header_format);
            TextView released = (TextView) rootView.findViewById(R.id.release_header_released);
            TextView label = (TextView) rootView.findViewById(R.id.release_header_label);

            String formatString = null;
            String description = null;

            // Split "Title (Format)" into its title and format parts
            try {
                // The description is split at its last "(". "Title (LP, Album)" gives index 6, a
                // title of "Title" (characters 0 to 4) and a format of "LP, Album" (from index 7
                // up to the last character). Without a "(", index is -1 and substring throws. The
                // catch leaves both values null, so the full description is used and the format
                // view is hidden.
                int index = item.getRelease().getDescription().lastIndexOf("(");
                description = item.getRelease().getDescription().substring(0, index - 1);
                formatString = item.getRelease().getDescription().substring(index + 1, item.getRelease().getDescription().length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (description != null) {
                title.setText(description);
                thumb.setContentDescription(description);
            } else {
                title.setText(item.getRelease().getDescription());
                thumb.setContentDescription(item.getRelease().getDescription());
            }

            if (formatString != null) {
                format.setText(formatString);
                format.setVisibility(View.VISIBLE);
            } else {
                format.setVisibility(View.GONE);
            }

            // The year line is shown only for a positive year. Otherwise its text is cleared as
            // well as hidden, so the header description below reads nothing for it.
            if (item.getRelease().getYear() != null && item.getRelease().getYear() > 0) {
                released.setText("Released " + item.getRelease().getYear());
                released.setVisibility(View.VISIBLE);
            } else {
                released.setText("");
                released.setVisibility(View.GONE);
            }

            // A non-empty catalog number is shown with the "Catno #" prefix. An empty one is
            // cleared and hidden like the year.
            if (item.getRelease().getCatalog_number() != null && item.getRelease().getCatalog_number().length() > 0) {
                label.setText("Catno #" + item.getRelease().getCatalog_number());
                label.setVisibility(View.VISIBLE);
            } else {
                label.setText("");
                label.setVisibility(View.GONE);
            }

            try {
                title.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));
                format.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                released.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                label.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // All four texts are joined for the spoken header. The year and label add empty text
            // when they were cleared above.
            rootView.findViewById(R.id.release_header).setContentDescription(title.getText() + ", heading. " + format.getText() + ". " + released.getText() + ". " + label.getText());
        }

    }

    @Override
    public void cartAddComplete(Boolean success, Item item, Long itemId) {
        try {
            Snackbar.make(rootView, "Added item to your cart.", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Update values in Realm
        // Add cart number
        try {
            if (RealmService.getProfile() != null) {
                // The stored cart count is increased by one, cast to int, only when a profile
                // exists.
                RealmService.getProfile().setNum_cart((int) RealmService.getProfile().getNum_cart() + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Google Analytics
        CartItem cartItem = null;
        // The loop keeps the last cart entry whose item id matches. If none match, a null cartItem
        // is put in the bundle. The shipping value is added only when a selected shipping method
        // and its price can be read.
        if (item != null) {
            for (CartItem cartItem1 : item.getCart_items()) {
                if (itemId.longValue() == cartItem1.getItem_id()) {
                    cartItem = cartItem1;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("cartItem", cartItem);
            try {
                bundle.putSerializable("shipping", item.getSelectedShippingMethod().getPrice().getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Analytics.log("add_to_cart", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (getActivity() != null) {
                try {
                    Analytics.log("add_to_cart", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // Opens the cart at the seller from the returned cart Item. If that item is null, the
            // call throws, and the catch falls back to a snackbar, then to a Toast if the snackbar
            // also fails.
            if (mainActivity != null) {
                mainActivity.openCartToSeller(item.getSeller().getUsername());
            } else if (getActivity() != null) {
                ((MainActivity) getActivity()).openCartToSeller(item.getSeller().getUsername());
            }
        } catch (Exception e) {
            try {
                Snackbar.make(rootView, "Added to cart", Snackbar.LENGTH_SHORT).show();
            } catch (Exception e2) {
                try {
                    Toast.makeText(getActivity(), "Added to cart", Toast.LENGTH_SHORT).show();
                } catch (Exception e3) {
                }
            }
        }
    }

    @Override
    public void cartAddError(String stringError) {
        try {
            if (stringError.contains("You do not meet this seller's")) {
                new MaterialDialog.Builder(mainActivity)
                        .title("Error")
                        .content("You do not meet this seller's minimum buyer rating requirements.")
                        .positiveText("Ok")
                        .positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                        .neutralText("What this means")
                        .neutralColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNeutral(MaterialDialog dialog) {
                                // Google Analytics
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("source", StaticValues.discogsWebBaseUrl + "help/doc/mp-minbuyrating");
                                    Analytics.log("view_website", bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // User wants help
                                try {
                                    // The help page opens in whatever app handles a view intent
                                    // for that URL. If none can, startActivity throws and a
                                    // snackbar reports the failure.
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl + "help/doc/mp-minbuyrating"));
                                    startActivity(browserIntent);
                                } catch (Exception e) {
                                    try {
                                        Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }
                        })
                        .show();
            }
            else if (stringError.contains("Your account is currently suspended from Marketplace activity")) {
                new MaterialDialog.Builder(mainActivity)
                        .title("Error")
                        .content("Your account is currently suspended from Marketplace activity. Please contact Support for details specific to your account.")
                        .positiveText("Ok")
                        .positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                        .negativeText("Contact")
                        .negativeColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                try {
                                    // The send intent uses the "plain/text" type with a fixed
                                    // recipient and subject. If no mail app can take it, a long
                                    // snackbar says so.
                                    Intent i = new Intent(Intent.ACTION_SEND);
                                    i.setType("plain/text");
                                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@example.com"});
                                    i.putExtra(Intent.EXTRA_SUBJECT, ("Discogs Android App: Suspended from marketplace"));
                                    startActivity(i);
                                } catch (Exception e) {
                                    try {
                                        Snackbar.make(rootView, "Could not open mail app", Snackbar.LENGTH_LONG).show();
                                    } catch (Exception e2) {
                                    }
                                }
                            }
                        })
                        .show();
            }
            else {
                Snackbar.make(rootView, "Could not add item. " + stringError, Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cartItemDeleteComplete(boolean success, int position, CartItem cartItem, String response) {
        try {
            Snackbar.make(rootView, "Item removed from your cart.", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Update item on screen
        try {
            marketplaceItemTask = new MarketplaceItemTask(this, getContext());
            OkHttpWrapper.runAuthenticated(marketplaceItemTask, itemId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Update values in Realm
        // Update cart number
        try {
            if (RealmService.getProfile() != null) {
                RealmService.getProfile().setNum_cart((int) RealmService.getProfile().getNum_cart() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void cartItemDeleteError(String message) {
        try {
            // The server message goes on a second line below the fixed text.
            Snackbar.make(rootView, "Could not remove item from your cart.\n" + message, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inventoryWantsComplete(InventoryWants inventoryWants, boolean compact) {
        try {
            // Check if we have hits and a relevant hit
            if (inventoryWants != null && inventoryWants.getItems() != null && inventoryWants.getItems().size() > 0 && inventoryWants.getItems().get(0).getNum_wants_from_seller() > 0) {

                TextView textView = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_otheritems_1);

                // Remove the first hit, since that is the listing we're viewing
                if (inventoryWants.getItems().get(0).getNum_wants_from_seller() == 1) {
                    textView.setText("Has 1 more item I want");
                } else {
                    textView.setText("Has " + (inventoryWants.getPagination().getItems() - 1) + " more items I want");
                }


                // Opens the seller's inventory filtered to the user's wants, passing the seller's
                // username and filterWants true.
                rootView.findViewById(R.id.fragment_marketplace_item_otheritems).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Google Analytics
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(item.getId()));
                            Analytics.log("listing_click_seller_wants", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Open in new view
                            Fragment fragment = new OtherInventoryFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("username", item.getSeller().getUsername());
                            bundle.putBoolean("filterWants", true);
                            fragment.setArguments(bundle);

                            FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.OtherListings.name()).commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                try {
                    textView.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                    ((TextView) rootView.findViewById(R.id.fragment_marketplace_item_otheritems_2)).setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Show it
                rootView.findViewById(R.id.fragment_marketplace_item_otheritems).setVisibility(View.VISIBLE);
            } else {

                TextView textView = (TextView) rootView.findViewById(R.id.fragment_marketplace_item_otheritems_1);
                textView.setText("User has more items for sale");

                // This path passes filterWants false, so the seller's full inventory opens, and
                // logs under its own event name.
                rootView.findViewById(R.id.fragment_marketplace_item_otheritems).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Open in new view
                        // Google Analytics
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(item.getId()));
                            Analytics.log("listing_click_seller_inventory", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Fragment fragment = new OtherInventoryFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("username", item.getSeller().getUsername());
                            bundle.putBoolean("filterWants", false);
                            fragment.setArguments(bundle);

                            FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.OtherListings.name()).commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                try {
                    textView.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                    ((TextView) rootView.findViewById(R.id.fragment_marketplace_item_otheritems_2)).setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Show it
                rootView.findViewById(R.id.fragment_marketplace_item_otheritems).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            rootView.findViewById(R.id.fragment_marketplace_item_otheritems).setVisibility(View.GONE);
        }
    }

    @Override
    public void inventoryWantsError(String stringError) {
        try {
            // The error text is ignored. The row is simply hidden, the same as when building it
            // throws.
            rootView.findViewById(R.id.fragment_marketplace_item_otheritems).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
