/*
 * Binds the title_main_layout views, a logo image and a title text, to typed fields. Both inflate
 * methods lead to bind, which looks up the two IDs in order and returns the binding only when both
 * are present, otherwise throwing with the first missing ID.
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

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleMainLayoutBinding implements ViewBinding {
  /**
   * The layout root, cast to RelativeLayout in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView titleLogo;

  @NonNull
  public final TextView titleText;

  private TitleMainLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView titleLogo,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleLogo = titleLogo;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params because attach is false here; the following lines add
    // the root to parent on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.title_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleMainLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A failed lookup breaks out with id still set to the ID it tried, and success returns inside
    // the block, so the lines after it handle only failure.
    missingId: {
      // title_logo is checked first, so if both views are missing the exception names title_logo.
      id = R.id.title_logo;
      ImageView titleLogo = ViewBindings.findChildViewById(rootView, id);
      if (titleLogo == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Cast after both lookups; a non-RelativeLayout root gives ClassCastException here.
      return new TitleMainLayoutBinding((RelativeLayout) rootView, titleLogo, titleText);
    }
    // Reached only after a break, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
