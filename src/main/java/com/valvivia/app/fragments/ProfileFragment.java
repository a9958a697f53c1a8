/*
 * Shows one user's account page: a header, grouped counts, contact links, shortcuts to other
 * screens, seller and buyer star ratings, and lists of recent contributions and submissions.
 * onCreate reads the Identity argument. onResume either starts a ProfileTask or redraws from the
 * cached Profile, and profileComplete stores the result and calls drawProfile. drawProfile fills
 * the views, starts the contributions and submissions tasks when their results are not cached yet,
 * and ends with drawProfileExtra for the ratings. The instance is retained, so the cached result
 * fields survive a rebuilt view hierarchy and each redraw reuses them instead of fetching again.
 */
package com.valvivia.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.fragments.buyerseller.BuyerRatingsFragment;
import com.valvivia.app.fragments.buyerseller.SellerRatingsFragment;
import com.valvivia.app.fragments.inbox.InboxMessageComposeFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.RoundedDrawable;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.TypefaceService.myTypeface;
import com.valvivia.app.misc.imagehandling.ImageLoader;
import com.valvivia.app.objects.account.Identity;
import com.valvivia.app.objects.account.Profile;
import com.valvivia.app.objects.account.contributions.UserContributions;
import com.valvivia.app.objects.account.recentactivity.DiscogsRecentActivities;
import com.valvivia.app.objects.account.recentactivity.DiscogsRecentActivity;
import com.valvivia.app.objects.account.submissions.Artist;
import com.valvivia.app.objects.account.submissions.Label;
import com.valvivia.app.objects.account.submissions.UserSubmissions;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.tasks.profile.AvatarTask;
import com.valvivia.app.tasks.profile.ProfileTask;
import com.valvivia.app.tasks.profile.RecentActivityTask;
import com.valvivia.app.tasks.profile.UserContributionsTask;
import com.valvivia.app.tasks.profile.UserSubmissionsTask;
import com.flurry.android.FlurryAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Each cached result field is assigned only in its matching complete callback. The submissions and
 * contributions error callbacks hide their card instead of storing anything.
 */
