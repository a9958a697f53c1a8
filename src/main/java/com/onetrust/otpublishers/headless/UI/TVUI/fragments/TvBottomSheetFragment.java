/*
 * Hosts the TV consent screens in a bottom-sheet dialog sized to the display height, and puts each
 * child screen (banner, preference center, vendor list, SDK list) into one container. It is the
 * listener for every child. Button codes arrive in onButtonClicked, which either starts a consent
 * save on a background thread or opens another list, and handleClose steps back through the pages.
 * The currentPage field is the state these paths share: it is set before each screen is shown, and
 * handleClose reads it to pick the close event and the page to fall back to. onCreate loads the TV
 * data singletons before it shows the first child.
 */
package com.onetrust.otpublishers.headless.UI.TVUI.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.onetrust.otpublishers.headless.Internal.Event.EventData;
import com.onetrust.otpublishers.headless.Internal.Event.EventListener;
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;
import com.onetrust.otpublishers.headless.R2;
import com.onetrust.otpublishers.headless.LayoutIds;
import com.onetrust.otpublishers.headless.UI.Helper.UiHelper;
import com.onetrust.otpublishers.headless.UI.TVUI.datautils.ThemeDataHelper;
import com.onetrust.otpublishers.headless.UI.TVUI.datautils.TvDataHelper;
import com.onetrust.otpublishers.headless.UI.TVUI.datautils.TvPreferences;
import com.onetrust.otpublishers.headless.UI.TVUI.datautils.TvSettings;
import com.onetrust.otpublishers.headless.UI.TVUI.datautils.TvVendorStore;
import com.onetrust.otpublishers.headless.UI.mobiledatautils.OTFragmentUtils;

import java.util.List;
import java.util.Map;

public class TvBottomSheetFragment extends BottomSheetDialogFragment implements PreferenceCenterTvFragment.PreferenceCenterListener, BannerTvFragment.BannerListener, ImportContext.VendorListListener, SdkListTvFragment.SdkListListener {

    public FrameLayout bottomSheetLayout;
    public BottomSheetBehavior<View> bottomSheetBehavior;
    public BottomSheetDialog bottomSheetDialog;
    /**
     * Set from getActivity() in onCreate. When it is null, SDK creation and TV data loading are
     * skipped.
     */
    public Context activity;
    /**
     * Page code read by handleClose: 0 is the banner, 1 the preference center, 3 to 5 vendor list
     * pages and 6 the SDK list page. Each value is set before its screen is shown.
     */
    public int currentPage;
    public int uiType; // 0- Banner UI, 1- Main UI/preference center
    public OTPublishersHeadlessSDK sdk;
    public UiHelper eventHelper;
    public OTConfiguration otConfiguration;
    public EventListener eventListener;
    /**
     * Set only by showBanner. setFocusedButton writes its index into this fragment's arguments
     * bundle.
     */
    public Fragment childFragment;

    /**
     * Only the tag goes into the arguments bundle. The listener, UI type and configuration are
     * held in fields on this instance.
     */
    public static TvBottomSheetFragment newInstance(@NonNull String fragmentTag, EventListener eventListener, int UiType, @Nullable OTConfiguration otConfiguration) {
        TvBottomSheetFragment tvBottomSheetFragment = new TvBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FRAGMENT_TAG", fragmentTag);
        tvBottomSheetFragment.setArguments(bundle);
        tvBottomSheetFragment.setEventListener(eventListener);
        tvBottomSheetFragment.setUiType(UiType);
        tvBottomSheetFragment.setConfiguration(otConfiguration);
        return tvBottomSheetFragment;
    }

