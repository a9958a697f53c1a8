package com.valvivia.app.fragments.marketplace;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.f_2;
import com.afollestad.materialdialogs.p_2;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.fragments.profile.collection.CollectionItemsFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.FeedbackLeft;
import com.valvivia.app.objects.account.purchases.Purchase;
import com.valvivia.app.objects.account.purchases.PurchaseItem;
import com.valvivia.app.objects.marketplace.SellerNotRespondingStatus;
import com.valvivia.app.tasks.profile.CollectionAddTask;
import com.valvivia.app.tasks.profile.PayPalCommerceCaptureTask;
import com.valvivia.app.tasks.profile.PayPalCommerceCreateTask;
import com.valvivia.app.tasks.profile.WantlistDeleteTask;
import com.valvivia.app.tasks.profile.marketplace.GetFeedbackTask;
import com.valvivia.app.tasks.profile.marketplace.MessagesTask;
import com.valvivia.app.tasks.profile.marketplace.NewMessageTask;
import com.valvivia.app.tasks.profile.marketplace.PostFeedbackTask;
import com.valvivia.app.tasks.profile.marketplace.buyer.PurchaseTask;
import com.valvivia.app.tasks.profile.marketplace.buyer.sellernotresponding.SellerNotRespondingNewTask;
import com.valvivia.app.tasks.profile.marketplace.buyer.sellernotresponding.SellerNotRespondingTask;
import com.valvivia.app.tasks.profile.marketplace.seller.RefundGetTask;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

    public class PurchaseFragment extends Fragment implements MessagesTask.MessagesListener, NewMessageTask.NewMessageListener, PurchaseTask.PurchaseListener, SellerNotRespondingTask.SellerNotRespondingListener, SellerNotRespondingNewTask.SellerNotRespondingNewListener, WantlistDeleteTask.WantlistDeleteListener, CollectionAddTask.CollectionAddListener, PostFeedbackTask.PostFeedbackListener, GetFeedbackTask.GetFeedbackListener, RefundGetTask.RefundGetListener, PayPalCommerceCreateTask.PayPalCommerceCreateListener, PayPalCommerceCaptureTask.PayPalCommerceCaptureListener {

        private RelativeLayout rootView;
        private String purchaseId;
        private Purchase purchase;
        private FeedbackLeft feedbackLeft;
        private MainActivity mainActivity;


        /**
         * Offers "Track parcel" only when the purchase has a tracking URL, because the second
         * choice opens that URL. Any exception while checking counts as no link.
         */
        private void trackingMoreClicked() {
            /** determine if tracking link exists **/
            boolean trackingLinkExist = false;
            try {
                if (purchase != null && purchase.getTracking() != null && purchase.getTracking().getUrl() != null) {
                    trackingLinkExist = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            /** determine which tracking options to show based on tracking link (if it exists) **/
            String[] trackingChoices;
            // The choice order matters: onSelection treats position 0 as copy and position 1 as
            // open link. A new option must keep these indices or update the checks below.
            if (trackingLinkExist) { trackingChoices = new String[]{"Copy tracking number", "Track parcel"}; } else { trackingChoices = new String[]{"Copy tracking number"}; }

            /** Show tracking options **/
            new f_2.d_2(getActivity())
                    .p(trackingChoices)
                    .J(p_2.LIGHT)
                    .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .q(new f_2.g_2() {
                        @Override
                        public void onSelection(f_2 dialog, View itemView, int position, CharSequence text) {

                            /** If we select copy number **/
                            if (position == 0) {

                                try {
                                    // Concatenating with "" turns the tracking number into a
                                    // String whatever its type. Any failure here is only logged
                                    // and nothing is shown to the user.
                                    mainActivity.copyToClipboard("" + purchase.getTracking().getNumber(), "Tracking number");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            /** If we select open link **/
                            else if (position == 1) {

                                /** Track event **/
                                try {
                                    // Analytics has its own try, so a logging failure never stops
                                    // the link from opening.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("source", purchase.getTracking().getUrl());
                                    Analytics.log("view_website", bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                /** Open link **/
                                try {
                                    // The URL is read again at click time, not taken from the
                                    // earlier check. A failed parse or no activity for the intent
                                    // ends up in the catch and shows a snackbar.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(purchase.getTracking().getUrl()));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    // Nested catch because the snackbar itself can throw, for
                                    // example when rootView is no longer usable.
                                    try {
                                        Snackbar.c0(rootView, "Could not open link", Snackbar.LENGTH_LONG).R();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    }).I();
        }


        /** Completed process of sending a Seller Not Responding message request **/
        @Override
        public void SellerNotRespondingNewComplete(SellerNotRespondingStatus sellerNotRespondingStatus) {
            // Makes the new-message button clickable again and hides every Seller Not Responding
            // help element, so the request cannot be sent a second time from this screen.
            rootView.findViewById(R.id_2.fragment_marketplace_purchase_messages_new_button).setClickable(true);
            rootView.findViewById(R.id_2.fragment_marketplace_purchase_help_notresponding).setVisibility(View.GONE);
            rootView.findViewById(R.id_2.fragment_marketplace_purchase_help_notresponding_first).setVisibility(View.GONE);
            rootView.findViewById(R.id_2.fragment_marketplace_purchase_help_notresponding_divider).setVisibility(View.GONE);
            new f_2.d_2(getActivity())
                    .g(R.string.seller_not_responding_message_new)
                    .H("Ok")
                    .E(androidx.core.content.a_2.c(getActivity(), R.color.myAction))
                    .J(p_2.LIGHT)
                    .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .I();
            // Reloads the Seller Not Responding status for this purchase after the dialog, so the
            // listener gets the state the server now holds.
            OkHttpWrapper.runAuthenticated(new SellerNotRespondingTask(this, getContext()), new String[]{purchaseId});
        }


        /** Error when trying to send a new Seller Not Responding message request **/
        @Override
        public void SellerNotRespondingNewError(String error) {
            try {
                Snackbar.c0(rootView, "Could not create a new Seller Not Responding request. " + error, Snackbar.LENGTH_SHORT).R();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /** Completed asking Discogs to add to our collection **/
        private List<Integer> processedCollection = new ArrayList<>();
        /**
         * Release ids whose collection add or wantlist removal has ended, in success or in error.
         * addCollectionRemoveWantlistComplete runs only once both lists hold every item's release
         * id. Whichever callback finishes last triggers it. With no items, the first callback that
         * reaches the check triggers it.
         */
        private List<Integer> processedWantlist = new ArrayList<>();
        /**
         * The Realm copy is saved before the try, so it is stored even when the completion check
         * throws, for example because purchase is null.
         */
        @Override
        public void collectionAddComplete(final CollectionInstance collectionInstance) {

            /** Add realm object when item added to collection **/
            RealmService.addCollectionInstance(collectionInstance);

            /** Ensure we processed both add all items to collection lists as well as remove all from wantlist **/
            try {
                // Items that share a release id are all covered by one entry, because only
                // contains() is checked.
                processedCollection.add(collectionInstance.getRelease().getId());
                boolean allProcessedCollection = true;
                for (PurchaseItem purchaseItem : purchase.getItems()) {
                    if (!processedCollection.contains(purchaseItem.getRelease_id())) {
                        allProcessedCollection = false;
                        break;
                    }
                }

                boolean allProcessedWant = true;
                for (PurchaseItem purchaseItem : purchase.getItems()) {
                    if (!processedWantlist.contains(purchaseItem.getRelease_id())) {
                        allProcessedWant = false;
                        break;
                    }
                }

                if (allProcessedCollection && allProcessedWant) {
                    addCollectionRemoveWantlistComplete();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            /** Show snackbar **/
            try {
                Snackbar snackbar = Snackbar.c0(rootView, "Added to your collection", Snackbar.LENGTH_LONG);
                snackbar.g0(androidx.core.content.a_2.c(mainActivity, R.color.myMenuBackground));
                snackbar.f0("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Fragment fragment = new CollectionItemsFragment();
                            Bundle bundle = new Bundle();
                            // Sends the release id of the instance that was just added, which the
                            // collection screen reads from "releaseId".
                            bundle.putInt("releaseId", collectionInstance.getRelease().getId());
                            fragment.setArguments(bundle);
                            androidx.fragment.app.l0_2 fragmentTransaction = mainActivity.getSupportFragmentManager().o();
                            fragmentTransaction.u(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            fragmentTransaction.t(R.id_2.container, fragment, MyFragments.CollectionItems.name()).g(MyFragments.CollectionItems.name()).i();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                snackbar.R();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /** Error when asking to add to collection **/
        @Override
        public void collectionAddError(String error, Integer item_id) {
            // A failed add still counts as processed. Without this, one error would keep
            // addCollectionRemoveWantlistComplete from ever running. item_id is matched against
            // the items' release ids.
            try {
                processedCollection.add(item_id);
                boolean allProcessedCollection = true;
                for (PurchaseItem purchaseItem : purchase.getItems()) {
                    if (!processedCollection.contains(purchaseItem.getRelease_id())) {
                        allProcessedCollection = false;
                        break;
                    }
                }
                boolean allProcessedWant = true;
                for (PurchaseItem purchaseItem : purchase.getItems()) {
                    if (!processedWantlist.contains(purchaseItem.getRelease_id())) {
                        allProcessedWant = false;
                        break;
                    }
                }

                if (allProcessedCollection && allProcessedWant) {
                    addCollectionRemoveWantlistComplete();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /** Complete process of asking for Discogs for feedback left/received **/
        @Override
        public void getFeedbackComplete(FeedbackLeft feedbackLeft) {
            this.feedbackLeft = feedbackLeft;
            drawBuyerFeedback();
            drawSellerFeedback();
        }


        /** Error occurred asking for buyer/seller feedback **/
        @Override
        public void getFeedbackError(String error) {
            // Clearing feedbackLeft makes both redraws run with no feedback, not with a value left
            // by an earlier successful load.
            feedbackLeft = null;
            drawBuyerFeedback();
            drawSellerFeedback();
        }
    }
