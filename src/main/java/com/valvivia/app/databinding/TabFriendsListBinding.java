/*
 * Binds the tab_friends_list layout's single text view to a typed field. Both inflate methods lead
 * to bind, which finds tab_friends_list_text under the root or throws naming that ID.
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

public final class TabFriendsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Shares its ID with TabFriendsListActiveBinding; the two classes differ only in the layout they
   * inflate.
   */
  @NonNull
  public final TextView tabFriendsListText;

  private TabFriendsListBinding(@NonNull RelativeLayout rootView,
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
  public static TabFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabFriendsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates tab_friends_list without attaching so this root comes back; attaching is done
    // separately.
    View root = inflater.inflate(R.layout.tab_friends_list, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabFriendsListBinding bind(@NonNull View rootView) {
    // One lookup, so a plain if handles the missing case.
    int id = R.id.tab_friends_list_text;
    TextView tabFriendsListText = ViewBindings.findChildViewById(rootView, id);
    // A missing text view gives NullPointerException naming tab_friends_list_text.
    if (tabFriendsListText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root of another type throws ClassCastException at this cast.
    return new TabFriendsListBinding((RelativeLayout) rootView, tabFriendsListText);
  }
}
