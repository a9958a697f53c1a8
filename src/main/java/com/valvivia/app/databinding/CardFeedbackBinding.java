/*
 * Holds typed, final references to thirty-four views of the card_feedback layout, whose root is a
 * CardView, so callers reach each view without their own lookups. An instance comes either from
 * inflate, which builds the layout with a LayoutInflater and then binds it, or from bind, which
 * takes an already inflated root. bind looks the IDs up in a fixed order and stops at the first
 * one that is absent, throwing a NullPointerException that names it. A returned instance therefore
 * never has a null field. Every field is set once in the private constructor, so the references
 * stay fixed for the life of the instance.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the inflated layout
 * through getRoot, without knowing which card it holds.
 */
public final class CardFeedbackBinding implements ViewBinding {
  /**
   * Private, so the root is read only through getRoot, whose CardView return type narrows the
   * interface's View and spares callers a cast.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each public field is filled once by the constructor from bind's lookups. The declared type
   * must match the layout's view at that ID, or bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout cardFeedbackButtons;

  /**
   * The button fields are plain TextViews, and bind attaches no listeners to them, so any click
   * handling is set up by callers.
   */
  @NonNull
  public final TextView cardFeedbackButtonsBack;

  @NonNull
  public final TextView cardFeedbackButtonsCancel;

  @NonNull
  public final TextView cardFeedbackButtonsNext;

  @NonNull
  public final TextView cardFeedbackButtonsNo;

  @NonNull
  public final TextView cardFeedbackButtonsSend;

  @NonNull
  public final TextView cardFeedbackButtonsYes;

  @NonNull
  public final RelativeLayout cardFeedbackContent;

  /**
   * cardFeedbackLoading and cardFeedbackContent are separate RelativeLayouts resolved by their own
   * IDs, so a caller can reach either one independently of the other.
   */
  @NonNull
  public final RelativeLayout cardFeedbackLoading;

  @NonNull
  public final ProgressBar cardFeedbackLoadingProgress;

  @NonNull
  public final LinearLayout cardFeedbackStep1;

  @NonNull
  public final TextView cardFeedbackStep1Description;

  @NonNull
  public final TextView cardFeedbackStep1Info;

  @NonNull
  public final LinearLayout cardFeedbackStep1Negative;

  @NonNull
  public final TextView cardFeedbackStep1NegativeIcon;

  @NonNull
  public final TextView cardFeedbackStep1NegativeText;

  @NonNull
  public final LinearLayout cardFeedbackStep1Neutral;

  @NonNull
  public final TextView cardFeedbackStep1NeutralIcon;

  @NonNull
  public final TextView cardFeedbackStep1NeutralText;

  @NonNull
  public final LinearLayout cardFeedbackStep1Positive;

  @NonNull
  public final TextView cardFeedbackStep1PositiveIcon;

  @NonNull
  public final TextView cardFeedbackStep1PositiveText;

  @NonNull
  public final LinearLayout cardFeedbackStep2;

  @NonNull
  public final TextView cardFeedbackStep2Count;

  @NonNull
  public final TextView cardFeedbackStep2CountInfo;

  @NonNull
  public final TextView cardFeedbackStep2Description;

  @NonNull
  public final TextView cardFeedbackStep2Info;

  /**
   * The only editable view in this binding; its EditText type gives callers getText and input
   * handling without a cast.
   */
  @NonNull
  public final EditText cardFeedbackStep2Input;

  @NonNull
  public final LinearLayout cardFeedbackStep3;

  @NonNull
  public final TextView cardFeedbackStep3Description;

  /**
   * Bound as a RelativeLayout, so the layout must declare a RelativeLayout or a subclass at this
   * ID.
   */
  @NonNull
  public final RelativeLayout cardFeedbackStep3Divider;

  @NonNull
  public final TextView cardFeedbackStep3Icon;

  @NonNull
  public final TextView cardFeedbackStep3Info;

  @NonNull
  public final TextView cardFeedbackTitle;

