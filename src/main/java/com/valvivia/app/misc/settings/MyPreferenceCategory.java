/*
 * Styles a settings category header each time its row is bound: menu-colored title, a spoken
 * heading suffix, the regular app typeface, white background, even padding and 22sp text. The
 * constructors only keep the context used for the color lookup.
 */
package com.valvivia.app.misc.settings;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class MyPreferenceCategory extends PreferenceCategory {
    /**
     * Set by every constructor so onBindView can resolve the title color.
     */
    private Context context;

    public MyPreferenceCategory(Context context) {
        super(context);
        this.context =context;
    }

    public MyPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
    }

    public MyPreferenceCategory(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        this.context =context;
    }


    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        titleView.setTextColor(ContextCompat.getColor(this.context, R.color.myMenuBackground));
        // Screen readers read the title followed by ", heading".
        titleView.setContentDescription(titleView.getText() + ", heading");
        // The header row is not clickable, so it does not act as a selectable preference.
        view.setClickable(false);
         try {
             titleView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.white));
             // Bottom padding copies top padding, so the title sits evenly in the row.
             view.setPadding(view.getPaddingStart(),view.getPaddingTop(),view.getPaddingEnd(),view.getPaddingTop());
        }
         catch(Exception e){
             e.printStackTrace();
         }
        // Set outside the try, so the 22sp size still applies if the typeface, background or
        // padding step throws.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

    }

}
