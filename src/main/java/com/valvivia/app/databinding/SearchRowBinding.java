/*
 * Binds the views of the search_row layout to typed fields so callers can reach them without their
 * own lookups. A caller either inflates the layout through one of the two inflate methods or
 * passes an existing root view to bind. Both paths end in bind, which finds fifteen child views by
 * ID in a fixed order and builds the object only when every one is present. If a view is absent,
 * bind throws at the first gap and names the missing ID. The fields are final and set once in the
 * private constructor, so a binding always refers to the views of the single tree it was built
 * from.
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
import androidx.cardview.widget.CardView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchRowBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; searchRoot points at this same object,
   * not at a child.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView searchCard;

  /**
   * Holds rootView itself after a cast in bind, so changes made through searchRoot and through
   * getRoot affect the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout searchRoot;

  @NonNull
  public final TextView searchRowArtist;

  @NonNull
  public final LinearLayout searchRowClick;

  @NonNull
  public final ImageView searchRowImage;

  @NonNull
  public final TextView searchRowInCollection;

  @NonNull
  public final TextView searchRowInWantlist;

  @NonNull
  public final LinearLayout searchRowMore;

  @NonNull
  public final TextView searchRowNumber;

  @NonNull
  public final RelativeLayout searchRowQuestion;

  @NonNull
  public final ImageView searchRowQuestionImage;

  @NonNull
  public final RelativeLayout searchRowQuestionLine;

  @NonNull
  public final TextView searchRowQuestionTitle;

  @NonNull
  public final TextView searchRowQuestionYes;

  @NonNull
  public final TextView searchRowTitle;

  @NonNull
  public final TextView searchRowType;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   */
  private SearchRowBinding(@NonNull RelativeLayout rootView, @NonNull CardView searchCard,
      @NonNull RelativeLayout searchRoot, @NonNull TextView searchRowArtist,
      @NonNull LinearLayout searchRowClick, @NonNull ImageView searchRowImage,
      @NonNull TextView searchRowInCollection, @NonNull TextView searchRowInWantlist,
      @NonNull LinearLayout searchRowMore, @NonNull TextView searchRowNumber,
      @NonNull RelativeLayout searchRowQuestion, @NonNull ImageView searchRowQuestionImage,
      @NonNull RelativeLayout searchRowQuestionLine, @NonNull TextView searchRowQuestionTitle,
      @NonNull TextView searchRowQuestionYes, @NonNull TextView searchRowTitle,
      @NonNull TextView searchRowType) {
    this.rootView = rootView;
    this.searchCard = searchCard;
    this.searchRoot = searchRoot;
    this.searchRowArtist = searchRowArtist;
    this.searchRowClick = searchRowClick;
    this.searchRowImage = searchRowImage;
    this.searchRowInCollection = searchRowInCollection;
    this.searchRowInWantlist = searchRowInWantlist;
    this.searchRowMore = searchRowMore;
    this.searchRowNumber = searchRowNumber;
    this.searchRowQuestion = searchRowQuestion;
    this.searchRowQuestionImage = searchRowQuestionImage;
    this.searchRowQuestionLine = searchRowQuestionLine;
    this.searchRowQuestionTitle = searchRowQuestionTitle;
    this.searchRowQuestionYes = searchRowQuestionYes;
    this.searchRowTitle = searchRowTitle;
    this.searchRowType = searchRowType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to LayoutInflater is always false, so parent only supplies layout
    // params and the returned view is the layout's own root rather than the parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.search_row, parent, false);
    // A non-null parent is required when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a RelativeLayout root that contains every ID looked up below; lookups search
   * rootView's descendants, not rootView itself.
   */
  @NonNull
  public static SearchRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each failed lookup leaves this block with id still holding the ID just tried, and a full
    // success returns from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.search_card;
      CardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view; a root of another type throws
      // ClassCastException here, but only after the search_card lookup, so a missing card is
      // reported first.
      RelativeLayout searchRoot = (RelativeLayout) rootView;

      id = R.id.search_row_artist;
      TextView searchRowArtist = ViewBindings.findChildViewById(rootView, id);
      if (searchRowArtist == null) {
        break missingId;
      }

      id = R.id.search_row_click;
      LinearLayout searchRowClick = ViewBindings.findChildViewById(rootView, id);
      if (searchRowClick == null) {
        break missingId;
      }

      id = R.id.search_row_image;
      ImageView searchRowImage = ViewBindings.findChildViewById(rootView, id);
      if (searchRowImage == null) {
        break missingId;
      }

      id = R.id.search_row_in_collection;
      TextView searchRowInCollection = ViewBindings.findChildViewById(rootView, id);
      if (searchRowInCollection == null) {
        break missingId;
      }

      id = R.id.search_row_in_wantlist;
      TextView searchRowInWantlist = ViewBindings.findChildViewById(rootView, id);
      if (searchRowInWantlist == null) {
        break missingId;
      }

      id = R.id.search_row_more;
      LinearLayout searchRowMore = ViewBindings.findChildViewById(rootView, id);
      if (searchRowMore == null) {
        break missingId;
      }

      id = R.id.search_row_number;
      TextView searchRowNumber = ViewBindings.findChildViewById(rootView, id);
      if (searchRowNumber == null) {
        break missingId;
      }

      id = R.id.search_row_question;
      RelativeLayout searchRowQuestion = ViewBindings.findChildViewById(rootView, id);
      if (searchRowQuestion == null) {
        break missingId;
      }

      id = R.id.search_row_question_image;
      ImageView searchRowQuestionImage = ViewBindings.findChildViewById(rootView, id);
      if (searchRowQuestionImage == null) {
        break missingId;
      }

      id = R.id.search_row_question_line;
      RelativeLayout searchRowQuestionLine = ViewBindings.findChildViewById(rootView, id);
      if (searchRowQuestionLine == null) {
        break missingId;
      }

      id = R.id.search_row_question_title;
      TextView searchRowQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchRowQuestionTitle == null) {
        break missingId;
      }

      id = R.id.search_row_question_yes;
      TextView searchRowQuestionYes = ViewBindings.findChildViewById(rootView, id);
      if (searchRowQuestionYes == null) {
        break missingId;
      }

      id = R.id.search_row_title;
      TextView searchRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchRowTitle == null) {
        break missingId;
      }

      id = R.id.search_row_type;
      TextView searchRowType = ViewBindings.findChildViewById(rootView, id);
      if (searchRowType == null) {
        break missingId;
      }

      // Casts rootView again for the private root field; the same object was already cast for
      // searchRoot, so this cast cannot fail.
      return new SearchRowBinding((RelativeLayout) rootView, searchCard, searchRoot,
          searchRowArtist, searchRowClick, searchRowImage, searchRowInCollection,
          searchRowInWantlist, searchRowMore, searchRowNumber, searchRowQuestion,
          searchRowQuestionImage, searchRowQuestionLine, searchRowQuestionTitle,
          searchRowQuestionYes, searchRowTitle, searchRowType);
    }
    // Turns the numeric ID into its resource name; for example, if search_row_image is missing, id
    // still holds R.id.search_row_image and the message ends with a name of the form
    // package:id/search_row_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
