/*
 * Shows the reviews for one release: a header describing the release, a paged vertical list of its
 * reviews, and a dialog for posting a new review. The release id comes from the fragment
 * arguments. On each resume the fragment starts background tasks for the review list and, unless
 * the release is already cached, for the release details. Their listener callbacks store results
 * in the shared Reviews object and the release field, then refresh the adapter or draw the header.
 * onStop cancels all three tasks, and a successful post reloads the list from its first page.
 */
package com.valvivia.app.fragments.items;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ReleaseReviewsAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.fragments.profile.ProfileFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.Label;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.objects.search.reviews.Review;
import com.valvivia.app.objects.search.reviews.Reviews;
import com.valvivia.app.tasks.items.ReleaseTask;
import com.valvivia.app.tasks.items.reviews.ReleaseReviewAddTask;
import com.valvivia.app.tasks.items.reviews.ReleaseReviewsTask;
import com.google.android.material.snackbar.Snackbar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

/**
 * Implements the listeners of the release task, the reviews task, the review-add task and the list
 * adapter, so every network result and row click comes back to this instance.
 */
public class ReleaseReviewsFragment extends Fragment implements ReleaseTask.ReleaseListener , ReleaseReviewsTask.ReleaseReviewsListener, ReleaseReviewsAdapter.MyReleaseReviewsAdapter, ReleaseReviewAddTask.ReleaseReviewListener {

    private View rootView;

    private MainActivity mainActivity;

    /**
     * Null means no usable id, and then onResume starts neither network fetch.
     */
    private Integer releaseId = null;

    /**
     * Cached across resumes; once loaded, onResume redraws the header from this copy instead of
     * fetching it again.
     */
    private Release release;
    private ReleaseTask releaseTask;
    private ReleaseReviewsTask releaseReviewsTask;
    private ReleaseReviewAddTask releaseReviewAddTask;

    private RecyclerView reviews_list_view;
    /**
     * The adapter keeps the instance created in onCreate, so results are changed in place through
     * clear and addAll for the list to see them.
     */
    private Reviews reviews;

    private ReleaseReviewsAdapter release_reviews_adapter;

    /**
     * Kept so the dialog can be dismissed by its cancel button, after a successful post and on
     * detach, and so snackbars can be anchored on it.
     */
    private MaterialDialog review_add_dialog;

    /**
     * The about panel serves both as the load-error message area and as a block that is hidden
     * once reviews or the release header arrive.
     */
    private RelativeLayout fragment_release_reviews_about;
    private TextView fragment_release_reviews_about_text;
    private ImageView fragment_release_reviews_about_image;

    public ReleaseReviewsFragment(){}

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // The host activity must be MainActivity; any other host makes this cast throw.
        this.mainActivity = (MainActivity) activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The retained instance keeps the release, the reviews and the adapter across
        // configuration changes, while onCreateView rebuilds only the views.
        setRetainInstance(true);

        setHasOptionsMenu(true);

        Bundle bundle = this.getArguments();

        if (bundle != null) {
            // A missing key yields -1, and any negative id becomes null. For example, with no
            // "releaseId" argument: -1, then null, so nothing is fetched.
            this.releaseId = bundle.getInt("releaseId", -1);
            if (this.releaseId <0) this.releaseId = null;
        }

        this.reviews = new Reviews();