public class ProfileFragment extends Fragment implements ProfileTask.ProfileListener, AvatarTask.AvatarListener,
		RecentActivityTask.RecentActivityListener, UserSubmissionsTask.UserSubmissionsListener,
		UserContributionsTask.UserContributionsListener {

	/**
	 * Set in onAttach and cleared in onDetach. Click handlers and task callbacks call into it, so
	 * code that runs while the fragment is detached sees null here.
	 */
	private MainActivity mainActivity;
	private TypefaceService typefaceService;
	private View rootView;
	/**
	 * Read once from the "identity" argument in onCreate. Its username drives the title, the
	 * ProfileTask argument, the contributions and submissions URLs, and the collection, wantlist
	 * and website links.
	 */
	private Identity identity;

	/**
	 * Built once in onCreate with the Wi-Fi state known at that moment. The row-drawing methods
	 * hand it thumbnail URLs, and onStop cancels its pending loads.
	 */
	private ImageLoader imageLoader;

	private ImageView fragment_home_avatar;
	/**
	 * Cached results, where null means not fetched yet. onResume and drawProfile test these for
	 * null to choose between starting a task and redrawing from memory, and the retained instance
	 * keeps them while the views are rebuilt.
	 */
	private Profile profile;
	private DiscogsRecentActivities recentActivities;
	private UserSubmissions userSubmissions;
	private UserContributions userContributions;

	/**
	 * Kept only so onStop can cancel the tasks. A field stays null until its task is first
	 * created.
	 */
	private ProfileTask profileTask;
	private AvatarTask avatarTask;
	private UserContributionsTask userContributionsTask;
	private UserSubmissionsTask userSubmissionsTask;

	/**
	 * Saved in onCreateView because the draw methods inflate rows later, from task callbacks. Each
	 * new view hierarchy replaces them.
	 */
	private LayoutInflater inflater;
	private ViewGroup container;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException under any other host activity, so this fragment can
		// only be attached to MainActivity.
		mainActivity = (MainActivity) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// A retained fragment outlives its activity across a configuration change. Dropping the
		// reference here stops it from holding the old activity, and onAttach sets the new one.
		mainActivity = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining means onCreate runs only once for this fragment while onCreateView runs again
		// for each new activity, which is what lets the cached results outlive a rotation.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		FlurryAgent.logEvent("Profile");
		// onAttach runs before onCreate, so the activity is already set when its typeface service
		// is read.
		typefaceService = mainActivity.typefaceService;
		// The arguments must hold a Serializable Identity under "identity". Without any arguments,
		// getArguments() returns null and this line throws.
		identity = (Identity) getArguments().getSerializable("identity");

		// If the Wi-Fi check throws, the loader is built as if the device were not on Wi-Fi.
		boolean onWifi = false;
		try {
			onWifi = mainActivity.isOnWifi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		imageLoader = new ImageLoader(false, getActivity(), onWifi);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		this.container = container;
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_profile, container, false);

		fragment_home_avatar = (ImageView) rootView.findViewById(R.id.fragment_home_avatar);

		TextView fragment_profile_info_text = (TextView) rootView.findViewById(R.id.fragment_profile_info_text);
		// Typeface lookups are wrapped throughout the class. A failing lookup leaves the default
		// font in place instead of stopping the rest of the setup.
		try {
			fragment_profile_info_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}
		// The WebView serves as the loading indicator by playing a bundled asset page, with
		// JavaScript enabled for that page. profileError later hides it in favour of an image,
		// while drawProfile hides the whole info panel.
		WebView fragment_profile_info_progress = (WebView) rootView.findViewById(R.id.fragment_profile_info_progress);
		fragment_profile_info_progress.getSettings().setJavaScriptEnabled(true);
		fragment_profile_info_progress.loadUrl("file:///android_asset/loading.html");

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The drawer is rebuilt only when isVisible reports the fragment as shown. The title is
		// set on every resume.
		if (isVisible()) {
			mainActivity.generateDrawer();
		}
		mainActivity.setTitles(identity.getUsername());
		// The first resume, or any resume before a fetch has finished, starts a ProfileTask for
		// the username. onStop cancels an unfinished task, so a later resume starts it again. Once
		// profileComplete has stored a profile, later resumes redraw straight from the cached
		// object.
		if (profile == null) {
			profileTask = new ProfileTask(this, mainActivity);
			profileTask.execute(identity.getUsername());
		} else {
			drawProfile();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Each cancel sits in its own try. A null field for a task that was never started then
		// throws only inside its own block, and the remaining cancels still run.
		try {
			profileTask.cancel(true);
		} catch (Exception e) {
		}
		try {
			avatarTask.cancel(true);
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
			imageLoader.cancel();
		} catch (Exception e) {
		}
	}

	/**
	 * Called both from profileComplete and from onResume, so every step must cope with running
	 * again on the same or a fresh view hierarchy. This is why list containers are cleared before
	 * rows are added.
	 */
	private void drawProfile() {
		// Swaps from the loading or error panel to the profile content.
		rootView.findViewById(R.id.fragment_profile_content).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.fragment_profile_info).setVisibility(View.GONE);

		TextView fragment_home_username = (TextView) rootView.findViewById(R.id.fragment_home_username);
		TextView fragment_home_realname = (TextView) rootView.findViewById(R.id.fragment_home_realname);
		// The outer catch also covers a null avatar URL: equals then throws a NullPointerException
		// and the default avatar is drawn instead. An empty URL gets the same default, rounded
		// like a downloaded avatar.
		try {
			if (profile.getAvatar_url().equals("")) {
				BitmapDrawable avatar = (BitmapDrawable) getResources().getDrawable(R.drawable.avatar_small);
				fragment_home_avatar.setImageDrawable(new RoundedDrawable(avatar.getBitmap()));
			} else {
				try {
					avatarTask = new AvatarTask(this);
					// From Honeycomb on, execute() runs tasks one at a time on a shared serial
					// executor. The thread pool lets the avatar download run alongside the other
					// tasks instead of queuing behind them.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						avatarTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, profile.getAvatar_url());
					} else {
						avatarTask.execute(profile.getAvatar_url());
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			BitmapDrawable avatar = (BitmapDrawable) getResources().getDrawable(R.drawable.avatar_small);
			fragment_home_avatar.setImageDrawable(new RoundedDrawable(avatar.getBitmap()));
		}
		fragment_home_username.setText(profile.getUsername());
		try {
			fragment_home_username.setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}
		// The real-name line is hidden when the name is null or empty, and otherwise styled and
		// filled.
		if (profile.getName() == null || profile.getName().equals("")) {
			fragment_home_realname.setVisibility(View.GONE);
		} else {
			try {
				fragment_home_realname.setTypeface(typefaceService.getTypeface(myTypeface.Light));
			} catch (Exception e) {
			}
			fragment_home_realname.setText(profile.getName());
		}

		TextView fragment_home_registered = (TextView) rootView.findViewById(R.id.fragment_home_registered);
		TextView fragment_home_rating = (TextView) rootView.findViewById(R.id.fragment_home_rating);
		try {
			fragment_home_registered.setTypeface(typefaceService.getTypeface(myTypeface.Light));
			fragment_home_rating.setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}
		// The registration value is appended exactly as the profile returns it, with no date
		// formatting.
		fragment_home_registered.setText("Discogs member since " + profile.getRegistered());
		fragment_home_rating.setText(profile.getReleases_rated() + " released rated  (" + profile.getRating_avg()
				+ " average)");

		// The six count views are styled in one try, so a failing lookup leaves the later views in
		// this block with the default font.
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
		// RANK
		String rank = profile.getRank() + "";
		// Groups digits in threes from the right, for strings of 4 to 9 characters. 1234 becomes
		// "1 234", 12345 becomes "12 345" and 1234567 becomes "1 234 567". Shorter or longer
		// strings are shown unchanged. The same grouping is repeated below for the contributed and
		// pending counts.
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
		// Tapping the rank block opens a light-themed dialog that explains how rank points are
		// earned. The two Roboto fonts are passed by their asset file names.
		rootView.findViewById(R.id.fragment_home_rank).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new MaterialDialog.Builder(mainActivity)
						.content(
								"This is a field found on Discogs.com\n\n"
										+ "You get rank points by contributing to the Discogs. You can submit releases, update/edit releases, add comments, and submit images. ")
						.positiveText("Ok").positiveColor(getResources().getColor(R.color.myAction)).theme(Theme.LIGHT)
						.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
			}
		});
		// CONTRIBUTED
		String contr = profile.getReleases_contributed() + "";
		// Same grouping as the rank, so 98765 reads "98 765".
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
		// PENDING
		String pend = profile.getNum_pending() + "";
		// Same grouping again, so a pending count of 1000000 reads "1 000 000".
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

		CardView fragment_home_profile = (CardView) rootView.findViewById(R.id.fragment_home_profile);
		TextView fragment_home_profile_text = (TextView) rootView.findViewById(R.id.fragment_home_profile_text);
		try {
			fragment_home_profile_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}
		// HTML profile text is preferred over the plain text. Html.fromHtml drops the markup and
		// toString discards the spans, so only the visible text remains. The outer trim removes
		// the trailing line breaks that paragraph tags leave. When both texts are null or empty,
		// the whole profile card is hidden.
		if (profile.getProfile_html() != null && !profile.getProfile_html().equals("")) {
			fragment_home_profile_text.setText(Html.fromHtml(profile.getProfile_html().trim()).toString().trim());
		} else if (profile.getProfile() != null && !profile.getProfile().equals("")) {
			fragment_home_profile_text.setText(profile.getProfile().trim());
		} else {
			fragment_home_profile.setVisibility(View.GONE);
		}

		LinearLayout fragment_home_links_container = (LinearLayout) rootView.findViewById(R.id.fragment_home_links_container);
		// Clearing first keeps a redraw from stacking a second copy of each row.
		fragment_home_links_container.removeAllViews();
		if (profile.getLocation() != null && !profile.getLocation().equals("")) {
			// Inflated with a null parent, so the row's root layout parameters come from addView's
			// defaults rather than the layout file.
			View location = inflater.inflate(R.layout.item_row_1_editable, null, false);
			ImageView locationImage = (ImageView) location.findViewById(R.id.fragment_item_row_1_editable_image);
			locationImage.setImageResource(R.drawable.ic_item_location);
			TextView locationText = (TextView) location.findViewById(R.id.fragment_item_row_1_editable_text);
			locationText.setText(profile.getLocation());
			locationText.setContentDescription("location");
			try {
				locationText.setTypeface(typefaceService.getTypeface(myTypeface.Light));
			} catch (Exception e) {
			}
			ImageView locationEdit = (ImageView) location.findViewById(R.id.fragment_item_row_1_editable_select);
			locationEdit.setImageResource(R.drawable.ic_item_select);
			locationEdit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The location is URL-encoded into the q parameter, so "Oslo, Norway" is
						// sent as "Oslo%2C%20Norway".
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q="
								+ Uri.encode(profile.getLocation())));
						startActivity(intent);
					} catch (Exception e) {
						try {
							// If no activity handles the intent, startActivity throws and this
							// snackbar reports it. The inner try keeps a snackbar failure from
							// escaping the click handler.
							Snackbar.make(rootView, "Cannot open map", Snackbar.LENGTH_LONG).show();
						} catch (Exception f) {
						}
					}
				}
			});
			fragment_home_links_container.addView(location);
		}
		// The empty first branch means no row is added when the home page is null or empty.
		if (profile.getHome_page() == null || profile.getHome_page().equals("")) {
		} else {
			View website = inflater.inflate(R.layout.item_row_1_editable, null, false);
			ImageView websiteImage = (ImageView) website.findViewById(R.id.fragment_item_row_1_editable_image);
			websiteImage.setImageResource(R.drawable.ic_item_link);
			TextView websiteText = (TextView) website.findViewById(R.id.fragment_item_row_1_editable_text);
			websiteText.setText(profile.getHome_page());
			websiteText.setContentDescription("website");
			try {
				websiteText.setTypeface(typefaceService.getTypeface(myTypeface.Light));
			} catch (Exception e) {
			}
			ImageView websiteEdit = (ImageView) website.findViewById(R.id.fragment_item_row_1_editable_select);
			websiteEdit.setImageResource(R.drawable.ic_item_select);
			websiteEdit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The stored home page is parsed as given. If no activity handles the
						// resulting URI, startActivity throws and the snackbar below reports it.
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(profile.getHome_page()));
						startActivity(browserIntent);
					} catch (Exception e) {
						try {
							Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_LONG).show();
						} catch (Exception f) {
						}
					}
				}
			});
			fragment_home_links_container.addView(website);
		}
		// Only the location and home-page rows exist at this point. The card is hidden when
		// neither was added and no email row follows, and the container's parent must be a CardView.
		if (fragment_home_links_container.getChildCount() == 0
				&& (profile.getEmail() == null || profile.getEmail().equals(""))) {
			((CardView) fragment_home_links_container.getParent()).setVisibility(View.GONE);
		}

		// The email row is added after the card visibility check, which is why that check reads
		// the email field directly instead of relying on the child count alone.
		if (profile.getEmail() != null && !profile.getEmail().equals("")) {
			View email = inflater.inflate(R.layout.item_row_1_editable, null, false);
			ImageView emailImage = (ImageView) email.findViewById(R.id.fragment_item_row_1_editable_image);
			emailImage.setImageResource(R.drawable.ic_action_inbox_new);
			TextView emailText = (TextView) email.findViewById(R.id.fragment_item_row_1_editable_text);
			emailText.setText(profile.getEmail());
			try {
				emailText.setTypeface(typefaceService.getTypeface(myTypeface.Light));
			} catch (Exception e) {
			}
			ImageView emailEdit = (ImageView) email.findViewById(R.id.fragment_item_row_1_editable_select);
			emailEdit.setImageResource(R.drawable.ic_item_select);
			emailEdit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The address goes in as a one-element array, since EXTRA_EMAIL takes a string
					// array, and the app name is used as the subject.
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					emailIntent.setType("plain/text");
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { profile.getEmail() });
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
					startActivity(emailIntent);
				}
			});
			fragment_home_links_container.addView(email);
		}

		// Requests five contributions, for example base URL plus
		// "users/someuser/contributions?per_page=5", matching the five-row cap in
		// drawContributions. A cached result is redrawn instead. Exceptions are swallowed so the
		// rest of the page still draws.
		try {
			if (userContributions == null) {
				userContributionsTask = new UserContributionsTask(this, mainActivity);
				userContributionsTask.execute(StaticValues.discogsApiBaseUrl + "users/" + identity.getUsername()
						+ "/contributions?per_page=5");
			} else {
				drawContributions();
			}
		} catch (Exception e) {
		}

		// Submissions are requested ten per page. drawSubmissions caps only the artist rows at
		// five.
		try {
			if (userSubmissions == null) {
				userSubmissionsTask = new UserSubmissionsTask(this, mainActivity);
				userSubmissionsTask.execute(StaticValues.discogsApiBaseUrl + "users/" + identity.getUsername()
						+ "/submissions?per_page=10");
			} else {
				drawSubmissions();
			}
		} catch (Exception e) {
		}

		TextView fragment_profile_link_collection_text = (TextView) rootView.findViewById(R.id.fragment_profile_link_collection_text);
		try {
			fragment_profile_link_collection_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}
		// The collection shortcut works only for a positive count. Otherwise its label says it is
		// empty, it is made non-clickable and it is drawn at half opacity.
		if (profile.getNum_collection() > 0) {
			rootView.findViewById(R.id.fragment_profile_link_collection).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Navigation goes through the activity, which receives the viewed username
						// as the second argument.
						mainActivity.onItemSelectedOthers(MyFragments.Collection, identity.getUsername());
					} catch (Exception e) {
					}
				}
			});
		} else {
			fragment_profile_link_collection_text.setText("Empty collection");
			rootView.findViewById(R.id.fragment_profile_link_collection).setClickable(false);
			rootView.findViewById(R.id.fragment_profile_link_collection).setAlpha((float) 0.5);
		}
		TextView fragment_profile_link_wantlist_text = (TextView) rootView.findViewById(R.id.fragment_profile_link_wantlist_text);
		try {
			fragment_profile_link_wantlist_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}
		// Same rule as the collection shortcut, applied to the wantlist count.
		if (profile.getNum_wantlist() > 0) {
			rootView.findViewById(R.id.fragment_profile_link_wantlist).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						mainActivity.onItemSelectedOthers(MyFragments.Wantlist, identity.getUsername());
					} catch (Exception e) {
					}
				}
			});
		} else {
			fragment_profile_link_wantlist_text.setText("Empty wantlist");
			rootView.findViewById(R.id.fragment_profile_link_wantlist).setClickable(false);
			rootView.findViewById(R.id.fragment_profile_link_wantlist).setAlpha((float) 0.5);
		}
		TextView fragment_home_discogs_text = (TextView) rootView.findViewById(R.id.fragment_home_discogs_text);
		try {
			fragment_home_discogs_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}
		rootView.findViewById(R.id.fragment_home_discogs_link).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Opens the user's page on the website, with fixed campaign query parameters
					// appended to the URL.
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(StaticValues.discogsWebBaseUrl + "user/" + identity.getUsername()
									+ "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
					// resolveActivity returns null when nothing handles the URL. The launch is
					// also skipped when the best match is this app itself, so the tap never
					// reopens this app. The event is logged even when nothing is launched.
					if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
						if (!browserIntent.resolveActivity(getActivity().getPackageManager()).getPackageName()
								.equals(getActivity().getPackageName())) {
							startActivity(browserIntent);
						}
					}
					FlurryAgent.logEvent("Link_To_Discogs_Tapped");
				} catch (Exception e) {

				}
			}
		});
		TextView fragment_profile_link_send_message_text = (TextView) rootView.findViewById(R.id.fragment_profile_link_send_message_text);
		try {
			fragment_profile_link_send_message_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}
		// Opens the message composer addressed to this user in the main container. The back stack
		// entry lets Back return here.
		rootView.findViewById(R.id.fragment_profile_link_send_message).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InboxMessageComposeFragment inboxMessageComposeFragment = new InboxMessageComposeFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("to", profile.getUsername());
				inboxMessageComposeFragment.setArguments(bundle);
				mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, inboxMessageComposeFragment)
						.addToBackStack(MyFragments.InboxMessage.name()).commit();
			}
		});
		TextView fragment_profile_link_inventory_text = (TextView) rootView.findViewById(R.id.fragment_profile_link_inventory_text);
		try {
			fragment_profile_link_inventory_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}
		// Same pattern for the inventory screen, which gets the username under "username".
		rootView.findViewById(R.id.fragment_profile_link_inventory).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OtherInventoryFragment otherInventoryFragment = new OtherInventoryFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("username", profile.getUsername());
				otherInventoryFragment.setArguments(bundle);
				mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, otherInventoryFragment)
						.addToBackStack(MyFragments.OtherListings.name()).commit();
			}
		});

		// Ratings are drawn last, from the same cached profile.
		drawProfileExtra();

	}

	@Override
	public void profileComplete(Profile result) {
		// Stored before drawing because drawProfile and its click handlers read this field rather
		// than the parameter.
		this.profile = result;
		drawProfile();

		avatarTask = new AvatarTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			avatarTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result.getAvatar_url());
		} else {
			avatarTask.execute(result.getAvatar_url());
		}
	}

	@Override
	public void profileError(String message) {
		// Hides the content and shows the info panel with a static image in place of the loading
		// WebView, so the error text takes the spinner's place.
		rootView.findViewById(R.id.fragment_profile_content).setVisibility(View.GONE);
		rootView.findViewById(R.id.fragment_profile_info).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.fragment_profile_info_image).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.fragment_profile_info_progress).setVisibility(View.GONE);
		TextView fragment_profile_info_text = (TextView) rootView.findViewById(R.id.fragment_profile_info_text);
		fragment_profile_info_text.setText(message);
		try {
			fragment_profile_info_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
		}
		// The message is repeated in a dialog. profile stays null, so the next onResume tries the
		// fetch again.
		new MaterialDialog.Builder(mainActivity)
				.content("There was an error getting the profile\n\n" + message).positiveText("Ok")
				.positiveColor(getResources().getColor(R.color.myAction)).theme(Theme.LIGHT)
				.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
	}

	@Override
	public void avatarComplete(Bitmap result) {
		// Rounds the downloaded bitmap the same way as the default avatar. A failure only prints
		// the stack trace and leaves the current image.
		try {
			fragment_home_avatar.setImageDrawable(new RoundedDrawable(result));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing, so the avatar keeps whatever image it already shows.
	 */
	@Override
	public void avatarError(String message) {

	}

	@Override
	public void userSubmissionsComplete(UserSubmissions result) {
		// Cached before drawing so that a later drawProfile redraws from memory instead of
		// fetching again.
		this.userSubmissions = result;
		drawSubmissions();
	}

	/**
	 * Fills up to three sections (artists, releases, labels) inside the submissions card. Any
	 * exception, including a null result, hides the whole card, even if some rows were already
	 * added.
	 */
	private void drawSubmissions() {
		int i = 0;
		try {
			// The card is shown only when the total size is positive. Each section's header is
			// made visible only when its loop runs at least once, so an empty section keeps the
			// visibility it already had.
			if (userSubmissions.getSubmissions().getSize() > 0) {
				CardView fragment_home_recent = (CardView) rootView.findViewById(R.id.fragment_home_recent_submissions);
				fragment_home_recent.setVisibility(View.VISIBLE);

				// ARTISTS
				LinearLayout fragment_home_recent_submissions_artist_container = (LinearLayout) rootView
						.findViewById(R.id.fragment_home_recent_submissions_artist_container);
				// The containers are cleared up front so a redraw from onResume does not duplicate
				// rows.
				fragment_home_recent_submissions_artist_container.removeAllViews();
				// RELEASES
				LinearLayout fragment_home_recent_submissions_releases_container = (LinearLayout) rootView
						.findViewById(R.id.fragment_home_recent_submissions_releases_container);
				fragment_home_recent_submissions_releases_container.removeAllViews();
				// LABELS
				LinearLayout fragment_home_recent_submissions_labels_container = (LinearLayout) rootView
						.findViewById(R.id.fragment_home_recent_submissions_labels_container);
				fragment_home_recent_submissions_labels_container.removeAllViews();
				// The counter is raised before the check, so at most five artists are drawn: the
				// sixth iteration sees i = 6 and breaks. The same counter numbers the transition
				// names starting from 1.
				for (final Artist artist : userSubmissions.getSubmissions().getArtists()) {
					i++;
					if (i > 5) {
						break;
					}
					LinearLayout fragment_home_recent_submissions_artist = (LinearLayout) rootView
							.findViewById(R.id.fragment_home_recent_submissions_artist);
					fragment_home_recent_submissions_artist.setVisibility(View.VISIBLE);
					TextView fragment_home_recent_submissions_artist_text = (TextView) rootView
							.findViewById(R.id.fragment_home_recent_submissions_artist_text);
					try {
						fragment_home_recent_submissions_artist_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}

					View v = inflater.inflate(R.layout.search_row_light, null, false);
					final ImageView image = (ImageView) v.findViewById(R.id.search_row_light_image);
					image.setImageResource(R.drawable.default_artist_small);
					// The placeholder image is set first and replaced only when getUri150 is
					// non-null and non-empty, so rows without an image keep the default.
					if (artist.getPrimaryImage() != null) {
						if (artist.getPrimaryImage().getUri150() != null && !artist.getPrimaryImage().getUri150().equals("")) {
							imageLoader.DisplayImage(artist.getPrimaryImage().getUri150(), image);
						}
					}
					// Shared-element transitions need unique names in the view tree. The section
					// prefix plus the row index keeps them distinct, so the second artist gets
					// "homeFragmentRecentSubmissionsArtists2".
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						image.setTransitionName("homeFragmentRecentSubmissionsArtists" + i);
					}
					TextView text = (TextView) v.findViewById(R.id.search_row_light_title);
					text.setText(artist.getName());
					text.setMaxLines(2);
					text.setEllipsize(TruncateAt.END);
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
					text2.setEllipsize(TruncateAt.END);
					// The subtitle falls back from profile text to real name. With neither, the
					// line is hidden.
					if (artist.getProfile() != null && artist.getProfile().length() > 0) {
						text2.setText(artist.getProfile());
					} else if (artist.getRealname() != null && artist.getRealname().length() > 0) {
						text2.setText(artist.getRealname());
					} else {
						text2.setVisibility(View.GONE);
					}
					TextView text3 = (TextView) v.findViewById(R.id.search_row_light_type);
					text3.setVisibility(View.GONE);
					v.findViewById(R.id.search_row_light_click).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The row carries the artist id and its API URL. The image view is
							// passed along for the screen transition.
							SearchRow row = new SearchRow(artist.getId(), StaticValues.discogsApiBaseUrl + "artists/" + artist.getId());
							mainActivity.onItemSelected(MyFragments.Artist, row, image, ProfileFragment.this);
						}
					});
					fragment_home_recent_submissions_artist_container.addView(v);
				}
				// Releases and labels have no five-row cap, so every returned item is drawn.
				i = 0;
				for (final Release release : userSubmissions.getSubmissions().getReleases()) {
					i++;
					LinearLayout fragment_home_recent_container = (LinearLayout) rootView
							.findViewById(R.id.fragment_home_recent_submissions_releases);
					fragment_home_recent_container.setVisibility(View.VISIBLE);
					TextView fragment_home_recent_submissions_releases_text = (TextView) rootView
							.findViewById(R.id.fragment_home_recent_submissions_releases_text);
					try {
						fragment_home_recent_submissions_releases_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}
					View v = inflater.inflate(R.layout.search_row_light, null, false);
					final ImageView image = (ImageView) v.findViewById(R.id.search_row_light_image);
					image.setImageResource(R.drawable.default_release_small);
					if (release.getThumb() != null && !release.getThumb().equals("")) {
						imageLoader.DisplayImage(release.getThumb(), image);
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						image.setTransitionName("homeFragmentRecentSubmissionsReleases" + i);
					}
					TextView text = (TextView) v.findViewById(R.id.search_row_light_title);
					text.setText(release.getTitle());
					text.setMaxLines(2);
					text.setEllipsize(TruncateAt.END);
					try {
						text.setTypeface(typefaceService.getTypeface(myTypeface.Regular));
					} catch (Exception e) {
					}
					TextView text2 = (TextView) v.findViewById(R.id.search_row_light_artist);
					try {
						text2.setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}
					// The change date is parsed as a timestamp with a numeric zone offset and
					// shown as day, full month name and year in parentheses. If parsing fails, the
					// raw string is shown with a trailing asterisk, which marks rows whose date
					// could not be parsed.
					try {
						DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
						Date date = formatter.parse(release.getDate_changed());
						text2.setText("Changed on " + android.text.format.DateFormat.format("dd MMMM (yyyy)", date));
					} catch (Exception e) {
						text2.setText("Changed on " + release.getDate_changed() + "*");
					}
					TextView text3 = (TextView) v.findViewById(R.id.search_row_light_type);
					text3.setVisibility(View.GONE);

					v.findViewById(R.id.search_row_light_click).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							SearchRow row = new SearchRow(release.getId(), StaticValues.discogsApiBaseUrl + "releases/"
									+ release.getId());
							mainActivity.onItemSelected(MyFragments.Release, row, image, ProfileFragment.this);
						}
					});

					fragment_home_recent_submissions_releases_container.addView(v);
				}
				i = 0;
				for (final Label label : userSubmissions.getSubmissions().getLabels()) {
					i++;
					LinearLayout fragment_home_recent_submissions_labels = (LinearLayout) rootView
							.findViewById(R.id.fragment_home_recent_submissions_labels);
					fragment_home_recent_submissions_labels.setVisibility(View.VISIBLE);
					TextView fragment_home_recent_submissions_labels_text = (TextView) rootView
							.findViewById(R.id.fragment_home_recent_submissions_labels_text);
					try {
						fragment_home_recent_submissions_labels_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}
					View v = inflater.inflate(R.layout.search_row_light, null, false);
					final ImageView image = (ImageView) v.findViewById(R.id.search_row_light_image);
					image.setImageResource(R.drawable.default_label_small);
					if (label.getPrimaryImage() != null) {
						if (label.getPrimaryImage().getUri150() != null && !label.getPrimaryImage().getUri150().equals("")) {
							imageLoader.DisplayImage(label.getPrimaryImage().getUri150(), image);
						}
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						image.setTransitionName("homeFragmentRecentSubmissionsLabels" + i);
					}
					TextView text = (TextView) v.findViewById(R.id.search_row_light_title);
					text.setText(label.getName());
					text.setMaxLines(2);
					text.setEllipsize(TruncateAt.END);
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
					text2.setEllipsize(TruncateAt.END);
					// The label subtitle falls back from profile text to contact info. With
					// neither, the line is hidden.
					if (label.getProfile() != null && label.getProfile().length() > 0) {
						text2.setText(label.getProfile());
					} else if (label.getContact_info() != null && label.getContact_info().length() > 0) {
						text2.setText(label.getContact_info());
					} else {
						text2.setVisibility(View.GONE);
					}
					TextView text3 = (TextView) v.findViewById(R.id.search_row_light_type);
					text3.setVisibility(View.GONE);
					v.findViewById(R.id.search_row_light_click).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Same URL scheme as the artists, under "labels/".
							SearchRow row = new SearchRow(label.getId(), StaticValues.discogsApiBaseUrl + "labels/" + label.getId());
							mainActivity.onItemSelected(MyFragments.Label, row, image, ProfileFragment.this);
						}
					});
					fragment_home_recent_submissions_labels_container.addView(v);
				}
			}
		} catch (Exception e) {
			// Reached on any exception in the drawing above, including a null userSubmissions.
			CardView fragment_home_recent = (CardView) rootView.findViewById(R.id.fragment_home_recent_submissions);
			fragment_home_recent.setVisibility(View.GONE);
		}
	}

	/**
	 * A failed fetch hides the card. userSubmissions stays null, so the next drawProfile requests
	 * it again.
	 */
	@Override
	public void userSubmissionsError(String message) {
		((CardView) rootView.findViewById(R.id.fragment_home_recent_submissions)).setVisibility(View.GONE);
	}

	@Override
	public void userContributionsComplete(UserContributions result) {
		// Cached before drawing so that later redraws reuse it.
		this.userContributions = result;
		drawContributions();
	}

	/**
	 * Draws the contributed releases into their card. Any exception, including a null result,
	 * hides the card.
	 */
	private void drawContributions() {
		int i = 0;
		try {
			// An empty list leaves the card untouched, neither shown nor hidden here.
			if (userContributions.getContributions().size() > 0) {
				((CardView) rootView.findViewById(R.id.fragment_home_recent_contributions)).setVisibility(View.VISIBLE);
				TextView fragment_home_recent_text = (TextView) rootView.findViewById(R.id.fragment_home_recent_contributions_text);
				try {
					fragment_home_recent_text.setTypeface(typefaceService.getTypeface(myTypeface.Light));
				} catch (Exception e) {
				}
				LinearLayout fragment_home_recent_container = (LinearLayout) rootView
						.findViewById(R.id.fragment_home_recent_contributions_container);
				fragment_home_recent_container.removeAllViews();
				// The counter is raised before the check, so five rows are drawn and the loop
				// breaks at i = 6, matching the per_page=5 request.
				for (final Release release : userContributions.getContributions()) {
					i++;
					if (i > 5) {
						break;
					}
					View v = inflater.inflate(R.layout.search_row_light, null, false);
					final ImageView image = (ImageView) v.findViewById(R.id.search_row_light_image);
					image.setImageResource(R.drawable.default_release_small);
					if (release.getThumb() != null && !release.getThumb().equals("")) {
						imageLoader.DisplayImage(release.getThumb(), image);
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						image.setTransitionName("homeFragmentRecentContributionsRelease" + i);
					}
					TextView text = (TextView) v.findViewById(R.id.search_row_light_title);
					text.setText(release.getTitle());
					text.setMaxLines(2);
					text.setEllipsize(TruncateAt.END);
					try {
						text.setTypeface(typefaceService.getTypeface(myTypeface.Regular));
					} catch (Exception e) {
					}
					TextView text2 = (TextView) v.findViewById(R.id.search_row_light_artist);
					try {
						text2.setTypeface(typefaceService.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}
					// Same parsing as the submission rows, but using the date added and the prefix
					// "Submitted on". The same asterisk fallback applies.
					try {
						DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
						Date date = formatter.parse(release.getDate_added());
						text2.setText("Submitted on " + android.text.format.DateFormat.format("dd MMMM (yyyy)", date));
					} catch (Exception e) {
						text2.setText("Submitted on " + release.getDate_added() + "*");
					}
					TextView text3 = (TextView) v.findViewById(R.id.search_row_light_type);
					text3.setVisibility(View.GONE);

					v.findViewById(R.id.search_row_light_click).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							SearchRow row = new SearchRow(release.getId(), StaticValues.discogsApiBaseUrl + "releases/"
									+ release.getId());
							mainActivity.onItemSelected(MyFragments.Release, row, image, ProfileFragment.this);
						}
					});

					fragment_home_recent_container.addView(v);
				}
			}
		} catch (Exception e) {
			((CardView) rootView.findViewById(R.id.fragment_home_recent_contributions)).setVisibility(View.GONE);
		}
	}

	/**
	 * A failed fetch hides the card. userContributions stays null, so the next drawProfile
	 * requests it again.
	 */
	@Override
	public void userContributionsError(String message) {
		((CardView) rootView.findViewById(R.id.fragment_home_recent_contributions)).setVisibility(View.GONE);
	}

	/**
	 * Stores the recent activity result and draws it into its card.
	 */
	@Override
	public void recentActivityComplete(DiscogsRecentActivities result) {
		this.recentActivities = result;

		CardView fragment_home_recent_activity = (CardView) rootView.findViewById(R.id.fragment_home_recent_activity);
		try {
			// A null result or an empty list hides the card, and so does an exception thrown
			// outside a single row.
			if (recentActivities != null && recentActivities.getLists().size() > 0) {
				LinearLayout fragment_home_recent_activity_container = (LinearLayout) rootView
						.findViewById(R.id.fragment_home_recent_activity_container);
				fragment_home_recent_activity_container.removeAllViews();
				int i = 0;
				for (final DiscogsRecentActivity activity : recentActivities.getLists()) {
					i++;
					try {
						((TextView) rootView.findViewById(R.id.fragment_home_recent_activity_text)).setTypeface(typefaceService
								.getTypeface(myTypeface.Light));
					} catch (Exception e) {
					}
					// Each row has its own try, so a row that throws is skipped and the others
					// still draw. The card becomes visible once the first row is added.
					try {
						View v = inflater.inflate(R.layout.search_row_light, null, false);
						final ImageView image = (ImageView) v.findViewById(R.id.search_row_light_image);
						image.setImageResource(R.drawable.default_release_small);
						if (activity.getThumb() != null && !activity.getThumb().equals("")) {
							imageLoader.DisplayImage(activity.getThumb(), image);
						}
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							image.setTransitionName("homeFragmentRecentUserActivity" + i);
						}
						TextView text = (TextView) v.findViewById(R.id.search_row_light_title);
						text.setText(activity.getTitle());
						text.setMaxLines(1);
						text.setEllipsize(TruncateAt.END);
						TextView text2 = (TextView) v.findViewById(R.id.search_row_light_artist);
						text2.setText(activity.getAction() + " " + activity.getTarget());
						TextView text3 = (TextView) v.findViewById(R.id.search_row_light_type);
						// The activity date is shown exactly as it arrives, with no parsing.
						text3.setText(activity.getDate());
						try {
							text.setTypeface(typefaceService.getTypeface(myTypeface.Regular));
							text2.setTypeface(typefaceService.getTypeface(myTypeface.Light));
							text3.setTypeface(typefaceService.getTypeface(myTypeface.Light));
						} catch (Exception e) {
						}
						v.findViewById(R.id.search_row_light_click).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The API path pluralises the type, so type "release" with id 42
								// gives the base URL plus "releases/42". Only "release" and
								// "master" navigate. For any other type the tap does nothing.
								SearchRow row = new SearchRow(activity.getId(), StaticValues.discogsApiBaseUrl + activity.getType()
										+ "s/" + activity.getId());
								if (activity.getType().equals("release")) {
									mainActivity.onItemSelected(MyFragments.Release, row, image, ProfileFragment.this);
								} else if (activity.getType().equals("master")) {
									mainActivity.onItemSelected(MyFragments.Master, row, image, ProfileFragment.this);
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

	/**
	 * Answers the listener's token version query from the activity. It falls back to the literal
	 * "token" when the activity is null or the call throws.
	 */
	@Override
	public String tokenGetVersion() {
		String s = "token";
		try {
			s = mainActivity.tokenGetVersion();
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Draws the ratings card. Zero ratings on both sides hides it. Otherwise each side gets a
	 * title and a star row, and any exception hides the whole card.
	 */
	private void drawProfileExtra() {
		double seller_rating = profile.getSeller_rating();
		double seller_rating_stars = profile.getSeller_rating_stars();
		int seller_num_ratings = profile.getSeller_num_ratings();
		double buyer_rating = profile.getBuyer_rating();
		double buyer_rating_stars = profile.getBuyer_rating_stars();
		int buyer_num_ratings = profile.getBuyer_num_ratings();

		try {
			if (seller_num_ratings == 0 && buyer_num_ratings == 0) {
				rootView.findViewById(R.id.fragment_home_ratings).setVisibility(View.GONE);
			} else {
				rootView.findViewById(R.id.fragment_home_ratings).setVisibility(View.VISIBLE);
				TextView fragment_home_ratings_seller_title = (TextView) rootView.findViewById(R.id.fragment_home_ratings_seller_title);
				try {
					fragment_home_ratings_seller_title.setTypeface(typefaceService.getTypeface(myTypeface.Light));
				} catch (Exception e) {
				}
				// For example, a rating of 99.8 with 250 ratings reads "99.8% seller rating
				// (250)". Zero ratings reads "No seller rating", even when the buyer side has
				// some.
				fragment_home_ratings_seller_title.setText((seller_num_ratings == 0) ? "No seller rating" : (seller_rating
						+ "% seller rating  (" + seller_num_ratings + ")"));

				LinearLayout fragment_home_ratings_seller_stars = (LinearLayout) rootView
						.findViewById(R.id.fragment_home_ratings_seller_stars);
				ImageView fragment_home_ratings_seller_star_1 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_seller_star_1);
				ImageView fragment_home_ratings_seller_star_2 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_seller_star_2);
				ImageView fragment_home_ratings_seller_star_3 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_seller_star_3);
				ImageView fragment_home_ratings_seller_star_4 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_seller_star_4);
				ImageView fragment_home_ratings_seller_star_5 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_seller_star_5);

				// A zero or negative value hides the star row. Otherwise thresholds at .25 and .85
				// above each whole number choose between full, half and empty stars. A value of
				// 3.5 exceeds 3.25 but not 3.85, giving three full, one half and one empty star.
				// 4.9 gives five full stars, and 0.2 gives five empty stars.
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
				// Opens the seller ratings screen with the profile, username and avatar URL as
				// arguments. Passing the profile through putSerializable requires Profile to be
				// Serializable.
				fragment_home_ratings_seller_stars.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						SellerRatingsFragment sellerRatingsFragment = new SellerRatingsFragment();
						Bundle bundle = new Bundle();
						bundle.putSerializable("profile", profile);
						bundle.putSerializable("username", profile.getUsername());
						bundle.putSerializable("avatar", profile.getAvatar_url());
						sellerRatingsFragment.setArguments(bundle);
						getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, sellerRatingsFragment)
								.addToBackStack(MyFragments.SellerRatings.name()).commit();
					}
				});

				TextView fragment_home_ratings_buyer_title = (TextView) rootView.findViewById(R.id.fragment_home_ratings_buyer_title);
				try {
					fragment_home_ratings_buyer_title.setTypeface(typefaceService.getTypeface(myTypeface.Light));
				} catch (Exception e) {
				}
				// Same format for buyers, so 100.0 with 3 ratings reads "100.0% buyer rating
				// (3)".
				fragment_home_ratings_buyer_title.setText((buyer_num_ratings == 0) ? "No buyer rating" : (buyer_rating
						+ "% buyer rating  (" + buyer_num_ratings + ")"));

				LinearLayout fragment_home_ratings_buyer_stars = (LinearLayout) rootView.findViewById(R.id.fragment_home_ratings_buyer_stars);
				ImageView fragment_home_ratings_buyer_star_1 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_buyer_star_1);
				ImageView fragment_home_ratings_buyer_star_2 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_buyer_star_2);
				ImageView fragment_home_ratings_buyer_star_3 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_buyer_star_3);
				ImageView fragment_home_ratings_buyer_star_4 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_buyer_star_4);
				ImageView fragment_home_ratings_buyer_star_5 = (ImageView) rootView.findViewById(R.id.fragment_home_ratings_buyer_star_5);

				// Same thresholds as the seller stars: 2.5 exceeds 2.25 but not 2.85, giving two
				// full stars, one half star and two empty stars.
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
				// Opens the buyer ratings screen with the same three arguments as the seller
				// screen.
				fragment_home_ratings_buyer_stars.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						BuyerRatingsFragment buyerRatingsFragment = new BuyerRatingsFragment();
						Bundle bundle = new Bundle();
						bundle.putSerializable("profile", profile);
						bundle.putSerializable("username", profile.getUsername());
						bundle.putSerializable("avatar", profile.getAvatar_url());
						buyerRatingsFragment.setArguments(bundle);
						getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, buyerRatingsFragment)
								.addToBackStack(MyFragments.BuyerRatings.name()).commit();
					}
				});
			}
		} catch (Exception e) {
			// Any exception above hides the whole ratings card, even if part of it was already
			// filled.
			rootView.findViewById(R.id.fragment_home_ratings).setVisibility(View.GONE);
		}
	}
}
