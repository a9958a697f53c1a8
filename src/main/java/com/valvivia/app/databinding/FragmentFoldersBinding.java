/*
 * Binds the fragment_folders layout: a LinearLayout root with seven required children, namely four
 * TextViews, an EditText, a LinearLayout and a ScrollView. The inflate overloads build the tree
 * and pass it to bind. bind fetches each child by id in a fixed order and builds the binding only
 * when all seven exist. Callers then reach the views through the public final fields instead of
 * repeated lookups.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class FragmentFoldersBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout; it is also the view that bind searches for the
   * children.
   */
  private final LinearLayout rootView;

  public final TextView fragmentFoldersCreateButton;

  /**
   * The only editable view in the layout. Its EditText type means getText returns an Editable.
   */
  public final EditText fragmentFoldersCreateInput;

  public final TextView fragmentFoldersCreateText;

  public final LinearLayout fragmentFoldersList;

  public final TextView fragmentFoldersListInfo;

  public final TextView fragmentFoldersListText;

  public final ScrollView fragmentFoldersScroll;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentFoldersBinding(LinearLayout rootView, TextView fragmentFoldersCreateButton,
      EditText fragmentFoldersCreateInput, TextView fragmentFoldersCreateText,
      LinearLayout fragmentFoldersList, TextView fragmentFoldersListInfo,
      TextView fragmentFoldersListText, ScrollView fragmentFoldersScroll) {
    this.rootView = rootView;
    this.fragmentFoldersCreateButton = fragmentFoldersCreateButton;
    this.fragmentFoldersCreateInput = fragmentFoldersCreateInput;
    this.fragmentFoldersCreateText = fragmentFoldersCreateText;
    this.fragmentFoldersList = fragmentFoldersList;
    this.fragmentFoldersListInfo = fragmentFoldersListInfo;
    this.fragmentFoldersListText = fragmentFoldersListText;
    this.fragmentFoldersScroll = fragmentFoldersScroll;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentFoldersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFoldersBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attaching happens just below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_folders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFoldersBinding bind(View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the first view found
    // missing. For example, if the create button and input exist but fragment_folders_create_text
    // does not, the block exits with that view's id.
    missingId: {
      id = R.id.fragment_folders_create_button;
      TextView fragmentFoldersCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFoldersCreateButton == null) {
        break missingId;
      }

      id = R.id.fragment_folders_create_input;
      EditText fragmentFoldersCreateInput = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFoldersCreateInput == null) {
        break missingId;
      }

      id = R.id.fragment_folders_create_text;
      TextView fragmentFoldersCreateText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFoldersCreateText == null) {
        break missingId;
      }

      id = R.id.fragment_folders_list;
      LinearLayout fragmentFoldersList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFoldersList == null) {
        break missingId;
      }

      id = R.id.fragment_folders_list_info;
      TextView fragmentFoldersListInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFoldersListInfo == null) {
        break missingId;
      }

      id = R.id.fragment_folders_list_text;
      TextView fragmentFoldersListText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFoldersListText == null) {
        break missingId;
      }

      id = R.id.fragment_folders_scroll;
      ScrollView fragmentFoldersScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFoldersScroll == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null, so no field of the binding is ever
      // null.
      return new FragmentFoldersBinding((LinearLayout) rootView, fragmentFoldersCreateButton,
          fragmentFoldersCreateInput, fragmentFoldersCreateText, fragmentFoldersList,
          fragmentFoldersListInfo, fragmentFoldersListText, fragmentFoldersScroll);
    }
    // getResourceName returns the package:type/entry form, and that is appended to the fixed
    // prefix to name the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
