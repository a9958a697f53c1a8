/*
 * Shows one inbox message. The header comes from a passed-in summary, and the full body is shown
 * in a WebView once a detail fetch returns, with actions to reply, delete or restore, and mark or
 * unmark spam. Arguments hold either a serialized Message or only an id; onCreate reads them and
 * may start a mark-as-read update, and onResume starts the detail fetch unless details are already
 * held. inboxMessageComplete then feeds drawMessage, which redraws the header and body. Each
 * update task reports back through the update listener, which broadcasts the result and, for
 * delete or spam changes, leaves the screen.
 */
package com.valvivia.app.fragments.inbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.inbox.Message;
import com.valvivia.app.objects.account.inbox.MessageDetail;
import com.valvivia.app.tasks.profile.inbox.InboxMessageTask;
import com.valvivia.app.tasks.profile.inbox.InboxMessageUpdateTask;
import com.google.android.material.snackbar.Snackbar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.jsoup.Jsoup;

import org.jsoup.nodes.Node;

/**
 * Acts as the listener for both the detail fetch and the update tasks, so their results arrive on
 * the callbacks below and share this fragment's fields.
 */
public class InboxMessageFragment extends Fragment implements InboxMessageTask.InboxMessageListener, InboxMessageUpdateTask.InboxMessageUpdateListener {

    /**
     * Inflated once in onCreateView; every draw method and the scroll save in onPause look up
     * child views through it.
     */
    private View rootView;
    private ImageView fragment_inbox_message_image;
    private LinearLayout fragment_inbox_message_buttons;
    private LinearLayout fragment_inbox_message_about_card;
    private TextView fragment_inbox_message_about_text;
    private WebView fragment_inbox_message_content_web;
    /**
     * Held only so onStop can cancel a fetch still in flight; cleared there so no stale task is
     * kept.
     */
    private InboxMessageTask inboxMessageTask;

    /**
     * Set in onAttach and cleared in onDetach, which is why the update callback and the back
     * navigation check it for null before use.
     */
    private MainActivity mainActivity;
    /**
     * Null until the detail fetch completes; onResume uses null here to decide whether to fetch
     * again or just redraw.
     */
    private MessageDetail messageDetail;
    /**
     * Comes from the "message" argument, or from the fetched details when only an id was passed;
     * drawMessageInfo does nothing while it is null.
     */
    private Message message;
    /**
     * Fallback id used for the fetch when no Message object was passed in.
     */
    private String messageId;
    /**
     * Scroll offset saved in onPause; null means there is nothing to restore, and the layout
     * listener resets it to null after restoring once.
     */
    private Integer lastScroll = null;

