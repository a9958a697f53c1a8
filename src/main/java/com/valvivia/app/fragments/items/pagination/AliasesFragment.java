/*
 * Shows a vertical list of an artist's aliases that arrives as a JSON string argument. onCreate
 * parses the "aliases" argument into a list with the shared Gson instance. onCreateView then
 * returns an empty LinearLayout and posts a 400 ms task that adds one credit row per alias. Each
 * row shows a circle-cropped thumbnail and the alias name. Tapping a row logs an analytics event
 * and asks MainActivity to open the artist screen for that alias id. The fragment lifecycle runs
 * onCreate before onCreateView, so the list is filled before the delayed task reads it.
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
import android.widget.Toast;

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
import com.valvivia.app.objects.search.artist.Alias;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AliasesFragment extends Fragment {

    /**
     * Stays null unless onCreate finds an "aliases" argument; null or empty makes the delayed task
     * add no rows.
     */
    private ArrayList<Alias> aliases;

    /**
     * Returns the layout at once and fills it later, so the list is empty for the first 400 ms.
     * The no-argument Handler posts to the looper of the calling thread.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_version_videos, container, false);

        // Rows are added after a short delay, once the activity is still alive
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // getActivity() is null once the fragment is detached, so the check keeps a late
                // task from building rows for a fragment that is gone.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (aliases != null && aliases.size() > 0) {
                        // Tying Glide to this fragment links the image loads to the fragment's
                        // lifecycle.
                        RequestManager requestManager = Glide.with(AliasesFragment.this);
                        // The same default avatar serves as placeholder, null-model fallback and
                        // error image, so every row ends with a round picture. Disk caching is
                        // off, while the memory cache stays on.
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.avatar_small_round)
                                .fallback(R.drawable.avatar_small_round)
                                .error(R.drawable.avatar_small_round)
                                .circleCrop()
                                .diskCacheStrategy(DiskCacheStrategy.NONE
                                ).skipMemoryCache(false);

                        // Gives a 1-based index for the content description; the third of five
                        // aliases reads "Name. 3 out of 5".
                        int position = 0;
                        for (final Alias alias : aliases) {
                            position++;

                            final View credit_view = inflater.inflate(R.layout.item_row_credit, rootView, false);

                            final ImageView thumbnail = credit_view.findViewById(R.id.item_row_credit_image);

                            // A null or empty URL loads the default avatar through Glide, so it
                            // still gets the circle crop.
                            if (alias.getThumbnail_url() != null && alias.getThumbnail_url().length() > 0) {
                                requestManager.load(alias.getThumbnail_url()).apply(options).into(thumbnail);
                            } else {
                                requestManager.load(R.drawable.avatar_small_round).apply(options).into(thumbnail);
                            }

                            final TextView credit_title = credit_view.findViewById(R.id.item_row_credit_title);

                            final TextView credit_desc = credit_view.findViewById(R.id.item_row_credit_desc);
                            // Alias rows have no second line, so the description view is hidden.
                            credit_desc.setVisibility(View.GONE);

                            credit_title.setText(alias.getName());
                            // A typeface failure is only printed, and the row keeps the default
                            // font.
                            try {
                                credit_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            credit_view.setContentDescription(credit_title.getText() + ". " + position + " out of " + aliases.size());

                            credit_view.setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View view) {
                                    // Analytics sits in its own try block, so a logging failure
                                    // does not stop the navigation below.
                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("item_id", String.valueOf(alias.getId()));
                                        Analytics.log("aliases_click_alias", bundle);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    try {
                                        // The alias id is used both as the row id and in the
                                        // artist endpoint path. A host that is not a MainActivity,
                                        // or a null activity, throws here and ends in the toast.
                                        SearchRow searchRow = new SearchRow(alias.getId(), "https://api.valvivia.com/artists/" + alias.getId());
                                        ((MainActivity) getActivity()).onItemSelected(MyFragments.Artist, searchRow, null);
                                    } catch (Exception ex) {
                                        try {
                                            Toast.makeText(getContext(), "Could not open url", Toast.LENGTH_SHORT).show();
                                        } catch (Exception ex2) {
                                            ex2.printStackTrace();
                                        }
                                    }
                                }
                            });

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

        // The fragment is not retained across configuration changes, so a new instance parses the
        // arguments again in onCreate.
        setRetainInstance(false);

        if (getArguments() != null) {
            final String json_string = getArguments().getString("aliases");
            if (json_string != null) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // Alias objects, not untyped maps.
                Type founderType = new TypeToken<ArrayList<Alias>>() {
                }.getType();
                aliases = GsonSingleton.getInstance().fromJson(json_string, founderType);
            }
        }
    }
}
