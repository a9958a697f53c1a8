/*
 * Holds typed references to the purchases_filter layout, whose nine child views form three
 * matching groups, archived, sorting and status, each a LinearLayout with a title TextView and a
 * text TextView. The inflate overloads create the layout and defer to bind, which resolves each id
 * in group order and only then calls the private constructor. A missing child stops bind with a
 * NullPointerException carrying that view's resource name, so every public field of a built
 * instance is non-null.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class PurchasesFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of the three groups; the sorting and status fields below repeat its container, text and
   * title pattern, and the constructor takes them in the same order.
   */
  @NonNull
  public final LinearLayout purchasesFilterArchived;

  @NonNull
  public final TextView purchasesFilterArchivedText;

  @NonNull
  public final TextView purchasesFilterArchivedTitle;

  @NonNull
  public final LinearLayout purchasesFilterSorting;

  @NonNull
  public final TextView purchasesFilterSortingText;

  @NonNull
  public final TextView purchasesFilterSortingTitle;

  @NonNull
  public final LinearLayout purchasesFilterStatus;

  @NonNull
  public final TextView purchasesFilterStatusText;

  @NonNull
  public final TextView purchasesFilterStatusTitle;

  /**
   * All nine child parameters are positional and six are TextViews, so swapping two of them in
   * bind's call would still compile; keep the arguments aligned with these names.
   */
  private PurchasesFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout purchasesFilterArchived,
      @NonNull TextView purchasesFilterArchivedText,
      @NonNull TextView purchasesFilterArchivedTitle,
      @NonNull LinearLayout purchasesFilterSorting,
      @NonNull TextView purchasesFilterSortingText,
      @NonNull TextView purchasesFilterSortingTitle,
      @NonNull LinearLayout purchasesFilterStatus,
      @NonNull TextView purchasesFilterStatusText,
      @NonNull TextView purchasesFilterStatusTitle) {
    this.rootView = rootView;
    this.purchasesFilterArchived = purchasesFilterArchived;
    this.purchasesFilterArchivedText = purchasesFilterArchivedText;
    this.purchasesFilterArchivedTitle = purchasesFilterArchivedTitle;
    this.purchasesFilterSorting = purchasesFilterSorting;
    this.purchasesFilterSortingText = purchasesFilterSortingText;
    this.purchasesFilterSortingTitle = purchasesFilterSortingTitle;
    this.purchasesFilterStatus = purchasesFilterStatus;
    this.purchasesFilterStatusText = purchasesFilterStatusText;
    this.purchasesFilterStatusTitle = purchasesFilterStatusTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so use the
    // three-argument overload when the result will go into a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchasesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching happens separately below, so the inflate call returns
    // the filter's own LinearLayout rather than parent.
    View root = inflater.inflate(R.layout.purchases_filter, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasesFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the code after this block with id still set to the failing lookup;
    // falling through to the return means all nine were found.
    missingId: {
      id = R.id.purchases_filter_archived;
      LinearLayout purchasesFilterArchived = ViewBindings.findChildViewById(rootView, id);
      if (purchasesFilterArchived == null) {
        break missingId;
      }

      id = R.id.purchases_filter_archived_text;
      TextView purchasesFilterArchivedText = ViewBindings.findChildViewById(rootView, id);
      if (purchasesFilterArchivedText == null) {
        break missingId;
      }

      id = R.id.purchases_filter_archived_title;
      TextView purchasesFilterArchivedTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchasesFilterArchivedTitle == null) {
        break missingId;
      }

      id = R.id.purchases_filter_sorting;
      LinearLayout purchasesFilterSorting = ViewBindings.findChildViewById(rootView, id);
      if (purchasesFilterSorting == null) {
        break missingId;
      }

      id = R.id.purchases_filter_sorting_text;
      TextView purchasesFilterSortingText = ViewBindings.findChildViewById(rootView, id);
      if (purchasesFilterSortingText == null) {
        break missingId;
      }

      id = R.id.purchases_filter_sorting_title;
      TextView purchasesFilterSortingTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchasesFilterSortingTitle == null) {
        break missingId;
      }

      id = R.id.purchases_filter_status;
      LinearLayout purchasesFilterStatus = ViewBindings.findChildViewById(rootView, id);
      if (purchasesFilterStatus == null) {
        break missingId;
      }

      id = R.id.purchases_filter_status_text;
      TextView purchasesFilterStatusText = ViewBindings.findChildViewById(rootView, id);
      if (purchasesFilterStatusText == null) {
        break missingId;
      }

      id = R.id.purchases_filter_status_title;
      TextView purchasesFilterStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchasesFilterStatusTitle == null) {
        break missingId;
      }

      // Casting assumes the layout root is a LinearLayout; a different root type fails here with
      // ClassCastException.
      return new PurchasesFilterBinding((LinearLayout) rootView, purchasesFilterArchived,
          purchasesFilterArchivedText, purchasesFilterArchivedTitle, purchasesFilterSorting,
          purchasesFilterSortingText, purchasesFilterSortingTitle, purchasesFilterStatus,
          purchasesFilterStatusText, purchasesFilterStatusTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only purchases_filter_sorting_title is absent, the five lookups before it
    // succeed, the sixth breaks out, the status lookups never run, and the message names that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
