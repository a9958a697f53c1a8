/*
 * Lists a release's reviews, one row per loaded review, followed by a fetch-more row while fewer
 * reviews are loaded than the pagination total. Type 1 is the fetch-more row and type 0 a review;
 * there is no header, so a position indexes the results directly. Binding the fetch-more row asks
 * the host for the next page, and taps on a row or its author are forwarded through
 * MyReleaseReviewsAdapter. Each review row shows avatar, username, relative date, plain text and
 * reply count, and builds a spoken description from those texts.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.valvivia.app.objects.search.reviews.Review;
import com.valvivia.app.objects.search.reviews.Reviews;

public class ReleaseReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MyReleaseReviewsAdapter myReleaseReviewsAdapter;
    /**
     * Loaded reviews with their pagination; may be null, which yields an empty list.
     */
    private Reviews reviews;

    private RequestOptions options;
    private RequestManager glide;

    public ReleaseReviewsAdapter(Context context, MyReleaseReviewsAdapter myReleaseReviewsAdapter, Reviews reviews, RequestManager glide) {
        this.myReleaseReviewsAdapter = myReleaseReviewsAdapter;
        this.reviews = reviews;
        this.glide = glide;

        // Same avatar options as the thread view: one round placeholder for loading, missing and
        // failed images, circle crop and no disk cache.
        this.options = new RequestOptions()
                .placeholder(R.drawable.avatar_small_round)
                .fallback(R.drawable.avatar_small_round)
                .error(R.drawable.avatar_small_round)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    /**
     * onReleaseReviewsFetchMore fires on every bind of the fetch-more row, so it can arrive more
     * than once per page.
     */
    public interface MyReleaseReviewsAdapter {
        void onReleaseReviewsClick(@NonNull Review selected);
        void onReleaseReviewsFetchMore();
        void onReleaseReviewsUserClick(String username);
    }

    @Override
    public int getItemCount() {
        // Loaded reviews only; the fetch-more row is added below.
        int count = reviews != null && reviews.getResults() != null ? reviews.getResults().size() : 0;

        // Null reviews or pagination throw, are caught and add no row; with 20 of 20 loaded, 20 <
        // 20 is false and no row is added either.
        try {
            // fetch more row
            if (reviews.getResults().size() < reviews.getPagination().getItems()) {
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // The fetch-more row sits just past the last review: with 20 of 45 loaded, position 20
            // is fetch-more and the count is 21.
            if (position == reviews.getResults().size() && reviews.getResults().size() < reviews.getPagination().getItems()) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FetchMore) {
            myReleaseReviewsAdapter.onReleaseReviewsFetchMore();
        } else {
            ReviewItem item = (ReviewItem) holder;
            // Positions map one to one onto results because the list has no header row.
            final Review review = reviews.getResults().get(position);

            if (review.getUser() != null && review.getUser().getAvatar_url() != null && review.getUser().getAvatar_url().length() > 0) {
                glide.load(review.getUser().getAvatar_url()).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(item.avatar);
            } else {
                glide.load(R.drawable.avatar_small_round).into(item.avatar);
            }

            // The else branch clears the listener and description so a recycled holder does not
            // keep the previous author's click.
            if (review.getUser() != null && review.getUser().getUsername() != null) {
                item.username.setText(review.getUser().getUsername());
                item.user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myReleaseReviewsAdapter.onReleaseReviewsUserClick(review.getUser().getUsername());
                    }
                });

                item.user.setContentDescription("User " + item.username.getText());
            } else {
                item.username.setText("");
                item.user.setOnClickListener(null);
                item.user.setContentDescription(null);
            }

            if (review.getDate_added() != null) {
                item.date.setText(DateUtils.getRelativeTimeSpanString(review.getDate_added().getTime()));
            } else {
                item.date.setText("");
            }

            // Markup is rendered by Html.fromHtml, then flattened to a trimmed plain string.
            item.text.setText(Html.fromHtml(review.getReview_html()).toString().trim());

            // A count of 1 reads "1 reply" and 4 reads "4 replies"; a null or zero count hides the
            // reply area and empties its text, so the description ends with nothing after the
            // review text.
            if (review.getNum_replies() != null && review.getNum_replies() > 0) {
                item.reply.setVisibility(View.VISIBLE);

                if (review.getNum_replies() == 1) {
                    item.reply_text.setText("1 reply");
                } else {
                    item.reply_text.setText(review.getNum_replies() + " replies");
                }
            } else {
                item.reply_text.setText("");
                item.reply.setVisibility(View.GONE);
            }

            // Tapping anywhere on the row hands the whole Review to the host.
            item.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myReleaseReviewsAdapter.onReleaseReviewsClick(review);
                }
            });

            // Position 0 is read as "Review 1 out of" the pagination total, or the loaded count
            // without pagination.
            item.click.setContentDescription("Review " + (position + 1) + " out of " + (reviews.getPagination() != null ? reviews.getPagination().getItems() : reviews.getResults().size()) + ". " +
                    "By " + item.username.getText() + " on " + item.date.getText() + ". " + item.text.getText() + ". " + item.reply_text.getText());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other type code falls through to the review layout.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fetch_more, parent, false);
            return new FetchMore(v);
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_review, parent, false);
        return new ReviewItem(v);
    }

    /**
     * Rebinds Glide to the fragment's lifecycle for later avatar loads.
     */
    public void setMainActivity(Fragment fragment) {
        this.glide = Glide.with(fragment);
    }

}
