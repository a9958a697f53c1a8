/*
 * Gives typed access to the feedback_filter layout under a RelativeLayout root. It has a count
 * text plus filter and sorting LinearLayouts, each paired with a text and a title TextView.
 * inflate builds the tree and passes it to bind, which resolves all seven views in order. Code
 * using a returned binding can therefore rely on every field being non-null.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class FeedbackFilterBinding implements ViewBinding {
  /**
   * Exposed by getRoot as RelativeLayout rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView feedbackFilterCount;

  @NonNull
  public final LinearLayout feedbackFilterFilter;

  @NonNull
  public final TextView feedbackFilterFilterText;

  @NonNull
  public final TextView feedbackFilterFilterTitle;

  @NonNull
  public final LinearLayout feedbackFilterSorting;

  @NonNull
  public final TextView feedbackFilterSortingText;

  @NonNull
  public final TextView feedbackFilterSortingTitle;

  /**
   * Private, so a binding exists only through bind and its fields are fixed for its lifetime.
   */
  private FeedbackFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView feedbackFilterCount, @NonNull LinearLayout feedbackFilterFilter,
      @NonNull TextView feedbackFilterFilterText, @NonNull TextView feedbackFilterFilterTitle,
      @NonNull LinearLayout feedbackFilterSorting, @NonNull TextView feedbackFilterSortingText,
      @NonNull TextView feedbackFilterSortingTitle) {
    this.rootView = rootView;
    this.feedbackFilterCount = feedbackFilterCount;
    this.feedbackFilterFilter = feedbackFilterFilter;
    this.feedbackFilterFilterText = feedbackFilterFilterText;
    this.feedbackFilterFilterTitle = feedbackFilterFilterTitle;
    this.feedbackFilterSorting = feedbackFilterSorting;
    this.feedbackFilterSortingText = feedbackFilterSortingText;
    this.feedbackFilterSortingTitle = feedbackFilterSortingTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached and without parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return the parent instead of the layout's root, so
    // false keeps bind working on the root, and the parent only supplies layout parameters.
    // addView then attaches, and attachToParent true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.feedback_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup lets the code after this block report exactly which view
    // failed. If feedback_filter_sorting is missing, count and the three filter views resolve and
    // id is set to feedback_filter_sorting. The sorting text and title are then never looked up.
    missingId: {
      id = R.id.feedback_filter_count;
      TextView feedbackFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (feedbackFilterCount == null) {
        break missingId;
      }

      id = R.id.feedback_filter_filter;
      LinearLayout feedbackFilterFilter = ViewBindings.findChildViewById(rootView, id);
      if (feedbackFilterFilter == null) {
        break missingId;
      }

      id = R.id.feedback_filter_filter_text;
      TextView feedbackFilterFilterText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackFilterFilterText == null) {
        break missingId;
      }

      id = R.id.feedback_filter_filter_title;
      TextView feedbackFilterFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackFilterFilterTitle == null) {
        break missingId;
      }

      id = R.id.feedback_filter_sorting;
      LinearLayout feedbackFilterSorting = ViewBindings.findChildViewById(rootView, id);
      if (feedbackFilterSorting == null) {
        break missingId;
      }

      id = R.id.feedback_filter_sorting_text;
      TextView feedbackFilterSortingText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackFilterSortingText == null) {
        break missingId;
      }

      id = R.id.feedback_filter_sorting_title;
      TextView feedbackFilterSortingTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackFilterSortingTitle == null) {
        break missingId;
      }

      // All seven were found; the cast to RelativeLayout throws ClassCastException if rootView is
      // of another type.
      return new FeedbackFilterBinding((RelativeLayout) rootView, feedbackFilterCount,
          feedbackFilterFilter, feedbackFilterFilterText, feedbackFilterFilterTitle,
          feedbackFilterSorting, feedbackFilterSortingText, feedbackFilterSortingTitle);
    }
    // Only reached by a break; getResourceName gives the id's resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
