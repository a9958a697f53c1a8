package com.valvivia.app.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.StringUtils;
import com.valvivia.app.misc.network.ApiRedirect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import de.umass.lastfm.Caller;
import de.umass.lastfm.Session;
import de.umass.lastfm.Track;
import de.umass.lastfm.scrobble.ScrobbleData;
import de.umass.lastfm.scrobble.ScrobbleResult;

/**
 * Scrobbles one track (single) or a list of tracks (many) on Last.fm with the login saved in the
 * "discogs" preferences. A true result means every track was accepted; otherwise errorMessage and,
 * when Last.fm gave one, errorReason go to the listener.
 */
public class ScrobbleTask extends AsyncTask<String, Integer, Boolean> {
    public interface ScrobbleListener {
        void scrobbleComplete();
        void scrobbleError(String errorMessage, String errorReason);
    }

    private WeakReference<Context> context;
    private ScrobbleListener listener;
    private ScrobbleData single;
    private List<ScrobbleData> many;
    private String errorMessage;
    private String errorReason;

    public ScrobbleTask(ScrobbleListener listener, Context context, ScrobbleData single, List<ScrobbleData> many) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.single = single;
        this.many = many;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        if (isCancelled() || context == null || context.get() == null) return null;
        try {
            SharedPreferences sharedPreferences = context.get().getSharedPreferences("discogs", Context.MODE_PRIVATE);
            // the login keeps Last.fm's session key under this name, not the password
            String sessionKey = sharedPreferences.getString("lastfmPass", "");

            Caller.getInstance().setUserAgent("Android");
            Caller.getInstance().setApiRootUrl(ApiRedirect.map("https://ws.audioscrobbler.com/2.0/"));

            Session session = Session.createSession(StringUtils.decode(StaticValues.lfK), StringUtils.decode(StaticValues.lfS), sessionKey);

            List<ScrobbleResult> results = new ArrayList<>();
            if (single != null) {
                results.add(Track.scrobble(single, session));
            }
            if (many != null) {
                // Last.fm takes at most 50 scrobbles per request.
                for (int i = 0; i < many.size(); i += 50) {
                    results.addAll(Track.scrobble(many.subList(i, Math.min(i + 50, many.size())), session));
                }
            }

            for (ScrobbleResult result : results) {
                if (result == null || !result.isSuccessful()) {
                    // Last.fm's code 9 is a session key it no longer takes: ScrobbleFragment clears the saved login on exactly this text.
                    errorMessage = result != null && result.getErrorCode() == 9 ? "Could not authenticate Last.fm user" : "Could not scrobble some of the track(s). \n";
                    if (result != null) errorReason = result.getErrorMessage();
                    return false;
                } else if (result.isIgnored()) {
                    errorMessage = "Could not scrobble some of the track(s). \n";
                    errorReason = result.getIgnoredMessage();
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "Could not scrobble some of the track(s). \n";
            errorReason = e.getMessage();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (!isCancelled() && result != null) {
            if (result) {
                listener.scrobbleComplete();
            } else {
                listener.scrobbleError(errorMessage, errorReason);
            }
        }
        context = null;
    }
}
