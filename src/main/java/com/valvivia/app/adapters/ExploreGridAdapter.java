/*
 * Fills a RecyclerView with explore or search results held in an ExploreResult, drawing each row
 * as a square cover tile or as a detailed list row, and adding one trailing loader row while more
 * pages remain. getItemCount and getItemViewType use the same pagination test, so the loader sits
 * at the index just past the last result and every other index maps to a result.
 * onCreateViewHolder inflates the layout for each type, and onBindViewHolder fills it. Binding the
 * loader row asks the MyExploreAdapter listener for the next page, and the listener also receives
 * every tap. Images load through the held Glide RequestManager, and collection and wantlist badges
 * come from RealmService when a user is logged in.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.ExploreListItem;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.adapters.holders.GridItem;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.StringUtils;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.explore.ExploreResult;

import java.text.DecimalFormat;

public class ExploreGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to load animations and colors, and cast to MainActivity to read the screen width;
     * setMainActivity replaces it.
     */
    private Context context;
    /**
     * Read on every call and never changed here, so rows added elsewhere appear only after the
     * owner notifies this adapter.
     */
    private ExploreResult exploreResult;
    /**
     * Receives every tap, menu action, barcode answer and fetch-more request; click listeners read
     * this field when tapped, not when bound.
     */
    private com.valvivia.app.adapters.ExploreGridAdapter.MyExploreAdapter myExploreAdapter;
    /**
     * Groups thousands, e.g. 12345 becomes "12,345"; used only for a user's items-for-sale count.
     */
    private DecimalFormat formatter;
    private boolean showSort;
    /**
     * Shared by all rows; setMainActivity swaps it for one bound to the given fragment.
     */
    private RequestManager glide;
    /**
     * Rebuilt on each grid or list bind, so its value only matters inside the bind that built it.
     */
    private RequestOptions options;

    public ExploreGridAdapter(Context context, ExploreResult exploreResult, MyExploreAdapter myExploreAdapter, RequestManager glide, boolean isFirstLevel) {
        this.context = context;
        this.exploreResult = exploreResult;
        this.myExploreAdapter = myExploreAdapter;
        this.glide = glide;
        formatter = new DecimalFormat("#,###");
        // Stable ids must be turned on before RecyclerView registers observers, or it throws, so
        // this is set at construction.
        this.showSort = isFirstLevel;
        setHasStableIds(true);
    }

    /**
     * Expects exploreResult to be non-null; getItemCount returns 0 when it is null, so no position
     * ever reaches this call.
     */
    private boolean showGrid() {
        return exploreResult.getViewTypeIsGrid();
    }

    /**
     * Returns the loaded result count plus one loader slot while fewer results are loaded than the
     * pagination total. Example: 50 loaded of 120 gives 51; 120 of 120 gives 120. A null or empty
     * result list gives 0, so no loader is shown then either.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (exploreResult != null && exploreResult.getResults() != null && exploreResult.getResults().size() > 0) {
            count = exploreResult.getResults().size();


            try {

                // A missing pagination object throws here and is caught, so the count stays at the
                // result size with no loader row.
                if (exploreResult.getResults().size() < exploreResult.getPagination().getItems()) {
                    count++;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Uses each result's own id as its stable id. For the loader index, get() throws
     * IndexOutOfBoundsException, which is caught, and the default from the superclass is returned
     * instead.
     */
    @Override
    public long getItemId(int position) {

        try {
            if (exploreResult != null && exploreResult.getResults() != null && exploreResult.getResults().size() > 0) {
                return exploreResult.getResults().get(position).getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getItemId(position);
    }


    /**
     * Returns 1 for the loader, 2 for a grid tile and 3 for a list row. The loader test matches
     * getItemCount, so with 50 of 120 loaded, index 50 is type 1 and indexes 0 to 49 are 2 or 3.
     */
    @Override
    public int getItemViewType(int position) {

        try {
            if (exploreResult != null && exploreResult.getResults() != null && exploreResult.getResults().size() > 0) {

                if (position == exploreResult.getResults().size() && exploreResult.getResults().size() < exploreResult.getPagination().getItems()) {
                    return 1;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Read on each call, so switching the result's view type affects rows as they are created
        // or rebound.
        if (showGrid()) {
            return 2;
        } else {
            return 3;
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Fires every time the loader row is bound, so the listener can receive repeat calls
        // before the next page arrives.
        if (viewHolder instanceof FetchMore) {
            myExploreAdapter.onFetchMore();

        } else if (viewHolder instanceof GridItem) {

            final GridItem holder = (GridItem) viewHolder;

            // Direct indexing is valid because only the loader row lies past the last result, and
            // it is handled above.
            final SearchRow gridItem = exploreResult.getResults().get(position);

            holder.click.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Reads the position when tapped, not the one captured at bind time, so the
                    // index stays correct after rows are inserted or removed above.
                    myExploreAdapter.onExploreClick(gridItem, holder.image, viewHolder.getAbsoluteAdapterPosition());
                }
            });


            // Exact string comparisons; rows of any other type skip this block, so their title and
            // artist views keep their earlier text.
            if (gridItem.getType().equals("master")) {

                holder.title.setText(gridItem.getTitle());
                holder.title.setVisibility(View.VISIBLE);

                holder.artist.setText("Master release");
                holder.artist.setVisibility(View.VISIBLE);
            } else if (gridItem.getType().equals("label")) {

                holder.title.setText(gridItem.getTitle());
                holder.title.setVisibility(View.VISIBLE);

                holder.artist.setText("Label");
                holder.artist.setVisibility(View.VISIBLE);
            } else if (gridItem.getType().equals("artist")) {

                holder.title.setText(gridItem.getTitle());
                holder.title.setVisibility(View.VISIBLE);

                holder.artist.setText("Artist");
                holder.artist.setVisibility(View.VISIBLE);
            } else if (gridItem.getType().equals("release")) {

                // Release titles are split at the first " - " into artist and title. Example:
                // "Daft Punk - Discovery" gives location 9, title "Discovery" and artist "Daft
                // Punk". The split needs at least three characters before the separator; "AB - X"
                // (location 2), and titles with no separator (location -1), show whole with the
                // artist line hidden.
                int location = gridItem.getTitle().indexOf(" - ");
                if (location > 2) {
                    holder.title.setText(gridItem.getTitle().substring(location + 3));

                    holder.artist.setText(gridItem.getTitle().substring(0, location));
                    holder.artist.setVisibility(View.VISIBLE);

                } else {
                    holder.title.setText(gridItem.getTitle());

                    holder.artist.setText("");
                    holder.artist.setVisibility(View.GONE);
                }

            }


            // Smaller covers get smaller titles: 12sp for small, 13sp for medium and 14sp
            // otherwise. A null view type throws and also falls back to 14sp.
            try {
                if (exploreResult.getViewType().equals(StaticValues.layout_covers_small)) {
                    holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else if (exploreResult.getViewType().equals(StaticValues.layout_covers_medium)) {
                    holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                } else {
                    holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            } catch (Exception e) {
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }

            // Makes the cover square, with each side equal to the screen width divided by the
            // column count. Example: 1080px over 3 columns gives 360px. A context that is not
            // MainActivity, or a zero column count, throws and is caught, and the layout params
            // are left as they were.
            try {
                int noOfColumns = StringUtils.calculateNoOfColumns(exploreResult.getViewType());
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((MainActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int columnWidth = width / noOfColumns;

                holder.image.getLayoutParams().width = columnWidth;
                holder.image.getLayoutParams().height = columnWidth;

            } catch (Exception e) {
                e.printStackTrace();
            }

            int placeholder;

            // Picks a placeholder by substring of the format text, testing cassette, then CD, then
            // file. The match is case-sensitive; anything else gets the generic release drawable.
            try {
                if (gridItem.getFormatAsString() != null && gridItem.getFormatAsString().contains("cass")) {
                    placeholder = R.drawable.default_release_cass_small;
                } else if (gridItem.getFormatAsString() != null && gridItem.getFormatAsString().contains("cd")) {
                    placeholder = R.drawable.default_release_cd_small;
                } else if (gridItem.getFormatAsString() != null && gridItem.getFormatAsString().contains("file")) {
                    placeholder = R.drawable.default_release_file_small;
                } else {
                    placeholder = R.drawable.default_release_small;
                }
            } catch (Exception e) {
                e.printStackTrace();
                placeholder = R.drawable.default_release_small;
            }

            // The placeholder shows while loading, the fallback when the model is null, and the
            // error image when loading fails. DiskCacheStrategy.NONE keeps covers out of the disk
            // cache but still allows the memory cache.
            options = new RequestOptions()
                    .placeholder(placeholder)
                    .fallback(placeholder)
                    .error(placeholder)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false);

            // The full cover is preferred over the thumbnail. With neither, the placeholder
            // drawable is loaded without these options, so it is not center-cropped.
            if (gridItem.getCover_image() != null) {
                glide.load(gridItem.getCover_image()).apply(options).into(holder.image);

            } else if (gridItem.getThumb() != null) {
                glide.load(gridItem.getThumb()).apply(options).into(holder.image);

            } else {
                glide.load(placeholder).into(holder.image);
            }


            // These flags are recorded only to build the content description below.
            boolean isInCollection = false;
            boolean isInWantlist = false;

            // Every branch sets all three badge views, because a recycled holder may still show
            // another item's badges. The fade-in replays each time an owned item is bound.
            if (RealmService.isLoggedIn()) {
                Skittles skittles = RealmService.getSkittles(gridItem.getId(), gridItem.getType());

                if (skittles.isInCollection() || skittles.isInWantlist()) {

                    Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                    holder.skittles.startAnimation(myFadeInAnimation);

                    holder.skittles.setVisibility(View.VISIBLE);

                    if (skittles.isInCollection()) {
                        isInCollection = true;
                        holder.skittles_collection.setVisibility(View.VISIBLE);
                    } else {
                        holder.skittles_collection.setVisibility(View.GONE);
                    }

                    if (skittles.isInWantlist()) {
                        isInWantlist = true;
                        holder.skittles_wantlist.setVisibility(View.VISIBLE);
                    } else {
                        holder.skittles_wantlist.setVisibility(View.GONE);
                    }
                } else {
                    holder.skittles.setVisibility(View.GONE);
                    holder.skittles_collection.setVisibility(View.GONE);
                    holder.skittles_wantlist.setVisibility(View.GONE);
                }
            } else {
                holder.skittles.setVisibility(View.GONE);
                holder.skittles_collection.setVisibility(View.GONE);
                holder.skittles_wantlist.setVisibility(View.GONE);
            }


            // Built from the views' current text, so it must follow the title and artist updates.
            // Example: "In Collection. Discovery by Daft Punk".
            holder.click.setContentDescription((isInCollection ? "In Collection. " : "") +
                    (isInWantlist ? "In Wantlist. " : "") +
                    holder.title.getText() + " by " + holder.artist.getText());

            // Includes the position so each tile's shared-element transition name is unique within
            // the list.
            holder.image.setTransitionName("imageTransitionExploreGrid" + position);

        } else if (viewHolder instanceof ExploreListItem) {

            final ExploreListItem holder = (ExploreListItem) viewHolder;

            // Every text, click handler and visibility is reset first, because holders are
            // recycled and the type branches below only set the fields they use.
            holder.artist.setText("");
            holder.title.setText("");

            holder.title.setMaxLines(2);
            holder.title.setEllipsize(TextUtils.TruncateAt.END);

            holder.extra.setText("");
            holder.extra.setVisibility(View.GONE);
            holder.extra.setOnClickListener(null);
            holder.extra.setClickable(false);

            holder.label_text.setText("");
            holder.format_text.setText("");
            holder.released_country_text.setText("");
            holder.released_year_text.setText("");

            final SearchRow searchRow = exploreResult.getResults().get(position);

            holder.click.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    myExploreAdapter.onExploreClick(searchRow, holder.image, viewHolder.getAbsoluteAdapterPosition());
                }
            });

            int placeholderListItem;
            try {
                // Releases and masters choose a placeholder by lowercased format, so "Cassette,
                // Album" matches "cass". Other known types have their own drawables; unknown types
                // and exceptions fall back to the generic release image.
                if (searchRow.getType().equals("release") || searchRow.getType().equals("master")) {
                    if (searchRow.getFormat() != null && searchRow.getFormatAsString().toLowerCase().contains("cass")) {
                        placeholderListItem = R.drawable.default_release_cass_small;
                    } else if (searchRow.getFormat() != null && searchRow.getFormatAsString().toLowerCase().contains("cd")) {
                        placeholderListItem = R.drawable.default_release_cd_small;
                    } else if (searchRow.getFormat() != null && searchRow.getFormatAsString().toLowerCase().contains("file")) {
                        placeholderListItem = R.drawable.default_release_file_small;
                    } else {
                        placeholderListItem = R.drawable.default_release_small;
                    }
                } else if (searchRow.getType().equals("artist"))
                    placeholderListItem = R.drawable.default_artist_small;

                else if (searchRow.getType().equals("label"))
                    placeholderListItem = R.drawable.default_label_small;
                else if (searchRow.getType().equals("store"))
                    placeholderListItem = R.drawable.default_store_small;
                else if (searchRow.getType().equals("user"))
                    placeholderListItem = R.drawable.avatar_small_round;
                else
                    placeholderListItem = R.drawable.default_release_small;
            } catch (Exception e) {
                e.printStackTrace();
                placeholderListItem = R.drawable.default_release_small;
            }

            // Same as the grid options except that skipMemoryCache is not set, so the library
            // default applies.
            options = new RequestOptions()
                    .placeholder(placeholderListItem)
                    .fallback(placeholderListItem)
                    .error(placeholderListItem)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            // The square badge background is restored before the user and artist case, or a
            // recycled holder could keep the round one.
            holder.skittles.setBackgroundColor(ContextCompat.getColor(context, R.color.skittleBackground));

            if (searchRow.getType().equals("user") || searchRow.getType().equals("artist")) {
                // Users and artists get a circular crop and a round badge background; every other
                // type stays center-cropped.
                options.circleCrop();
                holder.skittles.setBackgroundResource(R.drawable.round_explore);
            }


            // List rows use only the thumbnail and ignore the full cover image.
            if (searchRow.getThumb() != null)
                glide.load(searchRow.getThumb()).apply(options).into(holder.image);
            else {
                glide.load(placeholderListItem).apply(options).into(holder.image);
            }


            // Same badge logic as the grid branch: it resets all three views and records the flags
            // for the description.
            boolean isInCollection = false;
            boolean isInWantlist = false;

            if (RealmService.isLoggedIn()) {
                Skittles skittles = RealmService.getSkittles(searchRow.getId(), searchRow.getType());


                if (skittles.isInCollection() || skittles.isInWantlist()) {
                    Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                    holder.skittles.startAnimation(myFadeInAnimation);

                    holder.skittles.setVisibility(View.VISIBLE);

                    if (skittles.isInCollection()) {
                        isInCollection = true;
                        holder.skittles_collection.setVisibility(View.VISIBLE);
                    } else {
                        holder.skittles_collection.setVisibility(View.GONE);
                    }

                    if (skittles.isInWantlist()) {
                        isInWantlist = true;
                        holder.skittles_wantlist.setVisibility(View.VISIBLE);
                    } else {
                        holder.skittles_wantlist.setVisibility(View.GONE);
                    }
                } else {
                    holder.skittles.setVisibility(View.GONE);
                    holder.skittles_collection.setVisibility(View.GONE);
                    holder.skittles_wantlist.setVisibility(View.GONE);
                }
            } else {
                holder.skittles.setVisibility(View.GONE);
                holder.skittles_collection.setVisibility(View.GONE);
                holder.skittles_wantlist.setVisibility(View.GONE);
            }

            // Uses position minus one, so the first row is named "imageTransitionExploreList-1".
            // The screen that receives the transition must build names the same way.
            holder.image.setTransitionName("imageTransitionExploreList" + (position - 1));

            // The country title is cleared here because only the release and user branches fill
            // it.
            holder.title.setText(searchRow.getTitle());
            holder.released_country_title.setText("");
            holder.released_country_text.setText("");

            // Only releases show the format, label and release-date sections and the actions menu.
            if (searchRow.getType().equals("release")) {

                holder.artist.setVisibility(View.GONE);
                holder.extra.setVisibility(View.GONE);
                holder.format.setVisibility(View.VISIBLE);
                holder.label.setVisibility(View.VISIBLE);
                holder.released.setVisibility(View.VISIBLE);

                // A quantity above one becomes a prefix, e.g. 2 and "Vinyl" give "2xVinyl". More
                // than four comma-separated formats are cut, e.g. "Vinyl, LP, Album, Reissue,
                // Stereo" shows "Vinyl, LP, Album, Reissue + 1 more"; the plural title is used
                // whenever ", " appears.
                if (searchRow.getFormat() != null && searchRow.getFormatAsString().length() > 0) {
                    holder.format_text.setVisibility(View.VISIBLE);

                    String quantity = "";
                    if (searchRow.getFormat_quantity() != null && searchRow.getFormat_quantity() > 1) {
                        quantity = searchRow.getFormat_quantity() + "x";
                    }

                    if (searchRow.getFormatAsString().contains(", ")) {
                        holder.format_title.setText("Formats: ");
                        String[] formats = searchRow.getFormatAsString().split(", ");
                        if (formats.length > 4) {
                            holder.format_text.setText(quantity + formats[0] + ", " + formats[1] + ", " + formats[2] + ", " + formats[3] + " + " + (formats.length - 4) + " more");
                        } else {
                            holder.format_text.setText(quantity + searchRow.getFormatAsString());
                        }
                    } else {
                        holder.format_title.setText("Format: ");
                        holder.format_text.setText(quantity + searchRow.getFormatAsString());
                    }
                } else {
                    holder.format_text.setText("");
                    holder.format_text.setVisibility(View.GONE);
                    holder.format_title.setText("Format: ");
                }

                // Several labels show the first plus a count, e.g. "A, B, C" gives "A + 2 more".
                // Text such as "A, " contains the separator but splits into one piece, because
                // split drops trailing empty strings, so it shows unchanged.
                if (searchRow.getLabel() != null && searchRow.getLabelNamesAsString().length() > 0) {
                    holder.label_text.setVisibility(View.VISIBLE);

                    if (searchRow.getLabelNamesAsString().contains(", ")) {
                        holder.label_title.setText("Labels: ");
                        String[] labels = searchRow.getLabelNamesAsString().split(", ");
                        if (labels.length > 1) {
                            holder.label_text.setText(labels[0] + " + " + (labels.length - 1) + " more");
                        } else {
                            holder.label_text.setText(searchRow.getLabelNamesAsString());
                        }
                    } else {
                        holder.label_title.setText("Label: ");
                        holder.label_text.setText(searchRow.getLabelNamesAsString());
                    }
                } else {
                    holder.label_text.setText("");
                    holder.label_text.setVisibility(View.GONE);
                    holder.label_title.setText("Label: ");
                }

                // A missing country shows "Unknown country". A year shows in parentheses, e.g. "
                // (1999)", and a null year shows nothing.
                holder.released_country_title.setText("From: ");
                if (searchRow.getCountry() != null && searchRow.getCountry().length() > 0) {
                    holder.released_country_text.setText(searchRow.getCountry());
                } else {
                    holder.released_country_text.setText("Unknown country");
                }

                if (searchRow.getYear() != null) {
                    holder.released_year_text.setText(" (" + searchRow.getYear() + ")");
                } else {
                    holder.released_year_text.setText("");
                }

                holder.more.setVisibility(View.VISIBLE);
                holder.more.setContentDescription(searchRow.getTitle() + ", actions menu. ");
                holder.more_icon.setColorFilter(ContextCompat.getColor(context, R.color.myGrayLighter));
                // The menu callback gets the whole row so the listener can act on it.
                holder.more.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        myExploreAdapter.onExploreClickMore(searchRow);
                    }
                });


                // For a logged-in barcode search, one result not yet in the collection offers to
                // add it; otherwise the last row offers another scan. Example: one result already
                // collected fails the first test, but index 0 equals size minus one, so the scan
                // prompt is shown.
                try {
                    if (RealmService.isLoggedIn()) {
                        Skittles skittles = RealmService.getSkittles(searchRow.getId(), searchRow.getType());

                        //Display Add to collection questions if barcode scan search only returns 1 item
                        if (exploreResult.getResults().size() == 1 && exploreResult.isBarcode() && !skittles.isInCollection()) {
                            holder.question.setVisibility(View.VISIBLE);

                            holder.question_icon.setImageResource(R.drawable.ic_drawer_collection);
                            holder.question_title.setText("Add this to your collection?");
                            holder.question_yes.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    myExploreAdapter.onSearchBarcodeAdd(searchRow);
                                }
                            });
                        } else if (exploreResult.getResults().size() > 0 && exploreResult.isBarcode() && exploreResult.getResults().size() - 1 == position) {
                            holder.question.setVisibility(View.VISIBLE);

                            holder.question_icon.setImageResource(R.drawable.ic_action_scan);
                            holder.question_title.setText("Scan another barcode?");
                            holder.question_yes.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    myExploreAdapter.onSearchBarcodeNew();
                                }
                            });
                        } else {
                            holder.question.setVisibility(View.GONE);
                        }
                    } else {
                        holder.question.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Assembled from the section views after they are filled. Example: "release. In
                // Collection. Title. Format: Vinyl. Label: X. From: UK  (1999)".
                holder.click.setContentDescription(searchRow.getType() + ". " +
                        (isInCollection ? "In Collection. " : "") +
                        (isInWantlist ? "In Wantlist. " : "") +
                        holder.title.getText() + ". " +
                        holder.format_title.getText() + " " + holder.format_text.getText() + ". " +
                        holder.label_title.getText() + " " + holder.label_text.getText() + ". " +
                        holder.released_country_title.getText() + " " + holder.released_country_text.getText() + " " + holder.released_year_text.getText());

            } else if (searchRow.getType().equals("master")) {

                // Masters hide the detail sections and instead show a link whose tap passes the
                // master id to the listener.
                holder.artist.setText("Master release");
                holder.artist.setVisibility(View.VISIBLE);
                holder.format.setVisibility(View.GONE);
                holder.label.setVisibility(View.GONE);
                holder.released.setVisibility(View.GONE);
                holder.extra.setText("Click here to show all versions");
                holder.extra.setContentDescription("Click here to show all versions of " + searchRow.getTitle());
                holder.extra.setVisibility(View.VISIBLE);
                holder.extra.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        myExploreAdapter.onExploreClickMasterVersions(searchRow.getId());
                    }
                });
                holder.more.setVisibility(View.GONE);


                holder.click.setContentDescription(holder.artist.getText() + ". " + holder.title.getText() + ". " + holder.extra.getText());

            } else if (searchRow.getType().equals("artist")) {
                // A non-empty description excerpt, up to three lines, replaces the "Artist"
                // subtitle; otherwise the subtitle is shown.
                holder.format.setVisibility(View.GONE);
                holder.label.setVisibility(View.GONE);
                holder.released.setVisibility(View.GONE);

                if (searchRow.getDescription_excerpt() != null && searchRow.getDescription_excerpt().length() > 0) {
                    holder.extra.setText(searchRow.getDescription_excerpt());
                    holder.extra.setVisibility(View.VISIBLE);
                    holder.extra.setMaxLines(3);
                    holder.extra.setEllipsize(TextUtils.TruncateAt.END);

                    holder.artist.setVisibility(View.GONE);
                } else {
                    holder.extra.setText("");
                    holder.extra.setVisibility(View.GONE);

                    holder.artist.setText("Artist");
                    holder.artist.setVisibility(View.VISIBLE);
                }
                holder.more.setVisibility(View.GONE);

                holder.click.setContentDescription(searchRow.getType() + ". " + holder.title.getText() + ". " + holder.extra.getText());
            } else if (searchRow.getType().equals("label")) {

                // Same layout as artists: an excerpt replaces the "Label" subtitle when one is
                // present.
                holder.format.setVisibility(View.GONE);
                holder.label.setVisibility(View.GONE);
                holder.released.setVisibility(View.GONE);

                if (searchRow.getDescription_excerpt() != null && searchRow.getDescription_excerpt().length() > 0) {
                    holder.extra.setText(searchRow.getDescription_excerpt());
                    holder.extra.setVisibility(View.VISIBLE);
                    holder.extra.setMaxLines(3);
                    holder.extra.setEllipsize(TextUtils.TruncateAt.END);

                    holder.artist.setVisibility(View.GONE);
                } else {
                    holder.extra.setText("");
                    holder.extra.setVisibility(View.GONE);

                    holder.artist.setText("Label");
                    holder.artist.setVisibility(View.VISIBLE);
                }

                holder.click.setContentDescription(searchRow.getType() + ". " + holder.title.getText() + ". " + holder.extra.getText());
                holder.more.setVisibility(View.GONE);

            } else if (searchRow.getType().equals("user")) {
                // User rows reuse the country field for membership text and the year field for the
                // items-for-sale count. Example: "12345" shows "12,345 items for sale"; text that
                // does not parse as a number makes Integer.valueOf throw, and the raw value is
                // shown instead.
                holder.artist.setText("Discogs User");
                holder.artist.setVisibility(View.VISIBLE);
                holder.format.setVisibility(View.GONE);
                holder.label.setVisibility(View.GONE);
                holder.released.setVisibility(View.VISIBLE);

                holder.released_country_title.setText("Member since ");
                holder.released_country_text.setText(searchRow.getCountry());

                if (searchRow.getYear() != null && searchRow.getYear().length() > 0) {
                    try {
                        holder.extra.setText(formatter.format(Integer.valueOf(searchRow.getYear())) + " items for sale");
                    } catch (Exception e) {
                        holder.extra.setText(searchRow.getYear() + " items for sale");
                    }
                    holder.extra.setVisibility(View.VISIBLE);
                } else {
                    holder.extra.setText("");
                    holder.extra.setVisibility(View.GONE);
                }

                holder.click.setContentDescription(holder.artist.getText() + ". " + holder.title.getText() + ". " + holder.released_country_title.getText() + " " + holder.released_country_text.getText() + ". " + holder.extra.getText());
                holder.more.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Types 1, 2 and 3 match getItemViewType; any other type would return null, but
     * getItemViewType produces only these three.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder row = null;

        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fetch_more, parent, false);
            row = new FetchMore(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
            row = new GridItem(v);
        } else if (viewType == 3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_row, parent, false);
            row = new ExploreListItem(v);
        }

        return row;
    }


    /**
     * Rebinds the adapter to a fragment. context becomes that fragment's activity, and Glide
     * requests follow the fragment's lifecycle. Rows that are already bound report taps to the new
     * listener, because their click handlers read the field when tapped.
     */
    public void setMainActivity(Fragment fragment, MyExploreAdapter myExploreAdapter) {
        this.context = fragment.getActivity();
        this.myExploreAdapter = myExploreAdapter;
        this.glide = Glide.with(fragment);
    }

    /**
     * Callbacks for every user action in the list. The position passed to onExploreClick is read
     * when tapped and can be RecyclerView.NO_POSITION if the row is no longer bound.
     */
    public interface MyExploreAdapter {
        void onExploreClick(SearchRow searchRow, ImageView imageView, Integer position);

        void onExploreClickMasterVersions(Integer id);

        void onExploreClickMore(SearchRow exploreRow);

        void onFetchMore();

        void onSearchBarcodeNew();

        void onSearchBarcodeAdd(SearchRow searchRow);
    }
}
