/*
 * Holds one process-wide set of download-complete listeners. Callers add and remove listeners, and
 * sendCallback delivers a single download result to them. Null listeners are rejected with false.
 * Because the store is a HashSet, adding a listener that is already present returns false and does
 * not create a duplicate.
 */
package com.onetrust.otpublisherssdk;

import com.onetrust.otpublisherssdk.Logger.OTLogger;

import java.util.HashSet;

public class OneTrustDataDownloadListenerSetter {
    /**
     * Created lazily by the synchronized getInstance. The listener set itself is not synchronized.
     */
    public static OneTrustDataDownloadListenerSetter instance;
    public String LOG_TAG = "OTPfListenerSetter";
    public HashSet<OTPublishersSDK.OneTrustDataDownloadListener> oneTrustDataDownloadListenerHashSet = new HashSet<>();

    public static synchronized OneTrustDataDownloadListenerSetter getInstance() {
        if (instance == null) {
            instance = new OneTrustDataDownloadListenerSetter();
        }
        return instance;
    }

    /**
     * Returns true only when the listener was not already in the set.
     */
    public boolean setOtPrefetchListener(final OTPublishersSDK.OneTrustDataDownloadListener oneTrustDataDownloadListener) {
        if (oneTrustDataDownloadListener == null) {
            OTLogger.a(LOG_TAG, "PrefetchListener set with null called.");
            return false;
        }
        OTLogger.a(LOG_TAG, "Add PrefetchListener, value = " + oneTrustDataDownloadListener);
        return oneTrustDataDownloadListenerHashSet.add(oneTrustDataDownloadListener);
    }

    /**
     * Returns false for null or for a listener that was never registered.
     */
    public boolean removeOtPrefetchListener(final OTPublishersSDK.OneTrustDataDownloadListener oneTrustDataDownloadListener) {
        if (oneTrustDataDownloadListener == null) {
            OTLogger.a(LOG_TAG, "PrefetchListener remove with null called.");
            return false;
        }

        boolean isRemoved = oneTrustDataDownloadListenerHashSet.remove(oneTrustDataDownloadListener);
        OTLogger.a(LOG_TAG, "Remove PrefetchListener, value = " + oneTrustDataDownloadListener + " removed? = " + isRemoved);
        return isRemoved;
    }

    public void clearOtPrefetchListener() {
        OTLogger.a(LOG_TAG, "clearOtPrefetchListener.");
        oneTrustDataDownloadListenerHashSet.clear();
    }


    /**
     * Listeners are one-shot. The set is emptied before they are called, so a caller wanting a later
     * download result must register again.
     */
    public void sendCallback(DownloadCompleteStatus downloadCompleteStatus) {
        int listenerSize = oneTrustDataDownloadListenerHashSet.size();
        if (listenerSize > 0) {
            OTLogger.e(LOG_TAG, "Sending oneTrustDataDownload callback. oneTrustDataDownloadListener size = " + listenerSize);
            // Listeners are notified from a snapshot copy. This lets a listener re-register from
            // inside onDownloadComplete for the next result without changing the set being
            // iterated.
            HashSet<OTPublishersSDK.OneTrustDataDownloadListener> listeners = new HashSet<>(oneTrustDataDownloadListenerHashSet);
            getInstance().clearOtPrefetchListener();
            for (OTPublishersSDK.OneTrustDataDownloadListener oneTrustDataDownloadListener : listeners) {
                oneTrustDataDownloadListener.onDownloadComplete(downloadCompleteStatus);
            }
        } else {
            OTLogger.a(LOG_TAG,
                    "Empty callback set. No oneTrustDataDownload callback.");
        }
    }

}
