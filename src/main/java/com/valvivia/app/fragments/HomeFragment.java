/*
 * Builds the signed-in user's home screen from the profile and identity held by the hosting
 * MainActivity. It fills cards for the avatar, counters, profile text, editable links, marketplace
 * ratings, submissions, contributions, collection value, inbox, recommendations and recent
 * activity. Background tasks report back through the listener methods this class implements; each
 * callback stores its result in a field and redraws its card through rootView, and because the
 * instance is retained those fields let a recreated view redraw without a new request. Three
 * WebViews load web pages whose HTML returns through a JavaScript bridge, which picks a parsing
 * task by the page's contents. The sync link runs a chain of identity task, profile task, then
 * avatar download and a full sync, and onStop cancels the task handles held in fields.
 */
package com.valvivia.app.fragments;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.fragments.buyerseller.BuyerRatingsFragment;
import com.valvivia.app.fragments.buyerseller.SellerRatingsFragment;
import com.valvivia.app.fragments.inbox.InboxFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.MyWebViewClient;
import com.valvivia.app.misc.RoundedDrawable;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.TypefaceService.myTypeface;
import com.valvivia.app.misc.imagehandling.ImageLoader;
import com.valvivia.app.objects.Recommendation;
import com.valvivia.app.objects.Recommendations;
import com.valvivia.app.objects.account.Identity;
import com.valvivia.app.objects.account.Profile;
import com.valvivia.app.objects.account.collection.CollectionValue;
import com.valvivia.app.objects.account.contributions.UserContributions;
import com.valvivia.app.objects.account.messages.Inbox;
import com.valvivia.app.objects.account.recentactivity.DiscogsRecentActivities;
import com.valvivia.app.objects.account.recentactivity.DiscogsRecentActivity;
import com.valvivia.app.objects.account.submissions.Artist;
import com.valvivia.app.objects.account.submissions.Label;
import com.valvivia.app.objects.account.submissions.UserSubmissions;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.tasks.RecommendationsTask;
import com.valvivia.app.tasks.profile.AvatarTask;
import com.valvivia.app.tasks.profile.CollectionValueTask;
import com.valvivia.app.tasks.profile.IdentityTask;
import com.valvivia.app.tasks.profile.InboxTask;
import com.valvivia.app.tasks.profile.ProfileEditTask;
import com.valvivia.app.tasks.profile.ProfileTask;
import com.valvivia.app.tasks.profile.RecentActivityTask;
import com.valvivia.app.tasks.profile.UserContributionsTask;
import com.valvivia.app.tasks.profile.UserSubmissionsTask;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HomeFragment extends Fragment implements
		IdentityTask.IdentityListener,
		ProfileTask.ProfileListener,
		ProfileEditTask.ProfileEditListener,
		AvatarTask.AvatarListener,
		RecentActivityTask.RecentActivityListener,
		UserSubmissionsTask.UserSubmissionsListener,
		UserContributionsTask.UserContributionsListener,
		CollectionValueTask.CollectionValueListener,
		InboxTask.InboxListener,
		RecommendationsTask.RecommendationsListener {

	/**
	 * Guards openNotification, which sets it true before anything else; inboxComplete calls
	 * openNotification only while it is false, so at most one unread-messages notification is
	 * posted per fragment instance, even across view recreation, since the instance is retained.
	 */
	boolean alerted = false;

	/**
	 * Last results from the submissions, contributions, recent-activity and collection-value
	 * tasks; null means nothing has arrived yet. onCreateView and onResume redraw from a non-null
	 * value instead of fetching again, except the collection value, which is redrawn and then
	 * fetched anew on every resume.
	 */
	private UserSubmissions userSubmissions;
	private UserContributions userContributions;
	private DiscogsRecentActivities recentActivities;
	private CollectionValue collectionValue;

	/**
	 * Assigned in onCreateView and replaced later by avatarComplete when a downloaded avatar
	 * arrives.
	 */
	private ImageView fragment_home_avatar;

	/**
	 * Set in onAttach and cleared in onDetach, so callbacks arriving after detach see null;
	 * several of them check for that, and profileComplete takes it again from getActivity().
	 */
	private MainActivity mainActivity;
	/**
	 * Handles kept so running work can be cancelled in onStop; each is reassigned whenever a new
	 * task of its kind starts, so only the latest of each kind can be cancelled. inboxTask is also
	 * cancelled when the inbox link is tapped.
	 */
	private IdentityTask identityTask;
	private ProfileTask profileTask;
	private AvatarTask avatarTask;
	private RecentActivityTask recentActivityTask;
	private UserSubmissionsTask userSubmissionsTask;
	private UserContributionsTask userContributionsTask;
	private CollectionValueTask collectionValueTask;
	private InboxTask inboxTask;
	private RecommendationsTask recommendationsTask;

	/**
	 * Each is looked up and loaded in onResume; their pages reach MyJavaScriptInterface.showHTML
	 * through the HtmlViewer name.
	 */
	private WebView webViewMessages;
	private WebView webViewRecentActivity;
	private WebView webViewRecommendations;

	/**
	 * Inflated anew in each onCreateView; every draw method and listener callback finds its views
	 * through this field.
	 */
	private View rootView;
	/**
	 * Created by the sync link's click handler; the identity and profile error paths and the
	 * already-synchronizing branches cancel it, and onDestroy dismisses it.
	 */
	private MaterialDialog loadingDialog;

	/**
	 * Created in onCreate with the Wi-Fi flag and shared by every row that loads a thumbnail;
	 * cancelled in onDestroy.
	 */
	private ImageLoader imageLoader;

	/**
	 * Kept from onCreateView so the draw methods and click handlers can inflate rows after the
	 * view has been built.
	 */
	private LayoutInflater inflater;

	/**
	 * Copied from the activity in onCreate; every setTypeface call that uses it sits in its own
	 * try block, so a missing typeface leaves the layout's default font without stopping the rest
	 * of the drawing.
	 */
	private TypefaceService typefaceService;

	/**
	 * Found in onCreateView; within this class only their typeface is set.
	 */
	private CardView fragment_home_discogs_message;
	private TextView fragment_home_discogs_message_title;
	private TextView fragment_home_discogs_message_text;

	/**
	 * Kept as a field because drawInbox changes its opacity and clickability after the view is
	 * built.
	 */
	private LinearLayout fragment_home_link_messages;

	/**
	 * Runs after onAttach, so mainActivity is already set here. setRetainInstance(true) keeps this
	 * instance, and with it the cached result fields and task handles, across activity recreation;
	 * only the view is rebuilt.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		setHasOptionsMenu(true);
		typefaceService = mainActivity.typefaceService;

		// If the Wi-Fi check throws, the loader is built as if the device were off Wi-Fi.
		boolean onWifi = false;
		try {
			onWifi = mainActivity.isOnWifi();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The loader gets the Wi-Fi state as it was when this fragment was created; this class
		// passes it no later changes.
		imageLoader = new ImageLoader(false, getActivity(), onWifi);
	}

	/**
	 * The host must be a MainActivity; any other activity makes this cast throw
	 * ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivity) activity;
	}

	/**
	 * Callbacks that arrive after this point find mainActivity null.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		mainActivity = null;
	}

	/**
	 * The two steps sit in separate try blocks so that a failure while dismissing the dialog does
	 * not stop the image loader from being cancelled.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
		}

		try {
			imageLoader.cancel();
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the whole view once per creation: header, counters, profile text, link rows and click
	 * handlers, plus the contributions, submissions and ratings cards when image downloads are
	 * allowed. Cards that need network data start their requests here or in onResume and are
	 * filled later by the listener callbacks.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_home, container, false);

		/*
		 * DISCOGS MESSAGE
		 */
		fragment_home_discogs_message = (CardView) rootView.findViewById(R.id.fragment_home_discogs_message);
		fragment_home_discogs_message_title = (TextView) rootView.findViewById(R.id.fragment_home_discogs_message_title);
		fragment_home_discogs_message_text = (TextView) rootView.findViewById(R.id.fragment_home_discogs_message_text);

		try {
			fragment_home_discogs_message_title.setTypeface(typefaceService.getTypeface(myTypeface.Light));
			fragment_home_discogs_message_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}

		TextView fragment_home_username = (TextView) rootView.findViewById(R.id.fragment_home_username);
		TextView fragment_home_realname = (TextView) rootView.findViewById(R.id.fragment_home_realname);
		fragment_home_avatar = (ImageView) rootView.findViewById(R.id.fragment_home_avatar);
		// With a non-empty avatar URL, the cached file written by avatarComplete is decoded. If
		// that fails, for example because the file does not exist yet, a download starts, but only
		// when the activity allows image downloads. An empty URL, or any exception such as a null
		// profile, falls back to the bundled small avatar.
		try {
			if (!mainActivity.profile.getAvatar_url().equals("")) {
				try {
					File cacheDir = getActivity().getBaseContext().getCacheDir();
					File f = new File(cacheDir, "discogsavatar");
					FileInputStream fis = new FileInputStream(f);

					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes at a quarter of the width and height, one sixteenth of the pixels; a
					// 400 by 400 cached file comes out as 100 by 100.
					options.inSampleSize = 4;

					BitmapDrawable avatar = new BitmapDrawable(getActivity().getResources(), BitmapFactory.decodeStream(fis, null, options));
					fis.close();
					fragment_home_avatar.setImageDrawable(new RoundedDrawable(avatar.getBitmap()));

					// Picks a dark vibrant colour from the avatar for both name lines; when the
					// palette finds none, getDarkVibrantColor returns the given default, the
					// myMain colour.
					Palette p = Palette.from(avatar.getBitmap()).generate();
					fragment_home_username.setTextColor(p.getDarkVibrantColor(getResources().getColor(R.color.myMain)));
					fragment_home_realname.setTextColor(p.getDarkVibrantColor(getResources().getColor(R.color.myMain)));
				} catch (Exception e) {
					if (mainActivity.downloadImages()) {
						avatarTask = new AvatarTask(HomeFragment.this);
						// From HONEYCOMB on, the task runs on the shared thread pool so it does
						// not queue behind other AsyncTasks on the serial default executor; older
						// versions only have execute.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							avatarTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mainActivity.profile.getAvatar_url());
						} else {
							avatarTask.execute(mainActivity.profile.getAvatar_url());
						}
					}
				}
			} else {
				// Used when the profile's avatar URL is empty.
				BitmapDrawable avatar = (BitmapDrawable) getResources().getDrawable(R.drawable.avatar_small);
				fragment_home_avatar.setImageDrawable(new RoundedDrawable(avatar.getBitmap()));
			}
		} catch (Exception e) {
			// Reached when the profile or activity is missing, so getAvatar_url() throws; the
			// bundled avatar is shown instead.
			BitmapDrawable avatar = (BitmapDrawable) getResources().getDrawable(R.drawable.avatar_small);
			fragment_home_avatar.setImageDrawable(new RoundedDrawable(avatar.getBitmap()));
		}

		// The username keeps the layout's text when any part of this chain is null.
		if (mainActivity != null
				&& mainActivity.profile != null
				&& mainActivity.profile.getUsername() != null) {
			fragment_home_username.setText(mainActivity.profile.getUsername());
		}
		try {
			fragment_home_username.setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}

		// The real-name line is removed entirely when the name is null or empty, so the header
		// takes less space.
		if (mainActivity != null
				&& mainActivity.profile != null
				&& mainActivity.profile.getName() != null
				&& !mainActivity.profile.getName().equals("")) {
			try {
				fragment_home_realname.setTypeface(typefaceService.getTypeface(myTypeface.Light));
			} catch (Exception e) {
			}
			fragment_home_realname.setText(mainActivity.profile.getName());
		} else {
			fragment_home_realname.setVisibility(View.GONE);
		}

		TextView fragment_home_registered = (TextView) rootView.findViewById(R.id.fragment_home_registered);
		TextView fragment_home_synchronized = (TextView) rootView.findViewById(R.id.fragment_home_synchronized);
		TextView fragment_home_rating = (TextView) rootView.findViewById(R.id.fragment_home_rating);

		try {
			fragment_home_registered.setTypeface(typefaceService.getTypeface(myTypeface.Light));
			fragment_home_synchronized.setTypeface(typefaceService.getTypeface(myTypeface.Light));
			fragment_home_rating.setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}

		if (mainActivity != null
				&& mainActivity.profile != null
				&& mainActivity.profile.getRegistered() != null) {
			// Shown as the profile supplies it, after a fixed prefix; left as laid out when null.
			fragment_home_registered.setText("Discogs member since " + mainActivity.profile.getRegistered());
		}

		try {
			// The pattern gives the day, full month name, year and a 24-hour time in parentheses.
			// A null profile or any formatting failure lands in the outer catch and shows the
			// Unknown text.
			String syncing = "Synchronized " + DateFormat.format("dd MMMM, yyyy (HH:mm:ss)", mainActivity.profile.getLastSynchronized());

			try {
				// A running synchronization replaces the timestamp; if the check itself throws,
				// the timestamp text stays.
				if (mainActivity.isSynchronizing()) {
					syncing = "Synchronizing now";
				}
			} catch (Exception e) {
			}

			fragment_home_synchronized.setText(syncing);
		} catch (Exception e) {
			fragment_home_synchronized.setText("Synchronized: Unknown");
		}

		if (mainActivity != null
				&& mainActivity.profile != null) {
			// Hidden only when the activity or profile is missing; a profile with zero ratings
			// still shows its line.
			fragment_home_rating.setText(mainActivity.profile.getReleases_rated() + " releases rated (" + mainActivity.profile.getRating_avg() + " average)");
		} else {
			fragment_home_rating.setVisibility(View.GONE);
		}

		/*
		 * Rank, submitted, pending
		 */
		TextView fragment_home_rank_title = (TextView) rootView.findViewById(R.id.fragment_home_rank_title);
		TextView fragment_home_rank_text = (TextView) rootView.findViewById(R.id.fragment_home_rank_text);
		TextView fragment_home_contributed_title = (TextView) rootView.findViewById(R.id.fragment_home_contributed_title);
		TextView fragment_home_contributed_text = (TextView) rootView.findViewById(R.id.fragment_home_contributed_text);
		TextView fragment_home_pending_title = (TextView) rootView.findViewById(R.id.fragment_home_pending_title);
		TextView fragment_home_pending_text = (TextView) rootView.findViewById(R.id.fragment_home_pending_text);

		try {
			fragment_home_rank_title.setTypeface(typefaceService.getTypeface(myTypeface.Light));
			fragment_home_rank_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
			fragment_home_contributed_title.setTypeface(typefaceService.getTypeface(myTypeface.Light));
			fragment_home_contributed_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
			fragment_home_pending_title.setTypeface(typefaceService.getTypeface(myTypeface.Light));
			fragment_home_pending_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}

		// Groups digits in threes from the right with spaces, for lengths 4 to 9: 1234 becomes "1
		// 234", 98765 becomes "98 765", 1234567 becomes "1 234 567". Shorter or longer strings are
		// shown unchanged. Any exception here, such as a null profile, hides the whole rank block
		// instead.
		try {
			String rank = "" + mainActivity.profile.getRank();
			if (rank.length() == 4) {
				rank = rank.substring(0, 1) + " " + rank.substring(1);
			} else if (rank.length() == 5) {
				rank = rank.substring(0, 2) + " " + rank.substring(2);
			} else if (rank.length() == 6) {
				rank = rank.substring(0, 3) + " " + rank.substring(3);
			} else if (rank.length() == 7) {
				rank = rank.substring(0, 1) + " " + rank.substring(1, 4) + " " + rank.substring(4);
			} else if (rank.length() == 8) {
				rank = rank.substring(0, 2) + " " + rank.substring(2, 5) + " " + rank.substring(5);
			} else if (rank.length() == 9) {
				rank = rank.substring(0, 3) + " " + rank.substring(3, 6) + " " + rank.substring(6);
			}
			fragment_home_rank_text.setText(rank);

			// Tapping the rank block opens a dialog explaining how rank points are earned.
			rootView.findViewById(R.id.fragment_home_rank).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					new MaterialDialog.Builder(getActivity())
							.content("This is a field found on Discogs.com\n\n" +
									"You get rank points by contributing to the Discogs. You can submit " +
									"releases, update/edit releases, add comments, and submit images. ")
							.positiveText("Ok")
							.positiveColor(getResources().getColor(R.color.myAction))
							.theme(Theme.LIGHT)
							.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.show();
				}

			});
		} catch (Exception e) {
			rootView.findViewById(R.id.fragment_home_rank).setVisibility(View.GONE);
		}


		// Same digit grouping as the rank, e.g. 123456 becomes "123 456".
		String contr = "" + mainActivity.profile.getReleases_contributed();
		if (contr.length() == 4) {
			contr = contr.substring(0, 1) + " " + contr.substring(1);
		} else if (contr.length() == 5) {
			contr = contr.substring(0, 2) + " " + contr.substring(2);
		} else if (contr.length() == 6) {
			contr = contr.substring(0, 3) + " " + contr.substring(3);
		} else if (contr.length() == 7) {
			contr = contr.substring(0, 1) + " " + contr.substring(1, 4) + " " + contr.substring(4);
		} else if (contr.length() == 8) {
			contr = contr.substring(0, 2) + " " + contr.substring(2, 5) + " " + contr.substring(5);
		} else if (contr.length() == 9) {
			contr = contr.substring(0, 3) + " " + contr.substring(3, 6) + " " + contr.substring(6);
		}
		fragment_home_contributed_text.setText(contr);

		// Same grouping for the pending count, e.g. 12345678 becomes "12 345 678".
		String pend = "" + mainActivity.profile.getNum_pending();
		if (pend.length() == 4) {
			pend = pend.substring(0, 1) + " " + pend.substring(1);
		} else if (pend.length() == 5) {
			pend = pend.substring(0, 2) + " " + pend.substring(2);
		} else if (pend.length() == 6) {
			pend = pend.substring(0, 3) + " " + pend.substring(3);
		} else if (pend.length() == 7) {
			pend = pend.substring(0, 1) + " " + pend.substring(1, 4) + " " + pend.substring(4);
		} else if (pend.length() == 8) {
			pend = pend.substring(0, 2) + " " + pend.substring(2, 5) + " " + pend.substring(5);
		} else if (pend.length() == 9) {
			pend = pend.substring(0, 3) + " " + pend.substring(3, 6) + " " + pend.substring(6);
		}
		fragment_home_pending_text.setText(pend);

		/*
		 * DISCOGS PROFILE
		 */
		CardView fragment_home_profile = (CardView) rootView.findViewById(R.id.fragment_home_profile);
		TextView fragment_home_profile_text = (TextView) rootView.findViewById(R.id.fragment_home_profile_text);

		try {
			fragment_home_profile_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}

		// The card is shown only when the plain profile text is non-empty. Within that, the HTML
		// version wins when present: Html.fromHtml renders it and toString flattens it to trimmed
		// plain text, so no markup appears.
		if (mainActivity != null
				&& mainActivity.profile != null
				&& mainActivity.profile.getProfile() != null
				&& !mainActivity.profile.getProfile().equals("")) {

			if (mainActivity.profile.getProfile_html() != null
					&& !mainActivity.profile.getProfile_html().equals("")) {
				fragment_home_profile_text.setText(Html.fromHtml(mainActivity.profile.getProfile_html().trim()).toString().trim());
			} else if (mainActivity.profile.getProfile() != null
					&& !mainActivity.profile.getProfile().equals("")) {
				fragment_home_profile_text.setText(mainActivity.profile.getProfile().trim());
			} else {
				fragment_home_profile.setVisibility(View.GONE);
			}
		} else {
			fragment_home_profile.setVisibility(View.GONE);
		}

		/*
		 * LINKS
		 */
		LinearLayout fragment_home_links_container = (LinearLayout) rootView.findViewById(R.id.fragment_home_links_container);

		//location
		View location = inflater.inflate(R.layout.item_row_1_editable, null, false);
		// Each link row carries a content description of location, website or currency;
		// profileEditComplete and profileEditError read it to learn which profile field to put
		// back into the row.
		ImageView locationImage = (ImageView) location.findViewById(R.id.fragment_item_row_1_editable_image);
		locationImage.setImageResource(R.drawable.ic_item_location);
		final TextView locationText = (TextView) location.findViewById(R.id.fragment_item_row_1_editable_text);
		locationText.setText(mainActivity.profile.getLocation());
		locationText.setContentDescription("location");
		try {
			locationText.setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}

		final ImageView locationEdit = (ImageView) location.findViewById(R.id.fragment_item_row_1_editable_select);
		// The edit dialog reuses the card_collection_add layout for its single text field,
		// prefilled with the row's current text.
		locationEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				View editView = inflater.inflate(R.layout.card_collection_add, null, false);
				final EditText editText = (EditText) editView.findViewById(R.id.card_collection_add_edittext);
				try {
					editText.setTypeface(typefaceService.getTypeface(myTypeface.Light));
				} catch (Exception e) {
				}
				editText.setHint("Location");
				editText.setText(locationText.getText());

				new MaterialDialog.Builder(getActivity())
						.title("Edit location")
						.customView(editView, false)
						.positiveText("Save")
						.positiveColor(getResources().getColor(R.color.myAction))
						.negativeText("Cancel")
						.negativeColor(getResources().getColor(R.color.myAction))
						.theme(Theme.LIGHT)
						.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
						.callback(new MaterialDialog.ButtonCallback() {

							@Override
							public void onPositive(MaterialDialog dialog) {
								// The placeholder stays until profileEditComplete or
								// profileEditError puts a profile value back into this row.
								locationText.setText("Updating location. Please wait...");

								// The edited location goes in the second of the three value slots;
								// the website dialog fills the first and the currency dialog the
								// third, the other slots being null. The row's TextView travels
								// with the task and comes back to the callbacks, and the username
								// comes from the stored identity.
								ProfileEditTask profileEditTask = new ProfileEditTask(HomeFragment.this, getActivity(), null, editText.getText().toString(), null, locationText);
								profileEditTask.execute(mainActivity.identity.getUsername());

								// Wrapped so a Snackbar that cannot find a suitable parent view
								// does not disturb the edit already started.
								try {
									Snackbar.make(rootView, "Updating location", Snackbar.LENGTH_SHORT).show();
								} catch (Exception e) {
								}
							}

						}).show();
			}
		});
		fragment_home_links_container.addView(location);

		//website
		View website = inflater.inflate(R.layout.item_row_1_editable, null, false);
		ImageView websiteImage = (ImageView) website.findViewById(R.id.fragment_item_row_1_editable_image);
		websiteImage.setImageResource(R.drawable.ic_item_link);
		final TextView websiteText = (TextView) website.findViewById(R.id.fragment_item_row_1_editable_text);
		websiteText.setText(mainActivity.profile.getHome_page());
		websiteText.setContentDescription("website");
		try {
			websiteText.setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}
		ImageView websiteEdit = (ImageView) website.findViewById(R.id.fragment_item_row_1_editable_select);
		websiteEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				View editView = inflater.inflate(R.layout.card_collection_add, null, false);
				final EditText editText = (EditText) editView.findViewById(R.id.card_collection_add_edittext);
				try {
					editText.setTypeface(typefaceService.getTypeface(myTypeface.Light));
				} catch (Exception e) {
				}
				editText.setHint("Website");
				editText.setText(websiteText.getText());

				new MaterialDialog.Builder(getActivity())
						.title("Edit website")
						.customView(editView, false)
						.positiveText("Save")
						.positiveColor(getResources().getColor(R.color.myAction))
						.negativeText("Cancel")
						.negativeColor(getResources().getColor(R.color.myAction))
						.theme(Theme.LIGHT)
						.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
						.callback(new MaterialDialog.ButtonCallback() {

							@Override
							public void onPositive(MaterialDialog dialog) {
								websiteText.setText("Updating website. Please wait...");

								// Same flow as the location edit, with the new value in the first
								// slot.
								ProfileEditTask profileEditTask = new ProfileEditTask(HomeFragment.this, getActivity(), editText.getText().toString(), null, null, websiteText);
								profileEditTask.execute(mainActivity.identity.getUsername());

								try {
									Snackbar.make(rootView, "Updating website", Snackbar.LENGTH_SHORT).show();
								} catch (Exception e) {
								}
							}

						}).show();
			}
		});
		fragment_home_links_container.addView(website);

		//email
		View email = inflater.inflate(R.layout.item_row_1_editable, null, false);
		ImageView emailImage = (ImageView) email.findViewById(R.id.fragment_item_row_1_editable_image);
		emailImage.setImageResource(R.drawable.ic_action_inbox_new);
		TextView emailText = (TextView) email.findViewById(R.id.fragment_item_row_1_editable_text);
		emailText.setText(mainActivity.profile.getEmail());
		emailText.setContentDescription("email");
		try {
			emailText.setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}
		ImageView emailEdit = (ImageView) email.findViewById(R.id.fragment_item_row_1_editable_select);
		// Email is display-only; INVISIBLE rather than GONE keeps the icon's space, so this row's
		// text lines up with the editable rows.
		emailEdit.setVisibility(View.INVISIBLE);
		fragment_home_links_container.addView(email);

		// The currency row appears only when the profile has a currency abbreviation.
		if (mainActivity != null
				&& mainActivity.profile != null
				&& mainActivity.profile.getCurr_abbr() != null) {

			View currency_view = inflater.inflate(R.layout.item_row_1_editable, null, false);
			ImageView currencyImage = (ImageView) currency_view.findViewById(R.id.fragment_item_row_1_editable_image);
			currencyImage.setImageResource(R.drawable.ic_item_fee);

			// Maps the abbreviation to a display name through two parallel resource arrays: a
			// match at index i in currencyAbbr shows currencies[i]. If nothing matches, or the
			// arrays cannot be read, the abbreviation itself is shown.
			String currencyString = mainActivity.profile.getCurr_abbr();
			try {
				String[] currencies = getResources().getStringArray(R.array.currency);
				String[] currencyValues = getResources().getStringArray(R.array.currencyAbbr);
				for (int i = 0; i < currencyValues.length; i++) {
					if (currencyValues[i].equals(mainActivity.profile.getCurr_abbr())) {
						currencyString = currencies[i];
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			final TextView currencyText = (TextView) currency_view.findViewById(R.id.fragment_item_row_1_editable_text);
			currencyText.setText("Currency: " + currencyString);
			currencyText.setContentDescription("currency");
			try {
				currencyText.setTypeface(typefaceService.getTypeface(myTypeface.Light));
			} catch (Exception e) {
			}

			ImageView currencyEdit = (ImageView) currency_view.findViewById(R.id.fragment_item_row_1_editable_select);
			currencyEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					new MaterialDialog.Builder(getActivity())
							.title("Set your currency")
							.items(R.array.currency)
							.negativeText("Cancel")
							.negativeColor(getResources().getColor(R.color.myAction))
							.theme(Theme.LIGHT)
							.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.itemsCallback(new MaterialDialog.ListCallback() {

								@Override
								public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
									currencyText.setText("Updating currency. Please wait...");
									// The tapped position in the currency list is looked up at the
									// same index in currencyAbbr, so both arrays must keep the
									// same length and order; the abbreviation is what goes into
									// the third slot.
									String[] currencyValues = getResources().getStringArray(R.array.currencyAbbr);
									ProfileEditTask profileEditTask = new ProfileEditTask(HomeFragment.this, getActivity(), null, null, currencyValues[which], currencyText);
									profileEditTask.execute(mainActivity.identity.getUsername());
									try {
										Snackbar.make(rootView, "Updating currency", Snackbar.LENGTH_SHORT).show();
									} catch (Exception e) {
									}
								}

							}).show();
				}
			});
			fragment_home_links_container.addView(currency_view);
		}

		/*
		 * Sync
		 */
		try {
			((TextView) rootView.findViewById(R.id.fragment_home_link_sync_text)).setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}
		// Starts a resync: a non-cancellable loading dialog is kept in loadingDialog so the error
		// callbacks can close it, and IdentityTask begins the chain that continues in
		// identityComplete and profileComplete. Inside this handler the local rootView is the
		// loading layout and shadows the field of the same name.
		rootView.findViewById(R.id.fragment_home_link_sync).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.loading, container, false);
				loadingDialog = new MaterialDialog.Builder(getContext())
						.customView(rootView, false)
						.cancelable(false)
						.theme(Theme.LIGHT)
						.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
						.show();

				identityTask = new IdentityTask(HomeFragment.this, getActivity());
				identityTask.execute();
			}

		});

		/*
		 * Inbox
		 */
		try {
			((TextView) rootView.findViewById(R.id.fragment_home_link_messages_text)).setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}
		fragment_home_link_messages = (LinearLayout) rootView.findViewById(R.id.fragment_home_link_messages);
		fragment_home_link_messages.setClickable(false);
		fragment_home_link_messages.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// With an activity, any running inbox parse is cancelled and InboxFragment
				// replaces the container content, pushed on the back stack under the Inbox name; a
				// failed transaction shows a long toast. Without an activity a dialog is tried,
				// and if even that fails, a toast.
				if (mainActivity != null) {
					try {
						inboxTask.cancel(true);
					} catch (Exception e) {
					}
					try {
						InboxFragment inboxFragment = new InboxFragment();
						getActivity().getSupportFragmentManager().beginTransaction()
								.replace(R.id.container, inboxFragment)
								.addToBackStack(MyFragments.Inbox.name())
								.commit();
					} catch (Exception e) {
						e.printStackTrace();
						try {
							Toast.makeText(getActivity(), "Could not fetch the inbox from Discogs. \n\nPlease try again in a bit, and if it still doesn't work then, try logging out and then in again. \n\nIf it still doesn't work after that, then contact us about it and we'll figure it out.", Toast.LENGTH_LONG).show();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				} else {
					try {
						new MaterialDialog.Builder(getContext())
								.content("Could not fetch the inbox from Discogs. \n\nPlease try again in a bit, and if it still doesn't work then, try logging out and then in again. \n\nIf it still doesn't work after that, then contact us about it and we'll figure it out.")
								.positiveText("Ok")
								.positiveColor(getResources().getColor(R.color.myAction))
								.theme(Theme.LIGHT)
								.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
								.show();
					} catch (Exception e) {
						e.printStackTrace();
						try {
							Toast.makeText(getActivity(), "Could not fetch the inbox from Discogs. \n\nPlease try again in a bit, and if it still doesn't work then, try logging out and then in again. \n\nIf it still doesn't work after that, then contact us about it and we'll figure it out.", Toast.LENGTH_LONG).show();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			}

		});

		/*
		 * Log out
		 */
		try {
			((TextView) rootView.findViewById(R.id.fragment_home_link_logout_text)).setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}
		// Logging out needs a Yes in the confirmation dialog; the activity's logOut(true) does the
		// rest.
		rootView.findViewById(R.id.fragment_home_link_logout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				new MaterialDialog.Builder(getContext())
						.title("Are you sure?")
						.theme(Theme.LIGHT)
						.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
						.positiveText("Yes")
						.positiveColor(getResources().getColor(R.color.myAction))
						.negativeText("No")
						.negativeColor(getResources().getColor(R.color.myAction))
						.callback(new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog dialog) {
								mainActivity.logOut(true);
							}
						})
						.show();
			}

		});

		// These cards are built only when the activity allows image downloads. A result cached
		// from an earlier view is drawn directly; otherwise a request starts, asking for 5
		// contributions or 10 submissions. Each block is wrapped so a failure such as a null
		// identity leaves that card as laid out.
		if (mainActivity.downloadImages()) {
			/*
			 * CONTRIBUTIONS
			 */
			try {
				if (userContributions == null) {
					userContributionsTask = new UserContributionsTask(this, getActivity());
					userContributionsTask.execute(StaticValues.discogsApiBaseUrl + "users/" + mainActivity.identity.getUsername() + "/contributions?per_page=5");
				} else {
					drawContributions();
				}
			} catch (Exception e) {
			}

			/*
			 * SUBMISSIONS
			 */
			try {
				if (userSubmissions == null) {
					userSubmissionsTask = new UserSubmissionsTask(this, getActivity());
					userSubmissionsTask.execute(StaticValues.discogsApiBaseUrl + "users/" + mainActivity.identity.getUsername() + "/submissions?per_page=10");
				} else {
					drawSubmissions();
				}
			} catch (Exception e) {
			}

			drawProfileExtra();
		}

		/*
		 * FRIENDS
		 */
		try {
			((TextView) rootView.findViewById(R.id.fragment_home_link_friends_text)).setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}
		// Navigation to the friends screen is left to the activity's onItemSelected.
		rootView.findViewById(R.id.fragment_home_link_friends).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				mainActivity.onItemSelected(MyFragments.Friends);
			}
		});

		/*
		 * SHARE APP
		 */
		try {
			((TextView) rootView.findViewById(R.id.fragment_home_link_share_text)).setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}
		rootView.findViewById(R.id.fragment_home_link_share).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The share text links to the app's store page built from the package name; a
				// Share_App analytics event is logged after the chooser starts.
				String appPackageName = getActivity().getPackageName();
				String appUrl = Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName).toString();

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " app");
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out the official Discogs app: " + appUrl);
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, "Share using:"));

				FlurryAgent.logEvent("Share_App", null);
			}

		});

		return rootView;
	}

	/**
	 * Runs on every return to the screen. The collection value and inbox are fetched again each
	 * time, while recommendations and recent activity are fetched only while their cached result
	 * is null.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// The drawer is rebuilt only when the fragment is visible; the title is set either way.
		if (isVisible()) {
			mainActivity.generateDrawer();
		}
		mainActivity.setTitles("Home");

		try {
			// A cached value is drawn at once so the card is not empty while the new request runs;
			// collectionValueComplete redraws it when the fresh value arrives.
			if (collectionValue != null) {
				drawCollectionValue();
			}
			collectionValueTask = new CollectionValueTask(this, getActivity());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				collectionValueTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ((MainActivity) getActivity()).profile.getUsername());
			} else {
				collectionValueTask.execute(((MainActivity) getActivity()).profile.getUsername());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The inbox is cached on the activity rather than here, so it is redrawn from there
			// before the messages page is reloaded.
			if (mainActivity.inbox != null) {
				drawInbox();
			}
			webViewMessages = (WebView) rootView.findViewById(R.id.webViewMessages);
			webViewMessages.setWebViewClient(new MyWebViewClient());
			webViewMessages.getSettings().setJavaScriptEnabled(true);
			// The user agent is the user_agent_title string, a slash and tokenGetVersion(), which
			// falls back to "token" when the activity cannot supply a value.
			webViewMessages.getSettings().setUserAgentString(getActivity().getResources().getString(R.string.user_agent_title) + "/" + tokenGetVersion());
			// Exposes a MyJavaScriptInterface under the name HtmlViewer, so script running in the
			// loaded page can call showHTML with the page's HTML.
			webViewMessages.addJavascriptInterface(new MyJavaScriptInterface(getActivity()), "HtmlViewer");
			webViewMessages.loadUrl(StaticValues.discogsWebBaseUrl + "messages/?page=1&limit=250");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// From HONEYCOMB on, these WebViews draw with a software layer.
				webViewMessages.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			try {
				Toast.makeText(getActivity(), "Could not fetch inbox messages. Please try again later", Toast.LENGTH_LONG).show();
			} catch (Exception ex) {
				e.printStackTrace();
			}
		}

		try {
			// Recommendations load through a web page only while nothing is cached; otherwise
			// recommendationsComplete redraws the cached list without a request.
			if (recommendations == null) {
				webViewRecommendations = (WebView) rootView.findViewById(R.id.webViewRecommendations);
				webViewRecommendations.setWebViewClient(new MyWebViewClient());
				webViewRecommendations.getSettings().setJavaScriptEnabled(true);
				webViewRecommendations.getSettings().setUserAgentString(getActivity().getResources().getString(R.string.user_agent_title) + "/" + tokenGetVersion());
				webViewRecommendations.addJavascriptInterface(new MyJavaScriptInterface(getActivity()), "HtmlViewer");
				webViewRecommendations.loadUrl(StaticValues.discogsWebBaseUrl + "users/dashboard_module?name=recommendations&username=" + mainActivity.identity.getUsername() + "&locale=en");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					webViewRecommendations.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
			} else {
				recommendationsComplete(recommendations);
			}
		} catch (Exception e) {
		}

		try {
			// Same rule for recent activity: load while nothing is cached, otherwise
			// recentActivityComplete redraws the cached result.
			if (recentActivities == null) {
				webViewRecentActivity = (WebView) rootView.findViewById(R.id.webViewRecentActivity);
				webViewRecentActivity.setWebViewClient(new MyWebViewClient());
				webViewRecentActivity.getSettings().setJavaScriptEnabled(true);
				webViewRecentActivity.getSettings().setUserAgentString(getActivity().getResources().getString(R.string.user_agent_title) + "/" + tokenGetVersion());
				webViewRecentActivity.addJavascriptInterface(new MyJavaScriptInterface(getActivity()), "HtmlViewer");
				webViewRecentActivity.loadUrl(StaticValues.discogsWebBaseUrl + "users/dashboard_module?name=recentactivity&username=" + mainActivity.identity.getUsername() + "&locale=en");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					webViewRecentActivity.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
			} else {
				recentActivityComplete(recentActivities);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Each cancel sits in its own try, so a handle that is still null because its task never
	 * started does not stop the others from being cancelled.
	 */
	@Override
	public void onStop() {
		super.onStop();
		try {
			identityTask.cancel(true);
		} catch (Exception e) {
		}
		try {
			profileTask.cancel(true);
		} catch (Exception e) {
		}
		try {
			avatarTask.cancel(true);
		} catch (Exception e) {
		}
		try {
			recentActivityTask.cancel(true);
		} catch (Exception e) {
		}
		try {
			userContributionsTask.cancel(true);
		} catch (Exception e) {
		}
		try {
			userSubmissionsTask.cancel(true);
		} catch (Exception e) {
		}
		try {
			collectionValueTask.cancel(true);
		} catch (Exception e) {
		}
		try {
			recommendationsTask.cancel(true);
		} catch (Exception e) {
		}
	}

	/**
	 * Second step of the sync chain. The profile is requested with the fresh username, the
	 * identity replaces the activity's copy, and it is saved as JSON under identityString in the
	 * app's private preferences; apply writes in the background.
	 */
	@Override
	public void identityComplete(final Identity identity) {
		profileTask = new ProfileTask(HomeFragment.this, getActivity());
		profileTask.execute(identity.getUsername());

		mainActivity.identity = identity;

		SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		Gson gson = new Gson();
		String identityString = gson.toJson(identity);
		editor.putString("identityString", identityString);
		editor.apply();
	}

	/**
	 * Reached only after the sync link has created loadingDialog, which is closed before the error
	 * dialog appears.
	 */
	@Override
	public void identityError(String message) {
		loadingDialog.cancel();
		new MaterialDialog.Builder(getActivity())
				.content("There was an error getting the identity\n\n" + message)
				.positiveText("Ok")
				.positiveColor(getResources().getColor(R.color.myAction))
				.theme(Theme.LIGHT)
				.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
				.show();
	}

	/**
	 * Third step of the sync chain. The profile is stored on the activity and saved as JSON under
	 * profileString, and the avatar is downloaded again. Off Wi-Fi the user must confirm first; on
	 * Wi-Fi sync starts at once. If a synchronization is already running, the loading dialog is
	 * closed and a notice shown instead.
	 */
	@Override
	public void profileComplete(final Profile profile) {
		// onDetach may have cleared mainActivity while the task ran, so it is taken again from
		// getActivity().
		if (mainActivity == null) {
			mainActivity = (MainActivity) getActivity();
		}

		if (mainActivity != null) {
			mainActivity.profile = profile;
		}

		avatarTask = new AvatarTask(HomeFragment.this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			avatarTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, profile.getAvatar_url());
		} else {
			avatarTask.execute(profile.getAvatar_url());
		}

		SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		Gson gson = new Gson();
		String profileString = gson.toJson(profile);
		editor.putString("profileString", profileString);
		editor.apply();

		if (!mainActivity.isOnWifi()) {
			new MaterialDialog.Builder(getActivity())
					.content("You are currently not on a WiFi connection. Do you still want to synchronize your account with Discogs?")
					.positiveText("Yes")
					.positiveColor(getResources().getColor(R.color.myAction))
					.negativeText("No")
					.negativeColor(getResources().getColor(R.color.myAction))
					.cancelable(false)
					.theme(Theme.LIGHT)
					.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
					.callback(new MaterialDialog.ButtonCallback() {
						@Override
						public void onPositive(MaterialDialog dialog) {
							if (mainActivity.isSynchronizing() == false) {
								mainActivity.sync();
							} else {
								loadingDialog.cancel();
								new MaterialDialog.Builder(getActivity())
										.content("There's already a synchronization in progress")
										.positiveText("Ok")
										.positiveColor(getResources().getColor(R.color.myAction))
										.cancelable(false)
										.theme(Theme.LIGHT)
										.show();
							}
						}

						// Runs for whichever button is pressed, Yes or No, and in both cases
						// relaunches MainActivity with CLEAR_TOP and NEW_TASK, which removes the
						// activities above it.
						@Override
						public void onAny(MaterialDialog dialog) {
							Intent intent = new Intent(getActivity(), MainActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							super.onAny(dialog);
						}

					})
					.show();
		} else {
			// On Wi-Fi, sync starts and MainActivity is relaunched the same way; when a sync is
			// already running there is no relaunch, only the notice.
			if (mainActivity.isSynchronizing() == false) {
				mainActivity.sync();
				Intent intent = new Intent(getActivity(), MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				loadingDialog.cancel();
				new MaterialDialog.Builder(getActivity())
						.content("There's already a synchronization in progress")
						.positiveText("Ok")
						.positiveColor(getResources().getColor(R.color.myAction))
						.cancelable(false)
						.theme(Theme.LIGHT)
						.show();
			}
		}
	}

	@Override
	public void profileError(String message) {
		loadingDialog.cancel();
		new MaterialDialog.Builder(getActivity())
				.content("There was an error getting the profile\n\n" + message)
				.positiveText("Ok")
				.positiveColor(getResources().getColor(R.color.myAction))
				.theme(Theme.LIGHT)
				.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
				.show();
	}

	/**
	 * Caches the avatar as a PNG in the cache-directory file that onCreateView reads for later
	 * views; PNG is lossless, so the quality value 90 is ignored. IO and other failures are only
	 * logged, so the avatar already shown stays.
	 */
	@Override
	public void avatarComplete(Bitmap bitmap) {
		try {
			//Cache it
			File cacheDir = getActivity().getBaseContext().getCacheDir();
			File f = new File(cacheDir, "discogsavatar");
			FileOutputStream out = new FileOutputStream(f);

			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();

			fragment_home_avatar.setImageDrawable(new RoundedDrawable(bitmap));
			bitmap.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing, so the cached or default avatar already on screen stays.
	 */
	@Override
	public void avatarError(String message) {

	}

	/*
	 * PROFILE EDIT
	 */
	@Override
	public void profileEditComplete(Profile profile, TextView textView) {
		// Runs only with an attached activity. The returned profile replaces the activity's copy,
		// and the row named by the TextView's content description gets its new value. A currency
		// change also refetches the collection value, whose header names the currency; a row with
		// any other description only gets the Snackbar.
		if (mainActivity != null) {
			mainActivity.profile = profile;

			if (textView.getContentDescription().equals("location")) {
				textView.setText(profile.getLocation());
			} else if (textView.getContentDescription().equals("website")) {
				textView.setText(profile.getHome_page());
			} else if (textView.getContentDescription().equals("currency")) {
				// Same parallel-array lookup as in onCreateView, falling back to the abbreviation
				// when no name matches.
				String currencyString = profile.getCurr_abbr();
				try {
					String[] currencies = getResources().getStringArray(R.array.currency);
					String[] currencyValues = getResources().getStringArray(R.array.currencyAbbr);
					for (int i = 0; i < currencyValues.length; i++) {
						if (currencyValues[i].equals(mainActivity.profile.getCurr_abbr())) {
							currencyString = currencies[i];
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				textView.setText("Currency: " + currencyString);

				try {
					collectionValueTask = new CollectionValueTask(this, getActivity());
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						collectionValueTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ((MainActivity) getActivity()).profile.getUsername());
					} else {
						collectionValueTask.execute(((MainActivity) getActivity()).profile.getUsername());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			try {
				Snackbar.make(rootView, "Profile updated", Snackbar.LENGTH_LONG).show();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Shows the failure message and restores the row from the unchanged profile; any description
	 * other than location or currency is treated as the website row. The currency row is restored
	 * with the raw abbreviation, not the mapped name.
	 */
	@Override
	public void profileEditError(String message, TextView textView) {
		new MaterialDialog.Builder(getActivity())
				.content("Profile could not be updated\n\n" + message)
				.positiveText("Ok")
				.positiveColor(getResources().getColor(R.color.myAction))
				.theme(Theme.LIGHT)
				.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
				.show();

		if (textView.getContentDescription().equals("location")) {
			textView.setText(mainActivity.profile.getLocation());
		} else if (textView.getContentDescription().equals("currency")) {
			textView.setText("Currency: " + mainActivity.profile.getCurr_abbr());
		} else {
			textView.setText(mainActivity.profile.getHome_page());
		}
	}

	/*
	 * USER SUBMISSIONS
	 */
	@Override
	public void userSubmissionsComplete(UserSubmissions userSubmissions) {
		// Caching the result lets a recreated view redraw without a new request.
		this.userSubmissions = userSubmissions;
		drawSubmissions();
	}

	/**
	 * Shows the card only when the submissions total is above zero, then fills three sections,
	 * artists, releases and labels, with at most five rows each. Containers are cleared first so a
	 * redraw does not append duplicates, and a section header becomes visible only once it gets a
	 * row. Any exception hides the whole card; with a total of zero the card is left as it was.
	 */
	private void drawSubmissions() {
		try {
			if (userSubmissions.getSubmissions().getSize() > 0) {
				CardView fragment_home_recent = (CardView) rootView.findViewById(R.id.fragment_home_recent_submissions);
				fragment_home_recent.setVisibility(View.VISIBLE);

				LinearLayout fragment_home_recent_submissions_artist_container = (LinearLayout) rootView.findViewById(R.id.fragment_home_recent_submissions_artist_container);
				fragment_home_recent_submissions_artist_container.removeAllViews();

				LinearLayout fragment_home_recent_submissions_releases_container = (LinearLayout) rootView.findViewById(R.id.fragment_home_recent_submissions_releases_container);
				fragment_home_recent_submissions_releases_container.removeAllViews();

				LinearLayout fragment_home_recent_submissions_labels_container = (LinearLayout) rootView.findViewById(R.id.fragment_home_recent_submissions_labels_container);
				fragment_home_recent_submissions_labels_container.removeAllViews();

				int i = 0;
				for (final Artist artist : userSubmissions.getSubmissions().getArtists()) {
					// The counter rises before the test, so the sixth item breaks out and rows are
					// numbered 1 to 5; the number also keeps each row's transition name unique
					// within the section.
					i++;
					if (i > 5)
						break;

					LinearLayout fragment_home_recent_submissions_artist = (LinearLayout) rootView.findViewById(R.id.fragment_home_recent_submissions_artist);
					fragment_home_recent_submissions_artist.setVisibility(View.VISIBLE);

					TextView fragment_home_recent_submissions_artist_text = (TextView) rootView.findViewById(R.id.fragment_home_recent_submissions_artist_text);
					try {
						fragment_home_recent_submissions_artist_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}

					// Each row uses the search_row_light layout with an image, a title, a second
					// line and a type line; lines set to GONE let the row shrink.
					View v = inflater.inflate(R.layout.search_row_light, null, false);
					final ImageView image = (ImageView) v.findViewById(R.id.search_row_light_image);
					image.setImageResource(R.drawable.default_artist_small);
					// The placeholder stays unless a non-empty 150-pixel image URI exists, in
					// which case the loader replaces it.
					if (artist.getPrimaryImage() != null) {
						if (artist.getPrimaryImage().getUri150() != null
								&& !artist.getPrimaryImage().getUri150().equals("")) {
							imageLoader.DisplayImage(artist.getPrimaryImage().getUri150(), image);
						}
					}
					// Transition names exist only from LOLLIPOP; the named image is handed to
					// onItemSelected together with the row.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						image.setTransitionName("homeFragmentRecentSubmissionsArtists" + i);
					}

					TextView text = (TextView) v.findViewById(R.id.search_row_light_title);
					text.setText(artist.getName());
					text.setMaxLines(2);
					text.setEllipsize(TextUtils.TruncateAt.END);
					try {
						text.setTypeface(typefaceService.getTypeface(myTypeface.Regular));
					} catch (Exception e) {
					}

					TextView text2 = (TextView) v.findViewById(R.id.search_row_light_artist);
					try {
						text2.setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}
					text2.setMaxLines(1);
					text2.setEllipsize(TextUtils.TruncateAt.END);
					// The subtitle prefers the profile text, then the real name, and is hidden
					// when both are null or empty.
					if (artist.getProfile() != null && artist.getProfile().length() > 0) {
						text2.setText(artist.getProfile());
					} else if (artist.getRealname() != null && artist.getRealname().length() > 0) {
						text2.setText(artist.getRealname());
					} else {
						text2.setVisibility(View.GONE);
					}

					TextView text3 = (TextView) v.findViewById(R.id.search_row_light_type);
					text3.setVisibility(View.GONE);

					v.findViewById(R.id.search_row_light_click).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Opens the artist through the activity with a SearchRow holding the
							// id and the API URL built as base plus "artists/" plus the id, so id
							// 42 gives base + "artists/42".
							SearchRow row = new SearchRow(artist.getId(), StaticValues.discogsApiBaseUrl + "artists/" + artist.getId());
							mainActivity.onItemSelected(MyFragments.Artist, row, image, HomeFragment.this);
						}
					});

					fragment_home_recent_submissions_artist_container.addView(v);
				}

				i = 0;
				for (final Release release : userSubmissions.getSubmissions().getReleases()) {
					i++;
					if (i > 5)
						break;

					// The header's visibility and font are set on each pass; only the first pass
					// changes anything.
					LinearLayout fragment_home_recent_container = (LinearLayout) rootView.findViewById(R.id.fragment_home_recent_submissions_releases);
					fragment_home_recent_container.setVisibility(View.VISIBLE);

					TextView fragment_home_recent_submissions_releases_text = (TextView) rootView.findViewById(R.id.fragment_home_recent_submissions_releases_text);
					try {
						fragment_home_recent_submissions_releases_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}

					View v = inflater.inflate(R.layout.search_row_light, null, false);
					final ImageView image = (ImageView) v.findViewById(R.id.search_row_light_image);
					image.setImageResource(R.drawable.default_release_small);
					if (release.getThumb() != null
							&& !release.getThumb().equals("")) {
						imageLoader.DisplayImage(release.getThumb(), image);
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						image.setTransitionName("homeFragmentRecentSubmissionsReleases" + i);
					}

					TextView text = (TextView) v.findViewById(R.id.search_row_light_title);
					text.setText(release.getTitle());
					text.setMaxLines(1);
					text.setEllipsize(TextUtils.TruncateAt.END);
					try {
						text.setTypeface(typefaceService.getTypeface(myTypeface.Regular));
					} catch (Exception e) {
					}

					TextView text2 = (TextView) v.findViewById(R.id.search_row_light_artist);
					try {
						text2.setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}
					try {
						text2.setText(release.getArtistsAsString());
					} catch (Exception e) {
						text2.setVisibility(View.GONE);
					}

					TextView text3 = (TextView) v.findViewById(R.id.search_row_light_type);
					try {
						text3.setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}
					// Parses the change date as year-month-day, a literal T, the time and a
					// numeric zone. On success it shows the day, full month name and year in
					// parentheses; on failure, the raw string followed by an asterisk.
					try {
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
						Date date = formatter.parse(release.getDate_changed());
						text3.setText("Changed on " + DateFormat.format("dd MMMM (yyyy)", date));
					} catch (Exception e) {
						text3.setText("Changed on " + release.getDate_changed() + "*");
					}

					v.findViewById(R.id.search_row_light_click).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							SearchRow row = new SearchRow(release.getId(), StaticValues.discogsApiBaseUrl + "releases/" + release.getId());
							mainActivity.onItemSelected(MyFragments.Release, row, image, HomeFragment.this);
						}
					});

					fragment_home_recent_submissions_releases_container.addView(v);
				}

				i = 0;
				// Labels follow the artist pattern, with the subtitle falling back from profile
				// text to contact info.
				for (final Label label : userSubmissions.getSubmissions().getLabels()) {
					i++;
					if (i > 5)
						break;

					LinearLayout fragment_home_recent_submissions_labels = (LinearLayout) rootView.findViewById(R.id.fragment_home_recent_submissions_labels);
					fragment_home_recent_submissions_labels.setVisibility(View.VISIBLE);

					TextView fragment_home_recent_submissions_labels_text = (TextView) rootView.findViewById(R.id.fragment_home_recent_submissions_labels_text);
					try {
						fragment_home_recent_submissions_labels_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}

					View v = inflater.inflate(R.layout.search_row_light, null, false);
					final ImageView image = (ImageView) v.findViewById(R.id.search_row_light_image);
					image.setImageResource(R.drawable.default_label_small);
					if (label.getPrimaryImage() != null) {
						if (label.getPrimaryImage().getUri150() != null
								&& !label.getPrimaryImage().getUri150().equals("")) {
							imageLoader.DisplayImage(label.getPrimaryImage().getUri150(), image);
						}
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						image.setTransitionName("homeFragmentRecentSubmissionsLabels" + i);
					}

					TextView text = (TextView) v.findViewById(R.id.search_row_light_title);
					text.setText(label.getName());
					text.setMaxLines(2);
					text.setEllipsize(TextUtils.TruncateAt.END);
					try {
						text.setTypeface(typefaceService.getTypeface(myTypeface.Regular));
					} catch (Exception e) {
					}

					TextView text2 = (TextView) v.findViewById(R.id.search_row_light_artist);
					try {
						text2.setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}
					text2.setMaxLines(1);
					text2.setEllipsize(TextUtils.TruncateAt.END);
					if (label.getProfile() != null && label.getProfile().length() > 0) {
						text2.setText(label.getProfile());
					} else if (label.getContact_info() != null && label.getContact_info().length() > 0) {
						text2.setText(label.getContact_info());
					} else {
						text2.setVisibility(View.GONE);
					}

					TextView text3 = (TextView) v.findViewById(R.id.search_row_light_type);
					text3.setVisibility(View.GONE);

					v.findViewById(R.id.search_row_light_click).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							SearchRow row = new SearchRow(label.getId(), StaticValues.discogsApiBaseUrl + "labels/" + label.getId());
							mainActivity.onItemSelected(MyFragments.Label, row, image, HomeFragment.this);
						}
					});

					fragment_home_recent_submissions_labels_container.addView(v);
				}
			}
		} catch (Exception e) {
			CardView fragment_home_recent = (CardView) rootView.findViewById(R.id.fragment_home_recent_submissions);
			fragment_home_recent.setVisibility(View.GONE);
		}
	}

	/**
	 * A failed request hides the card; nothing is cached, so the next onCreateView asks again.
	 */
	@Override
	public void userSubmissionsError(String message) {
		((CardView) rootView.findViewById(R.id.fragment_home_recent_submissions)).setVisibility(View.GONE);
	}

	/*
	 * USER CONTRIBUTIONS
	 */
	@Override
	public void userContributionsComplete(UserContributions userContributions) {
		// Caching lets a recreated view redraw the card without a new request.
		this.userContributions = userContributions;
		drawContributions();
	}

	/**
	 * Same row layout as a submissions section, for up to five contributed releases, with the date
	 * taken from date_added and labelled as submitted. The container is cleared first; any
	 * exception hides the card, and an empty list leaves it as it was.
	 */
	private void drawContributions() {
		try {
			if (userContributions.getContributions().size() > 0) {
				((CardView) rootView.findViewById(R.id.fragment_home_recent_contributions)).setVisibility(View.VISIBLE);

				TextView fragment_home_recent_text = (TextView) rootView.findViewById(R.id.fragment_home_recent_contributions_text);
				try {
					fragment_home_recent_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
				} catch (Exception e) {
				}

				LinearLayout fragment_home_recent_container = (LinearLayout) rootView.findViewById(R.id.fragment_home_recent_contributions_container);
				fragment_home_recent_container.removeAllViews();
				int i = 0;
				for (final Release release : userContributions.getContributions()) {
					i++;
					if (i > 5)
						break;

					View v = inflater.inflate(R.layout.search_row_light, null, false);
					final ImageView image = (ImageView) v.findViewById(R.id.search_row_light_image);
					image.setImageResource(R.drawable.default_release_small);
					if (release.getThumb() != null
							&& !release.getThumb().equals("")) {
						imageLoader.DisplayImage(release.getThumb(), image);
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						image.setTransitionName("homeFragmentRecentContributionsRelease" + i);
					}

					TextView text = (TextView) v.findViewById(R.id.search_row_light_title);
					text.setText(release.getTitle());
					text.setMaxLines(1);
					text.setEllipsize(TextUtils.TruncateAt.END);
					try {
						text.setTypeface(typefaceService.getTypeface(myTypeface.Regular));
					} catch (Exception e) {
					}

					TextView text2 = (TextView) v.findViewById(R.id.search_row_light_artist);
					try {
						text2.setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}
					try {
						text2.setText(release.getArtistsAsString());
					} catch (Exception e) {
						text2.setVisibility(View.GONE);
					}

					TextView text3 = (TextView) v.findViewById(R.id.search_row_light_type);
					try {
						text3.setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}
					try {
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
						Date date = formatter.parse(release.getDate_added());
						text3.setText("Submitted on " + DateFormat.format("dd MMMM (yyyy)", date));
					} catch (Exception e) {
						text3.setText("Submitted on " + release.getDate_added() + "*");
					}

					v.findViewById(R.id.search_row_light_click).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							SearchRow row = new SearchRow(release.getId(), StaticValues.discogsApiBaseUrl + "releases/" + release.getId());
							mainActivity.onItemSelected(MyFragments.Release, row, image, HomeFragment.this);
						}
					});

					fragment_home_recent_container.addView(v);
				}
			}
		} catch (Exception e) {
			((CardView) rootView.findViewById(R.id.fragment_home_recent_contributions)).setVisibility(View.GONE);
		}
	}

	@Override
	public void userContributionsError(String message) {
		((CardView) rootView.findViewById(R.id.fragment_home_recent_contributions)).setVisibility(View.GONE);
	}

	/*
	 * USER RECENT ACTIVITY
	 */
	@Override
	public void recentActivityComplete(DiscogsRecentActivities result) {
		// Caches the result, then draws one row per activity with no limit. Each row sits in its
		// own try, so a bad item is skipped, and the card becomes visible after the first row that
		// succeeds. A null or empty result hides the card.
		this.recentActivities = result;
		final CardView fragment_home_recent_activity = (CardView) rootView.findViewById(R.id.fragment_home_recent_activity);

		try {
			if (recentActivities != null
					&& recentActivities.getLists().size() > 0) {
				final LinearLayout fragment_home_recent_activity_container = (LinearLayout) rootView.findViewById(R.id.fragment_home_recent_activity_container);
				fragment_home_recent_activity_container.removeAllViews();

				int i = 0;
				for (final DiscogsRecentActivity activity : recentActivities.getLists()) {
					i++;

					try {
						((TextView) rootView.findViewById(R.id.fragment_home_recent_activity_text)).setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}

					try {
						View v = inflater.inflate(R.layout.search_row_light, null, false);
						final ImageView image = (ImageView) v.findViewById(R.id.search_row_light_image);
						image.setImageResource(R.drawable.default_release_small);
						if (activity.getThumb() != null
								&& !activity.getThumb().equals("")) {
							imageLoader.DisplayImage(activity.getThumb(), image);
						}
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							image.setTransitionName("homeFragmentRecentUserActivity" + i);
						}

						TextView text = (TextView) v.findViewById(R.id.search_row_light_title);
						text.setText(activity.getTitle());
						text.setMaxLines(1);
						text.setEllipsize(TextUtils.TruncateAt.END);

						TextView text2 = (TextView) v.findViewById(R.id.search_row_light_artist);
						// The second line joins action and target with a space; the third shows
						// the date string as given, unparsed.
						text2.setText(activity.getAction() + " " + activity.getTarget());

						TextView text3 = (TextView) v.findViewById(R.id.search_row_light_type);
						text3.setText(activity.getDate());

						try {
							text.setTypeface(typefaceService.getTypeface(myTypeface.Regular));
							text2.setTypeface(typefaceService.getTypeface(myTypeface.Light));
							text3.setTypeface(typefaceService.getTypeface(myTypeface.Light));
						} catch (Exception e) {
						}

						v.findViewById(R.id.search_row_light_click).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// The target URL appends "s/" to the type, so type release with id
								// 7 gives base + "releases/7"; only the release and master types
								// navigate, and other types ignore the tap.
								SearchRow row = new SearchRow(activity.getId(), StaticValues.discogsApiBaseUrl + activity.getType() + "s/" + activity.getId());

								if (activity.getType().equals("release")) {
									mainActivity.onItemSelected(MyFragments.Release, row, image, HomeFragment.this);
								} else if (activity.getType().equals("master")) {
									mainActivity.onItemSelected(MyFragments.Master, row, image, HomeFragment.this);
								}
							}
						});

						fragment_home_recent_activity_container.addView(v);

						fragment_home_recent_activity.setVisibility(View.VISIBLE);
					} catch (Exception e) {
					}
				}
			} else {
				fragment_home_recent_activity.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			fragment_home_recent_activity.setVisibility(View.GONE);
		}
	}

	/*
	 * VERSIONS
	 */
	@Override
	public String tokenGetVersion() {
		// Delegates to the activity and returns "token" when that throws, for example while
		// detached.
		String s = null;
		try {
			s =  mainActivity.tokenGetVersion();
		} catch (Exception e) {
			s = "token";
		}
		return s;
	}

	/*
	 * COLLECTION VALUE
	 */
	@Override
	public void collectionValueComplete(CollectionValue collectionValue) {
		// Once this field is set, a later failed fetch no longer replaces the card, because
		// collectionValueFailed checks it.
		this.collectionValue = collectionValue;
		drawCollectionValue();
	}

	/**
	 * Acts only when no earlier value is cached, so a failed refetch on resume keeps the old
	 * figures on screen. Otherwise the card shows a help text and a tap opens the explanation
	 * dialog; any failure while building that hides the card.
	 */
	@Override
	public void collectionValueFailed() {
		if (collectionValue == null) {
			CardView fragment_home_collection_value = (CardView) rootView.findViewById(R.id.fragment_home_collection_value);

			try {
				TextView fragment_home_collection_value_text = (TextView) rootView.findViewById(R.id.fragment_home_collection_value_text);
				fragment_home_collection_value_text.setText("Estimated collection value not found\n\nYou could try logging out and then in again to see if it starts working. Otherwise you can contact us and I'll help you sort it out. \n ");
				try {
					fragment_home_collection_value_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
				} catch (Exception e) {
				}
				fragment_home_collection_value.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new MaterialDialog.Builder(getActivity())
								.content("This is a field found on Discogs.com\n\n" +
										"Values based on last 10 sales using Marketplace Sales History.\n\n" +
										"If you cannot get any values your collection items might not have enough sales history. " +
										"You could also try logging out and then in again to see if it starts working. " +
										"")
								.positiveText("Ok")
								.positiveColor(getResources().getColor(R.color.myAction))
								.theme(Theme.LIGHT)
								.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
								.show();
					}

				});
				fragment_home_collection_value.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				fragment_home_collection_value.setVisibility(View.GONE);
			}
		}


	}

	/**
	 * Writes the header, naming the currency when one is given, then adds one row of minimum,
	 * median and maximum, each shown as "-" when null or empty. The container is cleared first so
	 * repeated resumes do not stack rows; a null value changes nothing, and any exception hides
	 * the card.
	 */
	private void drawCollectionValue() {
		CardView fragment_home_collection_value = (CardView) rootView.findViewById(R.id.fragment_home_collection_value);
		LinearLayout fragment_home_collection_value_container = (LinearLayout) rootView.findViewById(R.id.fragment_home_collection_value_container);
		try {
			if (collectionValue != null) {
				fragment_home_collection_value_container.removeAllViews();

				try {
					((TextView) rootView.findViewById(R.id.fragment_home_collection_value_text)).setTypeface(typefaceService.getTypeface(myTypeface.Light));
				} catch (Exception e) {
				}

				if (collectionValue.getCurrency() != null && !collectionValue.getCurrency().equals("")) {
					((TextView) rootView.findViewById(R.id.fragment_home_collection_value_text)).setText("Discogs estimated collection value in " + collectionValue.getCurrency());
				} else {
					((TextView) rootView.findViewById(R.id.fragment_home_collection_value_text)).setText("Discogs estimated collection value");
				}

				View view = inflater.inflate(R.layout.item_row_collection_value, null, false);

				TextView text113 = (TextView) view.findViewById(R.id.item_row_collection_value_1_text);
				// Fonts on the title and value are applied only when a value is present; a "-"
				// keeps the layout's font.
				if (collectionValue.getMinimum() != null && !collectionValue.getMinimum().equals("")) {
					try {
						((TextView) view.findViewById(R.id.item_row_collection_value_1_title)).setTypeface(typefaceService.getTypeface(myTypeface.Light));
						text113.setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}
					text113.setText(collectionValue.getMinimum());
				} else {
					text113.setText("-");
				}

				TextView text123 = (TextView) view.findViewById(R.id.item_row_collection_value_2_text);
				if (collectionValue.getMedian() != null && !collectionValue.getMedian().equals("")) {
					try {
						((TextView) view.findViewById(R.id.item_row_collection_value_2_title)).setTypeface(typefaceService.getTypeface(myTypeface.Light));
						text123.setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}
					text123.setText(collectionValue.getMedian());
				} else {
					text123.setText("-");
				}

				TextView text133 = (TextView) view.findViewById(R.id.item_row_collection_value_3_text);
				if (collectionValue.getMaximum() != null && !collectionValue.getMaximum().equals("")) {
					try {
						((TextView) view.findViewById(R.id.item_row_collection_value_3_title)).setTypeface(typefaceService.getTypeface(myTypeface.Light));
						text133.setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}
					text133.setText(collectionValue.getMaximum());
				} else {
					text133.setText("-");
				}

				fragment_home_collection_value_container.addView(view);

				fragment_home_collection_value.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new MaterialDialog.Builder(getActivity())
								.content("This is a field found on Discogs.com\n\n" +
										"Values based on last 10 sales using Marketplace Sales History.\n\n" +
										"If you cannot get any values your collection items might not have enough sales history. " +
										"You could also try logging out and then in again to see if it starts working. " +
										"")
								.positiveText("Ok")
								.positiveColor(getResources().getColor(R.color.myAction))
								.theme(Theme.LIGHT)
								.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
								.show();
					}

				});

				fragment_home_collection_value.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			fragment_home_collection_value.setVisibility(View.GONE);
		}
	}

	/*
	 * INBOX
	 */
	@Override
	public void inboxComplete(Inbox inbox) {
		// The inbox is stored on the activity so onResume can redraw from it later; the store,
		// redraw and notification steps are tried separately so one failing does not skip the
		// others.
		if (mainActivity != null) {
			try {
				mainActivity.inbox = inbox;
			} catch (Exception e) {
			}
			try {
				drawInbox();
			} catch (Exception e) {
			}
			try {
				if (alerted == false) {
					openNotification();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The Snackbar fails when rootView is null or has no suitable parent; the toast is the
	 * fallback.
	 */
	@Override
	public void inboxError(String errorMessage) {
		try {
			Snackbar.make(rootView, "Could not fetch your inbox. Please try again later. \n\n" + errorMessage, Snackbar.LENGTH_SHORT).show();
		} catch (Exception e) {
			try {
				Toast.makeText(getActivity(), "Could not fetch your inbox. Please try again later. \n\n" + errorMessage, Toast.LENGTH_SHORT).show();
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
	}

	/**
	 * With an activity, restores full opacity and picks icon and text by unread count: 1 gives "1
	 * unread message", 3 gives "3 unread messages", 0 gives plain Inbox; the drawer is rebuilt
	 * afterwards. Without an activity, or on any exception, the link is dimmed to half opacity and
	 * made unclickable.
	 */
	private void drawInbox() {
		try {
			ImageView fragment_home_link_messages_icon = (ImageView) rootView.findViewById(R.id.fragment_home_link_messages_icon);
			if (mainActivity != null) {
				fragment_home_link_messages.setAlpha((float) 1.0);
				if (mainActivity.inbox.getUnreadCount() == 1) {
					fragment_home_link_messages_icon.setImageResource(R.drawable.ic_action_inbox_new);
					((TextView) rootView.findViewById(R.id.fragment_home_link_messages_text)).setText(mainActivity.inbox.getUnreadCount() + " unread message");
				} else if (mainActivity.inbox.getUnreadCount() > 1) {
					fragment_home_link_messages_icon.setImageResource(R.drawable.ic_action_inbox_new);
					((TextView) rootView.findViewById(R.id.fragment_home_link_messages_text)).setText(mainActivity.inbox.getUnreadCount() + " unread messages");
				} else {
					fragment_home_link_messages_icon.setImageResource(R.drawable.ic_action_inbox);
					((TextView) rootView.findViewById(R.id.fragment_home_link_messages_text)).setText("Inbox");
				}
				mainActivity.generateDrawer();
			} else {
				fragment_home_link_messages.setClickable(false);
				fragment_home_link_messages.setAlpha((float) 0.5);
			}
		} catch (Exception e) {
			fragment_home_link_messages.setClickable(false);
			fragment_home_link_messages.setAlpha((float) 0.5);
			e.printStackTrace();
		}
	}

	/**
	 * alerted is set first, so a failure below is never retried. Only a count of one or more
	 * yields text; zero leaves the text empty, and nothing is posted.
	 */
	@SuppressWarnings("deprecation")
	private void openNotification() {
		alerted = true;

		/*
		 * Open notification if there are unread messages
		 */
		String text = "";
		try {
			try {
				if (mainActivity.inbox.getUnreadCount() == 1) {
					text = mainActivity.inbox.getUnreadCount() + " unread message";
				} else if (mainActivity.inbox.getUnreadCount() > 1) {
					text = mainActivity.inbox.getUnreadCount() + " unread messages";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!text.equals("")) {

				// The notification reopens MainActivity with openInbox set; FLAG_UPDATE_CURRENT
				// makes an existing pending intent with request code 0 take these extras.
				Intent intent = new Intent(getActivity(), MainActivity.class);
				intent.putExtra("openInbox", true);
				PendingIntent pIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

				// setOnlyAlertOnce keeps a repeated post of this notification from alerting again,
				// and setAutoCancel removes it when tapped.
				NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity())
						.setSmallIcon(R.drawable.ic_about_discogs)
						.setTicker(text)
						.setColor(getActivity().getResources().getColor(R.color.myMain))
						.setContentTitle(getActivity().getResources().getString(R.string.app_name))
						.setContentText(text)
						.setContentIntent(pIntent)
						.setOnlyAlertOnce(true)
						.setAutoCancel(true);

				NotificationManager notificationmanager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
				// The fixed id 0 means a later notification replaces this one instead of adding a
				// second.
				notificationmanager.notify(0, builder.build());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * RECOMMENDATIONS
	 */
	private Recommendations recommendations;

	/**
	 * Caches the list in the recommendations field, which onResume checks to decide whether to
	 * load the page again, then draws every recommendation. Each row is tried alone, the card
	 * becomes visible after the first success, and a null or empty list hides the card. Transition
	 * names use the recommendation id rather than a counter, and a tap opens the release with that
	 * id.
	 */
	@Override
	public void recommendationsComplete(Recommendations recommendations) {
		this.recommendations = recommendations;

		final CardView fragment_home_recommendations = (CardView) rootView.findViewById(R.id.fragment_home_recommendations);

		try {
			if (recommendations != null
					&& recommendations.getRecommendations().size() > 0) {
				final LinearLayout fragment_home_recommendations_container = (LinearLayout) rootView.findViewById(R.id.fragment_home_recommendations_container);
				fragment_home_recommendations_container.removeAllViews();

				for (final Recommendation recommendation : recommendations.getRecommendations()) {

					try {
						((TextView) rootView.findViewById(R.id.fragment_home_recommendations_text)).setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}

					try {
						View v = inflater.inflate(R.layout.search_row_light, null, false);
						final ImageView image = (ImageView) v.findViewById(R.id.search_row_light_image);
						image.setImageResource(R.drawable.default_release_small);
						if (recommendation.getThumb() != null
								&& !recommendation.getThumb().equals("")) {
							imageLoader.DisplayImage(recommendation.getThumb(), image);
						}
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							image.setTransitionName("homeFragmentRecommendation" + recommendation.getId());
						}

						TextView text = (TextView) v.findViewById(R.id.search_row_light_title);
						text.setText(recommendation.getTitle());
						text.setMaxLines(2);
						text.setEllipsize(TextUtils.TruncateAt.END);
						try {
							text.setTypeface(typefaceService.getTypeface(myTypeface.Regular));
						} catch (Exception e) {
						}

						TextView text2 = (TextView) v.findViewById(R.id.search_row_light_artist);
						try {
							text2.setTypeface(typefaceService.getTypeface(myTypeface.Light));
						} catch (Exception e) {
						}
						text2.setText(recommendation.getInfo());

						TextView text3 = (TextView) v.findViewById(R.id.search_row_light_type);
						text3.setVisibility(View.GONE);

						v.findViewById(R.id.search_row_light_click).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								SearchRow row = new SearchRow(recommendation.getId(), StaticValues.discogsApiBaseUrl + "releases/" + recommendation.getId());
								mainActivity.onItemSelected(MyFragments.Release, row, image, HomeFragment.this);
							}
						});

						fragment_home_recommendations_container.addView(v);

						fragment_home_recommendations.setVisibility(View.VISIBLE);
					} catch (Exception e) {
					}
				}
			} else {
				fragment_home_recommendations.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			fragment_home_recommendations.setVisibility(View.GONE);
		}
	}

	/*
	 * OTHER
	 */
	private void drawProfileExtra() {
		// Reads both rating sets from the stored profile; when neither side has any ratings, the
		// whole card is hidden and nothing else runs. Otherwise each side gets a title, a
		// five-star row and a tap that opens its ratings screen.
		double seller_rating = mainActivity.profile.getSeller_rating();
		double seller_rating_stars = mainActivity.profile.getSeller_rating_stars();
		int seller_num_ratings = mainActivity.profile.getSeller_num_ratings();

		double buyer_rating = mainActivity.profile.getBuyer_rating();
		double buyer_rating_stars = mainActivity.profile.getBuyer_rating_stars();
		int buyer_num_ratings = mainActivity.profile.getBuyer_num_ratings();

		try {
			if (seller_num_ratings == 0 && buyer_num_ratings == 0) {
				rootView.findViewById(R.id.fragment_home_ratings).setVisibility(View.GONE);
				return;
			} else {
				rootView.findViewById(R.id.fragment_home_ratings).setVisibility(View.VISIBLE);
			}

			//Seller
			TextView fragment_home_ratings_seller_title = (TextView) rootView.findViewById(R.id.fragment_home_ratings_seller_title);
			try {
				fragment_home_ratings_seller_title.setTypeface(typefaceService.getTypeface(myTypeface.Light));
			} catch (Exception e) {
			}
			// The rating is a double, so 100 with 12 ratings prints "100.0% seller rating  (12)";
			// zero ratings shows the no-rating text instead.
			fragment_home_ratings_seller_title.setText(seller_num_ratings == 0 ?
					"No seller rating" :
					seller_rating + "% seller rating  (" + seller_num_ratings + ")");

			LinearLayout fragment_home_ratings_seller_stars = (LinearLayout) rootView.findViewById(R.id.fragment_home_ratings_seller_stars);
			ImageView fragment_home_ratings_seller_star_1 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_seller_star_1);
			ImageView fragment_home_ratings_seller_star_2 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_seller_star_2);
			ImageView fragment_home_ratings_seller_star_3 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_seller_star_3);
			ImageView fragment_home_ratings_seller_star_4 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_seller_star_4);
			ImageView fragment_home_ratings_seller_star_5 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_seller_star_5);

			// Maps the star value to full, half and empty stars in half-star steps: each whole
			// level starts 0.15 below the whole number and each half level 0.25 above the lower
			// whole, so above 4.85 is five full and above 4.25 four and a half. For example, 3.5
			// passes the 3.25 cut and shows three full, one half and one empty; zero or less hides
			// the star row.
			if (seller_rating_stars > 0.0) {
				if (seller_rating_stars > 4.85) {
					fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star_full);
				} else if (seller_rating_stars > 4.25) {
					fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star_half_full);
				} else if (seller_rating_stars > 3.85) {
					fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star);
				} else if (seller_rating_stars > 3.25) {
					fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star_half_full);
					fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star);
				} else if (seller_rating_stars > 2.85) {
					fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star);
				} else if (seller_rating_stars > 2.25) {
					fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star_half_full);
					fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star);
				} else if (seller_rating_stars > 1.85) {
					fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star);
				} else if (seller_rating_stars > 1.25) {
					fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star_half_full);
					fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star);
				} else if (seller_rating_stars > 0.85) {
					fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star);
				} else if (seller_rating_stars > 0.25) {
					fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_half_full);
					fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star);
				} else {
					fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star);
				}
			} else {
				fragment_home_ratings_seller_stars.setVisibility(View.GONE);
			}

			// A tap opens SellerRatingsFragment on the back stack, with the profile, username and
			// avatar URL in its arguments; the listener is set even when the star row is hidden.
			fragment_home_ratings_seller_stars.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SellerRatingsFragment sellerRatingsFragment = new SellerRatingsFragment();
					Bundle bundle = new Bundle();
					bundle.putSerializable("profile", ((MainActivity) getActivity()).profile);
					bundle.putSerializable("username", mainActivity.profile.getUsername());
					bundle.putSerializable("avatar", mainActivity.profile.getAvatar_url());
					sellerRatingsFragment.setArguments(bundle);
					getActivity().getSupportFragmentManager().beginTransaction()
							.replace(R.id.container, sellerRatingsFragment)
							.addToBackStack(MyFragments.SellerRatings.name())
							.commit();
				}

			});

			//Buyer
			TextView fragment_home_ratings_buyer_title = (TextView) rootView.findViewById(R.id.fragment_home_ratings_buyer_title);
			try {
				fragment_home_ratings_buyer_title.setTypeface(typefaceService.getTypeface(myTypeface.Light));
			} catch (Exception e) {
			}
			// The buyer side mirrors the seller side, with the same title shape and the same star
			// cut points.
			fragment_home_ratings_buyer_title.setText(buyer_num_ratings == 0 ?
					"No buyer rating" :
					buyer_rating + "% buyer rating  (" + buyer_num_ratings + ")");

			LinearLayout fragment_home_ratings_buyer_stars = (LinearLayout) rootView.findViewById(R.id.fragment_home_ratings_buyer_stars);
			ImageView fragment_home_ratings_buyer_star_1 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_buyer_star_1);
			ImageView fragment_home_ratings_buyer_star_2 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_buyer_star_2);
			ImageView fragment_home_ratings_buyer_star_3 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_buyer_star_3);
			ImageView fragment_home_ratings_buyer_star_4 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_buyer_star_4);
			ImageView fragment_home_ratings_buyer_star_5 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_buyer_star_5);

			if (buyer_rating_stars > 0.0) {
				if (buyer_rating_stars > 4.85) {
					fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star_full);
				} else if (buyer_rating_stars > 4.25) {
					fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star_half_full);
				} else if (buyer_rating_stars > 3.85) {
					fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
				} else if (buyer_rating_stars > 3.25) {
					fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star_half_full);
					fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
				} else if (buyer_rating_stars > 2.85) {
					fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
				} else if (buyer_rating_stars > 2.25) {
					fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_half_full);
					fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
				} else if (buyer_rating_stars > 1.85) {
					fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
				} else if (buyer_rating_stars > 1.25) {
					fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_half_full);
					fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
				} else if (buyer_rating_stars > 0.85) {
					fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
					fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
					fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
				} else if (buyer_rating_stars > 0.25) {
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
			} else {
				fragment_home_ratings_buyer_stars.setVisibility(View.GONE);
			}

			// Opens BuyerRatingsFragment with the same three arguments as the seller screen.
			fragment_home_ratings_buyer_stars.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					BuyerRatingsFragment buyerRatingsFragment = new BuyerRatingsFragment();
					Bundle bundle = new Bundle();
					bundle.putSerializable("profile", ((MainActivity) getActivity()).profile);
					bundle.putSerializable("username", mainActivity.profile.getUsername());
					bundle.putSerializable("avatar", mainActivity.profile.getAvatar_url());
					buyerRatingsFragment.setArguments(bundle);
					getActivity().getSupportFragmentManager().beginTransaction()
							.replace(R.id.container, buyerRatingsFragment)
							.addToBackStack(MyFragments.BuyerRatings.name())
							.commit();
				}

			});
		} catch (Exception e) {
			// Any exception while building either side hides the whole ratings card.
			rootView.findViewById(R.id.fragment_home_ratings).setVisibility(View.GONE);
		}
	}

	/**
	 * Refreshes only the synchronized line, with the same text and Unknown fallback as
	 * onCreateView, but it tests isSyncServiceRunning instead of isSynchronizing.
	 */
	public void setSynchronized() {
		TextView fragment_home_synchronized = (TextView) rootView.findViewById(R.id.fragment_home_synchronized);
		try {
			String syncing = "Synchronized " + DateFormat.format("dd MMMM, yyyy (HH:mm:ss)", mainActivity.profile.getLastSynchronized());

			try {
				if (mainActivity.isSyncServiceRunning()) {
					syncing = "Synchronizing now";
				}
			} catch (Exception e) {
			}

			fragment_home_synchronized.setText(syncing);
		} catch (Exception e) {
			fragment_home_synchronized.setText("Synchronized: Unknown");
		}
	}

	/**
	 * An inner class, so its method can set the fragment's task fields and pass the fragment
	 * itself as the listener; one instance is added to each of the three WebViews.
	 */
	class MyJavaScriptInterface {

		private Context ctx;

		MyJavaScriptInterface(Context ctx) {
			this.ctx = ctx;
		}

		@JavascriptInterface
		public void showHTML(final String html) {
			// This runs on a WebView background thread, so the tasks are created and started on
			// the main looper.
			new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() { @Override public void run() {
			if (html.contains("valvivia.com/messages")) {
				// Each branch stores its new task in the matching field, replacing any earlier
				// handle, so later cancels reach only the latest task.
				inboxTask = new InboxTask(HomeFragment.this);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					inboxTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, html);
				} else {
					inboxTask.execute(html);
				}
			} else if (html.contains("remove_recommendations")) {
				recommendationsTask = new RecommendationsTask(HomeFragment.this);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					recommendationsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, html);
				} else {
					recommendationsTask.execute(html);
				}
			} else if (html.contains("My Activity")) {
				recentActivityTask = new RecentActivityTask(HomeFragment.this);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					recentActivityTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, html);
				} else {
					recentActivityTask.execute(html);
				}
			}
			}});
		}
	}

}
