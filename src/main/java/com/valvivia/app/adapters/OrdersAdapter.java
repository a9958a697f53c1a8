/*
 * Shows a list of orders in a RecyclerView. Row 0 is a filter header whose three controls open
 * MaterialDialog pickers and pass the chosen status, archived flag or sort query to the
 * MyOrdersAdapter callback. Order i is bound at position i+1, and a trailing fetch-more row
 * appears only while fewer orders are loaded than the pagination total; binding that row asks for
 * the next page. getItemCount and getItemViewType must agree on this layout. The context and Glide
 * manager can be swapped through setMainActivity, and the currency and options fields are
 * overwritten on every order bind.
 */
package com.valvivia.app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.adapters.holders.OrderItem;
import com.valvivia.app.adapters.holders.filtering.OrdersItemFilter;
import com.valvivia.app.objects.account.orders.Order;
import com.valvivia.app.objects.account.orders.Orders;

import java.net.URLEncoder;

public class OrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cast to MainActivity by the click guards and the currency lookup, so it must be that
     * activity or null.
     */
    private Context context;
    private com.valvivia.app.objects.account.orders.Orders orders;

    /**
     * Receives every user action; the adapter never reloads or changes its own data, so the owner
     * must refresh orders and notify the adapter.
     */
    private MyOrdersAdapter myOrdersAdapter;
    /**
     * Holds the symbol for the order currently being bound and is recomputed on each bind.
     */
    private String currency = "";
    /**
     * Rebuilt for each order row so the placeholder matches that order's first item.
     */
    private RequestOptions options;
    /**
     * Parallel to currencyAbbr: the symbol at index i belongs to the abbreviation at index i. Both
     * arrays are used only when MainActivity has no currency list.
     */
    private String[] currencyValues;
    private String[] currencyAbbr;

    private RequestManager glide;

    public interface MyOrdersAdapter {
        void onFetchMore();
        void onOrderClick(Order order);
        /**
         * Receives the status text URL-encoded in UTF-8.
         */
        void filter(String filter);
        /**
         * Receives a query fragment that begins with "&", ready to be appended to a request.
         */
        void sort(String sort);
        /**
         * Receives "" for All, "false" or "true".
         */
        void archived(String sort_);
    }

    public OrdersAdapter(Context context, Orders orders, MyOrdersAdapter myOrdersAdapter, RequestManager glide) {
        this.context = context;
        this.orders = orders;
        this.myOrdersAdapter = myOrdersAdapter;
        this.glide = glide;
        // Both arrays are read once, so the context passed here must not be null.
        this.currencyValues = this.context.getResources().getStringArray(R.array.currencyValues);
        this.currencyAbbr = this.context.getResources().getStringArray(R.array.currencyAbbr);
    }

    /**
     * View types come from getItemViewType: 0 is the filter header, 1 is the fetch-more footer and
     * 2 is an order row; any other value returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fetch_more, parent, false);
            return new FetchMore(itemView);

        } else if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.orders_filter, parent, false);
            return new OrdersItemFilter(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_row, parent, false);
            return new OrderItem(itemView);
        }
        return null;
    }

    @SuppressLint({"SetTextI18n", "ResourceType"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof OrdersItemFilter) {
            final OrdersItemFilter filter = (OrdersItemFilter) holder;
            
            filter.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog needs a live activity, so nothing is shown once the activity is
                    // finishing.
                    if (context == null || ((MainActivity)context).isFinishing())
                        return;

                    String[] statuses = context.getResources().getStringArray(R.array.purchasesStatuses);
                    // Replaces the first resource entry so the first choice reads "All".
                    statuses[0] = "All";

                    new MaterialDialog.Builder(context)
                            .items(statuses)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    try {
                                        // Spaces and other reserved characters are encoded, so
                                        // "New Order" becomes "New+Order". If encoding throws, the
                                        // exception is printed and no filter call is made.
                                        myOrdersAdapter.filter(URLEncoder.encode(statuses[which], "utf-8"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .show();

                }
            });

            filter.status_text.setText(orders.getStatusString());

            filter.archived.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (context == null || ((MainActivity)context).isFinishing())
                        return;

                    final String[] sort = {"All", "Not Archived", "Archived"};

                    new MaterialDialog.Builder(context)
                            .items(sort)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                    // Maps the picked position to the value passed to archived();
                                    // any other position makes no call.
                                    if (which == 0) {
                                        myOrdersAdapter.archived("");
                                    } else if (which == 1) {
                                        myOrdersAdapter.archived("false");
                                    } else if (which == 2) {
                                        myOrdersAdapter.archived("true");
                                    }
                                }
                            })
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .show();
                }
            });

            filter.archived_text.setText(orders.getArchivedString());

            filter.sorting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (context == null || ((MainActivity)context).isFinishing())
                        return;

                    // The position-to-query mapping below depends on the order of entries in
                    // R.array.sortOrders. Any position above 5 makes no call.
                    new MaterialDialog.Builder(context)
                            .items(R.array.sortOrders)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    try {
                                        if (which == 0) {
                                            myOrdersAdapter.sort("&sort=created&sort_order=desc");
                                        } else if (which == 1) {
                                            myOrdersAdapter.sort("&sort=created&sort_order=asc");
                                        } else if (which == 2) {
                                            myOrdersAdapter.sort("&sort=last_activity&sort_order=desc");
                                        } else if (which == 3) {
                                            myOrdersAdapter.sort("&sort=last_activity&sort_order=asc");
                                        } else if (which == 4) {
                                            myOrdersAdapter.sort("&sort=buyer&sort_order=asc");
                                        } else if (which == 5) {
                                            myOrdersAdapter.sort("&sort=buyer&sort_order=desc");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .show();
                }
            });

            // The sorting order text is appended directly after "Sorting" without a separator.
            filter.sorting_title.setText("Sorting" + orders.getSortingOrder());
            filter.sorting_text.setText(orders.getSortingType());

        } else if (holder instanceof FetchMore) {
            // Fires every time the footer is bound, including when it scrolls back into view.
            myOrdersAdapter.onFetchMore();
        } else {

            final OrderItem item = (OrderItem) holder;
            // Offset by one for the header row, so position 1 shows order 0.
            final Order order = orders.getOrders().get(position - 1);

            item.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    myOrdersAdapter.onOrderClick(order);
                }
            });

            // The suffix is added only for multi-item orders, so an order with 3 items reads "<id>
            // (3 items)".
            String items = "";
            if (order.getItems().size() > 1) {
                items = " (" + order.getItems().size() + " items)";
            }

            item.title.setText(order.getId() + items);

            item.created_text.setText(DateUtils.getRelativeTimeSpanString(order.getCreated().getTime()));

            // The updated line appears only when last activity differs from creation time.
            // Otherwise its text is cleared, and the content description then ends with an empty
            // "Updated".
            if (order.getCreated().getTime() != order.getLast_activity().getTime()) {
                item.updated.setVisibility(View.VISIBLE);
                item.updated_text.setText(DateUtils.getRelativeTimeSpanString(order.getLast_activity().getTime()));
            } else {
                item.updated.setVisibility(View.GONE);
                item.updated_text.setText("");
            }

            // The placeholder is chosen from the first item's release description, lowercased and
            // checked in the order cass, cd, file. For example, "2xCD, Album" gives the CD image.
            // If that lookup throws, for example because there are no items, the generic default
            // stays.
            int defaultImg = com.valvivia.app.R.drawable.default_release_small;
            try {
                String description = order.getItems().get(0).getRelease().getDescription();
                if (description.toLowerCase().contains("cass")) {
                    defaultImg = com.valvivia.app.R.drawable.default_release_cass_small;
                } else if (description.toLowerCase().contains("cd")) {
                    defaultImg = com.valvivia.app.R.drawable.default_release_cd_small;
                } else if (description.toLowerCase().contains("file")) {
                    defaultImg = R.drawable.default_release_file_small;
                } else {
                    defaultImg = com.valvivia.app.R.drawable.default_release_small;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            options = new RequestOptions()
                    .placeholder(defaultImg)
                    .fallback(defaultImg)
                    .error(defaultImg)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // Holders are recycled, so every image view is reset before the layout for this
            // order's item count is chosen.
            item.image.setVisibility(View.VISIBLE);
            item.image_2_1.setVisibility(View.GONE);
            item.image_2_2.setVisibility(View.GONE);
            item.image_3_1.setVisibility(View.GONE);
            item.image_3_2.setVisibility(View.GONE);
            item.image_3_3.setVisibility(View.GONE);

            try {
                if (order.getItems().size() == 2) { // two, three or one thumbnail depending on the item count
                    if (order.getItems().get(0).getRelease().getThumbnail() != null) {
                        glide.load(order.getItems().get(0).getRelease().getThumbnail()).apply(options).into(item.image_2_1);
                    } else {
                        // With no thumbnail, the placeholder is loaded directly without the crop
                        // and cache options.
                        glide.load(defaultImg).into(item.image_2_1);
                    }

                    if (order.getItems().get(1).getRelease().getThumbnail() != null) {
                        glide.load(order.getItems().get(1).getRelease().getThumbnail()).apply(options).into(item.image_2_2);
                    } else {
                        glide.load(defaultImg).into(item.image_2_2);
                    }
                    item.image.setVisibility(View.GONE);
                    item.image_2_1.setVisibility(View.VISIBLE);
                    item.image_2_2.setVisibility(View.VISIBLE);
                } else if (order.getItems().size() > 2) {
                    if (order.getItems().get(0).getRelease().getThumbnail() != null) {
                        glide.load(order.getItems().get(0).getRelease().getThumbnail()).apply(options).into(item.image_3_1);
                    } else {
                        glide.load(defaultImg).into(item.image_3_1);
                    }

                    if (order.getItems().get(1).getRelease().getThumbnail() != null) {
                        glide.load(order.getItems().get(1).getRelease().getThumbnail()).apply(options).into(item.image_3_2);
                    } else {
                        glide.load(defaultImg).into(item.image_3_2);
                    }

                    if (order.getItems().get(2).getRelease().getThumbnail() != null) {
                        glide.load(order.getItems().get(2).getRelease().getThumbnail()).apply(options).into(item.image_3_3);
                    } else {
                        glide.load(defaultImg).into(item.image_3_3);
                    }

                    item.image.setVisibility(View.GONE);
                    item.image_3_1.setVisibility(View.VISIBLE);
                    item.image_3_2.setVisibility(View.VISIBLE);
                    item.image_3_3.setVisibility(View.VISIBLE);
                } else {
                    if (order.getItems().get(0).getRelease().getThumbnail() != null) {
                        glide.load(order.getItems().get(0).getRelease().getThumbnail()).apply(options).into(item.image);
                    } else {
                        glide.load(defaultImg).into(item.image);
                    }
                }

            } catch (Exception e) {
                // Any failure above, such as an empty item list, puts the generic default into the
                // single image view.
                glide.load(com.valvivia.app.R.drawable.default_release_small).into(item.image);
            }

            item.buyer_text.setText(order.getBuyer().getUsername());

            // The symbol comes from MainActivity's currency list when it is loaded. Otherwise the
            // abbreviation is searched for in the resource arrays, and if it is not found the
            // symbol stays "". If the outer lookup throws, the raw currency code is used as the
            // prefix instead.
            try {
                if (context != null && ((MainActivity) context).getCurrencies() != null && ((MainActivity) context).getCurrencies().getCurrencies() != null && ((MainActivity) context).getCurrencies().getCurrencies().size() > 0) {
                    currency = ((MainActivity) context).getCurrencies().getCurrencyByAbbr(order.getTotal().getCurrency()).getSymbol();
                } else {
                    currency = "";
                    for (int i = 0; i < currencyAbbr.length; i++) {
                        try {
                            if (order.getTotal().getCurrency().equals(currencyAbbr[i])) {
                                currency = currencyValues[i];
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                currency = order.getTotal().getCurrency();
            }

            // The price text is still set below for merged orders, so it stays in the content
            // description even though it is hidden.
            if (order.getStatus().equals("Merged")) {
                item.price.setVisibility(View.GONE);
            } else {
                item.price.setVisibility(View.VISIBLE);
            }
            // Two decimals in the default locale: with symbol "$" and a value of 12.5 this gives
            // "$12.50".
            item.price_text.setText(currency + String.format("%.2f", order.getTotal().getValue()));

            try {
                item.status.setVisibility(View.VISIBLE);
                // Spaces become line breaks so multi-word statuses wrap, for example "Payment
                // Received" turns into two lines.
                item.status_text.setText(order.getStatus().replace(" ", "\n"));
                // Exact status matches pick a background drawable, a text colour and an icon
                // character.
                if (order.getStatus().equals("New Order")) {
                    item.status.setBackground(context.getResources().getDrawable(R.drawable.order_neworder));
                    item.status_text.setTextColor(ContextCompat.getColor(context, R.color.order_neworder_text));
                    item.status_icon.setTextColor(ContextCompat.getColor(context, R.color.order_neworder_text));
                    item.status_icon.setText("\uf005");
                } else if (order.getStatus().equals("Buyer Contacted")) {
                    item.status.setBackground(context.getResources().getDrawable(R.drawable.order_buyercontacted));
                    item.status_text.setTextColor(ContextCompat.getColor(context, R.color.order_buyercontacted_text));
                    item.status_icon.setTextColor(ContextCompat.getColor(context, R.color.order_buyercontacted_text));
                    item.status_icon.setText("\uf086");
                } else if (order.getStatus().equals("Invoice Sent")) {
                    item.status.setBackground(context.getResources().getDrawable(R.drawable.order_invoicesent));
                    item.status_text.setTextColor(ContextCompat.getColor(context, R.color.order_invoicesent_text));
                    item.status_icon.setTextColor(ContextCompat.getColor(context, R.color.order_invoicesent_text));
                    item.status_icon.setText("\uf022");
                } else if (order.getStatus().equals("Payment Pending")) {
                    item.status.setBackground(context.getResources().getDrawable(R.drawable.order_paymentpending));
                    item.status_text.setTextColor(ContextCompat.getColor(context, R.color.order_paymentpending_text));
                    item.status_icon.setTextColor(ContextCompat.getColor(context, R.color.order_paymentpending_text));
                    item.status_icon.setText("\uf021");
                } else if (order.getStatus().equals("Payment Received")) {
                    item.status.setBackground(context.getResources().getDrawable(R.drawable.order_paymentreceived));
                    item.status_text.setTextColor(ContextCompat.getColor(context, R.color.order_paymentreceived_text));
                    item.status_icon.setTextColor(ContextCompat.getColor(context, R.color.order_paymentreceived_text));
                    item.status_icon.setText("\uf0d6");
                } else if (order.getStatus().equals("Shipped")) {
                    item.status.setBackground(context.getResources().getDrawable(R.drawable.order_shipped));
                    item.status_text.setTextColor(ContextCompat.getColor(context, R.color.order_shipped_text));
                    item.status_icon.setTextColor(ContextCompat.getColor(context, R.color.order_shipped_text));
                    item.status_icon.setText("\uf0d1");
                } else if (order.getStatus().equals("Merged")) {
                    item.status.setBackground(context.getResources().getDrawable(R.drawable.order_merged));
                    item.status_text.setTextColor(ContextCompat.getColor(context, R.color.order_merged_text));
                    item.status_icon.setTextColor(ContextCompat.getColor(context, R.color.order_merged_text));
                    item.status_icon.setText("\uf066");
                } else if (order.getStatus().contains("Cancelled")) {
                    item.status_text.setText("Cancelled");
                    item.status.setBackground(context.getResources().getDrawable(R.drawable.order_cancelled));
                    item.status_text.setTextColor(ContextCompat.getColor(context, R.color.order_cancelled_text));
                    item.status_icon.setTextColor(ContextCompat.getColor(context, R.color.order_cancelled_text));
                    item.status_icon.setText("\uf05e");
                } else if (order.getStatus().contains("In Progress")) {
                    item.status_text.setText("In Progress");
                    item.status.setBackground(context.getResources().getDrawable(R.drawable.order_in_progress));
                    item.status_text.setTextColor(ContextCompat.getColor(context, R.color.order_inprogress_text));
                    item.status_icon.setTextColor(ContextCompat.getColor(context, R.color.order_inprogress_text));
                    item.status_icon.setText("\uf017");
                } else {
                    // Unrecognised statuses hide the badge entirely.
                    item.status.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A failure, such as a null status, also hides the badge.
                item.status.setVisibility(View.GONE);
                e.printStackTrace();
            }

            // Built from the texts set above, so it must stay after them. The total is the number
            // of loaded orders, leaving out the header and footer. With three orders, the last
            // row reads "Item 3 out of 3".
            item.click.setContentDescription("Item " + (position) + " out of " + orders.getOrders().size() + ". " + "Order ID " + item.title.getText() + ". Buyer " + item.buyer_text.getText() + ". Price " + item.price_text.getText() + ". Created " + item.created_text.getText() + ". Updated " + item.updated_text.getText() + ". Status " + item.status_text.getText() + ". ");
        }

    }

    /**
     * The count is 1 (header only) when there are no orders, n+1 with n orders, and n+2 when n is
     * below the pagination total. For example, 20 of 45 gives 22 rows. If the pagination lookup
     * throws, the footer is left out.
     */
    @Override
    public int getItemCount() {
        int size = 1;
        if (orders != null && orders.getOrders() != null && orders.getOrders().size() > 0) {
            size = orders.getOrders().size() + 1;
            try {
                if (orders.getOrders().size() < orders.getPagination().getItems()) {
                    size++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Position 0 is always the header. Position n+1 is the footer only when more pages remain,
     * which is the only case where that position exists. Every other position, and any failure,
     * gives an order row.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return 0;
        } else {
            try {
                if (orders != null && orders.getOrders() != null && orders.getOrders().size() > 0 && position == (orders.getOrders().size() + 1 )) {
                    if (orders.getOrders().size() < orders.getPagination().getItems()) {
                        return 1;
                    } else {
                        return 2;
                    }
                } else {
                    return 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 2;
    }

    /**
     * Rebinds the context and ties Glide requests to the fragment's lifecycle. getActivity can
     * return null for a detached fragment, which the dialog guards allow for.
     */
    public void setMainActivity(Fragment fragment) {
        this.context = fragment.getActivity();
        this.glide = Glide.with(fragment);
    }
}
