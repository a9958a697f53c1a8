package com.valvivia.app.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that adjusts its height to the View at its current position.
 * This is achieved by the ViewPager listening to itself on page change via a custom OnPageChangeListener
 * (see initPageChangeListener()) and a request to re-evaluate the size of the current View (through
 * a call to requestLayout() of the ViewPager).
 * <p/>
 * onMeasure() then measures the child that shows the current page, assigns its height to the ViewPager
 * and calls the super implementation of onMeasure().
 * <p/>
 */
public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context) {
        super(context);

        initPageChangeListener();
    }

    /**
     * Custom implementation of OnPageChangeListener for this ViewPager that listens on itself.
     * It only listens for page selection and asks itself to recalculate its height.
     */
    private void initPageChangeListener() {
        this.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Triggers onMeasure again so the height follows the newly selected page.
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Take the child that shows the ViewPager's current page. Pages are added and removed as
        // they are made and dropped, so a child's index is not its page's position.
        View currentView = null;
        for (int i = 0; i < getChildCount() && currentView == null; i++) {
            if (pagePosition(getChildAt(i)) == this.getCurrentItem()) {
                currentView = getChildAt(i);
            }
        }

        if (currentView != null) {
            // An UNSPECIFIED height lets the child report its natural height instead of being
            // limited by the pager's own spec.
            currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            // The pager takes exactly the current child's height. With no child for that page, the
            // incoming spec is kept.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The page position ViewPager keeps in a page's LayoutParams, which it does not expose; -1 for
     * a decor view or when it can't be read.
     */
    private static int pagePosition(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        try {
            Field position = LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return lp.isDecor ? -1 : position.getInt(lp);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    /**
     * XML inflation uses this constructor, so it must register the listener too.
     */
    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPageChangeListener();
    }
}
