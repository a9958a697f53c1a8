/*
 * Feeds a RecyclerView with an artist's releases in three kinds of row: a filter bar at position
 * 0, one row per release after it, and a fetch-more footer at the end while fewer releases are
 * loaded than the pagination's item count. Filter taps and footer binds are handed to the
 * MyArtistListAdapter callback, which owns filtering and paging. Release rows store their index as
 * the click view's content description, and onClick reads it back to hand the release and its
 * image to the same callback. Default cover bitmaps for each format are decoded once in the
 * constructor and shared by all rows.
 */
package com.valvivia.app.adapters;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.adapters.holders.SearchItem;
import com.valvivia.app.adapters.holders.filtering.ArtistCreditsListItemFilter;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.imagehandling.ImageLoader;
import com.valvivia.app.objects.search.artist.ArtistDiscogsRelease;
import com.valvivia.app.objects.search.artist.ArtistDiscogsReleases;
import com.turingtechnologies.materialscrollbar.INameableAdapter;

/**
 * The adapter is also the click listener for every release row, and it names scrollbar elements
 * for the material scrollbar library.
 */
public class ArtistCreditsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, INameableAdapter {
    /**
     * Highest adapter position that has already faded in; -1 lets the first release row bound
     * animate, and nothing in this class resets it.
     */
    private int lastPosition = -1;
    private MainActivity mainActivity;
    private ArtistDiscogsReleases artistReleases;
    private ImageLoader imageLoader;
    private MyArtistListAdapter myArtistListAdapter;
    /**
     * Default cover used for LP formats, unmatched formats and as the fallback for the other three
     * defaults; each of these four bitmaps stays null if its decode fails.
     */
    private Bitmap bitmap;
    private Bitmap bitmapCd;
    private Bitmap bitmapCass;
    private Bitmap bitmapFile;

    /**
     * The activity, release data, image loader and callback are held by reference, so later
     * changes to the releases object show up on the next bind or count.
     */
    public ArtistCreditsListAdapter(MainActivity activity, ArtistDiscogsReleases releases, ImageLoader loader, MyArtistListAdapter adapter) {

        mainActivity = activity;
        artistReleases = releases;
        imageLoader = loader;
        myArtistListAdapter = adapter;

        // Stays null if getResources throws, and each decode below then runs in its own try, so a
        // failure there only leaves that one bitmap null.
        Resources resources = null;
        try {
            resources = activity.getResources();
        } catch (Exception e) {
        }
        try {
            // An Error such as running out of memory is caught so the adapter can still be built;
            // it asks for a GC and leaves the bitmap null, which the bind code checks before use.
            bitmap = BitmapFactory.decodeResource(resources, R.drawable.default_release_small);
        } catch (Error e) {
            try {
                System.gc();
            } catch (Exception f) {
            }
        } catch (Exception e) {
        }

        try {
            bitmapCd = BitmapFactory.decodeResource(resources, R.drawable.default_release_cd_small);
        } catch (Error e) {
            try {
                System.gc();
            } catch (Exception f) {
            }
        } catch (Exception e) {
        }

        try {
            bitmapCass = BitmapFactory.decodeResource(resources, R.drawable.default_release_cass_small);
        } catch (Error e) {
            try {
                System.gc();
            } catch (Exception f) {
            }
        } catch (Exception e) {
        }

        try {
            bitmapFile = BitmapFactory.decodeResource(resources, R.drawable.default_release_file_small);
        } catch (Error e) {
            try {
                System.gc();
            } catch (Exception f) {
            }
        } catch (Exception e) {
        }
    }

