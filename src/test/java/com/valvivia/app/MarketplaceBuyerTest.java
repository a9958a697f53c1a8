/*
 * Robolectric tests of the buyer's side of the marketplace. Each test signs in a seeded user,
 * alice or carol, through start, then navigates by the drawer, the release page or list rows.
 * Package-level static helpers do most of the checking: texts flattens a view tree's shown
 * TextViews into one "|"-separated string, read returns the server's answer as a given user, and
 * row waits until a RecyclerView has bound a holder at a position. Each action's effect is
 * confirmed on screen and, where it changes data, against the local server through TestApp.get or
 * read. The tall screen qualifier keeps more of each page laid out, so rows and buttons can be
 * found without scrolling.
 */
package com.valvivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsService;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.drawer.DrawerItem;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.fragments.marketplace.CartFragment;
import com.valvivia.app.fragments.marketplace.CheckoutFragment;
import com.valvivia.app.fragments.marketplace.PurchaseCompleteFragment;
import com.valvivia.app.fragments.marketplace.MarketplaceItemFragment;
import com.valvivia.app.fragments.marketplace.MarketplaceListingsFragment;
import com.valvivia.app.fragments.marketplace.MarketplaceWantsFragment;
import com.valvivia.app.fragments.marketplace.OfferBuyerFragment;
import com.valvivia.app.fragments.marketplace.OffersBuyerFragment;
import com.valvivia.app.fragments.marketplace.OtherInventoryFragment;
import com.valvivia.app.fragments.marketplace.PurchaseFragment;
import com.valvivia.app.fragments.marketplace.PurchasesFragment;
import com.valvivia.app.fragments.marketplace.SellerShippingTermsFragment;
import com.valvivia.app.fragments.search.FilterCountryFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.network.ApiRedirect;
import com.valvivia.app.objects.search.SearchRow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