        // Created once here rather than in onCreateView, so a rebuilt view reattaches the same
        // adapter and data.
        release_reviews_adapter = new ReleaseReviewsAdapter(getContext(), this, this.reviews, Glide.with(this));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_release_reviews, container, false);

        this.fragment_release_reviews_about = rootView.findViewById(R.id.fragment_release_reviews_about);
        this.fragment_release_reviews_about_text = rootView.findViewById(R.id.fragment_release_reviews_about_text);
        this.fragment_release_reviews_about_image = rootView.findViewById(R.id.fragment_release_reviews_about_image);

        //Typeface
        try {
            // If the typeface lookup fails, the error is swallowed and the text keeps its default
            // font.
            fragment_release_reviews_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {e.printStackTrace();}

        //Reviews (vertical list)
        this.reviews_list_view = rootView.findViewById(R.id.fragment_release_reviews_recycler_view);
        this.reviews_list_view.setHasFixedSize(true);
        WrapContentLinearLayoutManager reviews_layoutManager = new WrapContentLinearLayoutManager(this.mainActivity, 1, false);
        this.reviews_list_view.setLayoutManager(reviews_layoutManager);
        this.reviews_list_view.setAdapter(release_reviews_adapter);

        return rootView;

    }

    @Override
    public void onDetach() {

        super.onDetach();

        // Dismissed before the activity reference is cleared, so the dialog does not outlive its
        // window. drawRelease checks for the cleared reference.
        if (this.review_add_dialog != null) {
            this.review_add_dialog.dismiss();
        }

        this.mainActivity = null;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Only the up arrow is handled, and it acts as back. True is returned for every item, so
        // all menu selections are consumed here.
        if (id == android.R.id.home){

            if (this.mainActivity != null) {
                this.mainActivity.onBackPressed();
            } else if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }

        return true;

    }

    @Override
    public void onReleaseReviewsClick(Review review) {

        Fragment fragment = new ReleaseReviewFragment();

        Bundle args = new Bundle();
        // releaseId is unboxed here and must be non-null. Reviews only load when an id exists, so
        // a row can be clicked only after that.
        args.putInt("releaseId", this.releaseId);
        args.putInt("reviewId", review.getId());

        fragment.setArguments(args);

        FragmentTransaction fragmentTransaction = this.mainActivity.getSupportFragmentManager().beginTransaction();

        // The first pair animates the forward replace and the second pair the pop, so going back
        // slides the opposite way.
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.container, fragment, MyFragments.Review.name())
                .addToBackStack(MyFragments.Review.name())
                .commit();

    }

    @Override
    public void onReleaseReviewsFetchMore() {

        try {

            // A new page is requested only when no reviews fetch is running, so repeated
            // end-of-list callbacks do not stack requests. A finished or cancelled task is dropped
            // first.
            if (this.releaseReviewsTask == null || this.releaseReviewsTask.getStatus() != AsyncTask.Status.RUNNING) {

                if (this.releaseReviewsTask != null) {
                    try {
                        this.releaseReviewsTask.cancel(true);
                        this.releaseReviewsTask = null;
                    } catch (Exception e) {e.printStackTrace();}
                }

                this.releaseReviewsTask = new ReleaseReviewsTask(this, getContext(), true);
                // The next-page URL comes from the last stored pagination, and loadmore=true makes
                // the callback append. If there is no next URL, the exception is caught and
                // nothing is fetched.
                OkHttpWrapper.runAuthenticated(this.releaseReviewsTask, new String[]{this.reviews.getPagination().getUrls().getNext()});

            }

        } catch (Exception e) {e.printStackTrace();}

    }

    @Override
    public void onReleaseReviewsUserClick(String username) {

        try {
            Fragment fragment = new ProfileFragment();
            Bundle args = new Bundle();
            args.putString("username", username);
            fragment.setArguments(args);
            // Unlike a review click, this transaction uses no custom animations and no fragment
            // tag.
            this.mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.Profile.name()).commit();
        } catch (Exception e){e.printStackTrace();}

    }

    @Override
    public void onResume() {

        super.onResume();

        // mainActivity is used without a null check because onAttach set it before any resume.
        this.mainActivity.setStatusBarPadding(true);
        // The drawer is rebuilt only while the fragment is attached and visible.
        if (isAdded() && isVisible()) this.mainActivity.generateDrawer();

        if (this.releaseId != null) {

            // Every resume reloads the first page with loadmore=false, which replaces whatever
            // pages were loaded before.
            this.fetchReviews();

        }

        if (this.releaseId != null) {
            // The release is requested only while none is cached. Later resumes call drawRelease
            // directly, because the view may have been recreated.
            if (this.release == null) {
                this.releaseTask = new ReleaseTask(this, getContext());
                OkHttpWrapper.runAuthenticated(releaseTask, new String[]{"https://api.valvivia.com/releases/" + this.releaseId});
            } else this.drawRelease();
        }

        //log event to analytics
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Reviews");
            bundle.putString("screen_class", "ReleaseReviewsFragment");
            Analytics.log("screen_view", bundle);
        } catch (Exception e) {e.printStackTrace();}

    }

    @Override
    public void onStop() {

        super.onStop();

        // Cancelling in onStop keeps callbacks from reaching views after the fragment stops.
        // onResume starts the fetches again.
        if (this.releaseTask != null) {
            try {
                this.releaseTask.cancel(true);
                this.releaseTask = null;
            } catch (Exception e) {e.printStackTrace();}
        }

        if (this.releaseReviewsTask != null) {
            try {
                this.releaseReviewsTask.cancel(true);
                this.releaseReviewsTask = null;
            } catch (Exception e) {e.printStackTrace();}
        }

        if (this.releaseReviewAddTask != null) {
            try {
                this.releaseReviewAddTask.cancel(true);
                this.releaseReviewAddTask = null;
            } catch (Exception e) {e.printStackTrace();}
        }

    }

    @Override
    public void releaseComplete(Release release) {

        // Storing the release before drawing lets later resumes reuse it without another request.
        this.release = release;
        this.drawRelease();

    }

    @Override
    public void releaseError(String error) {

        // A release error is only logged. The header is not drawn, and the add-review button gets
        // no listener.
        if (error != null) Log.e("release error", error);

    }

    private void fetchReviews() {

        // The previous fetch is cancelled so an older page cannot arrive after the fresh first
        // page and mix into it.
        if (this.releaseReviewsTask != null) {
            try {
                this.releaseReviewsTask.cancel(true);
            } catch (Exception e) {e.printStackTrace();}
        }

        this.releaseReviewsTask = new ReleaseReviewsTask(this, getContext(), false);
        OkHttpWrapper.runAuthenticated(this.releaseReviewsTask, new String[]{"https://api.valvivia.com/releases/" + this.releaseId + "/reviews"});

    }

    @Override
    public void releaseReviewsComplete(Reviews reviews, boolean loadmore) {

        // An empty result clears the list but still takes the new pagination. The about panel's
        // visibility is not changed in this branch.
        if (reviews != null && reviews.getResults() != null && reviews.getResults().size() == 0) {

            if (this.reviews == null || this.reviews.getResults() == null) {
                this.reviews = new Reviews();
                this.reviews.setResults(new ArrayList<Review>());
            }

            this.reviews.getResults().clear();
            this.reviews.setPagination(reviews.getPagination());

            if (this.release_reviews_adapter != null) this.release_reviews_adapter.notifyDataSetChanged();

        } else {

            try {
                // Any non-empty result hides the about panel, even if it was showing an earlier
                // error.
                this.fragment_release_reviews_about.setVisibility(View.GONE);
            } catch (Exception e){e.printStackTrace();}

            if (this.reviews == null) {

                this.reviews = reviews;

                if (this.release_reviews_adapter != null) this.release_reviews_adapter.notifyDataSetChanged();

            } else {

                // loadmore=false replaces the list and true appends to it. For example, a list of
                // 20 reviews plus a next page of 20 becomes 40, and the pagination now points past
                // that page.
                if (!loadmore) this.reviews.getResults().clear();
                this.reviews.setPagination(reviews.getPagination());
                this.reviews.getResults().addAll(reviews.getResults());

                if (this.release_reviews_adapter != null) this.release_reviews_adapter.notifyDataSetChanged();

            }

        }

    }

    @Override
    public void releaseReviewsError(String error) {

        // On error the about panel is shown without its image, and the error text follows the
        // fixed message.
        rootView.findViewById(R.id.fragment_release_reviews_about).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.fragment_release_reviews_about_image).setVisibility(View.GONE);
        this.fragment_release_reviews_about_text.setText("Could not fetch the reviews for this item. \n\n" + error);

    }

    @Override
    public void releaseReviewAddComplete() {

        //dismiss dialog when done
        if (this.review_add_dialog != null) {
            // The add dialog closes only on success, so a failed post leaves the typed text in
            // place.
            this.review_add_dialog.dismiss();
        }

        //refresh reviews list
        try {
            // Refetching the first page makes the new review appear and resets any later pages
            // that were loaded.
            this.fetchReviews();
            Snackbar.make(rootView, "Review added.", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e){e.printStackTrace();}

        //analytics
        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(this.releaseId));
            bundle.putString("content_type", "release");
            bundle.putString("action", "write");
            Analytics.log("review_action", bundle);
        } catch (Exception e){e.printStackTrace();}

    }

    @Override
    public void releaseReviewAddError(String error) {
        try {
            // Anchoring on the dialog's view lets the message show above the dialog instead of
            // behind it.
            Snackbar.make(this.review_add_dialog != null ? this.review_add_dialog.getView() : rootView, error, Snackbar.LENGTH_LONG).show();
        } catch (Exception e){e.printStackTrace();}
    }

    private void drawRelease() {

        // Called both from onResume and from releaseComplete. It returns early while no release is
        // loaded or once the activity is gone or finishing.
        if (this.release == null) return;

        if (this.mainActivity == null || this.mainActivity.isFinishing()) return;

        // The about panel is hidden once the header can be drawn.
        rootView.findViewById(R.id.fragment_release_reviews_about).setVisibility(View.GONE);

        // Disk caching is off. The fallback covers a null model and the error drawable covers a
        // failed load, and both use the default release image.
        final RequestOptions imageOptions = new RequestOptions()
                .fallback(R.drawable.default_release_small)
                .error(R.drawable.default_release_small)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        ImageView release_header_thumb = rootView.findViewById(R.id.release_header_thumb);
        rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.release_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the release field at click time, not the value captured when
                // it was drawn.
                if (release == null) return;
                SearchRow searchRow = new SearchRow(release.getId(), release.getResource_url());
                mainActivity.onItemSelected(MyFragments.Release, searchRow, null);
            }
        });

        // A null or empty thumb URL skips the network load and shows the default image directly.
        if (release.getThumb() != null && release.getThumb().length() > 0) {
            GlideApp.with(this)
                    .load(release.getThumb())
                    .apply(imageOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(release_header_thumb);
        } else {
            if (getActivity() != null) {
                GlideApp.with(this)
                        .load(R.drawable.default_release_small)
                        .apply(imageOptions)
                        .into(release_header_thumb);
            }
        }

        //header info
        String artistsString = "";
        if (release.getArtists() != null && release.getArtists().size() > 0) {
            // With artists the title reads "Artists - Title", and without them only the title is
            // shown.
            artistsString = release.getArtistsAsString(true) + " - ";
        }

        // title
        TextView release_header_title = rootView.findViewById(R.id.release_header_title);
        release_header_title.setText(artistsString + release.getTitle());
        release_header_thumb.setContentDescription(artistsString + release.getTitle());

        // formats
        TextView release_header_format = rootView.findViewById(R.id.release_header_format);
        if (release.getFormats() != null && release.getFormats().size() > 0) {
            release_header_format.setText(release.getFormatsAsString().trim());
            release_header_format.setVisibility(View.VISIBLE);
        } else release_header_format.setVisibility(View.GONE);

        // released
        String released = "Released ";
        // Precedence is the formatted date, then the raw released string, then a positive year.
        // With none of them, only the country can follow.
        if (release.getReleased_formatted() != null && release.getReleased_formatted().length() > 0) {
            released += release.getReleased_formatted() + " ";
        } else if (release.getReleased() != null && release.getReleased().length() > 0) {
            released += release.getReleased() + " ";
        } else if (release.getYear() > 0) {
            released += release.getYear() + " ";
        }

        if (release.getCountry() != null && release.getCountry().length() > 0) {
            // "Released " is 9 characters, so a longer string means a date was appended. For
            // example, "Released 1999 " becomes "Released 1999  • UK", while no date gives
            // "Released in UK".
            if (released.length() > 9) {
                released += " \u2022 " + release.getCountry();
            } else {
                released += "in " + release.getCountry();
            }
        }

        TextView release_header_released = rootView.findViewById(R.id.release_header_released);
        // If the text is still exactly the bare prefix, there was neither a date nor a country, so
        // the line is hidden.
        if (!released.equals("Released ")) {
            release_header_released.setText(released.trim());
            release_header_released.setVisibility(View.VISIBLE);
        } else {
            release_header_released.setText("");
            release_header_released.setVisibility(View.GONE);
        }

        //labels
        StringBuilder labelBuilder = new StringBuilder();
        if (release.getLabels() != null) {
            for (Label label : release.getLabels()) {
                String separator = "";
                // The catalogue number is added only when it is non-empty and not "none". For
                // example, "Label X • AB12", or just "Label X".
                if (label.getCatno() != null && label.getCatno().length() > 0 && !label.getCatno().equals("none"))
                    separator = " \u2022 " + label.getCatno();
                labelBuilder.append("Label ").append(label.getName()).append(separator).append("\n");
            }
        }

        TextView release_header_label = rootView.findViewById(R.id.release_header_label);
        // Shown only for a non-empty label list. trim removes the newline left after the last
        // label.
        if (this.release.getLabels() != null && this.release.getLabels().size() > 0) {
            release_header_label.setText(labelBuilder.toString().trim());
            release_header_label.setVisibility(View.VISIBLE);
        } else {
            release_header_label.setText("");
            release_header_label.setVisibility(View.GONE);
        }

        try {
            release_header_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            release_header_format.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            release_header_released.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            release_header_label.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //add review button
        rootView.findViewById(R.id.fragment_release_reviews_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each click inflates a fresh card and builds a new dialog, which overwrites
                // review_add_dialog.
                View new_review_message_card = getLayoutInflater().inflate(R.layout.card_new_review, null, false);

                TextView card_new_message_title = new_review_message_card.findViewById(R.id.card_new_review_title);
                TextView card_new_message_cancel = new_review_message_card.findViewById(R.id.card_new_review_cancel);
                TextView card_new_message_submit = new_review_message_card.findViewById(R.id.card_new_review_submit);
                EditText card_new_message_edittext = new_review_message_card.findViewById(R.id.card_new_review_edittext);

                card_new_message_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (review_add_dialog != null) review_add_dialog.dismiss();
                    }
                });

                card_new_message_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String message = card_new_message_edittext.getText().toString();

                        // The check counts characters. For example, "nice" (4) is rejected, while
                        // "great song" (10) passes.
                        if (message.length() < 10) {
                            final Snackbar snackbar = Snackbar.make(review_add_dialog != null ? review_add_dialog.getView() : rootView, "Comment / Review must contain 10 words or more.", Snackbar.LENGTH_LONG);
                            snackbar.show();
                            return;
                        }

                        // Run request to create the review, unless one is already running.
                        if (releaseReviewAddTask != null && releaseReviewAddTask.getStatus() == AsyncTask.Status.RUNNING) return;
                        // A fresh task is created for each post, because a task instance is
                        // single-use.
                        releaseReviewAddTask = new ReleaseReviewAddTask(ReleaseReviewsFragment.this, mainActivity);
                        // The parameters are the reviews endpoint for this release followed by the
                        // message text to post.
                        OkHttpWrapper.runAuthenticated(releaseReviewAddTask, new String[]{"https://api.valvivia.com/releases/" + ReleaseReviewsFragment.this.releaseId + "/reviews", message});

                    }
                });

                //Typeface
                try {
                    card_new_message_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                    card_new_message_edittext.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    card_new_message_cancel.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    card_new_message_submit.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Build dialog and show it.
                review_add_dialog = new MaterialDialog.Builder(mainActivity)
                        .customView(new_review_message_card, false)
                        .theme(Theme.LIGHT)
                        .show();

            }
        });
        // Hidden fields still give their current text here, so an empty format or label leaves
        // just its separator in the spoken description.
        rootView.findViewById(R.id.release_header).setContentDescription(release_header_title.getText() + ", heading. " + release_header_format.getText() + ". " + release_header_released.getText() + ". " + release_header_label.getText());

    }

}
