/*
 * Holds a list row's six release-type filter labels, found by id and given the light typeface. It
 * repeats the credits holder's pattern, with lookups first and a single try around all the
 * typeface calls.
 */
package com.valvivia.app.adapters.holders.filtering;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class ArtistListItemFilter extends RecyclerView.ViewHolder {

    public TextView albums;
    public TextView singles;
    public TextView compilations;
    public TextView dj_mixes;
    public TextView videos;
    public TextView miscellaneous;

    public ArtistListItemFilter(View v) {

        super(v);

        // A label whose id is absent from the row's view stays null and is left to the try below.
        albums = (TextView) v.findViewById(R.id.artist_filter_albums);
        singles = (TextView) v.findViewById(R.id.artist_filter_singles);
        compilations = (TextView) v.findViewById(R.id.artist_filter_compilations);
        dj_mixes = (TextView) v.findViewById(R.id.artist_filter_dj_mixes);
        videos = (TextView) v.findViewById(R.id.artist_filter_videos);
        miscellaneous = (TextView) v.findViewById(R.id.artist_filter_miscellaneous);

        // Any exception is swallowed, so a failing call, for example on a null singles label,
        // leaves the remaining four at their default face.
        try {

            albums.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            singles.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            compilations.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            dj_mixes.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            videos.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            miscellaneous.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception ex) {}
    }
}
