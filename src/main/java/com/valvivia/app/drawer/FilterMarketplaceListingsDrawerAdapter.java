/*
 * Shows a filter drawer as a RecyclerView whose single list mixes headers, footers, facet links,
 * facet values, an "All" row and profile records such as folders, artists, formats, labels and
 * releases. getItemViewType maps each entry's runtime class to an integer code. onCreateViewHolder
 * turns that code into a holder and layout, and onBindViewHolder picks its branch by holder class.
 * Every user action goes out through the callbacks interface, which also supplies the total used
 * for counts and progress bars. The header at index 0 may carry the currently chosen record, and
 * item rows compare against it to highlight a match.
 */
package com.valvivia.app.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.drawer.DrawerAll;
import com.valvivia.app.adapters.holders.drawer.DrawerFacetItem;
import com.valvivia.app.adapters.holders.drawer.DrawerFacetSwitch;
import com.valvivia.app.adapters.holders.drawer.DrawerFooter;
import com.valvivia.app.adapters.holders.drawer.DrawerHeader;
import com.valvivia.app.adapters.holders.drawer.DrawerItem;
import com.valvivia.app.adapters.holders.drawer.DrawerLink;
import com.valvivia.app.database.realm.objects.profile.Artist;
import com.valvivia.app.database.realm.objects.profile.Format;
import com.valvivia.app.database.realm.objects.profile.Label;
import com.valvivia.app.database.realm.objects.profile.Release;
import com.valvivia.app.database.realm.objects.profile.collection.Folder;
import com.valvivia.app.objects.facets.FilterFacet;
import com.valvivia.app.objects.facets.FilterFacetAll;
import com.valvivia.app.objects.facets.FilterFacetValue;

import java.text.DecimalFormat;
import java.util.List;

class FilterMarketplaceListingsDrawerAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Groups whole numbers with the default locale's separators, so 12345 is shown as "12,345".
     */
    private DecimalFormat formatter;
    /**
     * Mixed entries, read by position and cast by class; bind code assumes the entry at index 0 is
     * a FilterHeader whenever it looks up the current selection.
     */
    private List<Object> filterItems;
    /**
     * May be null until setCallbacks is called; most click listeners check for null before
     * forwarding.
     */
    private FilterMarketplaceListingsDrawerAdapterCallbacks callbacks;
    /**
     * Used only to resolve colour resources while binding.
     */
    private Context context;

    public void setCallbacks(FilterMarketplaceListingsDrawerAdapterCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public FilterMarketplaceListingsDrawerAdapter(Context context, List<Object> filterItems) {
        this.context = context;
        this.filterItems = filterItems;
        this.formatter = new DecimalFormat("#,###");
    }

    /**
     * Receives every user action from the drawer rows; getTotal supplies the reference total used
     * as the progress-bar maximum and as the figure in the "All" and item rows.
     */
    public interface FilterMarketplaceListingsDrawerAdapterCallbacks {
        void onClick(int position);
        void onClickFacet(final FilterFacet filterFacet);
        void onClickValue(final FilterFacetValue filterFacetValue);
        void onCancel();
        void onClose();
        void onBack();
        int getTotal();
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty drawer rather than throwing.
        return filterItems == null ? 0 : filterItems.size();
    }

    @Override
    public int getItemViewType(final int position) {

        Object object = filterItems.get(position);

        // Any class whose canonical name lies under the profile package or its subpackages gets
        // code 0; the Folder in profile.collection qualifies because its name also starts with
        // this prefix.
        if (object.getClass().getCanonicalName().startsWith("com.valvivia.app.database.realm.objects.profile.")) {
            return 0;
        } else if (object.getClass() == FilterHeader.class) {
            return 1;
        } else if (object.getClass() == FilterFooter.class) {
            return 2;
        } else if (object.getClass() == FilterFacet.class) {
            return 3;

        } else if (object.getClass() == FilterFacetValue.class) {

            // A facet value titled exactly "true" is drawn as an on/off switch (code 10), and any
            // other value as an option row (code 4).
            if (((FilterFacetValue) object).getTitle().equals("true")) {

                return 10;

            } else {

                return 4;
            }

        } else if (object.getClass() == FilterFacetAll.class) {

            return 5;
        }

        // Classes matched by none of the checks above get code -1.
        return -1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof DrawerHeader) {

            final DrawerHeader drawerHeader = (DrawerHeader) holder;

            final FilterHeader filterHeader = (FilterHeader) filterItems.get(position);

            drawerHeader.title.setText(filterHeader.getTitle());

            // Uses INVISIBLE rather than GONE in the else branch, so the back button keeps its
            // space and the title stays put whether or not back is offered.
            if (filterHeader.showBack()) {

                drawerHeader.back.setVisibility(View.VISIBLE);
                drawerHeader.back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callbacks != null) {
                            callbacks.onBack();
                        }
                    }
                });

            } else {

                drawerHeader.back.setVisibility(View.INVISIBLE);
            }

            if (filterHeader.showCheck()) {

                drawerHeader.check.setVisibility(View.VISIBLE);
                drawerHeader.check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callbacks != null) {

                        }
                    }
                });

            } else {

                drawerHeader.check.setVisibility(View.INVISIBLE);
            }

        } else if (holder instanceof DrawerFooter) {

            final DrawerFooter drawerFooter = (DrawerFooter) holder;

            final FilterFooter filterFooter = (FilterFooter) filterItems.get(position);

            drawerFooter.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbacks != null) {
                        callbacks.onCancel();
                    }
                }
            });

            // The done button's label and its accessibility description are both set to "Close"
            // here, and it is wired to onClose instead of a separate apply action.
            drawerFooter.done.setText("Close");
            drawerFooter.done.setContentDescription("Close");
            drawerFooter.done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbacks != null) {
                        callbacks.onClose();
                    }
                }
            });

        } else if (holder instanceof DrawerLink) {

            DrawerLink drawerLink = (DrawerLink) holder;

            final FilterFacet facet = (FilterFacet) filterItems.get(position);

            drawerLink.title.setText(facet.getTitle());

            // A facet with a current selection shows it in the highlight colour; a facet with no
            // selection shows "All" in the darker grey.
            if (facet.getCurrentSelection() != null) {

                // The "Year" facet always shows "?", and the "Released" facet shows "?" only when
                // its selection is "0".
                if (facet.getTitle().equals("Year") || (facet.getTitle().equals("Released") && facet.getCurrentSelection().equals("0"))) {

                    drawerLink.value.setText("?");

                } else {

                    drawerLink.value.setText(facet.getCurrentSelection());
                }

                drawerLink.value.setTextColor(ContextCompat.getColor(context, R.color.myMenuBackground));

            } else {

                drawerLink.value.setText("All");
                drawerLink.value.setTextColor(ContextCompat.getColor(context, R.color.myGrayDarker));
            }

            drawerLink.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbacks != null) {
                        callbacks.onClickFacet(facet);
                    }
                }
            });

            // Position counts the header row, so with [header, A, B, footer] row A reads "1 out of
            // 2", because getRealItemCount leaves out headers and footers.
            drawerLink.click.setContentDescription(drawerLink.title.getText() + " " + drawerLink.value.getText() + ", " + position + " out of " + getRealItemCount());

        } else if (holder instanceof DrawerFacetItem) {

            DrawerFacetItem drawerFacetItem = (DrawerFacetItem) holder;

            final FilterFacetValue value = ((FilterFacetValue) filterItems.get(position));

            // Same "?" rule as the facet link, but here it tests the value string rather than the
            // parent facet's selection.
            if (value.getFilterFacet().getTitle().equals("Year") || (value.getFilterFacet().getTitle().equals("Released") && value.getValue().equals("0"))) {

                drawerFacetItem.title.setText("?");

            } else {

                drawerFacetItem.title.setText(value.getTitle());
            }

            if (value.isSelected()) {

                drawerFacetItem.title.setTextColor(ContextCompat.getColor(context, R.color.myMenuBackground));

            } else {

                drawerFacetItem.title.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            }

            // The count text and the progress bar show the same number, with the bar scaled
            // against getTotal(), so a value with 250 of 1000 fills a quarter of the bar.
            drawerFacetItem.count.setText(formatter.format(value.getCount()));

            drawerFacetItem.progressBar.setMax(callbacks.getTotal());
            drawerFacetItem.progressBar.setProgress(value.getCount());

            // The listener captures this row's value object, so a recycled holder re-bound
            // elsewhere replaces it with the new row's value.
            drawerFacetItem.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbacks != null) {
                        callbacks.onClickValue(value);
                    }
                }
            });

            drawerFacetItem.click.setContentDescription(drawerFacetItem.title.getText() + " " + drawerFacetItem.count.getText() + ", " + position + " out of " + getRealItemCount());

        } else if (holder instanceof DrawerAll) {
            DrawerAll drawerItem = (DrawerAll) holder;
            drawerItem.title.setText("All");
            FilterFacetAll value = ((FilterFacetAll) filterItems.get(position));
            Integer item = callbacks.getTotal();
            // A total of zero or less leaves the count blank instead of showing "0".
            if (item > 0) {
                drawerItem.count.setText(formatter.format(item));
            } else {
                drawerItem.count.setText("");
            }

            drawerItem.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callbacks.onClick(position);
                }
            });
        } else if (holder instanceof DrawerItem) {

            DrawerItem drawerItem = (DrawerItem) holder;

            Object item = filterItems.get(position);

            String title = null;

            // Starts as the callback total for every record type; the Folder branch below only
            // reassigns the same total when the folder id is 0.
            Integer drawerItemCount = callbacks.getTotal();

            if (item.getClass() == Folder.class) {
                title = ((Folder) item).getName();
                if (((Folder) item).getId() == 0) {
                    drawerItemCount = callbacks.getTotal();
                }
            } else if (item.getClass() == Artist.class) {
                title = ((Artist) item).getName();
            } else if (item.getClass() == Format.class) {
                title = ((Format) item).getName();
            } else if (item.getClass() == Label.class) {
                title = ((Label) item).getName();
            } else if (item.getClass() == Release.class) {
                // A release year of 0 shows as "Unknown", matching the string getCurrentTitle
                // returns for such a release so the highlight comparison still works.
                if (((Release) item).getYear() == 0) {
                    title = "Unknown";
                } else {
                    title = String.valueOf(((Release) item).getYear());
                }
            }

            // Rows with a zero or negative count are drawn fully in grey, both title and count,
            // and the count text is forced to "0".
            if (drawerItemCount > 0) {
                drawerItem.count.setText(formatter.format(drawerItemCount));
                drawerItem.count.setTextColor(ContextCompat.getColor(context, R.color.black));
                drawerItem.title.setTextColor(ContextCompat.getColor(context, R.color.black));
            } else {
                drawerItem.count.setText("0");
                drawerItem.count.setTextColor(ContextCompat.getColor(context, R.color.myGrayDarker));
                drawerItem.title.setTextColor(ContextCompat.getColor(context, R.color.myGrayDarker));
            }

            drawerItem.progressBar.setMax(callbacks.getTotal());
            drawerItem.progressBar.setProgress(drawerItemCount);

            // check current
            try {
                // Highlighting is applied after the count colouring so that it overrides the black
                // or grey chosen above; the try block absorbs a ClassCastException when index 0 is
                // not a FilterHeader.
                if (((FilterHeader) filterItems.get(0)).getCurrent() != null) {
                    if (getCurrentTitle().equals(title)) {
                        drawerItem.title.setTextColor(ContextCompat.getColor(context, R.color.myMenuBackground));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The title text is set only after the highlight check, which compares the local title
            // string rather than the view's text.
            drawerItem.title.setText(title);

            drawerItem.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbacks != null) {
                        callbacks.onClick(position);
                    }
                }
            });

            drawerItem.click.setContentDescription(drawerItem.title.getText() + " " + drawerItem.count.getText() + ", " + position + " out of " + getRealItemCount());
        } else if (holder instanceof DrawerFacetSwitch) {
            final DrawerFacetSwitch drawerItem = (DrawerFacetSwitch) holder;
            final FilterFacetValue filterFacetValue = ((FilterFacetValue) filterItems.get(position));

            drawerItem.title.setText("Only allows offers");

            // The old listener is detached before setChecked so that restoring this row's state on
            // a recycled holder does not fire the previous row's listener and flip a stale value.
            drawerItem.aSwitch.setOnCheckedChangeListener(null);

            if (filterFacetValue.isSelected()) {
                drawerItem.aSwitch.setChecked(true);
            } else {
                drawerItem.aSwitch.setChecked(false);
            }

            drawerItem.aSwitch.setContentDescription(drawerItem.title.getText());
            drawerItem.title.setLabelFor(drawerItem.aSwitch.getId());

            // Tapping anywhere on the row toggles the switch, which in turn runs the
            // checked-change listener below.
            drawerItem.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawerItem.aSwitch.toggle();
                }
            });

            // On each change the listener flips the value's own selected flag, not isChecked, and
            // then reports the value; this runs only when callbacks are set.
            drawerItem.aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (callbacks != null) {
                        if (filterFacetValue.isSelected()) {
                            filterFacetValue.setSelected(false);
                        } else {
                            filterFacetValue.setSelected(true);
                        }
                        callbacks.onClickValue(filterFacetValue);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      final int viewType) {


        // Codes 0, 4 and 5 share the option layout but get different holders, and onBindViewHolder
        // relies on that holder class to choose how to fill the row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_drawer_item_option, parent, false);
            return new DrawerItem(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_drawer_item_header, parent, false);
            return new DrawerHeader(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_drawer_item_footer, parent, false);
            return new DrawerFooter(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_drawer_item_link, parent, false);
            return new DrawerLink(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_drawer_item_option, parent, false);
            return new DrawerFacetItem(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_drawer_item_option, parent, false);
            return new DrawerAll(view);
        } else if (viewType == 10) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_drawer_item_switch, parent, false);
            return new DrawerFacetSwitch(view);
        }

        // Any code without a layout here, including -1, gets null.
        return null;
    }

    /**
     * Counts only the selectable rows for the "n out of m" accessibility text, skipping every
     * header and footer; for example, a list of 5 entries with one header and one footer gives 3.
     */
    private int getRealItemCount() {
        if (filterItems == null) {
            return 0;
        }
        int count = 0;
        for (Object item : filterItems) {
            if (!(item instanceof FilterHeader) &&
                    !(item instanceof FilterFooter)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the display name of the record held by the header at index 0, using the same rules
     * as the item rows so that the two strings can be compared directly.
     */
    private String getCurrentTitle() {

        try {

            // Dispatch is by exact class, so a subclass of one of these records matches no branch
            // and the method falls through to "".
            if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Folder.class) {

                Folder folder = ((Folder) ((FilterHeader) filterItems.get(0)).getCurrent());

                return folder != null ? folder.getName() : "";

            } else if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Artist.class) {

                Artist artist = ((Artist) ((FilterHeader) filterItems.get(0)).getCurrent());

                return artist != null ? artist.getName() : "";

            } else if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Format.class) {

                Format format = ((Format) ((FilterHeader) filterItems.get(0)).getCurrent());

                return format != null ? format.getName() : "";

            } else if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Label.class) {

                Label label = ((Label) ((FilterHeader) filterItems.get(0)).getCurrent());

                return label != null ? label.getName(): "";

            } else if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Release.class) {

                Release release = ((Release) ((FilterHeader) filterItems.get(0)).getCurrent());

                // Mirrors the item-row rule for releases, turning year 0 into "Unknown".
                return release != null ? (release.getYear() == 0 ? "Unknown" : String.valueOf(release.getYear())) : "";
            }

        } catch (Exception e) {
            // A null current record, a non-header at index 0 or an empty list raises here and is
            // logged, and the method then returns "".
            e.printStackTrace();
        }

        return "";
    }

}
