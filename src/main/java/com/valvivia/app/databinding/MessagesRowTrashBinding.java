/*
 * Binds the trash cell of a message row: a RelativeLayout root that is also exposed as
 * messagesRowRoot, plus one required TextView. Both inflate overloads end in bind, which casts the
 * root, finds the text view and throws with the view's resource name if it is absent. A built
 * binding therefore always holds a non-null text view.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

/**
 * Bindings for the trash cell of a message row.
 */
public final class MessagesRowTrashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout messagesRowRoot;

  @NonNull
  public final TextView messagesRowTrashText;

  private MessagesRowTrashBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout messagesRowRoot, @NonNull TextView messagesRowTrashText) {
    this.rootView = rootView;
    this.messagesRowRoot = messagesRowRoot;
    this.messagesRowTrashText = messagesRowTrashText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesRowTrashBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the cell root's layout_* attributes have no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesRowTrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the cell root; attaching is done by hand and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.messages_row_trash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesRowTrashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // messagesRowRoot is rootView itself, taken by cast because findChildViewById looks only
      // below the root. A root that is not a RelativeLayout throws ClassCastException here, before
      // any lookup.
      RelativeLayout messagesRowRoot = (RelativeLayout) rootView;

      // This is the only lookup, so a failure always names messages_row_trash_text.
      id = R.id.messages_row_trash_text;
      TextView messagesRowTrashText = ViewBindings.findChildViewById(rootView, id);
      if (messagesRowTrashText == null) {
        break missingId;
      }

      // rootView and messagesRowRoot are passed as the same object.
      return new MessagesRowTrashBinding((RelativeLayout) rootView, messagesRowRoot,
          messagesRowTrashText);
    }
    // The thrown message ends with the package:type/entry name, such as
    // "...:id/messages_row_trash_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
