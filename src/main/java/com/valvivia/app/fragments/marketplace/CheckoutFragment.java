/*
 * Renders a checkout screen for one seller's cart and submits the order. onCreate reads the cart
 * from the arguments and starts an authenticated request for the seller's current cart.
 * onCreateView draws the seller header, rating stars, price breakdown, shipping method and tax
 * rows from that argument cart. onResume fetches the buyer's address, and the order button posts a
 * purchase only once a loaded address reports itself complete. The listener callbacks fill in the
 * address block, redraw totals and shipping from the seller cart, and on purchase success move to
 * a completion screen. The draw helpers share rootView, item and sellerItem, and each returns
 * early until the view exists.
 */
package com.valvivia.app.fragments.marketplace;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Address;
import com.valvivia.app.fragments.profile.ShippingInfoFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.purchases.Purchase;
import com.valvivia.app.objects.marketplace.Tax;
import com.valvivia.app.objects.marketplace.cart.Item;
import com.valvivia.app.objects.marketplace.cart.ShippingMethod;
import com.valvivia.app.tasks.profile.marketplace.AddressGetTask;
import com.valvivia.app.tasks.profile.marketplace.buyer.PurchaseCreateTask;
import com.valvivia.app.tasks.profile.marketplace.buyer.cart.CartSellerTask;
import com.google.android.material.snackbar.Snackbar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.util.List;

import zendesk.support.guide.ViewArticleActivity;

/**
 * Receives the results of three background requests through its listener methods: address lookup,
 * seller cart refresh and purchase creation.
 */
