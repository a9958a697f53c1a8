/*
 * Downloads an artist's discography web page with Jsoup and turns its facet navigation into an
 * ArtistCounts object, reporting either the counts or an error text to a listener. doInBackground
 * cleans the URL and calls getObject, which fetches and parses the page off the main thread. Parse
 * failures, cancellation and HTTP or network failures all end as a null result with a message left
 * in errorMessage. onPostExecute then routes the outcome to exactly one listener callback and
 * drops the context.
 */
package com.valvivia.app.tasks.items;

import android.content.Context;
import android.os.AsyncTask;

import com.valvivia.app.R;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.Pagination;
import com.valvivia.app.objects.Urls;
import com.valvivia.app.objects.search.artist.ArtistCounts;
import com.valvivia.app.objects.search.artist.ArtistCountsType;
import com.valvivia.app.objects.search.artist.ArtistCreditsCountsType;
import com.valvivia.app.objects.search.artist.ArtistDiscogsReleases;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.jsoup.HttpStatusException;
import org.jsoup.UncheckedIOException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * The single String parameter is the page URL; the result is the parsed counts, or null whenever
 * anything went wrong.
 */
public class ArtistCountTask extends AsyncTask<String, String, ArtistCounts> {

    /**
     * Callbacks run on the main thread from onPostExecute; for any task that is not cancelled,
     * exactly one of the two is invoked.
     */
    public interface ArtistCountListener {
        void artistCountError(String error);

        void artistCountComplete(ArtistCounts counts);
    }

    private ArtistCountListener listener;
    /**
     * Held weakly so a running task does not keep the context from being collected; the code
     * checks it for null at several stages and gives up once it is gone.
     */
    private WeakReference<Context> context;
    /**
     * Written on the background thread by getObject or doInBackground and read later in
     * onPostExecute; a null result with no message set here reaches the listener as a null error.
     */
    private String errorMessage;
    /**
     * Set in doInBackground before getObject runs; getObject fetches it and sends it to
     * Crashlytics logs when an unexpected exception is recorded.
     */
    private String url;

