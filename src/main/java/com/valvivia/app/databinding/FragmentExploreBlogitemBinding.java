/*
 * Turns an inflated blog item layout into a holder of typed references to its six child views.
 * Both inflate overloads inflate the layout without attaching it, add the root to the parent only
 * when asked, and then hand the root to bind. bind looks up each child by id and builds the holder
 * through the private constructor. getRoot returns the root view that was passed to bind.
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
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

/**
 * All fields are final and set once in the private constructor, so the only way to get an instance
 * is through bind, which checks every view first.
 */
public final class FragmentExploreBlogitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fragmentExploreBlogitemAuthor;

  @NonNull
  public final TextView fragmentExploreBlogitemAuthorBy;

  @NonNull
  public final ImageView fragmentExploreBlogitemAuthorIcon;

  @NonNull
  public final TextView fragmentExploreBlogitemDate;

  @NonNull
  public final ImageView fragmentExploreBlogitemImage;

  @NonNull
  public final TextView fragmentExploreBlogitemTitle;

  private FragmentExploreBlogitemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fragmentExploreBlogitemAuthor,
      @NonNull TextView fragmentExploreBlogitemAuthorBy,
      @NonNull ImageView fragmentExploreBlogitemAuthorIcon,
      @NonNull TextView fragmentExploreBlogitemDate,
      @NonNull ImageView fragmentExploreBlogitemImage,
      @NonNull TextView fragmentExploreBlogitemTitle) {
    this.rootView = rootView;
    this.fragmentExploreBlogitemAuthor = fragmentExploreBlogitemAuthor;
    this.fragmentExploreBlogitemAuthorBy = fragmentExploreBlogitemAuthorBy;
    this.fragmentExploreBlogitemAuthorIcon = fragmentExploreBlogitemAuthorIcon;
    this.fragmentExploreBlogitemDate = fragmentExploreBlogitemDate;
    this.fragmentExploreBlogitemImage = fragmentExploreBlogitemImage;
    this.fragmentExploreBlogitemTitle = fragmentExploreBlogitemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBlogitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no parent is available to generate LayoutParams for the root
    // from its XML layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBlogitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so any attaching is done by addView below. The parent is
    // still passed so the root gets matching LayoutParams. Passing attachToParent as true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_explore_blogitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBlogitemBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view can be reported by name.
    String name;
    // The first missing view breaks out of the labeled block, so the exception names only that
    // view and no later lookup runs.
    missingId: {
      name = "fragmentExploreBlogitemAuthor";
      TextView fragmentExploreBlogitemAuthor = rootView.findViewById(R.id.fragment_explore_blogitem_author);
      if (fragmentExploreBlogitemAuthor == null) {
        break missingId;
      }

      name = "fragmentExploreBlogitemAuthorBy";
      TextView fragmentExploreBlogitemAuthorBy = rootView.findViewById(R.id.fragment_explore_blogitem_author_by);
      if (fragmentExploreBlogitemAuthorBy == null) {
        break missingId;
      }

      name = "fragmentExploreBlogitemAuthorIcon";
      ImageView fragmentExploreBlogitemAuthorIcon = rootView.findViewById(R.id.fragment_explore_blogitem_author_icon);
      if (fragmentExploreBlogitemAuthorIcon == null) {
        break missingId;
      }

      name = "fragmentExploreBlogitemDate";
      TextView fragmentExploreBlogitemDate = rootView.findViewById(R.id.fragment_explore_blogitem_date);
      if (fragmentExploreBlogitemDate == null) {
        break missingId;
      }

      name = "fragmentExploreBlogitemImage";
      ImageView fragmentExploreBlogitemImage = rootView.findViewById(R.id.fragment_explore_blogitem_image);
      if (fragmentExploreBlogitemImage == null) {
        break missingId;
      }

      name = "fragmentExploreBlogitemTitle";
      TextView fragmentExploreBlogitemTitle = rootView.findViewById(R.id.fragment_explore_blogitem_title);
      if (fragmentExploreBlogitemTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentExploreBlogitemBinding((RelativeLayout) rootView,
          fragmentExploreBlogitemAuthor, fragmentExploreBlogitemAuthorBy,
          fragmentExploreBlogitemAuthorIcon, fragmentExploreBlogitemDate,
          fragmentExploreBlogitemImage, fragmentExploreBlogitemTitle);
    }
    // This line runs only after a break. For example, if the author icon id is absent, name holds
    // "fragmentExploreBlogitemAuthorIcon" and the message ends with it.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
