/*
 * Shows the user's messages in five folder views (inbox, unread, sent, spam, trash), loads them a
 * page at a time through InboxMessagesTask, and changes read, deleted and spam state through
 * InboxMessageUpdateTask. One Messages object is shared with the adapter and mutated in place. It
 * holds the current folder filter (a query-string suffix), the loaded items, per-item selection
 * and pagination, and each change ends in notifyDataSetChanged. Long-pressing rows starts a
 * contextual action mode for bulk updates, and each row's menu sends single updates. Update
 * results arrive through the task callback and through a local broadcast; both go to
 * inboxMessageUpdateComplete, which drops rows that no longer belong in the current folder and
 * stores the new unread count in Realm. onAttach and onCreate must run before the view is built,
 * because the view wiring uses mainActivity, messages and the adapter they set.
 */
package com.valvivia.app.fragments.inbox;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.InboxAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.fragments.marketplace.OrderFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.inbox.Message;
import com.valvivia.app.objects.account.inbox.Messages;
import com.valvivia.app.tasks.profile.inbox.InboxMessageUpdateTask;
import com.valvivia.app.tasks.profile.inbox.InboxMessagesTask;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;

import java.util.Iterator;

/**
 * Implements the task, adapter and swipe-refresh listener interfaces, so the loading tasks, the
 * row adapter and the pull-to-refresh gesture all call back directly into this instance. State
 * lives in fields rather than in arguments, so the order of lifecycle calls matters: see onCreate,
 * onResume, onStop and onDestroy.
 */
public class InboxFragment extends Fragment implements InboxMessagesTask.InboxMessagesListener, InboxAdapter.MyInboxAdapter, InboxMessageUpdateTask.InboxMessageUpdateListener, SwipeRefreshLayout.OnRefreshListener {
  /**
   * Action name for the local broadcast that reports a finished message update. The receiver is
   * registered for it in onCreate and unregistered in onDestroy.
   */
  public static final String INBOX_MESSAGE_UPDATED = "InboxMessageUpdated";
  public String filtering = null;
  private MainActivity mainActivity;
  /**
   * Created in onCreate and handed to the adapter, so both work on the same instance. Its items
   * are cleared and refilled in place rather than replaced, which keeps the adapter's reference
   * current. The filter string is appended to the request URL and compared against the five
   * literal folder strings used throughout this class.
   */
  public Messages messages;
  private InboxAdapter inbox_list_adapter;
  private LinearLayoutManager mLayoutManager;
  private RecyclerView inbox_list_view;
  private SwipeRefreshLayout rootView;
  /**
   * The load currently tracked. filter, onResume and onMyInboxFetchMore cancel the previous task
   * before starting another, onStop cancels it, and onMyInboxFetchMore uses its status to avoid
   * starting a second page load while one is running.
   */
  private InboxMessagesTask inboxMessagesTask;
  private RelativeLayout fragment_inbox_about;
  private ImageView fragment_inbox_about_image;
  private TextView fragment_inbox_about_text;
  /**
   * Non-null only while bulk selection is active. While it is set, row taps toggle selection
   * instead of opening a message, and onCreateOptionsMenu hides the toolbar items and clears the
   * title.
   */
  private ActionMode mActionMode;
  /**
   * Callback for the bulk-selection action bar. It picks which bulk actions appear for the current
   * folder and applies the chosen one to every selected message.
   */
  private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      MenuInflater inflater = mode.getMenuInflater();
      inflater.inflate(R.menu.inbox_context, menu);

