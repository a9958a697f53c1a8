/*
 * Holds the views of a search filter row: five type options, a sub container, and four sections
 * (styles, formats, country, year), each a container with a title and a text. The constructor
 * finds each view once by ID and then sets a light typeface. The five option labels are fetched,
 * cast and styled inline but not stored, so callers can reach only the option containers. Adapters
 * bind the sections through the public fields.
 */
package com.valvivia.app.adapters.holders.filtering;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class SearchItemFilter extends RecyclerView.ViewHolder {

    /**
     * Only the containers of the five type options are kept as fields; their labels are styled
     * once below and are not reachable later.
     */
    public LinearLayout all;
    public LinearLayout releases;
    public LinearLayout masters;
    public LinearLayout artists;
    public LinearLayout labels;

    /**
     * Looked up by its own ID and kept as a single container that callers can use as one view.
     */
    public LinearLayout sub;

    public LinearLayout styles;
    public TextView styles_title;
    public TextView styles_text;
    public LinearLayout formats;
    public TextView formats_title;
    public TextView formats_text;
    public LinearLayout country;
    public TextView country_title;
    public TextView country_text;
    public LinearLayout year;
    public TextView year_title;
    public TextView year_text;

    public SearchItemFilter(View view) {
        super(view);

        this.all = view.findViewById(R.id.search_filter_all);
        this.releases = view.findViewById(R.id.search_filter_releases);
        this.masters = view.findViewById(R.id.search_filter_masters);
        this.artists = view.findViewById(R.id.search_filter_artists);
        this.labels = view.findViewById(R.id.search_filter_labels);

        this.sub = view.findViewById(R.id.search_filter_sub);

        // Each section needs three lookups, the container, the title and the text, and a missing
        // ID leaves its field null.
        this.styles = view.findViewById(R.id.search_filter_styles);
        this.styles_title = view.findViewById(R.id.search_filter_styles_title);
        this.styles_text = view.findViewById(R.id.search_filter_styles_text);
        this.formats = view.findViewById(R.id.search_filter_formats);
        this.formats_title = view.findViewById(R.id.search_filter_formats_title);
        this.formats_text = view.findViewById(R.id.search_filter_formats_text);
        this.country = view.findViewById(R.id.search_filter_country);
        this.country_title = view.findViewById(R.id.search_filter_country_title);
        this.country_text = view.findViewById(R.id.search_filter_country_text);
        this.year = view.findViewById(R.id.search_filter_year);
        this.year_title = view.findViewById(R.id.search_filter_year_title);
        this.year_text = view.findViewById(R.id.search_filter_year_text);

        // The five type labels are found and cast to TextView inline; a null result or a cast
        // failure here throws before any section label is styled.
        try {
            ((TextView)view.findViewById(R.id.search_filter_all_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            ((TextView)view.findViewById(R.id.search_filter_releases_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            ((TextView)view.findViewById(R.id.search_filter_masters_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            ((TextView)view.findViewById(R.id.search_filter_artists_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            ((TextView)view.findViewById(R.id.search_filter_labels_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            // These eight calls follow the inline ones in the same try, so the first exception
            // anywhere skips every later label.
            this.styles_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.styles_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.formats_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.formats_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.country_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.country_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.year_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.year_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
