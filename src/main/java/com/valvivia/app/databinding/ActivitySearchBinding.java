/*
 * Binds activity_search: a RelativeLayout root, also exposed as widgetSearchRoot, and the
 * MyEditText search field. inflate builds the tree and passes its root to bind. bind looks up only
 * the field and throws if it is missing.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;
import com.valvivia.app.widget.MyEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySearchBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final MyEditText widgetSearchField;

    /**
     * Same object as rootView.
     */
    public final RelativeLayout widgetSearchRoot;

    private ActivitySearchBinding(RelativeLayout rootView, MyEditText widgetSearchField,
            RelativeLayout widgetSearchRoot) {
        this.rootView = rootView;
        this.widgetSearchField = widgetSearchField;
        this.widgetSearchRoot = widgetSearchRoot;
    }

    @Override
    public @NonNull
    RelativeLayout getRoot() {
        return rootView;
    }

    public static @NonNull
    ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull
    ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and adds the root itself, so bind receives the RelativeLayout root. A
        // null parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull
    ActivitySearchBinding bind(@NonNull View rootView) {
        int id;
        // Only one child lookup exists, so the error path can only report widget_search_field.
        missingId: {
            id = R.id.widget_search_field;
            MyEditText widgetSearchField = (MyEditText) ViewBindings.findChildViewById(rootView, id);
            if (widgetSearchField == null) {
                break missingId;
            }

            // Taken from the root directly, because child lookup never matches the root's own id.
            // A non-RelativeLayout root throws ClassCastException.
            RelativeLayout widgetSearchRoot = (RelativeLayout) rootView;

            return new ActivitySearchBinding((RelativeLayout) rootView, widgetSearchField, widgetSearchRoot);
        }
        // getResourceName turns the failed id into its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
