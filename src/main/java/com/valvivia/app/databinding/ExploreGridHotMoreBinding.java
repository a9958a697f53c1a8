/*
 * Binds the explore_grid_hot_more layout, whose RelativeLayout root has three required children: a
 * MyCellView, an ImageView and a TextView. inflate builds the tree and calls bind. bind finds the
 * three by id in that order and either constructs the binding or throws, naming the first id not
 * found.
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
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;
import com.valvivia.app.misc.MyCellView;

public final class ExploreGridHotMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as MyCellView, so the child found under this id must be one or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final MyCellView exploreGridHotMoreClick;

  @NonNull
  public final ImageView exploreGridHotMoreImage;

  @NonNull
  public final TextView exploreGridHotMoreText;

  private ExploreGridHotMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull MyCellView exploreGridHotMoreClick, @NonNull ImageView exploreGridHotMoreImage,
      @NonNull TextView exploreGridHotMoreText) {
    this.rootView = rootView;
    this.exploreGridHotMoreClick = exploreGridHotMoreClick;
    this.exploreGridHotMoreImage = exploreGridHotMoreImage;
    this.exploreGridHotMoreText = exploreGridHotMoreText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreGridHotMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreGridHotMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the parent only supplies layout parameters;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.explore_grid_hot_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreGridHotMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id holding the lookup that failed. For example, if only
    // explore_grid_hot_more_text is missing, id holds that id when control reaches the exception.
    missingId: {
      id = R.id.explore_grid_hot_more_click;
      MyCellView exploreGridHotMoreClick = ViewBindings.findChildViewById(rootView, id);
      if (exploreGridHotMoreClick == null) {
        break missingId;
      }

      id = R.id.explore_grid_hot_more_image;
      ImageView exploreGridHotMoreImage = ViewBindings.findChildViewById(rootView, id);
      if (exploreGridHotMoreImage == null) {
        break missingId;
      }

      id = R.id.explore_grid_hot_more_text;
      TextView exploreGridHotMoreText = ViewBindings.findChildViewById(rootView, id);
      if (exploreGridHotMoreText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the bound view is a RelativeLayout.
      return new ExploreGridHotMoreBinding((RelativeLayout) rootView, exploreGridHotMoreClick,
          exploreGridHotMoreImage, exploreGridHotMoreText);
    }
    // The message uses the resource name of the id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