    /**
     * Sizing and key handling are deferred to onDialogShown, because the sheet view is looked up
     * from the shown dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(this::onDialogShown);
        return dialog;
    }

    /**
     * Display height can change on a configuration change, so the full-height sizing is applied
     * again to the stored dialog.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // recreate dialog
        setupFullHeight(bottomSheetDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this.getActivity();
        // Keeps an SDK instance that was already assigned and creates one only when none exists.
        if (activity != null && sdk == null) {
            sdk = new OTPublishersHeadlessSDK(this.getActivity());
        }
        eventHelper = new UiHelper();
        // A failure while loading TV data is logged and swallowed, so the fragment still goes on
        // to add itself and show a child page.
        try {
            if (activity != null) {
                TvSettings.getInstance().initialize(activity);
                ThemeDataHelper themeDataHelper = ThemeDataHelper.getInstance();
                themeDataHelper.initialize(activity);
                TvPreferences.getInstance().initialize(activity);
                // loadData is called twice, once for the vendor store and once for the data
                // helper, so each receives its own result.
                TvVendorStore.getInstance().setData(themeDataHelper.loadData(activity));
                TvVendorStore.getInstance().initialize(activity);
                TvDataHelper.getInstance().setData(themeDataHelper.loadData(activity));

            }
        } catch (Exception ex) {
            OTLogger.error("OneTrust", "error while initializing data on TV, err = " + ex.getMessage());
        }

        new OTFragmentUtils().addFragment(this, this.getActivity(), "OT_TV_CONTAINER");

        // Any uiType other than 0 opens the preference center.
        if (uiType == 0) {
            showBanner();
        } else {
            showPreferenceCenter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new UiHelper().inflate(activity, inflater, container, LayoutIds.ot_pc_main_tvfragment);
    }

    /**
     * Stores the shown dialog in the field so later configuration changes can resize it.
     * Cancelling is turned off and back presses are routed to handleClose through onDialogKey.
     */
    private void onDialogShown(DialogInterface dialogInterface) {
        bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        setupFullHeight(bottomSheetDialog);
        bottomSheetLayout = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (null != bottomSheetLayout) {
            bottomSheetBehavior = BottomSheetBehavior.b(bottomSheetLayout);
        }
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetBehavior.e(true);
        bottomSheetBehavior.d(false);
        bottomSheetBehavior.e(getScreenHeight());

        bottomSheetDialog.setOnKeyListener(this::onDialogKey);
    }

