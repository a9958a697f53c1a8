/*
 * Callback type that takes a RealmModel of type T and an ObjectChangeSet.
 */
package io.realm;

public interface RealmObjectChangeListener<T extends RealmModel> {
    void a(T collectionSnapshot, ObjectChangeSet changeset);
}
