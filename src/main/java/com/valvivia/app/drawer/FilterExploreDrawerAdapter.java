/*
 * Adapts a mixed list of filter-drawer objects (headers, footers, filter items, facets, facet
 * values, an "All" row and a layout picker) for a RecyclerView. getItemViewType maps the exact
 * class of each object to an int code, and onCreateViewHolder inflates a layout and wraps it in
 * the matching holder for that code. onBindViewHolder then branches on the holder's class, reads
 * the object at the same position and fills the views. User actions leave through the
 * FilterExploreDrawerAdapterCallbacks set with setCallbacks. Facet-value and "All" rows call
 * getTotal on it while binding, so it must be set before those rows are bound.
 */
package com.valvivia.app.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.drawer.DrawerAll;
import com.valvivia.app.adapters.holders.drawer.DrawerFacetItem;
import com.valvivia.app.adapters.holders.drawer.DrawerFacetSwitch;
import com.valvivia.app.adapters.holders.drawer.DrawerFooter;
import com.valvivia.app.adapters.holders.drawer.DrawerHeader;
import com.valvivia.app.adapters.holders.drawer.DrawerLink;
import com.valvivia.app.adapters.holders.drawer.DrawerView;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.facets.FilterFacet;
import com.valvivia.app.objects.facets.FilterFacetAll;
import com.valvivia.app.objects.facets.FilterFacetValue;

import java.text.DecimalFormat;
import java.util.List;

class FilterExploreDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Needed to resolve colour resources during binding.
     */
    private Context context;
    /**
     * Kept as passed in, without copying, so the owner's later changes to this list show up after
     * it notifies the adapter. Positions index into it directly, headers and footers included.
     */
    private List<Object> filterItems;
    private DecimalFormat formatter;
    private FilterExploreDrawerAdapterCallbacks callbacks;

    public FilterExploreDrawerAdapter(Context context, List<Object> filterItems) {
        this.context = context;
        this.filterItems = filterItems;
        // Groups thousands with the default locale's separator, so a count of 12345 shows as
        // "12,345" in an English locale.
        formatter = new DecimalFormat("#,###");
    }

    // Counts the items excluding headers and footers.
    private int getRealItemCount() {
        // Uses instanceof, so subclasses of FilterHeader and FilterFooter are excluded too. The
        // result is the "out of" figure in spoken row descriptions. For [FilterHeader, FilterItem,
        // FilterItem, FilterFooter] it returns 2, and the items at positions 1 and 2 read "1 out
        // of 2" and "2 out of 2".
        if (filterItems == null) {
            return 0;
        }
        int realItemCount = 0;
        for (Object item : filterItems) {
            if (!(item instanceof FilterHeader) && !(item instanceof FilterFooter)) {
                realItemCount++;
            }
        }
        return realItemCount;
    }

    @Override
    public int getItemCount() {
        // Includes headers and footers, unlike getRealItemCount. Returning 0 for a null list means
        // RecyclerView never asks getItemViewType or onBindViewHolder to read it.
        return filterItems == null ? 0 : filterItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = filterItems.get(position);
        // Matching uses the exact class, not instanceof, so a subclass of any of these types falls
        // through to -1, and onCreateViewHolder makes no holder for -1. A FilterFacetValue whose
        // title is "true" is drawn as an on/off switch (type 10).
        if (object.getClass() == FilterItem.class) {
            return 0;
        } else if (object.getClass() == FilterHeader.class) {
            return 1;
        } else if (object.getClass() == FilterFooter.class) {
            return 2;
        } else if (object.getClass() == FilterFacet.class) {
            return 3;
        } else if (object.getClass() == FilterFacetValue.class) {
            if (!((FilterFacetValue) object).getTitle().equals("true")) {
                return 4;
            }
            return 10;
        } else if (object.getClass() == FilterFacetAll.class) {
            return 5;
        } else if (object.getClass() == FilterView.class) {
            return 6;
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch is on the holder rather than the item. DrawerLink serves both FilterItem and
        // FilterFacet, so that branch checks the item's class again.
        if (holder instanceof DrawerHeader) {
            DrawerHeader drawerHeader = (DrawerHeader) holder;
            FilterHeader item = (FilterHeader) filterItems.get(position);
            drawerHeader.title.setText(item.getTitle());
            drawerHeader.title.setContentDescription(item.getTitle() + " heading. ");
            // INVISIBLE rather than GONE keeps the back button's space in the layout whether or
            // not it is shown. The header's check view is always hidden here.
            if (item.showBack()) {
                drawerHeader.back.setVisibility(View.VISIBLE);
                drawerHeader.back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callbacks field is read when the click happens, not when the row is
                        // bound. Callbacks set after binding still receive clicks from rows
                        // already on screen.
                        if (callbacks != null)
                            callbacks.onBack();
                    }
                });
            } else {
                drawerHeader.back.setVisibility(View.INVISIBLE);
            }
            drawerHeader.check.setVisibility(View.INVISIBLE);
        } else if (holder instanceof DrawerFooter) {
            DrawerFooter drawerFooter = (DrawerFooter) holder;
            drawerFooter.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbacks != null)
                        callbacks.onCancel();
                }
            });
            // Only cancel is wired for the footer. The done button is removed from the layout.
            drawerFooter.done.setVisibility(View.GONE);
        } else if (holder instanceof DrawerLink) {
            final DrawerLink drawerLink = (DrawerLink) holder;
            if (filterItems.get(position).getClass() == FilterFacet.class) {
                final FilterFacet facet = (FilterFacet) filterItems.get(position);
                drawerLink.title.setText(String.valueOf(facet.getTitle()));
                if (facet.getCurrentSelection() != null) {
                    // A current selection of "0" on a facet titled "Year" or "Released" is shown
                    // as "?", the same rule that facet-value rows apply at their own title.
                    if ((facet.getTitle().equals("Year") || facet.getTitle().equals("Released")) && facet.getCurrentSelection().equals("0")) {
                        drawerLink.value.setText("?");
                    } else {
                        drawerLink.value.setText(facet.getCurrentSelection());
                    }
                    // A facet with a selection shows it in the accent colour. Without one (null),
                    // it reads "All" in dark gray.
                    drawerLink.value.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.myMenuBackground));
                } else {
                    drawerLink.value.setText("All");
                    drawerLink.value.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.myGrayDark));
                }
                drawerLink.click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callbacks != null)
                            callbacks.onClickFacet(facet);
                    }
                });
                // Position is the raw list index, so it counts any header before this row. An
                // example result is "Genre Rock, 1 out of 2".
                drawerLink.click.setContentDescription(drawerLink.title.getText() + " " + drawerLink.value.getText() + ", " + position + " out of " + getRealItemCount());
            } else if (filterItems.get(position).getClass() == FilterItem.class) {
                final FilterItem item = (FilterItem) filterItems.get(position);
                drawerLink.title.setText(String.valueOf(item.getTitle()));
                // Both colours are reset on every bind because the holder may be recycled from a
                // row that was highlighted.
                drawerLink.title.setTextColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.black));
                drawerLink.value.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.myGrayDark));
                boolean selected = false;
                // With no value, the item acts as a plain link. It is marked selected when its
                // current string ends with its title, ignoring case: current "Sort: Newest" with
                // title "newest" is selected. An empty current is never selected.
                if (item.getValue() == null) {
                    drawerLink.value.setText("");
                    drawerLink.value.setVisibility(View.GONE);
                    if (item.getCurrent() != null && item.getCurrent().length() > 0 && item.getCurrent().toLowerCase().endsWith(item.getTitle().toLowerCase())) {
                        drawerLink.title.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.myMenuBackground));
                        selected = true;
                    }
                } else {
                    drawerLink.value.setVisibility(View.VISIBLE);
                    // An empty value and the literal "All" both display "All" and keep the gray
                    // colour set above. Any other value is shown in the accent colour and counts
                    // as selected.
                    if (item.getValue().length() == 0 || item.getValue().equals("All")) {
                        drawerLink.value.setText("All");
                    } else {
                        drawerLink.value.setText(item.getValue());
                        drawerLink.value.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.myMenuBackground));
                        selected = true;
                    }
                }

                drawerLink.click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the index in the full list, headers included, not an index among
                        // real items.
                        if (callbacks != null)
                            callbacks.onClick(position);
                    }
                });
                drawerLink.click.setContentDescription((selected ? "Selected, " : "") + drawerLink.title.getText() + ", " + drawerLink.value.getText() + ". " + position + " out of " + getRealItemCount());

            }
        } else if (holder instanceof DrawerFacetItem) {
            final DrawerFacetItem drawerFacetItem = (DrawerFacetItem) holder;
            final FilterFacetValue value = (FilterFacetValue) filterItems.get(position);
            // Here the "0" check is on the value's own value, while the facet title comes from its
            // parent FilterFacet.
            if ((value.getFilterFacet().getTitle().equals("Year") || value.getFilterFacet().getTitle().equals("Released")) && value.getValue().equals("0")) {
                drawerFacetItem.title.setText("?");
            } else {
                drawerFacetItem.title.setText(value.getTitle());
            }

            if (value.isSelected()) {
                drawerFacetItem.title.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.myMenuBackground));
            } else {
                drawerFacetItem.title.setTextColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.black));
            }
            // Shown formatted with grouping. The spoken description below uses the raw number
            // instead.
            drawerFacetItem.count.setText(formatter.format(value.getCount()));
            // The bar's maximum is the callbacks' total, so it shows this value's share. With a
            // total of 200 and a count of 50, the bar is a quarter full. Callbacks must be
            // non-null here because there is no check.
            drawerFacetItem.progressBar.setMax(callbacks.getTotal());
            drawerFacetItem.progressBar.setProgress(value.getCount());
            drawerFacetItem.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbacks != null)
                        callbacks.onClickValue(value);
                }
            });
            drawerFacetItem.click.setContentDescription((value.isSelected() ? "Selected, " : "") + drawerFacetItem.title.getText() + " " + value.getCount() + ". " + position + " out of " + getRealItemCount());
        } else if (holder instanceof DrawerAll) {
            DrawerAll drawerAll = (DrawerAll) holder;
            drawerAll.title.setText("All");
            final FilterFacetAll value = (FilterFacetAll) filterItems.get(position);
            // A total of 0 or less blanks the count rather than showing "0".
            Integer total = callbacks.getTotal();
            if (total > 0) {
                drawerAll.count.setText(formatter.format(total));
            } else {
                drawerAll.count.setText("");
            }
            drawerAll.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other rows, this listener calls callbacks without a null check.
                    // It passes the list position of the "All" row.
                    callbacks.onClick(position);
                }
            });
        } else if (holder instanceof DrawerFacetSwitch) {
            final DrawerFacetSwitch drawerFacetSwitch = (DrawerFacetSwitch) holder;
            final FilterFacetValue value = (FilterFacetValue) filterItems.get(position);
            // Labelled with the parent facet's title, because the value's own title is "true" for
            // every switch row.
            drawerFacetSwitch.title.setText(value.getFilterFacet().getTitle());
            // The old listener is cleared first, so that setting a recycled switch reports nothing.
            drawerFacetSwitch.aSwitch.setOnCheckedChangeListener(null);
            drawerFacetSwitch.aSwitch.setChecked(value.isSelected());
            drawerFacetSwitch.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap toggles the switch, which fires the checked-change listener below.
                    // Row taps and direct taps on the switch therefore report through one path.
                    drawerFacetSwitch.aSwitch.toggle();
                }
            });
            // The value takes the switch's state before it is reported, since onClickValue reads it.
            drawerFacetSwitch.aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    value.setSelected(isChecked);
                    if (callbacks != null)
                        callbacks.onClickValue(value);
                }
            });
        } else if (holder instanceof DrawerView) {
            DrawerView drawerView = (DrawerView) holder;
            final FilterView item = (FilterView) filterItems.get(position);
            if (item == null) {
                return;
            }
            drawerView.title.setText(item.getTitle());
            drawerView.value.setText(item.getType());
            // All four icons are first reset to gray with plain descriptions. A recycled holder
            // may have had another icon highlighted, and the ", selected" suffix appended below
            // would otherwise build up across binds.
            drawerView.viewTypeList.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.myGray), android.graphics.PorterDuff.Mode.MULTIPLY);
            drawerView.viewTypeGridSmall.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.myGray), android.graphics.PorterDuff.Mode.MULTIPLY);
            drawerView.viewTypeGridMedium.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.myGray), android.graphics.PorterDuff.Mode.MULTIPLY);
            drawerView.viewTypeGridLarge.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.myGray), android.graphics.PorterDuff.Mode.MULTIPLY);
            drawerView.viewTypeList.setContentDescription("List view");
            drawerView.viewTypeGridSmall.setContentDescription("Small grid");
            drawerView.viewTypeGridMedium.setContentDescription("Medium grid");
            drawerView.viewTypeGridLarge.setContentDescription("Large grid");
            // At most one icon is highlighted. A type matching none of the four constants leaves
            // all of them gray.
            if (item.getType().equals(StaticValues.layout_list)) {
                drawerView.viewTypeList.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.myMenuBackground), android.graphics.PorterDuff.Mode.MULTIPLY);
                drawerView.viewTypeList.setContentDescription(drawerView.viewTypeList.getContentDescription() + ", selected");
            } else if (item.getType().equals(StaticValues.layout_covers_small)) {
                drawerView.viewTypeGridSmall.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.myMenuBackground), android.graphics.PorterDuff.Mode.MULTIPLY);
                drawerView.viewTypeGridSmall.setContentDescription(drawerView.viewTypeGridSmall.getContentDescription() + ", selected");
            } else if (item.getType().equals(StaticValues.layout_covers_medium)) {
                drawerView.viewTypeGridMedium.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.myMenuBackground), android.graphics.PorterDuff.Mode.MULTIPLY);
                drawerView.viewTypeGridMedium.setContentDescription(drawerView.viewTypeGridMedium.getContentDescription() + ", selected");
            } else if (item.getType().equals(StaticValues.layout_covers_large)) {
                drawerView.viewTypeGridLarge.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.myMenuBackground), android.graphics.PorterDuff.Mode.MULTIPLY);
                drawerView.viewTypeGridLarge.setContentDescription(drawerView.viewTypeGridLarge.getContentDescription() + ", selected");
            }

            // Each icon reports its own layout constant, whichever layout is currently selected.
            drawerView.viewTypeList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbacks != null)
                        callbacks.onView(StaticValues.layout_list);
                }
            });
            drawerView.viewTypeGridSmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbacks != null)
                        callbacks.onView(StaticValues.layout_covers_small);
                }
            });
            drawerView.viewTypeGridMedium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbacks != null)
                        callbacks.onView(StaticValues.layout_covers_medium);
                }
            });
            drawerView.viewTypeGridLarge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbacks != null)
                        callbacks.onView(StaticValues.layout_covers_large);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Codes 0 and 3 share the link layout and holder. Codes 4 and 5 share the option layout
        // but get different holders, so facet values and the "All" row bind differently.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_drawer_item_link, parent, false);
            return new DrawerLink(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_drawer_item_header, parent, false);
            return new DrawerHeader(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_drawer_item_footer, parent, false);
            return new DrawerFooter(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_drawer_item_link, parent, false);
            return new DrawerLink(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_drawer_item_option, parent, false);
            return new DrawerFacetItem(view);
        } else if (viewType == 5) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_drawer_item_option, parent, false);
            return new DrawerAll(view);
        } else if (viewType == 6) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_drawer_item_view, parent, false);
            return new DrawerView(view);
        } else if (viewType == 10) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_drawer_item_switch, parent, false);
            return new DrawerFacetSwitch(view);
        }
        return null;
    }

    /**
     * May be called at any time. Click listeners read the field when clicked, but progress maxima
     * and the "All" count keep the total read at the last bind until rows are rebound.
     */
    public void setCallbacks(FilterExploreDrawerAdapterCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * getTotal supplies the progress-bar maximum and the "All" count. onClick receives full-list
     * positions from FilterItem rows and the "All" row. onClickValue receives facet values and
     * switch values, and a switch value already holds its new state when it arrives.
     */
    public interface FilterExploreDrawerAdapterCallbacks {
        int getTotal();

        void onBack();

        void onCancel();

        void onClick(int position);

        void onClickFacet(FilterFacet facet);

        void onClickValue(FilterFacetValue value);

        void onView(String layoutType);
    }
}
