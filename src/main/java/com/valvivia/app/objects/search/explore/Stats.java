/*
 * Serializable, read-only holder of attribute strings, label strings and a list of integer lists.
 * Each is returned by reference and may be null, since no code here fills them.
 */
package com.valvivia.app.objects.search.explore;

import java.io.Serializable;
import java.util.ArrayList;

public class Stats implements Serializable {

    private ArrayList<String> attributes;
    private ArrayList<String> labels;
    private ArrayList<ArrayList<Integer>> points;

    public ArrayList<String> getAttributes() {
        return attributes;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public ArrayList<ArrayList<Integer>> getPoints() {
        return points;
    }

}
