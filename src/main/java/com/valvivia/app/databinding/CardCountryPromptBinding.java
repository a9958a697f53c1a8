/*
 * Provides typed fields for a prompt layout with a LinearLayout root, made up of a title, a
 * description, two location TextViews, a RecyclerView and two button TextViews. Instances come
 * only from bind, either directly or through the inflate overloads. bind resolves each of the
 * seven children by id in a fixed order. It throws a NullPointerException naming the first one
 * missing, so a returned binding never has a null field.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardCountryPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The cancel and ok controls are typed TextView, so the layout views with these ids must be
   * TextView or a subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final TextView cardCountryPromptButtonCancel;

  @NonNull
  public final TextView cardCountryPromptButtonOk;

  @NonNull
  public final TextView cardCountryPromptDesc;

  @NonNull
  public final TextView cardCountryPromptLocationIcon;

  @NonNull
  public final TextView cardCountryPromptLocationText;

  /**
   * Exposed as a plain RecyclerView. The binding sets no adapter or layout manager itself.
   */
  @NonNull
  public final RecyclerView cardCountryPromptRecyclerview;

  @NonNull
  public final TextView cardCountryPromptTitle;

  private CardCountryPromptBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardCountryPromptButtonCancel,
      @NonNull TextView cardCountryPromptButtonOk, @NonNull TextView cardCountryPromptDesc,
      @NonNull TextView cardCountryPromptLocationIcon,
      @NonNull TextView cardCountryPromptLocationText,
      @NonNull RecyclerView cardCountryPromptRecyclerview,
      @NonNull TextView cardCountryPromptTitle) {
    this.rootView = rootView;
    this.cardCountryPromptButtonCancel = cardCountryPromptButtonCancel;
    this.cardCountryPromptButtonOk = cardCountryPromptButtonOk;
    this.cardCountryPromptDesc = cardCountryPromptDesc;
    this.cardCountryPromptLocationIcon = cardCountryPromptLocationIcon;
    this.cardCountryPromptLocationText = cardCountryPromptLocationText;
    this.cardCountryPromptRecyclerview = cardCountryPromptRecyclerview;
    this.cardCountryPromptTitle = cardCountryPromptTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Runs seven lookups from button_cancel to title. Each sets id before searching, so a break
   * leaves the failed id in place. For example, with only the description absent, the third lookup
   * breaks and the message names the desc id.
   */
  @NonNull
  public static CardCountryPromptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_country_prompt_button_cancel;
      TextView cardCountryPromptButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (cardCountryPromptButtonCancel == null) {
        break missingId;
      }

      id = R.id.card_country_prompt_button_ok;
      TextView cardCountryPromptButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (cardCountryPromptButtonOk == null) {
        break missingId;
      }

      id = R.id.card_country_prompt_desc;
      TextView cardCountryPromptDesc = ViewBindings.findChildViewById(rootView, id);
      if (cardCountryPromptDesc == null) {
        break missingId;
      }

      id = R.id.card_country_prompt_location_icon;
      TextView cardCountryPromptLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardCountryPromptLocationIcon == null) {
        break missingId;
      }

      id = R.id.card_country_prompt_location_text;
      TextView cardCountryPromptLocationText = ViewBindings.findChildViewById(rootView, id);
      if (cardCountryPromptLocationText == null) {
        break missingId;
      }

      // Sixth of seven lookups. A missing RecyclerView is reported only if both buttons, the
      // description and both location views were found.
      id = R.id.card_country_prompt_recyclerview;
      RecyclerView cardCountryPromptRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (cardCountryPromptRecyclerview == null) {
        break missingId;
      }

      id = R.id.card_country_prompt_title;
      TextView cardCountryPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardCountryPromptTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments follow the constructor's parameter
      // order.
      return new CardCountryPromptBinding((LinearLayout) rootView, cardCountryPromptButtonCancel,
          cardCountryPromptButtonOk, cardCountryPromptDesc, cardCountryPromptLocationIcon,
          cardCountryPromptLocationText, cardCountryPromptRecyclerview, cardCountryPromptTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardCountryPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCountryPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes parent only for layout parameters, with attachToRoot fixed at false. The
    // explicit addView attaches the root when requested, which needs a non-null parent, and bind
    // then runs on the same root.
    View root = inflater.inflate(R.layout.card_country_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