  /**
   * Private, so bind is the only way to build an instance, and it passes only non-null views after
   * every lookup has succeeded.
   */
  private CardFeedbackBinding(@NonNull CardView rootView,
      @NonNull LinearLayout cardFeedbackButtons, @NonNull TextView cardFeedbackButtonsBack,
      @NonNull TextView cardFeedbackButtonsCancel, @NonNull TextView cardFeedbackButtonsNext,
      @NonNull TextView cardFeedbackButtonsNo, @NonNull TextView cardFeedbackButtonsSend,
      @NonNull TextView cardFeedbackButtonsYes, @NonNull RelativeLayout cardFeedbackContent,
      @NonNull RelativeLayout cardFeedbackLoading,
      @NonNull ProgressBar cardFeedbackLoadingProgress, @NonNull LinearLayout cardFeedbackStep1,
      @NonNull TextView cardFeedbackStep1Description, @NonNull TextView cardFeedbackStep1Info,
      @NonNull LinearLayout cardFeedbackStep1Negative,
      @NonNull TextView cardFeedbackStep1NegativeIcon,
      @NonNull TextView cardFeedbackStep1NegativeText,
      @NonNull LinearLayout cardFeedbackStep1Neutral,
      @NonNull TextView cardFeedbackStep1NeutralIcon,
      @NonNull TextView cardFeedbackStep1NeutralText,
      @NonNull LinearLayout cardFeedbackStep1Positive,
      @NonNull TextView cardFeedbackStep1PositiveIcon,
      @NonNull TextView cardFeedbackStep1PositiveText, @NonNull LinearLayout cardFeedbackStep2,
      @NonNull TextView cardFeedbackStep2Count, @NonNull TextView cardFeedbackStep2CountInfo,
      @NonNull TextView cardFeedbackStep2Description, @NonNull TextView cardFeedbackStep2Info,
      @NonNull EditText cardFeedbackStep2Input, @NonNull LinearLayout cardFeedbackStep3,
      @NonNull TextView cardFeedbackStep3Description,
      @NonNull RelativeLayout cardFeedbackStep3Divider, @NonNull TextView cardFeedbackStep3Icon,
      @NonNull TextView cardFeedbackStep3Info, @NonNull TextView cardFeedbackTitle) {
    // Adding a view to this binding needs a field, a parameter, an assignment here, a lookup in
    // bind and an argument in bind's constructor call. The argument's position must match this
    // parameter list, because most parameters share the TextView type and a swap would still
    // compile.
    this.rootView = rootView;
    this.cardFeedbackButtons = cardFeedbackButtons;
    this.cardFeedbackButtonsBack = cardFeedbackButtonsBack;
    this.cardFeedbackButtonsCancel = cardFeedbackButtonsCancel;
    this.cardFeedbackButtonsNext = cardFeedbackButtonsNext;
    this.cardFeedbackButtonsNo = cardFeedbackButtonsNo;
    this.cardFeedbackButtonsSend = cardFeedbackButtonsSend;
    this.cardFeedbackButtonsYes = cardFeedbackButtonsYes;
    this.cardFeedbackContent = cardFeedbackContent;
    this.cardFeedbackLoading = cardFeedbackLoading;
    this.cardFeedbackLoadingProgress = cardFeedbackLoadingProgress;
    this.cardFeedbackStep1 = cardFeedbackStep1;
    this.cardFeedbackStep1Description = cardFeedbackStep1Description;
    this.cardFeedbackStep1Info = cardFeedbackStep1Info;
    this.cardFeedbackStep1Negative = cardFeedbackStep1Negative;
    this.cardFeedbackStep1NegativeIcon = cardFeedbackStep1NegativeIcon;
    this.cardFeedbackStep1NegativeText = cardFeedbackStep1NegativeText;
    this.cardFeedbackStep1Neutral = cardFeedbackStep1Neutral;
    this.cardFeedbackStep1NeutralIcon = cardFeedbackStep1NeutralIcon;
    this.cardFeedbackStep1NeutralText = cardFeedbackStep1NeutralText;
    this.cardFeedbackStep1Positive = cardFeedbackStep1Positive;
    this.cardFeedbackStep1PositiveIcon = cardFeedbackStep1PositiveIcon;
    this.cardFeedbackStep1PositiveText = cardFeedbackStep1PositiveText;
    this.cardFeedbackStep2 = cardFeedbackStep2;
    this.cardFeedbackStep2Count = cardFeedbackStep2Count;
    this.cardFeedbackStep2CountInfo = cardFeedbackStep2CountInfo;
    this.cardFeedbackStep2Description = cardFeedbackStep2Description;
    this.cardFeedbackStep2Info = cardFeedbackStep2Info;
    this.cardFeedbackStep2Input = cardFeedbackStep2Input;
    this.cardFeedbackStep3 = cardFeedbackStep3;
    this.cardFeedbackStep3Description = cardFeedbackStep3Description;
    this.cardFeedbackStep3Divider = cardFeedbackStep3Divider;
    this.cardFeedbackStep3Icon = cardFeedbackStep3Icon;
    this.cardFeedbackStep3Info = cardFeedbackStep3Info;
    this.cardFeedbackTitle = cardFeedbackTitle;
  }

