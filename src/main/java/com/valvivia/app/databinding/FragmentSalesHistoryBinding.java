/*
 * Holds typed references to the views of the fragment_sales_history layout, so callers reach them
 * as fields instead of through repeated findViewById calls. The two inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required child by ID in a fixed order,
 * stops with the name of the first one it cannot find, and only then builds the instance through
 * the private constructor. The layout root must be a RelativeLayout. The header view is wrapped in
 * its own ReleaseHeaderBinding rather than exposed as raw views, and every reference sits in a
 * final field that never changes after construction.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;
import com.github.mikephil.charting.charts.LineChart;

@SuppressWarnings("ALL")
public final class FragmentSalesHistoryBinding implements ViewBinding {
    /**
     * The inflated root, reachable only through getRoot. bind casts it to RelativeLayout, so a
     * layout whose root has another type fails there with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This and every other public field below is non-null by construction, because bind never
     * builds an instance while any of the looked-up views is missing.
     */
    @NonNull
    public final LinearLayout fragmentSalesHistoryBuy;

    @NonNull
    public final TextView fragmentSalesHistoryBuyChevron;

    @NonNull
    public final RelativeLayout fragmentSalesHistoryBuyDivider;

    @NonNull
    public final TextView fragmentSalesHistoryBuyIcon;

    @NonNull
    public final TextView fragmentSalesHistoryBuyMore;

    @NonNull
    public final TextView fragmentSalesHistoryBuyTitle;

    @NonNull
    public final LinearLayout fragmentSalesHistoryChart;

    /**
     * A line chart view from the charting library. Like every field, it is resolved through the
     * generic lookup in bind, so a view with this ID but a different type fails with
     * ClassCastException at that assignment rather than with the missing-ID error.
     */
    @NonNull
    public final LineChart fragmentSalesHistoryChartLine;

    @NonNull
    public final LinearLayout fragmentSalesHistoryItems;

    /**
     * Only the list view is exposed here. This class sets no adapter or layout manager on it, so
     * the code that owns the binding must attach them before the list shows anything.
     */
    @NonNull
    public final RecyclerView fragmentSalesHistoryItemsView;

    @NonNull
    public final NestedScrollView fragmentSalesHistoryScroll;

    @NonNull
    public final LinearLayout fragmentSalesHistorySell;

    @NonNull
    public final TextView fragmentSalesHistorySellChevron;

    @NonNull
    public final RelativeLayout fragmentSalesHistorySellDivider;

    @NonNull
    public final TextView fragmentSalesHistorySellIcon;

    @NonNull
    public final TextView fragmentSalesHistorySellTitle;

    @NonNull
    public final LinearLayout fragmentSalesHistoryStats;

    @NonNull
    public final LinearLayout fragmentSalesHistoryStatsAverage;

    @NonNull
    public final TextView fragmentSalesHistoryStatsAverageText;

    @NonNull
    public final TextView fragmentSalesHistoryStatsAverageTitle;

    /**
     * The two stats dividers are told apart only by the trailing digit of their IDs. Swapping the
     * two resource names in bind would compile and run, but would hand back the other divider.
     */
    @NonNull
    public final RelativeLayout fragmentSalesHistoryStatsDivider1;

    @NonNull
    public final RelativeLayout fragmentSalesHistoryStatsDivider2;

    @NonNull
    public final LinearLayout fragmentSalesHistoryStatsHighest;

    @NonNull
    public final TextView fragmentSalesHistoryStatsHighestText;

    @NonNull
    public final TextView fragmentSalesHistoryStatsHighestTitle;

    @NonNull
    public final TextView fragmentSalesHistoryStatsLastsale;

    @NonNull
    public final LinearLayout fragmentSalesHistoryStatsLowest;

    @NonNull
    public final TextView fragmentSalesHistoryStatsLowestText;

    @NonNull
    public final TextView fragmentSalesHistoryStatsLowestTitle;

    @NonNull
    public final LinearLayout fragmentSalesHistoryStatsParent;

    @NonNull
    public final TextView fragmentSalesHistoryStatsTitle;

    /**
     * Nested binding for the header section. bind finds that section's root by R.id.release_header
     * and leaves the lookup of the header's own child views to ReleaseHeaderBinding.bind.
     */
    @NonNull
    public final ReleaseHeaderBinding releaseHeader;

    private FragmentSalesHistoryBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout fragmentSalesHistoryBuy,
            @NonNull TextView fragmentSalesHistoryBuyChevron,
            @NonNull RelativeLayout fragmentSalesHistoryBuyDivider,
            @NonNull TextView fragmentSalesHistoryBuyIcon,
            @NonNull TextView fragmentSalesHistoryBuyMore,
            @NonNull TextView fragmentSalesHistoryBuyTitle,
            @NonNull LinearLayout fragmentSalesHistoryChart,
            @NonNull LineChart fragmentSalesHistoryChartLine,
            @NonNull LinearLayout fragmentSalesHistoryItems,
            @NonNull RecyclerView fragmentSalesHistoryItemsView,
            @NonNull NestedScrollView fragmentSalesHistoryScroll,
            @NonNull LinearLayout fragmentSalesHistorySell,
            @NonNull TextView fragmentSalesHistorySellChevron,
            @NonNull RelativeLayout fragmentSalesHistorySellDivider,
            @NonNull TextView fragmentSalesHistorySellIcon,
            @NonNull TextView fragmentSalesHistorySellTitle,
            @NonNull LinearLayout fragmentSalesHistoryStats,
            @NonNull LinearLayout fragmentSalesHistoryStatsAverage,
            @NonNull TextView fragmentSalesHistoryStatsAverageText,
            @NonNull TextView fragmentSalesHistoryStatsAverageTitle,
            @NonNull RelativeLayout fragmentSalesHistoryStatsDivider1,
            @NonNull RelativeLayout fragmentSalesHistoryStatsDivider2,
            @NonNull LinearLayout fragmentSalesHistoryStatsHighest,
            @NonNull TextView fragmentSalesHistoryStatsHighestText,
            @NonNull TextView fragmentSalesHistoryStatsHighestTitle,
            @NonNull TextView fragmentSalesHistoryStatsLastsale,
            @NonNull LinearLayout fragmentSalesHistoryStatsLowest,
            @NonNull TextView fragmentSalesHistoryStatsLowestText,
            @NonNull TextView fragmentSalesHistoryStatsLowestTitle,
            @NonNull LinearLayout fragmentSalesHistoryStatsParent,
            @NonNull TextView fragmentSalesHistoryStatsTitle,
            @NonNull ReleaseHeaderBinding releaseHeader) {
        // These are plain assignments with no checks. The argument order must match the call in
        // bind exactly: many neighbouring parameters share a type, so a swapped pair would still
        // compile and silently bind the wrong view to a field.
        this.rootView = rootView;
        this.fragmentSalesHistoryBuy = fragmentSalesHistoryBuy;
        this.fragmentSalesHistoryBuyChevron = fragmentSalesHistoryBuyChevron;
        this.fragmentSalesHistoryBuyDivider = fragmentSalesHistoryBuyDivider;
        this.fragmentSalesHistoryBuyIcon = fragmentSalesHistoryBuyIcon;
        this.fragmentSalesHistoryBuyMore = fragmentSalesHistoryBuyMore;
        this.fragmentSalesHistoryBuyTitle = fragmentSalesHistoryBuyTitle;
        this.fragmentSalesHistoryChart = fragmentSalesHistoryChart;
        this.fragmentSalesHistoryChartLine = fragmentSalesHistoryChartLine;
        this.fragmentSalesHistoryItems = fragmentSalesHistoryItems;
        this.fragmentSalesHistoryItemsView = fragmentSalesHistoryItemsView;
        this.fragmentSalesHistoryScroll = fragmentSalesHistoryScroll;
        this.fragmentSalesHistorySell = fragmentSalesHistorySell;
        this.fragmentSalesHistorySellChevron = fragmentSalesHistorySellChevron;
        this.fragmentSalesHistorySellDivider = fragmentSalesHistorySellDivider;
        this.fragmentSalesHistorySellIcon = fragmentSalesHistorySellIcon;
        this.fragmentSalesHistorySellTitle = fragmentSalesHistorySellTitle;
        this.fragmentSalesHistoryStats = fragmentSalesHistoryStats;
        this.fragmentSalesHistoryStatsAverage = fragmentSalesHistoryStatsAverage;
        this.fragmentSalesHistoryStatsAverageText = fragmentSalesHistoryStatsAverageText;
        this.fragmentSalesHistoryStatsAverageTitle = fragmentSalesHistoryStatsAverageTitle;
        this.fragmentSalesHistoryStatsDivider1 = fragmentSalesHistoryStatsDivider1;
        this.fragmentSalesHistoryStatsDivider2 = fragmentSalesHistoryStatsDivider2;
        this.fragmentSalesHistoryStatsHighest = fragmentSalesHistoryStatsHighest;
        this.fragmentSalesHistoryStatsHighestText = fragmentSalesHistoryStatsHighestText;
        this.fragmentSalesHistoryStatsHighestTitle = fragmentSalesHistoryStatsHighestTitle;
        this.fragmentSalesHistoryStatsLastsale = fragmentSalesHistoryStatsLastsale;
        this.fragmentSalesHistoryStatsLowest = fragmentSalesHistoryStatsLowest;
        this.fragmentSalesHistoryStatsLowestText = fragmentSalesHistoryStatsLowestText;
        this.fragmentSalesHistoryStatsLowestTitle = fragmentSalesHistoryStatsLowestTitle;
        this.fragmentSalesHistoryStatsParent = fragmentSalesHistoryStatsParent;
        this.fragmentSalesHistoryStatsTitle = fragmentSalesHistoryStatsTitle;
        this.releaseHeader = releaseHeader;
    }

    /**
     * Covariant override of ViewBinding.getRoot that returns the RelativeLayout type, so callers
     * need no cast to use the root as a layout. It always returns the same instance captured in
     * bind.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a detached tree by passing no parent and no attach. With a null parent the inflater
     * gives the root no LayoutParams from its layout_ attributes, so the caller must supply them
     * when adding the view to a parent later.
     */
    @NonNull
    public static FragmentSalesHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Callers that pass attachToParent as true must also pass a non-null parent, because the
     * parent is dereferenced directly for addView.
     */
    @NonNull
    public static FragmentSalesHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, even when asked to attach. The parent is still
        // passed so the root gets LayoutParams generated from it. With attach set to true, the
        // inflater would return the parent rather than the layout root, and bind needs the root.
        View root = inflater.inflate(R.layout.fragment_sales_history, parent, false);
        // Attaching by hand here gives the same end result as letting the inflater attach, while
        // keeping the root reference that the next line needs.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root has already been added to the parent. If a required view is
        // missing, the exception propagates and the partly used tree stays attached.
        return bind(root);
    }

    /**
     * Also usable on a tree inflated elsewhere. rootView must be the root of this layout, not a
     * view above or inside it: lookups search only below it, and it is cast to RelativeLayout at
     * the end.
     */
    @NonNull
    public static FragmentSalesHistoryBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the ID whose
        // lookup failed, which the error path then reports.
        int id;
        // A labelled block used as a structured jump: every failed lookup breaks straight to the
        // error path after the block, and the return at the end of the block is the only normal
        // exit from the method.
        missingId: {
            // Assigning id before each lookup is what lets the error message name the right view.
            // Lookups run in this fixed order and stop at the first null, so only the first
            // missing ID is ever reported.
            id = R.id.fragment_sales_history_buy;
            // findChildViewById searches only the descendants of rootView, not rootView itself,
            // and returns null when none has the ID. If rootView is not a ViewGroup, this first
            // lookup already returns null and bind reports this ID as missing.
            LinearLayout fragmentSalesHistoryBuy = ViewBindings.findChildViewById(rootView, id);
            // Example: if the layout lacked only the buy chevron, this check passes, the next
            // lookup returns null, and id still holds R.id.fragment_sales_history_buy_chevron when
            // control reaches the error path.
            if (fragmentSalesHistoryBuy == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_buy_chevron;
            TextView fragmentSalesHistoryBuyChevron = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryBuyChevron == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_buy_divider;
            RelativeLayout fragmentSalesHistoryBuyDivider = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryBuyDivider == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_buy_icon;
            TextView fragmentSalesHistoryBuyIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryBuyIcon == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_buy_more;
            TextView fragmentSalesHistoryBuyMore = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryBuyMore == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_buy_title;
            TextView fragmentSalesHistoryBuyTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryBuyTitle == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_chart;
            LinearLayout fragmentSalesHistoryChart = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryChart == null) {
                break missingId;
            }

            // The generic result is cast to LineChart at this assignment, so the layout's view
            // with this ID must be that chart class or a subclass of it.
            id = R.id.fragment_sales_history_chart_line;
            LineChart fragmentSalesHistoryChartLine = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryChartLine == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_items;
            LinearLayout fragmentSalesHistoryItems = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryItems == null) {
                break missingId;
            }

            // Must be a RecyclerView or a subclass. A plain ViewGroup with this ID would pass the
            // null check but fail the cast on this line.
            id = R.id.fragment_sales_history_items_view;
            RecyclerView fragmentSalesHistoryItemsView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryItemsView == null) {
                break missingId;
            }

            // The scroll container is checked in the same fixed order as the other views. Its
            // position among the checks only decides which ID is named if several are missing at
            // once.
            id = R.id.fragment_sales_history_scroll;
            NestedScrollView fragmentSalesHistoryScroll = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryScroll == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_sell;
            LinearLayout fragmentSalesHistorySell = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistorySell == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_sell_chevron;
            TextView fragmentSalesHistorySellChevron = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistorySellChevron == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_sell_divider;
            RelativeLayout fragmentSalesHistorySellDivider = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistorySellDivider == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_sell_icon;
            TextView fragmentSalesHistorySellIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistorySellIcon == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_sell_title;
            TextView fragmentSalesHistorySellTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistorySellTitle == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_stats;
            LinearLayout fragmentSalesHistoryStats = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryStats == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_stats_average;
            LinearLayout fragmentSalesHistoryStatsAverage = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryStatsAverage == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_stats_average_text;
            TextView fragmentSalesHistoryStatsAverageText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryStatsAverageText == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_stats_average_title;
            TextView fragmentSalesHistoryStatsAverageTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryStatsAverageTitle == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_stats_divider1;
            RelativeLayout fragmentSalesHistoryStatsDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryStatsDivider1 == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_stats_divider2;
            RelativeLayout fragmentSalesHistoryStatsDivider2 = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryStatsDivider2 == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_stats_highest;
            LinearLayout fragmentSalesHistoryStatsHighest = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryStatsHighest == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_stats_highest_text;
            TextView fragmentSalesHistoryStatsHighestText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryStatsHighestText == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_stats_highest_title;
            TextView fragmentSalesHistoryStatsHighestTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryStatsHighestTitle == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_stats_lastsale;
            TextView fragmentSalesHistoryStatsLastsale = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryStatsLastsale == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_stats_lowest;
            LinearLayout fragmentSalesHistoryStatsLowest = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryStatsLowest == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_stats_lowest_text;
            TextView fragmentSalesHistoryStatsLowestText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryStatsLowestText == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_stats_lowest_title;
            TextView fragmentSalesHistoryStatsLowestTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryStatsLowestTitle == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_stats_parent;
            LinearLayout fragmentSalesHistoryStatsParent = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryStatsParent == null) {
                break missingId;
            }

            id = R.id.fragment_sales_history_stats_title;
            TextView fragmentSalesHistoryStatsTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSalesHistoryStatsTitle == null) {
                break missingId;
            }

            // Fetched as a plain View because only ReleaseHeaderBinding needs the concrete type of
            // the header's root. Here a null result is treated like any other missing required
            // view.
            id = R.id.release_header;
            View releaseHeader = ViewBindings.findChildViewById(rootView, id);
            if (releaseHeader == null) {
                break missingId;
            }
            // The header binding is built only after all the lookups above have succeeded. Any
            // error it raises about its own child views comes from its own bind, not from this
            // method's error path.
            ReleaseHeaderBinding binding_releaseHeader = ReleaseHeaderBinding.bind(releaseHeader);

            // Reached only when all 32 lookups returned views. The RelativeLayout cast happens
            // here, after every lookup, so a root of the wrong type fails on this line rather than
            // earlier.
            return new FragmentSalesHistoryBinding((RelativeLayout) rootView, fragmentSalesHistoryBuy,
                    fragmentSalesHistoryBuyChevron, fragmentSalesHistoryBuyDivider,
                    fragmentSalesHistoryBuyIcon, fragmentSalesHistoryBuyMore,
                    fragmentSalesHistoryBuyTitle, fragmentSalesHistoryChart,
                    fragmentSalesHistoryChartLine, fragmentSalesHistoryItems,
                    fragmentSalesHistoryItemsView, fragmentSalesHistoryScroll,
                    fragmentSalesHistorySell, fragmentSalesHistorySellChevron,
                    fragmentSalesHistorySellDivider, fragmentSalesHistorySellIcon,
                    fragmentSalesHistorySellTitle, fragmentSalesHistoryStats,
                    fragmentSalesHistoryStatsAverage, fragmentSalesHistoryStatsAverageText,
                    fragmentSalesHistoryStatsAverageTitle, fragmentSalesHistoryStatsDivider1,
                    fragmentSalesHistoryStatsDivider2, fragmentSalesHistoryStatsHighest,
                    fragmentSalesHistoryStatsHighestText, fragmentSalesHistoryStatsHighestTitle,
                    fragmentSalesHistoryStatsLastsale, fragmentSalesHistoryStatsLowest,
                    fragmentSalesHistoryStatsLowestText, fragmentSalesHistoryStatsLowestTitle,
                    fragmentSalesHistoryStatsParent, fragmentSalesHistoryStatsTitle,
                    binding_releaseHeader);
        }
        // Reached only through a break. getResourceName turns the numeric ID back into its
        // package:type/entry name, so in the chevron example above the message ends in
        // id/fragment_sales_history_buy_chevron.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException with the resource name in its message. Because checking
        // stops at the first failure, a layout with several missing views reveals them one per
        // run.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
