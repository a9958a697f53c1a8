/*
 * Binds the card_folders_rename layout, a LinearLayout root holding one EditText and one TextView,
 * to final typed fields. inflate creates the layout without attaching it through the inflater and
 * then calls bind. bind checks both IDs in order and throws a NullPointerException naming the
 * first missing one.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardFoldersRenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cardFoldersRenameEdittext;

  @NonNull
  public final TextView cardFoldersRenameTitle;

  private CardFoldersRenameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText cardFoldersRenameEdittext, @NonNull TextView cardFoldersRenameTitle) {
    this.rootView = rootView;
    this.cardFoldersRenameEdittext = cardFoldersRenameEdittext;
    this.cardFoldersRenameTitle = cardFoldersRenameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFoldersRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFoldersRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not parent, is what bind receives;
    // addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.card_folders_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFoldersRenameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The EditText is looked up first, so if both IDs are missing, the error names
      // card_folders_rename_edittext.
      id = R.id.card_folders_rename_edittext;
      EditText cardFoldersRenameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (cardFoldersRenameEdittext == null) {
        break missingId;
      }

      id = R.id.card_folders_rename_title;
      TextView cardFoldersRenameTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardFoldersRenameTitle == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast requires the root to be a LinearLayout.
      return new CardFoldersRenameBinding((LinearLayout) rootView, cardFoldersRenameEdittext,
          cardFoldersRenameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
