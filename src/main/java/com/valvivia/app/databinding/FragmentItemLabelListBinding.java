/*
 * Binds the fragment_item_label_list layout, whose root is a DrawerLayout, to an object of typed,
 * final view fields, by the same path: inflate calls bind, and bind finds each required descendant
 * by id before calling the private constructor. Two of the ids name included layouts, whose roots
 * are wrapped by ExploreFilterBinding.bind and ReleaseHeaderBinding.bind, so their inner views are
 * reached through nested bindings. Lookups stop at the first missing id and throw a
 * NullPointerException that names it.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentItemLabelListBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout fragmentLabelListAbout;

  @NonNull
  public final ImageView fragmentLabelListAboutImage;

  @NonNull
  public final TextView fragmentLabelListAboutText;

  @NonNull
  public final RecyclerView fragmentLabelListRecyclerView;

  /**
   * Holds the nested ExploreFilterBinding rather than the included root view; the included views
   * are reached through that binding.
   */
  @NonNull
  public final ExploreFilterBinding labelListFilterInclude;

  @NonNull
  public final RelativeLayout labelListFilterInput;

  @NonNull
  public final ImageView labelListFilterInputClear;

  @NonNull
  public final EditText labelListFilterInputEdittext;

  @NonNull
  public final ReleaseHeaderBinding releaseHeader;

  /**
   * Private; bind is its only caller, and calls it only after every argument has been found.
   */
  private FragmentItemLabelListBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout fragmentLabelListAbout, @NonNull ImageView fragmentLabelListAboutImage,
      @NonNull TextView fragmentLabelListAboutText,
      @NonNull RecyclerView fragmentLabelListRecyclerView,
      @NonNull ExploreFilterBinding labelListFilterInclude,
      @NonNull RelativeLayout labelListFilterInput, @NonNull ImageView labelListFilterInputClear,
      @NonNull EditText labelListFilterInputEdittext,
      @NonNull ReleaseHeaderBinding releaseHeader) {
    this.rootView = rootView;
    this.fragmentLabelListAbout = fragmentLabelListAbout;
    this.fragmentLabelListAboutImage = fragmentLabelListAboutImage;
    this.fragmentLabelListAboutText = fragmentLabelListAboutText;
    this.fragmentLabelListRecyclerView = fragmentLabelListRecyclerView;
    this.labelListFilterInclude = labelListFilterInclude;
    this.labelListFilterInput = labelListFilterInput;
    this.labelListFilterInputClear = labelListFilterInputClear;
    this.labelListFilterInputEdittext = labelListFilterInputEdittext;
    this.releaseHeader = releaseHeader;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemLabelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemLabelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root, then added to parent by hand; a
    // true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_item_label_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemLabelListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_label_list_about;
      LinearLayout fragmentLabelListAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelListAbout == null) {
        break missingId;
      }

      id = R.id.fragment_label_list_about_image;
      ImageView fragmentLabelListAboutImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelListAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_label_list_about_text;
      TextView fragmentLabelListAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelListAboutText == null) {
        break missingId;
      }

      id = R.id.fragment_label_list_recycler_view;
      RecyclerView fragmentLabelListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelListRecyclerView == null) {
        break missingId;
      }

      id = R.id.label_list_filter_include;
      // Found as a plain View because only its presence is checked here; its own children are
      // resolved by ExploreFilterBinding.bind on the next lines, before any lookup that follows.
      View labelListFilterInclude = ViewBindings.findChildViewById(rootView, id);
      if (labelListFilterInclude == null) {
        break missingId;
      }
      ExploreFilterBinding binding_labelListFilterInclude = ExploreFilterBinding.bind(labelListFilterInclude);

      id = R.id.label_list_filter_input;
      RelativeLayout labelListFilterInput = ViewBindings.findChildViewById(rootView, id);
      if (labelListFilterInput == null) {
        break missingId;
      }

      id = R.id.label_list_filter_input_clear;
      ImageView labelListFilterInputClear = ViewBindings.findChildViewById(rootView, id);
      if (labelListFilterInputClear == null) {
        break missingId;
      }

      id = R.id.label_list_filter_input_edittext;
      EditText labelListFilterInputEdittext = ViewBindings.findChildViewById(rootView, id);
      if (labelListFilterInputEdittext == null) {
        break missingId;
      }

      id = R.id.release_header;
      // Same pattern as the filter include: the header is wrapped in ReleaseHeaderBinding before
      // construction, so the field never holds the bare view.
      View releaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeader == null) {
        break missingId;
      }
      ReleaseHeaderBinding binding_releaseHeader = ReleaseHeaderBinding.bind(releaseHeader);

      // The DrawerLayout cast happens only now, after all lookups, so a root of another class
      // throws ClassCastException here rather than the missing-view error.
      return new FragmentItemLabelListBinding((DrawerLayout) rootView, fragmentLabelListAbout,
          fragmentLabelListAboutImage, fragmentLabelListAboutText, fragmentLabelListRecyclerView,
          binding_labelListFilterInclude, labelListFilterInput, labelListFilterInputClear,
          labelListFilterInputEdittext, binding_releaseHeader);
    }
    // Names only the first missing id in lookup order. If label_list_filter_input_clear and
    // release_header were both missing, only label_list_filter_input_clear would appear in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
