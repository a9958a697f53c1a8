/*
 * Parses an HTML fragment of friends' activity, passed as the first execute argument, into a
 * DiscogsRecentActivities list on a background thread, and hands any non-null result to the
 * listener. Unlike RecentActivityTask, it does not screen the fragment for message texts. Instead
 * it relies on fixed positions inside each table row: the second image, the fifth link, children
 * of the .broadcast_body element and the .user element. Any row whose layout does not fit these
 * positions throws, is logged and is left out. Cancellation is checked before parsing and on each
 * row, and a cancelled task delivers nothing.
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

public class RecentFriendsActivityTask extends AsyncTask<String, String, DiscogsRecentActivities> {

    private RecentFriendsActivityListener listener;

    public RecentFriendsActivityTask(RecentFriendsActivityListener listener) {
        this.listener = listener;
    }

    @Override
    protected DiscogsRecentActivities doInBackground(String... params) {

        if (isCancelled()) {
            return null;
        }

        try {

            if (!isCancelled()) {

                DiscogsRecentActivities lists = new DiscogsRecentActivities();
                Element doc = Jsoup.parse(params[0]);
                if (isCancelled()) {
                    return null;
                }
                // Gathers the rows of every table in document order. Each row is read
                // independently in the loop below.
                Elements items = doc.select("table").select("tr");
                List<DiscogsRecentActivity> listArray = new ArrayList<>();

                for (Element row : items) {

                    if (isCancelled()) {
                        return null;
                    }

                    try {

                        DiscogsRecentActivity activity = new DiscogsRecentActivity();

                        try {
                            // The thumbnail is the second img (index 1). A row with fewer images
                            // keeps no thumbnail but is still read.
                            activity.setThumb(row.select("img").get(1).attr("src").toString().trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The fifth link (index 4) supplies the id and type from its last two path
                        // segments. A row with fewer than five links, or with a non-numeric last
                        // segment, throws and is skipped.
                        Uri uri = Uri.parse(StaticValues.discogsWebBaseUrl + row.select("a").get(4).attr("href"));

                        activity.setId(Integer.valueOf(uri.getPathSegments().get(uri.getPathSegments().size() - 1)));
                        activity.setType(uri.getPathSegments().get(uri.getPathSegments().size() - 2));

                        // The title is the first child node of the row's last link, with HTML
                        // entities decoded.
                        activity.setTitle(Html.fromHtml(row.select("a").get(row.select("a").size() - 1).childNode(0).toString().trim()).toString().trim());

                        try {
                            // The action is the fifth child node (index 4) of the first
                            // .broadcast_body, capitalised. If that node is missing or empty, the
                            // action becomes a single space and the row is kept.
                            String actionString = row.select(".broadcast_body").get(0).childNode(4).toString().trim();
                            activity.setAction(actionString.substring(0, 1).toUpperCase() + actionString.substring(1));
                        } catch (Exception e){
                            activity.setAction(" ");
                        }

                        // The target is the text of the third link inside the first
                        // .broadcast_body. Unlike the action, a failure here drops the row.
                        activity.setTarget(row.select(".broadcast_body").get(0).select("a").get(2).childNode(0).toString().trim());

                        // The date is the text two levels inside the first small element, with its
                        // first letter upper-cased.
                        String recentString = row.select("small").get(0).childNode(0).childNode(0).toString().trim();
                        activity.setDate(recentString.substring(0, 1).toUpperCase() + recentString.substring(1));

                        // The user name is the first child node of the first .user element, so a
                        // row without one is skipped.
                        activity.setUser(row.select(".user").get(0).childNode(0).toString().trim());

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
            // Errors are logged to Crashlytics with the whole fragment, and the method then
            // returns null.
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
            listener.recentFriendsActivityComplete(lists);
        }
    }

    public interface RecentFriendsActivityListener {
        void recentFriendsActivityComplete(DiscogsRecentActivities activity);
    }
}
