/*
 * Shows a user's lists in a paged RecyclerView, with a profile header above them and a notice
 * panel for empty results or errors. onCreate decides whose lists to show: a "username" argument
 * marks another user, whose profile is requested at once; otherwise the profile stored by
 * RealmService supplies the username and isSelf is true. onResume and swipe-to-refresh load the
 * first page of 25 through ListsTask, and the adapter asks for later pages through
 * onMyListsFetchMore, which follows the pagination's next URL. Results come back in listsComplete
 * or listsError and are merged in place into the DiscogsLists object the adapter was built over.
 * onStop cancels both tasks, and onResume sends them again where data is still missing.
 */
package com.valvivia.app.fragments.profile;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ListsAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.lists.DiscogsLists;
import com.valvivia.app.objects.account.lists.DiscogsListsItem;
import com.valvivia.app.tasks.profile.ListsTask;
import com.valvivia.app.tasks.profile.ProfileTask;
import com.google.android.material.snackbar.Snackbar;

/**
 * Acts as the callback target for four roles: list results from ListsTask, the swipe gesture, item
 * clicks and fetch-more from the adapter, and profile results from ProfileTask.
 */
public class ListsFragment extends Fragment implements ListsTask.ListsListener, SwipeRefreshLayout.OnRefreshListener, ListsAdapter.MyListsAdapter, ProfileTask.ProfileListener {

    /**
     * Created empty in onCreate and handed to the adapter; later responses are copied into its
     * list, and its pagination's next URL drives paging.
     */
    private DiscogsLists lists;
    /**
     * Non-null means the header can be drawn; it is set from RealmService for the user's own lists
     * or from profileComplete for another user.
     */
    private Profile profile;
    private ListsAdapter lists_adapter;
    private RelativeLayout rootView;
    private SwipeRefreshLayout swipeView;
    /**
     * Used to build the first-page URL in onRefresh and onResume and as the argument of each
     * profile request.
     */
    private String username;
    /**
     * Tracks the latest list request; it is replaced on refresh and set to null in onStop.
     */
    private ListsTask listsTask;
    private ProfileTask profileTask;

    private RelativeLayout fragment_lists_about;
    private ImageView fragment_lists_about_image;
    private TextView fragment_lists_about_text;

    private RecyclerView lists_view;
    /**
     * True when no username argument was given; it drops "public" from the header count and stops
     * onResume from re-requesting the profile.
     */
    private boolean isSelf = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The retained instance keeps lists, the adapter and the tasks across configuration
        // changes, so loaded lists survive a rotation while only the views are rebuilt in
        // onCreateView.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        lists = new DiscogsLists();

        // The adapter is made once here rather than in onCreateView, so getListView reattaches the
        // same adapter to each new RecyclerView.
        lists_adapter = new ListsAdapter(getContext(), lists, this, Glide.with(this));

        if (getArguments() != null) {

            username = getArguments().getString("username");

            profileTask = new ProfileTask(this, getContext(), false);
            // The other user's profile request starts straight away; its result arrives in
            // profileComplete.
            OkHttpWrapper.runAuthenticated(profileTask, username);

            isSelf = false;
        }

        // This also runs when arguments exist but carry no username, and that case is then treated
        // as the user's own lists.
        if (username == null) {

            profile = RealmService.getProfile();

            if (profile != null) {

                username = profile.getUsername();
            }

            isSelf = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return rootView = getListView(inflater, container);
    }

