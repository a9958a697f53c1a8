/*
 * Shows a release's notes, catalogue numbers, identifiers, estimated weight and ID on one page.
 * newInstance puts the release in the arguments; onCreate takes it out, clears the arguments and
 * falls back to the saved state that onSaveInstanceState fills. onCreateView returns the inflated
 * layout at once and fills it 500 ms later from a posted runnable, which does nothing if the
 * activity is gone or finishing. Link clicks in the notes and long-presses on rows cast the host
 * activity to MainActivity, so these actions expect it to be one.
 */
package com.valvivia.app.fragments.items.pagination;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.MyLinkMovementMethod;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.TypefaceService.myTypeface;
import com.valvivia.app.objects.search.release.Identifier;
import com.valvivia.app.objects.search.release.Label;
import com.valvivia.app.objects.search.release.Release;

import java.util.List;

/**
 * Fragment to show notes for the Version
 */

public class NotesFragment extends Fragment {

    /**
     * Set in onCreate from the arguments or the saved state, and null if neither has one. Every use in the delayed
     * runnable checks for null first.
     */
    private Release release;

    public NotesFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the release under the "release" key, which is the same key onCreate and
     * onSaveInstanceState use.
     */
    public static NotesFragment newInstance(Release release) {
        Bundle args = new Bundle();
        args.putParcelable("release", release);
        NotesFragment fragment = new NotesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            release = getArguments().getParcelable("release");
            // The bundle is emptied once the release is read. If onCreate runs again, the release
            // is read back from the saved state instead.
            getArguments().clear();
        }

        // Falls back to the saved state when the arguments were missing, or when an earlier create
        // cleared them and they no longer hold the release.
        if (release == null && savedInstanceState != null) {
            release = savedInstanceState.getParcelable("release");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the release, even when it is null, so a recreated fragment whose cleared
        // arguments are empty can still find it in onCreate.
        outState.putParcelable("release", release);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_version_notes,container, false);

