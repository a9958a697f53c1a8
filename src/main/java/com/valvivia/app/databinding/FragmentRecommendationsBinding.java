/*
 * Gives typed access to the views of the fragment_recommendations layout, so callers never look
 * them up by ID themselves. Both inflate overloads build the view tree and pass it to bind; bind
 * can also be called directly on a tree that already exists. bind finds each required child, wraps
 * the release_header child in a ReleaseHeaderBinding and creates the instance through the private
 * constructor, so every public field is set once and is non-null. If a required view is absent, no
 * instance is created and a NullPointerException names the first ID that is missing.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class FragmentRecommendationsBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so a layout with a different root type fails with a
   * ClassCastException instead of at a lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fragmentRecommendationsAbout;

  @NonNull
  public final ImageView fragmentRecommendationsAboutImage;

  @NonNull
  public final ProgressBar fragmentRecommendationsAboutProgress;

  @NonNull
  public final TextView fragmentRecommendationsAboutText;

  @NonNull
  public final LinearLayout fragmentRecommendationsContent;

  @NonNull
  public final ScrollView fragmentRecommendationsScroll;

  @NonNull
  public final ReleaseHeaderBinding releaseHeader;

  /**
   * Private, so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private FragmentRecommendationsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentRecommendationsAbout,
      @NonNull ImageView fragmentRecommendationsAboutImage,
      @NonNull ProgressBar fragmentRecommendationsAboutProgress,
      @NonNull TextView fragmentRecommendationsAboutText,
      @NonNull LinearLayout fragmentRecommendationsContent,
      @NonNull ScrollView fragmentRecommendationsScroll,
      @NonNull ReleaseHeaderBinding releaseHeader) {
    this.rootView = rootView;
    this.fragmentRecommendationsAbout = fragmentRecommendationsAbout;
    this.fragmentRecommendationsAboutImage = fragmentRecommendationsAboutImage;
    this.fragmentRecommendationsAboutProgress = fragmentRecommendationsAboutProgress;
    this.fragmentRecommendationsAboutText = fragmentRecommendationsAboutText;
    this.fragmentRecommendationsContent = fragmentRecommendationsContent;
    this.fragmentRecommendationsScroll = fragmentRecommendationsScroll;
    this.releaseHeader = releaseHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout params for
    // the root from it without adding the root. Attaching is done by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendationsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // A break leaves this block, skips the constructor and reaches the throw with id still holding
    // the failed lookup. Because the lookups run in a fixed order, a tree missing both the image
    // and the text reports only fragment_recommendations_about_image.
    missingId: {
      id = R.id.fragment_recommendations_about;
      RelativeLayout fragmentRecommendationsAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecommendationsAbout == null) {
        break missingId;
      }

      id = R.id.fragment_recommendations_about_image;
      ImageView fragmentRecommendationsAboutImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecommendationsAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_recommendations_about_progress;
      ProgressBar fragmentRecommendationsAboutProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecommendationsAboutProgress == null) {
        break missingId;
      }

      id = R.id.fragment_recommendations_about_text;
      TextView fragmentRecommendationsAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecommendationsAboutText == null) {
        break missingId;
      }

      id = R.id.fragment_recommendations_content;
      LinearLayout fragmentRecommendationsContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecommendationsContent == null) {
        break missingId;
      }

      id = R.id.fragment_recommendations_scroll;
      ScrollView fragmentRecommendationsScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecommendationsScroll == null) {
        break missingId;
      }

      id = R.id.release_header;
      // This is held as a plain View because only its nested binding is stored. The null check
      // comes before ReleaseHeaderBinding.bind, so a missing header is reported under
      // release_header.
      View releaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeader == null) {
        break missingId;
      }
      ReleaseHeaderBinding binding_releaseHeader = ReleaseHeaderBinding.bind(releaseHeader);

      return new FragmentRecommendationsBinding((RelativeLayout) rootView,
          fragmentRecommendationsAbout, fragmentRecommendationsAboutImage,
          fragmentRecommendationsAboutProgress, fragmentRecommendationsAboutText,
          fragmentRecommendationsContent, fragmentRecommendationsScroll, binding_releaseHeader);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
