/*
 * Restyles a settings row each time it is bound: the row background turns white, and each
 * AppCompatTextView found anywhere in its view tree gets the light typeface from TypefaceService
 * plus 5-pixel top and bottom padding. The three constructors only forward to Preference and keep
 * the context.
 */
package com.valvivia.app.misc.settings;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.valvivia.app.misc.TypefaceService;

import java.util.ArrayList;
import java.util.List;

public class MyPreference extends Preference {

    private Context context;

    public MyPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Depth-first walk over the whole tree. Only AppCompatTextView children are collected; other leaf views are
     * skipped, and an empty list comes back when none match.
     */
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

    public MyPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onBindView(View view) {
        // The superclass binds title and summary first, so the styling below is applied to the
        // views as the framework has just filled them.
        super.onBindView(view);
        // A row view that is not a ViewGroup makes the cast below throw; the exception is logged,
        // and the white background set just before it stays.
        try {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.white));
            for (TextView textView : findAllTextViews((ViewGroup) view))
            {
                textView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                // setPadding replaces all four sides, so any left or right padding from the layout
                // drops to zero.
                textView.setPadding(0,5,0,5);
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    public MyPreference(Context context) {
        super(context);
        this.context = context;
    }
}
