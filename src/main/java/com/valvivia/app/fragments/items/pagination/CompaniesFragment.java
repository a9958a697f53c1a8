/*
 * Lists a parent label and its sublabels as credit rows. onCreate first merges any saved state
 * into the arguments. It then parses the "sublabels" and "parentlabel" JSON strings, and clears
 * the arguments afterwards. onSaveInstanceState writes the parsed fields back as JSON.
 * onCreateView returns an empty LinearLayout and posts a 400 ms task that adds rows. The task adds
 * a thin divider and the parent row when there is a parent, then a larger divider when both parts
 * exist, then one row per sublabel. Every row logs an analytics event on tap and asks MainActivity
 * to open the label screen. A single position counter runs across both parts, so the accessibility
 * numbering is continuous.
 */
package com.valvivia.app.fragments.items.pagination;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.label.Sublabel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CompaniesFragment extends Fragment {

    /**
     * Stays null when the "sublabels" argument is absent; null or empty adds no sublabel rows.
     */
    private ArrayList<Sublabel> subLabels;
    /**
     * Optional. When it is null, the divider and parent row are skipped and sublabel numbering
     * starts at 1.
     */
    private Sublabel parentLabel;

    /**
     * The view starts empty and the posted task fills it only if the activity is still attached
     * and not finishing.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_version_videos, container, false);

        // Rows are added after a short delay, once the activity is still alive
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing()) {

                    RequestManager requestManager = Glide.with(CompaniesFragment.this);
                    // centerCrop gives square thumbnails, not round ones. Both row types only ever
                    // load this default drawable, never a remote image.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.default_label_small)
                            .fallback(R.drawable.default_label_small)
                            .error(R.drawable.default_label_small)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE
                            ).skipMemoryCache(false);

                    // Counts rows across both parts. With a parent and three sublabels, the parent
                    // reads "1 out of 4" and the sublabels read 2, 3 and 4 out of 4. Without a
                    // parent, they read 1 to 3 out of 3.
                    int position = 0;

                    if (parentLabel != null) {
                        // A thin divider sits above the parent row only; the sublabel part uses
                        // the larger divider below.
                        View dvider_large = inflater.inflate(R.layout.divider, rootView, false);
                        rootView.addView(dvider_large);

                        final View credit_view = inflater.inflate(R.layout.item_row_credit, rootView, false);

                        final ImageView thumbnail = credit_view.findViewById(R.id.item_row_credit_image);

                        requestManager.load(R.drawable.default_label_small).apply(options).into(thumbnail);

                        final TextView credit_title = credit_view.findViewById(R.id.item_row_credit_title);
                        credit_title.setText(parentLabel.getName());


                        final TextView credit_role = credit_view.findViewById(R.id.item_row_credit_desc);
                        // The description view is shown with a fixed role label, unlike the alias
                        // rows, which hide it.
                        credit_role.setText("Parent label");
                        credit_role.setVisibility(View.VISIBLE);

                        try {
                            credit_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                            credit_role.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        credit_view.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("item_id", String.valueOf(parentLabel.getId()));
                                    Analytics.log("companies_click_company", bundle);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    // The label id is used both as the row id and in the labels
                                    // endpoint path. A failed cast or a null activity is only
                                    // printed, with no user message.
                                    SearchRow searchRow = new SearchRow(parentLabel.getId(), "https://api.valvivia.com/labels/" + parentLabel.getId());
                                    ((MainActivity) getActivity()).onItemSelected(MyFragments.Label, searchRow, null);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });

                        // The parent is always first, so its index is the fixed 1. The total adds
                        // one to the sublabel count, or is 1 when sublabels is null.
                        credit_view.setContentDescription(credit_title.getText() + ", " +
                                credit_role.getText() + ", " +
                                "1 out of " +
                                (subLabels != null ? (subLabels.size() + 1) : 1));

                        rootView.addView(credit_view);
                        // Incremented after the parent row, so the loop's pre-increment starts
                        // sublabels at 2.
                        position++;
                    }

                    if (subLabels != null && subLabels.size() > 0) {

                        // The larger divider separates the two parts only when both exist.
                        if (parentLabel != null) {

                            View dvider_large = inflater.inflate(R.layout.divider_large, rootView, false);
                            rootView.addView(dvider_large);
                        }

                        for (final Sublabel label : subLabels) {
                            position++;

                            final View credit_view = inflater.inflate(R.layout.item_row_credit, rootView, false);

                            final ImageView thumbnail = credit_view.findViewById(R.id.item_row_credit_image);

                            requestManager.load(R.drawable.default_label_small).apply(options).into(thumbnail);

                            final TextView credit_title = credit_view.findViewById(R.id.item_row_credit_title);
                            credit_title.setText(label.getName());
                            // The thumbnail gets the label name as its description; the parent
                            // row's thumbnail gets none.
                            thumbnail.setContentDescription(label.getName());

                            final TextView credit_role = credit_view.findViewById(R.id.item_row_credit_desc);
                            credit_role.setText("Sublabel");
                            credit_role.setVisibility(View.VISIBLE);

                            try {
                                credit_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                                credit_role.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            credit_view.setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View view) {
                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("item_id", String.valueOf(label.getId()));
                                        Analytics.log("companies_click_company", bundle);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    try {
                                        SearchRow searchRow = new SearchRow(label.getId(), "https://api.valvivia.com/labels/" + label.getId());
                                        ((MainActivity) getActivity()).onItemSelected(MyFragments.Label, searchRow, null);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });

                            // The total repeats the parent row's count, so both parts agree, for
                            // example "3 out of 4" with a parent and three sublabels.
                            credit_view.setContentDescription(credit_title.getText() + ", " +
                                    credit_role.getText() + ", " +
                                    position + " out of " +
                                    (subLabels.size() + (parentLabel != null ? 1 : 0)));

                            rootView.addView(credit_view);
                        }
                    }
                }
            }
        }, 400);

        return rootView;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(false);

        // Saved entries overwrite same-key arguments, so the "sublabels" and "parentlabel" strings
        // written by onSaveInstanceState are parsed on recreation. Without an arguments bundle,
        // the saved state is not read at all.
        if (savedInstanceState != null && getArguments() != null) {
            getArguments().putAll(savedInstanceState);
        }

        if (getArguments() != null) {
            final String json_sublabels_string = getArguments().getString("sublabels");
            if (json_sublabels_string != null) {
                Type founderType = new TypeToken<ArrayList<Sublabel>>() {
                }.getType();
                subLabels = GsonSingleton.getInstance().fromJson(json_sublabels_string, founderType);
            }

            final String json_sublabel_string = getArguments().getString("parentlabel");
            if (json_sublabel_string != null) {
                // The parent is parsed into the same Sublabel type as the children.
                parentLabel = GsonSingleton.getInstance().fromJson(json_sublabel_string, Sublabel.class);
            }

            // The bundle is emptied right after parsing, so from here on the fields are the only
            // copy of the data; they are written to the saved instance state for recreation.
            getArguments().clear();
        }
    }

    /**
     * Null fields are skipped, so a missing key leaves that field null after recreation.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (subLabels != null) {
            outState.putString("sublabels", GsonSingleton.getInstance().toJson(subLabels));
        }
        if (parentLabel != null) {
            outState.putString("parentlabel", GsonSingleton.getInstance().toJson(parentLabel));
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Only the arguments are cleared. The parsed fields stay, so a later onCreateView on this
        // same instance still has data.
        this.getArguments().clear();
    }
}
