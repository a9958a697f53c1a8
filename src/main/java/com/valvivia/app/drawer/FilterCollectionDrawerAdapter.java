/*
 * Renders a filter drawer as a RecyclerView from one mixed list of profile records (folders,
 * artists, formats, labels, genres, styles, releases, fields) and drawer-side markers for the
 * header, footer, links, the All row, the view-type picker and field links. getItemViewType maps
 * each object's class to a number, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it by testing the holder's class. Counts and progress bars come from the
 * callbacks object. Selection comes from the FilterHeader expected at index 0, whose current value
 * is compared by name with each row's title. Taps are passed on to the callbacks by position or by
 * layout name, so setCallbacks must run before the first bind.
 */
package com.valvivia.app.drawer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.drawer.DrawerAll;
import com.valvivia.app.adapters.holders.drawer.DrawerFieldLink;
import com.valvivia.app.adapters.holders.drawer.DrawerFooter;
import com.valvivia.app.adapters.holders.drawer.DrawerHeader;
import com.valvivia.app.adapters.holders.drawer.DrawerItem;
import com.valvivia.app.adapters.holders.drawer.DrawerLink;
import com.valvivia.app.adapters.holders.drawer.DrawerView;
import com.valvivia.app.database.realm.objects.profile.Artist;
import com.valvivia.app.database.realm.objects.profile.Format;
import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Label;
import com.valvivia.app.database.realm.objects.profile.Release;
import com.valvivia.app.database.realm.objects.profile.Style;
import com.valvivia.app.database.realm.objects.profile.collection.Field;
import com.valvivia.app.database.realm.objects.profile.collection.Folder;
import com.valvivia.app.misc.StaticValues;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Custom adapter for implementing different sizes, click listeners etc for drawer items
 */
class FilterCollectionDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, not copied, so changes the caller makes to this list show up on the next
     * bind or count. Index 0 is expected to hold the FilterHeader whose current value marks the
     * selected row.
     */
    private List<Object> filterItems;
    private Context context;
    /**
     * Set through setCallbacks. The All, generic item and field-link branches call getTotal on it
     * without a null check, so it must be set before those rows bind.
     */
    private FilterCollectionDrawerAdapterCallbacks callbacks;
    /**
     * Pattern "#,###" groups thousands with the default locale's separator, so 1234 prints as
     * "1,234" in an English locale. The click handlers parse counts back with this same instance.
     */
    private DecimalFormat formatter;

    /**
     * The context is used only for color lookups through ContextCompat. A null list is tolerated
     * by the counting methods and yields an empty drawer.
     */
    public FilterCollectionDrawerAdapter(Context context, List<Object> filterItems) {
        this.context = context;
        this.filterItems = filterItems;
        this.formatter = new DecimalFormat("#,###");
    }

    /**
     * Returns the display name of the header's current value, matching by exact class, so
     * instances of subclasses are not recognized. An Integer current value is shown as its digits,
     * so 1979 gives "1979". If index 0 is not a FilterHeader or its current value is null, the
     * cast or getClass call throws, the exception is printed and "" is returned.
     */
    private String getCurrentTitle() {
        String name = "";

        try {
            if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Folder.class) {
                Folder f = (Folder) ((FilterHeader) filterItems.get(0)).getCurrent();

                if (f != null) {
                    name = f.getName();
                }
            }

            else if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Artist.class) {
                Artist f = (Artist) ((FilterHeader) filterItems.get(0)).getCurrent();

                if (f != null) {
                    name = f.getName();
                }
            }

            else if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Format.class) {
                Format f = (Format) ((FilterHeader) filterItems.get(0)).getCurrent();

                if (f != null) {
                    name = f.getName();
                }
            }

            else if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Label.class) {
                Label f = (Label) ((FilterHeader) filterItems.get(0)).getCurrent();

                if (f != null) {
                    name = f.getName();
                }
            }

            else if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Integer.class) {
                Integer f = (Integer) ((FilterHeader) filterItems.get(0)).getCurrent();

                if (f != null) {
                    // "Unknown" for 0 is the same text the generic item branch leaves on a Release
                    // whose year is 0, so an unknown-year selection still highlights that row.
                    name = f != 0 ? String.valueOf(f) : "Unknown";
                }
            }

            else if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Genre.class) {
                Genre f = (Genre) ((FilterHeader) filterItems.get(0)).getCurrent();

                if (f != null) {
                    name = f.getName();
                }
            }

            else if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Style.class) {
                Style f = (Style) ((FilterHeader) filterItems.get(0)).getCurrent();

                if (f != null) {
                    name = f.getName();
                }
            }

            else if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == com.valvivia.app.database.realm.objects.profile.collection.Field.class) {
                com.valvivia.app.database.realm.objects.profile.collection.Field f = (com.valvivia.app.database.realm.objects.profile.collection.Field) ((FilterHeader) filterItems.get(0)).getCurrent();

                if (f != null) {
                    name = f.getName();
                }
            }
        }
        catch (Exception e) {
            // Any failure ends with an empty title, so callers never have to handle an exception
            // from this method.
            e.printStackTrace();
        }

        return name;
    }

    /**
     * Count only actual drawer items, not headers or footers
     */
    private int getRealItemCount() {
        // Counts every element except FilterHeader and FilterFooter, using instanceof so their
        // subclasses are excluded too. For [header, link, link, link, footer] the result is 3, the
        // denominator read out in the "position of count" content descriptions.
        int count = 0;

        if (filterItems == null) {
            return 0;
        }

        for (Object o : filterItems) {
            if (o instanceof FilterHeader || o instanceof FilterFooter) {
                continue;
            }
            else {
                count++;
            }
        }

        return count;
    }

    /**
     * Get total item count for an 'All' | 'Folder' drawer menu item
     */
    private int getTotalCount() {
        // Returns the total of the first FilterAll, asked from the callbacks, or the count of the
        // first Folder named "All", whichever comes first. It returns 0 when neither is present or
        // the list is empty. An exception on one element is printed and the loop moves on to the
        // next element. The result is used as the progress bar maximum, so each row's bar shows
        // its share of the overall total.
        if (filterItems != null && filterItems.size() > 0) {
            for (Object o : filterItems) {
                try {
                    if (o.getClass() == FilterAll.class) {
                        FilterAll filterAll = (FilterAll) o;
                        return callbacks.getTotal(filterAll);
                    }

                    else if (o.getClass() == Folder.class) {
                        Folder f = (Folder) o;

                        if (f.getName().equals("All")) {
                            return f.getCount();
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return 0;
    }

    @Override
    public int getItemCount() {
        // Headers and footers are counted here because each is a row, unlike in getRealItemCount.
        return filterItems == null ? 0 : filterItems.size();
    }

    /**
     * Maps each object's class to the view type that onCreateViewHolder turns into a holder: 0
     * profile record, 1 header, 2 footer, 3 link, 4 All, 5 view picker, 6 field link, and -1 for
     * anything else.
     */
    @Override
    public int getItemViewType(int position) {
        Object s = filterItems.get(position);

        // The package-prefix test runs first, so every profile class, including Folder, Release
        // and Field, becomes a plain DrawerItem row. The drawer marker classes live in this
        // adapter's package, so they fall through to the checks below.
        if (s.getClass().getCanonicalName().startsWith("com.valvivia.app.database.realm.objects.profile.")) {
            return 0;
        }

        else if (s.getClass() == FilterHeader.class) {
            return 1;
        }

        else if (s.getClass() == FilterFooter.class) {
            return 2;
        }

        else if (s.getClass() == FilterLink.class) {
            return 3;
        }

        else if (s.getClass() == FilterAll.class) {
            return 4;
        }

        else if (s.getClass() == FilterView.class) {
            return 5;
        }

        else if (s.getClass() == FilterField.class) {
            return 6;
        }

        else {
            return -1;
        }
    }

    /**
     * Dispatches on the holder's class, and that class decides which cast is applied to
     * filterItems.get(position). The DrawerAll branch must stay ahead of the DrawerItem branch: a
     * DrawerAll is assigned to a DrawerItem variable below, so it is a DrawerItem and would
     * otherwise be bound as a generic row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DrawerHeader) {
            DrawerHeader mHolder = (DrawerHeader) holder;
            FilterHeader filterItem = (FilterHeader) filterItems.get(position);

            mHolder.title.setText(filterItem.getTitle());
            mHolder.title.setContentDescription(filterItem.getTitle() + ", heading. ");

            if (filterItem.showBack()) {
                mHolder.back.setVisibility(View.VISIBLE);
                // A listener is attached only when the button is shown. The callbacks field is
                // read at click time, so a later setCallbacks still takes effect.
                mHolder.back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callbacks != null) {
                            callbacks.onBack();
                        }
                    }
                });
            }

            else {
                // INVISIBLE rather than GONE keeps the button's space, so the title does not shift
                // when back or check is hidden.
                mHolder.back.setVisibility(View.INVISIBLE);
            }

            if (filterItem.showCheck()) {
                mHolder.check.setVisibility(View.VISIBLE);
                mHolder.check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callbacks != null) {
                            callbacks.onApply();
                        }
                    }
                });
            }

            else {
                mHolder.check.setVisibility(View.INVISIBLE);
            }
        }

        else if (holder instanceof DrawerFooter) {
            DrawerFooter mHolder = (DrawerFooter) holder;
            FilterFooter filterItem = (FilterFooter) filterItems.get(position);

            mHolder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbacks != null) {
                        callbacks.onCancel();
                    }
                }
            });

            mHolder.done.setText("Done");
            mHolder.done.setContentDescription("Done");
            // Done calls onApply, the same action as the header check button, so either control
            // confirms the filter.
            mHolder.done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbacks != null) {
                        callbacks.onApply();
                    }
                }
            });
        }

        // is a drawer link item
        else if (holder instanceof DrawerLink) {
            final DrawerLink mHolder = (DrawerLink) holder;
            FilterLink filterItem = (FilterLink) filterItems.get(position);

            mHolder.title.setText(filterItem.getTitle());
            // The selected flag only adds ", selected. " to the spoken description; it does not
            // change colors.
            boolean selected = false;

            // A value of null, "", or "All" shows a gray "All". Any other value is shown in the
            // menu color and marks the link selected. For example, value "Rock" shows "Rock", and
            // title "Year" with value "0" shows "Unknown".
            if (filterItem.getValue() != null && filterItem.getValue().length() > 0 && !filterItem.getValue().equals("All")) {
                if (filterItem.getTitle().equals("Year") && filterItem.getValue().equals("0")) {
                    mHolder.value.setText("Unknown");
                }

                else {
                    mHolder.value.setText(filterItem.getValue());
                }

                mHolder.value.setTextColor(ContextCompat.getColor(context, R.color.myMenuBackground));
                selected = true;
            }

            else {
                mHolder.value.setText("All");
                mHolder.value.setTextColor(ContextCompat.getColor(context, R.color.myGrayDarker));
            }

            // The position counts the header row too, so with a header at index 0 the first link
            // is read as "1 of N", where N comes from getRealItemCount.
            mHolder.click.setContentDescription(mHolder.title.getText() + " " + mHolder.value.getText() + ". " + position + " of " + (getRealItemCount()) + (selected == false ? "" : ", selected. "));
            mHolder.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbacks != null) {
                        // The final position captured at bind time is sent, not the holder's
                        // current adapter position.
                        callbacks.onClick(position);
                    }
                }
            });
        }

        // is an 'all' item
        else if (holder instanceof DrawerAll) {
            // The holder is typed as DrawerItem to reach its title, count and click views; the
            // layout is the same option layout used for generic rows.
            DrawerItem mHolder = (DrawerAll) holder;
            mHolder.title.setText("All");

            FilterAll filterAll = (FilterAll) filterItems.get(position);
            Integer total = callbacks.getTotal(filterAll);

            // A zero total shows a blank count here, whereas generic and field rows show "0".
            if (total > 0) {
                mHolder.count.setText(formatter.format(total));
            }

            else {
                mHolder.count.setText("");
            }

            mHolder.title.setText("All");

            mHolder.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This handler has no null check on callbacks and no count test, so the All
                    // row reacts to a tap even when its total is 0.
                    callbacks.onClick(position);
                }
            });
        }

        // is a view type menu item
        else if (holder instanceof DrawerView) {
            DrawerView mHolder = (DrawerView) holder;
            FilterView v = (FilterView) filterItems.get(position);

            if (v == null) {
                return;
            }

            mHolder.title.setText(v.getTitle());
            // The value text is the raw layout constant string.
            mHolder.value.setText(v.getType());

            // All four icons are reset to gray with their plain descriptions on every bind,
            // because a recycled holder may still show the last highlighted icon. At most one icon
            // is then recolored below.
            mHolder.viewTypeList.setColorFilter(ContextCompat.getColor(context, R.color.myGrayDarker), PorterDuff.Mode.MULTIPLY);
            mHolder.viewTypeGridSmall.setColorFilter(ContextCompat.getColor(context, R.color.myGrayDarker), PorterDuff.Mode.MULTIPLY);
            mHolder.viewTypeGridMedium.setColorFilter(ContextCompat.getColor(context, R.color.myGrayDarker), PorterDuff.Mode.MULTIPLY);
            mHolder.viewTypeGridLarge.setColorFilter(ContextCompat.getColor(context, R.color.myGrayDarker), PorterDuff.Mode.MULTIPLY);

            mHolder.viewTypeList.setContentDescription("List view");
            mHolder.viewTypeGridSmall.setContentDescription("Small grid");
            mHolder.viewTypeGridMedium.setContentDescription("Medium grid");
            mHolder.viewTypeGridLarge.setContentDescription("Large grid");

            // If the type matches none of the four constants, no icon is highlighted.
            if (v.getType().equals(StaticValues.layout_list)) {
                mHolder.viewTypeList.setColorFilter(ContextCompat.getColor(context, R.color.myMenuBackground), PorterDuff.Mode.MULTIPLY);
                mHolder.viewTypeList.setContentDescription(mHolder.viewTypeList.getContentDescription() + ", selected");
            }

            else if (v.getType().equals(StaticValues.layout_covers_small)) {
                mHolder.viewTypeGridSmall.setColorFilter(ContextCompat.getColor(context, R.color.myMenuBackground), PorterDuff.Mode.MULTIPLY);
                mHolder.viewTypeGridSmall.setContentDescription(mHolder.viewTypeGridSmall.getContentDescription() + ", selected");
            }

            else if (v.getType().equals(StaticValues.layout_covers_medium)) {
                mHolder.viewTypeGridMedium.setColorFilter(ContextCompat.getColor(context, R.color.myMenuBackground), PorterDuff.Mode.MULTIPLY);
                mHolder.viewTypeGridMedium.setContentDescription(mHolder.viewTypeGridMedium.getContentDescription() + ", selected");
            }

            else if (v.getType().equals(StaticValues.layout_covers_large)) {
                mHolder.viewTypeGridLarge.setColorFilter(ContextCompat.getColor(context, R.color.myMenuBackground), PorterDuff.Mode.MULTIPLY);
                mHolder.viewTypeGridLarge.setContentDescription(mHolder.viewTypeGridLarge.getContentDescription() + ", selected");
            }

            // Each icon reports its own layout constant through onView, regardless of which icon
            // is currently selected.
            mHolder.viewTypeList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbacks != null) {
                        callbacks.onView(StaticValues.layout_list);
                    }
                }
            });

            mHolder.viewTypeGridSmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbacks != null) {
                        callbacks.onView(StaticValues.layout_covers_small);
                    }
                }
            });

            mHolder.viewTypeGridMedium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbacks != null) {
                        callbacks.onView(StaticValues.layout_covers_medium);
                    }
                }
            });

            mHolder.viewTypeGridLarge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbacks != null) {
                        callbacks.onView(StaticValues.layout_covers_large);
                    }
                }
            });

            // No "selected" suffix is added to the row description, because the chosen layout is
            // announced by the highlighted icon's own description.
            mHolder.click.setContentDescription(mHolder.title.getText() + " " + mHolder.value.getText() + ". " + position + " of " + getRealItemCount());
        }

        // is a generic drawer menu item
        else if (holder instanceof DrawerItem) {
            // Profile records land here. The title is the record's name, matched by exact class. A
            // Release shows its year and keeps "Unknown" for year 0, and any other class gets a
            // null title.
            final DrawerItem mHolder = (DrawerItem) holder;
            boolean selected = false;
            boolean enabled = true;

            Object filterMenu = filterItems.get(position);
            // getTotal receives the record itself. Unboxing into the comparison below is safe
            // because the interface returns a primitive int.
            Integer total = callbacks.getTotal(filterMenu);
            String title = "Unknown";

            if (filterMenu.getClass() == Folder.class) {
                title = ((Folder) filterMenu).getName();

                if (((Folder) filterMenu).getId() == 0) {
                    // A folder with id 0 shows the total of a FilterAll built for Artist instead
                    // of the total asked for the folder itself.
                    total = callbacks.getTotal(new FilterAll(Artist.class));
                }
            }

            else if (filterMenu.getClass() == Artist.class) {
                title = ((Artist) filterMenu).getName();
            }

            else if (filterMenu.getClass() == Format.class) {
                title = ((Format) filterMenu).getName();
            }

            else if (filterMenu.getClass() == Label.class) {
                title = ((Label) filterMenu).getName();
            }

            else if (filterMenu.getClass() == Genre.class) {
                title = ((Genre) filterMenu).getName();
            }

            else if (filterMenu.getClass() == Style.class) {
                title = ((Style) filterMenu).getName();
            }

            else if (filterMenu.getClass() == Release.class) {
                int y = ((Release) filterMenu).getYear();

                if (y != 0) {
                    title = String.valueOf(((Release) filterMenu).getYear());
                }
            }

            else if (filterMenu.getClass() == Field.class) {
                title = ((Field) filterMenu).getName();
            }

            else {
                title = null;
            }

            // A total of 0 or less shows "0", grays the title and count, and marks the row
            // disabled so no new click listener is attached below.
            if (total > 0) {
                mHolder.count.setText(formatter.format(total));
                mHolder.count.setTextColor(ContextCompat.getColor(context, R.color.black));
                mHolder.title.setTextColor(ContextCompat.getColor(context, R.color.black));
            }

            else {
                mHolder.count.setText("0");
                mHolder.count.setTextColor(ContextCompat.getColor(context, R.color.myGrayDarker));
                mHolder.title.setTextColor(ContextCompat.getColor(context, R.color.myGrayDarker));

                enabled = false;
            }

            // The maximum is recomputed by scanning the whole list on every bind. For example, a
            // maximum of 200 and a total of 50 fills a quarter of the bar.
            mHolder.progressBar.setMax(getTotalCount());
            mHolder.progressBar.setProgress(total);

            try {
                // A row counts as selected when its title equals the header's current title; the
                // selected color then overrides the black or gray set above. A null title never
                // matches, and a missing header is printed and leaves the row unselected.
                if (((FilterHeader) filterItems.get(0)).getCurrent() != null && getCurrentTitle().equals(title)) {
                    mHolder.title.setTextColor(ContextCompat.getColor(context, R.color.myMenuBackground));
                    selected = true;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            mHolder.title.setText(title);

            // For example, the description reads "Rock 1,234. 3 of 10, selected. ", and a disabled
            // row ends with ". Disabled".
            mHolder.click.setContentDescription(mHolder.title.getText() + " " + mHolder.count.getText() + ". " + position + " of " + (getRealItemCount()) + (selected == false ? "" : ", selected. ") + (enabled == false ? ". Disabled" : ""));

            if (enabled) {
                mHolder.click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int number = 0;

                        try {
                            // This recovers the total from the shown text. "#,###" prints 1234 with
                            // the locale's grouping separator, so the same formatter parses it back.
                            // A failed parse leaves 0 and the click is dropped.
                            number = formatter.parse(mHolder.count.getText().toString()).intValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A recycled holder that was enabled earlier keeps its old listener,
                        // because disabled rows do not clear it. This count check, reading the "0"
                        // now shown, is what stops such a row from firing onClick.
                        if (callbacks != null && number > 0) {
                            callbacks.onClick(position);
                        }
                    }
                });
            }

            else {
                // Removing the background drops the touch feedback, so a disabled row looks inert.
                mHolder.click.setBackground(null);
            }
        }

        // is a field link item
        else if (holder instanceof DrawerFieldLink) {
            // Bound like a generic row, but the title comes from the FilterField marker and there
            // is no selection highlight.
            final DrawerFieldLink mHolder = (DrawerFieldLink) holder;
            FilterField filterField = (FilterField) filterItems.get(position);

            boolean enabled = true;
            // getTotal receives the FilterField marker itself, not a profile record.
            Integer total = callbacks.getTotal(filterField);

            mHolder.title.setText(filterField.getTitle());

            if (total > 0) {
                mHolder.count.setText(formatter.format(total));
                mHolder.count.setTextColor(ContextCompat.getColor(context, R.color.black));
                mHolder.title.setTextColor(ContextCompat.getColor(context, R.color.black));
            }

            else {
                mHolder.count.setText("0");
                mHolder.count.setTextColor(ContextCompat.getColor(context, R.color.myGrayDarker));
                mHolder.title.setTextColor(ContextCompat.getColor(context, R.color.myGrayDarker));

                enabled = false;
            }

            // The same overall maximum as the generic rows is used, so all bars share one scale.
            mHolder.progressBar.setMax(getTotalCount());
            mHolder.progressBar.setProgress(total);

            mHolder.click.setContentDescription(mHolder.title.getText() + " " + mHolder.count.getText() + ". " + position + " of " + (getRealItemCount()) + (enabled == false ? ". Disabled" : ""));

            if (enabled) {
                mHolder.click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int number = 0;

                        try {
                            // the count is shown with thousands separators
                            number = formatter.parse(mHolder.count.getText().toString()).intValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // As in the generic branch, the parsed count keeps a recycled holder
                        // showing "0" from reporting a click.
                        if (callbacks != null && number > 0) {
                            callbacks.onClick(position);
                        }
                    }
                });
            }

            else {
                mHolder.click.setBackground(null);
            }
        }
    }

    /**
     * The int parameter is the view type from getItemViewType. Types 0 and 4 inflate the same
     * option layout but get different holders, which is how the All row is told apart during
     * binding. Any other value, including -1, gets null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layout) {
        if (layout == 0) {
            View v0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_drawer_item_option, parent, false);
            return new DrawerItem(v0);
        }

        else if (layout == 1) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_drawer_item_header, parent, false);
            return new DrawerHeader(v1);
        }

        else if (layout == 2) {
            View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_drawer_item_footer, parent, false);
            return new DrawerFooter(v2);
        }

        else if (layout == 3) {
            View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_drawer_item_link, parent, false);
            return new DrawerLink(v3);
        }

        else if (layout == 4) {
            View v4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_drawer_item_option, parent, false);
            return new DrawerAll(v4);
        }

        else if (layout == 5) {
            View v5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_drawer_item_view, parent, false);
            return new DrawerView(v5);
        }

        else if (layout == 6) {
            View v6 = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_drawer_item_field, parent, false);
            return new DrawerFieldLink(v6);
        }

        return null;
    }

    /**
     * Replaces the listener. Click handlers read this field at tap time and use the new one, but
     * counts already on screen are not refreshed until rows are bound again.
     */
    public void setCallbacks(FilterCollectionDrawerAdapterCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * getTotal gives the number shown for a row and receives the bound object itself: a profile
     * record, a FilterAll or a FilterField. onClick receives the adapter position of the tapped
     * row, and onView receives one of the four StaticValues layout names. onApply is reached from
     * both the header check button and the footer Done button.
     */
    public interface FilterCollectionDrawerAdapterCallbacks {
        int getTotal(Object o);
        void onApply();
        void onBack();
        void onCancel();
        void onClick(int index);
        void onView(String view);
    }
}
