/*
 * Holds typed references to the two views of the fragment_close_account layout: the description
 * text and an image whose id is fragment_welcome_logo. bind looks both up beneath a RelativeLayout
 * root and throws on the first one absent; the inflate overloads inflate the layout and call bind.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCloseAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fragmentCloseAccountDesc;

  /**
   * Found by the fragment_welcome_logo id, which this layout uses for its image.
   */
  @NonNull
  public final ImageView fragmentWelcomeLogo;

  private FragmentCloseAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fragmentCloseAccountDesc, @NonNull ImageView fragmentWelcomeLogo) {
    this.rootView = rootView;
    this.fragmentCloseAccountDesc = fragmentCloseAccountDesc;
    this.fragmentWelcomeLogo = fragmentWelcomeLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot false returns the layout root for bind. attachToParent true then adds it to
   * parent, which must be non-null.
   */
  @NonNull
  public static FragmentCloseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_close_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With the description missing, the break leaves id at fragment_close_account_desc and the logo
   * is never checked.
   */
  @NonNull
  public static FragmentCloseAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fragment_close_account_desc;
      TextView fragmentCloseAccountDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCloseAccountDesc == null) {
        break missingId;
      }

      id = R.id.fragment_welcome_logo;
      ImageView fragmentWelcomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWelcomeLogo == null) {
        break missingId;
      }

      return new FragmentCloseAccountBinding((RelativeLayout) rootView, fragmentCloseAccountDesc,
          fragmentWelcomeLogo);
    }
    // Turns the id into its package:type/entry resource name so the NullPointerException names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
