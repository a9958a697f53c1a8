/*
 * Shows the saved search history, newest first, and lets the user rerun, delete or clear entries.
 * onCreate reads the history as JSON from the app's private preferences, parses it with Gson into
 * searchHistories, sorts it, and hands that list to the adapter. The adapter callbacks act on the
 * same list: a click reruns the stored query through MainActivity, a remove drops one entry, and
 * remove-all asks for confirmation first. Both removals write the whole list back as JSON and
 * refresh the adapter. Failures in these callbacks are reported with a Snackbar, falling back to a
 * Toast.
 */
package com.valvivia.app.fragments.search;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.SearchHistoryAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.objects.search.SearchHistory;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class SearchHistoryFragment extends Fragment implements SearchHistoryAdapter.MyFilterHistoryAdapter {

    private RecyclerView list_view;
    private SearchHistoryAdapter history_adapter;
    private RelativeLayout rootView;
    private MainActivity mainActivity;
    /**
     * Holds the parsed entries in display order; each change is written back to preferences under
     * the key it was read from.
     */
    private ArrayList<SearchHistory> searchHistories;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the country filter layout and its recycler view id for this list.
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_filter_country, container, false);
        list_view = (RecyclerView) rootView.findViewById(R.id.fragment_filter_recycler_view);

        list_view.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        list_view.setLayoutManager(mLayoutManager);
        // The adapter is built in onCreate, which runs first; because the fragment is retained,
        // the same adapter is reattached when its view is recreated.
        list_view.setAdapter(history_adapter);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);

        SharedPreferences preferences = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE);
        // Null when nothing has been saved yet; the list then stays empty and no parsing or
        // sorting is done.
        String searchHistoryString = preferences.getString("searchHistoryString", null);

        searchHistories = new ArrayList<>();

        if(searchHistoryString!=null) {
            try {
                Type type = new TypeToken<ArrayList<SearchHistory>>() {}.getType();
                // On malformed JSON the exception is logged and the empty list created above is
                // kept.
                searchHistories = GsonSingleton.getInstance().fromJson(searchHistoryString, type);
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                //Sort History
                Collections.sort(searchHistories, new Comparator<SearchHistory>() {
                    public int compare(SearchHistory f1, SearchHistory f2) {
                        // Compares the millisecond timestamps as decimal strings, f2 against f1,
                        // so later dates come first. E.g. f1 at 1690000000000 and f2 at
                        // 1700000000000 differ at the second digit, 7 against 6, so the result is
                        // positive and f2 is placed before f1. A failure, such as an entry without
                        // a date, is logged and the screen still loads.
                        return String.valueOf(f2.getDate().getTime()).compareTo(String.valueOf(f1.getDate().getTime()));
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        history_adapter = new SearchHistoryAdapter(searchHistories, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (mainActivity != null) {
                // Prefers the reference kept from onAttach and falls back to the current activity;
                // when both are null, nothing is called.
                mainActivity.onBackPressed();
            } else if(getActivity()!=null) {
                getActivity().onBackPressed();
            }
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).setStatusBarPadding(true);
        if(isVisible())
            mainActivity.generateDrawer();

        try {
            Bundle analyticsBundle = new Bundle();
            analyticsBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Search History");
            analyticsBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "SearchHistoryFragment");
            Analytics.log(FirebaseAnalytics.Event.SCREEN_VIEW, analyticsBundle);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (list_view != null)
                list_view.setAdapter(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void notifyDataSetChanged() {
        if (history_adapter != null) {
            try {
                history_adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMyFilterHistoryAdapterClick(SearchHistory searchHistory) {
        try {
            ((MainActivity) getActivity()).performSearch(searchHistory.getQuery());
        }catch (Exception e){
            try {
                // The Snackbar needs rootView; if it fails a Toast is tried, and if that fails too
                // the error is dropped.
                Snackbar.make(rootView, "Could not open item", Snackbar.LENGTH_SHORT).show();
            } catch (Exception ignored) {
                try {
                    Toast.makeText(mainActivity, "Could not open item", Toast.LENGTH_SHORT).show();
                } catch (Exception ignored2) {

                }
            }
        }
    }

    @Override
    public void onMyFilterHistoryAdapterRemove(SearchHistory searchHistory) {
        try {
            SharedPreferences preferences = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE);
            //noinspection Java8CollectionRemoveIf
            for (Iterator<SearchHistory> iter = searchHistories.iterator(); iter.hasNext(); ) {
                // Entries match by query text, and only the first match is removed; other entries
                // with the same query stay.
                if(iter.next().getQuery().equals(searchHistory.getQuery())) {
                    iter.remove();
                    break;
                }
            }
            SharedPreferences.Editor editor = preferences.edit();
            // The whole remaining list is serialized and replaces the stored value; apply writes
            // to disk in the background.
            editor.putString("searchHistoryString", GsonSingleton.getInstance().toJson(searchHistories));
            editor.apply();
            notifyDataSetChanged();
        }catch (Exception e){
            try {
                Snackbar.make(rootView, "Could not remove item", Snackbar.LENGTH_SHORT).show();
            } catch (Exception ignored) {
                try {
                    Toast.makeText(mainActivity, "Could not remove item", Toast.LENGTH_SHORT).show();
                } catch (Exception ignored2) {

                }
            }
        }
    }

    @Override
    public void onMyFilterHistoryAdapterRemoveAll() {
        try {
            // Nothing is changed until the user confirms; declining only closes the dialog.
            new MaterialDialog.Builder(mainActivity)
                    .title("Are you sure?")
                    .content("This will clear your search history")
                    .positiveText("Yes")
                    .positiveColor(getActivity().getResources().getColor(R.color.myAction))
                    .negativeText("No")
                    .negativeColor(getActivity().getResources().getColor(R.color.myAction))
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            try {
                                SharedPreferences preferences = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE);
                                searchHistories.clear();
                                SharedPreferences.Editor editor = preferences.edit();
                                // Saves the now empty list as a JSON array rather than removing
                                // the key, so a later load parses it to an empty list.
                                editor.putString("searchHistoryString", GsonSingleton.getInstance().toJson(searchHistories));
                                editor.apply();
                                notifyDataSetChanged();

                                Snackbar.make(rootView, "Items removed", Snackbar.LENGTH_SHORT).show();
                                notifyDataSetChanged();
                            } catch (Exception e) {
                                try {
                                    Snackbar.make(rootView, "Could not remove items", Snackbar.LENGTH_SHORT).show();
                                } catch (Exception ignored) {
                                    try {
                                        Toast.makeText(mainActivity, "Could not remove items", Toast.LENGTH_SHORT).show();
                                    } catch (Exception ignored2) {

                                    }
                                }
                            }
                        }
                    })
                    .show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
