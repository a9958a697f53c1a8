/*
 * Gives typed access to the views of the marketplace_wants_filter layout: four groups named
 * condition, genre, ships from and sorting, each made of a LinearLayout and two TextViews, twelve
 * views besides the root. Both inflate methods end in bind, and bind can also be called on a view
 * the caller inflated elsewhere. bind looks every view up by id in a fixed order and builds an
 * instance only when all twelve are found, so an instance never holds a null field. All fields are
 * final, so an instance keeps pointing at the views found when bind ran.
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
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and getRoot satisfies
 * the ViewBinding interface so generic code can reach the inflated tree.
 */
public final class MarketplaceWantsFilterBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as LinearLayout because bind casts the bound root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each group's LinearLayout and its two TextViews are found separately from the root, so nothing
   * here checks that the TextViews sit inside this LinearLayout.
   */
  @NonNull
  public final LinearLayout marketplaceWantsFilterCondition;

  @NonNull
  public final TextView marketplaceWantsFilterConditionText;

  @NonNull
  public final TextView marketplaceWantsFilterConditionTitle;

  @NonNull
  public final LinearLayout marketplaceWantsFilterGenre;

  @NonNull
  public final TextView marketplaceWantsFilterGenreText;

  @NonNull
  public final TextView marketplaceWantsFilterGenreTitle;

  @NonNull
  public final LinearLayout marketplaceWantsFilterShipsFrom;

  @NonNull
  public final TextView marketplaceWantsFilterShipsFromText;

  @NonNull
  public final TextView marketplaceWantsFilterShipsFromTitle;

  @NonNull
  public final LinearLayout marketplaceWantsFilterSorting;

  @NonNull
  public final TextView marketplaceWantsFilterSortingText;

  @NonNull
  public final TextView marketplaceWantsFilterSortingTitle;

  /**
   * Stores the references without checking them, because bind has already rejected any null before
   * calling it.
   */
  private MarketplaceWantsFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout marketplaceWantsFilterCondition,
      @NonNull TextView marketplaceWantsFilterConditionText,
      @NonNull TextView marketplaceWantsFilterConditionTitle,
      @NonNull LinearLayout marketplaceWantsFilterGenre,
      @NonNull TextView marketplaceWantsFilterGenreText,
      @NonNull TextView marketplaceWantsFilterGenreTitle,
      @NonNull LinearLayout marketplaceWantsFilterShipsFrom,
      @NonNull TextView marketplaceWantsFilterShipsFromText,
      @NonNull TextView marketplaceWantsFilterShipsFromTitle,
      @NonNull LinearLayout marketplaceWantsFilterSorting,
      @NonNull TextView marketplaceWantsFilterSortingText,
      @NonNull TextView marketplaceWantsFilterSortingTitle) {
    this.rootView = rootView;
    this.marketplaceWantsFilterCondition = marketplaceWantsFilterCondition;
    this.marketplaceWantsFilterConditionText = marketplaceWantsFilterConditionText;
    this.marketplaceWantsFilterConditionTitle = marketplaceWantsFilterConditionTitle;
    this.marketplaceWantsFilterGenre = marketplaceWantsFilterGenre;
    this.marketplaceWantsFilterGenreText = marketplaceWantsFilterGenreText;
    this.marketplaceWantsFilterGenreTitle = marketplaceWantsFilterGenreTitle;
    this.marketplaceWantsFilterShipsFrom = marketplaceWantsFilterShipsFrom;
    this.marketplaceWantsFilterShipsFromText = marketplaceWantsFilterShipsFromText;
    this.marketplaceWantsFilterShipsFromTitle = marketplaceWantsFilterShipsFromTitle;
    this.marketplaceWantsFilterSorting = marketplaceWantsFilterSorting;
    this.marketplaceWantsFilterSortingText = marketplaceWantsFilterSortingText;
    this.marketplaceWantsFilterSortingTitle = marketplaceWantsFilterSortingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * and the caller must add the view to one itself.
   */
  @NonNull
  public static MarketplaceWantsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketplaceWantsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while leaving the attach decision to the flag below.
    View root = inflater.inflate(R.layout.marketplace_wants_filter, parent, false);
    // Passing true with a null parent fails here with NullPointerException, so attaching requires
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view, and ClassCastException if every
   * view is found but the root is not a LinearLayout.
   */
  @NonNull
  public static MarketplaceWantsFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so whenever a break leaves the block it still holds the
    // id just searched; lookups run in field order, so with several views missing only the
    // earliest in that order is reported.
    missingId: {
      id = R.id.marketplace_wants_filter_condition;
      LinearLayout marketplaceWantsFilterCondition = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantsFilterCondition == null) {
        break missingId;
      }

      id = R.id.marketplace_wants_filter_condition_text;
      TextView marketplaceWantsFilterConditionText = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantsFilterConditionText == null) {
        break missingId;
      }

      id = R.id.marketplace_wants_filter_condition_title;
      TextView marketplaceWantsFilterConditionTitle = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantsFilterConditionTitle == null) {
        break missingId;
      }

      // Example: if the layout lacks only marketplace_wants_filter_genre_text, the three condition
      // lookups and this one succeed, id then becomes the genre_text id, that lookup returns null,
      // and control jumps past the block with that id.
      id = R.id.marketplace_wants_filter_genre;
      LinearLayout marketplaceWantsFilterGenre = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantsFilterGenre == null) {
        break missingId;
      }

      id = R.id.marketplace_wants_filter_genre_text;
      TextView marketplaceWantsFilterGenreText = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantsFilterGenreText == null) {
        break missingId;
      }

      id = R.id.marketplace_wants_filter_genre_title;
      TextView marketplaceWantsFilterGenreTitle = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantsFilterGenreTitle == null) {
        break missingId;
      }

      id = R.id.marketplace_wants_filter_ships_from;
      LinearLayout marketplaceWantsFilterShipsFrom = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantsFilterShipsFrom == null) {
        break missingId;
      }

      id = R.id.marketplace_wants_filter_ships_from_text;
      TextView marketplaceWantsFilterShipsFromText = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantsFilterShipsFromText == null) {
        break missingId;
      }

      id = R.id.marketplace_wants_filter_ships_from_title;
      TextView marketplaceWantsFilterShipsFromTitle = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantsFilterShipsFromTitle == null) {
        break missingId;
      }

      id = R.id.marketplace_wants_filter_sorting;
      LinearLayout marketplaceWantsFilterSorting = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantsFilterSorting == null) {
        break missingId;
      }

      id = R.id.marketplace_wants_filter_sorting_text;
      TextView marketplaceWantsFilterSortingText = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantsFilterSortingText == null) {
        break missingId;
      }

      id = R.id.marketplace_wants_filter_sorting_title;
      TextView marketplaceWantsFilterSortingTitle = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceWantsFilterSortingTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the cast happens last, so a wrongly
      // typed root is detected only after the children check out.
      return new MarketplaceWantsFilterBinding((LinearLayout) rootView,
          marketplaceWantsFilterCondition, marketplaceWantsFilterConditionText,
          marketplaceWantsFilterConditionTitle, marketplaceWantsFilterGenre,
          marketplaceWantsFilterGenreText, marketplaceWantsFilterGenreTitle,
          marketplaceWantsFilterShipsFrom, marketplaceWantsFilterShipsFromText,
          marketplaceWantsFilterShipsFromTitle, marketplaceWantsFilterSorting,
          marketplaceWantsFilterSortingText, marketplaceWantsFilterSortingTitle);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // so the message shows which layout entry is absent rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to recover must catch NullPointerException, since no checked or more
    // specific exception is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
