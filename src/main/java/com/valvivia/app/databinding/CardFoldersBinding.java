/*
 * Binds the card_folders layout, whose root is a LinearLayout, to seven final, typed view
 * references. inflate builds the layout with a LayoutInflater and hands the root to bind. bind
 * looks each ID up in a fixed order and throws a NullPointerException naming the first that is
 * missing, so a returned instance holds no null view.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardFoldersBinding implements ViewBinding {
  /**
   * getRoot narrows this to LinearLayout, so callers get the root's actual type without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardFoldersDefault;

  @NonNull
  public final TextView cardFoldersDefaultText;

  @NonNull
  public final LinearLayout cardFoldersDelete;

  @NonNull
  public final TextView cardFoldersDeleteText;

  @NonNull
  public final LinearLayout cardFoldersRename;

  @NonNull
  public final TextView cardFoldersRenameText;

  @NonNull
  public final TextView cardFoldersTitle;

  /**
   * Only bind calls this, after all seven lookups have succeeded. LinearLayout and TextView
   * parameters alternate, so argument positions in bind must match this list exactly.
   */
  private CardFoldersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardFoldersDefault, @NonNull TextView cardFoldersDefaultText,
      @NonNull LinearLayout cardFoldersDelete, @NonNull TextView cardFoldersDeleteText,
      @NonNull LinearLayout cardFoldersRename, @NonNull TextView cardFoldersRenameText,
      @NonNull TextView cardFoldersTitle) {
    this.rootView = rootView;
    this.cardFoldersDefault = cardFoldersDefault;
    this.cardFoldersDefaultText = cardFoldersDefaultText;
    this.cardFoldersDelete = cardFoldersDelete;
    this.cardFoldersDeleteText = cardFoldersDeleteText;
    this.cardFoldersRename = cardFoldersRename;
    this.cardFoldersRenameText = cardFoldersRenameText;
    this.cardFoldersTitle = cardFoldersTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFoldersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFoldersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the inflated LinearLayout that bind receives.
    // Attaching happens through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.card_folders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFoldersBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the throw below can name the view that was missing.
    int id;
    missingId: {
      // IDs are checked in order, so the first missing one is reported. For example, a layout
      // lacking both card_folders_delete and card_folders_title reports card_folders_delete.
      id = R.id.card_folders_default;
      LinearLayout cardFoldersDefault = ViewBindings.findChildViewById(rootView, id);
      if (cardFoldersDefault == null) {
        break missingId;
      }

      id = R.id.card_folders_default_text;
      TextView cardFoldersDefaultText = ViewBindings.findChildViewById(rootView, id);
      if (cardFoldersDefaultText == null) {
        break missingId;
      }

      id = R.id.card_folders_delete;
      LinearLayout cardFoldersDelete = ViewBindings.findChildViewById(rootView, id);
      if (cardFoldersDelete == null) {
        break missingId;
      }

      id = R.id.card_folders_delete_text;
      TextView cardFoldersDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (cardFoldersDeleteText == null) {
        break missingId;
      }

      id = R.id.card_folders_rename;
      LinearLayout cardFoldersRename = ViewBindings.findChildViewById(rootView, id);
      if (cardFoldersRename == null) {
        break missingId;
      }

      id = R.id.card_folders_rename_text;
      TextView cardFoldersRenameText = ViewBindings.findChildViewById(rootView, id);
      if (cardFoldersRenameText == null) {
        break missingId;
      }

      id = R.id.card_folders_title;
      TextView cardFoldersTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardFoldersTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; a root that is not a LinearLayout throws a
      // ClassCastException at this cast.
      return new CardFoldersBinding((LinearLayout) rootView, cardFoldersDefault,
          cardFoldersDefaultText, cardFoldersDelete, cardFoldersDeleteText, cardFoldersRename,
          cardFoldersRenameText, cardFoldersTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, so the failing ID is readable rather than a raw
    // integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
