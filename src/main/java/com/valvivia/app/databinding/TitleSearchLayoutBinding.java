/*
 * Binds the title_search_layout views, an EditText for input and a TextView beside it, to typed
 * fields. Both inflate methods end in bind, which looks up the two IDs in order and throws naming
 * the first one absent, so a returned binding always has both views.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as EditText, so a view with this ID of an unrelated type would fail when the lookup
   * result is assigned in bind.
   */
  @NonNull
  public final EditText searchField;

  /**
   * Held as a TextView even though its ID names it as an icon.
   */
  @NonNull
  public final TextView searchFieldIcon;

  private TitleSearchLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText searchField, @NonNull TextView searchFieldIcon) {
    this.rootView = rootView;
    this.searchField = searchField;
    this.searchFieldIcon = searchFieldIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and returns this layout's root; the next lines attach it when
    // asked.
    View root = inflater.inflate(R.layout.title_search_layout, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleSearchLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A failed lookup breaks out with id still naming the view just tried, so the message after
    // the block reports search_field when both are missing.
    missingId: {
      id = R.id.search_field;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_field_icon;
      TextView searchFieldIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchFieldIcon == null) {
        break missingId;
      }

      // Cast only after both lookups succeed; a non-RelativeLayout root throws ClassCastException.
      return new TitleSearchLayoutBinding((RelativeLayout) rootView, searchField, searchFieldIcon);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
