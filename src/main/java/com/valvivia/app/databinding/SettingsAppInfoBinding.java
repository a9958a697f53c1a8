/*
 * Binds the settings_app_info layout's single text view to a typed field. Both inflate methods end
 * in bind, which looks up that one ID and either returns the binding or throws naming the ID.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsAppInfoBinding implements ViewBinding {
  /**
   * The layout root, a LinearLayout that holds settingsAppInfoText as a descendant.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView settingsAppInfoText;

  private SettingsAppInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView settingsAppInfoText) {
    this.rootView = rootView;
    this.settingsAppInfoText = settingsAppInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back; the next lines attach it
    // only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.settings_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsAppInfoBinding bind(@NonNull View rootView) {
    // With only one view to find, a plain if replaces the labeled block used by bindings with
    // several views.
    int id = R.id.settings_app_info_text;
    TextView settingsAppInfoText = ViewBindings.findChildViewById(rootView, id);
    // A missing text view ends in NullPointerException naming settings_app_info_text.
    if (settingsAppInfoText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout throws ClassCastException here, after the lookup
    // succeeded.
    return new SettingsAppInfoBinding((LinearLayout) rootView, settingsAppInfoText);
  }
}
