/*
 * Parses an inbox page's HTML off the main thread into an Inbox with one InboxItem per element of
 * class msg, then reports to an InboxListener. doInBackground stores the text of any thrown
 * exception or error in errorMessage, which onPostExecute reads afterwards to choose inboxError;
 * finished records that inboxComplete ran. A message whose markup lacks an expected link, span or
 * child node is left out instead of failing the page.
 */
package com.valvivia.app.tasks.profile;

import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.account.messages.Inbox;
import com.valvivia.app.objects.account.messages.InboxItem;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class InboxTask extends AsyncTask<String, String, Inbox> {

    private InboxListener listener;
    /**
     * Set only after inboxComplete has been called, so it stays false for a null result, an error
     * or a cancelled task.
     */
    private boolean finished = false;
    private String errorMessage = null;

    public InboxTask(InboxListener listener) {
        this.listener = listener;
    }

    @Override
    protected Inbox doInBackground(String[] data) {

        if (isCancelled())
            return null;

        try {

            if (isCancelled())
                return null;

            String html = data[0];
            Document doc = Jsoup.parse(html);

            if (isCancelled())
                return null;

            Inbox inbox = new Inbox();
            inbox.setItems(new ArrayList<InboxItem>());

            Elements messages = doc.select(".msg");

            // With no matching elements the inbox is returned with an empty item list, so the
            // listener gets inboxComplete rather than an error.
            if (messages != null && messages.size() > 0) {

                for (Element msg : messages) {

                    try {

                        if (isCancelled())
                            return null;

                        InboxItem item = new InboxItem();

                        boolean unread = false;

                        try {
                            if (msg.attr("class").contains("unread_message"))
                                unread = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        item.setUnread(unread);

                        String itemUrl;
                        // The third anchor in the message carries the link; its href is taken as a
                        // path and prefixed with the web base URL. With fewer than three anchors
                        // get(2) throws and the whole message is skipped by the catch below.
                        itemUrl = msg.select("a").get(2).attr("href").toString().trim();

                        item.setUrl(StaticValues.discogsWebBaseUrl + itemUrl);

                        String username;
                        username = msg.select("a").select(".linked_username").get(0).childNode(0).toString().trim();
                        // Node text here is serialized HTML, so it passes through html2text before
                        // being stored.
                        item.setUsername(html2text(username));

                        try {
                            // A staff label wins; otherwise the title Official is set only when
                            // the username equals the literal checked below, and other users get
                            // no title. Failures here are ignored because the title is optional.
                            if (msg.select(".text_label_staff").size() > 0) {
                                String userTitle;
                                userTitle = msg.select(".text_label_staff").get(0).childNode(0).toString().trim();
                                item.setUserTitle(html2text(userTitle));
                            } else if (item.getUsername().equals("Discogs")) {
                                item.setUserTitle("Official");
                            }
                        } catch (Exception e) {

                        }

                        String messageTitle;
                        messageTitle = msg.select("a").get(2).childNode(0).toString().trim();
                        item.setSubject(messageTitle);

                        String received;
                        received = msg.select("span").get(3).childNode(0).toString().trim();
                        item.setReceived(received);

                        // A missing avatar image only leaves the avatar unset; the item is still
                        // added.
                        try {
                            String image = msg.select("img").get(0).attr("src");
                            item.setAvatar(image);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (isCancelled())
                            return null;

                        inbox.getItems().add(item);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            return inbox;
        } catch (Exception e) {
            errorMessage = e.getMessage();
            e.printStackTrace();
            return null;
        } catch (Error e) {
            errorMessage = e.toString();
            Crashlytics.log(data[0]);
            Crashlytics.logException(e);
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns the plain text of an HTML fragment, so entities like &amp; become &. If parsing
     * fails, the input is returned unchanged.
     */
    private String html2text(String html) {
        try {
            return Jsoup.parse(html).text();
        } catch (Exception | Error e) {
            return html;
        }
    }

    @Override
    protected void onPostExecute(Inbox result) {

        if (!this.isCancelled() && result != null) {
            listener.inboxComplete(result);
            finished = true;
        }

        // Only an exception or error caught in doInBackground sets errorMessage.
        if (errorMessage != null) {
            listener.inboxError(errorMessage);
        }

    }

    public boolean isFinished() {
        return finished;
    }

    public interface InboxListener {
        void inboxComplete(Inbox inbox);

        void inboxError(String message);
    }

}
