/*
 * Welcome screen with a login entry and a register entry. Login asks MainActivity to show
 * MyFragments.Login. Register logs an analytics event, then replaces the container with
 * AuthenticationFragment flagged register=true on the back stack; if that fails it opens the
 * sign-up web page, and if that also fails it shows a snackbar. onResume sets the activity's
 * status-bar padding, rebuilds its drawer when visible, focuses the intro text and logs a screen
 * view. The inflated root is kept in a field because onResume and the fallback snackbar need it.
 */
package com.valvivia.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.fragments.profile.AuthenticationFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.TypefaceService.myTypeface;
import com.google.android.material.snackbar.Snackbar;

public class WelcomeFragment extends Fragment {

	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance survives configuration changes as the same object, while
		// onCreateView still rebuilds rootView each time.
		setRetainInstance(true);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_welcome, container, false);

		// Requires the host to be MainActivity; the Login entry is handled by its onItemSelected.
		View.OnClickListener loginListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).onItemSelected(MyFragments.Login);
		}};

		rootView.findViewById(R.id.fragment_welcome_login).setOnClickListener(loginListener);

		rootView.findViewById(R.id.fragment_welcome_register).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					Bundle bundle = new Bundle();
					bundle.putString("source", StaticValues.discogsWebBaseUrl + "users/create");
					Analytics.log("view_website", bundle);
				} catch (Exception e) {e.printStackTrace();}

				try {
					Fragment fragment = new AuthenticationFragment();
					Bundle args = new Bundle();
					args.putBoolean("register", true);
					fragment.setArguments(args);

					// The back stack entry is named after MyFragments.Authenticate, so pressing
					// back pops the authentication screen and returns here.
					getActivity().getSupportFragmentManager().beginTransaction()
							.replace(R.id.container, fragment)
							.addToBackStack(MyFragments.Authenticate.name()).commit();

				} catch (Exception e) {
					try { //fall back to the website
						Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl + "users/create"));
						startActivity(intent2);
					} catch (Exception ex) {
						// Reached when no activity can handle the URL, since startActivity then
						// throws.
						try {
							Snackbar.make(rootView, "Could not open url", Snackbar.LENGTH_LONG).show();
						} catch (Exception ex2) {
							ex2.printStackTrace();
						}
					}
				}

			}});

		try {
			TextView version_name = rootView.findViewById(R.id.fragment_welcome_version_name);
			version_name.setText("Version 2.39.8  -  Build 739853");
			version_name.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			((TextView) rootView.findViewById(R.id.fragment_welcome_text)).setTypeface(TypefaceService.getTypeface(myTypeface.Light));
			((TextView) rootView.findViewById(R.id.fragment_welcome_login_title)).setTypeface(TypefaceService.getTypeface(myTypeface.Light));
			((TextView) rootView.findViewById(R.id.fragment_welcome_login_text)).setTypeface(TypefaceService.getTypeface(myTypeface.Light));
			((TextView) rootView.findViewById(R.id.fragment_welcome_register_title)).setTypeface(TypefaceService.getTypeface(myTypeface.Light));
			((TextView) rootView.findViewById(R.id.fragment_welcome_register_text)).setTypeface(TypefaceService.getTypeface(myTypeface.Light));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		((MainActivity) getActivity()).setStatusBarPadding(true);

		// The drawer is rebuilt only when the fragment is visible, meaning it is added, not hidden
		// and its view is attached to a window.
		if (isVisible()) ((MainActivity) getActivity()).generateDrawer();

		View view = rootView.findViewById(R.id.fragment_welcome_text);
		// Depends on onCreateView having set rootView before onResume runs.
		view.requestFocus();

		try {
			Bundle bundle = new Bundle();
			bundle.putString("screen_name", "Welcome");
			bundle.putString("screen_class", "WelcomeFragment");
			Analytics.log("screen_view", bundle);
		} catch (Exception e) {e.printStackTrace();}
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
