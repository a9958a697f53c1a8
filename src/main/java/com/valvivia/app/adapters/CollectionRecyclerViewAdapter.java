/*
 * Binds the instances of a Realm-backed record collection to a RecyclerView, shown either as a
 * cover grid or as a detailed list depending on the collection's filter settings. getItemViewType
 * reads showGrid to choose type 1 (grid) or 0 (list), onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it, loading covers through the supplied Glide RequestManager.
 * In list mode the current sorting id drives two things: section headers, found by comparing
 * getHeader for a row with getHeader for the row above it, and an extra sort-detail line. Taps are
 * passed to the caller through MyCollectionRecyclerViewAdapterCallback, and setCollection swaps
 * the collection and pushes its instances into the base adapter.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.SearchGridItem;
import com.valvivia.app.adapters.holders.SearchListItem;
import com.valvivia.app.adapters.realm.RealmRecyclerViewAdapter;
import com.valvivia.app.constants.CollectionSorting;
import com.valvivia.app.database.realm.objects.profile.collection.Collection;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.misc.TypefaceService;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import org.apache.commons.lang3.StringUtils;

/**
 * Every decision about layout, headers and the sort-detail line re-reads collection.getFilters()
 * at bind time, so changing the filters only shows up on rows bound after the change.
 */
public class CollectionRecyclerViewAdapter extends RealmRecyclerViewAdapter<CollectionInstance, RecyclerView.ViewHolder> {

    /**
     * Used only to resolve colour resources while binding rows.
     */
    private Context context;
    /**
     * Source of both the row data and the filters (grid flag and sorting id); it may be null or
     * invalid, and the lookups that read it through getFilters() catch the resulting exceptions.
     */
    private Collection collection;
    /**
     * Rebuilt on every bind with the placeholder chosen for that row, so it never carries one
     * row's placeholder over to another.
     */
    private RequestOptions options;
    private MyCollectionRecyclerViewAdapterCallback callback;
    private RequestManager glide;
    // Text colour and typeface of the sort detail text as inflated, used to reset recycled rows.
    private ColorStateList sortingTextColors;
    private Typeface sortingTextTypeface;

    /**
     * The caller supplies the Glide RequestManager so image loads follow the caller's lifecycle;
     * the callback receives row taps and "more" taps.
     */
    public CollectionRecyclerViewAdapter(Context ctx, Collection l, MyCollectionRecyclerViewAdapterCallback c, RequestManager g) {

        // A null or no-longer-valid collection gives the base adapter no data instead of touching
        // a deleted Realm object; the data can be supplied later through setCollection.
        super(l != null && l.isValid() ? l.getInstances() : null, true);

        // Stable ids depend on getItemId returning each instance's instance_id, which lets
        // RecyclerView keep rows and their animations tied to the same instance when the results
        // change.
        setHasStableIds(true);

        context = ctx;
        collection = l;

        callback = c;

        glide = g;

    }

