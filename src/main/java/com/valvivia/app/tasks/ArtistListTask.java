/*
 * Loads one Discogs artist page in the background with Jsoup, scrapes each release row into an
 * ArtistDiscogsReleases with its pagination, and reports back on the UI thread. doInBackground
 * normalises the URL, calls getObject to fetch and parse, then stamps the sub-type and sorting it
 * was given onto the result. The field errorMessage is the shared channel for failures: getObject
 * or doInBackground set it and return null, and onPostExecute passes it to the listener's error
 * callback. Cancellation is checked before the fetch, per row and before returning, so a cancelled
 * task makes no callback.
 */
package com.valvivia.app.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.Pagination;
import com.valvivia.app.objects.Urls;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.search.artist.ArtistDiscogsRelease;
import com.valvivia.app.objects.search.artist.ArtistDiscogsReleases;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.HttpHostConnectException;
import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArtistListTask extends AsyncTask<String, String, ArtistDiscogsReleases>
{
    /**
     * Receives exactly one callback per finished, uncancelled run: the completion callback or the
     * error callback.
     */
    private ArtistListListener listener;
    private MainActivity context;
    private String url;
    /**
     * Set on every failure path and read only by onPostExecute when the result is null.
     */
    private String errorMessage;
    /**
     * Not used while loading; it is handed back unchanged with the result so the listener can tell
     * an appended page from a fresh list.
     */
    private boolean fetchMore;

    public interface ArtistListListener {
        void artistListComplete(ArtistDiscogsReleases arg, boolean fetchMore);
        void artistListError(String error);
        String tokenGetVersion();
    }

    /**
     * The context must be a MainActivity, because the cast fails at construction otherwise and
     * getObject needs its version token for the user agent.
     */
    public ArtistListTask(ArtistListListener listener, Context context, boolean fetchMore) {
        this.listener = listener;
        this.context = (MainActivity) context;
        this.fetchMore = fetchMore;
    }

    @Override
    protected ArtistDiscogsReleases doInBackground(String... params) {
        if (isCancelled())
            return null;

        url = params[0];

        try {
            // The double-encoded form (an encoded percent sign followed by 2C) and the plain
            // encoded comma both become a literal comma; for example Vinyl%252CLP and Vinyl%2CLP
            // both end up as Vinyl,LP.
            url = url.replace("%252C", ",");
            url = url.replace("%2C", ",");
        } catch (Exception e) {}

        ArtistDiscogsReleases object = getObject();

        if (object == null) {
            // getObject may return null without setting a message, for instance after an
            // unexpected exception whose message is null, so a generic text is used instead.
            if (errorMessage == null)
                errorMessage = "No reply from Discogs server";

            return null;
        } else {
            try {
                // All status
                if (params[1] != null)
                    object.setSubType(params[1]);

                // Sorting
                if (params[2] != null)
                    object.setSorting(params[2]);
            } catch (Exception e) {
                errorMessage = "Could not set filtering and sorting (null)";
                return null;
            }

            return object;
        }
    }

    /**
     * Fetches the page and builds the release list, returning null on cancellation or on any
     * failure, with errorMessage set to match the exception type caught at the end.
     */
    private ArtistDiscogsReleases getObject() {
        ArtistDiscogsReleases artist = new ArtistDiscogsReleases();

        try {
            if (isCancelled())
                return null;

            String userAgent = "";

            try {
                // The user agent is the app's title string, a slash and the version; if the lookup
                // fails, the request goes out with an empty user agent.
                userAgent = (context.getResources().getString(R.string.user_agent_title) + "/" + context.tokenGetVersion());
            } catch (Exception e) {
                // Do nothing
            }

            // The timeout is 10000 ms; a read that runs past it surfaces as an
            // InterruptedIOException, handled further down.
            Document doc = Jsoup
                    .connect(url)
                    .userAgent(userAgent)
                    .timeout(10000)
                    .get();

            if (doc == null) {
                errorMessage = "No reply from the Discogs server.";
                return null;
            } else {
                // PAGINATION
                Pagination pagination = new Pagination();
                Urls urls = new Urls();

                // NEXT URL
                try {
                    // An empty href, which Jsoup returns when no next link exists, leaves next
                    // unset. Otherwise the base URL loses its final character and the relative
                    // href is appended to it.
                    Elements theElement = doc.select(".pagination_next");
                    String theAddress = theElement.select("a").attr("href");

                    // Strange layout fix, replace %252C with comma
                    theAddress = theAddress.replace("%252C", ",");
                    theAddress = theAddress.replace("%2C", ",");

                    String truncatedUrl = StaticValues.discogsWebBaseUrl.substring(0, StaticValues.discogsWebBaseUrl.length() - 1);

                    if (!theAddress.equals("")) {
                        urls.setNext(truncatedUrl + theAddress);
                    }
                } catch (Exception e) {
                    // Do nothing
                }

                pagination.setUrls(urls);

                // ITEM TOTAL & PAGE(S)
                try {
                    // Reads the total from the pagination text: commas are stripped and the number
                    // after the last " of " is parsed, so "1 – 50 of 1,234" becomes 1234. On
                    // failure the item count stays unset, but the page still loads.
                    String fullText = doc.select(".pagination_total").get(0).childNode(0).toString();
                    fullText = fullText.replace(",", "");
                    Integer textPosition = fullText.lastIndexOf(" of ") + 4;
                    pagination.setItems(Integer.valueOf(fullText.substring(textPosition).trim()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                artist.setPagination(pagination);

                // Only rows that contain a card element become releases; header and other rows are
                // skipped.
                Elements rows = doc.select("#artist").select("tr");

                for (Element row : rows) {
                    if (isCancelled())
                        return null;

                    if (row.select(".card") != null && row.select(".card").size() != 0) {
                        ArtistDiscogsRelease release = new ArtistDiscogsRelease();
                        ArrayList<String> labels;

                        // This parse has no local handler, so a missing or non-numeric id fails
                        // the whole page through the generic catch at the end.
                        release.setId(Integer.valueOf(row.attr("data-object-id")));

                        try {
                        // The type is reduced to master or release, defaulting to release, and it
                        // later forms the resource URL as the API base plus type plus "s/" plus
                        // id; for example master with id 123 gives masters/123.
                        String type = ((row.attr("data-object-type")));

                        // CORRECT FOR - STRANGE CONDITION
                            if (type.toLowerCase().contains("master")) {
                                release.setType("master");
                            }
                            else {
                                release.setType("release");
                            }
                        } catch (Exception e1) {
                            release.setType("release");
                        }

                        // TITLE
                        boolean noTitle = false;

                        try {
                            // When the artist is part of the title, the title is the last anchor
                            // of the first title cell (anchor count minus one, so index 1 of 2);
                            // otherwise it is the first anchor.
                            if (row.select(".artist_in_title") != null && row.select(".artist_in_title").size() > 0) {
                                Integer numberOfTitles = row.select(".title").get(0).select("a").size() - 1;
                                release.setTitle(html2text(row.select(".title").select("a").get(numberOfTitles).childNode(0).toString()));
                            } else {
                                release.setTitle(html2text(row.select(".title").select("a").get(0).childNode(0).toString()));
                            }
                        } catch (Exception e1) {
                            noTitle = true;
                        }

                        // If the chosen anchor could not be read, the first anchor is tried; if
                        // that fails too, the title stays unset.
                        if (noTitle) {
                            try {
                                release.setTitle(html2text(row.select(".title").select("a").get(0).childNode(0).toString()));
                            } catch (Exception e1) {
                                // Do nothing
                            }
                        }

                        // THUMB
                        try {
                            // The thumbnail URL is read from data-src, not from src.
                            release.setImage(row.select("img").get(0).attr("data-src"));
                        } catch (Exception e) {
                            // Do nothing
                        }

                        // YEAR
                        int year = -1;

                        try {
                            // A missing or non-numeric year leaves the value -1.
                            year = Integer.valueOf(row.select(".year").get(0).childNode(0).toString());
                        } catch (Exception e1) {
                            // Do nothing
                        }

                        release.setYear(year);

                        // LABELS
                        try {
                            // The list is assigned only after every label anchor has been read, so
                            // one failing label leaves the release with no labels at all.
                            labels = new ArrayList<>();
                            Elements labelElements = row.select(".label").select("a");

                            for (Element labelLine : labelElements) {
                                labels.add(html2text(labelLine.childNode(0).toString()));
                            }

                            release.setLabels(labels);
                        } catch (Exception e) {
                            // Do nothing
                        }

                        // CATNO
                        try {
                            // Catalogue number and country sit one element deeper, so their text
                            // is the grandchild of the cell.
                            release.setCatno(html2text(row.select(".catno").get(0).childNode(0).childNode(0).toString()));
                        } catch (Exception e) {
                            // Do nothing
                        }

                        // COUNTRY
                        try {
                            release.setCountry(html2text(row.select(".country").get(0).childNode(0).childNode(0).toString()));
                        } catch (Exception e) {
                            // Do nothing
                        }

                        // FORMAT
                        try {
                            release.setFormat(html2text(row.select(".format").get(0).childNode(0).toString()));
                        } catch (Exception e) {
                            // Do nothing
                        }

                        // VERSIONS
                        try {
                            // The version count is the second child node of the toggler, trimmed.
                            release.setVersions(html2text(row.select(".mr_toggler").get(0).childNode(1).toString().trim()));
                        } catch (Exception e) {
                            // Do nothing
                        }

                        // CREDITS
                        try {
                            release.setCredits(html2text(row.select(".credits").get(0).childNode(0).toString().trim()));
                        } catch (Exception e) {
                            // Do nothing
                        }

                        // RESOURCE URL (NOT PRESENT HERE)
                        release.setResource_url(StaticValues.discogsApiBaseUrl + release.getType() + "s/" + release.getId());

                        // STATISTICS
                        Skittles skittles = new Skittles();

                        // Counts are read only when the row has a statistics block, and each one
                        // is parsed on its own so that one bad number does not drop the others.
                        // The inventory count is stored as the in-list value.
                        if (row.select(".skittles") != null && row.select(".skittles").size() > 0) {
                            try {
                                skittles.setInCollection(Integer.valueOf(row.select(".skittle_collection").select(".count").get(0).childNode(0).toString().trim()));
                            } catch (Exception e) {
                                // Do nothing
                            }

                            try {
                                skittles.setInWantlist(Integer.valueOf(row.select(".skittle_wantlist").select(".count").get(0).childNode(0).toString().trim()));
                            } catch (Exception e) {
                                // Do nothing
                            }

                            try {
                                skittles.setInList(Integer.valueOf(row.select(".skittle_inventory").select(".count").get(0).childNode(0).toString().trim()));
                            } catch (Exception e) {
                                // Do nothing
                            }
                        }

                        release.setSkittles(skittles);

                        // This check runs again before adding, so a cancel during parsing does not
                        // leave a partly added row.
                        if (isCancelled())
                            return null;

                        artist.getReleases().add(release);
                    }
                }


                if (isCancelled())
                    return null;

                return artist;
            }
        } catch (HttpStatusException e) {
            // A 404 means this artist has no releases of the requested type; any other HTTP status
            // gets the generic message.
            if (e.getStatusCode() == 404)
                errorMessage = "Could not find any releases of this type";
            else
                errorMessage = "No reply from Discogs server";
        } catch (OutOfMemoryError e) {
            errorMessage = "No reply from Discogs server";
        } catch (EOFException e) {
            errorMessage = "No reply from Discogs server";
        } catch (NoHttpResponseException e) {
            errorMessage = "No reply from Discogs server";
        } catch (HttpHostConnectException e) {
            errorMessage = "No reply from Discogs server";
        } catch (UnknownHostException e) {
            errorMessage = "No reply from Discogs server";
        } catch (SocketException e) {
            errorMessage = "No reply from Discogs server";
        } catch (IndexOutOfBoundsException e) {
            // Catches index errors that escape the per-field handlers.
            errorMessage = "Incorrect list";
        } catch (InterruptedIOException e) {
            // This also covers socket timeouts from the 10 second limit, and the exception's own
            // text becomes the message.
            errorMessage = e.getLocalizedMessage();
        } catch (SSLHandshakeException e) {
            // The handshake case has to be caught ahead of the broader SSLException, because Java
            // rejects a subclass caught after its superclass.
            errorMessage = "No reply from Discogs server";
        } catch (SSLException e) {
            errorMessage = "No reply from Discogs server";
        } catch (Exception e) {
            // Unexpected failures are logged to Crashlytics; a null message here becomes the
            // generic reply text in doInBackground.
            Crashlytics.logException(e);
            e.printStackTrace();
            errorMessage = e.getMessage();
        }

        return null;
    }

    /**
     * Parses a fragment and returns only its text, which decodes entities, so "A &amp; B" becomes
     * "A & B". On any Exception or Error, the input comes back unchanged.
     */
    private String html2text(String html) {
        try {
            return Jsoup.parse(html).text();
        } catch (Exception | Error e) {
            return html;
        }
    }

    @Override
    protected void onPostExecute(ArtistDiscogsReleases result) {
        if (isCancelled())
            return;

        if (result == null)
            listener.artistListError(errorMessage);
        else
            listener.artistListComplete(result, fetchMore);
    }
}
