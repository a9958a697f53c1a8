/*
 * Binds the intro layout, fragment_intro, to an object holding its RelativeLayout root and four
 * named child views: two images, an inner RelativeLayout and a text view. Both inflate methods
 * inflate that layout and pass the result to bind. bind looks up the four ids in order and throws
 * a NullPointerException naming the first one it cannot find.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentIntroImage;

  @NonNull
  public final RelativeLayout fragmentIntroImageContent;

  @NonNull
  public final ImageView fragmentIntroImageDiscogs;

  @NonNull
  public final TextView fragmentIntroText;

  private FragmentIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentIntroImage,
      @NonNull RelativeLayout fragmentIntroImageContent,
      @NonNull ImageView fragmentIntroImageDiscogs, @NonNull TextView fragmentIntroText) {
    this.rootView = rootView;
    this.fragmentIntroImage = fragmentIntroImage;
    this.fragmentIntroImageContent = fragmentIntroImageContent;
    this.fragmentIntroImageDiscogs = fragmentIntroImageDiscogs;
    this.fragmentIntroText = fragmentIntroText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached, so a given parent only provides layout params; with
   * attachToParent true, a null parent makes addView throw, and the view is attached before bind
   * can fail.
   */
  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so on a break it names the first missing view; if
    // fragment_intro_text is the only one absent, the message ends in that id's resource name.
    missingId: {
      id = R.id.fragment_intro_image;
      ImageView fragmentIntroImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentIntroImage == null) {
        break missingId;
      }

      id = R.id.fragment_intro_image_content;
      RelativeLayout fragmentIntroImageContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentIntroImageContent == null) {
        break missingId;
      }

      id = R.id.fragment_intro_image_discogs;
      ImageView fragmentIntroImageDiscogs = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentIntroImageDiscogs == null) {
        break missingId;
      }

      id = R.id.fragment_intro_text;
      TextView fragmentIntroText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentIntroText == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a
      // RelativeLayout gives a ClassCastException, not the missing-view error.
      return new FragmentIntroBinding((RelativeLayout) rootView, fragmentIntroImage,
          fragmentIntroImageContent, fragmentIntroImageDiscogs, fragmentIntroText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
