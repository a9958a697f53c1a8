/*
 * Downloads a store page in the background and turns it into a VinylHubStore. The store's fields
 * come from JSON embedded in the page. The last-updated text and the closed flag are then scraped
 * from the same page and set on the store. The result goes to the listener on the UI thread, but
 * only when the store is non-null and the task was not cancelled. Any failure simply produces no
 * callback.
 */
package com.valvivia.app.tasks.maps;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.objects.maps.VinylHub.VinylHubStore;
import com.valvivia.app.misc.network.ApiRedirect;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class VinylHubStoreTask extends AsyncTask<String, String, VinylHubStore> {

    private VinylHubStoreListener listener;
    private MainActivity context;

    public VinylHubStoreTask(Context context, VinylHubStoreListener listener) {
        // The cast throws ClassCastException unless the caller passes a MainActivity, which is
        // needed for tokenGetVersion.
        this.context = (MainActivity) context;
        this.listener = listener;
    }

    protected VinylHubStore doInBackground(String... urls) {
        if (this.isCancelled()) {
            return null;
        }

        VinylHubStore store = null;
        try {
            if (this.isCancelled()) {
                return store;
            }

            String userAgent = "";
            // If building the name/version string throws, the request still goes out with the
            // value assigned just above.
            try {
                userAgent = context.getResources().getString(R.string.user_agent_title) + "/" + context.tokenGetVersion();
            } catch (Exception e) {
            }

            // The URL is passed through ApiRedirect.map before connecting, and the 5000 ms timeout
            // bounds both connecting and reading.
            Document doc = Jsoup.connect(ApiRedirect.map(urls[0])).userAgent(userAgent).timeout(5000).get();

            if (this.isCancelled()) {
                return store;
            }

            // The store data is embedded in the page as JSON
            Elements data = doc.select("#preloadData");
            // Takes the first child node of the first #preloadData match as the raw JSON text; if
            // nothing matches, get(0) throws and the outer catch leaves store null.
            String json = "" + data.get(0).childNode(0);
            Gson gson = new GsonBuilder().create();

            store = gson.fromJson(json, VinylHubStore.class);
            try {
                // Optional: if the muted text is absent, the exception is logged and the store
                // keeps whatever Gson set.
                String updated = Html.fromHtml(doc.select(".panel-clear").select(".text-muted").get(0).toString().trim()).toString().trim();
                store.setUpdated(updated);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // True only when the first danger label's first child is exactly "Closed"; with no
                // label, closed is left as parsed.
                boolean closed = doc.select(".shop-title").select(".label-danger").get(0).childNode(0).toString().equals("Closed");
                store.setClosed(closed);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return store;
    }

    protected void onPostExecute(VinylHubStore store) {
        if (!this.isCancelled()) {
            if (store != null) {
                listener.vinylHubStoreComplete(store);
            }
        }
    }

    public interface VinylHubStoreListener {
        void vinylHubStoreComplete(VinylHubStore store);
    }
}
