/*
 * Binds one message row layout: a LinearLayout root and fifteen required descendant views that row
 * code fills with author, date, title, images, indicators, staff text and a more button. Every
 * inflate call goes through bind. bind finds each descendant once, in a fixed order, and stops at
 * the first one missing, so a built binding never holds a null view. The root is exposed twice,
 * through getRoot and through messagesRowRoot, and both are the same object.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

/**
 * Bindings for a message row cell.
 */
public final class MessagesRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messagesRowAuthor;

  @NonNull
  public final TextView messagesRowAuthorFrom;

  @NonNull
  public final LinearLayout messagesRowClick;

  @NonNull
  public final TextView messagesRowDate;

  @NonNull
  public final TextView messagesRowHeader;

  @NonNull
  public final ImageView messagesRowImage;

  @NonNull
  public final RelativeLayout messagesRowImageParent;

  @NonNull
  public final RelativeLayout messagesRowIndicator;

  @NonNull
  public final RelativeLayout messagesRowMarkedIndicator;

  @NonNull
  public final LinearLayout messagesRowMore;

  @NonNull
  public final ImageView messagesRowMoreIcon;

  /**
   * Same object as rootView; bind takes it by casting the root rather than by a child lookup.
   */
  @NonNull
  public final LinearLayout messagesRowRoot;

  @NonNull
  public final RelativeLayout messagesRowSpace;

  @NonNull
  public final LinearLayout messagesRowStaff;

  @NonNull
  public final TextView messagesRowStaffText;

  @NonNull
  public final TextView messagesRowTitle;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked that
   * each argument is non-null.
   */
  private MessagesRowBinding(@NonNull LinearLayout rootView, @NonNull TextView messagesRowAuthor,
      @NonNull TextView messagesRowAuthorFrom, @NonNull LinearLayout messagesRowClick,
      @NonNull TextView messagesRowDate, @NonNull TextView messagesRowHeader,
      @NonNull ImageView messagesRowImage, @NonNull RelativeLayout messagesRowImageParent,
      @NonNull RelativeLayout messagesRowIndicator,
      @NonNull RelativeLayout messagesRowMarkedIndicator, @NonNull LinearLayout messagesRowMore,
      @NonNull ImageView messagesRowMoreIcon, @NonNull LinearLayout messagesRowRoot,
      @NonNull RelativeLayout messagesRowSpace, @NonNull LinearLayout messagesRowStaff,
      @NonNull TextView messagesRowStaffText, @NonNull TextView messagesRowTitle) {
    this.rootView = rootView;
    this.messagesRowAuthor = messagesRowAuthor;
    this.messagesRowAuthorFrom = messagesRowAuthorFrom;
    this.messagesRowClick = messagesRowClick;
    this.messagesRowDate = messagesRowDate;
    this.messagesRowHeader = messagesRowHeader;
    this.messagesRowImage = messagesRowImage;
    this.messagesRowImageParent = messagesRowImageParent;
    this.messagesRowIndicator = messagesRowIndicator;
    this.messagesRowMarkedIndicator = messagesRowMarkedIndicator;
    this.messagesRowMore = messagesRowMore;
    this.messagesRowMoreIcon = messagesRowMoreIcon;
    this.messagesRowRoot = messagesRowRoot;
    this.messagesRowSpace = messagesRowSpace;
    this.messagesRowStaff = messagesRowStaff;
    this.messagesRowStaffText = messagesRowStaffText;
    this.messagesRowTitle = messagesRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root's layout_* attributes are not resolved against any container.
    // When the row goes into a list or other known parent, the three-argument form lets those
    // attributes apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root is returned; the parent only supplies layout params.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.messages_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in this order. When several views are missing, only the first in this order
    // is reported, because the break skips all later lookups.
    missingId: {
      // id is overwritten before each lookup, so after a break it holds the id of the view that
      // was not found.
      id = R.id.messages_row_author;
      // findChildViewById searches below the root and returns null when no descendant has the id,
      // which triggers the break.
      TextView messagesRowAuthor = ViewBindings.findChildViewById(rootView, id);
      if (messagesRowAuthor == null) {
        break missingId;
      }

      id = R.id.messages_row_author_from;
      TextView messagesRowAuthorFrom = ViewBindings.findChildViewById(rootView, id);
      if (messagesRowAuthorFrom == null) {
        break missingId;
      }

      id = R.id.messages_row_click;
      LinearLayout messagesRowClick = ViewBindings.findChildViewById(rootView, id);
      if (messagesRowClick == null) {
        break missingId;
      }

      id = R.id.messages_row_date;
      TextView messagesRowDate = ViewBindings.findChildViewById(rootView, id);
      if (messagesRowDate == null) {
        break missingId;
      }

      id = R.id.messages_row_header;
      TextView messagesRowHeader = ViewBindings.findChildViewById(rootView, id);
      if (messagesRowHeader == null) {
        break missingId;
      }

      id = R.id.messages_row_image;
      ImageView messagesRowImage = ViewBindings.findChildViewById(rootView, id);
      if (messagesRowImage == null) {
        break missingId;
      }

      id = R.id.messages_row_image_parent;
      RelativeLayout messagesRowImageParent = ViewBindings.findChildViewById(rootView, id);
      if (messagesRowImageParent == null) {
        break missingId;
      }

      id = R.id.messages_row_indicator;
      RelativeLayout messagesRowIndicator = ViewBindings.findChildViewById(rootView, id);
      if (messagesRowIndicator == null) {
        break missingId;
      }

      id = R.id.messages_row_marked_indicator;
      RelativeLayout messagesRowMarkedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (messagesRowMarkedIndicator == null) {
        break missingId;
      }

      id = R.id.messages_row_more;
      LinearLayout messagesRowMore = ViewBindings.findChildViewById(rootView, id);
      if (messagesRowMore == null) {
        break missingId;
      }

      id = R.id.messages_row_more_icon;
      ImageView messagesRowMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (messagesRowMoreIcon == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, because findChildViewById searches only
      // below the root. A root that is not a LinearLayout throws ClassCastException here, partway
      // through the lookups.
      LinearLayout messagesRowRoot = (LinearLayout) rootView;

      id = R.id.messages_row_space;
      RelativeLayout messagesRowSpace = ViewBindings.findChildViewById(rootView, id);
      if (messagesRowSpace == null) {
        break missingId;
      }

      id = R.id.messages_row_staff;
      LinearLayout messagesRowStaff = ViewBindings.findChildViewById(rootView, id);
      if (messagesRowStaff == null) {
        break missingId;
      }

      id = R.id.messages_row_staff_text;
      TextView messagesRowStaffText = ViewBindings.findChildViewById(rootView, id);
      if (messagesRowStaffText == null) {
        break missingId;
      }

      id = R.id.messages_row_title;
      TextView messagesRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (messagesRowTitle == null) {
        break missingId;
      }

      // The first argument and messagesRowRoot are the same LinearLayout, so both the rootView and
      // messagesRowRoot fields refer to one view.
      return new MessagesRowBinding((LinearLayout) rootView, messagesRowAuthor, messagesRowAuthorFrom,
          messagesRowClick, messagesRowDate, messagesRowHeader, messagesRowImage,
          messagesRowImageParent, messagesRowIndicator, messagesRowMarkedIndicator, messagesRowMore,
          messagesRowMoreIcon, messagesRowRoot, messagesRowSpace, messagesRowStaff,
          messagesRowStaffText, messagesRowTitle);
    }
    // Example: if messages_row_staff is absent, the twelve lookups from author through space
    // succeed, the break leaves id at R.id.messages_row_staff, and the message ends with its name,
    // e.g. "...:id/messages_row_staff".
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException, so it surfaces from whichever inflate or bind call
    // built the row, not from later use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
