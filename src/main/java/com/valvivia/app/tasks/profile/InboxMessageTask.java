/*
 * Parses the already-fetched HTML of one inbox message into an InboxMessage. The sender and title
 * decide which of two shapes the page gets. A Discogs wantlist alert yields one
 * InboxMessageForSale per .wantlist-card. Any other message keeps its links and the raw content
 * HTML. Cancellation is checked before parsing and before each card. A null result triggers
 * inboxMessageError, and thrown errors are reported to Crashlytics.
 */
package com.valvivia.app.tasks.profile;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;

import com.crashlytics.android.Crashlytics;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.account.messages.InboxMessage;
import com.valvivia.app.objects.account.messages.InboxMessageForSale;
import com.valvivia.app.objects.account.messages.InboxMessageLink;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

public class InboxMessageTask extends AsyncTask<String, String, InboxMessage> {

    private InboxMessageListener listener;

    public InboxMessageTask(InboxMessageListener listener) {
        this.listener = listener;
    }

    protected InboxMessage doInBackground(String... html) {
        if (this.isCancelled()) {
            return null;
        }

        try {

            if (this.isCancelled()) {
                return null;
            }

            Document doc = Jsoup.parse(html[0]);

            if (this.isCancelled()) {
                return null;
            }

            InboxMessage inboxMessage = new InboxMessage();
            Elements content = doc.select("#page_content").select(".messageContents");

            // These defaults stay in place when the username or h1 element is missing, since the
            // empty catches swallow the lookup failure.
            String from = "(Unknown user)";
            try {
                from = doc.select(".linked_username").get(0).childNode(0).toString().trim();
            } catch (Exception e) {
            }

            String title = "No title";
            try {
                title = doc.select("h1").get(0).childNode(0).toString().trim();
            } catch (Exception e) {
            }

            // Wantlist notifications from Discogs are parsed into for-sale items
            if (from.equals("Discogs") && (title.contains("new items For Sale in your Wantlist") || title.contains("new item For Sale in your Wantlist"))) {

                Elements items = content.select(".wantlist-card");

                List<InboxMessageForSale> itemsForSale = new ArrayList<>();
                for (Element item : items) {

                    if (this.isCancelled()) {
                        return null;
                    }

                    // Required fields (link, title, price, seller) throw out of this try and drop
                    // only that card; optional fields have their own empty catches.
                    try {

                        InboxMessageForSale itemforSale = new InboxMessageForSale();

                        Uri url = Uri.parse(item.select(".item-title").select("a").get(0).attr("href"));
                        // The id is the last path segment of the item link, e.g. ".../item/12345"
                        // gives 12345; a non-numeric segment throws and skips the card.
                        itemforSale.setId(new Integer(url.getPathSegments().get((url.getPathSegments().size() - 1))));

                        String title2 = Html.fromHtml(item.select(".item-title").select("strong").get(0).childNode(0).toString().trim()).toString();
                        itemforSale.setTitle(title2);

                        try {
                            // Positional: takes the anchor's fourth child node as the info text,
                            // so the markup layout must match.
                            itemforSale.setInfo(Html.fromHtml(item.select(".item-title").select("a").get(0).childNode(3).toString().trim()).toString());
                        } catch (Exception e) {
                        }

                        // The card's url is built from the parsed id, not from the scraped href.
                        itemforSale.setUrl(StaticValues.discogsApiBaseUrl + "marketplace/listings/" + itemforSale.getId());

                        try {
                            itemforSale.setThumb(item.select(".item-image").attr("src"));
                        } catch (Exception e) {
                        }

                        // The first span holds the price and the second the description.
                        itemforSale.setPrice(item.select("span").get(0).childNode(0).toString().trim());
                        try {
                            itemforSale.setDesc(Html.fromHtml(item.select("span").get(1).childNode(0).toString().trim()).toString());
                        } catch (Exception e) {
                        }

                        try {
                            // Joins the first and third child nodes of the second div with a comma
                            // and two spaces, e.g. "Mint (M),  Very Good (VG)".
                            itemforSale.setCondition(item.select("div").get(1).childNode(0).toString().trim() + ",  " + item.select("div").get(1).childNode(2).toString().trim());
                        } catch (Exception e) {
                        }

                        // The seller is the second strong inside an anchor (index 1); the first
                        // one is skipped.
                        itemforSale.setSeller(item.select("a").select("strong").get(1).childNode(0).toString().trim());

                        try {
                            itemforSale.setSellerRating(item.select("small").get(0).childNode(0).toString().trim());
                        } catch (Exception e) {
                        }

                        itemforSale.setSellerStars(item.select(".rating_image").attr("src"));

                        try {
                            // Scans the text nodes beside the first .hide_mobile element and keeps
                            // the first that mentions "Ships From:", whole and trimmed.
                            List<TextNode> shipsFromList = item.select(".hide_mobile").get(0).parent().textNodes();
                            for (TextNode listing : shipsFromList) {
                                try {
                                    if (listing.toString().trim().contains("Ships From:")) {
                                        itemforSale.setSellerShipsFrom(listing.toString().trim());
                                        break;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e) {
                        }

                        try {
                            itemforSale.setAlsoSells(item.select("strong").select("a").get(0).childNode(0).toString().trim());
                        } catch (Exception e) {
                        }

                        itemsForSale.add(itemforSale);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                inboxMessage.setItems(itemsForSale);
            } else {

                List<InboxMessageLink> links = new ArrayList<>();
                // Non-wantlist messages collect every anchor in the content cell. An anchor with
                // no child node throws at childNode(0), which ends the whole parse with null.
                Elements anchors = content.select("#deh-content-cell").select("a");
                for (Element anchor : anchors) {
                    InboxMessageLink link = new InboxMessageLink();
                    link.setUrl(anchor.attr("href"));
                    link.setTitle(anchor.childNode(0).toString().trim());
                    links.add(link);
                }

                inboxMessage.setLinks(links);
                // Stores the outer HTML of the matched .messageContents elements, markup included.
                inboxMessage.setMessage(content.toString().trim());

            }

            return inboxMessage;

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        } catch (Error e) {
            Crashlytics.log(html[0]);
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        return null;
    }

    protected void onPostExecute(InboxMessage messages) {
        if (!this.isCancelled()) {
            if (messages != null) {
                listener.inboxMessageComplete(messages);
            } else {
                listener.inboxMessageError();
            }
        }
    }

    public interface InboxMessageListener {
        void inboxMessageComplete(InboxMessage message);

        void inboxMessageError();
    }
}
