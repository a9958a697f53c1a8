/*
 * Binds the fragment_friends_list layout: a RelativeLayout root containing one required
 * RecyclerView, kept as a public field. The inflate overloads create the tree, attach it only when
 * asked and call bind. bind looks the list up by id and either returns a complete binding or
 * throws.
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

public final class FragmentFriendsListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RecyclerView fragmentFriendsListRecyclerview;

  private FragmentFriendsListBinding(RelativeLayout rootView,
      RecyclerView fragmentFriendsListRecyclerview) {
    this.rootView = rootView;
    this.fragmentFriendsListRecyclerview = fragmentFriendsListRecyclerview;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentFriendsListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFriendsListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_friends_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFriendsListBinding bind(View rootView) {
    int id;
    missingId: {
      // Setting id first means the error path below always names the view whose lookup just
      // failed.
      id = R.id.fragment_friends_list_recyclerview;
      RecyclerView fragmentFriendsListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendsListRecyclerview == null) {
        break missingId;
      }

      // Built only after the lookup succeeded, so the RecyclerView field is never null.
      return new FragmentFriendsListBinding((RelativeLayout) rootView,
          fragmentFriendsListRecyclerview);
    }
    // getResourceName turns the integer id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
