/*
 * Binds the fragment_item_artist_list layout, whose root is a DrawerLayout, to typed fields. Both
 * inflate methods end in bind, which finds seven plain child views and two included layouts by id.
 * The included ones are wrapped in their own binding classes, ExploreFilterBinding and
 * ReleaseHeaderBinding, before they are stored. As in the other bindings, the first missing id
 * ends the lookups and raises an exception that names it.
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

/**
 * Instances exist only after bind has found all nine ids, so no field is null.
 */
public final class FragmentItemArtistListBinding implements ViewBinding {

  /**
   * Holds the object returned by ExploreFilterBinding.bind for the view under
   * explore_filter_include, not the view itself.
   */
  public final ExploreFilterBinding exploreFilterInclude;

  public final RelativeLayout exploreFilterInput;

  public final ImageView exploreFilterInputClear;

  public final EditText exploreFilterInputEdittext;

  public final LinearLayout fragmentArtistListAbout;

  public final ImageView fragmentArtistListAboutImage;

  public final TextView fragmentArtistListAboutText;

  public final RecyclerView fragmentArtistListRecyclerView;

  /**
   * Likewise holds the ReleaseHeaderBinding built from the view under release_header.
   */
  public final ReleaseHeaderBinding releaseHeader;

  /**
   * Typed as DrawerLayout, so bind requires the inflated root to be one.
   */
  private final DrawerLayout rootView;

  private FragmentItemArtistListBinding(@NonNull DrawerLayout rootView,
      @NonNull ExploreFilterBinding exploreFilterInclude,
      @NonNull RelativeLayout exploreFilterInput, @NonNull ImageView exploreFilterInputClear,
      @NonNull EditText exploreFilterInputEdittext,
      @NonNull LinearLayout fragmentArtistListAbout,
      @NonNull ImageView fragmentArtistListAboutImage,
      @NonNull TextView fragmentArtistListAboutText,
      @NonNull RecyclerView fragmentArtistListRecyclerView,
      @NonNull ReleaseHeaderBinding releaseHeader) {
    this.rootView = rootView;
    this.exploreFilterInclude = exploreFilterInclude;
    this.exploreFilterInput = exploreFilterInput;
    this.exploreFilterInputClear = exploreFilterInputClear;
    this.exploreFilterInputEdittext = exploreFilterInputEdittext;
    this.fragmentArtistListAbout = fragmentArtistListAbout;
    this.fragmentArtistListAboutImage = fragmentArtistListAboutImage;
    this.fragmentArtistListAboutText = fragmentArtistListAboutText;
    this.fragmentArtistListRecyclerView = fragmentArtistListRecyclerView;
    this.releaseHeader = releaseHeader;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemArtistListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemArtistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the DrawerLayout itself, which bind casts.
    // Attaching is done on the next lines and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_item_artist_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemArtistListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.explore_filter_include;
      // The view is taken as a plain View with no cast. It is handed unchanged to
      // ExploreFilterBinding.bind, which builds the nested binding from it.
      View exploreFilterInclude = ViewBindings.findChildViewById(rootView, id);
      if (exploreFilterInclude == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws comes ahead of a
      // missing id further down.
      ExploreFilterBinding binding_exploreFilterInclude = ExploreFilterBinding.bind(exploreFilterInclude);

      // This id and the next two are searched from the outer root, separately from the include
      // binding built just above.
      id = R.id.explore_filter_input;
      RelativeLayout exploreFilterInput = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (exploreFilterInput == null) {
        break missingId;
      }

      id = R.id.explore_filter_input_clear;
      ImageView exploreFilterInputClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (exploreFilterInputClear == null) {
        break missingId;
      }

      id = R.id.explore_filter_input_edittext;
      EditText exploreFilterInputEdittext = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (exploreFilterInputEdittext == null) {
        break missingId;
      }

      id = R.id.fragment_artist_list_about;
      LinearLayout fragmentArtistListAbout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistListAbout == null) {
        break missingId;
      }

      id = R.id.fragment_artist_list_about_image;
      ImageView fragmentArtistListAboutImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistListAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_artist_list_about_text;
      TextView fragmentArtistListAboutText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistListAboutText == null) {
        break missingId;
      }

      id = R.id.fragment_artist_list_recycler_view;
      RecyclerView fragmentArtistListRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistListRecyclerView == null) {
        break missingId;
      }

      id = R.id.release_header;
      // As with the first include, the view is not cast; only its nested binding is kept.
      View releaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeader == null) {
        break missingId;
      }
      // Runs after all plain lookups, so those failures are reported before anything from the
      // header's own bind.
      ReleaseHeaderBinding binding_releaseHeader = ReleaseHeaderBinding.bind(releaseHeader);

      // The root is cast only here, after every child and both nested bindings exist.
      return new FragmentItemArtistListBinding((DrawerLayout) rootView,
          binding_exploreFilterInclude, exploreFilterInput, exploreFilterInputClear,
          exploreFilterInputEdittext, fragmentArtistListAbout, fragmentArtistListAboutImage,
          fragmentArtistListAboutText, fragmentArtistListRecyclerView, binding_releaseHeader);
    }
    // id holds the last value assigned, which is the id whose lookup failed, and it is turned into
    // a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
