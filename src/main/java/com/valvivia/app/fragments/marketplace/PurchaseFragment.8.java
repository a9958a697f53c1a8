package com.valvivia.app.fragments.marketplace;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.orders.Message;
import com.valvivia.app.objects.account.purchases.Purchase;
import com.valvivia.app.objects.marketplace.PayPalCommerceCreateResponse;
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

/**
 * Purchase detail screen. Every network task reports back through one of these listener callbacks,
 * so each callback may run after the view or activity is gone, which is why most bodies sit in try
 * blocks.
 */
public class PurchaseFragment extends Fragment implements
        MessagesTask.MessagesListener,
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
        PayPalCommerceCaptureTask.PayPalCommerceCaptureListener
{

    private MainActivity mainActivity;
    private MessagesTask messagesTask;
    private RelativeLayout fragment_marketplace_purchase_loading;
    private LinearLayout marketplace_purchase_info;
    private ImageView marketplace_purchase_info_progress;
    private ImageView marketplace_purchase_info_image;
    private TextView marketplace_purchase_info_info;
    private RelativeLayout rootView;
    private LinearLayout fragment_marketplace_purchase_messages;
    private ProgressBar fragment_marketplace_purchase_messages_progress;
    private MaterialDialog loadingView;
    private MaterialDialog dialog;

    @Override
    public void messagesError(String errorMessage)
    {
        fragment_marketplace_purchase_messages.setVisibility(View.GONE);
        fragment_marketplace_purchase_messages_progress.setVisibility(View.GONE);

        // Defaults to true so that if the connectivity check throws, the generic fetch error is
        // shown rather than the offline text.
        boolean hasNetwork = true;
        try { hasNetwork = mainActivity.hasNetworkAccess(); } catch (Exception e) { e.printStackTrace(); }

        try
        {
            String message = hasNetwork ? "There was an error fetching the messages for this purchase" : "You appear to be offline. \n\nPlease check your connection and try again.";

            new MaterialDialog.Builder(getActivity())
                    .i(message)
                    .H("Ok")
                    .E(ContextCompat.getColor(getActivity(), R.color.myAction))
                    .J(Theme.LIGHT)
                    .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .I();
        }
        catch (Exception e)
        {
           e.printStackTrace();
        }
    }

    @Override
    public void newMessageComplete(Message message, String purchaseId)
    {
        try
        {
            rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_button).setClickable(true);
            Snackbar.c0(rootView, "Message sent", Snackbar.LENGTH_SHORT).R();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Re-fetches the whole timeline so the sent message appears. This reads purchase.getId()
        // outside any try, so purchase must already be loaded when a send completes.
        messagesTask = new MessagesTask(this, getContext());
        OkHttpWrapper.runAuthenticated(messagesTask, new String[] { "https://api.valvivia.com/purchases/" + purchase.getId() + "/timeline" });

        ((EditText)rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_input)).setText("");
    }

    @Override
    public void newMessageError(String errorMessage)
    {
        try
        {
            // Re-enabled on failure as well as success, so a failed send never leaves the button
            // dead. The input text is kept here, unlike on success, so the message can be resent.
            rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_button).setClickable(true);

            new MaterialDialog.Builder(getActivity())
                    .i("There was an error sending your message\n\n" + errorMessage)
                    .H("Ok")
                    .E(ContextCompat.getColor(getActivity(), R.color.myAction))
                    .J(Theme.LIGHT)
                    .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .I();
        }
        catch (Exception e)
        {
            // If the dialog cannot be built, for example when getActivity() no longer returns an
            // activity, the same text falls back to a Toast.
            try
            {
                Toast.makeText(getActivity(), "There was an error sending your message\n\n" + errorMessage, Toast.LENGTH_LONG).show();
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
        }
    }

    private PurchaseTask purchaseTask;
    private Purchase purchase;
    private String purchaseId;
    private Boolean leaveFeedback;
    private Boolean paymentSuccess;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host must be a MainActivity; any other activity throws ClassCastException here.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so the cached purchase and the
        // tabs service connection outlive the activity. onResume relies on that cache to redraw at
        // once.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // Arguments are required. leaveFeedback is false when its key is absent. paymentSuccess
        // stays null unless its key is present, so it has three states.
        purchaseId = getArguments().getString("purchaseId");
        leaveFeedback = getArguments().getBoolean("leaveFeedback");

        if (getArguments().containsKey("paymentSuccess"))
            paymentSuccess = getArguments().getBoolean("paymentSuccess", false);

        try
        {
            // mClient and session stay null until the service connects. The approval-link code
            // checks session for null, so a payment can still open without a connected session.
            mConnection = new CustomTabsServiceConnection()
            {
                @Override
                public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client)
                {
                    mClient = client;
                    if (mClient != null)
                    {
                        mClient.h(0L);
                        session = mClient.e(new CustomTabsCallback());
                        if (session != null)
                        {
                            session.f(Uri.parse("https://www.paypal.com/login"), null ,null);
                        }
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name)
                {
                    mClient = null;
                }
            };

            // Binds only to the Chrome package. If this throws, it is just logged, and mConnection
            // is still set, so onDestroy will still try to unbind it.
            CustomTabsClient.a(getActivity(), "com.android.chrome", mConnection);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_marketplace_purchase, container, false);

        marketplace_purchase_info = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_purchase_info);
        marketplace_purchase_info_progress = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_info_progress);
        // The loading animation is a GIF bundled in the app assets.
        Glide.with(this).asGif().load(Uri.parse("file:///android_asset/loading.gif")).into(marketplace_purchase_info_progress);
        marketplace_purchase_info_image = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_info_image);
        marketplace_purchase_info_info = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_info_info);

        try
        {
            marketplace_purchase_info_info.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) { e.printStackTrace(); }

        fragment_marketplace_purchase_loading = (RelativeLayout) rootView.findViewById(R.id.fragment_marketplace_purchase_loading);
        // Tapping the loading overlay hides it, so the user is never stuck behind it.
        fragment_marketplace_purchase_loading.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) { fragment_marketplace_purchase_loading.setVisibility(View.GONE); }
                }
        );

        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        try
        {
            // Nulled after unbinding so a later pass through here does not unbind the same
            // connection twice.
            if (mConnection != null)
            {
                getActivity().unbindService(mConnection);
                mConnection = null;
                session = null;
                mClient = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so that callbacks arriving after detach do not keep the activity alive. Uses of
        // mainActivity outside a try will throw from then on.
        mainActivity = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        mainActivity.setStatusBarPadding(true);

        if (isVisible())
            mainActivity.generateDrawer();

        // With a cached purchase, the screen draws it at once, hides the info panel and refreshes
        // quietly. The fetch argument is true only when nothing has been loaded yet.
        if (purchase != null)
        {
            drawPurchase();
            marketplace_purchase_info.setVisibility(View.GONE);
            fetchPurchase(false);
        }
        else
        {
            fetchPurchase(true);
        }


        try
        {
            // Forces an opaque action bar in the main colour and clears translucent navigation. A
            // failure here only affects appearance, so it is just logged.
            mainActivity.getSupportActionBar().j().setAlpha(1.0f);
            mainActivity.getSupportActionBar().s(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.myMain)));
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Resets the PayPal button from its loading state on every resume, including returning
        // from the browser tab without paying.
        rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce_text_parent).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce_loading).setVisibility(View.GONE);

        try
        {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Purchase");
            bundle.putString("screen_class", "PurchaseFragment");
            Analytics.log("screen_view", bundle);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private CustomTabsClient mClient;
    private CustomTabsSession session;
    private CustomTabsServiceConnection mConnection;

    @Override
    public void onStop() {
        super.onStop();
        // Running fetches are cancelled and nulled on stop, so onResume always starts new ones.
        if (purchaseTask != null) {
            try {
                purchaseTask.cancel(true);
                purchaseTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (messagesTask != null) {
            try {
                messagesTask.cancel(true);
                messagesTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void payPalCommerceCaptureComplete()
    {
        // Refreshes on both capture success and capture error. The success text warns that the
        // server status may lag behind the refresh.
        try { fetchPurchase(false); } catch (Exception e) { e.printStackTrace(); }

        try
        {
            new MaterialDialog.Builder(mainActivity)
                    .L("Payment Success")
                    .i("Your purchase has been successfully paid. \n\nIt could take some time before the purchase status is updated. ")
                    .H("Ok")
                    .J(Theme.LIGHT)
                    .E(ContextCompat.getColor(mainActivity, R.color.myAction))
                    .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .I();

            // The loading dialog is dismissed only after the result dialog was built. If building
            // throws, it stays open.
            if (loadingView != null)
                loadingView.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void payPalCommerceCaptureError(String errorMessage)
    {
        try { fetchPurchase(false); } catch (Exception e) { e.printStackTrace(); }

        try
        {
            new MaterialDialog.Builder(mainActivity)
                    .L("Payment Error")
                    .i("Your purchase could not be completed. \n\n" + errorMessage)
                    .H("Ok")
                    .J(Theme.LIGHT)
                    .E(ContextCompat.getColor(mainActivity, R.color.myAction))
                    .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .I();

            if (loadingView != null)
                loadingView.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void payPalCommerceCreateComplete(PayPalCommerceCreateResponse item)
    {
        // Every step of the link chain is checked. An empty href is treated like a missing one and
        // only shows the snackbar.
        if (
                item != null &&
                item.getUrls() != null &&
                item.getUrls().getApprove() != null &&
                (item.getUrls().getApprove().getHref() != null && item.getUrls().getApprove().getHref().length() != 0)
        )
        {
            // session is null when the tabs service never connected. The builder below is still
            // created with it.
            if (session != null)
            {
                session.f(Uri.parse(item.getUrls().getApprove().getHref()), null ,null);
            }

            try
            {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(session);
                builder.m(ContextCompat.getColor(mainActivity, R.color.myMain));
                builder.f(ContextCompat.getColor(mainActivity, R.color.mySecondary));
                builder.l(getActivity(), R.anim.slide_in_right, R.anim.slide_out_left);
                builder.e(getActivity(), R.anim.slide_in_left, R.anim.slide_out_right);
                builder.b(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back));
                builder.k(true);
                CustomTabsIntent customTabsIntent = builder.a();

                customTabsIntent.a(getActivity(), Uri.parse(item.getUrls().getApprove().getHref()));
            }
            catch (Exception | Error e)
            {
                try
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", item.getUrls().getApprove().getHref());
                    Analytics.log("view_website", bundle);
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                }

                e.printStackTrace();

                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrls().getApprove().getHref()));
                    startActivity(intent);
                }
                catch (Exception e1)
                {
                    Snackbar.c0(rootView, "Could not open link in browser", Snackbar.LENGTH_SHORT).R();
                }
            }

            // After 1000 ms the button returns from loading to its normal text, so it works again
            // if the user comes back without paying. This runs whether or not the tab opened.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            try
                            {
                                rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce_text_parent).setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce_loading).setVisibility(View.GONE);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    },
                    1000
            );
        }
        else
        {
            Snackbar.c0(rootView, "Could not open payment link.", Snackbar.LENGTH_SHORT).R();
        }
    }

    @Override
    public void payPalCommerceCreateError(String errorMessage)
    {
        // A failed create still refreshes the purchase, and the server's message is shown as
        // given.
        try { fetchPurchase(false); } catch (Exception e) { e.printStackTrace(); }

        try
        {
            Snackbar.c0(rootView, errorMessage, Snackbar.LENGTH_LONG).R();

            rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce_text_parent).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce_loading).setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void postFeedbackListenerComplete()
    {
        try
        {
            // Needs dialog to be the feedback dialog with a CardView as its custom view. If it is
            // null or the cast fails, the catch tries to dismiss it.
            CardView view = (CardView) dialog.i();
            view.findViewById(R.id.card_feedback_step1).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.card_feedback_step2).setVisibility(View.INVISIBLE);
            // A successful post shows step 3 with both buttons. The error path goes back to step 2
            // instead.
            view.findViewById(R.id.card_feedback_step3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.card_feedback_loading).setVisibility(View.INVISIBLE);

            view.findViewById(R.id.card_feedback_buttons_no).setVisibility(View.VISIBLE);
            view.findViewById(R.id.card_feedback_buttons_yes).setVisibility(View.VISIBLE);

            try
            {
                // Uses purchaseId from the arguments, not purchase, so this works even before the
                // purchase has loaded.
                OkHttpWrapper.runAuthenticated(new GetFeedbackTask(this, getContext()), new String[] { "https://api.valvivia.com/purchases/" + purchaseId + "/feedback" });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

            try { dialog.dismiss(); } catch (Exception e1) { e1.printStackTrace(); }
        }

        // Outside the try, so the purchase refreshes even when updating the dialog failed.
        fetchPurchase(false);
    }

    @Override
    public void postFeedbackListenerError(String errorMessage)
    {
        try
        {
            CardView view = (CardView) dialog.i();
            view.findViewById(R.id.card_feedback_step1).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.card_feedback_step2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.card_feedback_step3).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.card_feedback_loading).setVisibility(View.INVISIBLE);

            // The snackbar is attached to the dialog's view so it shows above the dialog rather
            // than behind it.
            Snackbar.c0(view, "Error. " + errorMessage, Snackbar.LENGTH_SHORT).R();
        }
        catch (Exception e)
        {
            e.printStackTrace();

            try { dialog.dismiss(); } catch (Exception e1) { e1.printStackTrace(); }
        }
    }

}