    /**
     * Returns the section label for a row under the current sorting, or null when there is no
     * sorting, no matching id, or the lookup throws. onBindViewHolder compares this value with the
     * previous row's value to decide where a header appears, so two rows in the same group must
     * give equal strings.
     */
    public String getHeader(CollectionInstance rowItem) {
        try {
            // With no sorting chosen, no row gets a header.
            if (collection.getFilters().getSorting() == null) return null;
            // Sorting ids: 0/1 title, 2/3 artist, 4/5 year, 6/7 format, 8/9 label, 12/13 date added, 14/15 rating
            if (collection.getFilters().getSorting() == 0 || collection.getFilters().getSorting() == 1) {
                // Title sorting groups by first character: "Abbey Road" gives "A", "1999" gives "0
                // - 9", "Émile" is accent-stripped to "E", and "(Live)" gives null because "(" is
                // neither a letter nor a digit.
                String firstLetter = rowItem.getRelease().getTitle();
                if (firstLetter.length() == 0) return null;
                firstLetter = String.valueOf(firstLetter.charAt(0));
                // A single character matches this pattern only if it is a digit, so every title
                // starting with a number falls into one "0 - 9" group.
                if (firstLetter.matches("-?\\d+")) return "0 - 9";
                else if (!StringUtils.stripAccents(firstLetter).matches("[^A-Za-z0-9 ]") && !firstLetter.equals(" "))
                    return StringUtils.stripAccents(firstLetter.toUpperCase());
                // Reached for spaces and symbols; a null header means no header of its own, and
                // the bind logic then draws an empty divider when the row above did have one.
                return null;

            } else if ( (collection.getFilters().getSorting() == 2 || collection.getFilters().getSorting() == 3) ) {
                // The first occurrence of "The " is removed before taking the initial, so "The
                // Beatles" is grouped under "B". Unlike titles, accents are not stripped here, and
                // a symbol or space returns "" instead of null, which the bind logic treats as a
                // real, blank header.
                String firstLetter = rowItem.getRelease().getArtistsAsString(false).replaceFirst("The ", "");
                if (firstLetter.length() == 0) return null;
                firstLetter = String.valueOf(firstLetter.charAt(0));
                if (firstLetter.matches("-?\\d+")) return "0 - 9";
                else if (!firstLetter.matches("[^A-Za-z0-9 ]") && !firstLetter.equals(" "))
                    return firstLetter.toUpperCase();
                else return "";

            } else if ((collection.getFilters().getSorting() == 4 || collection.getFilters().getSorting() == 5)) {
                // Year sorting groups by the release year itself; years of 0 or below are
                // collected under "Unknown".
                return rowItem.getRelease().getYear() > 0 ? String.valueOf(rowItem.getRelease().getYear()) : "Unknown";

            } else if ((collection.getFilters().getSorting() == 8 || collection.getFilters().getSorting() == 9)) {
                // Only the first label's name is used; a release with no labels, or whose first
                // label has no name, gets "".
                return (rowItem.getRelease().getLabels().size() > 0 && rowItem.getRelease().getLabels().get(0).getName()  != null && rowItem.getRelease().getLabels().get(0).getName().length() > 0) ? rowItem.getRelease().getLabels().get(0).getName() : "";

            } else if ((collection.getFilters().getSorting() == 6 || collection.getFilters().getSorting() == 7)) {
                // Format sorting uses the full formats string, but only when the first format has
                // at least one description; otherwise the header is "".
                return (rowItem.getRelease().getFormats().size() > 0 && rowItem.getRelease().getFormats().get(0).getDescriptions() != null && rowItem.getRelease().getFormats().get(0).getDescriptions().size() > 0) ? rowItem.getRelease().getFormatsAsString(null) : "";

            } else if ((collection.getFilters().getSorting() == 12 || collection.getFilters().getSorting() == 13)) {
                // Date-added headers are relative spans such as "3 days ago", so neighbouring rows
                // share a header only while their spans render the same text.
                return DateUtils.getRelativeTimeSpanString(rowItem.getDate_added().getTime()).toString();

            } else if ((collection.getFilters().getSorting() == 14 || collection.getFilters().getSorting() == 15)) {
                // Rating headers read like "1 star" or "4 stars"; a rating of 0 gives "0 stars".
                return rowItem.getRating() + " star" + (rowItem.getRating() != 1 ? "s" : "");
            }
            return null;

        } catch (Exception e) {
            // Any failure, such as a null release, title or date, falls through to null, which the
            // bind logic treats as "no header".
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        try {
            // The Realm instance_id is the stable id; if the item cannot be read, the base
            // adapter's id is used instead.
            return getItem(position).getInstance_id();
        } catch(Exception e) {
            return super.getItemId(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // These values must match the branches of onCreateViewHolder: 1 inflates the grid cell
            // and 0 the list row.
            if (collection.getFilters().showGrid()) return 1;
            else return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Every bind reads the row from the base adapter's current results, so the click listeners
        // below capture the instance that belonged to this position when it was bound.
        final CollectionInstance instance = getItem(position);

        // The placeholder is picked from the formats text: "CD, Album" lowercases to "cd, album"
        // and gets the CD image. Cassette is checked first, so text containing both "cass" and
        // "cd" gets the cassette image; anything unmatched, or a failing lookup, keeps the generic
        // image.
        int placeholderResId = R.drawable.default_release_small;
        try {
            if (instance.getRelease().getFormatsAsString(null).toLowerCase().contains("cass"))
                placeholderResId = R.drawable.default_release_cass_small;
            else if (instance.getRelease().getFormatsAsString(null).toLowerCase().contains("cd"))
                placeholderResId = R.drawable.default_release_cd_small;
            else if (instance.getRelease().getFormatsAsString(null).toLowerCase().contains("file"))
                placeholderResId = R.drawable.default_release_file_small;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same placeholder is used while loading, for a null model and on load failure, so a
        // row never shows a blank image or a picture left over from the view it was recycled from.
        options = new RequestOptions()
            .placeholder(placeholderResId)
            .fallback(placeholderResId)
            .error(placeholderResId)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false);

        // Grid cells prefer the full cover image, then the thumbnail, and only load the bare
        // placeholder when both are null or empty.
        if (holder instanceof SearchGridItem) {
            final SearchGridItem gridHolder = (SearchGridItem) holder;

            // Image

            if (instance.getRelease().getCover_image() != null && instance.getRelease().getCover_image().length() > 0)
                glide.load(instance.getRelease().getCover_image())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(gridHolder.image);
            else if (instance.getRelease().getThumb() != null && instance.getRelease().getThumb().length() > 0)
                glide.load(instance.getRelease().getThumb())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(gridHolder.image);
            else
                glide.load(placeholderResId)
                    .into(gridHolder.image);

            // The position is part of the transition name so that a shared-element transition can
            // tell apart the image of each visible cell.
            ViewCompat.setTransitionName(gridHolder.image, "imageTransitionCollectionGrid" + position);

            if (instance.getRelease().getTitle() != null && instance.getRelease().getTitle().length() > 0)
                gridHolder.image.setContentDescription(instance.getRelease().getTitle());
            else
                gridHolder.image.setContentDescription("Cover");

            // Title & Artist

            gridHolder.title.setText(instance.getRelease().getTitle());

            gridHolder.artist.setText(instance.getRelease().getArtistsAsString(true));
            gridHolder.artist.setVisibility(View.VISIBLE);

            // Click listener

            gridHolder.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped image view is handed to the callback, presumably so the caller
                    // can animate from it.
                    callback.myCollectionRecyclerViewAdapterCallbackClick(instance, gridHolder.image);
                }
            });

            // The whole cell is announced as "title artist" by screen readers, using the texts
            // just set.
            gridHolder.click.setContentDescription(gridHolder.title.getText() + " " + gridHolder.artist.getText());

        } else if (holder instanceof SearchListItem)  {
            // List rows use only the thumbnail, checked for null alone; the full cover image is
            // not used in this layout.
            final SearchListItem listHolder = (SearchListItem) holder;

            // Image

            if (instance.getRelease().getThumb() != null)
                glide.load(instance.getRelease().getThumb()).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(listHolder.image);
            else
                glide.load(placeholderResId).into(listHolder.image);

            ViewCompat.setTransitionName(listHolder.image, "imageTransitionCollectionList" + position);

            if (instance.getRelease().getTitle() != null && instance.getRelease().getTitle().length() > 0)
                listHolder.image.setContentDescription(instance.getRelease().getTitle());
            else
                listHolder.image.setContentDescription("Cover");

            // The image is taken out of accessibility focus so that focus goes to the row's text
            // and action controls.
            listHolder.image.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            listHolder.image.setFocusable(false);

            // Header

            listHolder.header.setVisibility(View.GONE);
            // Header state is cleared first because recycled rows would otherwise keep the header
            // of the row they last showed.
            listHolder.header.setText("");

            try {
                String prevHeader = null;
                String currHeader = getHeader(instance);
                // The first row has no predecessor, so it shows its header whenever it has one.
                if (position == 0) {
                    if (currHeader != null) {
                        listHolder.header.setVisibility(View.VISIBLE);
                        listHolder.header.setText(currHeader);
                    }
                } else {
                    // Every later row computes both its own header and its predecessor's header,
                    // which means getHeader runs twice per bound row.
                    prevHeader = getHeader(getItem(position-1));
                    // When this row has no group but the row above had one, a visible empty header
                    // is shown to close off the previous group.
                    if (position > 0 && currHeader == null && prevHeader != null) {
                        listHolder.header.setVisibility(View.VISIBLE);
                        listHolder.header.setText("");
                    } else if (position > 0 && currHeader != null && !currHeader.equals(prevHeader)) {
                        // A header is shown only where the group changes: if the previous row is
                        // "A" and this one is "B", "B" is shown; two rows that are both "A" leave
                        // it hidden. "" counts as a group of its own.
                        listHolder.header.setVisibility(View.VISIBLE);
                        listHolder.header.setText(currHeader);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Title & Artist

            listHolder.title.setText(instance.getRelease().getTitle());
            listHolder.artist.setText(instance.getRelease().getArtistsAsString(true));

            // With several formats only the first is spelled out, followed by a count: three
            // formats read "<first> + 2 more". Without formats the text is hidden and the title is
            // reset for recycling.
            if (instance.getRelease().getFormats() != null && instance.getRelease().getFormats().size() > 0) {
                listHolder.format_text.setVisibility(View.VISIBLE);
                if (instance.getRelease().getFormats().size() > 1) {
                    listHolder.format_title.setText("Formats: ");
                    listHolder.format_text.setText(instance.getRelease().getFormatsAsString(1) + " + " + (instance.getRelease().getFormats().size()-1) + " more");
                } else {
                    listHolder.format_title.setText("Format: ");
                    listHolder.format_text.setText(instance.getRelease().getFormatsAsString(null));
                }
            } else {
                listHolder.format_text.setText("");
                listHolder.format_text.setVisibility(View.GONE);
                listHolder.format_title.setText("Format: ");
            }

            // A year of 0 or below replaces the "Released in " label with "Unknown release date"
            // and clears the year text.
            if (instance.getRelease().getYear() > 0) {
                listHolder.released_country_title.setText("Released in ");
                listHolder.released_year_text.setText(String.valueOf(instance.getRelease().getYear()));
            } else {
                listHolder.released_country_title.setText("Unknown release date");
                listHolder.released_year_text.setText("");
            }

            // Click listener

            listHolder.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.myCollectionRecyclerViewAdapterCallbackClick(instance, listHolder.image);
                }
            });

            // The "more" icon is tinted on every bind rather than once, so the tint is right
            // whichever row the holder came from.
            listHolder.more_icon.setColorFilter(ContextCompat.getColor(context, R.color.myGrayLighter));

            listHolder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.myCollectionRecyclerViewAdapterCallbackMore(instance);
                }
            });

            listHolder.more.setContentDescription(listHolder.title.getText() + " actions menu");

            // Sorting

            try {
                // All sort-detail views are reset before the branches below, since each branch
                // sets only the views it uses and recycled rows would otherwise keep another
                // sorting's stars, colour or text.
                listHolder.sorting.setVisibility(View.GONE);
                listHolder.sorting_title.setText("");
                listHolder.sorting_text.setText("");
                // Restores the colour and typeface captured when the row was inflated, undoing the
                // black bold styling that value sorting applies below.
                if (sortingTextColors != null) listHolder.sorting_text.setTextColor(sortingTextColors);
                listHolder.sorting_text.setTypeface(sortingTextTypeface);
                listHolder.sorting_star_1.setVisibility(View.GONE);
                listHolder.sorting_star_2.setVisibility(View.GONE);
                listHolder.sorting_star_3.setVisibility(View.GONE);
                listHolder.sorting_star_4.setVisibility(View.GONE);
                listHolder.sorting_star_5.setVisibility(View.GONE);
                // Sorting ids not handled here, such as title, artist, year or format, leave the
                // sort-detail line hidden.
                if (collection.getFilters().getSorting() != null) {

                    // Sorting ids: 8/9 label, 10/11 cat no, 14/15 rating, 12/13 date added, 81-89 value
                    if (collection.getFilters().getSorting() == 8 || collection.getFilters().getSorting() == 9) {
                        listHolder.sorting.setVisibility(View.VISIBLE);
                        listHolder.sorting_title.setText("Label: ");
                        if (instance.getRelease().getLabelNamesAsString().length() > 0)
                            listHolder.sorting_text.setText(instance.getRelease().getLabelNamesAsString());
                        else
                            listHolder.sorting_text.setText("-");

                    } else if (collection.getFilters().getSorting() == 10 || collection.getFilters().getSorting() == 11) {
                        listHolder.sorting.setVisibility(View.VISIBLE);
                        listHolder.sorting_title.setText("Cat No: ");
                        if (instance.getRelease().getCatnosAsString().length() > 0)
                            listHolder.sorting_text.setText(instance.getRelease().getCatnosAsString());
                        else
                            listHolder.sorting_text.setText("-");

                    } else if (collection.getFilters().getSorting() == 14 || collection.getFilters().getSorting() == 15) {
                        listHolder.sorting.setVisibility(View.VISIBLE);
                        listHolder.sorting_title.setText("Rating: ");
                        // All five stars are shown and tinted gray, then the first N are tinted
                        // gold for a rating N from 1 to 5. A rating of 3 gives three gold stars
                        // and two gray ones, and a rating of 0 leaves all five gray.
                        listHolder.sorting_star_1.setVisibility(View.VISIBLE);
                        listHolder.sorting_star_2.setVisibility(View.VISIBLE);
                        listHolder.sorting_star_3.setVisibility(View.VISIBLE);
                        listHolder.sorting_star_4.setVisibility(View.VISIBLE);
                        listHolder.sorting_star_5.setVisibility(View.VISIBLE);
                        listHolder.sorting_star_1.setColorFilter(ContextCompat.getColor(context, R.color.myGrayLighter), PorterDuff.Mode.MULTIPLY);
                        listHolder.sorting_star_2.setColorFilter(ContextCompat.getColor(context, R.color.myGrayLighter), PorterDuff.Mode.MULTIPLY);
                        listHolder.sorting_star_3.setColorFilter(ContextCompat.getColor(context, R.color.myGrayLighter), PorterDuff.Mode.MULTIPLY);
                        listHolder.sorting_star_4.setColorFilter(ContextCompat.getColor(context, R.color.myGrayLighter), PorterDuff.Mode.MULTIPLY);
                        listHolder.sorting_star_5.setColorFilter(ContextCompat.getColor(context, R.color.myGrayLighter), PorterDuff.Mode.MULTIPLY);
                        if (instance.getRating() == 1)
                            listHolder.sorting_star_1.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                        else if (instance.getRating() == 2) {
                            listHolder.sorting_star_1.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                            listHolder.sorting_star_2.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                        } else if (instance.getRating() == 3) {
                            listHolder.sorting_star_1.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                            listHolder.sorting_star_2.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                            listHolder.sorting_star_3.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                        } else if (instance.getRating() == 4) {
                            listHolder.sorting_star_1.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                            listHolder.sorting_star_2.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                            listHolder.sorting_star_3.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                            listHolder.sorting_star_4.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                        } else if (instance.getRating() == 5) {
                            listHolder.sorting_star_1.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                            listHolder.sorting_star_2.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                            listHolder.sorting_star_3.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                            listHolder.sorting_star_4.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                            listHolder.sorting_star_5.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                        }
                        // The star row is announced as a whole, for example "3 stars", since the
                        // individual star images carry no text.
                        listHolder.sorting_stars.setContentDescription(instance.getRating() + " stars");

                    } else if (collection.getFilters().getSorting() == 12 || collection.getFilters().getSorting() == 13) {
                        listHolder.sorting.setVisibility(View.VISIBLE);
                        listHolder.sorting_title.setText("Added ");
                        // First tries a relative span such as "2 weeks ago", then the raw Date
                        // string, and finally "-" if the date is missing.
                        try {
                            listHolder.sorting_text.setText(DateUtils.getRelativeTimeSpanString(instance.getDate_added().getTime()));
                        } catch (Exception e) {
                            try {
                                listHolder.sorting_text.setText(instance.getDate_added().toString());
                            } catch (Exception ee) {
                                try {
                                    listHolder.sorting_text.setText("-");
                                } catch (Exception eee) {
                                    eee.printStackTrace();
                                }
                            }
                        }

                    } else if (collection.getFilters().getSorting() > 80 && collection.getFilters().getSorting() < 90) {
                        // Value sorting shows a price from the instance's sales history in black
                        // bold; the colour is reset by the reset step above on the next bind.
                        listHolder.sorting.setVisibility(View.VISIBLE);
                        listHolder.sorting_text.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                        listHolder.sorting_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                        // These defaults remain if the sales history or the requested price is
                        // missing: the line then reads "-" in black with whatever title was set.
                        // An id in 81–89 that matches none of the branches below shows "-" with no
                        // title.
                        String text = "-";
                        String title = "";
                        if (collection.getFilters().getSorting() == CollectionSorting.ValueMinLowToHigh.getId() || collection.getFilters().getSorting() == CollectionSorting.ValueMinHightToLow.getId()) {
                            title = "Minimum value ";
                            try {
                                // The accent colour is applied only after the formatted value was
                                // read successfully, so a missing value stays black.
                                text = instance.getSales_history().getMin().getFormatted();
                                listHolder.sorting_text.setTextColor(ContextCompat.getColor(context, R.color.myAction));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (collection.getFilters().getSorting() == CollectionSorting.ValueMedLowToHigh.getId() || collection.getFilters().getSorting() == CollectionSorting.ValueMedHightToLow.getId()) {
                            title = "Median value ";
                            try {
                                text = instance.getSales_history().getMedian().getFormatted();
                                listHolder.sorting_text.setTextColor(ContextCompat.getColor(context, R.color.myAction));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (collection.getFilters().getSorting() == CollectionSorting.ValueMaxLowToHigh.getId() || collection.getFilters().getSorting() == CollectionSorting.ValueMaxHightToLow.getId()) {
                            title = "Maximum value ";
                            try {
                                text = instance.getSales_history().getMax().getFormatted();
                                listHolder.sorting_text.setTextColor(ContextCompat.getColor(context, R.color.myAction));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Title and text are written once after the branches, so each branch only
                        // has to choose its strings.
                        listHolder.sorting_title.setText(title);
                        listHolder.sorting_text.setText(text);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Footer

            try {
                listHolder.footer.setVisibility(View.GONE);
                // Only the last row shows the footer: with 20 items, the row at position 19
                // satisfies 20 == 19 + 1.
                if (getItemCount() == (position+1)) {
                    listHolder.footer.setVisibility(View.VISIBLE);
                    listHolder.footer_icon.setText("\ue606");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each list holder created overwrites the captured default colour and typeface; every row
        // comes from the same layout, so the captured values are the same each time.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_row, parent, false);
            SearchListItem listItem = new SearchListItem(view);
            // These defaults are what onBindViewHolder restores on list rows before it applies the
            // value-sorting style.
            sortingTextColors = listItem.sorting_text.getTextColors();
            sortingTextTypeface = listItem.sorting_text.getTypeface();
            return listItem;
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_grid, parent, false);
            // Grid cells do not capture the sort-text defaults because they have no sort-detail
            // line.
            return new SearchGridItem(view);
        }
        // Only the view types returned by getItemViewType, 0 and 1, create a holder; any other
        // type returns null.
        return null;
    }

    /**
     * The collection field is always replaced, but the base adapter's data changes only when the
     * new collection and its instances are non-null; otherwise rows keep showing the old results
     * while headers and sorting read the new collection.
     */
    public void setCollection(Collection l) {
        collection = l;
        if (collection != null && collection.getInstances() != null) {
            updateData(collection.getInstances());
        }
    }

    /**
     * The click method receives both the tapped instance and its image view; the more method
     * receives only the instance from the row's "more" control.
     */
    public interface MyCollectionRecyclerViewAdapterCallback {
        void myCollectionRecyclerViewAdapterCallbackClick(CollectionInstance l, ImageView image);
        void myCollectionRecyclerViewAdapterCallbackMore(CollectionInstance l);
    }
}
