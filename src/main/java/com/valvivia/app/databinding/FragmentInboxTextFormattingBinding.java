/*
 * Binds the text-formatting layout, fragment_inbox_text_formatting, to an object with nineteen
 * public TextView fields and a private RelativeLayout root. The two inflate methods inflate that
 * layout and then delegate to bind, while bind alone can wrap a tree inflated elsewhere. bind
 * resolves each id in a fixed order and casts every result to TextView. Only when all nineteen are
 * found does it call the private constructor; the first absent id ends the method with a
 * NullPointerException naming it. Every field is set once before the object is returned and, being
 * final, never changes afterwards.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentInboxTextFormattingBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; unlike the nineteen TextView fields, it is not found
   * by id but is the very view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is typed TextView, so the layout may place a TextView or any subclass, such
   * as a Button or EditText, under the matching id; any other widget type makes the cast in bind
   * throw a ClassCastException.
   */
  @NonNull
  public final TextView fragmentInboxTextFormattingArtistLinkId;

  @NonNull
  public final TextView fragmentInboxTextFormattingArtistLinkName;

  @NonNull
  public final TextView fragmentInboxTextFormattingBold;

  @NonNull
  public final TextView fragmentInboxTextFormattingGuidelines;

  @NonNull
  public final TextView fragmentInboxTextFormattingImages;

  @NonNull
  public final TextView fragmentInboxTextFormattingInfo;

  @NonNull
  public final TextView fragmentInboxTextFormattingItalics;

  @NonNull
  public final TextView fragmentInboxTextFormattingLabelLink;

  @NonNull
  public final TextView fragmentInboxTextFormattingLabelLinkId;

  @NonNull
  public final TextView fragmentInboxTextFormattingMasterLink;

  @NonNull
  public final TextView fragmentInboxTextFormattingMasterLinkTitle;

  @NonNull
  public final TextView fragmentInboxTextFormattingQuote;

  @NonNull
  public final TextView fragmentInboxTextFormattingReleaseLink;

  @NonNull
  public final TextView fragmentInboxTextFormattingReleaseLinkTitle;

  @NonNull
  public final TextView fragmentInboxTextFormattingStrikethrough;

  @NonNull
  public final TextView fragmentInboxTextFormattingTopicLink;

  @NonNull
  public final TextView fragmentInboxTextFormattingUnderline;

  @NonNull
  public final TextView fragmentInboxTextFormattingUrl;

  @NonNull
  public final TextView fragmentInboxTextFormattingUserLink;

  /**
   * Private so that a binding can only come from bind, where every argument has already been
   * checked for null; the body copies the arguments into the final fields in the same order.
   */
  private FragmentInboxTextFormattingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fragmentInboxTextFormattingArtistLinkId,
      @NonNull TextView fragmentInboxTextFormattingArtistLinkName,
      @NonNull TextView fragmentInboxTextFormattingBold,
      @NonNull TextView fragmentInboxTextFormattingGuidelines,
      @NonNull TextView fragmentInboxTextFormattingImages,
      @NonNull TextView fragmentInboxTextFormattingInfo,
      @NonNull TextView fragmentInboxTextFormattingItalics,
      @NonNull TextView fragmentInboxTextFormattingLabelLink,
      @NonNull TextView fragmentInboxTextFormattingLabelLinkId,
      @NonNull TextView fragmentInboxTextFormattingMasterLink,
      @NonNull TextView fragmentInboxTextFormattingMasterLinkTitle,
      @NonNull TextView fragmentInboxTextFormattingQuote,
      @NonNull TextView fragmentInboxTextFormattingReleaseLink,
      @NonNull TextView fragmentInboxTextFormattingReleaseLinkTitle,
      @NonNull TextView fragmentInboxTextFormattingStrikethrough,
      @NonNull TextView fragmentInboxTextFormattingTopicLink,
      @NonNull TextView fragmentInboxTextFormattingUnderline,
      @NonNull TextView fragmentInboxTextFormattingUrl,
      @NonNull TextView fragmentInboxTextFormattingUserLink) {
    this.rootView = rootView;
    this.fragmentInboxTextFormattingArtistLinkId = fragmentInboxTextFormattingArtistLinkId;
    this.fragmentInboxTextFormattingArtistLinkName = fragmentInboxTextFormattingArtistLinkName;
    this.fragmentInboxTextFormattingBold = fragmentInboxTextFormattingBold;
    this.fragmentInboxTextFormattingGuidelines = fragmentInboxTextFormattingGuidelines;
    this.fragmentInboxTextFormattingImages = fragmentInboxTextFormattingImages;
    this.fragmentInboxTextFormattingInfo = fragmentInboxTextFormattingInfo;
    this.fragmentInboxTextFormattingItalics = fragmentInboxTextFormattingItalics;
    this.fragmentInboxTextFormattingLabelLink = fragmentInboxTextFormattingLabelLink;
    this.fragmentInboxTextFormattingLabelLinkId = fragmentInboxTextFormattingLabelLinkId;
    this.fragmentInboxTextFormattingMasterLink = fragmentInboxTextFormattingMasterLink;
    this.fragmentInboxTextFormattingMasterLinkTitle = fragmentInboxTextFormattingMasterLinkTitle;
    this.fragmentInboxTextFormattingQuote = fragmentInboxTextFormattingQuote;
    this.fragmentInboxTextFormattingReleaseLink = fragmentInboxTextFormattingReleaseLink;
    this.fragmentInboxTextFormattingReleaseLinkTitle = fragmentInboxTextFormattingReleaseLinkTitle;
    this.fragmentInboxTextFormattingStrikethrough = fragmentInboxTextFormattingStrikethrough;
    this.fragmentInboxTextFormattingTopicLink = fragmentInboxTextFormattingTopicLink;
    this.fragmentInboxTextFormattingUnderline = fragmentInboxTextFormattingUnderline;
    this.fragmentInboxTextFormattingUrl = fragmentInboxTextFormattingUrl;
    this.fragmentInboxTextFormattingUserLink = fragmentInboxTextFormattingUserLink;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to RelativeLayout, so callers can use
   * RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate with a null parent and attachToParent false; the root then has no layout
   * params from a parent and is not placed in any hierarchy.
   */
  @NonNull
  public static FragmentInboxTextFormattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInboxTextFormattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent, if any, only supplies layout params and
    // the inflater returns the layout root that bind needs; passing true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.fragment_inbox_text_formatting, parent, false);
    // A null parent with attachToParent true fails with a NullPointerException at addView; because
    // the add happens before bind, a later missing-view error leaves the root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all nineteen ids; the root must itself be a RelativeLayout,
   * or the cast before the constructor call throws a ClassCastException after every lookup has
   * passed.
   */
  @NonNull
  public static FragmentInboxTextFormattingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids are tried one by one in this order, and id is reassigned just before each lookup,
      // so a break leaves id on the first view in this sequence that was not found; if bold and
      // user_link are both absent, bold is reported.
      id = R.id.fragment_inbox_text_formatting_artist_link_id;
      TextView fragmentInboxTextFormattingArtistLinkId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingArtistLinkId == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_text_formatting_artist_link_name;
      TextView fragmentInboxTextFormattingArtistLinkName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingArtistLinkName == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_text_formatting_bold;
      TextView fragmentInboxTextFormattingBold = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingBold == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_text_formatting_guidelines;
      TextView fragmentInboxTextFormattingGuidelines = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingGuidelines == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_text_formatting_images;
      TextView fragmentInboxTextFormattingImages = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingImages == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_text_formatting_info;
      TextView fragmentInboxTextFormattingInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingInfo == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_text_formatting_italics;
      TextView fragmentInboxTextFormattingItalics = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingItalics == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_text_formatting_label_link;
      TextView fragmentInboxTextFormattingLabelLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingLabelLink == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_text_formatting_label_link_id;
      TextView fragmentInboxTextFormattingLabelLinkId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingLabelLinkId == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_text_formatting_master_link;
      TextView fragmentInboxTextFormattingMasterLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingMasterLink == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_text_formatting_master_link_title;
      TextView fragmentInboxTextFormattingMasterLinkTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingMasterLinkTitle == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_text_formatting_quote;
      TextView fragmentInboxTextFormattingQuote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingQuote == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_text_formatting_release_link;
      TextView fragmentInboxTextFormattingReleaseLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingReleaseLink == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_text_formatting_release_link_title;
      TextView fragmentInboxTextFormattingReleaseLinkTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingReleaseLinkTitle == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_text_formatting_strikethrough;
      TextView fragmentInboxTextFormattingStrikethrough = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingStrikethrough == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_text_formatting_topic_link;
      TextView fragmentInboxTextFormattingTopicLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingTopicLink == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_text_formatting_underline;
      TextView fragmentInboxTextFormattingUnderline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingUnderline == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_text_formatting_url;
      TextView fragmentInboxTextFormattingUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingUrl == null) {
        break missingId;
      }

      // This is the last lookup: passing it means all nineteen views exist, so control falls
      // through to the return below and never reaches the error path after the block.
      id = R.id.fragment_inbox_text_formatting_user_link;
      TextView fragmentInboxTextFormattingUserLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxTextFormattingUserLink == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup, so a root of the wrong type surfaces
      // as a ClassCastException rather than as a missing view.
      return new FragmentInboxTextFormattingBinding((RelativeLayout) rootView,
          fragmentInboxTextFormattingArtistLinkId, fragmentInboxTextFormattingArtistLinkName,
          fragmentInboxTextFormattingBold, fragmentInboxTextFormattingGuidelines,
          fragmentInboxTextFormattingImages, fragmentInboxTextFormattingInfo,
          fragmentInboxTextFormattingItalics, fragmentInboxTextFormattingLabelLink,
          fragmentInboxTextFormattingLabelLinkId, fragmentInboxTextFormattingMasterLink,
          fragmentInboxTextFormattingMasterLinkTitle, fragmentInboxTextFormattingQuote,
          fragmentInboxTextFormattingReleaseLink, fragmentInboxTextFormattingReleaseLinkTitle,
          fragmentInboxTextFormattingStrikethrough, fragmentInboxTextFormattingTopicLink,
          fragmentInboxTextFormattingUnderline, fragmentInboxTextFormattingUrl,
          fragmentInboxTextFormattingUserLink);
    }
    // This gives the package:type/entry form, for example
    // "com.valvivia.app:id/fragment_inbox_text_formatting_url" when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a binding with unset fields;
    // inflate propagates the same exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
