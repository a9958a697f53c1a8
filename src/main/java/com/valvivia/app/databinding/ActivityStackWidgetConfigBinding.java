/*
 * Binds activity_stack_widget_config: a RelativeLayout root, two LinearLayouts for the with and
 * without variants, and a TextView with id widget_item_artist. inflate builds the tree and passes
 * its root to bind. bind checks the three ids in order and returns a binding only if all are
 * present, otherwise it throws naming the first missing id.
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

public final class ActivityStackWidgetConfigBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final LinearLayout activityStackWidgetConfigWith;

    public final LinearLayout activityStackWidgetConfigWithout;

    public final TextView widgetItemArtist;

    /**
     * Private, so instances come only from bind.
     */
    private ActivityStackWidgetConfigBinding(RelativeLayout rootView,
            LinearLayout activityStackWidgetConfigWith,
            LinearLayout activityStackWidgetConfigWithout, TextView widgetItemArtist) {
        this.rootView = rootView;
        this.activityStackWidgetConfigWith = activityStackWidgetConfigWith;
        this.activityStackWidgetConfigWithout = activityStackWidgetConfigWithout;
        this.widgetItemArtist = widgetItemArtist;
    }

    @Override
    public @NonNull
    RelativeLayout getRoot() {
        return rootView;
    }

    public static @NonNull
    ActivityStackWidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static @NonNull
    ActivityStackWidgetConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and adds the root afterwards, so bind receives the layout root
        // rather than the parent. A null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_stack_widget_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull
    ActivityStackWidgetConfigBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order with, without, artist text. When several views are missing,
        // only the first of these is reported.
        missingId: {
            id = R.id.activity_stack_widget_config_with;
            // findChildViewById searches only below rootView; a view with this id elsewhere in the
            // hierarchy is not found.
            LinearLayout activityStackWidgetConfigWith = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (activityStackWidgetConfigWith == null) {
                break missingId;
            }

            id = R.id.activity_stack_widget_config_without;
            LinearLayout activityStackWidgetConfigWithout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (activityStackWidgetConfigWithout == null) {
                break missingId;
            }

            id = R.id.widget_item_artist;
            TextView widgetItemArtist = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (widgetItemArtist == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; any other root throws
            // ClassCastException.
            return new ActivityStackWidgetConfigBinding((RelativeLayout) rootView,
                    activityStackWidgetConfigWith, activityStackWidgetConfigWithout,
                    widgetItemArtist);
        }
        // id holds the last id assigned before the break, so the message names exactly the view
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
