/*
 * Shows the user's recent activity history, stored as JSON strings in a shared-preferences string
 * set, as a list of tappable rows. drawList reads the set, sorts it newest first, keeps at most
 * 500 entries and inflates one row per entry, with an icon and label chosen by the entry's type.
 * Tapping a search entry runs that search again, and tapping a viewed item opens it through
 * MainActivity. The "Clear history" menu item removes the stored set and calls drawList again.
 * mainActivity is set in onAttach and cleared in onDetach, and rootView is set in onCreateView, so
 * drawList only works between those calls.
 */
package com.valvivia.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.fragments.search.SearchFragment;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.AppActivity;
import com.valvivia.app.objects.search.SearchRow;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActivityFragment extends Fragment {

    /**
     * Host activity, used for preferences, colours and navigation; it is null outside the onAttach
     * to onDetach window.
     */
    private MainActivity mainActivity;
    /**
     * Set in onCreateView; drawList and the Snackbar both need it, so neither may run before the
     * view exists.
     */
    private View rootView;

    // Sorts stored activity entries by date, newest first
    private static class SortActivity implements Comparator<String> {
        /**
         * Parses both JSON strings on every comparison and compares b's date to a's, which orders
         * entries newest first: if A is older than B, the result is positive and A sorts after B.
         * Any parse failure or missing date returns 0, so that pair counts as equal.
         */
        @Override
        public int compare(String a, String b) {
            try {
                AppActivity appActivityA = GsonSingleton.getInstance().fromJson(a, AppActivity.class);
                AppActivity appActivityB = GsonSingleton.getInstance().fromJson(b, AppActivity.class);

                return appActivityB.getDate().compareTo(appActivityA.getDate());
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Rebuilds the whole list from preferences on each call, so it can be called again after the
     * history changes.
     */
    private void drawList() {

        //Clear
        final LinearLayout linearLayout = rootView.findViewById(R.id.fragment_activity_content);
        // Needed because drawList runs again after clearing history; without it, old rows would
        // remain alongside the new ones.
        linearLayout.removeAllViews();

        SharedPreferences sharedPref = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);

        List<String> arrayListHistory = new ArrayList<>();
        // getStringSet returns null when the key was never written or was removed, so an empty set
        // stands in for it; sorting happens on a copied list, not on the preference set itself.
        Set<String> setHistory = sharedPref.getStringSet("recentactivity", null);
        if (setHistory == null) {
            setHistory = new HashSet<>();
        }

        // The set has no order, so list order here is arbitrary until the sort runs.
        if (setHistory.size() > 0) {
            arrayListHistory.addAll(setHistory);
        }

        if (arrayListHistory.size() > 0) {

            try {
                // If sorting throws, the rows are still drawn in the unsorted order.
                Collections.sort(arrayListHistory, new SortActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The cap is applied after the sort, so the entries kept are the 500 newest.
                if (arrayListHistory.size() > 500) {
                    // Every entry after the first 500 is removed, so at most 500 rows are drawn.
                    arrayListHistory.subList(500, arrayListHistory.size()).clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // A 1-based position used only in the accessibility text. It is incremented before the
            // try, so an entry that fails to parse still uses up a number.
            int i = 0;
            for (String json : arrayListHistory) {

                i++;
                // Each entry has its own try, so one malformed JSON string skips only its own row.
                try {

                    final AppActivity finalAppActivity = GsonSingleton.getInstance().fromJson(json, AppActivity.class);

                    // Inflated with attachToRoot false so it gets the container's layout params,
                    // then added explicitly once the row is fully set up.
                    final View view = getLayoutInflater().inflate(R.layout.item_row_2, linearLayout, false);
                    TextView itemRowText = view.findViewById(R.id.fragment_item_row_2_text);
                    itemRowText.setText(finalAppActivity.getTitle());

                    final TextView itemRowSubText = view.findViewById(R.id.fragment_item_row_2_sub_text);
                    LinearLayout linearLayoutBody = view.findViewById(R.id.fragment_item_row_2_body);
                    linearLayoutBody.setBackgroundColor(ContextCompat.getColor(mainActivity, android.R.color.white));

                    try {
                        itemRowText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        itemRowSubText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ImageView imageView = view.findViewById(R.id.fragment_item_row_2_image);
                    // A fully transparent filter colour leaves the icon's pixels as drawn.
                    imageView.setColorFilter(Color.argb(0, 255, 255, 255));

                    // An entry whose type matches none of these branches keeps the layout's
                    // default icon and sub-text, and the date is still appended to that text.
                    if (finalAppActivity.getType().equals(AppActivity.ActivityType.SEARCH)) {
                        imageView.setImageResource(R.drawable.default_search_small);
                        itemRowSubText.setText("Searched at ");
                    } else if (finalAppActivity.getType().equals(AppActivity.ActivityType.SEARCH_BARCODE)) {
                        imageView.setImageResource(R.drawable.default_search_small);
                        itemRowSubText.setText("Barcode searched at ");
                    } else if (finalAppActivity.getType().equals(AppActivity.ActivityType.SEARCH_PHOTO)) {
                        imageView.setImageResource(R.drawable.default_search_small);
                        itemRowSubText.setText("Photo searched at ");
                    } else if (finalAppActivity.getType().equals(AppActivity.ActivityType.VIEW_RELEASE)) {
                        imageView.setImageResource(R.drawable.default_release_small);
                        itemRowSubText.setText("Viewed release at ");
                    } else if (finalAppActivity.getType().equals(AppActivity.ActivityType.VIEW_MASTER)) {
                        imageView.setImageResource(R.drawable.default_release_small);
                        itemRowSubText.setText("Viewed master at ");
                    } else if (finalAppActivity.getType().equals(AppActivity.ActivityType.VIEW_ARTIST)) {
                        imageView.setImageResource(R.drawable.default_artist_small);
                        itemRowSubText.setText("Viewed artist at ");
                    } else if (finalAppActivity.getType().equals(AppActivity.ActivityType.VIEW_LABEL)) {
                        imageView.setImageResource(R.drawable.default_label_small);
                        itemRowSubText.setText("Viewed label at ");
                    } else if (finalAppActivity.getType().equals(AppActivity.ActivityType.VIEW_STORE)) {
                        imageView.setImageResource(R.drawable.default_store_small);
                        itemRowSubText.setText("Viewed store at ");
                    }

                    // Appends the date in the device's default time zone and locale, giving for
                    // example "Viewed artist at " followed by a "yyyy-MM-dd HH:mm" timestamp.
                    itemRowSubText.setText(itemRowSubText.getText() + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(finalAppActivity.getDate()));
                    itemRowSubText.setTextColor(ContextCompat.getColor(mainActivity, R.color.myGrayDarker));
                    // For the second of 40 rows this reads "<sub-text>. 2 of 40", where 40 is the
                    // list size after the 500 cap.
                    itemRowSubText.setContentDescription(itemRowSubText.getText() + ". "+ i +" of " + arrayListHistory.size());

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any failure while handling a tap is logged instead of crashing the
                            // app.
                            try {
                                // All three search types run the search again using the stored
                                // title as the query text.
                                if (finalAppActivity.getType().equals(AppActivity.ActivityType.SEARCH) ||
                                        finalAppActivity.getType().equals(AppActivity.ActivityType.SEARCH_BARCODE) ||
                                        finalAppActivity.getType().equals(AppActivity.ActivityType.SEARCH_PHOTO)) {
                                    // Reuses the activity's existing search fragment when one
                                    // exists and creates it only on first use.
                                    if (mainActivity.searchFragment == null) {
                                        mainActivity.searchFragment = new SearchFragment();
                                    }

                                    FragmentTransaction fragmentTransaction = mainActivity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.container, mainActivity.searchFragment, MyFragments.Search.name()).addToBackStack(MyFragments.Search.name()).commit();
                                    // commit() runs the transaction later, so the search field is
                                    // filled in a later main-thread message, after the fragment
                                    // replacement has had a chance to run.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // openSearch supplies the edit text, which is stored
                                            // on the fragment before search() reads it.
                                            mainActivity.searchFragment.editText = mainActivity.openSearch();
                                            mainActivity.searchFragment.editText.setText(finalAppActivity.getTitle());
                                            mainActivity.searchFragment.search();
                                        }
                                    }, 1);
                                }

                                if (finalAppActivity.getType().equals(AppActivity.ActivityType.VIEW_RELEASE)) {
                                    // The id becomes an int for the row's numeric field, while the
                                    // full value goes into the API URL.
                                    SearchRow searchRow = new SearchRow(finalAppActivity.getId().intValue(), "https://api.valvivia.com/releases/" + finalAppActivity.getId());
                                    // No image is passed, so no shared image is handed to the
                                    // opened screen.
                                    ImageView imagePlaceholder = null;
                                    mainActivity.onItemSelected(MyFragments.Release, searchRow, imagePlaceholder);
                                }

                                if (finalAppActivity.getType().equals(AppActivity.ActivityType.VIEW_MASTER)) {
                                    SearchRow searchRow = new SearchRow(finalAppActivity.getId().intValue(), "https://api.valvivia.com/masters/" + finalAppActivity.getId());
                                    ImageView imagePlaceholder = null;
                                    mainActivity.onItemSelected(MyFragments.Master, searchRow, imagePlaceholder);
                                }

                                if (finalAppActivity.getType().equals(AppActivity.ActivityType.VIEW_ARTIST)) {
                                    SearchRow searchRow = new SearchRow(finalAppActivity.getId().intValue(), "https://api.valvivia.com/artists/" + finalAppActivity.getId());
                                    ImageView imagePlaceholder = null;
                                    mainActivity.onItemSelected(MyFragments.Artist, searchRow, imagePlaceholder);
                                }

                                if (finalAppActivity.getType().equals(AppActivity.ActivityType.VIEW_LABEL)) {
                                    SearchRow searchRow = new SearchRow(finalAppActivity.getId().intValue(), "https://api.valvivia.com/labels/" + finalAppActivity.getId());
                                    ImageView imagePlaceholder = null;
                                    mainActivity.onItemSelected(MyFragments.Label, searchRow, imagePlaceholder);
                                }

                                if (finalAppActivity.getType().equals(AppActivity.ActivityType.VIEW_STORE)) {
                                    // Stores are not opened from the history
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    linearLayout.addView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            //EMPTY
            TextView textViewEmpty = rootView.findViewById(R.id.fragment_activity_text);
            // Only the empty branch changes this text view's visibility.
            textViewEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true); //When the parent changes it will not auto destroy and recreate this fragment

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.activity, menu);


        try {
            // Converts dp to pixels: at a density of 2.0 the padding is 24px vertically and 20px
            // on the left.
            float scale = getResources().getDisplayMetrics().density;

            int paddingVertical = (int) (12 * scale);
            int paddingLeft = (int) (10 * scale);

            MenuItem menuItemSearch = menu.findItem(R.id.action_search);
            // If the item has no action view or the icon is missing, the resulting exception is
            // caught and the padding is skipped.
            View actionView = menuItemSearch.getActionView();
            View searchIcon = actionView.findViewById(R.id.menuitem_search_icon);
            searchIcon.setPadding(paddingLeft, paddingVertical, 0, paddingVertical);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_activity, container, false);

        TextView textViewEmpty = rootView.findViewById(R.id.fragment_activity_text);
        try {
            textViewEmpty.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list is built every time the view is created, so returning to this screen shows the
        // current stored history.
        drawList();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached activity from being held by this retained
        // fragment.
        mainActivity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Matches on the visible title text rather than the item id, so changing the menu title's
        // wording stops this branch from running.
        if (item.getTitle() != null && item.getTitle().equals("Clear history")) {
            try {
                SharedPreferences sharedPref = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedPref.edit();
                editor.remove("recentactivity");
                // apply() writes to disk in the background, but the in-memory preferences change
                // at once, so the drawList call below already sees no history.
                editor.apply();

                try {
                    // If the Snackbar cannot be shown, a Toast with the same message is tried
                    // instead.
                    Snackbar
                            .make(rootView, "History cleared", Snackbar.LENGTH_SHORT)
                            .show();
                } catch (Exception e) {
                    try {
                        Toast.makeText(mainActivity, "History cleared", Toast.LENGTH_LONG).show();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                // Redraws with an empty set, which takes the empty-state branch.
                drawList();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Always passes the item to the superclass and returns its result, even after handling
        // "Clear history".
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The drawer is regenerated only while this fragment is visible.
        if (this.isVisible()) {
            mainActivity.generateDrawer();
        }

        ((MainActivity) getActivity()).setStatusBarPadding(true);

        try {
            // Logs a screen_view analytics event naming this screen and class each time the
            // fragment resumes.
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Activity");
            bundle.putString("screen_class", "ActivityFragment");
            Analytics.log("screen_view", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
