/*
 * Builds the rows of a list-based drawer from FilterItemArtistList entries. For each position it
 * compares the item's desc with the four type constants and picks a footer, header or link layout.
 * Headers and links share one option layout but differ in the text they show, in font weight and
 * in how they use the progress bar, and both draw the current item in the menu colour. The footer
 * offers only a cancel action, which reaches the owner through the callbacks set with
 * setCallbacks. The inflater, typefaces and number formatter are prepared once in the constructor
 * and reused for every row, and convertView is never reused.
 */
package com.valvivia.app.drawer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Adapter for artist list drawer
 */

class FilterArtistListDrawerAdapter extends BaseAdapter {

    /**
     * getView matches these values against each item's desc with equals, so a desc that matches
     * none of them yields no row view.
     */
    public static String type_header = "type_header";
    public static String type_header_clickable = "type_header_clickable";
    public static String type_link = "type_link";
    public static String type_footer = "type_footer";

    private List<FilterItemArtistList> filterItems;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stays null until setCallbacks is called, and the cancel click checks for that before calling
     * it.
     */
    private FilterArtistListDrawerAdapterCallbacks callbacks;
    private Typeface typefaceLight;
    private Typeface typefaceBold;
    private DecimalFormat formatter;

    public FilterArtistListDrawerAdapter(Context context, List<FilterItemArtistList> filterItems) {
        this.context = context;
        this.filterItems = filterItems;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typefaceLight = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
        typefaceBold = TypefaceService.getTypeface(TypefaceService.myTypeface.Bold);
        // Groups digits in thousands with no decimals, so a count of 12345 shows as "12,345".
        formatter = new DecimalFormat("#,###");
    }

    @Override
    public int getCount() {
        // A null list is treated as empty rather than throwing.
        if (filterItems == null)
            return 0;
        return filterItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the header and link branches assign this, so an item whose desc matches no constant
        // makes getView return null.
        View view = null;

        final FilterItemArtistList item = filterItems.get(position);
        if (item.getDesc().equals(type_footer)) {
            // Footer
            final View viewFooter = inflater.inflate(R.layout.filter_drawer_item_footer, parent, false);

            final TextView textViewDone = (TextView) viewFooter.findViewById(R.id.filter_drawer_item_footer_done);
            final TextView textViewCancel = (TextView) viewFooter.findViewById(R.id.filter_drawer_item_footer_cancel);
            // The cancel label and its spoken description carry the same blank lines above and
            // below the word.
            textViewCancel.setText("\n\nCancel\n");
            textViewCancel.setContentDescription("\n\nCancel\n");

            // Typeface failures are printed and ignored so that the row still renders with the
            // default font.
            try {
                textViewDone.setTypeface(typefaceBold);
                textViewCancel.setTypeface(typefaceBold);
            } catch (Exception e) {
                e.printStackTrace();
            }

            viewFooter.findViewById(R.id.filter_drawer_item_footer_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbacks != null)
                        callbacks.onCancel();
                }
            });

            // Only cancel stays reachable in the footer, because the done control is removed from
            // the layout.
            viewFooter.findViewById(R.id.filter_drawer_item_footer_done).setVisibility(View.GONE);

            // The footer row itself neither reacts to taps nor shows a pressed background.
            viewFooter.setClickable(false);
            viewFooter.setBackground(null);

            return viewFooter;

        } else if (item.getDesc().equals(type_header) || item.getDesc().equals(type_header_clickable)) {
            final View viewOption = inflater.inflate(R.layout.filter_drawer_item_option,
                    parent, false);

            final TextView textViewTitle = (TextView) viewOption.findViewById(R.id.filter_drawer_item_option_title);
            final TextView textViewCount = (TextView) viewOption.findViewById(R.id.filter_drawer_item_option_count);
            final ProgressBar progressBar = (ProgressBar) viewOption.findViewById(R.id.filter_drawer_item_option_progress);

            // Every header except the one at position 0 gets two leading blank lines to separate
            // it from the rows above. For example, a type "Format" at position 3 displays as
            // "\n\nFormat".
            textViewTitle.setText("" + (position > 0 ? "\n\n" : "") + item.getType());

            if (item.getCount() != null) {
                // The count gets the same leading spacing as the title so that both stay aligned;
                // a null count leaves the field empty.
                textViewCount.setText("" + (position > 0 ? "\n\n" : "") + formatter.format(item.getCount()));
            } else {
                textViewCount.setText("");
            }

            // The spoken position is one-based and counted out of one less than the row total. For
            // example, position 2 in a list of 6 items reads "3 out of 5".
            viewOption.setContentDescription(textViewTitle.getText() + " heading, " +
                    textViewCount.getText() + ". " + (position + 1) + " out of " + (getCount() - 1));

            // Headers show an empty bar: max 1 with progress 0.
            progressBar.setMax(1);
            progressBar.setProgress(0);

            // The current entry is tinted with the menu background colour and every other entry is
            // black.
            if (item.isCurrent()) {
                textViewTitle.setTextColor(ContextCompat.getColor(context, R.color.myMenuBackground));
            } else {
                textViewTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
            }

            try {
                textViewTitle.setTypeface(typefaceBold);
                textViewCount.setTypeface(typefaceBold);
            } catch (Exception e) {
                e.printStackTrace();
            }

            view = viewOption;

        } else if (item.getDesc().equals(type_link)) {
            final View viewOption = inflater.inflate(R.layout.filter_drawer_item_option,
                    parent, false);

            final TextView textViewTitle = (TextView) viewOption.findViewById(R.id.filter_drawer_item_option_title);
            final TextView textViewCount = (TextView) viewOption.findViewById(R.id.filter_drawer_item_option_count);
            final ProgressBar progressBar = (ProgressBar) viewOption.findViewById(R.id.filter_drawer_item_option_progress);

            // Link rows are titled by their sub type rather than their type.
            textViewTitle.setText(item.getSubType());

            if (item.getCount() != null) {
                textViewCount.setText(formatter.format(item.getCount()));

                // The bar is scaled to the total count when one is known. For example, a count of
                // 250 with a total of 1000 fills a quarter of it. ProgressBar clamps progress to
                // its range, so a max of 0 leaves it empty.
                if (item.getTotalCount() != null) {
                    progressBar.setMax(item.getTotalCount());
                } else {
                    progressBar.setMax(0);
                }

                progressBar.setProgress(item.getCount().intValue());
            } else {
                // Without a count the text is cleared and the bar is shown empty, the same way
                // headers show it.
                textViewCount.setText("");
                progressBar.setMax(1);
                progressBar.setProgress(0);
            }

            if (item.isCurrent()) {
                textViewTitle.setTextColor(ContextCompat.getColor(context, R.color.myMenuBackground));
            } else {
                textViewTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
            }

            // Prefixes "Selected, " for the current entry so that the spoken text carries what the
            // colour shows.
            viewOption.setContentDescription((item.isCurrent() ? "Selected, " : "") +
                    textViewTitle.getText() + ", " + textViewCount.getText() + ". " + (position + 1) + " out of " + (getCount() - 1));

            try {
                // Link rows use the light typeface, whereas headers and the footer use bold.
                textViewTitle.setTypeface(typefaceLight);
                textViewCount.setTypeface(typefaceLight);
            } catch (Exception e) {
                e.printStackTrace();
            }

            view = viewOption;
        }

        return view;
    }

    public void setCallbacks(FilterArtistListDrawerAdapterCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Implemented by the owner of the adapter to learn that the footer's cancel was tapped.
     */
    public interface FilterArtistListDrawerAdapterCallbacks {

        void onCancel();

    }

}
