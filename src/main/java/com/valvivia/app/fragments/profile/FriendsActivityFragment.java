/*
 * Shows the recent activity of the signed-in user's friends and sends taps on items or users to
 * other screens. The load starts in onCreate, before any view exists, and its result is copied
 * into the single Activities object created there. The adapter built in onCreateView shows that
 * same object, so a result that arrives early is picked up when the adapter is made.
 * friendsActivityTask is non-null only while a load is pending: completion clears it, while onStop
 * cancels it and sets friendsActivityCancelled so that onStart loads again.
 */
package com.valvivia.app.fragments.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.FriendsActivityAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.friends.Activities;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.FriendsActivityTask;
import com.google.android.material.snackbar.Snackbar;

public class FriendsActivityFragment extends Fragment implements FriendsActivityTask.FriendsActivityListener, FriendsActivityAdapter.MyFriendsActivityAdapter {

    private MainActivity mainActivity;

    private RelativeLayout rootView;
    private RecyclerView friendsActivityView;
    private FriendsActivityAdapter friendActivityAdapter;
    private Activities activities;
    private FriendsActivityTask friendsActivityTask;
    /**
     * True only between an onStop that cancelled a pending load and the next onStart.
     */
    private boolean friendsActivityCancelled;

    // FRIENDS ACTIVITY COMPLETE
    @Override
    public void friendsActivityComplete(Activities activities) {
        // Copies into the existing list instead of replacing the object, because the adapter holds
        // this same Activities instance.
        this.activities.getActivity().clear();
        this.activities.getActivity().addAll(activities.getActivity());
        this.activities.setMessage(activities.getMessage());
        // Cleared so that onStop sees no pending load and does not mark it for restart.
        friendsActivityTask = null;
        if(friendActivityAdapter !=null) {
            friendActivityAdapter.notifyDataSetChanged();
        }
    }

    // FRIENDS ACTIVITY ERROR
    @Override
    public void friendsActivityError(final String error) {
        try {
            // The load can end before onCreateView has set rootView; the catch keeps a failing
            // Snackbar.make from propagating.
            Snackbar snackbar = Snackbar.make(rootView, "Could not fetch friends activity. " + error, Snackbar.LENGTH_SHORT);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // GET FRIENDS ACTIVITY
    protected void getFriendsActivity() {
        try {
            // Uses mainActivity from onAttach, which runs before onCreate calls this; the
            // signed-in username from RealmService is the only parameter.
            friendsActivityTask = new FriendsActivityTask(this, mainActivity);
            OkHttpWrapper.runAuthenticated(friendsActivityTask, new String[] { RealmService.getIdentity().getUsername() });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ON ATTACH
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity)activity;
    }

    // ON CREATE
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps activities and the pending task across activity recreation,
        // and onCreate, with its load, is not run again.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        activities = new Activities();
        getFriendsActivity();
    }

    // ON CREATE VIEW
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_friends_activities, container, false);

        friendsActivityView = rootView.findViewById(R.id.fragment_friends_activities_recyclerview);
        friendsActivityView.setHasFixedSize(true);

        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        friendsActivityView.setLayoutManager(mLayoutManager);

        // Built on the same activities object that completed loads are copied into.
        friendActivityAdapter = new FriendsActivityAdapter(getContext(), activities, this, Glide.with(this));

        friendsActivityView.setAdapter(friendActivityAdapter);

        return rootView;
    }

    // ON DETACH
    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    // ON MY FRIENDS ACTIVITY ADAPTER ITEM CLICK
    @Override
    public void onMyFriendsActivityAdapterItemClick(com.valvivia.app.objects.account.friends.Activity activity) {
        try {
            String id = "";
            // Release, then artist, then label: the first non-null one decides the screen, opened
            // as a SearchRow of its id and matching API path. When none is set, id stays empty and
            // nothing opens, but the empty id is still logged.
            if(activity.getRelease()!=null) {
                id = String.valueOf(activity.getRelease().getId());

                SearchRow searchRow = new SearchRow(activity.getRelease().getId().intValue(), "https://api.valvivia.com/releases/" + activity.getRelease().getId());
                mainActivity.onItemSelected(MyFragments.Release, searchRow, null);
            } else if(activity.getArtist()!=null) {
                id = String.valueOf(activity.getArtist().getId());

                SearchRow searchRow = new SearchRow(activity.getArtist().getId().intValue(), "https://api.valvivia.com/artists/" + activity.getArtist().getId());
                mainActivity.onItemSelected(MyFragments.Artist, searchRow, null);
            } else if(activity.getLabel()!=null) {
                id = String.valueOf(activity.getLabel().getId());


                SearchRow searchRow = new SearchRow(activity.getLabel().getId().intValue(), "https://api.valvivia.com/labels/" + activity.getLabel().getId());
                mainActivity.onItemSelected(MyFragments.Label, searchRow, null);
            }
            try {
                Bundle b = new Bundle();
                b.putString("item_id", id);
                Analytics.log("friends_click_recent_item", b);
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ON MY FRIENDS ACTIVITY ADAPTER USER CLICK
    @Override
    public void onMyFriendsActivityAdapterUserClick(String name) {
        try {
            // Analytics
            try {
                // Logged for every tap, including names that open no profile below.
                Bundle b = new Bundle();
                b.putString("content", name);
                Analytics.log("friends_click_recent_profile", b);
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A null name and the one fixed name checked here open nothing.
            if (name != null && !name.equals("Discogs")) {
                ProfileFragment profileFragment = new ProfileFragment();
                Bundle args = new Bundle();
                args.putString("username", name);
                profileFragment.setArguments(args);
                mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, profileFragment).addToBackStack(MyFragments.Profile.name()).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ON RESUME
    @Override
    public void onResume() {
        super.onResume();

        mainActivity.setStatusBarPadding(true);

        try {
            Bundle b = new Bundle();
            b.putString("screen_name", "Friends Activity");
            b.putString("screen_class", "FriendsActivityFragment");
            Analytics.log("screen_view", b);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // ON START
    @Override
    public void onStart() {
        super.onStart();
        // Restarts only a load that onStop cancelled; a load that completed is not repeated.
        if(friendsActivityCancelled) {
            friendsActivityCancelled = false;
            getFriendsActivity();
        }
    }

    // ON STOP
    @Override
    public void onStop() {
        // Cancelled before super.onStop. A load cancelled here is started again in onStart.
        if(friendsActivityTask !=null) {
            try {
                friendsActivityTask.cancel(true);
                friendsActivityTask = null;
                friendsActivityCancelled = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }
}
