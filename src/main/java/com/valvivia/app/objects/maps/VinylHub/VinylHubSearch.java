/*
 * Carries search results as a list of VinylHubSearchItem in docs; the empty constructor leaves
 * docs null rather than empty.
 */
package com.valvivia.app.objects.maps.VinylHub;

import java.io.Serializable;
import java.util.List;

public class VinylHubSearch implements Serializable {

    private List<VinylHubSearchItem> docs;

    public VinylHubSearch()
    {

    }

    public VinylHubSearch(List<VinylHubSearchItem> docs)
    {
        this.docs = docs;
    }

    public List<VinylHubSearchItem> getDocs() {
        return docs;
    }
}
