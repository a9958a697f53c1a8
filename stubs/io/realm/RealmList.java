// Stand-in for io.realm.RealmList (Realm Java 10.x). Unmanaged it is a plain list; once its owner
// is stored, objects added to it are copied into the owner's store (by primary key when the class
// has one) and every change needs a write transaction.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class RealmList<E> extends java.util.AbstractList<E> implements OrderedRealmCollection<E> {
    transient RealmStore store;
    final ArrayList<E> items = new ArrayList<>();

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        items.addAll(Arrays.asList(objects));
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E element) {
        E value = adopt(element);
        items.add(location, value);
        modCount++;
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        // Copies the source first, so a list can be appended to itself or to a store it feeds.
        for (Object element : new ArrayList<>(collection)) {
            add(items.size(), (E) element);
        }
        return !collection.isEmpty();
    }

    @Override
    public E set(int location, E element) {
        return items.set(location, adopt(element));
    }

    @Override
    public E remove(int location) {
        checkWrite();
        modCount++;
        return items.remove(location);
    }

    @Override
    public void clear() {
        checkWrite();
        modCount++;
        items.clear();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isManaged() {
        return store != null;
    }

    /** Deletes the listed objects from the store; the list is empty afterwards. */
    @Override
    public boolean deleteAllFromRealm() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        store.checkInTransaction();
        if (items.isEmpty()) {
            return false;
        }
        store.delete(new ArrayList<Object>(items));
        items.clear();
        return true;
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        return new RealmResults<>(store, store.sort(new ArrayList<>(items), new String[]{fieldName}, new Sort[]{sortOrder}), null);
    }

    private void checkWrite() {
        if (store != null) {
            store.checkInTransaction();
            store.version++;
        }
    }

    private E adopt(E element) {
        if (store == null) {
            return element;
        }
        store.checkInTransaction();
        store.version++;
        return (E) store.adopt(element);
    }
}
