/*
 * Shows the confirmation screen after an order is placed, built from the Purchase passed in the
 * arguments, with one panel for each payment method the seller accepts. onCreate reads the
 * purchase and binds a custom-tabs browser service in the background; its session becomes
 * available some time later through the connection callback. onCreateView fills the texts and
 * wires clicks: the classic PayPal link opens straight in a custom tab, the commerce flow posts to
 * the server first, and the other methods open dialogs that copy details to the clipboard. The
 * server reply comes back through payPalCommerceCreateComplete or payPalCommerceCreateError, which
 * open the approval page or restore the button.
 */
package com.valvivia.app.fragments.marketplace;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.purchases.PaymentMethod;
import com.valvivia.app.objects.account.purchases.Purchase;
import com.valvivia.app.objects.marketplace.PayPalCommerceCreateResponse;
import com.valvivia.app.tasks.profile.PayPalCommerceCreateTask;
import com.google.android.material.snackbar.Snackbar;

/**
 * The class implements the create-task listener so that PayPalCommerceCreateTask can hand its
 * result straight back to this instance. That is why the commerce click handler passes
 * PurchaseCompleteFragment.this to the task.
 */
public class PurchaseCompleteFragment extends Fragment implements PayPalCommerceCreateTask.PayPalCommerceCreateListener {