    public InboxMessageFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be MainActivity; any other activity fails here with a
        // ClassCastException.
        this.mainActivity = (MainActivity) activity;
    }

    @Override
    public void inboxMessageComplete(MessageDetail messageDetail) {
        this.messageDetail = messageDetail;
        // The message is replaced by the one inside the details, so a screen opened with only an
        // id gains its header data at this point.
        this.message = messageDetail.getMessage();
        this.drawMessage();
    }

    @Override
    public void inboxMessageError(String errorMessage) {
        // Reuses the info card to show the error and hides the action buttons, because no detail
        // exists to act on.
        fragment_inbox_message_about_card.setVisibility(View.VISIBLE);
        fragment_inbox_message_buttons.setVisibility(View.GONE);
        fragment_inbox_message_about_text.setText("Could not fetch the message from the Discogs server. \n\n" + errorMessage);
    }

    @Override
    public void inboxMessageUpdateComplete(Message message, Boolean deleted, Boolean read, Boolean spam, Integer unreadAmount) {

        // Every finished update is broadcast while the fragment is attached, including the
        // automatic mark-as-read, so other screens can change their row and unread count. The
        // extras carry null for flags that were not part of this update.
        Intent intent = new Intent("InboxMessageUpdated");
        intent.putExtra("deleted", deleted);
        intent.putExtra("message", message);
        intent.putExtra("read", read);
        intent.putExtra("spam", spam);
        intent.putExtra("unread_count", unreadAmount);
        if (mainActivity != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mainActivity).sendBroadcast(intent);
        }

        // A pure mark-as-read update has both flags null and keeps the screen open. Delete,
        // restore and both spam changes carry a non-null flag and pop back to the list. Restore
        // sends deleted=false, which also counts as non-null.
        if (deleted != null || spam != null) {
            try {
                if (mainActivity != null) {
                    mainActivity.onBackPressed();
                } else if (getActivity() != null) {
                    getActivity().onBackPressed();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void inboxMessageUpdateError(String errorMessage, Boolean deleted, Boolean read, Boolean spam, Integer unreadAmount) {

        // The message shown depends on the first flag that is TRUE, checked in the order deleted,
        // read, spam. A failed restore (deleted=false) or Not Spam (spam=false) matches none of
        // them and shows no snackbar.
        try {
            if (Boolean.TRUE.equals(deleted)) {
                Snackbar.make(rootView, "Could not delete message" + "\n" + errorMessage, Snackbar.LENGTH_LONG).show();
            } else if (Boolean.TRUE.equals(read)) {
                Snackbar.make(rootView, "Could not set message as read" + "\n" + errorMessage, Snackbar.LENGTH_LONG).show();
            } else if (Boolean.TRUE.equals(spam)) {
                Snackbar.make(rootView, "Could not set message as spam" + "\n" + errorMessage, Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps messageDetail across configuration changes, so onResume
        // redraws from memory instead of fetching again.
        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);

        if (this.getArguments() != null) {
            this.message = (Message) this.getArguments().getSerializable("message");
            this.messageId = this.getArguments().getString("messageId");
            // The arguments are cleared after being read, so later getArguments() calls see only
            // the transition name.
            String transName = this.getArguments().getString("TRANS_NAME_ROOT");
            // Clearing first and then putting back only the transition name drops the serialized
            // message from the saved arguments while drawMessageInfo can still read the name.
            this.getArguments().clear();
            if (transName != null) {
                this.getArguments().putString("TRANS_NAME_ROOT", transName);
            }
        }

        try {
            // Marks the message as read automatically, but only when it is not in "sent" and its
            // read flag is null or false. The read argument is true and the deleted and spam
            // arguments are null, so the completion callback broadcasts but stays on screen.
            if (this.message != null && !this.message.getFolder().equals("sent") && (this.message.getRead() == null || !this.message.getRead())) {
                OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(this, this.getContext(), this.message, null, true, null));

                try {
                    Bundle params = new Bundle();
                    params.putString("content_type", "read");
                    params.putString("item_id", this.message.getId());
                    Analytics.log("inbox_message_update", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            // If inflation throws, the fragment backs out and returns null, so none of the view
            // lookups below run.
            this.rootView = inflater.inflate(R.layout.fragment_inbox_message, container, false);
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("webview")) {
                e.printStackTrace();
            }
            try {
                this.getActivity().onBackPressed();
            } catch (Exception ignored) {
            }
            return null;
        }

        fragment_inbox_message_buttons = rootView.findViewById(R.id.fragment_inbox_message_buttons);
        fragment_inbox_message_about_card = rootView.findViewById(R.id.fragment_inbox_message_about_card);
        fragment_inbox_message_about_text = rootView.findViewById(R.id.fragment_inbox_message_about_text);

        // Draws the header straight away from the passed-in summary so it shows before the full
        // details arrive; it does nothing when only an id was given.
        this.drawMessageInfo();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs unconditionally, so mainActivity must be attached whenever the fragment resumes.
        this.mainActivity.setStatusBarPadding(true);

        if (this.isVisible()) {
            this.mainActivity.generateDrawer();
        }

        // A fetch cancelled in onStop never set messageDetail, so returning to the screen starts a
        // new fetch. Once details are held, the page is only redrawn.
        if (this.messageDetail == null) {
            this.inboxMessageTask = new InboxMessageTask(this, this.getContext());
            // Uses the summary's id when present and falls back to the id argument, so at least
            // one of them must be non-null for a valid request.
            OkHttpWrapper.runAuthenticated(this.inboxMessageTask, "https://api.valvivia.com/messages/" + (this.message != null ? this.message.getId() : messageId));

        } else {
            this.drawMessage();
        }

        /* Analytics */
        try {
            Bundle params = new Bundle();
            params.putString("screen_name", "Inbox Message");
            params.putString("screen_class", "InboxMessageFragment");
            Analytics.log("screen_view", params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mainActivity = null;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancelling here keeps a fetch from completing into a stopped fragment; onResume starts a
        // fresh one if needed.
        if (this.inboxMessageTask != null) {
            try {
                this.inboxMessageTask.cancel(true);
                this.inboxMessageTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs both messageDetail and message to be non-null; both are true after
     * inboxMessageComplete, or after an earlier completion when the instance was retained.
     */
    private void drawMessage() {

        // Redraws the header first, because a screen opened by id only had no message when
        // onCreateView ran.
        this.drawMessageInfo();

        // The info card doubles as the loading and error area, so it is hidden once content is
        // ready, with a short 200 ms fade-out.
        this.fragment_inbox_message_about_card.setVisibility(View.GONE);

        try {
            Animation anim = AnimationUtils.loadAnimation(this.mainActivity, R.anim.fade_out);
            anim.setDuration(200);
            this.fragment_inbox_message_about_card.startAnimation(anim);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.fragment_inbox_message_buttons.setVisibility(View.VISIBLE);

        TextView title = rootView.findViewById(R.id.fragment_inbox_message_title);
        // Replaces the header title with the detail's subject. Unlike the header, only a null
        // subject falls back to the placeholder; an empty one does not.
        title.setText(this.messageDetail.getSubject() != null ? this.messageDetail.getSubject() : "(No subject)");

        /* Content */
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float density = getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Prefers the HTML body and falls back to the plain body. Escaped quotes are unescaped and
        // one fixed 14px vertical padding rule is zeroed. Jsoup parsing turns the wrapped fragment
        // into a full document before it is serialised below. A null HTML body together with a
        // null plain body throws here.
        Node mDoc = Jsoup.parse(
                "\n" +
                        "<!DOCTYPE html>\n" +
                        "   <head>\n" +
                        "       <link rel=\"stylesheet\" type=\"text/css\" href=\"discogs-inbox.style.css\" />" +
                        "   </head>\n" +
                        "   <body>\n" +
                        (this.messageDetail.getBodyHtml() != null ? this.messageDetail.getBodyHtml() : this.messageDetail.getBody())
                                .replace("\\\"", "\"")
                                .replace("padding: 14px 0;", "padding: 0;") +
                        "\n" +
                        "   </body>\n" +
                        "</html>\n"
        );

        this.fragment_inbox_message_content_web = rootView.findViewById(R.id.fragment_inbox_message_content_web);
        this.fragment_inbox_message_content_web.getSettings().setJavaScriptEnabled(false);
        this.fragment_inbox_message_content_web.getSettings().setDomStorageEnabled(true);
        this.fragment_inbox_message_content_web.getSettings().setLoadsImagesAutomatically(true);

        // The user agent is the app's title string resource plus a fixed version suffix.
        fragment_inbox_message_content_web.getSettings().setUserAgentString(this.mainActivity.getResources().getString(R.string.user_agent_title) + "/2.39.8");
        fragment_inbox_message_content_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                try {
                    Uri.Builder uri = Uri.parse(url).buildUpon();
                    // Every link tap is handed to the activity and true is returned, so the
                    // WebView itself never navigates. If parsing or opening fails, false lets the
                    // WebView load the URL as usual.
                    mainActivity.openUrl(uri.build());

                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });

        fragment_inbox_message_content_web.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View webView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                try {
                    // Restore the saved scroll position once the content has grown tall enough for it
                    if (lastScroll != null && lastScroll > 0 && bottom > oldBottom && lastScroll < bottom) {
                        ScrollView scrollView = rootView.findViewById(R.id.fragment_inbox_scroll);
                        scrollView.scrollTo(0, lastScroll);
                        lastScroll = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        String o = mDoc.toString();

        try {
            // Rewrites plain http links for three asset hosts to https before loading, so their
            // images are requested over https.
            o = o.replace("http://img.valvivia.com/", "https://img.valvivia.com/");
            o = o.replace("http://s.valvivia.com/", "https://s.valvivia.com/");
            o = o.replace("http://a.valvivia.com/", "https://a.valvivia.com/");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The empty base URL is what the relative stylesheet href above resolves against; the
        // document is passed as UTF-8 text/html.
        this.fragment_inbox_message_content_web.loadDataWithBaseURL("", o, "text/html", "UTF-8", null);

        this.fragment_inbox_message_content_web.setVisibility(View.VISIBLE);

        LinearLayout reply = rootView.findViewById(R.id.fragment_inbox_message_reply);
        LinearLayout delete = rootView.findViewById(R.id.fragment_inbox_message_delete);

        TextView reply_text = rootView.findViewById(R.id.fragment_inbox_message_reply_text);
        TextView delete_text = rootView.findViewById(R.id.fragment_inbox_message_delete_text);

        // Reply is hidden for messages in "sent" and for a fixed list of system sender usernames.
        // onCreateOptionsMenu applies the same list to hide the reply and spam actions, so the two
        // lists must change together.
        if (this.message.getFrom_user().getUsername().equals("Discogs")
                || this.message.getFrom_user().getUsername().equals("DiscogsUpdateBot")
                || this.message.getFrom_user().getUsername().equals("DiscogsForumMod")
                || this.message.getFrom_user().getUsername().equals("DiscogsOps")
                || this.message.getFrom_user().getUsername().equals("DiscogsShipping")
                || this.message.getFrom_user().getUsername().equals("OfficialDiscogs")
                || this.message.getFrom_user().getUsername().equals("DiscogsArtistAlerts")
                || this.message.getFrom_user().getUsername().equals("DiscogsNewsletters")
                || this.message.getFolder().equals("sent")) {
            reply.setVisibility(View.GONE);
        }

        // In trash, the bottom button becomes a restore, which matches the deleted flag chosen in
        // its click handler.
        if (this.messageDetail.getFolder().equals("trash")) {
            delete_text.setText("Move to Inbox");
        }

        try {
            reply_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            delete_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bundle params = new Bundle();
                    params.putString("item_id", messageDetail.getId());
                    Analytics.log("inbox_message_click_reply", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Opens the compose screen with the full details as its argument. Adding it to the
                // back stack lets back return here.
                Fragment inboxMessage = new InboxMessageComposeFragment();
                Bundle args = new Bundle();
                args.putSerializable("messageDetail", messageDetail);
                inboxMessage.setArguments(args);

                mainActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(R.id.container, inboxMessage)
                        .addToBackStack(MyFragments.InboxMessageReply.name())
                        .commit();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bundle params = new Bundle();
                    params.putString("item_id", messageDetail.getId());
                    Analytics.log("inbox_message_click_delete", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The bottom button sends deleted=false in the trash folder ("Move to Inbox"),
                    // otherwise deleted=true.
                    OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(InboxMessageFragment.this, InboxMessageFragment.this.getContext(), message, !messageDetail.getFolder().equals("trash"), null, null));

                    try {
                        Bundle params = new Bundle();
                        params.putString("item_id", messageDetail.getId());
                        Analytics.log("inbox_message_delete", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the header (subject, date, counterpart, avatar, staff badge) from the summary Message.
     * It is called from onCreateView and again from drawMessage, so it must be safe to run twice
     * on the same views.
     */
    private void drawMessageInfo() {

        if (this.message == null) {
            return;
        }

        rootView.findViewById(R.id.fragment_inbox_message_root).setVisibility(View.VISIBLE);

        TextView title = rootView.findViewById(R.id.fragment_inbox_message_title);
        title.setText(!TextUtils.isEmpty(this.message.getSubject()) ? this.message.getSubject() : "(No subject)");
        title.setMaxLines(10);
        title.setEllipsize(TextUtils.TruncateAt.END);

        TextView date = rootView.findViewById(R.id.fragment_inbox_message_date);

        // The "sent" folder decides the whole header direction: the date reads "Sent" and the
        // recipient is shown. Any other folder reads "Received" and shows the sender.
        if (this.message.getFolder().equals("sent")) {
            date.setText("Sent " + DateUtils.getRelativeTimeSpanString(this.message.getTimestamp().getTime()));
        } else {
            date.setText("Received " + DateUtils.getRelativeTimeSpanString(this.message.getTimestamp().getTime()));
        }

        LinearLayout root = rootView.findViewById(R.id.fragment_inbox_message_root);

        fragment_inbox_message_image = rootView.findViewById(R.id.fragment_inbox_message_image);

        if (this.message.getFolder().equals("sent")) {
            // A non-empty avatar URL is loaded with a circle crop, falling back to the default
            // round avatar on a null model or a load error. With no URL, the default is loaded
            // directly, but only while attached to an activity.
            if (this.message.getTo_user().getAvatar_url() != null && this.message.getTo_user().getAvatar_url().length() > 0) {
                GlideApp
                        .with(this)
                        .load(this.message.getTo_user().getAvatar_url())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .circleCrop()
                        .fallback(R.drawable.avatar_small_round)
                        .error(R.drawable.avatar_small_round)
                        .into(fragment_inbox_message_image);

            } else if (getActivity() != null) {
                GlideApp
                        .with(this)
                        .load(R.drawable.avatar_small_round)
                        .circleCrop()
                        .into(fragment_inbox_message_image);
            }
        } else
            {
            if (this.message.getFrom_user().getAvatar_url() != null && this.message.getFrom_user().getAvatar_url().length() > 0) {
                GlideApp
                        .with(this)
                        .load(this.message.getFrom_user().getAvatar_url())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .circleCrop()
                        .fallback(R.drawable.avatar_small_round)
                        .error(R.drawable.avatar_small_round)
                        .into(fragment_inbox_message_image);

            } else if (getActivity() != null) {
                GlideApp
                        .with(this)
                        .load(R.drawable.avatar_small_round)
                        .circleCrop()
                        .into(fragment_inbox_message_image);
            }
        }

        this.fragment_inbox_message_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Reads messageDetail rather than message, so until the detail fetch has
                    // completed the tap throws inside the try and nothing opens.
                    if (messageDetail.getFolder().equals("sent")) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", messageDetail.getTo_user().getUsername());
                            Analytics.log("inbox_message_click_user", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mainActivity.onItemSelectedOthers(MyFragments.Profile, messageDetail.getTo_user().getUsername());
                    } else {
                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", messageDetail.getFrom_user().getUsername());
                            Analytics.log("inbox_message_click_user", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mainActivity.onItemSelectedOthers(MyFragments.Profile, messageDetail.getFrom_user().getUsername());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        TextView author = rootView.findViewById(R.id.fragment_inbox_message_author);
        TextView author_from = rootView.findViewById(R.id.fragment_inbox_message_author_from);

        String authorText;
        if (this.message.getFolder().equals("sent")) {
            authorText = this.message.getTo_user().getUsername();
            author_from.setText("To");
        } else {
            authorText = this.message.getFrom_user().getUsername();
            author_from.setText("From");
        }
        author.setText(authorText);

        LinearLayout staff = rootView.findViewById(R.id.fragment_inbox_message_staff);
        TextView staffText = rootView.findViewById(R.id.fragment_inbox_message_staff_text);

        // The badge follows the same counterpart as the header: the recipient in "sent", otherwise
        // the sender. A null is_staff counts as not staff.
        boolean isStaff = false;
        if (this.message.getFolder().equals("sent")) {
            if (this.message.getTo_user().getIs_staff() != null && this.message.getTo_user().getIs_staff()) {
                isStaff = true;
            }
        } else {
            if (this.message.getFrom_user().getIs_staff() != null && this.message.getFrom_user().getIs_staff()) {
                isStaff = true;
            }
        }

        if (isStaff) {
            staff.setVisibility(View.VISIBLE);
            // One specific official account name gets the "Official" label; every other staff
            // account gets "Staff".
            if (authorText.equals("Discogs")) {
                staffText.setText("Official");
            } else {
                staffText.setText("Staff");
            }
        } else {
            staff.setVisibility(View.GONE);
        }

        try {
            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            date.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            author.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            author_from.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            fragment_inbox_message_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle args = getArguments();
        if (args != null) {
            // Reads the transition name that onCreate kept after clearing the other arguments, so
            // the shared-element transition can target the header root.
            String sharedElementName = this.getArguments().getString("TRANS_NAME_ROOT");

            if (sharedElementName != null) {
                root.setTransitionName(sharedElementName);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home always goes back and returns true without reaching the title checks below.
        if (item.getItemId() == android.R.id.home) {
            if (this.mainActivity != null) {
                this.mainActivity.onBackPressed();
            } else if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return true;
        }

        // Actions are matched by their visible title rather than by id. onCreateOptionsMenu
        // renames two items to "Move to Inbox" and "Not Spam", so these strings must stay
        // identical to the ones set there and in the menu resource.
        if (item.getTitle().equals("Reply")) {
            try {
                Bundle params = new Bundle();
                params.putString("item_id", messageDetail.getId());
                Analytics.log("inbox_message_click_reply", params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Fragment inboxMessage = new InboxMessageComposeFragment();
            Bundle args = new Bundle();
            args.putSerializable("messageDetail", this.messageDetail);
            inboxMessage.setArguments(args);

            this.mainActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                    .replace(R.id.container, inboxMessage)
                    .addToBackStack(MyFragments.InboxMessageReply.name())
                    .commit();

        } else if (item.getTitle().equals("Delete")) {
            // The Delete title only appears outside trash, so this always sends deleted=true; in
            // trash the same item is titled "Move to Inbox" and handled below.
            OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(InboxMessageFragment.this, InboxMessageFragment.this.getContext(), this.message, true, null, null));

            try {
                Bundle params = new Bundle();
                params.putString("item_id", messageDetail.getId());
                Analytics.log("inbox_message_delete", params);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (item.getTitle().equals("Not Spam")) {
            // Sends spam=false to take the message out of spam; the non-null flag makes a
            // successful update leave the screen.
            OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(InboxMessageFragment.this, this.mainActivity, this.message, null, null, false));

            try {
                Bundle params = new Bundle();
                params.putString("content_type", "spam");
                params.putString("item_id", message.getId());
                Analytics.log("inbox_message_update", params);
            } catch (Exception ignored) {
            }

        } else if (item.getTitle().equals("Move to Inbox")) {
            OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(InboxMessageFragment.this, InboxMessageFragment.this.getContext(), this.message, false, null, null));

            try {
                Bundle params = new Bundle();
                params.putString("content_type", "move");
                params.putString("item_id", messageDetail.getId());
                Analytics.log("inbox_message_update", params);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (item.getTitle().equals("Mark as Spam")) {

            String title = "Mark as Spam";
            String description = "This will move the message to Spam and Community Support will be notified.";

            // The dialog is not cancelable, so only the two buttons close it. The spam update with
            // spam=true is sent only from the positive button.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this.mainActivity)
                    .content(description)
                    .contentColor(androidx.core.content.ContextCompat.getColor(this.getActivity(), R.color.order_neutral_text))
                    .positiveText(title)
                    .positiveColor(androidx.core.content.ContextCompat.getColor(this.getActivity(), R.color.dialog_button_text_color))
                    .negativeText("Cancel")
                    .negativeColor(androidx.core.content.ContextCompat.getColor(this.getActivity(), R.color.dialog_button_text_color))
                    .cancelable(false)
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            try {
                                Bundle params = new Bundle();
                                params.putString("content_type", "spam");
                                params.putString("item_id", message.getId());
                                Analytics.log("inbox_message_update", params);
                            } catch (Exception ignored) {
                            }

                            OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(InboxMessageFragment.this, mainActivity, InboxMessageFragment.this.message, null, null, true));

                            super.onPositive(dialog);
                        }
                    });

            MaterialDialog dialog = builder.show();
            // Fonts and caps on the content and buttons are changed after show(), since those
            // views are reached through the shown dialog.
            dialog.getContentView().setTypeface(null, Typeface.BOLD);
            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setTypeface(null, Typeface.NORMAL);
            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setAllCaps(false);
            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).setTypeface(null, Typeface.NORMAL);
            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).setAllCaps(false);
        }

        // Every item except home falls through to the superclass result, including the ones
        // handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu is inflated before the message-based changes, which rely on the reply, spam,
        // delete and search items existing in the resource.
        inflater.inflate(R.menu.inbox_item, menu);

        // With only an id argument, message is null when the menu is built, so the default actions
        // stay visible and unrenamed.
        if (this.message != null) {

            if (this.message.getFrom_user().getUsername().equals("Discogs")
                    || this.message.getFrom_user().getUsername().equals("DiscogsUpdateBot")
                    || this.message.getFrom_user().getUsername().equals("DiscogsForumMod")
                    || this.message.getFrom_user().getUsername().equals("DiscogsOps")
                    || this.message.getFrom_user().getUsername().equals("DiscogsShipping")
                    || this.message.getFrom_user().getUsername().equals("OfficialDiscogs")
                    || this.message.getFrom_user().getUsername().equals("DiscogsArtistAlerts")
                    || this.message.getFrom_user().getUsername().equals("DiscogsNewsletters")
                    || this.message.getFolder().equals("sent")) {

                menu.findItem(R.id.action_reply).setVisible(false);
                menu.findItem(R.id.action_spam).setVisible(false);
            }

            if (this.message.getFolder().equals("trash")) {
                MenuItem delete = menu.findItem(R.id.action_delete);
                delete.setTitle("Move to Inbox");
            }

            // In spam, the spam action swaps its icon and title to "Not Spam", which routes taps
            // to the spam=false branch.
            if (this.message.getFolder().equals("spam")) {
                MenuItem spam = menu.findItem(R.id.action_spam);
                spam.setIcon(R.drawable.ic_thumbs_up);
                spam.setTitle("Not Spam");
            }
        }

        try {
            float density = getResources().getDisplayMetrics().density;
            // Paddings are given in dp and converted with the screen density; at density 2.0, 12
            // dp gives 24 px and 10 dp gives 20 px.
            int basePadding = (int) (12 * density);
            int showPadding = (int) (10 * density);

            View cab = menu.findItem(R.id.action_search).getActionView();
            View search = cab.findViewById(R.id.menuitem_search_icon);
            search.setPadding(showPadding, basePadding, 0, basePadding);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {

        try {
            // Saves the current offset before the view is paused, for the layout listener to
            // restore when content is drawn again.
            lastScroll = rootView.findViewById(R.id.fragment_inbox_scroll).getScrollY();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }
}
