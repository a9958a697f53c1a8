/*
 * Serializable, read-only holder for one genre: its name, value, icon, image list and a boxed
 * count. Nothing in this class assigns the fields, and the count may be null.
 */
package com.valvivia.app.objects.search.explore;

import java.io.Serializable;
import java.util.ArrayList;

public class Genre implements Serializable {

    private Integer count;
    private String icon;
    private ArrayList<String> images;
    private String name;
    private String value;

    public Integer getCount() {
        return count;
    }


    public String getIcon() {
        return icon;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
