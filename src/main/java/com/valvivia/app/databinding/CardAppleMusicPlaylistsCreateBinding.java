/*
 * Wraps the LinearLayout root of the card_apple_music_playlists_create layout and holds references
 * to two EditTexts and two TextViews. From their IDs, these appear to form name and description
 * pairs. The views come from inflate or from bind directly; either way, bind checks all four in
 * order and throws if any is absent. After that, callers read text fields and labels through the
 * public final fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class CardAppleMusicPlaylistsCreateBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns it without a cast on the caller side.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cardAppleMusicPlaylistCreateDescEdittext;

  @NonNull
  public final TextView cardAppleMusicPlaylistCreateDescTitle;

  @NonNull
  public final EditText cardAppleMusicPlaylistCreateNameEdittext;

  @NonNull
  public final TextView cardAppleMusicPlaylistCreateNameTitle;

  /**
   * Private, so only bind can create an instance, and only after all four lookups succeed.
   */
  private CardAppleMusicPlaylistsCreateBinding(@NonNull LinearLayout rootView,
      @NonNull EditText cardAppleMusicPlaylistCreateDescEdittext,
      @NonNull TextView cardAppleMusicPlaylistCreateDescTitle,
      @NonNull EditText cardAppleMusicPlaylistCreateNameEdittext,
      @NonNull TextView cardAppleMusicPlaylistCreateNameTitle) {
    this.rootView = rootView;
    this.cardAppleMusicPlaylistCreateDescEdittext = cardAppleMusicPlaylistCreateDescEdittext;
    this.cardAppleMusicPlaylistCreateDescTitle = cardAppleMusicPlaylistCreateDescTitle;
    this.cardAppleMusicPlaylistCreateNameEdittext = cardAppleMusicPlaylistCreateNameEdittext;
    this.cardAppleMusicPlaylistCreateNameTitle = cardAppleMusicPlaylistCreateNameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and leaves the root unattached.
   */
  @NonNull
  public static CardAppleMusicPlaylistsCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAppleMusicPlaylistsCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here; the flag is handled by the addView call below, which requires a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.card_apple_music_playlists_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAppleMusicPlaylistsCreateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the error.
    int id;
    // The labeled block gives each failed lookup one exit to the shared error code after it.
    missingId: {
      id = R.id.card_apple_music_playlist_create_desc_edittext;
      // findChildViewById is generic, so the declared EditText type fixes the return type; a view
      // with this id of an unrelated type throws ClassCastException on assignment rather than
      // returning null.
      EditText cardAppleMusicPlaylistCreateDescEdittext = ViewBindings.findChildViewById(rootView, id);
      if (cardAppleMusicPlaylistCreateDescEdittext == null) {
        break missingId;
      }

      id = R.id.card_apple_music_playlist_create_desc_title;
      TextView cardAppleMusicPlaylistCreateDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardAppleMusicPlaylistCreateDescTitle == null) {
        break missingId;
      }

      id = R.id.card_apple_music_playlist_create_name_edittext;
      EditText cardAppleMusicPlaylistCreateNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (cardAppleMusicPlaylistCreateNameEdittext == null) {
        break missingId;
      }

      id = R.id.card_apple_music_playlist_create_name_title;
      TextView cardAppleMusicPlaylistCreateNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardAppleMusicPlaylistCreateNameTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a LinearLayout.
      return new CardAppleMusicPlaylistsCreateBinding((LinearLayout) rootView,
          cardAppleMusicPlaylistCreateDescEdittext, cardAppleMusicPlaylistCreateDescTitle,
          cardAppleMusicPlaylistCreateNameEdittext, cardAppleMusicPlaylistCreateNameTitle);
    }
    // For example, if both desc views are found but name_edittext is not, id holds that third ID
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
