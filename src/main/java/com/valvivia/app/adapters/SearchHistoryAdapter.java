/*
 * Shows a stored search history as a header row followed by one row per entry. Position 0 is
 * always the header (type 0, SearchhistoryFilter) with the entry count and a clear-all button;
 * each later position maps to the search at index position - 1 (type 1, ItemRowTwoIcon). Row taps,
 * single removals and clear-all are forwarded through MyFilterHistoryAdapter, and the adapter
 * never changes the list itself, so the host must update it and refresh.
 */
package com.valvivia.app.adapters;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.ItemRowTwoIcon;
import com.valvivia.app.adapters.holders.filtering.SearchhistoryFilter;
import com.valvivia.app.objects.search.SearchHistory;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; the list then still shows the header.
     */
    private ArrayList<SearchHistory> searches;
    private MyFilterHistoryAdapter myListsAdapter;

    public SearchHistoryAdapter(ArrayList<SearchHistory> searches, MyFilterHistoryAdapter myListsAdapter) {
        this.searches = searches;
        this.myListsAdapter = myListsAdapter;
    }

    /**
     * Implementations receive the exact SearchHistory object bound to the row.
     */
    public interface MyFilterHistoryAdapter {
        void onMyFilterHistoryAdapterClick(SearchHistory selected);

        void onMyFilterHistoryAdapterRemove(SearchHistory selected);

        void onMyFilterHistoryAdapterRemoveAll();
    }

    @Override
    public int getItemCount() {
        // header row plus the stored searches
        return searches != null ? searches.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is an entry.
        if (position == 0) {
            return 0;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int _position) {
        if (holder instanceof SearchhistoryFilter) {
            SearchhistoryFilter filter = (SearchhistoryFilter) holder;

            // Exactly one entry reads "1 item", more read "N items"; with none the count reads "0
            // items" and the clear button turns INVISIBLE, keeping its space in the layout.
            if (searches != null && searches.size() > 0) {
                if (searches.size() == 1) {
                    filter.searchhistory_count.setText(searches.size() + " item");
                } else {
                    filter.searchhistory_count.setText(searches.size() + " items");
                }

                filter.searchhistory_clear.setVisibility(View.VISIBLE);
                filter.searchhistory_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myListsAdapter.onMyFilterHistoryAdapterRemoveAll();
                    }
                });
            } else {
                filter.searchhistory_count.setText("0 items");
                filter.searchhistory_clear.setVisibility(View.INVISIBLE);
            }
        } else {
            ItemRowTwoIcon item = (ItemRowTwoIcon) holder;
            // The header shifts entries by one, so position 3 shows the search at index 2.
            final SearchHistory search = searches.get(_position - 1);

            // The icon is set only for type "search". Other types show no icon.
            if (search.getType().equals("search")) {
                item.icon.setImageResource(R.drawable.ic_item_history);
            } else {
                item.icon.setImageDrawable(null);
            }

            item.title.setText(search.getQuery());
            // Shows the search's age relative to now, such as "2 days ago".
            item.desc.setText(DateUtils.getRelativeTimeSpanString(search.getDate().getTime()));

            // The trailing icon becomes a clear action whose spoken label names the query it
            // removes.
            item.select.setImageResource(R.drawable.ic_action_clear);
            item.select.setContentDescription("Remove " + item.title.getText());
            item.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myListsAdapter.onMyFilterHistoryAdapterRemove(search);
                }
            });

            // Tapping the row itself, rather than the clear icon, reports the search for reuse.
            item.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myListsAdapter.onMyFilterHistoryAdapterClick(search);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int _viewType) {

        // Type 0 is the header; every other code is an entry row.
        if (_viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchhistory_filter, parent, false);
            return new SearchhistoryFilter(v);
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_two_icon, parent, false);
        return new ItemRowTwoIcon(v);
    }

}
