/*
 * Parses a feedback page's HTML off the main thread into BuyerRatings, one BuyerRating per
 * non-header row of the element with class feedback_table, and reports to a BuyerRatingsListener.
 * A row missing any required cell is dropped on its own, while the order id is optional.
 * onPostExecute treats a null result and a result with no rows alike, calling buyerRatingsError
 * for both.
 */
package com.valvivia.app.tasks.profile;

import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.valvivia.app.objects.account.BuyerRating;
import com.valvivia.app.objects.account.BuyerRatings;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ProfileRatingsTask extends AsyncTask<String, String, BuyerRatings> {

    private BuyerRatingsListener listener;

    public ProfileRatingsTask(BuyerRatingsListener listener) {
        this.listener = listener;
    }

    @Override
    protected BuyerRatings doInBackground(String[] html) {

        if (isCancelled())
            return null;

        // Null, missing or empty input returns null without parsing, which ends in
        // buyerRatingsError.
        if (html == null || html[0] == null || html[0].equals(""))
            return null;

        try {

            if (isCancelled())
                return null;

            Document doc = Jsoup.parse(html[0]);

            if (isCancelled())
                return null;

            BuyerRatings ratings = new BuyerRatings();

            // Rows from every matching table are gathered, header rows included, which the check
            // below skips.
            Elements feedbackTable = doc.select(".feedback_table").select("tr");

            for (Element feedbackRow : feedbackTable) {

                try {

                    if (isCancelled())
                        return null;

                    // header rows carry no rating
                    if (feedbackRow.select("th").size() == 0) {

                        BuyerRating buyerRating = new BuyerRating();

                        // The rating type is the second child node (index 1) of the pos_rating
                        // cell, not the first.
                        buyerRating.setType(feedbackRow.select(".pos_rating").get(0).childNode(1).toString().trim());

                        try {
                            buyerRating.setOrderId(feedbackRow.select(".feedback_order_date").select("a").get(0).childNode(0).toString().trim());
                        } catch (Exception e) {

                        }

                        buyerRating.setOrderDate(feedbackRow.select(".feedback_order_date").select("small").get(0).childNode(0).toString().trim());
                        buyerRating.setOrderItems(feedbackRow.select(".feedback_order_date").select("small").get(1).childNode(0).toString().trim());

                        buyerRating.setSellerUsername(feedbackRow.select(".linked_username").get(0).childNode(0).toString().trim());
                        buyerRating.setSellerAvatar(feedbackRow.select(".thumbnail_center").select("img").get(0).attr("src"));

                        // The seller rating comes from the second hide_mobile cell of the row.
                        buyerRating.setSellerRating(feedbackRow.select(".hide_mobile").get(1).select("small").get(0).childNode(0).toString().trim());

                        buyerRating.setFeedback(feedbackRow.select(".feedback_comment").select(".feedback-comment-text").get(0).childNode(0).toString().trim());

                        String feedbackDate = feedbackRow.select(".feedback_comment").select(".muted").get(0).childNode(0).toString().trim();
                        // Keeps the text after "on:" plus one more character: for "Left on: X",
                        // indexOf gives 5, plus 4 is 9, and substring(9) is "X". If "on:" is
                        // absent, indexOf gives -1 and the first three characters are dropped.
                        buyerRating.setFeedbackDate(feedbackDate.substring(feedbackDate.indexOf("on:") + 4));

                        ratings.getRatings().add(buyerRating);

                    }

                } catch (Exception e) {

                    // Any exception in one row drops that row only and continues with the next.
                    e.printStackTrace();

                }

            }

            return ratings;

        } catch (NullPointerException e) {
            Crashlytics.log(html[0]);
            Crashlytics.logException(e);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.log(html[0]);
            Crashlytics.logException(e);
        } catch (Error e) {
            Crashlytics.log(html[0]);
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(BuyerRatings result) {

        if (!this.isCancelled()) {

            // A page with zero parsed rows reports an error, not an empty list, unlike a page
            // where only some rows failed.
            if (result != null && result.getRatings().size() > 0) {
                listener.buyerRatingsComplete(result);
            } else {
                listener.buyerRatingsError();
            }

        }

    }

    public interface BuyerRatingsListener {

        void buyerRatingsComplete(BuyerRatings buyerRatings);

        void buyerRatingsError();

    }

}
