/*
 * Binds the fragment_inbox layout. Its SwipeRefreshLayout root holds an about panel with image and
 * text, a floating action button, a LinearLayout of five filter TextViews, and a RecyclerView.
 * inflate builds the tree from the layout, and bind looks up each child by ID, failing at the
 * first one that is absent. As a result every public field is non-null once a binding exists.
 * Callers keep the instance and read its fields directly.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvivia.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentInboxBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as SwipeRefreshLayout, so the
   * refresh methods need no cast.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RelativeLayout fragmentInboxAbout;

  @NonNull
  public final ImageView fragmentInboxAboutImage;

  @NonNull
  public final TextView fragmentInboxAboutText;

  @NonNull
  public final FloatingActionButton fragmentInboxFab;

  /**
   * The five filter labels are separate fields; the binding keeps no record of which filter is
   * selected.
   */
  @NonNull
  public final TextView inboxFilterInbox;

  @NonNull
  public final TextView inboxFilterSent;

  @NonNull
  public final TextView inboxFilterSpam;

  @NonNull
  public final TextView inboxFilterTrash;

  @NonNull
  public final TextView inboxFilterUnread;

  @NonNull
  public final RecyclerView inboxRecyclerView;

  @NonNull
  public final LinearLayout messagesFilter;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private FragmentInboxBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RelativeLayout fragmentInboxAbout, @NonNull ImageView fragmentInboxAboutImage,
      @NonNull TextView fragmentInboxAboutText, @NonNull FloatingActionButton fragmentInboxFab,
      @NonNull TextView inboxFilterInbox, @NonNull TextView inboxFilterSent,
      @NonNull TextView inboxFilterSpam, @NonNull TextView inboxFilterTrash,
      @NonNull TextView inboxFilterUnread, @NonNull RecyclerView inboxRecyclerView,
      @NonNull LinearLayout messagesFilter) {
    this.rootView = rootView;
    this.fragmentInboxAbout = fragmentInboxAbout;
    this.fragmentInboxAboutImage = fragmentInboxAboutImage;
    this.fragmentInboxAboutText = fragmentInboxAboutText;
    this.fragmentInboxFab = fragmentInboxFab;
    this.inboxFilterInbox = inboxFilterInbox;
    this.inboxFilterSent = inboxFilterSent;
    this.inboxFilterSpam = inboxFilterSpam;
    this.inboxFilterTrash = inboxFilterTrash;
    this.inboxFilterUnread = inboxFilterUnread;
    this.inboxRecyclerView = inboxRecyclerView;
    this.messagesFilter = messagesFilter;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the new root instead of the parent; the manual addView below
    // does the attaching, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. The search covers the descendants of
   * rootView, not rootView itself.
   */
  @NonNull
  public static FragmentInboxBinding bind(@NonNull View rootView) {
    // On the first missing required view, its resource name is reported.
    int id;
    // The labeled block is a single exit: each failed lookup breaks out with id still holding the
    // ID it tried, so the code after the block knows which view is missing. If both the button and
    // the RecyclerView were absent, the button's ID is reported, because it is checked first.
    missingId: {
      id = R.id.fragment_inbox_about;
      RelativeLayout fragmentInboxAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxAbout == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_about_image;
      ImageView fragmentInboxAboutImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_about_text;
      TextView fragmentInboxAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxAboutText == null) {
        break missingId;
      }

      id = R.id.fragment_inbox_fab;
      FloatingActionButton fragmentInboxFab = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInboxFab == null) {
        break missingId;
      }

      id = R.id.inbox_filter_inbox;
      TextView inboxFilterInbox = ViewBindings.findChildViewById(rootView, id);
      if (inboxFilterInbox == null) {
        break missingId;
      }

      id = R.id.inbox_filter_sent;
      TextView inboxFilterSent = ViewBindings.findChildViewById(rootView, id);
      if (inboxFilterSent == null) {
        break missingId;
      }

      id = R.id.inbox_filter_spam;
      TextView inboxFilterSpam = ViewBindings.findChildViewById(rootView, id);
      if (inboxFilterSpam == null) {
        break missingId;
      }

      id = R.id.inbox_filter_trash;
      TextView inboxFilterTrash = ViewBindings.findChildViewById(rootView, id);
      if (inboxFilterTrash == null) {
        break missingId;
      }

      id = R.id.inbox_filter_unread;
      TextView inboxFilterUnread = ViewBindings.findChildViewById(rootView, id);
      if (inboxFilterUnread == null) {
        break missingId;
      }

      id = R.id.inbox_recycler_view;
      RecyclerView inboxRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (inboxRecyclerView == null) {
        break missingId;
      }

      id = R.id.messages_filter;
      LinearLayout messagesFilter = ViewBindings.findChildViewById(rootView, id);
      if (messagesFilter == null) {
        break missingId;
      }

      // The root is cast only after all eleven children are found, so a root of the wrong type
      // surfaces as a ClassCastException here and not as a missing-view error.
      return new FragmentInboxBinding((SwipeRefreshLayout) rootView, fragmentInboxAbout,
          fragmentInboxAboutImage, fragmentInboxAboutText, fragmentInboxFab, inboxFilterInbox,
          inboxFilterSent, inboxFilterSpam, inboxFilterTrash, inboxFilterUnread, inboxRecyclerView,
          messagesFilter);
    }
    // getResourceName turns the numeric ID into its full name, in the form package:id/name, so the
    // message names the view as it appears in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
