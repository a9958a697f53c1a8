/*
 * Gives typed access to the 22 child views of the item_order_row layout: a title, an archived
 * mark, buyer, created and updated rows, a price row, a status row, a main image and five numbered
 * images. bind verifies that every child exists and has the expected widget class before building
 * an instance, so a returned binding has no null fields. inflate creates the layout, optionally
 * attaches it, and then calls bind. The instance keeps no other state, and getRoot returns the
 * LinearLayout that bind received.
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

public final class ItemOrderRowBinding implements ViewBinding {
   /**
    * Kept private and exposed through getRoot, which the ViewBinding interface requires.
    */
   private final LinearLayout rootView;
   public final TextView itemOrderRowArchived;
   public final TextView itemOrderRowBuyerText;
   public final TextView itemOrderRowBuyerTitle;
   /**
    * itemOrderRowClick, itemOrderRowPrice, itemOrderRowStatus and itemOrderRowUpdated are
    * LinearLayout containers. The other fields are TextView or ImageView, matching the casts in
    * bind.
    */
   public final LinearLayout itemOrderRowClick;
   public final TextView itemOrderRowCreatedText;
   public final TextView itemOrderRowCreatedTitle;
   public final ImageView itemOrderRowImage;
   /**
    * Five numbered image views are bound from ids item_order_row_image_2_1, _2_2, _3_1, _3_2 and
    * _3_3. Each is a separate lookup, distinct from itemOrderRowImage.
    */
   public final ImageView itemOrderRowImage21;
   public final ImageView itemOrderRowImage22;
   public final ImageView itemOrderRowImage31;
   public final ImageView itemOrderRowImage32;
   public final ImageView itemOrderRowImage33;
   public final LinearLayout itemOrderRowPrice;
   public final TextView itemOrderRowPriceText;
   public final TextView itemOrderRowPriceTitle;
   public final LinearLayout itemOrderRowStatus;
   public final TextView itemOrderRowStatusIcon;
   public final TextView itemOrderRowStatusText;
   public final TextView itemOrderRowTitle;
   public final LinearLayout itemOrderRowUpdated;
   public final TextView itemOrderRowUpdatedText;
   public final TextView itemOrderRowUpdatedTitle;

   /**
    * Private, so it runs only after bind has checked all 22 children. The arguments are stored in
    * field order with no further checks.
    */
   private ItemOrderRowBinding(LinearLayout rootView, TextView itemOrderRowArchived, TextView itemOrderRowBuyerText, TextView itemOrderRowBuyerTitle, LinearLayout itemOrderRowClick, TextView itemOrderRowCreatedText, TextView itemOrderRowCreatedTitle, ImageView itemOrderRowImage, ImageView itemOrderRowImage21, ImageView itemOrderRowImage22, ImageView itemOrderRowImage31, ImageView itemOrderRowImage32, ImageView itemOrderRowImage33, LinearLayout itemOrderRowPrice, TextView itemOrderRowPriceText, TextView itemOrderRowPriceTitle, LinearLayout itemOrderRowStatus, TextView itemOrderRowStatusIcon, TextView itemOrderRowStatusText, TextView itemOrderRowTitle, LinearLayout itemOrderRowUpdated, TextView itemOrderRowUpdatedText, TextView itemOrderRowUpdatedTitle) {
      this.rootView = rootView;
      this.itemOrderRowArchived = itemOrderRowArchived;
      this.itemOrderRowBuyerText = itemOrderRowBuyerText;
      this.itemOrderRowBuyerTitle = itemOrderRowBuyerTitle;
      this.itemOrderRowClick = itemOrderRowClick;
      this.itemOrderRowCreatedText = itemOrderRowCreatedText;
      this.itemOrderRowCreatedTitle = itemOrderRowCreatedTitle;
      this.itemOrderRowImage = itemOrderRowImage;
      this.itemOrderRowImage21 = itemOrderRowImage21;
      this.itemOrderRowImage22 = itemOrderRowImage22;
      this.itemOrderRowImage31 = itemOrderRowImage31;
      this.itemOrderRowImage32 = itemOrderRowImage32;
      this.itemOrderRowImage33 = itemOrderRowImage33;
      this.itemOrderRowPrice = itemOrderRowPrice;
      this.itemOrderRowPriceText = itemOrderRowPriceText;
      this.itemOrderRowPriceTitle = itemOrderRowPriceTitle;
      this.itemOrderRowStatus = itemOrderRowStatus;
      this.itemOrderRowStatusIcon = itemOrderRowStatusIcon;
      this.itemOrderRowStatusText = itemOrderRowStatusText;
      this.itemOrderRowTitle = itemOrderRowTitle;
      this.itemOrderRowUpdated = itemOrderRowUpdated;
      this.itemOrderRowUpdatedText = itemOrderRowUpdatedText;
      this.itemOrderRowUpdatedTitle = itemOrderRowUpdatedTitle;
   }

   /**
    * Performs 22 lookups below view in the alphabetical order of the id names, each nested inside
    * the previous success. The first null ends the chain: all deeper lookups are skipped and
    * control drops to the exception, with id naming the first missing view in this name order.
    */
   public static ItemOrderRowBinding bind(View view) {
      // id of the view being looked up, reported if it is missing
      int id = R.id.item_order_row_archived;
      // A null from the lookup passes the cast, so the following check is what catches a missing
      // view. A view of another class with this id throws ClassCastException here instead.
      TextView archived = (TextView)ViewBindings.findChildViewById(view, R.id.item_order_row_archived);
      if (archived != null) {
         id = R.id.item_order_row_buyer_text;
         TextView buyerText = (TextView)ViewBindings.findChildViewById(view, R.id.item_order_row_buyer_text);
         if (buyerText != null) {
            id = R.id.item_order_row_buyer_title;
            TextView buyerTitle = (TextView)ViewBindings.findChildViewById(view, R.id.item_order_row_buyer_title);
            if (buyerTitle != null) {
               // Unlike its neighbors, click is expected to be a LinearLayout, so a TextView or
               // other widget carrying this id fails the cast.
               id = R.id.item_order_row_click;
               LinearLayout click = (LinearLayout)ViewBindings.findChildViewById(view, R.id.item_order_row_click);
               if (click != null) {
                  id = R.id.item_order_row_created_text;
                  TextView createdText = (TextView)ViewBindings.findChildViewById(view, R.id.item_order_row_created_text);
                  if (createdText != null) {
                     id = R.id.item_order_row_created_title;
                     TextView createdTitle = (TextView)ViewBindings.findChildViewById(view, R.id.item_order_row_created_title);
                     if (createdTitle != null) {
                        id = R.id.item_order_row_image;
                        ImageView image = (ImageView)ViewBindings.findChildViewById(view, R.id.item_order_row_image);
                        if (image != null) {
                           // Image lookups run in the order 2_1, 2_2, 3_1, 3_2, 3_3. For example,
                           // if only item_order_row_image_3_1 is missing, the first nine lookups
                           // succeed and the tenth returns null with id holding
                           // R.id.item_order_row_image_3_1. The twelve views after it are then
                           // never searched.
                           id = R.id.item_order_row_image_2_1;
                           ImageView image21 = (ImageView)ViewBindings.findChildViewById(view, R.id.item_order_row_image_2_1);
                           if (image21 != null) {
                              id = R.id.item_order_row_image_2_2;
                              ImageView image22 = (ImageView)ViewBindings.findChildViewById(view, R.id.item_order_row_image_2_2);
                              if (image22 != null) {
                                 id = R.id.item_order_row_image_3_1;
                                 ImageView image31 = (ImageView)ViewBindings.findChildViewById(view, R.id.item_order_row_image_3_1);
                                 if (image31 != null) {
                                    id = R.id.item_order_row_image_3_2;
                                    ImageView image32 = (ImageView)ViewBindings.findChildViewById(view, R.id.item_order_row_image_3_2);
                                    if (image32 != null) {
                                       id = R.id.item_order_row_image_3_3;
                                       ImageView image33 = (ImageView)ViewBindings.findChildViewById(view, R.id.item_order_row_image_3_3);
                                       if (image33 != null) {
                                          // The price, status and updated containers are each
                                          // looked up just before their own text, title or icon
                                          // children, because their ids sort that way.
                                          id = R.id.item_order_row_price;
                                          LinearLayout price = (LinearLayout)ViewBindings.findChildViewById(view, R.id.item_order_row_price);
                                          if (price != null) {
                                             id = R.id.item_order_row_price_text;
                                             TextView priceText = (TextView)ViewBindings.findChildViewById(view, R.id.item_order_row_price_text);
                                             if (priceText != null) {
                                                id = R.id.item_order_row_price_title;
                                                TextView priceTitle = (TextView)ViewBindings.findChildViewById(view, R.id.item_order_row_price_title);
                                                if (priceTitle != null) {
                                                   id = R.id.item_order_row_status;
                                                   LinearLayout status = (LinearLayout)ViewBindings.findChildViewById(view, R.id.item_order_row_status);
                                                   if (status != null) {
                                                      id = R.id.item_order_row_status_icon;
                                                      TextView statusIcon = (TextView)ViewBindings.findChildViewById(view, R.id.item_order_row_status_icon);
                                                      if (statusIcon != null) {
                                                         id = R.id.item_order_row_status_text;
                                                         TextView statusText = (TextView)ViewBindings.findChildViewById(view, R.id.item_order_row_status_text);
                                                         if (statusText != null) {
                                                            id = R.id.item_order_row_title;
                                                            // The title comes after the status group and before
                                                            // the updated group because the ids are ordered by
                                                            // name, not by role.
                                                            TextView title = (TextView)ViewBindings.findChildViewById(view, R.id.item_order_row_title);
                                                            if (title != null) {
                                                               id = R.id.item_order_row_updated;
                                                               LinearLayout updated = (LinearLayout)ViewBindings.findChildViewById(view, R.id.item_order_row_updated);
                                                               if (updated != null) {
                                                                  id = R.id.item_order_row_updated_text;
                                                                  TextView updatedText = (TextView)ViewBindings.findChildViewById(view, R.id.item_order_row_updated_text);
                                                                  if (updatedText != null) {
                                                                     id = R.id.item_order_row_updated_title;
                                                                     TextView updatedTitle = (TextView)ViewBindings.findChildViewById(view, R.id.item_order_row_updated_title);
                                                                     if (updatedTitle != null) {
                                                                        // Reached only after all 22 lookups succeeded. The
                                                                        // root cast then requires view itself to be a
                                                                        // LinearLayout.
                                                                        return new ItemOrderRowBinding((LinearLayout)view, archived, buyerText, buyerTitle, click, createdText, createdTitle, image, image21, image22, image31, image32, image33, price, priceText, priceTitle, status, statusIcon, statusText, title, updated, updatedText, updatedTitle);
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

      // Only a null lookup leads here. getResourceName turns the saved id into its
      // package:type/entry name, so a layout without item_order_row_updated_title yields a message
      // ending in id/item_order_row_updated_title.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Builds the row with no parent, so LayoutInflater applies no parent layout params to the root
    * and the view stays detached until a caller adds it.
    */
   public static ItemOrderRowBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * Passing parent with false lets the root take layout params from parent without being added
    * yet. addView attaches it only on request. bind runs in both cases, so a failed check throws
    * after the view has already been added to parent.
    */
   public static ItemOrderRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.item_order_row, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   /**
    * Returns the view that bind received, the outer LinearLayout of the row, not any of the child
    * fields.
    */
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
