/*
 * Shows a searchable country picker: position 0 is a header with a text field and a clear button.
 * Below it come either an "All" row and every country, or, after a search is submitted, only the
 * countries whose names contain the query, with the matched part split out. Filtering runs only on
 * the keyboard's search action, which rebuilds countriesFiltered and refreshes the whole list;
 * typing alone only toggles the clear button. getItemCount, getItemViewType and onBindViewHolder
 * all branch on whether countriesFiltered is null. A row tap passes that row's content description
 * to the listener.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.ItemRowSimple;
import com.valvivia.app.adapters.holders.ItemRowSimpleFiltered;
import com.valvivia.app.adapters.holders.filtering.FilterHeader;

import java.util.ArrayList;

public class FilterCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<String> countries;
    /**
     * Null means no search is active; any non-null list, even an empty one, puts the adapter in
     * filtered mode with no "All" row.
     */
    private ArrayList<String> countriesFiltered;
    /**
     * Last submitted query, read when binding filtered rows to locate the highlighted part of each
     * name.
     */
    private String filter;
    /**
     * Kept so the next header bind can remove this watcher before adding a new one; otherwise
     * every rebind would stack another watcher on the same field.
     */
    private TextWatcher filterWatcher;

    private MyFilterCountryAdapter myListsAdapter;
    public interface MyFilterCountryAdapter {
        void onMyFilterCountryAdapterClick(String parentObject);
    }

    public FilterCountryAdapter(Context context, ArrayList<String> countries, MyFilterCountryAdapter myAdapter) {
        this.context = context;
        this.countries = countries;
        this.myListsAdapter = myAdapter;
    }

    @Override
    public int getItemCount() {
        // Header row, plus an "All" row when not filtering
        int count = 1;
        // Example: with 10 countries and no search there are 1 + 1 + 10 = 12 rows. A search
        // matching 3 gives 4 rows, and a search matching none gives only the header.
        if (countriesFiltered != null) {
            count += countriesFiltered.size();
        } else if (countries != null) {
            count += 1 + countries.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header, 9 the "All" row, 1 a filtered match and 2 a plain country;
        // onCreateViewHolder must use the same numbers.
        if (position == 0) {
            return 0;
        } else {
            if (position == 1 && countriesFiltered == null) {
                return 9;
            } else if (countriesFiltered != null) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderBase, int position) {
        if (holderBase instanceof FilterHeader) {
            final FilterHeader holder = (FilterHeader) holderBase;
            holder.filter_field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    // Only the search action filters; returning false for other actions leaves
                    // them to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                        try {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(holder.filter_clear.getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        filter = holder.filter_field.getText().toString();
                        // Reset first so an empty query falls through to unfiltered mode.
                        countriesFiltered = null;

                        if (filter.length() > 0) {
                            countriesFiltered = new ArrayList<>();
                            holder.filter_clear.setVisibility(View.VISIBLE);
                            if (countries != null)
                            for (String c: countries) {
                                // Case-insensitive substring match, so "land" matches both
                                // "Finland" and "Iceland".
                                if (c.toLowerCase().contains(filter.toLowerCase()))
                                    countriesFiltered.add(c);
                            }
                        } else {
                            holder.filter_clear.setVisibility(View.INVISIBLE);
                            try {
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(holder.filter_clear.getWindowToken(), 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A full refresh is needed because the row count and every row's view type
                        // change between modes.
                        notifyDataSetChanged();
                        return true;
                    }
                    return false;
                }
            });

            if (filterWatcher != null) {
                holder.filter_field.removeTextChangedListener(filterWatcher);
            }
            // The watcher does no filtering; it only shows the clear button while text is present,
            // and hides it and the keyboard when the field becomes empty.
            filterWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length() > 0) {
                        holder.filter_clear.setVisibility(View.VISIBLE);
                    } else {
                        holder.filter_clear.setVisibility(View.INVISIBLE);

                        try {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(holder.filter_clear.getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            holder.filter_field.addTextChangedListener(filterWatcher);

            holder.filter_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Returning to unfiltered mode; setText("") below also triggers the watcher,
                    // which hides the button and keyboard too.
                    countriesFiltered = null;
                    holder.filter_field.setText("");
                    holder.filter_clear.setVisibility(View.INVISIBLE);

                    notifyDataSetChanged();

                    try {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(holder.filter_clear.getWindowToken(), 0);
                    } catch (Exception e) { }
                }
            });

        } else if (holderBase instanceof ItemRowSimpleFiltered) {
            ItemRowSimpleFiltered holder = (ItemRowSimpleFiltered) holderBase;
            // Offset by one for the header, since filtered mode has no "All" row.
            String country = countriesFiltered.get(position -1);
            holder.click.setOnClickListener(this);
            holder.click.setContentDescription(country);

            // Split the name around the matched part; falls back to the whole name if no match
            String pre = country;
            String mid = "";
            String pos = "";

            try {

                // Example: "Finland" with filter "land" gives startIndex 3 and endIndex 7, so pre
                // is "Fin", mid is "land" and pos is "". If the name does not contain the filter,
                // indexOf returns -1, substring throws, and pre keeps the whole name.
                int startIndex = country.toLowerCase().indexOf(filter.toString().toLowerCase());
                int endIndex = startIndex + filter.toString().length();

                pre = country.substring(0, startIndex);
                mid = country.substring(startIndex, endIndex);
                pos = country.substring(endIndex);

            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.title_start.setText(pre);
            holder.title_filtered.setText(mid);
            holder.title_end.setText(pos);

        } else {
            ItemRowSimple holder = (ItemRowSimple) holderBase;
            // In unfiltered mode position 1 is the "All" row; its empty content description makes
            // onClick report an empty string.
            if (position == 1) {
                holder.click.setOnClickListener(this);
                holder.click.setContentDescription("");
                holder.title.setText("All");
            } else {
                // Offset by two to skip the header and the "All" row.
                String country = countries.get(position - 2);
                holder.click.setOnClickListener(this);
                holder.click.setContentDescription(country);
                holder.title.setText(country);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The country comes from the content description set during binding, so that text doubles
        // as the click payload and the accessibility label.
        String clickedOn = String.valueOf(view.getContentDescription());
        myListsAdapter.onMyFilterCountryAdapterClick(clickedOn);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        if (viewType == 0) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.header_filter, viewGroup, false);
            return new FilterHeader(itemView);
        } else if (viewType == 9) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_row_simple_top, viewGroup, false);
            return new ItemRowSimple(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_row_simple_filtered, viewGroup, false);
            return new ItemRowSimpleFiltered(itemView);
        } else {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_row_simple, viewGroup, false);
            return new ItemRowSimple(itemView);
        }
    }
}
