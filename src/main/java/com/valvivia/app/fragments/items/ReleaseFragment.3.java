package com.valvivia.app.fragments.items;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.a_2;
import androidx.fragment.app.Fragment;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ArtworkAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.fragments.ScrobbleFragment;
import com.valvivia.app.fragments.profile.wantlist.WantlistItemFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.objects.search.release.SalesHistory;
import com.valvivia.app.tasks.SpotifyTask;
import com.valvivia.app.tasks.items.ReleaseTask;
import com.valvivia.app.tasks.profile.CollectionAddTask;
import com.valvivia.app.tasks.profile.CollectionItemsTask;
import com.valvivia.app.tasks.profile.FieldWantlistTask;
import com.valvivia.app.tasks.profile.RatingDeleteTask;
import com.valvivia.app.tasks.profile.RatingGetTask;
import com.valvivia.app.tasks.profile.RatingTask;
import com.valvivia.app.tasks.profile.SalesHistoryTask;
import com.valvivia.app.tasks.profile.WantlistAddTask;
import com.valvivia.app.tasks.profile.WantlistDeleteTask;
import com.valvivia.app.tasks.profile.WantlistItemsTask;
import com.valvivia.app.tasks.profile.marketplace.PriceSuggestionTask;

import java.text.DecimalFormat;

