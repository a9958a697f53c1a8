/*
 * Renders a shopping cart grouped by seller in a RecyclerView. Each Item in the cart becomes one
 * seller card, and that seller's cart items are inflated as rows inside the card. When fewer items
 * are loaded than the pagination total reports, one extra "fetch more" row is added at the end,
 * and binding that row asks the host to load the next page. getItemCount and getItemViewType both
 * use the same loaded-versus-total check, so the extra row always sits at the position equal to
 * the loaded size. Clicks on sellers, items, remove buttons and checkout are passed to the host
 * through the MyCartAdapter callbacks.
 */
package com.valvivia.app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.CartSeller;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.marketplace.Tax;
import com.valvivia.app.objects.marketplace.cart.Cart;
import com.valvivia.app.objects.marketplace.cart.CartItem;
import com.valvivia.app.objects.marketplace.cart.Item;

import java.text.DecimalFormat;

public class CartAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host callbacks. Every click listener and the fetch-more trigger call through this field, so
     * it must be set before the first bind.
     */
    private MyCartAdapter myCartAdapter;
    /**
     * Used to inflate release rows, read the currency arrays and colours, and is cast to
     * MainActivity for currency symbols. setMainActivity can replace it after construction.
     */
    private Context context;
    private RequestManager glide;
    /**
     * Held by reference, so the count and rows always reflect the cart's current lists and
     * pagination whenever the RecyclerView asks for them.
     */
    private Cart cart;
    /**
     * Groups thousands without decimals, so a rating total of 1234 is shown as "1,234".
     */
    private DecimalFormat formatter;
    /**
     * Shared across binds and rebuilt before each Glide load. The avatar options and the thumbnail
     * options overwrite each other, so it holds no per-row state.
     */
    private RequestOptions options;

    /**
     * Callbacks the hosting screen implements. The adapter only forwards events through them and
     * never changes the cart itself.
     */
    public interface MyCartAdapter {
        void onMyCartFetchMore();
        void onMyCartAdapterClickUser(String name);
        void onMyCartAdapterClickUserInventory(String name);
        void onMyCartAdapterClickItem(CartItem cartItem);
        /**
         * Binding passes the adapter position of the seller card as the int argument, along with
         * the seller's username.
         */
        void onMyCartAdapterClickItemMore(CartItem cartItem, int sid, String sellerName);
        void onMyCartAdapterCheckout(Item item);
    }

    //_______________________RECYCLERVIEW METHODS__________________________//

    public CartAdapter(Context context, Cart cart, MyCartAdapter myCartAdapter, RequestManager glide) {
        super();
        this.context = context;
        this.cart = cart;
        this.myCartAdapter = myCartAdapter;
        this.glide = glide;
        // Created once and reused for every rating total the adapter formats.
        formatter = new DecimalFormat("#,###");
    }

    /**
     * Returns the number of loaded seller groups, plus one for the fetch-more row when fewer are
     * loaded than pagination reports. For example, 20 loaded items against a pagination total of
     * 45 gives 21 rows. A null or empty cart gives 0, so no fetch-more row is shown even if more
     * pages exist.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        if (cart != null && cart.getItems() != null && cart.getItems().size() > 0) {
            size = cart.getItems().size();
            try {
                // If pagination or its total can't be read, the exception is caught and the count
                // stays at the loaded size, which means no fetch-more row.
                if (cart.getItems().size() < cart.getPagination().getItems()) {
                    size++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    // 1 = "fetch more" row, 2 = seller row
    @Override
    public int getItemViewType(int position) {
        // This must agree with getItemCount. Position == size exists only when that extra row was
        // counted, so any other position is a seller card. Any exception, such as a null cart,
        // falls through to type 2.
        try {
            if (position == cart.getItems().size() && cart.getItems().size() < cart.getPagination().getItems()) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 2;
    }

    //_______________________ VIEWHOLDER METHODS __________________________//

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Type 1 gets the fetch_more layout and every other type gets the seller card. This
        // matches the two values getItemViewType returns.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fetch_more, parent, false);
            return new FetchMore(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cart_seller, parent, false);
            return new CartSeller(v);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        // Binding the fetch-more row is the signal to load more, so the host is called each time
        // this row is bound and becomes visible.
        if (baseHolder instanceof FetchMore) {
            myCartAdapter.onMyCartFetchMore();
        }
        else {

            // The position can index the items list directly because the only position past the
            // list is the fetch-more row, which was handled above.
            CartSeller holder     = (CartSeller) baseHolder;
            final Item item       = cart.getItems().get(position);
            int itemIndex         = 0;

            // A seller with no cart items still takes a position but is hidden. The early return
            // skips all other binding, so the hidden card keeps whatever its recycled views last
            // showed.
            if (item.getCart_items() == null || item.getCart_items().size() == 0) {
                holder.root.setVisibility(View.GONE);
                return;
            }
            holder.root.setVisibility(View.VISIBLE);

            // Username
            holder.username.setText(item.getSeller().getUsername());

            // Avatar
            options             = new RequestOptions()
                                        .fallback(R.drawable.avatar_small_round)
                                        .error(R.drawable.avatar_small_round)
                                        .circleCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.DATA);
            // When an avatar URL exists, it is loaded with a circle crop and falls back to the
            // round default on null or error. Without a URL, the default drawable is loaded
            // directly with the same crop.
            if (item.getSeller().getAvatar_url() != null) {
                glide
                        .load(item.getSeller().getAvatar_url())
                        .apply(options)
                        .into(holder.avatar);
            } else {
                glide
                        .load(R.drawable.avatar_small_round)
                        .apply(RequestOptions.circleCropTransform())
                        .into(holder.avatar);
            }

            // Stats
            if (item.getSeller().getStats().getTotal() == 1) {
                // Exactly one rating uses the singular label. Any other total goes through
                // formatter, so a total of 1234 reads "(1,234 ratings)".
                holder.stats.setText(item.getSeller().getStats().getRating() + "% (1 rating)");
            } else {
                holder.stats.setText(item.getSeller().getStats().getRating() + "% (" + formatter.format(item.getSeller().getStats().getTotal()) + " ratings)");
            }
            // Stars are matched by exact equality against the half steps from 5.0 down to 0.5. Any
            // value off that grid, such as 4.3 or 0, falls to the last branch. A thrown exception,
            // for example from missing stats, lands in the catch block.
            try {
                if (item.getSeller().getStats().getStars() == 5.0) {
                    holder.star_1.setImageResource(R.drawable.ic_star_full);
                    holder.star_2.setImageResource(R.drawable.ic_star_full);
                    holder.star_3.setImageResource(R.drawable.ic_star_full);
                    holder.star_4.setImageResource(R.drawable.ic_star_full);
                    holder.star_5.setImageResource(R.drawable.ic_star_full);
                } else if (item.getSeller().getStats().getStars() == 4.5) {
                    holder.star_1.setImageResource(R.drawable.ic_star_full);
                    holder.star_2.setImageResource(R.drawable.ic_star_full);
                    holder.star_3.setImageResource(R.drawable.ic_star_full);
                    holder.star_4.setImageResource(R.drawable.ic_star_full);
                    holder.star_5.setImageResource(R.drawable.ic_star_half_full);
                } else if (item.getSeller().getStats().getStars() == 4.0) {
                    holder.star_1.setImageResource(R.drawable.ic_star_full);
                    holder.star_2.setImageResource(R.drawable.ic_star_full);
                    holder.star_3.setImageResource(R.drawable.ic_star_full);
                    holder.star_4.setImageResource(R.drawable.ic_star_full);
                    holder.star_5.setImageResource(R.drawable.ic_star);
                } else if (item.getSeller().getStats().getStars() == 3.5) {
                    holder.star_1.setImageResource(R.drawable.ic_star_full);
                    holder.star_2.setImageResource(R.drawable.ic_star_full);
                    holder.star_3.setImageResource(R.drawable.ic_star_full);
                    holder.star_4.setImageResource(R.drawable.ic_star_half_full);
                    holder.star_5.setImageResource(R.drawable.ic_star);
                } else if (item.getSeller().getStats().getStars() == 3.0) {
                    holder.star_1.setImageResource(R.drawable.ic_star_full);
                    holder.star_2.setImageResource(R.drawable.ic_star_full);
                    holder.star_3.setImageResource(R.drawable.ic_star_full);
                    holder.star_4.setImageResource(R.drawable.ic_star);
                    holder.star_5.setImageResource(R.drawable.ic_star);
                } else if (item.getSeller().getStats().getStars() == 2.5) {
                    holder.star_1.setImageResource(R.drawable.ic_star_full);
                    holder.star_2.setImageResource(R.drawable.ic_star_full);
                    holder.star_3.setImageResource(R.drawable.ic_star_half_full);
                    holder.star_4.setImageResource(R.drawable.ic_star);
                    holder.star_5.setImageResource(R.drawable.ic_star);
                } else if (item.getSeller().getStats().getStars() == 2.0) {
                    holder.star_1.setImageResource(R.drawable.ic_star_full);
                    holder.star_2.setImageResource(R.drawable.ic_star_full);
                    holder.star_3.setImageResource(R.drawable.ic_star);
                    holder.star_4.setImageResource(R.drawable.ic_star);
                    holder.star_5.setImageResource(R.drawable.ic_star);
                } else if (item.getSeller().getStats().getStars() == 1.5) {
                    holder.star_1.setImageResource(R.drawable.ic_star_full);
                    holder.star_2.setImageResource(R.drawable.ic_star_half_full);
                    holder.star_3.setImageResource(R.drawable.ic_star);
                    holder.star_4.setImageResource(R.drawable.ic_star);
                    holder.star_5.setImageResource(R.drawable.ic_star);
                } else if (item.getSeller().getStats().getStars() == 1.0) {
                    holder.star_1.setImageResource(R.drawable.ic_star_full);
                    holder.star_2.setImageResource(R.drawable.ic_star);
                    holder.star_3.setImageResource(R.drawable.ic_star);
                    holder.star_4.setImageResource(R.drawable.ic_star);
                    holder.star_5.setImageResource(R.drawable.ic_star);
                } else if (item.getSeller().getStats().getStars() ==0.5) {
                    holder.star_1.setImageResource(R.drawable.ic_star_half_full);
                    holder.star_2.setImageResource(R.drawable.ic_star);
                    holder.star_3.setImageResource(R.drawable.ic_star);
                    holder.star_4.setImageResource(R.drawable.ic_star);
                    holder.star_5.setImageResource(R.drawable.ic_star);
                } else {
                    // Reached for 0 and for any value that isn't an exact half step. It shows five
                    // empty stars and replaces the percentage text set just above.
                    holder.star_1.setImageResource(R.drawable.ic_star);
                    holder.star_2.setImageResource(R.drawable.ic_star);
                    holder.star_3.setImageResource(R.drawable.ic_star);
                    holder.star_4.setImageResource(R.drawable.ic_star);
                    holder.star_5.setImageResource(R.drawable.ic_star);
                    holder.stats.setText("No seller ratings");
                }
            }
            catch (Exception e) {
                // Same empty-star state when reading the star value throws, with a different
                // message so the two cases can be told apart.
                holder.star_1.setImageResource(R.drawable.ic_star);
                holder.star_2.setImageResource(R.drawable.ic_star);
                holder.star_3.setImageResource(R.drawable.ic_star);
                holder.star_4.setImageResource(R.drawable.ic_star);
                holder.star_5.setImageResource(R.drawable.ic_star);
                holder.stats.setText("No seller ratings found");
            }

            // Click event
            holder.seller_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // A new listener is set on every bind, so a recycled card always opens the
                    // seller it currently shows.
                    myCartAdapter.onMyCartAdapterClickUser(item.getSeller().getUsername());
                }
            });

            // Free shipping
            holder.seller_free_shipping.setVisibility(View.GONE);
            // Reset first because holders are recycled. Without this, a previous seller's banner
            // would remain on a seller without free shipping.
            holder.seller_free_shipping_text.setText("");
            // The banner is shown only when the status object exists, its flag is true and its
            // minimum order value is above zero.
            if (item.getSeller().getFree_shipping_status() != null && item.getSeller().getFree_shipping_status().getFree_shipping() && item.getSeller().getFree_shipping_status().getFree_shipping_min_order_val() > 0) {
                holder.seller_free_shipping.setVisibility(View.VISIBLE);
                // Html.fromHtml turns the strong tags into bold, so the formatted minimum stands
                // out within the sentence.
                holder.seller_free_shipping_text.setText(Html.fromHtml("Free shipping on orders over <strong>" + item.getSeller().getFree_shipping_status().getFormatted_free_shipping_min_order_val() + "</strong>."));

                holder.seller_free_shipping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        myCartAdapter.onMyCartAdapterClickUserInventory(item.getSeller().getUsername());
                    }
                });
            }
            // Built after the free-shipping text, so the accessibility label includes the banner
            // sentence or, when it is hidden, the empty string set above.
            holder.seller_click.setContentDescription("Seller " + holder.username.getText() + " Rated " + item.getSeller().getStats().getRating() + " percent, from " + item.getSeller().getStats().getTotal() + " buyers. " + holder.seller_free_shipping_text.getText() );

            // Releases
            holder.releases.removeAllViews();

            // The container was cleared just before, so rows from an earlier bind of this holder
            // don't pile up. Each cart item inflates a fresh row view.
            if (item.getCart_items() != null) {
                for (final CartItem cartItem : item.getCart_items()) {
                    // 1-based counter for the "n out of total" description. It is incremented
                    // before the try, so a row that fails to build still uses up its number.
                    itemIndex++;

                    // A failure anywhere in building one row only logs it. That row is never
                    // added, and the remaining cart items are still rendered.
                    try {
                        ImageView thumbnail;
                        TextView title, conditionSleeve, conditionSleeveTitle, conditionMedia, conditionMediaTitle, price, priceTitle;
                        View remove, button;

                        View v = LayoutInflater.from(context)
                                .inflate(R.layout.item_cart_release, holder.releases, false);

                        // Cover
                        thumbnail           = (ImageView) v.findViewById(R.id.item_cart_release_cover);
                        // Thumbnail options use a placeholder and centre crop rather than the
                        // circle crop used for avatars. This rebuilds the shared options field.
                        options             = new RequestOptions()
                                .placeholder(R.drawable.default_release_small)
                                .fallback(R.drawable.default_release_small)
                                .error(R.drawable.default_release_small)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.DATA);
                        // Without a thumbnail URL, the default cover is loaded without the
                        // options, so no centre crop is applied.
                        if (cartItem.getRelease().getThumbnail() != null) {
                            glide
                                    .load(cartItem.getRelease().getThumbnail())
                                    .apply(options)
                                    .into(thumbnail);
                        } else {
                            glide
                                    .load(R.drawable.default_release_small)
                                    .into(thumbnail);
                        }
                        thumbnail.setContentDescription(cartItem.getRelease().getDescription());

                        // Title
                        title               = (TextView) v.findViewById(R.id.item_cart_release_title);
                        title.setText(cartItem.getRelease().getDescription());

                        // Condition/Sleeve
                        conditionSleeveTitle    = (TextView) v.findViewById(R.id.item_cart_release_condition_sleeve_title);
                        conditionSleeve         = (TextView) v.findViewById(R.id.item_cart_release_condition_sleeve_text);
                        // Sleeve and media condition strings are shown as given, without
                        // formatting.
                        conditionSleeve.setText(cartItem.getSleeve_condition());

                        // Condition/Media
                        conditionMediaTitle     = (TextView) v.findViewById(R.id.item_cart_release_condition_media_title);
                        conditionMedia          = (TextView) v.findViewById(R.id.item_cart_release_condition_media_text);
                        conditionMedia.setText(cartItem.getMedia_condition());

                        // Price
                        price                   = (TextView) v.findViewById(R.id.item_cart_release_price);
                        // The price is shown with its ready formatted string, unlike the totals
                        // below, which are recomputed from numeric values.
                        price.setText(cartItem.getPrice().getFormatted());

                        // Remove button
                        remove              = v.findViewById(R.id.item_cart_release_remove);
                        remove.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // Remove passes the cart item, the seller card's adapter position
                                // and the seller username. The host decides what to do with them.
                                myCartAdapter.onMyCartAdapterClickItemMore(cartItem, position, item.getSeller().getUsername());
                            }
                        });

                        // Descriptions - remove
                        remove.setContentDescription("Remove " + title.getText() + " from cart. ");

                        // Fonts
                        try {
                            // Typeface failures only log, and the row is still added with its
                            // default fonts.
                            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                            conditionSleeveTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            conditionSleeve.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            conditionMediaTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            conditionMedia.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            // The price title is looked up only here. Its text is never set, only
                            // its font.
                            priceTitle = (TextView) v.findViewById(R.id.item_cart_release_price_title);
                            priceTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            price.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Button
                        button = v.findViewById(R.id.item_cart_release_button);
                        // Tapping the row body opens the item itself. Removal has its own callback
                        // on the remove view.
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                myCartAdapter.onMyCartAdapterClickItem(cartItem);
                            }
                        });

                        // Button descriptions
                        button.setContentDescription(title.getText() + ". " + conditionSleeveTitle.getText() + " " + conditionSleeve.getText() + ". " + conditionMediaTitle.getText() + " " + conditionMedia.getText() + ". " + price.getText() + ". " + itemIndex + " out of " + item.getCart_items().size());

                        // Attach to container
                        holder.releases.addView(v);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The count comes from the cart-items list, so it includes any row that failed to
            // build above.
            if (item.getCart_items().size() == 1) {
                holder.subtotal_title.setText("1 item");
            } else {
                holder.subtotal_title.setText(item.getCart_items().size() + " items");
            }

            holder.subtotal_text.setText(item.getSubtotal().getFormatted());

            // TAX
            double selectedTaxTotal             = 0;
            // These totals only grow in the shipping-method branch. When the item's own taxes are
            // shown or there are none, they stay 0 and add nothing to the totals computed further
            // down.
            double selectedConvertedTaxTotal    = 0;

            // Taxes on the selected shipping method take priority over the item's own taxes. Only
            // this branch adds to the tax totals used below.
            if (item.getShipping_methods() != null && item.getShipping_methods().size() > 0 && item.getSelectedShippingMethod().getTax() != null && item.getSelectedShippingMethod().getTax().size() > 0) {

                // Names and amounts build two newline-separated columns. Each tax adds a name line
                // only if named, and an amount line from its formatted price, or else its display
                // rate with a percent sign, or else nothing.
                StringBuilder taxRateTitleSB = new StringBuilder();
                StringBuilder taxRateTotalSB = new StringBuilder();

                for (Tax tax : item.getSelectedShippingMethod().getTax()) {
                    if (tax.getName() != null) {
                        taxRateTitleSB.append(tax.getName());
                        taxRateTitleSB.append("\n");
                    }
                    if (tax.getPrice().getFormatted() != null) {
                        taxRateTotalSB.append(tax.getPrice().getFormatted());
                        taxRateTotalSB.append("\n");
                    } else if (tax.getDisplay_rate() != null) {
                        taxRateTotalSB.append(tax.getDisplay_rate());
                        taxRateTotalSB.append("%\n");
                    }

                    // The numeric value is summed whether or not a formatted amount was shown. For
                    // example, taxes of 1.20 and 0.30 give a total of 1.50.
                    selectedTaxTotal += tax.getPrice().getValue();

                    // Converted values are summed only where a tax has a conversion, so this total
                    // can cover fewer taxes than the one above.
                    if (tax.getPrice().getConverted() != null) {
                        selectedConvertedTaxTotal += tax.getPrice().getConverted().getValue();
                    }
                }

                // Trimming removes the trailing newline. If no tax produced an amount or name, the
                // columns fall back to "To be determined" over two lines and "Tax rate".
                StringBuilder taxRateTotalSBFinal = (taxRateTotalSB.length() > 0 ? new StringBuilder(taxRateTotalSB.toString().trim()) : new StringBuilder("To be\ndetermined"));
                StringBuilder taxRateTitleSBFinal = (taxRateTitleSB.length() > 0 ? new StringBuilder(taxRateTitleSB.toString().trim()) : new StringBuilder("Tax rate"));

                holder.tax.setVisibility(View.VISIBLE);
                holder.tax_title.setText(taxRateTitleSBFinal.toString());
                holder.tax_text.setText(taxRateTotalSBFinal.toString());
            }
            else if (item.getTax() != null && item.getTax().size() > 0) {

                // Same column formatting for the item's own taxes, but nothing is added to the
                // totals here.
                StringBuilder taxRateTitleSB = new StringBuilder();
                StringBuilder taxRateTotalSB = new StringBuilder();

                for (Tax tax : item.getTax()) {
                    if (tax.getName() != null) {
                        taxRateTitleSB.append(tax.getName());
                        taxRateTitleSB.append("\n");
                    }
                    if (tax.getPrice().getFormatted() != null) {
                        taxRateTotalSB.append(tax.getPrice().getFormatted());
                        taxRateTotalSB.append("\n");
                    } else if (tax.getDisplay_rate() != null) {
                        taxRateTotalSB.append(tax.getDisplay_rate());
                        taxRateTotalSB.append("%\n");
                    }
                }

                StringBuilder taxRateTotalSBFinal = (taxRateTotalSB.length() > 0 ? new StringBuilder(taxRateTotalSB.toString().trim()) : new StringBuilder("To be\ndetermined"));
                StringBuilder taxRateTitleSBFinal = (taxRateTitleSB.length() > 0 ? new StringBuilder(taxRateTitleSB.toString().trim()) : new StringBuilder("Tax rate"));

                holder.tax.setVisibility(View.VISIBLE);
                holder.tax_title.setText(taxRateTitleSBFinal.toString());
                holder.tax_text.setText(taxRateTotalSBFinal.toString());
            }
            else {
                // With no taxes at all, the row is hidden and its amount cleared. The title keeps
                // its old text but is not visible.
                holder.tax.setVisibility(View.GONE);
                holder.tax_text.setText("");
            }

            // Format prices with 2 decimals
            final DecimalFormat priceFormat = new DecimalFormat("0.00");

            // Shipping

            if (item.getShipping_methods() != null && item.getShipping_methods().size() != 0) {
                // A shipping price of exactly 0 reads "Free". Otherwise the method's own formatted
                // price is shown.
                if (item.getSelectedShippingMethod().getPrice().getValue() == 0) {
                    holder.shipping_text.setText("Free");
                } else {
                    holder.shipping_text.setText(item.getSelectedShippingMethod().getPrice().getFormatted());
                }

                // Total text
                holder.total_text.setText(item.getSubtotal().getFormatted());
                // The formatted subtotal set just above stays as the total if anything in this
                // block throws.
                try {
                    // The currency prefix starts as the abbreviation and is kept when no entry in
                    // the abbreviation array matches.
                    String currency = item.getSubtotal().getCurr_abbr();
                    try {
                        // currencyValues and currencyAbbr are read as parallel arrays. The first
                        // index whose abbreviation matches supplies the prefix from the same index
                        // of the other array.
                        String[] currency_array = context.getResources().getStringArray(R.array.currencyValues);
                        String[] abbr_array = context.getResources().getStringArray(R.array.currencyAbbr);
                        for (int i = 0; i < abbr_array.length; i++) {
                            if (abbr_array[i].equals(item.getSubtotal().getCurr_abbr())) {
                                currency = currency_array[i];
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The total is subtotal plus shipping-method taxes plus shipping, always with
                    // two decimals and no grouping. For example, 20.00 + 1.50 + 4.00 is shown as
                    // the prefix followed by "25.50".
                    holder.total_text.setText(currency + priceFormat.format(item.getSubtotal().getValue() + selectedTaxTotal + item.getSelectedShippingMethod().getPrice().getValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without shipping methods, the total is just the formatted subtotal and shipping
                // reads "Not set".
                holder.total_text.setText(item.getSubtotal().getFormatted());
                holder.shipping_text.setText("Not set");
            }

            // Converted price
            if (item.getSubtotal().getConverted() != null) {

                // The formatted converted subtotal is a fallback that stays if the computed value
                // below throws.
                holder.total_converted_text.setVisibility(View.VISIBLE);
                holder.total_converted_text.setText(item.getSubtotal().getConverted().getFormatted());

                try {
                    String currency = item.getSubtotal().getConverted().getCurr_abbr();
                    try {
                        String[] currency_array = context.getResources().getStringArray(R.array.currencyValues);
                        String[] abbr_array = context.getResources().getStringArray(R.array.currencyAbbr);
                        for (int i = 0; i < abbr_array.length; i++) {
                            if (abbr_array[i].equals(item.getSubtotal().getConverted().getCurr_abbr())) {
                                currency = currency_array[i];
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // This adds the converted subtotal, the converted taxes and the converted
                    // shipping price. If the shipping price has no converted value, the resulting
                    // exception is caught and the fallback remains. The tilde marks the figure as
                    // approximate.
                    holder.total_converted_text.setText("~" + currency + priceFormat.format(item.getSubtotal().getConverted().getValue() + selectedConvertedTaxTotal + item.getSelectedShippingMethod().getPrice().getConverted().getValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Cleared as well as hidden because the descriptions below test this text's length
                // to decide whether a converted price exists.
                holder.total_converted_text.setVisibility(View.GONE);
                holder.total_converted_text.setText("");
            }

            // Content descriptions
            holder.cart_price.setContentDescription(holder.subtotal_title.getText() + " " + holder.subtotal_text.getText() + "." + holder.shipping_title.getText() + " " + holder.shipping_text.getText() + ". " + holder.total_title.getText() + " " + holder.total_text.getText() + ". " + ((holder.total_converted_text.getText().length() > 0) ? "Converted price " + holder.total_converted_text.getText() : ""));

            // Purchase
            holder.purchase_text.setText("Proceed to Checkout");
            // The spoken total prefers the converted text whenever it is non-empty, otherwise the
            // total text. This is the same rule the releases description uses.
            holder.purchase_text.setContentDescription("Proceed to Checkout, with " + ((item.getCart_items().size() == 1) ? "1 item " : item.getCart_items().size() + " items ") + "from seller " + holder.username.getText() + ", for a total of " + ((holder.total_converted_text.getText().length() > 0) ? holder.total_converted_text.getText() : holder.total_text.getText()));
            // Checkout is enabled only when the item meets the seller's minimum. The result
            // decides the listener, the button colour and whether the shortfall notice is shown.
            if (item.meetsMinOrderTotal()) {
                holder.purchase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        myCartAdapter.onMyCartAdapterCheckout(item);
                    }
                });
                holder.purchase.setBackgroundColor(ContextCompat.getColor(context, R.color.myGreenDark));

                holder.minimum_order_total.setVisibility(View.GONE);
            } else {
                // Clearing the listener matters because a recycled holder could otherwise keep a
                // checkout listener from an earlier bind.
                holder.purchase.setOnClickListener(null);
                holder.purchase.setBackgroundColor(ContextCompat.getColor(context, R.color.myGrayLight));

                holder.minimum_order_total.setVisibility(View.VISIBLE);

                // The abbreviation is the fallback. If context isn't a MainActivity or the
                // currency lookup fails, the exception is caught and the abbreviation is printed
                // instead.
                String sub_curr_symbol = item.getSubtotal().getCurr_abbr();
                try {
                    sub_curr_symbol = ((MainActivity) context).getCurrencies().getCurrencyByAbbr(sub_curr_symbol).getSymbol();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                // The shortfall is the seller minimum minus the subtotal, to two decimals. For
                // example, a minimum of 50 and a subtotal of 32.50 reads "17.50". String.format
                // uses the default locale's decimal separator.
                holder.minimum_order_total.setText("Your order subtotal is " + sub_curr_symbol + String.format("%.2f", (item.getSeller().getMin_order_total() - item.getSubtotal().getValue())) + " below the seller's minimum order requirement. Add more items from their shop to place your order.");
            }

            // Main content
            holder.releases.setContentDescription(((item.getCart_items().size() == 1) ? "1 item " : item.getCart_items().size() + " items ") + "from seller " + holder.username.getText() + ", for a total of " + ((holder.total_converted_text.getText().length() > 0) ? holder.total_converted_text.getText() : holder.total_text.getText()));
        }

    }

    /**
     * Replaces the context with the fragment's activity and ties Glide requests to the fragment's
     * lifecycle. Later binds inflate, read resources and cast to MainActivity through this new
     * context.
     */
    public void setMainActivity(Fragment main) {
        this.context = main.getActivity();
        this.glide = Glide.with(main);
    }

}
