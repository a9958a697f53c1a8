/*
 * Holds the views of a filter row with five sections, all, wants, sorting, condition and genre,
 * each a container with a title and a text, and sets every label to a light typeface. The
 * constructor finds each view once by ID, and adapters bind the public fields afterwards. The
 * condition and genre titles are private, so outside code can change only those sections'
 * containers and text views. A sub container field is also declared for callers.
 */
package com.valvivia.app.adapters.holders.filtering;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class InventoryOtherFilter extends RecyclerView.ViewHolder {

    public LinearLayout all;
    public TextView all_title;
    public TextView all_text;
    public LinearLayout wants;
    public TextView wants_title;
    public TextView wants_text;
    public LinearLayout sorting;
    public TextView sorting_title;
    public TextView sorting_text;

    public LinearLayout sub;

    public LinearLayout condition;
    /**
     * Private, so only this class can touch it; in this class it is used only to set the font.
     */
    private TextView condition_title;
    public TextView condition_text;

    public LinearLayout genre;
    private TextView genre_title;
    public TextView genre_text;

    public InventoryOtherFilter(View view) {
        super(view);

        // Lookups run before any typeface call, so every field is assigned before the try begins.
        this.all = view.findViewById(R.id.inventory_other_filter_all);
        this.all_title = view.findViewById(R.id.inventory_other_filter_all_title);
        this.all_text = view.findViewById(R.id.inventory_other_filter_all_text);

        this.wants = view.findViewById(R.id.inventory_other_filter_wants);
        this.wants_title = view.findViewById(R.id.inventory_other_filter_wants_title);
        this.wants_text = view.findViewById(R.id.inventory_other_filter_wants_text);

        this.sorting = view.findViewById(R.id.inventory_other_filter_sorting);
        this.sorting_title = view.findViewById(R.id.inventory_other_filter_sorting_title);
        this.sorting_text = view.findViewById(R.id.inventory_other_filter_sorting_text);

        // The condition and genre sections take their IDs from the wants group in the layout, not
        // from a separate one.
        this.condition = view.findViewById(R.id.inventory_other_filter_wants_condition);
        this.condition_title = view.findViewById(R.id.inventory_other_filter_wants_condition_title);
        this.condition_text = view.findViewById(R.id.inventory_other_filter_wants_condition_text);

        this.genre = view.findViewById(R.id.inventory_other_filter_wants_genre);
        this.genre_title = view.findViewById(R.id.inventory_other_filter_wants_genre_title);
        this.genre_text = view.findViewById(R.id.inventory_other_filter_wants_genre_text);

        // Ten calls share one try, so an exception from an early label, for example a null
        // all_title, leaves all nine labels after it unstyled.
        try {
            this.all_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.all_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.wants_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.wants_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.sorting_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.sorting_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.condition_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.condition_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.genre_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.genre_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
