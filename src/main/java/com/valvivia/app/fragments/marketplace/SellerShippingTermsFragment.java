/*
 * Shows a marketplace seller's header (avatar, rating, ships-from country) above a two-page pager
 * of shipping details and seller terms, filled by network tasks whose results come back through
 * the listener callbacks. Loading is chained: onResume requests the seller profile unless one is
 * already held, and sellerProfileComplete draws the header. Drawing the header starts the
 * shipping-policies request when none is held, and sellerProfileComplete then requests the
 * signed-in user's buyer address if it is not loaded yet. The address result preselects a country
 * the seller ships to, and picking a country in the dialog refetches policies for that country.
 * The instance is retained, so the profile, policies, address and adapter outlive view recreation
 * and are reused by the next onCreateView and onResume.
 */
package com.valvivia.app.fragments.marketplace;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.SellerShippingTermsAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Address;
import com.valvivia.app.fragments.profile.ShippingInfoFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.Country;
import com.valvivia.app.objects.marketplace.SellerProfile;
import com.valvivia.app.objects.marketplace.shippingpolicies.ShippingPolicies;
import com.valvivia.app.tasks.profile.SellerProfileTask;
import com.valvivia.app.tasks.profile.ShippingPoliciesTask;
import com.valvivia.app.tasks.profile.marketplace.AddressGetTask;
import com.google.android.material.snackbar.Snackbar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.text.DecimalFormat;

/**
 * Besides receiving task results, it serves the adapter's callbacks for contacting the seller,
 * editing the buyer address, looking up countries and choosing a destination country.
 */
