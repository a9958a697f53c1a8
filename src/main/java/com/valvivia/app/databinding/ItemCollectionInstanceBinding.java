/*
 * Holds typed references to the views of the item_collection_instance layout, whose root is a
 * LinearLayout. The inflate overloads build the view tree and pass it to bind, which looks up six
 * required children by id and hands them, with the root, to the private constructor. bind can also
 * be called on a view inflated elsewhere. After construction the binding only exposes its final
 * fields, and getRoot returns the root that bind received.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the constructor, which only bind calls, so any instance
 * holds all six children non-null.
 */
public final class ItemCollectionInstanceBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView fragmentCollectionReleaseButtonText;
    public final TextView itemCollectionInstanceAdded;
    public final LinearLayout itemCollectionInstanceContent;
    public final ImageView itemCollectionInstanceCover;
    public final LinearLayout itemCollectionInstanceRemove;
    public final LinearLayout itemCollectionInstanceTitle;

    /**
     * Private so instances come only from bind after every lookup has succeeded; it stores the
     * arguments without checks.
     */
    private ItemCollectionInstanceBinding(LinearLayout rootView, TextView fragmentCollectionReleaseButtonText, TextView itemCollectionInstanceAdded, LinearLayout itemCollectionInstanceContent, ImageView itemCollectionInstanceCover, LinearLayout itemCollectionInstanceRemove, LinearLayout itemCollectionInstanceTitle) {
        this.rootView = rootView;
        this.fragmentCollectionReleaseButtonText = fragmentCollectionReleaseButtonText;
        this.itemCollectionInstanceAdded = itemCollectionInstanceAdded;
        this.itemCollectionInstanceContent = itemCollectionInstanceContent;
        this.itemCollectionInstanceCover = itemCollectionInstanceCover;
        this.itemCollectionInstanceRemove = itemCollectionInstanceRemove;
        this.itemCollectionInstanceTitle = itemCollectionInstanceTitle;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the layout's root gets no parent-based layout params and the
     * view stays detached.
     */
    public static ItemCollectionInstanceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so parent only supplies layout params, then attaches the
     * view with addView when attachToParent is true. A true attachToParent with a null parent fails at addView.
     */
    public static ItemCollectionInstanceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false whatever attachToParent is, so the inflater returns the layout
        // root rather than parent, and bind gets that root.
        View root = inflater.inflate(R.layout.item_collection_instance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing child throws with the view already added to
        // parent.
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order. id always holds the id being checked, so the
     * exception names the first missing view. The root must be a LinearLayout or the cast throws.
     */
    public static ItemCollectionInstanceBinding bind(View rootView) {
        int id = R.id.fragment_collection_release_button_text;
        // A view of the wrong class under this id makes the cast throw ClassCastException instead
        // of reaching the null check.
        TextView fragmentCollectionReleaseButtonText = (TextView) ViewBindings.findChildViewById(rootView, R.id.fragment_collection_release_button_text);
        if (fragmentCollectionReleaseButtonText != null) {
            id = R.id.item_collection_instance_added;
            TextView itemCollectionInstanceAdded = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_collection_instance_added);
            if (itemCollectionInstanceAdded != null) {
                id = R.id.item_collection_instance_content;
                LinearLayout itemCollectionInstanceContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.item_collection_instance_content);
                if (itemCollectionInstanceContent != null) {
                    id = R.id.item_collection_instance_cover;
                    ImageView itemCollectionInstanceCover = (ImageView) ViewBindings.findChildViewById(rootView, R.id.item_collection_instance_cover);
                    if (itemCollectionInstanceCover != null) {
                        id = R.id.item_collection_instance_remove;
                        LinearLayout itemCollectionInstanceRemove = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.item_collection_instance_remove);
                        if (itemCollectionInstanceRemove != null) {
                            id = R.id.item_collection_instance_title;
                            LinearLayout itemCollectionInstanceTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.item_collection_instance_title);
                            if (itemCollectionInstanceTitle != null) {
                                // Reached only when all six lookups were non-null; the root cast
                                // comes last, so a root of another type still fails after every
                                // child was found.
                                return new ItemCollectionInstanceBinding((LinearLayout) rootView, fragmentCollectionReleaseButtonText, itemCollectionInstanceAdded, itemCollectionInstanceContent, itemCollectionInstanceCover, itemCollectionInstanceRemove, itemCollectionInstanceTitle);
                            }
                        }
                    }
                }
            }
        }
        // Example: if the content lookup returns null, id was last set to
        // item_collection_instance_content, and getResourceName turns it into a package:type/name
        // string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
