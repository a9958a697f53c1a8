/*
 * Looks up a place name on a background thread with the platform Geocoder and reports the matches,
 * or the text of any exception, to a listener on the UI thread. doInBackground stores a failure in
 * errorMessage, and onPostExecute reads that field to choose which listener method to call, so the
 * field is shared between the two threads. The context is held only weakly, so the task does not
 * keep it alive.
 */
package com.valvivia.app.tasks.maps;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocoderTask extends AsyncTask<String, Integer, List<Address>> {

    public interface GeocoderListener {
        void geocoderComplete(List<Address> addresses);
        void geocoderError(String message);
    }

    private WeakReference<Context> context;
    private GeocoderListener listener;
    private String errorMessage;

    public GeocoderTask(Context context, GeocoderListener listener) {
        this.context = new WeakReference<>(context);
        this.listener = listener;
    }

    @Override
    protected List<Address> doInBackground(String... locations) {

        if (!isCancelled() && context != null && context.get() != null) {

            List<Address> addresses = new ArrayList<>();

            try {
                Geocoder geocoder = new Geocoder(context.get(), Locale.getDefault());
                // Only the first argument is looked up, with at most 3 matches. Any exception
                // is recorded and passed to geocoderError.
                addresses = geocoder.getFromLocationName(locations[0],3);
            } catch (Exception e) {
                // Addresses stays the empty list here, but onPostExecute checks errorMessage
                // first, so the listener receives only the error.
                errorMessage = e.toString();
            }

            return addresses;

        }

        return null;

    }

    @Override
    protected void onPostExecute(List<Address> addresses) {

        if (!isCancelled()) {
            if (errorMessage != null) {
                listener.geocoderError(errorMessage);
            } else {
                listener.geocoderComplete(addresses);
            }
        }

        context = null;

    }

}