    private boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Acts only on key release, so one press runs handleClose once. Returning false leaves the
        // event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            handleClose();
        }
        return false;
    }

    /**
     * The parameter shadows the field, so a dialog created here for a null argument is used only
     * for this lookup and is not stored. It sizes the sheet to getScreenHeight and sets it to the
     * expanded state.
     */
    public final void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        if (getActivity() != null && bottomSheetDialog == null) {
            OTLogger.info("OTTV", "setupFullHeight: null instance found, recreating bottomSheetDialog");
            bottomSheetDialog = new BottomSheetDialog(this.getActivity());
        }
        bottomSheetLayout = bottomSheetDialog.findViewById(R2.design_bottom_sheet);
        if (null != bottomSheetLayout) {
            bottomSheetBehavior = BottomSheetBehavior.b(bottomSheetLayout);
            ViewGroup.LayoutParams layoutParams = bottomSheetLayout.getLayoutParams();
            int windowHeight = getScreenHeight();
            if (layoutParams != null) {
                layoutParams.height = windowHeight;
            }
            bottomSheetLayout.setLayoutParams(layoutParams);
            bottomSheetBehavior.g(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Returns 0 when there is no activity, because a new DisplayMetrics starts with heightPixels
     * at 0.
     */
    public final int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Requesting null window manager results in NPE here
        if (this.getActivity() != null) {
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        } else {
            OTLogger.error("OneTrust", "TV: getActivity() returned null");
        }
        return displayMetrics.heightPixels;
    }


    /**
     * Page 0 is set first, so a back press on this screen is handled by handleClose as a banner
     * close.
     */
    public final void showBanner() {
        setCurrentPage(0);
        childFragment = BannerTvFragment.newInstance("OT_BANNER", this, otConfiguration);

        FragmentTransaction ft = getChildFragmentManager().b();
        // Written before the transaction is committed, so focus index 0 is already in the banner's
        // arguments when it is added.
        setFocusedButton(0);
        ft.b(R2.tv_main_lyt, childFragment);
        ft.a("OT_BANNER");
        ft.a();
    }

    public final void setCurrentPage(int newPage) {
        this.currentPage = newPage;
    }

    public final void setUiType(int UiType) {
        this.uiType = UiType;
    }

    public final void showPreferenceCenter() {
        setCurrentPage(1);
        PreferenceCenterTvFragment preferenceCenterFragment = PreferenceCenterTvFragment.newInstance("OT_PC", eventListener, this, sdk, otConfiguration);
        FragmentTransaction ft = getChildFragmentManager().b();
        ft.b(R2.tv_main_lyt, preferenceCenterFragment);
        ft.a("OT_PC");
        ft.a();
    }

    /**
     * Sends event 5 carrying display reason 210, opens the preference center, then writes focus
     * index 1 into childFragment's arguments.
     */
    @Override
    public void onSaveConsent() {
        OTUIDisplayReason reason = new OTUIDisplayReason(210, OTUIDisplayReason.getResponseMessage(210));
        EventData eventData = new EventData(5);
        eventData.setDisplayReason(reason);
        eventHelper.sendEvent(eventData, eventListener);
        showPreferenceCenter();
        setFocusedButton(1);
    }

    /**
     * Each code is tested on its own and every call ends in handleSdkListButton, so codes 41 to 43
     * are handled there and any other code does nothing. For a consent code, a label and an event
     * number go to saveConsentOnThread. For example, 11 saves with "Banner - Allow All" and then
     * sends event 3. Codes 13 and 16 both send event 2 but with different labels.
     */
    @Override
    public void onButtonClicked(int eventAction) {
        if (eventAction == 14) {
            saveConsentOnThread("Preference Center - Confirm", 10);
        }
        if (eventAction == 11) {
            saveConsentOnThread("Banner - Allow All", 3);
        }
        if (eventAction == 12) {
            saveConsentOnThread("Banner - Reject All", 4);
        }
        if (eventAction == 21) {
            saveConsentOnThread("Preference Center - Allow All", 8);
        }
        if (eventAction == 22) {
            saveConsentOnThread("Preference Center - Reject All", 9);
        }
        if (eventAction == 13) {
            saveConsentOnThread("Banner - Close", 2);
        }
        if (eventAction == 16) {
            saveConsentOnThread("Banner - Continue Without Accepting", 2);
        }
        // Codes 15, 17 and 18 open an unfiltered vendor list. Only 18 marks it as back navigation.
        // Each sets its own page, so handleClose knows which page to return to.
        if (eventAction == 15) {
            setCurrentPage(3);
            setFocusedButton(2);
            showVendorList(null, false, false);
        }
        if (eventAction == 17) {
            setCurrentPage(5);
            showVendorList(null, false, false);
        }
        if (eventAction == 18) {
            setCurrentPage(4);
            showVendorList(null, false, true);
        }
        if (eventAction == 32) {
            saveConsentOnThread("VendorList - Reject All", 20);
        }
        if (eventAction == 31) {
            saveConsentOnThread("VendorList - Allow All", 19);
        }
        if (eventAction == 33) {
            saveConsentOnThread("VendorList - Confirm", 14);
        }

        if (eventAction == 23) {
            handleClose();
        }
        handleSdkListButton(eventAction);
    }

    /**
     * Sends a close event for the current page and moves currentPage back: 1 and 3 go to 0, and 4,
     * 5 and 6 go to 1. The page-0 and page-1 tests come first, so a page moved by a later branch
     * is never handled twice. Example on page 4: it sends event 13, sets page 1, calls F() on the
     * child manager, and then sends event 17 with "Preference Center - Close" and calls e() only
     * if p() returns 1 or less.
     */
    public final void handleClose() {
        String actionName = "Preference Center - Close";
        if (currentPage == 0) {
            eventHelper.sendEvent(new EventData(2), eventListener);
            actionName = "Banner - Close";

        }
        if (currentPage == 1) {
            eventHelper.sendEvent(new EventData(6), eventListener);
            setCurrentPage(0);

        }
        if (currentPage == 3) {
            eventHelper.sendEvent(new EventData(13), eventListener);
            setCurrentPage(0);

        }
        if (currentPage == 4 || 5 == currentPage) {
            eventHelper.sendEvent(new EventData(13), eventListener);
            setCurrentPage(1);
        }

        if (currentPage == 6) {
            eventHelper.sendEvent(new EventData(26), eventListener);
            setCurrentPage(1);

        }

        // On the banner the work ends here, since its close event has already been sent above.
        if (!actionName.equals("Banner - Close")) {
            getChildFragmentManager().F();
        }

        if (getChildFragmentManager().p() <= 1 && !actionName.equals("Banner - Close")) {
            sendEvent(actionName);
            e();
        }
    }

    /**
     * Does nothing when there is no stored child or when the child has no arguments bundle.
     */
    public final void setFocusedButton(int buttonIndex) {
        if (childFragment != null && childFragment.getArguments() != null) {
            childFragment.getArguments().putInt("OT_TV_FOCUSED_BTN", buttonIndex);
        }
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public final void setConfiguration(@Nullable OTConfiguration otConfiguration) {
        this.otConfiguration = otConfiguration;
    }

    public final void sendEvent(String actionName) {
        EventData eventData = new EventData(17);
        eventData.setActionName(actionName);
        eventHelper.sendEvent(eventData, eventListener);
    }

    /**
     * The save runs on a new thread, while e() runs at once on the calling thread without waiting
     * for the save or its events.
     */
    public final void saveConsentOnThread(final String action, final int eventName) {

        new Thread(() -> saveConsentAsync(action, eventName)).start();
        e();
    }

    /**
     * Both events go out from the background thread after saveConsent returns: first the numbered
     * event, then event 17 with the label through sendEvent.
     */
    private void saveConsentAsync(String action, int eventName) {
        OTLogger.debug("OneTrust", "Saving Consent on BG thread");
        sdk.saveConsent(action);
        eventHelper.sendEvent(new EventData(eventName), eventListener);
        sendEvent(action);
    }

    @Override
    public void onSdkListChanged(List<String> sdkNames) {
        setCurrentPage(6);
        setFocusedButton(1);
        showSdkList(sdkNames);
    }

    /**
     * Uses page 4, so closing the filtered list returns to page 1.
     */
    @Override
    public void onVendorListChanged(Map<String, String> filteredVendorsByPurpose) {
        setCurrentPage(4);
        setFocusedButton(1);
        showVendorList(filteredVendorsByPurpose, true, false);
    }

    /**
     * Event 12 is sent every time a vendor list is opened, before the fragment is built.
     */
    public final void showVendorList(Map<String, String> filteredPurposesByVendorIds, boolean filterList, boolean isBackNavigation) {
        eventHelper.sendEvent(new EventData(12), eventListener);
        ImportContext vendorFragment = ImportContext.newInstance("OT_VENDOR_LIST", eventListener, this, sdk, filteredPurposesByVendorIds, filterList, isBackNavigation, otConfiguration);
        FragmentTransaction ft = getChildFragmentManager().b();
        ft.b(R2.tv_main_lyt, vendorFragment);
        ft.a("OT_VENDOR_LIST");
        ft.a();
    }

    public final void showSdkList(List<String> sdkNames) {
        eventHelper.sendEvent(new EventData(25), eventListener);
        SdkListTvFragment sdkListTvFragment = SdkListTvFragment.newInstance("OT_SDK_LIST", eventListener, this, sdk, sdkNames, otConfiguration);
        FragmentTransaction ft = getChildFragmentManager().b();
        ft.b(R2.tv_main_lyt, sdkListTvFragment);
        ft.a("OT_VENDOR_LIST");
        ft.a();
    }

    /**
     * Codes 41, 42 and 43 save with the SDK list labels and send events 21, 22 and 23. Any other
     * code is ignored.
     */
    public final void handleSdkListButton(int eventAction) {
        if (eventAction == 42) {
            saveConsentOnThread("SDKList - Reject All", 22);
        }
        if (eventAction == 41) {
            saveConsentOnThread("SDKList - Allow All", 21);
        }
        if (eventAction == 43) {
            saveConsentOnThread("SDKList - Confirm", 23);
        }
    }
}
