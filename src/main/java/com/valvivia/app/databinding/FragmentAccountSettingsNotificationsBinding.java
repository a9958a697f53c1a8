/*
 * Inflates one layout resource and turns its view tree into a single object holding a typed,
 * non-null reference to each of 26 views found by id under a RelativeLayout root. Both inflate
 * overloads end in bind. bind looks each id up in a fixed order and then either builds the binding
 * through the private constructor or throws at the first absent id, so a caller never receives a
 * partly filled object. The binding keeps no state beyond these final references, which are
 * captured once at bind time and do not follow later changes to the view tree.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The class is final and its constructor private, so the static inflate and bind methods are the
 * only ways to get an instance, and each of them goes through bind's checks before the constructor
 * runs.
 */
public final class FragmentAccountSettingsNotificationsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view bind was given, narrowed to
   * RelativeLayout by the cast at the end of bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragmentAccountSettings;

  @NonNull
  public final RelativeLayout fragmentAccountSettingsNotificationsDiscogs;

  @NonNull
  public final TextView fragmentAccountSettingsNotificationsDiscogsChevron;

  @NonNull
  public final TextView fragmentAccountSettingsNotificationsDiscogsDesc;

  @NonNull
  public final TextView fragmentAccountSettingsNotificationsDiscogsIcon;

  @NonNull
  public final TextView fragmentAccountSettingsNotificationsDiscogsText;

  @NonNull
  public final RelativeLayout fragmentAccountSettingsNotificationsMarketing;

  @NonNull
  public final TextView fragmentAccountSettingsNotificationsMarketingIcon;

  /**
   * One of two Switch fields, the other being the sync switch; both are matched by id only, so the
   * layout must declare these ids on Switch widgets for binding to succeed.
   */
  @NonNull
  public final Switch fragmentAccountSettingsNotificationsMarketingSwitch;

  @NonNull
  public final TextView fragmentAccountSettingsNotificationsMarketingText;

  @NonNull
  public final LinearLayout fragmentAccountSettingsNotificationsStaff;

  @NonNull
  public final TextView fragmentAccountSettingsNotificationsStaffDesc;

  @NonNull
  public final TextView fragmentAccountSettingsNotificationsStaffIcon;

  @NonNull
  public final TextView fragmentAccountSettingsNotificationsStaffInfo;

  @NonNull
  public final TextView fragmentAccountSettingsNotificationsStaffText;

  @NonNull
  public final RelativeLayout fragmentAccountSettingsNotificationsSync;

  @NonNull
  public final TextView fragmentAccountSettingsNotificationsSyncDesc;

  @NonNull
  public final TextView fragmentAccountSettingsNotificationsSyncIcon;

  /**
   * Unlike the other sync views, this one is a LinearLayout; changing its class in the layout
   * means changing this field type, the matching constructor parameter and the local variable in
   * bind together.
   */
  @NonNull
  public final LinearLayout fragmentAccountSettingsNotificationsSyncParent;

  @NonNull
  public final Switch fragmentAccountSettingsNotificationsSyncSwitch;

  @NonNull
  public final TextView fragmentAccountSettingsNotificationsSyncText;

  @NonNull
  public final RelativeLayout fragmentAccountSettingsNotificationsSystem;

  @NonNull
  public final TextView fragmentAccountSettingsNotificationsSystemChevron;

  @NonNull
  public final TextView fragmentAccountSettingsNotificationsSystemDesc;

  @NonNull
  public final TextView fragmentAccountSettingsNotificationsSystemIcon;

  @NonNull
  public final TextView fragmentAccountSettingsNotificationsSystemText;

  /**
   * Only bind calls this, and it passes arguments in the order the parameters are declared. Most
   * parameters share the TextView type, so two swapped arguments of the same type would still
   * compile but would wire fields to the wrong views.
   */
  private FragmentAccountSettingsNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentAccountSettings,
      @NonNull RelativeLayout fragmentAccountSettingsNotificationsDiscogs,
      @NonNull TextView fragmentAccountSettingsNotificationsDiscogsChevron,
      @NonNull TextView fragmentAccountSettingsNotificationsDiscogsDesc,
      @NonNull TextView fragmentAccountSettingsNotificationsDiscogsIcon,
      @NonNull TextView fragmentAccountSettingsNotificationsDiscogsText,
      @NonNull RelativeLayout fragmentAccountSettingsNotificationsMarketing,
      @NonNull TextView fragmentAccountSettingsNotificationsMarketingIcon,
      @NonNull Switch fragmentAccountSettingsNotificationsMarketingSwitch,
      @NonNull TextView fragmentAccountSettingsNotificationsMarketingText,
      @NonNull LinearLayout fragmentAccountSettingsNotificationsStaff,
      @NonNull TextView fragmentAccountSettingsNotificationsStaffDesc,
      @NonNull TextView fragmentAccountSettingsNotificationsStaffIcon,
      @NonNull TextView fragmentAccountSettingsNotificationsStaffInfo,
      @NonNull TextView fragmentAccountSettingsNotificationsStaffText,
      @NonNull RelativeLayout fragmentAccountSettingsNotificationsSync,
      @NonNull TextView fragmentAccountSettingsNotificationsSyncDesc,
      @NonNull TextView fragmentAccountSettingsNotificationsSyncIcon,
      @NonNull LinearLayout fragmentAccountSettingsNotificationsSyncParent,
      @NonNull Switch fragmentAccountSettingsNotificationsSyncSwitch,
      @NonNull TextView fragmentAccountSettingsNotificationsSyncText,
      @NonNull RelativeLayout fragmentAccountSettingsNotificationsSystem,
      @NonNull TextView fragmentAccountSettingsNotificationsSystemChevron,
      @NonNull TextView fragmentAccountSettingsNotificationsSystemDesc,
      @NonNull TextView fragmentAccountSettingsNotificationsSystemIcon,
      @NonNull TextView fragmentAccountSettingsNotificationsSystemText) {
    // Plain assignments with no checks: the non-null guarantee rests entirely on bind having
    // rejected every null before calling here.
    this.rootView = rootView;
    this.fragmentAccountSettings = fragmentAccountSettings;
    this.fragmentAccountSettingsNotificationsDiscogs = fragmentAccountSettingsNotificationsDiscogs;
    this.fragmentAccountSettingsNotificationsDiscogsChevron = fragmentAccountSettingsNotificationsDiscogsChevron;
    this.fragmentAccountSettingsNotificationsDiscogsDesc = fragmentAccountSettingsNotificationsDiscogsDesc;
    this.fragmentAccountSettingsNotificationsDiscogsIcon = fragmentAccountSettingsNotificationsDiscogsIcon;
    this.fragmentAccountSettingsNotificationsDiscogsText = fragmentAccountSettingsNotificationsDiscogsText;
    this.fragmentAccountSettingsNotificationsMarketing = fragmentAccountSettingsNotificationsMarketing;
    this.fragmentAccountSettingsNotificationsMarketingIcon = fragmentAccountSettingsNotificationsMarketingIcon;
    this.fragmentAccountSettingsNotificationsMarketingSwitch = fragmentAccountSettingsNotificationsMarketingSwitch;
    this.fragmentAccountSettingsNotificationsMarketingText = fragmentAccountSettingsNotificationsMarketingText;
    this.fragmentAccountSettingsNotificationsStaff = fragmentAccountSettingsNotificationsStaff;
    this.fragmentAccountSettingsNotificationsStaffDesc = fragmentAccountSettingsNotificationsStaffDesc;
    this.fragmentAccountSettingsNotificationsStaffIcon = fragmentAccountSettingsNotificationsStaffIcon;
    this.fragmentAccountSettingsNotificationsStaffInfo = fragmentAccountSettingsNotificationsStaffInfo;
    this.fragmentAccountSettingsNotificationsStaffText = fragmentAccountSettingsNotificationsStaffText;
    this.fragmentAccountSettingsNotificationsSync = fragmentAccountSettingsNotificationsSync;
    this.fragmentAccountSettingsNotificationsSyncDesc = fragmentAccountSettingsNotificationsSyncDesc;
    this.fragmentAccountSettingsNotificationsSyncIcon = fragmentAccountSettingsNotificationsSyncIcon;
    this.fragmentAccountSettingsNotificationsSyncParent = fragmentAccountSettingsNotificationsSyncParent;
    this.fragmentAccountSettingsNotificationsSyncSwitch = fragmentAccountSettingsNotificationsSyncSwitch;
    this.fragmentAccountSettingsNotificationsSyncText = fragmentAccountSettingsNotificationsSyncText;
    this.fragmentAccountSettingsNotificationsSystem = fragmentAccountSettingsNotificationsSystem;
    this.fragmentAccountSettingsNotificationsSystemChevron = fragmentAccountSettingsNotificationsSystemChevron;
    this.fragmentAccountSettingsNotificationsSystemDesc = fragmentAccountSettingsNotificationsSystemDesc;
    this.fragmentAccountSettingsNotificationsSystemIcon = fragmentAccountSettingsNotificationsSystemIcon;
    this.fragmentAccountSettingsNotificationsSystemText = fragmentAccountSettingsNotificationsSystemText;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to RelativeLayout, so callers get the root
   * without a cast; it is the same view object that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so LayoutInflater builds no layout params for
   * the root from a container; use the three-argument form when the container is known.
   */
  @NonNull
  public static FragmentAccountSettingsNotificationsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it
   * directly; when it is false, parent may be null and is only handed to the inflater.
   */
  @NonNull
  public static FragmentAccountSettingsNotificationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the new
    // root from the parent's type without adding it. The call therefore returns the inflated root
    // itself rather than parent, and bind needs that root as its starting view.
    View root = inflater.inflate(R.layout.fragment_account_settings_notifications, parent, false);
    // Attaching is done here by hand after inflation, before bind runs, so if an id is missing the
    // exception is thrown after the root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All id checks happen in bind; inflate only creates the root and, if asked, attaches it.
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated by other code. rootView itself must be a RelativeLayout
   * because it is cast at the end, and every id below must resolve under it.
   */
  @NonNull
  public static FragmentAccountSettingsNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A labeled block lets any failed lookup jump past the return to the error code with a single
    // break; because the block ends in a return, control only falls out of it through a break.
    missingId: {
      // Assigning id before each lookup, rather than after it, is what leaves the failing id in
      // the variable when break fires.
      id = R.id.fragment_account_settings;
      // The result type is inferred from the declared class of the local variable, so no explicit
      // cast appears. A view that exists but has another class throws ClassCastException here
      // instead of reaching the missing-view path.
      LinearLayout fragmentAccountSettings = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettings == null) {
        break missingId;
      }

      // Lookups run in the order the fields are declared, so when several views are missing only
      // the first one in this sequence is reported. If both the marketing switch and the sync
      // switch are absent, for example, the message names the marketing switch id, because its
      // check comes earlier.
      id = R.id.fragment_account_settings_notifications_discogs;
      RelativeLayout fragmentAccountSettingsNotificationsDiscogs = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsDiscogs == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_discogs_chevron;
      TextView fragmentAccountSettingsNotificationsDiscogsChevron = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsDiscogsChevron == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_discogs_desc;
      TextView fragmentAccountSettingsNotificationsDiscogsDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsDiscogsDesc == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_discogs_icon;
      TextView fragmentAccountSettingsNotificationsDiscogsIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsDiscogsIcon == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_discogs_text;
      TextView fragmentAccountSettingsNotificationsDiscogsText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsDiscogsText == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_marketing;
      RelativeLayout fragmentAccountSettingsNotificationsMarketing = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsMarketing == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_marketing_icon;
      TextView fragmentAccountSettingsNotificationsMarketingIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsMarketingIcon == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_marketing_switch;
      Switch fragmentAccountSettingsNotificationsMarketingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsMarketingSwitch == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_marketing_text;
      TextView fragmentAccountSettingsNotificationsMarketingText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsMarketingText == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_staff;
      LinearLayout fragmentAccountSettingsNotificationsStaff = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsStaff == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_staff_desc;
      TextView fragmentAccountSettingsNotificationsStaffDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsStaffDesc == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_staff_icon;
      TextView fragmentAccountSettingsNotificationsStaffIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsStaffIcon == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_staff_info;
      TextView fragmentAccountSettingsNotificationsStaffInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsStaffInfo == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_staff_text;
      TextView fragmentAccountSettingsNotificationsStaffText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsStaffText == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_sync;
      RelativeLayout fragmentAccountSettingsNotificationsSync = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsSync == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_sync_desc;
      TextView fragmentAccountSettingsNotificationsSyncDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsSyncDesc == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_sync_icon;
      TextView fragmentAccountSettingsNotificationsSyncIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsSyncIcon == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_sync_parent;
      LinearLayout fragmentAccountSettingsNotificationsSyncParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsSyncParent == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_sync_switch;
      Switch fragmentAccountSettingsNotificationsSyncSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsSyncSwitch == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_sync_text;
      TextView fragmentAccountSettingsNotificationsSyncText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsSyncText == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_system;
      RelativeLayout fragmentAccountSettingsNotificationsSystem = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsSystem == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_system_chevron;
      TextView fragmentAccountSettingsNotificationsSystemChevron = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsSystemChevron == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_system_desc;
      TextView fragmentAccountSettingsNotificationsSystemDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsSystemDesc == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_system_icon;
      TextView fragmentAccountSettingsNotificationsSystemIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsSystemIcon == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_notifications_system_text;
      TextView fragmentAccountSettingsNotificationsSystemText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsNotificationsSystemText == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null. The cast on rootView happens last, so
      // a tree whose root has another class fails here with ClassCastException even when every id
      // is present.
      return new FragmentAccountSettingsNotificationsBinding((RelativeLayout) rootView,
          fragmentAccountSettings, fragmentAccountSettingsNotificationsDiscogs,
          fragmentAccountSettingsNotificationsDiscogsChevron,
          fragmentAccountSettingsNotificationsDiscogsDesc,
          fragmentAccountSettingsNotificationsDiscogsIcon,
          fragmentAccountSettingsNotificationsDiscogsText,
          fragmentAccountSettingsNotificationsMarketing,
          fragmentAccountSettingsNotificationsMarketingIcon,
          fragmentAccountSettingsNotificationsMarketingSwitch,
          fragmentAccountSettingsNotificationsMarketingText,
          fragmentAccountSettingsNotificationsStaff, fragmentAccountSettingsNotificationsStaffDesc,
          fragmentAccountSettingsNotificationsStaffIcon,
          fragmentAccountSettingsNotificationsStaffInfo,
          fragmentAccountSettingsNotificationsStaffText,
          fragmentAccountSettingsNotificationsSync, fragmentAccountSettingsNotificationsSyncDesc,
          fragmentAccountSettingsNotificationsSyncIcon,
          fragmentAccountSettingsNotificationsSyncParent,
          fragmentAccountSettingsNotificationsSyncSwitch,
          fragmentAccountSettingsNotificationsSyncText,
          fragmentAccountSettingsNotificationsSystem,
          fragmentAccountSettingsNotificationsSystemChevron,
          fragmentAccountSettingsNotificationsSystemDesc,
          fragmentAccountSettingsNotificationsSystemIcon,
          fragmentAccountSettingsNotificationsSystemText);
    }
    // id still holds the value set just before the failed lookup. getResourceName gives the
    // package:type/entry form, e.g.
    // com.valvivia.app:id/fragment_account_settings_notifications_sync_switch when that switch is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the failure even though nothing was dereferenced; the
    // resource name in its message is the only indication of which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
