/*
 * Shows one vendor's name, privacy notice and consent checkbox on TV, and saves changes to that
 * checkbox through the SDK. newInstance fetches the vendor JSON. onCreateView then binds the
 * views, passes the JSON to the TvDataHelper singleton and fills in text and theme colors. Focus
 * changes recolor the consent card and the notice. Key presses, mapped through
 * TextHelper.getKeyAction, toggle consent, open the notice, or report codes to the
 * VendorDetailsListener. The saveOnToggle flag decides whether a checkbox change also sends an
 * event: restoring the stored state clears it, and a key-driven toggle sets it again.
 */
package com.onetrust.otpublishers.headless.UI.TVUI.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.onetrust.otpublishers.headless.Internal.Event.EventData;
import com.onetrust.otpublishers.headless.Internal.Event.EventListener;
import com.onetrust.otpublishers.headless.Internal.StringUtils2;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.onetrust.otpublishers.headless.R2;
import com.onetrust.otpublishers.headless.LayoutIds;
import com.onetrust.otpublishers.headless.UI.Helper.TextHelper;
import com.onetrust.otpublishers.headless.UI.Helper.UiHelper;
import com.onetrust.otpublishers.headless.UI.TVUI.datautils.ThemeDataHelper;
import com.onetrust.otpublishers.headless.UI.TVUI.datautils.TvDataHelper;

import org.json.JSONObject;

public class VendorDetailsTvFragment extends Fragment implements View.OnKeyListener, View.OnFocusChangeListener {
    public Context context;
    public CardView consentCard;
    public JSONObject vendorDetails;
    public TvDataHelper dataHelper;
    public TextView vendorNameTv, privacyNoticeTv;
    public CheckBox consentCheckBox ;
    public TextView consentLabelTv;
    public ThemeDataHelper themeData;
    public OTPublishersHeadlessSDK sdk;
    public VendorDetailsListener listener;
    /**
     * Gates only the consent event. The SDK update in saveConsent runs whatever its value.
     */
    public boolean saveOnToggle = true;
    public LinearLayout consentLayout,liLayout;
    public RelativeLayout detailsLayout;
    /**
     * Unfocused background color, computed in applyTheme from the theme background. It is restored
     * on the consent layout and the notice when they lose focus.
     */
    public String defaultTextColor;
    public ScrollView scrollView;
    public EventListener eventListener;

    /**
     * setSdk must run before loadVendorDetails, which reads the sdk field. As a result the vendor
     * JSON is fetched when the fragment is built, not in onCreate.
     */
    public static VendorDetailsTvFragment newInstance(@NonNull String fragmentTag,
                                                      @NonNull EventListener eventListener,
                                                      @NonNull String vendorId,
                                                      @NonNull VendorDetailsListener callback,
                                                      @NonNull OTPublishersHeadlessSDK sdk) {
        VendorDetailsTvFragment vendorDetailsTvFragment = new VendorDetailsTvFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FRAGMENT_TAG", fragmentTag);
        vendorDetailsTvFragment.setArguments(bundle);
        vendorDetailsTvFragment.setCallback(callback);
        vendorDetailsTvFragment.setSdk(sdk);
        vendorDetailsTvFragment.loadVendorDetails(vendorId);
        vendorDetailsTvFragment.setEventListener(eventListener);
        return vendorDetailsTvFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // populateUi needs both the bound views and dataHelper, so both are set up before it runs.
        View view = new UiHelper().inflate(context, inflater, container, LayoutIds.ot_vendor_details_tv_fragment);
        dataHelper = TvDataHelper.getInstance();
        bindViews(view);
        populateUi();
        return view;
    }

