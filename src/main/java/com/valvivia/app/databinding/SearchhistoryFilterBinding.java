/*
 * Binds the searchhistory_filter layout's two child views, a clear image and a count text, to
 * typed fields. Both inflate methods end in bind, which looks up the two IDs in order and throws
 * naming the first one not found.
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

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchhistoryFilterBinding implements ViewBinding {
  /**
   * The layout root; bind casts the given view to RelativeLayout to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView searchhistoryFilterClear;

  @NonNull
  public final TextView searchhistoryFilterCount;

  private SearchhistoryFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView searchhistoryFilterClear, @NonNull TextView searchhistoryFilterCount) {
    this.rootView = rootView;
    this.searchhistoryFilterClear = searchhistoryFilterClear;
    this.searchhistoryFilterCount = searchhistoryFilterCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchhistoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchhistoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching, when asked, happens on
    // the next lines.
    View root = inflater.inflate(R.layout.searchhistory_filter, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchhistoryFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id keeps the ID of the lookup that failed, so the message below names
    // searchhistory_filter_clear when both views are missing.
    missingId: {
      id = R.id.searchhistory_filter_clear;
      ImageView searchhistoryFilterClear = ViewBindings.findChildViewById(rootView, id);
      if (searchhistoryFilterClear == null) {
        break missingId;
      }

      id = R.id.searchhistory_filter_count;
      TextView searchhistoryFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (searchhistoryFilterCount == null) {
        break missingId;
      }

      // The root cast happens after both lookups succeed; a non-RelativeLayout root throws
      // ClassCastException here.
      return new SearchhistoryFilterBinding((RelativeLayout) rootView, searchhistoryFilterClear,
          searchhistoryFilterCount);
    }
    // Reached only through a break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
