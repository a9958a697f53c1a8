package io.realm;

import java.util.Locale;

/**
 * Describes a change as ranges of affected elements.
 */
@SuppressWarnings("unused")
public interface OrderedCollectionChangeSet {
    /**
     * A range of affected elements.
     */
    @SuppressWarnings("WeakerAccess")
    class Range {
        /**
         * Index of the first affected element.
         */
        public final int startIndex;
        /**
         * Number of affected elements.
         */
        public final int length;

        /**
         * The values are stored as given, with no check for a negative start or length.
         */
        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }

        @Override
        public String toString() {
            // Locale.ENGLISH keeps the digits ASCII whatever the default locale is, so the text
            // stays the same everywhere, for example "startIndex: 3, length: 2".
            return String.format(Locale.ENGLISH,"startIndex: %d, length: %d", startIndex, length);
        }
    }

    /**
     * The state of a change set.
     */
    enum State {
        INITIAL,
        UPDATE,
        ERROR
    }

    /**
     * @return ranges of affected elements.
     */
    OrderedCollectionChangeSet.Range[] a();

    /**
     * @return ranges of affected elements.
     */
    OrderedCollectionChangeSet.Range[] b();

    /**
     * @return ranges of affected elements.
     */
    OrderedCollectionChangeSet.Range[] c();

    /**
     * Gets the state of this change set.
     * @return the state of this change set
     */
    State getState();
}
