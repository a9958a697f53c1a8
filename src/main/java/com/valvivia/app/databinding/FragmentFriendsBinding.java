/*
 * Binds the fragment_friends layout: a RelativeLayout root with thirteen required views looked up
 * by id, plus one nested binding for the release_header view. bind walks the ids in a fixed order,
 * stops at the first one not found and throws with its resource name. Only when every lookup
 * succeeds does it build the binding. The fields include a ViewPager2 and a LinearLayout holding
 * two tab TextViews, alongside header, scroll and content views, and all are exposed as public
 * final fields.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valvivia.app.R;

public final class FragmentFriendsBinding implements ViewBinding {
  /**
   * The root, returned by getRoot as a RelativeLayout; bind casts the supplied view to this type.
   */
  private final RelativeLayout rootView;

  public final LinearLayout fragmentFriendsActivityContent;

  public final TextView fragmentFriendsActivityIcon;

  public final TextView fragmentFriendsActivityTitle;

  public final ImageView fragmentFriendsAdd;

  public final RelativeLayout fragmentFriendsHeader;

  public final LinearLayout fragmentFriendsListContent;

  public final TextView fragmentFriendsListIcon;

  public final TextView fragmentFriendsListTitle;

  public final ScrollView fragmentFriendsScroll;

  /**
   * A ViewPager2 shows no pages until an adapter is set on it.
   */
  public final ViewPager2 fragmentFriendsViewpager;

  public final LinearLayout fragmentFriendsViewpagerTabs;

  public final TextView fragmentFriendsViewpagerTabsActivity;

  public final TextView fragmentFriendsViewpagerTabsList;

  /**
   * Not a View: this field holds the ReleaseHeaderBinding built from the release_header view, so
   * callers reach that part of the layout through the nested binding rather than a raw view.
   */
  public final ReleaseHeaderBinding releaseHeader;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentFriendsBinding(RelativeLayout rootView,
      LinearLayout fragmentFriendsActivityContent, TextView fragmentFriendsActivityIcon,
      TextView fragmentFriendsActivityTitle, ImageView fragmentFriendsAdd,
      RelativeLayout fragmentFriendsHeader, LinearLayout fragmentFriendsListContent,
      TextView fragmentFriendsListIcon, TextView fragmentFriendsListTitle,
      ScrollView fragmentFriendsScroll, ViewPager2 fragmentFriendsViewpager,
      LinearLayout fragmentFriendsViewpagerTabs, TextView fragmentFriendsViewpagerTabsActivity,
      TextView fragmentFriendsViewpagerTabsList, ReleaseHeaderBinding releaseHeader) {
    this.rootView = rootView;
    this.fragmentFriendsActivityContent = fragmentFriendsActivityContent;
    this.fragmentFriendsActivityIcon = fragmentFriendsActivityIcon;
    this.fragmentFriendsActivityTitle = fragmentFriendsActivityTitle;
    this.fragmentFriendsAdd = fragmentFriendsAdd;
    this.fragmentFriendsHeader = fragmentFriendsHeader;
    this.fragmentFriendsListContent = fragmentFriendsListContent;
    this.fragmentFriendsListIcon = fragmentFriendsListIcon;
    this.fragmentFriendsListTitle = fragmentFriendsListTitle;
    this.fragmentFriendsScroll = fragmentFriendsScroll;
    this.fragmentFriendsViewpager = fragmentFriendsViewpager;
    this.fragmentFriendsViewpagerTabs = fragmentFriendsViewpagerTabs;
    this.fragmentFriendsViewpagerTabsActivity = fragmentFriendsViewpagerTabsActivity;
    this.fragmentFriendsViewpagerTabsList = fragmentFriendsViewpagerTabsList;
    this.releaseHeader = releaseHeader;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentFriendsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFriendsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is done separately below. A null
    // parent with attachToParent true therefore throws at addView.
    View root = inflater.inflate(R.layout.fragment_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFriendsBinding bind(View rootView) {
    int id;
    // A break out of this labeled block skips the constructor and goes straight to the exception,
    // with id holding the failed lookup.
    missingId: {
      // Lookups run in this order, and only the first missing id is reported. If several views are
      // absent, fixing one may surface the next on the following run.
      id = R.id.fragment_friends_activity_content;
      LinearLayout fragmentFriendsActivityContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendsActivityContent == null) {
        break missingId;
      }

      id = R.id.fragment_friends_activity_icon;
      TextView fragmentFriendsActivityIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendsActivityIcon == null) {
        break missingId;
      }

      id = R.id.fragment_friends_activity_title;
      TextView fragmentFriendsActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendsActivityTitle == null) {
        break missingId;
      }

      id = R.id.fragment_friends_add;
      ImageView fragmentFriendsAdd = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendsAdd == null) {
        break missingId;
      }

      id = R.id.fragment_friends_header;
      RelativeLayout fragmentFriendsHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendsHeader == null) {
        break missingId;
      }

      id = R.id.fragment_friends_list_content;
      LinearLayout fragmentFriendsListContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendsListContent == null) {
        break missingId;
      }

      id = R.id.fragment_friends_list_icon;
      TextView fragmentFriendsListIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendsListIcon == null) {
        break missingId;
      }

      id = R.id.fragment_friends_list_title;
      TextView fragmentFriendsListTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendsListTitle == null) {
        break missingId;
      }

      id = R.id.fragment_friends_scroll;
      ScrollView fragmentFriendsScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendsScroll == null) {
        break missingId;
      }

      id = R.id.fragment_friends_viewpager;
      ViewPager2 fragmentFriendsViewpager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendsViewpager == null) {
        break missingId;
      }

      id = R.id.fragment_friends_viewpager_tabs;
      LinearLayout fragmentFriendsViewpagerTabs = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendsViewpagerTabs == null) {
        break missingId;
      }

      id = R.id.fragment_friends_viewpager_tabs_activity;
      TextView fragmentFriendsViewpagerTabsActivity = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendsViewpagerTabsActivity == null) {
        break missingId;
      }

      id = R.id.fragment_friends_viewpager_tabs_list;
      TextView fragmentFriendsViewpagerTabsList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendsViewpagerTabsList == null) {
        break missingId;
      }

      // release_header is fetched as a plain View because it is not stored directly. It is handed
      // to ReleaseHeaderBinding.bind, which builds the nested binding from it.
      id = R.id.release_header;
      View releaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (releaseHeader == null) {
        break missingId;
      }
      // This runs only after the null check above, so the nested bind receives a real view.
      // Anything it throws propagates from this call instead of going through the missingId path.
      ReleaseHeaderBinding binding_releaseHeader = ReleaseHeaderBinding.bind(releaseHeader);

      // Argument order must match the constructor's parameter list. Many arguments share the types
      // TextView or LinearLayout, so a swap would still compile but store the wrong view in a
      // field.
      return new FragmentFriendsBinding((RelativeLayout) rootView,
          fragmentFriendsActivityContent, fragmentFriendsActivityIcon, fragmentFriendsActivityTitle,
          fragmentFriendsAdd, fragmentFriendsHeader, fragmentFriendsListContent,
          fragmentFriendsListIcon, fragmentFriendsListTitle, fragmentFriendsScroll,
          fragmentFriendsViewpager, fragmentFriendsViewpagerTabs, fragmentFriendsViewpagerTabsActivity,
          fragmentFriendsViewpagerTabsList, binding_releaseHeader);
    }
    // id holds the missing view's id here. For example, it is fragment_friends_scroll when the
    // eight lookups before it succeeded but that one returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
