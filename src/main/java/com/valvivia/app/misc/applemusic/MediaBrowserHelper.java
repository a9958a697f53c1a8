/*
 * Keeps one MediaBrowserCompat bound to MediaPlaybackService and relays its connection callbacks
 * to the Listener. connect() reuses a connected browser; otherwise it drops any old one, builds a
 * new one and starts it. disconnect() releases the browser and clears the field. The callbacks
 * report onConnected as connected and report both suspension and failure as disconnected, passing
 * along the browser held in the field.
 */
package com.valvivia.app.misc.applemusic;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;

import com.valvivia.app.services.MediaPlaybackService;

/**
 * Connects to MediaPlaybackService's session and tells the listener when the connection is made
 * or lost. A connect while already connected does nothing.
 */
public class MediaBrowserHelper {

    public interface Listener {
        void onMediaBrowserConnected(MediaBrowserCompat mediaBrowser);
        void onMediaBrowserDisconnected(MediaBrowserCompat mediaBrowser);
    }

    private final Context context;
    private final Listener listener;
    private MediaBrowserCompat mediaBrowser;

    public MediaBrowserHelper(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void connect() {
        // A browser that exists but is not connected, for example after a failure, falls through
        // and is replaced.
        if (mediaBrowser != null && mediaBrowser.isConnected()) return;
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
        }
        // The trailing null is the root hints bundle, so none is sent to the service.
        mediaBrowser = new MediaBrowserCompat(context, new ComponentName(context, MediaPlaybackService.class), new MediaBrowserCompat.ConnectionCallback() {
            @Override
            public void onConnected() {
                listener.onMediaBrowserConnected(mediaBrowser);
            }

            @Override
            public void onConnectionSuspended() {
                listener.onMediaBrowserDisconnected(mediaBrowser);
            }

            @Override
            public void onConnectionFailed() {
                listener.onMediaBrowserDisconnected(mediaBrowser);
            }
        }, null);
        // Connecting is asynchronous; the result arrives later through the callback above.
        mediaBrowser.connect();
    }

    public void disconnect() {
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
            // Clearing the field makes the next connect() build a fresh browser.
            mediaBrowser = null;
        }
    }
}
