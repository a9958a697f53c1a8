/*
 * Downloads a release's statistics web page in the background and scrapes its ratings, "have" and
 * "want" user groups into a ReleaseStatistics object, which is handed to a listener on the main
 * thread. doInBackground builds the page URL from the first integer argument, passes it through
 * ApiRedirect.map, and fetches it with Jsoup. It then walks each stats group and picks which list
 * to fill from the group's heading text. The Context is held weakly and checked before, during and
 * after parsing, so a discarded screen ends the work early with null. onPostExecute then calls one
 * of the two listener methods unless the task was cancelled, and drops the context reference.
 */
package com.valvivia.app.tasks.items;

import android.content.Context;
import android.os.AsyncTask;

import com.valvivia.app.R;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.search.release.ReleaseStatistics;
import com.valvivia.app.objects.search.release.UserRating;
import com.valvivia.app.misc.network.ApiRedirect;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.UncheckedIOException;

public class ReleaseStatisticsTask extends AsyncTask<Integer, String, ReleaseStatistics> {

    /**
     * Held strongly for the task's lifetime; receives exactly one callback in onPostExecute when
     * the task is not cancelled.
     */
    private ReleaseStatisticsListener listener;
    /**
     * Weak so the task does not keep a closed screen alive. Both the wrapper, nulled in
     * onPostExecute, and its referent are checked at every cancellation point.
     */
    private WeakReference<Context> context;

    public ReleaseStatisticsTask(Context context, ReleaseStatisticsListener listener) {
        this.context = new WeakReference<>(context);
        this.listener = listener;
    }

