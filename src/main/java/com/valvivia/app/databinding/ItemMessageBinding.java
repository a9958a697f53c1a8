/*
 * Binds the item_message layout, finding its LinearLayout root and eleven child views once and
 * keeping them as typed fields. inflate builds the tree from R.layout.item_message and may add it
 * to a parent before calling bind. bind either returns a fully filled binding or throws with the
 * name of the first ID it could not find.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is set once from bind's lookups and stays non-null for the binding's
   * lifetime; itemMessageImage and itemMessageIcon are not ImageViews: the first is a LinearLayout
   * and the second a TextView.
   */
  @NonNull
  public final LinearLayout itemMessageAbove;

  @NonNull
  public final ImageView itemMessageAvatar;

  @NonNull
  public final LinearLayout itemMessageDivider;

  @NonNull
  public final TextView itemMessageIcon;

  @NonNull
  public final LinearLayout itemMessageImage;

  @NonNull
  public final LinearLayout itemMessageMore;

  @NonNull
  public final ImageView itemMessagePhoto;

  @NonNull
  public final TextView itemMessageText1;

  @NonNull
  public final TextView itemMessageText2;

  @NonNull
  public final TextView itemMessageText3;

  @NonNull
  public final LinearLayout itemMessageUnder;

  /**
   * Private: only bind calls it, with arguments in the same order as its lookups.
   */
  private ItemMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemMessageAbove,
      @NonNull ImageView itemMessageAvatar, @NonNull LinearLayout itemMessageDivider,
      @NonNull TextView itemMessageIcon, @NonNull LinearLayout itemMessageImage,
      @NonNull LinearLayout itemMessageMore, @NonNull ImageView itemMessagePhoto,
      @NonNull TextView itemMessageText1, @NonNull TextView itemMessageText2,
      @NonNull TextView itemMessageText3, @NonNull LinearLayout itemMessageUnder) {
    this.rootView = rootView;
    this.itemMessageAbove = itemMessageAbove;
    this.itemMessageAvatar = itemMessageAvatar;
    this.itemMessageDivider = itemMessageDivider;
    this.itemMessageIcon = itemMessageIcon;
    this.itemMessageImage = itemMessageImage;
    this.itemMessageMore = itemMessageMore;
    this.itemMessagePhoto = itemMessagePhoto;
    this.itemMessageText1 = itemMessageText1;
    this.itemMessageText2 = itemMessageText2;
    this.itemMessageText3 = itemMessageText3;
    this.itemMessageUnder = itemMessageUnder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the layout_ attributes on the XML root are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the call returns the message row rather than parent; a
    // non-null parent still shapes the row's LayoutParams.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Leaving this block by break is the only way to reach the throw below; success returns from
    // inside it.
    missingId: {
      id = R.id.item_message_above;
      LinearLayout itemMessageAbove = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageAbove == null) {
        break missingId;
      }

      id = R.id.item_message_avatar;
      ImageView itemMessageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageAvatar == null) {
        break missingId;
      }

      id = R.id.item_message_divider;
      LinearLayout itemMessageDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageDivider == null) {
        break missingId;
      }

      id = R.id.item_message_icon;
      TextView itemMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageIcon == null) {
        break missingId;
      }

      id = R.id.item_message_image;
      LinearLayout itemMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageImage == null) {
        break missingId;
      }

      id = R.id.item_message_more;
      LinearLayout itemMessageMore = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageMore == null) {
        break missingId;
      }

      id = R.id.item_message_photo;
      ImageView itemMessagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (itemMessagePhoto == null) {
        break missingId;
      }

      // The IDs put an underscore before the digit (item_message_text_1) while the fields do not
      // (itemMessageText1), so the layout is searched by the ID form.
      id = R.id.item_message_text_1;
      TextView itemMessageText1 = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageText1 == null) {
        break missingId;
      }

      id = R.id.item_message_text_2;
      TextView itemMessageText2 = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageText2 == null) {
        break missingId;
      }

      id = R.id.item_message_text_3;
      TextView itemMessageText3 = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageText3 == null) {
        break missingId;
      }

      id = R.id.item_message_under;
      LinearLayout itemMessageUnder = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageUnder == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even though all eleven
      // lookups passed.
      return new ItemMessageBinding((LinearLayout) rootView, itemMessageAbove, itemMessageAvatar,
          itemMessageDivider, itemMessageIcon, itemMessageImage, itemMessageMore, itemMessagePhoto,
          itemMessageText1, itemMessageText2, itemMessageText3, itemMessageUnder);
    }
    // For example, if item_message_under is absent, id still holds its value and the message ends
    // with id/item_message_under.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
