/*
 * Displays one user's feedback in a RecyclerView with a fixed layout: row 0 is a filter and sort
 * bar, row 1 is a profile header, the next rows are the feedback items, and a last fetch-more row
 * is added while fewer items are loaded than the pagination reports. getItemCount, getItemViewType
 * and onBindViewHolder must agree on this layout, since binding maps adapter positions to item
 * indexes by subtracting the two fixed rows. User actions and page loading are passed to the host
 * through the MyFeedbackAdapter callbacks. Binding the fetch-more row is what asks the host for
 * the next page.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.FeedbackHeader;
import com.valvivia.app.adapters.holders.FeedbackItem;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.adapters.holders.filtering.FeedbackItemFilter;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.objects.account.feedback.Feedback;
import com.valvivia.app.objects.account.feedback.Item;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Most state is set once in the constructor; only context and glide can be replaced later, through
 * setMainActivity.
 */
public class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for color and drawable lookups when binding; setMainActivity replaces it with the
     * fragment's host activity.
     */
    private Context context;

    /**
     * The adapter keeps the reference it was given and reads it again on every count and bind, so
     * item and pagination changes on that object decide the row layout.
     */
    private Feedback feedback;

    /**
     * Header values fixed at construction; ratingStars is matched exactly against half-star steps
     * when the header is bound.
     */
    private double ratingStars;
    private int ratingTotal;
    private String ratingString;
    private String username;
    private String avatar_url;

    /**
     * The "#,###" pattern groups thousands with no decimals, so 12345 is shown as "12,345".
     */
    private DecimalFormat decimalFormat;
    /**
     * Glide request manager that loads avatars into both the header and the item rows.
     */
    private RequestManager glide;

    /**
     * Callbacks to the host: sort and filter come from the filter bar, the click callbacks from
     * header and item rows, and fetch-more from binding the last row.
     */
    public interface MyFeedbackAdapter {
        void sort();

        void filter();

        void onMyFeedbackClick(String order_id);

        void onMyFeedbackFilter(String filter_string);

        void onMyFeedbackFetchMore();

        void onMyFeedbackProfile(String username);
    }

    /**
     * Not checked for null; every click and every fetch-more bind calls it directly.
     */
    private MyFeedbackAdapter myFeedbackAdapter;

    /**
     * stars and rating_total are unboxed into primitive fields, so passing null for either throws
     * a NullPointerException here.
     */
    public FeedbackAdapter(Context context, Feedback feedback, String username, String avatar_url, Double stars, Integer rating_total, String rating_string, MyFeedbackAdapter myFeedbackAdapter, RequestManager glide) {
        this.context = context;
        this.feedback = feedback;

        this.username = username;
        this.avatar_url = avatar_url;
        this.ratingStars = stars;
        this.ratingTotal = rating_total;
        this.ratingString = rating_string;

        this.myFeedbackAdapter = myFeedbackAdapter;
        this.glide = glide;

        this.decimalFormat = new DecimalFormat("#,###");
    }

    /**
     * Row count is two fixed rows plus one per item plus an optional fetch-more row; with 20 items
     * and a pagination total of 45 the count is 2 + 20 + 1 = 23.
     */
    @Override
    public int getItemCount() {
        // The filter bar and the header are always counted, even when feedback is null, so both
        // always show.
        int count = 0;
        count++;

        count++;

        if (feedback != null && feedback.getItems() != null) {
            count += feedback.getItems().size();
        }

        // A null feedback or pagination throws here and is caught, so the count then has no
        // fetch-more row.
        try {
            if (feedback.getItems().size() < feedback.getPagination().getItems()) {
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Feedback item rows have no constant; getItemViewType returns the literal 3 for them and
     * onCreateViewHolder treats any unmatched type as an item row.
     */
    private static final int TYPE_FILTER = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FETCH_MORE = 2;

    /**
     * The fetch-more row sits just after the last item: with 20 items, positions 2 to 21 are items
     * and position 22 is fetch-more, but only while 20 is less than the pagination total. This
     * test must match the one in getItemCount.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_FILTER;

        } else if (position == 1) {
            return TYPE_HEADER;

        } else {
            // If feedback or its pagination is null, the exception is caught and the position
            // falls through to the item type.
            try {
                if (position == feedback.getItems().size() + 2) {
                    if (feedback.getItems().size() < feedback.getPagination().getItems()) {
                        return TYPE_FETCH_MORE;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 3;
    }

    /**
     * Each layout is inflated without attaching it to the parent, since RecyclerView attaches the
     * row view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_FILTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_filter, parent, false);
            return new FeedbackItemFilter(v);

        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_header, parent, false);
            return new FeedbackHeader(v);

        } else if (viewType == TYPE_FETCH_MORE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fetch_more, parent, false);
            return new FetchMore(v);
        }

        // Reached for type 3 and for any other type not matched above.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_profile_rating, parent, false);
        return new FeedbackItem(v);
    }

    /**
     * Reassigned on each item-row bind; the header branch declares a local variable of the same
     * name, which hides this field there.
     */
    private RequestOptions options;

    /**
     * Branches on the holder's class rather than on the view type, so each holder class must stay
     * tied to its view type in onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof FeedbackItemFilter) {
            final FeedbackItemFilter viewHolder = (FeedbackItemFilter) holder;

            viewHolder.filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myFeedbackAdapter.filter();
                }
            });

            // Adds the three counts, for example 120 positive, 5 neutral and 3 negative give "128
            // items". A null count is unboxed and throws, and like any other failure here it
            // leaves the text blank.
            try {
                if (feedback.getCount() != null) {
                    Integer positive = feedback.getCount().getPositive();
                    Integer neutral = feedback.getCount().getNeutral();
                    Integer negative = feedback.getCount().getNegative();

                    int total = positive + neutral + negative;

                    viewHolder.count.setText(decimalFormat.format(total) + " items");

                } else {
                    viewHolder.count.setText("");
                }

            } catch (Exception e) {
                viewHolder.count.setText("");
            }

            viewHolder.sorting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myFeedbackAdapter.sort();
                }
            });

            // The filter label color is set again on every bind rather than being left to the
            // layout.
            viewHolder.filter_text.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.myGrayLighter));

            // A null or empty filter string shows "All"; any other value is shown as it is.
            if (feedback != null && feedback.getFilter() != null && feedback.getFilter().length() != 0) {
                viewHolder.filter_text.setText(feedback.getFilter());
            } else {
                viewHolder.filter_text.setText("All");
            }


        } else if (holder instanceof FeedbackHeader) {
            final FeedbackHeader viewHolder = (FeedbackHeader) holder;

            viewHolder.username.setText(username);

            // Placeholder shows while loading, fallback when the URL is null, and error when
            // loading fails; the avatar is cropped to a circle and never written to the disk
            // cache.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.avatar_small_round)
                    .fallback(R.drawable.avatar_small_round)
                    .error(R.drawable.avatar_small_round)
                    .circleCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
            // With no URL the round placeholder drawable itself is loaded, still cropped to a
            // circle.
            if (avatar_url != null) {
                glide.load(avatar_url).apply(options).into(viewHolder.avatar);
            } else {
                glide.load(R.drawable.avatar_small_round).apply(RequestOptions.circleCropTransform()).into(viewHolder.avatar);
            }

            // Exact double comparisons, so only the ten half steps from 0.5 to 5 match. For
            // example 3.5 gives three full stars, one half and one empty, while 4.3 or 0 fall to
            // the last branch and show five empty stars.
            if (ratingStars == 5) {
                viewHolder.star_1.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_2.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_3.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_4.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_5.setImageResource(R.drawable.ic_star_full);

            } else if (ratingStars == 4.5) {
                viewHolder.star_1.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_2.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_3.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_4.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_5.setImageResource(R.drawable.ic_star_half_full);

            } else if (ratingStars == 4.0) {
                viewHolder.star_1.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_2.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_3.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_4.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_5.setImageResource(R.drawable.ic_star);

            } else if (ratingStars == 3.5) {
                viewHolder.star_1.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_2.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_3.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_4.setImageResource(R.drawable.ic_star_half_full);
                viewHolder.star_5.setImageResource(R.drawable.ic_star);

            } else if (ratingStars == 3.0) {
                viewHolder.star_1.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_2.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_3.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_4.setImageResource(R.drawable.ic_star);
                viewHolder.star_5.setImageResource(R.drawable.ic_star);

            } else if (ratingStars == 2.5) {
                viewHolder.star_1.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_2.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_3.setImageResource(R.drawable.ic_star_half_full);
                viewHolder.star_4.setImageResource(R.drawable.ic_star);
                viewHolder.star_5.setImageResource(R.drawable.ic_star);

            } else if (ratingStars == 2.0) {
                viewHolder.star_1.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_2.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_3.setImageResource(R.drawable.ic_star);
                viewHolder.star_4.setImageResource(R.drawable.ic_star);
                viewHolder.star_5.setImageResource(R.drawable.ic_star);

            } else if (ratingStars == 1.5) {
                viewHolder.star_1.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_2.setImageResource(R.drawable.ic_star_half_full);
                viewHolder.star_3.setImageResource(R.drawable.ic_star);
                viewHolder.star_4.setImageResource(R.drawable.ic_star);
                viewHolder.star_5.setImageResource(R.drawable.ic_star);

            } else if (ratingStars == 1.0) {
                viewHolder.star_1.setImageResource(R.drawable.ic_star_full);
                viewHolder.star_2.setImageResource(R.drawable.ic_star);
                viewHolder.star_3.setImageResource(R.drawable.ic_star);
                viewHolder.star_4.setImageResource(R.drawable.ic_star);
                viewHolder.star_5.setImageResource(R.drawable.ic_star);

            } else if (ratingStars == 0.5) {
                viewHolder.star_1.setImageResource(R.drawable.ic_star_half_full);
                viewHolder.star_2.setImageResource(R.drawable.ic_star);
                viewHolder.star_3.setImageResource(R.drawable.ic_star);
                viewHolder.star_4.setImageResource(R.drawable.ic_star);
                viewHolder.star_5.setImageResource(R.drawable.ic_star);

            } else {
                viewHolder.star_1.setImageResource(R.drawable.ic_star);
                viewHolder.star_2.setImageResource(R.drawable.ic_star);
                viewHolder.star_3.setImageResource(R.drawable.ic_star);
                viewHolder.star_4.setImageResource(R.drawable.ic_star);
                viewHolder.star_5.setImageResource(R.drawable.ic_star);
            }

            // A total of exactly one uses the singular word; otherwise the total is grouped, so
            // 2500 reads "85% (2,500 ratings)" when ratingString is "85".
            if (ratingTotal == 1) {
                viewHolder.ratings_number.setText(ratingString + "% (1 rating)");
            } else {
                DecimalFormat formatter = new DecimalFormat("#,###");
                viewHolder.ratings_number.setText(ratingString + "% (" + formatter.format(ratingTotal) + " ratings)");
            }

            // The content description is built from the text views' current contents, so it has to
            // come after the username and the ratings text are set.
            viewHolder.card.setContentDescription(viewHolder.username.getText() + ", heading. " + viewHolder.ratings_number.getText());

            // The header opens the profile only when no one is logged in or the header belongs to
            // another user. A null username or profile throws inside the try, so no listener is
            // attached.
            try {
                if (!RealmService.isLoggedIn() || !username.equals(RealmService.getProfile().getUsername())) {
                    viewHolder.card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myFeedbackAdapter.onMyFeedbackProfile(username);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder instanceof FetchMore) {

            // Every bind of this row, for example each time it scrolls into view, calls the host
            // again to load more.
            myFeedbackAdapter.onMyFeedbackFetchMore();

        } else {
            final FeedbackItem viewHolder = (FeedbackItem) holder;

            // The two fixed rows come first, so position 2 maps to item 0.
            final Item item = feedback.getItems().get(position - 2);

            // Items with an order id open that order when clicked; the others open the profile of
            // the user who left the feedback.
            if (item != null && item.getOrder_id() != null) {
                viewHolder.click.setClickable(true);
                viewHolder.click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myFeedbackAdapter.onMyFeedbackClick(item.getOrder_id());
                    }
                });

            } else {
                viewHolder.click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myFeedbackAdapter.onMyFeedbackProfile(item.getUser().getUsername());
                    }
                });
            }

            // Unlike the header options, there is no placeholder, so nothing is drawn on the
            // avatar view until the load finishes or fails.
            options = new RequestOptions().fallback(R.drawable.avatar_small_round)
                    .error(R.drawable.avatar_small_round)
                    .circleCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
            if (item.getUser().getAvatar_url() != null) {
                glide.load(item.getUser().getAvatar_url()).apply(options).into(viewHolder.avatar);
            } else {
                glide.load(R.drawable.avatar_small_round).apply(RequestOptions.circleCropTransform()).into(viewHolder.avatar);
            }

            viewHolder.username.setText(item.getUser().getUsername());

            // Uses the same exact half-step matching as the header. If the user or its stats is
            // null, the exception is caught and all five stars are shown empty.
            try {
                if (item.getUser().getStats().getStars() == 5) {
                    viewHolder.rating_star_1.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_2.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_3.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_4.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_5.setImageResource(R.drawable.ic_star_full);

                } else if (item.getUser().getStats().getStars() == 4.5) {
                    viewHolder.rating_star_1.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_2.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_3.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_4.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_5.setImageResource(R.drawable.ic_star_half_full);

                } else if (item.getUser().getStats().getStars() == 4.0) {
                    viewHolder.rating_star_1.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_2.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_3.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_4.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_5.setImageResource(R.drawable.ic_star);

                } else if (item.getUser().getStats().getStars() == 3.5) {
                    viewHolder.rating_star_1.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_2.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_3.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_4.setImageResource(R.drawable.ic_star_half_full);
                    viewHolder.rating_star_5.setImageResource(R.drawable.ic_star);

                } else if (item.getUser().getStats().getStars() == 3.0) {
                    viewHolder.rating_star_1.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_2.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_3.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_4.setImageResource(R.drawable.ic_star);
                    viewHolder.rating_star_5.setImageResource(R.drawable.ic_star);

                } else if (item.getUser().getStats().getStars() == 2.5) {
                    viewHolder.rating_star_1.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_2.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_3.setImageResource(R.drawable.ic_star_half_full);
                    viewHolder.rating_star_4.setImageResource(R.drawable.ic_star);
                    viewHolder.rating_star_5.setImageResource(R.drawable.ic_star);

                } else if (item.getUser().getStats().getStars() == 2.0) {
                    viewHolder.rating_star_1.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_2.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_3.setImageResource(R.drawable.ic_star);
                    viewHolder.rating_star_4.setImageResource(R.drawable.ic_star);
                    viewHolder.rating_star_5.setImageResource(R.drawable.ic_star);

                } else if (item.getUser().getStats().getStars() == 1.5) {
                    viewHolder.rating_star_1.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_2.setImageResource(R.drawable.ic_star_half_full);
                    viewHolder.rating_star_3.setImageResource(R.drawable.ic_star);
                    viewHolder.rating_star_4.setImageResource(R.drawable.ic_star);
                    viewHolder.rating_star_5.setImageResource(R.drawable.ic_star);

                } else if (item.getUser().getStats().getStars() == 1.0) {
                    viewHolder.rating_star_1.setImageResource(R.drawable.ic_star_full);
                    viewHolder.rating_star_2.setImageResource(R.drawable.ic_star);
                    viewHolder.rating_star_3.setImageResource(R.drawable.ic_star);
                    viewHolder.rating_star_4.setImageResource(R.drawable.ic_star);
                    viewHolder.rating_star_5.setImageResource(R.drawable.ic_star);

                } else if (item.getUser().getStats().getStars() == 0.5) {
                    viewHolder.rating_star_1.setImageResource(R.drawable.ic_star_half_full);
                    viewHolder.rating_star_2.setImageResource(R.drawable.ic_star);
                    viewHolder.rating_star_3.setImageResource(R.drawable.ic_star);
                    viewHolder.rating_star_4.setImageResource(R.drawable.ic_star);
                    viewHolder.rating_star_5.setImageResource(R.drawable.ic_star);

                } else {
                    viewHolder.rating_star_1.setImageResource(R.drawable.ic_star);
                    viewHolder.rating_star_2.setImageResource(R.drawable.ic_star);
                    viewHolder.rating_star_3.setImageResource(R.drawable.ic_star);
                    viewHolder.rating_star_4.setImageResource(R.drawable.ic_star);
                    viewHolder.rating_star_5.setImageResource(R.drawable.ic_star);
                }

            } catch (Exception e) {
                viewHolder.rating_star_1.setImageResource(R.drawable.ic_star);
                viewHolder.rating_star_2.setImageResource(R.drawable.ic_star);
                viewHolder.rating_star_3.setImageResource(R.drawable.ic_star);
                viewHolder.rating_star_4.setImageResource(R.drawable.ic_star);
                viewHolder.rating_star_5.setImageResource(R.drawable.ic_star);
            }

            // Unlike the header, there is no singular case, so a total of one still reads "1
            // ratings".
            DecimalFormat formatter = new DecimalFormat("#,###");
            if (item.getUser().getStats() != null) {
                viewHolder.rating.setText(item.getUser().getStats().getRating() + "% (" + formatter.format(item.getUser().getStats().getTotal()) + " ratings)");
            } else {
                viewHolder.rating.setText("");
            }

            // A rating of 1 is shown as positive, -1 as negative and 0 as neutral; any other value
            // sets none of the three views.
            if (item.getRating() == 1) {
                viewHolder.type_back.setBackground(context.getResources().getDrawable(R.drawable.rounded_positive));
                viewHolder.type_image.setImageResource(R.drawable.thumbs_up);
                viewHolder.type.setText("Positive");
            } else if (item.getRating() == -1) {
                viewHolder.type_back.setBackground(context.getResources().getDrawable(R.drawable.rounded_negative));
                viewHolder.type_image.setImageResource(R.drawable.thumbs_down);
                viewHolder.type.setText("Negative");
            } else if (item.getRating() == 0) {
                viewHolder.type_back.setBackground(context.getResources().getDrawable(R.drawable.rounded_neutral));
                viewHolder.type_image.setImageResource(R.drawable.thumbs_side);
                viewHolder.type.setText("Neutral");
            }

            // The timestamp is parsed as "yyyy-MM-dd'T'HH:mm:ss" in the EST zone and shown
            // relative to now, such as "3 hours ago". A parse failure or a null value shows the
            // raw timestamp text.
            try {
                SimpleDateFormat simpleDateFormat =
                        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("EST"));
                viewHolder.date.setText(DateUtils.getRelativeTimeSpanString(simpleDateFormat.parse(item.getTs()).getTime()));

            } catch (Exception e) {
                viewHolder.date.setText(item.getTs());
            }

            // A null or empty comment hides the text view; any other comment is trimmed and shown,
            // so one made only of spaces shows as a blank line.
            if (item.getComment() != null && !item.getComment().equals("")) {
                viewHolder.text.setVisibility(View.VISIBLE);
                viewHolder.text.setText(item.getComment().trim());
            } else {
                viewHolder.text.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Points context at the fragment's host activity and ties Glide to the fragment's lifecycle.
     * Fragment.getActivity returns null when the fragment is not attached, so later binds that use
     * context would then fail.
     */
    public void setMainActivity(Fragment activity) {
        this.context = activity.getActivity();
        this.glide = Glide.with(activity);
    }
}
