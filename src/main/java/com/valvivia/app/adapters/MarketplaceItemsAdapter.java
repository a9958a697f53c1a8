/*
 * Drives a RecyclerView list with a filter header at position 0 and marketplace listing cards at
 * positions 1 and up. Cards read from the filtered list when it is non-empty and from the full
 * list otherwise. getItemCount, onBindViewHolder and onClick all use this rule with the same
 * one-position offset. The adapter does no filtering itself: typed text goes to the callback's
 * onMyMarketplaceItemsFilter, and the results are read back through items.getItemsFiltered().
 * editText and filterWatcher track the most recently bound header, and lastPosition limits the
 * fade-in to positions beyond the furthest already animated.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.google.android.material.snackbar.Snackbar;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.MarketplaceItem;
import com.valvivia.app.adapters.holders.filtering.FilterHeader;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.marketplace.Item;
import com.valvivia.app.objects.marketplace.Items;
import com.turingtechnologies.materialscrollbar.INameableAdapter;

/**
 * Implements INameableAdapter so the material scrollbar can ask for a character for each element.
 */
public class MarketplaceItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, INameableAdapter {

    /**
     * Receives card taps and filter text. It is called without a null check, so it must be set.
     */
    private MyMarketplaceItemsAdapterClicks myAdapterClicks;

    /**
     * Comes from the constructor's context cast and supplies the typeface service, system
     * services, the animation context and the snackbar root.
     */
    private MainActivity mainActivity;
    private Items items;
    /**
     * Holds the furthest position animated so far. Starting at -1 lets the first card, at position
     * 1, animate.
     */
    private int lastPosition = -1;
    /**
     * Decoded once in the constructor, and left null if decoding throws.
     */
    private Bitmap bitmap;
    /**
     * Holds the filter field of the last bound header, so its watcher can be removed and its
     * window token used to hide the keyboard.
     */
    private EditText editText;
    private TextWatcher filterWatcher;

    /**
     * Callbacks to the owning screen: one for a tapped listing and one for each change to the
     * filter text.
     */
    public interface MyMarketplaceItemsAdapterClicks {
        void onMyMarketplaceItemsAdapterClick(Item clicked);

        void onMyMarketplaceItemsFilter(String filter);
    }

    public MarketplaceItemsAdapter(Context context, Items items, MyMarketplaceItemsAdapterClicks myAdapterClicks) {
        // The context must be a MainActivity, otherwise this cast throws ClassCastException.
        this.mainActivity = (MainActivity) context;
        this.items = items;
        this.myAdapterClicks = myAdapterClicks;
          // If decoding fails, bitmap stays null and construction still completes. An Error also
          // triggers a System.gc request first.
          try {
              // load the default placeholder image
              bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_release_small);
          } catch(Error e){try {System.gc();}catch(Exception ex){}}
        catch (Exception e) {
          }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        TypefaceService typefaceService = mainActivity.typefaceService;

