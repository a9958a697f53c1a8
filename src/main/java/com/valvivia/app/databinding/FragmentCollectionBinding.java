/*
 * Wraps a view tree whose root is a DrawerLayout and holds typed references to twenty of its
 * descendant views, plus one nested binding for an included header. Either inflate overload turns
 * the layout resource into a view tree and hands it to bind. bind looks up every required id in a
 * fixed order and builds the instance only when all of them are present. A missing view stops the
 * lookups at the first absent id and ends in a NullPointerException naming that id, so a binding
 * that is returned never has a null field.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

/**
 * A view binding class for the layout {@code fragment_collection.xml}.
 */
public final class FragmentCollectionBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot. bind casts the view it
   * receives to DrawerLayout, so a root of another type fails with ClassCastException, and only
   * after all lookups have passed.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout collectionHeader;

  @NonNull
  public final RelativeLayout collectionHeaderContent;

  @NonNull
  public final TextView collectionHeaderCount;

  @NonNull
  public final LinearLayout collectionHeaderFilter;

  @NonNull
  public final TextView collectionHeaderFilterText;

  @NonNull
  public final TextView collectionHeaderFilterTitle;

  @NonNull
  public final LinearLayout collectionHeaderSorting;

  @NonNull
  public final TextView collectionHeaderSortingText;

  @NonNull
  public final TextView collectionHeaderSortingTitle;

  @NonNull
  public final RelativeLayout collectionInput;

  @NonNull
  public final ImageView collectionInputClear;

  @NonNull
  public final EditText collectionInputEdittext;

  @NonNull
  public final ProgressBar collectionProgress;

  @NonNull
  public final FrameLayout collectionProgressContainer;

  @NonNull
  public final RecyclerView collectionRecyclerView;

  @NonNull
  public final SwipeRefreshLayout collectionRefreshLayout;

  @NonNull
  public final LinearLayout fragmentCollectionAbout;

  @NonNull
  public final ImageView fragmentCollectionAboutImage;

  @NonNull
  public final TextView fragmentCollectionAboutText;

  @NonNull
  public final TextView fragmentCollectionAboutTextDesc;

  /**
   * Not a View but the binding of the included header subtree. Reach the header's inner views
   * through this object's own fields rather than by searching this root again.
   */
  @NonNull
  public final ReleaseHeaderBinding releaseHeader;

  /**
   * Private, so the only way to get an instance is through bind, which passes a non-null value for
   * every argument.
   */
  private FragmentCollectionBinding(@NonNull DrawerLayout rootView,
      @NonNull RelativeLayout collectionHeader, @NonNull RelativeLayout collectionHeaderContent,
      @NonNull TextView collectionHeaderCount, @NonNull LinearLayout collectionHeaderFilter,
      @NonNull TextView collectionHeaderFilterText, @NonNull TextView collectionHeaderFilterTitle,
      @NonNull LinearLayout collectionHeaderSorting,
      @NonNull TextView collectionHeaderSortingText,
      @NonNull TextView collectionHeaderSortingTitle, @NonNull RelativeLayout collectionInput,
      @NonNull ImageView collectionInputClear, @NonNull EditText collectionInputEdittext,
      @NonNull ProgressBar collectionProgress,
      @NonNull FrameLayout collectionProgressContainer,
      @NonNull RecyclerView collectionRecyclerView,
      @NonNull SwipeRefreshLayout collectionRefreshLayout,
      @NonNull LinearLayout fragmentCollectionAbout, @NonNull ImageView fragmentCollectionAboutImage,
      @NonNull TextView fragmentCollectionAboutText,
      @NonNull TextView fragmentCollectionAboutTextDesc,
      @NonNull ReleaseHeaderBinding releaseHeader) {
    this.rootView = rootView;
    this.collectionHeader = collectionHeader;
    this.collectionHeaderContent = collectionHeaderContent;
    this.collectionHeaderCount = collectionHeaderCount;
    this.collectionHeaderFilter = collectionHeaderFilter;
    this.collectionHeaderFilterText = collectionHeaderFilterText;
    this.collectionHeaderFilterTitle = collectionHeaderFilterTitle;
    this.collectionHeaderSorting = collectionHeaderSorting;
    this.collectionHeaderSortingText = collectionHeaderSortingText;
    this.collectionHeaderSortingTitle = collectionHeaderSortingTitle;
    this.collectionInput = collectionInput;
    this.collectionInputClear = collectionInputClear;
    this.collectionInputEdittext = collectionInputEdittext;
    this.collectionProgress = collectionProgress;
    this.collectionProgressContainer = collectionProgressContainer;
    this.collectionRecyclerView = collectionRecyclerView;
    this.collectionRefreshLayout = collectionRefreshLayout;
    this.fragmentCollectionAbout = fragmentCollectionAbout;
    this.fragmentCollectionAboutImage = fragmentCollectionAboutImage;
    this.fragmentCollectionAboutText = fragmentCollectionAboutText;
    this.fragmentCollectionAboutTextDesc = fragmentCollectionAboutTextDesc;
    this.releaseHeader = releaseHeader;
  }

  /**
   * Returns the exact object passed to bind. When the binding comes from inflate, that is the
   * freshly inflated DrawerLayout, attached to the parent only if attachToParent was true.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly in addView.
   */
  @NonNull
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. LayoutInflater with a non-null
    // parent and false still builds layout parameters from that parent, yet returns the layout's
    // own root instead of the parent, and that root is the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, and its lookups start from the inflated root, so they search
    // only the new subtree, not the parent's other children.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all required ids, including one inflated elsewhere, as
   * long as that view itself is a DrawerLayout.
   */
  @NonNull
  public static FragmentCollectionBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so it still holds the last id tried when a break jumps
    // past the return.
    int id;
    // Each failed lookup leaves this block with break, which skips the constructor call and falls
    // through to the error code below. Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.collection_header;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants and
      // returns null when none carries the id. The result is assigned to the declared widget type
      // unchecked, so a view of another class under that id fails with ClassCastException.
      RelativeLayout collectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (collectionHeader == null) {
        break missingId;
      }

      id = R.id.collection_header_content;
      RelativeLayout collectionHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (collectionHeaderContent == null) {
        break missingId;
      }

      // Example: if the layout lacks collection_header_count, the first two lookups succeed and id
      // is set to R.id.collection_header_count. The lookup then returns null and the break leaves
      // id at that value, so the exception names this id and none of the later ids are checked.
      id = R.id.collection_header_count;
      TextView collectionHeaderCount = ViewBindings.findChildViewById(rootView, id);
      if (collectionHeaderCount == null) {
        break missingId;
      }

      id = R.id.collection_header_filter;
      LinearLayout collectionHeaderFilter = ViewBindings.findChildViewById(rootView, id);
      if (collectionHeaderFilter == null) {
        break missingId;
      }

      id = R.id.collection_header_filter_text;
      TextView collectionHeaderFilterText = ViewBindings.findChildViewById(rootView, id);
      if (collectionHeaderFilterText == null) {
        break missingId;
      }

      id = R.id.collection_header_filter_title;
      TextView collectionHeaderFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionHeaderFilterTitle == null) {
        break missingId;
      }

      id = R.id.collection_header_sorting;
      LinearLayout collectionHeaderSorting = ViewBindings.findChildViewById(rootView, id);
      if (collectionHeaderSorting == null) {
        break missingId;
      }

      id = R.id.collection_header_sorting_text;
      TextView collectionHeaderSortingText = ViewBindings.findChildViewById(rootView, id);
      if (collectionHeaderSortingText == null) {
        break missingId;
      }

      id = R.id.collection_header_sorting_title;
      TextView collectionHeaderSortingTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionHeaderSortingTitle == null) {
        break missingId;
      }

      id = R.id.collection_input;
      RelativeLayout collectionInput = ViewBindings.findChildViewById(rootView, id);
      if (collectionInput == null) {
        break missingId;
      }

      id = R.id.collection_input_clear;
      ImageView collectionInputClear = ViewBindings.findChildViewById(rootView, id);
      if (collectionInputClear == null) {
        break missingId;
      }

      id = R.id.collection_input_edittext;
      EditText collectionInputEdittext = ViewBindings.findChildViewById(rootView, id);
      if (collectionInputEdittext == null) {
        break missingId;
      }

      id = R.id.collection_progress;
      ProgressBar collectionProgress = ViewBindings.findChildViewById(rootView, id);
      if (collectionProgress == null) {
        break missingId;
      }

      id = R.id.collection_progress_container;
      FrameLayout collectionProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (collectionProgressContainer == null) {
        break missingId;
      }

      id = R.id.collection_recycler_view;
      RecyclerView collectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (collectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.collection_refresh_layout;
      SwipeRefreshLayout collectionRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectionRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fragment_collection_about;
      LinearLayout fragmentCollectionAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCollectionAbout == null) {
        break missingId;
      }

      id = R.id.fragment_collection_about_image;
      ImageView fragmentCollectionAboutImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCollectionAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_collection_about_text;
      TextView fragmentCollectionAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCollectionAboutText == null) {
        break missingId;
      }

      id = R.id.fragment_collection_about_text_desc;
      TextView fragmentCollectionAboutTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCollectionAboutTextDesc == null) {
        break missingId;
      }

      // The included header is first found as a plain View, since its class is whatever the root
      // of the included layout is.
      id = R.id.release_header;
      View releaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeader == null) {
        break missingId;
      }
      // Hands the subtree to the header's own binding, which resolves the views inside it; this
      // method only checks that the header view itself exists.
      ReleaseHeaderBinding binding_releaseHeader = ReleaseHeaderBinding.bind(releaseHeader);

      // Runs only when all twenty-one lookups succeeded. The cast to DrawerLayout happens here, as
      // the very last step.
      return new FragmentCollectionBinding((DrawerLayout) rootView, collectionHeader,
          collectionHeaderContent, collectionHeaderCount, collectionHeaderFilter,
          collectionHeaderFilterText, collectionHeaderFilterTitle, collectionHeaderSorting,
          collectionHeaderSortingText, collectionHeaderSortingTitle, collectionInput,
          collectionInputClear, collectionInputEdittext, collectionProgress,
          collectionProgressContainer, collectionRecyclerView, collectionRefreshLayout,
          fragmentCollectionAbout, fragmentCollectionAboutImage, fragmentCollectionAboutText,
          fragmentCollectionAboutTextDesc, binding_releaseHeader);
    }
    // Turns the numeric id into its full name, e.g. "com.valvivia.app:id/collection_header". It
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is a fixed prefix followed by the resolved resource name of the first id that
    // was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
