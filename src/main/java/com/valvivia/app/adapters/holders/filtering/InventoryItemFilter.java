/*
 * Holds the seven status filter labels of an inventory filter row in a RecyclerView: all, for
 * sale, sold, draft, expired, violation and suspended. It looks each one up by its
 * inventory_filter id and gives all of them the light typeface. The public fields let the adapter
 * that creates this holder attach text, styling and click handling.
 */
package com.valvivia.app.adapters.holders.filtering;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class InventoryItemFilter extends RecyclerView.ViewHolder{
    public TextView all, for_sale, sold, draft, expired, violation, suspended;

    public InventoryItemFilter(View itemLayoutView, TypefaceService typefaceService) {

        super(itemLayoutView);
        // Each id must exist in the inflated layout; a missing one leaves its field null, and the
        // typeface block below then stops at the first null.
        all = (TextView) itemLayoutView.findViewById(R.id.inventory_filter_all);
        for_sale = (TextView) itemLayoutView.findViewById(R.id.inventory_filter_for_sale);
        sold = (TextView) itemLayoutView.findViewById(R.id.inventory_filter_sold);
        draft = (TextView) itemLayoutView.findViewById(R.id.inventory_filter_draft);
        expired = (TextView) itemLayoutView.findViewById(R.id.inventory_filter_expired);
        violation = (TextView) itemLayoutView.findViewById(R.id.inventory_filter_violation);
        suspended = (TextView) itemLayoutView.findViewById(R.id.inventory_filter_suspended);
        // One try covers all seven calls, so an exception leaves the remaining labels in their
        // default font without reporting the error.
        try {
            all.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
            for_sale.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
            sold.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
            draft.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
            expired.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
            violation.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
            suspended.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
        }
    }
}
