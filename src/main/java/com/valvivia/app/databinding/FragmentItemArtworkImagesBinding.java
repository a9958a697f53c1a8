/*
 * Binds the fragment_item_artwork_images layout, a RelativeLayout root with a PhotoViewPager and a
 * WormDotsIndicator below it. Both inflate methods inflate detached, add the root to the parent
 * only on request, and then call bind. bind looks up each id in order and throws on the first one
 * that is absent.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;
import com.valvivia.app.misc.PhotoViewPager;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentItemArtworkImagesBinding implements ViewBinding {

  public final PhotoViewPager fragmentItemArtworkImagesPager;

  public final WormDotsIndicator wormDotsIndicator;

  private final RelativeLayout rootView;

  private FragmentItemArtworkImagesBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoViewPager fragmentItemArtworkImagesPager,
      @NonNull WormDotsIndicator wormDotsIndicator) {
    this.rootView = rootView;
    this.fragmentItemArtworkImagesPager = fragmentItemArtworkImagesPager;
    this.wormDotsIndicator = wormDotsIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemArtworkImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemArtworkImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout root that bind
    // casts. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_item_artwork_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemArtworkImagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_item_artwork_images_pager;
      PhotoViewPager fragmentItemArtworkImagesPager = (PhotoViewPager) ViewBindings.findChildViewById(rootView, id);
      if (fragmentItemArtworkImagesPager == null) {
        break missingId;
      }

      // worm_dots_indicator is also bound by FragmentItemArtistBinding. The search is scoped to
      // this rootView, so it returns this layout's own indicator.
      id = R.id.worm_dots_indicator;
      WormDotsIndicator wormDotsIndicator = (WormDotsIndicator) ViewBindings.findChildViewById(rootView, id);
      if (wormDotsIndicator == null) {
        break missingId;
      }

      return new FragmentItemArtworkImagesBinding((RelativeLayout) rootView,
          fragmentItemArtworkImagesPager, wormDotsIndicator);
    }
    // If the pager is missing, the indicator lookup never runs, and the message names
    // fragment_item_artwork_images_pager only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
