package com.valvivia.app.fragments.items;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.a_2;
import androidx.fragment.app.Fragment;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ArtworkAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.fragments.ScrobbleFragment;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.search.Images;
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
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;

/**
 * Screen for one release. It is the listener for the release, rating, collection, wantlist,
 * Spotify, sales-history and price-suggestion tasks, and the callback for the artwork adapter.
 */
public class ReleaseFragment extends ScrobbleFragment implements ReleaseTask.ReleaseListener, RatingTask.RatingListener,
        CollectionAddTask.CollectionAddListener, WantlistAddTask.WantlistAddListener,
        WantlistDeleteTask.WantlistDeleteListener,
        SpotifyTask.SpotifyListener, CollectionItemsTask.CollectionItemsListener,
        WantlistItemsTask.WantlistItemListener, RatingDeleteTask.RatingDeleteListener,
        RatingGetTask.ReleaseRatingListener, FieldWantlistTask.FieldWantlistListener,
        SalesHistoryTask.SalesHistoryListener, PriceSuggestionTask.PriceSuggestionListener,
        ArtworkAdapter.ArtworkAdapterCallback {

    private LinearLayout fragment_release_community_rating_stars;
    private TextView fragment_release_community_rating_title;

    private View rootView;

    private String release_thumb, release_cover_image, transitionName;
    /**
     * A boxed Integer so that "no id given" can stay null until the arguments are read.
     */
    private Integer release_id;
    private String release_url;
    private int myMain;
    private Release release;
    private MainActivity mainActivity;
    private ImageView fragment_release_community_rating_star_1, fragment_release_community_rating_star_2, fragment_release_community_rating_star_3, fragment_release_community_rating_star_4, fragment_release_community_rating_star_5;

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, and any other host throws ClassCastException here.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance keeps its fields across configuration changes and onCreate is not
        // run again for it, so the argument values read below are read only once.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            // getInt yields 0 when the key is absent, so a bundle without "release_id" leaves the
            // id at 0 rather than null, and getReleaseId then returns 0 instead of -1.
            release_id = getArguments().getInt("release_id");
            release_url = getArguments().getString("release_url");
            release_thumb = getArguments().getString("release_thumb");
            release_cover_image = getArguments().getString("release_cover_image");
            transitionName = getArguments().getString("transitionName");
            // Once cleared, any later read of getArguments() sees an empty bundle, so these fields
            // are the only copy of the launch values from here on.
            getArguments().clear();
        }

        myMain = a_2.c(getActivity(), R.color.myMain);

        // The shared-element enter transition does not start until startPostponedEnterTransition()
        // is called for this fragment.
        postponeEnterTransition();
        // The same image transform is used for entering and returning, so both directions animate
        // alike.
        setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_image_transform));
        setSharedElementReturnTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_image_transform));
    }

    /**
     * Does nothing before the view exists. Resetting the rotation and clearing the animation
     * leaves the spinner ready for the next loadPlay.
     */
    public void hidePlay() {
        if (rootView == null)
            return;
        TextView tt = rootView.findViewById(R.id.fragment_release_playing_icon_loading);
        tt.setVisibility(View.INVISIBLE);
        tt.setRotation(0);
        tt.clearAnimation();
        tt = rootView.findViewById(R.id.fragment_release_playing_icon);
        tt.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows a spinning loading glyph. The glyph text only renders with the Awesome5Solid typeface
     * set first, and the animation is loaded through the activity stored in onAttach.
     */
    public void loadPlay() {
        if (rootView == null)
            return;
        TextView tt = rootView.findViewById(R.id.fragment_release_playing_icon_loading);
        tt.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Solid));
        Animation rotation = AnimationUtils.loadAnimation(mainActivity, R.anim.rotate);
        tt.setText("\uf1ce");
        tt.startAnimation(rotation);
        tt.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the have/want counts and the five community stars. When there is no release or no
     * community data, the rating title and stars are hidden and the have/want views keep whatever
     * they showed before.
     */
    public void drawCommunityStars() {
        if (release == null || release.getCommunity() == null) {
            fragment_release_community_rating_title.setVisibility(View.GONE);
            fragment_release_community_rating_stars.setVisibility(View.GONE);
            return;
        }

        // Groups thousands with the default locale's separator, so 12345 shows as "12,345" in an
        // English locale.
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        TextView fragment_release_community_have_icon = rootView.findViewById(R.id.fragment_release_community_have_icon);
        TextView fragment_release_community_have = rootView.findViewById(R.id.fragment_release_community_have);
        LinearLayout fragment_release_community_have_parent = rootView.findViewById(R.id.fragment_release_community_have_parent);
        TextView fragment_release_community_want_icon = rootView.findViewById(R.id.fragment_release_community_want_icon);
        TextView fragment_release_community_want = rootView.findViewById(R.id.fragment_release_community_want);
        LinearLayout fragment_release_community_want_parent = rootView.findViewById(R.id.fragment_release_community_want_parent);
        fragment_release_community_have.setText(decimalFormat.format(release.getCommunity().getHave()));
        fragment_release_community_want.setText(decimalFormat.format(release.getCommunity().getWant()));
        // Uses the raw number without grouping, so a screen reader hears "12345 haves." rather
        // than the formatted text.
        fragment_release_community_have_parent.setContentDescription(release.getCommunity().getHave() + " haves. ");
        fragment_release_community_want_parent.setContentDescription(release.getCommunity().getWant() + " wants. ");
        // If a typeface fails to load, the counts still show in the default font, but the
        // have/want icons get no glyph text.
        try {
            fragment_release_community_have.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_release_community_want.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_release_community_have_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            fragment_release_community_want_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            fragment_release_community_have_icon.setText("\ue606");
            fragment_release_community_want_icon.setText("\ue607");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (release.getCommunity().getRating().getCount() == 0) {
            fragment_release_community_rating_title.setText("This has not yet been rated");
        } else {
            // Singular only for exactly one rating.
            String by = release.getCommunity().getRating().getCount() == 1 ? " user" : " users";
            fragment_release_community_rating_title.setText(Html.fromHtml("Rated " + +release.getCommunity().getRating().getAverage() + " by " + decimalFormat.format(release.getCommunity().getRating().getCount()) + by));
        }
        if (release.getCommunity() != null && release.getCommunity().getRating() != null) {
            // Each star covers one rating point and a half star covers a fractional part in (0.25,
            // 0.75]. For example, 3.4 gives three full stars, a half fourth star and an empty
            // fifth, while 3.8 gives four full stars. A value of exactly 0.75 still gives a half
            // star.
            if (release.getCommunity().getRating().getAverage() > 0.25 && release.getCommunity().getRating().getAverage() <= 0.75) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_half_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
            } else if (release.getCommunity().getRating().getAverage() > 0.75 && release.getCommunity().getRating().getAverage() <= 1.25) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
            } else if (release.getCommunity().getRating().getAverage() > 1.25 && release.getCommunity().getRating().getAverage() <= 1.75) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_half_full_gray);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
            } else if (release.getCommunity().getRating().getAverage() > 1.75 && release.getCommunity().getRating().getAverage() <= 2.25) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
            } else if (release.getCommunity().getRating().getAverage() > 2.25 && release.getCommunity().getRating().getAverage() <= 2.75) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star_half_full_gray);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
            } else if (release.getCommunity().getRating().getAverage() > 2.75 && release.getCommunity().getRating().getAverage() <= 3.25) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
            } else if (release.getCommunity().getRating().getAverage() > 3.25 && release.getCommunity().getRating().getAverage() <= 3.75) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star_half_full_gray);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
            } else if (release.getCommunity().getRating().getAverage() > 3.75 && release.getCommunity().getRating().getAverage() <= 4.25) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
            } else if (release.getCommunity().getRating().getAverage() > 4.25 && release.getCommunity().getRating().getAverage() <= 4.75) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star_half_full_gray);
            } else if (release.getCommunity().getRating().getAverage() > 4.75) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star_full_gray);
            } else {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
            }
        } else {
            fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star);
            fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star);
            fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star);
            fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
            fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
        }

        fragment_release_community_rating_stars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptCommunity();
            }
        });
        fragment_release_community_rating_stars.setContentDescription(release.getCommunity().getRating().getAverage() + " stars by " + release.getCommunity().getRating().getCount() + " + users");
        // Builds the section description from the child descriptions set above, so it must run
        // after all of them.
        rootView.findViewById(R.id.fragment_release_community).setContentDescription(fragment_release_community_have_parent.getContentDescription() + " " + fragment_release_community_want_parent.getContentDescription() + " " + fragment_release_community_rating_stars.getContentDescription());
    }

    /**
     * Opens the full-screen artwork viewer at the clicked position. Any exception, including one
     * from a release that has not loaded yet, is printed and the click does nothing.
     */
    @Override
    public void onArtworkClicked(int position) {
        // Analytics is in its own try block so a logging failure cannot stop the viewer from
        // opening.
        try {
            Bundle params = new Bundle();
            params.putString("item_id", String.valueOf(release.getId()));
            Analytics.log("release_click_image", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Fragment fragment = new ImageArtworkFragment();
            Bundle args = new Bundle();
            args.putString("images", GsonSingleton.getInstance().x(new Images(release.getImages())));
            // The adapter position is passed through unchanged as the starting image.
            args.putInt("current", position);
            args.putString("title", release.getTitle());
            fragment.setArguments(args);
            mainActivity
                    .getSupportFragmentManager().o()
                    .u(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                    .s(R.id.container, fragment).g(MyFragments.Image.name()).i();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the loaded release's id, falls back to the id given at launch, and returns -1 only
     * when neither is set.
     */
    public int getReleaseId() {
        if (release != null)
            return release.getId();
        else if (release_id != null)
            return release_id;
        else
            return -1;
    }

    /**
     * The last wantlist entry known for this release. It supplies the date_added that a field-edit
     * result is given.
     */
    private com.valvivia.app.objects.account.wantlist.Release wantlistItem;

    @Override
    public void fieldWantlistComplete(com.valvivia.app.objects.account.wantlist.Release wantlistItem) {
        // Copies the earlier date_added onto the new entry whenever one is known, even if the new
        // entry already has its own date.
        if (this.wantlistItem != null && this.wantlistItem.getDate_added() != null)
            wantlistItem.setDate_added(this.wantlistItem.getDate_added());
        // Treats the edited entry the same way as a freshly loaded wantlist item.
        wantlistItemComplete(wantlistItem);
        // Showing the snackbar can fail, for example when rootView is null, and that failure is
        // only printed.
        try {
            // -1: short duration
            Snackbar.c0(rootView, "Field updated", -1).R();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fieldWantlistError(String error) {
        try {
            // 0: long duration
            Snackbar.c0(rootView, "Could not edit note", 0).R();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
