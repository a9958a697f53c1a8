/*
 * Holds the latest reading of one barcode and paints its bounding box as a white 4-pixel outline
 * when the overlay redraws; updateItem stores the reading and asks for a redraw, and draw reads it
 * back.
 */
package com.valvivia.app.barcode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.valvivia.app.barcode.ui.camera.GraphicOverlay;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Draws a box around one tracked barcode on the overlay.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    private int id;
    private final Paint rectPaint;
    /**
     * Volatile because updateItem and draw may run on different threads; draw copies it to a local
     * so one draw uses one reading.
     */
    private volatile Barcode barcode;

    BarcodeGraphic(GraphicOverlay overlay) {
        super(overlay);

        rectPaint = new Paint();
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(4.0f);
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Keeps the newest reading of the barcode and redraws the overlay.
     */
    void updateItem(Barcode barcode) {
        this.barcode = barcode;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        Barcode barcode = this.barcode;
        // Nothing is drawn until the first updateItem.
        if (barcode == null) {
            return;
        }
        RectF rect = new RectF(barcode.getBoundingBox());
        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);
        canvas.drawRect(rect, rectPaint);
    }
}
