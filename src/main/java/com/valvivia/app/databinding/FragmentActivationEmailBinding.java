/*
 * Inflates one layout resource and collects six views found by id under its RelativeLayout root
 * into one object whose fields are all non-null. Both inflate overloads end in bind. bind checks
 * each id in field order and then either builds the binding through the private constructor or
 * throws with the name of the first id it could not find, so no partial binding is ever returned.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentActivationEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fragmentActivationEmailButton;

  @NonNull
  public final TextView fragmentActivationEmailExtra;

  @NonNull
  public final LinearLayout fragmentActivationEmailHelp;

  @NonNull
  public final TextView fragmentActivationEmailHelpIcon;

  @NonNull
  public final TextView fragmentActivationEmailHelpText;

  @NonNull
  public final TextView fragmentActivationEmailText;

  /**
   * Called only from bind, after every argument has been checked against null; arguments are
   * matched by position, and five of them share the TextView type.
   */
  private FragmentActivationEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fragmentActivationEmailButton,
      @NonNull TextView fragmentActivationEmailExtra,
      @NonNull LinearLayout fragmentActivationEmailHelp,
      @NonNull TextView fragmentActivationEmailHelpIcon,
      @NonNull TextView fragmentActivationEmailHelpText,
      @NonNull TextView fragmentActivationEmailText) {
    this.rootView = rootView;
    this.fragmentActivationEmailButton = fragmentActivationEmailButton;
    this.fragmentActivationEmailExtra = fragmentActivationEmailExtra;
    this.fragmentActivationEmailHelp = fragmentActivationEmailHelp;
    this.fragmentActivationEmailHelpIcon = fragmentActivationEmailHelpIcon;
    this.fragmentActivationEmailHelpText = fragmentActivationEmailHelpText;
    this.fragmentActivationEmailText = fragmentActivationEmailText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it directly.
   * The inflater itself never attaches, so the binding's root is always the new view, not parent.
   */
  @NonNull
  public static FragmentActivationEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_activation_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivationEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_activation_email_button;
      TextView fragmentActivationEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentActivationEmailButton == null) {
        break missingId;
      }

      id = R.id.fragment_activation_email_extra;
      TextView fragmentActivationEmailExtra = ViewBindings.findChildViewById(rootView, id);
      if (fragmentActivationEmailExtra == null) {
        break missingId;
      }

      id = R.id.fragment_activation_email_help;
      LinearLayout fragmentActivationEmailHelp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentActivationEmailHelp == null) {
        break missingId;
      }

      id = R.id.fragment_activation_email_help_icon;
      TextView fragmentActivationEmailHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentActivationEmailHelpIcon == null) {
        break missingId;
      }

      id = R.id.fragment_activation_email_help_text;
      TextView fragmentActivationEmailHelpText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentActivationEmailHelpText == null) {
        break missingId;
      }

      id = R.id.fragment_activation_email_text;
      TextView fragmentActivationEmailText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentActivationEmailText == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all lookups, so a root of another class throws
      // ClassCastException here instead of the missing-view message, even when every id is
      // present.
      return new FragmentActivationEmailBinding((RelativeLayout) rootView,
          fragmentActivationEmailButton, fragmentActivationEmailExtra,
          fragmentActivationEmailHelp, fragmentActivationEmailHelpIcon,
          fragmentActivationEmailHelpText, fragmentActivationEmailText);
    }
    // id still holds the value assigned just before the lookup that failed. If the help icon is
    // absent, for example, the name is in package:type/entry form and ends in
    // id/fragment_activation_email_help_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