  /**
   * Returns the same CardView that bind received, so the root and the views held in the fields
   * belong to one view tree.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the view gets no layout params from a container and is returned
   * detached.
   */
  @NonNull
  public static CardFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the new root receives layout params suited to that
   * container. attachToRoot is always false because the inflater would otherwise return parent
   * instead of the inflated root, and bind needs the root itself.
   */
  @NonNull
  public static CardFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_feedback, parent, false);
    // When attachToParent is true, parent must be non-null since addView is called on it; when it
    // is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so if a required view is missing, the exception is thrown while
    // parent already holds the new view.
    return bind(root);
  }

  /**
   * rootView must be a CardView that has all thirty-four IDs among its descendants, normally the
   * root of an inflated card_feedback layout.
   */
  @NonNull
  public static CardFeedbackBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block still knows which ID was
    // being looked up when a break happened.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and landing on the throw
    // below. The block only ends normally through the return, so the throw runs only for a missing
    // view.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only one missing ID is
      // reported. For example, if both card_feedback_step2_input and card_feedback_title are
      // absent, the message names step2_input because it is checked first.
      id = R.id.card_feedback_buttons;
      // findChildViewById searches the views under rootView and returns null when none has the ID.
      // Its generic result is cast to the declared type, so a view of another type at this ID
      // throws a ClassCastException instead of breaking out.
      LinearLayout cardFeedbackButtons = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackButtons == null) {
        break missingId;
      }

      id = R.id.card_feedback_buttons_back;
      TextView cardFeedbackButtonsBack = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackButtonsBack == null) {
        break missingId;
      }

      id = R.id.card_feedback_buttons_cancel;
      TextView cardFeedbackButtonsCancel = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackButtonsCancel == null) {
        break missingId;
      }

      id = R.id.card_feedback_buttons_next;
      TextView cardFeedbackButtonsNext = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackButtonsNext == null) {
        break missingId;
      }

      id = R.id.card_feedback_buttons_no;
      TextView cardFeedbackButtonsNo = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackButtonsNo == null) {
        break missingId;
      }

      id = R.id.card_feedback_buttons_send;
      TextView cardFeedbackButtonsSend = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackButtonsSend == null) {
        break missingId;
      }

      id = R.id.card_feedback_buttons_yes;
      TextView cardFeedbackButtonsYes = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackButtonsYes == null) {
        break missingId;
      }

      id = R.id.card_feedback_content;
      RelativeLayout cardFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackContent == null) {
        break missingId;
      }

      id = R.id.card_feedback_loading;
      RelativeLayout cardFeedbackLoading = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackLoading == null) {
        break missingId;
      }

      id = R.id.card_feedback_loading_progress;
      ProgressBar cardFeedbackLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackLoadingProgress == null) {
        break missingId;
      }

      id = R.id.card_feedback_step1;
      LinearLayout cardFeedbackStep1 = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep1 == null) {
        break missingId;
      }

      id = R.id.card_feedback_step1_description;
      TextView cardFeedbackStep1Description = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep1Description == null) {
        break missingId;
      }

      id = R.id.card_feedback_step1_info;
      TextView cardFeedbackStep1Info = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep1Info == null) {
        break missingId;
      }

      id = R.id.card_feedback_step1_negative;
      LinearLayout cardFeedbackStep1Negative = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep1Negative == null) {
        break missingId;
      }

      id = R.id.card_feedback_step1_negative_icon;
      TextView cardFeedbackStep1NegativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep1NegativeIcon == null) {
        break missingId;
      }

      id = R.id.card_feedback_step1_negative_text;
      TextView cardFeedbackStep1NegativeText = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep1NegativeText == null) {
        break missingId;
      }

      id = R.id.card_feedback_step1_neutral;
      LinearLayout cardFeedbackStep1Neutral = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep1Neutral == null) {
        break missingId;
      }

      id = R.id.card_feedback_step1_neutral_icon;
      TextView cardFeedbackStep1NeutralIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep1NeutralIcon == null) {
        break missingId;
      }

      id = R.id.card_feedback_step1_neutral_text;
      TextView cardFeedbackStep1NeutralText = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep1NeutralText == null) {
        break missingId;
      }

      id = R.id.card_feedback_step1_positive;
      LinearLayout cardFeedbackStep1Positive = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep1Positive == null) {
        break missingId;
      }

      id = R.id.card_feedback_step1_positive_icon;
      TextView cardFeedbackStep1PositiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep1PositiveIcon == null) {
        break missingId;
      }

      id = R.id.card_feedback_step1_positive_text;
      TextView cardFeedbackStep1PositiveText = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep1PositiveText == null) {
        break missingId;
      }

      // The step containers card_feedback_step1, step2 and step3 are looked up by ID like any leaf
      // view. bind checks only that each ID exists somewhere under rootView, not that a step's
      // children sit inside that step.
      id = R.id.card_feedback_step2;
      LinearLayout cardFeedbackStep2 = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep2 == null) {
        break missingId;
      }

      id = R.id.card_feedback_step2_count;
      TextView cardFeedbackStep2Count = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep2Count == null) {
        break missingId;
      }

      id = R.id.card_feedback_step2_count_info;
      TextView cardFeedbackStep2CountInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep2CountInfo == null) {
        break missingId;
      }

      id = R.id.card_feedback_step2_description;
      TextView cardFeedbackStep2Description = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep2Description == null) {
        break missingId;
      }

      id = R.id.card_feedback_step2_info;
      TextView cardFeedbackStep2Info = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep2Info == null) {
        break missingId;
      }

      id = R.id.card_feedback_step2_input;
      EditText cardFeedbackStep2Input = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep2Input == null) {
        break missingId;
      }

      id = R.id.card_feedback_step3;
      LinearLayout cardFeedbackStep3 = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep3 == null) {
        break missingId;
      }

      id = R.id.card_feedback_step3_description;
      TextView cardFeedbackStep3Description = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep3Description == null) {
        break missingId;
      }

      id = R.id.card_feedback_step3_divider;
      RelativeLayout cardFeedbackStep3Divider = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep3Divider == null) {
        break missingId;
      }

      id = R.id.card_feedback_step3_icon;
      TextView cardFeedbackStep3Icon = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep3Icon == null) {
        break missingId;
      }

      id = R.id.card_feedback_step3_info;
      TextView cardFeedbackStep3Info = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackStep3Info == null) {
        break missingId;
      }

      id = R.id.card_feedback_title;
      TextView cardFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedbackTitle == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups returned a view. The CardView cast is the last
      // check, so a root of another type fails here with a ClassCastException even though every
      // child was found.
      return new CardFeedbackBinding((CardView) rootView, cardFeedbackButtons,
          cardFeedbackButtonsBack, cardFeedbackButtonsCancel, cardFeedbackButtonsNext,
          cardFeedbackButtonsNo, cardFeedbackButtonsSend, cardFeedbackButtonsYes,
          cardFeedbackContent, cardFeedbackLoading, cardFeedbackLoadingProgress, cardFeedbackStep1,
          cardFeedbackStep1Description, cardFeedbackStep1Info, cardFeedbackStep1Negative,
          cardFeedbackStep1NegativeIcon, cardFeedbackStep1NegativeText, cardFeedbackStep1Neutral,
          cardFeedbackStep1NeutralIcon, cardFeedbackStep1NeutralText, cardFeedbackStep1Positive,
          cardFeedbackStep1PositiveIcon, cardFeedbackStep1PositiveText, cardFeedbackStep2,
          cardFeedbackStep2Count, cardFeedbackStep2CountInfo, cardFeedbackStep2Description,
          cardFeedbackStep2Info, cardFeedbackStep2Input, cardFeedbackStep3,
          cardFeedbackStep3Description, cardFeedbackStep3Divider, cardFeedbackStep3Icon,
          cardFeedbackStep3Info, cardFeedbackTitle);
    }
    // Turns the numeric ID into its resource name, for example
    // "com.valvivia.app:id/card_feedback_title", so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps every @NonNull field of a returned binding non-null. Callers see a
    // NullPointerException whose message is this prefix followed by the resource name from the
    // line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
