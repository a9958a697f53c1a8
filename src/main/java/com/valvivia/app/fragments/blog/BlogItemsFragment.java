/*
 * Shows a pull-to-refresh list of blog posts fetched page by page from the blog summary API,
 * starting from a cached or bundled default set. onCreate loads those defaults and builds the
 * adapter, onCreateView wires the adapter into the RecyclerView, and onResume starts a first-page
 * BlogTask only when no posts are held. BlogTask reports back through blogComplete or blogError,
 * which merge results into the single blogPosts object the adapter reads and then notify it.
 * onRefresh reloads page one, onFetchMore appends the next page, and onStop cancels any task in
 * flight; adapter clicks open a post or the website.
 */
package com.valvivia.app.fragments.blog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.BlogItemsAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.blog.BlogPosts;
import com.valvivia.app.tasks.blog.BlogTask;
import com.google.android.material.snackbar.Snackbar;

import java.io.InputStream;

/**
 * Acts as its own adapter callback, BlogTask listener and refresh listener, so all three report
 * back into the fields below.
 */
public class BlogItemsFragment extends Fragment implements BlogItemsAdapter.MyBlogItemsAdapter, BlogTask.BlogListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onAttach and cleared in onDetach; onResume and getDefaultSpotlight dereference it
     * without a null check, so they rely on the fragment being attached.
     */
    private MainActivity mainActivity;
    private View rootView;

    /**
     * The latest task started; onRefresh and onStop cancel it, and onFetchMore checks its status
     * to avoid overlapping page loads.
     */
    private BlogTask blogTask;
    /**
     * The one list the adapter displays; blogComplete changes it in place once it exists, so the
     * adapter keeps reading the same object. It is null when no default could be parsed.
     */
    private BlogPosts blogPosts;
    private BlogItemsAdapter items_adapter;
    private SwipeRefreshLayout swipeView;
    private RecyclerView items_view;

    /**
     * Empty-state panel shown over the list when a fetch returns zero posts.
     */
    private LinearLayout fragment_blog_items_about;
    private ImageView fragment_blog_items_about_image;
    private TextView fragment_blog_items_about_text;

    /**
     * Returns the posts saved under spotlightPosts in the discogs preferences, else the posts
     * parsed from the bundled asset, else null; a parse failure in the first step falls through to
     * the second.
     */
    private BlogPosts getDefaultSpotlight() {
        try {
            SharedPreferences savedPreferences = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
            String defaultSpotlightPosts = savedPreferences.getString("spotlightPosts", null);
            if (defaultSpotlightPosts != null) {
                return GsonSingleton.getInstance().fromJson(defaultSpotlightPosts, BlogPosts.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            AssetManager am = mainActivity.getAssets();
            InputStream inputStream = am.open("defaults/default_spotlight.json");
            byte[] default_spotlight = new byte[inputStream.available()];
            inputStream.read(default_spotlight);
            inputStream.close();
            String defaultSpotlight = new String(default_spotlight);
            return GsonSingleton.getInstance().fromJson(defaultSpotlight, BlogPosts.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private View getListView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_blog_items, container, false);

        swipeView = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_blog_items_swipe);
        swipeView.setOnRefreshListener(this);
        // The spinner starts 200 px from the top and rests at 250 px, instead of appearing at the
        // top edge.
        swipeView.setProgressViewOffset(false, 200, 250);
        swipeView.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected, R.color.myActionSelected);

        items_view = (RecyclerView) rootView.findViewById(R.id.fragment_blog_items_view);
        items_view.setHasFixedSize(true);
        // 1 = vertical orientation
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), 1, false);
        items_view.setLayoutManager(layoutManager);
        // Because the instance is retained, this reattaches the existing adapter to each newly
        // inflated RecyclerView, so loaded posts survive view recreation.
        items_view.setAdapter(items_adapter);

        fragment_blog_items_about = (LinearLayout) rootView.findViewById(R.id.fragment_blog_items_about);
        fragment_blog_items_about_image = (ImageView) rootView.findViewById(R.id.fragment_blog_items_about_image);
        fragment_blog_items_about_text = (TextView) rootView.findViewById(R.id.fragment_blog_items_about_text);
        // A typeface failure is only logged, and the text keeps its default font.
        try {
            fragment_blog_items_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }

    /**
     * A response with a non-null but empty posts list shows the empty-state panel and leaves the
     * held posts untouched; any other response is merged into blogPosts.
     */
    @Override
    public void blogComplete(BlogPosts blogPosts_, boolean isLoadMore) {
        try {
            swipeView.setRefreshing(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if ((blogPosts_ != null) && (blogPosts_.getPosts() != null) && (blogPosts_.getPosts().size() == 0)) {
            fragment_blog_items_about.setVisibility(View.VISIBLE);
            fragment_blog_items_about_image.setVisibility(View.VISIBLE);
            try {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)fragment_blog_items_about.getLayoutParams();
                // Offsets the panel by the height of the list's first child; for example, a first
                // row 180 px tall gives a top margin of 180. With no child, getChildAt returns
                // null, and the caught exception leaves the margin as it was.
                int toolbar_size = items_view.getChildAt(0).getHeight();
                layoutParams.setMargins(0,toolbar_size, 0,0);
                fragment_blog_items_about.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment_blog_items_about_text.setText("Could not fetch any blog items" + ".");
        } else {

            try {
                fragment_blog_items_about.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // With no held list, the response object itself is adopted and a new adapter is built
            // around it, because the adapter from onCreate was given null.
            if (blogPosts == null) {
                this.blogPosts = blogPosts_;
                items_adapter = new BlogItemsAdapter(blogPosts, this, Glide.with(this));
                items_view.setAdapter(items_adapter);
                notifyDataSetChanged();
            } else {
                if (!isLoadMore) {
                    // this is a refresh
                    blogPosts.getPosts().clear();
                }
                // Pagination comes from the newest response, so onFetchMore asks for the page
                // after the last one merged; after page 2 arrives, the next request is for page 3.
                blogPosts.setPagination(blogPosts_.getPagination());
                blogPosts.getPosts().addAll(blogPosts_.getPosts());
                notifyDataSetChanged();
            }
        }
        try {
            swipeView.setRefreshing(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Any failure empties the list instead of keeping the old posts; if blogPosts is null, the
     * spinner has already stopped and the exception is caught.
     */
    @Override
    public void blogError(String msg) {
        try {
            swipeView.setRefreshing(false);
            blogPosts.getPosts().clear();
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing while items_adapter is null, so callbacks that arrive before an adapter exists
     * are ignored.
     */
    public void notifyDataSetChanged() {
        if (items_adapter != null) {
            try {
                items_adapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps blogPosts, the adapter and any task across configuration
        // changes, so the default load runs once per instance.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        blogPosts = new BlogPosts();
        blogPosts = getDefaultSpotlight();
        // Built before any view exists so getListView can attach it at once; blogPosts may still
        // be null here.
        items_adapter = new BlogItemsAdapter(blogPosts, this, Glide.with(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getListView(inflater, container);
        return rootView;
    }

    @Override
    public void onDestroy() {
        try {
            if (items_view != null) {
                items_view.setAdapter(null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            swipeView.setRefreshing(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    @Override
    public void onFetchMore() {
        try {
            // Skips when a task exists and is still running, or when the held page equals the page
            // count: page 3 of 3 only stops the spinner, while page 2 of 5 requests page 3. With
            // no task held, the next page is requested without the last-page check. A null
            // blogPosts or pagination lands in the catch, which also stops the spinner.
            if ((blogTask != null) && ((blogTask != null) && ((blogTask.getStatus() == AsyncTask.Status.RUNNING) || (blogPosts.getPagination().getPage() == blogPosts.getPagination().getPages())))) {
                try {
                    swipeView.setRefreshing(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // true marks a load-more, so blogComplete appends instead of clearing.
                blogTask = new BlogTask(getContext(), this, true);
                OkHttpWrapper.runAuthenticated(blogTask, new String[]{"https://api.valvivia.com/blog/summary?per_page=20&page=" + (blogPosts.getPagination().getPage() + 1)});
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                swipeView.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMyBlogItemsAdapterClick(int post) {
        try {
            Fragment fragment = new BlogItemFragment();
            Bundle args = new Bundle();
            args.putInt("blogPostId", post);
            args.putString("type", "blog");
            fragment.setArguments(args);
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                    .replace(R.id.container, fragment)
                    .addToBackStack(MyFragments.BlogItem.name())
                    .commit();

        } catch (Exception ex) {
            // A failed transaction, such as one with no host activity, becomes a Snackbar instead
            // of a crash.
            try {
                Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    @Override
    public void onMyBlogItemsAdapterClickMore() {
        // Analytics is wrapped on its own so a logging failure does not stop the link from
        // opening.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", "https://valvivia.com/digs");
            Analytics.log("view_website", bundle);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Throws when no app can view the URL; the catch turns that into a Snackbar.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://valvivia.com/digs")));
        } catch (Exception ex) {
            try {
                Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, but only Home acts: it goes back through
        // mainActivity, or through getActivity once mainActivity has been cleared.
        if (item.getItemId() == android.R.id.home) {
            if (mainActivity != null) {
                mainActivity.onBackPressed();
            } else if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
        return (true);
    }

    /**
     * Force the swipe refresh
     */
    @Override
    public void onRefresh() {
        try {
            swipeView.setRefreshing(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Requests the first page with isLoadMore false, so blogComplete clears the held posts
            // before adding these. Any task still in flight is cancelled first.
            if (blogTask != null) {
                blogTask.cancel(true);
            }
            blogTask = new BlogTask(getContext(), this, false);
            OkHttpWrapper.runAuthenticated(blogTask, new String[] {"https://api.valvivia.com/blog/summary?per_page=20"});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.setStatusBarPadding(true);
        if (isVisible()) {
            mainActivity.generateDrawer();
        }
        mainActivity.setTitles("Blog items");
        try {
            // Loads page one only when nothing is held, so defaults or posts kept by the retained
            // instance are shown without a network round trip.
            if ((blogPosts == null) || (blogPosts.getPosts() == null) || (blogPosts.getPosts().size() == 0)) {
                blogTask = new BlogTask(getContext(), this, false);
                OkHttpWrapper.runAuthenticated(blogTask, new String[] {"https://api.valvivia.com/blog/summary?per_page=20"});
                try {
                    swipeView.setRefreshing(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            // A failure while starting the load shows a message and leaves the screen.
            try {
                Snackbar.make(rootView, "Could not fetch order. Please try again.", Snackbar.LENGTH_LONG).show();
                getActivity().onBackPressed();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Blog Items");
            bundle.putString("screen_class", "BlogItemsFragment");
            Analytics.log("screen_view", bundle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling on stop keeps a result from landing in a hidden list; resetting blogTask
        // means the next onFetchMore is not blocked by the old task's status.
        if (blogTask != null) {
            try {
                blogTask.cancel(true);
                blogTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
