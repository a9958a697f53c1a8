/*
 * Wraps an inflated release-statistics layout so that callers reach its views through typed fields
 * instead of repeated ID lookups. A tree reaches bind in one of two ways: through either inflate
 * overload, or when an existing view is passed straight to bind. bind looks up twenty-one required
 * child views in a fixed order and hands the included header to ReleaseHeaderBinding.bind. Only
 * when all are found does it call the private constructor; otherwise it throws and names the first
 * absent ID. The resulting object holds final references and never looks views up again.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can get the root through getRoot. Instances come only
 * from bind, because the constructor is private, so every field is non-null once an object exists.
 */
public final class FragmentItemReleaseStatisticsBinding implements ViewBinding {
  /**
   * The inflated layout's top view, kept private and exposed only through getRoot. bind casts it
   * to RelativeLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragmentReleaseStatisticsContributionsCard;

  @NonNull
  public final LinearLayout fragmentReleaseStatisticsContributionsContent;

  @NonNull
  public final TextView fragmentReleaseStatisticsContributionsTitle;

  @NonNull
  public final LinearLayout fragmentReleaseStatisticsHaveCard;

  @NonNull
  public final LinearLayout fragmentReleaseStatisticsHaveContent;

  @NonNull
  public final TextView fragmentReleaseStatisticsHaveInfo;

  @NonNull
  public final TextView fragmentReleaseStatisticsHaveTitle;

  @NonNull
  public final ImageView fragmentReleaseStatisticsImage;

  @NonNull
  public final TextView fragmentReleaseStatisticsInfo;

  @NonNull
  public final LinearLayout fragmentReleaseStatisticsLoading;

  @NonNull
  public final ImageView fragmentReleaseStatisticsProgress;

  @NonNull
  public final LinearLayout fragmentReleaseStatisticsRatingsCard;

  @NonNull
  public final ImageView fragmentReleaseStatisticsRatingsChart;

  @NonNull
  public final LinearLayout fragmentReleaseStatisticsRatingsContent;

  @NonNull
  public final TextView fragmentReleaseStatisticsRatingsInfo;

  @NonNull
  public final TextView fragmentReleaseStatisticsRatingsTitle;

  @NonNull
  public final LinearLayout fragmentReleaseStatisticsWantCard;

  @NonNull
  public final LinearLayout fragmentReleaseStatisticsWantContent;

  @NonNull
  public final TextView fragmentReleaseStatisticsWantInfo;

  @NonNull
  public final TextView fragmentReleaseStatisticsWantTitle;

  /**
   * Nested binding for the included header layout rather than a raw view. bind builds it from the
   * view found under the release_header ID, so the header's own child views are reached through
   * this object.
   */
  @NonNull
  public final ReleaseHeaderBinding releaseHeader;

