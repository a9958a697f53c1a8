/*
 * Lays out one review thread as a list: the review itself at position 0, a header row at position
 * 1 with the reply total and an add-reply button, the loaded replies from position 2 on, and a
 * fetch-more row after the last reply while fewer replies are loaded than the pagination total.
 * getItemCount and getItemViewType derive this same layout from the review and replies fields, and
 * onCreateViewHolder maps type codes 0 and 1 to ReviewItem, 2 to FetchMore and 3 to
 * ReviewRepliesItem. Every click, and the binding of the fetch-more row, is passed to the
 * MyReleaseReviewAdapter callback. Avatars load through Glide with one shared set of circle-crop
 * options.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.adapters.holders.ReviewItem;
import com.valvivia.app.adapters.holders.ReviewRepliesItem;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.objects.search.reviews.Review;
import com.valvivia.app.objects.search.reviews.Reviews;

public class ReleaseReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private MyReleaseReviewAdapter myReleaseReviewAdapter;
    /**
     * The main review; it may be null, in which case it adds no row to the count and binding
     * position 0 leaves the holder as it was.
     */
    private Review review;
    /**
     * Loaded replies plus their pagination; the pagination total drives both the header text and
     * whether a fetch-more row exists.
     */
    private Reviews replies;

    private RequestOptions options;
    /**
     * Can be swapped for a fragment-scoped manager through setMainActivity.
     */
    private RequestManager glide;

    public ReleaseReviewAdapter(Context context, MyReleaseReviewAdapter myReleaseReviewAdapter, Review review, Reviews replies, RequestManager glide) {
        this.context = context;
        this.myReleaseReviewAdapter = myReleaseReviewAdapter;
        this.review = review;
        this.replies = replies;
        this.glide = glide;

        // Placeholder, fallback and error all use the same round avatar, so a missing or failing
        // URL still shows an avatar; DiskCacheStrategy.NONE keeps avatars out of Glide's disk
        // cache.
        this.options = new RequestOptions()
                .placeholder(R.drawable.avatar_small_round)
                .fallback(R.drawable.avatar_small_round)
                .error(R.drawable.avatar_small_round)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    /**
     * onReleaseReviewFetchMore fires each time the fetch-more row is bound, so implementations
     * must cope with repeated calls for the same page.
     */
    public interface MyReleaseReviewAdapter {
        void onReleaseReviewFetchMore();
        void onReleaseReviewUserClick(String username);

        void onReleaseReviewClickReply();
        void onReleaseReviewClickMore();
        void onReleaseReviewReplyClickMore(Review selected);
    }

    @Override
    public int getItemCount() {
        int count = 0;

        if (review != null)
            count++;

        // replies plus their header row
        if (replies != null && replies.getResults() != null)
            count += (replies.getResults().size() + 1);

        // If replies or its pagination is null, the exception is caught and no fetch-more row is
        // added. With 10 replies loaded and a total of 30, 10 < 30 adds the row.
        try {
            if (replies.getResults().size() < replies.getPagination().getItems()) {
                count++; // fetch more
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 of 30 replies loaded, the review is 0, the header 1 and the replies 2 to 11, so
        // position 12 is the fetch-more row; a null replies or pagination throws, is caught and
        // falls through to the fixed positions below.
        try {
            // fetch more row follows the review, the header and all loaded replies
            if (position == replies.getResults().size() + 2 && replies.getResults().size() < replies.getPagination().getItems()) {
                return 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (position == 0)
            return 0;

        // Position 1 is always the replies header, type 3.
        if (position == 1)
            return 3;

        // Every other position is a reply, type 1, inflated with the same layout as the review.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A fetch-more row has no content to bind; binding it is the signal to request the next
        // page.
        if (holder instanceof FetchMore) {
            myReleaseReviewAdapter.onReleaseReviewFetchMore();
        } else if (holder instanceof ReviewRepliesItem) {
            ReviewRepliesItem item = (ReviewRepliesItem) holder;

            // Without pagination the title keeps whatever text the layout or a recycled holder
            // already had.
            if (replies != null && replies.getPagination() != null) {
                // Only exactly one reply is singular, so a total of 0 reads "0 replies".
                if (replies.getPagination().getItems() == 1)
                    item.title.setText("1 reply");
                else
                    item.title.setText(replies.getPagination().getItems() + " replies");
            }

            item.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myReleaseReviewAdapter.onReleaseReviewClickReply();
                }
            });
        } else {
            ReviewItem item = (ReviewItem) holder;

            // to make it easier, apply logic to both review and reply..
            final Review review;
            // Replies start at position 2 because position 1 is the header, so position 5 shows
            // the reply at index 3.
            if (position == 0) {
                review = this.review;
            } else {
                review = this.replies.getResults().get(position - 2);
            }

            if (review == null) {
                return;
            }

            // A non-empty URL gets the shared options and a cross-fade; otherwise the bundled
            // avatar is loaded directly.
            if (review.getUser() != null && review.getUser().getAvatar_url() != null && review.getUser().getAvatar_url().length() > 0) {
                glide.load(review.getUser().getAvatar_url()).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(item.avatar);
            } else {
                glide.load(R.drawable.avatar_small_round).into(item.avatar);
            }

            // The else branch clears text, listener and descriptions because holders are recycled,
            // and a previous row's user click would otherwise stay attached.
            if (review.getUser() != null && review.getUser().getUsername() != null) {
                item.username.setText(review.getUser().getUsername());
                item.avatar.setContentDescription(review.getUser().getUsername());

                item.user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myReleaseReviewAdapter.onReleaseReviewUserClick(review.getUser().getUsername());
                    }
                });

                item.user.setContentDescription("User " + item.username.getText());
            } else {
                item.username.setText("");
                item.avatar.setContentDescription("\u00A0");
                item.user.setOnClickListener(null);
                item.user.setContentDescription(null);
            }

            // Shows the age relative to now, for example "5 minutes ago".
            if (review.getDate_added() != null) {
                item.date.setText(DateUtils.getRelativeTimeSpanString(review.getDate_added().getTime()));
            } else {
                item.date.setText("");
            }

            // Html.fromHtml turns the markup into styled text, toString drops the styling, and
            // trim removes leading and trailing whitespace.
            item.text.setText(Html.fromHtml(review.getReview_html()).toString().trim());

            // Resets to unlimited lines and no ellipsis so the full text is shown whatever limit
            // the layout sets.
            item.text.setMaxLines(Integer.MAX_VALUE);
            item.text.setEllipsize(null);

            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) item.click.getLayoutParams();

            // Rows strictly between the first and the last get a 2-pixel gap; the review and the
            // final row get the activity margin. With the review, header and 3 replies all loaded
            // the count is 5, so the reply at position 4 gets the full margin; with more to fetch
            // the count is 6, the fetch-more row is last, and position 4 gets 2.
            if (position > 0 && position < (getItemCount() - 1)) {
                layoutParams.bottomMargin = 2;
            } else {
                layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.activity_vertical_margin);
            }

            // The more button appears only on the signed-in user's own posts, matched by comparing
            // profile and author usernames.
            if (review.getUser() != null && review.getUser().getUsername() != null && RealmService.isLoggedIn() &&
                    RealmService.getProfile() != null && RealmService.getProfile().getUsername().equals(review.getUser().getUsername())) {
                item.more.setVisibility(View.VISIBLE);

                item.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position 0 is the main review and uses the parameterless callback; any
                        // higher position is a reply and passes its Review.
                        if (position > 0) {
                            myReleaseReviewAdapter.onReleaseReviewReplyClickMore(review);
                        } else {
                            myReleaseReviewAdapter.onReleaseReviewClickMore();
                        }
                    }
                });
            } else {
                item.more.setVisibility(View.GONE);
            }

            item.more.setColorFilter(ContextCompat.getColor(context, R.color.myGrayLight), PorterDuff.Mode.SRC_ATOP);
            // The margin was changed on the existing params object, so setting them again makes
            // the view apply the new margin.
            item.click.setLayoutParams(layoutParams);
            item.select.setVisibility(View.GONE);

            // Reply total for the spoken description; it falls back to 0 when replies or its
            // pagination is null.
            int replies;
            try {
                replies = this.replies.getPagination().getItems();
            } catch (Exception e) {
                replies = 0;
                e.printStackTrace();
            }

            // Replies are numbered position - 1, so the first reply at position 2 reads "Reply 1
            // out of N".
            item.click.setContentDescription((position > 0 ? "Reply " + (position - 1) + " out of " + replies + ". " : "Review ") +
                    "By " + item.username.getText() + " on " + item.date.getText() + ". " + item.text.getText() + ". ");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Codes match getItemViewType; any code other than 2 or 3, including 1, gets the review
        // layout.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_review, parent, false);
            return new ReviewItem(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fetch_more, parent, false);
            return new FetchMore(v);
        } else if (viewType == 3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_review_replies, parent, false);
            return new ReviewRepliesItem(v);
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_review, parent, false);
        return new ReviewItem(v);
    }

    /**
     * Replaces the Glide manager with one tied to the fragment's lifecycle; the stored context is
     * not changed.
     */
    public void setMainActivity(Fragment fragment) {
        this.glide = Glide.with(fragment);
    }

    /**
     * Calls no notify method, so the caller must refresh the list for the new review to appear.
     */
    public void setReview(Review review) {
        this.review = review;
    }

}
