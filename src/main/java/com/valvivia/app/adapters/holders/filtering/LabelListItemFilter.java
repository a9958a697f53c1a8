/*
 * Holds the same seven status filter labels as the inventory filter row for a RecyclerView, looked
 * up by the same inventory_filter ids and set in the light typeface. Because the ids are shared,
 * any layout that provides those seven views can be bound by this holder.
 */
package com.valvivia.app.adapters.holders.filtering;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class LabelListItemFilter extends RecyclerView.ViewHolder{
    public TextView all, for_sale, sold, draft, expired, violation, suspended;

    public LabelListItemFilter(View itemLayoutView, TypefaceService typefaceService) {

        super(itemLayoutView);
        // A missing id leaves its field null; a null field makes the typeface block below throw at
        // that point.
        all = (TextView) itemLayoutView.findViewById(R.id.inventory_filter_all);
        for_sale = (TextView) itemLayoutView.findViewById(R.id.inventory_filter_for_sale);
        sold = (TextView) itemLayoutView.findViewById(R.id.inventory_filter_sold);
        draft = (TextView) itemLayoutView.findViewById(R.id.inventory_filter_draft);
        expired = (TextView) itemLayoutView.findViewById(R.id.inventory_filter_expired);
        violation = (TextView) itemLayoutView.findViewById(R.id.inventory_filter_violation);
        suspended = (TextView) itemLayoutView.findViewById(R.id.inventory_filter_suspended);
        // All seven calls share one try, so the first failure skips the rest silently and those
        // labels keep their default font.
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
