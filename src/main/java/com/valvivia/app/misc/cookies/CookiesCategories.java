/*
 * Lists the consent categories, each pairing a display name with the code that also serves as a
 * broadcast action in CookiesHelper.
 */
package com.valvivia.app.misc.cookies;

public enum CookiesCategories {

    StrictlyNecessary("Strictly Necessary", "C0001"),
    Performance("Performance", "C0002"),
    Functional("Functional", "C0003"),
    Targeting("Targeting", "C0004"),
    SocialMedia("Social Media", "C0005"),
    ;

    private final String name;
    private final String id;

    CookiesCategories(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /**
     * A linear scan over values(), so getSDK("C0004") returns Targeting, and an unknown or null id
     * returns null.
     */
    public static CookiesCategories getSDK(String id) {
        for(CookiesCategories cookiesCategory: values()) {
            if(cookiesCategory.id.equals(id)) {
                return cookiesCategory;
            }
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
