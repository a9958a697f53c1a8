/*
 * Gives typed access to the views of the item_explore_row layout: its LinearLayout root plus 28
 * descendant views, each looked up once by resource ID. Both inflate overloads go through
 * LayoutInflater, optionally attach the result to a parent, and then hand the new view to bind;
 * bind can also be called directly on a view inflated elsewhere. bind runs every lookup in a fixed
 * order and calls the private constructor only when all of them succeed, so a binding either
 * exists with every reference filled or is never created. All fields are final, so nothing changes
 * after construction.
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
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

/**
 * Each instance points into one specific view tree, so every inflated or recycled row view needs
 * its own binding.
 */
public final class ItemExploreRowBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which satisfies the ViewBinding contract with
   * the narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is assigned once in the constructor from a lookup that bind has
   * already checked, so on any constructed binding it is non-null and lies under the same root;
   * field names follow the view IDs in camel case.
   */
  @NonNull
  public final RelativeLayout itemExploreImageClick;

  @NonNull
  public final TextView itemExploreRowArtist;

  @NonNull
  public final LinearLayout itemExploreRowClick;

  @NonNull
  public final RelativeLayout itemExploreRowDivider;

  @NonNull
  public final TextView itemExploreRowExtra;

  @NonNull
  public final LinearLayout itemExploreRowFormat;

  @NonNull
  public final TextView itemExploreRowFormatText;

  @NonNull
  public final TextView itemExploreRowFormatTitle;

  @NonNull
  public final TextView itemExploreRowHeader;

  @NonNull
  public final ImageView itemExploreRowImage;

  @NonNull
  public final LinearLayout itemExploreRowLabel;

  @NonNull
  public final TextView itemExploreRowLabelText;

  @NonNull
  public final TextView itemExploreRowLabelTitle;

  @NonNull
  public final RelativeLayout itemExploreRowMore;

  @NonNull
  public final ImageView itemExploreRowMoreIcon;

  @NonNull
  public final RelativeLayout itemExploreRowQuestion;

  @NonNull
  public final ImageView itemExploreRowQuestionIcon;

  @NonNull
  public final RelativeLayout itemExploreRowQuestionLine;

  @NonNull
  public final TextView itemExploreRowQuestionTitle;

  @NonNull
  public final TextView itemExploreRowQuestionYes;

  @NonNull
  public final LinearLayout itemExploreRowReleased;

  @NonNull
  public final TextView itemExploreRowReleasedCountryText;

  @NonNull
  public final TextView itemExploreRowReleasedCountryTitle;

  @NonNull
  public final TextView itemExploreRowReleasedYearText;

  @NonNull
  public final RelativeLayout itemExploreRowSkittles;

  @NonNull
  public final TextView itemExploreRowSkittlesCollection;

  @NonNull
  public final TextView itemExploreRowSkittlesWantlist;

  @NonNull
  public final TextView itemExploreRowTitle;

  /**
   * Private, so bind is the only way to build an instance; it performs no checks of its own and
   * relies on bind having rejected every null lookup first, with arguments in the same order as
   * those lookups.
   */
  private ItemExploreRowBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout itemExploreImageClick, @NonNull TextView itemExploreRowArtist,
      @NonNull LinearLayout itemExploreRowClick, @NonNull RelativeLayout itemExploreRowDivider,
      @NonNull TextView itemExploreRowExtra, @NonNull LinearLayout itemExploreRowFormat,
      @NonNull TextView itemExploreRowFormatText, @NonNull TextView itemExploreRowFormatTitle,
      @NonNull TextView itemExploreRowHeader, @NonNull ImageView itemExploreRowImage,
      @NonNull LinearLayout itemExploreRowLabel, @NonNull TextView itemExploreRowLabelText,
      @NonNull TextView itemExploreRowLabelTitle, @NonNull RelativeLayout itemExploreRowMore,
      @NonNull ImageView itemExploreRowMoreIcon, @NonNull RelativeLayout itemExploreRowQuestion,
      @NonNull ImageView itemExploreRowQuestionIcon,
      @NonNull RelativeLayout itemExploreRowQuestionLine,
      @NonNull TextView itemExploreRowQuestionTitle, @NonNull TextView itemExploreRowQuestionYes,
      @NonNull LinearLayout itemExploreRowReleased,
      @NonNull TextView itemExploreRowReleasedCountryText,
      @NonNull TextView itemExploreRowReleasedCountryTitle,
      @NonNull TextView itemExploreRowReleasedYearText,
      @NonNull RelativeLayout itemExploreRowSkittles,
      @NonNull TextView itemExploreRowSkittlesCollection,
      @NonNull TextView itemExploreRowSkittlesWantlist, @NonNull TextView itemExploreRowTitle) {
    this.rootView = rootView;
    this.itemExploreImageClick = itemExploreImageClick;
    this.itemExploreRowArtist = itemExploreRowArtist;
    this.itemExploreRowClick = itemExploreRowClick;
    this.itemExploreRowDivider = itemExploreRowDivider;
    this.itemExploreRowExtra = itemExploreRowExtra;
    this.itemExploreRowFormat = itemExploreRowFormat;
    this.itemExploreRowFormatText = itemExploreRowFormatText;
    this.itemExploreRowFormatTitle = itemExploreRowFormatTitle;
    this.itemExploreRowHeader = itemExploreRowHeader;
    this.itemExploreRowImage = itemExploreRowImage;
    this.itemExploreRowLabel = itemExploreRowLabel;
    this.itemExploreRowLabelText = itemExploreRowLabelText;
    this.itemExploreRowLabelTitle = itemExploreRowLabelTitle;
    this.itemExploreRowMore = itemExploreRowMore;
    this.itemExploreRowMoreIcon = itemExploreRowMoreIcon;
    this.itemExploreRowQuestion = itemExploreRowQuestion;
    this.itemExploreRowQuestionIcon = itemExploreRowQuestionIcon;
    this.itemExploreRowQuestionLine = itemExploreRowQuestionLine;
    this.itemExploreRowQuestionTitle = itemExploreRowQuestionTitle;
    this.itemExploreRowQuestionYes = itemExploreRowQuestionYes;
    this.itemExploreRowReleased = itemExploreRowReleased;
    this.itemExploreRowReleasedCountryText = itemExploreRowReleasedCountryText;
    this.itemExploreRowReleasedCountryTitle = itemExploreRowReleasedCountryTitle;
    this.itemExploreRowReleasedYearText = itemExploreRowReleasedYearText;
    this.itemExploreRowSkittles = itemExploreRowSkittles;
    this.itemExploreRowSkittlesCollection = itemExploreRowSkittlesCollection;
    this.itemExploreRowSkittlesWantlist = itemExploreRowSkittlesWantlist;
    this.itemExploreRowTitle = itemExploreRowTitle;
  }

  /**
   * Returns the exact view object that bind received, so changes made through it apply to the
   * displayed row.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params generated from a container, and the
   * caller must attach it.
   */
  @NonNull
  public static ItemExploreRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is only valid with attachToParent false, which this overload always passes.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so LayoutInflater returns the layout's
   * own root rather than parent while still using parent to build its layout params.
   */
  @NonNull
  public static ItemExploreRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_explore_row, parent, false);
    // Attachment is done by hand here, so a true attachToParent requires a non-null parent because
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path, attached or not, ends in the same bind checks, so a layout lacking a required ID
    // fails here with the NullPointerException thrown by bind.
    return bind(root);
  }

  /**
   * rootView must be the root of an item_explore_row layout; lookups search below it, so the root
   * itself never matches a child ID, and any absent child ends in a NullPointerException.
   */
  @NonNull
  public static ItemExploreRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it still holds
    // exactly the ID that just failed, and leaving the block is the only way to reach the throw
    // below.
    missingId: {
      // Order matters for reporting: if several IDs are missing, the earliest in this sequence is
      // named, so with both item_explore_row_label_text and item_explore_row_title absent the
      // message names label_text.
      id = R.id.item_explore_image_click;
      RelativeLayout itemExploreImageClick = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreImageClick == null) {
        break missingId;
      }

      id = R.id.item_explore_row_artist;
      TextView itemExploreRowArtist = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowArtist == null) {
        break missingId;
      }

      id = R.id.item_explore_row_click;
      LinearLayout itemExploreRowClick = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowClick == null) {
        break missingId;
      }

      id = R.id.item_explore_row_divider;
      RelativeLayout itemExploreRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowDivider == null) {
        break missingId;
      }

      id = R.id.item_explore_row_extra;
      TextView itemExploreRowExtra = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowExtra == null) {
        break missingId;
      }

      id = R.id.item_explore_row_format;
      LinearLayout itemExploreRowFormat = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowFormat == null) {
        break missingId;
      }

      id = R.id.item_explore_row_format_text;
      TextView itemExploreRowFormatText = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowFormatText == null) {
        break missingId;
      }

      id = R.id.item_explore_row_format_title;
      TextView itemExploreRowFormatTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowFormatTitle == null) {
        break missingId;
      }

      id = R.id.item_explore_row_header;
      TextView itemExploreRowHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowHeader == null) {
        break missingId;
      }

      // Adding a view to the layout means a new lookup in this block, plus a matching field,
      // constructor parameter, assignment and constructor argument, all kept in the same order.
      id = R.id.item_explore_row_image;
      ImageView itemExploreRowImage = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowImage == null) {
        break missingId;
      }

      id = R.id.item_explore_row_label;
      LinearLayout itemExploreRowLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowLabel == null) {
        break missingId;
      }

      id = R.id.item_explore_row_label_text;
      TextView itemExploreRowLabelText = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowLabelText == null) {
        break missingId;
      }

      id = R.id.item_explore_row_label_title;
      TextView itemExploreRowLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowLabelTitle == null) {
        break missingId;
      }

      id = R.id.item_explore_row_more;
      RelativeLayout itemExploreRowMore = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowMore == null) {
        break missingId;
      }

      id = R.id.item_explore_row_more_icon;
      ImageView itemExploreRowMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowMoreIcon == null) {
        break missingId;
      }

      id = R.id.item_explore_row_question;
      RelativeLayout itemExploreRowQuestion = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowQuestion == null) {
        break missingId;
      }

      id = R.id.item_explore_row_question_icon;
      ImageView itemExploreRowQuestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowQuestionIcon == null) {
        break missingId;
      }

      id = R.id.item_explore_row_question_line;
      RelativeLayout itemExploreRowQuestionLine = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowQuestionLine == null) {
        break missingId;
      }

      id = R.id.item_explore_row_question_title;
      TextView itemExploreRowQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowQuestionTitle == null) {
        break missingId;
      }

      id = R.id.item_explore_row_question_yes;
      TextView itemExploreRowQuestionYes = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowQuestionYes == null) {
        break missingId;
      }

      id = R.id.item_explore_row_released;
      LinearLayout itemExploreRowReleased = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowReleased == null) {
        break missingId;
      }

      id = R.id.item_explore_row_released_country_text;
      TextView itemExploreRowReleasedCountryText = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowReleasedCountryText == null) {
        break missingId;
      }

      id = R.id.item_explore_row_released_country_title;
      TextView itemExploreRowReleasedCountryTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowReleasedCountryTitle == null) {
        break missingId;
      }

      id = R.id.item_explore_row_released_year_text;
      TextView itemExploreRowReleasedYearText = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowReleasedYearText == null) {
        break missingId;
      }

      id = R.id.item_explore_row_skittles;
      RelativeLayout itemExploreRowSkittles = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowSkittles == null) {
        break missingId;
      }

      id = R.id.item_explore_row_skittles_collection;
      TextView itemExploreRowSkittlesCollection = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowSkittlesCollection == null) {
        break missingId;
      }

      id = R.id.item_explore_row_skittles_wantlist;
      TextView itemExploreRowSkittlesWantlist = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowSkittlesWantlist == null) {
        break missingId;
      }

      id = R.id.item_explore_row_title;
      TextView itemExploreRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemExploreRowTitle == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned non-null; the cast of rootView happens here,
      // after the lookups, so a root of another type with all children present fails with
      // ClassCastException rather than NullPointerException.
      return new ItemExploreRowBinding((LinearLayout) rootView, itemExploreImageClick,
          itemExploreRowArtist, itemExploreRowClick, itemExploreRowDivider, itemExploreRowExtra,
          itemExploreRowFormat, itemExploreRowFormatText, itemExploreRowFormatTitle,
          itemExploreRowHeader, itemExploreRowImage, itemExploreRowLabel, itemExploreRowLabelText,
          itemExploreRowLabelTitle, itemExploreRowMore, itemExploreRowMoreIcon,
          itemExploreRowQuestion, itemExploreRowQuestionIcon, itemExploreRowQuestionLine,
          itemExploreRowQuestionTitle, itemExploreRowQuestionYes, itemExploreRowReleased,
          itemExploreRowReleasedCountryText, itemExploreRowReleasedCountryTitle,
          itemExploreRowReleasedYearText, itemExploreRowSkittles, itemExploreRowSkittlesCollection,
          itemExploreRowSkittlesWantlist, itemExploreRowTitle);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name for the
    // message; id is always assigned by this point because the block sets it before the first
    // possible break.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure type is NullPointerException, so code that wants to recover from a mismatched
    // layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
