/*
 * Wraps a managed list of ObjectId values. c checks each incoming value: null passes, and any
 * other non-ObjectId type is rejected. The other overrides cast values to or from ObjectId around
 * calls on the inherited b.
 */
package io.realm;

import io.realm.internal.OsList;

import java.util.Locale;

import org.bson.types.ObjectId;

// List operator for ObjectId values.
final class ObjectIdListOperator extends ManagedListOperator<ObjectId> {

    ObjectIdListOperator(BaseRealm realm, OsList OsList, Class<ObjectId> clazz) {
        super(realm, OsList, clazz);
    }

    @Override
    public void b(Object value) {
        b.a((ObjectId) value);
    }

    @Override
    protected void c(Object value) {
        if (value == null) {
            return;
        }
        // A wrong type fails here, before any write. For example, a String gives "Acceptable:
        // org.bson.types.ObjectId, actual: java.lang.String ."
        if (!(value instanceof ObjectId)) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                    "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                    "org.bson.types.ObjectId", value.getClass().getName()));
        }
    }

    @Override
    protected void d(int index, Object value) {
        b.b(index, (ObjectId) value);
    }

    @Override
    public ObjectId a(int index) {
        return (ObjectId) b.f(index);
    }

    @Override
    public void b(int location, Object object) {
        b.a(location, (ObjectId) object);
    }

    /**
     * Returns a constant false for every list of this operator.
     */
    @Override
    public boolean b() {
        return false;
    }
}