public class SellerShippingTermsFragment extends Fragment implements
        ShippingPoliciesTask.ShippingPoliciesListener,
        SellerProfileTask.SellerProfileListener,
        SellerShippingTermsAdapter.SellerShippingTermsCallback, AddressGetTask.AddressListener {

    /**
     * Replaced on every onCreateView; the draw method and the task callbacks find their views
     * through it, so they act on the current layout.
     */
    private View rootView;
    private ViewPager mPager;

    /**
     * Last policies result; null means none has loaded or the last request failed, and either way
     * drawSellerProfile requests it again.
     */
    private ShippingPolicies shippingPolicies;
    private ShippingPoliciesTask shippingPoliciesTask;

    /**
     * Null until the first profile callback; onResume uses it to choose between redrawing and
     * fetching.
     */
    private SellerProfile sellerProfile;
    private SellerProfileTask sellerProfileTask;

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    private MainActivity mainActivity;
    /**
     * Read from the "username" argument and passed to the profile request; it stays null without
     * arguments.
     */
    private String username;

    /**
     * Created once and kept across views because the instance is retained; each new pager gets the
     * same adapter.
     */
    private SellerShippingTermsAdapter sellerShippingTermsAdapter;

    /**
     * Null until the address callback; sellerProfileComplete only requests the address while this
     * is null.
     */
    private Address address;
    private AddressGetTask addressTask;

    /**
     * Fills the header from sellerProfile, so sellerProfile and its stats must be non-null before
     * the call; it runs from onResume when a profile is held and from sellerProfileComplete.
     */
    private void drawSellerProfile(){
        // seller header w/thumbnail, username, stars, and ships from country
        rootView.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header).setVisibility(View.VISIBLE);

        ImageView thumb = (ImageView) rootView.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_thumb);
        TextView uname = (TextView) rootView.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_title);
        TextView uextras = (TextView) rootView.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_rating);
        ImageView star1 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_star_1);
        ImageView star2 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_star_2);
        ImageView star3 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_star_3);
        ImageView star4 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_star_4);
        ImageView star5 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_star_5);
        TextView shipsFrom = (TextView) rootView.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_shipping_from_country);

        // Layout params take raw pixels, so the thumbnail is 125 by 125 pixels whatever the screen
        // density; onCreateView sets the same size.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thumb.getLayoutParams();
        params.height = 125;
        params.width = 125;
        thumb.setLayoutParams(params);

        // Circle crop with no disk cache, so the avatar is fetched again on every draw; a null
        // model or a failed load shows the default artist image.
        RequestOptions options = new RequestOptions()
                .fallback(R.drawable.default_artist_small)
                .error(R.drawable.default_artist_small)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // Only a non-empty avatar URL with an attached activity is loaded remotely; otherwise the
        // local small avatar goes through the same options and cross-fade.
        if(sellerProfile.getAvatar_url() != null && sellerProfile.getAvatar_url().length() > 0 && getActivity() != null) {
            GlideApp.with(this)
                    .load(sellerProfile.getAvatar_url())
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(thumb);
        } else {
            GlideApp.with(this)
                    .load(R.drawable.avatar_small)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(thumb);
        }

        uname.setText(sellerProfile.getUsername());

        // A total of exactly 1 gets the singular text; any other total is grouped, e.g. a rating
        // of 98 and a total of 1234 give "98% (1,234 ratings)".
        if(sellerProfile.getStats().getTotal() == 1){
            uextras.setText(sellerProfile.getStats().getRating() + "% (1 rating)");
        } else {
            DecimalFormat myFormatter = new DecimalFormat("#,###");
            uextras.setText(sellerProfile.getStats().getRating() + "% (" + myFormatter.format(sellerProfile.getStats().getTotal()) + " ratings)");
        }

        // seller star rating
        if(sellerProfile.getStats().getStars() == 5.0){
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star_full);
            star5.setImageResource(R.drawable.ic_star_full);
        } else if(sellerProfile.getStats().getStars() == 4.5){
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star_full);
            star5.setImageResource(R.drawable.ic_star_half_full);
        } else if(sellerProfile.getStats().getStars() == 4.0){
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star_full);
            star5.setImageResource(R.drawable.ic_star);
        } else if(sellerProfile.getStats().getStars() == 3.5){
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star_half_full);
            star5.setImageResource(R.drawable.ic_star);
        } else if(sellerProfile.getStats().getStars() == 3.0){
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else if(sellerProfile.getStats().getStars() == 2.5){
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_half_full);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else if(sellerProfile.getStats().getStars() == 2.0){
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else if(sellerProfile.getStats().getStars() == 1.5){
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_half_full);
            star3.setImageResource(R.drawable.ic_star);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else if(sellerProfile.getStats().getStars() == 1.0){
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star);
            star3.setImageResource(R.drawable.ic_star);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else if(sellerProfile.getStats().getStars() == 0.5){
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
            // Overwrites the rating text set above, so the final branch shows five empty stars
            // with this text instead of a percentage.
            uextras.setText("No seller ratings");
        }

        // seller ships from
        if(sellerProfile.getShips_from() != null && sellerProfile.getShips_from().length() > 0) {
            shipsFrom.setText(sellerProfile.getShips_from());
        } else {
            rootView.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_shipping_from).setVisibility(View.GONE);
        }

        // Font lookup failures are only printed, leaving the default typeface on these views.
        try{
            uname.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            uextras.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            shipsFrom.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Policies are only requested when none are held, and without a country argument; because
        // the instance is retained, redrawing in onResume does not refetch them.
        if(shippingPolicies == null){
            shippingPoliciesTask = new ShippingPoliciesTask(this, getContext(), sellerProfile.getId(), null);
            OkHttpWrapper.runAuthenticated(shippingPoliciesTask);
        }

        // Built from the text already set on the views, so it must stay after every setText above
        // to describe what is shown.
        rootView.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header).setContentDescription("Seller " + uname.getText() + " header. " + uextras.getText() + ". Shipping from " + shipsFrom.getText());

    }

    @Override
    public void addressComplete(Address address) {
        // Null is stored too and treated as an empty address by the adapter.
        this.address = address;

        if(address != null && !address.isEmpty()){
            sellerShippingTermsAdapter.setAddressEmpty(false);
        } else {
            sellerShippingTermsAdapter.setAddressEmpty(true);
        }

        // A country is preselected only when the seller's ships-to list contains the address
        // country; this relies on sellerProfile being set, which holds because the address request
        // starts in sellerProfileComplete.
        if(address != null && sellerProfile.getShips_to() != null && sellerProfile.getShips_to().contains(address.getCountry())){
            // the seller ships to the country of the user's address, so preselect it
            sellerShippingTermsAdapter.setCountryName(address.getCountry());
        } else {
            // otherwise no country is preselected
            sellerShippingTermsAdapter.setCountryName(null);
        }

        if(sellerShippingTermsAdapter != null) {
            sellerShippingTermsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addressError(String result) {
        // Failures are only logged; the stored address and the adapter state stay as they were.
        if(result != null) {
            Log.e("addressError", result);
        }
    }

    @Override
    public void contactSeller() {
         try{
             // Messaging is handed to the item fragment found by its tag; if that fragment is not
             // in the manager, nothing happens.
             MarketplaceItemFragment marketplaceItemFragment = (MarketplaceItemFragment) mainActivity.getSupportFragmentManager().findFragmentByTag(MyFragments.MarketplaceItem.name());
             if(marketplaceItemFragment != null){
                 marketplaceItemFragment.sendSellerMessage();
             }
         } catch(Exception e){
             e.printStackTrace();
         }
    }

    @Override
    public void editAccountAddress(){
        try{
            // Replaces the container with the shipping info screen and adds it to the back stack,
            // so back returns here; the arguments bundle is empty.
            Fragment fragment = new ShippingInfoFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            mainActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                    .replace(R.id.container, fragment).addToBackStack(MyFragments.ShippingInfo.name())
                    .commit();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Country getCountryByName(String name){
        // Returns null while detached or before the activity has a countries list, so callers must
        // handle a missing country.
        if(mainActivity != null  && mainActivity.getCountries() != null){
            return mainActivity.getCountries().getCountryByName(name);
        }
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be MainActivity; any other activity throws
        // ClassCastException here.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps the profile, policies, address and adapter across
        // configuration changes; the options menu is enabled so the home item reaches
        // onOptionsItemSelected.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        if(getArguments() != null){
            // Without arguments username stays null and is still passed to the profile request.
            username = getArguments().getString("username");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_marketplace_seller_shipping_terms, container, false);

        // Only the first view creates the adapter; later views reuse it with its loaded data.
        if(sellerShippingTermsAdapter == null) {
            sellerShippingTermsAdapter = new SellerShippingTermsAdapter(this, Glide.with(this));
        }

        mPager = (ViewPager) rootView.findViewById(R.id.fragment_marketplace_seller_shipping_terms_pager);
        mPager.setAdapter(sellerShippingTermsAdapter);

        final TextView filters_shipping = (TextView) rootView.findViewById(R.id.fragment_marketplace_seller_shipping_terms_filters_shipping);
        filters_shipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 0 is shipping and page 1 is seller terms; the tabs just move the pager.
                mPager.setCurrentItem(0);
            }
        });

        final TextView filters_terms = (TextView) rootView.findViewById(R.id.fragment_marketplace_seller_shipping_terms_filters_terms);
        filters_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPager.setCurrentItem(1);
            }
        });

        // These starting descriptions assume the pager opens on page 0.
        filters_shipping.setContentDescription("Selected. Shipping, pager, 1 of 2");
        filters_terms.setContentDescription("Seller Terms, pager, 2 of 2");

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each tab's padding is read before its background changes and set again
                // afterwards, because a new background drawable can replace the view's padding.
                if(position == 0){
                    int paddingBottom = filters_shipping.getPaddingBottom();
                    int paddingTop = filters_shipping.getPaddingTop();
                    int paddingRight = filters_shipping.getPaddingRight();
                    int paddingLeft = filters_shipping.getPaddingLeft();
                    filters_shipping.setBackgroundResource(R.drawable.rounded_pager_blue_left);
                    filters_shipping.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

                    paddingBottom = filters_terms.getPaddingBottom();
                    paddingTop = filters_terms.getPaddingTop();
                    paddingRight = filters_terms.getPaddingRight();
                    paddingLeft = filters_terms.getPaddingLeft();
                    filters_terms.setBackgroundResource(R.drawable.rounded_pager_blue_border_right);
                    filters_terms.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

                    filters_shipping.setContentDescription("Selected. Shipping, pager, 1 of 2");
                    filters_terms.setContentDescription("Seller Terms, pager, 2 of 2");
                } else {
                    int paddingBottom = filters_shipping.getPaddingBottom();
                    int paddingTop = filters_shipping.getPaddingTop();
                    int paddingRight = filters_shipping.getPaddingRight();
                    int paddingLeft = filters_shipping.getPaddingLeft();
                    filters_shipping.setBackgroundResource(R.drawable.rounded_pager_blue_border_left);
                    filters_shipping.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

                    paddingBottom = filters_terms.getPaddingBottom();
                    paddingTop = filters_terms.getPaddingTop();
                    paddingRight = filters_terms.getPaddingRight();
                    paddingLeft = filters_terms.getPaddingLeft();
                    filters_terms.setBackgroundResource(R.drawable.rounded_pager_blue_right);
                    filters_terms.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

                    filters_shipping.setContentDescription("Shipping, pager, 1 of 2");
                    filters_terms.setContentDescription("Selected. Seller Terms, pager, 2 of 2");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sizing the thumbnail here gives the header its final size before the profile arrives and
        // the draw method runs.
        ImageView thumb = (ImageView) rootView.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_thumb);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thumb.getLayoutParams();
        params.height = 125;
        params.width = 125;
        thumb.setLayoutParams(params);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back through the host activity, falling back to getActivity when the stored
        // reference is cleared.
        if (item.getItemId() == android.R.id.home){
            if(mainActivity != null) {
                mainActivity.onBackPressed();
            } else if(getActivity() != null){
                getActivity().onBackPressed();
            }
        }

        // True is returned for every item, so this fragment consumes all menu selections.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mainActivity is used without a null check, so this assumes onAttach has run.
        mainActivity.setStatusBarPadding(true);

        // A held profile is redrawn straight away; otherwise it is fetched, and the draw happens
        // in sellerProfileComplete.
        if(sellerProfile != null){
            drawSellerProfile();
        } else {
            sellerProfileTask = new SellerProfileTask(this, getContext());
            OkHttpWrapper.runAuthenticated(sellerProfileTask, username);
        }

        // Analytics failures are printed and never stop the screen from resuming.
        try {
            Bundle params = new Bundle();
            params.putString("screen_name", "Seller Shipping Terms");
            params.putString("screen_class", "SellerShippingTermsFragment");
            Analytics.log("screen_view", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancelling the pending profile and address requests stops their callbacks after stop;
        // sellerProfile stays null, so the next onResume requests the profile again.
        if (sellerProfileTask != null) {
            try {
                sellerProfileTask.cancel(true);
                sellerProfileTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (addressTask != null) {
            try {
                addressTask.cancel(true);
                addressTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void selectCountry() {
        // The dialog only opens when the seller lists at least one destination country; otherwise
        // a snackbar explains that shipping information is missing.
        if(sellerProfile != null && sellerProfile.getShips_to() != null && sellerProfile.getShips_to().size() != 0) {
            new MaterialDialog.Builder(mainActivity)
                    .title("Select country")
                    .items(sellerProfile.getShips_to())
                    .itemsCallback(new MaterialDialog.ListCallback(){
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // The index picked in the dialog points back into the same ships-to
                            // list, and policies are refetched for that country.
                            shippingPoliciesTask = new ShippingPoliciesTask(SellerShippingTermsFragment.this, getContext(), sellerProfile.getId(), sellerProfile.getShips_to().get(which));
                            OkHttpWrapper.runAuthenticated(shippingPoliciesTask);

                            // The adapter gets the chosen country right away, before the new
                            // policies arrive.
                            sellerShippingTermsAdapter.setCountryName(sellerProfile.getShips_to().get(which));
                        }
                    })
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();
        } else {
            Snackbar.make(rootView, "Seller does not have shipping information specified.", Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void shippingPoliciesComplete(ShippingPolicies shippingPolicies) {
        // Stored so later draws skip the request, then pushed to the adapter and refreshed when
        // one exists.
        this.shippingPolicies = shippingPolicies;
        if(sellerShippingTermsAdapter != null) {
            sellerShippingTermsAdapter.setShippingPolicies(shippingPolicies);
            sellerShippingTermsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void shippingPoliciesError() {
        // Clearing the policies makes the next drawSellerProfile request them again and leaves the
        // adapter with no policies.
        shippingPolicies = null;
        if(sellerShippingTermsAdapter != null) {
            sellerShippingTermsAdapter.setShippingPolicies(null);
            sellerShippingTermsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void sellerProfileComplete(SellerProfile sellerProfile) {
        // The profile is stored before drawing because drawSellerProfile reads the field, and the
        // draw may start the policies request.
        this.sellerProfile = sellerProfile;
        drawSellerProfile();

        if(sellerShippingTermsAdapter != null){
            sellerShippingTermsAdapter.setSellerProfile(sellerProfile);
            sellerShippingTermsAdapter.notifyDataSetChanged();
        }

        // The address is requested only once, and only for a signed-in profile with a username,
        // which is placed in the request path.
        if(address == null && RealmService.getProfile() != null && RealmService.getProfile().getUsername() != null){
            addressTask = new AddressGetTask(this, getContext());
            OkHttpWrapper.runAuthenticated(addressTask, "https://api.valvivia.com/v3/users/" + RealmService.getProfile().getUsername() + "/settings/buyer/address");
        }
    }

    @Override
    public void sellerProfileError() {
        // Hides the header so no empty header stays on screen; sellerProfile stays null, so the
        // next onResume tries the request again.
        rootView.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header).setVisibility(View.GONE);
        Log.e("sellerProfileError", "error");
    }
}
