/*
 * Holds typed references to the views of the item_message_create layout: a photo, an avatar, an
 * icon, an image container, a select mark and two text views. Callers use these references
 * directly instead of looking the views up by id. An instance comes only from bind, which checks
 * each required child, or from inflate, which builds the layout and then calls bind. The private
 * constructor just stores what bind found, and the root LinearLayout is reached through getRoot.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMessageCreateBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final ImageView itemCreatePhoto;
   public final ImageView itemMessageCreateAvatar;
   public final TextView itemMessageCreateIcon;
   public final LinearLayout itemMessageCreateImage;
   public final ImageView itemMessageCreateSelect;
   public final TextView itemMessageCreateText1;
   public final TextView itemMessageCreateText2;

   private ItemMessageCreateBinding(LinearLayout rootView, ImageView itemCreatePhoto, ImageView itemMessageCreateAvatar, TextView itemMessageCreateIcon, LinearLayout itemMessageCreateImage, ImageView itemMessageCreateSelect, TextView itemMessageCreateText1, TextView itemMessageCreateText2) {
      this.rootView = rootView;
      this.itemCreatePhoto = itemCreatePhoto;
      this.itemMessageCreateAvatar = itemMessageCreateAvatar;
      this.itemMessageCreateIcon = itemMessageCreateIcon;
      this.itemMessageCreateImage = itemMessageCreateImage;
      this.itemMessageCreateSelect = itemMessageCreateSelect;
      this.itemMessageCreateText1 = itemMessageCreateText1;
      this.itemMessageCreateText2 = itemMessageCreateText2;
   }

   /**
    * Looks up the seven children below view in the alphabetical order of their id names and stops
    * at the first one not found, so later views are never searched. Casting a null result
    * succeeds, so the null check after each cast is what detects a missing view. A view of the
    * wrong class makes the cast itself throw ClassCastException.
    */
   public static ItemMessageCreateBinding bind(View view) {
      // id of the view being looked up, reported if it is missing
      int id = R.id.item_create_photo;
      ImageView photo = (ImageView)ViewBindings.findChildViewById(view, R.id.item_create_photo);
      if (photo != null) {
         id = R.id.item_message_create_avatar;
         ImageView avatar = (ImageView)ViewBindings.findChildViewById(view, R.id.item_message_create_avatar);
         if (avatar != null) {
            id = R.id.item_message_create_icon;
            TextView icon = (TextView)ViewBindings.findChildViewById(view, R.id.item_message_create_icon);
            if (icon != null) {
               id = R.id.item_message_create_image;
               LinearLayout image = (LinearLayout)ViewBindings.findChildViewById(view, R.id.item_message_create_image);
               if (image != null) {
                  id = R.id.item_message_create_select;
                  ImageView select = (ImageView)ViewBindings.findChildViewById(view, R.id.item_message_create_select);
                  if (select != null) {
                     id = R.id.item_message_create_text_1;
                     TextView text1 = (TextView)ViewBindings.findChildViewById(view, R.id.item_message_create_text_1);
                     if (text1 != null) {
                        id = R.id.item_message_create_text_2;
                        TextView text2 = (TextView)ViewBindings.findChildViewById(view, R.id.item_message_create_text_2);
                        if (text2 != null) {
                           // The root itself must be a LinearLayout, or this cast throws
                           // ClassCastException even though all seven children were found.
                           return new ItemMessageCreateBinding((LinearLayout)view, photo, avatar, icon, image, select, text1, text2);
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null. For example, with no avatar view, id still holds
      // R.id.item_message_create_avatar, so the message names that entry in the package:type/entry
      // form that getResources().getResourceName returns.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemMessageCreateBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * Inflating with parent but attachToParent false lets LayoutInflater give the root layout
    * params from parent without adding it. addView then attaches it only when asked.
    */
   public static ItemMessageCreateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.item_message_create, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
