/*
 * Wraps the LinearLayout root of the card_artist_list_actions layout and holds three child
 * references: a title TextView, a nested LinearLayout and a second TextView. inflate creates the
 * layout and passes it to bind, which can also take an existing view. bind finds all three by ID
 * in a fixed order and throws, naming the first missing one, before any object is built.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class CardArtistListActionsBinding implements ViewBinding {
  /**
   * The outer layout returned by getRoot; it is a different view from the nested LinearLayout
   * field below.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardArtistListActionsTitle;

  @NonNull
  public final LinearLayout cardArtistListActionsVersions;

  @NonNull
  public final TextView cardArtistListActionsVersionsText;

  /**
   * Private, so bind is the only caller and every argument has been null-checked.
   */
  private CardArtistListActionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardArtistListActionsTitle,
      @NonNull LinearLayout cardArtistListActionsVersions,
      @NonNull TextView cardArtistListActionsVersionsText) {
    this.rootView = rootView;
    this.cardArtistListActionsTitle = cardArtistListActionsTitle;
    this.cardArtistListActionsVersions = cardArtistListActionsVersions;
    this.cardArtistListActionsVersionsText = cardArtistListActionsVersionsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the inflated root detached, with no parent for layout params.
   */
  @NonNull
  public static CardArtistListActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardArtistListActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.card_artist_list_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardArtistListActionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the error.
    int id;
    // A break from any lookup skips the return and lands on the error code.
    missingId: {
      id = R.id.card_artist_list_actions_title;
      TextView cardArtistListActionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardArtistListActionsTitle == null) {
        break missingId;
      }

      id = R.id.card_artist_list_actions_versions;
      // The lookup searches the whole tree below rootView, so this nested LinearLayout is found
      // however deep it sits.
      LinearLayout cardArtistListActionsVersions = ViewBindings.findChildViewById(rootView, id);
      if (cardArtistListActionsVersions == null) {
        break missingId;
      }

      id = R.id.card_artist_list_actions_versions_text;
      TextView cardArtistListActionsVersionsText = ViewBindings.findChildViewById(rootView, id);
      if (cardArtistListActionsVersionsText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new CardArtistListActionsBinding((LinearLayout) rootView, cardArtistListActionsTitle,
          cardArtistListActionsVersions, cardArtistListActionsVersionsText);
    }
    // id keeps the ID whose lookup returned null and is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
