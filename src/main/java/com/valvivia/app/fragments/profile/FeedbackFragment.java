/*
 * Shows a user's feedback list, loaded in pages through FeedbackTask and filtered by rating from a
 * right-hand drawer. onCreate reads the username, type and rating summary from the arguments.
 * onCreateView builds one Feedback object that the adapter keeps, and every later result is merged
 * into it through feedbackComplete rather than replacing it. First loads, refreshes and filter
 * changes start a non-fetch task that replaces the items, while fetch-more starts a fetch task
 * that appends the next page. At most one task is kept in feedbackTask; refresh, filter change and
 * onStop cancel it, and onResume reloads whenever the list is empty.
 */
package com.valvivia.app.fragments.profile;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.FeedbackAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.drawer.FilterFeedbackDrawerFragment;
import com.valvivia.app.fragments.marketplace.OrderFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.Pagination;
import com.valvivia.app.objects.account.feedback.Feedback;
import com.valvivia.app.tasks.profile.FeedbackTask;
import com.google.android.material.snackbar.Snackbar;

public class FeedbackFragment extends Fragment implements FeedbackTask.FeedbackListener, FeedbackAdapter.MyFeedbackAdapter, SwipeRefreshLayout.OnRefreshListener, FilterFeedbackDrawerFragment.FilterFeedbackDrawerCallbacks {

    private MainActivity mainActivity;

    private String ratingString;
    private Integer ratingTotal;
    private Double ratingStars;
    /**
     * Feedback type, put as a path segment in every first-page request and handed to each
     * FeedbackTask.
     */
    private String type;
    private String username;
    private String avatar;
    private DrawerLayout rootView;
    private SwipeRefreshLayout refreshView;
    /**
     * The same object the adapter is built on; holds the items, pagination, total count and
     * current rating filter.
     */
    private Feedback feedback;
    private RecyclerView fragment_profile_ratings_recycler_view;
    private FeedbackAdapter feedbackAdapter;
    private TextView fragment_profile_ratings_info;
    private LinearLayout fragment_profile_ratings_error;
    private FilterFeedbackDrawerFragment filterFeedbackDrawerFragment;
    /**
     * The one load in flight, if any; replaced on each new request and cancelled on refresh,
     * filter change and stop.
     */
    private FeedbackTask feedbackTask;

