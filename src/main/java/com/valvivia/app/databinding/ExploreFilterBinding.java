/*
 * Gives typed access to the views of the explore_filter layout. Either inflate overload builds the
 * view tree and passes its root to bind. bind looks up seven required child views by id and hands
 * them, with the RelativeLayout root, to the private constructor. A missing view makes bind throw
 * instead of returning a partly filled binding.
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

public final class ExploreFilterBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows the ViewBinding return type from View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView exploreCount;

  @NonNull
  public final LinearLayout exploreFilter;

  @NonNull
  public final TextView exploreFilterText;

  @NonNull
  public final TextView exploreFilterTitle;

  @NonNull
  public final LinearLayout exploreSorting;

  @NonNull
  public final TextView exploreSortingText;

  @NonNull
  public final TextView exploreSortingTitle;

  private ExploreFilterBinding(@NonNull RelativeLayout rootView, @NonNull TextView exploreCount,
      @NonNull LinearLayout exploreFilter, @NonNull TextView exploreFilterText,
      @NonNull TextView exploreFilterTitle, @NonNull LinearLayout exploreSorting,
      @NonNull TextView exploreSortingText, @NonNull TextView exploreSortingTitle) {
    this.rootView = rootView;
    this.exploreCount = exploreCount;
    this.exploreFilter = exploreFilter;
    this.exploreFilterText = exploreFilterText;
    this.exploreFilterTitle = exploreFilterTitle;
    this.exploreSorting = exploreSorting;
    this.exploreSortingText = exploreSortingText;
    this.exploreSortingTitle = exploreSortingTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies layout parameters and
    // addView below does the attaching. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.explore_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the failing view, and only the first
    // missing view in this order is reported. If explore_filter_text is absent, the first two
    // lookups succeed, id becomes explore_filter_text and the constructor call is skipped.
    missingId: {
      id = R.id.explore_count;
      TextView exploreCount = ViewBindings.findChildViewById(rootView, id);
      if (exploreCount == null) {
        break missingId;
      }

      id = R.id.explore_filter;
      LinearLayout exploreFilter = ViewBindings.findChildViewById(rootView, id);
      if (exploreFilter == null) {
        break missingId;
      }

      id = R.id.explore_filter_text;
      TextView exploreFilterText = ViewBindings.findChildViewById(rootView, id);
      if (exploreFilterText == null) {
        break missingId;
      }

      id = R.id.explore_filter_title;
      TextView exploreFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (exploreFilterTitle == null) {
        break missingId;
      }

      id = R.id.explore_sorting;
      LinearLayout exploreSorting = ViewBindings.findChildViewById(rootView, id);
      if (exploreSorting == null) {
        break missingId;
      }

      id = R.id.explore_sorting_text;
      TextView exploreSortingText = ViewBindings.findChildViewById(rootView, id);
      if (exploreSortingText == null) {
        break missingId;
      }

      id = R.id.explore_sorting_title;
      TextView exploreSortingTitle = ViewBindings.findChildViewById(rootView, id);
      if (exploreSortingTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ExploreFilterBinding((RelativeLayout) rootView, exploreCount, exploreFilter,
          exploreFilterText, exploreFilterTitle, exploreSorting, exploreSortingText,
          exploreSortingTitle);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
