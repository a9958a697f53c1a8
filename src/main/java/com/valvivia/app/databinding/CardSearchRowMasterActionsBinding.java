/*
 * Holds direct references to the three required views of the card_search_row_master_actions
 * layout: a title and a versions row with its text. Both inflate overloads create the layout and
 * pass its root to bind. bind looks up each id in turn and either builds the instance or throws,
 * naming the first id that was missing.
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

public final class CardSearchRowMasterActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The title is bound with card_search_row_actions_title, the same id the search-row actions
   * layout uses for its title.
   */
  @NonNull
  public final TextView cardSearchRowActionsTitle;

  @NonNull
  public final LinearLayout cardSearchRowMasterActionsVersions;

  @NonNull
  public final TextView cardSearchRowMasterActionsVersionsText;

  private CardSearchRowMasterActionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardSearchRowActionsTitle,
      @NonNull LinearLayout cardSearchRowMasterActionsVersions,
      @NonNull TextView cardSearchRowMasterActionsVersionsText) {
    this.rootView = rootView;
    this.cardSearchRowActionsTitle = cardSearchRowActionsTitle;
    this.cardSearchRowMasterActionsVersions = cardSearchRowMasterActionsVersions;
    this.cardSearchRowMasterActionsVersionsText = cardSearchRowMasterActionsVersionsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSearchRowMasterActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSearchRowMasterActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout root; when attachToParent is true, the
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.card_search_row_master_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSearchRowMasterActionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If several views are missing, the one checked first wins. For example, with the title and
    // the versions text both absent, the exception names the title.
    missingId: {
      id = R.id.card_search_row_actions_title;
      TextView cardSearchRowActionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchRowActionsTitle == null) {
        break missingId;
      }

      id = R.id.card_search_row_master_actions_versions;
      LinearLayout cardSearchRowMasterActionsVersions = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchRowMasterActionsVersions == null) {
        break missingId;
      }

      id = R.id.card_search_row_master_actions_versions_text;
      TextView cardSearchRowMasterActionsVersionsText = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchRowMasterActionsVersionsText == null) {
        break missingId;
      }

      return new CardSearchRowMasterActionsBinding((LinearLayout) rootView,
          cardSearchRowActionsTitle, cardSearchRowMasterActionsVersions,
          cardSearchRowMasterActionsVersionsText);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
