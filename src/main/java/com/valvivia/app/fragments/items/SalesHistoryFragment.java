/*
 * Shows one release's header, sales statistics, price chart and list of past sales, plus rows that
 * open the buy and sell screens. onResume either requests the release or, when the retained
 * instance already holds data, redraws it. releaseComplete draws the header and then requests the
 * sales history. salesHistoryComplete sorts the sales newest first, draws the statistics, buttons
 * and chart, and fills the list adapter. The release must be loaded before either sales-history
 * step runs, since both read its fields. onStop cancels pending tasks and clears their references
 * so a later onResume can request again.
 */
package com.valvivia.app.fragments.items;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.SalesHistoryItemsAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.fragments.marketplace.MarketplaceListingsFragment;
import com.valvivia.app.fragments.marketplace.NewListingFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.chart.DayAxisValueFormatter;
import com.valvivia.app.misc.chart.ValueAxisValueFormatter;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.search.release.Label;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.objects.search.release.SalesHistory;
import com.valvivia.app.objects.search.release.SalesHistoryItem;
import com.valvivia.app.tasks.items.ReleaseTask;
import com.valvivia.app.tasks.profile.SalesHistoryTask;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements both task listener interfaces, so the release task and the sales-history task each
 * report success or an error string back into this fragment's callbacks.
 */
public class SalesHistoryFragment extends Fragment implements SalesHistoryTask.SalesHistoryListener, ReleaseTask.ReleaseListener {

    /**
     * Set by a cast in onAttach and cleared in onDetach; drawRelease and the header's back
     * handling test it for null before use.
     */
    private MainActivity mainActivity;

    /**
     * Read from the arguments in onCreate and used only to build the release request;
     * Bundle.getInt yields 0 when the key is absent.
     */
    private Integer releaseId;
    /**
     * Doubles as a cache: null means the release has not arrived yet, and onResume uses that to
     * decide between fetching and redrawing.
     */
    private Release release;
    /**
     * Null until salesHistoryComplete stores it; the same list object also feeds the adapter and
     * the chart.
     */
    private SalesHistory salesHistory;

    /**
     * Each task reference is set when its request starts and cleared in onStop and onDestroy, not
     * when the request finishes.
     */
    private ReleaseTask releaseTask;
    /**
     * onResume requests the sales history again only while this is null and no history has been
     * stored.
     */
    private SalesHistoryTask salesHistoryTask;

    /**
     * Replaced on every onCreateView; all view lookups in the draw methods go through the current
     * instance.
     */
    private View rootView;

    /**
     * Rebuilt with each view, so data kept on the retained fragment has to be handed to the new
     * adapter again in onResume.
     */
    private RecyclerView fragment_sales_history_items_view;
    private SalesHistoryItemsAdapter items_adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields across configuration changes, so release and
        // salesHistory survive while the views are recreated through onCreateView.
        setRetainInstance(true);
        // Needed for onOptionsItemSelected to receive the toolbar's home item.
        setHasOptionsMenu(true);

