/*
 * Binds the twelve child views of the release_header layout: three text views, five star images, a
 * stars LinearLayout, a stats text, a thumb image and a title, all under a LinearLayout root. The
 * inflate overloads build R.layout.release_header and pass it to bind, which resolves each id in a
 * fixed order and constructs the object only after the last one is found. If any view is absent,
 * bind throws a NullPointerException naming the first missing id, so a returned instance has no
 * null fields.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class ReleaseHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView releaseHeaderFormat;

  @NonNull
  public final TextView releaseHeaderLabel;

  @NonNull
  public final TextView releaseHeaderReleased;

  /**
   * The five stars are separate fields rather than an array, so code that shows a rating must set
   * releaseHeaderStar1 through releaseHeaderStar5 one by one.
   */
  @NonNull
  public final ImageView releaseHeaderStar1;

  @NonNull
  public final ImageView releaseHeaderStar2;

  @NonNull
  public final ImageView releaseHeaderStar3;

  @NonNull
  public final ImageView releaseHeaderStar4;

  @NonNull
  public final ImageView releaseHeaderStar5;

  /**
   * Looked up after all five star images, so when a star and this view are both missing, the
   * star's id is the one reported.
   */
  @NonNull
  public final LinearLayout releaseHeaderStars;

  @NonNull
  public final TextView releaseHeaderStarsStats;

  @NonNull
  public final ImageView releaseHeaderThumb;

  @NonNull
  public final TextView releaseHeaderTitle;

  /**
   * Twelve positional child parameters, several sharing a type, so a swap in bind's call compiles
   * without complaint; bind must pass them in exactly this order.
   */
  private ReleaseHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView releaseHeaderFormat, @NonNull TextView releaseHeaderLabel,
      @NonNull TextView releaseHeaderReleased, @NonNull ImageView releaseHeaderStar1,
      @NonNull ImageView releaseHeaderStar2, @NonNull ImageView releaseHeaderStar3,
      @NonNull ImageView releaseHeaderStar4, @NonNull ImageView releaseHeaderStar5,
      @NonNull LinearLayout releaseHeaderStars, @NonNull TextView releaseHeaderStarsStats,
      @NonNull ImageView releaseHeaderThumb, @NonNull TextView releaseHeaderTitle) {
    this.rootView = rootView;
    this.releaseHeaderFormat = releaseHeaderFormat;
    this.releaseHeaderLabel = releaseHeaderLabel;
    this.releaseHeaderReleased = releaseHeaderReleased;
    this.releaseHeaderStar1 = releaseHeaderStar1;
    this.releaseHeaderStar2 = releaseHeaderStar2;
    this.releaseHeaderStar3 = releaseHeaderStar3;
    this.releaseHeaderStar4 = releaseHeaderStar4;
    this.releaseHeaderStar5 = releaseHeaderStar5;
    this.releaseHeaderStars = releaseHeaderStars;
    this.releaseHeaderStarsStats = releaseHeaderStarsStats;
    this.releaseHeaderThumb = releaseHeaderThumb;
    this.releaseHeaderTitle = releaseHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from a container; use the three-argument
    // overload when the header goes into a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReleaseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the call returns the header's own root; adding it to parent
    // happens next, and only on request.
    View root = inflater.inflate(R.layout.release_header, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaseHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A null lookup leaves the block through break with id naming the failed view; the return at
    // the end is reached only when all twelve succeed.
    missingId: {
      id = R.id.release_header_format;
      TextView releaseHeaderFormat = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeaderFormat == null) {
        break missingId;
      }

      id = R.id.release_header_label;
      TextView releaseHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeaderLabel == null) {
        break missingId;
      }

      id = R.id.release_header_released;
      TextView releaseHeaderReleased = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeaderReleased == null) {
        break missingId;
      }

      // Stars are resolved in order 1 to 5, so if star 3 is missing, the lookups for stars 4 and 5
      // and everything after them never run.
      id = R.id.release_header_star_1;
      ImageView releaseHeaderStar1 = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeaderStar1 == null) {
        break missingId;
      }

      id = R.id.release_header_star_2;
      ImageView releaseHeaderStar2 = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeaderStar2 == null) {
        break missingId;
      }

      id = R.id.release_header_star_3;
      ImageView releaseHeaderStar3 = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeaderStar3 == null) {
        break missingId;
      }

      id = R.id.release_header_star_4;
      ImageView releaseHeaderStar4 = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeaderStar4 == null) {
        break missingId;
      }

      id = R.id.release_header_star_5;
      ImageView releaseHeaderStar5 = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeaderStar5 == null) {
        break missingId;
      }

      id = R.id.release_header_stars;
      LinearLayout releaseHeaderStars = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeaderStars == null) {
        break missingId;
      }

      id = R.id.release_header_stars_stats;
      TextView releaseHeaderStarsStats = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeaderStarsStats == null) {
        break missingId;
      }

      id = R.id.release_header_thumb;
      ImageView releaseHeaderThumb = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeaderThumb == null) {
        break missingId;
      }

      id = R.id.release_header_title;
      TextView releaseHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeaderTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // every child was found.
      return new ReleaseHeaderBinding((LinearLayout) rootView, releaseHeaderFormat,
          releaseHeaderLabel, releaseHeaderReleased, releaseHeaderStar1, releaseHeaderStar2,
          releaseHeaderStar3, releaseHeaderStar4, releaseHeaderStar5, releaseHeaderStars,
          releaseHeaderStarsStats, releaseHeaderThumb, releaseHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
