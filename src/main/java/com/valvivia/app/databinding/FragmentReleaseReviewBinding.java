/*
 * Gives typed access to the views of the fragment_release_review layout, including a RecyclerView
 * and a nested ReleaseHeaderBinding for the release_header child. The inflate overloads create the
 * tree and delegate to bind, which resolves the five children in a fixed order and then calls the
 * private constructor. The result either has every field set or is never created: the first child
 * that cannot be found ends bind with a NullPointerException naming its ID.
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

public final class FragmentReleaseReviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fragmentReleaseReviewAbout;

  @NonNull
  public final ImageView fragmentReleaseReviewAboutImage;

  @NonNull
  public final TextView fragmentReleaseReviewAboutText;

  @NonNull
  public final RecyclerView fragmentReleaseReviewRecyclerView;

  @NonNull
  public final ReleaseHeaderBinding releaseHeader;

  private FragmentReleaseReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentReleaseReviewAbout,
      @NonNull ImageView fragmentReleaseReviewAboutImage,
      @NonNull TextView fragmentReleaseReviewAboutText,
      @NonNull RecyclerView fragmentReleaseReviewRecyclerView,
      @NonNull ReleaseHeaderBinding releaseHeader) {
    this.rootView = rootView;
    this.fragmentReleaseReviewAbout = fragmentReleaseReviewAbout;
    this.fragmentReleaseReviewAboutImage = fragmentReleaseReviewAboutImage;
    this.fragmentReleaseReviewAboutText = fragmentReleaseReviewAboutText;
    this.fragmentReleaseReviewRecyclerView = fragmentReleaseReviewRecyclerView;
    this.releaseHeader = releaseHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReleaseReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This form leaves the tree detached and gives the inflater no parent from which to derive
    // layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReleaseReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_release_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReleaseReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // Every null check breaks out to the code after this block, where id still names the view that
    // was not found.
    missingId: {
      id = R.id.fragment_release_review_about;
      RelativeLayout fragmentReleaseReviewAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseReviewAbout == null) {
        break missingId;
      }

      id = R.id.fragment_release_review_about_image;
      ImageView fragmentReleaseReviewAboutImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseReviewAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_release_review_about_text;
      TextView fragmentReleaseReviewAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseReviewAboutText == null) {
        break missingId;
      }

      id = R.id.fragment_release_review_recycler_view;
      RecyclerView fragmentReleaseReviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseReviewRecyclerView == null) {
        break missingId;
      }

      id = R.id.release_header;
      // This must be found before ReleaseHeaderBinding.bind is called, so the header's absence is
      // reported here rather than inside the nested binding.
      View releaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeader == null) {
        break missingId;
      }
      ReleaseHeaderBinding binding_releaseHeader = ReleaseHeaderBinding.bind(releaseHeader);

      // The cast assumes the layout root is a RelativeLayout, which getRoot then returns without
      // any further check.
      return new FragmentReleaseReviewBinding((RelativeLayout) rootView,
          fragmentReleaseReviewAbout, fragmentReleaseReviewAboutImage,
          fragmentReleaseReviewAboutText, fragmentReleaseReviewRecyclerView, binding_releaseHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
