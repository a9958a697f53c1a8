/*
 * Builds the friends screen: a header drawn from the profile stored in RealmService, a two-page
 * ViewPager2 of friend list and friend activity switched by two tappable labels, and a dialog for
 * adding a friend by username. While the user types in the dialog, a delayed ProfileTask looks up
 * the typed name, and this fragment, as its listener, swaps a spinner for the found avatar.
 * Pressing the dialog's button starts a FriendAddTask, and its completion asks the pager adapter
 * to reload the pages already built. mainActivity is set in onAttach and cleared in onDetach, and
 * drawProfile and profileComplete check it before using the activity or Glide.
 */
package com.valvivia.app.fragments.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.tasks.profile.FriendAddTask;
import com.valvivia.app.tasks.profile.ProfileTask;
import com.google.android.material.snackbar.Snackbar;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Registers itself as listener for both tasks it starts, so lookup results arrive in
 * profileComplete or profileError and add results arrive in friendAddComplete or friendAddError.
 */
public class FriendsFragment
        extends Fragment
        implements
        ProfileTask.ProfileListener,
        FriendAddTask.FriendAddListener
{

    /**
     * Host activity, cast in onAttach and reset to null in onDetach, so it is null whenever the
     * fragment is detached.
     */
    private MainActivity mainActivity;
    private View rootView;
    /**
     * Kept as a field so notifyFriends can reach the pages after a friend is added.
     */
    private FriendsPagerAdapter pagerAdapter;
    private ViewPager2 viewPager;
    /**
     * Guards the list-tab analytics event; cleared at the end of onCreateView and, because the
     * instance is retained, never set back to true on later view rebuilds.
     */
    private boolean firstLoad = true;

    /**
     * These dialog views are reassigned each time the add dialog opens, so the lookup callbacks
     * always update the most recently opened dialog.
     */
    private EditText card_friend_add_input;
    private ProgressBar card_friend_add_progress;
    private ImageView card_friend_add_avatar;
    /**
     * Lookup for the typed username that is currently running, or null; it is cancelled on every
     * edit and in onStop so a stale name cannot update the avatar.
     */
    private ProfileTask profileTask;
    /**
     * Created on the first non-empty edit and then reused, so removeCallbacksAndMessages can drop
     * a lookup that was scheduled by an earlier keystroke.
     */
    private Handler handler = null;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as firstLoad and
        // handler survive while onCreateView runs again to rebuild the views.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_friends, container, false);
        TextView fragment_friends_list_icon = rootView.findViewById(R.id.fragment_friends_list_icon);
        final TextView fragment_friends_list_title = rootView.findViewById(R.id.fragment_friends_list_title);
        final TextView fragment_friends_activity_icon = rootView.findViewById(R.id.fragment_friends_activity_icon);
        final TextView fragment_friends_activity_title = rootView.findViewById(R.id.fragment_friends_activity_title);
        rootView.findViewById(R.id.fragment_friends_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics failures are caught so that they cannot stop the dialog from opening.
                try{
                    Analytics.log("friends_click_add", null);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Inflated with no parent because MaterialDialog places it as the custom view.
                View friendAdd = getLayoutInflater().inflate(R.layout.card_friend_add, null , false);
                TextView card_friend_add_title = friendAdd.findViewById(R.id.card_friend_add_title);
                card_friend_add_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                card_friend_add_input = friendAdd.findViewById(R.id.card_friend_add_input);
                card_friend_add_progress = friendAdd.findViewById(R.id.card_friend_add_progress);
                card_friend_add_avatar = friendAdd.findViewById(R.id.card_friend_add_avatar);
                card_friend_add_input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Cancels the lookup for the previous text before anything else, so its
                        // result cannot overwrite the state set for the new text.
                        if(profileTask != null && !profileTask.isCancelled()){
                            try{
                                profileTask.cancel(true);
                                profileTask = null;
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                        // Resets the dialog to the default round avatar; the non-empty branch
                        // below then replaces it with the spinner.
                        card_friend_add_progress.setVisibility(View.GONE);
                        card_friend_add_avatar.setVisibility(View.VISIBLE);
                        GlideApp.with(FriendsFragment.this)
                                .load(R.drawable.avatar_small_round)
                                .circleCrop()
                                .into(card_friend_add_avatar);
                        // An empty field only restores the hint, and no lookup is scheduled for
                        // it.
                        if(s.length() == 0){
                            card_friend_add_input.setHint("Username");
                        }else if(s.length() > 0){
                            card_friend_add_progress.setVisibility(View.VISIBLE);
                            card_friend_add_avatar.setVisibility(View.GONE);
                            if(handler == null){
                                handler = new Handler();
                            }
                            // Passing null removes every pending callback and message on this
                            // handler, which is exactly the previously scheduled lookup.
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed( new Runnable() {
                                @Override
                                public void run() {
                                    // The text is read when the runnable fires, not when it was
                                    // posted, and is trimmed, so "  abc " is looked up as "abc".
                                    profileTask = new ProfileTask(FriendsFragment.this, mainActivity, false);
                                    OkHttpWrapper.runAuthenticated(profileTask, new String[]{card_friend_add_input.getText().toString().trim()});
                                }
                            }, 250);
                        }
                    }
                });
                // Declared final so the add button's listener can dismiss this dialog after
                // starting the task.
                final MaterialDialog dialog = new MaterialDialog.Builder(mainActivity)
                        .customView(friendAdd, false)
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .show();
                friendAdd.findViewById(R.id.card_friend_add_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rejects only a completely empty field; the text is not trimmed here, so
                        // a field of spaces passes this check.
                        if(card_friend_add_input.length() == 0){
                            Snackbar.make(v, "You must enter a username", Snackbar.LENGTH_SHORT).show();
                            return;
                        }
                        // Sends the current user's stored username together with the typed name,
                        // which is passed exactly as typed, without the trim used by the lookup.
                        new FriendAddTask(FriendsFragment.this, mainActivity, RealmService.getProfile().getUsername()).execute(new String[]{card_friend_add_input.getText().toString()});
                        try{
                            Bundle params = new Bundle();
                            params.putString("source", "friends");
                            Analytics.log("add_friend", params);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Clearing the field fires the text watcher, which cancels any running
                        // lookup and restores the default avatar and hint before the dialog
                        // closes.
                        card_friend_add_input.setText("");
                        dialog.dismiss();
                        try {
                            // Hides the soft keyboard using the input's window token; failures are
                            // caught so the dismissal still counts as done.
                            InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(card_friend_add_input.getWindowToken(), 0);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        try {
            // Icon characters that are drawn with the Awesome typeface set on the next line;
            // typeface errors are caught so the view still gets built.
            fragment_friends_list_icon.setText("\uf0c0");
            fragment_friends_list_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            fragment_friends_list_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_friends_activity_icon.setText("\uf017");
            fragment_friends_activity_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            fragment_friends_activity_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }catch (Exception e){
            e.printStackTrace();
        }
        viewPager = rootView.findViewById(R.id.fragment_friends_viewpager);
        // The adapter is given this fragment, so its pages become child fragments and are found in
        // the child fragment manager by notifyFriends.
        pagerAdapter = new FriendsPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Tapping a label selects its page: the list label selects page 0 and the activity label
        // selects page 1.
        final TextView fragment_friends_viewpager_tabs_list = rootView.findViewById(R.id.fragment_friends_viewpager_tabs_list);
        fragment_friends_viewpager_tabs_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        final TextView fragment_friends_viewpager_tabs_activity = rootView.findViewById(R.id.fragment_friends_viewpager_tabs_activity);
        fragment_friends_viewpager_tabs_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        // Initial accessibility labels; the page callback below rewrites both so that only the
        // current page's label starts with "Selected".
        fragment_friends_viewpager_tabs_list.setContentDescription("Selected, " + fragment_friends_viewpager_tabs_list.getText() + ". Tab 1 of 2. ");
        fragment_friends_viewpager_tabs_activity.setContentDescription("Selected, " + fragment_friends_viewpager_tabs_activity.getText() + ". Tab 2 of 2. ");
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback(){
            @Override
            public void onPageSelected(int position) {
                // Page 0 fills the list label's background and outlines the activity label; every
                // other position does the reverse.
                if(position == 0){
                    try{
                        Analytics.log("friends_click_recent", null);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    fragment_friends_viewpager_tabs_list.setContentDescription("Selected, " + fragment_friends_viewpager_tabs_list.getText() + ". Tab 1 of 2. ");
                    fragment_friends_viewpager_tabs_activity.setContentDescription(fragment_friends_viewpager_tabs_activity.getText() + ". Tab 2 of 2. ");
                    // Padding is saved before setBackgroundResource and restored after it, because
                    // setting a background drawable can replace the view's padding with the
                    // drawable's own.
                    int paddingBottom = fragment_friends_viewpager_tabs_list.getPaddingBottom();
                    int paddingTop = fragment_friends_viewpager_tabs_list.getPaddingTop();
                    int paddingRight = fragment_friends_viewpager_tabs_list.getPaddingRight();
                    int paddingLeft = fragment_friends_viewpager_tabs_list.getPaddingLeft();
                    fragment_friends_viewpager_tabs_list.setBackgroundResource(R.drawable.rounded_pager_blue_left);
                    fragment_friends_viewpager_tabs_list.setPadding( paddingLeft, paddingTop, paddingRight, paddingBottom);
                    paddingBottom = fragment_friends_viewpager_tabs_activity.getPaddingBottom();
                    paddingTop = fragment_friends_viewpager_tabs_activity.getPaddingTop();
                    paddingRight = fragment_friends_viewpager_tabs_activity.getPaddingRight();
                    paddingLeft = fragment_friends_viewpager_tabs_activity.getPaddingLeft();
                    fragment_friends_viewpager_tabs_activity.setBackgroundResource(R.drawable.rounded_pager_blue_border_right);
                    fragment_friends_viewpager_tabs_activity.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }else{
                    // Skips the analytics event while firstLoad is still true, so a selection
                    // reported during view setup is not logged as a tap.
                    if(!firstLoad){
                        try{
                            Analytics.log("friends_click_list",null);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    fragment_friends_viewpager_tabs_list.setContentDescription(fragment_friends_viewpager_tabs_list.getText() + ". Tab 1 of 2. ");
                    fragment_friends_viewpager_tabs_activity.setContentDescription("Selected, " + fragment_friends_viewpager_tabs_activity.getText() + ". Tab 2 of 2. ");
                    int paddingBottom = fragment_friends_viewpager_tabs_list.getPaddingBottom();
                    int paddingTop = fragment_friends_viewpager_tabs_list.getPaddingTop();
                    int paddingRight = fragment_friends_viewpager_tabs_list.getPaddingRight();
                    int paddingLeft = fragment_friends_viewpager_tabs_list.getPaddingLeft();
                    fragment_friends_viewpager_tabs_list.setBackgroundResource(R.drawable.rounded_pager_blue_border_left);
                    fragment_friends_viewpager_tabs_list.setPadding( paddingLeft, paddingTop, paddingRight, paddingBottom);
                    paddingBottom = fragment_friends_viewpager_tabs_activity.getPaddingBottom();
                    paddingTop = fragment_friends_viewpager_tabs_activity.getPaddingTop();
                    paddingRight = fragment_friends_viewpager_tabs_activity.getPaddingRight();
                    paddingLeft = fragment_friends_viewpager_tabs_activity.getPaddingLeft();
                    fragment_friends_viewpager_tabs_activity.setBackgroundResource(R.drawable.rounded_pager_blue_right);
                    fragment_friends_viewpager_tabs_activity.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }
                super.onPageSelected(position);
            }
        });
        // From here on, page selections of position 1 are logged.
        firstLoad = false;
        // Fills the header once the views exist, since drawProfile looks them up through rootView.
        drawProfile();
        return rootView;
    }

    private void drawProfile(){
        // Returns without drawing when the fragment is detached or the activity is finishing,
        // leaving the header in its layout state.
        if(mainActivity == null || mainActivity.isFinishing()){
            return;
        }
        //shrink the profile avatar to a small, rounded image
        RequestOptions requestOptions = new RequestOptions()
                .fallback(R.drawable.avatar_small_round)
                .error(R.drawable.avatar_small_round)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The thumbnail's parent must be a LinearLayout for this cast, and the 140 size is applied
        // in raw pixels, not density-independent units.
        ImageView release_header_thumb = rootView.findViewById(R.id.release_header_thumb);
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)release_header_thumb.getLayoutParams();
        llp.height = 140;
        llp.width = 140;
        release_header_thumb.setLayoutParams(llp);
        // Makes the header visible before it is filled.
        rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);
        // A null or empty avatar URL loads the local round avatar instead of a network request;
        // the fallback and error drawables cover a load that fails.
        if(RealmService.getProfile().getAvatar_url() != null && RealmService.getProfile().getAvatar_url().length() > 0) {
            GlideApp.with(this)
                    .load(RealmService.getProfile().getAvatar_url())
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(release_header_thumb);
        }else{
            GlideApp.with(this)
                    .load(R.drawable.avatar_small_round)
                    .apply(requestOptions)
                    .into(release_header_thumb);
        }

        TextView release_header_title = rootView.findViewById(R.id.release_header_title);
        TextView release_header_format = rootView.findViewById(R.id.release_header_format);
        TextView release_header_released = rootView.findViewById(R.id.release_header_released);
        TextView release_header_label = rootView.findViewById(R.id.release_header_label);

        // The username serves both as the title and as the thumbnail's spoken description.
        release_header_title.setText(RealmService.getProfile().getUsername());
        release_header_thumb.setContentDescription(RealmService.getProfile().getUsername());

        //friends count
        if(RealmService.getFriends() == null || RealmService.getFriends().getFriends() == null) {
            release_header_format.setVisibility(View.GONE);
        }else{
            // The count is pluralised by size: 1 gives "1 friend", 0 gives "0 friends" and 5 gives
            // "5 friends"; with no friends data the line is hidden.
            if(RealmService.getFriends().getFriends().size() == 1){
                release_header_format.setText("1 friend");
            }else{
                release_header_format.setText(RealmService.getFriends().getFriends().size() + " friends");
            }
            release_header_format.setVisibility(View.VISIBLE);
        }

        // The header layout has date and label lines that the friends screen hides.
        release_header_released.setVisibility(View.GONE);
        release_header_label.setVisibility(View.GONE);

        try {
            release_header_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            release_header_format.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void friendAddComplete(Boolean success) {
        try {
            // Shows the added message and then reloads whichever pager pages exist, so the new
            // friend appears in them.
            Snackbar.make(rootView,"Friend added. ", Snackbar.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
        }
        notifyFriends();
    }

    @Override
    public void friendAddError(String result) {
        try {
            // Appends the task's result text to the message, as in "Could not add friend. "
            // followed by that text.
            Snackbar.make(rootView,"Could not add friend. " + result, Snackbar.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Public entry point that does nothing until onCreateView has created the adapter.
     */
    public void notifyFriends(){
        if(pagerAdapter != null){
            pagerAdapter.notifyFriends();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Requires the host to be a MainActivity; any other host makes this cast throw.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onDetach(){
        super.onDetach();
        mainActivity = null;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so status bar padding and the screen-view event are sent again
        // each time the screen returns.
        mainActivity.setStatusBarPadding(true);
        try{
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Friends");
            bundle.putString("screen_class", "FriendsFragment");
            Analytics.log("screen_view", bundle);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStop(){
        // Cancels an unfinished lookup when the fragment stops, so it does not call back into
        // dialog views that are no longer shown.
        if(profileTask != null){
            try{
                profileTask.cancel(true);
                profileTask = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        super.onStop();
    }

    /**
     * Static, so it keeps no reference to the outer fragment beyond the child fragment manager it
     * stores.
     */
    private static class FriendsPagerAdapter extends FragmentStateAdapter {
        /**
         * Child fragment manager of the owning fragment, where the pager keeps its pages,
         * including those it restores.
         */
        private final FragmentManager fragmentManager;
        private FriendsListFragment friendsListFragment;
        private FriendsActivityFragment friendsActivityFragment;
        public FriendsPagerAdapter(Fragment fm) {
            super(fm);
            fragmentManager = fm.getChildFragmentManager();
        }

        @Override
        public int getItemCount() {
            // Fixed at two pages: position 0 is the friend list and position 1 is the friend
            // activity.
            return 2;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Each call builds a new page and replaces the stored reference, so notifyFriends
            // always targets the page created most recently.
            if (position == 0){
                friendsListFragment = new FriendsListFragment();
                return friendsListFragment;
            }else{
                friendsActivityFragment = new FriendsActivityFragment();
                return friendsActivityFragment;
            }
        }

        /**
         * Only pages created so far are refreshed. A page not created yet loads its data itself
         * when it is built. Pages the pager restored after a configuration change were not made by
         * createFragment: they are found among the fragment's children.
         */
        public void notifyFriends(){
            // Only a reference that is still null is filled from the children, so a page already
            // recorded by createFragment is not replaced.
            for (Fragment page : fragmentManager.getFragments()) {
                if (friendsListFragment == null && page instanceof FriendsListFragment) {
                    friendsListFragment = (FriendsListFragment) page;
                } else if (friendsActivityFragment == null && page instanceof FriendsActivityFragment) {
                    friendsActivityFragment = (FriendsActivityFragment) page;
                }
            }
            // Each page reloads its own data; a page that is still null is skipped.
            if(friendsListFragment != null){
                friendsListFragment.getFriends();
            }
            if(friendsActivityFragment != null){
                friendsActivityFragment.getFriendsActivity();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button acts as back.
        if (id == android.R.id.home) {
            getActivity().onBackPressed();
        }
        // Returns true for every item, so this fragment consumes all menu selections, not only
        // home.
        return true;
    }

    @Override
    public void profileComplete(Profile result) {
        try {
            // Hides the spinner first; if the dialog was never opened these views are null and the
            // catch below absorbs the error.
            card_friend_add_progress.setVisibility(View.GONE);
            card_friend_add_avatar.setVisibility(View.VISIBLE);
            // A found avatar URL is loaded and cropped to a circle, with a default image used
            // while loading, on a null model or on failure; a profile without a URL shows the
            // round default avatar.
            if(mainActivity != null && result.getAvatar_url() != null && result.getAvatar_url().length() > 0){
                GlideApp.with(FriendsFragment.this)
                        .load(result.getAvatar_url())
                        .circleCrop()
                        .placeholder(R.drawable.default_release_small)
                        .fallback(R.drawable.default_release_small)
                        .error(R.drawable.default_release_small)
                        .into(card_friend_add_avatar);
            }else if(mainActivity != null){
                GlideApp.with(FriendsFragment.this)
                        .load(R.drawable.avatar_small_round)
                        .circleCrop()
                        .into(card_friend_add_avatar);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void profileError(String result, String url) {
        try {
            // Any lookup error, such as an unknown username, returns the dialog to the default
            // round avatar with the spinner hidden.
            card_friend_add_progress.setVisibility(View.GONE);
            card_friend_add_avatar.setVisibility(View.VISIBLE);
            GlideApp.with(FriendsFragment.this)
                    .load(R.drawable.avatar_small_round)
                    .circleCrop()
                    .into(card_friend_add_avatar);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