    /**
     * Set in onAttach and cleared in onDetach. Any click or callback that runs after detach sees
     * null here, which is why those paths use getActivity() or are wrapped in try blocks.
     */
    private MainActivity mainActivity;
    /**
     * Kept as a field so that the server callbacks and the delayed Runnable can find views and
     * anchor snackbars after onCreateView has returned.
     */
    private View rootView;
    /**
     * An overlay inside the layout. Its only behaviour set here is that a tap hides it.
     */
    private RelativeLayout fragment_marketplace_purchase_created_loading;
    /**
     * Read once in onCreate. Because the instance is retained, it stays the same object across
     * configuration changes. Almost every later step dereferences it without a null check.
     */
    private Purchase purchase;
    /**
     * Kept so that onDestroy can unbind the same connection object that onCreate bound.
     */
    private CustomTabsServiceConnection mConnection;
    private CustomTabsClient mClient;
    /**
     * Null until the service connects, and null again after onDestroy. Each use either checks for
     * null or passes it to CustomTabsIntent.Builder, which takes a nullable session.
     */
    private CustomTabsSession session;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Save a reference to the activity
        mainActivity = (MainActivity) activity;
    }

    /**
     * Runs once per retained instance. Both the purchase and the custom-tabs binding therefore
     * persist across rotation, while onAttach still refreshes mainActivity with the new activity.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a retained instance, onCreate and onDestroy are skipped on configuration change, so
        // the service stays bound instead of being rebound on every rotation.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // This is a precondition: the caller must put a serializable Purchase under the key
        // "purchase". Without an arguments bundle, getArguments() returns null and this line
        // throws.
        purchase = (Purchase) getArguments().getSerializable("purchase");

        // Binding can fail, for example when the named browser package is not installed. The
        // exception is only logged, and session then stays null, so the later launches run without
        // a session.
        try {
            // Bind to the Chrome custom tabs service
            mConnection = new CustomTabsServiceConnection() {
                // Called asynchronously on the main thread once the bind succeeds. This is the
                // only place where mClient and session get values.
                public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                    mClient = client;

                    // Warmup
                    if (mClient != null) {
                        // Warming up starts the browser process early, and the flags argument is
                        // 0. The new session then allows mayLaunchUrl hints to preload pages.
                        mClient.warmup(0);
                        session = mClient.newSession(new CustomTabsCallback());

                        if (session != null) {
                            // Preloads the PayPal login page as a hint, so that a later tap on
                            // either PayPal option opens faster.
                            session.mayLaunchUrl(Uri.parse("https://www.paypal.com/login"), null, null);
                        }
                    }
                }

                // Only the client is cleared here. The session field keeps its old value until
                // onDestroy.
                public void onServiceDisconnected(ComponentName name) {
                    mClient = null;
                }
            };
            // Binds to the service of this one browser package, passing the connection defined
            // above. If that package is absent, the call returns false and no callback ever fires.
            CustomTabsClient.bindCustomTabsService(getActivity(), "com.android.chrome", mConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the view in three steps: the fixed header texts, the two navigation buttons, and then
     * the payment panels. Each payment panel is shown or set to GONE depending on whether the
     * purchase has that method, so that its visibility never depends on the layout default.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purchase_complete, parent, false);
        TextView check = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_check);
        TextView title = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_title);
        TextView info = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_info);

        check.setText("\uf058");
        // The seller's username is read without a null check, so a purchase without a seller
        // throws here and the view is never created.
        title.setText("Thank you for ordering from " + purchase.getSeller().getUsername());

        final LinearLayout info_extra_container = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_purchase_created_info_extra);

        // Fonts are applied inside try blocks throughout this method. A failure to load a typeface
        // only leaves the default font and never stops the view from being built.
        try {
            check.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            info.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            ((TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_order_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            ((TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_purchases_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //initiate loading layout
        fragment_marketplace_purchase_created_loading = rootView.findViewById(R.id.fragment_marketplace_purchase_created_loading);
        // Tapping the loading overlay hides it. Nothing in this class shows the overlay again.
        fragment_marketplace_purchase_created_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment_marketplace_purchase_created_loading.setVisibility(View.GONE);
            }
        });

        info_extra_container.setVisibility(View.VISIBLE);

        // Opens the full order detail. The new PurchaseFragment receives only the purchase id
        // under "purchaseId", replaces the whole container, and goes on the back stack, so Back
        // returns here.
        rootView.findViewById(R.id.fragment_marketplace_purchase_created_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment mFragmentPurchase = new PurchaseFragment();
                Bundle bundle = new Bundle();
                bundle.putString("purchaseId", purchase.getId());
                mFragmentPurchase.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, mFragmentPurchase, MyFragments.Purchase.name())
                        .addToBackStack(MyFragments.Purchase.name())
                        .commit();
            }
        });

        // Switches to the purchases list through the activity's navigation. The try block covers
        // mainActivity being null after detach.
        rootView.findViewById(R.id.fragment_marketplace_purchase_created_purchases).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mainActivity.onItemSelected(MyFragments.Purchases);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The total sentence is written only when the shipping method and the formatted shipping
        // text are both non-empty. Otherwise the info view keeps whatever text the layout gives
        // it.
        if (purchase.getShipping() != null && purchase.getShipping().getMethod() != null
                && purchase.getShipping().getMethod().length() > 0 && purchase.getShipping().getFormatted() != null && purchase.getShipping().getFormatted().length() > 0) {
            // Here total_price is preferred over total, and within each of them the converted
            // amount is preferred over the original. For example, a total_price with a converted
            // value of "€12.00" yields "...is €12.00". The commerce request further down prefers
            // getTotal instead.
            if (purchase.getTotal_price() != null) {
                if (purchase.getTotal_price().getConverted() != null) {
                    info.setText("Your total for these items, including shipping, is " + purchase.getTotal_price().getConverted().getFormatted());
                } else {
                    info.setText("Your total for these items, including shipping, is " + purchase.getTotal_price().getFormatted());
                }
            } else if (purchase.getTotal().getConverted() != null && purchase.getTotal().getConverted().getFormatted() != null) {
                info.setText("Your total for these items, including shipping, is " + purchase.getTotal().getConverted().getFormatted());
            } else {
                info.setText("Your total for these items, including shipping, is " + purchase.getTotal().getFormatted());
            }
        }

        // The whole payment section depends on the payment-method list being non-empty. Each
        // method below is then tested separately through its own getter, not through the list.
        if (purchase != null && purchase.getPayment_methods() != null && purchase.getPayment_methods().getPaymentMethods().size() > 0) {
            rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment).setVisibility(View.VISIBLE);
            final TextView payment_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_title);

            // The heading wording follows the count: a list of 1 gives "Accepted Payment method",
            // while a list of 2 or more gives the plural.
            if (purchase.getPayment_methods().getPaymentMethods().size() == 1) {
                payment_title.setText("Accepted Payment method");
            } else {
                payment_title.setText("Accepted Payment methods");
            }

            try {
                payment_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Appending ", heading" lets screen readers announce this text as a heading.
            payment_title.setContentDescription(payment_title.getText() + ", heading");

            // The classic PayPal option uses a ready-made URL from the purchase data, which is
            // rewritten and then opened directly without a server round trip.
            PaymentMethod paymentMethod_paypal = purchase.getPayment_methods().getPaypal();
            if (paymentMethod_paypal != null) {
                String paypalURL = purchase.getPayment_methods().getPaypal().getUrl();
                try {
                    // The encoded return and cancel_return targets are switched from https to the
                    // app's own URI scheme. Only text that exactly matches the encoded prefix is
                    // changed, and any other URL passes through untouched.
                    paypalURL = paypalURL.replace("return=https%3A%2F%2F", "return=discogsapp%3A%2F%2F");
                    paypalURL = paypalURL.replace("cancel_return=https%3A%2F%2F", "cancel_return=discogsapp%3A%2F%2F");

                    // The purchase id is added only once. For example, an id of "42" turns
                    // "%3Fpayment%3Dsuccess" into "%3Fpayment%3Dsuccess%26purchase_id%3D42" inside
                    // the encoded return URL. A URL without that encoded success marker is left as
                    // it is.
                    if (!paypalURL.contains("purchase_id")) {
                        paypalURL = paypalURL.replace("%3Fpayment%3Dsuccess", "%3Fpayment%3Dsuccess%26purchase_id%3D" + purchase.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // At this point the service has often not connected yet, so this preload hint is
                // skipped whenever session is still null.
                if (session != null) {
                    session.mayLaunchUrl(Uri.parse(paypalURL), null, null);
                }

                rootView.findViewById(R.id.fragment_marketplace_purchase_created_paypal_container).setVisibility(View.VISIBLE);

                // A final copy is needed because the anonymous listener can only capture
                // effectively final locals, and paypalURL was reassigned above.
                final String finalPaypalURL = paypalURL;
                rootView.findViewById(R.id.fragment_marketplace_purchase_created_paypal).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The builder reads the session field at tap time, not at setup time.
                            // A tap that happens after the service connects therefore gets the
                            // warmed-up session.
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(session);

                            // set toolbar colors
                            builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.myMain));
                            builder.setSecondaryToolbarColor(ContextCompat.getColor(getActivity(), R.color.mySecondary));

                            // add animations
                            builder.setStartAnimations(getActivity(), R.anim.slide_in_right, R.anim.slide_out_left);
                            builder.setExitAnimations(getActivity(), R.anim.slide_in_left, R.anim.slide_out_right);
                            builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back));

                            // enable instant apps
                            builder.setShowTitle(true);

                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(getActivity(), Uri.parse(finalPaypalURL));
                        } catch (Exception | Error e) {
                            try {
                                e.printStackTrace();

                                // manually launch the link in any avaialble browser
                                try {
                                    Bundle params = new Bundle();
                                    params.putString("source", finalPaypalURL);
                                    Analytics.log("view_website", params);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalPaypalURL));
                                    startActivity(intent);
                                } catch (Exception e1) {
                                    Snackbar.make(rootView, "Could not open link in browser", Snackbar.LENGTH_SHORT).show();
                                }
                            } catch (Exception e1) {
                                Snackbar.make(rootView, "Could not open PayPal url", Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }
                });

                TextView paypalTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_paypal_text);
                TextView paypalIcon = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_paypal_icon);
                try {
                    paypalTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                    paypalIcon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    paypalIcon.setText("\uf1f4");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                rootView.findViewById(R.id.fragment_marketplace_purchase_created_paypal_container).setVisibility(View.GONE);
            }

            // The commerce option has no stored URL. A tap asks the server to create a payment,
            // and the approval link arrives later in payPalCommerceCreateComplete.
            if (purchase.getPayment_methods().getPaypal_Commerce() != null) {
                rootView.findViewById(R.id.fragment_marketplace_purchase_created_paypal_commerce_container).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.fragment_marketplace_purchase_created_paypal_commerce).setContentDescription("Pay with PayPal");
                rootView.findViewById(R.id.fragment_marketplace_purchase_created_paypal_commerce).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request body is built by string concatenation. The amount comes from
                        // getTotal when it is present and from getTotal_price otherwise. Both the
                        // success and failure URLs use the app scheme and carry purchaseId, so the
                        // return path can tell which order it belongs to.
                        String[] sendParams = new String[1];
                        sendParams[0] = "{\"total_amnt\": " + (purchase.getTotal() != null ? purchase.getTotal().getValue() : purchase.getTotal_price().getValue()) + ", " +
                                "\"return_url\": \"discogsapp://paypal/success?purchaseId=" + purchase.getId() + "\", \"cancel_url\": \"discogsapp://paypal/failure?purchaseId=" + purchase.getId() + "\"}";
                        // The endpoint path embeds the purchase id, with "/create" appended to it.
                        String paypalUrl = "https://api.valvivia.com/v3/payment/" + purchase.getId() + "/create";
                        // The request runs with authentication and reports back to this fragment
                        // through one of the two listener methods. Until then the button text is
                        // hidden and the spinner is shown.
                        OkHttpWrapper.runAuthenticated(new PayPalCommerceCreateTask(PurchaseCompleteFragment.this, mainActivity, paypalUrl), sendParams);

                        rootView.findViewById(R.id.fragment_marketplace_purchase_created_paypal_commerce_text_parent).setVisibility(View.GONE);
                        rootView.findViewById(R.id.fragment_marketplace_purchase_created_paypal_commerce_loading).setVisibility(View.VISIBLE);
                        try {
                            Bundle params = new Bundle();
                            params.putSerializable("item", purchase);
                            params.putString("content_type", "paypal_commerce");
                            Analytics.log("begin_payment", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                TextView paypalCommerceTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_paypal_commerce_text);
                try {
                    paypalCommerceTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                rootView.findViewById(R.id.fragment_marketplace_purchase_created_paypal_commerce_container).setVisibility(View.GONE);
            }

            // The credit card panel only displays the method's name. Unlike the Skrill, bank and
            // money panels, no click action is attached to it.
            if (purchase.getPayment_methods().getCredit_card() != null) {
                rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_credit).setVisibility(View.VISIBLE);
                TextView paymentCredit = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_credit_name);
                TextView paymentCreditText = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_credit_text);
                paymentCredit.setText(purchase.getPayment_methods().getCredit_card().getName());
                TextView paymentCreditIcon = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_credit_icon);
                paymentCreditIcon.setText("\uf09d");
                try {
                    paymentCredit.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    paymentCreditText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    paymentCreditIcon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_credit).setVisibility(View.GONE);
            }

            if (purchase.getPayment_methods().getSkrill() != null) {
                rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_skrill).setVisibility(View.VISIBLE);
                // A tap opens a single-item dialog, and choosing index 0 copies the Skrill email
                // address to the clipboard.
                rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_skrill).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] items = new String[]
                                {
                                        "Copy email address"
                                };
                        new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                                .title(purchase.getPayment_methods().getSkrill().getName())
                                .items(items)
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .itemsCallback(new com.afollestad.materialdialogs.MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View view, int index, CharSequence main) {
                                        if (index == 0) {
                                            try {
                                                ((MainActivity) getActivity()).copyToClipboard(purchase.getPayment_methods().getSkrill().getEmail(), "Email address");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                })
                                .show();
                    }
                });
                TextView paymentSkrill = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_skrill_name);
                TextView paymentSkrillText = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_skrill_email);

                paymentSkrill.setText(purchase.getPayment_methods().getSkrill().getName());
                paymentSkrillText.setText(purchase.getPayment_methods().getSkrill().getEmail());
                try {
                    paymentSkrill.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    paymentSkrillText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_skrill).setVisibility(View.GONE);
            }

            if (purchase.getPayment_methods().getBank_transfer() != null) {
                rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_bank).setVisibility(View.VISIBLE);
                // The dialog's item order decides what is copied: index 0 copies the BIC/SWIFT
                // code and index 1 copies the IBAN. Reordering the items array requires changing
                // these indices as well.
                rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_bank).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] items = new String[]
                                {
                                        "Copy BIC/SWIFT",
                                        "Copy IBAN"
                                };
                        new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                                .title(purchase.getPayment_methods().getBank_transfer().getName())
                                .items(items)
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .itemsCallback(new com.afollestad.materialdialogs.MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View view, int index, CharSequence main) {
                                        if (index == 0) {
                                            try {
                                                ((MainActivity) getActivity()).copyToClipboard(purchase.getPayment_methods().getBank_transfer().getBic_or_swift(), "BIC/SWIFT");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (index == 1) {
                                            try {
                                                ((MainActivity) getActivity()).copyToClipboard(purchase.getPayment_methods().getBank_transfer().getIban(), "IBAN");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                })
                                .show();
                    }
                });
                TextView paymentBank = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_bank_name);
                TextView paymentBankBIC = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_bank_bicswift);
                TextView paymentBankIBAN = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_bank_iban);

                paymentBank.setText(purchase.getPayment_methods().getBank_transfer().getName());
                paymentBankBIC.setText("BIC/SWIFT: " + purchase.getPayment_methods().getBank_transfer().getBic_or_swift());
                paymentBankIBAN.setText("IBAN: " + purchase.getPayment_methods().getBank_transfer().getIban());

                TextView paymentBankIcon = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_bank_icon);
                paymentBankIcon.setText("\uf19c");
                try {
                    paymentBank.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    paymentBankBIC.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    paymentBankIBAN.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    paymentBankIcon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_bank).setVisibility(View.GONE);
            }

            // Check, money order, cashier's check and cash are merged into one panel. Their names
            // are joined in that fixed order, and each present method overwrites the address, so
            // the address shown is the last present one. For example, if check and cash are both
            // present, the panel shows cash's address.
            String moneyTitle = "";
            String moneyAddress = null;
            PaymentMethod checkMethod = purchase.getPayment_methods().getCheck();
            if (checkMethod != null) {
                moneyTitle += purchase.getPayment_methods().getCheck().getName() + ", ";
                moneyAddress = purchase.getPayment_methods().getCheck().getAddress();
            }
            if (purchase.getPayment_methods().getMoney_order() != null) {
                moneyTitle += purchase.getPayment_methods().getMoney_order().getName() + ", ";
                moneyAddress = purchase.getPayment_methods().getMoney_order().getAddress();
            }
            if (purchase.getPayment_methods().getCashiers_check() != null) {
                moneyTitle += purchase.getPayment_methods().getCashiers_check().getName() + ", ";
                moneyAddress = purchase.getPayment_methods().getCashiers_check().getAddress();
            }
            if (purchase.getPayment_methods().getCash() != null) {
                moneyTitle += purchase.getPayment_methods().getCash().getName() + ", ";
                moneyAddress = purchase.getPayment_methods().getCash().getAddress();
            }

            // The last separator is cut off at its comma. For example, "Check, Cash, " becomes
            // "Check, Cash". If no method is present the title stays empty, and the panel is
            // hidden.
            if (moneyTitle.length() > 0) {
                moneyTitle = moneyTitle.substring(0, moneyTitle.lastIndexOf(','));
                rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_money).setVisibility(View.VISIBLE);
                // Final copies are made for capture by the listener, because both values were
                // reassigned while they were being built.
                final String finalMoneyAddress = moneyAddress;
                final String finalMoneyTitle = moneyTitle;
                rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_money).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] items = new String[]
                                {
                                        "Copy address",
                                };
                        new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                                .title(finalMoneyTitle)
                                .items(items)
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .itemsCallback(new com.afollestad.materialdialogs.MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View view, int index, CharSequence main) {
                                        if (index == 0) {
                                            try {
                                                ((MainActivity) getActivity()).copyToClipboard(finalMoneyAddress, "Address");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                })
                                .show();
                    }
                });
                TextView paymentBankName = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_money_name);
                TextView paymentBankAddress = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_money_address);

                paymentBankName.setText(moneyTitle);
                paymentBankAddress.setText(moneyAddress);
                // This reuses the bank panel's variable names, but the views it finds belong to
                // the money panel.
                TextView paymentBankIcon = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_money_icon);
                paymentBankIcon.setText("\uf0d6");
                try {
                    paymentBankName.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    paymentBankAddress.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    paymentBankIcon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment_money).setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.fragment_marketplace_purchase_created_payment).setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Unbinds only while a connection is held, then clears the connection, session and client, so
     * that a second call does nothing. With a retained instance this runs only when the fragment
     * is finally destroyed, not on rotation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mConnection != null) {
                getActivity().unbindService(mConnection);
                mConnection = null;
                session = null;
                mClient = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the reference means a click or callback that arrives after detach meets null
     * instead of holding on to the old activity.
     */
    public void onDetach() {
        super.onDetach();
        // stop save a reference to the activity
        mainActivity = null;
    }

    /**
     * Each time the screen returns it restores an opaque action bar in the main colour and turns
     * on status bar padding. The drawer is rebuilt only while the fragment is visible, and then a
     * screen_view analytics event is logged.
     */
    public void onResume() {
        super.onResume();
        try {
            mainActivity.getSupportActionBar().getCustomView().setAlpha(1f);
            mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mainActivity, R.color.myMain)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((MainActivity) getActivity()).setStatusBarPadding(true);
        if (isVisible()) {
            mainActivity.generateDrawer();
        }
        try {
            Bundle params = new Bundle();
            params.putString("screen_name", "Purchase Confirmation");
            params.putString("screen_class", "PurchaseCompleteFragment");
            Analytics.log("screen_view", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The action bar is reset to the opaque main colour when leaving as well, so the next screen
     * starts from the same state.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            mainActivity.getSupportActionBar().getCustomView().setAlpha(1f);
            mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mainActivity, R.color.myMain)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the server's reply to the create request. The approval link must exist and be
     * non-empty; otherwise only a snackbar is shown.
     */
    @Override
    public void payPalCommerceCreateComplete(PayPalCommerceCreateResponse data) {
        if (data != null && data.getUrls() != null && data.getUrls().getApprove() != null &&
                (data.getUrls().getApprove().getHref() != null && data.getUrls().getApprove().getHref().length() != 0)) {
            // Preloading the approval link is only a hint, and it is skipped when the service
            // never connected.
            if (session != null) {
                session.mayLaunchUrl(Uri.parse(data.getUrls().getApprove().getHref()), null, null);
            }
            try {
                if (purchase.getTotal() != null) {
                    purchase.getTotal().getValue();
                } else {
                    purchase.getTotal_price().getValue();
                }
                // The custom tab is styled in the same way as the classic PayPal link. Toolbar
                // colours come from mainActivity, so a callback arriving after detach throws and
                // falls into the catch below.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(session);

                // set toolbar colors
                builder.setToolbarColor(ContextCompat.getColor(mainActivity, R.color.myMain));
                builder.setSecondaryToolbarColor(ContextCompat.getColor(mainActivity, R.color.mySecondary));

                // add animations
                builder.setStartAnimations(getActivity(), R.anim.slide_in_right, R.anim.slide_out_left);
                builder.setExitAnimations(getActivity(), R.anim.slide_in_left, R.anim.slide_out_right);
                builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back));

                // enable instant apps
                builder.setShowTitle(true);

                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(getActivity(), Uri.parse(data.getUrls().getApprove().getHref()));
            } catch (Exception | Error e) {
                try {
                    //track
                    try {
                        Bundle params = new Bundle();
                        params.putString("source", data.getUrls().getApprove().getHref());
                        Analytics.log("view_website", params);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    e.printStackTrace();
                    // manually launch the link in any avaialble browser
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrls().getApprove().getHref()));
                    startActivity(intent);
                } catch (Exception e1) {
                    try {
                        Snackbar.make(rootView, "Could not open link in browser", Snackbar.LENGTH_SHORT).show();
                    } catch (Exception e2) {
                    }
                }
            }
            // The button is restored one second after the launch attempt, not at once, so the
            // spinner stays visible while the tab opens. Errors are caught because the view may be
            // gone by the time this runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        rootView.findViewById(R.id.fragment_marketplace_purchase_created_paypal_commerce_text_parent).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.fragment_marketplace_purchase_created_paypal_commerce_loading).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        } else {
            try {
                Snackbar.make(rootView, "Could not open payment link", Snackbar.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the server's message and puts the commerce button back from its loading state so that
     * the user can tap it again. A failing snackbar or view lookup is only logged.
     */
    @Override
    public void payPalCommerceCreateError(String message) {
        try {
            Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
            rootView.findViewById(R.id.fragment_marketplace_purchase_created_paypal_commerce_text_parent).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fragment_marketplace_purchase_created_paypal_commerce_loading).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
