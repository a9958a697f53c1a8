/*
 * Wraps the item_wantlist_instance layout: a LinearLayout root with an ImageView cover, two
 * TextViews and three LinearLayout containers, all exposed as typed final fields. Both inflate
 * overloads build the tree and then pass its root to bind. bind finds all six children before
 * constructing, so every field is non-null.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemWantlistInstanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by fragment_wantlist_release_button_text, an id outside this layout's
   * item_wantlist_instance prefix, yet it is still required under this root like the other five.
   */
  @NonNull
  public final TextView fragmentWantlistReleaseButtonText;

  @NonNull
  public final TextView itemWantlistInstanceAdded;

  @NonNull
  public final LinearLayout itemWantlistInstanceContent;

  /**
   * The only ImageView child. If the view under this id is of another type, the assignment to an
   * ImageView local fails.
   */
  @NonNull
  public final ImageView itemWantlistInstanceCover;

  @NonNull
  public final LinearLayout itemWantlistInstanceRemove;

  @NonNull
  public final LinearLayout itemWantlistInstanceTitle;

  /**
   * Private, so bind is the only source of instances and passes only views it has checked for
   * null.
   */
  private ItemWantlistInstanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentWantlistReleaseButtonText,
      @NonNull TextView itemWantlistInstanceAdded,
      @NonNull LinearLayout itemWantlistInstanceContent,
      @NonNull ImageView itemWantlistInstanceCover,
      @NonNull LinearLayout itemWantlistInstanceRemove,
      @NonNull LinearLayout itemWantlistInstanceTitle) {
    this.rootView = rootView;
    this.fragmentWantlistReleaseButtonText = fragmentWantlistReleaseButtonText;
    this.itemWantlistInstanceAdded = itemWantlistInstanceAdded;
    this.itemWantlistInstanceContent = itemWantlistInstanceContent;
    this.itemWantlistInstanceCover = itemWantlistInstanceCover;
    this.itemWantlistInstanceRemove = itemWantlistInstanceRemove;
    this.itemWantlistInstanceTitle = itemWantlistInstanceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWantlistInstanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWantlistInstanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the parent only shapes the root's layout params. The optional addView
    // below does the attaching, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_wantlist_instance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWantlistInstanceBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing by its resource name.
    int id;
    // Each failed lookup breaks out with id set to the id that failed. Lookups run alphabetically,
    // so if both the cover and title ids are missing, the cover id is the one reported.
    missingId: {
      id = R.id.fragment_wantlist_release_button_text;
      TextView fragmentWantlistReleaseButtonText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWantlistReleaseButtonText == null) {
        break missingId;
      }

      id = R.id.item_wantlist_instance_added;
      TextView itemWantlistInstanceAdded = ViewBindings.findChildViewById(rootView, id);
      if (itemWantlistInstanceAdded == null) {
        break missingId;
      }

      id = R.id.item_wantlist_instance_content;
      LinearLayout itemWantlistInstanceContent = ViewBindings.findChildViewById(rootView, id);
      if (itemWantlistInstanceContent == null) {
        break missingId;
      }

      id = R.id.item_wantlist_instance_cover;
      ImageView itemWantlistInstanceCover = ViewBindings.findChildViewById(rootView, id);
      if (itemWantlistInstanceCover == null) {
        break missingId;
      }

      id = R.id.item_wantlist_instance_remove;
      LinearLayout itemWantlistInstanceRemove = ViewBindings.findChildViewById(rootView, id);
      if (itemWantlistInstanceRemove == null) {
        break missingId;
      }

      id = R.id.item_wantlist_instance_title;
      LinearLayout itemWantlistInstanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemWantlistInstanceTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new ItemWantlistInstanceBinding((LinearLayout) rootView,
          fragmentWantlistReleaseButtonText, itemWantlistInstanceAdded, itemWantlistInstanceContent,
          itemWantlistInstanceCover, itemWantlistInstanceRemove, itemWantlistInstanceTitle);
    }
    // Converts the failing integer id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
