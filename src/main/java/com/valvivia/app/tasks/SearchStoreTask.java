/*
 * Searches the VinylHub site for shops matching the query in params[0]. It runs two requests
 * through ApiRedirect.map on the background thread: first with the query wrapped in double quotes,
 * then without them. Each page is first read as JSON from the `#preloadData` element, keeping only
 * items whose extra text contains "Shop"; if that parse throws, it falls back to the link titles
 * inside `.list-group` items. Rows from the second search are skipped when their item id already
 * appears as the uri of an earlier row, so quoted-search hits stay at the front. The combined
 * list, or an error message when the result is null, goes to the listener on the UI thread.
 */
package com.valvivia.app.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.objects.maps.VinylHub.VinylHubSearch;
import com.valvivia.app.objects.maps.VinylHub.VinylHubSearchItem;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.misc.network.ApiRedirect;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InterruptedIOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SearchStoreTask extends AsyncTask<String, String, List<SearchRow>> {

    private SearchStoreListener listener;
    private MainActivity context;

    public interface SearchStoreListener {
        void storesComplete(List<SearchRow> vinylHubSearches);

        void storesError(String message);
    }

    public SearchStoreTask(Context context, SearchStoreListener listener) {
        this.context = (MainActivity) context;
        this.listener = listener;
    }

	@Override
	protected List<SearchRow> doInBackground(String... params) {
		if (isCancelled())
			return null;
        String url = "";
        // One Gson instance serves both searches.
        Gson gson = new GsonBuilder().create();
        // Collects rows from both searches. If the second request throws, the outer catch returns
        // null and the rows from the first search are lost as well.
        List<SearchRow> vinylHubSearches = new ArrayList<>();
        try {
            if (isCancelled())
                return null;
            String userAgent = "";
            try {
                userAgent = context.getResources().getString(R.string.user_agent_title) + "/" + context.tokenGetVersion();
            } catch (Exception e) {
            }
            // quoted search first, then the unquoted one
            url = "https://www.vinylhub.com/search?q=" + URLEncoder.encode("\"" + params[0] + "\"", "UTF-8");
            // Each request has a 2000 ms timeout; a timeout ends the whole task with null.
            Document doc = Jsoup.connect(ApiRedirect.map(url)).userAgent(userAgent).timeout(2000).get();
            if (isCancelled())
                return null;
            // match records only whether the JSON path threw, not whether a shop was found. A page
            // whose JSON holds no shops adds nothing and does not trigger the HTML fallback.
            boolean match = true;
            try {
                String json = doc.select("#preloadData").get(0).childNode(0).toString();
                VinylHubSearch vinylHubSearch = gson.fromJson(json, VinylHubSearch.class);
                // A null docs list, or a null extra on any item, throws here and switches to the
                // fallback; rows added before the throw stay in the list.
                for (VinylHubSearchItem item : vinylHubSearch.getDocs()) {
                    if (item.getExtra().contains("Shop")) {
                        SearchRow newObject = new SearchRow(-1, null);
                        newObject.setUri(item.getItem_id());
                        newObject.setTitle(item.getTitle());
                        newObject.setCountry(item.getSubtitle());
                        newObject.setThumb(item.getThumbnail_sm());
                        newObject.setFormat(item.getExtra());
                        newObject.setResource_url(item.getUrl());
                        newObject.setType("store");
                        vinylHubSearches.add(newObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                match = false;
            }
            if (!match) {
                // Fallback rows carry only a title and the store type, with no uri.
                Elements previewImageElements = doc.select(".list-group").select("li").select("a");
                for (Element entry : previewImageElements) {
                    try {
                        if (isCancelled())
                            return null;
                        SearchRow newObject = new SearchRow(-1, null);
                        newObject.setTitle(entry.childNode(0).toString());
                        newObject.setType("store");
                        vinylHubSearches.add(newObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            // The unquoted search is sent even when the quoted one already found results.
            url = "https://www.vinylhub.com/search?q=" + URLEncoder.encode(params[0], "UTF-8");
            doc = Jsoup.connect(ApiRedirect.map(url)).userAgent(userAgent).timeout(2000).get();
            if (isCancelled())
                return null;
            match = true;
            try {
                String json = doc.select("#preloadData").get(0).childNode(0).toString();
                VinylHubSearch vinylHubSearch = gson.fromJson(json, VinylHubSearch.class);
                for (VinylHubSearchItem item : vinylHubSearch.getDocs()) {
                    // Because fallback rows have no uri, includesId never matches them, so a shop
                    // first found through the fallback can appear twice.
                    if (item.getExtra().contains("Shop") && !includesId(vinylHubSearches, item.getItem_id())) {
                        SearchRow newObject = new SearchRow(-1, null);
                        newObject.setUri(item.getItem_id());
                        newObject.setTitle(item.getTitle());
                        newObject.setCountry(item.getSubtitle());
                        newObject.setThumb(item.getThumbnail_sm());
                        newObject.setFormat(item.getExtra());
                        newObject.setResource_url(item.getUrl());
                        newObject.setType("store");
                        vinylHubSearches.add(newObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                match = false;
            }
            if (!match) {
                Elements previewImageElements = doc.select(".list-group").select("li").select("a");
                for (Element entry : previewImageElements) {
                    try {
                        if (isCancelled())
                            return null;
                        SearchRow newObject = new SearchRow(-1, null);
                        newObject.setTitle(entry.childNode(0).toString());
                        newObject.setType("store");
                        vinylHubSearches.add(newObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            // The order is quoted results first, then new unquoted results, each in page order.
            return vinylHubSearches;
        } catch (InterruptedIOException e) {
            // do nothing
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
		return null;
	}

    /**
     * A linear scan that compares each row's uri with the id; rows without a uri never match. The
     * cost grows with the list size for every item that is checked.
     */
    private boolean includesId(List<SearchRow> vinylHubSearches, String generated_id) {
        for (SearchRow searchRow : vinylHubSearches) {
            if (searchRow.getUri() != null && searchRow.getUri().equals(generated_id))
                return true;
        }
        return false;
    }

    @Override
    protected void onPostExecute(List<SearchRow> data) {
        if (!isCancelled()) {
            // Cancellation produces no callback; a null result becomes a fixed error message.
            if (data != null)
                listener.storesComplete(data);
            else
                listener.storesError("Could not get store search results");
        }
    }

}
