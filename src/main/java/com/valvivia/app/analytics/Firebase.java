/*
 * Forwards app analytics events to Firebase Analytics and reshapes six commerce events into
 * Firebase parameter bundles. Analytics.with calls start, which takes the FirebaseAnalytics
 * instance from MainActivity; until then log does nothing. log picks a handler by event name. Each
 * commerce handler reads model objects stored as Serializable extras, copies ids, prices and
 * currency into a new bundle, and falls back to logging the bare event name if any lookup throws.
 * Each bundle that is built successfully also gets the logged-in flag and screen orientation from
 * handleBundle.
 */
package com.valvivia.app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.valvivia.app.MainActivity;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.DeviceService;
import com.valvivia.app.objects.account.orders.Order;
import com.valvivia.app.objects.account.purchases.Purchase;
import com.valvivia.app.objects.account.refund.Refund;
import com.valvivia.app.objects.marketplace.cart.CartItem;
import com.valvivia.app.objects.marketplace.cart.Item;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Firebase implements Service {

    /**
     * Set only by start. log returns early while it is null, so events sent before start are
     * dropped.
     */
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void log(final String eventName, Bundle bundle) {
        if (mFirebaseAnalytics == null) {
            return;
        }

        // A null bundle becomes an empty one so that the pass-through branch below can still
        // attach the common parameters to it.
        if (bundle == null) {
            bundle = new Bundle();
        }

        // Commerce events are matched by exact name. Each handler builds its own bundle from
        // objects in the incoming one rather than forwarding it.
        if (eventName.equals("add_to_cart")) {
            logAddToCart(bundle);

        } else if (eventName.equals("remove_from_cart")) {
            logRemoveFromCart(bundle);

        } else if (eventName.equals("begin_checkout")) {
            logStartCheckout(bundle);

        } else if (eventName.equals("purchase")) {
            logPlaceOrder(bundle);

        } else if (eventName.equals("begin_payment")) {
            logBeginPayment(bundle);

        } else if (eventName.equals("refund")) {
            logRefund(bundle);

        } else {
            // Any other name is logged with the caller's own bundle, which is first changed to
            // carry the common parameters. For example, log("share", null) sends share with only
            // logged_in and screen_orientation.
            handleBundle(bundle);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }


    @Override
    public void start(final Context context) {
        // The context must be the MainActivity; any other Context makes this cast throw a
        // ClassCastException out of start.
        mFirebaseAnalytics = ((MainActivity)context).getFirebaseAnalytics();
    }

    private void handleBundle(Bundle bundle) {
        // Writes into the given bundle and replaces any values already under these two keys. The
        // login state is stored as the string "true" or "false".
        bundle.putString(Parameters.LOGGED_IN, String.valueOf(RealmService.isLoggedIn()));
        bundle.putString(Parameters.SCREEN_ORIENTATION, DeviceService.getScreenOrientation());
    }

    public void logAddToCart(Bundle bundle) {
        // When reached through log this guard never fires, because log has already returned on a
        // missing instance and replaced a null bundle.
        if (mFirebaseAnalytics == null || bundle == null) {
            mFirebaseAnalytics.logEvent("add_to_cart", null);
            return;
        }

        try {

            // Bundle.getDouble gives 0.0 when the key is absent, so an event without shipping
            // reports zero instead of leaving the key out.
            double shipping = bundle.getDouble("shipping");
            // A missing cartItem yields null and the first getter throws; a wrong type fails on
            // the cast. Both cases land in the catch below.
            CartItem cartItem = (CartItem) bundle.getSerializable("cartItem");

            Bundle firebaseBundle = new Bundle();
            firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(cartItem.getItem_id()));
            firebaseBundle.putDouble(FirebaseAnalytics.Param.PRICE, cartItem.getPrice().getValue());
            firebaseBundle.putString(FirebaseAnalytics.Param.CURRENCY, cartItem.getPrice().getCurr_abbr());
            firebaseBundle.putString(Parameters.SLEEVE_CONDITION, cartItem.getSleeve_condition());
            firebaseBundle.putString(Parameters.MEDIA_CONDITION, cartItem.getMedia_condition());
            firebaseBundle.putDouble(FirebaseAnalytics.Param.SHIPPING, shipping);

            handleBundle(firebaseBundle);
            mFirebaseAnalytics.logEvent("add_to_cart", firebaseBundle);

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the event is still counted, just without parameters.
            mFirebaseAnalytics.logEvent("add_to_cart", null);
        }
    }

    /**
     * Expects the purchase under "item_id", as CheckoutFragment puts it. VALUE comes from getPrice, PRICE from the total, and QUANTITY is the
     * size of the items list, not a sum of quantities.
     */
    public void logPlaceOrder(Bundle bundle) {
        if (mFirebaseAnalytics == null || bundle == null) {
            mFirebaseAnalytics.logEvent("purchase", null);
            return;
        }

        try {

            // Reading the purchase from any other key gives null, and the event falls back to the
            // bare name.
            Purchase purchase = (Purchase) bundle.getSerializable("item_id");

            Bundle firebaseBundle = new Bundle();
            firebaseBundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, purchase.getId());
            firebaseBundle.putDouble(FirebaseAnalytics.Param.VALUE, purchase.getPrice().getValue());

            // Total wins when it is present, and total_price is used only when getTotal is null.
            // If both are null the call throws and the bare event is logged.
            if (purchase.getTotal() != null) {
                firebaseBundle.putDouble(FirebaseAnalytics.Param.PRICE, purchase.getTotal().getValue());
                firebaseBundle.putString(Parameters.CURRENCY, purchase.getTotal().getCurr_abbr());

            } else {
                firebaseBundle.putDouble(FirebaseAnalytics.Param.PRICE, purchase.getTotal_price().getValue());
                firebaseBundle.putString(Parameters.CURRENCY, purchase.getTotal_price().getCurr_abbr());
            }

            // Shipping is optional here: with no shipping object the SHIPPING key is simply left
            // out.
            if (purchase.getShipping() != null) {
                firebaseBundle.putDouble(FirebaseAnalytics.Param.SHIPPING, purchase.getShipping().getValue());
            }

            firebaseBundle.putInt(FirebaseAnalytics.Param.QUANTITY, purchase.getItems().size());
            handleBundle(firebaseBundle);
            mFirebaseAnalytics.logEvent("purchase", firebaseBundle);

        } catch (Exception e) {
            mFirebaseAnalytics.logEvent("purchase", null);
            e.printStackTrace();
        }
    }

    public void logRemoveFromCart(Bundle bundle) {
        if (mFirebaseAnalytics == null || bundle == null) {
            mFirebaseAnalytics.logEvent("remove_from_cart", null);
            return;
        }

        try {

            // Same extraction as logAddToCart, without shipping. A missing or mistyped cartItem
            // sends the bare event.
            CartItem cartItem = (CartItem) bundle.getSerializable("cartItem");
            Bundle firebaseBundle = new Bundle();
            firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(cartItem.getItem_id()));
            firebaseBundle.putDouble(FirebaseAnalytics.Param.PRICE, cartItem.getPrice().getValue());
            firebaseBundle.putString(FirebaseAnalytics.Param.CURRENCY, cartItem.getPrice().getCurr_abbr());
            firebaseBundle.putString(Parameters.SLEEVE_CONDITION, cartItem.getSleeve_condition());
            firebaseBundle.putString(Parameters.MEDIA_CONDITION, cartItem.getMedia_condition());
            handleBundle(firebaseBundle);
            mFirebaseAnalytics.logEvent("remove_from_cart", firebaseBundle);

        } catch (Exception e) {
            e.printStackTrace();
            mFirebaseAnalytics.logEvent("remove_from_cart", null);
        }
    }

    /**
     * Expects the purchase under "item", as the payment screens put it. Shipping is read inside its own catch, so a failure there drops only
     * shipping and keeps the rest of the event.
     */
    private void logBeginPayment(Bundle bundle) {
        if (mFirebaseAnalytics == null || bundle == null) {
            mFirebaseAnalytics.logEvent("begin_payment", null);
            return;
        }

        try {

            // Unlike logPlaceOrder, this sends no transaction id, value or quantity: only amount,
            // currency, shipping and content type.
            Purchase purchase = (Purchase) bundle.getSerializable("item");

            Bundle firebaseBundle = new Bundle();

            if (purchase.getTotal() != null) {
                firebaseBundle.putDouble(FirebaseAnalytics.Param.PRICE, purchase.getTotal().getValue());
                firebaseBundle.putString(Parameters.CURRENCY, purchase.getTotal().getCurr_abbr());

            } else {
                firebaseBundle.putDouble(FirebaseAnalytics.Param.PRICE, purchase.getTotal_price().getValue());
                firebaseBundle.putString(Parameters.CURRENCY, purchase.getTotal_price().getCurr_abbr());
            }

            try {
                if (purchase.getShipping() != null) {
                    firebaseBundle.putDouble(FirebaseAnalytics.Param.SHIPPING, purchase.getShipping().getValue());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // CONTENT_TYPE is copied from the caller's bundle under the same key. If the caller
            // left it out, getString returns null and a null string is stored.
            firebaseBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, bundle.getString(FirebaseAnalytics.Param.CONTENT_TYPE));
            handleBundle(firebaseBundle);
            mFirebaseAnalytics.logEvent("begin_payment", firebaseBundle);

        } catch (Exception e) {
            e.printStackTrace();
            mFirebaseAnalytics.logEvent("begin_payment", null);
        }
    }

    public void logStartCheckout(Bundle bundle) {
        if (mFirebaseAnalytics == null || bundle == null) {
            mFirebaseAnalytics.logEvent("begin_checkout", null);
            return;
        }

        try {

            // Reads an Item, not a Purchase, under "item"; only its subtotal and shipping go into
            // the event.
            Item item = (Item) bundle.getSerializable("item");

            Bundle firebaseBundle = new Bundle();

            Double shipping = null;

            try {
                // Shipping comes from the first listed shipping method only, so for methods priced
                // 5 and 8 the event reports 5. Any error here leaves shipping null, which leaves
                // out the SHIPPING key while the rest of the event is still sent.
                if (item.getShipping_methods() != null && item.getShipping_methods().size() > 0) {
                    shipping = item.getShipping_methods().get(0).getPrice().getValue();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The subtotal is required: if it is null, the outer catch logs the bare
            // begin_checkout event.
            firebaseBundle.putDouble(FirebaseAnalytics.Param.PRICE, item.getSubtotal().getValue());
            firebaseBundle.putString(FirebaseAnalytics.Param.CURRENCY, item.getSubtotal().getCurr_abbr());
            if (shipping != null) {
                firebaseBundle.putDouble(FirebaseAnalytics.Param.SHIPPING, shipping);
            }

            handleBundle(firebaseBundle);
            mFirebaseAnalytics.logEvent("begin_checkout", firebaseBundle);

        } catch (Exception e) {
            mFirebaseAnalytics.logEvent("begin_checkout", null);
            e.printStackTrace();
        }
    }

    public void logRefund(Bundle bundle) {
        if (mFirebaseAnalytics == null || bundle == null) {
            mFirebaseAnalytics.logEvent("refund", null);
            return;
        }

        try {

            // Both the order and the refund must be present. A missing one, or a refund with no
            // last sent refund, throws and the bare event is logged.
            Order order = (Order) bundle.getSerializable("order");
            Refund refund = (Refund) bundle.getSerializable("refund");

            Bundle firebaseBundle = new Bundle();
            firebaseBundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, order.getId());
            // PRICE and VALUE both carry the amount of the last refund sent; the order's own
            // amounts are not read.
            firebaseBundle.putDouble(FirebaseAnalytics.Param.PRICE, refund.getLastRefundSent().getAmount().getValue());
            firebaseBundle.putDouble(FirebaseAnalytics.Param.VALUE, refund.getLastRefundSent().getAmount().getValue());
            firebaseBundle.putString(FirebaseAnalytics.Param.CURRENCY, refund.getLastRefundSent().getAmount().getCurr_abbr());

            handleBundle(firebaseBundle);
            mFirebaseAnalytics.logEvent("refund", firebaseBundle);

        } catch (Exception e) {
            e.printStackTrace();
            mFirebaseAnalytics.logEvent("refund", null);
        }
    }
}
