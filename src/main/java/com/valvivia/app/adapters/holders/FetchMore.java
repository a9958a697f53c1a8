/*
 * Holds the single progress bar of a loading row. It only looks up that one view and applies no
 * typeface.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;

public class FetchMore extends RecyclerView.ViewHolder {

	public ProgressBar fetch_more_progress;

	public FetchMore(View v) {
		super(v);

		fetch_more_progress = (ProgressBar) v.findViewById(R.id.fetch_more_progress);
	}
}
