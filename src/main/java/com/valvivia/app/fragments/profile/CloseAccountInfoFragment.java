/*
 * Shows a fixed explanation of account closing in a light typeface with clickable links. The host
 * activity, which must be MainActivity, is cached from onAttach to onDetach; on each resume the
 * screen asks it for status bar padding, rebuilds the drawer when visible, sets the titles and
 * logs a screen view. The Up button is turned into a back press.
 */
package com.valvivia.app.fragments.profile;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valvivia.app.MainActivity;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.databinding.FragmentCloseAccountBinding;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Tells the user how an account is closed. The text of fragment_close_account carries the link,
 * so this screen only shows it.
 */
public class CloseAccountInfoFragment extends Fragment {
    /**
     * Cast in onAttach, so a host other than MainActivity throws ClassCastException there.
     */
    private MainActivity mainActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the home item to reach onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentCloseAccountBinding binding = FragmentCloseAccountBinding.inflate(inflater, container, false);

        try {
            // Typeface or text setup failures are printed and the screen still shows.
            binding.fragmentCloseAccountDesc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            // Makes link spans in the description respond to taps.
            binding.fragmentCloseAccountDesc.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) { e.printStackTrace(); }

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment holds no detached activity.
        this.mainActivity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        // Returns true for every item, marking any selection as handled.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Status bar padding
        ((MainActivity) getActivity()).setStatusBarPadding(true);

        // Force nav menu state
        if (isVisible()) mainActivity.generateDrawer();

        // Uses the shared fragment enum for the title so it matches the drawer entry.
        mainActivity.setTitles(MyFragments.CloseAccount.getTitle());

        // Analytics failures are printed and do not affect the screen.
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Close Account");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "CloseAccountInfoFragment");
            Analytics.log(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
