/*
 * Binds an about screen's layout, a RelativeLayout root holding seventeen required views, into
 * public final fields: five LinearLayouts and twelve TextViews. Callers either inflate the layout
 * through one of the two inflate overloads or hand an existing root to bind. Both paths end in
 * bind, which looks up each view by id in a fixed order. It builds the binding only when all of
 * them exist; otherwise it throws for the first missing id. After construction the binding holds
 * no state beyond these references and the root.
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

public final class FragmentAboutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a RelativeLayout so callers need
   * no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fragmentAboutBackgroundText;

  @NonNull
  public final TextView fragmentAboutChanges;

  @NonNull
  public final TextView fragmentAboutChangesTitle;

  @NonNull
  public final TextView fragmentAboutInfo;

  @NonNull
  public final LinearLayout fragmentAboutLicenses;

  @NonNull
  public final TextView fragmentAboutLicensesApache;

  @NonNull
  public final TextView fragmentAboutLicensesApacheText;

  @NonNull
  public final TextView fragmentAboutLicensesText;

  @NonNull
  public final LinearLayout fragmentAboutLinkForum;

  @NonNull
  public final TextView fragmentAboutLinkForumText;

  @NonNull
  public final LinearLayout fragmentAboutLinkKnowledge;

  @NonNull
  public final TextView fragmentAboutLinkKnowledgeText;

  @NonNull
  public final LinearLayout fragmentAboutLinkRate;

  @NonNull
  public final TextView fragmentAboutLinkRateText;

  @NonNull
  public final LinearLayout fragmentAboutLinkSurvey;

  @NonNull
  public final TextView fragmentAboutLinkSurveyText;

  @NonNull
  public final TextView fragmentAboutText;

  /**
   * Parameters follow the same alphabetical-by-id order as the fields and as the call in bind.
   * Many adjacent parameters share the TextView type, so swapping two of them still compiles and
   * silently binds the wrong view; keep this order and the call in bind in step.
   */
  private FragmentAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fragmentAboutBackgroundText, @NonNull TextView fragmentAboutChanges,
      @NonNull TextView fragmentAboutChangesTitle, @NonNull TextView fragmentAboutInfo,
      @NonNull LinearLayout fragmentAboutLicenses, @NonNull TextView fragmentAboutLicensesApache,
      @NonNull TextView fragmentAboutLicensesApacheText, @NonNull TextView fragmentAboutLicensesText,
      @NonNull LinearLayout fragmentAboutLinkForum, @NonNull TextView fragmentAboutLinkForumText,
      @NonNull LinearLayout fragmentAboutLinkKnowledge,
      @NonNull TextView fragmentAboutLinkKnowledgeText, @NonNull LinearLayout fragmentAboutLinkRate,
      @NonNull TextView fragmentAboutLinkRateText, @NonNull LinearLayout fragmentAboutLinkSurvey,
      @NonNull TextView fragmentAboutLinkSurveyText, @NonNull TextView fragmentAboutText) {
    this.rootView = rootView;
    this.fragmentAboutBackgroundText = fragmentAboutBackgroundText;
    this.fragmentAboutChanges = fragmentAboutChanges;
    this.fragmentAboutChangesTitle = fragmentAboutChangesTitle;
    this.fragmentAboutInfo = fragmentAboutInfo;
    this.fragmentAboutLicenses = fragmentAboutLicenses;
    this.fragmentAboutLicensesApache = fragmentAboutLicensesApache;
    this.fragmentAboutLicensesApacheText = fragmentAboutLicensesApacheText;
    this.fragmentAboutLicensesText = fragmentAboutLicensesText;
    this.fragmentAboutLinkForum = fragmentAboutLinkForum;
    this.fragmentAboutLinkForumText = fragmentAboutLinkForumText;
    this.fragmentAboutLinkKnowledge = fragmentAboutLinkKnowledge;
    this.fragmentAboutLinkKnowledgeText = fragmentAboutLinkKnowledgeText;
    this.fragmentAboutLinkRate = fragmentAboutLinkRate;
    this.fragmentAboutLinkRateText = fragmentAboutLinkRateText;
    this.fragmentAboutLinkSurvey = fragmentAboutLinkSurvey;
    this.fragmentAboutLinkSurveyText = fragmentAboutLinkSurveyText;
    this.fragmentAboutText = fragmentAboutText;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, which is safe because
   * bind casts the root to that type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, so its layout_
    // attributes take effect only once it is added somewhere that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and calls addView only when asked, so parent must be non-null
    // whenever attachToParent is true. In either case the new root is bound through the same
    // lookups as an externally supplied view.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If several views are absent,
      // only the earliest in this sequence is reported, so one fix can reveal the next missing id.
      id = R.id.fragment_about_background_text;
      TextView fragmentAboutBackgroundText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutBackgroundText == null) {
        break missingId;
      }

      id = R.id.fragment_about_changes;
      TextView fragmentAboutChanges = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutChanges == null) {
        break missingId;
      }

      id = R.id.fragment_about_changes_title;
      TextView fragmentAboutChangesTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutChangesTitle == null) {
        break missingId;
      }

      id = R.id.fragment_about_info;
      TextView fragmentAboutInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutInfo == null) {
        break missingId;
      }

      // findChildViewById infers its return type from the assignment. A view that exists under
      // this id but is not a LinearLayout therefore fails with a ClassCastException here, not with
      // the missing-view exception below.
      id = R.id.fragment_about_licenses;
      LinearLayout fragmentAboutLicenses = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutLicenses == null) {
        break missingId;
      }

      id = R.id.fragment_about_licenses_apache;
      TextView fragmentAboutLicensesApache = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutLicensesApache == null) {
        break missingId;
      }

      id = R.id.fragment_about_licenses_apache_text;
      TextView fragmentAboutLicensesApacheText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutLicensesApacheText == null) {
        break missingId;
      }

      id = R.id.fragment_about_licenses_text;
      TextView fragmentAboutLicensesText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutLicensesText == null) {
        break missingId;
      }

      id = R.id.fragment_about_link_forum;
      LinearLayout fragmentAboutLinkForum = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutLinkForum == null) {
        break missingId;
      }

      id = R.id.fragment_about_link_forum_text;
      TextView fragmentAboutLinkForumText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutLinkForumText == null) {
        break missingId;
      }

      id = R.id.fragment_about_link_knowledge;
      LinearLayout fragmentAboutLinkKnowledge = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutLinkKnowledge == null) {
        break missingId;
      }

      id = R.id.fragment_about_link_knowledge_text;
      TextView fragmentAboutLinkKnowledgeText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutLinkKnowledgeText == null) {
        break missingId;
      }

      id = R.id.fragment_about_link_rate;
      LinearLayout fragmentAboutLinkRate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutLinkRate == null) {
        break missingId;
      }

      id = R.id.fragment_about_link_rate_text;
      TextView fragmentAboutLinkRateText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutLinkRateText == null) {
        break missingId;
      }

      id = R.id.fragment_about_link_survey;
      LinearLayout fragmentAboutLinkSurvey = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutLinkSurvey == null) {
        break missingId;
      }

      id = R.id.fragment_about_link_survey_text;
      TextView fragmentAboutLinkSurveyText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutLinkSurveyText == null) {
        break missingId;
      }

      id = R.id.fragment_about_text;
      TextView fragmentAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose root is another type fails with a
      // ClassCastException even when every child was found.
      return new FragmentAboutBinding((RelativeLayout) rootView, fragmentAboutBackgroundText,
          fragmentAboutChanges, fragmentAboutChangesTitle, fragmentAboutInfo,
          fragmentAboutLicenses, fragmentAboutLicensesApache, fragmentAboutLicensesApacheText,
          fragmentAboutLicensesText, fragmentAboutLinkForum, fragmentAboutLinkForumText,
          fragmentAboutLinkKnowledge, fragmentAboutLinkKnowledgeText, fragmentAboutLinkRate,
          fragmentAboutLinkRateText, fragmentAboutLinkSurvey, fragmentAboutLinkSurveyText,
          fragmentAboutText);
    }
    // Resolves the failing id to its full resource name, for example
    // "com.valvivia.app:id/fragment_about_text". That makes the message readable without a lookup
    // table.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: it either returns a fully populated binding or throws this
    // unchecked exception for exactly one id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
