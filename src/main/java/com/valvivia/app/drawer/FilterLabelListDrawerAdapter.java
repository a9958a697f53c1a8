/*
 * RecyclerView adapter that draws a mixed list of filter objects in a drawer and reports taps
 * through FilterLabelListDrawerAdapterCallbacks. getItemViewType maps each element's exact class
 * to a type number, onCreateViewHolder inflates a matching holder, and onBindViewHolder fills it
 * based on the holder's class. The list given to the constructor is kept as is, not copied. The
 * callbacks must be set before any value row or All row is bound, because binding those rows calls
 * getTotal directly.
 */
package com.valvivia.app.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.drawer.DrawerAll;
import com.valvivia.app.adapters.holders.drawer.DrawerFacetItem;
import com.valvivia.app.adapters.holders.drawer.DrawerFacetSwitch;
import com.valvivia.app.adapters.holders.drawer.DrawerFooter;
import com.valvivia.app.adapters.holders.drawer.DrawerHeader;
import com.valvivia.app.adapters.holders.drawer.DrawerLink;
import com.valvivia.app.objects.facets.FilterFacet;
import com.valvivia.app.objects.facets.FilterFacetAll;
import com.valvivia.app.objects.facets.FilterFacetValue;

import java.text.DecimalFormat;
import java.util.List;

class FilterLabelListDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Object> filterItems;
    /**
     * "#,###" groups thousands, so 12345 is shown as "12,345" using the default locale's
     * separator.
     */
    private DecimalFormat formatter;
    private FilterLabelListDrawerAdapterCallbacks callbacks;

    public FilterLabelListDrawerAdapter(Context context, List<Object> list) {
        this.context = context;
        this.filterItems = list;
        formatter = new DecimalFormat("#,###");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return filterItems == null ? 0 : filterItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Compares exact classes, so a subclass of any of these types falls through to -1.
        Class c = filterItems.get(position).getClass();
        if (c == FilterItem.class) {
            return 0;
        } else if (c == FilterHeader.class) {
            return 1;
        } else if (c == FilterFooter.class) {
            return 2;
        } else if (c == FilterFacet.class) {
            return 3;
        } else if (c == FilterFacetValue.class) {
            // A value titled exactly "true" is drawn as an on/off switch (type 10).
            if (!((FilterFacetValue) filterItems.get(position)).getTitle().equals("true")) {
                return 4;
            }
            return 10;
        } else if (c == FilterFacetAll.class) {
            return 5;
        }
        // Any other class gives -1, and onCreateViewHolder returns no holder for that type.
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both FilterItem and FilterFacet rows get a DrawerLink holder, so the link branch checks
        // the element's class again.
        if (holder instanceof DrawerHeader) {
            DrawerHeader item = (DrawerHeader) holder;
            FilterHeader filterItem = (FilterHeader) filterItems.get(position);
            item.title.setText(filterItem.getTitle());
            if (filterItem.showBack()) {
                item.back.setVisibility(View.VISIBLE);
                item.back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callbacks != null) {
                            callbacks.onBack();
                        }
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the back button's space, so the title stays in
                // the same place.
                item.back.setVisibility(View.INVISIBLE);
            }
            // Spoken text becomes, for example, "Sort heading.". The check control is always
            // hidden, whatever showCheck says.
            item.title.setContentDescription(item.title.getText() + " heading.");
            item.check.setVisibility(View.INVISIBLE);
        } else if (holder instanceof DrawerFooter) {
            DrawerFooter item = (DrawerFooter) holder;
            item.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbacks != null) {
                        callbacks.onCancel();
                    }
                }
            });
            // The footer offers only cancel; the done button is removed from the layout.
            item.done.setVisibility(View.GONE);
        } else if (holder instanceof DrawerLink) {
            DrawerLink item = (DrawerLink) holder;
            Class c = filterItems.get(position).getClass();
            if (c == FilterFacet.class) {
                final FilterFacet facet = (FilterFacet) filterItems.get(position);
                item.title.setText(String.valueOf(facet.getTitle()));
                boolean selected = false;
                if (facet.getCurrentSelection() != null) {
                    // For Year or Released facets, a stored selection of "0" is shown as "?".
                    if ((facet.getTitle().equals("Year") || facet.getTitle().equals("Released")) && facet.getCurrentSelection().equals("0")) {
                        item.value.setText("?");
                    } else {
                        item.value.setText(facet.getCurrentSelection());
                    }
                    item.value.setTextColor(ContextCompat.getColor(context, R.color.myMenuBackground));
                    selected = true;
                } else {
                    // A facet with no selection shows "All" in gray and is not marked as selected.
                    item.value.setText("All");
                    item.value.setTextColor(ContextCompat.getColor(context, R.color.myGrayDarker));
                }
                item.click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callbacks != null) {
                            callbacks.onClickFacet(facet);
                        }
                    }
                });
                // position is the adapter index, which counts headers, while the total excludes
                // them. A facet at index 1 with seven non-header rows is read as "..., 1 out of
                // 7".
                item.click.setContentDescription((selected ? "Selected, " : "") + item.title.getText() + " " + item.value.getText() + ", " + position + " out of " + getRealItemCount());
            } else if (filterItems.get(position).getClass() == FilterItem.class) {
                FilterItem facet = (FilterItem) filterItems.get(position);
                item.title.setText(String.valueOf(facet.getTitle()));
                boolean selected = false;

                item.title.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                item.value.setTextColor(ContextCompat.getColor(context, R.color.myGrayDarker));

                // When the value is null, the value text is hidden, and the title is highlighted
                // if current ends with the title, ignoring case. For example, current "sort_price"
                // with title "Price" is selected.
                if (facet.getValue() == null) {

                    item.value.setText("");
                    item.value.setVisibility(View.GONE);

                    if (facet.getCurrent() != null && facet.getCurrent().length() > 0) {
                        if (facet.getCurrent().toLowerCase().endsWith(facet.getTitle().toLowerCase())) {
                            item.title.setTextColor(ContextCompat.getColor(context, R.color.myMenuBackground));
                            selected = true;
                        }
                    }

                } else {
                    item.value.setVisibility(View.VISIBLE);

                    // An empty value or "All" shows "All" in the default gray; any other value is
                    // shown highlighted and marks the row as selected.
                    if (facet.getValue().length() == 0 || facet.getValue().equals("All")) {
                        item.value.setText("All");
                    } else {
                        item.value.setText(facet.getValue());
                        item.value.setTextColor(ContextCompat.getColor(context, R.color.myMenuBackground));
                        selected = true;
                    }
                }
                item.click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callbacks != null) {
                            // Reports the index captured at bind time.
                            callbacks.onClick(position);
                        }
                    }
                });
                item.click.setContentDescription((selected ? "Selected, " : "") + item.title.getText() + ", " + item.value.getText() + ". " + position + " out of " + getRealItemCount());
            }
        } else if (holder instanceof DrawerFacetItem) {
            DrawerFacetItem item = (DrawerFacetItem) holder;
            final FilterFacetValue value = (FilterFacetValue) filterItems.get(position);
            // Same rule as for facets: a Year or Released value of "0" shows "?".
            if ((value.getFilterFacet().getTitle().equals("Year") || value.getFilterFacet().getTitle().equals("Released")) && value.getValue().equals("0")) {
                item.title.setText("?");
            } else {
                item.title.setText(value.getTitle());
            }
            if (value.isSelected()) {
                item.title.setTextColor(ContextCompat.getColor(context, R.color.myMenuBackground));
            } else {
                item.title.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            }
            // The bar's maximum is the callbacks' total, so its length shows the value's share.
            // For example, count 250 of a total 1000 fills a quarter of the bar.
            item.count.setText(formatter.format(value.getCount()));
            item.progressBar.setMax(callbacks.getTotal());
            item.progressBar.setProgress(value.getCount());
            item.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbacks != null) {
                        callbacks.onClickValue(value);
                    }
                }
            });
            item.click.setContentDescription((value.isSelected() ? "Selected, " : "") + item.title.getText() + " " + value.getCount() + ". " + position + " out of " + getRealItemCount());
        } else if (holder instanceof DrawerFacetSwitch) {
            final DrawerFacetSwitch item = (DrawerFacetSwitch) holder;
            final FilterFacetValue value = (FilterFacetValue) filterItems.get(position);
            // The switch row takes its label from the parent facet, since the value's own title is
            // "true".
            item.title.setText(value.getFilterFacet().getTitle());
            // The old listener is cleared first, so that setting a recycled switch reports nothing.
            item.aSwitch.setOnCheckedChangeListener(null);
            item.aSwitch.setChecked(value.isSelected());
            item.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping anywhere on the row flips the switch, which fires the change
                    // listener set below.
                    item.aSwitch.toggle();
                }
            });
            // The value takes the switch's state before it is reported, since onClickValue reads it.
            item.aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    value.setSelected(isChecked);
                    if (callbacks != null) {
                        callbacks.onClickValue(value);
                    }
                }
            });
        } else if (holder instanceof DrawerAll) {
            DrawerAll item = (DrawerAll) holder;
            item.title.setText("All");
            final FilterFacetAll all = (FilterFacetAll) filterItems.get(position);
            // A total of zero or less leaves the count blank.
            Integer count = callbacks.getTotal();
            if (count > 0) {
                item.count.setText(formatter.format(count));
            } else {
                item.count.setText("");
            }
            item.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the other click handlers, this one calls the callbacks without a null
                    // check.
                    callbacks.onClick(position);
                }
            });
        }
    }

    // Number of entries that are neither headers nor footers
    private int getRealItemCount() {
        // Uses instanceof, so subclasses of header or footer are excluded too; the scan covers the
        // whole list on every bind that builds a description.
        if (filterItems == null) return 0;
        int count = 0;
        Object o;
        for (int i = 0; i < filterItems.size(); i++) {
            o = filterItems.get(i);
            if (!(o instanceof FilterHeader) && !(o instanceof FilterFooter)) {
                count += 1;
            }
        }
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Types 0 and 3 share the link layout, and types 4 and 5 share the option layout with
        // different holders; type 10 uses the switch layout. Any other number returns null.
        if (i == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_drawer_item_link, viewGroup, false);
            return new DrawerLink(view);
        } else if (i == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_drawer_item_header, viewGroup, false);
            return new DrawerHeader(view);
        } else if (i == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_drawer_item_footer, viewGroup, false);
            return new DrawerFooter(view);
        } else if (i == 3) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_drawer_item_link, viewGroup, false);
            return new DrawerLink(view);
        } else if (i == 4) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_drawer_item_option, viewGroup, false);
            return new DrawerFacetItem(view);
        } else if (i == 5) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_drawer_item_option, viewGroup, false);
            return new DrawerAll(view);
        } else if (i == 10) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_drawer_item_switch, viewGroup, false);
            return new DrawerFacetSwitch(view);
        }
        return null;
    }

    public void setCallbacks(FilterLabelListDrawerAdapterCallbacks callbacks) {
        // May be null. The click handlers other than the All row's check for that, but value rows
        // and All rows call getTotal during binding.
        this.callbacks = callbacks;
    }

    public interface FilterLabelListDrawerAdapterCallbacks {
        void onCancel();

        void onBack();

        void onClick(int position);

        void onClickFacet(FilterFacet facet);

        void onClickValue(FilterFacetValue value);

        /**
         * Supplies the maximum for value progress bars and the number shown on the All row.
         */
        int getTotal();
    }
}
