// Stand-in for io.realm.RealmResults (Realm Java 10.x): the objects a query found. It follows the
// store like Realm's live results: after a change to the store, size() and get() run the query
// again. Iterating walks a snapshot, so objects can be deleted inside a for-each loop.
package io.realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends java.util.AbstractList<E> implements OrderedRealmCollection<E> {
    private final transient RealmStore store;
    private final transient RealmQuery<E> query;
    private List<E> items;
    private long version;

    RealmResults(RealmStore store, List<E> items, RealmQuery<E> query) {
        this.store = store;
        this.items = items;
        this.query = query;
        this.version = store.version;
    }

    private List<E> items() {
        if (query != null && version != store.version) {
            version = store.version;
            items = query.run();
        } else if (query == null) {
            items.removeIf(e -> e instanceof RealmObject && ((RealmObject) e).realm$deleted);
        }
        return items;
    }

    @Override
    public E get(int location) {
        return items().get(location);
    }

    @Override
    public int size() {
        return items().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(items()).iterator();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    @Override
    public boolean deleteAllFromRealm() {
        store.checkInTransaction();
        List<E> found = items();
        if (found.isEmpty()) {
            return false;
        }
        store.delete(new ArrayList<Object>(found));
        items = new ArrayList<>();
        version = store.version;
        return true;
    }
}
