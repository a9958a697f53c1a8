/*
 * Holds a row made of one CheckBox, found once by id and given the regular typeface. If styling
 * fails, the trace is printed and the holder is still built.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class ItemRowSimpleCheckbox extends RecyclerView.ViewHolder {

	public CheckBox checkBox;

	public ItemRowSimpleCheckbox(@NonNull View view) {
		super(view);

		checkBox = (CheckBox)view.findViewById(R.id.item_row_simple_checkbox);

		try {
			checkBox.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
