/*
 * Wraps the menuitem_explore_switch layout: a LinearLayout root with one AppCompat SwitchCompat,
 * menuitem_explore_switch_object. Both inflate methods end in bind, which finds the switch below
 * the root and builds an instance only if it exists.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class MenuitemExploreSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the AppCompat SwitchCompat class, so callers get its checked-state methods without
   * a cast; bind assigns the lookup result to this type, so a view with this id of another type
   * fails there with ClassCastException.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat menuitemExploreSwitchObject;

  private MenuitemExploreSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull androidx.appcompat.widget.SwitchCompat menuitemExploreSwitchObject) {
    this.rootView = rootView;
    this.menuitemExploreSwitchObject = menuitemExploreSwitchObject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuitemExploreSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemExploreSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout params without attaching; attaching happens
    // only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.menuitem_explore_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemExploreSwitchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.menuitem_explore_switch_object;
      androidx.appcompat.widget.SwitchCompat menuitemExploreSwitchObject = ViewBindings.findChildViewById(rootView, id);
      if (menuitemExploreSwitchObject == null) {
        break missingId;
      }

      // Reached only when the switch was found; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new MenuitemExploreSwitchBinding((LinearLayout) rootView, menuitemExploreSwitchObject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
