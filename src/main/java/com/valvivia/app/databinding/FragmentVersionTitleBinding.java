/*
 * Wraps the fragment_version_title layout, whose root is a RelativeLayout, and exposes its
 * indicator layout and its text view. inflate creates the view tree and passes it to bind. bind
 * finds both children by ID and builds the object, or throws a NullPointerException naming the
 * first one it could not find.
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

public final class FragmentVersionTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fragmentVersionTitleIndicator;

  @NonNull
  public final TextView fragmentVersionTitleText;

  /**
   * Only bind calls this, after both lookups have succeeded.
   */
  private FragmentVersionTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentVersionTitleIndicator,
      @NonNull TextView fragmentVersionTitleText) {
    this.rootView = rootView;
    this.fragmentVersionTitleIndicator = fragmentVersionTitleIndicator;
    this.fragmentVersionTitleText = fragmentVersionTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVersionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVersionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind works on the root alone. Attaching afterwards with a
    // true flag needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_version_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVersionTitleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // The indicator is checked before the text, so if both are missing, the error names
    // fragment_version_title_indicator and the text lookup never runs.
    missingId: {
      id = R.id.fragment_version_title_indicator;
      RelativeLayout fragmentVersionTitleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVersionTitleIndicator == null) {
        break missingId;
      }

      id = R.id.fragment_version_title_text;
      TextView fragmentVersionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVersionTitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentVersionTitleBinding((RelativeLayout) rootView,
          fragmentVersionTitleIndicator, fragmentVersionTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
