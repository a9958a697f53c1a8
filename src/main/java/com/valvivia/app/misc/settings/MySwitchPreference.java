/*
 * Restyles a switch setting row at each bind. The first Switch in the row view gets a thumb tinted
 * with the menu background color and a gray track, and touching it turns the track to the selected
 * color. Text views get the same light typeface, 5-pixel vertical padding and white row background
 * as the plain preference row. The text view with marquee ellipsizing is marked as the switch's
 * accessibility label. The switch is found again on each bind, so the field always points at the
 * row view most recently bound.
 */
package com.valvivia.app.misc.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

import java.util.ArrayList;
import java.util.List;

public class MySwitchPreference extends SwitchPreference {

    private Context context;
    private Switch theSwitch;
    private boolean isTouched = false;

    /**
     * The four-argument Preference constructor exists only from API 21; the lint suppression lets
     * this compile with a lower minimum SDK.
     */
    @SuppressLint("NewApi")
    public MySwitchPreference(Context context, AttributeSet attrs, int defStyle, int theme) {
        super(context, attrs, defStyle, theme);
        this.context = context;
    }

    private List<TextView> findAllTextViews(ViewGroup parent) {
        List<TextView> l = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof AppCompatTextView) {
                l.add((TextView) child);
            } else if (child instanceof ViewGroup) {
                l.addAll(findAllTextViews((ViewGroup) child));
            }
        }
        return l;
    }

    /**
     * Depth-first search in child order that returns the first Switch reached, or null when the
     * tree holds none.
     */
    private Switch findSwitch(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof Switch) {
                return (Switch) child;
            } else if (child instanceof ViewGroup) {
                Switch result = findSwitch((ViewGroup) child);
                if (result != null) return result;
            }
        }
        return null;
    }

    public MySwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public MySwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        theSwitch = findSwitch((ViewGroup) view);
        Drawable thumb = theSwitch.getThumbDrawable();
        // SRC_IN keeps the drawable's shape and alpha but replaces its colors with the given one.
        thumb.setColorFilter(ContextCompat.getColor(context, R.color.myMenuBackground), PorterDuff.Mode.SRC_IN);
        theSwitch.getTrackDrawable().setColorFilter(ContextCompat.getColor(context, R.color.myGray), PorterDuff.Mode.SRC_IN);
        theSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the switch, so it still toggles; the
                // selected track color stays until the next bind sets it back to gray.
                isTouched = true;
                theSwitch.getTrackDrawable().setColorFilter(ContextCompat.getColor(context, R.color.myActionSelected), PorterDuff.Mode.SRC_IN);
                return false;
            }
        });
        try {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.white));
            for (TextView textView : findAllTextViews((ViewGroup) view))
            {
                textView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                textView.setPadding(0,5,0,5);
                // Only a text view whose ellipsize mode is MARQUEE is linked to the switch as its
                // accessibility label.
                if (textView.getEllipsize().name().equals("MARQUEE")) textView.setLabelFor(theSwitch.getId());
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    public MySwitchPreference(Context context) {
        super(context);
        this.context = context;
    }
}
