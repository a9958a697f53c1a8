/*
 * Inflates or wraps the fragment_version_notes layout, whose root is a LinearLayout, and keeps
 * typed references to seven of its child views. Both inflate overloads end in bind. bind looks up
 * each child by ID in a fixed order and builds the object only when every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first ID it could not find. Every field is
 * final and set once in the private constructor, so the references stay the same for the life of
 * the instance.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentVersionNotesBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to LinearLayout, so a layout whose top element
   * has another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentVersionNotesCatno;

  @NonNull
  public final RelativeLayout fragmentVersionNotesCatnoDivider;

  @NonNull
  public final TextView fragmentVersionNotesCatnoText;

  @NonNull
  public final TextView fragmentVersionNotesCatnoTitle;

  @NonNull
  public final LinearLayout fragmentVersionNotesContent;

  @NonNull
  public final TextView fragmentVersionNotesNote;

  @NonNull
  public final RelativeLayout fragmentVersionNotesNoteDivider;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * returned a non-null view.
   */
  private FragmentVersionNotesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentVersionNotesCatno,
      @NonNull RelativeLayout fragmentVersionNotesCatnoDivider,
      @NonNull TextView fragmentVersionNotesCatnoText, @NonNull TextView fragmentVersionNotesCatnoTitle,
      @NonNull LinearLayout fragmentVersionNotesContent, @NonNull TextView fragmentVersionNotesNote,
      @NonNull RelativeLayout fragmentVersionNotesNoteDivider) {
    this.rootView = rootView;
    this.fragmentVersionNotesCatno = fragmentVersionNotesCatno;
    this.fragmentVersionNotesCatnoDivider = fragmentVersionNotesCatnoDivider;
    this.fragmentVersionNotesCatnoText = fragmentVersionNotesCatnoText;
    this.fragmentVersionNotesCatnoTitle = fragmentVersionNotesCatnoTitle;
    this.fragmentVersionNotesContent = fragmentVersionNotesContent;
    this.fragmentVersionNotesNote = fragmentVersionNotesNote;
    this.fragmentVersionNotesNoteDivider = fragmentVersionNotesNoteDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVersionNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVersionNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and handled below, but a given parent still supplies layout
    // params to the root. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_version_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVersionNotesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor call, and id
    // still holds the ID that failed. Lookups run in the order below, so if both catno_text and
    // note are absent, the message names catno_text.
    missingId: {
      id = R.id.fragment_version_notes_catno;
      // ViewBindings.findChildViewById searches below rootView and returns null when nothing
      // matches, which sends control to the error path.
      LinearLayout fragmentVersionNotesCatno = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVersionNotesCatno == null) {
        break missingId;
      }

      id = R.id.fragment_version_notes_catno_divider;
      RelativeLayout fragmentVersionNotesCatnoDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVersionNotesCatnoDivider == null) {
        break missingId;
      }

      id = R.id.fragment_version_notes_catno_text;
      TextView fragmentVersionNotesCatnoText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVersionNotesCatnoText == null) {
        break missingId;
      }

      id = R.id.fragment_version_notes_catno_title;
      TextView fragmentVersionNotesCatnoTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVersionNotesCatnoTitle == null) {
        break missingId;
      }

      id = R.id.fragment_version_notes_content;
      LinearLayout fragmentVersionNotesContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVersionNotesContent == null) {
        break missingId;
      }

      id = R.id.fragment_version_notes_note;
      TextView fragmentVersionNotesNote = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVersionNotesNote == null) {
        break missingId;
      }

      id = R.id.fragment_version_notes_note_divider;
      RelativeLayout fragmentVersionNotesNoteDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVersionNotesNoteDivider == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their views.
      return new FragmentVersionNotesBinding((LinearLayout) rootView, fragmentVersionNotesCatno,
          fragmentVersionNotesCatnoDivider, fragmentVersionNotesCatnoText,
          fragmentVersionNotesCatnoTitle, fragmentVersionNotesContent, fragmentVersionNotesNote,
          fragmentVersionNotesNoteDivider);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
