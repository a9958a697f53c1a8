/*
 * Wraps the RelativeLayout root of the artist_credits_filter layout and holds typed references to
 * its twelve TextViews. A caller can inflate the layout through either inflate overload, or pass
 * an already inflated view to bind. Both paths end in bind, which looks up every child by ID and
 * only then builds the object. After construction the fields never change, so callers read them
 * directly and use getRoot to place or show the whole layout.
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

public final class ArtistCreditsFilterBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public TextView field is set once in the constructor from a lookup in bind that already
   * passed a null check, so none is null after construction.
   */
  @NonNull
  public final TextView artistCreditsFilterActing;

  @NonNull
  public final TextView artistCreditsFilterConducting;

  @NonNull
  public final TextView artistCreditsFilterDjMix;

  @NonNull
  public final TextView artistCreditsFilterFeaturing;

  @NonNull
  public final TextView artistCreditsFilterInstruments;

  @NonNull
  public final TextView artistCreditsFilterManagement;

  @NonNull
  public final TextView artistCreditsFilterProduction;

  @NonNull
  public final TextView artistCreditsFilterRemix;

  @NonNull
  public final TextView artistCreditsFilterTechnical;

  @NonNull
  public final TextView artistCreditsFilterVisual;

  @NonNull
  public final TextView artistCreditsFilterVocals;

  @NonNull
  public final TextView artistCreditsFilterWriting;

  /**
   * Private, so instances come only from bind, which has confirmed that every argument was found
   * in the view tree.
   */
  private ArtistCreditsFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView artistCreditsFilterActing, @NonNull TextView artistCreditsFilterConducting,
      @NonNull TextView artistCreditsFilterDjMix, @NonNull TextView artistCreditsFilterFeaturing,
      @NonNull TextView artistCreditsFilterInstruments,
      @NonNull TextView artistCreditsFilterManagement,
      @NonNull TextView artistCreditsFilterProduction, @NonNull TextView artistCreditsFilterRemix,
      @NonNull TextView artistCreditsFilterTechnical, @NonNull TextView artistCreditsFilterVisual,
      @NonNull TextView artistCreditsFilterVocals, @NonNull TextView artistCreditsFilterWriting) {
    this.rootView = rootView;
    this.artistCreditsFilterActing = artistCreditsFilterActing;
    this.artistCreditsFilterConducting = artistCreditsFilterConducting;
    this.artistCreditsFilterDjMix = artistCreditsFilterDjMix;
    this.artistCreditsFilterFeaturing = artistCreditsFilterFeaturing;
    this.artistCreditsFilterInstruments = artistCreditsFilterInstruments;
    this.artistCreditsFilterManagement = artistCreditsFilterManagement;
    this.artistCreditsFilterProduction = artistCreditsFilterProduction;
    this.artistCreditsFilterRemix = artistCreditsFilterRemix;
    this.artistCreditsFilterTechnical = artistCreditsFilterTechnical;
    this.artistCreditsFilterVisual = artistCreditsFilterVisual;
    this.artistCreditsFilterVocals = artistCreditsFilterVocals;
    this.artistCreditsFilterWriting = artistCreditsFilterWriting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated root gets no layout params from a parent and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ArtistCreditsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArtistCreditsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes resolve against it, but attach is
    // always false here; attachment, if wanted, happens on the next lines.
    View root = inflater.inflate(R.layout.artist_credits_filter, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly; a null parent then throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root goes through the same checks as an externally inflated view, so a layout lacking
    // any of the twelve IDs fails here with the exception from bind.
    return bind(root);
  }

  @NonNull
  public static ArtistCreditsFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the error.
    int id;
    // The labeled block lets each failed lookup jump past the return to the error code below; only
    // the return inside it leaves the method with a binding. The label and the String below can
    // share the name missingId because Java keeps labels apart from variable names.
    missingId: {
      id = R.id.artist_credits_filter_acting;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // id, which is the case the check after it catches.
      TextView artistCreditsFilterActing = ViewBindings.findChildViewById(rootView, id);
      if (artistCreditsFilterActing == null) {
        break missingId;
      }

      id = R.id.artist_credits_filter_conducting;
      TextView artistCreditsFilterConducting = ViewBindings.findChildViewById(rootView, id);
      if (artistCreditsFilterConducting == null) {
        break missingId;
      }

      id = R.id.artist_credits_filter_dj_mix;
      TextView artistCreditsFilterDjMix = ViewBindings.findChildViewById(rootView, id);
      if (artistCreditsFilterDjMix == null) {
        break missingId;
      }

      id = R.id.artist_credits_filter_featuring;
      TextView artistCreditsFilterFeaturing = ViewBindings.findChildViewById(rootView, id);
      if (artistCreditsFilterFeaturing == null) {
        break missingId;
      }

      id = R.id.artist_credits_filter_instruments;
      TextView artistCreditsFilterInstruments = ViewBindings.findChildViewById(rootView, id);
      if (artistCreditsFilterInstruments == null) {
        break missingId;
      }

      id = R.id.artist_credits_filter_management;
      TextView artistCreditsFilterManagement = ViewBindings.findChildViewById(rootView, id);
      if (artistCreditsFilterManagement == null) {
        break missingId;
      }

      id = R.id.artist_credits_filter_production;
      TextView artistCreditsFilterProduction = ViewBindings.findChildViewById(rootView, id);
      if (artistCreditsFilterProduction == null) {
        break missingId;
      }

      id = R.id.artist_credits_filter_remix;
      TextView artistCreditsFilterRemix = ViewBindings.findChildViewById(rootView, id);
      if (artistCreditsFilterRemix == null) {
        break missingId;
      }

      id = R.id.artist_credits_filter_technical;
      TextView artistCreditsFilterTechnical = ViewBindings.findChildViewById(rootView, id);
      if (artistCreditsFilterTechnical == null) {
        break missingId;
      }

      id = R.id.artist_credits_filter_visual;
      TextView artistCreditsFilterVisual = ViewBindings.findChildViewById(rootView, id);
      if (artistCreditsFilterVisual == null) {
        break missingId;
      }

      id = R.id.artist_credits_filter_vocals;
      TextView artistCreditsFilterVocals = ViewBindings.findChildViewById(rootView, id);
      if (artistCreditsFilterVocals == null) {
        break missingId;
      }

      id = R.id.artist_credits_filter_writing;
      TextView artistCreditsFilterWriting = ViewBindings.findChildViewById(rootView, id);
      if (artistCreditsFilterWriting == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type throws
      // ClassCastException here, after all twelve lookups have succeeded.
      return new ArtistCreditsFilterBinding((RelativeLayout) rootView, artistCreditsFilterActing,
          artistCreditsFilterConducting, artistCreditsFilterDjMix, artistCreditsFilterFeaturing,
          artistCreditsFilterInstruments, artistCreditsFilterManagement,
          artistCreditsFilterProduction, artistCreditsFilterRemix, artistCreditsFilterTechnical,
          artistCreditsFilterVisual, artistCreditsFilterVocals, artistCreditsFilterWriting);
    }
    // Reached only through a break, with id still holding the ID that failed. getResourceName
    // turns it into its full resource name for the message. For example, if acting and conducting
    // are found but dj_mix is not, id stays R.id.artist_credits_filter_dj_mix and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name from the line above, so the
    // failing view can be located in the layout file.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
