/*
 * Feeds a RecyclerView that lists a record collection. Position 0 is a search-field row and every
 * later position is a release row. Sticky headers and scroll-bar letters group the release rows by
 * the active sort code. getItemCount, both bind methods, onClick, onLongClick and
 * getCharacterForElement choose their source list in the same order: the text-filter result, then
 * the other filter, then the full release list. Each of them uses position minus one as the index
 * into that list. Edits in the search field go to the activity, and taps and long presses report
 * the chosen release through MyCollectionAdapterClicks.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.LetterHeader;
import com.valvivia.app.adapters.holders.SearchItem;
import com.valvivia.app.adapters.holders.filtering.FilterHeader;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.imagehandling.ImageLoader;
import com.valvivia.app.objects.account.Note;
import com.valvivia.app.objects.account.collection.Collection;
import com.valvivia.app.objects.account.collection.Release;
import com.valvivia.app.objects.search.release.Artist;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.turingtechnologies.materialscrollbar.INameableAdapter;

import java.text.Normalizer;
import java.util.regex.Pattern;

// Sorting values: 0/1 title, 2/3 artist, 4/5 year, 6/7 format, 8/9 label, 10/11 catalog number,
// 12/13 date added, 14/15 rating, 999 custom field
public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, INameableAdapter, StickyRecyclerHeadersAdapter, View.OnLongClickListener {

    private MainActivity mainActivity;
    private Collection collection;
    /**
     * Placeholder images chosen by format in onBindViewHolder. Any of them stays null if its
     * decode failed in the constructor; binding then falls back to bitmap, or sets no image at
     * all.
     */
    private Bitmap bitmap, bitmapCd, bitmapCass, bitmapFile;
    private ImageLoader imageLoader;
    /**
     * Highest row index that has run the fade-in so far. It starts at -1 so that index 0 animates
     * on its first bind.
     */
    private int lastPosition = -1;
    /**
     * Search field of the most recently bound header row. The click handlers and the more button
     * use its window token to hide the soft keyboard.
     */
    private EditText editText;
    private MyCollectionAdapterClicks myAdapterClicks;
    private TypefaceService typefaceService;
    /**
     * Scratch slot for the release being bound. It is overwritten on every row bind, which is why
     * the more-button listener captures finalRelease instead of reading this field when pressed.
     */
    private Release release;
    /**
     * The single watcher currently attached to the search field, kept so that a rebind can detach
     * it before adding a new one.
     */
    private TextWatcher filterWatcher;

    /**
     * Copies the collection and typeface service out of the activity once, then decodes the four
     * placeholder drawables used before thumbnails load.
     */
    public CollectionAdapter(MainActivity context, ImageLoader il, MyCollectionAdapterClicks cl) {
        super();
        mainActivity = context;
        collection = mainActivity.collection;
        imageLoader = il;
        myAdapterClicks = cl;
        typefaceService = mainActivity.typefaceService;

        // If getResources throws, res stays null and the decode calls below still run with it. Any
        // failure there is swallowed and leaves that bitmap null.
        Resources res = null;
        try {
            res = context.getResources();
        } catch (Exception ignored) {
        }

        // Each decode has its own try, so one failure nulls only its own bitmap. An Error such as
        // OutOfMemoryError asks for System.gc instead of crashing, and the remaining placeholders
        // still load.
        try {
            bitmap = BitmapFactory.decodeResource(res, R.drawable.default_release_small);
        } catch (Error e) {
            try {
                System.gc();
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }

        try {
            bitmapCd = BitmapFactory.decodeResource(res, R.drawable.default_release_cd_small);
        } catch (Error e) {
            try {
                System.gc();
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }

        try {
            bitmapCass = BitmapFactory.decodeResource(res, R.drawable.default_release_cass_small);
        } catch (Error e) {
            try {
                System.gc();
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }

        try {
            bitmapFile = BitmapFactory.decodeResource(res, R.drawable.default_release_file_small);
        } catch (Error e) {
            try {
                System.gc();
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Points the adapter at another activity and re-reads its collection and image loader. The
     * typeface service, search field, watcher and animation state are kept as they are.
     */
    public void setMainActivity(MainActivity context) {
        mainActivity = context;
        collection = mainActivity.collection;
        imageLoader = mainActivity.getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // View type 0 is the search header at position 0 (see getItemViewType). It is inflated
        // without a parent and given full-width, wrap-content params by hand. Every other position
        // gets a release row.
        if (viewType == 0) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_header, null, false);
            itemLayoutView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            viewHolder = new FilterHeader(itemLayoutView, typefaceService);
        } else {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_row, null, false);
            viewHolder = new SearchItem(itemLayoutView, typefaceService);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final int pos = position;
        // Header row: rebinds the search field, moves the single watcher onto it and restores any
        // saved filter text.
        if (viewHolder instanceof FilterHeader) {
            final FilterHeader holder = (FilterHeader) viewHolder;
            holder.filter_field.setHint("Search collection");
            // Detach the previous watcher from both the old field and this one before adding the
            // new watcher. Otherwise a rebound header would carry two watchers, and each edit
            // would run the filter twice.
            if (filterWatcher != null) {
                if (editText != null) editText.removeTextChangedListener(filterWatcher);
                holder.filter_field.removeTextChangedListener(filterWatcher);
            }
            editText = holder.filter_field;
            // A non-null text filter means a search is active, so the field takes focus again
            // after a rebind.
            if (collection.getTextFilter() != null) {
                editText.requestFocus();
            }

            // Every edit, including programmatic ones from append and setText, is passed to the
            // activity for filtering. An empty result also hides the clear button and the soft
            // keyboard.
            filterWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    handleCollection(s.toString());
                    if (s.toString().length() > 0) {
                        holder.filter_clear.setVisibility(View.VISIBLE);
                    } else {
                        holder.filter_clear.setVisibility(View.INVISIBLE);
                        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(holder.filter_clear.getWindowToken(), 0);
                    }
                }
            };
            holder.filter_field.addTextChangedListener(filterWatcher);

            // The watcher is attached first, so appending the saved collectionFragment.filtering
            // text into an empty field runs the filter for that text. A field that already holds
            // text is left alone, so the saved text is never doubled.
            try {
                if (editText.getText() != null && editText.length() == 0) {
                    if (mainActivity.collectionFragment != null && mainActivity.collectionFragment.filtering != null) {
                        editText.append(mainActivity.collectionFragment.filtering);
                    }
                }
            } catch (IllegalStateException ignored) {
            } catch (Exception ignored) { }

            // Keeps the clear button visible when a filter survives a rebind, even though the
            // field's text did not change here.
            if (collection.getTextFilter() != null) {
                holder.filter_clear.setVisibility(View.VISIBLE);
            }

            holder.filter_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text goes through the watcher, which sends an empty filter to
                    // the activity and hides the keyboard.
                    holder.filter_field.setText("");
                    holder.filter_clear.setVisibility(View.INVISIBLE);
                }
            });

            // On gaining focus, waits for the view's next message-queue pass plus 250 ms. It then
            // sends a synthetic down/up touch at (0,0) so the field reacts as if tapped, and
            // places the cursor after the last character. Any exception on the way is swallowed.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        try {
                            editText.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                                                    editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
                                                    editText.setSelection(editText.getText().length());
                                                } catch (Exception ignored) {
                                                }
                                            }
                                        }, 250);
                                    } catch (Exception ignored) {
                                    }
                                }
                            });
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
        } else {
            // Release row: chooses the release for this position, fills the texts and placeholder,
            // wires the clicks and starts the thumbnail load.
            final SearchItem holder = (SearchItem) viewHolder;

            // Index pos - 1 skips the header row; position 1 reads releases[0]. If that lookup
            // throws, pos itself is tried, and if both throw the row is left unbound.
            try {
                release = collection.getReleases().get(pos - 1);
            } catch (Exception e) {
                try {
                    release = collection.getReleases().get(pos);
                } catch (Exception e2) {
                    return;
                }
            }

            // An active text filter wins over the other filter, and either one replaces the
            // full-list release. Both use the same pos - 1 index that the click handlers recover
            // from the content description.
            if (collection.getTextFilter() != null && collection.getTextFilter().size() > 0) {
                release = collection.getTextFilter().get(position - 1);
            } else if (collection.getFilter() != null && collection.getFilter().size() > 0) {
                release = collection.getFilter().get(position - 1);
            }

            // Per-row transition name on the image, on Lollipop and later. The ImageView later
            // passed to onMyCollectionAdapterClick carries this name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.image.setTransitionName("imageTransitionCollection" + (pos));
            }

            holder.click.setOnClickListener(this);
            holder.click.setOnLongClickListener(this);
            // The content description holds the list index as text; position 3 stores "2". onClick
            // and onLongClick parse it back to find the release.
            holder.click.setContentDescription("" + (pos - 1));
            holder.card.setVisibility(View.VISIBLE);

            // Placeholder chosen from the format string before the real thumbnail loads. A
            // lowercase match on "lp" is tested first, then "cass", "cd" and "file" against the
            // string as returned. Each falls back to the generic image when its own bitmap is
            // null. Any exception, such as missing basic information, also ends on the generic
            // image.
            try {
                if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().toLowerCase().contains("lp")) {
                    if (bitmap != null) holder.image.setImageBitmap(bitmap);
                } else if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().contains("cass")) {
                    if (bitmapCass != null) holder.image.setImageBitmap(bitmapCass);
                    else if (bitmap != null) holder.image.setImageBitmap(bitmap);
                } else if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().contains("cd")) {
                    if (bitmapCd != null) holder.image.setImageBitmap(bitmapCd);
                    else if (bitmap != null) holder.image.setImageBitmap(bitmap);
                } else if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().contains("file")) {
                    if (bitmapFile != null) holder.image.setImageBitmap(bitmapFile);
                    else if (bitmap != null) holder.image.setImageBitmap(bitmap);
                } else {
                    if (bitmap != null) holder.image.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                try {
                    if (bitmap != null) holder.image.setImageBitmap(bitmap);
                } catch (Exception ignored) {
                }
            }

            // Without basic information all three texts are blanked, so a recycled row shows
            // nothing from its previous release.
            if(release != null && release.getBasic_information() != null) {
                holder.title.setText(release.getBasic_information().getTitle());
                String artistString = "";
                if (release.getBasic_information().getArtists() != null) {
                    // i counts the artists so that a join word goes only between names, never
                    // after the last one. Artist A with join "&" followed by B gives "A & B". An
                    // artist that throws is logged and skipped.
                    int i = 0;
                    for (Artist a : release.getBasic_information().getArtists()) {
                        i++;
                        try {
                            String join = "";
                            if (a.getJoin() != null) join = a.getJoin();
                            artistString += a.getName() + (!join.equals("") && i < release.getBasic_information().getArtists().size() ? " " + join + " " : "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                holder.artist.setText(artistString);

                // Subtitle: with several formats, the first format's text plus a count of the
                // rest; otherwise the joined format string. The year is appended when it is
                // positive. Three formats, the first "Vinyl", in 1999 give "Vinyl + 2 formats -
                // 1999". No formats and no year hide the line.
                holder.type.setVisibility(View.VISIBLE);
                if (release.getBasic_information().getFormats() != null) {
                    if (release.getBasic_information().getYear() > 0) {
                        if (release.getBasic_information().getFormats().size() > 1)
                            holder.type.setText(release.getBasic_information().getFormats().get(0).getTextFormat() + " + " + (release.getBasic_information().getFormats().size() - 1) + " formats - " + release.getBasic_information().getYear());
                        else
                            holder.type.setText(release.getBasic_information().getFormatsAsString() + " - " + release.getBasic_information().getYear());
                    } else {
                        if (release.getBasic_information().getFormats().size() > 1)
                            holder.type.setText(release.getBasic_information().getFormats().get(0).getTextFormat() + " + " + (release.getBasic_information().getFormats().size() - 1) + " formats");
                        else
                            holder.type.setText(release.getBasic_information().getFormatsAsString());
                    }
                } else if (release.getBasic_information().getYear() > 0) {
                    holder.type.setText(String.valueOf(release.getBasic_information().getYear()));
                } else {
                    holder.type.setVisibility(View.GONE);
                }

                // Label, catalog, date and custom sorts replace that subtitle with the value being
                // sorted on. Other sort codes keep the format line.
                try {
                    if (collection.getSorting() == 8 || collection.getSorting() == 9) {
                        holder.type.setText(release.getBasic_information().getLabelNamesAsString());
                    } else if (collection.getSorting() == 10 || collection.getSorting() == 11) {
                        holder.type.setText(release.getBasic_information().getCatnosAsString());
                    } else if (collection.getSorting() == 12 || collection.getSorting() == 13) {
                        try {
                            // If formatting the date throws, its toString is shown instead. A null
                            // date leaves the format subtitle from above in place.
                            holder.type.setText("Added: " + DateFormat.format("dd MMMM yyyy (HH:mm)", release.getDate_added()));
                        } catch (Exception e2) {
                            if (release.getDate_added() != null) {
                                try {
                                    holder.type.setText("Added: " + release.getDate_added().toString());
                                } catch (Exception e3) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    } else if (collection.getSorting() == 999) {
                        // Custom sort: the field name comes from the activity's field list, and
                        // the value from the release note with the same field id, shown as "Name:
                        // value". A missing note or any lookup failure shows "Name: " with
                        // whatever name was found so far, possibly empty.
                        String customField = "";
                        try {
                            customField = mainActivity.fields.getFieldById(collection.getCustomSorting()).getName();
                            Note properNote = null;
                            for (Note n : release.getNotes()) {
                                if (n.getField_id() == collection.getCustomSorting()) {
                                    properNote = n;
                                    break;
                                }
                            }
                            if (properNote != null) {
                                customField = mainActivity.fields.getFieldById(properNote.getField_id()).getName();
                                holder.type.setText(customField + ": " + properNote.getValue());
                            } else {
                                holder.type.setText(customField + ": ");
                            }
                        } catch (Exception e) {
                            holder.type.setText(customField + ": ");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.title.setText("");
                holder.artist.setText("");
                holder.type.setText("");
            }

            // finalRelease freezes the bound release for the listener, because the release field
            // will hold another row's release by the time the button is pressed.
            holder.more.setVisibility(View.VISIBLE);
            final Release finalRelease = release;
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editText != null) {
                        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }

                    String i = String.valueOf(v.getContentDescription());
                    if (i != null) {
                        myAdapterClicks.onMyCollectionAdapterMoreClick(finalRelease);
                    }
                }
            });

            // Fades the card in only the first time its index is reached; see setAnimation.
            setAnimation(holder.card, pos - 1);

            // The placeholder stays when the thumbnail string is null, empty or listed in
            // StaticValues.ignoredImages. Otherwise the image loader displays the thumbnail into
            // the same view.
            if (release != null && release.getBasic_information() != null && release.getBasic_information().getThumb() != null && !release.getBasic_information().getThumb().equals("") && !(StaticValues.ignoredImages.contains(release.getBasic_information().getThumb()))) {
                imageLoader.DisplayImage(release.getBasic_information().getThumb(), holder.image);
            }
        }
    }

    /**
     * Hands every search-field edit straight to the activity's filterCollectionByText.
     */
    private void handleCollection(String filter) {
        mainActivity.filterCollectionByText(filter);
    }

    /**
     * Resolves the row's release like onClick and opens the more action for it. It returns true,
     * consuming the long press, only when a release was found. A non-numeric description or an
     * out-of-range index is caught and gives false.
     */
    @Override
    public boolean onLongClick(View view) {
        boolean result = false;
        try {
            String i = String.valueOf(view.getContentDescription());
            if (i != null) {
                Release r = collection.getReleases().get(Integer.valueOf(i));
                if (collection.getTextFilter() != null && collection.getTextFilter().size() > 0) {
                    r = collection.getTextFilter().get(Integer.valueOf(i));
                } else if (collection.getFilter() != null && collection.getFilter().size() > 0) {
                    r = collection.getFilter().get(Integer.valueOf(i));
                }

                if (editText != null) {
                    InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }

                if (r != null) {
                    myAdapterClicks.onMyCollectionAdapterMoreClick(r);
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses the list index from the content description and reads the full list first, then
     * prefers the text filter, then the other filter. It hides the keyboard and passes the release
     * with its row image, which carries the transition name set during binding.
     */
    @Override
    public void onClick(View v) {
        String i = String.valueOf(v.getContentDescription());

        try {
            if (i != null) {
                Release r = collection.getReleases().get(Integer.valueOf(i));
                if (collection.getTextFilter() != null && collection.getTextFilter().size() > 0) {
                    r = collection.getTextFilter().get(Integer.valueOf(i));
                } else if (collection.getFilter() != null && collection.getFilter().size() > 0) {
                    r = collection.getFilter().get(Integer.valueOf(i));
                }

                if (editText != null) {
                    InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }

                if (r != null) {
                    ImageView im = (ImageView) v.findViewById(R.id.search_row_image);
                    myAdapterClicks.onMyCollectionAdapterClick(r, im);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Host callbacks: the more action (more button or long press) receives only the release, and a
     * normal tap also receives the thumbnail view.
     */
    public interface MyCollectionAdapterClicks {
        void onMyCollectionAdapterMoreClick(Release r);
        void onMyCollectionAdapterClick(Release r, ImageView im);
    }

    /**
     * Position 0 is the search header (type 0) whatever the list size; every other position is a
     * release row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 0;
        else return 1;
    }

    /**
     * Letter for the scroll-bar bubble, also used by getHeaderId and onBindHeaderViewHolder. The
     * header row yields '-'. Other rows shift the index down by one and read from the text filter,
     * the other filter or the full list, in that order. Sort codes with no branch of their own,
     * such as catalog number 10/11, fall back to the title's first character.
     */
    @Override
    public Character getCharacterForElement(int element) {
        try {
            if (getItemViewType(element) == 0) return '-';
            else {
                element -= 1;

                if (collection.getTextFilter() != null && collection.getTextFilter().size() > 0) {
                    // Artist and title sorts skip a leading "The ", so "The Beatles" gives 'B'. A
                    // name shorter than four characters throws in substring, is caught, and falls
                    // through to its first character.
                    if (collection.getSorting() == 2 || collection.getSorting() == 3) {
                        try {
                            if (collection.getTextFilter().get(element).getBasic_information().getArtistsAsString().substring(0, 4).equals("The "))
                                return collection.getTextFilter().get(element).getBasic_information().getArtistsAsString().charAt(4);
                        } catch (Exception ignored) { }
                        return collection.getTextFilter().get(element).getBasic_information().getArtistsAsString().charAt(0);
                    } else if (collection.getSorting() == 0 || collection.getSorting() == 1) {
                        try {
                            if (collection.getTextFilter().get(element).getBasic_information().getTitle().substring(0, 4).equals("The "))
                                return collection.getTextFilter().get(element).getBasic_information().getTitle().charAt(4);
                        } catch (Exception ignored) { }
                        return collection.getTextFilter().get(element).getBasic_information().getTitle().charAt(0);
                    } else if (collection.getSorting() == 4 || collection.getSorting() == 5) {
                        // Year and rating sorts give their first digit: 1999 gives '1', and an
                        // unset year of 0 gives '0'.
                        try {
                            return ("" + collection.getTextFilter().get(element).getBasic_information().getYear()).charAt(0);
                        } catch (Exception e) {
                            return '0';
                        }
                    } else if (collection.getSorting() == 6 || collection.getSorting() == 7) {
                        try {
                            return collection.getTextFilter().get(element).getBasic_information().getFormats().get(0).getName().charAt(0);
                        } catch (Exception e) {
                            return '-';
                        }
                    } else if (collection.getSorting() == 8 || collection.getSorting() == 9) {
                        try {
                            return collection.getTextFilter().get(element).getBasic_information().getLabels().get(0).getName().charAt(0);
                        } catch (Exception e) {
                            return '-';
                        }
                    } else if (collection.getSorting() == 12 || collection.getSorting() == 13) {
                        // Date sorts have no letter, so every row gets a space.
                        return ' ';
                    } else if (collection.getSorting() == 14 || collection.getSorting() == 15) {
                        try {
                            return ("" + collection.getTextFilter().get(element).getRating()).charAt(0);
                        } catch (Exception e) {
                            return '-';
                        }
                    } else if (collection.getSorting() == 999) {
                        // Custom sort: first character of the note value for the custom field, or
                        // a space when the release has no such note or the lookup throws.
                        Note properNote = null;
                        try {
                            for (Note n : collection.getTextFilter().get(element).getNotes()) {
                                if (n.getField_id() == collection.getCustomSorting()) {
                                    properNote = n;
                                    break;
                                }
                            }
                            if (properNote != null) {
                                return properNote.getValue().charAt(0);
                            } else {
                                return ' ';
                            }
                        } catch (Exception e) {
                            return ' ';
                        }
                    } else return collection.getTextFilter().get(element).getBasic_information().getTitle().charAt(0);
                } else if (collection.getFilter() != null && collection.getFilter().size() > 0) {
                    // Same rules applied to the other filter's list.
                    if (collection.getSorting() == 2 || collection.getSorting() == 3) {
                        try {
                            if (collection.getFilter().get(element).getBasic_information().getArtistsAsString().substring(0, 4).equals("The "))
                                return collection.getFilter().get(element).getBasic_information().getArtistsAsString().charAt(4);
                        } catch (Exception ignored) { }
                        return collection.getFilter().get(element).getBasic_information().getArtistsAsString().charAt(0);
                    } else if (collection.getSorting() == 0 || collection.getSorting() == 1) {
                        try {
                            if (collection.getFilter().get(element).getBasic_information().getTitle().substring(0, 4).equals("The "))
                                return collection.getFilter().get(element).getBasic_information().getTitle().charAt(4);
                        } catch (Exception ignored) { }
                        return collection.getFilter().get(element).getBasic_information().getTitle().charAt(0);
                    } else if (collection.getSorting() == 4 || collection.getSorting() == 5) {
                        try {
                            return ("" + collection.getFilter().get(element).getBasic_information().getYear()).charAt(0);
                        } catch (Exception e) {
                            return '0';
                        }
                    } else if (collection.getSorting() == 6 || collection.getSorting() == 7) {
                        try {
                            return collection.getFilter().get(element).getBasic_information().getFormats().get(0).getName().charAt(0);
                        } catch (Exception e) {
                            return '-';
                        }
                    } else if (collection.getSorting() == 8 || collection.getSorting() == 9) {
                        try {
                            return collection.getFilter().get(element).getBasic_information().getLabels().get(0).getName().charAt(0);
                        } catch (Exception e) {
                            return '-';
                        }
                    } else if (collection.getSorting() == 14 || collection.getSorting() == 15) {
                        try {
                            return ("" + collection.getFilter().get(element).getRating()).charAt(0);
                        } catch (Exception e) {
                            return '-';
                        }
                    } else if (collection.getSorting() == 12 || collection.getSorting() == 13) {
                        return ' ';
                    } else if (collection.getSorting() == 999) {
                        Note properNote = null;
                        try {
                            for (Note n : collection.getFilter().get(element).getNotes()) {
                                if (n.getField_id() == collection.getCustomSorting()) {
                                    properNote = n;
                                    break;
                                }
                            }
                            if (properNote != null) {
                                return properNote.getValue().charAt(0);
                            } else {
                                return ' ';
                            }
                        } catch (Exception e) {
                            return ' ';
                        }
                    } else return collection.getFilter().get(element).getBasic_information().getTitle().charAt(0);
                } else {
                    // Same rules applied to the full list. Here a failing year lookup gives '#',
                    // and the fallback title lookup is wrapped so that it gives '-'.
                    if (collection.getSorting() == 2 || collection.getSorting() == 3) {
                        try {
                            if (collection.getReleases().get(element).getBasic_information().getArtistsAsString().substring(0, 4).equals("The "))
                                return collection.getReleases().get(element).getBasic_information().getArtistsAsString().charAt(4);
                        } catch (Exception ignored) { }
                        return collection.getReleases().get(element).getBasic_information().getArtistsAsString().charAt(0);
                    } else if (collection.getSorting() == 0 || collection.getSorting() == 1) {
                        try {
                            if (collection.getReleases().get(element).getBasic_information().getTitle().substring(0, 4).equals("The "))
                                return collection.getReleases().get(element).getBasic_information().getTitle().charAt(4);
                        } catch (Exception ignored) { }
                        return collection.getReleases().get(element).getBasic_information().getTitle().charAt(0);
                    } else if (collection.getSorting() == 4 || collection.getSorting() == 5) {
                        try {
                            return ("" + collection.getReleases().get(element).getBasic_information().getYear()).charAt(0);
                        } catch (Exception e) {
                            return '#';
                        }
                    } else if (collection.getSorting() == 6 || collection.getSorting() == 7) {
                        try {
                            return collection.getReleases().get(element).getBasic_information().getFormats().get(0).getName().charAt(0);
                        } catch (Exception e) {
                            return '-';
                        }
                    } else if (collection.getSorting() == 8 || collection.getSorting() == 9) {
                        try {
                            return collection.getReleases().get(element).getBasic_information().getLabels().get(0).getName().charAt(0);
                        } catch (Exception e) {
                            return '-';
                        }
                    } else if (collection.getSorting() == 12 || collection.getSorting() == 13) {
                        return ' ';
                    } else if (collection.getSorting() == 14 || collection.getSorting() == 15) {
                        try {
                            return ("" + collection.getReleases().get(element).getRating()).charAt(0);
                        } catch (Exception e) {
                            return '-';
                        }
                    } else if (collection.getSorting() == 999) {
                        Note properNote = null;
                        try {
                            for (Note n : collection.getReleases().get(element).getNotes()) {
                                if (n.getField_id() == collection.getCustomSorting()) {
                                    properNote = n;
                                    break;
                                }
                            }
                            if (properNote != null) {
                                return properNote.getValue().charAt(0);
                            } else {
                                return ' ';
                            }
                        } catch (Exception e) {
                            return ' ';
                        }
                    } else {
                        try {
                            return collection.getReleases().get(element).getBasic_information().getTitle().charAt(0);
                        } catch (Exception e) {
                            return '-';
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure that escapes the branches above, such as an index past the end of the
            // list, gives '-'.
            e.printStackTrace();
            return '-';
        }
    }

    /**
     * Adds one slot for the search header in front of the active list; a text filter of 5 releases
     * gives 6. An active but empty filter gives 1, so the search field stays visible. A missing or
     * empty release list gives 0, which hides even the header.
     */
    @Override
    public int getItemCount() {
        if (collection == null) return 0;
        else {
            if (collection.getTextFilter() != null && collection.getTextFilter().size() == 0) return 1;
            else if (collection.getTextFilter() != null && collection.getTextFilter().size() > 0)
                return collection.getTextFilter().size() + 1;
            else if (collection.getFilter() != null && collection.getFilter().size() == 0)
                return 1;
            else if (collection.getFilter() != null && collection.getFilter().size() > 0)
                return collection.getFilter().size() + 1;
            else if (collection.getReleases() == null || collection.getReleases().size() == 0)
                return 0;
            else return collection.getReleases().size() + 1;
        }
    }

    /**
     * Animates only rows past the furthest one animated so far, so scrolling back does not fade
     * rows again. lastPosition is never lowered here.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mainActivity, android.R.anim.fade_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Rows with equal ids share one sticky header. The sort character is stripped of accents and
     * upper-cased, so 'é' and 'E' fall under one header. Every digit maps to 35, so all numbers
     * share one group, and other characters keep -1.
     */
    @Override
    public long getHeaderId(int position) {
        long headerId = -1;
        Character firstCharacter = getCharacterForElement(position);
        try {
            firstCharacter = stripAccents(firstCharacter);
        } catch (Exception ignored) { }

        // Year, date, label and catalog sorts keep -1 for every row. Rating sorts return the digit
        // character itself as the id (position 0 excluded), and the custom sort returns -2 for all
        // rows.
        if (collection.getSorting() == 4 || collection.getSorting() == 5
                || collection.getSorting() == 12 || collection.getSorting() == 13
                || collection.getSorting() == 8 || collection.getSorting() == 9
                || collection.getSorting() == 10 || collection.getSorting() == 11)
        { } else if (position > 0 && (collection.getSorting() == 14 || collection.getSorting() == 15)) {
            return firstCharacter;
        } else if (collection.getSorting() == 999) {
            return -2;
        }

        else if (Character.isLetter(firstCharacter)) headerId = Character.toUpperCase(firstCharacter);
        else if (Character.isDigit(firstCharacter)) headerId = 35;

        return headerId;
    }

    /**
     * NFD splits an accented letter into its base plus combining marks, so 'é' becomes 'e' plus an
     * acute accent. The regex deletes the marks and the first remaining char is returned. Null
     * gives null. If nothing remains, charAt(0) throws, and getHeaderId catches that and keeps the
     * unstripped character.
     */
    public static Character stripAccents(Character s) {
        if (s == null) return null;
        else {
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            StringBuilder decomposed = new StringBuilder(Normalizer.normalize("" + s, Normalizer.Form.NFD));
            // Letters with a stroke are not split by NFD, so the two code points checked below are
            // swapped for plain 'L' and 'l' before the marks are removed.
            convertRemainingAccentCharacters(decomposed);
            return pattern.matcher(decomposed).replaceAll("").charAt(0);
        }
    }

    /**
     * Replaces in place with one char for one char, so the length and the loop index stay in step.
     */
    private static void convertRemainingAccentCharacters(StringBuilder decomposed) {
        for (int i = 0; i < decomposed.length(); i++) {
            if (decomposed.charAt(i) == '\u0141') {
                decomposed.deleteCharAt(i);
                decomposed.insert(i, 'L');
            } else if (decomposed.charAt(i) == '\u0142') {
                decomposed.deleteCharAt(i);
                decomposed.insert(i, 'l');
            }
        }
    }

    /**
     * Sticky header rows are inflated without a parent and given full-width, wrap-content params,
     * like the search header.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_header, null, false);
        itemLayoutView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return new LetterHeader(itemLayoutView, typefaceService);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        LetterHeader holder = (LetterHeader) viewholder;
        // Starts from the row's sort character; format, rating and custom sorts override it below.
        // For other sorts a leading digit becomes "#", matching the single header id that
        // getHeaderId gives every digit.
        String header = String.valueOf(getCharacterForElement(position));
        // The text filter, then the other filter, replaces the full-list release here, in the
        // same order as onBindViewHolder.
        Release r = collection.getReleases().get(position - 1);

        if (collection.getTextFilter() != null && collection.getTextFilter().size() > 0) {
            r = collection.getTextFilter().get(position - 1);
        } else if (collection.getFilter() != null && collection.getFilter().size() > 0) {
            r = collection.getFilter().get(position - 1);
        }

        // Format sorts show the whole name of the first format instead of one letter, or an empty
        // label if it cannot be read.
        if (collection.getSorting() == 6 || collection.getSorting() == 7) {
            header = "";
            try {
                header = r.getBasic_information().getFormats().get(0).getName();
            } catch (Exception ignored) { }
        } else if (collection.getSorting() == 14 || collection.getSorting() == 15) {
            // Rating sorts show one star per rating point, so rating 3 gives three stars, while a
            // rating of 0 gives "No rating".
            header = "";
            try {
                if (r.getRating() == 0) header = "No rating";
                else {
                    String stars = "";
                    for (int i = 1; i <= r.getRating(); i++) {
                        stars += " ★ ";
                    }
                    header = stars;
                }
            } catch (Exception ignored) { }
        } else if (collection.getSorting() == 999) {
            // Custom sort: rows with no note for the field are labelled "No value", and rows that
            // have one get an empty label.
            header = "No value";
            Note properNote = null;
            try {
                for (Note n : r.getNotes()) {
                    if (n.getField_id() == collection.getCustomSorting()) {
                        properNote = n;
                        break;
                    }
                }
                if (properNote != null) {
                    header = "";
                } else {
                    header = "No value";
                }
            } catch (Exception ignored) { }
        } else if (Character.isDigit(getCharacterForElement(position)))
            header = "#";

        holder.header_text.setText(header);
    }
}
