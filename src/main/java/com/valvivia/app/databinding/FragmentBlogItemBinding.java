/*
 * Holds typed references to eight views of the fragment_blog_item layout, among them a WebView and
 * a ParallaxScrollView from an outside library. The inflate overloads inflate the layout and pass
 * its root to bind, which is also usable on a root inflated elsewhere. bind finds the views in a
 * fixed order, stops at the first one that is missing, and casts the root to RelativeLayout before
 * building the instance.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.R;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentBlogItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fragmentBlogItemDate;

  @NonNull
  public final ImageView fragmentBlogItemImage;

  /**
   * fragmentBlogItemImg and fragmentBlogItemImage are separate views with separate ids: a
   * RelativeLayout and an ImageView.
   */
  @NonNull
  public final RelativeLayout fragmentBlogItemImg;

  @NonNull
  public final ProgressBar fragmentBlogItemProgress;

  /**
   * Declared as the library's ParallaxScrollView, so the view with this id must be of that class
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ParallaxScrollView fragmentBlogItemScroll;

  @NonNull
  public final RelativeLayout fragmentBlogItemShade;

  @NonNull
  public final TextView fragmentBlogItemTitle;

  /**
   * The WebView is handed out as is; nothing in this class configures it.
   */
  @NonNull
  public final WebView fragmentBlogItemWebview;

  private FragmentBlogItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fragmentBlogItemDate, @NonNull ImageView fragmentBlogItemImage,
      @NonNull RelativeLayout fragmentBlogItemImg, @NonNull ProgressBar fragmentBlogItemProgress,
      @NonNull ParallaxScrollView fragmentBlogItemScroll,
      @NonNull RelativeLayout fragmentBlogItemShade, @NonNull TextView fragmentBlogItemTitle,
      @NonNull WebView fragmentBlogItemWebview) {
    this.rootView = rootView;
    this.fragmentBlogItemDate = fragmentBlogItemDate;
    this.fragmentBlogItemImage = fragmentBlogItemImage;
    this.fragmentBlogItemImg = fragmentBlogItemImg;
    this.fragmentBlogItemProgress = fragmentBlogItemProgress;
    this.fragmentBlogItemScroll = fragmentBlogItemScroll;
    this.fragmentBlogItemShade = fragmentBlogItemShade;
    this.fragmentBlogItemTitle = fragmentBlogItemTitle;
    this.fragmentBlogItemWebview = fragmentBlogItemWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes are not applied as LayoutParams here.
   */
  @NonNull
  public static FragmentBlogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot false keeps the returned view as the layout root for bind. Attaching happens
   * afterwards only if attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static FragmentBlogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_blog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored before its lookup, so a break leaves id at the failing one. If title and
   * webview are both absent, only title is reported because it is checked first.
   */
  @NonNull
  public static FragmentBlogItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fragment_blog_item_date;
      TextView fragmentBlogItemDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBlogItemDate == null) {
        break missingId;
      }

      id = R.id.fragment_blog_item_image;
      ImageView fragmentBlogItemImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBlogItemImage == null) {
        break missingId;
      }

      id = R.id.fragment_blog_item_img;
      RelativeLayout fragmentBlogItemImg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBlogItemImg == null) {
        break missingId;
      }

      id = R.id.fragment_blog_item_progress;
      ProgressBar fragmentBlogItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBlogItemProgress == null) {
        break missingId;
      }

      id = R.id.fragment_blog_item_scroll;
      ParallaxScrollView fragmentBlogItemScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBlogItemScroll == null) {
        break missingId;
      }

      id = R.id.fragment_blog_item_shade;
      RelativeLayout fragmentBlogItemShade = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBlogItemShade == null) {
        break missingId;
      }

      id = R.id.fragment_blog_item_title;
      TextView fragmentBlogItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBlogItemTitle == null) {
        break missingId;
      }

      id = R.id.fragment_blog_item_webview;
      WebView fragmentBlogItemWebview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBlogItemWebview == null) {
        break missingId;
      }

      // Runs only when all eight lookups found a view, so every field of the new instance is
      // non-null.
      return new FragmentBlogItemBinding((RelativeLayout) rootView, fragmentBlogItemDate,
          fragmentBlogItemImage, fragmentBlogItemImg, fragmentBlogItemProgress,
          fragmentBlogItemScroll, fragmentBlogItemShade, fragmentBlogItemTitle,
          fragmentBlogItemWebview);
    }
    // getResourceName gives the id's package:type/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
