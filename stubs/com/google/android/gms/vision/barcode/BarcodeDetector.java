// Stand-in for com.google.android.gms.vision.barcode.BarcodeDetector (play-services-vision; the served 19.0.0 can't detect anything here: its detector runs in Google Play services): reads the barcodes in
// the frame it is handed with ZXing's decoders (zxing core), in the formats asked for. A barcode keeps its id
// (the key in the result) as long as the same value is read, so trackers follow it from frame to frame.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BarcodeDetector extends Detector<Barcode> {

    private static final int[] FORMAT_BITS = {Barcode.CODE_128, Barcode.CODE_39, Barcode.CODE_93, Barcode.CODABAR,
            Barcode.DATA_MATRIX, Barcode.EAN_13, Barcode.EAN_8, Barcode.ITF, Barcode.QR_CODE, Barcode.UPC_A,
            Barcode.UPC_E, Barcode.PDF417, Barcode.AZTEC};
    private static final BarcodeFormat[] ZXING_FORMATS = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};

    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private final Map<String, Integer> ids = new HashMap<>();
    private int nextId;

    private BarcodeDetector(int formats) {
        List<BarcodeFormat> possible = new ArrayList<>();
        for (int i = 0; i < FORMAT_BITS.length; i++) {
            if (formats == Barcode.ALL_FORMATS || (formats & FORMAT_BITS[i]) != 0) possible.add(ZXING_FORMATS[i]);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    @Override
    public synchronized SparseArray<Barcode> detect(Frame frame) {
        if (frame == null) throw new IllegalArgumentException("No frame supplied.");
        SparseArray<Barcode> found = new SparseArray<>();
        LuminanceSource source = luminance(frame);
        if (source == null) return found;
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        Result[] results;
        try {
            results = new GenericMultipleBarcodeReader(reader).decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return found;
        }
        for (Result result : results) {
            Barcode barcode = toBarcode(result);
            Integer id = ids.get(barcode.rawValue);
            if (id == null) {
                id = nextId++;
                ids.put(barcode.rawValue, id);
            }
            found.put(id, barcode);
        }
        return found;
    }

    private static LuminanceSource luminance(Frame frame) {
        Bitmap bitmap = frame.getBitmap();
        if (bitmap != null) {
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return new RGBLuminanceSource(width, height, pixels);
        }
        ByteBuffer data = frame.getGrayscaleImageData();
        if (data == null) return null;
        int width = frame.getMetadata().getWidth(), height = frame.getMetadata().getHeight();
        byte[] bytes = new byte[data.capacity()];
        ByteBuffer copy = data.duplicate();
        copy.rewind();
        copy.get(bytes);
        return new PlanarYUVLuminanceSource(bytes, width, height, 0, 0, width, height, false);
    }

    private static Barcode toBarcode(Result result) {
        Barcode barcode = new Barcode();
        barcode.rawValue = result.getText();
        barcode.displayValue = result.getText();
        // valueFormat is always TEXT in this stub and displayValue always equals rawValue, whereas
        // the Play services detector classifies the content (URL, EMAIL, WIFI and others) and
        // fills the matching structured fields.
        barcode.valueFormat = Barcode.TEXT;
        for (int i = 0; i < ZXING_FORMATS.length; i++) {
            if (ZXING_FORMATS[i] == result.getBarcodeFormat()) barcode.format = FORMAT_BITS[i];
        }
        ResultPoint[] points = result.getResultPoints();
        if (points != null) {
            barcode.cornerPoints = new Point[points.length];
            for (int i = 0; i < points.length; i++) {
                barcode.cornerPoints[i] = new Point((int) points[i].getX(), (int) points[i].getY());
            }
        }
        return barcode;
    }

    public static class Builder {
        private int formats = Barcode.ALL_FORMATS;

        /**
         * The context is ignored in this stub, while the real Builder keeps it for the detector it
         * builds.
         */
        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int format) {
            this.formats = format;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
