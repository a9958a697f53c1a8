/*
 * Binds the item_row_2_stars layout to eleven child view fields. These are the shared row-2 image,
 * select and text views, two LinearLayout containers, five separate star ImageViews and a
 * description TextView. Both inflate overloads inflate the layout and hand its root to bind, which
 * checks the eleven ids one by one in field order and constructs the binding only when every
 * lookup returns a view. The star images are five distinct fields rather than an array, so code
 * that walks them must reference each field by name. Unlike ItemRow2Binding, it has no sub text,
 * divider or body view.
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

public final class ItemRow2StarsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentItemRow2Image;

  @NonNull
  public final ImageView fragmentItemRow2Select;

  @NonNull
  public final TextView fragmentItemRow2Text;

  @NonNull
  public final LinearLayout itemRow2Stars;

  @NonNull
  public final LinearLayout itemRow2StarsParent;

  /**
   * Star fields 1 to 5 map one to one to ids item_row_2_stars_star_1 through
   * item_row_2_stars_star_5, as bind shows.
   */
  @NonNull
  public final ImageView itemRow2StarsStar1;

  @NonNull
  public final ImageView itemRow2StarsStar2;

  @NonNull
  public final ImageView itemRow2StarsStar3;

  @NonNull
  public final ImageView itemRow2StarsStar4;

  @NonNull
  public final ImageView itemRow2StarsStar5;

  @NonNull
  public final TextView itemRow2StarsStarsDesc;

  private ItemRow2StarsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentItemRow2Image, @NonNull ImageView fragmentItemRow2Select,
      @NonNull TextView fragmentItemRow2Text, @NonNull LinearLayout itemRow2Stars,
      @NonNull LinearLayout itemRow2StarsParent, @NonNull ImageView itemRow2StarsStar1,
      @NonNull ImageView itemRow2StarsStar2, @NonNull ImageView itemRow2StarsStar3,
      @NonNull ImageView itemRow2StarsStar4, @NonNull ImageView itemRow2StarsStar5,
      @NonNull TextView itemRow2StarsStarsDesc) {
    this.rootView = rootView;
    this.fragmentItemRow2Image = fragmentItemRow2Image;
    this.fragmentItemRow2Select = fragmentItemRow2Select;
    this.fragmentItemRow2Text = fragmentItemRow2Text;
    this.itemRow2Stars = itemRow2Stars;
    this.itemRow2StarsParent = itemRow2StarsParent;
    this.itemRow2StarsStar1 = itemRow2StarsStar1;
    this.itemRow2StarsStar2 = itemRow2StarsStar2;
    this.itemRow2StarsStar3 = itemRow2StarsStar3;
    this.itemRow2StarsStar4 = itemRow2StarsStar4;
    this.itemRow2StarsStar5 = itemRow2StarsStar5;
    this.itemRow2StarsStarsDesc = itemRow2StarsStarsDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRow2StarsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRow2StarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the view passed to bind is always the layout root.
    // Attaching is left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_row_2_stars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRow2StarsBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first view that is missing.
    int id;
    String missingId;
    missingId: {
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

      id = R.id.fragment_item_row_2_text;
      missingId = "fragmentItemRow2Text";
      TextView fragmentItemRow2Text = rootView.findViewById(id);
      if (fragmentItemRow2Text == null) {
        break missingId;
      }

      id = R.id.item_row_2_stars;
      missingId = "itemRow2Stars";
      // The container lookups come after the three shared row-2 views. A tree that has those views
      // but lacks the stars container therefore reports itemRow2Stars.
      LinearLayout itemRow2Stars = rootView.findViewById(id);
      if (itemRow2Stars == null) {
        break missingId;
      }

      // Both LinearLayouts are required; a tree that has every star image but not
      // itemRow2StarsParent still fails here.
      id = R.id.item_row_2_stars_parent;
      missingId = "itemRow2StarsParent";
      LinearLayout itemRow2StarsParent = rootView.findViewById(id);
      if (itemRow2StarsParent == null) {
        break missingId;
      }

      // The stars are checked in ascending order, so if star 3 and star 5 are both absent the
      // exception names itemRow2StarsStar3.
      id = R.id.item_row_2_stars_star_1;
      missingId = "itemRow2StarsStar1";
      ImageView itemRow2StarsStar1 = rootView.findViewById(id);
      if (itemRow2StarsStar1 == null) {
        break missingId;
      }

      id = R.id.item_row_2_stars_star_2;
      missingId = "itemRow2StarsStar2";
      ImageView itemRow2StarsStar2 = rootView.findViewById(id);
      if (itemRow2StarsStar2 == null) {
        break missingId;
      }

      id = R.id.item_row_2_stars_star_3;
      missingId = "itemRow2StarsStar3";
      ImageView itemRow2StarsStar3 = rootView.findViewById(id);
      if (itemRow2StarsStar3 == null) {
        break missingId;
      }

      id = R.id.item_row_2_stars_star_4;
      missingId = "itemRow2StarsStar4";
      ImageView itemRow2StarsStar4 = rootView.findViewById(id);
      if (itemRow2StarsStar4 == null) {
        break missingId;
      }

      id = R.id.item_row_2_stars_star_5;
      missingId = "itemRow2StarsStar5";
      ImageView itemRow2StarsStar5 = rootView.findViewById(id);
      if (itemRow2StarsStar5 == null) {
        break missingId;
      }

      id = R.id.item_row_2_stars_stars_desc;
      missingId = "itemRow2StarsStarsDesc";
      TextView itemRow2StarsStarsDesc = rootView.findViewById(id);
      if (itemRow2StarsStarsDesc == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new ItemRow2StarsBinding((LinearLayout) rootView, fragmentItemRow2Image,
          fragmentItemRow2Select, fragmentItemRow2Text, itemRow2Stars, itemRow2StarsParent,
          itemRow2StarsStar1, itemRow2StarsStar2, itemRow2StarsStar3, itemRow2StarsStar4,
          itemRow2StarsStar5, itemRow2StarsStarsDesc);
    }
    // missingId always names the lookup that just failed, because each field name is assigned
    // right before its findViewById call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