        // Requires arguments to be set before the fragment is added; a null bundle throws here.
        releaseId = getArguments().getInt("releaseId");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_sales_history, container, false);

        fragment_sales_history_items_view = rootView.findViewById(R.id.fragment_sales_history_items_view);
        // Starts empty; rows appear only after setSalesHistory is called from salesHistoryComplete
        // or onResume.
        items_adapter = new SalesHistoryItemsAdapter();
        // Tells the RecyclerView that adapter changes do not alter its own size, so it skips
        // relayout for them.
        fragment_sales_history_items_view.setHasFixedSize(true);
        // Vertical, not reversed, so rows show in list order, newest sale at the top after the
        // sort.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        fragment_sales_history_items_view.setLayoutManager(layoutManager);
        fragment_sales_history_items_view.setAdapter(items_adapter);

        return rootView;
    }

    @Override
    public void onDestroy() {
        release = null;

        releaseTask = null;

        salesHistory = null;

        salesHistoryTask = null;

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared after super.onDetach so later callbacks see null rather than a detached
        // activity.
        mainActivity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled, yet the method returns true for every item, so it
        // consumes all options selections.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Prefers the stored MainActivity and falls back to getActivity when the field has
                // already been cleared.
                if (mainActivity != null) {
                    mainActivity.onBackPressed();
                } else if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Called on every resume, before any content is drawn.
        mainActivity.setStatusBarPadding(true);

        // A null release means a first load, so the release is requested and the sales history is
        // left for releaseComplete to start.
        if (release == null) {

            releaseTask = new ReleaseTask(this, getContext());
            // The release id is appended as the last path segment; for example id 42 gives a path
            // ending in /releases/42.
            String command = "https://api.valvivia.com/releases/" + releaseId;
            // The URL is passed as the task's single parameter.
            OkHttpWrapper.runAuthenticated(releaseTask, new String[]{command});

        } else {

            // The views are new after recreation, so the retained release is drawn into them
            // again.
            drawRelease();

            // Sales history is redrawn if it already arrived; otherwise it is requested again
            // unless a request is still pending.
            if (salesHistory != null) {
                drawSalesHistory();
                // An empty or null sales list leaves the items section hidden.
                if (salesHistory.getSales() != null && salesHistory.getSales().size() > 0) {
                    rootView.findViewById(R.id.fragment_sales_history_items).setVisibility(View.VISIBLE);
                    items_adapter.setSalesHistory(salesHistory);
                }
            } else if (salesHistoryTask == null) {
                fetchSalesHistory();
            }

        }

        // Wrapped so a failure in analytics logging cannot interrupt the resume.
        try {
            Bundle params = new Bundle();
            params.putString("screen_name", "Sales History");
            params.putString("screen_class", "SalesHistoryFragment");
            Analytics.log("screen_view", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        if (releaseTask != null) {
            try {
                releaseTask.cancel(true);
                releaseTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (salesHistoryTask != null) {
            try {
                salesHistoryTask.cancel(true);
                // Clearing this lets onResume's null check request the history again if it had not
                // arrived before the stop.
                salesHistoryTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void releaseComplete(Release release) {
        // Stored before fetchSalesHistory, which reads release.getId() to build its request.
        this.release = release;
        drawRelease();
        // This is the only place the first sales-history request starts, so the two requests
        // always run one after the other.
        fetchSalesHistory();
    }

    @Override
    public void releaseError(String error) {
        try {
            // Anchored on rootView; the catch covers a view that is already gone when the error
            // arrives.
            Snackbar.make(rootView, "Could not fetch items. " + error, Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawRelease() {

        // Skips drawing when the fragment has lost its activity or the activity is finishing,
        // since Glide and the views need a live host.
        if (release != null && mainActivity != null && !mainActivity.isFinishing()) {

            // fallback covers a null model, error covers a failed load, and DiskCacheStrategy.NONE
            // means the thumbnail is downloaded again on each draw.
            RequestOptions options = new RequestOptions()
                    .fallback(R.drawable.default_release_small)
                    .error(R.drawable.default_release_small)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            ImageView item_thumb = rootView.findViewById(R.id.release_header_thumb);
            // The header stays hidden until a release exists to fill it.
            rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);
            // A null or empty thumb URL loads the local placeholder instead of a remote image.
            if (release.getThumb() != null && release.getThumb().length() > 0) {
                GlideApp.with(this)
                        .load(release.getThumb())
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(item_thumb);
            } else if (getActivity() != null) {
                GlideApp.with(this)
                        .load(R.drawable.default_release_small)
                        .apply(options)
                        .into(item_thumb);
            }

            TextView item_title = rootView.findViewById(R.id.release_header_title);
            TextView item_format = rootView.findViewById(R.id.release_header_format);
            TextView item_released = rootView.findViewById(R.id.release_header_released);
            TextView item_label = rootView.findViewById(R.id.release_header_label);

            String artist = "";
            // With artists the title becomes "artists - title"; with none it is the bare title.
            if (release.getArtists() != null && release.getArtists().size() > 0) {
                artist = release.getArtistsAsString(true) + " - ";
            }
            item_title.setText(artist + release.getTitle());
            // The thumbnail's content description matches the visible title text.
            item_thumb.setContentDescription(artist + release.getTitle());

            if (release.getFormats() != null && release.getFormats().size() > 0) {
                item_format.setText(release.getFormatsAsString().trim());
                item_format.setVisibility(View.VISIBLE);
            } else {
                item_format.setVisibility(View.GONE);
            }

            // Source priority is the formatted date, then the raw release string, then a positive
            // year; with none of these only the bare "Released " prefix remains.
            String released = "";
            if (release.getReleased_formatted() != null && release.getReleased_formatted().length() > 0) {
                released = "Released " + release.getReleased_formatted() + " ";
            } else if (release.getReleased() != null && release.getReleased().length() > 0) {
                released = "Released " + release.getReleased() + " ";
            } else if (release.getYear() > 0) {
                released = "Released " + release.getYear() + " ";
            } else {
                released = "Released ";
            }
            if (release.getCountry() != null && release.getCountry().length() > 0) {
                // "Released " is 9 characters, so a longer string means a date or year was
                // appended; then the country follows a bullet, otherwise it reads like "Released
                // in UK".
                if (released.length() > 9) {
                    released = released + " • " + release.getCountry();
                } else {
                    released = released + "in " + release.getCountry();
                }
            }

            // Equality with the bare prefix means neither date nor country was found, so the row
            // is emptied and hidden.
            if (!released.equals("Released ")) {
                item_released.setText(released.trim());
                item_released.setVisibility(View.VISIBLE);
            } else {
                item_released.setText("");
                item_released.setVisibility(View.GONE);
            }

            StringBuilder labelText = new StringBuilder();
            if (release.getLabels() != null) {
                // Each label becomes one line; for a label X with catalogue number ABC-1 the line
                // reads "Label X • ABC-1".
                for (Label label : release.getLabels()) {
                    String catno = "";
                    // A catalogue number that is empty or exactly "none" is left off the line.
                    if (label.getCatno() != null && label.getCatno().length() > 0 && !label.getCatno().equals("none")) {
                        catno = " • " + label.getCatno();
                    }
                    labelText.append("Label ").append(label.getName()).append(catno).append("\n");
                }
            }
            // Visibility depends on the label list being non-empty, not on the built text.
            if (release.getLabels() != null && release.getLabels().size() > 0) {
                item_label.setText(labelText.toString().trim());
                item_label.setVisibility(View.VISIBLE);
            } else {
                item_label.setText("");
                item_label.setVisibility(View.GONE);
            }

            // Built after all four texts are set, so screen readers hear the header as one
            // description.
            rootView.findViewById(R.id.release_header).setContentDescription(item_title.getText() + ", heading. " +
                    item_format.getText() + ". " + item_released.getText() + ". " + item_label.getText());

            // A typeface failure only leaves the default fonts; the texts are already set.
            try {
                item_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                item_format.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                item_released.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                item_label.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Requires release to be non-null, since its id is the task parameter.
     */
    private void fetchSalesHistory() {

        // Query string asking for at most 25 sales.
        String command = "?limit=25";
        // Assigned before the request runs, so onResume sees a pending request and does not start
        // a second one.
        salesHistoryTask = new SalesHistoryTask(this, mainActivity, command);

        OkHttpWrapper.runAuthenticated(salesHistoryTask, new Integer[]{release.getId()});

    }

    @Override
    public void salesHistoryComplete(SalesHistory salesHistory) {

        this.salesHistory = salesHistory;

        // newest sale first
        if (salesHistory.getSales() != null) {
            // Sorts the list held by salesHistory in place, so the adapter and the chart later
            // read this same order.
            Collections.sort(salesHistory.getSales(), new Comparator<SalesHistoryItem>() {
                @Override
                public int compare(SalesHistoryItem a, SalesHistoryItem b) {
                    return b.getCreated().compareTo(a.getCreated());
                }
            });
        }

        // Drawn before the adapter is filled; both read the sorted list.
        drawSalesHistory();
        // items list
        if (salesHistory.getSales() != null && salesHistory.getSales().size() > 0) {
            rootView.findViewById(R.id.fragment_sales_history_items).setVisibility(View.VISIBLE);
            items_adapter.setSalesHistory(this.salesHistory);
        }

    }

    /**
     * Suppresses the lint warning for building setText strings by concatenation.
     */
    @SuppressLint("SetTextI18n")
    private void drawSalesHistory() {

        // The stats section is shown whatever the data; the branches below only choose its texts.
        rootView.findViewById(R.id.fragment_sales_history_stats).setVisibility(View.VISIBLE);

        TextView lowest_title = rootView.findViewById(R.id.fragment_sales_history_stats_lowest_title);
        TextView lowest_text = rootView.findViewById(R.id.fragment_sales_history_stats_lowest_text);

        final TextView average_title = rootView.findViewById(R.id.fragment_sales_history_stats_average_title);
        final TextView average_text = rootView.findViewById(R.id.fragment_sales_history_stats_average_text);

        final TextView highest_title = rootView.findViewById(R.id.fragment_sales_history_stats_highest_title);
        final TextView highest_text = rootView.findViewById(R.id.fragment_sales_history_stats_highest_text);

        TextView last_sale = rootView.findViewById(R.id.fragment_sales_history_stats_lastsale);

        try {
            ((TextView) rootView.findViewById(R.id.fragment_sales_history_stats_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            lowest_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            average_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            highest_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            lowest_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            average_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            highest_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            last_sale.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String last_sale_price = "";
        // Min, median and max are filled only when a last-sale value is present.
        if (salesHistory.getLast_sale() != null && !salesHistory.getLast_sale().equals("")) {
            try {
                // Grouping without decimals, rounding half to even; for example 1234.6 formats as
                // "1,235".
                DecimalFormat formatter = new DecimalFormat("#,###");
                // All three figures take the median's currency symbol; any failure in the lookup
                // or formatting falls to the catch, which shows the server's formatted strings.
                String medianCurrency = mainActivity.getCurrencies().getCurrencyByAbbr(salesHistory.getMedian().getCurr_abbr()).getSymbol();
                lowest_text.setText(medianCurrency + formatter.format(salesHistory.getMin().getValue()));
                average_text.setText(medianCurrency + formatter.format(salesHistory.getMedian().getValue()));
                highest_text.setText(medianCurrency + formatter.format(salesHistory.getMax().getValue()));
            } catch (Exception e) {
                lowest_text.setText(salesHistory.getMin().getFormatted());
                average_text.setText(salesHistory.getMedian().getFormatted());
                highest_text.setText(salesHistory.getMax().getFormatted());
            }
            if (salesHistory.getLast_sale() != null && !salesHistory.getLast_sale().equals("")) {
                try {
                    // A missing last-sale price leaves the suffix empty, so the line ends after
                    // the date.
                    last_sale_price = ", for " + salesHistory.getLast_sale_price().getFormatted();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With a parsed date the line reads like "Last sold 3 days ago, for …"; otherwise
                // the raw last-sale string is shown.
                if (salesHistory.getLast_sale_date() != null) {
                    last_sale.setText("Last sold " + DateUtils.getRelativeTimeSpanString(salesHistory.getLast_sale_date().getTime()).toString() + last_sale_price);
                } else {
                    last_sale.setText("Last sold " + salesHistory.getLast_sale() + last_sale_price);
                }
            } else {
                last_sale.setText("No last sale");
                try {
                    if (mainActivity == null || !RealmService.isLoggedIn()) {
                        last_sale.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Without sales data, releases that are not file-only and not unofficial show dashes
            // and "No last sale", and the line is blanked when no user is logged in or the
            // activity is gone; the others hide the line.
            if (!release.isFormatOnlyFile() && !release.isUnOfficial()) {
                last_sale.setText("No last sale");
                try {
                    if (mainActivity == null || !RealmService.isLoggedIn()) {
                        last_sale.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lowest_text.setText("-");
                average_text.setText("-");
                highest_text.setText("-");
            } else {
                last_sale.setVisibility(View.GONE);
            }
        }

        // Assembled after every stats text is final, so the parent reads out title, all three
        // figures and the last-sale line together.
        rootView.findViewById(R.id.fragment_sales_history_stats_parent).setContentDescription(rootView.findViewById(R.id.fragment_sales_history_stats_title).getContentDescription() + ". " +
                lowest_title.getText() + " " + lowest_text.getText() + ". " +
                average_title.getText() + " " + average_text.getText() + ". " +
                highest_title.getText() + " " + highest_text.getText() + ". " +
                last_sale.getText()
        );

        // buy button;
        TextView buy_icon = rootView.findViewById(R.id.fragment_sales_history_buy_icon);
        TextView buy_title = rootView.findViewById(R.id.fragment_sales_history_buy_title);
        TextView buy_more = rootView.findViewById(R.id.fragment_sales_history_buy_more);
        TextView buy_chevron = rootView.findViewById(R.id.fragment_sales_history_buy_chevron);

        // A null count or a count of exactly 0 greys out the buy row and hides its price and
        // chevron. Any other count takes the else branch.
        if (release.getNum_for_sale() == null || release.getNum_for_sale() == 0) {
            buy_title.setText("This item is not currently for sale");
            buy_title.setTextColor(ContextCompat.getColor(mainActivity, R.color.myGray));
            buy_icon.setTextColor(ContextCompat.getColor(mainActivity, R.color.myGray));
            buy_more.setVisibility(View.GONE);
            buy_chevron.setVisibility(View.GONE);
        } else {
            // The count is grouped, so 1500 shows as "1,500 for sale".
            DecimalFormat formatter = new DecimalFormat("#,###");
            buy_title.setText(formatter.format(release.getNum_for_sale()) + " for sale");

            // Starts with the profile's currency abbreviation and is replaced by its symbol only
            // if the lookup below succeeds.
            String curr_abbr = null;
            try {
                curr_abbr = RealmService.getProfile().getCurr_abbr();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                curr_abbr = mainActivity.getCurrencies().getCurrencyByAbbr(RealmService.getProfile().getCurr_abbr()).getSymbol();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (curr_abbr != null) {
                    // intValue drops the fraction, so a lowest price of 12.99 shows as 12 after
                    // the symbol.
                    buy_more.setText("From " + curr_abbr + formatter.format(release.getLowest_price().intValue()));
                } else {
                    // When no currency could be read, or formatting throws, the raw lowest-price
                    // value is appended unformatted.
                    buy_more.setText("From " + curr_abbr + release.getLowest_price());
                }
            } catch (Exception e) {
                buy_more.setText("From " + curr_abbr + release.getLowest_price());
            }
        }
        try {
            // The icon font is set before the glyph text so the glyph renders from that font.
            buy_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            buy_icon.setText("\uf155");
            buy_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            buy_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            buy_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            buy_chevron.setText("\uf105");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // buy button listener
        if (release.getNum_for_sale() != null && release.getNum_for_sale() > 0) {
            rootView.findViewById(R.id.fragment_sales_history_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // open listings
                    try {
                        // Re-checked at click time against the release the listener reads then.
                        if (release.getNum_for_sale() != null && release.getNum_for_sale() > 0) {
                            Fragment fragment = new MarketplaceListingsFragment();
                            Bundle args = new Bundle();
                            args.putInt("releaseId", release.getId());
                            fragment.setArguments(args);
                            // Replaces the main container and adds a named back-stack entry so
                            // Back returns to this screen.
                            mainActivity.getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container, fragment)
                                    .addToBackStack(MyFragments.MarketplaceBuy.name())
                                    .commit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        // sell button;
        TextView sell_icon = rootView.findViewById(R.id.fragment_sales_history_sell_icon);
        TextView sell_title = rootView.findViewById(R.id.fragment_sales_history_sell_title);
        TextView sell_chevron = rootView.findViewById(R.id.fragment_sales_history_sell_chevron);

        try {
            sell_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            sell_icon.setText("\uf155");
            sell_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            sell_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            sell_chevron.setText("\uf105");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // sell button listener
        rootView.findViewById(R.id.fragment_sales_history_sell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Fragment fragment = new NewListingFragment();
                    Bundle args = new Bundle();
                    args.putInt("releaseId", release.getId());
                    fragment.setArguments(args);
                    // The four animations cover enter, exit and their reverse when the back stack
                    // pops.
                    mainActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).replace(R.id.container, fragment).addToBackStack(MyFragments.ListingNew.name()).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The chart is shown only when at least one sale exists; otherwise it keeps its layout
        // visibility.
        if (salesHistory.getSales() != null && salesHistory.getSales().size() > 0) {

            // chart view;
            rootView.findViewById(R.id.fragment_sales_history_chart).setVisibility(View.VISIBLE);

            LineChart mSalesHistoryChart = rootView.findViewById(R.id.fragment_sales_history_chart_line);
            // Pinch and double-tap zoom are both switched off.
            mSalesHistoryChart.setPinchZoom(false);
            mSalesHistoryChart.setDoubleTapToZoomEnabled(false);

            String valueSymbol = "";
            try {
                // Taken from the first sale, the newest after the sort; the converted currency
                // wins when it has a non-empty abbreviation.
                valueSymbol = salesHistory.getSales().get(0).getPrice().getCurr_abbr();
                if (salesHistory.getSales().get(0).getPrice().getConverted() != null &&
                        salesHistory.getSales().get(0).getPrice().getConverted().getCurr_abbr() != null &&
                        salesHistory.getSales().get(0).getPrice().getConverted().getCurr_abbr().length() > 0) {
                    valueSymbol = salesHistory.getSales().get(0).getPrice().getConverted().getCurr_abbr();
                }
                // Maps the abbreviation to a symbol; if this throws, the value reached so far is
                // passed on to the axis formatter.
                valueSymbol = mainActivity.getCurrencies().getCurrencyByAbbr(valueSymbol).getSymbol();
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<Entry> entries = new ArrayList<>();
            for (SalesHistoryItem item : salesHistory.getSales()) {
                // Uses the converted value when it is positive, otherwise the original price,
                // matching the currency chosen above.
                double value = item.getPrice().getValue();
                if (item.getPrice().getConverted() != null && item.getPrice().getConverted().getValue() > 0) {
                    value = item.getPrice().getConverted().getValue();
                }
                // x is the sale time in epoch milliseconds, and the sale itself rides along as
                // entry data for the tap listener.
                entries.add(new Entry(item.getCreated().getTime(), (float) value, item));
            }

            // sort by earliest date first
            Collections.sort(entries, new EntryXComparator());


            // The empty label matters little since the legend is disabled below.
            LineDataSet set_history = new LineDataSet(entries, "");

            set_history.setColor(ContextCompat.getColor(getContext(), R.color.myActionSelected));
            set_history.setCircleColor(ContextCompat.getColor(getContext(), R.color.myActionSelected));
            set_history.setDrawCircles(false);
            set_history.setCircleRadius(4f);
            set_history.setLineWidth(2f);
            set_history.setValueTextSize(12f);

            // Returning an empty string keeps numbers from being drawn over the line's points.
            set_history.setValueFormatter(new ValueFormatter() {
                @Override
                public String getPointLabel(Entry arg0) {
                    return "";
                }
            });

            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set_history);
            LineData data = new LineData(dataSets);

            XAxis xAxis = mSalesHistoryChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(true);
            xAxis.setDrawAxisLine(false);
            // Forcing exactly two labels puts one at each end of the time range.
            xAxis.setLabelCount(2, true);
            xAxis.setValueFormatter(new DayAxisValueFormatter());
            // Keeps the first and last x labels inside the chart bounds.
            xAxis.setAvoidFirstLastClipping(true);
            xAxis.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

            YAxis yAxisLeft = mSalesHistoryChart.getAxisLeft();
            // The formatter receives the symbol chosen above; the axis minimum of 0 keeps the
            // price scale anchored at zero.
            yAxisLeft.setValueFormatter(new ValueAxisValueFormatter(valueSymbol));
            yAxisLeft.setAxisMinimum(0f);
            yAxisLeft.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

            YAxis yAxisRight = mSalesHistoryChart.getAxisRight();
            // Right axis, legend and description are all hidden, leaving one left value axis.
            yAxisRight.setEnabled(false);

            Legend legend = mSalesHistoryChart.getLegend();
            legend.setEnabled(false);

            Description description = mSalesHistoryChart.getDescription();
            description.setText("");

            mSalesHistoryChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                @Override
                public void onValueSelected(Entry e, Highlight h) {

                    try {

                        // The cast relies on every entry carrying a SalesHistoryItem, as set when
                        // the entries were built.
                        SalesHistoryItem saleItem = (SalesHistoryItem) e.getData();

                        // Reuses the list row layout for the dialog body, with the row's timeline
                        // decorations hidden.
                        View v = getLayoutInflater().inflate(R.layout.item_sales_history, null);
                        // Padding values are in pixels, not dp.
                        v.setPadding(70, 40, 40, 0);

                        // hide icons, don't display separator
                        v.findViewById(R.id.item_sales_history_line_circle).setVisibility(View.GONE);
                        v.findViewById(R.id.item_sales_history_line_top).setVisibility(View.GONE);
                        v.findViewById(R.id.item_sales_history_line_bottom).setVisibility(View.GONE);
                        v.findViewById(R.id.item_sales_history_separator).setVisibility(View.GONE);

                        TextView date_text = v.findViewById(R.id.item_sales_history_date_text);
                        // Shows the sale time relative to now, for example "2 weeks ago".
                        date_text.setText(DateUtils.getRelativeTimeSpanString(saleItem.getCreated().getTime()));

                        TextView price = v.findViewById(R.id.item_sales_history_price);
                        TextView converted_price = v.findViewById(R.id.item_sales_history_price_converted);

                        price.setText(saleItem.getPrice().getFormatted());
                        if (saleItem.getPrice().getConverted() != null) {
                            // A converted price appears below the original prefixed with "About".
                            converted_price.setText("About " + saleItem.getPrice().getConverted().getFormatted());
                        } else {
                            // hide tv
                            converted_price.setVisibility(View.GONE);
                        }

                        TextView media_text = v.findViewById(R.id.item_sales_history_media_text);
                        TextView sleeve_text = v.findViewById(R.id.item_sales_history_sleeve_text);

                        media_text.setText(saleItem.getCondition());
                        sleeve_text.setText(saleItem.getSleeve_condition());

                        TextView comments = v.findViewById(R.id.item_sales_history_comment);
                        // Empty or missing comments hide the text view instead of leaving a blank
                        // line.
                        if (saleItem.getComments() != null && saleItem.getComments().length() > 0) {
                            comments.setText(saleItem.getComments());
                        } else {
                            comments.setVisibility(View.GONE);
                        }

                        try {
                            ((TextView) v.findViewById(R.id.item_sales_history_date_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            date_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                            price.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                            converted_price.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                            ((TextView) v.findViewById(R.id.item_sales_history_media_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            media_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                            ((TextView) v.findViewById(R.id.item_sales_history_sleeve_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            sleeve_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));

                            comments.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }


                        // Light-themed dialog with the inflated view as content; false means the
                        // view is not wrapped in a scroll view.
                        new MaterialDialog.Builder(mainActivity)
                                .customView(v, false)
                                .positiveText("Ok")
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .show();

                    } catch (Exception er) {
                        er.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected() {
                }

            });

            // Animates the line along x over 1500 ms.
            mSalesHistoryChart.animateX(1500);

            // Data is set first, then invalidate forces the chart to redraw with it.
            mSalesHistoryChart.setData(data);
            mSalesHistoryChart.invalidate();

        }

    }

    @Override
    public void salesHistoryError(String error) {
        try {
            // Same message format as the release error; salesHistoryTask stays set until onStop
            // clears it.
            Snackbar.make(rootView, "Could not fetch items. " + error, Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
