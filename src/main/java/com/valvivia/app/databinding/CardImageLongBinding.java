/*
 * Gives callers typed references to the title, the two LinearLayout rows and their labels in the
 * card_image_long layout, so none of them has to be looked up again. Both inflate overloads create
 * the layout and pass its root to bind. bind checks each required child in a fixed order and
 * either builds the holder or throws, naming the first child that is absent. bind can also be
 * called alone on a view tree inflated elsewhere, as long as its root is a LinearLayout.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardImageLongBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout cardImageLongDownload;

  public final TextView cardImageLongDownloadText;

  public final LinearLayout cardImageLongOpen;

  public final TextView cardImageLongOpenText;

  public final TextView cardImageLongTitle;

  private CardImageLongBinding(LinearLayout rootView, LinearLayout cardImageLongDownload,
      TextView cardImageLongDownloadText, LinearLayout cardImageLongOpen,
      TextView cardImageLongOpenText, TextView cardImageLongTitle) {
    this.rootView = rootView;
    this.cardImageLongDownload = cardImageLongDownload;
    this.cardImageLongDownloadText = cardImageLongDownloadText;
    this.cardImageLongOpen = cardImageLongOpen;
    this.cardImageLongOpenText = cardImageLongOpenText;
    this.cardImageLongTitle = cardImageLongTitle;
  }

  /**
   * Narrows the interface's return type to LinearLayout, so callers get the root without a cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CardImageLongBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardImageLongBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters, and adding is done separately
    // below; attachToParent true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.card_image_long, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardImageLongBinding bind(View rootView) {
    // A missing view breaks out with its id left in id for the error below.
    int id;
    missingId: {
      id = R.id.card_image_long_download;
      LinearLayout cardImageLongDownload = ViewBindings.findChildViewById(rootView, id);
      if (cardImageLongDownload == null) {
        break missingId;
      }

      id = R.id.card_image_long_download_text;
      TextView cardImageLongDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (cardImageLongDownloadText == null) {
        break missingId;
      }

      id = R.id.card_image_long_open;
      LinearLayout cardImageLongOpen = ViewBindings.findChildViewById(rootView, id);
      if (cardImageLongOpen == null) {
        break missingId;
      }

      id = R.id.card_image_long_open_text;
      TextView cardImageLongOpenText = ViewBindings.findChildViewById(rootView, id);
      if (cardImageLongOpenText == null) {
        break missingId;
      }

      id = R.id.card_image_long_title;
      TextView cardImageLongTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardImageLongTitle == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a LinearLayout throws ClassCastException even
      // after all five children were found.
      return new CardImageLongBinding((LinearLayout) rootView, cardImageLongDownload,
          cardImageLongDownloadText, cardImageLongOpen, cardImageLongOpenText, cardImageLongTitle);
    }
    // Example: if both download views and cardImageLongOpen are found but cardImageLongOpenText is
    // not, id still holds R.id.card_image_long_open_text, and its full resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
