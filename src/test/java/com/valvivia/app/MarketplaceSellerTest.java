package com.valvivia.app;

import static com.valvivia.app.MarketplaceBuyerTest.read;
import static com.valvivia.app.MarketplaceBuyerTest.row;
import static com.valvivia.app.MarketplaceBuyerTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.drawer.DrawerItem;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.fragments.marketplace.InventoryFragment;
import com.valvivia.app.fragments.marketplace.InventoryListingFragment;
import com.valvivia.app.fragments.marketplace.NewListingFragment;
import com.valvivia.app.fragments.marketplace.OfferSellerFragment;
import com.valvivia.app.fragments.marketplace.OffersSellerFragment;
import com.valvivia.app.fragments.marketplace.OrderFragment;
import com.valvivia.app.fragments.marketplace.OrdersFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.network.ApiRedirect;
import com.valvivia.app.objects.search.SearchRow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Marketplace for sellers: orders, an order, inventory, a new listing, offers received. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MarketplaceSellerTest {

    private MainActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    private void start(String user) throws Exception {
        TestApp.signIn(user);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TestApp.waitFor(() -> shown() != null);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps a drawer row by its title (the group row first, which expands it). */
    private void drawer(String group, String title) {
        List<DrawerItem> items = activity.mNavigationDrawerFragment.drawerItems;
        for (String t : new String[]{group, title})
            for (int i = 0; i < items.size(); i++)
                if (items.get(i).getTitle().equals(t)) {
                    activity.mNavigationDrawerFragment.selectItem(i);
                    TestApp.waitFor(() -> true);
                    break;
                }
    }

    /** Picks an entry of the list dialog now shown. */
    static void choose(String entry) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(android.R.id.list) != null ? dialog.findViewById(android.R.id.list) : find(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).toString().startsWith(entry)) {
                shadowOf(list).performItemClick(i);
                TestApp.waitFor(() -> true);
                return;
            }
        throw new AssertionError("no entry " + entry);
    }

    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    /** Drawer "Orders" (Sell Music), the first order opened. */
    private void openFirstOrder() {
        drawer("Sell Music", "Orders");
        TestApp.waitFor(() -> shown() instanceof OrdersFragment);
        RecyclerView list = shown().getView().findViewById(R.id.marketplace_orders_recycler_view);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        String rows = texts(row(list, 1).itemView);
        assertTrue(rows, rows.contains("1001-1"));

        TestApp.tap(row(list, 1).itemView.findViewById(R.id.item_order_row_title));
        TestApp.waitFor(() -> shown() instanceof OrderFragment && shown().getView() != null
                && shown().getView().findViewById(R.id.fragment_marketplace_order_update).hasOnClickListeners());
    }

    /** Drawer Orders lists the seller's orders; an order's status is changed. */
    @Test
    public void ordersListAndAnOrderMovesToANewStatus() throws Exception {
        start("alice");
        openFirstOrder();
        // one item at 9.00 and 5.00 shipping
        assertEquals("€14.00", ((TextView) shown().getView().findViewById(R.id.fragment_marketplace_order_items_total_text)).getText().toString());
        AccountSettingsTest.tapShown(shown().getView().findViewById(R.id.fragment_marketplace_order_update));
        choose("In Progress");
        TestApp.waitFor(() -> read("marketplace/orders/1001-1", "alice").contains("\"status\":\"In Progress\""));
        TestApp.waitFor(() -> texts(shown().getView()).contains("In Progress"));
    }

    /** Selling disabled (403) shows the task's text in place of the orders. */
    @Test
    public void ordersShowTheSellingDisabledText() throws Exception {
        start("carol");
        drawer("Sell Music", "Orders");
        TestApp.waitFor(() -> shown() instanceof OrdersFragment);
        TextView about = shown().getView().findViewById(R.id.fragment_orders_about_text);
        TestApp.waitFor(() -> about.getText().toString().contains("Selling options have been disabled on your account"));
    }

    /** The release page's "sell" tapped: the new-listing form opens. */
    private void openNewListing(int id) {
        SearchRow release = new SearchRow();
        release.setId(id);
        release.setResource_url(BuildConfig.base_api_url + "releases/" + id);
        activity.onItemSelected(MyFragments.Release, release, (View) null);
        TestApp.waitFor(() -> shown() instanceof ReleaseFragment && shown().getView() != null
                && shown().getView().findViewById(R.id.fragment_release_marketplace_sell).hasOnClickListeners());
        TestApp.tapShown(shown().getView().findViewById(R.id.fragment_release_marketplace_sell_title));
    }

    /** Release page "sell" opens the new-listing form and sends it with the given price. */
    private void sell(String price) {
        openNewListing(5004);
        TestApp.waitFor(() -> shown() instanceof NewListingFragment && shown().getView() != null
                && shown().getView().findViewById(R.id.fragment_newlisting_list).hasOnClickListeners());
        View form = shown().getView();
        ((Spinner) form.findViewById(R.id.fragment_newlisting_media_condition)).setSelection(2);
        ((Spinner) form.findViewById(R.id.fragment_newlisting_sleeve_condition)).setSelection(3);
        ((EditText) form.findViewById(R.id.fragment_newlisting_price_edit)).setText(price);
        ((EditText) form.findViewById(R.id.fragment_newlisting_comment_edit)).setText("Clean copy");
        TestApp.tapShown(form.findViewById(R.id.fragment_newlisting_list_text));
    }

    /** A copy is put up for sale from the release page; it shows in the drawer's Inventory. */
    @Test
    public void sellACopyAndSeeItInTheInventory() throws Exception {
        start("alice");
        sell("27.5");
        TestApp.waitFor(() -> shown() instanceof ReleaseFragment);
        drawer("Sell Music", "Inventory");
        TestApp.waitFor(() -> shown() instanceof InventoryFragment);
        RecyclerView list = shown().getView().findViewById(R.id.inventory_recycler_view);
        TestApp.waitFor(() -> list.getAdapter() != null && texts(list).contains("27.50"));
        assertTrue(TestApp.get("users/alice/inventory", "alice").contains("Clean copy"));
    }

    /** A rejected price (422) shows the server's reason and the form stays. */
    @Test
    public void newListingWithARejectedPriceShowsTheReason() throws Exception {
        start("alice");
        sell("0");
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Price must be greater than 0."));
        assertTrue(shown() instanceof NewListingFragment);
    }

    /** A price that is no number (a lone point) is refused on the form and nothing is sent. */
    @Test
    public void newListingWithAPriceThatIsNoNumberIsRefused() throws Exception {
        start("alice");
        sell(".");
        TestApp.waitFor(() -> texts(activity.getWindow().getDecorView()).contains("You must set a valid price"));
        assertTrue(shown() instanceof NewListingFragment);
        assertTrue(!TestApp.get("users/alice/inventory", "alice").contains("Clean copy"));
    }

    /** A release blocked from sale gets its error line and no form, no List. */
    @Test
    public void newListingOfABlockedReleaseShowsItsErrorAndNoList() throws Exception {
        start("alice");
        openNewListing(5003);
        TestApp.waitFor(() -> shown() instanceof NewListingFragment && shown().getView() != null
                && shown().getView().findViewById(R.id.fragment_newlisting_error).isShown());
        String error = ((TextView) shown().getView().findViewById(R.id.fragment_newlisting_error)).getText().toString();
        assertTrue(error, error.contains("blocked from sale"));
        assertTrue(!shown().getView().findViewById(R.id.fragment_newlisting_list).isShown());
    }

    /** Without seller settings the form offers to add them. */
    @Test
    public void newListingWithoutSellerSettingsPointsToThem() throws Exception {
        start("carol");
        sell("10");
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Before you can add Inventory, please add Seller Settings"));
    }

    /** Drawer "Offers" (Sell Music), the first offer opened and answered with the given button. */
    private void answerFirstOffer(int button) {
        drawer("Sell Music", "Offers");
        TestApp.waitFor(() -> shown() instanceof OffersSellerFragment);
        RecyclerView list = shown().getView().findViewById(R.id.marketplace_offers_recycler_view);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        TestApp.tap(row(list, 1).itemView.findViewById(R.id.offer_row_title));
        TestApp.waitFor(() -> shown() instanceof OfferSellerFragment && shown().getView().findViewById(button).hasOnClickListeners());
        AccountSettingsTest.tapShown(shown().getView().findViewById(button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Sets the order's shipping fee through the shipping row's dialog. */
    private void setShipping(String fee) {
        // the row ends the page: a note at the foot of the screen goes before the finger taps there
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AccountSettingsTest.tapShown(shown().getView().findViewById(R.id.fragment_marketplace_order_shipping));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.card_set_shipping_fee_edittext)).setText(fee);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Offers received: one is opened and accepted, which opens the new order, titled Order;
     * its shipping fee is set (a fee that is no number is refused with the server's reason).
     */
    @Test
    public void anOfferReceivedIsAcceptedAndItsOrderGetsAShippingFee() throws Exception {
        start("alice");
        answerFirstOffer(R.id.fragment_marketplace_offer_accept);
        TestApp.waitFor(() -> shown() instanceof OrderFragment && texts(shown().getView()).contains("carol"));
        assertEquals("Order", ((android.widget.TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertTrue(TestApp.get("offers/10001", "alice").contains("\"Accepted\""));

        TestApp.waitFor(() -> shown().getView().findViewById(R.id.fragment_marketplace_order_shipping).hasOnClickListeners());
        setShipping("free");
        TestApp.waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("There was an error updating your shipping fee\n\nInvalid shipping fee."));
        ShadowDialog.getLatestDialog().dismiss();
        setShipping("7.5");
        // the saved fee, on the server and on the order the screen draws again (a snackbar may come and go unseen)
        TestApp.waitFor(() -> read("marketplace/orders/1001-2", "alice").contains("\"shipping\":{\"value\":7.5")
                && texts(shown().getView()).contains("€7.50"));
    }

    /** An offer accepted, then the screen left with back before the answer: the answer comes to no screen. */
    @Test
    public void anOfferAcceptedThenLeftBeforeTheAnswer() throws Exception {
        start("alice");
        answerFirstOffer(R.id.fragment_marketplace_offer_accept);
        activity.getSupportFragmentManager().popBackStackImmediate();
        TestApp.waitFor(() -> read("offers/10001", "alice").contains("\"Accepted\""));
        settle();
    }

    /** An offer declined goes back to the list, the offer now declined. */
    @Test
    public void anOfferReceivedIsDeclined() throws Exception {
        start("bob");
        answerFirstOffer(R.id.fragment_marketplace_offer_decline);
        TestApp.waitFor(() -> shown() instanceof OffersSellerFragment);
        assertTrue(TestApp.get("offers/10002", "bob").contains("\"Declined\""));
    }

    /**
     * An inventory row opens the listing; its price and allow-offers are changed in the price
     * dialog, then the listing is removed.
     */
    @Test
    public void aListingIsRepricedAndRemoved() throws Exception {
        start("alice");
        drawer("Sell Music", "Inventory");
        TestApp.waitFor(() -> shown() instanceof InventoryFragment);
        RecyclerView list = shown().getView().findViewById(R.id.inventory_recycler_view);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        TestApp.tap(row(list, 0).itemView.findViewById(R.id.inventory_row_title));
        TestApp.waitFor(() -> shown() instanceof InventoryListingFragment && shown().getView().findViewById(R.id.fragment_item_row_2_light_edit) != null
                && shown().getView().findViewById(R.id.fragment_item_row_2_light_edit).hasOnClickListeners());
        TestApp.tap(shown().getView().findViewById(R.id.fragment_item_row_2_light_edit));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText price = dialog.findViewById(R.id.card_inventory_update_price_price_edit);
        price.setText("14.5");
        CheckBox offers = dialog.findViewById(R.id.card_inventory_update_price_allow_offers_check);
        offers.toggle();
        String allow = "Allow offers|" + (offers.isChecked() ? "Yes" : "No") + "|";
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> texts(shown().getView()).contains("14.50") && texts(shown().getView()).contains(allow));
        assertTrue(read("users/alice/inventory", "alice").contains("\"value\":14.5"));

        TestApp.tap(shown().getView().findViewById(R.id.fragment_marketplace_inventory_listing_remove_text));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> shown() instanceof InventoryFragment);
        assertTrue(!read("users/alice/inventory", "alice").contains("\"value\":14.5"));
    }

    /** Lets the app's running tasks deliver (an order's refund state arrives after the order). */
    private static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /**
     * A paid order's shipping fee can't be changed any more; a refund started from its status
     * list is sent on the website (in the browser), which returns to the app's link: the order
     * then shows the refund.
     */
    @Test
    public void aPaidOrderIsRefundedOnTheWebsite() throws Exception {
        start("alice");
        openFirstOrder();
        AccountSettingsTest.tapShown(shown().getView().findViewById(R.id.fragment_marketplace_order_shipping));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You cannot change the shipping price once the order is in the status"));
        ShadowDialog.getLatestDialog().dismiss();

        settle();
        AccountSettingsTest.tapShown(shown().getView().findViewById(R.id.fragment_marketplace_order_update));
        choose("Initiate refund");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        String page = TestApp.get(ApiRedirect.map(browser.getData().toString()).replace(TestApp.server().getBaseUrl(), ""), "alice");
        Matcher returnUrl = Pattern.compile("name=\"return_url\" value=\"([^\"]+)\"").matcher(page);
        assertTrue(page, returnUrl.find());
        HttpURLConnection form = (HttpURLConnection) new URL(TestApp.server().getBaseUrl() + "sell/order/1001-1/refund").openConnection();
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        form.getOutputStream().write(("amount=10&return_url=" + URLEncoder.encode(returnUrl.group(1), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        assertEquals(302, form.getResponseCode());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(form.getHeaderField("Location"))));

        // time passes, so that an earlier snackbar gives way to this one
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shown() instanceof OrderFragment && (texts(activity.getWindow().getDecorView()).contains("Refund of €10.00 sent")
                    || "Refund of €10.00 sent".equals(ShadowToast.getTextOfLatestToast()));
        });
        TestApp.waitFor(() -> texts(shown().getView()).contains("You have issued a €10.00 refund"));
        assertTrue(read("marketplace/orders/1001-1", "alice").contains("\"status\":\"Refund Sent\""));
    }

    /** An order's message: an empty one is refused, a written one is sent and listed. */
    @Test
    public void anOrderMessageIsSent() throws Exception {
        start("alice");
        openFirstOrder();
        TestApp.waitFor(() -> shown().getView().findViewById(R.id.fragment_marketplace_order_messages_new_button).hasOnClickListeners());
        AccountSettingsTest.tapShown(shown().getView().findViewById(R.id.fragment_marketplace_order_messages_new_button));
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please enter a message first"));
        ShadowDialog.getLatestDialog().dismiss();

        EditText input = shown().getView().findViewById(R.id.fragment_marketplace_order_messages_new_input);
        input.setText("Posted today.");
        AccountSettingsTest.tapShown(shown().getView().findViewById(R.id.fragment_marketplace_order_messages_new_button));
        TestApp.waitFor(() -> input.length() == 0 && texts(shown().getView()).contains("Posted today."));
        assertTrue(read("marketplace/orders/1001-1/messages", "alice").contains("Posted today."));
    }
}
