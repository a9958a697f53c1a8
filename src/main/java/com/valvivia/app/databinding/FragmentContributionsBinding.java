/*
 * Gives typed access to five views inside a tree rooted at a RelativeLayout, with no nested
 * binding. Both inflate overloads go through the three-argument version, which passes the
 * resulting root to bind. bind checks the ids in a fixed order and constructs the instance only
 * when none is missing. Otherwise it throws a NullPointerException carrying the resource name of
 * the first missing id.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

/**
 * A view binding class for the layout {@code fragment_contributions.xml}.
 */
public final class FragmentContributionsBinding implements ViewBinding {
  /**
   * Exposed through getRoot. The cast in bind requires the bound root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fragmentContributionsAbout;

  @NonNull
  public final ImageView fragmentContributionsAboutImage;

  @NonNull
  public final TextView fragmentContributionsAboutText;

  @NonNull
  public final SwipeRefreshLayout fragmentContributionsSwipe;

  @NonNull
  public final RecyclerView listsRecyclerView;

  /**
   * Reached only from bind, so every field is set to a view that was actually found.
   */
  private FragmentContributionsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentContributionsAbout,
      @NonNull ImageView fragmentContributionsAboutImage,
      @NonNull TextView fragmentContributionsAboutText,
      @NonNull SwipeRefreshLayout fragmentContributionsSwipe,
      @NonNull RecyclerView listsRecyclerView) {
    this.rootView = rootView;
    this.fragmentContributionsAbout = fragmentContributionsAbout;
    this.fragmentContributionsAboutImage = fragmentContributionsAboutImage;
    this.fragmentContributionsAboutText = fragmentContributionsAboutText;
    this.fragmentContributionsSwipe = fragmentContributionsSwipe;
    this.listsRecyclerView = listsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContributionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContributionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_contributions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContributionsBinding bind(@NonNull View rootView) {
    int id;
    // A break from any null check jumps to the code after this block with id still set to the
    // failing lookup.
    missingId: {
      id = R.id.fragment_contributions_about;
      RelativeLayout fragmentContributionsAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContributionsAbout == null) {
        break missingId;
      }

      id = R.id.fragment_contributions_about_image;
      ImageView fragmentContributionsAboutImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContributionsAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_contributions_about_text;
      TextView fragmentContributionsAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContributionsAboutText == null) {
        break missingId;
      }

      id = R.id.fragment_contributions_swipe;
      SwipeRefreshLayout fragmentContributionsSwipe = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContributionsSwipe == null) {
        break missingId;
      }

      // If only this view is missing, the four earlier lookups pass and the exception reports this
      // id.
      id = R.id.lists_recycler_view;
      RecyclerView listsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listsRecyclerView == null) {
        break missingId;
      }

      // Runs only after all five lookups returned non-null; the RelativeLayout cast is the final
      // check.
      return new FragmentContributionsBinding((RelativeLayout) rootView,
          fragmentContributionsAbout, fragmentContributionsAboutImage,
          fragmentContributionsAboutText, fragmentContributionsSwipe, listsRecyclerView);
    }
    // Resolves the id to a name like "com.valvivia.app:id/lists_recycler_view" for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
