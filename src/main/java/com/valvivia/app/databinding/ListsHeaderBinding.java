/*
 * Wraps the lists_header layout in an object holding direct, typed references to its root
 * LinearLayout and fifteen child views, so callers can fill the title, description, author,
 * status, created and updated rows without repeated lookups. Both inflate overloads build the view
 * tree and pass it to bind. bind resolves every child by resource id and builds the instance only
 * once all of them are found. A missing child ends in a NullPointerException that names it.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

/**
 * The constructor is private, so instances come only from bind, and every public field is final
 * and non-null from construction on; holders of a binding need no null checks.
 */
public final class ListsHeaderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as LinearLayout because bind casts the root to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listHeaderAuthor;

  @NonNull
  public final ImageView listHeaderAuthorAvatar;

  @NonNull
  public final TextView listHeaderAuthorBy;

  @NonNull
  public final TextView listHeaderAuthorUsername;

  @NonNull
  public final LinearLayout listHeaderCreated;

  @NonNull
  public final TextView listHeaderCreatedText;

  @NonNull
  public final TextView listHeaderCreatedTitle;

  @NonNull
  public final TextView listHeaderDesc;

  @NonNull
  public final LinearLayout listHeaderStatus;

  @NonNull
  public final TextView listHeaderStatusIcon;

  @NonNull
  public final TextView listHeaderStatusText;

  @NonNull
  public final TextView listHeaderTitle;

  @NonNull
  public final LinearLayout listHeaderUpdated;

  @NonNull
  public final TextView listHeaderUpdatedText;

  @NonNull
  public final TextView listHeaderUpdatedTitle;

  /**
   * Only stores views that bind has already found, with no lookups or checks of its own, so the
   * argument order must match the order bind passes them in.
   */
  private ListsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listHeaderAuthor, @NonNull ImageView listHeaderAuthorAvatar,
      @NonNull TextView listHeaderAuthorBy, @NonNull TextView listHeaderAuthorUsername,
      @NonNull LinearLayout listHeaderCreated, @NonNull TextView listHeaderCreatedText,
      @NonNull TextView listHeaderCreatedTitle, @NonNull TextView listHeaderDesc,
      @NonNull LinearLayout listHeaderStatus, @NonNull TextView listHeaderStatusIcon,
      @NonNull TextView listHeaderStatusText, @NonNull TextView listHeaderTitle,
      @NonNull LinearLayout listHeaderUpdated, @NonNull TextView listHeaderUpdatedText,
      @NonNull TextView listHeaderUpdatedTitle) {
    this.rootView = rootView;
    this.listHeaderAuthor = listHeaderAuthor;
    this.listHeaderAuthorAvatar = listHeaderAuthorAvatar;
    this.listHeaderAuthorBy = listHeaderAuthorBy;
    this.listHeaderAuthorUsername = listHeaderAuthorUsername;
    this.listHeaderCreated = listHeaderCreated;
    this.listHeaderCreatedText = listHeaderCreatedText;
    this.listHeaderCreatedTitle = listHeaderCreatedTitle;
    this.listHeaderDesc = listHeaderDesc;
    this.listHeaderStatus = listHeaderStatus;
    this.listHeaderStatusIcon = listHeaderStatusIcon;
    this.listHeaderStatusText = listHeaderStatusText;
    this.listHeaderTitle = listHeaderTitle;
    this.listHeaderUpdated = listHeaderUpdated;
    this.listHeaderUpdatedText = listHeaderUpdatedText;
    this.listHeaderUpdatedTitle = listHeaderUpdatedTitle;
  }

  /**
   * Returns the same top-level view given to bind, which the caller adds to a hierarchy when
   * inflate did not attach it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ListsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Hands parent to the inflater with attachToRoot false, so the root gets layout params suited to
   * that parent, then adds it by hand only when attachToParent is true; parent must be non-null in
   * that case.
   */
  @NonNull
  public static ListsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lists_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * Looks up each child in field order, writing its id into id before each lookup, so the first
   * null result breaks out of the labelled block with id still naming that view. For example, if
   * list_header_desc is absent, seven lookups succeed, the eighth breaks, and the message names
   * list_header_desc. Only when all fifteen are found does it cast rootView to LinearLayout and
   * build the binding, so rootView must be a LinearLayout.
   */
  @NonNull
  public static ListsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The label shares the name missingId with the String further down; labels and locals live in
    // separate namespaces, so they do not clash.
    missingId: {
      id = R.id.list_header_author;
      LinearLayout listHeaderAuthor = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderAuthor == null) {
        break missingId;
      }

      id = R.id.list_header_author_avatar;
      ImageView listHeaderAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.list_header_author_by;
      TextView listHeaderAuthorBy = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderAuthorBy == null) {
        break missingId;
      }

      id = R.id.list_header_author_username;
      TextView listHeaderAuthorUsername = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderAuthorUsername == null) {
        break missingId;
      }

      id = R.id.list_header_created;
      LinearLayout listHeaderCreated = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderCreated == null) {
        break missingId;
      }

      id = R.id.list_header_created_text;
      TextView listHeaderCreatedText = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderCreatedText == null) {
        break missingId;
      }

      id = R.id.list_header_created_title;
      TextView listHeaderCreatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderCreatedTitle == null) {
        break missingId;
      }

      id = R.id.list_header_desc;
      TextView listHeaderDesc = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderDesc == null) {
        break missingId;
      }

      id = R.id.list_header_status;
      LinearLayout listHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderStatus == null) {
        break missingId;
      }

      id = R.id.list_header_status_icon;
      TextView listHeaderStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderStatusIcon == null) {
        break missingId;
      }

      id = R.id.list_header_status_text;
      TextView listHeaderStatusText = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderStatusText == null) {
        break missingId;
      }

      id = R.id.list_header_title;
      TextView listHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderTitle == null) {
        break missingId;
      }

      id = R.id.list_header_updated;
      LinearLayout listHeaderUpdated = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderUpdated == null) {
        break missingId;
      }

      id = R.id.list_header_updated_text;
      TextView listHeaderUpdatedText = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderUpdatedText == null) {
        break missingId;
      }

      id = R.id.list_header_updated_title;
      TextView listHeaderUpdatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderUpdatedTitle == null) {
        break missingId;
      }

      return new ListsHeaderBinding((LinearLayout) rootView, listHeaderAuthor,
          listHeaderAuthorAvatar, listHeaderAuthorBy, listHeaderAuthorUsername, listHeaderCreated,
          listHeaderCreatedText, listHeaderCreatedTitle, listHeaderDesc, listHeaderStatus,
          listHeaderStatusIcon, listHeaderStatusText, listHeaderTitle, listHeaderUpdated,
          listHeaderUpdatedText, listHeaderUpdatedTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable; this runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
