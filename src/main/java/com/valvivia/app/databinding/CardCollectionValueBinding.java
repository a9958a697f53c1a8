/*
 * Binds a layout with a LinearLayout root that mixes children with two id prefixes, fragment_home
 * and item_row, and exposes ten of them as typed fields. Its values area comes as min, med and max
 * rows, each with a title and a text TextView. The inflate overloads create the tree, optionally
 * add it to a parent, and delegate to bind. bind resolves the ten children in a fixed sequence and
 * aborts with a NullPointerException naming the first unresolved id. A returned binding is
 * therefore complete, with every field non-null.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardCollectionValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These two ids carry a different prefix from the rest, yet bind requires them inside the same
   * root as the item_row views.
   */
  @NonNull
  public final TextView fragmentHomeCollectionValueDesc;

  @NonNull
  public final TextView fragmentHomeCollectionValueText;

  /**
   * A LinearLayout child of the root, separate from the root itself. getRoot returns the outer
   * LinearLayout, not this one.
   */
  @NonNull
  public final LinearLayout itemRowCollectionValue;

  @NonNull
  public final TextView itemRowCollectionValueDesc;

  /**
   * Min, med and max each have a title and a text TextView. All six are required, in the order
   * max, med, min, title after text within each.
   */
  @NonNull
  public final TextView itemRowCollectionValueMaxText;

  @NonNull
  public final TextView itemRowCollectionValueMaxTitle;

  @NonNull
  public final TextView itemRowCollectionValueMedText;

  @NonNull
  public final TextView itemRowCollectionValueMedTitle;

  @NonNull
  public final TextView itemRowCollectionValueMinText;

  @NonNull
  public final TextView itemRowCollectionValueMinTitle;

  private CardCollectionValueBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentHomeCollectionValueDesc,
      @NonNull TextView fragmentHomeCollectionValueText,
      @NonNull LinearLayout itemRowCollectionValue,
      @NonNull TextView itemRowCollectionValueDesc,
      @NonNull TextView itemRowCollectionValueMaxText,
      @NonNull TextView itemRowCollectionValueMaxTitle,
      @NonNull TextView itemRowCollectionValueMedText,
      @NonNull TextView itemRowCollectionValueMedTitle,
      @NonNull TextView itemRowCollectionValueMinText,
      @NonNull TextView itemRowCollectionValueMinTitle) {
    this.rootView = rootView;
    this.fragmentHomeCollectionValueDesc = fragmentHomeCollectionValueDesc;
    this.fragmentHomeCollectionValueText = fragmentHomeCollectionValueText;
    this.itemRowCollectionValue = itemRowCollectionValue;
    this.itemRowCollectionValueDesc = itemRowCollectionValueDesc;
    this.itemRowCollectionValueMaxText = itemRowCollectionValueMaxText;
    this.itemRowCollectionValueMaxTitle = itemRowCollectionValueMaxTitle;
    this.itemRowCollectionValueMedText = itemRowCollectionValueMedText;
    this.itemRowCollectionValueMedTitle = itemRowCollectionValueMedTitle;
    this.itemRowCollectionValueMinText = itemRowCollectionValueMinText;
    this.itemRowCollectionValueMinTitle = itemRowCollectionValueMinTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the ten children in field order. id is reassigned before each search, so on failure
   * it names that view. For example, a layout lacking only the med title breaks at the eighth
   * lookup, after the max views and the med text were found.
   */
  @NonNull
  public static CardCollectionValueBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_home_collection_value_desc;
      TextView fragmentHomeCollectionValueDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCollectionValueDesc == null) {
        break missingId;
      }

      id = R.id.fragment_home_collection_value_text;
      TextView fragmentHomeCollectionValueText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCollectionValueText == null) {
        break missingId;
      }

      // Typed LinearLayout, so a view with this id of another class throws ClassCastException at
      // this assignment instead of breaking out.
      id = R.id.item_row_collection_value;
      LinearLayout itemRowCollectionValue = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCollectionValue == null) {
        break missingId;
      }

      id = R.id.item_row_collection_value_desc;
      TextView itemRowCollectionValueDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCollectionValueDesc == null) {
        break missingId;
      }

      id = R.id.item_row_collection_value_max_text;
      TextView itemRowCollectionValueMaxText = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCollectionValueMaxText == null) {
        break missingId;
      }

      id = R.id.item_row_collection_value_max_title;
      TextView itemRowCollectionValueMaxTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCollectionValueMaxTitle == null) {
        break missingId;
      }

      id = R.id.item_row_collection_value_med_text;
      TextView itemRowCollectionValueMedText = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCollectionValueMedText == null) {
        break missingId;
      }

      id = R.id.item_row_collection_value_med_title;
      TextView itemRowCollectionValueMedTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCollectionValueMedTitle == null) {
        break missingId;
      }

      id = R.id.item_row_collection_value_min_text;
      TextView itemRowCollectionValueMinText = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCollectionValueMinText == null) {
        break missingId;
      }

      id = R.id.item_row_collection_value_min_title;
      TextView itemRowCollectionValueMinTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCollectionValueMinTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views. The cast requires the passed view
      // itself to be a LinearLayout.
      return new CardCollectionValueBinding((LinearLayout) rootView,
          fragmentHomeCollectionValueDesc, fragmentHomeCollectionValueText,
          itemRowCollectionValue, itemRowCollectionValueDesc, itemRowCollectionValueMaxText,
          itemRowCollectionValueMaxTitle, itemRowCollectionValueMedText,
          itemRowCollectionValueMedTitle, itemRowCollectionValueMinText,
          itemRowCollectionValueMinTitle);
    }
    // Runs only after a break, so id holds the first unresolved view. Its resource name is
    // appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardCollectionValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCollectionValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to produce layout parameters for the new root, since attachToRoot is
    // false. If attachToParent is true, the explicit addView attaches the root, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.card_collection_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
