/*
 * Gives typed access to the three views of the item_row_1_editable layout. Both inflate overloads
 * build the layout's view tree and pass its root to bind, which finds each child by resource id
 * and wraps the root and the children in one instance. The constructor is private, so every
 * instance comes through bind, and its final fields stay tied to the one tree it was built from.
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

public final class ItemRow1EditableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentItemRow1EditableImage;

  @NonNull
  public final ImageView fragmentItemRow1EditableSelect;

  @NonNull
  public final TextView fragmentItemRow1EditableText;

  private ItemRow1EditableBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentItemRow1EditableImage,
      @NonNull ImageView fragmentItemRow1EditableSelect,
      @NonNull TextView fragmentItemRow1EditableText) {
    this.rootView = rootView;
    this.fragmentItemRow1EditableImage = fragmentItemRow1EditableImage;
    this.fragmentItemRow1EditableSelect = fragmentItemRow1EditableSelect;
    this.fragmentItemRow1EditableText = fragmentItemRow1EditableText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRow1EditableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRow1EditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so the parent only supplies layout parameters.
    // Attaching is done separately below, and parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_row_1_editable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRow1EditableBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.fragment_item_row_1_editable_image;
      missingId = "fragmentItemRow1EditableImage";
      ImageView fragmentItemRow1EditableImage = rootView.findViewById(id);
      if (fragmentItemRow1EditableImage == null) {
        break missingId;
      }

      id = R.id.fragment_item_row_1_editable_select;
      missingId = "fragmentItemRow1EditableSelect";
      ImageView fragmentItemRow1EditableSelect = rootView.findViewById(id);
      if (fragmentItemRow1EditableSelect == null) {
        break missingId;
      }

      id = R.id.fragment_item_row_1_editable_text;
      missingId = "fragmentItemRow1EditableText";
      TextView fragmentItemRow1EditableText = rootView.findViewById(id);
      if (fragmentItemRow1EditableText == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type fails with
      // ClassCastException.
      return new ItemRow1EditableBinding((LinearLayout) rootView, fragmentItemRow1EditableImage,
          fragmentItemRow1EditableSelect, fragmentItemRow1EditableText);
    }
    // For example, a tree with the image and select views but no text view reaches this line with
    // missingId set to fragmentItemRow1EditableText.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
