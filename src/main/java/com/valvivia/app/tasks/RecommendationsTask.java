/*
 * Fetches recommendation cards for a type and id from two pages of a web listing, scraping each
 * with Jsoup, and reports the combined list to a listener on the main thread. doInBackground
 * writes each page's address into the shared url field before calling getObject, so the two
 * fetches run one after the other. getObject returns null only when cancelled or when the context
 * has been collected; network or parse failures yield a partial or empty list and leave the
 * message in error. onPostExecute sends a non-null result to recommendationsComplete and otherwise
 * calls recommendationsError with error, which may be null.
 */
package com.valvivia.app.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.valvivia.app.R;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.Recommendation;
import com.valvivia.app.objects.Recommendations;
import com.valvivia.app.misc.network.ApiRedirect;

import org.jsoup.Jsoup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;

public class RecommendationsTask extends AsyncTask<String,String,Recommendations> {
    public interface RecommendationsListener {
        void recommendationsComplete(Recommendations recommendations);
        void recommendationsError(String error);
    }

    /**
     * Held weakly so the task doesn't keep the caller's context alive; dropped in onPostExecute.
     */
    private WeakReference<Context> context;
    /**
     * Written by doInBackground before each getObject call, which reads it.
     */
    private String url;
    private RecommendationsListener listener;
    private String type;
    private Integer typeId;
    /**
     * Holds the last exception message from getObject; a failure on page two overwrites one from
     * page one.
     */
    private String error = null;

    public RecommendationsTask(Context context, RecommendationsListener listener, String type, Integer typeId) {
        this.context = new WeakReference<>(context);
        this.listener = listener;
        this.type = type;
        this.typeId = typeId;
    }

    private List<Recommendation> getObject()    {
        List<Recommendation> recommendations = new ArrayList<>();

        try {
            // Cancelled before fetching returns the empty list rather than null.
            if (isCancelled()) return recommendations;

            String userAgent = "";

            try {
                // If this fails, userAgent keeps its initial value and the fetch still runs.
                userAgent = context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8";
            }   catch (Exception e) {
                e.printStackTrace();
            }

            // Blocking fetch with a 5-second timeout; this runs on the task's worker thread.
            Element document = Jsoup.connect(ApiRedirect.map(url)).userAgent(userAgent).timeout(5000).get();

            if (isCancelled() || context == null || context.get() == null) return null;

            for (Element element : document.select(".card")) {
                try {
                    // Checked per card so a cancel or lost context mid-parse aborts and discards
                    // the cards collected so far.
                    if (isCancelled() || context == null || context.get() == null) return null;

                    Recommendation recommendation = new Recommendation();

                    // Each field has its own try so a missing or non-numeric attribute leaves only
                    // that field unset.
                    try {
                        recommendation.setId(Integer.valueOf(element.attr("data-object-id")));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        recommendation.setMaster_id(Integer.valueOf(element.attr("data-master-id")));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        recommendation.setThumb(element.select("img").get(0).attr("src"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        recommendation.setTitle(element.select(".card-release-title").select("a").get(0).attr("title"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        recommendation.setArtist(element.select(".card-artist-name").select("span").get(0).attr("title"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        // Artist id sits between the last "/" and the first "-" of the artist link
                        String artist_url = element.select(".card-artist-name").select("a").attr("href");
                        // For "/artist/4521-Some-Name", lastIndexOf("/") + 1 is 8 and indexOf("-")
                        // is 12, giving "4521".
                        recommendation.setArtist_id(Integer.valueOf(artist_url.substring(artist_url.lastIndexOf("/") + 1, artist_url.indexOf("-"))));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (isCancelled() || context == null || context.get() == null) return null;

                    recommendations.add(recommendation);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }   catch (Exception | Error ex) {
            error = ex.getMessage();
            ex.printStackTrace();
        }

        return recommendations;
    }

    @Override
    protected Recommendations doInBackground(String... strings) {
        if (isCancelled() || context == null || context.get() == null)  return null;
        Recommendations recommendations = null;

        url = StaticValues.discogsWebBaseUrl + "release/recs/" + typeId + "?type=" + type + "&page=1&ev=";

        List<Recommendation> recommendationsList = getObject();

        // Null means the task was cancelled or the context was lost, so page two is skipped and
        // the result is null.
        if (recommendationsList != null)   {
            url = StaticValues.discogsWebBaseUrl + "release/recs/" + typeId + "?type=" + type + "&page=2&ev=";
            List<Recommendation> recommendationsPart2 = getObject();
            // A null second page still keeps the first page's cards.
            if (recommendationsPart2 != null) {
                recommendationsList.addAll(recommendationsPart2);
            }
            recommendations = new Recommendations(recommendationsList);
        }

        return recommendations;
    }

    @Override
    protected void onPostExecute(Recommendations result) {
        // An empty list still counts as success here, even when error was set.
        if (!isCancelled()) {
            if (result != null) {
                listener.recommendationsComplete(result);
            }   else {
                listener.recommendationsError(error);
            }
        }
        // Releases the context once the result is delivered.
        context = null;
    }
}
