/*
 * Wraps a list of Suggestion entries; the no-argument constructor leaves the list null, so
 * getSuggestions can return null.
 */
package com.valvivia.app.objects.search;

import java.io.Serializable;
import java.util.ArrayList;

public class Suggestions implements Serializable {

    private ArrayList<Suggestion> suggestions;

    public Suggestions() {}

    public Suggestions(ArrayList<Suggestion> suggestions) {
        this.suggestions = suggestions;
    }

    public ArrayList<Suggestion> getSuggestions() {
        return suggestions;
    }
}
