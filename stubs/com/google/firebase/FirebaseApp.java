// Stand-in for com.google.firebase.FirebaseApp (Firebase Android SDK, firebase-common): a real FirebaseApp
// can't start here without the configuration the Gradle plugin writes. This one only holds the application
// context that the other Firebase stand-ins read (remote-config defaults from XML, storage files).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    /** The context of the default app, or null before initializeApp. */
    static synchronized Context contextOrNull() {
        return instance != null ? instance.applicationContext : null;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
