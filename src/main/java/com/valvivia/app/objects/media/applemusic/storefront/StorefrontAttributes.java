/*
 * Read-only storefront attributes: a name, a default language tag, an explicit content policy
 * string and a list of language tags, read through getters that use the field names as they stand.
 */
package com.valvivia.app.objects.media.applemusic.storefront;

import java.io.Serializable;
import java.util.ArrayList;

public class StorefrontAttributes implements Serializable {

    private String defaultLanguageTag;
    private String explicitContentPolicy;
    private ArrayList<String> isupportedLanguageTags;
    private String name;

    public String getDefaultLanguageTag() {
        return defaultLanguageTag;
    }

    public String getExplicitContentPolicy() {
        return explicitContentPolicy;
    }

    public ArrayList<String> getIsupportedLanguageTags() {
        return isupportedLanguageTags;
    }

    public String getName() {
        return name;
    }
}