    @Override
    public void onDestroyView() {

        if (lists_view != null) {

            // Detaching the adapter unregisters the destroyed RecyclerView from the retained
            // adapter, so the adapter does not keep the old view alive.
            lists_view.setAdapter(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        try {

            if (lists_view != null) {

                lists_view.setAdapter(null);
            }
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        try {

            // Exceptions here are only logged, so super.onDestroy still runs.
            swipeView.setRefreshing(false);
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onMyListsAdapterClick(DiscogsListsItem item) {

        try {

            Bundle params = new Bundle();
            params.putString("item_id", String.valueOf(item.getId()));
            Analytics.log("lists_click_item", params);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {

            Fragment detailFragment = new ListFragment();
            Bundle detailBundle = new Bundle();
            // ListFragment receives the list id under "listsItemId"; the transaction is added to
            // the back stack under MyFragments.List, so Back returns to this screen.
            detailBundle.putInt("listsItemId", item.getId());
            detailFragment.setArguments(detailBundle);

            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, detailFragment).addToBackStack(MyFragments.List.name()).commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMyListsFetchMore() {

        try
        {
            // A new page is requested only when no list task is running; a finished, cancelled or
            // still pending task is cancelled and discarded first.
            if (listsTask == null || (listsTask != null && listsTask.getStatus() != AsyncTask.Status.RUNNING)) {

                if (listsTask != null) {

                    try {
                        listsTask.cancel(true);
                        listsTask = null;
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A null next URL means the last page is already held, so nothing is fetched;
                // fetchMore true makes listsComplete append instead of replace.
                if (lists.getPagination().getUrls().getNext() != null) {

                    listsTask = new ListsTask(this, getContext(), true);
                    OkHttpWrapper.runAuthenticated(listsTask, lists.getPagination().getUrls().getNext());
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {

        try {

            swipeView.setRefreshing(true);

            // Any earlier list request is cancelled, so listsTask always refers to the newest one.
            if (listsTask != null) {

                listsTask.cancel(true);
            }
            listsTask = new ListsTask(this, getContext(), false);

            // First page only, with fetchMore false, so listsComplete replaces the current
            // contents.
            OkHttpWrapper.runAuthenticated(listsTask, "https://api.valvivia.com/users/" + username + "/lists?page=1&per_page=25");
        }
        catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        ((MainActivity)getActivity()).setStatusBarPadding(true);

        if (isVisible()) {

            ((MainActivity)getActivity()).generateDrawer();
        }

        ((MainActivity)getActivity()).setTitles("Lists");

        if (lists_adapter != null) {

            // The adapter is handed this fragment again on each resume.
            lists_adapter.setMainActivity(this);
        }

        // The first load happens here rather than in onCreate, and it repeats on every resume
        // while no lists are held, for example after onStop cancelled a first request or after a
        // response with zero lists.
        if (lists == null || lists.getLists() == null || lists.getLists().size() == 0) {

            listsTask = new ListsTask(this, getContext(), false);
            OkHttpWrapper.runAuthenticated(listsTask, "https://api.valvivia.com/users/" + username + "/lists?page=1&per_page=25");

            try {
                swipeView.setRefreshing(true);
            }
            catch (Exception e) {

                e.printStackTrace();
            }
        }

        // A stored profile is redrawn on the new view; for another user whose request was
        // cancelled, profileTask is null and a new request goes out.
        if (profile != null) {

            drawProfile(profile);
        } else if (!isSelf && profileTask == null) {

            // The profile request cancelled in onStop is sent again.
            profileTask = new ProfileTask(this, getContext(), false);
            OkHttpWrapper.runAuthenticated(profileTask, username);
        }

        try {

            // A screen view is logged on every resume.
            Bundle params = new Bundle();
            params.putString("screen_name", "Lists");
            params.putString("screen_class", "ListsFragment");

            Analytics.log("screen_view", params);
        }
        catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {

        super.onStop();

        // Setting the tasks to null matters: onResume checks profileTask == null before sending
        // the profile request again.
        if (listsTask != null) {

            try {

                listsTask.cancel(true);
                listsTask = null;
            }
            catch (Exception e) {

                e.printStackTrace();
            }
        }

        if (profileTask != null) {

            try {

                profileTask.cancel(true);
                profileTask = null;
            }
            catch (Exception e) {

                e.printStackTrace();
            }
        }

        try {

            // The spinner is stopped because the requests behind it were just cancelled.
            swipeView.setRefreshing(false);
        }
        catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void listsComplete(DiscogsLists response, boolean fetchMore) {

        // Responses that arrive after the fragment is detached change nothing on screen, but the
        // spinner is still reset below.
        if (isAdded()) {

            // Only a non-null list with zero entries takes this branch; it shows the notice panel
            // with a help link.
            if (response != null && response.getLists() != null && response.getLists().size() == 0) {

                try {

                    fragment_lists_about.setVisibility(View.VISIBLE);
                    fragment_lists_about_image.setVisibility(View.VISIBLE);
                    fragment_lists_about_text.setText("You don't have any lists yet. \n\nClick here to learn how to create lists.");
                    fragment_lists_about_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {

                                Bundle params = new Bundle();
                                params.putString("source", StaticValues.discogsWebBaseUrl + "help/doc/lists");
                                Analytics.log("view_website", params);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {

                                // The help page opens through ACTION_VIEW; if no activity can
                                // handle it, startActivity throws and a Snackbar reports the
                                // failure.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl + "help/doc/lists"));
                                startActivity(intent);
                            }
                            catch (Exception e) {

                                try {

                                    Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_LONG).show();
                                }
                                catch (Exception ee) {

                                    ee.printStackTrace();
                                }
                            }
                        }
                    });
                }
                catch (Exception e) {

                    e.printStackTrace();
                }

                //set position
                try {

                    // The panel is pushed below the first row of the RecyclerView by using that
                    // row's height as its top margin; if there is no row, getChildAt(0) returns
                    // null and the exception is only logged, so the earlier margin stays.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fragment_lists_about.getLayoutParams();
                    lp.setMargins(0, lists_view.getChildAt(0).getHeight(), 0, 0);
                    fragment_lists_about.setLayoutParams(lp);
                }
                catch (Exception e) {

                    e.printStackTrace();
                }

                lists.setPagination(response.getPagination());

                if (lists == null) {

                    lists = response;
                    notifyDataSetChanged();
                }
                else {

                    // Contents are replaced in place, here with an empty list, so the adapter sees
                    // zero rows.
                    lists.getLists().clear();
                    lists.getLists().addAll(response.getLists());
                    lists.setPagination(response.getPagination());

                    notifyDataSetChanged();
                }

            } else {

                //hide
                try {

                    // Results exist, so any notice shown earlier is hidden.
                    fragment_lists_about.setVisibility(View.GONE);
                }
                catch (Exception e) {

                    e.printStackTrace();
                }

                if (lists == null) {

                    lists = response;
                    notifyDataSetChanged();
                } else {

                    // A fetch-more response is appended; a first-page response replaces what is
                    // held.
                    if (!fetchMore) {

                        lists.getLists().clear();
                    }

                    if (response.getLists() != null) {

                        lists.getLists().addAll(response.getLists());
                    }
                    lists.setPagination(response.getPagination());

                    try {

                        if (fetchMore) {

                            // Only the new rows are announced: with 25 held and 25 arriving, the
                            // size becomes 50, so the range starts at 50 - 25 = 25 with a count of
                            // 25.
                            lists_adapter.notifyItemRangeInserted(lists.getLists().size() - response.getLists().size(), response.getLists().size());
                        } else {

                            notifyDataSetChanged();
                        }

                    } catch (Exception | Error e) {

                        // If the range notification throws, even an Error, the whole data set is
                        // refreshed instead.
                        notifyDataSetChanged();
                    }
                }
            }
        }

        try {

            // This runs whether or not the fragment is still added.
            swipeView.setRefreshing(false);
        }
        catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void listsError(String message) {

        try {

            // The error text goes into the same notice panel used for empty results.
            fragment_lists_about.setVisibility(View.VISIBLE);
            fragment_lists_about_image.setVisibility(View.VISIBLE);
            fragment_lists_about_text.setText(message);

            try {

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fragment_lists_about.getLayoutParams();
                lp.setMargins(0, lists_view.getChildAt(0).getHeight(), 0, 0);
                fragment_lists_about.setLayoutParams(lp);
            }
            catch (Exception e) {

                e.printStackTrace();
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager)lists_view.getLayoutManager();
            // The list is scrolled to the top so that the panel, placed below the first row, is in
            // view.
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        try {

            swipeView.setRefreshing(false);
        }
        catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Does nothing when there is no adapter, and any exception from the adapter is only logged.
     */
    public void notifyDataSetChanged() {

        if (lists_adapter != null) {

            try {

                lists_adapter.notifyDataSetChanged();
            }
            catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Called from onCreateView each time the view is rebuilt; it wires the new views to the
     * retained adapter and sets up the swipe listener.
     */
    private RelativeLayout getListView(LayoutInflater inflater, ViewGroup container) {

        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_lists, container, false);

        swipeView = rootView.findViewById(R.id.fragment_lists_swipe);
        swipeView.setOnRefreshListener(this);
        // The spinner's start and end offsets are given in pixels, from 200 to 250.
        swipeView.setProgressViewOffset(false, 200, 250);
        swipeView.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected, R.color.myActionSelected);

        lists_view = (RecyclerView) rootView.findViewById(R.id.lists_recycler_view);
        // The RecyclerView's own size does not depend on how many rows the adapter holds.
        lists_view.setHasFixedSize(true);

        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lists_view.setLayoutManager(mLayoutManager);
        lists_view.setAdapter(lists_adapter);

        fragment_lists_about = (RelativeLayout) rootView.findViewById(R.id.fragment_lists_about);
        fragment_lists_about_image = (ImageView) rootView.findViewById(R.id.fragment_lists_about_image);
        fragment_lists_about_text = (TextView) rootView.findViewById(R.id.fragment_lists_about_text);

        try {
            Typeface myTypeface = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
            fragment_lists_about_text.setTypeface(myTypeface);
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return rootView;
    }


    /**
     * Returns early when there is no profile, the activity is finishing, or the view does not
     * exist yet; in that last case the stored profile is drawn later by onResume.
     */
    private void drawProfile(Profile mProfile) {

        if (mProfile == null || (getActivity() != null && getActivity().isFinishing())) {

            return;
        }

        if (rootView == null) {

            return;
        }

        rootView.findViewById(R.id.fragment_lists_header).setVisibility(View.VISIBLE);

        ViewGroup containerLayout = (ViewGroup) rootView.findViewById(R.id.fragment_lists_header);
        ImageView headerImage = (ImageView) rootView.findViewById(R.id.release_header_thumb);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerImage.getLayoutParams();
        // The thumbnail is forced to a 125 by 125 pixel square.
        params.height = 125;
        params.width = 125;
        headerImage.setLayoutParams(params);

        // The avatar is circle-cropped, uses a default drawable when it fails or resolves to null,
        // and is never written to the disk cache, so it is fetched again each time.
        RequestOptions options = new RequestOptions().fallback(R.drawable.default_artist_small).error(R.drawable.default_artist_small).circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE);

        // With no avatar URL, the bundled avatar drawable is loaded through the same options and
        // fade.
        if (mProfile.getAvatar_url() != null && mProfile.getAvatar_url().length() > 0 && getActivity() != null) {

            GlideApp.with(this)
                    .load(mProfile.getAvatar_url())
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(headerImage);
        } else {

            GlideApp.with(this)
                    .load(R.drawable.avatar_small)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(headerImage);
        }



        TextView title = (TextView) rootView.findViewById(R.id.release_header_title);
        title.setText(mProfile.getUsername());

        TextView subTitle = (TextView) rootView.findViewById(R.id.release_header_format);

        // Another user's count reads, for example, "3 public lists", while the user's own single
        // list reads "1 list".
        String privacy = "public ";

        if(isSelf) {

            privacy = "";
        }

        if (mProfile.getNum_lists() == 1) {

            subTitle.setText("1 " +privacy + "list");
        }
        else {

            subTitle.setText(mProfile.getNum_lists() + " " + privacy + "lists");
        }

        // Title and count are announced together as one heading for accessibility services.
        containerLayout.setContentDescription(title.getText() + ", Heading. " + subTitle.getText());

        // The header layout also carries label and release-date rows, which are hidden on this
        // screen.
        rootView.findViewById(R.id.release_header_label).setVisibility(View.GONE);
        rootView.findViewById(R.id.release_header_released).setVisibility(View.GONE);

        try {
            Typeface myTypeface = TypefaceService.getTypeface(TypefaceService.myTypeface.Regular);
            title.setTypeface(myTypeface);

            myTypeface = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
            subTitle.setTypeface(myTypeface);
        }
        catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void profileComplete(Profile response) {
        // The profile is kept so that onResume can redraw it after the view is rebuilt.
        profile = response;

        drawProfile(profile);
    }

    @Override
    public void profileError(String error, String response) {

    }
}
