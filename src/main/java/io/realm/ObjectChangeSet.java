/*
 * Declares a public interface with no members, so it can only serve as a marker type.
 */
package io.realm;

public interface ObjectChangeSet {

}
