/*
 * Turns an HTML fragment of recent activity, passed as the first execute argument, into a
 * DiscogsRecentActivities list on a background thread, then hands any non-null result to the
 * listener on the main thread. doInBackground first rejects fragments that contain known message
 * texts. It then walks every table row and fills one activity per row from the row's image, first
 * and last links, activity span and first small element. A row that throws while being read is
 * logged and dropped, and the remaining rows are still read. Cancellation is checked between
 * steps, so a cancelled task returns null and the listener is never called.
 */
package com.valvivia.app.tasks.profile;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;

import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.account.recentactivity.DiscogsRecentActivities;
import com.valvivia.app.objects.account.recentactivity.DiscogsRecentActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.jsoup.Jsoup;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RecentActivityTask extends AsyncTask<String, String, DiscogsRecentActivities> {

    /**
     * Receives only successful results, because no failure callback exists.
     */
    private RecentActivityListener listener;

    public RecentActivityTask(RecentActivityListener listener) {
        this.listener = listener;
    }

    @Override
    protected DiscogsRecentActivities doInBackground(String... params) {

        if (isCancelled()) {
            return null;
        }

        try {

            if (!isCancelled()) {

                // Each of these texts marks a fragment that shows a message in place of activity
                // rows, so no list is built for it.
                if (params[0].contains("There was a problem loading this module")) {
                    return null;
                }
                if (params[0].contains("Discogs can recommend releases to you based on your recent activity")) {
                    return null;
                }
                if (params[0].contains("You must pass a resolver function as the first argument")) {
                    return null;
                }

                DiscogsRecentActivities lists = new DiscogsRecentActivities();
                Element doc = Jsoup.parse(params[0]);
                if (isCancelled()) {
                    return null;
                }
                // Collects the rows of every table in document order, so rows from several tables
                // end up in one list.
                Elements items = doc.select("table").select("tr");
                if (isCancelled()) {
                    return null;
                }
                List<DiscogsRecentActivity> listArray = new ArrayList<>();

                for (Element row : items) {

                    if (isCancelled()) {
                        return null;
                    }

                    try {

                        DiscogsRecentActivity activity = new DiscogsRecentActivity();

                        try {
                            // Read in its own try, so a row without any img still yields an
                            // activity, only without a thumbnail.
                            activity.setThumb(row.select("img").get(0).attr("src").toString().trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // a row without links is skipped
                        if (row.select("a").size() == 0) {
                            continue;
                        }

                        // The first link's href is resolved against the base web URL so that its
                        // path segments can be read. For example, a path ending "/release/123"
                        // gives id 123 and type "release".
                        Uri uri = Uri.parse(StaticValues.discogsWebBaseUrl + row.select("a").get(0).attr("href"));

                        // Integer.valueOf throws when the last segment is not numeric, and the
                        // row's catch then skips the whole row.
                        activity.setId(Integer.valueOf(uri.getPathSegments().get(uri.getPathSegments().size() - 1)));
                        activity.setType(uri.getPathSegments().get(uri.getPathSegments().size() - 2));

                        // The title is the first child node of the row's last link, with HTML
                        // entities decoded through Html.fromHtml.
                        activity.setTitle(Html.fromHtml(row.select("a").get(row.select("a").size() - 1).childNode(0).toString().trim()).toString().trim());

                        // The action is the first child node of the first span whose class starts
                        // with "recent_activity_", with its first letter upper-cased, so "added"
                        // becomes "Added". An empty string makes substring throw and drops the
                        // row.
                        String actionString = row.select("span[class^=recent_activity_]").get(0).childNode(0).toString().trim();
                        activity.setAction(actionString.substring(0, 1).toUpperCase() + actionString.substring(1));

                        // The target is the third child node (index 2) of the same span. A span
                        // with fewer children throws here and drops the row.
                        activity.setTarget(row.select("span[class^=recent_activity_]").get(0).childNode(2).toString().trim());

                        // The date text sits two levels inside the first small element and is
                        // capitalised in the same way as the action.
                        String recentString = row.select("small").get(0).childNode(0).childNode(0).toString().trim();
                        activity.setDate(recentString.substring(0, 1).toUpperCase() + recentString.substring(1));

                        listArray.add(activity);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if (isCancelled()) {
                    return null;
                }

                lists.setLists(listArray);

                return lists;

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error s) {
            // Errors, as opposed to Exceptions, are reported to Crashlytics together with the raw
            // fragment, and the method then falls through to return null.
            FirebaseCrashlytics.getInstance().log(params[0]);
            FirebaseCrashlytics.getInstance().recordException(s);
            s.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(DiscogsRecentActivities lists) {
        if (!isCancelled()) {
            if (lists == null) {
                return;
            }
            listener.recentActivityComplete(lists);
        }
    }

    public interface RecentActivityListener {
        void recentActivityComplete(DiscogsRecentActivities activity);
    }
}