    /**
     * Swaps in a new activity and takes its image loader, so both fields used when creating and
     * binding rows come from the same activity.
     */
    public void setMainActivity(MainActivity activity) {
        mainActivity = activity;
        imageLoader = mainActivity.getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        // The one typeface service from the activity is passed into every holder created here.
        TypefaceService typefaceService = mainActivity.typefaceService;

        if (viewType == 1) {
            // Inflating with a null parent drops the layout root's own layout params, so
            // full-width, wrap-content params are set by hand for the footer and filter rows.
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fetch_more, null, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            itemLayoutView.setLayoutParams(lp);
            viewHolder = new FetchMore(itemLayoutView, typefaceService);
        } else if (viewType == 0) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_credits_filter, null, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            itemLayoutView.setLayoutParams(lp);
            viewHolder = new ArtistCreditsListItemFilter(itemLayoutView, typefaceService);
        } else {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_row, null, false);
            viewHolder = new SearchItem(itemLayoutView, typefaceService);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof ArtistCreditsListItemFilter) {

            final ArtistCreditsListItemFilter holder = (ArtistCreditsListItemFilter) viewHolder;

            try {
                // The active filter is kept as the releases object's status, and its strings must
                // match the ones the chip listeners below pass to filter() for the right chip to
                // light up again on rebind.
                String filter = artistReleases.getStatus();

                // Every chip is cleared first so a reused holder shows at most one highlighted
                // chip.
                holder.vocals.setBackground(null);
                holder.remix.setBackground(null);
                holder.instruments.setBackground(null);
                holder.writing.setBackground(null);
                holder.featuring.setBackground(null);
                holder.conducting.setBackground(null);
                holder.production.setBackground(null);
                holder.dj_mix.setBackground(null);
                holder.technical.setBackground(null);
                holder.visual.setBackground(null);
                holder.acting.setBackground(null);
                holder.management.setBackground(null);

                // A null status or a string that matches none of these leaves all twelve chips
                // plain.
                if (filter != null && filter.equals("Vocals")) {
                    holder.vocals.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                } else if (filter != null && filter.equals("Remix")) {
                    holder.remix.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                } else if (filter != null && filter.equals("Instruments-Performance")) {
                    holder.instruments.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                } else if (filter != null && filter.equals("Writing-Arrangement")) {
                    holder.writing.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                } else if (filter != null && filter.equals("Featuring-Presenting")) {
                    holder.featuring.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                } else if (filter != null && filter.equals("Conducting-Leading")) {
                    holder.conducting.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                } else if (filter != null && filter.equals("Production")) {
                    holder.production.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                } else if (filter != null && filter.equals("DJ-Mix")) {
                    holder.dj_mix.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                } else if (filter != null && filter.equals("Technical")) {
                    holder.technical.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                } else if (filter != null && filter.equals("Visual")) {
                    holder.visual.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                } else if (filter != null && filter.equals("Acting-Literary-Spoken")) {
                    holder.acting.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                } else if (filter != null && filter.equals("Management")) {
                    holder.management.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each chip's listener highlights itself, clears the other eleven, then asks the
            // callback to filter by its label; any exception is printed and the click otherwise
            // ignored.
            holder.vocals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        holder.vocals.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                        holder.remix.setBackground(null);
                        holder.instruments.setBackground(null);
                        holder.writing.setBackground(null);
                        holder.featuring.setBackground(null);
                        holder.conducting.setBackground(null);
                        holder.production.setBackground(null);
                        holder.dj_mix.setBackground(null);
                        holder.technical.setBackground(null);
                        holder.visual.setBackground(null);
                        holder.acting.setBackground(null);
                        holder.management.setBackground(null);

                        myArtistListAdapter.filter("Vocals");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.remix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        holder.vocals.setBackground(null);
                        holder.remix.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                        holder.instruments.setBackground(null);
                        holder.writing.setBackground(null);
                        holder.featuring.setBackground(null);
                        holder.conducting.setBackground(null);
                        holder.production.setBackground(null);
                        holder.dj_mix.setBackground(null);
                        holder.technical.setBackground(null);
                        holder.visual.setBackground(null);
                        holder.acting.setBackground(null);
                        holder.management.setBackground(null);

                        myArtistListAdapter.filter("Remix");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.instruments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        holder.vocals.setBackground(null);
                        holder.remix.setBackground(null);
                        holder.instruments.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                        holder.writing.setBackground(null);
                        holder.featuring.setBackground(null);
                        holder.conducting.setBackground(null);
                        holder.production.setBackground(null);
                        holder.dj_mix.setBackground(null);
                        holder.technical.setBackground(null);
                        holder.visual.setBackground(null);
                        holder.acting.setBackground(null);
                        holder.management.setBackground(null);

                        myArtistListAdapter.filter("Instruments-Performance");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.writing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        holder.vocals.setBackground(null);
                        holder.remix.setBackground(null);
                        holder.instruments.setBackground(null);
                        holder.writing.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                        holder.featuring.setBackground(null);
                        holder.conducting.setBackground(null);
                        holder.production.setBackground(null);
                        holder.dj_mix.setBackground(null);
                        holder.technical.setBackground(null);
                        holder.visual.setBackground(null);
                        holder.acting.setBackground(null);
                        holder.management.setBackground(null);

                        myArtistListAdapter.filter("Writing-Arrangement");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.featuring.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        holder.vocals.setBackground(null);
                        holder.remix.setBackground(null);
                        holder.instruments.setBackground(null);
                        holder.writing.setBackground(null);
                        holder.featuring.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                        holder.conducting.setBackground(null);
                        holder.production.setBackground(null);
                        holder.dj_mix.setBackground(null);
                        holder.technical.setBackground(null);
                        holder.visual.setBackground(null);
                        holder.acting.setBackground(null);
                        holder.management.setBackground(null);

                        myArtistListAdapter.filter("Featuring-Presenting");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.conducting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        holder.vocals.setBackground(null);
                        holder.remix.setBackground(null);
                        holder.instruments.setBackground(null);
                        holder.writing.setBackground(null);
                        holder.featuring.setBackground(null);
                        holder.conducting.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                        holder.production.setBackground(null);
                        holder.dj_mix.setBackground(null);
                        holder.technical.setBackground(null);
                        holder.visual.setBackground(null);
                        holder.acting.setBackground(null);
                        holder.management.setBackground(null);

                        myArtistListAdapter.filter("Conducting-Leading");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.production.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        holder.vocals.setBackground(null);
                        holder.remix.setBackground(null);
                        holder.instruments.setBackground(null);
                        holder.writing.setBackground(null);
                        holder.featuring.setBackground(null);
                        holder.conducting.setBackground(null);
                        holder.production.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                        holder.dj_mix.setBackground(null);
                        holder.technical.setBackground(null);
                        holder.visual.setBackground(null);
                        holder.acting.setBackground(null);
                        holder.management.setBackground(null);

                        myArtistListAdapter.filter("Production");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.dj_mix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        holder.vocals.setBackground(null);
                        holder.remix.setBackground(null);
                        holder.instruments.setBackground(null);
                        holder.writing.setBackground(null);
                        holder.featuring.setBackground(null);
                        holder.conducting.setBackground(null);
                        holder.production.setBackground(null);
                        holder.dj_mix.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                        holder.technical.setBackground(null);
                        holder.visual.setBackground(null);
                        holder.acting.setBackground(null);
                        holder.management.setBackground(null);

                        myArtistListAdapter.filter("DJ-Mix");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.technical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        holder.vocals.setBackground(null);
                        holder.remix.setBackground(null);
                        holder.instruments.setBackground(null);
                        holder.writing.setBackground(null);
                        holder.featuring.setBackground(null);
                        holder.conducting.setBackground(null);
                        holder.production.setBackground(null);
                        holder.dj_mix.setBackground(null);
                        holder.technical.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                        holder.visual.setBackground(null);
                        holder.acting.setBackground(null);
                        holder.management.setBackground(null);

                        myArtistListAdapter.filter("Technical");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.visual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        holder.vocals.setBackground(null);
                        holder.remix.setBackground(null);
                        holder.instruments.setBackground(null);
                        holder.writing.setBackground(null);
                        holder.featuring.setBackground(null);
                        holder.conducting.setBackground(null);
                        holder.production.setBackground(null);
                        holder.dj_mix.setBackground(null);
                        holder.technical.setBackground(null);
                        holder.visual.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                        holder.acting.setBackground(null);
                        holder.management.setBackground(null);

                        myArtistListAdapter.filter("Visual");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.acting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        holder.vocals.setBackground(null);
                        holder.remix.setBackground(null);
                        holder.instruments.setBackground(null);
                        holder.writing.setBackground(null);
                        holder.featuring.setBackground(null);
                        holder.conducting.setBackground(null);
                        holder.production.setBackground(null);
                        holder.dj_mix.setBackground(null);
                        holder.technical.setBackground(null);
                        holder.visual.setBackground(null);
                        holder.acting.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
                        holder.management.setBackground(null);

                        myArtistListAdapter.filter("Acting-Literary-Spoken");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.management.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        holder.vocals.setBackground(null);
                        holder.remix.setBackground(null);
                        holder.instruments.setBackground(null);
                        holder.writing.setBackground(null);
                        holder.featuring.setBackground(null);
                        holder.conducting.setBackground(null);
                        holder.production.setBackground(null);
                        holder.dj_mix.setBackground(null);
                        holder.technical.setBackground(null);
                        holder.visual.setBackground(null);
                        holder.acting.setBackground(null);
                        holder.management.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));

                        myArtistListAdapter.filter("Management");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (viewHolder instanceof FetchMore) {
            // Binding the footer is what starts the next page load, so the callback runs each time
            // the footer is bound, for example whenever it scrolls back into view.
            myArtistListAdapter.onMyArtistListFetchMore();
        } else {
            SearchItem holder = (SearchItem) viewHolder;
            // Position 0 is the filter bar, so position 5 shows the release at index 4.
            final ArtistDiscogsRelease row = artistReleases.getReleases().get(position - 1);

            // Format is lowercased and tested by substring in the order lp, cass, cd, file, so the
            // first match wins; for example "2xLP, Album" takes the LP default, and a format
            // holding both "lp" and "cd" gets the LP one.
            if (row.getFormat() != null && row.getFormat().toLowerCase().contains("lp")) {
                if (bitmap != null) {
                    holder.image.setImageBitmap(bitmap);
                }
            } else if (row.getFormat() != null && row.getFormat().toLowerCase().contains("cass")) {
                if (bitmapCass != null) {
                    holder.image.setImageBitmap(bitmapCass);
                } else if (bitmap != null) {
                    holder.image.setImageBitmap(bitmap);
                }
            } else if (row.getFormat() != null && row.getFormat().toLowerCase().contains("cd")) {
                if (bitmapCd != null) {
                    holder.image.setImageBitmap(bitmapCd);
                } else if (bitmap != null) {
                    holder.image.setImageBitmap(bitmap);
                }
            } else if (row.getFormat() != null && row.getFormat().toLowerCase().contains("file")) {
                if (bitmapFile != null) {
                    holder.image.setImageBitmap(bitmapFile);
                } else if (bitmap != null) {
                    holder.image.setImageBitmap(bitmap);
                }
            } else if (bitmap != null) {
                holder.image.setImageBitmap(bitmap);
            }

            // Transition names need API 21; the index suffix makes each row's name distinct for
            // shared-element transitions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.image.setTransitionName("imageTransitionArtistList" + (position - 1));
            }
            // The data index, already minus the filter row, is stored as text in the content
            // description, and onClick parses it back to find the release.
            holder.click.setOnClickListener(this);
            holder.click.setContentDescription((position - 1) + "");
            holder.card.setVisibility(View.VISIBLE);
            holder.title.setText(row.getTitle());
            holder.title.setMaxLines(3);
            holder.title.setEllipsize(TextUtils.TruncateAt.END);
            // Only rows of type "release" with a format get that format added after the title.
            if (row.getType().equals("release") && row.getFormat() != null) {
                holder.title.append(" " + row.getFormat());
            }
            // Label names are shown on the artist line when there are any; otherwise the line is
            // hidden and its text cleared so a reused view shows nothing stale.
            if (row.getLabels() != null && row.getLabels().size() != 0) {
                holder.artist.setVisibility(View.VISIBLE);
                holder.artist.setText(row.getLabelNamesAsString());
                holder.artist.setMaxLines(1);
                holder.artist.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                holder.artist.setVisibility(View.GONE);
                holder.artist.setText("");
            }


            // A year of 0 or less shows "Unknown year"; for example 1979 with credits "Vocals"
            // reads "1979    Vocals", and versions are added after four more spaces.
            holder.type.setText(row.getYear() > 0 ? row.getYear() + "" : "Unknown year");


            if (row.getCredits() != null && row.getCredits().length() > 0) {
                holder.type.append("    " + row.getCredits());
            }
            if (row.getVersions() != null && row.getVersions().length() > 0) {
                holder.type.append("    " + row.getVersions());
            }

            // The remote cover is only requested for a non-empty URL that is not in
            // StaticValues.ignoredImages; otherwise the default chosen above stays in place.
            if (row.getImage() != null && !row.getImage().equals("") && !StaticValues.ignoredImages.contains(row.getImage())) {
                imageLoader.DisplayImage(row.getImage(), holder.image);
            }

            // The three badges are shown only for release rows, each when its count is above zero;
            // each check has its own try, so an exception hides just that badge.
            if (row.getType().equals("release")) {
                try {
                    if (row.getSkittles() != null && row.getSkittles().getInCollection() != null && row.getSkittles().getInCollection() > 0) {
                        holder.in_collection.setVisibility(View.VISIBLE);
                    } else {
                        holder.in_collection.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    holder.in_collection.setVisibility(View.GONE);
                }

                try {
                    if (row.getSkittles() != null && row.getSkittles().getInWantlist() != null && row.getSkittles().getInWantlist() > 0) {
                        holder.in_wantlist.setVisibility(View.VISIBLE);
                    } else {
                        holder.in_wantlist.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    holder.in_wantlist.setVisibility(View.GONE);
                }


                try {
                    if (row.getSkittles() != null && row.getSkittles().getInInventory() != null && row.getSkittles().getInInventory() > 0) {
                        holder.in_inventory.setVisibility(View.VISIBLE);
                    } else {
                        holder.in_inventory.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    holder.in_inventory.setVisibility(View.GONE);
                }
            } else {
                // Non-release rows hide all three badges, so a reused view keeps none from an
                // earlier release.
                holder.in_collection.setVisibility(View.GONE);
                holder.in_wantlist.setVisibility(View.GONE);
                holder.in_inventory.setVisibility(View.GONE);
            }
            // Only release rows go through the fade, so lastPosition tracks positions from 1 up.
            setAnimation(holder.card, position);

        }
    }

    @Override
    public void onClick(View v) {
        String position = String.valueOf(v.getContentDescription());
        if (position != null) {
            try {
                ArtistDiscogsRelease row = artistReleases.getReleases().get(Integer.valueOf(position));
                if (row != null) {
                    // The row's cover is found by id inside the clicked view so the callback can
                    // use it for a transition.
                    ImageView image = (ImageView) v.findViewById(R.id.search_row_image);
                    myArtistListAdapter.onArtistListClick(row, image);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getItemCount() {

        int count = 1;

        if (artistReleases != null && artistReleases.getReleases() != null) {
            count += artistReleases.getReleases().size();
        }

        // If the releases or their pagination are null the exception is ignored and no footer slot
        // is added, so a null releases object yields a count of 1.
        try {
            if (artistReleases.getReleases().size() < artistReleases.getPagination().getItems()) {
                count++;
            }
        } catch (Exception e) {
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (position == 0) {
            viewType = 0; //filters
        } else {

            viewType = 2; //search item

            // Missing releases or pagination make this throw, and the position then stays a
            // release row.
            try {
                if (position == artistReleases.getReleases().size() + 1) {
                    if (artistReleases.getReleases().size() < artistReleases.getPagination().getItems()) {
                        viewType = 1; //fetchmore item
                    }
                }
            } catch (Exception e) {
            }
        }
        return viewType;
    }

    /**
     * A row fades in only the first time a position beyond any seen before is bound, so scrolling
     * back up replays no animation.
     */
    private void setAnimation(View v, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mainActivity, android.R.anim.fade_in);
            v.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public Character getCharacterForElement(int element) {
        return ' ';
    }

    /**
     * Implemented by the screen that owns this list: it loads the next page, opens a tapped
     * release with its cover view, and applies a role filter by its label string.
     */
    public interface MyArtistListAdapter {
        void onMyArtistListFetchMore();

        void onArtistListClick(ArtistDiscogsRelease r, ImageView iv);

        void filter(String filter);
    }
}