        // View type 0 is produced only for position 0 (see getItemViewType) and builds the header.
        // Every other type builds a listing card.
        switch (viewType) {
            case 0:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_header, null, false);
                // The view is inflated with no parent, so the header gets full width and
                // wrap-content height set explicitly here.
                v.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f
                ));
                viewHolder = new FilterHeader(v, typefaceService);
                break;
            default:

                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_marketplace_card, null, false);

                viewHolder = new MarketplaceItem(layoutView, typefaceService);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if(viewHolder instanceof FilterHeader){
            final FilterHeader holder = (FilterHeader)viewHolder;

            // filter box
            holder.filter_field.setHint("Filter items");
            // Removing the old watcher before adding a new one stops watchers piling up on a
            // rebound or recycled field. Stacked watchers would send each edit to the filter
            // callback more than once.
            if (editText != null && filterWatcher != null) {
                editText.removeTextChangedListener(filterWatcher);
            }
            editText = holder.filter_field;
            // Focus is requested only once items holds a filtered list.
            if(items != null && items.getItemsFiltered() != null) {
                holder.filter_field.requestFocus();
            }
            filterWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Each edit, including clearing, sends the whole current text to the filter
                // callback. Empty text also hides the clear button and the soft keyboard.
                public void afterTextChanged(Editable s) {
                    handleFilter(s.toString());
                    if (s.toString().length() > 0)
                        holder.filter_clear.setVisibility(View.VISIBLE);
                    else {
                        holder.filter_clear.setVisibility(View.INVISIBLE);
                        InputMethodManager im = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(holder.filter_clear.getWindowToken(), 0);
                    }
                }
            };
            holder.filter_field.addTextChangedListener(filterWatcher);
            // On rebind, this restores the clear button when a non-empty filter string is stored.
            // With no stored filter, the button keeps whatever visibility the view already had.
            if(items != null && items.getItemsFiltered() != null && items.getFilter() != null && items.getFilter().length() > 0){
                holder.filter_clear.setVisibility(View.VISIBLE);
            }
            // filter clear
            holder.filter_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the text to empty fires the watcher, which sends an empty filter and
                    // hides the keyboard.
                    holder.filter_field.setText("");
                    holder.filter_clear.setVisibility(View.INVISIBLE);
                }
            });


        } else {
            final MarketplaceItem holder = (MarketplaceItem)viewHolder;

            // Subtracting one skips the header, so position 3 maps to index 2. The full-list item
            // is fetched first and replaced when the filtered list is non-empty.
            Item item = items.getItems().get(position - 1);
            if (items.getItemsFiltered() != null && items.getItemsFiltered().size() > 0) {
                item = items.getItemsFiltered().get(position - 1);
            }

            holder.seller.setText(item.getSeller().getUsername());

            // stats
            String stats;
            // Stays empty when the seller has no stats, which leaves the stats text blank and all
            // stars empty. For example, rating 98 with total 120 gives "98% positive  (120
            // ratings)".
            stats = "";
            if (item.getSeller().getStats() != null) {
                stats = item.getSeller().getStats().getRating() + "% positive" + "  (" + item.getSeller().getStats().getTotal() + " ratings)";
            }
            // stars
            // Cards are recycled, so every bind starts with no stats text and five empty stars.
            holder.seller_stats.setText("");
            holder.star_1.setImageResource(R.drawable.ic_star);
            holder.star_2.setImageResource(R.drawable.ic_star);
            holder.star_3.setImageResource(R.drawable.ic_star);
            holder.star_4.setImageResource(R.drawable.ic_star);
            holder.star_5.setImageResource(R.drawable.ic_star);
            if (stats.length() > 0) {
                holder.seller_stats.setText(stats);
                // Only exact half steps from 0.5 to 5 fill stars. Any other value leaves all five
                // empty.
                if (item.getSeller().getStats().getStars() == 0.5) {
                    holder.star_1.setImageResource(R.drawable.ic_star_half_full);
                } else if (item.getSeller().getStats().getStars() == 1) {
                    holder.star_1.setImageResource(R.drawable.ic_star_full);
                } else if (item.getSeller().getStats().getStars() == 1.5) {
                    holder.star_1.setImageResource(R.drawable.ic_star_full);
                    holder.star_2.setImageResource(R.drawable.ic_star_half_full);
                } else if (item.getSeller().getStats().getStars() == 2) {
                    holder.star_1.setImageResource(R.drawable.ic_star_full);
                    holder.star_2.setImageResource(R.drawable.ic_star_full);
                } else if (item.getSeller().getStats().getStars() == 2.5) {
                    holder.star_1.setImageResource(R.drawable.ic_star_full);
                    holder.star_2.setImageResource(R.drawable.ic_star_full);
                    holder.star_3.setImageResource(R.drawable.ic_star_half_full);
                } else if (item.getSeller().getStats().getStars() == 3) {
                    holder.star_1.setImageResource(R.drawable.ic_star_full);
                    holder.star_2.setImageResource(R.drawable.ic_star_full);
                    holder.star_3.setImageResource(R.drawable.ic_star_full);
                } else if (item.getSeller().getStats().getStars() == 3.5) {
                    holder.star_1.setImageResource(R.drawable.ic_star_full);
                    holder.star_2.setImageResource(R.drawable.ic_star_full);
                    holder.star_3.setImageResource(R.drawable.ic_star_full);
                    holder.star_4.setImageResource(R.drawable.ic_star_half_full);
                } else if (item.getSeller().getStats().getStars() == 4) {
                    holder.star_1.setImageResource(R.drawable.ic_star_full);
                    holder.star_2.setImageResource(R.drawable.ic_star_full);
                    holder.star_3.setImageResource(R.drawable.ic_star_full);
                    holder.star_4.setImageResource(R.drawable.ic_star_full);
                } else if (item.getSeller().getStats().getStars() == 4.5) {
                    holder.star_1.setImageResource(R.drawable.ic_star_full);
                    holder.star_2.setImageResource(R.drawable.ic_star_full);
                    holder.star_3.setImageResource(R.drawable.ic_star_full);
                    holder.star_4.setImageResource(R.drawable.ic_star_full);
                    holder.star_5.setImageResource(R.drawable.ic_star_half_full);
                } else if (item.getSeller().getStats().getStars() == 5) {
                    holder.star_1.setImageResource(R.drawable.ic_star_full);
                    holder.star_2.setImageResource(R.drawable.ic_star_full);
                    holder.star_3.setImageResource(R.drawable.ic_star_full);
                    holder.star_4.setImageResource(R.drawable.ic_star_full);
                    holder.star_5.setImageResource(R.drawable.ic_star_full);
                }
            }


            // A null condition hides the row, while an empty string shows "Unknown condition".
            // Both branches set visibility because recycled cards keep their old state.
            if (item.getCondition() != null) {
                String condition = item.getCondition().equals("") ? "Unknown condition" : item.getCondition();
                holder.media.setText("Media: " + condition);
                holder.media.setVisibility(View.VISIBLE);
            } else {
                holder.media.setVisibility(View.GONE);
            }

            // sleeve condition
            if (item.getSleeve_condition() != null) {
                String condition = item.getSleeve_condition().equals("") ? "Unknown condition" : item.getSleeve_condition();
                holder.sleeve.setText("Sleeve: " + condition);
                holder.sleeve.setVisibility(View.VISIBLE);
            } else {
                holder.sleeve.setVisibility(View.GONE);
            }

            // price
            holder.price.setText(item.getItem_price().getFormatted());
            // The approximate converted price shows only when both the converted object and its
            // formatted string exist.
            if (item.getItem_price().getConverted() != null && item.getItem_price().getConverted().getFormatted() != null) {
                holder.price_converted.setText("~ " + item.getItem_price().getConverted().getFormatted());
                holder.price_converted.setVisibility(View.VISIBLE);
            } else {
                holder.price_converted.setVisibility(View.GONE);
            }

            // shipping
            String shipFrom = "";
            // Puts the origin on a second line, for example "+ 5.00 shipping\nfrom Spain". With no
            // shipping price the line reads "+ shipping" plus the origin.
            if (item.getShips_from() != null && item.getShips_from().length() > 0) {
                shipFrom = "\nfrom " + item.getShips_from();
            }
            if (item.getShipping_price() != null && item.getShipping_price().getFormatted() != null) {
                holder.shipping.setText("+ " + item.getShipping_price().getFormatted() + " shipping" + shipFrom);
            } else {
                holder.shipping.setText("+ shipping" + shipFrom);
            }

            // click
            final Item finalItem = item;
            holder.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myAdapterClicks.onMyMarketplaceItemsAdapterClick(finalItem);
                }
            });

            // The card animates only the first time a position beyond lastPosition is bound.
            setAnimation(holder.card, position);
        }


    }

    /**
     * Reads a 1-based list position from the view's content description and maps it the same way
     * onBindViewHolder does. A parse failure or an out-of-range index is caught, logged and
     * reported with a snackbar.
     */
    @Override
    public void onClick(View view) {
        String itemPosString = String.valueOf(view.getContentDescription());
        try {
            if (itemPosString != null) {
                Item selectedItem = null;
                selectedItem = items.getItems().get(Integer.valueOf(itemPosString) - 1);
                if (items.getItemsFiltered() != null && items.getItemsFiltered().size() > 0) {
                    selectedItem = items.getItemsFiltered().get(Integer.valueOf(itemPosString) - 1);
                }
                if (selectedItem != null) {

                    // If hiding the keyboard fails, for example because no header has been bound
                    // yet, the error is logged and the click callback still runs.
                    try {
                        // close keyboard
                        InputMethodManager im = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    myAdapterClicks.onMyMarketplaceItemsAdapterClick(selectedItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Snackbar.make(mainActivity.getWindow().getDecorView(), "Cannot open the selected item", Snackbar.LENGTH_SHORT).show();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Passes the text on unchanged. The callback's owner is expected to update items and refresh
     * the list.
     */
    private void handleFilter(String text) {
        myAdapterClicks.onMyMarketplaceItemsFilter(text);
    }

    /**
     * Replaces the activity reference used for services, animations and the snackbar.
     */
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Returns one for the header plus the filtered size when that list is non-empty, otherwise
     * plus the full size. With 10 items and 3 filtered, it returns 4. Null items gives 1, only the
     * header.
     */
    @Override
    public int getItemCount() {
        int count = 1;
        if (items != null) {
            if (items.getItemsFiltered() != null && items.getItemsFiltered().size() > 0) {
                count += items.getItemsFiltered().size();
            } else {
                count += items.getItems().size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * lastPosition only grows, so scrolling back up does not replay the fade. Once position 5 has
     * animated, rebinding positions 1 to 5 does nothing.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mainActivity, android.R.anim.fade_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Gives the scrollbar a blank character for every element, so its indicator shows no letter.
     */
    @Override
    public Character getCharacterForElement(int element) {
        return ' ';
    }
}
