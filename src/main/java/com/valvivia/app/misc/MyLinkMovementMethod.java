/*
 * A link movement method that records which URL was tapped instead of opening it. Every touch
 * event first clears the recorded state; only an ACTION_UP that lands on a span records its URL
 * and flag. Callers read getClickedLink and isLinkClicked after the event. Exceptions inside the
 * hit test are printed and the event falls back to the superclass.
 */
package com.valvivia.app.misc;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class MyLinkMovementMethod extends android.text.method.LinkMovementMethod
{
    private boolean mLinkClicked = false;
    private String mClickedLink = null;

    public String getClickedLink(){
        return mClickedLink;
    }

    public boolean isLinkClicked(){
        return mLinkClicked;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
    {
        int action = event.getAction();
        try {
            if (action == MotionEvent.ACTION_UP) {
                mLinkClicked = false;
                mClickedLink = null;
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Subtracting padding and adding scroll turns view coordinates into layout
                // coordinates; a tap at x=50 with 10 left padding and no scroll gives x=40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    // A clickable span that is not a URLSpan throws here, and that exception is
                    // caught below.
                    mClickedLink = ((URLSpan) link[0]).getURL();
                    mLinkClicked = true;
                    // Returning true without calling super keeps the span's own click handler from
                    // running, so the caller must act on the recorded link.
                    return true;
                }

            } else {
                mLinkClicked = false;
                mClickedLink = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Events that are not link taps still reach the superclass, but this method returns false
        // whatever the superclass reports.
        super.onTouchEvent(widget, buffer, event);
        return false;
    }
}
