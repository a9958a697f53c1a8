/*
 * Holds a filter row's text field and its clear icon, gives the field the regular typeface and
 * starts the icon invisible.
 */
package com.valvivia.app.adapters.holders.filtering;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class FilterHeader extends RecyclerView.ViewHolder {

    public EditText filter_field;
    public ImageView filter_clear;

    public FilterHeader(View view) {
        super(view);
        this.filter_field = view.findViewById(R.id.filter_field);
        // This try covers only the font, so a failure here still lets the icon below be found and
        // hidden.
        try {
            this.filter_field.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        this.filter_clear = view.findViewById(R.id.filter_clear);
        // INVISIBLE keeps the icon's space in the layout, so showing it later does not shift the
        // field.
        filter_clear.setVisibility(View.INVISIBLE);
    }
}
