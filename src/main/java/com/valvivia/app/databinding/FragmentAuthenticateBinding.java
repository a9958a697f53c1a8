/*
 * Holds typed references to the three views of the fragment_authenticate layout, whose root must
 * be a RelativeLayout. Instances come from bind, either directly or through the inflate overloads,
 * and bind throws if any of the three ids is absent below the root.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAuthenticateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragmentAuthenticateLoading;

  @NonNull
  public final ImageView fragmentAuthenticateLoadingImage;

  @NonNull
  public final TextView fragmentAuthenticateLoadingText;

  private FragmentAuthenticateBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentAuthenticateLoading,
      @NonNull ImageView fragmentAuthenticateLoadingImage,
      @NonNull TextView fragmentAuthenticateLoadingText) {
    this.rootView = rootView;
    this.fragmentAuthenticateLoading = fragmentAuthenticateLoading;
    this.fragmentAuthenticateLoadingImage = fragmentAuthenticateLoadingImage;
    this.fragmentAuthenticateLoadingText = fragmentAuthenticateLoadingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout_ attributes get no LayoutParams until the view is
   * added to a container.
   */
  @NonNull
  public static FragmentAuthenticateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the result is the layout root rather than the parent. When
   * attachToParent is true, the root is then added to parent, which must not be null.
   */
  @NonNull
  public static FragmentAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_authenticate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order loading, loading_image, loading_text, and id keeps the last id tried,
   * so the first absent view is the one reported.
   */
  @NonNull
  public static FragmentAuthenticateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fragment_authenticate_loading;
      LinearLayout fragmentAuthenticateLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthenticateLoading == null) {
        break missingId;
      }

      id = R.id.fragment_authenticate_loading_image;
      ImageView fragmentAuthenticateLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthenticateLoadingImage == null) {
        break missingId;
      }

      id = R.id.fragment_authenticate_loading_text;
      TextView fragmentAuthenticateLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthenticateLoadingText == null) {
        break missingId;
      }

      return new FragmentAuthenticateBinding((RelativeLayout) rootView,
          fragmentAuthenticateLoading, fragmentAuthenticateLoadingImage,
          fragmentAuthenticateLoadingText);
    }
    // Reached only by a break. The id is converted to its resource name so the
    // NullPointerException says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
