/*
 * Collects the six named views of the item_row_2 layout into one holder whose root is a
 * LinearLayout: a body LinearLayout, a divider RelativeLayout, two ImageViews and two TextViews.
 * Creation flows from either inflate overload into bind, which checks the ids in a fixed order:
 * body, divider, image, select, sub text, text. The first id that cannot be found aborts binding
 * with an exception naming its field, so a returned instance always has all six references set.
 * ItemRow2InverseBinding, ItemRow2LargeBinding and ItemRow2StarsBinding reuse several of these
 * same ids, each with a different set of views.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

public final class ItemRow2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentItemRow2Body;

  @NonNull
  public final RelativeLayout fragmentItemRow2Divider;

  @NonNull
  public final ImageView fragmentItemRow2Image;

  @NonNull
  public final ImageView fragmentItemRow2Select;

  @NonNull
  public final TextView fragmentItemRow2SubText;

  @NonNull
  public final TextView fragmentItemRow2Text;

  private ItemRow2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentItemRow2Body,
      @NonNull RelativeLayout fragmentItemRow2Divider, @NonNull ImageView fragmentItemRow2Image,
      @NonNull ImageView fragmentItemRow2Select, @NonNull TextView fragmentItemRow2SubText,
      @NonNull TextView fragmentItemRow2Text) {
    this.rootView = rootView;
    this.fragmentItemRow2Body = fragmentItemRow2Body;
    this.fragmentItemRow2Divider = fragmentItemRow2Divider;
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
  public static ItemRow2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflating rather than passed to the inflater, so the view
    // handed to bind is always the layout root and never the parent. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_row_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRow2Binding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.fragment_item_row_2_body;
      missingId = "fragmentItemRow2Body";
      LinearLayout fragmentItemRow2Body = rootView.findViewById(id);
      if (fragmentItemRow2Body == null) {
        break missingId;
      }

      id = R.id.fragment_item_row_2_divider;
      missingId = "fragmentItemRow2Divider";
      // Each lookup is typed by the variable's declared type. A view with this id that is not a
      // RelativeLayout therefore throws ClassCastException here instead of being reported as
      // missing.
      RelativeLayout fragmentItemRow2Divider = rootView.findViewById(id);
      if (fragmentItemRow2Divider == null) {
        break missingId;
      }

      id = R.id.fragment_item_row_2_image;
      missingId = "fragmentItemRow2Image";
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

      return new ItemRow2Binding((LinearLayout) rootView, fragmentItemRow2Body,
          fragmentItemRow2Divider, fragmentItemRow2Image, fragmentItemRow2Select,
          fragmentItemRow2SubText, fragmentItemRow2Text);
    }
    // Example: a tree whose body and divider exist but which has no image view stops at the third
    // lookup and throws with fragmentItemRow2Image.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
