// Stand-in for io.realm.exceptions.RealmPrimaryKeyConstraintException (Realm Java 10.x): thrown
// when an object is added under a primary key that is already stored.
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String detailMessage) {
        super(detailMessage);
    }
}
