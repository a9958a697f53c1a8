/*
 * Gives callers direct typed access to the eighteen child views of the item_master_row layout,
 * plus its LinearLayout root. inflate creates the view tree from R.layout.item_master_row,
 * optionally adds it to a parent, and passes it to bind. bind looks up each child in a fixed order
 * and feeds all of them to the private constructor. Any missing ID makes bind throw before a
 * binding exists, so holders of an ItemMasterRowBinding can use its fields without null checks.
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

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMasterRowBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view fields are public and final: callers can read and change the views themselves, but
   * cannot swap which view a field points to after construction.
   */
  @NonNull
  public final LinearLayout itemMasterRowCatno;

  @NonNull
  public final TextView itemMasterRowCatnoText;

  @NonNull
  public final TextView itemMasterRowCatnoTitle;

  @NonNull
  public final LinearLayout itemMasterRowClick;

  @NonNull
  public final ImageView itemMasterRowImage;

  @NonNull
  public final TextView itemMasterRowLabelText;

  @NonNull
  public final TextView itemMasterRowLabelTitle;

  @NonNull
  public final LinearLayout itemMasterRowMore;

  @NonNull
  public final ImageView itemMasterRowMoreIcon;

  @NonNull
  public final TextView itemMasterRowNameAltText;

  @NonNull
  public final TextView itemMasterRowNameAltTitle;

  @NonNull
  public final TextView itemMasterRowReleasedCountryText;

  @NonNull
  public final TextView itemMasterRowReleasedCountryTitle;

  @NonNull
  public final TextView itemMasterRowReleasedYearText;

  @NonNull
  public final RelativeLayout itemMasterRowSkittles;

  @NonNull
  public final TextView itemMasterRowSkittlesCollection;

  @NonNull
  public final TextView itemMasterRowSkittlesWantlist;

  @NonNull
  public final TextView itemMasterRowTitle;

  /**
   * Takes the root first and then the children in the same order bind finds them; many parameters
   * share the types TextView and LinearLayout, so an argument in the wrong slot would still
   * compile, and the order here and in bind must match.
   */
  private ItemMasterRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemMasterRowCatno, @NonNull TextView itemMasterRowCatnoText,
      @NonNull TextView itemMasterRowCatnoTitle, @NonNull LinearLayout itemMasterRowClick,
      @NonNull ImageView itemMasterRowImage, @NonNull TextView itemMasterRowLabelText,
      @NonNull TextView itemMasterRowLabelTitle, @NonNull LinearLayout itemMasterRowMore,
      @NonNull ImageView itemMasterRowMoreIcon, @NonNull TextView itemMasterRowNameAltText,
      @NonNull TextView itemMasterRowNameAltTitle,
      @NonNull TextView itemMasterRowReleasedCountryText,
      @NonNull TextView itemMasterRowReleasedCountryTitle,
      @NonNull TextView itemMasterRowReleasedYearText,
      @NonNull RelativeLayout itemMasterRowSkittles,
      @NonNull TextView itemMasterRowSkittlesCollection,
      @NonNull TextView itemMasterRowSkittlesWantlist, @NonNull TextView itemMasterRowTitle) {
    this.rootView = rootView;
    this.itemMasterRowCatno = itemMasterRowCatno;
    this.itemMasterRowCatnoText = itemMasterRowCatnoText;
    this.itemMasterRowCatnoTitle = itemMasterRowCatnoTitle;
    this.itemMasterRowClick = itemMasterRowClick;
    this.itemMasterRowImage = itemMasterRowImage;
    this.itemMasterRowLabelText = itemMasterRowLabelText;
    this.itemMasterRowLabelTitle = itemMasterRowLabelTitle;
    this.itemMasterRowMore = itemMasterRowMore;
    this.itemMasterRowMoreIcon = itemMasterRowMoreIcon;
    this.itemMasterRowNameAltText = itemMasterRowNameAltText;
    this.itemMasterRowNameAltTitle = itemMasterRowNameAltTitle;
    this.itemMasterRowReleasedCountryText = itemMasterRowReleasedCountryText;
    this.itemMasterRowReleasedCountryTitle = itemMasterRowReleasedCountryTitle;
    this.itemMasterRowReleasedYearText = itemMasterRowReleasedYearText;
    this.itemMasterRowSkittles = itemMasterRowSkittles;
    this.itemMasterRowSkittlesCollection = itemMasterRowSkittlesCollection;
    this.itemMasterRowSkittlesWantlist = itemMasterRowSkittlesWantlist;
    this.itemMasterRowTitle = itemMasterRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMasterRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the layout_ attributes on the XML root
    // are then not applied, so any LayoutParams must come from whatever later adds the row to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMasterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get matching LayoutParams; attaching is left to the next
    // lines so that root stays the row itself, since inflating with attach set to true would
    // return parent.
    View root = inflater.inflate(R.layout.item_master_row, parent, false);
    // When this is true, parent must be non-null or addView throws NullPointerException; when it
    // is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a layout missing an ID throws while the row is already a child
    // of parent.
    return bind(root);
  }

  @NonNull
  public static ItemMasterRowBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Success returns from inside this labeled block; reaching its end happens only through break,
    // with id still set to the ID of the lookup that just failed.
    missingId: {
      // Lookups stop at the first failure, so this order decides which ID is reported: with both
      // item_master_row_label_text and item_master_row_more absent, the message names label_text,
      // which is checked first.
      id = R.id.item_master_row_catno;
      LinearLayout itemMasterRowCatno = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterRowCatno == null) {
        break missingId;
      }

      id = R.id.item_master_row_catno_text;
      TextView itemMasterRowCatnoText = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterRowCatnoText == null) {
        break missingId;
      }

      id = R.id.item_master_row_catno_title;
      TextView itemMasterRowCatnoTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterRowCatnoTitle == null) {
        break missingId;
      }

      id = R.id.item_master_row_click;
      LinearLayout itemMasterRowClick = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterRowClick == null) {
        break missingId;
      }

      id = R.id.item_master_row_image;
      ImageView itemMasterRowImage = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterRowImage == null) {
        break missingId;
      }

      id = R.id.item_master_row_label_text;
      TextView itemMasterRowLabelText = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterRowLabelText == null) {
        break missingId;
      }

      id = R.id.item_master_row_label_title;
      TextView itemMasterRowLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterRowLabelTitle == null) {
        break missingId;
      }

      id = R.id.item_master_row_more;
      LinearLayout itemMasterRowMore = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterRowMore == null) {
        break missingId;
      }

      id = R.id.item_master_row_more_icon;
      ImageView itemMasterRowMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterRowMoreIcon == null) {
        break missingId;
      }

      id = R.id.item_master_row_name_alt_text;
      TextView itemMasterRowNameAltText = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterRowNameAltText == null) {
        break missingId;
      }

      id = R.id.item_master_row_name_alt_title;
      TextView itemMasterRowNameAltTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterRowNameAltTitle == null) {
        break missingId;
      }

      id = R.id.item_master_row_released_country_text;
      TextView itemMasterRowReleasedCountryText = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterRowReleasedCountryText == null) {
        break missingId;
      }

      id = R.id.item_master_row_released_country_title;
      TextView itemMasterRowReleasedCountryTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterRowReleasedCountryTitle == null) {
        break missingId;
      }

      id = R.id.item_master_row_released_year_text;
      TextView itemMasterRowReleasedYearText = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterRowReleasedYearText == null) {
        break missingId;
      }

      id = R.id.item_master_row_skittles;
      RelativeLayout itemMasterRowSkittles = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterRowSkittles == null) {
        break missingId;
      }

      id = R.id.item_master_row_skittles_collection;
      TextView itemMasterRowSkittlesCollection = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterRowSkittlesCollection == null) {
        break missingId;
      }

      id = R.id.item_master_row_skittles_wantlist;
      TextView itemMasterRowSkittlesWantlist = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterRowSkittlesWantlist == null) {
        break missingId;
      }

      id = R.id.item_master_row_title;
      TextView itemMasterRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterRowTitle == null) {
        break missingId;
      }

      // All eighteen lookups have succeeded here; the remaining failure is a ClassCastException
      // when rootView is not a LinearLayout.
      return new ItemMasterRowBinding((LinearLayout) rootView, itemMasterRowCatno,
          itemMasterRowCatnoText, itemMasterRowCatnoTitle, itemMasterRowClick, itemMasterRowImage,
          itemMasterRowLabelText, itemMasterRowLabelTitle, itemMasterRowMore, itemMasterRowMoreIcon,
          itemMasterRowNameAltText, itemMasterRowNameAltTitle, itemMasterRowReleasedCountryText,
          itemMasterRowReleasedCountryTitle, itemMasterRowReleasedYearText, itemMasterRowSkittles,
          itemMasterRowSkittlesCollection, itemMasterRowSkittlesWantlist, itemMasterRowTitle);
    }
    // getResourceName gives the package, type and entry of the ID, so a missing
    // item_master_row_title produces a message ending in id/item_master_row_title.
    String missingId = rootView.getResources().getResourceName(id);
    // concat joins the fixed prefix and that name; the exception is unchecked, so callers of bind
    // and inflate do not need to declare it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
