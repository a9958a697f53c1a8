/*
 * Shows a bottom sheet of vendor filter options and hands the chosen key-value selection to a
 * listener. newInstance stores the saved filters as both the initial and the current selection,
 * along with a filter type. When the filter type is "general", ignoring case, onCreateView builds
 * the options from GeneralVendorsHelper; otherwise it builds them from VendorDataUtils filter
 * data. The adapter replaces the selection through onSelectionsChanged. Applying comes either from
 * the Apply button or from a FilterCallback action of 1, and sends the adapter's selection to the
 * listener before closing. Cancel or a dismissing key restores the initial map and closes the
 * sheet.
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
import com.onetrust.otpublishers.headless.Internal.Helper.GeneralVendorsHelper;
import com.onetrust.otpublishers.headless.Internal.StringUtils2;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.onetrust.otpublishers.headless.R2;
import com.onetrust.otpublishers.headless.LayoutIds;
import com.onetrust.otpublishers.headless.UI.FilterCallback;
import com.onetrust.otpublishers.headless.UI.Helper.UiHelper;
import com.onetrust.otpublishers.headless.UI.UIProperty.ButtonProperty;
import com.onetrust.otpublishers.headless.UI.UIProperty.FontProperty;
import com.onetrust.otpublishers.headless.UI.UIProperty.TitleProperty;
import com.onetrust.otpublishers.headless.UI.UIProperty.VendorFilterUiProperty;
import com.onetrust.otpublishers.headless.UI.adapter.VendorFilterAdapter;
import com.onetrust.otpublishers.headless.UI.adapter.VendorFilterAdapter.VendorFilterAdapterListener;
import com.onetrust.otpublishers.headless.UI.mobiledatautils.OTFragmentUtils;
import com.onetrust.otpublishers.headless.UI.mobiledatautils.VendorDataUtils;

import java.util.Map;

import org.json.JSONArray;

public class VendorFilterFragment extends BottomSheetDialogFragment implements VendorFilterAdapterListener, View.OnClickListener, FilterCallback {
    /**
     * Set in onCreateView and used later by setupDialog, onConfigurationChanged and button
     * styling.
     */
    public Context context;
    /**
     * Compared with "general", ignoring case, to pick the source of the filter options; any other
     * value, including null, uses the vendor filter data.
     */
    public String filterType;
    public BottomSheetDialog dialog;
    public VendorFilterAdapter adapter;
    /**
     * Holds the same map object passed to newInstance; cancelling restores this reference.
     */
    public Map<String, String> initialFilters;
    /**
     * Seeds the adapter in onCreateView and is replaced with each map the adapter reports.
     */
    public Map<String, String> selectedFilters;
    public VendorFilterUiProperty uiProperty;
    public OTPublishersHeadlessSDK sdk;
    public OTConfiguration otConfiguration;
    public RecyclerView filterList;
    public RelativeLayout filterLayout;
    public TextView cancelFilterView;
    public Button applyButton;
    public RelativeLayout footerLayout;
    public View cancelDivider;
    /**
     * Called in applyFilters without a null check, so setListener must run before any apply path
     * can fire.
     */
    public VendorFilterListener listener;
    /**
     * Assigned in onCreateView, before the dialog is shown and before any configuration change can
     * reach onConfigurationChanged.
     */
    public OTFragmentUtils fragmentUtils;

    /**
     * @param fragmentTag   - FRAGMENT_TAG
     * @param filters       - Already saved filters
     * @param oTConfiguration - OTConfiguration
     * @param filterType - filter type, "general" uses the general vendors
     * @return Description: Create instance for filtering the vendor list
     */
    public static VendorFilterFragment newInstance(String fragmentTag,
                                                   Map<String, String> filters,
                                                   OTConfiguration oTConfiguration,
                                                   String filterType) {
        VendorFilterFragment vendorFilterFragment = new VendorFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FRAGMENT_TAG", fragmentTag);
        vendorFilterFragment.setArguments(bundle);
        // The map is stored as given, without wrapping or copying, so at first both fields refer
        // to the caller's own map object.
        vendorFilterFragment.setSelectedFilters(filters);
        // Cancel therefore undoes only selections that replaced the reference through
        // onSelectionsChanged; in-place changes to this map would remain.
        vendorFilterFragment.initialFilters = filters;
        vendorFilterFragment.setOTConfiguration(oTConfiguration);
        vendorFilterFragment.setFilterType(filterType);
        return vendorFilterFragment;
    }

    /**
     * Description: Sets up the bottom sheet dialog once it is shown
     */
    private void setupDialog(DialogInterface dialogInterface) {
        dialog = (BottomSheetDialog) dialogInterface;
        fragmentUtils.applyDialogLayout(context,  dialog);
        // Back-key cancelling and outside touches are turned off, so closing goes through Apply,
        // Cancel or the key listener.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialog, keyCode, event) -> handleKeyEvent(dialog, keyCode, event));
    }

    /**
     * Description: Restores the initial filters and dismisses on a matching key event
     */
    private boolean handleKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (OTFragmentUtils.shouldDismissOnKey(keyCode, event)) {
            // A dismissing key, as decided by OTFragmentUtils, discards pending selections in the
            // same way the Cancel button does.
            selectedFilters = initialFilters;
            dismiss();
        }
        // Returning false leaves the key event unconsumed for the dialog's default handling.
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Layout and key handling are attached on show, once onCreateView has set context and
        // fragmentUtils.
        dialog.setOnShowListener(this::setupDialog);
        return dialog;
    }

    /**
     * Description: Apply VendorFilter and dismiss
     */
    public void applyFilters() {
        // The adapter's current map is sent, so a selection not yet reported through
        // onSelectionsChanged is still included.
        listener.onFiltersChanged(adapter.getSelectedFilters());
        dismiss();
    }

    @Override
    public void onActionSelected(int clickType) {
        // Only action code 1 applies; every other code is ignored.
        if (clickType == 1) {
            applyFilters();
        }
    }

    public final void bindViews(View root) {

        filterList = root.findViewById(R2.filter_list);
        filterList.setHasFixedSize(true);
        // The list scrolls vertically through a LinearLayoutManager tied to the host activity.
        filterList.setLayoutManager(new LinearLayoutManager(getActivity()));

        cancelFilterView = root.findViewById(R2.ot_cancel_filter);

        footerLayout = root.findViewById(R2.footer_layout);

        applyButton = root.findViewById(R2.btn_apply_filter);
        footerLayout = root.findViewById(R2.footer_layout);
        filterLayout = root.findViewById(R2.filter_layout);
        // The divider is looked up by cancel_divider and coloured in updateUi when a divider
        // colour is given.
        cancelDivider = root.findViewById(R2.cancel_divider);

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
        // Font face and style come from UiHelper with the configuration; size and colour follow
        // only when the property supplies them.
        new UiHelper().applyFontStyle(button, fontProperty, otConfiguration);

        if (!StringUtils2.isNullOrEmpty(fontProperty.getFontSize())) {
            // The size string is parsed as sp, so "16" gives 16sp, and a non-numeric value throws
            // NumberFormatException.
            button.setTextSize(Float.parseFloat(fontProperty.getFontSize()));
        }

        if (!StringUtils2.isNullOrEmpty(buttonProperty.getTextColor())) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such
            // as a colour name it does not know.
            button.setTextColor(Color.parseColor(buttonProperty.getTextColor()));
        }

        // Background colour and corner radius are applied last, taken from the same property
        // object.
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
        new UiHelper().applyFontStyle(titleView, fontProperty, otConfiguration);

        if (!StringUtils2.isNullOrEmpty(fontProperty.getFontSize())) {
            titleView.setTextSize(Float.parseFloat(fontProperty.getFontSize()));
        }

        if (!StringUtils2.isNullOrEmpty(titleProperty.getTextColor())) {
            titleView.setTextColor(Color.parseColor(titleProperty.getTextColor()));
        }

        // Text alignment on a View exists from API 17, so on older releases the layout's alignment
        // stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!StringUtils2.isNullOrEmpty(titleProperty.getTextAlignment())) {
                // The alignment comes as a numeric string and goes through Integer.parseInt before
                // UiHelper applies it.
                UiHelper.setTextAlignment(titleView, Integer.parseInt(titleProperty.getTextAlignment()));
            }
        }
    }

    public void setOTConfiguration(OTConfiguration OTConfiguration) {
        this.otConfiguration = OTConfiguration;
    }

    public void setSdk(OTPublishersHeadlessSDK sdk) {
        this.sdk = sdk;
    }

    public void setListener(VendorFilterListener listener) {
        this.listener = listener;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    @Override
    public void onSelectionsChanged(Map<String, String> categoriesSelected) {
        // Each report carries the whole selection, so the stored map is swapped rather than
        // merged.
        setSelectedFilters(categoriesSelected);
    }

    public interface VendorFilterListener {
        void onFiltersChanged(Map<String, String> filters);
    }

    public final void setSelectedFilters(@NonNull Map<String, String> filters) {
        this.selectedFilters = filters;
    }

    /**
     * Description: Update the UI of the Filters
     */
    public final void updateUi() {
        // Without loaded UI properties, all views keep their layout styling.
        if (uiProperty != null) {
            applyBackgroundColors();

            TitleProperty titleProperty = uiProperty.getTitleProperty();
            applyTextStyle(cancelFilterView, titleProperty);

            ButtonProperty buttonProperty = uiProperty.getApplyButtonProperty();
            // An empty divider colour leaves the divider as the layout defines it.
            if (!StringUtils2.isNullOrEmpty(uiProperty.getDividerColor())) {
                cancelDivider.setBackgroundColor(Color.parseColor(uiProperty.getDividerColor()));
            }

            applyButtonStyle(applyButton, buttonProperty);
        }
    }

    /**
     * Description: Sets OnClick Listeners
     */
    public final void setClickListeners() {
        // This must run after bindViews, because both views are null before it.
        applyButton.setOnClickListener(this);
        cancelFilterView.setOnClickListener(this);
    }

    /**
     * Description: Applies the Background color
     */
    public final void applyBackgroundColors() {
        final String backgroundColor = uiProperty.getBackgroundColor();
        // No emptiness check here, so the properties must supply a parsable background colour for
        // both layouts.
        filterLayout.setBackgroundColor(Color.parseColor(backgroundColor));
        footerLayout.setBackgroundColor(Color.parseColor(backgroundColor));
    }

    /**
     * Description: Applies the filters, or restores the initial filters and dismisses on cancel
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R2.btn_apply_filter) {
            applyFilters();
        } else if (id == R2.ot_cancel_filter) {
            // Pointing back at the initial map drops the selections reported during this session.
            selectedFilters = initialFilters;
            dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the sheet layout for the new screen configuration; dialog is null if the
        // sheet has not been shown yet.
        fragmentUtils.applyDialogLayout(context, dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the sdk, listener, filter type and maps, which live only in
        // fields, across activity recreation.
        setRetainInstance(true);
        // With no SDK there is no data to load, so a dismiss is requested; onCreate continues
        // regardless.
        if (sdk == null) {
            dismiss();
        }
        // A local instance used only for fragment setup, separate from the fragmentUtils field.
        OTFragmentUtils fragmentUtils = new OTFragmentUtils();
        fragmentUtils.setupFragment(this, getActivity(), "OT_VENDOR_FILTER");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        fragmentUtils = new OTFragmentUtils();
        final View root = new UiHelper().inflateView(context, inflater, container, LayoutIds.fragment_ot_purpose_list);
        final int themeResourceId = UiHelper.getThemeResourceId(context, otConfiguration);
        final VendorDataUtils vendorDataUtils = new VendorDataUtils();
        // Loading must come before getUiProperty and getFilterData, which read what loadData
        // fetched with the sdk and theme.
        vendorDataUtils.loadData(context, themeResourceId, sdk);
        bindViews(root);
        setClickListeners();
        uiProperty = vendorDataUtils.getUiProperty();

        // For example, a filterType of "GENERAL" also takes the GeneralVendorsHelper branch, while
        // "iab" or null uses the vendor filter data.
        JSONArray jsonArray = "general".equalsIgnoreCase(filterType)?
                new GeneralVendorsHelper(context).getFilterArray() : new UiHelper().createFilterArray(vendorDataUtils.getFilterData());

        // The adapter gets the options, the current selection and the UI properties, and it
        // reports back both selection changes and actions to this fragment.
        adapter = new VendorFilterAdapter(jsonArray, selectedFilters, uiProperty, otConfiguration, this);

        filterList.setAdapter(adapter);

        // This runs last, because it styles views bound above using uiProperty.
        updateUi();

        return root;
    }
}
