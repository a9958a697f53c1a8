/*
 * Holds a date header row. Its root is a LinearLayout, and its single text view is set in bold.
 */
package com.valvivia.app.adapters.holders;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class DateHeader extends RecyclerView.ViewHolder {

	public LinearLayout root;
	public TextView header_text;

    public DateHeader(View v) {
        super(v);

		// The root is cast directly, so the header layout's root must be a LinearLayout.
		root = (LinearLayout) v;
		header_text = (TextView) v.findViewById(R.id.header_date_text);

        try {
            header_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
        }
        catch (Exception e) {
			// If the app's bold typeface cannot be applied, this falls back to the platform
			// Typeface.DEFAULT_BOLD so the header still shows bold. Only a failure of the fallback
			// itself is printed.
			try {
				header_text.setTypeface(Typeface.DEFAULT_BOLD);
			}
			catch (Exception ee) {
            	ee.printStackTrace();
			}
        }
    }
}
