// Stand-in for com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator (dotsindicator; the served 5.x needs an
// unserved Compose BOM): one dot per page of the ViewPager it is given, with a "worm" over the current dot that
// stretches towards the next one while the user swipes. Tapping a dot opens its page.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class WormDotsIndicator extends FrameLayout {

    private static final int DEFAULT_POINT_COLOR = 0xFF2196F3;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float dotSize;
    private final float dotSpacing;

    private ViewPager viewPager;
    private int position;
    private float offset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
            position = pos;
            offset = positionOffset;
            invalidate();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public WormDotsIndicator(Context context) {
        this(context, null);
    }

    public WormDotsIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet only goes to FrameLayout: the library reads dot colour, size, spacing,
     * stroke width and corner radius from XML attributes, but here the sizes and colour below are
     * fixed.
     */
    public WormDotsIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 16 * density;
        dotSpacing = 8 * density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * density);
        strokePaint.setColor(DEFAULT_POINT_COLOR);
        wormPaint.setColor(DEFAULT_POINT_COLOR);
        setWillNotDraw(false);
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        position = viewPager.getCurrentItem();
        offset = 0;
        viewPager.addOnPageChangeListener(pageListener);
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(dataObserver);
        }
        requestLayout();
        invalidate();
    }

    private int count() {
        return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        int width = (int) (count * dotSize + Math.max(0, count - 1) * dotSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) dotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float dotLeft(int index) {
        return getPaddingLeft() + index * (dotSize + dotSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        if (count == 0) return;
        float top = getPaddingTop(), radius = dotSize / 2;
        float inset = strokePaint.getStrokeWidth() / 2;
        for (int i = 0; i < count; i++) {
            rect.set(dotLeft(i) + inset, top + inset, dotLeft(i) + dotSize - inset, top + dotSize - inset);
            canvas.drawRoundRect(rect, radius, radius, strokePaint);
        }
        // the worm: its head runs ahead in the first half of the swipe, its tail catches up in the second
        float step = dotSize + dotSpacing;
        float left = dotLeft(position) + Math.max(0, offset - 0.5f) * 2 * step;
        float right = dotLeft(position) + dotSize + Math.min(1, offset * 2) * step;
        rect.set(left, top, Math.min(right, dotLeft(count - 1) + dotSize), top + dotSize);
        canvas.drawRoundRect(rect, radius, radius, wormPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewPager == null || count() == 0) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap in the gap after a dot also opens that dot's page (at density 1 with no
            // padding, x = 30 over a 24-pixel step gives index 1), whereas the library's dots
            // react only to taps on the dot itself.
            int index = (int) ((event.getX() - getPaddingLeft()) / (dotSize + dotSpacing));
            if (index >= 0 && index < count()) viewPager.setCurrentItem(index, true);
        }
        return true;
    }
}
