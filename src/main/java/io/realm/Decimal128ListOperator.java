/*
 * Casts values to and from Decimal128 for a managed list built on the OsList given to the
 * constructor, and rejects non-null values of any other type.
 */
package io.realm;

import io.realm.internal.OsList;

import java.util.Locale;

import org.bson.types.Decimal128;

/**
 * Reads and writes {@link Decimal128} elements of a list backed by an {@link OsList}.
 */
final class Decimal128ListOperator extends ManagedListOperator<Decimal128> {
    
     Decimal128ListOperator(BaseRealm realm, OsList osList, Class<Decimal128> clazz){
         super(realm, osList, clazz);
     }

    @Override
    public void b(Object value) {
        // The cast throws ClassCastException for any value that is not a Decimal128.
        b.a((Decimal128)value);
    }

    @Override
    protected void c(Object value) {
        // A null value passes this check without error.
        if (value == null) {
            return;
        }

        if (!(value instanceof Decimal128)){
            // The message names both the expected class and the actual class of the rejected
            // value.
            throw new IllegalArgumentException (String.format(Locale.ENGLISH, "Unacceptable value type. Acceptable: %1$s, actual: %2$s .", "org.bson.types.Decimal128", value.getClass().getName()));
        }
    }

    @Override
    protected void d(int index, Object value) {
        b.b(index, (Decimal128)value);
    }

    @Override
    public Decimal128 a(int index) {
        return (Decimal128) b.f(index);
    }

    @Override
    public void b(int index, Object element) {
        b.a(index, (Decimal128)element);
    }
           
    @Override
    public boolean b() {
        return false;
    }
    
}
