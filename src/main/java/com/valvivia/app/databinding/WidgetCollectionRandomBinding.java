/*
 * Holds typed references to the five named children of a widget layout whose root is a
 * RelativeLayout: a LinearLayout container, two TextViews and two ImageViews. inflate produces the
 * tree from its layout resource, and bind checks each child in turn before building the holder.
 * Construction happens only through bind, so a live instance always has every field set. getRoot
 * returns the same root instance on every call.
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

public final class WidgetCollectionRandomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout widgetCollectionRandom;

  @NonNull
  public final TextView widgetCollectionRandomArtist;

  @NonNull
  public final ImageView widgetCollectionRandomButton;

  @NonNull
  public final ImageView widgetCollectionRandomCover;

  @NonNull
  public final TextView widgetCollectionRandomTitle;

  private WidgetCollectionRandomBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout widgetCollectionRandom,
      @NonNull TextView widgetCollectionRandomArtist, @NonNull ImageView widgetCollectionRandomButton,
      @NonNull ImageView widgetCollectionRandomCover, @NonNull TextView widgetCollectionRandomTitle) {
    this.rootView = rootView;
    this.widgetCollectionRandom = widgetCollectionRandom;
    this.widgetCollectionRandomArtist = widgetCollectionRandomArtist;
    this.widgetCollectionRandomButton = widgetCollectionRandomButton;
    this.widgetCollectionRandomCover = widgetCollectionRandomCover;
    this.widgetCollectionRandomTitle = widgetCollectionRandomTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCollectionRandomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCollectionRandomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the inflated root parent's layout params but
    // returns the root itself. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.widget_collection_random, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCollectionRandomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Each lookup is declared as the type stored in the matching field. If the view found under
      // an id has another type, the assignment fails with ClassCastException rather than through
      // the missing-view path.
      id = R.id.widget_collection_random;
      LinearLayout widgetCollectionRandom = ViewBindings.findChildViewById(rootView, id);
      if (widgetCollectionRandom == null) {
        break missingId;
      }

      id = R.id.widget_collection_random_artist;
      TextView widgetCollectionRandomArtist = ViewBindings.findChildViewById(rootView, id);
      if (widgetCollectionRandomArtist == null) {
        break missingId;
      }

      id = R.id.widget_collection_random_button;
      ImageView widgetCollectionRandomButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetCollectionRandomButton == null) {
        break missingId;
      }

      id = R.id.widget_collection_random_cover;
      ImageView widgetCollectionRandomCover = ViewBindings.findChildViewById(rootView, id);
      if (widgetCollectionRandomCover == null) {
        break missingId;
      }

      id = R.id.widget_collection_random_title;
      TextView widgetCollectionRandomTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetCollectionRandomTitle == null) {
        break missingId;
      }

      // All five views were found, so every field of the new holder is non-null.
      return new WidgetCollectionRandomBinding((RelativeLayout) rootView, widgetCollectionRandom,
          widgetCollectionRandomArtist, widgetCollectionRandomButton, widgetCollectionRandomCover,
          widgetCollectionRandomTitle);
    }
    // id still holds the lookup that failed, for example widget_collection_random_cover when the
    // first three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
