/*
 * Downloads a style web page on a background thread, parses it with Jsoup into a StyleInfo and
 * returns that to a listener on the main thread. doInBackground removes a fixed utm query suffix
 * from the first parameter and stores the result in the url field. getObject reads that field,
 * maps it through ApiRedirect and extracts the heading, the paragraph HTML, the related-style
 * names and the top-artist cards. If anything fails the result is null, and onPostExecute reports
 * styleInfoError unless the task was cancelled.
 */
package com.valvivia.app.tasks.explore;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;

import com.valvivia.app.R;
import com.valvivia.app.objects.Image;
import com.valvivia.app.objects.search.artist.Artist;
import com.valvivia.app.objects.search.explore.StyleInfo;
import com.valvivia.app.misc.network.ApiRedirect;

import org.jsoup.Jsoup;

import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public class StyleInfoTask extends AsyncTask<String, Integer, StyleInfo> {

    public interface StyleInfoListener {
        void styleInfoComplete(StyleInfo info);

        void styleInfoError();
    }

    private StyleInfoListener listener;
    private WeakReference<Context> context;
    /**
     * getObject reads this field instead of taking a parameter, so doInBackground must assign it
     * first.
     */
    private String url;

    public StyleInfoTask(StyleInfoListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    protected StyleInfo getObject() {
        if(isCancelled() || context == null || context.get() == null)
            return null;

        try {
            if(isCancelled())
                return null;

            // If the string resource cannot be read, the user agent stays empty and the fetch
            // still proceeds.
            String userAgent = "";
            try {
                userAgent = context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8";
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Jsoup waits up to 5000 ms. An error status or a timeout throws into the outer catch,
            // and the result is null.
            Element jsoupDoc = Jsoup.connect(ApiRedirect.map(url)).userAgent(userAgent).timeout(5000).get();
            // Rechecked after the blocking download, because the task may have been cancelled or
            // the Context released meanwhile.
            if (isCancelled() || context == null || context.get() == null)
                return null;

            // Without an h2 under #page_content, first() returns null. page.toString() below then
            // throws, and no StyleInfo is built.
            Node page = jsoupDoc.select("#page_content").select("h2").first();
            AbstractCollection paragraphs = jsoupDoc.select("#page_content").select("p");
            StringBuilder builder = new StringBuilder();
            // Appends each paragraph's outer HTML and then a <br /> tag. The trim() at the end
            // strips only surrounding whitespace.
            for(Element p : (AbstractCollection<Element>) paragraphs) {
                builder.append(p);
                builder.append("<br />");
            }

            AbstractCollection items = jsoupDoc.select(".relations").select("li");
            List<String> subStyleList = new ArrayList<>();
            // Takes the first child of each li and converts it to plain text with Html.fromHtml.
            // Any li that throws is skipped without affecting the rest.
            for(Element element : (AbstractCollection<Element>) items) {
                try {
                    subStyleList.add(Html.fromHtml(element.child(0).html()).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            AbstractCollection artists = jsoupDoc.select("#top_artists").select(".card_large");
            ArrayList<Artist> artistList = new ArrayList<>();
            // Each artist card has its own try, so a malformed card is left out and the loop
            // continues.
            for(Element element : (AbstractCollection<Element>) artists) {
                try {
                    Artist artist = new Artist();
                    // A missing or non-numeric data-object-id makes Integer.valueOf throw, which
                    // drops that card.
                    artist.setId(Integer.valueOf(element.attributes().get("data-object-id")));

                    artist.setName(element.select("a").attr("aria-label"));

                    // Built from the id parsed above, so id 7 gives a path ending in /artists/7.
                    artist.setResource_url("https://api.valvivia.com/artists/" + artist.getId());

                    List<Image> images = new ArrayList<>();
                    // The thumbnail comes from data-src. If no img matches, attr yields an empty
                    // string.
                    Image thumb = new Image(element.select("img").attr("data-src"));
                    images.add(thumb);

                    artist.setImages(images);

                    artistList.add(artist);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return new StyleInfo(page.toString(), builder.toString().trim(), subStyleList, artistList);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected StyleInfo doInBackground(String... params) {
        if(isCancelled() || context == null || context.get() == null)
            return null;

        url = params[0];
        // Removing both the ? and the & forms strips the suffix whether it is the whole query or
        // follows other parameters.
        url = url.replace("?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App", "");
        url = url.replace("&utm_source=mobile&utm_medium=app&utm_campaign=Android%20App", "");

        return getObject();
    }

    @Override
    protected void onPostExecute(StyleInfo info) {
        // A cancelled task notifies neither method. A null result means styleInfoError, and any
        // other result means styleInfoComplete.
        if(!isCancelled()) {
            if(info == null)
                listener.styleInfoError();
            else listener.styleInfoComplete(info);
        }
        // Clearing the Context after delivery makes any later guard on this instance return null.
        context = null;
    }
}
