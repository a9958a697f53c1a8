/*
 * Shows one user's buyer reputation: a five-star summary and rating count from the fragment
 * arguments, the user's avatar, and a list of individual feedback rows. onCreate reads the
 * arguments and builds the image loader, and onCreateView draws the header and starts the avatar
 * download. On the first resume, onResume loads the feedback web page into a WebView with a
 * JavaScript bridge. HTML that reaches the bridge goes to ProfileRatingsTask, whose callback
 * stores the parsed ratings and draws the rows. Because the instance is retained, later resumes
 * redraw from the stored ratings without reloading, and onStop cancels any running downloads.
 */
package com.valvivia.app.fragments.buyerseller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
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
 * Receives the parsed ratings through BuyerRatingsListener and the downloaded avatar bitmap
 * through AvatarListener. Both tasks are started from this fragment.
 */
public class BuyerRatingsFragment extends Fragment implements ProfileRatingsTask.BuyerRatingsListener, AvatarTask.AvatarListener {

	/**
	 * Set in onAttach and cleared in onDetach, so it is only usable while the fragment is
	 * attached.
	 */
	private MainActivity mainActivity;
	private TypefaceService typefaceService;

	private View rootView;

	private ProfileExtra profileExtra;
	private Profile profile;
	private String username;
	private String avatar;

	private AvatarTask avatarTask;

	private ImageView fragment_profile_ratings_avatar;
	private LinearLayout fragment_profile_ratings_list;
	private ProgressBar fragment_profile_ratings_progress;
	private TextView fragment_profile_ratings_info;
	private WebView webViewProfileRatings;

	private LayoutInflater inflater;
	private ProfileRatingsTask profileRatingsTask;
	/**
	 * Null until buyerRatingsComplete runs. Once set, onResume redraws the rows from it instead of
	 * loading the page again.
	 */
	private BuyerRatings ratings;

