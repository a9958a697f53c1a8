/*
 * Shows a dialog that either logs a user in to Last.fm and scrobbles a single track, a release
 * tracklist or a master tracklist, or, when credentials are already stored, offers to remove them.
 * Callers pass the item to promptLastfmDialog. Its positive button starts a background thread that
 * authenticates through the de.umass.lastfm library, saves the user name and session key in the
 * "discogs" preferences, builds ScrobbleData entries and hands them to ScrobbleTask. ScrobbleTask
 * reports back through scrobbleComplete or scrobbleError, and the latter clears the stored
 * credentials after an authentication failure. The mainActivity field, set in onAttach and cleared
 * in onDetach, decides whether the dialog can be shown at all.
 */
package com.valvivia.app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.StringUtils;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.TypefaceService.myTypeface;
import com.valvivia.app.misc.network.ApiRedirect;
import com.valvivia.app.objects.search.release.Master;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.objects.search.release.Track;
import com.valvivia.app.tasks.ScrobbleTask;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ScrobbleListener for every ScrobbleTask it starts, so task results come back through
 * scrobbleComplete and scrobbleError below.
 */
public class ScrobbleFragment extends Fragment implements ScrobbleTask.ScrobbleListener {

	/**
	 * Host activity, non-null only between onAttach and onDetach; promptLastfmDialog returns early
	 * while it is null and otherwise uses it as the dialog context.
	 */
	private MainActivity mainActivity;

	/**
	 * Converts an [hours:]minutes:seconds string to seconds: "3:45" gives 60*3+45 = 225, "1:02:03"
	 * gives 3600+120+3 = 3723, and a bare "90" gives 90. Four or more parts leave the result at 0.
	 * A non-numeric part, or an empty string (split yields one empty part), throws
	 * NumberFormatException from Integer.parseInt, which is why callers check that the duration is
	 * non-empty first.
	 */
	protected int getTrackLength(String durationString) {
		String[] units = durationString.split(":");
		int duration = 0;

		if (units.length == 1) {
			duration = Integer.parseInt(units[0]);
		} else if (units.length == 2) {
			duration =  60 * Integer.parseInt(units[0]) + Integer.parseInt(units[1]);
		} else if (units.length == 3) {
			duration = 3600 * Integer.parseInt(units[0]) + 60 * Integer.parseInt(units[1]) + Integer.parseInt(units[2]);
		}

		return duration;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be MainActivity; any other activity throws
		// ClassCastException here.
		mainActivity = (MainActivity) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the reference is what lets promptLastfmDialog detect a detached fragment and
		// bail out.
		mainActivity = null;
	}

	/**
	 * Handles three inputs, checked in this order: a single track (with album or master supplying
	 * artist and title), then a whole release tracklist, then a whole master tracklist. When track
	 * is non-null, album or master must also be non-null; otherwise building the scrobble throws
	 * inside the worker thread, which then shows the generic failure snackbar.
	 */
	protected void promptLastfmDialog(final Release album, final Master master, final Track track) {

		if (mainActivity == null) return;

		// A non-empty stored user name plus a non-empty stored key mean the user is already logged
		// in; missing keys read as the empty string.
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE);
		final String lastfmUser = sharedPreferences.getString("lastfmUser", "");
		final String lastfmPass = sharedPreferences.getString("lastfmPass", "");

		boolean loggedIn = false;

		// Inflated with a null parent because the dialog, not a layout, becomes the container of
		// this view.
		@SuppressLint("InflateParams") final View view = getLayoutInflater().inflate(R.layout.card_lastfm, null, false);

		TextView icon = view.findViewById(R.id.card_lastfm_icon);
		final EditText username = view.findViewById(R.id.card_lastfm_username);
		final TextView usernameIcon = view.findViewById(R.id.card_lastfm_username_icon);
		final EditText password = view.findViewById(R.id.card_lastfm_password);
		final TextView passwordIcon = view.findViewById(R.id.card_lastfm_password_icon);
		final TextView passwordShow = view.findViewById(R.id.card_lastfm_password_show);

