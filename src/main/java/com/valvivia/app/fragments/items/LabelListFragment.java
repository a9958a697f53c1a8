/*
 * Shows the releases of one label, chosen by the "labelId" argument, in a paged RecyclerView.
 * Above the list it shows a header for the label, a text-search box and sort and filter controls
 * that open a child drawer fragment. One LabelVersions object holds the sort suffix, search text,
 * results, pagination and facets, and the adapter and drawer both read it. fetchItems builds a
 * search URL from that object and the params filter map, then starts a LabelVersionsTask. The
 * task's results come back through labelVersionsComplete, which updates the object in place and
 * calls notifyDataSetChanged to refresh the adapter, drawer and header. Each drawer callback
 * (onSort, onApply, onCancel) changes the query and then fetches again.
 */
package com.valvivia.app.fragments.items;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.LabelListAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.drawer.FilterLabelListDrawerFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.label.Label;
import com.valvivia.app.objects.search.label.LabelVersions;
import com.valvivia.app.tasks.items.LabelTask;
import com.valvivia.app.tasks.items.LabelVersionsTask;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements four listener interfaces so the adapter (item clicks, fetch-more), the search task,
 * the filter drawer and the label-details task all call back into this one fragment.
 */
public class LabelListFragment extends Fragment implements LabelListAdapter.MyLabelListAdapter, LabelVersionsTask.LabelVersionsListener,
        FilterLabelListDrawerFragment.FilterLabelListDrawerCallbacks, LabelTask.LabelListener {

    /**
     * Set in onAttach and cleared in onDetach; drawLabel checks it for null and isFinishing before
     * touching views.
     */
    private MainActivity mainActivity;
    /**
     * Filled from the arguments in onCreate; Bundle.getLong returns a primitive, so a missing key
     * gives 0 rather than null.
     */
    private Long labelId;

    /**
     * Single model shared by reference with the adapter and the drawer, so results are changed in
     * place with clear and addAll and then announced through notifyDataSetChanged.
     */
    private LabelVersions labelVersions;
    /**
     * At most one search task is tracked; fetchItems and onStop cancel it, and
     * onMyLabelListFetchMore replaces it only when it is not running.
     */
    private LabelVersionsTask labelVersionsTask;
    private LinearLayoutManager mLayoutManager;
    private LabelListAdapter label_list_list_adapter;
    private RecyclerView label_list_list_view;
    private LabelTask labelTask;
    /**
     * Kept so each drawFilterHeader call can remove the previous watcher before adding a new one;
     * without this, every header refresh would stack another watcher on the same EditText.
     */
    private TextWatcher filterInputWatcher;

    private DrawerLayout rootView;
    private LinearLayout fragment_label_list_about;
    private ImageView fragment_label_list_about_image;
    private TextView fragment_label_list_about_text;

    public String filtering = null;

    /**
     * Active filter key/value pairs from the drawer; each entry becomes "&key=value" in the search
     * URL, and its size is the filter count in the header.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Found once in the child fragment manager; because the instance is retained, later views
     * reuse this reference and only setUp/setCallback are run again.
     */
    private FilterLabelListDrawerFragment filterLabelListDrawerFragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so labelVersions and params
        // outlive the view and onCreate runs only once.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // getArguments() must not be null, so the fragment has to be created with an arguments
        // Bundle.
        labelId = getArguments().getLong("labelId");

        labelVersions = new LabelVersions();
        // The default is newest year first, the same suffix onSort maps from "Year (Newest
        // first)"; it is stored with its leading "&" because fetchItems appends it as it is.
        labelVersions.setSorting("&sort=year&sort_order=desc");
        label_list_list_adapter = new LabelListAdapter(getContext(), labelVersions, this, Glide.with(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getListView(inflater, container);
        return rootView;
    }

    private DrawerLayout getListView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = (DrawerLayout) inflater.inflate(R.layout.fragment_item_label_list, container, false);
        label_list_list_view = (RecyclerView) rootView.findViewById(R.id.fragment_label_list_recycler_view);
        label_list_list_view.setHasFixedSize(true);
        mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        label_list_list_view.setLayoutManager(mLayoutManager);
        // Each new view gets a fresh adapter over the same retained labelVersions, so after a
        // configuration change the list shows the held results without fetching again.
        label_list_list_adapter = new LabelListAdapter(getContext(), labelVersions, this, Glide.with(this));
        label_list_list_view.setAdapter(label_list_list_adapter);
        fragment_label_list_about = (LinearLayout) rootView.findViewById(R.id.fragment_label_list_about);
        fragment_label_list_about_image = (ImageView) rootView.findViewById(R.id.fragment_label_list_about_image);
        fragment_label_list_about_text = (TextView) rootView.findViewById(R.id.fragment_label_list_about_text);
        try {
            fragment_label_list_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The drawer lookup runs only while the field is null; setUp needs the DrawerLayout from
        // this inflation, and onResume repeats it for later views.
        if (filterLabelListDrawerFragment == null) {
            filterLabelListDrawerFragment = (FilterLabelListDrawerFragment) getChildFragmentManager().findFragmentById(R.id.filter_label_list_drawer_right);
            filterLabelListDrawerFragment.setUp((MainActivity)getActivity(), rootView);
            filterLabelListDrawerFragment.setCallback(this);
        }
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up (home) acts like back; every item returns true, so the selection is reported as
            // handled whatever its id.
            getActivity().onBackPressed();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).setStatusBarPadding(true);
        if (isVisible()) {
            ((MainActivity) getActivity()).generateDrawer();
        }

        if (label_list_list_adapter != null) {
            // Gives the adapter this fragment again as its listener; setMainActivity takes the
            // fragment here, not an activity.
            label_list_list_adapter.setMainActivity(this);
        }
        // Fetches only when nothing is held. Returning from a release screen keeps the retained
        // list, while a fetch that onStop cancelled had already cleared results, so it starts
        // over.
        if (labelVersions == null || labelVersions.getResults() == null || labelVersions.getResults().size() == 0) {
            fetchItems();
        }
        // Runs again on each resume so the drawer is bound to the current rootView, which may be a
        // newly inflated one.
        filterLabelListDrawerFragment.setUp(mainActivity, rootView);
        filterLabelListDrawerFragment.setCallback(this);
        drawFilterHeader();

        try {
            Bundle params = new Bundle();
            params.putString("screen_name", "Label Releases");
            params.putString("screen_class", "LabelListFragment");
            Analytics.log("screen_view", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Label details are requested on every resume, even when the list itself is not fetched
        // again.
        if (labelId != null) {
            labelTask = new LabelTask(this, getContext());
            OkHttpWrapper.runAuthenticated(labelTask, "https://api.valvivia.com/labels/"+ labelId);
        }
    }

    @Override
    public void onStop() {
        // Cancelling on stop keeps a pending search from delivering results while the fragment is
        // stopped.
        if (labelVersionsTask != null) {
            try {
                labelVersionsTask.cancel(true);
                labelVersionsTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that drawLabel skips drawing when a label response arrives after detach.
        mainActivity = null;
    }

    @Override
    public void onDestroy() {
        try {
            if (label_list_list_view != null) {
                // Removing the adapter from the RecyclerView before destruction releases the
                // adapter's hold on the view.
                label_list_list_view.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        filtering = null;
        super.onDestroy();
    }

    /**
     * Refreshes three readers of labelVersions in turn: the adapter, the drawer's copy (for its
     * facets) and the header. Each step has its own try block so a failure in one does not skip
     * the others.
     */
    public void notifyDataSetChanged() {
        if (label_list_list_adapter != null) {
            try {
                label_list_list_adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (filterLabelListDrawerFragment != null) {
                filterLabelListDrawerFragment.setLabelVersions(labelVersions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        drawFilterHeader();
    }

    /**
     * Rebuilds the whole header on every call, including item count, sort label, filter count, the
     * search box text and all listeners. It needs rootView and labelVersions to be set, and is
     * called from onResume, notifyDataSetChanged and an empty search result.
     */
    private void drawFilterHeader() {
        RelativeLayout filterHeader = (RelativeLayout) rootView.findViewById(R.id.label_list_filter_include);
        TextView title;
        TextView text;

        // set items header color
        try {
            filterHeader.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myGrayDarker50));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // set items count
        TextView count = (TextView) filterHeader.findViewById(R.id.explore_count);
        // Count comes from pagination: 1 gives "1 item", and DecimalFormat "#,###" turns 1234 into
        // "1,234 items" and 0 into "0 items"; "-" is shown before any pagination has arrived.
        if (labelVersions != null && labelVersions.getPagination() != null) {
            if (labelVersions.getPagination().getItems() == 1) {
                count.setText("1 item");
            } else {
                count.setText(new DecimalFormat("#,###").format(labelVersions.getPagination().getItems()) + " items");
            }
        } else {
            count.setText("-");
        }
        // set sort header
        title = (TextView) filterHeader.findViewById(R.id.explore_sorting_title);
        text = (TextView) filterHeader.findViewById(R.id.explore_sorting_text);
        text.setText(labelVersions.getSortingType());
        filterHeader.findViewById(R.id.explore_sorting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterLabelListDrawerFragment.openDrawerSort();
            }
        });

        // Screen readers hear the label and current value together, such as "<title>, <sort
        // type>", instead of two separate texts.
        rootView.findViewById(R.id.explore_sorting).setContentDescription(title.getText() + ", " + text.getText());
        // set filter header
        TextView filterTitle = (TextView) filterHeader.findViewById(R.id.explore_filter_title);
        TextView filterText = (TextView) filterHeader.findViewById(R.id.explore_filter_text);
        // filterCount stays null only when params is null, and then the filter text keeps whatever
        // it showed before; otherwise 0 gives "All", 1 gives "1 filter" and 3 gives "3 filters".
        Integer filterCount = null;
        try {
            if (params != null) {
                filterCount = 0 + params.size();
            }
        } catch (Exception e) {}
        if (filterCount != null) {
            if (filterCount == 0) {
                filterText.setText("All");
            }
            else if (filterCount == 1) {
                filterText.setText("1 filter");
            } else {
                filterText.setText(filterCount + " filters");
            }
        }
        filterHeader.findViewById(R.id.explore_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterLabelListDrawerFragment.openDrawer();
            }
        });
        rootView.findViewById(R.id.explore_filter).setContentDescription(filterTitle.getText() + ", " + filterText.getText());

        // FILTER INPUT
        final EditText label_list_filter_input_edittext = (EditText) rootView.findViewById(R.id.label_list_filter_input_edittext);
        final ImageView label_list_filter_input_clear = (ImageView) rootView.findViewById(R.id.label_list_filter_input_clear);
        label_list_filter_input_edittext.setHint("Search items");

        // Restores the model's search text into a recreated view; clearing and then appending
        // leaves the cursor at the end of the text.
        if (labelVersions != null && labelVersions.getTextSearch() != null && labelVersions.getTextSearch().length() > 0) {
            label_list_filter_input_edittext.setText("");
            label_list_filter_input_edittext.append(labelVersions.getTextSearch());
            label_list_filter_input_clear.setVisibility(View.VISIBLE);
        }

        if (filterInputWatcher != null) {
            label_list_filter_input_edittext.removeTextChangedListener(filterInputWatcher);
        }
        // The watcher only shows the clear button while there is text; searches run only from the
        // keyboard search action.
        filterInputWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    label_list_filter_input_clear.setVisibility(View.VISIBLE);
                } else {
                    label_list_filter_input_clear.setVisibility(View.INVISIBLE);
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };
        label_list_filter_input_edittext.addTextChangedListener(filterInputWatcher);

        label_list_filter_input_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action lets
                // the EditText apply its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // LOG
                    try {
                        Bundle params = new Bundle();
                        params.putString("content", label_list_filter_input_edittext.getText().toString());
                        Analytics.log("label_releases_search", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // hide keyboard
                    try {
                        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(label_list_filter_input_edittext.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // perform query
                    labelVersions.setTextSearch(label_list_filter_input_edittext.getText().toString());
                    fetchItems();
                    return true;
                }
                return false;
            }
        });

        label_list_filter_input_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                label_list_filter_input_edittext.setText("");
                // Null, unlike an empty string, makes fetchItems leave the query parameter out of
                // the URL.
                labelVersions.setTextSearch(null);
                fetchItems();
                try {
                    InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(label_list_filter_input_edittext.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Moves screen-reader focus back to the emptied search field after the clear
                // button is pressed.
                label_list_filter_input_edittext.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        });

        try {
            count.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            filterTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            filterText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header with the label's name, image and profile. It returns early for a null label
     * or a missing or finishing activity, because Glide and the views need a live host.
     */
    private void drawLabel(Label label) {
        if (label == null || mainActivity == null || mainActivity.isFinishing()) {
            return;
        }

        // Fallback covers a null image model and error covers a failed load, both using the
        // default drawable; images are not written to the disk cache.
        RequestOptions glideRequestOptions = new RequestOptions()
                .fallback(R.drawable.default_release_small)
                .error(R.drawable.default_release_small)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        ImageView release_header_thumb = (ImageView) rootView.findViewById(R.id.release_header_thumb);
        View release_header = rootView.findViewById(R.id.release_header);
        release_header.setVisibility(View.VISIBLE);

        // LABEL IMAGE
        if (label.getImages() != null && label.getImages().size() > 0 && label.getImages().get(0).getUri150() != null && label.getImages().get(0).getUri150().length() > 0) {
            GlideApp.with(this).load(label.getImages().get(0).getUri150())
                    .apply(glideRequestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(release_header_thumb);
        } else if (getActivity() != null) {
            GlideApp.with(this).load(R.drawable.default_release_small)
                    .apply(glideRequestOptions)
                    .into(release_header_thumb);
        }

        TextView title = (TextView) rootView.findViewById(R.id.release_header_title);
        TextView format = (TextView) rootView.findViewById(R.id.release_header_format);
        TextView released = (TextView) rootView.findViewById(R.id.release_header_released);
        TextView labelText = (TextView) rootView.findViewById(R.id.release_header_label);

        title.setText(label.getName());
        release_header_thumb.setContentDescription(label.getName());
        format.setText("Label");

        // HTML profile is preferred over the plain one, and either is cut to one ellipsized line;
        // when both are missing or empty the row is hidden.
        if (label.getProfile_html() != null && label.getProfile_html().length() > 0) {
            released.setMaxLines(1);
            released.setEllipsize(TextUtils.TruncateAt.END);
            released.setVisibility(View.VISIBLE);
            released.setText(Html.fromHtml(label.getProfile_html()));
        } else if (label.getProfile() != null && label.getProfile().length() > 0) {
            released.setMaxLines(1);
            released.setEllipsize(TextUtils.TruncateAt.END);
            released.setVisibility(View.VISIBLE);
            released.setText(label.getProfile());
        } else {
            released.setVisibility(View.GONE);
        }

        // The label line is hidden because the header already describes the label itself.
        labelText.setVisibility(View.GONE);

        try {
            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            format.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            released.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gives screen readers a single heading, such as "<name> heading. Label ", for the whole
        // header.
        rootView.findViewById(R.id.release_header).setContentDescription(title.getText() + " heading. " + format.getText() + " ");
    }

    /**
     * Starts a fresh first-page search. It cancels any running task, builds the query, empties the
     * list at once, appends the filters and runs a task marked as not fetching more. For example,
     * labelId 42, the default sort, search "a b" and params {genre=Rock} give
     * "...search?label_id=42&per_page=25&type=release&sort=year&sort_order=desc&query=a%20b&genre=Rock".
     */
    private void fetchItems() {
        if (labelId == null) {
            return;
        }
        if (labelVersionsTask != null) {
            try {
                labelVersionsTask.cancel(true);
                labelVersionsTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String textSearch = "";
        if (labelVersions != null && labelVersions.getTextSearch() != null) {
            textSearch = "&query=" + Uri.encode(labelVersions.getTextSearch());
        }
        // Results are cleared and shown empty before the request goes out, so stale rows do not
        // stay visible while the new page loads.
        if (labelVersions != null && labelVersions.getResults() != null) {
            labelVersions.getResults().clear();
            notifyDataSetChanged();
        }
        StringBuilder fields = new StringBuilder();
        if (params != null && params.size() > 0) {
            // HashMap iteration order is unspecified, so the filter parameters may come out in any
            // order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                fields.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        labelVersionsTask = new LabelVersionsTask(this, getContext(), false);
        OkHttpWrapper.runAuthenticated(labelVersionsTask, "https://api.valvivia.com/v3/database/search?label_id=" + labelId + "&per_page=25&type=release" + labelVersions.getSorting() + textSearch + fields, labelVersions.getSorting());
    }

    /**
     * With morePages false the held results are cleared before the new ones are added, so a first
     * page replaces the list; with true the page is appended, so 25 held rows plus a page of 25
     * give 50.
     */
    @Override
    public void labelVersionsComplete(LabelVersions searchResults, boolean morePages) {
        // An empty result shows the message and takes the latest pagination; the existing list is
        // left as it is.
        if (searchResults != null && searchResults.getResults() != null && searchResults.getResults().size() == 0) {
            if (labelVersions != null) {
                labelVersions.setPagination(searchResults.getPagination());
            }
            drawFilterHeader();
            fragment_label_list_about.setVisibility(View.VISIBLE);
            fragment_label_list_about_image.setVisibility(View.VISIBLE);
            fragment_label_list_about_text.setText("Could not find any items");
        } else {
            try {
                fragment_label_list_about.setVisibility(View.GONE);
            } catch (Exception e ){
                e.printStackTrace();
            }
            if (labelVersions == null) {
                labelVersions = searchResults;
                notifyDataSetChanged();
            } else {
                if (!morePages) {
                    labelVersions.getResults().clear();
                }
                // Pagination is replaced on every response, so the next-page URL used by
                // onMyLabelListFetchMore always points past the last loaded page.
                labelVersions.setPagination(searchResults.getPagination());
                labelVersions.getResults().addAll(searchResults.getResults());
                // The facets are handed to the drawer by the notifyDataSetChanged call that
                // follows.
                labelVersions.setFilter_facets(searchResults.getFilter_facets());
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the message in the about panel and scrolls to the top so the panel is in view.
     */
    @Override
    public void labelVersionsError(String message) {
        try {
            fragment_label_list_about.setVisibility(View.VISIBLE);
            fragment_label_list_about_image.setVisibility(View.VISIBLE);
            fragment_label_list_about_text.setText(message);
            mLayoutManager.scrollToPositionWithOffset(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the click, then asks MainActivity to open a release screen for the row's id with its
     * thumbnail, passing the tapped ImageView along.
     */
    @Override
    public void onMyLabelListAdapterClick(SearchRow releaseRow, ImageView imageView, int position) {
        // LOG
        try {
            Bundle params = new Bundle();
            params.putString("item_id", String.valueOf(releaseRow.getId()));
            params.putString("index", String.valueOf(position));
            Analytics.log("label_releases_click_item", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Builds a new row carrying only the id, the release API URL and the thumbnail.
            SearchRow selectedReleaseRow = new SearchRow(releaseRow.getId(), "https://api.valvivia.com/releases/" + releaseRow.getId());
            selectedReleaseRow.setThumb(releaseRow.getThumb());
            mainActivity.onItemSelected(MyFragments.Release, selectedReleaseRow, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the next page when the adapter asks for it. A task that is pending or finished is
     * cancelled and replaced, while a running one blocks the request. Any exception, such as
     * missing pagination, is logged and no request is made.
     */
    @Override
    public void onMyLabelListFetchMore() {
        try {
            if (labelVersionsTask == null || (labelVersionsTask != null && labelVersionsTask.getStatus() != AsyncTask.Status.RUNNING)) {
                if (labelVersionsTask != null) {
                    try {
                        labelVersionsTask.cancel(true);
                        labelVersionsTask = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                labelVersionsTask = new LabelVersionsTask(this, getContext(), true);
                // Uses the pagination's next URL as given; the sort suffix is passed separately,
                // as in fetchItems.
                OkHttpWrapper.runAuthenticated(labelVersionsTask, labelVersions.getPagination().getUrls().getNext(), labelVersions.getSorting());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // filter callbacks

    @Override
    public void onSort(String sort) {
        // Maps the four drawer labels to URL suffixes, so "Title (Z - A)" becomes
        // "&sort=title&sort_order=desc". Any other string is stored unchanged as the suffix. The
        // change is logged, a new search starts and the drawer closes.
        String sorting = sort;
        if (sort.equals("Year (Newest first)")){
            sorting = "&sort=year&sort_order=desc";
        } else if (sort.equals("Year (Oldest first)")){
            sorting = "&sort=year&sort_order=asc";
        }else if (sort.equals("Title (A - Z)")){
            sorting = "&sort=title&sort_order=asc";
        } else if (sort.equals("Title (Z - A)")){
            sorting = "&sort=title&sort_order=desc";
        }
        labelVersions.setSorting(sorting);

        // LOG
        try {
            Bundle params = new Bundle();
            params.putString("content", labelVersions.getSorting());
            Analytics.log("label_releases_sort", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        fetchItems();
        filterLabelListDrawerFragment.closeDrawer();
    }

    /**
     * Changes one filter and searches again. If the key exists, a null value removes it and any
     * other value replaces it; if the key is new, it is added only when key and value are both
     * non-null. For example, {} with ("year","1990") gives {year=1990}, and then ("year", null)
     * gives {} again.
     */
    @Override
    public void onApply(String key, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (params.containsKey(key)) {
            if (value == null) {
                params.remove(key);
            } else {
                params.remove(key);
                params.put(key, value);
            }
        } else {
            if (key != null && value != null) {
                params.put(key, value);
            }
        }

        // LOG
        try {
            Bundle bundle = new Bundle();
            // The whole filter map is logged as its toString text, such as "{year=1990}".
            bundle.putString("content", params.toString());
            Analytics.log("label_releases_filter", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        fetchItems();
        try {
            // Rebuilds the drawer before closing it so it reflects the new filter set.
            filterLabelListDrawerFragment.generateDrawer();
            filterLabelListDrawerFragment.closeDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all filters. params is set to null, and onApply(null, null) then creates an empty
     * map, adds nothing, and runs the same log, fetch and drawer steps, so the header later shows
     * "All".
     */
    @Override
    public void onCancel() {
        params = null;
        onApply(null, null);
    }

    // Accessibility

    @Override
    public void onCloseFilter() {
        // Returns screen-reader focus to the filter button when the drawer closes, by sending a
        // focused event, requesting accessibility focus and then sending a selected event.
        rootView.findViewById(R.id.explore_filter).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        rootView.findViewById(R.id.explore_filter).performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
        rootView.findViewById(R.id.explore_filter).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    @Override
    public void onCloseSort() {
        // The same three steps as onCloseFilter, aimed at the sort button.
        rootView.findViewById(R.id.explore_sorting).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        rootView.findViewById(R.id.explore_sorting).performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
        rootView.findViewById(R.id.explore_sorting).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    // LABEL CALLBACKS
    @Override
    public void labelComplete(Label label) {
        // A label response that arrives after the view is gone or hidden is dropped instead of
        // drawn.
        if (isVisible() && rootView != null) {
            drawLabel(label);
        }
    }

    /**
     * Label load failures are ignored; the list and its own error panel are not affected.
     */
    @Override
    public void labelError(String message) {

    }

}
