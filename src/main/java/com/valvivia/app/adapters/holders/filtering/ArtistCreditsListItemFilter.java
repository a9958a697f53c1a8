/*
 * Holds a list row's twelve credit-category filter labels, found by id in the row's view and each
 * set to the light typeface. The lookups run first, outside the try, so every field is assigned
 * before any typeface call can fail. The fields are public, so code holding this holder can reach
 * the labels directly.
 */
package com.valvivia.app.adapters.holders.filtering;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class ArtistCreditsListItemFilter extends RecyclerView.ViewHolder {

    /**
     * Each field is assigned once in the constructor and stays null if its id is missing from the
     * row's view hierarchy.
     */
    public TextView vocals;
    public TextView remix;
    public TextView instruments;
    public TextView writing;
    public TextView featuring;
    public TextView conducting;
    public TextView production;
    public TextView dj_mix;
    public TextView technical;
    public TextView visual;
    public TextView acting;
    public TextView management;


    public ArtistCreditsListItemFilter(View v) {

        // The superclass keeps the row view as the holder's itemView, so it must be called before
        // anything else.
        super(v);

        // The casts run outside the try, so a matching view that is not a TextView fails
        // construction instead of being silently skipped.
        vocals = (TextView) v.findViewById(R.id.artist_credits_filter_vocals);
        remix = (TextView) v.findViewById(R.id.artist_credits_filter_remix);
        instruments = (TextView) v.findViewById(R.id.artist_credits_filter_instruments);
        writing = (TextView) v.findViewById(R.id.artist_credits_filter_writing);
        featuring = (TextView) v.findViewById(R.id.artist_credits_filter_featuring);
        conducting = (TextView) v.findViewById(R.id.artist_credits_filter_conducting);
        production = (TextView) v.findViewById(R.id.artist_credits_filter_production);
        dj_mix = (TextView) v.findViewById(R.id.artist_credits_filter_dj_mix);
        technical = (TextView) v.findViewById(R.id.artist_credits_filter_technical);
        visual = (TextView) v.findViewById(R.id.artist_credits_filter_visual);
        acting = (TextView) v.findViewById(R.id.artist_credits_filter_acting);
        management = (TextView) v.findViewById(R.id.artist_credits_filter_management);

        // One try covers all twelve calls, so the first exception, such as a null label, stops the
        // rest. For example, if remix is null, only vocals gets the light face and the other ten
        // keep the default.
        try {

            // Each call asks TypefaceService again for the same Light style rather than reusing
            // one fetched value.
            vocals.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            remix.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            instruments.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            writing.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            featuring.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            conducting.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            production.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            dj_mix.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            technical.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            visual.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            acting.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            management.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception ex) {}
    }
}
