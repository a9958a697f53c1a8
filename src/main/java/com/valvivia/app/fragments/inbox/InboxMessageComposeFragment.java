/*
 * Lets a signed-in user write an inbox message, either a new one or a reply to an existing
 * message, and send it after validation and a confirmation dialog. onCreate copies the launch
 * arguments into fields: a message to reply to, or a prefilled recipient, subject and body.
 * onCreateView then uses those fields to fill the form. When focus leaves a non-empty recipient
 * field, a ProfileTask starts, and its profileComplete or profileError callback swaps the spinner
 * for an avatar. Editing the recipient cancels any pending lookup. sendMessage checks the inputs
 * and runs an InboxMessageCreateTask, whose callbacks report the result and, on success, set the
 * sent flag and navigate back. promptExit combines that flag with the body length captured after
 * prefill to tell the host whether unsent text would be lost.
 */
package com.valvivia.app.fragments.inbox;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.User;
import com.valvivia.app.objects.account.inbox.MessageDetail;
import com.valvivia.app.tasks.profile.ProfileTask;
import com.valvivia.app.tasks.profile.inbox.InboxMessageCreateTask;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The fragment is its own listener for both background tasks, so their results arrive in the
 * callback methods below and update the views held in these fields.
 */
public class InboxMessageComposeFragment extends Fragment implements ProfileTask.ProfileListener, InboxMessageCreateTask.InboxMessageCreateListener {

	/**
	 * Message being replied to, taken from the arguments. When it is non-null, sendMessage posts a
	 * reply to that message's id instead of a new message, and the recipient field cannot be
	 * focused.
	 */
	private MessageDetail messageDetail;
	/**
	 * Optional preset values from the arguments. They are read only while onCreateView fills the
	 * form.
	 */
	private String messageTo;
	private String messageSubject;
	private String messageBody;

	/**
	 * Set only by inboxMessageCreateComplete. Once true, promptExit always returns false.
	 */
	private boolean sent = false;
	/**
	 * Body length right after prefill (supplied body plus any quoted reply). It is captured before
	 * the user types, and promptExit compares the current length against it.
	 */
	private int initialBodyLength = 0;

	// Views
	private CoordinatorLayout rootView;
	private TextView fragment_inbox_compose_subject_count;
	private TextView fragment_inbox_compose_message_input_count;
	private EditText fragment_inbox_compose_to_input;
	private EditText fragment_inbox_compose_message_input;
	private EditText fragment_inbox_compose_subject_input;
	private TextView fragment_inbox_compose_from_input;
	private ProgressBar fragment_inbox_compose_to_progress;
	private ImageView fragment_inbox_compose_to_avatar;

	/**
	 * Set by profileComplete and cleared to null by profileError.
	 */
	private Profile recipient;
	/**
	 * The recipient lookup in flight, if any. It is cancelled and nulled on every recipient edit,
	 * before a new lookup starts, and in onStop, so the fragment holds at most one lookup.
	 */
	private ProfileTask profileTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A retained instance keeps the parsed argument fields and the sent flag across
		// configuration changes while the views are rebuilt. The options menu supplies the send
		// and formatting actions.
		setRetainInstance(true);
		setHasOptionsMenu(true);

