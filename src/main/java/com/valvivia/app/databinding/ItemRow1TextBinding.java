/*
 * Binds the item_row_1_text layout, whose two children are both TextViews, to a typed holder. Both
 * inflate overloads route through bind, which looks up the icon view first and the title view
 * second, so a tree missing both reports the icon.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

public final class ItemRow1TextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentItemRow1TextIcon;

  @NonNull
  public final TextView fragmentItemRow1TextTitle;

  private ItemRow1TextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentItemRow1TextIcon, @NonNull TextView fragmentItemRow1TextTitle) {
    this.rootView = rootView;
    this.fragmentItemRow1TextIcon = fragmentItemRow1TextIcon;
    this.fragmentItemRow1TextTitle = fragmentItemRow1TextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRow1TextBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRow1TextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches here. When attachToParent is true the root is added to
    // parent next, so parent must not be null then.
    View root = inflater.inflate(R.layout.item_row_1_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRow1TextBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.fragment_item_row_1_text_icon;
      missingId = "fragmentItemRow1TextIcon";
      TextView fragmentItemRow1TextIcon = rootView.findViewById(id);
      if (fragmentItemRow1TextIcon == null) {
        break missingId;
      }

      id = R.id.fragment_item_row_1_text_title;
      missingId = "fragmentItemRow1TextTitle";
      TextView fragmentItemRow1TextTitle = rootView.findViewById(id);
      if (fragmentItemRow1TextTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new ItemRow1TextBinding((LinearLayout) rootView, fragmentItemRow1TextIcon,
          fragmentItemRow1TextTitle);
    }
    // Throws rather than returning null, so callers get either a fully populated binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