        // The layout is returned right away and populated 500 ms later by this runnable on the
        // current thread's looper; every lookup goes through the captured rootView.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // The fragment may lose its activity, or the activity may start finishing, during
                // the delay; in that case nothing is filled in and the layout keeps its inflated
                // state.
                if (getActivity() != null && !getActivity().isFinishing()) {

                    MyLinkMovementMethod m = null;

                    final TextView note = (TextView) rootView.findViewById(R.id.fragment_version_notes_note);

                    // A typeface failure is only printed, and the text still shows in the default
                    // face.
                    try {
                        note.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                    } catch(Exception ex){
                        ex.printStackTrace();
                    }

                    // There are three cases: non-empty HTML notes are rendered with clickable
                    // links, otherwise non-empty plain notes are shown trimmed, otherwise the note
                    // and its divider are hidden.
                    if (release != null && release.getNotes_html() != null && release.getNotes_html().length() > 0) {

                        note.setVisibility(View.VISIBLE);

                        try {

                            // If HTML parsing throws, the untrimmed plain-text notes are shown
                            // instead, and the link handler below is still attached.
                            note.setText(Html.fromHtml(release.getNotes_html()));
                        } catch (Exception ex) {
                            note.setText(release.getNotes());
                        }

                        //open any clicked link in the notes
                        {

                            m = new MyLinkMovementMethod();

                            note.setMovementMethod(m);

                            final MyLinkMovementMethod finalM = m;

                            // Clicks on the text come here, and a link is opened only when the
                            // movement method reports a clicked link with a non-null address,
                            // which MainActivity.openUrl receives as a parsed Uri. Any failure in
                            // that call, including a host that is not a MainActivity, is printed
                            // and ignored.
                            note.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    if (finalM.isLinkClicked()) {

                                        if (finalM.getClickedLink() != null) {

                                            try {
                                                ((MainActivity) getActivity()).openUrl(Uri.parse(finalM.getClickedLink()));
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                        }

                    } else if (release != null && release.getNotes() != null && release.getNotes().length() > 0) {

                        note.setVisibility(View.VISIBLE);

                        note.setText(release.getNotes().trim());

                    } else {
                        note.setVisibility(View.GONE);

                        rootView.findViewById(R.id.fragment_version_notes_note_divider).setVisibility(View.GONE);
                    }

                    // Catalogue numbers are gathered only when the release has at least one label;
                    // with no labels, the catno views keep whatever visibility the layout gives
                    // them.
                    if (release != null && release.getLabels() != null && release.getLabels().size() > 0) {

                        try {
                            List<Label> labels = release.getLabels();

                            StringBuilder catno = new StringBuilder();

                            for (Label label : labels) {

                                // Skips null, empty and "none" entries, and each kept number is
                                // followed by a newline that trim() removes below. Example: catnos
                                // "AB 1", "none", "AB 2" give "AB 1\nAB 2".
                                if (label.getCatno() != null && label.getCatno().length() > 0 && !label.getCatno().equals("none")) {
                                    catno.append(label.getCatno());
                                    catno.append("\n");
                                }
                            }

                            if (catno.length() > 0) {

                                TextView catnoText = (TextView) rootView.findViewById(R.id.fragment_version_notes_catno_text);
                                catnoText.setText(catno.toString().trim());

                                TextView catnoTitle = (TextView) rootView.findViewById(R.id.fragment_version_notes_catno_title);

                                // The plural title depends on the number of labels, not on the
                                // number of kept catnos. For example, two labels where one is
                                // "none" still show "Catno(s)" over a single line.
                                if (release.getLabels().size() > 1) {
                                    catnoTitle.setText("Catno(s)");
                                } else {
                                    catnoTitle.setText("Catno");
                                }

                                // Screen readers get the title and the numbers as one phrase, for
                                // example "Catno AB 1".
                                rootView.findViewById(R.id.fragment_version_notes_catno).setContentDescription(catnoTitle.getText() + " " + catnoText.getText());

                                rootView.findViewById(R.id.fragment_version_notes_catno).setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.fragment_version_notes_catno_divider).setVisibility(View.VISIBLE);
                                // Shows the note divider even if the notes branch above hid it, so
                                // a release with catnos but no notes still gets the divider.
                                rootView.findViewById(R.id.fragment_version_notes_note_divider).setVisibility(View.VISIBLE);

                                try {
                                    catnoText.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                                    catnoTitle.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                                } catch(Exception ex){
                                    ex.printStackTrace();
                                }
                            } else {
                                // When every label was filtered out, the catno block and its
                                // divider are hidden, and the note divider keeps the state set
                                // earlier.
                                rootView.findViewById(R.id.fragment_version_notes_catno).setVisibility(View.GONE);
                                rootView.findViewById(R.id.fragment_version_notes_catno_divider).setVisibility(View.GONE);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    ViewGroup linearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_version_notes_content);

                    //add barcode
                    if (release != null && release.getIdentifiers() != null) {

                        try {
                            // Earlier rows are cleared before one row per identifier is added;
                            // this clearing happens only when identifiers is non-null.
                            linearLayout.removeAllViews();

                            for (Identifier identifier : release.getIdentifiers()) {

                                // Each identifier row has its own try block, so a failing row is
                                // printed and skipped while the rest are still added.
                                try {
                                    final View rowView = inflater.inflate(R.layout.item_row_3_inverse, linearLayout, false);
                                    rowView.setClickable(false);

                                    rowView.setBackground(null);

                                    // Adds 6 pixels above and below to the layout's own padding;
                                    // the row has no background and is not clickable, so it serves
                                    // as a plain display line.
                                    rowView.setPadding(rowView.getPaddingLeft(), rowView.getPaddingTop() + 6,
                                            rowView.getPaddingRight(), rowView.getPaddingBottom() + 6);

                                    final TextView text = (TextView) rowView.findViewById(R.id.fragment_item_row_3_inverse_text);
                                    text.setText(identifier.getValue());

                                    final TextView topText = (TextView) rowView.findViewById(R.id.fragment_item_row_3_inverse_top_text);
                                    topText.setText(identifier.getType());

                                    final TextView text2 = (TextView) rowView.findViewById(R.id.fragment_item_row_3_inverse_sub_text);

                                    // Without a description the sub-text is hidden and its text is
                                    // never set, so the long-press below copies whatever that view
                                    // already holds.
                                    if(identifier.getDescription() != null){
                                        text2.setText(identifier.getDescription());
                                    } else{
                                        text2.setVisibility(View.GONE);
                                    }

                                    try {
                                        text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                                        topText.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                                        text2.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                                    } catch(Exception ex){
                                        ex.printStackTrace();
                                    }

                                    // A long-press passes the value and the sub-text to
                                    // MainActivity.copyToClipboard; returning true marks the event
                                    // as handled.
                                    rowView.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            ((MainActivity) getActivity()).copyToClipboard(text.getText().toString(), text2.getText().toString());
                                            return true;
                                        }
                                    });

                                    linearLayout.addView(rowView);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            // A weight row is added only for a positive estimate, for example 180
                            // becomes "180 grams" under "Estimated Weight". It follows the
                            // identifier rows and appears only when identifiers is non-null.
                            if (release.getEstimated_weight() > 0) {
                                //add weight
                                View rowViewWeight = inflater.inflate(R.layout.item_row_2_inverse, linearLayout, false);
                                rowViewWeight.findViewById(R.id.fragment_item_row_2_image).setVisibility(View.GONE);
                                rowViewWeight.findViewById(R.id.fragment_item_row_2_select).setVisibility(View.GONE);
                                rowViewWeight.setClickable(false);

                                rowViewWeight.setBackground(null);

                                // Unlike the identifier rows, only the top padding grows by 6
                                // here.
                                rowViewWeight.setPadding(rowViewWeight.getPaddingLeft(), rowViewWeight.getPaddingTop() + 6,
                                        rowViewWeight.getPaddingRight(), rowViewWeight.getPaddingBottom());

                                TextView textWeight = (TextView) rowViewWeight.findViewById(R.id.fragment_item_row_2_text);
                                textWeight.setText(release.getEstimated_weight() + " grams");

                                TextView textWeight2 = (TextView) rowViewWeight.findViewById(R.id.fragment_item_row_2_sub_text);
                                textWeight2.setText("Estimated Weight");

                                try {
                                    textWeight.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                                    textWeight2.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                                } catch(Exception ex){
                                    ex.printStackTrace();
                                }

                                rowViewWeight.setContentDescription(textWeight2.getText() + " " + textWeight.getText());

                                linearLayout.addView(rowViewWeight);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // The ID row is appended last, even when there are no identifiers. Any
                    // exception while building it is printed, and the row is left out.
                    try {
                        final View rowView = inflater.inflate(R.layout.item_row_3_inverse, linearLayout, false);
                        rowView.setClickable(false);

                        rowView.setBackground(null);

                        rowView.setPadding(rowView.getPaddingLeft(), rowView.getPaddingTop() + 6,
                                rowView.getPaddingRight(), rowView.getPaddingBottom() + 6);

                        final TextView text = (TextView) rowView.findViewById(R.id.fragment_item_row_3_inverse_text);
                        // The sub-text is hidden and never set, so a long-press copies the ID
                        // together with whatever that hidden view holds.
                        text.setText(String.valueOf(release.getId()));

                        final TextView topText = (TextView) rowView.findViewById(R.id.fragment_item_row_3_inverse_top_text);
                        topText.setText("Discogs ID");

                        final TextView text2 = (TextView) rowView.findViewById(R.id.fragment_item_row_3_inverse_sub_text);
                        text2.setVisibility(View.GONE);

                        try {
                            text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                            topText.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                        } catch(Exception ex){
                            ex.printStackTrace();
                        }

                        rowView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                ((MainActivity) getActivity()).copyToClipboard(text.getText().toString(), text2.getText().toString());
                                return true;
                            }
                        });

                        // The divider is made invisible, not gone, so the row keeps its height;
                        // this is the last row the runnable adds.
                        rowView.findViewById(R.id.fragment_item_row_3_inverse_dividier).setVisibility(View.INVISIBLE);

                        linearLayout.addView(rowView);

                    } catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        },500);

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the arguments again when the view is destroyed; after this, the release remains
        // only in the field and in the saved state.
        getArguments().clear();
    }

}
