/*
 * Wraps the compose-message layout, fragment_inbox_message_compose, in an object with eighteen
 * public view fields and a private CoordinatorLayout root. Both inflate methods inflate that
 * layout and then delegate to bind, while bind alone can wrap a tree inflated elsewhere. bind
 * looks up each id in a fixed order, casts the result to the declared widget type and, only when
 * every lookup succeeds, passes all views to the private constructor. The first id that cannot be
 * found ends bind with a NullPointerException naming it, so a binding object only exists with
 * every field set.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentInboxMessageComposeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; in bind it receives the same object as
   * fragmentInboxComposeRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout fragmentInboxComposeFrom;

  @NonNull
  public final ImageView fragmentInboxComposeFromAvatar;

  @NonNull
  public final TextView fragmentInboxComposeFromInput;

  @NonNull
  public final TextView fragmentInboxComposeFromTitle;

  /**
   * Declared as EditText, so if the layout puts a different widget type under this id, bind fails
   * with a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final EditText fragmentInboxComposeMessageInput;

  @NonNull
  public final TextView fragmentInboxComposeMessageInputCount;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot()
   * return the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout fragmentInboxComposeRoot;

  @NonNull
  public final NestedScrollView fragmentInboxComposeScroll;

  @NonNull
  public final LinearLayout fragmentInboxComposeSubject;

  @NonNull
  public final TextView fragmentInboxComposeSubjectCount;

  @NonNull
  public final EditText fragmentInboxComposeSubjectInput;

  @NonNull
  public final TextView fragmentInboxComposeSubjectTitle;

  @NonNull
  public final LinearLayout fragmentInboxComposeTo;

  @NonNull
  public final ImageView fragmentInboxComposeToAvatar;

  /**
   * Typed as LinearLayout, so bind accepts only a LinearLayout or a subclass under this id; any
   * other type fails at the cast.
   */
  @NonNull
  public final LinearLayout fragmentInboxComposeToBack;

  @NonNull
  public final EditText fragmentInboxComposeToInput;

  @NonNull
  public final ProgressBar fragmentInboxComposeToProgress;

  @NonNull
  public final TextView fragmentInboxComposeToTitle;

  /**
   * Only bind calls this, after every lookup has returned a view, so each argument is non-null;
   * the body just stores them and performs no checks of its own.
   */
  private FragmentInboxMessageComposeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout fragmentInboxComposeFrom, @NonNull ImageView fragmentInboxComposeFromAvatar,
      @NonNull TextView fragmentInboxComposeFromInput, @NonNull TextView fragmentInboxComposeFromTitle,
      @NonNull EditText fragmentInboxComposeMessageInput,
      @NonNull TextView fragmentInboxComposeMessageInputCount,
      @NonNull CoordinatorLayout fragmentInboxComposeRoot,
      @NonNull NestedScrollView fragmentInboxComposeScroll,
      @NonNull LinearLayout fragmentInboxComposeSubject,
      @NonNull TextView fragmentInboxComposeSubjectCount,
      @NonNull EditText fragmentInboxComposeSubjectInput,
      @NonNull TextView fragmentInboxComposeSubjectTitle, @NonNull LinearLayout fragmentInboxComposeTo,
      @NonNull ImageView fragmentInboxComposeToAvatar, @NonNull LinearLayout fragmentInboxComposeToBack,
      @NonNull EditText fragmentInboxComposeToInput,
      @NonNull ProgressBar fragmentInboxComposeToProgress,
      @NonNull TextView fragmentInboxComposeToTitle) {
    this.rootView = rootView;
    this.fragmentInboxComposeFrom = fragmentInboxComposeFrom;
    this.fragmentInboxComposeFromAvatar = fragmentInboxComposeFromAvatar;
    this.fragmentInboxComposeFromInput = fragmentInboxComposeFromInput;
    this.fragmentInboxComposeFromTitle = fragmentInboxComposeFromTitle;
    this.fragmentInboxComposeMessageInput = fragmentInboxComposeMessageInput;
    this.fragmentInboxComposeMessageInputCount = fragmentInboxComposeMessageInputCount;
    this.fragmentInboxComposeRoot = fragmentInboxComposeRoot;
    this.fragmentInboxComposeScroll = fragmentInboxComposeScroll;
    this.fragmentInboxComposeSubject = fragmentInboxComposeSubject;
    this.fragmentInboxComposeSubjectCount = fragmentInboxComposeSubjectCount;
    this.fragmentInboxComposeSubjectInput = fragmentInboxComposeSubjectInput;
    this.fragmentInboxComposeSubjectTitle = fragmentInboxComposeSubjectTitle;
    this.fragmentInboxComposeTo = fragmentInboxComposeTo;
    this.fragmentInboxComposeToAvatar = fragmentInboxComposeToAvatar;
    this.fragmentInboxComposeToBack = fragmentInboxComposeToBack;
    this.fragmentInboxComposeToInput = fragmentInboxComposeToInput;
    this.fragmentInboxComposeToProgress = fragmentInboxComposeToProgress;
    this.fragmentInboxComposeToTitle = fragmentInboxComposeToTitle;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout, returning the exact view that was
   * passed to bind.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentInboxMessageComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInboxMessageComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, so the parent, when present, only supplies layout params;
    // attaching here would make inflate return the parent instead of the layout root, and bind
    // would be handed the wrong view.
    View root = inflater.inflate(R.layout.fragment_inbox_message_compose, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException; the view is added before bind runs, so it stays attached even if bind
    // then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, provided its root is a CoordinatorLayout; otherwise
   * the root casts fail with a ClassCastException.
   */
  @NonNull
  public static FragmentInboxMessageComposeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it holds the first id, in this
      // order, whose view was not found; with both from_avatar and to_title missing, the error
      // names from_avatar.
      id = R.id.fragment_inbox_compose_from;
      LinearLayout fragmentInboxComposeFrom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxComposeFrom == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_compose_from_avatar;
      ImageView fragmentInboxComposeFromAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxComposeFromAvatar == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_compose_from_input;
      TextView fragmentInboxComposeFromInput = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxComposeFromInput == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_compose_from_title;
      TextView fragmentInboxComposeFromTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxComposeFromTitle == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_compose_message_input;
      EditText fragmentInboxComposeMessageInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxComposeMessageInput == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_compose_message_input_count;
      TextView fragmentInboxComposeMessageInputCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxComposeMessageInputCount == null) {
        break missingId;
      }

      // The root is taken by cast rather than by id lookup, so no missing-id check is needed here;
      // a root of another type throws a ClassCastException at this line even though the earlier
      // checks passed.
      CoordinatorLayout fragmentInboxComposeRoot = (CoordinatorLayout) rootView;

      id = R.id.fragment_inbox_compose_scroll;
      NestedScrollView fragmentInboxComposeScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxComposeScroll == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_compose_subject;
      LinearLayout fragmentInboxComposeSubject = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxComposeSubject == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_compose_subject_count;
      TextView fragmentInboxComposeSubjectCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxComposeSubjectCount == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_compose_subject_input;
      EditText fragmentInboxComposeSubjectInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxComposeSubjectInput == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_compose_subject_title;
      TextView fragmentInboxComposeSubjectTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxComposeSubjectTitle == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_compose_to;
      LinearLayout fragmentInboxComposeTo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxComposeTo == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_compose_to_avatar;
      ImageView fragmentInboxComposeToAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxComposeToAvatar == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_compose_to_back;
      LinearLayout fragmentInboxComposeToBack = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxComposeToBack == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_compose_to_input;
      EditText fragmentInboxComposeToInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxComposeToInput == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_compose_to_progress;
      ProgressBar fragmentInboxComposeToProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxComposeToProgress == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_compose_to_title;
      TextView fragmentInboxComposeToTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxComposeToTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; rootView is cast again for the private
      // root field, so rootView and fragmentInboxComposeRoot are one object.
      return new FragmentInboxMessageComposeBinding((CoordinatorLayout) rootView,
          fragmentInboxComposeFrom, fragmentInboxComposeFromAvatar, fragmentInboxComposeFromInput,
          fragmentInboxComposeFromTitle, fragmentInboxComposeMessageInput,
          fragmentInboxComposeMessageInputCount, fragmentInboxComposeRoot,
          fragmentInboxComposeScroll, fragmentInboxComposeSubject,
          fragmentInboxComposeSubjectCount, fragmentInboxComposeSubjectInput,
          fragmentInboxComposeSubjectTitle, fragmentInboxComposeTo, fragmentInboxComposeToAvatar,
          fragmentInboxComposeToBack, fragmentInboxComposeToInput, fragmentInboxComposeToProgress,
          fragmentInboxComposeToTitle);
    }
    // The name has the form package:type/entry, for example
    // "com.valvivia.app:id/fragment_inbox_compose_to_title" when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never yields a partly filled binding; callers
    // going through inflate get the same exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