  /**
   * Only stores the views that bind has already resolved and does no lookup or checking of its
   * own, so the non-null guarantee rests entirely on bind having run first.
   */
  private FragmentItemReleaseStatisticsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentReleaseStatisticsContributionsCard,
      @NonNull LinearLayout fragmentReleaseStatisticsContributionsContent,
      @NonNull TextView fragmentReleaseStatisticsContributionsTitle,
      @NonNull LinearLayout fragmentReleaseStatisticsHaveCard,
      @NonNull LinearLayout fragmentReleaseStatisticsHaveContent,
      @NonNull TextView fragmentReleaseStatisticsHaveInfo,
      @NonNull TextView fragmentReleaseStatisticsHaveTitle,
      @NonNull ImageView fragmentReleaseStatisticsImage,
      @NonNull TextView fragmentReleaseStatisticsInfo,
      @NonNull LinearLayout fragmentReleaseStatisticsLoading,
      @NonNull ImageView fragmentReleaseStatisticsProgress,
      @NonNull LinearLayout fragmentReleaseStatisticsRatingsCard,
      @NonNull ImageView fragmentReleaseStatisticsRatingsChart,
      @NonNull LinearLayout fragmentReleaseStatisticsRatingsContent,
      @NonNull TextView fragmentReleaseStatisticsRatingsInfo,
      @NonNull TextView fragmentReleaseStatisticsRatingsTitle,
      @NonNull LinearLayout fragmentReleaseStatisticsWantCard,
      @NonNull LinearLayout fragmentReleaseStatisticsWantContent,
      @NonNull TextView fragmentReleaseStatisticsWantInfo,
      @NonNull TextView fragmentReleaseStatisticsWantTitle,
      @NonNull ReleaseHeaderBinding releaseHeader) {
    this.rootView = rootView;
    this.fragmentReleaseStatisticsContributionsCard = fragmentReleaseStatisticsContributionsCard;
    this.fragmentReleaseStatisticsContributionsContent = fragmentReleaseStatisticsContributionsContent;
    this.fragmentReleaseStatisticsContributionsTitle = fragmentReleaseStatisticsContributionsTitle;
    this.fragmentReleaseStatisticsHaveCard = fragmentReleaseStatisticsHaveCard;
    this.fragmentReleaseStatisticsHaveContent = fragmentReleaseStatisticsHaveContent;
    this.fragmentReleaseStatisticsHaveInfo = fragmentReleaseStatisticsHaveInfo;
    this.fragmentReleaseStatisticsHaveTitle = fragmentReleaseStatisticsHaveTitle;
    this.fragmentReleaseStatisticsImage = fragmentReleaseStatisticsImage;
    this.fragmentReleaseStatisticsInfo = fragmentReleaseStatisticsInfo;
    this.fragmentReleaseStatisticsLoading = fragmentReleaseStatisticsLoading;
    this.fragmentReleaseStatisticsProgress = fragmentReleaseStatisticsProgress;
    this.fragmentReleaseStatisticsRatingsCard = fragmentReleaseStatisticsRatingsCard;
    this.fragmentReleaseStatisticsRatingsChart = fragmentReleaseStatisticsRatingsChart;
    this.fragmentReleaseStatisticsRatingsContent = fragmentReleaseStatisticsRatingsContent;
    this.fragmentReleaseStatisticsRatingsInfo = fragmentReleaseStatisticsRatingsInfo;
    this.fragmentReleaseStatisticsRatingsTitle = fragmentReleaseStatisticsRatingsTitle;
    this.fragmentReleaseStatisticsWantCard = fragmentReleaseStatisticsWantCard;
    this.fragmentReleaseStatisticsWantContent = fragmentReleaseStatisticsWantContent;
    this.fragmentReleaseStatisticsWantInfo = fragmentReleaseStatisticsWantInfo;
    this.fragmentReleaseStatisticsWantTitle = fragmentReleaseStatisticsWantTitle;
    this.releaseHeader = releaseHeader;
  }

  /**
   * Returns the same view that bind received, typed as RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout's root gets no layout parameters from
   * a container. Use the three-argument form when the future parent is known.
   */
  @NonNull
  public static FragmentItemReleaseStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced directly. The
   * new root is then appended as the parent's last child before binding.
   */
  @NonNull
  public static FragmentItemReleaseStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root; with true the inflater would
    // return the parent, which bind would then search and cast. A given parent still supplies
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_item_release_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one from inflate. The view must be the layout's
   * root, because each child is searched under it and it is cast at the end. The returned object
   * holds references to those same views.
   */
  @NonNull
  public static FragmentItemReleaseStatisticsBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing ID is reported after the block.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several are missing, because
      // id is overwritten just before each lookup and the break leaves it at the failing one.
      id = R.id.fragment_release_statistics_contributions_card;
      LinearLayout fragmentReleaseStatisticsContributionsCard = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsContributionsCard == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_contributions_content;
      LinearLayout fragmentReleaseStatisticsContributionsContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsContributionsContent == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_contributions_title;
      TextView fragmentReleaseStatisticsContributionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsContributionsTitle == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_have_card;
      LinearLayout fragmentReleaseStatisticsHaveCard = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsHaveCard == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_have_content;
      LinearLayout fragmentReleaseStatisticsHaveContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsHaveContent == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_have_info;
      TextView fragmentReleaseStatisticsHaveInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsHaveInfo == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_have_title;
      TextView fragmentReleaseStatisticsHaveTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsHaveTitle == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_image;
      ImageView fragmentReleaseStatisticsImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsImage == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_info;
      TextView fragmentReleaseStatisticsInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsInfo == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_loading;
      LinearLayout fragmentReleaseStatisticsLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsLoading == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_progress;
      ImageView fragmentReleaseStatisticsProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsProgress == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_ratings_card;
      LinearLayout fragmentReleaseStatisticsRatingsCard = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsRatingsCard == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_ratings_chart;
      ImageView fragmentReleaseStatisticsRatingsChart = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsRatingsChart == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_ratings_content;
      LinearLayout fragmentReleaseStatisticsRatingsContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsRatingsContent == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_ratings_info;
      TextView fragmentReleaseStatisticsRatingsInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsRatingsInfo == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_ratings_title;
      TextView fragmentReleaseStatisticsRatingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsRatingsTitle == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_want_card;
      LinearLayout fragmentReleaseStatisticsWantCard = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsWantCard == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_want_content;
      LinearLayout fragmentReleaseStatisticsWantContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsWantContent == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_want_info;
      TextView fragmentReleaseStatisticsWantInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsWantInfo == null) {
        break missingId;
      }

      id = R.id.fragment_release_statistics_want_title;
      TextView fragmentReleaseStatisticsWantTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReleaseStatisticsWantTitle == null) {
        break missingId;
      }

      // The included header is found as a plain View and then given to ReleaseHeaderBinding.bind,
      // so that class resolves its inner views. Because this lookup comes last, a missing header
      // is reported only if all twenty other views were found.
      id = R.id.release_header;
      View releaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeader == null) {
        break missingId;
      }
      ReleaseHeaderBinding binding_releaseHeader = ReleaseHeaderBinding.bind(releaseHeader);

      // Reached only after every lookup has succeeded. The cast throws ClassCastException, rather
      // than the missing-view error, if the root is not a RelativeLayout.
      return new FragmentItemReleaseStatisticsBinding((RelativeLayout) rootView,
          fragmentReleaseStatisticsContributionsCard, fragmentReleaseStatisticsContributionsContent,
          fragmentReleaseStatisticsContributionsTitle, fragmentReleaseStatisticsHaveCard,
          fragmentReleaseStatisticsHaveContent, fragmentReleaseStatisticsHaveInfo,
          fragmentReleaseStatisticsHaveTitle, fragmentReleaseStatisticsImage,
          fragmentReleaseStatisticsInfo, fragmentReleaseStatisticsLoading,
          fragmentReleaseStatisticsProgress, fragmentReleaseStatisticsRatingsCard,
          fragmentReleaseStatisticsRatingsChart, fragmentReleaseStatisticsRatingsContent,
          fragmentReleaseStatisticsRatingsInfo, fragmentReleaseStatisticsRatingsTitle,
          fragmentReleaseStatisticsWantCard, fragmentReleaseStatisticsWantContent,
          fragmentReleaseStatisticsWantInfo, fragmentReleaseStatisticsWantTitle,
          binding_releaseHeader);
    }
    // id still holds the ID that failed. For example, if only the want card is absent, every
    // earlier lookup succeeds and the break leaves id at fragment_release_statistics_want_card.
    // getResourceName then turns it into the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
