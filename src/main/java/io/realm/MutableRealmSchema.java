/*
 * Wraps schema tables in MutableRealmObjectSchema objects, keyed by class name converted with
 * Table.c. a(className) creates a new table, and b(className) looks up an existing one. Both first
 * reject null or empty names.
 */
package io.realm;

import io.realm.internal.Table;

import java.util.Locale;

class MutableRealmSchema extends RealmSchema {

    //--------------------------------------------------
    // Constructor
    //--------------------------------------------------

    MutableRealmSchema(BaseRealm baseRealm) {
        super(baseRealm, null);
    }

    //--------------------------------------------------
    // Behaviors
    //--------------------------------------------------

    @Override
    public RealmObjectSchema a(String className) {
        a(className, "Null or empty class names are not allowed");
        String internalTableName = Table.c(className);
        // The length check runs on the class name as given, before any table is created. A name
        // longer than Table.a_4 fails with nothing written.
        if (className.length() > Table.a_4) {
            throw new IllegalArgumentException(String.format(Locale.US, "Class name is too long. Limit is %1$d characters: %2$s", Table.a_4, className.length()));
        }

        return new MutableRealmObjectSchema(a, this, a.i().createTable(internalTableName));
    }

    @Override
    public RealmObjectSchema b(String className) {
        a(className, "Null or empty class names are not allowed");
        String internalTableName = Table.c(className);

        // A missing table gives null, not an exception, so callers of b must check the result.
        if (!a.i().hasTable(internalTableName)) {
            return null;
        }

        Table table = a.i().getTable(internalTableName);
        return new MutableRealmObjectSchema(a, this, table);
    }

}
