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
 * Holds the views of R.layout.item_collection_instance. Only bind creates an instance, and only
 * after every lookup returns non-null, so no field is ever null.
 */
public final class ItemCollectionInstanceBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView fragmentCollectionReleaseButtonText;
    public final TextView itemCollectionInstanceAdded;
    public final LinearLayout itemCollectionInstanceContent;
    public final ImageView itemCollectionInstanceCover;
    public final LinearLayout itemCollectionInstanceRemove;
    public final LinearLayout itemCollectionInstanceTitle;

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
     * With a null parent, the layout_ attributes on the root tag have no parent to resolve
     * against.
     */
    public static ItemCollectionInstanceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so viewGroup only supplies layout params, then attaches the
     * view with addView when z is true. A true z with a null viewGroup fails at addView.
     */
    public static ItemCollectionInstanceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_collection_instance, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up each required child in a fixed order. i always holds the id being checked, so the
     * exception names the first missing view. The root must be a LinearLayout or the cast throws.
     */
    public static ItemCollectionInstanceBinding bind(View view) {
        View view2 = view;
        int i = R.id.fragment_collection_release_button_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view2, R.id.fragment_collection_release_button_text);
        if (textView != null) {
            i = R.id.item_collection_instance_added;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view2, R.id.item_collection_instance_added);
            if (textView2 != null) {
                i = R.id.item_collection_instance_content;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view2, R.id.item_collection_instance_content);
                if (linearLayout != null) {
                    i = R.id.item_collection_instance_cover;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view2, R.id.item_collection_instance_cover);
                    if (imageView != null) {
                        i = R.id.item_collection_instance_remove;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view2, R.id.item_collection_instance_remove);
                        if (linearLayout2 != null) {
                            i = R.id.item_collection_instance_title;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view2, R.id.item_collection_instance_title);
                            if (linearLayout3 != null) {
                                return new ItemCollectionInstanceBinding((LinearLayout) view2, textView, textView2, linearLayout, imageView, linearLayout2, linearLayout3);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
