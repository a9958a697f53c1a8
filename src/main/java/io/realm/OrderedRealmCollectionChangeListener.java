package io.realm;

/**
 * Listener notified with an object and the {@link OrderedCollectionChangeSet} describing its changes.
 *
 * @param <T> the entity type.
 */
@SuppressWarnings("unused")
public interface OrderedRealmCollectionChangeListener<T> {
    /**
     * Called when the listener is notified.
     *
     * @param object the object that has been updated.
     * @param changeSet a {@link OrderedCollectionChangeSet} describing the changes made to the object.
     */
    void a(T object, OrderedCollectionChangeSet changeSet);
}
