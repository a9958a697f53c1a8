/*
 * Holds up to five thumbnail variants of one video, each possibly null when absent from the input.
 */
package com.valvivia.app.objects.search.youtube;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Thumbnails implements Serializable {
    @Expose
    @SerializedName("default")
    private Thumbnail default_;
    private Thumbnail medium;
    private Thumbnail high;
    private Thumbnail standard;
    private Thumbnail maxres;

    public Thumbnails() {}

    public Thumbnail getDefault_() {
        return default_;
    }

    public Thumbnail getHigh() {
        return high;
    }

    public Thumbnail getMaxres() {
        return maxres;
    }

    public Thumbnail getMedium() {
        return medium;
    }

    public Thumbnail getStandard() {
        return standard;
    }

    /**
     * Argument order is default, medium, high, standard, maxres.
     */
    public Thumbnails(Thumbnail d, Thumbnail m, Thumbnail h, Thumbnail s, Thumbnail mx) {
        this.default_ = d;
        this.medium = m;
        this.high = h;
        this.standard = s;
        this.maxres = mx;
    }

}
