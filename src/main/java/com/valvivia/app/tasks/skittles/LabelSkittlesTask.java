/*
 * Counts, off the UI thread, how many releases in the MainActivity's collection and wantlist carry
 * a given label, then passes both counts to a listener. doInBackground fills a Skittles with the
 * collection total and then the wantlist total; onPostExecute delivers it on the UI thread unless
 * the task was cancelled. The Context has to be a MainActivity, whose fields hold both lists.
 */
package com.valvivia.app.tasks.skittles;

import android.content.Context;
import android.os.AsyncTask;

import com.valvivia.app.MainActivity;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.account.collection.Release;
import com.valvivia.app.objects.search.label.Label;

public class LabelSkittlesTask extends AsyncTask<Label, Integer, Skittles> {

    private LabelSkittlesListener listener;
    private Context context;

    public LabelSkittlesTask(LabelSkittlesListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public interface LabelSkittlesListener {
        void labelSkittlesComplete(Skittles skittles);
    }

    /**
     * Only the first Label is used; calling execute with none throws inside the try and ends in a
     * null result.
     */
    protected Skittles doInBackground(Label... args) {
        try {
            Skittles skittles = new Skittles();
            int record_count = 0;
            // Cancellation is checked before each list, release and label entry, so a cancelled
            // scan returns null quickly.
            if (isCancelled()) {
                return null;
            }

            if (((MainActivity) context).collection != null) {
                for (Release release : ((MainActivity) context).collection.getReleases()) {
                    if (isCancelled()) {
                        return null;
                    }
                    // Errors reading one release skip just that release.
                    try {
                        for (com.valvivia.app.objects.search.release.Label label : release.getBasic_information().getLabels()) {
                            if (isCancelled()) {
                                return null;
                            }
                            if (label.getId() == args[0].getId()) {
                                record_count++;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                skittles.setInCollection(record_count);
            }
            // Cleared so the collection total does not leak into the wantlist count.
            record_count = 0;

            if (isCancelled()) {
                return null;
            }
            // A wantlist that is not loaded leaves its count unset in the Skittles.
            if (((MainActivity) context).wantlist != null) {
                for (com.valvivia.app.objects.account.wantlist.Release release : ((MainActivity) context).wantlist.getWants()) {
                    if (isCancelled()) {
                        return null;
                    }
                    try {
                        for (com.valvivia.app.objects.search.release.Label label : release.getBasic_information().getLabels()) {
                            if (isCancelled()) {
                                return null;
                            }
                            // Every matching label entry is counted, so one release listing the
                            // label under two entries adds 2.
                            if (label.getId() == args[0].getId()) {
                                record_count++;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                skittles.setInWantlist(record_count);
            }

            if (isCancelled()) {
                return null;
            }

            return skittles;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void onPostExecute(Skittles skittles) {
        if (!isCancelled()) {
            if (skittles != null) {
                listener.labelSkittlesComplete(skittles);
            }
        }
    }

}
