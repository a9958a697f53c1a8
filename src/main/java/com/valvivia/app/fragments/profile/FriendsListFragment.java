/*
 * Shows the friends of the identity's username in a vertical list, and lets the user open a
 * friend's profile or remove a friend. The list data lives in one Friends object. onCreate loads
 * it from Realm, onCreateView hands it to FriendsListAdapter, and friendsComplete refills it in
 * place after each FriendsTask fetch. Adapter callbacks either open ProfileFragment or show a
 * dialog whose remove choice runs FriendDeleteTask; a successful removal fetches the list again
 * and tells a FriendsFragment to refresh. A fetch still running at onStop is cancelled and flagged
 * so that onStart starts it again.
 */
package com.valvivia.app.fragments.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.FriendsListAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Friends;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.tasks.profile.FriendDeleteTask;
import com.valvivia.app.tasks.profile.FriendsTask;
import com.google.android.material.snackbar.Snackbar;

public class FriendsListFragment extends Fragment implements FriendsTask.FriendsListener, FriendDeleteTask.FriendDeleteListener, FriendsListAdapter.MyFriendsListAdapter {
    private RecyclerView friendsListView;
    private RelativeLayout rootView;
    private MainActivity mainActivity;

    /**
     * Holds the fetch in flight, or null once it has completed or been cancelled; onStop reads it
     * to decide whether anything needs cancelling.
     */
    private FriendsTask friendsTask;
    /**
     * Set only when onStop cancelled a running fetch, so onStart refetches only in that case and
     * not on every restart.
     */
    private boolean friendsCancelled;
    /**
     * The adapter holds this same object by reference, so after onCreateView it has to be changed
     * in place rather than reassigned, or the adapter keeps showing the old object.
     */
    private Friends friends;
    private FriendsListAdapter friendListAdapter;

