/*
 * Downloads an HTML page in the background with jsoup and turns each .review element inside
 * #page_content into a Review. It hands the resulting Reviews, the list plus the source url, to a
 * ReviewsListener on the main thread. doInBackground does the fetching and parsing. It returns
 * null on cancellation, on a lost Context, or when any Exception or Error is thrown, and in that
 * last case it stores the message in error. onPostExecute uses the result to choose between
 * reviewsComplete and reviewsError, and the Context is only needed to read the user-agent string
 * resource.
 */
package com.valvivia.app.tasks.items;

import android.content.Context;
import android.os.AsyncTask;

import com.valvivia.app.R;
import com.valvivia.app.objects.Review;
import com.valvivia.app.objects.Reviews;

import org.jsoup.Jsoup;

import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;

public class ReviewsTask extends AsyncTask<String, String, Reviews> {

    private ReviewsListener listener;
    /**
     * Held weakly so a running task does not keep the activity alive; it is nulled in
     * onPostExecute, which is why every check also tests the reference itself for null.
     */
    private WeakReference<Context> mActivityRef;
    private String url;
    /**
     * Set only when the fetch or parse throws; a null return for a cancelled task or a lost
     * Context leaves it null, so reviewsError can receive null.
     */
    private String error = null;

    public ReviewsTask(Context activity, ReviewsListener listener, String url) {
        this.mActivityRef = new WeakReference<>(activity);
        this.listener = listener;
        this.url = url;
    }

    @Override
    protected Reviews doInBackground(String[] ids) {

        if (isCancelled() || mActivityRef == null || mActivityRef.get() == null) {
            return null;
        }

        try {

            if (isCancelled()) {
                return null;
            }

            String userAgent = "";
            // If the string resource can't be read, the request still goes out, with an empty user
            // agent.
            try {
                userAgent = mActivityRef.get().getResources().getString(R.string.user_agent_title) + "/2.39.8";
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Blocking GET with a 15 second timeout; an IOException or an HTTP error status falls
            // into the outer catch and ends the task with error set.
            org.jsoup.nodes.Element doc = Jsoup.connect(url)
                    .userAgent(userAgent)
                    .timeout(15 * 1000)
                    .get();

            // Checked again because the network call may have taken up to the full timeout.
            if (isCancelled() || mActivityRef == null || mActivityRef.get() == null) {
                return null;
            }

            AbstractCollection<Element> reviewsElems = doc.select("#page_content").select(".review");
            List<Review> items = new ArrayList<>();
            for (org.jsoup.nodes.Element reviewElem : reviewsElems) {
                if (isCancelled() || mActivityRef == null || mActivityRef.get() == null) {
                    return null;
                }
                Review review = new Review();
                try {
                    // Username is the first child node of the first .user element; if there is no
                    // such element, get(0) throws and the placeholder name is used.
                    review.setUsername(reviewElem.select(".user").get(0).childNode(0).toString().trim());
                } catch (Exception e1) {
                    review.setUsername("Unknown user");
                }
                try {
                    review.setAvatar(reviewElem.select("img").attr("data-src"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A review without a title is skipped
                try {
                    review.setTitle(reviewElem.select("h4").select("a").get(0).childNode(0).toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                try {
                    review.setDate(reviewElem.select(".date").get(0).childNode(0).toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // data-value must be a plain integer string, e.g. "4" gives 4, while "4.5" or
                    // an empty value throws and leaves the rating unset.
                    review.setRating(Integer.valueOf(reviewElem.select(".rating_read_only").get(0).attr("data-value").toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Stores the comment element's outer HTML, tags included, not only its text.
                    review.setText(reviewElem.select(".review_comment").get(0).toString().trim());
                } catch (Exception e) {
                    review.setText("");
                    e.printStackTrace();
                }
                try {
                    String id = reviewElem.select("em").select("a").get(0).attr("href");
                    // Keeps what follows the last slash of the link, e.g. "x/y/123" gives 123; a
                    // non-numeric tail throws and leaves the release id unset.
                    review.setReleaseId(Integer.valueOf(id.substring(id.lastIndexOf("/") + 1)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    review.setReleaseTitle(reviewElem.select("em").select("a").get(0).childNode(0).toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // attr returns an empty string when the attribute is absent, so only a
                    // non-empty data-reply-to marks the review as a reply.
                    if (reviewElem.attr("data-reply-to").length() > 0) {
                        review.setReply(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (reviewElem.select(".review_tag").size() > 0) {
                        // Takes the third child node of the first .review_tag and keeps only its
                        // digits, e.g. "12 found this helpful" becomes 12; with no digits the
                        // empty string throws and helpful stays unset.
                        review.setHelpful(Integer.valueOf(reviewElem.select(".review_tag").get(0).childNode(2).toString().replaceAll("[^0-9]", "")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning null here discards every review parsed so far, not just the current
                // one.
                if (isCancelled() || mActivityRef == null || mActivityRef.get() == null) {
                    return null;
                }
                items.add(review);
            }

            return new Reviews(items, url);
        } catch (Error | Exception e) {
            error = e.getMessage();
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Reviews reviews) {

        // A null result covers parse failures as well as a lost Context, so both reach
        // reviewsError.
        if (!isCancelled()) {
            if (reviews != null) {
                listener.reviewsComplete(reviews);
            } else {
                listener.reviewsError(error);
            }
        }
        mActivityRef = null;
    }

    public interface ReviewsListener {
        void reviewsComplete(Reviews reviews);
        void reviewsError(String s);
    }
}
