/*
 * Holds the views of one inflated item_track_heading layout: the LinearLayout root and two
 * TextViews, one for duration and one for title. Callers get an instance through inflate or bind;
 * bind looks up duration first, then title, and builds the object only when both exist.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTrackHeadingBinding implements ViewBinding {
    public final TextView itemTrackHeadingDuration;
    public final TextView itemTrackHeadingTitle;
    private final LinearLayout rootView;

    private ItemTrackHeadingBinding(LinearLayout rootView2, TextView itemTrackHeadingDuration2, TextView itemTrackHeadingTitle2) {
        this.rootView = rootView2;
        this.itemTrackHeadingDuration = itemTrackHeadingDuration2;
        this.itemTrackHeadingTitle = itemTrackHeadingTitle2;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemTrackHeadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTrackHeadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the new view rather than parent is returned; parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_track_heading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTrackHeadingBinding bind(View rootView2) {
        // Updated before each lookup so the exception reports the first missing id: with duration
        // absent, the message names item_track_heading_duration even if title is also absent.
        int id = R.id.item_track_heading_duration;
        TextView itemTrackHeadingDuration2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.item_track_heading_duration);
        if (itemTrackHeadingDuration2 != null) {
            id = R.id.item_track_heading_title;
            TextView itemTrackHeadingTitle2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.item_track_heading_title);
            if (itemTrackHeadingTitle2 != null) {
                // The root cast expects a LinearLayout; any other root class throws
                // ClassCastException here, after both children were found.
                return new ItemTrackHeadingBinding((LinearLayout) rootView2, itemTrackHeadingDuration2, itemTrackHeadingTitle2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