		if (this.getArguments() != null) {

			messageDetail = (MessageDetail)this.getArguments().getSerializable("messageDetail");
			messageTo = this.getArguments().getString("to");
			messageSubject = this.getArguments().getString("subject");
			messageBody = this.getArguments().getString("body");

			// The values are copied into fields first because the bundle is emptied here, so later
			// reads of getArguments find none of these keys.
			this.getArguments().clear();
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears items added by other fragments or the activity, so only the compose actions are
		// shown.
		menu.clear();
		inflater.inflate(R.menu.inbox_compose, menu);

		// The send item uses a custom action view, and a click on that view does not reach
		// onOptionsItemSelected. The view gets its own listener, and both paths call sendMessage.
		RelativeLayout action_send = (RelativeLayout) menu.findItem(R.id.action_send).getActionView();
		action_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMessage();
			}
		});

		try {
			// Converts dp to pixels. For example, a density of 2.0 gives 20 px left padding and 24
			// px top and bottom. Any exception, such as a missing icon view, is only logged.
			float xy = getResources().getDisplayMetrics().density;
			View menuitem_send_icon = menu.findItem(R.id.action_send).getActionView().findViewById(R.id.menuitem_send_icon);
			menuitem_send_icon.setPadding((int) (10 * xy), (int) (12 * xy), 0, (int) (12 * xy));
		} catch ( Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (CoordinatorLayout) inflater.inflate(R.layout.fragment_inbox_message_compose, container, false);

		// Without a logged-in user the fragment shows no view, and every view field stays null.
		if (!RealmService.isLoggedIn())
			return null;

		NestedScrollView fragment_inbox_compose_scroll = (NestedScrollView) rootView.findViewById(R.id.fragment_inbox_compose_scroll);
		fragment_inbox_compose_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldX, int oldY) {

				// Despite its name, this is the vertical change. It goes negative when the content
				// scrolls toward the top. For example, oldY 300 and scrollY 240 give -60, which is
				// below -50, so the keyboard is hidden. A jump of only -30 leaves it open.
				int deltaX = scrollY - oldY;

				if(deltaX < -50) {
					try {
						((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(rootView.getWindowToken(), 0);
					} catch ( Exception e){
						e.printStackTrace();
					}
				}
			}
		});
		// Tapping anywhere on the recipient row focuses the input and asks for the soft keyboard.
		LinearLayout fragment_inbox_compose_to = (LinearLayout) rootView.findViewById(R.id.fragment_inbox_compose_to);
		fragment_inbox_compose_to.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment_inbox_compose_to_input.requestFocus();
				try {
					((InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE))
							.showSoftInput(fragment_inbox_compose_to_input, InputMethodManager.SHOW_IMPLICIT);
				} catch ( Exception e){
					e.printStackTrace();
				}
			}
		});

		// Initialize views
		fragment_inbox_compose_to_progress = (ProgressBar) rootView.findViewById(R.id.fragment_inbox_compose_to_progress);
		fragment_inbox_compose_to_input = (EditText) rootView.findViewById(R.id.fragment_inbox_compose_to_input);
		fragment_inbox_compose_from_input = (TextView) rootView.findViewById(R.id.fragment_inbox_compose_from_input);
		fragment_inbox_compose_subject_input = (EditText) rootView.findViewById(R.id.fragment_inbox_compose_subject_input);
		fragment_inbox_compose_message_input = (EditText) rootView.findViewById(R.id.fragment_inbox_compose_message_input);
		TextView fragment_inbox_compose_to_title = (TextView) rootView.findViewById(R.id.fragment_inbox_compose_to_title);
		// Links the title to the input so accessibility services read the title as the field's
		// label.
		fragment_inbox_compose_to_title.setLabelFor(fragment_inbox_compose_to_input.getId());
		ImageView fragment_inbox_compose_from_avatar = (ImageView) rootView.findViewById(R.id.fragment_inbox_compose_from_avatar);
		// The sender name is shown whenever a profile exists. The avatar is loaded only when the
		// profile has a non-empty avatar URL. Otherwise only the placeholder is drawn.
		if (RealmService.getProfile() != null)
			fragment_inbox_compose_from_input.setText(RealmService.getProfile().getUsername());
		if (getActivity() != null && RealmService.getProfile() != null && RealmService.getProfile().getAvatar_url() != null && RealmService.getProfile().getAvatar_url().length() > 0) {
			GlideApp.with(this)
					.load(RealmService.getProfile().getAvatar_url())
					.circleCrop()
					.placeholder(R.drawable.avatar_small_round)
					.fallback(R.drawable.avatar_small_round)
					.error(R.drawable.avatar_small_round)
					.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
					.into(fragment_inbox_compose_from_avatar);
		} else {
			GlideApp.with(this)
					.load(R.drawable.avatar_small_round)
					.circleCrop()
					.into(fragment_inbox_compose_from_avatar);
		}

		// A lookup starts only when focus leaves a non-empty field. Any earlier lookup is
		// cancelled first, and the username is trimmed before it is sent.
		fragment_inbox_compose_to_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					if (profileTask != null && !profileTask.isCancelled()) {
						try {
							profileTask.cancel(true);
							profileTask = null;
						} catch ( Exception e){
							e.printStackTrace();
						}
					}

					if(fragment_inbox_compose_to_input.length() > 0) {
						fragment_inbox_compose_to_progress.setVisibility(View.VISIBLE);
						profileTask = new ProfileTask(InboxMessageComposeFragment.this, InboxMessageComposeFragment.this.getContext(), false);
						OkHttpWrapper.runAuthenticated(profileTask, fragment_inbox_compose_to_input.getText().toString().trim());

						fragment_inbox_compose_to_progress.setVisibility(View.VISIBLE);
						// This field is assigned further down in onCreateView. The listener runs
						// only after onCreateView returns, so the field is set by then.
						fragment_inbox_compose_to_avatar.setVisibility(View.GONE);
					}
				}
			}
		});
		fragment_inbox_compose_to_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Any edit makes the pending lookup stale, so it is cancelled and the placeholder
				// avatar is shown. A new lookup waits for the next focus loss.
				if (profileTask != null && !profileTask.isCancelled()) {
					try {
						profileTask.cancel(true);
						profileTask = null;
					} catch ( Exception e){
						e.printStackTrace();
					}
				}

				fragment_inbox_compose_to_progress.setVisibility(View.GONE);
				fragment_inbox_compose_to_avatar.setVisibility(View.VISIBLE);
				GlideApp.with(InboxMessageComposeFragment.this)
						.load(R.drawable.avatar_small_round)
						.circleCrop()
						.into(fragment_inbox_compose_to_avatar);

				// The hint reads "Username" only while the field is empty. Otherwise it is a
				// single space.
				if (s.length() == 0)
					fragment_inbox_compose_to_input.setHint("Username");
				else if (s.length() > 0)
					fragment_inbox_compose_to_input.setHint(" ");
			}
		});
		fragment_inbox_compose_to_avatar = (ImageView) rootView.findViewById(R.id.fragment_inbox_compose_to_avatar);

		// In reply mode the recipient name is filled in only when the original sender has a
		// non-empty avatar URL. Otherwise only the placeholder avatar is loaded.
		if (messageDetail != null && messageDetail.getFrom_user() != null && messageDetail.getFrom_user().getAvatar_url() != null && messageDetail.getFrom_user().getAvatar_url().length() > 0) {

			fragment_inbox_compose_to_input.setText(messageDetail.getFrom_user().getUsername());

			GlideApp.with(this)
					.load(messageDetail.getFrom_user().getAvatar_url())
					.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
					.circleCrop()
					.placeholder(R.drawable.avatar_small_round)
					.fallback(R.drawable.avatar_small_round)
					.error(R.drawable.avatar_small_round)
					.into(fragment_inbox_compose_to_avatar);

		} else {

			GlideApp.with(this)
					.load(R.drawable.avatar_small_round)
					.circleCrop()
					.into(fragment_inbox_compose_to_avatar);
		}

		if ( messageTo != null ) {
			// A preset recipient is written after the reply sender's name and replaces it. setText
			// fires the recipient TextWatcher, which cancels any lookup and reloads the
			// placeholder avatar.
			fragment_inbox_compose_to_input.setText(messageTo);
			fragment_inbox_compose_to_input.requestFocus();
		}

		// The recipient can be changed only for a new message with no preset recipient.
		if (messageDetail == null && messageTo == null)
			fragment_inbox_compose_to_input.setFocusable(true);
		else
			fragment_inbox_compose_to_input.setFocusable(false);

		// A supplied subject takes precedence over the reply subject. It is cut to the
		// 80-character limit that sendMessage enforces.
		if ( messageSubject != null && messageSubject.length() > 0 ) {
			if (messageSubject.length() > 80)
				fragment_inbox_compose_subject_input.setText(messageSubject.substring(0, 80));
			else
				fragment_inbox_compose_subject_input.setText(messageSubject);

		} else if ( messageDetail != null && messageDetail.getSubject() != null ) {

			// Adds "Re: " unless the subject already starts with it. For example, "Hello" becomes
			// "Re: Hello", and a 78-character subject grows to 82 and is then cut to 80.
			String subject = (messageDetail.getSubject().indexOf("Re: ") == 0) ? messageDetail.getSubject() : "Re: " + messageDetail.getSubject();

			if (subject.length() > 80)
				subject = subject.substring(0, 80);

			fragment_inbox_compose_subject_input.setText(subject);
		}

		// The supplied body goes first, and any quoted original is appended after it.
		if ( messageBody != null && messageBody.length() > 0 )
			fragment_inbox_compose_message_input.append(messageBody);

		if ( messageDetail != null && messageDetail.getBody() != null && !messageDetail.getBody().equals("") ) {
			StringBuilder textBody = new StringBuilder();

			// Wraps the original body in quote markers followed by a blank line. For example, "Hi"
			// becomes "[quote]\nHi\n[/quote]\n\n", which puts the cursor below the quote.
			textBody.append("[quote]\n").append(messageDetail.getBody()).append("\n[/quote]").append("\n\n");

			fragment_inbox_compose_message_input.append(textBody.toString());
		}

		// Taken after all prefill and before the user can type. promptExit uses it as the
		// unchanged baseline.
		initialBodyLength = fragment_inbox_compose_message_input.getText().length();

		fragment_inbox_compose_message_input_count = (TextView) rootView.findViewById(R.id.fragment_inbox_compose_message_input_count);
		// The counter shows length against the limit, for example "12/1600".
		fragment_inbox_compose_message_input_count.setText(fragment_inbox_compose_message_input.getText().length() + "/1600");
		fragment_inbox_compose_message_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				fragment_inbox_compose_message_input_count.setText(s.length() + "/1600");
				// Red outside the 10 to 1600 range that sendMessage enforces. A length of 9 is red
				// and 10 is gray.
				if ( s.length() > 1600 || s.length() < 10 )
					fragment_inbox_compose_message_input_count.setTextColor(getResources().getColor(R.color.myRed));
				else
					fragment_inbox_compose_message_input_count.setTextColor(ContextCompat.getColor(getActivity(), R.color.myGrayDarker));
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
		// The watcher fires only on later edits, so the starting color for the prefilled text is
		// set here once.
		if ( fragment_inbox_compose_message_input.getText().length() > 1600 || fragment_inbox_compose_message_input.getText().length() < 10 )
			fragment_inbox_compose_message_input_count.setTextColor(getResources().getColor(R.color.myRed));
		else
			fragment_inbox_compose_message_input_count.setTextColor(ContextCompat.getColor(getActivity(), R.color.myGrayDarker));

		fragment_inbox_compose_subject_count = (TextView) rootView.findViewById(R.id.fragment_inbox_compose_subject_count);
		// Same counter scheme as the body, with the 5 to 80 range that sendMessage enforces for
		// the subject.
		fragment_inbox_compose_subject_count.setText(fragment_inbox_compose_subject_input.getText().length() + "/80");
		fragment_inbox_compose_subject_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				fragment_inbox_compose_subject_count.setText(s.length() + "/80");
				if ( s.length() > 80 || s.length() < 5 )
					fragment_inbox_compose_subject_count.setTextColor(getResources().getColor(R.color.myRed));
				else
					fragment_inbox_compose_subject_count.setTextColor(ContextCompat.getColor(getActivity(), R.color.myGrayDarker));
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});


		View fragment_inbox_compose_subject_title = rootView.findViewById(R.id.fragment_inbox_compose_subject_title);
		fragment_inbox_compose_subject_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment_inbox_compose_subject_input.requestFocus();

				try {
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(fragment_inbox_compose_subject_input, InputMethodManager.SHOW_IMPLICIT);
				} catch ( Exception e){
					e.printStackTrace();
				}
			}
		});

		// Starting color for the prefilled subject, because its watcher fires only on later edits.
		if ( fragment_inbox_compose_subject_input.getText().length() > 80 || fragment_inbox_compose_subject_input.getText().length() < 5 )
			fragment_inbox_compose_subject_count.setTextColor(getResources().getColor(R.color.myRed));
		else
			fragment_inbox_compose_subject_count.setTextColor(ContextCompat.getColor(getActivity(), R.color.myGrayDarker));

		// The body gets focus last, so the cursor starts there even after the recipient field
		// requested focus.
		try {
			fragment_inbox_compose_message_input.requestFocus();
		} catch ( Exception e){
			e.printStackTrace();
		}

		return rootView;
	}

	/**
	 * Collects every failed check into one text so the user sees all problems at once. Only when
	 * every check passes does it ask for confirmation, and only a confirmed send builds the
	 * message and starts the create task.
	 */
	private void sendMessage() {
		try {
			boolean toPass = true;
			String messageError = "";

			if (fragment_inbox_compose_subject_input.length() < 5 || fragment_inbox_compose_subject_input.length() > 80) {
				messageError += "- Subject must be between 5 and 80 characters long. \n\n";
				toPass = false;
			}

			if (fragment_inbox_compose_message_input.length() < 10 || fragment_inbox_compose_message_input.length() > 1600) {
				messageError += "- Message must be between 10 and 1600 characters long. \n\n";
				toPass = false;
			}

			try {
				if (fragment_inbox_compose_to_input.length() == 0) {
					messageError += "- The recipient field is required. \n\n";
					toPass = false;
				} else if (fragment_inbox_compose_to_input.getText().toString().toLowerCase().equals(fragment_inbox_compose_from_input.getText().toString().toLowerCase())) {
					messageError += "- Author and recipient cannot be the same. \n\n";
					toPass = false;
				} else if (
						fragment_inbox_compose_to_input.getText().toString().equals("Discogs") ||
								fragment_inbox_compose_to_input.getText().toString().equals("DiscogsUpdateBot") ||
								fragment_inbox_compose_to_input.getText().toString().equals("DiscogsForumMod") ||
								fragment_inbox_compose_to_input.getText().toString().equals("DiscogsOps") ||
								fragment_inbox_compose_to_input.getText().toString().equals("DiscogsShipping") ||
								fragment_inbox_compose_to_input.getText().toString().equals("OfficialDiscogs") ||
								fragment_inbox_compose_to_input.getText().toString().equals("DiscogsArtistAlerts") ||
								fragment_inbox_compose_to_input.getText().toString().equals("DiscogsNewsletters")) {
					messageError += "- Cannot send a message to this user. \n\n";
					toPass = false;
				}
			} catch ( Exception e){
				e.printStackTrace();
			}

			if (!toPass) {
				// trim() removes the blank lines that end each error entry.
				new MaterialDialog.Builder(getActivity())
						.title("Error")
						.content(messageError.trim())
						.positiveText("Ok")
						.positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
						.theme(Theme.LIGHT)
						.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
						.show();
			} else {
				new MaterialDialog.Builder(getActivity())
					.content("Are you sure you want to send this message to " + fragment_inbox_compose_to_input.getText().toString().trim() + "?")
					.theme(Theme.LIGHT)
					.positiveText("Yes")
					.positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
					.negativeText("No")
					.negativeColor(ContextCompat.getColor(getActivity(), R.color.myAction))
					.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
					.callback(new MaterialDialog.ButtonCallback() {
						@Override
						public void onPositive(MaterialDialog dialog) {

							MessageDetail message = new MessageDetail();

							// A reply reuses the original message's id, which selects the endpoint
							// path below.
							if ( messageDetail != null && messageDetail.getId() != null )
								message.setId(messageDetail.getId());

							message.setSubject(fragment_inbox_compose_subject_input.getText().toString().trim());
							message.setBody(fragment_inbox_compose_message_input.getText().toString().trim());

							InboxMessageCreateTask inboxMessageCreateTask;
							String url;
							String type;

							// A reply posts to the original message's id path and sets no to_user.
							// A new message posts to the collection path, with to_user built from
							// the trimmed recipient text.
							if ( messageDetail != null ) {
								inboxMessageCreateTask = new InboxMessageCreateTask(InboxMessageComposeFragment.this, InboxMessageComposeFragment.this.getContext(), message);
								url = "https://api.valvivia.com/messages/" + message.getId();
								type = "reply";
							} else {
								User user = new User();
								user.setUsername(fragment_inbox_compose_to_input.getText().toString().trim());
								message.setTo_user(user);

								inboxMessageCreateTask = new InboxMessageCreateTask(InboxMessageComposeFragment.this, InboxMessageComposeFragment.this.getContext(), message);
								url = "https://api.valvivia.com/messages";
								type = "new";
							}

							// Analytics records "new" or "reply" before the request starts, and a
							// logging failure does not block the send.
							try {
								Bundle bundle = new Bundle();
								bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
								Analytics.log("inbox_message_sent", bundle);
							} catch (Exception e){
								e.printStackTrace();
							}

							// The result comes back through inboxMessageCreateComplete or
							// inboxMessageCreateError.
							OkHttpWrapper.runAuthenticated(inboxMessageCreateTask, url);
						}
					}).show();
			}
		} catch ( Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * The success notice falls back step by step: a dialog, then a Snackbar on the focused view,
	 * then a Toast. A reply without to_user gets the plain "Message sent" text.
	 */
	@Override
	public void inboxMessageCreateComplete(final MessageDetail inbox) {
		try {
			String message = "Message sent";
			if ( inbox.getTo_user() != null )
				message = message + " to " + inbox.getTo_user().getUsername();

			if ( getActivity() != null ) {
				new MaterialDialog.Builder(getActivity())
					.icon(getActivity().getResources().getDrawable(R.drawable.ic_item_check))
					.content(message)
					.positiveText("Ok")
					.positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
					.theme(Theme.LIGHT)
					.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
					.show();
			}
		} catch ( Exception e){
			try {
				String message = "Message sent";
	            if ( inbox.getTo_user() != null )
	                message = message + " to " + inbox.getTo_user().getUsername();

	            Snackbar.make(getActivity().getCurrentFocus(), message, Snackbar.LENGTH_LONG)
	                    .show();
			} catch ( Exception e12){
				Toast.makeText(getActivity(), "Message sent", Toast.LENGTH_LONG).show();
			}
		}

		// Set whichever notice succeeded and before navigating back, so promptExit reports nothing
		// to lose while the back navigation runs.
		sent = true;

		// Navigate
        try {
	        if (getActivity() != null)
	            getActivity().onBackPressed();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Any exception while building the dialog, including a message with no to_user, falls back to
	 * a short Snackbar on the root view showing the trimmed response.
	 */
	@Override
	public void inboxMessageCreateError(MessageDetail inbox, final String response) {

		try {
			new MaterialDialog.Builder(getActivity())
					.title("Error")
					.content("Could not send message to " + inbox.getTo_user().getUsername() + ".\n\n" + response.trim())
					.positiveText("Ok")
					.positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
					.theme(Theme.LIGHT)
					.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
					.show();
		} catch ( Exception e){
			try {
				Snackbar.make(rootView, "Error\n" + response.trim(), Snackbar.LENGTH_SHORT)
						.show();
			} catch ( Exception e1){
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Always returns true. Send runs the same validation as the action view. Formatting replaces
	 * the container with the formatting screen and adds it to the back stack, so Back returns
	 * here.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			getActivity().onBackPressed();
			return true;

		} else if (item.getItemId() == R.id.action_send) {
			sendMessage();

		} else if (item.getItemId() == R.id.action_formatting) {
			InboxMessageTextFormattingFragment inboxMessageTextFormattingFragment = new InboxMessageTextFormattingFragment();
			FragmentManager fm = getActivity().getSupportFragmentManager();
			fm.beginTransaction()
					.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
					.replace(R.id.container, inboxMessageTextFormattingFragment)
					.addToBackStack(MyFragments.InboxFormatting.name())
					.commit();
		}

		return true;
	}

    /**
     * The host must be a MainActivity for these casts to work. The drawer is rebuilt only when the
     * fragment is visible. Adjust-pan lets the keyboard shift the window instead of resizing the
     * layout, and a screen-view event is logged.
     */
    @Override
    public void onResume() {
        super.onResume();
		((MainActivity) getActivity()).setStatusBarPadding(true);

        if (isVisible())
            ((MainActivity) getActivity()).generateDrawer();

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

	    try {
		    Bundle bundle = new Bundle();
		    bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Inbox Message Compose");
		    bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "InboxMessageComposeFragment");
		    Analytics.log(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
	    } catch (Exception e){
		    e.printStackTrace();
	    }
    }

	@Override
	public void onStop() {
		super.onStop();
		// Cancels a running lookup so its callback does not arrive after the screen stops. The
		// spinner is cleared so the avatar shows when the screen returns.
		if (profileTask != null) {
			try {
				profileTask.cancel(true);
				profileTask = null;
				fragment_inbox_compose_to_progress.setVisibility(View.GONE);
				fragment_inbox_compose_to_avatar.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// PROFILE
	@Override
	public void profileComplete(Profile profile) {
		// The spinner is swapped for the avatar first. The getActivity checks below skip image
		// loading once the fragment is detached. A remote avatar uses a different placeholder
		// drawable from the default round avatar.
		try {
			fragment_inbox_compose_to_progress.setVisibility(View.GONE);
			fragment_inbox_compose_to_avatar.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		recipient = profile;

		if (getActivity() != null && recipient.getAvatar_url() != null && recipient.getAvatar_url().length() > 0) {
			GlideApp.with(this)
					.load(recipient.getAvatar_url())
					.circleCrop()
					.placeholder(R.drawable.default_release_small)
					.fallback(R.drawable.default_release_small)
					.error(R.drawable.default_release_small)
					.into(fragment_inbox_compose_to_avatar);
		} else if (getActivity() != null) {
			GlideApp.with(this)
					.load(R.drawable.avatar_small_round)
					.circleCrop()
					.into(fragment_inbox_compose_to_avatar);
		}
	}

	/**
	 * Neither error string is shown. The lookup result is dropped and the recipient falls back to
	 * the placeholder avatar.
	 */
	@Override
	public void profileError(String errorString, String messageError) {
		recipient = null;
		try {
			fragment_inbox_compose_to_progress.setVisibility(View.GONE);
			fragment_inbox_compose_to_avatar.setVisibility(View.VISIBLE);

			GlideApp.with(this)
					.load(R.drawable.avatar_small_round)
					.circleCrop()
					.into(fragment_inbox_compose_to_avatar);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the body is non-empty, counts as changed and has not been sent. For a
	 * new message any text counts as changed. For a reply whose prefilled quote is 40 characters,
	 * an untouched body gives 40 == 40 and false, while typing "ok" gives 42 and true.
	 */
	public boolean promptExit() {
		boolean bodyChanged;

		try {
			// For a reply, the body counts as changed when its length differs from the pre-filled
			// text. Any exception counts as changed.
			bodyChanged = messageDetail == null || initialBodyLength != fragment_inbox_compose_message_input.getText().length();
		} catch ( Exception e){
			bodyChanged = true;
			e.printStackTrace();
		}

		// The null check covers a fragment whose views were never created, for example when no
		// user was logged in.
		return (fragment_inbox_compose_message_input != null && fragment_inbox_compose_message_input.getText().length() > 0 && bodyChanged && !sent);
	}
}