    @Override
    protected ReleaseStatistics doInBackground(Integer... integers) {

        if (isCancelled() || context == null || context.get() == null)
            return null;

        try {
            Document doc = null;
            // The release id comes only from integers[0]; an empty argument array throws
            // ArrayIndexOutOfBoundsException, which the outer catch turns into null. For id 123
            // the path ends in "release/stats/123".
            String statsUrl = StaticValues.discogsWebBaseUrl + "release/stats/" + integers[0];

            // Stays empty if the resource lookup fails, and the request is still sent with that
            // empty agent.
            String agent = "";
            try {
                agent = context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8";
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The timeout is 10000 ms. Only UncheckedIOException is caught here; an
                // IOException from get() reaches the outer catch and the task returns null.
                doc = Jsoup.connect(ApiRedirect.map(statsUrl)).userAgent(agent).timeout(10000).get();
            } catch (UncheckedIOException e) {
                e.printStackTrace();
            }

            if (doc == null) return null;

            // Checked again because the download can take up to the full timeout.
            if (isCancelled() || context == null || context.get() == null) return null;
            ReleaseStatistics result = new ReleaseStatistics();

            try {
                Elements stats = doc.select(".release_stats_group");

                for (Element statRow : stats) {

                    if (isCancelled() || context == null || context.get() == null) return null;

                    String title;
                    try {
                        // toString() gives the heading child's HTML markup rather than its text,
                        // so the contains tests below search markup. A group with no h2 or no
                        // child is skipped.
                        title = statRow.select("h2").first().child(0).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }

                    // The group heading decides which list the rows belong to
                    try {

                        // Headings matching none of the three phrases are ignored. A later group
                        // with the same phrase replaces the earlier group's list and extra fields.
                        if (title.contains("Ratings")) {
                            Elements userRows = statRow.select("li");
                            List<UserRating> ratingsList = new ArrayList<UserRating>();

                            for (Element userRow : userRows) {

                                if (isCancelled() || context == null || context.get() == null) return null;

                                UserRating rating;
                                try {
                                    rating = new UserRating();
                                    rating.setUsername(userRow.select(".linked_username").get(0).child(0).text().trim());
                                    // attr returns an empty string when data-value is absent, so
                                    // Integer.valueOf throws and, like a missing username, skips
                                    // this user entirely.
                                    rating.setRating(Integer.valueOf(userRow.select(".rating_read_only").get(0).attr("data-value")));
                                    rating.setRelease_id(integers[0]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }

                                try {
                                    // The avatar is optional: a failure here still keeps the
                                    // entry, just without an avatar URL.
                                    rating.setAvatar_url(userRow.select(".thumbnail_center").select("img").get(0).attr("src").toString().trim());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                ratingsList.add(rating);

                            }

                            try {
                                // A last list item with exactly one child node is stored as the
                                // private-users note, using that node's raw string. An empty group
                                // makes get(-1) throw, which is caught.
                                if (userRows.get(userRows.size() - 1).childNodes().size() == 1)
                                    result.setUserRatingsPrivate(userRows.get(userRows.size() - 1).childNodes().get(0).toString().trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // Stores the text of the paragraph's first child.
                                result.setUserRatingsMore(statRow.select("p").first().child(0).text());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                result.setChartUrl(doc.select(".push_down").get(0).attr("src").replace("http:", "https:"));
                                result.setChartAlt(doc.select(".push_down").get(0).attr("alt"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Set even when empty, so a ratings group with no parsable users gives
                            // an empty list rather than none.
                            result.setUserRatings(ratingsList);

                        } else if (title.contains("have this")) {
                            // Same walk as the ratings group, but entries carry only a username
                            // and avatar, with no rating value or release id.
                            Elements userRows = statRow.select("li");
                            List<UserRating> ratingsList = new ArrayList<UserRating>();

                            for (Element userRow : userRows) {

                                if (isCancelled() || context == null || context.get() == null) return null;

                                UserRating rating;
                                try {
                                    rating = new UserRating();
                                    rating.setUsername(userRow.select(".linked_username").get(0).child(0).text().trim());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }

                                try {
                                    rating.setAvatar_url(userRow.select(".thumbnail_center").select("img").get(0).attr("src").toString().trim());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                ratingsList.add(rating);

                            }

                            try {
                                if (userRows.get(userRows.size() - 1).childNodes().size() == 1)
                                    result.setUserHavesPrivate(userRows.get(userRows.size() - 1).childNodes().get(0).toString().trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                result.setUserHavesMore(statRow.select("p").first().child(0).text());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            result.setUserHaves(ratingsList);

                        } else if (title.contains("want this")) {
                            Elements userRows = statRow.select("li");
                            List<UserRating> ratingsList = new ArrayList<UserRating>();

                            for (Element userRow : userRows) {

                                if (isCancelled() || context == null || context.get() == null) return null;

                                UserRating rating;
                                try {
                                    rating = new UserRating();
                                    rating.setUsername(userRow.select(".linked_username").get(0).child(0).text().trim());
                                    // Here the entry is added before the avatar is read; the
                                    // avatar set afterwards still appears because the list holds
                                    // the same object.
                                    ratingsList.add(rating);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }

                                try {
                                    rating.setAvatar_url(userRow.select(".thumbnail_center").select("img").get(0).attr("src").toString().trim());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            try {
                                if (userRows.get(userRows.size() - 1).childNodes().size() == 1)
                                    result.setUserWantsPrivate(userRows.get(userRows.size() - 1).childNodes().get(0).toString().trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                result.setUserWantsMore(statRow.select("p").first().child(0).text());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            result.setUserWants(ratingsList);

                        }

                    } catch (Exception e) {
                        // Catching per group means one malformed group does not discard the groups
                        // already parsed.
                        e.printStackTrace();
                    }
                }

            } catch (Exception exception) {
                // A failure in the group walk still falls through and returns whatever was filled
                // so far.
                exception.printStackTrace();
            }

            // Final check so a result is not delivered for a screen that has gone away.
            if (this.isCancelled() || context == null || context.get() == null)
                return null;

            return result;

        } catch (IOException | IndexOutOfBoundsException | OutOfMemoryError e) {
            // Download I/O errors, out-of-range indexes and out-of-memory errors are only printed.
            // All three catch paths end in a null return.
            e.printStackTrace();
        } catch (NullPointerException e) {
            // Null pointer failures are reported to Crashlytics without a printed trace; the
            // remaining exceptions and errors get both.
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception | Error e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return null;

    }


    /**
     * Runs on the main thread. Any null result, whether from cancellation checks, a lost context
     * or a failed download, reaches the listener as releaseStatisticsError.
     */
    @Override
    protected void onPostExecute(ReleaseStatistics result) {
        if (!this.isCancelled()) {
            if (result != null)
                listener.releaseStatisticsComplete(result);
            else
                listener.releaseStatisticsError();
        }
        // Cleared after delivery so the task keeps no context reference.
        context = null;
    }

    /**
     * Implementers receive either the filled statistics or a bare error signal carrying no cause.
     */
    public interface ReleaseStatisticsListener {
        void releaseStatisticsComplete(ReleaseStatistics result);
        void releaseStatisticsError();
    }

}
