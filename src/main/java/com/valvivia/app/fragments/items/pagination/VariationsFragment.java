/*
 * Lists a release's name variations as plain, non-clickable rows. onCreate parses a JSON string
 * array from the "namevariations" argument with the shared Gson instance. onCreateView returns an
 * empty layout and appends one row per name 400 ms later, if the activity is still running.
 * Nothing is written to the saved state and the arguments are never cleared, so a recreated
 * fragment parses the same argument again.
 */
package com.valvivia.app.fragments.items.pagination;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvivia.app.R;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.TypefaceService.myTypeface;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Fragment to show name variations for the Version
 */

public class VariationsFragment extends Fragment {

    /**
     * Stays null when the argument is missing; a null list and an empty list both leave the layout
     * empty.
     */
    private ArrayList<String> namevariations;

    public VariationsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(false);

        if (getArguments() != null) {

            String variations = getArguments().getString("namevariations");

            if(variations != null ) {

                Type listType = new TypeToken<ArrayList<String>>() {
                }.getType();
                // The TypeToken carries the generic type ArrayList<String>, so Gson builds a list
                // of strings rather than raw objects.
                namevariations = GsonSingleton.getInstance().fromJson(variations, listType);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        final LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_version_videos, container, false);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                if (getActivity() != null && !getActivity().isFinishing()) {

                    if(namevariations != null && namevariations.size() > 0) {

                        // The counter is 1-based and feeds the spoken position, so the second of
                        // five names is read as "Name. 2 out of 5".
                        int counter = 0;

                        for (String variation : namevariations) {

                            counter++;

                            // Inflated against rootView for its layout params and added by hand at
                            // the end of the loop; the description and select views are hidden so
                            // only the name shows.
                            final View rowView = inflater.inflate(R.layout.item_row_link, rootView, false);

                            final TextView text = (TextView) rowView.findViewById(R.id.item_row_link_text);

                            final View descText = rowView.findViewById(R.id.item_row_link_desc);

                            descText.setVisibility(View.GONE);

                            View imageView = rowView.findViewById(R.id.item_row_link_select);
                            imageView.setVisibility(View.GONE);

                            text.setText(variation);

                            try{
                                text.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));
                            } catch(Exception ex){
                                ex.printStackTrace();
                            }

                            rowView.setBackground(null);

                            rowView.setClickable(false);

                            rowView.setContentDescription(variation + ". " + counter + " out of " + namevariations.size());

                            rootView.addView(rowView);
                        }
                    }
                }
            }
        },400);

        return rootView;
    }
}
