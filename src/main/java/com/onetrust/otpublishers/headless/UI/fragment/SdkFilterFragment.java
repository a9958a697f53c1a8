/*
 * Shows a bottom sheet listing SDKs that the user can tick as filters, then reports the chosen
 * list to a listener. newInstance stores the saved filters both as the initial list and as the
 * current selection. onCreate dismisses the sheet when no sdk has been set. onCreateView loads
 * data through SdkDataUtils, binds the views, builds the adapter from the current selection and
 * styles the views, and the adapter then replaces the selection through onSelectionsChanged. Apply
 * passes the adapter's list to the listener, while Cancel or a dismissing key puts the initial
 * list back and closes the sheet.
 */
package com.onetrust.otpublishers.headless.UI.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.onetrust.otpublishers.headless.Internal.StringUtils2;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.onetrust.otpublishers.headless.R2;
import com.onetrust.otpublishers.headless.LayoutIds;
import com.onetrust.otpublishers.headless.UI.Helper.UiHelper;
import com.onetrust.otpublishers.headless.UI.UIProperty.ButtonProperty;
import com.onetrust.otpublishers.headless.UI.UIProperty.FontProperty;
import com.onetrust.otpublishers.headless.UI.UIProperty.SdkFilterUiProperty;
import com.onetrust.otpublishers.headless.UI.UIProperty.TitleProperty;
import com.onetrust.otpublishers.headless.UI.adapter.SdkFilterAdapter;
import com.onetrust.otpublishers.headless.UI.adapter.SdkFilterAdapter.SdkFilterAdapterListener;
import com.onetrust.otpublishers.headless.UI.mobiledatautils.OTFragmentUtils;
import com.onetrust.otpublishers.headless.UI.mobiledatautils.SdkDataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SdkFilterFragment extends BottomSheetDialogFragment implements View.OnClickListener, SdkFilterAdapterListener {

    /**
     * Assigned in onCreateView and read by setupDialog, onConfigurationChanged and the button
     * background styling, so it is null until the view exists.
     */
    public Context context;
    /**
     * Replaced in newInstance by a read-only view of the saved filters; Cancel and a dismissing
     * key point selectedFilters back at it.
     */
    public List<String> initialFilters = new ArrayList<>();
    public List<String> selectedFilters = new ArrayList<>();
    public SdkFilterUiProperty uiProperty;
    public OTPublishersHeadlessSDK sdk;
    public SdkFilterAdapter adapter;
    public OTConfiguration OTConfiguration;
    /**
     * onClick calls this without a null check, so setListener must run before the user can tap
     * Apply.
     */
    public SdkFilterListener listener;
    public RelativeLayout filterLayout;
    public RecyclerView filterList;
    public TextView cancelFilterView;
    public Button applyButton;
    public RelativeLayout footerLayout;
    public View cancelDivider;
    /**
     * Stays null until the show listener runs setupDialog.
     */
    public BottomSheetDialog dialog;
    /**
     * Created in onCreateView, which runs before the dialog is shown, so setupDialog can rely on
     * it.
     */
    public OTFragmentUtils fragmentUtils;

    /**
     * @param fragmentTag   - FRAGMENT_TAG
     * @param sdkFilters    - Already saved SDKFilters
     * @param oTConfiguration - OTConfiguration
     * @return Description: Create instance for Filtering SDK List
     */
    public static SdkFilterFragment newInstance(String fragmentTag,
                                                List<String> sdkFilters,
                                                OTConfiguration oTConfiguration) {
        final SdkFilterFragment sdkFilterFragment = new SdkFilterFragment();
        final Bundle bundle = new Bundle();
        // Only the tag goes into the arguments bundle; filters and configuration are set directly
        // on the instance and outlive recreation only through setRetainInstance.
        bundle.putString("FRAGMENT_TAG", fragmentTag);
        sdkFilterFragment.setArguments(bundle);
        // Collections.unmodifiableList wraps without copying, so a null list throws
        // NullPointerException here and later changes the caller makes to sdkFilters show through.
        sdkFilterFragment.initialFilters = Collections.unmodifiableList(sdkFilters);
        // Both fields start as views of the same caller list, so cancelling at once leaves the
        // selection as it was passed in.
        sdkFilterFragment.setSelectedFilters(sdkFilters);
        sdkFilterFragment.setOTConfiguration(oTConfiguration);
        return sdkFilterFragment;
    }

    /**
     * Description: Sets up the bottom sheet dialog once it is shown
     */
    private void setupDialog(DialogInterface dialogInterface) {
        dialog = (BottomSheetDialog) dialogInterface;
        fragmentUtils.applyDialogLayout(context,  dialog);
        // With cancelling and outside touches turned off, the sheet closes only through Apply,
        // Cancel or the key listener below.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialog, keyCode, event) -> handleKeyEvent(dialog, keyCode, event));
    }

    /**
     * Description: Restores the initial filters and dismisses on a matching key event
     */
    private boolean handleKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (OTFragmentUtils.shouldDismissOnKey(keyCode, event)) {
            selectedFilters = initialFilters;
            dismiss();
        }
        // Returning false leaves the key unconsumed, so the dialog's own key handling still runs
        // afterwards.
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Setup waits for the show event, by which point onCreateView has set context and
        // fragmentUtils.
        dialog.setOnShowListener(this::setupDialog);
        return dialog;
    }

    /**
     * Description: Dismisses the filter dialog
     */
    public void applyFilters() {
        // Only closes the sheet, because onClick has already handed the selection to the listener.
        dismiss();
    }

    public final void bindViews(View root) {
       filterList = root.findViewById(R2.filter_list);
        filterList.setHasFixedSize(true);
        filterList.setLayoutManager(new LinearLayoutManager(getActivity()));
        cancelFilterView = root.findViewById(R2.ot_cancel_filter);
        footerLayout = root.findViewById(R2.footer_layout);
        final Button applyButton = root.findViewById(R2.btn_apply_filter);
        final RelativeLayout filterLayout = root.findViewById(R2.filter_layout);
        final View cancelDivider = root.findViewById(R2.view1);
        // The fragment receives both clicks, and onClick tells them apart by view id.
        applyButton.setOnClickListener(this);
        cancelFilterView.setOnClickListener(this);
        this.applyButton = applyButton;
        this.filterLayout = filterLayout;
        this.cancelDivider = cancelDivider;
    }

    /**
     * Description: Applies the Style to the button with ButtonProperty
     *
     * @param button         Button on which style is applied
     * @param buttonProperty ButtonProperty object to style the button
     */
    public final void applyButtonStyle(Button button, ButtonProperty buttonProperty) {

        button.setText(buttonProperty.getText());

        FontProperty fontProperty = buttonProperty.getFontProperty();
        new UiHelper().applyFontStyle(button, fontProperty, OTConfiguration);

        if (!StringUtils2.isNullOrEmpty(fontProperty.getFontSize())) {
            // setTextSize(float) reads the number as sp, so "14" gives 14sp; a non-numeric size
            // throws NumberFormatException.
            button.setTextSize(Float.parseFloat(fontProperty.getFontSize()));
        }

        if (!StringUtils2.isNullOrEmpty(buttonProperty.getTextColor())) {
            // Color.parseColor takes forms such as "#RRGGBB" and throws IllegalArgumentException
            // on anything it cannot parse.
            button.setTextColor(Color.parseColor(buttonProperty.getTextColor()));
        }

        UiHelper.setButtonBackground(context, button, buttonProperty, buttonProperty.getButtonColor(), buttonProperty.getBorderRadius());
    }

    /**
     * Description: Apply the Style the TextView with TitleProperty
     *
     * @param titleView     Text View on which the style is applied
     * @param titleProperty Text View property object to style the text
     */
    public final void applyTextStyle(TextView titleView, TitleProperty titleProperty) {

        titleView.setText(titleProperty.getText());

        FontProperty fontProperty = titleProperty.getFontProperty();
        new UiHelper().applyFontStyle(titleView, fontProperty, OTConfiguration);

        if (!StringUtils2.isNullOrEmpty(fontProperty.getFontSize())) {
            titleView.setTextSize(Float.parseFloat(fontProperty.getFontSize()));
        }

        if (!StringUtils2.isNullOrEmpty(titleProperty.getTextColor())) {
            titleView.setTextColor(Color.parseColor(titleProperty.getTextColor()));
        }

        // View text alignment exists only from API 17, so older devices keep the layout's
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!StringUtils2.isNullOrEmpty(titleProperty.getTextAlignment())) {
                UiHelper.setTextAlignment(titleView, Integer.parseInt(titleProperty.getTextAlignment()));
            }
        }
    }

    /**
     * Description: Sets the OTConfiguration
     */
    public void setOTConfiguration(OTConfiguration otConfiguration) {
        this.OTConfiguration = otConfiguration;
    }

    public void setSdk(OTPublishersHeadlessSDK sdk) {
        this.sdk = sdk;
    }

    public void setListener(SdkFilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelectionsChanged(List<String> sdksSelected) {
        // The adapter reports the whole new selection each time, so the stored list is replaced,
        // not merged.
        setSelectedFilters(sdksSelected);
    }

    public interface SdkFilterListener {
        void onFiltersApplied(List<String> sdkFilters, boolean clearSdkFilter);
    }

    public final void setSelectedFilters(@NonNull List<String> filters) {
        // Adding to or removing from selectedFilters throws UnsupportedOperationException, while
        // changes made by the list's owner stay visible.
        this.selectedFilters = Collections.unmodifiableList(filters);
    }

    /**
     * Description: Update the UI of the Filters
     */
    public final void updateUi() {
        // With no loaded UI properties, every view keeps its layout defaults.
        if (uiProperty != null) {
            final String backgroundColor = uiProperty.getBackgroundColor();

            // The background colour is parsed without an emptiness check, so the loaded properties
            // must supply a valid colour string here.
            filterLayout.setBackgroundColor(Color.parseColor(backgroundColor));
            footerLayout.setBackgroundColor(Color.parseColor(backgroundColor));

            TitleProperty titleProperty = uiProperty.getTitleProperty();
            applyTextStyle(cancelFilterView, titleProperty);

            ButtonProperty buttonProperty = uiProperty.getApplyButtonProperty();
            applyButtonStyle(applyButton, buttonProperty);

            final String cancelDividerColor = uiProperty.getDividerColor();
            if (!StringUtils2.isNullOrEmpty(cancelDividerColor)) {
                cancelDivider.setBackgroundColor(Color.parseColor(cancelDividerColor));
            }
        }
    }

    /**
     * Description: Passes the selected filters to the listener, or restores the initial filters, and dismisses
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R2.btn_apply_filter) {

            // The flag is true only when nothing is selected: an empty selection gives
            // onFiltersApplied([], true), and ["x"] gives (["x"], false). The adapter's list is
            // used, not the selectedFilters field.
            boolean isApplyFilters = adapter.getSelectedFilters().isEmpty();
            listener.onFiltersApplied(adapter.getSelectedFilters(), isApplyFilters);
            applyFilters();
        } else if (id == R2.ot_cancel_filter) {
            // Discards every selection reported through onSelectionsChanged since the sheet
            // opened.
            selectedFilters = initialFilters;
            dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fragmentUtils.applyDialogLayout(context, dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps sdk, listener, configuration and filters, which are set by
        // setters rather than the bundle, when the activity is recreated.
        setRetainInstance(true);
        // Without an SDK there is nothing to load, so a dismiss is requested; the rest of onCreate
        // still runs.
        if (sdk == null) {
            dismiss();
        }
        // This local instance is separate from the fragmentUtils field, which is assigned in
        // onCreateView.
        OTFragmentUtils fragmentUtils = new OTFragmentUtils();
        fragmentUtils.setupFragment(this, getActivity(), "OT_SDK_FILTER");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Context context = getContext();

        this.context = context;
        fragmentUtils = new OTFragmentUtils();
        final int themeResourceId = UiHelper.getThemeResourceId(context, OTConfiguration);
        final SdkDataUtils sdkDataUtils = new SdkDataUtils();
        sdkDataUtils.loadData(this.context, themeResourceId, sdk);

        uiProperty = sdkDataUtils.getUiProperty();
        final View root = new UiHelper().inflateView(this.context, inflater, container, LayoutIds.fragment_ot_sdk_list_filter);

        bindViews(root);
        // The adapter gets the SDK list and the current selection, and it reports changes back to
        // this fragment through onSelectionsChanged.
        adapter = new SdkFilterAdapter(sdkDataUtils.getSdkList(sdkDataUtils.getSdkData()),
                selectedFilters, OTConfiguration, sdkDataUtils, this);
        filterList.setAdapter(adapter);
        // Styling has to follow bindViews because updateUi writes to the views bound there.
        updateUi();

        return root;
    }

}
