/*
 * Binds the activity_deprecated layout to its LinearLayout root and three TextViews for title,
 * description and link. inflate builds the view tree and passes its root to bind. bind looks up
 * each child by id and either returns a binding holding all of them or throws at the first one
 * that is absent.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDeprecatedBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView activityDeprecatedDescription;

    public final TextView activityDeprecatedLink;

    public final TextView activityDeprecatedTitle;

    /**
     * Private, so instances come only from bind.
     */
    private ActivityDeprecatedBinding(LinearLayout rootView, TextView activityDeprecatedDescription, TextView activityDeprecatedLink, TextView activityDeprecatedTitle) {
        this.rootView = rootView;
        this.activityDeprecatedDescription = activityDeprecatedDescription;
        this.activityDeprecatedLink = activityDeprecatedLink;
        this.activityDeprecatedTitle = activityDeprecatedTitle;
    }

    @Override
    public @NonNull
    LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is inflated detached and no parent layout params are applied.
     */
    public static @NonNull ActivityDeprecatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull ActivityDeprecatedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and adds the root afterwards. This way bind receives the
        // layout's own root and not the parent that attaching inflation would return. If
        // attachToParent is true with a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_deprecated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ActivityDeprecatedBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still holding the id that failed. The code after
        // the block turns that id into a resource name for the error.
        missingId: {
            id = R.id.activity_deprecated_description;
            TextView activityDeprecatedDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (activityDeprecatedDescription == null) {
                break missingId;
            }

            id = R.id.activity_deprecated_link;
            TextView activityDeprecatedLink = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (activityDeprecatedLink == null) {
                break missingId;
            }

            id = R.id.activity_deprecated_title;
            TextView activityDeprecatedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (activityDeprecatedTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ActivityDeprecatedBinding((LinearLayout) rootView, activityDeprecatedDescription,
                    activityDeprecatedLink, activityDeprecatedTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the first missing view, for example "Missing required view with ID:
        // <package>:id/activity_deprecated_link".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
