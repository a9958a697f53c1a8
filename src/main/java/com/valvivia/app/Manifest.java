/*
 * Holds the string name of a custom Android permission as a compile-time constant.
 */
package com.valvivia.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.valvivia.app.permission.C2D_MESSAGE";
    }
}
