/*
 * Shows a release's past sales, one row per sale, with relative date, price, an optional converted
 * price, media and sleeve condition, an optional comment, and connector lines above and below each
 * row that are hidden at the ends of the list. Data arrives through setSalesHistory, which
 * refreshes the whole list; until then the count is zero.
 */
package com.valvivia.app.adapters;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.SalesHistoryItem;
import com.valvivia.app.objects.search.release.SalesHistory;

public class SalesHistoryItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setSalesHistory is called.
     */
    private SalesHistory salesHistory;

    @Override
    public int getItemCount() {
        // A null history, null sales list or empty list all give zero rows.
        return salesHistory != null && salesHistory.getSales() != null && salesHistory.getSales().size() > 0 ? salesHistory.getSales().size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SalesHistoryItem item = (SalesHistoryItem) holder;
        // Fully qualified because the holder class shares the simple name SalesHistoryItem.
        final com.valvivia.app.objects.search.release.SalesHistoryItem salesHistoryItem = salesHistory.getSales().get(position);

        // Each sale must carry a created date and a price, since both are read without null
        // checks.
        item.date.setText(DateUtils.getRelativeTimeSpanString(salesHistoryItem.getCreated().getTime()));
        item.price.setText(salesHistoryItem.getPrice().getFormatted());

        // A converted price is shown with an "About" prefix; without one the line is hidden and
        // its text cleared for recycled holders.
        if (salesHistoryItem.getPrice().getConverted() != null) {
            item.price_converted.setText("About " + salesHistoryItem.getPrice().getConverted().getFormatted());
            item.price_converted.setVisibility(View.VISIBLE);
        } else {
            item.price_converted.setText("");
            item.price_converted.setVisibility(View.GONE);
        }

        item.media.setText(salesHistoryItem.getCondition());
        item.sleeve.setText(salesHistoryItem.getSleeve_condition());

        if (salesHistoryItem.getComments() != null && salesHistoryItem.getComments().length() > 0) {
            item.comment.setText(salesHistoryItem.getComments());
            item.comment.setVisibility(View.VISIBLE);
        } else {
            item.comment.setText("");
            item.comment.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE hides the first row's top connector while keeping its space,
        // so rows stay aligned.
        if (position == 0) {
            item.line_top.setVisibility(View.INVISIBLE);
        } else {
            item.line_top.setVisibility(View.VISIBLE);
        }

        // The last row hides its bottom connector; a single sale is both first and last and hides
        // both.
        if (position == getItemCount() - 1) {
            item.line_bottom.setVisibility(View.INVISIBLE);
        } else {
            item.line_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sales_history, parent, false);
        return new SalesHistoryItem(v);
    }

    public void setSalesHistory(SalesHistory salesHistory) {
        this.salesHistory = salesHistory;
        // Rebinds every row, since the connector lines depend on each row's position relative to
        // the new count.
        notifyDataSetChanged();
    }

}
