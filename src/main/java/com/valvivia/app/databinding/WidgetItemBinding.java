/*
 * Binds a widget item layout: a RelativeLayout root holding an image, two TextViews and a
 * LinearLayout banner, with one final field per child. inflate builds the tree and calls bind.
 * bind returns a holder only when all four ids resolve, and otherwise throws with the missing id's
 * name.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView widgetImage;

  @NonNull
  public final TextView widgetItemArtist;

  @NonNull
  public final LinearLayout widgetItemBanner;

  @NonNull
  public final TextView widgetItemTitle;

  private WidgetItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView widgetImage,
      @NonNull TextView widgetItemArtist, @NonNull LinearLayout widgetItemBanner,
      @NonNull TextView widgetItemTitle) {
    this.rootView = rootView;
    this.widgetImage = widgetImage;
    this.widgetItemArtist = widgetItemArtist;
    this.widgetItemBanner = widgetItemBanner;
    this.widgetItemTitle = widgetItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are applied and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own root; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Lookups stop at the first missing view, so later ids are never searched once one fails.
      id = R.id.widget_image;
      ImageView widgetImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetImage == null) {
        break missingId;
      }

      id = R.id.widget_item_artist;
      TextView widgetItemArtist = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemArtist == null) {
        break missingId;
      }

      id = R.id.widget_item_banner;
      LinearLayout widgetItemBanner = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemBanner == null) {
        break missingId;
      }

      id = R.id.widget_item_title;
      TextView widgetItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemTitle == null) {
        break missingId;
      }

      // Reached only with all four children non-null.
      return new WidgetItemBinding((RelativeLayout) rootView, widgetImage, widgetItemArtist,
          widgetItemBanner, widgetItemTitle);
    }
    // id names the lookup that broke out, for example widget_item_banner if the image and artist
    // views were found but the banner was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
