package com.valvivia.app.fragments.items;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.l0_2;

import com.afollestad.materialdialogs.f_2;
import com.afollestad.materialdialogs.p_2;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ArtworkAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.fragments.ScrobbleFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.account.wantlist.ReleaseRating;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.tasks.SpotifyTask;
import com.valvivia.app.tasks.items.ReleaseTask;
import com.valvivia.app.tasks.profile.CollectionAddTask;
import com.valvivia.app.tasks.profile.CollectionItemsTask;
import com.valvivia.app.tasks.profile.FieldWantlistTask;
import com.valvivia.app.tasks.profile.RatingDeleteTask;
import com.valvivia.app.tasks.profile.RatingGetTask;
import com.valvivia.app.tasks.profile.RatingTask;
import com.valvivia.app.tasks.profile.SalesHistoryTask;
import com.valvivia.app.tasks.profile.WantlistAddTask;
import com.valvivia.app.tasks.profile.WantlistDeleteTask;
import com.valvivia.app.tasks.profile.WantlistItemsTask;
import com.valvivia.app.tasks.profile.marketplace.PriceSuggestionTask;

import java.text.DecimalFormat;

/**
 * Release detail screen. It receives the results of every task listed here and shows a community
 * dialog for the loaded release.
 */
public class ReleaseFragment extends ScrobbleFragment
		implements
		ReleaseTask.ReleaseListener,
		RatingTask.RatingListener,
		CollectionAddTask.CollectionAddListener,
		WantlistAddTask.WantlistAddListener,
		WantlistDeleteTask.WantlistDeleteListener,
		SpotifyTask.SpotifyListener,
		CollectionItemsTask.CollectionItemsListener,
		WantlistItemsTask.WantlistItemListener,
		RatingDeleteTask.RatingDeleteListener,
		RatingGetTask.ReleaseRatingListener,
		FieldWantlistTask.FieldWantlistListener,
		SalesHistoryTask.SalesHistoryListener,
		PriceSuggestionTask.PriceSuggestionListener,
		ArtworkAdapter.ArtworkAdapterCallback {

	/**
	 * Must be loaded before promptCommunity runs; the dialog reads its id, title and community
	 * data without a null check of its own.
	 */
	private Release release;
	/**
	 * The user's own rating. Null means none is known, and the dialog then treats it as 0.
	 */
	private ReleaseRating releaseRating;
	/**
	 * Used both as the dialog's context and as the source of the fragment manager for the stats
	 * and reviews screens.
	 */
	private MainActivity mainActivity;

	/**
	 * Shows the community card: average stars, rating count, have/want totals, and links to stats
	 * and reviews. Tapping a star rates the release.
	 */
	private void promptCommunity() {
		// A dialog needs a live, focused window. If the fragment is hidden or the activity is
		// finishing, nothing is shown and nothing is logged.
		if (getActivity() != null && !getActivity().isFinishing() && getActivity().hasWindowFocus() && isVisible()) {
			// Analytics failures are swallowed so they can never stop the dialog from opening.
			try {
				Bundle bundle = new Bundle();
				bundle.putString("item_id", String.valueOf(release.getId()));
				Analytics.log("release_click_community", bundle);
			} catch (Exception e) {
				e.printStackTrace();
			}
			View content = getLayoutInflater().inflate(R.layout.card_release_community, null);
			TextView title = (TextView) content.findViewById(R.id_2.card_release_community_title);
			title.setText("Community");
			TextView rating = (TextView) content.findViewById(R.id_2.card_release_community_rating_title);
			TextView stars = (TextView) content.findViewById(R.id_2.card_release_community_stars_title);
			ImageView star1 = (ImageView) content.findViewById(R.id_2.card_release_community_rating_star_1);
			ImageView star2 = (ImageView) content.findViewById(R.id_2.card_release_community_rating_star_2);
			ImageView star3 = (ImageView) content.findViewById(R.id_2.card_release_community_rating_star_3);
			ImageView star4 = (ImageView) content.findViewById(R.id_2.card_release_community_rating_star_4);
			ImageView star5 = (ImageView) content.findViewById(R.id_2.card_release_community_rating_star_5);
			// Community average shown in gray stars, rounded to the nearest half star
			if (release.getCommunity() != null && release.getCommunity().getRating() != null) {
				// Lower bounds are exclusive and upper bounds inclusive. For example, 3.25 gives
				// three full stars, and 3.26 adds a half fourth star. An average of 0.25 or less
				// falls to the all-empty branch.
				if (release.getCommunity().getRating().getAverage() > 0.25 && release.getCommunity().getRating().getAverage() <= 0.75) {
					star1.setImageResource(R.drawable.ic_star_half_full_gray);
					star2.setImageResource(R.drawable.ic_star);
					star3.setImageResource(R.drawable.ic_star);
					star4.setImageResource(R.drawable.ic_star);
					star5.setImageResource(R.drawable.ic_star);
				} else if (release.getCommunity().getRating().getAverage() > 0.75 && release.getCommunity().getRating().getAverage() <= 1.25) {
					star1.setImageResource(R.drawable.ic_star_full_gray);
					star3.setImageResource(R.drawable.ic_star);
					star4.setImageResource(R.drawable.ic_star);
					star5.setImageResource(R.drawable.ic_star);
				} else if (release.getCommunity().getRating().getAverage() > 1.25 && release.getCommunity().getRating().getAverage() <= 1.75) {
					star1.setImageResource(R.drawable.ic_star_full_gray);
					star2.setImageResource(R.drawable.ic_star_half_full_gray);
					star3.setImageResource(R.drawable.ic_star);
					star4.setImageResource(R.drawable.ic_star);
					star5.setImageResource(R.drawable.ic_star);
				} else if (release.getCommunity().getRating().getAverage() > 1.75 && release.getCommunity().getRating().getAverage() <= 2.25) {
					star1.setImageResource(R.drawable.ic_star_full_gray);
					star2.setImageResource(R.drawable.ic_star_full_gray);
					star3.setImageResource(R.drawable.ic_star);
					star4.setImageResource(R.drawable.ic_star);
					star5.setImageResource(R.drawable.ic_star);
				} else if (release.getCommunity().getRating().getAverage() > 2.25 && release.getCommunity().getRating().getAverage() <= 2.75) {
					star1.setImageResource(R.drawable.ic_star_full_gray);
					star2.setImageResource(R.drawable.ic_star_full_gray);
					star3.setImageResource(R.drawable.ic_star_half_full_gray);
					star4.setImageResource(R.drawable.ic_star);
					star5.setImageResource(R.drawable.ic_star);
				} else if (release.getCommunity().getRating().getAverage() > 2.75 && release.getCommunity().getRating().getAverage() <= 3.25) {
					star1.setImageResource(R.drawable.ic_star_full_gray);
					star2.setImageResource(R.drawable.ic_star_full_gray);
					star3.setImageResource(R.drawable.ic_star_full_gray);
					star4.setImageResource(R.drawable.ic_star);
					star5.setImageResource(R.drawable.ic_star);
				} else if (release.getCommunity().getRating().getAverage() > 3.25 && release.getCommunity().getRating().getAverage() <= 3.75) {
					star1.setImageResource(R.drawable.ic_star_full_gray);
					star2.setImageResource(R.drawable.ic_star_full_gray);
					star3.setImageResource(R.drawable.ic_star_full_gray);
					star4.setImageResource(R.drawable.ic_star_half_full_gray);
					star5.setImageResource(R.drawable.ic_star);
				} else if (release.getCommunity().getRating().getAverage() > 3.75 && release.getCommunity().getRating().getAverage() <= 4.25) {
					star1.setImageResource(R.drawable.ic_star_full_gray);
					star2.setImageResource(R.drawable.ic_star_full_gray);
					star3.setImageResource(R.drawable.ic_star_full_gray);
					star4.setImageResource(R.drawable.ic_star_full_gray);
					star5.setImageResource(R.drawable.ic_star);
				} else if (release.getCommunity().getRating().getAverage() > 4.25 && release.getCommunity().getRating().getAverage() <= 4.75) {
					star1.setImageResource(R.drawable.ic_star_full_gray);
					star2.setImageResource(R.drawable.ic_star_full_gray);
					star3.setImageResource(R.drawable.ic_star_full_gray);
					star4.setImageResource(R.drawable.ic_star_full_gray);
					star5.setImageResource(R.drawable.ic_star_half_full_gray);
				} else if (release.getCommunity().getRating().getAverage() > 4.75) {
					star1.setImageResource(R.drawable.ic_star_full_gray);
					star2.setImageResource(R.drawable.ic_star_full_gray);
					star3.setImageResource(R.drawable.ic_star_full_gray);
					star4.setImageResource(R.drawable.ic_star_full_gray);
					star5.setImageResource(R.drawable.ic_star_full_gray);
				} else {
					star1.setImageResource(R.drawable.ic_star);
					star2.setImageResource(R.drawable.ic_star);
					star3.setImageResource(R.drawable.ic_star);
					star4.setImageResource(R.drawable.ic_star);
					star5.setImageResource(R.drawable.ic_star);
				}
			} else {
				star1.setImageResource(R.drawable.ic_star);
				star2.setImageResource(R.drawable.ic_star);
				star3.setImageResource(R.drawable.ic_star);
				star4.setImageResource(R.drawable.ic_star);
				star5.setImageResource(R.drawable.ic_star);
			}
			// A count of zero replaces the "Rated" line with an invitation to rate.
			if (release.getCommunity().getRating().getCount() == 0) {
				rating.setText("This has not yet been rated");
				stars.setText("Be the first to rate it!");
			} else {
				// Singular only for exactly one rater, as in "Rated 4.5 by 1 user".
				String users = release.getCommunity().getRating().getCount() == 1 ? " user" : " users";
				// The average is printed as the raw double, not rounded like the stars.
				rating.setText("Rated " + release.getCommunity().getRating().getAverage() + " by " + release.getCommunity().getRating().getCount() + users);
				// The hint says "change" only when a positive personal rating exists.
				if (releaseRating != null && releaseRating.getRating() != null && releaseRating.getRating() > 0)
					stars.setText("Click to change it");
				else
					stars.setText("Click to rate it");
			}
			TextView have = (TextView) content.findViewById(R.id_2.card_release_community_have_title);
			TextView haveCount = (TextView) content.findViewById(R.id_2.card_release_community_have_text);
			TextView want = (TextView) content.findViewById(R.id_2.card_release_community_want_title);
			TextView wantCount = (TextView) content.findViewById(R.id_2.card_release_community_want_text);
			// Groups thousands in the default locale, so 12345 becomes "12,345" in English
			// locales.
			DecimalFormat decimalFormat = new DecimalFormat("#,###");
			haveCount.setText(decimalFormat.format(release.getCommunity().getHave()));
			wantCount.setText(decimalFormat.format(release.getCommunity().getWant()));
			// Screen readers hear the count followed by its label as one item.
			content.findViewById(R.id_2.card_release_community_have_parent).setContentDescription(haveCount.getText() + " " + have.getText());
			content.findViewById(R.id_2.card_release_community_want_parent).setContentDescription(wantCount.getText() + " " + want.getText());
			// Built before the star listeners because each listener dismisses it. It is final so
			// the anonymous classes can capture it.
			final f_2 dialog = new f_2.d_2(mainActivity)
				.k(content, false)
				.J(p_2.LIGHT)
				.M("Roboto-Bold.ttf", "Roboto-Light.ttf")
				.I();
			// Tapping the star matching the user's current rating removes it; any other star sets that rating
			star1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a known rating this stays 0, so any tap sends a new rating.
					int stars = 0;
					if (releaseRating != null)
						stars = releaseRating.getRating().intValue();
					// Tapping the star equal to the current rating removes it instead of resending
					// the same value.
					if (stars == 1)
						removeRating();
					else
						sendRating(1);
					// The dialog closes whether the rating was sent or removed.
					dialog.dismiss();
				}
			});
			star2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int stars = 0;
					if (releaseRating != null)
						stars = releaseRating.getRating().intValue();
					if (stars == 2)
						removeRating();
					else
						sendRating(2);
					dialog.dismiss();
				}
			});
			star3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int stars = 0;
					if (releaseRating != null)
						stars = releaseRating.getRating().intValue();
					if (stars == 3)
						removeRating();
					else
						sendRating(3);
					dialog.dismiss();
				}
			});
			star4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int stars = 0;
					if (releaseRating != null)
						stars = releaseRating.getRating().intValue();
					if (stars == 4)
						removeRating();
					else
						sendRating(4);
					dialog.dismiss();
				}
			});
			star5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int stars = 0;
					if (releaseRating != null)
						stars = releaseRating.getRating().intValue();
					if (stars == 5)
						removeRating();
					else
						sendRating(5);
					dialog.dismiss();
				}
			});
			// The user's own rating, if any, replaces the community stars
			int ratingInt = 0;
			if (releaseRating != null)
				ratingInt = releaseRating.getRating();
			// This runs after the community stars are drawn, so it overwrites them. Only 1 to 5
			// override; 0 or any other value leaves the gray community stars in place.
			if (ratingInt == 1) {
				star1.setImageResource(R.drawable.ic_star_full);
				star2.setImageResource(R.drawable.ic_star);
				star3.setImageResource(R.drawable.ic_star);
				star4.setImageResource(R.drawable.ic_star);
				star5.setImageResource(R.drawable.ic_star);
			} else if (ratingInt == 2) {
				star1.setImageResource(R.drawable.ic_star_full);
				star2.setImageResource(R.drawable.ic_star_full);
				star3.setImageResource(R.drawable.ic_star);
				star4.setImageResource(R.drawable.ic_star);
				star5.setImageResource(R.drawable.ic_star);
			} else if (ratingInt == 3) {
				star1.setImageResource(R.drawable.ic_star_full);
				star2.setImageResource(R.drawable.ic_star_full);
				star3.setImageResource(R.drawable.ic_star_full);
				star4.setImageResource(R.drawable.ic_star);
				star5.setImageResource(R.drawable.ic_star);
			} else if (ratingInt == 4) {
				star1.setImageResource(R.drawable.ic_star_full);
				star2.setImageResource(R.drawable.ic_star_full);
				star3.setImageResource(R.drawable.ic_star_full);
				star4.setImageResource(R.drawable.ic_star_full);
				star5.setImageResource(R.drawable.ic_star);
			} else if (ratingInt == 5) {
				star1.setImageResource(R.drawable.ic_star_full);
				star2.setImageResource(R.drawable.ic_star_full);
				star3.setImageResource(R.drawable.ic_star_full);
				star4.setImageResource(R.drawable.ic_star_full);
				star5.setImageResource(R.drawable.ic_star_full);
			}
			TextView stats = (TextView) content.findViewById(R.id_2.card_release_community_stats);
			TextView reviews = (TextView) content.findViewById(R.id_2.card_release_community_reviews);
			TextView close = (TextView) content.findViewById(R.id_2.card_release_community_close);
			stats.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Bundle bundle = new Bundle();
						bundle.putString("item_id", String.valueOf(release.getId()));
						Analytics.log("release_click_stats", bundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Dismissed before the transaction so the dialog does not remain over the new
					// screen.
					dialog.dismiss();
					Fragment fragment = new ReleaseStatisticsFragment();
					Bundle bundle = new Bundle();
					// The statistics screen reads the release from the "releaseId" argument.
					bundle.putInt("releaseId", release.getId());
					fragment.setArguments(bundle);
					l0_2 ft = mainActivity.getSupportFragmentManager().o();
					// The first pair of animations slides in from the right on entry; the second
					// pair slides back on return.
					ft.u(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
					// The same MyFragments name is used as the fragment's tag and its back stack
					// entry, so both refer to the same screen.
					ft.t(R.id_2.container, fragment, MyFragments.ReleaseStats.name()).g(MyFragments.ReleaseStats.name()).i();
				}
			});
			reviews.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Bundle bundle = new Bundle();
						bundle.putString("item_id", String.valueOf(release.getId()));
						Analytics.log("release_click_reviews", bundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.dismiss();
					Fragment fragment = new ReleaseReviewsFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("releaseId", release.getId());
					// The reviews screen also gets the title, alongside the "releaseId" used by
					// statistics.
					bundle.putString("releaseTitle", release.getTitle());
					fragment.setArguments(bundle);
					l0_2 ft = mainActivity.getSupportFragmentManager().o();
					ft.u(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
					ft.t(R.id_2.container, fragment, MyFragments.Reviews.name()).g(MyFragments.Reviews.name()).i();
				}
			});
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			// If a typeface cannot be loaded, the views keep their defaults and the dialog still
			// works. Body text uses Light, and the three action links use Regular.
			try {
				title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				rating.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				stars.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				have.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				haveCount.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				want.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				wantCount.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				stats.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
				reviews.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
				close.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
