/*
 * Binds the five required children of the fragment_player_playlist layout, whose root is a
 * LinearLayout, to final fields. It follows the same flow as the player binding: inflate calls
 * bind, and bind throws a NullPointerException naming the first ID it cannot find.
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

public final class FragmentPlayerPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentPlayerPlaylistContent;

  @NonNull
  public final TextView fragmentPlayerPlaylistContentText;

  @NonNull
  public final TextView fragmentPlayerPlaylistCount;

  @NonNull
  public final TextView fragmentPlayerPlaylistIcon;

  @NonNull
  public final TextView fragmentPlayerPlaylistTitle;

  /**
   * Private, so instances exist only after bind has found all five views.
   */
  private FragmentPlayerPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentPlayerPlaylistContent,
      @NonNull TextView fragmentPlayerPlaylistContentText,
      @NonNull TextView fragmentPlayerPlaylistCount,
      @NonNull TextView fragmentPlayerPlaylistIcon,
      @NonNull TextView fragmentPlayerPlaylistTitle) {
    this.rootView = rootView;
    this.fragmentPlayerPlaylistContent = fragmentPlayerPlaylistContent;
    this.fragmentPlayerPlaylistContentText = fragmentPlayerPlaylistContentText;
    this.fragmentPlayerPlaylistCount = fragmentPlayerPlaylistCount;
    this.fragmentPlayerPlaylistIcon = fragmentPlayerPlaylistIcon;
    this.fragmentPlayerPlaylistTitle = fragmentPlayerPlaylistTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value, which bind later casts to
    // LinearLayout. A non-null parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_player_playlist, parent, false);
    // attachToParent true with a null parent throws at addView. If bind then throws, the root
    // stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerPlaylistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search so that, after a break, it names the view that was not found.
    // With both content and title missing, only fragment_player_playlist_content is reported,
    // since lookups run in alphabetical order.
    missingId: {
      id = R.id.fragment_player_playlist_content;
      LinearLayout fragmentPlayerPlaylistContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerPlaylistContent == null) {
        break missingId;
      }

      id = R.id.fragment_player_playlist_content_text;
      TextView fragmentPlayerPlaylistContentText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerPlaylistContentText == null) {
        break missingId;
      }

      id = R.id.fragment_player_playlist_count;
      TextView fragmentPlayerPlaylistCount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerPlaylistCount == null) {
        break missingId;
      }

      id = R.id.fragment_player_playlist_icon;
      TextView fragmentPlayerPlaylistIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerPlaylistIcon == null) {
        break missingId;
      }

      id = R.id.fragment_player_playlist_title;
      TextView fragmentPlayerPlaylistTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerPlaylistTitle == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all lookups succeed. A root of another type
      // throws ClassCastException here, not the missing-ID exception.
      return new FragmentPlayerPlaylistBinding((LinearLayout) rootView,
          fragmentPlayerPlaylistContent, fragmentPlayerPlaylistContentText,
          fragmentPlayerPlaylistCount, fragmentPlayerPlaylistIcon, fragmentPlayerPlaylistTitle);
    }
    // Converts the failed int ID into its resource name so the message shows the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