      // Visibility depends on an exact match of the filter string. If it matches none of the five,
      // the menu keeps the defaults from the inbox_context resource. The sent branch does not
      // touch action_spam, so that item keeps its resource default there.
      if (messages.getFilter() != null && messages.getFilter().equals("?folder=inbox&unread_only=false")) {
        menu.findItem(R.id.action_read).setVisible(true);
        menu.findItem(R.id.action_unread).setVisible(true);
        menu.findItem(R.id.action_delete).setVisible(true);
        menu.findItem(R.id.action_move).setVisible(false);
        menu.findItem(R.id.action_spam).setVisible(true);
      } else if (messages.getFilter() != null && messages.getFilter().equals("?folder=inbox&unread_only=true")) {
        menu.findItem(R.id.action_read).setVisible(true);
        menu.findItem(R.id.action_unread).setVisible(false);
        menu.findItem(R.id.action_delete).setVisible(true);
        menu.findItem(R.id.action_move).setVisible(false);
        menu.findItem(R.id.action_spam).setVisible(true);
      } else if (messages.getFilter() != null && messages.getFilter().equals("?folder=sent")) {
        menu.findItem(R.id.action_read).setVisible(false);
        menu.findItem(R.id.action_unread).setVisible(false);
        menu.findItem(R.id.action_delete).setVisible(true);
        menu.findItem(R.id.action_move).setVisible(false);
      } else if (messages.getFilter() != null && messages.getFilter().equals("?folder=trash")) {
        menu.findItem(R.id.action_read).setVisible(true);
        menu.findItem(R.id.action_unread).setVisible(true);
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_move).setVisible(true);
        menu.findItem(R.id.action_spam).setVisible(true);
      } else if (messages.getFilter() != null && messages.getFilter().equals("?folder=spam")) {
        menu.findItem(R.id.action_read).setVisible(true);
        menu.findItem(R.id.action_unread).setVisible(true);
        menu.findItem(R.id.action_delete).setVisible(true);
        menu.findItem(R.id.action_move).setVisible(false);
        menu.findItem(R.id.action_spam).setVisible(false);
      }

      return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      return true;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {

      // Dispatches on the item's visible title, not its id. The titles in the inbox_context menu
      // resource must equal these strings exactly; a title that matches none of them reaches the
      // final else and returns false without doing anything.
      if (item.getTitle().equals("Mark as Read")) {
        try {
          Analytics.log("inbox_click_bulk_read", null);
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          // Starts one update task per selected message. The three Boolean arguments are used
          // throughout this class in the order delete, read, spam, with null for those not being
          // changed. Here only read is set, to true.
          for (Message message : messages.getSelectedMessages()) {
            OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(InboxFragment.this, getContext(), message, null, true, null));
            try {
              Bundle bundle = new Bundle();
              bundle.putString("content_type", "read");
              Analytics.log("inbox_message_update", bundle);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          return false;
        }
      } else if (item.getTitle().equals("Mark as Unread")) {
        try {
          Analytics.log("inbox_click_bulk_unread", null);
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          for (Message message : messages.getSelectedMessages()) {
            // Same loop as Mark as Read, with read set to false.
            OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(InboxFragment.this, getContext(), message, null, false, null));
            try {
              Bundle bundle = new Bundle();
              bundle.putString("content_type", "unread");
              Analytics.log("inbox_message_update", bundle);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          return false;
        }

      } else if (item.getTitle().equals("Delete")) {
        try {
          Analytics.log("inbox_click_bulk_delete", null);
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          for (Message message : messages.getSelectedMessages()) {
            // Sets delete to true for each selected message. inboxMessageUpdateComplete later
            // removes each one from the list unless the trash folder is being viewed.
            OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(InboxFragment.this, getContext(), message, true, null, null));
            try {
              Bundle bundle = new Bundle();
              bundle.putString("item_id", message.getId());
              Analytics.log("inbox_message_delete", bundle);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          return false;
        }
      } else if (item.getTitle().equals("Move to Inbox")) {
        try {
          Analytics.log("inbox_click_bulk_move", null);
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          for (Message message : messages.getSelectedMessages()) {
            // Passes delete as false, which this class uses to restore a message out of trash.
            // inboxMessageUpdateComplete removes such a message only while the trash folder is
            // shown.
            OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(InboxFragment.this, getContext(), message, false, null, null));
            try {
              Bundle bundle = new Bundle();
              bundle.putString("content_type", "move");
              Analytics.log("inbox_message_update", bundle);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          return false;
        }
      } else if (item.getTitle().equals("Mark as Spam")) {
        try {
          Analytics.log("inbox_click_bulk_spam", null);
        } catch (Exception e) {
        }

        // Spam is the only bulk action that asks first. The dialog cannot be dismissed by tapping
        // outside it, and the updates are sent only from onPositive.
        MaterialDialog dialog = new MaterialDialog.Builder(mainActivity)
                .content("This will move the message to Spam and Community Support will be notified.")
                .contentColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.order_neutral_text))
                .positiveText("Mark as Spam")
                .positiveColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.dialog_button_text_color))
                .negativeText("Cancel")
                .negativeColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.dialog_button_text_color))
                .cancelable(false)
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .callback(new MaterialDialog.ButtonCallback() {
                  @Override
                  public void onPositive(MaterialDialog dialog) {
                    try {
                      // The selection is read when the positive button is pressed, not when the
                      // menu item was tapped. Each selected message gets spam set to true.
                      for (Message message : messages.getSelectedMessages()) {
                        OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(InboxFragment.this, getContext(), message, null, null, true));
                        try {
                          Bundle bundle = new Bundle();
                          bundle.putString("content_type", "spam");
                          Analytics.log("inbox_message_update", bundle);
                        } catch (Exception e) {
                        }
                      }
                    } catch (Exception e) {
                    }
                    // Repeats the common tail used by the other actions: drop the selection, end
                    // the action mode and redraw. It is repeated here because this branch returns
                    // before reaching that tail.
                    try {
                      messages.clearSelections();
                      mActionMode.finish();
                      notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    super.onPositive(dialog);
                  }
                })
                .show();
        // These calls style parts of the dialog that only exist once show() has built it. The body
        // text is bold, and the buttons use a normal weight without forced capitals.
        dialog.getContentView().setTypeface(null, Typeface.BOLD);
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setTypeface(null, Typeface.NORMAL);
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setAllCaps(false);
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).setTypeface(null, Typeface.NORMAL);
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).setAllCaps(false);

        // Returns at once. The action mode stays open until the positive handler finishes it, and
        // Cancel leaves the selection unchanged.
        return false;
      } else {
        return false;
      }

      // Common tail for the four direct actions. finish() on the action mode runs
      // onDestroyActionMode. The results of the updates arrive later through the task callbacks.
      try {
        messages.clearSelections();
        mActionMode.finish();
        notifyDataSetChanged();
      } catch (Exception e) {
        e.printStackTrace();
      }

      return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
      // Runs however the mode ends, whether through finish() here or elsewhere, or through the
      // user closing the action bar. Clearing mActionMode before invalidating the options menu
      // lets onCreateOptionsMenu restore the normal title and items.
      mActionMode = null;
      messages.clearSelections();
      notifyDataSetChanged();
      mainActivity.supportInvalidateOptionsMenu();
    }
  };
  /**
   * Receives update results sent as a local broadcast and passes them to the same handler the task
   * callback uses, then refreshes the activity's menu counters.
   */
  private BroadcastReceiver mInboxMessageUpdatedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equalsIgnoreCase(INBOX_MESSAGE_UPDATED)) {
        try {
          // getBoolean and getInt return false and 0 for a missing key. The two get(...) == null
          // checks below turn a missing deleted or read extra back into null, which
          // inboxMessageUpdateComplete treats as "not this kind of update". A missing spam extra
          // stays false and a missing unread_count stays 0, so 0 is written as the unread count.
          // The message is deserialized from the extras, so it is a separate object from the
          // loaded one, which is why rows are matched by id.
          Boolean deleted = intent.getExtras().getBoolean("deleted");
          Boolean read = intent.getExtras().getBoolean("read");
          Boolean spam = intent.getExtras().getBoolean("spam");
          Integer unreadCount = intent.getExtras().getInt("unread_count");
          Message message = (Message) intent.getExtras().getSerializable("message");

          if (intent.getExtras().get("deleted") == null)
            deleted = null;
          if (intent.getExtras().get("read") == null)
            read = null;
          inboxMessageUpdateComplete(message, deleted, read, spam, unreadCount);
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          // Runs even if parsing the extras failed, so the counters are refreshed after every
          // matching broadcast.
          mainActivity.generateMenuCounters();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  };

  /**
   * Builds the whole screen: the swipe-refresh root, the message list, the placeholder shown for
   * empty or failed loads, the five folder tabs and the compose button. It also stores the root
   * view and list in fields that later callbacks use.
   */
  private SwipeRefreshLayout getListView(LayoutInflater inflater, ViewGroup container) {
    rootView = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_inbox, container, false);
    rootView.setOnRefreshListener(this);
    rootView.setProgressViewOffset(false, 200, 250);
    rootView.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected, R.color.myActionSelected);

    inbox_list_view = rootView.findViewById(R.id.inbox_recycler_view);
    inbox_list_view.setHasFixedSize(true);
    // With no item animator, the full notifyDataSetChanged refreshes used throughout this class
    // redraw rows without change animations.
    inbox_list_view.setItemAnimator(null);
    mLayoutManager = new WrapContentLinearLayoutManager(mainActivity, RecyclerView.VERTICAL, false);
    inbox_list_view.setLayoutManager(mLayoutManager);
    // A newly inflated RecyclerView has no adapter, so this attaches the retained adapter each
    // time the view is rebuilt around the same messages.
    if (inbox_list_view.getAdapter() == null)
      inbox_list_view.setAdapter(inbox_list_adapter);

    fragment_inbox_about = rootView.findViewById(R.id.fragment_inbox_about);
    fragment_inbox_about_image = rootView.findViewById(R.id.fragment_inbox_about_image);
    fragment_inbox_about_text = rootView.findViewById(R.id.fragment_inbox_about_text);
    try {
      fragment_inbox_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
    } catch (Exception e) {
      e.printStackTrace();
    }

    final TextView inbox_filter_unread = rootView.findViewById(R.id.inbox_filter_unread);
    final TextView inbox_filter_inbox = rootView.findViewById(R.id.inbox_filter_inbox);
    final TextView inbox_filter_sent = rootView.findViewById(R.id.inbox_filter_sent);
    final TextView inbox_filter_spam = rootView.findViewById(R.id.inbox_filter_spam);
    final TextView inbox_filter_trash = rootView.findViewById(R.id.inbox_filter_trash);
    try {
      // Appends the stored unread count to the Unread tab's label. For example, num_unread 3 adds
      // " (3)", while a count of 0, no profile or no activity leaves the label as inflated.
      // setUnreadCount later replaces the whole label with "Unread" or "Unread (n)".
      Profile profile = RealmService.getProfile();
      String setActionBarText = "";
      if (mainActivity != null) {
        if (profile != null) {
          if (profile.getNum_unread() > 0) {
            setActionBarText = " (" + profile.getNum_unread() + ")";
          }
        }
      }
      if (!setActionBarText.equals(""))
        inbox_filter_unread.append(setActionBarText);
    } catch (Exception e) {
      e.printStackTrace();
    }


    // First resets all five tabs to unselected, with content descriptions that give each tab's
    // position out of five for screen readers. Then it highlights the tab matching the current
    // filter, so a rebuilt view shows the folder that was last chosen. If the filter matches none
    // of them, no tab is highlighted.
    try {
      inbox_filter_inbox.setBackground(null);
      inbox_filter_inbox.setContentDescription(inbox_filter_inbox.getText() + ", Tab, 1 of 5");
      inbox_filter_unread.setBackground(null);
      inbox_filter_unread.setContentDescription(inbox_filter_unread.getText() + ", Tab, 2 of 5");
      inbox_filter_sent.setBackground(null);
      inbox_filter_sent.setContentDescription(inbox_filter_sent.getText() + ", Tab, 3 of 5");
      inbox_filter_spam.setBackground(null);
      inbox_filter_spam.setContentDescription(inbox_filter_spam.getText() + ", Tab, 4 of 5");
      inbox_filter_trash.setBackground(null);
      inbox_filter_trash.setContentDescription(inbox_filter_trash.getText() + ", Tab, 5 of 5");

      if (messages.getFilter() != null && messages.getFilter().equals("?folder=inbox&unread_only=false")) {
        inbox_filter_inbox.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
        inbox_filter_inbox.setContentDescription("Selected, " + inbox_filter_inbox.getText() + ", Tab, 1 of 5");
      } else if (messages.getFilter() != null && messages.getFilter().equals("?folder=inbox&unread_only=true")) {
        inbox_filter_unread.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
        inbox_filter_unread.setContentDescription("Selected, " + inbox_filter_unread.getText() + ", Tab, 2 of 5");
      } else if (messages.getFilter() != null && messages.getFilter().equals("?folder=sent")) {
        inbox_filter_sent.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
        inbox_filter_sent.setContentDescription("Selected, " + inbox_filter_sent.getText() + ", Tab, 3 of 5");
      } else if (messages.getFilter() != null && messages.getFilter().equals("?folder=spam")) {
        inbox_filter_spam.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
        inbox_filter_spam.setContentDescription("Selected, " + inbox_filter_spam.getText() + ", Tab, 4 of 5");
      } else if (messages.getFilter() != null && messages.getFilter().equals("?folder=trash")) {
        inbox_filter_trash.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
        inbox_filter_trash.setContentDescription("Selected, " + inbox_filter_trash.getText() + ", Tab, 5 of 5");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Each tab handler logs the choice, marks only its own tab as selected, stores that tab's
    // filter string and reloads through filter(). The five strings must stay identical to those
    // compared in the action-mode menu, in getListView and in inboxMessageUpdateComplete.
    inbox_filter_inbox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        try {
          Bundle bundle = new Bundle();
          bundle.putString("content", "inbox");
          Analytics.log("inbox_filter", bundle);
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          inbox_filter_inbox.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
          inbox_filter_inbox.setContentDescription("Selected, " + inbox_filter_inbox.getText() + ", Tab, 1 of 5");
          inbox_filter_unread.setBackground(null);
          inbox_filter_unread.setContentDescription(inbox_filter_unread.getText() + ", Tab, 2 of 5");
          inbox_filter_sent.setBackground(null);
          inbox_filter_sent.setContentDescription(inbox_filter_sent.getText() + ", Tab, 3 of 5");
          inbox_filter_spam.setBackground(null);
          inbox_filter_spam.setContentDescription(inbox_filter_spam.getText() + ", Tab, 4 of 5");
          inbox_filter_trash.setBackground(null);
          inbox_filter_trash.setContentDescription(inbox_filter_trash.getText() + ", Tab, 5 of 5");
          messages.setFilter("?folder=inbox&unread_only=false");
          filter(messages.getFilter());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    // The unread view is the inbox folder with unread_only=true. inboxMessageUpdateComplete
    // removes a message from this view once it is marked read.
    inbox_filter_unread.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        try {
          Bundle bundle = new Bundle();
          bundle.putString("content", "unread");
          Analytics.log("inbox_filter", bundle);
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          inbox_filter_inbox.setBackground(null);
          inbox_filter_inbox.setContentDescription(inbox_filter_inbox.getText() + ", Tab, 1 of 5");
          inbox_filter_unread.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
          inbox_filter_unread.setContentDescription("Selected, " + inbox_filter_unread.getText() + ", Tab, 2 of 5");
          inbox_filter_sent.setBackground(null);
          inbox_filter_sent.setContentDescription(inbox_filter_sent.getText() + ", Tab, 3 of 5");
          inbox_filter_spam.setBackground(null);
          inbox_filter_spam.setContentDescription(inbox_filter_spam.getText() + ", Tab, 4 of 5");
          inbox_filter_trash.setBackground(null);
          inbox_filter_trash.setContentDescription(inbox_filter_trash.getText() + ", Tab, 5 of 5");
          messages.setFilter("?folder=inbox&unread_only=true");
          filter(messages.getFilter());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    // In the sent view the action bar hides read and unread, and the row menu refuses read
    // changes.
    inbox_filter_sent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        try {
          Bundle bundle = new Bundle();
          bundle.putString("content", "sent");
          Analytics.log("inbox_filter", bundle);
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          inbox_filter_inbox.setBackground(null);
          inbox_filter_inbox.setContentDescription(inbox_filter_inbox.getText() + ", Tab, 1 of 5");
          inbox_filter_unread.setBackground(null);
          inbox_filter_unread.setContentDescription(inbox_filter_unread.getText() + ", Tab, 2 of 5");
          inbox_filter_sent.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
          inbox_filter_sent.setContentDescription("Selected, " + inbox_filter_sent.getText() + ", Tab, 3 of 5");
          inbox_filter_spam.setBackground(null);
          inbox_filter_spam.setContentDescription(inbox_filter_spam.getText() + ", Tab, 4 of 5");
          inbox_filter_trash.setBackground(null);
          inbox_filter_trash.setContentDescription(inbox_filter_trash.getText() + ", Tab, 5 of 5");
          messages.setFilter("?folder=sent");
          filter(messages.getFilter());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    // In the spam view the row menu's spam option sends spam set to false without asking, and the
    // action bar hides the spam item.
    inbox_filter_spam.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        try {
          Bundle bundle = new Bundle();
          bundle.putString("content", "spam");
          Analytics.log("inbox_filter", bundle);
        } catch (Exception e) {
        }

        try {
          inbox_filter_inbox.setBackground(null);
          inbox_filter_inbox.setContentDescription(inbox_filter_inbox.getText() + ", Tab, 1 of 5");
          inbox_filter_unread.setBackground(null);
          inbox_filter_unread.setContentDescription(inbox_filter_unread.getText() + ", Tab, 2 of 5");
          inbox_filter_sent.setBackground(null);
          inbox_filter_sent.setContentDescription(inbox_filter_sent.getText() + ", Tab, 3 of 5");
          inbox_filter_spam.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
          inbox_filter_spam.setContentDescription("Selected, " + inbox_filter_spam.getText() + ", Tab, 4 of 5");
          inbox_filter_trash.setBackground(null);
          inbox_filter_trash.setContentDescription(inbox_filter_trash.getText() + ", Tab, 5 of 5");
          messages.setFilter("?folder=spam");
          filter(messages.getFilter());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    // In the trash view, updates with delete set to true leave the row in place, while delete set
    // to false removes it.
    inbox_filter_trash.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        try {
          Bundle bundle = new Bundle();
          bundle.putString("content", "trash");
          Analytics.log("inbox_filter", bundle);
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          inbox_filter_inbox.setBackground(null);
          inbox_filter_inbox.setContentDescription(inbox_filter_inbox.getText() + ", Tab, 1 of 5");
          inbox_filter_unread.setBackground(null);
          inbox_filter_unread.setContentDescription(inbox_filter_unread.getText() + ", Tab, 2 of 5");
          inbox_filter_sent.setBackground(null);
          inbox_filter_sent.setContentDescription(inbox_filter_sent.getText() + ", Tab, 3 of 5");
          inbox_filter_spam.setBackground(null);
          inbox_filter_spam.setContentDescription(inbox_filter_spam.getText() + ", Tab, 4 of 5");
          inbox_filter_trash.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_black));
          inbox_filter_trash.setContentDescription("Selected, " + inbox_filter_trash.getText() + ", Tab, 5 of 5");
          messages.setFilter("?folder=trash");
          filter(messages.getFilter());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // If the typeface cannot be loaded, the exception is ignored and the tabs keep the font from
    // the layout.
    try {
      inbox_filter_inbox.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      inbox_filter_unread.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      inbox_filter_sent.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      inbox_filter_spam.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      inbox_filter_trash.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
    } catch (Exception e) {

    }

    // Opens the compose screen in place of this one, with slide animations and a back-stack entry,
    // so Back returns to this list.
    View fab = rootView.findViewById(R.id.fragment_inbox_fab);
    fab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          Fragment fragment = new InboxMessageComposeFragment();
          mainActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).replace(R.id.container, fragment).addToBackStack(MyFragments.InboxMessageCompose.name()).commit();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // Redraws against the retained messages, so rows loaded before the view was rebuilt show right
    // away.
    notifyDataSetChanged();

    return rootView;
  }

  /**
   * Writes into the custom title view that onMyInboxAdapterClickLong attaches to the action mode.
   * If there is no action mode or custom view, the exception is caught and nothing changes.
   */
  private void setActionTitle(String text) {
    try {
      TextView toolbarTitle = mActionMode.getCustomView().findViewById(R.id.title_context_text);
      toolbarTitle.setText(text);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void filter(String status) {
    messages.setFilter(status);

    if (inboxMessagesTask != null) {
      try {
        // A cancelled AsyncTask runs onCancelled rather than onPostExecute, so cancelling first
        // keeps the old task's completion path from running after the switch.
        inboxMessagesTask.cancel(true);
        inboxMessagesTask = null;
      } catch (Exception I) {
        I.printStackTrace();
      }
    }
    inboxMessagesTask = new InboxMessagesTask(this, mainActivity, false);
    OkHttpWrapper.runAuthenticated(inboxMessagesTask, "https://api.valvivia.com/messages" + messages.getFilter() + "&page=1&per_page=25");

    try {
      fragment_inbox_about.setVisibility(View.GONE);
      messages.getItems().clear();
      messages.getPagination().setItems(0);
      notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      rootView.setRefreshing(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void inboxMessageUpdateComplete(Message message, Boolean delete, Boolean read, Boolean spam, Integer unreadCount) {

    try {
      if (delete != null && delete) {
        Snackbar.make(rootView, "Message deleted", Snackbar.LENGTH_SHORT).show();
      } else if (spam != null && spam) {
        Snackbar.make(rootView, "Message marked as spam", Snackbar.LENGTH_SHORT).show();
      } else if (read != null && read)
        ;
      else {
        Snackbar.make(rootView, "Message updated", Snackbar.LENGTH_SHORT).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      // Runs before the list is searched, so the tab label and the drawer update even when the
      // message is not in the current list.
      setUnreadCount(unreadCount);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Finds the loaded row by id, then decides whether it still belongs in the current folder.
    // delete=true removes it unless trash is shown, and delete=false removes it only in trash.
    // read=true removes it only in the unread view. spam=true removes it unless spam is shown, and
    // spam=false removes it only in spam. Only the first non-null of delete, read and spam is
    // applied. Each removal lowers the pagination count by one. For example, deleting one of 3
    // rows in the inbox view takes the count from 3 to 2.
    Iterator<Message> iter = messages.getItems().iterator();
    while (iter.hasNext()) {
      Message mess = iter.next();
      if (mess.getId().equals(message.getId())) {

        if (delete != null) {
          if (delete) {
            if (messages.getFilter() != null && !messages.getFilter().contains("?folder=trash")) {
              iter.remove();
              messages.getPagination().setItems(messages.getPagination().getItems() - 1);
            }
          } else {
            if (messages.getFilter() != null && messages.getFilter().contains("?folder=trash")) {
              iter.remove();
              messages.getPagination().setItems(messages.getPagination().getItems() - 1);
            }
          }
          try {
            // When the count reaches 0, the list's own emptied items go through messagesComplete
            // with append false to reuse its placeholder display. The loop breaks right after, so
            // the iterator is never advanced over the cleared list.
            if (messages.getPagination().getItems() == 0) {
              messages.getItems().clear();
              messagesComplete(messages, false);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (read != null) {
          if (read) {
            if (messages.getFilter() != null && messages.getFilter().contains("?folder=inbox&unread_only=true")) {
              iter.remove();
              messages.getPagination().setItems(messages.getPagination().getItems() - 1);
            }
          }
          try {
            if (messages.getPagination().getItems() == 0) {
              messages.getItems().clear();
              messagesComplete(messages, false);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (spam != null) {
          if (spam) {
            if (messages.getFilter() != null && !messages.getFilter().contains("?folder=spam")) {
              iter.remove();
              messages.getPagination().setItems(messages.getPagination().getItems() - 1);
            }
          } else {
            if (messages.getFilter() != null && messages.getFilter().contains("?folder=spam")) {
              iter.remove();
              messages.getPagination().setItems(messages.getPagination().getItems() - 1);
            }
          }
          try {
            if (messages.getPagination().getItems() == 0) {
              messages.getItems().clear();
              messagesComplete(messages, false);
            }
          } catch (Exception e) {

          }
        }

        // Stops at the first row with a matching id, so a duplicate id further down is left
        // untouched.
        break;
      }
    }

    // Redraws even when no row matched, for example when the message is on a page that has not
    // been loaded.
    notifyDataSetChanged();

    try {
      mainActivity.generateMenuCounters();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void inboxMessageUpdateError(String error, Boolean delete, Boolean read, Boolean spam, Integer unreadCount) {
    // Stores and shows the reported unread count before reporting the error, in a long snackbar
    // with the server text on a second line.
    setUnreadCount(unreadCount);
    try {
      // A null delete or read flag is treated as false. A failed spam change with both flags unset
      // also shows nothing.
      if (delete != null && delete) {
        Snackbar.make(rootView, "Could not delete message" + "\n" + error, Snackbar.LENGTH_LONG).show();
      } else if (read != null && read) {
        Snackbar.make(rootView, "Could not set message as read" + "\n" + error, Snackbar.LENGTH_LONG).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void messagesComplete(Messages messagesx, boolean append) {
    if (isAdded()) {
      // An empty replacing load (append false) shows the placeholder, pushed down by the height of
      // the list's first child row. With no child rows getChildAt(0) is null, and the margin is left
      // as it was.
      if (!append && messagesx != null && messagesx.getItems() != null && messagesx.getItems().size() == 0) {
        try {
          fragment_inbox_about.setVisibility(View.VISIBLE);
          fragment_inbox_about_image.setVisibility(View.VISIBLE);
          fragment_inbox_about_text.setText("There are no messages here");
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_inbox_about.getLayoutParams();
          params.setMargins(0, inbox_list_view.getChildAt(0).getHeight(), 0, 0);
          fragment_inbox_about.setLayoutParams(params);
        } catch (Exception e) {
          e.printStackTrace();
        }

        //update pagination since we now know it
        this.messages.setPagination(messagesx.getPagination());
        if (this.messages == null) {
          this.messages = messagesx;
          notifyDataSetChanged();
        } else {
          // Refills the shared list in place instead of assigning a new object, so the adapter,
          // which holds the original instance, sees the new rows.
          this.messages.getItems().clear();
          this.messages.getItems().addAll(messagesx.getItems());
          this.messages.setPagination(messagesx.getPagination());
          notifyDataSetChanged();
        }
      } else {
        try {
          fragment_inbox_about.setVisibility(View.GONE);
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          // A replacing load ends bulk selection, because the selected rows are about to be
          // cleared. A further page keeps the action mode open.
          if (mActionMode != null && !append)
            mActionMode.finish();
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (this.messages == null) {
          this.messages = messagesx;
          notifyDataSetChanged();
        } else {
          // For example, with page 1 holding 25 rows, appending a page of 25 gives 50 rows, and a
          // later refresh with append false goes back to the 25 from the new page 1.
          if (!append)
            this.messages.getItems().clear();
          this.messages.getItems().addAll(messagesx.getItems());
          this.messages.setPagination(messagesx.getPagination());
          notifyDataSetChanged();
        }
      }
    }

    try {
      rootView.setRefreshing(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void messagesError(String error) {

    try {
      fragment_inbox_about.setVisibility(View.VISIBLE);
      fragment_inbox_about_image.setVisibility(View.VISIBLE);
      fragment_inbox_about_text.setText(error);
      try {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_inbox_about.getLayoutParams();
        params.setMargins(0, inbox_list_view.getChildAt(0).getHeight(), 0, 0);
        fragment_inbox_about.setLayoutParams(params);
      } catch (Exception e) {
        e.printStackTrace();
      }

      mLayoutManager.scrollToPositionWithOffset(0, 0);

    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      rootView.setRefreshing(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Every data change in this class ends here. The adapter rebinds all rows from the shared
   * messages object. The null check covers calls made before onCreate has created the adapter.
   */
  public void notifyDataSetChanged() {
    if (inbox_list_adapter != null) {
      try {
        inbox_list_adapter.notifyDataSetChanged();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    mainActivity = (MainActivity) activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setRetainInstance(true);
    setHasOptionsMenu(true);
    messages = new Messages();
    // The adapter gets the activity, the shared messages and this fragment as its click listener.
    // Glide.with(this) ties row image loading to this fragment's lifecycle.
    inbox_list_adapter = new InboxAdapter(mainActivity, messages, this, Glide.with(this));
    IntentFilter filter = new IntentFilter();
    filter.addAction(INBOX_MESSAGE_UPDATED);

    // A local broadcast is delivered only inside this app's process. onDestroy unregisters it
    // through the same manager instance.
    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mainActivity).registerReceiver(mInboxMessageUpdatedReceiver, filter);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    if (mActionMode == null) {
      mainActivity.setTitles(MyFragments.Inbox.getTitle());
    } else {
      mainActivity.setTitles("");
    }

    for (int i = 0; i < menu.size(); i++) {
      menu.getItem(i).setVisible(mActionMode == null);
    }

    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // getListView has already set rootView, and this assignment stores the same view again.
    return rootView = getListView(inflater, container);
  }

  @Override
  public void onDestroy() {
    try {
      if (mActionMode != null)
        mActionMode.finish();
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      if (inbox_list_view != null)
        inbox_list_view.setAdapter(null);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      rootView.setRefreshing(false);
    } catch (Exception e) {
      e.printStackTrace();
    }

    filtering = null;

    if (mInboxMessageUpdatedReceiver != null) {
      try {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mainActivity).unregisterReceiver(mInboxMessageUpdatedReceiver);
      } catch (Exception e) {
      }
    }

    super.onDestroy();
  }

  /**
   * After this, callbacks that use mainActivity throw, and most of those paths catch the
   * exception.
   */
  @Override
  public void onDetach() {
    super.onDetach();
    mainActivity = null;
  }

  @Override
  public void onMyInboxAdapterClick(Message message, View sharedView, String transitionName) {
    try {
      Bundle bundle = new Bundle();
      bundle.putString("item_id", message.getId());
      Analytics.log("inbox_click_item", bundle);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      if (mActionMode != null) {
        onMyInboxAdapterClickLong(message);
        return;
      }

      // Routes to the order screen only when the type is exactly "order-notification" and an order
      // id is present. A notification without an order id opens as an ordinary message.
      if (message != null &&
              message.getOrder_id() != null &&
              message.getOrder_id().length() > 0 &&
              message.getType().equals("order-notification")) {
        Fragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", message.getOrder_id());
        fragment.setArguments(bundle);
        mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.Order.name()).commit();
        // Sent or already-read notifications return here, so the read update and its analytics
        // event happen only for unread received ones. A null folder throws and is caught after the
        // order screen has already opened.
        try {
          if (message.getFolder().equals("sent")) {
            return;
          } else {
            if (message.getRead() != null && message.getRead())
              return;
            else {
              OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(this, mainActivity, message, null, true, null));
            }
          }
          try {
            Bundle bundle1 = new Bundle();
            bundle1.putString("content_type", "read");
            bundle1.putString("item_id", message.getId());
            Analytics.log("inbox_message_update", bundle1);
          } catch (Exception e) {
            e.printStackTrace();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        Fragment fragment = new InboxMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", message);
        // With a transition name, both fragments get image-transform shared-element transitions
        // and fades, and the name travels in the arguments under TRANS_NAME_ROOT. If inflating a
        // transition throws, the arguments are still set and the transaction still commits with
        // the shared element.
        if (transitionName != null) {
          try {
            setSharedElementReturnTransition(TransitionInflater.from(mainActivity).inflateTransition(R.transition.change_image_transform));
            setExitTransition(TransitionInflater.from(mainActivity).inflateTransition(android.R.transition.fade));
            fragment.setSharedElementEnterTransition(TransitionInflater.from(mainActivity).inflateTransition(R.transition.change_image_transform));
            fragment.setSharedElementReturnTransition(TransitionInflater.from(mainActivity).inflateTransition(R.transition.change_image_transform));
            fragment.setEnterTransition(TransitionInflater.from(mainActivity).inflateTransition(android.R.transition.fade));
            bundle.putString("TRANS_NAME_ROOT", transitionName);
          } catch (Exception e) {
            e.printStackTrace();
          }
          fragment.setArguments(bundle);
          mainActivity.getSupportFragmentManager().beginTransaction().addSharedElement(sharedView, transitionName).replace(R.id.container, fragment).addToBackStack(MyFragments.InboxMessage.name()).commit();
          return;
        } else {
          fragment.setArguments(bundle);
          mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.InboxMessage.name()).commit();
        }
      }
    } catch (

            Exception e) {
      e.printStackTrace();
      try {
        Toast.makeText(mainActivity, "Could not open link, please try again later. \n" + e.getMessage(), Toast.LENGTH_LONG).show();
      } catch (Exception E) {
        e.printStackTrace();
      }
    }

  }

  @Override
  public void onMyInboxAdapterClickLong(Message message) {

    if (message.getSelected() == false)
      message.setSelected(true);
    else
      message.setSelected(false);

    if (messages != null && messages.getSelected() > 0) {
      if (mActionMode == null) {
        mActionMode = mainActivity.startSupportActionMode(mActionModeCallback);
        View customNav = getLayoutInflater().inflate(R.layout.title_main_layout_context, null);
        mActionMode.setCustomView(customNav);
      }
      setActionTitle(messages.getSelected() + " selected");
      mainActivity.supportInvalidateOptionsMenu();

    } else {
      try {
        mActionMode.finish();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    notifyDataSetChanged();
  }

  @Override
  public void onMyInboxAdapterClickMore(final Message message) {
    try {
      Bundle bundle = new Bundle();
      bundle.putString("item_id", message.getId());
      Analytics.log("inbox_click_item_menu", bundle);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (mainActivity != null && !mainActivity.isFinishing()) {
      String[] menuOptions = null;
      String option1 = "Delete";
      String option2 = "Mark as Read";
      // The labels follow the message's own state. A read message offers "Mark as Unread", a
      // message in trash offers "Move to Inbox" in place of "Delete", and one in spam offers "Not
      // Spam". getRead() is unboxed here, so a null value throws before the menu is built.
      if (message.getRead())
        option2 = "Mark as Unread";
      String option3;

      if (message.getFolder().equals("trash")) {
        option1 = "Move to Inbox";
      }

      if (message.getFolder().equals("spam")) {
        option3 = "Not Spam";
      } else {
        option3 = "Mark as Spam";
      }

      // onSelection dispatches on position, not text, so this order must match the position checks
      // below.
      menuOptions = new String[]{option2, option1, option3};

      // Messages from Discogs accounts, sent messages and order messages get no spam option
      if (message.getFrom_user().getUsername().equals("Discogs") ||
              message.getFrom_user().getUsername().equals("DiscogsUpdateBot") ||
              message.getFrom_user().getUsername().equals("DiscogsForumMod") ||
              message.getFrom_user().getUsername().equals("DiscogsOps") ||
              message.getFrom_user().getUsername().equals("DiscogsShipping") ||
              message.getFrom_user().getUsername().equals("OfficialDiscogs") ||
              message.getFrom_user().getUsername().equals("DiscogsArtistAlerts") ||
              message.getFrom_user().getUsername().equals("DiscogsNewsletters") ||
              message.getFolder().equals("sent") ||
              message.getOrder_id() != null) {
        // Dropping the third option leaves positions 0 and 1 unchanged, so the selection handler
        // needs no change for the shorter list.
        menuOptions = new String[]{option2, option1};
      }

      if (mainActivity != null && !mainActivity.isFinishing() && mainActivity.hasWindowFocus())
        new MaterialDialog.Builder(mainActivity)
                .title(!message.getSubject().equals("") ? message.getSubject() : "(No subject)")
                .items(menuOptions)
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .itemsCallback(new MaterialDialog.ListCallback() {
                  @Override
                  public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                    // In the sent view, position 0 only shows a notice and no request is made.
                    // Other positions go on to the branches below.
                    if (position == 0 && messages.getFilter().contains("?folder=sent")) {
                      try {
                        Snackbar.make(rootView, "Cannot change read status on sent messages.", Snackbar.LENGTH_SHORT).show();
                      } catch (Exception e) {
                        e.printStackTrace();
                      }
                    } else {

                      if (position == 1) {
                        try {
                          Bundle bundle = new Bundle();
                          bundle.putString("item_id", String.valueOf(message.getId()));
                          Analytics.log("inbox_click_item_menu_delete", bundle);
                        } catch (Exception e) {
                          e.printStackTrace();
                        }

                        try {
                          Bundle bundle = new Bundle();
                          bundle.putString("content_type", "delete");
                          bundle.putString("item_id", message.getId());
                          Analytics.log("inbox_message_update", bundle);
                        } catch (Exception e) {
                          e.printStackTrace();
                        }

                        try {
                          Bundle bundle = new Bundle();
                          bundle.putString("content_type", "delete");
                          bundle.putString("item_id", message.getId());
                          Analytics.log("inbox_message_update", bundle);
                        } catch (Exception e) {

                        }

                        // The request depends only on the message's own folder: a message in trash
                        // gets delete=false, which restores it, and any other gets delete=true.
                        // The current filter only affects how inboxMessageUpdateComplete changes
                        // the list afterwards.
                        if (messages.getFilter().contains("?folder=trash")) {
                          if (message.getFolder().equals("trash"))
                            OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(InboxFragment.this, mainActivity, message, false, null, null));
                          else
                            OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(InboxFragment.this, mainActivity, message, true, null, null));
                        } else {
                          if (message.getFolder().equals("trash"))
                            OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(InboxFragment.this, mainActivity, message, false, null, null));
                          else
                            OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(InboxFragment.this, mainActivity, message, true, null, null));
                        }
                      } else if (position == 0 && message.getRead()) {
                        try {
                          Bundle bundle = new Bundle();
                          bundle.putString("content_type", "read");
                          bundle.putString("item_id", message.getId());
                          Analytics.log("inbox_message_update", bundle);
                        } catch (Exception e) {
                          e.printStackTrace();
                        }

                        try {
                          Bundle bundle = new Bundle();
                          bundle.putString("item_id", String.valueOf(message.getId()));
                          Analytics.log("inbox_click_item_menu_unread", bundle);
                        } catch (Exception e) {
                          e.printStackTrace();
                        }

                        OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(InboxFragment.this, mainActivity, message, null, false, null));
                      } else if (position == 0 && !message.getRead()) {
                        try {
                          Bundle bundle = new Bundle();
                          bundle.putString("content_type", "read");
                          bundle.putString("item_id", message.getId());
                          Analytics.log("inbox_message_update", bundle);
                        } catch (Exception e) {
                          e.printStackTrace();
                        }

                        try {
                          Bundle bundle = new Bundle();
                          bundle.putString("item_id", String.valueOf(message.getId()));
                          Analytics.log("inbox_click_item_menu_read", bundle);
                        } catch (Exception e) {
                          e.printStackTrace();
                        }

                        OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(InboxFragment.this, mainActivity, message, null, true, null));
                      } else if (position == 2) {
                        try {
                          Bundle bundle = new Bundle();
                          bundle.putString("item_id", String.valueOf(message.getId()));
                          Analytics.log("inbox_click_item_menu_spam", bundle);
                        } catch (Exception e) {
                        }

                        // The action depends on the current filter, while the label depends on the
                        // message's folder. Outside the spam view, marking as spam waits for the
                        // confirm dialog; inside it, spam=false is sent at once.
                        if (!messages.getFilter().contains("?folder=spam")) {
                          MaterialDialog dialog2 = new MaterialDialog.Builder(mainActivity)
                                  .content("This will move the message to Spam and Community Support will be notified.")
                                  .contentColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.order_neutral_text))
                                  .positiveText("Mark as Spam")
                                  .positiveColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.dialog_button_text_color))
                                  .negativeText("Cancel")
                                  .negativeColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.dialog_button_text_color))
                                  .cancelable(false)
                                  .theme(Theme.LIGHT)
                                  .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                  .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                      try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("content_type", "spam");
                                        bundle.putString("item_id", message.getId());
                                        Analytics.log("inbox_message_update", bundle);
                                      } catch (Exception e) {
                                      }
                                      OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(InboxFragment.this, mainActivity, message, null, null, true));
                                      super.onPositive(dialog);
                                    }
                                  })
                                  .show();
                          // Styles the dialog after show(), as the bulk spam dialog does.
                          dialog2.getContentView().setTypeface(null, Typeface.BOLD);
                          dialog2.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setTypeface(null, Typeface.NORMAL);
                          dialog2.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setAllCaps(false);
                          dialog2.getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).setTypeface(null, Typeface.NORMAL);
                          dialog2.getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).setAllCaps(false);
                        } else {
                          try {
                            Bundle bundle = new Bundle();
                            bundle.putString("content_type", "spam");
                            bundle.putString("item_id", message.getId());
                            Analytics.log("inbox_message_update", bundle);
                          } catch (Exception e) {
                          }
                          OkHttpWrapper.runAuthenticated(new InboxMessageUpdateTask(InboxFragment.this, mainActivity, message, null, null, false));
                        }
                      }
                    }
                  }
                }).show();
    }
  }

  @Override
  public void onMyInboxFetchMore() {
    try {
      if (inboxMessagesTask == null || inboxMessagesTask != null && inboxMessagesTask.getStatus() != AsyncTask.Status.RUNNING) {
        if (inboxMessagesTask != null) {
          try {
            inboxMessagesTask.cancel(true);
            inboxMessagesTask = null;
          } catch (Exception I) {
            I.printStackTrace();
          }
        }
        // A null next URL marks the last page. Then nothing is requested and the field stays null
        // after the cleanup above.
        if (messages.getPagination().getUrls().getNext() != null) {
          inboxMessagesTask = new InboxMessagesTask(this, mainActivity, true);
          OkHttpWrapper.runAuthenticated(inboxMessagesTask, messages.getPagination().getUrls().getNext());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onRefresh() {
    try {
      rootView.setRefreshing(true);
      inboxMessagesTask = new InboxMessagesTask(this, mainActivity, false);
      OkHttpWrapper.runAuthenticated(inboxMessagesTask, "https://api.valvivia.com/messages" + messages.getFilter() + "&page=1&per_page=25");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    mainActivity.setStatusBarPadding(true);

    // The drawer is rebuilt here only when the fragment is visible.
    if (isVisible())
      mainActivity.generateDrawer();

    if (inbox_list_adapter != null)
      inbox_list_adapter.setMainActivity(this);

    if (messages == null || messages.getItems() == null || messages.getItems().size() == 0) {
      if (inboxMessagesTask != null) {
        try {
          inboxMessagesTask.cancel(true);
          inboxMessagesTask = null;
        } catch (Exception I) {
          I.printStackTrace();
        }
      }
      inboxMessagesTask = new InboxMessagesTask(this, mainActivity, false);
      OkHttpWrapper.runAuthenticated(inboxMessagesTask, "https://api.valvivia.com/messages" + messages.getFilter() + "&page=1&per_page=25");

      try {
        rootView.setRefreshing(true);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    try {
      Bundle params = new Bundle();
      params.putString("screen_name", "Inbox");
      params.putString("screen_class", "InboxFragment");
      Analytics.log("screen_view", params);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    if (inboxMessagesTask != null) {
      try {
        inboxMessagesTask.cancel(true);
        inboxMessagesTask = null;
      } catch (Exception I) {
        I.printStackTrace();
      }
    }

    try {
      rootView.setRefreshing(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stores a new unread count on the user's Realm profile, found by the current identity's id,
   * inside a transaction. It then sets the Unread tab's label and rebuilds the drawer. For
   * example, 4 gives "Unread (4)" and 0 gives "Unread". A null count skips the write, so the
   * profile stays null and the label becomes plain "Unread".
   */
  protected void setUnreadCount(Integer count) {

    Profile profile = null;

    if (count != null) {

      Realm realm = Realm.getInstance(RealmService.getUserConfiguration());

      try {
        profile = realm.where(Profile.class).equalTo("id", RealmService.getIdentity().getId()).findFirst();
        realm.beginTransaction();
        profile.setNum_unread(count);
        realm.commitTransaction();
        // Copies the profile out of Realm because the managed object cannot be read after the
        // close in finally, and the label code below reads it.
        profile = realm.copyFromRealm(profile);
      } catch (Exception e) {
        realm.cancelTransaction();
        e.printStackTrace();
      } finally {
        realm.close();
      }
    }

    try {

      String setActionBarText = "Unread";
      if (mainActivity != null) {
        if (profile != null) {
          if (profile.getNum_unread() > 0) {
            setActionBarText = "Unread" + " (" + profile.getNum_unread() + ")";
          }
        }
      }

      // Looks the tab up from the current root view each time, so it reaches the view built most
      // recently rather than one captured earlier.
      final TextView inbox_filter_unread = rootView.findViewById(R.id.inbox_filter_unread);
      inbox_filter_unread.setText(setActionBarText);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      // Rebuilds the drawer after every count change, including when the Realm write failed.
      mainActivity.generateDrawer();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
