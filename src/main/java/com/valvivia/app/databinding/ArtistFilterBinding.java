/*
 * Wraps the RelativeLayout root of the artist_filter layout and holds typed references to its six
 * TextViews. The inflate overloads create the layout and pass it to bind, while bind also accepts
 * a view inflated elsewhere. bind resolves each ID in a fixed order and builds the object only
 * when all six are present; otherwise it throws, naming the first absent ID.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class ArtistFilterBinding implements ViewBinding {
  /**
   * Returned by getRoot; holding it as RelativeLayout lets callers use it without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView artistFilterAlbums;

  @NonNull
  public final TextView artistFilterCompilations;

  @NonNull
  public final TextView artistFilterDjMixes;

  @NonNull
  public final TextView artistFilterMiscellaneous;

  @NonNull
  public final TextView artistFilterSingles;

  @NonNull
  public final TextView artistFilterVideos;

  /**
   * Private, so bind is the only way in, and every field it fills has passed a null check.
   */
  private ArtistFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView artistFilterAlbums, @NonNull TextView artistFilterCompilations,
      @NonNull TextView artistFilterDjMixes, @NonNull TextView artistFilterMiscellaneous,
      @NonNull TextView artistFilterSingles, @NonNull TextView artistFilterVideos) {
    this.rootView = rootView;
    this.artistFilterAlbums = artistFilterAlbums;
    this.artistFilterCompilations = artistFilterCompilations;
    this.artistFilterDjMixes = artistFilterDjMixes;
    this.artistFilterMiscellaneous = artistFilterMiscellaneous;
    this.artistFilterSingles = artistFilterSingles;
    this.artistFilterVideos = artistFilterVideos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without parent-derived layout params.
   */
  @NonNull
  public static ArtistFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArtistFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so addView below is the single place the root can join
    // the parent.
    View root = inflater.inflate(R.layout.artist_filter, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArtistFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the error.
    int id;
    // Each lookup either falls through to the next or breaks out to the error path, so the error
    // path always sees the id of the first view not found.
    missingId: {
      id = R.id.artist_filter_albums;
      TextView artistFilterAlbums = ViewBindings.findChildViewById(rootView, id);
      if (artistFilterAlbums == null) {
        break missingId;
      }

      id = R.id.artist_filter_compilations;
      TextView artistFilterCompilations = ViewBindings.findChildViewById(rootView, id);
      if (artistFilterCompilations == null) {
        break missingId;
      }

      id = R.id.artist_filter_dj_mixes;
      TextView artistFilterDjMixes = ViewBindings.findChildViewById(rootView, id);
      if (artistFilterDjMixes == null) {
        break missingId;
      }

      id = R.id.artist_filter_miscellaneous;
      TextView artistFilterMiscellaneous = ViewBindings.findChildViewById(rootView, id);
      if (artistFilterMiscellaneous == null) {
        break missingId;
      }

      id = R.id.artist_filter_singles;
      TextView artistFilterSingles = ViewBindings.findChildViewById(rootView, id);
      if (artistFilterSingles == null) {
        break missingId;
      }

      id = R.id.artist_filter_videos;
      TextView artistFilterVideos = ViewBindings.findChildViewById(rootView, id);
      if (artistFilterVideos == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout.
      return new ArtistFilterBinding((RelativeLayout) rootView, artistFilterAlbums,
          artistFilterCompilations, artistFilterDjMixes, artistFilterMiscellaneous,
          artistFilterSingles, artistFilterVideos);
    }
    // For example, a layout missing only artist_filter_singles passes four lookups, breaks at the
    // fifth, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
