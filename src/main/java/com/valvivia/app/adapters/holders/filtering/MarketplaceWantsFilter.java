/*
 * Holds the views of a filter row with four sections, genre, condition, ships from and sorting,
 * each a container with a title and a text, and sets all eight labels to a light typeface. The
 * constructor finds every view once by ID. Adapters then reach the containers and texts through
 * the public fields. Every title is private, so outside code can change only a section's value
 * text and its container, not its heading. Fonts are applied after all lookups, in one try block.
 */
package com.valvivia.app.adapters.holders.filtering;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class MarketplaceWantsFilter extends RecyclerView.ViewHolder {

    public LinearLayout genre;
    /**
     * Private like every title here; the only use in this class is the font setup.
     */
    private TextView genre_title;
    public TextView genre_text;
    public LinearLayout condition;
    private TextView condition_title;
    public TextView condition_text;
    public LinearLayout ships_from;
    private TextView ships_from_title;
    public TextView ships_from_text;
    public LinearLayout sorting;
    private TextView sorting_title;
    public TextView sorting_text;

    public MarketplaceWantsFilter(View view) {
        super(view);

        // Each section takes three lookups, the container, the title and the text, and any missing
        // ID leaves its field null.
        this.genre = view.findViewById(R.id.marketplace_wants_filter_genre);
        this.genre_title = view.findViewById(R.id.marketplace_wants_filter_genre_title);
        this.genre_text = view.findViewById(R.id.marketplace_wants_filter_genre_text);

        this.condition = view.findViewById(R.id.marketplace_wants_filter_condition);
        this.condition_title = view.findViewById(R.id.marketplace_wants_filter_condition_title);
        this.condition_text = view.findViewById(R.id.marketplace_wants_filter_condition_text);

        this.ships_from = view.findViewById(R.id.marketplace_wants_filter_ships_from);
        this.ships_from_title = view.findViewById(R.id.marketplace_wants_filter_ships_from_title);
        this.ships_from_text = view.findViewById(R.id.marketplace_wants_filter_ships_from_text);

        this.sorting = view.findViewById(R.id.marketplace_wants_filter_sorting);
        this.sorting_title = view.findViewById(R.id.marketplace_wants_filter_sorting_title);
        this.sorting_text = view.findViewById(R.id.marketplace_wants_filter_sorting_text);

        // The eight calls run in order in one try, so the first exception skips every label after
        // it while the holder is still built.
        try {
            this.genre_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.genre_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.condition_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.condition_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.ships_from_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.ships_from_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.sorting_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.sorting_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
