/*
 * Builds and shows an end-edge drawer of feedback filters: a "Feedback type" header followed by
 * All, Positive, Neutral and Negative rows, each carrying a count taken from a Count object. The
 * host calls setUp with its DrawerLayout, then setCallback, and setCount whenever new totals
 * arrive; openDrawer and closeDrawer do nothing until setUp has stored the layout. generateDrawer
 * empties and refills the single filterItems list in place and then notifies the adapter. A tapped
 * row's title goes to the host through onApply, the drawer closes and the list is rebuilt.
 */
package com.valvivia.app.drawer;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.objects.account.feedback.Count;

import java.util.ArrayList;
import java.util.List;

public class FilterFeedbackDrawerFragment extends Fragment implements FilterFeedbackDrawerAdapter.FilterFeedbackDrawerAdapterCallbacks {

    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private FilterFeedbackDrawerCallbacks mCallbacks;
    /**
     * This is the same list object given to the adapter in onCreate; generateDrawer only clears
     * and refills it and never assigns a new list.
     */
    public List<FilterItem> filterItems;
    private FilterFeedbackDrawerAdapter drawerAdapter;

    /**
     * Stays null until setCount is called; while it is null, every row is built with a null count.
     */
    private Count count;

    public interface FilterFeedbackDrawerCallbacks {
        void onApply(String selection);

        void onCancel();
    }

    public FilterFeedbackDrawerFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turns on options-menu events for this fragment, so onOptionsItemSelected is reached and
        // the drawer toggle can handle the home button.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCancel() {
        // Relays the adapter's cancel to the host; mCallbacks is supplied by setCallback and
        // cleared again in onDetach.
        mCallbacks.onCancel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterItems = new ArrayList<>();
        // The adapter is created here, against the empty list that generateDrawer fills later.
        drawerAdapter = new FilterFeedbackDrawerAdapter(getActivity(), filterItems);
        drawerAdapter.setCallbacks(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a ListView, because it is cast without a check.
        ListView view = (ListView) inflater.inflate(R.layout.fragment_filter_drawer, container, false);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
                try {
                    // Hides the soft keyboard after a row is chosen; any exception, such as
                    // getActivity() returning null, is only printed.
                    InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Builds a new adapter if the field has been cleared, so the ListView is never handed
        // null.
        if (drawerAdapter == null) {
            drawerAdapter = new FilterFeedbackDrawerAdapter(getActivity(), filterItems);
            drawerAdapter.setCallbacks(this);
        }
        view.setAdapter(drawerAdapter);
        return view;
    }

    @Override
    public void onDestroy() {
        if (drawerAdapter != null) {
            // Removes the adapter's link back to this fragment before the fragment goes away.
            drawerAdapter.setCallbacks(null);
        }
        drawerAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance at the item; if it consumes the event, the result is
        // true without asking the superclass.
        return (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) || super.onOptionsItemSelected(item);
    }

    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    public void openDrawer() {
        if (mDrawerLayout != null) {
            // The rows are rebuilt before opening so they show the latest counts.
            generateDrawer();
            mDrawerLayout.openDrawer(GravityCompat.END);
        }
    }

    public void selectItem(int position) {
        try {
            // Sends the row's title, e.g. "Positive" for position 2, to the host. If anything here
            // throws, such as an index outside the list, the exception is printed and the later
            // steps are skipped, so the drawer is neither closed nor rebuilt.
            mCallbacks.onApply(filterItems.get(position).getTitle());
            mDrawerLayout.closeDrawer(GravityCompat.END);
            generateDrawer();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setCallback(FilterFeedbackDrawerCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void setUp(final MainActivity mainActivity, DrawerLayout drawerLayout) {
        // Must run before openDrawer, closeDrawer or isDrawerOpen do anything, since each of them
        // checks this field.
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        if (mainActivity != null) {
            mDrawerToggle = new ActionBarDrawerToggle(mainActivity, mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    // Once the fragment is no longer attached, the options menu is not refreshed.
                    if (!isAdded()) return;
                    mainActivity.supportInvalidateOptionsMenu();
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    try {
                        // Hides the keyboard of whichever view holds focus when the drawer
                        // finishes opening; any Error is ignored here as well.
                        View view = mainActivity.getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error error) {

                    }
                    if (!isAdded()) return;
                    mainActivity.supportInvalidateOptionsMenu();
                }
            };
            mDrawerLayout.addDrawerListener(mDrawerToggle);
            // syncState is posted so that it runs after the current layout pass, which makes the
            // indicator match the drawer's real open state.
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    mDrawerToggle.syncState();
                }
            });
            // A second listener rebuilds the rows every time the drawer closes.
            mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerClosed(View drawerView) {
                    generateDrawer();
                }

                @Override
                public void onDrawerOpened(View drawerView) {

                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
            // The arrow drawable is made with the toolbar's context so that it takes the toolbar's
            // theme.
            mDrawerToggle.setHomeAsUpIndicator(new androidx.appcompat.graphics.drawable.DrawerArrowDrawable(mainActivity.toolbar.getContext()));

        }
        // Rows are generated even when no activity was given, in which case no toggle is created.
        generateDrawer();
    }

    public void generateDrawer() {
        // Runs only while attached to an activity. Example: positive 5, neutral null, negative 2
        // gives all = 7, and the Neutral row gets a null count; with no Count set, every count
        // stays null.
        if (getActivity() != null) {
            filterItems.clear();
            Integer positive = null;
            Integer neutral = null;
            Integer negative = null;
            Integer all = null;
            if (count != null) {
                if (count.getPositive() != null) {
                    positive = count.getPositive();
                }
                if (count.getNeutral() != null) {
                    neutral = count.getNeutral();
                }
                if (count.getNegative() != null) {
                    negative = count.getNegative();
                }
                all = (positive != null ? positive : 0) + (neutral != null ? neutral : 0) + (negative != null ? negative : 0);
            }
            // Row order is fixed: header at 0, All at 1, Positive at 2, Neutral at 3, Negative at
            // 4. selectItem positions index into this order.
            filterItems.add(new FilterItem("Feedback type", null, null, FilterFeedbackDrawerAdapter.type_header, true, null));
            filterItems.add(new FilterItem("All", null, all, FilterFeedbackDrawerAdapter.type_link, null, null));
            filterItems.add(new FilterItem("Positive", null, positive, FilterFeedbackDrawerAdapter.type_link, null, null));
            filterItems.add(new FilterItem("Neutral", null, neutral, FilterFeedbackDrawerAdapter.type_link, null, null));
            filterItems.add(new FilterItem("Negative", null, negative, FilterFeedbackDrawerAdapter.type_link, null, null));
            notifyDataSetChanged();
        }
    }

    public void setCount(Count count) {
        this.count = count;
        if (drawerAdapter != null) {
            // Registers this fragment on the adapter again before the rebuild.
            drawerAdapter.setCallbacks(this);
        }
        generateDrawer();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        try {
            // Exceptions raised while notifying are only printed.
            if (drawerAdapter != null) {
                drawerAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isDrawerOpen() {
        try {
            // Returns false before setUp, and also if the query throws.
            return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
