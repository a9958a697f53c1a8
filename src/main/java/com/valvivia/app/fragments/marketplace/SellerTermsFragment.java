/*
 * Shows two kinds of terms for one marketplace item: the seller's own terms and the general sales
 * policy. The item id comes from the fragment arguments under "itemId" and is read in onCreate.
 * onCreateView binds four text views and routes taps on links in the policy text to the hosting
 * activity. Each onResume starts two authenticated requests. The item request answers through
 * marketplaceItemComplete or marketplaceItemError and fills the seller text. The policy request
 * answers through salesPolicyComplete or salesPolicyError and fills the order title and text.
 */
package com.valvivia.app.fragments.marketplace;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.MyLinkMovementMethod;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.marketplace.MarketplaceItem;
import com.valvivia.app.objects.marketplace.SalesPolicy;
import com.valvivia.app.tasks.profile.marketplace.MarketplaceItemTask;
import com.valvivia.app.tasks.profile.marketplace.SalesPolicyTask;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SellerTermsFragment extends Fragment implements MarketplaceItemTask.MarketplaceItemListener, SalesPolicyTask.SalesPolicyListener {
    private TextView seller_terms_title;
    private TextView seller_terms_text;
    private TextView order_terms_title;
    private TextView order_terms_text;

    private MainActivity mainActivity;

    /**
     * Set once in onCreate and sent with every item request. Bundle.getLong gives 0 when the key
     * is absent.
     */
    private Long itemId;
    /**
     * Holds the in-flight item request so onStop can cancel it. Each onResume replaces it with a
     * new one.
     */
    private MarketplaceItemTask marketplaceItemTask;
    private SalesPolicyTask salesPolicyTask;

    /**
     * The seller's shipping text is shown as the seller terms. A null or empty value, such as ""
     * with length 0, shows the placeholder instead. Any exception in the getter chain, for example
     * from a null seller, is caught and shows the fetch-failure text.
     */
    @Override public void marketplaceItemComplete(MarketplaceItem item) {
        try {
            if (item.getSeller().getShipping() != null && item.getSeller().getShipping().length() > 0) {
                seller_terms_text.setText(item.getSeller().getShipping());
            } else  {
                seller_terms_text.setText("No seller terms specified.");
            }
        } catch (Exception e) {
            seller_terms_text.setText("Could not fetch seller terms");
        }
    }
    /**
     * The try covers the case where the text view was never bound.
     */
    @Override public void marketplaceItemError(String message) {
        try {
            seller_terms_text.setText("Could not fetch seller terms.");
        } catch (Exception e) { e.printStackTrace(); }
    }

        @Override public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The host must be a MainActivity, or this cast throws on attach. onDetach clears the
            // reference again.
            mainActivity = (MainActivity) activity;
        }

        @Override public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A retained instance keeps itemId and the task fields across configuration changes.
            // The options-menu flag is what makes onOptionsItemSelected receive the home button.
            setRetainInstance(true);
            setHasOptionsMenu(true);

            Bundle extras = getArguments();
            // The fragment must be created with arguments, because a null Bundle here throws a
            // NullPointerException.
            itemId = extras.getLong("itemId");
        }

        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_seller_terms, container, false);

            seller_terms_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_seller_terms_title);
            seller_terms_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_seller_terms_text);
            order_terms_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_terms_title);
            order_terms_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_terms_text);

            try {
                seller_terms_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                seller_terms_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                order_terms_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                order_terms_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) { e.printStackTrace(); }

            try {
                // The click listener captures this same movement-method instance and asks it
                // whether a link was hit and which one. That link is passed to the activity's
                // openUrl.
                final MyLinkMovementMethod method = new MyLinkMovementMethod();
                order_terms_text.setMovementMethod(method);
                order_terms_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (method.isLinkClicked()) {
                            if (method.getClickedLink() != null) {
                                try {
                                    // mainActivity is null after onDetach. The catch absorbs that
                                    // case, and a malformed link is absorbed the same way.
                                    mainActivity.openUrl(Uri.parse(method.getClickedLink()));
                                } catch (Exception e) { e.printStackTrace(); }
                            }
                        }
                    }
                });
            } catch (Exception e) { e.printStackTrace(); }

            rootView.findViewById(R.id.fragment_marketplace_order_terms_back).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    try {
                        getActivity().onBackPressed();
                    } catch (Exception e) { e.printStackTrace(); }
                }
            });

            return rootView;
        }

        @Override public void onDetach() {
            super.onDetach();
            this.mainActivity = null;
        }

        @Override public boolean onOptionsItemSelected(MenuItem item) {
            // Returns true for every item, so all menu selections are consumed, not only home.
            if (item.getItemId() == android.R.id.home) {
                getActivity().onBackPressed();
            }
            return true;
        }

        @Override public void onResume() {
            super.onResume();

            // Status bar padding
            ((MainActivity) getActivity()).setStatusBarPadding(true);

            // Force nav menu state
            if (isVisible()) mainActivity.generateDrawer();

            // Make Marketplace Item API call for the seller terms
            marketplaceItemTask = new MarketplaceItemTask(this, getContext());
            // Runs on every resume, so coming back to this screen fetches the seller terms again.
            // The loading text is set after the request starts but before its callback can update
            // the view.
            OkHttpWrapper.runAuthenticated(marketplaceItemTask, itemId);

            // Make Sales Policy API call
            salesPolicyTask = new SalesPolicyTask(this, getContext());
            OkHttpWrapper.runAuthenticated(salesPolicyTask);

            // Set loading text
            seller_terms_text.setText("Fetching seller terms. Please wait.. ");

            try {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Seller Terms");
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "SellerTermsFragment");
                Analytics.log(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
            } catch (Exception e) { e.printStackTrace(); }
        }

        @Override public void onStop() {
            // The field is set to null after cancelling, so a later onStop with no new onResume
            // skips this block.
            if (marketplaceItemTask != null) {
                try {
                    marketplaceItemTask.cancel(true);
                    marketplaceItemTask = null;
                } catch (Exception e) { e.printStackTrace(); }
            }
            super.onStop();
        }

    /**
     * The article body is HTML. It is trimmed and then converted by Html.fromHtml into styled text
     * whose links the movement method set in onCreateView handles. The policy must carry an
     * article with a title and a body.
     */
    @Override public void salesPolicyComplete(SalesPolicy salesPolicy) {
        order_terms_title.setText(salesPolicy.getArticle().getTitle());
        order_terms_text.setText(Html.fromHtml(salesPolicy.getArticle().getBody().trim()));
    }

    @Override public void salesPolicyError(String message) {
        // The server message is appended after four line breaks, below the user-facing text.
        order_terms_text.setText("Could not fetch the sales policy.\nPlease try again later.\n\n\n\nError: \n" + message);
    }
}
