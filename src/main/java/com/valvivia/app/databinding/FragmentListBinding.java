/*
 * Binds the list layout, whose root is a SwipeRefreshLayout holding a RecyclerView and an about
 * panel with an image and text. The inflate overloads inflate the layout and pass the root to
 * bind. bind resolves the four children in order and fails on the first absent one, so a returned
 * binding always has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentListBinding implements ViewBinding {
  /**
   * The root is the refresh container itself, so getRoot's SwipeRefreshLayout return type lets
   * callers use its refresh methods without a cast.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RelativeLayout fragmentListAbout;

  @NonNull
  public final ImageView fragmentListAboutImage;

  @NonNull
  public final TextView fragmentListAboutText;

  @NonNull
  public final RecyclerView listRecyclerView;

  private FragmentListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RelativeLayout fragmentListAbout, @NonNull ImageView fragmentListAboutImage,
      @NonNull TextView fragmentListAboutText, @NonNull RecyclerView listRecyclerView) {
    this.rootView = rootView;
    this.fragmentListAbout = fragmentListAbout;
    this.fragmentListAboutImage = fragmentListAboutImage;
    this.fragmentListAboutText = fragmentListAboutText;
    this.listRecyclerView = listRecyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root instead of the parent. A true
    // attachToParent requires a non-null parent for the manual add below.
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing ID is reported after the block.
    int id;
    missingId: {
      id = R.id.fragment_list_about;
      RelativeLayout fragmentListAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAbout == null) {
        break missingId;
      }

      id = R.id.fragment_list_about_image;
      ImageView fragmentListAboutImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_list_about_text;
      TextView fragmentListAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAboutText == null) {
        break missingId;
      }

      // Looked up last, so this ID is reported only when the three about views were all found.
      id = R.id.list_recycler_view;
      RecyclerView listRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listRecyclerView == null) {
        break missingId;
      }

      // Because the cast happens here, a layout whose root is not a SwipeRefreshLayout fails with
      // ClassCastException only after all lookups pass.
      return new FragmentListBinding((SwipeRefreshLayout) rootView, fragmentListAbout,
          fragmentListAboutImage, fragmentListAboutText, listRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
