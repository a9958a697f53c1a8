/*
 * Holds typed references to the views of the fragment_welcome layout, whose root is a
 * RelativeLayout. Both inflate overloads read the layout and pass the new root to bind. bind looks
 * up nine child views by id in a fixed order and builds an instance only if every one is found. A
 * failed lookup ends in a NullPointerException naming the first missing id, so a caller gets
 * either a complete binding or an exception.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWelcomeBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to it, so a layout whose root is some
   * other class fails there with a ClassCastException instead of the missing-view error.
   */
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and is set only by the private constructor, which only bind
   * calls after a null check on that view, so none of these fields is ever null.
   */
  public final LinearLayout fragmentWelcomeLogin;

  public final TextView fragmentWelcomeLoginText;

  public final TextView fragmentWelcomeLoginTitle;

  public final ImageView fragmentWelcomeLogo;

  public final LinearLayout fragmentWelcomeRegister;

  public final TextView fragmentWelcomeRegisterText;

  public final TextView fragmentWelcomeRegisterTitle;

  public final TextView fragmentWelcomeText;

  public final TextView fragmentWelcomeVersionName;

  private FragmentWelcomeBinding(RelativeLayout rootView,
      LinearLayout fragmentWelcomeLogin, TextView fragmentWelcomeLoginText,
      TextView fragmentWelcomeLoginTitle, ImageView fragmentWelcomeLogo,
      LinearLayout fragmentWelcomeRegister, TextView fragmentWelcomeRegisterText,
      TextView fragmentWelcomeRegisterTitle, TextView fragmentWelcomeText,
      TextView fragmentWelcomeVersionName) {
    this.rootView = rootView;
    this.fragmentWelcomeLogin = fragmentWelcomeLogin;
    this.fragmentWelcomeLoginText = fragmentWelcomeLoginText;
    this.fragmentWelcomeLoginTitle = fragmentWelcomeLoginTitle;
    this.fragmentWelcomeLogo = fragmentWelcomeLogo;
    this.fragmentWelcomeRegister = fragmentWelcomeRegister;
    this.fragmentWelcomeRegisterText = fragmentWelcomeRegisterText;
    this.fragmentWelcomeRegisterTitle = fragmentWelcomeRegisterTitle;
    this.fragmentWelcomeText = fragmentWelcomeText;
    this.fragmentWelcomeVersionName = fragmentWelcomeVersionName;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use the root's layout
   * methods without a cast.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflater has no parent to resolve the root's layout
   * parameters against and nothing is attached.
   */
  public static FragmentWelcomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentWelcomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned View is the layout root itself rather than
    // parent. Attaching is done by hand below, and parent must be non-null when attachToParent is
    // true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWelcomeBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in field order. If fragment_welcome_login and fragment_welcome_logo are both
    // absent, id still holds R.id.fragment_welcome_login when the block ends, and only that one is
    // reported.
    missingId: {
      id = R.id.fragment_welcome_login;
      LinearLayout fragmentWelcomeLogin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentWelcomeLogin == null) {
        break missingId;
      }

      id = R.id.fragment_welcome_login_text;
      TextView fragmentWelcomeLoginText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentWelcomeLoginText == null) {
        break missingId;
      }

      id = R.id.fragment_welcome_login_title;
      TextView fragmentWelcomeLoginTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentWelcomeLoginTitle == null) {
        break missingId;
      }

      id = R.id.fragment_welcome_logo;
      ImageView fragmentWelcomeLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentWelcomeLogo == null) {
        break missingId;
      }

      id = R.id.fragment_welcome_register;
      LinearLayout fragmentWelcomeRegister = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentWelcomeRegister == null) {
        break missingId;
      }

      id = R.id.fragment_welcome_register_text;
      TextView fragmentWelcomeRegisterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentWelcomeRegisterText == null) {
        break missingId;
      }

      id = R.id.fragment_welcome_register_title;
      TextView fragmentWelcomeRegisterTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentWelcomeRegisterTitle == null) {
        break missingId;
      }

      id = R.id.fragment_welcome_text;
      TextView fragmentWelcomeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentWelcomeText == null) {
        break missingId;
      }

      id = R.id.fragment_welcome_version_name;
      TextView fragmentWelcomeVersionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentWelcomeVersionName == null) {
        break missingId;
      }

      return new FragmentWelcomeBinding((RelativeLayout) rootView, fragmentWelcomeLogin,
          fragmentWelcomeLoginText, fragmentWelcomeLoginTitle, fragmentWelcomeLogo,
          fragmentWelcomeRegister, fragmentWelcomeRegisterText, fragmentWelcomeRegisterTitle,
          fragmentWelcomeText, fragmentWelcomeVersionName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view as the layout does rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
