/*
 * Binds the fragment_wantlist layout, whose root is a DrawerLayout, to typed fields: an about
 * panel, a header with count, filter and sorting rows, a text input with a clear image, a progress
 * bar in a container, a RecyclerView and a SwipeRefreshLayout. It also keeps a nested
 * ReleaseHeaderBinding for the release_header view. inflate builds the view tree and hands it to
 * bind, which looks up twenty-one views by ID in a fixed order. bind constructs the object only
 * when every lookup succeeds, and otherwise throws a NullPointerException naming the missing ID.
 * Every field is final and assigned once in the private constructor.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWantlistBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast at the end of bind requires the layout's top element to be a
   * DrawerLayout, or it throws ClassCastException.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The first view bind looks up. If it is absent, nothing else is checked and its ID is the one
   * reported.
   */
  @NonNull
  public final LinearLayout fragmentWantlistAbout;

  @NonNull
  public final ImageView fragmentWantlistAboutImage;

  @NonNull
  public final TextView fragmentWantlistAboutText;

  @NonNull
  public final TextView fragmentWantlistAboutTextDesc;

  /**
   * Holds a binding object rather than a view, so the header's own members are reached through
   * this field instead of as direct fields of this class.
   */
  @NonNull
  public final ReleaseHeaderBinding releaseHeader;

  @NonNull
  public final RelativeLayout wantlistHeader;

  @NonNull
  public final RelativeLayout wantlistHeaderContent;

  /**
   * A plain TextView. This class never sets its text.
   */
  @NonNull
  public final TextView wantlistHeaderCount;

  @NonNull
  public final LinearLayout wantlistHeaderFilter;

  @NonNull
  public final TextView wantlistHeaderFilterText;

  @NonNull
  public final TextView wantlistHeaderFilterTitle;

  @NonNull
  public final LinearLayout wantlistHeaderSorting;

  @NonNull
  public final TextView wantlistHeaderSortingText;

  @NonNull
  public final TextView wantlistHeaderSortingTitle;

  /**
   * The container for the EditText and clear ImageView below. Each is looked up separately by ID,
   * so changing this container's children still requires their IDs to stay in the layout.
   */
  @NonNull
  public final RelativeLayout wantlistInput;

  @NonNull
  public final ImageView wantlistInputClear;

  @NonNull
  public final EditText wantlistInputEdittext;

  /**
   * Both the ProgressBar and its FrameLayout container are required, and bind fails if either ID
   * is missing.
   */
  @NonNull
  public final ProgressBar wantlistProgress;

  @NonNull
  public final FrameLayout wantlistProgressContainer;

  @NonNull
  public final RecyclerView wantlistRecyclerView;

  @NonNull
  public final SwipeRefreshLayout wantlistRefreshLayout;

  /**
   * Takes twenty-two arguments in the same order as the fields, and only the call at the end of
   * bind supplies them. Adding a view means changing the field, this signature and that call
   * together.
   */
  private FragmentWantlistBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout fragmentWantlistAbout, @NonNull ImageView fragmentWantlistAboutImage,
      @NonNull TextView fragmentWantlistAboutText, @NonNull TextView fragmentWantlistAboutTextDesc,
      @NonNull ReleaseHeaderBinding releaseHeader, @NonNull RelativeLayout wantlistHeader,
      @NonNull RelativeLayout wantlistHeaderContent, @NonNull TextView wantlistHeaderCount,
      @NonNull LinearLayout wantlistHeaderFilter, @NonNull TextView wantlistHeaderFilterText,
      @NonNull TextView wantlistHeaderFilterTitle, @NonNull LinearLayout wantlistHeaderSorting,
      @NonNull TextView wantlistHeaderSortingText, @NonNull TextView wantlistHeaderSortingTitle,
      @NonNull RelativeLayout wantlistInput, @NonNull ImageView wantlistInputClear,
      @NonNull EditText wantlistInputEdittext, @NonNull ProgressBar wantlistProgress,
      @NonNull FrameLayout wantlistProgressContainer, @NonNull RecyclerView wantlistRecyclerView,
      @NonNull SwipeRefreshLayout wantlistRefreshLayout) {
    this.rootView = rootView;
    this.fragmentWantlistAbout = fragmentWantlistAbout;
    this.fragmentWantlistAboutImage = fragmentWantlistAboutImage;
    this.fragmentWantlistAboutText = fragmentWantlistAboutText;
    this.fragmentWantlistAboutTextDesc = fragmentWantlistAboutTextDesc;
    this.releaseHeader = releaseHeader;
    this.wantlistHeader = wantlistHeader;
    this.wantlistHeaderContent = wantlistHeaderContent;
    this.wantlistHeaderCount = wantlistHeaderCount;
    this.wantlistHeaderFilter = wantlistHeaderFilter;
    this.wantlistHeaderFilterText = wantlistHeaderFilterText;
    this.wantlistHeaderFilterTitle = wantlistHeaderFilterTitle;
    this.wantlistHeaderSorting = wantlistHeaderSorting;
    this.wantlistHeaderSortingText = wantlistHeaderSortingText;
    this.wantlistHeaderSortingTitle = wantlistHeaderSortingTitle;
    this.wantlistInput = wantlistInput;
    this.wantlistInputClear = wantlistInputClear;
    this.wantlistInputEdittext = wantlistInputEdittext;
    this.wantlistProgress = wantlistProgress;
    this.wantlistProgressContainer = wantlistProgressContainer;
    this.wantlistRecyclerView = wantlistRecyclerView;
    this.wantlistRefreshLayout = wantlistRefreshLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWantlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWantlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is false here and done below by hand, which lets bind run on the root before it
    // joins the parent. A true flag with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_wantlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWantlistBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // A failed lookup breaks out of this labeled block, so the constructor is skipped and id keeps
    // the failing ID. For example, if wantlist_input_clear and wantlist_refresh_layout are both
    // absent, control stops at wantlist_input_clear and only that name appears in the message.
    missingId: {
      id = R.id.fragment_wantlist_about;
      // findChildViewById searches the views under rootView and returns null on no match, and each
      // null check below routes to the same error path.
      LinearLayout fragmentWantlistAbout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWantlistAbout == null) {
        break missingId;
      }

      id = R.id.fragment_wantlist_about_image;
      ImageView fragmentWantlistAboutImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWantlistAboutImage == null) {
        break missingId;
      }

      id = R.id.fragment_wantlist_about_text;
      TextView fragmentWantlistAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWantlistAboutText == null) {
        break missingId;
      }

      id = R.id.fragment_wantlist_about_text_desc;
      TextView fragmentWantlistAboutTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWantlistAboutTextDesc == null) {
        break missingId;
      }

      id = R.id.release_header;
      // Fetched as a plain View, because only the ReleaseHeaderBinding wrapping it is stored.
      View releaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeader == null) {
        break missingId;
      }
      // Runs only after the null check, so ReleaseHeaderBinding.bind always receives an existing
      // view. Anything it throws is not caught here and ends this bind as well.
      ReleaseHeaderBinding binding_releaseHeader = ReleaseHeaderBinding.bind(releaseHeader);

      // The remaining lookups all run after the nested header binding has been built, so a failure
      // there shows up before any wantlist_ ID is checked.
      id = R.id.wantlist_header;
      RelativeLayout wantlistHeader = ViewBindings.findChildViewById(rootView, id);
      if (wantlistHeader == null) {
        break missingId;
      }

      id = R.id.wantlist_header_content;
      RelativeLayout wantlistHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (wantlistHeaderContent == null) {
        break missingId;
      }

      id = R.id.wantlist_header_count;
      TextView wantlistHeaderCount = ViewBindings.findChildViewById(rootView, id);
      if (wantlistHeaderCount == null) {
        break missingId;
      }

      id = R.id.wantlist_header_filter;
      LinearLayout wantlistHeaderFilter = ViewBindings.findChildViewById(rootView, id);
      if (wantlistHeaderFilter == null) {
        break missingId;
      }

      id = R.id.wantlist_header_filter_text;
      TextView wantlistHeaderFilterText = ViewBindings.findChildViewById(rootView, id);
      if (wantlistHeaderFilterText == null) {
        break missingId;
      }

      id = R.id.wantlist_header_filter_title;
      TextView wantlistHeaderFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (wantlistHeaderFilterTitle == null) {
        break missingId;
      }

      id = R.id.wantlist_header_sorting;
      LinearLayout wantlistHeaderSorting = ViewBindings.findChildViewById(rootView, id);
      if (wantlistHeaderSorting == null) {
        break missingId;
      }

      id = R.id.wantlist_header_sorting_text;
      TextView wantlistHeaderSortingText = ViewBindings.findChildViewById(rootView, id);
      if (wantlistHeaderSortingText == null) {
        break missingId;
      }

      id = R.id.wantlist_header_sorting_title;
      TextView wantlistHeaderSortingTitle = ViewBindings.findChildViewById(rootView, id);
      if (wantlistHeaderSortingTitle == null) {
        break missingId;
      }

      id = R.id.wantlist_input;
      RelativeLayout wantlistInput = ViewBindings.findChildViewById(rootView, id);
      if (wantlistInput == null) {
        break missingId;
      }

      id = R.id.wantlist_input_clear;
      ImageView wantlistInputClear = ViewBindings.findChildViewById(rootView, id);
      if (wantlistInputClear == null) {
        break missingId;
      }

      id = R.id.wantlist_input_edittext;
      EditText wantlistInputEdittext = ViewBindings.findChildViewById(rootView, id);
      if (wantlistInputEdittext == null) {
        break missingId;
      }

      id = R.id.wantlist_progress;
      ProgressBar wantlistProgress = ViewBindings.findChildViewById(rootView, id);
      if (wantlistProgress == null) {
        break missingId;
      }

      id = R.id.wantlist_progress_container;
      FrameLayout wantlistProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (wantlistProgressContainer == null) {
        break missingId;
      }

      id = R.id.wantlist_recycler_view;
      RecyclerView wantlistRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (wantlistRecyclerView == null) {
        break missingId;
      }

      id = R.id.wantlist_refresh_layout;
      SwipeRefreshLayout wantlistRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (wantlistRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups have succeeded.
      return new FragmentWantlistBinding((DrawerLayout) rootView, fragmentWantlistAbout,
          fragmentWantlistAboutImage, fragmentWantlistAboutText, fragmentWantlistAboutTextDesc,
          binding_releaseHeader, wantlistHeader, wantlistHeaderContent, wantlistHeaderCount,
          wantlistHeaderFilter, wantlistHeaderFilterText, wantlistHeaderFilterTitle,
          wantlistHeaderSorting, wantlistHeaderSortingText, wantlistHeaderSortingTitle,
          wantlistInput, wantlistInputClear, wantlistInputEdittext, wantlistProgress,
          wantlistProgressContainer, wantlistRecyclerView, wantlistRefreshLayout);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