    public final void bindViews(View v) {

        vendorNameTv = v.findViewById(R2.vendor_name_tv);
        privacyNoticeTv = v.findViewById(R2.vendors_privacy_notice_tv);
        detailsLayout = v.findViewById(R2.vd_linearLyt_tv);

        consentCard = v.findViewById(R2.tv_vd_card_consent);
        consentLayout = v.findViewById(R2.vd_consent_lyt);
        liLayout = v.findViewById(R2.vd_li_lyt);
        consentLabelTv = v.findViewById(R2.vd_consent_label_tv);
        consentCheckBox  = v.findViewById(R2.tv_vd_consent_cb);
        scrollView = v.findViewById(R2.bg_main);

        // Every actual change of checked state, whether from a key press or from
        // restoreConsentState, goes through onConsentToggled.
        consentCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onConsentToggled(buttonView, isChecked));

        consentCard.setOnKeyListener(this);
        consentCard.setOnFocusChangeListener(this);

        privacyNoticeTv.setOnKeyListener(this);
        privacyNoticeTv.setOnFocusChangeListener(this);
    }

    public void setCallback(@NonNull VendorDetailsListener listener) {
        this.listener = listener;
    }

    public void setSdk(@NonNull OTPublishersHeadlessSDK sdk) {
        this.sdk = sdk;
    }

    public void setEventListener(@NonNull EventListener eventListener) {
        this.eventListener = eventListener;
    }


    /**
     * Reads the sdk field, so setSdk must already have run. The vendor list name passed is fixed.
     */
    public void loadVendorDetails(@NonNull String id) {
        this.vendorDetails = sdk.getVendorDetails("google", id);
    }


    /**
     * liLayout is always hidden here. The vendor JSON is handed to the shared dataHelper before
     * any of its getters are read. Consent state is restored before the theme is applied.
     */
    public final void populateUi() {
        liLayout.setVisibility(View.GONE);
        dataHelper.setVendorDetails(this.vendorDetails);
        themeData = ThemeDataHelper.getInstance();
        scrollView.setSmoothScrollingEnabled(true);
        vendorNameTv.setText(dataHelper.getVendorName());
        privacyNoticeTv.setText(dataHelper.getPrivacyNoticeLabel());
        consentLabelTv.setText(themeData.getConsentLabel(false));
        consentCard.setVisibility(View.VISIBLE);
        restoreConsentState();
        applyTheme();
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, so theme
     * colors must be valid color strings.
     */
    public static void applyTextColor(String fontColorCode, TextView tv) {
        tv.setTextColor(Color.parseColor(fontColorCode));
    }

    /**
     * Both states get the same color, so the tint does not change between checked and unchecked.
     * The empty state array matches every state not caught by the first entry.
     */
    public final void applyColorScheme(String fontColorCode, String focusBgColor) {
        final int[][] checkedStates = new int[][]{
                new int[]{android.R.attr.state_checked},  // checked
                new int[]{}                               // all other states
        };
        final int[] checkedColors = new int[]{
                Color.parseColor(fontColorCode),
                Color.parseColor(fontColorCode)
        };
        androidx.core.widget.c.a(consentCheckBox, new ColorStateList(checkedStates, checkedColors));
        consentLabelTv.setTextColor(Color.parseColor(fontColorCode));
        consentLayout.setBackgroundColor(Color.parseColor(focusBgColor));
    }

    /**
     * The SDK is updated before the listener is told about the change.
     */
    private void onConsentToggled(CompoundButton compoundButton, boolean isChecked) {
        saveConsent(isChecked);
        listener.onConsentChanged(isChecked);
    }

    public final void saveConsent(boolean isChecked) {
        String vendorId = this.vendorDetails.optString("id").trim();
        sdk.updateVendorConsent("google", vendorId, isChecked);
        if (saveOnToggle) {
            sendConsentEvent(isChecked, vendorId, 15);

        }
    }

    /**
     * Status is sent as 1 for checked and 0 for unchecked, with the vendor id attached.
     */
    public final void sendConsentEvent(boolean isChecked, String vendorId, int eventAction) {
        EventData eventData = new EventData(eventAction);
        eventData.setId(vendorId);
        eventData.setConsentStatus(isChecked ? 1 : 0);
        new UiHelper().sendEvent(eventData, eventListener);
    }

    /**
     * A missing consent key gives 0 from optInt, so the box starts unchecked. saveOnToggle stays
     * false afterwards until a key-driven toggle sets it.
     */
    public final void restoreConsentState() {
        // Restoring the saved state must not send a consent event
        saveOnToggle = false;
        int status = vendorDetails.optInt("consent");
        consentCheckBox.setChecked(status == 1);
    }

    /**
     * Focuses the privacy notice when it shows text, and otherwise the consent card.
     */
    public void requestInitialFocus() {
        if(this.privacyNoticeTv != null && !StringUtils2.isNullOrEmpty(this.privacyNoticeTv.getText().toString())) {
            this.privacyNoticeTv.requestFocus();
        } else if(this.consentCard != null) {
            this.consentCard.requestFocus();
        }
    }

    /**
     * The view checks do not exclude each other, so a key on either view still reaches the back
     * and action-24 checks. Action 21 toggles consent on the card or opens the notice on the
     * notice view. Back on release reports 23. Action 24 is reported and consumed, and anything
     * else returns false.
     */
    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if(view.getId() == R2.tv_vd_card_consent) {
            int action = TextHelper.getKeyAction(i, keyEvent);
            if (action == 21) {
                // Set before the toggle so the change listener sends an event for this user
                // action.
                saveOnToggle = true;
                consentCheckBox.setChecked(!consentCheckBox.isChecked());
            }
        }

        if(view.getId() == R2.vendors_privacy_notice_tv) {
            int action = TextHelper.getKeyAction(i, keyEvent);
            if (action == 21) {
                new TextHelper().openPrivacyNotice(getActivity(), dataHelper.getPrivacyNoticeUrl(), dataHelper.getPrivacyNoticeLabel(),themeData.getFocusedStyle());
            }

        }

        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            listener.onButtonAction(23);
        }
        if (TextHelper.getKeyAction(i, keyEvent) == 24) {
            listener.onButtonAction(24);
            return true;
        }

        return false;
    }

    /**
     * defaultTextColor is set first because applyColorScheme uses it as the unfocused layout
     * background. The card starts at elevation 1.
     */
    public final void applyTheme() {
        defaultTextColor = new TextHelper().getCardBackgroundColor(themeData.getBackgroundColor());
        final String fontColorCode = this.themeData.getTextColor();
        applyTextColor(fontColorCode, this.vendorNameTv);
        applyTextColor(fontColorCode, this.privacyNoticeTv);


        detailsLayout.setBackgroundColor(Color.parseColor(this.themeData.getBackgroundColor()));

        consentCard.setCardElevation(1);

        applyColorScheme(fontColorCode, this.defaultTextColor);
    }

    /**
     * A focused view takes the focused style's text and background colors. An unfocused one goes
     * back to the theme text color and defaultTextColor. The card rises from elevation 1 to 6
     * while it has focus.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        if(view.getId() == R2.tv_vd_card_consent){
            if (hasFocus) {
                applyColorScheme(themeData.getFocusedStyle().getTextColor(), themeData.getFocusedStyle().getBackgroundColor());
                consentCard.setCardElevation(6);
            } else {
                applyColorScheme(themeData.getTextColor(), defaultTextColor);
                consentCard.setCardElevation(1);
            }
        }

        if(view.getId() == R2.vendors_privacy_notice_tv){
            if (hasFocus) {
                privacyNoticeTv.setBackgroundColor(Color.parseColor(themeData.getFocusedStyle().getBackgroundColor()));
                privacyNoticeTv.setTextColor(Color.parseColor(themeData.getFocusedStyle().getTextColor()));
            } else {
                privacyNoticeTv.setBackgroundColor(Color.parseColor(defaultTextColor));
                privacyNoticeTv.setTextColor(Color.parseColor(themeData.getTextColor()));
            }
        }
    }

    /**
     * onButtonAction receives code 23 or 24 from onKey. onConsentChanged runs after each consent
     * change has been saved.
     */
    public interface VendorDetailsListener {
        void onButtonAction(int keyCode);

        void onConsentChanged(boolean isChecked);
    }
}
