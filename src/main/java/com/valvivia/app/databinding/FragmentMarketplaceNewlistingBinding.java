/*
 * Holds typed references to the views of the new-listing marketplace layout, so a screen can reach
 * them without repeated id lookups. Callers either inflate the layout through one of the two
 * inflate methods, both of which end in bind, or call bind directly on a view tree that already
 * exists. bind looks up each required child by its resource id in a fixed order and, on success,
 * passes the views to the private constructor, which stores them in final fields. If any view is
 * absent, bind throws instead of returning a partial object, so every field of a returned binding
 * is non-null. getRoot hands back the RelativeLayout at the top of the tree.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class FragmentMarketplaceNewlistingBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is the same view passed to bind, cast to RelativeLayout, and it
   * is what getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is filled once by the constructor from the view bind found under the
   * matching id. No field is ever reassigned, so a caller may keep references for as long as the
   * binding lives.
   */
  @NonNull
  public final CheckBox fragmentNewlistingAllowOffersCheck;

  @NonNull
  public final TextView fragmentNewlistingAllowOffersText;

  @NonNull
  public final LinearLayout fragmentNewlistingButtons;

  @NonNull
  public final LinearLayout fragmentNewlistingCancel;

  @NonNull
  public final TextView fragmentNewlistingCancelText;

  @NonNull
  public final TextView fragmentNewlistingCommentDesc;

  @NonNull
  public final EditText fragmentNewlistingCommentEdit;

  @NonNull
  public final TextView fragmentNewlistingCommentText;

  @NonNull
  public final LinearLayout fragmentNewlistingContent;

  @NonNull
  public final TextView fragmentNewlistingError;

  @NonNull
  public final TextView fragmentNewlistingExternalidDesc;

  @NonNull
  public final EditText fragmentNewlistingExternalidEdit;

  @NonNull
  public final TextView fragmentNewlistingExternalidText;

  @NonNull
  public final LinearLayout fragmentNewlistingList;

  @NonNull
  public final TextView fragmentNewlistingListText;

  @NonNull
  public final TextView fragmentNewlistingLocationDesc;

  @NonNull
  public final EditText fragmentNewlistingLocationEdit;

  @NonNull
  public final TextView fragmentNewlistingLocationText;

  /**
   * Declared as Spinner, so the view under this id in the layout must be a Spinner. Otherwise bind
   * fails with a ClassCastException when assigning the lookup result, and the same holds for every
   * other typed field.
   */
  @NonNull
  public final Spinner fragmentNewlistingMediaCondition;

  @NonNull
  public final TextView fragmentNewlistingMediaConditionText;

  @NonNull
  public final TextView fragmentNewlistingPermission;

  @NonNull
  public final TextView fragmentNewlistingPriceDesc;

  @NonNull
  public final EditText fragmentNewlistingPriceEdit;

  @NonNull
  public final TextView fragmentNewlistingPriceText;

  @NonNull
  public final Spinner fragmentNewlistingSleeveCondition;

  @NonNull
  public final TextView fragmentNewlistingSleeveConditionText;

  @NonNull
  public final CheckBox fragmentNewlistingWeightCheck;

  @NonNull
  public final TextView fragmentNewlistingWeightDesc;

  @NonNull
  public final EditText fragmentNewlistingWeightEdit;

  @NonNull
  public final TextView fragmentNewlistingWeightText;

  /**
   * Nested binding for the header, built by ReleaseHeaderBinding.bind from the view found under
   * R.id.release_header rather than held as a plain View.
   */
  @NonNull
  public final ReleaseHeaderBinding releaseHeader;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * arguments is null. The parameter order must match the call in bind exactly, because many
   * arguments share a type and a swapped pair would still compile.
   */
  private FragmentMarketplaceNewlistingBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox fragmentNewlistingAllowOffersCheck,
      @NonNull TextView fragmentNewlistingAllowOffersText,
      @NonNull LinearLayout fragmentNewlistingButtons, @NonNull LinearLayout fragmentNewlistingCancel,
      @NonNull TextView fragmentNewlistingCancelText, @NonNull TextView fragmentNewlistingCommentDesc,
      @NonNull EditText fragmentNewlistingCommentEdit, @NonNull TextView fragmentNewlistingCommentText,
      @NonNull LinearLayout fragmentNewlistingContent, @NonNull TextView fragmentNewlistingError,
      @NonNull TextView fragmentNewlistingExternalidDesc,
      @NonNull EditText fragmentNewlistingExternalidEdit,
      @NonNull TextView fragmentNewlistingExternalidText,
      @NonNull LinearLayout fragmentNewlistingList, @NonNull TextView fragmentNewlistingListText,
      @NonNull TextView fragmentNewlistingLocationDesc,
      @NonNull EditText fragmentNewlistingLocationEdit,
      @NonNull TextView fragmentNewlistingLocationText,
      @NonNull Spinner fragmentNewlistingMediaCondition,
      @NonNull TextView fragmentNewlistingMediaConditionText,
      @NonNull TextView fragmentNewlistingPermission, @NonNull TextView fragmentNewlistingPriceDesc,
      @NonNull EditText fragmentNewlistingPriceEdit, @NonNull TextView fragmentNewlistingPriceText,
      @NonNull Spinner fragmentNewlistingSleeveCondition,
      @NonNull TextView fragmentNewlistingSleeveConditionText,
      @NonNull CheckBox fragmentNewlistingWeightCheck, @NonNull TextView fragmentNewlistingWeightDesc,
      @NonNull EditText fragmentNewlistingWeightEdit,
      @NonNull TextView fragmentNewlistingWeightText,
      @NonNull ReleaseHeaderBinding releaseHeader) {
    // Only assignments happen here, with no lookup or check, so the validity of every field rests
    // entirely on bind.
    this.rootView = rootView;
    this.fragmentNewlistingAllowOffersCheck = fragmentNewlistingAllowOffersCheck;
    this.fragmentNewlistingAllowOffersText = fragmentNewlistingAllowOffersText;
    this.fragmentNewlistingButtons = fragmentNewlistingButtons;
    this.fragmentNewlistingCancel = fragmentNewlistingCancel;
    this.fragmentNewlistingCancelText = fragmentNewlistingCancelText;
    this.fragmentNewlistingCommentDesc = fragmentNewlistingCommentDesc;
    this.fragmentNewlistingCommentEdit = fragmentNewlistingCommentEdit;
    this.fragmentNewlistingCommentText = fragmentNewlistingCommentText;
    this.fragmentNewlistingContent = fragmentNewlistingContent;
    this.fragmentNewlistingError = fragmentNewlistingError;
    this.fragmentNewlistingExternalidDesc = fragmentNewlistingExternalidDesc;
    this.fragmentNewlistingExternalidEdit = fragmentNewlistingExternalidEdit;
    this.fragmentNewlistingExternalidText = fragmentNewlistingExternalidText;
    this.fragmentNewlistingList = fragmentNewlistingList;
    this.fragmentNewlistingListText = fragmentNewlistingListText;
    this.fragmentNewlistingLocationDesc = fragmentNewlistingLocationDesc;
    this.fragmentNewlistingLocationEdit = fragmentNewlistingLocationEdit;
    this.fragmentNewlistingLocationText = fragmentNewlistingLocationText;
    this.fragmentNewlistingMediaCondition = fragmentNewlistingMediaCondition;
    this.fragmentNewlistingMediaConditionText = fragmentNewlistingMediaConditionText;
    this.fragmentNewlistingPermission = fragmentNewlistingPermission;
    this.fragmentNewlistingPriceDesc = fragmentNewlistingPriceDesc;
    this.fragmentNewlistingPriceEdit = fragmentNewlistingPriceEdit;
    this.fragmentNewlistingPriceText = fragmentNewlistingPriceText;
    this.fragmentNewlistingSleeveCondition = fragmentNewlistingSleeveCondition;
    this.fragmentNewlistingSleeveConditionText = fragmentNewlistingSleeveConditionText;
    this.fragmentNewlistingWeightCheck = fragmentNewlistingWeightCheck;
    this.fragmentNewlistingWeightDesc = fragmentNewlistingWeightDesc;
    this.fragmentNewlistingWeightEdit = fragmentNewlistingWeightEdit;
    this.fragmentNewlistingWeightText = fragmentNewlistingWeightText;
    this.releaseHeader = releaseHeader;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, with the return type narrowed to
   * RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the layout is inflated without layout params from a parent
   * and is not attached anywhere, so the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentMarketplaceNewlistingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the method calls addView on it.
   */
  @NonNull
  public static FragmentMarketplaceNewlistingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because LayoutInflater returns the parent instead of
    // the inflated layout when it attaches. Passing false keeps root pointing at the layout's own
    // top view, while a non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_marketplace_newlisting, parent, false);
    // Attaching by hand after inflation gives the same tree as inflating with attachment, but root
    // stays the layout's top view, which is what bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view surfaces here as the exception thrown by bind. At that point the view may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the top view of this layout, a RelativeLayout containing every
   * id looked up below. On the first absent id the method throws a NullPointerException naming it,
   * and a child of the wrong type causes a ClassCastException.
   */
  @NonNull
  public static FragmentMarketplaceNewlistingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed and the error path can name it.
    int id;
    // Labeled block used as a forward jump. Each failed lookup breaks out to the error code after
    // the block, while success returns from inside it, so the code after the block runs only on
    // failure.
    missingId: {
      // Checks run in a fixed order and stop at the first miss, so when several views are absent
      // only the earliest in this sequence is reported. For example, if both price_edit and
      // weight_check are missing, the message names only price_edit.
      id = R.id.fragment_newlisting_allow_offers_check;
      // The lookup searches among the children of rootView by id and returns null when nothing
      // matches. The generic result is cast to the declared type at this assignment.
      CheckBox fragmentNewlistingAllowOffersCheck = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingAllowOffersCheck == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_allow_offers_text;
      TextView fragmentNewlistingAllowOffersText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingAllowOffersText == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_buttons;
      LinearLayout fragmentNewlistingButtons = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingButtons == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_cancel;
      LinearLayout fragmentNewlistingCancel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingCancel == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_cancel_text;
      TextView fragmentNewlistingCancelText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingCancelText == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_comment_desc;
      TextView fragmentNewlistingCommentDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingCommentDesc == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_comment_edit;
      EditText fragmentNewlistingCommentEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingCommentEdit == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_comment_text;
      TextView fragmentNewlistingCommentText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingCommentText == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_content;
      LinearLayout fragmentNewlistingContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingContent == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_error;
      TextView fragmentNewlistingError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingError == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_externalid_desc;
      TextView fragmentNewlistingExternalidDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingExternalidDesc == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_externalid_edit;
      EditText fragmentNewlistingExternalidEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingExternalidEdit == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_externalid_text;
      TextView fragmentNewlistingExternalidText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingExternalidText == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_list;
      LinearLayout fragmentNewlistingList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingList == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_list_text;
      TextView fragmentNewlistingListText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingListText == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_location_desc;
      TextView fragmentNewlistingLocationDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingLocationDesc == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_location_edit;
      EditText fragmentNewlistingLocationEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingLocationEdit == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_location_text;
      TextView fragmentNewlistingLocationText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingLocationText == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_media_condition;
      Spinner fragmentNewlistingMediaCondition = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingMediaCondition == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_media_condition_text;
      TextView fragmentNewlistingMediaConditionText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingMediaConditionText == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_permission;
      TextView fragmentNewlistingPermission = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingPermission == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_price_desc;
      TextView fragmentNewlistingPriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingPriceDesc == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_price_edit;
      EditText fragmentNewlistingPriceEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingPriceEdit == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_price_text;
      TextView fragmentNewlistingPriceText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingPriceText == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_sleeve_condition;
      Spinner fragmentNewlistingSleeveCondition = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingSleeveCondition == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_sleeve_condition_text;
      TextView fragmentNewlistingSleeveConditionText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingSleeveConditionText == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_weight_check;
      CheckBox fragmentNewlistingWeightCheck = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingWeightCheck == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_weight_desc;
      TextView fragmentNewlistingWeightDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingWeightDesc == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_weight_edit;
      EditText fragmentNewlistingWeightEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingWeightEdit == null) {
        break missingId;
      }

      id = R.id.fragment_newlisting_weight_text;
      TextView fragmentNewlistingWeightText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewlistingWeightText == null) {
        break missingId;
      }

      id = R.id.release_header;
      // Looked up as a plain View because only the nested binding built from it is stored, not the
      // header's own root type.
      View releaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeader == null) {
        break missingId;
      }
      // Runs only after the header view is known to exist. Any exception raised by
      // ReleaseHeaderBinding.bind for the header's own children propagates from here rather than
      // going through the missingId path below.
      ReleaseHeaderBinding binding_releaseHeader = ReleaseHeaderBinding.bind(releaseHeader);

      // The cast assumes the layout's top view is a RelativeLayout. Calling bind on any other tree
      // fails here with a ClassCastException, even after every child lookup has succeeded.
      return new FragmentMarketplaceNewlistingBinding((RelativeLayout) rootView,
          fragmentNewlistingAllowOffersCheck, fragmentNewlistingAllowOffersText,
          fragmentNewlistingButtons, fragmentNewlistingCancel, fragmentNewlistingCancelText,
          fragmentNewlistingCommentDesc, fragmentNewlistingCommentEdit, fragmentNewlistingCommentText,
          fragmentNewlistingContent, fragmentNewlistingError, fragmentNewlistingExternalidDesc,
          fragmentNewlistingExternalidEdit, fragmentNewlistingExternalidText, fragmentNewlistingList,
          fragmentNewlistingListText, fragmentNewlistingLocationDesc, fragmentNewlistingLocationEdit,
          fragmentNewlistingLocationText, fragmentNewlistingMediaCondition,
          fragmentNewlistingMediaConditionText, fragmentNewlistingPermission,
          fragmentNewlistingPriceDesc, fragmentNewlistingPriceEdit, fragmentNewlistingPriceText,
          fragmentNewlistingSleeveCondition, fragmentNewlistingSleeveConditionText,
          fragmentNewlistingWeightCheck, fragmentNewlistingWeightDesc, fragmentNewlistingWeightEdit,
          fragmentNewlistingWeightText, binding_releaseHeader);
    }
    // Reached only through a break, with id set to the failed lookup. getResourceName turns the
    // number into a readable name of the form package:id/entry, for example one ending in
    // id/fragment_newlisting_price_edit.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so callers never receive a
    // binding with empty fields, and the crash message states which id the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
