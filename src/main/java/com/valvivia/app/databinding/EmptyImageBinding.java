/*
 * Binds the empty_image layout: a LinearLayout root and one TextView. inflate builds the tree and
 * calls bind. bind looks up the TextView by id and throws a NullPointerException naming that id if
 * it is absent, so a returned instance always has emptyImageText set.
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

public final class EmptyImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyImageText;

  /**
   * Stores the root and the TextView that bind found; it does no lookup itself.
   */
  private EmptyImageBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyImageText) {
    this.rootView = rootView;
    this.emptyImageText = emptyImageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. When attachToParent is true, the root is added to parent below,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.empty_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyImageBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so that the throw below can name the id after a break.
    int id;
    // There is only one lookup, so a break always leaves id at R.id.empty_image_text.
    // findChildViewById returns null if no such view exists under rootView.
    missingId: {
      id = R.id.empty_image_text;
      TextView emptyImageText = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageText == null) {
        break missingId;
      }

      // Reached only when the TextView was found. The cast requires a LinearLayout root.
      return new EmptyImageBinding((LinearLayout) rootView, emptyImageText);
    }
    // Produces a message such as "Missing required view with ID: package:id/empty_image_text".
    // bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
