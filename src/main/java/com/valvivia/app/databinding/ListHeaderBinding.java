/*
 * Wraps the list_header layout: a LinearLayout root with a title, a description and four
 * LinearLayout groups, exposed as typed final fields. The groups are author (avatar, "by" and
 * username), created (title and text), updated (title and text) and status (icon and text). Both
 * inflate overloads build the view tree and pass its root to bind. bind resolves all 15 children
 * in alphabetical id order before the private constructor runs, so a finished binding never holds
 * a null field.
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

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container for the author group. Its children listHeaderAuthorAvatar, listHeaderAuthorBy and
   * listHeaderAuthorUsername get separate flat fields, each found by its own id.
   */
  @NonNull
  public final LinearLayout listHeaderAuthor;

  @NonNull
  public final ImageView listHeaderAuthorAvatar;

  @NonNull
  public final TextView listHeaderAuthorBy;

  @NonNull
  public final TextView listHeaderAuthorUsername;

  /**
   * The created and updated groups have the same shape: a LinearLayout plus a Title and a Text
   * TextView, each found by its own id.
   */
  @NonNull
  public final LinearLayout listHeaderCreated;

  @NonNull
  public final TextView listHeaderCreatedText;

  @NonNull
  public final TextView listHeaderCreatedTitle;

  @NonNull
  public final TextView listHeaderDesc;

  /**
   * The status group pairs an Icon TextView with a Text TextView under this LinearLayout. The icon
   * is a TextView here, not an ImageView.
   */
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
   * Private, so only bind creates instances, and it passes views already checked for null. The
   * argument order must match the call in bind, since many parameters are TextViews and a swap
   * would still compile.
   */
  private ListHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout listHeaderAuthor,
      @NonNull ImageView listHeaderAuthorAvatar, @NonNull TextView listHeaderAuthorBy,
      @NonNull TextView listHeaderAuthorUsername, @NonNull LinearLayout listHeaderCreated,
      @NonNull TextView listHeaderCreatedText, @NonNull TextView listHeaderCreatedTitle,
      @NonNull TextView listHeaderDesc, @NonNull LinearLayout listHeaderStatus,
      @NonNull TextView listHeaderStatusIcon, @NonNull TextView listHeaderStatusText,
      @NonNull TextView listHeaderTitle, @NonNull LinearLayout listHeaderUpdated,
      @NonNull TextView listHeaderUpdatedText, @NonNull TextView listHeaderUpdatedTitle) {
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
   * Satisfies ViewBinding by returning the root that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so a given parent only supplies layout params. The attach happens below
    // through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block with id left at the failing id. Lookups
    // stop at the first null, so ids after it are never searched.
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

      // The description sits between the created and status groups only because of the
      // alphabetical order. If both list_header_desc and list_header_title are missing, desc is
      // reported.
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

      // The title is checked after all status ids. A layout missing only the title fails here,
      // after 11 successful lookups.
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

      // Reached only when all 15 lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ListHeaderBinding((LinearLayout) rootView, listHeaderAuthor,
          listHeaderAuthorAvatar, listHeaderAuthorBy, listHeaderAuthorUsername, listHeaderCreated,
          listHeaderCreatedText, listHeaderCreatedTitle, listHeaderDesc, listHeaderStatus,
          listHeaderStatusIcon, listHeaderStatusText, listHeaderTitle, listHeaderUpdated,
          listHeaderUpdatedText, listHeaderUpdatedTitle);
    }
    // Turns the failing integer id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
