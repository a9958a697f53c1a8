// Stand-in for com.google.android.gms.vision.Frame (play-services-vision; the served 19.0.0 can't detect anything here: its detector runs in Google Play services): an image handed to a Detector, as
// camera preview bytes (NV21 or another YUV format whose first width*height bytes are the luminance) or as a
// Bitmap, with its metadata.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Frame {

    private final Metadata metadata = new Metadata();
    private ByteBuffer imageData;
    private Bitmap bitmap;

    private Frame() {
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /**
     * For a frame built from a Bitmap this stub returns null, whereas the library converts the
     * bitmap into grayscale bytes.
     */
    public ByteBuffer getGrayscaleImageData() {
        return imageData;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Metadata {
        private int width;
        private int height;
        private int id;
        private long timestampMillis;
        private int rotation;
        private int format = -1;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public long getTimestampMillis() {
            return timestampMillis;
        }

        public int getRotation() {
            return rotation;
        }

        public int getFormat() {
            return format;
        }
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            if (data == null) throw new IllegalArgumentException("Null image data supplied.");
            if (data.capacity() < width * height) throw new IllegalArgumentException("Invalid image data size.");
            frame.imageData = data;
            frame.bitmap = null;
            frame.metadata.width = width;
            frame.metadata.height = height;
            frame.metadata.format = format;
            return this;
        }

        public Builder setBitmap(Bitmap image) {
            frame.bitmap = image;
            frame.imageData = null;
            frame.metadata.width = image.getWidth();
            frame.metadata.height = image.getHeight();
            return this;
        }

        public Builder setId(int id) {
            frame.metadata.id = id;
            return this;
        }

        public Builder setTimestampMillis(long timestampMillis) {
            frame.metadata.timestampMillis = timestampMillis;
            return this;
        }

        public Builder setRotation(int rotation) {
            frame.metadata.rotation = rotation;
            return this;
        }

        public Frame build() {
            if (frame.imageData == null && frame.bitmap == null) {
                throw new IllegalStateException("Missing image data.  Call either setBitmap or setImageData to specify the image");
            }
            return frame;
        }
    }
}