public class ReleaseFragment extends ScrobbleFragment
        implements ReleaseTask.ReleaseListener, RatingTask.RatingListener, CollectionAddTask.CollectionAddListener, WantlistAddTask.WantlistAddListener,
        WantlistDeleteTask.WantlistDeleteListener, SpotifyTask.SpotifyListener, CollectionItemsTask.CollectionItemsListener, WantlistItemsTask.WantlistItemListener,
        RatingDeleteTask.RatingDeleteListener, RatingGetTask.ReleaseRatingListener, FieldWantlistTask.FieldWantlistListener, SalesHistoryTask.SalesHistoryListener,
        PriceSuggestionTask.PriceSuggestionListener, ArtworkAdapter.ArtworkAdapterCallback {
    private Release release;
    private SalesHistory salesHistory;

    private com.valvivia.app.objects.account.wantlist.Release wantlistItem;

    private View rootView;

    private MainActivity mainActivity;

    private void drawSalesHistory() {
        // Task callbacks can arrive before the view exists, after the activity detaches, or while
        // logged out. In any of those cases this draws nothing.
        if (rootView != null && mainActivity != null && RealmService.isLoggedIn()) {
            View saleshistoryLayout = (LinearLayout) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory);
            try {
                // Min, median and max must all be present. If any is null, the panel, the
                // last-sale line and the buy divider are all hidden.
                if (salesHistory != null && salesHistory.getMin() != null && salesHistory.getMedian() != null && salesHistory.getMax() != null) {
                    TextView title = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_title);
                    TextView lowest = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_lowest_text);
                    TextView average = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_average_text);
                    TextView highest = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_highest_text);

                    try {
                        title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        lowest.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        average.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        highest.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        ((TextView) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_lowest_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        ((TextView) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_average_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        ((TextView) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_highest_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        ((TextView) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_lastsale)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    saleshistoryLayout.setVisibility(View.VISIBLE);
                    saleshistoryLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Logging is wrapped on its own so that an analytics failure never
                                // stops the navigation below.
                                Bundle bundle = new Bundle();
                                bundle.putString("item_id", String.valueOf(release.getId()));
                                Analytics.log("release_click_sales_history", bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Fragment nextFragment = new SalesHistoryFragment();
                            final Bundle bundle = new Bundle();

                            // release is read when the click happens, so it must be set by the
                            // time the panel is tapped.
                            bundle.putInt("releaseId", release.getId());

                            nextFragment.setArguments(bundle);
                            mainActivity.getSupportFragmentManager().o().u(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                    .t(R.id.container, nextFragment, MyFragments.SalesHistory.name())
                                    .g(MyFragments.SalesHistory.name()).i();
                        }
                    });

                    TextView last_sale = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_lastsale);
                    String priceStr = "";
                    // A last-sale value gates the whole price block. Without one, the panel shows
                    // "No last sale" and dashes. File-only and unofficial releases instead get no
                    // last-sale line at all.
                    if (salesHistory.getLast_sale() != null && !salesHistory.getLast_sale().equals("")) {
                        String currSymbol;
                        try {
                            // All three prices get the symbol of the median's currency. "#,###"
                            // groups thousands and drops decimals, so 1234.56 is shown as "1,235".
                            DecimalFormat decimalFormat = new DecimalFormat("#,###");
                            currSymbol = mainActivity.getCurrencies().getCurrencyByAbbr(salesHistory.getMedian().getCurr_abbr()).getSymbol();
                            lowest.setText(currSymbol + decimalFormat.format(salesHistory.getMin().getValue()));
                            average.setText(currSymbol + decimalFormat.format(salesHistory.getMedian().getValue()));
                            highest.setText(currSymbol + decimalFormat.format(salesHistory.getMax().getValue()));
                        } catch (Exception e) {
                            // Fall back to the server-formatted prices when the currency symbol can't be resolved
                            lowest.setText(salesHistory.getMin().getFormatted());
                            average.setText(salesHistory.getMedian().getFormatted());
                            highest.setText(salesHistory.getMax().getFormatted());
                        }

                        if (salesHistory.getLast_sale() != null && !salesHistory.getLast_sale().equals("")) {
                            try {
                                // If the last sale price is missing or throws, priceStr stays ""
                                // and the line reads just "Last sold ..." with no amount.
                                priceStr = ", for " + salesHistory.getLast_sale_price().getFormatted();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A known date is shown relative to now, such as "Last sold 3 days
                            // ago, for ...". Otherwise the raw last_sale string is used.
                            if (salesHistory.getLast_sale_date() != null){
                                last_sale.setText("Last sold " + DateUtils.getRelativeTimeSpanString(salesHistory.getLast_sale_date().getTime()).toString() + priceStr);
                            } else {
                                last_sale.setText("Last sold " + salesHistory.getLast_sale() + priceStr);
                            }
                        } else {
                            last_sale.setText("No last sale");
                            try {
                                if (mainActivity != null && RealmService.isLoggedIn()) {
                                } else {
                                    last_sale.setText("");
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    } else if (!release.isFormatOnlyFile() && !release.isUnOfficial()) {
                        last_sale.setText("No last sale");
                        try {
                            if (mainActivity != null && RealmService.isLoggedIn()) {
                            } else {
                                last_sale.setText("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lowest.setText("-");
                        average.setText("-");
                        highest.setText("-");
                    } else {
                        last_sale.setVisibility(View.GONE);
                    }

                } else {
                    saleshistoryLayout.setVisibility(View.GONE);
                    rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_lastsale).setVisibility(View.GONE);
                    rootView.findViewById(R.id.fragment_release_marketplace_buy_divider).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure while drawing goes to salesHistoryError instead of propagating out
                // of the callback.
                salesHistoryError("Could not draw sales history");
            }
        }
    }

    /**
     * The layout's tag records the current style as "yes" or "no". Fades and the background swap
     * run only when the wantlist state differs from that tag. The tag must already be "yes" or
     * "no" before the first call, because a null tag throws at getTag().equals.
     */
    private void drawWantlistIcon() {
        LinearLayout wantlistLayout = (LinearLayout) rootView.findViewById(R.id.fragment_release_wantlist_add);
        ImageView wantlistIcon = (ImageView) rootView.findViewById(R.id.fragment_release_wantlist_add_icon);

        if (mainActivity != null && RealmService.isLoggedIn()) {
            wantlistLayout.setVisibility(View.VISIBLE);
            // Padding is captured before setBackgroundResource because a background drawable can
            // replace the view's padding. It is restored below.
            int padding = wantlistLayout.getPaddingTop();
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
            Animation fadeInAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);

            if (wantlistItem != null) {
                if (wantlistLayout.getTag().equals("no")) {
                    wantlistLayout.startAnimation(fadeOutAnimation);
                    wantlistLayout.setBackgroundResource(R.drawable.rounded_wantlist);
                    wantlistLayout.startAnimation(fadeInAnimation);
                    wantlistLayout.setTag("yes");
                    wantlistIcon.setColorFilter(a_2.c(mainActivity, android.R.color.white));

                }
            } else {
                if (wantlistLayout.getTag().equals("yes")) {
                    wantlistLayout.startAnimation(fadeOutAnimation);
                    wantlistLayout.setBackgroundResource(R.drawable.rounded_items);
                    wantlistLayout.startAnimation(fadeInAnimation);
                    wantlistLayout.setTag("no");
                    wantlistIcon.setColorFilter(a_2.c(mainActivity, android.R.color.black));
                }
            }

            wantlistLayout.setVisibility(View.VISIBLE);
            // Reapplies the padding captured above, making it equal on all four sides whatever the
            // new background brings.
            wantlistLayout.setPadding(padding, padding, padding, padding);
            rootView.findViewById(R.id.fragment_release_wantlist_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same button has two jobs. For a release already in the wantlist it opens
                    // that item; otherwise it adds the release.
                    if (wantlistItem != null) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(release.getId()));
                            Analytics.log("release_click_wantlist_view", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Fragment nextFragment = new WantlistItemFragment();
                        final Bundle bundle = new Bundle();

                        bundle.putInt("releaseId", release.getId());

                        nextFragment.setArguments(bundle);
                        mainActivity.getSupportFragmentManager().o().u(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                .t(R.id.container, nextFragment, MyFragments.WantlistItem.name())
                                .g(MyFragments.WantlistItem.name()).i();
                    } else {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(release.getId()));
                            Analytics.log("release_click_wantlist_add", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // No UI changes here. The icon is expected to be redrawn once wantlistItem
                        // is updated.
                        addToWantlist();
                    }

                }
            });
            // The accessibility description follows wantlistItem, so it stays in step with the
            // icon state set above.
            if (wantlistItem == null) {
                wantlistLayout.setContentDescription("This release is not in your wantlist. ");
            } else {
                wantlistLayout.setContentDescription("This release is in your wantlist. ");
            }
        } else {
            // The button is hidden when logged out or detached from the activity.
            wantlistLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null searchRow leaves the arguments without any release keys. transitionName must not be
     * null. An empty transitionName leaves the "transitionName" key out of the arguments.
     */
    public static ReleaseFragment newInstance(SearchRow searchRow, String transitionName) {
        ReleaseFragment releaseFragment = new ReleaseFragment();
        Bundle args = new Bundle();

        if (searchRow != null) {
            args.putInt("release_id", searchRow.getId());
            args.putString("release_url", searchRow.getResource_url());
            args.putString("release_thumb", searchRow.getThumb());
            args.putString("release_cover_image", searchRow.getCover_image());
        }

        if (!transitionName.isEmpty()) {
            args.putString("transitionName", transitionName);
        }

        releaseFragment.setArguments(args);
        return releaseFragment;
    }
}
