/*
 * Displays one user list. It receives a summary item in the fragment arguments, fetches the full
 * list through ListTask, and renders a header plus one row per entry. Control runs through
 * onCreate (reads the argument and builds the image loader), then onCreateView (inflates the views
 * and starts the fetch unless a list is already held), then listComplete or listError from the
 * task. Because the instance is retained, a fetched list survives view recreation, and drawList
 * redraws it without fetching again. onStop cancels the pending task, and onResume restarts it
 * when no list has arrived yet.
 */
package com.valvivia.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.database.DataSourceHelper;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.imagehandling.ImageLoader;
import com.valvivia.app.objects.account.lists.DiscogsList;
import com.valvivia.app.objects.account.lists.DiscogsListsItem;
import com.valvivia.app.objects.account.lists.ListItem;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.ListTask;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class ListFragment extends Fragment implements ListTask.ListListener {

    /**
     * Summary passed in by the caller. It supplies the title, dates, public/private flag and web
     * link, while the fetched list supplies the entries, the description and the share data.
     */
    private DiscogsListsItem listItem;
    /**
     * Full list returned by ListTask. It stays null until listComplete runs, and stays null when
     * the fetch returned nothing, which drawList treats as a failure.
     */
    private DiscogsList list;
    /**
     * Root of the current view hierarchy. drawList finds the header and link views through it, so
     * drawList must only run after onCreateView.
     */
    private View rootView;
    private LinearLayout fragment_list_container;
    private WebView fragment_list_progress;
    private TextView fragment_list_info_text;
    private ImageView fragment_list_image;
    private RelativeLayout fragment_list_info;
    private TypefaceService typefaceService;
    private ImageLoader imageLoader;
    /**
     * Kept from onCreateView because drawList, which may run later from the task callback,
     * inflates one row layout per list entry with it.
     */
    private LayoutInflater inflater;
    private ViewGroup container;
    /**
     * Pending fetch. onStop sets it to null so that onResume can tell a new fetch is needed.
     */
    private ListTask listTask;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Keeps the fields across configuration changes, so a list that was already fetched is
        // redrawn rather than fetched again.
        setRetainInstance(true);
        setHasOptionsMenu(true);


        // Analytics event logged each time this screen is created.
        FlurryAgent.logEvent("List");

        typefaceService = ((MainActivity) getActivity()).typefaceService;

        // Falls back to false if the Wi-Fi check throws; the flag is handed to ImageLoader
        // together with the activity.
        boolean isWifi = false;
        try {
            isWifi = ((MainActivity)getActivity()).isOnWifi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageLoader = new ImageLoader(false, getActivity(), isWifi);


        // This key must match the one ListsFragment uses when it builds the arguments for this
        // fragment.
        listItem = (DiscogsListsItem) getArguments().getSerializable("discogsList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {

        this.inflater = inflater;
        this.container = container;

        rootView = inflater.inflate(com.valvivia.app.R.layout.fragment_list, container, false);
        fragment_list_container = (LinearLayout) rootView.findViewById(R.id.fragment_list_container);
        fragment_list_info = (RelativeLayout) rootView.findViewById(R.id.fragment_list_info);
        fragment_list_progress = (WebView) rootView.findViewById(R.id.fragment_list_progress);
        // The progress indicator is a bundled local HTML page, so JavaScript is enabled before
        // loading to let the page's scripts run.
        fragment_list_progress.getSettings().setJavaScriptEnabled(true);
        fragment_list_progress.loadUrl("file:///android_asset/loading.html");


        fragment_list_image = (ImageView) rootView.findViewById(R.id.fragment_list_image);
        fragment_list_info_text = (TextView) rootView.findViewById(R.id.fragment_list_info_text);

        // A failed typeface lookup is swallowed, and the text keeps the default font.
        try {
            fragment_list_info_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {

        }

        // A non-null list here means the retained instance already holds the data, so only the
        // views are rebuilt.
        if (list != null)
        {
            drawList();
        }
        else
        {
            // First display: starts the fetch with the list's resource URL and shows the progress
            // page and wait message. The empty-state image stays hidden until a result arrives.
            listTask = new ListTask(this, getActivity());
            listTask.execute(listItem.getResource_url());
            fragment_list_info.setVisibility(View.VISIBLE);
            fragment_list_progress.setVisibility(View.VISIBLE);
            fragment_list_image.setVisibility(View.GONE);
            fragment_list_info_text.setText("Fetching list. \nPlease wait. ");
        }


        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        ((MainActivity) getActivity()).setTitles("List");

        // Restarts the fetch after onStop cancelled it, for example when the screen returns
        // without its view being recreated. On first display onCreateView has already set
        // listTask, so no second task starts.
        if (list == null && listTask == null)
        {
            listTask = new ListTask(this, getActivity());
            listTask.execute(listItem.getResource_url());
        }



    }

    @Override
    public void onStop()
    {
        super.onStop();

        // Both calls sit in catch-all blocks, so a null listTask or a failing cancel is ignored
        // and onStop always completes.
        try {
            listTask.cancel(true);
            // Clearing the reference is what lets onResume start a new fetch.
            listTask = null;
        } catch (Exception e) {
        }
        try {
            imageLoader.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * Task callback: stores the result, which may be null, and draws it. drawList handles the null
     * case.
     */
    @Override
    public void listComplete(DiscogsList result)
    {


        list = result;

        drawList();
    }

    /**
     * Renders one of three states: failure (no list or no items), empty (zero items), or the full
     * header, rows and links. It reads both listItem and list, and inflates rows with the inflater
     * saved in onCreateView.
     */
    private void drawList()
    {
        // The progress page is hidden in every branch.
        fragment_list_progress.setVisibility(View.GONE);

        if (list == null || list.getItems() == null)
        {
            fragment_list_image.setVisibility(View.VISIBLE);
            fragment_list_info.setVisibility(View.VISIBLE);
            fragment_list_info_text.setText("Unable to fetch list. ");
        }
        else
        {
            if (list.getItems().size() == 0)
            {
                // Clears any existing rows before showing the empty message.
                fragment_list_container.removeAllViews();

                fragment_list_image.setVisibility(View.VISIBLE);
                fragment_list_info.setVisibility(View.VISIBLE);
                fragment_list_info_text.setText("Could not find any list content. ");

            }
            else
            {
                fragment_list_info.setVisibility(View.GONE);


                TextView fragment_list_title = (TextView) rootView.findViewById(R.id.fragment_list_title);
                TextView fragment_list_description = (TextView) rootView.findViewById(R.id.fragment_list_description);
                TextView fragment_list_updated = (TextView) rootView.findViewById(R.id.fragment_list_updated);
                TextView fragment_list_created = (TextView) rootView.findViewById(R.id.fragment_list_created);
                TextView fragment_list_private_or_public = (TextView) rootView.findViewById(R.id.fragment_list_private_or_public);

                try {
                    fragment_list_title.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                    fragment_list_description.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_list_updated.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_list_created.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_list_private_or_public.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                }


                // The title comes from the summary item, not from the fetched list.
                fragment_list_title.setText(listItem.getName());

                // Prefers the HTML description, converted to plain text and trimmed, and falls
                // back to the plain description. When both are null or empty, the description view
                // and its spacer margin are hidden.
                if (list.getDescription_html() == null || list.getDescription_html().equals(""))
                {
                    if (list.getDescription() == null || list.getDescription().equals(""))
                    {
                        fragment_list_description.setVisibility(View.GONE);
                        rootView.findViewById(R.id.fragment_list_description_margin).setVisibility(View.GONE);
                    }
                    else
                    {
                        fragment_list_description.setText(list.getDescription());
                    }
                }
                else
                {
                    // Html.fromHtml followed by toString drops the markup and keeps only the text.
                    fragment_list_description.setText(Html.fromHtml(list.getDescription_html().trim()).toString().trim());
                }

                // Dates are formatted as a two-digit day, the full month name and a four-digit
                // year.
                if (listItem.getDate_changed() != null && !listItem.getDate_changed().equals(""))
                {
                    fragment_list_updated.setText("Updated " + DateFormat.format("dd MMMM, yyyy", listItem.getDate_changed()));
                }
                else
                {
                    fragment_list_updated.setVisibility(View.GONE);
                }

                if (listItem.getDate_added() != null && !listItem.getDate_added().equals(""))
                {
                    fragment_list_created.setVisibility(View.VISIBLE);

                    fragment_list_created.setText("Created " + DateFormat.format("dd MMMM, yyyy", listItem.getDate_added()));

                    // Hides the Updated line when there is no change date or when it equals the
                    // creation time to the millisecond, so a list that was never edited shows only
                    // its Created line.
                    if (listItem.getDate_changed() == null || listItem.getDate_added().getTime() == listItem.getDate_changed().getTime())
                    {
                        fragment_list_updated.setVisibility(View.GONE);
                    }
                }
                else
                {
                    fragment_list_created.setVisibility(View.GONE);
                }

                // madePublic is a three-state Boolean: null hides the line, while true and false
                // choose the public or private text.
                if (listItem.getMadePublic() == null)
                {
                    fragment_list_private_or_public.setVisibility(View.GONE);
                }
                else if (listItem.getMadePublic())
                {
                    fragment_list_private_or_public.setVisibility(View.VISIBLE);
                    fragment_list_private_or_public.setText("This is a public list. ");
                }
                else
                {
                    fragment_list_private_or_public.setVisibility(View.VISIBLE);
                    fragment_list_private_or_public.setText("This is a private list. ");
                }



                // Look up collection/wantlist counts for the releases in the list
                try {
                    DataSourceHelper datasource = new DataSourceHelper(getActivity());
                    try {
                        datasource.openReadable();
                        datasource.beginTransaction();
                        if (list != null && list.getItems() != null)
                        {
                            try {
                                // The catch wraps the whole loop, so an exception on one entry
                                // skips the lookup for every later entry; those rows then show no
                                // badges.
                                for(int i=0; i<list.getItems().size(); i++)
                                {
                                    if (list.getItems().get(i).getType().equals("release"))
                                    {
                                        list.getItems().get(i).setSkittles(datasource.getSkittles(list.getItems().get(i).getId()));

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    finally
                    {
                        // The transaction is ended and the database closed even when the lookup
                        // throws.
                        datasource.endTransaction();
                        datasource.close();
                    }
                } catch (Exception e) {
                }



                // Builds one row per entry, in list order, and appends it to the container.
                for (int i=0; i<list.getItems().size(); i++)
                {
                    final ListItem item = list.getItems().get(i);

                    View v = inflater.inflate(R.layout.search_row, null, false);
                    final ImageView image = (ImageView) v.findViewById(R.id.search_row_image);
                    // Placeholder thumbnail shown until the loader replaces it, or permanently
                    // when no image is loaded.
                    image.setImageResource(R.drawable.default_release_small);

                    try {
                        // Skips empty URLs and any URL listed in StaticValues.ignoredImages,
                        // leaving the placeholder in place.
                        if (item.getImage_url() != null && item.getImage_url() != null && !item.getImage_url().equals("") && !StaticValues.ignoredImages.contains(item.getImage_url()))
                        {
                            imageLoader.DisplayImage(item.getImage_url(), image);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Each row gets a distinct transition name, such as imageTransitionList2
                        // for the third row. Transition names must be unique within a view
                        // hierarchy, and this image view is handed to onItemSelected when the row
                        // is tapped.
                        image.setTransitionName("imageTransitionList" + i);
                    }

                    TextView search_row_number = (TextView) v.findViewById(R.id.search_row_number);

                    try {
                        search_row_number.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                    } catch (Exception e) {
                    }
                    // Positions are shown one-based: index 0 displays 1.
                    search_row_number.setText("" + (i + 1));


                    TextView text1 = (TextView) v.findViewById(R.id.search_row_title);
                    // The title line is shown only when the entry has a type, although the text it
                    // shows is the display title.
                    if (item.getType() != null)
                    {
                        text1.setText(item.getDisplay_title());
                        text1.setMaxLines(10);
                        try {
                            text1.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                        } catch (Exception e) {
                        }
                    }
                    else
                    {
                        text1.setVisibility(View.GONE);
                    }

                    TextView text2 = (TextView) v.findViewById(R.id.search_row_artist);
                    // The second line holds the entry's comment and is hidden when there is none.
                    if (item.getComment() != null && !item.getComment().equals(""))
                    {
                        text2.setText(item.getComment());
                        text2.setMaxLines(10);
                        try {
                            text2.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        } catch (Exception e) {
                        }
                    }
                    else
                    {
                        text2.setVisibility(View.GONE);
                    }

                    TextView text3 = (TextView) v.findViewById(R.id.search_row_type);

                    text3.setVisibility(View.VISIBLE);
                    try {
                        text3.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) {
                    }
                    // Known types get a readable label; any other type leaves the layout's default
                    // text visible.
                    if ("release".equals(item.getType()))
                    {
                        text3.setText("Release");
                    }
                    else if ("master".equals(item.getType()))
                    {
                        text3.setText("Master release");
                    }
                    else if ("artist".equals(item.getType()))
                    {
                        text3.setText("Artist");
                    }
                    else if ("label".equals(item.getType()))
                    {
                        text3.setText("Label");
                    }

                    v.findViewById(R.id.search_row_click).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v)
                        {
                            // Routes the tap by the path segment in the resource URL, tested in
                            // the order artists, releases, masters, labels. A URL that matches
                            // none of them makes the tap do nothing. The row's id and URL travel
                            // in a SearchRow.
                            String url = item.getResource_url();
                            SearchRow searchRow = new SearchRow(item.getId(), url);
                            if (item.getResource_url().contains("/artists/"))
                            {
                                ((MainActivity) getActivity()).onItemSelected(MyFragments.Artist, searchRow, image, ListFragment.this);
                            }
                            else if (item.getResource_url().contains("/releases/"))
                            {
                                ((MainActivity) getActivity()).onItemSelected(MyFragments.Release, searchRow, image, ListFragment.this);
                            }
                            else if (item.getResource_url().contains("/masters/"))
                            {
                                ((MainActivity) getActivity()).onItemSelected(MyFragments.Master, searchRow, image, ListFragment.this);
                            }
                            else if (item.getResource_url().contains("/labels/"))
                            {
                                ((MainActivity) getActivity()).onItemSelected(MyFragments.Label, searchRow, image, ListFragment.this);
                            }
                        }
                    });

                    // All three badges start hidden, and the inventory badge is never shown on
                    // this screen.
                    v.findViewById(R.id.search_row_in_collection).setVisibility(View.GONE);
                    v.findViewById(R.id.search_row_in_wantlist).setVisibility(View.GONE);
                    v.findViewById(R.id.search_row_in_inventory).setVisibility(View.GONE);

                    // Only release entries carry counts. A badge shows only for a count above
                    // zero; a null count or a null Skittles object keeps it hidden.
                    if ("release".equals(item.getType())) {

                        if (item.getSkittles() != null && item.getSkittles().getInCollection() != null && item.getSkittles().getInCollection() > 0) {
                            v.findViewById(R.id.search_row_in_collection).setVisibility(View.VISIBLE);
                            try {
                                TextView tv3 = (TextView)v.findViewById(R.id.search_row_in_collection);
                                tv3.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            } catch (Exception e) {
                            }
                        }
                        if (item.getSkittles() != null && item.getSkittles().getInWantlist() != null && item.getSkittles().getInWantlist() > 0) {
                            v.findViewById(R.id.search_row_in_wantlist).setVisibility(View.VISIBLE);
                            try {
                                TextView tv3 = (TextView)v.findViewById(R.id.search_row_in_wantlist);
                                tv3.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            } catch (Exception e) {
                            }
                        }

                    }


                    fragment_list_container.addView(v);
                }

                // The links section appears only when the list has entries.
                rootView.findViewById(R.id.fragment_list_links).setVisibility(View.VISIBLE);
                try {
                    TextView tv1 = (TextView) rootView.findViewById(R.id.fragment_list_link_discogs_text);
                    tv1.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                }
                rootView.findViewById(R.id.fragment_list_link_discogs).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v)
                    {
                        try {
                            // Opens the list's web page, built from the summary item's URI with
                            // tracking parameters appended.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(listItem.getUri() + "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
                            if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null)
                            {
                                // Starts the intent only when the resolved handler is another app,
                                // so the link never routes back into this one. If nothing
                                // resolves, the tap has no visible effect.
                                if (!browserIntent.resolveActivity(getActivity().getPackageManager()).getPackageName().equals(getActivity().getPackageName()))
                                {
                                    startActivity(browserIntent);
                                }
                            }

                            FlurryAgent.logEvent("Link_To_Discogs_Tapped");
                        } catch (Exception e) {
                            // Any failure shows a short toast. The toast call is itself guarded
                            // because getActivity can return null while the fragment is detached.
                            try {
                                Toast.makeText(getActivity(), "Could not open link", Toast.LENGTH_SHORT).show();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            e.printStackTrace();
                        }
                    }
                });

                try {
                    TextView tv1 = (TextView) rootView.findViewById(R.id.fragment_list_link_share_text);
                    tv1.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                }
                rootView.findViewById(R.id.fragment_list_link_share).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v)
                    {
                        // Shares plain text through the system chooser. The subject is the fetched
                        // list's name, and the body holds the name, the website base URL joined to
                        // the list URI, and a fixed footer.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, list.getName());
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Title: " + list.getName() + "\n" + StaticValues.discogsWebBaseUrl + list.getUri() + "\nShared from the Discogs app");
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, "Share using:"));


                        Map<String, String> articleParams = new HashMap<String, String>();
                        articleParams.put("Url", StaticValues.discogsWebBaseUrl + list.getUri());

                        FlurryAgent.logEvent("Share_List", null);

                    }
                });

            }
        }
    }

    /**
     * Task failure callback: hides the progress page and shows the empty-state image, plus a retry
     * prompt with the task's message in parentheses.
     */
    @Override
    public void listError(String errorMessage)
    {
        fragment_list_info.setVisibility(View.VISIBLE);
        fragment_list_progress.setVisibility(View.GONE);
        fragment_list_image.setVisibility(View.VISIBLE);
        fragment_list_info_text.setText("Could not fetch the list. \nPlease try again. \n\n" + "(" + errorMessage + ")");
    }

    @Override
    public String tokenGetVersion() {
        return null;
    }

}
