/*
 * Gives typed access to the views of the fragment_release_reviews layout, such as the about
 * section, an add icon, a RecyclerView, the release_header child wrapped in its own
 * ReleaseHeaderBinding, and the release_header_parent container. The inflate overloads create the
 * tree and pass it to bind, which looks up the seven children in a fixed order and gives them to
 * the private constructor. The first lookup that fails stops bind with a NullPointerException
 * carrying that view's resource name, so a returned binding always has every field filled.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class FragmentReleaseReviewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fragmentReleaseReviewsAbout;

  @NonNull
  public final ImageView fragmentReleaseReviewsAboutImage;

  @NonNull
  public final TextView fragmentReleaseReviewsAboutText;

  @NonNull
  public final ImageView fragmentReleaseReviewsAdd;

  @NonNull
  public final RecyclerView fragmentReleaseReviewsRecyclerView;

  @NonNull
  public final ReleaseHeaderBinding releaseHeader;

  /**
   * This container is stored as a separate field from the nested releaseHeader binding, and each
   * one has its own ID lookup in bind.
   */
  @NonNull
  public final RelativeLayout releaseHeaderParent;

  private FragmentReleaseReviewsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentReleaseReviewsAbout,
      @NonNull ImageView fragmentReleaseReviewsAboutImage,
      @NonNull TextView fragmentReleaseReviewsAboutText, @NonNull ImageView fragmentReleaseReviewsAdd,
      @NonNull RecyclerView fragmentReleaseReviewsRecyclerView,
      @NonNull ReleaseHeaderBinding releaseHeader, @NonNull RelativeLayout releaseHeaderParent) {
    this.rootView = rootView;
    this.fragmentReleaseReviewsAbout = fragmentReleaseReviewsAbout;
    this.fragmentReleaseReviewsAboutImage = fragmentReleaseReviewsAboutImage;
    this.fragmentReleaseReviewsAboutText = fragmentReleaseReviewsAboutText;
    this.fragmentReleaseReviewsAdd = fragmentReleaseReviewsAdd;
    this.fragmentReleaseReviewsRecyclerView = fragmentReleaseReviewsRecyclerView;
    this.releaseHeader = releaseHeader;
    this.releaseHeaderParent = releaseHeaderParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReleaseReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root belongs to no parent, and the inflater has no parent from which
    // to derive layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReleaseReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. When attachToParent is true, the addView
    // call below requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_release_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReleaseReviewsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the throw, with id
    // still holding the resource ID that was not found.
    missingId: {
      id = R.id.fragment_release_reviews_about;
      RelativeLayout fragmentReleaseReviewsAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseReviewsAbout == null) {
        break missingId;
      }

      id = R.id.fragment_release_reviews_about_image;
      ImageView fragmentReleaseReviewsAboutImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseReviewsAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_release_reviews_about_text;
      TextView fragmentReleaseReviewsAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseReviewsAboutText == null) {
        break missingId;
      }

      id = R.id.fragment_release_reviews_add;
      ImageView fragmentReleaseReviewsAdd = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseReviewsAdd == null) {
        break missingId;
      }

      id = R.id.fragment_release_reviews_recycler_view;
      RecyclerView fragmentReleaseReviewsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseReviewsRecyclerView == null) {
        break missingId;
      }

      id = R.id.release_header;
      View releaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeader == null) {
        break missingId;
      }
      // The nested binding is created before release_header_parent is checked. If that container
      // is missing, this binding is dropped and the error names release_header_parent.
      ReleaseHeaderBinding binding_releaseHeader = ReleaseHeaderBinding.bind(releaseHeader);

      id = R.id.release_header_parent;
      RelativeLayout releaseHeaderParent = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeaderParent == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout, and getRoot returns this same
      // object.
      return new FragmentReleaseReviewsBinding((RelativeLayout) rootView,
          fragmentReleaseReviewsAbout, fragmentReleaseReviewsAboutImage,
          fragmentReleaseReviewsAboutText, fragmentReleaseReviewsAdd,
          fragmentReleaseReviewsRecyclerView, binding_releaseHeader, releaseHeaderParent);
    }
    // Reached only after a break, so id always holds the ID of the first required view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
