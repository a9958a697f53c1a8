// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging): a message read from the
// extras it was delivered with, as the real one reads them: the "gcm.notification.*" keys make the
// notification part, the keys outside the reserved "google."/"gcm."/"from"... ones make the data.
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Bundle bundle;
    private Map<String, String> data;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }

    public Notification getNotification() {
        if (notification == null) {
            for (String key : bundle.keySet()) {
                if (key.startsWith(NOTIFICATION_PREFIX) || key.startsWith("gcm.n.")) {
                    notification = new Notification(bundle);
                    break;
                }
            }
        }
        return notification;
    }

    /**
     * Only title, body, channel id and link are read here, while the real Notification also
     * exposes fields such as icon, color, sound, tag and click action.
     */
    public static class Notification {
        private final String title;
        private final String body;
        private final String channelId;
        private final String link;

        private Notification(Bundle bundle) {
            title = read(bundle, "title");
            body = read(bundle, "body");
            channelId = read(bundle, "android_channel_id");
            link = read(bundle, "link_android") != null ? read(bundle, "link_android") : read(bundle, "link");
        }

        private static String read(Bundle bundle, String key) {
            String value = bundle.getString(NOTIFICATION_PREFIX + key);
            return value != null ? value : bundle.getString("gcm.n." + key);
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getChannelId() {
            return channelId;
        }

        public Uri getLink() {
            return link != null ? Uri.parse(link) : null;
        }
    }
}
