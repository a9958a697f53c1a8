/*
 * Holds a nullable Long read through get(), and orders, compares and hashes instances by that
 * current value, so results change whenever the value does.
 */
package io.realm;

public abstract class MutableRealmInteger implements Comparable<MutableRealmInteger>
{
  MutableRealmInteger() {}

  // Returns the current value, or null.
  public abstract Long get();
  
  /**
   * Nulls sort first: null against 5 gives -1, 5 against null gives 1, two nulls give 0.
   */
  public final int compareTo(final MutableRealmInteger longKeyedObject) {
    final Long key = this.get();
    final Long key2 = longKeyedObject.get();
    if (key == null) {
      if (key2 == null) {
        return 0;
      }
      return -1;
    }
    else {
      if (key2 == null) {
        return 1;
      }
      return key.compareTo(key2);
    }
  }
  
  public final boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MutableRealmInteger)) {
      return false;
    }
    final Long key = this.get();
    final Long key2 = ((MutableRealmInteger)o).get();
    if (key == null) {
      return key2 == null;
    }
    return key.equals(key2);
  }
  
  /**
   * Matches equals: null hashes to 0.
   */
  public final int hashCode() {
    final Long key = this.get();
    if (key == null) {
      return 0;
    }
    return key.hashCode();
  }
}
