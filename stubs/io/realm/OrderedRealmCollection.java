// Stand-in for io.realm.OrderedRealmCollection (Realm Java 10.x): the list type shared by
// RealmList and RealmResults.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    boolean isValid();

    boolean isManaged();

    boolean deleteAllFromRealm();
}
