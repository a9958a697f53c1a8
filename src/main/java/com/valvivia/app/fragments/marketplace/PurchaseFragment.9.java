package com.valvivia.app.fragments.marketplace;

import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.purchases.Purchase;
import com.valvivia.app.objects.account.purchases.PurchaseItem;
import com.valvivia.app.objects.account.refund.Event;
import com.valvivia.app.objects.account.refund.Refund;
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

import io.realm.Realm;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Screen for one marketplace purchase; it acts as the listener for every task it starts, so all
 * results arrive through the callbacks below.
 */
public class PurchaseFragment extends Fragment implements MessagesTask.MessagesListener,
        NewMessageTask.NewMessageListener,
        PurchaseTask.PurchaseListener,
        SellerNotRespondingTask.SellerNotRespondingListener,
        SellerNotRespondingNewTask.SellerNotRespondingNewListener,
        WantlistDeleteTask.WantlistDeleteListener,
        CollectionAddTask.CollectionAddListener,
        PostFeedbackTask.PostFeedbackListener,
        GetFeedbackTask.GetFeedbackListener,
        RefundGetTask.RefundGetListener,
        PayPalCommerceCreateTask.PayPalCommerceCreateListener,
        PayPalCommerceCaptureTask.PayPalCommerceCaptureListener {

    private MainActivity mainActivity;
    private RelativeLayout rootView;
    /**
     * Three states: null means no payment result is waiting, true means the payment was approved
     * and must be captured, and false means it failed.
     */
    private Boolean paymentSuccess;
    private ImageView marketplace_purchase_info_image, marketplace_purchase_info_progress;
    private TextView marketplace_purchase_info_info;
    private LinearLayout marketplace_purchase_info;
    private MaterialDialog loadingView;
    private String purchaseId;
    /**
     * Release ids whose collection add or wantlist delete has finished, whether it succeeded or
     * failed; they drive the single completion callback.
     */
    private List<Integer> processedCollection = new ArrayList<>();
    private List<Integer> processedWantlist = new ArrayList<>();
    private Purchase purchase;

    @Override
    public void purchaseComplete(Purchase newPurchase, boolean v_allow_payment){
        marketplace_purchase_info.setVisibility(View.GONE);
        marketplace_purchase_info_progress.setVisibility(View.GONE);
        marketplace_purchase_info_image.setVisibility(View.GONE);
        marketplace_purchase_info_info.setVisibility(View.GONE);

        purchase = newPurchase;
        drawPurchase();
        try {
            // A refund lookup is started on every purchase load, so refund text is redrawn after
            // each refresh.
            OkHttpWrapper.runAuthenticated(new RefundGetTask(getContext(), this), "https://api.valvivia.com/purchases/" + purchaseId + "/refund");
        } catch(Exception e){
            e.printStackTrace();
        }

        // The capture runs only on the first load after a payment result. The flag is cleared
        // below so a later refresh never captures twice.
        if(paymentSuccess!=null){
            if(paymentSuccess) {
                Double total;
                String currency;
                // Prefer total; total_price is the fallback when total is absent.
                if(purchase.getTotal()!=null) {
                    total = purchase.getTotal().getValue();
                    currency = purchase.getTotal().getCurr_abbr();
                } else {
                    total = purchase.getTotal_price().getValue();
                    currency = purchase.getTotal_price().getCurr_abbr();
                }
                // The amount is concatenated as a raw number, so a total of 12.5 gives
                // {"total_amnt": 12.5}.
                String json = "{\"total_amnt\": "+total+"}";
                String url = "https://api.valvivia.com/v3/payment/"+purchaseId+"/capture";
                OkHttpWrapper.runAuthenticated(new PayPalCommerceCaptureTask(this, mainActivity, url), json);
                // The loading dialog is shown after the request is queued and is kept in a field
                // so the capture callbacks can reach it.
                View content = getLayoutInflater().inflate(R.layout.loading, null);
                loadingView = new MaterialDialog.Builder(mainActivity).customView(content, false).theme(Theme.LIGHT).show();
            } else {
                // A declined payment goes through the capture error path with an empty message.
                payPalCommerceCaptureError("");
            }
        }
        paymentSuccess = null;
    }
    @Override
    public void purchaseError(String message){
        marketplace_purchase_info.setVisibility(View.VISIBLE);
        marketplace_purchase_info_progress.setVisibility(View.GONE);
        marketplace_purchase_info_image.setVisibility(View.VISIBLE);
        marketplace_purchase_info_info.setVisibility(View.VISIBLE);
        marketplace_purchase_info_info.setText("Could not fetch purchase from Discogs. \n"+message);
    }
    @Override
    public void refundGetComplete(Refund refund){
        try {
            TextView tv = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_status_refund_desc);
            try {
                tv.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A refund sent by the seller takes precedence over one the buyer confirmed. Without a
            // timestamp the relative time is left out.
            if (refund!=null && refund.getLastRefundSent()!=null) {
                Event e = refund.getLastRefundSent();
                if (e.getTs() != null)
                    tv.setText("The seller has issued a "+e.getAmount().getFormatted()+" refund " + DateUtils.getRelativeTimeSpanString(e.getTs().getTime()) + ".");
                 else
                    tv.setText("The seller has issued a "+e.getAmount().getFormatted()+" refund.");
                tv.setVisibility(View.VISIBLE);
            } else if(refund!=null && refund.getEventsReceived()>0){
                    tv.setVisibility(View.VISIBLE);
                    Event e = refund.getLastRefundReceived();
                    tv.setTextColor(ContextCompat.getColor(mainActivity, R.color.myGray));
                    if (e.getTs() != null)
                        tv.setText("You confirmed a "+e.getAmount().getFormatted()+" refund " + DateUtils.getRelativeTimeSpanString(e.getTs().getTime()) + ".");
                    else
                        tv.setText("You confirmed a "+e.getAmount().getFormatted()+" refund.");

            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void refundGetError(String error){
        // A null error is ignored rather than logged.
        if(error!=null)
            Log.e("Refund error", error);
    }
    @Override
    public void sellerNotRespondingComplete(SellerNotRespondingStatus status){
        // Only a pending request changes the screen; other statuses leave it as it is.
        if(status.getStatus().equals("pending")){
            rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding_pending).setVisibility(View.VISIBLE);
            TextView tv1 = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding_pending_title);
            TextView tv2 = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding_pending_text);
            // If parsing fails, the raw timestamp string is shown instead of a relative time.
            String relativeDate = status.getCreated_ts();
            try {
                // No time zone is set, so the timestamp is read in the device's default zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                Date created = format.parse(status.getCreated_ts());
                Calendar endDate = Calendar.getInstance();
                endDate.setTime(created);
                // the seller has four days from the request to respond
                endDate.add(Calendar.DAY_OF_MONTH, 4);
                // The deadline is creation plus four days, so a request made three days ago reads
                // as "in 1 day".
                relativeDate = DateUtils.getRelativeTimeSpanString(endDate.getTimeInMillis()).toString();
            } catch (Exception e){
                e.printStackTrace();
            }
            tv2.setText("The buyer has requested a response from the seller regarding this order. \n" +
                    "The seller's account will be suspended if no response is provided "+ relativeDate +".");
            try {
                tv1.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                tv2.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public void sellerNotRespondingError(String message){
        try {
            Snackbar.make(rootView, "There was an error fetching the seller not responding info: " + message, Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void wantlistDeleteComplete(boolean isSuccess, Integer releaseId){
        // The local wantlist entry is removed even when the server delete failed (isSuccess is not
        // checked).
        Realm wantlistRealm = Realm.getInstance(RealmService.getWantlistConfiguration());
        try {
            wantlistRealm.beginTransaction();
            WantlistInstance wantlistInstance = wantlistRealm.where(WantlistInstance.class).equalTo("id", releaseId).findFirst();
            // If no entry matches, findFirst gives null, this throws, and the transaction is
            // cancelled instead of committed.
            wantlistInstance.cascadeDelete();
            wantlistRealm.commitTransaction();
        } catch(Exception e){
            wantlistRealm.cancelTransaction();
        } finally {
            // The Realm instance is closed on every path, including a cancelled transaction.
            wantlistRealm.close();
        }
        try {
            // An item counts as done only when its release id is in both lists. Repeated ids are
            // checked by contains, so they count once. With no items, completion fires at once.
            processedWantlist.add(releaseId);
            boolean completeCollection = true;
            for (PurchaseItem item : purchase.getItems()) {
                if (!processedCollection.contains(item.getRelease_id())) {
                    completeCollection = false;
                    break;
                }
            }
            boolean completeWantlist = true;
            for (PurchaseItem item : purchase.getItems()) {
                if (!processedWantlist.contains(item.getRelease_id())) {
                    completeWantlist = false;
                    break;
                }
            }
            if(completeCollection && completeWantlist){
                addCollectionRemoveWantlistComplete();
            }

            return;
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void wantlistDeleteError(String message, Integer releaseId){
        try {
            // A failed delete is still recorded, so one error cannot stop the completion callback.
            processedWantlist.add(releaseId);
            boolean completeCollection = true;
            for (PurchaseItem item : purchase.getItems()) {
                if (!processedCollection.contains(item.getRelease_id())) {
                    completeCollection = false;
                    break;
                }
            }
            boolean completeWantlist = true;
            for (PurchaseItem item : purchase.getItems()) {
                if (!processedWantlist.contains(item.getRelease_id())) {
                    completeWantlist = false;
                    break;
                }
            }
            if(completeCollection && completeWantlist){
                addCollectionRemoveWantlistComplete();
            }
            return;
        } catch(Exception e){
            e.printStackTrace();
        }
    }

}
