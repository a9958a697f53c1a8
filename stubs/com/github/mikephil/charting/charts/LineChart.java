// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart 3.1, not served): draws the data
// sets it is given as lines (optionally with circles and point labels) over a grid, with x labels at the
// bottom or top and y labels at the left (and right) through the axes' formatters, and the description text.
// animateX reveals the lines from left to right; a tap selects the nearest entry and reports it to the
// OnChartValueSelectedListener.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * The legend is stored for its settings but never drawn in this stub, while MPAndroidChart
     * draws it below the chart by default.
     */
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final float density;

    private LineData data;
    private OnChartValueSelectedListener selectionListener;
    private boolean pinchZoom = false;
    private boolean doubleTapToZoom = true;
    private float phaseX = 1f;
    private float minX, maxX, minY, maxY;
    private float left, top, right, bottom;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0xFFE0E0E0);
        gridPaint.setStrokeWidth(density);
        textPaint.setColor(0xFF000000);
        textPaint.setTextSize(10 * density);
    }

    /**
     * Both zoom flags are stored and never read: this stub neither zooms nor pans, unlike
     * MPAndroidChart, whose touch gestures do both.
     */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        selectionListener = l;
    }

    public void setData(LineData data) {
        this.data = data;
        boolean any = false;
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                any = true;
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (!any) {
            minX = minY = 0;
            maxX = maxY = 1;
        }
        // The y range is the bare data range with only the left minimum applied; MPAndroidChart
        // also pads it by 10% above and below by default.
        if (axisLeft.isAxisMinCustom()) minY = Math.min(axisLeft.getAxisMinimum(), maxY);
        if (maxX == minX) maxX = minX + 1;
        if (maxY == minY) maxY = minY + 1;
        invalidate();
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float px(float x) {
        return left + (x - minX) / (maxX - minX) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - minY) / (maxY - minY) * (bottom - top);
    }

    private String label(AxisBase axis, float value) {
        ValueFormatter f = axis.getValueFormatter();
        return f.getAxisLabel(value, axis);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            textPaint.setTypeface(null);
            String noData = "No chart data available.";
            canvas.drawText(noData, (getWidth() - textPaint.measureText(noData)) / 2, getHeight() / 2f, textPaint);
            return;
        }
        float textHeight = textPaint.getTextSize();
        float pad = 8 * density;
        left = getPaddingLeft() + pad;
        right = getWidth() - getPaddingRight() - pad;
        top = getPaddingTop() + pad;
        bottom = getHeight() - getPaddingBottom() - pad;
        if (axisLeft.isEnabled()) left += textPaint.measureText(label(axisLeft, maxY)) + pad;
        if (axisRight.isEnabled()) right -= textPaint.measureText(label(axisRight, maxY)) + pad;
        // BOTH_SIDED and BOTTOM_INSIDE count as bottom and TOP_INSIDE as top, all outside the
        // plot; MPAndroidChart draws BOTH_SIDED on both edges and INSIDE labels within the plot.
        boolean xBottom = xAxis.isEnabled() && xAxis.getPosition() != XAxis.XAxisPosition.TOP && xAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
        if (xAxis.isEnabled()) {
            if (xBottom) bottom -= textHeight + pad;
            else top += textHeight + pad;
        }
        if (right <= left || bottom <= top) return;

        // y axis labels and horizontal grid
        int yCount = axisLeft.getLabelCount();
        for (int i = 0; i < yCount; i++) {
            // Labels are always spaced evenly, as if forced; MPAndroidChart does that only when
            // setLabelCount got force, otherwise picking rounded steps.
            float value = minY + (maxY - minY) * i / (yCount - 1);
            float y = py(value);
            if (axisLeft.isDrawGridLinesEnabled()) canvas.drawLine(left, y, right, y, gridPaint);
            if (axisLeft.isEnabled()) {
                textPaint.setTypeface(axisLeft.getTypeface());
                String text = label(axisLeft, value);
                canvas.drawText(text, left - pad - textPaint.measureText(text), y + textHeight / 3, textPaint);
            }
            if (axisRight.isEnabled()) {
                textPaint.setTypeface(axisRight.getTypeface());
                canvas.drawText(label(axisRight, value), right + pad, y + textHeight / 3, textPaint);
            }
        }
        // x axis labels and vertical grid
        int xCount = xAxis.getLabelCount();
        textPaint.setTypeface(xAxis.getTypeface());
        for (int i = 0; i < xCount; i++) {
            float value = minX + (maxX - minX) * i / (xCount - 1);
            float x = px(value);
            if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, top, x, bottom, gridPaint);
            if (xAxis.isEnabled()) {
                String text = label(xAxis, value);
                float width = textPaint.measureText(text);
                float tx = x - width / 2;
                if (xAxis.isAvoidFirstLastClippingEnabled()) tx = Math.max(left, Math.min(right - width, tx));
                canvas.drawText(text, tx, xBottom ? bottom + pad + textHeight : top - pad, textPaint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled() && xAxis.isEnabled()) {
            float y = xBottom ? bottom : top;
            canvas.drawLine(left, y, right, y, gridPaint);
        }

        // the lines, revealed up to phaseX
        float limitX = minX + (maxX - minX) * phaseX;
        for (ILineDataSet set : data.getDataSets()) {
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getEntries()) {
                if (e.getX() > limitX) break;
                if (first) path.moveTo(px(e.getX()), py(e.getY()));
                else path.lineTo(px(e.getX()), py(e.getY()));
                first = false;
            }
            canvas.drawPath(path, linePaint);
            Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setColor(set.getCircleColor());
            Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            valuePaint.setTextSize(set.getValueTextSize() * density);
            ValueFormatter formatter = set.getValueFormatter();
            for (Entry e : set.getEntries()) {
                if (e.getX() > limitX) break;
                if (set.isDrawCirclesEnabled()) canvas.drawCircle(px(e.getX()), py(e.getY()), set.getCircleRadius() * density, circlePaint);
                // With no value formatter this stub draws no point labels, whereas MPAndroidChart
                // falls back to a default formatter.
                String text = formatter != null ? formatter.getPointLabel(e) : null;
                if (text != null && text.length() > 0) {
                    canvas.drawText(text, px(e.getX()) - valuePaint.measureText(text) / 2, py(e.getY()) - 2 * set.getCircleRadius() * density, valuePaint);
                }
            }
        }

        if (description.isEnabled() && description.getText() != null && description.getText().length() > 0) {
            textPaint.setTypeface(description.getTypeface());
            String text = description.getText();
            canvas.drawText(text, getWidth() - getPaddingRight() - pad - textPaint.measureText(text), getHeight() - getPaddingBottom() - pad, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) return super.onTouchEvent(event);
        // A tap only reports the entry nearest in x; MPAndroidChart also draws a highlight, and
        // tapping it again clears it through onNothingSelected.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Entry nearest = null;
            int nearestSet = -1;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < data.getDataSets().size(); i++) {
                for (Entry e : data.getDataSets().get(i).getEntries()) {
                    float d = Math.abs(px(e.getX()) - event.getX());
                    if (d < best) {
                        best = d;
                        nearest = e;
                        nearestSet = i;
                    }
                }
            }
            if (selectionListener != null) {
                if (nearest != null) selectionListener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY(), nearestSet));
                else selectionListener.onNothingSelected();
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
