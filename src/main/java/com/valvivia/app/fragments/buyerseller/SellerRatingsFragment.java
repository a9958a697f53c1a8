/*
 * Shows one seller's overall rating and the list of their individual feedback entries. The header
 * (stars, percentage, count, username, avatar) is drawn in onCreateView from the fragment
 * arguments. The list comes from a WebView that loads the seller feedback page. Page HTML passed
 * to the HtmlViewer interface's showHTML starts a ProfileRatingsTask, and its buyerRatingsComplete
 * callback stores the parsed BuyerRatings and calls drawRatings. Because the instance is retained,
 * stored ratings let onResume redraw the list without loading the page again, and onStop cancels
 * the avatar task, the ratings task and the image loader.
 */
package com.valvivia.app.fragments.buyerseller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.fragments.ProfileFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.MyWebViewClient;
import com.valvivia.app.misc.RoundedDrawable;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.imagehandling.ImageLoader;
import com.valvivia.app.objects.ProfileExtra;
import com.valvivia.app.objects.account.BuyerRating;
import com.valvivia.app.objects.account.BuyerRatings;
import com.valvivia.app.objects.account.Identity;
import com.valvivia.app.objects.account.Profile;
import com.valvivia.app.tasks.profile.AvatarTask;
import com.valvivia.app.tasks.profile.ProfileRatingsTask;
import com.flurry.android.FlurryAgent;

/**
 * Acts as listener for both background tasks: the ratings callbacks fill the list and the avatar
 * callbacks fill the header image.
 */
public class SellerRatingsFragment extends Fragment implements ProfileRatingsTask.BuyerRatingsListener, AvatarTask.AvatarListener {

    /**
     * Both come from the arguments; a null or empty avatar shows the bundled placeholder instead
     * of starting an AvatarTask, and username is used for the title, the header and every page
     * address.
     */
    private String avatar, username;
    private TypefaceService ts;
    /**
     * Set in onAttach and cleared in onDetach; drawRatings checks it for null, while onCreate and
     * onResume use it unchecked.
     */
    private MainActivity mainActivity;
    private Profile profile;
    private ProfileExtra profileExtra;
    private WebView webViewProfileRatings;
    /**
     * Holds only the most recent task started by showHTML, so onStop can cancel only that one.
     */
    private ProfileRatingsTask profileRatingsTask;
    private AvatarTask avatarTask;
    private ImageView fragment_profile_ratings_avatar;
    private View rootView;
    private ProgressBar fragment_profile_ratings_progress;
    private TextView fragment_profile_ratings_info;
    private LinearLayout fragment_profile_ratings_list;
    /**
     * Kept from onCreateView because drawRatings inflates rows later, from task callbacks or from
     * onResume.
     */
    private LayoutInflater inflater;

    private ImageLoader imageLoader;
    /**
     * Stays null until a parse succeeds; with the retained instance it outlives view recreation
     * and decides in onResume whether to load the page or just redraw.
     */
    private BuyerRatings ratings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps fields such as ratings across configuration changes, which
        // is what allows onResume to skip reloading.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        FlurryAgent.logEvent("Buyer_Ratings");

        // mainActivity is already set here because onAttach runs before onCreate.
        ts = mainActivity.typefaceService;
        // Either profile or profileExtra may be absent; onCreateView prefers profile and falls
        // back to profileExtra.
        profileExtra = (ProfileExtra) getArguments().getSerializable("profileExtra");
        profile = (Profile) getArguments().getSerializable("profile");
        username = getArguments().getString("username");
        avatar = getArguments().getString("avatar");

        // If the activity cannot report its network state, the loader is created with onWifi left
        // false.
        boolean onWifi = false;
        try {
            onWifi = ((MainActivity)getActivity()).isOnWifi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One loader serves every row avatar in drawRatings and is cancelled in onStop.
        this.imageLoader = new ImageLoader(false, mainActivity, onWifi);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clearing the reference lets drawRatings detect a detached fragment and hide the type
        // badge instead of reading resources.
        mainActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The stored inflater is reused later to inflate list rows outside this method.
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_profile_ratings, container, false);

        // With neither profile nor profileExtra, these defaults give five empty stars and the text
        // "0.0%  ( ratings)".
        double sellerRating = 0.0;
        String sellerNumber = "";

        if (profile != null) {
            sellerRating = profile.getSeller_rating();
            sellerNumber = profile.getSeller_num_ratings() + "";
        } else if (profileExtra != null) {
            sellerRating = profileExtra.getSellerRating();
            sellerNumber = profileExtra.getSellerNumber();
        }

