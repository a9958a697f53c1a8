package io.realm;

import java.util.Locale;

/**
 * Describes a change as ranges of affected elements.
 */
@SuppressWarnings("unused")
public interface w {
    /**
     * A range of affected elements.
     */
    @SuppressWarnings("WeakerAccess")
    class a {
        /**
         * Index of the first affected element.
         */
        public final int a;
        /**
         * Number of affected elements.
         */
        public final int b;

        /**
         * The values are stored as given, with no check for a negative start or length.
         */
        public a(int startIndex, int length) {
            this.a = startIndex;
            this.b = length;
        }

        @Override
        public String toString() {
            // Locale.ENGLISH keeps the digits ASCII whatever the default locale is, so the text
            // stays the same everywhere, for example "startIndex: 3, length: 2".
            return String.format(Locale.ENGLISH,"startIndex: %d, length: %d", a, b);
        }
    }

    /**
     * The state of a change set.
     */
    enum b {
        INITIAL,
        UPDATE,
        ERROR
    }

    /**
     * @return ranges of affected elements.
     */
    w.a[] a();

    /**
     * @return ranges of affected elements.
     */
    w.a[] b();

    /**
     * @return ranges of affected elements.
     */
    w.a[] c();

    /**
     * Gets the state of this change set.
     * @return the state of this change set
     */
    b getState();
}
