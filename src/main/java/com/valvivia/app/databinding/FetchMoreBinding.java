/*
 * Wraps the fetch_more layout, a LinearLayout root holding one ProgressBar found by the id
 * fetch_more_progress. Callers either call inflate, which ends in bind, or pass an already
 * inflated root straight to bind. Either way the binding keeps the root and the child in final
 * fields, and a missing child makes bind throw instead of returning a partial binding.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FetchMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar fetchMoreProgress;

  private FetchMoreBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar fetchMoreProgress) {
    this.rootView = rootView;
    this.fetchMoreProgress = fetchMoreProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FetchMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FetchMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters and
    // attaching happens just below. That means parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fetch_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FetchMoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fetch_more_progress;
      ProgressBar fetchMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (fetchMoreProgress == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of any other type fails here
      // with a ClassCastException.
      return new FetchMoreBinding((LinearLayout) rootView, fetchMoreProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