        ImageView fragment_home_ratings_buyer_star_1 = (ImageView) rootView.findViewById(R.id.fragment_profile_ratings_star_1);
        ImageView fragment_home_ratings_buyer_star_2 = (ImageView) rootView.findViewById(R.id.fragment_profile_ratings_star_2);
        ImageView fragment_home_ratings_buyer_star_3 = (ImageView) rootView.findViewById(R.id.fragment_profile_ratings_star_3);
        ImageView fragment_home_ratings_buyer_star_4 = (ImageView) rootView.findViewById(R.id.fragment_profile_ratings_star_4);
        ImageView fragment_home_ratings_buyer_star_5 = (ImageView) rootView.findViewById(R.id.fragment_profile_ratings_star_5);

        // The rating is a percentage mapped to five stars in half-star steps of ten points, each
        // bound exclusive: above 99 shows five full stars, and each lower band of ten removes half
        // a star, down to all empty at 5 or below. For example, 72 fails the test for more than 75
        // but passes the one for more than 65, giving three full, one half and one empty star;
        // exactly 99 lands in the band above 85 and shows four and a half.
        if (sellerRating > 99) {
            fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star_full);
        } else if (sellerRating > 85) {
            fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star_half_full);
        } else if (sellerRating > 75) {
            fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
        } else if (sellerRating > 65) {
            fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star_half_full);
            fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
        } else if (sellerRating > 55) {
            fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
            fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
        } else if (sellerRating > 45) {
            fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_half_full);
            fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
            fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
        } else if (sellerRating > 35) {
            fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star);
            fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
            fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
        } else if (sellerRating > 25) {
            fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_half_full);
            fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star);
            fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
            fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
        } else if (sellerRating > 15) {
            fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star);
            fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star);
            fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
            fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
        } else if (sellerRating > 5) {
            fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_half_full);
            fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star);
            fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star);
            fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
            fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
        } else {
            fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star);
            fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star);
            fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star);
            fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
            fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
        }

        TextView fragment_profile_ratings_number = (TextView) rootView.findViewById(R.id.fragment_profile_ratings_number);
        // Concatenating the double prints a decimal, so a rating of 72 with a count of 15 shows as
        // "72.0%  (15 ratings)".
        fragment_profile_ratings_number.setText(sellerRating + "%  (" + sellerNumber + " ratings)");

        TextView fragment_profile_ratings_username = (TextView) rootView.findViewById(R.id.fragment_profile_ratings_username);
        fragment_profile_ratings_username.setText(username);

        // If ts is null or the typeface cannot be loaded, the exception is swallowed and the views
        // keep their default font.
        try {
            fragment_profile_ratings_number.setTypeface(ts.getTypeface(TypefaceService.myTypeface.Light));
            fragment_profile_ratings_username.setTypeface(ts.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            // Font not set.
        }

        fragment_profile_ratings_avatar = (ImageView) rootView.findViewById(R.id.fragment_profile_ratings_avatar);
        try {
            // On Honeycomb and later the task runs on the thread pool executor rather than the
            // default serial one; its result arrives in avatarComplete or avatarError.
            if (avatar != null && !avatar.equals("")) {
                avatarTask = new AvatarTask(this);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    avatarTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, avatar);
                } else {
                    avatarTask.execute(avatar);
                }
            } else {
                BitmapDrawable avatar = (BitmapDrawable) getResources().getDrawable(R.drawable.avatar_small);
                fragment_profile_ratings_avatar.setImageDrawable(new RoundedDrawable(avatar.getBitmap()));
            }

        } catch (Exception e) {
            // Any failure while starting the task falls back to the same rounded placeholder as
            // the empty-avatar branch.
            BitmapDrawable avatar = (BitmapDrawable) getResources().getDrawable(R.drawable.avatar_small);
            fragment_profile_ratings_avatar.setImageDrawable(new RoundedDrawable(avatar.getBitmap()));
        }

        fragment_profile_ratings_list = (LinearLayout) rootView.findViewById(R.id.fragment_profile_ratings_list);
        fragment_profile_ratings_progress = (ProgressBar) rootView.findViewById(R.id.fragment_profile_ratings_progress);
        fragment_profile_ratings_info = (TextView) rootView.findViewById(R.id.fragment_profile_ratings_info);

        try {
            fragment_profile_ratings_info.setTypeface(ts.getTypeface(TypefaceService.myTypeface.Light));
            TextView fragment_profile_ratings_discogs_text = (TextView) rootView.findViewById(R.id.fragment_profile_ratings_discogs_text);
            fragment_profile_ratings_discogs_text.setTypeface(ts.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            // Font not set.
        }

        rootView.findViewById(R.id.fragment_profile_ratings_discogs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the feedback page in an external browser using the same path the WebView
                // loads, but with tracking query parameters instead of the limit.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl + "sell/seller_feedback/" + username + "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
                startActivity(browserIntent);
                FlurryAgent.logEvent("Link_To_Discogs_Tapped");
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The drawer is rebuilt only when the fragment is visible, but the title is set on every
        // resume.
        if (isVisible())
            mainActivity.generateDrawer();
        mainActivity.setTitles(username + " seller ratings");

        try {
            // A null ratings value means no parse has succeeded yet, so the page is loaded;
            // otherwise the retained ratings are redrawn into the newly inflated view hierarchy.
            if (ratings == null) {
                webViewProfileRatings = (WebView) rootView.findViewById(R.id.webViewProfileRatings);
                webViewProfileRatings.getSettings().setJavaScriptEnabled(true);
                webViewProfileRatings.getSettings().setUserAgentString(getActivity().getResources().getString(R.string.user_agent_title) + "/" + mainActivity.tokenGetVersion());
                // Exposes MyJavaScriptInterface to page script under the name HtmlViewer; its
                // showHTML is the only path by which page HTML reaches ProfileRatingsTask.
                webViewProfileRatings.addJavascriptInterface(new MyJavaScriptInterface(mainActivity), "HtmlViewer");
                webViewProfileRatings.setWebViewClient(new MyWebViewClient());
                // The limit query parameter in this address asks the page for up to 100 entries.
                webViewProfileRatings.loadUrl(StaticValues.discogsWebBaseUrl + "sell/seller_feedback/" + username + "?limit=100");
                // setLayerType exists only from Honeycomb on, so older devices keep the default
                // layer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    webViewProfileRatings.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                drawRatings();
            }
        } catch (Exception e) {
            // Any failure is only logged, leaving the progress indicator and info text as they
            // were.
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Each cancel has its own try block so that a null field, such as a task that was never
        // started, skips only that cancel and not the others; cancel(true) also interrupts a
        // running task.
        try {
            avatarTask.cancel(true);
        } catch (Exception e) {

        }
        try {
            profileRatingsTask.cancel(true);
        } catch (Exception e) {

        }
        try {
            imageLoader.cancel();
        } catch (Exception e) {

        }
    }

    @Override
    public void buyerRatingsComplete(BuyerRatings ratings) {

        // The value is stored before drawing because drawRatings reads this.ratings rather than a
        // parameter.
        this.ratings = ratings;
        drawRatings();
        fragment_profile_ratings_progress.setVisibility(View.GONE);
        fragment_profile_ratings_info.setVisibility(View.GONE);

    }

    @Override
    public void buyerRatingsError() {

        // On error the info text stays visible with a message and the image is shown; any rows
        // drawn earlier are left in place.
        fragment_profile_ratings_progress.setVisibility(View.GONE);
        fragment_profile_ratings_info.setText("Could not get any seller ratings from the Discogs server. ");
        rootView.findViewById(R.id.fragment_profile_ratings_image).setVisibility(View.VISIBLE);

    }

    /**
     * Rebuilds the list from this.ratings, which must be non-null, and is called from
     * buyerRatingsComplete and from onResume when retained data exists.
     */
    private void drawRatings() {

        fragment_profile_ratings_progress.setVisibility(View.GONE);
        fragment_profile_ratings_info.setVisibility(View.GONE);

        // Clearing first keeps repeated calls, one per resume, from appending duplicate rows.
        fragment_profile_ratings_list.removeAllViews();
        for (final BuyerRating buyerRating : this.ratings.getRatings()) {
            // Inflating with a null parent means a row gets its layout parameters from the list
            // only when addView runs.
            View v = inflater.inflate(R.layout.item_row_profile_rating, null, false);

            ImageView image = (ImageView) v.findViewById(R.id.item_row_profile_rating_avatar);

            // The placeholder is set first, so rows with no seller avatar keep it and the others
            // show it until the loader replaces it.
            image.setImageResource(R.drawable.avatar_small);

            if (buyerRating.getSellerAvatar() != null) {
                imageLoader.DisplayImage(buyerRating.getSellerAvatar(), image);
            }

            // The click target is the avatar's parent, so the row layout must place the avatar
            // directly inside a RelativeLayout or this cast fails.
            RelativeLayout item_row_profile_rating_avatar_parent = (RelativeLayout) image.getParent();
            item_row_profile_rating_avatar_parent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ProfileFragment profileFragment = new ProfileFragment();

                    Bundle bundle = new Bundle();
                    // The identity carries only the username, with -1 as the number and the
                    // remaining fields null.
                    bundle.putSerializable("identity", new Identity(-1, buyerRating.getSellerUsername(), null, null, null));
                    profileFragment.setArguments(bundle);

                    // The profile replaces this fragment and is put on the back stack under the
                    // Profile name, so Back returns here, and onResume then redraws from the
                    // retained ratings.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, profileFragment).addToBackStack(MyFragments.Profile.name()).commit();
                }
            });

            TextView item_row_profile_rating_username = (TextView) v.findViewById(R.id.item_row_profile_rating_username);
            item_row_profile_rating_username.setText(buyerRating.getSellerUsername());
            TextView item_row_profile_rating_user_rating = (TextView) v.findViewById(R.id.item_row_profile_rating_user_rating);
            item_row_profile_rating_user_rating.setText(buyerRating.getSellerRating());
            TextView item_row_profile_rating_type = (TextView) v.findViewById(R.id.item_row_profile_rating_type);
            item_row_profile_rating_type.setText(buyerRating.getType());

            try {
                item_row_profile_rating_username.setTypeface(ts.getTypeface(TypefaceService.myTypeface.Light));
                item_row_profile_rating_user_rating.setTypeface(ts.getTypeface(TypefaceService.myTypeface.Light));
                item_row_profile_rating_type.setTypeface(ts.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                // Font error.
            }

            LinearLayout item_row_profile_rating_back = (LinearLayout) v.findViewById(R.id.item_row_profile_rating_type_back);
            ImageView item_row_profile_rating_type_image = (ImageView) v.findViewById(R.id.item_row_profile_rating_type_image);
            // After detach mainActivity is null, so the type badge and icon are hidden rather than
            // styled.
            if (mainActivity != null) {
                // Only the exact strings Positive, Negative and Neutral select a background and
                // thumb image; any other type leaves the row's defaults from the layout.
                if (buyerRating.getType().equals("Positive")) {

                    item_row_profile_rating_back.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_positive));
                    item_row_profile_rating_type_image.setImageResource(R.drawable.thumbs_up);

                } else if (buyerRating.getType().equals("Negative")) {

                    item_row_profile_rating_back.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_negative));
                    item_row_profile_rating_type_image.setImageResource(R.drawable.thumbs_down);

                } else if (buyerRating.getType().equals("Neutral")) {

                    item_row_profile_rating_back.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_neutral));
                    item_row_profile_rating_type_image.setImageResource(R.drawable.thumbs_side);

                }
            } else {
                item_row_profile_rating_back.setVisibility(View.GONE);
                item_row_profile_rating_type_image.setVisibility(View.GONE);
            }

            TextView item_row_profile_rating_feedback_date = (TextView) v.findViewById(R.id.item_row_profile_rating_feedback_date);
            item_row_profile_rating_feedback_date.setText(buyerRating.getFeedbackDate());

            TextView item_row_profile_rating_feedback_text = (TextView) v.findViewById(R.id.item_row_profile_rating_feedback_text);
            item_row_profile_rating_feedback_text.setText(buyerRating.getFeedback());

            try {
                item_row_profile_rating_feedback_date.setTypeface(ts.getTypeface(TypefaceService.myTypeface.Light));
                item_row_profile_rating_feedback_text.setTypeface(ts.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {

            }

            try {
                // The order button stays only when an order id is present; an exception while
                // reading it also hides the button.
                if (buyerRating.getOrderId() == null)
                    v.findViewById(R.id.item_row_profile_rating_button).setVisibility(View.GONE);
            } catch (Exception e) {
                v.findViewById(R.id.item_row_profile_rating_button).setVisibility(View.GONE);
            }

            fragment_profile_ratings_list.addView(v);

        }

    }

    /**
     * As an inner class it can assign profileRatingsTask and pass the enclosing fragment to the
     * task as its listener.
     */
    class MyJavaScriptInterface {

        private Context ctx;

        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        /**
         * Methods marked with JavascriptInterface are called from page script on a WebView thread,
         * not the UI thread, so the task is created and started on the main looper.
         */
        @JavascriptInterface
        public void showHTML(final String html) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() { @Override public void run() {
            // Only HTML containing the seller feedback path starts a parse, and any other page is
            // ignored. Each accepted call creates a new task and overwrites profileRatingsTask.
            if (html.contains("valvivia.com/sell/seller_feedback")) {
                profileRatingsTask = new ProfileRatingsTask(SellerRatingsFragment.this);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    profileRatingsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, html);
                } else {
                    profileRatingsTask.execute(html);
                }
            }
            }});
        }

    }

    @Override
    public void avatarComplete(Bitmap bitmap) {
        try {
            fragment_profile_ratings_avatar.setImageDrawable(new RoundedDrawable(bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void avatarError(String error) {

    }

}
