/*
 * Binds the collection_filter_new layout to typed references: a LinearLayout root and three groups
 * (folder, sorting, view), each made of a LinearLayout, a title TextView and a text TextView.
 * inflate creates the tree and delegates to bind. bind searches for nine fixed ids and throws on
 * the first one it cannot find. The ids are the same ones CollectionFilterBinding uses, so a tree
 * from either layout passes either class's bind only if it has a LinearLayout root and all nine
 * ids.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CollectionFilterNewBinding implements ViewBinding {
  /**
   * The root handed to bind, returned as is by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned once in the private constructor, and only after bind found every view, so these
   * fields are never null on an instance.
   */
  @NonNull
  public final LinearLayout collectionFilterFolder;

  @NonNull
  public final TextView collectionFilterFolderText;

  @NonNull
  public final TextView collectionFilterFolderTitle;

  @NonNull
  public final LinearLayout collectionFilterSorting;

  @NonNull
  public final TextView collectionFilterSortingText;

  @NonNull
  public final TextView collectionFilterSortingTitle;

  @NonNull
  public final LinearLayout collectionFilterView;

  @NonNull
  public final TextView collectionFilterViewText;

  @NonNull
  public final TextView collectionFilterViewTitle;

  /**
   * Stores the views as given, with no checks. The parameter order must match the call in bind,
   * since adjacent parameters of the same type can be swapped without a compile error.
   */
  private CollectionFilterNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout collectionFilterFolder, @NonNull TextView collectionFilterFolderText,
      @NonNull TextView collectionFilterFolderTitle,
      @NonNull LinearLayout collectionFilterSorting,
      @NonNull TextView collectionFilterSortingText,
      @NonNull TextView collectionFilterSortingTitle,
      @NonNull LinearLayout collectionFilterView, @NonNull TextView collectionFilterViewText,
      @NonNull TextView collectionFilterViewTitle) {
    this.rootView = rootView;
    this.collectionFilterFolder = collectionFilterFolder;
    this.collectionFilterFolderText = collectionFilterFolderText;
    this.collectionFilterFolderTitle = collectionFilterFolderTitle;
    this.collectionFilterSorting = collectionFilterSorting;
    this.collectionFilterSortingText = collectionFilterSortingText;
    this.collectionFilterSortingTitle = collectionFilterSortingTitle;
    this.collectionFilterView = collectionFilterView;
    this.collectionFilterViewText = collectionFilterViewText;
    this.collectionFilterViewTitle = collectionFilterViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionFilterNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionFilterNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the layout's root comes back. A given parent only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.collection_filter_new, parent, false);
    // The root is added to parent here instead. true requires a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionFilterNewBinding bind(@NonNull View rootView) {
    // Holds the id being searched. Because it lives outside the block, its value survives a break
    // and names the view that was not found.
    int id;
    // The first null result breaks out and skips every later lookup. For example, if
    // collection_filter_view_text is absent, six views are found before the break and id is left
    // at R.id.collection_filter_view_text.
    missingId: {
      id = R.id.collection_filter_folder;
      // findChildViewById returns null when the id is absent under rootView. A match of the wrong
      // type fails the assignment with ClassCastException.
      LinearLayout collectionFilterFolder = ViewBindings.findChildViewById(rootView, id);
      if (collectionFilterFolder == null) {
        break missingId;
      }

      id = R.id.collection_filter_folder_text;
      TextView collectionFilterFolderText = ViewBindings.findChildViewById(rootView, id);
      if (collectionFilterFolderText == null) {
        break missingId;
      }

      id = R.id.collection_filter_folder_title;
      TextView collectionFilterFolderTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionFilterFolderTitle == null) {
        break missingId;
      }

      id = R.id.collection_filter_sorting;
      LinearLayout collectionFilterSorting = ViewBindings.findChildViewById(rootView, id);
      if (collectionFilterSorting == null) {
        break missingId;
      }

      id = R.id.collection_filter_sorting_text;
      TextView collectionFilterSortingText = ViewBindings.findChildViewById(rootView, id);
      if (collectionFilterSortingText == null) {
        break missingId;
      }

      id = R.id.collection_filter_sorting_title;
      TextView collectionFilterSortingTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionFilterSortingTitle == null) {
        break missingId;
      }

      id = R.id.collection_filter_view;
      LinearLayout collectionFilterView = ViewBindings.findChildViewById(rootView, id);
      if (collectionFilterView == null) {
        break missingId;
      }

      id = R.id.collection_filter_view_text;
      TextView collectionFilterViewText = ViewBindings.findChildViewById(rootView, id);
      if (collectionFilterViewText == null) {
        break missingId;
      }

      id = R.id.collection_filter_view_title;
      TextView collectionFilterViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionFilterViewTitle == null) {
        break missingId;
      }

      // Runs only when all nine views were found. The root must be a LinearLayout, or the cast
      // throws.
      return new CollectionFilterNewBinding((LinearLayout) rootView, collectionFilterFolder,
          collectionFilterFolderText, collectionFilterFolderTitle, collectionFilterSorting,
          collectionFilterSortingText, collectionFilterSortingTitle, collectionFilterView,
          collectionFilterViewText, collectionFilterViewTitle);
    }
    // The id becomes a package:id/entry resource name so the exception message identifies the
    // missing view. Failure always ends in this throw, never in a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
