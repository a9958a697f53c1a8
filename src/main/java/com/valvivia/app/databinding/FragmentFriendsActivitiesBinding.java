/*
 * Binds the fragment_friends_activities layout: a RelativeLayout root that must contain one
 * RecyclerView, exposed as a public field. inflate builds the tree without attaching, adds it to
 * the parent only on request, and passes it to bind. bind finds the list by id and throws, naming
 * the id, if it is missing.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class FragmentFriendsActivitiesBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RecyclerView fragmentFriendsActivitiesRecyclerview;

  private FragmentFriendsActivitiesBinding(RelativeLayout rootView,
      RecyclerView fragmentFriendsActivitiesRecyclerview) {
    this.rootView = rootView;
    this.fragmentFriendsActivitiesRecyclerview = fragmentFriendsActivitiesRecyclerview;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentFriendsActivitiesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFriendsActivitiesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_friends_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFriendsActivitiesBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before the search so that the error path below can report which view was absent.
      id = R.id.fragment_friends_activities_recyclerview;
      RecyclerView fragmentFriendsActivitiesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendsActivitiesRecyclerview == null) {
        break missingId;
      }

      // The root is cast only after the child was found. If the root is not a RelativeLayout, this
      // cast throws ClassCastException.
      return new FragmentFriendsActivitiesBinding((RelativeLayout) rootView,
          fragmentFriendsActivitiesRecyclerview);
    }
    // Reached only through the break, when the RecyclerView lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
