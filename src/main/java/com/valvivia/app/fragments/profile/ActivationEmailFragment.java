/*
 * Lets a logged-in user ask the server to resend the account confirmation code, and opens a help
 * article. Clicking the button starts an authenticated EmailConfirmationTask for the stored
 * username, logs an event, and greys out the button. The task then calls
 * emailConfirmationComplete, which leaves the button disabled with a "sent" label, or
 * emailConfirmationError, which restores the button so the user can retry. Both callbacks use
 * rootView and button, set in onCreateView, and mainActivity, set in onAttach.
 */
package com.valvivia.app.fragments.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.tasks.profile.EmailConfirmationTask;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import zendesk.support.guide.ViewArticleActivity;

public class ActivationEmailFragment extends Fragment implements EmailConfirmationTask.EmailConfirmationListener {
    private MainActivity mainActivity;
    private View rootView;
    /**
     * Kept as a field so both task callbacks can change its label, colour and clickability.
     */
    private TextView button;

    /**
     * The username passed in is shown in the snackbar. The button stays unclickable afterwards, so
     * this view cannot send a second request.
     */
    @Override public void emailConfirmationComplete(String username) {
        try {
            Snackbar.make(rootView, "Confirmation code sent to " + username, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) { e.printStackTrace(); }

        try {
            button.setClickable(false);
            button.setText("Confirmation code sent");
            // ContextCompat.getColor needs mainActivity. If the callback arrives after onDetach,
            // the resulting exception is caught and the button keeps its previous look.
            button.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myGrayDark));
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * The server message follows the fixed text in the snackbar. The button is then made clickable
     * again in the action colour so the user can retry.
     */
    @Override public void emailConfirmationError(String message) {
        try {
            Snackbar.make(rootView, "Could not resend confirmation code. " + message, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) { e.printStackTrace(); }

        try {
            button.setClickable(true);
            button.setText("Resend Confirmation Code");
            button.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myAction));
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_activation_email, container, false);

        button = (TextView) rootView.findViewById(R.id.fragment_activation_email_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login check comes before getProfile().getUsername(), so a logged-out user
                // gets a snackbar instead of a request.
                if (RealmService.isLoggedIn()) {
                    OkHttpWrapper.runAuthenticated(new EmailConfirmationTask(ActivationEmailFragment.this, getContext()), RealmService.getProfile().getUsername());
                    Analytics.log("send_activation_email", null);

                    // The button is disabled right after the request starts, so a second tap
                    // cannot send another request while this one is in flight. The callbacks
                    // decide its final state.
                    button.setClickable(false);
                    button.setText("Sending Confirmation Code");
                    button.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myGrayDark));
                } else {
                    try {
                        Snackbar.make(rootView, "Could not send email", Snackbar.LENGTH_SHORT).show();
                    } catch (Exception e) { e.printStackTrace(); }
                }
            }
        });

        rootView.findViewById(R.id.fragment_activation_email_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed help-centre article with its contact button hidden, shown from the
                // hosting activity.
                ViewArticleActivity.builder(360001578514L)
                        .withContactUsButtonVisible(false)
                        .show(getActivity());
            }
        });

        // Styling is in a try so an exception here does not stop onCreateView from returning the
        // view.
        try {
            ((TextView) rootView.findViewById(R.id.fragment_activation_email_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            ((TextView) rootView.findViewById(R.id.fragment_activation_email_extra)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            ((TextView) rootView.findViewById(R.id.fragment_activation_email_help_icon)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            ((TextView) rootView.findViewById(R.id.fragment_activation_email_help_icon)).setText("\uf059");
            ((TextView) rootView.findViewById(R.id.fragment_activation_email_help_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) { e.printStackTrace(); }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mainActivity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so all menu selections are consumed, not only home.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return true;
    }

    @Override
    public void onResume() {
        // The status-bar call casts getActivity() while the drawer call uses the stored
        // mainActivity. Both expect the fragment to be attached to a MainActivity.
        super.onResume();

        // Status bar padding
        ((MainActivity) getActivity()).setStatusBarPadding(true);

        // Force nav menu state
        if (isVisible()) mainActivity.generateDrawer();

        // Screen-view logging is wrapped so a failure there does not affect resuming.
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Email Activation");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "ActivationEmailFragment");
            Analytics.log(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
