/*
 * Gives typed access to the master_header layout: the root itself, a count TextView, and two
 * groups named filter and sorting, each a LinearLayout with two TextViews. Both inflate methods
 * end in bind, which casts the root, then looks up the seven child views in a fixed order and
 * creates an instance only when all are found. The root is stored twice, as rootView and as
 * fragmentReleaseInfo, so both fields refer to the same LinearLayout.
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

public final class MasterHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind fills it from the root itself rather than by an id lookup, so it
   * is never missing.
   */
  @NonNull
  public final LinearLayout fragmentReleaseInfo;

  @NonNull
  public final TextView masterHeaderVersionsCount;

  @NonNull
  public final LinearLayout masterHeaderVersionsFilter;

  @NonNull
  public final TextView masterHeaderVersionsFilterText;

  @NonNull
  public final TextView masterHeaderVersionsFilterTitle;

  @NonNull
  public final LinearLayout masterHeaderVersionsSorting;

  @NonNull
  public final TextView masterHeaderVersionsSortingText;

  @NonNull
  public final TextView masterHeaderVersionsSortingTitle;

  /**
   * Receives the root twice, once per field, and stores the arguments without checks because bind
   * has filtered out nulls.
   */
  private MasterHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentReleaseInfo, @NonNull TextView masterHeaderVersionsCount,
      @NonNull LinearLayout masterHeaderVersionsFilter,
      @NonNull TextView masterHeaderVersionsFilterText,
      @NonNull TextView masterHeaderVersionsFilterTitle,
      @NonNull LinearLayout masterHeaderVersionsSorting,
      @NonNull TextView masterHeaderVersionsSortingText,
      @NonNull TextView masterHeaderVersionsSortingTitle) {
    this.rootView = rootView;
    this.fragmentReleaseInfo = fragmentReleaseInfo;
    this.masterHeaderVersionsCount = masterHeaderVersionsCount;
    this.masterHeaderVersionsFilter = masterHeaderVersionsFilter;
    this.masterHeaderVersionsFilterText = masterHeaderVersionsFilterText;
    this.masterHeaderVersionsFilterTitle = masterHeaderVersionsFilterTitle;
    this.masterHeaderVersionsSorting = masterHeaderVersionsSorting;
    this.masterHeaderVersionsSortingText = masterHeaderVersionsSortingText;
    this.masterHeaderVersionsSortingTitle = masterHeaderVersionsSortingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MasterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MasterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that parent;
    // attaching is left to attachToParent, which needs a non-null parent when true or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.master_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast comes first here, so a root that is not a LinearLayout throws ClassCastException
   * before any child is looked up.
   */
  @NonNull
  public static MasterHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Taken from the root itself without a lookup, so this view cannot be reported as missing.
      LinearLayout fragmentReleaseInfo = (LinearLayout) rootView;

      // id holds the id just searched at every break, and the order of lookups decides which view
      // is named when several are absent: with both the count and sorting views missing, only
      // master_header_versions_count is reported.
      id = R.id.master_header_versions_count;
      TextView masterHeaderVersionsCount = ViewBindings.findChildViewById(rootView, id);
      if (masterHeaderVersionsCount == null) {
        break missingId;
      }

      id = R.id.master_header_versions_filter;
      LinearLayout masterHeaderVersionsFilter = ViewBindings.findChildViewById(rootView, id);
      if (masterHeaderVersionsFilter == null) {
        break missingId;
      }

      id = R.id.master_header_versions_filter_text;
      TextView masterHeaderVersionsFilterText = ViewBindings.findChildViewById(rootView, id);
      if (masterHeaderVersionsFilterText == null) {
        break missingId;
      }

      id = R.id.master_header_versions_filter_title;
      TextView masterHeaderVersionsFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (masterHeaderVersionsFilterTitle == null) {
        break missingId;
      }

      id = R.id.master_header_versions_sorting;
      LinearLayout masterHeaderVersionsSorting = ViewBindings.findChildViewById(rootView, id);
      if (masterHeaderVersionsSorting == null) {
        break missingId;
      }

      id = R.id.master_header_versions_sorting_text;
      TextView masterHeaderVersionsSortingText = ViewBindings.findChildViewById(rootView, id);
      if (masterHeaderVersionsSortingText == null) {
        break missingId;
      }

      id = R.id.master_header_versions_sorting_title;
      TextView masterHeaderVersionsSortingTitle = ViewBindings.findChildViewById(rootView, id);
      if (masterHeaderVersionsSortingTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root is passed both as rootView and as
      // fragmentReleaseInfo.
      return new MasterHeaderBinding((LinearLayout) rootView, fragmentReleaseInfo,
          masterHeaderVersionsCount, masterHeaderVersionsFilter, masterHeaderVersionsFilterText,
          masterHeaderVersionsFilterTitle, masterHeaderVersionsSorting,
          masterHeaderVersionsSortingText, masterHeaderVersionsSortingTitle);
    }
    // getResourceName gives the full package:type/entry name for the failing id, so the exception
    // message names the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
