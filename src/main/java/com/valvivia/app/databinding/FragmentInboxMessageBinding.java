/*
 * Binds the fragment_inbox_message layout, which shows one message: a RelativeLayout root holding
 * a ScrollView, title, author lines, date, image, a WebView for the content, reply and delete
 * entries, a staff section and an about card. bind resolves eighteen child views by ID in a fixed
 * order and stops at the first missing one. A finished binding therefore has every field set.
 * inflate only produces the view tree and hands it to bind, and getRoot returns the
 * RelativeLayout.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentInboxMessageBinding implements ViewBinding {
  /**
   * The outermost view of the layout, typed as RelativeLayout; it is separate from the
   * fragmentInboxMessageRoot field below.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragmentInboxMessageAboutCard;

  @NonNull
  public final ImageView fragmentInboxMessageAboutImage;

  @NonNull
  public final TextView fragmentInboxMessageAboutText;

  @NonNull
  public final TextView fragmentInboxMessageAuthor;

  @NonNull
  public final TextView fragmentInboxMessageAuthorFrom;

  @NonNull
  public final LinearLayout fragmentInboxMessageButtons;

  /**
   * The message content goes into a WebView, which is a required child like the others; the
   * binding loads nothing into it.
   */
  @NonNull
  public final WebView fragmentInboxMessageContentWeb;

  @NonNull
  public final TextView fragmentInboxMessageDate;

  /**
   * The delete and reply entries are LinearLayouts, and their labels are bound as separate
   * TextView fields so the text can be set without searching inside the container.
   */
  @NonNull
  public final LinearLayout fragmentInboxMessageDelete;

  @NonNull
  public final TextView fragmentInboxMessageDeleteText;

  @NonNull
  public final ImageView fragmentInboxMessageImage;

  @NonNull
  public final LinearLayout fragmentInboxMessageReply;

  @NonNull
  public final TextView fragmentInboxMessageReplyText;

  /**
   * Despite its name this is a LinearLayout found by ID among the descendants, not the binding's
   * root, which is the RelativeLayout returned by getRoot.
   */
  @NonNull
  public final LinearLayout fragmentInboxMessageRoot;

  @NonNull
  public final LinearLayout fragmentInboxMessageStaff;

  @NonNull
  public final TextView fragmentInboxMessageStaffText;

  @NonNull
  public final TextView fragmentInboxMessageTitle;

  /**
   * The ScrollView is also a child found by ID, not the root.
   */
  @NonNull
  public final ScrollView fragmentInboxScroll;

  /**
   * Private so that only bind creates instances, after checking all eighteen views.
   */
  private FragmentInboxMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentInboxMessageAboutCard,
      @NonNull ImageView fragmentInboxMessageAboutImage,
      @NonNull TextView fragmentInboxMessageAboutText,
      @NonNull TextView fragmentInboxMessageAuthor,
      @NonNull TextView fragmentInboxMessageAuthorFrom,
      @NonNull LinearLayout fragmentInboxMessageButtons,
      @NonNull WebView fragmentInboxMessageContentWeb, @NonNull TextView fragmentInboxMessageDate,
      @NonNull LinearLayout fragmentInboxMessageDelete,
      @NonNull TextView fragmentInboxMessageDeleteText,
      @NonNull ImageView fragmentInboxMessageImage, @NonNull LinearLayout fragmentInboxMessageReply,
      @NonNull TextView fragmentInboxMessageReplyText,
      @NonNull LinearLayout fragmentInboxMessageRoot,
      @NonNull LinearLayout fragmentInboxMessageStaff,
      @NonNull TextView fragmentInboxMessageStaffText,
      @NonNull TextView fragmentInboxMessageTitle, @NonNull ScrollView fragmentInboxScroll) {
    this.rootView = rootView;
    this.fragmentInboxMessageAboutCard = fragmentInboxMessageAboutCard;
    this.fragmentInboxMessageAboutImage = fragmentInboxMessageAboutImage;
    this.fragmentInboxMessageAboutText = fragmentInboxMessageAboutText;
    this.fragmentInboxMessageAuthor = fragmentInboxMessageAuthor;
    this.fragmentInboxMessageAuthorFrom = fragmentInboxMessageAuthorFrom;
    this.fragmentInboxMessageButtons = fragmentInboxMessageButtons;
    this.fragmentInboxMessageContentWeb = fragmentInboxMessageContentWeb;
    this.fragmentInboxMessageDate = fragmentInboxMessageDate;
    this.fragmentInboxMessageDelete = fragmentInboxMessageDelete;
    this.fragmentInboxMessageDeleteText = fragmentInboxMessageDeleteText;
    this.fragmentInboxMessageImage = fragmentInboxMessageImage;
    this.fragmentInboxMessageReply = fragmentInboxMessageReply;
    this.fragmentInboxMessageReplyText = fragmentInboxMessageReplyText;
    this.fragmentInboxMessageRoot = fragmentInboxMessageRoot;
    this.fragmentInboxMessageStaff = fragmentInboxMessageStaff;
    this.fragmentInboxMessageStaffText = fragmentInboxMessageStaffText;
    this.fragmentInboxMessageTitle = fragmentInboxMessageTitle;
    this.fragmentInboxScroll = fragmentInboxScroll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInboxMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInboxMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; attaching happens just below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_inbox_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. Lookups search the descendants of
   * rootView and never match rootView itself.
   */
  @NonNull
  public static FragmentInboxMessageBinding bind(@NonNull View rootView) {
    // On the first missing required view, its resource name is reported.
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just tried, and the
    // code after the block reports it. The order of the checks decides which view is named: if
    // both the WebView and the title were missing, the WebView's ID is reported, since it comes
    // first.
    missingId: {
      id = R.id.fragment_inbox_message_about_card;
      LinearLayout fragmentInboxMessageAboutCard = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxMessageAboutCard == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_message_about_image;
      ImageView fragmentInboxMessageAboutImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxMessageAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_message_about_text;
      TextView fragmentInboxMessageAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxMessageAboutText == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_message_author;
      TextView fragmentInboxMessageAuthor = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxMessageAuthor == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_message_author_from;
      TextView fragmentInboxMessageAuthorFrom = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxMessageAuthorFrom == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_message_buttons;
      LinearLayout fragmentInboxMessageButtons = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxMessageButtons == null) {
        break missingId;
      }

      // If this view is absent, the error names fragment_inbox_message_content_web and none of the
      // later lookups run.
      id = R.id.fragment_inbox_message_content_web;
      WebView fragmentInboxMessageContentWeb = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxMessageContentWeb == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_message_date;
      TextView fragmentInboxMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxMessageDate == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_message_delete;
      LinearLayout fragmentInboxMessageDelete = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxMessageDelete == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_message_delete_text;
      TextView fragmentInboxMessageDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxMessageDeleteText == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_message_image;
      ImageView fragmentInboxMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxMessageImage == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_message_reply;
      LinearLayout fragmentInboxMessageReply = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxMessageReply == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_message_reply_text;
      TextView fragmentInboxMessageReplyText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxMessageReplyText == null) {
        break missingId;
      }

      // findChildViewById skips rootView, so this ID has to sit on a descendant even though the
      // field is called root; placing it on the outer RelativeLayout would make bind fail here.
      id = R.id.fragment_inbox_message_root;
      LinearLayout fragmentInboxMessageRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxMessageRoot == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_message_staff;
      LinearLayout fragmentInboxMessageStaff = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxMessageStaff == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_message_staff_text;
      TextView fragmentInboxMessageStaffText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxMessageStaffText == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_message_title;
      TextView fragmentInboxMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxMessageTitle == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_scroll;
      ScrollView fragmentInboxScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxScroll == null) {
        break missingId;
      }

      // The root cast runs only after every child has been found; a root of another type throws a
      // ClassCastException rather than the missing-view error.
      return new FragmentInboxMessageBinding((RelativeLayout) rootView, fragmentInboxMessageAboutCard,
          fragmentInboxMessageAboutImage, fragmentInboxMessageAboutText,
          fragmentInboxMessageAuthor, fragmentInboxMessageAuthorFrom, fragmentInboxMessageButtons,
          fragmentInboxMessageContentWeb, fragmentInboxMessageDate, fragmentInboxMessageDelete,
          fragmentInboxMessageDeleteText, fragmentInboxMessageImage, fragmentInboxMessageReply,
          fragmentInboxMessageReplyText, fragmentInboxMessageRoot, fragmentInboxMessageStaff,
          fragmentInboxMessageStaffText, fragmentInboxMessageTitle, fragmentInboxScroll);
    }
    // Converts the last tried ID into its full resource name, for example
    // package:id/fragment_inbox_message_title, so the exception states which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