    // BACK
    public boolean back() {
        // Returns true only when it closed an open filter drawer; returns false when the drawer is
        // closed, not set up, or the check throws.
        try {
            if (filterFeedbackDrawerFragment != null && filterFeedbackDrawerFragment.isDrawerOpen()) {
                filterFeedbackDrawerFragment.closeDrawer();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // FEEDBACK COMPLETE
    @Override
    public void feedbackComplete(Feedback feedback, boolean isFetch) {
        // isFetch true marks a following page, which is appended; false marks a first page, which
        // replaces the items. Example: 25 items shown and a fetch returns 25 more, so 50 are
        // shown, with pagination and count taken from the second response. Merging keeps the
        // adapter, which holds this object, in step.
        if(this.feedback == null) {
            this.feedback = feedback;
            notifyDataSetChanged();
        }
        else {
            if(!isFetch) {
                this.feedback.getItems().clear();
            }
            this.feedback.setPagination(feedback.getPagination());
            this.feedback.getItems().addAll(feedback.getItems());
            this.feedback.setCount(feedback.getCount());
            notifyDataSetChanged();
        }

        try {
            refreshView.setRefreshing(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (feedbackAdapter != null) {
            feedbackAdapter.notifyDataSetChanged();
        }

        try {
            // A success hides any error panel and image left by an earlier feedbackError.
            fragment_profile_ratings_error.setVisibility(View.GONE);
            rootView.findViewById(R.id.fragment_profile_ratings_image).setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // FEEDBACK ERROR
    @Override
    public void feedbackError(String message) {
        // The error panel and image are shown until a later load succeeds. The server message is
        // appended after the fixed text.
        fragment_profile_ratings_error.setVisibility(View.VISIBLE);
        fragment_profile_ratings_info.setText("Could not get any ratings from the Discogs server. \n\n" + message);
        rootView.findViewById(R.id.fragment_profile_ratings_image).setVisibility(View.VISIBLE);

        try {
            refreshView.setRefreshing(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // FILTER
    @Override
    public void filter() {
        try {
            filterFeedbackDrawerFragment.openDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // SORT
    @Override
    public void sort() {
        // UNUSED
    }

    // NOTIFY DATA SET CHANGED
    public void notifyDataSetChanged() {
        // Refreshes the list, then pushes the total count to the filter drawer; each step is
        // guarded, so a missing adapter or drawer only skips that step.
        try {
            if(this.feedbackAdapter != null) {
                try {
                    feedbackAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if(filterFeedbackDrawerFragment !=null) {
                filterFeedbackDrawerFragment.setCount(feedback.getCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ON APPLY
    @Override
    public void onApply(String filter) {
        // The drawer's "All" choice becomes a null filter; any other value is passed on as the
        // rating filter.
        filter = filter!=null && filter.equals("All") ? null : filter;
        onMyFeedbackFilter(filter);
    }

    // ON CANCEL
    @Override
    public void onCancel() {
        try {
            if (filterFeedbackDrawerFragment.isDrawerOpen()) {
                filterFeedbackDrawerFragment.closeDrawer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ON ATTACH
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = (MainActivity)activity;
    }

    // ON CREATE
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields set in onCreate, such as username and type, survive activity recreation;
        // onCreateView still builds a fresh Feedback and adapter each time it runs.
        setRetainInstance(true);

        setHasOptionsMenu(true);

        if (getArguments() != null) {
            username = getArguments().getString("username");
            avatar = getArguments().getString("avatar");
            type = getArguments().getString("type");
            // Bundle getInt and getDouble return 0 when the key is absent, so a missing rating
            // summary shows as zero.
            ratingTotal = getArguments().getInt("ratingTotal");
            ratingStars = getArguments().getDouble("ratingStars");
            ratingString = getArguments().getString("ratingString");
        }
    }

    // ON CREATE VIEW
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (DrawerLayout) inflater.inflate(R.layout.fragment_profile_ratings, container, false);

        refreshView = rootView.findViewById(R.id.fragment_profile_ratings_swipe_view);
        refreshView.setOnRefreshListener(this);
        // Places the refresh spinner between 100 and 188 pixels from the top instead of its
        // default position.
        refreshView.setProgressViewOffset(false, 100, 188);

        refreshView.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected, R.color.myActionSelected);

        fragment_profile_ratings_error = rootView.findViewById(R.id.fragment_profile_ratings_error);
        fragment_profile_ratings_info = rootView.findViewById(R.id.fragment_profile_ratings_info);
        try {
            fragment_profile_ratings_info.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment_profile_ratings_recycler_view = rootView.findViewById(R.id.fragment_profile_ratings_recycler_view);

        // Starts empty, so onResume sees no items and starts the first load.
        feedback = new Feedback();
        feedbackAdapter = new FeedbackAdapter((MainActivity)getActivity(), feedback, username, avatar, ratingStars, ratingTotal, ratingString, this, Glide.with(this));

        fragment_profile_ratings_recycler_view = rootView.findViewById(R.id.fragment_profile_ratings_recycler_view);
        fragment_profile_ratings_recycler_view.setHasFixedSize(true);

        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        fragment_profile_ratings_recycler_view.setLayoutManager(mLayoutManager);
        fragment_profile_ratings_recycler_view.setAdapter(feedbackAdapter);

        if (filterFeedbackDrawerFragment == null) {
            // Looked up only once, by its container id in the child fragment manager; onResume
            // calls setUp again with the current rootView.
            filterFeedbackDrawerFragment = (FilterFeedbackDrawerFragment) getChildFragmentManager().findFragmentById(R.id.filter_feedback_drawer_right);
            filterFeedbackDrawerFragment.setUp((MainActivity) getActivity(), rootView);
            filterFeedbackDrawerFragment.setCallback(this);
        }

        return rootView;
    }

    // ON DESTROY
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if(fragment_profile_ratings_recycler_view != null) {
                // Detaching the adapter lets the RecyclerView drop its reference to it.
                fragment_profile_ratings_recycler_view.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ON DETACH
    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    // ON MY FEEDBACK CLICK
    @Override
    public void onMyFeedbackClick(String id) {
        OrderFragment orderFragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString("orderId", id);
        orderFragment.setArguments(args);
        // Opens the order in the main container; the back stack entry lets back return to this
        // list.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, orderFragment).addToBackStack(MyFragments.Order.name()).commit();
    }

    // ON MY FEEDBACK FETCH MORE
    @Override
    public void onMyFeedbackFetchMore() {
        try {
            // Skips the request while a previous task is still RUNNING, so repeated end-of-list
            // callbacks do not ask for the same next page twice; a finished or cancelled task is
            // replaced.
            if (feedbackTask == null || (feedbackTask != null && feedbackTask.getStatus() != AsyncTask.Status.RUNNING)) {
                feedbackTask = new FeedbackTask(this, getContext(), type, true);
                // The next-page URL comes from the last response's pagination, with the current
                // filter as the second parameter.
                OkHttpWrapper.runAuthenticated(feedbackTask, new String[]{feedback.getPagination().getUrls().getNext(), feedback.getFilter()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ON MY FEEDBACK FILTER
    @Override
    public void onMyFeedbackFilter(String filter) {
        feedback.setFilter(filter);
        // A new Pagination(0) restarts paging under the new filter.
        feedback.setPagination(new Pagination(0));

        // Stops a load for the old filter before the new one starts.
        if(feedbackTask !=null) {
            try {
                feedbackTask.cancel(true);
                feedbackTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        feedbackTask = new FeedbackTask(this, getContext(), type, false);

        // First page with 25 per page and the filter as the rating parameter; isFetch is false, so
        // the result replaces the items.
        OkHttpWrapper.runAuthenticated(feedbackTask,  new String[] { "https://api.valvivia.com/users/" + username + "/feedback/" + type + "?per_page=25&rating=" + feedback.getFilter(), feedback.getFilter() });

        try {
            refreshView.setRefreshing(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Clears the shown rows at once, so rows for the old filter do not stay visible while
            // the new page loads.
            feedback.getItems().clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ON MY FEEDBACK PROFILE
    @Override
    public void onMyFeedbackProfile(String name) {
        // A null name and the one fixed name checked here open nothing; any other name opens that
        // user's profile.
        if (name != null && !name.equals("Discogs")) {
            ProfileFragment profileFragment = new ProfileFragment();
            Bundle args = new Bundle();
            args.putString("username", name);
            profileFragment.setArguments(args);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, profileFragment).addToBackStack(MyFragments.Profile.name()).commit();
        }
    }

    // ON REFRESH
    @Override
    public void onRefresh() {
        try {
            refreshView.setRefreshing(true);
            String url = "https://api.valvivia.com/users/" + username + "/feedback/" + type + "?per_page=25&rating=" + feedback.getFilter();

            // Unlike fetch-more, a refresh cancels a running task instead of waiting for it.
            if (feedbackTask != null) {
                feedbackTask.cancel(true);
            }
            feedbackTask = new FeedbackTask(this, getContext(), type, false);
            OkHttpWrapper.runAuthenticated(feedbackTask, new String[]{url, feedback.getFilter()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ON RESUME
    @Override
    public void onResume() {
        super.onResume();

        if(isVisible()) {
            mainActivity.generateDrawer();
        }

        try {
            // Loads the first page only when nothing is shown, which covers the first display and
            // a return after onStop cancelled an unfinished load.
            if(feedback == null || feedback.getItems() == null || feedback.getItems().size() == 0) {
                feedbackTask = new FeedbackTask(this, getContext(), type, false);
                OkHttpWrapper.runAuthenticated(feedbackTask, new String[]{"https://api.valvivia.com/users/" + username + "/feedback/" + type + "?per_page=25&rating=" + feedback.getFilter(), feedback.getFilter()});

                try {
                    refreshView.setRefreshing(true);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            // If starting the load throws, a message is shown and the screen is left with a back
            // press.
            try {
                Snackbar snackbar = Snackbar.make(rootView, "Could not fetch ratings. Please try again.", Snackbar.LENGTH_LONG);
                snackbar.show();
                getActivity().onBackPressed();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        if (feedbackAdapter != null) {
            feedbackAdapter.setMainActivity(this);
        }

        ((MainActivity) getActivity()).setStatusBarPadding(true);

        if (filterFeedbackDrawerFragment != null) {
            // Rebinds the drawer to the current rootView and to this callback on each resume.
            filterFeedbackDrawerFragment.setUp((MainActivity) getActivity(), rootView);
            filterFeedbackDrawerFragment.setCallback(this);
        }

        try {
            Bundle b = new Bundle();
            b.putString("screen_name", "Feedback");
            b.putString("screen_class", "FeedbackFragment");
            Analytics.log("screen_view", b);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // ON STOP
    @Override
    public void onStop() {
        super.onStop();
        // The cancelled task is dropped; onResume starts a new one if the list is still empty.
        if(feedbackTask !=null) {
            try {
                feedbackTask.cancel(true);
                feedbackTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            refreshView.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
