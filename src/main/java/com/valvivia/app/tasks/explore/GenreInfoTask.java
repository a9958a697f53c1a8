package com.valvivia.app.tasks.explore;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;

import com.valvivia.app.R;
import com.valvivia.app.objects.Image;
import com.valvivia.app.objects.search.artist.Artist;
import com.valvivia.app.objects.search.explore.GenreInfo;

import gj.b_2;

import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.i_2;
import org.jsoup.nodes.n_2;

/**
 * Reads the page at params[0] and builds a GenreInfo from the #page_content heading and
 * paragraphs, the .relations items and the #top_artists cards.
 */
public class GenreInfoTask extends AsyncTask<String, Integer, GenreInfo> {

    public interface GenreInfoListener {
        void genreInfoComplete(GenreInfo info);

        void genreInfoError();
    }

    private GenreInfoListener listener;
    private WeakReference<Context> context;
    private String url;

    public GenreInfoTask(GenreInfoListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    protected GenreInfo getObject() {
        if(isCancelled() || context == null || context.get() == null)
            return null;

        try {
            if(isCancelled())
                return null;

            String userAgent = "";
            try {
                // If the resource lookup throws, the fetch still goes ahead with userAgent at its
                // initial value.
                userAgent = context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8";
            } catch (Exception e) {
                e.printStackTrace();
            }

            i_2 jsoupDoc = b_2.a(url).a(userAgent).c(5000).get();
            // Checked again after the blocking fetch so a cancelled task or a lost Context skips
            // the parsing.
            if (isCancelled() || context == null || context.get() == null)
                return null;

            n_2 page = jsoupDoc.S0("#page_content").T("h2").E();
            AbstractCollection paragraphs = jsoupDoc.S0("#page_content").T("p");
            StringBuilder builder = new StringBuilder();
            // Each paragraph is followed by "<br />"; two paragraphs A and B give A<br />B<br />.
            // trim only strips whitespace, so the final break stays.
            for(i_2 p : (AbstractCollection<i_2>) paragraphs) {
                builder.append(p);
                builder.append("<br />");
            }

            AbstractCollection items = jsoupDoc.S0(".relations").T("li");
            ArrayList<String> subStyleList = new ArrayList<>();
            for(i_2 element : (AbstractCollection<i_2>) items) {
                // A failing item is skipped; the rest of the list is still collected.
                try {
                    subStyleList.add(Html.fromHtml(element.p0(0).A0()).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            AbstractCollection artists = jsoupDoc.S0("#top_artists").T(".card_large");
            ArrayList<Artist> artistList = new ArrayList<>();
            for(i_2 element : (AbstractCollection<i_2>) artists) {
                try {
                    Artist artist = new Artist();
                    // A card whose data-object-id is not an integer throws here and is left out;
                    // the same id builds the resource URL.
                    artist.setId(Integer.valueOf(element.f().B("data-object-id")));

                    artist.setName(element.S0("a").C("aria-label"));

                    artist.setResource_url("https://api.valvivia.com/artists/" + artist.getId());

                    List<Image> images = new ArrayList<>();
                    Image thumb = new Image(element.S0("img").C("data-src"));
                    images.add(thumb);

                    artist.setImages(images);

                    artistList.add(artist);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return new GenreInfo(page.toString(), builder.toString().trim(), subStyleList, artistList);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected GenreInfo doInBackground(String... params) {
        if(isCancelled() || context == null || context.get() == null)
            return null;

        url = params[0];
        // Both the "?" and "&" forms are removed, since the suffix may be the first or a later
        // query parameter; path?utm_source=… becomes path.
        url = url.replace("?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App", "");
        url = url.replace("&utm_source=mobile&utm_medium=app&utm_campaign=Android%20App", "");

        return getObject();
    }

    @Override
    protected void onPostExecute(GenreInfo info) {
        // Runs on the UI thread; a cancelled task reports nothing, and context is cleared on every
        // path.
        if(!isCancelled()) {
            if(info == null)
                listener.genreInfoError();
            else listener.genreInfoComplete(info);
        }
        context = null;
    }
}
