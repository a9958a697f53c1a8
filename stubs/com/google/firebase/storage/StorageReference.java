// Stand-in for com.google.firebase.storage.StorageReference (firebase-storage, not served): a path in the
// on-device bucket of FirebaseStorage. putBytes writes the object there; getDownloadUrl gives its file URI.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageReference {

    private final File bucket;
    private final String path;

    StorageReference(File bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    /**
     * Firebase rejects a null or empty name with IllegalArgumentException; here an empty name is
     * accepted.
     */
    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "").replaceAll("/+", "/");
        return new StorageReference(bucket, path.isEmpty() ? child : path + "/" + child);
    }

    /**
     * Writes on the calling thread, unlike Firebase's background upload.
     */
    public UploadTask putBytes(byte[] bytes, StorageMetadata metadata) {
        File file = new File(bucket, path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Could not create " + parent);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
        } catch (IOException e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(bytes.length, metadata)));
    }

    public Task<Uri> getDownloadUrl() {
        File file = new File(bucket, path);
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }
}
