/*
 * Holds the five option labels of a filter row, all, pending, expired, accepted and declined, as
 * plain TextViews with no containers, and gives each a light typeface. Each is looked up once by
 * ID, and adapters bind the public fields.
 */
package com.valvivia.app.adapters.holders.filtering;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class OffersItemFilter extends RecyclerView.ViewHolder {

    public TextView all;
    public TextView pending;
    public TextView expired;
    public TextView accepted;
    public TextView declined;

    public OffersItemFilter(View view) {
        super(view);
        this.all = view.findViewById(R.id.offers_filter_all);
        this.pending = view.findViewById(R.id.offers_filter_pending);
        this.expired = view.findViewById(R.id.offers_filter_expired);
        this.accepted = view.findViewById(R.id.offers_filter_accepted);
        this.declined = view.findViewById(R.id.offers_filter_declined);

        // One try covers all five calls, so an exception from one label leaves the labels after it
        // unstyled.
        try {
            this.all.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.pending.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.expired.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.accepted.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.declined.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
