/*
 * Binds the fragment_wantlist_release layout, whose root is a RelativeLayout, to its content
 * LinearLayout, its info ScrollView, its loading RelativeLayout and a nested ReleaseHeaderBinding
 * for the release_header view. inflate creates the view tree and passes it to bind. bind looks up
 * four views in order and either builds the object or throws a NullPointerException naming the
 * first missing ID.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWantlistReleaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragmentWantlistReleaseContent;

  @NonNull
  public final ScrollView fragmentWantlistReleaseInfo;

  @NonNull
  public final RelativeLayout fragmentWantlistReleaseLoading;

  /**
   * A binding rather than a view, so the header's own members are reached through this object.
   */
  @NonNull
  public final ReleaseHeaderBinding releaseHeader;

  /**
   * Private, so instances come only from bind after every lookup has returned a non-null view.
   */
  private FragmentWantlistReleaseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentWantlistReleaseContent,
      @NonNull ScrollView fragmentWantlistReleaseInfo,
      @NonNull RelativeLayout fragmentWantlistReleaseLoading,
      @NonNull ReleaseHeaderBinding releaseHeader) {
    this.rootView = rootView;
    this.fragmentWantlistReleaseContent = fragmentWantlistReleaseContent;
    this.fragmentWantlistReleaseInfo = fragmentWantlistReleaseInfo;
    this.fragmentWantlistReleaseLoading = fragmentWantlistReleaseLoading;
    this.releaseHeader = releaseHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWantlistReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWantlistReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is false here and done afterwards. With attachToParent true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_wantlist_release, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWantlistReleaseBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // A failed lookup breaks out with id still holding that ID. If both
    // fragment_wantlist_release_loading and release_header are missing, the loading ID is reported
    // because it is checked first.
    missingId: {
      id = R.id.fragment_wantlist_release_content;
      LinearLayout fragmentWantlistReleaseContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWantlistReleaseContent == null) {
        break missingId;
      }

      id = R.id.fragment_wantlist_release_info;
      ScrollView fragmentWantlistReleaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWantlistReleaseInfo == null) {
        break missingId;
      }

      id = R.id.fragment_wantlist_release_loading;
      RelativeLayout fragmentWantlistReleaseLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWantlistReleaseLoading == null) {
        break missingId;
      }

      id = R.id.release_header;
      // Fetched as a plain View, since only the wrapping ReleaseHeaderBinding is kept.
      View releaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeader == null) {
        break missingId;
      }
      // Called only after the null check, so it never receives null. Anything it throws propagates
      // out of this bind uncaught.
      ReleaseHeaderBinding binding_releaseHeader = ReleaseHeaderBinding.bind(releaseHeader);

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentWantlistReleaseBinding((RelativeLayout) rootView,
          fragmentWantlistReleaseContent, fragmentWantlistReleaseInfo,
          fragmentWantlistReleaseLoading, binding_releaseHeader);
    }
    // getResourceName converts the numeric ID into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
