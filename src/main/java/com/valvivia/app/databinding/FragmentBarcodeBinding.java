/*
 * Holds typed references to the views of the fragment_barcode layout, including a
 * CameraSourcePreview and a GraphicOverlay from the app's camera package. The inflate overloads
 * inflate the layout and hand its root to bind, which looks up eight views by id in a fixed order
 * and throws on the first one not found. topLayout is not looked up: it is the root itself, so it
 * and getRoot refer to the same RelativeLayout.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.R;
import com.valvivia.app.barcode.ui.camera.CameraSourcePreview;
import com.valvivia.app.barcode.ui.camera.GraphicOverlay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentBarcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentBarcodeButtonAbout;

  @NonNull
  public final LinearLayout fragmentBarcodeButtonContent;

  @NonNull
  public final ImageView fragmentBarcodeButtonFlash;

  @NonNull
  public final RelativeLayout fragmentBarcodeContainer;

  @NonNull
  public final ProgressBar fragmentBarcodeProgress;

  @NonNull
  public final TextView fragmentBarcodeText;

  /**
   * Typed as the app's own GraphicOverlay, so the lookup result is cast to it on assignment, and a
   * view of another class with this id would throw ClassCastException.
   */
  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final CameraSourcePreview preview;

  /**
   * This is the same instance as the one returned by getRoot, as assigned in bind.
   */
  @NonNull
  public final RelativeLayout topLayout;

  private FragmentBarcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentBarcodeButtonAbout,
      @NonNull LinearLayout fragmentBarcodeButtonContent,
      @NonNull ImageView fragmentBarcodeButtonFlash,
      @NonNull RelativeLayout fragmentBarcodeContainer,
      @NonNull ProgressBar fragmentBarcodeProgress, @NonNull TextView fragmentBarcodeText,
      @NonNull GraphicOverlay graphicOverlay, @NonNull CameraSourcePreview preview,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.fragmentBarcodeButtonAbout = fragmentBarcodeButtonAbout;
    this.fragmentBarcodeButtonContent = fragmentBarcodeButtonContent;
    this.fragmentBarcodeButtonFlash = fragmentBarcodeButtonFlash;
    this.fragmentBarcodeContainer = fragmentBarcodeContainer;
    this.fragmentBarcodeProgress = fragmentBarcodeProgress;
    this.fragmentBarcodeText = fragmentBarcodeText;
    this.graphicOverlay = graphicOverlay;
    this.preview = preview;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams at
   * this point.
   */
  @NonNull
  public static FragmentBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the returned view is the inflated root, which bind casts. With
   * attachToParent true, the parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before every lookup, so after a break it holds the id that came back null. For
   * example, with preview absent but all others present, the message names the preview resource.
   */
  @NonNull
  public static FragmentBarcodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fragment_barcode_button_about;
      ImageView fragmentBarcodeButtonAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBarcodeButtonAbout == null) {
        break missingId;
      }

      id = R.id.fragment_barcode_button_content;
      LinearLayout fragmentBarcodeButtonContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBarcodeButtonContent == null) {
        break missingId;
      }

      id = R.id.fragment_barcode_button_flash;
      ImageView fragmentBarcodeButtonFlash = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBarcodeButtonFlash == null) {
        break missingId;
      }

      id = R.id.fragment_barcode_container;
      RelativeLayout fragmentBarcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBarcodeContainer == null) {
        break missingId;
      }

      id = R.id.fragment_barcode_progress;
      ProgressBar fragmentBarcodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBarcodeProgress == null) {
        break missingId;
      }

      id = R.id.fragment_barcode_text;
      TextView fragmentBarcodeText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBarcodeText == null) {
        break missingId;
      }

      id = R.id.graphicOverlay;
      GraphicOverlay graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = R.id.preview;
      CameraSourcePreview preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The top layout is the root view itself.
      RelativeLayout topLayout = (RelativeLayout) rootView;

      // Both the root and topLayout arguments are the cast rootView, so a non-RelativeLayout root
      // throws ClassCastException here, after all lookups have passed.
      return new FragmentBarcodeBinding((RelativeLayout) rootView, fragmentBarcodeButtonAbout,
          fragmentBarcodeButtonContent, fragmentBarcodeButtonFlash, fragmentBarcodeContainer,
          fragmentBarcodeProgress, fragmentBarcodeText, graphicOverlay, preview, topLayout);
    }
    // Converts the numeric id into its package:type/entry name so the thrown message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
