/*
 * Binds the image and text views of the item_more layout to typed fields so callers use them
 * directly. inflate builds the layout and hands it to bind, which checks both children and wraps
 * them with the LinearLayout root that getRoot returns.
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

public final class ItemMoreBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final ImageView itemMoreImage;
   public final TextView itemMoreText;

   private ItemMoreBinding(LinearLayout rootView, ImageView itemMoreImage, TextView itemMoreText) {
      this.rootView = rootView;
      this.itemMoreImage = itemMoreImage;
      this.itemMoreText = itemMoreText;
   }

   /**
    * The image is looked up before the text. If the image is missing, the text is never searched
    * and the exception names item_more_image.
    */
   public static ItemMoreBinding bind(View view) {
      // id of the view being looked up, reported if it is missing
      int id = R.id.item_more_image;
      ImageView image = (ImageView)ViewBindings.findChildViewById(view, R.id.item_more_image);
      if (image != null) {
         id = R.id.item_more_text;
         TextView text = (TextView)ViewBindings.findChildViewById(view, R.id.item_more_text);
         if (text != null) {
            return new ItemMoreBinding((LinearLayout)view, image, text);
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemMoreBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ItemMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing parent with false still lets LayoutInflater take layout params for the root from
      // parent. Without a parent, as from the one-argument inflate, the root gets no params from
      // one.
      View view = inflater.inflate(R.layout.item_more, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
