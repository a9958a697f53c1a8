/*
 * Provides typed access to the twenty-three child views of the search_filter layout plus its
 * LinearLayout root. Most entries are a LinearLayout with a text TextView; country, formats,
 * styles and year add a title TextView, and searchFilterSub stands alone. The inflate overloads
 * build R.layout.search_filter and hand it to bind, which looks up each id in field order and
 * calls the private constructor only when none is missing. The first absent view ends bind with a
 * NullPointerException naming that id, so a built instance never has a null field.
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

public final class SearchFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Two-view entry, this container and searchFilterAllText; artists, labels, masters and releases
   * share the same shape with no title view.
   */
  @NonNull
  public final LinearLayout searchFilterAll;

  @NonNull
  public final TextView searchFilterAllText;

  @NonNull
  public final LinearLayout searchFilterArtists;

  @NonNull
  public final TextView searchFilterArtistsText;

  /**
   * Three-view entry with country text and title; formats, styles and year follow this pattern.
   */
  @NonNull
  public final LinearLayout searchFilterCountry;

  @NonNull
  public final TextView searchFilterCountryText;

  @NonNull
  public final TextView searchFilterCountryTitle;

  @NonNull
  public final LinearLayout searchFilterFormats;

  @NonNull
  public final TextView searchFilterFormatsText;

  @NonNull
  public final TextView searchFilterFormatsTitle;

  @NonNull
  public final LinearLayout searchFilterLabels;

  @NonNull
  public final TextView searchFilterLabelsText;

  @NonNull
  public final LinearLayout searchFilterMasters;

  @NonNull
  public final TextView searchFilterMastersText;

  @NonNull
  public final LinearLayout searchFilterReleases;

  @NonNull
  public final TextView searchFilterReleasesText;

  @NonNull
  public final LinearLayout searchFilterStyles;

  @NonNull
  public final TextView searchFilterStylesText;

  @NonNull
  public final TextView searchFilterStylesTitle;

  /**
   * The only child field with no matching text or title view.
   */
  @NonNull
  public final LinearLayout searchFilterSub;

  @NonNull
  public final LinearLayout searchFilterYear;

  @NonNull
  public final TextView searchFilterYearText;

  @NonNull
  public final TextView searchFilterYearTitle;

  /**
   * Twenty-three positional child parameters with long runs of LinearLayout and TextView, so
   * transposing two in bind's call still compiles; keep bind's arguments in exactly this order.
   */
  private SearchFilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout searchFilterAll,
      @NonNull TextView searchFilterAllText, @NonNull LinearLayout searchFilterArtists,
      @NonNull TextView searchFilterArtistsText, @NonNull LinearLayout searchFilterCountry,
      @NonNull TextView searchFilterCountryText, @NonNull TextView searchFilterCountryTitle,
      @NonNull LinearLayout searchFilterFormats, @NonNull TextView searchFilterFormatsText,
      @NonNull TextView searchFilterFormatsTitle, @NonNull LinearLayout searchFilterLabels,
      @NonNull TextView searchFilterLabelsText, @NonNull LinearLayout searchFilterMasters,
      @NonNull TextView searchFilterMastersText, @NonNull LinearLayout searchFilterReleases,
      @NonNull TextView searchFilterReleasesText, @NonNull LinearLayout searchFilterStyles,
      @NonNull TextView searchFilterStylesText, @NonNull TextView searchFilterStylesTitle,
      @NonNull LinearLayout searchFilterSub, @NonNull LinearLayout searchFilterYear,
      @NonNull TextView searchFilterYearText, @NonNull TextView searchFilterYearTitle) {
    this.rootView = rootView;
    this.searchFilterAll = searchFilterAll;
    this.searchFilterAllText = searchFilterAllText;
    this.searchFilterArtists = searchFilterArtists;
    this.searchFilterArtistsText = searchFilterArtistsText;
    this.searchFilterCountry = searchFilterCountry;
    this.searchFilterCountryText = searchFilterCountryText;
    this.searchFilterCountryTitle = searchFilterCountryTitle;
    this.searchFilterFormats = searchFilterFormats;
    this.searchFilterFormatsText = searchFilterFormatsText;
    this.searchFilterFormatsTitle = searchFilterFormatsTitle;
    this.searchFilterLabels = searchFilterLabels;
    this.searchFilterLabelsText = searchFilterLabelsText;
    this.searchFilterMasters = searchFilterMasters;
    this.searchFilterMastersText = searchFilterMastersText;
    this.searchFilterReleases = searchFilterReleases;
    this.searchFilterReleasesText = searchFilterReleasesText;
    this.searchFilterStyles = searchFilterStyles;
    this.searchFilterStylesText = searchFilterStylesText;
    this.searchFilterStylesTitle = searchFilterStylesTitle;
    this.searchFilterSub = searchFilterSub;
    this.searchFilterYear = searchFilterYear;
    this.searchFilterYearText = searchFilterYearText;
    this.searchFilterYearTitle = searchFilterYearTitle;
  }

  /**
   * Returns the LinearLayout passed to bind, the same object the inflater produced, so adding it
   * to a container attaches the whole filter.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout parameters for the root from a container;
    // pass one through the three-argument overload when it is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is held at false so the call returns the filter's own root rather than parent, which
    // bind needs in order to find the children.
    View root = inflater.inflate(R.layout.search_filter, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; this line throws
      // NullPointerException otherwise.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Leaving this block by break skips the return and lands on the throw below with id set to the
    // lookup that failed; all twenty-three must succeed to reach the return.
    missingId: {
      // Lookups follow field order, so an early absence hides later ones: if search_filter_all is
      // missing, no other view is checked.
      id = R.id.search_filter_all;
      LinearLayout searchFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterAll == null) {
        break missingId;
      }

      id = R.id.search_filter_all_text;
      TextView searchFilterAllText = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterAllText == null) {
        break missingId;
      }

      id = R.id.search_filter_artists;
      LinearLayout searchFilterArtists = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterArtists == null) {
        break missingId;
      }

      id = R.id.search_filter_artists_text;
      TextView searchFilterArtistsText = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterArtistsText == null) {
        break missingId;
      }

      id = R.id.search_filter_country;
      LinearLayout searchFilterCountry = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterCountry == null) {
        break missingId;
      }

      id = R.id.search_filter_country_text;
      TextView searchFilterCountryText = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterCountryText == null) {
        break missingId;
      }

      id = R.id.search_filter_country_title;
      TextView searchFilterCountryTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterCountryTitle == null) {
        break missingId;
      }

      // Formats is the first group checked after country; a missing formats container is reported
      // ahead of a missing formats text or title.
      id = R.id.search_filter_formats;
      LinearLayout searchFilterFormats = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterFormats == null) {
        break missingId;
      }

      id = R.id.search_filter_formats_text;
      TextView searchFilterFormatsText = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterFormatsText == null) {
        break missingId;
      }

      id = R.id.search_filter_formats_title;
      TextView searchFilterFormatsTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterFormatsTitle == null) {
        break missingId;
      }

      id = R.id.search_filter_labels;
      LinearLayout searchFilterLabels = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterLabels == null) {
        break missingId;
      }

      id = R.id.search_filter_labels_text;
      TextView searchFilterLabelsText = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterLabelsText == null) {
        break missingId;
      }

      id = R.id.search_filter_masters;
      LinearLayout searchFilterMasters = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterMasters == null) {
        break missingId;
      }

      id = R.id.search_filter_masters_text;
      TextView searchFilterMastersText = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterMastersText == null) {
        break missingId;
      }

      id = R.id.search_filter_releases;
      LinearLayout searchFilterReleases = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterReleases == null) {
        break missingId;
      }

      id = R.id.search_filter_releases_text;
      TextView searchFilterReleasesText = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterReleasesText == null) {
        break missingId;
      }

      id = R.id.search_filter_styles;
      LinearLayout searchFilterStyles = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterStyles == null) {
        break missingId;
      }

      id = R.id.search_filter_styles_text;
      TextView searchFilterStylesText = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterStylesText == null) {
        break missingId;
      }

      // Nineteenth lookup; the styles title is the last of the styles group, checked just before
      // searchFilterSub.
      id = R.id.search_filter_styles_title;
      TextView searchFilterStylesTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterStylesTitle == null) {
        break missingId;
      }

      // searchFilterSub is checked after all the styles views and before year; if only the year
      // views are missing, the twenty lookups before them still run first.
      id = R.id.search_filter_sub;
      LinearLayout searchFilterSub = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterSub == null) {
        break missingId;
      }

      id = R.id.search_filter_year;
      LinearLayout searchFilterYear = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterYear == null) {
        break missingId;
      }

      // Twenty-second of the twenty-three lookups; a missing year title is reported only if every
      // earlier view, including this text, is present.
      id = R.id.search_filter_year_text;
      TextView searchFilterYearText = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterYearText == null) {
        break missingId;
      }

      id = R.id.search_filter_year_title;
      TextView searchFilterYearTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterYearTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException
      // here, after every lookup has passed.
      return new SearchFilterBinding((LinearLayout) rootView, searchFilterAll, searchFilterAllText,
          searchFilterArtists, searchFilterArtistsText, searchFilterCountry, searchFilterCountryText,
          searchFilterCountryTitle, searchFilterFormats, searchFilterFormatsText,
          searchFilterFormatsTitle, searchFilterLabels, searchFilterLabelsText, searchFilterMasters,
          searchFilterMastersText, searchFilterReleases, searchFilterReleasesText, searchFilterStyles,
          searchFilterStylesText, searchFilterStylesTitle, searchFilterSub, searchFilterYear,
          searchFilterYearText, searchFilterYearTitle);
    }
    // getResourceName needs id to be a defined resource, which holds because id has been set from
    // an R.id value by the time any break reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name in package:type/entry form, for example the entry
    // search_filter_styles_title when that view is the first one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