	private ImageLoader imageLoader;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivity) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mainActivity = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps ratings, the image loader and the arguments across
		// configuration changes, which is what lets onResume skip the network load.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		FlurryAgent.logEvent("Buyer_Ratings");

		// Relies on onAttach having already set mainActivity, which the fragment lifecycle does
		// before onCreate.
		typefaceService = mainActivity.typefaceService;

		if (getArguments() != null) {
			profileExtra = (ProfileExtra) getArguments().getSerializable("profileExtra");
			profile = (Profile) getArguments().getSerializable("profile");
			username = getArguments().getString("username");
			avatar = getArguments().getString("avatar");
		}
		
		boolean onWifi = false;
		// Any failure here, such as a host that is not a MainActivity, leaves onWifi false rather
		// than aborting creation.
		try {
			onWifi = ((MainActivity)getActivity()).isOnWifi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		imageLoader = new ImageLoader(false, mainActivity, onWifi);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_profile_ratings, container, false);

		// Stays at 0 with an empty count when neither a Profile nor a ProfileExtra was passed, so
		// all five stars show empty and the label reads "0.0%  ( ratings)". A Profile takes
		// precedence when both are present.
		double buyerRating = 0;
		String buyerNumber = "";

		if (profile != null) {
			buyerRating = profile.getBuyer_rating();
			buyerNumber = profile.getBuyer_num_ratings() + "";
		} else if (profileExtra != null) {
			buyerRating = profileExtra.getBuyerRating();
			buyerNumber = profileExtra.getBuyerNumber();
		}

		ImageView fragment_home_ratings_buyer_star_1 = (ImageView) rootView.findViewById(R.id.fragment_profile_ratings_star_1);
		ImageView fragment_home_ratings_buyer_star_2 = (ImageView) rootView.findViewById(R.id.fragment_profile_ratings_star_2);
		ImageView fragment_home_ratings_buyer_star_3 = (ImageView) rootView.findViewById(R.id.fragment_profile_ratings_star_3);
		ImageView fragment_home_ratings_buyer_star_4 = (ImageView) rootView.findViewById(R.id.fragment_profile_ratings_star_4);
		ImageView fragment_home_ratings_buyer_star_5 = (ImageView) rootView.findViewById(R.id.fragment_profile_ratings_star_5);

		// The percentage maps to half-star steps with strict greater-than bounds. For example, 90
		// passes "> 85" and gives four full stars and a half, while exactly 85 falls through to ">
		// 75" and gives four full stars. Anything above 99 shows five full stars, and 5 or less
		// shows none.
		if (buyerRating > 99) {
			fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star_full);
		} else if (buyerRating > 85) {
			fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star_half_full);
		} else if (buyerRating > 75) {
			fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
		} else if (buyerRating > 65) {
			fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star_half_full);
			fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
		} else if (buyerRating > 55) {
			fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
			fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
		} else if (buyerRating > 45) {
			fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_half_full);
			fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
			fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
		} else if (buyerRating > 35) {
			fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star);
			fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
			fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
		} else if (buyerRating > 25) {
			fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_half_full);
			fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star);
			fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
			fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
		} else if (buyerRating > 15) {
			fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
			fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star);
			fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star);
			fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
			fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
		} else if (buyerRating > 5) {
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

		TextView fragment_profile_ratings_number =  (TextView) rootView.findViewById(R.id.fragment_profile_ratings_number);
		// The double is concatenated directly, so a rating of 98.6 with 12 ratings reads "98.6%
		// (12 ratings)", and a whole value such as 100 keeps its decimal as "100.0%".
		fragment_profile_ratings_number.setText(buyerRating + "%  (" + buyerNumber + " ratings)");
		TextView fragment_profile_ratings_username = (TextView) rootView.findViewById(R.id.fragment_profile_ratings_username);
		fragment_profile_ratings_username.setText(username); 

		// A failure to apply the font only leaves the default typeface; the view is still built.
		try {
			fragment_profile_ratings_number.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
			fragment_profile_ratings_username.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {
		}

		fragment_profile_ratings_avatar = (ImageView) rootView.findViewById(R.id.fragment_profile_ratings_avatar);
		
		try {
			// An empty or null avatar URL skips the download and shows the bundled placeholder. On
			// HONEYCOMB and later the task runs on the thread-pool executor, so it does not queue
			// behind other AsyncTasks.
			if (avatar != null && !avatar.equals("")) {
				avatarTask = new AvatarTask(this);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
					avatarTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, avatar);
				else
					avatarTask.execute(avatar);
			} else {
				BitmapDrawable avatar = (BitmapDrawable) getResources().getDrawable(R.drawable.avatar_small);
				fragment_profile_ratings_avatar.setImageDrawable(new RoundedDrawable(avatar.getBitmap()));
			}
		} catch (Exception e) {
			// Any failure while starting the download also falls back to the rounded placeholder,
			// so the avatar view is never left unset by this block.
			BitmapDrawable avatar = (BitmapDrawable) getResources().getDrawable(R.drawable.avatar_small);
			fragment_profile_ratings_avatar.setImageDrawable(new RoundedDrawable(avatar.getBitmap()));
		}

		fragment_profile_ratings_list = (LinearLayout) rootView.findViewById(R.id.fragment_profile_ratings_list);
		fragment_profile_ratings_progress = (ProgressBar) rootView.findViewById(R.id.fragment_profile_ratings_progress);
		fragment_profile_ratings_info = (TextView) rootView.findViewById(R.id.fragment_profile_ratings_info);
		try {
			fragment_profile_ratings_info.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {
		}

		try {
			((TextView) rootView.findViewById(R.id.fragment_profile_ratings_discogs_text)).setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {
		}

		rootView.findViewById(R.id.fragment_profile_ratings_discogs).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the full feedback page in an external browser, with the username in the
				// path and fixed tracking query parameters appended.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl + "sell/buyer_feedback/" + username + "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
				startActivity(browserIntent);
				FlurryAgent.logEvent("Link_To_Discogs_Tapped");
			}
		});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The drawer is rebuilt only when the fragment is already visible.
		if (isVisible())
			mainActivity.generateDrawer();

		mainActivity.setTitles(username + " buyer ratings");

		try {
			// A first resume has no ratings, so it configures the WebView and loads the page.
			// Later resumes only redraw from the stored list.
			if (ratings == null) {
				webViewProfileRatings = (WebView) rootView.findViewById(R.id.webViewProfileRatings);
				// JavaScript must be enabled for the page to reach the HtmlViewer bridge
				// registered below.
				webViewProfileRatings.getSettings().setJavaScriptEnabled(true);
				// The user agent is the resource title, a slash, and the app version from the
				// activity.
				webViewProfileRatings.getSettings().setUserAgentString(getActivity().getResources().getString(R.string.user_agent_title) + "/" + mainActivity.tokenGetVersion());
				webViewProfileRatings.addJavascriptInterface(new MyJavaScriptInterface(mainActivity), "HtmlViewer");
				webViewProfileRatings.setWebViewClient(new MyWebViewClient());
				// Requests up to 100 feedback entries in a single page load.
				webViewProfileRatings.loadUrl(StaticValues.discogsWebBaseUrl + "sell/buyer_feedback/" + username + "?limit=100");
				// Software rendering is set after loadUrl, but it still applies to the WebView for
				// the rest of its drawing.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
					webViewProfileRatings.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			} else {
				drawRatings();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Each cancel has its own try because either task may still be null if it was never
		// started. The caught NullPointerException then cannot stop the remaining cancels.
		try {
			avatarTask.cancel(true);
		} catch (Exception e) {	}
		try {
			profileRatingsTask.cancel(true);
		} catch (Exception e) {	}
		try {
			imageLoader.cancel();
		} catch (Exception e) {	}
	}

	/**
	 * Exposed to page JavaScript under the name "HtmlViewer" in onResume.
	 */
	class MyJavaScriptInterface {
        private Context ctx;
        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;

        }
        /**
         * The annotation is what makes showHTML callable from JavaScript on newer platform
         * versions. Calls arrive on the WebView's bridge thread, not the UI thread.
         */
        @JavascriptInterface
        public void showHTML(String html) {
        	// Only HTML containing the feedback path is parsed, so other pages passed through the
        	// bridge start no task. Each matching call starts a fresh task and replaces the stored
        	// reference, so onStop cancels only the most recent one.
        	if (html.contains("valvivia.com/sell/buyer_feedback")) {
        		profileRatingsTask = new ProfileRatingsTask(BuyerRatingsFragment.this);
    			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
    				profileRatingsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, html);
    			else
    				profileRatingsTask.execute(html);
        	}
        }
    }

	@Override
	public void buyerRatingsComplete(BuyerRatings buyerRatings) {
		// Stored before drawing so that a later onResume can redraw without another load.
		ratings = buyerRatings;
		drawRatings();
		fragment_profile_ratings_progress.setVisibility(View.GONE);
		fragment_profile_ratings_info.setVisibility(View.GONE);
	}

	@Override
	public void buyerRatingsError() {
		// Leaves the info text visible with the error message and shows the error image. ratings
		// stays null, so the next resume retries the page load.
		fragment_profile_ratings_progress.setVisibility(View.GONE);
		fragment_profile_ratings_info.setText("Could not get any buyer ratings from the Discogs server. ");
		rootView.findViewById(R.id.fragment_profile_ratings_image).setVisibility(View.VISIBLE);
	}

	/**
	 * Requires ratings to be non-null, and inflater and the list views to come from onCreateView.
	 * A null ratings list throws here.
	 */
	private void drawRatings() {

		fragment_profile_ratings_progress.setVisibility(View.GONE);
		fragment_profile_ratings_info.setVisibility(View.GONE);

		// Clearing first makes a redraw on resume replace the rows instead of appending
		// duplicates.
		fragment_profile_ratings_list.removeAllViews();

		for (final BuyerRating buyerRating : ratings.getRatings()) {
			View v = inflater.inflate(R.layout.item_row_profile_rating, null, false);

			ImageView image = (ImageView) v.findViewById(R.id.item_row_profile_rating_avatar);
			// The placeholder is set first so that each row shows an avatar even when the seller
			// has none or the load is slow.
			image.setImageResource(R.drawable.avatar_small);
			if (buyerRating.getSellerAvatar() != null)
				imageLoader.DisplayImage(buyerRating.getSellerAvatar(), image);
			
			// The tap target is the avatar's parent, which the row layout must make a
			// RelativeLayout or the cast fails.
			RelativeLayout item_row_profile_rating_avatar_parent = ((RelativeLayout) image.getParent());
			item_row_profile_rating_avatar_parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Open profile fragment
					ProfileFragment profileFragment = new ProfileFragment();
					Bundle bundle = new Bundle();
					// The profile is identified by username alone, with -1 as the id and the other
					// fields null.
					bundle.putSerializable("identity", new Identity(-1,  buyerRating.getSellerUsername(), null, null, null));
					profileFragment.setArguments(bundle);
					// Adding the transaction to the back stack lets Back return to this list,
					// where the retained ratings are redrawn.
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
				item_row_profile_rating_username.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
				item_row_profile_rating_user_rating.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
				item_row_profile_rating_type.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
			} catch (Exception e) { }

			LinearLayout item_row_profile_rating_back = (LinearLayout) v.findViewById(R.id.item_row_profile_rating_type_back);
			ImageView item_row_profile_rating_type_image = (ImageView) v.findViewById(R.id.item_row_profile_rating_type_image);
			try {
				// The matches are exact and case-sensitive, so any other type text keeps the
				// layout's default background and icon. A null type throws, and the catch only
				// logs it, so the row is still added.
				if (buyerRating.getType().equals("Positive")) {
					// setBackground exists only on API 16 and later, so on older versions the
					// catch also handles this call.
					item_row_profile_rating_back.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_positive));
					item_row_profile_rating_type_image.setImageResource(R.drawable.thumbs_up);
				} else if (buyerRating.getType().equals("Negative")) {
					item_row_profile_rating_back.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_negative));
					item_row_profile_rating_type_image.setImageResource(R.drawable.thumbs_down);
				} else if (buyerRating.getType().equals("Neutral")) {
					item_row_profile_rating_back.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_neutral));
					item_row_profile_rating_type_image.setImageResource(R.drawable.thumbs_side);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			TextView item_row_profile_rating_feedback_date = (TextView) v.findViewById(R.id.item_row_profile_rating_feedback_date);
			item_row_profile_rating_feedback_date.setText(buyerRating.getFeedbackDate());
			TextView item_row_profile_rating_feedback_text = (TextView) v.findViewById(R.id.item_row_profile_rating_feedback_text);
			item_row_profile_rating_feedback_text.setText(buyerRating.getFeedback());
			try {
				item_row_profile_rating_feedback_date.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
				item_row_profile_rating_feedback_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
			} catch (Exception e) {
			}

			// The order button is hidden when there is no order id, and also whenever reading the
			// id fails.
			try {
				if (buyerRating.getOrderId() == null)
					v.findViewById(R.id.item_row_profile_rating_button).setVisibility(View.GONE);
			} catch (Exception e) {
				v.findViewById(R.id.item_row_profile_rating_button).setVisibility(View.GONE);
			}
			
			fragment_profile_ratings_list.addView(v);
		}
	}

	@Override
	public void avatarComplete(Bitmap bitmap) {
		try {
			// The bitmap is shown rounded, the same as the placeholder. If the view is gone when
			// the task finishes, the exception is only logged.
			fragment_profile_ratings_avatar.setImageDrawable(new RoundedDrawable(bitmap));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void avatarError(String message) {
	}
}
