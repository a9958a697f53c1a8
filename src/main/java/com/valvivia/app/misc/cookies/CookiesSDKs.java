/*
 * Lists SDKs that are subject to consent, each pairing a display name with a fixed identifier
 * string, and offers a reverse lookup from that identifier. Entries are matched only by exact
 * string equality on the identifier.
 */
package com.valvivia.app.misc.cookies;

public enum CookiesSDKs {

    GoogleAnalytics("Google Analytics", "cd6a8eac-f4e6-433e-98f9-5ba52d6cdd5c"),
    FirebasePerformance("Firebase Performance", "512bffa5-5792-4f31-a87e-3f4d16bf9fa5"),
    FirebaseCrashlytics("Firebase Crashlytics", "c5e0a142-61a4-4354-a3b8-9e3bd7d19297"),
    FirebaseRemoteConfig("Firebase Remote Config", "e91099a8-fe8d-4a5e-9d14-bd554e4d1d8e"),
    FirebaseStorage("Firebase Storage", "8e6ad1f4-d63a-4689-8bb3-74d2b0e6cb96"),
    AppleMusic("Apple Music", "62781e17-5a1d-4670-bf51-64ef70257618"),
    LastFm("LastFm", "5d3bd880-7486-421e-a64e-74e3d5555b54"),
    Zendesk("Zendesk", "645b61fa-5cd4-4c16-880d-e5239c794a2e"),
    YouTube("YouTube", "8582be61-877a-4cb7-89e2-fe312dccd214"),
    ;

    private final String name;
    private final String id;

    CookiesSDKs(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Walks values() in declaration order and returns the first entry whose id equals the
     * argument. An unknown or null id returns null, so callers must check before using the result.
     */
    public static CookiesSDKs getSDK(String id) {
        for(CookiesSDKs cookiesSDK: values()) {
            if(cookiesSDK.id.equals(id)) {
                return cookiesSDK;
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
