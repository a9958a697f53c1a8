package io.realm;

/**
 * Single-method listener; receives the object and a changeset argument.
 */
public interface k0<T extends RealmModel> {
    void a(T collectionSnapshot, u changeset);
}
