/*
 * Binds the fragment_permission layout, a RelativeLayout root holding an ImageView and a TextView,
 * to typed fields. inflate creates the tree, adds it to the parent only when asked, and then calls
 * bind. bind looks up the image before the text and throws a NullPointerException naming the first
 * id not found.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPermissionBinding implements ViewBinding {
    public final ImageView fragmentPermissionImage;
    public final TextView fragmentPermissionText;
    private final RelativeLayout rootView;

    private FragmentPermissionBinding(RelativeLayout rootView, ImageView fragmentPermissionImage, TextView fragmentPermissionText) {
        this.rootView = rootView;
        this.fragmentPermissionImage = fragmentPermissionImage;
        this.fragmentPermissionText = fragmentPermissionText;
    }

    public static FragmentPermissionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, if given, supplies layout params during inflation; attaching happens only
     * through the addView below, so passing true with a null parent fails there.
     */
    public static FragmentPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * If the image is missing, the text is never looked up, so only the image id appears in the
     * message even when both views are absent.
     */
    public static FragmentPermissionBinding bind(View rootView) {
        int id2 = R.id.fragment_permission_image;
        ImageView fragmentPermissionImage = (ImageView) ViewBindings.findChildViewById(rootView, id2);
        if (fragmentPermissionImage != null) {
            id2 = R.id.fragment_permission_text;
            TextView fragmentPermissionText = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (fragmentPermissionText != null) {
                // The cast to RelativeLayout throws ClassCastException for a different root type.
                return new FragmentPermissionBinding((RelativeLayout) rootView, fragmentPermissionImage, fragmentPermissionText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
    }
}
