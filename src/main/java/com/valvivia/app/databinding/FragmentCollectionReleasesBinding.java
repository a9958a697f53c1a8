/*
 * Binds a view tree whose root is a RelativeLayout, giving typed access to five of its descendants
 * and a nested binding for the included release header. The inflate overloads create the tree from
 * the layout resource and pass it to bind. bind resolves each required id in turn and either
 * returns a fully populated instance or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

/**
 * A view binding class for the layout {@code fragment_collection_releases.xml}.
 */
public final class FragmentCollectionReleasesBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to RelativeLayout, so another root type throws
   * ClassCastException once every lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fragmentCollectionReleaseButtonText;

  @NonNull
  public final ScrollView fragmentCollectionReleaseInfo;

  @NonNull
  public final LinearLayout fragmentCollectionReleasesAdd;

  @NonNull
  public final LinearLayout fragmentCollectionReleasesContent;

  @NonNull
  public final RelativeLayout fragmentCollectionReleasesLoading;

  /**
   * Wraps the header subtree in its own binding, so the header's inner views are reached through
   * it.
   */
  @NonNull
  public final ReleaseHeaderBinding releaseHeader;

  /**
   * Only bind calls this, after confirming that every view exists.
   */
  private FragmentCollectionReleasesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fragmentCollectionReleaseButtonText,
      @NonNull ScrollView fragmentCollectionReleaseInfo,
      @NonNull LinearLayout fragmentCollectionReleasesAdd,
      @NonNull LinearLayout fragmentCollectionReleasesContent,
      @NonNull RelativeLayout fragmentCollectionReleasesLoading,
      @NonNull ReleaseHeaderBinding releaseHeader) {
    this.rootView = rootView;
    this.fragmentCollectionReleaseButtonText = fragmentCollectionReleaseButtonText;
    this.fragmentCollectionReleaseInfo = fragmentCollectionReleaseInfo;
    this.fragmentCollectionReleasesAdd = fragmentCollectionReleasesAdd;
    this.fragmentCollectionReleasesContent = fragmentCollectionReleasesContent;
    this.fragmentCollectionReleasesLoading = fragmentCollectionReleasesLoading;
    this.releaseHeader = releaseHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectionReleasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectionReleasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, while a non-null
    // parent still supplies layout parameters. Attachment, if asked for, is done by addView next,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_collection_releases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionReleasesBinding bind(@NonNull View rootView) {
    int id;
    // When a break leaves this block, id keeps the value of the lookup that failed, and that value
    // is what the message below reports.
    missingId: {
      // Lookups run in this order, so when two views are missing only the earlier one appears in
      // the exception.
      id = R.id.fragment_collection_release_button_text;
      TextView fragmentCollectionReleaseButtonText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCollectionReleaseButtonText == null) {
        break missingId;
      }

      id = R.id.fragment_collection_release_info;
      ScrollView fragmentCollectionReleaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCollectionReleaseInfo == null) {
        break missingId;
      }

      id = R.id.fragment_collection_releases_add;
      LinearLayout fragmentCollectionReleasesAdd = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCollectionReleasesAdd == null) {
        break missingId;
      }

      id = R.id.fragment_collection_releases_content;
      LinearLayout fragmentCollectionReleasesContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCollectionReleasesContent == null) {
        break missingId;
      }

      id = R.id.fragment_collection_releases_loading;
      RelativeLayout fragmentCollectionReleasesLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCollectionReleasesLoading == null) {
        break missingId;
      }

      id = R.id.release_header;
      View releaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeader == null) {
        break missingId;
      }
      // The header's own child views are resolved inside ReleaseHeaderBinding.bind, not here.
      ReleaseHeaderBinding binding_releaseHeader = ReleaseHeaderBinding.bind(releaseHeader);

      return new FragmentCollectionReleasesBinding((RelativeLayout) rootView,
          fragmentCollectionReleaseButtonText, fragmentCollectionReleaseInfo,
          fragmentCollectionReleasesAdd, fragmentCollectionReleasesContent,
          fragmentCollectionReleasesLoading, binding_releaseHeader);
    }
    // Full resource name such as "com.valvivia.app:id/release_header", used in the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only fragment_collection_releases_loading is absent, the first four lookups pass
    // and the break leaves id at R.id.fragment_collection_releases_loading. The message then ends
    // with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
