/*
 * Feeds the search-history dropdown, drawing each entry with a remove icon. Tapping the icon
 * deletes the entry from the "searchHistory" string set in the "discogs" shared preferences and
 * from this adapter's lists. It then refreshes the dropdown and notifies MyDropdownClick.
 */
package com.valvivia.app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DropdownAdapter extends ArrayAdapter<String> {

	private List<String> items;
	
	private LayoutInflater layoutInflater;
	
	private Context context;
	
	private TypefaceService typefaceService;
	
	private MyDropdownClick callback;

    public interface MyDropdownClick {
        public void onAutocompleteRemove();
    }
	
	public DropdownAdapter(Context context, int textViewResourceId, List<String> items, MyDropdownClick callback) {
		super(context, textViewResourceId, items);
		this.context = context;
		// A separate copy kept beside the list the superclass holds; a removal updates both.
		this.items = new ArrayList<>(items.size());
		this.items.addAll(items);
		
		this.callback = callback;
		
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// context must be a MainActivity, or this cast throws.
		this.typefaceService = ((MainActivity) context).typefaceService;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View row = convertView;
		
		// Recycled rows are reused, and the listener below is replaced on each call, so it always
		// refers to the position just bound.
		if (row == null) row = layoutInflater.inflate(R.layout.dropdown_item, null, false);
		
		TextView t = (TextView) row.findViewById(R.id.dropdown_item_text);
		
		try {
			t.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {}	
		
		t.setText(getItem(position));
		
		ImageView remove = (ImageView) row.findViewById(R.id.dropdown_item_remove);
		
		remove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				SharedPreferences mySharedPreferences = context.getSharedPreferences("discogs", Context.MODE_PRIVATE);
				Set<String> searchHistory = mySharedPreferences.getStringSet("searchHistory", null);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                // The set returned by getStringSet must not be modified in place, so edits go to a
                // copy that is then written back; a missing set starts out empty.
                Set<String> target = new HashSet<>();
                if (searchHistory != null) target.addAll(searchHistory);
                String entry = getItem(position);
                target.remove(entry);
                editor.putStringSet("searchHistory", target);
                editor.apply();
				items.remove(entry);
				// This drops the entry from the list ArrayAdapter displays, while the line above
				// only updates the private copy.
				remove(entry);
				notifyDataSetChanged();	
				callback.onAutocompleteRemove();
				
			}
			
		});
				
		return row;
	}
			
}
