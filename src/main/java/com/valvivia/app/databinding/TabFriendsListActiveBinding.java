/*
 * Binds the tab_friends_list_active layout's one text view, found by ID tab_friends_list_text, to
 * a typed field. Both inflate methods end in bind, which returns the binding or throws naming the
 * missing ID.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabFriendsListActiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same ID as in TabFriendsListBinding, so each binding must be built from the tree of its own
   * layout.
   */
  @NonNull
  public final TextView tabFriendsListText;

  private TabFriendsListActiveBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tabFriendsListText) {
    this.rootView = rootView;
    this.tabFriendsListText = tabFriendsListText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabFriendsListActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabFriendsListActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates tab_friends_list_active without attaching; attaching, when requested, needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tab_friends_list_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabFriendsListActiveBinding bind(@NonNull View rootView) {
    // Searches rootView's descendants for the text view; a single lookup needs no labeled block.
    int id = R.id.tab_friends_list_text;
    TextView tabFriendsListText = ViewBindings.findChildViewById(rootView, id);
    // If absent, throws NullPointerException whose message includes the resource name of
    // tab_friends_list_text.
    if (tabFriendsListText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a RelativeLayout; otherwise the cast throws after the lookup succeeded.
    return new TabFriendsListActiveBinding((RelativeLayout) rootView, tabFriendsListText);
  }
}
