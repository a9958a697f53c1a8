/*
 * Holds typed references to the views of the fragment_blog_items layout: a SwipeRefreshLayout, a
 * RecyclerView and three views whose ids begin with fragment_blog_items_about. Callers get an
 * instance from bind, directly or through the inflate overloads, and bind throws on the first of
 * the five ids not found beneath the root.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvivia.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentBlogItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragmentBlogItemsAbout;

  @NonNull
  public final ImageView fragmentBlogItemsAboutImage;

  @NonNull
  public final TextView fragmentBlogItemsAboutText;

  /**
   * Typed as the AndroidX SwipeRefreshLayout; the view found under this id is cast to it when bind
   * assigns it.
   */
  @NonNull
  public final SwipeRefreshLayout fragmentBlogItemsSwipe;

  @NonNull
  public final RecyclerView fragmentBlogItemsView;

  private FragmentBlogItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentBlogItemsAbout,
      @NonNull ImageView fragmentBlogItemsAboutImage,
      @NonNull TextView fragmentBlogItemsAboutText,
      @NonNull SwipeRefreshLayout fragmentBlogItemsSwipe,
      @NonNull RecyclerView fragmentBlogItemsView) {
    this.rootView = rootView;
    this.fragmentBlogItemsAbout = fragmentBlogItemsAbout;
    this.fragmentBlogItemsAboutImage = fragmentBlogItemsAboutImage;
    this.fragmentBlogItemsAboutText = fragmentBlogItemsAboutText;
    this.fragmentBlogItemsSwipe = fragmentBlogItemsSwipe;
    this.fragmentBlogItemsView = fragmentBlogItemsView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes stay unapplied until it is
   * added to a container.
   */
  @NonNull
  public static FragmentBlogItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because attachToRoot is false, the inflater returns the layout's root, not the parent. It is
   * then added manually, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentBlogItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_blog_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run about, about_image, about_text, swipe, view. id always holds the last one
   * tried, so the reported id is the first missing in that order.
   */
  @NonNull
  public static FragmentBlogItemsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fragment_blog_items_about;
      LinearLayout fragmentBlogItemsAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBlogItemsAbout == null) {
        break missingId;
      }

      id = R.id.fragment_blog_items_about_image;
      ImageView fragmentBlogItemsAboutImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBlogItemsAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_blog_items_about_text;
      TextView fragmentBlogItemsAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBlogItemsAboutText == null) {
        break missingId;
      }

      id = R.id.fragment_blog_items_swipe;
      SwipeRefreshLayout fragmentBlogItemsSwipe = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBlogItemsSwipe == null) {
        break missingId;
      }

      id = R.id.fragment_blog_items_view;
      RecyclerView fragmentBlogItemsView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBlogItemsView == null) {
        break missingId;
      }

      // The root cast happens only after all five views are found, so a wrong root type surfaces
      // as ClassCastException rather than the missing-view error.
      return new FragmentBlogItemsBinding((RelativeLayout) rootView, fragmentBlogItemsAbout,
          fragmentBlogItemsAboutImage, fragmentBlogItemsAboutText, fragmentBlogItemsSwipe,
          fragmentBlogItemsView);
    }
    // Only reached through a break; the id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