public class CheckoutFragment extends Fragment implements
        PurchaseCreateTask.PurchaseCreateListener,
        AddressGetTask.AddressListener,
        CartSellerTask.CartSellerListener {

    /**
     * Inflated in onCreateView. The seller-cart request is started in onCreate, so its callback
     * can arrive before this is set, which is why the draw helpers check it for null.
     */
    private RelativeLayout rootView;
    /**
     * Stays null until addressComplete runs. The order button needs it to be non-null and complete
     * before it builds a request.
     */
    private Address address;
    /**
     * Cart passed in under the "item" argument. It drives the first render, the order JSON and the
     * shipping method block.
     */
    private Item item;

    /**
     * Cart returned by the seller request. Once it is set, a shipping choice is written to it as
     * well as to item, and it is drawn last.
     */
    private Item sellerItem;

    /**
     * Created again on every onResume, so each return to this screen reloads the address.
     */
    private AddressGetTask addressTask;
    /**
     * Kept so that onStop can cancel the seller request and clear the reference.
     */
    private CartSellerTask cartSellerTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A retained instance keeps item, sellerItem and address across configuration changes, and
        // onCreate does not run again for it, so the seller request is not re-sent.
        setRetainInstance(true);
        // Needed for onOptionsItemSelected to receive the toolbar home button.
        setHasOptionsMenu(true);

        // The arguments must hold a Serializable Item under "item". This line is outside any try,
        // so missing arguments fail here.
        item = (Item) getArguments().getSerializable("item");

        try {
            cartSellerTask = new CartSellerTask(this, getContext());
            // The URL ends with the seller's username, and the result comes back through
            // cartSellerComplete or cartSellerError. A thrown exception is only printed, and the
            // screen then keeps the argument cart's values.
            OkHttpWrapper.runAuthenticated(cartSellerTask, new String[]{"https://api.valvivia.com/v3/cart/seller/"+item.getSeller().getUsername()});
        } catch(Exception e) { e.printStackTrace(); }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root layout is cast to RelativeLayout, so the inflated layout must have one at its
        // top. attachToRoot is false because the fragment manager attaches the view itself.
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_marketplace_checkout, container, false);

        // Get all views
        TextView detailsTitle = rootView.findViewById(R.id.fragment_marketplace_checkout_details_title);
        ImageView avatar = rootView.findViewById(R.id.fragment_marketplace_checkout_avatar);
        TextView username = rootView.findViewById(R.id.fragment_marketplace_checkout_username);
        TextView stats = rootView.findViewById(R.id.fragment_marketplace_checkout_stats);
        TextView accepts = rootView.findViewById(R.id.fragment_marketplace_checkout_accepts);

        // An empty payment-method string shows "Unknown" instead of a blank after the label.
        if (item.getPaymentMethodsString().length() > 0) {
            accepts.setText("Accepts: " + item.getPaymentMethodsString());
        } else {
            accepts.setText("Accepts: Unknown");
        }

        // Avatar
        username.setText(item.getSeller().getUsername());
        avatar.setContentDescription(item.getSeller().getUsername());
        // A null or failed load falls back to the round placeholder. Circle crop matches the
        // placeholder shape, and disk caching is turned off for the remote avatar.
        RequestOptions options = new RequestOptions()
                .fallback(R.drawable.avatar_small_round)
                .error(R.drawable.avatar_small_round)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // With no avatar URL the placeholder is loaded directly, with only the circle crop
        // applied.
        if (item.getSeller().getAvatar_url() != null) {
            Glide.with(this)
                    .load(item.getSeller().getAvatar_url())
                    .apply(options)
                    .into(avatar);
        } else {
            Glide.with(this)
                    .load(R.drawable.avatar_small_round)
                    .apply(RequestOptions.circleCropTransform())
                    .into(avatar);
        }

        // Stats
        if (item.getSeller().getStats().getTotal() == 1) {
            // Singular wording for exactly one rating. For example, rating 100 and total 1 gives
            // "100% (1 rating)".
            stats.setText(item.getSeller().getStats().getRating() + "% (1 rating)");
        } else {
            // The "#,###" pattern groups thousands. For example, rating 98 and total 1234 gives
            // "98% (1,234 ratings)".
            DecimalFormat myFormatter = new DecimalFormat("#,###");
            stats.setText(item.getSeller().getStats().getRating() + "% (" + myFormatter.format(item.getSeller().getStats().getTotal()) + " ratings)");
        }

        // Stars
        LinearLayout stars = rootView.findViewById(R.id.fragment_marketplace_checkout_stars);
        ImageView star1 = rootView.findViewById(R.id.fragment_marketplace_checkout_star_1);
        ImageView star2 = rootView.findViewById(R.id.fragment_marketplace_checkout_star_2);
        ImageView star3 = rootView.findViewById(R.id.fragment_marketplace_checkout_star_3);
        ImageView star4 = rootView.findViewById(R.id.fragment_marketplace_checkout_star_4);
        ImageView star5 = rootView.findViewById(R.id.fragment_marketplace_checkout_star_5);

        // set the stars based on rating
        try {
            // Only exact half steps from 0.5 to 5 match a branch. In each one, the whole part
            // gives the number of full stars and a .5 adds one half star. Any other value,
            // including 0, falls to the final branch.
            if (item.getSeller().getStats().getStars() == 5) {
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
            } else if (item.getSeller().getStats().getStars() == 4) {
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
            } else if (item.getSeller().getStats().getStars() == 3) {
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
            } else if (item.getSeller().getStats().getStars() == 2) {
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
            } else if (item.getSeller().getStats().getStars() == 1) {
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
            } else {
                star1.setImageResource(R.drawable.ic_star);
                star2.setImageResource(R.drawable.ic_star);
                star3.setImageResource(R.drawable.ic_star);
                star4.setImageResource(R.drawable.ic_star);
                star5.setImageResource(R.drawable.ic_star);

                stats.setText("No seller ratings");
            }
        } catch (Exception e) {
            star1.setImageResource(R.drawable.ic_star);
            star2.setImageResource(R.drawable.ic_star);
            star3.setImageResource(R.drawable.ic_star);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);

            stats.setText("No seller ratings found");
        }

        // Seller
        View seller = rootView.findViewById(R.id.fragment_marketplace_checkout_seller);
        // The analytics call and the navigation each sit in their own try, so a logging failure
        // does not stop the profile from opening.
        seller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // track
                try {
                    Bundle b = new Bundle();
                    b.putString("content", item.getSeller().getUsername());
                    Analytics.log("checkout_click_seller", b) ;
                } catch(Exception e) { e.printStackTrace(); }
                try {
                    ((MainActivity) getActivity()).onItemSelectedOthers(MyFragments.Profile, item.getSeller().getUsername());
                } catch(Exception e) { e.printStackTrace(); }
            }
        });
        // Accessibility label built from the text already set in the username and accepts views,
        // so it must come after those are filled.
        seller.setContentDescription("Seller " + username.getText() +
                " Rated" + item.getSeller().getStats().getRating() + " percent, from " + item.getSeller().getStats().getTotal() + " buyers. " +
                accepts.getText());

        final TextView subtotalTitle = rootView.findViewById(R.id.fragment_marketplace_checkout_subtotal_title);
        final TextView shippingTitle = rootView.findViewById(R.id.fragment_marketplace_checkout_shipping_title);
        final TextView totalTitle = rootView.findViewById(R.id.fragment_marketplace_checkout_total_title);
        final TextView subtotalText = rootView.findViewById(R.id.fragment_marketplace_checkout_subtotal_text);
        final TextView shippingText = rootView.findViewById(R.id.fragment_marketplace_checkout_shipping_text);
        final TextView totalText = rootView.findViewById(R.id.fragment_marketplace_checkout_total_text);
        final TextView totalConvertedText = rootView.findViewById(R.id.fragment_marketplace_checkout_total_converted_text);

        // A converted subtotal means a second, approximate total is shown in the buyer's currency.
        // Its formatted subtotal is shown first, in case the sum below fails.
        if (item.getSubtotal().getConverted() != null) {
            totalConvertedText.setVisibility(View.VISIBLE);
            totalConvertedText.setText(item.getSubtotal().getConverted().getFormatted());

            try {
                // Starts as the raw currency abbreviation. If no entry in the mapping arrays
                // matches, the abbreviation itself is shown.
                String totalConvertedAbbr = item.getSubtotal().getConverted().getCurr_abbr();

                try {
                    // currencyAbbr and currencyValues are parallel arrays. The first matching
                    // abbreviation picks the display value at the same index.
                    String[] currencyValues = getActivity().getResources().getStringArray(R.array.currencyValues);
                    String[] currencyAbbrs = getActivity().getResources().getStringArray(R.array.currencyAbbr);
                    for (int i = 0; i < currencyAbbrs.length; i++) {
                        if (currencyAbbrs[i].equals(item.getSubtotal().getConverted().getCurr_abbr())) {
                            totalConvertedAbbr = currencyValues[i];
                            break;
                        }
                    }
                } catch (Exception e) { e.printStackTrace(); }

                final DecimalFormat df = new DecimalFormat("0.00");
                // Adds the converted price of every tax on the selected shipping method. If a tax
                // or its conversion is missing, the loop stops with the amount summed so far.
                double taxTotal = 0;
                try {
                    for (Tax tax : item.getSelectedShippingMethod().getTax()) {
                        taxTotal += tax.getPrice().getConverted().getValue();
                    }
                } catch (Exception e) { e.printStackTrace(); }

                // Total is the subtotal plus shipping plus taxes, prefixed with "~" and rounded to
                // two decimals. For example, 10.50 + 4.00 + 1.25 gives "~" + symbol + "15.75". If
                // no shipping method is selected this throws, and the subtotal text set above
                // remains.
                totalConvertedText.setText("~" + totalConvertedAbbr + "" + df.format(item.getSubtotal().getConverted().getValue() + item.getSelectedShippingMethod().getPrice().getConverted().getValue() + taxTotal));
            }catch (Exception e) { e.printStackTrace(); }
        } else {
            // Without a conversion the line is hidden and emptied, so the content description
            // below adds nothing for it.
            totalConvertedText.setVisibility(View.GONE);
            totalConvertedText.setText("");
        }

        // item count

        if (item.getCart_items().size() == 1) {
            // Counts the entries in the cart item list. For example, three entries give "3 items".
            subtotalTitle.setText("1 item");
        } else {
            subtotalTitle.setText(item.getCart_items().size() + " items");
        }

        subtotalText.setText(item.getSubtotal().getFormatted());

        // drawTotal fills the shipping and total texts. It must run before the content description
        // below reads them.
        drawTotal(item);

        drawTax(item);

        // Draws the shipping method block from the field item. sellerItem is not available yet at
        // this point.
        drawShippingMethod();

        // This description is built once here, so later redraws from the shipping dialog or the
        // seller cart do not change it.
        rootView.findViewById(R.id.fragment_marketplace_checkout_price).setContentDescription(subtotalTitle.getText() + " " + subtotalText.getText() + " " +
                                shippingTitle.getText() + " " + shippingText.getText() + " " +
                                totalTitle.getText() + " " + totalText.getText() + " " + totalConvertedText.getText());

        final TextView addressTitle = rootView.findViewById(R.id.fragment_marketplace_checkout_address_title);

        // Shipping Address

        rootView.findViewById(R.id.fragment_marketplace_checkout_address_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // track
                try {
                    Analytics.log("checkout_click_shipping_address", null) ;
                } catch(Exception e) { e.printStackTrace(); }
                try {
                    ShippingInfoFragment fragment = new ShippingInfoFragment();
                    Bundle args = new Bundle();
                    fragment.setArguments(args);

                    getActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                            .replace(R.id.container, fragment)
                            .addToBackStack(MyFragments.ShippingInfo.name())
                            .commit();
                } catch(Exception e) { e.printStackTrace(); }
            }
        });

        final TextView text = rootView.findViewById(R.id.fragment_marketplace_checkout_text);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // track
                try {
                    Analytics.log("checkout_click_seller_terms", null) ;
                } catch(Exception e) { e.printStackTrace(); }

                try {
                    SellerTermsFragment fragment = new SellerTermsFragment();
                    Bundle args = new Bundle();
                    // Uses the item id of the first cart entry. An empty cart list throws here,
                    // and the catch below swallows it.
                    args.putLong("itemId", item.getCart_items().get(0).getItem_id());
                    fragment.setArguments(args);

                    getActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                            .replace(R.id.container, fragment)
                            .addToBackStack(MyFragments.SellerTerms.name())
                            .commit();
                } catch(Exception e) { e.printStackTrace(); }
            }
        });

        // Place order

        rootView.findViewById(R.id.fragment_marketplace_checkout_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // track
                try {
                    Analytics.log("checkout_click_order", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // address
                    if (address != null && address.isComplete()) {
                        // The body is built by string concatenation. Seller id and shipping method
                        // id go in unquoted, and the payment method is quoted. For example:
                        // {"seller_uid": 42, "shipping_method": 7, "payment_method": "X",
                        // "instructions": ""}.
                        String json = "{\"seller_uid\": " + item.getSeller().getId();
                        boolean shippingEntered = false;

                        try {
                            // A shipping method is sent only when the cart offers at least one. If
                            // reading it throws, shippingEntered stays false.
                            if (item.getShipping_methods() != null && item.getShipping_methods().size() > 0) {
                                json += ", \"shipping_method\": " + item.getSelectedShippingMethod().getMethod_id();
                                shippingEntered = true;
                                item.getSelectedShippingMethod().getMethod_name();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (item.getPayment_methods() != null && item.getPaymentMethodsString().length() > 0) {
                                // The payment method is added only when a shipping method was
                                // added, and only when the cart lists payment methods.
                                if (shippingEntered) {
                                    json += ", \"payment_method\": \"" + item.getSelectedPaymentMethod() + "\"";
                                    item.getSelectedPaymentMethod();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Instructions are always sent as an empty string, and the object is
                        // closed after it.
                        json += ", \"instructions\": \"\"";

                        json += "}";

                        // The task reports back through purchaseCreateComplete or
                        // purchaseCreateError. The snackbar is shown right away, before any reply.
                        PurchaseCreateTask task = new PurchaseCreateTask(CheckoutFragment.this, getContext());
                        OkHttpWrapper.runAuthenticated(task, new String[]{json});

                        Snackbar.make(rootView, "Creating purchase. Please wait. ", Snackbar.LENGTH_SHORT).show();
                    } else {
                        // "Ok" just closes the dialog. "Edit" opens the same shipping info editor
                        // as the address row.
                        new MaterialDialog.Builder(getActivity())
                                .title("Error")
                                .content("In order to create this purchase, you need to fill in your shipping address. ")
                                .theme(Theme.LIGHT)
                                .positiveText("Ok")
                                .neutralText("Edit")
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        try {
                                            ShippingInfoFragment fragment = new ShippingInfoFragment();
                                            Bundle args = new Bundle();
                                            fragment.setArguments(args);

                                            getActivity().getSupportFragmentManager().beginTransaction()
                                                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                                    .replace(R.id.container, fragment)
                                                    .addToBackStack(MyFragments.ShippingInfo.name())
                                                    .commit();
                                        } catch (Exception e) { e.printStackTrace(); }
                                    }
                                })
                                .show();
                    }
                } catch (Exception e) {
                    // Any exception while building or sending the request ends in this generic
                    // snackbar.
                    try {
                        Snackbar.make(rootView, "Could not create purchase", Snackbar.LENGTH_LONG).show();
                    } catch(Exception ee) { ee.printStackTrace(); }
                }
            }
        });

        // set typefaces

        try {
            // Typefaces come from TypefaceService. If it throws, the remaining views keep their
            // layout fonts.
            detailsTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            username.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            stats.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            accepts.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

            subtotalTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            subtotalText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            shippingTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            shippingText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            totalTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            totalText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            totalConvertedText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));

            addressTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) { e.printStackTrace(); }

        return rootView;
    }

    /**
     * Redraws the shipping method block from the field item, whichever cart was just drawn. The
     * dialog callback calls it again after each choice, which also re-registers the click
     * listener.
     */
    private void drawShippingMethod() {
        if (rootView == null) {
            return;
        }

        final TextView shippingTitle = rootView.findViewById(R.id.fragment_marketplace_checkout_shipping_method_title);
        final TextView shippingName = rootView.findViewById(R.id.fragment_marketplace_checkout_shipping_method_name);
        final TextView shippingDesc = rootView.findViewById(R.id.fragment_marketplace_checkout_shipping_method_desc);
        // A null selection means the seller has not set shipping, and the else branch shows
        // placeholder text and makes the row inert.
        ShippingMethod sm = item.getSelectedShippingMethod();
        if (sm != null) {
            shippingName.setText(sm.getMethod_name());
            StringBuilder sb;

            // Prefers the converted formatted price. Otherwise it shows "Costs " followed by the
            // price in its own currency.
            if (sm.getPrice() != null &&
                    sm.getPrice().getConverted() != null &&
                    sm.getPrice().getConverted().getFormatted() != null) {
                sb = new StringBuilder(sm.getPrice().getConverted().getFormatted());
            } else {
                sb = new StringBuilder("Costs " + sm.getPrice().getFormatted());
            }
            // An empty or null estimate adds no delivery line.
            if (sm.getDelivery_estimate() != null && !sm.getDelivery_estimate().equals("")) {
                sb.append("\nDelivery in ").append(sm.getDelivery_estimate());
            }

            // Each tax adds a "name - price" line. The trailing newline left by the last line is
            // removed by trim below. For example: "5.00\nDelivery in 3 days\nVAT - 1.00".
            if (sm.getTax() != null && sm.getTax().size() > 0) {
                sb.append("\n");
                for (Tax tax : sm.getTax()) {
                    sb.append(tax.getName()).append(" - ").append(tax.getPrice().getFormatted()).append("\n");
                }
            }

            shippingDesc.setText(sb.toString().trim());

            rootView.findViewById(R.id.fragment_marketplace_checkout_shipping_method_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // track
                    try {
                        Analytics.log("checkout_click_shipping_method", null) ;
                    } catch(Exception e) { e.printStackTrace(); }

                    // Each label reads "name - price", with the delivery estimate on a second
                    // line, in the order of the cart's list. The chosen position is used as the
                    // index.
                    String[] methods = new String[item.getShipping_methods().size()];
                    for (int i = 0; i < item.getShipping_methods().size(); i++) {
                        methods[i] = item.getShipping_methods().get(i).getMethod_name() + " - " + item.getShipping_methods().get(i).getPrice().getFormatted() +
                                "\n" + item.getShipping_methods().get(i).getDelivery_estimate();
                    }

                    new MaterialDialog.Builder(getActivity())
                            .title("Select shipping method")
                            .items(methods)
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                    // The same index is written to both carts. sellerItem is drawn
                                    // after item, so when it exists its tax and total are what the
                                    // screen shows last.
                                    if (item != null) {
                                        item.setShipping_methods_selected(position);
                                        drawTax(item);
                                        drawTotal(item);
                                    }
                                    if (sellerItem != null) {
                                        sellerItem.setShipping_methods_selected(position);
                                        drawTax(sellerItem);
                                        drawTotal(sellerItem);
                                    }
                                    // Refreshes the name and description from the new selection on
                                    // the field item.
                                    drawShippingMethod();
                                }
                            })
                            .show();
                }
            });
        } else {
            shippingName.setText("To be determined by seller.");
            shippingDesc.setText("Additional shipping costs may occur.");

            // Hides the chooser icon and clears the background and clickability, so the row no
            // longer looks or acts like a button.
            rootView.findViewById(R.id.fragment_marketplace_checkout_shipping_method_select_icon).setVisibility(View.GONE);
            rootView.findViewById(R.id.fragment_marketplace_checkout_shipping_method_select).setBackground(null);
            rootView.findViewById(R.id.fragment_marketplace_checkout_shipping_method_select).setClickable(false);
        }

        try {
            shippingTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            shippingName.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            shippingDesc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * The parameter shadows the field, so callers choose whether the argument cart or the seller
     * cart is drawn.
     */
    private void drawTax(Item item) {
        if (rootView == null) {
            return;
        }

        List<Tax> taxList = null;

        // Check for ShippingMethod tax first
        if (item.getShipping_methods() != null && item.getShipping_methods().size() > 0 &&
                item.getShipping_methods().get(0).getTax() != null && item.getShipping_methods().get(0).getTax().size() > 0) {
            // Only the first method's tax list decides this branch. When it has taxes, the
            // selected method's list is shown, even if that list is empty.
            taxList = item.getSelectedShippingMethod().getTax();

        // If no ShippingMethod tax, check for Item-level tax
        } else if (item.getTax() != null && item.getTax().size() > 0) {
            // Item-level tax is used only when the first shipping method has none.
            taxList = item.getTax();
        }

        // With no taxes from either source nothing is changed, so the tax row keeps its earlier
        // state.
        if (taxList != null && taxList.size() > 0) {
            rootView.findViewById(R.id.fragment_marketplace_checkout_tax).setVisibility(View.VISIBLE);

            // populate
            final TextView taxTitle = rootView.findViewById(R.id.fragment_marketplace_checkout_tax_title);
            final TextView taxInfo = rootView.findViewById(R.id.fragment_marketplace_checkout_tax_info);
            final TextView taxText = rootView.findViewById(R.id.fragment_marketplace_checkout_tax_text);

            StringBuilder rates = new StringBuilder();
            StringBuilder taxes = new StringBuilder();

            final List<Tax> finalTaxes = taxList;
            // Each tax adds a name line to rates and a matching price line to taxes. A tax without
            // a price shows a two-line "Tax added at checkout" note.
            for (Tax tax : finalTaxes) {
                if (tax.getPrice() != null) {
                    rates.append(tax.getName()).append("\n");
                    taxes.append(tax.getPrice().getFormatted()).append("\n");
                } else {
                    rates.append(tax.getName()).append("\n");
                    taxes.append("Tax added\nat checkout\n");
                }

                // Any tax named "GST" makes the info marker visible. This method never hides it
                // again.
                if (tax.getName() != null && tax.getName().equals("GST")) {
                    taxInfo.setVisibility(View.VISIBLE);
                }
            }
            // Falls back to the label "Tax" if no name text was collected. Both texts are trimmed
            // to drop the trailing newline.
            taxTitle.setText(rates.length() == 0 ? "Tax" : rates.toString().trim());
            taxText.setText(taxes.toString().trim());

            // Opens a help-center article about the tax. A "GST" tax picks the first article id
            // and any other tax picks the second.
            rootView.findViewById(R.id.fragment_marketplace_checkout_tax).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With several taxes the user first picks one from a list. The chosen position
                    // indexes the same list that is shown.
                    if (finalTaxes.size() > 1) {
                            // more than one tax
                            String[] t = new String[finalTaxes.size()];
                            for (int i = 0; i < finalTaxes.size(); i++) {
                                t[i] = finalTaxes.get(i).getName();
                            }

                            new MaterialDialog.Builder(getActivity())
                                    .title("Select tax")
                                    .items(t)
                                    .theme(Theme.LIGHT)
                                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                            if (finalTaxes.get(position).getName().equals("GST")) {
                                                ViewArticleActivity.builder(360006427093L)
                                                        .withContactUsButtonVisible(false)
                                                        .show(getActivity());
                                            } else {
                                                ViewArticleActivity.builder(360025508973L)
                                                        .withContactUsButtonVisible(false)
                                                        .show(getActivity());
                                            }
                                        }
                                    })
                                    .show();
                    } else {
                        // Only one tax
                        if (finalTaxes.get(0).getName().equals("GST")) {
                            ViewArticleActivity.builder(360006427093L)
                                    .withContactUsButtonVisible(false)
                                    .show(getActivity());
                        } else {
                            ViewArticleActivity.builder(360025508973L)
                                    .withContactUsButtonVisible(false)
                                    .show(getActivity());
                        }
                    }
                }
            });

            // set typefaces

            try {
                // tax
                taxInfo.setText("\uf05a");
                taxTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                // The info marker's text is set just above and is drawn with the Awesome typeface.
                // The title and amount use Regular.
                taxInfo.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                taxText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            } catch (Exception e) { e.printStackTrace(); }

        }
    }

    /**
     * Fills the shipping and total texts for the given cart. A null cart is ignored, so
     * cartSellerComplete can pass its result straight in.
     */
    private void drawTotal(Item item) {
        if (rootView == null || item == null) {
            return;
        }

        // shipping method
        final TextView shipping = rootView.findViewById(R.id.fragment_marketplace_checkout_shipping_text);
        final TextView totalText = rootView.findViewById(R.id.fragment_marketplace_checkout_total_text);
        final TextView totalConvertedText = rootView.findViewById(R.id.fragment_marketplace_checkout_total_converted_text);

        // A cart with no shipping methods has no total yet. It shows a two-line placeholder in
        // smaller text and hides the converted line.
        if (item.getShipping_methods() == null || item.getShipping_methods().size() == 0) {
            totalText.setText("To be\ndetermined");
            totalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            totalConvertedText.setText("");
            totalConvertedText.setVisibility(View.GONE);

            shipping.setText("Not set");
        } else {
            // Shipping shows the selected method's formatted price. The total first shows the
            // formatted subtotal, which remains if the sum below fails.
            shipping.setText(item.getSelectedShippingMethod().getPrice().getFormatted());
            totalText.setText(item.getSubtotal().getFormatted());

            try {
                // Starts as the raw abbreviation and is swapped for the display value found in the
                // parallel currency arrays. The first match wins.
                String totalAbbr = item.getSubtotal().getCurr_abbr();

                try {
                    String[] currencyValues = getActivity().getResources().getStringArray(R.array.currencyValues);
                    String[] currencyAbbrs = getActivity().getResources().getStringArray(R.array.currencyAbbr);
                    for (int i = 0; i < currencyAbbrs.length; i++) {
                        if (currencyAbbrs[i].equals(item.getSubtotal().getCurr_abbr())) {
                            totalAbbr = currencyValues[i];
                            break;
                        }
                    }
                } catch (Exception e) { e.printStackTrace(); }

                final DecimalFormat df = new DecimalFormat("0.00");
                // Adds the unconverted tax prices of the selected shipping method. A missing price
                // or list stops the sum at the amount reached so far.
                double taxTotal = 0;
                try {
                    for (Tax tax : item.getSelectedShippingMethod().getTax()) {
                        taxTotal += tax.getPrice().getValue();
                    }
                } catch (Exception e) { e.printStackTrace(); }

                // Total is the subtotal plus shipping plus taxes, rounded to two decimals. For
                // example, 20.00 + 5.00 + 1.50 gives symbol + "26.50". The converted line is left
                // as it was.
                totalText.setText(totalAbbr + "" + df.format(item.getSubtotal().getValue() + item.getSelectedShippingMethod().getPrice().getValue() + taxTotal));
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    /**
     * Called when the address lookup succeeds. It stores the address that the order button checks,
     * renders it, and then passes it to MainActivity.
     */
    @Override
    public void addressComplete(Address theAddress) {

        rootView.findViewById(R.id.fragment_marketplace_checkout_address_progress).setVisibility(View.GONE);

        // set fields
        address = theAddress;

        final TextView name = rootView.findViewById(R.id.fragment_marketplace_checkout_address_name);
        final TextView addressValue = rootView.findViewById(R.id.fragment_marketplace_checkout_address_content);
        final TextView extrainfo = rootView.findViewById(R.id.fragment_marketplace_checkout_address_extrainfo);

        // set typefaces
        try {
            name.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            addressValue.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            extrainfo.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) { e.printStackTrace(); }

        // A null name hides the name view. Only addressError makes it visible again.
        if (address.getName() != null) {
            name.setText(address.getName());
        } else {
            name.setVisibility(View.GONE);
        }

        // Joins each non-empty field followed by ", ", in a fixed order. Phone and payment email
        // get "Phone: " and "PayPal: " labels.
        String fullAddress = "";

        if (address.getAddress1() != null && address.getAddress1().length() > 0) {
            fullAddress += address.getAddress1() + ", ";
        }
        if (address.getAddress2() != null && address.getAddress2().length() > 0) {
            fullAddress += address.getAddress2() + ", ";
        }
        if (address.getCity() != null && address.getCity().length() > 0) {
            fullAddress += address.getCity() + ", ";
        }
        if (address.getState() != null && address.getState().length() > 0) {
            fullAddress += address.getState() + ", ";
        }
        if (address.getPostal_code() != null && address.getPostal_code().length() > 0) {
            fullAddress += address.getPostal_code() + ", ";
        }
        if (address.getCountry() != null && address.getCountry().length() > 0) {
            fullAddress += address.getCountry() + ", ";
        }
        if (address.getPhone() != null && address.getPhone().length() > 0) {
            fullAddress += "Phone: " + address.getPhone() + ", ";
        }
        if (address.getPaypal_email() != null && address.getPaypal_email().length() > 0) {
            fullAddress += "PayPal: " + address.getPaypal_email() + ", ";
        }

        // Determine what to show the user
        if (address.isEmpty()) {
            // address is not set up at all
            addressValue.setText("Before you can place an order you must set up your shipping information so sellers know where to send your order.");
        } else if (!address.isComplete()) {
            // address only some of the required fields
            addressValue.setText(fullAddress.trim() + "\n\nThis information is incomplete. You must still fill in some information before placing an order");
        } else {
            // Removes the final separator. For example, "Street 1, City, " becomes "Street 1,
            // City".
            if (fullAddress.endsWith(", ")) {
                addressValue.setText(fullAddress.substring(0, fullAddress.length() - 2));
            } else {
                addressValue.setText(fullAddress.trim());
            }
        }

        // extra info
        try {
            // Compares country and state without regard to case. A null country or state throws,
            // and the catch hides the note.
            if (address.getCountry().toLowerCase().equals("united states") && (address.getState().toLowerCase().equals("wa") ||
                    address.getState().toLowerCase().equals("washington"))) {
                extrainfo.setText("\nNote that as a Washington resident, you are required to pay use tax on any purchases. ");
                extrainfo.setVisibility(View.VISIBLE);
            } else {
                extrainfo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            extrainfo.setVisibility(View.GONE);
        }

        // MainActivity also receives the loaded address. A failing cast or call is only printed.
        try {
            ((MainActivity) getActivity()).addressComplete(address);
        } catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * Called when the address lookup fails. It hides the spinner, hides the address content and
     * note, and shows the error text in the name view.
     */
    @Override
    public void addressError(String theError) {

        rootView.findViewById(R.id.fragment_marketplace_checkout_address_progress).setVisibility(View.GONE);

        final TextView name = rootView.findViewById(R.id.fragment_marketplace_checkout_address_name);
        final TextView addressValue = rootView.findViewById(R.id.fragment_marketplace_checkout_address_content);
        final TextView extrainfo = rootView.findViewById(R.id.fragment_marketplace_checkout_address_extrainfo);

        // set typefaces
        try {
            name.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            addressValue.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            extrainfo.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) { e.printStackTrace(); }

        name.setVisibility(View.VISIBLE);
        addressValue.setVisibility(View.GONE);
        extrainfo.setVisibility(View.GONE);

        name.setText(theError);
    }

    /**
     * Runs on first display and again on each return from the back stack, so the address is
     * fetched every time the screen resumes.
     */
    @Override
    public void onResume() {

        super.onResume();

        ((MainActivity) getActivity()).setStatusBarPadding(true);
        // Rebuilds the drawer only while this fragment is visible.
        if (isVisible()) { ((MainActivity) getActivity()).generateDrawer(); }

        // Fetch address information from server

        if (RealmService.getProfile() != null && RealmService.getProfile().getUsername() != null) {
            addressTask = new AddressGetTask(this, getActivity());
            OkHttpWrapper.runAuthenticated(addressTask, new String[]{"https://api.valvivia.com/v3/users/" + RealmService.getProfile().getUsername() + "/settings/buyer/address"});
        }

        // track

        try {
            Bundle b = new Bundle();
            b.putString("screen_name", "Checkout");
            b.putString("screen_class", "CheckoutFragment");
            Analytics.log("screen_view", b);
        } catch(Exception e) { e.printStackTrace(); }

        try {
            Bundle b = new Bundle();
            // The whole cart object is logged as a Serializable under "item".
            b.putSerializable("item", item);
            Analytics.log("begin_checkout", b) ;
        } catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * Cancels the seller cart request and clears it. onCreate, which starts that request, does not
     * run again when the fragment returns from the back stack, so the request is not restarted.
     */
    @Override
    public void onStop() {

        if (cartSellerTask != null) {
            try {
                cartSellerTask.cancel(true);
                cartSellerTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onStop();
    }

    /**
     * The home button is passed on as a back press. Returning true for every item marks all menu
     * selections as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // intercept home button to pass the event to the activity that will handle the onbackpressed
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }

        return true;
    }

    /**
     * Called when the purchase is created. It bumps the cached purchase count, logs the purchase
     * and opens the completion screen with the Purchase as an argument.
     */
    @Override
    public void purchaseCreateComplete(Purchase which) {

        try {
            if (RealmService.getProfile() != null) {
                // Updates only the locally cached profile count, and only when a profile is
                // cached.
                RealmService.getProfile().setNum_purchases(RealmService.getProfile().getNum_purchases() + 1);
            }
        } catch(Exception e) { e.printStackTrace(); }

        // track
        try {
            Bundle b = new Bundle();
            b.putSerializable("item_id", which);
            Analytics.log("purchase", b) ;
        } catch(Exception e) { e.printStackTrace(); }

        // create a new purchase fragment

        try {
            PurchaseCompleteFragment fragment = new PurchaseCompleteFragment();
            Bundle args = new Bundle();
            args.putSerializable("purchase", which);
            fragment.setArguments(args);

            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                    .replace(R.id.container, fragment, MyFragments.PurchaseComplete.name())
                    .addToBackStack(MyFragments.PurchaseComplete.name())
                    .commit();
        } catch(Exception e) {
            try {
                Snackbar.make(rootView, "Purchase created successfully! Check your purchases", Snackbar.LENGTH_SHORT).show();
            } catch(Exception ee) { ee.printStackTrace(); }
        }
    }

    /**
     * Called when purchase creation fails. An error mentioning an unactivated buyer account gets
     * support and resend actions, and any other error gets a plain dialog with the message.
     */
    @Override
    public void purchaseCreateError(String error) {
        try {
            if (error != null && error.length() > 0 && error.contains("Buyer account has not been activated.")) {
                new MaterialDialog.Builder(getActivity())
                        .title("Error")
                        .content("There was an error creating this purchase.\n\n" + error)
                        .positiveText("Contact support")
                        .positiveColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myAction))
                        .negativeText("Resend confirmation code")
                        .negativeColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myAction))
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                try {
                                    // open email app if possible
                                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                    emailIntent.setType("plain/text");
                                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"app@support.example"});
                                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Discogs Android App: Account Activation");
                                    startActivity(emailIntent);
                                } catch(Exception e) {
                                    Snackbar.make(rootView, "Could not open mail app", Snackbar.LENGTH_LONG).show();
                                }
                            }
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                // open website page to resend confirmation code
                                try {
                                    Bundle b = new Bundle();
                                    b.putString("source", StaticValues.discogsWebBaseUrl + "users/resend_confirmation_code");
                                    Analytics.log("view_website", b);
                                } catch(Exception e) { e.printStackTrace(); }
                                try {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl + "users/resend_confirmation_code"));
                                    startActivity(browserIntent);
                                } catch(Exception e) {
                                    Snackbar.make(rootView, "Could not open url", Snackbar.LENGTH_LONG).show();
                                }
                            }
                        })
                        .show();
            } else {
                new MaterialDialog.Builder(getActivity())
                        .title("Error")
                        .content("There was an error creating this purchase.\n\n" + error)
                        .positiveText("Ok")
                        .positiveColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myAction))
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .show();
            }
        } catch(Exception ee) {
            // Reached if a dialog cannot be built, for example when the fragment has no activity.
            // A snackbar stands in.
            try {
                Snackbar.make(rootView, "Could not create purchase. Please try again later.", Snackbar.LENGTH_LONG).show();
            } catch(Exception eee) { eee.printStackTrace(); }
        }

    }

    /**
     * Stores the seller cart, then draws its total and taxes over the values drawn from the
     * argument cart. drawShippingMethod still reads the field item.
     */
    @Override
    public void cartSellerComplete(Item item) {
        this.sellerItem = item;
        drawTotal(item);
        drawTax(this.sellerItem);
        drawShippingMethod();
    }

    /**
     * A failed seller request changes nothing, so the screen keeps the values from the argument
     * cart.
     */
    @Override
    public void cartSellerError(String error) {

    }
}