    public ArtistCountTask(ArtistCountListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    private String html2text(String html) {
        try {
            return Jsoup.parse(html).text();
        } catch (Exception | Error ignored) {
            return html;
        }
    }


    /**
     * Returns the parsed counts, or null with errorMessage set; all failure handling happens here
     * through the catch chain below. On the success path the pagination in tempList is filled in
     * but is never part of the returned value.
     */
    private ArtistCounts getObject() {

        ArtistDiscogsReleases tempList = new ArtistDiscogsReleases();

        try {

            if (isCancelled()) {return null;}

            String userAgent = "";
            try{
                // If the context has already been released, get() returns null and the resulting
                // exception is swallowed, leaving the user agent as the empty string.
                userAgent = context.get().getResources().getString(R.string.user_agent_title) + "/2.37.1";
            } catch (Exception e) {
                e.printStackTrace();
            }

            Element doc = null;
            try {
                // Only UncheckedIOException is caught here, leaving doc null. HttpStatusException,
                // timeouts and other IOExceptions escape to the outer catches, where each gets its
                // own message.
                doc = Jsoup.connect(url).userAgent(userAgent).timeout(20000).get();
            } catch (UncheckedIOException ex) {
                ex.printStackTrace();
            }

            if (doc != null) {
                Pagination pagination = new Pagination();
                Urls urls = new Urls();
                try {
                    // Turns both the single-encoded (%2C) and double-encoded (%252C) forms of a
                    // comma back into a literal comma in the next-page link. An empty href means
                    // there is no next page and leaves next unset.
                    String nextUrl = doc.select(".pagination_next").select("a").attr("href").replace("%252C", ",").replace("%2C", ",");
                    // Drops the last character of the base URL before the relative href is
                    // appended. For example, a base ending in a slash joined with an href starting
                    // with a slash gives a single slash.
                    String subbedUrl = StaticValues.discogsWebBaseUrl.substring(0, StaticValues.discogsWebBaseUrl.length() - 1);
                    if (!nextUrl.equals("")) {
                        urls.setNext(subbedUrl + nextUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                pagination.setUrls(urls);

                try {
                    String itemString = doc.select(".pagination_total").get(0).childNode(0).toString();
                    itemString = itemString.replace(",", "");
                    // Takes everything after the last " of ". For example, "1 – 25 of 1,234"
                    // becomes "1 – 25 of 1234" once commas are removed, and then "1234". A missing
                    // element or a non-numeric tail is logged and leaves items unset.
                    String items = itemString.substring(itemString.lastIndexOf(" of ") + 4).trim();
                    pagination.setItems(Integer.valueOf(items));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tempList.setPagination(pagination);
                // If the page has no discography_nav element, get(0) throws
                // IndexOutOfBoundsException, which the outer catch reports as "Incorrect list".
                ArrayList<Element> facetsNav = doc.select(".discography_nav").get(0).select(".facets_nav");
                ArtistCounts artistCounts = new ArtistCounts();
                for (Element facetHeader : facetsNav) {

                    // Checked for every facet group so a cancel or a released context stops the
                    // parsing early.
                    if (isCancelled()) {return null;}

                    if (context == null || context.get() == null) {return null;}

                    // Facet blocks without a header are skipped; the header's first child carries
                    // the group name in data-credit-type.
                    if (facetHeader.select(".facets_header").size() != 0) {

                        // A failure inside one group, such as a count that Integer.valueOf cannot
                        // parse, is logged and drops only that group; groups parsed earlier or
                        // later are still set.
                        try {
                            String facetType = facetHeader.select(".facets_header").get(0).child(0).attr("data-credit-type");
                            if (facetType.equals("Releases")) {
                                ArtistCountsType releases = new ArtistCountsType();
                                for (Element e1 : facetHeader.select("a")) {
                                    String releaseType = e1.attr("data-credit-subtype");
                                    // The "All" link is a total for the group and is not stored;
                                    // subtypes not named below are ignored.
                                    if (!releaseType.equals("All")) {
                                        Integer releaseCount = Integer.valueOf(e1.select(".facet_count").get(0).childNode(0).toString());
                                        if (releaseType.equals("Albums")) {
                                            releases.setAlbums(releaseCount);
                                        } else if (releaseType.equals("Singles-EPs")) {
                                            releases.setSingles(releaseCount);
                                        } else if (releaseType.equals("Compilations")) {
                                            releases.setCompilations(releaseCount);
                                        } else if (releaseType.equals("DJ-Mixes")) {
                                            releases.setMixes(releaseCount);
                                        } else if (releaseType.equals("Videos")) {
                                            releases.setVideos(releaseCount);
                                        } else if (releaseType.equals("Miscellaneous")) {
                                            releases.setMisc(releaseCount);
                                        }
                                    }
                                }
                                artistCounts.setReleases(releases);

                            } else if (facetType.equals("Appearances")) {
                                ArtistCountsType appearances = new ArtistCountsType();

                                for (Element e1 : facetHeader.select("a")) {
                                    String appearanceType = e1.attr("data-credit-subtype");
                                    if (!appearanceType.equals("All")) {
                                        Integer appearanceCount = Integer.valueOf(e1.select(".facet_count").get(0).childNode(0).toString());
                                        if (appearanceType.equals("Albums")) {
                                            appearances.setAlbums(appearanceCount);
                                        } else if (appearanceType.equals("Singles-EPs")) {
                                            appearances.setSingles(appearanceCount);
                                        } else if (appearanceType.equals("Compilations")) {
                                            appearances.setCompilations(appearanceCount);
                                        } else if (appearanceType.equals("Mixes")) {
                                            appearances.setMixes(appearanceCount);
                                        } else if (appearanceType.equals("Videos")) {
                                            appearances.setVideos(appearanceCount);
                                        } else if (appearanceType.equals("Miscellaneous")) {
                                            appearances.setMisc(appearanceCount);
                                        }
                                    }
                                }
                                artistCounts.setAppearances(appearances);

                            } else if (facetType.equals("Unofficial")) {
                                ArtistCountsType unofficial = new ArtistCountsType();

                                for (Element e1 : facetHeader.select("a")) {
                                    String unofficialType = e1.attr("data-credit-subtype");
                                    if (!unofficialType.equals("All")) {
                                        Integer unofficialCount = Integer.valueOf(e1.select(".facet_count").get(0).childNode(0).toString());
                                        if (unofficialType.equals("Albums")) {
                                            unofficial.setAlbums(unofficialCount);
                                        } else if (unofficialType.equals("Singles-EPs")) {
                                            unofficial.setSingles(unofficialCount);
                                        } else if (unofficialType.equals("Compilations")) {
                                            unofficial.setCompilations(unofficialCount);
                                        } else if (unofficialType.equals("Mixes")) {
                                            unofficial.setMixes(unofficialCount);
                                        } else if (unofficialType.equals("Videos")) {
                                            unofficial.setVideos(unofficialCount);
                                        } else if (unofficialType.equals("Miscellaneous")) {
                                            unofficial.setMisc(unofficialCount);
                                        }
                                    }
                                }
                                artistCounts.setUnofficial(unofficial);


                            } else if (facetType.equals("Credits")) {
                                // Credits use a separate type because their subtypes are roles
                                // rather than release formats.
                                ArtistCreditsCountsType credits = new ArtistCreditsCountsType();

                                for (Element e1 : facetHeader.select("a")) {
                                    String creditType = e1.attr("data-credit-subtype");
                                    if (!creditType.equals("All")) {
                                        Integer releaseCount = Integer.valueOf(e1.select(".facet_count").get(0).childNode(0).toString());
                                        if (creditType.equals("Vocals")) {
                                            credits.setVocals(releaseCount);
                                        } else if (creditType.equals("Remix")) {
                                            credits.setRemix(releaseCount);
                                        } else if (creditType.equals("Instruments-Performance")) {
                                            credits.setInstruments(releaseCount);
                                        } else if (creditType.equals("Writing-Arrangement")) {
                                            credits.setWriting(releaseCount);
                                        } else if (creditType.equals("Featuring-Presenting")) {
                                            credits.setFeaturing(releaseCount);
                                        } else if (creditType.equals("Conducting")) {
                                            credits.setConducting(releaseCount);
                                        } else if (creditType.equals("Production")) {
                                            credits.setProduction(releaseCount);
                                        } else if (creditType.equals("DJ-Mix")) {
                                            credits.setMixes(releaseCount);
                                        } else if (creditType.equals("Technical")) {
                                            credits.setTechnical(releaseCount);
                                        } else if (creditType.equals("Visual")) {
                                            credits.setVisual(releaseCount);
                                        } else if (creditType.equals("Acting-Literary-Spoken")) {
                                            credits.setActing(releaseCount);
                                        } else if (creditType.equals("Management")) {
                                            credits.setManagement(releaseCount);
                                        }
                                    }
                                }
                                artistCounts.setCredits(credits);

                            } else if (facetType.equals("Recent Releases")) {
                                // Recent Releases has a single count taken from the first
                                // facet_count in the block instead of per-subtype links.
                                Integer releaseCount = Integer.valueOf(facetHeader.select(".facet_count").get(0).childNode(0).toString());
                                artistCounts.setRecent(releaseCount);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                // Even after a full parse, the result is discarded if the task was cancelled or
                // the context went away meanwhile.
                if (!isCancelled() && context != null && context.get() != null) {
                    return artistCounts;
                }
                return null;
            }

            // Reached only when the fetch threw UncheckedIOException and doc stayed null.
            errorMessage = "No reply from the Discogs server.";
            return null;

        } catch (HttpStatusException e) {
            if (e.getStatusCode() == 404) {
                errorMessage = "Could not find any releases of this type";
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
            return null;
        } catch (OutOfMemoryError e) {
            // This catch has no return, so control falls through to the final assignment after the
            // try, which sets the same message and returns null.
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SocketException | UnknownHostException | EOFException | SSLHandshakeException e) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        } catch (IndexOutOfBoundsException e) {
            errorMessage = "Incorrect list";
            return null;
        } catch (InterruptedIOException e) {
            errorMessage = e.getLocalizedMessage();
            return null;
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context.get();
            // Only this exact message, with a live context, gets the TLS-specific string resource;
            // every other SSL failure gets the generic network text.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }

            return null;
        } catch (IOException e) {
            errorMessage = e.getLocalizedMessage();
            return null;
        } catch (NullPointerException e) {
            // Logs the URL next to the recorded exception so the crash report shows which page
            // failed.
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            errorMessage = e.getMessage();
            return null;
        } catch (Error e) {
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            errorMessage = e.getMessage();
            return null;
        }

        // Reached only through the OutOfMemoryError catch, since every path in the try block
        // returns.
        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        return null;
    }


    @Override
    protected ArtistCounts doInBackground(String... urls) {

        if (isCancelled() || context == null || context.get() == null) {
            return null;
        } else {
            this.url = urls[0];

            if (this.url == null || this.url.equals("")) {
                return null;
            } else {


                try {
                    // %252C is replaced first, so a double-encoded comma becomes a comma directly
                    // and is not left as %2C.
                    this.url = this.url.replace("%252C", ",");
                    this.url = this.url.replace("%2C", ",");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ArtistCounts result = getObject();

                if (result == null) {
                    // Makes sure a failure that set no message still shows the generic network
                    // text.
                    if (errorMessage == null) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    }
                    return null;
                } else {
                    return result;
                }
            }

        }
    }

    @Override
    protected void onPostExecute(final ArtistCounts result) {
        if (!isCancelled()) {
            if (result == null) {
                listener.artistCountError(errorMessage);
            } else {
                listener.artistCountComplete(result);
            }
        }
        // Drops the context reference once the result has been delivered, whether or not a
        // callback was made.
        this.context = null;
    }

}
