/*
 * Wraps a list of map Items, read through getStores; the empty constructor starts an empty list,
 * the other keeps the given reference.
 */
package com.valvivia.app.objects.maps;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Stores implements Serializable {

    private List<Item> results;

    public Stores()
    {
        results = new ArrayList<>();
    }

    public Stores(List<Item> results)
    {
        this.results = results;
    }

    public List<Item> getStores() {
        return results;
    }
}
