/*
 * Shows a release's credits as three lists of tappable rows: artists, companies and series. The
 * release arrives as a parcelable argument, is held in a field and written to the saved instance
 * state, so it survives recreation. onCreateView returns the bare layout at once and fills the
 * lists 300 ms later from a posted runnable. Repeated artist and company entries are merged into
 * one row whose description stacks each role on its own line, while series entries get one row
 * each. Tapping a row asks the hosting MainActivity to open the artist or label screen, with a
 * toast when that fails.
 */
package com.valvivia.app.fragments.items.pagination;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.Artist;
import com.valvivia.app.objects.search.release.Company;
import com.valvivia.app.objects.search.release.Release;

import java.util.ArrayList;
import java.util.List;

public class CreditsFragment extends Fragment {

    /**
     * The release whose credits are shown; null when no release was passed and none was saved, in
     * which case no rows are built.
     */
    private Release release;

    // newInstance constructor for creating fragment with arguments
    public static CreditsFragment newInstance(Release release) {
        // The "release" key must match the one read in onCreate and written in
        // onSaveInstanceState.
        Bundle args = new Bundle();
        args.putParcelable("release", release);
        CreditsFragment fragment = new CreditsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is not retained, so across configuration changes `release` comes from the
        // arguments or, once they have been cleared, from the saved instance state.
        setRetainInstance(false);

        if (getArguments() != null) {
            release = getArguments().getParcelable("release");
            // After the clear, a later recreation finds no "release" in the arguments, so the
            // saved-state fallback below supplies it instead.
            getArguments().clear();
        }
        if (release == null && savedInstanceState != null) {
            release = savedInstanceState.getParcelable("release");
        }
    }

