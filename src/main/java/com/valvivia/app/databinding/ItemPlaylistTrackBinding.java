/*
 * Binds the item_playlist_track layout: title, explicit marker, artist and length texts, a cover
 * image inside its own container, and a bars group with five numbered RelativeLayout children.
 * inflate creates the layout and passes it to bind. bind checks the 12 children one by one and
 * fails with a NullPointerException naming the first absent id. A returned instance holds only
 * these final references plus the LinearLayout root given by getRoot.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPlaylistTrackBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final TextView itemPlaylistTrackArtists;
   /**
    * Container of the five numbered bars. The container and each bar are bound by their own ids,
    * so bind checks the group and every child separately.
    */
   public final LinearLayout itemPlaylistTrackBars;
   public final RelativeLayout itemPlaylistTrackBars1;
   public final RelativeLayout itemPlaylistTrackBars2;
   public final RelativeLayout itemPlaylistTrackBars3;
   public final RelativeLayout itemPlaylistTrackBars4;
   public final RelativeLayout itemPlaylistTrackBars5;
   public final ImageView itemPlaylistTrackCover;
   /**
    * RelativeLayout around the cover, found by its own id in a separate lookup, not taken from the
    * cover's parent.
    */
   public final RelativeLayout itemPlaylistTrackCoverParent;
   public final TextView itemPlaylistTrackLength;
   public final TextView itemPlaylistTrackTitle;
   /**
    * Bound from item_playlist_track_title_explicit and looked up last, so it is checked only after
    * every other child was found.
    */
   public final TextView itemPlaylistTrackTitleExplicit;

   private ItemPlaylistTrackBinding(LinearLayout rootView, TextView itemPlaylistTrackArtists, LinearLayout itemPlaylistTrackBars, RelativeLayout itemPlaylistTrackBars1, RelativeLayout itemPlaylistTrackBars2, RelativeLayout itemPlaylistTrackBars3, RelativeLayout itemPlaylistTrackBars4, RelativeLayout itemPlaylistTrackBars5, ImageView itemPlaylistTrackCover, RelativeLayout itemPlaylistTrackCoverParent, TextView itemPlaylistTrackLength, TextView itemPlaylistTrackTitle, TextView itemPlaylistTrackTitleExplicit) {
      this.rootView = rootView;
      this.itemPlaylistTrackArtists = itemPlaylistTrackArtists;
      this.itemPlaylistTrackBars = itemPlaylistTrackBars;
      this.itemPlaylistTrackBars1 = itemPlaylistTrackBars1;
      this.itemPlaylistTrackBars2 = itemPlaylistTrackBars2;
      this.itemPlaylistTrackBars3 = itemPlaylistTrackBars3;
      this.itemPlaylistTrackBars4 = itemPlaylistTrackBars4;
      this.itemPlaylistTrackBars5 = itemPlaylistTrackBars5;
      this.itemPlaylistTrackCover = itemPlaylistTrackCover;
      this.itemPlaylistTrackCoverParent = itemPlaylistTrackCoverParent;
      this.itemPlaylistTrackLength = itemPlaylistTrackLength;
      this.itemPlaylistTrackTitle = itemPlaylistTrackTitle;
      this.itemPlaylistTrackTitleExplicit = itemPlaylistTrackTitleExplicit;
   }

   /**
    * Looks up the 12 children in the alphabetical order of their id names, so bars and its five
    * numbered children come right after artists, and cover comes before coverParent. Each lookup
    * runs only if the one before it succeeded.
    */
   public static ItemPlaylistTrackBinding bind(View view) {
      // id of the view being looked up, reported if it is missing
      int id = R.id.item_playlist_track_artists;
      TextView artists = (TextView)ViewBindings.findChildViewById(view, R.id.item_playlist_track_artists);
      if (artists != null) {
         id = R.id.item_playlist_track_bars;
         LinearLayout bars = (LinearLayout)ViewBindings.findChildViewById(view, R.id.item_playlist_track_bars);
         if (bars != null) {
            // Worked case: if item_playlist_track_bars_3 is missing, artists, bars, bars_1 and
            // bars_2 are found. The fifth lookup returns null with id set to
            // R.id.item_playlist_track_bars_3, and the seven remaining ids are not searched.
            id = R.id.item_playlist_track_bars_1;
            RelativeLayout bars1 = (RelativeLayout)ViewBindings.findChildViewById(view, R.id.item_playlist_track_bars_1);
            if (bars1 != null) {
               id = R.id.item_playlist_track_bars_2;
               RelativeLayout bars2 = (RelativeLayout)ViewBindings.findChildViewById(view, R.id.item_playlist_track_bars_2);
               if (bars2 != null) {
                  id = R.id.item_playlist_track_bars_3;
                  RelativeLayout bars3 = (RelativeLayout)ViewBindings.findChildViewById(view, R.id.item_playlist_track_bars_3);
                  if (bars3 != null) {
                     id = R.id.item_playlist_track_bars_4;
                     RelativeLayout bars4 = (RelativeLayout)ViewBindings.findChildViewById(view, R.id.item_playlist_track_bars_4);
                     if (bars4 != null) {
                        id = R.id.item_playlist_track_bars_5;
                        RelativeLayout bars5 = (RelativeLayout)ViewBindings.findChildViewById(view, R.id.item_playlist_track_bars_5);
                        if (bars5 != null) {
                           id = R.id.item_playlist_track_cover;
                           ImageView cover = (ImageView)ViewBindings.findChildViewById(view, R.id.item_playlist_track_cover);
                           if (cover != null) {
                              id = R.id.item_playlist_track_cover_parent;
                              RelativeLayout coverParent = (RelativeLayout)ViewBindings.findChildViewById(view, R.id.item_playlist_track_cover_parent);
                              if (coverParent != null) {
                                 id = R.id.item_playlist_track_length;
                                 TextView length = (TextView)ViewBindings.findChildViewById(view, R.id.item_playlist_track_length);
                                 if (length != null) {
                                    id = R.id.item_playlist_track_title;
                                    TextView title = (TextView)ViewBindings.findChildViewById(view, R.id.item_playlist_track_title);
                                    if (title != null) {
                                       id = R.id.item_playlist_track_title_explicit;
                                       TextView titleExplicit = (TextView)ViewBindings.findChildViewById(view, R.id.item_playlist_track_title_explicit);
                                       if (titleExplicit != null) {
                                          // All 12 children were found. view is cast to
                                          // LinearLayout for the root, so a root of another class
                                          // throws ClassCastException at this point.
                                          return new ItemPlaylistTrackBinding((LinearLayout)view, artists, bars, bars1, bars2, bars3, bars4, bars5, cover, coverParent, length, title, titleExplicit);
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached on the first null lookup. The message carries the full resource name of the saved
      // id.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemPlaylistTrackBinding inflate(LayoutInflater inflater) {
      // With no parent, the root gets no layout params from one and the row stays detached.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ItemPlaylistTrackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing parent without attaching lets the root take layout params from parent. The view is
      // added only when attachToParent is true.
      View view = inflater.inflate(R.layout.item_playlist_track, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   /**
    * The root is the view passed to bind, which inflate gets from R.layout.item_playlist_track.
    */
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