		// If the icon typeface cannot be set, the password is forced to be masked and the
		// show/hide toggle is hidden instead.
		try {
			passwordShow.setTypeface(TypefaceService.getTypeface(myTypeface.Awesome));
			usernameIcon.setTypeface(TypefaceService.getTypeface(myTypeface.Awesome));
			passwordIcon.setTypeface(TypefaceService.getTypeface(myTypeface.Awesome));
			usernameIcon.setText("\uf007");
			passwordShow.setText("\uf06e");
			passwordIcon.setText("\uf084");
		} catch (Exception e) {
			e.printStackTrace();
			password.setTransformationMethod(PasswordTransformationMethod.getInstance());
			passwordShow.setVisibility(View.INVISIBLE);
		}

		passwordShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The toggle keeps its state in its content description: "Hide password" means
					// the text is currently visible, so a click masks it again, and any other
					// value reveals it.
					if (passwordShow.getContentDescription().equals("Hide password")) {
						password.setTransformationMethod(PasswordTransformationMethod.getInstance());
						password.setSelection(password.getText().length()); //move cursor to the end

						passwordShow.setContentDescription("Show password");
						passwordShow.setText("\uf06e");
					} else {
						password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
						password.setSelection(password.getText().length()); //move cursor to the end
						passwordShow.setContentDescription("Hide password");

						passwordShow.setText("\uf070");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		final TextView desc = view.findViewById(R.id.card_lastfm_desc);
		final TextView info = view.findViewById(R.id.card_lastfm_info);
		// In the logged-in case the dialog turns into a removal prompt: the username field is
		// removed from the layout, and the password row is made invisible while still taking up
		// space.
		if (lastfmUser != null && lastfmUser.length() > 0 && lastfmPass != null && lastfmPass.length() > 0) {
			desc.setText("Do you want to remove your login details?");
			info.setText("You can enter new ones again later if you want to");
			username.setVisibility(View.GONE);
			LinearLayout root = ((LinearLayout) password.getParent());
			root.setVisibility(View.INVISIBLE);
			loggedIn = true;
		}
		// Effectively final copy, so the anonymous button callback can read it.
		final boolean finalLoggedIn = loggedIn;

		try {
			username.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
			password.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
			desc.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
			info.setTypeface(TypefaceService.getTypeface(myTypeface.Light));

			icon.setTypeface(TypefaceService.getTypeface(myTypeface.Awesome));
			icon.setText("\uf203");

		} catch (Exception e) {
			e.printStackTrace();
		}

		// autoDismiss(false) leaves closing to each callback, so the dialog stays open while login
		// runs and after a failed login, which lets the user retry.
		new MaterialDialog.Builder(mainActivity)
			.customView(view, false)
			.positiveText(finalLoggedIn ? "Remove" : "Scrobble")
			.positiveColor(ContextCompat.getColor(mainActivity, R.color.myMenuBackground))
			.negativeText("Cancel")
			.negativeColor(ContextCompat.getColor(mainActivity, android.R.color.black))
			.theme(Theme.LIGHT)
			.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
			.autoDismiss(false)
			.onNegative(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {
					dialog.dismiss();
				}
			})
			.onPositive(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(final MaterialDialog dialog, DialogAction which) {
					try {
						// Removal path: the stored values are overwritten with empty strings,
						// which the check above then treats as logged out.
						if (finalLoggedIn) {
							SharedPreferences.Editor editor = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE).edit();
							editor.putString("lastfmUser", "");
							editor.putString("lastfmPass", "");
							editor.apply();

							try {
								Snackbar.make(view, "Removed Last.fm details", Snackbar.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}

							if (dialog != null) dialog.dismiss();
							return;
						}

						// Login and scrobble building run on a new thread so the button callback
						// returns at once. This thread dismisses the dialog in every outcome
						// except a failed authentication or a caught exception.
						Thread thread = new Thread(new Runnable() {

							@Override
							public void run() {

								try {

									String user = username.getText().toString();
									String pass = password.getText().toString();

									de.umass.lastfm.Caller.getInstance().setUserAgent("Android");
									// The API root is passed through ApiRedirect.map rather than
									// used as written.
									de.umass.lastfm.Caller.getInstance().setApiRootUrl(ApiRedirect.map("https://ws.audioscrobbler.com/2.0/"));

									// Exchanges the typed credentials for a mobile session. A null
									// session means authentication failed, and the reason is then
									// read from the caller's last result.
									de.umass.lastfm.Session session = de.umass.lastfm.Authenticator.getMobileSession(user, pass, StringUtils.decode(StaticValues.lfK), StringUtils.decode(StaticValues.lfS));

									if (session == null) {

										try {
											String c = null;
											// Error code 4 from the last result gets a credentials
											// message, and any other code shows the library's own
											// error message. Max lines are raised to 4 to fit this
											// multi-line text.
											if (de.umass.lastfm.Caller.getInstance().getLastResult().getErrorCode() == 4) c = "Incorrect username and/or password";
											else
												c = "Could not authenticate Last.fm username and password.\n" + de.umass.lastfm.Caller.getInstance().getLastResult().getErrorMessage();

											Snackbar snack =  Snackbar.make(view, c, Snackbar.LENGTH_SHORT);
											TextView tv = snack.getView().findViewById(R.id.snackbar_text);
											tv.setMaxLines(4);
											snack.show();
										} catch (Exception e) {
											e.printStackTrace();
										}
										return;
									}

									// Only the session key, not the typed password, is kept under
									// lastfmPass; its presence alone marks the user as logged in
									// next time.
									SharedPreferences.Editor editor = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE).edit();
									editor.putString("lastfmUser", user);
									editor.putString("lastfmPass", session.getKey());
									editor.apply();

									//scrobble now
									if (track != null) { //single track
										de.umass.lastfm.scrobble.ScrobbleData scrobble = new de.umass.lastfm.scrobble.ScrobbleData();

										if (track.getArtists() != null && track.getArtists().size() > 0) { //artists attached to track
											scrobble.setArtist(track.getArtistsToString().replace("\n", ", "));
											// With track-level artists, the release or master
											// artists become the album artist, and the release is
											// preferred when both are given.
											scrobble.setAlbumArtist((album != null) ? album.getArtistsAsString(false) : master.getArtistsAsString(false));
										} else { //use release/master artists
											scrobble.setArtist((album != null) ? album.getArtistsAsString(false) : master.getArtistsAsString(false));
										}

										scrobble.setAlbum((album != null) ? album.getTitle() : master.getTitle());
										scrobble.setTrack(track.getTitle());
										// Unix time in whole seconds, cast to the int the setter
										// takes.
										scrobble.setTimestamp((int) (System.currentTimeMillis() / 1000)); //timestamp

										if (track.getDuration() != null && track.getDuration().length() > 0)
											scrobble.setDuration(getTrackLength(track.getDuration()));

										// A single scrobble goes in the third ScrobbleTask
										// argument and a list in the fourth; the unused one is
										// null.
										new ScrobbleTask(ScrobbleFragment.this, getContext(), scrobble, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

										try {
											Bundle bundle = new Bundle();
											// item_id uses the release id when present and the
											// master id otherwise. Logging failures are swallowed
											// so they cannot stop the dismiss below.
											bundle.putString("item_id", String.valueOf((album != null) ? album.getId() : master.getId()));
											bundle.putString("content_type", "track");
											Analytics.log("last_fm_scrobble", bundle);
										} catch (Exception e) {e.printStackTrace();}

										if (dialog!=null) dialog.dismiss();
										return;
									}

									// Whole-release path: only entries whose type is "track" are
									// scrobbled, and trackNumber counts only those. For example, a
									// non-track entry followed by two tracks gives track numbers 1
									// and 2.
									if (album != null && album.getTracklist() != null) { //complete album
										List<de.umass.lastfm.scrobble.ScrobbleData> multiScrobble = new ArrayList<>();
										int trackNumber = 0;
										for (int i=0; i<album.getTracklist().size();i++) {
											Track track = album.getTracklist().get(i);
											if (track.getType_().equals("track")) { //only include playable tracks
												de.umass.lastfm.scrobble.ScrobbleData scrobble = new de.umass.lastfm.scrobble.ScrobbleData();

												if (track.getArtists() != null && track.getArtists().size() > 0) { //artists attached to track
													scrobble.setArtist(track.getArtistsToString().replace("\n", ", "));
													scrobble.setAlbumArtist(album.getArtistsAsString(false));
												} else { //use release artists
													scrobble.setArtist(album.getArtistsAsString(false));
												}

												scrobble.setAlbum(album.getTitle());
												scrobble.setTrack(track.getTitle());
												scrobble.setTimestamp((int) (System.currentTimeMillis() / 1000)); //timestamp

												if (track.getDuration() != null && track.getDuration().length() > 0)
													scrobble.setDuration(getTrackLength(track.getDuration()));

												scrobble.setTrackNumber(++trackNumber); //trackNumber

												multiScrobble.add(scrobble);
											}
										}
										new ScrobbleTask(ScrobbleFragment.this, getContext(), null, multiScrobble).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

										try {
											Bundle bundle = new Bundle();
											bundle.putString("item_id", String.valueOf(album.getId()));
											bundle.putString("content_type", "album");
											Analytics.log("last_fm_scrobble", bundle);
										} catch (Exception e) {e.printStackTrace();}

										if (dialog!=null) dialog.dismiss();
										return;
									}

									// The master path mirrors the release path but uses the
									// master's artists, title and id. It is reached only when
									// track is null and there is no release tracklist. It has no
									// return, so the dismiss after the try block closes the
									// dialog.
									if (master != null && master.getTracklist() != null) { //complete album
										List<de.umass.lastfm.scrobble.ScrobbleData> multiScrobble = new ArrayList<>();
										int trackNumber = 0;
										for (int i=0; i<master.getTracklist().size();i++) {
											Track track = master.getTracklist().get(i);
											if (track.getType_().equals("track")) {
												de.umass.lastfm.scrobble.ScrobbleData scrobble = new de.umass.lastfm.scrobble.ScrobbleData();

												if (track.getArtists() != null && track.getArtists().size() > 0) { //artists attached to track
													scrobble.setArtist(track.getArtistsToString().replace("\n", ", "));
													scrobble.setAlbumArtist(master.getArtistsAsString(false));
												} else { //use master artists
													scrobble.setArtist(master.getArtistsAsString(false));
												}

												scrobble.setAlbum(master.getTitle());
												scrobble.setTrack(track.getTitle());
												scrobble.setTimestamp((int) (System.currentTimeMillis() / 1000)); //timestamp

												if (track.getDuration() != null && track.getDuration().length() > 0)
													scrobble.setDuration(getTrackLength(track.getDuration()));

												scrobble.setTrackNumber(++trackNumber); //trackNumber

												multiScrobble.add(scrobble);
											}
										}
										new ScrobbleTask(ScrobbleFragment.this, getContext(), null, multiScrobble).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

										try {
											Bundle bundle = new Bundle();
											bundle.putString("item_id", String.valueOf(master.getId()));
											bundle.putString("content_type", "album");
											Analytics.log("last_fm_scrobble", bundle);
										} catch (Exception e) {e.printStackTrace();}

									}
								} catch (Exception e) {
									// Any failure while building or starting the scrobbles leaves
									// the dialog open and shows a generic message.
									e.printStackTrace();
									try {
										Snackbar.make(view, "Could not scrobble the track(s)", Snackbar.LENGTH_SHORT).show();
									} catch (Exception e1) {
										e1.printStackTrace();
									}
									return;
								}

								if (dialog!=null) dialog.dismiss();
							}
						});
						thread.start();
					} catch (Exception e) {
						// Failures before the worker thread starts close the dialog.
						e.printStackTrace();
						if (dialog!=null) dialog.dismiss();
					}
				}
			}).show();

	}

	@Override
	public void scrobbleComplete() {
		try {
			Snackbar.make(getView().getRootView(), "Track(s) scrobbled on Last.fm", Snackbar.LENGTH_SHORT).show();
		} catch (Exception | Error e) {
			e.printStackTrace();
		}
	}

	@Override
	public void scrobbleError(String errorMessage, String errorReason) {
		String error = "";
		if (errorReason != null && errorReason.length() > 0) error = "\nError: " + errorReason.toLowerCase();

		try {
			Snackbar.make(getView().getRootView(), ((errorMessage != null) ? errorMessage : "Could not scrobble some of the track(s). \n") + error, Snackbar.LENGTH_LONG).show();
		} catch (Exception | Error e) {
			e.printStackTrace();
		}

		if (errorMessage != null && errorMessage.equals("Could not authenticate Last.fm user")) {
			SharedPreferences.Editor editor = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE).edit();
			editor.remove("lastfmUser");
			editor.remove("lastfmPass");
			editor.apply();
		}
	}
}
