/*
 * Drives a paged purchase list in a RecyclerView: adapter position 0 is always a filter and sort
 * header, the next positions show the loaded purchases in list order, and a last fetch-more row
 * appears while fewer purchases are loaded than the pagination total reports. getItemCount and
 * getItemViewType both read the shared Purchases model to lay out these rows, onCreateViewHolder
 * inflates a layout for each view type, and onBindViewHolder fills it. User choices in the header
 * dialogs, taps on purchase rows and the binding of the fetch-more row are all passed to the host
 * through the MyPurchasesAdapter callbacks. setMainActivity swaps the Context and the Glide
 * request manager for those of a fragment.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.adapters.holders.PurchaseItem;
import com.valvivia.app.adapters.holders.filtering.PurchasesItemFilter;
import com.valvivia.app.objects.account.orders.Purchases;
import com.valvivia.app.objects.account.purchases.Purchase;

import java.net.URLEncoder;

/**
 * Uses the base ViewHolder type because three unrelated holder classes share one list, told apart
 * by view type at creation and by instanceof at binding.
 */
public class PurchasesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for dialogs, resources and colours; the status and archived dialogs cast it to
     * MainActivity, so it must be one when those buttons are tapped.
     */
    private Context context;
    /**
     * Model read by every count, type and bind call; the adapter keeps this reference and never
     * replaces it.
     */
    private Purchases purchases;
    /**
     * Rebuilt on each purchase-row bind with that row's fallback drawable, so it only holds the
     * settings of the most recent bind.
     */
    private RequestOptions options;
    private RequestManager glide;
    private MyPurchasesAdapter myPurchasesAdapter;

    /**
     * Host callbacks: sort receives a ready query fragment, filter receives a URL-encoded status
     * label, and archived receives "", "false" or "true".
     */
    public interface MyPurchasesAdapter {
        void onMyPurchasesFetchMore();
        void onMyPurchasesAdapterClick(Purchase purchase);
        void sort(String sort);
        void filter(String status);
        void archived(String archived);
    }

    public PurchasesAdapter(Context context, Purchases purchases, MyPurchasesAdapter myPurchasesAdapter, RequestManager glide) {
        this.context = context;
        this.purchases = purchases;
        this.myPurchasesAdapter = myPurchasesAdapter;
        this.glide = glide;
    }

    @Override
    public int getItemCount() {
        // Starts at 1 so the header row exists even when there are no purchases; in that case no
        // fetch-more row is added.
        int value = 1;
        if (purchases != null && purchases.getItems() != null && purchases.getItems().size() > 0) {
            // Purchases plus the header, e.g. 20 loaded purchases give 21 rows.
            value =  purchases.getItems().size() + 1;
            try {
                // Adds the fetch-more row while more remain on the server: 20 loaded of a
                // pagination total of 45 gives 22 rows. If the pagination is missing, the
                // exception is caught and the count stays at purchases plus one.
                if (purchases.getItems().size() < purchases.getPagination().getItems()) {
                    value =  purchases.getItems().size() + 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    @Override
    public int getItemViewType(int position) {
        // The header always takes position 0, matching the extra row counted in getItemCount.
        if (position == 0) {
            return 0;
        }
        try {
            // With 20 loaded of 45, position 21 is the fetch-more row; it uses the same condition
            // as getItemCount, so the two methods agree on whether that row exists.
            if (position == (purchases.getItems().size() + 1) && purchases.getItems().size() < purchases.getPagination().getItems()) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every other position is a purchase row, including when the lookup above throws.
        return 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PurchasesItemFilter) {
            final PurchasesItemFilter filter = (PurchasesItemFilter) holder;

            filter.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context != null && !((MainActivity) context).isFinishing()) {
                        // The first entry of the resource array is overwritten with "All" before
                        // the list is shown, so the label at index 0 is the one passed on for that
                        // choice.
                        final String[] statuses = context.getResources().getStringArray(R.array.purchasesStatuses);
                        statuses[0] = "All";
                        new MaterialDialog.Builder(context)
                                .title("Status")
                                .items(statuses)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        try {
                                            // The chosen label is URL-encoded as UTF-8 before it
                                            // reaches the host, so a label with a space such as
                                            // "New Order" arrives as "New+Order"; an encoding
                                            // failure is only logged and no filter is sent.
                                            myPurchasesAdapter.filter(URLEncoder.encode(statuses[which], "utf-8"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .show();
                    }
                }
            });
            filter.status_text.setText(purchases.getStatusString());
            filter.status.setContentDescription(filter.status_title.getText() + " filter, " + filter.status_text.getText());

            filter.archived.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context != null && !((MainActivity) context).isFinishing()) {
                        // Dialog indexes map in order to "", "false" and "true" below, with the
                        // empty string standing for no archived filter.
                        final String[] statuses = {"All", "Not Archived", "Archived"};
                        new MaterialDialog.Builder(context)
                                .title("Archived")
                                .items(statuses)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        if (which == 0) {
                                            myPurchasesAdapter.archived("");
                                        } else if (which == 1) {
                                            myPurchasesAdapter.archived("false");
                                        } else if (which == 2) {
                                            myPurchasesAdapter.archived("true");
                                        }
                                    }
                                })
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .show();
                    }
                }
            });
            filter.archived_text.setText(purchases.getArchivedString());
            filter.archived.setContentDescription(filter.archived_title.getText() + " filter, " + filter.archived_text.getText());

            filter.sorting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other two header buttons, this dialog is built without the
                    // context and isFinishing check.
                    new MaterialDialog.Builder(context)
                            .title("Sorting")
                            .items(R.array.sortPurchases)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    try {
                                        if (which == 0) {
                                            // Each choice sends a query fragment that begins with
                                            // '&' so the host can append it to an existing query;
                                            // the index order must match the entries of the
                                            // sortPurchases array.
                                            myPurchasesAdapter.sort("&sort=created&sort_order=desc");
                                        } else if (which == 1) {
                                            myPurchasesAdapter.sort("&sort=created&sort_order=asc");
                                        } else if (which == 2) {
                                            myPurchasesAdapter.sort("&sort=last_activity&sort_order=desc");
                                        } else if (which == 3) {
                                            myPurchasesAdapter.sort("&sort=last_activity&sort_order=asc");
                                        } else if (which == 4) {
                                            myPurchasesAdapter.sort("&sort=seller&sort_order=asc");
                                        } else if (which == 5) {
                                            myPurchasesAdapter.sort("&sort=seller&sort_order=desc");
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
            // Header labels are taken from the model's current sort, status and archived strings,
            // so they show what the last request used rather than what was just picked in a
            // dialog.
            filter.sorting_title.setText("Sorting by " + purchases.getSortingOrder());
            filter.sorting_text.setText(purchases.getSortingType());
            filter.sorting.setContentDescription(filter.sorting_title.getText() + ", " + filter.sorting_text.getText());
        } else if (holder instanceof FetchMore) {
            // Fires each time the fetch-more row is bound, i.e. when it scrolls into view, which
            // is how the next page is requested; the host decides how to handle repeated calls.
            myPurchasesAdapter.onMyPurchasesFetchMore();
        } else {
            final PurchaseItem item = (PurchaseItem) holder;
            // Subtracts one because the header occupies position 0, so position 1 maps to the
            // first purchase.
            final Purchase purchase = purchases.getItems().get(position - 1);
            item.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myPurchasesAdapter.onMyPurchasesAdapterClick(purchase);
                }
            });

            String items = "";
            // A count suffix is added only for multi-item purchases, e.g. a purchase holding 3
            // items gets " (3 items)" after its ID.
            if (purchase.getItems().size() > 1) {
                items = " (" + purchase.getItems().size() + " items)";
            }
            item.title.setText(purchase.getId() + items);
            item.created_text.setText(DateUtils.getRelativeTimeSpanString(purchase.getCreated().getTime()));

            // Last activity is shown only when it differs from creation time; both are compared in
            // milliseconds, so any difference at all shows it.
            if (purchase.getCreated().getTime() != purchase.getLast_activity().getTime()) {
                item.updated.setVisibility(View.VISIBLE);
                item.updated_text.setText(DateUtils.getRelativeTimeSpanString(purchase.getLast_activity().getTime()));
            } else {
                item.updated.setVisibility(View.GONE);
                item.updated_text.setText("");
            }

            int fallback;
            try {
                // The placeholder is chosen from the first item's description by lowercase
                // keyword, tested in the order cass, cd, file; a description such as "2xCD, Album"
                // contains "cd" and gets the CD drawable. A null description or an empty item list
                // throws and falls back to the generic drawable.
                String description = purchase.getItems().get(0).getDescription();
                if (description.toLowerCase().contains("cass")) {
                    fallback = R.drawable.default_release_cass_small;
                } else if (description.toLowerCase().contains("cd")) {
                    fallback = R.drawable.default_release_cd_small;
                } else if (description.toLowerCase().contains("file")) {
                    fallback = R.drawable.default_release_file_small;
                } else {
                    fallback = R.drawable.default_release_small;
                }
            } catch (Exception e) {
                e.printStackTrace();
                fallback = R.drawable.default_release_small;
            }
            // The same drawable serves as placeholder, fallback and error image, so a row never
            // shows an empty slot while loading or after a failed load.
            options = new RequestOptions()
                .placeholder(fallback)
                .fallback(fallback)
                .error(fallback)
                .centerCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

            // All image slots are reset before the layout is chosen because holders are recycled;
            // without this a row could keep the two- or three-image layout of an earlier purchase.
            item.image.setVisibility(View.VISIBLE);
            item.image_2_1.setVisibility(View.GONE);
            item.image_2_2.setVisibility(View.GONE);
            item.image_3_1.setVisibility(View.GONE);
            item.image_3_2.setVisibility(View.GONE);
            item.image_3_3.setVisibility(View.GONE);

            try {
                // Two items fill the two-slot layout, more than two fill the three-slot layout
                // with only the first three thumbnails, and a single item uses the main image.
                if (purchase.getItems().size() == 2) {
                    if (purchase.getItems().get(0).getThumbnail() != null) {
                        glide.load(purchase.getItems().get(0).getThumbnail()).apply(options).into(item.image_2_1);
                    } else {
                        // A missing thumbnail loads the fallback drawable directly, without the
                        // options, so it is not centre-cropped.
                        glide.load(fallback).into(item.image_2_1);
                    }
                    if (purchase.getItems().get(1).getThumbnail() != null) {
                        glide.load(purchase.getItems().get(1).getThumbnail()).apply(options).into(item.image_2_2);
                    } else {
                        glide.load(fallback).into(item.image_2_2);
                    }
                    item.image.setVisibility(View.GONE);
                    item.image_2_1.setVisibility(View.VISIBLE);
                    item.image_2_2.setVisibility(View.VISIBLE);
                } else if (purchase.getItems().size() > 2) {
                    if (purchase.getItems().get(0).getThumbnail() != null) {
                        glide.load(purchase.getItems().get(0).getThumbnail()).apply(options).into(item.image_3_1);
                    } else {
                        glide.load(fallback).into(item.image_3_1);
                    }
                    if (purchase.getItems().get(1).getThumbnail() != null) {
                        glide.load(purchase.getItems().get(1).getThumbnail()).apply(options).into(item.image_3_2);
                    } else {
                        glide.load(fallback).into(item.image_3_2);
                    }
                    if (purchase.getItems().get(2).getThumbnail() != null) {
                        glide.load(purchase.getItems().get(2).getThumbnail()).apply(options).into(item.image_3_3);
                    } else {
                        glide.load(fallback).into(item.image_3_3);
                    }
                    item.image.setVisibility(View.GONE);
                    item.image_3_1.setVisibility(View.VISIBLE);
                    item.image_3_2.setVisibility(View.VISIBLE);
                    item.image_3_3.setVisibility(View.VISIBLE);
                } else {
                    if (purchase.getItems().get(0).getThumbnail() != null) {
                        glide.load(purchase.getItems().get(0).getThumbnail()).apply(options).into(item.image);
                    } else {
                        glide.load(fallback).into(item.image);
                    }
                }
            } catch (Exception e) {
                // Any failure while picking images, such as an empty item list, loads the generic
                // drawable into the main image.
                glide.load(R.drawable.default_release_small).into(item.image);
            }

            item.seller_text.setText(purchase.getSeller().getUsername());

            // Price is hidden for merged purchases; total_price is preferred and total is used
            // only when total_price is null.
            if (purchase.getStatus().equals("Merged")) {
                item.price.setVisibility(View.GONE);
            } else {
                item.price.setVisibility(View.VISIBLE);
            }
            if (purchase.getTotal_price() != null) {
                item.price_text.setText(purchase.getTotal_price().getFormatted());
            } else {
                item.price_text.setText(purchase.getTotal().getFormatted());
            }

            try {
                item.status.setVisibility(View.VISIBLE);
                // Spaces become line breaks so multi-word statuses wrap in the badge, e.g.
                // "Payment Pending" shows as "Payment" over "Pending".
                item.status_text.setText(purchase.getStatus().replace(" ", "\n"));
                // Exact statuses are matched first; Cancelled and In Progress use contains and
                // then replace the shown text with that short label, so any status containing
                // those words gets the same badge.
                if (purchase.getStatus().equals("New Order")) {
                    item.status.setBackground(context.getResources().getDrawable(R.drawable.order_neworder));
                    item.status_text.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.order_neworder_text));
                    item.status_icon.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.order_neworder_text));
                    item.status_icon.setText("\uf005");
                } else if (purchase.getStatus().equals("Buyer Contacted")) {
                    item.status.setBackground(context.getResources().getDrawable(R.drawable.order_buyercontacted));
                    item.status_text.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.order_buyercontacted_text));
                    item.status_icon.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.order_buyercontacted_text));
                    item.status_icon.setText("\uf086");
                } else if (purchase.getStatus().equals("Invoice Sent")) {
                    item.status.setBackground(context.getResources().getDrawable(R.drawable.order_invoicesent));
                    item.status_text.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.order_invoicesent_text));
                    item.status_icon.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.order_invoicesent_text));
                    item.status_icon.setText("\uf022");
                } else if (purchase.getStatus().equals("Payment Pending")) {
                    item.status.setBackground(context.getResources().getDrawable(R.drawable.order_paymentpending));
                    item.status_text.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.order_paymentpending_text));
                    item.status_icon.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.order_paymentpending_text));
                    item.status_icon.setText("\uf021");
                } else if (purchase.getStatus().equals("Payment Received")) {
                    item.status.setBackground(context.getResources().getDrawable(R.drawable.order_paymentreceived));
                    item.status_text.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.order_paymentreceived_text));
                    item.status_icon.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.order_paymentreceived_text));
                    item.status_icon.setText("\uf0d6");
                } else if (purchase.getStatus().equals("Shipped")) {
                    item.status.setBackground(context.getResources().getDrawable(R.drawable.order_shipped));
                    item.status_text.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.order_shipped_text));
                    item.status_icon.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.order_shipped_text));
                    item.status_icon.setText("\uf0d1");
                } else if (purchase.getStatus().equals("Merged")) {
                    item.status.setBackground(context.getResources().getDrawable(R.drawable.order_merged));
                    item.status_text.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.order_merged_text));
                    item.status_icon.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.order_merged_text));
                    item.status_icon.setText("\uf066");
                } else if (purchase.getStatus().contains("Cancelled")) {
                    item.status_text.setText("Cancelled");
                    item.status.setBackground(context.getResources().getDrawable(R.drawable.order_cancelled));
                    item.status_text.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.order_cancelled_text));
                    item.status_icon.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.order_cancelled_text));
                    item.status_icon.setText("\uf05e");
                } else if (purchase.getStatus().contains("In Progress")) {
                    item.status_text.setText("In Progress");
                    item.status.setBackground(context.getResources().getDrawable(R.drawable.order_in_progress));
                    item.status_text.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.order_inprogress_text));
                    item.status_icon.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.order_inprogress_text));
                    item.status_icon.setText("\uf017");
                } else {
                    // A status that matches none of the cases hides the badge, as does any
                    // exception thrown while styling it.
                    item.status.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                item.status.setVisibility(View.GONE);
                e.printStackTrace();
            }

            // A null archived flag is treated as not archived.
            if (purchase.getArchived() != null && purchase.getArchived()) {
                item.archived.setVisibility(View.VISIBLE);
            } else {
                item.archived.setVisibility(View.GONE);
            }
            // The position counts the header, so the first purchase reads as item 1, while the
            // total from getItemCount also includes the header and any fetch-more row.
            item.click.setContentDescription("List item " + position
                    + " of " + getItemCount()
                    + ". Purchase ID " + item.title.getText()
                    + ". Seller " + item.seller_text.getText()
                    + ". Price " + item.price_text.getText()
                    + ". Created " + item.created_text.getText()
                    + " Last updated " + item.updated_text.getText()
                    + ". Status " + item.status_text.getText() + " ");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the fetch-more layout and type 0 the header; every other type, in practice
        // 2, gets a purchase row.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fetch_more, parent, false);
            return new FetchMore(v);
        } else  if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchases_filter, parent, false);
            return new PurchasesItemFilter(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_row, parent, false);
        return new PurchaseItem(v);
    }

    /**
     * Rebinds dialogs and image loading to the given fragment, with Glide requests tied to that
     * fragment's lifecycle. If the fragment is detached, getActivity returns null, and the status
     * and archived buttons then open no dialog.
     */
    public void setMainActivity(Fragment fragment) {
        this.context = fragment.getActivity();
        this.glide = Glide.with(fragment);
    }
}
