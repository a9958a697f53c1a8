// Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage, not served): there is no Cloud
// Storage bucket here, so the bucket is a folder on the device: "firebase-storage" in the cache folder of the
// context given to FirebaseApp.initializeApp (or in java.io.tmpdir without one).
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private final File bucket;

    private FirebaseStorage(File bucket) {
        this.bucket = bucket;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            File base;
            try {
                Context context = FirebaseApp.getInstance().getApplicationContext();
                base = context.getCacheDir();
            } catch (IllegalStateException e) {
                base = new File(System.getProperty("java.io.tmpdir"));
            }
            instance = new FirebaseStorage(new File(base, "firebase-storage"));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(bucket, "");
    }
}
