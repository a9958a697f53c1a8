/*
 * Wraps the fragment_marketplace_inventory layout so callers get typed, non-null references to its
 * views without repeated lookups. Either inflate overload builds the view tree and passes it to
 * bind. bind resolves five child views under a SwipeRefreshLayout root and turns the included
 * filter view into an InventoryFilterBinding. It calls the private constructor only when every
 * view is present. The fields are final and set once, so a binding stays tied to the tree it was
 * built from.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class FragmentMarketplaceInventoryBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout fragmentInventoryAbout;

  @NonNull
  public final ImageView fragmentInventoryAboutImage;

  @NonNull
  public final TextView fragmentInventoryAboutText;

  /**
   * Holds the include's own binding object rather than its View, so the filter's children are
   * reached through this field.
   */
  @NonNull
  public final InventoryFilterBinding fragmentInventoryFilterInclude;

  @NonNull
  public final RecyclerView inventoryRecyclerView;

  private FragmentMarketplaceInventoryBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout fragmentInventoryAbout, @NonNull ImageView fragmentInventoryAboutImage,
      @NonNull TextView fragmentInventoryAboutText,
      @NonNull InventoryFilterBinding fragmentInventoryFilterInclude,
      @NonNull RecyclerView inventoryRecyclerView) {
    this.rootView = rootView;
    this.fragmentInventoryAbout = fragmentInventoryAbout;
    this.fragmentInventoryAboutImage = fragmentInventoryAboutImage;
    this.fragmentInventoryAboutText = fragmentInventoryAboutText;
    this.fragmentInventoryFilterInclude = fragmentInventoryFilterInclude;
    this.inventoryRecyclerView = inventoryRecyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // The return type is narrower than ViewBinding's View, so callers get SwipeRefreshLayout
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentMarketplaceInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no LayoutParams from a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketplaceInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build LayoutParams suited to
    // the parent type without adding the view yet.
    View root = inflater.inflate(R.layout.fragment_marketplace_inventory, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketplaceInventoryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fragment_inventory_about;
      // The generic type is inferred from the variable, so a view with this id but another class
      // throws ClassCastException here, not the missing-view error.
      LinearLayout fragmentInventoryAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInventoryAbout == null) {
        break missingId;
      }

      id = R.id.fragment_inventory_about_image;
      ImageView fragmentInventoryAboutImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInventoryAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_inventory_about_text;
      TextView fragmentInventoryAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInventoryAboutText == null) {
        break missingId;
      }

      id = R.id.fragment_inventory_filter_include;
      View fragmentInventoryFilterInclude = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInventoryFilterInclude == null) {
        break missingId;
      }
      // Only reached once the include's view is found. Its inner views are resolved by
      // InventoryFilterBinding.bind, not by this method.
      InventoryFilterBinding binding_fragmentInventoryFilterInclude = InventoryFilterBinding.bind(fragmentInventoryFilterInclude);

      id = R.id.inventory_recycler_view;
      RecyclerView inventoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (inventoryRecyclerView == null) {
        break missingId;
      }

      return new FragmentMarketplaceInventoryBinding((SwipeRefreshLayout) rootView,
          fragmentInventoryAbout, fragmentInventoryAboutImage, fragmentInventoryAboutText,
          binding_fragmentInventoryFilterInclude, inventoryRecyclerView);
    }
    // id still holds the last id tried. For example, if fragment_inventory_about_image is absent,
    // the first lookup passes and the second breaks out. The message then names that id in the
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
