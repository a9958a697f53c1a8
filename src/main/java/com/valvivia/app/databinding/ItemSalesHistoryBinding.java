/*
 * Holds typed references to the views of the item_sales_history layout, so callers reach each
 * child without their own lookups. Instances come only from bind, either on an existing view or
 * after one of the inflate overloads builds the layout, and the private constructor just stores
 * what bind found. bind checks all seventeen children in a fixed order and throws on the first
 * absent one, so a returned binding never holds a null view. Every field is final and set once.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSalesHistoryBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout so getRoot can return the concrete type; bind casts
   * the bound root to it before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemSalesHistoryComment;

  @NonNull
  public final LinearLayout itemSalesHistoryDate;

  @NonNull
  public final TextView itemSalesHistoryDateText;

  @NonNull
  public final TextView itemSalesHistoryDateTitle;

  @NonNull
  public final RelativeLayout itemSalesHistoryInfo;

  @NonNull
  public final RelativeLayout itemSalesHistoryLineBottom;

  @NonNull
  public final RelativeLayout itemSalesHistoryLineCircle;

  @NonNull
  public final RelativeLayout itemSalesHistoryLineTop;

  @NonNull
  public final LinearLayout itemSalesHistoryMedia;

  @NonNull
  public final TextView itemSalesHistoryMediaText;

  @NonNull
  public final TextView itemSalesHistoryMediaTitle;

  @NonNull
  public final TextView itemSalesHistoryPrice;

  @NonNull
  public final TextView itemSalesHistoryPriceConverted;

  @NonNull
  public final RelativeLayout itemSalesHistorySeparator;

  @NonNull
  public final LinearLayout itemSalesHistorySleeve;

  @NonNull
  public final TextView itemSalesHistorySleeveText;

  @NonNull
  public final TextView itemSalesHistorySleeveTitle;

  private ItemSalesHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemSalesHistoryComment, @NonNull LinearLayout itemSalesHistoryDate,
      @NonNull TextView itemSalesHistoryDateText, @NonNull TextView itemSalesHistoryDateTitle,
      @NonNull RelativeLayout itemSalesHistoryInfo,
      @NonNull RelativeLayout itemSalesHistoryLineBottom,
      @NonNull RelativeLayout itemSalesHistoryLineCircle,
      @NonNull RelativeLayout itemSalesHistoryLineTop, @NonNull LinearLayout itemSalesHistoryMedia,
      @NonNull TextView itemSalesHistoryMediaText, @NonNull TextView itemSalesHistoryMediaTitle,
      @NonNull TextView itemSalesHistoryPrice, @NonNull TextView itemSalesHistoryPriceConverted,
      @NonNull RelativeLayout itemSalesHistorySeparator,
      @NonNull LinearLayout itemSalesHistorySleeve,
      @NonNull TextView itemSalesHistorySleeveText,
      @NonNull TextView itemSalesHistorySleeveTitle) {
    this.rootView = rootView;
    this.itemSalesHistoryComment = itemSalesHistoryComment;
    this.itemSalesHistoryDate = itemSalesHistoryDate;
    this.itemSalesHistoryDateText = itemSalesHistoryDateText;
    this.itemSalesHistoryDateTitle = itemSalesHistoryDateTitle;
    this.itemSalesHistoryInfo = itemSalesHistoryInfo;
    this.itemSalesHistoryLineBottom = itemSalesHistoryLineBottom;
    this.itemSalesHistoryLineCircle = itemSalesHistoryLineCircle;
    this.itemSalesHistoryLineTop = itemSalesHistoryLineTop;
    this.itemSalesHistoryMedia = itemSalesHistoryMedia;
    this.itemSalesHistoryMediaText = itemSalesHistoryMediaText;
    this.itemSalesHistoryMediaTitle = itemSalesHistoryMediaTitle;
    this.itemSalesHistoryPrice = itemSalesHistoryPrice;
    this.itemSalesHistoryPriceConverted = itemSalesHistoryPriceConverted;
    this.itemSalesHistorySeparator = itemSalesHistorySeparator;
    this.itemSalesHistorySleeve = itemSalesHistorySleeve;
    this.itemSalesHistorySleeveText = itemSalesHistorySleeveText;
    this.itemSalesHistorySleeveTitle = itemSalesHistorySleeveTitle;
  }

  /**
   * Returns the very view that was passed to bind, so adding it to a hierarchy moves that view
   * itself.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to resolve the root's layout parameters against,
   * and nothing is attached; the caller must place getRoot into a hierarchy itself.
   */
  @NonNull
  public static ItemSalesHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSalesHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout params
    // suited to that container, while the manual addView below keeps the returned view the layout
    // root rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.item_sales_history, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSalesHistoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id is declared outside the labelled block so that, after any break, it still holds the
    // resource id of the lookup that failed; a break jumps straight to the throw below, and only a
    // full pass through every check reaches the return.
    missingId: {
      id = R.id.item_sales_history_comment;
      // findChildViewById is generic, so the declared type is checked only at this assignment: a
      // view with the right id but another class fails here with ClassCastException rather than
      // breaking out.
      TextView itemSalesHistoryComment = ViewBindings.findChildViewById(rootView, id);
      if (itemSalesHistoryComment == null) {
        break missingId;
      }

      id = R.id.item_sales_history_date;
      LinearLayout itemSalesHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (itemSalesHistoryDate == null) {
        break missingId;
      }

      id = R.id.item_sales_history_date_text;
      TextView itemSalesHistoryDateText = ViewBindings.findChildViewById(rootView, id);
      if (itemSalesHistoryDateText == null) {
        break missingId;
      }

      id = R.id.item_sales_history_date_title;
      TextView itemSalesHistoryDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSalesHistoryDateTitle == null) {
        break missingId;
      }

      id = R.id.item_sales_history_info;
      RelativeLayout itemSalesHistoryInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemSalesHistoryInfo == null) {
        break missingId;
      }

      id = R.id.item_sales_history_line_bottom;
      RelativeLayout itemSalesHistoryLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (itemSalesHistoryLineBottom == null) {
        break missingId;
      }

      id = R.id.item_sales_history_line_circle;
      RelativeLayout itemSalesHistoryLineCircle = ViewBindings.findChildViewById(rootView, id);
      if (itemSalesHistoryLineCircle == null) {
        break missingId;
      }

      id = R.id.item_sales_history_line_top;
      RelativeLayout itemSalesHistoryLineTop = ViewBindings.findChildViewById(rootView, id);
      if (itemSalesHistoryLineTop == null) {
        break missingId;
      }

      id = R.id.item_sales_history_media;
      LinearLayout itemSalesHistoryMedia = ViewBindings.findChildViewById(rootView, id);
      if (itemSalesHistoryMedia == null) {
        break missingId;
      }

      id = R.id.item_sales_history_media_text;
      TextView itemSalesHistoryMediaText = ViewBindings.findChildViewById(rootView, id);
      if (itemSalesHistoryMediaText == null) {
        break missingId;
      }

      id = R.id.item_sales_history_media_title;
      TextView itemSalesHistoryMediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSalesHistoryMediaTitle == null) {
        break missingId;
      }

      id = R.id.item_sales_history_price;
      TextView itemSalesHistoryPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemSalesHistoryPrice == null) {
        break missingId;
      }

      id = R.id.item_sales_history_price_converted;
      TextView itemSalesHistoryPriceConverted = ViewBindings.findChildViewById(rootView, id);
      if (itemSalesHistoryPriceConverted == null) {
        break missingId;
      }

      id = R.id.item_sales_history_separator;
      RelativeLayout itemSalesHistorySeparator = ViewBindings.findChildViewById(rootView, id);
      if (itemSalesHistorySeparator == null) {
        break missingId;
      }

      id = R.id.item_sales_history_sleeve;
      LinearLayout itemSalesHistorySleeve = ViewBindings.findChildViewById(rootView, id);
      if (itemSalesHistorySleeve == null) {
        break missingId;
      }

      id = R.id.item_sales_history_sleeve_text;
      TextView itemSalesHistorySleeveText = ViewBindings.findChildViewById(rootView, id);
      if (itemSalesHistorySleeveText == null) {
        break missingId;
      }

      id = R.id.item_sales_history_sleeve_title;
      TextView itemSalesHistorySleeveTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSalesHistorySleeveTitle == null) {
        break missingId;
      }

      // The cast assumes the bound root is a RelativeLayout; any other root type fails here with
      // ClassCastException, after all child lookups have already passed.
      return new ItemSalesHistoryBinding((RelativeLayout) rootView, itemSalesHistoryComment,
          itemSalesHistoryDate, itemSalesHistoryDateText, itemSalesHistoryDateTitle,
          itemSalesHistoryInfo, itemSalesHistoryLineBottom, itemSalesHistoryLineCircle,
          itemSalesHistoryLineTop, itemSalesHistoryMedia, itemSalesHistoryMediaText,
          itemSalesHistoryMediaTitle, itemSalesHistoryPrice, itemSalesHistoryPriceConverted,
          itemSalesHistorySeparator, itemSalesHistorySleeve, itemSalesHistorySleeveText,
          itemSalesHistorySleeveTitle);
    }
    // getResourceName yields the full name, e.g. "com.valvivia.app:id/item_sales_history_price", so
    // the message names the absent view rather than a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    // The lookup order above decides which id is named when several are absent: with both price
    // and sleeve missing, the block breaks at price first, so only price is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
