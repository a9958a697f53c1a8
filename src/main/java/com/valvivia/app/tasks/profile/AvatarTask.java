/*
 * Downloads the image at url[0], decodes it and scales it to 500x500 for the listener. Both
 * Exceptions and Errors from decoding, such as running out of memory, are caught, and their
 * message is kept for avatarError.
 */
package com.valvivia.app.tasks.profile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

public class AvatarTask extends AsyncTask<String, Integer, Bitmap> {

    private AvatarListener listener;
    private String message;

    public AvatarTask(AvatarListener listener) {
        this.listener = listener;
    }

    protected Bitmap doInBackground(String... url) {
        if (this.isCancelled()) {
            return null;
        }

        Bitmap bitmap = null;

        try {

            URL imageurl = new URL(url[0]);
            Bitmap original;
            // try-with-resources closes the stream once decoding ends, even if decoding throws.
            try (InputStream in = imageurl.openConnection().getInputStream()) {
                // decodeStream returns null for data it cannot decode, and the scaling step then
                // throws into the catches below.
                original = BitmapFactory.decodeStream(in);
            }

            if (!this.isCancelled()) {
                // The image is stretched without keeping its aspect ratio: an 800x600 image
                // becomes 500x500, with filtering off.
                bitmap = Bitmap.createScaledBitmap(original, 500, 500, false);
            }

        } catch (Exception e) {
            message = e.getMessage();
        } catch (Error e) {
            message = e.getMessage();
        }

        return bitmap;
    }

    protected void onPostExecute(Bitmap bitmap) {
        if (!this.isCancelled()) {
            if (bitmap == null) {
                listener.avatarError(message);
            } else {
                listener.avatarComplete(bitmap);
            }
        }
    }

    public interface AvatarListener {
        void avatarComplete(Bitmap bitmap);

        void avatarError(String reason);
    }
}
