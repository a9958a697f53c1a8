/*
 * Binds the title_main_layout_context layout's single text view to a typed field. Both inflate
 * methods lead to bind, which finds title_context_text under the root or throws naming that ID.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleMainLayoutContextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The one text view found under the root.
   */
  @NonNull
  public final TextView titleContextText;

  private TitleMainLayoutContextBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleContextText) {
    this.rootView = rootView;
    this.titleContextText = titleContextText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleMainLayoutContextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleMainLayoutContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root of this layout is returned; attaching afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.title_main_layout_context, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleMainLayoutContextBinding bind(@NonNull View rootView) {
    // A single lookup, so no labeled block is needed to record which ID failed.
    int id = R.id.title_context_text;
    TextView titleContextText = ViewBindings.findChildViewById(rootView, id);
    // A missing view gives NullPointerException with the resource name of title_context_text.
    if (titleContextText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new TitleMainLayoutContextBinding((RelativeLayout) rootView, titleContextText);
  }
}