    /**
     * Reloads the whole list from the server instead of removing the row locally, so the shown
     * list and the Realm copy both come from one fresh fetch. It then shows a short snackbar and
     * notifies a FriendsFragment if one is among the activity's fragments.
     */
    @Override
    public void friendDeleteComplete(Boolean success) {
        // This callback is sent when the friend has been removed from the friends list
        getFriends();

        try {
            // Make snackbar
            Snackbar.make(rootView, "Friend removed. ", Snackbar.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Notify friends fragment
        try {
            // The class must match exactly, so subclasses are not notified, and the loop stops at
            // the first match.
            for (Fragment fragment : mainActivity.getSupportFragmentManager().getFragments()) {
                if (fragment.getClass().equals(FriendsFragment.class)) {
                    // Get friends list fragment and notify new data
                    ((FriendsFragment) fragment).notifyFriends();
                    break;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void friendDeleteError(String message) {
        // This callback is sent when removing a friend failed
        try {
            Snackbar.make(rootView, "Could not remove friend. " + message, Snackbar.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Persists the fetched list to Realm first. It then copies the entries into the held Friends
     * object instead of replacing it, because the adapter was built around that object. Clearing
     * before addAll keeps entries from piling up across fetches.
     */
    @Override
    public void friendsComplete(Friends friends) {
        // This callback is sent when the friends list is fetched
        // Set realm
        RealmService.setFriends(friends);

        // Save the friends list
        this.friends.getFriends().clear();
        this.friends.getFriends().addAll(friends.getFriends());
        // Clearing the reference marks the fetch as finished, so a later onStop neither cancels it
        // nor sets the restart flag.
        this.friendsTask = null;

        // Notify datasetchanged
        if (friendListAdapter != null) {
            // The adapter is null until onCreateView runs; the data is saved anyway, so the first
            // view built shows it.
            friendListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void friendsError(String message) {
        try {
            Snackbar.make(rootView, "Could not fetch friends. " + message, Snackbar.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests the list for the identity's username and keeps the task in friendsTask so that
     * onStop can cancel it. Any exception before the request starts is printed, and no fetch runs.
     */
    protected void getFriends() {
        try {
            // Start task to get the friends list
            this.friendsTask = new FriendsTask(this, this.mainActivity);
            OkHttpWrapper.runAuthenticated(friendsTask, new String[]{RealmService.getIdentity().getUsername()});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        this.mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, onCreate runs once across configuration changes, so the
        // Realm load and the first fetch happen once. onCreateView still rebuilds the views around
        // the same friends object.
        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);

        // Get the stored friends object
        this.friends = RealmService.getFriends();
        // When nothing is stored, an empty Friends object is shown until the fetch completes.
        if (this.friends == null) {
            this.friends = new Friends();
        }

        // Fetch the friends
        getFriends();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_friends_list, container, false);
        friendsListView = (RecyclerView) rootView.findViewById(R.id.fragment_friends_list_recyclerview);

        // Prepare the recycler view
        friendsListView.setHasFixedSize(true);

        // Layoutmanager
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        friendsListView.setLayoutManager(layoutManager);

        // Adapter
        friendListAdapter = new FriendsListAdapter(getContext(), this.friends, this, Glide.with(this));
        // The adapter receives the held friends object, which friendsComplete later refills, and
        // this fragment as its click listener.
        friendsListView.setAdapter(friendListAdapter);

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no activity after detaching; onAttach sets it again.
        this.mainActivity = null;
    }

    @Override
    public void onMyFriendsListAdapterClick(String path) {
        try {
            Bundle myBundle = new Bundle();
            myBundle.putString("content", path);
            Analytics.log("friends_click_friend", myBundle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {

            // A null path or the one excluded literal opens nothing. Any other value becomes the
            // username argument of a new ProfileFragment, which replaces the container content and
            // is added to the back stack.
            if (path != null && !path.equals("Discogs")) {
                ProfileFragment profileFragment = new ProfileFragment();
                Bundle bundle = new Bundle();
                bundle.putString("username", path);
                profileFragment.setArguments(bundle);
                this.mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, profileFragment).addToBackStack(MyFragments.Profile.name()).commit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onMyFriendsListAdapterClickMore(final String username) {
        try {
            Bundle myBundle = new Bundle();
            myBundle.putString("content", username);
            Analytics.log("friends_click_friend_more", myBundle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Dialog options
        String[] items = {"- View Profile", "- Remove from friends list"};

        // Show alert
        new MaterialDialog.Builder(this.mainActivity).title(username).items(items).negativeText("Cancel").theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // Index 0 is the first item, View Profile, which reuses the row-click path; any
                // other index means removal.
                if (which == 0) {
                    try {
                        Bundle myBundle = new Bundle();
                        myBundle.putString("content", username);
                        Analytics.log("friends_click_friend_more_user", myBundle);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    onMyFriendsListAdapterClick(username);
                } else {
                    try {
                        Bundle myBundle = new Bundle();
                        myBundle.putString("content", username);
                        Analytics.log("friends_click_friend_more_remove", myBundle);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // The task gets the profile username at construction and the friend's username
                    // as its argument; its result comes back through friendDeleteComplete or
                    // friendDeleteError.
                    FriendDeleteTask friendDeleteTask = new FriendDeleteTask(FriendsListFragment.this, mainActivity, RealmService.getProfile().getUsername());
                    friendDeleteTask.execute(new String[]{username});

                    try {
                        Bundle myBundle = new Bundle();
                        myBundle.putString("source", "friends");
                        Analytics.log("add_friend", myBundle);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
        }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mainActivity.setStatusBarPadding(true);

        try {
            Bundle myBundle = new Bundle();
            myBundle.putString("screen_name", "Friends List");
            myBundle.putString("screen_class", "FriendsListFragment");
            Analytics.log("screen_view", myBundle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fetch cancelled in onStop is started again.
        if (this.friendsCancelled) {
            this.friendsCancelled = false;
            getFriends();
        }
    }

    @Override
    public void onStop() {
        // Stop friends task
        if (this.friendsTask != null) {
            // Cancelling clears the reference so a second onStop does nothing, and it sets the
            // flag that makes onStart restart the fetch.
            try {
                this.friendsTask.cancel(true);
                this.friendsTask = null;
                this.friendsCancelled = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        super.onStop();
    }
}
