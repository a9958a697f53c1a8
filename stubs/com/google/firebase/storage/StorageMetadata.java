// Stand-in for com.google.firebase.storage.StorageMetadata (firebase-storage, not served): the metadata
// given with an upload.
package com.google.firebase.storage;

/**
 * Holds only the content type, with no getter, unlike Firebase's.
 */
public class StorageMetadata {

    private final String contentType;

    private StorageMetadata(String contentType) {
        this.contentType = contentType;
    }

    public static class Builder {
        private String contentType;

        public Builder() {
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata(contentType);
        }
    }
}
