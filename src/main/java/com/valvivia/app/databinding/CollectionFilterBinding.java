/*
 * Binds the collection_filter layout, whose LinearLayout root holds three groups named folder,
 * sorting and view. Each group is a LinearLayout with a title TextView and a text TextView.
 * inflate builds the tree and passes it to bind, which finds the nine children by id. bind builds
 * the object only if all nine are present; otherwise it throws and names the first missing id.
 * CollectionFilterNewBinding looks up the same nine ids, but from a different layout.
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

public final class CollectionFilterBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot. It is the tree that bind searched.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set only by the private constructor, which bind calls after all nine lookups have succeeded,
   * so none of these fields is null.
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
   * Arguments are positional, and several share a type. bind must pass them in exactly this order,
   * or views would land in the wrong fields without any compile error.
   */
  private CollectionFilterBinding(@NonNull LinearLayout rootView,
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
  public static CollectionFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns this layout's root. parent, when
    // given, only supplies that root's layout parameters.
    View root = inflater.inflate(R.layout.collection_filter, parent, false);
    // Attachment is manual. Passing true with a null parent fails with NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionFilterBinding bind(@NonNull View rootView) {
    // Kept outside the block and set before each lookup, so after a break it names the first view
    // that was not found.
    int id;
    // Lookups run in order and stop at the first absence. For instance, without
    // collection_filter_sorting, the folder lookups succeed and id stays at
    // R.id.collection_filter_sorting.
    missingId: {
      id = R.id.collection_filter_folder;
      // findChildViewById yields null for an absent id. A view of another type under that id
      // raises ClassCastException on assignment.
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

      // Reached only after all nine lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new CollectionFilterBinding((LinearLayout) rootView, collectionFilterFolder,
          collectionFilterFolderText, collectionFilterFolderTitle, collectionFilterSorting,
          collectionFilterSortingText, collectionFilterSortingTitle, collectionFilterView,
          collectionFilterViewText, collectionFilterViewTitle);
    }
    // Resolves the failed id to its package:id/entry name for the message. The throw below is the
    // only failure path, so bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