/** Marketplace for buyers: listings, a listing, cart, purchases, offers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MarketplaceBuyerTest {

    /**
     * Set by start; the helpers below read the shown fragment and the started intents from it.
     */
    private MainActivity activity;
    /**
     * Kept so payInBrowser can deliver a new intent to the running activity.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Only the server is started here, because each test signs in its own user before the
        // activity is built.
        TestApp.startServer();
        // no browser with a Custom Tabs service here (the purchase page binds to one)
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /**
     * Signs in before the activity is built, so it starts in that user's state, then waits until
     * the first fragment is in the container.
     */
    private MainActivity start(String user) throws Exception {
        TestApp.signIn(user);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TestApp.waitFor(() -> shown() != null);
        return activity;
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Depth-first over the tree; only TextViews that are shown add their text, each followed by
     * '|'. For example, shown texts "A" then "Positive" give "A|Positive|", so a check for
     * "|Positive|" matches only a whole text, not a longer one that contains the word.
     */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The server's answer as the user, for waiting on what the app sent. */
    static String read(String path, String user) {
        // The IOException is rethrown unchecked, so that read can be called inside the waitFor
        // lambdas.
        try {
            return TestApp.get(path, user);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Each poll runs 50 ms of the main looper, so layout and binding can happen; a holder
        // exists only once the list has laid out that position. The holder is then looked up again
        // and returned.
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The release page's "buy" lists its listings; a row opens the listing, which adds to the cart. */
    @Test
    public void releaseBuyListsListingsAndAListingGoesIntoTheCart() throws Exception {
        start("carol");
        // The release is opened the way a search result is, through onItemSelected with a
        // SearchRow carrying id 5001 and its API URL, and a null view.
        SearchRow release = new SearchRow();
        release.setId(5001);
        release.setResource_url(BuildConfig.base_api_url + "releases/5001");
        activity.onItemSelected(MyFragments.Release, release, (View) null);
        // The wait includes the buy row's click listener, because a tap before it is wired up
        // would do nothing.
        TestApp.waitFor(() -> shown() instanceof ReleaseFragment && shown().getView() != null
                && shown().getView().findViewById(R.id.fragment_release_marketplace_buy).hasOnClickListeners());
        TestApp.tapShown(shown().getView().findViewById(R.id.fragment_release_marketplace_buy_title));

        TestApp.waitFor(() -> shown() instanceof MarketplaceListingsFragment);
        RecyclerView list = shown().getView().findViewById(R.id.listings_recycler_view);
        // Before a ship-to country is picked, both listings for the release are there.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        String rows = texts(row(list, 0).itemView) + texts(row(list, 1).itemView);
        assertTrue(rows, rows.contains("bob") && rows.contains("alice"));
        // ship to Sweden: only bob ships there
        RecyclerView countries = ShadowDialog.getLatestDialog().findViewById(R.id.card_country_prompt_recyclerview);
        assertTrue(texts(row(countries, 2).itemView).contains("Sweden"));
        TestApp.tap(row(countries, 2).itemView.findViewById(R.id.item_country_name));
        // After the pick, the list narrows to a single row, bob's.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1 && texts(row(list, 0).itemView).contains("bob"));

        // The seller area of the row opens the listing.
        TestApp.tap(row(list, 0).itemView.findViewById(R.id.item_row_marketplace_seller));
        TestApp.waitFor(() -> shown() instanceof MarketplaceItemFragment
                && shown().getView().findViewById(R.id.fragment_marketplace_item_purchase).hasOnClickListeners());
        // The listing's purchase action adds the item and shows the cart.
        TestApp.tap(shown().getView().findViewById(R.id.fragment_marketplace_item_purchase_text));
        TestApp.waitFor(() -> shown() instanceof CartFragment);
        RecyclerView cart = shown().getView().findViewById(R.id.marketplace_cart_recycler_view);
        TestApp.waitFor(() -> cart.getAdapter() != null && cart.getAdapter().getItemCount() > 0);
        String shown = texts(row(cart, 0).itemView);
        assertTrue(shown, shown.contains("Night Ferry") && shown.contains("bob"));
        // The server's cart for carol now holds item 6001.
        assertTrue(TestApp.get("v3/cart/pages?per_page=5", "carol").contains("6001"));
    }

    /** Taps a drawer row by its title (the group row first, which expands it). */
    private void drawer(String group, String title) {
        // For the group and then the title, selects the first drawer item whose title matches,
        // re-reading the list each time, so after the group expands its child rows can be found at
        // their new indexes. A title with no match selects nothing and raises no error, so the
        // caller's wait on the fragment type is what fails.
        List<DrawerItem> items = activity.mNavigationDrawerFragment.drawerItems;
        for (String t : new String[]{group, title})
            for (int i = 0; i < items.size(); i++)
                if (items.get(i).getTitle().equals(t)) {
                    activity.mNavigationDrawerFragment.selectItem(i);
                    // Lets the selection take effect before the next title is looked up.
                    TestApp.waitFor(() -> true);
                    break;
                }
    }

    /** Drawer Purchases, the first purchase (the order id given) opened. */
    private View openFirstPurchase(String id) {
        drawer("Buy Music", "Purchases");
        TestApp.waitFor(() -> shown() instanceof PurchasesFragment);
        RecyclerView list = shown().getView().findViewById(R.id.marketplace_purchases_recycler_view);
        // More than one item is needed because position 0 is the filter row (see the archived
        // filter test), so the first purchase sits at position 1.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        String rows = texts(row(list, 1).itemView);
        assertTrue(rows, rows.contains(id));

        TestApp.tap(row(list, 1).itemView.findViewById(R.id.item_purchase_row_title));
        // "Order placed" in the timeline marks the purchase page as loaded.
        TestApp.waitFor(() -> shown() instanceof PurchaseFragment && shown().getView() != null
                && texts(shown().getView()).contains("Order placed"));
        // the page may still be scrolling smoothly to the view that took the focus: let that end,
        // as time passes on a device, before a tap (a scroll in progress takes the touch)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shown().getView();
    }

    /**
     * Drawer Purchases lists the buyer's purchases; a purchase shows its timeline, the
     * refund the seller sent and the seller's rating of the buyer; an empty message is refused, a
     * written one is sent and listed.
     */
    @Test
    public void purchasesListAndAPurchaseShowsItsMessages() throws Exception {
        start("alice");
        // alice's first purchase is order 1002-1.
        View purchase = openFirstPurchase("1002-1");
        // Waits for the seller's message, the refund notice and the rating; "|Positive|" must be a
        // whole text of its own.
        TestApp.waitFor(() -> texts(purchase).contains("Thanks, shipping tomorrow.")
                && texts(purchase).contains("The seller has issued a €2.50 refund")
                && texts(purchase).contains("|Positive|"));

        View send = purchase.findViewById(R.id.fragment_marketplace_purchase_messages_new_button);
        TestApp.tapShown(send);
        // With the input empty, the app shows a dialog instead of sending anything.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please enter a message first"));
        // Dismissed, so the page is not covered when Send is tapped again.
        ShadowDialog.getLatestDialog().dismiss();
        EditText input = purchase.findViewById(R.id.fragment_marketplace_purchase_messages_new_input);
        input.setText("Arrived safely, thanks.");
        TestApp.tapShown(send);
        // Send has succeeded when the input is cleared and the new message is listed; the server
        // check confirms it was stored.
        TestApp.waitFor(() -> input.length() == 0 && texts(purchase).contains("Arrived safely, thanks."));
        assertTrue(read("marketplace/orders/1002-1/messages", "alice").contains("Arrived safely, thanks."));
    }

    /** A purchase message that holds the word "timeline" is listed as written. */
    @Test
    public void aPurchaseMessageWithTheWordTimelineIsListedAsWritten() throws Exception {
        start("alice");
        View purchase = openFirstPurchase("1002-1");
        EditText input = purchase.findViewById(R.id.fragment_marketplace_purchase_messages_new_input);
        input.setText("What is the timeline for shipping?");
        TestApp.tapShown(purchase.findViewById(R.id.fragment_marketplace_purchase_messages_new_button));
        // The wait needs only "What is the "; the assertion then asks for the whole sentence, so a
        // message cut short or changed at the word "timeline" fails with the page's text as the
        // message.
        TestApp.waitFor(() -> input.length() == 0 && texts(purchase).contains("What is the "));
        assertTrue(texts(purchase), texts(purchase).contains("What is the timeline for shipping?"));
    }

    /**
     * Feedback for the seller: no rating, no comment are refused; sent, the bought item is
     * then added to the collection.
     */
    @Test
    public void feedbackForTheSellerThenTheItemIntoTheCollection() throws Exception {
        start("carol");
        // carol's first purchase is order 1001-1, whose feedback button shows once the page has
        // loaded.
        View purchase = openFirstPurchase("1001-1");
        TestApp.waitFor(() -> purchase.findViewById(R.id.fragment_marketplace_purchase_feedback_new_button).isShown());
        TestApp.tapShown(purchase.findViewById(R.id.fragment_marketplace_purchase_feedback_new_button_text));
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Next without a rating brings up the status note.
        TestApp.tap(card.findViewById(R.id.card_feedback_buttons_next));
        TestApp.waitFor(() -> texts(card).contains("You need to select a status before proceeding"));
        // the note goes before the next one shows: a note still showing holds the next one back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TestApp.tap(card.findViewById(R.id.card_feedback_step1_positive_text));
        TestApp.tap(card.findViewById(R.id.card_feedback_buttons_next));
        // After a positive rating, Send without a comment brings up the message note.
        TestApp.tap(card.findViewById(R.id.card_feedback_buttons_send));
        TestApp.waitFor(() -> texts(card).contains("You need to enter a message before proceeding"));
        ((EditText) card.findViewById(R.id.card_feedback_step2_input)).setText("Well packed, as described.");
        // the note lies over the card's button row: it goes before the finger taps Send again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TestApp.tap(card.findViewById(R.id.card_feedback_buttons_send));
        // Once feedback is sent, the card shows its yes button, and the server holds carol's
        // comment.
        TestApp.waitFor(() -> card.findViewById(R.id.card_feedback_buttons_yes).isShown());
        assertTrue(read("purchases/1001-1/feedback", "carol").contains("Well packed, as described."));

        TestApp.tap(card.findViewById(R.id.card_feedback_buttons_yes));
        // Yes adds release 5005 to carol's collection; an "instance_id" in the server's answer
        // means it is there.
        TestApp.waitFor(() -> read("users/carol/collection/releases/5005", "carol").contains("\"instance_id\""));
    }

    /** The seller-not-responding claim, confirmed, reaches the server and the purchase shows it pending. */
    @Test
    public void sellerNotRespondingClaimIsFiled() throws Exception {
        start("carol");
        View purchase = openFirstPurchase("1001-1");
        View claim = purchase.findViewById(R.id.fragment_marketplace_purchase_help_notresponding_text);
        TestApp.waitFor(claim::isShown);
        TestApp.tapShown(claim);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the claim shows the pending label, and the server records the claim's status
        // as pending.
        TestApp.waitFor(() -> purchase.findViewById(R.id.fragment_marketplace_purchase_help_notresponding_pending).isShown());
        assertTrue(read("purchases/1001-1/seller_not_responding", "carol").contains("\"status\":\"pending\""));
    }

    /** An archived filter with no purchases says so. */
    @Test
    public void purchasesArchivedFilterWithNoneSaysSo() throws Exception {
        start("alice");
        drawer("Buy Music", "Purchases");
        TestApp.waitFor(() -> shown() instanceof PurchasesFragment);
        RecyclerView list = shown().getView().findViewById(R.id.marketplace_purchases_recycler_view);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // The archived filter lives in the filter row at position 0; MarketplaceSellerTest.choose
        // picks the entry from the chooser that opens.
        TestApp.tap(row(list, 0).itemView.findViewById(R.id.purchases_filter_archived_text));
        MarketplaceSellerTest.choose("Archived");
        TextView about = shown().getView().findViewById(R.id.fragment_purchases_about_text);
        // The full text, line break included, must match, not just a part of it.
        TestApp.waitFor(() -> about.isShown() && about.getText().toString().equals("There are no purchase items\nthat are archived."));
    }

    /** Drawer Offers Made lists the offer; its listing is opened and a new offer made on it. */
    @Test
    public void offersMadeAndANewOfferFromTheListing() throws Exception {
        start("alice");
        drawer("Buy Music", "Offers Made");
        TestApp.waitFor(() -> shown() instanceof OffersBuyerFragment);
        RecyclerView list = shown().getView().findViewById(R.id.marketplace_offers_recycler_view);
        // Position 0 is again a filter row, so the first offer is at position 1; 100.00 is its
        // amount.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        String rows = texts(row(list, 1).itemView);
        assertTrue(rows, rows.contains("100.00"));
        TestApp.tap(row(list, 1).itemView.findViewById(R.id.offer_row_title));
        // The offer row's chooser opens the offer's listing.
        MarketplaceSellerTest.choose("Marketplace Listing");

        TestApp.waitFor(() -> shown() instanceof MarketplaceItemFragment
                && shown().getView().findViewById(R.id.fragment_marketplace_item_offer).hasOnClickListeners());
        TestApp.tap(shown().getView().findViewById(R.id.fragment_marketplace_item_offer_text));
        TestApp.waitFor(() -> shown() instanceof OfferBuyerFragment && shown().getView() != null);
        View form = shown().getView();
        // Sending with no amount gives a note. It is searched for across the whole window, not
        // just the form's view.
        TestApp.tap(form.findViewById(R.id.fragment_marketplace_offer_buyer_send));
        TestApp.waitFor(() -> texts(activity.getWindow().getDecorView()).contains("You need to set a offer amount"));

        ((EditText) form.findViewById(R.id.fragment_marketplace_offer_buyer_amount_text)).setText("95");
        ((EditText) form.findViewById(R.id.fragment_marketplace_offer_buyer_comment_text)).setText("Would 95 do?");
        TestApp.tap(form.findViewById(R.id.fragment_marketplace_offer_buyer_send));
        // A valid offer returns the app to the listing, and the server's buyer offers hold the
        // comment.
        TestApp.waitFor(() -> shown() instanceof MarketplaceItemFragment);
        assertTrue(TestApp.get("offers/buyer", "alice").contains("Would 95 do?"));
    }

    /** The seller declines the pending offer meanwhile: a refresh of Offers Made leaves no offer listed. */
    @Test
    public void offersMadeRefreshedAfterTheOnlyPendingOfferIsDeclined() throws Exception {
        start("alice");
        drawer("Buy Music", "Offers Made");
        TestApp.waitFor(() -> shown() instanceof OffersBuyerFragment);
        RecyclerView list = shown().getView().findViewById(R.id.marketplace_offers_recycler_view);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // The seller, bob, declines offer 10002 directly on the server, so the app's list is out
        // of date until it refreshes.
        assertEquals(200, TestApp.send("POST", "offers/10002/decline", "bob"));

        ((OffersBuyerFragment) shown()).onRefresh();
        // onRefresh is called directly, as a pull to refresh would.
        TextView about = shown().getView().findViewById(R.id.fragment_offers_about_text);
        TestApp.waitFor(() -> about.isShown() && about.getText().toString().contains("You have no offers"));
        // Only the filter row at position 0 is left, with no offers under it.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Opens Cart from the drawer and waits for "Proceed to Checkout", which appears only once the
     * cart's contents have loaded.
     */
    private RecyclerView cart() {
        drawer("Buy Music", "Cart");
        TestApp.waitFor(() -> shown() instanceof CartFragment);
        RecyclerView cart = shown().getView().findViewById(R.id.marketplace_cart_recycler_view);
        TestApp.waitFor(() -> cart.getAdapter() != null && texts(cart).contains("Proceed to Checkout"));
        return cart;
    }

    /**
     * The payment page opened (in the browser) by a pay button, left through its approve or cancel
     * link as the buyer would; the page sends the browser on to the app's return link, which the
     * host delivers to the running activity.
     */
    private void payInBrowser(String choice) throws IOException {
        // The first intent started by the pay button is taken, the queue is then settled and
        // drained, and the last intent started is kept as the payment page.
        Intent tab = shadowOf(activity).getNextStartedActivity();
        TestApp.waitFor(() -> true);
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) tab = next;
        // ApiRedirect.map points the page's URL at the local server, and the approve path is
        // swapped for the chosen one, for example "/cancel?".
        String page = ApiRedirect.map(tab.getData().toString()).replace("/approve?", "/" + choice + "?");
        HttpURLConnection browser = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are not followed, so the 302's Location header, the app's return link, can be
        // read and handed to the app.
        browser.setInstanceFollowRedirects(false);
        assertEquals(302, browser.getResponseCode());
        // The return link reaches the running activity as an ACTION_VIEW intent through newIntent,
        // as the host would deliver it.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(browser.getHeaderField("Location"))));
    }

    /**
     * Drawer Cart, checkout for the seller creates the purchase; paying for it from the
     * purchase-complete page, cancelled in the browser, leaves it unpaid; paid again from the
     * purchase page and approved, it is captured and shows paid.
     */
    @Test
    public void cartCheckoutAndPayForThePurchase() throws Exception {
        start("alice");
        RecyclerView cart = cart();
        TestApp.tap(row(cart, 0).itemView.findViewById(R.id.item_cart_seller_purchase_text));
        // Checkout has loaded when alice's address name shows.
        TestApp.waitFor(() -> shown() instanceof CheckoutFragment && texts(shown().getView()).contains("Alice Moreau"));
        TestApp.tap(shown().getView().findViewById(R.id.fragment_marketplace_checkout_order_text));
        TestApp.waitFor(() -> shown() instanceof PurchaseCompleteFragment);
        String purchases = TestApp.get("purchases", "alice");
        // Placing the order creates purchase 1002-2 with status New Order.
        assertTrue(purchases, purchases.contains("\"id\":\"1002-2\",\"status\":\"New Order\""));

        TestApp.tap(shown().getView().findViewById(R.id.fragment_marketplace_purchase_created_paypal_commerce_text));
        // Waits until the pay button has started an activity, the browser page, before
        // payInBrowser reads it.
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        payInBrowser("cancel");
        // A cancelled payment leaves the app on the purchase with a "Payment Error" dialog, and
        // the server still has the purchase as New Order.
        TestApp.waitFor(() -> shown() instanceof PurchaseFragment && ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Payment Error"));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(read("purchases/1002-2", "alice").contains("\"status\":\"New Order\""));

        // The purchase page's own pay button is used the second time, once it has a click
        // listener.
        TestApp.waitFor(() -> shown().getView().findViewById(R.id.fragment_marketplace_purchase_paypal_commerce).hasOnClickListeners());
        TestApp.tapShown(shown().getView().findViewById(R.id.fragment_marketplace_purchase_paypal_commerce_text));
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        payInBrowser("approve");
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Payment Success"));
        TestApp.waitFor(() -> texts(shown().getView()).contains("You've paid! The Seller has received payment"));
        // After approval the server records the payment as received.
        assertTrue(read("purchases/1002-2", "alice").contains("\"status\":\"Payment Received\""));
    }

    /** The address checkout loaded is kept: a seller's listings then ship to its country, unasked. */
    @Test
    public void theCheckoutAddressIsTheShipToCountry() throws Exception {
        start("alice");
        // Checkout is opened so that its address loads, then left without ordering.
        TestApp.tap(row(cart(), 0).itemView.findViewById(R.id.item_cart_seller_purchase_text));
        TestApp.waitFor(() -> shown() instanceof CheckoutFragment && texts(shown().getView()).contains("Alice Moreau"));
        openWantedListing();
        View other = shown().getView().findViewById(R.id.fragment_marketplace_item_otheritems);
        TestApp.waitFor(() -> other.isShown());
        TestApp.tap(other);
        TestApp.waitFor(() -> shown() instanceof OtherInventoryFragment);
        RecyclerView list = shown().getView().findViewById(R.id.inventory_recycler_view);
        TestApp.waitFor(() -> texts(list).contains("free shipping on orders €100.00 or more"));
        // No dialog shown has the country prompt, because the ship-to country came from the
        // checkout address; in aSellersListingsIWantAndTheRest, without a checkout, the prompt
        // does appear.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.card_country_prompt_recyclerview) != null));
    }

    /** An item is removed from the cart and the cart is cleared from its menu. */
    @Test
    public void cartItemRemovedAndCartCleared() throws Exception {
        start("alice");
        RecyclerView cart = cart();
        // Removing the only item empties the server's cart, and the checkout row then leaves the
        // screen.
        TestApp.tap(row(cart, 0).itemView.findViewById(R.id.item_cart_release_remove));
        TestApp.waitFor(() -> read("v3/cart/pages", "alice").contains("\"items\":[]"));
        TestApp.waitFor(() -> !texts(cart).contains("Proceed to Checkout"));

        // Clear is picked from the options menu and confirmed in its dialog.
        shadowOf(activity).clickMenuItem(R.id.action_cart_clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> texts(activity.getWindow().getDecorView()).contains("Cart emptied"));
    }

    /** An item already gone from the cart (removed on another device) says why it can't be removed. */
    @Test
    public void cartItemAlreadyRemovedSaysSo() throws Exception {
        start("alice");
        RecyclerView cart = cart();
        // The item is deleted on the server first; the app's list is not refreshed, so the row is
        // still there to tap.
        assertEquals(204, TestApp.send("DELETE", "cart/item/6001", "alice"));
        TestApp.tap(row(cart, 0).itemView.findViewById(R.id.item_cart_release_remove));
        // The remove tap then fails, and the error note carries the server's 404 status.
        TestApp.waitFor(() -> texts(activity.getWindow().getDecorView()).contains("Could not remove item from your cart"));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("(404)"));
    }

    /** Drawer "Items I Want" (Buy Music), the first listing opened. */
    private void openWantedListing() {
        drawer("Buy Music", "Items I Want");
        TestApp.waitFor(() -> shown() instanceof MarketplaceWantsFragment);
        RecyclerView list = shown().getView().findViewById(R.id.fragment_marketplace_wants_recycler_view);
        // Position 0 is the filter row, so more than one item means at least one listing, at
        // position 1.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        String rows = texts(row(list, 1).itemView);
        assertTrue(rows, rows.contains("bob"));
        TestApp.tap(row(list, 1).itemView.findViewById(R.id.marketplace_want_row_title));
        // The listing's description, "Ring wear.", marks the listing page as loaded.
        TestApp.waitFor(() -> shown() instanceof MarketplaceItemFragment && texts(shown().getView()).contains("Ring wear."));
    }

    /** Drawer Items I Want lists listings of wanted releases; a row opens the listing. */
    @Test
    public void itemsIWantOpenAListing() throws Exception {
        start("alice");
        openWantedListing();
    }

    /** Items I Want sorted by price, highest first, then only what ships from Sweden. */
    @Test
    public void itemsIWantSortedByPriceAndFilteredByShipsFrom() throws Exception {
        start("carol");
        drawer("Buy Music", "Items I Want");
        TestApp.waitFor(() -> shown() instanceof MarketplaceWantsFragment);
        RecyclerView list = shown().getView().findViewById(R.id.fragment_marketplace_wants_recycler_view);
        // Four adapter items, position 0 being the filter row.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // the cookie banner answered, the window has the focus again (the sort dialog opens only then)
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        controller.windowFocusChanged(true);
        TestApp.tap(row(list, 0).itemView.findViewById(R.id.marketplace_wants_filter_sorting_title));
        MarketplaceSellerTest.choose("Price (highest first)");
        // With the highest price first, the first listing, at position 1, shows 60.00.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 4 && texts(row(list, 1).itemView).contains("60.00"));

        // The ships-from filter opens a separate country list screen.
        TestApp.tap(row(list, 0).itemView.findViewById(R.id.marketplace_wants_filter_ships_from_title));
        TestApp.waitFor(() -> shown() instanceof FilterCountryFragment);
        RecyclerView countries = shown().getView().findViewById(R.id.fragment_filter_recycler_view);
        TestApp.waitFor(() -> countries.getAdapter().getItemCount() > 4);
        TestApp.tap(row(countries, 4).itemView.findViewById(R.id.item_row_simple_title)); // Sweden
        TestApp.waitFor(() -> shown() instanceof MarketplaceWantsFragment && shown().getView() != null);
        RecyclerView filtered = shown().getView().findViewById(R.id.fragment_marketplace_wants_recycler_view);
        // The filtered list has the filter row and bob's listing, and the filter row now names
        // Sweden.
        TestApp.waitFor(() -> filtered.getAdapter().getItemCount() == 2 && texts(row(filtered, 1).itemView).contains("bob"));
        assertTrue(texts(row(filtered, 0).itemView).contains("Sweden"));
    }

    /** A listing's shipping row opens the seller's shipping and terms. */
    @Test
    public void aListingShowsTheSellersShippingAndTerms() throws Exception {
        start("alice");
        openWantedListing();
        // The shipping row is tapped only once it has a click listener.
        TestApp.waitFor(() -> shown().getView().findViewById(R.id.fragment_marketplace_item_shipping).hasOnClickListeners());
        TestApp.tap(shown().getView().findViewById(R.id.fragment_marketplace_item_shipping_text));
        TestApp.waitFor(() -> shown() instanceof SellerShippingTermsFragment && texts(shown().getView()).contains("Payment within 5 days please."));
        TestApp.waitFor(() -> texts(shown().getView()).contains("€9.50 for any number of items"));
        assertEquals(MyFragments.SellerShippingTerms.name(), shown().getTag());
        assertFalse(shown().getView().findViewById(R.id.fragment_marketplace_seller_shipping_slide_error).isShown()); // the seller has policies
    }
    /**
     * A listing's "more items I want" opens the seller's listings I want; the country picked
     * brings the seller's shipping policy (free shipping), and the all tab lists the rest.
     */
    @Test
    public void aSellersListingsIWantAndTheRest() throws Exception {
        start("alice");
        openWantedListing();
        View other = shown().getView().findViewById(R.id.fragment_marketplace_item_otheritems);
        // The count of the seller's other wanted items shows before the row is tapped.
        TestApp.waitFor(() -> other.isShown() && texts(other).contains("Has 1 more item I want"));
        TestApp.tap(other);
        TestApp.waitFor(() -> shown() instanceof OtherInventoryFragment);
        RecyclerView list = shown().getView().findViewById(R.id.inventory_recycler_view);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() > 0 && texts(list).contains("Sleeve: Good (G)"));
        // This list has a single item, the listing, with no filter row ahead of it.
        assertEquals(1, list.getAdapter().getItemCount());

        RecyclerView countries = ShadowDialog.getLatestDialog().findViewById(R.id.card_country_prompt_recyclerview);
        TestApp.tap(row(countries, 0).itemView.findViewById(R.id.item_country_name)); // France
        // The picked country brings the seller's free shipping threshold into the list.
        TestApp.waitFor(() -> texts(list).contains("free shipping on orders €100.00 or more"));

        // The all tab lists every listing of the seller, five in all.
        TestApp.tap(shown().getView().findViewById(R.id.inventory_other_filter_all_title));
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(texts(list).contains("Nadia Quartet - Blue Hours"));

        EditText search = shown().getView().findViewById(R.id.fragment_inventory_other_filter_input_edittext);
        search.setText("blue");
        // onEditorAction with IME_ACTION_SEARCH submits the query as the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The query narrows the list to two items, one of which is the listing it matched.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2 && texts(list).contains("Nadia Quartet - Blue Hours"));
    }
}
