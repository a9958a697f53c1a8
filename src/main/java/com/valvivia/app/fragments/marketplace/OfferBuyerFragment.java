/*
 * Shows one marketplace listing's release (cover, title and artist split out of the description,
 * catalog number with year, listed price) above a form where a buyer types an offer amount and an
 * optional note. Send checks that the amount is above zero and the note is at most 255 characters.
 * It then hands an OfferMakeTask with the item id to OkHttpWrapper.runAuthenticated and greys out
 * the button. The task reports back through offerMakeComplete, which leaves the screen, or
 * offerMakeError, which re-enables the button. mainActivity is set in onAttach and cleared in
 * onDetach, and marketplaceItem must arrive in the "marketplaceItem" argument because onCreateView
 * reads it without a null check.
 */
package com.valvivia.app.fragments.marketplace;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.marketplace.MarketplaceItem;
import com.valvivia.app.tasks.profile.marketplace.seller.offers.OfferMakeTask;
import com.google.android.material.snackbar.Snackbar;

/**
 * Acts as its own OfferMakeTask listener, so the task created in the send handler calls back into
 * this instance.
 */
public class OfferBuyerFragment extends Fragment implements OfferMakeTask.OfferMakeListener {
    /**
     * Set in onAttach and cleared in onDetach; callbacks that arrive after detach find it null,
     * and their try/catch blocks absorb the failure.
     */
    private MainActivity mainActivity;
    private MarketplaceItem marketplaceItem;
    /**
     * Kept so later callbacks can anchor snackbars and re-find the send button after onCreateView
     * has returned.
     */
    private View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity)activity;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps marketplaceItem across configuration changes, and onCreate is
        // not rerun then, so the arguments are read only once.
        setRetainInstance(true);
        // Needed so the toolbar's home item is delivered to onOptionsItemSelected.
        setHasOptionsMenu(true);
        if(getArguments() != null)
            this.marketplaceItem = (MarketplaceItem)this.getArguments().getSerializable("marketplaceItem");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_marketplace_offer_buyer, container, false);

        ImageView imageView_Cover = rootView.findViewById(R.id.fragment_marketplace_offer_release_cover);

        // Only a non-empty thumbnail URL is loaded, without disk caching, and the default drawable
        // covers loading, null and failure.
        if (marketplaceItem.getRelease().getThumbnail() != null && marketplaceItem.getRelease().getThumbnail().length() > 0)
        {
            GlideApp.with(this).load(this.marketplaceItem.getRelease().getThumbnail()).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.default_release_small).fallback(R.drawable.default_release_small).error(R.drawable.default_release_small).into(imageView_Cover);
        }
        else
        {
            // The default cover is loaded only while the fragment has a host activity.
            if(getActivity() != null)
                GlideApp.with(this).load(R.drawable.default_release_small).into(imageView_Cover);
        }

        TextView textView_releaseName = rootView.findViewById(R.id.fragment_marketplace_offer_release_title);
        TextView textView_releaseArtist = rootView.findViewById(R.id.fragment_marketplace_offer_release_artist);
        TextView textView_releaseFormat = rootView.findViewById(R.id.fragment_marketplace_offer_release_format);

        String releaseTitle = null;
        String releaseArtist = null;

        try {
            // Expects a description shaped "Title (Artist)". For "Night Songs (The Owls)" the last
            // "(" is at 12, so the title is substring(0, 11) = "Night Songs" and the artist is
            // substring(13, 21) = "The Owls". With no "(" the index is -1, substring(0, -2)
            // throws, and both values stay null.
            int stringOpen = this.marketplaceItem.getRelease().getDescription().lastIndexOf("(");
            releaseTitle = this.marketplaceItem.getRelease().getDescription().substring(0, stringOpen - 1);
            releaseArtist = this.marketplaceItem.getRelease().getDescription().substring(stringOpen+1, this.marketplaceItem.getRelease().getDescription().length()-1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        textView_releaseName.setMaxLines(3);
        // Both parts are required. If only the title was set before the artist substring threw,
        // the fallback still runs. The fallback puts the whole description in the artist view but
        // hides it, so the title view keeps its layout text.
        if (releaseArtist != null && releaseTitle != null) {
            textView_releaseName.setText(releaseTitle);
            imageView_Cover.setContentDescription(releaseTitle);
            textView_releaseArtist.setText(releaseArtist);
            textView_releaseArtist.setVisibility(View.VISIBLE);
        } else {
            textView_releaseArtist.setText(this.marketplaceItem.getRelease().getDescription());
            textView_releaseArtist.setVisibility(View.GONE);
        }

        // A year of -1 or less is treated as absent. Otherwise it goes on its own line, e.g.
        // catalog "ABC-12" and 1998 become "ABC-12\n1998". The try also absorbs a missing release.
        String releaseYear = "";
        try {
            if (this.marketplaceItem.getRelease().getYear() > -1) {
                releaseYear = "\n" + this.marketplaceItem.getRelease().getYear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a catalog number the format view is left untouched, so the year is not shown
        // either.
        if (this.marketplaceItem.getRelease() != null && this.marketplaceItem.getRelease().getCatalog_number() != null)
            textView_releaseFormat.setText(this.marketplaceItem.getRelease().getCatalog_number() + releaseYear);


        // Starts with the currency abbreviation and replaces it with the symbol only if the lookup
        // succeeds; a failed lookup leaves the abbreviation showing.
        String currency = this.marketplaceItem.getOriginal_price().getCurr_abbr();
        try {
            currency = this.mainActivity.getCurrencies().getCurrencyByAbbr(currency).getSymbol();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView textView_listedPrice = rootView.findViewById(R.id.fragment_marketplace_offer_buyer_listed_text);
        textView_listedPrice.setText(this.marketplaceItem.getOriginal_price().getFormatted());

        TextView textView_offerCurr = rootView.findViewById(R.id.fragment_marketplace_offer_buyer_amount_currency);
        textView_offerCurr.setText("" + currency);

        TextView textView_offerTitle = rootView.findViewById(R.id.fragment_marketplace_offer_buyer_amount_title);
        final EditText fragment_marketplace_offer_buyer_amount_text = rootView.findViewById(R.id.fragment_marketplace_offer_buyer_amount_text);
        final EditText fragment_marketplace_offer_buyer_comment_text = rootView.findViewById(R.id.fragment_marketplace_offer_buyer_comment_text);

        // All font assignments share one try, so an exception in any of them leaves every later
        // view with its layout font.
        try {
            TextView fragment_marketplace_offer_buyer_text = rootView.findViewById(R.id.fragment_marketplace_offer_buyer_text);
            fragment_marketplace_offer_buyer_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            TextView fragment_marketplace_offer_buyer_desc = rootView.findViewById(R.id.fragment_marketplace_offer_buyer_desc);
            fragment_marketplace_offer_buyer_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            textView_releaseName.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            textView_releaseArtist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            textView_releaseFormat.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            TextView fragment_marketplace_offer_buyer_listed_title = rootView.findViewById(R.id.fragment_marketplace_offer_buyer_listed_title);
            fragment_marketplace_offer_buyer_listed_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            textView_offerTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            textView_listedPrice.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            textView_offerCurr.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_marketplace_offer_buyer_amount_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            TextView fragment_marketplace_offer_buyer_comment_title = rootView.findViewById(R.id.fragment_marketplace_offer_buyer_comment_title);
            fragment_marketplace_offer_buyer_comment_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_marketplace_offer_buyer_comment_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping the currency symbol moves focus into the amount field, so the two behave as one
        // input.
        textView_offerCurr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment_marketplace_offer_buyer_amount_text.requestFocus();
            }
        });

        // Cancel hides the keyboard for both fields and then goes back through mainActivity, or
        // through getActivity if mainActivity has been cleared.
        rootView.findViewById(R.id.fragment_marketplace_offer_buyer_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field's keyboard hide has its own try, so a failure on the first still lets
                // the second run.
                try {
                    InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fragment_marketplace_offer_buyer_amount_text.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fragment_marketplace_offer_buyer_comment_text.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mainActivity != null)
                    mainActivity.onBackPressed();
                else if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });
        final LinearLayout fragment_marketplace_offer_buyer_send = rootView.findViewById(R.id.fragment_marketplace_offer_buyer_send);
        fragment_marketplace_offer_buyer_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fragment_marketplace_offer_buyer_amount_text.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fragment_marketplace_offer_buyer_comment_text.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Stays null when the text is empty or not a number, because Double.valueOf throws
                // NumberFormatException and the catch swallows it.
                Double amount = null;

                try {
                    amount = Double.valueOf(fragment_marketplace_offer_buyer_amount_text.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Rejects null, zero and negative amounts: "12.50" passes as 12.5, while "0", "-3"
                // or "" fall to the else branch.
                if (amount != null && !(amount <= 0)) {
                    String comment = "";
                    try {
                        comment = fragment_marketplace_offer_buyer_comment_text.getText().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The 255 limit counts UTF-16 chars through String.length().
                    if (comment != null && comment.length() > 255) {
                        Snackbar.make(rootView, "The note cannot be longer than 255 characters", Snackbar.LENGTH_SHORT).show();
                        fragment_marketplace_offer_buyer_comment_text.requestFocus();
                    }
                    else {
                        // The amount and note travel in the task's constructor, while the listing
                        // id goes separately as the single element of the Long array passed with
                        // it.
                        OfferMakeTask offerMakeTask = new OfferMakeTask(OfferBuyerFragment.this, getContext(), amount, comment);
                        Long[] vars = {marketplaceItem.getId()};
                        OkHttpWrapper.runAuthenticated(offerMakeTask, vars);

                        try {
                            Snackbar.make(rootView, "Sending offer.", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The analytics event records the item id as a string, and a logging
                        // failure does not stop the button from being disabled below.
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(marketplaceItem.getId()));
                            Analytics.log("offer_buyer_made", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Greying the button and making it unclickable blocks repeat offers while
                        // the request is pending; offerMakeError restores both so the user can
                        // retry.
                        try {
                            fragment_marketplace_offer_buyer_send.setBackgroundColor(ContextCompat.getColor(mainActivity,R.color.myGrayLighter));
                            fragment_marketplace_offer_buyer_send.setClickable(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Reached when the amount is missing, unparsable, zero or negative; focus
                    // returns to the amount field for correction.
                    Snackbar.make(rootView, "You need to set a offer amount", Snackbar.LENGTH_SHORT).show();
                    fragment_marketplace_offer_buyer_amount_text.requestFocus();
                }
            }
        });

        return rootView;
    }

    /**
     * On success the confirmation snackbar is shown before popBackStack removes this screen. Each
     * step has its own try, so a cleared mainActivity skips only the pop.
     */
    @Override
    public void offerMakeComplete() {
        try {
            Snackbar.make(rootView, "The offer has been sent. ", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mainActivity.getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The failure message from the task is appended after "Error. " and shown for the long
     * snackbar duration.
     */
    @Override
    public void offerMakeError(String msg) {
        try {
            Snackbar.make(rootView, "Error. " + msg, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Looked up again through rootView because the send-button variable from onCreateView
            // is out of scope here. The restored colour and clickability mirror what the send
            // handler changed.
            LinearLayout fragment_marketplace_offer_buyer_send = rootView.findViewById(R.id.fragment_marketplace_offer_buyer_send);
            fragment_marketplace_offer_buyer_send.setBackgroundColor(ContextCompat.getColor(mainActivity,R.color.order_invoicesent_background));
            fragment_marketplace_offer_buyer_send.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item triggers navigation, but true is returned for every item, so this
        // fragment consumes all menu selections.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume, so the status-bar padding is reapplied whenever this screen returns
        // to the foreground.
        mainActivity.setStatusBarPadding(true);

        // The screen view is logged on each resume, including returns from other screens, not just
        // the first display.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Offer Buyer");
            bundle.putString("screen_class", "OfferBuyerFragment");
            Analytics.log("screen_view", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference means a detached fragment no longer points at the activity. Late
        // task callbacks then fail inside their try blocks instead of touching a stale activity.
        mainActivity = null;
    }
}
