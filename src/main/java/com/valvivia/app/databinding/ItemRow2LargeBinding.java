/*
 * Holds the four child views of the item_row_2_large layout: image, select, sub text and text.
 * They use the same fragment_item_row_2_* ids as the other row-2 bindings, but there is no divider
 * or body. Either inflate overload builds the tree and passes its root to bind, which checks the
 * four ids in that order and either returns a complete binding or throws.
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
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

public final class ItemRow2LargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentItemRow2Image;

  @NonNull
  public final ImageView fragmentItemRow2Select;

  @NonNull
  public final TextView fragmentItemRow2SubText;

  @NonNull
  public final TextView fragmentItemRow2Text;

  private ItemRow2LargeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentItemRow2Image, @NonNull ImageView fragmentItemRow2Select,
      @NonNull TextView fragmentItemRow2SubText, @NonNull TextView fragmentItemRow2Text) {
    this.rootView = rootView;
    this.fragmentItemRow2Image = fragmentItemRow2Image;
    this.fragmentItemRow2Select = fragmentItemRow2Select;
    this.fragmentItemRow2SubText = fragmentItemRow2SubText;
    this.fragmentItemRow2Text = fragmentItemRow2Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRow2LargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRow2LargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning the parent in place of the layout root.
    // Attachment, if asked for, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_row_2_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRow2LargeBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.fragment_item_row_2_image;
      missingId = "fragmentItemRow2Image";
      // The image lookup comes first, so a tree missing every child reports fragmentItemRow2Image.
      ImageView fragmentItemRow2Image = rootView.findViewById(id);
      if (fragmentItemRow2Image == null) {
        break missingId;
      }

      id = R.id.fragment_item_row_2_select;
      missingId = "fragmentItemRow2Select";
      ImageView fragmentItemRow2Select = rootView.findViewById(id);
      if (fragmentItemRow2Select == null) {
        break missingId;
      }

      id = R.id.fragment_item_row_2_sub_text;
      missingId = "fragmentItemRow2SubText";
      TextView fragmentItemRow2SubText = rootView.findViewById(id);
      if (fragmentItemRow2SubText == null) {
        break missingId;
      }

      id = R.id.fragment_item_row_2_text;
      missingId = "fragmentItemRow2Text";
      TextView fragmentItemRow2Text = rootView.findViewById(id);
      if (fragmentItemRow2Text == null) {
        break missingId;
      }

      // Only reached when all four views were found; the cast requires the root to be a
      // LinearLayout.
      return new ItemRow2LargeBinding((LinearLayout) rootView, fragmentItemRow2Image,
          fragmentItemRow2Select, fragmentItemRow2SubText, fragmentItemRow2Text);
    }
    // Thrown only after a break, never on a successful bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
