/*
 * Holds a header row with one text view styled bold. If the app's bold typeface cannot be applied,
 * it falls back to the platform's default bold face, and only a failure of that too is printed.
 */
package com.valvivia.app.adapters.holders;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class LetterHeader extends RecyclerView.ViewHolder {
	public TextView header_text;

	public LetterHeader(@NonNull View view) {
		super(view);
		header_text = (TextView)view.findViewById(R.id.letter_header_text);

		try {
			header_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
		} catch (Exception e) {
			try {
				header_text.setTypeface(Typeface.DEFAULT_BOLD);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}