    /**
     * Writes the release under the same key onCreate reads it from, because the arguments no
     * longer hold it after the first onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("release", release);
    }

    /**
     * Returns the layout before any rows exist; the rows are added when the delayed runnable below
     * runs.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_version_credits, container, false);

        // The Handler is bound to the thread calling onCreateView, so the runnable runs there 300
        // ms later, after the view has been returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The fragment may be detached or its activity closing by the time the delay ends;
                // building rows then is skipped.
                if (getActivity() == null || getActivity().isFinishing()) return;

                final LinearLayout container = rootView.findViewById(R.id.fragment_version_credits_container);

                // Everything below, including companies and series, sits inside this check.
                if (release != null) {

                    // Merge repeated credits of the same artist into one row
                    List<Artist> mergedArtists = new ArrayList<>();

                    // With no extra artists the merged list stays empty, the container is still
                    // cleared and no artist rows appear.
                    if (release.getExtraartists() != null) {
                    for (Artist artist : release.getExtraartists()) {
                        boolean found = false;
                        for (Artist item : mergedArtists) {
                            // First pass: an entry joins an already kept artist with a non-empty
                            // anv whenever the ids match, whatever anv the new entry has. Each
                            // matching kept artist gets the new role appended.
                            if (item.getAnv() != null && item.getAnv().length() > 0) {
                                if (item.getId() == artist.getId()) {
                                    found = true;
                                    String trackString = "";
                                    if (artist.getTracks() != null && artist.getTracks().length() > 0) {
                                        // Tracks are rewritten from ", " to " ," because the
                                        // description later turns every ", " into a line break.
                                        // With "A1, B2" the text becomes " (A1 ,B2)", which stays
                                        // on one line.
                                        String formattedTracks = artist.getTracks().replace(", ", " ,");
                                        trackString = " (" + formattedTracks + ")";
                                    }
                                    // The earlier text is trimmed before the newline is added, so
                                    // entries end up one newline apart instead of leaving blank
                                    // lines.
                                    item.setNewRole(item.getNewRole().trim() + "\n" + artist.getRole() + trackString + "\n");
                                }
                            }
                        }
                        // Second pass, only when the first found nothing: a kept artist with a
                        // non-empty name matches on both id and anv, where two null anvs also
                        // count as equal.
                        if (!found) {
                            for (Artist item : mergedArtists) {
                                if (item.getName().length() > 0) {
                                    if (item.getId() == artist.getId() && TextUtils.equals(item.getAnv(), artist.getAnv())) {
                                        found = true;
                                        String trackString = "";
                                        if (artist.getTracks() != null && artist.getTracks().length() > 0) {
                                            String formattedTracks = artist.getTracks().replace(", ", " ,");
                                            trackString = " (" + formattedTracks + ")";
                                        }
                                        item.setNewRole(item.getNewRole().trim() + "\n" + artist.getRole() + trackString + "\n");
                                    }
                                }
                            }
                        }

                        // A first occurrence becomes a new row. newRole is set afresh here rather
                        // than appended, so building the rows again after the view is recreated
                        // does not stack on the previous run's text.
                        if (!found) {
                            String tracks = "";
                            if (artist.getTracks() != null && artist.getTracks().length() > 0) {
                                String formattedTracks = artist.getTracks().replace(", ", " ,");
                                tracks = " (" + formattedTracks + ")";
                            }
                            // Example: role "Bass, Vocals" with tracks "A1, B2" gives "Bass,
                            // Vocals (A1 ,B2)\n". A later entry with the same id and role "Mixed
                            // By" and no tracks makes it "Bass, Vocals (A1 ,B2)\nMixed By\n".
                            artist.setNewRole(artist.getRole() + tracks + "\n");
                            mergedArtists.add(artist);
                        }
                    }
                    }

                    // Clears any rows already in the container so the list is rebuilt rather than
                    // doubled.
                    container.removeAllViews();

                    // Glide requests are tied to this fragment's lifecycle, so loads still running
                    // stop when the fragment is destroyed. Both image styles below use this one
                    // manager.
                    RequestManager gliderlay = Glide.with(CreditsFragment.this);

                    // The round avatar covers the loading, null-model and failed states, and the
                    // loaded image is cropped to a circle as well.
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.avatar_small_round)
                            .fallback(R.drawable.avatar_small_round)
                            .error(R.drawable.avatar_small_round)
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false);

                    // A 1-based position for the spoken description. It is counted before the try,
                    // so a row that fails still uses up its number.
                    int num = 0;
                    for (final Artist artist : mergedArtists) {
                        num++;
                        try {

                            View view = inflater.inflate(R.layout.item_row_credit, container, false);
                            final ImageView imageView = view.findViewById(R.id.item_row_credit_image);
                            // Artists without a thumbnail URL load the avatar drawable itself, so
                            // they get the same circular styling as the others.
                            if (artist.getThumbnail_url() != null && artist.getThumbnail_url().length() > 0) {
                                gliderlay.load(artist.getThumbnail_url()).apply(requestOptions).into(imageView);
                            } else {
                                gliderlay.load(R.drawable.avatar_small_round).apply(requestOptions).into(imageView);
                            }

                            TextView title = view.findViewById(R.id.item_row_credit_title);
                            // A name with a non-empty anv is shown with a trailing "*" in place of
                            // the artist's main name.
                            String name = artist.getAnv() != null && artist.getAnv().length() > 0 ? artist.getAnv() + "*" : artist.getName();
                            title.setText(name);

                            imageView.setContentDescription(name);
                            // The image is left out of accessibility focus because the row's own
                            // description below already gives the name.
                            imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

                            TextView desc = view.findViewById(R.id.item_row_credit_desc);

                            // Each ", " in the stacked roles becomes its own line. With the
                            // example above the row reads "Bass", "Vocals (A1 ,B2)" and "Mixed By"
                            // on three lines.
                            if (artist.getNewRole() != null)
                                desc.setText(artist.getNewRole().replace(", ", "\n").trim());
                            else desc.setText(artist.getRole().replace(", ", "\n").trim());

                            // If a typeface cannot be set, the error is printed and the row keeps
                            // the layout's default font.
                            try {
                                title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                                desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The listener captures this row's artist, so each row opens its own
                            // entry.
                            view.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    try {
                                        Bundle bundle = new Bundle();
                                        // Logs the release id, not the artist id, under "item_id".
                                        bundle.putString("item_id", String.valueOf(release != null ? release.getId() : ""));
                                        Analytics.log("credits_click_artist", bundle);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    try {
                                        // Any failure here, such as a host that is not
                                        // MainActivity or a null activity, is caught and shown as
                                        // a toast. If even the toast fails, the original exception
                                        // is printed.
                                        SearchRow searchRow = new SearchRow(artist.getId(), artist.getResource_url());
                                        ((MainActivity) getActivity()).onItemSelected(MyFragments.Artist, searchRow, null);
                                    } catch (Exception ex) {
                                        try {
                                            Toast.makeText(getContext(), "Could not open link, please try again later. Sorry for the inconvenience", Toast.LENGTH_LONG).show();
                                        } catch (Exception e1) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            });

                            // Spoken as the name, the role lines, then the position, for example
                            // "Name Bass Vocals. 2 out of 5". The total is the merged count, not
                            // the raw number of credits.
                            view.setContentDescription(title.getText() + " " + desc.getText() + ". " + num + " out of " + mergedArtists.size());

                            // A row whose inflation or binding throws is skipped with its stack
                            // trace printed, and the remaining rows are still added.
                            container.addView(view);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Shared by the company and series rows: the square label image is
                    // center-cropped, unlike the round artist avatars.
                    RequestOptions requestOptions1 = new RequestOptions()
                            .placeholder(R.drawable.default_label_small)
                            .fallback(R.drawable.default_label_small)
                            .error(R.drawable.default_label_small)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false);

                    // The title, divider and container are made visible only inside the check
                    // below; with no companies they keep whatever visibility the layout gives
                    // them.
                    LinearLayout companiesContainer = rootView.findViewById(R.id.fragment_version_credits_companies_container);

                    // `release` is non-null here, because the check above already required it.
                    if (release.getCompanies() != null && release.getCompanies().size() > 0) {

                        TextView creditsTitle = rootView.findViewById(R.id.fragment_version_credits_companies_title);
                        try {
                            creditsTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        creditsTitle.setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.fragment_version_credits_companies_divider).setVisibility(View.VISIBLE);
                        companiesContainer.setVisibility(View.VISIBLE);
                        companiesContainer.removeAllViews();

                        // Merge repeated entries of the same company into one row
                        List<Company> creditsList = new ArrayList<>();
                        // Companies merge on id alone, against kept entries with a non-empty name.
                        // A kept company may match several later entries, and each adds one line.
                        for (Company credit : release.getCompanies()) {
                            boolean found = false;
                            for (Company item : creditsList) {
                                if (item.getName().length() > 0) {
                                    if (item.getId() == credit.getId()) {
                                        found = true;
                                        String catno = "";
                                        if (credit.getCatno() != null && credit.getCatno().length() > 0) {
                                            catno = " (Catno. " + credit.getCatno() + ")";
                                        }
                                        // Merged lines write the catalog number as "(Catno. x)",
                                        // while the first occurrence below uses "(#x)". So
                                        // "Pressed By" with catno "123" followed by "Distributed
                                        // By" shows as "Pressed By (#123)" and then "Distributed
                                        // By".
                                        item.setNewRole(item.getNewRole().trim() + "\n" + credit.getEntity_type_name() + catno + "\n");
                                    }
                                }

                            }
                            if (!found) {
                                String catno = "";
                                if (credit.getCatno() != null && credit.getCatno().length() > 0) {
                                    catno = " (#" + credit.getCatno() + ")";
                                }
                                // Set fresh for each first occurrence, so rebuilding the list
                                // starts the merged text anew, as with the artists.
                                credit.setNewRole(credit.getEntity_type_name() + catno + "\n");
                                creditsList.add(credit);
                            }

                        }

                        // Numbering here counts merged company rows, and the total spoken is
                        // creditsList.size().
                        int num1 = 0;
                        for (final Company credit : creditsList) {
                            num1++;
                            try {
                                View view = inflater.inflate(R.layout.item_row_credit, companiesContainer, false);
                                final ImageView imageView = view.findViewById(R.id.item_row_credit_image);

                                if (credit.getThumbnail_url() != null && credit.getThumbnail_url().length() > 0) {
                                    gliderlay.load(credit.getThumbnail_url()).apply(requestOptions1).into(imageView);
                                } else {
                                    gliderlay.load(R.drawable.default_label_small).apply(requestOptions1).into(imageView);
                                }

                                TextView title = view.findViewById(R.id.item_row_credit_title);
                                title.setText(credit.getName());
                                imageView.setContentDescription(credit.getName());

                                TextView desc = view.findViewById(R.id.item_row_credit_desc);

                                if (credit.getNewRole() != null)
                                    desc.setText(credit.getNewRole().trim());
                                else {
                                    String catno = credit.getCatno() != null && credit.getCatno().length() > 0 ? (" (Catno. " + credit.getCatno() + ")") : "";
                                    desc.setText((credit.getEntity_type_name() + catno).trim());
                                }

                                try {
                                    title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                                    desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Companies open the label screen for that entry, with the same
                                // toast fallback as the artist rows.
                                view.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            SearchRow searchRow = new SearchRow(credit.getId(), credit.getResource_url());
                                            ((MainActivity) getActivity()).onItemSelected(MyFragments.Label, searchRow, null);
                                        } catch (Exception ex) {
                                            try {
                                                Toast.makeText(getContext(), "Could not open link, please try again later. Sorry for the inconvenience", Toast.LENGTH_LONG).show();
                                            } catch (Exception e1) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                });

                                // Companies use no ", " splitting, so the spoken text keeps each
                                // stacked line exactly as merged.
                                view.setContentDescription(title.getText() + " " + desc.getText() + ". " + num1 + " out of " + creditsList.size());
                                companiesContainer.addView(view);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }


                    }

                        // Series rows are shown whether or not the release has companies.
                        if (release.getSeries() != null && release.getSeries().size() > 0) {
                            LinearLayout seriesContainer = rootView.findViewById(R.id.fragment_version_credits_series_container);
                            TextView seriesTitle = rootView.findViewById(R.id.fragment_version_credits_series_title);
                            try {
                                seriesTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            seriesTitle.setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.fragment_version_credits_series_divider).setVisibility(View.VISIBLE);
                            seriesContainer.setVisibility(View.VISIBLE);
                            seriesContainer.removeAllViews();

                            int num2 = 0;
                            // Series entries are not merged, and each one in release.getSeries()
                            // gets its own row in list order.
                            for (final Company credit : release.getSeries()) {
                                num2++;
                                try {
                                    View view = inflater.inflate(R.layout.item_row_credit, seriesContainer, false);
                                    final ImageView imageView = view.findViewById(R.id.item_row_credit_image);

                                    if (credit.getThumbnail_url() != null && credit.getThumbnail_url().length() > 0) {
                                        gliderlay.load(credit.getThumbnail_url()).apply(requestOptions1).into(imageView);
                                    } else {
                                        gliderlay.load(R.drawable.default_label_small).apply(requestOptions1).into(imageView);
                                    }

                                    TextView title = view.findViewById(R.id.item_row_credit_title);
                                    title.setText(credit.getName());
                                    imageView.setContentDescription(credit.getName());

                                    TextView desc = view.findViewById(R.id.item_row_credit_desc);
                                    // The description is filled only when an entity type name
                                    // exists; then a non-empty catno is appended in parentheses.
                                    // Otherwise the layout's default text stays.
                                    if (credit.getEntity_type_name() != null && credit.getEntity_type_name().length() > 0) {
                                        desc.setText(credit.getEntity_type_name());
                                        if (credit.getCatno() != null && credit.getCatno().length() > 0) {
                                            desc.append(" (" + credit.getCatno() + ")");
                                        }
                                    }

                                    try {
                                        title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                                        desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Series rows open the label screen as well, through
                                    // MainActivity.onItemSelected.
                                    view.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                SearchRow searchRow = new SearchRow(credit.getId(), credit.getResource_url());
                                                ((MainActivity) getActivity()).onItemSelected(MyFragments.Label, searchRow, null);
                                            } catch (Exception ex) {
                                                try {
                                                    Toast.makeText(getContext(), "Could not open link, please try again later. Sorry for the inconvenience", Toast.LENGTH_LONG).show();
                                                } catch (Exception e1) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        }
                                    });

                                    // The total comes from the raw series list, since series rows
                                    // are never merged.
                                    view.setContentDescription(title.getText() + " " + desc.getText() + ". " + num2 + " out of " + release.getSeries().size());
                                    seriesContainer.addView(view);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }


                }
            }
        }, 300);
        // Empty at this point; the posted runnable fills it after the delay.
        return rootView;
    }
}
