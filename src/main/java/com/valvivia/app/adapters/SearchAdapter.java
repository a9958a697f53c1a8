/*
 * Feeds a RecyclerView with search results. Position 0 is a filter bar, and each later position
 * maps to a row at index position - 1, taken from the filtered list when one exists and from the
 * full list otherwise. Filter buttons write a filter name into mainActivity.searchResult and call
 * the host's filter() callback; row taps go through this adapter's own onClick, which finds the
 * row again from the position stored in the tapped view's content description. Placeholder bitmaps
 * are decoded once in the constructor and reused at every bind, and remote thumbnails from the
 * ImageLoader are loaded over them.
 */
package com.valvivia.app.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.SearchItem;
import com.valvivia.app.adapters.holders.filtering.SearchItemFilter;
import com.valvivia.app.database.DataSourceHelper;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.imagehandling.ImageLoader;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.search.SearchResult;
import com.valvivia.app.objects.search.SearchRow;

/**
 * Implements View.OnClickListener so one instance serves as the shared listener for every row's
 * click area, instead of a new listener object per bind.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Source of the rows; when getResultsFiltered() is non-null it takes precedence over
     * getResults() in binding, counting and click lookup alike.
     */
    private SearchResult result;
    private MainActivity mainActivity;
    private ImageLoader imageLoader;
    private MySearchAdapterClicks myAdapterClicks;
    /**
     * Highest adapter position animated so far. It starts at -1 so that position 0 already counts
     * as new.
     */
    private int lastPosition = -1;

    /**
     * Placeholder images for each row kind. Any of them can stay null if decoding fails, which is
     * why every use during binding checks for null first.
     */
    private Bitmap bitmapRelease;
    private Bitmap bitmapCd;
    private Bitmap bitmapCass;
    private Bitmap bitmapFile;
    private Bitmap bitmapArtist;
    private Bitmap bitmapLabel;
    private Bitmap bitmapStore;

    /**
     * Decodes the seven placeholder drawables once here so that binding can reuse them. If an
     * Error such as OutOfMemoryError is thrown part way through, the bitmaps decoded before it
     * keep their values, the rest stay null, and a garbage collection is requested.
     */
    public SearchAdapter(MainActivity act, SearchResult searchResult, ImageLoader imgLoader, MySearchAdapterClicks adapterClicks) {
        mainActivity = act;
        result = searchResult;
        imageLoader = imgLoader;
        myAdapterClicks = adapterClicks;
        try {
            bitmapRelease = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.default_release_small);
            bitmapCd = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.default_release_cd_small);
            bitmapCass = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.default_release_cass_small);
            bitmapFile = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.default_release_file_small);
            bitmapArtist = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.default_artist_small);
            bitmapLabel = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.default_label_small);
            bitmapStore = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.default_store_small);
        } catch (Error e1) {
            try {
                System.gc();
            } catch (Exception ex) {
            }
        } catch (Exception e) {
        }
    }
    /**
     * Swaps in another activity and takes that activity's image loader. Later binds then use it
     * for resources, typefaces, database access and login checks.
     */
    public void setMainActivity(MainActivity act) {
        this.mainActivity = act;
        this.imageLoader = mainActivity.getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every holder is built with the activity's shared typeface service.
        TypefaceService typefaceService = mainActivity.typefaceService;

        RecyclerView.ViewHolder myViewHolder;
        // i is the view type from getItemViewType, which is 0 only for position 0, so exactly one
        // filter bar is created per header bind.
        if (i == 0) {
            // Inflated with no parent, so the layout's root params are dropped. The next two lines
            // set match-parent width and wrap-content height explicitly, with a weight of 1.
            View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_filter, null, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutView.setLayoutParams(layoutParams);
            myViewHolder = new SearchItemFilter(layoutView, typefaceService);
        } else {
            // Row layout, also inflated without a parent. No params are set here, so the
            // RecyclerView's layout manager supplies them.
            View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_row, null, false);
            myViewHolder = new SearchItem(layoutView, typefaceService);
        }

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder class, not the position, decides which branch binds. The filter bar is the
        // only SearchItemFilter holder.
        if (viewHolder instanceof SearchItemFilter) {
            final SearchItemFilter holder = (SearchItemFilter) viewHolder;

            try {
                // Clears every button's highlight, then highlights the one matching the stored
                // filter. A null or unrecognised filter, including "all", falls through to
                // highlighting the All button.
                String filter = mainActivity.searchResult.getFilter();
                holder.all.setBackground(null);
                holder.releases.setBackground(null);
                holder.masters.setBackground(null);
                holder.artists.setBackground(null);
                holder.labels.setBackground(null);
                holder.stores.setBackground(null);

                if (filter != null && filter.equals("release")) {
                    holder.releases.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                } else if (filter != null && filter.equals("master")) {
                    holder.masters.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                } else if (filter != null && filter.equals("artist")) {
                    holder.artists.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                } else if (filter != null && filter.equals("label")) {
                    holder.labels.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                } else if (filter != null && filter.equals("stores")) {
                    holder.stores.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                } else {
                    holder.all.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The six button listeners follow the same pattern. Each highlights its own button,
            // clears the other five, stores its filter name and asks the host to re-filter. They
            // are reattached on every bind, replacing the previous listeners.
            holder.all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        holder.all.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                        holder.releases.setBackground(null);
                        holder.masters.setBackground(null);
                        holder.artists.setBackground(null);
                        holder.labels.setBackground(null);
                        holder.stores.setBackground(null);
                        mainActivity.searchResult.setFilter("all");
                        myAdapterClicks.filter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.releases.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        holder.all.setBackground(null);
                        holder.releases.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                        holder.masters.setBackground(null);
                        holder.artists.setBackground(null);
                        holder.labels.setBackground(null);
                        holder.stores.setBackground(null);
                        mainActivity.searchResult.setFilter("release");
                        myAdapterClicks.filter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.masters.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        holder.all.setBackground(null);
                        holder.releases.setBackground(null);
                        holder.masters.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                        holder.artists.setBackground(null);
                        holder.labels.setBackground(null);
                        holder.stores.setBackground(null);
                        mainActivity.searchResult.setFilter("master");
                        myAdapterClicks.filter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.artists.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        holder.all.setBackground(null);
                        holder.releases.setBackground(null);
                        holder.masters.setBackground(null);
                        holder.artists.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                        holder.labels.setBackground(null);
                        holder.stores.setBackground(null);
                        mainActivity.searchResult.setFilter("artist");
                        myAdapterClicks.filter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.labels.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        holder.all.setBackground(null);
                        holder.releases.setBackground(null);
                        holder.masters.setBackground(null);
                        holder.artists.setBackground(null);
                        holder.labels.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                        holder.stores.setBackground(null);
                        mainActivity.searchResult.setFilter("label");
                        myAdapterClicks.filter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The name stored for stores is "stores", while rows carry the type "store". The
            // filter and row type strings are not one shared set.
            holder.stores.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        holder.all.setBackground(null);
                        holder.releases.setBackground(null);
                        holder.masters.setBackground(null);
                        holder.artists.setBackground(null);
                        holder.labels.setBackground(null);
                        holder.stores.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                        mainActivity.searchResult.setFilter("stores");
                        myAdapterClicks.filter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Rows start at adapter position 1 because of the filter bar. For example, position 5
            // reads list index 4.
            final SearchItem holder = (SearchItem) viewHolder;
            SearchRow row;
            if (result.getResultsFiltered() != null) {
                row = result.getResultsFiltered().get(position - 1);
            } else {
                row = result.getResults().get(position - 1);
            }

            // The position is stashed as text in the content description so the shared onClick can
            // find the row again. For example, position 3 becomes "3", which maps back to index 2.
            holder.click.setOnClickListener(this);
            holder.click.setContentDescription("" + position);

            holder.card.setVisibility(View.VISIBLE);
            // The lowercased text of the whole format collection is searched in the order lp,
            // cass, cd, file, and the first match wins. A row listing both CD and LP therefore
            // gets the LP placeholder whatever order the formats are in. A match whose bitmap is
            // null falls through to the next check.
            if (row.getType().equals("release") || row.getType().equals("master")) {
                if (row.getFormat() != null && row.getFormat().toString().toLowerCase().contains("lp") && bitmapRelease != null) {
                    holder.image.setImageBitmap(bitmapRelease);
                } else if (row.getFormat() != null && row.getFormat().toString().toLowerCase().contains("cass") && bitmapCass != null) {
                    holder.image.setImageBitmap(bitmapCass);
                } else if (row.getFormat() != null && row.getFormat().toString().toLowerCase().contains("cd") && bitmapCd != null) {
                    holder.image.setImageBitmap(bitmapCd);
                } else if (row.getFormat() != null && row.getFormat().toString().toLowerCase().contains("file") && bitmapFile != null) {
                    holder.image.setImageBitmap(bitmapFile);
                } else {
                    // Releases and masters with no matching format get the generic release
                    // placeholder.
                    if (bitmapRelease != null)
                        holder.image.setImageBitmap(bitmapRelease);
                }
            } else if (row.getType().equals("artist")) {
                if (bitmapArtist != null)
                    holder.image.setImageBitmap(bitmapArtist);
            } else if (row.getType().equals("label")) {
                if (bitmapLabel != null)
                    holder.image.setImageBitmap(bitmapLabel);
            } else if (row.getType().equals("store")) {
                if (bitmapStore != null)
                    holder.image.setImageBitmap(bitmapStore);
            }
            // The placeholder is set first, and then a real thumbnail is requested unless it is
            // empty or listed in StaticValues.ignoredImages. If the placeholder bitmap is null, a
            // recycled view keeps whatever image it showed before until the loader replaces it.
            if (row.getThumb() != null && !row.getThumb().equals("") && !StaticValues.ignoredImages.contains(row.getThumb())) {
                imageLoader.DisplayImage(row.getThumb(), holder.image);
            }
            // Transition names are only available from API 21. Naming by position keeps each row's
            // image name unique for shared-element transitions.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                holder.image.setTransitionName("imageTransition" + position);

            if (row.getType().equals("release")) {
                holder.title.setVisibility(View.VISIBLE);
                // A release title is split at the first " - " only when it sits past index 2. For
                // "Some Band - Album", pos is 9, so the artist is "Some Band" and the title is
                // "Album". When the separator is not found (pos is -1) or sits within the first
                // three characters, the full title is shown and the artist line is hidden.
                int pos = row.getTitle().indexOf(" - ");
                if (pos > 2) {
                    holder.title.setText(row.getTitle().substring(pos + 3));
                    holder.artist.setText(row.getTitle().substring(0, pos));
                    holder.artist.setVisibility(View.VISIBLE);
                } else {
                    holder.title.setText(row.getTitle());
                    holder.artist.setText("");
                    holder.artist.setVisibility(View.GONE);
                }

                // Builds the detail line from catalogue number, country with year, and formats,
                // each followed by four spaces. The final four spaces are trimmed off when the
                // line is displayed.
                String search = "";
                if (row.getCatno() != null && !row.getCatno().equals("")) {
                    search += row.getCatno() + "    ";
                }
                if (row.getCountry() != null && !row.getCountry().equals("")) {
                    // The year is only shown when a country is present. With country "US" and year
                    // 1990 this adds "US    1990    ".
                    search += row.getCountry() + (row.getYear() != null ? ("    " + row.getYear()) : "") + "    ";
                }
                if (row.getFormat() != null && row.getFormat().size() > 0) {
                    // At most three formats are listed by name, joined with ", ". Four or more
                    // collapse to "4+ formats".
                    if (row.getFormat().size() > 3) {
                        search += "4+ formats    ";
                    } else if (row.getFormat().size() == 3) {
                        search += row.getFormat().get(0) + ", " + row.getFormat().get(1) + ", " + row.getFormat().get(2) + "    ";
                    } else if (row.getFormat().size() == 2) {
                        search += row.getFormat().get(0) + ", " + row.getFormat().get(1) + "    ";
                    } else {
                        search += row.getFormat().get(0) + "    ";
                    }
                }
                // The line is shown only when it is longer than six characters. For example, a
                // catalogue number "AB1" gives "AB1    " (7 characters), which is trimmed to
                // "AB1". A lone country "US" with no year gives "US    " (6 characters) and hides
                // the line.
                if (search.length() > 6) {
                    holder.type.setText(search.substring(0, search.length() - 4));
                    holder.type.setVisibility(View.VISIBLE);
                    holder.type.setTextColor(mainActivity.getResources().getColor(R.color.myGray));
                } else {
                    holder.type.setVisibility(View.GONE);
                }

                // Starts from a fresh Skittles so that a failure opening the database still leaves
                // an object to check. The lookup opens the database for every bound release row.
                Skittles skittle = new Skittles();
                try {
                    DataSourceHelper datasource = new DataSourceHelper(mainActivity);
                    try {
                        // The transaction is always ended and the source closed in finally, even
                        // when the lookup throws.
                        datasource.open();
                        datasource.beginTransaction();
                        skittle = datasource.getSkittles(row.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        datasource.endTransaction();
                        datasource.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null result from getSkittles hides both badges, the same as zero counts.
                if (skittle != null && skittle.getInCollection() > 0) {
                    holder.in_collection.setVisibility(View.VISIBLE);
                } else {
                    holder.in_collection.setVisibility(View.GONE);
                }

                if (skittle != null && skittle.getInWantlist() > 0) {
                    holder.in_wantlist.setVisibility(View.VISIBLE);
                } else {
                    holder.in_wantlist.setVisibility(View.GONE);
                }

                holder.more.setVisibility(View.VISIBLE);
                // The position is re-read from the content description at tap time rather than
                // capturing this row. The lookup therefore runs against whichever list is current
                // when the button is pressed.
                holder.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mainActivity.isLoggedIn()) {
                            String pos = String.valueOf(holder.click.getContentDescription());
                            if (pos != null) {
                                SearchRow temp = null;
                                // An exception from the filtered-list lookup is swallowed, leaving
                                // temp null so the tap does nothing.
                                if (result.getResultsFiltered() != null) {
                                    try {
                                        temp = result.getResultsFiltered().get(Integer.valueOf(pos) - 1);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    temp = result.getResults().get(Integer.valueOf(pos) - 1);
                                }

                                if (temp != null) {
                                    // Only release rows reach onSearchMoreClick. Logged-out users
                                    // get a toast instead.
                                    if (temp.getType().equals("release")) {
                                        myAdapterClicks.onSearchMoreClick(temp, holder.image);
                                    }
                                }
                            }
                        } else {
                            try {
                                Toast.makeText(mainActivity, "You must be logged in to use this feature", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            } else if (row.getType().equals("master")) {
                // Masters show fixed helper text and hide the collection, wantlist and inventory
                // badges and the more button, since none apply to them.
                holder.title.setText(row.getTitle());
                holder.title.setVisibility(View.VISIBLE);

                holder.artist.setText("Master release");
                holder.artist.setVisibility(View.VISIBLE);

                holder.type.setText("Click to show all versions");
                holder.type.setVisibility(View.VISIBLE);

                holder.in_collection.setVisibility(View.GONE);
                holder.in_wantlist.setVisibility(View.GONE);
                holder.in_inventory.setVisibility(View.GONE);
                holder.more.setVisibility(View.GONE);
            } else if (row.getType().equals("artist")) {
                // Artist, label and store rows allow the title two lines.
                holder.title.setMaxLines(2);
                holder.title.setText(row.getTitle());
                holder.title.setVisibility(View.VISIBLE);

                holder.artist.setVisibility(View.GONE);

                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText("Artist");

                holder.in_collection.setVisibility(View.GONE);
                holder.in_wantlist.setVisibility(View.GONE);
                holder.in_inventory.setVisibility(View.GONE);
                holder.more.setVisibility(View.GONE);
            } else if (row.getType().equals("label")) {
                holder.title.setMaxLines(2);
                holder.title.setText(row.getTitle());
                holder.title.setVisibility(View.VISIBLE);

                holder.artist.setVisibility(View.GONE);

                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText("Label");

                holder.in_collection.setVisibility(View.GONE);
                holder.in_wantlist.setVisibility(View.GONE);
                holder.in_inventory.setVisibility(View.GONE);
                holder.more.setVisibility(View.GONE);
            } else if (row.getType().equals("store")) {
                holder.title.setMaxLines(2);
                holder.title.setText(row.getTitle());
                holder.title.setVisibility(View.VISIBLE);

                if (row.getCountry() != null && !row.getCountry().equals("")) {
                    holder.artist.setVisibility(View.VISIBLE);
                    holder.artist.setText(row.getCountry());
                } else {
                    holder.artist.setVisibility(View.GONE);
                }

                // Stores reuse the format field for their own descriptors. The type line is shown
                // either way, falling back to the "Record Store" text when no formats are present.
                if (row.getFormat() != null && row.getFormat().size() > 0) {
                    holder.type.setVisibility(View.VISIBLE);
                    holder.type.setText(row.getFormatAsString());
                } else {
                    holder.type.setVisibility(View.VISIBLE);
                    holder.type.setText("Record Store");
                }

                holder.in_collection.setVisibility(View.GONE);
                holder.in_wantlist.setVisibility(View.GONE);
                holder.in_inventory.setVisibility(View.GONE);
                holder.more.setVisibility(View.GONE);
            }

            // Runs after every row bind. The filter bar is never animated.
            setAnimation(holder.card, position);
        }
    }

    @Override
    public void onClick(View v) {
        // Rebuilds the row index from the position text set during binding. For example, "4"
        // selects index 3 of the current list.
        String pos = String.valueOf(v.getContentDescription());
        if (pos != null) {
            SearchRow temp = null;
            if (result.getResultsFiltered() != null) {
                try {
                    temp = result.getResultsFiltered().get(Integer.valueOf(pos) - 1);
                } catch (Exception e) {
                }
            } else {
                temp = result.getResults().get(Integer.valueOf(pos) - 1);
            }

            if (temp != null) {
                // The row image is found inside the clicked view and handed to the host, for
                // example to serve as a transition source.
                ImageView image = (ImageView) v.findViewById(R.id.search_row_image);
                myAdapterClicks.onSearchClick(temp, image);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One slot for the filter bar plus one per row. For example, 20 filtered rows give 21
        // items. A null result gives 0, so not even the filter bar is shown.
        int out = 0;
        if (result != null) {
            out++;
            if (result.getResultsFiltered() != null) {
                out += result.getResultsFiltered().size();
            } else {
                out += result.getResults().size();
            }
        }
        return out;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the filter bar; all others are result rows.
        if (position == 0)
            return 0;
        else
            return 1;
    }

    /**
     * Callbacks the host supplies: a row tap, the more button on release rows, and a request to
     * re-apply the filter name just stored.
     */
    public interface MySearchAdapterClicks {
        void onSearchClick(SearchRow row, ImageView v);

        void onSearchMoreClick(SearchRow row, ImageView v);

        void filter();
    }

    /**
     * Fades a card in only the first time a position beyond the highest seen is bound. Scrolling
     * back up binds lower positions, which are not animated again. lastPosition is not reset
     * within this class, so after the data changes, positions at or below the old maximum appear
     * without the fade.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mainActivity, android.R.anim.fade_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
}
