/*
 * Holds the single text view of a trash row in the inbox list and sets it to the light typeface.
 * If that cannot be done, the stack trace is printed instead of failing.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class InboxItemTrash extends RecyclerView.ViewHolder {

	public TextView trash_text;

	public InboxItemTrash(@NonNull View view) {
		super(view);

		trash_text = (TextView)view.findViewById(R.id.messages_row_trash_text);

		try {
			trash_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
