/*
 * Keeps typed references to the views of the fragment_artists_select layout. The inflate overloads
 * inflate that layout and pass its root to bind, which can also be called on a root inflated
 * elsewhere. bind looks up six views by id in a fixed order, wraps the release_header view in a
 * ReleaseHeaderBinding, and throws on the first id it cannot find.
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

public final class FragmentArtistsSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so a layout whose root is another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragmentArtistsSelectContent;

  @NonNull
  public final ImageView fragmentArtistsSelectImage;

  @NonNull
  public final TextView fragmentArtistsSelectInfo;

  @NonNull
  public final LinearLayout fragmentArtistsSelectLoading;

  @NonNull
  public final ImageView fragmentArtistsSelectProgress;

  @NonNull
  public final ReleaseHeaderBinding releaseHeader;

  private FragmentArtistsSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentArtistsSelectContent,
      @NonNull ImageView fragmentArtistsSelectImage, @NonNull TextView fragmentArtistsSelectInfo,
      @NonNull LinearLayout fragmentArtistsSelectLoading,
      @NonNull ImageView fragmentArtistsSelectProgress, @NonNull ReleaseHeaderBinding releaseHeader) {
    this.rootView = rootView;
    this.fragmentArtistsSelectContent = fragmentArtistsSelectContent;
    this.fragmentArtistsSelectImage = fragmentArtistsSelectImage;
    this.fragmentArtistsSelectInfo = fragmentArtistsSelectInfo;
    this.fragmentArtistsSelectLoading = fragmentArtistsSelectLoading;
    this.fragmentArtistsSelectProgress = fragmentArtistsSelectProgress;
    this.releaseHeader = releaseHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArtistsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because attachToRoot is false, the parent only supplies layout params and the inflater returns
   * the layout's own root, which bind needs. Attaching is then done by hand, so attachToParent
   * true needs a non-null parent.
   */
  @NonNull
  public static FragmentArtistsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_artists_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id before the lookup, so a null result breaks out with id naming the
   * first missing view, and later ids go unchecked. For example, if image is absent, the message
   * ends with the resource name of fragment_artists_select_image.
   */
  @NonNull
  public static FragmentArtistsSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fragment_artists_select_content;
      LinearLayout fragmentArtistsSelectContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistsSelectContent == null) {
        break missingId;
      }

      id = R.id.fragment_artists_select_image;
      ImageView fragmentArtistsSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistsSelectImage == null) {
        break missingId;
      }

      id = R.id.fragment_artists_select_info;
      TextView fragmentArtistsSelectInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistsSelectInfo == null) {
        break missingId;
      }

      id = R.id.fragment_artists_select_loading;
      LinearLayout fragmentArtistsSelectLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistsSelectLoading == null) {
        break missingId;
      }

      id = R.id.fragment_artists_select_progress;
      ImageView fragmentArtistsSelectProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistsSelectProgress == null) {
        break missingId;
      }

      id = R.id.release_header;
      View releaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeader == null) {
        break missingId;
      }
      // This is only reached once all six lookups succeed, so the header binding is built from a
      // view known to be present.
      ReleaseHeaderBinding binding_releaseHeader = ReleaseHeaderBinding.bind(releaseHeader);

      return new FragmentArtistsSelectBinding((RelativeLayout) rootView,
          fragmentArtistsSelectContent, fragmentArtistsSelectImage, fragmentArtistsSelectInfo,
          fragmentArtistsSelectLoading, fragmentArtistsSelectProgress, binding_releaseHeader);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
