/*
 * Wraps the item_track_prompt layout, a LinearLayout root holding a title, a media line, an
 * actions line and seven rows that each pair a LinearLayout with an Icon and a Text TextView, so
 * callers reach every child through a typed final field. Control always ends in bind: both inflate
 * overloads build the view tree and then pass its root to bind. bind looks up all 24 child ids
 * before the private constructor runs. An instance therefore exists only when every child was
 * found.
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

public final class ItemTrackPromptBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object that bind received, after
   * the cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once in the constructor. A field keeps pointing at the same
   * view for the life of this binding, even if the layout's children are later changed.
   */
  @NonNull
  public final TextView itemTrackPromptActions;

  /**
   * A row container, found by its own id. Its Icon and Text children below are looked up
   * separately by their own ids, so the rows get flat fields rather than nested bindings.
   */
  @NonNull
  public final LinearLayout itemTrackPromptApple;

  @NonNull
  public final TextView itemTrackPromptAppleIcon;

  @NonNull
  public final TextView itemTrackPromptAppleText;

  @NonNull
  public final LinearLayout itemTrackPromptArtists;

  @NonNull
  public final TextView itemTrackPromptArtistsIcon;

  @NonNull
  public final TextView itemTrackPromptArtistsText;

  @NonNull
  public final LinearLayout itemTrackPromptClipboard;

  @NonNull
  public final TextView itemTrackPromptClipboardIcon;

  @NonNull
  public final TextView itemTrackPromptClipboardText;

  @NonNull
  public final LinearLayout itemTrackPromptGoogle;

  @NonNull
  public final TextView itemTrackPromptGoogleIcon;

  @NonNull
  public final TextView itemTrackPromptGoogleText;

  @NonNull
  public final LinearLayout itemTrackPromptLastfm;

  @NonNull
  public final TextView itemTrackPromptLastfmIcon;

  @NonNull
  public final TextView itemTrackPromptLastfmText;

  /**
   * Plain TextView with no Icon or Text partner. Like itemTrackPromptTitle and
   * itemTrackPromptActions, it is required by bind like every row.
   */
  @NonNull
  public final TextView itemTrackPromptMedia;

  @NonNull
  public final LinearLayout itemTrackPromptSpotify;

  @NonNull
  public final TextView itemTrackPromptSpotifyIcon;

  @NonNull
  public final TextView itemTrackPromptSpotifyText;

  @NonNull
  public final TextView itemTrackPromptTitle;

  @NonNull
  public final LinearLayout itemTrackPromptYoutube;

  @NonNull
  public final TextView itemTrackPromptYoutubeIcon;

  @NonNull
  public final TextView itemTrackPromptYoutubeText;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null. The argument order must match the call in bind exactly: many parameters
   * share the type TextView, and swapping two of them would still compile.
   */
  private ItemTrackPromptBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemTrackPromptActions, @NonNull LinearLayout itemTrackPromptApple,
      @NonNull TextView itemTrackPromptAppleIcon, @NonNull TextView itemTrackPromptAppleText,
      @NonNull LinearLayout itemTrackPromptArtists, @NonNull TextView itemTrackPromptArtistsIcon,
      @NonNull TextView itemTrackPromptArtistsText,
      @NonNull LinearLayout itemTrackPromptClipboard,
      @NonNull TextView itemTrackPromptClipboardIcon,
      @NonNull TextView itemTrackPromptClipboardText, @NonNull LinearLayout itemTrackPromptGoogle,
      @NonNull TextView itemTrackPromptGoogleIcon, @NonNull TextView itemTrackPromptGoogleText,
      @NonNull LinearLayout itemTrackPromptLastfm, @NonNull TextView itemTrackPromptLastfmIcon,
      @NonNull TextView itemTrackPromptLastfmText, @NonNull TextView itemTrackPromptMedia,
      @NonNull LinearLayout itemTrackPromptSpotify,
      @NonNull TextView itemTrackPromptSpotifyIcon, @NonNull TextView itemTrackPromptSpotifyText,
      @NonNull TextView itemTrackPromptTitle, @NonNull LinearLayout itemTrackPromptYoutube,
      @NonNull TextView itemTrackPromptYoutubeIcon, @NonNull TextView itemTrackPromptYoutubeText) {
    this.rootView = rootView;
    this.itemTrackPromptActions = itemTrackPromptActions;
    this.itemTrackPromptApple = itemTrackPromptApple;
    this.itemTrackPromptAppleIcon = itemTrackPromptAppleIcon;
    this.itemTrackPromptAppleText = itemTrackPromptAppleText;
    this.itemTrackPromptArtists = itemTrackPromptArtists;
    this.itemTrackPromptArtistsIcon = itemTrackPromptArtistsIcon;
    this.itemTrackPromptArtistsText = itemTrackPromptArtistsText;
    this.itemTrackPromptClipboard = itemTrackPromptClipboard;
    this.itemTrackPromptClipboardIcon = itemTrackPromptClipboardIcon;
    this.itemTrackPromptClipboardText = itemTrackPromptClipboardText;
    this.itemTrackPromptGoogle = itemTrackPromptGoogle;
    this.itemTrackPromptGoogleIcon = itemTrackPromptGoogleIcon;
    this.itemTrackPromptGoogleText = itemTrackPromptGoogleText;
    this.itemTrackPromptLastfm = itemTrackPromptLastfm;
    this.itemTrackPromptLastfmIcon = itemTrackPromptLastfmIcon;
    this.itemTrackPromptLastfmText = itemTrackPromptLastfmText;
    this.itemTrackPromptMedia = itemTrackPromptMedia;
    this.itemTrackPromptSpotify = itemTrackPromptSpotify;
    this.itemTrackPromptSpotifyIcon = itemTrackPromptSpotifyIcon;
    this.itemTrackPromptSpotifyText = itemTrackPromptSpotifyText;
    this.itemTrackPromptTitle = itemTrackPromptTitle;
    this.itemTrackPromptYoutube = itemTrackPromptYoutube;
    this.itemTrackPromptYoutubeIcon = itemTrackPromptYoutubeIcon;
    this.itemTrackPromptYoutubeText = itemTrackPromptYoutubeText;
  }

  /**
   * Satisfies ViewBinding. Callers hand this root to whatever hosts the layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false. The root is left
   * detached and gets no layout params from a parent.
   */
  @NonNull
  public static ItemTrackPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because parent.addView is called
   * directly.
   */
  @NonNull
  public static ItemTrackPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, even when a parent is given. The parent is used only so that
    // LayoutInflater builds the root's layout params from it. Attaching is left to the explicit
    // addView below, so bind always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.item_track_prompt, parent, false);
    // Attaching happens before bind. If a child is missing, the exception comes after the root is
    // already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree has these ids, not only on one made by inflate. The root must
   * be a LinearLayout or the final cast fails.
   */
  @NonNull
  public static ItemTrackPromptBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the code after the block knows which view to name. Reaching the return inside the
    // block means all 24 lookups succeeded.
    missingId: {
      // id is written before every lookup so it always matches the view just searched. Lookups run
      // in alphabetical order of the id names, which decides which id is reported when several are
      // missing.
      id = R.id.item_track_prompt_actions;
      TextView itemTrackPromptActions = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view with this id exists under rootView. The first null stops the
      // search, so later ids are never looked up.
      if (itemTrackPromptActions == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_apple;
      LinearLayout itemTrackPromptApple = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptApple == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_apple_icon;
      TextView itemTrackPromptAppleIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptAppleIcon == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_apple_text;
      TextView itemTrackPromptAppleText = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptAppleText == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_artists;
      LinearLayout itemTrackPromptArtists = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptArtists == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_artists_icon;
      TextView itemTrackPromptArtistsIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptArtistsIcon == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_artists_text;
      TextView itemTrackPromptArtistsText = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptArtistsText == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_clipboard;
      LinearLayout itemTrackPromptClipboard = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptClipboard == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_clipboard_icon;
      TextView itemTrackPromptClipboardIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptClipboardIcon == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_clipboard_text;
      TextView itemTrackPromptClipboardText = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptClipboardText == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_google;
      LinearLayout itemTrackPromptGoogle = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptGoogle == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_google_icon;
      TextView itemTrackPromptGoogleIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptGoogleIcon == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_google_text;
      TextView itemTrackPromptGoogleText = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptGoogleText == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_lastfm;
      LinearLayout itemTrackPromptLastfm = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptLastfm == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_lastfm_icon;
      TextView itemTrackPromptLastfmIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptLastfmIcon == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_lastfm_text;
      TextView itemTrackPromptLastfmText = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptLastfmText == null) {
        break missingId;
      }

      // Example of the order: if both item_track_prompt_media and item_track_prompt_title are
      // absent, media is looked up first and is the one named in the exception.
      id = R.id.item_track_prompt_media;
      TextView itemTrackPromptMedia = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptMedia == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_spotify;
      LinearLayout itemTrackPromptSpotify = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptSpotify == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_spotify_icon;
      TextView itemTrackPromptSpotifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptSpotifyIcon == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_spotify_text;
      TextView itemTrackPromptSpotifyText = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptSpotifyText == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_title;
      TextView itemTrackPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptTitle == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_youtube;
      LinearLayout itemTrackPromptYoutube = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptYoutube == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_youtube_icon;
      TextView itemTrackPromptYoutubeIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptYoutubeIcon == null) {
        break missingId;
      }

      id = R.id.item_track_prompt_youtube_text;
      TextView itemTrackPromptYoutubeText = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackPromptYoutubeText == null) {
        break missingId;
      }

      // Every local is non-null at this point. The cast of rootView is the last check and throws
      // ClassCastException if the root is not a LinearLayout.
      return new ItemTrackPromptBinding((LinearLayout) rootView, itemTrackPromptActions,
          itemTrackPromptApple, itemTrackPromptAppleIcon, itemTrackPromptAppleText,
          itemTrackPromptArtists, itemTrackPromptArtistsIcon, itemTrackPromptArtistsText,
          itemTrackPromptClipboard, itemTrackPromptClipboardIcon, itemTrackPromptClipboardText,
          itemTrackPromptGoogle, itemTrackPromptGoogleIcon, itemTrackPromptGoogleText,
          itemTrackPromptLastfm, itemTrackPromptLastfmIcon, itemTrackPromptLastfmText,
          itemTrackPromptMedia, itemTrackPromptSpotify, itemTrackPromptSpotifyIcon,
          itemTrackPromptSpotifyText, itemTrackPromptTitle, itemTrackPromptYoutube,
          itemTrackPromptYoutubeIcon, itemTrackPromptYoutubeText);
    }
    // Reached only through a break. getResourceName turns the integer id into its full
    // package:type/entry name, so the message names the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException carrying that name, and no partial
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
